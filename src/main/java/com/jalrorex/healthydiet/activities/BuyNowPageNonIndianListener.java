package com.jalrorex.healthydiet.activities;

import adapter.PlanAdapter;

/**
 * Plan selection listener that keeps a fixed reference to its activity. The reference lives as
 * long as the listener.
 */
public final class BuyNowPageNonIndianListener implements PlanAdapter.PlanSelectionListener {
    public final BuyNowPageNonIndianActivity activity;

    public BuyNowPageNonIndianListener(BuyNowPageNonIndianActivity activity) {
        this.activity = activity;
    }

}
