// Stand-in for the NavigationDrawer library (de.amberhome.objects): written from this app's calls.
package de.amberhome.objects;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import androidx.appcompat.graphics.drawable.DrawerArrowDrawable;
import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import com.google.android.material.navigation.NavigationView;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.PanelWrapper;
import de.amberhome.objects.appcompat.ACMenuItemWrapper;

/**
 * An androidx DrawerLayout put in place of the activity's root panel, which becomes its content,
 * with a material NavigationView as the drawer.
 */
public class NavigationDrawerWrapper {
    public static final int GRAVITY_START = Gravity.START;
    public static final int GRAVITY_END = Gravity.END;
    private DrawerLayout drawer;
    private ViewGroup content;
    private int gravity;
    private final NavigationViewWrapper navigationView = new NavigationViewWrapper();

    public void Initialize2(BA ba, String eventName, PanelWrapper parent, int drawerWidth, int gravity) {
        Context c = ba.context;
        String event = eventName.toLowerCase(BA.cul) + "_navigationitemselected";
        this.gravity = gravity;
        content = parent.getObject();
        drawer = new DrawerLayout(c);
        ViewGroup.LayoutParams lp = content.getLayoutParams();
        ViewGroup host = (ViewGroup) content.getParent();
        int index = host.indexOfChild(content);
        host.removeView(content);
        host.addView(drawer, index, new ViewGroup.LayoutParams(-1, -1));
        // the panel keeps the size it had (the activities fix it after their first layout)
        drawer.addView(content, new DrawerLayout.LayoutParams(lp.width, lp.height));
        NavigationView nav = new NavigationView(c);
        drawer.addView(nav, new DrawerLayout.LayoutParams(drawerWidth, -1, gravity));
        nav.setNavigationItemSelectedListener(item -> {
            Menu menu = nav.getMenu();
            int position = 0;
            while (position < menu.size() && menu.getItem(position) != item) position++;
            ba.raiseEvent(this, event, wrap(item), position);
            return true;
        });
        navigationView.setObject(nav);
    }

    /** The Material width: the screen width less 56dip, at most 320dip. */
    public int getDefaultDrawerWidth() {
        DisplayMetrics dm = BA.applicationContext.getResources().getDisplayMetrics();
        return (int) Math.min(dm.widthPixels - 56 * dm.density, 320 * dm.density);
    }

    public int getDefaultHeaderHeight() {
        return (int) (160 * BA.applicationContext.getResources().getDisplayMetrics().density);
    }

    public NavigationViewWrapper getNavigationView() {
        return navigationView;
    }

    // Drawers open and close without animation, so their state holds as soon as the call returns.
    public boolean IsDrawerOpen() {
        return drawer.isDrawerOpen(gravity);
    }

    public boolean IsDrawerOpen2(int gravity) {
        return drawer.isDrawerOpen(gravity);
    }

    public void OpenDrawer() {
        drawer.openDrawer(gravity, false);
    }

    public void CloseDrawer() {
        drawer.closeDrawer(gravity, false);
    }

    /** The navigation view is the only drawer. */
    public void CloseDrawers() {
        drawer.closeDrawer(navigationView.getObject(), false);
    }

    /** Puts the drawer arrow, which follows the drawer's slide, on the toolbar of the content. */
    public void InitDrawerToggle() {
        // Only the arrow is drawn here, moving with the drawer's slide. Unlike an androidx
        // ActionBarDrawerToggle, tapping it neither opens nor closes the drawer; the toolbar keeps
        // its own navigation click listener.
        Toolbar toolbar = findToolbar(content);
        if (toolbar == null) return;
        DrawerArrowDrawable arrow = new DrawerArrowDrawable(toolbar.getContext());
        toolbar.setNavigationIcon(arrow);
        drawer.addDrawerListener(new DrawerLayout.SimpleDrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
                arrow.setProgress(slideOffset);
            }
        });
    }

    private static ACMenuItemWrapper wrap(MenuItem item) {
        ACMenuItemWrapper w = new ACMenuItemWrapper();
        w.setObject(item);
        return w;
    }

    private static Toolbar findToolbar(View v) {
        if (v instanceof Toolbar) return (Toolbar) v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) {
                Toolbar t = findToolbar(g.getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    public static class NavigationViewWrapper extends AbsObjectWrapper<NavigationView> {
        /** Loads a designer layout into a header panel of the given height. */
        public void LoadLayout(BA ba, String layoutName, int height) {
            BALayout header = new BALayout(ba.context);
            header.setLayoutParams(new ViewGroup.LayoutParams(getObject().getLayoutParams().width, height));
            getObject().addHeaderView(header);
            LayoutBuilder.loadLayout(header, layoutName, ba);
        }

        public MenuWrapper getMenu() {
            return (MenuWrapper) AbsObjectWrapper.ConvertToWrapper(new MenuWrapper(), getObject().getMenu());
        }
    }

    public static class MenuWrapper extends AbsObjectWrapper<Menu> {
        public ACMenuItemWrapper AddWithGroup2(int groupId, int itemId, int order, CharSequence title, Drawable icon) {
            return wrap(getObject().add(groupId, itemId, order, title).setIcon(icon));
        }

        public void SetGroupCheckable(int groupId, boolean checkable, boolean exclusive) {
            getObject().setGroupCheckable(groupId, checkable, exclusive);
        }

        public ACMenuItemWrapper FindItem(int itemId) {
            return wrap(getObject().findItem(itemId));
        }
    }
}
