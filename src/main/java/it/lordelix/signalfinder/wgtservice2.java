/*
 * An Android service that hands its whole lifecycle to the B4A runtime. A nested receiver wraps
 * any broadcast it gets and starts the service. onCreate builds the process-wide BA once and
 * raises the create event. onStartCommand either runs the start handler at once or queues the
 * create event together with the start until the runtime is ready. onDestroy raises the destroy
 * event and drops the static references. processBA and mostCurrent are static, so every instance
 * in the process shares one runtime object and one table of event subs.
 */
package it.lordelix.signalfinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class wgtservice2 extends Service {

    /**
     * The receiver does no work of its own: it starts the service and passes the received intent
     * along under the "b4a_internal_intent" extra, where the start handling can find it again.
     */
    public static class wgtservice2_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (wgtservice2) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, wgtservice2.class);
            // A null broadcast intent still starts the service, only without the extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    /**
     * Set in onCreate and cleared in onDestroy, so it is null between a destroy and the next
     * create.
     */
    static wgtservice2 mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return wgtservice2.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is built once per process; later instances reuse it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.wgtservice2");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // The main module's process globals are set up by reflection before the subs are
                // loaded. Any failure, such as a missing class or method or an exception inside
                // it, is rethrown unchecked, so creation stops instead of going on half set up.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // This fills processBA.htSubs, which handleStart later searches for service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.wgtservice2", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // When this returns true, service_create is raised here. Otherwise it is raised later from
        // the Runnable queued in onStartCommand.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (wgtservice2) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
        // The older entry point forwards to onStartCommand with flags and start id both 0.
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
        // When this returns false, the create event and the start are queued together and run in
        // that order.
        if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
                handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (wgtservice2) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // With START_NOT_STICKY, a service killed by the system is not recreated until something
        // starts it again.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (wgtservice2) Start **");
        // If there is no service_start sub, nothing is raised. A sub that takes a parameter gets
        // the start intent wrapped; one without parameters is called bare.
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            if (startEvent.getParameterTypes().length > 0) {
                anywheresoftware.b4a.objects.IntentWrapper iw = ServiceHelper.StarterHelper.handleStartIntent(intent, _service, processBA);
                processBA.raiseEvent(null, "service_start", iw);
            }
            else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        BA.LogInfo("** Service (wgtservice2) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // The service link and mostCurrent are cleared while processBA itself is kept, so a later
        // create reuses it and skips the one-time setup.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    public static String _process_globals() throws Exception {
        return "";
    }
}
