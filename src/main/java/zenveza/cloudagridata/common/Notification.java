package zenveza.cloudagridata.common;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.widget.Toast;

/**
 * Messages to the user: toasts, which outlive the activity that shows them (many callers finish
 * right after), and simple dialogs with an OK button. A dialog needs a live Activity; with any
 * other context (an application context, or an activity that is finishing) the dialog's text is
 * shown as a long toast instead. Calls from a background thread are moved to the main thread.
 */
public class Notification {

    private static final String TAG = "Notification";

    private final Context context;

    public Notification(Context context) {
        this.context = context;
    }

    /**
     * A short toast. It is shown through the application context, so it stays on screen when the
     * calling activity finishes at once.
     */
    public void showToast(String message) {
        toast(message, Toast.LENGTH_SHORT);
    }

    /**
     * Reports an error as a toast, without finishing or blocking anything; the message is also
     * logged. shortMessage true gives a short toast; callers pass false with their long texts,
     * which get a long toast.
     */
    public void showError(String message, boolean shortMessage) {
        Log.e(TAG, String.valueOf(message));
        toast(message, shortMessage ? Toast.LENGTH_SHORT : Toast.LENGTH_LONG);
    }

    /**
     * A dialog with title and message; OK dismisses it and nothing else happens.
     */
    public void writeNotificationMessage(String title, String message) {
        showDialog(title, message);
    }

    /**
     * A dialog saying the server could not be reached; OK dismisses it.
     */
    public void writeConnectionFailedMessage() {
        showDialog("Connection Failed",
                "A connection to the server could not be made. Please check the internet connection and try again.");
    }

    private void toast(final String message, final int duration) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Context toastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                Toast.makeText(toastContext, message, duration).show();
            }
        });
    }

    private void showDialog(final String title, final String message) {
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                Activity activity = findActivity(context);
                if (activity == null || activity.isFinishing()
                        || (Build.VERSION.SDK_INT >= 17 && activity.isDestroyed())) {
                    // No window to attach a dialog to.
                    Context toastContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
                    Toast.makeText(toastContext, title + ": " + message, Toast.LENGTH_LONG).show();
                    return;
                }
                new AlertDialog.Builder(activity)
                        .setTitle(title)
                        .setMessage(message)
                        .setCancelable(true)
                        .setPositiveButton("OK", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                dialog.dismiss();
                            }
                        })
                        .create()
                        .show();
            }
        });
    }

    private static Activity findActivity(Context context) {
        Context current = context;
        while (current != null) {
            if (current instanceof Activity)
                return (Activity) current;
            if (!(current instanceof ContextWrapper))
                return null;
            Context base = ((ContextWrapper) current).getBaseContext();
            if (base == current)
                return null;
            current = base;
        }
        return null;
    }

    private static void runOnMainThread(Runnable runnable) {
        if (Looper.myLooper() == Looper.getMainLooper())
            runnable.run();
        else
            new Handler(Looper.getMainLooper()).post(runnable);
    }
}
