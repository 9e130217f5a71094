/*
 * Checks main's drawer. It opens from the navigation button and has one header and nine items, and
 * the item ids match their positions. Without permissions, the items for views 1 to 5 only show a
 * toast naming what is missing and start nothing. Once the permissions are granted, items 1 to 6
 * start their activities, About shows two dialogs in a row, and NO at the exit question keeps
 * main.
 */
package it.lordelix.signalfinder;

import static android.content.DialogInterface.*;
import static org.junit.Assert.*;

import android.Manifest;
import android.view.Menu;

import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class MainDrawerTest {
    @Test
    public void theNavigationButtonOpensTheDrawerWhoseItemsOpenTheirScreensBehindThePermissions() throws Exception {
        Launch.agreed();
        main a = (main) Launch.launch();
        Launch.navigationButton(a);
        assertTrue(a.navDrawer.IsDrawerOpen());
        NavigationView nav = a.navDrawer.getNavigationView().getObject();
        assertEquals(1, nav.getHeaderCount());
        Menu menu = nav.getMenu();
        String titles = "";
        for (int i = 0; i < menu.size(); i++)
            titles += menu.getItem(i).getTitle() + ",";
        // Items are listed in menu order, and the ids used below are these positions: 0 is Home
        // through 8 is Exit.
        assertEquals("Home,Neighbouring view,Time view,Drive view,Map view,Stats view,Settings,About,Exit,", titles);
        // Home only closes the drawer.
        menu.performIdentifierAction(0, 0);
        assertFalse(a.navDrawer.IsDrawerOpen());
        String loc = "LOCATION ACCESS PERMISSION NOT GRANTED!!!";
        // Only id 4, Map view, also needs external storage access.
        String[] missing = {loc, loc, loc, "LOCATION ACCESS AND EXTERNAL STORAGE ACCESS PERMISSION NOT GRANTED!!!", loc};
        for (int id = 1; id <= 5; id++) {
            menu.performIdentifierAction(id, 0);
            assertEquals(missing[id - 1], ShadowToast.getTextOfLatestToast());
        }
        // None of the refused items started an activity.
        assertNull(Launch.started());
        Launch.grantLocation(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        String[] screens = {".actnbr", ".acttime", ".actdrive", ".actgoogle", ".actstats", ".actconfig"};
        for (int id = 1; id <= 6; id++) {
            menu.performIdentifierAction(id, 0);
            // started() takes each intent off the queue, so every check sees only the start caused
            // by its own item.
            assertEquals(screens[id - 1], Launch.started());
        }
        // About shows two dialogs in a row. NO is posted for the first one and YES for the one
        // that follows it.
        Launch.answer(BUTTON_NEGATIVE, BUTTON_POSITIVE);
        menu.performIdentifierAction(7, 0);
        assertTrue(Launch.answered.get(0).startsWith("Cell Signal|Cell Signal v1.0\nThis app shows information"));
        assertTrue(Launch.answered.get(1).startsWith("Cell Signal|This app reads the mobile network"));
        // This answer is posted before Exit is performed, so it taps NO on the exit question,
        // which is the third dialog in answered.
        Launch.answer(BUTTON_NEGATIVE);
        menu.performIdentifierAction(8, 0);
        assertEquals("Cell Signal|Are you sure you want to exit?", Launch.answered.get(2));
        assertFalse(a.isFinishing());
    }
}
