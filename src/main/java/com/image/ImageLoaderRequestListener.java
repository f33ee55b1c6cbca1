package com.image;

/**
 * Told the outcome of an image request.
 *
 * @param <R> The result type of the resource.
 */
public interface ImageLoaderRequestListener<R> {

    /** @return true to stop the loader from handling the failure itself. */
    boolean onLoadFailed(Exception e);

    /** @return true to stop the loader from setting the resource itself. */
    boolean onResourceReady(R resource);
}
