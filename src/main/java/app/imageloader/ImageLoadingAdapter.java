/*
 * Implements every ImageLoadingListener callback as a no-op, so subclasses override only the
 * events they need. An instance can also be passed as is when no loading events matter.
 */
package app.imageloader;

import android.graphics.Bitmap;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;

public class ImageLoadingAdapter implements ImageLoadingListener {
	public ImageLoadingAdapter() {
		super();
	}

	@Override
	public void onLoadingFailed(String imageUri, View view, FailReason failReason) {

	}

	@Override
	public void onLoadingStarted(String imageUri, View view) {

	}

	@Override
	public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {

	}

	@Override
	public void onLoadingCancelled(String imageUri, View view) {

	}
}
