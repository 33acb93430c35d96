/*
 * Maps AttMachineryType model objects to and from rows of one SQLite table, whose columns are
 * fixed by the constants and the CREATE_TABLE_ATT_MACHINERY_TYPE statement. Each public method
 * gets a database from the shared DatabaseHelper, does its work, and closes that database before
 * returning, so no connection is held between calls. Writes go through populateDBValues and reads
 * through populateModelValues, so the two must list the same columns. createAttMachineryTypeList
 * loads many rows by key inside one transaction, while insert first stamps fixed bookkeeping
 * values onto the model. Reads return a fresh model or list, never null.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttMachineryType;

import java.util.ArrayList;
import java.util.List;

public class AttMachineryTypeRepo {

    /**
     * Every query here uses this table name. The column constants below serve as both the
     * ContentValues keys and the names passed to Cursor.getColumnIndex, so renaming one changes
     * the schema and the mapping together.
     */
    public static final String ATT_MACHINERY_TYPE_TABLE_NAME = "attMachineryType";

    public static final String ATT_MACHINERY_TYPE_COLUMN_TYPE_NAME = "typeName";
    public static final String ATT_MACHINERY_TYPE_COLUMN_TYPE_DESC = "typeDesc";
    public static final String ATT_MACHINERY_TYPE_COLUMN_IMG_MACHINERY_TYPE_PHOTO = "imgMachineryTypePhoto";

    /**
     * unqkey is the primary key: update and getAttMachineryType match on it, and replace in the
     * bulk load uses it to decide which existing row is overwritten.
     */
    public static final String ATT_MACHINERY_TYPE_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_MACHINERY_TYPE_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS makes this statement do nothing when the table is already there, so a column
     * added here does not reach an existing database through this statement alone.
     */
    public static final String CREATE_TABLE_ATT_MACHINERY_TYPE = "CREATE TABLE IF NOT EXISTS "
            + ATT_MACHINERY_TYPE_TABLE_NAME
            + "("
            + ATT_MACHINERY_TYPE_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_MACHINERY_TYPE_COLUMN_TYPE_NAME + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_TYPE_DESC + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_IMG_MACHINERY_TYPE_PHOTO + " TEXT  , "
            + ATT_MACHINERY_TYPE_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    private SQLiteDatabase mDb;
    Context context;
    /**
     * Shared helper taken from DatabaseHelper.getInstance; each method opens its own database from
     * it and closes it at the end.
     */
    private DatabaseHelper databaseHelper;

    public AttMachineryTypeRepo(Context context) {

        // The context is only passed to DatabaseHelper.getInstance; it is not stored in this
        // object.
        databaseHelper = DatabaseHelper.getInstance(context);
    }


    /**
     * Copies every model field into ContentValues under its column name, the key included, so
     * replace and update can match the stored row by unqkey.
     */
    private ContentValues populateDBValues(AttMachineryType attMachineryType) {
        ContentValues values = new ContentValues();
        values.put(ATT_MACHINERY_TYPE_COLUMN_UNQKEY, attMachineryType.getUnqkey());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_TASK_CODE, attMachineryType.getSysTaskCode());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_LIFELINE, attMachineryType.getSysLifeline());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_DELETED, attMachineryType.getSysDeleted());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_ACTIVE, attMachineryType.getSysActive());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_LOCKED, attMachineryType.getSysLocked());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_REG_DATE, attMachineryType.getSysRegDate());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_REG_USER, attMachineryType.getSysRegUser());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_DATE, attMachineryType.getSysEditDate());
        values.put(ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_USER, attMachineryType.getSysEditUser());
        values.put(ATT_MACHINERY_TYPE_COLUMN_TYPE_NAME, attMachineryType.getTypeName());
        values.put(ATT_MACHINERY_TYPE_COLUMN_TYPE_DESC, attMachineryType.getTypeDesc());
        values.put(ATT_MACHINERY_TYPE_COLUMN_IMG_MACHINERY_TYPE_PHOTO, attMachineryType.getImgMachineryTypePhoto());
        values.put(ATT_MACHINERY_TYPE_COLUMN_LKP_STATUS, attMachineryType.getLkpStatus());
        return values;
    }

    /**
     * Builds a new model from the row the cursor currently points at, so the caller must first
     * move the cursor onto a row. Columns are looked up by name, so their order in the SELECT does
     * not matter.
     */
    private AttMachineryType populateModelValues(Cursor c) {
        AttMachineryType attMachineryType = new AttMachineryType();
        attMachineryType.setUnqkey(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_UNQKEY)));
        attMachineryType.setSysTaskCode(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_TASK_CODE)));
        attMachineryType.setSysLifeline(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_LIFELINE)));
        attMachineryType.setSysDeleted(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_DELETED)));
        attMachineryType.setSysActive(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_ACTIVE)));
        attMachineryType.setSysLocked(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_LOCKED)));
        attMachineryType.setSysRegDate(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_REG_DATE)));
        attMachineryType.setSysRegUser(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_REG_USER)));
        attMachineryType.setSysEditDate(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_DATE)));
        attMachineryType.setSysEditUser(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_SYS_EDIT_USER)));
        attMachineryType.setTypeName(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_TYPE_NAME)));
        attMachineryType.setTypeDesc(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_TYPE_DESC)));
        attMachineryType.setImgMachineryTypePhoto(c.getString(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_IMG_MACHINERY_TYPE_PHOTO)));
        attMachineryType.setLkpStatus(c.getInt(c.getColumnIndex(ATT_MACHINERY_TYPE_COLUMN_LKP_STATUS)));
        return attMachineryType;
    }


    /**
     * Inserting multiple AttMachineryType in attMachineryType table
     */
    public boolean createAttMachineryTypeList(List<AttMachineryType> attMachineryTypeList) {

        // getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) {
                return false;
            }
            // All replaces share one transaction. If any call throws, setTransactionSuccessful is
            // never reached and endTransaction rolls back every row written so far.
            db.beginTransaction();
            // replace deletes any row with the same unqkey and then inserts, so entries in the
            // list that share a key leave only the last one. Example: keys 5, 7, 5 give two rows,
            // and key 5 holds the third entry's values. An empty list commits nothing and still
            // returns true.
            for (int i = 0; i < attMachineryTypeList.size(); i++) {
                ContentValues values = populateDBValues(attMachineryTypeList.get(i));
                // Inserting or replacing row in attMachineryType table
                db.replace(ATT_MACHINERY_TYPE_TABLE_NAME, null, values);
            }
            // Marks the transaction for commit. endTransaction in the finally block then commits,
            // or rolls back if an exception skipped this line.
            db.setTransactionSuccessful();
        } finally {
            if (db != null)
                db.endTransaction();
            db.close();
        }
        // replace reports a failed row by returning -1 rather than throwing, so true means the
        // transaction committed, not that every row was written.
        return true;
    }


    /**
     * Inserting single AttMachineryType in attMachineryType table in Sqlite database.
     */
    public int insert(AttMachineryType attMachineryType) {
        // Starts at 0 and becomes the new rowid from insertOrThrow, or -1 once the catch runs.
        int attMachineryType_id = 0;
        //getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        //values to be inserted
        attMachineryType.setSysTaskCode("0000");
        // The bookkeeping fields set here and on the line above overwrite the caller's values on
        // the model passed in, so the caller sees them changed after the call.
        attMachineryType.setSysLifeline("");
        attMachineryType.setSysDeleted(0);
        attMachineryType.setSysActive(1);
        attMachineryType.setSysLocked(0);
        attMachineryType.setSysRegDate("15/12/2016");
        attMachineryType.setSysRegUser(34);
        attMachineryType.setSysEditDate("15/12/2016");
        attMachineryType.setSysEditUser(35);
        // insertOrThrow() throws on a failed insert; the catch turns that into a return of -1,
        // as SQLiteDatabase.insert() does.
        try {
            // Built after the bookkeeping values are stamped, so those values are the ones that
            // reach the row.
            ContentValues values = this.populateDBValues(attMachineryType);
            // insert row into attMachineryType table
            attMachineryType_id = (int) db.insertOrThrow(ATT_MACHINERY_TYPE_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            attMachineryType_id = -1;
        } finally {
            if (db != null)
                db.close();
        }
        // Because unqkey is an INTEGER PRIMARY KEY, SQLite's rowid is the same value, so the id
        // returned here is the row's unqkey.
        return attMachineryType_id;
    }

    /**
     * updating single AttMachineryType in attMachineryType table in Sqlite database.
     */
    public int update(AttMachineryType attMachineryType) {
        // Receives the count of changed rows: 1 when a row has this unqkey, 0 when none does or
        // the database was null. It cannot exceed 1 because unqkey is the primary key.
        int attMachineryType_success = 0;
        //getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        //values to be updated
        try {
            // Every column is rewritten from the model, bookkeeping ones included, so the stored
            // row ends up exactly as the model holds it.
            ContentValues values = this.populateDBValues(attMachineryType);
            // update row in attMachineryType table
            if (db != null)
                attMachineryType_success = db.update(ATT_MACHINERY_TYPE_TABLE_NAME, values, ATT_MACHINERY_TYPE_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attMachineryType.getUnqkey())});
        } finally {
            if (db != null)
                db.close();
        }
        return attMachineryType_success;
    }

    /**
     * Getting AttMachineryType based on attMachineryType_id
     */
    public AttMachineryType getAttMachineryType(int attMachineryType_id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = null;
        // When no row has the key, this blank model is returned instead of null.
        AttMachineryType attMachineryType = new AttMachineryType();
        String query = "SELECT * FROM " + ATT_MACHINERY_TYPE_TABLE_NAME + " WHERE " + ATT_MACHINERY_TYPE_COLUMN_UNQKEY + "=?";
        try {
            // The id is passed as a bound argument for the ? placeholder rather than joined into
            // the SQL text.
            c = db.rawQuery(query, new String[]{String.valueOf(attMachineryType_id)});
            if (c != null) {
                // Only the first row is read; the primary key allows at most one match.
                if (c.moveToFirst()) {
                    attMachineryType = populateModelValues(c);
                }
            }
        } finally {
            // The cursor is closed before the database it reads from.
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return attMachineryType;
    }


    /**
     * getting all AttMachineryTypes
     */
    public List<AttMachineryType> getAttMachineryTypesByAll() {
        // An empty table leaves this list empty, and it is returned as is.
        List<AttMachineryType> attMachineryTypesList = new ArrayList<AttMachineryType>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        AttMachineryType attMachineryType;
        String selectQuery = "SELECT * FROM " + ATT_MACHINERY_TYPE_TABLE_NAME;
        // query execution
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                // moveToFirst returns false when there are no rows, which skips the loop. The
                // do-while form reads the current row before each moveToNext, so the first row is
                // not skipped.
                if (c.moveToFirst()) {
                    do {
                        attMachineryType = populateModelValues(c);
                        attMachineryTypesList.add(attMachineryType);
                    } while (c.moveToNext());
                }
            }
        } finally {
            if(c != null)
                c.close();
            if (db != null) {
                db.close();
            }
        }
        return attMachineryTypesList;
    }

}
