/*
 * Stores farm machinery records in the frmMachinery SQLite table and can dump that table to a CSV
 * file on external storage. Two private mappers carry data between FrmMachinery objects and table
 * rows: populateDBValues for insert, update and batch replace, and populateModelValues for the
 * query methods. Each public method gets its own connection from the shared DatabaseHelper and
 * works independently, so no call order is needed beyond constructing the repo. The table schema
 * is a public SQL string built from the column-name constants, so the column names used in queries
 * and the schema always match.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmMachinery;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

/**
 * Repository for one table; it holds no cached rows, so every read goes to the database.
 */
public class FrmMachineryRepo {
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    /**
     * Obtains the process-wide helper; no database is opened until a method asks for one.
     */
    public FrmMachineryRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static final String FRM_MACHINERY_TABLE_NAME = "frmMachinery";

    public static final String FRM_MACHINERY_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_MACHINERY_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_MACHINERY_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_MACHINERY_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_MACHINERY_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_MACHINERY_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_MACHINERY_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_MACHINERY_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_MACHINERY_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_MACHINERY_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_MACHINERY_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_MACHINERY_COLUMN_FK_MACHINERY_TYPE = "fkMachineryType";
    public static final String FRM_MACHINERY_COLUMN_FK_MACHINERY = "fkMachinery";
    public static final String FRM_MACHINERY_COLUMN_LKP_ACCESS_TYPE = "lkpAccessType";
    public static final String FRM_MACHINERY_COLUMN_MAKE = "make";
    public static final String FRM_MACHINERY_COLUMN_YEAR_MODEL = "yearModel";
    public static final String FRM_MACHINERY_COLUMN_QUANTITY = "quantity";
    public static final String FRM_MACHINERY_COLUMN_LKP_CONDITION = "lkpCondition";
    public static final String FRM_MACHINERY_COLUMN_PURPOSE = "purpose";
    public static final String FRM_MACHINERY_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * unqkey is an auto-incrementing primary key, which lets the batch replace in
     * createFrmMachineryList overwrite a row that has the same key. Every other column is plain
     * TEXT or INTEGER with no NOT NULL or foreign-key constraint, so missing values are stored as
     * NULL.
     */
    public static final String CREATE_TABLE_FRM_MACHINERY = "CREATE TABLE IF NOT EXISTS" + " " + FRM_MACHINERY_TABLE_NAME + "(" +
            FRM_MACHINERY_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            FRM_MACHINERY_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_FK_FARM + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_FK_MACHINERY_TYPE + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_FK_MACHINERY + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_LKP_ACCESS_TYPE + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_MAKE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_YEAR_MODEL + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_QUANTITY + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_LKP_CONDITION + " INTEGER " + " , " +
            FRM_MACHINERY_COLUMN_PURPOSE + " TEXT " + " , " +
            FRM_MACHINERY_COLUMN_LKP_STATUS + " INTEGER " +
            " )";


    /**
     * Copies all twenty model fields, including unqkey, into column/value pairs. Because the key
     * is always included, insert, update and replace all write the model's own unqkey value into
     * the table.
     */
    private ContentValues populateDBValues(FrmMachinery frmMachinery) {
        ContentValues values = new ContentValues();
        values.put(FRM_MACHINERY_COLUMN_UNQKEY, frmMachinery.getUnqkey());
        values.put(FRM_MACHINERY_COLUMN_SYS_TASK_CODE, frmMachinery.getSysTaskCode());
        values.put(FRM_MACHINERY_COLUMN_SYS_LIFELINE, frmMachinery.getSysLifeline());
        values.put(FRM_MACHINERY_COLUMN_SYS_DELETED, frmMachinery.getSysDeleted());
        values.put(FRM_MACHINERY_COLUMN_SYS_ACTIVE, frmMachinery.getSysActive());
        values.put(FRM_MACHINERY_COLUMN_SYS_LOCKED, frmMachinery.getSysLocked());
        values.put(FRM_MACHINERY_COLUMN_SYS_REG_DATE, frmMachinery.getSysRegDate());
        values.put(FRM_MACHINERY_COLUMN_SYS_REG_USER, frmMachinery.getSysRegUser());
        values.put(FRM_MACHINERY_COLUMN_SYS_EDIT_DATE, frmMachinery.getSysEditDate());
        values.put(FRM_MACHINERY_COLUMN_SYS_EDIT_USER, frmMachinery.getSysEditUser());
        values.put(FRM_MACHINERY_COLUMN_FK_FARM, frmMachinery.getFkFarm());
        values.put(FRM_MACHINERY_COLUMN_FK_MACHINERY_TYPE, frmMachinery.getFkMachineryType());
        values.put(FRM_MACHINERY_COLUMN_FK_MACHINERY, frmMachinery.getFkMachinery());
        values.put(FRM_MACHINERY_COLUMN_LKP_ACCESS_TYPE, frmMachinery.getLkpAccessType());
        values.put(FRM_MACHINERY_COLUMN_MAKE, frmMachinery.getMake());
        values.put(FRM_MACHINERY_COLUMN_YEAR_MODEL, frmMachinery.getYearModel());
        values.put(FRM_MACHINERY_COLUMN_QUANTITY, frmMachinery.getQuantity());
        values.put(FRM_MACHINERY_COLUMN_LKP_CONDITION, frmMachinery.getLkpCondition());
        values.put(FRM_MACHINERY_COLUMN_PURPOSE, frmMachinery.getPurpose());
        values.put(FRM_MACHINERY_COLUMN_LKP_STATUS, frmMachinery.getLkpStatus());
        return values;
    }

    /**
     * The cursor must already be on a row that contains every column, as SELECT * returns. A NULL
     * integer column reads back as 0 and a NULL text column as null, so a stored NULL quantity
     * comes back as quantity 0.
     */
    private FrmMachinery populateModelValues(Cursor c) {
        FrmMachinery frmMachinery = new FrmMachinery();
        frmMachinery.setUnqkey(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_UNQKEY)));
        frmMachinery.setSysTaskCode(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_TASK_CODE)));
        frmMachinery.setSysLifeline(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_LIFELINE)));
        frmMachinery.setSysDeleted(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_DELETED)));
        frmMachinery.setSysActive(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_ACTIVE)));
        frmMachinery.setSysLocked(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_LOCKED)));
        frmMachinery.setSysRegDate(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_REG_DATE)));
        frmMachinery.setSysRegUser(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_REG_USER)));
        frmMachinery.setSysEditDate(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_EDIT_DATE)));
        frmMachinery.setSysEditUser(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_SYS_EDIT_USER)));
        frmMachinery.setFkFarm(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_FK_FARM)));
        frmMachinery.setFkMachineryType(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_FK_MACHINERY_TYPE)));
        frmMachinery.setFkMachinery(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_FK_MACHINERY)));
        frmMachinery.setLkpAccessType(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_LKP_ACCESS_TYPE)));
        frmMachinery.setMake(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_MAKE)));
        frmMachinery.setYearModel(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_YEAR_MODEL)));
        frmMachinery.setQuantity(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_QUANTITY)));
        frmMachinery.setLkpCondition(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_LKP_CONDITION)));
        frmMachinery.setPurpose(c.getString(c.getColumnIndex(FRM_MACHINERY_COLUMN_PURPOSE)));
        frmMachinery.setLkpStatus(c.getInt(c.getColumnIndex(FRM_MACHINERY_COLUMN_LKP_STATUS)));
        return frmMachinery;
    }


    /**
     * Returns true only if every step completes; any exception, such as being unable to create the
     * file, turns the result to false.
     */
    public boolean ExportCSV() {
        boolean flag = true;
        // The folder is created on first use, and later calls reuse it; mkdirs' result is not
        // checked, so a failure shows up later when the file is created.
        File exportDir =new File(Environment.getExternalStorageDirectory(),"ExagriCSV");
        if(!exportDir.exists()){
            exportDir.mkdirs();

        }
        // A fixed file name means each export overwrites the previous one rather than adding a new
        // file.
        File file = new File(exportDir,"frmmachinery.csv");
        CSVWriter csvwriter = null;
        Cursor curCSV = null;
        try{
            file.createNewFile();
            csvwriter = new CSVWriter(new FileWriter(file));
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            curCSV =db.rawQuery("SELECT * FROM frmMachinery",null);
            // The header row comes from the cursor, so it lists the columns in table order, which
            // is also the order the values below are written in.
            csvwriter.writeNext(curCSV.getColumnNames());
            while(curCSV.moveToNext()){

                // Each value is read as text, so integers become decimal strings (quantity 3
                // becomes "3") and NULL columns become null entries in the row.
                String string[]=new String[]{curCSV.getString(curCSV.getColumnIndex("unqkey")),

                        curCSV.getString(curCSV.getColumnIndex("sysTaskCode")),
                        curCSV.getString(curCSV.getColumnIndex("sysLifeline")),
                        curCSV.getString(curCSV.getColumnIndex("sysDeleted")),
                        curCSV.getString(curCSV.getColumnIndex("sysActive")),
                        curCSV.getString(curCSV.getColumnIndex("sysLocked")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegUser")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditUser")),
                        curCSV.getString(curCSV.getColumnIndex("fkFarm")),
                        curCSV.getString(curCSV.getColumnIndex("fkMachineryType")),
                        curCSV.getString(curCSV.getColumnIndex("fkMachinery")),
                        curCSV.getString(curCSV.getColumnIndex("lkpAccessType")),
                        curCSV.getString(curCSV.getColumnIndex("make")),
                        curCSV.getString(curCSV.getColumnIndex("yearModel")),
                        curCSV.getString(curCSV.getColumnIndex("quantity")),
                        curCSV.getString(curCSV.getColumnIndex("lkpCondition")),
                        curCSV.getString(curCSV.getColumnIndex("purpose")),
                        curCSV.getString(curCSV.getColumnIndex("lkpStatus")),


                };
                csvwriter.writeNext(string);

            }
            // Closing the writer flushes the buffered rows to the file; without this the CSV could
            // be left empty or cut short.
            csvwriter.close();
            curCSV.close();
        }catch (Exception e){
            flag=false;
            if (curCSV != null) {
                curCSV.close();
            }
            if (csvwriter != null) {
                try {
                    csvwriter.close();
                } catch (Exception ignored) {
                }
            }
        }
        return flag;
    }

    /**
     * Writes the whole list in one transaction. replace deletes any row that has the same unqkey
     * and then inserts the new one, so sending the same list again leaves one copy of each record
     * instead of two.
     */
    public boolean createFrmMachineryList(List<FrmMachinery> frmMachineryList) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        if (sqLiteDatabase == null) {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
            return false;
        }
        try {
            // The transaction groups all rows into one commit, which is much faster than
            // committing each row on its own.
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < frmMachineryList.size(); i++) {
                ContentValues values = populateDBValues(frmMachineryList.get(i));
                sqLiteDatabase.replace(FRM_MACHINERY_TABLE_NAME, null, values);
            }
            // This is reached only if no exception escaped the loop; otherwise endTransaction in
            // finally rolls back every row of the batch. An empty list commits nothing and still
            // returns true.
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        }finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }
    }

    /**
     * Before the row is written, the model's sys fields are overwritten with fixed values, so
     * whatever the caller put in them is discarded. This changes the caller's object as well as
     * the stored row.
     */
    public int insert(FrmMachinery frmMachinery) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        int unqkey = 0;
        frmMachinery.setSysTaskCode("0000");
        frmMachinery.setSysLifeline("");
        frmMachinery.setSysDeleted(0);
        frmMachinery.setSysActive(1);
        frmMachinery.setSysLocked(0);
        frmMachinery.setSysRegDate("15/12/2016");
        frmMachinery.setSysRegUser(34);
        frmMachinery.setSysEditDate("15/12/2016");
        frmMachinery.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(frmMachinery);
            // The new row id comes back as a long and is cast to int. If the insert fails, the
            // exception is printed and 0 is returned, so callers treat 0 as failure.
            unqkey = (int) sqLiteDatabase.insertOrThrow(FRM_MACHINERY_TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();

        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return unqkey;
    }

    /**
     * Finds the row by the model's unqkey and overwrites every column with the model's values, sys
     * fields included. It returns the number of rows changed: 1 if the key exists, 0 if it does
     * not.
     */
    public int update(FrmMachinery frmMachinery) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        int numberofrowsupdated = 0;
        try {
            ContentValues values = populateDBValues(frmMachinery);
            if (sqLiteDatabase != null) {
                numberofrowsupdated = sqLiteDatabase.update(FRM_MACHINERY_TABLE_NAME, values,
                        FRM_MACHINERY_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(frmMachinery.getUnqkey())});
            }
        } finally {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.close();
            }
        }
        return numberofrowsupdated;
    }

    /**
     * Never returns null. If no row has the key, for example getFrmMachinery(7) on a table without
     * row 7, it returns a default FrmMachinery built by the no-argument constructor, so callers
     * must check a field to tell that case apart.
     */
    public FrmMachinery getFrmMachinery(int unqkey) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        Cursor c = null;
        FrmMachinery frmMachinery = new FrmMachinery();
        try {
            // The key is passed as a bound argument rather than spliced into the SQL text.
            c = sqLiteDatabase.rawQuery("SELECT * FROM " + FRM_MACHINERY_TABLE_NAME + " WHERE " +
                            FRM_MACHINERY_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            if ((c != null) && (c.moveToFirst())) {
                frmMachinery = populateModelValues(c);
            }
        } finally {
            if (c != null)
                c.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return frmMachinery;
    }

    /**
     * Returns every row in the order the query gives it, which SQL does not promise; an empty
     * table gives an empty list, never null.
     */
    public List<FrmMachinery> getFrmMachinerysByAll() {
        List<FrmMachinery> frmMachinerysList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = sqLiteDatabase.rawQuery("SELECT * FROM " + FRM_MACHINERY_TABLE_NAME, null);
            // moveToFirst places the cursor on the first row before the do/while loop reads it; a
            // plain while(moveToNext) loop would do the same. If it returns false, the loop is
            // skipped.
            if ((c != null) && (c.moveToFirst())) {
                do {
                    FrmMachinery frmMachinery = populateModelValues(c);
                    frmMachinerysList.add(frmMachinery);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return frmMachinerysList;
    }

    /**
     * Same loop as getFrmMachinerysByAll, but only rows whose fkFarm equals the argument are
     * returned. A farm with no machinery gives an empty list.
     */
    public List<FrmMachinery> getFrmMachinerysByFarm(int fkFarm) {
        List<FrmMachinery> frmMachinerysList = new ArrayList<>();
        SQLiteDatabase sqLiteDatabase = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            c = sqLiteDatabase.rawQuery("SELECT * FROM " + FRM_MACHINERY_TABLE_NAME +
                    " WHERE " + FRM_MACHINERY_COLUMN_FK_FARM + "=?", new String[]{String.valueOf(fkFarm)});
            if ((c != null) && (c.moveToFirst())) {
                do {
                    FrmMachinery frmMachinery = populateModelValues(c);
                    frmMachinerysList.add(frmMachinery);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
            if (sqLiteDatabase != null)
                sqLiteDatabase.close();
        }
        return frmMachinerysList;
    }
}
