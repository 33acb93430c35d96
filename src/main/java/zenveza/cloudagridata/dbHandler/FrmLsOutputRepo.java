/*
 * Stores and reads livestock output records in the local SQLite table frmLsOutput, converting
 * between FrmLsOutput models and table rows. populateDBValues turns a model into ContentValues
 * covering every column including the key, and populateModelValues builds a model from the
 * cursor's current row; the public write and read methods route all data through these two
 * helpers. Each public method gets its database from the shared DatabaseHelper instance and closes
 * it in a finally block before returning, so no call order between them is required.
 * CREATE_TABLE_FRM_LS_OUTPUT holds the schema that the column constants name.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmLsOutput;

import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputRepo {
    /**
     * Set once in the constructor from DatabaseHelper.getInstance; every public method opens its
     * connection through this object.
     */
    private DatabaseHelper databaseHelper;

    Context context;

    public FrmLsOutputRepo(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);

    }

    // CREATE TABLE SQL
    public static final String FRM_LS_OUTPUT_TABLE_NAME         ="frmLsOutput";

    // unqkey is a PK and IDENTITY
    public static final String FRM_LS_OUTPUT_COLUMN_UNQKEY      ="unqkey";
    /**
     * The columns from sysTaskCode to sysEditUser are overwritten with fixed values by insert,
     * whatever the caller had set on the model.
     */
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_LIFELINE  = "sysLifeline";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_DELETED   = "sysDeleted";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_ACTIVE    = "sysActive";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_LOCKED    = "sysLocked";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_REG_DATE  = "sysRegDate";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_REG_USER  = "sysRegUser";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_LS_OUTPUT_COLUMN_SYS_EDIT_USER = "sysEditUser";

    public static final String FRM_LS_OUTPUT_COLUMN_PRODUCE_PERIOD            = "producePeriod";
    public static final String FRM_LS_OUTPUT_COLUMN_LKP_PRODUCE_PERIOD_UOM    = "lkpProducePeriodUom";
    public static final String FRM_LS_OUTPUT_COLUMN_PRODUCE_DATE              = "produceDate";
    /**
     * The fk columns are declared as plain INTEGER with no FOREIGN KEY clause, so this table does
     * not check that the referenced rows exist; getFrmLsOutputsByFarmLivestock filters on
     * fkFrmLivestock.
     */
    public static final String FRM_LS_OUTPUT_COLUMN_FK_FRM_LIVESTOCK          = "fkFrmLivestock";
    public static final String FRM_LS_OUTPUT_COLUMN_FK_PRO_PRODUCT            = "fkProProduct";
    public static final String FRM_LS_OUTPUT_COLUMN_FK_ATT_LS_PRODUCT         = "fkAttLsProduct";
    public static final String FRM_LS_OUTPUT_COLUMN_LKP_UOM                   = "lkpUom";
    public static final String FRM_LS_OUTPUT_COLUMN_LKP_PROD_FREQUENCY        = "lkpProdFrequency";
    /**
     * The type name "Double" gives this column REAL affinity in SQLite, and populateModelValues
     * reads it back with getDouble.
     */
    public static final String FRM_LS_OUTPUT_COLUMN_OUTPUT_QTY                = "outputQty";
    public static final String FRM_LS_OUTPUT_COLUMN_LKP_STATUS                = "lkpStatus";

    // Table Create Statements

    public static final String CREATE_TABLE_FRM_LS_OUTPUT ="CREATE TABLE IF NOT EXISTS "
            + FRM_LS_OUTPUT_TABLE_NAME  + "("
            + FRM_LS_OUTPUT_COLUMN_UNQKEY  + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + FRM_LS_OUTPUT_COLUMN_SYS_TASK_CODE  + " TEXT  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_LIFELINE  + " TEXT  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_DELETED  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_ACTIVE  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_LOCKED  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_REG_DATE  + " TEXT  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_REG_USER  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_EDIT_DATE  + " TEXT  , "
            + FRM_LS_OUTPUT_COLUMN_SYS_EDIT_USER  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_PRODUCE_PERIOD  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_LKP_PRODUCE_PERIOD_UOM  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_PRODUCE_DATE  + " TEXT  , "
            + FRM_LS_OUTPUT_COLUMN_FK_FRM_LIVESTOCK  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_FK_PRO_PRODUCT  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_FK_ATT_LS_PRODUCT  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_LKP_UOM  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_LKP_PROD_FREQUENCY  + " INTEGER  , "
            + FRM_LS_OUTPUT_COLUMN_OUTPUT_QTY  + " Double  , "
            + FRM_LS_OUTPUT_COLUMN_LKP_STATUS  + " INTEGER  "
            + ")";

    private SQLiteDatabase mDb;

    /**
     * Maps every model field to its column, unqkey included, so inserts and replaces write the
     * caller's key rather than letting AUTOINCREMENT pick one.
     */
    private ContentValues populateDBValues(FrmLsOutput frmLsOutput) {
        ContentValues values = new ContentValues();
        values.put(FRM_LS_OUTPUT_COLUMN_UNQKEY, frmLsOutput.getUnqkey());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_TASK_CODE, frmLsOutput.getSysTaskCode());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_LIFELINE, frmLsOutput.getSysLifeline());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_DELETED, frmLsOutput.getSysDeleted());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_ACTIVE, frmLsOutput.getSysActive());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_LOCKED, frmLsOutput.getSysLocked());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_REG_DATE, frmLsOutput.getSysRegDate());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_REG_USER, frmLsOutput.getSysRegUser());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_EDIT_DATE, frmLsOutput.getSysEditDate());
        values.put(FRM_LS_OUTPUT_COLUMN_SYS_EDIT_USER, frmLsOutput.getSysEditUser());
        values.put(FRM_LS_OUTPUT_COLUMN_PRODUCE_PERIOD, frmLsOutput.getProducePeriod());
        values.put(FRM_LS_OUTPUT_COLUMN_LKP_PRODUCE_PERIOD_UOM, frmLsOutput.getLkpProducePeriodUom());
        values.put(FRM_LS_OUTPUT_COLUMN_PRODUCE_DATE, frmLsOutput.getProduceDate());
        values.put(FRM_LS_OUTPUT_COLUMN_FK_FRM_LIVESTOCK, frmLsOutput.getFkFrmLivestock());
        values.put(FRM_LS_OUTPUT_COLUMN_FK_PRO_PRODUCT, frmLsOutput.getFkProProduct());
        values.put(FRM_LS_OUTPUT_COLUMN_FK_ATT_LS_PRODUCT, frmLsOutput.getFkAttLsProduct());
        values.put(FRM_LS_OUTPUT_COLUMN_LKP_UOM, frmLsOutput.getLkpUom());
        values.put(FRM_LS_OUTPUT_COLUMN_LKP_PROD_FREQUENCY, frmLsOutput.getLkpProdFrequency());
        values.put(FRM_LS_OUTPUT_COLUMN_OUTPUT_QTY, frmLsOutput.getOutputQty());
        values.put(FRM_LS_OUTPUT_COLUMN_LKP_STATUS, frmLsOutput.getLkpStatus());


        return values;
    }

    /**
     * The cursor must already sit on a row. Each column is looked up by name, so the column order
     * of SELECT * does not matter.
     */
    private FrmLsOutput populateModelValues(Cursor cursor) {

        FrmLsOutput frmLsOutput = new FrmLsOutput();
        frmLsOutput.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_UNQKEY)));
        frmLsOutput.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_TASK_CODE)));
        frmLsOutput.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_LIFELINE)));
        frmLsOutput.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_DELETED)));
        frmLsOutput.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_ACTIVE)));
        frmLsOutput.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_LOCKED)));
        frmLsOutput.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_REG_DATE)));
        frmLsOutput.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_REG_USER)));
        frmLsOutput.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_EDIT_DATE)));
        frmLsOutput.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_SYS_EDIT_USER)));
        frmLsOutput.setProducePeriod(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_PRODUCE_PERIOD)));
        frmLsOutput.setLkpProducePeriodUom(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_LKP_PRODUCE_PERIOD_UOM)));
        frmLsOutput.setProduceDate(cursor.getString(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_PRODUCE_DATE)));
        frmLsOutput.setFkFrmLivestock(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_FK_FRM_LIVESTOCK)));
        frmLsOutput.setFkProProduct(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_FK_PRO_PRODUCT)));
        frmLsOutput.setFkAttLsProduct(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_FK_ATT_LS_PRODUCT)));
        frmLsOutput.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_LKP_UOM)));
        frmLsOutput.setLkpProdFrequency(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_LKP_PROD_FREQUENCY)));
        frmLsOutput.setOutputQty(cursor.getDouble(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_OUTPUT_QTY)));
        frmLsOutput.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_LS_OUTPUT_COLUMN_LKP_STATUS)));


        return frmLsOutput;
    }

    /**
     * Writes the whole list in one transaction using replace, so a row whose unqkey already exists
     * is deleted and re-inserted with the new values, making this an upsert. An empty list commits
     * nothing and still returns true. replace returns -1 for a failed row instead of throwing, and
     * that result is not checked, so true means the transaction committed, not that every row was
     * stored.
     */
    public boolean createFrmLsOutputList(List<FrmLsOutput> frmLsOutputList)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db == null)
        {
            return false;
        }else {
            try
            {
                // Grouping the writes into one transaction gives a single commit; if anything
                // throws before setTransactionSuccessful, for example a null element in the list,
                // endTransaction rolls back every row written so far and the exception propagates.
                db.beginTransaction();
                for (int n = 0; n < frmLsOutputList.size(); n++) {
                    ContentValues values = populateDBValues(frmLsOutputList.get(n));

                    db.replace(FRM_LS_OUTPUT_TABLE_NAME, null, values);

                }
                // Must come before endTransaction in the finally block, or the writes are rolled
                // back instead of committed.
                db.setTransactionSuccessful();
                return true;
            } finally
            {
                if (db != null) {
                    db.endTransaction();
                }
                db.close();
            }
        }
    }

    // CRUD (Create, Read, Update, Delete) Operations

    // Inserting or saving FrmLsOutput
    public int insert(FrmLsOutput frmLsOutput) {

        int processResult = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // These setters change the caller's own model object, so after insert it holds the fixed
        // sys values that were written.
        frmLsOutput.setSysTaskCode("0000");
        frmLsOutput.setSysLifeline("");
        frmLsOutput.setSysDeleted(0);
        frmLsOutput.setSysActive(1);
        frmLsOutput.setSysLocked(0);
        frmLsOutput.setSysRegDate("15/12/2016");
        frmLsOutput.setSysRegUser(34);
        frmLsOutput.setSysEditDate("15/12/2016");
        frmLsOutput.setSysEditUser(35);


        try {

            ContentValues values = populateDBValues(frmLsOutput);
            // insertOrThrow returns the new rowid, cast to int. Because unqkey is part of the
            // values, inserting a model whose key already exists raises a constraint exception;
            // for example, inserting key 5 twice makes the second call return 0.
            processResult = (int) db.insertOrThrow(FRM_LS_OUTPUT_TABLE_NAME, null, values);

        } catch (Exception e){

            // Any failure is only printed, so processResult stays 0 and the caller must treat 0 as
            // "not inserted".
            e.printStackTrace();

        } finally{
            if (db != null) {
                db.close();
            }
        }

        return processResult;
    }

    // Updating a FrmLsOutput
    public int update(FrmLsOutput frmLsOutput) {

        int processResult = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try
        {
            ContentValues values = populateDBValues(frmLsOutput);
            if (db != null) {

                // Matches on unqkey and returns the number of rows changed: 1 when the key exists,
                // 0 when it does not. The unqkey column is also in the values, but it is written
                // with the same key it was matched on.
                processResult = db.update((FRM_LS_OUTPUT_TABLE_NAME), values, FRM_LS_OUTPUT_COLUMN_UNQKEY+ "=?", new String[] { String.valueOf(frmLsOutput.getUnqkey()) });


            }

        } finally
        {

            if (db != null) {
                db.close();
            }
        }

        return processResult;
    }

    //get FrmLsOutput by ID
    public FrmLsOutput getFrmLsOutput(int unqkey){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // Returned unchanged when no row matches, so callers get an empty model rather than null
        // and must tell the two cases apart themselves.
        FrmLsOutput frmLsOutput = new FrmLsOutput();

        Cursor cursor = null;

        try
        {
            cursor = db.rawQuery("SELECT * FROM "+ FRM_LS_OUTPUT_TABLE_NAME + " WHERE " + FRM_LS_OUTPUT_COLUMN_UNQKEY + "=?", new String[] { String.valueOf(unqkey) });
            if (cursor != null) {
                // At most one row can match because unqkey is the primary key, so only the first
                // row is read.
                if (cursor.moveToFirst()) {
                    frmLsOutput = populateModelValues(cursor);

                }
            }
        } finally
        {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmLsOutput;
    }

    //get FrmLsOutput by All
    public List<FrmLsOutput> getFrmLsOutputsByAll(){

        List<FrmLsOutput> frmLsOutputsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try
        {
            // No WHERE clause, so rows are returned whatever their sysDeleted or sysActive values
            // are.
            cursor = db.rawQuery("SELECT * FROM " + FRM_LS_OUTPUT_TABLE_NAME, null);
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // do-while runs only after moveToFirst succeeds, so an empty table yields an
                    // empty list instead of reading a row that does not exist.
                    do {
                        FrmLsOutput frmLsOutput = populateModelValues(cursor);

                        frmLsOutputsList.add(frmLsOutput);
                    } while (cursor.moveToNext());
                }
            }
        } finally
        {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmLsOutputsList;
    }

    //get FrmLsOutput by farm livestock ID
    public List<FrmLsOutput> getFrmLsOutputsByFarmLivestock(int frmLivestockId){

        List<FrmLsOutput> frmLsOutputsList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try
        {
            // The query has no ORDER BY, so the list order is whatever SQLite returns; an id with
            // no matching rows gives an empty list.
            cursor = db.rawQuery("SELECT * FROM "+ FRM_LS_OUTPUT_TABLE_NAME + " WHERE " + FRM_LS_OUTPUT_COLUMN_FK_FRM_LIVESTOCK + "=?", new String[]{String.valueOf(frmLivestockId)});

            // looping through all rows and adding to list
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        FrmLsOutput frmLsOutput = populateModelValues(cursor);

                        frmLsOutputsList.add(frmLsOutput);

                    } while (cursor.moveToNext());
                }
            }
        } finally
        {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmLsOutputsList;
    }

}
