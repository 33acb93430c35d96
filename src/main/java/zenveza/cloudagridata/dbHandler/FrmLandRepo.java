/*
 * Converts FrmLand model objects to and from rows of the frmLand SQLite table, and exports that
 * table to a CSV file. Every write goes through populateDBValues and every read goes through
 * populateModelValues, so the column constants are the single mapping between model and table.
 * Each data method gets a database from the shared DatabaseHelper instance, does its work, and
 * closes that database in a finally block, so callers need no open or close step.
 * CREATE_TABLE_FRM_LAND holds the schema that these column names and their order describe.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmLand;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmLandRepo {

    /**
     * Used by every query here and by CREATE_TABLE_FRM_LAND, so renaming it renames the table in
     * both places.
     */
    public static final String FRM_LAND_TABLE_NAME = "frmLand";
    /**
     * Integer primary key with AUTOINCREMENT. update and getFrmLand select rows by it, and replace
     * in createFrmLandList resolves conflicts on it.
     */
    public static final String FRM_LAND_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_LAND_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_LAND_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_LAND_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_LAND_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_LAND_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_LAND_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_LAND_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_LAND_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_LAND_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * The only filter column besides unqkey. getFrmLandsByFarm matches on it.
     */
    public static final String FRM_LAND_COLUMN_FK_FARM = "fkFarm";
    public static final String FRM_LAND_COLUMN_LAND_NAME = "landName";
    public static final String FRM_LAND_COLUMN_LKP_LAND_TYPE = "lkpLandType";
    public static final String FRM_LAND_COLUMN_LAND_SIZE = "landSize";
    public static final String FRM_LAND_COLUMN_LKP_AREA_UOM = "lkpAreaUom";
    public static final String FRM_LAND_COLUMN_LAND_SIZE_HECTARE = "landSizeHectare";
    public static final String FRM_LAND_COLUMN_FLG_SURFACE_WATER = "flgSurfaceWater";
    public static final String FRM_LAND_COLUMN_LKP_WATER_SOURCE = "lkpWaterSource";
    public static final String FRM_LAND_COLUMN_LKP_FENCED_TYPE = "lkpFencedType";
    public static final String FRM_LAND_COLUMN_LKP_SLOPE = "lkpSlope";
    public static final String FRM_LAND_COLUMN_LKP_SOIL_TEXTURE = "lkpSoilTexture";
    public static final String FRM_LAND_COLUMN_LKP_SOIL_STRUCTURE = "lkpSoilStructure";
    public static final String FRM_LAND_COLUMN_LKP_SOIL_COLOUR = "lkpSoilColour";
    public static final String FRM_LAND_COLUMN_LKP_SOIL_DEPTH = "lkpSoilDepth";
    public static final String FRM_LAND_COLUMN_LKP_SOIL_WETNESS = "lkpSoilWetness";
    public static final String FRM_LAND_COLUMN_LKP_IRRIGATION = "lkpIrrigation";
    public static final String FRM_LAND_COLUMN_LKP_RAINFALL = "lkpRainfall";
    public static final String FRM_LAND_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * Taken from DatabaseHelper.getInstance in the constructor. Each method asks it for a fresh
     * readable or writable database.
     */
    private DatabaseHelper databaseHelper;
    Context context;
    private SQLiteDatabase mDb;

    /**
     * Stores only the helper. The context parameter is passed on to getInstance and is not kept in
     * the context field.
     */
    public FrmLandRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies all 28 model values into ContentValues keyed by column name, including unqkey.
     * Whatever key the model holds is therefore written too, which lets replace and update address
     * an existing row.
     */
    private ContentValues populateDBValues(FrmLand objFrmLand)
    {
        ContentValues values = new ContentValues();

        values.put(FRM_LAND_COLUMN_UNQKEY ,objFrmLand.getUnqkey());
        values.put(FRM_LAND_COLUMN_SYS_TASK_CODE,objFrmLand.getSysTaskCode());
        values.put(FRM_LAND_COLUMN_SYS_LIFELINE,objFrmLand.getSysLifeline());
        values.put(FRM_LAND_COLUMN_SYS_DELETED,objFrmLand.getSysDeleted());
        values.put(FRM_LAND_COLUMN_SYS_ACTIVE,objFrmLand.getSysActive());
        values.put(FRM_LAND_COLUMN_SYS_LOCKED,objFrmLand.getSysLocked());
        values.put(FRM_LAND_COLUMN_SYS_REG_DATE,objFrmLand.getSysRegDate());
        values.put(FRM_LAND_COLUMN_SYS_REG_USER,objFrmLand.getSysRegUser());
        values.put(FRM_LAND_COLUMN_SYS_EDIT_DATE,objFrmLand.getSysEditDate());
        values.put(FRM_LAND_COLUMN_SYS_EDIT_USER,objFrmLand.getSysEditUser());
        values.put(FRM_LAND_COLUMN_FK_FARM,objFrmLand.getFkFarm());
        values.put(FRM_LAND_COLUMN_LAND_NAME,objFrmLand.getLandName());
        values.put(FRM_LAND_COLUMN_LKP_LAND_TYPE,objFrmLand.getLkpLandType());
        values.put(FRM_LAND_COLUMN_LAND_SIZE,objFrmLand.getLandSize());
        values.put(FRM_LAND_COLUMN_LKP_AREA_UOM,objFrmLand.getLkpAreaUom());
        values.put(FRM_LAND_COLUMN_LAND_SIZE_HECTARE,objFrmLand.getLandSizeHectare());
        values.put(FRM_LAND_COLUMN_FLG_SURFACE_WATER,objFrmLand.getFlgSurfaceWater());
        values.put(FRM_LAND_COLUMN_LKP_WATER_SOURCE,objFrmLand.getLkpWaterSource());
        values.put(FRM_LAND_COLUMN_LKP_FENCED_TYPE,objFrmLand.getLkpFencedType());
        values.put(FRM_LAND_COLUMN_LKP_SLOPE,objFrmLand.getLkpSlope());
        values.put(FRM_LAND_COLUMN_LKP_SOIL_TEXTURE,objFrmLand.getLkpSoilTexture());
        values.put(FRM_LAND_COLUMN_LKP_SOIL_STRUCTURE,objFrmLand.getLkpSoilStructure());
        values.put(FRM_LAND_COLUMN_LKP_SOIL_COLOUR,objFrmLand.getLkpSoilColour());
        values.put(FRM_LAND_COLUMN_LKP_SOIL_DEPTH,objFrmLand.getLkpSoilDepth());
        values.put(FRM_LAND_COLUMN_LKP_SOIL_WETNESS,objFrmLand.getLkpSoilWetness());
        values.put(FRM_LAND_COLUMN_LKP_IRRIGATION,objFrmLand.getLkpIrrigation());
        values.put(FRM_LAND_COLUMN_LKP_RAINFALL,objFrmLand.getLkpRainfall());
        values.put(FRM_LAND_COLUMN_LKP_STATUS,objFrmLand.getLkpStatus());

        return values;
    }
    /**
     * Reads the row the cursor is currently on, so the caller must have moved it to a valid row
     * first. Each column is looked up by name, so the column order of SELECT * does not matter.
     * Only landSize and landSizeHectare are read as doubles; the other columns are read as int or
     * String to match the model setters.
     */
    private FrmLand populateModelValues(Cursor cursor) {

        FrmLand objFrmLand = new FrmLand();

        objFrmLand.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_UNQKEY)));
        objFrmLand.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_TASK_CODE)));
        objFrmLand.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_LIFELINE)));
        objFrmLand.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_DELETED)));
        objFrmLand.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_ACTIVE)));
        objFrmLand.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_LOCKED)));
        objFrmLand.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_REG_DATE)));
        objFrmLand.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_REG_USER)));
        objFrmLand.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_EDIT_DATE)));
        objFrmLand.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_SYS_EDIT_USER)));
        objFrmLand.setFkFarm(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_FK_FARM)));
        objFrmLand.setLandName(cursor.getString(cursor.getColumnIndex(FRM_LAND_COLUMN_LAND_NAME)));
        objFrmLand.setLkpLandType(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_LAND_TYPE)));
        objFrmLand.setLandSize(cursor.getDouble(cursor.getColumnIndex(FRM_LAND_COLUMN_LAND_SIZE)));
        objFrmLand.setLkpAreaUom(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_AREA_UOM)));
        objFrmLand.setLandSizeHectare(cursor.getDouble(cursor.getColumnIndex(FRM_LAND_COLUMN_LAND_SIZE_HECTARE)));
        objFrmLand.setFlgSurfaceWater(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_FLG_SURFACE_WATER)));
        objFrmLand.setLkpWaterSource(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_WATER_SOURCE)));
        objFrmLand.setLkpFencedType(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_FENCED_TYPE)));
        objFrmLand.setLkpSlope(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SLOPE)));
        objFrmLand.setLkpSoilTexture(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_TEXTURE)));
        objFrmLand.setLkpSoilStructure(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_STRUCTURE)));
        objFrmLand.setLkpSoilColour(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_COLOUR)));
        objFrmLand.setLkpSoilDepth(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_DEPTH)));
        objFrmLand.setLkpSoilWetness(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_WETNESS)));
        objFrmLand.setLkpIrrigation(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_IRRIGATION)));
        objFrmLand.setLkpRainfall(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_RAINFALL)));
        objFrmLand.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_LAND_COLUMN_LKP_STATUS)));

        return objFrmLand;
    }

    /**
     * Writes the whole table to frmland.csv in an ExagriCSV folder under external storage and
     * returns false if any step throws. FileWriter is opened without append, so an existing file
     * is overwritten rather than extended. The mkdirs result is not checked; a failure there
     * surfaces as an exception when the file is created.
     */
    public boolean ExportCSV() {
        boolean result = true;

        File dir = new File(Environment.getExternalStorageDirectory(),
                "ExagriCSV");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        File file = new File(dir, "frmland.csv");
        CSVWriter csvWrite = null;
        SQLiteDatabase db = null;
        Cursor curCSV = null;
        try {
            // Does nothing if the file already exists; the FileWriter on the next line still
            // truncates it.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            db = databaseHelper.getReadableDatabase();
            curCSV = db.rawQuery("SELECT * FROM " + FRM_LAND_TABLE_NAME, null);

            // The header comes from the cursor's column names, which follow the table order in
            // CREATE_TABLE_FRM_LAND. The value arrays below list the constants in that same order,
            // so each value sits under its header.
            csvWrite.writeNext(curCSV.getColumnNames());
            // getString returns numbers as text, for example a landSize of 2.5 becomes "2.5". This
            // keeps every CSV cell a string regardless of the column type.
            while (curCSV.moveToNext()) {
                //Which column you want to export
                String arrStr[] = {(curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_UNQKEY))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_TASK_CODE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_LIFELINE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_DELETED))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_ACTIVE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_LOCKED))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_REG_DATE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_REG_USER))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_EDIT_DATE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_SYS_EDIT_USER))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_FK_FARM))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LAND_NAME))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_LAND_TYPE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LAND_SIZE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_AREA_UOM))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LAND_SIZE_HECTARE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_FLG_SURFACE_WATER))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_WATER_SOURCE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_FENCED_TYPE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SLOPE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_TEXTURE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_STRUCTURE))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_COLOUR))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_DEPTH))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_SOIL_WETNESS))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_IRRIGATION))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_RAINFALL))),
                                (curCSV.getString(curCSV.getColumnIndex(FRM_LAND_COLUMN_LKP_STATUS)))};
                csvWrite.writeNext(arrStr);
            }
            // The writer is closed inside the try so that a close failure is caught below and sets
            // result to false. Nulling it stops the finally block from closing it a second time.
            csvWrite.close();
            csvWrite = null;
            curCSV.close();
        } catch (Exception sqlEx) {
            result = false;
        } finally {
            // Reached with a non-null writer only when the try failed before the normal close.
            // This closes the half-written file, and a failure here also makes the method return
            // false.
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (Exception closeEx) {
                    result = false;
                }
            }
            if (curCSV != null) curCSV.close();
            if (db != null) db.close();
        }
        return result;
    }

    /**
     * Writes the whole list in one transaction using replace, so a row whose unqkey already exists
     * is overwritten instead of duplicated. An empty list commits nothing and returns true.
     * isSuccess only records that the loop reached setTransactionSuccessful; the return values of
     * replace are not inspected.
     */
    public boolean createFrmLandList(List<FrmLand> frmLandList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        boolean isSuccess = false;

        try {
            if (db == null) {
                return isSuccess ;
            }

            // Groups all rows into one commit. If an exception is thrown partway, for example by a
            // null element, endTransaction in finally rolls back the rows already written and the
            // exception propagates.
            db.beginTransaction();
            for (int i = 0; i < frmLandList.size(); i++) {
                ContentValues values = populateDBValues(frmLandList.get(i));
                // replace issues INSERT OR REPLACE. A conflicting row is deleted and reinserted
                // with all columns from values, not merged with the old row.
                db.replace(FRM_LAND_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            isSuccess = true;

        } finally {
            if (db != null)  db.endTransaction();
            db.close();
        }
        return isSuccess;
    }
    /**
     * Inserts one row and returns its new row id, which for an INTEGER PRIMARY KEY table is the
     * unqkey. It returns 0 if the insert throws, because the exception is printed and swallowed.
     * The long id is narrowed to int.
     */
    public int insert(FrmLand objFrmLand) {

        int frmLandId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The system fields of the caller's object are overwritten with these fixed values before
        // the insert. The passed object is changed even if the insert later fails.
        objFrmLand.setSysTaskCode("0000");
        objFrmLand.setSysLifeline("");
        objFrmLand.setSysDeleted(0);
        objFrmLand.setSysActive(1);
        objFrmLand.setSysLocked(0);
        objFrmLand.setSysRegDate("15/12/2016");
        objFrmLand.setSysRegUser(34);
        objFrmLand.setSysEditDate("15/12/2016");
        objFrmLand.setSysEditUser(35);

        try {

            ContentValues values = populateDBValues(objFrmLand);
            frmLandId = (int) db.insertOrThrow(FRM_LAND_TABLE_NAME, null, values);

        } catch (Exception sqlEx) {
            sqlEx.printStackTrace();
        } finally{
            if (db != null)  db.close();
        }
        return frmLandId;
    }

    /**
     * Rewrites every column of the row whose unqkey equals the model's key. For example, unqkey 7
     * binds "7" to unqkey=?. It returns the number of rows changed, which is 1 on a match and 0 if
     * no row has that key. There is no catch, so SQL errors reach the caller after the database is
     * closed.
     */
    public int update(FrmLand objFrmLand) {
        int frmLandId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            ContentValues values = populateDBValues(objFrmLand);
            if (db != null) {
                frmLandId =  db.update(FRM_LAND_TABLE_NAME, values, FRM_LAND_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(objFrmLand.getUnqkey())});
            }

        } finally {
            if (db != null) db.close();
        }

        return frmLandId;
    }

    /**
     * Looks up one row by unqkey. If no row matches, it returns a newly constructed FrmLand rather
     * than null, so callers cannot detect a miss by a null check.
     */
    public FrmLand getFrmLand(int frmLandId) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        FrmLand frmLand = new FrmLand();
        String selectQuery = "SELECT  * FROM " + FRM_LAND_TABLE_NAME
                + " WHERE "
                + FRM_LAND_COLUMN_UNQKEY + "=?";

        Cursor c =null;
        try
        {
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(frmLandId)});

            // moveToFirst is false for an empty result, which leaves the default object in
            // frmLand.
            if (c != null && c.moveToFirst()) {
                frmLand = populateModelValues(c);
            }
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }

        return frmLand;
    }

    /**
     * Returns every row as a model. An empty table gives an empty list, never null.
     */
    public List<FrmLand> getFrmLandsByAll() {

        List<FrmLand> frmLandsList = new ArrayList<FrmLand>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + FRM_LAND_TABLE_NAME ;

        Cursor c =null;
        try
        {
            c = db.rawQuery(selectQuery, null);

            // moveToFirst positions the cursor on the first row and the do-while reads it before
            // advancing. A plain while(moveToNext) loop would do the same, but calling moveToNext
            // after moveToFirst would skip row one.
            if (c != null && c.moveToFirst()) {
                do {
                    FrmLand objFrmLand = populateModelValues(c);
                    frmLandsList.add(objFrmLand);

                } while (c.moveToNext());
            }
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return frmLandsList;
    }
    /**
     * Same read loop as getFrmLandsByAll, limited to rows whose fkFarm equals the argument. The id
     * is bound as a parameter rather than concatenated into the SQL. A farm with no lands gives an
     * empty list.
     */
    public List<FrmLand> getFrmLandsByFarm(int fkFarmId) {

        List<FrmLand> frmLandsList = new ArrayList<FrmLand>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        String selectQuery = "SELECT  * FROM " + FRM_LAND_TABLE_NAME
                + " WHERE "
                + FRM_LAND_COLUMN_FK_FARM + "=?";

        Cursor c =null;
        try
        {
            c = db.rawQuery(selectQuery, new String[]{String.valueOf(fkFarmId)});

            if (c != null && c.moveToFirst()) {
                do {
                    FrmLand objFrmLand = populateModelValues(c);
                    frmLandsList.add(objFrmLand);

                } while (c.moveToNext());
            }
        } finally {
            if (c != null) c.close();
            if (db != null) db.close();
        }
        return frmLandsList;
    }


    /**
     * IF NOT EXISTS makes running this on an existing table a no-op, so later column changes here
     * do not alter a table already on the device. The Double type name gives those two columns
     * REAL affinity in SQLite. AUTOINCREMENT stops unqkey values of deleted rows from being
     * reused.
     */
    public static final String CREATE_TABLE_FRM_LAND = "CREATE TABLE IF NOT EXISTS " + FRM_LAND_TABLE_NAME
            + "(" + FRM_LAND_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "

            + FRM_LAND_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + FRM_LAND_COLUMN_SYS_LIFELINE + " TEXT  , "
            + FRM_LAND_COLUMN_SYS_DELETED + " INTEGER  , "
            + FRM_LAND_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + FRM_LAND_COLUMN_SYS_LOCKED + " INTEGER  , "
            + FRM_LAND_COLUMN_SYS_REG_DATE + " TEXT  , "
            + FRM_LAND_COLUMN_SYS_REG_USER + " INTEGER  , "
            + FRM_LAND_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + FRM_LAND_COLUMN_SYS_EDIT_USER + " INTEGER  , "

            + FRM_LAND_COLUMN_FK_FARM + " INTEGER  , "
            + FRM_LAND_COLUMN_LAND_NAME + " TEXT  , "
            + FRM_LAND_COLUMN_LKP_LAND_TYPE + " INTEGER  , "
            + FRM_LAND_COLUMN_LAND_SIZE + " Double  , "
            + FRM_LAND_COLUMN_LKP_AREA_UOM + " INTEGER  , "
            + FRM_LAND_COLUMN_LAND_SIZE_HECTARE + " Double  , "
            + FRM_LAND_COLUMN_FLG_SURFACE_WATER + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_WATER_SOURCE + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_FENCED_TYPE + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SLOPE + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SOIL_TEXTURE + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SOIL_STRUCTURE + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SOIL_COLOUR + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SOIL_DEPTH + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_SOIL_WETNESS + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_IRRIGATION + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_RAINFALL + " INTEGER  , "
            + FRM_LAND_COLUMN_LKP_STATUS + " INTEGER  "+")" ;


}
