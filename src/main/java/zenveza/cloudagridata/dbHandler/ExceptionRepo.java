/*
 * Stores captured application errors in the SQLite table named "exception" and reads them back,
 * using a helper from DatabaseHelper.getInstance. createException appends one record and lets
 * SQLite assign its id. getExceptionCount and getAllExceptions read the table. deleteAllExceptions
 * removes exactly the records in a list it is given. Because deletion matches on the unqkey that
 * populateModelValues fills from exceptionId, the list passed to deleteAllExceptions should come
 * from getAllExceptions. Each method opens its own database and closes it in finally.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.CustomException;

import java.util.ArrayList;
import java.util.List;

public class ExceptionRepo
{
    Context context;
    // Database Columns names
    private static final String KEY_EXCEPTION_ID 		    = "exceptionId";
    private static final String KEY_EXCEPTION_DATE 		    = "exceptionDate";
    private static final String KEY_APP_NAME		        = "appName";
    private static final String KEY_APP_VERSION 		    = "appVersion";
    private static final String KEY_MESSAGE                 = "message";
    private static final String KEY_STACK_TRACE             = "stacktrace";
    private static final String KEY_DEVICE_MAC 		        = "deviceMac";
    private static final String KEY_INNER_MESSAGE           = "innerMessage";
    private static final String KEY_INNER_STACK_TRACE       = "innerStacktrace";
    private static final String KEY_DEVICE_BRAND 		    = "deviceBrand";
    private static final String KEY_DEVICE_MODEL		    = "deviceModel";
    private static final String KEY_DEVICE_SDK 		        = "deviceSdk";
    private static final String KEY_DEVICE_RELEASE          = "deviceRelease";



    // Table name
    private static final String TABLE_EXCEPTION = "exception";


    // Creating Table exception
    public static final String CREATE_TABLE_EXCEPTION = "CREATE TABLE IF NOT EXISTS " + TABLE_EXCEPTION + "("
            + KEY_EXCEPTION_ID + " INTEGER PRIMARY KEY AUTOINCREMENT" + ", "
            + KEY_EXCEPTION_DATE + " TEXT" + ", "
            + KEY_APP_NAME + " TEXT" + ", "
            + KEY_APP_VERSION + " TEXT" + ", "
            + KEY_MESSAGE + " TEXT" + ", "
            + KEY_STACK_TRACE + " TEXT" + ", "
            + KEY_DEVICE_MAC + " TEXT" + ", "
            + KEY_INNER_MESSAGE + " TEXT" + ", "
            + KEY_INNER_STACK_TRACE + " TEXT" + ", "
            + KEY_DEVICE_BRAND + " TEXT" + ", "
            + KEY_DEVICE_MODEL + " TEXT" + ", "
            + KEY_DEVICE_SDK + " INTEGER" + ", "
            + KEY_DEVICE_RELEASE + " TEXT"
            + ")";


    /**
     * Source of the database for every method, set once in the constructor.
     */
    private DatabaseHelper databaseHelper;

    public ExceptionRepo(Context context)
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The id column is deliberately left out, so each insert gets a new AUTOINCREMENT id and two
     * identical exceptions are stored as separate rows.
     */
    private ContentValues populateDBValues(CustomException customException)
    {
        ContentValues cv = new ContentValues();
        cv.put(KEY_EXCEPTION_DATE, customException.get_EXCEPTION_DATE());
        cv.put(KEY_APP_NAME, customException.get_APP_NAME());
        cv.put(KEY_APP_VERSION, customException.get_APP_VERSION());
        cv.put(KEY_MESSAGE, customException.get_MESSAGE());
        cv.put(KEY_STACK_TRACE, customException.get_STACK_TRACE());
        cv.put(KEY_DEVICE_MAC, customException.get_DEVICE_MAC());
        cv.put(KEY_INNER_MESSAGE, customException.get_INNER_MESSAGE());
        cv.put(KEY_INNER_STACK_TRACE, customException.get_INNER_STACK_TRACE());
        cv.put(KEY_DEVICE_BRAND, customException.get_DEVICE_BRAND());
        cv.put(KEY_DEVICE_MODEL, customException.get_DEVICE_MODEL());
        cv.put(KEY_DEVICE_SDK, customException.get_DEVICE_SDK());
        cv.put(KEY_DEVICE_RELEASE, customException.get_DEVICE_RELEASE());

        return cv;
    }

    private CustomException populateModelValues(Cursor cur)
    {
        CustomException exception = new CustomException();

        // The id read here is the only link back to the stored row, and deleteAllExceptions relies
        // on it.
        exception.setUnqkey(cur.getInt(cur.getColumnIndex(KEY_EXCEPTION_ID)));
        exception.set_EXCEPTION_DATE(cur.getString(cur.getColumnIndex(KEY_EXCEPTION_DATE)));
        exception.set_APP_NAME(cur.getString(cur.getColumnIndex(KEY_APP_NAME)));
        exception.set_APP_VERSION(cur.getString(cur.getColumnIndex(KEY_APP_VERSION)));
        exception.set_MESSAGE(cur.getString(cur.getColumnIndex(KEY_MESSAGE)));
        exception.set_STACK_TRACE(cur.getString(cur.getColumnIndex(KEY_STACK_TRACE)));
        exception.set_DEVICE_MAC(cur.getString(cur.getColumnIndex(KEY_DEVICE_MAC)));
        exception.set_INNER_MESSAGE(cur.getString(cur.getColumnIndex(KEY_INNER_MESSAGE)));
        exception.set_INNER_STACK_TRACE(cur.getString(cur.getColumnIndex(KEY_INNER_STACK_TRACE)));
        exception.set_DEVICE_BRAND(cur.getString(cur.getColumnIndex(KEY_DEVICE_BRAND)));
        exception.set_DEVICE_MODEL(cur.getString(cur.getColumnIndex(KEY_DEVICE_MODEL)));
        exception.set_DEVICE_SDK(cur.getInt(cur.getColumnIndex(KEY_DEVICE_SDK)));
        exception.set_DEVICE_RELEASE(cur.getString(cur.getColumnIndex(KEY_DEVICE_RELEASE)));

        return exception;
    }

    /**
     * Returns the new row id as an int, or 0 only when no database was obtained. insertOrThrow
     * errors are not caught; they reach the caller after finally runs.
     */
    public int createException(CustomException customException)
    {
        int value = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try
        {
            ContentValues cv = populateDBValues(customException);
            if(db != null)
            {
                value = (int)db.insertOrThrow(TABLE_EXCEPTION, null, cv);
            }
            db.close();
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
        return value;
    }

    public int getExceptionCount()
    {
        int count = 0;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try
        {
            // COUNT(*) always yields exactly one row, with the count in column 0; an empty table
            // gives 0.
            String qr = "SELECT COUNT(*) FROM " + TABLE_EXCEPTION;
            c = db.rawQuery(qr, null);
            if (c != null && c.moveToFirst())
            {
                count = c.getInt(0);
            }

        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }

        return count;
    }

    /**
     * Loads every stored exception, including its id, in SQLite's row order. The result is an
     * empty list when the table is empty.
     */
    public List<CustomException> getAllExceptions()
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        List<CustomException> customExceptionsList = new ArrayList<CustomException>();
        Cursor c = null;
        try
        {
            // Select All Query
            String qr = "SELECT * FROM " + TABLE_EXCEPTION;
            c = db.rawQuery(qr,null);
            if (c != null && c.moveToFirst())
            {

                // The do-while processes the row moveToFirst already selected before advancing, so
                // the first exception is not skipped.
                do {
                    CustomException customException = populateModelValues(c);
                    customExceptionsList.add(customException);
                }while (c.moveToNext());
            }
        }
        finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // return exception list
        return customExceptionsList;
    }

    /**
     * Issues one DELETE per list element, matched by id, and runs them without a transaction. Rows
     * added after the list was read survive. For example, if the list holds ids 1 to 3 and id 4
     * was logged meanwhile, only 1 to 3 are removed.
     */
    public void deleteAllExceptions(List<CustomException> customExceptionsList)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try
        {
            for(int i = 0; i < customExceptionsList.size(); i ++)
            {
                if(db != null)
                {
                    // An element whose id is not in the table, such as one never read from the
                    // database, deletes nothing and raises no error.
                    db.delete(TABLE_EXCEPTION, KEY_EXCEPTION_ID + "=?", new String[]{String.valueOf(customExceptionsList.get(i).getUnqkey())});
                }
            }
        }
        finally {
            if (db != null) {
                db.close();
            }
        }
    }
}
