/*
 * Stores erosion report records in a local SQLite table, reads them back as models, and exports
 * the whole table to a CSV file on external storage. The column-name constants build the CREATE
 * statement and key every mapping between model and table. populateDBValues turns a model into
 * ContentValues for insert, the batch replace and update, while populateModelValues turns the
 * cursor's current row back into a model for the three read methods. Every data method asks the
 * helper from DatabaseHelper.getInstance for a database at call time, and the repository keeps no
 * other state between calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.OthErosion;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class OthErosionRepo {
    Context context;
    /**
     * Obtained once in the constructor; every data method asks it for a readable or writable
     * database when it runs rather than reusing a handle from an earlier call.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Only the helper is taken from the context, and the constructor itself runs no query, so no
     * table access happens until one of the data methods is called.
     */
    public OthErosionRepo(Context context){
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * These names act as the SQL column names in the CREATE statement and the queries, and as the
     * ContentValues keys, so renaming one changes the column everywhere at once; a table already
     * created under the old name would then no longer match the code.
     */
    public static final String OTH_EROSION_TABLE_NAME = "othErosion";
    public static final String OTH_EROSION_COLUMN_UNQKEY = "unqkey";
    public static final String OTH_EROSION_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String OTH_EROSION_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String OTH_EROSION_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String OTH_EROSION_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String OTH_EROSION_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String OTH_EROSION_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String OTH_EROSION_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String OTH_EROSION_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String OTH_EROSION_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String OTH_EROSION_COLUMN_FK_VILLAGE = "fkVillage";
    public static final String OTH_EROSION_COLUMN_FK_WARD = "fkWard";
    public static final String OTH_EROSION_COLUMN_FK_FARM = "fkFarm";
    public static final String OTH_EROSION_COLUMN_LONGITUDE = "longitude";
    public static final String OTH_EROSION_COLUMN_LATITUDE = "latitude";
    public static final String OTH_EROSION_COLUMN_EROSION_DESC = "erosionDesc";
    public static final String OTH_EROSION_COLUMN_LKP_SLOPE = "lkpSlope";
    public static final String OTH_EROSION_COLUMN_LKP_SOIL_WETNESS = "lkpSoilWetness";
    public static final String OTH_EROSION_COLUMN_LKP_SOIL_TEXTURE = "lkpSoilTexture";
    public static final String OTH_EROSION_COLUMN_LKP_SOIL_STRUCTURE = "lkpSoilStructure";
    public static final String OTH_EROSION_COLUMN_LKP_SOIL_DEPTH = "lkpSoilDepth";
    public static final String OTH_EROSION_COLUMN_LKP_SOIL_COLOUR = "lkpSoilColour";
    public static final String OTH_EROSION_COLUMN_IMG_EROSION1 = "imgErosion1";
    public static final String OTH_EROSION_COLUMN_IMG_EROSION2 = "imgErosion2";
    public static final String OTH_EROSION_COLUMN_IMG_EROSION3 = "imgErosion3";
    public static final String OTH_EROSION_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String OTH_EROSION_COLUMN_DATE_REPORTED = "dateReported";
    public static final String OTH_EROSION_COLUMN_FK_STATE = "fkState";
    public static final String OTH_EROSION_COLUMN_FK_LGA = "fkLga";
    public static final String OTH_EROSION_COLUMN_LKP_EROSION_TYPE = "lkpErosionType";
    public static final String OTH_EROSION_COLUMN_LKP_EROSION_SEVERITY = "lkpErosionSeverity";
    public static final String OTH_EROSION_COLUMN_LKP_EROSION_CAUSE = "lkpErosionCause";


    /**
     * IF NOT EXISTS makes running this statement again a no-op, which also means a column added
     * here never reaches a table that already exists on a device. unqkey is the rowid alias, so
     * replace and update match rows by it. Coordinates and dates are kept as TEXT, while foreign
     * keys and lookup codes are INTEGER. This column order is the order SELECT * returns, which
     * ExportCSV relies on for its header row.
     */
    public static final String CREATE_TABLE_OTH_EROSION = "CREATE TABLE IF NOT EXISTS "
            + OTH_EROSION_TABLE_NAME
            + "(" +
            OTH_EROSION_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            OTH_EROSION_COLUMN_SYS_TASK_CODE + " TEXT  , " +
            OTH_EROSION_COLUMN_SYS_LIFELINE + " TEXT  , " +
            OTH_EROSION_COLUMN_SYS_DELETED + " INTEGER  , " +
            OTH_EROSION_COLUMN_SYS_ACTIVE + " INTEGER  , " +
            OTH_EROSION_COLUMN_SYS_LOCKED + " INTEGER  , " +
            OTH_EROSION_COLUMN_SYS_REG_DATE + " TEXT  , " +
            OTH_EROSION_COLUMN_SYS_REG_USER + " INTEGER  , " +
            OTH_EROSION_COLUMN_SYS_EDIT_DATE + " TEXT  , " +
            OTH_EROSION_COLUMN_SYS_EDIT_USER + " INTEGER  , " +
            OTH_EROSION_COLUMN_FK_VILLAGE + " INTEGER  , " +
            OTH_EROSION_COLUMN_FK_WARD + " INTEGER  , " +
            OTH_EROSION_COLUMN_FK_FARM + " INTEGER  , " +
            OTH_EROSION_COLUMN_LONGITUDE + " TEXT  , " +
            OTH_EROSION_COLUMN_LATITUDE + " TEXT  , " +
            OTH_EROSION_COLUMN_EROSION_DESC + " TEXT  , " +
            OTH_EROSION_COLUMN_LKP_SLOPE + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_SOIL_WETNESS + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_SOIL_TEXTURE + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_SOIL_STRUCTURE + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_SOIL_DEPTH + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_SOIL_COLOUR + " INTEGER  , " +
            OTH_EROSION_COLUMN_IMG_EROSION1 + " TEXT  , " +
            OTH_EROSION_COLUMN_IMG_EROSION2 + " TEXT  , " +
            OTH_EROSION_COLUMN_IMG_EROSION3 + " TEXT  , " +
            OTH_EROSION_COLUMN_LKP_STATUS + " INTEGER  , " +
            OTH_EROSION_COLUMN_DATE_REPORTED + " TEXT  , " +
            OTH_EROSION_COLUMN_FK_STATE + " INTEGER  , " +
            OTH_EROSION_COLUMN_FK_LGA + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_EROSION_TYPE + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_EROSION_SEVERITY + " INTEGER  , " +
            OTH_EROSION_COLUMN_LKP_EROSION_CAUSE + " INTEGER  " +
            ")";


    /**
    *  Maps the model's fields to db column values
    */
    private ContentValues populateDBValues(OthErosion othErosion){

        // The key is written along with every other column, so db.replace in createOthErosionList
        // overwrites an existing row with the same unqkey instead of adding a second one, and
        // update rewrites unqkey to the very value it matched on. A field the caller never set is
        // written as whatever default the model holds.
        ContentValues values = new ContentValues();

        values.put(OTH_EROSION_COLUMN_UNQKEY, othErosion.getUnqkey());
        values.put(OTH_EROSION_COLUMN_SYS_TASK_CODE, othErosion.getSysTaskCode());
        values.put(OTH_EROSION_COLUMN_SYS_LIFELINE, othErosion.getSysLifeline());
        values.put(OTH_EROSION_COLUMN_SYS_DELETED, othErosion.getSysDeleted());
        values.put(OTH_EROSION_COLUMN_SYS_ACTIVE, othErosion.getSysActive());
        values.put(OTH_EROSION_COLUMN_SYS_LOCKED, othErosion.getSysLocked());
        values.put(OTH_EROSION_COLUMN_SYS_REG_DATE, othErosion.getSysRegDate());
        values.put(OTH_EROSION_COLUMN_SYS_REG_USER, othErosion.getSysRegUser());
        values.put(OTH_EROSION_COLUMN_SYS_EDIT_DATE, othErosion.getSysEditDate());
        values.put(OTH_EROSION_COLUMN_SYS_EDIT_USER, othErosion.getSysEditUser());
        values.put(OTH_EROSION_COLUMN_FK_VILLAGE, othErosion.getFkVillage());
        values.put(OTH_EROSION_COLUMN_FK_WARD, othErosion.getFkWard());
        values.put(OTH_EROSION_COLUMN_FK_FARM, othErosion.getFkFarm());
        values.put(OTH_EROSION_COLUMN_LONGITUDE, othErosion.getLongitude());
        values.put(OTH_EROSION_COLUMN_LATITUDE, othErosion.getLatitude());
        values.put(OTH_EROSION_COLUMN_EROSION_DESC, othErosion.getErosionDesc());
        values.put(OTH_EROSION_COLUMN_LKP_SLOPE, othErosion.getLkpSlope());
        values.put(OTH_EROSION_COLUMN_LKP_SOIL_WETNESS, othErosion.getLkpSoilWetness());
        values.put(OTH_EROSION_COLUMN_LKP_SOIL_TEXTURE, othErosion.getLkpSoilTexture());
        values.put(OTH_EROSION_COLUMN_LKP_SOIL_STRUCTURE, othErosion.getLkpSoilStructure());
        values.put(OTH_EROSION_COLUMN_LKP_SOIL_DEPTH, othErosion.getLkpSoilDepth());
        values.put(OTH_EROSION_COLUMN_LKP_SOIL_COLOUR, othErosion.getLkpSoilColour());
        values.put(OTH_EROSION_COLUMN_IMG_EROSION1, othErosion.getImgErosion1());
        values.put(OTH_EROSION_COLUMN_IMG_EROSION2, othErosion.getImgErosion2());
        values.put(OTH_EROSION_COLUMN_IMG_EROSION3, othErosion.getImgErosion3());
        values.put(OTH_EROSION_COLUMN_LKP_STATUS, othErosion.getLkpStatus());
        values.put(OTH_EROSION_COLUMN_DATE_REPORTED, othErosion.getDateReported());
        values.put(OTH_EROSION_COLUMN_FK_STATE, othErosion.getFkState());
        values.put(OTH_EROSION_COLUMN_FK_LGA, othErosion.getFkLga());
        values.put(OTH_EROSION_COLUMN_LKP_EROSION_TYPE, othErosion.getLkpErosionType());
        values.put(OTH_EROSION_COLUMN_LKP_EROSION_SEVERITY, othErosion.getLkpErosionSeverity());
        values.put(OTH_EROSION_COLUMN_LKP_EROSION_CAUSE, othErosion.getLkpErosionCause());

        return values;
    }


    /**
     * Builds a model from the cursor's current row
     *
     */
    private OthErosion populateModelValues(Cursor cursor){

        OthErosion othErosion = new OthErosion();

        // getColumnIndex returns -1 for a name the table lacks, and reading index -1 throws, so
        // every constant read here must exist as a real column. Looking columns up by name rather
        // than by position keeps this mapping independent of the table's column order.
        othErosion.setUnqkey(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_UNQKEY)));
        othErosion.setSysTaskCode(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_TASK_CODE)));
        othErosion.setSysLifeline(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_LIFELINE)));
        othErosion.setSysDeleted(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_DELETED)));
        othErosion.setSysActive(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_ACTIVE)));
        othErosion.setSysLocked(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_LOCKED)));
        othErosion.setSysRegDate(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_REG_DATE)));
        othErosion.setSysRegUser(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_REG_USER)));
        othErosion.setSysEditDate(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_EDIT_DATE)));
        othErosion.setSysEditUser(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_EDIT_USER)));
        othErosion.setFkVillage(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_VILLAGE)));
        othErosion.setFkWard(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_WARD)));
        othErosion.setFkFarm(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_FARM)));
        othErosion.setLongitude(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LONGITUDE)));
        othErosion.setLatitude(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LATITUDE)));
        othErosion.setErosionDesc(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_EROSION_DESC)));
        othErosion.setLkpSlope(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SLOPE)));
        othErosion.setLkpSoilWetness(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_WETNESS)));
        othErosion.setLkpSoilTexture(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_TEXTURE)));
        othErosion.setLkpSoilStructure(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_STRUCTURE)));
        othErosion.setLkpSoilDepth(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_DEPTH)));
        othErosion.setLkpSoilColour(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_COLOUR)));
        othErosion.setImgErosion1(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION1)));
        othErosion.setImgErosion2(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION2)));
        othErosion.setImgErosion3(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION3)));
        othErosion.setLkpStatus(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_STATUS)));
        othErosion.setDateReported(cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_DATE_REPORTED)));
        othErosion.setFkState(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_STATE)));
        othErosion.setFkLga(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_LGA)));
        othErosion.setLkpErosionType(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_TYPE)));
        othErosion.setLkpErosionSeverity(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_SEVERITY)));
        othErosion.setLkpErosionCause(cursor.getInt(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_CAUSE)));

        return othErosion;
    }

    public boolean ExportCSV() {

        // mkdirs also creates any missing parent folders. Its result is not checked, so a folder
        // that cannot be made only shows up later as an exception when the file is opened, which
        // the catch below turns into false.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }


        // Define the filename programmatically ...
        File file = new File(exportDir, "otherosion.csv");
        CSVWriter csvWrite = null;
        Cursor cursor = null;
        try
        {
            // createNewFile does nothing when the file already exists, and FileWriter without
            // append mode then truncates it, so each export replaces the previous otherosion.csv
            // rather than adding rows to it.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            SQLiteDatabase db = databaseHelper.getReadableDatabase();
            // There is no ORDER BY, so rows come out in whatever order SQLite scans the table.
            cursor = db.rawQuery("SELECT * FROM " + OTH_EROSION_TABLE_NAME,null);

            // The header comes from the cursor's own column names, while each data row below lists
            // columns by constant. The two line up only while the array keeps the same order as
            // CREATE_TABLE_OTH_EROSION, so a new column must be added at the matching position in
            // both places.
            csvWrite.writeNext(cursor.getColumnNames());
            while(cursor.moveToNext())
            {
                // Define the fields to export ...
                String arrStr[] ={  cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_UNQKEY)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_TASK_CODE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_LIFELINE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_DELETED)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_ACTIVE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_LOCKED)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_REG_DATE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_REG_USER)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_EDIT_DATE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_SYS_EDIT_USER)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_VILLAGE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_WARD)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_FARM)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LONGITUDE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LATITUDE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_EROSION_DESC)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SLOPE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_WETNESS)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_TEXTURE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_STRUCTURE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_DEPTH)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_SOIL_COLOUR)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION1)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION2)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_IMG_EROSION3)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_STATUS)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_DATE_REPORTED)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_STATE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_FK_LGA)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_TYPE)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_SEVERITY)),
                        cursor.getString(cursor.getColumnIndex(OTH_EROSION_COLUMN_LKP_EROSION_CAUSE))
                };
                // getString returns integer columns as their decimal text, for example an fkLga of
                // 12 becomes "12", so every cell reaches the writer as a string.
                csvWrite.writeNext(arrStr);
            }
            // Closing the writer flushes its buffered output to the file; returning before this
            // would leave the CSV incomplete.
            csvWrite.close();
            cursor.close();
            return true;
        }
        catch(Exception sqlEx)
        {
            // Any failure while creating the file, querying or writing is reported only as false,
            // with no detail. The cursor and writer are closed first.
            if(cursor != null)
            {
                cursor.close();
            }
            if(csvWrite != null)
            {
                // A failure while closing is swallowed so that the method still returns false
                // rather than throwing from inside its own error handling.
                try { csvWrite.close(); } catch(Exception ignored) { }
            }
            return false;
        }
    }


    /**
     * Writes a batch of models inside one transaction, so the rows are committed together.
     * db.replace returns -1 on a failed row instead of throwing, so such a row is skipped and the
     * batch still commits and returns true. An exception from elsewhere in the loop aborts the
     * batch instead: endTransaction rolls back and the exception propagates. An empty list commits
     * nothing and returns true.
     */
    public boolean createOthErosionList(List<OthErosion> othErosionList){

       boolean success = true;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if(db == null)
            {
                success = false;
            }
            else{
                db.beginTransaction();

                // Each model is mapped and written in list order; if two models share an unqkey,
                // the later one wins because replace deletes the earlier row first.
                for(int i = 0; i < othErosionList.size(); i++) {

                    // populate values ...
                    ContentValues values = populateDBValues(othErosionList.get(i));

                    // insert or replace each record ...
                    db.replace(OTH_EROSION_TABLE_NAME, null, values);

                }

                // Without this call, endTransaction in the finally block rolls back every row
                // written above, which is exactly what happens when an exception escapes the loop.
                db.setTransactionSuccessful();
            }

        } finally {

            if (db != null){
                db.endTransaction();
            }
            db.close();

        }

        return success;
    }



    /**
     * Overwrites the model's task code, lifeline, flag, registration and edit fields with fixed
     * values before writing, so whatever the caller set there is discarded, and the caller's own
     * model object is changed as a side effect.
     */
    public int insert(OthErosion othErosion) {

        int othErosionId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        othErosion.setSysTaskCode("0000");
        othErosion.setSysLifeline("");
        othErosion.setSysDeleted(0);
        othErosion.setSysActive(1);
        othErosion.setSysLocked(0);
        othErosion.setSysRegDate("15/12/2016");
        othErosion.setSysRegUser(34);
        othErosion.setSysEditDate("15/12/2016");
        othErosion.setSysEditUser(35);

        // Inserts a new row in the othErosion table
        try {
            // populate values ...
            ContentValues values = populateDBValues(othErosion);

            // insertOrThrow returns the new rowid, which is cast to int. Any exception, such as a
            // constraint clash on an unqkey that already exists, is printed, leaves the returned
            // value at 0, and still lets the finally block close the database.
            othErosionId = (int) db.insertOrThrow(OTH_EROSION_TABLE_NAME, null, values);
        }
        catch(Exception e) {

            e.printStackTrace();
        }
        finally {
            if (db != null)
            db.close();
        }

        return othErosionId;
    }

    /**
     * Matches the row by the model's unqkey and rewrites every column from the model, audit fields
     * included, so unlike insert the caller's audit values are kept. The result is the number of
     * rows changed, not an id: 1 when a row with that key exists and 0 when none does, since
     * unqkey is the primary key. An exception propagates after the database is closed.
     */
    public int update(OthErosion othErosion) {
        int othErosionId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try{
            ContentValues values = populateDBValues(othErosion);

            if(db != null)
            {
                // The key is bound as a string, for example unqkey 7 becomes "7"; SQLite applies
                // the column's integer affinity to it, so it still matches the stored integer 7.
                othErosionId = db.update(OTH_EROSION_TABLE_NAME, values, OTH_EROSION_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(othErosion.getUnqkey())});

            }
        }
        finally {
            if (db !=null){
                db.close();
            }
        }

        return othErosionId;

    }

    /**
     * Returns a freshly constructed, empty model rather than null when no row has the key, so
     * callers must inspect its fields to tell a miss from a hit. A writable database is opened
     * even though this method only reads.
     */
    public OthErosion getOthErosion(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        OthErosion othErosion = new OthErosion();

        Cursor cursor = null;

        // Query the table for the given unqkey ...
        try{
            cursor = db.rawQuery("SELECT * FROM " + OTH_EROSION_TABLE_NAME + " WHERE " + OTH_EROSION_COLUMN_UNQKEY +"=?",new String[]{String.valueOf(unqkey)});

            // unqkey is unique, so at most one row can match, and only the first row is read.
            if (cursor != null && cursor.moveToFirst()){
                othErosion = populateModelValues(cursor);
            }
        }
        finally {

            if(cursor != null){
                cursor.close();
            }

            if (db != null){
                db.close();
            }
        }

        return othErosion;
    }


    /**
     * Loads every row into memory at once, in scan order; an empty table yields an empty list,
     * never null.
     */
    public List<OthErosion> getOthErosionsByAll(){

        // Establish a connection with the Database and return a list of erosion records ...
        List<OthErosion> othErosionsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        //use a query to pull contents of the database ...
        //declare the cursor
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + OTH_EROSION_TABLE_NAME, null);

            // moveToFirst is false on an empty result, which skips the do-while; without that
            // guard populateModelValues would read from an invalid cursor position and throw.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OthErosion othErosion = populateModelValues(cursor);
                    othErosionsList.add(othErosion);
                } while (cursor.moveToNext());
            }
        }

        finally {
            if (cursor != null)
                cursor.close();
            // The database is closed at the end of every call, so no open handle is held between
            // calls.
            if (db != null)
                db.close();
        }

        return othErosionsList;
    }



    /**
     * Works like getOthErosionsByAll but returns only rows whose fkLga equals lgaId. The id is
     * bound as text, for example 12 becomes "12", and integer affinity lets it match a stored 12.
     * Rows with a NULL fkLga never match, and an lgaId with no rows gives an empty list.
     */
    public List<OthErosion> getOthErosionsByLga(int lgaId){

        // Establish a connection with the Database and return a list of erosion records ...
        List<OthErosion> othErosionsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        //use a query to pull contents of the database ...
        //declare the cursor
        Cursor cursor = null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + OTH_EROSION_TABLE_NAME +
                    " WHERE " + OTH_EROSION_COLUMN_FK_LGA + "=?", new String[]{String.valueOf(lgaId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    OthErosion othErosion = populateModelValues(cursor);
                    othErosionsList.add(othErosion);
                } while (cursor.moveToNext());
            }
        }

        finally {
            // Closing in finally releases the cursor and database even when populateModelValues
            // throws partway; in that case the exception propagates and no partial list is
            // returned.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return othErosionsList;
    }
}
