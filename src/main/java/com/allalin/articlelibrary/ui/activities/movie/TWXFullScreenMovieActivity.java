/*
 * Plays one movie full screen by wiring an ExoPlayer instance into a TWXMoviePlayer view. The URL,
 * start position and transition name come from the launching intent. After the activity is
 * recreated, playback resumes from the position saved in onSaveInstanceState instead. Pressing the
 * view's exit-fullscreen icon calls back into onFullscreenClicked, which closes the activity. The
 * player is released in onDestroy.
 */
package com.allalin.articlelibrary.ui.activities.movie;

import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;

import androidx.annotation.Nullable;

import com.google.android.exoplayer2.SimpleExoPlayer;
import com.google.android.exoplayer2.trackselection.AdaptiveTrackSelection;
import com.google.android.exoplayer2.trackselection.DefaultTrackSelector;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.upstream.DefaultBandwidthMeter;
import com.allalin.articlelibrary.R;
import com.allalin.articlelibrary.ui.activities.base.TWXBaseActivity;
import com.allalin.pageslibrary.views.movie.TWXMoviePlayer;

public class TWXFullScreenMovieActivity extends TWXBaseActivity implements TWXMoviePlayer.FullScreenListener {

    /**
     * Bundle key under which the playback position is kept across activity recreation, such as a
     * rotation.
     */
    private static final String PLAYER_POSITION = "player.position";

    private SimpleExoPlayer exoPlayer;
    private TWXMoviePlayer player;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Android requires window features to be requested before any content is set, so this must
        // stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);

        DefaultBandwidthMeter bandwidthMeter = new DefaultBandwidthMeter();
        ExoTrackSelection.Factory videoTrackSelectionFactory = new AdaptiveTrackSelection.Factory();
        // Builds a player whose track selector adapts the video quality using the bandwidth
        // meter's estimates.
        exoPlayer = new SimpleExoPlayer.Builder(this).setTrackSelector(new DefaultTrackSelector(videoTrackSelectionFactory)).setBandwidthMeter(bandwidthMeter).build();
        String movieId = getIntent().getStringExtra("movie.player.id");
        String movieUrl = getIntent().getStringExtra("movie.player.uri");
        // Defaults to 0, so the movie starts from the beginning when no position is supplied.
        long movieTime = getIntent().getLongExtra("movie.player.position", 0L);
        String transitionName = getIntent().getStringExtra("movie.transition");

        player = new TWXMoviePlayer(this);
        player.setPlayer(exoPlayer);
        player.setBackgroundColor(Color.BLACK);
        player.setFullScreenIcon(R.drawable.ic_fullscreen_exit);
        player.setFullScreenListener(this);
        player.loadUrl(movieUrl, true, 0);
        // A saved position wins over the intent's position; otherwise a rotation would jump back
        // to where the movie was first opened.
        if (savedInstanceState != null) {
            player.goTo(savedInstanceState.getLong(PLAYER_POSITION));
        } else {
            player.goTo(movieTime);
        }
        // setTransitionName only exists from API 21 (Lollipop) onward.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            player.setTransitionName(transitionName);
        }

        setContentView(player);
    }

    @Override protected void onDestroy() {
        super.onDestroy();
        // Releases the player's resources, then detaches it from the view so the view no longer
        // refers to the released player.
        exoPlayer.release();
        exoPlayer = null;
        player.setPlayer(null);
    }

    @Override protected void onSaveInstanceState(Bundle outState) {
        // Saved in milliseconds and read back in onCreate through PLAYER_POSITION.
        outState.putLong(PLAYER_POSITION, exoPlayer.getCurrentPosition());
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onFullscreenClicked(String id, long currentPos, String transitionName, String movieThumbnail) {
        // Leaving full screen simply returns to the caller; the id, position and thumbnail
        // arguments are ignored.
        finish();
    }

    @Override public void onDatabaseError(Exception exception) {

    }
}
