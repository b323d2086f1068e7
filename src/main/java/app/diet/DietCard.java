/*
 * Mutable holder for one diet card: a title and description, a protein/carb/fat percentage split,
 * the matching gram totals, and a flag for fasting cards. The class computes nothing and checks
 * nothing. A caller that fills the percentages must therefore also fill the totals, since neither
 * is derived from the other.
 */
package app.diet;

public class DietCard {
    /**
     * Percentages are whole ints with no range check, and nothing here forces the three to add up
     * to 100. A new card starts at 0 for each.
     */
    private int carbPercentage;
    private String desc;
    private int fatPercentage;
    /**
     * Defaults to false. Its accessor pair is isFastingCard/setFastingCard, so bean-style tools
     * see the property as fastingCard rather than isFastingCard.
     */
    private boolean isFastingCard;
    private int proteinPercentage;
    private String title;
    private int totalCarbNeeded;
    private int totalFatNeeded;
    private int totalProteinNeeded;

    public int getCarbPercentage() {
        return this.carbPercentage;
    }

    public String getDesc() {
        return this.desc;
    }

    public int getFatPercentage() {
        return this.fatPercentage;
    }

    public int getProteinPercentage() {
        return this.proteinPercentage;
    }

    public String getTitle() {
        return this.title;
    }

    public int getTotalCarbNeeded() {
        return this.totalCarbNeeded;
    }

    public int getTotalFatNeeded() {
        return this.totalFatNeeded;
    }

    public int getTotalProteinNeeded() {
        return this.totalProteinNeeded;
    }

    public boolean isFastingCard() {
        return this.isFastingCard;
    }

    public void setCarbPercentage(int carbPercentage) {
        this.carbPercentage = carbPercentage;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public void setFastingCard(boolean isFastingCard) {
        this.isFastingCard = isFastingCard;
    }

    public void setFatPercentage(int fatPercentage) {
        this.fatPercentage = fatPercentage;
    }

    public void setProteinPercentage(int proteinPercentage) {
        this.proteinPercentage = proteinPercentage;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setTotalCarbNeeded(int totalCarbNeeded) {
        this.totalCarbNeeded = totalCarbNeeded;
    }

    public void setTotalFatNeeded(int totalFatNeeded) {
        this.totalFatNeeded = totalFatNeeded;
    }

    public void setTotalProteinNeeded(int totalProteinNeeded) {
        this.totalProteinNeeded = totalProteinNeeded;
    }
}
