/*
 * Runs a screen that logs the serving mobile cell over time. Cell-location and signal-strength
 * events from the SL listener arrive at the _psl_ handlers. Those handlers keep one open record,
 * _currentrecord, as a ten-field pipe-delimited string and move it into _records when the cell or
 * the network type changes. The open record is redrawn as a table row, a one-second timer feeds an
 * optional RSCP chart, and _xls_click writes every record to a spreadsheet. The Android lifecycle
 * methods only route events through processBA to the static underscore methods, which reach the
 * live views through mostCurrent. State kept in static fields outlives each activity instance.
 */
package it.lordelix.signalfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidplotwrapper.realTimeLineChartWrapper;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.gps.LocationWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.WorkbookWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import it.lordelix.signallistener.SL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Arrays;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class acttime extends AppCompatActivity implements B4AActivity {
	/**
	 * Set only by WaitForLayout once the root layout has a width, and reset in each onCreate, so
	 * afterFirstLayout runs once per instance.
	 */
	static boolean afterFirstLayout;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
	/**
	 * Set in onCreate and onResume and cleared in onPause; the static handlers read every view
	 * through it, and several guards compare an instance with it so that a stale instance does
	 * nothing.
	 */
	public static acttime mostCurrent;
	/**
	 * Weak reference to an instance that paused without finishing; a later onCreate finishes it so
	 * that two instances never stay alive together; onDestroy clears it.
	 */
	public static WeakReference<Activity> previousOne;
	/**
	 * Created once per process by the first onCreate and reused afterwards; every event and hook
	 * of this screen goes through it.
	 */
	public static BA processBA;
	/**
	 * True only until the first activity_create of the process, which receives it as _firsttime
	 * and then resets the cell fields to unknown.
	 */
	static boolean isFirst = true;
	private static boolean processGlobalsRun = false;
	/**
	 * Closed records, oldest first, each with ten pipe-separated fields: time, type, LAC, cell id,
	 * RNC, PSC, max RSSI, max RSCP, latitude, longitude.
	 */
	public static List _records = null;
	/**
	 * The open record in the same ten-field format; an empty string means no record is open, and
	 * the handlers, the timer and the export all test for that.
	 */
	public static String _currentrecord = "";
	/**
	 * _cur_net, _cur_cid and _cur_lac hold the last serving values seen, so later events can
	 * detect a change of network type or cell.
	 */
	public static String _cur_net = "";
	public static int _cur_cid = 0;
	public static int _cur_lac = 0;
	/**
	 * The serving-cell fields below are filled by _updatecellinfo and _updatesignalinfo;
	 * starter._max_val in any of them marks the value as unknown.
	 */
	public static String _nettype = "";
	public static int _cellid = 0;
	public static int _lac = 0;
	public static int _rncid = 0;
	public static int _psc = 0;
	public static int _maxrssi = 0;
	public static int _maxrscp = 0;
	/**
	 * One-second timer whose TMR events drive _tmr_tick; it is only enabled when the graph is
	 * shown.
	 */
	public static Timer _refreshtimer = null;
	public static String[] _headerlabels = null;
	public static int[] _columnwidths = null;
	public static int _tablefontsize = 0;
	public static int _linewidth = 0;
	public static int _cellpadding = 0;
	public static int _headerheight = 0;
	public static int _chartheight = 0;
	public static int _textgravity = 0;
	public static int _panelcolor = 0;
	public static int _themebackground = 0;
	public static int _textstyle = 0;
	public static int _headercolor = 0;
	public static int _headertextcolor = 0;
	public static double _latitude = 0.0;
	public static double _longitude = 0.0;
	public static String _cur_ss = "";
	public static String _cur_cl = "";
	/**
	 * Set to 60 by _globals. The chart keeps that many seconds, _timelabels holds _historysize + 1
	 * labels, and _historycount counts ticks since the last resume.
	 */
	public static int _historysize = 0;
	public static String[] _timelabels = null;
	public static int _historycount = 0;
	ActivityWrapper _activity;
	BA activityBA;
	BALayout layout;
	ArrayList<B4AMenuItem> menuItems;
	/**
	 * Cached results of subExists, left null until the first key event so the lookup runs only
	 * once per instance.
	 */
	private Boolean onKeySubExist = null;
	private Boolean onKeyUpSubExist = null;
	public Common __c = null;
	public AdViewWrapper _adbanner = null;
	public NavigationDrawerWrapper _navdrawer = null;
	public ACToolbarLightWrapper _toolbar = null;
	public SL _signallistener = null;
	public FusedLocationProviderWrapper _fusedlocation = null;
	public ScrollViewWrapper _scrollview = null;
	public PanelWrapper _tablepanel = null;
	public PanelWrapper _scrollpanel = null;
	public PanelWrapper _headerpanel = null;
	/**
	 * Latest parsed cell location and signal data, replaced on each listener event.
	 */
	public globals._locdata _locdata = null;
	public globals._sigdata _sigdata = null;
	public realTimeLineChartWrapper _charttime = null;
	public main _main = null;
	public globals _globals = null;
	public actnbr _actnbr = null;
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
	public wgtservice1 _wgtservice1 = null;
	public httputils2service _httputils2service = null;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.acttime");
			processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
				BA.LogInfo("Killing previous instance (acttime).");
				p.finish();
			}
		}
		// Events stay marked as paused until afterFirstLayout has built the views, and the
		// activity BA reference is cleared for the same reason.
		processBA.setActivityPaused(true);
		processBA.runHook("oncreate", this, null);
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		afterFirstLayout = false;
		// The layout wait is passed to the starter-service helper, and only when the helper
		// returns true is it posted here after 5 ms.
		WaitForLayout wl = new WaitForLayout();
		if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
			BA.handler.postDelayed(wl, 5);
	}

	/**
	 * Runs once the layout is measured, so sizes such as PerXToCurrent are valid before
	 * activity_create builds the screen.
	 */
	private void afterFirstLayout() {
		// A newer instance may have taken over while this one waited for layout, and then this one
		// stops here.
		if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.acttime");
		processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
		// Restarts view id numbering for the views this instance is about to create.
		ViewWrapper.lastId = 0;
		_activity = new ActivityWrapper(activityBA, "activity");
		Msgbox.isDismissing = false;
		if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.acttime", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
		// Process globals, then activity globals (_globals), then activity_create: the create
		// handler reads dimensions such as _headerheight that _globals sets.
		initializeProcessGlobals();
		initializeGlobals();

		BA.LogInfo("** Activity (acttime) Create, isFirst = " + isFirst + " **");
		processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// activity_create can finish this activity or start another one, so the check is repeated
		// before resume is raised.
		if (this != mostCurrent)
			return;
		processBA.setActivityPaused(false);
		BA.LogInfo("** Activity (acttime) Resume **");
		processBA.raiseEvent(null, "activity_resume");
		// The menu is rebuilt by reflection because menu items were added during activity_create,
		// after the system may already have asked for the menu.
		if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
		try {
			// The action bar home button is enabled only when an activity_actionbarhomeclick
			// handler exists.
			if (processBA.subExists("activity_actionbarhomeclick")) {
				Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
						getClass().getMethod("getActionBar").invoke(this), true);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A hook that returns true replaces the default menu building completely.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
			if (Build.VERSION.SDK_INT >= 11) {
				try {
					if (bmi.addToBar) {
						// A value of 1 is Android's show-if-room flag, so items marked addToBar
						// appear on the bar when space allows.
						MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			// Each click raises the item's event name in lower case plus "_click", for example XLS
			// becomes xls_click and is handled by _xls_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		if (item.getItemId() == android.R.id.home) {
			processBA.raiseEvent(null, "activity_actionbarhomeclick");
			return true;
		}
		else
			return super.onOptionsItemSelected(item);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		super.onPrepareOptionsMenu(menu);
		processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
		return true;
	}

	@Override
	protected void onStart() {
		super.onStart();
		processBA.runHook("onstart", this, null);
	}

	@Override
	protected void onStop() {
		super.onStop();
		processBA.runHook("onstop", this, null);
	}

	@Override
	public void onWindowFocusChanged(boolean hasFocus) {
		super.onWindowFocusChanged(hasFocus);
		if (processBA.subExists("activity_windowfocuschanged"))
			processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
	}

	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}

	public static Class<?> getObject() {
		return acttime.class;
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Hooks get the key first; then, only if an activity_keypress handler exists, the press is
		// passed on to it.
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later the back key is handled on a later message and reported consumed
			// at once; other keys are handled inline and passed to the system when the handler
			// declines them.
			if (keyCode == KeyEvent.KEYCODE_BACK &&
					Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hk = new HandleKeyDelayed();
				hk.kc = keyCode;
				BA.handler.post(hk);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}

	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		/**
		 * A null or true result from the handler consumes the key. A false result on the back key
		 * finishes the activity, and false on any other key returns false so the system handles
		 * it.
		 */
		public boolean runDirectly(int keyCode) {
			Boolean res = (Boolean) processBA.raiseEvent2(acttime.this._activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
				return true;
			}
			else if (keyCode == KeyEvent.KEYCODE_BACK) {
				acttime.this.finish();
				return true;
			}
			return false;
		}
	}

	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
		// Mirrors onKeyDown for key-up events, without the delayed back-key path.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}

	@Override
	public void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// setIntent lets later code read the newest intent instead of the one that started the
		// activity.
		this.setIntent(intent);
		processBA.runHook("onnewintent", this, new Object[] {intent});
	}

	@Override
	public void onPause() {
		super.onPause();
		if (_activity == null)
			return;
		if (this != mostCurrent)
			return;
		Msgbox.dismiss(true);
		BA.LogInfo("** Activity (acttime) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
		if (mostCurrent != null)
			processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
		processBA.setActivityPaused(true);
		// Clearing mostCurrent makes the pending ResumeMessage and the static handlers ignore this
		// instance until onResume sets it again.
		mostCurrent = null;
		if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
		Msgbox.isDismissing = false;
		processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		previousOne = null;
		processBA.runHook("ondestroy", this, null);
	}

	@Override
	public void onResume() {
		super.onResume();
		mostCurrent = this;
		Msgbox.isDismissing = false;
		// activityBA is still null while the activity waits for its first layout
		if (activityBA != null) {
			ResumeMessage rm = new ResumeMessage(mostCurrent);
			BA.handler.post(rm);
		}
		processBA.runHook("onresume", this, null);
	}

	/**
	 * Holds the instance weakly, so a queued message neither keeps a destroyed activity alive nor
	 * resumes it.
	 */
	private static class ResumeMessage implements Runnable {
		private final WeakReference<Activity> activity;
		public ResumeMessage(Activity activity) {
			this.activity = new WeakReference<Activity>(activity);
		}
		@Override
		public void run() {
			acttime mc = mostCurrent;
			// The message is dropped when another instance became current, or none did, between
			// posting and running.
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
			BA.LogInfo("** Activity (acttime) Resume **");
			if (mc != mostCurrent)
				return;
			processBA.raiseEvent(mc._activity, "activity_resume", (Object[]) null);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The BA handles the result first; hooks then receive only the request and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
		processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}

	/**
	 * Raising "globals" runs _globals, which creates the view wrappers and sets the layout
	 * dimensions.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
	}

	@Override
	public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
		// A grant result of 0 is Android's PERMISSION_GRANTED, so each permission is reported with
		// a granted flag, one event per entry.
		for (int i = 0; i < permissions.length; i++) {
			Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
			processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
		}
	}

	/**
	 * Looks up main's initializeProcessGlobals by reflection; any failure is rethrown unchecked,
	 * which stops activity creation.
	 */
	public static void initializeProcessGlobals() {
		try {
			Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
		} catch (Exception e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * Builds the screen from the top down: the toolbar, then the optional chart under it, then the
	 * header row and scrolling table, with an optional ad strip at the bottom. It finishes by
	 * creating the location, signal and timer sources whose events drive the handlers below.
	 */
	public static String _activity_create(boolean _firsttime) throws Exception {
		int _bannerheight = 0;
		AppCompatBase _base = new AppCompatBase();
		_textgravity = Common.Gravity.CENTER;
		_textstyle = 0;
		_themebackground = _base.GetThemeAttribute(mostCurrent.activityBA, "android:windowBackground");
		// The colour scheme is chosen by comparing the configured style with starter._userst:
		// light grey panels with black header text in one case, dark panels with white text in the
		// other.
		if (starter._appconfig.Style.equals(starter._userst)) {
			_panelcolor = Common.Colors.LightGray;
			_headercolor = Common.Colors.LightGray;
			_headertextcolor = Common.Colors.Black;
		} else {
			_panelcolor = Common.Colors.DarkGray;
			_headercolor = Common.Colors.Black;
			_headertextcolor = Common.Colors.White;
		}
		// Only the first creation in the process resets the tracked values to unknown; later
		// creations keep the static values from before.
		if (_firsttime) {
			_latitude = 0.0;
			_longitude = 0.0;
			_cur_net = starter._unk_val;
			_cur_cid = starter._max_val;
			_cur_lac = starter._max_val;
			_nettype = starter._unk_val;
			_cellid = starter._max_val;
			_lac = starter._max_val;
			_rncid = starter._max_val;
			_psc = starter._max_val;
			_maxrssi = starter._max_val;
			_maxrscp = starter._max_val;
		}
		// The drawer wraps the activity's own root view, so the layout loaded next sits inside the
		// drawer content.
		mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA, "NavDrawer",
				(PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),
				mostCurrent._navdrawer.getDefaultDrawerWidth(), mostCurrent._navdrawer.GRAVITY_START);
		mostCurrent._activity.LoadLayout("acttime", mostCurrent.activityBA);
		_setupnavigationmenu();
		mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Time view"));
		mostCurrent._toolbar.InitMenuListener();
		// Event names XLS and HLP route the menu clicks to _xls_click and _hlp_click.
		mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Excel"), "XLS", Common.LoadBitmap(File.getDirAssets(), "xls.png").getObject(), true);
		mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"), "HLP", Common.LoadBitmap(File.getDirAssets(), "help.png").getObject(), true);
		if (starter._appconfig.ShowGraph) {
			// In landscape, when width exceeds height, the chart takes half of the height below
			// the toolbar; otherwise 30%. For example a 1080 px high landscape screen with a 168
			// px toolbar gives (1080 - 168) * 0.5 = 456 px.
			if (Common.PerXToCurrent(100.0F, mostCurrent.activityBA) > Common.PerYToCurrent(100.0F, mostCurrent.activityBA)) {
				_chartheight = (int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._toolbar.getHeight()) * 0.5);
			} else {
				_chartheight = (int) ((Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - mostCurrent._toolbar.getHeight()) * 0.3);
			}
			if (starter._appconfig.Style.equals(starter._userst)) {
				mostCurrent._charttime.setDomainLabelColor(Common.Colors.Black);
				mostCurrent._charttime.setGraphBackgroundColor(Common.Colors.LightGray);
				mostCurrent._charttime.setGraphFrameColor(Common.Colors.DarkGray);
				mostCurrent._charttime.setGraphPlotAreaBackgroundColor(Common.Colors.LightGray);
				mostCurrent._charttime.setGraphTitleColor(Common.Colors.Black);
				mostCurrent._charttime.setLegendBackgroundColor(Common.Colors.Transparent);
				mostCurrent._charttime.setLegendTextColor(Common.Colors.Black);
				mostCurrent._charttime.setXaxisGridLineColor(Common.Colors.DarkGray);
				mostCurrent._charttime.setXaxisLabelTextColor(Common.Colors.Black);
				mostCurrent._charttime.setYaxisGridLineColor(Common.Colors.DarkGray);
				mostCurrent._charttime.setYaxisLabelColor(Common.Colors.Black);
				mostCurrent._charttime.setYaxisTitleColor(Common.Colors.Black);
			} else {
				mostCurrent._charttime.setDomainLabelColor(Common.Colors.White);
				mostCurrent._charttime.setGraphBackgroundColor(Common.Colors.Black);
				mostCurrent._charttime.setGraphFrameColor(Common.Colors.Black);
				mostCurrent._charttime.setGraphPlotAreaBackgroundColor(Common.Colors.Black);
				mostCurrent._charttime.setGraphTitleColor(Common.Colors.White);
				mostCurrent._charttime.setLegendBackgroundColor(Common.Colors.Transparent);
				mostCurrent._charttime.setLegendTextColor(Common.Colors.White);
				mostCurrent._charttime.setXaxisGridLineColor(Common.Colors.DarkGray);
				mostCurrent._charttime.setXaxisLabelTextColor(Common.Colors.White);
				mostCurrent._charttime.setYaxisGridLineColor(Common.Colors.DarkGray);
				mostCurrent._charttime.setYaxisLabelColor(Common.Colors.White);
				mostCurrent._charttime.setYaxisTitleColor(Common.Colors.White);
			}
			mostCurrent._charttime.setTop(mostCurrent._toolbar.getHeight());
			mostCurrent._charttime.setLeft(0);
			mostCurrent._charttime.setHeight(_chartheight);
			mostCurrent._charttime.setWidth(Common.PerXToCurrent(100.0F, mostCurrent.activityBA));
			mostCurrent._charttime.setGraphTitleTextSize(15);
			mostCurrent._charttime.setGraphTitle("Time view");
			// A buffer of 60 points matches _historysize, one point per timer tick.
			mostCurrent._charttime.setGraphBufferSize(60);
			mostCurrent._charttime.setLegendTextSize(16.0F);
			mostCurrent._charttime.setYaxisRangeMode(mostCurrent._charttime.YaxisMode_FIXED);
			// A fixed range from -140 to -40 dBm with 10 divisions gives 10 dB grid steps, and
			// -140 is also where _tmr_tick plots unknown RSCP.
			mostCurrent._charttime.YaxisRange(-140.0F, -40.0F);
			mostCurrent._charttime.setYaxisDivisions(10);
			mostCurrent._charttime.setYaxisLabelTicks(1);
			mostCurrent._charttime.setYaxisShowZero(false);
			mostCurrent._charttime.setYaxisTitleTextSize(20.0F);
			mostCurrent._charttime.setYaxisLabelTextSize(14.0F);
			mostCurrent._charttime.setYaxisLabelOrientation(0.0F);
			mostCurrent._charttime.setYaxisTitle("dBm");
			mostCurrent._charttime.setXaxisLabelTextSize(14.0F);
			mostCurrent._charttime.setXaxisLabelOrientation(0.0F);
			mostCurrent._charttime.setXaxisDivisions(9);
			mostCurrent._charttime.setXaxisLabelTicks(1);
			mostCurrent._charttime.setLine_1_LineColor(Common.Colors.Red);
			mostCurrent._charttime.setLine_1_LineWidth(3.0F);
			mostCurrent._charttime.setLine_1_LegendText("Time(s)");
			mostCurrent._charttime.setNumberOfLineCharts(1);
			mostCurrent._charttime.DrawTheGraphs();
		} else {
			mostCurrent._charttime.setVisible(false);
			_chartheight = 0;
		}
		try {
			// The banner is added only when globals._clickexpired allows it and a positive height
			// is returned; otherwise _bannerheight stays 0 and the table fills to the bottom.
			if (globals._clickexpired(mostCurrent.activityBA)) {
				// The ad reserves a strip of _bannerheight at the bottom, and the scroll view height
				// below subtracts it.
				_bannerheight = globals._getsmallbannerheight(mostCurrent.activityBA);
				if (_bannerheight > 0) {
					mostCurrent._adbanner.Initialize2(mostCurrent.activityBA, "bAds", starter._ads_pub, AdViewWrapper.SIZE_BANNER);
					mostCurrent._adbanner.setColor(Common.Colors.Transparent);
					mostCurrent._activity.AddView(mostCurrent._adbanner.getObject(), 0,
							Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _bannerheight,
							Common.PerXToCurrent(100.0F, mostCurrent.activityBA), _bannerheight);
					_loadadscallback();
				}
			} else {
				_bannerheight = 0;
			}
		} catch (Exception e) {
			// On failure, layout continues with whatever _bannerheight was already set.
			processBA.setLastException(e);
			Common.LogImpl("15767287", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		// The scroll view starts below the header row and two divider lines. Its height is the
		// full height minus banner, chart, toolbar, header and lines, for example 1920 - (150 +
		// 525 + 168 + 60 + 6) = 1011 px.
		mostCurrent._tablepanel.Initialize(mostCurrent.activityBA, "");
		mostCurrent._scrollview.Initialize(mostCurrent.activityBA, 0);
		_headerlabels = new String[]{"TIME", "TYPE", "LAC/TAC", "CID", "RNC/ENB", "PSC/PCI", "MAX-RSSI", "MAX-RSCP"};
		mostCurrent._tablepanel.AddView(mostCurrent._scrollview.getObject(), 0, _linewidth * 2 + _headerheight,
				Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
				Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - (_bannerheight + _chartheight
				+ mostCurrent._toolbar.getHeight() + _headerheight + _linewidth * 2));
		// The table panel begins directly below the chart, or below the toolbar when the chart is
		// hidden and _chartheight is 0.
		mostCurrent._activity.AddView(mostCurrent._tablepanel.getObject(), 0, _chartheight + mostCurrent._toolbar.getHeight(),
				Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
				Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _chartheight - mostCurrent._toolbar.getHeight());
		mostCurrent._scrollpanel = mostCurrent._scrollview.getPanel();
		mostCurrent._scrollpanel.setColor(_panelcolor);
		// Eight equal columns of one eighth of the scroll width each, for example 135 px each for
		// a 1080 px width.
		_columnwidths = new int[]{(int) (mostCurrent._scrollview.getWidth() * 0.125), (int) (mostCurrent._scrollview.getWidth() * 0.125),
				(int) (mostCurrent._scrollview.getWidth() * 0.125), (int) (mostCurrent._scrollview.getWidth() * 0.125),
				(int) (mostCurrent._scrollview.getWidth() * 0.125), (int) (mostCurrent._scrollview.getWidth() * 0.125),
				(int) (mostCurrent._scrollview.getWidth() * 0.125), (int) (mostCurrent._scrollview.getWidth() * 0.125)};
		// Each number is the digit count of a sample text for that column; _fitfontsize picks one
		// size for all columns.
		_tablefontsize = _fitfontsize(_columnwidths, new int[]{8, 5, 7, 5, 7, 3, 8, 8});
		globals._addheaderrow(mostCurrent.activityBA, mostCurrent._headerpanel, mostCurrent._scrollview, mostCurrent._tablepanel,
				_headerlabels, _columnwidths, _tablefontsize, _headercolor, _headertextcolor, _headerheight, _linewidth, _cellpadding);
		// The event prefixes FLP, PSL and TMR select the _flp_, _psl_ and _tmr_ handlers;
		// listening and the timer only start in _activity_resume.
		mostCurrent._fusedlocation.Initialize(processBA, "FLP");
		mostCurrent._signallistener.Initialize(processBA, "PSL", false);
		_refreshtimer.Initialize(processBA, "TMR", 1000L);
		return "";
	}

	public static boolean _activity_keypress(int _keycode) throws Exception {
		// With a drawer open, back only closes it and the key is consumed.
		if (_keycode == Common.KeyCodes.KEYCODE_BACK) {
			if (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START)
					|| mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END)) {
				mostCurrent._navdrawer.CloseDrawers();
				return true;
			} else {
				// Returning false here makes HandleKeyDelayed's back-key branch also call finish
				// after main has been started.
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, main.getObject());
			}
		}
		return false;
	}

	public static String _activity_pause(boolean _userclosed) throws Exception {
		// Location updates, wake locks, the timer and the signal listener are all released on
		// pause, and _activity_resume acquires them again.
		if (mostCurrent._fusedlocation.IsInitialized()
				&& (mostCurrent._fusedlocation.IsConnected() || mostCurrent._fusedlocation.IsConnecting())) {
			mostCurrent._fusedlocation.Disconnect();
		}
		globals._releasewakelocks(mostCurrent.activityBA);
		if (starter._appconfig.ShowGraph) {
			_refreshtimer.setEnabled(false);
		}
		mostCurrent._signallistener.stopListeningForEvent();
		// Only a user-initiated close throws away the history; a pause for a configuration change
		// keeps _records and _currentrecord.
		if (_userclosed) {
			_currentrecord = "";
			_records.Clear();
		}
		if (mostCurrent._adbanner.IsInitialized()) {
			mostCurrent._adbanner.Pause();
		}
		return "";
	}

	public static String _activity_resume() throws Exception {
		// Clearing the last seen strings makes the first listener events after resume count as
		// changes, so the table is rebuilt.
		_cur_ss = "";
		_cur_cl = "";
		if (_currentrecord.equals("")) {
			// The dialog stays up until the first fix reaches _flp_locationchanged, which hides
			// it.
			Common.ProgressDialogShow(mostCurrent.activityBA, BA.ObjectToCharSequence("Waiting for the location availability ..."));
		}
		if (starter._appconfig.ShowGraph) {
			_historycount = 0;
			mostCurrent._charttime.ClearAllData();
			long _now = DateTime.getNow();
			// Labels run from now to now + 60 s, one per second; with now at 12:00:00 they read
			// 12:00:00 through 12:01:00 until _tmr_tick starts shifting them.
			for (int _i = 0; _i <= _historysize; _i++) {
				_timelabels[_i] = DateTime.Time(_i * 1000L + _now);
			}
			mostCurrent._charttime.setXAxisLabels(_timelabels);
			mostCurrent._charttime.DrawTheGraphs();
			mostCurrent._charttime.START();
		}
		// On the first resume the list is initialized empty; on later resumes the stored records
		// are redrawn.
		if (_records.IsInitialized()) {
			globals._clearpanel(mostCurrent.activityBA, mostCurrent._scrollpanel);
			_filltable();
		} else {
			_records.Initialize();
		}
		// The configured orientation is stored one higher than the value passed to
		// SetScreenOrientation.
		Phone.SetScreenOrientation(processBA, starter._appconfig.ScreenOrientation - 1);
		if (Common.Not(mostCurrent._fusedlocation.IsInitialized())) {
			mostCurrent._fusedlocation.Initialize(processBA, "FLP");
		}
		mostCurrent._fusedlocation.Connect();
		if (starter._appconfig.ShowGraph) {
			_refreshtimer.setEnabled(true);
		}
		globals._acquirewakelocks(mostCurrent.activityBA);
		mostCurrent._signallistener.startListeningForEvent(mostCurrent._signallistener.LISTEN_CELL_LOCATION
				+ mostCurrent._signallistener.LISTEN_SIGNAL_STRENGTHS);
		if (mostCurrent._adbanner.IsInitialized()) {
			mostCurrent._adbanner.Resume();
		}
		return "";
	}

	/**
	 * Stores the click time in LastClk, removes the banner and gives its strip to the table by
	 * recomputing the scroll height without _bannerheight.
	 */
	public static String _refreshadmob() throws Exception {
		try {
			starter._appconfig.LastClk = DateTime.getNow();
			mostCurrent._adbanner.RemoveView();
			// the banner is gone, so the table takes the freed space
			mostCurrent._scrollview.setHeight(Common.PerYToCurrent(100.0F, mostCurrent.activityBA)
					- (_chartheight + mostCurrent._toolbar.getHeight() + _headerheight + _linewidth * 2));
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("15963782", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		return "";
	}

	public static String _bads_adscreendismissed() throws Exception {
		_refreshadmob();
		return "";
	}

	public static String _bads_presentscreen() throws Exception {
		_refreshadmob();
		return "";
	}

	/**
	 * Group 1 holds Home, group 2 the views and Settings, and group 3 About and Exit. Item ids 0
	 * to 8 are the values that _navdrawer_navigationitemselected switches on, and id 2, this Time
	 * view, is shown checked.
	 */
	public static String _setupnavigationmenu() throws Exception {
		try {
			XmlLayoutBuilder _xmlbuild = new XmlLayoutBuilder();
			mostCurrent._navdrawer.InitDrawerToggle();
			mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA, "navheaderlayout", mostCurrent._navdrawer.getDefaultHeaderHeight());
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(1, 0, 0, BA.ObjectToCharSequence("Home"), _xmlbuild.GetDrawable("ic_home_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 1, 1, BA.ObjectToCharSequence("Neighbouring view"), _xmlbuild.GetDrawable("ic_nbr_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 2, 2, BA.ObjectToCharSequence("Time view"), _xmlbuild.GetDrawable("ic_time_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 3, 3, BA.ObjectToCharSequence("Drive view"), _xmlbuild.GetDrawable("ic_drive_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 4, 4, BA.ObjectToCharSequence("Map view"), _xmlbuild.GetDrawable("ic_map_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 5, 5, BA.ObjectToCharSequence("Stats view"), _xmlbuild.GetDrawable("ic_stats_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(2, 6, 6, BA.ObjectToCharSequence("Settings"), _xmlbuild.GetDrawable("ic_config_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 7, 7, BA.ObjectToCharSequence("About"), _xmlbuild.GetDrawable("ic_about_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2(3, 8, 8, BA.ObjectToCharSequence("Exit"), _xmlbuild.GetDrawable("ic_exit_black_24dp"));
			mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(1, true, true);
			mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(2, true, true);
			// Group 3 is not checkable, so About and Exit never stay highlighted.
			mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(3, false, true);
			mostCurrent._navdrawer.getNavigationView().getMenu().FindItem(2).setChecked(true);
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("17208981", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		return "";
	}

	public static String _flp_connectionfailed(int _connectionresult) throws Exception {
		// 7 = network error
		switch (BA.switchObjectToInt(_connectionresult, 7)) {
			// switchObjectToInt returns the position of the matching value, so case 0 means the
			// result equalled 7 and connecting is retried right away.
			case 0:
				Common.ToastMessageShow(BA.ObjectToCharSequence("NETWORK ERROR\nRETRYING ..."), false);
				mostCurrent._fusedlocation.Connect();
				break;
			default:
				Common.ToastMessageShow(BA.ObjectToCharSequence("CONNECTION FAILED"), false);
				break;
		}
		return "";
	}

	public static String _flp_connectionsuccess() throws Exception {
		// Asks for a fix every 1000 ms at priority 100, and only when the device has moved at
		// least 1 metre.
		LocationRequest _locationrequest = new LocationRequest();
		_locationrequest.Initialize();
		_locationrequest.SetInterval(1000L);
		// 100 = high accuracy
		_locationrequest.SetPriority(100);
		_locationrequest.SetSmallestDisplacement(1.0F);
		mostCurrent._fusedlocation.RequestLocationUpdates(_locationrequest.getObject());
		return "";
	}

	public static String _flp_connectionsuspended(int _suspendedcause) throws Exception {
		// 2 = network lost, 1 = service disconnected
		switch (BA.switchObjectToInt(_suspendedcause, 2, 1)) {
			// Case 0 is cause 2 and case 1 is cause 1, the positions in the list given to
			// switchObjectToInt.
			case 0:
				Common.ToastMessageShow(BA.ObjectToCharSequence("NETWORK LOST"), false);
				break;
			case 1:
				Common.ToastMessageShow(BA.ObjectToCharSequence("SERVICE DISCONNECTED"), false);
				break;
			default:
				Common.ToastMessageShow(BA.ObjectToCharSequence("CONNECTION SUSPENDED"), false);
				break;
		}
		return "";
	}

	public static String _flp_locationchanged(LocationWrapper _location1) throws Exception {
		// Only the coordinates are stored; the signal handlers copy them into the records.
		Common.ProgressDialogHide();
		_latitude = _location1.getLatitude();
		_longitude = _location1.getLongitude();
		return "";
	}

	// Largest font size at which every column's sample text still fits its width.
	public static int _fitfontsize(int[] _colwidths, int[] _textlengths) throws Exception {
		// Builds a string of zeros of each column's length and raises the size from
		// starter._tbl_font_min until the measured width is no longer below the column width minus
		// 6 dip, or the maximum is reached. The smallest such size over all columns wins, and
		// starter._tbl_font_min is used on any error.
		int _maxfontsizeallcols;
		try {
			CanvasWrapper _canvas = new CanvasWrapper();
			_maxfontsizeallcols = starter._tbl_font_max;
			_canvas.Initialize(mostCurrent._activity.getObject());
			for (int _i = 0; _i <= _colwidths.length - 1; _i++) {
				String _sample = "";
				for (int _size = 1; _size <= _textlengths[_i]; _size++) {
					_sample = _sample + "0";
				}
				int _fontsize = starter._tbl_font_min;
				while ((_colwidths[_i] - Common.DipToCurrent(6)) > _canvas.MeasureStringWidth(_sample, TypefaceWrapper.DEFAULT, _fontsize)
						&& _fontsize < starter._tbl_font_max) {
					_fontsize++;
				}
				if (_maxfontsizeallcols > _fontsize) {
					_maxfontsizeallcols = _fontsize;
				}
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("17471126", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
			_maxfontsizeallcols = starter._tbl_font_min;
		}
		return _maxfontsizeallcols;
	}

	/**
	 * Recreates the view wrappers and resets the layout values on every activity creation; it runs
	 * before activity_create, which depends on _linewidth, _cellpadding and _headerheight.
	 */
	public static String _globals() throws Exception {
		mostCurrent._adbanner = new AdViewWrapper();
		mostCurrent._navdrawer = new NavigationDrawerWrapper();
		mostCurrent._toolbar = new ACToolbarLightWrapper();
		mostCurrent._signallistener = new SL();
		mostCurrent._fusedlocation = new FusedLocationProviderWrapper();
		mostCurrent._scrollview = new ScrollViewWrapper();
		mostCurrent._tablepanel = new PanelWrapper();
		mostCurrent._scrollpanel = new PanelWrapper();
		mostCurrent._headerpanel = new PanelWrapper();
		_headerlabels = new String[0];
		Arrays.fill(_headerlabels, "");
		_columnwidths = new int[0];
		_tablefontsize = 0;
		_linewidth = Common.DipToCurrent(1);
		_cellpadding = Common.DipToCurrent(1);
		_headerheight = Common.DipToCurrent(20);
		_chartheight = 0;
		_textgravity = 0;
		_panelcolor = 0;
		_themebackground = 0;
		_textstyle = 0;
		_headercolor = 0;
		_headertextcolor = 0;
		mostCurrent._locdata = new globals._locdata();
		mostCurrent._sigdata = new globals._sigdata();
		_latitude = 0.0;
		_longitude = 0.0;
		_cur_ss = "";
		_cur_cl = "";
		_historysize = 60;
		// 61 entries, one per second from 0 to _historysize inclusive.
		_timelabels = new String[_historysize + 1];
		Arrays.fill(_timelabels, "");
		_historycount = 0;
		mostCurrent._charttime = new realTimeLineChartWrapper();
		return "";
	}

	public static String _hlp_click() throws Exception {
		// acthelp reads these static fields after it starts, so they must be set before
		// StartActivity.
		acthelp._help_tab = "Help for Time activity";
		acthelp._help_url = "time.htm";
		Common.StartActivity(processBA, acthelp.getObject());
		return "";
	}

	public static String _imglogo_click() throws Exception {
		// Toggles the drawer before showing the about dialog.
		_toolbar_navigationitemclick();
		globals._showaboutdialog(mostCurrent.activityBA);
		return "";
	}

	public static String _loadadscallback() throws Exception {
		globals._loadadwithconsent(mostCurrent.activityBA, mostCurrent._adbanner);
		return "";
	}

	public static String _navdrawer_navigationitemselected(ACMenuItemWrapper _menuitem, int _index) throws Exception {
		mostCurrent._navdrawer.CloseDrawer();
		// The case number is the position of the id in the list, not the id itself: id 4, Map
		// view, gives case 3. Id 2, this screen, is absent, so choosing it only closes the drawer.
		switch (BA.switchObjectToInt(_menuitem.getId(), 0, 1, 3, 4, 5, 6, 7, 8)) {
			case 0:
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, main.getObject());
				break;
			case 1:
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, actnbr.getObject());
				break;
			case 2:
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, actdrive.getObject());
				break;
			case 3:
				mostCurrent._activity.Finish();
				// Map type 0 opens actgoogle; every other value opens actosm.
				if (starter._appconfig.MapType == 0) {
					Common.StartActivity(processBA, actgoogle.getObject());
				} else {
					Common.StartActivity(processBA, actosm.getObject());
				}
				break;
			case 4:
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, actstats.getObject());
				break;
			case 5:
				mostCurrent._activity.Finish();
				Common.StartActivity(processBA, actconfig.getObject());
				break;
			case 6:
				globals._showaboutdialog(mostCurrent.activityBA);
				break;
			case 7:
				// _exitrequested is set before this activity finishes, and no other activity is started.
				starter._exitrequested = true;
				mostCurrent._activity.Finish();
				break;
			default:
				break;
		}
		return "";
	}

	/**
	 * Runs once per process, so _records and the timer survive activity recreation.
	 */
	public static String _process_globals() throws Exception {
		_records = new List();
		_currentrecord = "";
		_cur_net = "";
		_cur_cid = 0;
		_cur_lac = 0;
		_nettype = "";
		_cellid = 0;
		_lac = 0;
		_rncid = 0;
		_psc = 0;
		_maxrssi = 0;
		_maxrscp = 0;
		_refreshtimer = new Timer();
		return "";
	}

	public static String _psl_oncelllocationchanged(String _cellinfo) throws Exception {
		// Handles a cell-location event: nothing happens unless the CID|LAC|PSC key differs from
		// the last one.
		mostCurrent._locdata = globals._parselocation(mostCurrent.activityBA, _cellinfo);
		String _cl = BA.NumberToString(mostCurrent._locdata.CID) + "|" + BA.NumberToString(mostCurrent._locdata.LAC) + "|"
				+ BA.NumberToString(mostCurrent._locdata.PSC);
		if (!_cur_cl.equals(_cl)) {
			_cur_cl = _cl;
			globals._clearpanel(mostCurrent.activityBA, mostCurrent._scrollpanel);
			// A new cell starts with unknown signal maxima, so a record opened here carries
			// unknown RSSI and RSCP until the next signal event fills them in.
			_maxrssi = starter._max_val;
			_maxrscp = starter._max_val;
			_updatecellinfo();
			// Only a CID or LAC change closes the open record and opens a new one; a change of PSC
			// alone just refreshes the cell fields and the table.
			if (mostCurrent._locdata.CID != _cur_cid || mostCurrent._locdata.LAC != _cur_lac) {
				_cur_cid = mostCurrent._locdata.CID;
				_cur_lac = mostCurrent._locdata.LAC;
				if (!_currentrecord.equals("")) {
					_records.Add(_currentrecord);
				}
				// The record time uses HH.mm.ss, the same pattern _xls_click parses back to
				// compute durations.
				DateTime.setDateFormat("HH.mm.ss");
				_currentrecord = DateTime.Date(DateTime.getNow()) + "|" + _nettype + "|" + BA.NumberToString(_lac) + "|"
						+ BA.NumberToString(_cellid) + "|" + BA.NumberToString(_rncid) + "|" + BA.NumberToString(_psc) + "|"
						+ BA.NumberToString(_maxrssi) + "|" + BA.NumberToString(_maxrscp) + "|" + BA.NumberToString(_latitude)
						+ "|" + BA.NumberToString(_longitude);
				// The open row is drawn first on the cleared panel and the closed records after
				// it.
				_showcurrentrecord();
			}
			_filltable();
		}
		return "";
	}

	public static String _psl_onsignalstrengthschanged(String _ssinfo) throws Exception {
		// Handles a signal-strength event: nothing happens unless the raw string differs from the
		// last one; the optional listener restart at the end runs on every event.
		if (!_cur_ss.equals(_ssinfo)) {
			_cur_ss = _ssinfo;
			globals._clearpanel(mostCurrent.activityBA, mostCurrent._scrollpanel);
			mostCurrent._sigdata = globals._getsignaldata(mostCurrent.activityBA, _ssinfo, mostCurrent._signallistener);
			_updatesignalinfo();
			if (!_currentrecord.equals("")) {
				boolean _servingunknown;
				// _servingunknown ends up true only when the network type is known but both cell id
				// and LAC format as unknown. Such a reading clears the open record instead of
				// updating it.
				if (!_nettype.equals(starter._unk_val)) {
					if (globals._valuetostring(mostCurrent.activityBA, _cellid, false).equals(starter._unk_val)) {
						_servingunknown = globals._valuetostring(mostCurrent.activityBA, _lac, false).equals(starter._unk_val);
					} else {
						_servingunknown = false;
					}
				} else {
					_servingunknown = false;
				}
				if (Common.Not(_servingunknown)) {
					// Fields 8 and 9 still equal the text of zero when the record was opened
					// before the first fix, so the current position fills them in.
					String[] _temp = Regex.Split("\\|", _currentrecord);
					if (_temp[8].equals(BA.NumberToString(0))) {
						_temp[8] = BA.NumberToString(_latitude);
					}
					if (_temp[9].equals(BA.NumberToString(0))) {
						_temp[9] = BA.NumberToString(_longitude);
					}
					if (!_nettype.equals(_cur_net)) {
						// network type changed: close the current record and start a new one
						_cur_net = _nettype;
						_temp[1] = _nettype;
						// These edits only feed the new record's fields 6 to 9; the record added
						// to _records is the unmodified previous string.
						_temp[6] = BA.NumberToString(_maxrssi);
						_temp[7] = BA.NumberToString(_maxrscp);
						_temp[8] = BA.NumberToString(_latitude);
						_temp[9] = BA.NumberToString(_longitude);
						_records.Add(_currentrecord);
						DateTime.setDateFormat("HH.mm.ss");
						_currentrecord = DateTime.Date(DateTime.getNow()) + "|" + _nettype;
					} else if (_temp[6].equals(BA.NumberToString(starter._max_val)) || Double.parseDouble(_temp[6]) < _maxrssi) {
						_temp[6] = BA.NumberToString(_maxrssi);
						_temp[7] = BA.NumberToString(_maxrscp);
						_temp[8] = BA.NumberToString(_latitude);
						_temp[9] = BA.NumberToString(_longitude);
						_currentrecord = _temp[0] + "|" + _temp[1];
					} else {
						_currentrecord = _temp[0] + "|" + _temp[1];
					}
					// The cell fields are always rewritten from the latest values; fields 6 to 9
					// are whatever the branch above chose.
					_currentrecord = _currentrecord + "|" + BA.NumberToString(_lac) + "|" + BA.NumberToString(_cellid) + "|"
							+ BA.NumberToString(_rncid) + "|" + BA.NumberToString(_psc) + "|" + _temp[6] + "|" + _temp[7]
							+ "|" + _temp[8] + "|" + _temp[9];
					_showcurrentrecord();
				} else {
					_currentrecord = "";
				}
			} else {
				_currentrecord = "";
			}
			_filltable();
		}
		// In SSMode 1 the listener is stopped and restarted after a pause on each event.
		if (starter._appconfig.SSMode == 1) {
			_schedulelistenerrestart();
		}
		return "";
	}

	public static void _schedulelistenerrestart() throws Exception {
		// parent is null; the resumable body reads everything through mostCurrent.
		new ResumableSub_RestartListener(null).resume(processBA, null);
	}

	public static class ResumableSub_RestartListener extends BA.ResumableSub {
		acttime parent;

		public ResumableSub_RestartListener(acttime parent) {
			this.parent = parent;
		}

		@Override
		public void resume(BA ba, Object[] result) throws Exception {
			while (true) {
				switch (state) {
					case -1:
						return;
					case 0:
						state = -1;
						mostCurrent._signallistener.stopListeningForEvent();
						// Sleep takes milliseconds, so _retry_seconds 3 sleeps 3000 ms. Execution resumes in state 1.
						Common.Sleep(mostCurrent.activityBA, this, (int) (starter._retry_seconds * 1000L));
						state = 1;
						return;
					case 1:
						state = -1;
						// Cell-location and signal-strength events are requested again, as in
						// activity_resume.
						mostCurrent._signallistener.startListeningForEvent(mostCurrent._signallistener.LISTEN_CELL_LOCATION
								+ mostCurrent._signallistener.LISTEN_SIGNAL_STRENGTHS);
						continue;
					default:
						continue;
				}
			}
		}
	}

	public static String _updatecellinfo() throws Exception {
		// Fills the serving-cell fields from _locdata and the network type; when either the type
		// or the CID is unknown, every field is set to starter._max_val and the type to unknown.
		_nettype = globals._getnetworktype(mostCurrent.activityBA);
		if (!_nettype.equals(starter._unk_val)
				&& !globals._valuetostring(mostCurrent.activityBA, mostCurrent._locdata.CID, false).equals(starter._unk_val)) {
			// CIDs at or above _big_cid carry a controller part. The quotient, via
			// globals._toint, goes to _rncid and the remainder to _cellid. LTE uses _lte_cid
			// as the divisor, other types _big_cid.
			if (mostCurrent._locdata.CID >= starter._big_cid) {
				// LTE splits the CID by starter._lte_cid and other types by starter._big_cid; a
				// CID below starter._big_cid is taken whole and the RNC is left unknown.
				if (_nettype.equals("LTE")) {
					_rncid = globals._toint(mostCurrent.activityBA, mostCurrent._locdata.CID / (double) starter._lte_cid);
					_cellid = mostCurrent._locdata.CID % starter._lte_cid;
				} else {
					_rncid = globals._toint(mostCurrent.activityBA, mostCurrent._locdata.CID / (double) starter._big_cid);
					_cellid = mostCurrent._locdata.CID % starter._big_cid;
				}
			} else {
				_cellid = mostCurrent._locdata.CID;
				_rncid = starter._max_val;
			}
			_lac = mostCurrent._locdata.LAC;
			_psc = mostCurrent._locdata.PSC;
			// Setting _cur_net here means a type change seen first by a cell event is not treated
			// as a type change in the signal handler.
			_cur_net = _nettype;
			return "";
		}
		_nettype = starter._unk_val;
		_cellid = starter._max_val;
		_rncid = starter._max_val;
		_lac = starter._max_val;
		_psc = starter._max_val;
		_cur_net = _nettype;
		return "";
	}

	public static String _updatesignalinfo() throws Exception {
		// Despite the names, the current reading is stored here; the signal handler does the
		// comparison that keeps the largest RSSI in the record.
		_nettype = globals._getnetworktype(mostCurrent.activityBA);
		if (!_nettype.equals(starter._unk_val)
				&& !globals._valuetostring(mostCurrent.activityBA, mostCurrent._locdata.CID, false).equals(starter._unk_val)) {
			_maxrssi = mostCurrent._sigdata.RSSI;
			_maxrscp = mostCurrent._sigdata.RSCP;
			return "";
		}
		_maxrssi = starter._max_val;
		_maxrscp = starter._max_val;
		return "";
	}

	public static String _tmr_tick() throws Exception {
		// Ticks are ignored while no record is open, so the chart only advances while a cell is
		// being tracked.
		if (!_currentrecord.equals("")) {
			// The timer is off while a point is added and turned back on afterwards.
			_refreshtimer.setEnabled(false);
			_historycount++;
			long _now = DateTime.getNow();
			// Once the buffer is full the labels shift each second so the rightmost reads now:
			// label i is now minus (60 - i) seconds, for example 12:04:00 through 12:05:00 when
			// now is 12:05:00.
			if (_historycount > _historysize) {
				for (int _i = 0; _i <= _historysize; _i++) {
					long _secondsago = _historysize - _i;
					_timelabels[_i] = DateTime.Time(_now - _secondsago * 1000L);
				}
				mostCurrent._charttime.setXAxisLabels(_timelabels);
			}
			// An unknown RSCP is drawn at -140, the bottom of the fixed axis, instead of the
			// marker value.
			if (_maxrscp == starter._max_val) {
				mostCurrent._charttime.addData(-140.0F, 0.0F, 0.0F, 0.0F, 0.0F);
			} else {
				mostCurrent._charttime.addData(_maxrscp, 0.0F, 0.0F, 0.0F, 0.0F);
			}
			_refreshtimer.setEnabled(true);
		}
		return "";
	}

	public static String _toolbar_navigationitemclick() throws Exception {
		// Opens the drawer when it is closed and closes it when it is open.
		if (mostCurrent._navdrawer.IsDrawerOpen()) {
			mostCurrent._navdrawer.CloseDrawer();
		} else {
			mostCurrent._navdrawer.OpenDrawer();
		}
		return "";
	}

	public static String _filltable() throws Exception {
		// Walks _records from the last entry to the first, so the most recently closed record is
		// added first.
		for (int _i = _records.getSize() - 1; _i >= 0; _i--) {
			String[] _temp = Regex.Split("\\|", BA.ObjectToString(_records.Get(_i)));
			String _rssilabel;
			// The unknown marker is matched as the text of starter._max_val, the same form
			// NumberToString wrote into the record.
			if (_temp[6].equals(BA.NumberToString(starter._max_val))) {
				_rssilabel = starter._unk_val;
			} else {
				// RSSI is shown with the percentage that globals._percent returns for it against
				// 31.
				_rssilabel = _temp[6] + " ("
						+ BA.NumberToString(globals._percent(mostCurrent.activityBA, (int) Double.parseDouble(_temp[6]), 31)) + "%)";
			}
			String _rscplabel;
			if (_temp[7].equals(BA.NumberToString(starter._max_val))) {
				_rscplabel = starter._unk_val;
			} else {
				_rscplabel = _temp[7] + " dBm";
			}
			String[] _labels = new String[8];
			_labels[0] = _temp[0];
			_labels[1] = _temp[1];
			// _valuetostring may return _unk_val, as the checks in _updatecellinfo rely on.
			_labels[2] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[2]), false);
			// Fields 2 to 5 were written by NumberToString, so they are parsed as doubles and cast
			// back to int before formatting.
			_labels[3] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[3]), false);
			_labels[4] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[4]), false);
			_labels[5] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[5]), false);
			_labels[6] = _rssilabel;
			_labels[7] = _rscplabel;
			globals._addtablerow(mostCurrent.activityBA, mostCurrent._scrollpanel, _labels, _columnwidths, _tablefontsize,
					_textgravity, _themebackground, _textstyle, _headerheight, _linewidth, _cellpadding);
		}
		return "";
	}

	public static String _showcurrentrecord() throws Exception {
		// Formats the open record with the same rules as _filltable and appends one row; it does
		// not clear or rebuild the panel.
		String[] _temp = Regex.Split("\\|", _currentrecord);
		String _rssilabel;
		if (_temp[6].equals(BA.NumberToString(starter._max_val))) {
			_rssilabel = starter._unk_val;
		} else {
			_rssilabel = _temp[6] + " ("
					+ BA.NumberToString(globals._percent(mostCurrent.activityBA, (int) Double.parseDouble(_temp[6]), 31)) + "%)";
		}
		String _rscplabel;
		if (_temp[7].equals(BA.NumberToString(starter._max_val))) {
			_rscplabel = starter._unk_val;
		} else {
			_rscplabel = _temp[7] + " dBm";
		}
		String[] _labels = new String[8];
		_labels[0] = _temp[0];
		_labels[1] = _temp[1];
		_labels[2] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[2]), false);
		_labels[3] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[3]), false);
		_labels[4] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[4]), false);
		_labels[5] = globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[5]), false);
		_labels[6] = _rssilabel;
		_labels[7] = _rscplabel;
		globals._addtablerow(mostCurrent.activityBA, mostCurrent._scrollpanel, _labels, _columnwidths, _tablefontsize,
				_textgravity, _themebackground, _textstyle, _headerheight, _linewidth, _cellpadding);
		return "";
	}

	public static String _xls_click() throws Exception {
		try {
			// An empty export needs both no open record and no closed records.
			if (_currentrecord.equals("") && _records.getSize() <= 0) {
				Common.ToastMessageShow(BA.ObjectToCharSequence("Nothing to Export"), false);
			} else if (globals._checksafedirs(mostCurrent.activityBA)) {
				WorkbookWrapper.WritableWorkbookWrapper _workbook = new WorkbookWrapper.WritableWorkbookWrapper();
				DateTime.setDateFormat("yyyy-MM-dd_HH.mm.ss");
				// A timestamped file name, so each export creates a new file in
				// starter._exportdir.
				String _xlsfilename = "MOBILE_" + DateTime.Date(DateTime.getNow()) + ".xls";
				_workbook.Initialize(starter._exportdir, _xlsfilename);
				WorkbookWrapper.WritableSheetWrapper _sheet = _workbook.AddSheet("SERVING TIME", 0);
				WorkbookWrapper.WritableCellFormatWrapper _headerformat = new WorkbookWrapper.WritableCellFormatWrapper();
				_headerformat.Initialize();
				_headerformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
				_headerformat.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
				_headerformat.setBackgroundColor(WorkbookWrapper.WritableCellFormatWrapper.COLOR_GREY_25_PERCENT);
				_headerformat.SetBorder(WorkbookWrapper.WritableCellFormatWrapper.BORDER_BOTTOM,
						WorkbookWrapper.WritableCellFormatWrapper.BORDER_STYLE_THICK,
						WorkbookWrapper.WritableCellFormatWrapper.COLOR_BLUE);
				WorkbookWrapper.WritableCellWrapper _cell = new WorkbookWrapper.WritableCellWrapper();
				// The sheet has eleven columns, one more than the table has, because DURATION is
				// computed at export time, and LAT and LNG are added at the end.
				_cell.InitializeText(0, 0, "TIME");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(1, 0, "DURATION");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(2, 0, "TYPE");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(3, 0, "LAC/TAC");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(4, 0, "CID");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(5, 0, "RNC/ENB");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(6, 0, "PSC/PCI");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(7, 0, "MAX-RSSI");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(8, 0, "MAX-RSCP");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(9, 0, "LAT");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				_cell.InitializeText(10, 0, "LNG");
				_cell.SetCellFormat(_headerformat);
				_sheet.AddCell(_cell.getObject());
				WorkbookWrapper.WritableCellFormatWrapper _cellformat = new WorkbookWrapper.WritableCellFormatWrapper();
				_cellformat.Initialize();
				_cellformat.setHorizontalAlignment(WorkbookWrapper.WritableCellFormatWrapper.HALIGN_CENTRE);
				_cellformat.setVertivalAlignment(WorkbookWrapper.WritableCellFormatWrapper.VALIGN_CENTRE);
				List _listexport = new List();
				_listexport.Initialize();
				// The export list is a copy: closed records first, then the open one, so it gets
				// the last row.
				for (int _i = 0; _i <= _records.getSize() - 1; _i++) {
					_listexport.Add(_records.Get(_i));
				}
				if (!_currentrecord.equals("")) {
					String[] _temp = Regex.Split("\\|", _currentrecord);
					// Rebuilt from its first ten fields only, in the same order.
					_listexport.Add(_temp[0] + "|" + _temp[1] + "|" + _temp[2] + "|" + _temp[3] + "|" + _temp[4] + "|" + _temp[5] + "|"
							+ _temp[6] + "|" + _temp[7] + "|" + _temp[8] + "|" + _temp[9]);
				}
				// Date and time formats are both set to HH.mm.ss, so Date(now) yields text that
				// TimeParse reads the same way as the stored start times.
				DateTime.setDateFormat("HH.mm.ss");
				DateTime.setTimeFormat("HH.mm.ss");
				for (int _i = 0; _i <= _listexport.getSize() - 1; _i++) {
					String[] _temp = Regex.Split("\\|", BA.ObjectToString(_listexport.Get(_i)));
					_cell.InitializeText(0, _i + 1, _temp[0]);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					// a record lasts until the next one starts; the last one until now
					long _end;
					// Duration is the next record's start minus this record's start, or the
					// current time for the last one; 10.00.00 followed by 10.02.30 gives 150 s.
					if (_i == _listexport.getSize() - 1) {
						_end = DateTime.TimeParse(DateTime.Date(DateTime.getNow()));
					} else {
						String[] _temp2 = Regex.Split("\\|", BA.ObjectToString(_listexport.Get(_i + 1)));
						_end = DateTime.TimeParse(_temp2[0]);
					}
					_cell.InitializeText(1, _i + 1,
							BA.NumberToString(Common.Round((_end - DateTime.TimeParse(_temp[0])) / 1000.0)) + " s");
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					_cell.InitializeText(2, _i + 1, _temp[1]);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					_cell.InitializeText(3, _i + 1,
							globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[2]), false));
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					_cell.InitializeText(4, _i + 1,
							globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[3]), false));
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					_cell.InitializeText(5, _i + 1,
							globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[4]), false));
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					_cell.InitializeText(6, _i + 1,
							globals._valuetostring(mostCurrent.activityBA, (int) Double.parseDouble(_temp[5]), false));
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					String _rssicell;
					if (_temp[6].equals(BA.NumberToString(starter._max_val))) {
						_rssicell = starter._unk_val;
					} else {
						_rssicell = _temp[6] + " ("
								+ BA.NumberToString(globals._percent(mostCurrent.activityBA, (int) Double.parseDouble(_temp[6]), 31)) + "%)";
					}
					_cell.InitializeText(7, _i + 1, _rssicell);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					String _rscpcell;
					if (_temp[7].equals(BA.NumberToString(starter._max_val))) {
						_rscpcell = starter._unk_val;
					} else {
						_rscpcell = _temp[7] + " dBm";
					}
					_cell.InitializeText(8, _i + 1, _rscpcell);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					String _latcell;
					// A coordinate still equal to the text of zero was never filled in from a fix,
					// so it is written as unknown.
					if (_temp[8].equals(BA.NumberToString(0))) {
						_latcell = starter._unk_val;
					} else {
						_latcell = _temp[8];
					}
					_cell.InitializeText(9, _i + 1, _latcell);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
					String _lngcell;
					if (_temp[9].equals(BA.NumberToString(0))) {
						_lngcell = starter._unk_val;
					} else {
						_lngcell = _temp[9];
					}
					_cell.InitializeText(10, _i + 1, _lngcell);
					_cell.SetCellFormat(_cellformat);
					_sheet.AddCell(_cell.getObject());
				}
				// The workbook is written and closed before the file is opened with
				// globals._openfile; any exception is only logged.
				_workbook.Write();
				_workbook.Close();
				Common.ToastMessageShow(BA.ObjectToCharSequence("Export Completed\nFolder: " + starter._exportdir + "\nFile: " + _xlsfilename), true);
				globals._openfile(mostCurrent.activityBA, starter._exportdir, _xlsfilename);
			}
		} catch (Exception e) {
			processBA.setLastException(e);
			Common.LogImpl("17078025", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
		}
		return "";
	}

	/**
	 * Applies starter._theme_value when it is non-zero; otherwise the default theme is kept.
	 */
	public void _onCreate() {
		if (starter._theme_value != 0)
			setTheme(starter._theme_value);
	}

	/**
	 * Checks the root layout every 5 ms until it has a width, then fixes the layout parameters to
	 * the measured size and runs afterFirstLayout once.
	 */
	static class WaitForLayout implements Runnable {
		@Override
		public void run() {
			if (afterFirstLayout)
				return;
			// Stops polling when no instance is current, for example after a pause during the
			// wait.
			if (mostCurrent == null)
				return;
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
}
