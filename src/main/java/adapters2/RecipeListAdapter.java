/*
 * Shows recipe cards. Each bind picks the recipe name for the language stored under the "lng"
 * preference, writes a calorie line whose form depends on total weight, and loads an image with
 * Glide from a path built from the recipe URI. A card tap reaches the ItemClickListener with the
 * holder's current position and its image view, which can be used for a shared-element transition.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import analytics.ItemClickListener;
import com.bumptech.glide.Glide;
import prefs.AppPrefs;

import java.util.List;

public class RecipeListAdapter extends RecyclerView.Adapter<RecipeListAdapter.RecipeCardHolder> {
    private List<RecipeHitsForFragment> recipes;
    /**
     * While this is null, card taps are ignored.
     */
    private ItemClickListener clickListener = null;
    private String productImageUrl = "https://edamam-product-images.s3.amazonaws.com/web-img/";
    private String webImageUrl = "https://www.edamam.com/web-img/";
    private Context context;
    /**
     * Compared with "favorite" on every bind, so it must not be null.
     */
    private String listType;
    private boolean purchaseEnabled;

    public RecipeListAdapter(Context context, List<RecipeHitsForFragment> feedItems, String type) {
        this.context = context;
        this.recipes = feedItems;
        this.listType = type;
    }

    /**
     * getAdapterPosition reads the holder's current position rather than the one it was bound
     * with. During layout changes it can be RecyclerView.NO_POSITION (-1).
     */
    private void onCardClick(RecipeCardHolder v, View root) {
        if (clickListener != null) {
            clickListener.onItemClick(root, v.getAdapterPosition(), v.image);
        }
    }

    @Override
    public void onBindViewHolder(RecipeCardHolder recipeCardHolder, int i) {
        // Binds only when the index is inside the list. Otherwise the holder is left as it was.
        if (recipes.size() > i) {

            // The English default applies when "lng" is unset. A language not listed below leaves
            // the name text unchanged.
            String language = AppPrefs.getString("lng", "English");
            if (language.equals("English")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().getLabel());

            }
            else if(language.equals("Hindi")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().hindi_label);

            }
            else if(language.equals("Tamil")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().tamil_name);

            }
            else if(language.equals("Telugu")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().telgu_name);

            }

            else if(language.equals("Gujarati")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().gujrati_name);

            }


            else if(language.equals("Kannada")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().kannada_name);

            }

            else if(language.equals("Malayalam")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().malayalam_name);

            }
            else if(language.equals("Bengali")) {
                recipeCardHolder.recipeName.setText(recipes.get(i).getRecipe().bengali_name);

            }

            float serving = (float) recipes.get(i).getRecipe().getYield();
            // At 100 g or more, the card shows calories per serving: 900 kcal over yield 3 shows
            // 300 with the unit label. Lighter recipes show whole calories plus weight, as in "150
            // <unit> Per 80g".
            if (recipes.get(i).getRecipe().getTotalWeight() >= 100) {
                float value = (float) (recipes.get(i).getRecipe().getCalories() / recipes.get(i).getRecipe().getYield());

                String calorieUnits = CalorieUnitUtils.getCalorieUnitLabel(context);
                int calorieValue=CalorieUnitUtils.convertCalories(context,(int)value);

                recipeCardHolder.labelName.setText(calorieValue + " " + calorieUnits);


            } else {
                String calorieUnits = CalorieUnitUtils.getCalorieUnitLabel(context);
                int convertedCalorie = CalorieUnitUtils.convertCalories(context,(int)recipes.get(i).getRecipe().getCalories());

                recipeCardHolder.labelName.setText(String.valueOf(convertedCalorie) + " " + calorieUnits + " Per " + (int) recipes.get(i).getRecipe().getTotalWeight() + "g");

            }


            // The URI must contain '#', or split(...)[1] throws ArrayIndexOutOfBoundsException.
            String firebaseFileName = recipes.get(i).getRecipe().getUri().split("#")[1];
            String iamgeUrl = "https://firebasestorage.googleapis.com/v0/b/media-bucket.example/o/" + firebaseFileName + ".jpg?alt=media";
            Glide.with(context).load(iamgeUrl ).into(recipeCardHolder.image);
            // Every card image shares the transition name "name", which the tap receiver can
            // match.
            ViewCompat.setTransitionName(recipeCardHolder.image,  "name");

            if (!listType.equals("favorite")) {
                if (!Prefs.getIsAppPurchased(context)) {
                    recipeCardHolder.proButton.setVisibility(View.GONE);
                    recipeCardHolder.proButton.setText(context.getString(R.string.pro));
                } else {
                    recipeCardHolder.proButton.setVisibility(View.GONE);
                    recipeCardHolder.proButton.setText(context.getString(R.string.free));
                }
            } else {
                if (!Prefs.getIsAppPurchased(context)) {
                    recipeCardHolder.proButton.setVisibility(View.GONE);
                    recipeCardHolder.proButton.setText(context.getString(R.string.pro));
                } else {
                    recipeCardHolder.proButton.setVisibility(View.GONE);
                    recipeCardHolder.proButton.setText(context.getString(R.string.free));
                }
            }


            // The holder itself is captured rather than i, so the position is read again at tap
            // time.
            recipeCardHolder.itemView.setOnClickListener((v) -> onCardClick(recipeCardHolder, v));


        }

    }

    @NonNull
    @Override
    public RecipeListAdapter.RecipeCardHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        // With a null root, the layout params of the item XML's root element are dropped, and
        // RecyclerView supplies default ones.
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recipe_layout_item_new, null);

        return new RecipeCardHolder(view);
    }

    public void setClickListener(ItemClickListener clickListener) {
        this.clickListener = clickListener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

    public void setPurchaseEnabled(boolean isEnabled) {
        this.purchaseEnabled = isEnabled;
    }

    public class RecipeCardHolder extends RecyclerView.ViewHolder {

        public TextView recipeName, calorieText;
        public ImageView image;
        public Button proButton;
        /**
         * Although private, this field is set from onBindViewHolder, because an outer class may
         * access its inner class's private members.
         */
        private TextView labelName;

        public RecipeCardHolder(View view) {
            super(view);
            image = view.findViewById(R.id.imageView);
            recipeName = view.findViewById(R.id.recipe_name);
            calorieText = view.findViewById(R.id.calorie);
            labelName = view.findViewById(R.id.label_name);
            proButton = view.findViewById(R.id.pro_button);
        }


    }


}
