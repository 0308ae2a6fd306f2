package transcode;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapResource;
import com.bumptech.glide.load.resource.gif.GifDrawable;

import com.bumptech.glide.load.Options;

/**
 * A transcoder that converts {@link Drawable}s to byte arrays using one of two
 * child {@link ResourceTranscoder}s depending on
 * whether the {@link Drawable} is a {@link com.bumptech.glide.load.resource.gif.GifDrawable}
 * or a {@link android.graphics.drawable.BitmapDrawable}. Any other {@link Drawable} gives null.
 */
public final class DrawableBytesTranscoder implements ResourceTranscoder<Drawable, byte[]> {
    private final BitmapPool bitmapPool;
    private final ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder;
    private final ResourceTranscoder<GifDrawable, byte[]> gifTranscoder;

    public DrawableBytesTranscoder(
            @NonNull BitmapPool bitmapPool,
            @NonNull ResourceTranscoder<Bitmap, byte[]> bitmapTranscoder,
            @NonNull ResourceTranscoder<GifDrawable, byte[]> gifTranscoder) {
        this.bitmapPool = bitmapPool;
        this.bitmapTranscoder = bitmapTranscoder;
        this.gifTranscoder = gifTranscoder;
    }

    @Nullable
    @Override
    public Resource<byte[]> transcode(
            @NonNull Resource<Drawable> toTranscode, @NonNull Options options) {
        Drawable drawable = toTranscode.get();
        if (drawable instanceof BitmapDrawable) {
            // The bitmap is wrapped in a new pool-backed resource so that the bitmap transcoder's
            // recycle goes through the pool; the Drawable resource itself is not recycled here.
            Resource<Bitmap> bitmapResource = BitmapResource.obtain(
                    ((BitmapDrawable) drawable).getBitmap(), bitmapPool);
            return bitmapTranscoder.transcode(bitmapResource, options);
        } else if (drawable instanceof GifDrawable) {
            // The instanceof check above is what makes this cast hold; the same resource object is
            // passed on.
            return gifTranscoder.transcode(castToGifResource(toTranscode), options);
        } else {
            // Any other Drawable type gives null, which the interface treats as a failed
            // transcode.
            return null;
        }
    }

    @NonNull
    private static Resource<GifDrawable> castToGifResource(@NonNull Resource<Drawable> toCast) {
        // Going through the raw type is required because Java rejects a direct cast between these
        // two parameterised types.
        return (Resource<GifDrawable>) (Resource) toCast;
    }
}
