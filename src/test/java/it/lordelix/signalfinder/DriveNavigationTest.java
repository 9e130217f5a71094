/*
 * Walks the drive view's navigation. The toolbar's Help item opens drive.htm and Back returns to
 * the drive view. The navigation button opens the drawer, and Back closes it before it ever leaves
 * the screen. A volume key is ignored, and a second Back goes home. Picking the time view from the
 * drawer finishes the drive view rather than stacking on it. The drive view is opened through
 * DriveReadoutTest.openDrive, so location is granted.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.view.KeyEvent;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.drawerlayout.widget.DrawerLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The drive view's Help, Back and drawer. */
@RunWith(RobolectricTestRunner.class)
public class DriveNavigationTest {
    @Test
    public void helpBackAndDrawer() throws Exception {
        Activity drive = DriveReadoutTest.openDrive();
        // The first ActionMenuItemView found must be the Help item.
        ActionMenuItemView help = Launch.find(drive, ActionMenuItemView.class, null);
        assertEquals("Help", help.getItemData().getTitle().toString());
        help.performClick();
        Launch.run(200);
        assertTrue(Launch.top() instanceof acthelp);
        assertEquals("drive.htm", acthelp._help_url);
        assertTrue(Launch.screenText(Launch.top()).contains("Help for Drive activity"));
        Launch.back(Launch.top());
        assertSame(drive, Launch.top());

        // the toolbar's button opens the drawer; Back closes it first
        Launch.navigationButton(drive);
        DrawerLayout drawer = Launch.find(drive, DrawerLayout.class, null);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        Launch.back(drive);
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertSame(drive, Launch.top());
        // a volume key leaves the screen open
        Launch.key(drive, KeyEvent.KEYCODE_VOLUME_DOWN);
        assertSame(drive, Launch.top());
        // then Back goes home
        Launch.back(drive);
        assertTrue(drive.isDestroyed());
        assertTrue(Launch.top() instanceof main);

        // A fresh drive view is opened from home so that the drawer switch can be checked.
        drive = Launch.drawer("Drive view");
        Launch.drawer("Time view");
        assertTrue(drive.isDestroyed());
        assertTrue(Launch.top() instanceof acttime);
    }
}
