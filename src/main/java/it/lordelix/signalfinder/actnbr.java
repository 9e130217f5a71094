/*
 * Shows the neighbouring cells as an eight-column table that is refilled whenever the signal
 * listener reports a new cell location or signal strength. onCreate builds a fresh layout, and
 * WaitForLayout polls until that layout has a width. afterFirstLayout then raises globals,
 * activity_create and activity_resume in that order. _activity_create builds the drawer, toolbar,
 * optional banner, table panels and header row. _activity_resume fills the table and starts
 * listening, and _psl_* callbacks refill it through _filltable. All handlers are static and reach
 * views through mostCurrent, and the table geometry and colours live in static fields shared by
 * _activity_create and _filltable.
 */
package it.lordelix.signalfinder;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.constants.TypefaceWrapper;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;
import de.amberhome.objects.appcompat.AppCompatBase;

import it.lordelix.signallistener.SL;
import it.lordelix.telephonymanager.TM;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * Activity lifecycle callbacks forward to processBA as lowercase event names, while the static
 * underscore methods below hold the screen's own logic and read their views through mostCurrent.
 */
public class actnbr extends AppCompatActivity implements B4AActivity {
    /**
     * Set in onCreate and onResume and cleared in onPause, so the static handlers below only have
     * views to work on while an instance is in front.
     */
    public static actnbr mostCurrent;
    /**
     * Reset to false by every onCreate so that each new instance waits for its own first layout
     * before activity_create runs.
     */
    static boolean afterFirstLayout;
    /**
     * True only until the first activity_create of the process, which receives it as its firsttime
     * argument.
     */
    static boolean isFirst = true;
    ActivityWrapper _activity;
    /**
     * Created lazily by addMenuItem and read by onCreateOptionsMenu; it stays null when no item
     * was added, and the menu is then not shown.
     */
    ArrayList<B4AMenuItem> menuItems;
    public static final boolean fullScreen = false;
    public static final boolean includeTitle = true;
    /**
     * Holds an instance that paused without finishing, so that the next onCreate can finish it;
     * onDestroy of any instance clears it.
     */
    public static WeakReference<Activity> previousOne;
    public static BA processBA;
    BA activityBA;
    BALayout layout;
    /**
     * Last strings received from the two listener callbacks; _activity_resume empties them so that
     * the first callback after a resume always refills the table.
     */
    public static String _cur_ss = "";
    public static String _cur_cl = "";
    /**
     * Both are given eight entries in _activity_create, one per table column, and are empty arrays
     * before that.
     */
    public static String[] _headerlabels = null;
    public static int[] _columnwidths = null;
    /**
     * Pixel sizes: line width, padding and header height are set from dips in _globals, and the
     * font size comes from _fitfontsize.
     */
    public static int _tablefontsize = 0;
    public static int _linewidth = 0;
    public static int _cellpadding = 0;
    public static int _headerheight = 0;
    public static int _textgravity = 0;
    /**
     * Colours picked in _activity_create from the configured style; _themebackground is the row
     * colour when a cell's level is unknown.
     */
    public static int _panelcolor = 0;
    public static int _themebackground = 0;
    public static int _textstyle = 0;
    public static int _headercolor = 0;
    public static int _headertextcolor = 0;
    public AdViewWrapper _adview = null;
    public NavigationDrawerWrapper _navdrawer = null;
    public ACToolbarLightWrapper _toolbar = null;
    public ViewWrapper<View> _tablayout = null;
    public SL _signallistener = null;
    public ScrollViewWrapper _scrollview = null;
    public PanelWrapper _tablepanel = null;
    public PanelWrapper _scrollpanel = null;
    public PanelWrapper _headerpanel = null;
    /**
     * Cached result of processBA.subExists, looked up on the first key event and reused
     * afterwards; null means not looked up yet.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Becomes current before anything else so that WaitForLayout and the static handlers see
        // this instance.
        mostCurrent = this;
        // processBA is created once per process; a later creation finishes the older instance
        // still held in previousOne.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actnbr");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (actnbr).");
                p.finish();
            }
        }
        // The activity counts as paused until the first layout has run activity_create and
        // activity_resume.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        // A new empty layout per creation; views are only added after WaitForLayout has seen it
        // measured.
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // wl is handed to the helper; only when the call returns true is the layout wait started
        // here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }

    /**
     * Polls every 5 ms until the layout has a width, then builds the activity once; the static
     * flag stops a second run for the same creation.
     */
    static class WaitForLayout implements Runnable {
        public void run() {
            if (afterFirstLayout)
                return;
            // A pause before the first layout clears mostCurrent, and the poll then stops; the
            // next onCreate starts a new one.
            if (mostCurrent == null)
                return;
            // A width of 0 means no layout has happened yet, so the check is repeated every 5 ms.
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            // Pins the layout params to the measured pixel size so later views are placed against
            // a fixed size rather than against the parent.
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }

    private void afterFirstLayout() {
        // An instance that stopped being current before its layout finished builds nothing.
        if (this != mostCurrent)
            return;
        // activityBA exists only from here on, so onResume, which tests it for null, does not post
        // a resume during creation.
        activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.actnbr");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        anywheresoftware.b4a.objects.ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.actnbr", processBA, activityBA, _activity, anywheresoftware.b4a.keywords.Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // Order matters: _globals, raised next as the globals event, allocates the wrapper fields
        // that _activity_create then initializes, so swapping them would leave those fields null.
        initializeProcessGlobals();
        initializeGlobals();
        BA.LogInfo("** Activity (actnbr) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // If onPause ran while activity_create was executing, mostCurrent is null and the resume
        // event is skipped for this instance.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (actnbr) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        if (android.os.Build.VERSION.SDK_INT >= 11) {
            try {
                // Called through reflection so that the menu, including the Help item added in
                // _activity_create, is rebuilt after creation.
                android.app.Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null)
            menuItems = new ArrayList<B4AMenuItem>();
        menuItems.add(item);
    }

    @Override
    public boolean onCreateOptionsMenu(android.view.Menu menu) {
        super.onCreateOptionsMenu(menu);
        try {
            // The home button is only enabled when an activity_actionbarhomeclick handler exists;
            // any reflection failure is printed and menu building continues.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class).invoke(
                    getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // A hook returning true replaces the default menu building entirely.
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[] {menu}))
            return true;
        if (menuItems == null)
            return false;
        for (B4AMenuItem bmi : menuItems) {
            android.view.MenuItem mi = menu.add(bmi.title);
            if (bmi.drawable != null)
                mi.setIcon(bmi.drawable);
            if (android.os.Build.VERSION.SDK_INT >= 11) {
                try {
                    if (bmi.addToBar) {
                        // The item is shown on the bar only when addToBar is set; on failure it
                        // stays in the overflow menu.
                        android.view.MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
            // The click event is the lowercased event name plus "_click": the Help item added with
            // "HLP" raises hlp_click, which _hlp_click handles.
            mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(android.view.MenuItem item) {
        // The toolbar home item raises activity_actionbarhomeclick whether or not a handler
        // exists; other items go to the default handling.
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
        // Always returns true, so the menu is shown whatever the hook did.
        processBA.runHook("onprepareoptionsmenu", this, new Object[] {menu});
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
        // Checked on every focus change rather than cached, unlike the key handlers.
        if (processBA.subExists("activity_windowfocuschanged"))
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }

    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;
        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }
        public boolean onMenuItemClick(MenuItem item) {
            // The item title is passed as the event sender.
            processBA.raiseEventFromUI(item.getTitle(), eventName + "_click");
            return true;
        }
    }

    public static Class<?> getObject() {
        return actnbr.class;
    }

    @Override
    public boolean onKeyDown(int keyCode, android.view.KeyEvent event) {
        // A hook returning true consumes the key before the activity_keypress handler sees it.
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            // On API 18 and later the back key is reported as consumed at once and handled on the
            // next message-loop turn; other keys are handled inline and fall through to the
            // default when not consumed.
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
        return super.onKeyDown(keyCode, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, android.view.KeyEvent event) {
        if (processBA.runHook("onkeyup", this, new Object[] {keyCode, event}))
            return true;
        if (onKeyUpSubExist == null)
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        if (onKeyUpSubExist) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A null result is treated like true, so the key counts as consumed.
            if (res == null || res == true)
                return true;
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(android.content.Intent intent) {
        super.onNewIntent(intent);
        // Stored so that later getIntent calls return this newest intent rather than the launching
        // one.
        this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses of an instance that never finished its first layout, or is no longer current,
        // raise no pause event.
        if (_activity == null || this != mostCurrent)
            return;
        Msgbox.dismiss(true);
        BA.LogInfo("** Activity (actnbr) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null) {
            // isFinishing is reported as UserClosed: true when the activity is going away, false
            // when it is only leaving the screen.
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
        }
        processBA.setActivityPaused(true);
        // Clearing mostCurrent stops pending WaitForLayout and ResumeMessage runs from acting on
        // this instance.
        mostCurrent = null;
        // An instance that pauses without finishing is remembered so that a later onCreate can
        // finish it.
        if (!activityBA.activity.isFinishing())
            previousOne = new WeakReference<Activity>(this);
        Msgbox.isDismissing = false;
        processBA.runHook("onpause", this, null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Any destroyed instance clears the reference, including one that is not the one stored.
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
            // Posting defers activity_resume until onResume has returned; the message carries a
            // weak reference so it cannot keep the activity alive.
            ResumeMessage rm = new ResumeMessage(mostCurrent);
            BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
    }

    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;
        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<Activity>(activity);
        }
        public void run() {
            // Stale when another instance became current or this one paused before the message
            // ran.
            if (mostCurrent == null || mostCurrent != activity.get())
                return;
            processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (actnbr) Resume **");
            if (mostCurrent != null)
                processBA.raiseEvent(mostCurrent._activity, "activity_resume", (Object[]) null);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        // The result is forwarded first; the hook only gets the request and result codes, not the
        // intent.
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }

    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public void onRequestPermissionsResult(int requestCode, String permissions[], int[] grantResults) {
        // One activity_permissionresult event per permission, with true where the grant result is
        // 0 (PackageManager.PERMISSION_GRANTED); the two arrays are read with the same index.
        for (int i = 0; i < permissions.length; i++) {
            Object[] res = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null, null, 0, "activity_permissionresult", true, res);
        }
    }

    public static void initializeProcessGlobals() {
        try {
            // Looks up the class named package + ".main" by reflection; any failure is rethrown
            // unchecked, so a missing class or method stops creation.
            Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

    public static String _activity_create(boolean _firsttime) throws Exception {
        int _tmp = 0;
        AppCompatBase _base = new AppCompatBase();
        _textgravity = Common.Gravity.CENTER;
        _textstyle = 0;
        // Read from the current theme so that rows without a known level blend with the window
        // background.
        _themebackground = _base.GetThemeAttribute(mostCurrent.activityBA, "android:windowBackground");
        // The configured style picks the palette: matching _userst gives light grey panels with
        // black header text, anything else gives dark grey panels with a black header and white
        // text.
        if (starter._appconfig.Style.equals(starter._userst)) {
            _panelcolor = Common.Colors.LightGray;
            _headercolor = Common.Colors.LightGray;
            _headertextcolor = Common.Colors.Black;
        } else {
            _panelcolor = Common.Colors.DarkGray;
            _headercolor = Common.Colors.Black;
            _headertextcolor = Common.Colors.White;
        }
        // The drawer is set up on the activity's root panel before the layout is loaded and before
        // _setupnavigationmenu fills its menu.
        mostCurrent._navdrawer.Initialize2(mostCurrent.activityBA, "NavDrawer",
                (PanelWrapper) AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (ViewGroup) mostCurrent._activity.getObject()),
                mostCurrent._navdrawer.getDefaultDrawerWidth(), mostCurrent._navdrawer.GRAVITY_START);
        // The code after this reads _toolbar and _tablayout, which _globals only allocated, so the
        // layout must be loaded first.
        mostCurrent._activity.LoadLayout("actnbr", mostCurrent.activityBA);
        _setupnavigationmenu();
        mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Neighbouring view"));
        mostCurrent._toolbar.InitMenuListener();
        // The "HLP" event name leads to _hlp_click through the menu listener built in
        // onCreateOptionsMenu.
        mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"), "HLP", Common.LoadBitmap(File.getDirAssets(), "help.png").getObject(), true);
        // As on the other signal screens, the banner sits at the bottom and is added only once a
        // day has passed since the last ad click, and only when the screen has room for it.
        try {
            if (globals._clickexpired(mostCurrent.activityBA)) {
                // _tmp holds the banner height in pixels, or 0 when no banner is shown; it is
                // subtracted from the table height further down.
                _tmp = globals._getsmallbannerheight(mostCurrent.activityBA);
                if (_tmp > 0) {
                    mostCurrent._adview.Initialize2(mostCurrent.activityBA, "bAds", starter._ads_pub, mostCurrent._adview.SIZE_BANNER);
                    mostCurrent._adview.setColor(Common.Colors.Transparent);
                    // Full width, with its top at 100%y minus the banner height, so the banner
                    // ends at the screen bottom.
                    mostCurrent._activity.AddView((android.view.View) (mostCurrent._adview.getObject()), (int) (0), (int) (Common.PerYToCurrent(100, mostCurrent.activityBA) - _tmp), Common.PerXToCurrent(100, mostCurrent.activityBA), _tmp);
                    _loadadscallback();
                }
            } else {
                _tmp = 0;
            }
        } catch (Exception e) {
            // If the failure comes after _tmp was set, that height is still kept free below the
            // table.
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        // The table starts under the tab strip, which the designer script puts under the toolbar.
        int _top = mostCurrent._tablayout.getTop() + mostCurrent._tablayout.getHeight();
        mostCurrent._tablepanel.Initialize(mostCurrent.activityBA, "");
        mostCurrent._scrollview.Initialize(mostCurrent.activityBA, 0);
        _headerlabels = new String[]{"TYPE", "LAC/TAC", "CID", "PSC/PCI", "ARFCN", "TA", "RSSI", "RSCP"};
        // Example with 1 dip = 2 px, top 200, screen height 1600 and banner 100: the scroll view
        // starts at 2*2 + 40 = 44 inside the table panel and is 1600 - (100 + 200 + 40 + 4) = 1256
        // tall, ending 100 px above the panel's bottom.
        mostCurrent._tablepanel.AddView(mostCurrent._scrollview.getObject(), 0, _linewidth * 2 + _headerheight,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA),
                Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - (_tmp + _top + _headerheight + _linewidth * 2));
        mostCurrent._activity.AddView(mostCurrent._tablepanel.getObject(), 0, _top,
                Common.PerXToCurrent(100.0F, mostCurrent.activityBA), Common.PerYToCurrent(100.0F, mostCurrent.activityBA) - _top);
        // Replaces the empty panel from _globals with the scroll view's inner panel, which
        // _filltable clears and fills.
        mostCurrent._scrollpanel = mostCurrent._scrollview.getPanel();
        mostCurrent._scrollpanel.setColor(_panelcolor);
        // Eight equal columns at 12.5% of the scroll view width each.
        _columnwidths = new int[8];
        for (int _i = 0; _i <= 7; _i++) {
            // The width is read right after AddView, and integer truncation drops the remainder: a
            // width of 1080 gives 135 per column, one of 1000 gives 125.
            _columnwidths[_i] = (int) (mostCurrent._scrollview.getWidth() * 0.125);
        }
        // The second array gives, per column, how many digit characters the widest expected value
        // has, for example 9 for CID.
        _tablefontsize = _fitfontsize(_columnwidths, new int[]{5, 7, 9, 3, 5, 3, 7, 8});
        globals._addheaderrow(mostCurrent.activityBA, mostCurrent._headerpanel, mostCurrent._scrollview, mostCurrent._tablepanel,
                _headerlabels, _columnwidths, _tablefontsize, _headercolor, _headertextcolor, _headerheight, _linewidth, _cellpadding);
        // The listener is only initialized here with the PSL event prefix that the _psl_ handlers
        // match; listening starts in _activity_resume.
        mostCurrent._signallistener.Initialize(processBA, "PSL", false);
        return "";
    }

    /** Back with a drawer open only closes the drawer; otherwise this screen leaves for main. */
    public static boolean _activity_keypress(int _keycode) throws Exception {
        if (_keycode == Common.KeyCodes.KEYCODE_BACK) {
            if (mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_START)
                    || mostCurrent._navdrawer.IsDrawerOpen2(mostCurrent._navdrawer.GRAVITY_END)) {
                mostCurrent._navdrawer.CloseDrawers();
                return Common.True;
            }
            // Returning True after finishing keeps HandleKeyDelayed from calling finish a second
            // time.
            mostCurrent._activity.Finish();
            Common.StartActivity(processBA, (Object) (main.getObject()));
            return Common.True;
        }
        return Common.False;
    }

    public static String _activity_pause(boolean _userclosed) throws Exception {
        // Undoes what _activity_resume set up: wake locks, listening and the banner, which is only
        // paused if it was created.
        globals._releasewakelocks(mostCurrent.activityBA);
        mostCurrent._signallistener.stopListeningForEvent();
        if (mostCurrent._adview.IsInitialized())
            mostCurrent._adview.Pause();
        return "";
    }

    public static String _activity_resume() throws Exception {
        // Emptied so that the first listener callback after resuming is never taken for a repeat
        // and always refills the table.
        _cur_ss = "";
        _cur_cl = "";
        _filltable();
        // The stored orientation setting is one higher than the value passed here.
        Phone.SetScreenOrientation(processBA, starter._appconfig.ScreenOrientation - 1);
        globals._acquirewakelocks(mostCurrent.activityBA);
        // The table is read again on every cell-location and signal-strength event.
        mostCurrent._signallistener.startListeningForEvent(mostCurrent._signallistener.LISTEN_CELL_LOCATION
                + mostCurrent._signallistener.LISTEN_SIGNAL_STRENGTHS);
        if (mostCurrent._adview.IsInitialized())
            mostCurrent._adview.Resume();
        return "";
    }

    public static String _bads_adscreendismissed() throws Exception {
        // Both banner events take the same path: the click time is stored and the banner removed.
        _removead();
        return "";
    }

    public static String _bads_presentscreen() throws Exception {
        _removead();
        return "";
    }

    /**
     * Reads the neighbouring cells with the TM call that NbrMode selects and shows one row per
     * cell. NbrMode indexes the list the settings screen built: below _min_allcell_api only
     * "API 3"; otherwise "API 17 - Method 1", "API 17 - Method 2", "API 3 - Deprecated".
     */
    public static String _filltable() throws Exception {
        TM _tm = new TM();
        List _cells = new List();
        Map _rows = new Map();
        // The table is cleared before reading, so a failure while reading or parsing leaves it
        // empty or partly filled.
        globals._clearpanel(mostCurrent.activityBA, mostCurrent._scrollpanel);
        try {
            // Below _min_allcell_api the neighbouring-cell call is always used, whatever NbrMode
            // holds.
            if (starter._sdk_ver < starter._min_allcell_api) {
                _cells = (List) AbsObjectWrapper.ConvertToWrapper(new List(), _tm.getNeighboringCellInfo(processBA));
            } else {
                // NbrMode 0 and 1 pick the two all-cell calls; any other value falls to the
                // default branch.
                switch (BA.switchObjectToInt(starter._appconfig.NbrMode, 0, 1)) {
                    case 0:
                        _cells = (List) AbsObjectWrapper.ConvertToWrapper(new List(), _tm.getAllCellInfo(processBA));
                        break;
                    case 1:
                        _cells = (List) AbsObjectWrapper.ConvertToWrapper(new List(), _tm.getAllCellInfo2(processBA));
                        break;
                    default:
                        _cells = (List) AbsObjectWrapper.ConvertToWrapper(new List(), _tm.getNeighboringCellInfo(processBA));
                        break;
                }
            }
            _rows.Initialize();
            // An empty list adds no rows, leaving only the header.
            for (int _i = 0; _i <= _cells.getSize() - 1; _i++) {
                // Each cell is turned into a string and parsed into one record; the empty last
                // argument is passed as is.
                globals._nbrdata _nbr = globals._parseneighbor(mostCurrent.activityBA, BA.ObjectToString(_cells.Get(_i)), "");
                String[] _labels = new String[8];
                _labels[0] = _nbr.CTYPE;
                _labels[1] = globals._valuetostring(mostCurrent.activityBA, _nbr.LAC_TAC, false);
                _labels[2] = globals._valuetostring(mostCurrent.activityBA, _nbr.CID, false);
                // An LTE cell has a PCI, the others a PSC.
                if (_nbr.PCI < starter._max_val) {
                    _labels[3] = globals._valuetostring(mostCurrent.activityBA, _nbr.PCI, true);
                } else {
                    _labels[3] = globals._valuetostring(mostCurrent.activityBA, _nbr.PSC, true);
                }
                _labels[4] = globals._valuetostring(mostCurrent.activityBA, _nbr.ARFCN, true);
                _labels[5] = globals._valuetostring(mostCurrent.activityBA, _nbr.TA, true);
                // Values at or above _max_val mean unknown and are shown as _unk_val; a known RSSI
                // such as 20 is shown as "20 (" followed by its percentage of 31 and "%)".
                if (_nbr.RSSI < starter._max_val) {
                    _labels[6] = BA.NumberToString(_nbr.RSSI) + " (" + BA.NumberToString(globals._percent(mostCurrent.activityBA, _nbr.RSSI, 31)) + "%)";
                } else {
                    _labels[6] = starter._unk_val;
                }
                // Rows start with the theme background and the _textstyle text colour, and only a
                // known RSCRP gives them a level colour with white text.
                int _color = _themebackground;
                int _textcolor = _textstyle;
                if (_nbr.RSCRP < starter._max_val) {
                    _labels[7] = BA.NumberToString(_nbr.RSCRP) + " dBm";
                    // A known level colours the row by its 10-dB band.
                    _color = globals._signalcolor(mostCurrent.activityBA, _nbr.RSCRP);
                    _textcolor = Common.Colors.White;
                } else {
                    _labels[7] = starter._unk_val;
                }
                // NbrFilter shows a row only once when several cells read alike.
                String _row = _labels[0] + "|" + _labels[1] + "|" + _labels[2] + "|" + _labels[3] + "|" + _labels[4] + "|"
                        + _labels[5] + "|" + _labels[6] + "|" + _labels[7];
                if (starter._appconfig.NbrFilter && _rows.ContainsKey(_row)) {
                    continue;
                }
                // Keys are stored even when NbrFilter is off; they are only consulted when it is
                // on.
                _rows.Put(_row, "");
                globals._addtablerow(mostCurrent.activityBA, mostCurrent._scrollpanel, _labels, _columnwidths, _tablefontsize,
                        _textgravity, _color, _textcolor, _headerheight, _linewidth, _cellpadding);
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    /** Largest font size at which every column's sample text still fits its width. */
    public static int _fitfontsize(int[] _colwidths, int[] _textlengths) throws Exception {
        int _maxfontsizeallcols;
        try {
            CanvasWrapper _canvas = new CanvasWrapper();
            // The result starts at the maximum and only goes down, so empty arrays return
            // _tbl_font_max.
            _maxfontsizeallcols = starter._tbl_font_max;
            _canvas.Initialize(mostCurrent._activity.getObject());
            for (int _i = 0; _i <= _colwidths.length - 1; _i++) {
                String _sample = "";
                // _textlengths must be at least as long as _colwidths; the sample is that many "0"
                // characters, for example "00000" for the first column.
                for (int _size = 1; _size <= _textlengths[_i]; _size++) {
                    _sample = _sample + "0";
                }
                int _fontsize = starter._tbl_font_min;
                // Grows from _tbl_font_min while the sample is narrower than the column minus 6
                // dip and the maximum is not reached; with a 135 px column and 12 px for 6 dip, it
                // stops at the first size where the sample is 123 px or wider.
                while ((_colwidths[_i] - Common.DipToCurrent(6)) > _canvas.MeasureStringWidth(_sample, TypefaceWrapper.DEFAULT, _fontsize)
                        && _fontsize < starter._tbl_font_max) {
                    _fontsize++;
                }
                // The smallest size found over all columns becomes the table font size.
                if (_maxfontsizeallcols > _fontsize) {
                    _maxfontsizeallcols = _fontsize;
                }
            }
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
            // Any failure, such as a canvas that cannot be created, falls back to the smallest
            // size.
            _maxfontsizeallcols = starter._tbl_font_min;
        }
        return _maxfontsizeallcols;
    }

    public static String _globals() throws Exception {
        // Fresh wrappers on every creation, so nothing from an earlier instance's views is reused.
        mostCurrent._adview = new AdViewWrapper();
        mostCurrent._navdrawer = new NavigationDrawerWrapper();
        mostCurrent._toolbar = new ACToolbarLightWrapper();
        mostCurrent._tablayout = new ViewWrapper<View>();
        mostCurrent._signallistener = new SL();
        mostCurrent._scrollview = new ScrollViewWrapper();
        mostCurrent._tablepanel = new PanelWrapper();
        mostCurrent._scrollpanel = new PanelWrapper();
        mostCurrent._headerpanel = new PanelWrapper();
        _headerlabels = new String[0];
        _columnwidths = new int[0];
        _tablefontsize = 0;
        // Dip values are converted to pixels for the current density here, before _activity_create
        // uses them for layout.
        _linewidth = Common.DipToCurrent(1);
        _cellpadding = Common.DipToCurrent(1);
        _headerheight = Common.DipToCurrent(20);
        _textgravity = 0;
        _panelcolor = 0;
        _themebackground = 0;
        _textstyle = 0;
        _headercolor = 0;
        _headertextcolor = 0;
        _cur_ss = "";
        _cur_cl = "";
        return "";
    }

    public static String _hlp_click() throws Exception {
        // The help screen reads these two static fields, so they are set before it is started.
        acthelp._help_tab = "Help for Neighbouring activity";
        acthelp._help_url = "nbr.htm";
        Common.StartActivity(processBA, acthelp.getObject());
        return "";
    }

    public static String _imglogo_click() throws Exception {
        // The drawer is toggled before the about dialog is shown.
        _toolbar_navigationitemclick();
        globals._showaboutdialog(mostCurrent.activityBA);
        return "";
    }

    /** Called by starter on reconnection; a banner that was never added is left alone. */
    public static String _loadadscallback() throws Exception {
        // Only a banner created in _activity_create is loaded; otherwise nothing happens.
        if (mostCurrent._adview.IsInitialized())
            globals._loadadwithconsent(mostCurrent.activityBA, mostCurrent._adview);
        return "";
    }

    public static String _navdrawer_navigationitemselected(ACMenuItemWrapper _menuitem, int _index) throws Exception {
        mostCurrent._navdrawer.CloseDrawer();
        // Id 1 is this Neighbouring view and falls to default, so picking it only closes the drawer.
        switch (BA.switchObjectToInt(_menuitem.getId(), 0, 2, 3, 4, 5, 6, 7, 8)) {
            case 0:
                mostCurrent._activity.Finish();
                Common.StartActivity(processBA, main.getObject());
                break;
            case 1:
                mostCurrent._activity.Finish();
                Common.StartActivity(processBA, acttime.getObject());
                break;
            case 2:
                mostCurrent._activity.Finish();
                Common.StartActivity(processBA, actdrive.getObject());
                break;
            case 3:
                mostCurrent._activity.Finish();
                // MapType 0 opens the actgoogle screen; every other value opens actosm.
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
                // Exit sets _exitrequested and finishes without starting another screen.
                starter._exitrequested = true;
                mostCurrent._activity.Finish();
                break;
            default:
                break;
        }
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    public static String _psl_oncelllocationchanged(String _cellinfo) throws Exception {
        // Repeated callbacks for the same cell do nothing.
        if (!_cur_cl.equals(_cellinfo)) {
            _cur_cl = _cellinfo;
            _filltable();
        }
        return "";
    }

    public static String _psl_onsignalstrengthschanged(String _ssinfo) throws Exception {
        // The table is refilled only for a changed report, but the restart below runs for every
        // report.
        if (!_cur_ss.equals(_ssinfo)) {
            _cur_ss = _ssinfo;
            _filltable();
        }
        // SSMode 1 cycles the listener after every signal-strength event, as the Time view does.
        if (starter._appconfig.SSMode == 1) {
            _schedulelistenerrestart();
        }
        return "";
    }

    public static void _schedulelistenerrestart() throws Exception {
        // Each call starts its own sequence, so two reports within the sleep give two stop and
        // start pairs.
        new ResumableSub_RestartListener(null).resume(processBA, null);
    }

    /** Stops listening, sleeps _retry_seconds, then listens for cell and signal changes again. */
    public static class ResumableSub_RestartListener extends BA.ResumableSub {
        actnbr parent;

        public ResumableSub_RestartListener(actnbr parent) {
            this.parent = parent;
        }

        @Override
        public void resume(BA ba, Object[] result) throws Exception {
            while (true) {
                // State 0 stops listening and sleeps, returning with state 1 so that the next
                // resume call restarts listening; state -1 ends the sequence.
                switch (state) {
                    case -1:
                        return;
                    case 0:
                        state = -1;
                        mostCurrent._signallistener.stopListeningForEvent();
                        // _retry_seconds is converted to milliseconds for the sleep.
                        Common.Sleep(mostCurrent.activityBA, this, (int) (starter._retry_seconds * 1000L));
                        state = 1;
                        return;
                    case 1:
                        state = -1;
                        mostCurrent._signallistener.startListeningForEvent(mostCurrent._signallistener.LISTEN_CELL_LOCATION
                                + mostCurrent._signallistener.LISTEN_SIGNAL_STRENGTHS);
                        continue;
                    default:
                        continue;
                }
            }
        }
    }

    public static String _removead() throws Exception {
        try {
            // The click time is stored before removal, so it is kept even if removing the view
            // throws.
            starter._appconfig.LastClk = Common.DateTime.getNow();
            mostCurrent._adview.RemoveView();
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _setupnavigationmenu() throws Exception {
        try {
            XmlLayoutBuilder _xmlbuild = new XmlLayoutBuilder();
            mostCurrent._navdrawer.InitDrawerToggle();
            mostCurrent._navdrawer.getNavigationView().LoadLayout(mostCurrent.activityBA, "navheaderlayout", mostCurrent._navdrawer.getDefaultHeaderHeight());
            // Home is alone in group 1, the screens share group 2, and About and Exit are in group
            // 3; the item ids are the ones _navdrawer_navigationitemselected switches on.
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
            // Group 3 is not checkable, so picking About or Exit never leaves them marked.
            mostCurrent._navdrawer.getNavigationView().getMenu().SetGroupCheckable(3, false, true);
            // Item 1 is Neighbouring view, marked as the current entry.
            mostCurrent._navdrawer.getNavigationView().getMenu().FindItem(1).setChecked(true);
        } catch (Exception e) {
            processBA.setLastException(e);
            Common.LogImpl("", BA.ObjectToString(Common.LastException(mostCurrent.activityBA)), 0);
        }
        return "";
    }

    public static String _toolbar_navigationitemclick() throws Exception {
        // Opens a closed drawer and closes an open one.
        if (mostCurrent._navdrawer.IsDrawerOpen()) {
            mostCurrent._navdrawer.CloseDrawer();
        } else {
            mostCurrent._navdrawer.OpenDrawer();
        }
        return "";
    }

    public void _onCreate() {
        // A theme value of 0 keeps the manifest theme.
        if (starter._theme_value != 0)
            setTheme(starter._theme_value);
    }

    private class HandleKeyDelayed implements Runnable {
        /**
         * Key code stored for the posted run, since run takes no arguments.
         */
        int kc;
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int kc) {
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, kc);
            // A null or true result counts as consumed; false on the back key finishes the activity.
            if (res == null || res == true)
                return true;
            else if (kc == KeyEvent.KEYCODE_BACK) {
                finish();
                return true;
            }
            return false;
        }
    }
}
