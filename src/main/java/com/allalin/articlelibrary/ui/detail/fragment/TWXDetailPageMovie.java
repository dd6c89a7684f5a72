/*
 * Shows one content item's video on a detail page. When the content view is built, it creates a
 * movie player backed by an ExoPlayer with adaptive track selection and adds it full size to
 * mainLayout. It then resolves the video URL on a background thread and either loads it or reports
 * an error on the main thread. Pager and lifecycle hooks pause, resume or rewind the player, and
 * switching to the load or error view or destroying the page releases the ExoPlayer. The
 * moviePlayer field also marks whether a player currently exists, so every hook checks it for null
 * first.
 */
package com.allalin.articlelibrary.ui.detail.fragment;

import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.google.android.exoplayer2.ExoPlaybackException;
import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.data.room.models.TWXCollection;
import com.allalin.articlelibrary.data.room.models.TWXCollectionStyle;
import com.allalin.articlelibrary.data.room.models.TWXProject;
import com.allalin.articlelibrary.kits.TWXDeviceKit;
import com.allalin.articlelibrary.kits.TWXFileKit;
import com.allalin.articlelibrary.kits.TWXPixelKit;
import com.allalin.articlelibrary.util.analytics.TWXAnalytics;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;

import needle.Needle;

/**
 * Detailpage for video content
 */
public final class TWXDetailPageMovie extends TWXDetailPage {

    /**
     * Built together with moviePlayer, and released only in branches where moviePlayer is
     * non-null.
     */
    private SimpleExoPlayer exoPlayer;
    private TWXMoviePlayer moviePlayer;
    /**
     * Written on the background thread in startLoading and read in the main-thread callback that
     * follows it.
     */
    private String contentUrl;

    /**
     * Create new instance
     */
    public static TWXDetailPageMovie newInstance(final int position, final TWXProject project, final TWXCollection collection, final TWXCollectionStyle style, final String contentItemId) {
        // Arguments go into a Bundle rather than fields so they survive the framework recreating
        // the fragment.
        final TWXDetailPageMovie page = new TWXDetailPageMovie();
        final Bundle bundle = new Bundle();
        bundle.putParcelable("project", project);
        bundle.putParcelable("collection", collection);
        bundle.putParcelable("style", style);
        bundle.putString("contentItemId", contentItemId);
        bundle.putInt("position", position);
        page.setArguments(bundle);
        return page;
    }

    @Override
    public void onPause() {
        super.onPause();
        if (moviePlayer != null) moviePlayer.pause();
    }

    @Override
    public void onResume() {
        super.onResume();
        if (moviePlayer != null) {
            moviePlayer.resume();
        }
    }

    @Override
    public void onLoad() {
        // Resumes playback when this page becomes the current one, then records a view of the
        // content item at index 0.
        if (moviePlayer != null) moviePlayer.resume();
        // track view
        TWXAnalytics.sharedAnalytics(context).trackContentItemIdView(project, collection, contentItem, 0);
    }

    @Override
    public void onUnload() {
        if (moviePlayer != null) {
            moviePlayer.pause();
            // Rewinding to 0 makes the video start from the beginning when the user returns to
            // this page.
            moviePlayer.goTo(0L);
        }
    }

    @Override
    protected void onCreateContentCompleteView() {

        // The null check makes repeated calls do nothing once a player exists; an attached
        // activity is needed because the ExoPlayer builder takes it.
        if (moviePlayer == null && getActivity() != null) {
            super.onCreateContentCompleteView();
            moviePlayer = new TWXMoviePlayer(context);
            moviePlayer.setExceptionListener(new TWXMoviePlayer.ExceptionListener() {
                @Override
                public void onVideoException(ExoPlaybackException e) {
                    // Passes the message of the playback exception's cause to the page's error
                    // handling.
                    onContentItemError(e.getCause().getMessage());
                }
            });
            final DefaultBandwidthMeter meter = new DefaultBandwidthMeter();
            final AdaptiveTrackSelection.Factory factory = new AdaptiveTrackSelection.Factory();
            // Combined with the bandwidth meter, the adaptive factory lets the player switch track
            // quality based on measured bandwidth.
            final DefaultTrackSelector selector = new DefaultTrackSelector(factory);
            // create player and add to exo player view
            exoPlayer = new SimpleExoPlayer.Builder(getActivity()).setTrackSelector(selector).setBandwidthMeter(meter).build();
            moviePlayer.setPlayer(exoPlayer);
            // disable fullscreen button
            moviePlayer.findViewById(R.id.exo_fullscreen).setVisibility(View.GONE);
            moviePlayer.setBackgroundColor(Color.BLACK);
            // add to main layout
            mainLayout.addView(moviePlayer,
                    new RelativeLayout.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.MATCH_PARENT));
            // start loading the views
            startLoading();
        }
    }

    @Override
    protected void onCreateLoadView() {
        // release ExoPlayer before the view is replaced, to free up memory
        if (moviePlayer != null) {
            exoPlayer.release();
            // Clearing the field lets the guard in onCreateContentCompleteView build a fresh
            // player the next time content is shown.
            moviePlayer = null;
        }
        super.onCreateLoadView();
    }

    @Override
    protected void onCreateErrorView() {
        // release ExoPlayer before the view is replaced, to free up memory
        if (moviePlayer != null) {
            exoPlayer.release();
            moviePlayer = null;
        }
        super.onCreateErrorView();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onDestroy() {
        // release ExoPlayer when page is destroyed
        if (moviePlayer != null) {
            exoPlayer.release();
        }
        super.onDestroy();
    }

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public boolean onBackPressed() {
        return false;
    }

    /**
     * Must run after moviePlayer has been added to mainLayout, because the code at the end casts
     * its layout params to RelativeLayout.LayoutParams.
     */
    protected void startLoading() {
        // background thread for getting urls
        Needle.onBackgroundThread().execute(() -> {
            // validate
            final String error = contentItem.validationErrors(context);
            // is packaged?, get url
            contentUrl = contentItem.getContentUrlString();
            // Source priority: a packaged item plays from its local URL, then a downloaded file,
            // and otherwise the remote content URL.
            if (contentItem.isPackaged()) {
                contentUrl = contentItem.localURL(context);
            } else if (TWXFileKit.fileExists(contentItem.zipPath(context))) {
                // a movie downloaded for offline use plays from its file
                contentUrl = contentItem.zipPath(context);
            }
            // make sure url is setup correctly
            if (contentUrl != null && !contentUrl.startsWith("http") && !contentUrl.startsWith("https")) {
                contentUrl = "file://" + contentUrl;
            }
            // main thread for loading views
            Needle.onMainThread().execute(() -> {
                // Validation errors take precedence, so a missing URL is only reported when
                // validation passed.
                if (error == null) {
                    if (contentUrl != null) {
                        // The player is checked again because a switch to the load or error view
                        // may have cleared it while the URL was being resolved.
                        if (moviePlayer != null) moviePlayer.loadUrl(contentUrl, false, 0);
                    } else {
                        onContentItemError(translate(R.string.error_failed_to_get_content_url));
                    }
                } else {
                    onContentItemError(error);
                }
            });
        });
        // Runs right away on the calling thread, without waiting for the background work, and adds
        // a top margin of the action bar height so the player sits below the bar.
        final RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) moviePlayer.getLayoutParams();
        TWXPixelKit.setScaledMargins(
                params,
                0, TWXDeviceKit.getActionBarHeight(context), 0, 0, context);
        moviePlayer.setLayoutParams(params);
    }
}
