/*
 * Stores and loads crop cultivar records in a local SQLite table through the shared
 * DatabaseHelper. Model objects become ContentValues for writes and are rebuilt from cursor rows
 * for reads, both keyed by the column-name constants, which also build the CREATE TABLE statement.
 * Writes are a bulk replace inside one transaction, a single insert that first stamps fixed audit
 * fields, and an update matched on unqkey. Reads fetch one row by unqkey, all rows, or the rows
 * for one crop plant. Each public data method opens the database itself and closes it before
 * returning, so no connection is held between calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttCropCultivar;

import java.util.ArrayList;
import java.util.List;

public class AttCropCultivarRepo {
    Context context;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    public static final String ATT_CROP_CULTIVAR_TABLE_NAME = "attCropCultivar";
    /**
     * Primary key of the table, declared INTEGER PRIMARY KEY AUTOINCREMENT in the create statement
     * and used as the match column by update and getAttCropCultivar.
     */
    public static final String ATT_CROP_CULTIVAR_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_CROP_CULTIVAR_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    /**
     * Crop plant reference that getAttCropCultivarsByCropPlant filters on.
     */
    public static final String ATT_CROP_CULTIVAR_COLUMN_FK_CROP_PLANT = "fkCropPlant";
    /**
     * This spelling is what the create statement and both mapping methods use, so renaming it
     * changes the stored column name.
     */
    public static final String ATT_CROP_CULTIVAR_COLUMN_CALTIVAR_NAME = "caltivarName";
    public static final String ATT_CROP_CULTIVAR_COLUMN_CULTIVAR_DESC = "cultivarDesc";
    public static final String ATT_CROP_CULTIVAR_COLUMN_LKP_STATUS = "lkpStatus";


    // Table Create Statement
    public static  final String CREATE_TABLE_ATT_CROP_CULTIVAR = "CREATE TABLE IF NOT EXISTS "
            + ATT_CROP_CULTIVAR_TABLE_NAME + "("
            + ATT_CROP_CULTIVAR_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_FK_CROP_GROUP + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_FK_CROP_PLANT + " INTEGER "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_CALTIVAR_NAME + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_CULTIVAR_DESC + " TEXT "
            + " , " + ATT_CROP_CULTIVAR_COLUMN_LKP_STATUS + " INTEGER "
            + " )";



    /**
     * Only obtains the shared helper from DatabaseHelper.getInstance; no database is opened until
     * a data method runs.
     */
    public AttCropCultivarRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Maps every model field, including unqkey, to its column, so writes carry the model's own
     * key; replace and update rely on that key to find the existing row.
     */
    private ContentValues populateDBValues(AttCropCultivar attCropCultivar) {
        ContentValues values = new ContentValues();
        values.put(ATT_CROP_CULTIVAR_COLUMN_UNQKEY, attCropCultivar.getUnqkey());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_TASK_CODE, attCropCultivar.getSysTaskCode());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_LIFELINE, attCropCultivar.getSysLifeline());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_DELETED, attCropCultivar.getSysDeleted());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_ACTIVE, attCropCultivar.getSysActive());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_LOCKED, attCropCultivar.getSysLocked());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_REG_DATE, attCropCultivar.getSysRegDate());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_REG_USER, attCropCultivar.getSysRegUser());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_DATE, attCropCultivar.getSysEditDate());
        values.put(ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_USER, attCropCultivar.getSysEditUser());
        values.put(ATT_CROP_CULTIVAR_COLUMN_FK_CROP_GROUP, attCropCultivar.getFkCropGroup());
        values.put(ATT_CROP_CULTIVAR_COLUMN_FK_CROP_PLANT, attCropCultivar.getFkCropPlant());
        values.put(ATT_CROP_CULTIVAR_COLUMN_CALTIVAR_NAME, attCropCultivar.getCaltivarName());
        values.put(ATT_CROP_CULTIVAR_COLUMN_CULTIVAR_DESC, attCropCultivar.getCultivarDesc());
        values.put(ATT_CROP_CULTIVAR_COLUMN_LKP_STATUS, attCropCultivar.getLkpStatus());
        return values;
    }
    /**
     * Reads the row the cursor currently points at, so the caller must position it first. Columns
     * are looked up by name, which keeps the mapping independent of column order in SELECT *. SQL
     * NULL comes back as 0 from getInt and as null from getString.
     */
    private AttCropCultivar populateModelValues(Cursor c) {
        AttCropCultivar attCropCultivar = new AttCropCultivar();
        attCropCultivar.setUnqkey (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_UNQKEY)));
        attCropCultivar.setSysTaskCode (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_TASK_CODE)));
        attCropCultivar.setSysLifeline (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_LIFELINE)));
        attCropCultivar.setSysDeleted (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_DELETED)));
        attCropCultivar.setSysActive (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_ACTIVE)));
        attCropCultivar.setSysLocked (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_LOCKED)));
        attCropCultivar.setSysRegDate (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_REG_DATE)));
        attCropCultivar.setSysRegUser (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_REG_USER)));
        attCropCultivar.setSysEditDate (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_DATE)));
        attCropCultivar.setSysEditUser (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_SYS_EDIT_USER)));
        attCropCultivar.setFkCropGroup (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_FK_CROP_GROUP)));
        attCropCultivar.setFkCropPlant (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_FK_CROP_PLANT)));
        attCropCultivar.setCaltivarName (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_CALTIVAR_NAME)));
        attCropCultivar.setCultivarDesc (c.getString(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_CULTIVAR_DESC)));
        attCropCultivar.setLkpStatus (c.getInt(c.getColumnIndex(ATT_CROP_CULTIVAR_COLUMN_LKP_STATUS)));

        return attCropCultivar;
    }

    /**
     * Writes each item with replace, so an item whose unqkey already exists overwrites that row
     * instead of failing. All rows go in one transaction that is committed only if the loop
     * finishes; if an exception escapes the loop, the transaction ends uncommitted and none of the
     * rows are kept. An empty list commits nothing and still returns true.
     */
    public boolean createAttCropCultivarList(List<AttCropCultivar> attCropCultivarList) {
        // Get writable database as we want to write data
        boolean createSuccessful = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db==null) {
                createSuccessful = false;
            } else {
                db.beginTransaction();
                for (int i = 0; i< attCropCultivarList.size(); i++){
                    ContentValues initialValues = this.populateDBValues (attCropCultivarList.get(i));
                    // replace reports a failed row by returning -1 rather than throwing, and that
                    // value is not checked, so such a row neither stops the batch nor changes the
                    // returned flag.
                    db.replace(ATT_CROP_CULTIVAR_TABLE_NAME, null, initialValues);
                }
                // Marks the transaction for commit; endTransaction in the finally block then
                // commits, or rolls back if this line was never reached.
                db.setTransactionSuccessful();
                createSuccessful = true;
            }
        } finally {
            // endTransaction has to run before close so the open transaction is finished first.
            if (db != null) db.endTransaction();
            db.close();
        }
        return createSuccessful;
    }

    /**
     * Overwrites the model's audit fields with fixed values before writing, so any values the
     * caller set for them are discarded and the passed object is changed as a side effect. Returns
     * the new row ID, or 0 when insertOrThrow throws, for example when the model's unqkey is
     * already in use; the exception is only printed.
     */
    public int insert(AttCropCultivar attCropCultivar) {
        int result = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        attCropCultivar.setSysTaskCode("0000");
        attCropCultivar.setSysLifeline("");
        attCropCultivar.setSysDeleted(0);
        attCropCultivar.setSysActive(1);
        attCropCultivar.setSysLocked(0);
        attCropCultivar.setSysRegDate("15/12/2016");
        attCropCultivar.setSysRegUser(34);
        attCropCultivar.setSysEditDate("15/12/2016");
        attCropCultivar.setSysEditUser(35);

        try {
            ContentValues initialValues = this.populateDBValues(attCropCultivar);
            // insertOrThrow returns a long row ID; the int cast keeps it only while it fits in an
            // int.
            result = (int) db.insertOrThrow(ATT_CROP_CULTIVAR_TABLE_NAME, null, initialValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return result;
    }

    /**
     * Rewrites every column of the row whose unqkey equals the model's unqkey and returns the
     * number of rows changed, so 0 means no row had that key. Unlike insert it keeps the audit
     * fields as the caller set them, and an exception from update propagates after the database is
     * closed.
     */
    public int update(AttCropCultivar attCropCultivar) {
        int result = 0;
        // Get writable database as we want to write data
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues initialValues = this.populateDBValues(attCropCultivar);
            if (db!=null) {
                result = db.update(ATT_CROP_CULTIVAR_TABLE_NAME,  initialValues, ATT_CROP_CULTIVAR_COLUMN_UNQKEY+"=?", new String[]{String.valueOf(attCropCultivar.getUnqkey())});
            }
        } finally {
            if (db != null) db.close();
        }
        return result;
    }
    /**
     * Returns a model made by the default constructor when no row matches, never null, so callers
     * have to recognise a miss by its field values. Only the first row is read, and since unqkey
     * is the primary key at most one row can match.
     */
    public AttCropCultivar getAttCropCultivar(int id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttCropCultivar attCropCultivar = new AttCropCultivar();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + ATT_CROP_CULTIVAR_TABLE_NAME + " WHERE "+ ATT_CROP_CULTIVAR_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(id)});
            // populate the model from the first returned row
            if (c != null && c.moveToFirst()) {
                attCropCultivar = populateModelValues(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attCropCultivar;
    }

    /**
     * Loads every row, unfiltered and in the order SQLite returns them, into a new list; an empty
     * table gives an empty list.
     */
    public List<AttCropCultivar> getAttCropCultivarsByAll() {
        List<AttCropCultivar> attCropCultivarsList = new ArrayList<AttCropCultivar>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // define the query to execute
            c = db.rawQuery("SELECT * FROM " + ATT_CROP_CULTIVAR_TABLE_NAME, null);
            // iterate over returned rows and populate them into model objects
            if (c != null && c.moveToFirst()) {
                // do/while is used because moveToFirst has already positioned the cursor on the
                // first row, which must be read before moveToNext advances.
                do {
                    AttCropCultivar attCropCultivar = populateModelValues(c);
                    attCropCultivarsList.add(attCropCultivar);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attCropCultivarsList;
    }


    /**
     * Works like getAttCropCultivarsByAll but keeps only rows whose fkCropPlant equals id, passed
     * as a bound parameter; when no row matches the list is empty.
     */
    public List<AttCropCultivar> getAttCropCultivarsByCropPlant(int id) {
        List<AttCropCultivar> attCropCultivarsList = new ArrayList<AttCropCultivar>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // define the query to execute
            c = db.rawQuery("SELECT * FROM " + ATT_CROP_CULTIVAR_TABLE_NAME + " WHERE "+ ATT_CROP_CULTIVAR_COLUMN_FK_CROP_PLANT + "=?", new String[]{String.valueOf(id)});
            // iterate over returned rows and populate them into model objects
            if (c != null && c.moveToFirst()) {
                do {
                    AttCropCultivar attCropCultivar = populateModelValues(c);
                    attCropCultivarsList.add(attCropCultivar);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attCropCultivarsList;
    }

}
