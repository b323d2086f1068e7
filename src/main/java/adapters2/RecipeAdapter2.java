/*
 * Binds recipe search results to cards showing name, calories, meal type, badges and an image, and
 * reports card taps to an optional ItemClickListener. Badges are chosen from the recipe's total
 * time, ingredient count and diet labels, and the displayed name depends on the language stored in
 * AppPrefs. Images come either from a storage URL built from the recipe URI or from the recipe's
 * own image links, depending on a flag set through setFirebaseImages.
 */
package adapters2;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.ImagesObj;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import com.bumptech.glide.Glide;
import prefs.AppPrefs;
import analytics.ItemClickListener;

public class RecipeAdapter2 extends RecyclerView.Adapter<RecipeAdapter2.RecipeViewHolder> {

    private List<RecipeHitsForFragment> recipes;
    private Context context;

    private ItemClickListener clickListener = null;
    /**
     * When true, bind builds the image URL from the recipe URI instead of using the recipe's image
     * fields.
     */
    private boolean firebaseImages = false;

    private boolean enabled = false;

    public RecipeAdapter2(Context context, List<RecipeHitsForFragment> recipes) {
        this.context = context;
        this.recipes = recipes;
    }

    /**
     * Reads the adapter position at tap time, so the listener gets the current position even if
     * rows moved since binding; taps are ignored while no listener is set. The image view is
     * passed along with the transition name set on it in bind.
     */
    private void onItemClick(RecipeViewHolder viewHolder, View v) {
        if (clickListener != null) {
            clickListener.onItemClick(v,viewHolder.getAdapterPosition(),viewHolder.image);
        }
    }

    @Override
    public void onBindViewHolder( RecipeViewHolder holder, int position) {
        // The pro button is shown for recipes whose total time is under 30 and hidden otherwise,
        // so a recycled card does not keep the previous recipe's state.
        if (recipes.get(position).getRecipe().getTotalTime() <30) {
            holder.proButton.setVisibility(View.VISIBLE);
        }else {
            holder.proButton.setVisibility(View.GONE);
        }

        // The few-ingredients badge appears for five or fewer ingredients, but any matched diet
        // label below hides it again, so at most one of the two badges shows.
        if (recipes.get(position).getRecipe().getIngredients().size() <= 5 ) {
            holder.fewIngredients.setVisibility(View.VISIBLE);
        }else {
            holder.fewIngredients.setVisibility(View.GONE);
        }

        // Diet labels are checked in a fixed order, Balanced, Low-Carb, High-Fiber, High-Protein,
        // and only the first match is shown; a null label list or no match hides the badge.
        if (recipes.get(position).getRecipe().getDietLabels() !=null && recipes.get(position).getRecipe().getDietLabels().contains("Balanced")) {
            holder.fewIngredients.setVisibility(View.GONE);
            holder.dietType.setVisibility(View.VISIBLE);
            holder.dietType.setText("BALANCED DIET");
        }else if (recipes.get(position).getRecipe().getDietLabels() !=null &&  recipes.get(position).getRecipe().getDietLabels().contains("Low-Carb")) {
            holder.fewIngredients.setVisibility(View.GONE);
            holder.dietType.setVisibility(View.VISIBLE);
            holder.dietType.setText("LOW CARB DIET");
        }else if (recipes.get(position).getRecipe().getDietLabels() !=null &&  recipes.get(position).getRecipe().getDietLabels().contains("High-Fiber")) {
            holder.fewIngredients.setVisibility(View.GONE);
            holder.dietType.setVisibility(View.VISIBLE);
            holder.dietType.setText("HIGH FIBER DIET");
        }else if (recipes.get(position).getRecipe().getDietLabels() !=null &&  recipes.get(position).getRecipe().getDietLabels().contains("High-Protein")) {
            holder.fewIngredients.setVisibility(View.GONE);
            holder.dietType.setVisibility(View.VISIBLE);
            holder.dietType.setText("HIGH PROTEIN DIET");
        } else {
            holder.dietType.setVisibility(View.GONE);
        }

        AppPrefs.getBoolean("is_hindi",false);
        recipes.get(position).getRecipe().getYield();

        // Recipes of 100 g or more show calories per serving: 1200 calories with yield 4 gives 300
        // before unit conversion. Lighter recipes show total calories with the weight truncated,
        // so 210 calories and 85.7 g read as the converted 210, the unit label, then Per 85g.
        if (recipes.get(position).getRecipe().getTotalWeight()>=100) {
            float calories = (float) (recipes.get(position).getRecipe().getCalories() / recipes.get(position).getRecipe().getYield());
            String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
            int carorie = CalorieUnitUtils.convertCalories(context, (int) calories);
            holder.calorie.setText(carorie+ " " + unitLabel
            );
        }else {
            String unitLabel = CalorieUnitUtils.getCalorieUnitLabel(context);
            int carorie = CalorieUnitUtils.convertCalories(context, (int) recipes.get(position).getRecipe().getCalories());
            holder.calorie.setText(String.valueOf(carorie) +  " " + unitLabel + " Per "+(int)(recipes.get(position).getRecipe().getTotalWeight())+"g");
        }


        // Meal types are joined with commas, so lunch and dinner give "# lunch,dinner"; with none,
        // the text is left as it was.
        if (recipes.get(position).getRecipe().getMealType() != null && recipes.get(position).getRecipe().getMealType().size() > 0) {
            String mealType = TextUtils.join(",", recipes.get(position).getRecipe().getMealType());
            holder.publisher.setText("# "+mealType);
        }

        // The "lng" preference picks which name field to show, defaulting to English; a value not
        // listed leaves the name text unchanged.
        String currentScore = AppPrefs.getString("lng", "English");
        if (currentScore.equals("English")) {
            holder.name.setText(recipes.get(position).getRecipe().getLabel());
        } else if (currentScore.equals("Hindi")) {
            holder.name.setText(recipes.get(position).getRecipe().hindi_label);
        } else if (currentScore.equals("Tamil")) {
            holder.name.setText(recipes.get(position).getRecipe().tamil_name);
        } else if (currentScore.equals("Bengali")) {
            holder.name.setText(recipes.get(position).getRecipe().bengali_name);
        } else if (currentScore.equals("Telugu")) {
            holder.name.setText(recipes.get(position).getRecipe().telgu_name);
        } else if (currentScore.equals("Gujarati")) {
            holder.name.setText(recipes.get(position).getRecipe().gujrati_name);
        } else if (currentScore.equals("Kannada")) {
            holder.name.setText(recipes.get(position).getRecipe().kannada_name);
        } else if (currentScore.equals("Malayalam")) {
            holder.name.setText(recipes.get(position).getRecipe().malayalam_name);
        }
        /*loading storage images*/
        if (firebaseImages){
            // The URI must contain '#', otherwise indexing the split result throws.
            String recipeImagePath = recipes.get(position).getRecipe().getUri();
            // the image file is named after the part of the recipe URI following '#'
            String url = "https://firebasestorage.googleapis.com/v0/b/your-project-id.appspot.com/o/"+recipeImagePath.split("#")[1]+".jpg?alt=media";
            Glide.with(context)
                    .load(url)
                    .into(holder.image);
        }else {
            // Prefers the large image from the images object and falls back to the single image
            // link when the object or its large entry is missing; the salad drawable serves as a
            // thumbnail while either loads.
            ImagesObj imagesObj = recipes.get(position).getRecipe().getImages();
            if (imagesObj != null && imagesObj.largeObj != null) {
                Glide.with(context)
                        .load(recipes.get(position).getRecipe().getImages().largeObj.getUrl())
                        .thumbnail(Glide.with(context).load(R.drawable.salad_gif))
                        .into(holder.image);
            }else {
                Glide.with(context)
                        .load(recipes.get(position).getRecipe().getImage())
                        .thumbnail(Glide.with(context).load(R.drawable.salad_gif))
                        .into(holder.image);
            }
        }


        // Every card's image gets the same transition name, and each bind replaces the card's
        // click listener with one tied to this holder.
        ViewCompat.setTransitionName(holder.image, "name");
        holder.card.setOnClickListener(view -> onItemClick(holder,view));
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.all_recipe_recyclerview_item, parent, false);
        return new RecipeViewHolder(view);
    }

    public void setClickListener(ItemClickListener clickListener){
        this.clickListener = clickListener;
    }

    /**
     * Read on each bind, so it affects only rows bound after it is set; set it before the list is
     * shown to affect all rows.
     */
    public void setFirebaseImages(boolean firebaseImages) {
        this.firebaseImages = firebaseImages;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public class RecipeViewHolder extends RecyclerView.ViewHolder {

        public TextView name;
        public TextView publisher;
        public ImageView image;
        public CardView card;
        public Button proButton;
        public TextView calorie;
        public TextView fewIngredients;
        public TextView dietType;

        public RecipeViewHolder( View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.imageView);
            name = itemView.findViewById(R.id.recipe_name);
            publisher = itemView.findViewById(R.id.recipe_publisher);
            card = itemView.findViewById(R.id.cardview);
            proButton = itemView.findViewById(R.id.pro_button);
            calorie = itemView.findViewById(R.id.calorie);
            fewIngredients = itemView.findViewById(R.id.few_ingred);
            dietType = itemView.findViewById(R.id.diet_type);
        }
    }

    }
