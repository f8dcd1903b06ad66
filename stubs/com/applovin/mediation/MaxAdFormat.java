// Stand-in for AppLovin MAX's ad formats: the banner's adaptive size, in dp.
package com.applovin.mediation;

import android.content.Context;
import android.util.Size;

public class MaxAdFormat {
    public static final MaxAdFormat BANNER = new MaxAdFormat(320, 50);
    private final int width;
    private final int height;

    private MaxAdFormat(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Fixed size; MAX adapts it.
     */
    public Size getAdaptiveSize(Context context) {
        return new Size(width, height);
    }
}
