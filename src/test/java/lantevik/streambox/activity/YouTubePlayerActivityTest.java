/*
 * Robolectric tests of the YouTube player screen. Each test builds the activity from an intent
 * that may carry stream_id, and pageReady fakes the network becoming available and the page
 * reporting it is ready. The tests then read what the player sent to its WebView as the last
 * javascript: URL loaded. They check loading against cueing depending on whether the activity
 * reached resume, the custom play/pause and seek controls, the landscape and secure-window
 * settings, and the home and back keys. pageReady is public so StartApp can reuse it.
 */
package lantevik.streambox.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.SeekBar;

import com.pierfrancescosoffritti.androidyoutubeplayer.core.player.YouTubePlayerBridge;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import lantevik.streambox.R;

@RunWith(RobolectricTestRunner.class)
public class YouTubePlayerActivityTest {

    private ActivityController<YouTubePlayerActivity> open(String streamId) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), YouTubePlayerActivity.class);
        // A null id leaves the extra out entirely, which the no-extra case relies on.
        if (streamId != null) intent.putExtra("stream_id", streamId);
        return Robolectric.buildActivity(YouTubePlayerActivity.class, intent);
    }

    /**
     * Depth-first search that returns the first WebView found under v, or null when there is none.
     */
    private static WebView webView(View v) {
        if (v instanceof WebView) return (WebView) v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                WebView w = webView(((ViewGroup) v).getChildAt(i));
                if (w != null) return w;
            }
        }
        return null;
    }

    /** Stands in for YouTube's page: the IFrame API and the player say they are ready. */
    public static WebView pageReady(YouTubePlayerActivity activity) {
        // The player starts once the device reports its network.
        ConnectivityManager cm = activity.getSystemService(ConnectivityManager.class);
        // Fires every registered callback, so whichever one the player registered sees the network
        // arrive.
        for (ConnectivityManager.NetworkCallback callback : shadowOf(cm).getNetworkCallbacks()) {
            callback.onAvailable(cm.getActiveNetwork());
        }
        // Runs the posted main-thread work so the WebView is in place before it is looked up.
        shadowOf(Looper.getMainLooper()).idle();
        WebView web = webView(activity.findViewById(R.id.youtube_player_view));
        // The bridge is the object exposed to the page's JavaScript; calling it here plays the
        // page's side.
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        // Sent in the page's own order: the API reports loaded before the player reports ready.
        bridge.sendYouTubeIFrameAPIReady();
        bridge.sendReady();
        shadowOf(Looper.getMainLooper()).idle();
        return web;
    }

    /**
     * Idles first so posted main-thread work has run, then returns only the most recent URL, so
     * each assertion sees the latest command.
     */
    private static String sent(WebView web) {
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(web).getLastLoadedUrl();
    }

    @Test
    public void loadsStreamWhenResumedInLandscapeAndSecure() {
        // setup() drives create, start and resume, so the stream is loaded and starts at 0.0
        // seconds.
        YouTubePlayerActivity activity = open("dQw4w9WgXcQ").setup().get();
        WebView web = pageReady(activity);
        assertEquals("javascript:loadVideo('dQw4w9WgXcQ',0.0)", sent(web));
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE, activity.getRequestedOrientation());
        assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_SECURE) != 0);
    }

    @Test
    public void cuesBeforeResumeAndLoadsNothingWithoutExtra() {
        // create() alone stops before resume, and in that case the player only cues the video.
        WebView web = pageReady(open("abc").create().get());
        assertEquals("javascript:cueVideo('abc',0.0)", sent(web));

        web = pageReady(open(null).setup().get());
        String last = sent(web);
        // Without a stream_id nothing may be loaded or cued; a null last URL also passes.
        assertFalse(last != null && (last.contains("loadVideo") || last.contains("cueVideo")));
    }

    @Test
    public void customControlsDrivePlayback() {
        YouTubePlayerActivity activity = open("abc").setup().get();
        WebView web = pageReady(activity);
        YouTubePlayerBridge bridge = (YouTubePlayerBridge) shadowOf(web).getJavascriptInterface("YouTubePlayerBridge");
        Button playPause = activity.findViewById(R.id.btn_play_pause);
        SeekBar seekBar = activity.findViewById(R.id.seek_bar);

        // The bridge takes strings as the page would send them; 120 and 30 become the seek bar's
        // max and progress in whole seconds.
        bridge.sendStateChange("PLAYING");
        bridge.sendVideoDuration("120");
        bridge.sendVideoCurrentTime("30");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Pause", playPause.getText().toString());
        assertEquals(120, seekBar.getMax());
        assertEquals(30, seekBar.getProgress());
        // The last state was PLAYING, so this click must send pause.
        playPause.performClick();
        assertEquals("javascript:pauseVideo()", sent(web));

        bridge.sendStateChange("PAUSED");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Play", playPause.getText().toString());
        playPause.performClick();
        assertEquals("javascript:playVideo()", sent(web));

        SeekBar.OnSeekBarChangeListener listener = shadowOf(seekBar).getOnSeekBarChangeListener();
        // Starting a touch sets the seeking flag, so the 31 s update below must not overwrite the
        // dragged position of 90.
        listener.onStartTrackingTouch(seekBar);
        seekBar.setProgress(90);
        bridge.sendVideoCurrentTime("31");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(90, seekBar.getProgress());
        listener.onStopTrackingTouch(seekBar);
        // Releasing the touch seeks to the bar's progress; only the prefix is checked, leaving out
        // how 90 is formatted.
        assertTrue(sent(web).startsWith("javascript:seekTo(90"));
    }

    @Test
    public void backFinishesAndHomeOpensHome() {
        YouTubePlayerActivity activity = open("abc").setup().get();
        // The activity consumes HOME and starts the device's home intent without finishing itself.
        assertTrue(activity.onKeyDown(KeyEvent.KEYCODE_HOME, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_HOME)));
        Intent home = shadowOf(activity).getNextStartedActivity();
        assertNotNull(home);
        assertEquals(Intent.ACTION_MAIN, home.getAction());
        assertTrue(home.hasCategory(Intent.CATEGORY_HOME));
        assertFalse(activity.isFinishing());

        // Back goes through the dispatcher and, unlike home, finishes the screen.
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
