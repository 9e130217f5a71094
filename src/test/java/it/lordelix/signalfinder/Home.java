package it.lordelix.signalfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageButton;

import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Properties;

import anywheresoftware.b4a.BA;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the home screen tests. */
final class Home {
    /** "title|message" of each dialog that answer() answered. */
    static final ArrayList<String> answered = new ArrayList<>();

    static File cfg() {
        Application app = RuntimeEnvironment.getApplication();
        return new File(app.getFilesDir(), app.getApplicationInfo().loadLabel(app.getPackageManager()) + ".cfg");
    }

    static Properties stored() throws Exception {
        Properties p = new Properties();
        try (FileInputStream in = new FileInputStream(cfg())) {
            p.load(in);
        }
        return p;
    }

    /** When the main queue gets to it, clicks button `which` of the latest dialog; further answers go to the dialogs that follow. */
    static void answer(int... which) {
        BA.handler.post(() -> {
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            answered.add(shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage());
            d.getButton(which[0]).performClick();
            if (which.length > 1)
                answer(Arrays.copyOfRange(which, 1, which.length));
        });
    }

    static void navigationButton(main a) {
        ViewGroup toolbar = a._toolbar.getObject();
        for (int i = 0; i < toolbar.getChildCount(); i++)
            if (toolbar.getChildAt(i) instanceof ImageButton)
                toolbar.getChildAt(i).performClick();
    }

    /** The short class name of the next activity that the app started (and Launch has not run), or null. */
    static String started() {
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** The showing alert dialog of that title. */
    static AlertDialog dialog(String title) {
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                return (AlertDialog) d;
        return null;
    }

    /** A signal bar's segments read on its middle row (native graphics): G, Y, R lit green, yellow, red; g, y, r unlit. */
    static String bar(Activity a, Rect rc) {
        Bitmap b = ((BitmapDrawable) ((main) a).signalPanel.getObject().getBackground()).getBitmap();
        StringBuilder s = new StringBuilder();
        char prev = ' ';
        for (int x = rc.left; x <= rc.right; x++) {
            int c = b.getPixel(x, rc.centerY()), r = Color.red(c), g = Color.green(c);
            char k = Color.blue(c) > 40 ? ' ' : r > 150 ? (g > 150 ? 'Y' : 'R') : g > 150 ? 'G' : r > 40 ? (g > 40 ? 'y' : 'r') : g > 40 ? 'g' : ' ';
            if (k != ' ' && prev == ' ')
                s.append(k);
            prev = k;
        }
        return s.toString();
    }
}
