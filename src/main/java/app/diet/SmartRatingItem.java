/*
 * Pairs a text item with a flag marking it as a caution; both can be changed after construction.
 */
package app.diet;

public class SmartRatingItem {
    public String item;
    public boolean isCautions;

    public SmartRatingItem(String item, boolean isCautions) {
        this.item = item;
        this.isCautions = isCautions;
    }
    public String getItem() {
        return item;
    }

    public boolean isCautions() {
        return isCautions;
    }

    /**
     * The setter drops the "is" prefix from its name but writes the same isCautions field.
     */
    public void setCautions(boolean cautions) {
        isCautions = cautions;
    }

    public void setItem(String item) {
        this.item = item;
    }
}
