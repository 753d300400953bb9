package com.zensaren.foster;

import android.content.res.AssetFileDescriptor;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * The native half of android-gif-drawable (libpl_droidsonroids_gif.so cannot load on the JVM): GifInfoHandle loads
 * no library and decodes nothing; every GIF is 1×1 and the other native calls keep Robolectric's no-op answers.
 * Enough for the app's `new GifDrawable(getResources(), R.mipmap.gif_voice_play…)` and its start/stop/reset/seekTo.
 */
@Implements(className = "pl.droidsonroids.gif.GifInfoHandle", isInAndroidSdk = false)
public class ShadowGifInfoHandle {
    /**
     * Left empty so the static initializer never loads the native library.
     */
    @Implementation
    protected static void __staticInitializer__() {
    }

    /** The real one reads the descriptor natively, then closes it (which Robolectric can't do without java.io opened). */
    @Implementation
    protected void __constructor__(AssetFileDescriptor afd) {
    }

    /**
     * The pointer is ignored; every handle answers the same 1×1 size.
     */
    @Implementation
    protected static int getWidth(long gifFileInPtr) {
        return 1;
    }

    @Implementation
    protected static int getHeight(long gifFileInPtr) {
        return 1;
    }
}
