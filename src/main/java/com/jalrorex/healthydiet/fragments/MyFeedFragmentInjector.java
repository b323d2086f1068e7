/*
 * Two independent static setters fill a MyFeedFragment's fields: an ExercisePresenter goes to
 * dataPresenter and a MyFeedPresenter to feedPresenter. Call order does not matter, and a repeat
 * call replaces the value.
 */
package com.jalrorex.healthydiet.fragments;

import com.jalrorex.healthydiet.presentar.ExercisePresenter;
import com.jalrorex.healthydiet.presentar.MyFeedPresenter;

public final class MyFeedFragmentInjector {
    public static void injectFeedContract(MyFeedFragment receiver,
                                          ExercisePresenter dataPresenter) {
        receiver.dataPresenter = dataPresenter;
    }

    public static void injectPresenter(MyFeedFragment receiver,
                                       MyFeedPresenter feedPresenter) {
        receiver.feedPresenter = feedPresenter;
    }
}
