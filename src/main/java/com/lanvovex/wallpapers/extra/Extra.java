/*
 * Gives every caller the one system sans-serif typeface, so that all labels match.
 */
package com.lanvovex.wallpapers.extra;

import android.graphics.Typeface;

public class Extra {

    /** The typeface of every label on the settings screen; the app ships no font, so it is the system's. */
    public static Typeface getTypeFace() {
        return Typeface.SANS_SERIF;
    }
}
