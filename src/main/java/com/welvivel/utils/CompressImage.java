package com.welvivel.utils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Makes a smaller JPEG copy of an image for upload.
 */
public class CompressImage {

    private static final int MAX_SIDE = 1280;

    private final Context context;

    public CompressImage(Context context) {
        this.context = context;
    }

    /**
     * Writes the image at path, scaled down so its longer side is at most 1280 px, as a JPEG to
     * folder/fileName under the app's external files directory (its cache directory when there is
     * none). Returns the written path, or "false" when the image can't be read or written.
     */
    public String compress(String path, String folder, String fileName) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        options.inJustDecodeBounds = false;
        options.inSampleSize = 1;
        while (Math.max(options.outWidth, options.outHeight) / (options.inSampleSize * 2) >= MAX_SIDE) {
            options.inSampleSize *= 2;
        }
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return "false";
        }
        float scale = (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight());
        if (scale < 1) {
            bitmap = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
        }
        File base = context.getExternalFilesDir(null);
        File dir = new File(base != null ? base : context.getCacheDir(), folder);
        dir.mkdirs();
        File out = new File(dir, fileName);
        try (FileOutputStream stream = new FileOutputStream(out)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 85, stream)) {
                return "false";
            }
        } catch (IOException e) {
            return "false";
        }
        return out.getPath();
    }
}
