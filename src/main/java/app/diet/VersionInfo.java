/*
 * Holds a version number and an update-required marker.
 */
package app.diet;

public class VersionInfo {
    /**
     * update_required is a String rather than a boolean, so callers must compare its text, and
     * version starts at 0.
     */
    private String update_required;
    private int version;

    public VersionInfo() {
    }

    public String getUpdate_required() {
        return update_required;
    }

    public int getVersion() {
        return version;
    }

    public void setUpdate_required(String update_required) {
        this.update_required = update_required;
    }

    public void setVersion(int version) {
        this.version = version;
    }
}
