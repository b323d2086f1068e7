package app.diet;

/**
 * Weight entry; each annotation ties a field to its JSON key, so renaming a field does not change
 * the wire format.
 */
public class WeightRecord {
    @pa.c_2("date")
    public  String date;

    /**
     * The JSON key is snake_case "measure_unit", unlike the Java name.
     */
    @pa.c_2("measure_unit")
    public  String measureUnit;

    @pa.c_2("month")
    public  String month;

    @pa.c_2("week")
    public  String week;

    /**
     * Gives no unit by itself; read it together with measureUnit.
     */
    @pa.c_2("weight")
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
