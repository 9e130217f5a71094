/*
 * Hosts the app inside Robolectric the way Android would. launch() opens the launcher activity,
 * and run() advances the main looper in 10 ms steps. After each step host() builds and starts the
 * services and activities the app asked for, destroys stopped services and finished activities,
 * and resumes whatever is left on top. The static services map and activities stack carry that
 * state between calls, and top() reads the stack. The other helpers seed the settings file before
 * a launch, act for the user, and read back texts, dialogs and started intents. Actions that only
 * post events need a run() afterwards to take effect.
 */
package it.lordelix.signalfinder;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.Toolbar;

import com.google.android.material.navigation.NavigationView;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowNetworkInfo;

/**
 * Starts the app as Android does, and no more: the launcher activity by its launcher intent, then
 * the services and activities that the app starts (Robolectric records them and runs none by
 * itself). Prints the texts on the screen and saves a picture of it to target/screen-main.png.
 * The tests start the app the same way, and do what the user does through the helpers below.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w360dp-h640dp-hdpi")
public class Launch {
    /**
     * Started services keyed by class name. A later start of the same class reuses the controller
     * and only delivers a new start command; a stop removes and destroys it.
     */
    static final HashMap<String, ServiceController<? extends Service>> services = new HashMap<>();
    /**
     * Hosted activities in start order. The last one is on top and resumed, and those below it
     * have been paused by open().
     */
    static final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    /** Intents that no part of the app answers, e.g. VIEW on a web address. */
    static final ArrayList<Intent> outside = new ArrayList<>();
    /** "title|message" of each dialog that answer() answered. */
    static final ArrayList<String> answered = new ArrayList<>();

    @Test
    public void start() throws Exception {
        Activity a = launch();
        System.out.println(screenText(a));
        // The picture uses the decor view's laid-out size, so it needs the layout that launch()
        // has already run.
        save(a, "target/screen-main.png");
    }

    /** Starts the launcher activity and runs what it starts; returns the activity on top. */
    static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // getLaunchIntentForPackage resolves the MAIN/LAUNCHER activity from the manifest, and
        // open() builds it just as it builds later starts.
        open(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()));
        // 500 ms lets the launcher's posted work, and what it starts, be hosted before the caller
        // looks at top().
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
        // The key is the versionName read from the package manager, so the entry follows whatever
        // version the build carries.
        p.setProperty(app.getPackageManager().getPackageInfo(app.getPackageName(), 0).versionName, "true");
        // LastClk is epoch milliseconds. A LastClk pair in settings is set after this line and
        // overrides it, as MainAdsTest does with a value a day earlier.
        p.setProperty("LastClk", String.valueOf(System.currentTimeMillis()));
        // Settings are read two at a time as key then value; an odd count reaches past the array
        // on its last key.
        for (int i = 0; i < settings.length; i += 2)
            p.setProperty(settings[i], settings[i + 1]);
        try (FileOutputStream out = new FileOutputStream(settingsFile())) {
            // Properties.store writes the key=value text that storedSettings() reads back with
            // Properties.load.
            p.store(out, null);
        }
    }

    /** The app's settings file. */
    static File settingsFile() {
        Application app = RuntimeEnvironment.getApplication();
        // The name is the application label, as loaded through the package manager, plus .cfg,
        // inside getFilesDir().
        return new File(app.getFilesDir(), app.getApplicationInfo().loadLabel(app.getPackageManager()) + ".cfg");
    }

    /** The settings that the settings file holds. */
    static Properties storedSettings() throws Exception {
        Properties p = new Properties();
        // Throws FileNotFoundException when the app has never written the file.
        try (FileInputStream in = new FileInputStream(settingsFile())) {
            p.load(in);
        }
        return p;
    }

    /** The user grants the location permissions (coarse and fine) and these others. */
    static void grantLocation(String... others) {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // The grants go to Robolectric's shadow application, so permission checks made after this
        // pass. Earlier grants stay in place.
        app.grantPermissions(Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION);
        app.grantPermissions(others);
    }

    /** Starts the app with the location permissions granted and answers NO to the Play services question it then asks; returns home. */
    static Activity launchWithLocation() throws Exception {
        grantLocation();
        // After launch() the Play services question must be the latest showing dialog. dialog()
        // returns null otherwise, and the click on the next line fails.
        launch();
        ((AlertDialog) dialog()).getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        run(100);
        return top();
    }

    /** The phone gets a WiFi connection: the system's connectivity broadcast. */
    static void connect() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        ConnectivityManager cm = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        // From here on Robolectric's ConnectivityManager reports a connected WiFi network to code
        // that queries it.
        shadowOf(cm).setActiveNetworkInfo(ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED,
                ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED));
        // The broadcast carries no extras. The 100 ms run lets the receivers and anything they
        // start be hosted.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        run(100);
    }

    /** The user presses and releases Back on the activity; the app runs 200 ms. */
    static void back(Activity a) throws Exception {
        key(a, KeyEvent.KEYCODE_BACK);
    }

    /** The user presses and releases the key on the activity; the app runs 200 ms. */
    static void key(Activity a, int code) throws Exception {
        // Both down and up are dispatched, as a real key press sends both. The run afterwards
        // hosts any finish or start that either one caused.
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
        run(200);
    }

    /** The user taps the toolbar's navigation button (the one that opens the drawer). */
    static void navigationButton(Activity a) {
        // The first ImageButton found depth first inside the first Toolbar is taken as the
        // navigation button.
        find(find(a, Toolbar.class, null), ImageButton.class, null).performClick();
    }

    /** The user taps the toolbar's menu item with this title (its event waits for the next run). */
    static void menu(Activity a, String title) {
        Menu m = find(a, Toolbar.class, null).getMenu();
        // contentEquals compares against the CharSequence title as it is. The loop goes on after a
        // match, so every item with that title is performed.
        for (int i = 0; i < m.size(); i++)
            if (title.contentEquals(m.getItem(i).getTitle()))
                ((MenuBuilder) m).performItemAction(m.getItem(i), 0);
    }

    /**
     * The user picks the item with this title in the drawer of the screen on top, as a tap on it
     * does; the app runs 500 ms. Returns the activity then on top.
     */
    static Activity drawer(String title) throws Exception {
        Menu m = find(top(), NavigationView.class, null).getMenu();
        // Titles are compared through toString(), so an item with a null title would throw here.
        // Each match is performed through its item id.
        for (int i = 0; i < m.size(); i++)
            if (m.getItem(i).getTitle().toString().equals(title))
                m.performIdentifierAction(m.getItem(i).getItemId(), 0);
        // A drawer item may start an activity; 500 ms of run lets host() open it, so top() returns
        // it.
        run(500);
        return top();
    }

    /**
     * When the main queue gets to it (a modal dialog runs the queue while it waits), the user taps
     * button buttons[0] of the latest dialog, noted in answered; further buttons answer the dialogs that follow.
     */
    static void answer(int... buttons) {
        // Posting instead of clicking now lets a test call answer() before the action that shows
        // the dialog. The click happens when the looper reaches this message, which a modal
        // dialog's own wait also does.
        new Handler(Looper.getMainLooper()).post(() -> {
            // The latest AlertDialog at that moment is taken; if none has been shown yet, the
            // posted task throws.
            AlertDialog d = ShadowAlertDialog.getLatestAlertDialog();
            answered.add(shadowOf(d).getTitle() + "|" + shadowOf(d).getMessage());
            d.getButton(buttons[0]).performClick();
            // The remaining buttons are posted again, so each answers the dialog shown after the
            // previous click. For example, answer(BUTTON_NEGATIVE, BUTTON_POSITIVE) taps NO on one
            // dialog and YES on the next.
            if (buttons.length > 1)
                answer(Arrays.copyOfRange(buttons, 1, buttons.length));
        });
    }

    /** Lets the app run until the condition holds (replies come from other threads), at most 10 s. */
    static void until(BooleanSupplier condition) throws Exception {
        // 200 rounds of a 50 ms sleep give the 10 s bound, and each round also runs the app so
        // replies posted from other threads are handled. The condition is checked before the first
        // sleep.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(50);
            run(10);
        }
        // Fails the test if the condition still does not hold after the last round.
        assertTrue(condition.getAsBoolean());
    }

    /** The first view of that type in the activity's window whose text starts with text (whatever its text where text is null). */
    static <T extends View> T find(Activity a, Class<T> type, String text) {
        return find(a.getWindow().getDecorView(), type, text);
    }

    private static <T extends View> T find(View v, Class<T> type, String text) {
        // A view matches when it is of the type and, if text is given, is a TextView whose text
        // starts with it. A match returns before its children are searched, so the outermost match
        // in depth-first order wins.
        if (type.isInstance(v) && (text == null || v instanceof TextView && ((TextView) v).getText().toString().startsWith(text)))
            return type.cast(v);
        // The loop ends at once for a view that is not a group. Otherwise children are tried in
        // index order, and the first non-null result is returned.
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            T found = find(((ViewGroup) v).getChildAt(i), type, text);
            if (found != null)
                return found;
        }
        return null;
    }

    static Activity top() {
        // Null when nothing is hosted, for example after the last activity finished and host()
        // removed it.
        return activities.isEmpty() ? null : activities.get(activities.size() - 1).get();
    }

    /** Lets the app run for ms of its time, starting and stopping what it asks for on the way. */
    static void run(long ms) throws Exception {
        // t runs from 0 to ms inclusive, so run(ms) idles ms+10 ms. For example, run(10) idles
        // twice for 20 ms, and run(0) still idles 10 ms.
        for (long t = 0; t <= ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            // Hosting after every step lets services and activities started by a timed message be
            // running before the next 10 ms.
            host();
        }
    }

    private static void host() throws Exception {
        ShadowApplication app = shadowOf(RuntimeEnvironment.getApplication());
        // Passes repeat until one finds nothing to start or finish, because hosting one component
        // can start or finish others.
        for (boolean again = true; again; ) {
            again = false;
            Intent i;
            while ((i = app.getNextStartedService()) != null) {
                String name = i.getComponent().getClassName();
                ServiceController<? extends Service> c = services.get(name);
                // The first start builds and creates the service; later starts reuse the
                // controller, so onCreate runs once until the service is stopped.
                if (c == null)
                    services.put(name, c = Robolectric.buildService(Class.forName(name).asSubclass(Service.class), i).create());
                // Each start, first or not, delivers onStartCommand with flags 0 and startId 1.
                c.withIntent(i).startCommand(0, 1);
                again = true;
            }
            while ((i = app.getNextStoppedService()) != null) {
                // A stop for a service that is not hosted is drained and ignored. Stops do not
                // trigger another pass.
                ServiceController<? extends Service> c = services.remove(i.getComponent().getClassName());
                if (c != null)
                    c.destroy();
            }
            while ((i = app.getNextStartedActivity()) != null) {
                open(i);
                again = true;
            }
            // The walk goes from the top down, so removing an entry does not shift the indexes
            // still to visit.
            for (int n = activities.size() - 1; n >= 0; n--) {
                ActivityController<? extends Activity> c = activities.get(n);
                if (!c.get().isFinishing())
                    continue;
                // Only when the finished activity was on top is the new top resumed. A finished
                // activity lower down is simply torn down.
                boolean wasTop = n == activities.size() - 1;
                activities.remove(n);
                // Pause, stop and destroy run in the order Android uses to tear an activity down.
                c.pause().stop().destroy();
                if (wasTop && !activities.isEmpty())
                    activities.get(activities.size() - 1).resume();
                again = true;
            }
        }
    }

    private static void open(Intent intent) throws Exception {
        ComponentName cn = intent.getComponent();
        // An intent without a component is resolved as an implicit start; a VIEW on a web address,
        // for example, resolves to nothing here.
        if (cn == null)
            cn = intent.resolveActivity(RuntimeEnvironment.getApplication().getPackageManager());
        // Intents that resolve to nothing or to another package are only recorded in outside and
        // never opened.
        if (cn == null || !cn.getPackageName().equals(RuntimeEnvironment.getApplication().getPackageName())) {
            outside.add(intent);
            return;
        }
        // The current top is paused before the new activity is set up, so only the top stays
        // resumed.
        if (!activities.isEmpty())
            activities.get(activities.size() - 1).pause();
        // Robolectric's setup() takes the new activity through create, start, post-create and
        // resume, and makes it visible.
        activities.add(Robolectric.buildActivity(Class.forName(cn.getClassName()).asSubclass(Activity.class), intent).setup());
    }

    static Dialog dialog() {
        Dialog d = ShadowDialog.getLatestDialog();
        // Only the latest dialog counts. If it was dismissed, null is returned even when an older
        // dialog still shows.
        return d != null && d.isShowing() ? d : null;
    }

    /** The showing alert dialog of that title. */
    static AlertDialog dialog(String title) {
        // Shown dialogs are scanned oldest first, and the first showing AlertDialog whose title
        // equals the given one wins. String.valueOf makes a null title compare as the text "null".
        for (Dialog d : ShadowDialog.getShownDialogs())
            if (d.isShowing() && d instanceof AlertDialog && title.equals(String.valueOf(shadowOf((AlertDialog) d).getTitle())))
                return (AlertDialog) d;
        return null;
    }

    /** The short class name of the next activity that the app started (and no run has hosted yet), or null. */
    static String started() {
        // This takes the intent off Robolectric's queue, so a later run() will not host it, and a
        // second call returns the next intent.
        Intent i = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getShortClassName drops the package when the class sits in it, giving names like
        // .actnbr.
        return i == null ? null : i.getComponent().getShortClassName();
    }

    /** The texts that show: the activity's, then the open dialog's. */
    static String screenText(Activity a) {
        StringBuilder sb = new StringBuilder();
        // The activity's texts come first, then a separator line and the dialog's, so tests can
        // tell the two apart.
        texts(a.getWindow().getDecorView(), sb);
        Dialog d = dialog();
        if (d != null) {
            sb.append("--- dialog ---\n");
            texts(d.getWindow().getDecorView(), sb);
        }
        return sb.toString();
    }

    private static void texts(View v, StringBuilder sb) {
        // A view that is not shown, whether from its own visibility or an ancestor's, is skipped
        // together with its children.
        if (!v.isShown())
            return;
        // Each non-empty TextView adds one line, and buttons are wrapped in brackets, so a Button
        // labelled OK gives [OK]. Button extends TextView, so the outer check covers it.
        if (v instanceof TextView && ((TextView) v).getText().length() > 0)
            sb.append(v instanceof Button ? "[" + ((TextView) v).getText() + "]" : ((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup)
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++)
                texts(((ViewGroup) v).getChildAt(i), sb);
    }

    /** Draws the activity and, centred over it, the open dialog. */
    static void save(Activity a, String file) throws Exception {
        View root = a.getWindow().getDecorView();
        // createBitmap throws if the decor view has not been laid out and its width or height is
        // still 0.
        Bitmap bmp = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bmp);
        root.draw(canvas);
        Dialog d = dialog();
        if (d != null) {
            View dv = d.getWindow().getDecorView();
            // Shifting by half the size difference centres the dialog. On the configured
            // 540x960-pixel screen, a 400x300 dialog is drawn at 70, 330.
            canvas.translate((root.getWidth() - dv.getWidth()) / 2f, (root.getHeight() - dv.getHeight()) / 2f);
            dv.draw(canvas);
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            // PNG is lossless, so the quality of 100 has no effect.
            bmp.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
