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
import androidx.core.view.d0_2;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.di.AppInjectorMarker;

import analytics.AppInitializer;
import analytics.DividerDecoration;
import analytics.ItemClickListener;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.jalrorex.diety.R;
import com.jalrorex.healthydiet.activities.RecipeDetailActivity;
import com.jalrorex.healthydiet.activities.SearchFoodItemActivity;
import com.jalrorex.healthydiet.model.Hits;
import com.jalrorex.healthydiet.presentar.SearchHitsPresenter;

import java.util.List;

import javax.inject.Inject;

/**
 * Grid of saved recipes loaded through the presenter; search opens the recipe search screen with
 * this fragment's tag.
 */
public class SavedRecipesFragment extends Fragment implements AppInjectorMarker, SearchHitsPresenter.SearchHitsView, ItemClickListener {
    private RecyclerView recipeRecyclerView;
    private List<Hits> recipeHits;
    @Inject
    SearchHitsPresenter recipePresenter;

    @Override
    public void q1(Bundle savedInstanceState) {
        super.q1(savedInstanceState);
        AppInitializer.init(i0());

    }

    @Nullable
    @Override
    public View u1(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.saved_recipe_layout, null);
        Toolbar toolbar = (Toolbar) rootView.findViewById(R.id.toolbar);
        toolbar.setTitle(L0().getString(R.string.my_recipe));
        final Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.SCREEN_NAME, this.getClass().getSimpleName());
        bundle.putString(FirebaseAnalytics.Param.SCREEN_CLASS, this.getClass().getSimpleName());
        FirebaseAnalytics.getInstance(i0()).logEvent(FirebaseAnalytics.Event.SCREEN_VIEW, bundle);
        recipeRecyclerView = (RecyclerView) rootView.findViewById(R.id.saved_recipe_recyclerview);
        setupGrid(recipeRecyclerView, i0());
        recipePresenter.attachView(this);
        // Requests the "favorite" and "veg" hits; results arrive through showHits.
        recipePresenter.loadHits("favorite","veg");
        rootView.findViewById(R.id.search).setOnClickListener(this::openSearch);

        return rootView;
    }

    private void openSearch(View v) {
        Intent intent = new Intent(i0(), SearchFoodItemActivity.class);
        intent.putExtra("type_of_recipe", "Recipe");
        // Requires fragment arguments; with none, n0() throws before the search opens.
        intent.putExtra("tag", n0().getString("tag"));
        M2(intent);
    }


    public void setupGrid(final RecyclerView recyclerView, Context context) {
        recyclerView.setHasFixedSize(false);
        // Two columns; click positions are indexes into recipeHits.
        GridLayoutManager mLayoutManager = new GridLayoutManager(context, 2);
        recyclerView.setLayoutManager(mLayoutManager);
        recyclerView.h(new DividerDecoration(context, LinearLayout.VERTICAL));
        recyclerView.setItemAnimator(new androidx.recyclerview.widget.c_2());
    }

    @Override
    public void showHits(List<Hits> hits) {
    }

    @Override
    public void onRecipeClick(View v, int position, ImageView imageView) {
        final Bundle bundle = new Bundle();
        bundle.putSerializable("recipe", recipeHits.get(position).getRecipe());
        bundle.putSerializable("hits", recipeHits.get(position));

        bundle.putString("Image_name", d0_2.O(imageView));
        bundle.putString("tag", n0().getString("tag"));
        Intent intent = new Intent(i0(), RecipeDetailActivity.class);
        intent.putExtras(bundle);
        // The image transition name is used both in the bundle and as the shared-element name.
        N2(intent, androidx.core.app.c_2.a(i0(), imageView, d0_2.O(imageView)).b());
    }

}
