/*
 * A Robolectric test of the settings screen's GDPR button: with a stored personalized consent,
 * pressing it resets the consent state to unknown, closes settings and brings home back showing
 * the consent question.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.Button;

import anywheresoftware.b4a.admobwrapper.ConsentManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ConfigConsentTest {
    @Test
    public void changeGdprForgetsTheConsentAndLeavesThenHomeAsksAgain() throws Exception {
        // home has its banner: the last ad click is more than a day old
        Launch.agreed("LastClk", String.valueOf(System.currentTimeMillis() - 86400001L));
        // the choice of an earlier start, where the consent stand-in keeps it
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putString("state", ConsentManager.STATE_PERSONALIZED).commit();
        Launch.launch();
        actconfig c = (actconfig) Launch.drawer("Settings");
        Button change = c._gdprbutton.getObject();
        // The button label carries the current consent state in brackets.
        assertEquals("Change EU GDPR [PERSONALIZED]", change.getText().toString());
        change.performClick();
        // Half a second of simulated time lets settings close and home come forward before the
        // checks.
        Launch.run(500);
        assertEquals(ConsentManager.STATE_UNKNOWN, starter._consent_mgr.getConsentState());
        assertTrue(c.isDestroyed());
        assertTrue(Launch.top() instanceof main);
        assertTrue(Launch.screenText(Launch.top()).contains("EU GDPR for Cell Signal"));
    }
}
