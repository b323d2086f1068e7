package com.jalrorex.healthydiet.utils;

/**
 * Text clean-up for typed values.
 */
public class StringUtils {

    /** Trims the text and writes a decimal comma as a point ("12,5 " gives "12.5"). */
    public static String clean(String text) {
        // A null text throws NullPointerException.
        return text.trim().replace(',', '.');
    }
}
