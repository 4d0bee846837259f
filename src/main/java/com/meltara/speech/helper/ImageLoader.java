/*
 * Loads images off the main thread. Every public method goes through load, which returns at once
 * for an empty URL or a null view and otherwise queues the work on a pool of two daemon threads.
 * The worker reads all the bytes, decodes them as an animated drawable (GIF on API 28+) or as a
 * bitmap, blurs the bitmap if asked, and posts the result to the main thread. A read failure, or
 * bytes that decode to no bitmap, leave the view unchanged.
 */
package com.meltara.speech.helper;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.ImageDecoder;
import android.graphics.drawable.AnimatedImageDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.widget.ImageView;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.nio.ByteBuffer;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Loads an image from an http(s) URL or a file path on a background thread and sets it on the
 * main thread.
 */
public class ImageLoader {

    /**
     * At most two images load at once and the rest wait in the queue. Daemon threads do not keep
     * the process alive.
     */
    public final ExecutorService executor = Executors.newFixedThreadPool(2, r -> {
        Thread thread = new Thread(r, "xlx-image-loader");
        thread.setDaemon(true);
        return thread;
    });
    /**
     * Views may only be changed on the main thread, so results are posted here.
     */
    public final Handler mainHandler = new Handler(Looper.getMainLooper());

    public void loadImage(Context context, String url, ImageView view) {
        load(url, view, 0, false);
    }

    /**
     * Blurs by scaling down by the radius and back up with filtering.
     */
    public void loadBlurImage(Context context, String url, float radius, ImageView view) {
        load(url, view, radius, false);
    }

    /**
     * Animates the GIF through ImageDecoder (API 28+); older systems show its first frame.
     */
    public void loadGifImage(Context context, String url, ImageView view) {
        load(url, view, 0, true);
    }

    public void load(String url, ImageView view, float blurRadius, boolean gif) {
        if (TextUtils.isEmpty(url) || view == null) {
            return;
        }
        executor.execute(() -> {
            try {
                byte[] bytes = readBytes(url);
                if (gif && Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                    Drawable drawable = ImageDecoder.decodeDrawable(ImageDecoder.createSource(ByteBuffer.wrap(bytes)));
                    mainHandler.post(() -> {
                        view.setImageDrawable(drawable);
                        // An AnimatedImageDrawable does not play until start is called.
                        if (drawable instanceof AnimatedImageDrawable) {
                            ((AnimatedImageDrawable) drawable).start();
                        }
                    });
                    return;
                }
                Bitmap bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                // decodeByteArray returns null for bytes that are not a supported image.
                if (bitmap == null) {
                    return;
                }
                // A radius of 1 or less means no blur. For example, a 400x300 image with radius 8
                // shrinks to 50x37 and is scaled back up to 400x300.
                if (blurRadius > 1) {
                    int w = bitmap.getWidth();
                    int h = bitmap.getHeight();
                    Bitmap small = Bitmap.createScaledBitmap(bitmap,
                            Math.max(1, (int) (w / blurRadius)), Math.max(1, (int) (h / blurRadius)), true);
                    bitmap = Bitmap.createScaledBitmap(small, w, h, true);
                }
                // The lambda needs an effectively final variable, and bitmap may have been
                // reassigned above.
                Bitmap result = bitmap;
                mainHandler.post(() -> view.setImageBitmap(result));
            } catch (IOException e) {
                // An image that cannot be read leaves the view as it is.
            }
        });
    }

    public static byte[] readBytes(String url) throws IOException {
        // Only http and https are opened as URLs; anything else is read as a file path.
        try (InputStream in = url.startsWith("http://") || url.startsWith("https://")
                ? new URL(url).openStream() : new FileInputStream(url)) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[8192];
            int n;
            while ((n = in.read(buffer)) != -1) {
                out.write(buffer, 0, n);
            }
            return out.toByteArray();
        }
    }
}
