/*
 * Checks main's unread-news label and its News and Help menu items. The label appears once a news
 * ID is handed to main's CallBackSub, and clicking it stores that ID, hides the label and opens
 * the news screen. The News menu item opens the news screen too, and Help opens the help screen
 * with main's tab text and page.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;

import anywheresoftware.b4a.keywords.Common;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainNewsHelpTest {
    @Test
    public void unreadNewsLabelAndNewsStoreTheIdAndOpenNewsHelpOpensMainsPage() throws Exception {
        // With NewsID 3 stored, reporting news 5 below is what makes the label show.
        Launch.agreed("NewsID", "3");
        main a = (main) Launch.launch();
        View label = a.newsLabel.getObject();
        assertFalse(label.isShown());
        // the service probe's reply names news 5, handed on as the starter does
        Common.CallSubNew2(starter.processBA, main.getObject(), "CallBackSub", 5);
        assertTrue(label.isShown());
        label.performClick();
        // The clicked ID is written into starter._appconfig, which is how the label stays hidden
        // afterwards.
        assertEquals(5, starter._appconfig.NewsID);
        assertFalse(label.isShown());
        assertEquals(".actnews", Launch.started());
        Launch.menu(a, "News");
        // Idling the main looper lets the menu's activity start run before Launch.started is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".actnews", Launch.started());
        Launch.menu(a, "Help");
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(".acthelp", Launch.started());
        assertEquals("Help for Main activity", acthelp._help_tab);
        assertEquals("main.htm", acthelp._help_url);
    }
}
