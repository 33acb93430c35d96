/*
 * Stores and loads crop group records in a local SQLite table through the shared DatabaseHelper.
 * Column-name constants drive the CREATE TABLE statement and both conversions: model to
 * ContentValues for writes and cursor row to model for reads. Writing is a transactional bulk
 * replace, a single insert that stamps fixed audit fields first, or an update matched on unqkey;
 * reading returns one group by unqkey or all groups. Each public data method opens the database
 * and closes it before returning.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttCropGroup;

import java.util.ArrayList;
import java.util.List;

public class AttCropGroupRepo {
    Context context;
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    public static final String ATT_CROP_GROUP_TABLE_NAME = "attCropGroup";
    /**
     * Primary key, declared INTEGER PRIMARY KEY AUTOINCREMENT, and the column that update and
     * getAttCropGroup match on.
     */
    public static final String ATT_CROP_GROUP_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_CROP_GROUP_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_CROP_GROUP_COLUMN_GROUP_NAME = "groupName";
    public static final String ATT_CROP_GROUP_COLUMN_GROUP_DESC = "groupDesc";
    public static final String ATT_CROP_GROUP_COLUMN_LKP_STATUS = "lkpStatus";


    // Table Create Statement
    public static  final String CREATE_TABLE_ATT_CROP_GROUP = "CREATE TABLE IF NOT EXISTS "
            + ATT_CROP_GROUP_TABLE_NAME + "("
            + ATT_CROP_GROUP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + ATT_CROP_GROUP_COLUMN_GROUP_NAME + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_GROUP_DESC + " TEXT "
            + " , " + ATT_CROP_GROUP_COLUMN_LKP_STATUS + " INTEGER "
            + " )";



    /**
     * Only fetches the shared helper; the database itself is opened later by each data method.
     */
    public AttCropGroupRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Puts every model field into the values, unqkey included, so a write targets the row with the
     * model's own key rather than leaving key choice to SQLite.
     */
    private ContentValues populateDBValues(AttCropGroup attCropGroup) {
        ContentValues values = new ContentValues();
        values.put(ATT_CROP_GROUP_COLUMN_UNQKEY, attCropGroup.getUnqkey());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_TASK_CODE, attCropGroup.getSysTaskCode());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_LIFELINE, attCropGroup.getSysLifeline());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_DELETED, attCropGroup.getSysDeleted());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_ACTIVE, attCropGroup.getSysActive());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_LOCKED, attCropGroup.getSysLocked());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_REG_DATE, attCropGroup.getSysRegDate());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_REG_USER, attCropGroup.getSysRegUser());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_EDIT_DATE, attCropGroup.getSysEditDate());
        values.put(ATT_CROP_GROUP_COLUMN_SYS_EDIT_USER, attCropGroup.getSysEditUser());
        values.put(ATT_CROP_GROUP_COLUMN_GROUP_NAME, attCropGroup.getGroupName());
        values.put(ATT_CROP_GROUP_COLUMN_GROUP_DESC, attCropGroup.getGroupDesc());
        values.put(ATT_CROP_GROUP_COLUMN_LKP_STATUS, attCropGroup.getLkpStatus());
        return values;
    }
    /**
     * Reads from the cursor's current row, which the caller must have moved to. Name-based column
     * lookup means SELECT * column order does not matter; NULL columns read as 0 through getInt
     * and as null through getString.
     */
    private AttCropGroup populateModelValues(Cursor c) {
        AttCropGroup attCropGroup = new AttCropGroup();
        attCropGroup.setUnqkey (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_UNQKEY)));
        attCropGroup.setSysTaskCode (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_TASK_CODE)));
        attCropGroup.setSysLifeline (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_LIFELINE)));
        attCropGroup.setSysDeleted (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_DELETED)));
        attCropGroup.setSysActive (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_ACTIVE)));
        attCropGroup.setSysLocked (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_LOCKED)));
        attCropGroup.setSysRegDate (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_REG_DATE)));
        attCropGroup.setSysRegUser (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_REG_USER)));
        attCropGroup.setSysEditDate (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_EDIT_DATE)));
        attCropGroup.setSysEditUser (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_SYS_EDIT_USER)));
        attCropGroup.setGroupName (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_GROUP_NAME)));
        attCropGroup.setGroupDesc (c.getString(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_GROUP_DESC)));
        attCropGroup.setLkpStatus (c.getInt(c.getColumnIndex(ATT_CROP_GROUP_COLUMN_LKP_STATUS)));

        return attCropGroup;
    }

    /**
     * Upserts each group by unqkey with replace, all inside one transaction, and returns true once
     * the loop completes, including for an empty list. If something throws mid-loop, the
     * transaction is ended without being marked successful and every row from this call is rolled
     * back.
     */
    public boolean createAttCropGroupList(List<AttCropGroup> attCropGroupList) {
        // Get writable database as we want to write data
        boolean createSuccessful = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db==null) {
                createSuccessful = false;
            } else {
                db.beginTransaction();
                for (int i = 0; i< attCropGroupList.size(); i++){
                    ContentValues initialValues = this.populateDBValues (attCropGroupList.get(i));
                    // A row that replace cannot write yields -1 instead of an exception; the value
                    // is ignored, so the batch continues and still reports success.
                    db.replace(ATT_CROP_GROUP_TABLE_NAME, null, initialValues);
                }
                db.setTransactionSuccessful();
                createSuccessful = true;
            }
        } finally {
            // The transaction must be ended before the connection is closed on the next line.
            if (db != null) db.endTransaction();
            db.close();
        }
        return createSuccessful;
    }

    /**
     * Stamps fixed audit values onto the passed model before writing, replacing whatever the
     * caller set and changing that object. The result is the new row ID, or 0 when the insert
     * throws, such as on an unqkey that already exists; the exception is printed and not rethrown.
     */
    public int insert(AttCropGroup attCropGroup) {
        int result = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        attCropGroup.setSysTaskCode("0000");
        attCropGroup.setSysLifeline("");
        attCropGroup.setSysDeleted(0);
        attCropGroup.setSysActive(1);
        attCropGroup.setSysLocked(0);
        attCropGroup.setSysRegDate("15/12/2016");
        attCropGroup.setSysRegUser(34);
        attCropGroup.setSysEditDate("15/12/2016");
        attCropGroup.setSysEditUser(35);

        try {
            ContentValues initialValues = this.populateDBValues(attCropGroup);
            // The long row ID from insertOrThrow is narrowed to int here.
            result = (int) db.insertOrThrow(ATT_CROP_GROUP_TABLE_NAME, null, initialValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) db.close();
        }
        return result;
    }

    /**
     * Replaces all columns of the row matching the model's unqkey and returns how many rows
     * changed, 0 when the key is absent. Audit fields are written exactly as the caller left them,
     * and exceptions are not caught, only the database is closed.
     */
    public int update(AttCropGroup attCropGroup) {
        int result = 0;
        // Get writable database as we want to write data
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues initialValues = this.populateDBValues(attCropGroup);
            if (db!=null) {
                result = db.update(ATT_CROP_GROUP_TABLE_NAME,  initialValues, ATT_CROP_GROUP_COLUMN_UNQKEY+"=?", new String[]{String.valueOf(attCropGroup.getUnqkey())});
            }
        } finally {
            if (db != null) db.close();
        }
        return result;
    }
    /**
     * Gives back a default-constructed model, not null, when no row has the given unqkey;
     * otherwise the single matching row is mapped.
     */
    public AttCropGroup getAttCropGroup(int id) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttCropGroup attCropGroup = new AttCropGroup();
        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM " + ATT_CROP_GROUP_TABLE_NAME + " WHERE "+ ATT_CROP_GROUP_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(id)});
            // populate the model from the first returned row
            if (c != null && c.moveToFirst()) {
                attCropGroup = populateModelValues(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attCropGroup;
    }

    /**
     * Returns all rows of the table as models in SQLite's returned order, or an empty list when
     * the table is empty.
     */
    public List<AttCropGroup> getAttCropGroupsByAll() {
        List<AttCropGroup> attCropGroupsList = new ArrayList<AttCropGroup>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor c = null;
        try {
            // define the query to execute
            c = db.rawQuery("SELECT * FROM " + ATT_CROP_GROUP_TABLE_NAME, null);
            // iterate over returned rows and populate them into model objects
            if (c != null && c.moveToFirst()) {
                // The first row is already current after moveToFirst, so it is read before
                // moveToNext advances, and the loop stops once that call returns false.
                do {
                    AttCropGroup attCropGroup = populateModelValues(c);
                    attCropGroupsList.add(attCropGroup);
                } while (c.moveToNext());
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attCropGroupsList;
    }
}
