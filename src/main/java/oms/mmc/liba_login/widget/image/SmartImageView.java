/*
 * Image view whose setImageUrl hands the URL and itself to the shared ImageLoaderHolder instance,
 * which fills in the picture; both constructors only pass through to AppCompatImageView.
 */
package oms.mmc.liba_login.widget.image;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import imageloader.ImageLoaderHolder;

/** An image view that shows the picture of a URL. */
public class SmartImageView extends AppCompatImageView {

    public SmartImageView(Context context) {
        super(context);
    }

    public SmartImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setImageUrl(String url) {
        ImageLoaderHolder.getInstance().displayImage(getContext(), url, this, 0);
    }
}
