/*
 * Renders one page's elements in a RecyclerView. getItemViewType maps each element's class to a
 * view-type constant, onCreateViewHolder builds the matching holder (an error holder otherwise),
 * and onBindViewHolder binds the element to it. Holders are tracked in a list while attached to
 * the window; pause, resume, reset, rescale, destroy and lookup by id are fanned out over that
 * list. A nested checker compares bound background-carrying holders with finished loads, and once
 * on first load tells every tracked holder that backgrounds are ready; onResume re-arms it.
 */
package com.allalin.pageslibrary.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.squareup.picasso.Callback;
import com.allalin.pageslibrary.layoutManager.TWXFreeFlowLayoutManager;
import com.allalin.pageslibrary.models.TWXButton;
import com.allalin.pageslibrary.models.TWXImageSequence;
import com.allalin.pageslibrary.models.TWXMediaHolder;
import com.allalin.pageslibrary.models.TWXMovie;
import com.allalin.pageslibrary.models.TWXMultistate;
import com.allalin.pageslibrary.models.TWXPage;
import com.allalin.pageslibrary.models.TWXScrollable;
import com.allalin.pageslibrary.models.TWXSound;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.models.background.TWXBackgroundImage;
import com.allalin.pageslibrary.models.background.TWXTumb;
import com.allalin.pageslibrary.models.interfaces.IPageViewAdapter;
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener;
import com.allalin.pageslibrary.viewholders.background.TWXBackgroundViewHolder;
import com.allalin.pageslibrary.viewholders.background.TWXTumbnailHolder;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pageslibrary.viewholders.base.TWXBaseViewHolder;
import com.allalin.pageslibrary.viewholders.button.TWXButtonViewHolder;
import com.allalin.pageslibrary.viewholders.error.TWXErrorViewHolder;
import com.allalin.pageslibrary.viewholders.imageSequence.TWXImageSequenceViewHolder;
import com.allalin.pageslibrary.viewholders.movie.TWXMovieViewHolder;
import com.allalin.pageslibrary.viewholders.multistate.TWXMultistateViewHolder;
import com.allalin.pageslibrary.viewholders.pdf.TWXPdfViewHolder;
import com.allalin.pageslibrary.viewholders.scrollable.TWXScrollableHolder;
import com.allalin.pageslibrary.viewholders.webview.TWXWebViewHolder;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;

import java.util.ArrayList;
import java.util.List;

public class TWXArticleRecyclerPageAdapter extends RecyclerView.Adapter<TWXBaseArticleViewHolder> implements IPageViewAdapter {

    public TWXMediaHolder getMediaHolder() {
        return mediaHolder;
    }
    // Object for developer use - if needs
    private Object tag;

    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }

    // Listener interface
    public interface AdapterListener extends
            TWXButtonViewHolder.Listener,
            TWXBackgroundViewHolder.Listener,
            TWXMovieViewHolder.MovieViewHolderListener,
            TWXMultistateViewHolder.Listener,
            TWXWebViewHolder.Listener,
            TWXImageSequenceViewHolder.Listener,
            TWXTumbnailHolder.Listener,
            TWXPdfViewHolder.Listener
    {
        /**
         * Called by isPageVisible() with this adapter's page number.
         */
        boolean isPageVisible(int pageNumber);
        /**
         * Receives any exception thrown while binding a holder, instead of letting it escape the
         * RecyclerView.
         */
        void onArticlePageException(Exception e);
    }

    /**
     * Counts background-carrying holders that were bound ("visible") against load completions
     * ("loaded"). A Picasso success, a Picasso error and a nested onBackgroundLoaded each count as
     * one load. When loaded reaches visible while isFirstLoad is set, every attached holder gets
     * onBackgroundIsLoaded and the flag drops, so this fires once until onResume sets it again.
     */
    private static final class BackgroundLoaderChecker implements Callback, OnBackgroundedLoadedListener {

        private OnBackgroundedLoadedListener backgroundedLoadedListener;
        private int backgroundImagesVisibleCount = 0;
        private int backgroundImagesLoadedCount = 0;
        private boolean isFirstLoad = true;
        private TWXArticleRecyclerPageAdapter adapter;

        public BackgroundLoaderChecker(TWXArticleRecyclerPageAdapter adapter) {
            this.adapter = adapter;
        }

        public boolean isFirstLoad() {
            return isFirstLoad;
        }

        public void setFirstLoad(boolean firstLoad) {
            isFirstLoad = firstLoad;
        }

        public OnBackgroundedLoadedListener getBackgroundedLoadedListener() {
            return backgroundedLoadedListener;
        }

        public TWXArticleRecyclerPageAdapter getAdapter() {
            return adapter;
        }

        public void addVisible() {
            this.backgroundImagesVisibleCount++;
        }

        public void addLoaded() {
            this.backgroundImagesLoadedCount++;
        }

        /**
         * Called from onViewDetachedFromWindow together with minLoaded for the same three holder
         * kinds that addVisible counts.
         */
        public void minVisible() {
            this.backgroundImagesVisibleCount--;
        }

        public void minLoaded() {
            this.backgroundImagesLoadedCount--;
        }

        public void resetVisible() {
            this.backgroundImagesVisibleCount = 0;
        }

        public void resetLoaded() {
            this.backgroundImagesLoadedCount = 0;
        }

        @Override
        public void onSuccess() {
            // Worked example: two background holders are bound, so visible is 2. The first load
            // makes loaded 1 and nothing is broadcast. The second makes loaded 2, which is at
            // least 2, so all holders are notified and isFirstLoad turns false. A third load
            // broadcasts nothing.
            this.backgroundImagesLoadedCount++;
            // Passes the owning adapter on to the registered listener, if any, on every load and
            // not only the first.
            if (this.backgroundedLoadedListener != null)
                backgroundedLoadedListener.onBackgroundLoaded(this.adapter);
            if (backgroundImagesLoadedCount >= backgroundImagesVisibleCount && isFirstLoad) {
                for (TWXBaseArticleViewHolder holder : adapter.getHolders()) {
                    holder.onBackgroundIsLoaded();
                }
                isFirstLoad = false;
            }
        }

        @Override
        public void onError(Exception e) {
            // A failed image counts as loaded so that the first-load broadcast is not held back
            // forever.
            onSuccess();
        }

        @Override
        public void onBackgroundLoaded(TWXArticleRecyclerPageAdapter holder) {
            // The argument is ignored; each nested notification simply counts as one load.
            onSuccess();
        }
    }

    /**
     * View types chosen by getItemViewType. -1 marks an unrecognised element and ends in an error
     * holder; sound shares the movie holder.
     */
    private static final int TWX_TUMBNAIL_VIEW = 0,
            TWX__SCROLLABLE_VIEW = 1,
            TWX_BACKGROUND_VIEW = 2,
            TWX_BUTTON_VIEW = 3,
            TWX_MOVIE_VIEW = 4,
            TWX_WEBVIEW_VIEW = 5,
            TWX_PDF_VIEW = 6,
            TWX_MULTISTATE_VIEW = 7,
            TWX_IMAGE_SEQUENCE_VIEW = 8,
            TWX_SOUND_VIEW = 9;

    // Collection View
    private RecyclerView recyclerView;

    // Adapter context
    private final Context context;

    // Holder list
    private ArrayList<TWXBaseArticleViewHolder> holders;
    /**
     * Positions index this list directly, so it also gives the item count.
     */
    private List<TWXTwixlElement> elements;

    // Listener
    private AdapterListener listener;

    // Media holder
    private TWXMediaHolder mediaHolder;

    // Page number
    private int pageNumber;

    // Devices Screen density
    private final float density;

    /**
     * One checker per adapter. It keeps a back-reference so it can reach getHolders() when
     * broadcasting.
     */
    private final BackgroundLoaderChecker checker;

    /**
     * Stored on the checker, which forwards each background load to this listener.
     */
    public void setBackgroundedLoadedListener(OnBackgroundedLoadedListener backgroundedLoadedListener) {
        checker.backgroundedLoadedListener = backgroundedLoadedListener;
    }

    /**
     * The three-argument constructor leaves pageNumber at 0.
     */
    public TWXArticleRecyclerPageAdapter(Context context, TWXMediaHolder mediaHolder, AdapterListener listener, int pageNumber) {
        this(context, mediaHolder, listener);
        this.pageNumber = pageNumber;
    }

    public TWXArticleRecyclerPageAdapter(Context context, TWXMediaHolder mediaHolder, AdapterListener listener) {
        this.context = context;
        this.listener = listener;
        this.mediaHolder = mediaHolder;
        // Taken from the media holder once here; refreshPage replaces both fields together.
        this.elements = mediaHolder.getElements();
        this.holders = new ArrayList<>();
        this.density = context.getResources().getDisplayMetrics().density;
        this.checker = new BackgroundLoaderChecker(this);
    }

    public boolean isPageVisible() {
        return this.listener.isPageVisible(pageNumber);
    }

    public int getPageNumber() {
        return pageNumber;
    }

    /**
     * Needs onAttachedToRecyclerView to have run first, since recyclerView is only set there. Any
     * layout manager other than the free-flow one gives scale 1.
     */
    public double getScale() {
        if (this.recyclerView.getLayoutManager() instanceof TWXFreeFlowLayoutManager) {
            return ((TWXFreeFlowLayoutManager) this.recyclerView.getLayoutManager()).getScale();
        }
        return 1;
    }

    public AdapterListener getListener() {
        return listener;
    }

    public float getDensity() {
        return density;
    }

    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // getScale, getRecyclerView and scrollable holder creation all read this field.
        this.recyclerView = recyclerView;
    }

    /**
     * The first matching instanceof wins, so the order of checks matters. A web viewer is split by
     * a case-sensitive URL suffix: "clip.mp4" gives the movie view, "doc.pdf" gives the PDF view,
     * and anything else gives the web view. A multistate with no states skips its branch and gets
     * -1 unless a later check matches.
     */
    @Override
    public int getItemViewType(int position) {
        if (elements.get(position) instanceof TWXTumb) {
            return TWX_TUMBNAIL_VIEW;
        } else if (elements.get(position) instanceof TWXBackgroundImage) {
            return TWX_BACKGROUND_VIEW;
        } else if (elements.get(position) instanceof TWXScrollable) {
            return TWX__SCROLLABLE_VIEW;
        } else if (elements.get(position) instanceof TWXButton) {
            return TWX_BUTTON_VIEW;
        } else if (elements.get(position) instanceof TWXMovie) {
            return TWX_MOVIE_VIEW;
        } else if (elements.get(position) instanceof TWXWebviewer) {
            TWXWebviewer twx = ((TWXWebviewer) elements.get(position));
            if (twx.getUrl().endsWith(".mp4")) {
                return TWX_MOVIE_VIEW;
            } else if (twx.getUrl().endsWith(".pdf")) {
                return TWX_PDF_VIEW;
            }
            return TWX_WEBVIEW_VIEW;
        } else if (elements.get(position) instanceof TWXMultistate &&
                ((TWXMultistate) elements.get(position)).getStates().size() > 0) {
            return TWX_MULTISTATE_VIEW;
        } else if (elements.get(position) instanceof TWXImageSequence) {
            return TWX_IMAGE_SEQUENCE_VIEW;
        } else if (elements.get(position) instanceof TWXSound) {
            return TWX_SOUND_VIEW;
        } else {
            return -1;
        }
    }

    public TWXPageCollectionView getRecyclerView() {
        return (TWXPageCollectionView) this.recyclerView;
    }

    @NonNull
    @Override
    public TWXBaseArticleViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        try {
            if (viewType == TWX_TUMBNAIL_VIEW) {
                return new TWXTumbnailHolder(context);
            } else if (viewType == TWX__SCROLLABLE_VIEW) {
                // The scrollable holder receives the parent's recycled view pool, so its inner
                // views can be shared with this list.
                return new TWXScrollableHolder(context, recyclerView.getRecycledViewPool());
            } else if (viewType == TWX_BACKGROUND_VIEW) {
                return new TWXBackgroundViewHolder(context);
            } else if (viewType == TWX_BUTTON_VIEW) {
                return new TWXButtonViewHolder(context);
            } else if (viewType == TWX_MOVIE_VIEW || viewType == TWX_SOUND_VIEW) {
                return new TWXMovieViewHolder(context);
            } else if (viewType == TWX_WEBVIEW_VIEW) {
                return new TWXWebViewHolder(context);
            }  else if (viewType == TWX_MULTISTATE_VIEW) {
                return new TWXMultistateViewHolder(context);
            } else if (viewType == TWX_IMAGE_SEQUENCE_VIEW) {
                return new TWXImageSequenceViewHolder(context);
            } else if (viewType == TWX_PDF_VIEW) {
                return new TWXPdfViewHolder(context);
            }
        } catch (Exception e) {
            return new TWXErrorViewHolder(context, e.getLocalizedMessage());
        }
        return new TWXErrorViewHolder(context);
    }

    @Override
    public void onBindViewHolder(@NonNull TWXBaseArticleViewHolder holder, int position) {
        try {
            // The checker is wired in and the visible count raised before onBind, so a load that
            // completes during binding is compared against a count that already includes this
            // holder.
            if (holder instanceof TWXBackgroundViewHolder) {
                ((TWXBackgroundViewHolder) holder).setCallback(this.checker);
                checker.addVisible();
            } else if (holder instanceof TWXMultistateViewHolder) {
                ((TWXMultistateViewHolder) holder).setBackgroundedLoadedListener(this.checker);
                checker.addVisible();
            } else if (holder instanceof TWXScrollableHolder) {
                ((TWXScrollableHolder) holder).setBackgroundedLoadedListener(this.checker);
                checker.addVisible();
            }

            holder.onBind(elements.get(position), this, false);
        } catch (Exception e) {
            listener.onArticlePageException(e);
        }
    }

    @Override
    public void onViewAttachedToWindow(@NonNull TWXBaseArticleViewHolder holder) {
        // Only window-attached holders go into the list, so every fan-out method reaches just
        // those.
        super.onViewAttachedToWindow(holder);
        this.holders.add(holder);
    }

    @Override
    public void onViewDetachedFromWindow(@NonNull TWXBaseArticleViewHolder holder) {
        // Undoes what binding and loading added for background-carrying holders, then drops the
        // holder from the fan-out list.
        holder.onUnBind();
        if (holder instanceof TWXBackgroundViewHolder || holder instanceof TWXScrollableHolder || holder instanceof TWXMultistateViewHolder) {
            checker.minLoaded();
            checker.minVisible();
        }
        holders.remove(holder);
    }

    @Override
    public int getItemCount() {
        return elements.size();
    }

    public ArrayList<TWXBaseArticleViewHolder> getHolders() {
        return holders;
    }

    public List<TWXTwixlElement> getElements() {
        return elements;
    }

    /**
     * Only the element list is replaced; mediaHolder keeps its old value.
     */
    public void setElements(ArrayList<TWXTwixlElement> elements) {
        this.elements = elements;
        notifyDataSetChanged();
    }

    @Override
    public void onDetachedFromRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onDetachedFromRecyclerView(recyclerView);

        TWXBaseArticleViewHolder holder;
        // Walks backwards so that removing by index does not shift entries not yet visited; each
        // holder is destroyed as it goes.
        for (int i = holders.size() - 1; i >= 0; i--) {
            holder = holders.get(i);
            holder.onDestroy();
            holders.remove(i);
        }
    }

    @Override
    public void onPause() {
        for (TWXBaseArticleViewHolder holder : holders) {
            holder.onPause();
        }
    }

    @Override
    public void onReset(boolean clearData) {
        for (TWXBaseArticleViewHolder holder : holders) {
            holder.onReset(clearData);
        }
    }

    @Override
    public boolean areTheSamePages(List<TWXPage> elements) {
        // Only the first page is compared, using equals against the current media holder; an empty
        // list gives false.
        if (elements.size() < 1) {
            return false;
        }

        return this.mediaHolder.equals(elements.get(0));
    }

    public void refreshPage(final TWXPage mediaHolder) {
        // Identity check, so passing the same instance again causes no reload or redraw.
        if (this.mediaHolder != mediaHolder) {
            this.mediaHolder = mediaHolder;
            this.elements = mediaHolder.getElements();
            this.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshPages(List<TWXPage> mediaHolders) {
        // Only the first page is used; an empty list makes get(0) throw.
        if (this.mediaHolder != mediaHolders.get(0))
            refreshPage(mediaHolders.get(0));
    }

    @Override
    public void onResume() {
        // Both counters restart at zero and visible is recounted from the attached background
        // holders. The broadcast then waits for that many fresh load callbacks after resume.
        this.checker.resetLoaded();
        this.checker.resetVisible();
        this.checker.isFirstLoad = true;

        for (TWXBaseArticleViewHolder holder : holders) {
            if (holder instanceof TWXBackgroundViewHolder || holder instanceof TWXScrollableHolder || holder instanceof TWXMultistateViewHolder) {
                checker.addVisible();
            }
            holder.onResume();
        }
    }

    /**
     * Depth-first search over the given adapter's attached holders. Each holder's own id is
     * checked first, then a scrollable's inner adapter, then each multistate's inner adapters in
     * turn. The first match is returned; a null id or no match gives null.
     */
    public TWXBaseViewHolder getItemViewHolder(String id, TWXArticleRecyclerPageAdapter adapter) {
        if (id == null) return null;
        TWXBaseViewHolder view;
        for (TWXBaseArticleViewHolder holder : adapter.getHolders()) {
            if (id.equals(holder.getId())) {
                return holder;
            }

            if (holder instanceof TWXScrollableHolder) {
                view = ((TWXScrollableHolder) holder).getAdapter().getItemViewHolder(id);
                if (view != null) return view;
            }

            if (holder instanceof TWXMultistateViewHolder) {
                for (TWXArticleRecyclerPageAdapter innerAdapter : ((TWXMultistateViewHolder) holder).getAdapters()) {
                    view = innerAdapter.getItemViewHolder(id);
                    if (view != null) return view;
                }
            }
        }

        return null;
    }

    @Override
    public TWXBaseViewHolder getItemViewHolder(String id) {
        return getItemViewHolder(id, this);
    }

    /**
     * Each attached holder is told in turn that rescaling has begun; onEndRescale below does the
     * same when it ends.
     */
    public void onStartRescale() {
        for (TWXBaseArticleViewHolder holder : holders) {
            holder.onStartRescale();
        }
    }

    public void onEndRescale() {
        for (TWXBaseArticleViewHolder holder : holders) {
            holder.onEndRescale();
        }
    }
}
