package com.meltara.speech.button;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.LayerDrawable;
import android.widget.TextView;

import java.util.WeakHashMap;

/**
 * Fills a button's background from the left as a download progresses.
 */
public class ProgressButtonHelper {

    /**
     * Weak keys let a discarded button be collected. The value is the button's original background
     * and may be null.
     */
    public static final WeakHashMap<TextView, Drawable> originals = new WeakHashMap<>();

    public static void showProgress(TextView button, int progress) {
        ProgressDrawable fill;
        // On the first call for a button, the fill is laid over the original background as layer
        // 1. With no background, the fill is used alone.
        if (!originals.containsKey(button)) {
            Drawable original = button.getBackground();
            originals.put(button, original);
            fill = new ProgressDrawable();
            button.setBackground(original == null ? fill : new LayerDrawable(new Drawable[]{original, fill}));
        }
        Drawable bg = button.getBackground();
        // Finds the fill again. This assumes the background has not been replaced since the first
        // call.
        fill = (ProgressDrawable) (bg instanceof LayerDrawable ? ((LayerDrawable) bg).getDrawable(1) : bg);
        // progress is a percentage. For example, 30 on a 200 px wide button fills 60 px.
        fill.progress = progress;
        fill.invalidateSelf();
    }

    public static void resetProgress(TextView button) {
        if (originals.containsKey(button)) {
            // Restores the original background, possibly null. Removing the entry makes the next
            // showProgress build fresh layers.
            button.setBackground(originals.remove(button));
        }
    }

    public static class ProgressDrawable extends Drawable {

        public final Paint paint = new Paint();
        public int progress;

        public ProgressDrawable() {
            // An alpha of 0x66 is about 40% opaque white.
            paint.setColor(0x66FFFFFF);
        }

        @Override
        public void draw(Canvas canvas) {
            canvas.drawRect(getBounds().left, getBounds().top,
                    getBounds().left + getBounds().width() * progress / 100f, getBounds().bottom, paint);
        }

        @Override
        public void setAlpha(int alpha) {
            paint.setAlpha(alpha);
        }

        @Override
        public void setColorFilter(ColorFilter colorFilter) {
            paint.setColorFilter(colorFilter);
        }

        @Override
        public int getOpacity() {
            return PixelFormat.TRANSLUCENT;
        }
    }
}
