// Stand-in for the B4A Firebase Analytics library: a plain stand-in that does nothing real, written from this app's calls.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    /**
     * This does nothing here, whereas the library's Initialize starts Firebase Analytics.
     */
    public void Initialize() {
    }
}
