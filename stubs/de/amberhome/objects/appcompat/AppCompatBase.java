// Stand-in for the AppCompat library (de.amberhome.objects.appcompat): written from this app's calls.
package de.amberhome.objects.appcompat;

import android.content.Context;
import android.util.TypedValue;
import anywheresoftware.b4a.BA;

public class AppCompatBase {
    /** The value of a theme attribute given by name, "android:name" for the framework's own. */
    public int GetThemeAttribute(BA ba, String name) {
        Context c = ba.context;
        String pkg = c.getPackageName();
        if (name.startsWith("android:")) {
            name = name.substring(8);
            pkg = "android";
        }
        TypedValue value = new TypedValue();
        c.getTheme().resolveAttribute(c.getResources().getIdentifier(name, "attr", pkg), value, true);
        return value.data;
    }
}
