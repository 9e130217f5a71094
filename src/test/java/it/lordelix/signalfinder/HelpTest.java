package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.webkit.WebView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class HelpTest {
    @Test
    public void helpMenuShowsTheScreensPageUnderItsTitle() throws Exception {
        Launch.agreed();
        Launch.launch();
        menu(main.mostCurrent._toolbar.getObject(), "Help");
        Activity a = Launch.top();
        assertTrue(a instanceof acthelp);
        assertTrue(Launch.screenText(a).contains("Help for Main activity"));
        WebView page = acthelp.mostCurrent._webview.getObject();
        assertEquals("file:///android_asset/main.htm", shadowOf(page).getLastLoadedUrl());
        a.getAssets().open("main.htm").close();
        back(a);
        assertTrue(Launch.top() instanceof main);
    }

    /** Picks the toolbar menu item with this title, as a tap on it does. */
    static void menu(Toolbar toolbar, String title) throws Exception {
        Menu m = toolbar.getMenu();
        for (int i = 0; i < m.size(); i++) {
            MenuItem item = m.getItem(i);
            if (title.contentEquals(item.getTitle()))
                ((MenuBuilder) m).performItemAction(item, 0);
        }
        Launch.run(200);
    }

    /** Presses and releases the Back key. */
    static void back(Activity a) throws Exception {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.run(200);
    }
}
