/*
 * Stores farmer records in a local SQLite table and reads them back, converting between
 * SmFrmFarmer objects and table rows. Every write goes through populateDBValues, which copies each
 * model field into ContentValues under the column constants. Every read goes through
 * populateModelValues, which does the reverse for the cursor's current row. Both must stay in step
 * with CREATE_TABLE_SM_FRM_FARMER. Each public method gets a database from the shared
 * DatabaseHelper, does one operation, and closes that database in a finally block before
 * returning. Batch saves run in one transaction with replace semantics, while single inserts first
 * overwrite the system audit fields with fixed defaults.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.SmFrmFarmer;

import java.util.ArrayList;
import java.util.List;

/**
 * Repository for the smFrmFarmer table. The column name constants are public so other code can
 * build queries against the same names. The CREATE statement is exposed for whatever creates the
 * schema.
 */
public class SmFrmFarmerRepo {
    Context context;
    /**
     * Obtained through DatabaseHelper.getInstance, so every repository built from any Context
     * shares one helper. Each method opens and closes its own database handle from it rather than
     * keeping one open between calls.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    public static final String SM_FRM_FARMER_TABLE_NAME = "smFrmFarmer";
    /**
     * Primary key column. Both populateDBValues and update key on it, so a model's unqkey decides
     * which row a replace or update touches.
     */
    public static final String SM_FRM_FARMER_COLUMN_UNQKEY = "unqkey";
    public static final String SM_FRM_FARMER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String SM_FRM_FARMER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String SM_FRM_FARMER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String SM_FRM_FARMER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String SM_FRM_FARMER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String SM_FRM_FARMER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String SM_FRM_FARMER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String SM_FRM_FARMER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String SM_FRM_FARMER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String SM_FRM_FARMER_COLUMN_IMG_FARMER_PHOTO = "imgFarmerPhoto";
    public static final String SM_FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME = "farmerMiddleName";
    public static final String SM_FRM_FARMER_COLUMN_DOB = "dob";
    public static final String SM_FRM_FARMER_COLUMN_FLG_DOB_ASSUMED = "flgDobAssumed";
    public static final String SM_FRM_FARMER_COLUMN_LKP_GENDER = "lkpGender";
    public static final String SM_FRM_FARMER_COLUMN_ADDRESS1 = "address1";
    public static final String SM_FRM_FARMER_COLUMN_ADDRESS2 = "address2";
    public static final String SM_FRM_FARMER_COLUMN_CONTACT_NUMBER2 = "contactNumber2";
    public static final String SM_FRM_FARMER_COLUMN_ADDRESS3 = "address3";
    public static final String SM_FRM_FARMER_COLUMN_ADDRESS4 = "address4";
    public static final String SM_FRM_FARMER_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String SM_FRM_FARMER_COLUMN_NIN = "nin";
    public static final String SM_FRM_FARMER_COLUMN_BVN = "bvn";
    public static final String SM_FRM_FARMER_COLUMN_EMAIL = "email";
    public static final String SM_FRM_FARMER_COLUMN_HDR_DEVICE = "hdrDevice";
    public static final String SM_FRM_FARMER_COLUMN_FK_DEVICE = "fkDevice";
    public static final String SM_FRM_FARMER_COLUMN_FK_DEVICE_OPERATOR = "fkDeviceOperator";
    public static final String SM_FRM_FARMER_COLUMN_DEVICE_RECNO = "deviceRecno";
    public static final String SM_FRM_FARMER_COLUMN_DATA_UPLOAD_DATE = "dataUploadDate";
    public static final String SM_FRM_FARMER_COLUMN_HDR_BATCH = "hdrBatch";
    public static final String SM_FRM_FARMER_COLUMN_SYNC_SEQ = "syncSeq";
    public static final String SM_FRM_FARMER_COLUMN_SM_UNQKEY = "smUnqkey";
    public static final String SM_FRM_FARMER_COLUMN_UPLOADED_FILE_NAME = "uploadedFileName";
    public static final String SM_FRM_FARMER_COLUMN_FARMER_SURNAME = "farmerSurname";
    public static final String SM_FRM_FARMER_COLUMN_FARMER_FIRST_NAME = "farmerFirstName";
    public static final String SM_FRM_FARMER_COLUMN_CONTACT_NUMBER1 = "contactNumber1";
    public static final String SM_FRM_FARMER_COLUMN_FK_COOP = "fkCoop";


    /**
     * Uses IF NOT EXISTS, so running it against a database that already has the table does nothing
     * and leaves the existing columns unchanged. Adding a column here therefore does not alter an
     * installed table. Any new column must also be added to both mapping methods, or it will never
     * be written or read.
     */
    public static final String CREATE_TABLE_SM_FRM_FARMER = "CREATE TABLE IF NOT EXISTS " + SM_FRM_FARMER_TABLE_NAME
            + "("
            + SM_FRM_FARMER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "
            + SM_FRM_FARMER_COLUMN_SYS_TASK_CODE + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_LIFELINE + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_DELETED + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_ACTIVE + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_LOCKED + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_REG_DATE + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_REG_USER + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_EDIT_DATE + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_SYS_EDIT_USER + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_IMG_FARMER_PHOTO + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_DOB + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_FLG_DOB_ASSUMED + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_LKP_GENDER + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_ADDRESS1 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_ADDRESS2 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_CONTACT_NUMBER2 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_ADDRESS3 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_ADDRESS4 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_LKP_STATUS + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_NIN + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_BVN + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_EMAIL + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_HDR_DEVICE + " string " + " , "
            + SM_FRM_FARMER_COLUMN_FK_DEVICE + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_FK_DEVICE_OPERATOR + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_DEVICE_RECNO + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_DATA_UPLOAD_DATE + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_HDR_BATCH + " string " + " , "
            + SM_FRM_FARMER_COLUMN_SYNC_SEQ + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_SM_UNQKEY + " INTEGER " + " , "
            + SM_FRM_FARMER_COLUMN_UPLOADED_FILE_NAME + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_FARMER_SURNAME + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_FARMER_FIRST_NAME + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_CONTACT_NUMBER1 + " TEXT " + " , "
            + SM_FRM_FARMER_COLUMN_FK_COOP + " INTEGER " + " )";

    /**
     * Only the helper is set up here. No database is opened until one of the public methods runs.
     */
    public SmFrmFarmerRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Builds the column-to-value map used by createSmFrmFarmerList, insert and update, putting one
     * entry per column, 37 in all. The primary key is included too, so the caller's unqkey is
     * written explicitly rather than left for SQLite to assign.
     */
    private ContentValues populateDBValues(SmFrmFarmer smFrmFarmer) {
        ContentValues values = new ContentValues();
        // Because unqkey is always present, an update also rewrites the key column with the same
        // value it is matched on.
        values.put(SM_FRM_FARMER_COLUMN_UNQKEY, smFrmFarmer.getUnqkey());
        values.put(SM_FRM_FARMER_COLUMN_SYS_TASK_CODE, smFrmFarmer.getSysTaskCode());
        values.put(SM_FRM_FARMER_COLUMN_SYS_LIFELINE, smFrmFarmer.getSysLifeline());
        values.put(SM_FRM_FARMER_COLUMN_SYS_DELETED, smFrmFarmer.getSysDeleted());
        values.put(SM_FRM_FARMER_COLUMN_SYS_ACTIVE, smFrmFarmer.getSysActive());
        values.put(SM_FRM_FARMER_COLUMN_SYS_LOCKED, smFrmFarmer.getSysLocked());
        values.put(SM_FRM_FARMER_COLUMN_SYS_REG_DATE, smFrmFarmer.getSysRegDate());
        values.put(SM_FRM_FARMER_COLUMN_SYS_REG_USER, smFrmFarmer.getSysRegUser());
        values.put(SM_FRM_FARMER_COLUMN_SYS_EDIT_DATE, smFrmFarmer.getSysEditDate());
        values.put(SM_FRM_FARMER_COLUMN_SYS_EDIT_USER, smFrmFarmer.getSysEditUser());
        values.put(SM_FRM_FARMER_COLUMN_IMG_FARMER_PHOTO, smFrmFarmer.getImgFarmerPhoto());
        values.put(SM_FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME, smFrmFarmer.getFarmerMiddleName());
        values.put(SM_FRM_FARMER_COLUMN_DOB, smFrmFarmer.getDob());
        values.put(SM_FRM_FARMER_COLUMN_FLG_DOB_ASSUMED, smFrmFarmer.getFlgDobAssumed());
        values.put(SM_FRM_FARMER_COLUMN_LKP_GENDER, smFrmFarmer.getLkpGender());
        values.put(SM_FRM_FARMER_COLUMN_ADDRESS1, smFrmFarmer.getAddress1());
        values.put(SM_FRM_FARMER_COLUMN_ADDRESS2, smFrmFarmer.getAddress2());
        values.put(SM_FRM_FARMER_COLUMN_CONTACT_NUMBER2, smFrmFarmer.getContactNumber2());
        values.put(SM_FRM_FARMER_COLUMN_ADDRESS3, smFrmFarmer.getAddress3());
        values.put(SM_FRM_FARMER_COLUMN_ADDRESS4, smFrmFarmer.getAddress4());
        values.put(SM_FRM_FARMER_COLUMN_LKP_STATUS, smFrmFarmer.getLkpStatus());
        values.put(SM_FRM_FARMER_COLUMN_NIN, smFrmFarmer.getNin());
        values.put(SM_FRM_FARMER_COLUMN_BVN, smFrmFarmer.getBvn());
        values.put(SM_FRM_FARMER_COLUMN_EMAIL, smFrmFarmer.getEmail());
        values.put(SM_FRM_FARMER_COLUMN_HDR_DEVICE, smFrmFarmer.getHdrDevice());
        values.put(SM_FRM_FARMER_COLUMN_FK_DEVICE, smFrmFarmer.getFkDevice());
        values.put(SM_FRM_FARMER_COLUMN_FK_DEVICE_OPERATOR, smFrmFarmer.getFkDeviceOperator());
        values.put(SM_FRM_FARMER_COLUMN_DEVICE_RECNO, smFrmFarmer.getDeviceRecno());
        values.put(SM_FRM_FARMER_COLUMN_DATA_UPLOAD_DATE, smFrmFarmer.getDataUploadDate());
        values.put(SM_FRM_FARMER_COLUMN_HDR_BATCH, smFrmFarmer.getHdrBatch());
        values.put(SM_FRM_FARMER_COLUMN_SYNC_SEQ, smFrmFarmer.getSyncSeq());
        values.put(SM_FRM_FARMER_COLUMN_SM_UNQKEY, smFrmFarmer.getSmUnqkey());
        values.put(SM_FRM_FARMER_COLUMN_UPLOADED_FILE_NAME, smFrmFarmer.getUploadedFileName());
        values.put(SM_FRM_FARMER_COLUMN_FARMER_SURNAME, smFrmFarmer.getFarmerSurname());
        values.put(SM_FRM_FARMER_COLUMN_FARMER_FIRST_NAME, smFrmFarmer.getFarmerFirstName());
        values.put(SM_FRM_FARMER_COLUMN_CONTACT_NUMBER1, smFrmFarmer.getContactNumber1());
        values.put(SM_FRM_FARMER_COLUMN_FK_COOP, smFrmFarmer.getFkCoop());
        return values;
    }

    /**
     * Reads only the row the cursor currently points at, so the caller must have moved the cursor
     * onto a valid row first. Columns are looked up by name with getColumnIndex, so the query must
     * return every column listed here. SELECT * satisfies that in both read methods.
     */
    private SmFrmFarmer populateModelValues(Cursor cursor) {
        SmFrmFarmer smFrmFarmer = new SmFrmFarmer();
        // Integer-typed columns are read with getInt and text columns with getString, matching the
        // types declared in the CREATE statement.
        smFrmFarmer.setUnqkey(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_UNQKEY)));
        smFrmFarmer.setSysTaskCode(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_TASK_CODE)));
        smFrmFarmer.setSysLifeline(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_LIFELINE)));
        smFrmFarmer.setSysDeleted(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_DELETED)));
        smFrmFarmer.setSysActive(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_ACTIVE)));
        smFrmFarmer.setSysLocked(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_LOCKED)));
        smFrmFarmer.setSysRegDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_REG_DATE)));
        smFrmFarmer.setSysRegUser(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_REG_USER)));
        smFrmFarmer.setSysEditDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_EDIT_DATE)));
        smFrmFarmer.setSysEditUser(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYS_EDIT_USER)));
        smFrmFarmer.setImgFarmerPhoto(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_IMG_FARMER_PHOTO)));
        smFrmFarmer.setFarmerMiddleName(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME)));
        smFrmFarmer.setDob(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_DOB)));
        smFrmFarmer.setFlgDobAssumed(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FLG_DOB_ASSUMED)));
        smFrmFarmer.setLkpGender(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_LKP_GENDER)));
        smFrmFarmer.setAddress1(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_ADDRESS1)));
        smFrmFarmer.setAddress2(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_ADDRESS2)));
        smFrmFarmer.setContactNumber2(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_CONTACT_NUMBER2)));
        smFrmFarmer.setAddress3(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_ADDRESS3)));
        smFrmFarmer.setAddress4(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_ADDRESS4)));
        smFrmFarmer.setLkpStatus(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_LKP_STATUS)));
        smFrmFarmer.setNin(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_NIN)));
        smFrmFarmer.setBvn(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_BVN)));
        smFrmFarmer.setEmail(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_EMAIL)));
        smFrmFarmer.setHdrDevice(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_HDR_DEVICE)));
        smFrmFarmer.setFkDevice(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FK_DEVICE)));
        smFrmFarmer.setFkDeviceOperator(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FK_DEVICE_OPERATOR)));
        smFrmFarmer.setDeviceRecno(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_DEVICE_RECNO)));
        smFrmFarmer.setDataUploadDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_DATA_UPLOAD_DATE)));
        smFrmFarmer.setHdrBatch(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_HDR_BATCH)));
        smFrmFarmer.setSyncSeq(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SYNC_SEQ)));
        smFrmFarmer.setSmUnqkey(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_SM_UNQKEY)));
        smFrmFarmer.setUploadedFileName(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_UPLOADED_FILE_NAME)));
        smFrmFarmer.setFarmerSurname(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FARMER_SURNAME)));
        smFrmFarmer.setFarmerFirstName(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FARMER_FIRST_NAME)));
        smFrmFarmer.setContactNumber1(cursor.getString(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_CONTACT_NUMBER1)));
        smFrmFarmer.setFkCoop(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARMER_COLUMN_FK_COOP)));

        return smFrmFarmer;
    }
    /**
     * Saves a whole list in one transaction. It returns false only when no writable database is
     * obtained, and true otherwise. An empty list commits an empty transaction and still returns
     * true.
     */
    public boolean createSmFrmFarmerList(List<SmFrmFarmer> smFrmFarmerList) {
        boolean processCompleted = true;
        ContentValues contentValues;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) {
                processCompleted = false;
            } else {
                // Wrapping all rows in one transaction makes the batch commit together. If any
                // replace throws, setTransactionSuccessful is skipped and endTransaction rolls
                // back every row written so far.
                db.beginTransaction();
                for (int i = 0; i < smFrmFarmerList.size(); i++) {
                    contentValues = populateDBValues(smFrmFarmerList.get(i));
                    // replace is SQLite's INSERT OR REPLACE. A row whose unqkey already exists is
                    // deleted and rewritten from these values, and a new unqkey is inserted.
                    // Saving the same list twice therefore leaves one row per key rather than
                    // duplicates.
                    db.replace(SM_FRM_FARMER_TABLE_NAME, null, contentValues);
                }
                // Must come after the loop. Without this call, endTransaction in the finally block
                // would roll the whole batch back.
                db.setTransactionSuccessful();
            }
        } finally {
            if (db != null) {
                // Runs whether or not the loop succeeded. It commits when marked successful and
                // rolls back otherwise, and the database is closed afterwards.
                db.endTransaction();
            }
            db.close();
        }
        return processCompleted;
    }

    /**
     * Inserts one record and returns its new row ID, cast from long to int. Before mapping, the
     * system fields on the passed object are overwritten, so the caller's object is changed as a
     * side effect.
     */
    public int insert(SmFrmFarmer smFrmFarmer) {
        ContentValues contentValues;
        int id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Fixed system defaults for every new record
        smFrmFarmer.setSysTaskCode("0000");
        smFrmFarmer.setSysLifeline("");
        smFrmFarmer.setSysDeleted(0);
        smFrmFarmer.setSysActive(1);
        smFrmFarmer.setSysLocked(0);
        smFrmFarmer.setSysRegDate("15/12/2016");
        smFrmFarmer.setSysRegUser(34);
        smFrmFarmer.setSysEditDate("15/12/2016");
        smFrmFarmer.setSysEditUser(35);
        try {
            contentValues = populateDBValues(smFrmFarmer);
            // insertOrThrow raises an exception on failure instead of returning -1. The catch
            // below prints it and leaves id at 0, so a return of 0 means the insert failed.
            id = (int) db.insertOrThrow(SM_FRM_FARMER_TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Overwrites every column of the row whose unqkey matches the model's. The result is the
     * number of rows changed, not an ID. It is 1 when the key exists and 0 when no row matches,
     * because no row is created in that case.
     */
    public int update(SmFrmFarmer smFrmFarmer) {
        int id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues contentValues;
            contentValues = populateDBValues(smFrmFarmer);
            if (db != null) {
                // The key is bound as a string argument. For example, a model with unqkey 12
                // produces the clause unqkey=? with the argument "12", so it matches the row with
                // primary key 12.
                id = db.update(SM_FRM_FARMER_TABLE_NAME, contentValues, SM_FRM_FARMER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(smFrmFarmer.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Looks up a single record by primary key. It never returns null: when no row matches, the
     * result is a freshly constructed SmFrmFarmer with default field values.
     */
    public SmFrmFarmer getSmFrmFarmer(int primaryKey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        // This default object is returned unchanged when the cursor is empty, so callers must tell
        // "not found" apart from a real record by its field values.
        SmFrmFarmer smFrmFarmer = new SmFrmFarmer();
        try {
            // The key is passed as a bound argument rather than concatenated into the SQL, so the
            // value is never parsed as SQL text.
            cursor = db.rawQuery("SELECT * FROM " + SM_FRM_FARMER_TABLE_NAME + " WHERE " + SM_FRM_FARMER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(primaryKey)});
            // moveToFirst returns false for an empty result, which skips the mapping and keeps the
            // default object. Only the first row is read, which is enough because unqkey is
            // unique.
            if (cursor != null && cursor.moveToFirst()) {
                smFrmFarmer = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null) {
                // The cursor is closed before the database so it does not outlive the connection
                // it reads from.
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return smFrmFarmer;
    }

    /**
     * Returns every row of the table as a new list, in the order SQLite returns them, since the
     * query has no ORDER BY. An empty table gives an empty list, never null.
     */
    public List<SmFrmFarmer> getSmFrmFarmersByAll() {
        List<SmFrmFarmer> smFrmFarmersList = new ArrayList<>();

        // Uses a readable database, unlike getSmFrmFarmer, which asks for a writable one even
        // though it only queries.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        SmFrmFarmer smFrmFarmer = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + SM_FRM_FARMER_TABLE_NAME, null);
            // Checking moveToFirst before the loop keeps populateModelValues from being called on
            // an empty cursor, which has no row to read.
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because the first row is already selected by moveToFirst. The
                // loop maps that row first and then advances, stopping when moveToNext returns
                // false after the last row.
                do {
                    smFrmFarmer = populateModelValues(cursor);
                    smFrmFarmersList.add(smFrmFarmer);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                // Closing here ends this call's handle. The next call to any method in this class
                // fetches a new one from the shared helper.
                db.close();
            }
        }
        return smFrmFarmersList;
    }
}
