/*
 * Stores and loads per-user avatar bitmaps in a HeadPic folder. The folder is on external storage
 * when DeviceUtils reports it available and in the app cache directory otherwise. A lazily created
 * static instance fixes that folder on first use, so later contexts do not change it. Saving goes
 * through getDir, which creates the folder, while loading only builds the path.
 */
package oms.mmc.fortunetelling.independent.elrevan.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;

import oms.mmc.util.DeviceUtils;

public class HeadPicCache {
    private static HeadPicCache instance;
    private File cacheDir;

    public HeadPicCache(Context context) {
        if (DeviceUtils.isSdcardAvailable(true)) {
            String dirPath = Environment.getExternalStorageDirectory() + "/Android/Data/" + context.getPackageName();
            this.cacheDir = new File(dirPath, "HeadPic");
            return;
        }
        this.cacheDir = new File(context.getCacheDir(), "HeadPic");
    }

    public static HeadPicCache getInstance(Context context) {
        if (instance == null) {
            // The context passed on the first call decides the folder, and the instance keeps no
            // reference to it.
            instance = new HeadPicCache(context);
        }
        return instance;
    }

    public static void saveHeadPic(Activity ctx, Bitmap bitmap, String userId) {
        File dir = getInstance(ctx).getDir();
        // The file name is the user id plus .jpg, the same name loadHeadPic builds in the same
        // folder.
        File file = new File(dir, userId + ".jpg");
        saveBitmap(bitmap, file.getAbsolutePath());
    }

    public static Bitmap loadHeadPic(Context ctx, String userId) {
        // decodeFile returns null when the file is missing or cannot be decoded, so a user with no
        // saved picture gives null.
        return BitmapFactory.decodeFile(getInstance(ctx).getDirPath() + "/" + userId + ".jpg");
    }

    public static File saveBitmap(Bitmap bitmap, String path) {
        // Everything up to and including the last slash is taken as the folder and created if
        // absent. A path without a slash gives index -1 and an empty folder path.
        int index = path.lastIndexOf("/");
        File dir = new File(path.substring(0, index + 1));
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(path);
        try {
            new StringBuilder().append("Robin").append(" path:").append(file.getPath());
            FileOutputStream fileOutputStream = new FileOutputStream(file);
            try {
                // PNG is lossless, so the quality argument of 100 has no effect on the output.
                bitmap.compress(Bitmap.CompressFormat.PNG, 100, fileOutputStream);
                fileOutputStream.flush();
            } finally {
                // The stream is closed in finally, so a failed compress or flush still releases
                // the file.
                fileOutputStream.close();
            }
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public File getDir() {
        if (!this.cacheDir.exists()) {
            this.cacheDir.mkdirs();
        }
        return this.cacheDir;
    }

    public String getDirPath() {
        return this.cacheDir.getAbsolutePath();
    }
}
