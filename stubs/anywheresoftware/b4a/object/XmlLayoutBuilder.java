// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.object;

import android.content.Context;
import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;

/** Looks up the app's resources by name. */
public class XmlLayoutBuilder {
    public Drawable GetDrawable(String name) {
        Context ctx = BA.applicationContext;
        return ctx.getDrawable(GetResourceId("drawable", name));
    }

    public int GetResourceId(String type, String name) {
        Context ctx = BA.applicationContext;
        return ctx.getResources().getIdentifier(name, type, ctx.getPackageName());
    }
}
