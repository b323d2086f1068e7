/*
 * Holds two image size variants read from the JSON keys "REGULAR" and "LARGE", both typed as
 * LargeObj; either is null when its key is absent.
 */
package com.jalrorex.healthydiet.model;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class ImagesObj implements Serializable{

    @SerializedName("REGULAR")
    public LargeObj regularObj;
    @SerializedName("LARGE")
    public LargeObj largeObj;

    public ImagesObj() {
    }

    public LargeObj getLargeObj() {
        return largeObj;
    }

    public LargeObj getRegularObj() {
        return regularObj;
    }

    public void setLargeObj(LargeObj largeObj) {
        this.largeObj = largeObj;
    }

    public void setRegularObj(LargeObj regularObj) {
        this.regularObj = regularObj;
    }
}
