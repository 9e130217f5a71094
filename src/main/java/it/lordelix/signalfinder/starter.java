/*
 * Runs the app's always-available background service on the B4A runtime: it holds the process-wide
 * BA context, the shared constants and state read by every activity, and the handlers for HTTP job
 * results and phone events. The broadcast receiver and the Android lifecycle callbacks route into
 * handleStart, which raises the service_create and service_start subs below. Results from HTTP
 * jobs reach _jobdone, which parses the JSON and hands the outcome to whichever activity is not
 * paused. The activity callbacks read the static fields, so _process_globals must have filled them
 * before anything else runs.
 */
package it.lordelix.signalfinder;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.collections.JSONParser;
import anywheresoftware.b4a.objects.collections.Map;

public class starter extends  android.app.Service{
	/**
	 * Wraps any broadcast it receives inside the b4a_internal_intent extra and asks the helper to
	 * start the starter service, so the service sees the original intent when it starts.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            BA.LogInfo("** Receiver (starter) OnReceive **");
            android.content.Intent in = new android.content.Intent(context, starter.class);
            // A null broadcast intent still starts the service, just without the wrapped extra.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            ServiceHelper.StarterHelper.startServiceFromReceiver(context, in, true, BA.class);
        }

    }
    /**
     * Last created instance; the handlers reach the other modules (main, globals, the act*
     * activities) through its instance fields.
     */
    static starter mostCurrent;
	/**
	 * Single BA context for the whole process, created on the first onCreate and reused if the
	 * service is later created again.
	 */
	public static BA processBA;
    private ServiceHelper _service; 
	
	@Override
	public void onCreate() {
		super.onCreate();
        mostCurrent = this; 
        if (processBA == null) {
            // Creating the BA, loading the process globals and then loading the subs must happen
            // in this order, and only once per process, because later creates reuse processBA.
            processBA = new BA(this, null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Process globals, including this module's constants, are filled before any sub
                // runs; a failure here aborts creation with a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Indexes this class's subs by name so raiseEvent and handleStart can find
            // service_create and service_start.
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        } 
        _service = new ServiceHelper(this);
        processBA.service = this; 
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
        }
        processBA.setActivityPaused(false);
        BA.LogInfo("*** Service (starter) Create ***");
        // Runs _service_create, which resets the shared flags and starts the consent request.
        processBA.raiseEvent(null, "service_create"); 
        processBA.runHook("oncreate", this, null); 
        ServiceHelper.StarterHelper.runWaitForLayouts();    
		
	}
    @Override
		public void onStart(android.content.Intent intent, int startId) {
		// The deprecated onStart path is folded into onStartCommand so both entry points behave
		// the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper returns false the start is not run now; it is queued until layouts are
    	// ready, and the queued runnable raises service_create again before handleStart.
    	if (!ServiceHelper.StarterHelper.onStartCommand(processBA, new Runnable() {
				public void run() {
					handleStart(intent);
				}}))
					ServiceHelper.StarterHelper.addWaitForLayout(new Runnable() {
						public void run() {
							processBA.setActivityPaused(false);
							BA.LogInfo("** Service (starter) Create **");
							processBA.raiseEvent(null, "service_create");
							handleStart(intent);
							ServiceHelper.StarterHelper.removeWaitForLayout();
						}
					});
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY: Android does not restart the service by itself after killing it; a new
		// start comes only from a later startService or broadcast.
		return android.app.Service.START_NOT_STICKY;
    }
    @Override
    public void onTaskRemoved(android.content.Intent rootIntent) {
        super.onTaskRemoved(rootIntent);
        processBA.raiseEvent(null, "service_taskremoved");
        
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// Looks up service_start among the loaded subs; if it has a parameter it gets the start
    	// intent wrapped, otherwise it is raised with no arguments, and nothing happens when the
    	// sub is missing.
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
        // Only logs; service_destroy is never raised from here, so _service_destroy does not run.
        BA.LogInfo("** Service (starter) Destroy (ignored)**");
    }

	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		// No binding is offered; clients only start the service.
		return null;
	}public anywheresoftware.b4a.keywords.Common __c = null;
public static String _ads_pub = "";
public static String _unk_val = "";
public static String _unk_mod = "";
/**
 * Equals 2^31-1 = 2147483647; _jobdone also puts it in STYPE when parsing a location reply fails.
 */
public static int _max_val = 0;
/**
 * Equal to 2^16 = 65536 and 2^8 = 256 after _process_globals runs.
 */
public static int _big_cid = 0;
public static int _lte_cid = 0;
public static int _min_dist = 0;
public static int _max_dist = 0;
public static int _nbr_dist = 0;
public static int _req_to = 0;
/**
 * Multiplying a distance in metres by this gives degrees, e.g. _nbr_dist 500 m * 8.9987e-6 ≈
 * 0.0045 degrees.
 */
public static double _degreesperm = 0;
public static String _url_gms = "";
public static String _url_gs = "";
public static String _url_appinfo = "";
public static String _url_ip = "";
public static String _url_ll = "";
public static String _url_st = "";
public static String _url_nw = "";
public static int _tbl_font_min = 0;
public static int _tbl_font_max = 0;
public static int _scl_font_size = 0;
public static int _net_font_size = 0;
public static int _map_font_size = 0;
public static int _min_allcell_api = 0;
public static int _min_realmetrics_api = 0;
public static int _min_arfcn_api = 0;
public static int _refresh_seconds = 0;
public static int _retry_seconds = 0;
/**
 * Conversion factors: 0.621371 miles per kilometre and 3.28084 feet per metre, e.g. _max_dist
 * 25000 m ≈ 15.5 miles.
 */
public static double _miles_km = 0;
public static double _feet_m = 0;
public static it.lordelix.signalfinder.globals._applicationconfig _appconfig = null;
public static String _user_id = "";
public static String _device_id = "";
public static String _exportdir = "";
public static String _databasedir = "";
public static boolean _keepalive_held = false;
public static boolean _partiallock_held = false;
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
/**
 * Set by the JobSA reply: _job_ok records that the reply was received and parsed, and
 * _service_available gates every other job result in _jobdone.
 */
public static boolean _job_ok = false;
public static boolean _service_available = false;
public static boolean _service_active = false;
public static boolean _net_ready = false;
public static boolean _exitrequested = false;
public static int _sdk_ver = 0;
/**
 * Id of a pending location request; _jobdone answers a location reply only while it is above 0,
 * matching it against each SRC entry.
 */
public static int _req_id = 0;
public static double _cur_lat = 0;
public static double _cur_lng = 0;
public static anywheresoftware.b4a.sql.SQL _strdb = null;
public static anywheresoftware.b4a.objects.streams.File.TextWriterWrapper _strlog = null;
public static long _last_time = 0L;
public static anywheresoftware.b4a.objects.collections.List _logpoints = null;
public static anywheresoftware.b4a.phone.PhoneEvents _pe = null;
public static anywheresoftware.b4a.phone.Phone.PhoneId _pid = null;
public static String _mobilest = "";
public static String _wifist = "";
public static String _batt_level = "";
public static boolean _connected = false;
public static int _theme_value = 0;
public static int _auxil_color = 0;
/**
 * Static state shared with the activities; it is written in _process_globals and the handlers
 * below and read by the other modules.
 */
public static int _msg_count = 0;
public static boolean _is_started = false;
public static String _default_style = "";
public static String _userst = "";
public static anywheresoftware.b4a.admobwrapper.ConsentManager _consent_mgr = null;
public it.lordelix.signalfinder.main _main = null;
public it.lordelix.signalfinder.globals _globals = null;
public it.lordelix.signalfinder.actnbr _actnbr = null;
public it.lordelix.signalfinder.acttime _acttime = null;
public it.lordelix.signalfinder.actdrive _actdrive = null;
public it.lordelix.signalfinder.actgoogle _actgoogle = null;
public it.lordelix.signalfinder.actosm _actosm = null;
public it.lordelix.signalfinder.actstats _actstats = null;
public it.lordelix.signalfinder.actconfig _actconfig = null;
public it.lordelix.signalfinder.actnews _actnews = null;
public it.lordelix.signalfinder.acthelp _acthelp = null;
public it.lordelix.signalfinder.wgtservice3 _wgtservice3 = null;
public it.lordelix.signalfinder.wgtservice2 _wgtservice2 = null;
public it.lordelix.signalfinder.wgtservice1 _wgtservice1 = null;
public it.lordelix.signalfinder.httputils2service _httputils2service = null;
/**
 * Lets CallSub-style calls address this module by its class.
 */
public static Class<?> getObject() {
		return starter.class;
	}
public static void  _admob_consent() throws Exception{
// Starts the consent coroutine and returns at once; the rest runs when consent_infoupdated is
// raised.
new ResumableSub_Admob_Consent(null).resume(processBA, null);
}
public static boolean  _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{
// Returns true for every error without inspecting it.
return true;
}
// Result is consumed by the Wait For in Admob_Consent
public static void  _consent_infoupdated(boolean _success) throws Exception{
}
/**
 * Result handler for every HTTP job: JobSA sets service availability, any other job is answered as
 * a location lookup or as a stats/IP reply, whichever activity is visible. A job with an error
 * message is not parsed, and a certificate validation failure is shown to the user.
 */
public static String  _jobdone(it.lordelix.signalfinder.httpjob _jobdata) throws Exception{
try {
	if (_jobdata._errormessage.equals("")) {
		if (_jobdata._jobname.equals("JobSA")) {
			try {
				if (_jobdata._success) {
					JSONParser _parser = new JSONParser();
					_parser.Initialize(_jobdata._getstring());
					Map _map = new Map();
					_map = _parser.NextObject();
					// A missing SERVICE_AVAILABLE key counts as unavailable, just like a failed
					// job or a parse exception.
					if (_map.ContainsKey("SERVICE_AVAILABLE")) {
						_service_available = BA.ObjectToBoolean(_map.Get("SERVICE_AVAILABLE"));
					} else {
						_service_available = false;
					}
					if (_map.ContainsKey("NEWS_ID")) {
						// A NEWS_ID in the reply is handed to main's CallBackSub.
						Common.CallSubNew2(processBA, mostCurrent._main.getObject(), "CallBackSub", _map.Get("NEWS_ID"));
					}
					_job_ok = true;
				} else {
					_service_available = false;
					_job_ok = false;
				}
			} catch (Exception e) {
				processBA.setLastException(e);
				_service_available = false;
				_job_ok = false;
				Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
			}
		} else {
			// A pending location request is answered only while one of the map activities is visible
			if (_service_available && _req_id > 0
					&& (Common.Not(Common.IsPaused(processBA, mostCurrent._actgoogle.getObject()))
					|| Common.Not(Common.IsPaused(processBA, mostCurrent._actosm.getObject())))) {
				// Starts as "not found": coordinates 0,0 and STYPE -1. It stays that way when the
				// job failed or the reply contains ERROR.
				globals._retdata _result = new globals._retdata();
				try {
					_result.SLAT = 0;
					_result.SLNG = 0;
					_result.STYPE = -1;
					if (_jobdata._success) {
						JSONParser _parser = new JSONParser();
						_parser.Initialize(_jobdata._getstring());
						Map _map = new Map();
						_map = _parser.NextObject();
						if (Common.Not(_map.ContainsKey("ERROR"))) {
							// Checks SRC1 to SRC6 in order, and each match overwrites the previous
							// one, so the highest-numbered match wins; e.g. matches in SRC2 and
							// SRC5 leave STYPE = 5.
							for (int _i = 1; _i <= 6; _i++) {
								if (_map.ContainsKey("SRC" + BA.NumberToString(_i))) {
									Map _src = new Map();
									_src.setObject((Map.MyMap) _map.Get("SRC" + BA.NumberToString(_i)));
									if (_req_id == BA.ObjectToNumber(_src.Get(""))) {
										_result.SLAT = BA.ObjectToNumber(_src.Get("LAT"));
										_result.SLNG = BA.ObjectToNumber(_src.Get("LNG"));
										_result.STYPE = _i;
									}
								}
							}
						}
					}
				} catch (Exception e) {
					processBA.setLastException(e);
					// The parse-failure sentinel lets the map activity tell a failed parse apart
					// from the not-found value -1.
					_result.STYPE = _max_val;
					Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
				}
				// Released here because both branches below return early and skip the release at
				// the end of the method.
				_jobdata._release();
				// Only one map activity receives the result; Google is preferred when both are
				// visible.
				if (Common.Not(Common.IsPaused(processBA, mostCurrent._actgoogle.getObject()))) {
					Common.CallSubNew2(processBA, mostCurrent._actgoogle.getObject(), "CallbackSub", _result);
					return "";
				}
				if (Common.Not(Common.IsPaused(processBA, mostCurrent._actosm.getObject()))) {
					Common.CallSubNew2(processBA, mostCurrent._actosm.getObject(), "CallbackSub", _result);
				}
				return "";
			}
			// Stats and IP replies are delivered only while the stats activity is in front;
			// otherwise the result is dropped.
			if (_service_available && Common.Not(Common.IsPaused(processBA, mostCurrent._actstats.getObject()))) {
				try {
					if (_jobdata._success) {
						JSONParser _parser = new JSONParser();
						_parser.Initialize(_jobdata._getstring());
						Map _map = new Map();
						_map = _parser.NextObject();
						if (Common.Not(_map.ContainsKey("ERROR")) && _map.ContainsKey("STATS")) {
							globals._statdata _stats = new globals._statdata();
							_stats.Initialize();
							// The map variable now points at the STATS sub-object, so every key
							// read below, including EXECTIME, comes from inside STATS.
							_map.setObject((Map.MyMap) _map.Get("STATS"));
							if (_map.ContainsKey("COUNTRY")) {
								_stats.COUNTRY = BA.ObjectToString(_map.Get("COUNTRY"));
							}
							if (_map.ContainsKey("OPERATOR")) {
								_stats.OPERATOR = BA.ObjectToString(_map.Get("OPERATOR"));
							}
							if (_map.ContainsKey("UPDATED")) {
								_stats.UPDATED = BA.ObjectToString(_map.Get("UPDATED"));
							}
							if (_map.ContainsKey("TOTAL")) {
								_stats.TOTAL = (int) BA.ObjectToNumber(_map.Get("TOTAL"));
							}
							if (_map.ContainsKey("AREAS")) {
								_stats.AREAS = (int) BA.ObjectToNumber(_map.Get("AREAS"));
							}
							if (_map.ContainsKey("NAREA")) {
								_stats.NAREA = (int) BA.ObjectToNumber(_map.Get("NAREA"));
							}
							if (_map.ContainsKey("CELLS")) {
								_stats.CELLS = (int) BA.ObjectToNumber(_map.Get("CELLS"));
								// Cell details are read only when CELLS is positive; with zero
								// cells they keep the values Initialize gave them.
								if (_stats.CELLS > 0) {
									if (_map.ContainsKey("BIGCID")) {
										_stats.BIGCID = (int) BA.ObjectToNumber(_map.Get("BIGCID"));
									}
									if (_map.ContainsKey("MAXS")) {
										_stats.MAXS = (int) BA.ObjectToNumber(_map.Get("MAXS"));
									}
									if (_map.ContainsKey("MINS")) {
										_stats.MINS = (int) BA.ObjectToNumber(_map.Get("MINS"));
									}
									if (_map.ContainsKey("")) {
										_stats.AVGS = (int) BA.ObjectToNumber(_map.Get(""));
									}
									if (_map.ContainsKey("CLOSEST")) {
										_stats.CLOSEST = (int) BA.ObjectToNumber(_map.Get("CLOSEST"));
									}
									if (_map.ContainsKey("FARTHEST")) {
										_stats.FARTHEST = (int) BA.ObjectToNumber(_map.Get("FARTHEST"));
									}
									if (_map.ContainsKey("AVERAGE")) {
										_stats.AVERAGE = (int) BA.ObjectToNumber(_map.Get("AVERAGE"));
									}
								}
							}
							if (_map.ContainsKey("EXECTIME")) {
								_stats.EXECTIME = (float) BA.ObjectToNumber(_map.Get("EXECTIME"));
							}
							Common.CallSubNew2(processBA, mostCurrent._actstats.getObject(), "CallbackStats", _stats);
						} else if (Common.Not(_map.ContainsKey("ERROR")) && _map.ContainsKey("")) {
							Common.CallSubNew2(processBA, mostCurrent._actstats.getObject(), "CallbackIP", _map.Get(""));
						}
					}
				} catch (Exception e) {
					processBA.setLastException(e);
					Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
				}
			}
		}
	} else if (_jobdata._errormessage.contains("CertPathValidatorException")) {
		Common.ToastMessageShow(BA.ObjectToCharSequence("This device cannot validate our SSL certificate!\nError: CertPathValidatorException"), true);
	}
} catch (Exception e) {
	processBA.setLastException(e);
	// Reaching this means something outside the inner handlers failed, such as a paused-state
	// check; the job name is logged with the exception.
	Common.LogImpl("", "JobError: " + _jobdata._jobname + " - " + BA.ObjectToString(Common.LastException(processBA)), 0);
}
// Every path that does not return early ends here, so each job is released exactly once.
_jobdata._release();
return "";
}
public static String  _pe_batterychanged(int _level,int _scale,boolean _plugged,anywheresoftware.b4a.objects.IntentWrapper _intent1) throws Exception{
// Shows only the raw level, e.g. level 85 gives "85%"; scale and plugged are not used.
_batt_level = BA.NumberToString(_level) + "%";
if (Common.Not(Common.IsPaused(processBA, mostCurrent._main.getObject()))) {
	Common.CallSubNew(processBA, mostCurrent._main.getObject(), "SetValues");
}
return "";
}
public static String  _pe_connectivitychanged(String _networktype,String _networkstate,anywheresoftware.b4a.objects.IntentWrapper _intent1) throws Exception{
try {
	// The old value is kept so that only a disconnected-to-connected transition triggers the ad
	// callbacks below.
	boolean _wasconnected = _connected;
	// Network type is compared in upper case; types other than WIFI and MOBILE change neither
	// state string but still cause a refresh.
	if (_networktype.toUpperCase().equals("WIFI")) {
		_wifist = _networkstate;
	} else if (_networktype.toUpperCase().equals("MOBILE")) {
		_mobilest = _networkstate;
	}
	if (Common.Not(Common.IsPaused(processBA, mostCurrent._main.getObject()))) {
		Common.CallSubNew(processBA, mostCurrent._main.getObject(), "SetValues");
	}
	// Connected when either network reports CONNECTED, e.g. WIFI "CONNECTED" with MOBILE
	// "DISCONNECTED" gives true.
	_connected = _mobilest.equals("CONNECTED") || _wifist.equals("CONNECTED");
	mostCurrent._globals._updatenetstatus(processBA);
	// On reconnection, notify the first visible activity so it can load its ads
	if (Common.Not(_wasconnected) && _connected) {
		// Only the first visible activity, checked in this fixed order, is notified; main gets
		// ConsentStateAvailable and the others get LoadAdsCallback.
		if (Common.Not(Common.IsPaused(processBA, mostCurrent._main.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._main.getObject(), "ConsentStateAvailable");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._actnbr.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._actnbr.getObject(), "LoadAdsCallback");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._acttime.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._acttime.getObject(), "LoadAdsCallback");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._actdrive.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._actdrive.getObject(), "LoadAdsCallback");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._actgoogle.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._actgoogle.getObject(), "LoadAdsCallback");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._actosm.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._actosm.getObject(), "LoadAdsCallback");
		} else if (Common.Not(Common.IsPaused(processBA, mostCurrent._actstats.getObject()))) {
			Common.CallSubNew(processBA, mostCurrent._actstats.getObject(), "LoadAdsCallback");
		}
	}
} catch (Exception e) {
	processBA.setLastException(e);
	Common.LogImpl("", BA.ObjectToString(Common.LastException(processBA)), 0);
}
return "";
}
public static String  _process_globals() throws Exception{
_ads_pub = BA.__b(new byte[]{}, 556253);
_unk_val = BA.__b(new byte[]{}, 466979);
_unk_mod = BA.__b(new byte[]{}, 78948);
// Computed from powers of two: 2^31-1, 2^16 and 2^8.
_max_val = (int) (anywheresoftware.b4a.keywords.Common.Power(2,31)-1);
_big_cid = (int) (anywheresoftware.b4a.keywords.Common.Power(2,16));
_lte_cid = (int) (anywheresoftware.b4a.keywords.Common.Power(2,8));
_min_dist = (int) (10);
_max_dist = (int) (25000);
_nbr_dist = (int) (500);
_req_to = (int) (5000);
_degreesperm = 8.998719243599958e-06;
_url_gms = BA.__b(new byte[]{}, 638727);
_url_gs = BA.__b(new byte[]{}, 532242);
// Built from _url_gs, so that field must already be set; the four URLs below depend on it in the
// same way.
_url_appinfo = BA.__b(new byte[]{}, 612672)+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+BA.__b(new byte[]{}, 8161)+_url_gs+BA.__b(new byte[]{}, 945925);
_url_ip = _url_gs+BA.__b(new byte[]{}, 836050);
_url_ll = _url_gs+BA.__b(new byte[]{}, 221520);
_url_st = _url_gs+BA.__b(new byte[]{}, 193749);
_url_nw = _url_gs+BA.__b(new byte[]{}, 825449);
_tbl_font_min = (int) (5);
_tbl_font_max = (int) (15);
_scl_font_size = (int) (10);
_net_font_size = (int) (12);
_map_font_size = (int) (18);
_min_allcell_api = (int) (17);
_min_realmetrics_api = (int) (17);
_min_arfcn_api = (int) (24);
_refresh_seconds = (int) (60);
_retry_seconds = (int) (3);
_miles_km = 0.621371;
_feet_m = 3.28084;
// Shared objects are only created here; they are initialized later in _service_create,
// _service_start or by their users.
_appconfig = new it.lordelix.signalfinder.globals._applicationconfig();
_user_id = "";
_device_id = "";
_exportdir = "";
_databasedir = "";
_keepalive_held = anywheresoftware.b4a.keywords.Common.False;
_partiallock_held = anywheresoftware.b4a.keywords.Common.False;
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
_job_ok = false;
_service_available = false;
_service_active = false;
_net_ready = false;
_exitrequested = false;
_sdk_ver = (int) (0);
_req_id = (int) (0);
_cur_lat = 0;
_cur_lng = 0;
_strdb = new anywheresoftware.b4a.sql.SQL();
_strlog = new anywheresoftware.b4a.objects.streams.File.TextWriterWrapper();
_last_time = 0L;
_logpoints = new anywheresoftware.b4a.objects.collections.List();
_pe = new anywheresoftware.b4a.phone.PhoneEvents();
_pid = new anywheresoftware.b4a.phone.Phone.PhoneId();
_mobilest = BA.__b(new byte[]{}, 119841);
_wifist = BA.__b(new byte[]{}, 551218);
_batt_level = BA.__b(new byte[]{}, 817355);
_connected = false;
_theme_value = (int) (0);
_auxil_color = (int) (0);
_msg_count = (int) (0);
_is_started = false;
_default_style = BA.__b(new byte[]{}, 772091);
_userst = BA.__b(new byte[]{}, 517715);
_consent_mgr = new anywheresoftware.b4a.admobwrapper.ConsentManager();
return "";
}
public static String  _service_create() throws Exception{
// Mobile ads are initialized before the consent request is started.
new anywheresoftware.b4a.admobwrapper.AdViewWrapper.MobileAdsWrapper().Initialize();
_admob_consent();
// Keeps a config that is already initialized, yet AppAccept is reset to false on every create.
if (anywheresoftware.b4a.keywords.Common.Not(_appconfig.IsInitialized)) { 
_appconfig.Initialize();};
_appconfig.AppAccept = anywheresoftware.b4a.keywords.Common.False;
_analytics.Initialize();
// Every create clears the job, network, location and lock flags, so a recreated service starts
// from a clean state.
_job_ok = false;
_service_available = false;
_service_active = false;
_net_ready = false;
_cur_lat = 0;
_cur_lng = 0;
_req_id = (int) (0);
_last_time = 0L;
_keepalive_held = anywheresoftware.b4a.keywords.Common.False;
_partiallock_held = anywheresoftware.b4a.keywords.Common.False;
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// The config must be loaded first, because the theme id is resolved from its Style name.
mostCurrent._globals._loadappconfig(processBA);
_theme_value = new XmlLayoutBuilder().GetResourceId("style",_appconfig.Style);
_is_started = anywheresoftware.b4a.keywords.Common.False;
// The "PE" prefix ties the phone events to the _pe_batterychanged and _pe_connectivitychanged
// handlers.
_pe.InitializeWithPhoneState(processBA,"PE",_pid);
// Initializing again discards any log points collected before this start.
_logpoints.Initialize();
return "";
}
public static String  _service_taskremoved() throws Exception{
return "";
}
/**
 * State machine for Admob_Consent: state 0 sends the request and suspends, state 5 stores the
 * event's boolean result, state 1 branches on it, state 3 logs a failure, and state 4 ends at -1.
 */
public static class ResumableSub_Admob_Consent extends BA.ResumableSub {
    public ResumableSub_Admob_Consent(it.lordelix.signalfinder.starter parent) {
        this.parent = parent;
    }
    it.lordelix.signalfinder.starter parent;
    boolean _success = false;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {
        while (true) {
            switch (state) {
                case -1:
                    return;
                case 0:
                    // Request the consent information and wait for consent_infoupdated
                    state = 1;
                    _consent_mgr.Initialize(processBA, "consent");
                    _consent_mgr.RequestInfoUpdate(Common.ArrayToList(new Object[]{""}));
                    Common.WaitFor("consent_infoupdated", processBA, this, null);
                    state = 5;
                    return;
                case 1:
                    state = 4;
                    if (!_success) {
                        state = 3;
                    }
                    break;
                case 3:
                    state = 4;
                    // The log shows the last recorded exception, which need not belong to this
                    // consent request.
                    Common.LogImpl("", "Error getting consent state: " + BA.ObjectToString(Common.LastException(processBA)), 0);
                    break;
                case 4:
                    state = -1;
                    break;
                case 5:
                    state = 1;
                    // result[0] is the success flag that consent_infoupdated was raised with.
                    _success = (Boolean) result[0];
                    break;
                default:
                    break;
            }
        }
    }
}
}
