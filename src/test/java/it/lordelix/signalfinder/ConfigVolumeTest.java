/*
 * Checks that the settings volume bar mirrors the music stream. On opening, its maximum and
 * position match the stream. One key step on the bar then raises the stream volume from 5 to 6.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;

import android.content.Context;
import android.media.AudioManager;
import android.view.KeyEvent;
import android.widget.SeekBar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigVolumeTest {
    @Test
    public void movingTheBarSetsTheMusicVolume() throws Exception {
        AudioManager audio = (AudioManager) RuntimeEnvironment.getApplication().getSystemService(Context.AUDIO_SERVICE);
        // A starting level of 5 keeps the bar's initial position clear of both ends, so a one-step
        // move shows.
        audio.setStreamVolume(AudioManager.STREAM_MUSIC, 5, 0);
        Launch.agreed();
        Launch.launch();
        SeekBar bar = ((actconfig) Launch.drawer("Settings"))._volumeseekbar.getObject();
        assertEquals(audio.getStreamMaxVolume(AudioManager.STREAM_MUSIC), bar.getMax());
        assertEquals(5, bar.getProgress());
        // Opening settings must not itself change the stream level.
        assertEquals(5, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
        // one step to the right with the keys, as the user moves it
        bar.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT));
        Launch.run(100);
        assertEquals(6, audio.getStreamVolume(AudioManager.STREAM_MUSIC));
    }
}
