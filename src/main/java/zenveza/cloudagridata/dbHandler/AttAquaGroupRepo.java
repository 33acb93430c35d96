/*
 * Stores and loads attAquaGroup rows in the local SQLite database obtained from DatabaseHelper.
 * populateDBValues turns an AttAquaGroup into ContentValues keyed by the column constants, and
 * populateModelValues builds a model from the current cursor row; every write and read goes
 * through these two. Each public method gets a database handle from the helper and closes it in a
 * finally block, so no handle outlives a call. Bulk loads run in one transaction using replace,
 * single inserts stamp fixed sys* values first, and updates and single reads match on unqkey.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttAquaGroup;

import java.util.ArrayList;
import java.util.List;

public class AttAquaGroupRepo {

    // DB table name
    public static final String ATT_AQUA_GROUP_TABLE_NAME ="attAquaGroup";

    // table attributes
    public static final String ATT_AQUA_GROUP_COLUMN_UNQKEY ="unqkey";
    /**
     * insert stamps the sys* columns with fixed values; groupName, groupDesc and lkpStatus carry
     * the group's own data.
     */
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_TASK_CODE ="sysTaskCode";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_LIFELINE ="sysLifeline";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_DELETED ="sysDeleted";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_ACTIVE ="sysActive";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_LOCKED ="sysLocked";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_REG_DATE ="sysRegDate";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_REG_USER ="sysRegUser";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_EDIT_DATE ="sysEditDate";
    public static final String ATT_AQUA_GROUP_COLUMN_SYS_EDIT_USER ="sysEditUser";
    public static final String ATT_AQUA_GROUP_COLUMN_GROUP_NAME     ="groupName";
    public static final String ATT_AQUA_GROUP_COLUMN_GROUP_DESC     ="groupDesc";
    public static final String ATT_AQUA_GROUP_COLUMN_LKP_STATUS     ="lkpStatus";



    // table create statement
    public static final String CREATE_TABLE_ATT_AQUA_GROUP = "CREATE TABLE IF NOT EXISTS " + ATT_AQUA_GROUP_TABLE_NAME + "(" +
            ATT_AQUA_GROUP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            ATT_AQUA_GROUP_COLUMN_GROUP_NAME + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_GROUP_DESC + " TEXT " + " , " +
            ATT_AQUA_GROUP_COLUMN_LKP_STATUS + " INTEGER " +

            " )";


    Context context;

    /** Database helper class */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Only the helper is kept; every method asks it for a database handle and closes that handle
     * before returning.
     */
    public AttAquaGroupRepo(Context context){
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Puts every column, unqkey included, so the model's key is written explicitly. replace in
     * createAttAquaGroupList relies on this to overwrite the row with the same key, and update
     * writes the key back unchanged.
     */
    private ContentValues populateDBValues(AttAquaGroup attAquaGroup)
    {
        ContentValues values = new ContentValues();
        values.put(ATT_AQUA_GROUP_COLUMN_UNQKEY            ,attAquaGroup.getUnqkey());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_TASK_CODE     ,attAquaGroup.getSysTaskCode());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_LIFELINE      ,attAquaGroup.getSysLifeline());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_DELETED       ,attAquaGroup.getSysDeleted());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_ACTIVE        ,attAquaGroup.getSysActive());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_LOCKED        ,attAquaGroup.getSysLocked());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_REG_DATE      ,attAquaGroup.getSysRegDate());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_REG_USER      ,attAquaGroup.getSysRegUser());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_EDIT_DATE     ,attAquaGroup.getSysEditDate());
        values.put(ATT_AQUA_GROUP_COLUMN_SYS_EDIT_USER     ,attAquaGroup.getSysEditUser());
        values.put(ATT_AQUA_GROUP_COLUMN_GROUP_NAME        ,attAquaGroup.getGroupName());
        values.put(ATT_AQUA_GROUP_COLUMN_GROUP_DESC        ,attAquaGroup.getGroupDesc());
        values.put(ATT_AQUA_GROUP_COLUMN_LKP_STATUS        ,attAquaGroup.getLkpStatus());




        return values;
    }

    /**
     * Looks columns up by name, so the result does not depend on the column order that SELECT *
     * returns. Reads only the row the cursor points at, so callers must move it onto a row first.
     */
    private AttAquaGroup populateModelValues(Cursor cursor)
    {
        AttAquaGroup attAquaGroup = new AttAquaGroup();
        attAquaGroup.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_UNQKEY)));
        attAquaGroup.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_TASK_CODE)));
        attAquaGroup.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_LIFELINE)));
        attAquaGroup.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_DELETED)));
        attAquaGroup.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_ACTIVE)));
        attAquaGroup.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_LOCKED)));
        attAquaGroup.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_REG_DATE)));
        attAquaGroup.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_REG_USER)));
        attAquaGroup.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_EDIT_DATE)));
        attAquaGroup.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_SYS_EDIT_USER)));
        attAquaGroup.setGroupName(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_GROUP_NAME)));
        attAquaGroup.setGroupDesc(cursor.getString(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_GROUP_DESC)));
        attAquaGroup.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_GROUP_COLUMN_LKP_STATUS)));

        return attAquaGroup;
    }


    /**
     * Writes the whole list in one transaction. setTransactionSuccessful is reached only if the
     * loop finishes without an exception, and endTransaction in finally then commits, or rolls
     * back if something threw. replace removes an existing row with the same unqkey before
     * inserting, so reloading the same list leaves one row per key. An empty list commits nothing
     * and still returns true.
     */
    public boolean createAttAquaGroupList( List<AttAquaGroup> attAquaGroupList)
    {
        boolean success = false;

        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try
        {
            if (db == null )
            {
                return false;
            }

            // The transaction begins only after the null check, so the endTransaction call in
            // finally always has a matching begin.
            db.beginTransaction();
            for (int i =0; i< attAquaGroupList.size(); i++)
            {
                ContentValues contentValues = populateDBValues(attAquaGroupList.get(i));
                db.replace(ATT_AQUA_GROUP_TABLE_NAME, null, contentValues);
            }

            db.setTransactionSuccessful();

            success = true;
        }
        finally {
            if (db != null)
            {
                db.endTransaction();
            }
            db.close();
        }

        return success;
    }

    /**
     * Overwrites the sys* fields on the passed model before writing, so the caller's object
     * changes as well. insertOrThrow returns the new row id, cast to int. Any exception is printed
     * and 0 is returned, so callers can read 0 as a failed insert.
     */
    public int insert(AttAquaGroup attAquaGroup) {
        int id = 0;
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        attAquaGroup.setSysTaskCode("0000");
        attAquaGroup.setSysLifeline("");
        attAquaGroup.setSysDeleted(0);
        attAquaGroup.setSysActive(1);
        attAquaGroup.setSysLocked(0);
        attAquaGroup.setSysRegDate("15/12/2016");
        attAquaGroup.setSysRegUser(34);
        attAquaGroup.setSysEditDate("15/12/2016");
        attAquaGroup.setSysEditUser(35);



        try {
            ContentValues contentValues = populateDBValues(attAquaGroup);
            id = (int) db.insertOrThrow(ATT_AQUA_GROUP_TABLE_NAME, null, contentValues);
        } catch (Exception e) {
            e.printStackTrace();
        }finally {
            if(db != null){
                db.close();
            }
        }

        return id;
    }

    /**
     * Matches the row on the model's unqkey and writes every column. The returned value is the
     * number of rows changed, 0 when no row has that key, not a row id.
     */
    public int update(AttAquaGroup attAquaGroup) {

        int id = 0;
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            ContentValues contentValues = populateDBValues(attAquaGroup);

            if (db != null)
                id = db.update(ATT_AQUA_GROUP_TABLE_NAME,
                        contentValues,
                        ATT_AQUA_GROUP_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(attAquaGroup.getUnqkey())});
        } finally {
            if (db != null)
                db.close();
        }

        return id;
    }


    /**
     * Returns a fresh, empty AttAquaGroup rather than null when no row has the key, so a caller
     * has to inspect the fields to tell that nothing was found.
     */
    public AttAquaGroup getAttAquaGroup(int unqkey) {
        final SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;

        AttAquaGroup attAquaGroup = new AttAquaGroup();
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_GROUP_TABLE_NAME + " WHERE unqkey=?",
                    new String[]{String.valueOf(unqkey)});

            if (cursor != null && cursor.moveToFirst()) {
                attAquaGroup = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return attAquaGroup;
    }


    /**
     * Returns every row, or an empty list when the table is empty; the do-while runs only after
     * moveToFirst has found a row. The query has no ORDER BY, so the order is whatever SQLite
     * returns.
     */
    public List<AttAquaGroup> getAttAquaGroupsByAll() {
        List<AttAquaGroup> attAquaGroupsList = new ArrayList<AttAquaGroup>();
        final SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_GROUP_TABLE_NAME ,null);

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttAquaGroup attAquaGroup = populateModelValues(cursor);

                    // adding to attAquaGroups list
                    attAquaGroupsList.add(attAquaGroup);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return attAquaGroupsList;
    }
}
