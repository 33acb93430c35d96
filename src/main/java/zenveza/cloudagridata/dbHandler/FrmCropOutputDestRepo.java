/*
 * Stores and reads crop output destination rows in one SQLite table through the shared
 * DatabaseHelper instance, and can copy the whole table into a CSV file on external storage. Every
 * write goes through populateDBValues and every read through populateModelValues, which map
 * between FrmCropOutputDest and the column constants declared here. Neither mapper includes the
 * unqkey column when writing, so SQLite's AUTOINCREMENT assigns keys and updates locate rows by
 * key instead of changing it. Each public method gets a database from the helper and closes it in
 * its finally block, so no connection is kept between calls and any order of calls works.
 */
package zenveza.cloudagridata.dbHandler;

import android.annotation.SuppressLint;
import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmCropOutputDest;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDestRepo {
    Context context;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * The table and column name constants are used both in the CREATE statement and in every query
     * and mapper, so renaming one changes the schema and the lookups together.
     */
    public static final String FRM_CROP_OUTPUT_DEST_TABLE_NAME = "frmCropOutputDest";

    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT = "fkCropOutput";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_OUTPUT_QTY = "outputQty";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_LKP_FREQUENCY = "lkpFrequency";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_LKP_DESTINATION = "lkpDestination";
    public static final String FRM_CROP_OUTPUT_DEST_COLUMN_LKP_STATUS = "lkpStatus";

    // Table Create Statement
    public static final String CREATE_TABLE_FRM_CROP_OUTPUT_DEST =
            "CREATE TABLE IF NOT EXISTS " + FRM_CROP_OUTPUT_DEST_TABLE_NAME + "(" +
                    FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_TASK_CODE + " TEXT  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LIFELINE + " TEXT  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_DELETED + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_ACTIVE + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LOCKED + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_DATE + " TEXT  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_USER + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE + " TEXT  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_USER + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_OUTPUT_QTY + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_LKP_UOM + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_LKP_FREQUENCY + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_LKP_DESTINATION + " INTEGER  , " +
                    FRM_CROP_OUTPUT_DEST_COLUMN_LKP_STATUS + " INTEGER  " +
                            ")";

    /**
     * Only the helper singleton obtained from the context is kept; every method below opens its
     * database through it.
     */
    public FrmCropOutputDestRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /* populateDBValues method populates content values from model*/
    private ContentValues populateDBValues(FrmCropOutputDest frmCropOutputDest) {
        // unqkey is never put here, so on insert or replace SQLite generates a new key, and on
        // update the key column is left unchanged.
        ContentValues values = new ContentValues();
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_TASK_CODE, frmCropOutputDest.getSysTaskCode());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LIFELINE, frmCropOutputDest.getSysLifeline());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_DELETED, frmCropOutputDest.getSysDeleted());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_ACTIVE, frmCropOutputDest.getSysActive());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LOCKED, frmCropOutputDest.getSysLocked());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_DATE, frmCropOutputDest.getSysRegDate());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_USER, frmCropOutputDest.getSysRegUser());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE, frmCropOutputDest.getSysEditDate());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_USER, frmCropOutputDest.getSysEditUser());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT, frmCropOutputDest.getFkCropOutput());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_OUTPUT_QTY, frmCropOutputDest.getOutputQty());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_UOM, frmCropOutputDest.getLkpUom());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_FREQUENCY, frmCropOutputDest.getLkpFrequency());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_DESTINATION, frmCropOutputDest.getLkpDestination());
        values.put(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_STATUS, frmCropOutputDest.getLkpStatus());
        return values;
    }

    /* populateModelValues method populates model values from cursor object*/
    @SuppressLint("Range")
    private FrmCropOutputDest populateModelValues(Cursor cursor) {

        // The cursor must already sit on a row and must come from a SELECT * on this table, since
        // each column is found by name; the Range lint warning for getColumnIndex possibly
        // returning -1 is suppressed on this method.
        FrmCropOutputDest frmCropOutputDest = new FrmCropOutputDest();
        frmCropOutputDest.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY)));
        frmCropOutputDest.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_TASK_CODE)));
        frmCropOutputDest.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LIFELINE)));
        frmCropOutputDest.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_DELETED)));
        frmCropOutputDest.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_ACTIVE)));
        frmCropOutputDest.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LOCKED)));
        frmCropOutputDest.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_DATE)));
        frmCropOutputDest.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_USER)));
        frmCropOutputDest.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE)));
        frmCropOutputDest.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_USER)));
        frmCropOutputDest.setFkCropOutput(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT)));
        frmCropOutputDest.setOutputQty(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_OUTPUT_QTY)));
        frmCropOutputDest.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_UOM)));
        frmCropOutputDest.setLkpFrequency(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_FREQUENCY)));
        frmCropOutputDest.setLkpDestination(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_DESTINATION)));
        frmCropOutputDest.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_STATUS)));
        return frmCropOutputDest;
    }

    /**
     * Writes a header row, then one line per table row, to frmcropoutputdest.csv, replacing any
     * earlier contents because the FileWriter does not append; returns true on success and false
     * on any exception.
     */
    public boolean ExportCSV() {
        // The folder sits under the external storage root; the result of mkdirs is not checked, so
        // a folder that cannot be created shows up later as an exception when the file is opened,
        // and the method returns false.
        File folder = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");

        if (!folder.exists())
            folder.mkdirs();

        File file = new File(folder, "frmcropoutputdest.csv");
        CSVWriter csvWrite = null;
        SQLiteDatabase db = null;
        Cursor cursor = null;
        try {
            // createNewFile does nothing when the file already exists; the FileWriter opened next
            // truncates it either way.
            file.createNewFile();

            csvWrite = new CSVWriter(new FileWriter(file));
            db = databaseHelper.getReadableDatabase();
            cursor = db.rawQuery("SELECT * FROM " + FRM_CROP_OUTPUT_DEST_TABLE_NAME, null);
            // The header takes the column names in the table's own order, while each data row
            // below lists columns explicitly in that same order; when a column is added, both the
            // CREATE statement and this row array must be kept in step, or values will sit under
            // the wrong headers.
            csvWrite.writeNext(cursor.getColumnNames());
            while (cursor.moveToNext()) {
                //Which column you want to export
                String arrStr[] = {cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_TASK_CODE)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LIFELINE)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_DELETED)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_ACTIVE)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_LOCKED)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_DATE)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_REG_USER)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_DATE)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_SYS_EDIT_USER)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_OUTPUT_QTY)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_UOM)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_FREQUENCY)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_DESTINATION)), cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_DEST_COLUMN_LKP_STATUS))};

                csvWrite.writeNext(arrStr);
            }
            // The writer and cursor are closed here and again in finally; the second close of the
            // writer is wrapped so that any exception it throws is ignored.
            csvWrite.close();
            cursor.close();
            return true;
        } catch (Exception sqlEx) {
            // A failure after the file was opened can leave a partly written CSV behind, since
            // nothing here deletes it.
            return false;
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != csvWrite) {
                try {
                    csvWrite.close();
                } catch (Exception ignored) {
                }
            }
            if (null != db) {
                db.close();
            }
        }
    }

    /* createFrmCropOutputDestList method insert list of frmCropOutputDests into local database
     * Batch insert Operations*/
    public boolean createFrmCropOutputDestList(List<FrmCropOutputDest> frmCropOutputDestList) {

        // Replaces the whole list inside one transaction, so the rows are committed together at
        // endTransaction. An empty list commits nothing and still returns true.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (null == db) {
                return false;
            }
            // Batching inside a single transaction avoids committing each row separately; the
            // commit happens only if setTransactionSuccessful has been reached.
            db.beginTransaction();
            for (int i = 0; i < frmCropOutputDestList.size(); i++) {


                ContentValues values = populateDBValues(frmCropOutputDestList.get(i));
                // Because populateDBValues leaves out unqkey and the table has no other unique
                // constraint, replace never meets a conflict here and adds a new row each time:
                // sending the same list twice stores every item twice. SQLiteDatabase.replace
                // reports a row error by returning -1, not by throwing, so such a row is skipped
                // and the method still returns true.
                db.replace(FRM_CROP_OUTPUT_DEST_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            return true;
        } finally {
            if (null != db) {
                // endTransaction commits if setTransactionSuccessful ran, and otherwise rolls
                // back, for example when populateDBValues throws on a list element.
                db.endTransaction();
            }
            db.close();
        }
    }


    /*
     * Inserting a frmCropOutputDest row
     */
    public int insert(FrmCropOutputDest frmCropOutputDest) {
        // Stays 0 when the insert fails; since AUTOINCREMENT keys start at 1, callers can treat 0
        // as failure.
        int frmCropOutputDestId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // These lines overwrite the caller's system fields on the passed object itself before it
        // is stored, so the caller's model shows the same fixed values afterwards and any values
        // it held before are lost.
        frmCropOutputDest.setSysTaskCode("0000");
        frmCropOutputDest.setSysLifeline("");
        frmCropOutputDest.setSysDeleted(0);
        frmCropOutputDest.setSysActive(1);
        frmCropOutputDest.setSysLocked(0);
        frmCropOutputDest.setSysRegDate("15/12/2016");
        frmCropOutputDest.setSysRegUser(34);
        frmCropOutputDest.setSysEditDate("15/12/2016");
        frmCropOutputDest.setSysEditUser(35);

        try {

            ContentValues values = populateDBValues(frmCropOutputDest);


            // insert row
            frmCropOutputDestId = (int) db.insertOrThrow(FRM_CROP_OUTPUT_DEST_TABLE_NAME, null, values);
        } catch (Exception ex) {
            // The exception is only printed; the method then returns 0 instead of throwing.
            ex.printStackTrace();
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return frmCropOutputDestId;
    }

    /**
     * Updating a frmCropOutputDest row
     */
    public int update(FrmCropOutputDest frmCropOutputDest) {
        // Returns the number of rows changed, which is 1 when a row with the model's unqkey exists
        // and 0 otherwise, since unqkey is the primary key.
        int frmCropOutputDestId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {

            // Unlike insert, the system fields are written exactly as the model holds them, so a
            // model built from scratch instead of read with getFrmCropOutputDest clears or
            // replaces what was stored.
            ContentValues values = populateDBValues(frmCropOutputDest);

            // update row
            if (null != db) {
                // The key is passed as a bound argument; for example unqkey 12 becomes the string
                // "12", which SQLite compares numerically against the INTEGER column.
                frmCropOutputDestId = db.update(FRM_CROP_OUTPUT_DEST_TABLE_NAME, values, FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmCropOutputDest.getUnqkey())});
            }
        } finally {
            if (null != db) {
                db.close();
            }
        }
        return frmCropOutputDestId;
    }


    /*
     * Get frmCropOutputDest details based on unique key
     */
    public FrmCropOutputDest getFrmCropOutputDest(int unqkey) {
        // Never returns null: when no row has the given key, the freshly constructed model from
        // the line below is returned unchanged, so callers must check its fields to tell a miss
        // from a hit.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        FrmCropOutputDest frmCropOutputDest = new FrmCropOutputDest();
        try {

            String selectQuery = "SELECT * FROM " + FRM_CROP_OUTPUT_DEST_TABLE_NAME + " WHERE "
                    + FRM_CROP_OUTPUT_DEST_COLUMN_UNQKEY + "=?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unqkey)});
            if (cursor != null) {

                // Only the first row is read; the key is the primary key, so at most one row can
                // match.
                if (cursor.moveToFirst()) {
                    frmCropOutputDest = populateModelValues(cursor);
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        return frmCropOutputDest;
    }

    /*
     * Getting all frmCropOutputDests
     * */
    public List<FrmCropOutputDest> getFrmCropOutputDestsByAll() {
        // Returns an empty list when the table has no rows; with no ORDER BY the query sets no row
        // order.
        List<FrmCropOutputDest> frmCropOutputDestsList = new ArrayList<FrmCropOutputDest>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {

            String selectQuery = "SELECT * FROM " + FRM_CROP_OUTPUT_DEST_TABLE_NAME;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {

                // moveToFirst returns false on an empty cursor, which skips the loop; otherwise
                // the do-while handles the first row before moveToNext advances.
                if (cursor.moveToFirst()) {
                    do {

                        FrmCropOutputDest frmCropOutputDest = populateModelValues(cursor);
                        // adding to frmCropOutputDest list
                        frmCropOutputDestsList.add(frmCropOutputDest);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        // return frmCropOutputDests list
        return frmCropOutputDestsList;
    }

    /*
     * Getting all frmCropOutputDests based on fkCropOutput
     * */
    public List<FrmCropOutputDest> getFrmCropOutputDestsByCropOutput(int cropOutputId) {
        // Returns every row whose fkCropOutput equals cropOutputId, or an empty list when none
        // match. The id is bound as text, for example 7 becomes "7", and the INTEGER affinity of
        // the column lets it match the stored 7.
        List<FrmCropOutputDest> frmCropOutputDestsList = new ArrayList<FrmCropOutputDest>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + FRM_CROP_OUTPUT_DEST_TABLE_NAME + " WHERE " + FRM_CROP_OUTPUT_DEST_COLUMN_FK_CROP_OUTPUT + "=?";
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(cropOutputId)});

            if (cursor != null) {
                // The same moveToFirst and do-while pattern as in getFrmCropOutputDestsByAll maps
                // each matching row through populateModelValues.
                if (cursor.moveToFirst()) {
                    do {
                        FrmCropOutputDest frmCropOutputDest = populateModelValues(cursor);
                        // adding to frmCropOutputDest list
                        frmCropOutputDestsList.add(frmCropOutputDest);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (null != cursor) {
                cursor.close();
            }
            if (null != db) {
                db.close();
            }
        }
        // return frmCropOutputDests list
        return frmCropOutputDestsList;
    }
}
