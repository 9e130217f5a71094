// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashSet;

/** Per-service helper: foreground state of the service. */
public class ServiceHelper {
    public int AutomaticForegroundMode;
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    /** Called once per process by the first service; nothing process-wide is needed here. */
    public static void init() {
    }

    public void StartForeground(int id, Notification notification) {
        service.startForeground(id, notification);
    }

    public void StopForeground(int id) {
        service.stopForeground(Service.STOP_FOREGROUND_REMOVE);
    }

    /**
     * The starter service runs before everything else: an activity's first layout wait and a
     * service's create and start are queued until starter.onCreate calls runWaitForLayouts.
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
        /** Services whose service_create waits for the starter. */
        private static final HashSet<BA> deferredCreates = new HashSet<BA>();
        private static boolean starterCreated;

        /** The starter module <package>.starter; null when the app has none. */
        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private static boolean starterRan() {
            Class<?> cls = starterClass();
            if (cls == null)
                return true;
            try {
                Field f = cls.getDeclaredField("processBA");
                f.setAccessible(true);
                return starterCreated && f.get(null) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private static void startStarter(Context context) {
            startService(context, new Intent(context, starterClass()));
        }

        private static void startService(Context context, Intent intent) {
            try {
                context.startService(intent);
            } catch (IllegalStateException e) {
                // a background start is refused since Android 8: the service then has to go foreground
                if (Build.VERSION.SDK_INT < 26)
                    throw e;
                context.startForegroundService(intent);
            }
        }

        /** True: the starter already ran and the activity polls its layout now. False: wl runs after the starter. */
        public static boolean startFromActivity(android.app.Activity activity, BA processBA, Runnable waitForLayout,
                boolean isService) {
            if (starterRan())
                return true;
            waitForLayouts.add(waitForLayout);
            startStarter(activity);
            return false;
        }

        /** True: raise service_create now. False: it is queued with the first start (see onStartCommand). */
        public static boolean startFromServiceCreate(BA processBA, boolean isStarter) {
            if (isStarter || starterRan())
                return true;
            deferredCreates.add(processBA);
            startStarter(processBA.context);
            return false;
        }

        /** False when the service's create still waits: the caller queues create and start together. */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (deferredCreates.remove(processBA))
                return false;
            if (starterRan())
                handleStart.run();
            else
                addWaitForLayout(handleStart);
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            if (starterRan())
                BA.handler.post(r);
            else
                waitForLayouts.add(r);
        }

        /** The queued runnable has run; runWaitForLayouts already took it off the queue. */
        public static void removeWaitForLayout() {
        }

        /** End of starter.onCreate: the queued layout waits and service starts run, in order. */
        public static void runWaitForLayouts() {
            starterCreated = true;
            for (Runnable r : waitForLayouts)
                BA.handler.post(r);
            waitForLayouts.clear();
        }

        /** The service start asked for by a receiver; the receiver's intent travels as extra "b4a_internal_intent". */
        public static void startServiceFromReceiver(Context context, Intent intent, boolean isStarter, Class<?> baClass) {
            startService(context, intent);
        }

        /** The intent service_start receives: the receiver's original intent when there is one. */
        public static IntentWrapper handleStartIntent(Intent intent, ServiceHelper helper, BA processBA) {
            IntentWrapper iw = new IntentWrapper();
            Intent inner = intent == null ? null : (Intent) intent.getParcelableExtra("b4a_internal_intent");
            iw.setObject(inner != null ? inner : intent);
            return iw;
        }
    }
}
