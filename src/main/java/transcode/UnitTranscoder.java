package transcode;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.bumptech.glide.load.engine.Resource;

import com.bumptech.glide.load.Options;

/**
 * A no-op {@link ResourceTranscoder} that returns the input {@link com.bumptech.glide.load.engine.Resource}.
 *
 * @param <Z> The type of the input resource.
 */
public class UnitTranscoder<Z> implements ResourceTranscoder<Z, Z> {
    /**
     * One shared instance serves every type because the transcoder keeps no state.
     */
    private static final UnitTranscoder<?> instance = new UnitTranscoder<>();

    public static <Z> ResourceTranscoder<Z, Z> getInstance() {
        // The unchecked cast holds for any Z since transcode only returns its argument.
        return (ResourceTranscoder<Z, Z>) instance;
    }

    @Nullable
    @Override
    public Resource<Z> transcode(@NonNull Resource<Z> toTranscode, @NonNull Options options) {
        return toTranscode;
    }
}
