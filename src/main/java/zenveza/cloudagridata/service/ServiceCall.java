/*
 * Starts a password-update upload after a short delay and turns its outcome into user
 * notifications. PostPasswordUpdate does the network work, and the anonymous StringServiceResult
 * here interprets the result string and the connectionStatus it reports back.
 */
package zenveza.cloudagridata.service;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.serviceResult.StringServiceResult;

public class ServiceCall {
    private static final long DELAY = 1500;
    boolean exception = false;

    /**
     * The no-argument Handler binds to the calling thread's Looper, so this must run on a thread
     * that has one, normally the UI thread. The connectivity check and the task start happen
     * DELAY, that is 1500 ms, later.
     */
    public void PostPasswordUpdate(final Context context, String cryptUsername, String cryptPassword){
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if(GeneralUtilities.checkInternetConnection(context)) {
                    new PostPasswordUpdate(context, new StringServiceResult() {
                        @Override
                        public void setStringResult(String result, boolean connectionStatus) {
                            // Tests this ServiceCall's own exception field, not the task's. A
                            // false connectionStatus covers an unreachable server, a non-200 reply
                            // and a failed read. When it is true, an empty reply shows the default
                            // success text and any other text is shown exactly as the server sent
                            // it.
                            if (!ServiceCall.this.exception) {
                                if (!connectionStatus) {
                                    new Notification(context).writeConnectionFailedMessage();
                                } else {
                                    if (result != null && connectionStatus) {
                                        if (TextUtils.isEmpty(result))
                                            new Notification(context).writeNotificationMessage("Password Update", "Password updated successfully");
                                        else
                                            new Notification(context).writeNotificationMessage("Password Update", result);
                                    }

                                    if (result == null && connectionStatus) {
                                        new Notification(context).showError("An error occurred in the password update process", true);
                                    }
                                }
                            }
                        }
                    }, "UploadPasswordChange", cryptUsername, cryptPassword, "Uploading account info...").execute();
                }else
                    new Notification(context).writeNotificationMessage("No Network", "Please connect to the internet and try again");
            }
        }, DELAY);
    }
}
