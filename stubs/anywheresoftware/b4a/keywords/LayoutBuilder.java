// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.content.res.Configuration;
import android.content.res.Resources;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * Loads a designer layout: the Android XML layout res/layout/<name in lower case>.xml (a merge
 * root whose children carry BALayout positions) is inflated into the parent, every view with an
 * id is bound to the module field _<id> (or to a plain ViewWrapper), then the designer script
 * designerscripts.LS_<name>.LS_general runs when it exists.
 */
public class LayoutBuilder {
    /**
     * Holds only the view wrapper, whereas B4A's class of this name also carries the view's
     * designer anchor settings.
     */
    public static class ViewWrapperAndAnchor {
        public ViewWrapper<?> vw;

        public ViewWrapperAndAnchor(ViewWrapper<?> vw) {
            this.vw = vw;
        }
    }

    /**
     * Returns the map of bound views, whereas B4A's LoadLayout gives the LayoutValues of the
     * layout variant it loaded.
     */
    public static LinkedHashMap<String, ViewWrapperAndAnchor> loadLayout(ViewGroup parent, String name, BA ba) {
        String lower = name.toLowerCase(BA.cul);
        String pkg = BA.applicationContext.getPackageName();
        Resources res = ba.context.getResources();
        int id = res.getIdentifier(lower, "layout", pkg);
        if (id == 0)
            throw new RuntimeException("Layout not found: " + name);
        int first = parent.getChildCount();
        LayoutInflater.from(ba.context).inflate(id, parent, true);
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        for (int i = first; i < parent.getChildCount(); i++)
            bind(parent.getChildAt(i), ba, res, pkg, views);
        ViewWrapper<View> p = new ViewWrapper<>();
        p.setObject(parent);
        try {
            Class<?> script = Class.forName(pkg + ".designerscripts.LS_" + lower);
            // Only the general script runs here, while B4A also runs the script written for the
            // chosen layout variant.
            script.getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class)
                    .invoke(null, views, p.getWidth(), p.getHeight(), res.getDisplayMetrics().density);
        } catch (ClassNotFoundException e) {
            // a layout without designer script
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e.getCause() != null ? e.getCause() : e);
        }
        return views;
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private static void bind(View v, BA ba, Resources res, String pkg, LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        if (v.getId() != View.NO_ID && pkg.equals(safePackage(res, v.getId()))) {
            String idName = res.getResourceEntryName(v.getId()).toLowerCase(BA.cul);
            ViewWrapper vw = null;
            try {
                Object target = ba.activity != null ? ba.activity : ba.eventsTarget;
                Class<?> cls = target != null ? target.getClass() : Class.forName(ba.className);
                Field f = cls.getDeclaredField("_" + idName);
                if (ViewWrapper.class.isAssignableFrom(f.getType())) {
                    vw = (ViewWrapper) f.getType().getDeclaredConstructor().newInstance();
                    f.setAccessible(true);
                    f.set(Modifier.isStatic(f.getModifiers()) ? null : target, vw);
                }
            } catch (NoSuchFieldException e) {
                // a view the code does not name
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
            if (vw == null)
                vw = new ViewWrapper<View>();
            vw.setObject(v);
            vw.innerInitialize(ba, idName, true);
            views.put(idName, new ViewWrapperAndAnchor(vw));
        }
        if (v instanceof ViewGroup g)
            for (int i = 0; i < g.getChildCount(); i++)
                bind(g.getChildAt(i), ba, res, pkg, views);
    }

    private static String safePackage(Resources res, int id) {
        try {
            return res.getResourcePackageName(id);
        } catch (Resources.NotFoundException e) {
            return null;
        }
    }

    /** Diagonal of the screen in inches. */
    public static double getScreenSize() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return Math.hypot(dm.widthPixels / dm.xdpi, dm.heightPixels / dm.ydpi);
    }

    public static boolean isPortrait() {
        return BA.applicationContext.getResources().getConfiguration().orientation != Configuration.ORIENTATION_LANDSCAPE;
    }

    /** The rate changes nothing here (see scaleAll), so it is not kept. */
    public static void setScaleRate(double rate) {
    }

    /**
     * B4A scales designer values by 1 + rate * (scale - 1), where scale compares the device with
     * the scale the values were written for. Our layouts are written in dp and inflated to px
     * for this device, so that scale is 1 and the factor 1 + rate * 0 leaves every view as
     * it is.
     */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
    }
}
