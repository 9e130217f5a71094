// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Locale;

/**
 * The runtime object of a module. A process BA (activity module, service) holds the module's subs;
 * an activity BA forwards its events to its process BA; a class BA runs the subs of one class
 * instance (eventsTarget). Events call the sub named "_" + lower-case event name.
 */
public class BA {
    public static Context applicationContext;
    public static Handler handler = new Handler(Looper.getMainLooper());
    public static Locale cul = Locale.US;
    public static ThreadLocal<Object> senderHolder = new ThreadLocal<Object>();

    public Context context;
    public Activity activity;
    public BA processBA;
    public BALayout vg;
    public Object eventsTarget;
    public String className;
    public HashMap<String, Method> htSubs;
    public Service service;
    public SharedProcessBA sharedProcessBA;

    /** Pending Wait For calls of this module: {event, ResumableSub, senderFilter}. */
    private final ArrayList<Object[]> waiters = new ArrayList<Object[]>();

    /** Process/activity BA: activity BAs pass the activity, its layout and the process BA. */
    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        setStatics(context);
        this.context = context;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.vg = vg;
        this.processBA = processBA;
        this.className = className;
        this.sharedProcessBA = processBA != null ? processBA.sharedProcessBA : new SharedProcessBA();
        if (processBA != null)
            this.htSubs = processBA.htSubs;
    }

    /** Class-module BA: runs the subs of eventsTarget, paused together with the module that created it. */
    public BA(BA ba, Object eventsTarget, HashMap<String, Method> subs, String className) {
        this.context = ba.context;
        this.activity = ba.activity;
        this.vg = ba.vg;
        this.eventsTarget = eventsTarget;
        this.htSubs = subs;
        this.className = className;
        this.sharedProcessBA = ba.sharedProcessBA;
    }

    private static void setStatics(Context context) {
        applicationContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        if (handler.getLooper() != Looper.getMainLooper())
            handler = new Handler(Looper.getMainLooper());
    }

    /** State shared by a module's process BA, its activity BA and the class BAs made from them. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        boolean paused;
        Exception lastException;
        final ArrayList<Runnable> heldBack = new ArrayList<Runnable>();
    }

    public abstract static class ResumableSub {
        public int state;
        public int catchState;

        public abstract void resume(BA ba, Object[] result) throws Exception;
    }

    public interface SubDelegator {
        Object SubNotFound = new Object();

        Object callSub(String sub, Object sender, Object[] args) throws Exception;
    }

    // ---- subs and events ----

    /** Fills htSubs: sub name without the leading "_", lower case, to the method. */
    public void loadHtSubs(Class<?> cls) {
        htSubs = new HashMap<String, Method>();
        for (Method m : cls.getDeclaredMethods()) {
            if (m.getName().startsWith("_")) {
                m.setAccessible(true);
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
            }
        }
    }

    public boolean subExists(String sub) {
        BA t = target();
        return t.htSubs != null && t.htSubs.containsKey(sub.toLowerCase(cul));
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissingSub,
            Object... params) {
        if (processBA != null)
            return processBA.raiseEvent2(sender, allowDuringPause, event, throwErrorIfMissingSub, params);
        if (sharedProcessBA.paused && !allowDuringPause)
            return null;
        String key = event.toLowerCase(cul);
        ResumableSub rs = takeWaiter(key, sender);
        if (rs != null) {
            resumeSub(rs, this, params == null ? new Object[0] : params);
            return null;
        }
        senderHolder.set(sender);
        try {
            if (eventsTarget instanceof SubDelegator) {
                Object r = ((SubDelegator) eventsTarget).callSub(key, sender, params);
                if (r != SubDelegator.SubNotFound)
                    return r;
            }
            Method m = htSubs == null ? null : htSubs.get(key);
            if (m == null) {
                if (throwErrorIfMissingSub)
                    throw new RuntimeException("Sub " + key + " was not found.");
                return null;
            }
            return m.invoke(Modifier.isStatic(m.getModifiers()) ? null : eventsTarget, coerce(m, params));
        } catch (InvocationTargetException e) {
            throw unchecked(e.getCause());
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    public void raiseEventFromUI(final Object sender, final String event, final Object... params) {
        handler.post(new Runnable() {
            public void run() {
                raiseEvent(sender, event, params);
            }
        });
    }

    /** Posted to the main thread; while the module is paused the event waits for its resume. */
    public Object raiseEventFromDifferentThread(final Object sender, Object container, int taskId, final String event,
            final boolean throwErrorIfMissingSub, final Object[] params) {
        handler.post(new Runnable() {
            public void run() {
                if (sharedProcessBA.paused)
                    sharedProcessBA.heldBack.add(this);
                else
                    raiseEvent2(sender, false, event, throwErrorIfMissingSub, params);
            }
        });
        return null;
    }

    public void setActivityPaused(boolean value) {
        sharedProcessBA.paused = value;
        if (!value) {
            for (Runnable r : sharedProcessBA.heldBack)
                handler.post(r);
            sharedProcessBA.heldBack.clear();
        }
    }

    /** Helper for Common.IsPaused. */
    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    /** Helper for Common.WaitFor: the next event of that name (from senderFilter, when given) resumes rs. */
    public void addWaitFor(String event, ResumableSub rs, Object senderFilter) {
        BA t = target();
        for (Iterator<Object[]> it = t.waiters.iterator(); it.hasNext();)
            if (it.next()[1] == rs)
                it.remove();
        t.waiters.add(new Object[] {event.toLowerCase(cul), rs, senderFilter});
    }

    /** The newest Wait For takes the event: an older one may belong to an activity instance since replaced. */
    private ResumableSub takeWaiter(String key, Object sender) {
        for (int i = waiters.size() - 1; i >= 0; i--) {
            Object[] w = waiters.get(i);
            if (w[0].equals(key) && (w[2] == null || w[2] == sender)) {
                waiters.remove(i);
                return (ResumableSub) w[1];
            }
        }
        return null;
    }

    private static void resumeSub(ResumableSub rs, BA ba, Object[] result) {
        try {
            rs.resume(ba, result);
        } catch (Exception e) {
            throw unchecked(e);
        }
    }

    private BA target() {
        return processBA != null ? processBA : this;
    }

    /** The activity this BA shows: its own, else its module's current one (process and class BAs); null when none. */
    public Activity currentActivity() {
        if (activity != null)
            return activity;
        BA activityBA = sharedProcessBA.activityBA == null ? null : sharedProcessBA.activityBA.get();
        return activityBA == null ? null : activityBA.activity;
    }

    private static RuntimeException unchecked(Throwable t) {
        if (t instanceof RuntimeException)
            return (RuntimeException) t;
        if (t instanceof Error)
            throw (Error) t;
        return new RuntimeException(t);
    }

    /** Converts event arguments to the sub's parameter types, as B4A converts values implicitly. */
    private static Object[] coerce(Method m, Object[] params) {
        Class<?>[] types = m.getParameterTypes();
        if (params == null || params.length != types.length)
            return params;
        Object[] r = params.clone();
        for (int i = 0; i < r.length; i++) {
            Class<?> t = types[i];
            Object v = r[i];
            if (v == null || t.isInstance(v))
                continue;
            if (t == String.class)
                r[i] = ObjectToString(v);
            else if (t == boolean.class)
                r[i] = ObjectToBoolean(v);
            else if (t == int.class)
                r[i] = (int) ObjectToLongNumber(v);
            else if (t == long.class)
                r[i] = ObjectToLongNumber(v);
            else if (t == double.class)
                r[i] = ObjectToNumber(v);
            else if (t == float.class)
                r[i] = (float) ObjectToNumber(v);
        }
        return r;
    }

    /** Runs the module's own hook method "_" + hookName (such as _onCreate) on target; true when it returns true. */
    public boolean runHook(String hookName, Object target, Object[] args) {
        Method m = htSubs == null ? null : htSubs.get(hookName);
        if (m == null || Modifier.isStatic(m.getModifiers()) || !m.getDeclaringClass().isInstance(target))
            return false;
        try {
            return Boolean.TRUE.equals(m.invoke(target, args));
        } catch (InvocationTargetException e) {
            throw new RuntimeException(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** No library of this app starts an activity for a result, so there is nobody to forward it to. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    /** Helper for Common.LastException. */
    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    public static boolean isShellModeRuntimeCheck(BA ba) {
        // This is always false in the stub, while B4A reports true when the app runs in its
        // rapid-debug shell.
        return false;
    }

    public static void LogInfo(String message) {
        Log.i("B4A", message);
    }

    /** The string literals of this build were not kept: decodes nothing. */
    public static String __b(byte[] data, int key) {
        return "";
    }

    // ---- conversions ----

    public static String NumberToString(int i) {
        return String.valueOf(i);
    }

    public static String NumberToString(long l) {
        return String.valueOf(l);
    }

    public static String NumberToString(double d) {
        if (d == Math.rint(d) && Math.abs(d) < 1e15)
            return String.valueOf((long) d);
        return String.valueOf(d);
    }

    public static String ObjectToString(Object o) {
        if (o instanceof Double)
            return NumberToString((double) (Double) o);
        if (o instanceof Float) {
            float f = (Float) o;
            return f == Math.rint(f) && Math.abs(f) < 1e15 ? String.valueOf((long) f) : String.valueOf(f);
        }
        return String.valueOf(o);
    }

    public static CharSequence ObjectToCharSequence(Object o) {
        return o instanceof CharSequence ? (CharSequence) o : ObjectToString(o);
    }

    public static boolean ObjectToBoolean(Object o) {
        if (o instanceof Boolean)
            return (Boolean) o;
        // Here any text other than "true" (in any case) gives false, while B4A throws for text
        // that is neither true nor false.
        return Boolean.parseBoolean(String.valueOf(o).trim());
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o).trim());
    }

    public static long ObjectToLongNumber(Object o) {
        if (o instanceof Long || o instanceof Integer || o instanceof Short || o instanceof Byte)
            return ((Number) o).longValue();
        String s = String.valueOf(o).trim();
        try {
            return Long.parseLong(s);
        } catch (NumberFormatException e) {
            return (long) ObjectToNumber(o);
        }
    }

    /** Position of the first value equal to test (numbers compared by value), else -1. */
    public static int switchObjectToInt(Object test, Object... values) {
        for (int i = 0; i < values.length; i++) {
            Object v = values[i];
            if (test instanceof Number && v instanceof Number) {
                if (((Number) test).doubleValue() == ((Number) v).doubleValue())
                    return i;
            } else if (test == null ? v == null : test.equals(v)) {
                return i;
            }
        }
        return -1;
    }

    /** "[field=value, ...]" from the public fields of a user type. */
    public static String TypeToString(Object o, boolean clazz) {
        StringBuilder sb = new StringBuilder("[");
        for (Field f : o.getClass().getFields()) {
            if (Modifier.isStatic(f.getModifiers()))
                continue;
            if (sb.length() > 1)
                sb.append(", ");
            try {
                sb.append(f.getName()).append('=').append(ObjectToString(f.get(o)));
            } catch (IllegalAccessException e) {
                sb.append(f.getName()).append("=?");
            }
        }
        return sb.append(']').toString();
    }

    public static <T extends Enum<T>> T getEnumFromString(Class<T> enumClass, String name) {
        return Enum.valueOf(enumClass, name);
    }
}
