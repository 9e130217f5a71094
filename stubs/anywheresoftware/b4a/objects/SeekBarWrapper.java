// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.widget.SeekBar;

import anywheresoftware.b4a.BA;

/** A seek bar raising <event>_valuechanged(value, userChanged) on every change. */
public class SeekBarWrapper extends ViewWrapper<SeekBar> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new SeekBar(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
        getObject().setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            public void onProgressChanged(SeekBar bar, int progress, boolean fromUser) {
                ba.raiseEvent(bar, eventName + "_valuechanged", progress, fromUser);
            }

            public void onStartTrackingTouch(SeekBar bar) {
            }

            public void onStopTrackingTouch(SeekBar bar) {
            }
        });
    }

    public void setMax(int max) {
        getObject().setMax(max);
    }

    /** A change made here arrives with userChanged false. */
    public void setValue(int value) {
        getObject().setProgress(value);
    }
}
