package math;

/**
 * Rounds a fractional picker value to the nearest whole unit (for example 7.6 inches to 8).
 */
public class RoundingUtils {

    public static int round(float value) {
        // Halves round up, toward positive infinity: 7.5 gives 8, and -7.5 gives -7.
        return Math.round(value);
    }
}
