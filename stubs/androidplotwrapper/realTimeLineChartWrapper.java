// Stand-in for the realTimeLineChart library (androidplotwrapper): written from this app's calls.
// androidplot is not used: ChartView draws the chart itself.
package androidplotwrapper;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;
import java.util.ArrayDeque;

/**
 * A real-time line chart: up to five lines of the latest GraphBufferSize samples over a grid with
 * axis labels, a title and a legend. Sizes are in dip, orientations in degrees.
 */
public class realTimeLineChartWrapper extends ViewWrapper<realTimeLineChartWrapper.ChartView> {
    /** Range mode with the range of YaxisRange; the default mode (0) fits the range to the data. */
    public static final int YaxisMode_FIXED = 1;

    @Override
    public void innerInitialize(BA ba, String eventName, boolean keepOldObject) {
        if (!keepOldObject) setObject(new ChartView(ba.context));
        super.innerInitialize(ba, eventName, keepOldObject);
    }

    private ChartView v() {
        return getObject();
    }

    public void setGraphBackgroundColor(int c) { v().background = c; }
    public void setGraphFrameColor(int c) { v().frame = c; }
    public void setGraphPlotAreaBackgroundColor(int c) { v().plotBackground = c; }
    public void setGraphTitle(String t) { v().title = t; }
    public void setGraphTitleColor(int c) { v().titleColor = c; }
    public void setGraphTitleTextSize(float s) { v().titleSize = s; }
    public void setGraphBufferSize(int n) { v().bufferSize = n; }
    public void setLegendBackgroundColor(int c) { v().legendBackground = c; }
    public void setLegendTextColor(int c) { v().legendColor = c; }
    public void setLegendTextSize(float s) { v().legendSize = s; }
    public void setNumberOfLineCharts(int n) { v().lines = n; }
    public void setLine_1_LineColor(int c) { v().lineColor[0] = c; }
    public void setLine_1_LineWidth(float w) { v().lineWidth[0] = w; }
    public void setLine_1_LegendText(String t) { v().legend[0] = t; }
    public void setYaxisRangeMode(int mode) { v().rangeMode = mode; }
    public void YaxisRange(float min, float max) { v().min = min; v().max = max; }
    public void setYaxisShowZero(boolean show) { v().showZero = show; }
    public void setYaxisDivisions(int n) { v().y.divisions = n; }
    public void setYaxisLabelTicks(int n) { v().y.ticks = n; }
    public void setYaxisGridLineColor(int c) { v().y.gridColor = c; }
    public void setYaxisLabelColor(int c) { v().y.labelColor = c; }
    public void setYaxisLabelTextSize(float s) { v().y.labelSize = s; }
    public void setYaxisLabelOrientation(float deg) { v().y.orientation = deg; }
    public void setYaxisTitle(String t) { v().yTitle = t; }
    public void setYaxisTitleColor(int c) { v().yTitleColor = c; }
    public void setYaxisTitleTextSize(float s) { v().yTitleSize = s; }
    public void setXaxisDivisions(int n) { v().x.divisions = n; }
    public void setXaxisLabelTicks(int n) { v().x.ticks = n; }
    public void setXaxisGridLineColor(int c) { v().x.gridColor = c; }
    public void setXaxisLabelTextColor(int c) { v().x.labelColor = c; }
    public void setXaxisLabelTextSize(float s) { v().x.labelSize = s; }
    public void setXaxisLabelOrientation(float deg) { v().x.orientation = deg; }
    public void setXAxisLabels(String[] labels) { v().xLabels = labels; }

    /** The colour of the X axis title: this chart has no text for that title. */
    public void setDomainLabelColor(int c) { }

    /** Draws the chart with the current settings. */
    public void DrawTheGraphs() {
        v().invalidate();
    }

    /** Starts plotting: from now on each addData redraws the chart. */
    public void START() {
        v().started = true;
        v().invalidate();
    }

    public void ClearAllData() {
        v().samples.clear();
        v().invalidate();
    }

    /** Adds one sample of each line, dropping the oldest beyond the buffer size. */
    public void addData(float line1, float line2, float line3, float line4, float line5) {
        ChartView c = v();
        c.samples.addLast(new float[] {line1, line2, line3, line4, line5});
        while (c.samples.size() > Math.max(c.bufferSize, 1)) c.samples.removeFirst();
        if (c.started) c.invalidate();
    }

    public static class ChartView extends View {
        static class Axis {
            int divisions = 4, ticks = 1, gridColor = Color.GRAY, labelColor = Color.WHITE;
            float labelSize = 10, orientation;
        }

        final Axis x = new Axis(), y = new Axis();
        final ArrayDeque<float[]> samples = new ArrayDeque<>();
        final int[] lineColor = {Color.RED, Color.GREEN, Color.BLUE, Color.YELLOW, Color.CYAN};
        final float[] lineWidth = {2, 2, 2, 2, 2};
        final String[] legend = {"", "", "", "", ""};
        int background = Color.BLACK, plotBackground = Color.BLACK, frame = Color.GRAY, titleColor = Color.WHITE;
        int legendBackground = Color.TRANSPARENT, legendColor = Color.WHITE, yTitleColor = Color.WHITE;
        int bufferSize = 100, lines = 1, rangeMode;
        float titleSize = 14, legendSize = 10, yTitleSize = 10, min = 0, max = 100;
        boolean showZero, started;
        String title = "", yTitle = "";
        String[] xLabels = new String[0];
        private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

        public ChartView(Context context) {
            super(context);
        }

        public ChartView(Context context, AttributeSet attrs) {
            super(context, attrs);
        }

        @Override
        protected void onDraw(Canvas canvas) {
            float d = getResources().getDisplayMetrics().density, pad = 4 * d;
            canvas.drawColor(background);
            float top = pad, bottom = getHeight() - pad;
            if (!title.isEmpty()) top = text(canvas, title, getWidth() / 2f, top, titleColor, titleSize * d, Paint.Align.CENTER, 0);
            // legend along the bottom edge
            paint.setTextSize(legendSize * d);
            bottom -= paint.getFontSpacing();
            paint.setColor(legendBackground);
            canvas.drawRect(0, bottom, getWidth(), getHeight(), paint);
            float lx = pad;
            for (int i = 0; i < lines; i++) {
                paint.setColor(lineColor[i]);
                canvas.drawRect(lx, bottom + paint.getFontSpacing() / 3, lx + 12 * d, bottom + paint.getFontSpacing() / 2, paint);
                text(canvas, legend[i], lx + 16 * d, bottom, legendColor, legendSize * d, Paint.Align.LEFT, 0);
                lx += 24 * d + paint.measureText(legend[i]);
            }
            // Y axis title (turned), Y labels on the left, X labels under the plot area
            paint.setTextSize(x.labelSize * d);
            bottom -= paint.getFontSpacing() + pad;
            paint.setTextSize(yTitleSize * d);
            float left = pad + (yTitle.isEmpty() ? 0 : paint.getFontSpacing());
            text(canvas, yTitle, pad, (top + bottom) / 2, yTitleColor, yTitleSize * d, Paint.Align.CENTER, 90);
            float lo = min, hi = max;
            if (rangeMode != YaxisMode_FIXED && !samples.isEmpty()) {
                lo = hi = showZero ? 0 : samples.getFirst()[0];
                for (float[] s : samples) for (int i = 0; i < lines; i++) { lo = Math.min(lo, s[i]); hi = Math.max(hi, s[i]); }
                if (hi == lo) hi = lo + 1;
            }
            paint.setTextSize(y.labelSize * d);
            left += Math.max(paint.measureText(label(lo)), paint.measureText(label(hi))) + pad;
            RectF plot = new RectF(left, top, getWidth() - pad, bottom);
            paint.setColor(plotBackground);
            canvas.drawRect(plot, paint);
            for (int i = 0; i <= y.divisions; i++) {
                float py = plot.bottom - i * plot.height() / y.divisions;
                line(canvas, plot.left, py, plot.right, py, y.gridColor, 1);
                if (i % y.ticks == 0)
                    text(canvas, label(lo + i * (hi - lo) / y.divisions), left - pad, py - y.labelSize * d / 2, y.labelColor, y.labelSize * d, Paint.Align.RIGHT, y.orientation);
            }
            for (int j = 0; j <= x.divisions; j++) {
                float px = plot.left + j * plot.width() / x.divisions;
                line(canvas, px, plot.top, px, plot.bottom, x.gridColor, 1);
                if (j % x.ticks == 0 && xLabels.length > 0)
                    text(canvas, xLabels[j * (xLabels.length - 1) / x.divisions], px, plot.bottom + pad, x.labelColor, x.labelSize * d, Paint.Align.CENTER, x.orientation);
            }
            paint.setStyle(Paint.Style.STROKE);
            paint.setColor(frame);
            canvas.drawRect(plot, paint);
            canvas.save();
            canvas.clipRect(plot);
            for (int i = 0; i < lines; i++) {
                Path path = new Path();
                int k = 0;
                for (float[] s : samples) {
                    float px = plot.left + k * plot.width() / Math.max(bufferSize - 1, 1);
                    float py = plot.bottom - (s[i] - lo) / (hi - lo) * plot.height();
                    if (k++ == 0) path.moveTo(px, py); else path.lineTo(px, py);
                }
                paint.setColor(lineColor[i]);
                paint.setStrokeWidth(lineWidth[i] * d);
                canvas.drawPath(path, paint);
            }
            canvas.restore();
            paint.setStyle(Paint.Style.FILL);
            paint.setStrokeWidth(0);
        }

        private static String label(float value) {
            return value == Math.round(value) ? String.valueOf(Math.round(value)) : String.format("%.1f", value);
        }

        private void line(Canvas canvas, float x1, float y1, float x2, float y2, int color, float width) {
            paint.setColor(color);
            paint.setStrokeWidth(width);
            canvas.drawLine(x1, y1, x2, y2, paint);
        }

        /** Draws text with its top at y, turned by the given degrees; returns the y under it. */
        private float text(Canvas canvas, String s, float x, float y, int color, float size, Paint.Align align, float degrees) {
            paint.setColor(color);
            paint.setTextSize(size);
            paint.setTextAlign(align);
            canvas.save();
            canvas.rotate(-degrees, x, y);
            canvas.drawText(s, x, y - paint.ascent(), paint);
            canvas.restore();
            return y + paint.getFontSpacing();
        }
    }
}
