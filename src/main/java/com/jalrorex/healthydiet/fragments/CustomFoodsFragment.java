/*
 * Lists the user's custom foods with one entry per case-insensitive name, and sends taps, edits
 * and deletions to other screens. onCreateView wires the views and registers the fragment as the
 * presenter's listener. onResume asks the presenter for foods, which arrive in showCustomFoods,
 * are deduplicated off the main thread in loadDistinctFoods, and are displayed by showFoods. The
 * deduplicated list is kept in customFoods, and adapter click positions index into it. A confirmed
 * delete goes to the presenter, and onFoodDeleted reloads the list the same way; meal mode hides
 * the per-item actions and the create button.
 */
package com.jalrorex.healthydiet.fragments;

import adapters2.SuggestionFoodAdapter;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Canvas;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.AddCustomFoodActivity;
import com.jalrorex.healthydiet.activities.AddCustomFoodIntoMealActivity;
import com.jalrorex.healthydiet.activities.FoodDetailCustomFoodActivity;
import com.jalrorex.healthydiet.activities.FoodDetailForCounterActivity;
import com.jalrorex.healthydiet.model.CustomFood;
import com.jalrorex.healthydiet.presentar.CustomFoodListPresenter;
import com.jalrorex.healthydiet.utils.LoadingHelper;

import app.di.AppInjectorMarker;

import java.util.ArrayList;
import java.util.List;
import java.util.TreeSet;
import java.util.concurrent.Callable;

import javax.inject.Inject;

import analytics.AnalyticsLogger;
import analytics.AppInitializer;
import analytics.CustomFoodClickListener;
import rx.Observer;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class CustomFoodsFragment extends Fragment implements AppInjectorMarker, CustomFoodListPresenter.CustomFoodListener, CustomFoodClickListener, SuggestionFoodAdapter.SuggestionActionListener {

    private RecyclerView recyclerView;
    /**
     * Deduplicated list last handed to the adapter, and null until the first load finishes;
     * because it is the same list the adapter shows, click positions index it directly.
     */
    private List<CustomFood> customFoods;
    /**
     * Read from the host intent's is_meal extra in onCreateView; when true, showFoods hides the
     * adapter's actions and the create button is removed.
     */
    private boolean isMealMode = false;
    @Inject
    public LoadingHelper prefs;
    @Inject
    public CustomFoodListPresenter presenter;
    private TextView recentLabel;
    private LinearLayout placeHolderLayout;
    private Button createFoodButton;


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so foods created or edited on other screens appear when the user
        // comes back.
        presenter.observeCustomFoods(this);
    }

    @Override
    public void onCustomFoodClick(final View view, int position, ImageView imageView) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("hints", null);
        bundle.putBoolean("food_from_saved", true);
        bundle.putString("food_name", customFoods.get(position).getCustomfood());
        AnalyticsLogger.logEvent("custom_food_clicked", customFoods.get(position).getCustomfood().toLowerCase());
        bundle.putSerializable("custom_food", customFoods.get(position));
        if (getActivity() != null) {
            if (getActivity().getIntent() != null) {
                Intent intent = getActivity().getIntent();
                if (getActivity().getIntent().getBooleanExtra("is_meal", false)) {
                    intent.setClass(getActivity(), AddCustomFoodIntoMealActivity.class);
                } else if (intent.getStringExtra("selected_day") != null) {
                    intent.setClass(getActivity(), FoodDetailForCounterActivity.class);
                } else {
                    intent.setClass(getActivity(), FoodDetailCustomFoodActivity.class);
                }
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void onEdit(CustomFood customFood) {
        Intent intent = new Intent(getActivity(), AddCustomFoodActivity.class);
        Bundle bundle = new Bundle();
        bundle.putSerializable("custom_food", customFood);
        bundle.putBoolean("is_edit", true);
        intent.putExtras(bundle);
        startActivity(intent);
    }

    @Override
    public void onDelete(String name) {
        showDeleteDialog(name);
    }

    /**
     * The dialog is created before the button listeners are set, so both lambdas can capture it
     * and dismiss it.
     */
    private void showDeleteDialog(final String name) {
        AlertDialog.Builder builder = new AlertDialog.Builder(requireActivity());
        LayoutInflater inflater = (LayoutInflater) requireActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View dialogView = inflater.inflate(R.layout.delete_food_dialog, null);
        Button delete = dialogView.findViewById(R.id.delete);
        Button no = dialogView.findViewById(R.id.no);
        builder.setView(dialogView);
        final AlertDialog dialog = builder.create();
        delete.setOnClickListener(v -> deleteFood(name, dialog,v));
        no.setOnClickListener(v -> dismissDialog(dialog,v));
        dialog.show();
    }
    private void deleteFood(final String name, final AlertDialog dialog, View view) {
        // The list is not refreshed here; the reload happens in onFoodDeleted.
        presenter.deleteCustomFood(name);
        dialog.dismiss();
    }

    private static void dismissDialog(final AlertDialog dialog, View view) {
        dialog.dismiss();
    }

    private void loadDistinctFoods(final List<CustomFood> foods) {
        // distinctByName runs on an IO thread and its result is delivered on the main thread,
        // where the views can be updated.
        Observable.fromCallable((Callable<List<CustomFood>>) () -> distinctByName(foods))
                  .observeOn(AndroidSchedulers.mainThread())
                  .subscribeOn(Schedulers.io())
                  .subscribe(new Observer<List<CustomFood>>() {
                      @Override
                      public void onCompleted() {

                      }

                      @Override
                      public void onError(Throwable e) {

                      }

                      @Override
                      public void onNext(List<CustomFood> customFoods) {
                          // The fragment may have been detached while deduplication ran; this
                          // check keeps a late result from touching views or a context it no
                          // longer has.
                          if (isAdded() && getActivity() != null) {
                              CustomFoodsFragment.this.customFoods = customFoods;
                              showFoods(CustomFoodsFragment.this.customFoods);
                          }

                      }
                  });
    }

    // Keeps the first food for each case-insensitive name, ordered by name.
    private List<CustomFood> distinctByName(List<CustomFood> customFoods) {
        // The first pass collects lowercased names into a sorted set and skips foods with a null
        // name. The second pass takes, for each name in sorted order, the earliest food that
        // matches it. Example: [Oats, apple, oats] gives the set {apple, oats} and the result
        // [apple, Oats].
        TreeSet<String> nameMap = new TreeSet<>();
        List<CustomFood> distinct = new ArrayList<>();
        for (int i = 0; i < customFoods.size(); i++) {
            CustomFood food = customFoods.get(i);
            if (food.getCustomfood() != null)
                nameMap.add(food.getCustomfood().toLowerCase());
        }
        List<String> uniqueNames = new ArrayList<>(nameMap);
        for (int i = 0; i < uniqueNames.size(); i++) {
            String name = uniqueNames.get(i);
            for (int j = 0; j < customFoods.size(); j++) {
                CustomFood o = customFoods.get(j);
                if (o.getCustomfood() != null) {
                    if (o.getCustomfood().toLowerCase().equals(name)) {
                        distinct.add(o);
                        break;
                    }
                }
            }
        }
        return distinct;
    }

    public void setupRecyclerView(RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        // Item offsets are still computed by DividerItemDecoration, so rows are separated by
        // spacing rather than a painted line.
        recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL) {
            // Draws nothing.
            @Override
            public void onDraw(Canvas c, RecyclerView parent, RecyclerView.State state) {

            }
        });
        recyclerView.setItemAnimator(new DefaultItemAnimator());
    }

    private void showFoods(List<CustomFood> foods) {
        // showCustomFoods hid this label, and it comes back only once a non-empty deduplicated
        // list is shown.
        if (foods.size() > 0) {
            recentLabel.setVisibility(View.VISIBLE);
        }
        // A new adapter replaces the previous one on every load.
        SuggestionFoodAdapter adapter = new SuggestionFoodAdapter(getActivity(), foods, true);
        if (isMealMode)
            adapter.hideActions();
        adapter.setClickListener(this);
        adapter.setActionListener(this);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onFoodDeleted() {
        // Asks the presenter for the list again, so the deleted food disappears.
        presenter.observeCustomFoods(this);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.initialize(getActivity());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflating with a null root means layout parameters from the XML root are not resolved
        // against a parent.
        View view = inflater.inflate(R.layout.my_custom_foods, null);
        recyclerView = view.findViewById(R.id.custom_food_recyclerview);
        // This must run before the create button and showFoods read isMealMode.
        if (getActivity().getIntent() != null) {
            isMealMode = getActivity().getIntent().getBooleanExtra("is_meal", false);
        }
        setupRecyclerView(recyclerView, requireActivity());
        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, getClass().getSimpleName());
        FirebaseAnalytics.getInstance(requireActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        recentLabel = view.findViewById(R.id.recent_label);
        placeHolderLayout = view.findViewById(R.id.place_holder_layout);
        createFoodButton = view.findViewById(R.id.create_food);
        // The presenter is attached before any list arrives. Data loading starts in onResume with
        // observeCustomFoods.
        presenter.setListener(this);
        createFoodButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AnalyticsLogger.logEvent("my_custom_create_new_clicked", "");
                if (getActivity() != null) {
                    if (getActivity().getIntent() != null) {
                        // Like item clicks, this reuses the host intent with its extras and
                        // changes only its target class.
                        Intent intent = getActivity().getIntent();
                        intent.setClass(getActivity().getApplicationContext(), AddCustomFoodActivity.class);
                        startActivity(intent);
                    }
                }
            }
        });
        if (isMealMode)
            createFoodButton.setVisibility(View.GONE);
        return view;
    }

    @Override
    public void onDetach() {
        super.onDetach();
    }

    @Override
    public void showCustomFoods(List<CustomFood> customFoods) {
        // The placeholder shows only when the raw list is empty; the recent label is hidden in
        // both cases and restored by showFoods after deduplication.
        if (isAdded() && getActivity() != null) {
            if (customFoods.size() > 0) {
                recentLabel.setVisibility(View.GONE);
                placeHolderLayout.setVisibility(View.GONE);
            } else {
                placeHolderLayout.setVisibility(View.VISIBLE);
                recentLabel.setVisibility(View.GONE);
            }
            loadDistinctFoods(customFoods);
        }

    }
}
