package com.image;

import android.graphics.drawable.Drawable;

/**
 * Designed the result of the loading  image.
 * @param <R> The result type of the resource.
 */
public abstract class AbstractImageLoaderTarget<R> {

    /** handle onStart event. */
    public void onLoadStarted() {

    }

    /** handle onFailed event. */
    public void onLoadFailed(Drawable errorDrawable) {

    }

    /** handle onReady event. */
    public abstract void onResourceReady(R resource);


    /** handle onCleared event. */
    public void onLoadCleared(Drawable placeholder) {

    }
}
