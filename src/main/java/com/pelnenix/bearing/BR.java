package com.pelnenix.bearing;

/**
 * The data-binding compiler's variable and property ids, written by hand.
 */
public class BR {
    public static final int _all = 0;
    public static final int imageUrl = 18;
    public static final int subText = 36;
    public static final int text = 41;
    public static final int title = 43;
    public static final int viewModel = 47;
}
