/*
 * Lists Hits recipes, each with a name, a calorie line in the user's chosen unit and an image that
 * Glide loads from a storage URL built from the recipe URI. The calorie line is per serving for
 * recipes whose total weight is 100 or more and for the whole recipe otherwise. Taps on the card
 * go to an optional ItemClickListener together with the image view, whose transition name is set
 * during bind.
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

import analytics.ItemClickListener;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class RecipeAdapter3 extends RecyclerView.Adapter<RecipeAdapter3.RecipeViewHolder> {
    private List<Hits> recipes;
    private Context context;
    private ItemClickListener listener = null;

    public RecipeAdapter3(Context context, List<Hits> recipes) {
        this.context = context;
        this.recipes = recipes;


    }


    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.all_recipe_recyclerview_item, parent, false);
        return new RecipeViewHolder(v);
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public void setListener(ItemClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, final int position) {
        if (!Prefs.getIsAppPurchased(context)) {
            if (position < 4) {
                holder.proButton.setVisibility(View.GONE);
            } else {
                holder.proButton.setVisibility(View.GONE);
            }
        } else {
            holder.proButton.setVisibility(View.GONE);
        }

        holder.name.setText(recipes.get(position).getRecipe().getLabel());
        recipes.get(position).getRecipe().getYield();
        // Recipes with a total weight of 100 or more show calories per serving: 2400 calories over
        // a yield of 4 gives 600 before unit conversion. Lighter recipes show the total calories.
        if (recipes.get(position).getRecipe().getTotalWeight() >= 100) {
            // Dividing as double and then casting through float and int drops the fraction, so
            // 2450 / 4 = 612.5 shows as 612. A yield of zero gives an infinite quotient, which the
            // int cast turns into Integer.MAX_VALUE.
            float calorie = (float) ((double) (recipes.get(position).getRecipe()).getCalories() / (recipes.get(position).getRecipe()).getYield());
            String cals = CalorieUnitUtils.getCalorieUnitLabel(context);
            int calVal=CalorieUnitUtils.convertCalories(context,(int)calorie);
            holder.calorie.setText(calVal + " " + cals);

        } else {
            String cals = CalorieUnitUtils.getCalorieUnitLabel(context);
            // Here the whole-recipe calorie total is truncated to int before conversion.
            int calVal=CalorieUnitUtils.convertCalories(context,(int)recipes.get(position).getRecipe().getCalories());
            holder.calorie.setText(calVal + " "+ cals);

        }

        // The publisher line is hidden on every row.
        holder.publisher.setVisibility(View.GONE);

        // The image name is the URI fragment after the first '#' with ".jpg" appended. A URI
        // without '#' makes split return one element, and index 1 then throws
        // ArrayIndexOutOfBoundsException.
        String imgUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_BUCKET/o/" + recipes.get(position).getRecipe().getUri().split("#")[1] + ".jpg?alt=media";
        System.out.println("image url is  " + imgUrl);
        Glide.with(context).load(imgUrl).into(holder.image);
        // Every row gets the same transition name, "name".
        ViewCompat.setTransitionName(holder.image, "name");
        holder.cardView.setOnClickListener(view -> onRecipeClick(holder, view));
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {
        public TextView name;
        public TextView publisher;
        public ImageView image;
        public FrameLayout cardView;
        public Button proButton;
        public TextView calorie;

        public RecipeViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.recipe_name);
            publisher = itemView.findViewById(R.id.recipe_publisher);
            cardView = itemView.findViewById(R.id.cardview);
            proButton = itemView.findViewById(R.id.pro_button);
            calorie = itemView.findViewById(R.id.calorie);
        }
    }

    /**
     * The position is read at click time, so it follows moves made after binding. It is
     * RecyclerView.NO_POSITION if the row was removed while its view is still on screen. If no
     * listener is set, taps are ignored.
     */
    private void onRecipeClick(RecipeViewHolder holder, View view) {

        if (listener != null) {
            listener.onItemClick(view, holder.getAdapterPosition(), holder.image);
        }

    }
}
