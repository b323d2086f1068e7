/*
 * Runs a food search through the API on the IO scheduler and shows the response body on the main
 * thread; only HTTP 200 responses reach the attached view.
 */
package com.jalrorex.healthydiet.presentar;

import com.jalrorex.healthydiet.api.ApiInterface;

import javax.inject.Inject;

import selrobex.FoodSearchResponse;
import retrofit2.Response;
import rx.Observer;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public class FoodSearchPresenter {
    private FoodSearchView view;
    private ApiInterface api;

    @Inject
    public FoodSearchPresenter(ApiInterface api) {
        this.api = api;
    }

    public void searchFoods(String query, int limit) {
        api.searchFoods(query).observeOn(AndroidSchedulers.mainThread()).subscribeOn(Schedulers.io()).subscribe(new Observer<Response<FoodSearchResponse>>() {
            @Override
            public void onCompleted() {

            }

            @Override
            public void onError(Throwable e) {
                // Network and parsing errors are only printed, and the view gets no callback.
                e.printStackTrace();
            }

            @Override
            public void onNext(Response<FoodSearchResponse> foodSearchResponse) {
                // Any other status code is dropped silently, so the view sees nothing for that
                // search.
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
