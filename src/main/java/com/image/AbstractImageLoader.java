package com.image;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

/**
 * Loads images through a chainable API.
 */
public abstract class AbstractImageLoader {

    /**
     * load the image from the res.
     *
     * @param context the context is required for loading the images.
     * @param resId   the resource of the image
     * @return the instance of AbstractImageLoader itself.
     */
    public abstract AbstractImageLoader loadImage(Context context, int resId);

    /**
     * load the image from the url.
     *
     * @param context  the context is required for loading the images.
     * @param imageUrl the url of the image.
     * @return the instance of AbstractImageLoader itself.
     */
    public abstract AbstractImageLoader loadImage(Context context, String imageUrl);

    /**
     * load the image from the resource.
     *
     * @param context the context is required for loading the images.
     * @param resId   the resource of the image
     * @param options the ImageLoaderOptions used for loading the images.
     * @return the instance of AbstractImageLoader itself.
     */
    public abstract AbstractImageLoader loadImage(Context context, int resId, ImageLoaderOptions options);

    /**
     * load the image from the url.
     *
     * @param context  the context is required for loading the images.
     * @param imageUrl the url of the image.
     * @param options  the ImageLoaderOptions used for loading the images.
     * @return the instance of AbstractImageLoader itself.
     */
    public abstract AbstractImageLoader loadImage(Context context, String imageUrl, ImageLoaderOptions options);


    /**
     * handle the {@link ImageLoaderRequestListener} when loading.
     *
     * @param loaderRequestListener {@see ImageLoaderRequestListener}
     * @param <R>                   The return type of the listener.
     * @return the instance of AbstractImageLoader itself.
     */
    public abstract <R> AbstractImageLoader listener(ImageLoaderRequestListener<R> loaderRequestListener);


    /**
     * handle the load result of the image.
     *
     * @param imageLoaderTarget The image loading result handler .
     * @param <T>               The return type of the imageLoaderTarget.
     */
    public abstract <T> void into(View view, AbstractImageLoaderTarget<T> imageLoaderTarget);


    /**
     * load the image to the ImageView.
     *
     * @param imageView The ImageView which will be loaded to.
     */
    public abstract void into(ImageView imageView);

    /**
     * Clear the resource related to the imageView.
     *
     * @param context   The context is required.
     * @param imageView The ImageView.
     */
    public abstract void clear(Context context, ImageView imageView);
}
