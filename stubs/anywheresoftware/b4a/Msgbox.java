// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

import android.app.Dialog;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/** The dialogs shown by the runtime (Common.Msgbox*, ProgressDialogShow); onPause dismisses them. */
public class Msgbox {
    public static boolean isDismissing;
    private static final ArrayList<WeakReference<Dialog>> dialogs = new ArrayList<WeakReference<Dialog>>();

    /** Helper for Common: remembers a dialog it shows. */
    public static void track(Dialog dialog) {
        dialogs.add(new WeakReference<Dialog>(dialog));
    }

    public static void dismiss(boolean force) {
        if (isDismissing && !force)
            return;
        isDismissing = true;
        ArrayList<WeakReference<Dialog>> all = new ArrayList<WeakReference<Dialog>>(dialogs);
        dialogs.clear();
        for (WeakReference<Dialog> w : all) {
            Dialog d = w.get();
            if (d != null && d.isShowing())
                d.dismiss();
        }
    }
}
