package adapters2;

/**
 * Listener notified when a list position is selected
 */
public interface OnPositionSelectedListener {

    //method used to handle a selected position
    public void onPositionSelected(int position);
}
