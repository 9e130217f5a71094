// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.view.ViewGroup;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;

/** Base of the view wrappers: event prefix, click event and the absolute geometry. */
public class ViewWrapper<T extends View> extends AbsObjectWrapper<T> {
    public static int lastId;
    protected BA ba;
    protected String eventName;

    public void Initialize(BA ba, String eventName) {
        innerInitialize(ba, eventName.toLowerCase(BA.cul), false);
    }

    /** Subclasses create their view when !keepOldObject, then call this. */
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        this.ba = ba;
        this.eventName = eventName;
        // Only the click event is wired in this stub; the B4A library's view wrapper also raises
        // <event>_longclick when that sub exists.
        if (!(getObject() instanceof android.widget.AdapterView) && ba.subExists(eventName + "_click"))
            getObject().setOnClickListener(v -> ba.raiseEvent(v, eventName + "_click"));
    }

    public int getLeft() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams b)
            return b.left;
        return lp instanceof ViewGroup.MarginLayoutParams m ? m.leftMargin : getObject().getLeft();
    }

    public int getTop() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp instanceof BALayout.LayoutParams b)
            return b.top;
        return lp instanceof ViewGroup.MarginLayoutParams m ? m.topMargin : getObject().getTop();
    }

    public int getWidth() {
        return size(getObject(), true);
    }

    public int getHeight() {
        return size(getObject(), false);
    }

    public void setLeft(int left) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams b)
            b.left = left;
        else if (lp instanceof ViewGroup.MarginLayoutParams m)
            m.leftMargin = left;
        getObject().setLayoutParams(lp);
    }

    public void setTop(int top) {
        ViewGroup.LayoutParams lp = params();
        if (lp instanceof BALayout.LayoutParams b)
            b.top = top;
        else if (lp instanceof ViewGroup.MarginLayoutParams m)
            m.topMargin = top;
        getObject().setLayoutParams(lp);
    }

    public void setWidth(int width) {
        ViewGroup.LayoutParams lp = params();
        lp.width = width;
        getObject().setLayoutParams(lp);
    }

    public void setHeight(int height) {
        ViewGroup.LayoutParams lp = params();
        lp.height = height;
        getObject().setLayoutParams(lp);
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void setTag(Object tag) {
        getObject().setTag(tag);
    }

    public void setBackground(Drawable drawable) {
        getObject().setBackground(drawable);
    }

    public void Invalidate() {
        getObject().invalidate();
    }

    public void RemoveView() {
        if (getObject().getParent() instanceof ViewGroup parent)
            parent.removeView(getObject());
    }

    /** The view's layout params; a view not yet added gets absolute params at 0,0 of size 0. */
    private ViewGroup.LayoutParams params() {
        ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        if (lp == null)
            lp = new BALayout.LayoutParams(0, 0, 0, 0);
        return lp;
    }

    /** The set size; for fill/wrap sizes the laid out size, before layout the parent's size. */
    static int size(View v, boolean horizontal) {
        ViewGroup.LayoutParams lp = v.getLayoutParams();
        int s = lp == null ? -2 : horizontal ? lp.width : lp.height;
        if (s >= 0)
            return s;
        int actual = horizontal ? v.getWidth() : v.getHeight();
        if (actual > 0 || s != ViewGroup.LayoutParams.MATCH_PARENT || !(v.getParent() instanceof View p))
            return actual;
        int offset = lp instanceof BALayout.LayoutParams b ? (horizontal ? b.left : b.top) : 0;
        return Math.max(0, size(p, horizontal) - offset);
    }
}
