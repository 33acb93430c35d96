/*
 * Stores and reads farm building records in one SQLite table through the shared DatabaseHelper
 * instance, and can dump that table to a CSV file on external storage. Column names are defined
 * once as constants and reused by the table DDL, by populateDBValues (model to ContentValues, used
 * for every write) and by populateModelValues (cursor row to model, used for every read). Each
 * public method gets a database from the helper, does its work and then closes that database in
 * its own finally or catch path, so no connection is held between calls. Batch writes run inside
 * one transaction; single inserts and updates do not.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmBuilding;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmBuildingRepo {

    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;

    Context context;

    /**
     * Only the shared helper is kept here; no database is opened until a method asks the helper
     * for one.
     */
    public FrmBuildingRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Every SQL statement and both mapping methods use these constants, so renaming a column means
     * changing only its constant and migrating existing tables.
     */
    public static final String FRM_BUILDING_TABLE_NAME = "frmBuilding";
    public static final String FRM_BUILDING_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_BUILDING_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_BUILDING_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_BUILDING_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_BUILDING_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_BUILDING_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_BUILDING_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_BUILDING_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_BUILDING_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_BUILDING_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_BUILDING_COLUMN_SYS_EDIT_USER = "sysEditUser";



    public static final String FRM_BUILDING_COLUMN_FK_BUILDING_TYPE = "fkBuildingType";
    public static final String FRM_BUILDING_COLUMN_BUILDING_NAME = "buildingName";
    public static final String FRM_BUILDING_COLUMN_BUILDING_DESC = "buildingDesc";
    public static final String FRM_BUILDING_COLUMN_LKP_PURPOSE = "lkpPurpose";
    public static final String FRM_BUILDING_COLUMN_BUILING_SIZE = "builingSize";
    public static final String FRM_BUILDING_COLUMN_LKP_UOM_BUILDING = "lkpUomBuilding";
    public static final String FRM_BUILDING_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS makes running this DDL again harmless. Because unqkey is INTEGER PRIMARY KEY
     * AUTOINCREMENT, SQLite assigns ids when none is supplied. The type name "Double" gives the
     * size column REAL affinity under SQLite's type-name rules.
     */
    public static final String CREATE_TABLE_FRM_BUILDING =
            "CREATE TABLE IF NOT EXISTS " + FRM_BUILDING_TABLE_NAME +
                    "(" + FRM_BUILDING_COLUMN_UNQKEY+" INTEGER PRIMARY KEY AUTOINCREMENT"+" , " +
                    FRM_BUILDING_COLUMN_FK_FARM + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_SYS_DELETED + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_FK_BUILDING_TYPE + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_BUILDING_NAME + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_BUILDING_DESC + " TEXT " + " , " +
                    FRM_BUILDING_COLUMN_LKP_PURPOSE + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_BUILING_SIZE + " Double " + " , " +
                    FRM_BUILDING_COLUMN_LKP_UOM_BUILDING + " INTEGER " + " , " +
                    FRM_BUILDING_COLUMN_LKP_STATUS + " INTEGER " + " )";

    /**
     * The result includes unqkey, so the row key comes from the model. update and the batch
     * replace depend on this to target existing rows.
     */
    private ContentValues populateDBValues(FrmBuilding frmBuilding) {
        ContentValues values = new ContentValues();
        values.put(FRM_BUILDING_COLUMN_UNQKEY, frmBuilding.getUnqkey());
        values.put(FRM_BUILDING_COLUMN_FK_FARM, frmBuilding.getFkFarm());
        values.put(FRM_BUILDING_COLUMN_SYS_TASK_CODE, frmBuilding.getSysTaskCode());
        values.put(FRM_BUILDING_COLUMN_SYS_LIFELINE, frmBuilding.getSysLifeline());
        values.put(FRM_BUILDING_COLUMN_SYS_DELETED, frmBuilding.getSysDeleted());
        values.put(FRM_BUILDING_COLUMN_SYS_ACTIVE, frmBuilding.getSysActive());
        values.put(FRM_BUILDING_COLUMN_SYS_LOCKED, frmBuilding.getSysLocked());
        values.put(FRM_BUILDING_COLUMN_SYS_REG_DATE, frmBuilding.getSysRegDate());
        values.put(FRM_BUILDING_COLUMN_SYS_REG_USER, frmBuilding.getSysRegUser());
        values.put(FRM_BUILDING_COLUMN_SYS_EDIT_DATE, frmBuilding.getSysEditDate());
        values.put(FRM_BUILDING_COLUMN_SYS_EDIT_USER, frmBuilding.getSysEditUser());
        values.put(FRM_BUILDING_COLUMN_FK_BUILDING_TYPE, frmBuilding.getFkBuildingType());
        values.put(FRM_BUILDING_COLUMN_BUILDING_NAME, frmBuilding.getBuildingName());
        values.put(FRM_BUILDING_COLUMN_BUILDING_DESC, frmBuilding.getBuildingDesc());
        values.put(FRM_BUILDING_COLUMN_LKP_PURPOSE, frmBuilding.getLkpPurpose());
        values.put(FRM_BUILDING_COLUMN_BUILING_SIZE, frmBuilding.getBuilingSize());
        values.put(FRM_BUILDING_COLUMN_LKP_UOM_BUILDING, frmBuilding.getLkpUomBuilding());
        values.put(FRM_BUILDING_COLUMN_LKP_STATUS, frmBuilding.getLkpStatus());
        return values;
    }

    /**
     * Columns are looked up by name rather than position, so any SELECT * cursor works whatever
     * its column order. The cursor must already sit on a row, which is why every caller moves it
     * first.
     */
    private FrmBuilding populateModelValues(Cursor c) {
        FrmBuilding frmBuilding = new FrmBuilding();
        frmBuilding.setUnqkey(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_UNQKEY)));
        frmBuilding.setFkFarm(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_FK_FARM)));
        frmBuilding.setSysTaskCode(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_TASK_CODE)));
        frmBuilding.setSysLifeline(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_LIFELINE)));
        frmBuilding.setSysDeleted(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_DELETED)));
        frmBuilding.setSysActive(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_ACTIVE)));
        frmBuilding.setSysLocked(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_LOCKED)));
        frmBuilding.setSysRegDate(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_REG_DATE)));
        frmBuilding.setSysRegUser(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_REG_USER)));
        frmBuilding.setSysEditDate(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_EDIT_DATE)));
        frmBuilding.setSysEditUser(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_SYS_EDIT_USER)));
        frmBuilding.setFkBuildingType(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_FK_BUILDING_TYPE)));
        frmBuilding.setBuildingName(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_BUILDING_NAME)));
        frmBuilding.setBuildingDesc(c.getString(c.getColumnIndex(FRM_BUILDING_COLUMN_BUILDING_DESC)));
        frmBuilding.setLkpPurpose(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_LKP_PURPOSE)));
        frmBuilding.setBuilingSize(c.getDouble(c.getColumnIndex(FRM_BUILDING_COLUMN_BUILING_SIZE)));
        frmBuilding.setLkpUomBuilding(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_LKP_UOM_BUILDING)));
        frmBuilding.setLkpStatus(c.getInt(c.getColumnIndex(FRM_BUILDING_COLUMN_LKP_STATUS)));
        return frmBuilding;
    }

    public boolean ExportCSV() {
        boolean success = true;
        // mkdirs also creates missing parents. Its result is not checked, so a failure surfaces
        // later as an exception from the file writer and the method returns false.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "frmbuilding.csv");
        CSVWriter csvWrite = null;
        Cursor curCSV = null;

        try {
            // createNewFile does nothing when the file already exists. FileWriter then truncates
            // the file, so each export replaces the previous one instead of appending to it.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
            curCSV = db.rawQuery("SELECT * FROM " + FRM_BUILDING_TABLE_NAME, null);
            // The header comes from the cursor in table column order, while each data row below is
            // built in constant order. The two line up only while the table's column order matches
            // the DDL above.
            csvWrite.writeNext(curCSV.getColumnNames());

            while (curCSV.moveToNext()) {

                // Every column is read as text, including the numeric ones. For example, a size
                // stored as REAL 12.5 is written as the field "12.5".
                String arrStr[] = {
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_UNQKEY)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_FK_FARM)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_TASK_CODE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_LIFELINE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_DELETED)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_ACTIVE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_LOCKED)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_REG_DATE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_REG_USER)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_EDIT_DATE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_SYS_EDIT_USER)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_FK_BUILDING_TYPE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_BUILDING_NAME)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_BUILDING_DESC)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_LKP_PURPOSE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_BUILING_SIZE)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_LKP_UOM_BUILDING)),
                        curCSV.getString(curCSV.getColumnIndex(FRM_BUILDING_COLUMN_LKP_STATUS))

                };
                csvWrite.writeNext(arrStr);
            }

            // Closing the writer flushes its buffered rows to the file. Without this close, the
            // file could be left empty or cut short.
            csvWrite.close();
            curCSV.close();

        } catch (Exception e) {
            // Any failure, whether from I/O or from the database, is reported only as false. A
            // partly written file stays on disk.
            success = false;
            if (curCSV != null) {
                curCSV.close();
            }
            if (csvWrite != null) {
                try { csvWrite.close(); } catch (Exception ignored) { }
            }
        }
        return success;
    }

    /**
     * replace deletes any existing row with the same unqkey and inserts the new values. If the
     * list holds two entries with one key, the later one wins. An empty list commits nothing and
     * still returns true.
     */
    public boolean createFrmBuildingList(List<FrmBuilding> frmBuildingList ) {
        boolean isFrmBuildingCreated = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null)
                return isFrmBuildingCreated;
            // The single transaction makes the batch all-or-nothing. If a replace throws, the
            // exception leaves the method, setTransactionSuccessful is skipped, and endTransaction
            // in finally rolls back every row of the batch.
            db.beginTransaction();
            for (int i = 0; i < frmBuildingList.size(); i++) {
                ContentValues values = populateDBValues(frmBuildingList.get(i));
                db.replace(FRM_BUILDING_TABLE_NAME, null, values);
            }

            // This must run before endTransaction, otherwise endTransaction rolls the whole batch
            // back.
            db.setTransactionSuccessful();
            isFrmBuildingCreated = true;
        } finally {
            if (db != null)
                db.endTransaction();
            db.close();
        }
        return isFrmBuildingCreated;
    }
    /**
     * The system fields are written onto the caller's own object, so the caller sees these values
     * after the call. The method returns the new row id, narrowed from long to int, or -1 on
     * failure, for example when the model's unqkey already exists and the primary-key constraint
     * rejects it.
     */
    public int insert(FrmBuilding frmBuilding) {
        int rowId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Fixed system field values for new records
        frmBuilding.setSysTaskCode("0000");
        frmBuilding.setSysLifeline("");
        frmBuilding.setSysDeleted(0);
        frmBuilding.setSysActive(1);
        frmBuilding.setSysLocked(0);
        frmBuilding.setSysRegDate("15/12/2016");
        frmBuilding.setSysRegUser(34);
        frmBuilding.setSysEditDate("15/12/2016");
        frmBuilding.setSysEditUser(35);


        try {
            ContentValues values = populateDBValues(frmBuilding);
            // add a row in the frmBuilding table
            rowId = (int) db.insertOrThrow(FRM_BUILDING_TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();
            // insertOrThrow reports failure by throwing instead of returning -1, so -1 is set here
            // to give callers a single failure value.
            rowId = -1;
        } finally {
            if (db != null)
                db.close();
        }

        return rowId;
    }

    /**
     * The row is matched by unqkey, and every column is overwritten from the model, system fields
     * included. The return value is the number of affected rows: 1 when the key exists and 0 when
     * it does not.
     */
    public int update(FrmBuilding frmBuilding) {
        int ret = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(frmBuilding);


            if (db != null)
                ret = db.update(FRM_BUILDING_TABLE_NAME, values, FRM_BUILDING_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmBuilding.getUnqkey())});

        } finally {
            if (db != null)
                db.close();
        }
        return ret;
    }

    /**
     * When no row matches, the method returns a fresh default FrmBuilding rather than null, so
     * callers cannot use null to detect a missing record.
     */
    public FrmBuilding getFrmBuilding(int id) {
        Cursor c = null;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        FrmBuilding frmBuilding = new FrmBuilding();

        try {
            c = db.rawQuery("SELECT * FROM " + FRM_BUILDING_TABLE_NAME
                    + " WHERE "
                    + FRM_BUILDING_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(id)});

            // moveToFirst is false on an empty result. Since unqkey is the primary key, at most
            // one row can match.
            if (c != null && c.moveToFirst()) {
                frmBuilding = populateModelValues(c);
            }
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return frmBuilding;
    }

    /**
     * The do-while loop starts only after moveToFirst succeeds, so the first row is not skipped.
     * An empty table yields an empty list, never null.
     */
    public List<FrmBuilding> getFrmBuildingsByAll() {
        Cursor c = null;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        List<FrmBuilding> frmBuildingsList = new ArrayList<FrmBuilding>();
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_BUILDING_TABLE_NAME,null);

            if (c != null && c.moveToFirst()) {
                do {
                    FrmBuilding frmBuilding = populateModelValues(c);
                    frmBuildingsList.add(frmBuilding);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return frmBuildingsList;
    }

    /**
     * The farm id is bound as a string. Because fkFarm has INTEGER affinity, SQLite converts the
     * text before comparing, so farm 5 becomes "5" and still matches rows whose fkFarm is 5.
     */
    public List<FrmBuilding> getFrmBuildingsByFarm(int farm) {
        Cursor c = null;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        List<FrmBuilding> frmBuildingsList = new ArrayList<FrmBuilding>();
        try {
            c = db.rawQuery("SELECT * FROM " + FRM_BUILDING_TABLE_NAME + " WHERE " + FRM_BUILDING_COLUMN_FK_FARM + "=?" ,
                    new String[]{String.valueOf(farm)});

            // This uses the same read pattern as getFrmBuildingsByAll. A farm with no buildings
            // yields an empty list, not null.
            if (c != null && c.moveToFirst()) {
                do {
                    FrmBuilding frmBuilding = populateModelValues(c);
                    frmBuildingsList.add(frmBuilding);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null)
                c.close();
            if (db != null)
                db.close();
        }
        return frmBuildingsList;
    }
}
