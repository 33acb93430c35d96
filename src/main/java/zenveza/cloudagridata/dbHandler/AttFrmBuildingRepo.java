/*
 * Maps rows of one SQLite table to AttFrmBuilding models and back, using the column-name constants
 * both for the CREATE statement and for every read and write. All writes go through
 * populateDBValues and all reads through populateModelValues, so a new column needs the constants,
 * the CREATE string and both converters changed together. Each data method gets a database from
 * the shared DatabaseHelper, does one operation and closes it, along with any cursor, in a finally
 * block. Batch writes run in one transaction with replace, while single inserts first stamp the
 * system fields with fixed values.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttFrmBuilding;

import java.util.ArrayList;
import java.util.List;

  public class AttFrmBuildingRepo{

    private SQLiteDatabase mDb;
    Context context;
    private DatabaseHelper databaseHelper;

    public static final String ATT_FRM_BUILDING_TABLE_NAME = "attFrmBuilding" ;
        public static final String ATT_FRM_BUILDING_COLUMN_UNQKEY = "unqkey" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_TASK_CODE = "sysTaskCode" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_LIFELINE = "sysLifeline" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_DELETED = "sysDeleted" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_ACTIVE = "sysActive" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_LOCKED = "sysLocked" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_REG_DATE = "sysRegDate" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_REG_USER = "sysRegUser" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_EDIT_DATE = "sysEditDate" ;
        public static final String ATT_FRM_BUILDING_COLUMN_SYS_EDIT_USER = "sysEditUser" ;
        public static final String ATT_FRM_BUILDING_COLUMN_BUILDING_TYPE = "buildingType" ;
        public static final String ATT_FRM_BUILDING_COLUMN_IMG_FRM_BUILDING_PHOTO = "imgFrmBuildingPhoto" ;
        public static final String ATT_FRM_BUILDING_COLUMN_LKP_STATUS = "lkpStatus" ;
    

    /**
     * unqkey is an auto-incrementing integer primary key. The flag, user and status columns are
     * INTEGER and the rest are TEXT, dates included. IF NOT EXISTS makes this a no-op when the
     * table already exists, so it never adds columns to an older table.
     */
    public static final String CREATE_TABLE_ATT_FRM_BUILDING = "CREATE TABLE IF NOT EXISTS "
        + ATT_FRM_BUILDING_TABLE_NAME
         +  "("
         + ATT_FRM_BUILDING_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " + ATT_FRM_BUILDING_COLUMN_SYS_TASK_CODE + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_LIFELINE + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_DELETED + " INTEGER" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_ACTIVE + " INTEGER" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_LOCKED + " INTEGER" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_REG_DATE + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_REG_USER + " INTEGER" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_EDIT_DATE + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_SYS_EDIT_USER + " INTEGER" + "  , " + ATT_FRM_BUILDING_COLUMN_BUILDING_TYPE + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_IMG_FRM_BUILDING_PHOTO + " TEXT" + "  , " + ATT_FRM_BUILDING_COLUMN_LKP_STATUS + " INTEGER" + "  )";

    
    public AttFrmBuildingRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }


    
    /**
     * Copies every field, unqkey included, so replace matches existing rows on it and update
     * writes the key back unchanged.
     */
    private ContentValues populateDBValues(AttFrmBuilding attFrmBuilding) {

        ContentValues values = new ContentValues();

        values.put(ATT_FRM_BUILDING_COLUMN_UNQKEY, attFrmBuilding.getUnqkey());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_TASK_CODE, attFrmBuilding.getSysTaskCode());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_LIFELINE, attFrmBuilding.getSysLifeline());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_DELETED, attFrmBuilding.getSysDeleted());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_ACTIVE, attFrmBuilding.getSysActive());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_LOCKED, attFrmBuilding.getSysLocked());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_REG_DATE, attFrmBuilding.getSysRegDate());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_REG_USER, attFrmBuilding.getSysRegUser());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_EDIT_DATE, attFrmBuilding.getSysEditDate());
        values.put(ATT_FRM_BUILDING_COLUMN_SYS_EDIT_USER, attFrmBuilding.getSysEditUser());
        values.put(ATT_FRM_BUILDING_COLUMN_BUILDING_TYPE, attFrmBuilding.getBuildingType());
        values.put(ATT_FRM_BUILDING_COLUMN_IMG_FRM_BUILDING_PHOTO, attFrmBuilding.getImgFrmBuildingPhoto());
        values.put(ATT_FRM_BUILDING_COLUMN_LKP_STATUS, attFrmBuilding.getLkpStatus());
           
         return values;
    }


    /**
     * Reads the row the cursor is on, so the caller must already have moved it onto a row. Columns
     * are found by name, so SELECT * may return them in any order, but each name used here must be
     * present in the result.
     */
    private AttFrmBuilding populateModelValues(Cursor cursor) {
        AttFrmBuilding attFrmBuilding = new AttFrmBuilding();
        
        
        attFrmBuilding.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_UNQKEY)));
        attFrmBuilding.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_TASK_CODE)));
        attFrmBuilding.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_LIFELINE)));
        attFrmBuilding.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_DELETED)));
        attFrmBuilding.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_ACTIVE)));
        attFrmBuilding.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_LOCKED)));
        attFrmBuilding.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_REG_DATE)));
        attFrmBuilding.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_REG_USER)));
        attFrmBuilding.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_EDIT_DATE)));
        attFrmBuilding.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_SYS_EDIT_USER)));
        attFrmBuilding.setBuildingType(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_BUILDING_TYPE)));
        attFrmBuilding.setImgFrmBuildingPhoto(cursor.getString(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_IMG_FRM_BUILDING_PHOTO)));
        attFrmBuilding.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_FRM_BUILDING_COLUMN_LKP_STATUS)));
         
        return attFrmBuilding;

    }

    /**
     * Writes the list in one transaction and returns true only once the loop has finished and the
     * transaction was marked successful; an empty list commits nothing and still returns true.
     * replace acts as insert-or-replace on the primary key, so a model whose unqkey already exists
     * overwrites that row.
     */
    public boolean createAttFrmBuildingList(List<AttFrmBuilding> attFrmBuildingList) {

        boolean isTransaction = false;

        SQLiteDatabase mDatabase = databaseHelper.getWritableDatabase();
        if (mDatabase == null) {
            if (isTransaction) {
                mDatabase.endTransaction();
            }
            mDatabase.close();

        } else {
            try {
                // replace reports a failed row by returning -1 rather than throwing, so such a row
                // is passed over while the rest commit. Only an exception thrown in the loop, such
                // as from a null element, ends the transaction unmarked and rolls back the whole
                // batch.
                mDatabase.beginTransaction();
                ContentValues values;
                for (int i = 0; i < attFrmBuildingList.size(); i++) {
                    values = populateDBValues(attFrmBuildingList.get(i));
                    mDatabase.replace(ATT_FRM_BUILDING_TABLE_NAME, null, values);
                }
                // Must follow the loop, since endTransaction commits only after this call;
                // isTransaction is set right after so the result reflects it.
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
     * Returns the new row id, or 0 when the insert fails. The system fields on the caller's object
     * are overwritten with fixed values first, so whatever it held there is replaced even if the
     * insert then fails.
     */
    public int insert(AttFrmBuilding attFrmBuilding){
        int insertedId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
          
                    attFrmBuilding.setSysTaskCode("0000");
            
                    attFrmBuilding.setSysLifeline("");
            
                    attFrmBuilding.setSysDeleted(0);
            
                    attFrmBuilding.setSysActive(1);
            
                    attFrmBuilding.setSysLocked(0);
            
                    attFrmBuilding.setSysRegDate("15/12/2016");
            
                    attFrmBuilding.setSysRegUser(34);
            
                    attFrmBuilding.setSysEditDate("15/12/2016");
            
                    attFrmBuilding.setSysEditUser(35);
            
        try {
            ContentValues values = populateDBValues(attFrmBuilding);
            // insertOrThrow raises SQLException on failure; the catch prints it and leaves
            // insertedId at 0. The long row id is narrowed to int here.
            insertedId = (int) db.insertOrThrow(ATT_FRM_BUILDING_TABLE_NAME, null, values);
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
     * Rewrites all columns of the row whose unqkey equals the model's key. Since unqkey is the
     * primary key, the result is 1 on a match and 0 otherwise. Unset model fields are written too,
     * so a partial model replaces the stored values.
     */
    public int update(AttFrmBuilding attFrmBuilding){

        int rowsAffected = 0;

        SQLiteDatabase sqliteDatabase = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(attFrmBuilding);
            if(sqliteDatabase!=null) {
                rowsAffected = sqliteDatabase.update(ATT_FRM_BUILDING_TABLE_NAME, values, ATT_FRM_BUILDING_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attFrmBuilding.getUnqkey())});
            }

        }finally{
            if(sqliteDatabase!=null)
                sqliteDatabase.close();
        }
        return rowsAffected;
    }

    /**
     * When no row matches, the empty model built before the query is returned, so a miss is not
     * signalled by null.
     */
    public AttFrmBuilding getAttFrmBuilding(int attFrmBuildingId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttFrmBuilding attFrmBuilding = new AttFrmBuilding();
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + ATT_FRM_BUILDING_TABLE_NAME
                + " WHERE " + ATT_FRM_BUILDING_COLUMN_UNQKEY + "=?";
        try {
             cursor = db.rawQuery(selectQuery, new String[] {String.valueOf(attFrmBuildingId)});
            if (cursor != null && cursor.moveToFirst()) {
                attFrmBuilding = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null)
                cursor.close();  
                if (db != null)
                db.close();
        }
        return attFrmBuilding;
    }

    /**
     * Returns every row, with no filter on sysDeleted or sysActive; an empty table yields an empty
     * list. The do-while converts the current row before moveToNext, so the first row, reached by
     * moveToFirst, is kept.
     */
    public List<AttFrmBuilding> getAttFrmBuildingsByAll() {
        List<AttFrmBuilding> attFrmBuildingsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        String selectQuery = "SELECT * FROM " + ATT_FRM_BUILDING_TABLE_NAME;
        try {
            cursor = db.rawQuery(selectQuery, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttFrmBuilding attFrmBuilding = populateModelValues(cursor);
                    attFrmBuildingsList.add(attFrmBuilding);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attFrmBuildingsList;
    }
    

  }
