/*
 * Maps crop product records between the AttCropProduct model and a SQLite table whose schema
 * string is built from the column-name constants. populateDBValues turns a model into
 * ContentValues for writing, and populateModelValues reads the current cursor row back into a new
 * model; every public method goes through one of these two. Each public method gets a database
 * from the shared DatabaseHelper, does one operation and closes it in a finally block, so no
 * connection is held between calls. Bulk loading uses one transaction with replace, while single
 * writes go through insert or an update keyed on unqkey.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttCropProduct;

import java.util.ArrayList;
import java.util.List;

public class AttCropProductRepo  {
    /**
     * Source of the readable and writable databases, set once in the constructor and used by every
     * public method.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    /**
     * The column-name constants below feed both the CREATE statement and the mapping methods, so
     * renaming one changes the schema and every query together.
     */
    public static final String ATT_CROP_PRODUCT_TABLE_NAME = "attCropProduct";
    public static final String ATT_CROP_PRODUCT_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_USER = "sysEditUser";

    public static final String ATT_CROP_PRODUCT_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String ATT_CROP_PRODUCT_COLUMN_FK_CROP_PLANT = "fkCropPlant";
    public static final String ATT_CROP_PRODUCT_COLUMN_PRODUCT_NAME = "productName";
    public static final String ATT_CROP_PRODUCT_COLUMN_PRODUCT_DESC = "productDesc";
    public static final String ATT_CROP_PRODUCT_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * Running this against a table that already exists does nothing because of IF NOT EXISTS, so
     * column changes made here do not reach an existing table. AUTOINCREMENT on unqkey makes
     * SQLite assign a key above any it has used before whenever the key is left out of an insert.
     */
    public static final String CREATE_TABLE_ATT_CROP_PRODUCT = "CREATE TABLE IF NOT EXISTS "
            + ATT_CROP_PRODUCT_TABLE_NAME + "("
            + ATT_CROP_PRODUCT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_FK_CROP_GROUP + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_FK_CROP_PLANT + " INTEGER  , "
            + ATT_CROP_PRODUCT_COLUMN_PRODUCT_NAME + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_PRODUCT_DESC + " TEXT  , "
            + ATT_CROP_PRODUCT_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    public AttCropProductRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies every model field, the key included, into ContentValues keyed by column name. Because
     * unqkey is always present, replace in the bulk load overwrites a row with that key, and
     * update writes back the same key it matched on.
     */
    private ContentValues populateDBValues(AttCropProduct attCropProduct) {
        ContentValues attCropProductContentValues = new ContentValues();

        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_UNQKEY, attCropProduct.getUnqkey());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_TASK_CODE, attCropProduct.getSysTaskCode());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_LIFELINE, attCropProduct.getSysLifeline());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_DELETED, attCropProduct.getSysDeleted());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_ACTIVE, attCropProduct.getSysActive());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_LOCKED, attCropProduct.getSysLocked());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_REG_DATE, attCropProduct.getSysRegDate());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_REG_USER, attCropProduct.getSysRegUser());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_DATE, attCropProduct.getSysEditDate());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_USER, attCropProduct.getSysEditUser());

        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_FK_CROP_GROUP, attCropProduct.getFkCropGroup());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_FK_CROP_PLANT, attCropProduct.getFkCropPlant());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_PRODUCT_NAME, attCropProduct.getProductName());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_PRODUCT_DESC, attCropProduct.getProductDesc());
        attCropProductContentValues.put(ATT_CROP_PRODUCT_COLUMN_LKP_STATUS, attCropProduct.getLkpStatus());

        return attCropProductContentValues;
    }

    /**
     * Reads the row the cursor currently points at, so callers must have moved the cursor onto a
     * row first. Columns are found by name, so this works with SELECT * whatever the column order.
     */
    private AttCropProduct populateModelValues(Cursor cursor) {
        AttCropProduct attCropProduct = new AttCropProduct();

        attCropProduct.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_UNQKEY)));
        attCropProduct.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_TASK_CODE)));
        attCropProduct.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_LIFELINE)));
        attCropProduct.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_DELETED)));
        attCropProduct.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_ACTIVE)));
        attCropProduct.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_LOCKED)));
        attCropProduct.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_REG_DATE)));
        attCropProduct.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_REG_USER)));
        attCropProduct.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_DATE)));
        attCropProduct.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_SYS_EDIT_USER)));

        attCropProduct.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_FK_CROP_GROUP)));
        attCropProduct.setFkCropPlant(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_FK_CROP_PLANT)));
        attCropProduct.setProductName(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_PRODUCT_NAME)));
        attCropProduct.setProductDesc(cursor.getString(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_PRODUCT_DESC)));
        attCropProduct.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PRODUCT_COLUMN_LKP_STATUS)));

        return attCropProduct;
    }

    /**
     * Writes the whole list inside one transaction. replace deletes any row whose unqkey matches
     * and inserts the new one, so loading the same list again leaves no duplicate keys. The result
     * of replace is not checked: true only means the loop reached setTransactionSuccessful. An
     * exception in the loop is not caught, so endTransaction rolls the batch back and the
     * exception reaches the caller. An empty list commits nothing and returns true; a null
     * database returns false.
     */
    public boolean createAttCropProductList(List<AttCropProduct> attCropProductList) {
        boolean createSuccessful = false;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        if(database != null){
            try {
                database.beginTransaction();
                for(int x = 0; x < attCropProductList.size(); x++){
                    ContentValues newEntry = populateDBValues(attCropProductList.get(x));
                    database.replace(ATT_CROP_PRODUCT_TABLE_NAME, null, newEntry);
                }
                database.setTransactionSuccessful();
                createSuccessful = true;
            } finally {
                if(database != null){
                    database.endTransaction();
                }
                database.close();
            }
        }
        return createSuccessful;
    }

    /**
     * Fills the bookkeeping fields with fixed values, overwriting what the caller set on the same
     * model object. Returns the new row id cast to int, or 0 when insertOrThrow throws, because
     * the exception is only printed. Example: a model with unqkey 0 loses its key, SQLite assigns,
     * say, 7, and 7 is returned.
     */
    public int insert(AttCropProduct attCropProduct) {
        int data = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        attCropProduct.setSysTaskCode("0000");
        attCropProduct.setSysLifeline("");
        attCropProduct.setSysDeleted(0);
        attCropProduct.setSysActive(1);
        attCropProduct.setSysLocked(0);
        attCropProduct.setSysRegDate("15/12/2016");
        attCropProduct.setSysRegUser(34);
        attCropProduct.setSysEditDate("15/12/2016");
        attCropProduct.setSysEditUser(35);

        try {
            ContentValues newEntry = populateDBValues(attCropProduct);
            // Only a key of exactly 0 is treated as new; any other key is written as given, and
            // one already in the table makes insertOrThrow throw, so 0 is returned.
            if (Integer.valueOf(0).equals(attCropProduct.getUnqkey())) {
                newEntry.remove(ATT_CROP_PRODUCT_COLUMN_UNQKEY);
            }

            data = (int) database.insertOrThrow(ATT_CROP_PRODUCT_TABLE_NAME, null, newEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
        return data;
    }

    /**
     * Rewrites every column of the row whose unqkey equals the model's key and returns the number
     * of rows changed: 1 when the key exists, 0 when it does not. Exceptions are not caught here,
     * so they reach the caller.
     */
    public int update(AttCropProduct attCropProduct) {
        int data = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        try {
            ContentValues newEntry = populateDBValues(attCropProduct);
            if (database != null) {
                data = database.update(ATT_CROP_PRODUCT_TABLE_NAME, newEntry, ATT_CROP_PRODUCT_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attCropProduct.getUnqkey())});
            }
        } finally {
            if(database != null){
                database.close();
            }
        }
        return data;
    }

    /**
     * When no row matches, the model created before the query is returned unchanged, so callers
     * always get an object and must check its fields rather than test for null.
     */
    public AttCropProduct getAttCropProduct(int id) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        AttCropProduct attCropProduct = new AttCropProduct();

        try {
            cursor = database.rawQuery("SELECT * FROM " + ATT_CROP_PRODUCT_TABLE_NAME + " WHERE " + ATT_CROP_PRODUCT_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(id)});

            if (cursor != null && cursor.moveToFirst()) {
                attCropProduct = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }

        return attCropProduct;
    }

    /**
     * Returns every row with no filter; the list is empty, not null, when the table has no rows.
     * The do-while starts only after moveToFirst succeeds, so the first row is read before
     * advancing.
     */
    public List<AttCropProduct> getAttCropProductsByAll() {
        Cursor cursor = null;
        List<AttCropProduct> attCropProductsList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        try {
            cursor = database.rawQuery("SELECT * FROM " + ATT_CROP_PRODUCT_TABLE_NAME, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttCropProduct attCropProduct = populateModelValues(cursor);
                    attCropProductsList.add(attCropProduct);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }

        return attCropProductsList;
    }

    /**
     * Works like getAttCropProductsByAll but keeps only rows whose fkCropPlant equals plantID,
     * bound as a query argument rather than joined into the SQL.
     */
    public List<AttCropProduct> getAttCropProductsByCropPlant(int plantID) {
        Cursor cursor = null;
        List<AttCropProduct> attCropProductsList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        try {
            cursor = database.rawQuery("SELECT * FROM " + ATT_CROP_PRODUCT_TABLE_NAME + " WHERE " + ATT_CROP_PRODUCT_COLUMN_FK_CROP_PLANT +"=?", new String[]{String.valueOf(plantID)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttCropProduct attCropProduct = populateModelValues(cursor);
                    attCropProductsList.add(attCropProduct);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }

        return attCropProductsList;
    }

}
