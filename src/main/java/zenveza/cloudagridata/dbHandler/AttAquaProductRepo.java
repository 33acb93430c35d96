/*
 * Stores and reads AttAquaProduct models in the attAquaProduct SQLite table: a transactional bulk
 * load, a single insert, an update by unqkey, and queries by key, by aqua type and by aqua group.
 * One set of column constants drives the schema string, the model-to-ContentValues mapping and the
 * cursor-to-model mapping, so all three agree on names. Each write and query opens a database
 * through the helper fetched in the constructor and closes it before returning. The three list
 * queries share one loop that turns each cursor row into a model.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttAquaProduct;

import java.util.ArrayList;
import java.util.List;

public class AttAquaProductRepo {

// Attribute table field names
    public static final String ATT_AQUA_PRODUCT_TABLE_NAME = "attAquaProduct";
    /**
     * These names serve as schema columns, ContentValues keys and cursor lookup names at once.
     * Changing a value renames the column across this class, but not in a table that already
     * exists, since CREATE TABLE IF NOT EXISTS leaves existing tables untouched.
     */
    public static final String ATT_AQUA_PRODUCT_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_TYPE = "fkAquaType";
    public static final String ATT_AQUA_PRODUCT_COLUMN_PRODUCT_NAME = "productName";
    public static final String ATT_AQUA_PRODUCT_COLUMN_PRODUCT_DESC = "productDesc";
    public static final String ATT_AQUA_PRODUCT_COLUMN_LKP_STATUS = "lkpStatus";

    // Creating ATTAQUAPRODUCT tables
    public static final String CREATE_TABLE_ATT_AQUA_PRODUCT = "CREATE TABLE IF NOT EXISTS "
            + ATT_AQUA_PRODUCT_TABLE_NAME + "("
            + ATT_AQUA_PRODUCT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_GROUP + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_TYPE + " INTEGER  , "
            + ATT_AQUA_PRODUCT_COLUMN_PRODUCT_NAME + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_PRODUCT_DESC + " TEXT  , "
            + ATT_AQUA_PRODUCT_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    Context context;
    /**
     * Each method requests a database handle from this helper and closes the handle before
     * returning.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Keeps the helper that DatabaseHelper.getInstance returns for ctx; no database work happens
     * here.
     */
    public AttAquaProductRepo(Context ctx) {
        databaseHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * Puts all fifteen model fields, unqkey among them, into ContentValues. Because the key is
     * supplied explicitly, a model with unqkey 12 is stored as row 12 instead of receiving an
     * AUTOINCREMENT value.
     */
    private ContentValues populateDBValues(AttAquaProduct input){
        ContentValues dbValues 	= new ContentValues();

        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_UNQKEY, 				input.getUnqkey());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_TASK_CODE, 			input.getSysTaskCode());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_LIFELINE, 			input.getSysLifeline());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_DELETED, 			input.getSysDeleted());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_ACTIVE, 			input.getSysActive());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_LOCKED, 			input.getSysLocked());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_REG_DATE, 			input.getSysRegDate());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_REG_USER, 			input.getSysRegUser());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_DATE, 			input.getSysEditDate());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_USER, 			input.getSysEditUser());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_GROUP, 			input.getFkAquaGroup());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_TYPE, 			input.getFkAquaType());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_PRODUCT_NAME, 			input.getProductName());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_PRODUCT_DESC, 			input.getProductDesc());
        dbValues.put(ATT_AQUA_PRODUCT_COLUMN_LKP_STATUS, 			input.getLkpStatus());


        return dbValues;
    }

    /**
     * Reads the cursor's current row by column name, so the selected column order is irrelevant;
     * the cursor must already point at a row.
     */
    private AttAquaProduct populateModelValues(Cursor cursor){
        AttAquaProduct input = new AttAquaProduct();

        input.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_UNQKEY)));
        input.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_TASK_CODE)));
        input.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_LIFELINE)));
        input.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_DELETED)));
        input.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_ACTIVE)));
        input.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_LOCKED)));
        input.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_REG_DATE)));
        input.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_REG_USER)));
        input.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_DATE)));
        input.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_SYS_EDIT_USER)));
        input.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_GROUP)));
        input.setFkAquaType(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_TYPE)));
        input.setProductName(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_PRODUCT_NAME)));
        input.setProductDesc(cursor.getString(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_PRODUCT_DESC)));
        input.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_PRODUCT_COLUMN_LKP_STATUS)));

        return input;
    }

    /**
     * Writes the list inside one transaction with REPLACE. A product whose unqkey is already
     * stored is removed and inserted again with the new values, and nothing becomes visible until
     * the commit. An empty list still commits and returns true.
     */
    public boolean createAttAquaProductList(List<AttAquaProduct> attAquaProducts) {
        boolean attAquaProductLoaded = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db == null) {
            attAquaProductLoaded = false;
            if (db != null)
                db.endTransaction();
            db.close();
        }
        else {
            try {
                // Keeping the loop in one transaction makes the list commit or roll back as a unit
                // and avoids a commit per row.
                db.beginTransaction();

                for (int i = 0; i < attAquaProducts.size(); i++) {

                    ContentValues insertValues = populateDBValues(attAquaProducts.get(i));

                    // On failure replace returns -1 instead of throwing, and that value is not
                    // examined, so the remaining products are still written.
                    db.replace(ATT_AQUA_PRODUCT_TABLE_NAME, null, insertValues);
                }

                // Without this call, endTransaction in the finally rolls everything back; that is
                // what happens when an exception escapes the loop, and the exception then
                // propagates to the caller.
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                db.close();
            }
            // Only reached after the try block finishes without throwing, so true reports a
            // committed transaction.
            attAquaProductLoaded =  true;
        }
        return attAquaProductLoaded;
    }

    /**
     * Replaces the caller's nine sys* fields with fixed values before the write, so the passed
     * object is changed too. Returns the new row id, equal to the unqkey stored. If insertOrThrow
     * throws, for example on an unqkey that is already used, the trace is printed and 0 is
     * returned.
     */
    public int insert(AttAquaProduct input) {
        int insertedId 				= 0;
        SQLiteDatabase db 	= databaseHelper.getWritableDatabase();

        input.setSysTaskCode("0000");
        input.setSysLifeline("");
        input.setSysDeleted(0);
        input.setSysActive(1);
        input.setSysLocked(0);
        input.setSysRegDate("15/12/2016");
        input.setSysRegUser(34);
        input.setSysEditDate("15/12/2016");
        input.setSysEditUser(35);

        try {
            ContentValues inputValues = populateDBValues(input);

            // The long row id is narrowed to int, which keeps only its low 32 bits; an id above
            // Integer.MAX_VALUE would not round-trip.
            insertedId = (int)db.insertOrThrow(ATT_AQUA_PRODUCT_TABLE_NAME, null, inputValues);
        }catch(Exception e){
            e.printStackTrace();
        } finally{
            if (db != null) db.close();
        }

        return insertedId;
    }

    /**
     * Writes every column, sys* fields as the model holds them, to the row matching input's
     * unqkey. The return value is the count of changed rows: 1 for an existing key, 0 when no such
     * key is stored.
     */
    public int update(AttAquaProduct input) {
        int updatedId 				= 0;
        SQLiteDatabase db 	= databaseHelper.getWritableDatabase();

        try {
            ContentValues inputValues = populateDBValues(input);

            if (db != null)
                updatedId = db.update (ATT_AQUA_PRODUCT_TABLE_NAME, inputValues, ATT_AQUA_PRODUCT_COLUMN_UNQKEY+"=?",
                        new String[] { String.valueOf(input.getUnqkey()) });

        }finally{
            if (db != null) db.close();
        }

        return updatedId;
    }

    /**
     * When no row has this unqkey, the empty model built above is returned instead of null.
     */
    public AttAquaProduct getAttAquaProduct(int unqkey) {

        SQLiteDatabase db 		= databaseHelper.getWritableDatabase();
        Cursor cursor 				= null;

        AttAquaProduct input = new AttAquaProduct();

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_PRODUCT_TABLE_NAME + " WHERE " + ATT_AQUA_PRODUCT_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            if (cursor != null && cursor.moveToFirst()) {

                input = populateModelValues(cursor);

            }
            // The model is fully built before the finally block closes the cursor and database, so
            // it stays usable after they close.
            return input;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Returns every stored product with no ORDER BY, so the order is whatever SQLite produces; an
     * empty table gives an empty list.
     */
    public List<AttAquaProduct> getAttAquaProductsByAll() {

        List<AttAquaProduct> attAquaProductList 	= new ArrayList<AttAquaProduct>();
        AttAquaProduct attAquaProduct 				= null;
        SQLiteDatabase db 							= databaseHelper.getReadableDatabase();
        Cursor cursor 									= null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_PRODUCT_TABLE_NAME, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The loop runs only after moveToFirst has placed the cursor on a row, and it
                // stops once moveToNext finds no further row.
                do {
                    attAquaProduct = populateModelValues(cursor);

                    attAquaProductList.add(attAquaProduct);

                } while (cursor.moveToNext());
            }
            return attAquaProductList;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * aquaTypeId is bound as text; the INTEGER affinity of fkAquaType makes the comparison
     * numeric, so 3 sent as "3" matches a stored 3.
     */
    public List<AttAquaProduct> getAttAquaProductsByAquaType(int aquaTypeId) {

        // A type with no products yields this empty list rather than null.
        List<AttAquaProduct> attAquaProductList 	= new ArrayList<AttAquaProduct>();
        AttAquaProduct attAquaProduct 				= null;
        SQLiteDatabase db 							= databaseHelper.getReadableDatabase();
        Cursor cursor 									= null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_PRODUCT_TABLE_NAME + " WHERE " + ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_TYPE + "=?",
                    new String[]{String.valueOf(aquaTypeId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    attAquaProduct = populateModelValues(cursor);

                    attAquaProductList.add(attAquaProduct);

                } while (cursor.moveToNext());
            }
            return attAquaProductList;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Uses the same query-and-loop flow as the type lookup but filters on fkAquaGroup. A group id
     * with no products returns an empty list.
     */
    public List<AttAquaProduct> getAttAquaProductsByAquaGroup(int aquaGroupId) {

        List<AttAquaProduct> attAquaProductList 	= new ArrayList<AttAquaProduct>();
        AttAquaProduct attAquaProduct 				= null;
        SQLiteDatabase db 							= databaseHelper.getReadableDatabase();
        Cursor cursor 									= null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_PRODUCT_TABLE_NAME + " WHERE " + ATT_AQUA_PRODUCT_COLUMN_FK_AQUA_GROUP + "=?",
                    new String[]{String.valueOf(aquaGroupId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    attAquaProduct = populateModelValues(cursor);

                    attAquaProductList.add(attAquaProduct);

                } while (cursor.moveToNext());
            }
            return attAquaProductList;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) db.close();
        }
    }

}
