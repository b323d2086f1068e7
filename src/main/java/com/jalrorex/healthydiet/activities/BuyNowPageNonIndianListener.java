/*
 * FeatureAdapter click listener that keeps a final reference to the BuyNowPageNonIndianActivity
 * passed to its constructor, fixed once it is set.
 */
package com.jalrorex.healthydiet.activities;

import adapters2.FeatureAdapter;

public final class BuyNowPageNonIndianListener implements FeatureAdapter.FeatureClickListener {
    public final BuyNowPageNonIndianActivity activity;

    public BuyNowPageNonIndianListener(BuyNowPageNonIndianActivity activity) {
        this.activity = activity;
    }

}
