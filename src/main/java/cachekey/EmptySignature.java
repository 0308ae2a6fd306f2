package cachekey;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;

import java.security.MessageDigest;

/** A key implementation that does not actually update the digest. */
public final class EmptySignature implements Key {
  /**
   * One shared instance; because b leaves the digest untouched, it adds nothing to a combined key.
   */
  private static final EmptySignature instance = new EmptySignature();

  private EmptySignature() {}

  @NonNull
  public static EmptySignature getInstance() {
    return instance;
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    // Do nothing.
  }

  @Override
  public String toString() {
    return "EmptySignature";
  }
}
