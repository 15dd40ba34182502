/*
 * Immutable width-to-height pair; the final fields keep the values exactly as given, so 2:4 is not
 * reduced to 1:2.
 */
package com.google.android.gms.internal.ads;

/** An aspect ratio: width to height (the scrapbook's frame ratios). */
public class AspectRatio {
    public final int width;
    public final int height;

    public AspectRatio(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
