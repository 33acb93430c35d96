/*
 * Maps FrmLsOutputDest model objects to and from rows of the frmLsOutputDest SQLite table, and
 * runs that table's bulk writes, single inserts, updates and reads. Every write passes through
 * populateDBValues, which turns a model into ContentValues keyed by the column constants. Every
 * read passes through populateModelValues, which copies the cursor's current row into a new model.
 * Each public method gets its own database from the DatabaseHelper held since construction and
 * closes it in a finally block, so no connection stays open between calls.
 * CREATE_TABLE_FRM_LS_OUTPUT_DEST gives the schema that the column constants must match.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmLsOutputDest;

import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputDestRepo
{
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;

    /**
     * Only the helper is kept. Every method below asks it for a database on each call and closes
     * that database before returning.
     */
    public FrmLsOutputDestRepo(Context context)
    {
        databaseHelper  = DatabaseHelper.getInstance(context);
    }

    /* CREATE FRM_LS_OUTPUT_DEST TABLE*/

    public static final String FRM_LS_OUTPUT_DEST_TABLE_NAME = "frmLsOutputDest";

    /**
     * These names are used in three places: the CREATE statement, the ContentValues keys and the
     * cursor lookups. They must stay spelled the same in all three. Because the table is created
     * with IF NOT EXISTS, renaming one here does not rename the column in a table that already
     * exists on the device.
     */
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_FK_LS_OUTPUT = "fkLsOutput";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_OUTPUT_QTY = "outputQty";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_LKP_FREQUENCY = "lkpFrequency";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_LKP_DESTINATION = "lkpDestination";
    public static final String FRM_LS_OUTPUT_DEST_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * unqkey is INTEGER PRIMARY KEY AUTOINCREMENT, so SQLite assigns it when a row is written
     * without one. No other column has a UNIQUE or NOT NULL constraint, so duplicate or NULL
     * values in those columns are accepted.
     */
    public static final String CREATE_TABLE_FRM_LS_OUTPUT_DEST = "CREATE TABLE IF NOT EXISTS "
            + FRM_LS_OUTPUT_DEST_TABLE_NAME + "("
            + FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_LIFELINE + " TEXT  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_DELETED + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_LOCKED + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_DATE + " TEXT  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_USER + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_FK_LS_OUTPUT + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_OUTPUT_QTY + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_LKP_UOM + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_LKP_FREQUENCY + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_LKP_DESTINATION + " INTEGER  , "
            + FRM_LS_OUTPUT_DEST_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    /* METHODS */

    private ContentValues populateDBValues(FrmLsOutputDest frmLsOutputDest){

        // Every column is written, unqkey included. As a result, replace and insert store the
        // caller's key instead of letting AUTOINCREMENT choose one, and update rewrites unqkey
        // with the same value its WHERE clause matched.
        ContentValues values = new ContentValues();

        values.put(FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY, frmLsOutputDest.getUnqkey());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_TASK_CODE, frmLsOutputDest.getSysTaskCode());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_LIFELINE, frmLsOutputDest.getSysLifeline());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_DELETED, frmLsOutputDest.getSysDeleted());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_ACTIVE, frmLsOutputDest.getSysActive());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_LOCKED, frmLsOutputDest.getSysLocked());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_DATE, frmLsOutputDest.getSysRegDate());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_USER, frmLsOutputDest.getSysRegUser());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE, frmLsOutputDest.getSysEditDate());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_USER, frmLsOutputDest.getSysEditUser());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_FK_LS_OUTPUT, frmLsOutputDest.getFkLsOutput());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_OUTPUT_QTY, frmLsOutputDest.getOutputQty());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_LKP_UOM, frmLsOutputDest.getLkpUom());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_LKP_FREQUENCY, frmLsOutputDest.getLkpFrequency());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_LKP_DESTINATION, frmLsOutputDest.getLkpDestination());
        values.put(FRM_LS_OUTPUT_DEST_COLUMN_LKP_STATUS, frmLsOutputDest.getLkpStatus());

        return values;

    }

    /**
     * Reads only the row the cursor currently points at, so the caller must position it first with
     * moveToFirst or moveToNext. Columns are looked up by name, so the query may return them in
     * any order; a column absent from the result gets index -1 from getColumnIndex. TEXT columns
     * are read with getString and INTEGER columns with getInt, which returns 0 for a NULL value.
     */
    private FrmLsOutputDest populateModelValues(Cursor cursor){

        FrmLsOutputDest frmLsOutputDest = new FrmLsOutputDest();

        frmLsOutputDest.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY)));
        frmLsOutputDest.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_TASK_CODE)));
        frmLsOutputDest.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_LIFELINE)));
        frmLsOutputDest.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_DELETED)));
        frmLsOutputDest.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_ACTIVE)));
        frmLsOutputDest.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_LOCKED)));
        frmLsOutputDest.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_DATE)));
        frmLsOutputDest.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_REG_USER)));
        frmLsOutputDest.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE)));
        frmLsOutputDest.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_SYS_EDIT_USER)));
        frmLsOutputDest.setFkLsOutput(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_FK_LS_OUTPUT)));
        frmLsOutputDest.setOutputQty(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_OUTPUT_QTY)));
        frmLsOutputDest.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_LKP_UOM)));
        frmLsOutputDest.setLkpFrequency(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_LKP_FREQUENCY)));
        frmLsOutputDest.setLkpDestination(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_LKP_DESTINATION)));
        frmLsOutputDest.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DEST_COLUMN_LKP_STATUS)));

        return frmLsOutputDest;

    }

    /**
     * Writes the whole list inside one transaction using replace. Because unqkey is part of the
     * values, an element whose key is already stored overwrites that row instead of adding a
     * second one. For example, keys 5 and 9, when 5 exists, leave an updated row 5 and a new row
     * 9. An empty list commits nothing and returns true.
     */
    public boolean createFrmLsOutputDestList(List<FrmLsOutputDest> frmLsOutputDestList)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        boolean isSuccess = true;

        if (db == null) {
            isSuccess = false;
            if (db != null) {
                db.endTransaction();
            }
            db.close();
            return isSuccess;
        }
        try {
            db.beginTransaction();

            for (int i = 0; i < frmLsOutputDestList.size(); i++) {

                ContentValues dataToInsert = populateDBValues(frmLsOutputDestList.get(i));
                // replace reports a failed row by returning -1 instead of throwing. That result is
                // ignored here, so a failed row neither stops the loop nor turns the returned true
                // into false.
                db.replace(FRM_LS_OUTPUT_DEST_TABLE_NAME, null, dataToInsert);
            }

            // endTransaction in the finally block commits only if this mark was set. An exception
            // escaping the loop skips the mark, so every row written so far in this call is rolled
            // back.
            db.setTransactionSuccessful();

            return isSuccess;
        } finally {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
        }

    }

    /**
     * Returns the new row id narrowed to int, or -1 when the insert throws. The exception is
     * printed.
     */
    public int insert(FrmLsOutputDest frmLsOutputDest){
        int returnValue = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // The audit columns are overwritten with fixed values before the row is built. Anything
        // the caller put in them is discarded, and the caller's own object is changed too.
        frmLsOutputDest.setSysTaskCode("0000");
        frmLsOutputDest.setSysLifeline("");
        frmLsOutputDest.setSysDeleted(0);
        frmLsOutputDest.setSysActive(1);
        frmLsOutputDest.setSysLocked(0);
        frmLsOutputDest.setSysRegDate("15/12/2016");
        frmLsOutputDest.setSysRegUser(34);
        frmLsOutputDest.setSysEditDate("15/12/2016");
        frmLsOutputDest.setSysEditUser(35);

        try{
            ContentValues values = populateDBValues(frmLsOutputDest);

            // insertOrThrow sends a constraint failure, such as an unqkey already in the table, to
            // the catch. The method then returns -1, as insert would.
            returnValue = (int)db.insertOrThrow(FRM_LS_OUTPUT_DEST_TABLE_NAME, null, values);
        }catch(Exception e){
            e.printStackTrace();
            returnValue = -1;
        }finally{
            if(db != null){
                db.close();
            }
        }

        return returnValue;
    }

    /**
     * Finds the row by the model's unqkey and returns the number of rows changed. Since unqkey is
     * the primary key, the result is 1 when the row exists and 0 when it does not. There is no
     * catch, so an SQLite error reaches the caller after the finally block has closed the
     * database.
     */
    public int update(FrmLsOutputDest frmLsOutputDest){
        int returnValue = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try{
            ContentValues values = populateDBValues(frmLsOutputDest);

            if(db != null){
                // String.valueOf binds the key as text. The column's INTEGER affinity makes SQLite
                // convert that text to a number before comparing, so a model with unqkey 42 still
                // matches the stored integer 42.
                returnValue = db.update(FRM_LS_OUTPUT_DEST_TABLE_NAME, values, FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmLsOutputDest.getUnqkey())});
            }

        }finally{
            if(db != null){
                db.close();
            }
        }

        return returnValue;
    }

    /**
     * Never returns null. When no row has this key, the freshly constructed model from above is
     * returned unchanged, so a null check cannot tell a miss from a hit.
     */
    public FrmLsOutputDest getFrmLsOutputDest(int unqkey){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        Cursor cursor = null;
        FrmLsOutputDest frmLsOutputDest =  new FrmLsOutputDest();

        try{
            String selectSql = "SELECT * " +
                    " FROM " + FRM_LS_OUTPUT_DEST_TABLE_NAME +
                    " WHERE " + FRM_LS_OUTPUT_DEST_COLUMN_UNQKEY + "=?";

            cursor = db.rawQuery(selectSql, new String[]{String.valueOf(unqkey) });

            if(cursor != null){
                // unqkey is the primary key, so at most one row matches and only that first row is
                // read.
                if(cursor.moveToFirst()){
                    frmLsOutputDest = populateModelValues(cursor);
                }

            }
        }finally{
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }

        return frmLsOutputDest;

    }

    /**
     * Reads every row with no filter and no ORDER BY, so the list order is whatever SQLite
     * returns. An empty table gives an empty list, not null.
     */
    public List<FrmLsOutputDest> getFrmLsOutputDestsByAll(){
        List<FrmLsOutputDest> frmLsOutputDestsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try{
            String selectsql = "SELECT * " +
                    "FROM " + FRM_LS_OUTPUT_DEST_TABLE_NAME;

            cursor = db.rawQuery(selectsql, null);
            if(cursor!= null){
                if (cursor.moveToFirst()) {
                    // The do-while runs after moveToFirst has placed the cursor on the first row,
                    // so that row is converted before moveToNext advances. The loop stops when
                    // moveToNext returns false after the last row.
                    do {
                        FrmLsOutputDest frmLsOutputDest = populateModelValues(cursor);
                        frmLsOutputDestsList.add(frmLsOutputDest);
                    } while (cursor.moveToNext());
                }
            }

        }finally {
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }

        return frmLsOutputDestsList;
    }

    /**
     * Returns the destination rows whose fkLsOutput equals lsOutputId; for example, 7 selects
     * every row stored with fkLsOutput 7. It returns an empty list when none match.
     */
    public List<FrmLsOutputDest> getFrmLsOutputDestsByLsOutput(int lsOutputId){
        List<FrmLsOutputDest> frmLsOutputDestsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try{
            String selectsql = "SELECT * " +
                    "FROM " + FRM_LS_OUTPUT_DEST_TABLE_NAME +
                    " WHERE "+ FRM_LS_OUTPUT_DEST_COLUMN_FK_LS_OUTPUT +"=?";

            cursor = db.rawQuery(selectsql, new String[]{String.valueOf(lsOutputId)});
            if(cursor!= null){
                if (cursor.moveToFirst()) {
                    do {
                        FrmLsOutputDest frmLsOutputDest = populateModelValues(cursor);
                        frmLsOutputDestsList.add(frmLsOutputDest);
                    } while (cursor.moveToNext());
                }
            }

        }finally {
            // The cursor is closed before the database it reads from.
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }

        return frmLsOutputDestsList;
    }
}
