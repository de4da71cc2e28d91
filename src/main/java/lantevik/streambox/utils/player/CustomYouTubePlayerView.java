/*
 * Acts as a player listener in both directions. The constructor wires the two controls to commands
 * on the given player. The state, duration and current-second callbacks push the player's progress
 * back into those controls. The playing flag, written by onStateChange, decides which command the
 * button sends. The seeking flag, held while the user drags, keeps playback updates from moving
 * the thumb.
 */
package lantevik.streambox.utils.player;

import android.view.View;
import android.widget.Button;
import android.widget.SeekBar;

import androidx.annotation.NonNull;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.PlayerConstants;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import lantevik.streambox.R;

/**
 * Drives the custom_player_ui controls: play/pause follows the player's state, and the seek bar
 * follows the video's duration and current second and seeks where the user moves it.
 */
public class CustomYouTubePlayerView extends AbstractYouTubePlayerListener {

    private final Button playPause;
    private final SeekBar seekBar;
    /**
     * Only the PLAYING state sets this; buffering, paused or ended all leave it false, so the next
     * click sends play.
     */
    private boolean playing = false;
    /**
     * True from touch start to touch stop, so the thumb stays where the user holds it instead of
     * jumping with playback.
     */
    private boolean seeking = false;

    public CustomYouTubePlayerView(View customPlayerUi, YouTubePlayer youTubePlayer, YouTubePlayerView youTubePlayerView) {
        playPause = customPlayerUi.findViewById(R.id.btn_play_pause);
        seekBar = customPlayerUi.findViewById(R.id.seek_bar);

        playPause.setOnClickListener(v -> {
            if (playing) youTubePlayer.pause();
            else youTubePlayer.play();
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) { }

            @Override
            public void onStartTrackingTouch(SeekBar bar) {
                seeking = true;
            }

            @Override
            public void onStopTrackingTouch(SeekBar bar) {
                seeking = false;
                // Progress is in whole seconds because the bar's max comes from the duration in
                // seconds, so it maps straight onto seekTo.
                youTubePlayer.seekTo(bar.getProgress());
            }
        });
    }

    @Override
    public void onStateChange(@NonNull YouTubePlayer player, @NonNull PlayerConstants.PlayerState state) {
        playing = state == PlayerConstants.PlayerState.PLAYING;
        playPause.setText(playing ? R.string.pause : R.string.play);
    }

    @Override
    public void onVideoDuration(@NonNull YouTubePlayer player, float duration) {
        // Truncates toward zero, so a 120.7 s video gives a max of 120.
        seekBar.setMax((int) duration);
    }

    @Override
    public void onCurrentSecond(@NonNull YouTubePlayer player, float second) {
        if (!seeking) seekBar.setProgress((int) second);
    }
}
