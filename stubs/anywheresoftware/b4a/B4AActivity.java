// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

/** Implemented by the activities: receives the items of AddMenuItem3 for the options menu. */
public interface B4AActivity {
    void addMenuItem(B4AMenuItem item);
}
