/*
 * Holds the text, image reference, date strings, points and enabled flag of a promotional card,
 * each read and written through its own getter and setter.
 */
package app.diet;

public class PromoCard {
    /**
     * Field and accessor names keep their underscores, as in getBtn_label, so code that reaches
     * them by name must use that exact spelling.
     */
    private String btn_label;
    private String date_label;
    private String description;
    /**
     * enabled starts as false, so a card built with the no-arg constructor stays disabled until
     * setEnabled(true) is called.
     */
    private boolean enabled;
    /**
     * Dates are plain strings; this class does no parsing and no check that start_date comes
     * before end_date.
     */
    private String end_date;
    private String image;
    /**
     * points is a String, not a number, so arithmetic on it needs parsing first.
     */
    private String points;
    private String start_date;
    private String subheading;
    private String title;

    public PromoCard() {
    }

    public String getBtn_label() {
        return btn_label;
    }

    public String getDate_label() {
        return date_label;
    }

    public String getDescription() {
        return description;
    }

    public String getEnd_date() {
        return end_date;
    }

    public String getImage() {
        return image;
    }

    public String getPoints() {
        return points;
    }

    public String getStart_date() {
        return start_date;
    }

    public String getSubheading() {
        return subheading;
    }

    public String getTitle() {
        return title;
    }

    public boolean isEnabled() {
        return enabled;
    }

    public void setBtn_label(String btn_label) {
        this.btn_label = btn_label;
    }

    public void setDate_label(String date_label) {
        this.date_label = date_label;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public void setEnd_date(String end_date) {
        this.end_date = end_date;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public void setPoints(String points) {
        this.points = points;
    }

    public void setStart_date(String start_date) {
        this.start_date = start_date;
    }

    public void setSubheading(String subheading) {
        this.subheading = subheading;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
