/*
 * A plain text button with a transparent background; the label is supplied at construction and it
 * sets no click handling of its own.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;

import androidx.appcompat.widget.AppCompatButton;

@SuppressLint("ViewConstructor")
public class TWXCloseButton extends AppCompatButton {

    public TWXCloseButton(Context ctx, String title) {
        super(ctx);
        setText(title);
        setBackgroundColor(Color.TRANSPARENT);
    }
}
