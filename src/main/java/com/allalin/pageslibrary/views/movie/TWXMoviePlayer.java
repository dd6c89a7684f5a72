/*
 * Wraps an ExoPlayer PlayerView so that it loads a URL into the player already attached to the
 * view, forwards playback errors to an ExceptionListener and reports fullscreen requests to a
 * FullScreenListener. Fullscreen requests come from clicks on the exo_fullscreen button, which
 * init wires up. After enableFullscreenTouch they also come from single taps, which the
 * GestureDetector picks up in the two touch overrides. A player must be set on the view first:
 * loadUrl, pause, resume and the seek methods do nothing while getPlayer() is null. The video id
 * and url reach the listener only after setVideoId and loadUrl have run.
 */
package com.allalin.pageslibrary.views.movie;

import android.content.Context;
import android.net.Uri;
import android.os.Build;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.PlaybackParameters;
import com.google.android.exoplayer2.Player;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.Timeline;
import com.google.android.exoplayer2.source.ProgressiveMediaSource;
import com.google.android.exoplayer2.source.TrackGroupArray;
import com.google.android.exoplayer2.trackselection.TrackSelectionArray;
import com.google.android.exoplayer2.ui.PlayerView;
import com.google.android.exoplayer2.upstream.DefaultDataSourceFactory;
import com.google.android.exoplayer2.util.Util;
import com.allalin.pageslibrary.R;

/**
 * Player view with custom logic to support full screen functionality and custom transitions.
 */
public class TWXMoviePlayer extends PlayerView implements Player.EventListener, View.OnClickListener{
    /**
     * Notified from onPlayerError; while null, playback errors are dropped.
     */
    private ExceptionListener exceptionListener;
    private String url;
    private String video_id;
    /**
     * Stays null until enableFullscreenTouch runs, and both touch overrides check it before use.
     */
    private GestureDetector detector;

    private ProgressiveMediaSource mediaSource;
    private FullScreenListener fullScreenListener;

    public TWXMoviePlayer(Context context) {
        super(context);
        init(context);
    }

    public TWXMoviePlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TWXMoviePlayer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    public void setFullScreenListener(FullScreenListener fullScreenListener) {
        this.fullScreenListener = fullScreenListener;
    }

    /**
     * Reports the play-when-ready flag, so it is also true while the player is buffering with
     * playback requested.
     */
    public boolean isPlaying(){
        if(getPlayer() != null){
            return getPlayer().getPlayWhenReady();
        }else{
            return false;
        }
    }

    /**
     * Takes an int in milliseconds; goTo does the same with a long.
     */
    public void seekTo(int position){
        if(getPlayer() != null) {
            getPlayer().seekTo(position);
        }
    }

    /**
     * The transition name becomes "video_player_" plus the id, for example "video_player_42" for
     * id "42". Below Lollipop only the id is stored.
     */
    public void setVideoId(String id){
        video_id = id;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            setTransitionName("video_player_"+video_id);
        }
    }

    @Override
    public void onClick(View v) {
        //fullscreen button is pressed
        if(v.getId() == R.id.exo_fullscreen){
            // With a player, the listener gets the current position and the loaded url. Without
            // one, it still gets a call, with position 0 and an empty url.
            if (fullScreenListener != null && getPlayer() != null) {
                fullScreenListener.onFullscreenClicked(video_id,getPlayer().getCurrentPosition(), url, getTransitionName());
            }
            else if(fullScreenListener != null){
                fullScreenListener.onFullscreenClicked(video_id,0,"", getTransitionName());
            }
        }
    }

    public void enableFullscreenTouch(){
        detector = new GestureDetector(getContext(), new GestureDetector.SimpleOnGestureListener() {

            @Override
            public boolean onDown(MotionEvent e) {
                // Returning true from onDown makes the detector follow the rest of the gesture,
                // which it needs in order to report onSingleTapUp.
                return true;
            }


            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if (fullScreenListener != null && getPlayer() != null) {
                    fullScreenListener.onFullscreenClicked(video_id,getPlayer().getCurrentPosition(), url,getTransitionName());
                }
                else if(fullScreenListener != null){
                    fullScreenListener.onFullscreenClicked(video_id,0,"",getTransitionName());
                }
                // Returns the default (false), so the up event is not marked consumed by the
                // detector and the PlayerView's own handling still runs for it.
                return super.onSingleTapUp(e);
            }
        });
    }

    /**
     * Kept from init so that loadUrl can build its data source factory.
     */
    private Context context;

    private void init(Context context)
    {
        this.context = context;
        // The inflated layout must contain a view with id exo_fullscreen; its clicks go to
        // onClick.
        this.findViewById(R.id.exo_fullscreen).setOnClickListener(this);
    }

    /**
     * loop goes straight to setRepeatMode, so it must be a Player.REPEAT_MODE_* value (0 off, 1
     * one, 2 all). A url that Uri.parse accepts but cannot be loaded shows up later through
     * onPlayerError.
     */
    public void loadUrl(String url, boolean autoPlay, int loop)
    {
        this.url = url;
        // Produces DataSource instances through which media data is loaded.
        DefaultDataSourceFactory dataSourceFactory = new DefaultDataSourceFactory(context, Util.getUserAgent(context, "com.allalin.pageslibrary"));

        // This is the MediaSource representing the media to be played.
        mediaSource = new ProgressiveMediaSource.Factory(dataSourceFactory)
                .createMediaSource(Uri.parse(url));

        // Prepare the player with the source.
        if (this.getPlayer() != null)
        {
            // Registering this view is what lets onPlayerError reach the exception listener. The
            // prepare call below casts, so the attached player must be a SimpleExoPlayer.
            this.getPlayer().addListener(this);
            this.getPlayer().setRepeatMode(loop);
            this.getPlayer().setPlayWhenReady(autoPlay);
            ((SimpleExoPlayer)this.getPlayer()).prepare(mediaSource);
        }
    }

    /**
     * onPlayerError is the only callback here with a body; the others are empty.
     */
    @Override
    public void onTimelineChanged(Timeline timeline, Object manifest, int reason) {}

    @Override
    public void onTracksChanged(TrackGroupArray trackGroups, TrackSelectionArray trackSelections) {}

    @Override
    public void onLoadingChanged(boolean isLoading) {}

    @Override
    public void onPlayerStateChanged(boolean playWhenReady, int playbackState) {}

    @Override
    public void onRepeatModeChanged(int repeatMode) {}

    @Override
    public void onShuffleModeEnabledChanged(boolean shuffleModeEnabled) {}

    @Override
    public void onPlayerError(ExoPlaybackException error) {
        if(this.exceptionListener != null)
        {
            this.exceptionListener.onVideoException(error);
        }
    }

    @Override
    public void onPositionDiscontinuity(int reason) {}

    @Override
    public void onPlaybackParametersChanged(PlaybackParameters playbackParameters) {}

    @Override
    public void onSeekProcessed() {}

    /**
     * Clears play-when-ready without stopping the player, so the position and buffered media are
     * kept for resume.
     */
    public void pause()
    {
        if (this.getPlayer() != null)
        {
            this.getPlayer().setPlayWhenReady(false);
            this.getPlayer().getPlaybackState();
        }
    }

    public void resume()
    {
        if (this.getPlayer() != null)
        {
            this.getPlayer().setPlayWhenReady(true);
            this.getPlayer().getPlaybackState();
        }
    }

    /**
     * Requires exo_fullscreen to be an ImageView.
     */
    public void setFullScreenIcon(@DrawableRes int drawable){
        ((ImageView)this.findViewById(R.id.exo_fullscreen)).setImageResource(drawable);
    }

    public void goTo(long time)
    {
        if (this.getPlayer() != null)
            this.getPlayer().seekTo(time);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Because onDown returns true, the detector consumes every ACTION_DOWN. This method then
        // returns true and takes the whole gesture away from child views, and super is skipped for
        // that event.
        if(detector != null){
            return detector.onTouchEvent(ev)  || super.onInterceptTouchEvent(ev);
        }else{
            return super.onInterceptTouchEvent(ev);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if(detector != null){
            // Same short-circuit: super.onTouchEvent runs only for events the detector does not
            // consume.
            return detector.onTouchEvent(event) || super.onTouchEvent(event);
        }else{
            return super.onTouchEvent(event);
        }
    }

    public interface ExceptionListener{
        void onVideoException(ExoPlaybackException e);
    }

    public interface FullScreenListener{
        /**
         * currentPosition is in milliseconds; it is 0, and url is "", when no player is attached.
         */
        void onFullscreenClicked(String videoId, long currentPosition, String url, String transitionName);
    }

    public void setExceptionListener(ExceptionListener exceptionListener)
    {
        this.exceptionListener = exceptionListener;
    }
}
