/*
 * Stores and loads AttAquaType records in the local SQLite table attAquaType, using the same
 * pattern as the species table. Each public method opens a database through the shared
 * DatabaseHelper, does a single read or write, and closes it in finally. Models become
 * ContentValues through populateDBValues on the way in and are rebuilt from cursor rows by
 * populateModelValues on the way out. Lookups are by unqkey, by fkAquaGroup, or for the whole
 * table. A list save replaces rows by key inside one transaction, while insert stamps fixed system
 * defaults before writing.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;
import java.util.List;

public class AttAquaTypeRepo {
    private SQLiteDatabase mDb;

    Context context;

    /**
     * Filled once from DatabaseHelper.getInstance in the constructor; each method opens a fresh
     * database from it and closes that database before returning.
     */
    private DatabaseHelper databaseHelper;


    /**
     * Reads and writes find columns by these constant strings, so each one must match its column
     * name in CREATE_TABLE_ATT_AQUA_TYPE exactly.
     */
    public static final String ATT_AQUA_TYPE_TABLE_NAME = "attAquaType";
    /**
     * Primary key; getAttAquaType and update locate their single row through it.
     */
    public static final String ATT_AQUA_TYPE_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_AQUA_TYPE_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Stored as a plain INTEGER with no FOREIGN KEY clause; getAttAquaTypesByAquaGroup filters on
     * this column.
     */
    public static final String ATT_AQUA_TYPE_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String ATT_AQUA_TYPE_COLUMN_AQUA_TYPE = "aquaType";
    /**
     * imgPhotoType is declared TEXT and is read and written as a string with no conversion in this
     * class.
     */
    public static final String ATT_AQUA_TYPE_COLUMN_IMG_PHOTO_TYPE = "imgPhotoType";
    public static final String ATT_AQUA_TYPE_COLUMN_TYPE_DESC = "typeDesc";
    public static final String ATT_AQUA_TYPE_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS skips creation when the table is already present, so new columns added here
     * will not reach an existing table. New columns must also be added to populateDBValues and
     * populateModelValues. AUTOINCREMENT gives a new unused unqkey when a row arrives without a
     * key or with a NULL key.
     */
    public static final String CREATE_TABLE_ATT_AQUA_TYPE = "CREATE TABLE IF NOT EXISTS "
            + ATT_AQUA_TYPE_TABLE_NAME + "(" +
            ATT_AQUA_TYPE_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_FK_AQUA_GROUP + " INTEGER " + " , " +
            ATT_AQUA_TYPE_COLUMN_AQUA_TYPE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_IMG_PHOTO_TYPE + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_TYPE_DESC + " TEXT " + " , " +
            ATT_AQUA_TYPE_COLUMN_LKP_STATUS + " INTEGER " + " " + ")";

    /**
     * Only hands the context to DatabaseHelper.getInstance; this constructor keeps no reference to
     * it.
     */
    public AttAquaTypeRepo(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Function to populate and get ContentValues for create or update
     */
    private ContentValues populateDBValues(AttAquaType attAquaType) {

        // unqkey is included along with every other column, so replace in createAttAquaTypeList
        // overwrites the row with that key, and update writes the key back unchanged.
        ContentValues contentValues = new ContentValues();

        contentValues.put(ATT_AQUA_TYPE_COLUMN_UNQKEY, attAquaType.getUnqkey());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_TASK_CODE, attAquaType.getSysTaskCode());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_LIFELINE, attAquaType.getSysLifeline());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_DELETED, attAquaType.getSysDeleted());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_ACTIVE, attAquaType.getSysActive());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_LOCKED, attAquaType.getSysLocked());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_REG_DATE, attAquaType.getSysRegDate());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_REG_USER, attAquaType.getSysRegUser());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_EDIT_DATE, attAquaType.getSysEditDate());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_SYS_EDIT_USER, attAquaType.getSysEditUser());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_FK_AQUA_GROUP, attAquaType.getFkAquaGroup());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_AQUA_TYPE, attAquaType.getAquaType());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_IMG_PHOTO_TYPE, attAquaType.getImgPhotoType());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_TYPE_DESC, attAquaType.getTypeDesc());
        contentValues.put(ATT_AQUA_TYPE_COLUMN_LKP_STATUS, attAquaType.getLkpStatus());

        return contentValues;
    }

    /**
     * Get Cursor data and Map that data to the Model object
     */
    private AttAquaType populateModelValues(Cursor cursor) {

        // Works on the current cursor row only; the callers position the cursor with moveToFirst
        // or moveToNext before each call. Looking each index up by name keeps this independent of
        // the column order returned by SELECT *.
        AttAquaType attAquaType = new AttAquaType();
        attAquaType.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_UNQKEY)));
        attAquaType.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_TASK_CODE)));
        attAquaType.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_LIFELINE)));
        attAquaType.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_DELETED)));
        attAquaType.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_ACTIVE)));
        attAquaType.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_LOCKED)));
        attAquaType.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_REG_DATE)));
        attAquaType.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_REG_USER)));
        attAquaType.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_EDIT_DATE)));
        attAquaType.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_SYS_EDIT_USER)));
        attAquaType.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_FK_AQUA_GROUP)));
        attAquaType.setAquaType(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_AQUA_TYPE)));
        attAquaType.setImgPhotoType(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_IMG_PHOTO_TYPE)));
        attAquaType.setTypeDesc(cursor.getString(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_TYPE_DESC)));
        attAquaType.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_TYPE_COLUMN_LKP_STATUS)));

        return attAquaType;
    }

    /**
     * Save a list of AttAquaType in one transaction, replacing rows with the same key
     */
    public boolean createAttAquaTypeList(List<AttAquaType> attAquaTypeList) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        Boolean transactionComplete = true;

        try {
            if (db == null)
                return false;

            // The batch runs in one transaction. If any step in the loop throws,
            // setTransactionSuccessful is never reached, and endTransaction in finally undoes
            // every row written so far.
            db.beginTransaction();
            for (int i = 0; i < attAquaTypeList.size(); i++) {
                ContentValues contentValues = populateDBValues(attAquaTypeList.get(i));
                // INSERT OR REPLACE on unqkey means an existing row with that key is removed and
                // written again from the model. Duplicate keys within the list leave only the last
                // item's values.
                db.replace(ATT_AQUA_TYPE_TABLE_NAME, null, contentValues);
            }

            // Marks the batch for commit; without this call, endTransaction rolls it back.
            db.setTransactionSuccessful();
        } finally {
            if (db != null)
                db.endTransaction();
            db.close();
        }
        // The flag keeps its initial true, so any call that passes the null check and throws
        // nothing returns true.
        return transactionComplete;
    }

    /**
     * Writes one new row and returns its id, or 0 when the insert fails. The setters below change
     * the caller's AttAquaType, so after the call it holds the system defaults that were written.
     */
    public int insert(AttAquaType attAquaType) {
        int id = 0;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Default system values
        attAquaType.setSysTaskCode("0000");
        attAquaType.setSysLifeline("");
        attAquaType.setSysDeleted(0);
        attAquaType.setSysActive(1);
        attAquaType.setSysLocked(0);
        // Registration and edit stamps are fixed literals rather than the current time or user.
        attAquaType.setSysRegDate("15/12/2016");
        attAquaType.setSysRegUser(34);
        attAquaType.setSysEditDate("15/12/2016");
        attAquaType.setSysEditUser(35);

        try {
            ContentValues contentValues = populateDBValues(attAquaType);
            // On a failure such as an existing unqkey, insertOrThrow throws instead of returning
            // -1. The catch prints the trace and id stays 0. Casting the long row id to int keeps
            // only its low 32 bits.
            id = (int) db.insertOrThrow(ATT_AQUA_TYPE_TABLE_NAME, null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return id;
    }

    /**
     * Update an AttAquaType by its unqkey
     *
     * @return number of rows updated
     */
    public int update(AttAquaType attAquaType) {
        // Returns how many rows were updated: 1 when a row has the model's unqkey, 0 when none
        // does. All columns are rewritten from the model.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        int recordUpdated = 0;

        try {
            ContentValues contentValues = populateDBValues(attAquaType);
            // The bound string key, for example "4", still matches integer key 4 through the
            // INTEGER affinity of unqkey.
            if (db != null)
                recordUpdated = db.update(ATT_AQUA_TYPE_TABLE_NAME, contentValues, AttAquaTypeRepo.ATT_AQUA_TYPE_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attAquaType.getUnqkey())});
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return recordUpdated;
    }

    /**
     * Get AttAquaType by id
     */
    public AttAquaType getAttAquaType(int attAquaTypeId) {
        // A key with no row yields a new empty AttAquaType instead of null, so absence must be
        // detected from the returned fields. Because unqkey is the primary key, no more than one
        // row can match.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        String query = "SELECT * FROM " + AttAquaTypeRepo.ATT_AQUA_TYPE_TABLE_NAME + " WHERE " + AttAquaTypeRepo.ATT_AQUA_TYPE_COLUMN_UNQKEY + "=?";
        AttAquaType attAquaType = new AttAquaType();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(attAquaTypeId)});

            // On an empty result moveToFirst returns false, and the empty object created above is
            // returned.
            if (cursor != null && cursor.moveToFirst()) {
                attAquaType = populateModelValues(cursor);
            }
        } finally {
            // The cursor is closed first, then the database, even if rawQuery throws.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return attAquaType;
    }

    /**
     * Get List of all AttAquaTypes saved in SQLite
     */
    public List<AttAquaType> getAttAquaTypesByAll() {
        // An empty table yields an empty list, never null. No ORDER BY is given, so the order of
        // the list is whatever SQLite returns.
        List<AttAquaType> attAquaTypesList = new ArrayList<AttAquaType>();

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        String query = "SELECT * FROM " + AttAquaTypeRepo.ATT_AQUA_TYPE_TABLE_NAME;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

            // moveToFirst guards against an empty cursor. The do-while then reads the current row
            // before each moveToNext, so the first row is included.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttAquaType attAquaType = populateModelValues(cursor);

                    attAquaTypesList.add(attAquaType);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return attAquaTypesList;
    }

    /**
     * Returns every type whose fkAquaGroup equals the argument. For example, aquaGroupId 2 gives
     * all rows with fkAquaGroup 2, or an empty list when none match.
     */
    public List<AttAquaType> getAttAquaTypesByAquaGroup(int aquaGroupId) {
        List<AttAquaType> attAquaTypesList = new ArrayList<AttAquaType>();

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        String query = "SELECT * FROM " + AttAquaTypeRepo.ATT_AQUA_TYPE_TABLE_NAME + " WHERE " + AttAquaTypeRepo.ATT_AQUA_TYPE_COLUMN_FK_AQUA_GROUP + "=?";
        Cursor cursor = null;
        try {
            // The group id is passed as a bound parameter, for example "2", and matches the
            // INTEGER column through type affinity.
            cursor = db.rawQuery(query, new String[]{String.valueOf(aquaGroupId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttAquaType attAquaType = populateModelValues(cursor);

                    attAquaTypesList.add(attAquaType);
                } while (cursor.moveToNext());
            }
        } finally {
            {
                // The extra braces only group the cleanup. The cursor is still closed before the
                // database, as in the other reads.
                if (cursor != null) {
                    cursor.close();
                }
                if (db != null) {
                    db.close();
                }
            }
        }

        return attAquaTypesList;
    }

}
