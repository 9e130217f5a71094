package it.lordelix.signalfinder;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Properties;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Starts the app as Android does, and no more: the launcher activity by its launcher intent, then
 * the services and activities that the app starts (Robolectric records them and runs none by
 * itself). Prints the texts on the screen and saves a picture of it to target/screen-main.png.
 * The tests start the app the same way.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launch {
    static final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    static final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Intents that no part of the app answers, e.g. VIEW on a web address. */
    static final ArrayList<Intent> outside = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity a = launch();
        System.out.println(screenText(a));
        save(a, "target/screen-main.png");
    }

    /** Starts the launcher activity and runs what it starts; returns the activity on top. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        run(500);
        return top();
    }

    /**
     * Leaves the settings file of an earlier start whose disclaimer was agreed to and whose ad was
     * clicked just now (so no banner nor consent question comes for a day), with the given
     * settings as key, value pairs.
     */
    static void agreed(String... settings) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        Properties p = new Properties();
        p.setProperty(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, "true");
        p.setProperty("LastClk", String.valueOf(System.currentTimeMillis()));
        for (int i = 0; i < settings.length; i += 2)
            p.setProperty(settings[i], settings[i + 1]);
        try (FileOutputStream out = new FileOutputStream(new File(app.getFilesDir(), app.getApplicationInfo().loadLabel(app.getPackageManager()) + ".cfg"))) {
            p.store(out, null);
        }
    }

    static Activity top() {
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Lets the app run for ms of its time, starting and stopping what it asks for on the way. */
    static void run(long ms) throws Exception {
        for (long t = 0; t <= ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            host();
        }
    }

    private static void host() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        for (boolean again = true; again; ) {
            again = false;
            Intent i;
            while ((i = app.getNextStartedService()) != null) {
                String name = i.getComponent().getClassName();
                ServiceController<? extends Service> c = services.get(name);
                if (c == null)
                    services.put(name, c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
                c.withIntent(i).startCommand(0, 1);
                again = true;
            }
            while ((i = app.getNextStoppedService()) != null) {
                ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
                if (c != null)
                    c.destroy();
            }
            while ((i = app.getNextStartedActivity()) != null) {
                open(i);
                again = true;
            }
            for (int n = activities.size() - 1; n >= 0; n--) {
                ActivityController<? extends Activity> c = activities.get(n);
                if (!c.get().isFinishing())
                    continue;
                boolean wasTop = n == activities.size() - 1;
                activities.remove(n);
                c.pause().stop().destroy();
                if (wasTop && !activities.isEmpty())
                    activities.get(activities.size() - 1).resume();
                again = true;
            }
        }
    }

    private static void open(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        if (cn == null)
            cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            return;
        }
        if (!activities.isEmpty())
            activities.get(activities.size() - 1).pause();
        activities.add(Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent).setup());
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d != null && d.isShowing() ? d : null;
    }

    /** The texts that show: the activity's, then the open dialog's. */
    static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = dialog();
        if (d != null) {
            sb.append("--- dialog ---\n");
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        if (!v.isShown())
            return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(v instanceof Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Draws the activity and, centred over it, the open dialog. */
    static void save(Activity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
