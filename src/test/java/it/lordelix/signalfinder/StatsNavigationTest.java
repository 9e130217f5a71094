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
        Activity a = StatsViewTest.drawer(StatsViewTest.start(), "Stats view");
        StatsViewTest.find(a, "Help").performClick();
        Launch.run(500);
        Activity h = Launch.top();
        assertTrue(h instanceof acthelp);
        assertEquals("stats.htm", acthelp._help_url);
        assertEquals("Help for Stats activity", ((Toolbar) StatsViewTest.find(h, Toolbar.class)).getSubtitle().toString());
        back(h);
        assertEquals(a, Launch.top());

        StatsViewTest.find(a, android.widget.ImageButton.class).performClick();
        assertTrue(actstats.mostCurrent._navdrawer.IsDrawerOpen());
        back(a);
        assertFalse(actstats.mostCurrent._navdrawer.IsDrawerOpen());
        assertEquals(a, Launch.top());
        back(a);
        assertTrue(Launch.top() instanceof main);

        a = StatsViewTest.drawer(Launch.top(), "Stats view");
        Activity d = StatsViewTest.drawer(a, "Drive view");
        assertTrue(a.isDestroyed());
        assertTrue(d instanceof actdrive);
    }

    static void back(Activity a) throws Exception {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.run(500);
    }
}
