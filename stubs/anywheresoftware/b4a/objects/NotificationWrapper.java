// Stand-in for the B4A core library (anywheresoftware.b4a.objects.NotificationWrapper): written from this app's calls.
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

/** Builds an android.app.Notification; getObject() returns it (the app passes it to StartForeground). */
public class NotificationWrapper {
    private Notification.Builder builder;

    /** importanceLevel is one of NotificationManager.IMPORTANCE_* (2 = low). */
    @SuppressWarnings("deprecation")
    public void Initialize2(int importanceLevel) {
        Context context = BA.applicationContext;
        if (Build.VERSION.SDK_INT >= 26) {
            String id = "channel_" + importanceLevel;
            NotificationManager nm = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
            nm.createNotificationChannel(new NotificationChannel(id,
                    context.getApplicationInfo().loadLabel(context.getPackageManager()), importanceLevel));
            builder = new Notification.Builder(context, id);
        } else {
            builder = new Notification.Builder(context).setPriority(importanceLevel - 3);
        }
    }

    /** iconName is a drawable resource of the app. */
    public void setIcon(String iconName) {
        Context context = BA.applicationContext;
        builder.setSmallIcon(context.getResources().getIdentifier(iconName, "drawable", context.getPackageName()));
    }

    /** activity is the activity class to open on a tap; null opens the app's launcher activity. */
    public void SetInfoNew(BA ba, CharSequence title, CharSequence body, Object activity) {
        Context context = BA.applicationContext;
        Intent intent = activity instanceof Class ? new Intent(context, (Class<?>) activity)
                : context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        builder.setContentTitle(title).setContentText(body);
        if (intent != null)
            builder.setContentIntent(PendingIntent.getActivity(context, 0, intent,
                    PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
    }

    public Notification getObject() {
        return builder.build();
    }
}
