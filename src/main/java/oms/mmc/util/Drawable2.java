package oms.mmc.util;

/** Marks a class that draws or computes for the app's screens; it has no members. */
public interface Drawable2 {
}
