/*
 * Shows a scrollable table of the current mobile cell (network type, operator, HNI, area code,
 * cell id and signal values), refreshed from signal-listener callbacks, and can speak changes
 * through text-to-speech. The Android lifecycle methods hand control to the BA runtime, which
 * raises events by name; those events land in the static underscore methods further down, such as
 * _activity_create, _activity_resume and _psl_oncelllocationchanged. All of those handlers reach
 * the screen's objects through the static mostCurrent, so they depend on an instance being
 * current. Data flows from the listener callbacks into _ld and _sd, then into _setvalues, which
 * picks a row layout for the network kind and fills the label and value arrays. Listening starts
 * only in resume, either directly or after the speech engine reports ready, and stops in pause.
 */
package it.lordelix.signalfinder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.obejcts.TTS;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import it.lordelix.signallistener.SL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

public class actdrive extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance the static handlers work on. Set in onCreate and onResume and cleared in onPause,
	 * so code that runs between a pause and the next resume finds it null.
	 */
	public static actdrive mostCurrent;
	/**
	 * Set once WaitForLayout has seen a non-zero layout width. Each onCreate resets it so the poll
	 * runs again for the new instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create of this process has been raised. It is passed to that
	 * event as the firstTime flag and cleared right after.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
    ActivityWrapper _activity;
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Instance that paused without finishing. The next onCreate finishes it if it is not the new
     * instance. The weak reference does not keep that activity from being collected.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Runtime object shared by the whole process, created by the first onCreate and kept for later
     * instances. Almost every handler raises events or hooks through it.
     */
    public static BA processBA;
    /**
     * Per-instance runtime bound to this activity and its layout. It stays null from onCreate
     * until afterFirstLayout, and onResume relies on that to tell a first creation from a plain
     * resume.
     */
    BA activityBA;
    /**
     * Root view installed by onCreate. WaitForLayout polls its measured size before anything is
     * built on it.
     */
    BALayout layout;
	public Common __c = null;
	public AdViewWrapper  _adview = null;
	/**
	 * Last raw signal string handled. _psl_onsignalstrengthschanged skips the redraw when a new
	 * string equals it, and _activity_resume clears it so the first reading after a resume always
	 * redraws.
	 */
	public static String _cur_ss = "";
	/**
	 * Last "CID|LAC|PSC" key handled. It plays the same role for cell-location callbacks that
	 * _cur_ss plays for signal callbacks.
	 */
	public static String _cur_cl = "";
	/**
	 * Row count, set to 14 in _globals. It sizes both label arrays and bounds the loops in
	 * _activity_create, while _setvalues addresses rows 0 through 13 directly.
	 */
	public static int _drv_val = 0;
	/**
	 * Base text size for every row. The configured DrvSize adds twice its value to it.
	 */
	public static int _basetextsize = 0;
	/**
	 * Last network type spoken. Together with _lastlac and _lastcid it keeps speech to one
	 * announcement per change.
	 */
	public static String _lastnettype = "";
	public static String _lastlac = "";
	public static String _lastcid = "";
	/**
	 * True only after _spk_ready saw a successful start and an accepted English language. Each
	 * announcement in the cell callback checks it.
	 */
	public static boolean _ttsready = false;
	public NavigationDrawerWrapper _navdrawer = null;
	public ACToolbarLightWrapper _toolbar = null;
	public SL _sl = null;
	public TTS _tts = null;
	public ScrollViewWrapper _svdrv = null;
	public PanelWrapper _pnldrv = null;
	/**
	 * Left-hand captions. Index i here and index i of _txtvalue form row i of the table.
	 */
	public LabelWrapper[] _txtlabel = null;
	public LabelWrapper[] _txtvalue = null;
	/**
	 * Latest signal readings, replaced by the listener callbacks and read by _setvalues.
	 */
	public globals._sigdata _sd = null;
	/**
	 * Latest parsed cell location. Its CID, LAC and PSC make the change key and choose the row
	 * layout in _setvalues.
	 */
	public globals._locdata _ld = null;
	public main _mainact = null;
	public globals _globals = null;
	public actnbr _nbract = null;
	public acttime _timeact = null;
	public actgoogle _googleact = null;
	public actosm _osmact = null;
	public actstats _statsact = null;
	public actconfig _configact = null;
	public actnews _newsact = null;
	public acthelp _helpact = null;
	public wgtservice3 _wgt3 = null;
	public starter _starter = null;
	public wgtservice2 _wgt2 = null;
	public wgtservice1 _wgt1 = null;
	public httputils2service _httputils2service = null;
    /**
     * Result of the subExists lookups for the key handlers. Null means not yet looked up; the
     * first key event fills it and later events reuse it.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
	
	/**
	 * Makes this instance current. It creates the process runtime on first use, recording the
	 * display density, or else finishes an older instance that paused without finishing. It then
	 * installs an empty layout and defers all create and resume events until the first layout
	 * pass.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mostCurrent = this;
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actdrive");
            processBA.loadHtSubs(this.getClass());
			float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
			BALayout.setDeviceScale(deviceScale);
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actdrive).");
				p.finish();
			}
		}
        // Stays marked paused until afterFirstLayout raises activity_resume, so nothing treats the
        // activity as running before its views exist.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
		// Drops the shared link to the old activity runtime. afterFirstLayout points it at the new
		// one.
		processBA.sharedProcessBA.activityBA = null;
		layout = new BALayout(this);
		setContentView(layout);
		// Reset so that WaitForLayout does its work again for this instance.
		afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // When this returns true the layout poll is posted here with a 5 ms delay. The same
        // runnable is also handed to the helper.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
		    BA.handler.postDelayed(wl, 5);

	}
	/**
	 * Polls every 5 ms until the current instance's layout has a non-zero width, then calls
	 * afterFirstLayout exactly once. It stops quietly when that already happened or when no
	 * instance is current.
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
			// Copies the measured height and width into the layout params, replacing whatever they
			// held before the views are built.
			mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
			mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
			afterFirstLayout = true;
			mostCurrent.afterFirstLayout();
		}
	}
	/**
	 * Builds the per-activity runtime and then raises, in order, the globals event,
	 * activity_create with isFirst, and activity_resume. Finally it asks for the options menu to
	 * be rebuilt.
	 */
	private void afterFirstLayout() {
        // Another instance may have become current while the poll was waiting, in which case this
        // one builds nothing.
        if (this != mostCurrent)
			return;
		activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actdrive");
        
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // Only in shell mode: SHELL is raised on the first create, then CREATE with both runtimes
        // and the wrapper, and the wrapper is rebound afterwards.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
		    processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.actdrive", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Process globals come first, then this activity's _globals, because _activity_create uses
        // the drawer, labels and listener objects that _globals creates.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actdrive) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// mostCurrent may have moved to another instance while the create handler ran. In that
		// case resume is not raised for this one.
		if (this != mostCurrent)
			return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actdrive) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // invalidateOptionsMenu is called by reflection on API 11 and later, so the Help item
        // added during create appears in the menu. A failure only prints the stack trace.
        if (android.os.Build.VERSION.SDK_INT >= 11) {
             try {
                 android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
             } catch (Exception e) {
            	 e.printStackTrace();
           }
        }
    }
	/**
	 * Collects menu items in the order they are added, for onCreateOptionsMenu to turn into real
	 * entries. The list is created on first use, so it stays null when nothing was added.
	 */
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	public boolean onCreateOptionsMenu(android.view.Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The home button is enabled only when an actionbarhomeclick handler exists.
            // Reflection errors are printed and otherwise ignored.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true takes over menu creation completely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
		// Returning false shows no menu when no items were collected.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			android.view.MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // Value 1 is MenuItem.SHOW_AS_ACTION_IF_ROOM, so items flagged addToBar
				        // appear in the bar when there is space.
				        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Event names are lowercased before "_click" is appended. The Help item added with
			// "HLP" in _activity_create therefore raises hlp_click, which _hlp_click handles.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}	
 @Override
 public boolean onOptionsItemSelected(android.view.MenuItem item) {
    // The toolbar home button raises actionbarhomeclick. Other items go to super, and their own
    // click listeners raise their events.
    if (item.getItemId() == android.R.id.home) {
        processBA.raiseEvent(null, "activity_actionbarhomeclick");
        return true;
    }
    else
        return super.onOptionsItemSelected(item); 
}
@Override
 public boolean onPrepareOptionsMenu(android.view.Menu menu) {
    super.onPrepareOptionsMenu(menu);
    processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
    // Always returns true, so the menu is always shown.
    return true;
    
 }
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       // Raised only when a handler exists, with the new focus state.
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
   }
	/**
	 * Raises "<event>_click" with the item title as the sender and always reports the click as
	 * handled.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		public boolean onMenuItemClick(MenuItem item) {
			processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    /**
     * Returns the class object, the same kind of value this file passes to StartActivity to open
     * other screens.
     */
    public static Class<?> getObject() {
		return actdrive.class;
	}
	@Override
  public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
    // A hook returning true consumes the key before any handler is looked up.
    if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
        return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
		    // With a keypress handler, the back key on API 18 and later is posted to run after
		    // this callback and is consumed at once. Any other key is handled synchronously and
		    // consumed only when HandleKeyDelayed reports so.
		    if (keyCode == KeyEvent.KEYCODE_BACK && android.os.Build.VERSION.SDK_INT >= 18) {
                HandleKeyDelayed hk = new HandleKeyDelayed();
                hk.kc = keyCode;
                BA.handler.post(hk);
                return true;
            }
            else {
                if (new HandleKeyDelayed().runDirectly(keyCode))
                    return true;
            }
		}
		// Reached when no keypress handler exists or the handler declined a key other than back.
		return super.onKeyDown(keyCode, event);	
	}
    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			// A null result from the handler counts as consumed, just like true.
			if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }
	@Override
	public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent calls return it instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Only the current, fully created instance does the pause work. A stale or half-created
        // instance returns here.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        // isFinishing tells whether the user is closing the screen, and activity_pause receives
        // that same flag.
        BA.LogInfo("** Activity (actdrive) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        }
        processBA.setActivityPaused(true);
        // Cleared after activity_pause, so the static handlers still reach this instance while
        // they release resources.
        mostCurrent = null;
        // An instance that is not finishing is remembered so the next onCreate can finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}

	@Override
	public void onDestroy() {
        super.onDestroy();
		// Dropped so a later onCreate has no old instance to finish.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        // Registers this instance as current again before the deferred resume message checks it.
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // The resume event is posted so it runs after onResume returns. During the first creation,
        // afterFirstLayout raises it instead.
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds its activity weakly and does nothing if another instance became current, or if a pause
     * cleared mostCurrent, before the message ran.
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
            BA.LogInfo("** Activity (actdrive) Resume **");
		    if (mostCurrent != null)
		        processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode, 
	      android.content.Intent data) {
		// Passes the result to the runtime first. The hook then receives only the request and
		// result codes.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
	/**
	 * Raises "globals", which runs _globals below and creates all the per-screen objects.
	 */
	private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
	}
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        // Raises one permissionresult event per permission, with granted true when the result is 0
        // (PackageManager.PERMISSION_GRANTED). Two permissions in one request give two events.
        for (int i = 0;i < permissions.length;i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, res);
        }
            
    }

public static void initializeProcessGlobals() {
             try {
                // Calls initializeProcessGlobals on the main class by reflection. Any failure is
                // rethrown unchecked, which aborts the create.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
    }

/**
 * Builds the screen top to bottom: drawer, toolbar, Help item, optional banner, scroll view, and
 * 14 measured rows. It then initialises the listener but does not start it; listening begins in
 * _activity_resume.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
int _tmp = 0;
StringUtils _s1 = null;
int _h = 0;
int _top = 0;
// The last spoken values are seeded with _unk_val, so an unknown first reading is not announced.
mostCurrent._lastnettype = mostCurrent._starter._unk_val;
mostCurrent._lastlac = mostCurrent._starter._unk_val;
mostCurrent._lastcid = mostCurrent._starter._unk_val;
// The drawer receives the activity's own view group as its content, before the toolbar layout is
// loaded into the activity.
mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA,"NavDrawer",(anywheresoftware.b4a.objects.PanelWrapper)(anywheresoftware.b4a.AbsObjectWrapper.ConvertToWrapper(new anywheresoftware.b4a.objects.PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),mostCurrent._navdrawer.getDefaultDrawerWidth(),mostCurrent._navdrawer.GRAVITY_START);
// _toolbar is used right after this line for its subtitle and menu listener, and later for its
// height.
mostCurrent._activity.LoadLayout("acttoolbar",mostCurrent.activityBA);
_builddrawermenu();
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Drive view"));
mostCurrent._toolbar.InitMenuListener();
// Help is added as a bar item with an icon from the assets folder. Its "HLP" event name ends up in
// _hlp_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"),"HLP",anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png").getObject(),anywheresoftware.b4a.keywords.Common.True);
try {
// The banner is added only when _clickexpired returns true and the banner height is positive.
// Otherwise _tmp stays 0 and the scroll view reaches the bottom. Any exception is logged and the
// screen continues without an ad.
if (mostCurrent._globals._clickexpired(mostCurrent.activityBA)) { 
_tmp = mostCurrent._globals._getsmallbannerheight(mostCurrent.activityBA);
if (_tmp>0) { 
mostCurrent._adview.Initialize2(mostCurrent.activityBA,"bAds",mostCurrent._starter._ads_pub,mostCurrent._adview.SIZE_BANNER);
mostCurrent._adview.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
// the banner sits at the bottom, below the scroll view
mostCurrent._activity.AddView((android.view.View)(mostCurrent._adview.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-_tmp),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),_tmp);
_loadadscallback();
 };
 };
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.LogImpl("17667741",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
mostCurrent._svdrv.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view fills the space between the toolbar and the banner. For example, with a screen
// 1920 high, a toolbar of 168 and a banner of 150, the banner starts at 1770 and the scroll view
// is 1602 high from 168.
mostCurrent._activity.AddView((android.view.View)(mostCurrent._svdrv.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-(_tmp+mostCurrent._toolbar.getHeight())));
mostCurrent._pnldrv.Initialize(mostCurrent.activityBA,"");
// From here on _pnldrv is the scroll view's inner panel, so the rows added to it scroll.
mostCurrent._pnldrv = mostCurrent._svdrv.getPanel();
{
final int step = 1;
final int limit = (int) (_drv_val-1);
// Counts i from 0 to _drv_val-1. Every label uses the same size, for example 20 + 3*2 = 26 when
// DrvSize is 3.
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
mostCurrent._txtlabel[i].Initialize(mostCurrent.activityBA,"");
mostCurrent._txtlabel[i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent._txtlabel[i].setTextSize((float) (_basetextsize+(mostCurrent._starter._appconfig.DrvSize*2)));
mostCurrent._txtvalue[i].Initialize(mostCurrent.activityBA,"");
mostCurrent._txtvalue[i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent._txtvalue[i].setTextSize((float) (_basetextsize+(mostCurrent._starter._appconfig.DrvSize*2)));
 }
};
// the first label is added temporarily to measure one text row
mostCurrent._pnldrv.AddView((android.view.View)(mostCurrent._txtlabel[(int) (0)].getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
_s1 = new StringUtils();
_h = 0;
// Height of one text line at the chosen size, which becomes the height of every row.
_h = _s1.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent._txtlabel[(int) (0)].getObject()),BA.ObjectToCharSequence("0"));
// Removes the measuring label so the real layout loop can add every row cleanly.
mostCurrent._pnldrv.RemoveAllViews();
_top = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
mostCurrent._pnldrv.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent(100,mostCurrent.activityBA));
// The inner panel is a 10 dip top margin plus 14 rows high. With 60-pixel rows that is the margin
// plus 840 pixels.
mostCurrent._pnldrv.setHeight((int) (_top+(_drv_val*_h)));
{
final int step = 1;
final int limit = (int) (_drv_val-1);
for (int i = (int) (0); (step > 0 && i <= limit) || (step < 0 && i >= limit); i = ((int)(0 + i + step))) {
mostCurrent._txtlabel[i].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[i].setText(BA.ObjectToCharSequence(""));
// The caption spans from 15 dip to 45% of the width, and the value from there to 15 dip before the
// right edge. At width 1080 with 15 dip = 45 px, the caption is at x 45 with width 441 and the
// value at x 486 with width 549.
mostCurrent._pnldrv.AddView((android.view.View)(mostCurrent._txtlabel[i].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_top+(_h*i)),(int) (mostCurrent._pnldrv.getWidth()*0.45-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_h);
mostCurrent._pnldrv.AddView((android.view.View)(mostCurrent._txtvalue[i].getObject()),(int) (mostCurrent._pnldrv.getWidth()*0.45),(int) (_top+(_h*i)),(int) (mostCurrent._pnldrv.getWidth()*0.55-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_h);
 }
};
// Rows 0 to 2 keep these captions for good. Rows 3 to 13 get their captions from _setvalues.
mostCurrent._txtlabel[(int) (0)].setText(BA.ObjectToCharSequence("NET:"));
mostCurrent._txtlabel[(int) (1)].setText(BA.ObjectToCharSequence("OPN:"));
mostCurrent._txtlabel[(int) (2)].setText(BA.ObjectToCharSequence("HNI:"));
// The "PSL" prefix routes the listener's callbacks to _psl_oncelllocationchanged and
// _psl_onsignalstrengthschanged.
mostCurrent._sl.Initialize(processBA,"PSL",anywheresoftware.b4a.keywords.Common.False);
return "";
}
public static boolean  _activity_keypress(int _keycode) throws Exception{
// An open drawer on either side takes the back key first, and the event is consumed. Otherwise
// back finishes this activity and starts main, and any other key is left to the system.
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK && (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START) || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END))) { 
mostCurrent._navdrawer.CloseDrawers();
return anywheresoftware.b4a.keywords.Common.True;
 }
if (_keycode!=anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
return false;};
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._mainact.getObject()));
// Returning false here makes HandleKeyDelayed also call finish() and report the back key as
// consumed.
return false;
}
/**
 * Releases what _activity_resume acquires: wake locks, the listener and the speech engine, and it
 * pauses the banner if one exists. Resume starts speech again only when a speak option is set.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
mostCurrent._globals._releasewakelocks(mostCurrent.activityBA);
mostCurrent._sl.stopListeningForEvent();
mostCurrent._tts.Release();
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Pause();};
return "";
}
/**
 * Clears the change keys so the next callbacks redraw, applies the configured orientation, and
 * takes wake locks. It then either starts speech, with listening deferred to _spk_ready, or starts
 * listening directly.
 */
public static String  _activity_resume() throws Exception{
anywheresoftware.b4a.phone.Phone _p = null;
mostCurrent._cur_ss = "";
mostCurrent._cur_cl = "";
_p = new anywheresoftware.b4a.phone.Phone();
// The stored orientation is shifted down by one, so a config value of 1 is passed as 0.
_p.SetScreenOrientation(processBA,(int) (mostCurrent._starter._appconfig.ScreenOrientation-1));
mostCurrent._globals._acquirewakelocks(mostCurrent.activityBA);
// when speech is enabled, listening starts once TTS is ready (SPK_Ready)
if (mostCurrent._starter._appconfig.SpkNET || mostCurrent._starter._appconfig.SpkLAC || mostCurrent._starter._appconfig.SpkCID) { 
// Cleared before the speech engine starts, so no announcement is made until SPK_Ready confirms it.
_ttsready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._tts.Initialize(processBA,"SPK");
 }else {
// Both flags are added into one mask so that cell-location and signal-strength callbacks both
// arrive.
mostCurrent._sl.startListeningForEvent(mostCurrent._sl.LISTEN_CELL_LOCATION+mostCurrent._sl.LISTEN_SIGNAL_STRENGTHS);
 };
if (mostCurrent._adview.IsInitialized()) { 
mostCurrent._adview.Resume();};
return "";
}
/**
 * Records the click time in LastClk, removes the banner and stretches the scroll view down to the
 * bottom of the screen. Errors are logged and ignored.
 */
public static String  _removeadandresize() throws Exception{
try {
mostCurrent._starter._appconfig.LastClk = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
mostCurrent._adview.RemoveView();
mostCurrent._svdrv.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent(100,mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.LogImpl("17929862", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Both banner screen events lead to the same removal and resize.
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
 * Builds three groups: group 1 holds Home, group 2 holds the views and Settings, and group 3 holds
 * About and Exit. Item ids run 0 to 8 in that order and are matched in
 * _navdrawer_navigationitemselected.
 */
public static String  _builddrawermenu() throws Exception{
XmlLayoutBuilder _xlb = null;
try {
_xlb = new XmlLayoutBuilder();
mostCurrent._navdrawer.InitDrawerToggle();
mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA,"navheaderlayout",mostCurrent._navdrawer.getDefaultHeaderHeight());
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (1),(int) (0),(int) (0),BA.ObjectToCharSequence("Home"),_xlb.GetDrawable("ic_home_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (1),(int) (1),BA.ObjectToCharSequence("Neighbouring view"),_xlb.GetDrawable("ic_nbr_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (2),(int) (2),BA.ObjectToCharSequence("Time view"),_xlb.GetDrawable("ic_time_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (3),(int) (3),BA.ObjectToCharSequence("Drive view"),_xlb.GetDrawable("ic_drive_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (4),(int) (4),BA.ObjectToCharSequence("Map view"),_xlb.GetDrawable("ic_map_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (5),(int) (5),BA.ObjectToCharSequence("Stats view"),_xlb.GetDrawable("ic_stats_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (6),(int) (6),BA.ObjectToCharSequence("Settings"),_xlb.GetDrawable("ic_config_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (7),(int) (7),BA.ObjectToCharSequence("About"),_xlb.GetDrawable("ic_about_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (8),(int) (8),BA.ObjectToCharSequence("Exit"),_xlb.GetDrawable("ic_exit_black_24dp"));
// Groups 1 and 2 are checkable with a single choice. Group 3 is not checkable, so About and Exit
// never stay highlighted.
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (3),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
// Id 3 is Drive view, marked as the current screen.
mostCurrent._navdrawer.getNavigationView().getMenu().FindItem((int) (3)).setChecked(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e) {
			processBA.setLastException(e);Common.LogImpl("18585237", BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _globals() throws Exception{
// Recreates every per-screen object for each new instance, so nothing from an earlier instance's
// views is reused.
mostCurrent._adview = new AdViewWrapper();
_drv_val = (int) (14);
_basetextsize = (int) (20);
mostCurrent._lastnettype = "";
mostCurrent._lastlac = "";
mostCurrent._lastcid = "";
mostCurrent._navdrawer = new NavigationDrawerWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._sl = new SL();
mostCurrent._tts = new TTS();
_ttsready = anywheresoftware.b4a.keywords.Common.False;
mostCurrent._svdrv = new ScrollViewWrapper();
mostCurrent._pnldrv = new PanelWrapper();
// The arrays must hold wrappers before _activity_create initialises them by index, so each slot is
// filled here.
mostCurrent._txtlabel = new LabelWrapper[_drv_val];
{
int length = mostCurrent._txtlabel.length;
for (int index = 0;index < length;index++) {
mostCurrent._txtlabel[index] = new LabelWrapper();
}
}
mostCurrent._txtvalue = new LabelWrapper[_drv_val];
{
int length = mostCurrent._txtvalue.length;
for (int index = 0;index < length;index++) {
mostCurrent._txtvalue[index] = new LabelWrapper();
}
}
mostCurrent._sd = new globals._sigdata();
mostCurrent._ld = new globals._locdata();
mostCurrent._cur_ss = "";
mostCurrent._cur_cl = "";
return "";
}
/**
 * Sets the help title and page on the help activity before starting it.
 */
public static String  _hlp_click() throws Exception{
mostCurrent._helpact._help_tab = "Help for Drive activity";
mostCurrent._helpact._help_url = "drive.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._helpact.getObject()));
return "";
}
public static String  _imglogo_click() throws Exception{
// Toggles the drawer, then shows the about dialog.
_toolbar_navigationitemclick();
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
return "";
}
public static String  _loadadscallback() throws Exception{
// The banner is loaded through the consent-aware helper in globals.
mostCurrent._globals._loadadwithconsent(mostCurrent.activityBA,mostCurrent._adview);
return "";
}
public static String  _navdrawer_navigationitemselected(de.amberhome.objects.appcompat.ACMenuItemWrapper _item,int _position) throws Exception{
// The drawer is closed first in every case, including the ignored item.
mostCurrent._navdrawer.CloseDrawer();
// item id 3 is this activity, so it is not handled
switch (BA.switchObjectToInt(_item.getId(),(int) (0),(int) (1),(int) (2),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8))) {
case 0: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._mainact.getObject()));
 break; }
case 1: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._nbract.getObject()));
 break; }
case 2: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._timeact.getObject()));
 break; }
case 3: {
mostCurrent._activity.Finish();
// MapType 0 opens the Google map activity. Any other value opens the OSM one.
if (mostCurrent._starter._appconfig.MapType==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._googleact.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._osmact.getObject()));
 };
 break; }
case 4: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._statsact.getObject()));
 break; }
case 5: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent._configact.getObject()));
 break; }
case 6: {
// About shows a dialog and leaves this screen open.
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
 break; }
case 7: {
// Exit sets the flag in starter, then finishes without starting another screen.
mostCurrent._starter._exitrequested = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._activity.Finish();
 break; }
default: {
 break; }
}
;
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Parses the location string and builds a "CID|LAC|PSC" key, for example "12345|678|90". It
 * returns when the key matches the last one. Otherwise it reloads signal data, redraws, and speaks
 * each enabled field whose displayed text differs from what was last spoken.
 */
public static String  _psl_oncelllocationchanged(String _locinfo) throws Exception{
String _s = "";
mostCurrent._ld = mostCurrent._globals._parselocation(mostCurrent.activityBA,_locinfo);
_s = BA.NumberToString(mostCurrent._ld.CID)+"|"+BA.NumberToString(mostCurrent._ld.LAC)+"|"+BA.NumberToString(mostCurrent._ld.PSC);
if (mostCurrent._cur_cl.equals(_s)) { 
if (true) return "";};
mostCurrent._cur_cl = _s;
// A new cell gets fresh signal data, so _setvalues does not show readings from the previous cell.
mostCurrent._sd = mostCurrent._globals._newsigdata(mostCurrent.activityBA);
_setvalues();
// _setvalues must run first, because speech reads the row texts it wrote. When speech is not ready
// the last value is left alone, so the change is still spoken at a later callback.
if (mostCurrent._starter._appconfig.SpkNET && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._lastnettype.equals(mostCurrent._txtvalue[(int) (0)].getText())) && _ttsready) { 
mostCurrent._lastnettype = mostCurrent._txtvalue[(int) (0)].getText();
mostCurrent._tts.Speak("NETWORK TYPE "+mostCurrent._lastnettype,anywheresoftware.b4a.keywords.Common.False);
 };
// Row 3's caption picks the wording. An empty caption, used in the unknown case, speaks nothing
// but still records the value.
if (mostCurrent._starter._appconfig.SpkLAC && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._lastlac.equals(mostCurrent._txtvalue[(int) (3)].getText())) && _ttsready) { 
mostCurrent._lastlac = mostCurrent._txtvalue[(int) (3)].getText();
if (mostCurrent._txtlabel[(int) (3)].getText().equals("TAC:")) { 
mostCurrent._tts.Speak("TRACKING AREA CODE "+mostCurrent._lastlac,anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._txtlabel[(int) (3)].getText().equals("LAC:")) { 
mostCurrent._tts.Speak("LOCATION AREA CODE "+mostCurrent._lastlac,anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._txtlabel[(int) (3)].getText().equals("NID:")) { 
mostCurrent._tts.Speak("NETWORK ID "+mostCurrent._lastlac,anywheresoftware.b4a.keywords.Common.False);
 };
 };
// Row 4's caption picks between cell id and base-station id in the same way.
if (mostCurrent._starter._appconfig.SpkCID && anywheresoftware.b4a.keywords.Common.Not(mostCurrent._lastcid.equals(mostCurrent._txtvalue[(int) (4)].getText())) && _ttsready) { 
mostCurrent._lastcid = mostCurrent._txtvalue[(int) (4)].getText();
if (mostCurrent._txtlabel[(int) (4)].getText().equals("CID:")) { 
mostCurrent._tts.Speak("CELL ID "+mostCurrent._lastcid,anywheresoftware.b4a.keywords.Common.False);
 }else if(mostCurrent._txtlabel[(int) (4)].getText().equals("BID:")) { 
mostCurrent._tts.Speak("BASESTATION ID "+mostCurrent._lastcid,anywheresoftware.b4a.keywords.Common.False);
 };
 };
return "";
}
/**
 * Redraws only when the raw string changed. In SSMode 1 the listener is restarted after every
 * callback, whether or not the string changed.
 */
public static String  _psl_onsignalstrengthschanged(String _ssinfo) throws Exception{
if (!mostCurrent._cur_ss.equals(_ssinfo)) { 
mostCurrent._cur_ss = _ssinfo;
mostCurrent._sd = mostCurrent._globals._getsignaldata(mostCurrent.activityBA,_ssinfo,mostCurrent._sl);
_setvalues();
 };
if (mostCurrent._starter._appconfig.SSMode==1) { 
_restartlistener();};
return "";
}
public static void  _restartlistener() throws Exception{
// The sub receives null as parent and reads only static fields through it, which Java resolves
// without using the reference.
ResumableSub_RestartListener rsub = new ResumableSub_RestartListener(null);
rsub.resume(processBA, null);
}
// Stops listening, waits for the retry interval, then listens for cell and signal changes again.
public static class ResumableSub_RestartListener extends BA.ResumableSub {
public ResumableSub_RestartListener(it.lordelix.signalfinder.actdrive parent) {
this.parent = parent;
}
it.lordelix.signalfinder.actdrive parent;

/**
 * A small state machine. State 0 stops listening and schedules a sleep; the sleep later calls
 * resume again in state 1, which restarts listening; state -1 ends the loop.
 */
@Override
public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
return;

case 0:
// Set before the work starts, so a call that arrives without a new state ends immediately.
this.state = -1;
parent.mostCurrent._sl.stopListeningForEvent();
// The wait is _retry_seconds; with _retry_seconds 3 the pause is 3000 ms. Listening then resumes
// with the same flags as in activity_resume.
anywheresoftware.b4a.keywords.Common.Sleep(mostCurrent.activityBA,this,(int) (parent.mostCurrent._starter._retry_seconds*1000L));
// Recorded after the sleep is scheduled, so the next call continues at case 1.
this.state = 1;
return;
case 1:
this.state = -1;
parent.mostCurrent._sl.startListeningForEvent(parent.mostCurrent._sl.LISTEN_CELL_LOCATION+parent.mostCurrent._sl.LISTEN_SIGNAL_STRENGTHS);
 break;

            }
        }
    }
}
/**
 * Always fills rows 0 to 2. Rows 3 to 13 get one of four layouts: unknown, LTE or RNC cell for
 * large CIDs, plain LAC/CID, or CDMA/EVDO. Rows a layout does not use are blanked, because labels
 * otherwise keep their old text.
 */
public static String  _setvalues() throws Exception{
// Network data is read again on every redraw.
globals._netdata _netdata = mostCurrent._globals._getnetworkdata(mostCurrent.activityBA);
mostCurrent._txtvalue[(int) (0)].setText(BA.ObjectToCharSequence(_netdata.NET));
// An operator that is blank after trimming is shown as _unk_val.
if (anywheresoftware.b4a.keywords.Common.Not(_netdata.OPN.trim().equals(""))) { 
mostCurrent._txtvalue[(int) (1)].setText(BA.ObjectToCharSequence(_netdata.OPN.trim()));
 }else {
mostCurrent._txtvalue[(int) (1)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 };
if (anywheresoftware.b4a.keywords.Common.Not(_netdata.HNI.trim().equals(""))) { 
mostCurrent._txtvalue[(int) (2)].setText(BA.ObjectToCharSequence(_netdata.HNI.trim()));
 }else {
mostCurrent._txtvalue[(int) (2)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 };
// The cell layouts are used only when both the network type and the formatted CID are known.
// Otherwise the final else runs.
if ((_netdata.NET).equals(mostCurrent._starter._unk_val) == false && (mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.CID,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val) == false) { 
// This is reached only when both the network type and the CID are known. A CID at or above
// _big_cid is split into a low part (CID % divisor) and a high part (CID / divisor, passed through
// _toint). LTE uses _lte_cid as the divisor and other types use _big_cid. With a divisor of
// 256, CID 65793 gives 1 and 257.
if (mostCurrent._ld.CID>=mostCurrent._starter._big_cid) { 
if ((_netdata.NET).equals("LTE")) { 
// LTE cell
mostCurrent._txtlabel[(int) (3)].setText(BA.ObjectToCharSequence("TAC:"));
mostCurrent._txtvalue[(int) (3)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.LAC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (4)].setText(BA.ObjectToCharSequence("CID:"));
mostCurrent._txtvalue[(int) (4)].setText(BA.ObjectToCharSequence(mostCurrent._ld.CID%mostCurrent._starter._lte_cid));
mostCurrent._txtlabel[(int) (5)].setText(BA.ObjectToCharSequence("ENB:"));
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(mostCurrent._globals._toint(mostCurrent.activityBA,mostCurrent._ld.CID/(double)mostCurrent._starter._lte_cid)));
mostCurrent._txtlabel[(int) (6)].setText(BA.ObjectToCharSequence("PCI:"));
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.PSC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence("RSRQ:"));
// Each reading goes through _valuetostring first. If that gives _unk_val the row shows _unk_val,
// otherwise the raw number is shown with its unit.
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSRQ,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSRQ)+" dB"));
 };
mostCurrent._txtlabel[(int) (8)].setText(BA.ObjectToCharSequence("RSSI:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSSI,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
// RSSI is shown with a percentage computed by _percent against 31.
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSSI)+" ("+BA.NumberToString(mostCurrent._globals._percent(mostCurrent.activityBA,mostCurrent._sd.RSSI,(int) (31)))+"%)"));
 };
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence("RSRP:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSRP,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSRP)+" dBm"));
 };
mostCurrent._txtlabel[(int) (10)].setText(BA.ObjectToCharSequence("RSSNR:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSSNR,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
// RSSNR is divided by 10 and rounded, so 124 is shown as 12 dB.
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._sd.RSSNR/(double)10))+" dB"));
 };
mostCurrent._txtlabel[(int) (11)].setText(BA.ObjectToCharSequence("CQI:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.CQI,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(mostCurrent._sd.CQI));
 };
mostCurrent._txtlabel[(int) (12)].setText(BA.ObjectToCharSequence("TA:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.TA,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(mostCurrent._sd.TA));
 };
// The ARFCN row is filled only when _sdk_ver reaches _min_arfcn_api. Otherwise the row is blanked
// so no old text remains.
if (mostCurrent._starter._sdk_ver>=mostCurrent._starter._min_arfcn_api) { 
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence("EARFCN:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.ARFCN,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(mostCurrent._sd.ARFCN));
 };
 }else {
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(""));
 };
 }else {
// cell with RNC and PSC
mostCurrent._txtlabel[(int) (3)].setText(BA.ObjectToCharSequence("LAC:"));
mostCurrent._txtvalue[(int) (3)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.LAC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (4)].setText(BA.ObjectToCharSequence("CID:"));
// Outside LTE the CID is split with _big_cid as the divisor, giving CID and RNC, and this layout
// uses rows 3 to 9.
mostCurrent._txtvalue[(int) (4)].setText(BA.ObjectToCharSequence(mostCurrent._ld.CID%mostCurrent._starter._big_cid));
mostCurrent._txtlabel[(int) (5)].setText(BA.ObjectToCharSequence("RNC:"));
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(mostCurrent._globals._toint(mostCurrent.activityBA,mostCurrent._ld.CID/(double)mostCurrent._starter._big_cid)));
mostCurrent._txtlabel[(int) (6)].setText(BA.ObjectToCharSequence("PSC:"));
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.PSC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence("RSSI:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSSI,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSSI)+" ("+BA.NumberToString(mostCurrent._globals._percent(mostCurrent.activityBA,mostCurrent._sd.RSSI,(int) (31)))+"%)"));
 };
mostCurrent._txtlabel[(int) (8)].setText(BA.ObjectToCharSequence("RSCP:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSCP,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSCP)+" dBm"));
 };
if (mostCurrent._starter._sdk_ver>=mostCurrent._starter._min_arfcn_api) { 
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence("UARFCN:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.ARFCN,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(mostCurrent._sd.ARFCN));
 };
 }else {
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(""));
 };
// Rows 10 to 13 are blanked so values from an earlier LTE layout do not remain.
mostCurrent._txtlabel[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(""));
 }
 }else if (mostCurrent._sd.CDBM==mostCurrent._starter._max_val && mostCurrent._sd.EDBM==mostCurrent._starter._max_val) { 
// no CDMA/EVDO values: plain LAC/CID cell
mostCurrent._txtlabel[(int) (3)].setText(BA.ObjectToCharSequence("LAC:"));
mostCurrent._txtvalue[(int) (3)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.LAC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (4)].setText(BA.ObjectToCharSequence("CID:"));
// The CID is shown whole here, because it is below _big_cid.
mostCurrent._txtvalue[(int) (4)].setText(BA.ObjectToCharSequence(mostCurrent._ld.CID));
mostCurrent._txtlabel[(int) (5)].setText(BA.ObjectToCharSequence("RSSI:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSSI,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSSI)+" ("+BA.NumberToString(mostCurrent._globals._percent(mostCurrent.activityBA,mostCurrent._sd.RSSI,(int) (31)))+"%)"));
 };
mostCurrent._txtlabel[(int) (6)].setText(BA.ObjectToCharSequence("RSCP:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSCP,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSCP)+" dBm"));
 };
if (mostCurrent._starter._sdk_ver>=mostCurrent._starter._min_arfcn_api) { 
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence("ARFCN:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.ARFCN,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._sd.ARFCN));
 };
 }else {
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(""));
 };
// This layout ends at row 7, so rows 8 to 13 are cleared.
mostCurrent._txtlabel[(int) (8)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(""));
 }else {
// CDMA/EVDO cell
mostCurrent._txtlabel[(int) (3)].setText(BA.ObjectToCharSequence("NID:"));
mostCurrent._txtvalue[(int) (3)].setText(BA.ObjectToCharSequence(mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._ld.LAC,anywheresoftware.b4a.keywords.Common.False)));
mostCurrent._txtlabel[(int) (4)].setText(BA.ObjectToCharSequence("BID:"));
mostCurrent._txtvalue[(int) (4)].setText(BA.ObjectToCharSequence(mostCurrent._ld.CID));
mostCurrent._txtlabel[(int) (5)].setText(BA.ObjectToCharSequence("CECIO:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.CECIO,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
// The value is in tenths of dB: divided by 10 and rounded; for example, 190 is shown as 19 dB.
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._sd.CECIO/(double)10))+" dB"));
 };
mostCurrent._txtlabel[(int) (6)].setText(BA.ObjectToCharSequence("CDBM:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.CDBM,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.CDBM)+" dBm"));
 };
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence("EECIO:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.EECIO,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
// EECIO is also in tenths: divided by 10 and rounded.
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent._sd.EECIO/(double)10))+" dB"));
 };
mostCurrent._txtlabel[(int) (8)].setText(BA.ObjectToCharSequence("EDBM:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.EDBM,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.EDBM)+" dBm"));
 };
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence("ESNR:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.ESNR,anywheresoftware.b4a.keywords.Common.False)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
// ESNR is shown as reported, without division.
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.ESNR)+" dB"));
 };
mostCurrent._txtlabel[(int) (10)].setText(BA.ObjectToCharSequence("RSSI:"));
if ((mostCurrent._globals._valuetostring(mostCurrent.activityBA,mostCurrent._sd.RSSI,anywheresoftware.b4a.keywords.Common.True)).equals(mostCurrent._starter._unk_val)) { 
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
 }else {
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(BA.NumberToString(mostCurrent._sd.RSSI)+" ("+BA.NumberToString(mostCurrent._globals._percent(mostCurrent.activityBA,mostCurrent._sd.RSSI,(int) (31)))+"%)"));
 };
// The CDMA layout ends at row 10, so rows 11 to 13 are cleared.
mostCurrent._txtlabel[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(""));
 }}else {
// Rows 0 to 2 show _unk_val even when the network data had values, and every other caption and
// value is emptied.
mostCurrent._txtvalue[(int) (0)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
mostCurrent._txtvalue[(int) (1)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
mostCurrent._txtvalue[(int) (2)].setText(BA.ObjectToCharSequence(mostCurrent._starter._unk_val));
mostCurrent._txtlabel[(int) (3)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (4)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (5)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (6)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (7)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (8)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (9)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtlabel[(int) (13)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (3)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (4)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (5)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (6)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (7)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (8)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (9)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (10)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (11)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (12)].setText(BA.ObjectToCharSequence(""));
mostCurrent._txtvalue[(int) (13)].setText(BA.ObjectToCharSequence(""));
 };
// Forces the panel to redraw after the row texts changed.
mostCurrent._pnldrv.Invalidate();
return "";
}
public static String  _spk_ready(boolean _success) throws Exception{
// Speech counts as ready only if the engine started and accepted English. A failure shows a short
// toast.
_ttsready = _success && mostCurrent._tts.SetLanguage("en","");
if (anywheresoftware.b4a.keywords.Common.Not(_ttsready)) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("Error initializing TTS"),anywheresoftware.b4a.keywords.Common.False);};
// Listening starts whether or not speech succeeded, so the table still updates without
// announcements.
mostCurrent._sl.startListeningForEvent(mostCurrent._sl.LISTEN_CELL_LOCATION+mostCurrent._sl.LISTEN_SIGNAL_STRENGTHS);
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
// Toggles the drawer: closes it when open, opens it otherwise.
if (mostCurrent._navdrawer.IsDrawerOpen()) { 
mostCurrent._navdrawer.CloseDrawer();
 }else {
mostCurrent._navdrawer.OpenDrawer();
 };
return "";
}

public void _onCreate() {
		// A theme value of 0 leaves the activity's theme unchanged.
		if (starter._theme_value != 0) {
			setTheme(starter._theme_value);
		}
	}
/**
 * Raises activity_keypress for a key. A true or null result means the key was handled. A false
 * result for back finishes this activity and is still reported as handled; a false result for any
 * other key returns false, so onKeyDown passes it to the system. When run from the posted path,
 * the result is ignored.
 */
private class HandleKeyDelayed implements Runnable {
		int kc;
		public void run() {
            runDirectly(kc);
		}
		public boolean runDirectly(int kc) {	
            Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
			if (res == null || res == true)
				return true;
			else if (kc == KeyEvent.KEYCODE_BACK) {
				finish();
                return true;
            }
            return false;
		}

	}}
