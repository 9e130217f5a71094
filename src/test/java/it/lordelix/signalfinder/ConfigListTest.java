/*
 * Changes every check box and spinner on the settings list, then reopens settings after a reset of
 * the in-memory config and checks that each control shows the changed value. The two passes are
 * matched by index, so controls must return the same views in the same order both times. The style
 * spinner is left out because changing it restarts the app.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.pm.ActivityInfo;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.Spinner;

import java.util.ArrayList;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ConfigListTest {
    @Test
    public void eachControlStoresItsSettingAndALaterStartShowsIt() throws Exception {
        Launch.agreed();
        Launch.launch();
        actconfig c = (actconfig) Launch.drawer("Settings");
        String text = Launch.screenText(c);
        for (String s : new String[] {"Settings", "Screen orientation", "Color Scheme (Need restart)", "WAN setting", "Map type",
                "Exported KML files", "Drive mode voice alerts and volume", "Alert on Network type changes"})
            assertTrue(s, text.contains(s));
        // the user flips every check box and takes the last entry of every spinner
        ArrayList<View> controls = controls(c);
        // checked[i] holds the expected state of control i. Entries for spinners stay false and
        // are never read, since spinners are checked by position instead.
        boolean[] checked = new boolean[controls.size()];
        for (int i = 0; i < controls.size(); i++) {
            if (controls.get(i) instanceof CheckBox box) {
                checked[i] = !box.isChecked();
                box.performClick();
            } else {
                Spinner list = (Spinner) controls.get(i);
                // getCount() - 1 picks the last entry; a spinner with a single entry stays at
                // position 0.
                list.setSelection(list.getCount() - 1);
            }
        }
        Launch.run(100);
        // Taking the last orientation entry is expected to lock the screen to portrait.
        assertEquals(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT, c.getRequestedOrientation());
        Launch.back(c);
        assertTrue(Launch.top() instanceof main);
        // a later start: the settings in memory are the defaults again, the file holds the choices
        globals.resetAppConfig(null, true);
        // Settings are reopened after the in-memory reset, so the values shown must come from the
        // stored file.
        controls = controls((actconfig) Launch.drawer("Settings"));
        for (int i = 0; i < controls.size(); i++) {
            if (controls.get(i) instanceof CheckBox box)
                assertEquals("control " + i, checked[i], box.isChecked());
            else
                assertEquals("control " + i, ((Spinner) controls.get(i)).getCount() - 1, ((Spinner) controls.get(i)).getSelectedItemPosition());
        }
        // Acceptance must still hold after all the changes and the reset.
        assertTrue(starter._appconfig.AppAccept);
    }

    /** The check boxes and spinners of the list, in their order, but the style (ConfigStyleTest). */
    private static ArrayList<View> controls(actconfig c) {
        ArrayList<View> controls = new ArrayList<>();
        ViewGroup panel = c._contentpanel.getObject();
        for (int i = 0; i < panel.getChildCount(); i++)
            if (panel.getChildAt(i) instanceof CheckBox || panel.getChildAt(i) instanceof Spinner)
                controls.add(panel.getChildAt(i));
        // The 27 controls include the style spinner, which is removed next, leaving 26 for the
        // test to change and check.
        assertEquals(27, controls.size());
        controls.remove(c._stylespinner.getObject());
        return controls;
    }
}
