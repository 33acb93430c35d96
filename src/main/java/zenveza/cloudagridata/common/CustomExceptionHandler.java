/*
 * Turns exceptions into CustomException records, saves them through ExceptionRepo, and can also
 * append them to a text log on external storage. As a thread's uncaught exception handler it
 * records the crash, opens ExceptionOccurredActivity with the record and then kills the process,
 * while logException handles caught exceptions without ending the app. Both paths must call
 * populateException first, because it sets the shared timestamp and customException fields that
 * the message text and the save step read. The FlgWriteErrorLog mobile config setting, read once
 * in the constructor, decides whether crashes go to the file.
 */
package zenveza.cloudagridata.common;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Environment;
import android.util.Log;
import android.view.Gravity;
import android.widget.Toast;

import zenveza.cloudagridata.dbHandler.ExceptionRepo;
import zenveza.cloudagridata.dbHandler.MobileConfigRepo;
import zenveza.cloudagridata.models.CustomException;
import zenveza.cloudagridata.models.MobileConfig;

import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.io.Writer;
import java.text.SimpleDateFormat;
import java.util.Date;

public class CustomExceptionHandler implements Thread.UncaughtExceptionHandler {

    private final Activity myContext;
    GeneralUtilities generalUtilities;
    ExceptionRepo exceptionRepo;
    MobileConfigRepo mobileConfigRepo;
    CustomException customException;
    String timestamp;
    /**
     * Set only in the constructor from the FlgWriteErrorLog setting, and false when no config row
     * exists.
     */
    boolean isWriteErrorLog;

    String TAG = "CustomExceptionHandler";

    public CustomExceptionHandler(Activity context) {

        Log.i(TAG, "CustomExceptionHandler");

        myContext = context;

        generalUtilities = new GeneralUtilities(myContext.getApplicationContext());
        exceptionRepo = new ExceptionRepo(context.getApplicationContext());
        mobileConfigRepo = new MobileConfigRepo(context.getApplicationContext());

        MobileConfig mobileConfig = mobileConfigRepo.getMobileConfigByParameterName("FlgWriteErrorLog");
        // A null or zero unqkey counts as no stored setting, so file logging stays off.
        if(mobileConfig.getUnqkey() != null && mobileConfig.getUnqkey() != 0) {
            // Boolean.valueOf gives true only for the text "true" in any letter case, so any other
            // setting, including null, turns file logging off.
            isWriteErrorLog = Boolean.valueOf(mobileConfig.getParameterSetting());

            if(isWriteErrorLog) {
                //CHECK PERMISSION WRITE EXTERNAL STORAGE
                generalUtilities.checkApplicationPermission(myContext, "android.permission.WRITE_EXTERNAL_STORAGE", "WriteExternalStorage");
            }
        } else
            isWriteErrorLog = false;
    }

    public void uncaughtException(Thread t, Throwable e) {
        try {
            populateException(e);

            String exceptionMessage = (timestamp + "\n" + customException.get_MESSAGE() + "\n" + customException.get_STACK_TRACE() + "\n" + customException.get_INNER_STACK_TRACE());

            // The file is written before the database save, so the text log keeps the entry even
            // if the save throws and the catch ends the process.
            if(isWriteErrorLog)
                WriteExceptionLog(exceptionMessage);


            int unqkey = exceptionRepo.createException(customException);
            // The new row key goes onto the record before the record is handed to the activity, so
            // the screen gets the saved id.
            customException.setUnqkey(unqkey);

            //Log exception to Text File,
            // then Save all exception to SQLite.
            Intent intent = new Intent (myContext, ExceptionOccurredActivity.class);
            // The record travels as a Serializable extra, and ExceptionOccurredActivity reads it
            // back under the same key.
            intent.putExtra("CustomException", customException);
            myContext.startActivity(intent);
            // The process ends in both the success path and the catch path, so the handler never
            // returns to the crashed thread.
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        } catch(Exception ex) {
            ex.printStackTrace();
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(10);
        }
    }

    //Call inside catch(Exception e) blocks
    public boolean logException(Throwable e) {
        // Returns true only when the repository gives a positive key. If the save throws, the
        // message is written to the log file and false is returned, and this fallback does not
        // check the FlgWriteErrorLog setting.
        boolean result = false;

        populateException(e);

        try {

            int unqkey = exceptionRepo.createException(customException);
            customException.setUnqkey(unqkey);

            if (unqkey > 0)
                result = true;
        }
        catch(Exception ex) {
            String exceptionMessage = (timestamp + "\n" + customException.get_MESSAGE() + "\n" + customException.get_STACK_TRACE() + "\n" + customException.get_INNER_STACK_TRACE());
            WriteExceptionLog(exceptionMessage);
        }

        return result;
    }

    private void populateException(Throwable e) {

        String stack_trace, inner_stack_trace;

        // Day-first timestamp with a 24-hour clock, kept in the timestamp field for both the
        // message text and the record.
        SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
        timestamp = dateFormat.format(new Date());

        Writer stack_trace_result = new StringWriter();
        PrintWriter printWriter = new PrintWriter(stack_trace_result);
        e.printStackTrace(printWriter);
        stack_trace = stack_trace_result.toString();

        // The inner trace is printed from the same throwable, so it matches the outer trace,
        // because printStackTrace already includes any "Caused by" sections.
        Writer inner_stack_trace_result = new StringWriter();
        PrintWriter innerPrintWriter = new PrintWriter(inner_stack_trace_result);
        e.printStackTrace(innerPrintWriter);
        inner_stack_trace = inner_stack_trace_result.toString();

        innerPrintWriter.close();

        // Unqkey starts at 0 and is replaced by the repository key once the record is saved.
        customException = new CustomException(
                0,
                timestamp,
                getApplicationName(myContext),
                getApplicationVersion(myContext),
                e.getMessage(),
                stack_trace,
                getMacAddress(),
                getInnerMessage(e),
                inner_stack_trace,
                android.os.Build.BRAND,
                android.os.Build.MODEL,
                android.os.Build.VERSION.SDK_INT,
                android.os.Build.VERSION.RELEASE
        );
    }

    private static String getApplicationName(Context context) {
        int stringId = context.getApplicationInfo().labelRes;
        return context.getString(stringId);
    }

    private static String getApplicationVersion(Context context)  {
        // Stays null if the package manager cannot find this package.
        String version = null;
        try {
            PackageInfo pinfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            version = String.valueOf(pinfo.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return version;
    }

    private static String getInnerMessage(Throwable e) {
        // Falls back to "None" when there is no cause or the cause has no message.
        return ((e.getCause() != null && e.getCause().getMessage() != null) ? e.getCause().getMessage() : "None");
    }

    private String getMacAddress() {

        return null;
    }

    private void WriteExceptionLog(String exceptionMessage) {
        // Without the permission, a centred long toast is shown and nothing is written.
        if(generalUtilities.checkApplicationPermission(myContext, "android.permission.WRITE_EXTERNAL_STORAGE", "WriteExternalStorage")) {
            try
            {
                File root = new File(Environment.getExternalStorageDirectory(), "Logs");
                if (!root.exists()) {
                    root.mkdirs();
                }
                File logFile = new File(root, "CloudAgriLog.txt");
                // Append mode keeps earlier entries in Logs/CloudAgriLog.txt under external
                // storage, and the finally block closes the writer even if the append fails.
                FileWriter writer = new FileWriter(logFile, true);
                try {
                    writer.append(exceptionMessage);
                    writer.flush();
                } finally {
                    writer.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            Toast toast = Toast.makeText(myContext, "External Storage not accessible.", Toast.LENGTH_LONG);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.show();
        }
    }
}
