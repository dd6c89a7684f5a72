/*
 * Launch image view with a black background that fills a RelativeLayout parent and center-crops
 * its picture. Picasso loads the launch screen drawable into it. It takes a fixed view id from
 * resources.
 */
package com.allalin.articlelibrary.ui.base;

import android.content.Context;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.appcompat.widget.AppCompatImageView;

import com.squareup.picasso.Picasso;
import com.allalin.articlelibrary.R;

public final class TWXLaunchImage extends AppCompatImageView {

    public TWXLaunchImage(Context context) {
        super(context);

        setId(R.id.my_image_view);
        setBackgroundColor(0xFF000000);
        setScaleType(ImageView.ScaleType.CENTER_CROP);

        RelativeLayout.LayoutParams layoutParams = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        setLayoutParams(layoutParams);

        Picasso.get().load(R.drawable.launch_screen).into(this);
    }
}
