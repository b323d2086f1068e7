/*
 * Builds shopping-list cards, one per selected recipe, each showing its image, serving count, name
 * and a ListView of ingredients whose checked rows live in the item's saved index list. The name
 * and ingredient texts follow the language stored under "lng" in AppPrefs, defaulting to English.
 * Ingredient taps toggle an index in the saved list, report the item through onSavedChanged and
 * redraw every card, and the bind reapplies the saved checks. Delete, card and ingredient events
 * all go to one ShoppingListListener, which must be set before any of them fire.
 */
package adapters2;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import app.diet.HitsSelection;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.ShoppingListActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import prefs.AppPrefs;
import com.bumptech.glide.Glide;

import java.util.List;

public class ShoppingListAdapter2 extends RecyclerView.Adapter<ShoppingListAdapter2.ShoppingItemHolder> {

    private List<HitsSelection> items;
    private Activity activity;
    private ShoppingListListener listener;
    /**
     * Passed to each ingredient adapter as its checkbox flag; it starts false.
     */
    private boolean showNames;

    public ShoppingListAdapter2(ShoppingListActivity activity, List<HitsSelection> items) {
        this.items = items;
        this.activity = activity;
    }

    // Sizes the list view so that all of its rows are shown without scrolling.
    public static boolean fitListViewHeight(ListView listView) {
        ListAdapter listAdapter = listView.getAdapter();
        if (listAdapter == null)
            return false;
        int totalHeight = 0;
        // getView is called with no view to recycle, so each row is freshly built just for
        // measuring.
        for (int i = 0, len = listAdapter.getCount(); i < len; i++) {
            View listItem = listAdapter.getView(i, null, listView);
            // Rows are measured at most 500 dp wide with unspecified height, so each reports its
            // full natural height; at density 2 the width limit is 1000 px.
            int desiredWidth = View.MeasureSpec.makeMeasureSpec((int) (500 * listView.getResources()
                    .getDisplayMetrics().density), View.MeasureSpec.AT_MOST);
            listItem.measure(desiredWidth, View.MeasureSpec.UNSPECIFIED);
            totalHeight += listItem.getMeasuredHeight();
        }
        int totalPadding = listView.getPaddingTop() + listView.getPaddingBottom();
        ViewGroup.LayoutParams params = listView.getLayoutParams();
        // Adds one divider between each pair of rows plus top and bottom padding: 3 rows of 100 px
        // with 2 px dividers and 8 px of padding give 300 + 4 + 8 = 312 px.
        params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1)) + totalPadding;

        listView.setLayoutParams(params);
        listView.requestLayout();
        return true;
    }

    @Override
    public void onBindViewHolder(@NonNull final ShoppingItemHolder holder, final int position) {
        final HitsSelection item = items.get(position);
        final Hits hits = item.getHits();
        final RecipeResponseNew recipe = hits.getRecipe();
        // Takes the second '#'-separated part of the URI as the image name, as in "a#b" giving
        // "b".
        String recipeName = recipe.getUri().split("#")[1];

        String url = "https://firebasestorage.googleapis.com/v0/b/recipe-images.example/o/" + recipeName + ".jpg?alt=media";
        System.out.println("image url is  " + url);
        Glide.with(activity).load(url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(@Nullable GlideException e, Object model, com.bumptech.glide.request.target.Target<Drawable> target, boolean isFirstResource) {
                        // The fallback load of the recipe's own image field is posted to a Handler
                        // on the current thread's looper, so it starts after Glide finishes the
                        // failed request rather than from inside its callback.
                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                                Glide.with(activity).load(hits.getRecipe().image).into(holder.recipeImage);
                            }
                        });

                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable drawable, Object model, com.bumptech.glide.request.target.Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                        return false;
                    }
                }).into(holder.recipeImage);

        // Yield is truncated to an int, so 2.7 shows "2 Serving".
        holder.servings.setText(String.valueOf((int) recipe.getYield()) + " Serving");
        holder.deleteButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Removal reports the item's key, not the card's position.
                listener.onRecipeRemove(item.key);
            }
        });

        IngredientListAdapter ingredientListAdapter = null;
        // Only these eight exact values are handled; each swaps in the matching translated name
        // and ingredient lines, while the structured ingredients stay the same.
        String lang=AppPrefs.getString("lng","English");
        if (lang.equals("English")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.getIngredientLines());
            holder.recipeName.setText(recipe.getLabel());
        }
        else if (lang.equals("Hindi")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.ingr_hindi);
            holder.recipeName.setText(recipe.hindi_label);
        }
        else if (lang.equals("Tamil")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.tamil_ingr);
            holder.recipeName.setText(recipe.tamil_name);
        }
        else if (lang.equals("Bengali")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.bengali_ingr);
            holder.recipeName.setText(recipe.bengali_name);
        }
        else if (lang.equals("Telugu")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.telgu_ingr);
            holder.recipeName.setText(recipe.telgu_name);
        }
        else if (lang.equals("Gujarati")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.gujrati_ingr);
            holder.recipeName.setText(recipe.gujrati_name);
        }
        else if (lang.equals("Kannada")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.kannada_ingr);
            holder.recipeName.setText(recipe.kannada_name);
        }
        else if (lang.equals("Malayalam")) {
            ingredientListAdapter = new IngredientListAdapter(activity, recipe.getIngredients(), recipe.malayalam_ingr);
            holder.recipeName.setText(recipe.malayalam_name);
        }

        // A final copy is needed because the ingredient click handler below captures it.
        final IngredientListAdapter adapter = ingredientListAdapter;
        ingredientListAdapter.setShowCheckboxes(showNames);
        holder.ingredientList.setAdapter(ingredientListAdapter);
        // The ListView sits inside a RecyclerView row, so its height is set to fit every
        // ingredient instead of scrolling on its own.
        fitListViewHeight(holder.ingredientList);
        ViewCompat.setTransitionName(holder.recipeImage, "name");
        // Saved checks are applied on every bind, which is how a toggle shows after the redraw
        // below; an empty list skips the call.
        if (item.getSavedIndexList().size() > 0)
            adapter.setCheckedPositions(item.getSavedIndexList());
        holder.ingredientList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position here is the ingredient row, shadowing the card position; the cast to
                // Integer makes remove drop that value rather than the element at that index.
                if (item.getSavedIndexList().contains(position)) {
                    item.getSavedIndexList().remove((Integer) position);
                    listener.onSavedChanged(item);
                } else {
                    item.getSavedIndexList().add(position);
                    listener.onSavedChanged(item);
                }
                // Redraws every card so the toggled check is reapplied from the saved list during
                // the next bind.
                notifyDataSetChanged();
            }
        });
        holder.itemLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes the card position captured at bind time, together with the image view.
                listener.onImageClick(position, holder.recipeImage);
            }
        });
    }

    @NonNull
    @Override
    public ShoppingItemHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
        // With a null root the inflated item loses its root layout params, and RecyclerView gives
        // it default ones.
        @SuppressLint("InflateParams") View itemView = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.shopping_list_view_item, null);
        return new ShoppingItemHolder(itemView);
    }

    public void setListener(ShoppingListListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {

        return items.size();
    }

    public interface ShoppingListListener {
        void onRecipeRemove(int index);

        void onImageClick(int index, ImageView img);

        void onSavedChanged(HitsSelection item);
    }

    public class ShoppingItemHolder extends RecyclerView.ViewHolder {
        public LinearLayout itemLayout;
        public ImageView recipeImage;
        public TextView recipeName;
        public TextView servings;
        public ListView ingredientList;
        public ImageView deleteButton;

        public ShoppingItemHolder(@NonNull View itemView) {
            super(itemView);
            recipeImage = itemView.findViewById(R.id.recipe_image);
            recipeName = itemView.findViewById(R.id.recipe_name);
            servings = itemView.findViewById(R.id.serving);
            ingredientList = itemView.findViewById(R.id.ingred_item_list);
            deleteButton = itemView.findViewById(R.id.delete);
            itemLayout = itemView.findViewById(R.id.recipe_item);
        }
    }
}
