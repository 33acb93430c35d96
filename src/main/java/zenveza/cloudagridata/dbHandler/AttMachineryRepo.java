/*
 * Stores and loads AttMachinery models in the attMachinery SQLite table using the singleton
 * DatabaseHelper. Writers (list replace, single insert, update by unqkey) convert models with
 * populateDBValues, and readers (by key, all rows, by fkMachineryType) convert cursor rows with
 * populateModelValues. Each public method opens a handle from the helper and closes it in a
 * finally block, so no handle or transaction lives between calls. The column constants are used by
 * the create statement, by both converters and by the query strings.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttMachinery;

import java.util.ArrayList;
import java.util.List;

// attMachinery Entity
//attMachinery Repository class to handle all the database operations

public class AttMachineryRepo{
    Context context;

    /**
     * Shared helper from DatabaseHelper.getInstance; each method fetches its own handle from it
     * and closes it afterwards.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * The context goes only to DatabaseHelper.getInstance; the context field stays unset.
     */
    public AttMachineryRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    public static final String ATT_MACHINERY_TABLE_NAME = "attMachinery";

    /**
     * Column names used by the create statement, the two converters and the WHERE clauses; because
     * CREATE TABLE IF NOT EXISTS skips an existing table, a renamed or added column does not reach
     * a table that is already on the device.
     */
    public static final String ATT_MACHINERY_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_MACHINERY_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_MACHINERY_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_MACHINERY_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_MACHINERY_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_MACHINERY_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_MACHINERY_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_MACHINERY_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_MACHINERY_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_MACHINERY_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_MACHINERY_COLUMN_FK_MACHINERY_TYPE = "fkMachineryType";
    public static final String ATT_MACHINERY_COLUMN_MACHINE_DESC = "machineDesc";
    public static final String ATT_MACHINERY_COLUMN_PURPOSE = "purpose";
    public static final String ATT_MACHINERY_COLUMN_IMG_MACHINERY_PHOTO = "imgMachineryPhoto";
    public static final String ATT_MACHINERY_COLUMN_LKP_STATUS = "lkpStatus";

    // Table create statement
    public static final String CREATE_TABLE_ATT_MACHINERY =
            "CREATE TABLE IF NOT EXISTS " + ATT_MACHINERY_TABLE_NAME + "(" +
                    ATT_MACHINERY_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
                    ATT_MACHINERY_COLUMN_SYS_TASK_CODE + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_SYS_LIFELINE + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_SYS_DELETED + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_SYS_ACTIVE + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_SYS_LOCKED + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_SYS_REG_DATE + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_SYS_REG_USER + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_SYS_EDIT_DATE + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_SYS_EDIT_USER + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_FK_MACHINERY_TYPE + " INTEGER  , " +
                    ATT_MACHINERY_COLUMN_MACHINE_DESC + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_PURPOSE + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_IMG_MACHINERY_PHOTO + " TEXT  , " +
                    ATT_MACHINERY_COLUMN_LKP_STATUS + " INTEGER  " +

                    ")";

    /**
     * Puts every field of the model, unqkey included, into ContentValues under its column name.
     * This is why replace can match existing rows by key and why insert writes the model's own
     * key.
     */
    private ContentValues populateDBValues(AttMachinery attMachineryModel) {

        ContentValues values = new ContentValues();

        values.put(ATT_MACHINERY_COLUMN_UNQKEY, attMachineryModel.getUnqkey());
        values.put(ATT_MACHINERY_COLUMN_SYS_TASK_CODE, attMachineryModel.getSysTaskCode());
        values.put(ATT_MACHINERY_COLUMN_SYS_LIFELINE, attMachineryModel.getSysLifeline());
        values.put(ATT_MACHINERY_COLUMN_SYS_DELETED, attMachineryModel.getSysDeleted());
        values.put(ATT_MACHINERY_COLUMN_SYS_ACTIVE, attMachineryModel.getSysActive());
        values.put(ATT_MACHINERY_COLUMN_SYS_LOCKED, attMachineryModel.getSysLocked());
        values.put(ATT_MACHINERY_COLUMN_SYS_REG_DATE, attMachineryModel.getSysRegDate());
        values.put(ATT_MACHINERY_COLUMN_SYS_REG_USER, attMachineryModel.getSysRegUser());
        values.put(ATT_MACHINERY_COLUMN_SYS_EDIT_DATE, attMachineryModel.getSysEditDate());
        values.put(ATT_MACHINERY_COLUMN_SYS_EDIT_USER, attMachineryModel.getSysEditUser());
        values.put(ATT_MACHINERY_COLUMN_FK_MACHINERY_TYPE, attMachineryModel.getFkMachineryType());
        values.put(ATT_MACHINERY_COLUMN_MACHINE_DESC, attMachineryModel.getMachineDesc());
        values.put(ATT_MACHINERY_COLUMN_PURPOSE, attMachineryModel.getPurpose());
        values.put(ATT_MACHINERY_COLUMN_IMG_MACHINERY_PHOTO, attMachineryModel.getImgMachineryPhoto());
        values.put(ATT_MACHINERY_COLUMN_LKP_STATUS, attMachineryModel.getLkpStatus());

        return values;
    }

    /**
     * Reads the row the cursor currently points at into a new model; the caller positions the
     * cursor. Columns are looked up by name, NULL integers come back as 0 and NULL text as null,
     * and imgMachineryPhoto is read as whatever text was stored.
     */
    private AttMachinery populateModelValues(Cursor cursor) {

        AttMachinery attMachineryModel = new AttMachinery();

        attMachineryModel.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_UNQKEY)));
        attMachineryModel.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_TASK_CODE)));
        attMachineryModel.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_LIFELINE)));
        attMachineryModel.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_DELETED)));
        attMachineryModel.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_ACTIVE)));
        attMachineryModel.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_LOCKED)));
        attMachineryModel.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_REG_DATE)));
        attMachineryModel.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_REG_USER)));
        attMachineryModel.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_EDIT_DATE)));
        attMachineryModel.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_SYS_EDIT_USER)));
        attMachineryModel.setFkMachineryType(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_FK_MACHINERY_TYPE)));
        attMachineryModel.setMachineDesc(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_MACHINE_DESC)));
        attMachineryModel.setPurpose(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_PURPOSE)));
        attMachineryModel.setImgMachineryPhoto(cursor.getString(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_IMG_MACHINERY_PHOTO)));
        attMachineryModel.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_MACHINERY_COLUMN_LKP_STATUS)));


        return attMachineryModel;
    }

    /**
     * Saves the list inside one transaction using replace, so a record whose unqkey is already
     * present replaces that row, and a list that repeats a key keeps only its last entry for that
     * key.
     */
    public boolean createAttMachineryList(List<AttMachinery> attMachineryList) {
        boolean value = false;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db == null) {
            if (db != null) {
                db.endTransaction();
            }
            db.close();
        } else {
            try {

                // With a single transaction the whole list is one commit; an exception in the loop
                // skips setTransactionSuccessful, so the finally block rolls every row back and
                // the exception reaches the caller.
                db.beginTransaction();

                for (int i = 0; i < attMachineryList.size(); i++) {
                    ContentValues values = populateDBValues(attMachineryList.get(i));
                    // replace returns -1 for a row it cannot write instead of throwing, so that
                    // row is dropped while the rest of the batch still commits.
                    db.replace(ATT_MACHINERY_TABLE_NAME, null, values);
                }


                // Marks the transaction for commit only once all rows have been processed; with an
                // empty list nothing is written and true is still returned.
                db.setTransactionSuccessful();

                value = true;
            } finally {

                if (db != null) {
                    // endTransaction either commits or rolls back depending on whether
                    // setTransactionSuccessful was reached, and it must run before close.
                    db.endTransaction();
                }

                db.close();
            }
        }

        return value;
    }

    /**
     * Inserts one machinery model after replacing its system fields with fixed values. The result
     * is the new row id cast to int, or 0 if insertOrThrow throws, for instance because the
     * model's unqkey is already in the table.
     */
    public int insert(AttMachinery attMachineryModel) {

        int attMachineryId = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();



        // These setters write into the object the caller passed, so the caller's model carries the
        // fixed system values afterwards.
        attMachineryModel.setSysTaskCode("0000");
        attMachineryModel.setSysLifeline("");
        attMachineryModel.setSysDeleted(0);
        attMachineryModel.setSysActive(1);
        attMachineryModel.setSysLocked(0);
        attMachineryModel.setSysRegDate("15/12/2016");
        attMachineryModel.setSysRegUser(34);
        attMachineryModel.setSysEditDate("15/12/2016");
        attMachineryModel.setSysEditUser(35);


        try {
            ContentValues values = populateDBValues(attMachineryModel);

            // insertOrThrow throws on a failed insert rather than returning -1; the catch prints
            // the stack trace and leaves the result at 0.
            attMachineryId = (int) db.insertOrThrow(ATT_MACHINERY_TABLE_NAME, null, values);


        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null)
                db.close();
        }
        return attMachineryId;
    }

    /**
     * Writes all columns of the model over the row with the same unqkey and returns how many rows
     * changed: 1 when the key is present, 0 when it is absent, since unqkey is the primary key. No
     * row is inserted for a missing key.
     */
    public int update(AttMachinery attMachineryModel){

        int updateStatus = 0;

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        try {
            ContentValues contentValues = populateDBValues(attMachineryModel);

            if (db != null)
                updateStatus = db.update(ATT_MACHINERY_TABLE_NAME, contentValues, ATT_MACHINERY_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(attMachineryModel.getUnqkey())});

        } finally {
            if (db != null)
                db.close();
        }
        return updateStatus;
    }

    /**
     * Fetches the row with this unqkey and returns it as a model; when there is no such row it
     * returns an empty, newly constructed model rather than null.
     */
    public AttMachinery getAttMachinery(int unqkey) {

        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        AttMachinery attMachineryModel = new AttMachinery();

        Cursor cursor = null;

        try {

            // unqkey goes in as a bound argument after String.valueOf, e.g. 12 becomes "12", and
            // the column's INTEGER affinity makes the comparison numeric.
            cursor = db.rawQuery("SELECT * FROM " + ATT_MACHINERY_TABLE_NAME + " WHERE "
                            + ATT_MACHINERY_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            // An empty result makes moveToFirst false, so the empty model is returned unchanged.
            if (cursor != null && cursor.moveToFirst()) {

                attMachineryModel = populateModelValues(cursor);


            }
        } finally {
            // Closes the cursor and then the database handle, also on the path where rawQuery
            // throws.
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attMachineryModel;
    }

    /**
     * Returns all rows of the table with no filter on sysDeleted, sysActive or lkpStatus; an empty
     * table gives an empty list.
     */
    public List<AttMachinery> getAttMachinerysByAll() {

        List<AttMachinery> attMachinerysList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try {

            cursor = db.rawQuery("SELECT * FROM " + ATT_MACHINERY_TABLE_NAME, null);

            if (cursor != null && cursor.moveToFirst()) {

                // moveToFirst has already selected the first row, so the do-while processes it
                // before calling moveToNext, which returns false after the last row.
                do {

                    AttMachinery attMachinery = populateModelValues(cursor);

                    attMachinerysList.add(attMachinery);


                } while (cursor.moveToNext());

            }
        } finally {
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attMachinerysList;
    }

    /**
     * Same flow as getAttMachinerysByAll but restricted to rows whose fkMachineryType equals
     * machineryTypeId; a type with no rows yields an empty list, not null.
     */
    public List<AttMachinery> getAttMachinerysByMachineryType(int machineryTypeId) {

        List<AttMachinery> attMachinerysList = new ArrayList<>();

        SQLiteDatabase db = databaseHelper.getReadableDatabase();

        Cursor cursor = null;

        try {

            // machineryTypeId is bound as a parameter after String.valueOf, which keeps the value
            // out of the SQL text.
            cursor = db.rawQuery("SELECT * FROM " + ATT_MACHINERY_TABLE_NAME + " WHERE "
                            + ATT_MACHINERY_COLUMN_FK_MACHINERY_TYPE + "=?",
                    new String[]{String.valueOf(machineryTypeId)});

            if (cursor != null && cursor.moveToFirst()) {

                do {

                    AttMachinery attMachinery = populateModelValues(cursor);

                    attMachinerysList.add(attMachinery);


                } while (cursor.moveToNext());

            }
        } finally {
            // Releases the cursor and then the database handle whether or not the query or the
            // loop threw.
            if (cursor != null)
                cursor.close();

            if (db != null)
                db.close();

        }

        return attMachinerysList;
    }


}
