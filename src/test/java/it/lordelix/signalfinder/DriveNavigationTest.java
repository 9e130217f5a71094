package it.lordelix.signalfinder;

import static it.lordelix.signalfinder.DriveReadoutTest.back;
import static it.lordelix.signalfinder.DriveReadoutTest.find;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Gravity;
import android.widget.ImageButton;

import androidx.appcompat.view.menu.ActionMenuItemView;
import androidx.appcompat.widget.Toolbar;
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
        ActionMenuItemView help = find(drive.getWindow().getDecorView(), ActionMenuItemView.class);
        assertEquals("Help", help.getItemData().getTitle().toString());
        help.performClick();
        Launch.run(200);
        assertTrue(Launch.top() instanceof acthelp);
        assertEquals("drive.htm", acthelp._help_url);
        assertTrue(Launch.screenText(Launch.top()).contains("Help for Drive activity"));
        back();
        assertSame(drive, Launch.top());

        // the toolbar's button opens the drawer; Back closes it first
        find(find(drive.getWindow().getDecorView(), Toolbar.class), ImageButton.class).performClick();
        DrawerLayout drawer = find(drive.getWindow().getDecorView(), DrawerLayout.class);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        back();
        assertFalse(drawer.isDrawerOpen(Gravity.START));
        assertSame(drive, Launch.top());
        // then Back goes home
        back();
        assertTrue(drive.isDestroyed());
        assertTrue(Launch.top() instanceof main);

        DriveReadoutTest.pick(Launch.top(), "Drive view");
        drive = Launch.top();
        DriveReadoutTest.pick(drive, "Time view");
        assertTrue(drive.isDestroyed());
        assertTrue(Launch.top() instanceof acttime);
    }
}
