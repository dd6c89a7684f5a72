/*
 * Plays a page element's movie, sound or web viewer content in one player view, with the player
 * and media URLs supplied by the adapter's listener. Binding attaches the player for the element
 * id, loads the URL and hides the view. The view reappears and may start playing when
 * onBackgroundIsLoaded runs. The wasPlaying flag carries playback state from onPause into the next
 * background load, and onReset clears it. onDestroy hands the player back to the listener by
 * element id.
 */
package com.allalin.pageslibrary.viewholders.movie;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.view.View;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.Player;
import com.allalin.pageslibrary.R;
import com.allalin.pageslibrary.adapter.TWXArticleRecyclerPageAdapter;
import com.allalin.pageslibrary.models.TWXMovie;
import com.allalin.pageslibrary.models.TWXSound;
import com.allalin.pageslibrary.models.TWXTwixlElement;
import com.allalin.pageslibrary.models.TWXWebviewer;
import com.allalin.pageslibrary.viewholders.base.TWXBaseArticleViewHolder;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;

public class TWXMovieViewHolder extends TWXBaseArticleViewHolder<TWXMoviePlayer, TWXTwixlElement> implements
		TWXMoviePlayer.ExceptionListener {

	/**
	 * Callbacks from the adapter's listener: a player for each element id, the resolved URL for a
	 * movie or sound, and releasing the player bound to an id.
	 */
	public interface MovieViewHolderListener extends TWXMoviePlayer.FullScreenListener {
		Player getMovieHolderPlayer(String elementId);
		String getVideoUrlPlayer(TWXMovie element);
		String getSoundUrlPlayer(TWXSound element);
		boolean unbindMovieHolderPlayer(String id);
	}

	private TWXTwixlElement element;
	private boolean showDebugInfo;
	private TWXArticleRecyclerPageAdapter adapter;
	/**
	 * Set in onPause from the player's state, cleared in onReset, and read in onBackgroundIsLoaded
	 * to resume playback that a pause cut off.
	 */
	private boolean wasPlaying = false;

	@Override
	public boolean onBind(TWXTwixlElement element, TWXArticleRecyclerPageAdapter adapter,
			boolean showDebugInfo) {
		this.adapter = adapter;

		// The player comes from the listener for this element id, so it is owned outside this
		// holder.
		baseView.setPlayer(adapter.getListener().getMovieHolderPlayer(element.getId()));
		baseView.setFullScreenListener(adapter.getListener());
		baseView.setVideoId(element.getId());

		this.element = element;
		this.showDebugInfo = showDebugInfo;

		if (element instanceof TWXMovie) {
			TWXMovie movie = (TWXMovie) element;
			String correctedUrl = adapter.getListener().getVideoUrlPlayer(movie);
			baseView.setTag("movie_" + movie.getId());

			baseView.setControllerAutoShow(false);
			if (movie.isPlayFullscreen()) {
				baseView.setUseController(false);
				baseView.enableFullscreenTouch();
				// Fullscreen movies keep this holder out of recycling.
				setIsRecyclable(false);
			} else {
				baseView.setUseController(movie.isShowControls());
			}
			// The last argument is 1 for looping media and 0 otherwise.
			baseView.loadUrl(correctedUrl, false, movie.isLoop() ? 1 : 0);
		} else if (element instanceof TWXWebviewer) {
			TWXWebviewer webviewer = (TWXWebviewer) element;
			baseView.loadUrl(adapter.getListener().getWebviewUrl(webviewer), false, 0);
			baseView.showController();
			baseView.setUseController(true);
		} else if (element instanceof TWXSound) {
			TWXSound sound = (TWXSound) element;
			baseView.loadUrl(adapter.getListener().getSoundUrlPlayer(sound), false, sound.isLoop() ? 1 : 0);
			baseView.setVisibility(View.INVISIBLE);
			baseView.setUseController(false);
		}

		// Every element type ends bound but hidden until onBackgroundIsLoaded shows it.
		baseView.setVisibility(View.GONE);
		return true;

	}

	@Override
	public void onBackgroundIsLoaded() {
		baseView.setVisibility(View.VISIBLE);
		// Playback that was running before a pause always resumes, whatever the autoplay setting.
		if (wasPlaying) {
			baseView.resume();
			return;
		}

		if (element instanceof TWXMovie && ((TWXMovie) element).isAutoplay()) {
			baseView.resume();
		} else if (element instanceof TWXSound && ((TWXSound) element).isAuto()) {
			baseView.resume();
		}
	}

	@Override
	public void onUnBind() {
		baseView.pause();
		baseView.setPlayer(null);
	}

	public TWXMovieViewHolder(Context context) {
		// The context must be an Activity, because the cast here is needed to reach its layout
		// inflater.
		super(context, (TWXMoviePlayer) ((Activity) context).getLayoutInflater().inflate(R.layout.simple_exo_player, null));

		baseView.setExceptionListener(this);
		baseView.setShutterBackgroundColor(Color.TRANSPARENT);
		baseView.setBackgroundColor(Color.TRANSPARENT);
		baseView.setExceptionListener(new TWXMoviePlayer.ExceptionListener() {
			@Override
			public void onVideoException(ExoPlaybackException e) {
				adapter.getListener().onArticlePageException(e);
			}
		});

	}

	@Override
	public String getId() {
		return element.getId();
	}

	@Override
	public void onDestroy() {
		// Both are null until the first onBind, so a holder that was never bound skips the unbind
		// call.
		if (adapter != null && element != null) {
			adapter.getListener().unbindMovieHolderPlayer(element.getId());
		}
		baseView.setPlayer(null);
	}

	public void play() {
		baseView.resume();
	}

	public boolean isPlaying() {
		return baseView.isPlaying();
	}

	@Override
	public void onPause() {
		// Playback state is recorded before pausing, because isPlaying reads false once paused.
		wasPlaying = isPlaying();
		baseView.pause();

		// Autoplaying media that does not loop is rewound, so its next automatic start plays from
		// the beginning; looping or manually started media keeps its position.
		if (element instanceof TWXMovie && ((TWXMovie) element).isAutoplay() && !((TWXMovie) element).isLoop()) {
			baseView.goTo(0);
		} else if (element instanceof TWXSound &&  ((TWXSound) element).isAuto() && !((TWXSound) element).isLoop()) {
			baseView.goTo(0);
		}
	}

	public void pause() {
		baseView.pause();
	}

	public void stop() {
		baseView.pause();
		baseView.seekTo(0);
	}

	public void resume() {
		baseView.resume();
	}

	@Override
	public void onReset(boolean visible) {
		// Clearing the flag means the next background load follows only the autoplay settings.
		wasPlaying = false;
		baseView.setVisibility(View.GONE);
		baseView.pause();
		baseView.goTo(0);
	}

	@Override
	public void onResume() {
	}

	@Override
	public void onStartRescale() {
		// Rescaling goes through onPause, so wasPlaying is recorded as it would be for any other
		// pause.
		onPause();
	}

	@Override
	public void onEndRescale() {
		onResume();
	}

	@Override
	public void onVideoException(ExoPlaybackException e) {
		if (adapter.getListener() != null) {
			adapter.getListener().onArticlePageException(e);
		}
	}

}
