/*
 * Shows NutritionInfo cards, each with a title, a circular percentage, a ratings list backed by
 * SmartRatingAdapter and a nutrient list backed by NutrientAdapter3. NutrientAdapter3 is built
 * from the keys and values of the info's map. The holder is an inner class, so its constructor can
 * call setupRecycler with the adapter's context to give each ratings list a three-column grid with
 * dividers. Both child adapters are rebuilt on every bind.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import androidx.recyclerview.widget.DividerItemDecoration;

import app.diet.NutritionInfo;

import com.jalrorex.diety.R;
import com.mikhaellopez.circularprogressbar.CircularProgressBar;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class NutrientAdapter extends RecyclerView.Adapter<NutrientAdapter.NutrientViewHolder> {
    private List<NutritionInfo> items;
    private boolean hasData=false;
    private final DecimalFormat percentFormat;

    private Context context;

    public NutrientAdapter(Context context, List<NutritionInfo> items) {
        this.context = context;
        this.items=items;
        percentFormat = new DecimalFormat("#.##");

    }

    @Override
    public NutrientViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.good_bad_item, parent, false);
        return new NutrientViewHolder(v);

    }
    /**
     * This is called once per holder from its constructor, so each ratings list receives one
     * divider decoration; calling it again on the same list would add a second. The layout manager
     * uses the adapter's context, while the divider uses the argument.
     */
    public void setupRecycler(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // With three columns, seven ratings fill rows of 3, 3 and 1.
        int columns = 3; // Set default number of columns

        GridLayoutManager layoutManager = new GridLayoutManager(this.context, columns);
        recyclerView.setLayoutManager(layoutManager);

        DividerItemDecoration itemDecorator = new DividerItemDecoration(context, DividerItemDecoration.VERTICAL);
        recyclerView.addItemDecoration(itemDecorator);
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }
    @Override
    public int getItemCount() {
        return this.items.size();
    }

    @Override
    public void onBindViewHolder(NutrientViewHolder holder, int i) {

        NutritionInfo info=items.get(i);
        String title=info.getTitle();

        // A null ratings list skips setting the ratings adapter for this bind.
        if(info.getSmartRatingList()!=null) {
            SmartRatingAdapter ratingAdapter = new SmartRatingAdapter(context, info.getSmartRatingList());
            holder.ratingsList.setAdapter(ratingAdapter);
        }
        // The labels follow the map's key iteration order, and NutrientAdapter3 receives both the
        // labels and the map.
        List<String> labels = new ArrayList<>(info.getMap().keySet());

        NutrientAdapter3 nutrientMapAdapter=new NutrientAdapter3(context,labels,info.getMap());
        holder.nutrientsList.setAdapter(nutrientMapAdapter);
        holder.title.setText(title);

        // A value of 72 shows "72%" and sets progress 72 on the circular bar.
        int percentage=info.getPercentage();
        holder.percentageText.setText(String.valueOf(percentage)+"%");
        holder.progressBar.setProgress(percentage);

    }

    public class NutrientViewHolder extends RecyclerView.ViewHolder{
        public TextView title;
        public RelativeLayout itemLayout;
        public RecyclerView ratingsList;
        public RecyclerView nutrientsList;

        public CircularProgressBar progressBar;
        public TextView percentageText;




        public NutrientViewHolder(View itemView) {
            super(itemView);
            title = itemView.findViewById(R.id.item_name);
            itemLayout=itemView.findViewById(R.id.food_item_layout);
            ratingsList=itemView.findViewById(R.id.food_desc);
            // This runs during construction, before any bind, so the grid is already in place when
            // a ratings adapter is attached.
            setupRecycler(ratingsList,context);
            progressBar= itemView.findViewById(R.id.arc_progress);
            percentageText=itemView.findViewById(R.id.arc_percentage_good_bad);

            nutrientsList=itemView.findViewById(R.id.nutrients_recyclerview);



        }
    }
}
