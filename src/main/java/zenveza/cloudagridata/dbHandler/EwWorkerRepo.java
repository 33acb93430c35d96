/*
 * Maps EwWorker objects to rows of the ewWorker SQLite table and back, using a helper obtained
 * from DatabaseHelper.getInstance. populateDBValues turns a model into ContentValues for insert,
 * update and the bulk replace. populateModelValues rebuilds a model from the current cursor row
 * for both read methods. Both converters rely on the column-name constants, which must stay in
 * step with CREATE_TABLE_EW_WORKER. Each public method opens a database from the helper, does one
 * operation and closes that database in a finally block. insert stamps fixed system fields before
 * writing, while update and createEwWorkerList store the sys fields exactly as the caller set
 * them.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.EwWorker;

import java.util.ArrayList;
import java.util.List;

public class EwWorkerRepo {

    Context context ;

    private SQLiteDatabase mDb;

    /**
     * Source of the database for every public method. It is set once in the constructor and is the
     * only state the methods share.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Create new instance of the class by passing the context of the calling activity
     * into it.
     *
     * @param context
     */
    public EwWorkerRepo(Context context) {
        // The database is not opened here; each public method asks the helper for one when it
        // runs.
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static final String EW_WORKER_TABLE_NAME = "ewWorker";

    /**
     * Primary key column. update and getEwWorker select rows by it, and the replace in
     * createEwWorkerList resolves conflicts on it.
     */
    public static final String EW_WORKER_COLUMN_UNQKEY = "unqkey";

    public static final String EW_WORKER_COLUMN_SYS_TASK_CODE = "sysTaskCode";

    public static final String EW_WORKER_COLUMN_SYS_LIFELINE = "sysLifeline";

    public static final String EW_WORKER_COLUMN_SYS_DELETED = "sysDeleted";

    public static final String EW_WORKER_COLUMN_SYS_ACTIVE = "sysActive";

    public static final String EW_WORKER_COLUMN_SYS_LOCKED = "sysLocked";

    public static final String EW_WORKER_COLUMN_SYS_REG_DATE = "sysRegDate";

    public static final String EW_WORKER_COLUMN_SYS_REG_USER = "sysRegUser";

    public static final String EW_WORKER_COLUMN_SYS_EDIT_DATE = "sysEditDate";

    public static final String EW_WORKER_COLUMN_SYS_EDIT_USER = "sysEditUser";

    public static final String EW_WORKER_COLUMN_FIRST_NAME = "firstName";

    public static final String EW_WORKER_COLUMN_IMG_WORKER_PHOTO = "imgWorkerPhoto";

    public static final String EW_WORKER_COLUMN_SURNAME = "surname";

    public static final String EW_WORKER_COLUMN_LKP_GENDER = "lkpGender";

    public static final String EW_WORKER_COLUMN_DOB = "dob";

    public static final String EW_WORKER_COLUMN_ADDRESS1 = "address1";

    public static final String EW_WORKER_COLUMN_ADDRESS2 = "address2";

    public static final String EW_WORKER_COLUMN_ADDRESS3 = "address3";

    public static final String EW_WORKER_COLUMN_ADDRESS4 = "address4";

    public static final String EW_WORKER_COLUMN_CONTACT_NUMBER1 = "contactNumber1";

    public static final String EW_WORKER_COLUMN_CONTACT_NUMBER2 = "contactNumber2";

    public static final String EW_WORKER_COLUMN_FK_STATE = "fkState";

    public static final String EW_WORKER_COLUMN_FK_LGA = "fkLga";

    public static final String EW_WORKER_COLUMN_FK_WARD = "fkWard";

    public static final String EW_WORKER_COLUMN_FK_VILLAGE = "fkVillage";

    public static final String EW_WORKER_COLUMN_LONGITUDE = "longitude";

    public static final String EW_WORKER_COLUMN_LATITUDE = "latitude";

    public static final String EW_WORKER_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * DDL for the table. IF NOT EXISTS makes re-running it a no-op once the table exists. Flags,
     * lookup codes and location keys are INTEGER, while dates, coordinates and phone numbers are
     * TEXT, so the converters below must use getInt or getString to match.
     */
    public static final String CREATE_TABLE_EW_WORKER = "CREATE TABLE IF NOT EXISTS " + EW_WORKER_TABLE_NAME+ "(" + EW_WORKER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "
            + EW_WORKER_COLUMN_SYS_TASK_CODE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_SYS_LIFELINE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_SYS_DELETED + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_SYS_ACTIVE + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_SYS_LOCKED + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_SYS_REG_DATE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_SYS_REG_USER + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_SYS_EDIT_DATE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_SYS_EDIT_USER + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_FIRST_NAME + " TEXT "  + " , "
            + EW_WORKER_COLUMN_IMG_WORKER_PHOTO + " TEXT "  + " , "
            + EW_WORKER_COLUMN_SURNAME + " TEXT "  + " , "
            + EW_WORKER_COLUMN_LKP_GENDER + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_DOB + " TEXT "  + " , "
            + EW_WORKER_COLUMN_ADDRESS1 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_ADDRESS2 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_ADDRESS3 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_ADDRESS4 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_CONTACT_NUMBER1 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_CONTACT_NUMBER2 + " TEXT "  + " , "
            + EW_WORKER_COLUMN_FK_STATE + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_FK_LGA + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_FK_WARD + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_FK_VILLAGE + " INTEGER "  + " , "
            + EW_WORKER_COLUMN_LONGITUDE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_LATITUDE + " TEXT "  + " , "
            + EW_WORKER_COLUMN_LKP_STATUS + " INTEGER "  +  " )";


    /**
     * Builds one ContentValues entry per table column, keyed by the same constants as the DDL. A
     * column added to the table but not here would be left NULL on insert and untouched on update.
     */
    private ContentValues populateDBValues(EwWorker ewWorker) {
        ContentValues cv = new ContentValues();

        // The model's own key is written too, so a row stored through replace or update keeps the
        // key the caller supplied rather than a new one.
        cv.put(EW_WORKER_COLUMN_UNQKEY, ewWorker.getUnqkey());
        cv.put(EW_WORKER_COLUMN_SYS_TASK_CODE, ewWorker.getSysTaskCode());
        cv.put(EW_WORKER_COLUMN_SYS_LIFELINE, ewWorker.getSysLifeline());
        cv.put(EW_WORKER_COLUMN_SYS_DELETED, ewWorker.getSysDeleted());
        cv.put(EW_WORKER_COLUMN_SYS_ACTIVE, ewWorker.getSysActive());
        cv.put(EW_WORKER_COLUMN_SYS_LOCKED, ewWorker.getSysLocked());
        cv.put(EW_WORKER_COLUMN_SYS_REG_DATE, ewWorker.getSysRegDate());
        cv.put(EW_WORKER_COLUMN_SYS_REG_USER, ewWorker.getSysRegUser());
        cv.put(EW_WORKER_COLUMN_SYS_EDIT_DATE, ewWorker.getSysEditDate());
        cv.put(EW_WORKER_COLUMN_SYS_EDIT_USER, ewWorker.getSysEditUser());
        cv.put(EW_WORKER_COLUMN_FIRST_NAME, ewWorker.getFirstName());
        cv.put(EW_WORKER_COLUMN_IMG_WORKER_PHOTO, ewWorker.getImgWorkerPhoto());
        cv.put(EW_WORKER_COLUMN_SURNAME, ewWorker.getSurname());
        cv.put(EW_WORKER_COLUMN_LKP_GENDER, ewWorker.getLkpGender());
        cv.put(EW_WORKER_COLUMN_DOB, ewWorker.getDob());
        cv.put(EW_WORKER_COLUMN_ADDRESS1, ewWorker.getAddress1());
        cv.put(EW_WORKER_COLUMN_ADDRESS2, ewWorker.getAddress2());
        cv.put(EW_WORKER_COLUMN_ADDRESS3, ewWorker.getAddress3());
        cv.put(EW_WORKER_COLUMN_ADDRESS4, ewWorker.getAddress4());
        cv.put(EW_WORKER_COLUMN_CONTACT_NUMBER1, ewWorker.getContactNumber1());
        cv.put(EW_WORKER_COLUMN_CONTACT_NUMBER2, ewWorker.getContactNumber2());
        cv.put(EW_WORKER_COLUMN_FK_STATE, ewWorker.getFkState());
        cv.put(EW_WORKER_COLUMN_FK_LGA, ewWorker.getFkLga());
        cv.put(EW_WORKER_COLUMN_FK_WARD, ewWorker.getFkWard());
        cv.put(EW_WORKER_COLUMN_FK_VILLAGE, ewWorker.getFkVillage());
        cv.put(EW_WORKER_COLUMN_LONGITUDE, ewWorker.getLongitude());
        cv.put(EW_WORKER_COLUMN_LATITUDE, ewWorker.getLatitude());
        cv.put(EW_WORKER_COLUMN_LKP_STATUS, ewWorker.getLkpStatus());

        return cv;
    }

    /**
     * Reads the row at the cursor's current position without moving it, so the caller must first
     * position it with moveToFirst or moveToNext. Columns are found by name, so the order of
     * columns from SELECT * does not matter.
     */
    private EwWorker populateModelValues(Cursor cur) {

        EwWorker ewWorker = new EwWorker();

        // Integer columns use getInt and text columns use getString, matching the types declared
        // in CREATE_TABLE_EW_WORKER.
        ewWorker.setUnqkey(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_UNQKEY)));
        ewWorker.setSysTaskCode(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_TASK_CODE)));
        ewWorker.setSysLifeline(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_LIFELINE)));
        ewWorker.setSysDeleted(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_DELETED)));
        ewWorker.setSysActive(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_ACTIVE)));
        ewWorker.setSysLocked(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_LOCKED)));
        ewWorker.setSysRegDate(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_REG_DATE)));
        ewWorker.setSysRegUser(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_REG_USER)));
        ewWorker.setSysEditDate(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_EDIT_DATE)));
        ewWorker.setSysEditUser(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_SYS_EDIT_USER)));
        ewWorker.setFirstName(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_FIRST_NAME)));
        ewWorker.setImgWorkerPhoto(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_IMG_WORKER_PHOTO)));
        ewWorker.setSurname(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_SURNAME)));
        ewWorker.setLkpGender(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_LKP_GENDER)));
        ewWorker.setDob(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_DOB)));
        ewWorker.setAddress1(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_ADDRESS1)));
        ewWorker.setAddress2(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_ADDRESS2)));
        ewWorker.setAddress3(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_ADDRESS3)));
        ewWorker.setAddress4(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_ADDRESS4)));
        ewWorker.setContactNumber1(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_CONTACT_NUMBER1)));
        ewWorker.setContactNumber2(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_CONTACT_NUMBER2)));
        ewWorker.setFkState(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_FK_STATE)));
        ewWorker.setFkLga(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_FK_LGA)));
        ewWorker.setFkWard(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_FK_WARD)));
        ewWorker.setFkVillage(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_FK_VILLAGE)));
        ewWorker.setLongitude(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_LONGITUDE)));
        ewWorker.setLatitude(cur.getString(cur.getColumnIndex(EW_WORKER_COLUMN_LATITUDE)));
        ewWorker.setLkpStatus(cur.getInt(cur.getColumnIndex(EW_WORKER_COLUMN_LKP_STATUS)));

        return ewWorker;
    }

    /**
     * Inserts or replaces all given workers in a single transaction.
     */
    public boolean createEwWorkerList(List<EwWorker> ewWorkerList) {
        // Runs every row write inside one transaction, so either the whole list is committed or
        // none of it is.
        SQLiteDatabase mDb = databaseHelper.getWritableDatabase();

        boolean value = true;
        // When no database is returned, the else branch below returns false.
        if (mDb != null) {
            try {
                // beginTransaction defers the commit until endTransaction, which commits only if
                // setTransactionSuccessful was reached.
                mDb.beginTransaction();
                // For an empty list the loop does nothing, and the method commits an empty
                // transaction and returns true.
                for (int i = 0; i < ewWorkerList.size(); i++) {
                    ContentValues cv = populateDBValues(ewWorkerList.get(i));
                    // replace deletes any row with the same unqkey and inserts the new values, so
                    // a list holding keys 5 and 9 leaves exactly one row for each key. Re-sending
                    // the same list updates those rows instead of duplicating them.
                    mDb.replace(EW_WORKER_TABLE_NAME, null, cv);
                }
                // This is reached only if no write threw. If a write did throw, endTransaction in
                // finally rolls everything back and the exception propagates.
                mDb.setTransactionSuccessful();
            }  finally {
            if (mDb != null) {
                mDb.endTransaction();
            }
            mDb.close();
        }
            // The result is true whenever a database was obtained; the per-row result of replace
            // is not checked.
            return value;
        } else {
            if (mDb != null) {
                mDb.endTransaction();
            }
            mDb.close();
            return false;
        }
    }

    /**
     * Inserts one worker and returns the new row id, or 0 when the insert fails. The model passed
     * in is modified: its system fields are overwritten before writing.
     */
    public int insert(EwWorker ewWorker) {

        SQLiteDatabase mDb = databaseHelper.getWritableDatabase();

        int retRow = 0;
        // These fixed values for task code, lifeline, flags, registration and edit date, and user
        // numbers replace whatever the caller set. The caller's EwWorker object keeps them after
        // the call returns.
        ewWorker.setSysTaskCode("0000");
        ewWorker.setSysLifeline("");
        ewWorker.setSysDeleted(0);
        ewWorker.setSysActive(1);
        ewWorker.setSysLocked(0);
        ewWorker.setSysRegDate("15/12/2016");
        ewWorker.setSysRegUser(34);
        ewWorker.setSysEditDate("15/12/2016");
        ewWorker.setSysEditUser(35);

        try {
            ContentValues cv = populateDBValues(ewWorker);
            // insertOrThrow returns the long row id, narrowed here to int. Any failure, such as a
            // primary-key clash with the model's unqkey, is caught below, so the caller sees only
            // the 0 default.
            retRow = (int)mDb.insertOrThrow(EW_WORKER_TABLE_NAME, null, cv);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (mDb != null) {
                mDb.close();
            }
        }

        return retRow;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's key. It returns the
     * number of rows changed: 1 on a match, 0 when no row has that key.
     */
    public int update(EwWorker ewWorker) {

        SQLiteDatabase mDb = databaseHelper.getWritableDatabase();

        int retRow = 0;
        try {
            ContentValues cv = populateDBValues(ewWorker);
            if (mDb != null) {
                // The key is passed as a bound string argument. Exceptions from update are not
                // caught here; they propagate after finally closes the database.
                retRow =
                        mDb.update(EW_WORKER_TABLE_NAME, cv, EW_WORKER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(ewWorker.getUnqkey())});
            }
        } finally {
            if (mDb != null) {
                mDb.close();
            }
        }

        return retRow;
    }

    /**
     * Never returns null. When no row has the given key, the caller receives a fresh EwWorker with
     * default field values, so callers cannot use null to detect a missing worker.
     */
    public EwWorker getEwWorker(int unqkey) {
        SQLiteDatabase mDb = databaseHelper.getWritableDatabase();
        Cursor cur = null;

        EwWorker ewWorker =  new EwWorker();
        try {
            String qr = "SELECT * FROM " + EW_WORKER_TABLE_NAME
                    + " WHERE " + EW_WORKER_COLUMN_UNQKEY
                    + "=?";
            cur = mDb.rawQuery(qr, new String[]{String.valueOf(unqkey)});
            // moveToFirst returns false for an empty result, which leaves the default model in
            // place. At most one row is expected because unqkey is the primary key.
            if (cur != null && cur.moveToFirst()) {
                ewWorker = populateModelValues(cur);
            }
        } finally {
            // The cursor is closed before the database, because it reads through that database.
            if (cur != null) {
                cur.close();
            }
            if (mDb != null) {
                mDb.close();
            }
        }
        return ewWorker;
    }

    /**
     * Returns every row in the order SQLite yields them; an empty table gives an empty list, not
     * null.
     */
    public List<EwWorker> getEwWorkersByAll() {
        List<EwWorker> eList = new ArrayList<>();
        Cursor cur = null;
        SQLiteDatabase mDb = databaseHelper.getReadableDatabase();
        try {
            String qr = "SELECT * FROM " + EW_WORKER_TABLE_NAME;
            cur = mDb.rawQuery(qr, null);
            // The do-while reads the first row already selected by moveToFirst, then advances
            // until moveToNext returns false. A plain while(moveToNext) here would skip the first
            // row.
            if (cur != null && cur.moveToFirst()) {
                do {
                    EwWorker ewWorker = populateModelValues(cur);
                    eList.add(ewWorker);
                } while (cur.moveToNext());
            }
        } finally {
            if (cur != null) {
                cur.close();
            }
            if (mDb != null) {
                mDb.close();
            }
        }
        return eList;
    }
}
