/*
 * A white form input whose constructor text becomes the hint rather than the content; the key
 * constructor translates a string resource first and delegates. focus() lets a caller move input
 * focus to the field from code.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;

import androidx.annotation.StringRes;
import androidx.appcompat.widget.AppCompatEditText;

import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;

public class TWXFormEditText extends AppCompatEditText {

    // MARK: - Constructors =============================
    public TWXFormEditText(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    public TWXFormEditText(Context context, String text) {
        super(context);
        setHint(text);
        setBackgroundColor(Color.WHITE);
        setHintTextColor(TWXColorKit.parseColor("CCCCCC"));
        setTextColor(Color.BLACK);
        setGravity(Gravity.START);
        setTextSize(14f);
        TWXPixelKit.setScaledPadding(this, 15, 15, 15, 15, context);
        setBackgroundColor(Color.WHITE);
    }

    public void focus() {
        // In touch mode requestFocus fails for views that are not focusable in touch mode, so this
        // flag has to be set before the request.
        setFocusableInTouchMode(true);
        requestFocus();
    }

}
