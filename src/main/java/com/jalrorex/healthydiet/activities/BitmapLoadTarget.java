/*
 * Glide target that passes each decoded recipe bitmap to the subscriber's activity, which saves it
 * to disk named after the subscriber's recipe id.
 */
package com.jalrorex.healthydiet.activities;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.bumptech.glide.request.target.CustomTarget;

import com.bumptech.glide.request.transition.Transition;

class BitmapLoadTarget extends CustomTarget<Bitmap> {

    final RecipeImageSubscriber subscriber;

    BitmapLoadTarget(RecipeImageSubscriber subscriber) {
        super();
        this.subscriber = subscriber;
    }

    @Override
    public void onResourceReady(Bitmap bitmap, Transition<? super Bitmap> transition) {
        subscriber.activity.saveBitmap(subscriber.recipeId,bitmap);
    }

    /**
     * No bitmap is kept here, so clearing needs no cleanup.
     */
    @Override
    public void onLoadCleared(Drawable drawable) {

    }
}
