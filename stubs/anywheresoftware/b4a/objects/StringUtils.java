// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.text.StaticLayout;
import android.widget.TextView;

public class StringUtils {
    /** Height in px of the text laid out in the view's paint and current width (set or laid out). */
    public int MeasureMultilineTextHeight(TextView textView, CharSequence text) {
        int width = Math.max(0, ViewWrapper.size(textView, true) - textView.getTotalPaddingLeft() - textView.getTotalPaddingRight());
        StaticLayout layout = StaticLayout.Builder.obtain(text, 0, text.length(), textView.getPaint(), width)
                .setLineSpacing(textView.getLineSpacingExtra(), textView.getLineSpacingMultiplier())
                .setIncludePad(textView.getIncludeFontPadding()).build();
        return layout.getHeight() + textView.getTotalPaddingTop() + textView.getTotalPaddingBottom();
    }
}
