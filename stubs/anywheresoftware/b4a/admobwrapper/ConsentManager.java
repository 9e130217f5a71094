// Stand-in for the AdMob consent library (anywheresoftware.b4a.admobwrapper), written from this app's calls:
// it asks no server. The location of the request stays unknown and the state is only what the app sets.
package anywheresoftware.b4a.admobwrapper;

import android.content.SharedPreferences;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

/** Keeps the consent state the app sets (saved in the app's preferences), STATE_UNKNOWN until then. */
public class ConsentManager {
    public static final String STATE_UNKNOWN = "UNKNOWN";
    public static final String STATE_PERSONALIZED = "PERSONALIZED";
    public static final String STATE_NON_PERSONALIZED = "NON_PERSONALIZED";
    private BA ba;
    private String eventName;

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** Raises {@code <event>_infoupdated(true)}: there is nothing to fetch. */
    public void RequestInfoUpdate(List publisherIds) {
        ba.raiseEventFromUI(this, eventName + "_infoupdated", true);
    }

    public String getConsentState() {
        return preferences().getString("state", STATE_UNKNOWN);
    }

    public void setConsentState(String state) {
        preferences().edit().putString("state", state).apply();
    }

    /** True: the location of the request is unknown. */
    public boolean getIsRequestLocationInEeaOrUnknown() {
        return true;
    }

    private static SharedPreferences preferences() {
        return BA.applicationContext.getSharedPreferences("consent", 0);
    }
}
