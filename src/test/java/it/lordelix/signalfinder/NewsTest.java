/*
 * Opens the News screen from main's menu and checks that its web view loaded the news URL built
 * from starter._url_nw, and that Back returns to main.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class NewsTest {
    @Test
    public void newsMenuShowsTheNewsAddressThenBackToMain() throws Exception {
        Launch.agreed();
        Launch.launch();
        Launch.menu(main.mostCurrent, "News");
        // The run lets the menu's activity start before Launch.top is read.
        Launch.run(200);
        Activity a = Launch.top();
        assertTrue(a instanceof actnews);
        assertTrue(Launch.screenText(a).contains("News"));
        // the address is hidden by the app's encoding: the scheme of the Proto setting alone
        assertEquals("http:" + starter._url_nw, shadowOf(actnews.mostCurrent._webview.getObject()).getLastLoadedUrl());
        Launch.back(a);
        assertTrue(Launch.top() instanceof main);
    }
}
