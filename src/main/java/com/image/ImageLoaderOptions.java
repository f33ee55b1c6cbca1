package com.image;

/**
 * Options passed to {@link AbstractImageLoader#loadImage}; none are defined yet.
 */
public class ImageLoaderOptions {
}
