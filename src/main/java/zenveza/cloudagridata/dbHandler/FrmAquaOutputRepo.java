/*
 * Keeps FrmAquaOutput records in a local SQLite table named frmAquaOutput, using a database
 * obtained from the shared DatabaseHelper instance. The column-name constants feed three places:
 * the CREATE TABLE text, the ContentValues built by populateDBValues and the cursor lookups in
 * populateModelValues. Because of that, a renamed or added column has to be changed in all three
 * at once. Writes go through insert, which stamps fixed system fields and returns the new row id,
 * through update, which matches on unqkey, or through createFrmAquaOutputList, which replaces a
 * batch inside one transaction. Reads return one row by unqkey, every row, or the rows whose
 * fkFrmAqua equals a given id, and each public method closes the database in a finally block
 * before it returns.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmAquaOutput;

import java.util.ArrayList;
import java.util.List;

public class FrmAquaOutputRepo {
    /**
     * The helper comes from DatabaseHelper.getInstance, so this repository shares it with the
     * other repositories instead of owning its own connection object.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    public FrmAquaOutputRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * These names are the literal SQL identifiers; the same strings key both the ContentValues
     * written and the cursor columns read back.
     */
    public static final String FRM_AQUA_OUTPUT_TABLE_NAME = "frmAquaOutput";
    public static final String FRM_AQUA_OUTPUT_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_AQUA_OUTPUT_COLUMN_PRODUCE_DATE = "produceDate";
    public static final String FRM_AQUA_OUTPUT_COLUMN_FK_FRM_AQUA = "fkFrmAqua";
    public static final String FRM_AQUA_OUTPUT_COLUMN_FK_ATT_AQUA_PRODUCT = "fkAttAquaProduct";
    public static final String FRM_AQUA_OUTPUT_COLUMN_FK_PRO_PRODUCT = "fkProProduct";
    public static final String FRM_AQUA_OUTPUT_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_AQUA_OUTPUT_COLUMN_OUTPUT_QTY = "outputQty";
    public static final String FRM_AQUA_OUTPUT_COLUMN_LKP_PROD_FREQUENCY = "lkpProdFrequency";
    public static final String FRM_AQUA_OUTPUT_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * Copies every model field into a ContentValues keyed by column name, for use by insert,
     * update and the batch replace.
     */
    private ContentValues populateDBValues(FrmAquaOutput frmAquaOutput){
        ContentValues values = new ContentValues();
        // unqkey is written too. This lets replace in createFrmAquaOutputList overwrite an
        // existing row with the same key instead of adding a new one.
        values.put(FRM_AQUA_OUTPUT_COLUMN_UNQKEY,frmAquaOutput.getUnqkey());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_TASK_CODE,frmAquaOutput.getSysTaskCode());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_LIFELINE,frmAquaOutput.getSysLifeline());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_DELETED,frmAquaOutput.getSysDeleted());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_ACTIVE,frmAquaOutput.getSysActive());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_LOCKED,frmAquaOutput.getSysLocked());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_REG_DATE,frmAquaOutput.getSysRegDate());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_REG_USER,frmAquaOutput.getSysRegUser());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_DATE,frmAquaOutput.getSysEditDate());
        values.put(FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_USER,frmAquaOutput.getSysEditUser());
        values.put(FRM_AQUA_OUTPUT_COLUMN_PRODUCE_DATE,frmAquaOutput.getProduceDate());
        values.put(FRM_AQUA_OUTPUT_COLUMN_FK_FRM_AQUA,frmAquaOutput.getFkFrmAqua());
        values.put(FRM_AQUA_OUTPUT_COLUMN_FK_ATT_AQUA_PRODUCT,frmAquaOutput.getFkAttAquaProduct());
        values.put(FRM_AQUA_OUTPUT_COLUMN_FK_PRO_PRODUCT,frmAquaOutput.getFkProProduct());
        values.put(FRM_AQUA_OUTPUT_COLUMN_LKP_UOM,frmAquaOutput.getLkpUom());
        values.put(FRM_AQUA_OUTPUT_COLUMN_OUTPUT_QTY,frmAquaOutput.getOutputQty());
        values.put(FRM_AQUA_OUTPUT_COLUMN_LKP_PROD_FREQUENCY,frmAquaOutput.getLkpProdFrequency());
        values.put(FRM_AQUA_OUTPUT_COLUMN_LKP_STATUS,frmAquaOutput.getLkpStatus());
        return values;
    }

    /**
     * Builds a model from the cursor's current row, so the caller must have positioned the cursor
     * first with moveToFirst or moveToNext. Columns are found by name through getColumnIndex, so
     * their order in the SELECT * result does not matter. A name missing from the result gives
     * index -1, and the read then fails.
     */
    private FrmAquaOutput populateModelValues(Cursor cursor){
        FrmAquaOutput frmAquaOutput = new FrmAquaOutput();
        frmAquaOutput.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_UNQKEY)));
        frmAquaOutput.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_TASK_CODE)));
        frmAquaOutput.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_LIFELINE)));
        frmAquaOutput.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_DELETED)));
        frmAquaOutput.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_ACTIVE)));
        frmAquaOutput.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_LOCKED)));
        frmAquaOutput.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_REG_DATE)));
        frmAquaOutput.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_REG_USER)));
        frmAquaOutput.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_DATE)));
        frmAquaOutput.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_USER)));
        frmAquaOutput.setProduceDate(cursor.getString(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_PRODUCE_DATE)));
        frmAquaOutput.setFkFrmAqua(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_FK_FRM_AQUA)));
        frmAquaOutput.setFkAttAquaProduct(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_FK_ATT_AQUA_PRODUCT)));
        frmAquaOutput.setFkProProduct(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_FK_PRO_PRODUCT)));
        frmAquaOutput.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_LKP_UOM)));
        // outputQty is the only fractional field and is read with getDouble to match the Double
        // column; the other numeric fields are read with getInt.
        frmAquaOutput.setOutputQty(cursor.getDouble(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_OUTPUT_QTY)));
        frmAquaOutput.setLkpProdFrequency(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_LKP_PROD_FREQUENCY)));
        frmAquaOutput.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_AQUA_OUTPUT_COLUMN_LKP_STATUS)));
        return frmAquaOutput;
    }

    /**
     * Writes the whole list in a single transaction, so either all rows are committed or, if an
     * exception escapes the loop, none are. An empty list commits nothing and still returns true.
     * Returns false only when getWritableDatabase yields null.
     */
    public boolean createFrmAquaOutputList(List<FrmAquaOutput> frmAquaOutputList){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if(db == null){
                return false;
            }
            // Batching the replaces in one transaction also means SQLite does one commit for the
            // whole list rather than one per row.
            db.beginTransaction();
            for(int i=0; i<frmAquaOutputList.size();i++){
                ContentValues values = populateDBValues(frmAquaOutputList.get(i));
                // replace acts as INSERT OR REPLACE, so a row whose unqkey already exists is
                // deleted and written again with the new values. For example, list entries with
                // unqkey 5 and 9 overwrite stored rows 5 and 9 and leave the other rows untouched.
                db.replace(FRM_AQUA_OUTPUT_TABLE_NAME, null, values);
            }
            // Marking success before endTransaction is what makes endTransaction commit; without
            // this call the finally block would roll the batch back.
            db.setTransactionSuccessful();
            return true;
        }finally {
            if(db!= null){
                // endTransaction runs on both the normal path and the exception path, so the
                // transaction begun above is closed in either case.
                db.endTransaction();
            }
            db.close();
        }
    }

    /**
     * DDL for the table. IF NOT EXISTS makes running it a second time do nothing. unqkey is an
     * AUTOINCREMENT integer key, so a row inserted without an explicit key gets one above every
     * key used before. The type name Double contains "DOUB", so under SQLite's affinity rules
     * outputQty gets REAL affinity and keeps fractional quantities such as 12.5.
     */
    public static final String CREATE_TABLE_FRM_AQUA_OUTPUT = "CREATE TABLE IF NOT EXISTS "
            + FRM_AQUA_OUTPUT_TABLE_NAME + "("
            + FRM_AQUA_OUTPUT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_LIFELINE + " TEXT  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_DELETED + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_LOCKED + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_REG_DATE + " TEXT  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_REG_USER + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + FRM_AQUA_OUTPUT_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_PRODUCE_DATE + " TEXT  , "
            + FRM_AQUA_OUTPUT_COLUMN_FK_FRM_AQUA + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_FK_ATT_AQUA_PRODUCT + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_FK_PRO_PRODUCT + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_LKP_UOM + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_OUTPUT_QTY + " Double  , "
            + FRM_AQUA_OUTPUT_COLUMN_LKP_PROD_FREQUENCY + " INTEGER  , "
            + FRM_AQUA_OUTPUT_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    /**
     * Stamps the system fields, writes the record and returns the new row id. If insertOrThrow
     * raises an exception, it is printed and the method returns 0.
     */
    public int insert(FrmAquaOutput frmAquaOutput){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // fixed system fields for a new record
        frmAquaOutput.setSysTaskCode("0000");
        frmAquaOutput.setSysLifeline("");
        frmAquaOutput.setSysDeleted(0);
        frmAquaOutput.setSysActive(1);
        frmAquaOutput.setSysLocked(0);
        frmAquaOutput.setSysRegDate("15/12/2016");
        frmAquaOutput.setSysRegUser(34);
        frmAquaOutput.setSysEditDate("15/12/2016");
        frmAquaOutput.setSysEditUser(35);
        int frmAquaOutputId = 0;
        try {
            ContentValues values = populateDBValues(frmAquaOutput);
            // insertOrThrow returns the SQLite rowid as a long, which the cast narrows to int. For
            // an INTEGER PRIMARY KEY table this rowid is the unqkey of the new row.
            frmAquaOutputId = (int) db.insertOrThrow(FRM_AQUA_OUTPUT_TABLE_NAME,null,values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputId;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's unqkey and returns the
     * number of rows changed. That is 0 when no row has that key and 1 otherwise, since unqkey is
     * the primary key.
     */
    public int update(FrmAquaOutput frmAquaOutput){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        int rowsUpdated = 0;
        try {
            ContentValues values = populateDBValues(frmAquaOutput);
            if (db != null)
                rowsUpdated = db.update(FRM_AQUA_OUTPUT_TABLE_NAME, values, FRM_AQUA_OUTPUT_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmAquaOutput.getUnqkey())});
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return rowsUpdated;
    }

    /**
     * Looks up one record by primary key. When no row matches, it returns a freshly constructed
     * model rather than null, so callers must check a field such as unqkey to tell "not found"
     * apart from a real record.
     */
    public FrmAquaOutput getFrmAquaOutput(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        FrmAquaOutput frmAquaOutput = new FrmAquaOutput();
        try {
            cursor = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});
            if (cursor != null) {
                // moveToFirst returns false on an empty result. In that case the default object
                // created above is returned unchanged.
                if(cursor.moveToFirst()){
                    frmAquaOutput = populateModelValues(cursor);
                }
            }
        } finally {
            // The cursor is closed before the database it reads from, in this order on both the
            // normal and the exception path.
            if(cursor != null)
                cursor.close();
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutput;
    }

    /**
     * Returns every row of the table, in whatever order SQLite yields them, because the query has
     * no ORDER BY. An empty table gives an empty list, not null.
     */
    public List<FrmAquaOutput> getFrmAquaOutputsByAll(){
        List<FrmAquaOutput> frmAquaOutputsList = new ArrayList<FrmAquaOutput>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM " +FRM_AQUA_OUTPUT_TABLE_NAME, null);
            if (cursor != null) {
                // The do-while runs only after moveToFirst has succeeded, so the first row is read
                // before the first moveToNext. This way no row is skipped and an empty result adds
                // nothing.
                if(cursor.moveToFirst()){
                    do {
                        FrmAquaOutput frmAquaOutput = populateModelValues(cursor);
                        frmAquaOutputsList.add(frmAquaOutput);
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
        return frmAquaOutputsList;
    }

    /**
     * Returns the output rows whose fkFrmAqua equals frmAquaId, using the same cursor loop as
     * getFrmAquaOutputsByAll. An id with no matching rows gives an empty list.
     */
    public List<FrmAquaOutput> getFrmAquaOutputsByFrmAqua(int frmAquaId){
        List<FrmAquaOutput> frmAquaOutputsList = new ArrayList<FrmAquaOutput>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_COLUMN_FK_FRM_AQUA + "=?", new String[]{String.valueOf(frmAquaId)});
            if (cursor != null) {
                if(cursor.moveToFirst()){
                    do {
                        FrmAquaOutput frmAquaOutput = populateModelValues(cursor);
                        frmAquaOutputsList.add(frmAquaOutput);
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
        return frmAquaOutputsList;
    }
}
