/*
 * Maps AttPest model objects to and from rows of one SQLite table, whose columns are fixed by the
 * constants and the CREATE_TABLE_ATT_PEST statement. Each public method gets a database from the
 * shared DatabaseHelper and closes it before returning, so nothing stays open between calls.
 * populateDBValues turns a model into column values for writes, and populateModelValues turns a
 * cursor row back into a model. createAttPestList loads many rows by key in one transaction, and
 * insert stamps fixed bookkeeping values onto the model before writing.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttPest;

import java.util.ArrayList;
import java.util.List;

public class AttPestRepo {


    /**
     * The column constants that follow name both the schema columns and the keys used when
     * mapping, so renaming one changes both places.
     */
    public static final String ATT_PEST_TABLE_NAME = "attPest";

    public static final String ATT_PEST_COLUMN_PEST_NAME = "pestName";
    public static final String ATT_PEST_COLUMN_IMG_PEST_PHOTO = "imgPestPhoto";

    /**
     * Primary key. update and getAttPest select by it, and the bulk replace overwrites rows that
     * share it.
     */
    public static final String ATT_PEST_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_PEST_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_PEST_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_PEST_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_PEST_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_PEST_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_PEST_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_PEST_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_PEST_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_PEST_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_PEST_COLUMN_LKP_STATUS = "lkpStatus";


    /**
     * Creates the table only when it is absent; an existing table keeps its old columns.
     */
    public static final String CREATE_TABLE_ATT_PEST = "CREATE TABLE IF NOT EXISTS "
            + ATT_PEST_TABLE_NAME
            + "("
            + ATT_PEST_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_PEST_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_PEST_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_PEST_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_PEST_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_PEST_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_PEST_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_PEST_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_PEST_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_PEST_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_PEST_COLUMN_PEST_NAME + " TEXT  , "
            + ATT_PEST_COLUMN_IMG_PEST_PHOTO + " TEXT  , "
            + ATT_PEST_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    private SQLiteDatabase mDb;
    Context context;
    /**
     * Each method opens a database from this shared helper and closes it before returning.
     */
    private DatabaseHelper databaseHelper;

    public AttPestRepo(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);
    }


    /**
     * Puts each model field, unqkey included, under its column name. The key is what lets replace
     * and update find the existing row.
     */
    private ContentValues populateDBValues(AttPest attPest) {
        ContentValues values = new ContentValues();
        values.put(ATT_PEST_COLUMN_UNQKEY, attPest.getUnqkey());
        values.put(ATT_PEST_COLUMN_SYS_TASK_CODE, attPest.getSysTaskCode());
        values.put(ATT_PEST_COLUMN_SYS_LIFELINE, attPest.getSysLifeline());
        values.put(ATT_PEST_COLUMN_SYS_DELETED, attPest.getSysDeleted());
        values.put(ATT_PEST_COLUMN_SYS_ACTIVE, attPest.getSysActive());
        values.put(ATT_PEST_COLUMN_SYS_LOCKED, attPest.getSysLocked());
        values.put(ATT_PEST_COLUMN_SYS_REG_DATE, attPest.getSysRegDate());
        values.put(ATT_PEST_COLUMN_SYS_REG_USER, attPest.getSysRegUser());
        values.put(ATT_PEST_COLUMN_SYS_EDIT_DATE, attPest.getSysEditDate());
        values.put(ATT_PEST_COLUMN_SYS_EDIT_USER, attPest.getSysEditUser());
        values.put(ATT_PEST_COLUMN_PEST_NAME, attPest.getPestName());
        values.put(ATT_PEST_COLUMN_IMG_PEST_PHOTO, attPest.getImgPestPhoto());
        values.put(ATT_PEST_COLUMN_LKP_STATUS, attPest.getLkpStatus());
        return values;
    }

    /**
     * Reads the cursor's current row into a new model, so the caller must already have moved the
     * cursor onto a row.
     */
    private AttPest populateModelValues(Cursor c) {
        AttPest attPest = new AttPest();
        attPest.setUnqkey(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_UNQKEY)));
        attPest.setSysTaskCode(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_SYS_TASK_CODE)));
        attPest.setSysLifeline(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_SYS_LIFELINE)));
        attPest.setSysDeleted(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_SYS_DELETED)));
        attPest.setSysActive(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_SYS_ACTIVE)));
        attPest.setSysLocked(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_SYS_LOCKED)));
        attPest.setSysRegDate(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_SYS_REG_DATE)));
        attPest.setSysRegUser(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_SYS_REG_USER)));
        attPest.setSysEditDate(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_SYS_EDIT_DATE)));
        attPest.setSysEditUser(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_SYS_EDIT_USER)));
        attPest.setPestName(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_PEST_NAME)));
        attPest.setImgPestPhoto(c.getString(c.getColumnIndex(ATT_PEST_COLUMN_IMG_PEST_PHOTO)));
        attPest.setLkpStatus(c.getInt(c.getColumnIndex(ATT_PEST_COLUMN_LKP_STATUS)));
        return attPest;
    }


    /**
     * Inserting multiple AttPest in attPest table
     */
    public boolean createAttPestList(List<AttPest> attPestList) {

        // getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) {
                return false;
            }
            // Every replace runs in this transaction. An exception skips setTransactionSuccessful,
            // and endTransaction then undoes all rows written so far.
            db.beginTransaction();
            // Entries that share an unqkey overwrite each other, so only the last one stays. An
            // empty list writes nothing, and the method still returns true.
            for (int i = 0; i < attPestList.size(); i++) {
                ContentValues values = populateDBValues(attPestList.get(i));
                // Inserting or replacing row in attPest table
                db.replace(ATT_PEST_TABLE_NAME, null, values);
            }
            // Without this call, endTransaction rolls back instead of committing.
            db.setTransactionSuccessful();
        } finally {
            if (db != null)
                db.endTransaction();
            db.close();
        }
        // A row that replace fails to write gives -1 instead of an exception, so true only says
        // the transaction committed.
        return true;
    }


    /**
     * Inserting single AttPest in attPest table in Sqlite database.
     */
    public int insert(AttPest attPest) {
        // Stays 0 when insertOrThrow throws, because the catch below does not change it, so
        // callers see 0 for a failed insert.
        int attPest_id = 0;
        //getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        //values to be inserted
        attPest.setSysTaskCode("0000");
        // These setters, with the task code above, overwrite the caller's bookkeeping values on
        // the model object itself.
        attPest.setSysLifeline("");
        attPest.setSysDeleted(0);
        attPest.setSysActive(1);
        attPest.setSysLocked(0);
        attPest.setSysRegDate("15/12/2016");
        attPest.setSysRegUser(34);
        attPest.setSysEditDate("15/12/2016");
        attPest.setSysEditUser(35);
        try {
            // The values are built after the stamping, so the stamped bookkeeping values are what
            // get written.
            ContentValues values = this.populateDBValues(attPest);
            // insert row into attPest table
            attPest_id = (int) db.insertOrThrow(ATT_PEST_TABLE_NAME, null, values);
        } catch (Exception e) {
            // The exception is only printed; the method still returns normally.
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        // On success this is the rowid, which equals unqkey because that column is an INTEGER
        // PRIMARY KEY.
        return attPest_id;
    }

    /**
     * updating single AttPest in attPest table in Sqlite database.
     */
    public int update(AttPest attPest) {
        // Becomes the number of rows changed: 1 when the key exists, otherwise 0.
        int attPest_success = 0;
        //getting writable database instance
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        //values to be updated
        try {
            // All columns are written from the model, so the row ends up exactly as the model
            // holds it.
            ContentValues values = this.populateDBValues(attPest);
            // update row in attPest table
            if (db != null)
                attPest_success = db.update(ATT_PEST_TABLE_NAME, values, ATT_PEST_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attPest.getUnqkey())});
        } finally {
            if (db != null)
                db.close();
        }
        return attPest_success;
    }

    /**
     * Getting AttPest based on attPest_id
     */
    public AttPest getAttPest(int attPest_id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = null;
        // A key with no row gives back this blank model, not null.
        AttPest attPest = new AttPest();
        String query = "SELECT * FROM " + ATT_PEST_TABLE_NAME + " WHERE " + ATT_PEST_COLUMN_UNQKEY + "=?";
        try {
            // The id is bound to the ? placeholder, so no quoting is needed.
            c = db.rawQuery(query, new String[]{String.valueOf(attPest_id)});
            if (c != null) {
                if (c.moveToFirst()) {
                    attPest = populateModelValues(c);
                }
            }
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return attPest;
    }


    /**
     * getting all AttPests
     */
    public List<AttPest> getAttPestsByAll() {
        // Returned empty when the table has no rows.
        List<AttPest> attPestsList = new ArrayList<AttPest>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        AttPest attPest;
        String selectQuery = "SELECT * FROM " + ATT_PEST_TABLE_NAME;
        // query execution
        try {
            c = db.rawQuery(selectQuery, null);
            if (c != null) {
                if (c.moveToFirst()) {
                    // The do-while reads the row moveToFirst landed on before each moveToNext, so
                    // the first row is included.
                    do {
                        attPest = populateModelValues(c);
                        attPestsList.add(attPest);
                    } while (c.moveToNext());
                }
            }
        } finally {
            if(c != null)
                c.close();
            if (db != null) {
                db.close();
            }
        }
        return attPestsList;
    }

}
