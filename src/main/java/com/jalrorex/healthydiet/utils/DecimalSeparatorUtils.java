package com.jalrorex.healthydiet.utils;

/**
 * Normalizes decimal separators in numeric text.
 */
public class DecimalSeparatorUtils {

    /**
     * Replaces every comma with a dot.
     * @param value raw string input
     * @return string with '.' in place of ','
     */
    public static String normalizeDecimalSeparator(String value) {
        // replaceAll treats "," as a regex, which matches only a literal comma; a null value
        // throws.
        if (value.contains(",")) {
            value = value.replaceAll(",", ".");
        }
        return value;
    }

    public static String getValueInFormat(String value) {
        return normalizeDecimalSeparator(value);
    }

    public static String normalize(String value) {
        return normalizeDecimalSeparator(value);
    }
}
