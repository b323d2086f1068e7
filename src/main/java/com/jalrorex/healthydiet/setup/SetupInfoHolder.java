/*
 * Lazily creates one SetupInfo on first use and returns that same object afterward.
 */
package com.jalrorex.healthydiet.setup;

public class SetupInfoHolder {
    private static SetupInfo instance = null;
    public static SetupInfo getInstance(){

        if(instance == null){
            instance = new SetupInfo();
        }

        return instance;
    }
}
