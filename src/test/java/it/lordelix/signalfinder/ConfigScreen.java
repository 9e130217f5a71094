package it.lordelix.signalfinder;

import android.app.Activity;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;



/** What the settings tests do as the user: reach the screen, use its menu, answer its dialogs. */
class ConfigScreen {
    /** Settings, chosen in home's drawer. */
    static actconfig open() throws Exception {
        main.mostCurrent.navDrawer.getNavigationView().getObject().getMenu().performIdentifierAction(6, 0);
        Launch.run(500);
        return (actconfig) Launch.top();
    }

    /** Taps the toolbar's menu item with that title. */
    static void menu(Activity a, String title) {
        find(a.getWindow().getDecorView(), title).performClick();
    }

    private static View find(View v, String description) {
        if (description.contentEquals(String.valueOf(v.getContentDescription())))
            return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = find(((ViewGroup) v).getChildAt(i), description);
            if (found != null)
                return found;
        }
        return null;
    }

    /**
     * Answers the dialog that the next queued task shows, with that button (a modal one runs the
     * main queue while it waits); returns what the screen showed then.
     */
    static String[] answer(int button) {
        String[] seen = new String[1];
        new Handler(Looper.getMainLooper()).post(() -> {
            seen[0] = Launch.screenText(Launch.top());
            ((AlertDialog) Launch.dialog()).getButton(button).performClick();
        });
        return seen;
    }

    static void back(Activity a) throws Exception {
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        a.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
        Launch.run(200);
    }
}
