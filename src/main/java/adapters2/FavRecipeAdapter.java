/*
 * Binds saved recipe hits to cards. Each card shows a name in the language chosen in app prefs, a
 * calorie figure in the user's calorie unit, and an image that Glide loads from a storage URL
 * built from the recipe URI. A tap on a card goes through notifyItemClick to the listener set with
 * setClickListener, along with the adapter position and the image view. Each bind reads the
 * purchase state, language and unit settings again, so a notify call is enough to apply changed
 * settings.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import analytics.ItemClickListener;
import com.bumptech.glide.Glide;
import prefs.AppPrefs;

public class FavRecipeAdapter extends RecyclerView.Adapter<FavRecipeAdapter.FavRecipeHolder>{
    private List<Hits> recipes;
    private Context context;
    /**
     * Stays null until setClickListener is called, and taps made before then are ignored.
     */
    private ItemClickListener clickListener = null;

    public FavRecipeAdapter(Context context,List<Hits> recipes){
        this.context = context;
        this.recipes = recipes;
    }

    public class FavRecipeHolder extends RecyclerView.ViewHolder {

        public TextView recipeName,calorie;
        public TextView recipePublisher;
        public ImageView imageView;
        public CardView cardView;
        public Button proButton;

        public FavRecipeHolder(View view) {
            super(view);
            imageView = view.findViewById(R.id.imageView);
            recipeName = view.findViewById(R.id.recipe_name);
            recipePublisher = view.findViewById(R.id.recipe_publisher);
            cardView = view.findViewById(R.id.cardview);
            proButton = view.findViewById(R.id.pro_button);
            calorie = view.findViewById(R.id.calorie);
        }
    }

    private void notifyItemClick(FavRecipeHolder holder, View v){
        if (clickListener != null) {
            // getAdapterPosition is read at tap time, so it follows any moves since binding. It is
            // RecyclerView.NO_POSITION (-1) while the item is being removed.
            clickListener.onItemClick(v,holder.getAdapterPosition(), holder.imageView);
        }
    }

    @Override
    public void onBindViewHolder(FavRecipeHolder holder, final int position) {

        // Every branch of this check sets the pro button to GONE, so neither the purchase state
        // nor the position changes what is shown here.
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

        String language = AppPrefs.getString("lng","English");

        // The language key "lng" defaults to English. A value outside the listed languages sets no
        // name, so a reused holder keeps the text from its earlier item.
        if(language.equals("English"))
            holder.recipeName.setText(recipes.get(position).getRecipe().getLabel());
        else {
            if(language.equals("Hindi"))
                holder.recipeName.setText(recipes.get(position).getRecipe().hindi_label);
            else if(language.equals("Tamil"))
                holder.recipeName.setText(recipes.get(position).getRecipe().tamil_name);
            else if(language.equals("Bengali"))
                holder.recipeName.setText(recipes.get(position).getRecipe().bengali_name);
            else if(language.equals("Telugu"))
                holder.recipeName.setText(recipes.get(position).getRecipe().telgu_name);
            else if(language.equals("Gujarati"))
                holder.recipeName.setText(recipes.get(position).getRecipe().gujrati_name);
            else if(language.equals("Kannada"))
                holder.recipeName.setText(recipes.get(position).getRecipe().kannada_name);
            else if(language.equals("Malayalam"))
                holder.recipeName.setText(recipes.get(position).getRecipe().malayalam_name);
        }

        double serving_per_recipe = recipes.get(position).getRecipe().getYield();
        double total_weight = recipes.get(position).getRecipe().getTotalWeight();

        // Recipes with a total weight of at least 100 g show calories per serving, and lighter
        // ones show the whole recipe's calories.
        if(total_weight>=100) {
            // Divides calories by yield, and the result is truncated to an int below: 900 calories
            // with a yield of 4 gives 225. A yield of 0 makes the double division Infinity, which
            // the int cast turns into Integer.MAX_VALUE.
            float calorie = (float)(recipes.get(position).getRecipe().getCalories()/recipes.get(position).getRecipe().getYield());

            String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
            int converted= CalorieUnitUtils.convertCalories(context,(int) calorie);

            holder.calorie.setText(converted + " " +units_of_calorie);

        }else {
            String units_of_calorie = CalorieUnitUtils.getCalorieUnitLabel(context);
            int converted= CalorieUnitUtils.convertCalories(context,(int) recipes.get(position).getRecipe().getCalories());

            holder.calorie.setText(converted + " " +units_of_calorie);
        }

        // The image name is the segment between the first '#' in the URI and the next '#' or the
        // end, so the URI must contain a '#'. Without one, split returns a single element and
        // index 1 throws ArrayIndexOutOfBoundsException.
        String image_url = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/"+ recipes.get(position).getRecipe().getUri().split("#")[1]+".jpg?alt=media";
        System.out.println("image url is  "+ image_url);
        // Both listener callbacks return false, so Glide carries on with its own handling. On
        // failure the target gets Glide's error handling, and on success the drawable is set into
        // holder.imageView.
        Glide.with(context)
                .load(image_url)
                .listener(new RequestListener<Drawable>() {
                    @Override
                    public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {

                        new Handler().post(new Runnable() {
                            @Override
                            public void run() {
                            }
                        });
                        return false;
                    }

                    @Override
                    public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {

                        return false;
                    }
                })
                .into(holder.imageView);


        // Every row's image view gets the same transition name, "name".
        ViewCompat.setTransitionName(holder.imageView,"name");

        // The click lambda is attached again on each bind and captures the holder rather than the
        // position, so notifyItemClick works out the position when the tap happens.
        holder.cardView.setOnClickListener(view -> notifyItemClick(holder,view));
    }

    @Override
    public FavRecipeHolder onCreateViewHolder(ViewGroup parent, int i) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.fav_all_recipe_recyclerview_item, parent, false);
        return new FavRecipeHolder(itemView);
    }


    public void setClickListener(ItemClickListener listener) {
        clickListener = listener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

}
