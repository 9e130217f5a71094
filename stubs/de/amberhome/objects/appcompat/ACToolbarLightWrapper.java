// Stand-in for the AppCompat library (de.amberhome.objects.appcompat): written from this app's calls.
package de.amberhome.objects.appcompat;

import android.view.View;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/** The layouts' toolbar: an androidx Toolbar whose navigation button raises {@code <event>_navigationitemclick}. */
public class ACToolbarLightWrapper extends ViewWrapper<Toolbar> {
    private final View.OnClickListener navigationClick = v -> ba.raiseEvent(getObject(), eventName + "_navigationitemclick");

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new Toolbar(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        getObject().setNavigationOnClickListener(navigationClick);
    }

    public void setSubTitle(CharSequence subTitle) {
        getObject().setSubtitle(subTitle);
    }

    /** Makes the toolbar the activity's action bar, so the options menu items show and fire from it. */
    public void InitMenuListener() {
        ((AppCompatActivity) ba.activity).setSupportActionBar(getObject());
        // setSupportActionBar routes the navigation button to the home item: it raises the event again.
        getObject().setNavigationOnClickListener(navigationClick);
    }
}
