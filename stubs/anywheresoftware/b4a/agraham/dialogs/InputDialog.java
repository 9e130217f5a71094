// Stand-in for the Dialogs library (anywheresoftware.b4a.agraham.dialogs): written from this app's calls.
package anywheresoftware.b4a.agraham.dialogs;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.PanelWrapper;

/** Holds the dialog classes; the app uses only CustomLayoutDialog. */
public class InputDialog {
    /**
     * An AlertDialog around an empty panel that fills the dialog's content area. It raises
     * dialog_ready(panel) once shown, so the caller can fill the panel, then dialog_result(button)
     * with DialogInterface.BUTTON_POSITIVE, BUTTON_NEGATIVE or BUTTON_NEUTRAL (the cancel button, also
     * raised when the dialog is cancelled), both with the object ShowAsync returned as sender.
     */
    public static class CustomLayoutDialog {
        private AlertDialog dialog;

        public Object ShowAsync(String title, String positive, String cancel, String negative, BA ba, Bitmap icon, boolean cancelable) {
            Object sender = new Object();
            DialogInterface.OnClickListener answer = (d, which) -> ba.raiseEvent(sender, "dialog_result", which);
            AlertDialog.Builder b = new AlertDialog.Builder(ba.context).setCancelable(cancelable)
                    .setOnCancelListener(d -> ba.raiseEvent(sender, "dialog_result", DialogInterface.BUTTON_NEUTRAL));
            if (title.length() > 0) b.setTitle(title);
            if (icon != null) b.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
            if (positive.length() > 0) b.setPositiveButton(positive, answer);
            if (cancel.length() > 0) b.setNeutralButton(cancel, answer);
            if (negative.length() > 0) b.setNegativeButton(negative, answer);
            BALayout panel = new BALayout(ba.context);
            dialog = b.setView(panel).create();
            dialog.show();
            ba.raiseEventFromUI(sender, "dialog_ready", AbsObjectWrapper.ConvertToWrapper(new PanelWrapper(), panel));
            return sender;
        }

        /** Sets the size of the dialog window; the panel fills the part of it that shows content. */
        public void SetSize(int width, int height) {
            dialog.getWindow().setLayout(width, height);
        }
    }
}
