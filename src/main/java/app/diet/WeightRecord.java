/*
 * Gson-mapped weight entry holding date, week and month strings, a unit string and a float weight.
 * Each field is bound to the JSON key named in its annotation.
 */
package app.diet;

import com.google.gson.annotations.SerializedName;

public class WeightRecord {
    @SerializedName("date")
    public  String date;

    /**
     * The Java name differs from the JSON key "measure_unit", so this annotation is what lets Gson
     * match them. Under Gson's default naming, removing it would leave measureUnit null after
     * parsing.
     */
    @SerializedName("measure_unit")
    public  String measureUnit;

    @SerializedName("month")
    public  String month;

    @SerializedName("week")
    public  String week;

    @SerializedName("weight")
    public  float weight;

    public String getDate() {
        return this.date;
    }

    public String getMeasureUnit() {
        return this.measureUnit;
    }

    public String getMonth() {
        return this.month;
    }

    public String getWeek() {
        return this.week;
    }

    public float getWeight() {
        return this.weight;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setMeasureUnit(String measureUnit) {
        this.measureUnit = measureUnit;
    }

    public void setMonth(String month) {
        this.month = month;
    }

    public void setWeek(String week) {
        this.week = week;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }
}
