/*
 * Checks the ad flow on main. When the last ad click is a day old, the banner shows and the GDPR
 * consent dialog appears, and its texts fit inside it. Each radio choice confirmed with the
 * positive button sets ConsentManager's state, or closes the app for the no-ads choice. Raising
 * the banner's present-screen event records a new LastClk, removes the banner and gives its height
 * to the list.
 */
package it.lordelix.signalfinder;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.view.View;

import anywheresoftware.b4a.admobwrapper.ConsentManager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class MainAdsTest {
    @Test
    public void aDayAfterTheLastAdClickTheBannerShowsAndConsentIsAskedWhileUnknown() throws Exception {
        // 86400001 ms is one day plus 1 ms, so the last click is just past the day in which no
        // banner or question comes.
        Launch.agreed("LastClk", String.valueOf(System.currentTimeMillis() - 86400001L));
        main a = (main) Launch.launch();
        assertNotNull(a.adView.getObject().getParent());
        String text = Launch.screenText(a);
        for (String s : new String[] {"EU GDPR for Cell Signal", "Can we use your data to tailor ads for you?",
                "Yes, use my data to see relevant ads", "No, see only ads that are less relevant", "No ads, the app will close"})
            assertTrue(s, text.contains(s));
        View shown = ShadowAlertDialog.getLatestAlertDialog().findViewById(android.R.id.content);
        int[] at = new int[2];
        shown.getLocationOnScreen(at);
        // The dialog content's right edge on screen. Each label and radio button must end at or
        // left of it, so no text runs out of the dialog.
        int right = at[0] + shown.getWidth();
        for (View v : new View[] {a._lblinfo1.getObject(), a._lblinfo3.getObject(), a._radiobutton2.getObject()}) {
            v.getLocationOnScreen(at);
            assertTrue("inside the dialog", at[0] + v.getWidth() <= right);
        }
        ConsentManager consent = starter._consent_mgr;
        choose(a, a._radiobutton2);
        // The second choice, ads that are less relevant, sets the non-personalized state.
        assertEquals(ConsentManager.STATE_NON_PERSONALIZED, consent.getConsentState());
        // the choice was changed back to unknown (in the settings): asked again on resume
        consent.setConsentState(ConsentManager.STATE_UNKNOWN);
        // Pausing and resuming the bottom activity, which is main, is what makes it check consent
        // again.
        Launch.activities.get(0).pause().resume();
        Launch.run(10);
        choose(a, a._radiobutton3);
        // The third choice, no ads, leaves the state unknown and finishes main; the run in
        // choose() then removes it from the stack.
        assertEquals(ConsentManager.STATE_UNKNOWN, consent.getConsentState());
        assertTrue(Launch.activities.isEmpty());
        a = (main) Launch.launch();
        choose(a, a._radiobutton1);
        assertEquals(ConsentManager.STATE_PERSONALIZED, consent.getConsentState());
        // The list's height and the banner are read before the event, to compare the heights
        // afterwards.
        View list = (View) a.infoPanel.getObject().getParent(), banner = a.adView.getObject();
        int height = list.getLayoutParams().height;
        main.processBA.raiseEvent(banner, "bads_presentscreen");
        // The event counts as an ad click: LastClk must be within 1 s of now.
        assertTrue(System.currentTimeMillis() - starter._appconfig.LastClk < 1000);
        assertNull(banner.getParent());
        // The banner is detached, and the list grows by exactly the banner's height.
        assertEquals(height + banner.getHeight(), list.getLayoutParams().height);
    }

    private static void choose(main a, anywheresoftware.b4a.objects.CompoundButtonWrapper.RadioButtonWrapper choice) throws Exception {
        // A click on the radio button selects it; the dialog's positive button then confirms the
        // choice, and the run lets its handling finish.
        choice.getObject().performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(BUTTON_POSITIVE).performClick();
        Launch.run(10);
    }
}
