/*
 * Android settings screen that hosts a BA event runtime. In code it builds a scrolling column of
 * section labels, spinners, checkboxes and a volume seek bar. On every resume it loads the shared
 * configuration held in starter into those controls, and on each click it writes the choice back
 * from event subs whose names follow the prefixes given at Initialize (the "SO" spinner raises
 * _so_itemclick, the "BG" button raises _bg_click). The lifecycle methods keep one current
 * instance in mostCurrent and wait for the first layout pass before raising activity_create. They
 * forward menu, key, pause and resume callbacks to those subs by lowercase name. Pausing saves the
 * configuration through globals; picking another style, confirming a reset or pressing the consent
 * button finishes the screen.
 */
package it.lordelix.signalfinder;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.keywords.constants.KeyCodes;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.SeekBarWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.SpinnerWrapper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.ColorDrawable;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Implements B4AActivity so the runtime can push menu items through addMenuItem. The static fields
 * are shared by every instance in the process, so a recreated screen reuses processBA and sees
 * isFirst already false.
 */
public class actconfig extends AppCompatActivity implements B4AActivity{
	/**
	 * The instance that currently receives events. It is set in onCreate and onResume and cleared
	 * in onPause. Every static sub below dereferences it, so those subs only work while a current
	 * instance exists.
	 */
	public static actconfig mostCurrent;
	/**
	 * Guards WaitForLayout so afterFirstLayout() runs once per creation. onCreate resets it to
	 * false, and WaitForLayout sets it to true just before calling afterFirstLayout.
	 */
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create in this process has been raised. It reaches
	 * _activity_create as _firsttime and is cleared right after that event.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide runtime object created by the first onCreate. It outlives individual instances
	 * and is the dispatcher that every lifecycle method and static sub uses to raise events and
	 * hooks.
	 */
	public static BA processBA;
	/**
	 * Per-instance runtime object tied to this layout. It stays null until afterFirstLayout builds
	 * it, and onResume relies on that null to tell that creation is still pending.
	 */
	BA activityBA;
    ActivityWrapper _activity;
    /**
     * Filled through addMenuItem while activity_create runs AddMenuItem3, then turned into real
     * menu entries in onCreateOptionsMenu. Null means no item was ever added.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that paused without finishing. The next onCreate finishes that
     * instance if it is still reachable. Being weak, it never keeps an old screen in memory.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Cached result of subExists("activity_keypress"). Null means it has not been looked up yet;
     * the first key press fills it and later presses reuse it. onKeyUpSubExist works the same way
     * for key up.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        
        mostCurrent = this;
		// processBA is null only on the first creation in the process. It is built on the
		// application context so it can outlive this activity. It loads the sub table for this
		// class and records the display density that BALayout uses for scaling.
		if (processBA == null) {
			processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actconfig");
            processBA.loadHtSubs(this.getClass());
	        float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
	        BALayout.setDeviceScale(deviceScale);
            
		}
		else if (previousOne != null) {
			Activity p = previousOne.get();
			if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actconfig).");
				p.finish();
			}
		}
        
        // The runtime stays marked as paused until afterFirstLayout unpauses it after
        // activity_create has run.
        processBA.setActivityPaused(true);  
        processBA.runHook("oncreate", this, null);  
        // Drops the shared link to any earlier instance's activityBA. Until afterFirstLayout
        // stores the new one, no event is routed to a stale layout.
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        // wl is handed to the starter helper. Only when startFromActivity returns true is wl
        // posted here after 5 ms; otherwise it is not posted from this method.
        WaitForLayout wl = new WaitForLayout();
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
	}

	@SuppressWarnings("unused")
	private void afterFirstLayout() {
	    // While the layout was pending, a newer instance may have become current; a stale one then
	    // skips all setup.
	    if (this != mostCurrent)
			return;
        
		// The new activityBA is kept through a WeakReference in sharedProcessBA, so the
		// process-wide object can reach it without keeping this activity alive.
		activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actconfig");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        // Resets the shared ViewWrapper.lastId counter before this instance creates any views.
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        // In shell mode, SHELL is raised only on the first creation, and CREATE then passes the
        // runtime objects. After that the activity wrapper is reinitialized for the shell.
        if (BA.isShellModeRuntimeCheck(processBA)) {
			if (isFirst)
				processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.actconfig", processBA, activityBA, _activity, Common.Density, mostCurrent);
			_activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters here: process globals first (through main, by reflection), then the
        // globals sub, which creates the fresh view wrappers. _activity_create dereferences those
        // wrappers, so raising create before them would fail on null fields.
        initializeProcessGlobals();		
        initializeGlobals();
        
        BA.LogInfo("** Activity (actconfig) Create, isFirst = " + isFirst + " **");
        // Raises activity_create with isFirst; isFirst is cleared on the next line, so every later
        // instance in the process gets false.
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
		isFirst = false;
		// If activity_create made another instance current, this one stops here and raises no
		// resume.
		if (this != mostCurrent)
			return;
        // Unpauses and raises activity_resume directly. onResume skips its own resume message
        // during creation because activityBA was still null when onResume ran.
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actconfig) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // On API 11 and later, invalidateOptionsMenu is called by reflection so that
        // onCreateOptionsMenu runs again with the items activity_create has just added. Failures
        // are only printed.
        if (Build.VERSION.SDK_INT >= 11) {
			try {
				Activity.class.getMethod("invalidateOptionsMenu").invoke(this,(Object[]) null);
			} catch (Exception e) {
				e.printStackTrace();
			} 
        }
    }
	@Override
	public void addMenuItem(B4AMenuItem item) {
		// The list is created lazily on the first item, so it stays null when no items are added.
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	@Override
	 public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler sub exists. The calls go
            // through reflection, and any failure is printed and ignored so the menu is still
            // built.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
		// A hook that returns true has handled the menu completely, and the items are not added.
		if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
			return true;
		// With no items the method returns false, and Android then shows no options menu.
		if (menuItems == null)
			return false;
		for (B4AMenuItem bmi : menuItems) {
			MenuItem mi = menu.add(bmi.title);
			if (bmi.drawable != null)
				mi.setIcon(bmi.drawable);
            if (Build.VERSION.SDK_INT >= 11) {
				try {
                    if (bmi.addToBar) {
				        // The value 1 passed to setShowAsAction equals
				        // MenuItem.SHOW_AS_ACTION_IF_ROOM. It applies only to items flagged
				        // addToBar, on API 11 and later.
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// The event name is lowercased with BA.cul and suffixed with _click in the listener.
			// "RST" becomes rst_click, which reaches _rst_click, and "HLP" reaches _hlp_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
        
		return true;
	}
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The home button raises activity_actionbarhomeclick and consumes the selection; every
        // other id goes to the default handling.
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
		// The hook's result is ignored, and the method always returns true so the menu is shown.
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
       // Raised only when a handler sub exists, so focus changes cost nothing otherwise.
       if (processBA.subExists("activity_windowfocuschanged"))
    	   processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * One listener per menu item, holding that item's lowercase event name.
	 */
	private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
		private final String eventName;
		public B4AMenuItemsClickListener(String eventName) {
			this.eventName = eventName;
		}
		@Override
		public boolean onMenuItemClick(MenuItem item) {
            // Raises the click event with the item title as sender and always reports the click as
            // handled.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
			return true;
		}
	}
    public static Class<?> getObject() {
		return actconfig.class;
	}
    /**
     * Order of checks: a hook that returns true consumes the key first, then the cached
     * keypress-sub check. With a sub, Back on API 18 and later is consumed at once and handled in
     * a posted runnable. Other keys run synchronously, and the sub's result decides whether the
     * key is consumed.
     */
    private Boolean onKeyDownHandler(int keyCode, KeyEvent event) {
		if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
			return true;
		if (onKeySubExist == null)
			onKeySubExist = processBA.subExists("activity_keypress");
		if (onKeySubExist) {
			if (keyCode == KeyEvent.KEYCODE_BACK &&
				Build.VERSION.SDK_INT >= 18) {
				// The posted HandleKeyDelayed carries the key code in kc, because run() takes no
				// arguments.
				HandleKeyDelayed hke = new HandleKeyDelayed();
				hke.kc = keyCode;
				BA.handler.post(hke);
				return true;
			}
			else {
				boolean res = new HandleKeyDelayed().runDirectly(keyCode);
				if (res)
					return true;
			}
		}
		return false;
    }
	private class HandleKeyDelayed implements Runnable {
		int kc;
		@Override
		public void run() {
			runDirectly(kc);
		}
		public boolean runDirectly(int keyCode) {
            // A null or true result from the sub consumes the key. False for Back calls finish().
            // False for any other key returns false, so onKeyDown falls through to super.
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
	 public boolean onKeyDown(int keyCode, KeyEvent event)  {
		// The || short-circuits, so super.onKeyDown only runs when the handler returned false.
		return onKeyDownHandler(keyCode, event) || super.onKeyDown(keyCode, event);
	}
    @Override
	 public boolean onKeyUp(int keyCode, KeyEvent event)  {
		// Same order as key down: a hook first, then a cached subExists check. A null or true
		// result from activity_keyup consumes the event; otherwise super handles it.
		if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
			return true;
		if (onKeyUpSubExist == null)
			onKeyUpSubExist = processBA.subExists("activity_keyup");
		if (onKeyUpSubExist) {
			Boolean res =  (Boolean)processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
			if (res == null || res == true)
                return true;
		}
		return super.onKeyUp(keyCode, event);
	}
	@Override
	public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
		// Stores the new intent so later getIntent() calls return it instead of the launch intent.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing when creation never finished or this is no longer the current instance, so
        // a stale screen cannot raise pause on the runtime.
        if (_activity == null || this != mostCurrent)
            return;
		// Any open message box is dismissed before the screen pauses.
		Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actconfig) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops the static subs and ResumeMessage from acting on this
        // instance until the next onResume.
        mostCurrent = null;
        // Only an instance that is not finishing is remembered, so that the next onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
			previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
	}
	@Override
	public void onDestroy() {
        super.onDestroy();
		// A destroyed instance no longer needs to be finished by a later onCreate.
		previousOne = null;
        processBA.runHook("ondestroy", this, null);
	}
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	// Resume is posted, not raised inline, so it runs after onResume returns.
        	// ResumeMessage checks that this instance is still current when it runs.
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }     
        processBA.runHook("onresume", this, null);
	}
    /**
     * Holds the activity weakly, so a queued message does not keep a finished screen alive.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		@Override
		public void run() {
			// Skips the resume when no instance is current or a different one has become current
			// since the post.
			if (mostCurrent == null || mostCurrent != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actconfig) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
	protected void onActivityResult(int requestCode, int resultCode,
	      Intent data) {
		// Result data goes to processBA first. The hook then gets only the request and result
		// codes, not the Intent.
		processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
	}
    /**
     * Raises the globals sub, which builds new wrapper objects for every view field of the current
     * instance.
     */
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // One activity_permissionresult event per permission. grantResults[i] == 0 matches
        // PackageManager.PERMISSION_GRANTED, so the second argument is true exactly when that
        // permission was granted.
        for (int i = 0; i < permissions.length; i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, o);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Calls main.initializeProcessGlobals by reflection, using the package name. Any
            // failure, including a missing method, is rethrown as a RuntimeException and aborts
            // creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[]) null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

/**
 * The view wrappers below stay null until _globals runs in afterFirstLayout. _contentpanel is
 * later replaced by the scroll view's inner panel.
 */
public Common __c = null;
public NavigationDrawerWrapper _navdrawer = null;
public ACToolbarLightWrapper _toolbar = null;
public ButtonWrapper _gdprbutton = null;
public ScrollViewWrapper _scrollview = null;
public PanelWrapper _contentpanel = null;
public LabelWrapper _activitieslabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _keepscreenoncheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _preventcpusleepcheckbox = null;
public LabelWrapper _wanlabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _httpscheckbox = null;
public LabelWrapper _colorschemelabel = null;
public SpinnerWrapper _stylespinner = null;
public LabelWrapper _neighbouringlabel = null;
public SpinnerWrapper _neighbourmodespinner = null;
public LabelWrapper _signaldetectionlabel = null;
public SpinnerWrapper _signalmodespinner = null;
public LabelWrapper _signalcalclabel = null;
public SpinnerWrapper _signalinfospinner = null;
public LabelWrapper _knowncellslabel = null;
public SpinnerWrapper _graphnbrmodespinner = null;
public CompoundButtonWrapper.CheckBoxWrapper _nbrfiltercheckbox = null;
public LabelWrapper _metricslabel = null;
public SpinnerWrapper _metricsspinner = null;
public LabelWrapper _maptypelabel = null;
public SpinnerWrapper _maptypespinner = null;
public CompoundButtonWrapper.CheckBoxWrapper _showsatcheckbox = null;
public LabelWrapper _screenorientationlabel = null;
public SpinnerWrapper _screenorientationspinner = null;
public CompoundButtonWrapper.CheckBoxWrapper _autorotatecheckbox = null;
public LabelWrapper _googlemaptypelabel = null;
public SpinnerWrapper _googlemaptypespinner = null;
public CompoundButtonWrapper.CheckBoxWrapper _googletrafficcheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _googlebuildingscheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _googleindoorcheckbox = null;
public LabelWrapper _connectedcelllabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _connectedcellcheckbox = null;
public LabelWrapper _ttllabel = null;
public SpinnerWrapper _ttlspinner = null;
public LabelWrapper _graphlabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _showgraphcheckbox = null;
public LabelWrapper _kmllabel = null;
public CompoundButtonWrapper.CheckBoxWrapper _kmloverlaycheckbox = null;
public LabelWrapper _osmmaptypelabel = null;
public SpinnerWrapper _osmmaptypespinner = null;
public LabelWrapper _drivevoicelabel = null;
public SeekBarWrapper _volumeseekbar = null;
/**
 * Phone object used to read and set the music stream volume for the seek bar.
 */
public Phone _phone1 = null;
public LabelWrapper _fontsizelabel = null;
public SpinnerWrapper _fontsizespinner = null;
public CompoundButtonWrapper.CheckBoxWrapper _alertcidcheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _alertlaccheckbox = null;
public CompoundButtonWrapper.CheckBoxWrapper _alertnetworkcheckbox = null;
public main _main = null;
public globals _globals = null;
public actnbr _actnbr = null;
public acttime _acttime = null;
public actdrive _actdrive = null;
public actgoogle _actgoogle = null;
public actosm _actosm = null;
public actstats _actstats = null;
public actnews _actnews = null;
public acthelp _acthelp = null;
public wgtservice3 _wgtservice3 = null;
public starter _starter = null;
public wgtservice2 _wgtservice2 = null;
public wgtservice1 _wgtservice1 = null;
public httputils2service _httputils2service = null;
/**
 * Builds the whole screen as one column in the scroll view's panel. Each row is 10dip from the
 * left and 100%x minus 20dip wide. Its top is the previous view's top plus height, plus 10dip
 * before a section label. At density 2 with no consent button, the first label sits at top 20 px;
 * if _labelheight is 38, its spinner starts at 58 and the next label at 58+80+20=158.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
String _cc_value = "";
int _labelheight = 0;
int _top1 = 0;
ColorDrawable _colordrawable1 = null;
// The drawer is initialized on the activity's root panel before "actToolbar" is loaded, and
// _builddrawermenu, which uses it, runs only after that load.
mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA,"NavDrawer",(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup)(mostCurrent._activity.getObject()))),mostCurrent._navdrawer.getDefaultDrawerWidth(),mostCurrent._navdrawer.GRAVITY_START);
mostCurrent._activity.LoadLayout("actToolbar",mostCurrent.activityBA);
_builddrawermenu();
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Settings"));
mostCurrent._toolbar.InitMenuListener();
// Reset and Help go through AddMenuItem3 into addMenuItem, so their clicks reach _rst_click and
// _hlp_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Reset"),"RST",Common.LoadBitmap(File.getDirAssets(),"default.png").getObject(),Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"),"HLP",Common.LoadBitmap(File.getDirAssets(),"help.png").getObject(),Common.True);
mostCurrent._scrollview.Initialize(mostCurrent.activityBA,(int) (0));
// The scroll view starts below the toolbar and fills the rest of the screen. On a 1920 px tall
// screen with a 112 px toolbar, its height is 1920-112=1808.
mostCurrent._activity.AddView(mostCurrent._scrollview.getObject(),(int) (0),mostCurrent._toolbar.getHeight(),Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-mostCurrent._toolbar.getHeight()));
// The panel initialized here is replaced on the next line by the scroll view's own inner panel, so
// every AddView below lands in the scrolling area.
mostCurrent._contentpanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._contentpanel = mostCurrent._scrollview.getPanel();
// measure the height of a single text line, used for all section labels
mostCurrent._screenorientationlabel.Initialize(mostCurrent.activityBA,"");
// The label is added with zero size only so it can be measured; it is attached to the panel while
// MeasureMultilineTextHeight runs.
mostCurrent._contentpanel.AddView(mostCurrent._screenorientationlabel.getObject(),(int) (0),(int) (0),(int) (0),(int) (0));
// _labelheight is the pixel height of a single line "0" in the label's font. Every section label uses
// it as its height.
_labelheight = new StringUtils().MeasureMultilineTextHeight(mostCurrent._screenorientationlabel.getObject(),BA.ObjectToCharSequence("0"));
// The temporary measuring view is removed so the label can be added again at its real position
// further down.
mostCurrent._contentpanel.RemoveAllViews();
ConsentManager _consentmanager = mostCurrent._starter._consent_mgr;
// The consent button is shown only when the request location is in the EEA or unknown. Its label
// includes the current consent state. _top1 is then 50dip (a 40dip button plus a 10dip gap),
// shifting every row down; otherwise _top1 is 0.
if (_consentmanager.getIsRequestLocationInEeaOrUnknown()) { 
mostCurrent._gdprbutton.Initialize(mostCurrent.activityBA,"BG");
_cc_value = _consentmanager.getConsentState();
mostCurrent._gdprbutton.setText(BA.ObjectToCharSequence("Change EU GDPR ["+_cc_value+"]"));
mostCurrent._gdprbutton.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._gdprbutton.getObject(),Common.DipToCurrent((int) (10)),Common.DipToCurrent((int) (10)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
_top1 = Common.DipToCurrent((int) (50));
 }else {
_top1 = (int) (0);
 };
mostCurrent._screenorientationlabel.setText(BA.ObjectToCharSequence("Screen orientation"));
mostCurrent._screenorientationlabel.setGravity(Gravity.CENTER);
mostCurrent._screenorientationlabel.setColor(mostCurrent._starter._auxil_color);
// The first section label goes at _top1 + 10dip, so it always sits just below the consent button
// when that button is present.
mostCurrent._contentpanel.AddView(mostCurrent._screenorientationlabel.getObject(),Common.DipToCurrent((int) (10)),_top1+Common.DipToCurrent((int) (10)),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._screenorientationspinner.Initialize(mostCurrent.activityBA,"SO");
// Spinner positions 0, 1 and 2 are stored as ScreenOrientation and passed to SetScreenOrientation
// minus one.
mostCurrent._screenorientationspinner.AddAll(Common.ArrayToList(new String[]{"Auto","Landscape","Portrait"}));
mostCurrent._contentpanel.AddView(mostCurrent._screenorientationspinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._screenorientationlabel.getTop()+mostCurrent._screenorientationlabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._colorschemelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._colorschemelabel.setText(BA.ObjectToCharSequence("Color Scheme (Need restart)"));
mostCurrent._colorschemelabel.setGravity(Gravity.CENTER);
mostCurrent._colorschemelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._colorschemelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._screenorientationspinner.getTop()+mostCurrent._screenorientationspinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._stylespinner.Initialize(mostCurrent.activityBA,"ST");
// The spinner has two entries, the default style name and the user style name. _activity_resume
// selects index 1 when the stored Style equals _userst and index 0 otherwise.
mostCurrent._stylespinner.AddAll(Common.ArrayToList(new String[]{mostCurrent._starter._default_style,mostCurrent._starter._userst}));
mostCurrent._contentpanel.AddView(mostCurrent._stylespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._colorschemelabel.getTop()+mostCurrent._colorschemelabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._activitieslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activitieslabel.setText(BA.ObjectToCharSequence("Activities settings"));
mostCurrent._activitieslabel.setGravity(Gravity.CENTER);
mostCurrent._activitieslabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._activitieslabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._stylespinner.getTop()+mostCurrent._stylespinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._keepscreenoncheckbox.Initialize(mostCurrent.activityBA,"OS");
mostCurrent._keepscreenoncheckbox.setText(BA.ObjectToCharSequence("Keep the screen always on"));
mostCurrent._contentpanel.AddView(mostCurrent._keepscreenoncheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._activitieslabel.getTop()+mostCurrent._activitieslabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._preventcpusleepcheckbox.Initialize(mostCurrent.activityBA,"OC");
mostCurrent._preventcpusleepcheckbox.setText(BA.ObjectToCharSequence("Prevent CPU from going to sleep"));
mostCurrent._contentpanel.AddView(mostCurrent._preventcpusleepcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._keepscreenoncheckbox.getTop()+mostCurrent._keepscreenoncheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._wanlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._wanlabel.setText(BA.ObjectToCharSequence("WAN setting"));
mostCurrent._wanlabel.setGravity(Gravity.CENTER);
mostCurrent._wanlabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._wanlabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._preventcpusleepcheckbox.getTop()+mostCurrent._preventcpusleepcheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._httpscheckbox.Initialize(mostCurrent.activityBA,"PR");
mostCurrent._httpscheckbox.setText(BA.ObjectToCharSequence("Use https protocol instead of http"));
mostCurrent._contentpanel.AddView(mostCurrent._httpscheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._wanlabel.getTop()+mostCurrent._wanlabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._signaldetectionlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._signaldetectionlabel.setText(BA.ObjectToCharSequence("SignalStrenght detection"));
mostCurrent._signaldetectionlabel.setGravity(Gravity.CENTER);
mostCurrent._signaldetectionlabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._signaldetectionlabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._httpscheckbox.getTop()+mostCurrent._httpscheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._signalmodespinner.Initialize(mostCurrent.activityBA,"SM");
mostCurrent._signalmodespinner.AddAll(Common.ArrayToList(new String[]{"Event based","Time based"}));
mostCurrent._contentpanel.AddView(mostCurrent._signalmodespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._signaldetectionlabel.getTop()+mostCurrent._signaldetectionlabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._signalcalclabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._signalcalclabel.setText(BA.ObjectToCharSequence("SignalStrenght calculation"));
mostCurrent._signalcalclabel.setGravity(Gravity.CENTER);
mostCurrent._signalcalclabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._signalcalclabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._signalmodespinner.getTop()+mostCurrent._signalmodespinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._signalinfospinner.Initialize(mostCurrent.activityBA,"SI");
mostCurrent._signalinfospinner.AddAll(Common.ArrayToList(new String[]{"Method 1","Method 2"}));
mostCurrent._contentpanel.AddView(mostCurrent._signalinfospinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._signalcalclabel.getTop()+mostCurrent._signalcalclabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._neighbouringlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._neighbouringlabel.setText(BA.ObjectToCharSequence("Neighbouring CellInfo"));
mostCurrent._neighbouringlabel.setGravity(Gravity.CENTER);
mostCurrent._neighbouringlabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._neighbouringlabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._signalinfospinner.getTop()+mostCurrent._signalinfospinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._neighbourmodespinner.Initialize(mostCurrent.activityBA,"NM");
// Below _min_allcell_api the spinner holds one entry, so only position 0 can be chosen; from that
// API level on it holds three entries.
if (mostCurrent._starter._sdk_ver<mostCurrent._starter._min_allcell_api) { 
mostCurrent._neighbourmodespinner.Add("API 3");
 }else {
mostCurrent._neighbourmodespinner.AddAll(Common.ArrayToList(new String[]{"API 17 - Method 1","API 17 - Method 2","API 3 - Deprecated"}));
 };
mostCurrent._contentpanel.AddView(mostCurrent._neighbourmodespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._neighbouringlabel.getTop()+mostCurrent._neighbouringlabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._nbrfiltercheckbox.Initialize(mostCurrent.activityBA,"NF");
mostCurrent._nbrfiltercheckbox.setText(BA.ObjectToCharSequence("Filter duplicated neighbouring rows"));
mostCurrent._contentpanel.AddView(mostCurrent._nbrfiltercheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._neighbourmodespinner.getTop()+mostCurrent._neighbourmodespinner.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._metricslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._metricslabel.setText(BA.ObjectToCharSequence("Distance - Altitude - Speed"));
mostCurrent._metricslabel.setGravity(Gravity.CENTER);
mostCurrent._metricslabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._metricslabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._nbrfiltercheckbox.getTop()+mostCurrent._nbrfiltercheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._metricsspinner.Initialize(mostCurrent.activityBA,"MS");
mostCurrent._metricsspinner.AddAll(Common.ArrayToList(new String[]{"m - m - km/h","mi - ft - mph"}));
mostCurrent._contentpanel.AddView(mostCurrent._metricsspinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._metricslabel.getTop()+mostCurrent._metricslabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._maptypelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._maptypelabel.setText(BA.ObjectToCharSequence("Map type"));
mostCurrent._maptypelabel.setGravity(Gravity.CENTER);
mostCurrent._maptypelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._maptypelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._metricsspinner.getTop()+mostCurrent._metricsspinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._maptypespinner.Initialize(mostCurrent.activityBA,"MT");
mostCurrent._maptypespinner.AddAll(Common.ArrayToList(new String[]{"Google Maps","OpenStreetMap"}));
mostCurrent._contentpanel.AddView(mostCurrent._maptypespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._maptypelabel.getTop()+mostCurrent._maptypelabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._autorotatecheckbox.Initialize(mostCurrent.activityBA,"AR");
mostCurrent._autorotatecheckbox.setText(BA.ObjectToCharSequence("Automatically rotate the map"));
mostCurrent._contentpanel.AddView(mostCurrent._autorotatecheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._maptypespinner.getTop()+mostCurrent._maptypespinner.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._showsatcheckbox.Initialize(mostCurrent.activityBA,"SS");
mostCurrent._showsatcheckbox.setText(BA.ObjectToCharSequence("Show GPS data over the map"));
mostCurrent._contentpanel.AddView(mostCurrent._showsatcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._autorotatecheckbox.getTop()+mostCurrent._autorotatecheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._googlemaptypelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._googlemaptypelabel.setText(BA.ObjectToCharSequence("Google map type"));
mostCurrent._googlemaptypelabel.setGravity(Gravity.CENTER);
mostCurrent._googlemaptypelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._googlemaptypelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._showsatcheckbox.getTop()+mostCurrent._showsatcheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._googlemaptypespinner.Initialize(mostCurrent.activityBA,"GT");
mostCurrent._googlemaptypespinner.AddAll(Common.ArrayToList(new String[]{"Hybrid","None","Normal","Satellite","Terrain"}));
mostCurrent._contentpanel.AddView(mostCurrent._googlemaptypespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._googlemaptypelabel.getTop()+mostCurrent._googlemaptypelabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._googletrafficcheckbox.Initialize(mostCurrent.activityBA,"TR");
mostCurrent._googletrafficcheckbox.setText(BA.ObjectToCharSequence("Show Google traffic layer"));
mostCurrent._contentpanel.AddView(mostCurrent._googletrafficcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._googlemaptypespinner.getTop()+mostCurrent._googlemaptypespinner.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._googlebuildingscheckbox.Initialize(mostCurrent.activityBA,"GB");
mostCurrent._googlebuildingscheckbox.setText(BA.ObjectToCharSequence("Show Google buildings layer"));
mostCurrent._contentpanel.AddView(mostCurrent._googlebuildingscheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._googletrafficcheckbox.getTop()+mostCurrent._googletrafficcheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._googleindoorcheckbox.Initialize(mostCurrent.activityBA,"ID");
mostCurrent._googleindoorcheckbox.setText(BA.ObjectToCharSequence("Enable Google indoor"));
mostCurrent._contentpanel.AddView(mostCurrent._googleindoorcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._googlebuildingscheckbox.getTop()+mostCurrent._googlebuildingscheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._osmmaptypelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._osmmaptypelabel.setText(BA.ObjectToCharSequence("OpenStreetMap type"));
mostCurrent._osmmaptypelabel.setGravity(Gravity.CENTER);
mostCurrent._osmmaptypelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._osmmaptypelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._googleindoorcheckbox.getTop()+mostCurrent._googleindoorcheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._osmmaptypespinner.Initialize(mostCurrent.activityBA,"OT");
mostCurrent._osmmaptypespinner.AddAll(Common.ArrayToList(new String[]{"Base","Cycle Map","Mapnik","Mapquest Aerial","Mapquest OSM","OSM Public Transport"}));
mostCurrent._contentpanel.AddView(mostCurrent._osmmaptypespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._osmmaptypelabel.getTop()+mostCurrent._osmmaptypelabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
// the KML label is prepared here but added to the panel further below
mostCurrent._kmllabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._kmllabel.setText(BA.ObjectToCharSequence("Exported KML files"));
mostCurrent._kmllabel.setGravity(Gravity.CENTER);
mostCurrent._kmllabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._connectedcelllabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._connectedcelllabel.setText(BA.ObjectToCharSequence("Connected cell over map"));
mostCurrent._connectedcelllabel.setGravity(Gravity.CENTER);
mostCurrent._connectedcelllabel.setColor(mostCurrent._starter._auxil_color);
// The connected-cell label follows the OpenStreetMap spinner directly, because the KML label
// prepared just above has not been added yet.
mostCurrent._contentpanel.AddView(mostCurrent._connectedcelllabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._osmmaptypespinner.getTop()+mostCurrent._osmmaptypespinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._connectedcellcheckbox.Initialize(mostCurrent.activityBA,"CL");
mostCurrent._connectedcellcheckbox.setText(BA.ObjectToCharSequence("Show"));
mostCurrent._contentpanel.AddView(mostCurrent._connectedcellcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._connectedcelllabel.getTop()+mostCurrent._connectedcelllabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._ttllabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._ttllabel.setText(BA.ObjectToCharSequence("Local database cell TTL (days)"));
mostCurrent._ttllabel.setGravity(Gravity.CENTER);
mostCurrent._ttllabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._ttllabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._connectedcellcheckbox.getTop()+mostCurrent._connectedcellcheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._ttlspinner.Initialize(mostCurrent.activityBA,"CT");
mostCurrent._ttlspinner.AddAll(Common.ArrayToList(new String[]{"10","20","30","60","90"}));
mostCurrent._contentpanel.AddView(mostCurrent._ttlspinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._ttllabel.getTop()+mostCurrent._ttllabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._knowncellslabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._knowncellslabel.setText(BA.ObjectToCharSequence("Draw known cells over map"));
mostCurrent._knowncellslabel.setGravity(Gravity.CENTER);
mostCurrent._knowncellslabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._knowncellslabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._ttlspinner.getTop()+mostCurrent._ttlspinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._graphnbrmodespinner.Initialize(mostCurrent.activityBA,"NG");
// The graph spinner's entries depend on the metric choice, so they are filled by _set_nbrmode;
// _ms_itemclick refills them when the metrics setting changes.
_set_nbrmode();
mostCurrent._contentpanel.AddView(mostCurrent._graphnbrmodespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._knowncellslabel.getTop()+mostCurrent._knowncellslabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
// The KML label is placed only now, below the graph spinner, so on screen it follows the
// known-cells row.
mostCurrent._contentpanel.AddView(mostCurrent._kmllabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._graphnbrmodespinner.getTop()+mostCurrent._graphnbrmodespinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._kmloverlaycheckbox.Initialize(mostCurrent.activityBA,"KO");
mostCurrent._kmloverlaycheckbox.setText(BA.ObjectToCharSequence("Add legend"));
mostCurrent._contentpanel.AddView(mostCurrent._kmloverlaycheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._kmllabel.getTop()+mostCurrent._kmllabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._graphlabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._graphlabel.setText(BA.ObjectToCharSequence("Graphs inside NBR/Time activities"));
mostCurrent._graphlabel.setGravity(Gravity.CENTER);
mostCurrent._graphlabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._graphlabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._kmloverlaycheckbox.getTop()+mostCurrent._kmloverlaycheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._showgraphcheckbox.Initialize(mostCurrent.activityBA,"SG");
mostCurrent._showgraphcheckbox.setText(BA.ObjectToCharSequence("Show"));
mostCurrent._contentpanel.AddView(mostCurrent._showgraphcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._graphlabel.getTop()+mostCurrent._graphlabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._fontsizelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._fontsizelabel.setText(BA.ObjectToCharSequence("Font size - Drive activity"));
mostCurrent._fontsizelabel.setGravity(Gravity.CENTER);
mostCurrent._fontsizelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._fontsizelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._showgraphcheckbox.getTop()+mostCurrent._showgraphcheckbox.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._fontsizespinner.Initialize(mostCurrent.activityBA,"FS");
mostCurrent._fontsizespinner.AddAll(Common.ArrayToList(new String[]{"20","22","24","26","28","30","32","34","36","38","40"}));
mostCurrent._contentpanel.AddView(mostCurrent._fontsizespinner.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._fontsizelabel.getTop()+mostCurrent._fontsizelabel.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._drivevoicelabel.Initialize(mostCurrent.activityBA,"");
mostCurrent._drivevoicelabel.setText(BA.ObjectToCharSequence("Drive mode voice alerts and volume"));
mostCurrent._drivevoicelabel.setGravity(Gravity.CENTER);
mostCurrent._drivevoicelabel.setColor(mostCurrent._starter._auxil_color);
mostCurrent._contentpanel.AddView(mostCurrent._drivevoicelabel.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._fontsizespinner.getTop()+mostCurrent._fontsizespinner.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),_labelheight);
mostCurrent._volumeseekbar.Initialize(mostCurrent.activityBA,"SB");
// The seek bar's range is 0 to the device's maximum music-stream volume, and it starts at the
// current volume.
mostCurrent._volumeseekbar.setMax(mostCurrent._phone1.GetMaxVolume(mostCurrent._phone1.STREAM_MUSIC));
mostCurrent._volumeseekbar.setValue(mostCurrent._phone1.GetVolume(mostCurrent._phone1.STREAM_MUSIC));
_colordrawable1 = new ColorDrawable();
// Semi-transparent grey background: alpha 50 of 255 over RGB 128,128,128, with a 110dip corner
// radius.
_colordrawable1.Initialize(Colors.ARGB(50,(int) (128),(int) (128),(int) (128)),Common.DipToCurrent((int) (110)));
mostCurrent._volumeseekbar.setBackground(_colordrawable1.getObject());
// The seek bar row is 32dip high instead of 40, with a 10dip gap above it because it follows a
// section label.
mostCurrent._contentpanel.AddView(mostCurrent._volumeseekbar.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._drivevoicelabel.getTop()+mostCurrent._drivevoicelabel.getHeight()+Common.DipToCurrent((int) (10))),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (32)));
mostCurrent._alertcidcheckbox.Initialize(mostCurrent.activityBA,"SC");
mostCurrent._alertcidcheckbox.setText(BA.ObjectToCharSequence("Alert on CID changes"));
mostCurrent._contentpanel.AddView(mostCurrent._alertcidcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._volumeseekbar.getTop()+mostCurrent._volumeseekbar.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._alertlaccheckbox.Initialize(mostCurrent.activityBA,"SL");
mostCurrent._alertlaccheckbox.setText(BA.ObjectToCharSequence("Alert on LAC/TAC changes"));
mostCurrent._contentpanel.AddView(mostCurrent._alertlaccheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._alertcidcheckbox.getTop()+mostCurrent._alertcidcheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
mostCurrent._alertnetworkcheckbox.Initialize(mostCurrent.activityBA,"SN");
mostCurrent._alertnetworkcheckbox.setText(BA.ObjectToCharSequence("Alert on Network type changes"));
mostCurrent._contentpanel.AddView(mostCurrent._alertnetworkcheckbox.getObject(),Common.DipToCurrent((int) (10)),(int) (mostCurrent._alertlaccheckbox.getTop()+mostCurrent._alertlaccheckbox.getHeight()),(int) (Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-Common.DipToCurrent((int) (20))),Common.DipToCurrent((int) (40)));
// The panel is sized explicitly so the scroll view knows how far to scroll. Its height is the
// bottom of the last checkbox plus 50dip; with the last checkbox at top 3000 px, height 80 and
// density 2, that is 3180.
mostCurrent._contentpanel.setWidth(Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._contentpanel.setHeight((int) (mostCurrent._alertnetworkcheckbox.getTop()+mostCurrent._alertnetworkcheckbox.getHeight()+Common.DipToCurrent((int) (50))));
return "";
}
/**
 * Back with either drawer side open only closes the drawers and is consumed. Other keys return
 * False at once. Back with no drawer open finishes this screen and starts main; the False result
 * then lets Back also reach finish() in runDirectly.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
// Both the start and end drawer sides are checked, so Back closes whichever side is open.
if (_keycode==KeyCodes.KEYCODE_BACK && (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START) || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END))) { 
mostCurrent._navdrawer.CloseDrawers();
return Common.True;
 };
if (_keycode!=KeyCodes.KEYCODE_BACK) { 
return Common.False;};
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
return Common.False;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// Every pause saves the configuration, not only a user close, so changes made by the click
// handlers survive a rotation or a switch to another app.
mostCurrent._globals.saveAppConfig(mostCurrent.activityBA);
mostCurrent._globals._cleanexit(mostCurrent.activityBA);
return "";
}
public static String  _activity_resume() throws Exception{
Phone _phone = null;
// The configuration is reloaded from storage before the controls are set, so they show what was
// last saved rather than any unsaved values held in memory.
mostCurrent._globals._loadappconfig(mostCurrent.activityBA);
_phone = new Phone();
// The spinner position is shifted down by one: Auto (0) becomes -1, Landscape (1) becomes 0 and
// Portrait (2) becomes 1.
_phone.SetScreenOrientation(processBA,mostCurrent._starter._appconfig.ScreenOrientation-1);
// The style spinner is set by comparing the stored style name with _userst, not from a stored
// index.
if ((mostCurrent._starter._appconfig.Style).equals(mostCurrent._starter._userst)) { 
mostCurrent._stylespinner.setSelectedIndex((int) (1));
 }else {
mostCurrent._stylespinner.setSelectedIndex((int) (0));
 };
mostCurrent._keepscreenoncheckbox.setChecked(mostCurrent._starter._appconfig.ScreenOn);
mostCurrent._preventcpusleepcheckbox.setChecked(mostCurrent._starter._appconfig.CpuOn);
mostCurrent._httpscheckbox.setChecked(mostCurrent._starter._appconfig.Proto);
// Spinner selections are restored from stored positions, because the item-click handlers store
// positions rather than the displayed values.
mostCurrent._neighbourmodespinner.setSelectedIndex(mostCurrent._starter._appconfig.NbrMode);
mostCurrent._signalmodespinner.setSelectedIndex(mostCurrent._starter._appconfig.SSMode);
mostCurrent._signalinfospinner.setSelectedIndex(mostCurrent._starter._appconfig.SSInfo);
mostCurrent._nbrfiltercheckbox.setChecked(mostCurrent._starter._appconfig.NbrFilter);
mostCurrent._metricsspinner.setSelectedIndex(mostCurrent._starter._appconfig.Metrics);
mostCurrent._maptypespinner.setSelectedIndex(mostCurrent._starter._appconfig.MapType);
mostCurrent._fontsizespinner.setSelectedIndex(mostCurrent._starter._appconfig.DrvSize);
mostCurrent._screenorientationspinner.setSelectedIndex(mostCurrent._starter._appconfig.ScreenOrientation);
mostCurrent._autorotatecheckbox.setChecked(mostCurrent._starter._appconfig.AutoRotate);
mostCurrent._googlemaptypespinner.setSelectedIndex(mostCurrent._starter._appconfig.GMapType);
mostCurrent._googletrafficcheckbox.setChecked(mostCurrent._starter._appconfig.GTraffic);
mostCurrent._googlebuildingscheckbox.setChecked(mostCurrent._starter._appconfig.GBuildings);
mostCurrent._googleindoorcheckbox.setChecked(mostCurrent._starter._appconfig.GIndoor);
mostCurrent._osmmaptypespinner.setSelectedIndex(mostCurrent._starter._appconfig.OMapType);
mostCurrent._kmloverlaycheckbox.setChecked(mostCurrent._starter._appconfig.KmlOverlay);
mostCurrent._showgraphcheckbox.setChecked(mostCurrent._starter._appconfig.ShowGraph);
mostCurrent._showsatcheckbox.setChecked(mostCurrent._starter._appconfig.ShowSat);
mostCurrent._alertcidcheckbox.setChecked(mostCurrent._starter._appconfig.SpkCID);
mostCurrent._alertlaccheckbox.setChecked(mostCurrent._starter._appconfig.SpkLAC);
mostCurrent._alertnetworkcheckbox.setChecked(mostCurrent._starter._appconfig.SpkNET);
mostCurrent._graphnbrmodespinner.setSelectedIndex(mostCurrent._starter._appconfig.GNbrMode);
mostCurrent._ttlspinner.setSelectedIndex(mostCurrent._starter._appconfig.TTLCells);
mostCurrent._connectedcellcheckbox.setChecked(mostCurrent._starter._appconfig.LocationCell);
return "";
}
public static String  _ar_click() throws Exception{
// Checkbox handlers only copy the checked state into the in-memory configuration; nothing is
// written to storage until _activity_pause.
mostCurrent._starter._appconfig.AutoRotate = mostCurrent._autorotatecheckbox.getChecked();
return "";
}
public static String  _bg_click() throws Exception{
// Sets the consent state to unknown and closes the screen; the button text built in
// _activity_create shows the state as it was before.
ConsentManager _consentmanager = mostCurrent._starter._consent_mgr;
_consentmanager.setConsentState(_consentmanager.STATE_UNKNOWN);
mostCurrent._activity.Finish();
return "";
}
/**
 * Rebuilds the drawer: it sets up the toggle, loads the header layout and adds nine items with ids
 * 0 to 8 in three groups. Group 1 holds Home, group 2 the six views including Settings (id 6), and
 * group 3 About and Exit. These ids are what _navdrawer_navigationitemselected switches on.
 */
public static String  _builddrawermenu() throws Exception{
XmlLayoutBuilder _xmlbuilder = null;
try {
_xmlbuilder = new XmlLayoutBuilder();
mostCurrent._navdrawer.InitDrawerToggle();
mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA,"navheaderlayout",mostCurrent._navdrawer.getDefaultHeaderHeight());
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (1),(int) (0),(int) (0),BA.ObjectToCharSequence("Home"),_xmlbuilder.GetDrawable("ic_home_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (1),(int) (1),BA.ObjectToCharSequence("Neighbouring view"),_xmlbuilder.GetDrawable("ic_nbr_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (2),(int) (2),BA.ObjectToCharSequence("Time view"),_xmlbuilder.GetDrawable("ic_time_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (3),(int) (3),BA.ObjectToCharSequence("Drive view"),_xmlbuilder.GetDrawable("ic_drive_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (4),(int) (4),BA.ObjectToCharSequence("Map view"),_xmlbuilder.GetDrawable("ic_map_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (5),(int) (5),BA.ObjectToCharSequence("Stats view"),_xmlbuilder.GetDrawable("ic_stats_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (6),(int) (6),BA.ObjectToCharSequence("Settings"),_xmlbuilder.GetDrawable("ic_config_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (7),(int) (7),BA.ObjectToCharSequence("About"),_xmlbuilder.GetDrawable("ic_about_black_24dp"));
mostCurrent._navdrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (8),(int) (8),BA.ObjectToCharSequence("Exit"),_xmlbuilder.GetDrawable("ic_exit_black_24dp"));
// Groups 1 and 2 are checkable and exclusive, so only one of their items is shown as checked.
// Group 3 items are not checkable.
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (1),Common.True,Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (2),Common.True,Common.True);
mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable((int) (3),Common.False,Common.True);
// mark the Settings entry as the current one
mostCurrent._navdrawer.getNavigationView().getMenu().FindItem((int) (6)).setChecked(Common.True);
}
catch (Exception e33) {
// Any failure while building the drawer is stored and logged, not rethrown, so _activity_create
// continues with whatever part of the drawer was built.
processBA.setLastException(e33);
Common.LogImpl("121757973",BA.ObjectToString(Common.LastException(mostCurrent.activityBA)),(int) (0));
 };
return "";
}
public static String  _cl_click() throws Exception{
mostCurrent._starter._appconfig.LocationCell = mostCurrent._connectedcellcheckbox.getChecked();
return "";
}
public static String  _ct_itemclick(int _position,Object _value) throws Exception{
// The spinner position is stored, not the text: choosing "30" stores 2, and _activity_resume
// selects index 2 again.
mostCurrent._starter._appconfig.TTLCells = _position;
return "";
}
public static String  _fs_itemclick(int _position,Object _value) throws Exception{
// The position is stored: "24" is index 2 in the 20-to-40 list.
mostCurrent._starter._appconfig.DrvSize = _position;
return "";
}
public static String  _gb_click() throws Exception{
mostCurrent._starter._appconfig.GBuildings = mostCurrent._googlebuildingscheckbox.getChecked();
return "";
}
public static String  _globals() throws Exception{
// Called for each new instance, so every creation gets new wrappers and none from an earlier
// screen are reused.
mostCurrent._navdrawer = new NavigationDrawerWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent._gdprbutton = new ButtonWrapper();
mostCurrent._scrollview = new ScrollViewWrapper();
mostCurrent._contentpanel = new PanelWrapper();
mostCurrent._activitieslabel = new LabelWrapper();
mostCurrent._keepscreenoncheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._preventcpusleepcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._wanlabel = new LabelWrapper();
mostCurrent._httpscheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._colorschemelabel = new LabelWrapper();
mostCurrent._stylespinner = new SpinnerWrapper();
mostCurrent._neighbouringlabel = new LabelWrapper();
mostCurrent._neighbourmodespinner = new SpinnerWrapper();
mostCurrent._signaldetectionlabel = new LabelWrapper();
mostCurrent._signalmodespinner = new SpinnerWrapper();
mostCurrent._signalcalclabel = new LabelWrapper();
mostCurrent._signalinfospinner = new SpinnerWrapper();
mostCurrent._knowncellslabel = new LabelWrapper();
mostCurrent._graphnbrmodespinner = new SpinnerWrapper();
mostCurrent._nbrfiltercheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._metricslabel = new LabelWrapper();
mostCurrent._metricsspinner = new SpinnerWrapper();
mostCurrent._maptypelabel = new LabelWrapper();
mostCurrent._maptypespinner = new SpinnerWrapper();
mostCurrent._showsatcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._screenorientationlabel = new LabelWrapper();
mostCurrent._screenorientationspinner = new SpinnerWrapper();
mostCurrent._autorotatecheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._googlemaptypelabel = new LabelWrapper();
mostCurrent._googlemaptypespinner = new SpinnerWrapper();
mostCurrent._googletrafficcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._googlebuildingscheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._googleindoorcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._connectedcelllabel = new LabelWrapper();
mostCurrent._connectedcellcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._ttllabel = new LabelWrapper();
mostCurrent._ttlspinner = new SpinnerWrapper();
mostCurrent._graphlabel = new LabelWrapper();
mostCurrent._showgraphcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._kmllabel = new LabelWrapper();
mostCurrent._kmloverlaycheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._osmmaptypelabel = new LabelWrapper();
mostCurrent._osmmaptypespinner = new SpinnerWrapper();
mostCurrent._drivevoicelabel = new LabelWrapper();
mostCurrent._volumeseekbar = new SeekBarWrapper();
mostCurrent._phone1 = new Phone();
mostCurrent._fontsizelabel = new LabelWrapper();
mostCurrent._fontsizespinner = new SpinnerWrapper();
mostCurrent._alertcidcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._alertlaccheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
mostCurrent._alertnetworkcheckbox = new CompoundButtonWrapper.CheckBoxWrapper();
return "";
}
public static String  _gt_itemclick(int _position,Object _value) throws Exception{
// The position in Hybrid, None, Normal, Satellite, Terrain is stored, so "Normal" is saved as 2.
mostCurrent._starter._appconfig.GMapType = _position;
return "";
}
public static String  _hlp_click() throws Exception{
// acthelp's tab title and page are set before it is started; acthelp reads them from its own
// fields.
mostCurrent._acthelp._help_tab = "Help for Settings activity";
mostCurrent._acthelp._help_url = "config.htm";
Common.StartActivity(processBA,(Object)(mostCurrent._acthelp.getObject()));
return "";
}
public static String  _id_click() throws Exception{
mostCurrent._starter._appconfig.GIndoor = mostCurrent._googleindoorcheckbox.getChecked();
return "";
}
/**
 * Toggles the drawer and also calls _showaboutdialog.
 */
public static String  _imglogo_click() throws Exception{
_toolbar_navigationitemclick();
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
return "";
}
public static String  _ko_click() throws Exception{
mostCurrent._starter._appconfig.KmlOverlay = mostCurrent._kmloverlaycheckbox.getChecked();
return "";
}
public static String  _ms_itemclick(int _position,Object _value) throws Exception{
mostCurrent._starter._appconfig.Metrics = _position;
// Changing the units refills the graph spinner at once. For example, choosing "mi - ft - mph"
// changes the entries to "1000mi …", "5000mi …" and so on. The stored GNbrMode position is not
// changed here.
_set_nbrmode();
return "";
}
public static String  _mt_itemclick(int _position,Object _value) throws Exception{
// MapType 0 means the Google map; any other value opens the OpenStreetMap activity from the
// drawer.
mostCurrent._starter._appconfig.MapType = _position;
return "";
}
public static String  _navdrawer_navigationitemselected(ACMenuItemWrapper _item,int _position) throws Exception{
// The drawer closes first, whatever item was picked.
mostCurrent._navdrawer.CloseDrawer();
// switchObjectToInt returns the position of the id in the list 0,1,2,3,4,5,7,8. Id 7 (About) gives
// case 6 and id 8 (Exit) gives case 7. Id 6 (Settings) is not in the list, so it falls to default
// and only the drawer closes.
switch (BA.switchObjectToInt(_item.getId(),(int) (0),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (7),(int) (8))) {
case 0: {
// Each navigation finishes this screen before starting the target. _activity_pause then saves the
// configuration.
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._main.getObject()));
 break; }
case 1: {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._actnbr.getObject()));
 break; }
case 2: {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._acttime.getObject()));
 break; }
case 3: {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._actdrive.getObject()));
 break; }
case 4: {
mostCurrent._activity.Finish();
// The map entry chooses the activity from the stored MapType: Google when it is 0, OpenStreetMap
// otherwise.
if (mostCurrent._starter._appconfig.MapType==0) { 
Common.StartActivity(processBA,(Object)(mostCurrent._actgoogle.getObject()));
 }else {
Common.StartActivity(processBA,(Object)(mostCurrent._actosm.getObject()));
 };
 break; }
case 5: {
mostCurrent._activity.Finish();
Common.StartActivity(processBA,(Object)(mostCurrent._actstats.getObject()));
 break; }
case 6: {
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
 break; }
// _exitrequested is set before this screen finishes.
case 7: {
mostCurrent._starter._exitrequested = Common.True;
mostCurrent._activity.Finish();
 break; }
default: {
 break; }
}
return "";
}
public static String  _nf_click() throws Exception{
mostCurrent._starter._appconfig.NbrFilter = mostCurrent._nbrfiltercheckbox.getChecked();
return "";
}
public static String  _ng_itemclick(int _position,Object _value) throws Exception{
// The position in the graph spinner is stored; 0 is "Never", and 1 to 3 are the 1000, 5000 and
// 10000 radius entries.
mostCurrent._starter._appconfig.GNbrMode = _position;
return "";
}
public static String  _nm_itemclick(int _position,Object _value) throws Exception{
// The position is stored as is, so its meaning depends on which entry list _activity_create built
// for the device API level.
mostCurrent._starter._appconfig.NbrMode = _position;
return "";
}
public static String  _oc_click() throws Exception{
mostCurrent._starter._appconfig.CpuOn = mostCurrent._preventcpusleepcheckbox.getChecked();
return "";
}
public static String  _os_click() throws Exception{
mostCurrent._starter._appconfig.ScreenOn = mostCurrent._keepscreenoncheckbox.getChecked();
return "";
}
public static String  _ot_itemclick(int _position,Object _value) throws Exception{
mostCurrent._starter._appconfig.OMapType = _position;
return "";
}
public static String  _pr_click() throws Exception{
mostCurrent._starter._appconfig.Proto = mostCurrent._httpscheckbox.getChecked();
return "";
}
public static String  _process_globals() throws Exception{
return "";
}
/**
 * Proceeds only on YES. It resets the settings, takes the style's resource id as the next theme,
 * sets _is_started and closes the screen.
 */
public static String  _rst_click() throws Exception{
XmlLayoutBuilder _xmllayoutbuilder = null;
// Msgbox2 waits for an answer. Only the "YES" button returns DialogResponse.POSITIVE; the empty
// middle text adds no third button.
if (Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to restore defaults?"+Common.CRLF+"The app will restart."),BA.ObjectToCharSequence(B4AApplication.getLabelName()),"YES","","NO",(Bitmap)(Common.Null),mostCurrent.activityBA)==DialogResponse.POSITIVE) { 
mostCurrent._globals.resetAppConfig(mostCurrent.activityBA,Common.False);
_xmllayoutbuilder = new XmlLayoutBuilder();
// Looked up after resetAppConfig, so the id comes from the Style that call left behind.
mostCurrent._starter._theme_value = _xmllayoutbuilder.GetResourceId("style",mostCurrent._starter._appconfig.Style);
// _is_started is set and the screen closes, as in _st_itemclick after a style change.
mostCurrent._starter._is_started = Common.True;
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _sb_valuechanged(int _value,boolean _userchanged) throws Exception{
// When _userchanged is false nothing happens; only a drag by the user changes the music-stream
// volume, without showing the system volume UI.
if (_userchanged) { 
mostCurrent._phone1.SetVolume(mostCurrent._phone1.STREAM_MUSIC,_value,Common.False);};
return "";
}
public static String  _sc_click() throws Exception{
mostCurrent._starter._appconfig.SpkCID = mostCurrent._alertcidcheckbox.getChecked();
return "";
}
public static String  _set_nbrmode() throws Exception{
// Rebuilds the graph neighbour spinner from scratch, so calling it twice does not duplicate
// entries.
String _units = "";
mostCurrent._graphnbrmodespinner.Clear();
// Metrics 0 gives "m" and any other value "mi", so the second entry reads "1000m around your
// [LAT,LNG]" or "1000mi around your [LAT,LNG]".
_units = BA.ObjectToString((mostCurrent._starter._appconfig.Metrics==0?(Object)("m"):(Object)("mi")));
mostCurrent._graphnbrmodespinner.AddAll(Common.ArrayToList(new String[]{"Never","1000"+_units+" around your [LAT,LNG]","5000"+_units+" around your [LAT,LNG]","10000"+_units+" around your [LAT,LNG]"}));
return "";
}
public static String  _sg_click() throws Exception{
mostCurrent._starter._appconfig.ShowGraph = mostCurrent._showgraphcheckbox.getChecked();
return "";
}
public static String  _si_itemclick(int _position,Object _value) throws Exception{
mostCurrent._starter._appconfig.SSInfo = _position;
return "";
}
public static String  _sl_click() throws Exception{
mostCurrent._starter._appconfig.SpkLAC = mostCurrent._alertlaccheckbox.getChecked();
return "";
}
public static String  _sm_itemclick(int _position,Object _value) throws Exception{
mostCurrent._starter._appconfig.SSMode = _position;
return "";
}
public static String  _sn_click() throws Exception{
mostCurrent._starter._appconfig.SpkNET = mostCurrent._alertnetworkcheckbox.getChecked();
return "";
}
public static String  _so_itemclick(int _position,Object _value) throws Exception{
Phone _phone = null;
// The orientation is applied as soon as it is picked, with the same minus-one shift as in
// _activity_resume: Portrait at 2 becomes 1.
mostCurrent._starter._appconfig.ScreenOrientation = _position;
_phone = new Phone();
_phone.SetScreenOrientation(processBA,mostCurrent._starter._appconfig.ScreenOrientation-1);
return "";
}
public static String  _ss_click() throws Exception{
mostCurrent._starter._appconfig.ShowSat = mostCurrent._showsatcheckbox.getChecked();
return "";
}
public static String  _st_itemclick(int _position,Object _value) throws Exception{
XmlLayoutBuilder _xmllayoutbuilder = null;
// Picking the style already stored does nothing. A different style looks up its resource id for
// _theme_value, sets _is_started, stores the new name and finishes.
if ((mostCurrent._starter._appconfig.Style).equals(BA.ObjectToString(_value)) == false) { 
_xmllayoutbuilder = new XmlLayoutBuilder();
mostCurrent._starter._theme_value = _xmllayoutbuilder.GetResourceId("style",BA.ObjectToString(_value));
mostCurrent._starter._is_started = Common.True;
// Style is stored before Finish, so the save in _activity_pause writes the new name.
mostCurrent._starter._appconfig.Style = BA.ObjectToString(_value);
mostCurrent._activity.Finish();
 };
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
// Opens the drawer when it is closed and closes it when it is open; _imglogo_click uses the same
// toggle.
if (mostCurrent._navdrawer.IsDrawerOpen()) { 
mostCurrent._navdrawer.CloseDrawer();
 }else {
mostCurrent._navdrawer.OpenDrawer();
 };
return "";
}
public static String  _tr_click() throws Exception{
mostCurrent._starter._appconfig.GTraffic = mostCurrent._googletrafficcheckbox.getChecked();
return "";
}
/**
 * Applies starter._theme_value with setTheme; when the value is 0, no theme is set and the current
 * one stays.
 */
public void  _onCreate(){
		if(starter._theme_value != 0)
            setTheme(starter._theme_value);
	}

    /**
     * Polls until the root layout has a width. It returns when layout is already done or no
     * instance is current. While the width is 0 it reposts itself every 5 ms. Once measured, it
     * pins the layout params to the measured size, sets afterFirstLayout and runs
     * afterFirstLayout() once.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout)
                return;
            if (mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Writes the measured height and width into the layout params, so the root layout
            // keeps the size it had when the views were built.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
