/*
 * Binds a multistate model to its container view and sets up tap, double-tap and swipe handling.
 * After binding, a posted task jumps to the start slide and starts autoplay if the page is
 * visible. Pause, resume and reset stop or restart slide playback and return to the start slide.
 * Only the first background-loaded event after each resume or reset is forwarded to the registered
 * listener.
 */
package com.allalin.pageslibrary.viewholders.multistate;

import android.content.Context;

import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXAction;
import com.allalin.pageslibrary.models.TWXMultistate;
import com.allalin.pageslibrary.models.TWXState;
import com.allalin.pageslibrary.models.interfaces.OnBackgroundedLoadedListener;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pageslibrary.views.multistate.TWXMultistateContainer;
import com.allalin.pageslibrary.views.multistate.TWXMultistateView;

import java.util.List;

public class TWXMultistateViewHolder extends TWXBaseArticleViewHolder<TWXMultistateContainer, TWXMultistate>
		implements
		TWXMultistateView.DoubleTapListener, OnBackgroundedLoadedListener {

	public interface Listener {
		void onMultistateDoubleTap(TWXMultistateView view, TWXMultistate multistate, int currentSlide);
	}

	/**
	 * True once a background load has been forwarded; onResume and onReset set it back to false.
	 */
	private boolean isFirstLoad = false;
	private TWXArticleRecyclerPageAdapter adapter;
	private TWXMultistate multistate;
	private OnBackgroundedLoadedListener backgroundedLoadedListener;

	public List<TWXArticleRecyclerPageAdapter> getAdapters() {
		return baseView.multistateView.getAdapters();
	}

	public void goTo(TWXAction action) {
		baseView.multistateView.goTo(action);
	}
	
	public void next(TWXAction action) {
		baseView.multistateView.nextMultistateState(action);
	}

	public void back(TWXAction action) {
		baseView.multistateView.previousMultistateState(action);
	}

	@Override
	public String getId() {
		return multistate.getId();
	}

	public void setBackgroundedLoadedListener(OnBackgroundedLoadedListener backgroundedLoadedListener) {
		this.backgroundedLoadedListener = backgroundedLoadedListener;
	}

	public TWXMultistateViewHolder(Context context) {
		super(context, new TWXMultistateContainer(context));
		// Multistate holders are never recycled.
		setIsRecyclable(false);
	}

	@Override
	public boolean onBind(TWXMultistate multistate, TWXArticleRecyclerPageAdapter adapter,  boolean preview) {
		this.multistate = multistate;
		this.adapter = adapter;

		// With tap-to-play on, the click listener is removed so taps go to the view's own play and
		// pause handling; otherwise they go to the page recycler's click listener.
		if (!this.multistate.isTapPlayPause()) {
			baseView.multistateView.setOnClickListener(this.adapter.getRecyclerView().getOnClickListener());
		} else {
			baseView.multistateView.setOnClickListener(null);
		}
		// Slide pages reuse views from the page recycler's pool.
		baseView.setRecycledViewPool(this.adapter.getRecyclerView().getRecycledViewPool());
		baseView.setMultistate(multistate, this.adapter.getListener(), this.adapter.getPageNumber(), this.adapter.getScale());

		if (multistate.isShowFullscreen()) {
			baseView.multistateView.setDoubleTapListener(this);
		} else {
			baseView.multistateView.setDoubleTapListener(null);
		}
		// Posting defers the slide jump and autoplay until after this bind returns and the
		// multistate has been set on the view.
		baseView.multistateView.post(new Runnable() {
			@Override
			public void run() {
				baseView.multistateView.goTo(getStartSlide());

				if (TWXMultistateViewHolder.this.multistate.isAutoPlay()) {
					// Autoplay starts here only when the page is visible; otherwise it starts
					// later through onResume.
					if (TWXMultistateViewHolder.this.adapter.isPageVisible()) {
						baseView.multistateView.startPlaying();
					}
				}
			}
		});
		baseView.multistateView.setSwipeAllowed(this.multistate.isUserInteractionAllowed());
		baseView.multistateView.setTapToPlay(this.multistate.isTapPlayPause());
		baseView.multistateView.setBackgroundedLoadedListener(this);
		return false;
	}

	@Override
	public void onUnBind() {
		baseView.multistateView.destroy();
	}

	@Override
	public void onDestroy() {
		baseView.multistateView.destroy();
	}

	@Override
	public void onPause() {
		// Only autoplaying multistates are stopped, because only they are started automatically.
		if (multistate.isAutoPlay()) {
			baseView.multistateView.stopPlaying();
		}
	}

	@Override
	public void onResume() {
		// Resetting the flag lets the next background load be forwarded again.
		isFirstLoad = false;
		baseView.multistateView.onResume();
		if (multistate.isAutoPlay()) {
			baseView.multistateView.startPlaying();
		}
	}

	@Override
	public void onStartRescale() {

	}

	@Override
	public void onEndRescale() {

	}
	
	/**
	 * Returns the index of the state whose name matches the initial slide, ignoring case, or 0
	 * when none matches, the list is empty or the initial slide is null. A later match overwrites
	 * an earlier one, so for states "Intro", "main", "MAIN" and initial slide "Main" the result is
	 * 2.
	 */
	public int getStartSlide() {
		int currentState = 0;
		for (int i = 0; i < multistate.getStates().size(); i++) {
			TWXState state = multistate.getStates().get(i);
			String startStateId = multistate.getInitialSlide();
			if (state.getName().equalsIgnoreCase(startStateId)) {
				currentState = i;
			}
		}
		return currentState;
	}

	@Override
	public void onReset(boolean visible) {
		isFirstLoad = false;
		baseView.multistateView.stopPlaying();
		// Stopping before the jump keeps autoplay from moving past the start slide.
		baseView.multistateView.goTo(getStartSlide());
		baseView.multistateView.onReset(visible);
	}

	@Override
	public void onMultistateDoubleTap(TWXMultistate multistate, int currentSlide) {
		// This is only reached when double-tap was registered in onBind, that is, for multistates
		// set to show fullscreen.
		if (adapter.getListener() != null) {
			adapter.getListener().onMultistateDoubleTap(baseView.multistateView, multistate, currentSlide);
		}
	}

	@Override
	public void onBackgroundLoaded(TWXArticleRecyclerPageAdapter multiStateRecyclerAdapter) {
		// The first load is forwarded and later ones are dropped until onResume or onReset clears
		// the flag.
		if (!isFirstLoad) {
			if (backgroundedLoadedListener != null) {
				backgroundedLoadedListener.onBackgroundLoaded(multiStateRecyclerAdapter);
			}
			isFirstLoad = true;
		}
	}

	@Override
	public void onBackgroundIsLoaded() {
	}
}
