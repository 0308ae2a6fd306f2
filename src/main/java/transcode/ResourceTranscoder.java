package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * An interface for converting resources of one type into another.
 *
 * <p>This can be used to convert a {@link android.graphics.Bitmap} to a {@link
 * android.graphics.drawable.BitmapDrawable}, or to encode a resource into a byte array.
 *
 * @param <Z> The type of the input resource.
 * @param <R> The type of the output resource.
 */
public interface ResourceTranscoder<Z, R> {
    /**
     * Returns a transformed resource of type R, or null if transcoding fails.
     *
     * @param toTranscode The resource to transform.
     */
    @Nullable
    Resource<R> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options);
}
