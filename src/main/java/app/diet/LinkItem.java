package app.diet;

/**
 * Link model mapped from the JSON keys "href" and "title".
 */
public class LinkItem {
    @pa.c_2("href")
    public String href;

    @pa.c_2("title")
    public String title;

    public String getHref() {
        return this.href;
    }

    public String getTitle() {
        return this.title;
    }
}
