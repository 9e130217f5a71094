// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords.constants;

import android.graphics.Color;

/** ARGB colour values (Android's own). */
public class Colors {
    public static final int Black = Color.BLACK;
    public static final int DarkGray = Color.DKGRAY;
    public static final int LightGray = Color.LTGRAY;
    public static final int Red = Color.RED;
    public static final int Transparent = Color.TRANSPARENT;
    public static final int White = Color.WHITE;

    public static int ARGB(int a, int r, int g, int b) {
        return Color.argb(a, r, g, b);
    }

    public static int RGB(int r, int g, int b) {
        return Color.rgb(r, g, b);
    }
}
