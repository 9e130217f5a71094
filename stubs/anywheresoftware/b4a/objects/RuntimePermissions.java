// Stand-in for the B4A RuntimePermissions library (anywheresoftware.b4a.objects.RuntimePermissions): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Activity;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;

import anywheresoftware.b4a.BA;

public class RuntimePermissions {
    // Android takes one permission request at a time, so the requests made in one pass of the main
    // queue are sent together; the activity's onRequestPermissionsResult raises one event per permission.
    private static final ArrayList<String> pending = new ArrayList<>();

    public boolean Check(String permission) {
        return BA.applicationContext.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED;
    }

    /** Raises activity_permissionresult(permission, granted) on ba, at once when already granted. */
    public void CheckAndRequest(final BA ba, final String permission) {
        if (Check(permission)) {
            ba.raiseEventFromUI(this, "activity_permissionresult", permission, true);
            return;
        }
        final Activity activity = ba.currentActivity();
        if (activity == null) {
            ba.raiseEventFromUI(this, "activity_permissionresult", permission, false);
            return;
        }
        pending.add(permission);
        if (pending.size() > 1)
            return;
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                String[] permissions = pending.toArray(new String[0]);
                pending.clear();
                activity.requestPermissions(permissions, 1);
            }
        });
    }

    /** The app's own folder on the external storage (no permission needed), created when missing. */
    public String GetSafeDirDefaultExternal(String subFolder) {
        // There is no fallback here: B4A returns File.DirInternal when no external storage is
        // available, while this stub uses getExternalFilesDir's result as it is.
        File dir = BA.applicationContext.getExternalFilesDir(subFolder);
        dir.mkdirs();
        return dir.getAbsolutePath();
    }
}
