/*
 * Static entry points that each wrap an already obtained TypedArray in a new parser and return its
 * result: a text colour list, a background drawable, or a fallback gradient drawable.
 */
package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import parser.ColorStateListParser;
import parser.DrawableParser;

public class ShapeAttributes {

    public static ColorStateList parseTextColor(TypedArray typedArray) {
        return new ColorStateListParser(typedArray).parse();
    }

    public static Drawable parseBackground(TypedArray typedArray) {
        return new DrawableParser(typedArray).parse();
    }

    public static Drawable parseDefaultBackground(TypedArray a) {
        return new GradientDrawableParser(a).parse();
    }
}
