/*
 * Opens VrViewActivity on a video URL from StandInServer.shared() and checks three things through
 * its seek bar: the video loads with a max of 15000, about two seconds of progress follow two
 * seconds of main looper time, and progress stops after the play button is clicked.
 */
package com.altatec.lib.vr;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import standin.StandInServer;

/** The VR screen loads the server's 360 video, plays it along the seek bar and pauses on the play button. */
@RunWith(RobolectricTestRunner.class)
public class VrViewActivityTest {

    @Test
    public void videoOfTheServerLoadsPlaysAndPauses() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), VrViewActivity.class)
                .putExtra("url", StandInServer.shared().url() + "/static/vr/danji-1.mp4");
        VrViewActivity screen = Robolectric.buildActivity(VrViewActivity.class, intent).setup().get();
        SeekBar seekBar = (SeekBar) screen.findViewById(R.id.seekBar);
        // Polls up to 100 times at 50 ms each, about five seconds in all, and idles the main
        // looper on each turn so that work posted while loading runs. The max reaching 15000 marks
        // the load as done.
        for (int i = 0; i < 100 && seekBar.getMax() != 15000; i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals(15000, seekBar.getMax());

        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        int played = seekBar.getProgress();
        // Two seconds of looper time allow at most 2000 of progress. The lower bound of 1900
        // allows up to 100 less.
        assertTrue("progress " + played, played > 1900 && played <= 2000);

        screen.findViewById(R.id.playButton).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // After the click, one more second of looper time must leave the progress unchanged.
        assertEquals(played, seekBar.getProgress());
    }
}
