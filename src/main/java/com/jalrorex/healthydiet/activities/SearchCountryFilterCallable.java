/*
 * Callable run on an io thread that filters the activity's country list by the watcher's current
 * search text.
 */
package com.jalrorex.healthydiet.activities;

import java.util.List;
import java.util.concurrent.Callable;

class SearchCountryFilterCallable implements Callable<List<String>> {

    final SearchCountryTextWatcher watcher;

    SearchCountryFilterCallable(SearchCountryTextWatcher watcher) {
        this.watcher = watcher;
    }

    @Override
    public List<String> call() throws Exception {
        // Reads the text at run time, so it filters by the latest input, not by the text that
        // started the run.
        return watcher.activity.filterCountries(watcher.searchField.getText().toString());
    }
}
