/*
 * Runs a screen that queries a remote statistics service about the cells of one mobile network
 * around the device's last position and shows the answer. Android lifecycle callbacks are
 * forwarded into the BA event runtime. onCreate waits for the first layout pass, then raises
 * globals, activity_create and activity_resume, which land in the static underscore methods below.
 * Those methods reach views only through the static mostCurrent instance, while the timer and the
 * last coordinates are static and outlive any one instance. A click reads MCC and MNC from the
 * masked field and sends the query, _callbackstats renders the answer, and the timer keeps the
 * button disabled until the refresh interval has passed.
 */
package it.lordelix.signalfinder;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import flm.b4a.maskededittext.MaskedEditTextWrapper;

import it.lordelix.signallistener.SL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper;
import uk.co.martinpearman.b4a.fusedlocationprovider.LocationRequest;

public class actstats extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance now in the foreground, or null between onPause and the next onResume; the static
	 * event methods below reach every view through it.
	 */
	public static actstats mostCurrent;
	/**
	 * Set in onPause when the instance is not finishing and cleared in onDestroy; a later onCreate
	 * finishes that instance if it still exists and is not the new one.
	 */
	public static WeakReference<Activity> previousOne;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    
	/**
	 * Process-wide runtime built by the first onCreate and reused by later instances; it
	 * dispatches the lifecycle events and hooks raised in this class.
	 */
	public static BA processBA;
	BALayout layout;
	BA activityBA;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	/**
	 * Static, reset in every onCreate and set by WaitForLayout once the layout has a width, so a
	 * poll left over from an older instance stops.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of the process has been raised; it is passed as that
	 * event's FirstTime argument.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;

    /**
     * Cached subExists results, null until the first key event so each lookup runs once per
     * instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	public Common __c = null;
	public AdViewWrapper  _adview = null;
	public NavigationDrawerWrapper _navdrawer = null;
	public ACToolbarLightWrapper _toolbar = null;
	public SL _signallistener = null;
	public FusedLocationProviderWrapper _locationprovider = null;
	/**
	 * Static one-second timer, created in _process_globals and initialized in _activity_create;
	 * its ticks drive the button countdown.
	 */
	public static Timer _stmr = null;
	/**
	 * Last fix from the fused location provider; both values stay 0 until _flp_locationchanged
	 * runs, and _button_click treats a zero sum as no position.
	 */
	public static double _lastlat = 0;
	public static double _lastlng = 0;
	public ScrollViewWrapper _scrollview = null;
	public PanelWrapper _panel = null;
	public LabelWrapper _radiuslabel = null;
	public SpinnerWrapper _rangespinner = null;
	public ButtonWrapper _button = null;
	public LabelWrapper _resultlabel = null;
	/**
	 * Prefix of the masked field's format; its length plus one is where the digits start when the
	 * text is parsed.
	 */
	public static String _my_mccmnc_pref = "";
	public MaskedEditTextWrapper _met = null;
	public LabelWrapper _iplabel = null;
	public LabelWrapper _localiplabel = null;
	public main _main = null;
	public globals _globals = null;
	public actnbr _actnbr = null;
	public acttime _acttime = null;
	public actdrive _actdrive = null;
	public actgoogle _actgoogle = null;
	public actosm _actosm = null;
	public actconfig _actconfig = null;
	public actnews _actnews = null;
	public acthelp _acthelp = null;
	public wgtservice3 _wgtservice3 = null;
	public starter _starter = null;
	public wgtservice2 _wgtservice2 = null;
	public wgtservice1 _wgtservice1 = null;
	public httputils2service _httputils2service = null;

public static Class<?> getObject() {
		return actstats.class;
	}
	@Override
	public void onNewIntent(Intent intent) {
        // The intent is stored so that later getIntent calls see the new one, and only then is it
        // passed to registered hooks.
        super.onNewIntent(intent);
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
		// Claimed before anything else so that WaitForLayout and afterFirstLayout act on this
		// instance.
		mostCurrent = this;
        // The first creation in the process builds the shared runtime and loads this class's event
        // subs; later creations reuse it and instead close a leftover paused instance.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actstats");
            processBA.loadHtSubs(this.getClass());
            BALayout.setDeviceScale(this.getApplicationContext().getResources().getDisplayMetrics().density);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actstats).");
                p.finish();
            }
        }
        // The activity stays marked paused and has no per-activity BA until afterFirstLayout has
        // raised activity_create.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // Reset so that the poll below waits for this instance's own layout.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // posts the layout check only when the starter service does not run it
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}
		/**
		 * Polls every 5 ms until the root layout has a nonzero width, then copies the measured
		 * size into its layout params and runs afterFirstLayout once. It quits early if the layout
		 * was already handled or no instance is current.
		 */
		static class WaitForLayout implements Runnable {
		public void run() {
			if (afterFirstLayout)
				return;
			if (mostCurrent == null)
				return;
            
			if (mostCurrent.layout.getWidth() == 0) {
				BA.handler.postDelayed(this, 5);
				return;
			}
			// Freezes the measured width and height into the layout params before any view is
			// added, so the percentage positions in _activity_create use these values.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Creates the per-activity BA and raises globals, activity_create and activity_resume in that
	 * order. _globals must run first because _activity_create calls methods on the wrappers it
	 * creates, and resume uses the views that create adds.
	 */
	private void afterFirstLayout() {
        // A newer instance may have taken over during the layout wait; in that case this one does
        // nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actstats");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
			processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.actstats", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
		}
        // Process globals come first and then this activity's globals, because _activity_create
        // relies on both.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actstats) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		// Cleared right after the first create, so later creates get FirstTime false.
		isFirst = false;
		// If mostCurrent changed while activity_create ran, resume is not raised for this
		// instance.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actstats) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu so that the items added during activity_create, such as Help,
        // appear; the call goes through reflection.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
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
            // The home button is enabled only when a sub handles its click; reflection failures
            // are only printed.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook that returns true takes over menu creation completely.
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
                    // Items marked addToBar are given show-as-action value 1, so they appear in
                    // the action bar when there is room; the others stay in the overflow menu.
                    if (bmi.addToBar) {
					MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
            // Event names are lowercased before lookup, so the event name HLP raises hlp_click.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		return true;
	}   
	@Override
 	public boolean onOptionsItemSelected(MenuItem item) {
        // Home clicks are raised as activity_actionbarhomeclick and consumed; every other item
        // gets the default handling.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            return true;
        }
        else
            return super.onOptionsItemSelected(item); 
            
	}
    /**
     * Raises the event name with _click appended, with the item title as sender, and always
     * consumes the click.
     */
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
	
	/**
	 * Raises activity_keypress and reads its result. Null or true consumes the key. False on Back
	 * finishes the activity and still consumes the key. False on any other key leaves it to the
	 * system.
	 */
	private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
			if (res == null || res == true) {
                return true;
            }
            else if (keyCode == KeyEvent.KEYCODE_BACK) {
				finish();
				return true;
			}
            return false;
		}
		
	}
    @Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			// On API 18 and later, Back is consumed at once and handled on a later pass of the
			// main loop, outside the key callback.
			if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
				HandleKeyDelayed hkd = new HandleKeyDelayed();
				hkd.kc = keyCode;
				BA.handler.post(hkd);
				return true;
			}
			else {
				// Other keys, and Back below API 18, are handled synchronously and consumed only
				// when runDirectly returns true.
				if (new HandleKeyDelayed().runDirectly(keyCode))
					return true;
			}
		}
		return super.onKeyDown(keyCode, event);
	}
	@Override
	public boolean onKeyUp(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			// A keyup result of null or true consumes the key; false falls through to the default.
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
				return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onPause() {
		super.onPause();
        // A pause that comes before afterFirstLayout has no wrapper, so no event is raised.
        if (_activity == null)
            return;
        // An instance that a newer one has already replaced does not raise pause.
        if (this != mostCurrent)
			return;
		anywheresoftware.b4a.Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actstats) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Cleared so that posted resume messages and the static event methods see no current
        // instance.
        mostCurrent = null;

        // Kept only when the activity is not finishing, so that the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        anywheresoftware.b4a.Msgbox.isDismissing = false;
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
        anywheresoftware.b4a.Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted to the handler instead of raised here, so it runs after this
        	// callback returns.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the activity it was posted for is still the current one; a
     * pause in between turns it into a no-op.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actstats) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
		// The runtime resolves the pending result first; the hook then receives only the request
		// and result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Each permission is reported as its own event, with a flag that is true when its grant
        // result is 0, Android's granted value.
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

    /**
     * Calls main's static initializeProcessGlobals, found by package name; any exception is
     * rethrown unchecked and aborts afterFirstLayout.
     */
    public static void initializeProcessGlobals() {
        try {
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * Creates the shared timer once per process; _activity_create initializes it later.
 */
public static String _process_globals() throws Exception{
_stmr = new anywheresoftware.b4a.objects.Timer();
return "";
}
/**
 * Builds the whole screen in code: the drawer and toolbar, an optional bottom banner, then a
 * scroll view whose panel stacks labels, the masked field, the range spinner, the button and the
 * result label, each placed at the bottom edge of the one above. It ends by initializing the
 * location provider, the signal listener and the timer, which _activity_resume starts.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _h = 0;
String _mccmnci = "";
double _d = 0;
// FirstTime resets the fix; _globals also sets it to zero on every create.
if (_firsttime) { 
_lastlat = 0;
_lastlng = 0;
 };
mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA,"NavDrawer",(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),mostCurrent._navdrawer.getDefaultDrawerWidth(),mostCurrent._navdrawer.GRAVITY_START);
mostCurrent._activity.LoadLayout("actToolbar",mostCurrent.activityBA);
_buildnavigationmenu();
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Stats view"));
mostCurrent._toolbar.InitMenuListener();
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"),"HLP",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png").getObject(),anywheresoftware.b4a.keywords.Common.True);
// The banner height stays 0 when no ad is shown, so the sizing below leaves no room for it.
_h = (int) (0);
try { 
// The banner is set up only when _clickexpired returns true and a positive height is known; any
// failure is logged and the screen carries on without it.
if (mostCurrent._globals._clickexpired(mostCurrent.activityBA)) { 
_h = (int) (mostCurrent._globals._getsmallbannerheight(mostCurrent.activityBA));
if (_h>0) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"bAds",mostCurrent._starter._ads_pub,AdViewWrapper.SIZE_BANNER);
mostCurrent._adview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// The banner sits at the bottom at full width, at y = 100%y - h; for example, a 1600 px screen
// with h = 150 places it at y 1450.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_h),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_h);
_loadadscallback();
 };
 } }
catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("117760286",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view starts under the toolbar and stops above the banner, with height = 100%y - (h +
// toolbar height).
mostCurrent._activity.AddView((android.view.View)(mostCurrent._scrollview.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(_h+mostCurrent._toolbar.getHeight())));
mostCurrent._panel.Initialize(mostCurrent.activityBA,"");
// The panel wrapper is replaced by the scroll view's own inner panel, and every row below is added
// to it.
mostCurrent._panel = mostCurrent._scrollview.getPanel();
mostCurrent._localiplabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._localiplabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
// Added with zero height; the next step sizes it to one text line, and iplabel reuses that height.
mostCurrent._panel.AddView((android.view.View)(mostCurrent._localiplabel.getObject()),(int) (0),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (5)),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0));
// height of a single text line
mostCurrent._localiplabel.setHeight(new StringUtils().MeasureMultilineTextHeight(mostCurrent._localiplabel.getObject(),BA.ObjectToCharSequence("0")));
mostCurrent._iplabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._iplabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._panel.AddView((android.view.View)(mostCurrent._iplabel.getObject()),(int) (0),(int) (mostCurrent._localiplabel.getTop()+mostCurrent._localiplabel.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),mostCurrent._localiplabel.getHeight());
mostCurrent._iplabel.setText(BA.ObjectToCharSequence("Public IP Address: "+mostCurrent._starter._unk_val));
// Event prefix MET sends the enter key to _met_enterpressed.
mostCurrent._met.Initialize(mostCurrent.activityBA,"MET");
mostCurrent._my_mccmnc_pref = "[MCC:MNC]:";
mostCurrent._met.setFormat(mostCurrent._my_mccmnc_pref+" ###:###");
// Input type 2 is Android's number class, so the keyboard offers digits.
mostCurrent._met.setInputType((int) (2));
mostCurrent._met.setSingleLine(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._met.setHint("Type below MCC and MNC");
mostCurrent._met.EnableFloatingHint(mostCurrent.activityBA);
mostCurrent._met.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
mostCurrent._met.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._panel.AddView((android.view.View)(mostCurrent._met.getObject()),(int) (0),(int) (mostCurrent._iplabel.getTop()+mostCurrent._iplabel.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25))),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
// The field is filled from the device's network operator unless that returns the starter's unknown
// marker.
_mccmnci = mostCurrent._globals._getnetworkoperator(mostCurrent.activityBA);
if ((_mccmnci).equals(mostCurrent._starter._unk_val) == false) { 
// first three digits are the MCC, the rest is the MNC padded to three digits
_d = (double)(Double.parseDouble(_mccmnci.substring((int) (3))));
// For example, operator 22201 gives MCC 222 and MNC 1, formatted with three integer digits as 001,
// so the field receives the prefix, a space and 222001.
mostCurrent._met.setText((Object)(mostCurrent._my_mccmnc_pref+" "+_mccmnci.substring((int) (0),(int) (3))+anywheresoftware.b4a.keywords.Common.NumberFormat(_d,(int) (3),(int) (0))));
 };
mostCurrent._radiuslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._radiuslabel.setText(BA.ObjectToCharSequence("Radius around your [LAT:LNG]"));
mostCurrent._radiuslabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent._radiuslabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._panel.AddView((android.view.View)(mostCurrent._radiuslabel.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (mostCurrent._met.getTop()+mostCurrent._met.getHeight()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)));
mostCurrent._rangespinner.Initialize(mostCurrent.activityBA,"");
// Metrics 0 selects the metric labels and any other value the mile labels; _button_click parses
// these exact strings into metres.
if (mostCurrent._starter._appconfig.Metrics==0) { 
mostCurrent._rangespinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"100m","500m","1km","5km","10km"}));
 }else {
mostCurrent._rangespinner.AddAll(anywheresoftware.b4a.keywords.Common.ArrayToList(new String[]{"0.1mi","0.5mi","1mi","5mi","10mi"}));
 };
mostCurrent._panel.AddView((android.view.View)(mostCurrent._rangespinner.getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (mostCurrent._radiuslabel.getTop()+mostCurrent._radiuslabel.getHeight()),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (40)));
// Index 2 preselects 1km or 1mi.
mostCurrent._rangespinner.setSelectedIndex((int) (2));
// Event prefix Button sends taps to _button_click.
mostCurrent._button.Initialize(mostCurrent.activityBA,"Button");
mostCurrent._button.setTextSize((float) (20));
mostCurrent._panel.AddView((android.view.View)(mostCurrent._button.getObject()),(int) (0),(int) (mostCurrent._rangespinner.getTop()+mostCurrent._rangespinner.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50)));
mostCurrent._resultlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._resultlabel.setTextSize((float) (13));
mostCurrent._resultlabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.MONOSPACE);
// The result label first fills the rest of the screen below the button; _callbackstats later
// resizes it to its text.
mostCurrent._panel.AddView((android.view.View)(mostCurrent._resultlabel.getObject()),(int) (0),(int) (mostCurrent._button.getTop()+mostCurrent._button.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent._button.getTop()+mostCurrent._button.getHeight())));
mostCurrent._panel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// The panel height is 50 dip plus the heights of the field, radius label, spinner, button and
// result label; _callbackstats recomputes it the same way.
mostCurrent._panel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))+mostCurrent._met.getHeight()+mostCurrent._radiuslabel.getHeight()+mostCurrent._rangespinner.getHeight()+mostCurrent._button.getHeight()+mostCurrent._resultlabel.getHeight());
// Event prefixes FLP and STMR send location events to the _flp_ subs and ticks to _stmr_tick;
// connecting and enabling happen in _activity_resume.
mostCurrent._locationprovider.Initialize(processBA,"FLP");
mostCurrent._signallistener.Initialize(processBA,"PSL",anywheresoftware.b4a.keywords.Common.False);
_stmr.Initialize(processBA,"STMR",(long) (1000));
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Back closes an open drawer and is consumed. Back with both drawers closed finishes this view and
// starts main; every other key is left to the system.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START) || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END))) { 
mostCurrent._navdrawer.CloseDrawers();
return anywheresoftware.b4a.keywords.Common.True;
 }else {
if (_keycode!=anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
return anywheresoftware.b4a.keywords.Common.False;};
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return anywheresoftware.b4a.keywords.Common.False;
 }
}
/**
 * Undoes what _activity_resume started. The provider is disconnected only when it is connected or
 * connecting, wake locks are released, signal events are stopped, the timer is disabled and the
 * banner is paused.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
if (mostCurrent._locationprovider.IsInitialized()) { 
if (mostCurrent._locationprovider.IsConnected() || mostCurrent._locationprovider.IsConnecting()) { 
mostCurrent._locationprovider.Disconnect();
 };
 };
mostCurrent._globals._releasewakelocks(mostCurrent.activityBA);
mostCurrent._signallistener.stopListeningForEvent();
_stmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();};
return "";
}
/**
 * Shows a dialog that stays until the first fix reaches _flp_locationchanged, applies the
 * configured orientation, reconnects the provider and starts listening. When the starter reports a
 * connection, it starts the HTTP service if that is paused and requests the public IP; errors
 * there are only logged. The direct _stmr_tick call at the end restores the button state and
 * countdown straight away.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
httpjob _job = null;
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Waiting for the location availability ..."));
_p = new anywheresoftware.b4a.phone.Phone();
// The stored orientation setting is shifted down by one before it is passed on.
_p.SetScreenOrientation(processBA,(int) (mostCurrent._starter._appconfig.ScreenOrientation-1));
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._locationprovider.IsInitialized())) { 
mostCurrent._locationprovider.Initialize(processBA,"FLP");
 };
mostCurrent._locationprovider.Connect();
mostCurrent._globals._acquirewakelocks(mostCurrent.activityBA);
mostCurrent._signallistener.startListeningForEvent(mostCurrent._signallistener.LISTEN_CELL_LOCATION+mostCurrent._signallistener.LISTEN_SIGNAL_STRENGTHS);
mostCurrent._localiplabel.setText(BA.ObjectToCharSequence("Local IP Address: "+_getlocalip()));
try { 
if (mostCurrent._starter._connected) { 
if (anywheresoftware.b4a.keywords.Common.IsPaused(processBA,(Object)(mostCurrent._httputils2service.getObject()))) { 
anywheresoftware.b4a.keywords.Common.StartService(processBA,(Object)(mostCurrent._httputils2service.getObject()));};
_job = new httpjob();
// The job is named JobIP and takes the starter as its target object; the timeout is set on the
// request after the download is queued.
_job._initialize(processBA,"JobIP",(Object)(mostCurrent._starter.getObject()));
_job._download(mostCurrent._globals._getprotocol(mostCurrent.activityBA)+mostCurrent._starter._url_ip);
_job._getrequest().setTimeout(mostCurrent._starter._req_to);
 };
 } catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("118284567",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_stmr_tick();
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();};
return "";
}
/**
 * Stores the ad click time in the config, removes the banner and stretches the scroll view down to
 * the screen bottom; errors are only logged.
 */
public static String  _removeadandresize() throws Exception{
try { 
mostCurrent._starter._appconfig.LastClk=anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._adview.RemoveView();
mostCurrent._scrollview.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("117956870",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Both ad screen events collapse the banner the same way.
 */
public static String  _bads_adscreendismissed() throws Exception{
_removeadandresize();
return "";
}
public static String  _bads_presentscreen() throws Exception{
_removeadandresize();
return "";
}
/**
 * Id 0, Home, goes in group 1, ids 1 to 6 in group 2, and ids 7 (About) and 8 (Exit) in group 3.
 * Groups 1 and 2 are checkable and group 3 is not, and id 5, this view, is checked. These ids are
 * what _navdrawer_navigationitemselected switches on.
 */
public static String  _buildnavigationmenu() throws Exception{
anywheresoftware.b4a.object.XmlLayoutBuilder _xmllayoutbuilder = null;
try { 
_xmllayoutbuilder = new anywheresoftware.b4a.object.XmlLayoutBuilder();
mostCurrent._navdrawer.InitDrawerToggle();
mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA,"navheaderlayout",mostCurrent._navdrawer.getDefaultHeaderHeight());
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (1),(int) (0),(int) (0),BA.ObjectToCharSequence("Home"),_xmllayoutbuilder.GetDrawable("ic_home_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (1),(int) (1),BA.ObjectToCharSequence("Neighbouring view"),_xmllayoutbuilder.GetDrawable("ic_nbr_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (2),(int) (2),BA.ObjectToCharSequence("Time view"),_xmllayoutbuilder.GetDrawable("ic_time_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (3),(int) (3),BA.ObjectToCharSequence("Drive view"),_xmllayoutbuilder.GetDrawable("ic_drive_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (4),(int) (4),BA.ObjectToCharSequence("Map view"),_xmllayoutbuilder.GetDrawable("ic_map_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (5),(int) (5),BA.ObjectToCharSequence("Stats view"),_xmllayoutbuilder.GetDrawable("ic_stats_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (6),(int) (6),BA.ObjectToCharSequence("Settings"),_xmllayoutbuilder.GetDrawable("ic_config_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (7),(int) (7),BA.ObjectToCharSequence("About"),_xmllayoutbuilder.GetDrawable("ic_about_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (8),(int) (8),BA.ObjectToCharSequence("Exit"),_xmllayoutbuilder.GetDrawable("ic_exit_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (3),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().FindItem((int) (5)).setChecked(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("119005461",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Rejects a missing fix, parses MCC and MNC, converts the range to metres and sends the query,
 * then starts the cooldown.
 */
public static String  _button_click() throws Exception{
String[] _ms = null;
int _mcc = 0;
int _mnc = 0;
int _mts = 0;
double _tts = 0;
// A sum of zero counts as no fix; both values stay 0 until _flp_locationchanged has run.
if (_lastlat+_lastlng==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("No GPS position available"),anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Skips the prefix and the space after it, removes the _ mask placeholders and splits on the
// colon; for example, [MCC:MNC]: 222:001 yields 222 and 001. The colon inside the prefix is cut
// off before the split, so it never counts.
_ms = anywheresoftware.b4a.keywords.Common.Regex.Split(":",mostCurrent._met.getText().substring((int) ((_my_mccmnc_pref.length()+1))).replace("_",""));
// Any count of parts other than two is rejected before parsing.
if (_ms.length!=2) { 
mostCurrent._met.ShowError("Invalid MCC:MNC");
return "";
 };
// Parsed as a double and then truncated, so 001 becomes 1.
_mcc = (int) (Double.parseDouble(_ms[(int) (0)]));
_mnc = (int) (Double.parseDouble(_ms[(int) (1)]));
anywheresoftware.b4a.keywords.Common.ProgressDialogShow(mostCurrent.activityBA,BA.ObjectToCharSequence("Waiting for response ..."));
// range in metres
if (mostCurrent._starter._appconfig.Metrics==0) { 
// Metric labels: 1km becomes 1000m and then 1000, 5km becomes 5000, and 100m becomes 100.
_mts = (int) (Double.parseDouble(mostCurrent._rangespinner.getSelectedItem().replace("k","000").replace("m","")));
 }else {
_tts = Double.parseDouble(mostCurrent._rangespinner.getSelectedItem().replace("mi",""));
// Miles: the label value times 1000, divided by the starter's miles_km factor, then rounded.
_mts = (int) (anywheresoftware.b4a.keywords.Common.Round(((_tts*1000)/mostCurrent._starter._miles_km)));
 };
// The query carries MCC, MNC, LAT, LNG and RNG, with RNG in metres.
mostCurrent._globals._sendstats(mostCurrent.activityBA,"MCC="+BA.NumberToString(_mcc)+"&MNC="+BA.NumberToString(_mnc)+"&LAT="+BA.NumberToString(_lastlat)+"&LNG="+BA.NumberToString(_lastlng)+"&RNG="+BA.NumberToString(_mts));
// Writes the header now; _callbackstats appends the answer below it. MNC is padded to three
// digits, and coordinates show up to five decimals.
mostCurrent._resultlabel.setText(BA.ObjectToCharSequence(" Execution started at "+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+" "+anywheresoftware.b4a.keywords.Common.DateTime.Time(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"\n Your [LAT,LNG] is: ["+anywheresoftware.b4a.keywords.Common.NumberFormat(_lastlat,(int) (0),(int) (5))+","+anywheresoftware.b4a.keywords.Common.NumberFormat(_lastlng,(int) (0),(int) (5))+"]\n Statistics for MCC: "+BA.NumberToString(_mcc)+" and MNC: "+anywheresoftware.b4a.keywords.Common.NumberFormat(_mnc,(int) (3),(int) (0))+"\n\n"));
// The time stamp and the running timer start the cooldown, and _stmr_tick re-enables the button
// once refresh_seconds have passed.
mostCurrent._starter._last_time=anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_stmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static String  _callbackip(String _ip) throws Exception{
mostCurrent._iplabel.setText(BA.ObjectToCharSequence("Public IP Address: "+_ip));
return "";
}
/**
 * Hides the progress dialog and appends one block to the result label. A line is left out when its
 * field is empty or not positive, and the block needs at least one of country, operator or update
 * date; otherwise the no-data message is appended. The label and panel heights are then recomputed
 * so that the scroll view can reach the new text.
 */
public static String  _callbackstats(globals._statdata _sd) throws Exception{
String _out = "";
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
try { 
_out = "";
if ((_sd.COUNTRY+_sd.OPERATOR+_sd.UPDATED).equals("") == false) { 
if ((_sd.COUNTRY).equals("") == false) { 
_out = _out+" Country [MCC]: "+_sd.COUNTRY+"\n";};
if ((_sd.OPERATOR).equals("") == false) { 
_out = _out+" Operator [MNC]: "+_sd.OPERATOR+"\n";};
if ((_sd.UPDATED).equals("") == false) { 
// Database totals and neighbourhood counts appear only when an update date is present.
_out = _out+" Database Update: "+_sd.UPDATED+"\n";
_out = _out+" Database distinct AREAs: "+BA.NumberToString(_sd.AREAS)+"\n";
_out = _out+" Database distinct CIDs: "+BA.NumberToString(_sd.TOTAL)+"\n";
_out = _out+" Neighbouring total AREAs [<="+mostCurrent._rangespinner.getSelectedItem()+"]: "+BA.NumberToString(_sd.NAREA)+"\n";
_out = _out+" Neighbouring total CIDs [<="+mostCurrent._rangespinner.getSelectedItem()+"]: "+BA.NumberToString(_sd.CELLS)+"\n";
// Sample counts and distances appear only when at least one cell lies within range.
if (_sd.CELLS>0) { 
_out = _out+" Neighbouring 3G/4G CIDs [<="+mostCurrent._rangespinner.getSelectedItem()+"]: "+BA.NumberToString(_sd.BIGCID)+"\n";
_out = _out+" Minimum CID Samples: "+BA.NumberToString(_sd.MINS)+"\n";
_out = _out+" Maximum CID Samples: "+BA.NumberToString(_sd.MAXS)+"\n";
_out = _out+" Average CID Samples: "+BA.NumberToString(_sd.AVGS)+"\n";
if (_sd.CLOSEST>0) { 
_out = _out+" Closest CID Distance: "+mostCurrent._globals._formatdistance(mostCurrent.activityBA,_sd.CLOSEST)+"\n";};
if (_sd.FARTHEST>0) { 
_out = _out+" Farthest CID Distance: "+mostCurrent._globals._formatdistance(mostCurrent.activityBA,_sd.FARTHEST)+"\n";};
if (_sd.AVERAGE>0) { 
_out = _out+" Average CID Distance: "+mostCurrent._globals._formatdistance(mostCurrent.activityBA,_sd.AVERAGE)+"\n";};
 };
// Rounded to three decimals, so 0.12345 becomes 0.123s.
_out = _out+" Execution Time: "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round2(_sd.EXECTIME,(int) (3)))+"s\n";
 };
 };
if ((_out).equals("")) { 
_out = " *** NO DATA FOUND OR SERVER BUSY *** ";};
mostCurrent._resultlabel.setText(BA.ObjectToCharSequence(mostCurrent._resultlabel.getText()+_out+"\n"));
mostCurrent._resultlabel.setHeight(new StringUtils().MeasureMultilineTextHeight(mostCurrent._resultlabel.getObject(),BA.ObjectToCharSequence(mostCurrent._resultlabel.getText())));
mostCurrent._panel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50))+mostCurrent._met.getHeight()+mostCurrent._radiuslabel.getHeight()+mostCurrent._rangespinner.getHeight()+mostCurrent._button.getHeight()+mostCurrent._resultlabel.getHeight());
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.LogImpl("118808869",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _flp_connectionfailed(int _connectionresult) throws Exception{
// Result code 7 selects case 0, which shows a retry toast and connects again; any other code only
// shows a failure toast.
switch (BA.switchObjectToInt(_connectionresult,7)) {
case 0: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("NETWORK ERROR"+anywheresoftware.b4a.keywords.Common.CRLF+"RETRYING ..."),anywheresoftware.b4a.keywords.Common.False);
mostCurrent._locationprovider.Connect();
 break;
default: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CONNECTION FAILED"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
/**
 * After connecting, asks for updates every second (TicksPerSecond) and only after a move of at
 * least 1 metre, with priority value 100.
 */
public static String  _flp_connectionsuccess() throws Exception{
LocationRequest _lr = null;
_lr = new LocationRequest();
_lr.Initialize();
_lr.SetInterval(anywheresoftware.b4a.keywords.Common.DateTime.TicksPerSecond);
_lr.SetPriority((int) (100));
_lr.SetSmallestDisplacement((float) (1));
mostCurrent._locationprovider.RequestLocationUpdates(_lr.getObject());
return "";
}
public static String  _flp_connectionsuspended(int _cause) throws Exception{
// Cause 2 shows NETWORK LOST, cause 1 shows SERVICE DISCONNECTED, and anything else shows a
// generic message; no reconnect is attempted here.
switch (BA.switchObjectToInt(_cause,2,1)) {
case 0: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("NETWORK LOST"),anywheresoftware.b4a.keywords.Common.False);
 break;
case 1: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("SERVICE DISCONNECTED"),anywheresoftware.b4a.keywords.Common.False);
 break;
default: 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("CONNECTION SUSPENDED"),anywheresoftware.b4a.keywords.Common.False);
 break;
}
;
return "";
}
/**
 * Each fix hides the waiting dialog opened by _activity_resume and stores the coordinates that
 * _button_click sends.
 */
public static String  _flp_locationchanged(anywheresoftware.b4a.gps.LocationWrapper _currentlocation) throws Exception{
anywheresoftware.b4a.keywords.Common.ProgressDialogHide();
_lastlat = _currentlocation.getLatitude();
_lastlng = _currentlocation.getLongitude();
return "";
}
/**
 * Opens a server socket on port 0 only to read the local address, then closes it.
 */
public static String _getlocalip() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper _ss = null;
String _hostname = "";
_ss = new anywheresoftware.b4a.objects.SocketWrapper.ServerSocketWrapper();
_ss.Initialize(processBA,(int) (0),"");
_hostname = _ss.GetMyIP();
_ss.Close();
return _hostname;
}
/**
 * Creates fresh wrappers for this instance and resets the fix and the prefix; it is raised before
 * _activity_create, which uses them.
 */
public static String  _globals() throws Exception{
mostCurrent._adview = new AdViewWrapper();
mostCurrent._navdrawer = new de.amberhome.objects.NavigationDrawerWrapper();
mostCurrent._toolbar = new de.amberhome.objects.appcompat.ACToolbarLightWrapper();
mostCurrent._signallistener = new SL();
mostCurrent._locationprovider = new uk.co.martinpearman.b4a.fusedlocationprovider.FusedLocationProviderWrapper();
_lastlat = 0;
_lastlng = 0;
mostCurrent._scrollview = new anywheresoftware.b4a.objects.ScrollViewWrapper();
mostCurrent._panel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._radiuslabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._rangespinner = new anywheresoftware.b4a.objects.SpinnerWrapper();
mostCurrent._button = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._resultlabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._met = new flm.b4a.maskededittext.MaskedEditTextWrapper();
mostCurrent._my_mccmnc_pref = "";
mostCurrent._iplabel = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._localiplabel = new anywheresoftware.b4a.objects.LabelWrapper();
return "";
}
/**
 * Tells the help screen its tab title and page through its fields, then starts it.
 */
public static String  _hlp_click() throws Exception{
mostCurrent._acthelp._help_tab = "Help for Stats activity";
mostCurrent._acthelp._help_url = "stats.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._acthelp.getObject()));
return "";
}
/**
 * Toggles the drawer, then shows the about dialog.
 */
public static String  _imglogo_click() throws Exception{
_toolbar_navigationitemclick();
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
return "";
}
/**
 * Hands loading of the banner to _loadadwithconsent in globals.
 */
public static String  _loadadscallback() throws Exception{
mostCurrent._globals._loadadwithconsent(mostCurrent.activityBA,mostCurrent._adview);
return "";
}
/**
 * Only validates the field and sends nothing. A part count other than two, or an MCC below 100,
 * shows the error; for example, 099:001 fails and 222:001 passes.
 */
public static String  _met_enterpressed() throws Exception{
String[] _ms = null;
_ms = anywheresoftware.b4a.keywords.Common.Regex.Split(":",mostCurrent._met.getText().substring((int) ((_my_mccmnc_pref.length()+1))).replace("_",""));
if (_ms.length!=2 || (double)(Double.parseDouble(_ms[(int) (0)]))<100) { 
mostCurrent._met.ShowError("Invalid MCC:MNC");
 };
return "";
}
/**
 * Closes the drawer, then maps ids 0, 1, 2, 3, 4, 6, 7 and 8 to cases 0 to 7. Id 5, this view,
 * falls to default, so the screen stays. Each navigation case finishes this activity before
 * starting its target.
 */
public static String  _navdrawer_navigationitemselected(de.amberhome.objects.appcompat.ACMenuItemWrapper _item,int _position) throws Exception{
mostCurrent._navdrawer.CloseDrawer();
switch (BA.switchObjectToInt(_item.getId(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (6),(int) (7),(int) (8))) {
case 0: 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 break;
case 1: 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actnbr.getObject()));
 break;
case 2: 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._acttime.getObject()));
 break;
case 3: 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actdrive.getObject()));
 break;
case 4: 
mostCurrent._activity.Finish();
// MapType 0 starts actgoogle; any other value starts actosm.
if (mostCurrent._starter._appconfig.MapType==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actgoogle.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actosm.getObject()));
 };
 break;
case 5: 
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._actconfig.getObject()));
 break;
case 6: 
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
 break;
case 7: 
// Exit sets the request flag in the starter before finishing.
mostCurrent._starter._exitrequested = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 break;
default:
 break;
}
;
return "";
}
/**
 * The milliseconds since the last query decide the state. Once refresh_seconds have passed, the
 * timer stops and the button reads Execute; before that the button stays disabled and shows a
 * countdown. For example, refresh 30 with 12,400 ms elapsed shows Next Stat in 18s (30 - 12.4 =
 * 17.6, rounded).
 */
public static String  _stmr_tick() throws Exception{
long _ts = 0L;
_ts = (long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()-mostCurrent._starter._last_time);
if (_ts>=mostCurrent._starter._refresh_seconds*1000L) { 
_stmr.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button.setText(BA.ObjectToCharSequence("Execute"));
 }else {
_stmr.setEnabled(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._button.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._button.setText(BA.ObjectToCharSequence("Next Stat in "+BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._starter._refresh_seconds-_ts/(double)1000))+"s"));
 };
return "";
}
/**
 * Opens the drawer when it is closed and closes it when it is open.
 */
public static String  _toolbar_navigationitemclick() throws Exception{
if (mostCurrent._navdrawer.IsDrawerOpen()) { 
mostCurrent._navdrawer.CloseDrawer();
 }else {
mostCurrent._navdrawer.OpenDrawer();
 };
return "";
}
/**
 * Applies the starter's theme when it is nonzero; 0 leaves the current theme unchanged.
 */
public void _onCreate() {
    if (starter._theme_value != 0)
        setTheme(starter._theme_value);
}
}
