/*
 * Stores and reads SmFrmFarm records in a single SQLite table on Android, and defines the table's
 * column names and its create statement as constants. All writes pass through populateDBValues,
 * which copies every column from a model into ContentValues. All reads pass through
 * populateModelValues, which copies every column of the current cursor row into a new model, so
 * both must stay in step with the column list. Each public method opens a database from the shared
 * DatabaseHelper, runs its statement or transaction, and closes the database in a finally block
 * before returning. Single inserts stamp system fields first, bulk saves replace rows by key in
 * one transaction, and lookups go by key, by farmer, or return every row.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.SmFrmFarm;

import java.util.ArrayList;
import java.util.List;

public class SmFrmFarmRepo {

    /**
     * Source of every database handle used here; each method asks it for a readable or writable
     * database and closes that database itself before returning.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;


    //Table: smFrmFarm
    public static final String SM_FRM_FARM_TABLE_NAME = "smFrmFarm";

    /**
     * Primary key column; update and getSmFrmFarm match rows on it, and the bulk replace in
     * createSmFrmFarmList uses it to decide whether an incoming row overwrites an existing one.
     */
    public static final String SM_FRM_FARM_COLUMN_UNQKEY = "unqkey";
    public static final String SM_FRM_FARM_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String SM_FRM_FARM_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String SM_FRM_FARM_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String SM_FRM_FARM_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String SM_FRM_FARM_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String SM_FRM_FARM_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String SM_FRM_FARM_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String SM_FRM_FARM_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String SM_FRM_FARM_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String SM_FRM_FARM_COLUMN_FARM_LOCATION = "farmLocation";
    public static final String SM_FRM_FARM_COLUMN_DIRECTIONS = "directions";
    public static final String SM_FRM_FARM_COLUMN_LANDMARK = "landmark";
    public static final String SM_FRM_FARM_COLUMN_NEAREST_ROAD = "nearestRoad";
    public static final String SM_FRM_FARM_COLUMN_FK_STATE = "fkState";
    /**
     * This column sits last in the create statement rather than here, which does not matter
     * because both the writer and the reader address columns by name, not by position.
     */
    public static final String SM_FRM_FARM_COLUMN_FK_LGA = "fkLga";
    public static final String SM_FRM_FARM_COLUMN_FK_WARD = "fkWard";
    public static final String SM_FRM_FARM_COLUMN_FK_VILLAGE = "fkVillage";
    public static final String SM_FRM_FARM_COLUMN_FARM_SIZE = "farmSize";
    public static final String SM_FRM_FARM_COLUMN_LATITUDE = "latitude";
    public static final String SM_FRM_FARM_COLUMN_LONGITUDE = "longitude";
    public static final String SM_FRM_FARM_COLUMN_ADDRESS1 = "address1";
    public static final String SM_FRM_FARM_COLUMN_CONTACT_NUMBER1 = "contactNumber1";
    public static final String SM_FRM_FARM_COLUMN_ADDRESS2 = "address2";
    public static final String SM_FRM_FARM_COLUMN_CONTACT_NUMBER2 = "contactNumber2";
    public static final String SM_FRM_FARM_COLUMN_ADDRESS3 = "address3";
    public static final String SM_FRM_FARM_COLUMN_ADDRESS4 = "address4";
    public static final String SM_FRM_FARM_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String SM_FRM_FARM_COLUMN_FLG_MAPPED = "flgMapped";
    public static final String SM_FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY = "flgCertOccupancy";
    public static final String SM_FRM_FARM_COLUMN_FLG_LEASED = "flgLeased";
    public static final String SM_FRM_FARM_COLUMN_LKP_EASE_ACCESS = "lkpEaseAccess";
    public static final String SM_FRM_FARM_COLUMN_MANPOWER_FULLTIME = "manpowerFulltime";
    public static final String SM_FRM_FARM_COLUMN_MANPOWER_PARTTIME = "manpowerParttime";
    public static final String SM_FRM_FARM_COLUMN_HDR_DEVICE = "hdrDevice";
    public static final String SM_FRM_FARM_COLUMN_FK_DEVICE = "fkDevice";
    public static final String SM_FRM_FARM_COLUMN_FK_DEVICE_OPERATOR = "fkDeviceOperator";
    public static final String SM_FRM_FARM_COLUMN_DEVICE_RECNO = "deviceRecno";
    public static final String SM_FRM_FARM_COLUMN_DATA_UPLOAD_DATE = "dataUploadDate";
    public static final String SM_FRM_FARM_COLUMN_HDR_BATCH = "hdrBatch";
    public static final String SM_FRM_FARM_COLUMN_SYNC_SEQ = "syncSeq";
    public static final String SM_FRM_FARM_COLUMN_SM_UNQKEY = "smUnqkey";
    public static final String SM_FRM_FARM_COLUMN_FARM_NAME = "farmName";
    /**
     * Column that getSmFrmFarmsByFarmer filters on, so all farms sharing one fkFarmer value come
     * back together.
     */
    public static final String SM_FRM_FARM_COLUMN_FK_FARMER = "fkFarmer";
    public static final String SM_FRM_FARM_COLUMN_LKP_PROD_PRIMARY = "lkpProdPrimary";
    public static final String SM_FRM_FARM_COLUMN_LKP_PROD_SECONDARY = "lkpProdSecondary";

    // Table Create Statements
    // smFrmFarm table create statement
    public static final String CREATE_TABLE_SM_FRM_FARM = "CREATE TABLE IF NOT EXISTS "
            + SM_FRM_FARM_TABLE_NAME + "(" +
            SM_FRM_FARM_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
            SM_FRM_FARM_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FARM_LOCATION + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_DIRECTIONS + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_LANDMARK + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_NEAREST_ROAD + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_FK_STATE + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FK_WARD + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FK_VILLAGE + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FARM_SIZE + " Double " + " , " +
            SM_FRM_FARM_COLUMN_LATITUDE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_LONGITUDE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_ADDRESS1 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_CONTACT_NUMBER1 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_ADDRESS2 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_CONTACT_NUMBER2 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_ADDRESS3 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_ADDRESS4 + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_LKP_STATUS + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FLG_MAPPED + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FLG_LEASED + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_LKP_EASE_ACCESS + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_MANPOWER_FULLTIME + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_MANPOWER_PARTTIME + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_HDR_DEVICE + " string " + " , " +
            SM_FRM_FARM_COLUMN_FK_DEVICE + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FK_DEVICE_OPERATOR + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_DEVICE_RECNO + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_DATA_UPLOAD_DATE + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_HDR_BATCH + " string " + " , " +
            SM_FRM_FARM_COLUMN_SYNC_SEQ + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_SM_UNQKEY + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FARM_NAME + " TEXT " + " , " +
            SM_FRM_FARM_COLUMN_FK_FARMER + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_LKP_PROD_PRIMARY + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_LKP_PROD_SECONDARY + " INTEGER " + " , " +
            SM_FRM_FARM_COLUMN_FK_LGA + " INTEGER " + " )";

    /**
     * Constructor
     */
    public SmFrmFarmRepo(Context context) {
        // Only the helper is kept; no connection is opened here, since each method opens and
        // closes its own database.
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Maps each column constant to the matching model getter, including the unqkey key column, so
     * the key carried by the model is written with the row. Adding a column means adding a line
     * here, one in populateModelValues, and one in CREATE_TABLE_SM_FRM_FARM.
     */
    private ContentValues populateDBValues(SmFrmFarm smFrmFarm) {
        ContentValues values = new ContentValues();
        values.put(SM_FRM_FARM_COLUMN_UNQKEY,smFrmFarm.getUnqkey());
        values.put(SM_FRM_FARM_COLUMN_SYS_TASK_CODE,smFrmFarm.getSysTaskCode());
        values.put(SM_FRM_FARM_COLUMN_SYS_LIFELINE,smFrmFarm.getSysLifeline());
        values.put(SM_FRM_FARM_COLUMN_SYS_DELETED,smFrmFarm.getSysDeleted());
        values.put(SM_FRM_FARM_COLUMN_SYS_ACTIVE,smFrmFarm.getSysActive());
        values.put(SM_FRM_FARM_COLUMN_SYS_LOCKED,smFrmFarm.getSysLocked());
        values.put(SM_FRM_FARM_COLUMN_SYS_REG_DATE,smFrmFarm.getSysRegDate());
        values.put(SM_FRM_FARM_COLUMN_SYS_REG_USER,smFrmFarm.getSysRegUser());
        values.put(SM_FRM_FARM_COLUMN_SYS_EDIT_DATE,smFrmFarm.getSysEditDate());
        values.put(SM_FRM_FARM_COLUMN_SYS_EDIT_USER,smFrmFarm.getSysEditUser());
        values.put(SM_FRM_FARM_COLUMN_FARM_LOCATION,smFrmFarm.getFarmLocation());
        values.put(SM_FRM_FARM_COLUMN_DIRECTIONS,smFrmFarm.getDirections());
        values.put(SM_FRM_FARM_COLUMN_LANDMARK,smFrmFarm.getLandmark());
        values.put(SM_FRM_FARM_COLUMN_NEAREST_ROAD,smFrmFarm.getNearestRoad());
        values.put(SM_FRM_FARM_COLUMN_FK_STATE,smFrmFarm.getFkState());
        values.put(SM_FRM_FARM_COLUMN_FK_WARD,smFrmFarm.getFkWard());
        values.put(SM_FRM_FARM_COLUMN_FK_VILLAGE,smFrmFarm.getFkVillage());
        values.put(SM_FRM_FARM_COLUMN_FARM_SIZE,smFrmFarm.getFarmSize());
        values.put(SM_FRM_FARM_COLUMN_LATITUDE,smFrmFarm.getLatitude());
        values.put(SM_FRM_FARM_COLUMN_LONGITUDE,smFrmFarm.getLongitude());
        values.put(SM_FRM_FARM_COLUMN_ADDRESS1,smFrmFarm.getAddress1());
        values.put(SM_FRM_FARM_COLUMN_CONTACT_NUMBER1,smFrmFarm.getContactNumber1());
        values.put(SM_FRM_FARM_COLUMN_ADDRESS2,smFrmFarm.getAddress2());
        values.put(SM_FRM_FARM_COLUMN_CONTACT_NUMBER2,smFrmFarm.getContactNumber2());
        values.put(SM_FRM_FARM_COLUMN_ADDRESS3,smFrmFarm.getAddress3());
        values.put(SM_FRM_FARM_COLUMN_ADDRESS4,smFrmFarm.getAddress4());
        values.put(SM_FRM_FARM_COLUMN_LKP_STATUS,smFrmFarm.getLkpStatus());
        values.put(SM_FRM_FARM_COLUMN_FLG_MAPPED,smFrmFarm.getFlgMapped());
        values.put(SM_FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY,smFrmFarm.getFlgCertOccupancy());
        values.put(SM_FRM_FARM_COLUMN_FLG_LEASED,smFrmFarm.getFlgLeased());
        values.put(SM_FRM_FARM_COLUMN_LKP_EASE_ACCESS,smFrmFarm.getLkpEaseAccess());
        values.put(SM_FRM_FARM_COLUMN_MANPOWER_FULLTIME,smFrmFarm.getManpowerFulltime());
        values.put(SM_FRM_FARM_COLUMN_MANPOWER_PARTTIME,smFrmFarm.getManpowerParttime());
        values.put(SM_FRM_FARM_COLUMN_HDR_DEVICE,smFrmFarm.getHdrDevice());
        values.put(SM_FRM_FARM_COLUMN_FK_DEVICE,smFrmFarm.getFkDevice());
        values.put(SM_FRM_FARM_COLUMN_FK_DEVICE_OPERATOR,smFrmFarm.getFkDeviceOperator());
        values.put(SM_FRM_FARM_COLUMN_DEVICE_RECNO,smFrmFarm.getDeviceRecno());
        values.put(SM_FRM_FARM_COLUMN_DATA_UPLOAD_DATE,smFrmFarm.getDataUploadDate());
        values.put(SM_FRM_FARM_COLUMN_HDR_BATCH,smFrmFarm.getHdrBatch());
        values.put(SM_FRM_FARM_COLUMN_SYNC_SEQ,smFrmFarm.getSyncSeq());
        values.put(SM_FRM_FARM_COLUMN_SM_UNQKEY,smFrmFarm.getSmUnqkey());
        values.put(SM_FRM_FARM_COLUMN_FARM_NAME,smFrmFarm.getFarmName());
        values.put(SM_FRM_FARM_COLUMN_FK_FARMER,smFrmFarm.getFkFarmer());
        values.put(SM_FRM_FARM_COLUMN_LKP_PROD_PRIMARY,smFrmFarm.getLkpProdPrimary());
        values.put(SM_FRM_FARM_COLUMN_LKP_PROD_SECONDARY,smFrmFarm.getLkpProdSecondary());
        values.put(SM_FRM_FARM_COLUMN_FK_LGA,smFrmFarm.getFkLga());

        return values;
    }


    /**
     * Builds a fresh model from whatever row the cursor currently points at, so callers must
     * position the cursor first, as the getters below do with moveToFirst and moveToNext. Columns
     * are found by name through getColumnIndex, so the order of columns in the result set is
     * irrelevant. Every name looked up here must exist in the queried result.
     */
    private SmFrmFarm populateModelValues(Cursor cursor) {
        SmFrmFarm smFrmFarm = new SmFrmFarm();
        smFrmFarm.setUnqkey(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_UNQKEY)));

        smFrmFarm.setSysTaskCode(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_TASK_CODE)));

        smFrmFarm.setSysLifeline(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_LIFELINE)));

        smFrmFarm.setSysDeleted(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_DELETED)));

        smFrmFarm.setSysActive(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_ACTIVE)));

        smFrmFarm.setSysLocked(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_LOCKED)));

        smFrmFarm.setSysRegDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_REG_DATE)));

        smFrmFarm.setSysRegUser(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_REG_USER)));

        smFrmFarm.setSysEditDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_EDIT_DATE)));

        smFrmFarm.setSysEditUser(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYS_EDIT_USER)));

        smFrmFarm.setFarmLocation(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FARM_LOCATION)));

        smFrmFarm.setDirections(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_DIRECTIONS)));

        smFrmFarm.setLandmark(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LANDMARK)));

        smFrmFarm.setNearestRoad(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_NEAREST_ROAD)));

        smFrmFarm.setFkState(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_STATE)));

        smFrmFarm.setFkWard(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_WARD)));

        smFrmFarm.setFkVillage(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_VILLAGE)));

        // farmSize is read as a double to match the Double column and setter, while latitude and
        // longitude below are read as strings because they are stored as TEXT.
        smFrmFarm.setFarmSize(cursor.getDouble(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FARM_SIZE)));

        smFrmFarm.setLatitude(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LATITUDE)));

        smFrmFarm.setLongitude(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LONGITUDE)));

        smFrmFarm.setAddress1(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_ADDRESS1)));

        smFrmFarm.setContactNumber1(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_CONTACT_NUMBER1)));

        smFrmFarm.setAddress2(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_ADDRESS2)));

        smFrmFarm.setContactNumber2(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_CONTACT_NUMBER2)));

        smFrmFarm.setAddress3(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_ADDRESS3)));

        smFrmFarm.setAddress4(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_ADDRESS4)));

        smFrmFarm.setLkpStatus(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LKP_STATUS)));

        smFrmFarm.setFlgMapped(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FLG_MAPPED)));

        smFrmFarm.setFlgCertOccupancy(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FLG_CERT_OCCUPANCY)));

        smFrmFarm.setFlgLeased(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FLG_LEASED)));

        smFrmFarm.setLkpEaseAccess(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LKP_EASE_ACCESS)));

        smFrmFarm.setManpowerFulltime(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_MANPOWER_FULLTIME)));

        smFrmFarm.setManpowerParttime(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_MANPOWER_PARTTIME)));

        smFrmFarm.setHdrDevice(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_HDR_DEVICE)));

        smFrmFarm.setFkDevice(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_DEVICE)));

        smFrmFarm.setFkDeviceOperator(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_DEVICE_OPERATOR)));

        smFrmFarm.setDeviceRecno(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_DEVICE_RECNO)));

        smFrmFarm.setDataUploadDate(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_DATA_UPLOAD_DATE)));

        smFrmFarm.setHdrBatch(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_HDR_BATCH)));

        smFrmFarm.setSyncSeq(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SYNC_SEQ)));

        smFrmFarm.setSmUnqkey(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_SM_UNQKEY)));

        smFrmFarm.setFarmName(cursor.getString(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FARM_NAME)));

        smFrmFarm.setFkFarmer(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_FARMER)));

        smFrmFarm.setLkpProdPrimary(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LKP_PROD_PRIMARY)));

        smFrmFarm.setLkpProdSecondary(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_LKP_PROD_SECONDARY)));

        smFrmFarm.setFkLga(cursor.getInt(cursor.getColumnIndex(SM_FRM_FARM_COLUMN_FK_LGA)));


        return smFrmFarm;
    }

    /**
     * Saves a whole list in one transaction, so either every row is written or, if a statement
     * throws, endTransaction rolls all of them back and the exception propagates to the caller.
     */
    public boolean createSmFrmFarmList(List<SmFrmFarm> smFrmFarmList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The result only reflects whether a database was obtained; it is computed before any row
        // is written and is not changed by the loop.
        boolean status = (db != null);
        try {
            // Wrapping the loop in one transaction also avoids a separate commit for each row.
            db.beginTransaction();

            for (int i=0;i < smFrmFarmList.size(); i++) {
             ContentValues values = populateDBValues(smFrmFarmList.get(i));

                // replace acts as insert-or-replace: for a model whose unqkey already exists, e.g.
                // key 5, the old row 5 is deleted and the new values are inserted, while a model
                // with an unused key simply adds a row.
                db.replace(SM_FRM_FARM_TABLE_NAME, null, values);

            }
            // Marks the transaction for commit; if the loop exits by an exception this line is
            // skipped and endTransaction discards the writes.
            db.setTransactionSuccessful();

        } finally {
            if (db != null)
                db.endTransaction();
            db.close();

        }
        return status;
    }

    /**
     * Returns the new row id on success and 0 when the insert throws, so a caller can treat 0 as
     * failure.
     */
    public int insert(SmFrmFarm smFrmFarm) {
        int  id = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        // fixed system defaults for a new record

        smFrmFarm.setSysTaskCode("0000");
        // These setters act on the object passed in, so the caller's own values for these system
        // fields are overwritten and the caller sees the stamped values after the call; the row is
        // saved with the deleted flag 0, active 1 and locked 0.
        smFrmFarm.setSysLifeline("");
        smFrmFarm.setSysDeleted(0);
        smFrmFarm.setSysActive(1);
        smFrmFarm.setSysLocked(0);

        smFrmFarm.setSysRegDate("15/12/2016");
        smFrmFarm.setSysRegUser(34);
        smFrmFarm.setSysEditDate("15/12/2016");
        smFrmFarm.setSysEditUser(35);
        try {
            // The values include the model's unqkey, so inserting a model whose key already exists
            // makes insertOrThrow throw a constraint error, which the catch below turns into a
            // return of 0.
            ContentValues values = populateDBValues(smFrmFarm);

            // the ID will be returned from database
            id = (int) db.insertOrThrow(SM_FRM_FARM_TABLE_NAME, null, values);

        } catch (Exception e) {
            // The exception is only printed; id keeps its initial 0, which is what the method
            // returns.
            e.printStackTrace();
        } finally {
            if (db != null)
                // close database connection
                db.close();

        }
        // Return the ID back
        return id;
    }


    /**
     * Overwrites every column of the row whose unqkey equals the model's key with the model's
     * values, including the system fields, and returns the number of rows changed. For example, a
     * model with key 7 updates row 7 and returns 1, or returns 0 if no row 7 exists.
     */
    public int update(SmFrmFarm smFrmFarm) {
        int status=0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            // The key itself is among the values written, but since the WHERE clause matches that
            // same key, the stored key does not change.
            ContentValues values = populateDBValues(smFrmFarm);

            // When no database is obtained, no update runs and the method returns 0, the same as
            // when no row matches.
            if(db!=null){
                // now update the table with the content values
                status = db.update(SM_FRM_FARM_TABLE_NAME, values, SM_FRM_FARM_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(smFrmFarm.getUnqkey())});
            }
        }finally {
            if (db != null) {
                // close the db connection
                db.close();
            }
        }
        // return the number of updated rows
        return status;
    }

    /**
     * Never returns null: when no row has the given key, the freshly constructed SmFrmFarm from
     * the start of the method is returned unchanged, so callers cannot tell a missing row from one
     * whose fields equal the model's defaults.
     */
    public SmFrmFarm getSmFrmFarm(int unqkey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        SmFrmFarm smFrmFarm = new SmFrmFarm();

        try {
            // The int key is bound as a string parameter; SQLite converts it to match the INTEGER
            // column, so unqkey 12 bound as "12" still finds row 12.
            cursor = db.rawQuery("SELECT * FROM "
                            + SM_FRM_FARM_TABLE_NAME + " WHERE "
                            + SM_FRM_FARM_COLUMN_UNQKEY + "=?",
                    new String[] { String.valueOf(unqkey)});
            // moveToFirst is false for an empty result, which skips the mapping; at most one row
            // can match because unqkey is the primary key.
            if (cursor != null && cursor.moveToFirst()  ) {
                smFrmFarm = populateModelValues(cursor);
            }
        }finally{
            // The cursor is closed before the database it reads from, and both closes run even if
            // the query or mapping throws.
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return smFrmFarm;
    }

    /**
     * Returns every row in the table with no filter on the system flags, so rows marked deleted or
     * inactive are included, and no ORDER BY is given, so the order is whatever SQLite yields.
     */
    public List<SmFrmFarm> getSmFrmFarmsByAll() {
        List<SmFrmFarm> smFrmFarmsList = new ArrayList<SmFrmFarm>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM "+ SM_FRM_FARM_TABLE_NAME,null);
            // An empty table leaves the list empty rather than null, so callers can iterate over
            // the result without a null check.
            if(cursor != null && cursor.moveToFirst()) {
                // A do-while is used because moveToFirst has already placed the cursor on the
                // first row, which must be read before moveToNext advances it; moveToNext returns
                // false after the last row and ends the loop.
                do {
                    SmFrmFarm smFrmFarm = populateModelValues(cursor);
                    // add farm to list
                    smFrmFarmsList.add(smFrmFarm);
                    // Move to next row
                } while (cursor.moveToNext());
            }
        }finally{
            if (cursor != null)
                cursor.close();
            if (db != null){
                db.close();// close the db connection
            }
        }

        return smFrmFarmsList;
    }

    /**
     * Same loop as getSmFrmFarmsByAll, restricted to rows whose fkFarmer equals the argument; a
     * farmer with no farms yields an empty list.
     */
    public List<SmFrmFarm> getSmFrmFarmsByFarmer(int fkfarmer) {
        List<SmFrmFarm> smFrmFarmsList = new ArrayList<SmFrmFarm>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;
        try{
            cursor = db.rawQuery("SELECT * FROM "
                            + SM_FRM_FARM_TABLE_NAME + " WHERE "
                            + SM_FRM_FARM_COLUMN_FK_FARMER + "=?",
                    new String[] { String.valueOf(fkfarmer)});

                if(cursor != null && cursor.moveToFirst()) {
                    do {
                        SmFrmFarm smFrmFarm = populateModelValues(cursor);
                        // add farm to list
                        smFrmFarmsList.add(smFrmFarm);
                        // Move to next row
                    } while (cursor.moveToNext());
                }
        }finally{
            // As in the other readers, the cursor is closed first and the database second, in a
            // finally block so both are released even when mapping a row throws.
            if (cursor != null)
                cursor.close();
            if (db != null){
                db.close();// close the db connection
            }
        }

        return smFrmFarmsList;
    }


}
