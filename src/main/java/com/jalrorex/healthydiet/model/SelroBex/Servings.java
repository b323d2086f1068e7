/*
 * Wraps the value under the serving key, kept as Object so that Gson accepts whatever JSON shape
 * arrives there.
 */
package com.jalrorex.healthydiet.model.SelroBex;

import java.io.Serializable;

import com.google.gson.annotations.SerializedName;

public class Servings implements Serializable {

    /**
     * Gson fills an Object field with its own maps, lists, strings or doubles, never a
     * ServingItem, so callers must test the runtime type before casting.
     */
    @SerializedName("serving")
    private Object serving;

    public Object getServing(){
        return serving;
    }

    public void setServing(Object serving){
        this.serving = serving;
    }
}
