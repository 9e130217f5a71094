/*
 * Shared static helpers for the app: holder types for cell, signal, network and settings data;
 * parsers that turn telephony strings and TM/SL readings into those holders; settings load, save
 * and reset; HTTP posts; table and header layout on panels; wake locks; and unit formatting. State
 * shared between calls lives in static fields of starter, such as _appconfig, _strdb, _strlog, the
 * safe dirs and the network flags. Parsed numeric fields use starter._max_val to mean "no value",
 * and the merge steps in _parseneighbor and _getsignaldata fill only fields still holding it. Call
 * order matters: _loadappconfig sets starter._sdk_ver, which _parselocation reads; _initsafedirs
 * sets the directories _opendb needs; and _openlog must run before _writelog.
 */
package it.lordelix.signalfinder;

import android.app.NotificationManager;
import android.content.Intent;
import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.admobwrapper.AdViewWrapper;
import anywheresoftware.b4a.admobwrapper.ConsentManager;
import anywheresoftware.b4a.agraham.reflection.Reflection;
import anywheresoftware.b4a.keywords.B4AApplication;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.Regex;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.keywords.constants.DialogResponse;
import anywheresoftware.b4a.keywords.constants.Gravity;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.NotificationWrapper;
import anywheresoftware.b4a.objects.PanelWrapper;
import anywheresoftware.b4a.objects.RuntimePermissions;
import anywheresoftware.b4a.objects.ScrollViewWrapper;
import anywheresoftware.b4a.objects.collections.Map;
import anywheresoftware.b4a.objects.streams.File;
import anywheresoftware.b4a.phone.Phone;
import anywheresoftware.b4h.okhttp.OkHttpClientWrapper;
import anywheresoftware.b4j.object.JavaObject;

import it.lordelix.signallistener.SL;
import it.lordelix.telephonymanager.TM;

/**
 * Every method here is static and takes the caller's BA; helpers that need a process context use
 * ba.processBA when it is set and ba otherwise.
 */
public class globals {
	private static globals mostCurrent = new globals();
	public Common __c = null;
	public main _main = null;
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
	public wgtservice1 _wgtservice1 = null;
	public httputils2service _httputils2service = null;

	/**
	 * One neighbouring cell as built by _parseneighbor. That parser creates it with new and never
	 * calls Initialize, so IsInitialized stays false on parsed results, and missing values hold
	 * starter._max_val rather than the zeros Initialize would set. RSCRP holds either an RSCP or
	 * an RSRP reading, depending on which key supplied it.
	 */
	public static class _nbrdata{
		public boolean IsInitialized;
		public String CTYPE;
		public int CID;
		public int LAC_TAC;
		public int MCC;
		public int MNC;
		public int PCI;
		public int PSC;
		public int TA;
		public int ARFCN;
		public int RSCRP;
		public int RSRQ;
		public int RSSI;
		public int LVL;
		public void Initialize() {
			IsInitialized = true;
			CTYPE = "";
			CID = 0;
			LAC_TAC = 0;
			MCC = 0;
			MNC = 0;
			PCI = 0;
			PSC = 0;
			TA = 0;
			ARFCN = 0;
			RSCRP = 0;
			RSRQ = 0;
			RSSI = 0;
			LVL = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _retdata{
		public boolean IsInitialized;
		public double SLAT;
		public double SLNG;
		public int STYPE;
		public void Initialize() {
			IsInitialized = true;
			SLAT = 0;
			SLNG = 0;
			STYPE = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Filled by _parselocation, where each of CID, LAC and PSC is starter._max_val when unknown.
	 * PSC may hold a value from TM.getPci as well as from getPsc.
	 */
	public static class _locdata{
		public boolean IsInitialized;
		public int CID;
		public int LAC;
		public int PSC;
		public void Initialize() {
			IsInitialized = true;
			CID = 0;
			LAC = 0;
			PSC = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Filled by _getnetworkdata. Each field is set on its own and falls back to starter._unk_val
	 * when its query returns blank text or throws.
	 */
	public static class _netdata{
		public boolean IsInitialized;
		public String OPN;
		public String HNI;
		public String NET;
		public void Initialize() {
			IsInitialized = true;
			OPN = "";
			HNI = "";
			NET = "";
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * The settings object kept in starter._appconfig. _loadappconfig fills it from the config
	 * file, saveAppConfig writes it back, and resetAppConfig applies defaults. The zeros and
	 * falses set by Initialize are not the defaults either of those methods uses.
	 */
	public static class _applicationconfig{
		public boolean IsInitialized;
		public boolean AppAccept;
		public boolean AutoRotate;
		public int DrvSize;
		public boolean CpuOn;
		public boolean Proto;
		public boolean GBuildings;
		public boolean GIndoor;
		public int GMapType;
		public int GNbrMode;
		public boolean GTraffic;
		public float GZOO;
		public boolean KmlOverlay;
		public long LastClk;
		public boolean LocationCell;
		public int MapType;
		public int Metrics;
		public boolean NbrFilter;
		public int NbrMode;
		public int NewsID;
		public int OMapType;
		public int OZOO;
		public boolean ScreenOn;
		public int ScreenOrientation;
		public boolean ShowGraph;
		public boolean ShowSat;
		public boolean SpkCID;
		public boolean SpkLAC;
		public boolean SpkNET;
		public String Style;
		public int SSInfo;
		public int SSMode;
		public int TTLCells;
		public void Initialize() {
			IsInitialized = true;
			AppAccept = false;
			AutoRotate = false;
			DrvSize = 0;
			CpuOn = false;
			Proto = false;
			GBuildings = false;
			GIndoor = false;
			GMapType = 0;
			GNbrMode = 0;
			GTraffic = false;
			GZOO = 0;
			KmlOverlay = false;
			LastClk = 0L;
			LocationCell = false;
			MapType = 0;
			Metrics = 0;
			NbrFilter = false;
			NbrMode = 0;
			NewsID = 0;
			OMapType = 0;
			OZOO = 0;
			ScreenOn = false;
			ScreenOrientation = 0;
			ShowGraph = false;
			ShowSat = false;
			SpkCID = false;
			SpkLAC = false;
			SpkNET = false;
			Style = "";
			SSInfo = 0;
			SSMode = 0;
			TTLCells = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	public static class _statdata{
		public boolean IsInitialized;
		public String COUNTRY;
		public String OPERATOR;
		public String UPDATED;
		public int TOTAL;
		public int AREAS;
		public int NAREA;
		public int CELLS;
		public int BIGCID;
		public int MAXS;
		public int MINS;
		public int AVGS;
		public int FARTHEST;
		public int CLOSEST;
		public int AVERAGE;
		public float EXECTIME;
		public void Initialize() {
			IsInitialized = true;
			COUNTRY = "";
			OPERATOR = "";
			UPDATED = "";
			TOTAL = 0;
			AREAS = 0;
			NAREA = 0;
			CELLS = 0;
			BIGCID = 0;
			MAXS = 0;
			MINS = 0;
			AVGS = 0;
			FARTHEST = 0;
			CLOSEST = 0;
			AVERAGE = 0;
			EXECTIME = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}
	/**
	 * Signal readings produced by _parsesignalstring and _parselistenersignal. Both start from
	 * _newsigdata, so any field a parser cannot set keeps starter._max_val, which is the test
	 * _getsignaldata uses when merging two results.
	 */
	public static class _sigdata{
		public boolean IsInitialized;
		public int RSSI;
		public int RSCP;
		public int CDBM;
		public int CECIO;
		public int EDBM;
		public int EECIO;
		public int ESNR;
		public int RSRP;
		public int RSRQ;
		public int RSSNR;
		public int CQI;
		public int TA;
		public int ARFCN;
		public void Initialize() {
			IsInitialized = true;
			RSSI = 0;
			RSCP = 0;
			CDBM = 0;
			CECIO = 0;
			EDBM = 0;
			EECIO = 0;
			ESNR = 0;
			RSRP = 0;
			RSRQ = 0;
			RSSNR = 0;
			CQI = 0;
			TA = 0;
			ARFCN = 0;
		}
		@Override
		public String toString() {
			return BA.TypeToString(this, false);
		}}

	/**
	 * This is a code module with no instance object, so this always throws.
	 */
	public static Object getObject() {
		throw new RuntimeException("Code module does not support this method.");
	}

	/**
	 * Lays one row of single-line labels into panel, one per entry of texts, with columns placed
	 * side by side by cumulative width. The row index comes from the number of views already in
	 * panel, so panel must hold only labels added by this method with the same column count.
	 * _clearpanel resets it to row 0.
	 */
	public static String _addtablerow(BA ba, PanelWrapper panel, String[] texts, int[] widths, int textSize, int gravity,
			int color, int textColor, int rowHeight, int rowGap, int widthOffset) throws Exception {
		// index of the new row, derived from the labels already in the panel
		int row = (int) ((double) panel.getNumberOfViews() / texts.length);
		Reflection reflection = new Reflection();
		int last = texts.length - 1;
		for (int col = 0; col <= last; col++) {
			LabelWrapper label = new LabelWrapper();
			label.Initialize(ba, "");
			reflection.Target = label.getObject();
			// The Reflection call passes "true" as a string together with the primitive type name,
			// so setSingleLine(boolean) is invoked and long text does not wrap past rowHeight.
			reflection.RunMethod2("setSingleLine", BA.ObjectToString(true), "java.lang.boolean");
			// Cells that contain starter._unk_val are displayed with starter._unk_mod instead.
			label.setText(BA.ObjectToCharSequence(_replaceunknown(ba, texts[col])));
			label.setGravity(gravity);
			label.setTextSize(textSize);
			// Zero for color or textColor means "leave the label's default", so a colour value of
			// 0 cannot be applied through these parameters.
			if (color != 0) {
				label.setColor(color);
			}
			if (textColor != 0) {
				label.setTextColor(textColor);
			}
			// All columns except the last lose widthOffset, and the last gains it. Example: widths
			// {100,100,100} with offset 2 give lefts 0, 100 and 200 and widths 98, 98 and 102.
			if (col < texts.length - 1) {
				panel.AddView(label.getObject(), _sumwidths(ba, widths, col), (rowHeight + rowGap) * row, widths[col] - widthOffset, rowHeight);
			} else {
				panel.AddView(label.getObject(), _sumwidths(ba, widths, col), (rowHeight + rowGap) * row, widths[col] + widthOffset, rowHeight);
			}
		}
		// Grows the panel to cover rows 0 through row. Example: row 2, rowHeight 40, rowGap 2
		// gives 3 * 42 = 126.
		panel.setHeight((rowHeight + rowGap) * (row + 1));
		return "";
	}

	/**
	 * Shows the app name and version followed by about.txt from the assets. The negative button is
	 * labelled DISCLAIMER, and choosing it opens a second dialog with disclaimer.txt; OK or
	 * dismissing simply closes the dialog.
	 */
	public static String _showaboutdialog(BA ba) throws Exception {
		int result = Common.Msgbox2(BA.ObjectToCharSequence(B4AApplication.getLabelName() + " v" + B4AApplication.getVersionName() + "\n"
				+ File.ReadString(File.getDirAssets(), "about.txt")), BA.ObjectToCharSequence(B4AApplication.getLabelName()), "OK", "", "DISCLAIMER",
				(Bitmap) Common.Null, ba);
		if (result == DialogResponse.NEGATIVE) {
			Common.Msgbox(BA.ObjectToCharSequence(File.ReadString(File.getDirAssets(), "disclaimer.txt")),
					BA.ObjectToCharSequence(B4AApplication.getLabelName()), ba);
		}
		return "";
	}

	/**
	 * Asks YES/NO before opening. On YES, it starts an ACTION_VIEW intent on the content Uri from
	 * _getfileuri, with the read-permission flag so the receiving app can read through the
	 * provider. Any exception, such as no app being able to handle the intent, is only logged.
	 */
	public static String _openfile(BA ba, String dir, String fileName) throws Exception {
		try {
			int result = Common.Msgbox2(BA.ObjectToCharSequence("Do you want to open [" + fileName + "] ?"),
					BA.ObjectToCharSequence(B4AApplication.getLabelName()), "YES", "", "NO", (Bitmap) Common.Null, ba);
			if (result == DialogResponse.POSITIVE) {
				IntentWrapper intent = new IntentWrapper();
				intent.Initialize("android.intent.action.VIEW", BA.ObjectToString(_getfileuri(ba, dir, fileName)));
				intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
				Common.StartActivity(ba.processBA == null ? ba : ba.processBA, intent.getObject());
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("13276809", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _booltoyesno(BA ba, boolean value) throws Exception {
		return value ? "YES" : "NO";
	}

	/**
	 * Uses androidx FileProvider.getUriForFile with the authority "<package>.provider". The
	 * manifest must declare a provider with that authority whose paths cover dir, or the call
	 * throws. In that case the error is logged and Common.Null is returned.
	 */
	public static Object _getfileuri(BA ba, String dir, String fileName) throws Exception {
		Object uri;
		try {
			JavaObject fileProvider = new JavaObject();
			JavaObject context = new JavaObject();
			context.InitializeContext(ba.processBA == null ? ba : ba.processBA);
			fileProvider.InitializeStatic("androidx.core.content.FileProvider");
			JavaObject file = new JavaObject();
			file.InitializeNewInstance("java.io.File", new Object[]{dir, fileName});
			Object[] args = new Object[3];
			args[0] = context.getObject();
			args[1] = B4AApplication.getPackageName() + ".provider";
			args[2] = file.getObject();
			uri = fileProvider.RunMethod("getUriForFile", args);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("13342346", BA.ObjectToString(Common.LastException(ba)), 0);
			uri = Common.Null;
		}
		return uri;
	}

	/**
	 * Removing all views resets the view count that _addtablerow uses to compute its row index, so
	 * the next row is placed at the top again.
	 */
	public static String _clearpanel(BA ba, PanelWrapper panel) throws Exception {
		panel.setHeight(0);
		panel.RemoveAllViews();
		panel.Invalidate();
		return "";
	}

	/**
	 * Closes the shared database handle in starter._strdb that _opendb opens; there is no guard or
	 * error handling here.
	 */
	public static String _closedb(BA ba) throws Exception {
		starter._strdb.Close();
		return "";
	}

	/**
	 * Failures while closing the log writer are only logged, so calling this when no log is open
	 * does not propagate an error.
	 */
	public static String _closelog(BA ba) throws Exception {
		try {
			starter._strlog.Close();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("1851972", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Sets starter._exportdir and starter._databasedir from app-specific external folders named
	 * "export" and "database". On failure it toasts the error and returns false; _opendb will not
	 * open the database unless this succeeds through _checksafedirs.
	 */
	public static boolean _initsafedirs(BA ba) throws Exception {
		RuntimePermissions permissions = new RuntimePermissions();
		boolean success;
		try {
			starter._exportdir = permissions.GetSafeDirDefaultExternal("export");
			starter._databasedir = permissions.GetSafeDirDefaultExternal("database");
			success = true;
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12686983", BA.ObjectToString(Common.LastException(ba)), 0);
			Common.ToastMessageShow(BA.ObjectToCharSequence("Error creating/accessing SafeDir folder\nError: "
					+ BA.ObjectToString(Common.LastException(ba))), true);
			success = false;
		}
		return success;
	}

	/**
	 * Builds a low-importance notification with the given icon name, title and body; nothing here
	 * posts it, so the caller must show it.
	 */
	public static NotificationWrapper _createnotification(BA ba, String title, String body, String icon) throws Exception {
		NotificationWrapper notification = new NotificationWrapper();
		notification.Initialize2(NotificationManager.IMPORTANCE_LOW);
		notification.setIcon(icon);
		notification.SetInfoNew(ba.processBA != null ? ba.processBA : ba, BA.ObjectToCharSequence(title),
				BA.ObjectToCharSequence(body), Common.Null);
		return notification;
	}

	/**
	 * Returns true with no side effects when both safe dirs still exist; File.Exists with an empty
	 * name tests the directory itself. Otherwise it toasts, re-runs _initsafedirs and returns that
	 * method's result.
	 */
	public static boolean _checksafedirs(BA ba) throws Exception {
		boolean ok = true;
		if (File.Exists(starter._exportdir, "")) {
			if (File.Exists(starter._databasedir, "")) {
				return ok;
			}
		}
		Common.ToastMessageShow(BA.ObjectToCharSequence("Recreating SafeDir folder"), true);
		_initsafedirs(ba);
		ok = _initsafedirs(ba);
		return ok;
	}

	/**
	 * Parses a comma-separated list of KEY=VALUE pairs into a neighbour record, then lets
	 * fallbackInfo fill only values still missing. Aliases share a field: MCID/MCI, MLAC/MTAC, the
	 * three ARFCN keys, RSCP/RSRP and RSSI/SS. Unknown keys are ignored, and with duplicates in
	 * info the later pair wins. If info is empty, fallbackInfo is not read at all.
	 */
	public static _nbrdata _parseneighbor(BA ba, String info, String fallbackInfo) throws Exception {
		_nbrdata result = new _nbrdata();
		// Every field starts as missing, so keys absent from both strings stay marked with
		// starter._max_val or starter._unk_val.
		result.CTYPE = starter._unk_val;
		result.CID = starter._max_val;
		result.LAC_TAC = starter._max_val;
		result.MCC = starter._max_val;
		result.MNC = starter._max_val;
		result.PSC = starter._max_val;
		result.PCI = starter._max_val;
		result.TA = starter._max_val;
		result.ARFCN = starter._max_val;
		result.RSCRP = starter._max_val;
		result.RSRQ = starter._max_val;
		result.RSSI = starter._max_val;
		result.LVL = starter._max_val;
		try {
			if (!info.equals("")) {
				// Upper-casing makes key matching case-insensitive and also upper-cases CTYPE
				// values, which is why the RSSI step compares against "LTE".
				String[] pairs = Regex.Split(",", info.toUpperCase());
				int lastPair = pairs.length - 1;
				for (int index = 0; index <= lastPair; index++) {
					// A pair without a value, or a non-numeric value, throws here or in
					// parseDouble. The catch below then resets every field, so a partly parsed
					// record is never returned.
					String[] keyValue = Regex.Split("=", pairs[index]);
					switch (BA.switchObjectToInt(keyValue[0], "CTYPE", "MCID", "MCI", "MLAC", "MTAC", "MMCC", "MMNC", "MPCI",
							"MPSC", "TA", "MARFCN", "MEARFCN", "MUARFCN", "RSRQ", "RSCP", "RSRP", "RSSI", "SS", "LVL")) {
						case 0:
							result.CTYPE = keyValue[1];
							break;
						case 1:
						case 2:
							// Identity values must be zero or more, and a negative one is stored
							// as missing. The int cast truncates, so "12.7" becomes 12.
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.CID = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.CID = starter._max_val;
							}
							break;
						case 3:
						case 4:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.LAC_TAC = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.LAC_TAC = starter._max_val;
							}
							break;
						case 5:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.MCC = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.MCC = starter._max_val;
							}
							break;
						case 6:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.MNC = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.MNC = starter._max_val;
							}
							break;
						case 7:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.PCI = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.PCI = starter._max_val;
							}
							break;
						case 8:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.PSC = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.PSC = starter._max_val;
							}
							break;
						case 9:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.TA = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.TA = starter._max_val;
							}
							break;
						case 10:
						case 11:
						case 12:
							if (Double.parseDouble(keyValue[1]) >= 0.0) {
								result.ARFCN = (int) Double.parseDouble(keyValue[1]);
							} else {
								result.ARFCN = starter._max_val;
							}
							break;
						// Signal values such as RSRQ, RSCP/RSRP, RSSI and LVL are stored even when
						// negative, since dBm readings are below zero.
						case 13:
							result.RSRQ = (int) Double.parseDouble(keyValue[1]);
							break;
						case 14:
						case 15:
							result.RSCRP = (int) Double.parseDouble(keyValue[1]);
							break;
						case 16:
						case 17:
							result.RSSI = (int) Double.parseDouble(keyValue[1]);
							break;
						case 18:
							result.LVL = (int) Double.parseDouble(keyValue[1]);
							break;
						default:
							break;
					}
				}
				// the fallback data only fills values still missing
				if (!fallbackInfo.equals("")) {
					String[] fallbackPairs = Regex.Split(",", fallbackInfo.toUpperCase());
					int lastFallback = fallbackPairs.length - 1;
					for (int index = 0; index <= lastFallback; index++) {
						String[] keyValue = Regex.Split("=", fallbackPairs[index]);
						switch (BA.switchObjectToInt(keyValue[0], "CTYPE", "MCID", "MCI", "MLAC", "MTAC", "MMCC", "MMNC",
								"MPCI", "MPSC", "TA", "MARFCN", "MEARFCN", "MUARFCN", "RSRQ", "RSCP", "RSRP", "RSSI",
								"SS", "LVL")) {
							// Unlike the numeric fields, CTYPE from the fallback replaces the
							// primary value unconditionally.
							case 0:
								result.CTYPE = keyValue[1];
								break;
							case 1:
							case 2:
								// A fallback value is used only when it is zero or more and the
								// primary string left the field at starter._max_val.
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.CID == starter._max_val) {
										result.CID = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 3:
							case 4:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.LAC_TAC == starter._max_val) {
										result.LAC_TAC = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 5:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.MCC == starter._max_val) {
										result.MCC = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 6:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.MNC == starter._max_val) {
										result.MNC = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 7:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.PCI == starter._max_val) {
										result.PCI = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 8:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.PSC == starter._max_val) {
										result.PSC = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 9:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.TA == starter._max_val) {
										result.TA = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 10:
							case 11:
							case 12:
								if (Double.parseDouble(keyValue[1]) >= 0.0) {
									if (result.ARFCN == starter._max_val) {
										result.ARFCN = (int) Double.parseDouble(keyValue[1]);
									}
								}
								break;
							case 13:
								if (result.RSRQ == starter._max_val) {
									result.RSRQ = (int) Double.parseDouble(keyValue[1]);
								}
								break;
							case 14:
							case 15:
								if (result.RSCRP == starter._max_val) {
									result.RSCRP = (int) Double.parseDouble(keyValue[1]);
								}
								break;
							case 16:
							case 17:
								if (result.RSSI == starter._max_val) {
									result.RSSI = (int) Double.parseDouble(keyValue[1]);
								}
								break;
							case 18:
								if (result.LVL == starter._max_val) {
									result.LVL = (int) Double.parseDouble(keyValue[1]);
								}
								break;
							default:
								break;
						}
					}
				}
				// 99 means unknown RSSI: derive it from RSCP/RSRP
				if (result.RSSI == 99) {
					// For LTE, RSRP from -135 to -73 maps linearly onto 0 to 31. Example: -95
					// gives (-95 + 135) / 2 = 20. Readings above -73 up to -40 give 31, and
					// anything else, including a missing RSCRP, gives 0.
					if (result.CTYPE.equals("LTE")) {
						if (result.RSCRP >= -135 && result.RSCRP <= -73) {
							result.RSSI = (int) Common.Round((result.RSCRP + 135) / 2.0);
						} else if (result.RSCRP > -73 && result.RSCRP <= -40) {
							result.RSSI = 31;
						} else {
							result.RSSI = 0;
						}
					} else if (result.RSCRP >= -113 && result.RSCRP <= -51) {
						result.RSSI = (int) Common.Round((result.RSCRP + 113) / 2.0);
					} else {
						result.RSSI = 0;
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// Any failure discards what was parsed and returns the all-missing record, matching
			// the state before parsing began.
			Common.LogImpl("11704062", BA.ObjectToString(Common.LastException(ba)), 0);
			result.CTYPE = starter._unk_val;
			result.CID = starter._max_val;
			result.LAC_TAC = starter._max_val;
			result.MCC = starter._max_val;
			result.MNC = starter._max_val;
			result.PSC = starter._max_val;
			result.PCI = starter._max_val;
			result.TA = starter._max_val;
			result.ARFCN = starter._max_val;
			result.RSCRP = starter._max_val;
			result.RSRQ = starter._max_val;
			result.RSSI = starter._max_val;
			result.LVL = starter._max_val;
		}
		return result;
	}

	/**
	 * Returns the sum of the first count widths, which is the left edge of column count; count 0
	 * gives 0. A count larger than widths.length throws.
	 */
	public static int _sumwidths(BA ba, int[] widths, int count) throws Exception {
		int sum = 0;
		int last = count - 1;
		for (int index = 0; index <= last; index++) {
			sum += widths[index];
		}
		return sum;
	}

	/**
	 * Maps a dBm level to one of eight colours in 10 dB bands, with each upper bound exclusive.
	 * Example: -105 falls in the -110..-101 band, giving RGB(0,28,188), while exactly -100 moves
	 * up to RGB(149,0,219). -120 or lower gives black, and -60 or higher gives RGB(226,0,0).
	 */
	public static int _signalcolor(BA ba, int dbm) throws Exception {
		int color;
		if (dbm <= -120) {
			color = Colors.RGB(0, 0, 0);
		} else if (dbm < -110) {
			color = Colors.RGB(104, 104, 104);
		} else if (dbm < -100) {
			color = Colors.RGB(0, 28, 188);
		} else if (dbm < -90) {
			color = Colors.RGB(149, 0, 219);
		} else if (dbm < -80) {
			color = Colors.RGB(0, 137, 13);
		} else if (dbm < -70) {
			color = Colors.RGB(229, 191, 0);
		} else if (dbm < -60) {
			color = Colors.RGB(255, 106, 0);
		} else {
			color = Colors.RGB(226, 0, 0);
		}
		return color;
	}

	/**
	 * The argument order is both x values, then both y values. The result is the plain Euclidean
	 * distance divided by starter._degreesperm and truncated toward zero, e.g. (0,0) to (3,4) is
	 * 5 units before the division.
	 */
	public static int _distance(BA ba, double x1, double x2, double y1, double y2) throws Exception {
		double distance = Common.Sqrt(Common.Power(x1 - x2, 2.0) + Common.Power(y1 - y2, 2.0));
		return (int) (distance / starter._degreesperm);
	}

	/**
	 * Resolves LAC, CID and PSC from a "[lac,cid,psc]" style string, using TM queries where the
	 * string gives nothing usable. An empty string returns all missing without querying TM. It
	 * reads starter._sdk_ver, so _loadappconfig must have run first.
	 */
	public static _locdata _parselocation(BA ba, String location) throws Exception {
		_locdata result = new _locdata();
		result.CID = starter._max_val;
		result.LAC = starter._max_val;
		result.PSC = starter._max_val;
		if (!location.equals("")) {
			// The brackets are stripped before splitting, so "[123,4567,-1]" yields the parts
			// "123", "4567" and "-1".
			String[] parts = Regex.Split(",", location.replace("[", "").replace("]", ""));
			if (parts.length >= 3) {
				// The string values are used only below SDK 26 and only with at least three parts.
				// In that case each field has its own try, so a failure in one leaves the others
				// as already set.
				if (starter._sdk_ver < 26) {
					try {
						if (Double.parseDouble(parts[0]) >= 0.0) {
							result.LAC = (int) Double.parseDouble(parts[0]);
						} else {
							// A negative LAC in the string falls back to TM. A TM result is
							// accepted only within 0 to starter._max_val - 1; otherwise the field
							// is marked missing.
							int lac = new TM().getLac(ba.processBA == null ? ba : ba.processBA);
							if (lac >= 0) {
								if (lac < starter._max_val) {
									result.LAC = lac;
								} else {
									result.LAC = starter._max_val;
								}
							} else {
								result.LAC = starter._max_val;
							}
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						Common.LogImpl("11376279", BA.ObjectToString(Common.LastException(ba)), 0);
						result.LAC = starter._max_val;
					}
					try {
						if (Double.parseDouble(parts[1]) >= 0.0) {
							result.CID = (int) Double.parseDouble(parts[1]);
						} else {
							int cid = new TM().getCid(ba.processBA == null ? ba : ba.processBA);
							if (cid >= 0) {
								if (cid < starter._max_val) {
									result.CID = cid;
								} else {
									result.CID = starter._max_val;
								}
							} else {
								result.CID = starter._max_val;
							}
						}
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						Common.LogImpl("11376296", BA.ObjectToString(Common.LastException(ba)), 0);
						result.CID = starter._max_val;
					}
					try {
						if (Double.parseDouble(parts[2]) >= 0.0) {
							result.PSC = (int) Double.parseDouble(parts[2]);
							// A non-negative PSC from the string ends parsing here, since LAC and
							// CID have already been resolved above.
							return result;
						}
						TM tm = new TM();
						// For PSC, TM.getPci is tried first and getPsc only when the PCI is out of
						// range. Example: "[123,4567,-1]" on SDK 24 gives LAC 123, CID 4567 and
						// PSC from getPci when that lies within 0 to max-1.
						int pci = tm.getPci(ba.processBA == null ? ba : ba.processBA);
						if (pci >= 0) {
							if (pci < starter._max_val) {
								result.PSC = pci;
								return result;
							}
						}
						int psc = tm.getPsc(ba.processBA == null ? ba : ba.processBA);
						if (psc >= 0) {
							if (psc < starter._max_val) {
								result.PSC = psc;
								return result;
							}
						}
						result.PSC = starter._max_val;
						return result;
					} catch (Exception e) {
						(ba.processBA == null ? ba : ba.processBA).setLastException(e);
						Common.LogImpl("11376318", BA.ObjectToString(Common.LastException(ba)), 0);
						result.PSC = starter._max_val;
						return result;
					}
				}
			}
			// Reached on SDK 26 or later, or when the string has fewer than three parts; all three
			// values then come from TM and the string is ignored.
			try {
				TM tm = new TM();
				int lac = tm.getLac(ba.processBA == null ? ba : ba.processBA);
				if (lac >= 0) {
					if (lac < starter._max_val) {
						result.LAC = lac;
					} else {
						result.LAC = starter._max_val;
					}
				} else {
					result.LAC = starter._max_val;
				}
				int cid = tm.getCid(ba.processBA == null ? ba : ba.processBA);
				if (cid >= 0) {
					if (cid < starter._max_val) {
						result.CID = cid;
					} else {
						result.CID = starter._max_val;
					}
				} else {
					result.CID = starter._max_val;
				}
				int pci = tm.getPci(ba.processBA == null ? ba : ba.processBA);
				if (pci >= 0) {
					if (pci < starter._max_val) {
						result.PSC = pci;
						return result;
					}
				}
				int psc = tm.getPsc(ba.processBA == null ? ba : ba.processBA);
				if (psc >= 0) {
					if (psc < starter._max_val) {
						result.PSC = psc;
						return result;
					}
				}
				result.PSC = starter._max_val;
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("11376351", BA.ObjectToString(Common.LastException(ba)), 0);
				result.LAC = starter._max_val;
				result.CID = starter._max_val;
				result.PSC = starter._max_val;
			}
		}
		return result;
	}

	/**
	 * Reads operator name, operator code and network type from TM in three separate tries. A blank
	 * or failing query sets only its own field to starter._unk_val.
	 */
	public static _netdata _getnetworkdata(BA ba) throws Exception {
		TM tm = new TM();
		_netdata result = new _netdata();
		try {
			result.OPN = tm.getNetworkOperatorName(ba.processBA == null ? ba : ba.processBA);
			if (result.OPN.trim().equals("")) {
				result.OPN = starter._unk_val;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11310728", BA.ObjectToString(Common.LastException(ba)), 0);
			result.OPN = starter._unk_val;
		}
		try {
			result.HNI = tm.getNetworkOperator(ba.processBA == null ? ba : ba.processBA);
			if (result.HNI.trim().equals("")) {
				result.HNI = starter._unk_val;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11310736", BA.ObjectToString(Common.LastException(ba)), 0);
			result.HNI = starter._unk_val;
		}
		try {
			result.NET = tm.getNetworkType(ba.processBA == null ? ba : ba.processBA);
			if (result.NET.trim().equals("")) {
				result.NET = starter._unk_val;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11310744", BA.ObjectToString(Common.LastException(ba)), 0);
			result.NET = starter._unk_val;
		}
		return result;
	}

	/**
	 * Same rule as the HNI field of _getnetworkdata: blank or failure gives starter._unk_val.
	 */
	public static String _getnetworkoperator(BA ba) throws Exception {
		TM tm = new TM();
		String networkOperator;
		try {
			networkOperator = tm.getNetworkOperator(ba.processBA == null ? ba : ba.processBA);
			if (networkOperator.trim().equals("")) {
				networkOperator = starter._unk_val;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11179656", BA.ObjectToString(Common.LastException(ba)), 0);
			networkOperator = starter._unk_val;
		}
		return networkOperator;
	}

	/**
	 * Same rule as the NET field of _getnetworkdata: blank or failure gives starter._unk_val.
	 */
	public static String _getnetworktype(BA ba) throws Exception {
		TM tm = new TM();
		String networkType;
		try {
			networkType = tm.getNetworkType(ba.processBA == null ? ba : ba.processBA);
			if (networkType.trim().equals("")) {
				networkType = starter._unk_val;
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11245192", BA.ObjectToString(Common.LastException(ba)), 0);
			networkType = starter._unk_val;
		}
		return networkType;
	}

	/**
	 * Turns value into a rounded percentage of max, capped at 100. A missing value
	 * (starter._max_val or more) gives 0. Example: 20 of 31 is 64.5 percent, rounded to 65.
	 * Negative values are not clamped and give a negative result.
	 */
	public static int _percent(BA ba, int value, int max) throws Exception {
		int percent = 100;
		int level = 0;
		if (value < starter._max_val) {
			level = (int) Common.Round((double) value / max * 100.0);
			if (level > 100) {
				return percent;
			}
		}
		percent = level;
		return percent;
	}

	public static String _getprotocol(BA ba) throws Exception {
		// Only the scheme with its colon is returned, so the URLs it prefixes (starter._url_ll and
		// _url_st) must carry no scheme of their own.
		return starter._appconfig.Proto ? "https:" : "http:";
	}

	/**
	 * Sends a probe only while starter._service_available is false and HTTP is enabled. The reply
	 * reaches starter under job name "JobSA". Failures are only logged.
	 */
	public static String _checkserviceavailable(BA ba) throws Exception {
		try {
			if (Common.Not(starter._service_available)) {
				if (starter._net_ready) {
					BA processBA = ba.processBA == null ? ba : ba.processBA;
					// The HTTP service is started when paused, before the job is created and
					// posted.
					if (Common.IsPaused(processBA, httputils2service.getObject())) {
						Common.StartService(ba.processBA == null ? ba : ba.processBA, httputils2service.getObject());
					}
					// The job is created with starter as its target, so the reply event goes to
					// starter under the job name.
					httpjob job = new httpjob();
					job._initialize(ba.processBA == null ? ba : ba.processBA, "JobSA", starter.getObject());
					String protocol = _getprotocol(ba);
					job._poststring(protocol + starter._url_ll, "SERVICE_AVAILABLE");
					OkHttpClientWrapper.OkHttpRequest request = job._getrequest();
					request.setTimeout(starter._req_to);
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12359306", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Called by starter after each connectivity change, once starter._connected is updated: HTTP
	 * stays enabled while the device is connected, and the service probe is sent.
	 */
	public static String _updatenetstatus(BA ba) throws Exception {
		starter._net_ready = starter._connected;
		_checkserviceavailable(ba);
		return "";
	}

	public static _sigdata _getsignaldata(BA ba, String signalInfo, SL listener) throws Exception {
		_sigdata primary;
		_sigdata secondary;
		if (starter._appconfig.SSInfo == 0) {
			// SSInfo 0 makes the string parser the primary source, and any other value makes the
			// listener primary. Both sources are parsed on every call either way.
			primary = _parsesignalstring(ba, signalInfo);
			secondary = _parselistenersignal(ba, listener);
		} else {
			primary = _parselistenersignal(ba, listener);
			secondary = _parsesignalstring(ba, signalInfo);
		}
		// fill the values missing in the primary source from the secondary one
		if (primary.RSSI == starter._max_val) {
			primary.RSSI = secondary.RSSI;
		}
		if (primary.RSCP == starter._max_val) {
			primary.RSCP = secondary.RSCP;
		}
		if (primary.CDBM == starter._max_val) {
			primary.CDBM = secondary.CDBM;
		}
		if (primary.CECIO == starter._max_val) {
			primary.CECIO = secondary.CECIO;
		}
		if (primary.EDBM == starter._max_val) {
			primary.EDBM = secondary.EDBM;
		}
		if (primary.EECIO == starter._max_val) {
			primary.EECIO = secondary.EECIO;
		}
		if (primary.ESNR == starter._max_val) {
			primary.ESNR = secondary.ESNR;
		}
		if (primary.RSRP == starter._max_val) {
			primary.RSRP = secondary.RSRP;
		}
		if (primary.RSRQ == starter._max_val) {
			primary.RSRQ = secondary.RSRQ;
		}
		if (primary.RSSNR == starter._max_val) {
			primary.RSSNR = secondary.RSSNR;
		}
		if (primary.CQI == starter._max_val) {
			primary.CQI = secondary.CQI;
		}
		if (primary.TA == starter._max_val) {
			primary.TA = secondary.TA;
		}
		if (primary.ARFCN == starter._max_val) {
			primary.ARFCN = secondary.ARFCN;
		}
		return primary;
	}

	/**
	 * Reads the listener's whitespace-separated signal string and fills a record by field
	 * position. Exactly one branch runs: scaled LTE, RSRP-based, GSM-only, or CDMA/EVDO. ARFCN is
	 * taken from fields[14] in every case. On an exception the error is logged and fields set
	 * before the failure are kept, unlike _parsesignalstring, which resets.
	 */
	public static _sigdata _parselistenersignal(BA ba, SL listener) throws Exception {
		// 99 means "no EVDO level", so when only CDMA is present the smaller-level choice at the
		// end picks the CDMA value.
		int evdoLevel = 99;
		_sigdata result = _newsigdata(ba);
		try {
			String signalStrength = listener.getSignalStrenght();
			if (!signalStrength.equals("")) {
				String[] fields = Regex.Split("\\s", signalStrength);
				if (Double.parseDouble(fields[8]) >= 0.0 && Double.parseDouble(fields[8]) <= 97.0
						&& fields[1].equals(BA.NumberToString(99))) {
					// fields[8] in 0..97 is scaled onto 0..31, and RSCP is derived from that.
					// Example: 50 gives round(50 / 97 * 31) = 16, and RSCP = 16 * 2 - 113 = -81.
					result.RSSI = (int) Common.Round(Double.parseDouble(fields[8]) / 97.0 * 31.0);
					result.RSCP = result.RSSI * 2 - 113;
					result.RSRP = (int) Double.parseDouble(fields[9]);
					result.RSRQ = (int) Double.parseDouble(fields[10]);
					result.RSSNR = (int) Double.parseDouble(fields[11]);
					result.CQI = (int) Double.parseDouble(fields[12]);
					result.TA = (int) Double.parseDouble(fields[13]);
				} else if (Double.parseDouble(fields[9]) < 99.0) {
					result.RSRP = (int) Double.parseDouble(fields[9]);
					// fields[1] within 0..31 is taken directly. Otherwise RSSI comes from RSRP on
					// the same -135..-73 scale used in _parseneighbor; for example, -95 gives 20.
					if (Double.parseDouble(fields[1]) >= 0.0 && Double.parseDouble(fields[1]) <= 31.0) {
						result.RSSI = (int) Double.parseDouble(fields[1]);
					} else if (result.RSRP >= -135 && result.RSRP <= -73) {
						result.RSSI = (int) Common.Round((result.RSRP + 135) / 2.0);
					} else if (result.RSRP > -73 && result.RSRP <= -40) {
						result.RSSI = 31;
					} else {
						result.RSSI = 0;
					}
					result.RSCP = result.RSSI * 2 - 113;
					result.RSRQ = (int) Double.parseDouble(fields[10]);
					result.RSSNR = (int) Double.parseDouble(fields[11]);
					result.CQI = (int) Double.parseDouble(fields[12]);
					result.TA = (int) Double.parseDouble(fields[13]);
				} else if (!(Double.parseDouble(fields[3]) >= -100.0) && !(Double.parseDouble(fields[5]) >= -100.0)) {
					if (Double.parseDouble(fields[1]) >= 0.0 && Double.parseDouble(fields[1]) <= 31.0) {
						result.RSSI = (int) Double.parseDouble(fields[1]);
						result.RSCP = result.RSSI * 2 - 113;
					} else if (listener.getGsmSignalStrength() < 99) {
						result.RSSI = listener.getGsmSignalStrength();
						result.RSCP = result.RSSI * 2 - 113;
					}
				} else {
					int cdmaLevel;
					if (Double.parseDouble(fields[3]) >= -100.0) {
						result.CDBM = (int) Double.parseDouble(fields[3]);
						if (Double.parseDouble(fields[4]) < -150.0) {
							result.CECIO = (int) Double.parseDouble(fields[6]);
						}
						// The CDMA level is 0 at -100 or less, 31 at -74 or more, and linear
						// between. Example: -87 gives round(13 / 25 * 31) = 16.
						if (result.CDBM <= -100) {
							cdmaLevel = 0;
						} else if (result.CDBM >= -74) {
							cdmaLevel = 31;
						} else {
							cdmaLevel = (int) Common.Round((result.CDBM + 100) / 25.0 * 31.0);
						}
					} else {
						cdmaLevel = 99;
					}
					if (Double.parseDouble(fields[5]) >= -100.0) {
						result.EDBM = (int) Double.parseDouble(fields[5]);
						// EVDO Ec/Io and SNR are kept only when their field is not the text "-1".
						if (!fields[6].equals(BA.NumberToString(-1))) {
							result.EECIO = (int) Double.parseDouble(fields[6]);
						}
						if (!fields[7].equals(BA.NumberToString(-1))) {
							result.ESNR = (int) Double.parseDouble(fields[7]);
						}
						if (result.EDBM <= -100) {
							evdoLevel = 0;
						} else if (result.EDBM >= -74) {
							evdoLevel = 31;
						} else {
							evdoLevel = (int) Common.Round((result.EDBM + 100) / 25.0 * 31.0);
						}
					}
					// This branch runs only when at least one of fields[3] or fields[5] is -100 or
					// more, so at least one level is a real 0..31 value. When fields[1] is 99 or
					// higher, the smaller level wins.
					if (Double.parseDouble(fields[1]) < 99.0) {
						result.RSSI = (int) Double.parseDouble(fields[1]);
					} else if (cdmaLevel <= evdoLevel) {
						result.RSSI = cdmaLevel;
					} else {
						result.RSSI = evdoLevel;
					}
				}
				result.ARFCN = (int) Double.parseDouble(fields[14]);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("11638491", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return result;
	}

	/**
	 * Parses a whitespace-separated signal string whose layout is chosen by field count. Exactly
	 * 18 fields uses the positional layout in the else branch; any other count uses the same four
	 * branches as _parselistenersignal, but without TA or ARFCN and with a 0..31 range in the
	 * first branch. Any exception returns a fresh all-missing record.
	 */
	public static _sigdata _parsesignalstring(BA ba, String signal) throws Exception {
		_sigdata result = _newsigdata(ba);
		try {
			if (!signal.equals("")) {
				String[] fields = Regex.Split("\\s", signal);
				if (fields.length != 18) {
					if (Double.parseDouble(fields[8]) >= 0.0 && Double.parseDouble(fields[8]) <= 31.0
							&& fields[1].equals(BA.NumberToString(99))) {
						result.RSSI = (int) Double.parseDouble(fields[8]);
						result.RSCP = result.RSSI * 2 - 113;
						result.RSRP = (int) Double.parseDouble(fields[9]);
						result.RSRQ = (int) Double.parseDouble(fields[10]);
						result.RSSNR = (int) Double.parseDouble(fields[11]);
						result.CQI = (int) Double.parseDouble(fields[12]);
					} else if (Double.parseDouble(fields[9]) < 99.0) {
						result.RSRP = (int) Double.parseDouble(fields[9]);
						if (Double.parseDouble(fields[1]) >= 0.0 && Double.parseDouble(fields[1]) <= 31.0) {
							result.RSSI = (int) Double.parseDouble(fields[1]);
						} else if (result.RSRP >= -135 && result.RSRP <= -73) {
							result.RSSI = (int) Common.Round((result.RSRP + 135) / 2.0);
						} else if (result.RSRP > -73 && result.RSRP <= -40) {
							result.RSSI = 31;
						} else {
							result.RSSI = 0;
						}
						result.RSCP = result.RSSI * 2 - 113;
						result.RSRQ = (int) Double.parseDouble(fields[10]);
						result.RSSNR = (int) Double.parseDouble(fields[11]);
						result.CQI = (int) Double.parseDouble(fields[12]);
					} else if (!(Double.parseDouble(fields[3]) >= -100.0) && !(Double.parseDouble(fields[5]) >= -100.0)) {
						if (Double.parseDouble(fields[1]) >= 0.0 && Double.parseDouble(fields[1]) <= 31.0) {
							result.RSSI = (int) Double.parseDouble(fields[1]);
							result.RSCP = result.RSSI * 2 - 113;
						}
					} else {
						int cdmaLevel;
						if (Double.parseDouble(fields[3]) >= -100.0) {
							result.CDBM = (int) Double.parseDouble(fields[3]);
							if (Double.parseDouble(fields[4]) < -150.0) {
								result.CECIO = (int) Double.parseDouble(fields[6]);
							}
							if (result.CDBM <= -100) {
								cdmaLevel = 0;
							} else if (result.CDBM >= -74) {
								cdmaLevel = 31;
							} else {
								cdmaLevel = (int) Common.Round((result.CDBM + 100) / 25.0 * 31.0);
							}
						} else {
							cdmaLevel = 99;
						}
						int evdoLevel = 99;
						if (Double.parseDouble(fields[5]) >= -100.0) {
							result.EDBM = (int) Double.parseDouble(fields[5]);
							if (!fields[6].equals(BA.NumberToString(-1))) {
								result.EECIO = (int) Double.parseDouble(fields[6]);
							}
							if (!fields[7].equals(BA.NumberToString(-1))) {
								result.ESNR = (int) Double.parseDouble(fields[7]);
							}
							if (result.EDBM <= -100) {
								evdoLevel = 0;
							} else if (result.EDBM >= -74) {
								evdoLevel = 31;
							} else {
								evdoLevel = (int) Common.Round((result.EDBM + 100) / 25.0 * 31.0);
							}
						}
						if (Double.parseDouble(fields[1]) < 99.0) {
							result.RSSI = (int) Double.parseDouble(fields[1]);
						} else if (cdmaLevel <= evdoLevel) {
							result.RSSI = cdmaLevel;
						} else {
							result.RSSI = evdoLevel;
						}
					}
				} else {
					// In the 18-field layout, later checks override earlier ones. An RSCP in
					// fields[3] replaces one from fields[1], and an RSRP in fields[11] replaces
					// both. Example: fields[1] = -85 gives RSCP -85 and RSSI round(28 / 2) = 14.
					if (Double.parseDouble(fields[1]) > -120.0 && Double.parseDouble(fields[1]) < -50.0) {
						result.RSCP = (int) Double.parseDouble(fields[1]);
						result.RSSI = (int) Common.Round((result.RSCP + 113) / 2.0);
					}
					if (Double.parseDouble(fields[3]) > -120.0 && Double.parseDouble(fields[3]) < -50.0) {
						result.RSCP = (int) Double.parseDouble(fields[3]);
						result.RSSI = (int) Common.Round((result.RSCP + 113) / 2.0);
						result.RSRQ = (int) Double.parseDouble(fields[4]);
					}
					if (Double.parseDouble(fields[11]) > -140.0 && Double.parseDouble(fields[11]) < -40.0) {
						result.RSRP = (int) Double.parseDouble(fields[11]);
						// RSRP from -140 upward is scaled onto 0..31 over a 97 dB span, and RSCP
						// is recomputed from it. Example: -95 gives round(45 / 97 * 31) = 14 and
						// RSCP 14 * 2 - 113 = -85.
						result.RSSI = (int) Common.Round((result.RSRP + 140) / 97.0 * 31.0);
						result.RSCP = result.RSSI * 2 - 113;
						result.RSRQ = (int) Double.parseDouble(fields[12]);
						result.RSSNR = (int) Double.parseDouble(fields[13]);
						result.CQI = (int) Double.parseDouble(fields[14]);
						result.TA = (int) Double.parseDouble(fields[15]);
					}
				}
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			// The whole result is reset, so a partly filled record never reaches the merge in
			// _getsignaldata.
			result = _newsigdata(ba);
			Common.LogImpl("11572988", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return result;
	}

	/**
	 * Returns an ad banner height in pixels, with 0 meaning no banner; any failure also gives 0.
	 * From SDK starter._min_realmetrics_api on, it uses the real display height in dp: e.g. 2400 px at
	 * density 3 is 800 dp, which gets 90 dp. Below 400 dp gets 0, and 400..720 dp gets 50.
	 */
	public static int _getbannerheight(BA ba) throws Exception {
		int height;
		try {
			int sdkVersion = Phone.getSdkVersion();
			if (sdkVersion >= starter._min_realmetrics_api) {
				JavaObject display = new JavaObject();
				display.setObject(display.InitializeContext(ba.processBA == null ? ba : ba.processBA)
						.RunMethodJO("getWindowManager", (Object[]) Common.Null)
						.RunMethod("getDefaultDisplay", (Object[]) Common.Null));
				JavaObject metrics = new JavaObject();
				metrics.InitializeNewInstance("android.util.DisplayMetrics", (Object[]) Common.Null);
				display.RunMethod("getRealMetrics", new Object[]{metrics.getObject()});
				// screen height in dp
				double heightDp = BA.ObjectToNumber(metrics.GetField("heightPixels"))
						/ BA.ObjectToNumber(metrics.GetField("density"));
				if (heightDp < 400.0) {
					height = 0;
				} else if (heightDp > 720.0) {
					height = Common.DipToCurrent(90);
				} else {
					height = Common.DipToCurrent(50);
				}
			} else if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() < 6.0) {
				height = Common.PerXToCurrent(100.0F, ba) > Common.PerYToCurrent(100.0F, ba) ? 0 : Common.DipToCurrent(50);
			} else {
				height = Common.DipToCurrent(90);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("1589859", BA.ObjectToString(Common.LastException(ba)), 0);
			height = 0;
		}
		return height;
	}

	/**
	 * speed is in m/s; times 3.6 gives km/h, e.g. 10 becomes "36km/h". Metrics 0 is metric; any
	 * other value converts further with starter._miles_km.
	 */
	public static String _formatspeed(BA ba, int speed) throws Exception {
		String text;
		if (starter._appconfig.Metrics == 0) {
			text = BA.NumberToString(Common.Round(speed * 3.6)) + "km/h";
		} else {
			text = BA.NumberToString(Common.Round(speed * 3.6 * starter._miles_km)) + "mph";
		}
		return text;
	}

	/**
	 * Same device checks as _getbannerheight, but the result is capped at 50 dip. Real heights
	 * under 400 dp and small screens in landscape get 0, and any failure also gives 0.
	 */
	public static int _getsmallbannerheight(BA ba) throws Exception {
		int height;
		try {
			int sdkVersion = Phone.getSdkVersion();
			if (sdkVersion >= starter._min_realmetrics_api) {
				JavaObject display = new JavaObject();
				display.setObject(display.InitializeContext(ba.processBA == null ? ba : ba.processBA)
						.RunMethodJO("getWindowManager", (Object[]) Common.Null)
						.RunMethod("getDefaultDisplay", (Object[]) Common.Null));
				JavaObject metrics = new JavaObject();
				metrics.InitializeNewInstance("android.util.DisplayMetrics", (Object[]) Common.Null);
				display.RunMethod("getRealMetrics", new Object[]{metrics.getObject()});
				height = BA.ObjectToNumber(metrics.GetField("heightPixels")) / BA.ObjectToNumber(metrics.GetField("density"))
						< 400.0 ? 0 : Common.DipToCurrent(50);
			} else if (Common.GetDeviceLayoutValues(ba).getApproximateScreenSize() < 6.0) {
				height = Common.PerXToCurrent(100.0F, ba) > Common.PerYToCurrent(100.0F, ba) ? 0 : Common.DipToCurrent(50);
			} else {
				height = Common.DipToCurrent(50);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("1524321", BA.ObjectToString(Common.LastException(ba)), 0);
			height = 0;
		}
		return height;
	}

	/**
	 * True once more than one day of ticks has passed since LastClk. A LastClk of 0, the load
	 * default when the key is absent, therefore always counts as expired.
	 */
	public static boolean _clickexpired(BA ba) throws Exception {
		long elapsed = DateTime.getNow() - starter._appconfig.LastClk;
		return elapsed > DateTime.TicksPerDay;
	}

	/**
	 * Loads an ad according to the consent manager's state. Outside the EEA, or with personalized
	 * consent, it uses a plain request. With non-personalized consent it flags the request as
	 * non-personalized. With unknown consent inside the EEA or an unknown location, it returns
	 * without loading anything.
	 */
	public static String _loadadwithconsent(BA ba, AdViewWrapper adView) throws Exception {
		try {
			AdViewWrapper.AdRequestBuilderWrapper builder = new AdViewWrapper.AdRequestBuilderWrapper();
			builder.Initialize();
			ConsentManager manager = starter._consent_mgr;
			if (manager.getIsRequestLocationInEeaOrUnknown()) {
				if (manager.getConsentState().equals(manager.STATE_NON_PERSONALIZED)) {
					builder.NonPersonalizedAds();
				} else if (manager.getConsentState().equals(manager.STATE_UNKNOWN)) {
					return "";
				}
			}
			adView.LoadAdWithBuilder(builder);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("13407890", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _loadappconfig(BA ba) throws Exception {
		try {
			// The SDK level is recorded first, even if no config file exists, because
			// _parselocation reads starter._sdk_ver; 15 is assumed if the lookup throws.
			starter._sdk_ver = Phone.getSdkVersion();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12490373", BA.ObjectToString(Common.LastException(ba)), 0);
			starter._sdk_ver = 15;
		}
		// Each key found in "<label>.cfg" is converted into its field, and an absent key gets the
		// default shown beside it. Several of these defaults differ from resetAppConfig; for
		// example, AutoRotate, KmlOverlay and ScreenOn default to false here but true there.
		if (File.Exists(File.getDirInternal(), B4AApplication.getLabelName() + ".cfg")) {
			try {
				Map mapConfig = File.ReadMap(File.getDirInternal(), B4AApplication.getLabelName() + ".cfg");
				_applicationconfig appConfig = starter._appconfig;
				// Acceptance is stored under the current version name, so after the version name
				// changes the key is not found and AppAccept reads as false.
				if (mapConfig.ContainsKey(B4AApplication.getVersionName())) {
					appConfig.AppAccept = BA.ObjectToBoolean(mapConfig.Get(B4AApplication.getVersionName()));
				} else {
					appConfig.AppAccept = false;
				}
				if (mapConfig.ContainsKey("AutoRotate")) {
					appConfig.AutoRotate = BA.ObjectToBoolean(mapConfig.Get("AutoRotate"));
				} else {
					appConfig.AutoRotate = false;
				}
				if (mapConfig.ContainsKey("Style")) {
					appConfig.Style = BA.ObjectToString(mapConfig.Get("Style"));
				} else {
					appConfig.Style = starter._default_style;
				}
				if (mapConfig.ContainsKey("DrvSize")) {
					appConfig.DrvSize = (int) BA.ObjectToNumber(mapConfig.Get("DrvSize"));
				} else {
					appConfig.DrvSize = 4;
				}
				if (mapConfig.ContainsKey("CpuOn")) {
					appConfig.CpuOn = BA.ObjectToBoolean(mapConfig.Get("CpuOn"));
				} else {
					appConfig.CpuOn = false;
				}
				if (mapConfig.ContainsKey("Proto")) {
					appConfig.Proto = BA.ObjectToBoolean(mapConfig.Get("Proto"));
				} else {
					appConfig.Proto = false;
				}
				if (mapConfig.ContainsKey("GBuildings")) {
					appConfig.GBuildings = BA.ObjectToBoolean(mapConfig.Get("GBuildings"));
				} else {
					appConfig.GBuildings = false;
				}
				if (mapConfig.ContainsKey("GIndoor")) {
					appConfig.GIndoor = BA.ObjectToBoolean(mapConfig.Get("GIndoor"));
				} else {
					appConfig.GIndoor = false;
				}
				if (mapConfig.ContainsKey("GMapType")) {
					appConfig.GMapType = (int) BA.ObjectToNumber(mapConfig.Get("GMapType"));
				} else {
					appConfig.GMapType = 2;
				}
				if (mapConfig.ContainsKey("GNbrMode")) {
					appConfig.GNbrMode = (int) BA.ObjectToNumber(mapConfig.Get("GNbrMode"));
				} else {
					appConfig.GNbrMode = 0;
				}
				if (mapConfig.ContainsKey("GTraffic")) {
					appConfig.GTraffic = BA.ObjectToBoolean(mapConfig.Get("GTraffic"));
				} else {
					appConfig.GTraffic = false;
				}
				if (mapConfig.ContainsKey("GZOO")) {
					appConfig.GZOO = (float) BA.ObjectToNumber(mapConfig.Get("GZOO"));
				} else {
					appConfig.GZOO = 15.0F;
				}
				if (mapConfig.ContainsKey("KmlOverlay")) {
					appConfig.KmlOverlay = BA.ObjectToBoolean(mapConfig.Get("KmlOverlay"));
				} else {
					appConfig.KmlOverlay = false;
				}
				if (mapConfig.ContainsKey("LastClk")) {
					appConfig.LastClk = BA.ObjectToLongNumber(mapConfig.Get("LastClk"));
				} else {
					appConfig.LastClk = 0L;
				}
				if (mapConfig.ContainsKey("LocationCell")) {
					appConfig.LocationCell = BA.ObjectToBoolean(mapConfig.Get("LocationCell"));
				} else {
					appConfig.LocationCell = false;
				}
				if (mapConfig.ContainsKey("MapType")) {
					appConfig.MapType = (int) BA.ObjectToNumber(mapConfig.Get("MapType"));
				} else {
					appConfig.MapType = 0;
				}
				if (mapConfig.ContainsKey("Metrics")) {
					appConfig.Metrics = (int) BA.ObjectToNumber(mapConfig.Get("Metrics"));
				} else {
					appConfig.Metrics = 0;
				}
				if (mapConfig.ContainsKey("NbrFilter")) {
					appConfig.NbrFilter = BA.ObjectToBoolean(mapConfig.Get("NbrFilter"));
				} else {
					appConfig.NbrFilter = false;
				}
				if (mapConfig.ContainsKey("NbrMode")) {
					appConfig.NbrMode = (int) BA.ObjectToNumber(mapConfig.Get("NbrMode"));
				} else {
					appConfig.NbrMode = 0;
				}
				if (mapConfig.ContainsKey("NewsID")) {
					appConfig.NewsID = (int) BA.ObjectToNumber(mapConfig.Get("NewsID"));
				} else {
					appConfig.NewsID = 0;
				}
				if (mapConfig.ContainsKey("OMapType")) {
					appConfig.OMapType = (int) BA.ObjectToNumber(mapConfig.Get("OMapType"));
				} else {
					appConfig.OMapType = 2;
				}
				if (mapConfig.ContainsKey("OZOO")) {
					appConfig.OZOO = (int) BA.ObjectToNumber(mapConfig.Get("OZOO"));
				} else {
					appConfig.OZOO = 16;
				}
				if (mapConfig.ContainsKey("ScreenOn")) {
					appConfig.ScreenOn = BA.ObjectToBoolean(mapConfig.Get("ScreenOn"));
				} else {
					appConfig.ScreenOn = false;
				}
				if (mapConfig.ContainsKey("ScreenOrientation")) {
					appConfig.ScreenOrientation = (int) BA.ObjectToNumber(mapConfig.Get("ScreenOrientation"));
				} else {
					appConfig.ScreenOrientation = 0;
				}
				if (mapConfig.ContainsKey("ShowGraph")) {
					appConfig.ShowGraph = BA.ObjectToBoolean(mapConfig.Get("ShowGraph"));
				} else {
					appConfig.ShowGraph = false;
				}
				if (mapConfig.ContainsKey("ShowSat")) {
					appConfig.ShowSat = BA.ObjectToBoolean(mapConfig.Get("ShowSat"));
				} else {
					appConfig.ShowSat = false;
				}
				if (mapConfig.ContainsKey("SpkCID")) {
					appConfig.SpkCID = BA.ObjectToBoolean(mapConfig.Get("SpkCID"));
				} else {
					appConfig.SpkCID = false;
				}
				if (mapConfig.ContainsKey("SpkLAC")) {
					appConfig.SpkLAC = BA.ObjectToBoolean(mapConfig.Get("SpkLAC"));
				} else {
					appConfig.SpkLAC = false;
				}
				if (mapConfig.ContainsKey("SpkNET")) {
					appConfig.SpkNET = BA.ObjectToBoolean(mapConfig.Get("SpkNET"));
				} else {
					appConfig.SpkNET = false;
				}
				if (mapConfig.ContainsKey("SSMode")) {
					appConfig.SSMode = (int) BA.ObjectToNumber(mapConfig.Get("SSMode"));
				} else {
					appConfig.SSMode = 0;
				}
				if (mapConfig.ContainsKey("SSInfo")) {
					appConfig.SSInfo = (int) BA.ObjectToNumber(mapConfig.Get("SSInfo"));
				} else {
					appConfig.SSInfo = 0;
				}
				if (mapConfig.ContainsKey("TTLCells")) {
					appConfig.TTLCells = (int) BA.ObjectToNumber(mapConfig.Get("TTLCells"));
				} else {
					appConfig.TTLCells = 2;
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("12490420", BA.ObjectToString(Common.LastException(ba)), 0);
				// On a read or conversion failure, fields already loaded are overwritten by
				// resetAppConfig, except LastClk, which that method does not touch.
				resetAppConfig(ba, true);
			}
		} else {
			resetAppConfig(ba, true);
		}
		return "";
	}

	public static String _replaceunknown(BA ba, String text) throws Exception {
		return text.replace(starter._unk_val, starter._unk_mod);
	}

	public static String _opendb(BA ba) throws Exception {
		// Opens the database only if it is not already open and the safe dirs are usable, so
		// repeated calls are harmless.
		if (Common.Not(starter._strdb.IsInitialized()) && _checksafedirs(ba)) {
			try {
				// Existence is checked before Initialize, because Initialize with create set to
				// true makes the file, and a later check would always find it.
				boolean createTables = Common.Not(File.Exists(starter._databasedir, B4AApplication.getLabelName() + ".db"));
				starter._strdb.Initialize(starter._databasedir, B4AApplication.getLabelName() + ".db", true);
				if (createTables) {
					starter._strdb.ExecNonQuery("CREATE TABLE CELLS(MCC INTEGER,MNC INTEGER,AREA INTEGER,CELL INTEGER,UPDATED INTEGER,LAT REAL,LNG REAL,SRC INTEGER)");
					// The unique index makes the database reject a second row with the same MCC,
					// MNC, AREA and CELL.
					starter._strdb.ExecNonQuery("CREATE UNIQUE INDEX IDXCELLS ON CELLS(MCC,MNC,AREA,CELL)");
				}
			} catch (Exception e) {
				(ba.processBA == null ? ba : ba.processBA).setLastException(e);
				Common.LogImpl("12818059", BA.ObjectToString(Common.LastException(ba)), 0);
				Common.ToastMessageShow(BA.ObjectToCharSequence("Error opening DB: " + starter._databasedir + "/"
						+ B4AApplication.getLabelName() + ".db"), true);
			}
		}
		return "";
	}

	/**
	 * Called near the end of main's create: sets the safe dirs, opens the database and sends the
	 * service probe.
	 */
	public static String _onmaincreate(BA ba) throws Exception {
		// The dirs are set before opening the database, whose path is starter._databasedir.
		_initsafedirs(ba);
		_opendb(ba);
		_checkserviceavailable(ba);
		return "";
	}

	public static String _openlog(BA ba, String dir, String fileName) throws Exception {
		try {
			// Append is false, so an existing file with this name is truncated when the log opens.
			starter._strlog.Initialize(File.OpenOutput(dir, fileName, false).getObject());
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("1720900", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _valuetostring(BA ba, int value, boolean allowZero) throws Exception {
		// Returns the number as text unless it is missing (starter._max_val or more) or is 0 with
		// allowZero false; both of those cases give starter._unk_val. Example: (0, false) gives
		// unk, (0, true) gives "0", and negative values are kept.
		if (allowZero || value != 0) {
			if (value < starter._max_val) {
				return BA.NumberToString(value);
			}
		}
		return starter._unk_val;
	}

	public static String _sendpost(BA ba, String data) throws Exception {
		try {
			if (starter._net_ready) {
				BA processBA = ba.processBA == null ? ba : ba.processBA;
				if (Common.IsPaused(processBA, httputils2service.getObject())) {
					Common.StartService(ba.processBA == null ? ba : ba.processBA, httputils2service.getObject());
				}
				httpjob job = new httpjob();
				// The request counter increases only when a post is actually built. Example: with
				// _req_id at 4, the body becomes "ID=5&" followed by data. data is appended as is,
				// so it must already be in form-field syntax.
				starter._req_id++;
				job._initialize(ba.processBA == null ? ba : ba.processBA, "JobPost", starter.getObject());
				String url = _getprotocol(ba) + starter._url_ll;
				job._poststring(url, "ID=" + BA.NumberToString(starter._req_id) + "&" + data);
				OkHttpClientWrapper.OkHttpRequest request = job._getrequest();
				request.setTimeout(starter._req_to);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12228235", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _sendstats(BA ba, String data) throws Exception {
		try {
			if (starter._net_ready) {
				BA processBA = ba.processBA == null ? ba : ba.processBA;
				if (Common.IsPaused(processBA, httputils2service.getObject())) {
					Common.StartService(ba.processBA == null ? ba : ba.processBA, httputils2service.getObject());
				}
				httpjob job = new httpjob();
				// Statistics posts go to starter._url_st under the job name "JobStat" with data
				// sent unchanged; unlike _sendpost, no ID is added.
				job._initialize(ba.processBA == null ? ba : ba.processBA, "JobStat", starter.getObject());
				String protocol = _getprotocol(ba);
				job._poststring(protocol + starter._url_st, data);
				OkHttpClientWrapper.OkHttpRequest request = job._getrequest();
				request.setTimeout(starter._req_to);
			}
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12293770", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	public static String _process_globals() throws Exception {
		return "";
	}

	public static String _formatlength(BA ba, int meters) throws Exception {
		String text;
		// Metric lengths print as whole metres. Imperial lengths are converted with
		// starter._feet_m and rounded to whole feet.
		if (starter._appconfig.Metrics == 0) {
			text = BA.NumberToString(meters) + "m";
		} else {
			text = BA.NumberToString(Common.Round(meters * starter._feet_m)) + "ft";
		}
		return text;
	}

	public static String _formatdistance(BA ba, int meters) throws Exception {
		String text;
		if (starter._appconfig.Metrics == 0) {
			// The sign is dropped. Under 1000 m the result prints in metres; otherwise in
			// kilometres rounded to 2 decimals, so -1234 gives "1.23km".
			text = Common.Abs(meters) < 1000 ? BA.NumberToString(Common.Abs(meters)) + "m"
					: BA.NumberToString(Common.Round2(Common.Abs(meters / 1000.0), 2)) + "km";
		} else if (Common.Round2(Common.Abs(meters / 1000.0 * starter._miles_km), 2) < 0.1) {
			text = BA.NumberToString(Common.Round(Common.Abs(meters * starter._feet_m))) + "ft";
		} else {
			text = BA.NumberToString(Common.Round2(Common.Abs(meters / 1000.0 * starter._miles_km), 2)) + "mi";
		}
		return text;
	}

	/**
	 * Every field starts at starter._max_val, the "no value" marker that parsers overwrite and
	 * _getsignaldata tests; IsInitialized stays false.
	 */
	public static _sigdata _newsigdata(BA ba) throws Exception {
		_sigdata result = new _sigdata();
		result.RSSI = starter._max_val;
		result.RSCP = starter._max_val;
		result.CDBM = starter._max_val;
		result.CECIO = starter._max_val;
		result.EDBM = starter._max_val;
		result.EECIO = starter._max_val;
		result.ESNR = starter._max_val;
		result.RSRP = starter._max_val;
		result.RSRQ = starter._max_val;
		result.RSSNR = starter._max_val;
		result.CQI = starter._max_val;
		result.TA = starter._max_val;
		result.ARFCN = starter._max_val;
		return result;
	}

	/**
	 * Builds a fresh map each time and overwrites "<label>.cfg", so only the current version's
	 * acceptance key is written and keys of earlier versions are not carried over. Failures are
	 * only logged.
	 */
	public static String saveAppConfig(BA ba) throws Exception {
		try {
			Map mapConfig = new Map();
			mapConfig.Initialize();
			_applicationconfig appConfig = starter._appconfig;
			mapConfig.Put(B4AApplication.getVersionName(), appConfig.AppAccept);
			mapConfig.Put("AutoRotate", appConfig.AutoRotate);
			mapConfig.Put("Style", appConfig.Style);
			mapConfig.Put("DrvSize", appConfig.DrvSize);
			mapConfig.Put("CpuOn", appConfig.CpuOn);
			mapConfig.Put("Proto", appConfig.Proto);
			mapConfig.Put("GBuildings", appConfig.GBuildings);
			mapConfig.Put("GIndoor", appConfig.GIndoor);
			mapConfig.Put("GMapType", appConfig.GMapType);
			mapConfig.Put("GNbrMode", appConfig.GNbrMode);
			mapConfig.Put("GTraffic", appConfig.GTraffic);
			mapConfig.Put("GZOO", appConfig.GZOO);
			mapConfig.Put("KmlOverlay", appConfig.KmlOverlay);
			mapConfig.Put("LastClk", appConfig.LastClk);
			mapConfig.Put("LocationCell", appConfig.LocationCell);
			mapConfig.Put("MapType", appConfig.MapType);
			mapConfig.Put("Metrics", appConfig.Metrics);
			mapConfig.Put("NbrFilter", appConfig.NbrFilter);
			mapConfig.Put("NbrMode", appConfig.NbrMode);
			mapConfig.Put("NewsID", appConfig.NewsID);
			mapConfig.Put("OMapType", appConfig.OMapType);
			mapConfig.Put("OZOO", appConfig.OZOO);
			mapConfig.Put("ScreenOn", appConfig.ScreenOn);
			mapConfig.Put("ScreenOrientation", appConfig.ScreenOrientation);
			mapConfig.Put("ShowGraph", appConfig.ShowGraph);
			mapConfig.Put("ShowSat", appConfig.ShowSat);
			mapConfig.Put("SpkCID", appConfig.SpkCID);
			mapConfig.Put("SpkLAC", appConfig.SpkLAC);
			mapConfig.Put("SpkNET", appConfig.SpkNET);
			mapConfig.Put("SSMode", appConfig.SSMode);
			mapConfig.Put("SSInfo", appConfig.SSInfo);
			mapConfig.Put("TTLCells", appConfig.TTLCells);
			File.WriteMap(File.getDirInternal(), B4AApplication.getLabelName() + ".cfg", mapConfig);
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("12621479", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}

	/**
	 * Applies the default settings to starter._appconfig without saving them; saveAppConfig must
	 * be called to persist them. With storeAccept true, AppAccept and NewsID are cleared; with
	 * false, both keep their values. LastClk is never changed here.
	 */
	public static String resetAppConfig(BA ba, boolean storeAccept) throws Exception {
		_applicationconfig appConfig = starter._appconfig;
		if (storeAccept) {
			appConfig.AppAccept = false;
			appConfig.NewsID = 0;
		}
		appConfig.AutoRotate = true;
		appConfig.Style = starter._default_style;
		appConfig.DrvSize = 4;
		appConfig.CpuOn = false;
		appConfig.Proto = false;
		appConfig.GBuildings = false;
		appConfig.GIndoor = false;
		appConfig.GMapType = 2;
		appConfig.GNbrMode = 1;
		appConfig.GTraffic = false;
		appConfig.GZOO = 15.0F;
		appConfig.KmlOverlay = true;
		appConfig.LocationCell = true;
		appConfig.MapType = 0;
		appConfig.Metrics = 0;
		appConfig.NbrFilter = false;
		appConfig.NbrMode = 0;
		appConfig.OMapType = 2;
		appConfig.OZOO = 16;
		appConfig.ScreenOn = true;
		appConfig.ScreenOrientation = 0;
		appConfig.ShowGraph = true;
		appConfig.ShowSat = true;
		appConfig.SpkCID = false;
		appConfig.SpkLAC = false;
		appConfig.SpkNET = false;
		appConfig.SSMode = 0;
		appConfig.SSInfo = 0;
		appConfig.TTLCells = 2;
		return "";
	}

	public static String _addheaderrow(BA ba, PanelWrapper header, ScrollViewWrapper scrollView, PanelWrapper parent,
			String[] titles, int[] widths, int textSize, int color, int textColor, int rowHeight, int rowGap,
			int widthOffset) throws Exception {
		Reflection reflection = new Reflection();
		// The header panel is initialized here, so the caller passes a new panel; the same column
		// geometry as _addtablerow keeps header cells aligned with the rows.
		header.Initialize(ba, "");
		int last = titles.length - 1;
		for (int col = 0; col <= last; col++) {
			LabelWrapper label = new LabelWrapper();
			label.Initialize(ba, "");
			reflection.Target = label.getObject();
			reflection.RunMethod2("setSingleLine", BA.ObjectToString(true), "java.lang.boolean");
			label.setText(BA.ObjectToCharSequence(titles[col]));
			label.setGravity(Gravity.CENTER);
			label.setTextSize(textSize);
			if (color != 0) {
				label.setColor(color);
			}
			if (textColor != 0) {
				label.setTextColor(textColor);
			}
			// Each header label's Tag holds its column index.
			label.setTag(col);
			if (col < titles.length - 1) {
				header.AddView(label.getObject(), _sumwidths(ba, widths, col), 0, widths[col] - widthOffset, rowHeight);
			} else {
				header.AddView(label.getObject(), _sumwidths(ba, widths, col), 0, widths[col] + widthOffset, rowHeight);
			}
		}
		// header sits right above the scroll view
		parent.AddView(header.getObject(), scrollView.getLeft(), scrollView.getTop() - (rowHeight + rowGap), scrollView.getWidth(),
				rowHeight + rowGap);
		return "";
	}

	/**
	 * starter._keepalive_held and starter._partiallock_held keep repeated calls from taking a lock
	 * twice. _releasewakelocks clears the same flags.
	 */
	public static String _acquirewakelocks(BA ba) throws Exception {
		if (starter._appconfig.ScreenOn) {
			if (Common.Not(starter._keepalive_held)) {
				starter._keepalive_held = true;
				// KeepAlive with true keeps the screen on and bright while the lock is held.
				Phone.PhoneWakeState.KeepAlive(ba.processBA == null ? ba : ba.processBA, true);
			}
		}
		if (starter._appconfig.CpuOn) {
			if (Common.Not(starter._partiallock_held)) {
				starter._partiallock_held = true;
				// The partial lock keeps the CPU running while the screen is off.
				Phone.PhoneWakeState.PartialLock(ba.processBA != null ? ba.processBA : ba);
			}
		}
		return "";
	}

	/**
	 * Each lock is released while its flag is set, even when its setting has been turned off since
	 * _acquirewakelocks took it.
	 */
	public static String _releasewakelocks(BA ba) throws Exception {
		if (starter._keepalive_held) {
			starter._keepalive_held = false;
			// Each flag is cleared before the release call, matching the order used when
			// acquiring.
			Phone.PhoneWakeState.ReleaseKeepAlive();
		}
		if (starter._partiallock_held) {
			starter._partiallock_held = false;
			Phone.PhoneWakeState.ReleasePartialLock();
		}
		return "";
	}

	/**
	 * Called by the settings screen on every pause, after saving: it releases the wake locks, as
	 * the other screens do when they pause.
	 */
	public static String _cleanexit(BA ba) throws Exception {
		_releasewakelocks(ba);
		return "";
	}

	public static int _toint(BA ba, double value) throws Exception {
		// The cast truncates toward zero, so -2.7 gives -2. Values beyond the int range saturate
		// at Integer.MIN_VALUE or MAX_VALUE, and NaN gives 0.
		return (int) value;
	}

	public static String _writelog(BA ba, String text) throws Exception {
		try {
			// Requires _openlog to have initialized the writer. The flush after every write keeps
			// the file current if the process ends, and failures are only logged.
			starter._strlog.Write(text);
			starter._strlog.Flush();
		} catch (Exception e) {
			(ba.processBA == null ? ba : ba.processBA).setLastException(e);
			Common.LogImpl("1786437", BA.ObjectToString(Common.LastException(ba)), 0);
		}
		return "";
	}
}
