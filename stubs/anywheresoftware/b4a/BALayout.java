// Stand-in for the B4A core library (anywheresoftware.b4a): written from this app's calls.
package anywheresoftware.b4a;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

/**
 * Absolute layout: each child sits at its LayoutParams left/top with its width/height
 * (-1 fills the parent from left/top, -2 wraps the content).
 */
public class BALayout extends ViewGroup {
    public BALayout(Context context) {
        super(context);
    }

    /** Used when a panel is inflated from an XML layout. */
    public BALayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /** Nothing here needs it: DipToCurrent reads the display density itself. */
    public static void setDeviceScale(float scale) {
    }

    @Override
    protected void onMeasure(int widthSpec, int heightSpec) {
        int w = ownSize(widthSpec, true), h = ownSize(heightSpec, false);
        int right = 0, bottom = 0;
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.measure(childSpec(lp.width, w, lp.left), childSpec(lp.height, h, lp.top));
            right = Math.max(right, lp.left + child.getMeasuredWidth());
            bottom = Math.max(bottom, lp.top + child.getMeasuredHeight());
        }
        setMeasuredDimension(w >= 0 ? w : resolveSize(right, widthSpec), h >= 0 ? h : resolveSize(bottom, heightSpec));
    }

    /** The size this layout takes when it does not depend on its children, else -1. */
    private int ownSize(int spec, boolean horizontal) {
        if (MeasureSpec.getMode(spec) == MeasureSpec.EXACTLY)
            return MeasureSpec.getSize(spec);
        ViewGroup.LayoutParams own = getLayoutParams();
        int v = own == null ? -2 : horizontal ? own.width : own.height;
        if (v >= 0)
            return v;
        if (v == ViewGroup.LayoutParams.MATCH_PARENT && MeasureSpec.getMode(spec) == MeasureSpec.AT_MOST)
            return MeasureSpec.getSize(spec);
        return -1;
    }

    private static int childSpec(int size, int parentSize, int offset) {
        if (size >= 0)
            return MeasureSpec.makeMeasureSpec(size, MeasureSpec.EXACTLY);
        if (parentSize < 0)
            return MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED);
        int room = Math.max(0, parentSize - offset);
        return MeasureSpec.makeMeasureSpec(room, size == ViewGroup.LayoutParams.MATCH_PARENT ? MeasureSpec.EXACTLY : MeasureSpec.AT_MOST);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE)
                continue;
            LayoutParams lp = (LayoutParams) child.getLayoutParams();
            child.layout(lp.left, lp.top, lp.left + child.getMeasuredWidth(), lp.top + child.getMeasuredHeight());
        }
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof LayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        return new LayoutParams(0, 0, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        if (p instanceof MarginLayoutParams m)
            return new LayoutParams(m.leftMargin, m.topMargin, m.width, m.height);
        return new LayoutParams(0, 0, p.width, p.height);
    }

    /** XML children: layout_width/height give the size, layout_marginLeft/Top the position. */
    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        return generateLayoutParams(new MarginLayoutParams(getContext(), attrs));
    }

    @Override
    public boolean shouldDelayChildPressedState() {
        return false;
    }

    public static class LayoutParams extends ViewGroup.LayoutParams {
        public int left, top;

        public LayoutParams(int left, int top, int width, int height) {
            super(width, height);
            this.left = left;
            this.top = top;
        }
    }
}
