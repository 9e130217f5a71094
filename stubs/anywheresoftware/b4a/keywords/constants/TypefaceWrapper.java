// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Typeface;

/** The system typefaces. */
public class TypefaceWrapper {
    public static final Typeface DEFAULT = Typeface.DEFAULT;
    public static final Typeface MONOSPACE = Typeface.MONOSPACE;
}
