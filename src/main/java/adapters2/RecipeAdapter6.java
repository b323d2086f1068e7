/*
 * Binds a list of recipe search hits to cards showing name, first meal type, calories and a photo,
 * and reports card taps through an ItemClickListener. Calories are shown per serving when the
 * recipe's total weight is at least 100 and as the whole recipe's figure otherwise, converted to
 * the user's chosen unit by CalorieUnitUtils. The photo is first requested from a Firebase Storage
 * URL built from the fragment of the recipe URI. If Glide reports that load as failed, a runnable
 * posted on the handler loads the recipe's own image URL into the same view.
 */
package adapters2;

import analytics.ItemClickListener;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.RecipeHits;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalorieUnitUtils;

import java.util.List;

import com.bumptech.glide.Glide;

public class RecipeAdapter6 extends RecyclerView.Adapter<RecipeAdapter6.RecipeViewHolder> {

    private List<RecipeHits> recipes;
    private Context context;
    /**
     * Optional; stays null until setListener is called, and card taps are ignored while it is
     * null.
     */
    private ItemClickListener listener = null;
    /**
     * Created with the no-argument constructor, so it posts to the looper of the thread that
     * builds the adapter, normally the main thread; the failure callback uses it to run the
     * fallback image load there.
     */
    private Handler handler;

    public RecipeAdapter6(Context context, List<RecipeHits> recipes){
     this.context = context;
     this.recipes = recipes;
     this.handler = new Handler();
    }



    private void notifyItemClick(RecipeViewHolder holder, View v){
        if(listener != null){
            // getAdapterPosition is read at tap time rather than the bound position, so it
            // reflects moves since binding, and it can be NO_POSITION (-1) while a removal is
            // pending layout.
            listener.onItemClick(v,holder.getAdapterPosition(),holder.imageView);

        }
    }

    @Override
    public void onBindViewHolder(RecipeViewHolder holder, int position) {


        if(Prefs.getIsAppPurchased(context)){
            holder.proButton.setVisibility(View.GONE);
        }else{
            if(position < 4){
                holder.proButton.setVisibility(View.GONE);
            }else
                holder.proButton.setVisibility(View.GONE);
        }

        holder.nameText.setText(recipes.get(position).getRecipe().getLabel());
        recipes.get(position).getRecipe().getYield();
        if(recipes.get(position).getRecipe().getTotalWeight() >= 100) {
           // Per-serving figure: total calories divided by yield, then truncated by the int cast
           // before unit conversion, e.g. 1000 calories with a yield of 3 gives 333.
           float calorie = (float) (recipes.get(position).getRecipe().getCalories() / recipes.get(position).getRecipe().getYield());
            String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
            int intCalorie = CalorieUnitUtils.convertCalories(context, (int)calorie);
            holder.calorieText.setText(intCalorie + " " + calorieUnit);
        }
        else{
            String calorieUnit = CalorieUnitUtils.getCalorieUnitLabel(context);
            // Recipes under 100 in total weight show the whole recipe's calories, not divided by
            // yield.
            int intCalorie = CalorieUnitUtils.convertCalories(context, (int)recipes.get(position).getRecipe().getCalories());
            holder.calorieText.setText(intCalorie + " " + calorieUnit);
        }
        // Skips a null or empty meal-type list; then the text is left untouched, so a recycled
        // holder keeps whatever text it last showed.
        if(recipes.get(position).getRecipe().getMealType() != null && recipes.get(position).getRecipe().getMealType().size() > 0){
            holder.publisherText.setText(recipes.get(position).getRecipe().getMealType().get(0));
        }

        // The object name is the part of the recipe URI between the first '#' and any later '#'; a
        // URI without '#' makes split return one element, and index 1 throws
        // ArrayIndexOutOfBoundsException. Example: a URI ending "#recipe_abc" yields
        // ".../o/recipe_abc.jpg?alt=media".
        final String imageUrl = "https://firebasestorage.googleapis.com/v0/b/YOUR_PROJECT_ID.appspot.com/o/" + recipes.get(position).getRecipe().getUri().split("#")[1] + ".jpg?alt=media";
        System.out.println("image url is  " + imageUrl);
        Glide.with(context)
                .load(imageUrl)
        .listener(new RequestListener<Drawable>(){
            @Override
            public boolean onLoadFailed(GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                // Fall back to the recipe's own image when the stored one cannot be loaded
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        Glide.with(context)
                                .load(recipes.get(position).recipe.image)
                                .into(holder.imageView);
                    }
                });
                // Returning false lets Glide go on with its normal failure handling for the
                // target; the posted fallback load runs after that, on the handler's thread.
                return false;
            }

            @Override
            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                // Returning false leaves Glide to put the loaded drawable into the image view
                // itself.
                return false;
            }
        })
                .into(holder.imageView);
        // Every row's image gets the same transition name, which the screen receiving the
        // shared-element transition has to match.
        ViewCompat.setTransitionName(holder.imageView, "name");

        holder.cardView.setOnClickListener((v)-> notifyItemClick(holder, v));
    }

    @Override
    public RecipeViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
       return new RecipeViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.all_recipe_recyclerview_item, parent, false));
    }

    public void setListener(ItemClickListener listener){
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return recipes.size();
    }

   public class RecipeViewHolder extends  RecyclerView.ViewHolder{
        public ImageView imageView;
        public TextView nameText;
        public TextView publisherText;
        public TextView calorieText;
        public Button proButton;
        public FrameLayout cardView;
        public RecipeViewHolder(View itemView) {
            super(itemView);
            imageView = itemView.findViewById(R.id.imageView);
            nameText = itemView.findViewById(R.id.recipe_name);
            publisherText = itemView.findViewById(R.id.recipe_publisher);
            cardView = itemView.findViewById(R.id.cardview);
            proButton = itemView.findViewById(R.id.pro_button);
            calorieText = itemView.findViewById(R.id.calorie);
        }
    }
}
