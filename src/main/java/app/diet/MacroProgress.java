package app.diet;

/**
 * One macro ring of the food detail screens: its title and its share in percent.
 */
public class MacroProgress {
    public String title;
    /**
     * progress is meant as a percentage, but the setter takes any int without clamping it to
     * 0..100.
     */
    public int progress;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }
}
