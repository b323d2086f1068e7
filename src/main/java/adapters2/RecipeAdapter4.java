/*
 * Binds a list of recipe Hits to cards showing a meal label, the recipe name, calorie text and an
 * image. The meal label comes from position: breakfast, lunch, snacks and dinner for the first
 * four rows. Glide loads the image from a storage URL built from the part of the recipe URI after
 * '#'. If that load fails, a Handler posts a second load of the recipe's own image. A tap on a
 * card goes to the ItemClickListener together with the image view. A tap on the card's try-another
 * view goes to OnTryAnotherListener with the bound position.
 */
package adapters2;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.model.Hits;

import analytics.ItemClickListener;

import java.util.List;

public class RecipeAdapter4 extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

   private Context context;
   private List<Hits> hits;
   private ItemClickListener itemClickListener=null;
   /**
    * The no-argument Handler is tied to the looper of the thread that builds the adapter. The
    * fallback image load is posted to it rather than started inside Glide's failure callback.
    */
   Handler handler=new Handler();
   private OnTryAnotherListener tryAnotherListener;




   private String dietType;

   private boolean locked =false;

   public RecipeAdapter4(Context context, List<Hits> hits,String dietType) {
        this.context = context;
        this.hits= hits;
        this.dietType = dietType;
   }
   public interface OnTryAnotherListener {
       void onTryAnotherClick(int position);
   }
   /**
    * Reads getAdapterPosition at click time, so the listener gets the row's current position. The
    * recipe's image view is passed along with it.
    */
   private void dispatchItemClick(RecipeViewHolder holder, View view) {
      if(this.itemClickListener!=null){
         this.itemClickListener.onItemClick(view, holder.getAdapterPosition(),holder.recipeImage);
      }
   }

   public void setItemClickListener(ItemClickListener itemClickListener){
      this.itemClickListener = itemClickListener;
   }
   public void lock(){
      locked =true;
   }

   public void setTryAnotherListener(OnTryAnotherListener listener) {
      this.tryAnotherListener = listener;
   }

   @NonNull
   @Override
   public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

      if (viewType == 1) {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.first_recipe_layout_item, null);
         return new FirstRecipeViewHolder(view);
      } else {
         View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.recipe_layout_item_for_diet_plan, null);
         return new RecipeViewHolder(view);
      }
   }

   @Override
   public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, final int position) {
      // getItemViewType returns 2 for every position, so onCreateViewHolder always builds a
      // RecipeViewHolder and this cast holds.
      RecipeViewHolder recipeHolder = (RecipeViewHolder) holder;
      // Positions 0 to 3 map to the four meal names in order; later positions set no label text
      // here.
      if(position == 0){
         recipeHolder.typeOfDiet.setText(context.getString(R.string.breakfast));
      }else if(position == 1){
         recipeHolder.typeOfDiet.setText(context.getString(R.string.lunch));
      }else if(position == 2){
         recipeHolder.typeOfDiet.setText(context.getString(R.string.snacs));
      }else if(position == 3){
         recipeHolder.typeOfDiet.setText(context.getString(R.string.dinner));
      }
      recipeHolder.recipeName.setText(hits.get(position).getRecipe().getLabel());
      hits.get(position).getRecipe().getYield();

      // Recipes weighing at least 100 g show calories per serving: 1200 calories with a yield of 4
      // gives 300. Lighter recipes show total calories and weight, so 250 calories at 80 g gives
      // 250, the calories string, then "Per 80g". The int casts truncate, so 299.9 shows as 299.
      if (hits.get(position).getRecipe().getTotalWeight() >= 100){
         float calories = (float) (hits.get(position).getRecipe().getCalories() / hits.get(position).getRecipe().getYield());
         recipeHolder.labelName.setText(((int) calories)+" "+context.getString(R.string.calories)+" "+context.getString(R.string.per_serving));
      }else{
         recipeHolder.labelName.setText((int)hits.get(position).getRecipe().getCalories()+" "+context.getString(R.string.calories)+" Per "+ (int) hits.get(position).getRecipe().getTotalWeight()+ "g");
      }


      // split("#")[1] takes the text between the first and second '#' in the recipe URI as the
      // image file name. A URI with no '#' throws ArrayIndexOutOfBoundsException here.
      String url = "https://firebasestorage.googleapis.com/v0/b/YOUR_FIREBASE_BUCKET/o/"+hits.get(position).getRecipe().getUri().split("#")[1]+".jpg?alt=media";
      System.out.println("image url is  "+url);
      Glide.with(context)
              .load(url)
              .listener(new RequestListener<Drawable>() {
                 @Override
                 public boolean onLoadFailed(@Nullable GlideException glideException, Object model, Target<Drawable> target, boolean isFirstResource) {
                    // fall back to the recipe's own image
                    handler.post(new Runnable() {
                       @Override
                       public void run() {
                          // The holder may have been rebound to another row before this runs. This
                          // check keeps a late fallback from drawing one recipe's image over
                          // another's.
                          if (recipeHolder.getAdapterPosition() != position) return;
                          Glide.with(context).load(hits.get(position).recipe.image).into(recipeHolder.recipeImage);
                       }
                    });

                    // Returning false lets Glide continue its normal failure handling for the
                    // target.
                    return false;
                 }

                 @Override
                 public boolean onResourceReady(Drawable drawable, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                    return false;
                 }
              })
              .into(recipeHolder.recipeImage);




      // Every row gets the same transition name on its image view.
      ViewCompat.setTransitionName(recipeHolder.recipeImage,"name");
      recipeHolder.itemView.setOnClickListener(view->{
         dispatchItemClick(recipeHolder,view);
      });
      recipeHolder.tryAnother.setOnClickListener(new View.OnClickListener(){
         @Override
         public void onClick(View v){
            // Uses the position captured at bind time, unlike the card click, which reads
            // getAdapterPosition when tapped.
            tryAnotherListener.onTryAnotherClick(position);
         }
      });
   }
   public class RecipeViewHolder extends RecyclerView.ViewHolder {
      public TextView recipeName;
      public TextView typeOfDiet;
      public TextView tryAnother;
      public ImageView recipeImage;
      private TextView labelName;
      public RecipeViewHolder(@NonNull View view) {
         super(view);

         this.recipeImage = view.findViewById(R.id.imageView);
         this.recipeName = view.findViewById((R.id.recipe_name));
         this.tryAnother = view.findViewById((R.id.try_another));
         this.labelName = view.findViewById(R.id.label_name);
         this.typeOfDiet = view.findViewById(R.id.type_of_diet);
      }
   }
   public class FirstRecipeViewHolder extends  RecyclerView.ViewHolder{
      public FirstRecipeViewHolder(View view){
         super(view);
      }
   }

   @Override
   public int getItemViewType(int position) {
      return 2;

   }

   @Override
   public int getItemCount() {
      return hits.size();
   }
}
