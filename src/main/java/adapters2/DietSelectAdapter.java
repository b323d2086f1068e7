/*
 * Lists diet options by name, with an image, a description and a FREE or PREMIUM badge, and
 * reports row taps by position. names, images and descriptions work in parallel: images[i] and the
 * description keyed by names.get(i) belong to row i. images must therefore hold at least as many
 * entries as names.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import com.bumptech.glide.Glide;

public class DietSelectAdapter extends RecyclerView.Adapter<DietSelectAdapter.DietViewHolder>{

    public Integer[] images;
    public List<String> names;
    private final Context context;
    private ItemClickListener listener;
    private Integer selectedPosition = -1;
    private boolean selected = false;
    private HashMap<String,String> descriptions;
    private List<Integer> selectedIndices = new ArrayList<>();
    private List<String> selectedNames = new ArrayList<>();

    public DietSelectAdapter(Context context,List<String> options,Integer[] images,HashMap<String,String> descriptions){
        this.names = options;
        this.context = context;
        this.images = images;
        this.descriptions = descriptions;
    }

    @Override
    public void onBindViewHolder(DietViewHolder holder, final int position) {

        holder.titleText.setText(names.get(position));
        // Glide loads this row's drawable resource id into the icon asynchronously, bound to the
        // adapter's context.
        Glide.with(context).load(images[position]).into(holder.iconImage);

        // setListener must be called before any row is tapped; the callback receives the position
        // captured when this row was bound.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onItemClick(position);
            }
        });

        // Only the first option is marked free and every later row shows PREMIUM, so the free diet
        // has to be placed first in names.
        if (position == 0){
            holder.premiumButton.setText("FREE");
        }
        else
            holder.premiumButton.setText("PREMIUM");

        // A name with no entry in descriptions gets null from the map, which the TextView shows as
        // empty text.
        holder.descText.setText(descriptions.get(names.get(position)));

    }


    @Override
    public DietViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.select_diet_item,parent,false);

        return new DietViewHolder(v);
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }


    @Override
    public int getItemCount() {
        return names.size();
    }


    class DietViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public ImageView iconImage;
        public TextView descText;
        public Button premiumButton;

        public DietViewHolder(View itemView) {
            super(itemView);
            titleText = 
            itemView.findViewById(R.id.item);
            iconImage = 
            itemView.findViewById(R.id.image_icon);
            descText = itemView.findViewById(R.id.desc);
            premiumButton = itemView.findViewById(R.id.premium_icon);
        }
    }


}
