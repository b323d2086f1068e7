/*
 * Shows a recipe home screen with four horizontal segments for breakfast, lunch, snacks and
 * dinner, each filled from one Firestore collection. onCreateView inflates the layout, reads diet
 * preferences and fragment arguments, and gives every segment its meal type, tag, day, date and
 * diet type. It then calls loadAllMeals, which starts four independent queries. Each successful
 * query maps the documents to models, wraps them on an I/O thread and hands them to one segment on
 * the main thread, checking twice that the fragment is still attached. Click handlers open
 * favorites, the shopping list and per-meal lists, and the close button pops the back stack.
 */
package com.jalrorex.healthydiet.fragments;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.fragment.app.Fragment;

import com.google.firebase.firestore.FirebaseFirestore;
import com.google.firebase.firestore.QuerySnapshot;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.FavoriteRecipeActivity;
import com.jalrorex.healthydiet.activities.NewRecipeActivity;
import com.jalrorex.healthydiet.activities.ShoppingListActivity;
import com.jalrorex.healthydiet.helpers.RecyclerViewSegmentView;
import com.jalrorex.healthydiet.model.RecipeHitsDetail;
import com.jalrorex.healthydiet.model.RecipeHitsForFragment;
import com.jalrorex.healthydiet.prefs.Prefs;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.di.AppInjectorMarker;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.ScreenTracker;


import rx.Observable;
import rx.Subscriber;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class RecipeFragment extends Fragment implements AppInjectorMarker {
  /**
   * Read from Prefs in onCreateView, where an empty string becomes "vegetarian"; none of the
   * queries in this class filter on it.
   */
  private String foodType;
  @Inject LoadingHelper helper;
  private ScreenTracker sessionHelper;

  /**
   * Starts as "Balanced" and may be replaced in onCreateView from the stored macros index. The
   * lunch and dinner queries match it against the dietLabels array.
   */
  private String macrosDiet = "Balanced";
  /**
   * Named differently from what they show: proteinSegment holds breakfast, lowFatSegment lunch,
   * highFiberSegment snacks and lowCarbSegment dinner. They are assigned in onCreateView, so the
   * loaders must not run before it.
   */
  private RecyclerViewSegmentView proteinSegment,highFiberSegment,lowFatSegment,lowCarbSegment;

  private View rootView;
  private List<RecipeHitsForFragment> recipes = new ArrayList<>();
  private LinkedHashMap<String, String> orderedMap = new LinkedHashMap<>();

  /**
   * Wraps each RecipeHitsDetail in a new RecipeHitsForFragment through setRecipe and keeps the
   * input order. An empty input gives an empty list. Each call builds a fresh list, so a caller
   * may reorder the result without affecting other segments.
   */
  private List<RecipeHitsForFragment> toRecipeFragments(List<RecipeHitsDetail> recipeHits) {

    List<RecipeHitsForFragment> recipeHitsForFragment = new ArrayList<RecipeHitsForFragment>();
    for (int i = 0; i < recipeHits.size(); i++) {

      RecipeHitsForFragment recipeFragment = new RecipeHitsForFragment();

      RecipeHitsDetail hitsDetail = recipeHits.get(i);

      recipeFragment.setRecipe(hitsDetail);

      recipeHitsForFragment.add(recipeFragment);
    }

    return recipeHitsForFragment;
  }

  private ArrayList<String> pendingItems = new ArrayList<>();

  /**
   * Fetches at most four documents flagged as both breakfast and healthy eating, comparing the
   * flags with the string "true", and fills the breakfast segment.
   */
  private void loadBreakfast(){

    FirebaseFirestore.getInstance()
            .collection(recipeCollectionName)
            .limit(4L)
            .whereEqualTo("is_breakfast", "true")
            .whereEqualTo("is_healthy_eating","true")
            .get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              @Override
              public void onSuccess(final QuerySnapshot snapshot) {
                // The Firestore callback can arrive after the fragment has been removed, so it
                // returns before touching any views.
                if (!isAdded() || getActivity() == null) {
                  return;
                }
                // toObjects maps each document in the snapshot onto a RecipeHitsDetail, in query
                // order.
                final List<RecipeHitsDetail> recipeHits = snapshot.toObjects(RecipeHitsDetail.class);

                // Only the breakfast success path shows the content and hides the placeholder. The
                // other loaders never change these two layouts, so the placeholder stays up if
                // breakfast fails, even when the other meals load.
                contentLayout.setVisibility(View.VISIBLE);
                placeHolderLayout.setVisibility(View.GONE);
                // The wrapping runs on the I/O scheduler, and the result is delivered on the main
                // thread because setRecipes works on views.
                Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            // Checked again because the fragment may have detached while the work
                            // moved between threads.
                            if (!isAdded() || getActivity() == null) {
                              return;
                            }

                            proteinSegment.setRecipes(snapshots,"breakfast");
                          }

                          @Override
                          public void onCompleted() {}

                          // A failure in the conversion is swallowed, so the segment just keeps
                          // whatever it showed before.
                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {

                // Records the failure as an analytics event with the exception text and leaves the
                // breakfast segment unchanged.
                AnalyticsLogger.logEvent("breakfast_recipe_failed",e.toString());
                System.out.println("error");
              }
            });
  }
  /**
   * Starts all four queries at once without waiting on any of them. They may finish in any order,
   * which does no harm because each one writes only to its own segment.
   */
  private void loadAllMeals() {
    loadBreakfast();
    loadLunch();
    loadSnacks();
    loadDinner();
  }

  /**
   * Uses the same filters as loadLunch (meal "LUNCH", a dietLabels entry equal to macrosDiet, and
   * the healthy flag), then reverses the results for the dinner segment. For example, if the query
   * returns A, B, C, D, lunch shows A, B, C, D and dinner shows D, C, B, A.
   */
  private void loadDinner(){

    FirebaseFirestore.getInstance()
            .collection(recipeCollectionName)
            .limit(4L)
            .whereEqualTo("meal", "LUNCH")
            .whereArrayContains("dietLabels",macrosDiet)
            .whereEqualTo("is_healthy_eating","true")
            .get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              @Override
              public void onSuccess(final QuerySnapshot snapshot) {
                if (!isAdded() || getActivity() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.toObjects(RecipeHitsDetail.class);

                Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!isAdded() || getActivity() == null) {
                              return;
                            }

                            // Reverses the list in place. The list is the fresh one built by
                            // toRecipeFragments for this query, so no other segment sees the
                            // change.
                            Collections.reverse(snapshots);
                            lowCarbSegment.setRecipes(snapshots,"dinner");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {

                AnalyticsLogger.logEvent("dinner_recipe_failed",e.toString());
                System.out.println("error");
              }
            });
  }

  /**
   * Fills the lunch segment with up to four healthy LUNCH recipes carrying the current macrosDiet
   * label.
   */
  private void loadLunch(){

    FirebaseFirestore.getInstance()
            .collection(recipeCollectionName)
            .limit(4L)
            .whereEqualTo("meal", "LUNCH")
            .whereArrayContains("dietLabels",macrosDiet)
            .whereEqualTo("is_healthy_eating","true")
            .get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              @Override
              public void onSuccess(final QuerySnapshot snapshot) {
                if (!isAdded() || getActivity() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.toObjects(RecipeHitsDetail.class);

                Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!isAdded() || getActivity() == null) {
                              return;
                            }

                            lowFatSegment.setRecipes(snapshots,"lunch");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {
                // Unlike the other three loaders, a lunch failure is only printed and no analytics
                // event is logged.
                System.out.println("error");
              }
            });
  }

  /**
   * Fetches up to four documents whose snack and healthy-eating flags equal the string "true" and
   * fills the snack segment.
   */
  private void loadSnacks(){

    FirebaseFirestore.getInstance()
            .collection(recipeCollectionName)
            .limit(4L)
            .whereEqualTo("is_snack", "true")
            .whereEqualTo("is_healthy_eating","true")
            .get()
            .addOnSuccessListener(new OnSuccessListener<QuerySnapshot>() {
              @Override
              public void onSuccess(final QuerySnapshot snapshot) {
                if (!isAdded() || getActivity() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.toObjects(RecipeHitsDetail.class);

                Observable.fromCallable(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe(new Subscriber<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!isAdded() || getActivity() == null) {
                              return;
                            }

                            highFiberSegment.setRecipes(snapshots,"snack");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .addOnFailureListener(new OnFailureListener() {
              @Override
              public void onFailure(Exception e) {

                AnalyticsLogger.logEvent("snack_recipe_failed",e.toString());
                System.out.println("error");
              }
            });

  }

  /**
   * Used by all four queries. Field initializers run when the fragment is constructed, so this is
   * set before onCreateView calls loadAllMeals, even though it is declared below the loaders.
   */
  private String recipeCollectionName = "recipe_data_healthy_diet";
  /**
   * Set only in onAttach(Activity). The four see-all click handlers read the host's intent through
   * it.
   */
  private Activity activity;
  private LinearLayout placeHolderLayout;
  private LinearLayout contentLayout;
  /**
   * Comes from the "tag" argument, or else is built in onCreateView from today's date. It goes to
   * every segment and into every see-all intent.
   */
  private String tag;

  /**
   * Reapplies the green status bar colour on every resume, not only when the view is created.
   */
  @Override
  public void onResume() {
    super.onResume();
    requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
  }

  @Override
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    this.activity = activity;
  }

  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    // Tracking is created when the fragment attaches and started only when it is enabled. onDetach stops
    // it under the same check.
    sessionHelper = new ScreenTracker(getActivity(), "RecipeFragmentNew");

    if (sessionHelper.isEnabled()) {
      sessionHelper.start();
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    // Turns on this fragment's options menu, but onPrepareOptionsMenu leaves the menu empty, so no items are added.
    setHasOptionsMenu(true);
    AppInitializer.init(getActivity());
  }
  @Override public void onPrepareOptionsMenu(Menu menu) {}

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    // With a null parent, the root's layout parameters are not resolved against container. The
    // fragment manager attaches the returned view.
    rootView = inflater.inflate(R.layout.recipe_fragment, null);

    AppInitializer.init(getActivity());
    requireActivity().getWindow().setStatusBarColor(getResources().getColor(R.color.greenA700));
    AnalyticsLogger.logEvent("recipe_fragment","recipe_fragment");
    requireActivity().setTheme(R.style.AppThemeRed);
    foodType = Prefs.getFoodType(requireActivity());

    // Maps the stored index to a diet label: 0 gives "Balanced", 2 gives "High-Protein", and 3, 4
    // and 5 all give "Low-Carb". Index 1 or any other value keeps the current label, which is
    // "Balanced" on a new instance. For example, index 4 makes the lunch and dinner queries match
    // "Low-Carb".
    int macrosIndex = Prefs.getMacrosIndex(requireActivity());
    if(macrosIndex==0){
      macrosDiet = "Balanced";
    }else if(macrosIndex==2){
      macrosDiet = "High-Protein";
    }else if(macrosIndex==3){
      macrosDiet = "Low-Carb";
    }else if(macrosIndex==4){
      macrosDiet = "Low-Carb";
    }else if(macrosIndex==5){
      macrosDiet = "Low-Carb";
    }

    // Only an empty string is replaced; a null food type stays null.
    if (foodType != null && foodType.equals("")) {
      foodType = "vegetarian";
    }

    // Each segment gets the same meal type that its loader later passes to setRecipes.
    proteinSegment = rootView.findViewById(R.id.horizontal_segment_view_protein);
    proteinSegment.setMealType("breakfast");
    lowFatSegment = rootView.findViewById(R.id.horizontal_segment_view_low_fat);
    lowFatSegment.setMealType("lunch");
    highFiberSegment = rootView.findViewById(R.id.horizontal_segment_view_high_fibor);
    highFiberSegment.setMealType("snack");
    lowCarbSegment = rootView.findViewById(R.id.horizontal_segment_view_low_carb);
    lowCarbSegment.setMealType("dinner");

    proteinSegment.setActivity(getActivity());
    highFiberSegment.setActivity(getActivity());
    lowFatSegment.setActivity(getActivity());
    lowCarbSegment.setActivity(getActivity());

    placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
    contentLayout = rootView.findViewById(R.id.content_layout);

    // Keeps tag null unless the arguments hold a non-null "tag" string, so the default below can
    // apply.
    if(getArguments()!=null){
      if(getArguments().getString("tag")!=null){
        tag = getArguments().getString("tag");
      }
    }

    // The default tag is the current date in yyyy-MM-dd form followed by "$Breakfast".
    if(tag==null){
      Date date = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      String formattedDate = sdf.format(date);
      tag = formattedDate+"$"+"Breakfast";
    }

    proteinSegment.setTag(tag);
    lowFatSegment.setTag(tag);
    highFiberSegment.setTag(tag);
    lowCarbSegment.setTag(tag);

    // Reuses the host activity's own Intent object and only changes its target class, so any
    // extras the host was started with are carried into FavoriteRecipeActivity.
    final View favRecipe = rootView.findViewById(R.id.fav_recipe);
    favRecipe.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        if (requireActivity() != null) {
          if (requireActivity().getIntent() != null) {
            Intent intent = requireActivity().getIntent();
            intent.setClass(getActivity(), FavoriteRecipeActivity.class);
            startActivity(intent);
          }
        }
      }
    });

    // Unlike favorites, this builds a new Intent, so no host extras reach ShoppingListActivity.
    final View shoppingList = rootView.findViewById(R.id.shopping_list_recipes);
    shoppingList.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        Intent intent = new Intent(getActivity(),ShoppingListActivity.class);
        startActivity(intent);
      }
    });


    // Day and date are applied separately. The diet type is set alongside each, so when both are
    // present every segment receives the same diet type twice. The diet type may be null.
    String mealDay = getArguments().getString("selected_day");
    String dietType = getArguments().getString("diet_type");
    if(mealDay!=null){

      proteinSegment.setSelectedDay(mealDay);
      proteinSegment.setDietType(dietType);
      lowFatSegment.setSelectedDay(mealDay);
      lowFatSegment.setDietType(dietType);
      highFiberSegment.setSelectedDay(mealDay);
      highFiberSegment.setDietType(dietType);
      lowCarbSegment.setSelectedDay(mealDay);
      lowCarbSegment.setDietType(dietType);
    }

    String mealDate = getArguments().getString("selected_date");
    if(mealDate!=null){
      proteinSegment.setSelectedDate(mealDate);
      proteinSegment.setDietType(dietType);
      lowFatSegment.setSelectedDate(mealDate);
      lowFatSegment.setDietType(dietType);
      highFiberSegment.setSelectedDate(mealDate);
      highFiberSegment.setDietType(dietType);
      lowCarbSegment.setSelectedDate(mealDate);
      lowCarbSegment.setDietType(dietType);
    }

    // Runs only after every segment has its meal type, tag, day and date, so the results arrive at
    // fully configured views.
    loadAllMeals();

    // Like favorites, the see-all handlers change and reuse the host's Intent object. The extras
    // written here stay on that object after the new activity starts and mark the list as a
    // meal-type listing, not a search, diet or filter.
    rootView.findViewById(R.id.see_all_breakfast).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AnalyticsLogger.logEvent("cardview_see_all_breakfast_clicked","");
        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","breakfast");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);

        startActivity(intent);
      }
    });

    rootView.findViewById(R.id.see_all_snacks).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AnalyticsLogger.logEvent("cardview_snacs_clicked","");

        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","snack");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);
        startActivity(intent);
      }
    });

    rootView.findViewById(R.id.see_all_lunch).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // The lunch handler logs the same event name as the breakfast handler, so the two clicks
        // are not told apart in analytics.
        AnalyticsLogger.logEvent("cardview_see_all_breakfast_clicked","");
        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","lunch");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);
        startActivity(intent);
      }
    });

    // Opens the list with type_of_recipe "lunch", which agrees with the LUNCH meal filter used by
    // loadDinner.
    rootView.findViewById(R.id.see_all_dinner).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AnalyticsLogger.logEvent("cardview_see_all_dinner_clicked","");
        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","lunch");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);
        startActivity(intent);
      }
    });

    final View close = rootView.findViewById(R.id.close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Pops the top back-stack entry, returning to the previous fragment state if there is one.
        if(getFragmentManager()!=null){
          getFragmentManager().popBackStack();
        }
      }
    });

    return rootView;

  }

  @Override
  public void onDetach() {
    super.onDetach();

    // Stops tracking only when it was enabled, matching the start in onAttach. This relies on onAttach having
    // run first, so that sessionHelper is set.
    if(sessionHelper.isEnabled()) {
      sessionHelper.stop();
    }
  }
}
