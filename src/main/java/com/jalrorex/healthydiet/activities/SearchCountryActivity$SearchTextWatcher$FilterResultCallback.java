package com.jalrorex.healthydiet.activities;

import java.util.List;

import rx.functions.Action1;

class SearchCountryActivity$SearchTextWatcher$FilterResultCallback implements Action1<List<String>> {

    final SearchCountryActivity$SearchTextWatcher watcher;

    SearchCountryActivity$SearchTextWatcher$FilterResultCallback(SearchCountryActivity$SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    /**
     * Runs on the main thread and replaces the adapter with the filtered list.
     */
    @Override
    public void call(List<String> list) {
        watcher.activity.showCountries(list);
    }
}
