/*
 * Carries one transformation record as Firestore maps it, with one property per getter and setter
 * pair. Every value except the timestamp is kept as a String.
 */
package com.jalrorex.healthydiet.model.firebase_transformation;

import com.google.firebase.firestore.ServerTimestamp;

import java.io.Serializable;
import java.util.Date;

public class FirebaseTransformation implements Serializable {
    /**
     * Age, approval flag and weight loss are Strings rather than numbers or a boolean. Any
     * ordering or comparison of them is therefore by text, so "10" sorts before "9".
     */
    private String age;
    private String isApproved;
    private String summery;
    private String timePeriod;
    private String transformationUrl;
    private String userName;
    private String weightLoss;
    @ServerTimestamp
    public Date timeStamp;

    public String getAge() {
        return age;
    }

    public String getIsApproved() {
        return isApproved;
    }

    public String getSummery() {
        return summery;
    }

    public String getTimePeriod() {
        return timePeriod;
    }

    public Date getTimeStamp() {
        return timeStamp;
    }

    public String getTransformationUrl() {
        return transformationUrl;
    }

    public String getUserName() {
        return userName;
    }

    public String getWeightLoss() {
        return weightLoss;
    }

    public void setAge(String age) {
        this.age = age;
    }

    public void setIsApproved(String isApproved) {
        this.isApproved = isApproved;
    }

    public void setSummery(String summery) {
        this.summery = summery;
    }

    public void setTimePeriod(String timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTimeStamp(Date timeStamp) {
        this.timeStamp = timeStamp;
    }

    public void setTransformationUrl(String transformationUrl) {
        this.transformationUrl = transformationUrl;
    }

    public void setUserName(String userName) {
        this.userName = userName;
    }

    public void setWeightLoss(String weightLoss) {
        this.weightLoss = weightLoss;
    }
}
