/*
 * Stores and reads named parameter settings in one SQLite table, turning each row into a
 * MobileConfig object and back. The schema string is a public constant, and the two private
 * mappers convert between the model and ContentValues or a Cursor row; every public read or write
 * goes through them. Each query or write method gets a database from the shared DatabaseHelper,
 * does its work, and closes it in a finally block before returning, so no handle is kept between
 * calls. Single-row lookups that find nothing return a new, empty MobileConfig rather than null.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.MobileConfig;

import java.util.ArrayList;
import java.util.List;

public class MobileConfigRepo {
    Context context;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    private static final String TAG = MobileConfigRepo.class.getSimpleName();

    /**
     * Only the shared helper is kept; the context argument is used just to look it up.
     */
    public MobileConfigRepo(Context context){
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static final String MOBILE_CONFIG_TABLE_NAME = "mobileConfig";
    public static final String MOBILE_CONFIG_COLUMN_UNQKEY = "unqkey";
    public static final String MOBILE_CONFIG_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String MOBILE_CONFIG_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String MOBILE_CONFIG_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String MOBILE_CONFIG_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String MOBILE_CONFIG_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String MOBILE_CONFIG_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String MOBILE_CONFIG_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String MOBILE_CONFIG_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String MOBILE_CONFIG_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String MOBILE_CONFIG_COLUMN_PARAMETER_NAME = "parameterName";
    public static final String MOBILE_CONFIG_COLUMN_PARAMETER_SETTING = "parameterSetting";
    public static final String MOBILE_CONFIG_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * unqkey is an autoincrement integer primary key, and it is the column that replace() and
     * update() match on. parameterName has no unique constraint, so several rows can share a name.
     * Flags and user ids are stored as INTEGER and dates as TEXT.
     */
    public static final String CREATE_TABLE_MOBILE_CONFIG = "CREATE TABLE IF NOT EXISTS "+
            MOBILE_CONFIG_TABLE_NAME +"("+
            MOBILE_CONFIG_COLUMN_UNQKEY +" INTEGER PRIMARY KEY AUTOINCREMENT , "+
            MOBILE_CONFIG_COLUMN_SYS_TASK_CODE +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_SYS_LIFELINE +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_SYS_DELETED +" INTEGER  , "+
            MOBILE_CONFIG_COLUMN_SYS_ACTIVE +" INTEGER  , "+
            MOBILE_CONFIG_COLUMN_SYS_LOCKED +" INTEGER  , "+
            MOBILE_CONFIG_COLUMN_SYS_REG_DATE +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_SYS_REG_USER +" INTEGER  , "+
            MOBILE_CONFIG_COLUMN_SYS_EDIT_DATE +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_SYS_EDIT_USER +" INTEGER  , "+
            MOBILE_CONFIG_COLUMN_PARAMETER_NAME +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_PARAMETER_SETTING +" TEXT  , "+
            MOBILE_CONFIG_COLUMN_LKP_STATUS +" INTEGER  )";

    /**
     * Every column is written, unqkey included, so an insert or replace uses the key the model
     * carries rather than leaving SQLite to choose one whenever the model holds a key.
     */
    private ContentValues populateDBValues(MobileConfig mobileConfig) {
        ContentValues values = new ContentValues();

                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_UNQKEY, mobileConfig.getUnqkey());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_TASK_CODE, mobileConfig.getSysTaskCode());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_LIFELINE, mobileConfig.getSysLifeline());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_DELETED, mobileConfig.getSysDeleted());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_ACTIVE, mobileConfig.getSysActive());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_LOCKED, mobileConfig.getSysLocked());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_REG_DATE, mobileConfig.getSysRegDate());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_REG_USER, mobileConfig.getSysRegUser());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_EDIT_DATE, mobileConfig.getSysEditDate());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_EDIT_USER, mobileConfig.getSysEditUser());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_PARAMETER_NAME, mobileConfig.getParameterName());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_PARAMETER_SETTING, mobileConfig.getParameterSetting());
                values.put(MobileConfigRepo.MOBILE_CONFIG_COLUMN_LKP_STATUS, mobileConfig.getLkpStatus());
        return values;

    }
    /**
     * Reads whatever row the cursor is already on; the caller must have moved it there first.
     * Columns are found by name, which works because every query here uses SELECT *.
     */
    private MobileConfig populateModelValues(Cursor cursor) {
        MobileConfig mobileConfig;
        mobileConfig = new MobileConfig();

                mobileConfig.setUnqkey(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_UNQKEY)));
                mobileConfig.setSysTaskCode(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_TASK_CODE)));
                mobileConfig.setSysLifeline(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_LIFELINE)));
                mobileConfig.setSysDeleted(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_DELETED)));
                mobileConfig.setSysActive(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_ACTIVE)));
                mobileConfig.setSysLocked(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_LOCKED)));
                mobileConfig.setSysRegDate(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_REG_DATE)));
                mobileConfig.setSysRegUser(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_REG_USER)));
                mobileConfig.setSysEditDate(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_EDIT_DATE)));
                mobileConfig.setSysEditUser(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_SYS_EDIT_USER)));
                mobileConfig.setParameterName(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_PARAMETER_NAME)));
                mobileConfig.setParameterSetting(cursor.getString(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_PARAMETER_SETTING)));
                mobileConfig.setLkpStatus(cursor.getInt(cursor.getColumnIndex(MobileConfigRepo.MOBILE_CONFIG_COLUMN_LKP_STATUS)));
        return mobileConfig;
    }
    /**
     * Returns false only when the helper gives back no database. An empty list still commits an
     * empty transaction and returns true. replace() reports a failed row by returning -1 instead
     * of throwing, so the loop carries on and the method still returns true. An exception thrown
     * inside the loop skips setTransactionSuccessful and goes to the caller after the rollback and
     * close.
     */
    public boolean createMobileConfigList(List<MobileConfig> mobileConfigList) {
        SQLiteDatabase db;
        db = databaseHelper.getWritableDatabase();
        boolean returnValue = false;
        if (db == null) {
            return false;
        } else {
            try {
                // single transaction for the whole batch
                db.beginTransaction();
                for (int j = 0; j < mobileConfigList.size(); j++) {
                    // make value
                    // replace() first deletes any row that has the same unqkey, then inserts, so
                    // an existing key is overwritten in full rather than merged.
                    ContentValues values = populateDBValues(mobileConfigList.get(j));
                    // replacing records in db from new values
                    db.replace(zenveza.cloudagridata.dbHandler.MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME, null, values);
                }
                // endTransaction commits only if this call came first; without it, every replaced
                // row would be rolled back.
                db.setTransactionSuccessful();
                returnValue = true;
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                // Runs after endTransaction, so the transaction is finished before the database is
                // closed.
                db.close();
            }
            return returnValue;
        }
    }
    /**
     * Returns the new row id, cast from long to int, or -1. For example, a model whose unqkey is
     * already in the table makes insertOrThrow fail on the primary key, and the result is -1.
     */
    public int insert(MobileConfig mobileConfig) {
        int mobileConfigId = -1;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(mobileConfig);
            mobileConfigId = (int) db.insertOrThrow(MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME, null, values);
        } catch (Exception e) {
            // A failed insert is only logged here, so the method returns -1.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }

        }
        return mobileConfigId;
    }
    /**
     * Matches the row by the model's unqkey and rewrites every column, unqkey included, with the
     * model's values. Returns the number of rows changed: 1 when the key exists, and 0 when it
     * does not or when no database was returned. Nothing is caught here, so a write error reaches
     * the caller after the database is closed.
     */
    public int update(MobileConfig mobileConfig) {
        int mobileConfigId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(mobileConfig);
            if (db != null) {
                mobileConfigId = db.update(MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME, values, MobileConfigRepo.MOBILE_CONFIG_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(mobileConfig.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return mobileConfigId;
    }
    /**
     * For example, asking for unqkey 7 when no such row exists returns the default object made
     * above. Callers can tell a miss only by looking at that object's fields.
     */
    public MobileConfig getMobileConfig(int unqkey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        MobileConfig mobileConfig = new MobileConfig();
        try {

            // The key is passed as a bound argument converted to text, not concatenated into the
            // SQL.
            cursor = db.rawQuery("SELECT * FROM " + MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME + " WHERE " + MobileConfigRepo.MOBILE_CONFIG_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});
            if (cursor != null &&
                    cursor.moveToFirst()) {
                mobileConfig = populateModelValues(cursor);
            }

        } finally {
            // The cursor is closed before the database it reads from.
            if (cursor != null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        return mobileConfig;

    }

    /**
     * When several rows share this name, only the first one the cursor returns is mapped. Without
     * an ORDER BY, which row comes first is up to SQLite.
     */
    public MobileConfig getMobileConfigByParameterName(String parameterName) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        MobileConfig mobileConfig = new MobileConfig();
        try {

            // The name is bound as a query argument, so quotes in it cannot change the SQL.
            cursor = db.rawQuery("SELECT * FROM " + MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME + " WHERE " + MobileConfigRepo.MOBILE_CONFIG_COLUMN_PARAMETER_NAME + "=?", new String[]{parameterName});
            if (cursor != null &&
                    cursor.moveToFirst()) {
                mobileConfig = populateModelValues(cursor);
            }

        } finally {
            if (cursor != null)
                cursor.close();
            if(db!=null)
                db.close();
        }

        return mobileConfig;

    }

    /**
     * Has no WHERE clause, so rows are returned whatever their deleted, active or status columns
     * hold. An empty table gives an empty list, not null.
     */
    public List<MobileConfig> getMobileConfigsByAll() {
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        List<MobileConfig> mobileConfigsList = new ArrayList<>();
        MobileConfig mobileConfig;
        try {
            cursor = db.rawQuery("SELECT * FROM " + MobileConfigRepo.MOBILE_CONFIG_TABLE_NAME ,
                    null);
            if (cursor != null &&
                    cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already put the cursor on the first
                // row; a plain while loop on moveToNext would skip that row.
                do {
                    mobileConfig = populateModelValues(cursor);
                    mobileConfigsList.add(mobileConfig);
                } while (cursor.moveToNext());
            }

        } finally {
            if (cursor != null)
                cursor.close();
            if(db!=null)
                db.close();
        }
        return mobileConfigsList;
    }

}
