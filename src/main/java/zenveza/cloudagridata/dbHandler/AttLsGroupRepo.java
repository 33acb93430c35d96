/*
 * Stores and reads AttLsGroup records in a SQLite table whose schema comes from the column-name
 * constants and the CREATE TABLE string built from them. Every write and read goes through one
 * pair of private mappers. One turns a model into ContentValues keyed by those constants, and the
 * other builds a model from the current cursor row by looking up each column under the same names.
 * Each public method gets a database handle from the shared helper, does its work, and closes the
 * handle in a finally block, so no connection or cursor is held between calls. Bulk loads use one
 * transaction with replace semantics, while a single insert stamps the audit fields first.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttLsGroup;

import java.util.ArrayList;
import java.util.List;

public class AttLsGroupRepo {

    /**
     * Set once in the constructor; every method asks it for a fresh database handle per call
     * rather than caching one.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    public AttLsGroupRepo(Context cntxt) {
        // getInstance supplies the shared helper, so repositories built from any Context work on
        // the same database.
        databaseHelper = DatabaseHelper.getInstance(cntxt);

    }

    public static final String ATT_LS_GROUP_TABLE_NAME = "attLsGroup";
    public static final String ATT_LS_GROUP_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_LS_GROUP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_LS_GROUP_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_LS_GROUP_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_LS_GROUP_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_LS_GROUP_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_LS_GROUP_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_LS_GROUP_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_LS_GROUP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_LS_GROUP_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_LS_GROUP_COLUMN_GROUP_NAME = "groupName";
    public static final String ATT_LS_GROUP_COLUMN_GROUP_DESC = "groupDesc";
    public static final String ATT_LS_GROUP_COLUMN_LKP_STATUS = "lkpStatus";
    /**
     * IF NOT EXISTS makes running this again harmless once the table exists, but it also means
     * later edits to these columns are not applied to a table that already exists. Every column
     * except the key has no NOT NULL or default, so any of them may hold NULL.
     */
    public static final String CREATE_TABLE_ATT_LS_GROUP = "CREATE TABLE IF NOT EXISTS "
            + ATT_LS_GROUP_TABLE_NAME + "("
            + ATT_LS_GROUP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_LS_GROUP_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_LS_GROUP_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_LS_GROUP_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_LS_GROUP_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_LS_GROUP_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_LS_GROUP_COLUMN_GROUP_NAME + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_GROUP_DESC + " TEXT  , "
            + ATT_LS_GROUP_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    /* populate DB Values from Model Values*/
    private ContentValues populateDBValues(AttLsGroup attLsGroup) {
        // The unqkey is included, so inserts and replaces write the model's own key instead of
        // letting AUTOINCREMENT pick one, and update rewrites the key column with the same value
        // it matches on.
        ContentValues values = new ContentValues();
        values.put(ATT_LS_GROUP_COLUMN_UNQKEY, attLsGroup.getUnqkey());
        values.put(ATT_LS_GROUP_COLUMN_SYS_TASK_CODE, attLsGroup.getSysTaskCode());
        values.put(ATT_LS_GROUP_COLUMN_SYS_LIFELINE, attLsGroup.getSysLifeline());
        values.put(ATT_LS_GROUP_COLUMN_SYS_DELETED, attLsGroup.getSysDeleted());
        values.put(ATT_LS_GROUP_COLUMN_SYS_ACTIVE, attLsGroup.getSysActive());
        values.put(ATT_LS_GROUP_COLUMN_SYS_LOCKED, attLsGroup.getSysLocked());
        values.put(ATT_LS_GROUP_COLUMN_SYS_REG_DATE, attLsGroup.getSysRegDate());
        values.put(ATT_LS_GROUP_COLUMN_SYS_REG_USER, attLsGroup.getSysRegUser());
        values.put(ATT_LS_GROUP_COLUMN_SYS_EDIT_DATE, attLsGroup.getSysEditDate());
        values.put(ATT_LS_GROUP_COLUMN_SYS_EDIT_USER, attLsGroup.getSysEditUser());
        values.put(ATT_LS_GROUP_COLUMN_GROUP_NAME, attLsGroup.getGroupName());
        values.put(ATT_LS_GROUP_COLUMN_GROUP_DESC, attLsGroup.getGroupDesc());
        values.put(ATT_LS_GROUP_COLUMN_LKP_STATUS, attLsGroup.getLkpStatus());
        return values;
    }

    /* populate Model Values from DB Values*/
    private AttLsGroup populateModelValues (Cursor cursor){
        AttLsGroup attLsGroup = new AttLsGroup ();
        // getColumnIndex finds each column by its constant name, so the query must return columns
        // under exactly these names, which SELECT * on this table does; a name absent from the
        // result gives index -1 and reading it fails.
        attLsGroup.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_UNQKEY)));
        attLsGroup.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_TASK_CODE)));
        attLsGroup.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_LIFELINE)));
        attLsGroup.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_DELETED)));
        attLsGroup.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_ACTIVE)));
        attLsGroup.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_LOCKED)));
        attLsGroup.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_REG_DATE)));
        attLsGroup.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_REG_USER)));
        attLsGroup.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_EDIT_DATE)));
        attLsGroup.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_SYS_EDIT_USER)));
        attLsGroup.setGroupName(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_GROUP_NAME)));
        attLsGroup.setGroupDesc(cursor.getString(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_GROUP_DESC)));
        attLsGroup.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_LS_GROUP_COLUMN_LKP_STATUS)));

        return attLsGroup;
    }

    /**
     * Writes the whole list in one transaction. replace performs INSERT OR REPLACE, so a model
     * whose unqkey already exists deletes and rewrites that row, while a new unqkey adds a row. An
     * empty list commits an empty transaction and returns true.
     */
    public boolean createAttLsGroupList(List<AttLsGroup> attLsGroupList) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        if (sqLiteDatabase == null) {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
            return false;
        }
        try {
            // If an exception escapes the loop, setTransactionSuccessful is skipped and
            // endTransaction in the finally block rolls back every row written so far. replace
            // returns -1 for a row it could not write instead of throwing, and that result is not
            // checked, so true means the transaction committed, not that each row was stored.
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < attLsGroupList.size(); i++) {
                ContentValues values = populateDBValues(attLsGroupList.get(i));
                sqLiteDatabase.replace(ATT_LS_GROUP_TABLE_NAME, null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } finally {
            if (sqLiteDatabase != null) {
                // endTransaction has to run before close so that the commit or rollback happens on
                // an open connection.
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }

    }
    /**
     * Overwrites all nine audit fields on the passed model with fixed values before writing, so
     * anything the caller put there is discarded and the caller's object is left changed. Returns
     * the new row ID cast to int, or 0 when insertOrThrow throws, for example because the model's
     * unqkey already exists; the exception is only printed, not rethrown.
     */
    public int insert(AttLsGroup attLsGroup) {
        int insertedRow = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        attLsGroup.setSysTaskCode("0000");
        attLsGroup.setSysLifeline("");
        attLsGroup.setSysDeleted(0);
        attLsGroup.setSysActive(1);
        attLsGroup.setSysLocked(0);
        attLsGroup.setSysRegDate("15/12/2016");
        attLsGroup.setSysRegUser(34);
        attLsGroup.setSysEditDate("15/12/2016");
        attLsGroup.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(attLsGroup);
            insertedRow = (int) db.insertOrThrow(ATT_LS_GROUP_TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return insertedRow;
    }
    /* update the table with update details */
    public int update(AttLsGroup attLsGroup) {

        // Unlike insert, this writes the audit fields exactly as the model holds them. The row is
        // matched on unqkey: a model with unqkey 7 runs WHERE unqkey=? with "7" and returns 1 if
        // that row exists and 0 if not, since the primary key allows at most one match.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int updatedRow = 0;
        try {
            ContentValues values = populateDBValues(attLsGroup);
            if (db != null) {
                updatedRow = db.update(ATT_LS_GROUP_TABLE_NAME, values, ATT_LS_GROUP_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(attLsGroup.getUnqkey())});
            }
        } finally {
            if (db != null)
                db.close();
        }
        return updatedRow;
    }
    /*get group details for given key*/
    public AttLsGroup getAttLsGroup(int groupId) {
        // A write handle is opened although only a SELECT runs. If no row has this key, the
        // freshly constructed model is returned instead of null, so callers must tell a miss from
        // a hit by the fields it carries.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttLsGroup attLsGroup=new AttLsGroup();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_GROUP_TABLE_NAME + " WHERE " + ATT_LS_GROUP_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(groupId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    attLsGroup = populateModelValues(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attLsGroup;
    }

    /*get all group details*/
    public List<AttLsGroup> getAttLsGroupsByAll() {
        List<AttLsGroup> attLsGroupsList=new ArrayList<AttLsGroup>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_GROUP_TABLE_NAME,null);
            if (cursor != null) {
                // moveToFirst returns false on an empty table, so the result is an empty list,
                // never null. The do-while reads the row that moveToFirst already positioned on
                // before advancing.
                if (cursor.moveToFirst()) {
                    do  {
                        AttLsGroup attLsGroup = populateModelValues(cursor);
                        attLsGroupsList.add(attLsGroup);
                    }   while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed before the database handle that produced it.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attLsGroupsList;
    }

}
