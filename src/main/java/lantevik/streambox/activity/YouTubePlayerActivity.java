/*
 * Plays one YouTube video full screen in landscape, taking its id from the "stream_id" intent
 * extra. The player view is initialized by hand with the library's own controls turned off. A
 * custom overlay is inflated first, so the ready callback can hand the overlay, the player and the
 * view to CustomYouTubePlayerView. The view observes the activity lifecycle, and both the back
 * dispatcher and the back key simply finish the activity.
 */
package lantevik.streambox.activity;

import android.content.pm.ActivityInfo;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;

import androidx.activity.EdgeToEdge;
import androidx.activity.OnBackPressedCallback;
import androidx.annotation.NonNull;
import androidx.nemosofts.AppCompatActivity;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayer;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.AbstractYouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.listeners.YouTubePlayerListener;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.options.IFramePlayerOptions;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.utils.YouTubePlayerUtils;
import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.views.YouTubePlayerView;

import lantevik.streambox.R;
import lantevik.streambox.utils.IfSupported;
import lantevik.streambox.utils.helper.ThemeHelper;
import lantevik.streambox.utils.player.CustomYouTubePlayerView;

public class YouTubePlayerActivity extends AppCompatActivity {

    YouTubePlayerView view;

    @Override
    public int setContentViewID() {
        return R.layout.activity_youtube_player;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        EdgeToEdge.enable(this);
        setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        IfSupported.isRTL(this);
        IfSupported.isScreenshot(this);
        IfSupported.hideStatusBar(this);

        String videoId = getIntent().getStringExtra("stream_id");
        view = findViewById(R.id.youtube_player_view);
        // Automatic initialization is off, so the view starts only through the initialize call
        // below, which carries the custom listener and the options.
        view.setEnableAutomaticInitialization(false);
        getLifecycle().addObserver(view);

        // Inflated before initialize so that the final reference already exists when onReady
        // builds the custom controls from it.
        final View customPlayerUi = view.inflateCustomPlayerUi(R.layout.custom_player_ui);
        YouTubePlayerListener listener = new AbstractYouTubePlayerListener() {
            @Override
            public void onReady(@NonNull YouTubePlayer youTubePlayer) {
                CustomYouTubePlayerView customPlayer = new CustomYouTubePlayerView(customPlayerUi, youTubePlayer, view);
                youTubePlayer.addListener(customPlayer);
                // With no id the player still gets its custom controls but loads nothing.
                if (videoId != null) {
                    // Loads and plays when the lifecycle is resumed, otherwise only cues the
                    // video, starting at 0 seconds in either case.
                    YouTubePlayerUtils.loadOrCueVideo(youTubePlayer, getLifecycle(), videoId, 0F);
                }
            }
        };

        // controls(0) hides the embedded player's own controls, which leaves the custom overlay as
        // the only player UI.
        IFramePlayerOptions options = new IFramePlayerOptions.Builder().controls(0).build();
        view.initialize(listener, options);

        OnBackPressedCallback onBackPressedCallback = new OnBackPressedCallback(true) {
            @Override
            public void handleOnBackPressed() {
                finish();
            }
        };
        getOnBackPressedDispatcher().addCallback(this, onBackPressedCallback);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the down event is handled here: back and home are consumed, and any other key goes
        // to the default handling.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            if (keyCode == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            } else if (keyCode == KeyEvent.KEYCODE_HOME) {
                ThemeHelper.openHomeActivity(this);
                return true;
            }
        }
        return super.onKeyDown(keyCode, event);
    }
}
