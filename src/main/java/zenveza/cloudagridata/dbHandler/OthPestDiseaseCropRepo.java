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
 * Repository for the othPestDiseaseCrop table. It holds the schema, maps rows to and from
 * OthPestDiseaseCrop, and writes a CSV export. Every method except the export closes the database
 * it opened before returning.
 */
public class OthPestDiseaseCropRepo {

    // table name
    public static final String OTH_PEST_DISEASE_CROP_TABLE_NAME = "othPestDiseaseCrop";

    // common columns
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY = "unqkey";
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
     * Coordinates are kept as TEXT, so they are stored, exported and read back exactly as the
     * model's strings.
     */
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE = "longitude";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE = "latitude";

    // pest / disease columns

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED = "dateFirstNoticed";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC = "pdDesc";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED = "areaAffected";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT = "pdImpact";

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE = "lkpPestOrDisease";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY = "lkpPdSeverity";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT = "lkpPdExtent";

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT = "fkCropPlant";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE = "fkDisease";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST = "fkPest";;

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1 = "imgPd1";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2 = "imgPd2";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3 = "imgPd3";

    public static final String OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED = "dateReported";
    public static final String OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM = "fkFarm";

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



    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    Context context;

    public OthPestDiseaseCropRepo(Context ctx) {
        databaseHelper = DatabaseHelper.getInstance(ctx);
    }


    /**
     * Maps every column from the model, including the key. The object's key is therefore written
     * as the row key, and both insertOrThrow and replace act on that value rather than on one the
     * table picks.
     */
    private ContentValues populateDBValues(OthPestDiseaseCrop typeObj)
    {
        ContentValues conValues = new ContentValues();

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY, typeObj.getUnqkey());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE, typeObj.getSysTaskCode());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE, typeObj.getSysLifeline());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED, typeObj.getSysDeleted());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE, typeObj.getSysActive());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED, typeObj.getSysLocked());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE, typeObj.getSysRegDate());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER, typeObj.getSysRegUser());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE, typeObj.getSysEditDate());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER, typeObj.getSysEditUser());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE, typeObj.getFkState());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA, typeObj.getFkLga());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD, typeObj.getFkWard());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE, typeObj.getFkVillage());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE, typeObj.getLongitude());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE, typeObj.getLatitude());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED, typeObj.getDateFirstNoticed());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC, typeObj.getPdDesc());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED, typeObj.getAreaAffected());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT, typeObj.getPdImpact());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE, typeObj.getLkpPestOrDisease());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY, typeObj.getLkpPdSeverity());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT, typeObj.getLkpPdExtent());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP, typeObj.getFkCropGroup());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT, typeObj.getFkCropPlant());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE, typeObj.getFkDisease());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST, typeObj.getFkPest());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1, typeObj.getImgPd1());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2, typeObj.getImgPd2());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3, typeObj.getImgPd3());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED, typeObj.getDateReported());
        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM, typeObj.getFkFarm());

        conValues.put(OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS, typeObj.getLkpStatus());

        return conValues;
    }


    /**
     * Reads the row the cursor is on, so the caller must move the cursor onto a row first. Columns
     * are looked up by name, so the query must return every column used here.
     */
    private OthPestDiseaseCrop populateModelValues(Cursor cursor)
    {
        OthPestDiseaseCrop typeObj = new OthPestDiseaseCrop();

        typeObj.setUnqkey(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY)));
        typeObj.setSysTaskCode(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_TASK_CODE)));
        typeObj.setSysLifeline(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LIFELINE)));

        typeObj.setSysDeleted(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_DELETED)));
        typeObj.setSysActive(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_ACTIVE)));
        typeObj.setSysLocked(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_LOCKED)));

        typeObj.setSysRegDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_DATE)));
        typeObj.setSysRegUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_REG_USER)));
        typeObj.setSysEditDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_DATE)));
        typeObj.setSysEditUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_SYS_EDIT_USER)));

        typeObj.setFkState(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_STATE)));
        typeObj.setFkLga(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_LGA)));
        typeObj.setFkWard(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_WARD)));
        typeObj.setFkVillage(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_VILLAGE)));

        typeObj.setLongitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LONGITUDE)));
        typeObj.setLatitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LATITUDE)));

        typeObj.setDateFirstNoticed(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_FIRST_NOTICED)));
        typeObj.setPdDesc(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_DESC)));
        typeObj.setAreaAffected(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_AREA_AFFECTED)));
        typeObj.setPdImpact(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_PD_IMPACT)));

        typeObj.setLkpPestOrDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PEST_OR_DISEASE)));
        typeObj.setLkpPdSeverity(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_SEVERITY)));
        typeObj.setLkpPdExtent(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_PD_EXTENT)));

        typeObj.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_GROUP)));
        typeObj.setFkCropPlant(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_CROP_PLANT)));
        typeObj.setFkDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_DISEASE)));
        typeObj.setFkPest(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_PEST)));

        typeObj.setImgPd1(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_1)));
        typeObj.setImgPd2(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_2)));
        typeObj.setImgPd3(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_IMG_PD_3)));

        typeObj.setDateReported(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_DATE_REPORTED)));
        typeObj.setFkFarm(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_FK_FARM)));
        typeObj.setLkpStatus(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_CROP_COLUMN_LKP_STATUS)));
        return typeObj;
    }



    // method to export to .csv

    public boolean ExportCSV()
    {
        // Writes ExagriCSV/othpestdiseasecrop.csv under external storage. Any earlier export is
        // replaced, because FileWriter is opened without append.
        boolean fflag = false;

        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");

        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }
        File file = new File(exportDir, "othpestdiseasecrop.csv");
        CSVWriter csvWrite = null;
        Cursor curCSV = null;


        try
        {

            // This returns false when the file already exists. The result can be ignored because
            // FileWriter truncates the file anyway.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));

            String sqlQuery = "SELECT * FROM " + OTH_PEST_DISEASE_CROP_TABLE_NAME ;
            curCSV = databaseHelper.getReadableDatabase().rawQuery(sqlQuery,null);

            // The header takes the query's own column order, while each row below is built in a
            // fixed order. That row array must follow the table definition's column order, or
            // values land under the wrong headers.
            csvWrite.writeNext(curCSV.getColumnNames());

            while(curCSV.moveToNext())
            {
                // getString is also used on integer columns and returns their text form, so every
                // CSV cell is a string.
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
            csvWrite.close();

            curCSV.close();
            fflag = true;
        }
        catch(Exception sqlEx)
        {
            // Any failure ends here and only yields false, for example a directory that could not
            // be made or storage that cannot be written. A file created before the failure may be
            // left partly written.
            fflag = false;
            if(curCSV != null)
            {
                curCSV.close();
            }
            if(csvWrite != null)
            {
                try { csvWrite.close(); } catch(Exception ignored) { }
            }
        }


        return fflag;
    }


    /**
     * Saves the whole list in one transaction, replacing any existing row that has the same
     * unqkey. An empty list commits nothing and still returns true.
     */
    public boolean createOthPestDiseaseCropList(List<OthPestDiseaseCrop> lstTypeObj)
    {
        boolean isSaved = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if(db == null)
            return isSaved;
        try
        {
            db.beginTransaction();

            for(int i=0; i<lstTypeObj.size(); i++)
            {
                ContentValues values = populateDBValues(lstTypeObj.get(i));
                // replace reports a failed row by returning -1 rather than throwing. That row is
                // left out while the others still commit.
                db.replace(OTH_PEST_DISEASE_CROP_TABLE_NAME, null, values);
            }

            // Without this mark, endTransaction rolls back every row written in the loop.
            db.setTransactionSuccessful();
            isSaved = true;
        }
        finally {
            if(db != null)
                db.endTransaction();
            db.close();
        }
        return isSaved;
    }


    /**
     * Inserts one record after stamping fixed system fields onto the caller's object. The object
     * is changed in place, so these values replace whatever it held. Returns the new row id, or 0
     * if the insert failed.
     */
    public int insert(OthPestDiseaseCrop othObj) {

        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        int unqkey=0;

        // default system fields
        othObj.setSysTaskCode("0000");
        othObj.setSysLifeline("");

        othObj.setSysDeleted(0);
        // New records start active, not deleted and not locked.
        othObj.setSysActive(1);
        othObj.setSysLocked(0);

        othObj.setSysRegDate("15/12/2016");
        othObj.setSysRegUser(34);

        othObj.setSysEditDate("15/12/2016");
        othObj.setSysEditUser(35);

        try {
            ContentValues values = populateDBValues(othObj);

            // insertOrThrow raises on a constraint failure, such as a key that already exists. The
            // catch below turns that failure into a return value of 0.
            unqkey = (int)db.insertOrThrow(OTH_PEST_DISEASE_CROP_TABLE_NAME, null, values);

        } catch (Exception ex)
        {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return unqkey;
    }

    /**
     * Writes every column of the object to the row whose unqkey matches the object's key. Returns
     * the number of rows changed, so 0 means no row had that key; it is not a key value.
     */
    public int update(OthPestDiseaseCrop othObj)
    {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        int unqKey = 0;
        try
        {
            ContentValues values = populateDBValues(othObj);

            if (db != null)
            {
                // The key is passed as a bound argument, so it is compared as a value and never
                // spliced into the SQL.
                unqKey = db.update(OTH_PEST_DISEASE_CROP_TABLE_NAME, values, OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(othObj.getUnqkey())});
            }
        }
        finally {
            if(db != null)
            {
                db.close();
            }

        }

        return unqKey;
    }


    /**
     * Returns a fresh, unfilled object rather than null when no row has the given key. Callers
     * cannot use null to detect a missing row.
     */
    public OthPestDiseaseCrop getOthPestDiseaseCrop(int unqkey) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        Cursor cursor = null;
        OthPestDiseaseCrop othObj = new OthPestDiseaseCrop();
        try
        {
            // Only the first matching row is read. unqkey is the primary key, so there is at most
            // one.
            cursor = db.rawQuery("SELECT * FROM " + OTH_PEST_DISEASE_CROP_TABLE_NAME   + " WHERE " + OTH_PEST_DISEASE_CROP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            if (cursor != null && cursor.moveToFirst()) {
                othObj = populateModelValues(cursor);
            }
        }
        finally {

            if( cursor != null )
            {
                cursor.close();
            }
            if(db != null)
            {
                db.close();
            }

        }

        return othObj;
    }


    /**
     * Loads every row of the table into memory. An empty table yields an empty list, never null.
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
                do {

                    OthPestDiseaseCrop othObj = populateModelValues(cursor);

                    othPestDiseaseCropsList.add(othObj);
                } while (cursor.moveToNext());
            }

        } finally {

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
