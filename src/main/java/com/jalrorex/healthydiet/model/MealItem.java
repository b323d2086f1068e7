/*
 * Serializable meal entry with a title, description, image as a boxed Integer that may be null,
 * and a query string, all filled by the constructor.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

public class MealItem implements Serializable{
    public String title;
    public String description;
    public Integer image;
    public String query;

    public MealItem(String title, String description, Integer image, String query) {
        this.title = title;
        this.description = description;
        this.image = image;
        this.query= query;
    }

}
