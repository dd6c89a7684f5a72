/*
 * A message panel with one label centred horizontally at the top of a RelativeLayout. The text is
 * set in the constructor, optionally translated from a resource, and can be replaced by
 * configureWithMessage; colours come from configureWithCollection, which first applies black text
 * on white and then overrides both from a collection style when one is given.
 */
package com.allalin.articlelibrary.ui.info;

import android.content.Context;
import android.graphics.Color;
import android.widget.RelativeLayout;

import androidx.annotation.StringRes;

import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.base.TWXLabel;

public final class TWXInfoView extends RelativeLayout {

    // MARK: - Constructors =============================
    public TWXInfoView(Context context, @StringRes int key) {
        this(context, TWXTranslationKit.translate(context, key));
    }

    public TWXInfoView(Context context, String text) {
        super(context);
        LayoutParams p = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        // WRAP_CONTENT plus CENTER_HORIZONTAL keeps the label at its own width and centred; with
        // no vertical rule it sits at the top.
        p.addRule(CENTER_HORIZONTAL);
        descriptionLabel = new TWXLabel(context, text);
        descriptionLabel.setId(R.id.my_description);
        TWXPixelKit.setScaledPadding(descriptionLabel, 0, 20, 0, 20, context);
        addView(descriptionLabel, p);
    }

    // MARK: - Variables =============================
    private final TWXLabel descriptionLabel;

    public void configureWithMessage(String description) {
        descriptionLabel.setText(description);
    }

    public void configureWithCollection(TWXCollectionStyle style, Context context) {
        // Resetting first means a null style, or a call that follows an earlier styled one, never
        // leaves stale colours behind.
        configureWithDefaults(context);

        if (style != null) {
            descriptionLabel.setTextColor(TWXColorKit.parseColor(style.getTextColor()));
            setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
        }
    }

    private void configureWithDefaults(Context context) {
        descriptionLabel.setTextColor(Color.BLACK);
        setBackgroundColor(Color.WHITE);
    }

}
