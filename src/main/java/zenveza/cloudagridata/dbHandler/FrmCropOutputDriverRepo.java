/*
 * Maps rows of the frmCropOutputDriver SQLite table to FrmCropOutputDriver models and back, and
 * exports the whole table to a CSV file on external storage. populateDBValues builds the column
 * values for writes, and populateModelValues turns the current cursor row into a model for reads;
 * every public method goes through one of them. Each method gets its own database handle from the
 * shared DatabaseHelper and closes it before returning, so calls do not depend on one another.
 * Lookups are by unqkey, by crop output, or by plant; the plant lookup reads the attCropLnkDriver
 * table instead.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmCropOutputDriver;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDriverRepo {

    Context context;
    private DatabaseHelper databaseHelper;

    public FrmCropOutputDriverRepo(Context cont) {
        databaseHelper = DatabaseHelper.getInstance(cont);
    }

    // Table Name
    public static final String FRM_CROP_OUTPUT_DRIVER_TABLE_NAME = "frmCropOutputDriver";


    /**
     * Column order here fixes the order SELECT * returns, and ExportCSV relies on that order so
     * its header row lines up with the values it writes.
     */
    public static final String CREATE_TABLE_FRM_CROP_OUTPUT_DRIVER = "CREATE TABLE IF NOT EXISTS " + FRM_CROP_OUTPUT_DRIVER_TABLE_NAME +
            "(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmCropOutput INTEGER  , fkFrmDriver INTEGER  , flgYes INTEGER  , lkpStatus INTEGER  )";



    // Column Names
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE= "sysActive";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_CROP_OUTPUT = "fkFrmCropOutput";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_FLG_YES = "flgYes";
    public static final String FRM_CROP_OUTPUT_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";



    private SQLiteDatabase mDb;


    /**
     * Puts every column except unqkey, so an insert lets SQLite assign the next AUTOINCREMENT key
     * and an update never rewrites the key of the row it targets.
     */
    private ContentValues populateDBValues(FrmCropOutputDriver s) {
        ContentValues values = new ContentValues();
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE,s.getSysTaskCode());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE,s.getSysLifeline());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_DELETED,s.getSysDeleted());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE,s.getSysActive());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LOCKED,s.getSysLocked());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE,s.getSysRegDate());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_USER,s.getSysRegUser());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE,s.getSysEditDate());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER,s.getSysEditUser());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_CROP_OUTPUT,s.getFkFrmCropOutput());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER,s.getFkFrmDriver());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_FLG_YES,s.getFlgYes());
        values.put(FRM_CROP_OUTPUT_DRIVER_COLUMN_LKP_STATUS,s.getLkpStatus());
        return values;
    }



    /**
     * Looks up each column by name rather than position, so any query whose result has all
     * fourteen named columns can use it, in any order; a missing name makes getColumnIndex return
     * -1 and the read fail.
     */
    private FrmCropOutputDriver populateModelValues(Cursor c)
    {
        FrmCropOutputDriver s = new FrmCropOutputDriver();
        s.setUnqkey(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_UNQKEY)));
        s.setSysTaskCode(c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE)));
        s.setSysLifeline(c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE)));
        s.setSysDeleted(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_DELETED)));
        s.setSysActive(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE)));
        s.setSysLocked(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LOCKED)));
        s.setSysRegDate(c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE)));
        s.setSysRegUser(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_USER)));
        s.setSysEditDate(c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE)));
        s.setSysEditUser(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER)));
        s.setFkFrmCropOutput(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_CROP_OUTPUT)));
        s.setFkFrmDriver(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER)));
        s.setFlgYes(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FLG_YES)));
        s.setLkpStatus(c.getInt(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_LKP_STATUS)));
        return s;
    }






    /**
     * Returns true when the CSV was written in full and false on any exception, in which case the
     * file may be left partly written.
     */
    public boolean ExportCSV(){

        boolean flag = true;
        // The folder and file name are fixed, so each export replaces the file from the previous
        // one; FileWriter truncates an existing file.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");
        if (!exportDir.exists())
        {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "frmcropoutputdriver.csv");
        CSVWriter csvWrite = null;
        SQLiteDatabase db = null;
        Cursor c = null;
        try
        {
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));

            db = databaseHelper.getReadableDatabase();

            // Select All Query
            String selectQuery = "SELECT * FROM frmCropOutputDriver";
            c = db.rawQuery(selectQuery, null);

            // The header comes from the cursor, and SELECT * yields the columns in CREATE TABLE
            // order, the same order as the array built below. For example, the first header cell
            // is unqkey and the first value in each row is that row's unqkey.
            csvWrite.writeNext(c.getColumnNames());

            while(c.moveToNext())
            {
                // Columns to export
                String arrStr[] ={c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_UNQKEY)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_TASK_CODE)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LIFELINE)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_DELETED)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_ACTIVE)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_LOCKED)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_DATE)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_REG_USER)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_DATE)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_SYS_EDIT_USER)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_CROP_OUTPUT)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_DRIVER)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_FLG_YES)),
                        c.getString(c.getColumnIndex(FRM_CROP_OUTPUT_DRIVER_COLUMN_LKP_STATUS))
                };

                csvWrite.writeNext(arrStr);

            }

            csvWrite.close();
            c.close();

        }
        catch(Exception sqlEx)
        {
            flag = false;
        }
        finally
        {
            if (c != null) {
                c.close();
            }
            if (csvWrite != null) {
                try { csvWrite.close(); } catch (Exception e) { }
            }
            if (db != null) {
                db.close();
            }
        }

        return flag;
    }





    /**
     * Writes all models in one transaction, so either every row is committed or, if any replace
     * throws, none are and the exception reaches the caller. An empty list commits nothing and
     * still returns true.
     */
    public boolean createFrmCropOutputDriverList(List<FrmCropOutputDriver> drvlist)
    {
        boolean flag = true;

        // get writable database as we want to write data
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db == null) {
            db.close();
            flag = false;
        }

        try {
            db.beginTransaction();

            for (int i=0;i<drvlist.size();i++)
            {

                // `unqkey` is generated automatically
                ContentValues values = populateDBValues(drvlist.get(i));

                // insert or replace row
                db.replace(FRM_CROP_OUTPUT_DRIVER_TABLE_NAME, null, values);
            }
            // Without this mark, endTransaction below rolls back every row added in the loop.
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                db.endTransaction();
            }

            db.close();
        }
        return flag;
    }


    /**
     * Returns the new row's unqkey, or 0 if the insert threw; AUTOINCREMENT keys start at 1, so 0
     * can only mean failure.
     */
    public int insert(FrmCropOutputDriver s)
    {

        // get writable database as we want to write data
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int frmCropOutputDriverId = 0;

        // Overwrites all nine sys fields on the caller's object with fixed values before saving,
        // so whatever the caller set there is lost, both in the stored row and in the object
        // itself.
        s.setSysTaskCode("0000");
        s.setSysLifeline("");
        s.setSysDeleted(0);
        s.setSysActive(1);
        s.setSysLocked(0);
        s.setSysRegDate("15/12/2016");
        s.setSysRegUser(34);
        s.setSysEditDate("15/12/2016");
        s.setSysEditUser(35);

        try
        {

            // `unqkey` is generated automatically

            ContentValues values = populateDBValues(s);

            // insert row
            frmCropOutputDriverId = (int) db.insertOrThrow(FRM_CROP_OUTPUT_DRIVER_TABLE_NAME, null, values);

        }
        catch(Exception e){  e.printStackTrace();  }

        finally
        {
            if (db != null)
            {
                db.close();
            }
        }

        return frmCropOutputDriverId;

    }


    /**
     * Rewrites every non-key column of the row whose unqkey matches the model's. Returns 1 when
     * that row exists and 0 when no row has that key, since unqkey is the primary key.
     */
    public int update(FrmCropOutputDriver s) {

        int rowsUpdated = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {

            ContentValues values = populateDBValues(s);
            if (db!=null) {
                // updating row
                rowsUpdated = db.update(FRM_CROP_OUTPUT_DRIVER_TABLE_NAME, values, FRM_CROP_OUTPUT_DRIVER_COLUMN_UNQKEY
                        + "=?", new String[]{String.valueOf(s.getUnqkey())});

            }


        } finally {
            if (db!=null) {
                db.close();
            }
        }

        return rowsUpdated;
    }

    /**
     * Never returns null. When no row has the given key, the caller gets the freshly constructed
     * model with whatever defaults its constructor sets, so callers must check a field such as
     * unqkey to tell found from not found.
     */
    public FrmCropOutputDriver getFrmCropOutputDriver(int unqkey)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor c = null;
        FrmCropOutputDriver s= new FrmCropOutputDriver();
        try
        {
            c = db.rawQuery("SELECT * FROM " + FRM_CROP_OUTPUT_DRIVER_TABLE_NAME + " WHERE "
                            + FRM_CROP_OUTPUT_DRIVER_COLUMN_UNQKEY + "=?",
                    new String[] { String.valueOf(unqkey) });
            if (c != null && c.moveToFirst())
            {
                s = populateModelValues(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return s;
    }



    /**
     * Returns an empty list, not null, when the table has no rows.
     */
    public List<FrmCropOutputDriver> getFrmCropOutputDriversByAll()
    {
        List<FrmCropOutputDriver> frmCropOutputDriverList = new ArrayList<FrmCropOutputDriver>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;

        try
        {
            // Select All Query
            String selectQuery = "SELECT * FROM " + FRM_CROP_OUTPUT_DRIVER_TABLE_NAME;
            c = db.rawQuery(selectQuery, null);

            // looping through all rows and adding to list
            if (c != null && c.moveToFirst())
            {
                do
                {
                    FrmCropOutputDriver frmCropOutputDriver = populateModelValues(c);
                    frmCropOutputDriverList.add(frmCropOutputDriver);

                }
                while (c.moveToNext());
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmCropOutputDriverList;

    }



    /**
     * Reads from attCropLnkDriver, not from this table, and returns one model per link row for the
     * given plant. None of the returned models correspond to stored frmCropOutputDriver rows.
     */
    public List<FrmCropOutputDriver> getFrmCropOutputDriversByPlant(int plantId)
    {
        List<FrmCropOutputDriver> frmCropOutputDriverList = new ArrayList<FrmCropOutputDriver>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;

        try
        {
            // unqkey, fkFrmCropOutput and flgYes are selected as the constant 0 under the same
            // names, because populateModelValues looks up all fourteen columns by name. Each model
            // therefore comes back with those three fields set to 0 and the others copied from the
            // link row; for example, a link row with fkFrmDriver 7 yields a model with fkFrmDriver
            // 7 and unqkey 0.
            String selectQuery = "SELECT 0 unqkey, 0 fkFrmCropOutput, fkFrmDriver, 0 flgYes, lkpStatus, sysTaskCode,"
                    + " sysLifeline, sysDeleted, sysActive, sysLocked, sysRegDate, sysRegUser, sysEditDate, sysEditUser"
                    + " FROM attCropLnkDriver WHERE fkFrmCropPlant =?";
            c = db.rawQuery(selectQuery, new String[] { String.valueOf(plantId) });

            // looping through all rows and adding to list
            if (c != null && c.moveToFirst())
            {
                do {
                    FrmCropOutputDriver frmCropOutputDriver = populateModelValues(c);
                    frmCropOutputDriverList.add(frmCropOutputDriver);
                } while (c.moveToNext());
            }
        }
        finally
        {
            if (c !=null){
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmCropOutputDriverList;

    }


    /**
     * Returns every row linked to one crop output through fkFrmCropOutput, in the order SQLite
     * returns them, or an empty list if there are none.
     */
    public List<FrmCropOutputDriver> getFrmCropOutputDriversByCropOutput(int cropOutputId)
    {
        List<FrmCropOutputDriver> frmCropOutputDriverList = new ArrayList<FrmCropOutputDriver>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;

        try
        {
            String selectQuery = "SELECT * FROM " + FRM_CROP_OUTPUT_DRIVER_TABLE_NAME + " WHERE "
                    + FRM_CROP_OUTPUT_DRIVER_COLUMN_FK_FRM_CROP_OUTPUT +  "=?";
            // The id is passed as a bound argument rather than spliced into the SQL text, so
            // SQLite handles the value's quoting and type.
            c = db.rawQuery(selectQuery, new String[] { String.valueOf(cropOutputId) });

            // looping through all rows and adding to list
            if (c != null && c.moveToFirst())
            {
                do {
                    FrmCropOutputDriver frmCropOutputDriver = populateModelValues(c);
                    frmCropOutputDriverList.add(frmCropOutputDriver);
                } while (c.moveToNext());
            }
        }
        finally
        {
            // Closing the cursor before the database keeps the handles released in reverse order
            // of opening, on both normal return and exception.
            if (c !=null){
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return frmCropOutputDriverList;

    }

}
