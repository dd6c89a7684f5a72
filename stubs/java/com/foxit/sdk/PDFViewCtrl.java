// Stand-in for com.foxit.sdk.PDFViewCtrl of the Foxit PDF SDK (vendor library, not served here):
// a view showing one page of a PDFDoc at a time, drawn plainly as a white page fitted into the
// view. A horizontal swipe turns the page; a tap reports the page or the /URI link under it.
package com.foxit.sdk;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import com.foxit.sdk.pdf.PDFDoc;
import com.foxit.sdk.pdf.PDFPage;

public class PDFViewCtrl extends View {

    /** Events of the view. */
    public interface EventListener {
        void onPageChanged(int oldPageIndex, int curPageIndex);

        void onPageTapped(int pageIndex);

        void onLinkTapped(String uri);
    }

    private final Paint pagePaint = new Paint();
    private final Paint edgePaint = new Paint();
    private PDFDoc doc;
    private int currentPage;
    private EventListener listener;
    private float downX, downY;

    public PDFViewCtrl(Context context) {
        super(context);
        pagePaint.setColor(Color.WHITE);
        edgePaint.setColor(Color.LTGRAY);
        edgePaint.setStyle(Paint.Style.STROKE);
    }

    public void setDoc(PDFDoc doc) {
        this.doc = doc;
        currentPage = 0;
        invalidate();
    }

    public PDFDoc getDoc() {
        return doc;
    }

    public void setEventListener(EventListener listener) {
        this.listener = listener;
    }

    public int getPageCount() {
        return doc == null ? 0 : doc.getPageCount();
    }

    public int getCurrentPage() {
        return currentPage;
    }

    public boolean gotoPage(int index) {
        if (index < 0 || index >= getPageCount()) return false;
        if (index != currentPage) {
            int old = currentPage;
            currentPage = index;
            invalidate();
            if (listener != null) listener.onPageChanged(old, index);
        }
        return true;
    }

    private PDFPage page() {
        try {
            return doc == null ? null : doc.getPage(currentPage);
        } catch (Exception e) {
            return null;
        }
    }

    /** Where the current page sits in the view, fitted and centred. */
    private RectF pageRect(PDFPage page) {
        float scale = Math.min(getWidth() / page.getWidth(), getHeight() / page.getHeight());
        float w = page.getWidth() * scale, h = page.getHeight() * scale;
        float left = (getWidth() - w) / 2, top = (getHeight() - h) / 2;
        return new RectF(left, top, left + w, top + h);
    }

    /**
     * Paints only a blank white page framed in grey, while the Foxit view renders the page's
     * content.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        PDFPage page = page();
        if (page == null || getWidth() == 0 || getHeight() == 0) return;
        RectF rect = pageRect(page);
        canvas.drawRect(rect, pagePaint);
        canvas.drawRect(rect, edgePaint);
    }

    /**
     * Takes one-finger swipes and taps only, with none of the zooming or scrolling the Foxit view
     * supports.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            float dx = event.getX() - downX;
            int slop = ViewConfiguration.get(getContext()).getScaledTouchSlop();
            if (Math.abs(dx) > 4 * slop && Math.abs(dx) > Math.abs(event.getY() - downY)) {
                gotoPage(currentPage + (dx < 0 ? 1 : -1));
            } else if (Math.abs(dx) <= slop && listener != null) {
                PDFPage page = page();
                String link = null;
                if (page != null && getWidth() > 0 && getHeight() > 0) {
                    RectF rect = pageRect(page);
                    float scale = rect.width() / page.getWidth();
                    RectF box = page.getMediaBox();
                    link = page.getLinkAt(box.left + (event.getX() - rect.left) / scale, box.bottom - (event.getY() - rect.top) / scale);
                }
                if (link != null) listener.onLinkTapped(link);
                else listener.onPageTapped(currentPage);
            }
        }
        return true;
    }
}
