/*
 * Mutable holder for the answers collected during setup: the goal string, age, a female flag, and
 * weight and height as floats. It does no validation, so values are whatever the setup pages
 * write, such as ages 15 to 100 from AgeFragment.
 */
package com.jalrorex.healthydiet.setup;

public class SetupInfo {
    private String goal;
    private int age;
    private boolean female;
    private float weight, height;

    public int getAge() {
        return age;
    }

    public float getWeight() {
        return weight;
    }

    public float getHeight() {
        return height;
    }

    public String getGoal() {
        return goal;
    }

    public boolean isFemale() {
        return female;
    }

    public void setAge(int age) {
        this.age = age;
    }

    public void setWeight(float weight) {
        this.weight = weight;
    }

    public void setFemale(boolean female) {
        this.female = female;
    }

    public void setHeight(float height) {
        this.height = height;
    }

    public void setGoal(String goal) {
        this.goal = goal;
    }
}
