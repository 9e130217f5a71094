// Stand-in for the AdMob library (anywheresoftware.b4a.admobwrapper), written from this app's calls:
// it does nothing real. The view is an empty View, no ad is requested or shown and no ad event is raised.
package anywheresoftware.b4a.admobwrapper;

import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class AdViewWrapper extends ViewWrapper<View> {
    public static final Object SIZE_BANNER = "BANNER";
    public static final Object SIZE_SMART_BANNER = "SMART_BANNER";

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new View(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    /**
     * adUnitId and adSize are ignored here, while the library builds its ad view with that ad unit
     * and size.
     */
    public void Initialize2(BA ba, String eventName, String adUnitId, Object adSize) {
        Initialize(ba, eventName);
    }

    public void LoadAdWithBuilder(AdRequestBuilderWrapper builder) {
    }

    public void Pause() {
    }

    public void Resume() {
    }

    public static class AdRequestBuilderWrapper {
        public void Initialize() {
        }

        public void NonPersonalizedAds() {
        }
    }

    public static class MobileAdsWrapper {
        public void Initialize() {
        }
    }
}
