/*
 * Wraps any non-null object as a Glide cache key. The disk key is the object's toString bytes in
 * Key.CHARSET, while equals and hashCode delegate to the object, so two keys match exactly when
 * the wrapped objects are equal.
 */
package cachekey;

import com.bumptech.glide.load.Key;
import androidx.annotation.NonNull;

import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/**
 * A key implementation based on the hash code and toString method of an {@link Object}.
 */
public final class ObjectKey implements Key {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    // Null is rejected at construction.
    this.object = Preconditions.checkNotNull(object);
  }

  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(Key.CHARSET));
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }
}
