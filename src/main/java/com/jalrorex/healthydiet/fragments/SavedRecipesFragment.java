/*
 * Shows saved recipes in a two-column grid and opens a recipe's detail screen when a cell is
 * tapped. On view creation it logs a screen view, registers itself with the injected
 * SearchHitsPresenter and asks it for hits with the arguments favorite and veg, with results
 * returned through showHits. The tag fragment argument is forwarded both to the search screen and
 * to the recipe detail screen.
 */
package com.jalrorex.healthydiet.fragments;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.view.ViewCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import androidx.recyclerview.widget.DividerItemDecoration;
import analytics.ItemClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.SearchFoodItemActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.presentar.SearchHitsPresenter;

import java.util.List;

import javax.inject.Inject;

public class SavedRecipesFragment extends Fragment implements AppInjectorMarker, SearchHitsPresenter.SearchHitsView, ItemClickListener {
    private RecyclerView recipeRecyclerView;
    /**
     * List that onItemClick indexes by adapter position to find the tapped recipe.
     */
    private List<Hits> recipeHits;
    @Inject
    SearchHitsPresenter recipePresenter;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AppInitializer.init(getActivity());

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saved_recipe_layout, null);
        Toolbar toolbar = rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(getResources().getString(R.string.my_recipe));
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(getActivity()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        recipeRecyclerView = rootView.findViewById(R.id.saved_recipe_recyclerview);
        setupGrid(recipeRecyclerView, getActivity());
        // The listener is set before the request so the presenter has a view for its result
        // callback.
        recipePresenter.setListener(this);
        recipePresenter.searchHits("favorite","veg");
        rootView.findViewById(R.id.search).setOnClickListener(this::openSearch);

        return rootView;
    }

    private void openSearch(View v) {
        // Opens the search screen in recipe mode through type_of_recipe.
        Intent intent = new Intent(getActivity(), SearchFoodItemActivity.class);
        intent.putExtra("type_of_recipe", "Recipe");
        // Requires fragment arguments; with none, getArguments() throws before the search opens.
        intent.putExtra("tag", getArguments().getString("tag"));
        startActivity(intent);
    }


    /**
     * Two columns with a vertical-orientation divider, which draws a horizontal line below each
     * item.
     */
    public void setupGrid(final RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.addItemDecoration(new DividerItemDecoration(context, LinearLayout.VERTICAL));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.DefaultItemAnimator());
    }

    @Override
    public void showHits(List<Hits> hits) {
    }

    @Override
    public void onItemClick(View v, int position, ImageView imageView) {
        // Builds a fresh Intent carrying the recipe, its hits entry, the image's transition name
        // and the tag; the same transition name drives the shared-element animation.
        final Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipeHits.get(position).getRecipe());
        bundle.putSerializable("hits", recipeHits.get(position));

        bundle.putString("Image_name", ViewCompat.getTransitionName(imageView));
        // Like openSearch, this needs fragment arguments to be present.
        bundle.putString("tag", getArguments().getString("tag"));
        Intent intent = new Intent(getActivity(), RecipeDetailActivity.class);
        intent.putExtras(bundle);
        startActivity(intent, androidx.core.app.ActivityOptionsCompat.makeSceneTransitionAnimation(getActivity(), imageView, ViewCompat.getTransitionName(imageView)).toBundle());
    }

}
