package com.jalrorex.healthydiet.activities;

import java.util.List;
import java.util.concurrent.Callable;

class SearchCountryActivity$SearchTextWatcher$FilterCallable implements Callable<List<String>> {

    final SearchCountryActivity$SearchTextWatcher watcher;

    SearchCountryActivity$SearchTextWatcher$FilterCallable(SearchCountryActivity$SearchTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public List<String> call() throws Exception {
        return watcher.activity.filterCountries(watcher.searchField.getText().toString());
    }
}
