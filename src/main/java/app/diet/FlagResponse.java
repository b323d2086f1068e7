/*
 * Carries one boolean flag with a getter and no setter; it is false by default.
 */
package app.diet;

public class FlagResponse {
    private boolean is_enabled;

    public FlagResponse() {
    }

    public boolean isIs_enabled() {
        return is_enabled;
    }
}
