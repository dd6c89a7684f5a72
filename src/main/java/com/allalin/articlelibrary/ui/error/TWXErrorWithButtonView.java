/*
 * Builds a full-screen error panel on a white background: a bold title, a black message and one
 * button, stacked vertically and centred in the parent. The string-resource constructor translates
 * its three ids and delegates to the string constructor. That constructor keeps the three children
 * in final fields, so configureWithError and configureWithCollection can change their texts and
 * colours later. Colours change only where the style or project gives a non-empty value.
 */
package com.allalin.articlelibrary.ui.error;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;
import androidx.annotation.StringRes;

import com.allalin.articlelibrary.data.callbacks.TWXCallback;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.kits.TWXTranslationKit;
import com.allalin.articlelibrary.ui.base.TWXBoldLabel;
import com.allalin.articlelibrary.ui.base.TWXButton;
import com.allalin.articlelibrary.ui.base.TWXLabel;

/**
 * Centred error: a title, a message and one button that calls the callback.
 */
public final class TWXErrorWithButtonView extends RelativeLayout {

    // MARK: - Constructors =============================
    public TWXErrorWithButtonView(Context context, @StringRes int title, @StringRes int message, @StringRes int button,
                                  @Nullable TWXCallback callback) {
        // Each id goes through the translation kit first, so both constructors build the same
        // view.
        this(context, TWXTranslationKit.translate(context, title), TWXTranslationKit.translate(context, message),
            TWXTranslationKit.translate(context, button), callback);
    }

    public TWXErrorWithButtonView(Context context, String title, String message, String button, @Nullable final TWXCallback callback) {
        super(context);
        setBackgroundColor(Color.WHITE);

        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setGravity(Gravity.CENTER_HORIZONTAL);
        // Padding of 20 on every side, scaled by TWXPixelKit with this context.
        TWXPixelKit.setScaledPadding(content, 20, 20, 20, 20, context);

        titleLabel = new TWXBoldLabel(context, title);
        titleLabel.setGravity(Gravity.CENTER);
        messageLabel = new TWXLabel(context, message);
        messageLabel.setGravity(Gravity.CENTER);
        messageLabel.setTextColor(Color.BLACK);
        TWXPixelKit.setScaledPadding(messageLabel, 0, 10, 0, 10, context);
        this.button = new TWXButton(context, button);
        this.button.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a null callback the button still takes clicks but does nothing.
                if (callback != null) callback.callback();
            }
        });

        content.addView(titleLabel);
        content.addView(messageLabel);
        content.addView(this.button);

        // Full width and content height, centred by CENTER_IN_PARENT, so the horizontally centred
        // children end up in the middle of the panel.
        LayoutParams p = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
        p.addRule(CENTER_IN_PARENT);
        addView(content, p);
    }

    // MARK: - Variables =============================
    private final TWXBoldLabel titleLabel;
    private final TWXLabel messageLabel;
    private final TWXButton button;

    /**
     * Replaces all three texts but leaves the colours as they are.
     */
    public void configureWithError(String title, String message, String buttonTitle) {
        titleLabel.setText(title);
        messageLabel.setText(message);
        button.setText(buttonTitle);
    }

    /**
     * Takes the collection style's colours and the project's tint for the button.
     */
    public void configureWithCollection(TWXProject project, @Nullable TWXCollectionStyle style, TWXCollection collection, Activity activity) {
        // Without a style the background stays as it is. Within a style, each colour is parsed
        // only when its string is non-empty, so a style with only a text colour keeps the current
        // background.
        if (style != null) {
            if (!TextUtils.isEmpty(style.getBackgroundColor())) {
                setBackgroundColor(TWXColorKit.parseColor(style.getBackgroundColor()));
            }
            if (!TextUtils.isEmpty(style.getTextColor())) {
                setForegroundTextColor(TWXColorKit.parseColor(style.getTextColor()));
            }
        }
        // The project tint colours only the button text; a null project or an empty tint leaves
        // the button unchanged.
        if (project != null && !TextUtils.isEmpty(project.getAppTintColor())) {
            button.setTextColor(TWXColorKit.parseColor(project.getAppTintColor()));
        }
    }

    /**
     * Colours the title and message together; the button's colour comes only from the project
     * tint.
     */
    public void setForegroundTextColor(int color) {
        titleLabel.setTextColor(color);
        messageLabel.setTextColor(color);
    }
}
