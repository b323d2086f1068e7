/*
 * Pairs one Hits value with a list of saved integer indexes and a public key counter that starts
 * at 0.
 */
package app.diet;

import com.jalrorex.healthydiet.model.Hits;

import java.util.List;

public class HitsSelection {
    private Hits hits;
    /**
     * Null until setSavedIndexList runs; the list passed in is stored as the same reference.
     */
    private List<Integer> savedIndexList;
    public int key = 0;

    public HitsSelection() {
    }

    public Hits getHits() {
        return hits;
    }

    public List<Integer> getSavedIndexList() {
        return savedIndexList;
    }

    public void setHits(Hits hits) {
        this.hits = hits;
    }

    public void setSavedIndexList(List<Integer> savedIndexList) {
        this.savedIndexList = savedIndexList;
    }
}
