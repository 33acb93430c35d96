/*
 * Converts rows of the attFrmDriverGroup SQLite table to AttFrmDriverGroup models and back, with
 * the column constants naming the table and its columns in both the CREATE statement and every
 * statement run. populateDBValues builds the values for all writes and populateModelValues builds
 * a model for all reads, so a schema change must touch the constants, the CREATE string and both
 * converters. Each data method obtains a database from the shared DatabaseHelper, runs one
 * operation and closes the database and any cursor in finally. The list method writes in a single
 * transaction through replace, while insert first sets the system fields to fixed values.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttFrmDriverGroup;

import java.util.ArrayList;
import java.util.List;

  public class AttFrmDriverGroupRepo{

    private SQLiteDatabase mDb;
    Context context;
    private DatabaseHelper databaseHelper;

    public static final String ATT_FRM_DRIVER_GROUP_TABLE_NAME = "attFrmDriverGroup" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY = "unqkey" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_TASK_CODE = "sysTaskCode" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LIFELINE = "sysLifeline" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_DELETED = "sysDeleted" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_ACTIVE = "sysActive" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LOCKED = "sysLocked" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_DATE = "sysRegDate" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_USER = "sysRegUser" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_DATE = "sysEditDate" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_USER = "sysEditUser" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_NAME = "groupName" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_DESC = "groupDesc" ;
        public static final String ATT_FRM_DRIVER_GROUP_COLUMN_LKP_STATUS = "lkpStatus" ;
    

    /**
     * The integer primary key unqkey auto-increments. The flag, user and status columns are
     * INTEGER, while names, descriptions and dates are TEXT. Because of IF NOT EXISTS, running
     * this on a database that already has the table changes nothing, including its columns.
     */
    public static final String CREATE_TABLE_ATT_FRM_DRIVER_GROUP = "CREATE TABLE IF NOT EXISTS "
        + ATT_FRM_DRIVER_GROUP_TABLE_NAME
         +  "("
         + ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_TASK_CODE + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LIFELINE + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_DELETED + " INTEGER" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_ACTIVE + " INTEGER" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LOCKED + " INTEGER" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_DATE + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_USER + " INTEGER" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_DATE + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_USER + " INTEGER" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_NAME + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_DESC + " TEXT" + "  , " + ATT_FRM_DRIVER_GROUP_COLUMN_LKP_STATUS + " INTEGER" + "  )";

    
    /**
     * Only the shared helper is kept; each method opens and closes its own database from it.
     */
    public AttFrmDriverGroupRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }


    
    /**
     * Every field goes in, unqkey too, which lets replace match an existing row by key and makes
     * update rewrite the key with its own value.
     */
    private ContentValues populateDBValues(AttFrmDriverGroup attFrmDriverGroup) {

        ContentValues values = new ContentValues();

        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY, attFrmDriverGroup.getUnqkey());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_TASK_CODE, attFrmDriverGroup.getSysTaskCode());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LIFELINE, attFrmDriverGroup.getSysLifeline());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_DELETED, attFrmDriverGroup.getSysDeleted());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_ACTIVE, attFrmDriverGroup.getSysActive());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LOCKED, attFrmDriverGroup.getSysLocked());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_DATE, attFrmDriverGroup.getSysRegDate());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_USER, attFrmDriverGroup.getSysRegUser());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_DATE, attFrmDriverGroup.getSysEditDate());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_USER, attFrmDriverGroup.getSysEditUser());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_NAME, attFrmDriverGroup.getGroupName());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_DESC, attFrmDriverGroup.getGroupDesc());
        values.put(ATT_FRM_DRIVER_GROUP_COLUMN_LKP_STATUS, attFrmDriverGroup.getLkpStatus());
           
         return values;
    }


    /**
     * Expects the cursor to be positioned on a row already. Each column index is looked up by
     * name, so the column order of SELECT * does not matter, but the result must contain every
     * column named here.
     */
    private AttFrmDriverGroup populateModelValues(Cursor cursor) {
        AttFrmDriverGroup attFrmDriverGroup = new AttFrmDriverGroup();
        
        
        attFrmDriverGroup.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY)));
        attFrmDriverGroup.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_TASK_CODE)));
        attFrmDriverGroup.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LIFELINE)));
        attFrmDriverGroup.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_DELETED)));
        attFrmDriverGroup.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_ACTIVE)));
        attFrmDriverGroup.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_LOCKED)));
        attFrmDriverGroup.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_DATE)));
        attFrmDriverGroup.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_REG_USER)));
        attFrmDriverGroup.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_DATE)));
        attFrmDriverGroup.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_SYS_EDIT_USER)));
        attFrmDriverGroup.setGroupName(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_NAME)));
        attFrmDriverGroup.setGroupDesc(cursor.getString(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_GROUP_DESC)));
        attFrmDriverGroup.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_FRM_DRIVER_GROUP_COLUMN_LKP_STATUS)));
         
        return attFrmDriverGroup;

    }

    /**
     * Returns true only after the loop completes and the transaction is marked successful, so an
     * empty list still returns true with nothing written. Because replace is insert-or-replace on
     * unqkey, a model carrying an existing key overwrites that row instead of adding one.
     */
    public boolean createAttFrmDriverGroupList(List<AttFrmDriverGroup> attFrmDriverGroupList) {

        boolean isTransaction = false;

        SQLiteDatabase mDatabase = databaseHelper.getWritableDatabase();
        if (mDatabase == null) {
            if (isTransaction) {
                mDatabase.endTransaction();
            }
            mDatabase.close();

        } else {
            try {
                // A failed replace returns -1 without throwing, so that row is dropped while the
                // others commit. An exception inside the loop, for example from a null list
                // element, reaches endTransaction with no success mark and rolls back every row.
                mDatabase.beginTransaction();
                ContentValues values;
                for (int i = 0; i < attFrmDriverGroupList.size(); i++) {
                    values = populateDBValues(attFrmDriverGroupList.get(i));
                    mDatabase.replace(ATT_FRM_DRIVER_GROUP_TABLE_NAME, null, values);
                }
                // Has to follow the whole loop: endTransaction commits only when this was called,
                // and isTransaction becomes true right after.
                mDatabase.setTransactionSuccessful();
                isTransaction=true;
            } finally {
                if (mDatabase != null) {
                    mDatabase.endTransaction();
                }
                mDatabase.close();
            }
        }
        return isTransaction;
    }
    
    /**
     * Returns the new row id, or 0 if inserting fails. It first overwrites the caller's system
     * fields with fixed values, and that change to the object stays even when the insert fails.
     */
    public int insert(AttFrmDriverGroup attFrmDriverGroup){
        int insertedId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
          
                    attFrmDriverGroup.setSysTaskCode("0000");
            
                    attFrmDriverGroup.setSysLifeline("");
            
                    attFrmDriverGroup.setSysDeleted(0);
            
                    attFrmDriverGroup.setSysActive(1);
            
                    attFrmDriverGroup.setSysLocked(0);
            
                    attFrmDriverGroup.setSysRegDate("15/12/2016");
            
                    attFrmDriverGroup.setSysRegUser(34);
            
                    attFrmDriverGroup.setSysEditDate("15/12/2016");
            
                    attFrmDriverGroup.setSysEditUser(35);
            
        try {
            ContentValues values = populateDBValues(attFrmDriverGroup);
            // On failure insertOrThrow throws SQLException, which the catch prints while
            // insertedId keeps 0. The cast narrows the long row id to int.
            insertedId = (int) db.insertOrThrow(ATT_FRM_DRIVER_GROUP_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return insertedId;
    }

    /**
     * Sets every column of the row keyed by the model's unqkey and returns the number of rows
     * changed: 1 when that key exists and 0 when it does not, as unqkey is the primary key. Fields
     * the model leaves unset are written as well, replacing what is stored.
     */
    public int update(AttFrmDriverGroup attFrmDriverGroup){

        int rowsAffected = 0;

        SQLiteDatabase sqliteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(attFrmDriverGroup);
            if(sqliteDatabase!=null) {
                rowsAffected = sqliteDatabase.update(ATT_FRM_DRIVER_GROUP_TABLE_NAME, values, ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attFrmDriverGroup.getUnqkey())});
            }

        }finally{
            if(sqliteDatabase!=null)
                sqliteDatabase.close();
        }
        return rowsAffected;
    }

    /**
     * A missing id returns the blank model created above rather than null, so callers cannot
     * detect a miss with a null check.
     */
    public AttFrmDriverGroup getAttFrmDriverGroup(int attFrmDriverGroupId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttFrmDriverGroup attFrmDriverGroup = new AttFrmDriverGroup();
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + ATT_FRM_DRIVER_GROUP_TABLE_NAME
                + " WHERE " + ATT_FRM_DRIVER_GROUP_COLUMN_UNQKEY + "=?";
        try {
             // The id is bound as an argument instead of being concatenated into the SQL.
             cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(attFrmDriverGroupId)});
            if (cursor != null && cursor.moveToFirst()) {
                attFrmDriverGroup = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();  
                if (db != null)
                db.close();
        }
        return attFrmDriverGroup;
    }

    /**
     * Returns all rows with no sysDeleted or sysActive filter; an empty table gives an empty list.
     * moveToFirst guards the do-while, so the first row is converted before moveToNext advances.
     */
    public List<AttFrmDriverGroup> getAttFrmDriverGroupsByAll() {
        List<AttFrmDriverGroup> attFrmDriverGroupsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + ATT_FRM_DRIVER_GROUP_TABLE_NAME;
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttFrmDriverGroup attFrmDriverGroup = populateModelValues(cursor);
                    attFrmDriverGroupsList.add(attFrmDriverGroup);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attFrmDriverGroupsList;
    }
    

  }
