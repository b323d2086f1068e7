package analytics;

import android.content.Context;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

/**
 * Page transformer for a carousel of cards: the page in the middle is full size, its neighbours
 * shrink and fade as they move away from it.
 */
public class PagerTransformer implements ViewPager.PageTransformer {

    private static final float MIN_SCALE = 0.85f;
    private static final float MIN_ALPHA = 0.5f;

    public PagerTransformer(Context context) {
    }

    @Override
    public void transformPage(View page, float position) {
        // Pages a full page or more away are clamped at 85% size and half opacity.
        float distance = Math.min(Math.abs(position), 1f);
        // Example: at position -0.5 the distance is 0.5, giving scale 0.925 and alpha 0.75.
        float scale = 1f - (1f - MIN_SCALE) * distance;
        page.setScaleX(scale);
        page.setScaleY(scale);
        page.setAlpha(1f - (1f - MIN_ALPHA) * distance);
    }
}
