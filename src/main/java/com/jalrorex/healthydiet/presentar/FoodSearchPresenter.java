package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;

import javax.inject.Inject;

import background.BackgroundSchedulers;
import foodsearch.FoodSearchResponse;
import mainthread.MainThreadSchedulers;
import retrofit2.Response;
import rx.d_2;

public class FoodSearchPresenter {
    private FoodSearchView view;
    private ApiInterface api;

    @Inject
    public FoodSearchPresenter(ApiInterface api) {
        this.api = api;
    }

    /**
     * The limit argument is not passed to the API.
     */
    public void searchFoods(String query, int limit) {
        api.searchFoods(query).f(MainThreadSchedulers.mainThread()).r(BackgroundSchedulers.io()).n(new d_2<Response<FoodSearchResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                e.printStackTrace();
            }

            @Override
            public void onNext(Response<FoodSearchResponse> foodSearchResponse) {
                // Non-200 responses are dropped without a callback, so the view gets no sign of
                // failure.
                if (foodSearchResponse.code() == 200) {
                    view.showSearchResults(foodSearchResponse.body());
                }
            }
        });
    }

    public void attachView(FoodSearchView view) {
        this.view = view;
    }

    public interface FoodSearchView {
        void showSearchResults(FoodSearchResponse response);
    }
}
