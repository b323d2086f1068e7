package com.jalrorex.healthydiet.model.wall;

import java.io.Serializable;

/**
 * A wall post: title, picture and HTML description.
 */
public class WallModal implements Serializable {
    private String title;
    private String image;
    private String desc;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    /**
     * Holds HTML, so a plain text view would show the tags as written.
     */
    public String getDesc() {
        return desc;
    }
}
