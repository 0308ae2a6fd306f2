package parser;

import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import oms.mmc.fortunetelling.independent.base.R;

/** The background attribute of a shape view (a drawable or a colour), or null when unset. */
public class DrawableParser {
    private final TypedArray typedArray;

    public DrawableParser(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public Drawable parse() {
        if (!typedArray.hasValue(R.styleable.Background_g_background)) {
            return null;
        }
        return typedArray.getDrawable(R.styleable.Background_g_background);
    }
}
