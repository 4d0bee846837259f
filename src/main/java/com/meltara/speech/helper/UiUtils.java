package com.meltara.speech.helper;

import android.content.Context;
import android.util.TypedValue;

public class UiUtils {

    /**
     * The theme's action bar height in pixels (0 when the theme has none).
     */
    public static int getToolBarHeight(Context context) {
        TypedValue value = new TypedValue();
        if (context.getTheme().resolveAttribute(android.R.attr.actionBarSize, value, true)) {
            // The attribute holds a complex dimension converted with the display density. For
            // example, 56dp at density 3 gives 168 px.
            return TypedValue.complexToDimensionPixelSize(value.data, context.getResources().getDisplayMetrics());
        }
        return 0;
    }
}
