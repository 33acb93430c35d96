package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.models.SmSchool;

import java.util.ArrayList;
import java.util.List;

/**
 * Maps SmSchool models to rows of the smSchool SQLite table. Every public method gets a database
 * from the helper and closes it before returning.
 */
public class SmSchoolRepo {
    // DB Context Handler
    Context context;

    // Database Helper
    private DatabaseHelper databaseHelper;

    // Database Instance
    private SQLiteDatabase mDb;

    // Table Name
    public static final String SM_SCHOOL_TABLE_NAME = "smSchool";

    // Table Columns
    public static final String SM_SCHOOL_COLUMN_UNQKEY = "unqkey";
    /**
     * The CREATE statement below uses these names, and so do both populate methods. The table is
     * created only IF NOT EXISTS, so renaming a constant does not rename the column in an existing
     * table. Later reads and writes would then miss that column.
     */
    public static final String SM_SCHOOL_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String SM_SCHOOL_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String SM_SCHOOL_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String SM_SCHOOL_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String SM_SCHOOL_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String SM_SCHOOL_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String SM_SCHOOL_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String SM_SCHOOL_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String SM_SCHOOL_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String SM_SCHOOL_COLUMN_SYS_CHECK_SUM = "sysCheckSum";
    public static final String SM_SCHOOL_COLUMN_LATITUDE = "latitude";
    public static final String SM_SCHOOL_COLUMN_LONGITUDE = "longitude";
    public static final String SM_SCHOOL_COLUMN_LKP_STATUS = "lkpStatus";
    /**
     * The CREATE statement declares this column as "string". SQLite gives that type NUMERIC
     * affinity, so a value that looks like a number is stored as a number, not as text. The same
     * holds for hdrBatch.
     */
    public static final String SM_SCHOOL_COLUMN_HDR_DEVICE = "hdrDevice";
    public static final String SM_SCHOOL_COLUMN_FK_DEVICE = "fkDevice";
    public static final String SM_SCHOOL_COLUMN_FK_DEVICE_OPERATOR = "fkDeviceOperator";
    public static final String SM_SCHOOL_COLUMN_DEVICE_RECNO = "deviceRecno";
    public static final String SM_SCHOOL_COLUMN_DATA_UPLOAD_DATE = "dataUploadDate";
    public static final String SM_SCHOOL_COLUMN_HDR_BATCH = "hdrBatch";
    public static final String SM_SCHOOL_COLUMN_SYNC_SEQ = "syncSeq";
    public static final String SM_SCHOOL_COLUMN_SM_UNQKEY = "smUnqkey";
    public static final String SM_SCHOOL_COLUMN_FK_LGA = "fkLga";
    public static final String SM_SCHOOL_COLUMN_SCHOOL_NAME = "schoolName";
    public static final String SM_SCHOOL_COLUMN_NO_OF_CLASSROOMS = "noOfClassrooms";
    public static final String SM_SCHOOL_COLUMN_NO_OF_TEACHERS = "noOfTeachers";
    public static final String SM_SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3 = "noOfPupilsGr1Gr3";

    // CREATE TABLE
    public static final String CREATE_TABLE_SM_SCHOOL = "CREATE TABLE IF NOT EXISTS " + SM_SCHOOL_TABLE_NAME +
            "(" + SM_SCHOOL_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" +
            " , " + SM_SCHOOL_COLUMN_SYS_TASK_CODE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_SYS_LIFELINE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_SYS_DELETED + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SYS_ACTIVE + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SYS_LOCKED + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SYS_REG_DATE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_SYS_REG_USER + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SYS_EDIT_DATE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_SYS_EDIT_USER + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SYS_CHECK_SUM + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_LATITUDE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_LONGITUDE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_LKP_STATUS + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_HDR_DEVICE + " string " +
            " , " + SM_SCHOOL_COLUMN_FK_DEVICE + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_FK_DEVICE_OPERATOR + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_DEVICE_RECNO + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_DATA_UPLOAD_DATE + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_HDR_BATCH + " string " +
            " , " + SM_SCHOOL_COLUMN_SYNC_SEQ + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SM_UNQKEY + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_FK_LGA + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_SCHOOL_NAME + " TEXT " +
            " , " + SM_SCHOOL_COLUMN_NO_OF_CLASSROOMS + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_NO_OF_TEACHERS + " INTEGER " +
            " , " + SM_SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3 + " INTEGER " +
            " )";

    /**
     * SmSchoolRepo constructor
     *
     * @param context The DB context handler
     */
    public SmSchoolRepo(Context context) {
        // Initialize additional instance members
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Populates database columns with model values
     *
     * @param smSchool SmSchool model
     * @return ContentValues
     */
    private ContentValues populateDBValues(SmSchool smSchool) {
        // Initialize content values
        ContentValues contentValues = new ContentValues();

        // The key is always written. As a result, replace() overwrites the row that has the same
        // unqkey, and insert() stores the given key. AUTOINCREMENT picks a new key only when this
        // value is null.
        contentValues.put(SM_SCHOOL_COLUMN_UNQKEY, smSchool.getUnqkey());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_TASK_CODE, smSchool.getSysTaskCode());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_LIFELINE, smSchool.getSysLifeline());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_DELETED, smSchool.getSysDeleted());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_ACTIVE, smSchool.getSysActive());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_LOCKED, smSchool.getSysLocked());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_REG_DATE, smSchool.getSysRegDate());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_REG_USER, smSchool.getSysRegUser());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_EDIT_DATE, smSchool.getSysEditDate());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_EDIT_USER, smSchool.getSysEditUser());
        contentValues.put(SM_SCHOOL_COLUMN_SYS_CHECK_SUM, smSchool.getSysCheckSum());
        contentValues.put(SM_SCHOOL_COLUMN_LATITUDE, smSchool.getLatitude());
        contentValues.put(SM_SCHOOL_COLUMN_LONGITUDE, smSchool.getLongitude());
        contentValues.put(SM_SCHOOL_COLUMN_LKP_STATUS, smSchool.getLkpStatus());
        contentValues.put(SM_SCHOOL_COLUMN_HDR_DEVICE, smSchool.getHdrDevice());
        contentValues.put(SM_SCHOOL_COLUMN_FK_DEVICE, smSchool.getFkDevice());
        contentValues.put(SM_SCHOOL_COLUMN_FK_DEVICE_OPERATOR, smSchool.getFkDeviceOperator());
        contentValues.put(SM_SCHOOL_COLUMN_DEVICE_RECNO, smSchool.getDeviceRecno());
        contentValues.put(SM_SCHOOL_COLUMN_DATA_UPLOAD_DATE, smSchool.getDataUploadDate());
        contentValues.put(SM_SCHOOL_COLUMN_HDR_BATCH, smSchool.getHdrBatch());
        contentValues.put(SM_SCHOOL_COLUMN_SYNC_SEQ, smSchool.getSyncSeq());
        contentValues.put(SM_SCHOOL_COLUMN_SM_UNQKEY, smSchool.getSmUnqkey());
        contentValues.put(SM_SCHOOL_COLUMN_FK_LGA, smSchool.getFkLga());
        contentValues.put(SM_SCHOOL_COLUMN_SCHOOL_NAME, smSchool.getSchoolName());
        contentValues.put(SM_SCHOOL_COLUMN_NO_OF_CLASSROOMS, smSchool.getNoOfClassrooms());
        contentValues.put(SM_SCHOOL_COLUMN_NO_OF_TEACHERS, smSchool.getNoOfTeachers());
        contentValues.put(SM_SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3, smSchool.getNoOfPupilsGr1Gr3());

        // Return ContentValues
        return contentValues;
    }

    /**
     * Populates model values with DB columns
     *
     * @param cursor Cursor
     * @return SmSchool
     */
    private SmSchool populateModelValues(Cursor cursor) {
        // Initialize school
        SmSchool smSchool = new SmSchool();

        // Populate school values from cursor
        smSchool.setUnqkey(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_UNQKEY)));
        // getColumnIndex returns -1 for a column that is not in the result, so every column read
        // here must come back from the query. Both queries use SELECT *. The SQLite cursor returns
        // a NULL integer column as 0, so an unset count reads the same as zero.
        smSchool.setSysTaskCode(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_TASK_CODE)));
        smSchool.setSysLifeline(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_LIFELINE)));
        smSchool.setSysDeleted(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_DELETED)));
        smSchool.setSysActive(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_ACTIVE)));
        smSchool.setSysLocked(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_LOCKED)));
        smSchool.setSysRegDate(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_REG_DATE)));
        smSchool.setSysRegUser(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_REG_USER)));
        smSchool.setSysEditDate(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_EDIT_DATE)));
        smSchool.setSysEditUser(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_EDIT_USER)));
        smSchool.setSysCheckSum(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYS_CHECK_SUM)));
        smSchool.setLatitude(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_LATITUDE)));
        smSchool.setLongitude(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_LONGITUDE)));
        smSchool.setLkpStatus(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_LKP_STATUS)));
        smSchool.setHdrDevice(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_HDR_DEVICE)));
        smSchool.setFkDevice(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_FK_DEVICE)));
        smSchool.setFkDeviceOperator(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_FK_DEVICE_OPERATOR)));
        smSchool.setDeviceRecno(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_DEVICE_RECNO)));
        smSchool.setDataUploadDate(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_DATA_UPLOAD_DATE)));
        smSchool.setHdrBatch(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_HDR_BATCH)));
        smSchool.setSyncSeq(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SYNC_SEQ)));
        smSchool.setSmUnqkey(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SM_UNQKEY)));
        smSchool.setFkLga(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_FK_LGA)));
        smSchool.setSchoolName(cursor.getString(cursor.getColumnIndex(SM_SCHOOL_COLUMN_SCHOOL_NAME)));
        smSchool.setNoOfClassrooms(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_NO_OF_CLASSROOMS)));
        smSchool.setNoOfTeachers(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_NO_OF_TEACHERS)));
        smSchool.setNoOfPupilsGr1Gr3(cursor.getInt(cursor.getColumnIndex(SM_SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3)));

        // Return school
        return smSchool;
    }

    /**
     * Create DB batch transaction for schools list
     *
     * @param smSchoolsList A list of schools
     * @return True or false
     */
    public boolean createSmSchoolList(List<SmSchool> smSchoolsList) {
        // Initialize writable database
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // If anything in the loop throws, setTransactionSuccessful is skipped. endTransaction in
        // the finally block then rolls back the whole batch, and the exception still reaches the
        // caller. An empty list commits nothing and returns true.
        try {
            // Validate database instance
            if (db == null) return false;

            // Initialize transaction
            db.beginTransaction();

            // Insert or replace each school
            for (int ndx = 0; ndx < smSchoolsList.size(); ndx++) {
                ContentValues value = populateDBValues(smSchoolsList.get(ndx));
                // When a row has a unqkey that already exists, replace deletes the old row and
                // inserts this one in full, so stored columns are not merged. replace returns -1
                // on failure instead of throwing, so one failed row does not abort the batch.
                db.replace(SM_SCHOOL_TABLE_NAME, null, value);
            }

            // Set transaction success
            db.setTransactionSuccessful();
            // The finally block runs after this return value is chosen. The commit in
            // endTransaction therefore happens before the caller sees true.
            return true;
        }
        finally {
            // Validate database
            if (db != null) {
                // End transaction
                db.endTransaction();
            }

            // Close database
            db.close();
        }
    }

    /**
     * Adds new school to database
     *
     * @param smSchool SmSchool model
     * @return New smSchool unqkey
     */
    public int insert(SmSchool smSchool) {
        // Initialize school id
        int schoolId = 0;

        // Initialize writable database
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // Execute insert statement
        try {
            // Initialize and populate content values
            // insertOrThrow throws on a constraint failure, such as a unqkey that is already
            // present. The catch then leaves schoolId at 0. For this table the returned rowid
            // equals unqkey, because unqkey is the INTEGER PRIMARY KEY.
            ContentValues values = populateDBValues(smSchool);

            // Insert school
            schoolId = (int) db.insertOrThrow(SM_SCHOOL_TABLE_NAME, null, values);
        }
        catch (Exception e) {
            // Log error
            e.printStackTrace();
        }
        finally {

            // Close database
            if (db != null) db.close();
        }

        // Return school id
        return schoolId;
    }

    /**
     * Updates school in the database
     *
     * @param smSchool Updated smSchool
     * @return Number of rows affected
     */
    public int update(SmSchool smSchool) {
        // Initialize rows affected
        int rowsAffected = 0;

        // Initialize writable database
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // Edited datetime
        smSchool.setSysEditDate(GeneralUtilities.getNow());

        // Attempt to update school
        try {
            // Initialize and populate content values
            // Every column is written, unqkey included. A field left unset on the model overwrites
            // the stored value. The edit date was stamped on the caller's object above, so the
            // caller sees the new value too.
            ContentValues values = populateDBValues(smSchool);

            // Update statement
            if (db != null) {
                // Rows are matched by unqkey only, so a result of 0 means no school has that key.
                // This method has no catch, so a constraint failure reaches the caller after the
                // finally block closes the database.
                rowsAffected = db.update(
                        SM_SCHOOL_TABLE_NAME,
                        values, SM_SCHOOL_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(smSchool.getUnqkey())}
                );
            }
        }
        finally {
            // Close database
            if (db != null) db.close();
        }

        // Return rows affected
        return rowsAffected;
    }

    /**
     * Get school by primary key
     *
     * @param smUnqkey School unqkey
     * @return Single SmSchool
     */
    public SmSchool getSmSchool(int smUnqkey) {
        // Initialize database
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // Initialize school
        SmSchool smSchool = new SmSchool();

        // Initialize cursor
        Cursor cursor = null;

        // Attempt to get school
        try {
            // The key is bound as a parameter, not concatenated into the SQL.
            String selectionQuery = "SELECT * FROM " + SM_SCHOOL_TABLE_NAME +
                    " WHERE " + SM_SCHOOL_COLUMN_UNQKEY + "=?";
            // If no row matches, the method returns the blank SmSchool created above, never null.
            // Callers must look at its fields to tell that nothing was found.
            cursor = db.rawQuery(selectionQuery, new String[]{String.valueOf(smUnqkey)});

            // Read first row if any
            if (cursor != null && cursor.moveToFirst()) {
                // Populate values from cursor
                smSchool = populateModelValues(cursor);
            }
        }
        finally {
            // Close cursor
            if (cursor != null) cursor.close();

            if (db != null) db.close();
        }

        // Return school
        return smSchool;
    }

    /**
     * Get all schools
     *
     * @return List of SmSchool
     */
    public List<SmSchool> getSmSchoolsByAll() {
        // Initialize schools list
        List<SmSchool> smSchoolsList = new ArrayList<>();

        // Initialize database
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        // Initialize cursor
        Cursor cursor = null;

        // Attempt to get schools
        try {
            // The query has no ORDER BY, so list order is whatever SQLite returns and is not
            // guaranteed to follow unqkey.
            String selectionQuery = "SELECT * FROM " + SM_SCHOOL_TABLE_NAME;

            // Execute query
            cursor = db.rawQuery(selectionQuery, null);

            // Iterate all rows and populate list
            if (cursor != null && cursor.moveToFirst()) {
                // The do-while is entered only after moveToFirst has succeeded. An empty table
                // therefore yields an empty list, never null.
                do {
                    // Populate school values from cursor
                    SmSchool smSchool = populateModelValues(cursor);

                    // add school to list
                    smSchoolsList.add(smSchool);

                } while (cursor.moveToNext());
            }
        }
        finally {
            // Close cursor
            if (cursor != null) cursor.close();

            // Close database
            if (db != null) db.close();
        }

        // Return schools
        return smSchoolsList;
    }
}
