package com.google.android.gms.internal.ads;

/** An aspect ratio: c wide to d high (the scrapbook's frame ratios). */
public class ma {
    public final int c;
    public final int d;

    public ma(int c, int d) {
        this.c = c;
        this.d = d;
    }
}
