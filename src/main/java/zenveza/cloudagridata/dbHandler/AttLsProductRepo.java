/*
 * Maps AttLsProduct models to and from rows of the attLsProduct SQLite table through the shared
 * DatabaseHelper instance. populateDBValues turns a model into column values for the writers
 * (batch replace, single insert, update by unqkey), and populateModelValues turns the current
 * cursor row back into a model for the readers (by key, all rows, rows for one fkLsAnimal). Each
 * public method gets a database handle from the helper and closes it before returning, so no
 * connection is held between calls. The column-name constants tie the create statement, the
 * writers and the readers together.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttLsProduct;

import java.util.ArrayList;
import java.util.List;

// attLsProduct Entity
//attLsProduct Repository class to handle all the database operations

public class AttLsProductRepo{
    Context context;

    /**
     * Singleton helper from DatabaseHelper.getInstance; every method asks it for a database handle
     * instead of keeping one open.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * The context is passed only to DatabaseHelper.getInstance; the context field is not assigned
     * here.
     */
    public AttLsProductRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static final String ATT_LS_PRODUCT_TABLE_NAME = "attLsProduct";

    /**
     * Column names shared by the create statement, populateDBValues and populateModelValues;
     * renaming one changes all three in code, but CREATE TABLE IF NOT EXISTS leaves a table
     * already on the device as it was.
     */
    public static final String ATT_LS_PRODUCT_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_LS_PRODUCT_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_LS_PRODUCT_COLUMN_FK_LS_GROUP = "fkLsGroup";
    public static final String ATT_LS_PRODUCT_COLUMN_FK_LS_ANIMAL = "fkLsAnimal";
    public static final String ATT_LS_PRODUCT_COLUMN_PRODUCT_NAME = "productName";
    public static final String ATT_LS_PRODUCT_COLUMN_PRODUCT_DESC = "productDesc";
    public static final String ATT_LS_PRODUCT_COLUMN_LKP_STATUS = "lkpStatus";

    // Table create statement
    public static final String CREATE_TABLE_ATT_LS_PRODUCT =
            "CREATE TABLE IF NOT EXISTS " + ATT_LS_PRODUCT_TABLE_NAME + "(" +
                    ATT_LS_PRODUCT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_TASK_CODE + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_LIFELINE + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_DELETED + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_ACTIVE + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_LOCKED + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_REG_DATE + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_REG_USER + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_EDIT_DATE + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_SYS_EDIT_USER + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_FK_LS_GROUP + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_FK_LS_ANIMAL + " INTEGER  , " +
                    ATT_LS_PRODUCT_COLUMN_PRODUCT_NAME + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_PRODUCT_DESC + " TEXT  , " +
                    ATT_LS_PRODUCT_COLUMN_LKP_STATUS + " INTEGER  " +

                    ")";

    /**
     * Copies every model field, unqkey included, into ContentValues keyed by column name, so
     * replace, insert and update all write the full row along with its key.
     */
    private ContentValues populateDBValues(AttLsProduct attLsProduct) {

        ContentValues values = new ContentValues();

        values.put(ATT_LS_PRODUCT_COLUMN_UNQKEY, attLsProduct.getUnqkey());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_TASK_CODE, attLsProduct.getSysTaskCode());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_LIFELINE, attLsProduct.getSysLifeline());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_DELETED, attLsProduct.getSysDeleted());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_ACTIVE, attLsProduct.getSysActive());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_LOCKED, attLsProduct.getSysLocked());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_REG_DATE, attLsProduct.getSysRegDate());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_REG_USER, attLsProduct.getSysRegUser());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_EDIT_DATE, attLsProduct.getSysEditDate());
        values.put(ATT_LS_PRODUCT_COLUMN_SYS_EDIT_USER, attLsProduct.getSysEditUser());
        values.put(ATT_LS_PRODUCT_COLUMN_FK_LS_GROUP, attLsProduct.getFkLsGroup());
        values.put(ATT_LS_PRODUCT_COLUMN_FK_LS_ANIMAL, attLsProduct.getFkLsAnimal());
        values.put(ATT_LS_PRODUCT_COLUMN_PRODUCT_NAME, attLsProduct.getProductName());
        values.put(ATT_LS_PRODUCT_COLUMN_PRODUCT_DESC, attLsProduct.getProductDesc());
        values.put(ATT_LS_PRODUCT_COLUMN_LKP_STATUS, attLsProduct.getLkpStatus());

        return values;
    }

    /**
     * Builds a new model from the row the cursor is currently on, so the caller must position the
     * cursor first. Columns are found by name, so their order in the SELECT does not matter; a
     * NULL in an INTEGER column is read as 0, and a NULL TEXT column is read as null.
     */
    private AttLsProduct populateModelValues(Cursor cursor) {

        AttLsProduct attLsProduct = new AttLsProduct();

        attLsProduct.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_UNQKEY)));
        attLsProduct.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_TASK_CODE)));
        attLsProduct.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_LIFELINE)));
        attLsProduct.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_DELETED)));
        attLsProduct.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_ACTIVE)));
        attLsProduct.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_LOCKED)));
        attLsProduct.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_REG_DATE)));
        attLsProduct.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_REG_USER)));
        attLsProduct.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_EDIT_DATE)));
        attLsProduct.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_SYS_EDIT_USER)));
        attLsProduct.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_FK_LS_GROUP)));
        attLsProduct.setFkLsAnimal(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_FK_LS_ANIMAL)));
        attLsProduct.setProductName(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_PRODUCT_NAME)));
        attLsProduct.setProductDesc(cursor.getString(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_PRODUCT_DESC)));
        attLsProduct.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_LS_PRODUCT_COLUMN_LKP_STATUS)));

        return attLsProduct;
    }

    /**
     * Writes the whole list with replace, which deletes any row with the same unqkey and inserts
     * the new one. Sending the same records again therefore overwrites them rather than
     * duplicating them.
     */
    public boolean createAttLsProductList(List<AttLsProduct> attLsProductList) {
        boolean value = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db == null) {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
        } else {
            try {

                // One transaction for the whole list gives a single commit. If the loop throws,
                // for example on a null list, the finally block ends the transaction without
                // marking it successful, so no row is kept and the exception propagates.
                db.beginTransaction();

                for (int i = 0; i < attLsProductList.size(); i++) {
                    ContentValues values = populateDBValues(attLsProductList.get(i));
                    // replace reports a failing row by returning -1 rather than throwing, so that
                    // row is skipped and the others are still committed.
                    db.replace(ATT_LS_PRODUCT_TABLE_NAME, null, values);
                }


                // Reached only after the loop ends; an empty list commits an empty transaction and
                // the method still returns true.
                db.setTransactionSuccessful();

                value = true;
            } finally {

                if (db != null) {
                    // endTransaction commits if setTransactionSuccessful ran and rolls back
                    // otherwise; it has to come before close.
                    db.endTransaction();
                }

                db.close();
            }
        }

        return value;
    }

    /**
     * Inserts one model after overwriting its system fields with fixed values, so anything the
     * caller set there is discarded. Returns the new row id cast to int, or 0 when the insert
     * throws, for example when the model's unqkey already exists.
     */
    public int insert(AttLsProduct attLsProduct) {

        int attLsProductId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();



        // These setters change the caller's own object, so the fixed values are still visible on
        // it after the call.
        attLsProduct.setSysTaskCode("0000");
        attLsProduct.setSysLifeline("");
        attLsProduct.setSysDeleted(0);
        attLsProduct.setSysActive(1);
        attLsProduct.setSysLocked(0);
        attLsProduct.setSysRegDate("15/12/2016");
        attLsProduct.setSysRegUser(34);
        attLsProduct.setSysEditDate("15/12/2016");
        attLsProduct.setSysEditUser(35);


        try {
            ContentValues values = populateDBValues(attLsProduct);

            // insertOrThrow raises on a constraint failure instead of returning -1; the catch
            // turns that into a printed stack trace and a result of 0.
            attLsProductId = (int) db.insertOrThrow(ATT_LS_PRODUCT_TABLE_NAME, null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return attLsProductId;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's key and returns the
     * number of rows changed. Because unqkey is the primary key, that is 1 when the key exists and
     * 0 when it does not; no row is created in that case.
     */
    public int update(AttLsProduct attLsProduct){

        int updateStatus = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            ContentValues contentValues = populateDBValues(attLsProduct);

            if (db != null)
                updateStatus = db.update(ATT_LS_PRODUCT_TABLE_NAME, contentValues, ATT_LS_PRODUCT_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(attLsProduct.getUnqkey())});

        } finally {
            if (db != null)
                db.close();
        }
        return updateStatus;
    }

    /**
     * Returns the row with this unqkey, or a newly constructed empty model when there is none,
     * never null. Callers must check its fields to tell a miss from a hit.
     */
    public AttLsProduct getAttLsProduct(int unqkey) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        AttLsProduct attLsProduct = new AttLsProduct();

        Cursor cursor = null;

        try {

            // The key is bound as a parameter after String.valueOf, so 7 is sent as "7"; the
            // INTEGER affinity of unqkey lets SQLite compare it as a number.
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_PRODUCT_TABLE_NAME + " WHERE "
                            + ATT_LS_PRODUCT_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            // moveToFirst is false for an empty result, which keeps the empty model as the return
            // value.
            if (cursor != null && cursor.moveToFirst()) {

                attLsProduct = populateModelValues(cursor);


            }
        } finally {
            // Runs even when the query throws, closing the cursor first and then the database
            // handle.
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attLsProduct;
    }

    /**
     * Loads every row with no filter, whatever their sysDeleted or sysActive values; an empty
     * table gives an empty list.
     */
    public List<AttLsProduct> getAttLsProductsByAll() {

        List<AttLsProduct> attLsProductsList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_PRODUCT_TABLE_NAME, null);

            if (cursor != null && cursor.moveToFirst()) {

                // The do-while reads the row moveToFirst already selected before advancing, so the
                // first row is not skipped. The loop ends when moveToNext returns false after the
                // last row.
                do {

                    AttLsProduct attLsProduct = populateModelValues(cursor);

                    attLsProductsList.add(attLsProduct);


                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attLsProductsList;
    }

    /**
     * Works like getAttLsProductsByAll but keeps only rows whose fkLsAnimal equals lsAnimalId; an
     * id with no rows gives an empty list, never null.
     */
    public List<AttLsProduct> getAttLsProductsByLsAnimal(int lsAnimalId) {

        List<AttLsProduct> attLsProductsList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_PRODUCT_TABLE_NAME + " WHERE "
                            + ATT_LS_PRODUCT_COLUMN_FK_LS_ANIMAL + "=?",
                    new String[]{String.valueOf(lsAnimalId)});

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    AttLsProduct attLsProduct = populateModelValues(cursor);

                    attLsProductsList.add(attLsProduct);


                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attLsProductsList;
    }


}
