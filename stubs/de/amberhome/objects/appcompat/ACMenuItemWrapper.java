// Stand-in for the AppCompat library (de.amberhome.objects.appcompat): written from this app's calls.
package de.amberhome.objects.appcompat;

import android.view.MenuItem;
import anywheresoftware.b4a.AbsObjectWrapper;

/** A menu item of the navigation drawer. */
public class ACMenuItemWrapper extends AbsObjectWrapper<MenuItem> {
    public int getId() {
        return getObject().getItemId();
    }

    public void setChecked(boolean checked) {
        getObject().setChecked(checked);
    }
}
