// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

/** The activity's root layout (ba.vg). Its activity_* events are raised by the activity itself. */
public class ActivityWrapper extends ViewWrapper<ViewGroup> {
    public ActivityWrapper(BA ba, String eventName) {
        setObject(ba.vg);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    public void reinitializeForShell(BA ba, String eventName) {
    }

    /**
     * This gives back LayoutBuilder's view map, unlike B4A, whose Activity.LoadLayout returns the
     * LayoutValues of the loaded variant.
     */
    public Object LoadLayout(String layoutFile, BA ba) {
        return LayoutBuilder.loadLayout(getObject(), layoutFile, ba);
    }

    public void AddView(View view, int left, int top, int width, int height) {
        getObject().addView(view, new BALayout.LayoutParams(left, top, width, height));
    }

    /** Hands a menu item to the activity, which adds it when the options menu is built. */
    public void AddMenuItem3(CharSequence title, String eventName, Bitmap bitmap, boolean addToActionBar) {
        BitmapDrawable icon = bitmap == null ? null : new BitmapDrawable(ba.context.getResources(), bitmap);
        ((B4AActivity) ba.activity).addMenuItem(new B4AMenuItem(title, icon, eventName, addToActionBar));
    }

    public void Finish() {
        ba.activity.finish();
    }
}
