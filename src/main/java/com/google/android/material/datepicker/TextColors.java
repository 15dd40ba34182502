/*
 * Sets a TextView's text colour from a colour resource, resolved through ContextCompat with the
 * given context.
 */
package com.google.android.material.datepicker;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

/** Colours a label with a colour resource (the scrapbook's ratio tabs). */
public class TextColors {

    public static void setColor(Context context, int colorRes, TextView view) {
        view.setTextColor(ContextCompat.getColor(context, colorRes));
    }
}
