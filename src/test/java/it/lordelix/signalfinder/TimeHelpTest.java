/*
 * Checks the time view's drawer, Help entry and Back. The drawer menu must match main's item for
 * item, with only the third item checked. Help must open acthelp on time.htm and return to the
 * time view when closed. Back must finish the time view and leave main on top.
 */
package it.lordelix.signalfinder;

import static it.lordelix.signalfinder.TimeTableTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.Menu;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Time view, job 5: Help, Back and the drawer. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class TimeHelpTest {
    @Test
    public void helpOpensTimeHelpAndBackReturnsToMain() throws Exception {
        Activity time = openTimeView(false);
        // The first entry of Launch.activities is taken as main, which stays below the time view.
        Activity main = Launch.activities.get(0).get();
        Menu own = Launch.find(time, NavigationView.class, null).getMenu();
        Menu home = Launch.find(main, NavigationView.class, null).getMenu();
        assertEquals(home.size(), own.size());
        for (int i = 0; i < own.size(); i++) {
            assertEquals(home.getItem(i).getTitle(), own.getItem(i).getTitle());
            assertEquals(home.getItem(i).getGroupId(), own.getItem(i).getGroupId());
            // Index 2 is the only checked item, so the time view marks its own entry and no other.
            assertEquals(i == 2, own.getItem(i).isChecked());
        }

        Launch.menu(time, "Help");
        Launch.run(500);
        assertTrue(Launch.top() instanceof acthelp);
        assertEquals("time.htm", acthelp._help_url);
        Launch.top().finish();
        Launch.run(500);
        assertEquals(time, Launch.top());

        Launch.back(time);
        assertTrue(time.isFinishing());
        assertTrue(Launch.top() instanceof main);
    }
}
