/*
 * Checks the stats screen's operator field and range spinner. The field is filled from the phone's
 * network operator, and a valid value leaves no error on Done. A typed value with a two-digit MNC
 * fills the mask partly and is rejected. With Metrics 1 the ranges are listed in miles, with 1mi
 * selected.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.telephony.TelephonyManager;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.Spinner;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 2: the operator field and the range spinner (here with the Metrics setting on miles). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatsInputTest {
    @Test
    public void operatorFieldIsFilledAndCheckedAndRangeIsInMiles() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        shadowOf((TelephonyManager) app.getSystemService(Context.TELEPHONY_SERVICE)).setNetworkOperator("22201");
        Launch.agreed("Metrics", "1");
        Launch.launchWithLocation();
        Activity a = Launch.drawer("Stats view");
        EditText met = Launch.find(a, EditText.class, null);
        // The operator 22201 is split into MCC 222 and MNC 001, with the two-digit MNC padded to
        // three digits.
        assertEquals("[MCC:MNC]: 222:001", met.getText().toString());
        met.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertNull(met.getError());
        met.setText("09901");
        // Typed digits fill the mask from the left, so 09901 becomes MCC 099 and MNC 01 with an
        // underscore for the unfilled digit.
        assertEquals("[MCC:MNC]: 099:01_", met.getText().toString());
        met.onEditorAction(EditorInfo.IME_ACTION_DONE);
        assertEquals("Invalid MCC:MNC", met.getError().toString());

        Spinner range = Launch.find(a, Spinner.class, null);
        StringBuilder items = new StringBuilder();
        for (int i = 0; i < range.getCount(); i++)
            items.append(range.getItemAtPosition(i)).append(' ');
        assertEquals("0.1mi 0.5mi 1mi 5mi 10mi ", items.toString());
        assertEquals("1mi", range.getSelectedItem());
    }
}
