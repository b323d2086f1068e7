/*
 * Holds four Google Play Billing SkuDetails objects in separate slots, each read and written only
 * through its own getter and setter pair, with no logic linking them.
 */
package com.jalrorex.healthydiet.model;

import com.android.billingclient.api.SkuDetails;

import java.io.Serializable;

public class MySkuDetails implements Serializable {

    /**
     * Every slot stays null until its setter runs, so readers must check for null; nothing checks
     * that a stored SkuDetails matches the period its slot names.
     */
    private SkuDetails mHalfYearlySkuDetail;
    private SkuDetails mMonthlySkuDetails;
    private SkuDetails mThreeMonthlySkuDetails;
    private SkuDetails mYearlySkuDetail;

    public SkuDetails getmHalfYearlySkuDetail() {
        return mHalfYearlySkuDetail;
    }

    public SkuDetails getmMonthlySkuDetails() {
        return mMonthlySkuDetails;
    }

    public SkuDetails getmThreeMonthlySkuDetails() {
        return mThreeMonthlySkuDetails;
    }

    public SkuDetails getmYearlySkuDetail() {
        return mYearlySkuDetail;
    }

    public void setmHalfYearlySkuDetail(SkuDetails mHalfYearlySkuDetail) {
        this.mHalfYearlySkuDetail = mHalfYearlySkuDetail;
    }

    public void setmMonthlySkuDetails(SkuDetails mMonthlySkuDetails) {
        this.mMonthlySkuDetails = mMonthlySkuDetails;
    }

    public void setmThreeMonthlySkuDetails(SkuDetails mThreeMonthlySkuDetails) {
        this.mThreeMonthlySkuDetails = mThreeMonthlySkuDetails;
    }

    public void setmYearlySkuDetail(SkuDetails mYearlySkuDetail) {
        this.mYearlySkuDetail = mYearlySkuDetail;
    }


}
