/*
 * Stores and reads lookup group rows in an SQLite table through the shared DatabaseHelper
 * instance. Models reach the table through populateDBValues, which maps every field to a column,
 * including the key. They come back through populateModelValues, which reads each column by name
 * from the current cursor row. Each public method opens a database from the helper and runs one
 * statement or one transaction. It then closes its cursor before the database, so no connection or
 * cursor is kept between calls. CREATE_TABLE_LOOKUP_GROUP defines the table these queries expect,
 * with unqkey as an autoincrementing integer primary key.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.LookupGroup;

import java.util.ArrayList;
import java.util.List;

public class LookupGroupRepo {
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;
    public static final String LOOKUP_GROUP_TABLE_NAME = "lookupGroup";
    public static final String LOOKUP_GROUP_COLUMN_UNQKEY = "unqkey";
    public static final String LOOKUP_GROUP_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String LOOKUP_GROUP_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String LOOKUP_GROUP_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String LOOKUP_GROUP_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String LOOKUP_GROUP_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String LOOKUP_GROUP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String LOOKUP_GROUP_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String LOOKUP_GROUP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String LOOKUP_GROUP_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String LOOKUP_GROUP_COLUMN_GROUP_NAME = "groupName";
    public static final String LOOKUP_GROUP_COLUMN_LKP_GROUP_TYPE = "lkpGroupType";
    /**
     * Integer column that getLookupGroupsBySubGroups and getLookupGroupsByNoSubGroups both filter
     * on, by equality with the id they are given.
     */
    public static final String LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP = "fkParentGroup";

    // Create Table SQL Statement
    public static final String CREATE_TABLE_LOOKUP_GROUP = "CREATE TABLE IF NOT EXISTS " + LookupGroupRepo.LOOKUP_GROUP_TABLE_NAME + "("
            + LOOKUP_GROUP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " + LOOKUP_GROUP_COLUMN_SYS_DELETED + " INTEGER  , "
            + LOOKUP_GROUP_COLUMN_SYS_ACTIVE + " INTEGER  , " + LOOKUP_GROUP_COLUMN_SYS_LOCKED + " INTEGER  , "
            + LOOKUP_GROUP_COLUMN_SYS_REG_DATE + " TEXT  , " + LOOKUP_GROUP_COLUMN_SYS_REG_USER + " INTEGER  , "
            + LOOKUP_GROUP_COLUMN_SYS_EDIT_DATE + " TEXT  , " + LOOKUP_GROUP_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + LOOKUP_GROUP_COLUMN_SYS_TASK_CODE + " TEXT  , " + LOOKUP_GROUP_COLUMN_SYS_LIFELINE + " TEXT  , "
            + LOOKUP_GROUP_COLUMN_GROUP_NAME + " TEXT  , " + LOOKUP_GROUP_COLUMN_LKP_GROUP_TYPE + " INTEGER  , "
            + LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP + " INTEGER  )";

    /**
     * Takes the shared DatabaseHelper for this context and opens nothing; each method below opens
     * and closes its own database.
     */
    public LookupGroupRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Builds the column map used by replace, insert and update. unqkey is put like any other
     * column, so whatever key the model holds is written. replace uses that key to choose which
     * row to overwrite, and update rewrites the key to the same value it matches on.
     */
    private ContentValues populateDBValues(LookupGroup lookupGroup) {
        ContentValues values = new ContentValues();

        values.put(LOOKUP_GROUP_COLUMN_UNQKEY, lookupGroup.getUnqkey());
        values.put(LOOKUP_GROUP_COLUMN_SYS_DELETED, lookupGroup.getSysDeleted());
        values.put(LOOKUP_GROUP_COLUMN_SYS_ACTIVE, lookupGroup.getSysActive());
        values.put(LOOKUP_GROUP_COLUMN_SYS_LOCKED, lookupGroup.getSysLocked());
        values.put(LOOKUP_GROUP_COLUMN_SYS_REG_DATE, lookupGroup.getSysRegDate());
        values.put(LOOKUP_GROUP_COLUMN_SYS_REG_USER, lookupGroup.getSysRegUser());
        values.put(LOOKUP_GROUP_COLUMN_SYS_EDIT_DATE, lookupGroup.getSysEditDate());
        values.put(LOOKUP_GROUP_COLUMN_SYS_EDIT_USER, lookupGroup.getSysEditUser());
        values.put(LOOKUP_GROUP_COLUMN_SYS_TASK_CODE, lookupGroup.getSysTaskCode());
        values.put(LOOKUP_GROUP_COLUMN_SYS_LIFELINE, lookupGroup.getSysLifeline());
        values.put(LOOKUP_GROUP_COLUMN_GROUP_NAME, lookupGroup.getGroupName());
        values.put(LOOKUP_GROUP_COLUMN_LKP_GROUP_TYPE, lookupGroup.getLkpGroupType());
        values.put(LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP, lookupGroup.getFkParentGroup());
        return values;
    }

    /**
     * Reads the row the cursor is positioned on, so callers must move the cursor there first.
     * Columns are found by name rather than position, so this works with SELECT * whatever order
     * the table's columns are in.
     */
    private LookupGroup populateModelValues(Cursor cursor) {
        LookupGroup lookupGroup = new LookupGroup();

        lookupGroup.setUnqkey(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_UNQKEY)));
        lookupGroup.setSysDeleted(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_DELETED)));
        lookupGroup.setSysActive(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_ACTIVE)));
        lookupGroup.setSysLocked(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_LOCKED)));
        lookupGroup.setSysRegDate(cursor.getString(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_REG_DATE)));
        lookupGroup.setSysRegUser(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_REG_USER)));
        lookupGroup.setSysEditDate(cursor.getString(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_EDIT_DATE)));
        lookupGroup.setSysEditUser(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_EDIT_USER)));
        lookupGroup.setSysTaskCode(cursor.getString(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_TASK_CODE)));
        lookupGroup.setSysLifeline(cursor.getString(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_SYS_LIFELINE)));
        lookupGroup.setGroupName(cursor.getString(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_GROUP_NAME)));
        lookupGroup.setLkpGroupType(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_LKP_GROUP_TYPE)));
        lookupGroup.setFkParentGroup(cursor.getInt(cursor.getColumnIndex(LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP)));
        return lookupGroup;
    }

    /**
     * Writes the whole list in one transaction. replace inserts each row, or deletes an existing
     * row with the same unqkey and inserts the new values, so sending the same list twice still
     * leaves one row per key. The transaction is marked successful only after the loop. If an
     * exception is thrown part-way, endTransaction in the finally block rolls back the whole
     * batch, and the exception reaches the caller instead of a false result.
     */
    public boolean createLookupGroupList(List<LookupGroup> lookupGroupList) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        if (db == null) {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
            return false;
        }
        try {
            db.beginTransaction();
            for (int i = 0; i < lookupGroupList.size(); i++) {
                ContentValues values = populateDBValues(lookupGroupList.get(i));
                // The value returned by replace is not checked. replace reports a failed row by
                // returning -1 rather than throwing, so such a row is left out while the others
                // still commit.
                db.replace(LOOKUP_GROUP_TABLE_NAME, null, values);
            }
            // An empty list also reaches this point with no writes, commits an empty transaction
            // and returns true.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
        }
        return true;
    }

    /**
     * Inserts one group after overwriting its bookkeeping fields. It returns the new row id cast
     * to int, or 0 when the insert throws. The caller's object is changed in place, so after the
     * call it carries the stamped status, registration and edit values.
     */
    public int insert(LookupGroup lookupGroup) {
        int unqkey_ = 0;
        // get writable database as we want to write data
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // These stamps replace whatever the caller set: deleted 0, active 1, locked 0, an empty
        // lifeline, and fixed task code, date and user values.
        lookupGroup.setSysTaskCode("0000");
        lookupGroup.setSysLifeline("");
        lookupGroup.setSysDeleted(0);
        lookupGroup.setSysActive(1);
        lookupGroup.setSysLocked(0);
        lookupGroup.setSysRegDate("15/12/2016");
        lookupGroup.setSysRegUser(34);
        lookupGroup.setSysEditDate("15/12/2016");
        lookupGroup.setSysEditUser(35);

        try {
            // unqkey is sent as the model holds it, so a key already present in the table makes
            // insertOrThrow raise a constraint error. That error is caught below and turned into a
            // return of 0.
            ContentValues values = populateDBValues(lookupGroup);
            unqkey_ = (int) db.insertOrThrow(LOOKUP_GROUP_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            return unqkey_;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return unqkey_;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's key and returns the
     * number of rows changed. Since unqkey is the primary key, that is 1 when the key exists and 0
     * when it does not; nothing is inserted for a missing key.
     */
    public int update(LookupGroup lookupGroup) {
        int response = 0;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(lookupGroup);
            if (db != null) {
                response = db.update(LOOKUP_GROUP_TABLE_NAME, values, LOOKUP_GROUP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(lookupGroup.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return response;
    }


    /**
     * Looks one group up by primary key. When no row matches, the freshly constructed LookupGroup
     * is returned instead of null, so callers must inspect its fields to tell a miss from a hit.
     */
    public LookupGroup getLookupGroup(int unqkey) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        LookupGroup lookupGroup = new LookupGroup();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUP_GROUP_TABLE_NAME + " WHERE " + LOOKUP_GROUP_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            if (cursor != null && cursor.moveToFirst()) {
                lookupGroup = populateModelValues(cursor);
            }
        } finally {
            // The cursor is closed before the database, so it is never read after its connection
            // is gone; every query method below keeps the same order.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return lookupGroup;
    }


    /**
     * Returns every row with no filter and no ORDER BY, so rows come in whatever order SQLite
     * yields. An empty table gives an empty list rather than null.
     */
    public List<LookupGroup> getLookupGroupsByAll() {
        List<LookupGroup> lookupGroupsList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUP_GROUP_TABLE_NAME, null);
            // moveToFirst returns false on an empty result, which skips the do-while; without this
            // check the loop body would read from a cursor that has no row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LookupGroup lookupGroup = populateModelValues(cursor);
                    lookupGroupsList.add(lookupGroup);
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
        return lookupGroupsList;
    }

    /**
     * Lists groups whose fkParentGroup equals parentId. parentId 5, for example, is bound as the
     * text "5" and compared with an INTEGER column, whose affinity converts it to the number 5, so
     * rows holding 5 match.
     */
    public List<LookupGroup> getLookupGroupsBySubGroups(int parentId) {
        List<LookupGroup> lookupGroupsList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUP_GROUP_TABLE_NAME + " WHERE " + LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP + "=?",
                    new String[]{String.valueOf(parentId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LookupGroup lookupGroup = populateModelValues(cursor);
                    lookupGroupsList.add(lookupGroup);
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
        return lookupGroupsList;
    }

    /**
     * Runs the same query as getLookupGroupsBySubGroups: the argument is matched against
     * fkParentGroup by equality, so called with 0 it returns exactly the rows whose fkParentGroup
     * is 0.
     */
    public List<LookupGroup> getLookupGroupsByNoSubGroups(int noParent) {
        List<LookupGroup> lookupGroupsList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUP_GROUP_TABLE_NAME + " WHERE " + LOOKUP_GROUP_COLUMN_FK_PARENT_GROUP + "=?",
                    new String[]{String.valueOf(noParent)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LookupGroup lookupGroup = populateModelValues(cursor);
                    lookupGroupsList.add(lookupGroup);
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
        return lookupGroupsList;
    }

    /**
     * Filters on lkpGroupType, not on fkParentGroup, and returns every group whose type equals
     * groupType, or an empty list if none do.
     */
    public List<LookupGroup> getLookupGroupsByGroupParents(int groupType) {
        List<LookupGroup> lookupGroupsList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUP_GROUP_TABLE_NAME + " WHERE " + LOOKUP_GROUP_COLUMN_LKP_GROUP_TYPE + "=?",
                    new String[]{String.valueOf(groupType)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    LookupGroup lookupGroup = populateModelValues(cursor);
                    lookupGroupsList.add(lookupGroup);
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
        return lookupGroupsList;
    }
}
