/*
 * Shows the image stored in a cached file inside an ImageView.
 */
package download;

import android.widget.ImageView;

import java.io.File;

public interface ImageLoader {
    void display(File cacheFile, ImageView imageView);
}
