// Stand-in for SegmentedButton's SegmentedButtonGroup (com.addisonelliott:SegmentedButton is not
// served): a row of buttons (its child views) of which one is selected. Tapping a child selects its
// position; a change of position is reported to the listener, as the real group does.
package com.addisonelliott.segmentedbutton;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

public class SegmentedButtonGroup extends LinearLayout {
    public interface OnPositionChangedListener {
        void onPositionChanged(int position);
    }

    private int mPosition = 0;
    private OnPositionChangedListener mListener;

    public SegmentedButtonGroup(Context context) {
        super(context);
    }

    public SegmentedButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        child.setOnClickListener(v -> setPosition(indexOfChild(v), true));
        updateSelection();
    }

    public int getPosition() {
        return mPosition;
    }

    /** Selects the button at position; the listener hears of it when the position changes. */
    public void setPosition(int position, boolean animate) {
        // animate is ignored here; the library animates the change when it is true.
        if (position < 0 || (getChildCount() > 0 && position >= getChildCount()) || position == mPosition) return;
        mPosition = position;
        updateSelection();
        if (mListener != null) mListener.onPositionChanged(position);
    }

    public void setOnPositionChangedListener(OnPositionChangedListener listener) {
        mListener = listener;
    }

    private void updateSelection() {
        for (int i = 0; i < getChildCount(); i++) getChildAt(i).setSelected(i == mPosition);
    }
}
