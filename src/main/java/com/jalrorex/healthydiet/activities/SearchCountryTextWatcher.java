/*
 * A TextWatcher that starts a background filter of the activity's country list once the list has
 * loaded and the field holds text. SearchCountryFilterCallable does the filtering on an io thread
 * and SearchCountryFilterResultCallback shows the result on the main thread, both reaching the
 * activity and field through this watcher's fields.
 */
package com.jalrorex.healthydiet.activities;

import android.text.Editable;
import android.text.TextWatcher;
import android.widget.EditText;

import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

// Filters the loaded country list in the background while the search text changes
class SearchCountryTextWatcher implements TextWatcher {

    final SearchCountryActivity activity;
    final EditText searchField;

    SearchCountryTextWatcher(SearchCountryActivity activity, EditText edittext) {
        this.activity = activity;
        searchField = edittext;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Nothing happens while the countries are still loading or the field is empty, so clearing
        // the search leaves the last filtered list on screen.
        if (activity.countries != null && activity.countries.size() > 0 && searchField.getText().toString().length() > 0) {
            Observable.fromCallable(new SearchCountryFilterCallable(this))
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribeOn(Schedulers.io())
                    .subscribe(new SearchCountryFilterResultCallback(this));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charsequence, int start, int count, int after) {
    }

    @Override
    public void onTextChanged(CharSequence charsequence, int start, int before, int count) {
    }
}
