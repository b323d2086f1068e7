/*
 * Holds a private ServingItem list, which is null after construction and has no accessors.
 */
package app.diet;

import com.jalrorex.healthydiet.model.SelroBex.ServingItem;

import java.util.List;

public class ServingList {

    private List<ServingItem> serving;

    public ServingList() {
    }
}
