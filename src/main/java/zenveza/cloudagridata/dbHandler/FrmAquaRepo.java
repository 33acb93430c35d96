/*
 * Keeps FrmAqua records in a local SQLite table named frmAqua, using a database obtained from the
 * shared DatabaseHelper instance. The column-name constants feed the CREATE TABLE text, the
 * ContentValues built by populateDBValues and the cursor lookups in populateModelValues, so the
 * schema and both directions of mapping must change together. insert stamps fixed system fields
 * and returns the new row id, update rewrites the row matching unqkey, and createFrmAquaList
 * replaces a batch inside one transaction. Reads return one row by unqkey, every row, or the rows
 * whose fkFarm equals a given farm id. Each public method closes the database in a finally block
 * before returning.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmAqua;

import java.util.ArrayList;
import java.util.List;

public class FrmAquaRepo {
    /**
     * Shared helper from DatabaseHelper.getInstance, the same one the other repositories obtain.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    public FrmAquaRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * These strings are the literal table and column identifiers used in the SQL below and as keys
     * when mapping to and from the model.
     */
    public static final String FRM_AQUA_TABLE_NAME = "frmAqua";
    public static final String FRM_AQUA_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_AQUA_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_AQUA_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_AQUA_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_AQUA_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_AQUA_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_AQUA_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_AQUA_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_AQUA_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_AQUA_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_AQUA_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_AQUA_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String FRM_AQUA_COLUMN_FK_TYPE = "fkType";
    public static final String FRM_AQUA_COLUMN_FK_SPECIES = "fkSpecies";
    public static final String FRM_AQUA_COLUMN_FK_PRODUCT = "fkProduct";
    public static final String FRM_AQUA_COLUMN_AQUA_DESC = "aquaDesc";
    public static final String FRM_AQUA_COLUMN_AQUA_QUANTITY = "aquaQuantity";
    public static final String FRM_AQUA_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_AQUA_COLUMN_LKP_FREQUENCY = "lkpFrequency";
    public static final String FRM_AQUA_COLUMN_FK_LAND = "fkLand";
    public static final String FRM_AQUA_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * Maps each model field to its column for insert, update and the batch replace; unqkey is
     * included, so the stored key comes from the model.
     */
    private ContentValues populateDBValues(FrmAqua frmAqua){
        ContentValues values = new ContentValues();
        values.put(FRM_AQUA_COLUMN_UNQKEY,frmAqua.getUnqkey());
        values.put(FRM_AQUA_COLUMN_SYS_TASK_CODE,frmAqua.getSysTaskCode());
        values.put(FRM_AQUA_COLUMN_SYS_LIFELINE,frmAqua.getSysLifeline());
        values.put(FRM_AQUA_COLUMN_SYS_DELETED,frmAqua.getSysDeleted());
        values.put(FRM_AQUA_COLUMN_SYS_ACTIVE,frmAqua.getSysActive());
        values.put(FRM_AQUA_COLUMN_SYS_LOCKED,frmAqua.getSysLocked());
        values.put(FRM_AQUA_COLUMN_SYS_REG_DATE,frmAqua.getSysRegDate());
        values.put(FRM_AQUA_COLUMN_SYS_REG_USER,frmAqua.getSysRegUser());
        values.put(FRM_AQUA_COLUMN_SYS_EDIT_DATE,frmAqua.getSysEditDate());
        values.put(FRM_AQUA_COLUMN_SYS_EDIT_USER,frmAqua.getSysEditUser());
        values.put(FRM_AQUA_COLUMN_FK_FARM,frmAqua.getFkFarm());
        values.put(FRM_AQUA_COLUMN_FK_AQUA_GROUP,frmAqua.getFkAquaGroup());
        values.put(FRM_AQUA_COLUMN_FK_TYPE,frmAqua.getFkType());
        values.put(FRM_AQUA_COLUMN_FK_SPECIES,frmAqua.getFkSpecies());
        values.put(FRM_AQUA_COLUMN_FK_PRODUCT,frmAqua.getFkProduct());
        values.put(FRM_AQUA_COLUMN_AQUA_DESC,frmAqua.getAquaDesc());
        // aquaQuantity is a whole-number field here, unlike outputQty in FrmAquaOutput. It is
        // stored in an INTEGER column and read back with getInt.
        values.put(FRM_AQUA_COLUMN_AQUA_QUANTITY,frmAqua.getAquaQuantity());
        values.put(FRM_AQUA_COLUMN_LKP_UOM,frmAqua.getLkpUom());
        values.put(FRM_AQUA_COLUMN_LKP_FREQUENCY,frmAqua.getLkpFrequency());
        values.put(FRM_AQUA_COLUMN_FK_LAND,frmAqua.getFkLand());
        values.put(FRM_AQUA_COLUMN_LKP_STATUS,frmAqua.getLkpStatus());
        return values;
    }

    /**
     * Reads the cursor's current row into a new model. Columns are looked up by name, so the
     * cursor must already sit on a row and must include every column named here.
     */
    private FrmAqua populateModelValues(Cursor cursor){
        FrmAqua frmAqua = new FrmAqua();
        frmAqua.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_UNQKEY)));
        frmAqua.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_TASK_CODE)));
        frmAqua.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_LIFELINE)));
        frmAqua.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_DELETED)));
        frmAqua.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_ACTIVE)));
        frmAqua.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_LOCKED)));
        frmAqua.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_REG_DATE)));
        frmAqua.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_REG_USER)));
        frmAqua.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_EDIT_DATE)));
        frmAqua.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_SYS_EDIT_USER)));
        frmAqua.setFkFarm(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_FARM)));
        frmAqua.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_AQUA_GROUP)));
        frmAqua.setFkType(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_TYPE)));
        frmAqua.setFkSpecies(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_SPECIES)));
        frmAqua.setFkProduct(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_PRODUCT)));
        frmAqua.setAquaDesc(cursor.getString(cursor.getColumnIndex(FRM_AQUA_COLUMN_AQUA_DESC)));
        frmAqua.setAquaQuantity(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_AQUA_QUANTITY)));
        frmAqua.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_LKP_UOM)));
        frmAqua.setLkpFrequency(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_LKP_FREQUENCY)));
        frmAqua.setFkLand(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_FK_LAND)));
        frmAqua.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_COLUMN_LKP_STATUS)));
        return frmAqua;
    }

    /**
     * Batch write in one transaction. All replaces are committed together once
     * setTransactionSuccessful has run. An exception in the loop leaves the success flag unset, so
     * endTransaction rolls every row back. An empty list commits nothing and returns true.
     */
    public boolean createFrmAquaList(List<FrmAqua> frmAquaList){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if(db == null){
                return false;
            }
            db.beginTransaction();
            for(int i=0; i<frmAquaList.size();i++){
                ContentValues values = populateDBValues(frmAquaList.get(i));
                // With unqkey supplied, replace overwrites a stored row that has the same key and
                // inserts the record when no such row exists.
                db.replace(FRM_AQUA_TABLE_NAME, null, values);
            }
            // This must come after the last replace and before endTransaction, or the batch is
            // rolled back instead of committed.
            db.setTransactionSuccessful();
            return true;
        }finally {
            if(db!= null){
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * DDL for the frmAqua table, safe to run more than once because of IF NOT EXISTS. unqkey is
     * the AUTOINCREMENT integer key. fkFarm holds the farm id used by getFrmAquasByFarm to filter
     * rows.
     */
    public static final String CREATE_TABLE_FRM_AQUA = "CREATE TABLE IF NOT EXISTS "
            + FRM_AQUA_TABLE_NAME + "("
            + FRM_AQUA_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + FRM_AQUA_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + FRM_AQUA_COLUMN_SYS_LIFELINE + " TEXT  , "
            + FRM_AQUA_COLUMN_SYS_DELETED + " INTEGER  , "
            + FRM_AQUA_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + FRM_AQUA_COLUMN_SYS_LOCKED + " INTEGER  , "
            + FRM_AQUA_COLUMN_SYS_REG_DATE + " TEXT  , "
            + FRM_AQUA_COLUMN_SYS_REG_USER + " INTEGER  , "
            + FRM_AQUA_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + FRM_AQUA_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_FARM + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_AQUA_GROUP + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_TYPE + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_SPECIES + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_PRODUCT + " INTEGER  , "
            + FRM_AQUA_COLUMN_AQUA_DESC + " TEXT  , "
            + FRM_AQUA_COLUMN_AQUA_QUANTITY + " INTEGER  , "
            + FRM_AQUA_COLUMN_LKP_UOM + " INTEGER  , "
            + FRM_AQUA_COLUMN_LKP_FREQUENCY + " INTEGER  , "
            + FRM_AQUA_COLUMN_FK_LAND + " INTEGER  , "
            + FRM_AQUA_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    /**
     * Stamps the system fields on the passed model and inserts it. It returns the new unqkey, or 0
     * when insertOrThrow throws, after printing the stack trace.
     */
    public int insert(FrmAqua frmAqua){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // fixed system fields for a new record
        frmAqua.setSysTaskCode("0000");
        frmAqua.setSysLifeline("");
        frmAqua.setSysDeleted(0);
        frmAqua.setSysActive(1);
        frmAqua.setSysLocked(0);
        frmAqua.setSysRegDate("15/12/2016");
        frmAqua.setSysRegUser(34);
        frmAqua.setSysEditDate("15/12/2016");
        frmAqua.setSysEditUser(35);
        int frmAquaId = 0;
        try {
            ContentValues values = populateDBValues(frmAqua);
            // The long rowid returned by insertOrThrow is narrowed to int. For this table it
            // equals the unqkey given to the new row.
            frmAquaId = (int) db.insertOrThrow(FRM_AQUA_TABLE_NAME,null,values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaId;
    }

    /**
     * Writes all columns of the model over the row with the same unqkey. It returns the count of
     * changed rows, which is 0 when that key is not stored.
     */
    public int update(FrmAqua frmAqua){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowsUpdated = 0;
        try {
            ContentValues values = populateDBValues(frmAqua);
            if (db != null)
                rowsUpdated = db.update(FRM_AQUA_TABLE_NAME, values, FRM_AQUA_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmAqua.getUnqkey())});
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowsUpdated;
    }

    /**
     * Single-row lookup by primary key. A missing key yields a default-constructed FrmAqua rather
     * than null.
     */
    public FrmAqua getFrmAqua(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        FrmAqua frmAqua = new FrmAqua();
        try {
            cursor = db.rawQuery("SELECT * FROM " + FRM_AQUA_TABLE_NAME + " WHERE "
                    + FRM_AQUA_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});
            if (cursor != null) {
                // Only the first row is read; at most one can match because unqkey is the primary
                // key.
                if(cursor.moveToFirst()){
                    frmAqua = populateModelValues(cursor);
                }
            }
        } finally {
            if(cursor != null)
                cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return frmAqua;
    }

    /**
     * Loads the whole table into a list. The result is empty when the table has no rows, and its
     * order is SQLite's because the query has no ORDER BY.
     */
    public List<FrmAqua> getFrmAquasByAll(){
        List<FrmAqua> frmAquasList = new ArrayList<FrmAqua>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM " +FRM_AQUA_TABLE_NAME, null);
            if (cursor != null) {
                // moveToFirst guards the do-while so an empty cursor adds nothing, and the first
                // row is mapped before moveToNext advances.
                if(cursor.moveToFirst()){
                    do {
                        FrmAqua frmAqua = populateModelValues(cursor);
                        frmAquasList.add(frmAqua);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if(cursor != null)
                cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return frmAquasList;
    }

    /**
     * Returns all records whose fkFarm equals farmId. For example, farmId 3 runs WHERE fkFarm=?
     * with the argument "3", and a farm with no records gives an empty list.
     */
    public List<FrmAqua> getFrmAquasByFarm(int farmId){
        List<FrmAqua> frmAquasList = new ArrayList<FrmAqua>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + FRM_AQUA_TABLE_NAME + " WHERE "
                    + FRM_AQUA_COLUMN_FK_FARM + "=?", new String[]{String.valueOf(farmId)});
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    do {
                        FrmAqua frmAqua = populateModelValues(cursor);
                        frmAquasList.add(frmAqua);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is released first, then the database, on both the normal and the
            // exception path.
            if(cursor != null)
                cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return frmAquasList;
    }
}
