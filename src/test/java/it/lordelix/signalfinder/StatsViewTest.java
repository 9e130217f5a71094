package it.lordelix.signalfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.util.ArrayList;
import java.util.Collections;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Job 1 of the stats view, and the way there that the other stats tests share. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class StatsViewTest {
    @Test
    public void showsTheLocalAddressOfThisMachine() throws Exception {
        Launch.agreed();
        Activity a = drawer(start(), "Stats view");
        assertTrue(a instanceof actstats);
        ArrayList<String> mine = new ArrayList<>();
        mine.add("127.0.0.1");
        for (NetworkInterface ni : Collections.list(NetworkInterface.getNetworkInterfaces()))
            for (InetAddress ia : Collections.list(ni.getInetAddresses()))
                if (ia instanceof Inet4Address)
                    mine.add(ia.getHostAddress());
        String line = ((TextView) find(a, "Local IP Address: ")).getText().toString();
        assertTrue(line, mine.contains(line.substring("Local IP Address: ".length())));
    }

    /** Starts the app with the location permissions granted and answers NO to the Play services question. */
    static Activity start() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        Launch.launch();
        ((AlertDialog) Launch.dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Launch.run(100);
        return Launch.top();
    }

    /** Opens the drawer by the toolbar's button and picks the item; returns the activity on top. */
    static Activity drawer(Activity a, String item) throws Exception {
        find(a, ImageButton.class).performClick();
        Launch.run(100);
        ((View) find(a, item).getParent()).performClick();
        Launch.run(500);
        return Launch.top();
    }

    /** The shown view whose text or description starts with text, or the first of a class. */
    static View find(Activity a, Object textOrClass) {
        return find(a.getWindow().getDecorView(), textOrClass);
    }

    private static View find(View v, Object what) {
        if (!v.isShown())
            return null;
        String t = (v instanceof TextView ? ((TextView) v).getText() : "") + "|" + v.getContentDescription();
        if (what instanceof Class ? ((Class<?>) what).isInstance(v) : t.startsWith((String) what) || t.contains("|" + what))
            return v;
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View f = find(((ViewGroup) v).getChildAt(i), what);
                if (f != null)
                    return f;
            }
        return null;
    }

    /** Lets the app run until the condition holds (replies come from other threads), at most 10 s. */
    static void until(BooleanSupplier condition) throws Exception {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            Launch.run(10);
        }
        assertTrue(condition.getAsBoolean());
    }
}
