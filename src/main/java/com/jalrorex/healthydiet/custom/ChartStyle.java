package com.jalrorex.healthydiet.custom;

/**
 * The look of the report charts; the chart screens set up their axes themselves, so it holds
 * nothing of its own.
 */
public class ChartStyle {
}
