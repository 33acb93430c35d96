/*
 * Stores pest and disease reports in a local SQLite table and reads them back, using database
 * connections from the shared DatabaseHelper. It can also export the whole table to a CSV file on
 * external storage. populateDBValues turns a model into a row for inserts, replaces and updates,
 * and populateModelValues turns the current cursor row back into a model for the two query
 * methods. The list-save, insert, update and both query methods each open the database, do one job
 * and close it in a finally block. insert stamps fixed system values onto the model before
 * writing, while the list save writes models exactly as given, inside one transaction.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.OthPestDiseaseCrop;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;


/**
 * Holds the column names and the schema, along with the mapping, export and CRUD code for the
 * othPestDiseaseCrop table; each public method gets its own database handle, so no connection
 * stays open between calls.
 */
public class OthPestDiseaseCropRepo {

    // table name
    public static final String OTH_PEST_DISEASE_CROP_TABLE_NAME = "othPestDiseaseCrop";

    // common columns
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY = "unqkey";
    /**
     * These names are used in four places: the CREATE statement, ContentValues keys, cursor column
     * lookups and the CSV export. Renaming one must be done everywhere, and because the table is
     * created with IF NOT EXISTS, a changed name does not alter a table that already exists on a
     * device.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER = "sysEditUser";


    // location columns
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE = "fkState";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA = "fkLga";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD = "fkWard";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE = "fkVillage";

    /**
     * Coordinates are declared TEXT and read back with getString, so they keep whatever string
     * form the model gave them; no numeric parsing happens here.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE = "longitude";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE = "latitude";

    // pest / disease columns

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED = "dateFirstNoticed";
    /**
     * Description, affected area and impact are free-text TEXT columns, read and written as
     * strings.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC = "pdDesc";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED = "areaAffected";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT = "pdImpact";

    /**
     * The lookup columns are INTEGER and go through getInt, so the model must hold them as integer
     * values.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE = "lkpPestOrDisease";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY = "lkpPdSeverity";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT = "lkpPdExtent";

    /**
     * These foreign-key columns are INTEGER values written from the model's getters; no constraint
     * ties them to another table in the CREATE statement.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT = "fkCropPlant";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE = "fkDisease";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST = "fkPest";;

    /**
     * Up to three image references per report, each stored as a TEXT value.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1 = "imgPd1";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2 = "imgPd2";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3 = "imgPd3";

    /**
     * The reported date is TEXT like the other date columns, so any ordering or comparison depends
     * on the string format the model supplies.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED = "dateReported";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM = "fkFarm";

    /**
     * lkpStatus is the last column in the CREATE statement and takes no trailing comma, so a
     * column added after it needs a comma inserted before it.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS = "lkpStatus";

    // Table create statement
    public static final String CREATE_TABLE_OTH_PEST_DISEASE_CROP = "CREATE TABLE IF NOT EXISTS "
            + OTH_PEST_DISEASE_CROP_TABLE_NAME + "("

            // PrimaryKey
            + OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "

            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER + " INTEGER  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE + " INTEGER  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE + " TEXT  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT + " TEXT  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT + " INTEGER  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE + " INTEGER  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST + " INTEGER  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1 + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2 + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3 + " TEXT  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED + " TEXT  , "
            + OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM + " INTEGER  , "

            + OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";



    /**
     * Singleton helper that supplies the readable and writable database handles used by every
     * method.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    Context context;

    /**
     * Only looks up the helper; no database is opened until a method runs.
     */
    public OthPestDiseaseCropRepo(Context ctx) {
        databaseHelper = DatabaseHelper.getInstance(ctx);
    }


    /**
     * Copies every model field into ContentValues under its column name, including the key, so a
     * written row keeps the model's key value rather than leaving key choice entirely to the
     * database.
     */
    private ContentValues populateDBValues(OthPestDiseaseCrop othPestDiseaseCrop)
    {
        ContentValues conValues = new ContentValues();

        // Because the key is included, replace in createOthPestDiseaseCropList can overwrite the
        // existing row that has the same key, and update writes the key back unchanged.
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY, othPestDiseaseCrop.getUnqkey());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE, othPestDiseaseCrop.getSysTaskCode());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE, othPestDiseaseCrop.getSysLifeline());

        // The deleted, active and locked flags are INTEGER columns; insert sets them to 0, 1 and 0
        // before this copy.
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED, othPestDiseaseCrop.getSysDeleted());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE, othPestDiseaseCrop.getSysActive());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED, othPestDiseaseCrop.getSysLocked());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE, othPestDiseaseCrop.getSysRegDate());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER, othPestDiseaseCrop.getSysRegUser());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE, othPestDiseaseCrop.getSysEditDate());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER, othPestDiseaseCrop.getSysEditUser());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE, othPestDiseaseCrop.getFkState());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA, othPestDiseaseCrop.getFkLga());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD, othPestDiseaseCrop.getFkWard());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE, othPestDiseaseCrop.getFkVillage());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE, othPestDiseaseCrop.getLongitude());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE, othPestDiseaseCrop.getLatitude());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED, othPestDiseaseCrop.getDateFirstNoticed());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC, othPestDiseaseCrop.getPdDesc());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED, othPestDiseaseCrop.getAreaAffected());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT, othPestDiseaseCrop.getPdImpact());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE, othPestDiseaseCrop.getLkpPestOrDisease());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY, othPestDiseaseCrop.getLkpPdSeverity());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT, othPestDiseaseCrop.getLkpPdExtent());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP, othPestDiseaseCrop.getFkCropGroup());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT, othPestDiseaseCrop.getFkCropPlant());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE, othPestDiseaseCrop.getFkDisease());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST, othPestDiseaseCrop.getFkPest());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1, othPestDiseaseCrop.getImgPd1());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2, othPestDiseaseCrop.getImgPd2());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3, othPestDiseaseCrop.getImgPd3());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED, othPestDiseaseCrop.getDateReported());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM, othPestDiseaseCrop.getFkFarm());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS, othPestDiseaseCrop.getLkpStatus());

        return conValues;
    }


    /**
     * Reads the row the cursor is currently on, so the caller must have moved it to a valid row
     * first. Columns are found by name through getColumnIndex, so the column order of SELECT *
     * does not matter, but every name must exist in the result.
     */
    private OthPestDiseaseCrop populateModelValues(Cursor cursor)
    {
        OthPestDiseaseCrop othPestDiseaseCrop = new OthPestDiseaseCrop();

        // The key is read as an int, matching the INTEGER PRIMARY KEY column.
        othPestDiseaseCrop.setUnqkey(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY)));
        othPestDiseaseCrop.setSysTaskCode(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE)));
        othPestDiseaseCrop.setSysLifeline(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE)));

        othPestDiseaseCrop.setSysDeleted(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED)));
        othPestDiseaseCrop.setSysActive(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE)));
        othPestDiseaseCrop.setSysLocked(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED)));

        othPestDiseaseCrop.setSysRegDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE)));
        othPestDiseaseCrop.setSysRegUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER)));
        othPestDiseaseCrop.setSysEditDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE)));
        othPestDiseaseCrop.setSysEditUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER)));

        othPestDiseaseCrop.setFkState(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE)));
        othPestDiseaseCrop.setFkLga(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA)));
        othPestDiseaseCrop.setFkWard(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD)));
        othPestDiseaseCrop.setFkVillage(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE)));

        othPestDiseaseCrop.setLongitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE)));
        othPestDiseaseCrop.setLatitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE)));

        othPestDiseaseCrop.setDateFirstNoticed(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED)));
        othPestDiseaseCrop.setPdDesc(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC)));
        othPestDiseaseCrop.setAreaAffected(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED)));
        othPestDiseaseCrop.setPdImpact(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT)));

        othPestDiseaseCrop.setLkpPestOrDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE)));
        othPestDiseaseCrop.setLkpPdSeverity(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY)));
        othPestDiseaseCrop.setLkpPdExtent(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT)));

        othPestDiseaseCrop.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP)));
        othPestDiseaseCrop.setFkCropPlant(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT)));
        othPestDiseaseCrop.setFkDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE)));
        othPestDiseaseCrop.setFkPest(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST)));

        othPestDiseaseCrop.setImgPd1(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1)));
        othPestDiseaseCrop.setImgPd2(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2)));
        othPestDiseaseCrop.setImgPd3(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3)));

        othPestDiseaseCrop.setDateReported(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED)));
        othPestDiseaseCrop.setFkFarm(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM)));
        othPestDiseaseCrop.setLkpStatus(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS)));
        return othPestDiseaseCrop;
    }



    // method to export to .csv

    public boolean ExportCSV()
    {
        // Set to true only after every row is written and both the writer and the cursor are
        // closed; any exception leaves it false.
        boolean fflag = false;

        // The export folder sits at the root of external storage. The mkdirs result is not
        // checked; if the folder cannot be made, the FileWriter below throws and the method
        // returns false.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");

        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        // The file name is fixed, so each export replaces the one before it.
        File file = new File(exportDir, "othpestdiseasecrop.csv");
        CSVWriter csvWrite = null;
        Cursor curCSV = null;


        try
        {

            // createNewFile returns false when the file already exists, and that result is
            // ignored; the FileWriter then truncates the file, so old contents are discarded.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));

            // No WHERE clause: every row is exported, including rows whose sysDeleted flag is set.
            String sqlQuery = "SELECT * FROM " + OTH_PEST_DISEASE_CROP_TABLE_NAME ;
            curCSV = databaseHelper.getReadableDatabase().rawQuery(sqlQuery,null);

            // The header comes from the cursor's column names in table order. The value array
            // below lists the columns in the same order as the CREATE statement, so each header
            // lines up with its value.
            csvWrite.writeNext(curCSV.getColumnNames());

            // A new cursor starts before the first row, so moveToNext visits every row; an empty
            // table produces a file holding only the header line.
            while(curCSV.moveToNext())
            {
                // Each value is read with getString, INTEGER columns included, so numbers appear
                // in their text form, for example a fkState of 7 becomes "7".
                String arrStr[] = { curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER)),


                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2)),
                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED)),



                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM)),

                        curCSV.getString(curCSV.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS))
                       };


                csvWrite.writeNext(arrStr);

            }
            // Closing the writer flushes the buffered FileWriter; until this runs, the file may be
            // incomplete on disk.
            csvWrite.close();

            curCSV.close();
            fflag = true;
        }
        catch(Exception sqlEx)
        {
            // Any failure, whether IO or SQL, ends here with false; whatever was already written
            // to the file stays on disk.
            fflag = false;
            if(curCSV != null)
            {
                curCSV.close();
            }
            if(csvWrite != null)
            {
                // A failure while closing the writer is swallowed, so the result stays false and
                // no second exception escapes.
                try { csvWrite.close(); } catch(Exception ignored) { }
            }
        }


        return fflag;
    }


    /**
     * Writes the whole list in one transaction with replace, so either all rows commit or, if an
     * exception is thrown, none do. An exception is not caught here; it rolls back and then
     * reaches the caller instead of producing false. An empty list commits nothing and returns
     * true.
     */
    public boolean createOthPestDiseaseCropList(List<OthPestDiseaseCrop> othPestDiseaseCropList)
    {
        boolean isSaved = false;
        // If no writable handle comes back, nothing is written and false is returned.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null)
            return isSaved;
        try
        {
            // One transaction for the whole batch means a single commit instead of one per row.
            db.beginTransaction();

            for(int i=0; i<othPestDiseaseCropList.size(); i++)
            {
                ContentValues values = populateDBValues(othPestDiseaseCropList.get(i));
                // replace deletes any row that conflicts on the key and inserts the new values; if
                // the list holds two models with the same key, the later one wins. Its return
                // value is not read, so isSaved shows only that no exception escaped.
                db.replace(OTH_PEST_DISEASE_CROP_TABLE_NAME, null, values);
            }

            // This must run before endTransaction in the finally block; without it, endTransaction
            // rolls the batch back.
            db.setTransactionSuccessful();
            isSaved = true;
        }
        finally {
            if(db != null)
                db.endTransaction();
            // Closing happens after endTransaction, so the commit or rollback is complete before
            // the handle goes away.
            db.close();
        }
        return isSaved;
    }


    /**
     * Overwrites the caller's system fields with fixed values before saving, changing the passed
     * model in place, and returns the new row id, or 0 on failure.
     */
    public int insert(OthPestDiseaseCrop othPestDiseaseCrop) {

        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Stays 0 if insertOrThrow throws, so a 0 return means nothing was inserted.
        int unqkey=0;

        // default system fields
        othPestDiseaseCrop.setSysTaskCode("0000");
        // The lifeline is set to an empty string, not left null, along with a fixed task code.
        othPestDiseaseCrop.setSysLifeline("");

        othPestDiseaseCrop.setSysDeleted(0);
        // New rows start not deleted, active and unlocked: 0, 1 and 0.
        othPestDiseaseCrop.setSysActive(1);
        othPestDiseaseCrop.setSysLocked(0);

        // Registration and edit stamps are fixed literals, not taken from the clock or the
        // signed-in user, so every row inserted here gets the same values.
        othPestDiseaseCrop.setSysRegDate("15/12/2016");
        othPestDiseaseCrop.setSysRegUser(34);

        othPestDiseaseCrop.setSysEditDate("15/12/2016");
        othPestDiseaseCrop.setSysEditUser(35);

        try {
            ContentValues values = populateDBValues(othPestDiseaseCrop);

            // insertOrThrow returns the new row id as a long, which is narrowed to int; it throws
            // instead of returning -1, so failures go to the catch below.
            unqkey = (int)db.insertOrThrow(OTH_PEST_DISEASE_CROP_TABLE_NAME, null, values);

        } catch (Exception ex)
        {
            // The exception is only printed and not rethrown; callers see failure only as a 0
            // return.
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return unqkey;
    }

    /**
     * Overwrites every column of the row whose key matches the model's key, system fields
     * included, so the model should be fully populated, for example one fetched with
     * getOthPestDiseaseCrop. Returns the number of rows changed: 0 when no row has that key, 1
     * when one does.
     */
    public int update(OthPestDiseaseCrop othPestDiseaseCrop)
    {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        int rowsUpdated = 0;
        try
        {
            ContentValues values = populateDBValues(othPestDiseaseCrop);

            if (db != null)
            {
                // The key is bound as a query argument, so the WHERE clause takes no string
                // concatenation of the value.
                rowsUpdated = db.update(OTH_PEST_DISEASE_CROP_TABLE_NAME, values, OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(othPestDiseaseCrop.getUnqkey())});
            }
        }
        finally {
            if(db != null)
            {
                db.close();
            }

        }

        return rowsUpdated;
    }


    /**
     * Returns a fresh, empty model instead of null when no row matches, so callers should check
     * the returned key, not test for null. It opens the writable database although it only reads.
     */
    public OthPestDiseaseCrop getOthPestDiseaseCrop(int unqkey) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        Cursor cursor = null;
        OthPestDiseaseCrop othPestDiseaseCrop = new OthPestDiseaseCrop();
        try
        {
            // The key is passed as a bound argument; at most one row can match because the key is
            // the primary key.
            cursor = db.rawQuery("SELECT * FROM " + OTH_PEST_DISEASE_CROP_TABLE_NAME   + " WHERE " + OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            // moveToFirst is false when no row matches, which leaves the empty model from above in
            // place.
            if (cursor != null && cursor.moveToFirst()) {
                othPestDiseaseCrop = populateModelValues(cursor);
            }
        }
        finally {

            // The cursor is closed before the database, and both closes run even if the query
            // throws.
            if( cursor != null )
            {
                cursor.close();
            }
            if(db != null)
            {
                db.close();
            }

        }

        return othPestDiseaseCrop;
    }


    /**
     * Loads every row with no filter, deleted-flagged rows included, into an ArrayList; an empty
     * table gives an empty list, never null.
     */
    public List<OthPestDiseaseCrop> getOthPestDiseaseCropsByAll()
    {
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        List<OthPestDiseaseCrop> othPestDiseaseCropsList = new ArrayList<OthPestDiseaseCrop>();
        try {

            cursor = db.rawQuery("SELECT * FROM " + OTH_PEST_DISEASE_CROP_TABLE_NAME,null);
            // looping through all rows and adding to list
            if (cursor != null && cursor.moveToFirst()) {
                // A do-while after moveToFirst handles the first row before moveToNext advances,
                // so no row is skipped.
                do {

                    OthPestDiseaseCrop othPestDiseaseCrop = populateModelValues(cursor);

                    othPestDiseaseCropsList.add(othPestDiseaseCrop);
                } while (cursor.moveToNext());
            }

        } finally {

            // Cleanup runs whether the loop finishes or a column lookup throws, so the cursor and
            // handle are not left open.
            if (cursor != null)
            {
                cursor.close();
            }

            if(db != null)
            {
                db.close();
            }
        }
        return othPestDiseaseCropsList;
    }
}
