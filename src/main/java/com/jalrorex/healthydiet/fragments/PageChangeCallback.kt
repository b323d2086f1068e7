package com.jalrorex.healthydiet.fragments

import androidx.viewpager2.widget.ViewPager2

/**
 * ViewPager2 callback that passes the page to the dashboard.
 */
class PageChangeCallback(
    private val fragment: DashboardFragment
) : ViewPager2.OnPageChangeCallback() {

    /**
     * Every page change is passed to the dashboard, so its current page always matches the
     * pager's.
     */
    override fun onPageSelected(position: Int) {
        super.onPageSelected(position)

        fragment.currentPage = position
    }
}
