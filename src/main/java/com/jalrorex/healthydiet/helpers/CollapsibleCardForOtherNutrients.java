/*
 * Builds the whole card in code: a clickable title, with a container of lines below it that starts
 * hidden. Each setter formats one value to one decimal place, with its unit, into a line of its
 * own. The lines are added in the order the constructor creates them, so that order is also the
 * order on screen.
 */
package com.jalrorex.healthydiet.helpers;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Locale;

/**
 * The "Other nutrients" card of a day in the nutrition timeline: a title that opens or closes the
 * lines for fibre, sugar, sodium, saturated and monounsaturated fat, calcium and iron.
 */
public class CollapsibleCardForOtherNutrients extends LinearLayout {

    private final LinearLayout lines;
    /**
     * Each holds one fixed row inside lines; all are created once in the constructor and only
     * their text changes afterwards.
     */
    private final TextView fiber, sugar, sodium, saturatedFat, monoFat, calcium, iron;

    public CollapsibleCardForOtherNutrients(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        TextView title = new TextView(context);
        title.setText("Other nutrients");
        addView(title);
        lines = new LinearLayout(context);
        lines.setOrientation(VERTICAL);
        // Starts collapsed; each click on the title flips the container between VISIBLE and GONE.
        lines.setVisibility(GONE);
        addView(lines);
        title.setOnClickListener(v -> lines.setVisibility(lines.getVisibility() == VISIBLE ? GONE : VISIBLE));
        // Must run after lines exists, because line() adds each row to it; the order of these
        // calls is the on-screen order.
        fiber = line();
        sugar = line();
        sodium = line();
        saturatedFat = line();
        monoFat = line();
        calcium = line();
        iron = line();
    }

    private TextView line() {
        TextView view = new TextView(getContext());
        lines.addView(view);
        return view;
    }

    private static String format(String name, Double value, String unit) {
        // For example, format("Fibre", 2.36, "g") gives "Fibre: 2.4 g", and the default locale may
        // change the decimal mark; a null value prints as "null", as Formatter does for null
        // arguments.
        return String.format(Locale.getDefault(), "%s: %.1f %s", name, value, unit);
    }

    public void setFiber(Double value) {
        fiber.setText(format("Fibre", value, "g"));
    }

    public void setSugar(Double value) {
        sugar.setText(format("Sugar", value, "g"));
    }

    public void setSodium(Double value) {
        sodium.setText(format("Sodium", value, "mg"));
    }

    public void setSaturatedFat(Double value) {
        saturatedFat.setText(format("Saturated fat", value, "g"));
    }

    public void setMonoFat(Double value) {
        monoFat.setText(format("Monounsaturated fat", value, "g"));
    }

    public void setCalcium(Double value) {
        calcium.setText(format("Calcium", value, "mg"));
    }

    public void setIron(Double value) {
        iron.setText(format("Iron", value, "mg"));
    }
}
