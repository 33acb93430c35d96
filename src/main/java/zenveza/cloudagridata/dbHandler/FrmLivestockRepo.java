/*
 * Keeps livestock records in one SQLite table, reached through a shared DatabaseHelper, and
 * converts between FrmLivestock objects and table rows. populateDBValues turns an object into
 * ContentValues for insert, update and bulk replace. populateModelValues rebuilds an object from
 * the cursor's current row for the three read queries. Each public method opens a database from
 * the helper for its own work and closes it in a finally block before returning. ExportCSV writes
 * the whole table, with a header row, to a CSV file on external storage.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmLivestock;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class FrmLivestockRepo {

    /**
     * Shared helper from DatabaseHelper.getInstance; every method asks it for a readable or
     * writable database per call rather than keeping one open.
     */
    private DatabaseHelper databaseHelper;

    /**
     * Table name used by CREATE_TABLE_FRM_LIVESTOCK, every query, the bulk replace, insert, update
     * and the CSV export.
     */
    public static final String FRM_LIVESTOCK_TABLE_NAME = "frmLivestock";
    /**
     * Primary key column; update and getFrmLivestock select the row by this value, and replace
     * uses it to decide whether an existing row is overwritten.
     */
    public static final String FRM_LIVESTOCK_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_LIVESTOCK_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Filter column for getFrmLivestocksByFarm.
     */
    public static final String FRM_LIVESTOCK_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_LIVESTOCK_COLUMN_FK_LAND = "fkLand";
    public static final String FRM_LIVESTOCK_COLUMN_FK_LS_GROUP = "fkLsGroup";
    public static final String FRM_LIVESTOCK_COLUMN_FK_ANIMAL = "fkAnimal";
    public static final String FRM_LIVESTOCK_COLUMN_FK_UTILISATION = "fkUtilisation";
    public static final String FRM_LIVESTOCK_COLUMN_FK_BREED = "fkBreed";
    public static final String FRM_LIVESTOCK_COLUMN_BREEDING_MALE = "breedingMale";
    public static final String FRM_LIVESTOCK_COLUMN_BREEDING_FEMALE = "breedingFemale";
    public static final String FRM_LIVESTOCK_COLUMN_PRODUCTION_ANIMALS = "productionAnimals";
    public static final String FRM_LIVESTOCK_COLUMN_LS_QUANTITY = "lsQuantity";
    public static final String FRM_LIVESTOCK_COLUMN_LKP_UOM = "lkpUom";
    public static final String FRM_LIVESTOCK_COLUMN_LKP_FREQUENCY = "lkpFrequency";
    public static final String FRM_LIVESTOCK_COLUMN_LS_DESC = "lsDesc";
    public static final String FRM_LIVESTOCK_COLUMN_LKP_STATUS = "lkpStatus";

    private SQLiteDatabase mDb;

    Context context;

    public FrmLivestockRepo(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);

    }


    /**
     * Because of IF NOT EXISTS, running this statement on a database that already has the table
     * leaves it and its rows unchanged, so schema changes here do not reach existing installs. The
     * column order here is also the column order ExportCSV writes.
     */
    public static final String CREATE_TABLE_FRM_LIVESTOCK = "CREATE TABLE IF NOT EXISTS " + FRM_LIVESTOCK_TABLE_NAME
            + "("
            + FRM_LIVESTOCK_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_TASK_CODE + " TEXT " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_LIFELINE + " TEXT " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_DELETED + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_ACTIVE + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_LOCKED + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_REG_DATE + " TEXT " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_REG_USER + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_EDIT_DATE + " TEXT " + " , "
            + FRM_LIVESTOCK_COLUMN_SYS_EDIT_USER + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_FK_FARM + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_FK_LAND + " INTEGER " + " , "
            +FRM_LIVESTOCK_COLUMN_FK_LS_GROUP + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_FK_ANIMAL + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_FK_UTILISATION + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_FK_BREED + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_BREEDING_MALE + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_BREEDING_FEMALE + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_PRODUCTION_ANIMALS + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_LS_QUANTITY + " INTEGER " + " , "
            + FRM_LIVESTOCK_COLUMN_LKP_UOM + " INTEGER " + " , "
            +FRM_LIVESTOCK_COLUMN_LKP_FREQUENCY + " INTEGER " + " , "
            +FRM_LIVESTOCK_COLUMN_LS_DESC + " TEXT " + " , "
            +FRM_LIVESTOCK_COLUMN_LKP_STATUS + " INTEGER " + " "
            + ")";

    /**
     * Puts all 24 columns, the key included, so insert and replace write the unqkey the object
     * carries, and update rewrites unqkey with the same value it matches on.
     */
    private ContentValues populateDBValues(FrmLivestock frmLivestock) {
        ContentValues values = new ContentValues();
        values.put(FRM_LIVESTOCK_COLUMN_UNQKEY, frmLivestock.getUnqkey());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_TASK_CODE, frmLivestock.getSysTaskCode());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_LIFELINE, frmLivestock.getSysLifeline());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_DELETED, frmLivestock.getSysDeleted());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_ACTIVE, frmLivestock.getSysActive());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_LOCKED, frmLivestock.getSysLocked());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_REG_DATE, frmLivestock.getSysRegDate());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_REG_USER, frmLivestock.getSysRegUser());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_EDIT_DATE, frmLivestock.getSysEditDate());
        values.put(FRM_LIVESTOCK_COLUMN_SYS_EDIT_USER, frmLivestock.getSysEditUser());
        values.put(FRM_LIVESTOCK_COLUMN_FK_FARM, frmLivestock.getFkFarm());
        values.put(FRM_LIVESTOCK_COLUMN_FK_LAND, frmLivestock.getFkLand());
        values.put(FRM_LIVESTOCK_COLUMN_FK_LS_GROUP, frmLivestock.getFkLsGroup());
        values.put(FRM_LIVESTOCK_COLUMN_FK_ANIMAL, frmLivestock.getFkAnimal());
        values.put(FRM_LIVESTOCK_COLUMN_FK_UTILISATION, frmLivestock.getFkUtilisation());
        values.put(FRM_LIVESTOCK_COLUMN_FK_BREED, frmLivestock.getFkBreed());
        values.put(FRM_LIVESTOCK_COLUMN_BREEDING_MALE, frmLivestock.getBreedingMale());
        values.put(FRM_LIVESTOCK_COLUMN_BREEDING_FEMALE, frmLivestock.getBreedingFemale());
        values.put(FRM_LIVESTOCK_COLUMN_PRODUCTION_ANIMALS, frmLivestock.getProductionAnimals());
        values.put(FRM_LIVESTOCK_COLUMN_LS_QUANTITY, frmLivestock.getLsQuantity());
        values.put(FRM_LIVESTOCK_COLUMN_LKP_UOM, frmLivestock.getLkpUom());
        values.put(FRM_LIVESTOCK_COLUMN_LKP_FREQUENCY, frmLivestock.getLkpFrequency());
        values.put(FRM_LIVESTOCK_COLUMN_LS_DESC, frmLivestock.getLsDesc());
        values.put(FRM_LIVESTOCK_COLUMN_LKP_STATUS, frmLivestock.getLkpStatus());
        return values;
    }


    /**
     * Reads the cursor's current row, so the caller must have moved the cursor onto a row first.
     * Columns are looked up by name, which is why every caller selects with SELECT * so all 24
     * names are present.
     */
    private FrmLivestock populateModelValues(Cursor cursor) {
        FrmLivestock frmLivestock = new FrmLivestock();
        frmLivestock.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_UNQKEY)));
        frmLivestock.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_TASK_CODE)));
        frmLivestock.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_LIFELINE)));
        frmLivestock.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_DELETED)));
        frmLivestock.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_ACTIVE)));
        frmLivestock.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_LOCKED)));
        frmLivestock.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_REG_DATE)));
        frmLivestock.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_REG_USER)));
        frmLivestock.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_EDIT_DATE)));
        frmLivestock.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_EDIT_USER)));
        frmLivestock.setFkFarm(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_FARM)));
        frmLivestock.setFkLand(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_LAND)));
        frmLivestock.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_LS_GROUP)));
        frmLivestock.setFkAnimal(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_ANIMAL)));
        frmLivestock.setFkUtilisation(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_UTILISATION)));
        frmLivestock.setFkBreed(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_BREED)));
        frmLivestock.setBreedingMale(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_BREEDING_MALE)));
        frmLivestock.setBreedingFemale(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_BREEDING_FEMALE)));
        frmLivestock.setProductionAnimals(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_PRODUCTION_ANIMALS)));
        frmLivestock.setLsQuantity(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_LS_QUANTITY)));
        frmLivestock.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_UOM)));
        frmLivestock.setLkpFrequency(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_FREQUENCY)));
        frmLivestock.setLsDesc(cursor.getString(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_LS_DESC)));
        frmLivestock.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_STATUS)));
        return frmLivestock;
    }


    /**
     * Returns true when the table was written out in full, and false when any step threw. An
     * existing file is overwritten, because FileWriter without the append flag truncates it.
     */
    public  boolean ExportCSV() {
        boolean CSVExport=true;
        File sd = Environment.getExternalStorageDirectory();
        // The file goes in an ExagriCSV folder at the root of external storage. If the folder
        // cannot be made, opening the FileWriter below throws and the method returns false.
        File directory = new File(sd.getAbsolutePath() + "/ExagriCSV");
        if (!directory.exists()) {
            directory.mkdirs();
        }
        File csvfile = new File(directory + "/" + "frmlivestock" + ".csv");
        CSVWriter csvWrite = null;
        SQLiteDatabase db = null;
        Cursor curCSV = null;
        try{
            // createNewFile only returns false when the file already exists and does not throw in
            // that case, so a repeat export continues and replaces the old contents.
            csvfile.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(csvfile));
            db = databaseHelper.getReadableDatabase();
            curCSV =  db.rawQuery("SELECT * FROM " + FRM_LIVESTOCK_TABLE_NAME,null);
            // The header comes from the cursor's column names. The array built below lists the
            // columns in the same order as CREATE_TABLE_FRM_LIVESTOCK, so each value falls under
            // its own header. A new column must be added in both places to stay aligned.
            csvWrite.writeNext(curCSV.getColumnNames());
            while(curCSV.moveToNext())
            {
                //Which column you want to export
                String arrStr[] ={curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_UNQKEY)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_TASK_CODE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_LIFELINE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_DELETED)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_ACTIVE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_LOCKED)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_REG_DATE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_REG_USER)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_EDIT_DATE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_SYS_EDIT_USER)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_FARM)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_LAND)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_LS_GROUP)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_ANIMAL)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_UTILISATION)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_FK_BREED)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_BREEDING_MALE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_BREEDING_FEMALE)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_PRODUCTION_ANIMALS)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_LS_QUANTITY)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_UOM)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_FREQUENCY)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_LS_DESC)),curCSV.getString(curCSV.getColumnIndex(FRM_LIVESTOCK_COLUMN_LKP_STATUS))};
                // getString returns integer columns as their decimal text, so each field in the
                // file is a string.
                csvWrite.writeNext(arrStr);
            }
            // Closing here flushes buffered rows before success is reported. The finally block
            // closes the writer and cursor a second time, and its catch absorbs an IOException
            // from that second close.
            csvWrite.close();
            curCSV.close();
        }
        catch(Exception e){
            // Any failure, whether in storage access, file I/O or the query, ends in false. Rows
            // written before the failure may still be flushed to the file when the writer is
            // closed in finally.
            CSVExport=false;
        }
        finally {
            if (curCSV != null) {
                curCSV.close();
            }
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (IOException e) {
                    // The writer may already be closed; nothing more to release.
                }
            }
            if (db != null) {
                db.close();
            }
        }
        return CSVExport;
    }



    /**
     * Writes the whole list in one transaction with replace. An item whose unqkey matches an
     * existing row overwrites that row, and any other item is inserted. The return value only
     * reflects whether a database was obtained: replace reports a failed row by returning -1
     * rather than throwing, and the loop does not check that result. An empty list commits an
     * empty transaction and returns true.
     */
    public boolean createFrmLivestockList(List<FrmLivestock> frmLivestockList) {

        boolean success = true;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db == null) {
            success = false;
            db.close();
        } else {
            try {
                // Wrapping the loop in one transaction commits all rows together. If
                // populateDBValues throws, for example on a null element, setTransactionSuccessful
                // is skipped and endTransaction rolls back every row written so far. The exception
                // then propagates to the caller.
                db.beginTransaction();
                for (int i = 0; i < frmLivestockList.size(); i++) {
                    ContentValues values = populateDBValues(frmLivestockList.get(i));
                    db.replace(FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                if (null != db) {
                    db.endTransaction();
                }
                // The database is closed only after endTransaction, so the commit or rollback
                // completes on an open connection.
                db.close();
            }
        }
        return success;
    }



    /**
     * Returns the row id assigned by SQLite, which for this INTEGER PRIMARY KEY table is the
     * unqkey. It returns 0 when the insert throws, since the exception is caught and only printed.
     */
    public int insert(FrmLivestock frmLivestock) {
        int frmLivestockId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // The nine system fields are always overwritten with these fixed values, so anything the
        // caller set in them is lost. The caller's FrmLivestock is modified in place as well as
        // stored.
        frmLivestock.setSysTaskCode("0000");
        frmLivestock.setSysLifeline("");
        frmLivestock.setSysDeleted(0);
        frmLivestock.setSysActive(1);
        frmLivestock.setSysLocked(0);
        frmLivestock.setSysRegDate("15/12/2016");
        frmLivestock.setSysRegUser(34);
        frmLivestock.setSysEditDate("15/12/2016");
        frmLivestock.setSysEditUser(35);
        try {
            // The object's own unqkey is part of the values. If it matches an existing row,
            // insertOrThrow fails on the primary key, and the method returns 0 without changing
            // that row.
            ContentValues values = populateDBValues(frmLivestock);
            frmLivestockId = (int) db.insertOrThrow(
                    FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmLivestockId;
    }

    /**
     * Returns the number of rows changed, not an id: 1 when a row with the object's unqkey exists
     * and 0 when none does, since unqkey is the primary key. Unlike insert, it writes the system
     * fields exactly as the object holds them.
     */
    public int update(FrmLivestock frmLivestock) {
        int frmLivestockId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            // ContentValues are built before the null check. A null frmLivestock therefore throws
            // here, and the finally block still closes the database.
            ContentValues values = populateDBValues(frmLivestock);
            if (db != null) {
                frmLivestockId = db
                        .update(FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME,
                                values,
                                FRM_LIVESTOCK_COLUMN_UNQKEY + "=?",
                                new String[] { String.valueOf(frmLivestock
                                        .getUnqkey()) });
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmLivestockId;
    }

    /**
     * Never returns null. When no row has this key, the caller gets a freshly constructed
     * FrmLivestock, so a missing record is only recognisable by that object's default field
     * values.
     */
    public FrmLivestock getFrmLivestock(int unqkey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        FrmLivestock frmLivestock = new FrmLivestock();
        Cursor cursor = null;
        try {
            cursor = db
                    .rawQuery("SELECT * FROM " + FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME
                            + " WHERE " + FRM_LIVESTOCK_COLUMN_UNQKEY + "=?",
                            new String[] { String.valueOf(unqkey) });
            // moveToFirst is false for an empty result, which leaves the empty object from above
            // in place.
            if (cursor != null && cursor.moveToFirst()) {
                frmLivestock = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return frmLivestock;
    }

    /**
     * Returns an empty list when the table has no rows. Without an ORDER BY, the row order is
     * whatever SQLite yields.
     */
    public List<FrmLivestock> getFrmLivestocksByAll() {
        List<FrmLivestock> frmLivestocksList = new ArrayList<FrmLivestock>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "
                    + FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME, null);
            // moveToFirst guards the do-while, so populateModelValues is only ever called on a
            // real row.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FrmLivestock frmLivestock = populateModelValues(cursor);
                    frmLivestocksList.add(frmLivestock);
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
        return frmLivestocksList;
    }

    /**
     * Same shape as getFrmLivestocksByAll but limited to rows whose fkFarm equals farmId. It
     * returns an empty list when no row matches.
     */
    public List<FrmLivestock> getFrmLivestocksByFarm(int farmId) {
        List<FrmLivestock> frmLivestocksList = new ArrayList<FrmLivestock>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // farmId is bound as text, for example 7 becomes "7". The fkFarm column has INTEGER
            // affinity, so SQLite converts the text before comparing, and the row with fkFarm 7
            // still matches.
            cursor = db.rawQuery("SELECT * FROM "
                    + FrmLivestockRepo.FRM_LIVESTOCK_TABLE_NAME + " WHERE " + FRM_LIVESTOCK_COLUMN_FK_FARM + "=?",new String[] {String.valueOf(farmId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FrmLivestock frmLivestock = populateModelValues(cursor);
                    frmLivestocksList.add(frmLivestock);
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
        return frmLivestocksList;
    }

}
