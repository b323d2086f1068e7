/*
 * Feeds a pager six pages, each a new ScreenSlideFragment built for its position; the state-saving
 * base class can destroy off-screen pages and later recreate them through getItem.
 */
package adapters2;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.jalrorex.healthydiet.fragments.ScreenSlideFragment;

public class MainPagerAdapter extends FragmentStatePagerAdapter {

    public MainPagerAdapter(FragmentManager fm) {
        super(fm);
    }

    @Override
    public Fragment getItem(int position) {
        return ScreenSlideFragment.newInstance(position);
    }

    @Override
    public int getCount() {
        return 6;
    }
}
