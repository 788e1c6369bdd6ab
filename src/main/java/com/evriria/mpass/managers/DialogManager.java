package com.evriria.mpass.managers;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Handler;

/**
 * The Class DialogManager: shows dialogs from background threads.
 */
public class DialogManager {

    /**
     * Posts to the handler a dialog with an OK button.
     *
     * @param activity the activity
     * @param handler  the activity's handler
     * @param title    the title, none when null
     * @param message  the message
     * @param finish   whether OK also finishes the activity
     */
    public static void showThreadDialog(final Activity activity, Handler handler,
                                        final String title, final String message, final boolean finish) {
        // Building and showing run on the handler's thread, so a background thread never touches
        // the dialog. Pass a handler of the UI thread.
        handler.post(new Runnable() {
            public void run() {
                // A null title gives a dialog with no title line.
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // With finish false, OK only closes the dialog and the form stays
                                // open for another try, as after a failed validation.
                                if (finish) {
                                    activity.finish();
                                }
                            }
                        })
                        .show();
            }
        });
    }

    /**
     * Posts a dialog saying that the device is activated; OK finishes the activity.
     */
    public static void showThreadSuccessDialog(Activity activity, Handler handler) {
        showThreadDialog(activity, handler, "Activation", "This device is activated.", true);
    }
}
