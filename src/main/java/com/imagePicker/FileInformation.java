package com.imagePicker;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * A picked image file.
 */
public class FileInformation {
    private final File file;

    public FileInformation(File file) {
        this.file = file;
    }

    /**
     * Writes a JPEG copy scaled to fit maxWidth x maxHeight under the app's cache dir (fileName
     * may hold sub dirs, ".jpg" is added when it has no extension).
     *
     * @return the copy's path, or "" when the image can't be read or written.
     */
    public String getBitmapPathForUpload(Context context, int maxWidth, int maxHeight, String fileName) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        // Reads only the size and allocates no pixels. outWidth and outHeight stay at or below 0
        // when the file can't be decoded.
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getPath(), bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return "";
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        // Doubles the sample size only while the halved image still covers both limits, so the
        // decoded bitmap is never smaller than the box. E.g. 4000x3000 into 1000x1000: 2 gives
        // 2000x1500, but 4 would give 750 high, so 2 is kept.
        while (bounds.outWidth / (options.inSampleSize * 2) >= maxWidth
                && bounds.outHeight / (options.inSampleSize * 2) >= maxHeight) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
        if (bitmap == null) {
            return "";
        }
        // Capped at 1, so smaller images are never enlarged. For the example, min(1000/2000,
        // 1000/1500) = 0.5, which gives 1000x750.
        float scale = Math.min(1f, Math.min((float) maxWidth / bitmap.getWidth(), (float) maxHeight / bitmap.getHeight()));
        if (scale < 1f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.max(1, Math.round(bitmap.getWidth() * scale)),
                    Math.max(1, Math.round(bitmap.getHeight() * scale)), true);
            // createScaledBitmap may return the same bitmap, and recycling it then would free the
            // one still in use.
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        // Only the last path part is checked for a dot, so "a.b/photo" still gets ".jpg".
        File out = new File(context.getCacheDir(), new File(fileName).getName().contains(".") ? fileName : fileName + ".jpg");
        File dir = out.getParentFile();
        if (dir != null && !dir.isDirectory()) {
            dir.mkdirs();
        }
        try (OutputStream stream = new FileOutputStream(out)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, stream);
            return out.getPath();
        } catch (IOException e) {
            return "";
        } finally {
            // Runs after the return value is set, so the bitmap is freed on both success and
            // failure.
            bitmap.recycle();
        }
    }
}
