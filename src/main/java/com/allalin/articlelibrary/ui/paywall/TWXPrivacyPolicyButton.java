/*
 * A paywall button that opens a privacy policy address through TWXUrlNavigator when tapped, drawn
 * as a white 44-unit-high button with blue text.
 */
package com.allalin.articlelibrary.ui.paywall;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.net.Uri;
import android.view.View;

import androidx.appcompat.widget.AppCompatButton;

import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXColorKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.ui.TWXUrlNavigator;

@SuppressLint("ViewConstructor")
public class TWXPrivacyPolicyButton extends AppCompatButton implements View.OnClickListener {

    /**
     * Kept apart from the constructor's first context because this one is cast to Activity on
     * click, so it must be an Activity.
     */
    private final Context ctx;
    private final String privacyPolicyURL;
    private final TWXProject project;

    @SuppressLint("SetTextI18n")
    public TWXPrivacyPolicyButton(Context context, String title, String privacyPolicyURL, TWXProject project, Context ctx) {
        super(context);
        this.privacyPolicyURL = privacyPolicyURL;
        this.project = project;
        this.ctx = ctx;
        setOnClickListener(this);
        setHeight(TWXPixelKit.scaledPixel(44, context));
        setBackgroundColor(Color.WHITE);
        setText(title);
        setTextColor(TWXColorKit.parseColor("007AFF"));
    }

    @Override
    public void onClick(View view) {
        // The stored string is parsed into a Uri and passed along with the project; the last
        // argument is given as null.
        TWXUrlNavigator.onLoadUrlOnLoadUri(Uri.parse(this.privacyPolicyURL), project, (Activity) ctx, null);
    }
}
