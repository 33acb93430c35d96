/*
 * Stores and loads FrmAquaOutputDest records in one SQLite table, whose schema string is exposed
 * as CREATE_TABLE_FRM_AQUA_OUTPUT_DEST. Every write turns a model into ContentValues through
 * populateDBValues, and every read turns a cursor row back into a model through
 * populateModelValues. The column constants, the schema and those two mappers therefore have to
 * change together. Each public method takes a database handle from the helper resolved in the
 * constructor and closes it before returning, so no open connection is kept between calls. Rows
 * can be bulk-replaced in one transaction, inserted singly with fixed audit values, updated by
 * unqkey, or read by key, in full, or by fkAquaOutput.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.FrmAquaOutputDest;

import java.util.ArrayList;
import java.util.List;

public class FrmAquaOutputDestRepo {
    /**
     * Table name shared by the schema string and by every query and write below.
     */
    public static final String FRM_AQUA_OUTPUT_DEST_TABLE_NAME  = "frmAquaOutputDest";

    /**
     * Primary key column. update and getFrmAquaOutputDest match on it, and the bulk replace uses
     * it to decide which existing row a model overwrites.
     */
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Column filtered by getFrmAquaOutputDestsByAquaOutput.
     */
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_FK_AQUA_OUTPUT = "fkAquaOutput";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_OUTPUT_QTY = "outputQty";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_FREQUENCY = "lkpFrequency";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_DESTINATION = "lkpDestination";
    public static final String FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_STATUS = "lkpStatus";


    // Table Create Statements
    public static final String CREATE_TABLE_FRM_AQUA_OUTPUT_DEST = "CREATE TABLE IF NOT EXISTS "
            + FRM_AQUA_OUTPUT_DEST_TABLE_NAME
            + "("
            + FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_FK_AQUA_OUTPUT + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_OUTPUT_QTY + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_UOM + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_FREQUENCY + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_DESTINATION + " INTEGER "
            + " , " + FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_STATUS + " INTEGER "
            + " )";



    private SQLiteDatabase mDb;
    /**
     * Source of every database handle used by the methods; assigned once in the constructor.
     */
    private DatabaseHelper databaseHelper;
    Context context;


    /**
     * Only resolves the helper through DatabaseHelper.getInstance; no database is opened until a
     * method runs.
     */
    public FrmAquaOutputDestRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);

    }

    /**
     * Builds one ContentValues entry per table column, keyed by the column constants, so the map
     * can be handed directly to insertOrThrow, replace or update.
     */
    private ContentValues populateDBValues(FrmAquaOutputDest frmAquaOutputDest){
        ContentValues values = new ContentValues();
        // unqkey is always put, so insert and replace write the model's own key rather than
        // letting AUTOINCREMENT choose one, and update rewrites the key to the same value it
        // matched on.
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY, frmAquaOutputDest.getUnqkey());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_TASK_CODE, frmAquaOutputDest.getSysTaskCode());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LIFELINE, frmAquaOutputDest.getSysLifeline());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_DELETED, frmAquaOutputDest.getSysDeleted());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_ACTIVE, frmAquaOutputDest.getSysActive());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LOCKED, frmAquaOutputDest.getSysLocked());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_DATE, frmAquaOutputDest.getSysRegDate());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_USER, frmAquaOutputDest.getSysRegUser());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE, frmAquaOutputDest.getSysEditDate());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_USER, frmAquaOutputDest.getSysEditUser());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_FK_AQUA_OUTPUT, frmAquaOutputDest.getFkAquaOutput());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_OUTPUT_QTY, frmAquaOutputDest.getOutputQty());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_UOM, frmAquaOutputDest.getLkpUom());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_FREQUENCY, frmAquaOutputDest.getLkpFrequency());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_DESTINATION, frmAquaOutputDest.getLkpDestination());
        values.put(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_STATUS, frmAquaOutputDest.getLkpStatus());
        return values;
    }

    /**
     * Reads the cursor's current row by column name, which relies on the callers selecting every
     * column with SELECT *; the cursor must already be positioned on a row.
     */
    private FrmAquaOutputDest populateModelValues(Cursor dataset){
        FrmAquaOutputDest frmAquaOutputDest = new FrmAquaOutputDest();
        frmAquaOutputDest.setUnqkey(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY)));
        frmAquaOutputDest.setSysTaskCode(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_TASK_CODE)));
        frmAquaOutputDest.setSysLifeline(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LIFELINE)));
        frmAquaOutputDest.setSysDeleted(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_DELETED)));
        frmAquaOutputDest.setSysActive(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_ACTIVE)));
        frmAquaOutputDest.setSysLocked(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_LOCKED)));
        frmAquaOutputDest.setSysRegDate(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_DATE)));
        frmAquaOutputDest.setSysRegUser(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_REG_USER)));
        frmAquaOutputDest.setSysEditDate(dataset.getString(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE)));
        frmAquaOutputDest.setSysEditUser(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_SYS_EDIT_USER)));
        frmAquaOutputDest.setFkAquaOutput(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_FK_AQUA_OUTPUT)));
        frmAquaOutputDest.setOutputQty(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_OUTPUT_QTY)));
        frmAquaOutputDest.setLkpUom(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_UOM)));
        frmAquaOutputDest.setLkpFrequency(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_FREQUENCY)));
        frmAquaOutputDest.setLkpDestination(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_DESTINATION)));
        frmAquaOutputDest.setLkpStatus(dataset.getInt(dataset.getColumnIndex(FRM_AQUA_OUTPUT_DEST_COLUMN_LKP_STATUS)));
        return  frmAquaOutputDest;
    }

    /**
     * Writes the whole list in one transaction and returns true once it has been committed. If any
     * replace throws, setTransactionSuccessful is never reached, so endTransaction in the finally
     * block rolls back every row of the list and the exception propagates. An empty list commits
     * nothing and still returns true.
     */
    public boolean createFrmAquaOutputDestList(List<FrmAquaOutputDest> frmAquaOutputDestList){

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db != null) {
            try {
                db.beginTransaction();
                ContentValues values;
                for (int i=0; i < frmAquaOutputDestList.size(); i++) {
                    values = populateDBValues(frmAquaOutputDestList.get(i));
                    // replace acts as INSERT OR REPLACE on unqkey: with two models both keyed 5,
                    // the second deletes and replaces the first, leaving one row.
                    db.replace(FRM_AQUA_OUTPUT_DEST_TABLE_NAME, null, values);
                } //end for
                // Marked only after the loop finishes, so the commit covers all rows or none.
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                // Closed after every call, so the next call starts from a freshly obtained handle.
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
     * Inserts one model and returns its new row id, or 0 when the insert fails. The argument
     * itself is changed, because the audit fields are overwritten before mapping.
     */
    public int insert(FrmAquaOutputDest frmAquaOutputDest){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int frmAquaOutputDestId = 0;

        // These fixed values replace whatever the caller set in the audit fields, on the stored
        // row and on the caller's object alike.
        frmAquaOutputDest.setSysTaskCode("0000");
        frmAquaOutputDest.setSysLifeline("");
        frmAquaOutputDest.setSysDeleted(0);
        frmAquaOutputDest.setSysActive(1);
        frmAquaOutputDest.setSysLocked(0);
        frmAquaOutputDest.setSysRegDate("15/12/2016");
        frmAquaOutputDest.setSysRegUser(34);
        frmAquaOutputDest.setSysEditDate("15/12/2016");
        frmAquaOutputDest.setSysEditUser(35);

        try {
            // The model's unqkey stays in the values, so if a row with that key already exists
            // insertOrThrow throws, the catch below handles it, and 0 is returned.
            ContentValues values = populateDBValues(frmAquaOutputDest);

            // insertOrThrow returns the rowid; because unqkey is INTEGER PRIMARY KEY, the rowid
            // equals unqkey. The long is narrowed to int.
            frmAquaOutputDestId = (int) db.insertOrThrow(FRM_AQUA_OUTPUT_DEST_TABLE_NAME, null,values);
        } catch (Exception e) {
            // The exception is printed and swallowed, so callers only see the 0 result.
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDestId;
    }

    /**
     * Returns the number of rows changed rather than an id: 1 when a row with the model's unqkey
     * exists, 0 when none does. For unqkey 7 the clause is "unqkey=?" with argument "7". No catch
     * here, so SQL errors propagate after the handle is closed.
     */
    public int update(FrmAquaOutputDest frmAquaOutputDest){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int frmAquaOutputDestId=0;

        try{
            ContentValues values = populateDBValues(frmAquaOutputDest);
            if (db != null) {
                frmAquaOutputDestId = db.update(FRM_AQUA_OUTPUT_DEST_TABLE_NAME, values, FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY
                                + "=?",
                        new String[]{String.valueOf(frmAquaOutputDest.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDestId;
    }

    /**
     * Returns a freshly constructed, unpopulated model rather than null when no row has this key,
     * so callers must tell "not found" apart from a real row themselves.
     */
    public FrmAquaOutputDest getFrmAquaOutputDest(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        FrmAquaOutputDest frmAquaOutputDest = new FrmAquaOutputDest();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DEST_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_DEST_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            // moveToFirst is false on an empty result, leaving the default model in place.
            if (c != null && c.moveToFirst()) {
                frmAquaOutputDest = populateModelValues(c);

            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return frmAquaOutputDest;
    }

    /**
     * Returns every row in the order SQLite yields them, since no ORDER BY is given; an empty
     * table gives an empty list.
     */
    public List<FrmAquaOutputDest> getFrmAquaOutputDestsByAll(){
        List<FrmAquaOutputDest> frmAquaOutputDestsList = new ArrayList<FrmAquaOutputDest>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DEST_TABLE_NAME, null);

            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {

                // do-while is used because moveToFirst has already placed the cursor on the first
                // row; testing moveToNext first would skip it.
                do {
                    FrmAquaOutputDest frmAquaOutputDest = populateModelValues(c);
                    frmAquaOutputDestsList.add(frmAquaOutputDest);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {c.close();}
            if (db != null) {db.close();}
        }
        return frmAquaOutputDestsList;
    }

    /**
     * Returns the rows whose fkAquaOutput equals the argument: for 12, every row with fkAquaOutput
     * 12, or an empty list when there are none.
     */
    public List<FrmAquaOutputDest> getFrmAquaOutputDestsByAquaOutput(int aquaOutputId){
        List<FrmAquaOutputDest> frmAquaOutputDestsList = new ArrayList<FrmAquaOutputDest>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try{
            c = db.rawQuery("SELECT * FROM " + FRM_AQUA_OUTPUT_DEST_TABLE_NAME + " WHERE "
                    + FRM_AQUA_OUTPUT_DEST_COLUMN_FK_AQUA_OUTPUT + "=?", new String[]{String.valueOf(aquaOutputId)});
            // looping through all rows and adding to list
            if (c != null && c.moveToFirst()) {
                do {
                    FrmAquaOutputDest frmAquaOutputDest = populateModelValues(c);
                    frmAquaOutputDestsList.add(frmAquaOutputDest);
                } while (c.moveToNext());
            }
        } finally {
            // The cursor is closed before the database that produced it.
            if (c != null) {c.close();}
            if (db != null) {db.close();}
        }
        return frmAquaOutputDestsList;
    }
}
