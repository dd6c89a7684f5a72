/*
 * Runs under Robolectric with the app's resources and checks that TWXTranslationKit.translate
 * returns the string behind a resource id, and for id 0, which names no resource, returns the text
 * "Not found: 0".
 */
package com.allalin.articlelibrary;

import static org.junit.Assert.assertEquals;

import android.content.Context;

import com.allalin.articlelibrary.kits.TWXTranslationKit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's own resources load under Robolectric through the aapt-built resource package. */
@RunWith(RobolectricTestRunner.class)
public class TWXResourcesTest {

    @Test
    public void translatesFromTheAppResources() {
        Context context = RuntimeEnvironment.getApplication();
        assertEquals("Reader", TWXTranslationKit.translate(context, R.string.app_name));
        assertEquals("Not found: 0", TWXTranslationKit.translate(context, 0));
    }
}
