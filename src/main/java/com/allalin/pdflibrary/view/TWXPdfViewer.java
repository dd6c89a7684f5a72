/*
 * Wraps a PDFViewCtrl that fills the frame, loads a file into it and passes the control's events
 * on. The viewer registers itself as the control's event listener. It turns each page change or
 * tap into a handler callback, using the page object fetched from the current document, then gives
 * the same event unchanged to an optional second listener. The handler is null until init runs, so
 * earlier events reach only that listener. init calls clear only after the new document has
 * loaded, so a failed open leaves the previous document on screen.
 */
package com.allalin.pdflibrary.view;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;

import com.allalin.pdflibrary.handler.TWXPdfIHandler;
import com.foxit.sdk.PDFViewCtrl;
import com.foxit.sdk.common.PDFException;
import com.foxit.sdk.pdf.PDFDoc;

import java.io.File;
import java.io.IOException;

/**
 * Shows a PDF document in a PDFViewCtrl and tells its TWXPdfIHandler about page changes, taps and
 * links. A touch intercept listener may watch the touches that reach the viewer.
 */
public class TWXPdfViewer extends FrameLayout implements PDFViewCtrl.EventListener {

    /**
     * Sees each touch before the viewer's children; returning true takes the gesture from them.
     */
    public interface OnTouchInterceptListener {
        boolean onInterceptTouch(View v, MotionEvent event);
    }

    /**
     * Created once in the constructor, with this viewer as its only event listener.
     */
    private final PDFViewCtrl pdfViewCtrl;
    /**
     * Set at the start of init, so it is in place even when loading then fails.
     */
    private TWXPdfIHandler handler;
    private OnTouchInterceptListener onTouchInterceptListener;
    private PDFViewCtrl.EventListener eventListener;

    public TWXPdfViewer(Context context) {
        super(context);
        pdfViewCtrl = new PDFViewCtrl(context);
        pdfViewCtrl.setEventListener(this);
        addView(pdfViewCtrl, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    /**
     * Opens file with password and shows its first page.
     */
    public void init(TWXPdfIHandler handler, File file, String password) throws IOException, PDFException {
        this.handler = handler;
        PDFDoc doc = new PDFDoc(file.getPath());
        try {
            // The password reaches the SDK as UTF-8 bytes; a null password is passed as null.
            doc.load(password == null ? null : password.getBytes("UTF-8"));
        } catch (IOException | PDFException e) {
            // The new document is released and the error rethrown before clear runs, so the
            // document already shown is neither closed nor replaced.
            doc.release();
            throw e;
        }
        clear();
        pdfViewCtrl.setDoc(doc);
    }

    /** Closes the document shown. */
    public void clear() {
        PDFDoc doc = pdfViewCtrl.getDoc();
        // The document is detached from the control before it is released, so the control never
        // holds a released document; when nothing is shown, only null is set.
        pdfViewCtrl.setDoc(null);
        if (doc != null) doc.release();
    }

    public PDFViewCtrl getPdfViewCtrl() {
        return pdfViewCtrl;
    }

    /** Also tells listener about the viewer's events, after the handler. */
    public void setEventListener(PDFViewCtrl.EventListener listener) {
        this.eventListener = listener;
    }

    public void setOnTouchInterceptListener(OnTouchInterceptListener listener) {
        this.onTouchInterceptListener = listener;
    }

    public boolean gotoPage(int index) {
        return pdfViewCtrl.gotoPage(index);
    }

    public int getCurrentPage() {
        return pdfViewCtrl.getCurrentPage();
    }

    public int getPageCount() {
        return pdfViewCtrl.getPageCount();
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // The listener is asked first. Returning true takes the gesture, and the PDFViewCtrl then
        // receives ACTION_CANCEL.
        if (onTouchInterceptListener != null && onTouchInterceptListener.onInterceptTouch(this, ev)) {
            return true;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public void onPageChanged(int oldPageIndex, int curPageIndex) {
        if (handler != null) {
            try {
                // The page is fetched when the event arrives. A PDFException goes to the handler's
                // onPDFException instead of propagating, and the second listener still runs.
                handler.onPageChanged(getContext(), pdfViewCtrl.getDoc().getPage(curPageIndex));
            } catch (PDFException e) {
                handler.onPDFException(e, getContext());
            }
        }
        if (eventListener != null) eventListener.onPageChanged(oldPageIndex, curPageIndex);
    }

    @Override
    public void onPageTapped(int pageIndex) {
        if (handler != null) {
            try {
                handler.onPagePressed(getContext(), pdfViewCtrl.getDoc().getPage(pageIndex));
            } catch (PDFException e) {
                handler.onPDFException(e, getContext());
            }
        }
        if (eventListener != null) eventListener.onPageTapped(pageIndex);
    }

    @Override
    public void onLinkTapped(String uri) {
        // The handler also gets the control, so it can act on the view itself when a link is
        // tapped.
        if (handler != null) handler.onLinkClicked(uri, getContext(), pdfViewCtrl);
        if (eventListener != null) eventListener.onLinkTapped(uri);
    }
}
