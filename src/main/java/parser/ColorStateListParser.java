package parser;

import android.content.res.ColorStateList;
import android.content.res.TypedArray;

import oms.mmc.fortunetelling.independent.base.R;

/** The text colour attribute of a shape view (a colour or a colour selector), or null when unset. */
public class ColorStateListParser {
    private final TypedArray typedArray;

    public ColorStateListParser(TypedArray typedArray) {
        this.typedArray = typedArray;
    }

    public ColorStateList parse() {
        if (!typedArray.hasValue(R.styleable.Background_g_text_color)) {
            return null;
        }
        return typedArray.getColorStateList(R.styleable.Background_g_text_color);
    }
}
