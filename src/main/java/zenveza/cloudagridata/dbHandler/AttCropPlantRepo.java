/*
 * Persists and loads rows of the attCropPlant SQLite table, which holds a plant's name,
 * description, photo text, crop-group id, status and audit columns. The schema comes from the
 * column constants and the CREATE statement. populateDBValues turns an AttCropPlant into the
 * ContentValues used by every write, and populateModelValues turns the cursor's current row back
 * into a model for every read. Public methods get a database from the shared DatabaseHelper, run a
 * single statement or one batched transaction, and close the cursor and database in finally. The
 * three list queries differ only in their WHERE clause: none, the crop-group column, or the
 * primary key.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttCropPlant;

import java.util.ArrayList;
import java.util.List;

public class AttCropPlantRepo {
    Context context;
    /**
     * Shared helper behind every call; methods take a handle from it for each operation and close
     * that handle when done.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    public AttCropPlantRepo(Context context) {

        // The helper is obtained from DatabaseHelper.getInstance rather than created here.
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    // Table and Columns Strings
    public static final String ATT_CROP_PLANT_TABLE_NAME = "attCropPlant";
    /**
     * INTEGER PRIMARY KEY AUTOINCREMENT key; update, getAttCropPlant and
     * getAttCropPlantsByCropPlant all match on it.
     */
    public static final String ATT_CROP_PLANT_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_LIFELINE = "sysLifeline";
    /**
     * Flag columns are stored as INTEGER; insert writes 0, 1 and 0 into deleted, active and
     * locked.
     */
    public static final String ATT_CROP_PLANT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_LOCKED = "sysLocked";
    /**
     * Dates live in TEXT columns and pass through unchanged in both directions.
     */
    public static final String ATT_CROP_PLANT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_CROP_PLANT_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Crop-group id that getAttCropPlantsByCropGroup filters on.
     */
    public static final String ATT_CROP_PLANT_COLUMN_FK_CROP_GROUP = "fkCropGroup";
    public static final String ATT_CROP_PLANT_COLUMN_PLANT_NAME = "plantName";
    public static final String ATT_CROP_PLANT_COLUMN_PLANT_DESC = "plantDesc";
    /**
     * The photo column is TEXT and is read and written as a plain string; nothing here loads or
     * decodes an image.
     */
    public static final String ATT_CROP_PLANT_COLUMN_IMG_PLANT_PHOTO = "imgPlantPhoto";
    public static final String ATT_CROP_PLANT_COLUMN_LKP_STATUS = "lkpStatus";


    // Create Table Statements
    public static final String CREATE_TABLE_ATT_CROP_PLANT = "CREATE TABLE IF NOT EXISTS "
            + ATT_CROP_PLANT_TABLE_NAME
            + "("
            + ATT_CROP_PLANT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_CROP_PLANT_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_FK_CROP_GROUP + " INTEGER  , "
            + ATT_CROP_PLANT_COLUMN_PLANT_NAME + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_PLANT_DESC + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_IMG_PLANT_PHOTO + " TEXT  , "
            + ATT_CROP_PLANT_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    /**
     * Copies all fifteen model fields into ContentValues keyed by the column constants. The key
     * column is included, so an insert or replace stores the model's own unqkey with the data.
     */
    private ContentValues populateDBValues(AttCropPlant attCropPlant) {
        ContentValues values = new ContentValues();
        values.put(ATT_CROP_PLANT_COLUMN_UNQKEY, attCropPlant.getUnqkey());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_TASK_CODE, attCropPlant.getSysTaskCode());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_LIFELINE, attCropPlant.getSysLifeline());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_DELETED, attCropPlant.getSysDeleted());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_ACTIVE, attCropPlant.getSysActive());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_LOCKED, attCropPlant.getSysLocked());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_REG_DATE, attCropPlant.getSysRegDate());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_REG_USER, attCropPlant.getSysRegUser());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_EDIT_DATE, attCropPlant.getSysEditDate());
        values.put(ATT_CROP_PLANT_COLUMN_SYS_EDIT_USER, attCropPlant.getSysEditUser());
        values.put(ATT_CROP_PLANT_COLUMN_FK_CROP_GROUP, attCropPlant.getFkCropGroup());
        values.put(ATT_CROP_PLANT_COLUMN_PLANT_NAME, attCropPlant.getPlantName());
        values.put(ATT_CROP_PLANT_COLUMN_PLANT_DESC, attCropPlant.getPlantDesc());
        values.put(ATT_CROP_PLANT_COLUMN_IMG_PLANT_PHOTO, attCropPlant.getImgPlantPhoto());
        values.put(ATT_CROP_PLANT_COLUMN_LKP_STATUS, attCropPlant.getLkpStatus());
        return values;
    }

    /**
     * Builds a fresh model from the row the cursor is positioned on, without moving it; the caller
     * must already have positioned it with moveToFirst or moveToNext.
     */
    private AttCropPlant populateModelValues(Cursor cursor){
        AttCropPlant attCropPlant = new AttCropPlant();
        // Columns are resolved by name, which works because every query here selects *; getInt and
        // getString follow the INTEGER and TEXT types of the schema, so plantName, plantDesc and
        // imgPlantPhoto come back as strings.
        attCropPlant.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_UNQKEY)));
        attCropPlant.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_TASK_CODE)));
        attCropPlant.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_LIFELINE)));
        attCropPlant.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_DELETED)));
        attCropPlant.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_ACTIVE)));
        attCropPlant.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_LOCKED)));
        attCropPlant.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_REG_DATE)));
        attCropPlant.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_REG_USER)));
        attCropPlant.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_EDIT_DATE)));
        attCropPlant.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_SYS_EDIT_USER)));
        attCropPlant.setFkCropGroup(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_FK_CROP_GROUP)));
        attCropPlant.setPlantName(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_PLANT_NAME)));
        attCropPlant.setPlantDesc(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_PLANT_DESC)));
        attCropPlant.setImgPlantPhoto(cursor.getString(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_IMG_PLANT_PHOTO)));
        attCropPlant.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_CROP_PLANT_COLUMN_LKP_STATUS)));
    return attCropPlant;
    }


    /**
     * Saves the list inside one transaction with replace, so entries whose unqkey is already
     * stored overwrite that row and the rest are added. An empty list still opens and commits an
     * empty transaction and returns true.
     */
    public boolean createAttCropPlantList(List<AttCropPlant> attCropPlantList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) return false;
            db.beginTransaction();
            for (int i = 0; i < attCropPlantList.size(); i++)
            {
                ContentValues values = populateDBValues(attCropPlantList.get(i));
                // replace signals a failed row through its return value, which is ignored, so the
                // loop carries on with the next plant.
                db.replace(ATT_CROP_PLANT_TABLE_NAME, null, values);
            }
            // Reached only if the loop finished without throwing; if anything threw,
            // endTransaction in the finally discards all rows of the batch.
            db.setTransactionSuccessful();
        } finally {
            // after performing any db operations that changes data and
            // need to be committed
            // call endTransaction() to end the transaction
            // so that the changes will be written.
            if (db != null)
                db.endTransaction();
            // The handle is closed only after endTransaction has committed or rolled back.
            db.close();
        }

        // Returned whenever no exception escaped the batch; it does not report per-row outcomes.
        return true;
    }


    /**
     * Fills the audit fields with fixed values on the passed-in object, inserts it, and returns
     * the new key, or 0 on failure.
     */
    public int insert(AttCropPlant attCropPlant) {
        int attCropPlantId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // These writes replace any audit values the caller supplied and remain on the caller's
        // object after the call.
        attCropPlant.setSysTaskCode("0000");
        attCropPlant.setSysLifeline("");
        attCropPlant.setSysDeleted(0);
        attCropPlant.setSysActive(1);
        attCropPlant.setSysLocked(0);
        attCropPlant.setSysRegDate("15/12/2016");
        attCropPlant.setSysRegUser(34);
        attCropPlant.setSysEditDate("15/12/2016");
        attCropPlant.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(attCropPlant);
            // insertOrThrow returns the new rowid as a long, which equals unqkey for an INTEGER
            // PRIMARY KEY table, and the cast narrows it to int. A model carrying a key that is
            // already stored breaks the primary key constraint and throws.
            attCropPlantId = (int)db.insertOrThrow(ATT_CROP_PLANT_TABLE_NAME,
                    null,
                    values);

        } catch (Exception e) {
            // The exception is printed and swallowed, leaving the return value at 0.
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }

        return attCropPlantId;

    }

    /**
     * Overwrites all columns of the row with the model's unqkey and returns the number of rows
     * changed, which is 1 or 0 because the key is unique. Audit fields are written as they are on
     * the model, with nothing stamped.
     */
    public int update(AttCropPlant attCropPlant) {
        int attCropPlantId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues values = populateDBValues(attCropPlant);

            if(db != null){
                attCropPlantId = db.update(ATT_CROP_PLANT_TABLE_NAME,values,
                        ATT_CROP_PLANT_COLUMN_UNQKEY + "=?",
                        new String[] { String.valueOf(attCropPlant.getUnqkey()) });
            }
        } finally {
            if (db != null)
                db.close();
        }
        return attCropPlantId;
    }

    /**
     * Fetches one plant by primary key, opening the database through getWritableDatabase even
     * though it only reads.
     */
    public AttCropPlant getAttCropPlant(int unqkey){
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        // Returned as is when no row has this key, so a miss gives an empty model, never null.
        AttCropPlant attCropPlant = new AttCropPlant();
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_PLANT_TABLE_NAME + " WHERE "
                    + ATT_CROP_PLANT_COLUMN_UNQKEY + "=?";
            // unqkey 5 is bound as "5", and the column's INTEGER affinity converts it back so it
            // matches the stored 5.
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(unqkey) });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    attCropPlant = populateModelValues(cursor);
                }
            }

        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropPlant;
    }

    /**
     * Reads every plant row into a list; with no rows the list comes back empty.
     */
    public List<AttCropPlant> getAttCropPlantsByAll(){
        List<AttCropPlant> attCropPlantsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_PLANT_TABLE_NAME;
            cursor = db.rawQuery(selectQuery, null);

            if (cursor != null) {
                // An empty result makes moveToFirst false and skips the loop; otherwise the first
                // row is mapped before moveToNext is first called.
                if (cursor.moveToFirst()) {
                    do {
                        AttCropPlant attCropPlant = populateModelValues(cursor);
                        attCropPlantsList.add(attCropPlant);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropPlantsList;
    }

    /**
     * Collects the plants whose fkCropGroup equals groupId, or returns an empty list. Example:
     * groupId 2 is bound as "2" and returns every row whose fkCropGroup is 2.
     */
    public List<AttCropPlant> getAttCropPlantsByCropGroup(int groupId){
        List<AttCropPlant> attCropPlantsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_PLANT_TABLE_NAME
                    + " WHERE "
                    + ATT_CROP_PLANT_COLUMN_FK_CROP_GROUP + "=?";
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(groupId) });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttCropPlant attCropPlant = populateModelValues(cursor);
                        attCropPlantsList.add(attCropPlant);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropPlantsList;
    }
    /**
     * Filters on unqkey, the primary key, so the returned list holds at most one plant: plantId 3
     * gives the plant with unqkey 3, or an empty list. Unlike getAttCropPlant, a miss yields an
     * empty list instead of an empty model.
     */
    public List<AttCropPlant> getAttCropPlantsByCropPlant(int plantId){
        List<AttCropPlant> attCropPlantsList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            String selectQuery = "SELECT * FROM " + ATT_CROP_PLANT_TABLE_NAME
                    + " WHERE " + ATT_CROP_PLANT_COLUMN_UNQKEY + "=?" ;
            cursor = db.rawQuery(selectQuery, new String[] { String.valueOf(plantId) });

            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do {
                        AttCropPlant attCropPlant = populateModelValues(cursor);
                        attCropPlantsList.add(attCropPlant);
                    } while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }
        return attCropPlantsList;
    }


}
