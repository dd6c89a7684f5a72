// Stand-in for com.foxit.sdk.pdf.Renderer of the Foxit PDF SDK (vendor library, not served here).
// It does not render page content: it fills the page's area, mapped by the display matrix, white.
package com.foxit.sdk.pdf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;

import com.foxit.sdk.common.Pause;
import com.foxit.sdk.common.Progressive;

public class Renderer {

    private Bitmap bitmap;

    public Renderer(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public Progressive startRender(final PDFPage page, final Matrix matrix, Pause pause) {
        return new Progressive(new Runnable() {
            @Override
            public void run() {
                RectF area = page.getMediaBox();
                matrix.mapRect(area);
                Paint paint = new Paint();
                paint.setColor(Color.WHITE);
                new Canvas(bitmap).drawRect(area, paint);
            }
        });
    }

    public void release() {
        bitmap = null;
    }
}
