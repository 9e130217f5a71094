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
    /**
     * This is stored but never read in this stub, whereas in B4A it decides whether the service is
     * moved to the foreground automatically.
     */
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
     * service's create and start are queued until the starter has run its service_create and its
     * first service_start (its onCreate calls runWaitForLayouts, then its onStartCommand comes).
     */
    public static class StarterHelper {
        private static final ArrayList<Runnable> waitForLayouts = new ArrayList<Runnable>();
        /** Services whose service_create waits for the starter. */
        private static final HashSet<BA> deferredCreates = new HashSet<BA>();
        private static boolean starterStarted;

        /** The starter module <package>.starter; null when the app has none. */
        private static Class<?> starterClass() {
            try {
                return Class.forName(BA.applicationContext.getPackageName() + ".starter");
            } catch (ClassNotFoundException e) {
                return null;
            }
        }

        private static BA starterBA() {
            try {
                Field f = starterClass().getDeclaredField("processBA");
                f.setAccessible(true);
                return (BA) f.get(null);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private static boolean starterRan() {
            return starterClass() == null || (starterStarted && starterBA() != null);
        }

        private static void startStarter(Context context) {
            startService(context, new Intent(context, starterClass()));
        }

        /** Starts a service (also for Common.StartService). */
        public static void startService(Context context, Intent intent) {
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

        /**
         * The starter's start runs at once and then releases the queue. Another service's start runs at
         * once when the starter has run; false when its create still waits (the caller queues create and
         * start together).
         */
        public static boolean onStartCommand(BA processBA, Runnable handleStart) {
            if (starterClass() != null && processBA == starterBA()) {
                handleStart.run();
                starterStarted = true;
                release();
                return true;
            }
            if (deferredCreates.remove(processBA))
                return false;
            if (starterRan())
                handleStart.run();
            else
                waitForLayouts.add(handleStart);
            return true;
        }

        public static void addWaitForLayout(Runnable r) {
            if (starterRan())
                BA.handler.post(r);
            else
                waitForLayouts.add(r);
        }

        /** The queued runnable has run; release() already took it off the queue. */
        public static void removeWaitForLayout() {
        }

        /** End of starter.onCreate. The queue waits for the starter's first start (see onStartCommand). */
        public static void runWaitForLayouts() {
        }

        private static void release() {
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
