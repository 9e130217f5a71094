/*
 * Reads cell and operator data from the platform telephony service for a B4A caller and returns it
 * as ints, strings or lists of comma-separated key=value strings. Each public method fetches the
 * service from the BA context into the shared field itself, so calls need no particular order and
 * none depends on what another call left there. The int getters read either the GsmCellLocation or
 * the first CellInfo entry, gate each read on the SDK level its getter needs, and turn caught
 * exceptions into Integer.MAX_VALUE. The list builders walk the platform lists and label each
 * entry with a name from the private code-to-name switch.
 */
package it.lordelix.telephonymanager;

import android.os.Build;
import android.telephony.CellInfo;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellInfoWcdma;
import android.telephony.NeighboringCellInfo;
import android.telephony.TelephonyManager;
import android.telephony.gsm.GsmCellLocation;

import anywheresoftware.b4a.BA;

import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Thin wrapper over the platform TelephonyManager. Every int getter returns Integer.MAX_VALUE when
 * no value can be read, which is the same value the platform uses for an unavailable field, so
 * callers test one value. List getters return an empty list and getNetworkType returns "" instead
 * of throwing.
 */
public class TM {
    /**
     * Overwritten at the start of every public method from the BA passed in, so it carries nothing
     * from one call to the next.
     */
    private TelephonyManager telephonyManager;

    /**
     * Maps a TelephonyManager network type code to a short name. Codes with no case, including
     * NETWORK_TYPE_UNKNOWN (0) and any code not listed here, fall to "UNKNOWN", so the result is
     * never null. Used both for the phone's current type and for each neighbouring cell's own
     * type.
     */
    private String getNetType(int netType) {
        switch(netType) {
            case TelephonyManager.NETWORK_TYPE_CDMA:
                return "CDMA";
            case TelephonyManager.NETWORK_TYPE_EDGE:
                return "EDGE";
            case TelephonyManager.NETWORK_TYPE_EVDO_0:
                return "EVDO_0";
            case TelephonyManager.NETWORK_TYPE_EVDO_A:
                return "EVDO_A";
            case TelephonyManager.NETWORK_TYPE_GPRS:
                return "GPRS";
            case TelephonyManager.NETWORK_TYPE_HSDPA:
                return "HSDPA";
            case TelephonyManager.NETWORK_TYPE_HSPA:
                return "HSPA";
            case TelephonyManager.NETWORK_TYPE_HSUPA:
                return "HSUPA";
            case TelephonyManager.NETWORK_TYPE_LTE:
                return "LTE";
            case TelephonyManager.NETWORK_TYPE_UMTS:
                return "UMTS";
            case TelephonyManager.NETWORK_TYPE_EVDO_B:
                return "EVDO_B";
            case TelephonyManager.NETWORK_TYPE_1xRTT:
                return "1xRTT";
            case TelephonyManager.NETWORK_TYPE_IDEN:
                return "IDEN";
            case TelephonyManager.NETWORK_TYPE_EHRPD:
                return "EHRPD";
            case TelephonyManager.NETWORK_TYPE_HSPAP:
                return "HSPAP";
            default:
                return "UNKNOWN";
        }
    }

    public int getLac(BA ba){
        int ret = Integer.MAX_VALUE;
        // Looked up on every call rather than cached, so the result reflects the context of the BA
        // passed this time.
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            // A CDMA location fails the cast and a null location fails the call. Both are caught,
            // as is a missing-permission exception, leaving MAX_VALUE. An unknown code (-1)
            // becomes MAX_VALUE too.
            ret = ((GsmCellLocation)telephonyManager.getCellLocation()).getLac();
            if (ret == -1) ret = Integer.MAX_VALUE;
        } catch (Exception e) {}
        return ret;
    }
    public int getCid(BA ba){
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
        // Same path as getLac but reading the cell id: a non-GSM or null location, or any
        // exception, leaves MAX_VALUE, and -1 is mapped to MAX_VALUE.
        ret = ((GsmCellLocation)telephonyManager.getCellLocation()).getCid();
        if (ret == -1) ret = Integer.MAX_VALUE;
        } catch (Exception e) {}
        return ret;
    }
    public int getPsc(BA ba) {
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager) ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        // A failed cast or call is swallowed here without returning, so ret keeps MAX_VALUE, which
        // the range check below sends on to the fallback.
        try {
            ret = ((GsmCellLocation) telephonyManager.getCellLocation()).getPsc();
        } catch (Exception e) {
        }
        try {
            // Values from 0 through 512 are returned as read. Anything else, such as -1 for
            // unknown or the MAX_VALUE left by a failure above, goes to the fallback. Example:
            // location PSC -1 and a first CellInfo entry that is WCDMA with PSC 300 give 300.
            if ((ret > 512) | (ret < 0)) {
                if (android.os.Build.VERSION.SDK_INT >= 17) {
                    // From API 17 only the first CellInfo entry is consulted, and only a WCDMA one
                    // yields a PSC. Any other first type returns MAX_VALUE even if a WCDMA entry
                    // comes later. An empty list makes get(0) throw, which the outer catch turns
                    // into MAX_VALUE.
                    List<CellInfo> ltc = telephonyManager.getAllCellInfo();
                    if (ltc!=null) {
                        CellInfo ci=ltc.get(0);
                        if (ci instanceof CellInfoWcdma) {
                            // The fallback value is returned without the 0 to 512 check applied
                            // above.
                            ret=((CellInfoWcdma)ci).getCellIdentity().getPsc();
                        } else return Integer.MAX_VALUE;
                    } else return Integer.MAX_VALUE;
                } else {
                    // Below API 17 the first neighbouring cell's PSC is used. A null list returns
                    // MAX_VALUE, and an empty one throws into the catch.
                    List<NeighboringCellInfo> lnc=telephonyManager.getNeighboringCellInfo();
                    if (lnc!=null) {
                        ret=lnc.get(0).getPsc();
                    } else return Integer.MAX_VALUE;
                }
            }
        } catch (Exception e){return Integer.MAX_VALUE;}

        // Reached only after an in-range direct read or a fallback that found a value; every other
        // fallback path has already returned MAX_VALUE.
        return ret;
    }
    /**
     * Physical cell id of the first CellInfo entry when it is LTE. Below API 17, or with a null
     * list, a non-LTE first entry, an empty list (get(0) throws) or any other exception, the
     * result is MAX_VALUE.
     */
    public int getPci(BA ba){
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                List<CellInfo> ltc = telephonyManager.getAllCellInfo();
                if (ltc != null) {
                    CellInfo ci=ltc.get(0);
                    if (ci instanceof CellInfoLte) {
                        ret=((CellInfoLte)ci).getCellIdentity().getPci();
                    } else return Integer.MAX_VALUE;
                } else return Integer.MAX_VALUE;
            } else return Integer.MAX_VALUE;
        } catch (Exception e) {return Integer.MAX_VALUE;}
        return ret;
    }
    /**
     * Channel quality indicator of the first CellInfo entry, only when it is LTE. Its getter
     * exists from API 26, so older devices return MAX_VALUE without trying.
     */
    public int getCqi(BA ba){
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            if (android.os.Build.VERSION.SDK_INT >= 26) {
                List<CellInfo> ltc = telephonyManager.getAllCellInfo();
                if (ltc!=null) {
                    CellInfo ci=ltc.get(0);
                    if (ci instanceof CellInfoLte) {
                        // An empty list throws at get(0) and a non-LTE first entry returns early;
                        // both give MAX_VALUE, as the API gate does.
                        ret=((CellInfoLte)ci).getCellSignalStrength().getCqi();
                    } else return Integer.MAX_VALUE;
                } else return Integer.MAX_VALUE;
            } else return Integer.MAX_VALUE;
        } catch (Exception e) {return Integer.MAX_VALUE;}
        return ret;
    }
    /**
     * Timing advance read from the first CellInfo entry only when it is LTE. Gated at API 17, with
     * the same MAX_VALUE outcomes as getPci for a null or empty list, another first type or an
     * exception.
     */
    public int getTa(BA ba){
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            if (android.os.Build.VERSION.SDK_INT >= 17) {
                List<CellInfo> ltc = telephonyManager.getAllCellInfo();
                if (ltc!=null) {
                    CellInfo ci=ltc.get(0);
                    if (ci instanceof CellInfoLte) {
                        ret=((CellInfoLte)ci).getCellSignalStrength().getTimingAdvance();
                    } else return Integer.MAX_VALUE;
                } else return Integer.MAX_VALUE;
            } else return Integer.MAX_VALUE;
        } catch (Exception e) {return Integer.MAX_VALUE;}
        return ret;
    }
    /**
     * Channel number of the first CellInfo entry in the numbering its type uses: ARFCN for GSM,
     * UARFCN for WCDMA, EARFCN for LTE. All three getters exist from API 24, hence the gate. A
     * CDMA or other first entry, a null or empty list, or an exception gives MAX_VALUE. The int
     * carries no mark of which numbering it came from.
     */
    public int getArfcn(BA ba){
        int ret = Integer.MAX_VALUE;
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            if (android.os.Build.VERSION.SDK_INT >= 24) {
                List<CellInfo> ltc = telephonyManager.getAllCellInfo();
                if (ltc!=null) {
                    CellInfo ci=ltc.get(0);
                    if (ci instanceof CellInfoGsm) {
                        ret=((CellInfoGsm)ci).getCellIdentity().getArfcn();
                    } else if ((ci instanceof CellInfoWcdma)) {
                        ret=((CellInfoWcdma)ci).getCellIdentity().getUarfcn();
                    } else if (ci instanceof CellInfoLte) {
                        ret=((CellInfoLte)ci).getCellIdentity().getEarfcn();
                    } else return Integer.MAX_VALUE;
                } else return Integer.MAX_VALUE;
            } else return Integer.MAX_VALUE;
        } catch (Exception e) {return Integer.MAX_VALUE;}
        return ret;
    }
    /**
     * Name of the phone's current network type. "UNKNOWN" means the lookup worked but the code has
     * no case in getNetType, while "" means it threw, so callers can tell the two apart.
     */
    public String getNetworkType(BA ba){
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        try {
            return getNetType(telephonyManager.getNetworkType());
        } catch (Exception e) {return "";}
    }
    /**
     * Unlike the numeric and list getters, the four operator and SIM getters have no try block, so
     * an exception from the service reaches the caller, and the string is returned exactly as the
     * platform gives it.
     */
    public String getNetworkOperator(BA ba){
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperator();
    }
    public String getNetworkOperatorName(BA ba){
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        return telephonyManager.getNetworkOperatorName();
    }
    public String getSimOperator(BA ba){
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperator();
    }
    public String getSimOperatorName(BA ba){
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        return telephonyManager.getSimOperatorName();
    }
    /**
     * One string per neighbouring cell, for example cType=UMTS,ss=20,mCid=1234,mLac=56,mPsc=300.
     * Here cType is each neighbour's own network type, unlike getAllCellInfo, where one current
     * type labels every entry. Values are concatenated as read, with no MAX_VALUE mapping.
     */
    public List<String> getNeighboringCellInfo(BA ba) {
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        List<String> ret = new ArrayList<String>();
        // The try encloses the loop, so a failure partway keeps the strings already added, and the
        // list may be partial rather than empty.
        try {
            List<NeighboringCellInfo> ltc=telephonyManager.getNeighboringCellInfo();
            if (ltc!=null) {
                for (NeighboringCellInfo nci : ltc) {
                    ret.add("cType="+getNetType(nci.getNetworkType())+",ss="+nci.getRssi()+",mCid="+nci.getCid()+",mLac="+nci.getLac()+",mPsc="+nci.getPsc());
                }
            }
        } catch (Exception e){}
        return ret;
    }
    /* Collects the numeric key=value pairs from each CellInfo's text form. */
    public List<String> getAllCellInfo(BA ba) {
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        List<String> ret = new ArrayList<String>();
        try {
            List<CellInfo> ltc=telephonyManager.getAllCellInfo();
            if (ltc!=null) {
                // Taken once and put on every entry, so a GSM neighbour still reads cType=LTE
                // while the phone is on LTE.
                String net=getNetType(telephonyManager.getNetworkType());
                // Matches a key of word characters, then '=', an optional minus and digits. The \b
                // after the minus still matches because '-' is a non-word character and the digit
                // is a word character. From text like "mRsrp=-95 mMcc=null" only mRsrp=-95 is
                // kept. Nothing is required after the digits, so x=12ab yields x=12.
                String pattern="\\b\\w+=-?\\b\\d+";
                // Compiled once per call, before the loop, and reused through a fresh matcher for
                // each entry.
                Pattern r = Pattern.compile(pattern);
                Matcher m;
                for (CellInfo nci : ltc) {
                    m=r.matcher(nci.toString());
                    // Each pair is added with a leading comma, so an entry with no numeric pair
                    // gives just cType=LTE, and one with two gives cType=LTE,a=1,b=2.
                    String pairs="";
                    while (m.find()) {
                        pairs += ","+m.group();
                    }
                    ret.add("cType="+net+pairs);
                }
            }
        } catch (Exception e){}
        return ret;
    }
    /**
     * Builds one key=value string per CellInfo entry from typed getters instead of text. The SDK
     * level picks one of four branches, each adding only the fields whose getters exist at that
     * level. Entries of any type other than GSM, CDMA, WCDMA and LTE add nothing, so the list can
     * be shorter than the platform's. As in getAllCellInfo, cType is the phone's current type for
     * every entry. The keys ss, lvl and rscp hold the ASU level, level and dBm of each signal
     * strength.
     */
    public List<String> getAllCellInfo2(BA ba) {
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        List<String> ret = new ArrayList<String>();
        try {
            List<CellInfo> ltc=telephonyManager.getAllCellInfo();
            if (ltc!=null) {
                String net=getNetType(telephonyManager.getNetworkType());
                // From API 28, MCC and MNC come from the string getters, so an unknown code shows
                // as the text null rather than as a number.
                if (android.os.Build.VERSION.SDK_INT >= 28) {
                    for (CellInfo nci : ltc) {
                        if (nci instanceof CellInfoGsm) {
                            ret.add("cType="+net+",ss="+((CellInfoGsm)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoGsm)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoGsm)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoGsm)nci).getCellIdentity().getCid()+",mLac="+((CellInfoGsm)nci).getCellIdentity().getLac()+",mMcc="+((CellInfoGsm)nci).getCellIdentity().getMccString()+",mMnc="+((CellInfoGsm)nci).getCellIdentity().getMncString()+",mArfcn="+((CellInfoGsm)nci).getCellIdentity().getArfcn());
                        } else if (nci instanceof CellInfoCdma) {
                            // CDMA entries carry the system, network and base station ids plus the
                            // latitude alone, and read the same in all four branches.
                            ret.add("cType="+net+",ss="+((CellInfoCdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoCdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoCdma)nci).getCellSignalStrength().getDbm()+",mSid="+((CellInfoCdma)nci).getCellIdentity().getSystemId()+",mNid="+((CellInfoCdma)nci).getCellIdentity().getNetworkId()+",mBid="+((CellInfoCdma)nci).getCellIdentity().getBasestationId()+",mLat="+((CellInfoCdma)nci).getCellIdentity().getLatitude());
                        } else if (nci instanceof CellInfoWcdma) {
                            ret.add("cType="+net+",ss="+((CellInfoWcdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoWcdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoWcdma)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoWcdma)nci).getCellIdentity().getCid()+",mLac="+((CellInfoWcdma)nci).getCellIdentity().getLac()+",mPsc="+((CellInfoWcdma)nci).getCellIdentity().getPsc()+",mMcc="+((CellInfoWcdma)nci).getCellIdentity().getMccString()+",mMnc="+((CellInfoWcdma)nci).getCellIdentity().getMncString()+",mUarfcn="+((CellInfoWcdma)nci).getCellIdentity().getUarfcn());
                        } else if (nci instanceof CellInfoLte) {
                            // For LTE, rscp holds getDbm and rsrp holds getRsrp; getRsrp exists
                            // from API 26, which is why only the two upper branches call it.
                            ret.add("cType="+net+",ss="+((CellInfoLte)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoLte)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoLte)nci).getCellSignalStrength().getDbm()+",rsrp="+((CellInfoLte)nci).getCellSignalStrength().getRsrp()+",ta="+((CellInfoLte)nci).getCellSignalStrength().getTimingAdvance()+",mCi="+((CellInfoLte)nci).getCellIdentity().getCi()+",mTac="+((CellInfoLte)nci).getCellIdentity().getTac()+",mPci="+((CellInfoLte)nci).getCellIdentity().getPci()+",mMcc="+((CellInfoLte)nci).getCellIdentity().getMccString()+",mMnc="+((CellInfoLte)nci).getCellIdentity().getMncString()+",mEarfcn="+((CellInfoLte)nci).getCellIdentity().getEarfcn());
                        }
                    }
                } else if (android.os.Build.VERSION.SDK_INT >= 26) {
                    for (CellInfo nci : ltc) {
                        if (nci instanceof CellInfoGsm) {
                            ret.add("cType="+net+",ss="+((CellInfoGsm)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoGsm)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoGsm)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoGsm)nci).getCellIdentity().getCid()+",mLac="+((CellInfoGsm)nci).getCellIdentity().getLac()+",mMcc="+((CellInfoGsm)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoGsm)nci).getCellIdentity().getMnc()+",mArfcn="+((CellInfoGsm)nci).getCellIdentity().getArfcn());
                        } else if (nci instanceof CellInfoCdma) {
                            ret.add("cType="+net+",ss="+((CellInfoCdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoCdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoCdma)nci).getCellSignalStrength().getDbm()+",mSid="+((CellInfoCdma)nci).getCellIdentity().getSystemId()+",mNid="+((CellInfoCdma)nci).getCellIdentity().getNetworkId()+",mBid="+((CellInfoCdma)nci).getCellIdentity().getBasestationId()+",mLat="+((CellInfoCdma)nci).getCellIdentity().getLatitude());
                        } else if (nci instanceof CellInfoWcdma) {
                            ret.add("cType="+net+",ss="+((CellInfoWcdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoWcdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoWcdma)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoWcdma)nci).getCellIdentity().getCid()+",mLac="+((CellInfoWcdma)nci).getCellIdentity().getLac()+",mPsc="+((CellInfoWcdma)nci).getCellIdentity().getPsc()+",mMcc="+((CellInfoWcdma)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoWcdma)nci).getCellIdentity().getMnc()+",mUarfcn="+((CellInfoWcdma)nci).getCellIdentity().getUarfcn());
                        } else if (nci instanceof CellInfoLte) {
                            ret.add("cType="+net+",ss="+((CellInfoLte)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoLte)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoLte)nci).getCellSignalStrength().getDbm()+",rsrp="+((CellInfoLte)nci).getCellSignalStrength().getRsrp()+",ta="+((CellInfoLte)nci).getCellSignalStrength().getTimingAdvance()+",mCi="+((CellInfoLte)nci).getCellIdentity().getCi()+",mTac="+((CellInfoLte)nci).getCellIdentity().getTac()+",mPci="+((CellInfoLte)nci).getCellIdentity().getPci()+",mMcc="+((CellInfoLte)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoLte)nci).getCellIdentity().getMnc()+",mEarfcn="+((CellInfoLte)nci).getCellIdentity().getEarfcn());
                        }
                    }
                } else if (android.os.Build.VERSION.SDK_INT >= 24) {
                    for (CellInfo nci : ltc) {
                        if (nci instanceof CellInfoGsm) {
                            ret.add("cType="+net+",ss="+((CellInfoGsm)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoGsm)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoGsm)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoGsm)nci).getCellIdentity().getCid()+",mLac="+((CellInfoGsm)nci).getCellIdentity().getLac()+",mMcc="+((CellInfoGsm)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoGsm)nci).getCellIdentity().getMnc()+",mArfcn="+((CellInfoGsm)nci).getCellIdentity().getArfcn());
                        } else if (nci instanceof CellInfoCdma) {
                            ret.add("cType="+net+",ss="+((CellInfoCdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoCdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoCdma)nci).getCellSignalStrength().getDbm()+",mSid="+((CellInfoCdma)nci).getCellIdentity().getSystemId()+",mNid="+((CellInfoCdma)nci).getCellIdentity().getNetworkId()+",mBid="+((CellInfoCdma)nci).getCellIdentity().getBasestationId()+",mLat="+((CellInfoCdma)nci).getCellIdentity().getLatitude());
                        } else if (nci instanceof CellInfoWcdma) {
                            ret.add("cType="+net+",ss="+((CellInfoWcdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoWcdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoWcdma)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoWcdma)nci).getCellIdentity().getCid()+",mLac="+((CellInfoWcdma)nci).getCellIdentity().getLac()+",mPsc="+((CellInfoWcdma)nci).getCellIdentity().getPsc()+",mMcc="+((CellInfoWcdma)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoWcdma)nci).getCellIdentity().getMnc()+",mUarfcn="+((CellInfoWcdma)nci).getCellIdentity().getUarfcn());
                        } else if (nci instanceof CellInfoLte) {
                            ret.add("cType="+net+",ss="+((CellInfoLte)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoLte)nci).getCellSignalStrength().getLevel()+",rsrp="+((CellInfoLte)nci).getCellSignalStrength().getDbm()+",ta="+((CellInfoLte)nci).getCellSignalStrength().getTimingAdvance()+",mCi="+((CellInfoLte)nci).getCellIdentity().getCi()+",mTac="+((CellInfoLte)nci).getCellIdentity().getTac()+",mPci="+((CellInfoLte)nci).getCellIdentity().getPci()+",mMcc="+((CellInfoLte)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoLte)nci).getCellIdentity().getMnc()+",mEarfcn="+((CellInfoLte)nci).getCellIdentity().getEarfcn());
                        }
                    }
                } else {
                    for (CellInfo nci : ltc) {
                        if (nci instanceof CellInfoGsm) {
                            ret.add("cType="+net+",ss="+((CellInfoGsm)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoGsm)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoGsm)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoGsm)nci).getCellIdentity().getCid()+",mLac="+((CellInfoGsm)nci).getCellIdentity().getLac()+",mMcc="+((CellInfoGsm)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoGsm)nci).getCellIdentity().getMnc());
                        } else if (nci instanceof CellInfoCdma) {
                            ret.add("cType="+net+",ss="+((CellInfoCdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoCdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoCdma)nci).getCellSignalStrength().getDbm()+",mSid="+((CellInfoCdma)nci).getCellIdentity().getSystemId()+",mNid="+((CellInfoCdma)nci).getCellIdentity().getNetworkId()+",mBid="+((CellInfoCdma)nci).getCellIdentity().getBasestationId()+",mLat="+((CellInfoCdma)nci).getCellIdentity().getLatitude());
                        } else if (nci instanceof CellInfoWcdma) {
                            ret.add("cType="+net+",ss="+((CellInfoWcdma)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoWcdma)nci).getCellSignalStrength().getLevel()+",rscp="+((CellInfoWcdma)nci).getCellSignalStrength().getDbm()+",mCid="+((CellInfoWcdma)nci).getCellIdentity().getCid()+",mLac="+((CellInfoWcdma)nci).getCellIdentity().getLac()+",mPsc="+((CellInfoWcdma)nci).getCellIdentity().getPsc()+",mMcc="+((CellInfoWcdma)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoWcdma)nci).getCellIdentity().getMnc());
                        } else if (nci instanceof CellInfoLte) {
                            ret.add("cType="+net+",ss="+((CellInfoLte)nci).getCellSignalStrength().getAsuLevel()+",lvl="+((CellInfoLte)nci).getCellSignalStrength().getLevel()+",rsrp="+((CellInfoLte)nci).getCellSignalStrength().getDbm()+",ta="+((CellInfoLte)nci).getCellSignalStrength().getTimingAdvance()+",mCi="+((CellInfoLte)nci).getCellIdentity().getCi()+",mTac="+((CellInfoLte)nci).getCellIdentity().getTac()+",mPci="+((CellInfoLte)nci).getCellIdentity().getPci()+",mMcc="+((CellInfoLte)nci).getCellIdentity().getMcc()+",mMnc="+((CellInfoLte)nci).getCellIdentity().getMnc());
                        }
                    }
                }
            }
        } catch (Exception e){}
        return ret;
    }
    /**
     * Whole neighbour list in the List's own toString form, such as [a, b]. The result is "" when
     * the list is null or the call throws, so an empty list gives [] rather than "".
     */
    public String getNeighboringCellInfoString(BA ba) {
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        String ret="";
        try {
            List<NeighboringCellInfo> ltc=telephonyManager.getNeighboringCellInfo();
            if (ltc!=null) {
                ret = ltc.toString();
            }
        } catch (Exception e){}
        return ret;
    }
    /**
     * Like getNeighboringCellInfoString but for the CellInfo list, giving each entry's full
     * platform text, including the non-numeric fields that getAllCellInfo filters out.
     */
    public String getAllCellInfoString(BA ba) {
        telephonyManager = (TelephonyManager)ba.context.getSystemService(ba.context.TELEPHONY_SERVICE);
        String ret="";
        try {
            List<CellInfo> ltc=telephonyManager.getAllCellInfo();
            if (ltc!=null) {
                ret = ltc.toString();
            }
        } catch (Exception e){}
        return ret;
    }
}
