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
    public void changeGdprForgetsTheConsentAndLeaves() throws Exception {
        Launch.agreed();
        // the choice of an earlier start, where the consent stand-in keeps it
        RuntimeEnvironment.getApplication().getSharedPreferences("consent", 0).edit().putString("state", ConsentManager.STATE_PERSONALIZED).commit();
        Launch.launch();
        actconfig c = ConfigScreen.open();
        Button change = c._gdprbutton.getObject();
        assertEquals("Change EU GDPR [PERSONALIZED]", change.getText().toString());
        change.performClick();
        Launch.run(500);
        assertEquals(ConsentManager.STATE_UNKNOWN, starter._consent_mgr.getConsentState());
        assertTrue(c.isDestroyed());
        // Home asks again on resume only when it has a banner; here its banner height is 0 (the
        // JavaObject stand-in's context has no window manager), so that part is not shown.
        assertTrue(Launch.top() instanceof main);
    }
}
