package com.allalin.pageslibrary.views.viewpager.transformer;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

/**
 * Turns the ViewPager's horizontal slide into a vertical one: each page is moved back over the
 * horizontal offset and down by its position times its height.
 */
public class TWXVerticalPageTransformer implements ViewPager.PageTransformer {

    @Override
    public void transformPage(@NonNull View page, float position) {
        page.setTranslationX(-position * page.getWidth());
        page.setTranslationY(position * page.getHeight());
    }
}
