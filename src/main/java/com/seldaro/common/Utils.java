/*
 * Stores the screen width and height in static fields that setScreenSize fills; only the width can
 * be read back, and it is 0 until set.
 */
package com.seldaro.common;

/**
 * Screen size recorded once at start-up.
 */
public class Utils {

    private static int sScreenWidth;
    private static int sScreenHeight;

    public static void setScreenSize(int width, int height) {
        sScreenWidth = width;
        sScreenHeight = height;
    }

    public static int getScreenWidth() {
        return sScreenWidth;
    }
}
