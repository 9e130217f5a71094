// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.webkit.WebView;

import anywheresoftware.b4a.BA;

/** A WebView that loads the pages the app names. */
public class WebViewWrapper extends ViewWrapper<WebView> {
    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject)
            setObject(new WebView(ba.context));
        // No WebViewClient is set and JavaScript stays off here, while B4A's WebView turns
        // JavaScript on by default.
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
