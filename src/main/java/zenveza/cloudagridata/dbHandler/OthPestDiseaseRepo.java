/*
 * Stores pest and disease report records in a local SQLite table and reads them back, using the
 * Android SQLite API. Every public operation gets a database handle from the shared
 * DatabaseHelper, does its work, and closes that handle in a finally block, so no handle stays
 * open between calls. Writes pass through populateDBValues, which turns a model into column
 * values. Reads pass through populateModelValues, which turns the current cursor row back into a
 * model. The column constants, the CREATE statement and both mappers must list the same columns,
 * and insert is the only write that fills the system fields itself.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.OthPestDisease;

import java.util.ArrayList;
import java.util.List;

public class OthPestDiseaseRepo {

    Context context;
    /**
     * Obtained once in the constructor; each method asks it for a database handle and closes that
     * handle before returning.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    public OthPestDiseaseRepo(Context context) {
        // The caller's context is passed to getInstance, and the repository keeps only the helper
        // that comes back.
        databaseHelper =  DatabaseHelper.getInstance(context);
    }

    /**
     * Table name used by the CREATE statement and by every query and write below; changing it
     * without migrating existing databases would point all of them at a different table.
     */
    public static final String OTH_PEST_DISEASE_TABLE_NAME = "othPestDisease";

    /**
     * Primary key column: update and getOthPestDisease match rows on it, and
     * createOthPestDiseaseList relies on it to decide which existing row a replace overwrites.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_UNQKEY = "unqkey";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_LIFELINE = "sysLifeline";
    /**
     * insert forces this to 0, while update and the bulk method store whatever the model holds.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_DELETED = "sysDeleted";
    /**
     * insert forces this to 1, while update and the bulk method store whatever the model holds.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String OTH_PEST_DISEASE_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_STATE = "fkState";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_LGA = "fkLga";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_WARD = "fkWard";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_VILLAGE = "fkVillage";
    /**
     * Coordinates and dates are declared TEXT, so any comparison or ordering done on these columns
     * in SQL is textual, not numeric or chronological.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_LONGITUDE = "longitude";
    public static final String OTH_PEST_DISEASE_COLUMN_LATITUDE = "latitude";
    public static final String OTH_PEST_DISEASE_COLUMN_DATE_FIRST_NOTICED = "dateFirstNoticed";
    public static final String OTH_PEST_DISEASE_COLUMN_PD_DESC = "pdDesc";
    public static final String OTH_PEST_DISEASE_COLUMN_AREA_AFFECTED = "areaAffected";
    public static final String OTH_PEST_DISEASE_COLUMN_PD_IMPACT = "pdImpact";
    public static final String OTH_PEST_DISEASE_COLUMN_LKP_PEST_OR_DISEASE = "lkpPestOrDisease";
    public static final String OTH_PEST_DISEASE_COLUMN_LKP_PD_SEVERITY = "lkpPdSeverity";
    public static final String OTH_PEST_DISEASE_COLUMN_LKP_PD_EXTENT = "lkpPdExtent";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_CROP_PLANT = "fkCropPlant";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_LS_GROUP = "fkLsGroup";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_LS_ANIMAL = "fkLsAnimal";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_AQUA_TYPE = "fkAquaType";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_DISEASE = "fkDisease";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_PEST = "fkPest";
    /**
     * The three image columns are TEXT, so each stores a string value rather than image bytes.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_IMG_PD_1 = "imgPd1";
    public static final String OTH_PEST_DISEASE_COLUMN_IMG_PD_2 = "imgPd2";
    public static final String OTH_PEST_DISEASE_COLUMN_IMG_PD_3 = "imgPd3";
    public static final String OTH_PEST_DISEASE_COLUMN_DATE_REPORTED = "dateReported";
    public static final String OTH_PEST_DISEASE_COLUMN_FK_FARM = "fkFarm";
    public static final String OTH_PEST_DISEASE_COLUMN_LKP_AGRI_CATEGORY = "lkpAgriCategory";
    /**
     * This is the last column, and the CREATE statement ends with it. Because that statement uses
     * IF NOT EXISTS, a column added to this list does not reach a table that already exists on a
     * device.
     */
    public static final String OTH_PEST_DISEASE_COLUMN_LKP_STATUS = "lkpStatus";

    // SQL statement that creates the othPestDisease table.
    public static final String CREATE_TABLE_OTH_PEST_DISEASE= "CREATE TABLE IF NOT EXISTS " +
            OTH_PEST_DISEASE_TABLE_NAME + "(" +
            OTH_PEST_DISEASE_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "+
            OTH_PEST_DISEASE_COLUMN_SYS_TASK_CODE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_LIFELINE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_DELETED + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_ACTIVE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_LOCKED + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_REG_DATE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_REG_USER + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_EDIT_DATE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_SYS_EDIT_USER + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_STATE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_LGA + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_WARD + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_VILLAGE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_LONGITUDE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_LATITUDE + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_DATE_FIRST_NOTICED + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_PD_DESC + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_AREA_AFFECTED + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_PD_IMPACT + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_LKP_PEST_OR_DISEASE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_LKP_PD_SEVERITY + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_LKP_PD_EXTENT + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_CROP_GROUP + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_CROP_PLANT + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_LS_GROUP + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_LS_ANIMAL + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_AQUA_GROUP + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_AQUA_TYPE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_DISEASE + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_FK_PEST + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_IMG_PD_1 + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_IMG_PD_2 + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_IMG_PD_3 + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_DATE_REPORTED + " TEXT  , "+
            OTH_PEST_DISEASE_COLUMN_FK_FARM + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_LKP_AGRI_CATEGORY + " INTEGER  , "+
            OTH_PEST_DISEASE_COLUMN_LKP_STATUS + " INTEGER  )";


    /**
     * Builds the column-to-value map used by every write path. Each key is a column constant, so a
     * column that is left out here is never written, and one left out of populateModelValues is
     * never read.
     */
    private ContentValues populateDBValues(OthPestDisease othPestDisease){
        ContentValues args = new ContentValues();
        // The key is always included, so an insert or replace stores the model's own key value;
        // AUTOINCREMENT assigns one only when that value is null.
        args.put(OTH_PEST_DISEASE_COLUMN_UNQKEY, othPestDisease.getUnqkey());


        args.put(OTH_PEST_DISEASE_COLUMN_SYS_TASK_CODE, othPestDisease.getSysTaskCode());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_LIFELINE, othPestDisease.getSysLifeline());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_DELETED, othPestDisease.getSysDeleted());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_ACTIVE, othPestDisease.getSysActive());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_LOCKED, othPestDisease.getSysLocked());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_REG_DATE, othPestDisease.getSysRegDate());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_REG_USER, othPestDisease.getSysRegUser());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_EDIT_DATE, othPestDisease.getSysEditDate());

        args.put(OTH_PEST_DISEASE_COLUMN_SYS_EDIT_USER, othPestDisease.getSysEditUser());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_STATE, othPestDisease.getFkState());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_LGA, othPestDisease.getFkLga());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_WARD, othPestDisease.getFkWard());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_VILLAGE, othPestDisease.getFkVillage());

        args.put(OTH_PEST_DISEASE_COLUMN_LONGITUDE, othPestDisease.getLongitude());

        args.put(OTH_PEST_DISEASE_COLUMN_LATITUDE, othPestDisease.getLatitude());

        args.put(OTH_PEST_DISEASE_COLUMN_DATE_FIRST_NOTICED, othPestDisease.getDateFirstNoticed());

        args.put(OTH_PEST_DISEASE_COLUMN_PD_DESC, othPestDisease.getPdDesc());

        args.put(OTH_PEST_DISEASE_COLUMN_AREA_AFFECTED, othPestDisease.getAreaAffected());

        args.put(OTH_PEST_DISEASE_COLUMN_PD_IMPACT, othPestDisease.getPdImpact());

        args.put(OTH_PEST_DISEASE_COLUMN_LKP_PEST_OR_DISEASE, othPestDisease.getLkpPestOrDisease());

        args.put(OTH_PEST_DISEASE_COLUMN_LKP_PD_SEVERITY, othPestDisease.getLkpPdSeverity());

        args.put(OTH_PEST_DISEASE_COLUMN_LKP_PD_EXTENT, othPestDisease.getLkpPdExtent());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_CROP_GROUP, othPestDisease.getFkCropGroup());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_CROP_PLANT, othPestDisease.getFkCropPlant());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_LS_GROUP, othPestDisease.getFkLsGroup());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_LS_ANIMAL, othPestDisease.getFkLsAnimal());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_AQUA_GROUP, othPestDisease.getFkAquaGroup());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_AQUA_TYPE, othPestDisease.getFkAquaType());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_DISEASE, othPestDisease.getFkDisease());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_PEST, othPestDisease.getFkPest());

        args.put(OTH_PEST_DISEASE_COLUMN_IMG_PD_1, othPestDisease.getImgPd1());

        args.put(OTH_PEST_DISEASE_COLUMN_IMG_PD_2, othPestDisease.getImgPd2());

        args.put(OTH_PEST_DISEASE_COLUMN_IMG_PD_3, othPestDisease.getImgPd3());

        args.put(OTH_PEST_DISEASE_COLUMN_DATE_REPORTED, othPestDisease.getDateReported());

        args.put(OTH_PEST_DISEASE_COLUMN_FK_FARM, othPestDisease.getFkFarm());

        args.put(OTH_PEST_DISEASE_COLUMN_LKP_AGRI_CATEGORY, othPestDisease.getLkpAgriCategory());

        args.put(OTH_PEST_DISEASE_COLUMN_LKP_STATUS, othPestDisease.getLkpStatus());


        return args;
    }

    /**
     * Maps the row the cursor is currently on, so callers must first move the cursor to a valid
     * row. Columns are found by name, so the query must select every column, as SELECT * does
     * here; a missing column makes getColumnIndex return -1 and the getter call fail.
     */
    private OthPestDisease populateModelValues(Cursor cursor){
        OthPestDisease othPestDisease = new OthPestDisease();

        // Integer columns are read with getInt and text columns with getString, matching the types
        // declared in the CREATE statement.
        othPestDisease.setUnqkey(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_UNQKEY)));
        othPestDisease.setSysTaskCode(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_TASK_CODE)));
        othPestDisease.setSysLifeline(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_LIFELINE)));
        othPestDisease.setSysDeleted(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_DELETED)));
        othPestDisease.setSysActive(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_ACTIVE)));
        othPestDisease.setSysLocked(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_LOCKED)));
        othPestDisease.setSysRegDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_REG_DATE)));
        othPestDisease.setSysRegUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_REG_USER)));
        othPestDisease.setSysEditDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_EDIT_DATE)));
        othPestDisease.setSysEditUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_SYS_EDIT_USER)));
        othPestDisease.setFkState(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_STATE)));
        othPestDisease.setFkLga(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_LGA)));
        othPestDisease.setFkWard(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_WARD)));
        othPestDisease.setFkVillage(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_VILLAGE)));
        othPestDisease.setLongitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LONGITUDE)));
        othPestDisease.setLatitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LATITUDE)));
        othPestDisease.setDateFirstNoticed(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_DATE_FIRST_NOTICED)));
        othPestDisease.setPdDesc(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_PD_DESC)));
        othPestDisease.setAreaAffected(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_AREA_AFFECTED)));
        othPestDisease.setPdImpact(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_PD_IMPACT)));
        othPestDisease.setLkpPestOrDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LKP_PEST_OR_DISEASE)));
        othPestDisease.setLkpPdSeverity(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LKP_PD_SEVERITY)));
        othPestDisease.setLkpPdExtent(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LKP_PD_EXTENT)));
        othPestDisease.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_CROP_GROUP)));
        othPestDisease.setFkCropPlant(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_CROP_PLANT)));
        othPestDisease.setFkLsGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_LS_GROUP)));
        othPestDisease.setFkLsAnimal(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_LS_ANIMAL)));
        othPestDisease.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_AQUA_GROUP)));
        othPestDisease.setFkAquaType(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_AQUA_TYPE)));
        othPestDisease.setFkDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_DISEASE)));
        othPestDisease.setFkPest(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_PEST)));
        othPestDisease.setImgPd1(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_IMG_PD_1)));
        othPestDisease.setImgPd2(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_IMG_PD_2)));
        othPestDisease.setImgPd3(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_IMG_PD_3)));
        othPestDisease.setDateReported(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_DATE_REPORTED)));
        othPestDisease.setFkFarm(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_FK_FARM)));
        othPestDisease.setLkpAgriCategory(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LKP_AGRI_CATEGORY)));
        othPestDisease.setLkpStatus(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_COLUMN_LKP_STATUS)));

        return othPestDisease;
    }

    // Insert or replace a list of othPestDisease records in one transaction
    public boolean createOthPestDiseaseList(List<OthPestDisease> othPestDiseaseList) {
        // Stays false if no database handle was returned; it becomes true only after the whole
        // loop has run and the transaction has been marked successful.
        boolean createSuccessful = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null)
            return createSuccessful;
        try {
            // Wrapping the loop in one transaction commits all rows together. If anything throws
            // before setTransactionSuccessful, endTransaction rolls every row back and the
            // exception leaves the method.
            db.beginTransaction();

            // An empty list runs no iterations, commits nothing and still returns true.
            for(int i=0; i< othPestDiseaseList.size(); ++i) {
                ContentValues values = populateDBValues(othPestDiseaseList.get(i));

                // replace works as insert-or-replace keyed on unqkey: for example, a model with
                // key 7 overwrites the existing row 7, and a key not yet in the table adds a row.
                // replace returns -1 for a row it cannot write instead of throwing, so such a row
                // stops neither the loop nor the commit.
                db.replace(OTH_PEST_DISEASE_TABLE_NAME, null, values);
            }
            db.setTransactionSuccessful();
            createSuccessful = true;
        } finally {
            if(db != null) {
                // endTransaction commits when setTransactionSuccessful was reached and rolls back
                // otherwise, and it must run before the handle is closed.
                db.endTransaction();
            }
            db.close();
        }
        return createSuccessful;
    }


    /**
     * Adds one record as a new row and returns its row id, or 0 when the insert throws. The system
     * fields of the passed object are overwritten before the write, so the caller's object keeps
     * those values afterwards.
     */
    public int insert(OthPestDisease othPestDisease) {
        int insert_id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // Default values for mandatory properties.
        othPestDisease.setSysTaskCode("0000");
        othPestDisease.setSysLifeline("");
        othPestDisease.setSysDeleted(0);
        othPestDisease.setSysActive(1);
        othPestDisease.setSysLocked(0);
        // The registration and edit dates and users are fixed literals, not taken from the clock
        // or from any user, so every row inserted here carries the same values.
        othPestDisease.setSysRegDate("15/12/2016");
        othPestDisease.setSysRegUser(34);
        othPestDisease.setSysEditDate("15/12/2016");
        othPestDisease.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(othPestDisease);
            // insertOrThrow returns the row id as a long, which is narrowed to int here. Because
            // unqkey is an INTEGER PRIMARY KEY, that row id equals the stored unqkey.
            insert_id = (int) db.insertOrThrow( OTH_PEST_DISEASE_TABLE_NAME, null, values );
        } catch (Exception e){
            // Any failure, such as a key that already exists, is printed and swallowed, which
            // leaves insert_id at 0.
            e.printStackTrace();
        } finally {
            if(db != null) {
                db.close();
            }
        }

        return insert_id;
    }

    // Update a single othPestDisease record
    public int update(OthPestDisease othPestDisease) {
        // Ends up as the number of rows changed: 1 when a row with the model's key exists and 0
        // otherwise, because unqkey is unique.
        int update_id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try{
            // Every column is rewritten, including unqkey with its own value and the system fields
            // exactly as the model holds them, so each field of the model replaces the stored
            // value.
            ContentValues values = populateDBValues(othPestDisease);

            if(db != null){
                // updating row
                update_id = db.update(OTH_PEST_DISEASE_TABLE_NAME, values, OTH_PEST_DISEASE_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(othPestDisease.getUnqkey())});
            }
        } finally {
            // There is no catch block, so an exception from update propagates to the caller after
            // the handle is closed.
            if(db != null) {
                db.close();
            }
        }
        return update_id;
    }

    /**
     * Looks up one row by primary key. When no row matches, for example getOthPestDisease(42) on a
     * table without key 42, it returns a freshly constructed model rather than null, so a null
     * check cannot detect a missing record.
     */
    public OthPestDisease getOthPestDisease(int unqkey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        OthPestDisease othPestDisease = new OthPestDisease();
        Cursor cursor = null;
        try{
            String selectQuery = "SELECT * FROM "+OTH_PEST_DISEASE_TABLE_NAME
                    + " WHERE "+OTH_PEST_DISEASE_COLUMN_UNQKEY + "=?";

            // The key is converted to a string and passed as a bound argument instead of being
            // concatenated into the SQL text.
            cursor = db.rawQuery(selectQuery, new String[]{String.valueOf(unqkey)});
            // If the query result is not empty
            if (cursor != null && cursor.moveToFirst()) {
                // Since unqkey is the primary key, at most one row can match, so only the first
                // row is mapped.
                othPestDisease = populateModelValues(cursor);
            }
        }finally {
            // The cursor is closed before the database handle, and both are closed in the finally
            // block so they are released even if mapping the row throws.
            if(cursor != null) {
                cursor.close();
            }
            if(db != null) {
                db.close();
            }
        }
        return othPestDisease;
    }

    // Get all OthPestDisease data
    public List<OthPestDisease> getOthPestDiseasesByAll() {
        // The list is created up front and returned even when the table is empty, so callers get
        // an empty list and never null.
        List<OthPestDisease> othPestDiseasesList = new ArrayList<>();
        Cursor cursor = null;
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        try{
            // There is no WHERE clause, so rows are returned whatever their sysDeleted, sysActive
            // or sysLocked values. With no ORDER BY, the row order is whatever SQLite produces.
            String selectQuery = "SELECT * FROM " + OTH_PEST_DISEASE_TABLE_NAME;

            cursor = db.rawQuery(selectQuery, null);

            // If the query result is not empty
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while fits because moveToFirst has already placed the cursor on the first
                // row. Each pass maps the current row, and moveToNext returns false after the last
                // row, which ends the loop.
                do {
                    // create a new OthPestDisease instance
                    OthPestDisease othPestDisease = populateModelValues(cursor);

                    // add it to the result list
                    othPestDiseasesList.add(othPestDisease);
                } while (cursor.moveToNext());
            }
        } finally {
            // Closing the cursor and then the database in the finally block releases both even if
            // mapping a row throws partway through the list.
            if(cursor != null) {
                cursor.close();
            }
            if(db != null) {
                db.close();
            }
        }

        // return othPestDiseases
        return othPestDiseasesList;
    }

}
