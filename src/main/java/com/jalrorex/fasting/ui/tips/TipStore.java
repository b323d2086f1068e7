package com.jalrorex.fasting.ui.tips;

import java.util.ArrayList;

import app.diet.StepRecord;

public final class TipStore {
    private static final ArrayList<StepRecord> tipItems = new ArrayList();
    private static final ArrayList<String> tipTitles = new ArrayList();
    private static final ArrayList<Integer> tipIds = new ArrayList();

    public static final ArrayList<StepRecord> getTipItems() {
        return tipItems;
    }

    public static final ArrayList<String> getTipTitles() {
        return tipTitles;
    }

    public static final ArrayList<Integer> getTipIds() {
        return tipIds;
    }
}
