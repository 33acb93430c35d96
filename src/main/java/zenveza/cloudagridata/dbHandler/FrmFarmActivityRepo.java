/*
 * Maps FrmFarmActivity models to and from rows of the frmFarmActivity SQLite table, and runs the
 * table's reads and writes. Each public method gets a database from the DatabaseHelper, does one
 * piece of work and closes the database before it returns, so callers need no set-up step and no
 * particular order of calls. Writes build their column values with populateDBValues, and reads
 * turn each cursor row back into a model with populateModelValues. A batch of rows can be stored
 * in one transaction, single rows can be inserted or updated by key, and rows can be read by key,
 * by farm or all together.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.models.FrmFarmActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * Every query and write below goes through the table and column names declared here, so renaming a
 * constant changes the SQL in every method at once.
 */
public class FrmFarmActivityRepo {
    public static final String FRM_FARM_ACTIVITY_TABLE_NAME = "frmFarmActivity";
    public static final String FRM_FARM_ACTIVITY_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION = "lkpProduction";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP = "fkLsGroup";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_PLANT = "fkPlant";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL = "fkAnimal";
    public static final String FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT = "fkProduct";
    /**
     * productQuantity is read by populateModelValues but never written by populateDBValues;
     * quantities are written only to productQuantity2.
     */
    public static final String FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY = "productQuantity";
    public static final String FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY2 = "productQuantity2";
    public static final String FRM_FARM_ACTIVITY_COLUMN_LKP_UOM = "lkpUom";


    public static final String FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER = "sysEditUser";

    /**
     * Creation SQL for the table. IF NOT EXISTS makes it a no-op on a database that already has
     * the table, and unqkey is an autoincrementing integer primary key, which the update and
     * lookup methods use as the row identity.
     */
    public static final String CREATE_TABLE_FRM_FARM_ACTIVITY =
            "CREATE TABLE IF NOT EXISTS "
                    + FRM_FARM_ACTIVITY_TABLE_NAME + "("
                    + FRM_FARM_ACTIVITY_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_FARM + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_PLANT + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_LKP_UOM + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE + " TEXT  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE + " TEXT  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE + " TEXT  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER + " INTEGER  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE + " TEXT  , "
                    + FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER + " INTEGER  "
                    + ")";


    /**
     * Copies every stored field of the model into ContentValues keyed by column name. The model's
     * unqkey is always included, so callers write the key they were given rather than letting
     * SQLite assign one.
     */
    private ContentValues populateDBValues(FrmFarmActivity frmFarmActivity) {
        ContentValues values = new ContentValues();
        values.put(FRM_FARM_ACTIVITY_COLUMN_UNQKEY, frmFarmActivity.getUnqkey());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_FARM, frmFarmActivity.getFkFarm());
        values.put(FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION, frmFarmActivity.getLkpProduction());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP, frmFarmActivity.getFkCropGroup());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP, frmFarmActivity.getFkLsGroup());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP, frmFarmActivity.getFkAquaGroup());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_PLANT, frmFarmActivity.getFkPlant());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL, frmFarmActivity.getFkAnimal());
        values.put(FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT, frmFarmActivity.getFkProduct());
        values.put(FRM_FARM_ACTIVITY_COLUMN_LKP_UOM, frmFarmActivity.getLkpUom());
        values.put(FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS, frmFarmActivity.getLkpStatus());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE, frmFarmActivity.getSysTaskCode());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE, frmFarmActivity.getSysLifeline());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED, frmFarmActivity.getSysDeleted());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE, frmFarmActivity.getSysActive());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED, frmFarmActivity.getSysLocked());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE, frmFarmActivity.getSysRegDate());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER, frmFarmActivity.getSysRegUser());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE, frmFarmActivity.getSysEditDate());
        values.put(FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER, frmFarmActivity.getSysEditUser());
        // The model's single quantity value is written under productQuantity2, not under
        // productQuantity.
        values.put(FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY2, frmFarmActivity.getProductQuantity());
        return values;
    }

    /**
     * Builds a model from the cursor's current row, so the caller must have moved the cursor onto
     * a row first. Integer columns are read with getInt and text columns with getString, so a NULL
     * integer column comes back as 0.
     */
    private FrmFarmActivity populateModelValues(Cursor cursor) {
        FrmFarmActivity frmFarmActivity = new FrmFarmActivity();
        frmFarmActivity.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_UNQKEY)));
        frmFarmActivity.setFkFarm(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_FARM)));
        frmFarmActivity.setLkpProduction(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION)));
        frmFarmActivity.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP)));
        frmFarmActivity.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP)));
        frmFarmActivity.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP)));
        frmFarmActivity.setFkPlant(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_PLANT)));
        frmFarmActivity.setFkAnimal(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL)));
        frmFarmActivity.setFkProduct(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT)));
        frmFarmActivity.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_LKP_UOM)));
        frmFarmActivity.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS)));
        frmFarmActivity.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE)));
        frmFarmActivity.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE)));
        frmFarmActivity.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED)));
        frmFarmActivity.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE)));
        frmFarmActivity.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED)));
        frmFarmActivity.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE)));
        frmFarmActivity.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER)));
        frmFarmActivity.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE)));
        frmFarmActivity.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER)));

        // Use the older productQuantity column when it holds a value, otherwise productQuantity2
        if(cursor.getInt(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY))>0)
            frmFarmActivity.setProductQuantity(cursor.getDouble(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY)));
        else frmFarmActivity.setProductQuantity(cursor.getDouble(cursor.getColumnIndex(FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY2)));


        // The returned model is new for each row and is not tied to the cursor, so it stays valid
        // after the cursor is closed.
        return frmFarmActivity;
    }

    /**
     * Source of every database handle in this class; each method asks it for a database and closes
     * that database itself.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    /**
     * Keeps only the helper obtained from the context; the context is not stored.
     */
    public FrmFarmActivityRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);


    }


    ////////////////////////////////////////////////////////

    public boolean createFrmFarmActivityList(List<FrmFarmActivity> frmFarmActivityList) {

        // Starts true and is only ever turned false, so one failed row is enough to make the whole
        // call report failure.
        boolean successAll = true;

        //open
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db == null) {
            successAll = false;
            if (db != null) {
                db.endTransaction();
            }

            db.close();
            return successAll;
        }

        // All rows go into one transaction, so either every row is stored or none is.
        try {
            db.beginTransaction();
            // The loop carries on after a failed row; the failure is remembered, and only the
            // commit decision uses it.
            for (int i = 0; i < frmFarmActivityList.size(); i++) {
                ContentValues initialValues = populateDBValues(frmFarmActivityList.get(i));

                // REPLACE deletes any existing row with the same unqkey and inserts the new one,
                // so a repeated key overwrites the whole row. It reports failure as -1 instead of
                // throwing, and a failed row leaves the whole batch uncommitted.
                if (db.replace(FRM_FARM_ACTIVITY_TABLE_NAME, null, initialValues) == -1) {
                    successAll = false;
                }

            }

            // Without this call endTransaction rolls back. With three rows where the second fails,
            // none of the three is kept and false is returned. An empty list commits nothing and
            // returns true.
            if (successAll) {
                db.setTransactionSuccessful();
            }

        } finally {
            if (db != null) {
                db.endTransaction();
            }

            db.close();
        }

        // This result is false when no database was obtained or any row failed to be written.
        return successAll;
    }

    ///////////////////////////////////////////////////////
    ///////Basic CRUDs/////////////////////////////////////
    ///////////////////////////////////////////////////////
    public int insert(FrmFarmActivity frmFarmActivity) {
        // Stays 0 if the insert throws, so a return of 0 means no row was written.
        int newId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues initialValues;
        // Insert always overwrites the bookkeeping fields on the caller's model, which the caller
        // can see after the call: not deleted, active, unlocked, and today's date for both
        // registration and edit.
        frmFarmActivity.setSysTaskCode("0000");
        frmFarmActivity.setSysLifeline("");
        frmFarmActivity.setSysDeleted(0);
        frmFarmActivity.setSysActive(1);
        frmFarmActivity.setSysLocked(0);
        frmFarmActivity.setSysRegDate(GeneralUtilities.getToday());
        frmFarmActivity.setSysRegUser(34);
        frmFarmActivity.setSysEditDate(GeneralUtilities.getToday());
        frmFarmActivity.setSysEditUser(34);


        try {
            initialValues = populateDBValues(frmFarmActivity);
            // insertOrThrow returns the new row id. A conflict, such as a unqkey that is already
            // present, throws, is caught below, and leaves newId at 0.
            newId = (int) db.insertOrThrow(FRM_FARM_ACTIVITY_TABLE_NAME, null, initialValues);
        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }
        }

        // The id is narrowed from long to int by the cast above.
        return newId;
    }

    /**
     * Replaces every column of the row whose unqkey matches the model, and returns how many rows
     * changed: 1 if found, 0 if no row has that key.
     */
    public int update(FrmFarmActivity frmFarmActivity) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        ContentValues initialValues;
        int rowsUpdated = 0;
        try {

            // Unlike insert, the bookkeeping fields are taken from the model as they are, so a
            // model that was never loaded from the table would blank them out.
            initialValues = populateDBValues(frmFarmActivity);
            if (db != null) {
                // The key is bound as a ? argument rather than joined into the SQL text.
                rowsUpdated = db.update(FRM_FARM_ACTIVITY_TABLE_NAME, initialValues, FRM_FARM_ACTIVITY_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmFarmActivity.getUnqkey())});
            }
        } finally {
            if (db != null) {

                db.close();
            }

        }

        return rowsUpdated;
    }

    /**
     * Looks up a single row by unqkey.
     */
    public FrmFarmActivity getFrmFarmActivity(int frmFarmActivityId) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // When no row matches, this empty model is what gets returned, so callers receive an
        // object rather than null and must check its fields to tell a miss from a hit.
        FrmFarmActivity frmFarmActivity = new FrmFarmActivity();


        Cursor cursor = null;

        try {


            // Binds the id as a parameter. Since unqkey is the primary key, at most one row can
            // match, so only the first row is read.
            cursor = db.rawQuery("SELECT * FROM " + FRM_FARM_ACTIVITY_TABLE_NAME
                    + " WHERE " + FRM_FARM_ACTIVITY_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmFarmActivityId)});


            // moveToFirst returns false for an empty result, which skips mapping and keeps the
            // default model.
            if (cursor != null && cursor.moveToFirst()) {

                frmFarmActivity = populateModelValues(cursor);


            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // The cursor and the database are already closed here; the model holds copies of the
        // values it needs.
        return frmFarmActivity;
    }


    ///////////////////////////////////////////////////////
    ///////Relation CRUDs//////////////////////////////////////
    ///////////////////////////////////////////////////////


    public List<FrmFarmActivity> getFrmFarmActivityListByFarm(int frmFarmId) {

        // Returned empty, not null, when the farm has no activities.
        List<FrmFarmActivity> frmFarmActivitysList = new ArrayList<FrmFarmActivity>();
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {


            // Selects all activities whose fkFarm equals the given farm id, with no filter on
            // sysDeleted or sysActive.
            cursor = db.rawQuery("SELECT * FROM " + FRM_FARM_ACTIVITY_TABLE_NAME

                    + " WHERE " + FRM_FARM_ACTIVITY_COLUMN_FK_FARM + "=?", new String[]{String.valueOf(frmFarmId)});
            // The do/while maps the first row before calling moveToNext, so a single-row result
            // still produces one entry. An empty result skips the loop entirely.
            if (cursor != null && cursor.moveToFirst()) {

                do {


                    FrmFarmActivity frmFarmActivity = populateModelValues(cursor);
                    frmFarmActivitysList.add(frmFarmActivity);


                }
                while (cursor.moveToNext());
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Rows come back in whatever order SQLite returns them, since the query has no ORDER BY.
        return frmFarmActivitysList;
    }

    ///////////////////////////////////////////////////////
    ///////Query CRUDs/////////////////////////////////////
    ///////////////////////////////////////////////////////


    public List<FrmFarmActivity> getFrmFarmActivitysByAll() {

        // Same read pattern as the by-farm query, but over the whole table and through a readable
        // database.
        List<FrmFarmActivity> frmFarmActivitysList = new ArrayList<FrmFarmActivity>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try {


            // No WHERE clause: rows marked deleted or inactive are returned as well.
            cursor = db.rawQuery("SELECT * FROM " + FRM_FARM_ACTIVITY_TABLE_NAME, null);
            // moveToFirst guards the loop so an empty table gives an empty list.
            if (cursor != null && cursor.moveToFirst()) {

                do {

                    FrmFarmActivity frmFarmActivity = populateModelValues(cursor);
                    frmFarmActivitysList.add(frmFarmActivity);

                }
                while (cursor.moveToNext());
            }
        } finally {

            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        // Returns a new list on each call. The cursor and database are closed before returning, so
        // callers only ever hold detached models.
        return frmFarmActivitysList;
    }






}
