/*
 * Maps FrmLsOutputDriver model objects to and from the frmLsOutputDriver SQLite table, and runs
 * that table's bulk writes, single inserts, updates and reads. populateDBValues builds the
 * ContentValues for every write, leaving unqkey out, so AUTOINCREMENT assigns the key on insert
 * and replace, and update never changes the key. populateModelValues rebuilds a model from the
 * cursor's current row for every read. Each public method gets its own database from the
 * DatabaseHelper held since construction and closes it in a finally block.
 * getFrmLsOutputDriversByAnimal reads the attLsLnkDriver table instead and shapes its rows so that
 * the same populateModelValues can convert them.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmLsOutputDriver;

import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputDriverRepo
{
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;

    /**
     * Only the helper is kept. Each method below asks it for a database on every call and closes
     * that database before returning.
     */
    public FrmLsOutputDriverRepo(Context context)
    {
        databaseHelper  = DatabaseHelper.getInstance(context);
    }

    /* CREATE FRM_LS_OUTPUT_DRIVER TABLE*/

    public static final String FRM_LS_OUTPUT_DRIVER_TABLE_NAME = "frmLsOutputDriver";

    /**
     * These names serve as the schema's column names, the ContentValues keys and the cursor lookup
     * keys. getFrmLsOutputDriversByAnimal also uses them as aliases, so a renamed constant changes
     * that query's aliases in step with the lookups.
     */
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT = "fkFrmLsOutput";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_FLG_YES = "flgYes";
    public static final String FRM_LS_OUTPUT_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS makes a second run of this statement do nothing, so editing a column here does
     * not alter a table that already exists on the device. Only unqkey carries a constraint, as
     * the AUTOINCREMENT primary key.
     */
    public static final String CREATE_TABLE_FRM_LS_OUTPUT_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + FRM_LS_OUTPUT_DRIVER_TABLE_NAME + "("
            + FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE + " TEXT  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_DELETED + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LOCKED + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE + " TEXT  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_USER + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_FLG_YES + " INTEGER  , "
            + FRM_LS_OUTPUT_DRIVER_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    /* METHODS */

    private ContentValues populateDBValues(FrmLsOutputDriver frmLsOutputDriver){

        // unqkey is not among the values. Insert and replace therefore leave it to AUTOINCREMENT,
        // and update keeps the stored key; the model's unqkey is used only in update's WHERE
        // clause.
        ContentValues values = new ContentValues();

        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE, frmLsOutputDriver.getSysTaskCode());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE, frmLsOutputDriver.getSysLifeline());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_DELETED, frmLsOutputDriver.getSysDeleted());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE, frmLsOutputDriver.getSysActive());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LOCKED, frmLsOutputDriver.getSysLocked());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE, frmLsOutputDriver.getSysRegDate());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_USER, frmLsOutputDriver.getSysRegUser());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE, frmLsOutputDriver.getSysEditDate());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER, frmLsOutputDriver.getSysEditUser());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT, frmLsOutputDriver.getFkFrmLsOutput());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER, frmLsOutputDriver.getFkFrmDriver());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_FLG_YES, frmLsOutputDriver.getFlgYes());
        values.put(FRM_LS_OUTPUT_DRIVER_COLUMN_LKP_STATUS, frmLsOutputDriver.getLkpStatus());

        return values;

    }

    /**
     * Reads only the row the cursor currently points at, so callers position it first. Each of the
     * fourteen columns is found by name; getColumnIndex gives -1 for a name the result set lacks.
     * getInt returns 0 for a NULL integer column, so a stored NULL and a stored 0 look the same in
     * the model.
     */
    private FrmLsOutputDriver populateModelValues(Cursor cursor){

        FrmLsOutputDriver frmLsOutputDriver = new FrmLsOutputDriver();

        frmLsOutputDriver.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY)));
        frmLsOutputDriver.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE)));
        frmLsOutputDriver.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE)));
        frmLsOutputDriver.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_DELETED)));
        frmLsOutputDriver.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE)));
        frmLsOutputDriver.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LOCKED)));
        frmLsOutputDriver.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE)));
        frmLsOutputDriver.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_USER)));
        frmLsOutputDriver.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE)));
        frmLsOutputDriver.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER)));
        frmLsOutputDriver.setFkFrmLsOutput(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT)));
        frmLsOutputDriver.setFkFrmDriver(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER)));
        frmLsOutputDriver.setFlgYes(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_FLG_YES)));
        frmLsOutputDriver.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_DRIVER_COLUMN_LKP_STATUS)));

        return frmLsOutputDriver;

    }

    /**
     * Writes the list in one transaction through replace. The values omit unqkey and the table has
     * no other unique constraint, so replace never finds a row to overwrite. Each element
     * therefore becomes a new row with a new key, and sending the same list twice stores every
     * entry twice. An empty list commits nothing and returns true.
     */
    public boolean createFrmLsOutputDriverList(List<FrmLsOutputDriver> frmLsOutputDriverList)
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

            for (int i = 0; i < frmLsOutputDriverList.size(); i++) {

                ContentValues dataToInsert = populateDBValues(frmLsOutputDriverList.get(i));
                // replace returns -1 for a failed row instead of throwing. That value is not
                // checked, so the loop continues and the method still returns true.
                db.replace(FRM_LS_OUTPUT_DRIVER_TABLE_NAME, null, dataToInsert);
            }

            // Without this mark, endTransaction in the finally block rolls back. This is what
            // happens when an exception leaves the loop, so either the whole list is committed or
            // none of it is.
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
     * Returns the new row id narrowed to int. If insertOrThrow throws, the stack trace is printed
     * and the starting value 0 is returned. The audit columns are overwritten first, on the
     * caller's object as well as in the stored row.
     */
    public int insert(FrmLsOutputDriver frmLsOutputDriver){
        int returnValue = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // Fixed audit values replace whatever the caller set in these fields before the row is
        // built.
        frmLsOutputDriver.setSysTaskCode("0000");
        frmLsOutputDriver.setSysLifeline("");
        frmLsOutputDriver.setSysDeleted(0);
        frmLsOutputDriver.setSysActive(1);
        frmLsOutputDriver.setSysLocked(0);
        frmLsOutputDriver.setSysRegDate("15/12/2016");
        frmLsOutputDriver.setSysRegUser(34);
        frmLsOutputDriver.setSysEditDate("15/12/2016");
        frmLsOutputDriver.setSysEditUser(35);

        try{
            ContentValues values = populateDBValues(frmLsOutputDriver);

            // The model's unqkey is not part of the values, so the id returned is the one
            // AUTOINCREMENT picked. Setting unqkey on the model before this call has no effect.
            returnValue = (int)db.insertOrThrow(FRM_LS_OUTPUT_DRIVER_TABLE_NAME, null, values);
        }catch(Exception e){
            e.printStackTrace();
        }finally{
            if(db != null){
                db.close();
            }
        }

        return returnValue;
    }

    /**
     * Matches the row by the model's unqkey and returns the number of rows changed: 1 when that
     * key exists and 0 otherwise. There is no catch, so an SQLite error reaches the caller once
     * the finally block has closed the database.
     */
    public int update(FrmLsOutputDriver frmLsOutputDriver){
        int returnValue = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try{
            ContentValues values = populateDBValues(frmLsOutputDriver);

            if(db != null){
                // Because values lack unqkey, only the other thirteen columns of the matched row
                // change. A model whose unqkey is not yet stored updates nothing and yields 0.
                returnValue = db.update(FRM_LS_OUTPUT_DRIVER_TABLE_NAME, values, FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmLsOutputDriver.getUnqkey())});
            }

        }finally{
            if(db != null){
                db.close();
            }
        }

        return returnValue;
    }

    /**
     * When no row has this key, the empty model built above is returned, never null. At most one
     * row can match, since unqkey is the primary key.
     */
    public FrmLsOutputDriver getFrmLsOutputDriver(int unqkey){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        Cursor cursor = null;
        FrmLsOutputDriver frmLsOutputDriver =  new FrmLsOutputDriver();

        try{
            String selectSql = "SELECT * " +
                    " FROM " + FRM_LS_OUTPUT_DRIVER_TABLE_NAME +
                    " WHERE " + FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY + "=?";

            cursor = db.rawQuery(selectSql, new String[]{String.valueOf(unqkey) });

            if(cursor != null){
                if(cursor.moveToFirst()){
                    frmLsOutputDriver = populateModelValues(cursor);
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

        return frmLsOutputDriver;

    }

    /**
     * Returns every row in SQLite's own order, with no ORDER BY, or an empty list when the table
     * is empty.
     */
    public List<FrmLsOutputDriver> getFrmLsOutputDriversByAll(){
        List<FrmLsOutputDriver> frmLsOutputDriversList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try{
            String selectsql = "SELECT * " +
                    "FROM " + FRM_LS_OUTPUT_DRIVER_TABLE_NAME;

            cursor = db.rawQuery(selectsql, null);
            if(cursor!= null){
                if (cursor.moveToFirst()) {
                    do {
                        FrmLsOutputDriver frmLsOutputDriver = populateModelValues(cursor);
                        frmLsOutputDriversList.add(frmLsOutputDriver);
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

        return frmLsOutputDriversList;
    }

    /**
     * Filters on fkFrmLsOutput; for example, lsOutputId 12 returns every driver row stored with
     * fkFrmLsOutput 12. The id is bound as text and compared numerically because of the column's
     * INTEGER affinity.
     */
    public List<FrmLsOutputDriver> getFrmLsOutputDriversByLsOutput(int lsOutputId){
        List<FrmLsOutputDriver> frmLsOutputDriversList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try{
            String selectsql = "SELECT * " +
                    "FROM " + FRM_LS_OUTPUT_DRIVER_TABLE_NAME +
                    " WHERE "+ FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT +"=?";

            cursor = db.rawQuery(selectsql, new String[]{String.valueOf(lsOutputId)});
            if(cursor!= null){
                if (cursor.moveToFirst()) {
                    do {
                        FrmLsOutputDriver frmLsOutputDriver = populateModelValues(cursor);
                        frmLsOutputDriversList.add(frmLsOutputDriver);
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

        return frmLsOutputDriversList;
    }

    /**
     * Builds driver models from attLsLnkDriver rows whose fkFrmLsAnimal equals animalId, not from
     * frmLsOutputDriver. The results are not stored driver rows: unqkey, fkFrmLsOutput and flgYes
     * are always 0. fkFrmDriver, lkpStatus and the audit columns are copied from the link row.
     */
    public List<FrmLsOutputDriver> getFrmLsOutputDriversByAnimal(int animalId){
        List<FrmLsOutputDriver> frmLsOutputDriversList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try{
            // Each constant 0 is given a column alias, so the result has all fourteen names that
            // populateModelValues looks up; dropping one would make getColumnIndex return -1 for
            // it. The query needs attLsLnkDriver to have the other eleven columns under these same
            // names. For example, a link row with fkFrmDriver 3 and lkpStatus 1 becomes a model
            // with unqkey 0, fkFrmDriver 3, flgYes 0 and lkpStatus 1.
            String selectsql = "SELECT 0 " + FRM_LS_OUTPUT_DRIVER_COLUMN_UNQKEY + ", 0 " + FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_LS_OUTPUT +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER + ", 0 " + FRM_LS_OUTPUT_DRIVER_COLUMN_FLG_YES +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_LKP_STATUS + ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE + ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_DELETED +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE + ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_LOCKED +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE+ ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_REG_USER +
                                ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE + ", " + FRM_LS_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER +
                                " FROM attLsLnkDriver WHERE fkFrmLsAnimal =?";

            cursor = db.rawQuery(selectsql, new String[]{String.valueOf(animalId)});
            if(cursor!= null){
                // A link table with no rows for this animal leaves moveToFirst false, and the
                // method returns an empty list.
                if (cursor.moveToFirst()) {
                    do {
                        FrmLsOutputDriver frmLsOutputDriver = populateModelValues(cursor);
                        frmLsOutputDriversList.add(frmLsOutputDriver);
                    } while (cursor.moveToNext());
                }
            }

        }finally {
            // The cursor is closed before its database, and in both the normal and the exceptional
            // path.
            if(cursor != null){
                cursor.close();
            }
            if(db != null){
                db.close();
            }
        }

        return frmLsOutputDriversList;
    }
}
