/*
 * Walks the stats screen's navigation. Help opens the help screen with the stats page and
 * subtitle, and Back returns. The toolbar button opens the drawer, Back closes it first, a volume
 * key changes nothing, and a second Back leaves to main. Choosing Drive view from the stats drawer
 * finishes the stats screen.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.KeyEvent;

import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Job 4: Help, Back and the drawer of the stats view. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatsNavigationTest {
    @Test
    public void helpBackAndDrawer() throws Exception {
        Launch.agreed();
        Launch.launchWithLocation();
        Activity a = Launch.drawer("Stats view");
        Launch.menu(a, "Help");
        Launch.run(500);
        Activity h = Launch.top();
        assertTrue(h instanceof acthelp);
        assertEquals("stats.htm", acthelp._help_url);
        assertEquals("Help for Stats activity", Launch.find(h, Toolbar.class, null).getSubtitle().toString());
        Launch.back(h);
        assertEquals(a, Launch.top());

        Launch.navigationButton(a);
        assertTrue(actstats.mostCurrent._navdrawer.IsDrawerOpen());
        // With the drawer open, Back only closes the drawer and the screen stays.
        Launch.back(a);
        assertFalse(actstats.mostCurrent._navdrawer.IsDrawerOpen());
        assertEquals(a, Launch.top());
        // a volume key leaves the screen open
        Launch.key(a, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertEquals(a, Launch.top());
        Launch.back(a);
        assertTrue(Launch.top() instanceof main);

        a = Launch.drawer("Stats view");
        Activity d = Launch.drawer("Drive view");
        // Opening another view from the drawer destroys the stats screen rather than keeping it
        // underneath.
        assertTrue(a.isDestroyed());
        assertTrue(d instanceof actdrive);
    }
}
