/*
 * Android service that runs the HTTP client used by httpjob, holding its state in statics shared
 * by the whole process. _submitjob gives each job a rising task id, maps the id to the job, and
 * calls ExecuteAsync on the client named "hc". The client's hc_responsesuccess and
 * hc_responseerror events look the job up by that id, and _completejob raises JobDone on the job's
 * target. Jobs submitted while processBA.service is null wait in _pendingjobs until service_create
 * sends them. The lifecycle methods set and clear processBA.service.
 */
package it.lordelix.signalfinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;

import java.util.ArrayList;
import java.util.HashMap;

public class httputils2service extends Service {

    /**
     * Starts the service for any broadcast, passing the received intent along in the extra
     * "b4a_internal_intent".
     */
    public static class httputils2service_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (httputils2service) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, httputils2service.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, false, BA.class);
        }

    }
    static httputils2service mostCurrent;
    public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return httputils2service.class;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mostCurrent = this;
        // processBA is built once per process; later instances reuse it.
        if (processBA == null) {
            processBA = new BA(this, null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.httputils2service");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure in the main module's initializeProcessGlobals ends service creation
                // with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.httputils2service", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        // service_create is raised here only when startFromServiceCreate returns true. Otherwise
        // the runnable queued in onStartCommand raises it, just before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (httputils2service) Create ***");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(android.content.Intent intent, int startId) {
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
                    BA.LogInfo("** Service (httputils2service) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        // With START_NOT_STICKY, the system does not recreate the service after killing it unless
        // start intents are still pending.
        return android.app.Service.START_NOT_STICKY;
    }

    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
    }

    private void handleStart(android.content.Intent intent) {
        BA.LogInfo("** Service (httputils2service) Start **");
        java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
        if (startEvent != null) {
            // A service_start sub that takes a parameter receives the intent wrapped by
            // handleStartIntent. A sub without one is raised with no arguments, and nothing
            // happens if no such sub exists.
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
        BA.LogInfo("** Service (httputils2service) Destroy **");
        processBA.raiseEvent(null, "service_destroy");
        // Once this is null, later _submitjob calls queue their jobs in _pendingjobs again.
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public android.os.IBinder onBind(android.content.Intent intent) {
        return null;
    }

    public static OkHttpClientWrapper _hc = null;
    public static HashMap<Integer, httpjob> _taskidtojob = null;
    public static int _taskcounter = 0;
    public static ArrayList<httpjob> _pendingjobs = null;

    /** Ends a job: its result is set and JobDone(job) is raised on the job's target module. */
    public static String _completejob(int _taskid, boolean _success, String _errormessage) throws Exception {
        // Removing the entry means a task id completes at most once; an id that is unknown or
        // already completed is ignored.
        httpjob _job = _taskidtojob.remove(_taskid);
        if (_job == null)
            return "";
        _job._success = _success;
        _job._errormessage = _errormessage;
        // The job itself is the single argument of JobDone on its target module.
        Common.CallSubNew2(processBA, _job._target, "JobDone", (Object) (_job));
        return "";
    }

    public static String _hc_responseerror(OkHttpClientWrapper.OkHttpResponse _response, String _reason, int _statuscode, int _taskid) throws Exception {
        // The response is released here and never stored on the job, so the job's _response stays
        // null.
        _response.release();
        _completejob(_taskid, Common.False, _reason);
        return "";
    }

    public static String _hc_responsesuccess(OkHttpClientWrapper.OkHttpResponse _response, int _taskid) throws Exception {
        // The response is stored before completion so that the JobDone handler can read it with
        // _getstring.
        httpjob _job = _taskidtojob.get(_taskid);
        if (_job != null)
            _job._response = _response;
        _completejob(_taskid, Common.True, "");
        return "";
    }

    public static String _process_globals() throws Exception {
        _hc = new OkHttpClientWrapper();
        _hc.Initialize("hc");
        _taskidtojob = new HashMap<Integer, httpjob>();
        _taskcounter = 0;
        _pendingjobs = new ArrayList<httpjob>();
        return "";
    }

    public static String _service_create() throws Exception {
        // Jobs submitted before the service existed are sent now.
        ArrayList<httpjob> _jobs = new ArrayList<httpjob>(_pendingjobs);
        _pendingjobs.clear();
        for (httpjob _job : _jobs)
            _submitjob(_job);
        return "";
    }

    /**
     * Sends the job's request. The client raises its events on this service's BA, so until the
     * service is created the job waits in _pendingjobs for service_create.
     */
    public static String _submitjob(httpjob _job) throws Exception {
        if (processBA == null || processBA.service == null) {
            _pendingjobs.add(_job);
            return "";
        }
        // Ids start at 1 after _process_globals: the first job sent gets 1 and the second gets 2.
        // The same id is passed to ExecuteAsync and comes back in the response events.
        _taskcounter = _taskcounter + 1;
        _taskidtojob.put(_taskcounter, _job);
        // The request is read at send time, so settings made through _getrequest after _download
        // or _poststring are included.
        _hc.ExecuteAsync(processBA, _job._getrequest(), _taskcounter);
        return "";
    }
}
