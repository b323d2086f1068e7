/*
 * Handles one recipe-detail response: if the recipe has a large image, it starts a Glide bitmap
 * load whose target saves the file under this recipe's id; otherwise it only logs the id.
 */
package com.jalrorex.healthydiet.activities;

import android.widget.Toast;

import com.jalrorex.healthydiet.model.LargeObj;

import app.diet.RecipeHolder;

import com.bumptech.glide.Glide;

import rx.Observer;

class RecipeImageSubscriber implements Observer<RecipeHolder> {


    /**
     * BitmapLoadTarget reads both fields to reach saveBitmap with the right name.
     */
    final DownloadImageNewActivity activity;
    final String recipeId;

    RecipeImageSubscriber(DownloadImageNewActivity activity,
                          String recipeId){
        this.activity = activity;
        this.recipeId = recipeId;
    }

    @Override
    public void onCompleted() {

    }

    /**
     * Request errors are dropped, so a failed recipe just yields no file.
     */
    @Override
    public void onError(Throwable e) {

    }

    @Override
    public void onNext(RecipeHolder recipeHolder) {
        LargeObj largeObj = recipeHolder.getRecipe().images.getLargeObj();
        if (largeObj!=null){
            Toast.makeText(activity.getApplicationContext(),
                    "Large",Toast.LENGTH_LONG).show();
            String largeImage = largeObj.getUrl();
            Glide.with(activity.getApplicationContext())
                    .asBitmap()
                    .load(largeImage)
                    .into(new BitmapLoadTarget(this));
        }else {
            System.out.println("Remove Obj -- "+recipeId);
        }

    }

}
