/*
 * Stores and loads driver records in a local SQLite table whose schema is the
 * CREATE_TABLE_ATT_FRM_DRIVER string. Writes turn a model into ContentValues through
 * populateDBValues, and reads turn each cursor row back into a model through populateModelValues.
 * The two mappings and the column constants must therefore stay in step. Each public method gets a
 * database from the shared DatabaseHelper, does its work, and closes that database (and any
 * cursor) in a finally block before returning, so nothing is held open between calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttFrmDriver;

import java.util.ArrayList;
import java.util.List;

public class AttFrmDriverRepo {

    // Table and column names
    public static final String ATT_FRM_DRIVER_COLUMN_DRIVER_DESC = "driverDesc";
    public static final String ATT_FRM_DRIVER_COLUMN_DRIVER_NAME = "driverName";
    public static final String ATT_FRM_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP = "fkFrmDriverGroup";
    public static final String ATT_FRM_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_FRM_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_FRM_DRIVER_COLUMN_UNQKEY = "unqkey";
    /**
     * Table name used by every query here; the column constants above are shared by the schema
     * string and both mapping methods.
     */
    public static final String ATT_FRM_DRIVER_TABLE_NAME = "attFrmDriver";

    // SqLite operation object
    private SQLiteDatabase mDb;
    //context
    Context context;

    // Create table string
    public static final String CREATE_TABLE_ATT_FRM_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + ATT_FRM_DRIVER_TABLE_NAME + "("
            + ATT_FRM_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_FRM_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP + " INTEGER  , "
            + ATT_FRM_DRIVER_COLUMN_DRIVER_NAME + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_DRIVER_DESC + " TEXT  , "
            + ATT_FRM_DRIVER_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    /**
     * Obtained once from DatabaseHelper.getInstance; methods ask it for a database on each call
     * rather than keeping one.
     */
    private DatabaseHelper databaseHelper;

    public AttFrmDriverRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * get content values from model
     *
     * @param model
     */
    private ContentValues populateDBValues(AttFrmDriver model) {

        // The primary key is copied from the model along with the other columns, so the key that
        // is stored comes from the model. This is what lets replace in createAttFrmDriverList
        // match an existing row.
        ContentValues values = new ContentValues();

        values.put(ATT_FRM_DRIVER_COLUMN_UNQKEY, model.getUnqkey());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_TASK_CODE, model.getSysTaskCode());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_LIFELINE, model.getSysLifeline());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_DELETED, model.getSysDeleted());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_ACTIVE, model.getSysActive());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_LOCKED, model.getSysLocked());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_REG_DATE, model.getSysRegDate());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_REG_USER, model.getSysRegUser());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_EDIT_DATE, model.getSysEditDate());
        values.put(ATT_FRM_DRIVER_COLUMN_SYS_EDIT_USER, model.getSysEditUser());
        values.put(ATT_FRM_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP, model.getFkFrmDriverGroup());
        values.put(ATT_FRM_DRIVER_COLUMN_DRIVER_NAME, model.getDriverName());
        values.put(ATT_FRM_DRIVER_COLUMN_DRIVER_DESC, model.getDriverDesc());
        values.put(ATT_FRM_DRIVER_COLUMN_LKP_STATUS, model.getLkpStatus());

        return values;
    }

    /**
     * get values from cursor
     *
     * @param cursor
     * @return
     */
    private AttFrmDriver populateModelValues(Cursor cursor) {

        AttFrmDriver model = new AttFrmDriver();

        // Columns are found by name, so this works with SELECT * whatever the column order. It
        // reads only the row the cursor currently points at, so the caller must have moved the
        // cursor there first.
        model.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_UNQKEY)));
        model.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_TASK_CODE)));
        model.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_LIFELINE)));
        model.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_DELETED)));
        model.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_ACTIVE)));
        model.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_LOCKED)));
        model.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_REG_DATE)));
        model.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_REG_USER)));
        model.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_EDIT_DATE)));
        model.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_SYS_EDIT_USER)));
        model.setFkFrmDriverGroup(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP)));
        model.setDriverName(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_DRIVER_NAME)));
        model.setDriverDesc(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_DRIVER_DESC)));
        model.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_COLUMN_LKP_STATUS)));

        return model;
    }

    /**
     * * creating multiple
     *
     * @return boolean
     */
    public boolean createAttFrmDriverList(List<AttFrmDriver> list) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        boolean isSaved = true;

        if (db == null) {
            isSaved = false;

            if (db != null) {
                db.endTransaction();
            }

            // close database connection
            db.close();

        } else {
            try {
                // All rows go in one transaction. They are committed together when endTransaction
                // runs after setTransactionSuccessful. If an exception escapes the loop,
                // endTransaction runs without that mark and every row of the batch is rolled back.
                db.beginTransaction();

                // insert or replace each row
                for (int i = 0; i < list.size(); i++) {
                    ContentValues values = populateDBValues(list.get(i));
                    // SQLite REPLACE deletes any row with the same unqkey and inserts the new one,
                    // so a record that already exists is overwritten instead of failing.
                    // SQLiteDatabase.replace reports a failed row by returning -1 rather than
                    // throwing. That result is not checked here, so isSaved stays true. An empty
                    // list runs no iterations and also returns true.
                    db.replace(ATT_FRM_DRIVER_TABLE_NAME, null, values);
                }

                db.setTransactionSuccessful();
            } finally {

                if (db != null) {
                    db.endTransaction();
                }

                // close database connection
                db.close();
            }
        }
        return isSaved;
    }

    /**
     * inserting an attFrmDriver
     *
     * @return int
     */
    public int insert(AttFrmDriver model) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int currentId = 0;

        // Overwrites the model's system fields with fixed values before mapping. Anything the
        // caller set in these fields is discarded, and the caller's own object is changed as well.
        model.setSysTaskCode("0000");
        model.setSysLifeline("");
        model.setSysDeleted(0);
        model.setSysActive(1);
        model.setSysLocked(0);
        model.setSysRegDate("15/12/2016");
        model.setSysRegUser(34);
        model.setSysEditDate("15/12/2016");
        model.setSysEditUser(35);

        try {
            ContentValues values = populateDBValues(model);
            // insertOrThrow returns the new row id as a long, narrowed to int here. On any
            // exception the stack trace is printed and currentId keeps its starting 0, so the
            // caller gets 0 when the insert fails.
            currentId = (int) db.insertOrThrow(ATT_FRM_DRIVER_TABLE_NAME, null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return currentId;

    }

    /**
     * update a attFrmDriver
     *
     * @return int
     */
    public int update(AttFrmDriver model) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int currentId = 0;

        try {

            ContentValues values = populateDBValues(model);

            if (db != null) {
                // Matches on the primary key, so the result is the count of changed rows: 1 when a
                // row with the model's unqkey exists, 0 otherwise. All columns are written from
                // the model, including the system fields, which update leaves as the caller set
                // them instead of resetting them as insert does.
                currentId = db.update(ATT_FRM_DRIVER_TABLE_NAME, values,
                        ATT_FRM_DRIVER_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(model.getUnqkey())});
            }

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return currentId;
    }

    /**
     * get single attFrmDriver
     */
    public AttFrmDriver getAttFrmDriver(int unqkey) {
        // A writable database is opened even though this method only reads.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        // Starts as an empty model, so a key with no matching row returns a blank object rather
        // than null. Callers must inspect its fields to tell a hit from a miss.
        AttFrmDriver model = new AttFrmDriver();

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_FRM_DRIVER_TABLE_NAME + " WHERE "
                    + ATT_FRM_DRIVER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            // Only the first matching row is read; since unqkey is the primary key there is at
            // most one.
            if (cursor != null && cursor.moveToFirst()) {
                model = populateModelValues(cursor);
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }

            if (db != null) {
                db.close();
            }
        }
        return model;
    }

    /**
     * get All attFrmDriver
     */
    public List<AttFrmDriver> getAttFrmDriversByAll() {

        List<AttFrmDriver> list = new ArrayList<>();
        // Reads the whole table. On an empty table moveToFirst returns false and an empty list is
        // returned.
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_FRM_DRIVER_TABLE_NAME, null);

            if (cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row; a plain while over moveToNext would skip that row.
                do {
                    AttFrmDriver model = populateModelValues(cursor);
                    list.add(model);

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
        return list;
    }

    /**
     *   get all attFrmDrivers of the given driver group
     */
    public List<AttFrmDriver> getAttFrmDriversByDriverGroup(int driverGroupId) {

        List<AttFrmDriver> list = new ArrayList<>();

        // Open database in read mode
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            // The group id is bound as a string argument. For example, group 7 binds "7", and the
            // INTEGER affinity of fkFrmDriverGroup converts it so it matches a stored 7.
            cursor = db.rawQuery("SELECT * FROM "
                    + ATT_FRM_DRIVER_TABLE_NAME + " WHERE "
                    + ATT_FRM_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP + "=?",
                    new String[]{String.valueOf(driverGroupId)});

            // No matching rows leaves the cursor unmoved and yields an empty list, not null.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttFrmDriver model = populateModelValues(cursor);
                    list.add(model);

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
        return list;
    }
}
