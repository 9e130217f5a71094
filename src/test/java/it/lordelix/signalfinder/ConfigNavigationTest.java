package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.DialogInterface;
import android.view.Menu;
import android.view.ViewGroup;
import android.widget.ImageButton;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigNavigationTest {
    @Test
    public void helpBackAndDrawer() throws Exception {
        Launch.agreed();
        Launch.launch();
        actconfig c = ConfigScreen.open();
        Menu items = c._navdrawer.getNavigationView().getObject().getMenu();
        assertTrue(items.findItem(6).isChecked());
        // the toolbar's button opens the drawer, Back closes it
        ViewGroup toolbar = c._toolbar.getObject();
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
        assertTrue(c._navdrawer.IsDrawerOpen());
        ConfigScreen.back(c);
        assertFalse(c._navdrawer.IsDrawerOpen());
        assertSame(c, Launch.top());
        ConfigScreen.menu(c, "Help");
        Launch.run(200);
        assertTrue(Launch.top() instanceof acthelp);
        assertEquals("config.htm", acthelp._help_url);
        assertTrue(Launch.screenText(Launch.top()).contains("Help for Settings activity"));
        ConfigScreen.back(Launch.top());
        assertSame(c, Launch.top());
        // Exit in the drawer closes the screen and home asks
        items.performIdentifierAction(8, 0);
        Launch.run(0);
        String[] seen = ConfigScreen.answer(DialogInterface.BUTTON_NEGATIVE);
        Launch.run(200);
        assertTrue(c.isDestroyed());
        assertTrue(Launch.top() instanceof main);
        assertTrue(seen[0], seen[0].contains("Are you sure you want to exit?"));
    }
}
