/*
 * Maps AttAquaLnkDriver models to and from rows of the attAquaLnkDriver SQLite table, with a bulk
 * load, a single insert, an update and several lookups. The column-name constants feed three
 * things: the CREATE TABLE string, populateDBValues (model to ContentValues) and
 * populateModelValues (cursor row to model). Every write and lookup gets a database from the
 * DatabaseHelper held since construction and closes it before returning, so no connection stays
 * open between calls. Rows are identified by unqkey, which the model supplies on insert and which
 * update and the single lookup match on.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttAquaLnkDriver;

import java.util.ArrayList;
import java.util.List;

public class AttAquaLnkDriverRepo {

    // Attribute table field names
    public static final String ATT_AQUA_LNK_DRIVER_TABLE_NAME 			= "attAquaLnkDriver";
    /**
     * Each constant is used as the schema column, the ContentValues key and the cursor lookup
     * name, so changing one renames the column throughout this class. A table that already exists
     * on the device keeps its old columns, because the create statement uses IF NOT EXISTS and is
     * skipped.
     */
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY 		= "unqkey";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LIFELINE 	= "sysLifeline";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_DELETED 	= "sysDeleted";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_ACTIVE 	= "sysActive";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LOCKED 	= "sysLocked";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_DATE 	= "sysRegDate";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_USER 	= "sysRegUser";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP = "fkFrmDriverGroup";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_AQUA_TYPE = "fkFrmAquaType";
    public static final String ATT_AQUA_LNK_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";

    // Creating ATT AQUA LNK DRIVER tables
    public static final String CREATE_TABLE_ATT_AQUA_LNK_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + ATT_AQUA_LNK_DRIVER_TABLE_NAME + "("
            + ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_AQUA_TYPE + " INTEGER  , "
            + ATT_AQUA_LNK_DRIVER_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";

    Context context;
    /**
     * Source of database handles; each method asks it for a handle and closes that handle itself
     * instead of keeping one in a field.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * Only stores the helper that DatabaseHelper.getInstance returns for ctx; no database is
     * opened until a method runs.
     */
    public AttAquaLnkDriverRepo(Context ctx) {
        databaseHelper = DatabaseHelper.getInstance(ctx);
    }

    /**
     * Copies every model field, unqkey included, into ContentValues keyed by column name. Because
     * unqkey is written explicitly, SQLite stores the model's key rather than choosing one through
     * AUTOINCREMENT: a model with unqkey 7 becomes row 7.
     */
    private ContentValues populateDBValues(AttAquaLnkDriver input){
        ContentValues dbValues 	= new ContentValues();

        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY, 				input.getUnqkey());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_TASK_CODE, 			input.getSysTaskCode());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LIFELINE, 			input.getSysLifeline());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_DELETED, 			input.getSysDeleted());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_ACTIVE, 			input.getSysActive());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LOCKED, 			input.getSysLocked());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_DATE, 			input.getSysRegDate());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_USER, 			input.getSysRegUser());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_DATE, 			input.getSysEditDate());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_USER, 			input.getSysEditUser());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP, 	input.getFkFrmDriverGroup());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER, 			input.getFkFrmDriver());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_AQUA_TYPE, 		input.getFkFrmAquaType());
        dbValues.put(ATT_AQUA_LNK_DRIVER_COLUMN_LKP_STATUS, 			input.getLkpStatus());

        return dbValues;
    }

    /**
     * Finds each column by name with getColumnIndex, so the column order of SELECT * does not
     * matter. The cursor must already be positioned on a row.
     */
    private AttAquaLnkDriver populateModelValues(Cursor cursor){
        AttAquaLnkDriver input = new AttAquaLnkDriver();

        input.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY)));
        input.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_TASK_CODE)));
        input.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LIFELINE)));
        input.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_DELETED)));
        input.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_ACTIVE)));
        input.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_LOCKED)));
        input.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_DATE)));
        input.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_REG_USER)));
        input.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_DATE)));
        input.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_SYS_EDIT_USER)));
        input.setFkFrmDriverGroup(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP)));
        input.setFkFrmDriver(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_DRIVER)));
        input.setFkFrmAquaType(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_AQUA_TYPE)));
        input.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_LNK_DRIVER_COLUMN_LKP_STATUS)));

        return input;
    }

    /**
     * Writes the whole list in one transaction using REPLACE. A row whose unqkey already exists is
     * deleted and inserted again with the new values, and all rows become visible together at
     * commit. An empty list commits an empty transaction and still yields true.
     */
    public boolean createAttAquaLnkDriverList(List<AttAquaLnkDriver> attAquaLnkDrivers) {
        boolean attAquaLndDriverLoaded = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        if (db == null) {
            attAquaLndDriverLoaded = false;
            if (db != null)
                db.endTransaction();
            db.close();
        }
        else {
            try {
                // One transaction for the whole list means a single commit rather than one per
                // row.
                db.beginTransaction();

                for (int i = 0; i < attAquaLnkDrivers.size(); i++) {

                    ContentValues insertValues = populateDBValues(attAquaLnkDrivers.get(i));

                    // replace signals a failed row by returning -1 instead of throwing; the result
                    // is not read here, so the loop moves on to the next row.
                    db.replace(ATT_AQUA_LNK_DRIVER_TABLE_NAME, null, insertValues);
                }

                // If anything before this line throws, endTransaction in the finally rolls back
                // every row written so far, and the exception leaves the method without a return
                // value.
                db.setTransactionSuccessful();
            } finally {
                if (db != null)
                    db.endTransaction();
                db.close();
            }
            // Reached only when the try block completes normally, so true means the transaction
            // was committed.
            attAquaLndDriverLoaded =  true;
        }
        return attAquaLndDriverLoaded;
    }

    /**
     * Overwrites the nine sys* fields of the caller's model with fixed values before writing, so
     * the passed object is changed as well. Returns the new row id, which for an INTEGER PRIMARY
     * KEY equals the unqkey written. On any exception, for example a duplicate unqkey, the stack
     * trace is printed and 0 is returned.
     */
    public int insert(AttAquaLnkDriver input) {
        int insertedId 				= 0;
        SQLiteDatabase db 	= databaseHelper.getWritableDatabase();


        input.setSysTaskCode("0000");
        input.setSysLifeline("");
        input.setSysDeleted(0);
        input.setSysActive(1);
        input.setSysLocked(0);
        input.setSysRegDate("15/12/2016");
        input.setSysRegUser(34);
        input.setSysEditDate("15/12/2016");
        input.setSysEditUser(35);

        try {
            ContentValues inputValues = populateDBValues(input);

            // insertOrThrow returns a long, and the int cast keeps only its low 32 bits, so a row
            // id of 2147483648 would come back as -2147483648.
            insertedId = (int)db.insertOrThrow(ATT_AQUA_LNK_DRIVER_TABLE_NAME, null, inputValues);
        }catch(Exception e){
            e.printStackTrace();
        } finally{
            if (db != null) db.close();
        }

        return insertedId;
    }


    /**
     * Rewrites every column of the row whose unqkey equals input's unqkey and returns the number
     * of rows changed. Because unqkey is the primary key, the result is 1 when the row exists and
     * 0 when it does not. Unlike insert, the sys* values are written exactly as the model holds
     * them.
     */
    public int update(AttAquaLnkDriver input) {
        int updatedId 				= 0;
        SQLiteDatabase db 	= databaseHelper.getWritableDatabase();

        try {
            ContentValues inputValues = populateDBValues(input);

            if (db != null)
                updatedId = db.update (ATT_AQUA_LNK_DRIVER_TABLE_NAME, inputValues, ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY+"=?",
                        new String[] { String.valueOf(input.getUnqkey()) });

        }finally{
            if (db != null) db.close();
        }

        return updatedId;
    }


    /**
     * Returns the row with the given unqkey. When no row matches, it returns the freshly
     * constructed model instead, so callers never receive null.
     */
    public AttAquaLnkDriver getAttAquaLnkDriver(int unqkey) {

        SQLiteDatabase db 		= databaseHelper.getWritableDatabase();
        Cursor cursor 				= null;

        AttAquaLnkDriver input = new AttAquaLnkDriver();

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_LNK_DRIVER_TABLE_NAME + " WHERE " + ATT_AQUA_LNK_DRIVER_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(unqkey)});

            if (cursor != null && cursor.moveToFirst()) {

                input = populateModelValues(cursor);

            }
        // The model is fully built before the finally block closes the cursor and database, so
        // those closes do not affect the returned object.
        return input;
        } finally {
            if (cursor != null)
            cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Loads every row in whatever order SQLite yields, since there is no ORDER BY; an empty table
     * gives an empty list.
     */
    public List<AttAquaLnkDriver> getAttAquaLnkDriversByAll() {

        List<AttAquaLnkDriver> attAquaLnkDriversList 	= new ArrayList<AttAquaLnkDriver>();
        AttAquaLnkDriver attAquaLnkDriver 				= null;
        SQLiteDatabase db 							= databaseHelper.getReadableDatabase();
        Cursor cursor 									= null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_LNK_DRIVER_TABLE_NAME, null);

            if (cursor != null && cursor.moveToFirst()) {
                // The loop is entered only after moveToFirst has succeeded, so each pass reads a
                // valid row, and moveToNext returning false ends it after the last row.
                do {
                    attAquaLnkDriver = populateModelValues(cursor);

                    attAquaLnkDriversList.add(attAquaLnkDriver);

                } while (cursor.moveToNext());
            }
            return attAquaLnkDriversList;
        } finally {
            if (cursor != null)
            cursor.close();
            if (db != null) db.close();
        }
    }

    /**
     * Returns the rows whose fkFrmAquaType equals aquaTypeId, or an empty list when none match;
     * the result is never null.
     */
    public List<AttAquaLnkDriver> getAttAquaLnkDriversByAquaType(int aquaTypeId) {

        List<AttAquaLnkDriver> attAquaLnkDriversList 	= new ArrayList<AttAquaLnkDriver>();
        AttAquaLnkDriver attAquaLnkDriver 				= null;
        SQLiteDatabase db 							= databaseHelper.getReadableDatabase();
        Cursor cursor 									= null;

        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_AQUA_LNK_DRIVER_TABLE_NAME + " WHERE " + ATT_AQUA_LNK_DRIVER_COLUMN_FK_FRM_AQUA_TYPE + "=?",
                    new String[]{String.valueOf(aquaTypeId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    attAquaLnkDriver = populateModelValues(cursor);

                    attAquaLnkDriversList.add(attAquaLnkDriver);

                } while (cursor.moveToNext());
            }
            return attAquaLnkDriversList;
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null) db.close();
        }
    }
}
