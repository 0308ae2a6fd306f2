/*
 * Callbacks for an image load's start, completion with bitmap, failure with reason, and
 * cancellation, each given the image URI and target view.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public interface ImageLoadingListener {

	void onLoadingFailed(String imageUri, View view, FailReason failReason);

	void onLoadingStarted(String imageUri, View view);

	void onLoadingComplete(String imageUri, View view, Bitmap loadedImage);

	void onLoadingCancelled(String imageUri, View view);
}
