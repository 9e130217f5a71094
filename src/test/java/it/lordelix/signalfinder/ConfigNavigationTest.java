/*
 * Walks the settings screen's navigation. The drawer marks the current item, the toolbar button
 * opens the drawer and Back closes it without leaving, and a volume key is ignored. Help opens
 * config.htm and Back returns to settings. Exit in the drawer closes settings and leaves home
 * asking for confirmation.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.KeyEvent;
import android.view.Menu;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigNavigationTest {
    @Test
    public void helpBackAndDrawer() throws Exception {
        Launch.agreed();
        Launch.launch();
        actconfig c = (actconfig) Launch.drawer("Settings");
        Menu items = c._navdrawer.getNavigationView().getObject().getMenu();
        // Before any action, the drawer's item 6 must be the checked one.
        assertTrue(items.findItem(6).isChecked());
        // the toolbar's button opens the drawer, Back closes it
        Launch.navigationButton(c);
        assertTrue(c._navdrawer.IsDrawerOpen());
        Launch.back(c);
        assertFalse(c._navdrawer.IsDrawerOpen());
        assertSame(c, Launch.top());
        // a volume key leaves the screen open
        Launch.key(c, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertSame(c, Launch.top());
        Launch.menu(c, "Help");
        Launch.run(200);
        assertTrue(Launch.top() instanceof acthelp);
        assertEquals("config.htm", acthelp._help_url);
        assertTrue(Launch.screenText(Launch.top()).contains("Help for Settings activity"));
        Launch.back(Launch.top());
        assertSame(c, Launch.top());
        // Exit in the drawer closes the screen and home asks
        items.performIdentifierAction(8, 0);
        Launch.run(0);
        // The negative answer declines to exit, so settings is gone but home stays on top.
        Launch.answer(DialogInterface.BUTTON_NEGATIVE);
        Launch.run(200);
        assertTrue(c.isDestroyed());
        assertTrue(Launch.top() instanceof main);
        assertTrue(Launch.answered.get(0), Launch.answered.get(0).contains("Are you sure you want to exit?"));
    }
}
