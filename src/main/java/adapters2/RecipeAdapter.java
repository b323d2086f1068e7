/*
 * Binds recipe search hits to rows. Each row shows the English label, a calorie line in the user's
 * unit, the first meal type as a hashtag, and a Glide-loaded image whose name comes from the
 * recipe URI. Row taps reach the listener from setClickListener through notifyItemClick, with the
 * adapter position at tap time and the image view.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import analytics.ItemClickListener;
import com.bumptech.glide.Glide;

public class RecipeAdapter extends RecyclerView.Adapter<RecipeAdapter.RecipeHolder>{
    private List<RecipeHits> recipes;
    private Context context;
    /**
     * Null until setClickListener is called, and notifyItemClick drops taps while it is null.
     */
    private ItemClickListener listener = null;

    public RecipeAdapter(Context context,List<RecipeHits> recipes){
        this.context = context;
        this.recipes = recipes;
    }


    public class RecipeHolder extends RecyclerView.ViewHolder {

        public TextView recipeName,calorie;
        public TextView recipePublisher;
        public ImageView imageView;
        public FrameLayout cardView;
        public Button proButton;

        public RecipeHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            recipeName = view.findViewById(R.id.recipe_name);
            recipePublisher = view.findViewById(R.id.recipe_publisher);
            cardView = view.findViewById(R.id.cardview);
            proButton = view.findViewById(R.id.pro_button);
            calorie = view.findViewById(R.id.calorie);
        }
    }

    private void notifyItemClick(RecipeHolder holder, View v){
        if (listener != null) {
            listener.onItemClick(v,holder.getAdapterPosition(), holder.imageView);
        }
    }


    @Override
    public void onBindViewHolder(RecipeHolder holder, final int position) {

        // Each branch here sets the pro button to GONE, whatever the purchase state or position.
        if(Prefs.getIsAppPurchased(context))
            holder.proButton.setVisibility(View.GONE);
        else {

            if(position<4){
                holder.proButton.setVisibility(View.GONE);
            }else {
                holder.proButton.setVisibility(View.GONE);
            }
        }

        /** set recipe name **/
        holder.recipeName.setText(recipes.get(position).getRecipe().getLabel());


        double serving_per_recipe = recipes.get(position).getRecipe().getYield();
        double total_weight = recipes.get(position).getRecipe().getTotalWeight();

        // At 100 g or more the row shows calories per serving. Below that it shows the whole
        // recipe's calories with its weight, cut to an int: 180 calories and 85.6 g total give
        // "<converted 180> <unit> Per 85g".
        if(total_weight>=100) {
            // A yield of 0 makes this value Infinity, which the int cast in the next steps turns
            // into Integer.MAX_VALUE.
            float cal_per_serving = (float) (recipes.get(position).getRecipe().getCalories() / recipes.get(position).getRecipe().getYield());

            String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
            int converted= CalorieUnitUtils.convertCalories(context,(int) cal_per_serving);
            holder.calorie.setText(converted + " " +units_of_calorie);

        }else {
            String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
            int converted= CalorieUnitUtils.convertCalories(context,(int) recipes.get(position).getRecipe().getCalories());

            holder.calorie.setText(converted + " " +units_of_calorie+" Per "+(int)recipes.get(position).getRecipe().getTotalWeight()+"g");
        }

        // When there are no meal types the publisher text is left as it was, so a reused row keeps
        // its earlier hashtag.
        if(recipes.get(position).getRecipe().getMealType()!=null && recipes.get(position).getRecipe().getMealType().size()>0)
            holder.recipePublisher.setText("#"+recipes.get(position).getRecipe().getMealType().get(0));

        // The URI must contain a '#': the image name is the segment after the first '#', and
        // without one index 1 throws ArrayIndexOutOfBoundsException.
        String image_url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/"+ recipes.get(position).getRecipe().getUri().split("#")[1]+".jpg?alt=media";
        System.out.println("image url is  "+ image_url);

        Glide.with(context)
                .load(image_url)
                .into(holder.imageView);

        // All rows share the transition name "name".
        ViewCompat.setTransitionName(holder.imageView,"name");

        // The lambda captures the holder, so the position is looked up when the row is tapped.
        holder.cardView.setOnClickListener(view -> notifyItemClick(holder,view));
    }

    @Override
    public RecipeHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_recipe_recyclerview_item, parent, false);
        return new RecipeHolder(itemView);
    }


    public void setClickListener(ItemClickListener clickListener) {
        listener = clickListener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

}
