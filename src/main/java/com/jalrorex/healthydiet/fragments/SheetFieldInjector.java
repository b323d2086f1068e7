/*
 * Sets two data fields of a MeasurementsFragment from outside the class: injectPrimary fills
 * measurementDao and injectSecondary fills weightDao.
 */
package com.jalrorex.healthydiet.fragments;

import app.dao.NewMeasurementDao;

public final class SheetFieldInjector {

    public static void injectPrimary(MeasurementsFragment target,NewMeasurementDao object) {

        target.measurementDao = object;
    }

    public static void injectSecondary(MeasurementsFragment target,NewMeasurementDao object) {

        target.weightDao = object;
    }

}
