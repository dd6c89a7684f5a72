// Stand-in for com.foxit.sdk.pdf.PDFPage of the Foxit PDF SDK (vendor library, not served here):
// one page's size (/MediaBox, in points) and its /URI links, as read by PDFDoc.
package com.foxit.sdk.pdf;

import android.graphics.Matrix;
import android.graphics.RectF;

import com.foxit.sdk.common.Pause;
import com.foxit.sdk.common.Progressive;

import java.util.Map;

public class PDFPage {

    private final PDFDoc document;
    private final int index;
    private final float[] mediaBox;
    private final Map<RectF, String> links;
    private boolean parsed;

    PDFPage(PDFDoc document, int index, float[] mediaBox, Map<RectF, String> links) {
        this.document = document;
        this.index = index;
        this.mediaBox = mediaBox;
        this.links = links;
    }

    public PDFDoc getDocument() {
        return document;
    }

    public int getIndex() {
        return index;
    }

    public boolean isParsed() {
        return parsed;
    }

    /** The page's size is known from the document, so parsing only marks it parsed. */
    public Progressive startParse(int flags, Pause pause, boolean isReparse) {
        return new Progressive(new Runnable() {
            @Override
            public void run() {
                parsed = true;
            }
        });
    }

    void close() {
        parsed = false;
    }

    public float getWidth() {
        return mediaBox[2] - mediaBox[0];
    }

    public float getHeight() {
        return mediaBox[3] - mediaBox[1];
    }

    /** Page area in page space (y up). */
    public RectF getMediaBox() {
        return new RectF(mediaBox[0], mediaBox[1], mediaBox[2], mediaBox[3]);
    }

    /**
     * Maps page space (points, y up) onto the device rectangle at (x, y) sized w x h (y down),
     * turned clockwise by rotate quarter turns.
     */
    public Matrix getDisplayMatrix(int x, int y, int w, int h, int rotate) {
        Matrix matrix = new Matrix();
        matrix.setTranslate(-mediaBox[0], -mediaBox[3]);
        matrix.postScale(1, -1);
        matrix.postRotate(90 * rotate);
        RectF turned = new RectF(0, 0, getWidth(), getHeight());
        matrix.mapRect(turned);
        matrix.postTranslate(-turned.left, -turned.top);
        matrix.postScale(w / turned.width(), h / turned.height());
        matrix.postTranslate(x, y);
        return matrix;
    }

    /** The /URI of the link at (x, y) in page space, or null. */
    public String getLinkAt(float x, float y) {
        for (Map.Entry<RectF, String> link : links.entrySet()) {
            if (link.getKey().contains(x, y)) {
                return link.getValue();
            }
        }
        return null;
    }
}
