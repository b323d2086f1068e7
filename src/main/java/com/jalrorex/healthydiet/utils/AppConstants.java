package com.jalrorex.healthydiet.utils;

/**
 * Values passed to the feedback and rating dialog.
 */
public class AppConstants {

    /**
     * Star rating from which the rating dialog sends the user to the store rather than to the
     * feedback form.
     */
    public static final int RATE_THRESOLD = 4;

    /**
     * FEEDBACK_TYPE and FEEDBACK_INFO share the value 0, so they cannot be told apart by value.
     */
    public static final int FEEDBACK_TYPE = 0;

    public static final int FEEDBACK_INFO = 0;
}
