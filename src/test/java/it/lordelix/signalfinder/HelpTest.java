/*
 * Checks that the main screen's Help menu item opens acthelp, titled for the main activity, with
 * its WebView on the packaged main.htm asset, and that Back returns to main.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.webkit.WebView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void helpMenuShowsTheScreensPageUnderItsTitle() throws Exception {
        Launch.agreed();
        Launch.launch();
        // The menu event is only queued; the 200 ms run lets it start acthelp and lets Launch host
        // it.
        Launch.menu(main.mostCurrent, "Help");
        Launch.run(200);
        Activity a = Launch.top();
        assertTrue(a instanceof acthelp);
        assertTrue(Launch.screenText(a).contains("Help for Main activity"));
        WebView page = acthelp.mostCurrent._webview.getObject();
        assertEquals("file:///android_asset/main.htm", shadowOf(page).getLastLoadedUrl());
        // Opening the asset throws if main.htm is not packaged, so this also proves that the
        // loaded URL points at a real file.
        a.getAssets().open("main.htm").close();
        Launch.back(a);
        assertTrue(Launch.top() instanceof main);
    }
}
