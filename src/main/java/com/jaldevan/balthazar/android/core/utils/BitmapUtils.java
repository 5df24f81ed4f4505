package com.jaldevan.balthazar.android.core.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;

public final class BitmapUtils {

    private BitmapUtils() {
    }

    /**
     * Decodes the file, sampled down by a power of two while it stays at least reqWidth x
     * reqHeight. A size of 0 or less keeps the full size. Returns null if the file can't be
     * decoded.
     */
    public static Bitmap readBitmapFromFile(File file, int reqWidth, int reqHeight) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), options);

        int inSampleSize = 1;
        if (reqWidth > 0 && reqHeight > 0) {
            while (options.outWidth / (inSampleSize * 2) >= reqWidth
                    && options.outHeight / (inSampleSize * 2) >= reqHeight) {
                inSampleSize *= 2;
            }
        }
        options.inJustDecodeBounds = false;
        options.inSampleSize = inSampleSize;
        return BitmapFactory.decodeFile(file.getAbsolutePath(), options);
    }
}
