/*
 * Renders one card per meal by looking up each entry of mealTitles in the summaries map. Each card
 * shows the calorie budget, the consumed total and the meal's foods in a nested list. Tapping a
 * food opens a detail screen chosen by which source its FoodDetail carries. The add, analyze,
 * create-meal and overflow-menu actions go to a MealActionListener set through setListener. Every
 * title in mealTitles needs an entry in summaries, and the listener must be set before those
 * buttons are used.
 */
package adapters2;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.appcompat.widget.PopupMenu;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddFoodWithFatSeretAPIActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailNewActivity;
import com.jalrorex.healthydiet.activities.NewMainActivity;
import com.jalrorex.healthydiet.activities.ReviewMealActivity;
import com.jalrorex.healthydiet.activities.NewSelroBexDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.FoodDetail;

import analytics.AnalyticsLogger;
import analytics.ItemClickListener;
import summary.MealSummary;
import prefs.AppPrefs;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;

public class DashboardFoodAdapter extends RecyclerView.Adapter<DashboardFoodAdapter.DashboardMealViewHolder> {

    private Context context;
    private List<String> mealTitles;
    private LinkedHashMap<String,MealSummary> summaries;
    private MealActionListener listener;

    public DashboardFoodAdapter(Context context, ArrayList<String> mealTitles, LinkedHashMap<String,MealSummary> summaries) {
        this.summaries = summaries;
        this.mealTitles = mealTitles;
        this.context = context;
    }


    @Override
    public void onBindViewHolder(final DashboardMealViewHolder holder, final int position) {

        // mealTitles fixes the order of the cards and the map holds their data; a title missing
        // from the map yields null, and binding then fails on the next call.
        final MealSummary summary = summaries.get(mealTitles.get(position));
        holder.titleText.setText(summary.getHeader());
        holder.recommendedText.setText(summary.getRecommendedCalorie()+" Cals Recommended");
        holder.consumedText.setText(summary.getTotalCalorieConsumed()+" Cals Consumed");

        // The stored title "Snacs" is matched exactly, and for it the header set above is
        // overwritten with "Snack" and the analyze label becomes "ANALYZE SNACK".
        if(summary.getTitle().equals("Snacs")){
            holder.titleText.setText("Snack");
            holder.analyzeButton.setText("ANALYZE SNACK");
            holder.typeIcon.setBackgroundResource(R.drawable.snacs_icon);
        }else {
            // Breakfast and Lunch are chained with else-if and Dinner is checked separately;
            // titles other than these four set no icon.
            if(summary.getTitle().equals("Breakfast"))
                holder.typeIcon.setBackgroundResource(R.drawable.breakfast_icon);
            else if(summary.getTitle().equals("Lunch"))
                holder.typeIcon.setBackgroundResource(R.drawable.lunch_icon);

            if(summary.getTitle().equals("Dinner"))
                holder.typeIcon.setBackgroundResource(R.drawable.dinner_icon);

            // The label is built from the upper-cased header: a header of "Lunch" gives "ANALYZE
            // LUNCH".
            holder.analyzeButton.setText("ANALYZE "+summary.getHeader().toUpperCase());
        }

        // Over budget, the bar is inverted: its maximum becomes the consumed total and the
        // recommended amount is the filled part, drawn with the extra-calories drawable. For
        // example, 500 recommended and 650 consumed give "150 Calories Extra Consumed" and a bar
        // filled 500 of 650.
        if(summary.getTotalCalorieConsumed() > summary.getRecommendedCalorie()){
            holder.extraLessText.setText((summary.getTotalCalorieConsumed() - summary.getRecommendedCalorie())+
                    " Calories Extra Consumed");
            holder.calorieProgress.setMax(summary.getTotalCalorieConsumed());
            holder.calorieProgress.setProgress(summary.getRecommendedCalorie());
            holder.calorieProgress.setProgressDrawable(context.getResources()
                    .getDrawable(R.drawable.progress_for_extra_calories));
        }else{
            // Equal values land here, so eating exactly the recommended amount shows "0 Calories
            // Less Consumed" and a full bar. 500 recommended and 320 consumed show 180 less and a
            // bar at 320 of 500.
            holder.calorieProgress.setMax(summary.getRecommendedCalorie());
            holder.calorieProgress.setProgress(summary.getTotalCalorieConsumed());
            holder.calorieProgress.setProgressDrawable(context.getResources()
                    .getDrawable(R.drawable.progress_for_low_calories));
            holder.extraLessText.setText((summary.getRecommendedCalorie() - summary.getTotalCalorieConsumed())+
                    " Calories Less Consumed");
        }

        final List<FoodDetail> foodDetails = summary.getFoodDetailList();
        if(foodDetails != null && foodDetails.size()>0) {
            // The create-meal button appears only when the meal has two or more foods; a single
            // food shows only the analyze button.
            if(foodDetails.size() > 1)
                holder.createMealButton.setVisibility(View.VISIBLE);
            else
                holder.createMealButton.setVisibility(View.GONE);
            holder.analyzeButton.setVisibility(View.VISIBLE);
            // A fresh inner adapter is built on every bind, so a recycled card's nested list
            // always reflects the summary bound now.
            FoodListAdapter adapter = new FoodListAdapter(context,foodDetails);
            adapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(View view, int position, ImageView favBtn) {
                    // The item is read from the summary's list when the tap happens, using the
                    // nested list's position rather than the outer card position.
                    FoodDetail currentDetail = summary.getFoodDetailList().get(position);
                    // The first non-null source decides the detail screen: saved meal, SelroBex,
                    // custom food, Edamam uri, then a recipe.
                    if(currentDetail.getMeal() != null){
                        Bundle bundle = new Bundle();
                        // Every branch puts the FoodDetail under "food_detail" and sets
                        // "is_food_viewed" to true. This branch and the SelroBex and uri branches
                        // also pass the food name and tag as extras.
                        bundle.putSerializable("food_detail",currentDetail);

                        // The analytics label is the saved meal's name plus "_meal". The other
                        // branches add "_fat_secret", "_custom" or "_edamam" to a lower-cased
                        // name.
                        AnalyticsLogger.logEvent("diary_food_view_clicked",
                                currentDetail.getMeal().mealName+"_meal");


                        Intent intent = new Intent(context, ReviewMealActivity.class);
                        intent.putExtra("is_food_viewed", true);
                        intent.putExtra("food_name", currentDetail.getFood());
                        intent.putExtra("tag", currentDetail.getTag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else if(currentDetail.getFatsecretfood() != null){

                        Bundle bundle = new Bundle();
                        bundle.putSerializable("food_detail",currentDetail);
                        Intent intent = new Intent();

                        // Users flagged as new to SelroBex get the newer detail screen.
                        if (AppPrefs.getBoolean("is_fresh_user_for_fat_secret",false)) {
                            intent.setClass(context, NewSelroBexDetailActivity.class);
                        }else {
                            // AppPrefs.getBoolean defaults to false, so when no flag has been
                            // stored this older screen opens.
                            intent.setClass(context, AddFoodWithFatSeretAPIActivity.class);
                        }

                        intent.putExtra("is_food_viewed", true);
                        intent.putExtra("food_name", currentDetail.getFood());
                        AnalyticsLogger.logEvent("diary_food_view_clicked",
                                currentDetail.getFatsecretfood().getFoodName().toLowerCase()+
                                        "_fat_secret");
                        intent.putExtra("tag", currentDetail.getTag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else if(currentDetail.getCustomFood() != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("food_detail",currentDetail);
                        // The custom-food screen gets the custom food and tag inside the bundle
                        // rather than as separate extras, and receives no food name.
                        bundle.putSerializable("custom_food",currentDetail.getCustomFood());
                        bundle.putString("tag", currentDetail.getTag());

                        AnalyticsLogger.logEvent("diary_food_view_clicked",
                                currentDetail.getCustomFood().getCustomfood().toLowerCase()+
                                        "_custom");

                        Intent intent = new Intent(context, FoodDetailCustomFoodActivity.class);
                        intent.putExtra("is_food_viewed", true);
                        intent.putExtras(bundle);
                        context.startActivity(intent);


                    }else if(currentDetail.getUri() != null){
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("food_detail",currentDetail);

                        Intent intent = new Intent(context, FoodDetailNewActivity.class);

                        intent.putExtra("is_food_viewed", true);
                        intent.putExtra("food_name", currentDetail.getFood());
                        AnalyticsLogger.logEvent("diary_food_view_clicked",
                                currentDetail.getFood().toLowerCase()+"_edamam");

                        intent.putExtra("tag", currentDetail.getTag());
                        intent.putExtras(bundle);
                        context.startActivity(intent);

                    }else {
                        Bundle bundle = new Bundle();
                        // This fallback branch reads the recipe from getHits() without a check, so
                        // a FoodDetail reaching it must carry hits.
                        bundle.putSerializable("recipe",currentDetail.getHits().getRecipe());
                        bundle.putSerializable("hits",currentDetail.getHits());
                        bundle.putBoolean("is_diet_viewed",true);
                        bundle.putSerializable("food_detail",currentDetail);
                        Intent intent;
                        // A non-null getNewdata() selects the newer recipe screen. Both recipe
                        // screens receive the same bundle with "recipe", "hits", "is_diet_viewed"
                        // and "food_detail".
                        if(currentDetail.getNewdata() != null)
                            intent = new Intent(context, RecipeDetailNewActivity.class);
                        else
                            intent = new Intent(context, RecipeDetailActivity.class);
                        intent.putExtra("tag", currentDetail.getTag());
                        intent.putExtras(bundle);
                        intent.putExtra("is_food_viewed", true);
                        if(context instanceof NewMainActivity) {
                            context.startActivity(intent);
                        }else {
                            context.startActivity(intent);
                        }
                    }
                }
            });

            holder.foodList.setAdapter(adapter);

        }else {
            // An empty or null food list clears the old inner adapter in the holder.
            holder.createMealButton.setVisibility(View.GONE);
            holder.analyzeButton.setVisibility(View.GONE);
            holder.foodList.setAdapter(null);
        }

        // Each button listener captures the summary bound here, so a recycled card reports the
        // meal it currently shows. The add callback gets the stored title, not the displayed
        // header.
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onAddClicked(summary.getTitle());
            }
        });

        holder.analyzeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both values are forwarded: for snacks the title stays "Snacs", while the header
                // is the summary's own header rather than the "Snack" text shown on the card.
                listener.onAnalyzeClicked(summary.getTitle(),summary.getHeader());
            }
        });

        holder.createMealButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The food list is read from the summary at click time; the button is visible only
                // when that list had two or more items at bind.
                listener.onCreateMeal(summary.getFoodDetailList());
            }
        });

        holder.moreButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(final View v) {

                // A new popup is built on each tap, anchored to the overflow button and aligned to
                // the left.
                PopupMenu popup = new PopupMenu(context, v,Gravity.LEFT);
                popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        // Add and Quick_Add carry the meal title, while Edit_Diary and
                        // Edit_Meal_Setting pass an empty string. The goal item passes the food
                        // list captured at bind, which can be null or empty.
                        if(item.getItemId() == R.id.add_food)
                            listener.onMenuAction("Add",summary.getTitle());
                        else if(item.getItemId() == R.id.edit)
                            listener.onMenuAction("Edit_Diary","");
                        else if(item.getItemId() == R.id.edit_micro)
                            listener.onMenuAction("Edit_Meal_Setting","");
                        else if(item.getItemId() == R.id.goal)
                            listener.onGoalSet(foodDetails);
                        else if(item.getItemId() == R.id.quick_add)
                            listener.onMenuAction("Quick_Add",summary.getTitle());
                        return false;
                    }
                });

                // The menu is inflated after its click listener is attached and just before show,
                // so the items exist when the popup appears.
                popup.inflate(R.menu.actions_divider_more);
                popup.show();
            }
        });



    }

    @Override
    public DashboardMealViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View v = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.dashboard_food_list_adapter, parent, false);

        return new DashboardMealViewHolder(v);
    }

    public void setListener(MealActionListener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return mealTitles.size();
    }

    class DashboardMealViewHolder extends RecyclerView.ViewHolder{

        public TextView titleText;
        public TextView recommendedText;
        public TextView consumedText;
        public ProgressBar calorieProgress;
        public TextView extraLessText;
        public RecyclerView foodList;
        public ImageView addButton;
        public TextView analyzeButton;
        public TextView createMealButton;
        public ImageView typeIcon;
        public ImageView moreButton;

        public DashboardMealViewHolder(View itemView) {
            super(itemView);
            titleText = itemView.findViewById(R.id.title);
            recommendedText = itemView.findViewById(R.id.recomended_calorie);
            consumedText = itemView.findViewById(R.id.total_cal_consumed);
            calorieProgress = itemView.findViewById(R.id.progress_bar_calorie_consumed);
            extraLessText = itemView.findViewById(R.id.extra_less);
            foodList = itemView.findViewById(R.id.food_list_recyclerview);
            addButton = itemView.findViewById(R.id.add);
            analyzeButton = itemView.findViewById(R.id.analyze);
            createMealButton = itemView.findViewById(R.id.create_meal);
            typeIcon = itemView.findViewById(R.id.food_type_icon);
            moreButton = itemView.findViewById(R.id.more_items);

        }
    }

    /**
     * Card-level callbacks for the meal screen. mealTitle is the summary's stored title, such as
     * "Snacs", and onMenuAction receives "Add", "Edit_Diary", "Edit_Meal_Setting" or "Quick_Add"
     * as its type.
     */
    public interface MealActionListener{
        public void onAddClicked(String mealTitle);
        public void onAnalyzeClicked(String mealTitle, String mealHeader);
        public void onMenuAction(String type, String mealTitle);
        public void onCreateMeal(List<FoodDetail> foodDetail);
        /**
         * onGoalSet gets the food list as captured when the card was bound, which can be null when
         * the meal has no foods.
         */
        public void onGoalSet(List<FoodDetail> foodDetail);
    }

}
