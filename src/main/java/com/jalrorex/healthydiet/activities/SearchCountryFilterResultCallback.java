/*
 * Receives each filtered list on the main thread and shows it through the activity.
 */
package com.jalrorex.healthydiet.activities;

import java.util.List;

import rx.functions.Action1;

class SearchCountryFilterResultCallback implements Action1<List<String>> {

    final SearchCountryTextWatcher watcher;

    SearchCountryFilterResultCallback(SearchCountryTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public void call(List<String> list) {
        watcher.activity.showCountries(list);
    }
}
