/*
 * ViewPager2 adapter with a fixed eleven pages, each a ReviewFragment created from its position.
 */
package com.jalrorex.healthydiet.fragments;

import androidx.fragment.app.Fragment;
import androidx.viewpager2.adapter.FragmentStateAdapter;

public class InfoPagerAdapter extends FragmentStateAdapter
{
    public InfoPagerAdapter(androidx.fragment.app.FragmentActivity fragmentActivity) {
        super(fragmentActivity);
    }

    @Override
    public Fragment createFragment(int position) {
        return ReviewFragment.newInstance(position);
    }

    @Override
    public int getItemCount() {
        // Positions 0 to 10 are passed to ReviewFragment.newInstance.
        return 11;
    }
}
