/*
 * Persists and loads rows of the attCropLnkDriver SQLite table, whose records carry audit columns
 * plus ids for a driver group, a driver and a crop plant. The column-name constants and the CREATE
 * statement fix the schema. Two private mappers translate between the AttCropLnkDriver model and
 * the database: populateDBValues builds the ContentValues that every write uses, and
 * populateModelValues turns the current cursor row into a model for every read. Each public method
 * gets a database from the shared DatabaseHelper, runs one statement or one batched transaction,
 * and closes its cursor and the database in a finally block.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttCropLnkDriver;

import java.util.ArrayList;
import java.util.List;

public class AttCropLnkDriverRepo {
    Context context;
    /**
     * Source of every database handle used here; each public method asks it for a readable or
     * writable database and closes that handle before returning.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    public AttCropLnkDriverRepo(Context context) {

        // The helper comes from DatabaseHelper.getInstance instead of a new constructor call, so
        // the repo uses whatever instance that factory hands out for this context.
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    // Table and Columns Strings
    public static final String ATT_CROP_LNK_DRIVER_TABLE_NAME = "attCropLnkDriver";
    /**
     * Primary key with AUTOINCREMENT; update and getAttCropLnkDriver both find rows by this
     * column, and populateDBValues always writes it too.
     */
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    /**
     * The three flag columns are INTEGER; insert sets them to 0 for deleted, 1 for active and 0
     * for locked before writing.
     */
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    /**
     * Registration and edit dates are stored as TEXT exactly as the model holds them; nothing here
     * parses or formats them.
     */
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP = "fkFrmDriverGroup";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    /**
     * Column used as the filter in getAttCropLnkDriversByCropPlant.
     */
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_CROP_PLANT = "fkFrmCropPlant";
    public static final String ATT_CROP_LNK_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";


    // Create Table Statements
    public static final String CREATE_TABLE_ATT_CROP_LNK_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + ATT_CROP_LNK_DRIVER_TABLE_NAME
            + "("
            + ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_CROP_PLANT + " INTEGER  , "
            + ATT_CROP_LNK_DRIVER_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    /**
     * Maps all fourteen model fields onto their columns, including unqkey, so the key the model
     * carries is written along with the data on insert and replace; update also rewrites unqkey,
     * using the same value it matches on.
     */
    private ContentValues populateDBValues(AttCropLnkDriver attCropLnkDriver) {
        ContentValues values = new ContentValues();
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY, attCropLnkDriver.getUnqkey());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_TASK_CODE, attCropLnkDriver.getSysTaskCode());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_LIFELINE, attCropLnkDriver.getSysLifeline());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_DELETED, attCropLnkDriver.getSysDeleted());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_ACTIVE, attCropLnkDriver.getSysActive());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_LOCKED, attCropLnkDriver.getSysLocked());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_DATE, attCropLnkDriver.getSysRegDate());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_USER, attCropLnkDriver.getSysRegUser());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_DATE, attCropLnkDriver.getSysEditDate());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_USER, attCropLnkDriver.getSysEditUser());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP, attCropLnkDriver.getFkFrmDriverGroup());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER, attCropLnkDriver.getFkFrmDriver());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_CROP_PLANT, attCropLnkDriver.getFkFrmCropPlant());
        values.put(ATT_CROP_LNK_DRIVER_COLUMN_LKP_STATUS, attCropLnkDriver.getLkpStatus());
        return values;
    }

    /**
     * Reads the row the cursor currently points at, so callers must first land on a row with
     * moveToFirst or moveToNext returning true; it returns a new model and does not advance the
     * cursor.
     */
    private AttCropLnkDriver populateModelValues(Cursor cursor){
        AttCropLnkDriver attCropLnkDriver = new AttCropLnkDriver();
        // Each column is found by name with getColumnIndex, so the cursor must contain every
        // column listed here, which the SELECT * queries in this class provide; getInt and
        // getString follow the INTEGER and TEXT types of the CREATE statement.
        attCropLnkDriver.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY)));
        attCropLnkDriver.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_TASK_CODE)));
        attCropLnkDriver.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_LIFELINE)));
        attCropLnkDriver.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_DELETED)));
        attCropLnkDriver.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_ACTIVE)));
        attCropLnkDriver.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_LOCKED)));
        attCropLnkDriver.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_DATE)));
        attCropLnkDriver.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_REG_USER)));
        attCropLnkDriver.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_DATE)));
        attCropLnkDriver.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_SYS_EDIT_USER)));
        attCropLnkDriver.setFkFrmDriverGroup(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP)));
        attCropLnkDriver.setFkFrmDriver(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_DRIVER)));
        attCropLnkDriver.setFkFrmCropPlant(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_CROP_PLANT)));
        attCropLnkDriver.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_CROP_LNK_DRIVER_COLUMN_LKP_STATUS)));
    return attCropLnkDriver;
    }


    /**
     * Writes the whole list in one transaction using replace, so a row whose unqkey is already
     * stored is replaced rather than duplicated. Example: a list with keys 4 and 9, where 4
     * already exists, leaves row 4 holding the new values plus a new row 9.
     */
    public boolean createAttCropLnkDriverList(List<AttCropLnkDriver> attCropLnkDriverList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) return false;
            db.beginTransaction();
            for (int i = 0; i < attCropLnkDriverList.size(); i++)
            {
                ContentValues values = populateDBValues(attCropLnkDriverList.get(i));
                // replace is INSERT OR REPLACE on the unique unqkey; it reports a failed row
                // through its return value, which is not read here, so such a row does not stop
                // the loop.
                db.replace(ATT_CROP_LNK_DRIVER_TABLE_NAME, null, values);
            }
            // Success is marked inside the try, so an exception thrown from the loop skips it, and
            // endTransaction in the finally then rolls back every row of the batch.
            db.setTransactionSuccessful();
        } finally {
            // after performing any db operations that changes data and
            // need to be committed
            // call endTransaction() to end the transaction
            // so that the changes will be written.
            if (db != null)
                db.endTransaction();
            // Closing comes after endTransaction, so the transaction is finished before the handle
            // is released.
            db.close();
        }

        // True is returned whenever no exception escaped the batch; it does not reflect individual
        // replace results.
        return true;
    }


    /**
     * Stamps the audit fields on the caller's own object, then inserts it and returns the new row
     * id, or 0 when the insert fails.
     */
    public int insert(AttCropLnkDriver attCropLnkDriver) {
        int attCropLnkDriverId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // These assignments overwrite any audit values the caller had set, and because they change
        // the passed-in model, the caller sees the fixed values afterwards.
        attCropLnkDriver.setSysTaskCode("0000");
        attCropLnkDriver.setSysLifeline("");
        attCropLnkDriver.setSysDeleted(0);
        attCropLnkDriver.setSysActive(1);
        attCropLnkDriver.setSysLocked(0);
        attCropLnkDriver.setSysRegDate("15/12/2016");
        attCropLnkDriver.setSysRegUser(34);
        attCropLnkDriver.setSysEditDate("15/12/2016");
        attCropLnkDriver.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(attCropLnkDriver);
            // insertOrThrow yields the SQLite rowid as a long, which for this INTEGER PRIMARY KEY
            // table is the unqkey, and the cast to int keeps its low 32 bits. Because unqkey is
            // part of the values, an object whose key is already stored violates the primary key
            // and throws.
            attCropLnkDriverId = (int)db.insertOrThrow(ATT_CROP_LNK_DRIVER_TABLE_NAME,
                    null,
                    values);

        } catch (Exception e) {
            // A failed insert is only printed, and the method still returns the initial 0, so
            // callers recognise failure by that value.
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return attCropLnkDriverId;

    }

    /**
     * Rewrites every column of the row whose unqkey equals the model's key and returns how many
     * rows changed: 1 when that key exists, 0 when it does not, since unqkey is unique. Unlike
     * insert, no audit fields are stamped here.
     */
    public int update(AttCropLnkDriver attCropLnkDriver) {
        int attCropLnkDriverId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(attCropLnkDriver);

            if(db != null){
                attCropLnkDriverId = db.update(ATT_CROP_LNK_DRIVER_TABLE_NAME,values,
                        ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY + "=?",
                        new String[] { String.valueOf(attCropLnkDriver.getUnqkey()) });
            }
        } finally {
            if (db != null)
                db.close();
        }
        return attCropLnkDriverId;
    }

    /**
     * Looks up one row by primary key, opening the database through getWritableDatabase even
     * though it only reads.
     */
    public AttCropLnkDriver getAttCropLnkDriver(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        // The caller gets this empty model when no row matches, so a missing key never produces
        // null.
        AttCropLnkDriver attCropLnkDriver = new AttCropLnkDriver();
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_LNK_DRIVER_TABLE_NAME + " WHERE "
                    + ATT_CROP_LNK_DRIVER_COLUMN_UNQKEY + "=?";
            // The key is bound as a string, and the INTEGER affinity of unqkey makes SQLite
            // compare it numerically, so unqkey 12 is sent as "12" and matches the stored integer
            // 12.
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(unqkey) });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    attCropLnkDriver = populateModelValues(cursor);
                }
            }

        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropLnkDriver;
    }

    /**
     * Loads every row of the table in cursor order; an empty table gives an empty list, not null.
     */
    public List<AttCropLnkDriver> getAttCropLnkDriversByAll(){
        List<AttCropLnkDriver> attCropLnkDriversList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_LNK_DRIVER_TABLE_NAME;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                // moveToFirst is false on an empty result, which skips the do-while; otherwise the
                // loop maps the first row before its first call to moveToNext.
                if (cursor.moveToFirst()) {
                    do {
                        AttCropLnkDriver attCropLnkDriver = populateModelValues(cursor);
                        attCropLnkDriversList.add(attCropLnkDriver);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropLnkDriversList;
    }

    /**
     * Returns every link row whose fkFrmCropPlant equals plantId, or an empty list when none
     * match. Example: plantId 7 is bound as "7" and, through the column's INTEGER affinity,
     * matches rows storing 7.
     */
    public List<AttCropLnkDriver> getAttCropLnkDriversByCropPlant(int plantId){
        List<AttCropLnkDriver> attCropLnkDriversList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_LNK_DRIVER_TABLE_NAME
                    + " WHERE "
                    + ATT_CROP_LNK_DRIVER_COLUMN_FK_FRM_CROP_PLANT + "=?";
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(plantId) });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttCropLnkDriver attCropLnkDriver = populateModelValues(cursor);
                        attCropLnkDriversList.add(attCropLnkDriver);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropLnkDriversList;
    }


}
