/*
 * Takes the text of each food's description before the first '|' and splits it at its last hyphen.
 * The left side becomes the serving text, and the value after ':' on the right side becomes the
 * calorie text. When the serving unit pref is "Oz", a two-word quantity in grams is shown together
 * with its ounce equivalent. Row taps go to the listener from setClickListener with the position
 * bound at that time.
 */
package adapters2;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.prefs.Prefs;

import java.util.List;

import analytics.ItemClickListener;
import selrobex.SelroBexFood;

/**
 * Lists SelroBex search results, splitting each description into a serving text and a calorie
 * value.
 */
public class SearchedFoodAdapter2 extends RecyclerView.Adapter<SearchedFoodAdapter2.SearchedFoodHolder> {

    private Context context;
    private List<SelroBexFood> foods;
    private ItemClickListener clickListener;

    /**
     * Read from prefs once, when the adapter is built, so a later change to that pref does not
     * reach this instance.
     */
    boolean brandEnabled;


    public SearchedFoodAdapter2(Context context, List<SelroBexFood> foods) {


        this.context = context;
        this.foods = foods;

        this.brandEnabled = Prefs.getIsBrandEnabled(context);
    }

    public class SearchedFoodHolder extends RecyclerView.ViewHolder{

        public  TextView foodName,calorieInFood,category;

        public  ImageView foodImage;

        public  TextView brand,perItem;

        private TextView placeHolder;

        private RelativeLayout parentLayout;

        public SearchedFoodHolder(View itemView) {
            super(itemView);

            foodName = itemView.findViewById(R.id.searched_food_item);
            category=itemView.findViewById(R.id.category);
            calorieInFood=itemView.findViewById(R.id.calorie_in_food);
            brand = itemView.findViewById(R.id.brand);
            foodImage = itemView.findViewById(R.id.food);
            perItem = itemView.findViewById(R.id.per_item);
            placeHolder=itemView.findViewById(R.id.food_place_holder);
            parentLayout=itemView.findViewById(R.id.parent_layout);


        }
    }

    /**
     * Passes the row's itemView and the position captured at bind time, with null as the third
     * argument. Taps are dropped while no listener is set.
     */
    private void notifyItemClick(SearchedFoodAdapter2.SearchedFoodHolder holder, int position, View v){

        if (clickListener != null) {
            clickListener.onItemClick(holder.itemView, position, null);
        }
    }


    @Override
    public void onBindViewHolder(SearchedFoodHolder holder, final int position) {

        // A null entry binds nothing and sets no click listener, so a reused row keeps its earlier
        // content.
        if(foods.get(position)!=null){
            SelroBexFood food = foods.get(position);

            String name = foods.get(position).getFoodName();
            // Names longer than three characters get an upper-case first letter. Shorter names
            // show as given, and a null name shows as the text "null".
            if(name!=null && name.length()>3)   // beautifying food name
                holder.foodName.setText(String.valueOf(name.substring(0,1).toUpperCase()+name.substring(1)));
            else
                holder.foodName.setText(String.valueOf(name));

            String brand = food.getBrandName();
            // The brand line shows only when a brand name exists.
            if(brand!=null) {
                holder.brand.setText("Brand : " + brand);
                holder.brand.setVisibility(View.VISIBLE);
            }else
                holder.brand.setVisibility(View.GONE);

            String description = food.getFoodDescription();

            //for breaking description in two
            String[] descriptionParts = description.split("\\|");
            // The '|' is escaped because split takes a regex, and only the text before the first
            // '|' is used. The description must be non-null for the split to run.
            String firstPart = descriptionParts[0];
            System.out.println("desc is "+description);

            if(firstPart.contains("-")) {

                // The lookahead splits only at the last hyphen: "Per 100g - Calories: 45kcal "
                // gives "Per 100g " and " Calories: 45kcal ". A hyphen at the very end leaves a
                // single part, because split drops the trailing empty string, and the row is then
                // hidden.
                String[] parts = firstPart.split("-(?=[^-]*$)");   // Split the quantity and calorie text  (eg:-  Per portion - kcal: 45)

                if(parts!=null && parts.length>1){
                    holder.parentLayout.setVisibility(View.VISIBLE);

                    /** here i find the grams given in quantity portion and then add it in place of portion **/
                    String[] quantityParts = parts[0].split(" ");

                    // A quantity of more than two words, such as "Per 1 cup", is shown unchanged.
                    if(quantityParts.length>2){
                        holder.perItem.setText(parts[0]);
                    }
                    else {
                        String quantityText="";
                        String servingUnit = Prefs.getServingUnit(context);

                        // Only the "Oz" preference converts, and only a two-word quantity ending
                        // in 'g'; in every other case the quantity is shown as given.
                        if(servingUnit.equals("Oz")) {
                            holder.perItem.setText(parts[0]);
                            // Worked case: "Per 100g " splits into "Per" and "100g". Grams is 100,
                            // and 100 / 28.350 is 3.527..., shown as "Per 100g or 3.53 Oz".
                            if (quantityParts.length == 2) {
                                quantityText = quantityParts[1];
                                int lastChar = quantityText.charAt(quantityText.length() - 1);

                                if (lastChar == 'g') {
                                    // replace removes every 'g'. So "100mg" becomes "100m", which
                                    // fails to parse, and the catch falls back to the raw text.
                                    String grams = quantityText.replace("g", "");

                                    int g;
                                    try {
                                        g = Integer.parseInt(grams);
                                        double oz = g / 28.350;

                                        // Without a locale argument the decimal separator follows
                                        // the device locale, for example "3,53" in some locales.
                                        String converted = "Per " + g + "g or " + String.format("%.2f", oz)+" Oz";
                                        holder.perItem.setText(converted);
                                    }catch (NumberFormatException e){
                                        e.printStackTrace();
                                        holder.perItem.setText(parts[0]);
                                    }

                                    System.out.println("desc after "+grams);
                                }
                            }
                        }
                        else
                            holder.perItem.setText(parts[0]);

                    }

                    String calorie = parts[1];
                    String[] calorieParts = calorie.split(":");

                    // The calorie part must contain a ':', or index 1 throws
                    // ArrayIndexOutOfBoundsException. " Calories: 45kcal " shows "45kcal".
                    holder.calorieInFood.setText(calorieParts[1].trim());
                }else{
                    holder.parentLayout.setVisibility(View.GONE);
                }

            }else{
                holder.parentLayout.setVisibility(View.GONE);
            }

            holder.itemView.setOnClickListener(view -> notifyItemClick(holder,position,view));

        }
    }

    @Override
    public SearchedFoodHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.searched_food_item, parent, false);
        return new SearchedFoodHolder(itemView);
    }

    public void setClickListener(ItemClickListener listener) {
        this.clickListener = listener;
    }


    @Override
    public int getItemCount() {
        return foods.size();
    }
}
