package com.app.uitilites.chat.Utils;

import android.graphics.BitmapFactory;

/**
 * Helpers for decoding scaled-down images.
 */
public class ThumbnailHandler {

    /**
     * The power-of-two inSampleSize for decoding the bitmap whose bounds are in {@code options}:
     * the smallest one that keeps the pixel count within maxNumOfPixels, or, without a pixel
     * limit, the largest one that keeps the shorter side at least minSideLength. A limit below 1
     * is ignored.
     */
    public static int computeSampleSize(BitmapFactory.Options options, int minSideLength, int maxNumOfPixels) {
        long width = options.outWidth;
        long height = options.outHeight;
        int sampleSize = 1;
        if (width <= 0 || height <= 0) {
            return sampleSize;
        }
        if (maxNumOfPixels > 0) {
            while ((width / sampleSize) * (height / sampleSize) > maxNumOfPixels) {
                sampleSize *= 2;
            }
        } else if (minSideLength > 0) {
            while (Math.min(width, height) / (sampleSize * 2L) >= minSideLength) {
                sampleSize *= 2;
            }
        }
        return sampleSize;
    }
}
