package it.lordelix.signallistener;

import android.content.Context;
import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import anywheresoftware.b4a.BA;

/**
 * Wraps a PhoneStateListener that caches the latest cell location and signal strength and forwards
 * both as B4A events.
 */
public final class SL {

	private BA ba;
	private boolean enableLogging = false;
	private String eventName;
	private CellLocation cellLocation;
	private SignalStrength signalStrength;
    private boolean isListening = false;

	/**
	 * Initialize the instance
	 * @param ba the attached BA instance
	 * @param eventName the name of the event prefix when raising the events
	 * @param enableLogging set this to true to show some debugging informations in the logcat
	 */
	public void Initialize(final BA ba, String eventName, final boolean enableLogging) {
		this.ba           = ba;
		// Event names are built from this lowercased prefix, so prefix "Sig" raises
		// "sig_onsignalstrengthschanged".
		this.eventName    = eventName.toLowerCase(BA.cul);
		this.enableLogging = enableLogging;
		if (enableLogging) Log.i("B4A", "PhoneStateListener has been initialized (Event: " + this.eventName + ")");
	}



    /**
     * Check if the listener is active
     */
    public boolean isListening(){
        return this.isListening;
    }


	/**
	 * One listener instance lives as long as this object. Stop passes this same instance so that
	 * its registration is removed.
	 */
	private final PhoneStateListener phoneStateListenerForEvent = new PhoneStateListener() {

		/**
		 * Callback invoked when the cell location changes.
		 */
		@Override
		public void onCellLocationChanged(CellLocation location) {
            // Null updates are ignored, so the cached value stays at the last non-null one.
            if (location != null) {
                cellLocation     = location;
                String converted = location.toString();
                if (enableLogging) Log.i("B4A", "onCellLocationChanged " + converted);
                // The event argument is the toString form. objCellLocation returns the object
                // itself.
                ba.raiseEvent(this, eventName + "_oncelllocationchanged", converted);
            }
		}

        /**
         * Callback invoked when network signal strength changes.
         * @see SignalStrength
         */
        @Override
        public void onSignalStrengthsChanged(SignalStrength signalStr) {
            if (signalStr != null) {
                signalStrength     = signalStr;
                String converted = signalStr.toString();
                if (enableLogging) Log.i("B4A", "onSignalStrengthChanged " + converted);
                ba.raiseEvent(this, eventName + "_onsignalstrengthschanged", converted);
            }
        }
	};

    /* LISTENER TO USE */
    public int LISTEN_NONE                = 0;    //A bit-mask to listen for nothing.
    public int LISTEN_CELL_LOCATION       = 0x00000010; //A bit-mask to listen for changes in cell location.
    public int LISTEN_SIGNAL_STRENGTHS    = 0x00000100; //A bit-mask for the updating of signal strength outside of a call.


    /**
     * Start/create the Listening. It listens always for both
     */
    public void startListening(){
        // Bits 0x10 and 0x100 do not overlap, so adding them equals OR: 0x110.
        int listen =  LISTEN_CELL_LOCATION
                    + LISTEN_SIGNAL_STRENGTHS;

        startListeningForEvent(listen);
    }

    /**
     * Stop/Remove the Listener
     */
    public void stopListening(){
        stopListeningForEvent();
    }


    /**
     * Start/create the Listening
     * events can be combined add the constants
     * @param signalEvents - for the listener to listen to (e.g LISTEN_SIGNAL_STRENGTHS)
     */
    public void startListeningForEvent(int signalEvents){
        TelephonyManager telMgr = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // isListening becomes true for any mask, including 0.
        telMgr.listen(phoneStateListenerForEvent, signalEvents);
        this.isListening = true;
    }

    /**
     * Stop/Remove the Listener - end the Listening
     */
    public void stopListeningForEvent(){
        TelephonyManager telMgr = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
        // A mask of 0 stops all callbacks to this listener.
        telMgr.listen(phoneStateListenerForEvent, LISTEN_NONE);
        this.isListening = false;
    }


    /**
     * Get the current CDMA RSSI value in dBm.
     */
    public int getCdmaDbm(){
        // This and the getters below read the cached SignalStrength. Before the first
        // onSignalStrengthsChanged it is null, and they return the marker of an unknown value:
        // Integer.MAX_VALUE, 99 for the GSM values (TS 27.007), and true for isGSM.
        if (signalStrength == null) return Integer.MAX_VALUE;
        return signalStrength.getCdmaDbm();
    }

    /**
     * Get the current CDMA ECIO value in dB.
     */
    public int getCdmaEcio(){
        if (signalStrength == null) return Integer.MAX_VALUE;
        return signalStrength.getCdmaEcio();
    }

    /**
     * Get the current EVDO RSSI value in dBm.
     */
    public int getEvdoDbm(){
        if (signalStrength == null) return Integer.MAX_VALUE;
        return signalStrength.getEvdoDbm();
    }
    /**
     * Get the current EVDO ECIO value in dB.
     */
    public int getEvdoEcio(){
        if (signalStrength == null) return Integer.MAX_VALUE;
        return signalStrength.getEvdoEcio();
    }
    /**
     * Get the current EVDO signal to noise ratio.
     */
    public int getEvdoSnr(){
        if (signalStrength == null) return Integer.MAX_VALUE;
        return signalStrength.getEvdoSnr();
    }
    /**
     * Get the GSM bit error rate (0-7, 99) as defined in TS 27.007 8.5 or unknown
     */
    public int getGsmBitErrorRate(){
        if (signalStrength == null) return 99;
        return signalStrength.getGsmBitErrorRate();
    }

    /**
     * Get the GSM signal strength in asu.
     */
    public int getGsmSignalStrength(){
        if (signalStrength == null) return 99;
        return signalStrength.getGsmSignalStrength();
    }

    /**
     * Returns true if this is for GSM, false if this is for CDMA.
     */
    public boolean isGSM(){
        if (signalStrength == null) return true;
        return signalStrength.isGsm();
    }



	/**
	 * Returns the current cell location as a string, or an empty string if it is not available.
	 */
	public String getCellLocation() {
        String cellLocationString = "";

        // Any exception, including a null location, yields the empty string.
        try {

            TelephonyManager tel = (TelephonyManager)BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
            cellLocationString = tel.getCellLocation().toString();

        } catch (Exception e) {
            //do nothing
        }

        return cellLocationString;
	}



    /**
     * Get the signal values of the first reported cell as a space-separated string,
     * or an empty string if they are not available
     */
    public String getSignalStrenght() {
        // The result is "Signalstrength: ", then 14 space-separated integers, then "gsm|lte|cdma".
        // Positions are fixed. The values 99, -120 and Integer.MAX_VALUE mark fields that were not
        // filled.
        int ssignal, Arfcn;
        int asuLevel, dBm;
        int cqi, timingAdvance, rssnr, rsrq, rsrp;
        String result = "";



        // Below API 17 the cell info is not read and the result stays empty.
        if (Build.VERSION.SDK_INT >= 17) {
            ssignal       = 99;
            asuLevel      = 99;
            dBm           = -120;
            cqi           = Integer.MAX_VALUE;
            timingAdvance = Integer.MAX_VALUE;
            rssnr         = Integer.MAX_VALUE;
            rsrq          = Integer.MAX_VALUE;
            rsrp          = Integer.MAX_VALUE;

            try {

                TelephonyManager telephonyManager = (TelephonyManager) BA.applicationContext.getSystemService(Context.TELEPHONY_SERVICE);
                // Only the first reported cell is used. A null or empty list throws, is caught,
                // and the empty string is returned.
                CellInfo cellinfo = telephonyManager.getAllCellInfo().get(0);

                if (cellinfo instanceof CellInfoGsm){
                    ssignal       = ((CellInfoGsm)cellinfo).getCellSignalStrength().getAsuLevel();
                    dBm           = -120;
                    asuLevel      = 99;
                    cqi           = Integer.MAX_VALUE;
                    timingAdvance = Integer.MAX_VALUE;
                    rssnr         = Integer.MAX_VALUE;
                    rsrq          = Integer.MAX_VALUE;
                    rsrp          = Integer.MAX_VALUE;
                } else if (cellinfo instanceof CellInfoCdma) {
                    dBm           = ((CellInfoCdma)cellinfo).getCellSignalStrength().getDbm();
                    asuLevel      = 99;
                    cqi           = Integer.MAX_VALUE;
                    timingAdvance = Integer.MAX_VALUE;
                    rssnr         = Integer.MAX_VALUE;
                    rsrq          = Integer.MAX_VALUE;
                    rsrp          = Integer.MAX_VALUE;
                } else if (cellinfo instanceof CellInfoWcdma) {
                    ssignal       = ((CellInfoWcdma)cellinfo).getCellSignalStrength().getAsuLevel();
                    dBm           = -120;
                    asuLevel      = 99;
                    cqi           = Integer.MAX_VALUE;
                    timingAdvance = Integer.MAX_VALUE;
                    rssnr         = Integer.MAX_VALUE;
                    rsrq          = Integer.MAX_VALUE;
                    rsrp          = Integer.MAX_VALUE;
                } else if (cellinfo instanceof CellInfoLte) {
                    asuLevel      = ((CellInfoLte)cellinfo).getCellSignalStrength().getAsuLevel();
                    timingAdvance = ((CellInfoLte)cellinfo).getCellSignalStrength().getTimingAdvance();

                    if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
                        dBm           = -120;
                        rsrp          = ((CellInfoLte)cellinfo).getCellSignalStrength().getRsrp();
                        rsrq          = ((CellInfoLte)cellinfo).getCellSignalStrength().getRsrq();
                        rssnr         = ((CellInfoLte)cellinfo).getCellSignalStrength().getRssnr();
                        cqi           = ((CellInfoLte)cellinfo).getCellSignalStrength().getCqi();
                    } else {
                        // before API 26 the LTE dBm value is reported in the RSRP position
                        dBm           = -120;
                        rsrp          = ((CellInfoLte)cellinfo).getCellSignalStrength().getDbm();
                        rsrq          = Integer.MAX_VALUE;
                        rssnr         = Integer.MAX_VALUE;
                        cqi           = Integer.MAX_VALUE;
                    }
                }

                // Get Arfcn
                if (Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {

                    if (cellinfo instanceof CellInfoGsm){
                        Arfcn = ((CellInfoGsm)cellinfo).getCellIdentity().getArfcn();
                    } else if (cellinfo instanceof CellInfoWcdma) {
                        Arfcn = ((CellInfoWcdma)cellinfo).getCellIdentity().getUarfcn();
                    } else if (cellinfo instanceof CellInfoLte) {
                        Arfcn = ((CellInfoLte)cellinfo).getCellIdentity().getEarfcn();
                    } else {
                        Arfcn = Integer.MAX_VALUE;
                    }

                } else {
                    Arfcn = Integer.MAX_VALUE;
                }

                // Fields 2 and 4 to 7 are the constants 0, -160, -120, -1 and -1. A GSM cell at
                // asu 20 on API 23 starts "Signalstrength: 20 0 -120 -160 -120 -1 -1 99".
                result = "Signalstrength: "
                        + Integer.toString(ssignal)
                        + " "
                        + Integer.toString(0)
                        + " "
                        + Integer.toString(dBm)
                        + " "
                        + Integer.toString(-160)
                        + " "
                        + Integer.toString(-120)
                        + " "
                        + Integer.toString(-1)
                        + " "
                        + Integer.toString(-1)
                        + " "
                        + Integer.toString(asuLevel)
                        + " "
                        + Integer.toString(rsrp)
                        + " "
                        + Integer.toString(rsrq)
                        + " "
                        + Integer.toString(rssnr)
                        + " "
                        + Integer.toString(cqi)
                        + " "
                        + Integer.toString(timingAdvance)
                        + " "
                        + Integer.toString(Arfcn)
                        + " "
                        + "gsm|lte|cdma";

            } catch  (Exception e) {
                //do nothing
            }

        }

        return result;
    }

    /** Gets the Signal Strength
     * @return the last received SignalStrength object, or null if none was received yet
     */
    public Object objSignalStrength() {
        return signalStrength;
    }

    /** Gets the Cell Location
     * @return the last received CellLocation object, or null if none was received yet
     */
    public Object objCellLocation() {
        return cellLocation;
    }

}
