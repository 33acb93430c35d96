/*
 * Stores and loads FrmAquaOutputDriver records, which link an fkFrmAquaOutput value to an
 * fkFrmDriver value with a flgYes and a status, in one SQLite table. Writes pass through
 * populateDBValues and reads through populateModelValues, so the column constants,
 * CREATE_TABLE_FRM_AQUA_OUTPUT_DRIVER and both mappers must stay aligned. Each public method
 * obtains its own handle from the helper set in the constructor and closes it before returning.
 * Bulk replace, single insert, update by unqkey, and reads by key, by all, or by fkFrmAquaOutput
 * are offered; the single insert differs from the bulk path by dropping a zero key so the table
 * assigns one.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmAquaOutputDriver;

import java.util.ArrayList;
import java.util.List;

public class FrmAquaOutputDriverRepo {

    /**
     * Table name used by the schema and by every statement in the class.
     */
    public static final String FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME  = "frmAquaOutputDriver";

    /**
     * Primary key column; update and getFrmAquaOutputDriver select on it, and replace uses it to
     * find the row a model overwrites.
     */
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";

    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Column filtered by getFrmAquaOutputDriversByAquaOutput.
     */
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_AQUA_OUTPUT = "fkFrmAquaOutput";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_FLG_YES = "flgYes";
    public static final String FRM_AQUA_OUTPUT_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";




    // Table Create Statements
    public static final String CREATE_TABLE_FRM_AQUA_OUTPUT_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME
            + "("
            + FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_AQUA_OUTPUT + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_FLG_YES + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DRIVER_COLUMN_LKP_STATUS + " INTEGER "
            + " )";


    private SQLiteDatabase mDb;
    /**
     * Supplies every database handle; assigned once in the constructor.
     */
    private DatabaseHelper databaseHelper;
    Context context;


    /**
     * Only resolves the helper through DatabaseHelper.getInstance; nothing is opened until a
     * method is called.
     */
    public FrmAquaOutputDriverRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);

    }

    /**
     * unqkey is included, so inserts and replaces use the model's key instead of letting
     * AUTOINCREMENT pick one, except that insert drops a zero key.
     */
    private ContentValues populateDBValues(FrmAquaOutputDriver frmAquaOutputDriver){
        // One entry per table column under the same names as the schema, so the map feeds
        // insertOrThrow, replace and update unchanged.
        ContentValues values = new ContentValues();
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY, frmAquaOutputDriver.getUnqkey());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE, frmAquaOutputDriver.getSysTaskCode());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE, frmAquaOutputDriver.getSysLifeline());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_DELETED, frmAquaOutputDriver.getSysDeleted());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE, frmAquaOutputDriver.getSysActive());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LOCKED, frmAquaOutputDriver.getSysLocked());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE, frmAquaOutputDriver.getSysRegDate());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_USER, frmAquaOutputDriver.getSysRegUser());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE, frmAquaOutputDriver.getSysEditDate());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER, frmAquaOutputDriver.getSysEditUser());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_AQUA_OUTPUT, frmAquaOutputDriver.getFkFrmAquaOutput());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER, frmAquaOutputDriver.getFkFrmDriver());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FLG_YES, frmAquaOutputDriver.getFlgYes());
        values.put(FRM_AQUA_OUTPUT_DRIVER_COLUMN_LKP_STATUS, frmAquaOutputDriver.getLkpStatus());

        return values;
    }

    /**
     * Copies the cursor's current row into a new model by looking up each column by name, so it
     * needs a positioned cursor from a SELECT * query.
     */
    private FrmAquaOutputDriver populateModelValues(Cursor dataset){
        FrmAquaOutputDriver frmAquaOutputDriver = new FrmAquaOutputDriver();
        frmAquaOutputDriver.setUnqkey(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY)));
        frmAquaOutputDriver.setSysTaskCode(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE)));
        frmAquaOutputDriver.setSysLifeline(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE)));
        frmAquaOutputDriver.setSysDeleted(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_DELETED)));
        frmAquaOutputDriver.setSysActive(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE)));
        frmAquaOutputDriver.setSysLocked(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_LOCKED)));
        frmAquaOutputDriver.setSysRegDate(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE)));
        frmAquaOutputDriver.setSysRegUser(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_REG_USER)));
        frmAquaOutputDriver.setSysEditDate(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE)));
        frmAquaOutputDriver.setSysEditUser(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER)));
        frmAquaOutputDriver.setFkFrmAquaOutput(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_AQUA_OUTPUT)));
        frmAquaOutputDriver.setFkFrmDriver(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER)));
        frmAquaOutputDriver.setFlgYes(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_FLG_YES)));
        frmAquaOutputDriver.setLkpStatus(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DRIVER_COLUMN_LKP_STATUS)));

        return  frmAquaOutputDriver;
    }

    /**
     * Replaces every model of the list inside one transaction and returns true after the commit
     * and close. If a replace throws, setTransactionSuccessful is skipped, endTransaction rolls
     * back the whole batch and the exception reaches the caller. An empty list returns true with
     * no change.
     */
    public boolean createFrmAquaOutputDriverList(List<FrmAquaOutputDriver> frmAquaOutputDriverList){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                ContentValues values;
                for (int i=0; i < frmAquaOutputDriverList.size(); i++) {
                    values = populateDBValues(frmAquaOutputDriverList.get(i));
                    // INSERT OR REPLACE keyed on unqkey: a model keyed 9 overwrites any row
                    // already keyed 9 instead of adding a second one.
                    db.replace(FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME, null, values);
                } //end for
                // Reached only after every row is written, so the batch is committed as a whole.
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                db.close();
            }
            return true;
        } else {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
            return false;
        }
    }

    /**
     * Inserts one model and returns the new row id, or 0 on failure. The caller's object is
     * modified, since its audit fields are overwritten first.
     */
    public int insert(FrmAquaOutputDriver frmAquaOutputDriver){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int frmAquaOutputDriverId = 0;

        // Fixed audit values applied to every single insert, regardless of what the caller set.
        frmAquaOutputDriver.setSysTaskCode("0000");
        frmAquaOutputDriver.setSysLifeline("");
        frmAquaOutputDriver.setSysDeleted(0);
        frmAquaOutputDriver.setSysActive(1);
        frmAquaOutputDriver.setSysLocked(0);
        frmAquaOutputDriver.setSysRegDate("15/12/2016");
        frmAquaOutputDriver.setSysRegUser(34);
        frmAquaOutputDriver.setSysEditDate("15/12/2016");
        frmAquaOutputDriver.setSysEditUser(35);

        try {
            ContentValues values = populateDBValues(frmAquaOutputDriver);
            // Integer.valueOf(0).equals compares by value whether getUnqkey yields a primitive or
            // a boxed Integer. A model keyed 0 has its key removed so AUTOINCREMENT assigns the
            // next one; a model keyed 15 is inserted as 15 and fails if that key is already taken.
            if (Integer.valueOf(0).equals(frmAquaOutputDriver.getUnqkey())) {
                values.remove(FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY);
            }

            // The returned rowid equals unqkey because unqkey is INTEGER PRIMARY KEY; it is
            // narrowed from long to int.
            frmAquaOutputDriverId = (int) db.insertOrThrow(FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME, null,values);
        } catch (Exception e) {
            // Failures are printed and swallowed, leaving the result at 0.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDriverId;
    }

    /**
     * Returns how many rows were changed, 1 or 0, since unqkey is unique; for unqkey 3 the
     * statement runs with "unqkey=?" and argument "3". SQL errors are not caught and propagate
     * after the close.
     */
    public int update(FrmAquaOutputDriver frmAquaOutputDriver){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int frmAquaOutputDriverId=0;

        try{
            ContentValues values = populateDBValues(frmAquaOutputDriver);
            if (db != null) {
                frmAquaOutputDriverId = db.update(FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME, values, FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY
                                + "=?",
                        new String[]{String.valueOf(frmAquaOutputDriver.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDriverId;
    }

    /**
     * A blank model rather than null comes back when no row has this key, so callers must check
     * its fields to detect a miss.
     */
    public FrmAquaOutputDriver getFrmAquaOutputDriver(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        FrmAquaOutputDriver frmAquaOutputDriver = new FrmAquaOutputDriver();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_DRIVER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            // moveToFirst is false when the key matched nothing, so the default model is returned.
            if (c != null && c.moveToFirst()) {
                frmAquaOutputDriver = populateModelValues(c);

            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDriver;
    }

    /**
     * Every row of the table, in whatever order SQLite returns them, as no ORDER BY is given; an
     * empty table yields an empty list.
     */
    public List<FrmAquaOutputDriver> getFrmAquaOutputDriversByAll(){
        List<FrmAquaOutputDriver> frmAquaOutputDriversList = new ArrayList<FrmAquaOutputDriver>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME, null);

            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {

                // moveToFirst already sits on the first row, so the body runs before moveToNext to
                // avoid skipping it.
                do {
                    FrmAquaOutputDriver frmAquaOutputDriver = populateModelValues(c);
                    frmAquaOutputDriversList.add(frmAquaOutputDriver);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {c.close();}
            if (db != null) {db.close();}
        }
        return frmAquaOutputDriversList;
    }

    /**
     * Filters on fkFrmAquaOutput: for 12 it returns every link row whose fkFrmAquaOutput is 12, or
     * an empty list when none match.
     */
    public List<FrmAquaOutputDriver> getFrmAquaOutputDriversByAquaOutput(int aquaOutputId){
        List<FrmAquaOutputDriver> frmAquaOutputDriversList = new ArrayList<FrmAquaOutputDriver>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try{
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DRIVER_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_DRIVER_COLUMN_FK_FRM_AQUA_OUTPUT + "=?", new String[]{String.valueOf(aquaOutputId)});
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    FrmAquaOutputDriver frmAquaOutputDriver = populateModelValues(c);
                    frmAquaOutputDriversList.add(frmAquaOutputDriver);
                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed before its database, whether or not the query succeeded.
            if (c != null) {c.close();}
            if (db != null) {db.close();}
        }
        return frmAquaOutputDriversList;
    }

}
