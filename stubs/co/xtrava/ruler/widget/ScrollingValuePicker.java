// Stand-in for ScrollingValuePicker (co.xtrava ruler, not served): a ruler scrolled sideways whose
// position (in pixels, one step per notch) is the picked value. When the position stops changing
// for the given delay, the listener gets it, as the real picker reports a finished scroll.
package co.xtrava.ruler.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

public class ScrollingValuePicker extends View {
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Paint mPaint = new Paint();
    private final float mStep;
    private int mScrollValue;
    private float mLastX;
    private Function1<? super Integer, Unit> mListener;
    private long mDelay;
    private final Runnable mReport = new Runnable() {
        @Override
        public void run() {
            if (mListener != null) mListener.invoke(mScrollValue);
        }
    };

    public ScrollingValuePicker(Context context) {
        this(context, null);
    }

    public ScrollingValuePicker(Context context, AttributeSet attrs) {
        super(context, attrs);
        mStep = 10 * context.getResources().getDisplayMetrics().density;
        mPaint.setColor(Color.DKGRAY);
    }

    /** The width of one notch of the ruler, in pixels. */
    public float getStep() {
        return mStep;
    }

    /** Scrolls the ruler to the given position. */
    public void setValue(float value) {
        moveTo(Math.round(value));
    }

    /** listener hears the position once it has stayed unchanged for delayMillis. */
    public void setOnScrollChangedListener(Function1<? super Integer, Unit> listener, long delayMillis) {
        mListener = listener;
        mDelay = delayMillis;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mLastX = event.getX();
                return true;
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_UP:
                moveTo(mScrollValue + Math.round(mLastX - event.getX()));
                mLastX = event.getX();
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    private void moveTo(int position) {
        int p = Math.max(0, position);
        if (p == mScrollValue) return;
        mScrollValue = p;
        invalidate();
        mHandler.removeCallbacks(mReport);
        mHandler.postDelayed(mReport, mDelay);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float offset = mScrollValue % mStep;
        for (float x = -offset; x < getWidth(); x += mStep) canvas.drawLine(x, 0, x, getHeight() / 3f, mPaint);
        canvas.drawLine(getWidth() / 2f, 0, getWidth() / 2f, getHeight() / 2f, mPaint);
    }
}
