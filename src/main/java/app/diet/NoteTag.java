/*
 * Holds a notes string and a tag string, both null until set; the class neither checks nor links
 * them.
 */
package app.diet;

public class NoteTag {
    private String notes;
    private String tag;

    public String getNotes() {
        return this.notes;
    }

    public String getTag() {
        return this.tag;
    }

    public void setNotes(String notes) {
        this.notes = notes;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
