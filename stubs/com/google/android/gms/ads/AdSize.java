/*
 * Stand-in for the mobile ads SDK's class of this name, not the SDK: the two sizes this library
 * asks for, in dp; a width of -1 fills the parent.
 */
package com.google.android.gms.ads;

public final class AdSize {
    /**
     * The height is fixed here, unlike the SDK's, which fits the screen.
     */
    public static final AdSize SMART_BANNER = new AdSize(-1, 50);
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }
}
