/*
 * Card with a tappable title that shows or hides a horizontal recipe list. A see-all button opens
 * the recipe browser for the stored macros index. A tap on a list item opens that recipe's detail
 * screen with a shared-element transition from its image. The host supplies tag, diet type,
 * selected date and selected day through setters, and onItemClick forwards them as extras. It also
 * reads the recipes list and listType to build the detail intent.
 */
package com.jalrorex.healthydiet.helpers;

import analytics.ItemClickListener;
import androidx.recyclerview.widget.DividerItemDecoration;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.view.ViewCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.RecipeDetailNewActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.model.RecipeResponseNew;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.CalendarUtils;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

/**
 * Collapsible card holding a horizontal recipe list. setActivity must be called before any click,
 * because both the "see all" handler and onItemClick use hostActivity.
 */
public class MatchingRecipeView extends FrameLayout implements ItemClickListener {


  /**
   * Tracks whether recipeLayout is shown; only the title click listener flips it.
   */
  private boolean recipesVisible;
  private FrameLayout recipeLayout;


    /**
     * Host-supplied values forwarded as the tag, diet_type, selected_date and selected_day extras
     * of the detail intent.
     */
    private String tag;
    private String dietType;
    private String selectedDate;
    private String selectedDay;
    /**
     * Compared with favorite in onItemClick for users without a purchase; on that path it must be
     * non-null, or equals throws.
     */
    private String listType;
    private Activity hostActivity;
    /**
     * onItemClick indexes this list directly by the clicked position.
     */
    private List<RecipeHitsForFragment> recipes;
    private boolean isExpanded;
    private TextView cardTitle;
    private View titleContainer;
    private RecyclerView recipeList;

    public MatchingRecipeView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Reads the title from styleable index 0 and inflates the segment layout into this view,
     * attaching it.
     */
    public MatchingRecipeView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        isExpanded = false;
        recipesVisible=false;
        TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.MatchingRecipeViewOptions, 0, 0);
        String title = array.getString(0);
        int color = array.getColor(1, 0);
        array.getString(0);
        array.recycle();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.segment_recycler_view_matching, this, true);

        recipeList = view.findViewById(R.id.recyclerview);
        ImageView recipeImage = view.findViewById(R.id.image);


        TextView benefitLabel = view.findViewById(R.id.benefit_label);
        ImageView expandIcon = view.findViewById(R.id.expand_icon);
        recipeLayout=view.findViewById(R.id.recipe_layout);

        Button seeAll=view.findViewById(R.id.see_all);
        TextView title_text=view.findViewById(R.id.title);

        // Needs the recyclerview lookup just above.
        setupRecyclerView(recipeList, getContext());

        titleContainer = view.findViewById(R.id.title_container);
        cardTitle = view.findViewById(R.id.card_title);
        cardTitle.setText(title);


        // isExpanded stays false in this class, so the description always ends with the collapsed
        // string.
        setTitleContentDescription(title);


        // Set the click listeners
        titleContainer.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The toggle follows the flag, not the view's real visibility. Because the flag
                // starts false, the first tap always sets the layout to VISIBLE.
                if(recipesVisible)
                {
                    recipeLayout.setVisibility(GONE);
                    recipesVisible =false;
                }
                else
                {
                    recipeLayout.setVisibility(VISIBLE);
                    recipesVisible =true;
                }
            }
        });


        seeAll.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {


                // The macros index stored in Prefs picks the recipe category. Index 0 maps to
                // balanced, and 3 or 4 map to low-carb.
                int macrosIndex= Prefs.getMacrosIndex(getContext());

                if(macrosIndex==0) {
                    // getIntent returns the host activity's own intent, so setClass and the extras
                    // below change it for the host as well. The host's existing extras also travel
                    // along to NewRecipeActivity.
                    Intent recipesIntent = hostActivity.getIntent();
                    recipesIntent.setClass(hostActivity, NewRecipeActivity.class);
                    recipesIntent.putExtra("type_of_recipe", "balanced");
                    recipesIntent.putExtra("is_meal_type", false);
                    recipesIntent.putExtra("is_diet", true);
                    recipesIntent.putExtra("is_search_with_query",false);

                    getContext().startActivity(recipesIntent);

                }

                // Any index other than 0, 3 or 4 starts nothing.
                if (macrosIndex==3 || macrosIndex==4)
                {
                    Intent recipesIntent = hostActivity.getIntent();
                    recipesIntent.setClass(hostActivity, NewRecipeActivity.class);
                    recipesIntent.putExtra("type_of_recipe", "low-carb");
                    recipesIntent.putExtra("is_meal_type", false);
                    recipesIntent.putExtra("is_diet", true);
                    recipesIntent.putExtra("is_search_with_query",false);

                    getContext().startActivity(recipesIntent);

                }


            }
        });


    }


    public Activity getActivity() {
        return hostActivity;
    }

    public void setActivity(Activity hostActivity) {
        this.hostActivity=hostActivity;
    }

    public void setMealType(String listType) {
    }

    public void setSelectedDate(String selectedDate) {
        this.selectedDate=selectedDate;
    }

    public void setSelectedDay(String selectedDay) {
        this.selectedDay=selectedDay;
    }


    public void setDietType(String dietType) {
        this.dietType=dietType;
    }

    /**
     * Overrides View.getTag with this String field, so a value stored through View.setTag(Object)
     * is no longer returned here. A String argument to setTag resolves to the overload below
     * instead.
     */
    @Override
    public String getTag() {
        return tag;
    }

    public void setTag(String tag) {
        this.tag=tag;
    }

    /**
     * Can only show the list; passing false leaves its visibility unchanged.
     */
    public void setVisibilityOfRecyclerView(boolean visible)
    {
       if(visible){
           recipeList.setVisibility(VISIBLE);
       }
    }



    /**
     * Lays items out horizontally and adds a divider decoration and the default animator.
     * setHasFixedSize(false) lets content changes re-measure the list.
     */
    public void setupRecyclerView(final RecyclerView recyclerView, final Context context){
        recyclerView.setHasFixedSize(false);
        final LinearLayoutManager llm = new LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false);
        recyclerView.setLayoutManager(llm);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayoutManager.VERTICAL));
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }



    @Override
    public void onItemClick(View view, int position, ImageView imageView) {


        Intent intent = null;
        if(!Prefs.getIsAppPurchased(getContext()))
        {
            if(!listType.equals("favorite"))
            {
                Bundle extras = new Bundle();


                CalendarUtils.getCalendar();


                Gson gson = new Gson();

                // The clicked RecipeHitsForFragment is serialized to JSON and read back as Hits.
                // This copies the fields with matching JSON names into the type that is put into
                // the Bundle.
                String jsonInString2 = gson.toJson(recipes.get(position));
                RecipeResponseNew jsonInString3 = gson.fromJson(gson.toJson(recipes.get(position).getRecipe()),RecipeResponseNew.class);

                Hits hit=gson.fromJson(jsonInString2, Hits.class);

                SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy-MM-dd");
                String mTodaysDate = dateFormatT.format(new Date());
                extras.putSerializable("recipe", hit.getRecipe());
                extras.putSerializable("hits", hit);
                extras.putString("tag", tag);
                extras.putString("selected_day",selectedDay);
                extras.putString("selected_date",selectedDate);
                extras.putString("diet_type",dietType);
                extras.putBoolean("is_pro_recipe",true);

                // The image's transition name is sent as Image_name and also names the shared
                // element below, so the detail screen can match it.
                extras.putString("Image_name", ViewCompat.getTransitionName(imageView));

                 intent = new Intent(getContext(), RecipeDetailNewActivity.class);
                intent.putExtras(extras);
            }
            else
            {
                Bundle extras = new Bundle();


                CalendarUtils.getCalendar();
                SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy-MM-dd");
                String mTodaysDate = dateFormatT.format(new Date());


                Gson gson = new Gson();

                String jsonInString2 = gson.toJson(recipes.get(position));
                RecipeResponseNew jsonInString3 = gson.fromJson(gson.toJson(recipes.get(position).getRecipe()),RecipeResponseNew.class);

                // The favorite branch builds the same extras as the pro branch, except that
                // is_pro_recipe is false.
                Hits hit=gson.fromJson(jsonInString2, Hits.class);

                extras.putSerializable("recipe", hit.getRecipe());
                extras.putSerializable("hits", hit);
                extras.putString("tag", tag);
                extras.putString("selected_day",selectedDay);
                extras.putString("selected_date",selectedDate);
                extras.putString("diet_type",dietType);
                extras.putBoolean("is_pro_recipe",false);

                extras.putString("Image_name", ViewCompat.getTransitionName(imageView));

                intent = new Intent(getContext(), RecipeDetailNewActivity.class);
                intent.putExtras(extras);
            }

        }
        else
        {
            Bundle extras = new Bundle();


            CalendarUtils.getCalendar();



            Gson gson = new Gson();

            // Same round-trip and extras as above; after a purchase, every recipe opens with
            // is_pro_recipe false.
            String jsonInString2 = gson.toJson(recipes.get(position));
            RecipeResponseNew jsonInString3 = gson.fromJson(gson.toJson(recipes.get(position).getRecipe()),RecipeResponseNew.class);

            Hits hit=gson.fromJson(jsonInString2, Hits.class);

            SimpleDateFormat dateFormatT = new SimpleDateFormat("yyyy-MM-dd");
            String mTodaysDate = dateFormatT.format(new Date());
            extras.putSerializable("recipe", hit.getRecipe());
            extras.putSerializable("hits", hit);
            extras.putString("tag", tag);
            extras.putString("selected_day",selectedDay);
            extras.putString("selected_date",selectedDate);
            extras.putString("diet_type",dietType);
            extras.putBoolean("is_pro_recipe",false);

            extras.putString("Image_name", ViewCompat.getTransitionName(imageView));

            intent = new Intent(getContext(), RecipeDetailNewActivity.class);
            intent.putExtras(extras);
        }
        // makeSceneTransitionAnimation needs hostActivity, so a click before setActivity has run
        // fails here.
        ActivityOptionsCompat options = ActivityOptionsCompat.makeSceneTransitionAnimation(hostActivity, imageView, ViewCompat.getTransitionName(imageView));
        getContext().startActivity(intent, options.toBundle());
    }




    /**
     * Sets the title's content description to the title, a comma, and the expanded or collapsed
     * string resource.
     */
    private void setTitleContentDescription(String title) {
        Resources resources = getResources();

        cardTitle.setContentDescription(title + ", " + resources.getString(isExpanded ? R.string.expanded
                : R.string.collapsed));
    }


}
