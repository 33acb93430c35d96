/*
 * Stores SmFrmFarmActivity records in a local SQLite table and reads them back. The table's CREATE
 * statement is kept as a public constant. populateDBValues turns a model into column values for
 * writes, and populateModelValues turns the cursor's current row back into a model. Each public
 * method pairs one of these helpers with a single SQL call. Every public method gets its database
 * from the shared helper and closes it before returning, so no connection is held between calls.
 * Rows are addressed by unqkey, and one lookup filters on fkFarm.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.SmFrmFarmActivity;

import java.util.ArrayList;
import java.util.List;

public class SmFrmFarmActivityRepo {

    //#region ======================================= Fields ================================================================
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    //#endregion

    //#region ====================================== Constructors ==========================================================
    public SmFrmFarmActivityRepo(Context c) {
        // Only the helper is fetched here; no database is opened until a CRUD method asks the
        // helper for a readable or writable one.
        databaseHelper = DatabaseHelper.getInstance(c);
    }

    //#endregion

    //#region ==================================== Create Tables =======================================================

    public static final String SM_FRM_FARM_ACTIVITY_TABLE_NAME = "smFrmFarmActivity";
    /**
     * Primary key of the table: update and getSmFrmFarmActivity match on it, and
     * createSmFrmFarmActivityList relies on it to make replace overwrite an existing row.
     */
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY = "unqkey";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP = "fkLsGroup";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_HDR_DEVICE = "hdrDevice";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE = "fkDevice";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE_OPERATOR = "fkDeviceOperator";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_DEVICE_RECNO = "deviceRecno";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_DATA_UPLOAD_DATE = "dataUploadDate";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_HDR_BATCH = "hdrBatch";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SYNC_SEQ = "syncSeq";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_SM_UNQKEY = "smUnqkey";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_FARM = "fkFarm";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION = "lkpProduction";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_PLANT = "fkPlant";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL = "fkAnimal";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT = "fkProduct";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY = "productQuantity";
    public static final String SM_FRM_FARM_ACTIVITY_COLUMN_LKP_UOM = "lkpUom";

    /**
     * The statement uses IF NOT EXISTS, so running it against a database that already has the
     * table leaves that table and its rows untouched, even if the columns differ. SQLite picks a
     * column's storage affinity from its declared type name. The name Double gives REAL affinity.
     * The name string matches none of SQLite's affinity keywords, so those two columns get NUMERIC
     * affinity, and a text value that looks like a number is stored as a number.
     */
    public static final String CREATE_TABLE_SM_FRM_FARM_ACTIVITY = "CREATE TABLE IF NOT EXISTS "
            + SM_FRM_FARM_ACTIVITY_TABLE_NAME
            + "("
            + SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE + " TEXT " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE + " TEXT " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE + " TEXT " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE + " TEXT " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_HDR_DEVICE + " string " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE_OPERATOR + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_DEVICE_RECNO + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_DATA_UPLOAD_DATE + " TEXT " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_HDR_BATCH + " string " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SYNC_SEQ + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_SM_UNQKEY + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_FARM + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_PLANT + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT + " INTEGER " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY + " Double " + " , "
            + SM_FRM_FARM_ACTIVITY_COLUMN_LKP_UOM + " INTEGER " + " )";
    //#endregion

    //#region ========================================= CRUD ==========================================================

    private ContentValues populateDBValues(SmFrmFarmActivity smFrmFarmActivity) {
        // Builds one entry per table column from the model's getters. Both insert and update reuse
        // this, so a column added to the table must also be added here or it will never be
        // written.
        ContentValues contentValues = new ContentValues();
        // The key is written along with the other fields, so the stored unqkey is whatever the
        // model holds. AUTOINCREMENT only chooses a key when this value is null.
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY, smFrmFarmActivity.getUnqkey());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE, smFrmFarmActivity.getSysTaskCode());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE, smFrmFarmActivity.getSysLifeline());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED, smFrmFarmActivity.getSysDeleted());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE, smFrmFarmActivity.getSysActive());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED, smFrmFarmActivity.getSysLocked());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE, smFrmFarmActivity.getSysRegDate());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER, smFrmFarmActivity.getSysRegUser());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE, smFrmFarmActivity.getSysEditDate());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER, smFrmFarmActivity.getSysEditUser());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP, smFrmFarmActivity.getFkCropGroup());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP, smFrmFarmActivity.getFkLsGroup());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP, smFrmFarmActivity.getFkAquaGroup());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS, smFrmFarmActivity.getLkpStatus());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_HDR_DEVICE, smFrmFarmActivity.getHdrDevice());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE, smFrmFarmActivity.getFkDevice());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE_OPERATOR, smFrmFarmActivity.getFkDeviceOperator());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_DEVICE_RECNO, smFrmFarmActivity.getDeviceRecno());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_DATA_UPLOAD_DATE, smFrmFarmActivity.getDataUploadDate());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_HDR_BATCH, smFrmFarmActivity.getHdrBatch());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SYNC_SEQ, smFrmFarmActivity.getSyncSeq());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_SM_UNQKEY, smFrmFarmActivity.getSmUnqkey());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_FARM, smFrmFarmActivity.getFkFarm());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION, smFrmFarmActivity.getLkpProduction());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_PLANT, smFrmFarmActivity.getFkPlant());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL, smFrmFarmActivity.getFkAnimal());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT, smFrmFarmActivity.getFkProduct());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY, smFrmFarmActivity.getProductQuantity());
        contentValues.put(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_UOM, smFrmFarmActivity.getLkpUom());
        return contentValues;
    }

    /**
     * Reads the row the cursor is currently positioned on and does not move the cursor; the
     * callers handle moveToFirst and moveToNext. Columns are found by name, so the query must
     * return every column listed here. If a column is absent, getColumnIndex returns -1 and the
     * read fails.
     */
    private SmFrmFarmActivity populateModelValues(Cursor c) {
        SmFrmFarmActivity smFrmFarmActivity = new SmFrmFarmActivity();
        smFrmFarmActivity.setUnqkey(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY)));
        smFrmFarmActivity.setSysTaskCode(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_TASK_CODE)));
        smFrmFarmActivity.setSysLifeline(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LIFELINE)));
        smFrmFarmActivity.setSysDeleted(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_DELETED)));
        smFrmFarmActivity.setSysActive(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_ACTIVE)));
        smFrmFarmActivity.setSysLocked(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_LOCKED)));
        smFrmFarmActivity.setSysRegDate(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_DATE)));
        smFrmFarmActivity.setSysRegUser(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_REG_USER)));
        smFrmFarmActivity.setSysEditDate(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_DATE)));
        smFrmFarmActivity.setSysEditUser(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYS_EDIT_USER)));
        smFrmFarmActivity.setFkCropGroup(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_CROP_GROUP)));
        smFrmFarmActivity.setFkLsGroup(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_LS_GROUP)));
        smFrmFarmActivity.setFkAquaGroup(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_AQUA_GROUP)));
        smFrmFarmActivity.setLkpStatus(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_STATUS)));
        smFrmFarmActivity.setHdrDevice(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_HDR_DEVICE)));
        smFrmFarmActivity.setFkDevice(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE)));
        smFrmFarmActivity.setFkDeviceOperator(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_DEVICE_OPERATOR)));
        smFrmFarmActivity.setDeviceRecno(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_DEVICE_RECNO)));
        smFrmFarmActivity.setDataUploadDate(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_DATA_UPLOAD_DATE)));
        smFrmFarmActivity.setHdrBatch(c.getString(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_HDR_BATCH)));
        smFrmFarmActivity.setSyncSeq(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SYNC_SEQ)));
        smFrmFarmActivity.setSmUnqkey(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_SM_UNQKEY)));
        smFrmFarmActivity.setFkFarm(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_FARM)));
        smFrmFarmActivity.setLkpProduction(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_PRODUCTION)));
        smFrmFarmActivity.setFkPlant(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_PLANT)));
        smFrmFarmActivity.setFkAnimal(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_ANIMAL)));
        smFrmFarmActivity.setFkProduct(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_FK_PRODUCT)));
        // Read as a double, matching the REAL affinity that the Double declaration gives this
        // column.
        smFrmFarmActivity.setProductQuantity(c.getDouble(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_PRODUCT_QUANTITY)));
        smFrmFarmActivity.setLkpUom(c.getInt(c.getColumnIndex(SM_FRM_FARM_ACTIVITY_COLUMN_LKP_UOM)));
        return smFrmFarmActivity;
    }

    /**
     * Writes the whole list inside one transaction and returns true once the loop has finished. An
     * empty list still commits and returns true. A null list fails on size() before any row is
     * written.
     */
    public boolean createSmFrmFarmActivityList(List<SmFrmFarmActivity> smFrmFarmActivitysList) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            if (db == null) return false;

            // Without the transaction, each replace would commit on its own. With it, the batch is
            // applied together, and if an exception ends the loop early, nothing from the batch is
            // kept.
            db.beginTransaction();

            for (int i = 0; i < smFrmFarmActivitysList.size(); i++) {
                ContentValues contentValues = populateDBValues(smFrmFarmActivitysList.get(i));
                // replace deletes any row with the same unqkey and inserts this one, so sending a
                // record again overwrites it instead of adding a copy. For a single row, replace
                // returns -1 on failure instead of throwing, so that row is skipped and the loop
                // goes on.
                db.replace(SM_FRM_FARM_ACTIVITY_TABLE_NAME, null, contentValues);
            }

            // The changes are committed only when endTransaction runs in the finally block after
            // this mark. If an exception skips this line, endTransaction rolls the whole batch
            // back.
            db.setTransactionSuccessful();

            // The finally block still runs after this return, ending the transaction and closing
            // the database.
            return true;

        } finally {

            // endTransaction must come before close, so the commit or rollback happens while the
            // connection is still open.
            if (db != null)
                db.endTransaction();
            db.close();

        }

    }

    /**
     * Stamps fixed system values onto the caller's model and inserts it as a new row. The caller's
     * object is changed in place, so after the call it holds these system values.
     */
    public int insert(SmFrmFarmActivity smFrmFarmActivity) {

        int generatedId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // These assignments replace anything the caller set in the sys* fields. Values supplied by
        // the caller for these fields are therefore lost on insert.
        smFrmFarmActivity.setSysTaskCode("0000");
        smFrmFarmActivity.setSysLifeline("");
        smFrmFarmActivity.setSysDeleted(0);
        smFrmFarmActivity.setSysActive(1);
        smFrmFarmActivity.setSysLocked(0);
        smFrmFarmActivity.setSysRegDate("15/12/2016");
        smFrmFarmActivity.setSysRegUser(34);
        smFrmFarmActivity.setSysEditDate("15/12/2016");
        smFrmFarmActivity.setSysEditUser(35);

        try {

            ContentValues contentValues = populateDBValues(smFrmFarmActivity);
            // insertOrThrow returns the new rowid. Because unqkey is an INTEGER PRIMARY KEY, the
            // rowid is the unqkey itself, so the returned number is the row's key. The long result
            // is cast to int.
            generatedId = (int) db.insertOrThrow(SM_FRM_FARM_ACTIVITY_TABLE_NAME, null, contentValues);

        } catch (Exception e) {

            // A failed insert, such as a clash on an existing unqkey, lands here. The method then
            // returns the initial 0 instead of a key.
            e.printStackTrace();

        } finally {

            if (db != null) {
                db.close();
            }

        }

        // Holds the new key on success and 0 when the insert threw.
        return generatedId;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's, including the key itself
     * with the same value. Fields left unset in the model are written as well, so the caller
     * should pass a fully loaded record.
     */
    public int update(SmFrmFarmActivity model) {

        int updatedId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            ContentValues contentValues = populateDBValues(model);
            if (db != null) {
                // db.update returns the number of rows changed, not a key. Since unqkey is the
                // primary key, the result is 1 when the row exists and 0 when it does not.
                updatedId = db.update(SM_FRM_FARM_ACTIVITY_TABLE_NAME, contentValues, SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(model.getUnqkey())});
            }

        } finally {
            if (db != null) {
                db.close();
            }
        }
        // Callers can treat 0 as "no row had this unqkey".
        return updatedId;
    }

    /**
     * Looks up one row by unqkey. When no row matches, the method does not return null; it returns
     * the freshly constructed model with its default field values.
     */
    public SmFrmFarmActivity getSmFrmFarmActivity(int id) {

        // A writable handle is requested even though the method only reads. Like the other
        // methods, it is closed in the finally block.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        SmFrmFarmActivity smFrmFarmActivity = new SmFrmFarmActivity();
        String query = "SELECT * FROM " + SM_FRM_FARM_ACTIVITY_TABLE_NAME + " WHERE " + SM_FRM_FARM_ACTIVITY_COLUMN_UNQKEY + "=?";
        Cursor cursor = null;

        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    // moveToFirst is false on an empty result, which leaves the default model in
                    // place. At most one row can match, because unqkey is the primary key.
                    smFrmFarmActivity = populateModelValues(cursor);
                }
            }

        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        // The cursor and database are already closed here. This is fine because the model has
        // copied every value out of the cursor.
        return smFrmFarmActivity;
    }

    /**
     * Returns every row in the table in the order SQLite yields them, since the query has no ORDER
     * BY. The list is empty, not null, when the table has no rows.
     */
    public List<SmFrmFarmActivity> getSmFrmFarmActivitysByAll() {

        List<SmFrmFarmActivity> smFrmFarmActivitysList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String query = "SELECT * FROM " + SM_FRM_FARM_ACTIVITY_TABLE_NAME;

        Cursor cursor = null;

        try {
            // The query has no WHERE clause, so the entire table is loaded into memory as model
            // objects in one pass.
            cursor = db.rawQuery(query, null);
            if (cursor != null) {
                // The do-while reads the first row before it calls moveToNext. Without the
                // moveToFirst guard, an empty result would be read at an invalid position.
                if (cursor.moveToFirst()) {

                    do {
                        SmFrmFarmActivity smFrmFarmActivity = populateModelValues(cursor);
                        smFrmFarmActivitysList.add(smFrmFarmActivity);
                    } while (cursor.moveToNext());
                }
            }

        } finally {

            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return smFrmFarmActivitysList;
    }

    /**
     * Same loading pattern as getSmFrmFarmActivitysByAll, limited to rows whose fkFarm equals the
     * given farm key. For example, passing 7 returns only the rows stored with fkFarm 7, or an
     * empty list if there are none.
     */
    public List<SmFrmFarmActivity> getSmFrmFarmActivitysByFarm(int farmUnqkey) {

        List<SmFrmFarmActivity> smFrmFarmActivitysList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        String query = "SELECT * FROM " + SM_FRM_FARM_ACTIVITY_TABLE_NAME + " WHERE " + SM_FRM_FARM_ACTIVITY_COLUMN_FK_FARM + "=?";

        Cursor cursor = null;

        try {
            // The key is bound as text, for example "7". Because fkFarm has INTEGER affinity,
            // SQLite converts the text to the number 7 before comparing, so integer values stored
            // in fkFarm still match.
            cursor = db.rawQuery(query, new String[]{String.valueOf(farmUnqkey)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {

                    do {
                        SmFrmFarmActivity smFrmFarmActivity = populateModelValues(cursor);
                        smFrmFarmActivitysList.add(smFrmFarmActivity);
                    } while (cursor.moveToNext());
                }
            }

        } finally {

            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        // A new list is built on each call, so changing it does not affect the table or later
        // results.
        return smFrmFarmActivitysList;
    }

    //#endregion
}
