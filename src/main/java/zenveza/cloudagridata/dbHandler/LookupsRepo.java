/*
 * Stores and reads lookup rows in an SQLite table through the shared DatabaseHelper instance, in
 * the same pattern as the lookup group repository but with more columns. populateDBValues turns a
 * Lookups model into column values for replace, insert and update. populateModelValues rebuilds a
 * model from the current cursor row by column name. Each public method opens a database from the
 * helper, runs one statement or one transaction, and closes its cursor before the database, so
 * nothing stays open between calls. The list queries differ only in what they match on: group name
 * text, group id, parent group, group name together with value, or the primary key.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.List;

public class LookupsRepo {
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;
    public static final String LOOKUPS_TABLE_NAME = "lookups";
    public static final String LOOKUPS_COLUMN_UNQKEY = "unqkey";
    public static final String LOOKUPS_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String LOOKUPS_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String LOOKUPS_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String LOOKUPS_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String LOOKUPS_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String LOOKUPS_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String LOOKUPS_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String LOOKUPS_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String LOOKUPS_COLUMN_SYS_LIFELINE = "sysLifeline";
    /**
     * Text column, separate from the integer fkLookupGrp below. getLookupssByGroupName and
     * getLookupssByGroupAndValue match on this column, while getLookupssByGroupId matches on
     * fkLookupGrp.
     */
    public static final String LOOKUPS_COLUMN_LOOKUP_GROUP = "lookupGroup";
    public static final String LOOKUPS_COLUMN_FK_LOOKUP_GRP = "fkLookupGrp";
    public static final String LOOKUPS_COLUMN_LOOKUP_VALUE = "lookupValue";
    /**
     * seq is declared TEXT, so any SQL comparison or sort on it is textual, where "10" comes
     * before "9"; no query here orders by it.
     */
    public static final String LOOKUPS_COLUMN_SEQ = "seq";
    public static final String LOOKUPS_COLUMN_ALLOW_CHANGE = "allowChange";
    public static final String LOOKUPS_COLUMN_FK_PARENT_GROUP = "fkParentGroup";

    // Create Table SQL Statement
    public static final String CREATE_TABLE_LOOKUPS = "CREATE TABLE IF NOT EXISTS " + LookupsRepo.LOOKUPS_TABLE_NAME + "("
            + LOOKUPS_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " + LOOKUPS_COLUMN_SYS_REG_DATE + " TEXT  , "
            + LOOKUPS_COLUMN_SYS_EDIT_DATE + " TEXT  , " + LOOKUPS_COLUMN_SYS_REG_USER + " INTEGER  , "
            + LOOKUPS_COLUMN_SYS_EDIT_USER + " INTEGER  , " + LOOKUPS_COLUMN_SYS_DELETED + " INTEGER  , "
            + LOOKUPS_COLUMN_SYS_ACTIVE + " INTEGER  , " + LOOKUPS_COLUMN_SYS_LOCKED + " INTEGER  , "
            + LOOKUPS_COLUMN_SYS_TASK_CODE + " TEXT  , " + LOOKUPS_COLUMN_SYS_LIFELINE + " TEXT  , "
            + LOOKUPS_COLUMN_LOOKUP_GROUP + " TEXT  , " + LOOKUPS_COLUMN_FK_LOOKUP_GRP + " INTEGER  , "
            + LOOKUPS_COLUMN_LOOKUP_VALUE + " TEXT  , " + LOOKUPS_COLUMN_SEQ + " TEXT  , "
            + LOOKUPS_COLUMN_ALLOW_CHANGE + " TEXT  , " + LOOKUPS_COLUMN_FK_PARENT_GROUP + " INTEGER  )";

    /**
     * Takes the shared DatabaseHelper for this context and opens nothing; each method below opens
     * and closes its own database.
     */
    public LookupsRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * unqkey is mapped along with the other columns, so replace and update write the key held by
     * the model; insert drops a zero key so that SQLite assigns one.
     */
    private ContentValues populateDBValues(Lookups lookups) {
        // A new map is built on every call, so insert can remove the key column from it without
        // affecting any other write.
        ContentValues values = new ContentValues();

        values.put(LOOKUPS_COLUMN_UNQKEY, lookups.getUnqkey());
        values.put(LOOKUPS_COLUMN_SYS_REG_DATE, lookups.getSysRegDate());
        values.put(LOOKUPS_COLUMN_SYS_EDIT_DATE, lookups.getSysEditDate());
        values.put(LOOKUPS_COLUMN_SYS_REG_USER, lookups.getSysRegUser());
        values.put(LOOKUPS_COLUMN_SYS_EDIT_USER, lookups.getSysEditUser());
        values.put(LOOKUPS_COLUMN_SYS_DELETED, lookups.getSysDeleted());
        values.put(LOOKUPS_COLUMN_SYS_ACTIVE, lookups.getSysActive());
        values.put(LOOKUPS_COLUMN_SYS_LOCKED, lookups.getSysLocked());
        values.put(LOOKUPS_COLUMN_SYS_TASK_CODE, lookups.getSysTaskCode());
        values.put(LOOKUPS_COLUMN_SYS_LIFELINE, lookups.getSysLifeline());
        values.put(LOOKUPS_COLUMN_LOOKUP_GROUP, lookups.getLookupGroup());
        values.put(LOOKUPS_COLUMN_FK_LOOKUP_GRP, lookups.getFkLookupGrp());
        values.put(LOOKUPS_COLUMN_LOOKUP_VALUE, lookups.getLookupValue());
        values.put(LOOKUPS_COLUMN_SEQ, lookups.getSeq());
        values.put(LOOKUPS_COLUMN_ALLOW_CHANGE, lookups.getAllowChange());
        values.put(LOOKUPS_COLUMN_FK_PARENT_GROUP, lookups.getFkParentGroup());
        return values;
    }

    /**
     * Reads the row the cursor is positioned on, so callers must move the cursor there first.
     * Columns are found by name, so SELECT * works regardless of the table's column order.
     */
    private Lookups populateModelValues(Cursor cursor) {
        Lookups lookups = new Lookups();

        lookups.setUnqkey(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_UNQKEY)));
        lookups.setSysRegDate(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_REG_DATE)));
        lookups.setSysEditDate(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_EDIT_DATE)));
        lookups.setSysRegUser(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_REG_USER)));
        lookups.setSysEditUser(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_EDIT_USER)));
        lookups.setSysDeleted(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_DELETED)));
        lookups.setSysActive(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_ACTIVE)));
        lookups.setSysLocked(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_LOCKED)));
        lookups.setSysTaskCode(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_TASK_CODE)));
        lookups.setSysLifeline(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_SYS_LIFELINE)));
        lookups.setLookupGroup(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_LOOKUP_GROUP)));
        lookups.setFkLookupGrp(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_FK_LOOKUP_GRP)));
        lookups.setLookupValue(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_LOOKUP_VALUE)));
        lookups.setSeq(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_SEQ)));
        lookups.setAllowChange(cursor.getString(cursor.getColumnIndex(LOOKUPS_COLUMN_ALLOW_CHANGE)));
        lookups.setFkParentGroup(cursor.getInt(cursor.getColumnIndex(LOOKUPS_COLUMN_FK_PARENT_GROUP)));
        return lookups;
    }

    /**
     * Writes the whole list in one transaction, where replace overwrites any existing row with the
     * same unqkey. The transaction is marked successful only after the loop. An exception part-way
     * lets endTransaction in the finally block roll back the whole batch and propagate to the
     * caller. An empty list commits nothing and still returns true.
     */
    public boolean createLookupsList(List<Lookups> lookupsList) {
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
            for (int i = 0; i < lookupsList.size(); i++) {
                ContentValues values = populateDBValues(lookupsList.get(i));
                // The value returned by replace is not checked. replace reports a failed row by
                // returning -1 rather than throwing, so such a row is left out while the rest
                // commit.
                db.replace(LOOKUPS_TABLE_NAME, null, values);
            }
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
     * Inserts one lookup after stamping its bookkeeping fields. The caller's object is changed in
     * place. The method returns the row id cast to int, or 0 when the insert throws.
     */
    public int insert(Lookups lookups) {
        int unqkey_ = 0;
        // get writable database as we want to write data
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // These stamps replace whatever the caller set: deleted 0, active 1, locked 0, an empty
        // lifeline, and fixed task code, date and user values.
        lookups.setSysTaskCode("0000");
        lookups.setSysLifeline("");
        lookups.setSysDeleted(0);
        lookups.setSysActive(1);
        lookups.setSysLocked(0);
        lookups.setSysRegDate("15/12/2016");
        lookups.setSysRegUser(34);
        lookups.setSysEditDate("15/12/2016");
        lookups.setSysEditUser(35);

        try {
            ContentValues values = populateDBValues(lookups);
            // equals compares by value against what getUnqkey returns, boxed if it is an int. A
            // model with unqkey 0 loses the column, so AUTOINCREMENT assigns one above the highest
            // key ever used (8 after 7), and that key is returned. A model with unqkey 12 keeps
            // it, so the row is written with key 12, or the insert throws if 12 is already taken.
            if (Integer.valueOf(0).equals(lookups.getUnqkey())) {
                values.remove(LOOKUPS_COLUMN_UNQKEY);
            }
            unqkey_ = (int) db.insertOrThrow(LOOKUPS_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
            // A failed insert returns the initial 0; keys that SQLite assigns start at 1, so 0
            // never comes from a successful automatic insert.
            return unqkey_;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return unqkey_;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's key and returns how many
     * rows changed: 1 for an existing key, 0 for a missing one. Nothing is inserted when the key
     * is missing.
     */
    public int update(Lookups lookups) {
        int response = 0;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(lookups);
            if (db != null) {
                response = db.update(LOOKUPS_TABLE_NAME, values, LOOKUPS_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(lookups.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return response;
    }


    /**
     * Looks one lookup up by primary key. On a miss the freshly constructed Lookups comes back
     * instead of null, so callers must inspect its fields to tell whether a row was found.
     */
    public Lookups getLookups(int unqkey) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        Lookups lookups = new Lookups();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME + " WHERE " + LOOKUPS_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            if (cursor != null && cursor.moveToFirst()) {
                lookups = populateModelValues(cursor);
            }
        } finally {
            // The cursor is closed before the database, so it is never read after its connection
            // is gone; every query below keeps this order.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return lookups;
    }


    /**
     * Returns every row with no filter and no ORDER BY, so the order is whatever SQLite yields. An
     * empty table gives an empty list rather than null.
     */
    public List<Lookups> getLookupssByAll() {
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME, null);
            // moveToFirst returns false on an empty result, which skips the do-while, so the loop
            // body never reads a cursor with no row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }



    /**
     * Matches groupName exactly against the text lookupGroup column, case-sensitively under
     * SQLite's default collation. String.valueOf turns a null groupName into the text "null", so a
     * null argument finds rows holding that text, not rows where the column is NULL.
     */
    public List<Lookups> getLookupssByGroupName(String groupName) {
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME + " WHERE " + LOOKUPS_COLUMN_LOOKUP_GROUP + "=?",
                    new String[]{String.valueOf(groupName)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }

    /**
     * Matches groupId against the integer fkLookupGrp column rather than the text group name. The
     * bound text "4" is converted by the column's INTEGER affinity, so rows holding 4 match.
     */
    public List<Lookups> getLookupssByGroupId(int groupId) {
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME + " WHERE " + LOOKUPS_COLUMN_FK_LOOKUP_GRP + "=?",
                    new String[]{String.valueOf(groupId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }


    /**
     * Both conditions must hold: lookupGroup must equal groupName and lookupValue must equal
     * lookupValue, each compared exactly and case-sensitively. A group name paired with a value
     * from another group gives an empty list.
     */
    public List<Lookups> getLookupssByGroupAndValue(String groupName, String lookupValue) {
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME +
                            " WHERE " + LOOKUPS_COLUMN_LOOKUP_GROUP + "=? AND " + LOOKUPS_COLUMN_LOOKUP_VALUE + "=?",
                    new String[]{String.valueOf(groupName), String.valueOf(lookupValue)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }

    /**
     * Filters on the integer fkParentGroup column.
     */
    public List<Lookups> getLookupssByParentGroup(int parentLookup) {
        // parentLookup is bound as text and converted by the column's INTEGER affinity, so 3
        // matches rows holding 3. An empty list comes back when no row has that parent.
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME + " WHERE " + LOOKUPS_COLUMN_FK_PARENT_GROUP + "=?",
                    new String[]{String.valueOf(parentLookup)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }

    /**
     * Matches on unqkey, the primary key, so the list holds at most one lookup: empty for an
     * unknown id, one element otherwise. It finds the same row getLookups would, but returns an
     * empty list instead of a blank model on a miss.
     */
    public List<Lookups> getLookupssByLinkSecondKey(int secondLookupId) {
        List<Lookups> lookupssList = new ArrayList<>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + LOOKUPS_TABLE_NAME + " WHERE " + LOOKUPS_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(secondLookupId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    Lookups lookups = populateModelValues(cursor);
                    lookupssList.add(lookups);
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
        return lookupssList;
    }
}
