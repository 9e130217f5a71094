// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.app.ProgressDialog;
import android.app.Service;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;
import android.util.DisplayMetrics;
import android.util.Log;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.B4AException;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Method;

/** The B4A keywords: conversions, dialogs, starting activities and services, Sleep / Wait For, CallSub. */
public class Common {
    public static final anywheresoftware.b4a.objects.streams.File File = null;
    public static final anywheresoftware.b4a.keywords.DateTime DateTime = null;
    public static final anywheresoftware.b4a.keywords.Regex Regex = null;
    public static final anywheresoftware.b4a.keywords.B4AApplication Application = null;
    public static final anywheresoftware.b4a.keywords.constants.Colors Colors = null;
    public static final anywheresoftware.b4a.keywords.constants.Gravity Gravity = null;
    public static final anywheresoftware.b4a.keywords.constants.KeyCodes KeyCodes = null;
    public static final anywheresoftware.b4a.keywords.constants.DialogResponse DialogResponse = null;
    public static final anywheresoftware.b4a.keywords.constants.TypefaceWrapper Typeface = null;
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static final String CRLF = "\n";
    public static float Density = BA.applicationContext == null ? 1f : metrics().density;

    private static final int CANCEL = anywheresoftware.b4a.keywords.constants.DialogResponse.CANCEL;
    private static ProgressDialog progressDialog;

    // ---- numbers and strings ----

    public static boolean Not(boolean value) {
        return !value;
    }

    public static double Abs(double number) {
        return Math.abs(number);
    }

    public static double Power(double base, double exponent) {
        return Math.pow(base, exponent);
    }

    public static double Sqrt(double value) {
        return Math.sqrt(value);
    }

    public static long Round(double number) {
        return Math.round(number);
    }

    public static double Round2(double number, int decimalPlaces) {
        double f = Math.pow(10, decimalPlaces);
        return Math.round(number * f) / f;
    }

    /** Grouped digits in the device locale, at least minimumIntegers integer digits. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat nf = java.text.NumberFormat.getInstance();
        nf.setMinimumIntegerDigits(minimumIntegers);
        nf.setMaximumFractionDigits(maximumFractions);
        return nf.format(number);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.Initialize();
        for (Object o : array)
            list.Add(o);
        return list;
    }

    public static void LogImpl(String logId, String message, int color) {
        Log.i("B4A", message);
    }

    public static B4AException LastException(BA ba) {
        B4AException e = new B4AException();
        e.setObject(ba.getLastException());
        return e;
    }

    // ---- sizes ----

    private static DisplayMetrics metrics() {
        return BA.applicationContext.getResources().getDisplayMetrics();
    }

    public static int DipToCurrent(int length) {
        return (int) (length * metrics().density);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (layoutSize(ba, true) * percentage / 100);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (layoutSize(ba, false) * percentage / 100);
    }

    /** Size of the activity layout (its fixed layout params once measured), else of the display. */
    private static int layoutSize(BA ba, boolean width) {
        BA a = activityBA(ba);
        if (a != null && a.vg != null) {
            int s = width ? a.vg.getWidth() : a.vg.getHeight();
            if (s == 0 && a.vg.getLayoutParams() != null)
                s = width ? a.vg.getLayoutParams().width : a.vg.getLayoutParams().height;
            if (s > 0)
                return s;
        }
        return width ? metrics().widthPixels : metrics().heightPixels;
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        DisplayMetrics m = ba.context.getResources().getDisplayMetrics();
        return new LayoutValues(m.widthPixels, m.heightPixels, m.density);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        InputStream in = anywheresoftware.b4a.objects.streams.File.open(dir, fileName);
        try {
            Bitmap bmp = BitmapFactory.decodeStream(in);
            if (bmp == null)
                throw new IOException("Error loading bitmap: " + fileName);
            CanvasWrapper.BitmapWrapper bw = new CanvasWrapper.BitmapWrapper();
            bw.setObject(bmp);
            return bw;
        } finally {
            in.close();
        }
    }

    // ---- module lookup ----

    private static BA activityBA(BA ba) {
        if (ba == null)
            return null;
        if (ba.activity != null)
            return ba;
        BA.SharedProcessBA s = ba.sharedProcessBA;
        return s == null || s.activityBA == null ? null : s.activityBA.get();
    }

    /** The activity a BA belongs to (for an activity module's process BA: its current activity BA). */
    private static Activity activity(BA ba) {
        return ba == null ? null : ba.currentActivity();
    }

    private static Context context(BA ba) {
        Activity a = activity(ba);
        return a != null ? a : BA.applicationContext;
    }

    /** A module is given as its Class (module.getObject()) or by name, in any case. */
    private static Class<?> moduleClass(Object component) {
        if (component instanceof Class)
            return (Class<?>) component;
        try {
            return Class.forName(BA.applicationContext.getPackageName() + "." + ((String) component).toLowerCase(BA.cul));
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static Object staticField(Class<?> cls, String name) {
        try {
            Field f = cls.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * An activity is paused while its process BA is paused or it has no current instance; a service
     * while it is not created (its process BA's service is set in onCreate and cleared in onDestroy).
     */
    public static boolean IsPaused(BA ba, Object component) {
        Class<?> cls = moduleClass(component);
        BA p = (BA) staticField(cls, "processBA");
        if (p == null)
            return true;
        if (Activity.class.isAssignableFrom(cls))
            return p.isActivityPaused() || staticField(cls, "mostCurrent") == null;
        if (Service.class.isAssignableFrom(cls))
            return p.service == null;
        return p.isActivityPaused();
    }

    /** Calls the module's sub through its process BA; nothing happens while that module is paused. */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        BA p = (BA) staticField(moduleClass(component), "processBA");
        return p == null ? null : p.raiseEvent2(null, false, sub, false);
    }

    public static Object CallSubNew2(BA ba, Object component, String sub, Object argument) {
        BA p = (BA) staticField(moduleClass(component), "processBA");
        return p == null ? null : p.raiseEvent2(null, false, sub, false, argument);
    }

    // ---- Sleep / Wait For ----

    public static void Sleep(final BA ba, final BA.ResumableSub rs, int milliseconds) {
        BA.handler.postDelayed(new Runnable() {
            public void run() {
                try {
                    rs.resume(ba, null);
                } catch (RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new RuntimeException(e);
                }
            }
        }, milliseconds);
    }

    public static void WaitFor(String event, BA ba, BA.ResumableSub rs, Object senderFilter) {
        ba.addWaitFor(event, rs, senderFilter);
    }

    // ---- activities and services ----

    public static void StartActivity(BA ba, Object activity) {
        Context ctx = context(ba);
        Intent in = activity instanceof Intent ? (Intent) activity : new Intent(ctx, moduleClass(activity));
        if (!(ctx instanceof Activity))
            in.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ctx.startActivity(in);
    }

    public static void StartService(BA ba, Object service) {
        ServiceHelper.StarterHelper.startService(BA.applicationContext, new Intent(BA.applicationContext, moduleClass(service)));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, moduleClass(service)));
    }

    /** An alarm at time (ticks) starts the service through its receiver <module>$<module>_BR. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        alarmManager().set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduledStart(service));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        alarmManager().cancel(scheduledStart(service));
    }

    private static AlarmManager alarmManager() {
        return (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent scheduledStart(Object service) {
        Context ctx = BA.applicationContext;
        Class<?> cls = moduleClass(service);
        int flags = PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE;
        try {
            Class<?> br = Class.forName(cls.getName() + "$" + cls.getSimpleName() + "_BR");
            return PendingIntent.getBroadcast(ctx, 1, new Intent(ctx, br), flags);
        } catch (ClassNotFoundException e) {
            return PendingIntent.getService(ctx, 1, new Intent(ctx, cls), flags);
        }
    }

    /**
     * B4A ends the process here. That would end a Robolectric run too, so instead every activity
     * module of the manifest finishes its activity and every service of the manifest is stopped;
     * the process and its static state stay.
     */
    public static void ExitApplication() {
        Context ctx = BA.applicationContext;
        try {
            android.content.pm.PackageInfo pi = ctx.getPackageManager().getPackageInfo(ctx.getPackageName(),
                    PackageManager.GET_ACTIVITIES | PackageManager.GET_SERVICES);
            if (pi.activities != null) {
                for (ActivityInfo ai : pi.activities) {
                    Activity a = activity(moduleProcessBA(ai.name));
                    if (a != null && !a.isFinishing())
                        a.finish();
                }
            }
            if (pi.services != null) {
                for (ServiceInfo si : pi.services) {
                    if (si.packageName.equals(ctx.getPackageName()) && moduleProcessBA(si.name) != null)
                        ctx.stopService(new Intent().setClassName(ctx, si.name));
                }
            }
        } catch (PackageManager.NameNotFoundException e) {
            throw new RuntimeException(e);
        }
    }

    private static BA moduleProcessBA(String className) {
        try {
            Object o = staticField(Class.forName(className), "processBA");
            return o instanceof BA ? (BA) o : null;
        } catch (ClassNotFoundException | LinkageError e) {
            return null;
        }
    }

    // ---- messages and dialogs ----

    public static void ToastMessageShow(CharSequence message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void ProgressDialogShow(BA ba, CharSequence text) {
        ProgressDialogHide();
        Activity a = activity(ba);
        if (a == null)
            return;
        progressDialog = new ProgressDialog(a);
        progressDialog.setMessage(text);
        Msgbox.track(progressDialog);
        progressDialog.show();
    }

    public static void ProgressDialogHide() {
        if (progressDialog != null && progressDialog.isShowing())
            progressDialog.dismiss();
        progressDialog = null;
    }

    private static AlertDialog buildDialog(Activity a, CharSequence message, CharSequence title, String positive,
            String cancel, String negative, Bitmap icon, final int[] result) {
        DialogInterface.OnClickListener l = new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface d, int which) {
                result[0] = which;
            }
        };
        AlertDialog.Builder b = new AlertDialog.Builder(a).setMessage(message).setTitle(title);
        if (positive.length() > 0)
            b.setPositiveButton(positive, l);
        if (cancel.length() > 0)
            b.setNeutralButton(cancel, l);
        if (negative.length() > 0)
            b.setNegativeButton(negative, l);
        if (icon != null)
            b.setIcon(new BitmapDrawable(a.getResources(), icon));
        AlertDialog d = b.create();
        Msgbox.track(d);
        return d;
    }

    public static void Msgbox(CharSequence message, CharSequence title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /**
     * Modal: shows the dialog and runs the main thread's message queue (MessageQueue.next, by
     * reflection, since Looper.loop cannot be nested here) until the dialog is answered or dismissed.
     * While an activity pauses (Msgbox.isDismissing) it shows nothing and answers CANCEL.
     */
    public static int Msgbox2(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, Bitmap icon, BA ba) {
        Activity a = activity(ba);
        if (a == null || Msgbox.isDismissing)
            return CANCEL;
        final int unset = Integer.MIN_VALUE;
        final int[] result = {unset};
        AlertDialog d = buildDialog(a, message, title, positive, cancel, negative, icon, result);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                if (result[0] == unset)
                    result[0] = CANCEL;
            }
        });
        d.show();
        try {
            MessageQueue queue = Looper.getMainLooper().getQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (result[0] == unset) {
                Message msg = (Message) next.invoke(queue);
                if (msg == null)
                    break;
                msg.getTarget().dispatchMessage(msg);
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
        return result[0] == unset ? CANCEL : result[0];
    }

    /** Shows the dialog and returns at once; msgbox_result(answer) is raised on ba with the returned sender. */
    public static Object Msgbox2Async(CharSequence message, CharSequence title, String positive, String cancel,
            String negative, CanvasWrapper.BitmapWrapper icon, final BA ba, boolean cancelable) {
        final Object sender = new Object();
        final int[] result = {CANCEL};
        Activity a = activity(ba);
        if (a == null) {
            BA.handler.post(new Runnable() {
                public void run() {
                    ba.raiseEvent(sender, "msgbox_result", result[0]);
                }
            });
            return sender;
        }
        AlertDialog d = buildDialog(a, message, title, positive, cancel, negative,
                icon == null ? null : icon.getObject(), result);
        d.setCancelable(cancelable);
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
            public void onDismiss(DialogInterface di) {
                ba.raiseEvent(sender, "msgbox_result", result[0]);
            }
        });
        d.show();
        return sender;
    }

    public static Object MsgboxAsync(CharSequence message, CharSequence title, BA ba) {
        return Msgbox2Async(message, title, "OK", "", "", null, ba, true);
    }
}
