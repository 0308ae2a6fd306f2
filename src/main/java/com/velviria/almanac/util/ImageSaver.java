/*
 * Writes a bitmap as a PNG, named after the given base name, into the shared Pictures collection
 * and returns a Uri to it, or null when saving fails. saveBitmap picks the route by API level.
 * From Android 10 it uses the MediaStore insert-then-write flow; below that it writes the file
 * directly and then runs a media scan. A separate helper returns the current wallpaper drawable.
 */
package com.velviria.almanac.util;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.app.WallpaperManager;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.media.MediaScannerConnection;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class ImageSaver {
    /** The home screen's wallpaper (read with the storage permission), shown behind widget previews; null when none can be read. */
    public static Drawable getBackgroundDrawable(Context context) {
        return WallpaperManager.getInstance(context).getDrawable();
    }

    public static Uri saveBitmap(Context context, Bitmap bitmap, String s) {
        // Q is API 29; s is the base name, and both routes append ".png" to it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            return saveBitmapToMediaStore(context, bitmap, s);
        } else {
            return saveBitmapToPictures(context, bitmap, s);
        }
    }

    public static Uri saveBitmapToPictures(Context context, Bitmap bitmap, String s) {

        String fileName = s + ".png";

        File checkAndSaveDir;
        File imageToSave;
        OutputStream imageOutputStream = null;
        Uri savedUri = null;
        try {
            checkAndSaveDir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);

            // If mkdirs fails, opening the stream throws IOException and the method returns null.
            if (!checkAndSaveDir.exists()) {
                checkAndSaveDir.mkdirs();
            }

            imageToSave = new File(checkAndSaveDir, fileName);
            // An existing file with the same name is overwritten.
            imageOutputStream = new FileOutputStream(imageToSave);

            // PNG is lossless, so the quality value 100 has no effect on the output.
            if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, imageOutputStream)) {
                throw new IOException("Bitmap compression failed");
            }
            // The scan runs asynchronously so galleries can list the file; the Uri below is
            // returned without waiting for the scan to finish.
            MediaScannerConnection.scanFile(context, new String[]{imageToSave.getAbsolutePath()}, null, (path, uri) -> {
                onScanCompleted(path, uri);
            });
            savedUri = Uri.fromFile(imageToSave);
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (imageOutputStream != null) {
                try {
                    imageOutputStream.close();
                } catch (IOException closeError) {
                    closeError.printStackTrace();
                }
            }
        }


        return savedUri;
    }

    public static Uri saveBitmapToMediaStore(Context context, Bitmap bitmap, String s) {
        String displayName = s + ".png";
        ContentResolver resolver = context.getContentResolver();
        OutputStream output = null;
        ContentValues contentValues = new ContentValues();
        contentValues.put(MediaStore.MediaColumns.DISPLAY_NAME, displayName);
        contentValues.put(MediaStore.MediaColumns.MIME_TYPE, "image/png");
        contentValues.put(MediaStore.MediaColumns.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        // IS_PENDING 1 keeps the new item hidden from other apps until the bytes are written.
        contentValues.put(MediaStore.MediaColumns.IS_PENDING, 1);

        // insert returns null when the row cannot be created, and the method then returns null.
        Uri imageUri = resolver.insert(MediaStore.Images.Media.getContentUri(MediaStore.VOLUME_EXTERNAL_PRIMARY), contentValues);

        if (imageUri != null) {
            try {
                output = resolver.openOutputStream(imageUri);
                if (!bitmap.compress(Bitmap.CompressFormat.PNG, 100, output)) {
                    throw new IOException("Bitmap compression failed");
                }
                // Clearing IS_PENDING with update publishes the finished image.
                contentValues.put(MediaStore.MediaColumns.IS_PENDING, 0);
                resolver.update(imageUri, contentValues, null, null);
                return imageUri;
            } catch (IOException e) {
                e.printStackTrace();
                // Deleting the row on failure avoids leaving an empty pending entry; the method
                // then returns null.
                resolver.delete(imageUri, null, null);
            } finally {
                if (output != null) {
                    try {
                        output.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        return null;
    }

    private static void onScanCompleted(String path, Uri uri) {
    }
}
