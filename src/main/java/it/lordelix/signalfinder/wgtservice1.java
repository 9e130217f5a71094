/*
 * Runs a home-screen widget that shows the current operator, network type, cell identifiers and
 * signal level, and keeps it running as a foreground service. The nested receiver forwards
 * broadcasts to the service. onCreate builds the shared processBA once per process, and
 * onStartCommand routes each start through handleStart to the service_start sub. The listener
 * callbacks dedupe raw reports, then call _setvalues, which rewrites the static label and value
 * strings and pushes them to the widget through _rv_requestupdate. A timer and repeated
 * StartServiceAt calls restart listening and the service, and screen-off/screen-on events pause
 * and resume that cycle.
 */
package it.lordelix.signalfinder;

import android.app.Service;
import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.objects.RemoteViewsWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;

public class wgtservice1 extends Service {


	/**
	 * Relays every broadcast it receives to wgtservice1 as a service start. A non-null original
	 * intent is attached under the "b4a_internal_intent" extra so the service side can recover it.
	 */
	public static class wgtservice1_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			BA.LogInfo("** Receiver (wgtservice1) OnReceive **");
			android.content.Intent in = new android.content.Intent(context, wgtservice1.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			ServiceHelper.StarterHelper.startServiceFromReceiver (context, in, false, BA.class);
		}

	}
    /**
     * Points to the running service instance between onCreate and onDestroy. The static subs reach
     * _starter and _globals through it, so they need a live instance.
     */
    static wgtservice1 mostCurrent;
	
    public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return wgtservice1.class;
	}
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this;
        // processBA survives service restarts within the process, so globals initialisation and
        // sub loading run only on the first creation. A failure in main.initializeProcessGlobals
        // is rethrown unchecked and aborts creation.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.wgtservice1");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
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
			processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.wgtservice1", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper declines here, service_create is not lost: onStartCommand queues
        // a runnable that raises it before the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("*** Service (wgtservice1) Create ***");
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
    	
    	// A false return means the start could not run yet. The queued runnable then raises
    	// service_create and handleStart in that order, so the sub's setup happens before
    	// service_start uses the timer and listener.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
            public void run() {
    			handleStart(intent);
            }
        })) {
            ServiceHelper.StarterHelper.addWaitForLayout (new Runnable() {
                public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (wgtservice1) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
                    ServiceHelper.StarterHelper.removeWaitForLayout();
                }
            });
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY the system does not recreate the service after killing it. Later
		// restarts come from the StartServiceAt schedules set in the subs below.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
       
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (wgtservice1) Start **");
    	// service_start is raised with a wrapped intent only when the loaded sub declares a
    	// parameter. Otherwise it is called with no arguments.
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
		BA.LogInfo("** Service (wgtservice1) Destroy **");
	    // service_destroy is raised before mostCurrent is cleared because _service_destroy reaches
	    // _initlabels, which reads mostCurrent._starter.
	    processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
		

	}
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
/**
 * Static state below is shared by all event subs: raw last reports (_cur_ss, _cur_cl), parsed
 * data, and the label/value strings that _rv_requestupdate writes to the widget.
 */
public static anywheresoftware.b4a.phone.PhoneEvents  _phoneevents = null;
public static it.lordelix.signallistener.SL _psl_svc = null;
public static anywheresoftware.b4a.objects.RemoteViewsWrapper _widgetviews = null;
public static globals._sigdata _signaldata = null;
public static globals._locdata _locationdata = null;
public static String _celllabel = "";
public static String _laclabel = "";
public static String _rscplabel = "";
public static String _rnclabel = "";
public static String _psclabel = "";
public static String _opnvalue = "";
public static String _netvalue = "";
public static String _rssivalue = "";
public static String _rscpvalue = "";
public static String _cidvalue = "";
public static String _lacvalue = "";
public static String _rncvalue = "";
public static String _pscvalue = "";
public static int _percentvalue = 0;
public static String _cur_ss = "";
public static String _cur_cl = "";
public static String _start_date = "";
public static String _start_time = "";
public static anywheresoftware.b4a.objects.Timer _tmr = null;
public static int _delay = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public main _main = null;
public globals _globals = null;
public actnbr _actnbr = null;
public acttime _acttime = null;
public actdrive _actdrive = null;
public actgoogle _actgoogle = null;
public actosm _actosm = null;
public actstats _actstats = null;
public actconfig _actconfig = null;
public actnews _actnews = null;
public acthelp _acthelp = null;
public wgtservice3 _wgtservice3 = null;
public starter _starter = null;
public wgtservice2 _wgtservice2 = null;
public httputils2service _httputils2service = null;
/**
 * Restores the default 3G-style labels and sets every value to the starter's unknown marker with a
 * 0% level. Used whenever a reading is incomplete or the state is reset.
 */
public static String  _initlabels() throws Exception{
_celllabel = "CID:";
_laclabel = "LAC:";
_rscplabel = "RSCP:";
_rnclabel = "RNC:";
_psclabel = "PSC:";
_percentvalue = (int) (0);
_opnvalue = mostCurrent._starter._unk_val /*String*/ ;
_netvalue = mostCurrent._starter._unk_val /*String*/ ;
_rssivalue = mostCurrent._starter._unk_val /*String*/ ;
_rscpvalue = mostCurrent._starter._unk_val /*String*/ ;
_cidvalue = mostCurrent._starter._unk_val /*String*/ ;
_lacvalue = mostCurrent._starter._unk_val /*String*/ ;
_rncvalue = mostCurrent._starter._unk_val /*String*/ ;
_pscvalue = mostCurrent._starter._unk_val /*String*/ ;
return "";
}
public static String  _lbllogo_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return "";
}
/**
 * Restarts the service. The stop runs service_destroy, which blanks the widget, and the fresh
 * start recreates timer, listener and widget views.
 */
public static String  _lblupdate_click() throws Exception{
anywheresoftware.b4a.keywords.Common.StopService(processBA,"wgtService1");
anywheresoftware.b4a.keywords.Common.StartService(processBA,"wgtService1");
return "";
}
/**
 * Stops polling while the screen is off but still schedules a start 6 minutes ahead when _delay is
 * 5, as (5+1)*60*1000 = 360000 ms. The widget is blanked through _resetstate.
 */
public static String  _phe_screenoff(anywheresoftware.b4a.objects.IntentWrapper _data) throws Exception{
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((long) (_delay+1)*60*1000),anywheresoftware.b4a.keywords.Common.False);
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_psl_svc.stopListeningForEvent();
_resetstate();
return "";
}
public static String  _phe_screenon(anywheresoftware.b4a.objects.IntentWrapper _data) throws Exception{
// Turning the screen on schedules the next start and re-enables the timer and the listener. The
// values stay unknown until the next cell or signal report.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((long) (_delay+1)*60*1000),anywheresoftware.b4a.keywords.Common.False);
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Both event masks are summed, so one call subscribes to cell location and signal strength reports
// together.
_psl_svc.startListeningForEvent((int) (_psl_svc.LISTEN_CELL_LOCATION+_psl_svc.LISTEN_SIGNAL_STRENGTHS));
return "";
}
public static String  _process_globals() throws Exception{
_phoneevents = new anywheresoftware.b4a.phone.PhoneEvents();
_psl_svc = new it.lordelix.signallistener.SL();
_widgetviews = new anywheresoftware.b4a.objects.RemoteViewsWrapper();
_signaldata = new globals._sigdata();
_locationdata = new globals._locdata();
_celllabel = "";
_laclabel = "";
_rscplabel = "";
_rnclabel = "";
_psclabel = "";
_opnvalue = "";
_netvalue = "";
_rssivalue = "";
_rscpvalue = "";
_cidvalue = "";
_lacvalue = "";
_rncvalue = "";
_pscvalue = "";
_percentvalue = 0;
_cur_ss = "";
_cur_cl = "";
// Start date and time are captured once per process and appear in the foreground notification
// text.
_start_date = DateTime.Date(DateTime.getNow());
_start_time = DateTime.Time(DateTime.getNow());
_tmr = new Timer();
// timer interval in minutes
_delay = 5;
return "";
}
public static String  _psl_oncelllocationchanged(String _location) throws Exception{
String _newcell = "";
_locationdata = mostCurrent._globals._parselocation /*it.lordelix.signalfinder.globals._locdata*/ (processBA,_location);
// The key joins CID, LAC and PSC, so the widget is recomputed only when one of the three changes.
// Repeated reports of the same cell are ignored.
_newcell = BA.NumberToString(_locationdata.CID)+"|"+BA.NumberToString(_locationdata.LAC)+"|"+BA.NumberToString(_locationdata.PSC);
if (anywheresoftware.b4a.keywords.Common.Not(_cur_cl.equals(_newcell))) { 
_cur_cl = _newcell;
_locationdata = mostCurrent._globals._parselocation /*it.lordelix.signalfinder.globals._locdata*/ (processBA,_cur_cl);
_setvalues();
 };
return "";
}
public static String  _psl_onsignalstrengthschanged(String _signalstrengths) throws Exception{
// Identical raw signal strings are skipped. The SSMode check below still runs on every report,
// even unchanged ones.
if (anywheresoftware.b4a.keywords.Common.Not(_cur_ss.equals(_signalstrengths))) { 
_cur_ss = _signalstrengths;
_signaldata = mostCurrent._globals._getsignaldata /*it.lordelix.signalfinder.globals._sigdata*/ (processBA,_cur_ss,_psl_svc);
_setvalues();
 };
// In SSMode 1 every signal report stops the listener and resumes it after _retry_seconds.
if (mostCurrent._starter._appconfig.SSMode==1) { 
_restartlistener();};
return "";
}
/**
 * Clearing both cached raw reports makes the next cell and signal reports count as changes, so
 * values are rebuilt after a restart.
 */
public static String  _resetstate() throws Exception{
_cur_ss = "";
_cur_cl = "";
_initlabels();
_rv_requestupdate();
return "";
}
public static void  _restartlistener() throws Exception{
// The resumable sub is built with a null parent. Its parent.* accesses are all static members,
// which Java resolves without dereferencing the null reference.
ResumableSub_RestartListener rsub = new ResumableSub_RestartListener(null);
rsub.resume(processBA, null);
}
public static class ResumableSub_RestartListener extends BA.ResumableSub {
public ResumableSub_RestartListener(it.lordelix.signalfinder.wgtservice1 parent) {
this.parent = parent;
}
it.lordelix.signalfinder.wgtservice1 parent;

@Override
public void resume(BA ba, Object[] result) throws Exception{

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
this.state = -1;
parent._psl_svc.stopListeningForEvent();
// wait before listening again
anywheresoftware.b4a.keywords.Common.Sleep(processBA,this,(int) (parent.mostCurrent._starter._retry_seconds /*int*/ *1000));
this.state = 1;
return;
case 1:
this.state = -1;
parent._psl_svc.startListeningForEvent((int) (parent._psl_svc.LISTEN_CELL_LOCATION+parent._psl_svc.LISTEN_SIGNAL_STRENGTHS));
 if (true) break;

            }
        }
    }
}
/**
 * Full shutdown path, presumably raised through the RV widget event prefix: it stops the timer,
 * cancels the pending scheduled start, leaves foreground mode for notification id 1 and stops the
 * service.
 */
public static String  _rv_disabled() throws Exception{
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
anywheresoftware.b4a.keywords.Common.CancelScheduledService(processBA,getObject());
mostCurrent._service.StopForeground((int) (1));
anywheresoftware.b4a.keywords.Common.StopService(processBA,getObject());
return "";
}
public static String  _rv_requestupdate() throws Exception{
// OPN, NET and RSSI captions are fixed. The other four captions come from variables because
// _setvalues switches them between 3G, LTE and NID/BID wording.
_widgetviews.SetText(processBA,"lblOpn",BA.ObjectToCharSequence("OPN:"));
_widgetviews.SetText(processBA,"lblNet",BA.ObjectToCharSequence("NET:"));
_widgetviews.SetText(processBA,"lblRSSI",BA.ObjectToCharSequence("RSSI:"));
_widgetviews.SetText(processBA,"lblRSCP",BA.ObjectToCharSequence(_rscplabel));
_widgetviews.SetText(processBA,"lblCid",BA.ObjectToCharSequence(_celllabel));
_widgetviews.SetText(processBA,"lblLac",BA.ObjectToCharSequence(_laclabel));
_widgetviews.SetText(processBA,"lblRnc",BA.ObjectToCharSequence(_rnclabel));
_widgetviews.SetText(processBA,"lblPsc",BA.ObjectToCharSequence(_psclabel));
_widgetviews.SetText(processBA,"txtOpn",BA.ObjectToCharSequence(_opnvalue));
_widgetviews.SetText(processBA,"txtNet",BA.ObjectToCharSequence(_netvalue));
_widgetviews.SetText(processBA,"txtRSSI",BA.ObjectToCharSequence(_rssivalue));
_widgetviews.SetText(processBA,"txtRSCP",BA.ObjectToCharSequence(_rscpvalue));
_widgetviews.SetText(processBA,"txtCid",BA.ObjectToCharSequence(_cidvalue));
_widgetviews.SetText(processBA,"txtLac",BA.ObjectToCharSequence(_lacvalue));
_widgetviews.SetText(processBA,"txtRnc",BA.ObjectToCharSequence(_rncvalue));
_widgetviews.SetText(processBA,"txtPsc",BA.ObjectToCharSequence(_pscvalue));
_widgetviews.SetProgress(processBA,"pbLevel",_percentvalue);
_widgetviews.SetText(processBA,"lblLevel",BA.ObjectToCharSequence(BA.NumberToString(_percentvalue)+"%"));
// All SetText/SetProgress changes take effect on screen only with this UpdateWidget call.
_widgetviews.UpdateWidget(processBA);
return "";
}
public static String  _service_create() throws Exception{
mostCurrent._service.AutomaticForegroundMode = 1;
_phoneevents.Initialize(processBA,"PHE");
_psl_svc.Initialize(processBA,"PSL",anywheresoftware.b4a.keywords.Common.False);
// The timer interval is in milliseconds: _delay 5 gives 5*60*1000 = 300000.
_tmr.Initialize(processBA,"TMR",(long) _delay*60*1000);
// The "RV" prefix routes widget events such as RequestUpdate and Disabled to the _rv_ subs.
_widgetviews = RemoteViewsWrapper.createRemoteViews(processBA,R.layout.wgtservice1_layout,"lytWidget1","RV");
return "";
}
public static String  _service_destroy() throws Exception{
_psl_svc.stopListeningForEvent();
_resetstate();
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Any exception here is logged and swallowed, so a failed start leaves the service running without
// rethrowing.
try {
_tmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
// Notification id 1 is the same id that _rv_disabled passes to StopForeground.
mostCurrent._service.StartForeground((int) (1),(android.app.Notification)(mostCurrent._globals._createnotification(processBA,"Widget Service is running ...","Started on "+_start_date+" at "+_start_time,"notify").getObject()));
// schedule the next start one minute after the next timer tick
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((long) (_delay+1)*60*1000),anywheresoftware.b4a.keywords.Common.False);
// Lets widget broadcasts delivered in the start intent raise the matching _rv_ events.
_widgetviews.HandleWidgetEvents(processBA,(android.content.Intent)(_startingintent.getObject()));
_psl_svc.startListeningForEvent((int) (_psl_svc.LISTEN_CELL_LOCATION+_psl_svc.LISTEN_SIGNAL_STRENGTHS));
} catch (Exception e) {
processBA.setLastException(e);
Common.LogImpl("126345484",BA.ObjectToString(Common.LastException(processBA)),0);
}
return "";
}
public static String  _setvalues() throws Exception{
globals._netdata _networkdata;
_networkdata = mostCurrent._globals._getnetworkdata /*it.lordelix.signalfinder.globals._netdata*/ (processBA);
// A blank or whitespace-only operator name is treated as unknown. That then sends control to the
// _initlabels branch below.
if (!_networkdata.OPN.trim().equals("")) { 
_opnvalue = _networkdata.OPN.trim();}
else {
_opnvalue = mostCurrent._starter._unk_val /*String*/ ;}
_netvalue = _networkdata.NET;
// The cell values are built only when operator, network type and CID are all known. Any unknown
// one resets every value and label through _initlabels.
if (anywheresoftware.b4a.keywords.Common.Not(_opnvalue.equals(mostCurrent._starter._unk_val /*String*/ ))) { 
if (anywheresoftware.b4a.keywords.Common.Not(_netvalue.equals(mostCurrent._starter._unk_val /*String*/ ))) { 
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globals._valuetostring /*String*/ (processBA,_locationdata.CID,anywheresoftware.b4a.keywords.Common.False).equals(mostCurrent._starter._unk_val /*String*/ ))) { 
// CIDs at or above _big_cid are split into a high part shown in the RNC/ENB field and a remainder
// shown in the CID field. LTE uses _lte_cid as the divisor and other networks use _big_cid.
if (_locationdata.CID>=mostCurrent._starter._big_cid /*int*/ ) { 
_celllabel = "CID:";
if (_netvalue.equals("LTE")) { 
_laclabel = "TAC:";
_rnclabel = "ENB:";
_rscplabel = "RSRP:";
_psclabel = "PCI:";
// LTE cell id: eNB part and local cell part
_rncvalue = BA.NumberToString(mostCurrent._globals._toint(processBA,_locationdata.CID/(double)mostCurrent._starter._lte_cid /*int*/ ));
_cidvalue = BA.NumberToString(_locationdata.CID%mostCurrent._starter._lte_cid /*int*/ );
// _max_val is the sentinel for a missing measurement. Each reading equal to it is shown as the
// unknown marker instead of a number.
if (_signaldata.RSRP==mostCurrent._starter._max_val /*int*/ ) { 
_rscpvalue = mostCurrent._starter._unk_val /*String*/ ;}
else {
_rscpvalue = BA.NumberToString(_signaldata.RSRP)+" dBm";}
 }else {
_laclabel = "LAC:";
_rnclabel = "RNC:";
_rscplabel = "RSCP:";
_psclabel = "PSC:";
_rncvalue = BA.NumberToString(mostCurrent._globals._toint(processBA,_locationdata.CID/(double)mostCurrent._starter._big_cid /*int*/ ));
_cidvalue = BA.NumberToString(_locationdata.CID%mostCurrent._starter._big_cid /*int*/ );
if (_signaldata.RSCP==mostCurrent._starter._max_val /*int*/ ) { 
_rscpvalue = mostCurrent._starter._unk_val /*String*/ ;}
else {
_rscpvalue = BA.NumberToString(_signaldata.RSCP)+" dBm";}
 };
 }else {
// For small CIDs the captions stay CID/LAC only when both CDBM and EDBM are missing. A value in
// either one switches them to NID/BID.
if ((_signaldata.CDBM==mostCurrent._starter._max_val /*int*/ )) { 
if (_signaldata.EDBM==mostCurrent._starter._max_val /*int*/ ) { 
_celllabel = "CID:";
_laclabel = "LAC:";
 }else {
_celllabel = "NID:";
_laclabel = "BID:";
 };
 }else {
_celllabel = "NID:";
_laclabel = "BID:";
 };
_rnclabel = "RNC:";
_rscplabel = "RSCP:";
_psclabel = "PSC:";
_cidvalue = BA.NumberToString(_locationdata.CID);
// Small CIDs are shown whole, so there is no RNC part to derive.
_rncvalue = mostCurrent._starter._unk_val /*String*/ ;
if (_signaldata.RSCP==mostCurrent._starter._max_val /*int*/ ) { 
_rscpvalue = mostCurrent._starter._unk_val /*String*/ ;}
else {
_rscpvalue = BA.NumberToString(_signaldata.RSCP)+" dBm";}
 };
_lacvalue = mostCurrent._globals._valuetostring /*String*/ (processBA,_locationdata.LAC,anywheresoftware.b4a.keywords.Common.False);
_pscvalue = mostCurrent._globals._valuetostring /*String*/ (processBA,_locationdata.PSC,anywheresoftware.b4a.keywords.Common.False);
if (_signaldata.RSSI==mostCurrent._starter._max_val /*int*/ ) { 
_rssivalue = mostCurrent._starter._unk_val /*String*/ ;
_percentvalue = (int) (0);
 }else {
_rssivalue = BA.NumberToString(_signaldata.RSSI)+" ASU";
// The bar level comes from _percent applied to the ASU value with 31 as the upper bound. A missing
// RSSI gives 0%.
_percentvalue = mostCurrent._globals._percent /*int*/ (processBA,_signaldata.RSSI,(int) (31));
 };
 }else {
_initlabels();
 };
 }else {
_initlabels();
 };
 }else {
_initlabels();
 };
_rv_requestupdate();
return "";
}
/**
 * Every 5-minute tick restarts the listener if something stopped it, and sets another scheduled
 * start 6 minutes out, one minute after the next tick.
 */
public static String  _tmr_tick() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_psl_svc.isListening())) { 
_psl_svc.startListeningForEvent((int) (_psl_svc.LISTEN_CELL_LOCATION+_psl_svc.LISTEN_SIGNAL_STRENGTHS));};
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),anywheresoftware.b4a.keywords.Common.DateTime.getNow()+((long) (_delay+1)*60*1000),anywheresoftware.b4a.keywords.Common.False);
return "";
}
}
