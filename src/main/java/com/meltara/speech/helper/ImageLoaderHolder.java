package com.meltara.speech.helper;

/**
 * Hands out the SDK's one image loader.
 */
public class ImageLoaderHolder {

    /**
     * One shared loader, so every image goes through the same two-thread pool.
     */
    public static final ImageLoader loader = new ImageLoader();

    public static ImageLoader get() {
        return loader;
    }
}
