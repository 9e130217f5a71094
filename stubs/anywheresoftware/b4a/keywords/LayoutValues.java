// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.keywords;

/** The device's screen size and scale (Common.GetDeviceLayoutValues). */
public class LayoutValues {
    /**
     * These are private here, unlike B4A's LayoutValues, which exposes Width, Height and Scale as
     * public fields.
     */
    private final int width, height;
    private final float scale;

    LayoutValues(int width, int height, float scale) {
        this.width = width;
        this.height = height;
        this.scale = scale;
    }

    /** Diagonal in inches, taking 160 dpi per unit of scale. */
    public double getApproximateScreenSize() {
        return Math.sqrt((double) width * width + (double) height * height) / (160 * scale);
    }
}
