/*
 * Stores and loads AttLsBreed records in the SQLite table attLsBreed, each linked to a group and
 * an animal by integer key columns. Writes (bulk replace, insert, update) all go through
 * populateDBValues to build ContentValues, and reads (by key, all rows, by animal) all go through
 * populateModelValues to turn a cursor row into a model. Every public method takes its own handle
 * from the shared DatabaseHelper and closes it in finally, so calls are independent and need no
 * set order. The same column constants build the schema, the mappings and the WHERE clauses, so
 * they must stay in step.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttLsBreed;

import java.util.ArrayList;
import java.util.List;

public class AttLsBreedRepo {

    // Attributes
    Context context;
    /**
     * Filled once by the constructor and used by each public method to open a fresh readable or
     * writable handle.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    // Database Info
    public static final String ATT_LS_BREED_TABLE_NAME = "attLsBreed";

    // Columns for all tables
    public static final String ATT_LS_BREED_COLUMN_UNQKEY                  = "unqkey";
    public static final String ATT_LS_BREED_COLUMN_SYS_TASK_CODE           = "sysTaskCode";
    public static final String ATT_LS_BREED_COLUMN_SYS_LIFELINE            = "sysLifeline";
    public static final String ATT_LS_BREED_COLUMN_SYS_DELETED             = "sysDeleted";
    public static final String ATT_LS_BREED_COLUMN_SYS_ACTIVE              = "sysActive";
    public static final String ATT_LS_BREED_COLUMN_SYS_LOCKED              = "sysLocked";
    public static final String ATT_LS_BREED_COLUMN_SYS_REG_DATE            = "sysRegDate";
    public static final String ATT_LS_BREED_COLUMN_SYS_REG_USER            = "sysRegUser";
    public static final String ATT_LS_BREED_COLUMN_SYS_EDIT_DATE           = "sysEditDate";
    public static final String ATT_LS_BREED_COLUMN_SYS_EDIT_USER           = "sysEditUser";

    // Columns for tables
    public static final String ATT_LS_BREED_COLUMN_FK_LS_GROUP             = "fkLsGroup";
    public static final String ATT_LS_BREED_COLUMN_FK_LS_ANIMAL            = "fkLsAnimal";
    public static final String ATT_LS_BREED_COLUMN_BREED_NAME              = "breedName";
    public static final String ATT_LS_BREED_COLUMN_BREED_DESC              = "breedDesc";
    public static final String ATT_LS_BREED_COLUMN_LKP_STATUS              = "lkpStatus";

    /**
     * Schema text: unqkey is an auto-incrementing integer primary key, the flags, user ids, both
     * foreign-key columns and lkpStatus are INTEGER, and the code, date, name and description
     * columns are TEXT. IF NOT EXISTS makes a repeated run leave an existing table untouched.
     */
    public static final String CREATE_TABLE_ATT_LS_BREED = "CREATE TABLE IF NOT EXISTS "+
            ATT_LS_BREED_TABLE_NAME +"("+
            ATT_LS_BREED_COLUMN_UNQKEY                 + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "+
            ATT_LS_BREED_COLUMN_SYS_TASK_CODE          + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_SYS_LIFELINE           + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_SYS_DELETED            + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_SYS_ACTIVE             + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_SYS_LOCKED             + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_SYS_REG_DATE           + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_SYS_REG_USER           + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_SYS_EDIT_DATE          + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_SYS_EDIT_USER          + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_FK_LS_GROUP            + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_FK_LS_ANIMAL           + " INTEGER " + " , "+
            ATT_LS_BREED_COLUMN_BREED_NAME             + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_BREED_DESC             + " TEXT " + " , "+
            ATT_LS_BREED_COLUMN_LKP_STATUS             + " INTEGER " + " " +
            ")";

    /**
     * The Context only serves to fetch the helper instance and is not stored in the context field.
     */
    public AttLsBreedRepo(Context con) {
        databaseHelper = DatabaseHelper.getInstance(con);
    }

    // Transaction
    public boolean createAttLsBreedList(List<AttLsBreed> sAttLsBreedList) {
        // Returns true only when every list entry has been written and the transaction marked
        // successful; an empty list still returns true, and a null handle returns false without
        // starting a transaction.
        boolean isSuccess = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            if(db == null)
                return isSuccess;

            db.beginTransaction();

            for ( int i = 0 ; i<sAttLsBreedList.size() ; i++) {
                ContentValues values = populateDBValues(sAttLsBreedList.get(i));
                // INSERT OR REPLACE keyed on the unqkey carried in the values: an entry whose key
                // is already in the table replaces that row, so sending the same list twice leaves
                // the same rows rather than doubling them.
                db.replace(ATT_LS_BREED_TABLE_NAME, null, values);
            }

            // Reached only when no replace threw; without it, endTransaction rolls back every row
            // written in this loop.
            db.setTransactionSuccessful();
            isSuccess = true;

        } finally {
            if (db != null) {
                // Ends the transaction, committing or rolling back, before the handle is closed on
                // the next line.
                db.endTransaction();
            }
            db.close();
        }
        return isSuccess;
    }

    /**
     * Overwrites the caller's model with fixed system defaults (active 1, deleted 0, locked 0)
     * before writing, so the passed object is changed as well. Returns the row id from
     * insertOrThrow cast to int, or 0 if the insert throws, because the exception is caught and
     * only printed.
     */
    public int insert(AttLsBreed model) {

        int id = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // populate default values for initialize new record
        model.setSysTaskCode("0000");
        model.setSysLifeline("");
        model.setSysDeleted(0);
        model.setSysActive(1);
        model.setSysLocked(0);
        model.setSysRegDate("15/12/2016");
        model.setSysRegUser(34);
        model.setSysEditDate("15/12/2016");
        model.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(model);
            // unqkey is sent along with the other columns, so a key already present raises a
            // constraint error here, which leaves id at 0.
            id = (int)db.insertOrThrow(ATT_LS_BREED_TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }

    /**
     * Rewrites every column of the row matching the model's unqkey and returns the count of
     * changed rows: 1 for an existing key, 0 for an unknown key or a null handle. The system
     * fields are written as the model holds them, without the defaults insert applies.
     */
    public int update(AttLsBreed model) {
        int id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(model);
            if(db != null)
                id = db.update(ATT_LS_BREED_TABLE_NAME, values,  ATT_LS_BREED_COLUMN_UNQKEY + "=?", new String[] {String.valueOf(model.getUnqkey())});

        } finally {
            if (db != null)
                db.close();
        }
        return id;
    }


    /**
     * Fetches a breed by unqkey; with no matching row the blank model created up front is returned
     * instead of null, so callers see default field values on a miss.
     */
    public AttLsBreed getAttLsBreed(int id)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        AttLsBreed model = new AttLsBreed();
        try {
            // The key is bound through "?" so it travels as an argument, not as part of the SQL
            // text.
            String query = "SELECT * FROM "+ATT_LS_BREED_TABLE_NAME+" WHERE "+ATT_LS_BREED_COLUMN_UNQKEY+"=?";
            cursor = db.rawQuery(query,
                    new String[] {String.valueOf(id)});

            if(cursor != null) {
                // As unqkey is the primary key, at most one row comes back; a false moveToFirst
                // leaves the blank model in place.
                if (cursor.moveToFirst()) {
                    model = populateModelValues(cursor);
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return model;
    }


    /**
     * Collects every row into a list, empty when the table is; the do/while reads the first row
     * before calling moveToNext, which is why it sits behind moveToFirst.
     */
    public List<AttLsBreed> getAttLsBreedsByAll()
    {
        List<AttLsBreed> modelList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM "+ATT_LS_BREED_TABLE_NAME;
            cursor = db.rawQuery(query, null);

            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    // One new model per row, so the list holds separate objects even for identical
                    // rows.
                    do {
                        AttLsBreed model = populateModelValues(cursor);
                        modelList.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();
        }
        return modelList;
    }


    /**
     * Filters on fkLsAnimal alone, ignoring fkLsGroup; ls_animal_id 7 binds "7" and returns every
     * breed stored with fkLsAnimal 7, or an empty list when none match.
     */
    public List<AttLsBreed> getAttLsBreedsByLsAnimal(int ls_animal_id)
    {
        List<AttLsBreed> modelList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM "+ATT_LS_BREED_TABLE_NAME+" WHERE "+ATT_LS_BREED_COLUMN_FK_LS_ANIMAL+"=?";
            cursor = db.rawQuery(query,
                    new String[] {String.valueOf(ls_animal_id)});

            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttLsBreed model = populateModelValues(cursor);
                        modelList.add(model);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();
        }
        return modelList;
    }



    //Private
    private ContentValues populateDBValues(AttLsBreed model) {
        // Puts one value per schema column, each from the matching getter; a column dropped here
        // would become NULL on insert and replace but keep its old value on update.
        ContentValues values = new ContentValues();

        // Carrying unqkey is what makes replace in createAttLsBreedList hit an existing row with
        // the same key.
        values.put(ATT_LS_BREED_COLUMN_UNQKEY, model.getUnqkey());
        values.put(ATT_LS_BREED_COLUMN_SYS_TASK_CODE, model.getSysTaskCode());
        values.put(ATT_LS_BREED_COLUMN_SYS_LIFELINE, model.getSysLifeline());
        values.put(ATT_LS_BREED_COLUMN_SYS_DELETED, model.getSysDeleted());
        values.put(ATT_LS_BREED_COLUMN_SYS_ACTIVE, model.getSysActive());
        values.put(ATT_LS_BREED_COLUMN_SYS_LOCKED, model.getSysLocked());
        values.put(ATT_LS_BREED_COLUMN_SYS_REG_DATE, model.getSysRegDate());
        values.put(ATT_LS_BREED_COLUMN_SYS_REG_USER, model.getSysRegUser());
        values.put(ATT_LS_BREED_COLUMN_SYS_EDIT_DATE, model.getSysEditDate());
        values.put(ATT_LS_BREED_COLUMN_SYS_EDIT_USER, model.getSysEditUser());
        values.put(ATT_LS_BREED_COLUMN_FK_LS_GROUP, model.getFkLsGroup());
        values.put(ATT_LS_BREED_COLUMN_FK_LS_ANIMAL, model.getFkLsAnimal());
        values.put(ATT_LS_BREED_COLUMN_BREED_NAME, model.getBreedName());
        values.put(ATT_LS_BREED_COLUMN_BREED_DESC, model.getBreedDesc());
        values.put(ATT_LS_BREED_COLUMN_LKP_STATUS, model.getLkpStatus());

        return values;
    }


    /**
     * Builds a new model from the cursor's current row, finding each column by name via
     * getColumnIndex so SELECT * column order does not matter; a name the result lacks yields -1
     * and the getter throws.
     */
    private AttLsBreed populateModelValues(Cursor cursor) {

        AttLsBreed model = new AttLsBreed();
        // getInt turns a NULL INTEGER cell into 0, while getString returns null for a NULL TEXT
        // cell.
        model.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_UNQKEY)));
        model.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_TASK_CODE)));
        model.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_LIFELINE)));
        model.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_DELETED)));
        model.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_ACTIVE)));
        model.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_LOCKED)));
        model.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_REG_DATE)));
        model.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_REG_USER)));
        model.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_EDIT_DATE)));
        model.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_SYS_EDIT_USER)));
        model.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_FK_LS_GROUP)));
        model.setFkLsAnimal(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_FK_LS_ANIMAL)));
        model.setBreedName(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_BREED_NAME)));
        model.setBreedDesc(cursor.getString(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_BREED_DESC)));
        model.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_LS_BREED_COLUMN_LKP_STATUS)));

        return model;
    }
}
