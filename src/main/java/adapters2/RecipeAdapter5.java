/*
 * Shows a day's meal plan as recipe cards, labelling rows 0 to 3 as breakfast, lunch, snack and
 * dinner and filling each with a name, a calorie line and an image that Glide loads from a storage
 * URL built from the recipe's URI. Card taps go to an optional ItemClickListener with the tap-time
 * adapter position and the image view, while the try-another button reports the bound position to
 * TryAnotherListener. Rows whose hit has no recipe are blanked and made unclickable.
 * getItemViewType returns 2 for every row, so onCreateViewHolder takes its else branch each time
 * and every holder is a RecipeHolder, which the casts in onBindViewHolder rely on.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import analytics.ItemClickListener;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;
import com.bumptech.glide.Glide;

import java.util.List;

public class RecipeAdapter5 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context context;
    private List<RecipeHits> recipes;
    /**
     * Stays null until setRecipeClickListener runs; notifyRecipeClicked checks for that.
     */
    private ItemClickListener recipeClickListener = null;
    private TryAnotherListener tryAnotherListener;
    private String language;

    public RecipeAdapter5(Context context, List<RecipeHits> recipes, String lang) {
        this.context = context;
        this.recipes = recipes;
        language=lang;
    }

    private void notifyRecipeClicked(RecipeHolder holder, View view) {
        if (recipeClickListener != null) {

            // getAdapterPosition is read at tap time, so the reported index follows any moves
            // since the bind.
            recipeClickListener.onItemClick(view, holder.getAdapterPosition(), holder.recipeImage);
        }
    }

    public void setRecipeClickListener(ItemClickListener listener) {
        recipeClickListener = listener;
    }

    public void setTryAnotherListener(TryAnotherListener listener) {
        tryAnotherListener = listener;
    }

    @Override
    public int getItemViewType(int position) {

        // Any value other than 1 selects the RecipeHolder layout in onCreateViewHolder.
        return 2;
    }

    @Override
    public int getItemCount() {

        return recipes.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") final int position) {

        // A row whose recipe is null has its recipe content and click handlers cleared.
        if (recipes.get(position).getRecipe()==null){
            System.out.println("Recipe Null at "+position);
            RecipeHolder emptyHolder = (RecipeHolder) viewHolder;
            emptyHolder.recipeName.setText("");
            emptyHolder.labelName.setText("");
            // Clearing the Glide request stops an earlier load on this recycled holder from later
            // filling the blank row's image.
            Glide.with(context).clear(emptyHolder.recipeImage);
            emptyHolder.recipeImage.setImageDrawable(null);
            emptyHolder.itemView.setOnClickListener(null);
            // Removing both click handlers keeps a blank row from reporting clicks left over from
            // the recipe it showed before.
            emptyHolder.tryAnotherButton.setOnClickListener(null);
        }else {
            RecipeHolder holder = (RecipeHolder) viewHolder;
            // Positions above 3 get no meal label on this bind.
            if (position == 0) {
                holder.dietType.setText(context.getString(R.string.breakfast));
            } else if (position == 1) {
                holder.dietType.setText(context.getString(R.string.lunch));
            } else if (position == 2) {
                holder.dietType.setText(context.getString(R.string.snacs));
            } else if (position == 3) {
                holder.dietType.setText(context.getString(R.string.dinner));
            }
            if (recipes.get(position).getRecipe()!=null && recipes.get(position).getRecipe().getLabel()!=null){
                holder.recipeName.setText(recipes.get(position).getRecipe().getLabel());
            }
            recipes.get(position).getRecipe().getYield();
            // Recipes of 100 g or more show calories per serving: 1200 kcal with a yield of 4
            // gives 300, converted by CalorieUnitUtils to the user's unit. Lighter recipes show
            // the whole recipe's calories with its weight, such as "250 kcal Per 80g", with the
            // weight truncated to whole grams.
            if (recipes.get(position).getRecipe().getTotalWeight() >= 100.0) {
                float cl = (float) (recipes.get(position).getRecipe().getCalories() / recipes.get(position).getRecipe().getYield());
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                int val = CalorieUnitUtils.convertCalories(context, (int) cl);
                holder.labelName.setText(val + " " + unit);
            } else {
                String unit = CalorieUnitUtils.getCalorieUnitLabel(context);
                int val = CalorieUnitUtils.convertCalories(context, (int) recipes.get(position).getRecipe().getCalories());
                holder.labelName.setText(val + " " + unit + " Per " + (int) recipes.get(position).getRecipe().getTotalWeight() + "g");
            }
            // The image name is the second '#'-separated part of the URI, so "a#b" gives "b"; a
            // URI without '#' makes the index throw ArrayIndexOutOfBoundsException.
            String recipeName = recipes.get(position).getRecipe().getUri().split("#")[1];

            String url = "https://firebasestorage.googleapis.com/v0/b/recipe-images.example/o/" + recipeName + ".jpg?alt=media";
            System.out.println("image url is  " + url);

            // Both callbacks return false, so Glide still handles the failed or ready image
            // itself; a failure only logs the recipe label.
            Glide.with(context).load(url)
                    .listener(new RequestListener<Drawable>() {
                        @Override
                        public boolean onLoadFailed(GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                            System.out.println("image_failed " + recipes.get(position).getRecipe().getLabel());

                            return false;
                        }

                        @Override
                        public boolean onResourceReady(Drawable resource, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                            return false;
                        }
                    }).into(holder.recipeImage);

            // Every card's image gets the same transition name, "name".
            ViewCompat.setTransitionName(holder.recipeImage, "name");

            holder.itemView.setOnClickListener(view -> notifyRecipeClicked(holder, view));
            holder.tryAnotherButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Uses the position captured at bind time, unlike the card click above; the
                    // try-another listener must be set before this button is tapped.
                    tryAnotherListener.onTryAnother(position);
                }
            });
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        if (i == 1) {
            // Inflating with a null root drops the root view's layout params, so RecyclerView
            // gives the item its default ones.
            View firstRecipeView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.first_recipe_layout_item, null);

            return new FirstRecipeHolder(firstRecipeView);

        } else {
            View view = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.recipe_layout_item_for_diet_plan, null);

            return new RecipeHolder(view);
        }
    }

    public interface TryAnotherListener {
        void onTryAnother(int index);
    }

    /**
     * Holds no views; it is returned only for view type 1.
     */
    public class FirstRecipeHolder extends RecyclerView.ViewHolder {
        public FirstRecipeHolder(@NonNull View itemView) {
            super(itemView);
        }
    }

    public class RecipeHolder extends RecyclerView.ViewHolder {
        public ImageView recipeImage;
        public TextView recipeName;
        public TextView tryAnotherButton;
        public TextView dietType;
        private TextView labelName;

        public RecipeHolder(@NonNull View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.imageView);
            recipeName = itemView.findViewById(R.id.recipe_name);
            tryAnotherButton = itemView.findViewById(R.id.try_another);
            labelName = itemView.findViewById(R.id.label_name);
            dietType = itemView.findViewById(R.id.type_of_diet);
        }
    }

}
