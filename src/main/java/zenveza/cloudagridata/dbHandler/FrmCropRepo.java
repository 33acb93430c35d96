/*
 * Stores crop records for farms in a local SQLite table and moves them between that table, FrmCrop
 * models and a CSV file. Writes turn a model into ContentValues through populateDBValues, and
 * reads turn each cursor row back into a model through populateModelValues. Rows can be replaced
 * in bulk, inserted one at a time with default system fields, updated by unqkey, or read by key,
 * by farm or all at once. Every method gets its database from the shared DatabaseHelper, and every
 * method except ExportCSV closes that database before it returns.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmCrop;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmCropRepo {
        /**
         * These names are used by the create statement, both mapping methods and the CSV export.
         * Adding a column needs a matching entry in populateDBValues, populateModelValues and the
         * export array, or the new column is silently left out of writes, reads or the file.
         */
        public static final String FRM_CROP_TABLE_NAME = "frmCrop";
        public static final String FRM_CROP_COLUMN_UNQKEY = "unqkey";
        public static final String FRM_CROP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
        public static final String FRM_CROP_COLUMN_SYS_LIFELINE = "sysLifeline";
        public static final String FRM_CROP_COLUMN_SYS_DELETED = "sysDeleted";
        public static final String FRM_CROP_COLUMN_SYS_ACTIVE = "sysActive";
        public static final String FRM_CROP_COLUMN_SYS_LOCKED = "sysLocked";
        public static final String FRM_CROP_COLUMN_SYS_REG_DATE = "sysRegDate";
        public static final String FRM_CROP_COLUMN_SYS_REG_USER = "sysRegUser";
        public static final String FRM_CROP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
        public static final String FRM_CROP_COLUMN_SYS_EDIT_USER = "sysEditUser";
        public static final String FRM_CROP_COLUMN_FK_FARM = "fkFarm";
        public static final String FRM_CROP_COLUMN_FK_LAND = "fkLand";
        public static final String FRM_CROP_COLUMN_FK_CROP_GROUP = "fkCropGroup";
        public static final String FRM_CROP_COLUMN_FK_PLANT = "fkPlant";
        public static final String FRM_CROP_COLUMN_FK_CULTIVAR = "fkCultivar";
        public static final String FRM_CROP_COLUMN_FK_UTILISATION = "fkUtilisation";
        public static final String FRM_CROP_COLUMN_CROP_QUANTITY = "cropQuantity";
        public static final String FRM_CROP_COLUMN_LKP_UOM = "lkpUom";
        public static final String FRM_CROP_COLUMN_LKP_FREQUENCY = "lkpFrequency";
        public static final String FRM_CROP_COLUMN_CROP_DESC = "cropDesc";
        public static final String FRM_CROP_COLUMN_LKP_STATUS = "lkpStatus";

        // Table Create Statements
        public static final String CREATE_TABLE_FRM_CROP =
                "CREATE TABLE IF NOT EXISTS " + FRM_CROP_TABLE_NAME +
                        "(" + FRM_CROP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
                        + " , " + FRM_CROP_COLUMN_SYS_TASK_CODE + " TEXT "
                        + " , " + FRM_CROP_COLUMN_SYS_LIFELINE + " TEXT "
                        + " , " + FRM_CROP_COLUMN_SYS_DELETED + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_SYS_ACTIVE + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_SYS_LOCKED + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_SYS_REG_DATE + " TEXT "
                        + " , " + FRM_CROP_COLUMN_SYS_REG_USER + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_SYS_EDIT_DATE + " TEXT "
                        + " , " + FRM_CROP_COLUMN_SYS_EDIT_USER + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_FARM + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_LAND + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_CROP_GROUP + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_PLANT + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_CULTIVAR + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_FK_UTILISATION + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_CROP_QUANTITY + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_LKP_UOM + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_LKP_FREQUENCY + " INTEGER "
                        + " , " + FRM_CROP_COLUMN_CROP_DESC + " TEXT "
                        + " , " + FRM_CROP_COLUMN_LKP_STATUS + " INTEGER "
                        + " )";

        private SQLiteDatabase mDb;
        /**
         * Source of every SQLiteDatabase handle the methods below open. It is set once in the
         * constructor and never replaced.
         */
        private DatabaseHelper databaseHelper;
        Context context;
        public FrmCropRepo(Context context) {
                databaseHelper = DatabaseHelper.getInstance(context);
        }

        // Builds the content values for a crop row
        private ContentValues populateDBValues(FrmCrop frmCrop) {
                // The key column is included as well, so the replace call in createFrmCropList
                // matches an existing row by unqkey and overwrites it instead of adding a
                // duplicate.
                ContentValues values = new ContentValues();
                values.put(FRM_CROP_COLUMN_UNQKEY, frmCrop.getUnqkey());
                values.put(FRM_CROP_COLUMN_SYS_TASK_CODE, frmCrop.getSysTaskCode());
                values.put(FRM_CROP_COLUMN_SYS_LIFELINE, frmCrop.getSysLifeline());
                values.put(FRM_CROP_COLUMN_SYS_DELETED, frmCrop.getSysDeleted());
                values.put(FRM_CROP_COLUMN_SYS_ACTIVE, frmCrop.getSysActive());
                values.put(FRM_CROP_COLUMN_SYS_LOCKED, frmCrop.getSysLocked());
                values.put(FRM_CROP_COLUMN_SYS_REG_DATE, frmCrop.getSysRegDate());
                values.put(FRM_CROP_COLUMN_SYS_REG_USER, frmCrop.getSysRegUser());
                values.put(FRM_CROP_COLUMN_SYS_EDIT_DATE, frmCrop.getSysEditDate());
                values.put(FRM_CROP_COLUMN_SYS_EDIT_USER, frmCrop.getSysEditUser());
                values.put(FRM_CROP_COLUMN_FK_FARM, frmCrop.getFkFarm());
                values.put(FRM_CROP_COLUMN_FK_LAND, frmCrop.getFkLand());
                values.put(FRM_CROP_COLUMN_FK_CROP_GROUP, frmCrop.getFkCropGroup());
                values.put(FRM_CROP_COLUMN_FK_PLANT, frmCrop.getFkPlant());
                values.put(FRM_CROP_COLUMN_FK_CULTIVAR, frmCrop.getFkCultivar());
                values.put(FRM_CROP_COLUMN_FK_UTILISATION, frmCrop.getFkUtilisation());
                values.put(FRM_CROP_COLUMN_CROP_QUANTITY, frmCrop.getCropQuantity());
                values.put(FRM_CROP_COLUMN_LKP_UOM, frmCrop.getLkpUom());
                values.put(FRM_CROP_COLUMN_LKP_FREQUENCY, frmCrop.getLkpFrequency());
                values.put(FRM_CROP_COLUMN_CROP_DESC, frmCrop.getCropDesc());
                values.put(FRM_CROP_COLUMN_LKP_STATUS, frmCrop.getLkpStatus());
                return values;
        }

        // Reads the crop at the cursor's current row into a model
        private FrmCrop populateModelValues(Cursor cursor) {
                // Columns are looked up by name, so the cursor must come from a query that returns
                // all these columns, as the SELECT * queries below do. The cursor position is not
                // moved here, which leaves iteration to the caller.
                FrmCrop frmCrop = new FrmCrop();
                frmCrop.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_CROP_COLUMN_UNQKEY)));
                frmCrop.setSysTaskCode(cursor.getString(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_TASK_CODE)));
                frmCrop.setSysLifeline(cursor.getString(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_LIFELINE)));
                frmCrop.setSysDeleted(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_DELETED)));
                frmCrop.setSysActive(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_ACTIVE)));
                frmCrop.setSysLocked(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_LOCKED)));
                frmCrop.setSysRegDate(cursor.getString(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_REG_DATE)));
                frmCrop.setSysRegUser(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_REG_USER)));
                frmCrop.setSysEditDate(cursor.getString(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_EDIT_DATE)));
                frmCrop.setSysEditUser(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_SYS_EDIT_USER)));
                frmCrop.setFkFarm(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_FARM)));
                frmCrop.setFkLand(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_LAND)));
                frmCrop.setFkCropGroup(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_CROP_GROUP)));
                frmCrop.setFkPlant(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_PLANT)));
                frmCrop.setFkCultivar(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_CULTIVAR)));
                frmCrop.setFkUtilisation(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_FK_UTILISATION)));
                frmCrop.setCropQuantity(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_CROP_QUANTITY)));
                frmCrop.setLkpUom(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_LKP_UOM)));
                frmCrop.setLkpFrequency(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_LKP_FREQUENCY)));
                frmCrop.setCropDesc(cursor.getString(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_CROP_DESC)));
                frmCrop.setLkpStatus(cursor.getInt(cursor
                        .getColumnIndex(FRM_CROP_COLUMN_LKP_STATUS)));
                return frmCrop;
        }

        /**
         * Writes a header line and then one line per frmCrop row to frmcrop.csv under the
         * ExagriCSV folder of external storage. Returns true when every step completes and false
         * when any of them throws.
         */
        public boolean ExportCSV() {
                boolean isSuccess = true;
                File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");

                if (!exportDir.exists()) {
                        exportDir.mkdirs();
                }

                File file = new File(exportDir, "frmcrop.csv");
                CSVWriter csvWrite = null;
                Cursor curCSV = null;

                try {
                        // createNewFile does nothing when the file already exists, and the
                        // FileWriter opened next truncates it. Each export therefore replaces the
                        // previous file rather than appending to it.
                        file.createNewFile();
                        csvWrite = new CSVWriter(new FileWriter(file));
                        SQLiteDatabase db = databaseHelper.getReadableDatabase();
                        // format - SELECT * FROM table_name
                        curCSV = db.rawQuery("SELECT * FROM " + FRM_CROP_TABLE_NAME, null);

                        // The header comes from the cursor, but the values come from the explicit
                        // array below. They line up only while that array lists the columns in the
                        // same order as the create statement, which SELECT * follows.
                        csvWrite.writeNext(curCSV.getColumnNames());

                        while (curCSV.moveToNext()) {
                                // Columns to export
                                String arrStr[] = {
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_UNQKEY)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_TASK_CODE)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_LIFELINE)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_DELETED)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_ACTIVE)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_LOCKED)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_REG_DATE)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_REG_USER)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_EDIT_DATE)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_SYS_EDIT_USER)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_FARM)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_LAND)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_CROP_GROUP)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_PLANT)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_CULTIVAR)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_FK_UTILISATION)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_CROP_QUANTITY)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_LKP_UOM)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_LKP_FREQUENCY)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_CROP_DESC)),
                                        curCSV.getString(curCSV.getColumnIndex(FRM_CROP_COLUMN_LKP_STATUS))
                                };

                                csvWrite.writeNext(arrStr);
                        }

                        // Closing the writer flushes its buffered lines to the file. Until this
                        // call, part of the data may not be on disk yet.
                        csvWrite.close();
                        curCSV.close();
                } catch (Exception sqlEx) {
                        // Any exception, whether from file access or the query, ends up here. A
                        // file that was already created or partly written is left in place.
                        isSuccess = false;
                        if (curCSV != null) {
                                curCSV.close();
                        }
                        if (csvWrite != null) {
                                try {
                                        csvWrite.close();
                                } catch (Exception ignored) {
                                }
                        }
                }

                return isSuccess;
        }

        /**
         * Writes every model in the list with replace inside a single transaction, so the list may
         * mix new crops and existing ones keyed by unqkey. An empty list commits an empty
         * transaction and still returns true. There is no catch block, so an exception thrown
         * inside the try reaches the caller after the finally block runs.
         */
        public boolean createFrmCropList(List<FrmCrop> frmCropList) {
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                boolean isSaved;
                if (db == null) {
                        isSaved = false;
                        if (db != null) {
                                db.endTransaction();
                        }

                        db.close();
                } else {
                        try {

                                // One transaction around the whole loop makes all the writes
                                // commit together and avoids a separate commit for each row.
                                db.beginTransaction();


                                for (int i = 0; i < frmCropList.size(); i++) {
                                        ContentValues values = populateDBValues(frmCropList.get(i));
                                        db.replace(FRM_CROP_TABLE_NAME, null, values);
                                }
                                // This must come before endTransaction in the finally block.
                                // Without it, endTransaction rolls back every replace made in the
                                // loop.
                                db.setTransactionSuccessful();
                        } finally {
                                if (db != null) {
                                        db.endTransaction();
                                }

                                // The database is closed only after the transaction has ended, so
                                // the commit or rollback completes first.
                                db.close();
                        }
                        isSaved = true;
                }
                return isSaved;
        }

        // Inserts a crop with default system fields and returns its row id
        public int insert(FrmCrop frmCrop) {
                // Stays 0 when the insert throws, so a return of 0 means no row was written.
                long rowId = 0;
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                // These setters change the caller's model itself, so after the call that object
                // carries these system defaults. Any system values the caller had set before are
                // overwritten.
                frmCrop.setSysTaskCode("0000");
                frmCrop.setSysLifeline("");
                frmCrop.setSysDeleted(0);
                frmCrop.setSysActive(1);
                frmCrop.setSysLocked(0);
                frmCrop.setSysRegDate("15/12/2016");
                frmCrop.setSysRegUser(34);
                frmCrop.setSysEditDate("15/12/2016");
                frmCrop.setSysEditUser(35);

                try {
                        ContentValues values = populateDBValues(frmCrop);
                        // insertOrThrow raises an exception on a constraint failure. The catch
                        // below prints it and the method returns the initial 0. The long row id is
                        // cast to int on return.
                        rowId = db.insertOrThrow(FRM_CROP_TABLE_NAME, null, values);

                } catch (Exception e) {
                        e.printStackTrace();
                } finally {

                        if (db != null) {
                                db.close();
                        }
                }

                return (int) rowId;
        }

        /**
         * Returns the number of rows changed. It is 1 when a row with
         * this unqkey exists and 0 when none does. Every column, including the system fields, is
         * overwritten from the model.
         */
        public int update(FrmCrop frmCrop) {
                int rowsUpdated = 0;
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                try {
                        ContentValues values = populateDBValues(frmCrop);
                        // updating row
                        if (db != null) {
                                // The key is bound as a string argument. For example, unqkey 7
                                // gives "unqkey=?" with "7" as the argument. There is no catch
                                // block, so a failure reaches the caller after the database is
                                // closed.
                                rowsUpdated = db.update(FRM_CROP_TABLE_NAME, values, FRM_CROP_COLUMN_UNQKEY
                                        + "=?", new String[]{String.valueOf(frmCrop.getUnqkey())});
                        }
                } finally {
                        if (db != null) {
                                db.close();
                        }
                }
                return rowsUpdated;
        }

        /**
         * Returns an empty FrmCrop, never null, when no row has this unqkey. Callers have to check
         * the model's fields to tell a miss from a hit.
         */
        public FrmCrop getFrmCrop(int frmCropId) {
                SQLiteDatabase db = databaseHelper.getWritableDatabase();
                String selectQuery = "SELECT * FROM " + FRM_CROP_TABLE_NAME
                        + " WHERE " +
                        FRM_CROP_COLUMN_UNQKEY + "=?";
                FrmCrop frmCrop = new FrmCrop();
                Cursor cursor = null;

                try {

                        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(frmCropId)});

                        // moveToFirst returns false on an empty result, which leaves the blank
                        // model created above in place.
                        if (cursor != null && cursor.moveToFirst()) {
                                frmCrop = populateModelValues(cursor);
                        }
                } finally {
                        if (cursor != null) {
                                cursor.close();
                        }
                        if (db != null) {
                                db.close();
                        }
                }
                return frmCrop;
        }

        /**
         * Returns every row in the table, or an empty list when the table has none. There is no
         * ORDER BY clause, so the order of the list is whatever SQLite returns.
         */
        public List<FrmCrop> getFrmCropsByAll() {
                List<FrmCrop> frmCropList = new ArrayList<FrmCrop>();
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                String selectQuery = "SELECT * FROM " + FRM_CROP_TABLE_NAME;
                Cursor cursor = null;
                FrmCrop frmCrop;
                try {
                        cursor = db.rawQuery(selectQuery, null);

                        // looping through all rows and adding to list
                        if (cursor != null && cursor.moveToFirst()) {
                                // A do-while is used because moveToFirst has already positioned
                                // the cursor. Calling moveToNext first would skip the first row.
                                do {
                                        frmCrop = populateModelValues(cursor);
                                        frmCropList.add(frmCrop);
                                } while (cursor.moveToNext());
                        }
                } finally {
                        if (cursor != null) {
                                cursor.close();
                        }
                        if (db != null) {
                                db.close();
                        }
                }
                return frmCropList;
        }

        // Returns all crops belonging to the given farm
        public List<FrmCrop> getFrmCropsByFarm(int fkFarmId) {
                // Collects every row whose fkFarm matches the given id, or returns an empty list
                // when none do. The id is bound as text, for example 12 becomes "12". The column's
                // INTEGER affinity converts that text back to a number before the comparison.
                List<FrmCrop> frmCropList = new ArrayList<FrmCrop>();
                SQLiteDatabase db = databaseHelper.getReadableDatabase();
                String selectQuery = "SELECT * FROM " + FRM_CROP_TABLE_NAME
                        + " WHERE " +
                        FRM_CROP_COLUMN_FK_FARM + "=?";
                Cursor cursor = null;
                FrmCrop frmCrop;
                try {
                        cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(fkFarmId)});

                        // looping through all rows and adding to list
                        if (cursor != null && cursor.moveToFirst()) {
                                // The same do-while pattern as getFrmCropsByAll, starting from the
                                // row moveToFirst selected.
                                do {
                                        frmCrop = populateModelValues(cursor);
                                        frmCropList.add(frmCrop);
                                } while (cursor.moveToNext());
                        }
                } finally {
                        if (cursor != null) {
                                cursor.close();
                        }
                        if (db != null) {
                                db.close();
                        }
                }
                // The cursor and database are already closed at this point, and the models in the
                // list do not depend on either of them.
                return frmCropList;
        }
}
