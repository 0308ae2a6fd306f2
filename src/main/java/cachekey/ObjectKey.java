package cachekey;

import androidx.annotation.NonNull;

import g1.i_2;

import java.security.MessageDigest;

/**
 * A key implementation based on the hash code and toString method of an {@link Object}.
 */
public final class ObjectKey implements q0.b_2 {
  private final Object object;

  public ObjectKey(@NonNull Object object) {
    this.object = i_2.d(object);
  }

  @Override
  public void b(@NonNull MessageDigest messageDigest) {
    // The digest depends only on the wrapped object's toString, while equals and hashCode use the
    // object itself.
    messageDigest.update(object.toString().getBytes(q0.b_2.a));
  }

  @Override
  public boolean equals(Object o) {
    // Two keys match when their wrapped objects are equal.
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
