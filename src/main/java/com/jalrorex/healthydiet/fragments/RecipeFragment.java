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
import com.google.firebase.firestore.x_2;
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

import background.IoScheduler;
import mainthread.MainScheduler;

import rx.g_2;
import rx.i_2;

import tasks.FailureCallback;
import tasks.OnSuccessCallback;

public class RecipeFragment extends Fragment implements AppInjectorMarker {
  private String foodType;
  @Inject LoadingHelper helper;
  private ScreenTracker sessionHelper;

  private String macrosDiet = "Balanced";
  private RecyclerViewSegmentView proteinSegment,highFiberSegment,lowFatSegment,lowCarbSegment;

  private View rootView;
  private List<RecipeHitsForFragment> recipes = new ArrayList<>();
  private LinkedHashMap<String, String> orderedMap = new LinkedHashMap<>();

  /**
   * Wraps each fetched recipe in its own RecipeHitsForFragment, keeping the input order. An empty
   * input gives an empty list, and a null input throws.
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
   * Fetches up to four recipes flagged both as breakfast and as healthy eating, and shows them in
   * the breakfast segment. The flags are matched as the string "true", not as booleans.
   */
  private void loadBreakfast(){

    FirebaseFirestore.f()
            .a(recipeCollectionName)
            .m(4L)
            .t("is_breakfast", "true")
            .t("is_healthy_eating","true")
            .f()
            .f(new OnSuccessCallback<x_2>() {
              @Override
              public void onSuccess(final x_2 snapshot) {
                // Skip the whole result when either check fails, so nothing touches views or the
                // segment after this screen is gone.
                if (!a1() || i0() == null) {
                  return;
                }
                // Every document in the result becomes one RecipeHitsDetail; an empty result gives
                // an empty list, which still reaches the segment.
                final List<RecipeHitsDetail> recipeHits = snapshot.l(RecipeHitsDetail.class);

                // Only this loader swaps the placeholder for the content, so the content shows as
                // soon as breakfast arrives, whatever the other three loaders return.
                contentLayout.setVisibility(View.VISIBLE);
                placeHolderLayout.setVisibility(View.GONE);
                // The conversion runs on the IO scheduler and the result is delivered on the main
                // thread, because the segment views may only be touched from the main thread.
                g_2.b(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .c(IoScheduler.io())
                        .i(MainScheduler.mainThread())
                        .f(new i_2<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            // The same checks run again after the thread hop, because the screen
                            // can go away while the conversion runs in the background.
                            if (!a1() || i0() == null) {
                              return;
                            }

                            proteinSegment.d(snapshots,"breakfast");
                          }

                          @Override
                          public void onCompleted() {}

                          // Conversion errors are dropped here and the segment keeps whatever it
                          // showed before.
                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .d(new FailureCallback() {
              @Override
              public void onFailure(Exception e) {

                AnalyticsLogger.logEvent("breakfast_recipe_failed",e.toString());
                System.out.println("error");
              }
            });
  }
  /**
   * Starts all four queries at once without waiting. Each callback fills only its own segment, so
   * the rows can fill in any order.
   */
  private void loadAllMeals() {
    loadBreakfast();
    loadLunch();
    loadSnacks();
    loadDinner();
  }

  /**
   * Fetches up to four recipes for the evening row, filtered by the chosen macro diet label and
   * the healthy-eating flag, and shows them in the dinner segment.
   */
  private void loadDinner(){

    FirebaseFirestore.f()
            .a(recipeCollectionName)
            .m(4L)
            .t("meal", "LUNCH")
            .s("dietLabels",macrosDiet)
            .t("is_healthy_eating","true")
            .f()
            .f(new OnSuccessCallback<x_2>() {
              @Override
              public void onSuccess(final x_2 snapshot) {
                if (!a1() || i0() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.l(RecipeHitsDetail.class);

                g_2.b(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .c(IoScheduler.io())
                        .i(MainScheduler.mainThread())
                        .f(new i_2<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!a1() || i0() == null) {
                              return;
                            }

                            // The list is reversed before it is shown, so this row lists the
                            // fetched recipes in the opposite order to the lunch row.
                            Collections.reverse(snapshots);
                            lowCarbSegment.d(snapshots,"dinner");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .d(new FailureCallback() {
              @Override
              public void onFailure(Exception e) {

                AnalyticsLogger.logEvent("dinner_recipe_failed",e.toString());
                System.out.println("error");
              }
            });
  }

  /**
   * Fetches up to four recipes filtered by meal, diet label and the healthy-eating flag, and shows
   * them in the lunch segment. A failure here is printed but not sent to analytics.
   */
  private void loadLunch(){

    FirebaseFirestore.f()
            .a(recipeCollectionName)
            .m(4L)
            .t("meal", "LUNCH")
            .s("dietLabels",macrosDiet)
            .t("is_healthy_eating","true")
            .f()
            .f(new OnSuccessCallback<x_2>() {
              @Override
              public void onSuccess(final x_2 snapshot) {
                if (!a1() || i0() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.l(RecipeHitsDetail.class);

                g_2.b(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .c(IoScheduler.io())
                        .i(MainScheduler.mainThread())
                        .f(new i_2<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!a1() || i0() == null) {
                              return;
                            }

                            lowFatSegment.d(snapshots,"lunch");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .d(new FailureCallback() {
              @Override
              public void onFailure(Exception e) {
                System.out.println("error");
              }
            });
  }

  /**
   * Fetches up to four snack recipes flagged as healthy eating, with no diet label filter, and
   * shows them in the snack segment.
   */
  private void loadSnacks(){

    FirebaseFirestore.f()
            .a(recipeCollectionName)
            .m(4L)
            .t("is_snack", "true")
            .t("is_healthy_eating","true")
            .f()
            .f(new OnSuccessCallback<x_2>() {
              @Override
              public void onSuccess(final x_2 snapshot) {
                if (!a1() || i0() == null) {
                  return;
                }

                final List<RecipeHitsDetail> recipeHits = snapshot.l(RecipeHitsDetail.class);

                g_2.b(new Callable<List<RecipeHitsForFragment>>() {
                  @Override
                  public List<RecipeHitsForFragment> call() throws Exception {
                    return toRecipeFragments(recipeHits);
                  }
                })
                        .c(IoScheduler.io())
                        .i(MainScheduler.mainThread())
                        .f(new i_2<List<RecipeHitsForFragment>>() {
                          @Override
                          public void onNext(final List<RecipeHitsForFragment> snapshots) {

                            if (!a1() || i0() == null) {
                              return;
                            }

                            highFiberSegment.d(snapshots,"snack");
                          }

                          @Override
                          public void onCompleted() {}

                          @Override
                          public void onError(Throwable e) {}
                        });
              }
            })
            .d(new FailureCallback() {
              @Override
              public void onFailure(Exception e) {

                AnalyticsLogger.logEvent("snack_recipe_failed",e.toString());
                System.out.println("error");
              }
            });

  }

  private String recipeCollectionName = "recipe_data_healthy_diet";
  private Activity activity;
  private LinearLayout placeHolderLayout;
  private LinearLayout contentLayout;
  private String tag;

  @Override
  public void L1() {
    super.L1();
    // Sets the status bar colour again here, so this screen keeps its green bar even if another
    // screen changed it while this one was hidden.
    p2().getWindow().setStatusBarColor(L0().getColor(R.color.greenA700));
  }

  @Override
  public void m1(Activity activity) {
    super.m1(activity);
    this.activity = activity;
  }

  @Override
  public void n1(Context context) {
    super.n1(context);
    // Tracking is created when the fragment attaches and started only when it is enabled. y1 stops
    // it under the same check.
    sessionHelper = new ScreenTracker(i0(), "RecipeFragmentNew");

    if (sessionHelper.isEnabled()) {
      sessionHelper.start();
    }
  }

  @Override
  public void q1(Bundle savedInstanceState) {
    super.q1(savedInstanceState);
    // Turns on this fragment's options menu, but I1 leaves the menu empty, so no items are added.
    B2(true);
    AppInitializer.init(i0());
  }
  @Override public void I1(Menu menu) {}

  @Override
  public View u1(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    rootView = inflater.inflate(R.layout.recipe_fragment, null);

    AppInitializer.init(i0());
    p2().getWindow().setStatusBarColor(L0().getColor(R.color.greenA700));
    AnalyticsLogger.logEvent("recipe_fragment","recipe_fragment");
    p2().setTheme(R.style.AppThemeRed);
    foodType = Prefs.getFoodType(p2());

    // Maps the stored macros index to the diet label used by the dinner and lunch queries. Any
    // index not listed here keeps the default "Balanced", so for example index 1 gives "Balanced".
    int macrosIndex = Prefs.getMacrosIndex(p2());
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

    // Only an empty string falls back to "vegetarian"; a null food type stays null.
    if (foodType != null && foodType.equals("")) {
      foodType = "vegetarian";
    }

    proteinSegment = rootView.findViewById(R.id.horizontal_segment_view_protein);
    proteinSegment.setMealType("breakfast");
    lowFatSegment = rootView.findViewById(R.id.horizontal_segment_view_low_fat);
    lowFatSegment.setMealType("lunch");
    highFiberSegment = rootView.findViewById(R.id.horizontal_segment_view_high_fibor);
    highFiberSegment.setMealType("snack");
    lowCarbSegment = rootView.findViewById(R.id.horizontal_segment_view_low_carb);
    lowCarbSegment.setMealType("dinner");

    // Each segment gets its activity and meal type before any query starts, because loadAllMeals
    // below fills the segments.
    proteinSegment.setActivity(i0());
    highFiberSegment.setActivity(i0());
    lowFatSegment.setActivity(i0());
    lowCarbSegment.setActivity(i0());

    placeHolderLayout = rootView.findViewById(R.id.place_holder_layout);
    contentLayout = rootView.findViewById(R.id.content_layout);

    // A "tag" argument, if given, wins over the default built below.
    if(n0()!=null){
      if(n0().getString("tag")!=null){
        tag = n0().getString("tag");
      }
    }

    // The default tag is today's date plus the breakfast suffix, for example
    // "2024-03-05$Breakfast". The same tag goes to all four segments and to every see-all screen.
    if(tag==null){
      Date date = new Date();
      SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
      String daTe = sdf.format(date);
      tag = daTe+"$"+"Breakfast";
    }

    proteinSegment.setTag(tag);
    lowFatSegment.setTag(tag);
    highFiberSegment.setTag(tag);
    lowCarbSegment.setTag(tag);

    final View favRecipe = rootView.findViewById(R.id.fav_recipe);
    favRecipe.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        // This reuses the host activity's own intent with a new target class, so its extras travel
        // on to the favourites screen.
        if (p2() != null) {
          if (p2().getIntent() != null) {
            Intent intent = p2().getIntent();
            intent.setClass(i0(), FavoriteRecipeActivity.class);
            M2(intent);
          }
        }
      }
    });

    final View shoppingList = rootView.findViewById(R.id.shopping_list_recipes);
    shoppingList.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {

        Intent intent = new Intent(i0(),ShoppingListActivity.class);
        M2(intent);
      }
    });


    // These reads need an arguments bundle. Unlike the tag lookup above, nothing here checks for a
    // missing bundle.
    String mealDay = n0().getString("selected_day");
    String dietType = n0().getString("diet_type");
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

    // Diet type is passed again with the date, so it is set whenever either a day or a date is
    // given.
    String mealDate = n0().getString("selected_date");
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

    // The loaders start only after every segment and layout field is assigned, because their
    // callbacks use them.
    loadAllMeals();

    rootView.findViewById(R.id.see_all_breakfast).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AnalyticsLogger.logEvent("cardview_see_all_breakfast_clicked","");
        // Reuses and changes the host activity's intent, so extras set here stay on that intent
        // and carry into later launches from it.
        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","breakfast");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);

        M2(intent);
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
        M2(intent);
      }
    });

    rootView.findViewById(R.id.see_all_lunch).setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {

        AnalyticsLogger.logEvent("cardview_see_all_breakfast_clicked","");
        Intent intent = activity.getIntent();
        intent.setClass(activity, NewRecipeActivity.class);
        intent.putExtra("type_of_recipe","lunch");
        intent.putExtra("tag",tag);
        intent.putExtra("is_search_with_query",false);
        intent.putExtra("is_meal_type",true);
        intent.putExtra("is_diet", false);
        intent.putExtra("is_filter",false);
        M2(intent);
      }
    });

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
        M2(intent);
      }
    });

    final View close = rootView.findViewById(R.id.close);
    close.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        // Pops the back stack only when there is a manager to pop it with.
        if(x0()!=null){
          x0().W0();
        }
      }
    });

    return rootView;

  }

  @Override
  public void y1() {
    super.y1();

    // Stops tracking only when it was enabled, matching the start in n1. This relies on n1 having
    // run first, so that sessionHelper is set.
    if(sessionHelper.isEnabled()) {
      sessionHelper.stop();
    }
  }
}
