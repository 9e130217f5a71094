// Stand-in for the B4A core library (anywheresoftware.b4a.objects.RemoteViewsWrapper): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.widget.RemoteViews;

import anywheresoftware.b4a.BA;

/**
 * Home-screen widget of a service module. The widget provider is the service's receiver
 * <service class>$<service name>_BR, the views of the layout have the ids <service name>_<view name>
 * (lower case). A click on a view with a <view>_click sub is sent to that receiver, which starts the
 * service; HandleWidgetEvents then raises the click, <event>_requestupdate or <event>_disabled.
 */
public class RemoteViewsWrapper {
    private static final String CLICK_EXTRA = "b4a_widget_view";
    private RemoteViews views;
    private int layoutId;
    private String eventName, moduleName, receiverClass;

    public static RemoteViewsWrapper createRemoteViews(BA ba, int layoutId, String layoutFile, String eventName) {
        RemoteViewsWrapper rv = new RemoteViewsWrapper();
        rv.layoutId = layoutId;
        rv.eventName = eventName.toLowerCase(BA.cul);
        rv.moduleName = ba.className.substring(ba.className.lastIndexOf('.') + 1);
        rv.receiverClass = ba.className + "$" + rv.moduleName + "_BR";
        rv.newViews(ba);
        return rv;
    }

    /** A fresh RemoteViews with the click intents of every view that has a <view>_click sub. */
    private void newViews(BA ba) {
        Context context = BA.applicationContext;
        views = new RemoteViews(context.getPackageName(), layoutId);
        for (String sub : ba.htSubs.keySet()) {
            if (!sub.endsWith("_click"))
                continue;
            String view = sub.substring(0, sub.length() - "_click".length());
            int id = viewId(view);
            if (id == 0)
                continue;
            Intent intent = new Intent().setComponent(new ComponentName(context, receiverClass)).putExtra(CLICK_EXTRA, view);
            views.setOnClickPendingIntent(id, PendingIntent.getBroadcast(context, id, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        }
    }

    private int viewId(String viewName) {
        Context context = BA.applicationContext;
        return context.getResources().getIdentifier(moduleName + "_" + viewName.toLowerCase(BA.cul), "id",
                context.getPackageName());
    }

    public void SetText(BA ba, String viewName, CharSequence text) {
        views.setTextViewText(viewId(viewName), text);
    }

    public void SetProgress(BA ba, String viewName, int progress) {
        views.setInt(viewId(viewName), "setProgress", progress);
    }

    /** Sends the views set since the last update to every widget of the provider. */
    public void UpdateWidget(BA ba) {
        Context context = BA.applicationContext;
        AppWidgetManager manager = AppWidgetManager.getInstance(context);
        manager.updateAppWidget(manager.getAppWidgetIds(new ComponentName(context, receiverClass)), views);
        newViews(ba);
    }

    /** intent is service_start's intent, already the receiver's own (ServiceHelper.StarterHelper.handleStartIntent). */
    public boolean HandleWidgetEvents(BA ba, Intent intent) {
        if (intent == null)
            return false;
        String view = intent.getStringExtra(CLICK_EXTRA);
        if (view != null) {
            ba.raiseEvent(this, view + "_click");
            return true;
        }
        if (AppWidgetManager.ACTION_APPWIDGET_UPDATE.equals(intent.getAction())) {
            ba.raiseEvent(this, eventName + "_requestupdate");
            return true;
        }
        if (AppWidgetManager.ACTION_APPWIDGET_DISABLED.equals(intent.getAction())) {
            ba.raiseEvent(this, eventName + "_disabled");
            return true;
        }
        return false;
    }
}
