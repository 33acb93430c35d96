/*
 * Keeps farm records in a local SQLite table and converts them between the FrmFarm model and table
 * rows. Every write builds its row with populateDBValues, and every read builds its model with
 * populateModelValues. Adding a column therefore means updating the column constants, the CREATE
 * statement, both mappers and the export list in exportCSV. Apart from exportCSV, each data method
 * gets a database from the shared DatabaseHelper and closes it before returning, so no connection
 * is held between calls. On top of the lookups by key, farmer and fkLga, the class can filter
 * farms by distance in Java and export the whole table to a CSV file.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.location.Location;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmFarmRepo {
    /**
     * Table name used by every query here; the delete in deleteFrmFarm also reaches into a second
     * table by its literal name.
     */
    public static final String FRM_FARM_TABLE_NAME = "frmFarm";
    /**
     * INTEGER PRIMARY KEY makes this column the SQLite rowid, so the id returned by insertOrThrow
     * is this key, and update, delete and getFrmFarm all match on it.
     */
    public static final String FRM_FARM_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_FARM_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_FARM_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_FARM_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_FARM_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_FARM_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_FARM_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_FARM_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_FARM_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_FARM_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_FARM_COLUMN_FARM_LOCATION = "farmLocation";
    public static final String FRM_FARM_COLUMN_DIRECTIONS = "directions";
    public static final String FRM_FARM_COLUMN_LANDMARK = "landmark";
    public static final String FRM_FARM_COLUMN_NEAREST_ROAD = "nearestRoad";
    public static final String FRM_FARM_COLUMN_FARM_NAME = "farmName";
    public static final String FRM_FARM_COLUMN_FK_FARMER = "fkFarmer";
    public static final String FRM_FARM_COLUMN_FK_STATE = "fkState";
    public static final String FRM_FARM_COLUMN_FK_LGA = "fkLga";
    public static final String FRM_FARM_COLUMN_FK_WARD = "fkWard";
    public static final String FRM_FARM_COLUMN_FK_VILLAGE = "fkVillage";
    public static final String FRM_FARM_COLUMN_FARM_SIZE = "farmSize";
    public static final String FRM_FARM_COLUMN_LKP_PROD_PRIMARY = "lkpProdPrimary";
    public static final String FRM_FARM_COLUMN_LKP_PROD_SECONDARY = "lkpProdSecondary";
    /**
     * Latitude and longitude are stored as TEXT, not numbers, so getFrmFarmsByDistance has to
     * parse them before it can measure anything.
     */
    public static final String FRM_FARM_COLUMN_LATITUDE = "latitude";
    public static final String FRM_FARM_COLUMN_LONGITUDE = "longitude";
    public static final String FRM_FARM_COLUMN_ADDRESS1 = "address1";
    public static final String FRM_FARM_COLUMN_CONTACT_NUMBER1 = "contactNumber1";
    public static final String FRM_FARM_COLUMN_ADDRESS2 = "address2";
    public static final String FRM_FARM_COLUMN_CONTACT_NUMBER2 = "contactNumber2";
    public static final String FRM_FARM_COLUMN_ADDRESS3 = "address3";
    public static final String FRM_FARM_COLUMN_ADDRESS4 = "address4";
    public static final String FRM_FARM_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String FRM_FARM_COLUMN_FLG_MAPPED = "flgMapped";
    public static final String FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY = "flgCertOccupancy";
    public static final String FRM_FARM_COLUMN_FLG_LEASED = "flgLeased";
    public static final String FRM_FARM_COLUMN_LKP_EASE_ACCESS = "lkpEaseAccess";
    public static final String FRM_FARM_COLUMN_MANPOWER_FULLTIME = "manpowerFulltime";
    public static final String FRM_FARM_COLUMN_MANPOWER_PARTTIME = "manpowerParttime";
    /**
     * The column order here is also the order in which SELECT * returns columns, and exportCSV
     * relies on that order so its header row lines up with its values. IF NOT EXISTS makes running
     * the statement again harmless when the table is already there. The type name Double gives
     * farmSize REAL affinity in SQLite.
     */
    public static final String CREATE_TABLE_FRM_FARM = "CREATE TABLE IF NOT EXISTS " + FRM_FARM_TABLE_NAME + "(" +
            FRM_FARM_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            FRM_FARM_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            FRM_FARM_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            FRM_FARM_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            FRM_FARM_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            FRM_FARM_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            FRM_FARM_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            FRM_FARM_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            FRM_FARM_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            FRM_FARM_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FARM_LOCATION + " TEXT " + " , " +
            FRM_FARM_COLUMN_DIRECTIONS + " TEXT " + " , " +
            FRM_FARM_COLUMN_LANDMARK + " TEXT " + " , " +
            FRM_FARM_COLUMN_NEAREST_ROAD + " TEXT " + " , " +
            FRM_FARM_COLUMN_FARM_NAME + " TEXT " + " , " +
            FRM_FARM_COLUMN_FK_FARMER + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FK_STATE + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FK_LGA + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FK_WARD + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FK_VILLAGE + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FARM_SIZE + " Double " + " , " +
            FRM_FARM_COLUMN_LKP_PROD_PRIMARY + " INTEGER " + " , " +
            FRM_FARM_COLUMN_LKP_PROD_SECONDARY + " INTEGER " + " , " +
            FRM_FARM_COLUMN_LATITUDE + " TEXT " + " , " +
            FRM_FARM_COLUMN_LONGITUDE + " TEXT " + " , " +
            FRM_FARM_COLUMN_ADDRESS1 + " TEXT " + " , " +
            FRM_FARM_COLUMN_CONTACT_NUMBER1 + " TEXT " + " , " +
            FRM_FARM_COLUMN_ADDRESS2 + " TEXT " + " , " +
            FRM_FARM_COLUMN_CONTACT_NUMBER2 + " TEXT " + " , " +
            FRM_FARM_COLUMN_ADDRESS3 + " TEXT " + " , " +
            FRM_FARM_COLUMN_ADDRESS4 + " TEXT " + " , " +
            FRM_FARM_COLUMN_LKP_STATUS + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FLG_MAPPED + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY + " INTEGER " + " , " +
            FRM_FARM_COLUMN_FLG_LEASED + " INTEGER " + " , " +
            FRM_FARM_COLUMN_LKP_EASE_ACCESS + " INTEGER " + " , " +
            FRM_FARM_COLUMN_MANPOWER_FULLTIME + " INTEGER " + " , " +
            FRM_FARM_COLUMN_MANPOWER_PARTTIME + " INTEGER " + " )";
    Context context;
    /**
     * Obtained once from DatabaseHelper.getInstance; each method asks it for a readable or
     * writable database when it runs.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Only the helper is looked up here; no database is opened until a method needs one.
     */
    public FrmFarmRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies every model field, the key included, into a ContentValues keyed by the column
     * constants. insert, update and createFrmFarmList all depend on it, so a field left out here
     * is never written by any of them.
     */
    private ContentValues populateDBValues(FrmFarm frmFarm) {
        ContentValues values = new ContentValues();
        // The key is written too, so replace in createFrmFarmList and update both act on the row
        // carrying the model's own key.
        values.put(FRM_FARM_COLUMN_UNQKEY, frmFarm.getUnqkey());
        values.put(FRM_FARM_COLUMN_SYS_TASK_CODE, frmFarm.getSysTaskCode());
        values.put(FRM_FARM_COLUMN_SYS_LIFELINE, frmFarm.getSysLifeline());
        values.put(FRM_FARM_COLUMN_SYS_DELETED, frmFarm.getSysDeleted());
        values.put(FRM_FARM_COLUMN_SYS_ACTIVE, frmFarm.getSysActive());
        values.put(FRM_FARM_COLUMN_SYS_LOCKED, frmFarm.getSysLocked());
        values.put(FRM_FARM_COLUMN_SYS_REG_DATE, frmFarm.getSysRegDate());
        values.put(FRM_FARM_COLUMN_SYS_REG_USER, frmFarm.getSysRegUser());
        values.put(FRM_FARM_COLUMN_SYS_EDIT_DATE, frmFarm.getSysEditDate());
        values.put(FRM_FARM_COLUMN_SYS_EDIT_USER, frmFarm.getSysEditUser());
        values.put(FRM_FARM_COLUMN_FARM_LOCATION, frmFarm.getFarmLocation());
        values.put(FRM_FARM_COLUMN_DIRECTIONS, frmFarm.getDirections());
        values.put(FRM_FARM_COLUMN_LANDMARK, frmFarm.getLandmark());
        values.put(FRM_FARM_COLUMN_NEAREST_ROAD, frmFarm.getNearestRoad());
        values.put(FRM_FARM_COLUMN_FARM_NAME, frmFarm.getFarmName());
        values.put(FRM_FARM_COLUMN_FK_FARMER, frmFarm.getFkFarmer());
        values.put(FRM_FARM_COLUMN_FK_STATE, frmFarm.getFkState());
        values.put(FRM_FARM_COLUMN_FK_LGA, frmFarm.getFkLga());
        values.put(FRM_FARM_COLUMN_FK_WARD, frmFarm.getFkWard());
        values.put(FRM_FARM_COLUMN_FK_VILLAGE, frmFarm.getFkVillage());
        values.put(FRM_FARM_COLUMN_FARM_SIZE, frmFarm.getFarmSize());
        values.put(FRM_FARM_COLUMN_LKP_PROD_PRIMARY, frmFarm.getLkpProdPrimary());
        values.put(FRM_FARM_COLUMN_LKP_PROD_SECONDARY, frmFarm.getLkpProdSecondary());
        values.put(FRM_FARM_COLUMN_LATITUDE, frmFarm.getLatitude());
        values.put(FRM_FARM_COLUMN_LONGITUDE, frmFarm.getLongitude());
        values.put(FRM_FARM_COLUMN_ADDRESS1, frmFarm.getAddress1());
        values.put(FRM_FARM_COLUMN_CONTACT_NUMBER1, frmFarm.getContactNumber1());
        values.put(FRM_FARM_COLUMN_ADDRESS2, frmFarm.getAddress2());
        values.put(FRM_FARM_COLUMN_CONTACT_NUMBER2, frmFarm.getContactNumber2());
        values.put(FRM_FARM_COLUMN_ADDRESS3, frmFarm.getAddress3());
        values.put(FRM_FARM_COLUMN_ADDRESS4, frmFarm.getAddress4());
        values.put(FRM_FARM_COLUMN_LKP_STATUS, frmFarm.getLkpStatus());
        values.put(FRM_FARM_COLUMN_FLG_MAPPED, frmFarm.getFlgMapped());
        values.put(FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY, frmFarm.getFlgCertOccupancy());
        values.put(FRM_FARM_COLUMN_FLG_LEASED, frmFarm.getFlgLeased());
        values.put(FRM_FARM_COLUMN_LKP_EASE_ACCESS, frmFarm.getLkpEaseAccess());
        values.put(FRM_FARM_COLUMN_MANPOWER_FULLTIME, frmFarm.getManpowerFulltime());
        values.put(FRM_FARM_COLUMN_MANPOWER_PARTTIME, frmFarm.getManpowerParttime());

        return values;
    }

    /**
     * Reads the row the cursor currently points at; callers must have moved the cursor onto a row
     * first. Columns are found by name, so the SELECT must return every column named here.
     */
    private FrmFarm populateModelValues(Cursor cursor) {
        FrmFarm frmFarm = new FrmFarm();
        // With SQLite cursors, a NULL in an integer column comes back from getInt as 0, so unset
        // numeric fields read back as 0.
        frmFarm.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_UNQKEY)));
        frmFarm.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_TASK_CODE)));
        frmFarm.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_LIFELINE)));
        frmFarm.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_DELETED)));
        frmFarm.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_ACTIVE)));
        frmFarm.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_LOCKED)));
        frmFarm.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_REG_DATE)));
        frmFarm.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_REG_USER)));
        frmFarm.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_EDIT_DATE)));
        frmFarm.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_SYS_EDIT_USER)));
        frmFarm.setFarmLocation(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_FARM_LOCATION)));
        frmFarm.setDirections(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_DIRECTIONS)));
        frmFarm.setLandmark(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_LANDMARK)));
        frmFarm.setNearestRoad(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_NEAREST_ROAD)));
        frmFarm.setFarmName(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_FARM_NAME)));
        frmFarm.setFkFarmer(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FK_FARMER)));
        frmFarm.setFkState(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FK_STATE)));
        frmFarm.setFkLga(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FK_LGA)));
        frmFarm.setFkWard(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FK_WARD)));
        frmFarm.setFkVillage(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FK_VILLAGE)));
        // farmSize is the only column read as a double, matching its REAL affinity in the table.
        frmFarm.setFarmSize(cursor.getDouble(cursor.getColumnIndex(FRM_FARM_COLUMN_FARM_SIZE)));
        frmFarm.setLkpProdPrimary(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_LKP_PROD_PRIMARY)));
        frmFarm.setLkpProdSecondary(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_LKP_PROD_SECONDARY)));
        frmFarm.setLatitude(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_LATITUDE)));
        frmFarm.setLongitude(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_LONGITUDE)));
        frmFarm.setAddress1(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_ADDRESS1)));
        frmFarm.setContactNumber1(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_CONTACT_NUMBER1)));
        frmFarm.setAddress2(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_ADDRESS2)));
        frmFarm.setContactNumber2(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_CONTACT_NUMBER2)));
        frmFarm.setAddress3(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_ADDRESS3)));
        frmFarm.setAddress4(cursor.getString(cursor.getColumnIndex(FRM_FARM_COLUMN_ADDRESS4)));
        frmFarm.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_LKP_STATUS)));
        frmFarm.setFlgMapped(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FLG_MAPPED)));
        frmFarm.setFlgCertOccupancy(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY)));
        frmFarm.setFlgLeased(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_FLG_LEASED)));
        frmFarm.setLkpEaseAccess(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_LKP_EASE_ACCESS)));
        frmFarm.setManpowerFulltime(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_MANPOWER_FULLTIME)));
        frmFarm.setManpowerParttime(cursor.getInt(cursor.getColumnIndex(FRM_FARM_COLUMN_MANPOWER_PARTTIME)));

        return frmFarm;
    }

    /**
     * Writes the whole table to ExagriCSV/frmfarm.csv under external storage: first a header row,
     * then one line per row. It returns true once both writer and cursor are closed, and false if
     * any step throws. Unlike the other data methods, it does not close the database.
     */
    public boolean exportCSV() {

        // mkdirs's result is not checked; if the folder cannot be made, the FileWriter below
        // throws and the method returns false.
        File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");
        if (!exportDir.exists()) {
            exportDir.mkdirs();
        }

        File file = new File(exportDir, "frmfarm.csv");
        CSVWriter csvWrite = null;
        Cursor curCSV = null;
        try {
            // An existing file is kept by createNewFile, and the FileWriter below truncates it, so
            // each export replaces the previous one.
            file.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(file));
            SQLiteDatabase db = databaseHelper.getReadableDatabase();

            // No WHERE clause, so rows of every sysDeleted or sysActive value are exported.
            curCSV = db.rawQuery("SELECT * FROM " + FRM_FARM_TABLE_NAME, null);
            // The header comes from the cursor's own column names, in table order, while the
            // values below come from a hand-written list. Both must keep the same order, or
            // headers and values will misalign.
            csvWrite.writeNext(curCSV.getColumnNames());
            while (curCSV.moveToNext()) {
                //Which column you want to exprort
                String arrStr[] = {curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_UNQKEY)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_TASK_CODE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_LIFELINE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_DELETED)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_ACTIVE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_LOCKED)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_REG_DATE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_REG_USER)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_EDIT_DATE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_SYS_EDIT_USER)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FARM_LOCATION)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_DIRECTIONS)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LANDMARK)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_NEAREST_ROAD)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FARM_NAME)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FK_FARMER)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FK_STATE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FK_LGA)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FK_WARD)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FK_VILLAGE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FARM_SIZE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LKP_PROD_PRIMARY)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LKP_PROD_SECONDARY)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LATITUDE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LONGITUDE)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_ADDRESS1)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_CONTACT_NUMBER1)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_ADDRESS2)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_CONTACT_NUMBER2)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_ADDRESS3)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_ADDRESS4)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LKP_STATUS)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FLG_MAPPED)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_FLG_LEASED)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_LKP_EASE_ACCESS)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_MANPOWER_FULLTIME)), curCSV.getString(curCSV.getColumnIndex(FRM_FARM_COLUMN_MANPOWER_PARTTIME))};
                // Each value is read with getString, so numbers are written in their text form;
                // for example, farmSize 2.5 becomes "2.5".
                csvWrite.writeNext(arrStr);
            }

            // The writer is closed before true is returned, which flushes the buffered lines to
            // the file.
            csvWrite.close();
            curCSV.close();
            return true;

        } catch (Exception sqlEx) {
            // On failure both resources are closed, if they were ever opened, before returning
            // false; any lines already written stay in the file.
            if (curCSV != null) {
                curCSV.close();
            }
            if (csvWrite != null) {
                try {
                    csvWrite.close();
                } catch (Exception closeEx) {
                    // ignored, the export has already failed
                }
            }
            return false;
        }
    }

    /**
     * Saves a batch of farms in one transaction with REPLACE, so a row whose key already exists is
     * deleted and written again with the new values. If any replace throws, endTransaction runs
     * without setTransactionSuccessful, every row in the batch is rolled back, and the exception
     * reaches the caller. An empty list commits nothing and still returns true.
     */
    public boolean createFrmFarmList(List<FrmFarm> frmFarmList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db != null) {
            try {
                // A single transaction also avoids a separate disk commit for each row in a large
                // batch.
                db.beginTransaction();
                for (int i = 0; i < frmFarmList.size(); i++) {
                    ContentValues values = populateDBValues(frmFarmList.get(i));
                    db.replace(FRM_FARM_TABLE_NAME, null, values);
                }
                // Marks the batch for commit; the commit itself happens in endTransaction in the
                // finally block.
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                db.close();
            }
            // Reached only when every replace succeeded and the transaction committed.
            return true;
        } else {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
            return false;
        }
    }

    /**
     * Adds one farm and returns the new row's key. It returns 0 when the insert fails, because
     * insertOrThrow's exception is caught and printed, so callers can test for 0 to detect
     * failure.
     */
    public int insert(FrmFarm frmFarm) {
        int frmFarmId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            ContentValues values = populateDBValues(frmFarm);
            // The rowid is a long; the cast to int assumes keys stay within int range.
            frmFarmId = (int) db.insertOrThrow(FRM_FARM_TABLE_NAME, null, values);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmFarmId;
    }

    /**
     * Overwrites the row whose key equals the model's key with all of the model's fields. Despite
     * its variable name, the method returns the number of rows changed: 1 when the key exists and
     * 0 when it does not.
     */
    public int update(FrmFarm frmFarm) {
        int frmFarmId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            ContentValues values = populateDBValues(frmFarm);
            frmFarmId = db != null ? db.update(FRM_FARM_TABLE_NAME, values, FRM_FARM_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmFarm.getUnqkey())}) : 0;
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return frmFarmId;
    }

    /**
     * Deletes the farm row and any rows in frmFarmActivity whose fkFarm equals the key, in one
     * transaction, so either both deletes take effect or neither does. A key with no matching rows
     * deletes nothing and raises no error.
     */
    public void deleteFrmFarm(int frmFarmId) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db != null) {
            try {
                db.beginTransaction();
                try {
                    db.delete(FRM_FARM_TABLE_NAME, FRM_FARM_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(frmFarmId)});
                    // Remove the farm's activities as well
                    db.delete("frmFarmActivity", "fkFarm=?", new String[]{String.valueOf(frmFarmId)});
                    // Reached only when both deletes return normally. If either throws,
                    // endTransaction below rolls back the farm delete as well.
                    db.setTransactionSuccessful();
                } finally {
                    // The inner finally ends the transaction before the outer one closes the
                    // database; reversing the order would close a database that still has an open
                    // transaction.
                    db.endTransaction();
                }
            } finally {
                if (db != null) {
                    db.close();
                }
            }
        }
    }

	/**
	 * Looks up one farm by key. When no row matches, it returns a freshly constructed FrmFarm
	 * rather than null, so callers must check its fields, such as the key, to tell "not found"
	 * apart.
	 */
	public FrmFarm getFrmFarm(int frmFarmId) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		FrmFarm frmFarm = new FrmFarm();

		String selectSql = "SELECT * FROM " + FRM_FARM_TABLE_NAME + " WHERE " + FRM_FARM_COLUMN_UNQKEY + "=?";

        Cursor cursor = null;
        try {
            cursor = db.rawQuery(selectSql, new String[]{String.valueOf(frmFarmId)});
            // moveToFirst is false on an empty result, which leaves the default model from above
            // in place.
            if (cursor != null && cursor.moveToFirst()) {
                frmFarm = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

		return frmFarm;
	}
	/**
	 * Returns every row in the table as a model list. The result is empty, not null, when the
	 * table has no rows.
	 */
	public List<FrmFarm> getFrmFarmsByAll() {
	        List<FrmFarm> frmFarmsList = new ArrayList<FrmFarm>();
	        SQLiteDatabase db = databaseHelper.getReadableDatabase();

	        String sql = "SELECT * FROM " + FRM_FARM_TABLE_NAME ;
	        Cursor cursor = null;
	        try {
	            cursor = db.rawQuery(sql, null);
	            // The do-while runs after moveToFirst has already placed the cursor on row one, so
	            // that row is read before moveToNext advances; a plain while on moveToNext would
	            // skip it.
	            if (cursor != null && cursor.moveToFirst()) {
	                do {
	                    FrmFarm frmFarm = populateModelValues(cursor);
                    frmFarmsList.add(frmFarm);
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
		return frmFarmsList;
	}

	/**
	 * Returns all farms whose fkFarmer equals the given id, or an empty list if none match. The id
	 * is bound as a parameter rather than concatenated into the SQL.
	 */
	public List<FrmFarm> getFrmFarmsByFarmer(int farmer) {
		List<FrmFarm> frmFarmsList = new ArrayList<FrmFarm>();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		String sql = "SELECT * FROM " + FRM_FARM_TABLE_NAME + " WHERE " + FRM_FARM_COLUMN_FK_FARMER + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(farmer)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FrmFarm frmFarm = populateModelValues(cursor);
                    frmFarmsList.add(frmFarm);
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
		return frmFarmsList;
	}

	/**
	 * Same pattern as getFrmFarmsByFarmer, but filtering on the fkLga column.
	 */
	public List<FrmFarm> getFrmFarmsByLga(int lga) {
		List<FrmFarm> frmFarmsList = new ArrayList<FrmFarm>();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();

		String sql = "SELECT * FROM " + FRM_FARM_TABLE_NAME + " WHERE " + FRM_FARM_COLUMN_FK_LGA + "=?";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, new String[]{String.valueOf(lga)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    FrmFarm frmFarm = populateModelValues(cursor);
                    frmFarmsList.add(frmFarm);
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
		return frmFarmsList;
	}

    /**
     * The farms within distance kilometres of inputLoc; farms without readable coordinates are
     * left out. Returns an empty list, never null, when no row matches.
     */
    public List<FrmFarm> getFrmFarmsByDistance(int distance, Coordinates inputLoc) {
        List<FrmFarm> frmFarmsList = new ArrayList<FrmFarm>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        // NULL coordinates are filtered out in SQL because Double.parseDouble on null throws
        // NullPointerException, which the catch below would not handle.
        String sql = "SELECT * FROM " + FRM_FARM_TABLE_NAME + " WHERE " +
                FRM_FARM_COLUMN_LATITUDE + " IS NOT NULL AND " + FRM_FARM_COLUMN_LONGITUDE + " IS NOT NULL";
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(sql, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {

                    FrmFarm frmFarm = populateModelValues(cursor);
                    // Location.distanceBetween writes the distance in metres into element 0 of
                    // this array.
                    float[] metres = new float[1];
                    try {
                        Location.distanceBetween(inputLoc.getLatitude(), inputLoc.getLongitude(),
                                Double.parseDouble(frmFarm.getLatitude()), Double.parseDouble(frmFarm.getLongitude()), metres);
                    } catch (NumberFormatException e) {
                        // Inside a do-while, continue jumps to the moveToNext condition, so a row
                        // with unparsable text such as an empty string is skipped and the loop
                        // still moves on.
                        continue;
                    }
                    // distance is in kilometres and is scaled to metres before comparing. For
                    // example, distance 5 gives 5000 m, so a farm 4200 m away is kept and one 5100
                    // m away is not. A farm exactly at the limit is included.
                    if (metres[0] <= distance * 1000f)
                        frmFarmsList.add(frmFarm);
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
        // Rows come back in table order, not sorted by distance.
        return frmFarmsList;

    }


}
