/*
 * A white row holding a single labelled checkbox, presented as if the row itself were the control:
 * click listeners and checked-state reads and writes all go straight to the inner CheckBox.
 */
package com.allalin.articlelibrary.ui.form;

import android.content.Context;
import android.graphics.Color;
import android.view.View;
import android.widget.CheckBox;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.kits.TWXViewKit;

public final class TWXFormToggleButton extends RelativeLayout {

    public TWXFormToggleButton(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    // MARK: - Constructors =============================
    public TWXFormToggleButton(Context context, String text) {
        super(context);
        setBackgroundColor(Color.WHITE);
        TWXPixelKit.setScaledPadding(this, 15, 5, 15, 5, context);

        checkBox = new CheckBox(context);
        checkBox.setText(text);
        checkBox.setTextColor(Color.BLACK);
        TWXViewKit.setButtonTintColor(checkBox, Color.BLACK);
        addView(checkBox);
    }

    // MARK: - Variables =============================
    private final CheckBox checkBox;

    // MARK: - Override Methods =============================
    @Override
    public void setOnClickListener(View.OnClickListener l) {
        // The listener goes on the checkbox, not on this layout, so taps on the checkbox fire it
        // and taps on the surrounding padding do not.
        checkBox.setOnClickListener(l);
    }

    public boolean isChecked() {
        return checkBox.isChecked();
    }

    public void setChecked(boolean state) {
        // Changing the state from code does not trigger the click listener, which fires only on
        // clicks.
        checkBox.setChecked(state);
    }

}
