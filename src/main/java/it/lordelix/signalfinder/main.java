/*
 * Runs the app's home screen. It draws three signal bars (RSCP, RSRP and WiFi) on a canvas and
 * shows a scrollable table of 19 device and network facts. Android lifecycle callbacks are turned
 * into framework events through the process-wide processBA, which raises subs such as
 * _activity_create, _activity_resume and _activity_pause on the instance held in mostCurrent. The
 * order is fixed: onCreate waits for the first layout, then afterFirstLayout runs
 * initializeProcessGlobals, then _globals, then _activity_create and _activity_resume. At run
 * time, "PSL" listener events flow through _psl_onsignalstrengthschanged and _updatesignallevels
 * into _drawsignalbar, and a 2500 ms timer polls WiFi the same way. Three resumable state machines
 * handle dialogs and pauses: startup checks, ad consent and the listener restart.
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

import androidx.appcompat.app.AppCompatActivity;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.agraham.dialogs.InputDialog;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.object.XmlLayoutBuilder;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.CompoundButtonWrapper;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.MapFragmentWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.StringUtils;
import anywheresoftware.b4a.objects.Timer;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.drawable.GradientDrawable;
import anywheresoftware.b4a.phone.Phone;

import de.amberhome.objects.NavigationDrawerWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;
import de.amberhome.objects.appcompat.ACToolbarLightWrapper;

import it.lordelix.signallistener.SL;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import wifi.MLwifi;

/**
 * Home activity. Its static fields outlive each Android instance, so a recreated activity finds
 * processBA, the flags and the timers already set, while each instance gets fresh view wrappers
 * from _globals.
 */
public class main extends AppCompatActivity implements B4AActivity{
	/**
	 * Instance that currently owns the screen. It is set in onCreate and onResume and cleared in
	 * onPause. Every static sub reaches views through it, so those subs may only run while it is
	 * non-null.
	 */
	public static main mostCurrent;
	/**
	 * False from each onCreate until WaitForLayout sees a non-zero layout width. It keeps
	 * afterFirstLayout from running twice for one instance.
	 */
	static boolean afterFirstLayout;
	/**
	 * Passed to activity_create as its firstTime argument, then cleared. Only the first create in
	 * a process sees true.
	 */
	static boolean isFirst = true;
    /**
     * Guard that makes initializeProcessGlobals run its module initialisers once per process.
     */
    private static boolean processGlobalsRun = false;
	BALayout layout;
	/**
	 * Process-wide BA, created by the first onCreate and reused afterwards. Events, permission
	 * checks and timers are all bound to it, so it must exist before any static sub runs.
	 */
	public static BA processBA;
    /**
     * Per-instance BA, created only in afterFirstLayout. It stays null until then, and onResume
     * uses that to skip raising activity_resume during the first create.
     */
    BA activityBA;
    ActivityWrapper _activity;
    /**
     * Menu entries collected through addMenuItem (for example by AddMenuItem3 during
     * activity_create). They are added to the Android menu in onCreateOptionsMenu. The list is
     * null until the first item arrives.
     */
    ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = true;
    /**
     * Weak reference to an instance that was paused without finishing. The next onCreate finishes
     * that old instance if it is still alive and is not the new one.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * True when the server reported a news id above the stored NewsID. It decides whether
     * newsLabel is shown.
     */
    public static boolean newsUnread = false;
    public static int newsId = 0;
    /**
     * Created in _process_globals. Used for the startup permission requests and for the checks
     * before opening the map and measurement screens.
     */
    public static RuntimePermissions permissions = null;
    /**
     * Polls WiFi every 2500 ms through _tmrwifi_tick. It is enabled on resume and disabled on
     * every pause.
     */
    public static Timer wifiTimer = null;
    /**
     * Set while the app restarts itself. While true, keypress, pause and resume skip their work,
     * so a finishing instance does not stop listeners or ask questions.
     */
    public static boolean restarting = false;

  public NavigationDrawerWrapper navDrawer = null;
public ACToolbarLightWrapper _toolbar = null;
public LabelWrapper newsLabel = null;
public LabelWrapper _lblappname = null;
public LabelWrapper _lblinfo1 = null;
public LabelWrapper _lblinfo2 = null;
public LabelWrapper _lblinfo3 = null;
/**
 * These consent-dialog views are read only after the "dlgAdmobConsens" layout has been loaded into
 * the dialog by ResumableSub_ConsentStateAvailable.
 */
public PanelWrapper _pnladmobconsens = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton1 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton2 = null;
public CompoundButtonWrapper.RadioButtonWrapper _radiobutton3 = null;
public AdViewWrapper adView = null;
public SL signalListener = null;
public MLwifi wifiHelper = null;
/**
 * Number of device-info rows, set to 19 in _globals before the key and value arrays are sized.
 * Indexes 0 to 18 are written explicitly in _activity_create and _setvalues, so it must stay at
 * least 19.
 */
public static int _mn_val = 0;
/**
 * Base text size, set to 14 in _globals. Section titles use 18, the centre value labels 14 and the
 * scale-end labels 10.
 */
public static int textSize = 0;
/**
 * Last signal-strength string received. An event carrying the same string is ignored. Resume
 * clears it so that the first event after a pause always redraws.
 */
public static String _cur_ss = "";
/**
 * Last WiFi level drawn. The timer redraws only when the reading changes, and resume resets it to
 * 0.
 */
public static int _cur_wi = 0;
public globals._sigdata signalData = null;
public ScrollViewWrapper scrollView = null;
public PanelWrapper infoPanel = null;
public PanelWrapper signalPanel = null;
public CanvasWrapper signalCanvas = null;
/**
 * Bar rectangles inside signalPanel. They span from 20 dip to 100%x minus 20 dip, at 25 to 30, 55
 * to 60 and 85 to 90 dip from the panel top. Each one is filled by _drawsignalbar.
 */
public CanvasWrapper.RectWrapper rscpRect = null;
/**
 * Three labels above a bar: [0] is the left scale end, [1] the centred current reading that the
 * update subs rewrite, and [2] the right scale end.
 */
public LabelWrapper[] rscpLabels = null;
public CanvasWrapper.RectWrapper rsrpRect = null;
public LabelWrapper[] rsrpLabels = null;
public CanvasWrapper.RectWrapper wifiRect = null;
public LabelWrapper[] wifiLabels = null;
public LabelWrapper levelsTitle = null;
public LabelWrapper infoTitle = null;
/**
 * Parallel arrays of _mn_val labels. Row i shows infoKeys[i] on the left and infoValues[i] on the
 * right, so an index used in _activity_create must match the one filled in _setvalues.
 */
public LabelWrapper[] infoKeys = null;
public LabelWrapper[] infoValues = null;
public clsdeviceinfo deviceInfo = null;
/**
 * Handles to the other modules of the app. Subs read shared configuration and state through
 * appStarter and _globals, and pass class objects such as neighbourActivity.getObject() to
 * StartActivity.
 */
public globals _globals = null;
public actnbr neighbourActivity = null;
public acttime timeActivity = null;
public actdrive driveActivity = null;
public actgoogle googleActivity = null;
public actosm osmActivity = null;
public actstats statsActivity = null;
public actconfig configActivity = null;
public actnews newsActivity = null;
public acthelp helpActivity = null;
public wgtservice3 widgetService3 = null;
public starter appStarter = null;
public wgtservice2 widgetService2 = null;
public wgtservice1 widgetService1 = null;
public httputils2service httpService = null;

// Shows the GDPR consent dialog when needed, then loads the ad with the stored consent.
public static class ResumableSub_ConsentStateAvailable extends BA.ResumableSub {
    /**
     * _consentstateavailable passes null as parent. Every use below goes through
     * parent.mostCurrent, a static field, which Java resolves without dereferencing parent, so no
     * NullPointerException arises.
     */
    public ResumableSub_ConsentStateAvailable(it.lordelix.signalfinder.main parent) {
        this.parent = parent;
    }
    it.lordelix.signalfinder.main parent;
    ConsentManager _consent = null;
    InputDialog.CustomLayoutDialog _dialog = null;
    Object _sf = null;
    PanelWrapper _dialogpanel = null;
    ScrollViewWrapper _scrollview = null;
    StringUtils _stu = null;
    int _result = 0;

    /**
     * Each case is one step, and state holds the step to run next. After WaitFor the method
     * returns, and the framework calls resume again with the event arguments in result, continuing
     * at the stored state. State -1 ends the sub.
     */
    @Override
    public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
        return;

            case 0:
this.state = 1;
// Consent manager owned by the starter module. Its stored state decides both whether to ask and
// how the ad is loaded at the end.
_consent = parent.mostCurrent.appStarter._consent_mgr;
 if (true) break;

case 1:
this.state = 12;
// The dialog opens only when no choice is stored and the request location is in the EEA or
// unknown. Otherwise the sub jumps to the final step and loads the ad with the existing consent.
if (_consent.getConsentState().equals(_consent.STATE_UNKNOWN) && _consent.getIsRequestLocationInEeaOrUnknown()) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
_dialog = new InputDialog.CustomLayoutDialog();
// Opens the dialog with only an OK button and sizes it to the full screen. The following WaitFor
// suspends until "dialog_ready" hands over the dialog's panel as result[0].
_sf = _dialog.ShowAsync("","OK","","",parent.mostCurrent.activityBA,(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),false);
_dialog.SetSize(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),parent.mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA));
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_ready", processBA, this, _sf);
this.state = 13;
return;
case 13:
this.state = 4;
_dialogpanel = (PanelWrapper) result[0];
// A scroll view fills the dialog panel, and the consent layout goes into its inner panel so that
// long text can scroll on small screens.
_scrollview = new ScrollViewWrapper();
_scrollview.Initialize(parent.mostCurrent.activityBA,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),parent.mostCurrent.activityBA));
_dialogpanel.AddView((android.view.View)(_scrollview.getObject()),(int) (0),(int) (0),_dialogpanel.getWidth(),_dialogpanel.getHeight());
_scrollview.getPanel().LoadLayout("dlgAdmobConsens",parent.mostCurrent.activityBA);
parent.mostCurrent._lblappname.setText(BA.ObjectToCharSequence("EU GDPR for "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()));
parent.mostCurrent._lblinfo1.setText(BA.ObjectToCharSequence("We care about your privacy and data security. We keep this app free by showing ads."));
parent.mostCurrent._lblinfo2.setText(BA.ObjectToCharSequence("Can we use your data to tailor ads for you?"));
parent.mostCurrent._lblinfo3.setText(BA.ObjectToCharSequence("You can change your choice anytime for "+anywheresoftware.b4a.keywords.Common.Application.getLabelName()+" in the app settings."+anywheresoftware.b4a.keywords.Common.CRLF+"Our partners will collect data and use a unique identifier on your device to show you ads."));
_stu = new StringUtils();
// Each label is set to its measured text height plus 10 dip. Then every view's top is set to the
// previous view's top plus its height, giving a gap-free column: info1, info2, info3 and the three
// radio buttons.
parent.mostCurrent._lblinfo1.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lblinfo1.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo1.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
parent.mostCurrent._lblinfo2.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lblinfo2.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo2.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
parent.mostCurrent._lblinfo3.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(parent.mostCurrent._lblinfo3.getObject()),BA.ObjectToCharSequence(parent.mostCurrent._lblinfo3.getText()))+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
parent.mostCurrent._lblinfo2.setTop(parent.mostCurrent._lblinfo1.getTop()+parent.mostCurrent._lblinfo1.getHeight());
parent.mostCurrent._lblinfo3.setTop(parent.mostCurrent._lblinfo2.getTop()+parent.mostCurrent._lblinfo2.getHeight());
parent.mostCurrent._radiobutton1.setTop(parent.mostCurrent._lblinfo3.getTop()+parent.mostCurrent._lblinfo3.getHeight());
parent.mostCurrent._radiobutton2.setTop(parent.mostCurrent._radiobutton1.getTop()+parent.mostCurrent._radiobutton1.getHeight());
parent.mostCurrent._radiobutton3.setTop(parent.mostCurrent._radiobutton2.getTop()+parent.mostCurrent._radiobutton2.getHeight());
parent.mostCurrent._radiobutton1.setText(BA.ObjectToCharSequence("Yes, use my data to see relevant ads"));
parent.mostCurrent._radiobutton2.setText(BA.ObjectToCharSequence("No, see only ads that are less relevant"));
parent.mostCurrent._radiobutton3.setText(BA.ObjectToCharSequence("No ads, the app will close"));
// Container height is 10 dip plus the title, the three info labels and the three radio buttons.
// The scroll panel is made 10 dip taller still, so its scroll range covers the whole container.
parent.mostCurrent._pnladmobconsens.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent(10)+parent.mostCurrent._lblappname.getHeight()+parent.mostCurrent._lblinfo1.getHeight()+parent.mostCurrent._lblinfo2.getHeight()+parent.mostCurrent._lblinfo3.getHeight()+parent.mostCurrent._radiobutton1.getHeight()+parent.mostCurrent._radiobutton2.getHeight()+parent.mostCurrent._radiobutton3.getHeight());
_scrollview.getPanel().setHeight(parent.mostCurrent._pnladmobconsens.getHeight()+anywheresoftware.b4a.keywords.Common.DipToCurrent(10));
// Suspends until the user closes the dialog. The integer result is stored, but the choice itself
// is read from the radio buttons in the next step.
anywheresoftware.b4a.keywords.Common.WaitFor("dialog_result", processBA, this, _sf);
this.state = 14;
return;
case 14:
this.state = 4;
_result = (Integer) result[0];
 if (true) break;

case 4:
this.state = 11;
// Maps the checked button to a consent state. If none is checked, the stored state is left
// unchanged and the ad still loads in the final step.
if (parent.mostCurrent._radiobutton1.getChecked()) {
this.state = 6;
}else if (parent.mostCurrent._radiobutton2.getChecked()) {
this.state = 8;
}else if (parent.mostCurrent._radiobutton3.getChecked()) {
this.state = 10;
}
if (true) break;

case 6:
this.state = 11;
_consent.setConsentState(_consent.STATE_PERSONALIZED);
 if (true) break;

case 8:
this.state = 11;
_consent.setConsentState(_consent.STATE_NON_PERSONALIZED);
 if (true) break;

case 10:
this.state = 11;
// "No ads" resets consent to unknown before exiting, so the question is asked again on the next
// start.
_consent.setConsentState(_consent.STATE_UNKNOWN);
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 11:
this.state = 12;
 if (true) break;

case 12:
this.state = -1;
// Every path ends here, including the one that skipped the dialog. The banner is loaded according
// to whatever consent is now stored.
parent.mostCurrent._globals._loadadwithconsent(parent.mostCurrent.activityBA,parent.mostCurrent.adView);
if (true) break;

            }
        }
    }
}
// Stops the signal listener, waits the configured retry time and starts it again.
public static class ResumableSub_RestartListener extends BA.ResumableSub {
    /**
     * _restartlistening passes null as parent. Only the static parent.mostCurrent is used, so no
     * dereference of parent takes place.
     */
    public ResumableSub_RestartListener(it.lordelix.signalfinder.main parent) {
        this.parent = parent;
    }
    it.lordelix.signalfinder.main parent;

    @Override
    public void resume(BA ba, Object[] result) throws Exception {

    while (true) {
        switch (state) {
            case -1:
        return;

            case 0:
this.state = 1;
// Stops signal events first, so no event reaches _psl_onsignalstrengthschanged during the pause.
parent.mostCurrent.signalListener.stopListeningForEvent();
// The pause is _retry_seconds. For example, 5 gives 5000 ms. The result is cast to int, so
// the product must stay below Integer.MAX_VALUE milliseconds.
anywheresoftware.b4a.keywords.Common.Sleep(parent.mostCurrent.activityBA,this,(int) (parent.mostCurrent.appStarter._retry_seconds*1000L));
// Returning here suspends the sub. Sleep resumes it at state 2 after the pause.
this.state = 2;
return;
case 2:
this.state = 1;
// Listening restarts for signal strengths only. The next event may trigger this sub again when
// SSMode is 1.
parent.mostCurrent.signalListener.startListeningForEvent(parent.mostCurrent.signalListener.LISTEN_SIGNAL_STRENGTHS);
 if (true) break;

case 1:
this.state = -1;
if (true) break;

            }
        }
    }
}
// Disclaimer acceptance, Google Play Services check and runtime permission requests.
public static class ResumableSub_AppStartupCheck extends BA.ResumableSub {
    /**
     * _runstartupcheck passes null as parent. Only static members are read through it.
     */
    public ResumableSub_AppStartupCheck(it.lordelix.signalfinder.main parent) {
        this.parent = parent;
    }
    it.lordelix.signalfinder.main parent;
    int _result = 0;
    MapFragmentWrapper _mf = null;
    boolean _msg = false;
    IntentWrapper _itt = null;

    /**
     * The outer loop and the try let an exception inside a step jump to the handler state named by
     * catchState, after which the switch runs again.
     */
    @Override
    public void resume(BA ba, Object[] result) throws Exception {
    while (true) {
        try {

    while (true) {
        switch (state) {
            case -1:
        return;

            case 0:
this.state = 1;
if (true) break;

case 1:
this.state = 10;
// The disclaimer is shown only until the user has agreed once. AppAccept is persisted in the
// configuration.
if (parent.mostCurrent.appStarter._appconfig.AppAccept==anywheresoftware.b4a.keywords.Common.False) { 
this.state = 3;
}if (true) break;

case 3:
this.state = 4;
// Shows disclaimer.txt from the assets with AGREE and DECLINE buttons. The WaitFor suspends until
// "msgbox_result" delivers the chosen button, resuming at state 23.
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"disclaimer.txt")+anywheresoftware.b4a.keywords.Common.CRLF+"By pressing 'AGREE' button you agree on our terms of use."),BA.ObjectToCharSequence("DISCLAIMER"),"AGREE","","DECLINE",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 23;
return;
case 23:
this.state = 4;
_result = (Integer) result[0];
if (true) break;

case 4:
this.state = 9;
// Only a positive answer counts as agreement. Any other result leads to ExitApplication.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 6;
}else {
this.state = 8;
}if (true) break;

case 6:
this.state = 9;
// Agreement is saved at once, so the disclaimer will not return even if the app is closed before
// the later checks.
parent.mostCurrent.appStarter._appconfig.AppAccept = anywheresoftware.b4a.keywords.Common.True;
parent.mostCurrent._globals.saveAppConfig(parent.mostCurrent.activityBA);
// After agreeing, configure.txt is shown once. The sub waits for it to close, but the button
// pressed does not matter.
anywheresoftware.b4a.keywords.Common.MsgboxAsync(BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"configure.txt")),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),processBA);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 24;
return;
case 24:
this.state = 9;
_result = (Integer) result[0];
 if (true) break;

case 8:
this.state = 9;
anywheresoftware.b4a.keywords.Common.ExitApplication();
 if (true) break;

case 9:
this.state = 10;
 if (true) break;

case 10:
// Arms the handler: an exception thrown while checking Play Services lands in state 14 instead of
// leaving resume.
this.state = 15;
this.catchState = 14;
this.state = 12;
 if (true) break;

case 12:
this.state = 15;
this.catchState = 14;
_mf = new MapFragmentWrapper();
// _msg becomes true when Google Play Services is reported unavailable.
_msg = anywheresoftware.b4a.keywords.Common.Not(_mf.IsGooglePlayServicesAvailable(parent.mostCurrent.activityBA));
 if (true) break;

case 14:
this.state = 15;
this.catchState = 0;
anywheresoftware.b4a.keywords.Common.LogImpl("117104915",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(parent.mostCurrent.activityBA)),0);
// A failed check is logged and treated the same as services being unavailable, so the install
// prompt still appears.
_msg = anywheresoftware.b4a.keywords.Common.True;
 if (true) break;

case 15:
this.state = 22;
// The handler is disarmed (catchState 0), so exceptions in later steps propagate out of resume.
this.catchState = 0;
if (_msg) {
this.state = 17;
}
if (true) break;

case 17:
this.state = 18;
anywheresoftware.b4a.keywords.Common.Msgbox2Async(BA.ObjectToCharSequence("Google Play Services not installed/updated."+anywheresoftware.b4a.keywords.Common.CRLF+"You need to install/update in order to use Google Maps and other in-app services."+anywheresoftware.b4a.keywords.Common.CRLF+anywheresoftware.b4a.keywords.Common.CRLF+"Do you want to install/update now?"),BA.ObjectToCharSequence("Error"),"YES","","NO",(CanvasWrapper.BitmapWrapper)(AbsObjectWrapper.ConvertToWrapper(new CanvasWrapper.BitmapWrapper(), (Bitmap)(anywheresoftware.b4a.keywords.Common.Null))),parent.processBA,false);
anywheresoftware.b4a.keywords.Common.WaitFor("msgbox_result", processBA, this, null);
this.state = 25;
return;
case 25:
this.state = 18;
_result = (Integer) result[0];
if (true) break;

case 18:
this.state = 21;
// Only YES opens the services page at _url_gms. NO continues straight to the permission requests.
if (_result==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
this.state = 20;
}if (true) break;

case 20:
this.state = 21;
_itt = new IntentWrapper();
_itt.Initialize("android.intent.action.VIEW",parent.mostCurrent.appStarter._url_gms);
anywheresoftware.b4a.keywords.Common.StartActivity(parent.processBA,(Object)(_itt.getObject()));
 if (true) break;

case 21:
this.state = 22;
 if (true) break;

case 22:
this.state = -1;
// Requests location and storage permissions on every start that gets this far. The results are
// ignored by _activity_permissionresult, and each permission is checked again when a screen that
// needs it is opened from the drawer.
main.permissions.CheckAndRequest(processBA,"android.permission.ACCESS_COARSE_LOCATION");
main.permissions.CheckAndRequest(processBA,"android.permission.ACCESS_FINE_LOCATION");
main.permissions.CheckAndRequest(processBA,"android.permission.READ_EXTERNAL_STORAGE");
main.permissions.CheckAndRequest(processBA,"android.permission.WRITE_EXTERNAL_STORAGE");
if (true) break;

            }
        }
        } 
        catch (Exception e) {
            // With no handler armed, the exception leaves resume. Otherwise it is recorded for
            // LastException and control moves to the handler state.
            if (catchState == 0)
                throw e;
            state = catchState;
            processBA.setLastException(e);
        }
    }
    }
}
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before anything else, so that WaitForLayout and the static subs address this
        // instance.
        mostCurrent = this;
        // Only the first instance in a process creates processBA and sets the device scale. Later
        // instances reuse both.
        if (processBA == null) {
            processBA = new BA(this.getApplicationContext(), null, null, "it.lordelix.signalfinder", "it.lordelix.signalfinder.main");
            processBA.loadHtSubs(this.getClass());
            float deviceScale = getApplicationContext().getResources().getDisplayMetrics().density;
            BALayout.setDeviceScale(deviceScale);
        }
        else if (previousOne != null) {
            // Finishes an older paused instance that is still alive, so only one home screen
            // remains.
            Activity p = previousOne.get();
            if (p != null && p != this) {
                BA.LogInfo("Killing previous instance (main).");
                p.finish();
            }
        }
        // Events are held as paused until afterFirstLayout, and the old activity BA reference is
        // cleared so nothing targets a gone instance.
        processBA.setActivityPaused(true);
        processBA.runHook("oncreate", this, null);
        processBA.sharedProcessBA.activityBA = null;
        layout = new BALayout(this);
        setContentView(layout);
        // A new instance must wait for its own first layout, even if an earlier instance already
        // got one.
        afterFirstLayout = false;
        WaitForLayout wl = new WaitForLayout();
        // Starts the starter service first. When the helper returns true, the layout wait is
        // scheduled here 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(this, processBA, wl, false))
            BA.handler.postDelayed(wl, 5);
    }
    /**
     * Polls every 5 ms until the root layout has a width. It then fixes the layout's size to the
     * measured width and height and runs afterFirstLayout once, because percentage sizes such as
     * 100%x need real dimensions.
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
            mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
            mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
    private void afterFirstLayout() {
        // Another instance may have become current while this one waited for layout. In that case
        // this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "it.lordelix.signalfinder", "it.lordelix.signalfinder.main");
        processBA.sharedProcessBA.activityBA = new WeakReference<BA>(activityBA);
        ViewWrapper.lastId = 0;
        _activity = new ActivityWrapper(activityBA, "activity");
        Msgbox.isDismissing = false;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            if (isFirst)
                processBA.raiseEvent2(null, true, "SHELL", false);
            processBA.raiseEvent2(null, true, "CREATE", true, "it.lordelix.signalfinder.main", processBA, activityBA, _activity, Common.Density, mostCurrent);
            _activity.reinitializeForShell(activityBA, "activity");
        }
        // The order matters: process globals run once, then _globals creates this instance's view
        // wrappers, and only then can activity_create use them.
        initializeProcessGlobals();
        initializeGlobals();

        BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // activity_create may finish this instance (for example via _restartapp). The check stops
        // a resume being raised on it.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (main) Resume **");
        processBA.raiseEvent(null, "activity_resume");
        // Rebuilds the options menu through reflection, so that items added during activity_create
        // appear.
        if (Build.VERSION.SDK_INT >= 11) {
            try {
                Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

	/**
	 * Called while activity_create runs. The items are only collected here and become real menu
	 * entries in onCreateOptionsMenu.
	 */
	@Override
	public void addMenuItem(B4AMenuItem item) {
		if (menuItems == null)
			menuItems = new ArrayList<B4AMenuItem>();
		menuItems.add(item);
	}
	/**
	 * Enables the action-bar home button only when an activity_actionbarhomeclick sub exists. A
	 * hook may take over the whole menu. Each collected item gets its title, icon and, when
	 * addToBar is set, show-as-action value 1 (if room).
	 */
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		super.onCreateOptionsMenu(menu);
        try {
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                     .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            } 
        } catch (Exception e) {
			e.printStackTrace();
		}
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
				        MenuItem.class.getMethod("setShowAsAction", int.class).invoke(mi, 1);
                    }
				} catch (Exception e) {
					e.printStackTrace();
				}
            }
			// Click events go to the lower-cased event name plus "_click". For example, the "NWS"
			// item raises nws_click, handled by _nws_click.
			mi.setOnMenuItemClickListener(new B4AMenuItemsClickListener(bmi.eventName.toLowerCase(BA.cul)));
		}
		
		return true;
	}	 
 /**
  * The action-bar home button raises activity_actionbarhomeclick. Every other item is left to the
  * base class.
  */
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
 protected void onStart() {
    super.onStart();
    processBA.runHook("onstart", this, null);
}
 protected void onStop() {
    super.onStop();
    processBA.runHook("onstop", this, null);
}
    /**
     * Forwards focus changes only when a sub for them exists, so no event is raised for nothing.
     */
    public void onWindowFocusChanged(boolean hasFocus) {
       super.onWindowFocusChanged(hasFocus);
       if (processBA.subExists("activity_windowfocuschanged"))
           processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
    }
	/**
	 * Holds the lower-cased event name of one menu item and raises "<name>_click" from the UI
	 * thread, with the item title as sender.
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
    /**
     * Class object that other modules pass to StartActivity to open this screen.
     */
    public static Class<?> getObject() {
		return main.class;
	}
    /**
     * A hook may consume the key first. Whether activity_keypress exists is checked once and
     * cached in onKeySubExist. On API 18 and later, Back is posted to the handler and reported as
     * handled at once, so the modal exit question in _activity_keypress runs outside the key
     * callback.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (processBA.runHook("onkeydown", this, new Object[] {keyCode, event}))
            return true;
        if (onKeySubExist == null)
            onKeySubExist = processBA.subExists("activity_keypress");
        if (onKeySubExist) {
            if (keyCode == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= 18) {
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
        public void run() {
            runDirectly(kc);
        }
        public boolean runDirectly(int keyCode) {
            // A null or true result from activity_keypress consumes the key. Only false with Back
            // finishes the activity. _activity_keypress in this class returns true on every path,
            // so Back never reaches finish() here.
            Boolean res = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keypress", false, keyCode);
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
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same pattern as onKeyDown: hook first, cached sub check, and a null or true result
        // consumes the key.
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
		// Replaces the stored intent, so later calls to getIntent see the newest one.
		this.setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[] {intent});
	}
    @Override 
	public void onPause() {
		super.onPause();
        // Does nothing when create has not finished or another instance is current, so
        // activity_pause fires only for the instance that had activity_resume.
        if (_activity == null || this != mostCurrent)
            return;
		Msgbox.dismiss(true);
        // UserClosed is the activity's isFinishing state. Pause events only remember the instance
        // in previousOne when it is not finishing.
        BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
        if (mostCurrent != null)
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());		
        processBA.setActivityPaused(true);
        // From here on, static subs see no current activity until the next onResume.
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
    /**
     * The first resume after create is raised by afterFirstLayout, because activityBA is still
     * null then. Later resumes are posted through ResumeMessage.
     */
    @Override 
	public void onResume() {
		super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        if (activityBA != null) { //will be null during activity create (which waits for AfterLayout).
        	ResumeMessage rm = new ResumeMessage(mostCurrent);
        	BA.handler.post(rm);
        }
        processBA.runHook("onresume", this, null);
	}
    /**
     * Raises activity_resume only if the instance it was posted for is still current when the
     * message runs. A pause or a newer instance in between cancels it.
     */
    private static class ResumeMessage implements Runnable {
    	private final WeakReference<Activity> activity;
    	public ResumeMessage(Activity activity) {
    		this.activity = new WeakReference<Activity>(activity);
    	}
		public void run() {
			main mc = mostCurrent;
			if (mc == null || mc != activity.get())
				return;
			processBA.setActivityPaused(false);
            BA.LogInfo("** Activity (main) Resume **");
            if (mc != mostCurrent)
                return;
		    processBA.raiseEvent(mc._activity, "activity_resume", (Object[])null);
		}
    }
	@Override
    protected void onActivityResult(int requestCode, int resultCode,
	    Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[] {requestCode, resultCode});
    }
    private static void initializeGlobals() {
		processBA.raiseEvent2(null, true, "globals", false, (Object[])null);
    }
    /**
     * Each permission gives its own activity_permissionresult event. Granted is tested against 0,
     * Android's PERMISSION_GRANTED.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
        String permissions[], int[] grantResults) {
        for (int i = 0;i < permissions.length;i++) {
            Object[] o = new Object[] {permissions[i], grantResults[i] == 0};
            processBA.raiseEventFromDifferentThread(null,null, 0, "activity_permissionresult", true, o);
        }
            
    }

public Common __c = null;
/**
 * Cached results of subExists for the key subs, computed on the first key event. Null means not
 * checked yet.
 */
private Boolean onKeySubExist = null;
private Boolean onKeyUpSubExist = null;
/**
 * True when any of the app's ten activities has a current instance. The non-short-circuit OR
 * evaluates all ten checks.
 */
public static boolean isAnyActivityVisible() {
    boolean vis = false;
vis = vis | (main.mostCurrent != null);
vis = vis | (actnbr.mostCurrent != null);
vis = vis | (acttime.mostCurrent != null);
vis = vis | (actdrive.mostCurrent != null);
vis = vis | (actgoogle.mostCurrent != null);
vis = vis | (actosm.mostCurrent != null);
vis = vis | (actstats.mostCurrent != null);
vis = vis | (actconfig.mostCurrent != null);
vis = vis | (actnews.mostCurrent != null);
vis = vis | (acthelp.mostCurrent != null);
return vis;}
public static String  _activity_create(boolean _firsttime) throws Exception{
StringUtils _stu = null;
int _useoffset = 0;
int _i = 0;
int _h = 0;
int _vspace = 0;
// The flag is cleared for each create. The first-start check below can set it again immediately.
restarting = anywheresoftware.b4a.keywords.Common.False;
if (_firsttime) { 
// On the first create, a Style equal to _userst restarts the app. The restarting flag then
// makes keypress, pause and resume skip their work until _globals clears it.
if (mostCurrent.appStarter._appconfig.Style.equals(mostCurrent.appStarter._userst)) { 
restarting = anywheresoftware.b4a.keywords.Common.True;
_restartapp();
 };
 };
// _auxil_color holds the colour used as the background of the two section titles.
if (mostCurrent.appStarter._appconfig.Style.equals(mostCurrent.appStarter._userst)) { 
mostCurrent.appStarter._auxil_color = anywheresoftware.b4a.keywords.Common.Colors.LightGray;
 }else {
mostCurrent.appStarter._auxil_color = anywheresoftware.b4a.keywords.Common.Colors.DarkGray;
 };
// The drawer is built around the activity's root view before the "actmain" layout is loaded and
// before _initdrawermenu fills the drawer's navigation view.
mostCurrent.navDrawer.Initialize2(mostCurrent.activityBA,"NavDrawer",(PanelWrapper)(AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), (android.view.ViewGroup)(mostCurrent._activity.getObject()))),mostCurrent.navDrawer.getDefaultDrawerWidth(),mostCurrent.navDrawer.GRAVITY_START);
mostCurrent._activity.LoadLayout("actmain",mostCurrent.activityBA);
_initdrawermenu();
mostCurrent._toolbar.setSubTitle(BA.ObjectToCharSequence("Home"));
// Lets toolbar navigation clicks reach _toolbar_navigationitemclick.
mostCurrent._toolbar.InitMenuListener();
_stu = new StringUtils();
mostCurrent.levelsTitle.Initialize(mostCurrent.activityBA,"");
mostCurrent.levelsTitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.levelsTitle.setTextSize((float) (textSize+4));
mostCurrent.levelsTitle.setColor(mostCurrent.appStarter._auxil_color);
mostCurrent.levelsTitle.setText(BA.ObjectToCharSequence("Device levels"));
// Each title is added with its full width and zero height first. The height is then measured,
// because multiline text height depends on the label's width.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.levelsTitle.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0));
mostCurrent.levelsTitle.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.levelsTitle.getObject()),BA.ObjectToCharSequence(mostCurrent.levelsTitle.getText())));
mostCurrent.signalPanel.Initialize(mostCurrent.activityBA,"");
// The signal panel sits right under the levels title and is 100 dip tall, enough for the three
// bars ending at 90 dip.
mostCurrent.signalPanel.setTop(mostCurrent._toolbar.getHeight()+mostCurrent.levelsTitle.getHeight());
mostCurrent.signalPanel.setLeft((int) (0));
mostCurrent.signalPanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent.signalPanel.setHeight(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (100)));
// The canvas draws on the panel's background. It is first filled with the style's background
// colour, which _drawsignalbar reuses to clear each bar.
mostCurrent.signalCanvas.Initialize((android.view.View)(mostCurrent.signalPanel.getObject()));
if (mostCurrent.appStarter._appconfig.Style.equals(mostCurrent.appStarter._userst)) { 
mostCurrent.signalCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.LightGray);
 }else {
mostCurrent.signalCanvas.DrawColor(anywheresoftware.b4a.keywords.Common.Colors.Black);
 };
mostCurrent._activity.AddView((android.view.View)(mostCurrent.signalPanel.getObject()),(int) (0),mostCurrent.signalPanel.getTop(),mostCurrent.signalPanel.getWidth(),mostCurrent.signalPanel.getHeight());
// Bars run from 20 dip to 100%x minus 20 dip and are 5 dip tall. Example: on a 1080 px wide screen
// at density 3, the RSCP bar spans x 60 to 1020 and y 75 to 90.
mostCurrent.rscpRect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (25)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (30)));
mostCurrent.rsrpRect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (55)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (60)));
mostCurrent.wifiRect.Initialize(anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (85)),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20))),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90)));
mostCurrent.rscpLabels[(int) (0)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rscpLabels[(int) (0)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.rscpLabels[(int) (0)].setTextSize((float) (textSize-4));
mostCurrent.rscpLabels[(int) (0)].setText(BA.ObjectToCharSequence("-115dBm"));
// The side labels get (100%x minus 20 dip)/4 and the centre label half of that space. With lefts
// chained from 10 dip they end at 100%x minus 10 dip. Example at 1080 px, density 3: widths 255,
// 510, 255 and lefts 30, 285, 795.
mostCurrent.rscpLabels[(int) (0)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rscpLabels[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),mostCurrent.rscpLabels[(int) (0)].getWidth(),(int) (0));
mostCurrent.rscpLabels[(int) (0)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rscpLabels[(int) (0)].getObject()),BA.ObjectToCharSequence(mostCurrent.rscpLabels[(int) (0)].getText())));
// Each label's bottom rests on its bar's top edge: top = bar top minus the measured label height.
mostCurrent.rscpLabels[(int) (0)].setTop(mostCurrent.rscpRect.getTop()- mostCurrent.rscpLabels[(int) (0)].getHeight());
mostCurrent.rscpLabels[(int) (1)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rscpLabels[(int) (1)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.rscpLabels[(int) (1)].setTextSize((float) (textSize));
mostCurrent.rscpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSCP: "+mostCurrent.appStarter._unk_val));
mostCurrent.rscpLabels[(int) (1)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)2));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rscpLabels[(int) (1)].getObject()),(int) (mostCurrent.rscpLabels[(int) (0)].getLeft()+mostCurrent.rscpLabels[(int) (0)].getWidth()),(int) (0),mostCurrent.rscpLabels[(int) (1)].getWidth(),(int) (0));
mostCurrent.rscpLabels[(int) (1)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rscpLabels[(int) (1)].getObject()),BA.ObjectToCharSequence(mostCurrent.rscpLabels[(int) (1)].getText())));
mostCurrent.rscpLabels[(int) (1)].setTop(mostCurrent.rscpRect.getTop()- mostCurrent.rscpLabels[(int) (1)].getHeight());
mostCurrent.rscpLabels[(int) (2)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rscpLabels[(int) (2)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent.rscpLabels[(int) (2)].setTextSize((float) (textSize-4));
mostCurrent.rscpLabels[(int) (2)].setText(BA.ObjectToCharSequence("-50dBm"));
mostCurrent.rscpLabels[(int) (2)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rscpLabels[(int) (2)].getObject()),(int) (mostCurrent.rscpLabels[(int) (1)].getLeft()+mostCurrent.rscpLabels[(int) (1)].getWidth()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),mostCurrent.rscpLabels[(int) (2)].getWidth(),(int) (0));
mostCurrent.rscpLabels[(int) (2)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rscpLabels[(int) (2)].getObject()),BA.ObjectToCharSequence(mostCurrent.rscpLabels[(int) (2)].getText())));
mostCurrent.rscpLabels[(int) (2)].setTop(mostCurrent.rscpRect.getTop()- mostCurrent.rscpLabels[(int) (2)].getHeight());
mostCurrent.rsrpLabels[(int) (0)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rsrpLabels[(int) (0)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.rsrpLabels[(int) (0)].setTextSize((float) (textSize-4));
mostCurrent.rsrpLabels[(int) (0)].setText(BA.ObjectToCharSequence("-140dBm"));
mostCurrent.rsrpLabels[(int) (0)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rsrpLabels[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),mostCurrent.rsrpLabels[(int) (0)].getWidth(),(int) (0));
mostCurrent.rsrpLabels[(int) (0)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rsrpLabels[(int) (0)].getObject()),BA.ObjectToCharSequence(mostCurrent.rsrpLabels[(int) (0)].getText())));
mostCurrent.rsrpLabels[(int) (0)].setTop(mostCurrent.rsrpRect.getTop()- mostCurrent.rsrpLabels[(int) (0)].getHeight());
mostCurrent.rsrpLabels[(int) (1)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rsrpLabels[(int) (1)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.rsrpLabels[(int) (1)].setTextSize((float) (textSize));
mostCurrent.rsrpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSRP: "+mostCurrent.appStarter._unk_val));
mostCurrent.rsrpLabels[(int) (1)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)2));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rsrpLabels[(int) (1)].getObject()),(int) (mostCurrent.rsrpLabels[(int) (0)].getLeft()+mostCurrent.rsrpLabels[(int) (0)].getWidth()),(int) (0),mostCurrent.rsrpLabels[(int) (1)].getWidth(),(int) (0));
mostCurrent.rsrpLabels[(int) (1)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rsrpLabels[(int) (1)].getObject()),BA.ObjectToCharSequence(mostCurrent.rsrpLabels[(int) (1)].getText())));
mostCurrent.rsrpLabels[(int) (1)].setTop(mostCurrent.rsrpRect.getTop()- mostCurrent.rsrpLabels[(int) (1)].getHeight());
mostCurrent.rsrpLabels[(int) (2)].Initialize(mostCurrent.activityBA,"");
mostCurrent.rsrpLabels[(int) (2)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent.rsrpLabels[(int) (2)].setTextSize((float) (textSize-4));
mostCurrent.rsrpLabels[(int) (2)].setText(BA.ObjectToCharSequence("-40dBm"));
mostCurrent.rsrpLabels[(int) (2)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.rsrpLabels[(int) (2)].getObject()),(int) (mostCurrent.rsrpLabels[(int) (1)].getLeft()+mostCurrent.rsrpLabels[(int) (1)].getWidth()),(int) (0),mostCurrent.rsrpLabels[(int) (2)].getWidth(),(int) (0));
mostCurrent.rsrpLabels[(int) (2)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rsrpLabels[(int) (2)].getObject()),BA.ObjectToCharSequence(mostCurrent.rsrpLabels[(int) (2)].getText())));
mostCurrent.rsrpLabels[(int) (2)].setTop(mostCurrent.rsrpRect.getTop()- mostCurrent.rsrpLabels[(int) (2)].getHeight());
mostCurrent.wifiLabels[(int) (0)].Initialize(mostCurrent.activityBA,"");
mostCurrent.wifiLabels[(int) (0)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.wifiLabels[(int) (0)].setTextSize((float) (textSize-4));
mostCurrent.wifiLabels[(int) (0)].setText(BA.ObjectToCharSequence("-100dBm"));
mostCurrent.wifiLabels[(int) (0)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.wifiLabels[(int) (0)].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10)),(int) (0),mostCurrent.rsrpLabels[(int) (0)].getWidth(),(int) (0));
mostCurrent.wifiLabels[(int) (0)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.rsrpLabels[(int) (0)].getObject()),BA.ObjectToCharSequence(mostCurrent.rsrpLabels[(int) (0)].getText())));
mostCurrent.wifiLabels[(int) (0)].setTop(mostCurrent.wifiRect.getTop()- mostCurrent.wifiLabels[(int) (0)].getHeight());
mostCurrent.wifiLabels[(int) (1)].Initialize(mostCurrent.activityBA,"");
mostCurrent.wifiLabels[(int) (1)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.wifiLabels[(int) (1)].setTextSize((float) (textSize));
mostCurrent.wifiLabels[(int) (1)].setText(BA.ObjectToCharSequence("WIFI: "+mostCurrent.appStarter._unk_val));
mostCurrent.wifiLabels[(int) (1)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)2));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.wifiLabels[(int) (1)].getObject()),(int) (mostCurrent.wifiLabels[(int) (0)].getLeft()+mostCurrent.wifiLabels[(int) (0)].getWidth()),(int) (0),mostCurrent.wifiLabels[(int) (1)].getWidth(),(int) (0));
mostCurrent.wifiLabels[(int) (1)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.wifiLabels[(int) (1)].getObject()),BA.ObjectToCharSequence(mostCurrent.wifiLabels[(int) (1)].getText())));
mostCurrent.wifiLabels[(int) (1)].setTop(mostCurrent.wifiRect.getTop()- mostCurrent.wifiLabels[(int) (1)].getHeight());
mostCurrent.wifiLabels[(int) (2)].Initialize(mostCurrent.activityBA,"");
mostCurrent.wifiLabels[(int) (2)].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.RIGHT);
mostCurrent.wifiLabels[(int) (2)].setTextSize((float) (textSize-4));
mostCurrent.wifiLabels[(int) (2)].setText(BA.ObjectToCharSequence("-20dBm"));
mostCurrent.wifiLabels[(int) (2)].setWidth((int) ((anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (20)))/(double)4));
mostCurrent.signalPanel.AddView((android.view.View)(mostCurrent.wifiLabels[(int) (2)].getObject()),(int) (mostCurrent.wifiLabels[(int) (1)].getLeft()+mostCurrent.wifiLabels[(int) (1)].getWidth()),(int) (0),mostCurrent.wifiLabels[(int) (2)].getWidth(),(int) (0));
mostCurrent.wifiLabels[(int) (2)].setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.wifiLabels[(int) (2)].getObject()),BA.ObjectToCharSequence(mostCurrent.wifiLabels[(int) (2)].getText())));
mostCurrent.wifiLabels[(int) (2)].setTop(mostCurrent.wifiRect.getTop()- mostCurrent.wifiLabels[(int) (2)].getHeight());
// Adds News and Help to the action bar with asset icons. Their event names NWS and HLP lead to
// _nws_click and _hlp_click.
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("News"),"NWS",(Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"news.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
mostCurrent._activity.AddMenuItem3(BA.ObjectToCharSequence("Help"),"HLP",(Bitmap)(anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"help.png").getObject()),anywheresoftware.b4a.keywords.Common.True);
// _useoffset is the number of pixels reserved for the banner at the bottom. It stays 0 when no
// banner is added, and the scroll view's height subtracts it below.
_useoffset = (int) (0);
try {
if (mostCurrent._globals._clickexpired(mostCurrent.activityBA)) { 
_useoffset = mostCurrent._globals._getbannerheight(mostCurrent.activityBA);
if (_useoffset>0) { 
// The banner is added only after a day has elapsed (_clickexpired) and _getbannerheight gives a
// positive height. The banner occupies that many pixels at the bottom of the screen.
mostCurrent.adView.Initialize2(mostCurrent.activityBA,"bAds",mostCurrent.appStarter._ads_pub,AdViewWrapper.SIZE_SMART_BANNER);
mostCurrent.adView.setColor(anywheresoftware.b4a.keywords.Common.Colors.Transparent);
_useoffset = mostCurrent._globals._getbannerheight(mostCurrent.activityBA);
// The banner spans the full width, with its top at 100%y minus its height.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.adView.getObject()),(int) (0),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_useoffset),(int) (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)),_useoffset);
 };
 }else {
_useoffset = (int) (0);
 };
 } 
       catch (Exception e17) {
			// Any failure while adding the banner is logged and creation continues, so the screen
			// works without ads.
			processBA.setLastException(e17);
anywheresoftware.b4a.keywords.Common.LogImpl("1131212",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
// The news notice overlays the levels title right under the toolbar. Its event name "NEWS" routes
// clicks to _news_click. It stays hidden until resume or _callbacksub sets it from newsUnread.
mostCurrent.newsLabel.Initialize(mostCurrent.activityBA,"NEWS");
mostCurrent.newsLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.newsLabel.setVisible(anywheresoftware.b4a.keywords.Common.False);
mostCurrent.newsLabel.setText(BA.ObjectToCharSequence("There are unread news [Click to open]"));
mostCurrent.newsLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.White);
mostCurrent.newsLabel.setColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (85),(int) (117),(int) (158)));
mostCurrent._activity.AddView((android.view.View)(mostCurrent.newsLabel.getObject()),(int) (0),mostCurrent._toolbar.getHeight(),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0));
mostCurrent.newsLabel.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.newsLabel.getObject()),BA.ObjectToCharSequence(mostCurrent.newsLabel.getText())));
mostCurrent.infoTitle.Initialize(mostCurrent.activityBA,"");
mostCurrent.infoTitle.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
mostCurrent.infoTitle.setTextSize((float) (textSize+4));
mostCurrent.infoTitle.setColor(mostCurrent.appStarter._auxil_color);
mostCurrent.infoTitle.setText(BA.ObjectToCharSequence("Device info"));
// The info title goes below toolbar, levels title and signal panel. The scroll view takes the rest
// of the height, minus any banner.
mostCurrent._activity.AddView((android.view.View)(mostCurrent.infoTitle.getObject()),(int) (0),(int) (mostCurrent._toolbar.getHeight()+mostCurrent.signalPanel.getHeight()+mostCurrent.levelsTitle.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (0));
mostCurrent.infoTitle.setHeight(_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.infoTitle.getObject()),BA.ObjectToCharSequence(mostCurrent.infoTitle.getText())));
mostCurrent.scrollView.Initialize(mostCurrent.activityBA,(int) (0));
mostCurrent._activity.AddView((android.view.View)(mostCurrent.scrollView.getObject()),(int) (0),(int) (mostCurrent._toolbar.getHeight()+mostCurrent.signalPanel.getHeight()+mostCurrent.levelsTitle.getHeight()+mostCurrent.infoTitle.getHeight()),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent.signalPanel.getHeight()+_useoffset+mostCurrent._toolbar.getHeight()+mostCurrent.levelsTitle.getHeight()+mostCurrent.infoTitle.getHeight())));
mostCurrent.infoPanel.Initialize(mostCurrent.activityBA,"");
// From here, infoPanel refers to the scroll view's own inner panel. The panel initialised just
// before is replaced and never added.
mostCurrent.infoPanel = mostCurrent.scrollView.getPanel();
{
// Sets up all _mn_val key and value labels with the base text size before any of them is measured
// or added.
final int step37 = 1;
final int limit37 = (int) (_mn_val-1);
for (_i = (int) (0); (step37 > 0 && _i <= limit37) || (step37 < 0 && _i >= limit37); _i = ((int)(0 + _i + step37))) {
mostCurrent.infoKeys[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent.infoKeys[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.infoKeys[_i].setTextSize((float) (textSize));
mostCurrent.infoValues[_i].Initialize(mostCurrent.activityBA,"");
mostCurrent.infoValues[_i].setGravity(anywheresoftware.b4a.keywords.Common.Gravity.LEFT);
mostCurrent.infoValues[_i].setTextSize((float) (textSize));
 }
};
// Temporarily add a key label to measure the height of one text line.
mostCurrent.infoPanel.AddView((android.view.View)(mostCurrent.infoKeys[(int) (0)].getObject()),(int) (0),(int) (0),(int) (0),(int) (0));
// The label must be attached to measure text. _h is the height of one line of text, "0", and is
// used as the row height for every row.
_h = (int) (_stu.MeasureMultilineTextHeight((android.widget.TextView)(mostCurrent.infoKeys[(int) (0)].getObject()),BA.ObjectToCharSequence("0")));
mostCurrent.infoPanel.RemoveAllViews();
_vspace = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10));
mostCurrent.infoPanel.setWidth(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA));
// Panel height is the rows plus 10 dip above and 10 dip below. Example: 19 rows of 42 px at
// density 3 give 798 + 30 + 30 = 858 px of scrollable content.
mostCurrent.infoPanel.setHeight((int) (_mn_val*_h+_vspace+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (10))));
mostCurrent.deviceInfo._initialize(processBA);
// Key texts by index. _setvalues fills infoValues with the same indexes, so the order must stay in
// step.
mostCurrent.infoKeys[(int) (0)].setText(BA.ObjectToCharSequence("Phone Type:"));
mostCurrent.infoKeys[(int) (1)].setText(BA.ObjectToCharSequence("Phone Data State:"));
mostCurrent.infoKeys[(int) (2)].setText(BA.ObjectToCharSequence("Phone WiFi State:"));
mostCurrent.infoKeys[(int) (3)].setText(BA.ObjectToCharSequence("Network Type:"));
mostCurrent.infoKeys[(int) (4)].setText(BA.ObjectToCharSequence("Network Operator:"));
mostCurrent.infoKeys[(int) (5)].setText(BA.ObjectToCharSequence("Sim Operator:"));
mostCurrent.infoKeys[(int) (6)].setText(BA.ObjectToCharSequence("Home Network:"));
mostCurrent.infoKeys[(int) (7)].setText(BA.ObjectToCharSequence("Network Roaming:"));
mostCurrent.infoKeys[(int) (8)].setText(BA.ObjectToCharSequence("Airplane Mode:"));
mostCurrent.infoKeys[(int) (9)].setText(BA.ObjectToCharSequence("Device Manufacturer:"));
mostCurrent.infoKeys[(int) (10)].setText(BA.ObjectToCharSequence("Device Product:"));
mostCurrent.infoKeys[(int) (11)].setText(BA.ObjectToCharSequence("Device Model:"));
mostCurrent.infoKeys[(int) (12)].setText(BA.ObjectToCharSequence("SDK Version:"));
mostCurrent.infoKeys[(int) (13)].setText(BA.ObjectToCharSequence("SDK Codename:"));
mostCurrent.infoKeys[(int) (14)].setText(BA.ObjectToCharSequence("Battery Level:"));
mostCurrent.infoKeys[(int) (15)].setText(BA.ObjectToCharSequence("Memory Total:"));
mostCurrent.infoKeys[(int) (16)].setText(BA.ObjectToCharSequence("Memory Available:"));
mostCurrent.infoKeys[(int) (17)].setText(BA.ObjectToCharSequence("Memory Threshold:"));
mostCurrent.infoKeys[(int) (18)].setText(BA.ObjectToCharSequence("Memory Low:"));
{
final int step74 = 1;
final int limit74 = (int) (_mn_val-1);
for (_i = (int) (0); (step74 > 0 && _i <= limit74) || (step74 < 0 && _i >= limit74); _i = ((int)(0 + _i + step74))) {
mostCurrent.infoValues[_i].setText(BA.ObjectToCharSequence(mostCurrent.appStarter._unk_val));
// Row i sits at i times _h plus 10 dip. Keys start at 15 dip and fill 45% of the width minus 15
// dip. Values start at 45% and take 55% minus 15 dip, leaving a 15 dip right margin. Every value
// starts as _unk_val until _setvalues replaces it.
mostCurrent.infoPanel.AddView((android.view.View)(mostCurrent.infoKeys[_i].getObject()),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15)),(int) (_i*_h+_vspace),(int) (mostCurrent.infoPanel.getWidth()*0.45-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_h);
mostCurrent.infoPanel.AddView((android.view.View)(mostCurrent.infoValues[_i].getObject()),(int) (mostCurrent.infoPanel.getWidth()*0.45),(int) (_i*_h+_vspace),(int) (mostCurrent.infoPanel.getWidth()*0.55-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (15))),_h);
 }
};
// Signal events are named "PSL" and handled by _psl_onsignalstrengthschanged. Listening starts
// only in _activity_resume.
mostCurrent.signalListener.Initialize(processBA,"PSL",anywheresoftware.b4a.keywords.Common.False);
// Ticks every 2500 ms into _tmrwifi_tick, but only while resume has enabled the timer.
wifiTimer.Initialize(processBA,"TMRWiFi",(long) (2500));
mostCurrent._globals._onmaincreate(mostCurrent.activityBA);
// The startup checks run last, after the whole screen exists, because their dialogs are shown over
// it.
_runstartupcheck();
return "";
}
/**
 * Always returns true, so the framework consumes every key handled here. While restarting, the sub
 * does nothing but still consumes the key.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _res = 0;
if (anywheresoftware.b4a.keywords.Common.Not(restarting)) { 
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
// Back with a drawer open on either side closes the drawers first.
if (mostCurrent.navDrawer.IsDrawerOpen2(mostCurrent.navDrawer.GRAVITY_START) || mostCurrent.navDrawer.IsDrawerOpen2(mostCurrent.navDrawer.GRAVITY_END)) { 
mostCurrent.navDrawer.CloseDrawers();
// With the drawer open, Back just closes it, unless _exitrequested is set (by the Exit menu item
// here or in another activity). In that case the exit question follows.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent.appStarter._exitrequested)) { 
return anywheresoftware.b4a.keywords.Common.True;};
 };
// The exit request is cleared before asking, so one request produces one question. Msgbox2 blocks
// until YES or NO.
mostCurrent.appStarter._exitrequested = anywheresoftware.b4a.keywords.Common.False;
_res = anywheresoftware.b4a.keywords.Common.Msgbox2(BA.ObjectToCharSequence("Are you sure you want to exit?"),BA.ObjectToCharSequence(anywheresoftware.b4a.keywords.Common.Application.getLabelName()),"YES","","NO",(Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
if (_res==anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE) { 
// Before shutting down, the bars are redrawn with values just outside the valid ranges (wifi -100,
// RSCP -115, RSRP -140), which shows them empty with _unk_val text.
_updatewifilevel((int) (-100),(int) (0));
_updatesignallevels((int) (-115),(int) (-140));
mostCurrent.signalListener.stopListeningForEvent();
mostCurrent._globals._releasewakelocks(mostCurrent.activityBA);
// Clears the starter's service flags, closes its database and saves the configuration, all before
// Finish, so nothing reads them half torn down.
mostCurrent.appStarter._service_available = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.appStarter._job_ok = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.appStarter._strdb.Close();
mostCurrent._globals.saveAppConfig(mostCurrent.activityBA);
mostCurrent._activity.Finish();
try {
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Pause();};
 } 
       catch (Exception e22) {
			processBA.setLastException(e22);
anywheresoftware.b4a.keywords.Common.LogImpl("116056341",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
 };
 };
 };
return anywheresoftware.b4a.keywords.Common.True;
}
public static String  _activity_pause(boolean _userclosed) throws Exception{
// The timer stops on every pause, even during a restart.
wifiTimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
if (anywheresoftware.b4a.keywords.Common.Not(restarting)) { 
// A pause the user caused (the activity is finishing) goes through the Back handling, which asks
// whether to exit. Otherwise, as when another screen covers this one, the bars are emptied and
// listener, wake locks and banner are paused.
if (_userclosed) { 
_activity_keypress(anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK);
 }else {
_updatesignallevels((int) (-115),(int) (-140));
_updatewifilevel((int) (-100),(int) (0));
mostCurrent.signalListener.stopListeningForEvent();
mostCurrent._globals._releasewakelocks(mostCurrent.activityBA);
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.Pause();};
 };
 };
return "";
}
public static String  _activity_permissionresult(String _permission,boolean _result) throws Exception{
return "";
}
/**
 * Restarts the WiFi timer and clears both caches, so the first signal event and the first tick
 * after resume always redraw.
 */
public static String  _activity_resume() throws Exception{
wifiTimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_cur_ss = "";
_cur_wi = (int) (0);
if (anywheresoftware.b4a.keywords.Common.Not(restarting)) { 
// An _is_started flag set elsewhere triggers a single app restart. The flag is cleared first so
// that the restart does not repeat.
if (mostCurrent.appStarter._is_started) { 
restarting = anywheresoftware.b4a.keywords.Common.True;
mostCurrent.appStarter._is_started = anywheresoftware.b4a.keywords.Common.False;
_restartapp();
 };
mostCurrent.newsLabel.setVisible(newsUnread);
Phone _phone = new Phone();
// The stored orientation is passed offset by one. Example: a stored 0 is passed as -1, a stored 2
// as 1.
_phone.SetScreenOrientation(processBA,(int) (mostCurrent.appStarter._appconfig.ScreenOrientation-1));
// Marks the Home entry as checked again, since another entry may be checked after navigating from
// the drawer.
mostCurrent.navDrawer.getNavigationView().getMenu().FindItem((int) (0)).setChecked(anywheresoftware.b4a.keywords.Common.True);
// A pending _exitrequested flag turns the resume into the exit question instead of starting the signal
// listener.
if (mostCurrent.appStarter._exitrequested) { 
_activity_keypress(anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK);
 }else {
mostCurrent.signalListener.startListeningForEvent(mostCurrent.signalListener.LISTEN_SIGNAL_STRENGTHS);
 };
// Wake locks acquired here are released by pause or exit.
mostCurrent._globals._acquirewakelocks(mostCurrent.activityBA);
_updatesignallevels((int) (-115),(int) (-140));
// Draws both bars at once instead of waiting for the first tick or listener event. The RSCP and
// RSRP bars start empty.
_tmrwifi_tick();
_setvalues();
// While a recent ad click has not expired, the banner is removed and the scroll view grows over
// its space. Otherwise an existing banner goes through the consent flow, which loads the ad.
if (anywheresoftware.b4a.keywords.Common.Not(mostCurrent._globals._clickexpired(mostCurrent.activityBA))) { 
if (mostCurrent.adView.IsInitialized()) { 
mostCurrent.adView.RemoveView();
mostCurrent.scrollView.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent.signalPanel.getHeight()+mostCurrent._toolbar.getHeight()+mostCurrent.levelsTitle.getHeight()+mostCurrent.infoTitle.getHeight())));
 };
 }else {
if (mostCurrent.adView.IsInitialized()) { 
_consentstateavailable();};
 };
 };
return "";
}
/**
 * Stores the click time in LastClk, which makes _clickexpired false until it expires, then removes
 * the banner and extends the scroll view to the bottom. Failures are logged only.
 */
public static String  _refreshadlayout() throws Exception{
try {
mostCurrent.appStarter._appconfig.LastClk = DateTime.getNow();
mostCurrent.adView.RemoveView();
mostCurrent.scrollView.setHeight((int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-(mostCurrent.signalPanel.getHeight()+mostCurrent._toolbar.getHeight()+mostCurrent.levelsTitle.getHeight()+mostCurrent.infoTitle.getHeight())));
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("116187398",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static void  _runstartupcheck() throws Exception{
// The first resume call runs the startup state machine up to its first dialog wait.
ResumableSub_AppStartupCheck rsub = new ResumableSub_AppStartupCheck(null);
rsub.resume(processBA, null);
}
public static void  _msgbox_result(int _result) throws Exception{
}
/**
 * Raised by the banner (event prefix "bAds") when it opens or closes a full-screen ad. Both events
 * hide the banner through _refreshadlayout.
 */
public static String  _bads_adscreendismissed() throws Exception{
_refreshadlayout();
return "";
}
public static String  _bads_presentscreen() throws Exception{
_refreshadlayout();
return "";
}
/**
 * Toggles the drawer: it closes if open, otherwise it opens.
 */
public static String  _btnopendrawer_click() throws Exception{
if (mostCurrent.navDrawer.IsDrawerOpen()) { 
mostCurrent.navDrawer.CloseDrawer();}
else {
mostCurrent.navDrawer.OpenDrawer();
 };
return "";
}
/**
 * Builds the drawer menu with item ids 0 to 8: Home alone in group 1, the views and Settings in
 * group 2, About and Exit in group 3. Groups 1 and 2 are exclusive checkable, group 3 is not
 * checkable. A failure is logged and leaves the menu partly built.
 */
public static String  _initdrawermenu() throws Exception{
XmlLayoutBuilder _xlb = null;
try {
_xlb = new XmlLayoutBuilder();
mostCurrent.navDrawer.InitDrawerToggle();
mostCurrent.navDrawer.getNavigationView().LoadLayout(mostCurrent.activityBA,"navheaderlayout",mostCurrent.navDrawer.getDefaultHeaderHeight());
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (1),(int) (0),(int) (0),BA.ObjectToCharSequence("Home"),_xlb.GetDrawable("ic_home_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (1),(int) (1),BA.ObjectToCharSequence("Neighbouring view"),_xlb.GetDrawable("ic_nbr_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (2),(int) (2),BA.ObjectToCharSequence("Time view"),_xlb.GetDrawable("ic_time_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (3),(int) (3),BA.ObjectToCharSequence("Drive view"),_xlb.GetDrawable("ic_drive_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (4),(int) (4),BA.ObjectToCharSequence("Map view"),_xlb.GetDrawable("ic_map_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (5),(int) (5),BA.ObjectToCharSequence("Stats view"),_xlb.GetDrawable("ic_stats_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (2),(int) (6),(int) (6),BA.ObjectToCharSequence("Settings"),_xlb.GetDrawable("ic_config_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (7),(int) (7),BA.ObjectToCharSequence("About"),_xlb.GetDrawable("ic_about_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().AddWithGroup2((int) (3),(int) (8),(int) (8),BA.ObjectToCharSequence("Exit"),_xlb.GetDrawable("ic_exit_black_24dp"));
mostCurrent.navDrawer.getNavigationView().getMenu().SetGroupCheckable((int) (1),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.navDrawer.getNavigationView().getMenu().SetGroupCheckable((int) (2),anywheresoftware.b4a.keywords.Common.True,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.navDrawer.getNavigationView().getMenu().SetGroupCheckable((int) (3),anywheresoftware.b4a.keywords.Common.False,anywheresoftware.b4a.keywords.Common.True);
mostCurrent.navDrawer.getNavigationView().getMenu().FindItem((int) (0)).setChecked(anywheresoftware.b4a.keywords.Common.True);
 } 
       catch (Exception e32) {
			processBA.setLastException(e32);
anywheresoftware.b4a.keywords.Common.LogImpl("117301525",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Shows the news notice only when the reported id exceeds the one last read. Example: stored
 * NewsID 5 and _id 7 make newsUnread true.
 */
public static String  _callbacksub(int _id) throws Exception{
newsId = _id;
newsUnread = newsId>mostCurrent.appStarter._appconfig.NewsID;
mostCurrent.newsLabel.setVisible(newsUnread);
return "";
}
public static void  _consentstateavailable() throws Exception{
// The first resume call runs until the dialog waits, or to the end when no dialog is needed.
ResumableSub_ConsentStateAvailable rsub = new ResumableSub_ConsentStateAvailable(null);
rsub.resume(processBA, null);
}
public static void  _dialog_ready(PanelWrapper _dialogpanel) throws Exception{
}
public static void  _dialog_result(int _result) throws Exception{
}
/**
 * Fills rectangle _rc with _bn segments coloured by position. Segments at or below _green are
 * green, up to _yellow yellow, above that red. Each segment is lit when _value exceeds its
 * position (red when _value reaches it) and dark otherwise.
 */
public static String  _drawsignalbar(CanvasWrapper _cnv,CanvasWrapper.RectWrapper _rc,int _value,int _green,int _yellow) throws Exception{
CanvasWrapper.RectWrapper _br = null;
int _bn = 0;
int[] _grn = null;
int[] _bgrn = null;
int[] _red = null;
int[] _bred = null;
int[] _yel = null;
int[] _byel = null;
GradientDrawable _gd = null;
int _w = 0;
int _h = 0;
int _dv = 0;
int _smin = 0;
int _st = 0;
int _sh = 0;
int _sw = 0;
int _i = 0;
int _sv = 0;
int[] _sc = null;
int _sl = 0;
_br = new CanvasWrapper.RectWrapper();
// The segment count grows with screen width. Example: 1080 px gives round(72) = 72 segments.
_bn = (int) (anywheresoftware.b4a.keywords.Common.Round(anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)/(double)15));
_grn = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (160),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (255),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (160),(int) (0))};
_bgrn = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (80),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (80),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (0),(int) (80),(int) (0))};
_red = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (160),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (160),(int) (0),(int) (0))};
_bred = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (0),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (0),(int) (0))};
_yel = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (160),(int) (160),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (255),(int) (255),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (160),(int) (160),(int) (0))};
_byel = new int[]{anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (80),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (80),(int) (0)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (80),(int) (80),(int) (0))};
_gd = new GradientDrawable();
// Width and height count both edges. Example: left 60 and right 1020 give _w = 961.
_w = (int) (_rc.getRight()-_rc.getLeft()+1);
_h = (int) (_rc.getBottom()-_rc.getTop()+1);
try {
_dv = (int) (0);
// The whole bar is first overdrawn with the background colour, so old lit segments disappear
// before the new ones are drawn.
_br.Initialize((int) (_rc.getLeft()+_dv),(int) (_rc.getTop()+_dv),(int) (_rc.getLeft()+_w-_dv),(int) (_rc.getTop()+_h-_dv));
if (mostCurrent.appStarter._appconfig.Style.equals(mostCurrent.appStarter._userst)) { 
_cnv.DrawRect(_br.getObject(),anywheresoftware.b4a.keywords.Common.Colors.LightGray,anywheresoftware.b4a.keywords.Common.True,(float) (0));
 }else {
_cnv.DrawRect(_br.getObject(),anywheresoftware.b4a.keywords.Common.Colors.Black,anywheresoftware.b4a.keywords.Common.True,(float) (0));
 };
// The level is clamped to 0..100 so that it compares with the 0..100 segment positions.
if (_value<0) { 
_value = (int) (0);}
else if (_value>100) { 
_value = (int) (100);};
_smin = (int) (_rc.getLeft()+_dv+0);
_st = (int) (_rc.getTop()+_dv+0/(double)2);
_sh = (int) (_h-(_dv+0/(double)2)*2);
// Segment pitch rounded to whole pixels, and the start shifted to centre the row. Example: _w 961,
// _bn 72 and 3 dip = 9 px give _sw = int(13.35 + 0.5) = 13 and _smin = 60 + (961 - 936 + 9)/2 =
// 77.
_sw = (int) (((_w+_dv)/(double)_bn+0.5));
_smin = (int) (_smin+(_w+_dv-_sw*_bn+anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3)))/(double)2);
{
final int step51 = 1;
final int limit51 = (int) (_bn-1);
for (_i = (int) (0); (step51 > 0 && _i <= limit51) || (step51 < 0 && _i >= limit51); _i = ((int)(0 + _i + step51))) {
// Position of segment i on a 0..100 scale. Example: with 72 segments, i = 0 gives 0 and i = 71
// gives 100.
_sv = (int) ((_i/(double)(_bn-1))*100);
// Green, yellow and red segments; the dark variant marks segments above the current value.
if (_sv<=_green) { 
if (_value>_sv) { 
_sc = _grn;}
else {
_sc = _bgrn;};
 }else if(_sv<=_yellow) { 
if (_value>_sv) { 
_sc = _yel;}
else {
_sc = _byel;};
 }else {
if (_value>=_sv) { 
_sc = _red;}
else {
_sc = _bred;};
 };
// Each segment gets a top-to-bottom gradient whose middle colour is the brightest.
_gd.Initialize(BA.getEnumFromString(android.graphics.drawable.GradientDrawable.Orientation.class,"TOP_BOTTOM"),_sc);
_gd.setCornerRadius((float) (0));
_sl = (int) (_smin+_i*_sw);
// Segments are drawn 3 dip narrower than the pitch, which leaves a gap between neighbours.
// Example: pitch 13 px minus 9 px leaves 4 px of colour.
_br.Initialize(_sl,_st,(int) (_sl+_sw-anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (3))),(int) (_st+_sh));
_cnv.DrawDrawable((android.graphics.drawable.Drawable)(_gd.getObject()),_br.getObject());
 }
};
 } 
       catch (Exception e44) {
			processBA.setLastException(e44);
anywheresoftware.b4a.keywords.Common.LogImpl("116777303",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
/**
 * Gives this instance fresh wrappers for every view and helper. It runs through initializeGlobals
 * before activity_create, which initialises and places them.
 */
public static String  _globals() throws Exception{
restarting = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.navDrawer = new NavigationDrawerWrapper();
mostCurrent._toolbar = new ACToolbarLightWrapper();
mostCurrent.newsLabel = new LabelWrapper();
mostCurrent._lblappname = new LabelWrapper();
mostCurrent._lblinfo1 = new LabelWrapper();
mostCurrent._lblinfo2 = new LabelWrapper();
mostCurrent._lblinfo3 = new LabelWrapper();
mostCurrent._pnladmobconsens = new PanelWrapper();
mostCurrent._radiobutton1 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton2 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent._radiobutton3 = new CompoundButtonWrapper.RadioButtonWrapper();
mostCurrent.adView = new AdViewWrapper();
mostCurrent.signalListener = new SL();
mostCurrent.wifiHelper = new MLwifi();
// Must be set before infoKeys and infoValues are sized from it below.
_mn_val = (int) (19);
textSize = (int) (14);
mostCurrent.signalData = new globals._sigdata();
mostCurrent.scrollView = new ScrollViewWrapper();
mostCurrent.infoPanel = new PanelWrapper();
mostCurrent.signalPanel = new PanelWrapper();
mostCurrent.signalCanvas = new CanvasWrapper();
mostCurrent.rscpRect = new CanvasWrapper.RectWrapper();
mostCurrent.rscpLabels = new LabelWrapper[(int) (3)];
{
int d0 = mostCurrent.rscpLabels.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.rscpLabels[i0] = new LabelWrapper();
}
}
;
mostCurrent.rsrpRect = new CanvasWrapper.RectWrapper();
mostCurrent.rsrpLabels = new LabelWrapper[(int) (3)];
{
int d0 = mostCurrent.rsrpLabels.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.rsrpLabels[i0] = new LabelWrapper();
}
}
;
mostCurrent.wifiRect = new CanvasWrapper.RectWrapper();
mostCurrent.wifiLabels = new LabelWrapper[(int) (3)];
{
int d0 = mostCurrent.wifiLabels.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.wifiLabels[i0] = new LabelWrapper();
}
}
;
mostCurrent.levelsTitle = new LabelWrapper();
mostCurrent.infoTitle = new LabelWrapper();
mostCurrent.infoKeys = new LabelWrapper[_mn_val];
{
int d0 = mostCurrent.infoKeys.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.infoKeys[i0] = new LabelWrapper();
}
}
;
mostCurrent.infoValues = new LabelWrapper[_mn_val];
{
int d0 = mostCurrent.infoValues.length;
for (int i0 = 0;i0 < d0;i0++) {
mostCurrent.infoValues[i0] = new LabelWrapper();
}
}
;
mostCurrent.deviceInfo = new clsdeviceinfo();
_cur_ss = "";
_cur_wi = (int) (0);
return "";
}
public static String  _hlp_click() throws Exception{
// The help activity reads these two fields when it opens, so they are set before StartActivity.
mostCurrent.helpActivity._help_tab = "Help for Main activity";
mostCurrent.helpActivity._help_url = "main.htm";
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.helpActivity.getObject()));
return "";
}
public static String  _imglogo_click() throws Exception{
// Clicking the logo toggles the drawer (normally closing it) and then shows the About dialog.
_toolbar_navigationitemclick();
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
return "";
}
public static String  _navdrawer_navigationitemselected(ACMenuItemWrapper _item,int _sectionposition) throws Exception{
mostCurrent.navDrawer.CloseDrawer();
// Item ids 1 to 8 map to cases 0 to 7. Home (id 0) matches no case, so it only closes the drawer.
switch (BA.switchObjectToInt(_item.getId(),(int) (1),(int) (2),(int) (3),(int) (4),(int) (5),(int) (6),(int) (7),(int) (8))) {
case 0: {
// Each measurement screen opens only when the needed location permission is granted; otherwise a
// long toast explains the refusal.
if (permissions.Check("android.permission.ACCESS_FINE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.neighbourActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LOCATION ACCESS PERMISSION NOT GRANTED!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 1: {
if (permissions.Check("android.permission.ACCESS_COARSE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.timeActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LOCATION ACCESS PERMISSION NOT GRANTED!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 2: {
if (permissions.Check("android.permission.ACCESS_COARSE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.driveActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LOCATION ACCESS PERMISSION NOT GRANTED!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 3: {
if (permissions.Check("android.permission.ACCESS_FINE_LOCATION") && permissions.Check("android.permission.WRITE_EXTERNAL_STORAGE")) { 
// MapType 0 opens the Google map screen, any other value the OSM screen. Both also need storage
// permission.
if (mostCurrent.appStarter._appconfig.MapType==0) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.googleActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.osmActivity.getObject()));
 };
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LOCATION ACCESS AND EXTERNAL STORAGE ACCESS PERMISSION NOT GRANTED!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 4: {
if (permissions.Check("android.permission.ACCESS_COARSE_LOCATION")) { 
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.statsActivity.getObject()));
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(BA.ObjectToCharSequence("LOCATION ACCESS PERMISSION NOT GRANTED!!!"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 5: {
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.configActivity.getObject()));
 break; }
case 6: {
mostCurrent._globals._showaboutdialog(mostCurrent.activityBA);
 break; }
case 7: {
// Exit sets _exitrequested so that the keypress routine reached through _activity_pause asks the exit
// question even if the drawer is still open.
mostCurrent.appStarter._exitrequested = anywheresoftware.b4a.keywords.Common.True;
_activity_pause(anywheresoftware.b4a.keywords.Common.True);
 break; }
}
;
return "";
}
public static String  _news_click() throws Exception{
// Clicking the news notice behaves like the News menu item.
_nws_click();
return "";
}
public static String  _nws_click() throws Exception{
// A positive newsId is stored as read and the notice is hidden. The news screen opens in every
// case.
if (newsId>0) { 
mostCurrent.appStarter._appconfig.NewsID = newsId;
newsUnread = anywheresoftware.b4a.keywords.Common.False;
mostCurrent.newsLabel.setVisible(newsUnread);
 };
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(mostCurrent.newsActivity.getObject()));
return "";
}
/**
 * Runs each module's process globals once per process, this class first. A failure in any of them
 * is rethrown unchecked, so startup stops.
 */
public static void initializeProcessGlobals() {
    if (main.processGlobalsRun == false) {
	    main.processGlobalsRun = true;
		try {
		        main._process_globals();
		globals._process_globals();
		actnbr._process_globals();
		acttime._process_globals();
		actdrive._process_globals();
		actgoogle._process_globals();
		actosm._process_globals();
		actstats._process_globals();
		actconfig._process_globals();
		actnews._process_globals();
		acthelp._process_globals();
		wgtservice3._process_globals();
		starter._process_globals();
		wgtservice2._process_globals();
		wgtservice1._process_globals();
		httputils2service._process_globals();
		
        } catch (Exception e) {
			throw new RuntimeException(e);
		}
    }
}
public static String  _process_globals() throws Exception{
// Process-wide values, reset only when the process starts.
newsUnread = anywheresoftware.b4a.keywords.Common.False;
newsId = (int) (0);
permissions = new RuntimePermissions();
wifiTimer = new Timer();
return "";
}
/**
 * The defaults -113 and -140 fail the strict range tests in _updatesignallevels, so they show as
 * unknown. While network data reports _unk_val the bars are emptied. A repeated string is skipped.
 * A reading at or above _max_val is replaced by its default.
 */
public static String  _psl_onsignalstrengthschanged(String _signalstrengths) throws Exception{
int _rscp = 0;
int _rsrp = 0;
_rscp = (int) (-113);
_rsrp = (int) (-140);
if ((mostCurrent._globals._getnetworkdata(mostCurrent.activityBA).NET).equals(mostCurrent.appStarter._unk_val) == false) { 
if ((_cur_ss).equals(_signalstrengths) == false) { 
_cur_ss = _signalstrengths;
mostCurrent.signalData = mostCurrent._globals._getsignaldata(mostCurrent.activityBA,_cur_ss,mostCurrent.signalListener);
_updatesignallevels(mostCurrent.signalData.RSCP<mostCurrent.appStarter._max_val ? mostCurrent.signalData.RSCP : _rscp,mostCurrent.signalData.RSRP<mostCurrent.appStarter._max_val ? mostCurrent.signalData.RSRP : _rsrp);
_setvalues();
 };
 }else {
_updatesignallevels((int) (-113),(int) (-140));
 };
// In SSMode 1 the listener is stopped and restarted after every event, with a pause of _retry_seconds
// seconds in between.
if (mostCurrent.appStarter._appconfig.SSMode==1) { 
_restartlistening();};
return "";
}
/**
 * Finishes this instance, then starts the package's own launch intent with FLAG_ACTIVITY_CLEAR_TOP
 * through reflection, so a fresh home screen is created under the restarting flag.
 */
public static String  _restartapp() throws Exception{
Reflection _ref = null;
Reflection _pm = null;
IntentWrapper _ip = null;
mostCurrent._activity.Finish();
_ref = new Reflection();
_pm = new Reflection();
_ref.Target = _ref.GetActivity(processBA);
_ref.Target = _ref.RunMethod("getApplicationContext");
_pm.Target = _ref.RunMethod("getPackageManager");
_ip = new IntentWrapper();
_ip.setObject((Intent)(_pm.RunMethod2("getLaunchIntentForPackage",BA.ObjectToString(_ref.RunMethod("getPackageName")),"java.lang.String")));
_ref.Target = (Object)(_ip.getObject());
_ref.RunMethod2("addFlags",BA.NumberToString(Intent.FLAG_ACTIVITY_CLEAR_TOP),"java.lang.int");
anywheresoftware.b4a.keywords.Common.StartActivity(processBA,(Object)(_ip.getObject()));
return "";
}
public static void  _restartlistening() throws Exception{
// The first resume call stops the listener and schedules the pause.
ResumableSub_RestartListener rsub = new ResumableSub_RestartListener(null);
rsub.resume(processBA, null);
}
/**
 * A valid RSCP lies strictly between -113 and -50 and maps to round((113 + rscp)/62 times 100).
 * Example: -82 gives 31/62 = 50. A valid RSRP lies strictly between -140 and -40 and maps to
 * round((140 + rsrp)/97 times 100). Example: -91 gives 49/97, which rounds to 51. Out-of-range
 * values draw an empty bar with _unk_val.
 */
public static String  _updatesignallevels(int _rscp,int _rsrp) throws Exception{
int _l = 0;
if (_rscp>-113 && _rscp<-50) { 
mostCurrent.rscpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSCP: "+BA.NumberToString(_rscp)+"dBm"));
_l = (int) (anywheresoftware.b4a.keywords.Common.Round((113-(-_rscp))/(double)62*100));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.rscpRect,_l,(int) (30),(int) (65));
 }else {
mostCurrent.rscpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSCP: "+mostCurrent.appStarter._unk_val));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.rscpRect,(int) (0),(int) (30),(int) (65));
 };
if (_rsrp>-140 && _rsrp<-40) { 
mostCurrent.rsrpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSRP: "+BA.NumberToString(_rsrp)+"dBm"));
_l = (int) (anywheresoftware.b4a.keywords.Common.Round((140-(-_rsrp))/(double)97*100));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.rsrpRect,_l,(int) (20),(int) (55));
 }else {
mostCurrent.rsrpLabels[(int) (1)].setText(BA.ObjectToCharSequence("RSRP: "+mostCurrent.appStarter._unk_val));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.rsrpRect,(int) (0),(int) (20),(int) (55));
 };
// Invalidating the panel makes the canvas drawing appear.
mostCurrent.signalPanel.Invalidate();
return "";
}
/**
 * A valid WiFi level lies strictly between -100 and -30 and maps to round((100 + wifi)/80 times
 * 100). Example: -60 gives 40/80 = 50, drawn with green up to 25 and yellow up to 45. A positive
 * _freq100 is appended as "@<value>Hz".
 */
public static String  _updatewifilevel(int _wifi,int _freq100) throws Exception{
int _l = 0;
String _f = "";
if (_wifi>-100 && _wifi<-30) { 
_f = "";
if (_freq100>0) { 
_f = "@"+BA.NumberToString(_freq100)+"Hz";};
mostCurrent.wifiLabels[(int) (1)].setText(BA.ObjectToCharSequence("WIFI: "+BA.NumberToString(_wifi)+"dBm"+_f));
_l = (int) (anywheresoftware.b4a.keywords.Common.Round((100-(-_wifi))/(double)80*100));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.wifiRect,_l,(int) (25),(int) (45));
 }else {
mostCurrent.wifiLabels[(int) (1)].setText(BA.ObjectToCharSequence("WIFI: "+mostCurrent.appStarter._unk_val));
_drawsignalbar(mostCurrent.signalCanvas,mostCurrent.wifiRect,(int) (0),(int) (25),(int) (45));
 };
mostCurrent.signalPanel.Invalidate();
return "";
}
/**
 * Each row is filled inside its own try, so one failing source is logged without stopping the
 * rest. Sources that return an empty string leave the previous text, which starts as _unk_val.
 */
public static String  _setvalues() throws Exception{
Phone _signalphone = null;
globals._netdata _ntd = null;
_signalphone = new Phone();
try {
if ((_signalphone.GetPhoneType()).equals("") == false) { 
mostCurrent.infoValues[(int) (0)].setText(BA.ObjectToCharSequence(_signalphone.GetPhoneType()));};
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.LogImpl("116842758",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (1)].setText(BA.ObjectToCharSequence(mostCurrent.appStarter._mobilest));
 } 
       catch (Exception e11) {
			processBA.setLastException(e11);
anywheresoftware.b4a.keywords.Common.LogImpl("116842763",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (2)].setText(BA.ObjectToCharSequence(mostCurrent.appStarter._wifist));
 } 
       catch (Exception e15) {
			processBA.setLastException(e15);
anywheresoftware.b4a.keywords.Common.LogImpl("116842768",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.GetNetworkType()).equals("") == false) { 
mostCurrent.infoValues[(int) (3)].setText(BA.ObjectToCharSequence(_signalphone.GetNetworkType()));};
 } 
       catch (Exception e19) {
			processBA.setLastException(e19);
anywheresoftware.b4a.keywords.Common.LogImpl("116842773",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.GetNetworkOperatorName()).equals("") == false) { 
mostCurrent.infoValues[(int) (4)].setText(BA.ObjectToCharSequence(_signalphone.GetNetworkOperatorName()));};
 } 
       catch (Exception e23) {
			processBA.setLastException(e23);
anywheresoftware.b4a.keywords.Common.LogImpl("116842778",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.GetSimOperator()).equals("") == false) { 
mostCurrent.infoValues[(int) (5)].setText(BA.ObjectToCharSequence(_signalphone.GetSimOperator()));};
 } 
       catch (Exception e27) {
			processBA.setLastException(e27);
anywheresoftware.b4a.keywords.Common.LogImpl("116842783",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
_ntd = mostCurrent._globals._getnetworkdata(mostCurrent.activityBA);
try {
mostCurrent.infoValues[(int) (6)].setText(BA.ObjectToCharSequence(_ntd.HNI));
 } 
       catch (Exception e31) {
			processBA.setLastException(e31);
anywheresoftware.b4a.keywords.Common.LogImpl("116842789",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// Roaming shows yes when the phone reports roaming, or when HNI is known and differs from the SIM
// operator. && binds tighter than ||.
mostCurrent.infoValues[(int) (7)].setText(BA.ObjectToCharSequence(mostCurrent._globals._booltoyesno(mostCurrent.activityBA,_signalphone.IsNetworkRoaming() || (_ntd.HNI).equals(mostCurrent.appStarter._unk_val)==false && (_ntd.HNI).equals(_signalphone.GetSimOperator())==false)));
 } 
       catch (Exception e38) {
			processBA.setLastException(e38);
anywheresoftware.b4a.keywords.Common.LogImpl("116842794",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (8)].setText(BA.ObjectToCharSequence(mostCurrent._globals._booltoyesno(mostCurrent.activityBA,_signalphone.IsAirplaneModeOn())));
 } 
       catch (Exception e42) {
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.LogImpl("116842799",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.getManufacturer()).equals("") == false) { 
mostCurrent.infoValues[(int) (9)].setText(BA.ObjectToCharSequence(_signalphone.getManufacturer()));};
 } 
       catch (Exception e46) {
			processBA.setLastException(e46);
anywheresoftware.b4a.keywords.Common.LogImpl("116842804",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.getProduct()).equals("") == false) { 
mostCurrent.infoValues[(int) (10)].setText(BA.ObjectToCharSequence(_signalphone.getProduct()));};
 } 
       catch (Exception e50) {
			processBA.setLastException(e50);
anywheresoftware.b4a.keywords.Common.LogImpl("116842809",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
if ((_signalphone.getModel()).equals("") == false) { 
mostCurrent.infoValues[(int) (11)].setText(BA.ObjectToCharSequence(_signalphone.getModel()));};
 } 
       catch (Exception e54) {
			processBA.setLastException(e54);
anywheresoftware.b4a.keywords.Common.LogImpl("116842814",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (12)].setText(BA.ObjectToCharSequence(_signalphone.getSdkVersion()));
 } 
       catch (Exception e58) {
			processBA.setLastException(e58);
anywheresoftware.b4a.keywords.Common.LogImpl("116842819",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (13)].setText(BA.ObjectToCharSequence(mostCurrent.deviceInfo._getsdkcodenamefromjava()));
 } 
       catch (Exception e62) {
			processBA.setLastException(e62);
anywheresoftware.b4a.keywords.Common.LogImpl("116842824",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (14)].setText(BA.ObjectToCharSequence(mostCurrent.appStarter._batt_level));
 } 
       catch (Exception e66) {
			processBA.setLastException(e66);
anywheresoftware.b4a.keywords.Common.LogImpl("116842829",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
// Byte counts are shown in whole megabytes. Example: 2147483648 / 1048576 = 2048Mb. Total memory
// is read only on SDK 16 and later.
if (_signalphone.getSdkVersion()>=16) { 
mostCurrent.infoValues[(int) (15)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent.deviceInfo._totalmem()/(double)1048576))+"Mb"));};
 } 
       catch (Exception e70) {
			processBA.setLastException(e70);
anywheresoftware.b4a.keywords.Common.LogImpl("116842834",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (16)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent.deviceInfo._availmem()/(double)1048576))+"Mb"));
 } 
       catch (Exception e74) {
			processBA.setLastException(e74);
anywheresoftware.b4a.keywords.Common.LogImpl("116842839",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (17)].setText(BA.ObjectToCharSequence(BA.NumberToString(anywheresoftware.b4a.keywords.Common.Round(mostCurrent.deviceInfo._threshold()/(double)1048576))+"Mb"));
 } 
       catch (Exception e78) {
			processBA.setLastException(e78);
anywheresoftware.b4a.keywords.Common.LogImpl("116842844",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
try {
mostCurrent.infoValues[(int) (18)].setText(BA.ObjectToCharSequence(mostCurrent._globals._booltoyesno(mostCurrent.activityBA,mostCurrent.deviceInfo._lowmemory())));
 } 
       catch (Exception e82) {
			processBA.setLastException(e82);
anywheresoftware.b4a.keywords.Common.LogImpl("116842849",BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(mostCurrent.activityBA)),0);
 };
return "";
}
public static String  _tmrwifi_tick() throws Exception{
// Redraws only when the reading differs from _cur_wi. WifiSignal is called again for the stored
// value.
if (_cur_wi!=mostCurrent.wifiHelper.WifiSignal()) { 
_cur_wi = mostCurrent.wifiHelper.WifiSignal();
_updatewifilevel(_cur_wi,mostCurrent.wifiHelper.WifiFrequency());
 };
return "";
}
public static String  _toolbar_navigationitemclick() throws Exception{
if (mostCurrent.navDrawer.IsDrawerOpen()) { 
mostCurrent.navDrawer.CloseDrawer();}
else {
mostCurrent.navDrawer.OpenDrawer();
 };
return "";
}
public void _onCreate() {
    // Applies the starter's theme only when one is set. A value of 0 keeps the current theme.
    if (starter._theme_value != 0) setTheme(starter._theme_value);
}
}
