/*
 * Shows a PDF element inside the article page recycler and decides, gesture by gesture, whether a
 * horizontal swipe belongs to the PDF viewer or to the horizontally scrolling views around it.
 * onBind asks the adapter's listener for the file and the handler, then initialises the viewer; a
 * missing file or a load error is reported to the same listener. Touch events arrive through both
 * the intercept callback and the normal touch callback, and both feed one private routine that
 * shares startX, startY and requestDissalowed as per-gesture state. Unbinding and destroying both
 * clear the viewer.
 */
package com.allalin.pageslibrary.viewholders.pdf;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;

import com.foxit.sdk.common.PDFException;
import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pdflibrary.handler.TWXPdfIHandler;
import com.allalin.pdflibrary.view.TWXPdfViewer;

import java.io.File;
import java.io.IOException;

public class TWXPdfViewHolder extends TWXBaseArticleViewHolder<TWXPdfViewer, TWXWebviewer> implements View.OnTouchListener, TWXPdfViewer.OnTouchInterceptListener {

    private TWXArticleRecyclerPageAdapter adapter;
    private TWXWebviewer webviewer;
    private float startX, startY;
    /**
     * Becomes true once the first horizontal-scroll decision of a gesture is made and false again
     * on up or cancel, so each gesture is decided at most once.
     */
    private boolean requestDissalowed = false;

    public TWXPdfViewHolder(Context context) {
        super(context, new TWXPdfViewer(context));
        baseView.setOnTouchListener(this);
        baseView.setOnTouchInterceptListener(this);
        // The RecyclerView never hands this holder to another position, so a bound PDF keeps its
        // own initialised viewer.
        setIsRecyclable(false);
    }

    @Override
    public String getId() {
        return webviewer.getId();
    }

    @Override
    public boolean onBind(TWXWebviewer element, TWXArticleRecyclerPageAdapter adapter, boolean screenshot) {
        webviewer = element;
        this.adapter = adapter;

        try {
            File pdf_File = adapter.getListener().getPdfFile(element);
            // A missing file goes to the listener as an exception and nothing is initialised; load
            // errors below also go to the listener.
            if (pdf_File.exists()) {
                baseView.init(adapter.getListener().getPdfHandler(element), pdf_File, "");
            } else {
                adapter.getListener().onArticlePageException(new RuntimeException(context.getResources().getString(R.string.file_not_exist)));
            }
        } catch (IOException e) {
            e.printStackTrace();
            adapter.getListener().onArticlePageException(new RuntimeException(e));
        } catch (PDFException e) {
            e.printStackTrace();
            adapter.getListener().onArticlePageException(new RuntimeException(e));
        }

        return false;
    }

    @Override
    public void onUnBind() {
        baseView.clear();
    }

    @Override
    public void onReset(boolean wipe) {
    }

    @Override
    public void onPause() {
    }

    @Override
    public void onResume() {
    }

    @Override
    public void onDestroy() {
        baseView.clear();
    }

    @Override
    public void onStartRescale() {
    }

    @Override
    public void onEndRescale() {
    }

    @Override
    public void onBackgroundIsLoaded() {
    }

    /**
     * On down, the routine records the start point and claims the gesture for the viewer. On later
     * events it waits until the helper reports horizontal scrolling; a null result means not yet
     * decided. It then releases the swipe to the parents only when the user pulls past an edge.
     * For example, a start x of 300 and a current x of 360 give a difference of -60, a rightward
     * swipe, so on page 0 the parents may take it.
     */
    private void onTouch(MotionEvent event){
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            startX = event.getX();
            startY = event.getY();

            // The gesture is claimed by default, so parents only get the swipe after the edge
            // check releases it.
            TWXViewHelper.requestDisallowHorizontalViews(baseView, true);
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            requestDissalowed = false;
        } else {
            Boolean scrolling = TWXViewHelper.isScrollingHorizontally(adapter.getDensity(), startY, startX, event);
            if(scrolling != null && scrolling && !requestDissalowed) {
                float differenceStartX = startX - event.getX();
                if(differenceStartX < 0 && baseView.getCurrentPage() == 0) {
                        TWXViewHelper.requestDisallowHorizontalViews(baseView, false);
                } else if(differenceStartX > 0 && baseView.getCurrentPage() == baseView.getPageCount() - 1){
                        TWXViewHelper.requestDisallowHorizontalViews(baseView, false);
                } else {
                    TWXViewHelper.requestDisallowHorizontalViews(baseView, true);
                }

                // This locks the choice above for the rest of the gesture, so moving back across
                // an edge does not reverse it.
                requestDissalowed = true;
            }
        }
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        onTouch(event);
        // Gesture bookkeeping runs first, and the viewer's own result is then returned as the
        // touch result.
        return baseView.onTouchEvent(event);
    }

    @Override
    public boolean onInterceptTouch(View v, MotionEvent event) {
        onTouch(event);
        return false;
    }

    /**
     * Supplies the handler and file for each element, which onBind passes to the viewer's init.
     */
    public interface Listener{
        TWXPdfIHandler getPdfHandler(TWXWebviewer webviewer);
        File getPdfFile(TWXWebviewer webviewer);
    }
}
