// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import anywheresoftware.b4a.AbsObjectWrapper;

/** A solid colour with rounded corners (android GradientDrawable). */
public class ColorDrawable extends AbsObjectWrapper<Drawable> {
    public void Initialize(int color, int cornerRadius) {
        GradientDrawable d = new GradientDrawable();
        d.setColor(color);
        d.setCornerRadius(cornerRadius);
        setObject(d);
    }
}
