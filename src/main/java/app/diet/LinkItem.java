/*
 * Gson-mapped link entry: the JSON "href" and "title" keys fill the two public fields, which the
 * getters return unchanged.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class LinkItem {
    @SerializedName("href")
    public String href;

    @SerializedName("title")
    public String title;

    public String getHref() {
        return this.href;
    }

    public String getTitle() {
        return this.title;
    }
}
