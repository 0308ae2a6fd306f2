package oms.mmc.fortunetelling.independent.base.view.shape;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import oms.mmc.fortunetelling.independent.base.R;

/** Builds a rounded rectangle from the solid colour, corner radius and stroke attributes, or null when none is set. */
public class GradientDrawableParser {
    private final TypedArray typedArray;

    public GradientDrawableParser(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public Drawable parse() {
        TypedArray a = typedArray;
        if (!a.hasValue(R.styleable.Background_g_solid_color) && !a.hasValue(R.styleable.Background_g_stroke_color)
                && !a.hasValue(R.styleable.Background_g_corner_radius)) {
            return null;
        }
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        if (a.hasValue(R.styleable.Background_g_solid_color)) {
            drawable.setColor(a.getColor(R.styleable.Background_g_solid_color, 0));
        }
        drawable.setCornerRadius(a.getDimension(R.styleable.Background_g_corner_radius, 0));
        if (a.hasValue(R.styleable.Background_g_stroke_color)) {
            drawable.setStroke(a.getDimensionPixelSize(R.styleable.Background_g_stroke_width, 1),
                    a.getColor(R.styleable.Background_g_stroke_color, 0));
        }
        return drawable;
    }
}
