package mmc.fortunetelling.pray.qifutai.util;

import android.graphics.Bitmap;
import android.graphics.Matrix;

/** Bitmap helpers of the qifu widgets. */
public class BitmapUtil {

    /** A mirrored copy of [bitmap]: left-right for direction 0, upside down otherwise. */
    public static Bitmap flip(Bitmap bitmap, int direction) {
        if (bitmap == null) return null;
        Matrix matrix = new Matrix();
        if (direction == 0) {
            matrix.setScale(-1f, 1f);
        } else {
            matrix.setScale(1f, -1f);
        }
        return Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), matrix, true);
    }
}
