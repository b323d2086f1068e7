/*
 * Shows a list of transformation entries, each as a summary text and an image that Glide loads
 * from the entry's URL into the row.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.firebase_transformation.FirebaseTransformation;

import java.util.List;

import com.bumptech.glide.Glide;

public class TransformationAdapter extends RecyclerView.Adapter<TransformationAdapter.TransformationViewHolder> {

    public List<FirebaseTransformation> transformations ;
    private Context context ;
    private Integer lastPosition = -1;

    public TransformationAdapter(Context context, List<FirebaseTransformation> transformations) {
        this.transformations =  transformations;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        return transformations.size();
    }

    @Override
    public void onBindViewHolder( TransformationViewHolder holder, int position) {
        // Each bind replaces both the summary and the image request, so a recycled row shows only
        // the new entry's content.
        FirebaseTransformation transformation = transformations.get(position);
        holder.summary.setText(transformation.getSummery());

        Glide.with(context)
                .load(transformation.getTransformationUrl())
                .into(holder.pic);
    }

    @Override
    public TransformationViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.transform_item, parent, false);
        return new TransformationViewHolder(view);
    }

    /**
     * Looks up the summary and image views once per inflated row, so bind only has to set their
     * content.
     */
    class TransformationViewHolder extends RecyclerView.ViewHolder {


        public TextView summary ;
        public ImageView pic ;

        public TransformationViewHolder( View itemView) {
            super(itemView);


            summary = itemView.findViewById(R.id.summery);
            pic = itemView.findViewById(R.id.pic);

        }
    }
}
