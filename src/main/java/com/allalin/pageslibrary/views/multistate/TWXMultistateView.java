/*
 * Shows one state of a multistate at a time by flipping between twenty page collection views built
 * in the constructor. Swipes, taps, the auto-play timer and the next, previous and goTo calls all
 * load the target state into a neighbouring child through a new adapter, tagged with the slide,
 * the action and the child index. The flip itself waits until that adapter reports its background
 * as loaded: onBackgroundLoaded then picks the animations, shows the child, records currentSlide
 * and schedules the next auto-play step. setMultistate must be called before any navigation, touch
 * handling or animation building, since all of them read multistate without a null check.
 */
package com.allalin.pageslibrary.views.multistate;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.ViewFlipper;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.helper.TWXViewHelper;
import com.allalin.pageslibrary.models.TWXAction;
import com.allalin.pageslibrary.models.TWXMultistate;
import com.allalin.pageslibrary.models.TWXState;
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener;
import com.allalin.pageslibrary.views.recyclerview.TWXPageCollectionView;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

/**
 * This is a MultiState View that Does flipping animation between the states of View.
 */
@SuppressWarnings("WeakerAccess")
public class TWXMultistateView extends ViewFlipper implements Animation.AnimationListener, OnBackgroundedLoadedListener {
    /**
     * Posts the auto-play runnable. The no-argument Handler binds to the looper of the thread that
     * constructs the view.
     */
    private final Handler refresh = new Handler();

    private DoubleTapListener doubleTapListener;
    private OnNewPageListener newPageListener;
    private TWXArticleRecyclerPageAdapter.AdapterListener adapterListener;
    private OnBackgroundedLoadedListener backgroundedLoadedListener;

    /**
     * Supplies the states, loop flag and timings. It is only set by setMultistate and is used
     * without null checks.
     */
    private TWXMultistate multistate;

    /**
     * Index into multistate's states of the slide on screen. It changes only in
     * onBackgroundLoaded, so a second next request made before the first load finishes still
     * counts from the old slide.
     */
    private int currentSlide;
    /**
     * Passed to every adapter created in updateCurrentView.
     */
    private int pageNumber;

    private final GestureDetector mDetector;
    private double scale = 1;


    /**
     * isPlaying guards startPlaying and stopPlaying against posting or clearing the timer twice,
     * and swipeAllowed gates all swipe handling.
     */
    private boolean isPlaying = false, swipeAllowed = false;
    private boolean tapToPlay = false;
    /**
     * Where the current gesture went down; move deltas are measured from here.
     */
    private float startScrollX = 0, startScrollY = 0;
    /**
     * horizontalTouchCalled marks that this gesture's direction has already been classified, and
     * horizontalSwipeCalled limits a gesture to one flip; both are cleared on ACTION_UP and
     * ACTION_CANCEL.
     */
    private boolean horizontalTouchCalled = false, horizontalSwipeCalled = false;

    /**
     * Advances with NEXT_ACTION_AUTO_PLAY rather than NEXT_ACTION, so that onBackgroundLoaded
     * knows to schedule the following step.
     */
    private final Runnable runnable = new Runnable() {
        @Override
        public void run() {
            nextMultistateState(null, TWXMultistateState.NEXT_ACTION_AUTO_PLAY);
        }
    };
    private Context context;

    /**
     * MultistateView Constructor
     *
     * @param context used for the super constructor.
     */
    public TWXMultistateView(Context context) {
        this(context, null);
    }

    /**
     * MultistateView Constructor
     *
     * @param context used for the super constructor.
     * @param attrs   used for the super constructor.
     */
    public TWXMultistateView(Context context, AttributeSet attrs) {
        super(context, attrs);

        this.context = context;

        // Twenty reusable children. Navigation walks through them as a ring, loading the target
        // slide into the child next to the one on screen.
        for (int i = 0; i < 20; i++) {
            TWXPageCollectionView collectionView = new TWXPageCollectionView(context, 3);
            addView(collectionView);
        }

        //NOTE: Decides whether any action should be performed after Horizontal or Vertical Swipe
        mDetector = new GestureDetector(context, gestureListener);

    }

    /**
     * The children cover this view and take the taps, so the listener is also set on each of them.
     */
    @Override
    public void setOnClickListener(@Nullable OnClickListener l) {
        super.setOnClickListener(l);
        for (int i = 0; i < getChildCount(); i++) {
            getChildAt(i).setOnClickListener(l);
        }
    }

    public void setNewPageListener(OnNewPageListener newPageListener) {
        this.newPageListener = newPageListener;
    }

    public void setBackgroundedLoadedListener(OnBackgroundedLoadedListener backgroundedLoadedListener) {
        this.backgroundedLoadedListener = backgroundedLoadedListener;
    }

    public boolean isTapToPlay() {
        return tapToPlay;
    }

    public void setTapToPlay(boolean tapToPlay) {
        this.tapToPlay = tapToPlay;
    }

    public void setDoubleTapListener(DoubleTapListener doubleTapListener) {
        this.doubleTapListener = doubleTapListener;
    }

    //NOTE: Decides whether any action should be performed after Horizontal or Vertical Swipe
    private final GestureDetector.SimpleOnGestureListener gestureListener = new GestureDetector.SimpleOnGestureListener() {
        // For ACTION_DOWN this result is what onTouchEvent returns. Returning false when no swipe,
        // double tap or tap-to-play is active means this view gets none of the gesture's later
        // events.
        @Override
        public boolean onDown(MotionEvent e) {
            return swipeAllowed || doubleTapListener != null || tapToPlay;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {
            // Passes the multistate and the slide on screen; without a listener the tap is still
            // consumed.
            if (doubleTapListener != null) {
                doubleTapListener.onMultistateDoubleTap(multistate, currentSlide);
            }
            return true;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {
            // When tap-to-play is on, a single tap toggles auto-play; it is reported only once the
            // double-tap timeout has passed.
            if (!tapToPlay) {
                return false;
            }
            if (TWXMultistateView.this.isPlaying) {
                TWXMultistateView.this.stopPlaying();
            } else {
                TWXMultistateView.this.startPlaying();
            }
            return true;
        }

        // diffX is end X minus start X, so a negative value means the finger moved left. For
        // example, -45 goes to the next slide and +45 to the previous one, while anything within
        // 30 px either way does nothing. The null action means multistate's own loop flag decides
        // wrapping.
        private void doHorizontalMove(float diffX) {
            if (diffX < 0) {
                if (diffX * -1 > 30) {
                    nextMultistateState(null);
                }
            } else {
                if (diffX > 30) {
                    previousMultistateState(null);
                }
            }
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                               float velocityY) {
            // A fling counts as horizontal when its X travel beats its Y travel.
            // horizontalSwipeCalled keeps it to one flip until the finger lifts.
            if (swipeAllowed) {
                float d1 = e2.getX() - e1.getX();
                float d2 = e2.getY() - e1.getY();
                boolean vertical = Math.abs(d1) < Math.abs(d2);

                if (!vertical && !horizontalSwipeCalled) {
                    doHorizontalMove(d1);
                    horizontalSwipeCalled = true;
                }
            }
            return true;
        }
    };

    /**
     * Feeds the detector here too, so that double taps and flings starting over a child are still
     * seen. Here diffX is start minus current, so it is positive when the finger moves left,
     * towards the next slide. The gesture is claimed only when the move is mostly horizontal and a
     * slide exists that way: with looping off, on slide 0, a rightward drag is left to the
     * children and parents. Returning true sends the rest of the gesture to onTouchEvent.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        mDetector.onTouchEvent(ev);

        if (swipeAllowed) {
            switch (ev.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startScrollX = ev.getX();
                    startScrollY = ev.getY();

                    break;
                case MotionEvent.ACTION_MOVE:
                    float diffX = startScrollX - ev.getX();
                    float diffY = startScrollY - ev.getY();

                    if ((Math.abs(diffX) > Math.abs(diffY)) &&
                            (multistate.isLoop() || (diffX < 0 && currentSlide != 0) || diffX > 0 && currentSlide != (multistate.getStates().size() - 1))) {
                        TWXViewHelper.requestDissalowViews(TWXMultistateView.this, true);
                        horizontalTouchCalled = true;
                        return true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    horizontalTouchCalled = false;
                    horizontalSwipeCalled = false;
                    break;
                default:
                    break;
            }
        }
        return false;
    }

    /**
     * Repeats the direction check, but only on the first move, because horizontalTouchCalled is
     * set whatever the result. The detector's result decides whether later events keep arriving.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {

        if (swipeAllowed) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    startScrollX = event.getX();
                    startScrollY = event.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (!horizontalTouchCalled && swipeAllowed) {
                        float diffX = startScrollX - event.getX();
                        float diffY = startScrollY - event.getY();

                        if ((Math.abs(diffX) > Math.abs(diffY)) && (multistate.isLoop() || (diffX < 0 && currentSlide != 0) || diffX > 0 && currentSlide != (multistate.getStates().size() - 1))) {
                            TWXViewHelper.requestDissalowViews(TWXMultistateView.this, true);
                        }
                        horizontalTouchCalled = true;
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_CANCEL:
                    horizontalTouchCalled = false;
                    horizontalSwipeCalled = false;
                    break;
                default:
                    break;
            }
        }
        return mDetector.onTouchEvent(event);
    }

    /**
     * Cancels any pending auto-play step before clearing the children's adapters, so the timer
     * cannot load a slide into a cleared view.
     */
    public void destroy() {
        isPlaying = false;
        refresh.removeCallbacks(runnable);
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.clearAdapter();
            }
        }
    }

    /**
     * onResume, onPause and onReset only forward to each page collection child.
     */
    public void onResume() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.onResume();
            }
        }
    }

    public void onPause() {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.onPause();
            }
        }
    }

    public void onReset(boolean destroy) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.onReset(destroy);
            }
        }
    }

    /**
     * Drops v's old adapter and builds one for the given state. The tag records the slide, the
     * action and v's child index, which onBackgroundLoaded needs in order to pick the animations
     * and the child to show. v is left invisible; nothing is flipped here.
     */
    private void updateCurrentView(TWXPageCollectionView v, int slide, int action) {
        TWXState state = multistate.getStates().get(slide);
        int index = indexOfChild(v);
        v.clearAdapter();
        TWXArticleRecyclerPageAdapter adapter = new TWXArticleRecyclerPageAdapter(context, state, adapterListener, pageNumber);
        Log.d(getClass().getName(), "1. INDEX:" + index + "GO TO SLIDE:" + slide + "ACTION" + action + "MEDIA ID:" + state.getId());
        adapter.setBackgroundedLoadedListener(this);
        adapter.setTag(new TWXMultistateState(slide, action, index));
        v.setAdapter(adapter);
        v.setVisibility(View.INVISIBLE);
    }

    public void setSwipeAllowed(boolean swipeAllowed) {
        this.swipeAllowed = swipeAllowed;
    }

    public void setRecycledViewPool(RecyclerView.RecycledViewPool recycledViewPool) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.setRecycledViewPool(recycledViewPool);
            }
        }
    }

    public double getScale() {
        return scale;
    }

    /**
     * Kept locally for getScale and pushed to every child.
     */
    public void setScale(double scale) {
        this.scale = scale;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                collectionView.setScale(scale);
            }
        }
    }

    // go to next slide
    public void nextMultistateState(TWXAction action) {
        // Manual steps use NEXT_ACTION, so they do not schedule the next auto-play step.
        nextMultistateState(action, TWXMultistateState.NEXT_ACTION);
    }

    /**
     * Loads the next slide into the child view after the current one; wraps to the first slide when looping.
     */
    public void nextMultistateState(TWXAction action, @TWXMultistateState.Action int actionType) {
        boolean loop = (action != null) ? action.isLoop() : multistate.isLoop();
        int slide = currentSlide;

        if (!((multistate.getStates().size() - 1 == slide) && !loop)) {
            if (slide == multistate.getStates().size() - 1) {
                slide = 0;
            } else {
                slide += 1;
            }
            goTo(slide, actionType);
        }
    }

    // go to previous slide
    public void previousMultistateState(TWXAction action) {
        // Mirrors nextMultistateState. From slide 0 with looping it wraps to the last state;
        // without looping it stops. The slide is loaded into the child before the one on screen,
        // wrapping from child 0 to the last child, so the ring is walked backwards.
        boolean loop = (action != null) ? action.isLoop() : multistate.isLoop();
        int slide = currentSlide;

        if (!(slide == 0 && !loop)) {
            if (slide == 0) {
                slide = multistate.getStates().size() - 1;
            } else {
                slide -= 1;
            }
            int activeChildIndex = indexOfChild(getCurrentView());
            if (activeChildIndex == 0) {
                updateCurrentView((TWXPageCollectionView) getChildAt(getChildCount() - 1), slide, TWXMultistateState.PREV_ACTION);
            } else {
                updateCurrentView((TWXPageCollectionView) getChildAt(activeChildIndex - 1), slide, TWXMultistateState.PREV_ACTION);
            }
        }
    }

    /**
     * Every animation built with a non-negative transition duration carries this listener, both
     * incoming and outgoing, so one flip can report twice. currentSlide has already been updated
     * by then.
     */
    @Override
    public void onAnimationEnd(Animation animation) {
        if (newPageListener != null) {
            newPageListener.onNewPage(currentSlide);
        }
    }

    /**
     * Picks the child after the one on screen, wrapping from the last child to child 0. Child 0 is
     * also used when indexOfChild returns -1 because no child is on screen.
     */
    private void goTo(int slide, @TWXMultistateState.Action int actionType) {
        int activeChildIndex = indexOfChild(getCurrentView());

        if (activeChildIndex == getChildCount() - 1 || activeChildIndex < 0) {
            updateCurrentView((TWXPageCollectionView) getChildAt(0), slide, actionType);
        } else {
            updateCurrentView((TWXPageCollectionView) getChildAt(activeChildIndex + 1), slide, actionType);
        }
    }

    public void goTo(int slide) {
        goTo(slide, TWXMultistateState.GO_TO_ACTION);
    }

    /**
     * Matches the action's slide name against the state names, ignoring case. If no name matches,
     * it falls back to slide 0.
     */
    public void goTo(TWXAction action) {
        String slideName = action.getSlide();
        int slide = 0;

        for (int index = 0; index < multistate.getStates().size(); index++) {
            String name = multistate.getStates().get(index).getName();
            if (name.equalsIgnoreCase(slideName)) {
                slide = index;
                break;
            }
        }
        goTo(slide, TWXMultistateState.GO_TO_ACTION);
    }

    /**
     * The first step waits delay plus interval; for example, 1000 + 3000 gives 4000 ms. Later
     * steps are posted from onBackgroundLoaded.
     */
    public void startPlaying() {
        if (!this.isPlaying) {
            this.isPlaying = true;
            this.refresh.postDelayed(this.runnable, (multistate.getDelay() + multistate.getInterval()));
        }
    }

    public void stopPlaying() {
        if (this.isPlaying) {
            this.isPlaying = false;
        }
        // Runs even when not playing, so any stray pending step is always removed.
        this.refresh.removeCallbacks(this.runnable);
    }

    /**
     * Only stores the values. No slide is loaded until one of the navigation methods is called.
     */
    public void setMultistate(TWXMultistate multistate, TWXArticleRecyclerPageAdapter.AdapterListener adapterListener, int pageNumber) {
        this.multistate = multistate;
        this.adapterListener = adapterListener;
        this.pageNumber = pageNumber;
    }

    /**
     * Children whose adapter was cleared or is of another type are skipped, so the list can be
     * shorter than the child count.
     */
    public List<TWXArticleRecyclerPageAdapter> getAdapters() {

        List<TWXArticleRecyclerPageAdapter> adapterArrayList = new ArrayList<>();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child instanceof TWXPageCollectionView) {
                TWXPageCollectionView collectionView = (TWXPageCollectionView) child;
                if (collectionView.getAdapter() instanceof TWXArticleRecyclerPageAdapter) {
                    adapterArrayList.add((TWXArticleRecyclerPageAdapter) collectionView.getAdapter());
                }
            }
        }
        return adapterArrayList;
    }

    /**
     * leftright is false here, which getAnimation treats as the outgoing side.
     */
    public void setOutAnimation(String type, boolean leftright, boolean reversed) {
        setOutAnimation(getAnimation(type, leftright, reversed));
    }

    /**
     * leftright is true here, which getAnimation treats as the incoming side.
     */
    public void setInAnimation(String type, boolean leftright, boolean reversed) {
        setInAnimation(getAnimation(type, leftright, reversed));
    }

    /**
     * Builds the incoming animation when leftright is true and the outgoing one otherwise;
     * reversed only matters for push. Type matching ignores case. Any type not matched below,
     * including null and "none", gives an alpha animation from 1 to 1, which changes nothing on
     * screen. "curl" is built as "flip".
     */
    private Animation getAnimation(String type, boolean leftright, boolean reversed) {
        Animation tmp;

        if ((type != null) && type.toLowerCase(Locale.ENGLISH).equals("crossfade")) {
            if (leftright) {
                tmp = new AlphaAnimation(0f, 1f);
                tmp.setInterpolator(new AccelerateInterpolator());
            } else {
                tmp = new AlphaAnimation(1f, 0f);
                tmp.setInterpolator(new AccelerateInterpolator());
            }
        } else if ((type != null) && type.toLowerCase(Locale.ENGLISH).equals("curl")) {
            tmp = getAnimation("flip", leftright, reversed);
        } else if ((type != null) && type.toLowerCase(Locale.ENGLISH).equals("flip")) {
            if (leftright) {
                // Incoming flip: widens X from 0 to 1 about the horizontal centre and starts after
                // half the transition. With 600 ms, the outgoing view collapses over 0–300 ms and
                // the incoming one opens over 300–600 ms.
                tmp = new ScaleAnimation(0, 1, 1, 1, getWidth() / 2, 1.0f);
                tmp.setStartOffset((int) multistate.getTransitionDuration() / 2);
            } else {
                tmp = new ScaleAnimation(1, 0, 1, 1, getWidth() / 2, 1.0f);
            }
        } else if ((type != null) && (type.toLowerCase(Locale.ENGLISH).equals("push"))) {
            // Push not reversed: the incoming view slides in from the right and the outgoing one
            // leaves to the left. Reversed, used for previous, mirrors both.
            if (leftright) {
                if (reversed) {
                    tmp = new TranslateAnimation(-(float) getWidth(), 0.0f, 0.0f, 0.0f);
                } else {
                    tmp = new TranslateAnimation(getWidth(), 0.0f, 0.0f, 0.0f);
                }
            } else {
                if (reversed) {
                    tmp = new TranslateAnimation(0.0f, getWidth(), 0.0f, 0.0f);
                } else {
                    tmp = new TranslateAnimation(0.0f, -(float) getWidth(), 0.0f, 0.0f);
                }
            }
        } else {
            tmp = new AlphaAnimation(1f, 1.0f);
        }
        // A negative transition duration gives an instant change and leaves no listener attached,
        // so onNewPage is not called for that flip.
        if (multistate.getTransitionDuration() >= 0) {
            if ((type != null) && type.toLowerCase(Locale.ENGLISH).equals("flip")) {
                tmp.setDuration((int) multistate.getTransitionDuration() / 2);
            } else {
                tmp.setDuration((int) multistate.getTransitionDuration());
            }

            tmp.setAnimationListener(this);

            if (type != null) {
                // The incoming crossfade runs in half the time while the outgoing one uses the
                // full duration, so the new view is opaque before the old one has faded.
                if (type.toLowerCase(Locale.ENGLISH).equals("crossfade") && leftright) {
                    tmp.setDuration((int) multistate.getTransitionDuration() / 2);
                }

                if (type.toLowerCase(Locale.ENGLISH).equals("none")) {
                    tmp.setDuration(0);
                }
            }
        } else {
            tmp.setDuration(0);
        }
        return tmp;
    }

    public int getCurrentSlide() {
        return currentSlide;
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    /**
     * Runs when an adapter built by updateCurrentView has its background ready; adapters without a
     * TWXMultistateState tag are ignored. Animations are set before setDisplayedChild so that this
     * flip uses them. GO_TO_ACTION passes a null type, which gives the static alpha animation, so
     * jumps show no visible transition.
     */
    @Override
    public void onBackgroundLoaded(TWXArticleRecyclerPageAdapter adapter) {
        if (adapter.getTag() instanceof TWXMultistateState) {
            TWXMultistateState state = (TWXMultistateState) adapter.getTag();
            switch (state.action) {
                case TWXMultistateState.NEXT_ACTION:
                case TWXMultistateState.NEXT_ACTION_AUTO_PLAY:
                    setInAnimation(multistate.getTransitionStyle(), true, false);
                    setOutAnimation(multistate.getTransitionStyle(), false, false);
                    break;
                case TWXMultistateState.PREV_ACTION:
                    setInAnimation(multistate.getTransitionStyle(), true, true);
                    setOutAnimation(multistate.getTransitionStyle(), false, true);
                    break;
                case TWXMultistateState.GO_TO_ACTION:
                    setInAnimation(null, true, false);
                    setOutAnimation(null, false, false);
                    break;
            }
            setDisplayedChild(state.index);
            Log.d(getClass().getName(), "2. INDEX:" + state.index + "GO TO SLIDE:" + state.slideNumber + "ACTION" + state.action + "MEDIA ID:" + adapter.getMediaHolder().getId());
            // Updated after the display switch and before the listeners run, so onNewPage and
            // outside callbacks see the new slide.
            this.currentSlide = state.slideNumber;
            // Only loads started by the timer schedule the next step, so a manual swipe during
            // play does not add a second pending step. Play stops on the last slide only when
            // multistate's loop flag is off; the interval here is counted from the flip, plus the
            // transition duration.
            if (isPlaying && (state.action == TWXMultistateState.NEXT_ACTION_AUTO_PLAY)) {
                if (currentSlide == multistate.getStates().size() - 1 && !multistate.isLoop()) {
                    stopPlaying();
                } else {
                    refresh.postDelayed(runnable, multistate.getInterval() + multistate.getTransitionDuration());
                }
            }

            if (backgroundedLoadedListener != null) {
                backgroundedLoadedListener.onBackgroundLoaded(adapter);
            }
        }
    }

    public interface OnNewPageListener {
        void onNewPage(int currentSlide);
    }

    public interface DoubleTapListener {
        void onMultistateDoubleTap(TWXMultistate multistate, int currentSlide);
    }

    /**
     * Adapter tag that carries a pending flip from updateCurrentView to onBackgroundLoaded: the
     * target slide, the kind of navigation that started it, and the child index to show.
     */
    private static class TWXMultistateState {
        private static final int NEXT_ACTION = 0;
        private static final int PREV_ACTION = 1;
        private static final int GO_TO_ACTION = 2;
        private static final int NEXT_ACTION_AUTO_PLAY = 3;
        private final int slideNumber, index;
        private final int action;

        @Retention(RetentionPolicy.SOURCE)
        @interface Action {
        }

        TWXMultistateState(int slideNumber, @Action int action, int index) {
            this.slideNumber = slideNumber;
            this.action = action;
            this.index = index;
        }
    }
}
