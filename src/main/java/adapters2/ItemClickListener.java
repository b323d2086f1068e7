package adapters2;

/**
 * Receives the position of the tapped item in a chip or option list.
 */
public interface ItemClickListener {
    /**
     * Called once per tap, with the tapped item's position in the list.
     */
    void onItemClick(int position);
}
