/*
 * Shows a selectable list of diets and, once one is chosen, turns it into stored macro goals
 * before switching to the meal plan list. onCreateView picks the short or full diet set by region,
 * fills the description and detail maps, and hands names, images and descriptions to the list
 * adapter. Tapping a row records the diet in selectedDiet and opens its detail screen with the
 * matching MealItem. Proceed then reads selectedDiet, derives gram goals from the daily calories
 * through applyMacrosForSelection and setMacroGoals, saves the choice and replaces the container's
 * fragment. Both maps must be filled before the adapter is built, and until a row has been tapped
 * Proceed only shows a toast.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.DietSelectAdapter;
import adapters2.ItemClickListener;

import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.MealPlanDietDetailActivity;
import com.jalrorex.healthydiet.model.MealItem;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.RegionUtils;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import prefs.AppPrefs;

public class DietPlanFragment8 extends Fragment {

    /**
     * Diet list shown outside India. Each name is also the key into dietDescriptions and
     * dietMealItems, and its index lines up with dietImagesFull; both arrays have 13 entries.
     */
    private String[] dietNamesFull = {"Balanced", "High-Protein", "Low-Carb", "Keto-Friendly", "Sugar-Conscious", "Vegan", "Paleo", "High-Fiber", "Low-Fat", "Low-Sodium", "Mediterranean", "Pescatarian", "Vegetarian"};
    /**
     * Diet list shown when RegionUtils.isIndia is true. Every name here has a key in
     * populateDescriptionsShort and populateMealItemsShort, so lookups by a row's name find a
     * value.
     */
    private String[] dietNamesShort = {"Balanced", "High-Protein", "Low-Carb", "Keto-Friendly", "Sugar-Conscious", "PCOS/PCOD", "High Cholesterol", "Vegan", "High-Fiber", "Low-Sodium", "Vegetarian"};
    /**
     * Icon for each row of dietNamesFull, matched by index; several diets reuse the same drawable.
     */
    private Integer[] dietImagesFull = {R.drawable.healthy_food_vector, R.drawable.protein_vector, R.drawable.keto_vector, R.drawable.keto_vector, R.drawable.cubes_vector, R.drawable.vegan_vector, R.drawable.vegan_vector, R.drawable.high_fiber_vector, R.drawable.low_fat_vector, R.drawable.sodium_vector, R.drawable.risotto_vector, R.drawable.pescatarian_vector, R.drawable.vegan_vector};
    /**
     * Icons passed to the adapter together with dietNamesShort and paired with the names by row
     * position.
     */
    private Integer[] dietImagesShort = {R.drawable.healthy_food_vector, R.drawable.protein_vector, R.drawable.keto_vector, R.drawable.keto_vector, R.drawable.cubes_vector, R.drawable.vegan_vector, R.drawable.vegan_vector, R.drawable.vegan_vector, R.drawable.high_fiber_vector, R.drawable.sodium_vector, R.drawable.vegan_vector, R.drawable.vegan_vector};
    /**
     * Filled by one of the populate methods in onCreateView, before the adapter is built. Keys are diet
     * names and values are one-line summaries.
     */
    private HashMap<String, String> dietDescriptions = new HashMap<>();
    /**
     * Detail object per diet name, filled by one of the populate methods. A tapped row's name
     * looks up the MealItem sent to the detail screen, and every name in either names array has a
     * key in its matching populate method.
     */
    private HashMap<String, MealItem> dietMealItems = new HashMap<>();
    /**
     * Null until a row is tapped. It is set by the click listener and read by Proceed and
     * applyMacrosForSelection, which calls equals on it and so needs it to be non-null.
     */
    private String selectedDiet;

    /**
     * Adds the descriptions for the full list. When a key is put twice, HashMap.put replaces the
     * earlier text, so the adapter sees only the last value written for that key.
     */
    private void populateDescriptionsFull(){
        dietDescriptions.put("Balanced","Eat healthy food and complete your calorie goal");
        dietDescriptions.put("High-Protein","Eat protein containing food and build muscle and lose weight.");
        dietDescriptions.put("Low-Carb","Try low carb food to increase energy and reduce sugar levels.");
        dietDescriptions.put("Low-Carb","Try very low carb foods to lose weight fast and stay in shape");
        dietDescriptions.put("Keto-Friendly","Try a very low carb food to increase energy and reduce sugar levels");
        dietDescriptions.put("Low Carb","Try a  low carb food to increase energy and reduce sugar levels");
        dietDescriptions.put("Sugar-Conscious","A low sugar diet can help you lose weight and also help you manage and/or prevent diabetes");
        dietDescriptions.put("PCOS/PCOD","It may also help manage PCOS symptoms. A DASH diet is rich in fish, poultry, fruits, vegetables whole grain, and low-fat dairy produce");
        dietDescriptions.put("High Cholesterol","Choose foods that are low in saturated fat, trans fat, sodium (salt), and added sugars");
        dietDescriptions.put("Middle Eastern","Egypt");
        dietDescriptions.put("South East Asian","Indonesia");
        dietDescriptions.put("Chinese","Canada");
        dietDescriptions.put("Vegan","Try 7 days vegan meal planning");
        dietDescriptions.put("Paleo","Try 7 days paleo diet meal planning");
        dietDescriptions.put("High-Fiber","Try 7 days high fiber meal planning");
        dietDescriptions.put("Low-Fat","Try 7 days low fat meal planning");
        dietDescriptions.put("Low-Sodium","Try 7 days low sodium meal planning");
        dietDescriptions.put("Mediterranean","Try 7 days mediterranean meal planning");
        dietDescriptions.put("Pescatarian","Try 7 Pescatarian meal planning");
        dietDescriptions.put("Vegetarian","Try 7 days Vegetarian meal planning");
    }

    /**
     * Adds one description for each name in dietNamesShort, including the PCOS/PCOD and High
     * Cholesterol entries that only this set shows.
     */
    private  void populateDescriptionsShort(){
        dietDescriptions.put("Balanced","Eat healthy food and complete your calorie goal");
        dietDescriptions.put("High-Protein","Eat protein containing food and build muscle and lose weight.");
        dietDescriptions.put("Low-Carb","Try low carb food to increase energy and reduce sugar levels.");
        dietDescriptions.put("Keto-Friendly","Try a very low carb food to increase energy and reduce sugar levels");
        dietDescriptions.put("Sugar-Conscious","A low sugar diet can help you lose weight and also help you manage and/or prevent diabetes");
        dietDescriptions.put("PCOS/PCOD","It may also help manage PCOS symptoms. A DASH diet is rich in fish, poultry, fruits, vegetables whole grain, and low-fat dairy produce");
        dietDescriptions.put("High Cholesterol","Choose foods that are low in saturated fat, trans fat, sodium (salt), and added sugars");
        dietDescriptions.put("Vegan","Try 7 days vegan meal planning");
        dietDescriptions.put("High-Fiber","Try 7 days high fiber meal planning");
        dietDescriptions.put("Low-Sodium","Try 7 days low sodium meal planning");
        dietDescriptions.put("Vegetarian","Try 7 days Vegetarian meal planning");
    }

    /**
     * Builds the detail MealItem for each name in dietNamesFull, keyed by that exact name. These
     * objects travel to the detail activity as the intent extra when a row is tapped.
     */
    private void populateMealItemsFull(){
        dietMealItems.put("Balanced",new MealItem("Balanced Diet","A balanced diet refers to eating a variety of foods from different food groups in appropriate portions to obtain all the necessary nutrients, vitamins, and minerals for optimal health. It involves incorporating a combination of macronutrients (carbohydrates, proteins, and fats) and micronutrients (vitamins and minerals) into your daily meals" ,R.drawable.healthy_food_vector,"Balanced"));
        dietMealItems.put("High-Protein",new MealItem("High Protein Diet","A high-protein diet is a dietary approach that emphasizes the consumption of foods rich in protein. It typically involves increasing protein intake while moderating carbohydrates and fats. This diet is often followed by individuals aiming to build muscle, lose weight, or improve athletic performance" ,R.drawable.protein_vector,"High-Protein"));
        dietMealItems.put("Low-Carb",new MealItem("Low Carb Diet","A low-carb diet is a dietary approach that restricts the intake of carbohydrates, primarily focusing on reducing or eliminating sources of refined carbohydrates and sugars. Instead, it emphasizes the consumption of foods that are rich in protein, healthy fats, and non-starchy vegetables." ,R.drawable.keto_vector,"Low-Carb"));
        dietMealItems.put("Keto-Friendly",new MealItem("Keto Diet","The ketogenic diet, commonly known as the keto diet, is a low-carbohydrate, high-fat diet that aims to shift the body into a state of ketosis. In this metabolic state, the body primarily relies on fat for fuel instead of carbohydrates" ,R.drawable.keto_vector,"Keto-Friendly"));
        dietMealItems.put("Sugar-Conscious",new MealItem("Sugar-Conscious Diet","A sugar-conscious diet is an approach to eating that focuses on reducing or minimizing the intake of added sugars in one's diet. It involves being mindful of the amount of added sugars present in foods and beverages and making informed choices to limit their consumption" ,R.drawable.cubes_vector,"Sugar-Conscious"));
        dietMealItems.put("Vegan",new MealItem("Vegan Diet","A vegan diet is a type of vegetarian diet that excludes all animal products. It is a plant-based eating pattern that eliminates meat, poultry, fish, seafood, eggs, dairy products, and honey. The focus is on consuming plant-derived foods, including fruits, vegetables, legumes, grains, nuts, seeds, and plant-based alternatives" ,R.drawable.vegan_vector,"vegan"));
        dietMealItems.put("Paleo",new MealItem("Paleo Diet","The paleo diet, also known as the Paleolithic diet or the caveman diet, is a dietary approach that aims to mimic the eating habits of our ancient ancestors from the Paleolithic era. The fundamental principle of the paleo diet is to consume foods that were available to early humans, primarily consisting of whole, unprocessed foods" ,R.drawable.vegan_vector,"Paleo"));
        dietMealItems.put("High-Fiber",new MealItem("High Fiber Diet","A high-fiber diet is an eating plan that focuses on consuming foods that are rich in dietary fiber. Dietary fiber is a type of carbohydrate that the body cannot fully digest or absorb. Instead, it passes through the digestive system relatively intact, providing numerous health benefits" ,R.drawable.high_fiber_vector,"High-Fiber"));
        dietMealItems.put("Low-Fat",new MealItem("Low-Fat Diet","A low-fat diet is an eating plan that focuses on reducing the intake of dietary fats, particularly saturated and trans fats. The primary goal is to limit the consumption of high-fat foods and promote the consumption of foods that are low in fat or contain healthier fats" ,R.drawable.low_fat_vector,"Low-Fat"));
        dietMealItems.put("Low-Sodium",new MealItem("Low Sodium Diet","A low-sodium diet, also known as a low-salt diet, is an eating plan that aims to reduce the intake of sodium, a mineral found in salt and many processed foods. The primary goal of a low-sodium diet is to lower sodium levels in the body, as excessive sodium intake can contribute to high blood pressure, fluid retention, and other health issues" ,R.drawable.sodium_vector,"Low-Sodium"));
        dietMealItems.put("Mediterranean",new MealItem("Mediterranean Diet","The Mediterranean diet is a dietary pattern inspired by the traditional eating habits of countries bordering the Mediterranean Sea, such as Greece, Italy, Spain, and Turkey. It is known for its emphasis on plant-based foods, healthy fats, lean proteins, and moderate consumption of dairy products and wine. The Mediterranean diet has been associated with numerous health benefits and is recognized as a balanced and sustainable approach to eating" ,R.drawable.risotto_vector,"Mediterranean"));
        dietMealItems.put("Pescatarian",new MealItem("Pescatarian Diet","The pescatarian diet is a type of diet that primarily focuses on plant-based foods but also includes seafood and fish. Individuals following a pescatarian diet exclude meat and poultry from their meals but still consume fish, shrimp, and other seafood" ,R.drawable.pescatarian_vector,"Pescatarian"));
        dietMealItems.put("Vegetarian",new MealItem("Vegetarian Diet","A vegetarian diet is a dietary pattern that excludes the consumption of meat, poultry, and seafood. However, it includes plant-based foods such as fruits, vegetables, grains, legumes, nuts, seeds, and dairy products or eggs, depending on the specific type of vegetarian diet" ,R.drawable.vegan_vector,"Vegetarian"));
    }

    /**
     * Does the same as populateMealItemsFull for dietNamesShort, adding the PCOS/PCOD and High
     * Cholesterol entries that only the short set has.
     */
    private void populateMealItemsShort(){
        dietMealItems.put("Balanced",new MealItem("Balanced Diet","A balanced diet refers to eating a variety of foods from different food groups in appropriate portions to obtain all the necessary nutrients, vitamins, and minerals for optimal health. It involves incorporating a combination of macronutrients (carbohydrates, proteins, and fats) and micronutrients (vitamins and minerals) into your daily meals" ,R.drawable.healthy_food_vector,"Balanced"));
        dietMealItems.put("High-Protein",new MealItem("High Protein Diet","A high-protein diet is a dietary approach that emphasizes the consumption of foods rich in protein. It typically involves increasing protein intake while moderating carbohydrates and fats. This diet is often followed by individuals aiming to build muscle, lose weight, or improve athletic performance" ,R.drawable.protein_vector,"High-Protein"));
        dietMealItems.put("Low-Carb",new MealItem("Low Carb Diet","A low-carb diet is a dietary approach that restricts the intake of carbohydrates, primarily focusing on reducing or eliminating sources of refined carbohydrates and sugars. Instead, it emphasizes the consumption of foods that are rich in protein, healthy fats, and non-starchy vegetables." ,R.drawable.keto_vector,"Low-Carb"));
        dietMealItems.put("Keto-Friendly",new MealItem("Keto Diet","The ketogenic diet, commonly known as the keto diet, is a low-carbohydrate, high-fat diet that aims to shift the body into a state of ketosis. In this metabolic state, the body primarily relies on fat for fuel instead of carbohydrates" ,R.drawable.keto_vector,"Keto-Friendly"));
        dietMealItems.put("Sugar-Conscious",new MealItem("Sugar-Conscious Diet","A sugar-conscious diet is an approach to eating that focuses on reducing or minimizing the intake of added sugars in one's diet. It involves being mindful of the amount of added sugars present in foods and beverages and making informed choices to limit their consumption" ,R.drawable.cubes_vector,"Sugar-Conscious"));
        dietMealItems.put("PCOS/PCOD",new MealItem("PCOS/PCOD","It may also help manage PCOS symptoms. A DASH diet is rich in fish, poultry, fruits, vegetables whole grain, and low-fat dairy produce" ,R.drawable.vegan_vector,"PCOS/PCOD"));
        dietMealItems.put("High Cholesterol",new MealItem("High Cholesterol","Choose foods that are low in saturated fat, trans fat, sodium (salt), and added sugars" ,R.drawable.vegan_vector,"High Cholesterol"));
        dietMealItems.put("Vegan",new MealItem("Vegan Diet","A vegan diet is a type of vegetarian diet that excludes all animal products. It is a plant-based eating pattern that eliminates meat, poultry, fish, seafood, eggs, dairy products, and honey. The focus is on consuming plant-derived foods, including fruits, vegetables, legumes, grains, nuts, seeds, and plant-based alternatives" ,R.drawable.vegan_vector,"vegan"));
        dietMealItems.put("High-Fiber",new MealItem("High Fiber Diet","A high-fiber diet is an eating plan that focuses on consuming foods that are rich in dietary fiber. Dietary fiber is a type of carbohydrate that the body cannot fully digest or absorb. Instead, it passes through the digestive system relatively intact, providing numerous health benefits" ,R.drawable.high_fiber_vector,"High-Fiber"));
        dietMealItems.put("Low-Sodium",new MealItem("Low Sodium Diet","A low-sodium diet, also known as a low-salt diet, is an eating plan that aims to reduce the intake of sodium, a mineral found in salt and many processed foods. The primary goal of a low-sodium diet is to lower sodium levels in the body, as excessive sodium intake can contribute to high blood pressure, fluid retention, and other health issues" ,R.drawable.sodium_vector,"Low-Sodium"));
        dietMealItems.put("Vegetarian",new MealItem("Vegetarian Diet","A vegetarian diet is a dietary pattern that excludes the consumption of meat, poultry, and seafood. However, it includes plant-based foods such as fruits, vegetables, grains, legumes, nuts, seeds, and dairy products or eggs, depending on the specific type of vegetarian diet" ,R.drawable.vegan_vector,"Vegetarian"));
    }

    /**
     * Configures a vertical list with the default item animations. onCreateView calls it before
     * any adapter is attached.
     */
    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        // Tells RecyclerView that adapter changes do not alter the list's own size, so it can skip
        // a full relayout of the parent when items change.
        recyclerView.setHasFixedSize(true);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Only onDraw is overridden. getItemOffsets still comes from DividerItemDecoration, so the
        // divider's height is still reserved as a gap after each item, just with nothing painted
        // in it.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            @Override
            public void onDraw(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
                // Left empty so no divider lines are drawn
            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    /**
     * Maps selectedDiet to a carbs/protein/fat percentage split and a macros index stored in
     * Prefs; each split adds up to 100. For High-Protein at 2000 kcal, setMacroGoals(25,45,30)
     * gives 125 g carbs, 225 g protein and 66 g fat, and index 2 is saved. It is called only from
     * Proceed, after the null check.
     */
    private void applyMacrosForSelection(){
        // Names are compared with equals and must match the list strings exactly, including case
        // and hyphens.
        if(selectedDiet.equals("Balanced")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(requireActivity(),0);
        }else if(selectedDiet.equals("High-Protein")){
            setMacroGoals(25,45,30);
            Prefs.setMacrosIndex(requireActivity(),2);
        }else if(selectedDiet.equals("Low-Carb")){
            setMacroGoals(30,15,55);
            Prefs.setMacrosIndex(requireActivity(),4);
        }else if(selectedDiet.equals("Low-Carb")){
            setMacroGoals(30,15,55);
            Prefs.setMacrosIndex(requireActivity(),4);
        }
        else if(selectedDiet.equals("Keto-Friendly")){
            // At 2000 kcal this gives 5*2000/100/4 = 25 g carbs, 15*2000/100/4 = 75 g protein and
            // 80*2000/100/9 = 177 g fat.
            setMacroGoals(5,15,80);
            Prefs.setMacrosIndex(requireActivity(),5);
        }
        else if(selectedDiet.equals("PCOS/PCOD")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(requireActivity(),0);
        }
        else if(selectedDiet.equals("High Cholesterol")){
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(requireActivity(),0);
        }else{
            // Diets without a branch of their own, such as Vegan, High-Fiber, Low-Sodium or
            // Vegetarian, fall through to the same 50/20/30 split and index 0 as Balanced.
            setMacroGoals(50,20,30);
            Prefs.setMacrosIndex(requireActivity(),0);
        }
    }

    /**
     * Turns percentages of the stored daily calories into gram goals using integer math. With 2000
     * kcal and 50/20/30, carbs are 50*2000/100/4 = 250, protein 20*2000/100/4 = 100, and fat
     * 30*2000/100/9 = 66. Division truncates, so with 1999 kcal carbs come out as 249.
     */
    public void setMacroGoals(int carbPer,int prPer,int fatPer){
        // Every goal scales linearly with this stored value. A value of 0 gives 0 g for all three.
        int cal = Prefs.getDailyCalorieValue(requireActivity());
        // Multiplying before dividing keeps precision. At 1999 kcal and 50%, 50*1999/100/4 = 249,
        // whereas dividing the calories by 100 first would give 19*50/4 = 237.
        int carbGoal = carbPer*cal/100/4;
        int proteinGoal = prPer*cal/100/4;
        // Fat is divided by 9, while carbs and protein are divided by 4.
        int fatGoal = fatPer*cal/100/9;
        // The method returns nothing. Its results exist only as these three stored goal values.
        Prefs.setDailyProtienGoalValue(requireActivity(),proteinGoal);
        Prefs.setDailyCarbsGoalValue(requireActivity(),carbGoal);
        Prefs.setDailyFatGoalValue(requireActivity(),fatGoal);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs once per fragment instance in onCreate, ahead of onCreateView and any list setup.
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater,
                             ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.diet_for_meal_planner, null);
        // Changes the host activity's window, so the color applies to the whole screen and not
        // just this fragment's view.
        requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
        // Initialize the diet list
        RecyclerView diet_recyclerview = view.findViewById(R.id.diet_recyclerview);
        // The layout manager and decoration are set here, and the region branch below attaches the
        // adapter.
        setupRecyclerView(diet_recyclerview,requireActivity());

        // India gets the 11-name short list; other regions get the 13-name full list. Each branch
        // fills both maps before building the adapter, because the adapter receives
        // dietDescriptions directly.
        if(RegionUtils.isIndia(getActivity())){
            populateDescriptionsShort();
            populateMealItemsShort();

            // Arrays.asList wraps the array, so a position reported by the adapter indexes
            // straight into dietNamesShort.
            final List<String> dietNames = Arrays.asList(dietNamesShort);
            DietSelectAdapter dietSelectAdapter = new DietSelectAdapter(getActivity(),dietNames,dietImagesShort,dietDescriptions);
            dietSelectAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    // The last tapped row wins. Coming back from the detail screen leaves this
                    // value in place for Proceed.
                    selectedDiet = dietNames.get(position);
                    Intent intent = new Intent(getActivity(),MealPlanDietDetailActivity.class);
                    // This putExtra call requires MealItem to be Parcelable or Serializable. The
                    // lookup uses the same name key that populateMealItemsShort stored.
                    intent.putExtra("meal_item",dietMealItems.get(selectedDiet));
                    startActivity(intent);
                }
            });
            diet_recyclerview.setAdapter(dietSelectAdapter);

        }else{
            populateDescriptionsFull();
            populateMealItemsFull();

            // The full-region branch works the same way as the short one, using the full arrays
            // and the maps filled just above.
            final List<String> dietNames = Arrays.asList(dietNamesFull);
            DietSelectAdapter dietSelectAdapter = new DietSelectAdapter(getActivity(),dietNames,dietImagesFull,dietDescriptions);
            dietSelectAdapter.setListener(new ItemClickListener() {
                @Override
                public void onItemClick(int position) {
                    selectedDiet = dietNames.get(position);
                    Intent intent = new Intent(getActivity(),MealPlanDietDetailActivity.class);
                    // Looks up the MealItem by the name keys that populateMealItemsFull stored.
                    intent.putExtra("meal_item",dietMealItems.get(selectedDiet));
                    startActivity(intent);
                }
            });
            diet_recyclerview.setAdapter(dietSelectAdapter);
        }


        // Set click listeners

        View back_close = view.findViewById(R.id.back_close);
        back_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // getFragmentManager can return null when the fragment is not attached, hence the
                // check. popBackStack returns to the previous back stack entry if there is one.
                if(getFragmentManager() != null){
                    getFragmentManager().popBackStack();
                }
            }
        });
        View proceed = view.findViewById(R.id.proceed);
        proceed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Without a tapped row this shows a toast and changes no stored values.
                if(selectedDiet!=null){
                    AnalyticsLogger.logEvent("diet_selected",selectedDiet);
                    // Derives gram goals from the stored daily calories and the chosen split and
                    // saves the macros index. The next line turns off the custom-macros flag
                    // alongside it.
                    applyMacrosForSelection();
                    Prefs.setIsCustomMacrosEnabled(requireActivity(),false);
                    // Saves the chosen diet name under the meal_diet key, exactly as it appears in
                    // the names array.
                    AppPrefs.put("meal_diet",selectedDiet);
                    // Open the meal plan list
                    MealPlanListFragment mealPlanListFragment = new MealPlanListFragment();
                    FragmentTransaction transaction = requireActivity().getSupportFragmentManager().beginTransaction();
                    // replace removes this fragment from R.id.container. No addToBackStack call is
                    // made, so this transaction is not recorded on the back stack.
                    transaction.replace(R.id.container, mealPlanListFragment);
                    // commit is asynchronous, so the fragment switch happens on a later pass of
                    // the main thread.
                    transaction.commit();
                }else{
                    Toast.makeText(getActivity(),"Please Select Diet",Toast.LENGTH_SHORT).show();
                }

            }
        });
        return view;
    }
}
