/*
 * Stores and loads AttLsAnimal records in the SQLite table attLsAnimal through a shared
 * DatabaseHelper. populateDBValues turns a model into ContentValues for the three write paths
 * (bulk replace, insert, update), and populateModelValues turns the current cursor row back into a
 * model for the three read paths. Each public method opens its own database handle from the helper
 * and closes it in a finally block, so no state carries between calls and they can come in any
 * order. The column-name constants tie the CREATE TABLE text, both mapping methods and the queries
 * together, so a new column must be added in all of them.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttLsAnimal;

import java.util.ArrayList;
import java.util.List;

public class AttLsAnimalRepo {

    // Attributes
    Context context;
    /**
     * Set once in the constructor from DatabaseHelper.getInstance; every public method asks it for
     * a fresh readable or writable handle.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    // Database Info
    public static final String ATT_LS_ANIMAL_TABLE_NAME = "attLsAnimal";

    // Columns for all tables
    public static final String ATT_LS_ANIMAL_COLUMN_UNQKEY                  = "unqkey";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_TASK_CODE           = "sysTaskCode";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_LIFELINE            = "sysLifeline";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_DELETED             = "sysDeleted";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_ACTIVE              = "sysActive";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_LOCKED              = "sysLocked";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_REG_DATE            = "sysRegDate";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_REG_USER            = "sysRegUser";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_EDIT_DATE           = "sysEditDate";
    public static final String ATT_LS_ANIMAL_COLUMN_SYS_EDIT_USER           = "sysEditUser";

    // Columns for tables
    public static final String ATT_LS_ANIMAL_COLUMN_FK_LS_GROUP             = "fkLsGroup";
    public static final String ATT_LS_ANIMAL_COLUMN_ANIMAL_NAME             = "animalName";
    public static final String ATT_LS_ANIMAL_COLUMN_ANIMAL_DESC             = "animalDesc";
    public static final String ATT_LS_ANIMAL_COLUMN_LKP_STATUS              = "lkpStatus";
    public static final String ATT_LS_ANIMAL_COLUMN_IMG_ANIMAL_PHOTO        = "imgAnimalPhoto";

    /**
     * Builds the schema text: unqkey is an auto-incrementing integer primary key, the flag, user,
     * group and status columns are INTEGER, and the code, date, name, description and photo
     * columns are TEXT. IF NOT EXISTS makes running it against an existing table a no-op, and the
     * last column carries no trailing " , " so the list closes cleanly.
     */
    public static final String CREATE_TABLE_ATT_LS_ANIMAL = "CREATE TABLE IF NOT EXISTS "+
            ATT_LS_ANIMAL_TABLE_NAME +"("+
            ATT_LS_ANIMAL_COLUMN_UNQKEY                 + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_TASK_CODE          + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_LIFELINE           + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_DELETED            + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_ACTIVE             + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_LOCKED             + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_REG_DATE           + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_REG_USER           + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_EDIT_DATE          + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_SYS_EDIT_USER          + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_FK_LS_GROUP            + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_ANIMAL_NAME            + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_ANIMAL_DESC            + " TEXT " + " , "+
            ATT_LS_ANIMAL_COLUMN_LKP_STATUS             + " INTEGER " + " , "+
            ATT_LS_ANIMAL_COLUMN_IMG_ANIMAL_PHOTO       + " TEXT " + " "+
            ")";

    /**
     * The Context is used only to reach the helper instance; it is not kept in the context field.
     */
    public AttLsAnimalRepo(Context con) {
        databaseHelper = DatabaseHelper.getInstance(con);
    }

    // Transaction
    public boolean createAttLsAnimalList(List<AttLsAnimal> sAttLsAnimalList) {
        // Writes the whole list inside one transaction and returns true only after it has been
        // marked successful; an empty list commits nothing and still returns true, and a null
        // handle returns false before any work is done.
        boolean isSuccess = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            if(db == null)
                return isSuccess;

            db.beginTransaction();

            for ( int i = 0 ; i<sAttLsAnimalList.size() ; i++) {
                ContentValues values = populateDBValues(sAttLsAnimalList.get(i));
                // replace runs INSERT OR REPLACE, and because the values include unqkey, an entry
                // whose key already exists overwrites that row instead of adding one; two list
                // entries with unqkey 5 leave a single row holding the second entry's values.
                db.replace(ATT_LS_ANIMAL_TABLE_NAME, null, values);
            }

            // If any replace throws, this line is never reached, so endTransaction in the finally
            // block rolls the whole batch back and the exception goes on to the caller.
            db.setTransactionSuccessful();
            isSuccess = true;

        } finally {
            if (db != null) {
                // Commits when setTransactionSuccessful was reached and rolls back otherwise,
                // before the handle is closed below.
                db.endTransaction();
            }
            db.close();
        }
        return isSuccess;
    }

    /**
     * Stamps the system fields with fixed defaults (active 1, deleted 0, locked 0) before writing,
     * overwriting what the caller's model held, so the caller's object changes too. Returns the
     * new row id from insertOrThrow narrowed to int, or 0 when the insert throws, since the
     * exception is caught and only printed.
     */
    public int insert(AttLsAnimal model) {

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
            // The values carry the model's unqkey too, so if a row with that key already exists
            // the constraint error is thrown, caught below, and 0 is returned.
            id = (int)db.insertOrThrow(ATT_LS_ANIMAL_TABLE_NAME, null, values);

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
     * Rewrites every column of the row whose unqkey equals the model's and returns how many rows
     * changed: 1 when the key exists, 0 when it does not or the handle is null. Unlike insert, it
     * writes the system fields exactly as the model holds them.
     */
    public int update(AttLsAnimal model) {
        int id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(model);
            if(db != null)
                id = db.update(ATT_LS_ANIMAL_TABLE_NAME, values,  ATT_LS_ANIMAL_COLUMN_UNQKEY + "=?", new String[] {String.valueOf(model.getUnqkey())});

        } finally {
            if (db != null)
                db.close();
        }
        return id;
    }


    /**
     * Looks a record up by unqkey and never returns null: with no matching row, the empty model
     * built at the start comes back, so a miss shows up as a model with default field values.
     */
    public AttLsAnimal getAttLsAnimal(int id)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        AttLsAnimal model = new AttLsAnimal();
        try {
            String query = "SELECT * FROM "+ATT_LS_ANIMAL_TABLE_NAME+" WHERE "+ATT_LS_ANIMAL_COLUMN_UNQKEY+"=?";
            // The id is bound as a "?" argument instead of being spliced into the SQL text, so
            // only the value reaches SQLite, never extra SQL.
            cursor = db.rawQuery(query,
                    new String[] {String.valueOf(id)});

            if(cursor != null) {
                // unqkey is the primary key, so at most one row can match; moveToFirst returning
                // false means no match.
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
     * Returns one model per row, in the order SQLite yields them, or an empty list for an empty
     * table; the do/while runs only after moveToFirst succeeds, so the first row is read before
     * the cursor advances.
     */
    public List<AttLsAnimal> getAttLsAnimalsByAll()
    {
        List<AttLsAnimal> modelList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM "+ATT_LS_ANIMAL_TABLE_NAME;
            cursor = db.rawQuery(query, null);

            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttLsAnimal model = populateModelValues(cursor);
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
     * Same loop as getAttLsAnimalsByAll but limited to rows whose fkLsGroup equals the argument;
     * ls_group_id 3 binds "3" and returns every animal stored with fkLsGroup 3, or an empty list
     * when there is none.
     */
    public List<AttLsAnimal> getAttLsAnimalsByLsGroup(int ls_group_id)
    {
        List<AttLsAnimal> modelList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String query = "SELECT * FROM "+ATT_LS_ANIMAL_TABLE_NAME+" WHERE "+ATT_LS_ANIMAL_COLUMN_FK_LS_GROUP+"=?";
            cursor = db.rawQuery(query,
                    new String[] {String.valueOf(ls_group_id)});

            if(cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttLsAnimal model = populateModelValues(cursor);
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
    private ContentValues populateDBValues(AttLsAnimal model) {
        // Maps each model getter onto its column, one put per column of
        // CREATE_TABLE_ATT_LS_ANIMAL; a column left out here would be written as NULL by insert
        // and replace and left as it was by update.
        ContentValues values = new ContentValues();

        // Including unqkey is what lets replace in createAttLsAnimalList overwrite an existing row
        // by key.
        values.put(ATT_LS_ANIMAL_COLUMN_UNQKEY, model.getUnqkey());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_TASK_CODE, model.getSysTaskCode());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_LIFELINE, model.getSysLifeline());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_DELETED, model.getSysDeleted());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_ACTIVE, model.getSysActive());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_LOCKED, model.getSysLocked());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_REG_DATE, model.getSysRegDate());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_REG_USER, model.getSysRegUser());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_EDIT_DATE, model.getSysEditDate());
        values.put(ATT_LS_ANIMAL_COLUMN_SYS_EDIT_USER, model.getSysEditUser());
        values.put(ATT_LS_ANIMAL_COLUMN_FK_LS_GROUP, model.getFkLsGroup());
        values.put(ATT_LS_ANIMAL_COLUMN_ANIMAL_NAME, model.getAnimalName());
        values.put(ATT_LS_ANIMAL_COLUMN_ANIMAL_DESC, model.getAnimalDesc());
        values.put(ATT_LS_ANIMAL_COLUMN_LKP_STATUS, model.getLkpStatus());
        values.put(ATT_LS_ANIMAL_COLUMN_IMG_ANIMAL_PHOTO, model.getImgAnimalPhoto());


        return values;
    }


    /**
     * Reads the cursor's current row into a new model, finding each column by name with
     * getColumnIndex, so the column order of SELECT * does not matter; a name missing from the
     * result gives index -1 and the getter throws.
     */
    private AttLsAnimal populateModelValues(Cursor cursor) {

        AttLsAnimal model = new AttLsAnimal();
        // A NULL in an INTEGER column comes back as 0 from getInt, while a NULL TEXT column comes
        // back as null from getString.
        model.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_UNQKEY)));
        model.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_TASK_CODE)));
        model.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_LIFELINE)));
        model.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_DELETED)));
        model.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_ACTIVE)));
        model.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_LOCKED)));
        model.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_REG_DATE)));
        model.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_REG_USER)));
        model.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_EDIT_DATE)));
        model.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_SYS_EDIT_USER)));
        model.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_FK_LS_GROUP)));
        model.setAnimalName(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_ANIMAL_NAME)));
        model.setAnimalDesc(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_ANIMAL_DESC)));
        model.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_LKP_STATUS)));
        model.setImgAnimalPhoto(cursor.getString(cursor.getColumnIndex(ATT_LS_ANIMAL_COLUMN_IMG_ANIMAL_PHOTO)));


        return model;
    }
}
