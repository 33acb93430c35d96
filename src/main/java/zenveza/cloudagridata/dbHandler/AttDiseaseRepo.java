/*
 * Maps disease records between the AttDisease model and a SQLite table created from the
 * column-name constants. One private method turns a model into ContentValues and another turns the
 * current cursor row into a new model. Each public method gets a database from the shared
 * DatabaseHelper, does one operation and closes it in a finally block, so no connection stays open
 * between calls. Bulk loading replaces rows by key in a single transaction; single records go
 * through insert, update by unqkey, or the read methods, which return an empty model or list
 * rather than null.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttDisease;

import java.util.ArrayList;
import java.util.List;

public class AttDiseaseRepo {
    /**
     * Source of the readable and writable databases, set once in the constructor.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    public static final String ATT_DISEASE_TABLE_NAME = "attDisease";
    public static final String ATT_DISEASE_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_DISEASE_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_DISEASE_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_DISEASE_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_DISEASE_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_DISEASE_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_DISEASE_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_DISEASE_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_DISEASE_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_DISEASE_COLUMN_SYS_EDIT_USER = "sysEditUser";

    public static final String ATT_DISEASE_COLUMN_DISEASE_NAME = "diseaseName";
    public static final String ATT_DISEASE_COLUMN_IMG_DISEASE_PHOTO = "imgDiseasePhoto";
    public static final String ATT_DISEASE_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS makes this a no-op on an existing table, so column changes here do not alter a
     * table already on the device. imgDiseasePhoto is a TEXT column, so the photo is stored as
     * whatever string the model holds.
     */
    public static final String CREATE_TABLE_ATT_DISEASE = "CREATE TABLE IF NOT EXISTS " + ATT_DISEASE_TABLE_NAME + "("
                + ATT_DISEASE_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
                + ATT_DISEASE_COLUMN_SYS_TASK_CODE + " TEXT  , "
                + ATT_DISEASE_COLUMN_SYS_LIFELINE + " TEXT  , "
                + ATT_DISEASE_COLUMN_SYS_DELETED + " INTEGER  , "
                + ATT_DISEASE_COLUMN_SYS_ACTIVE + " INTEGER  , "
                + ATT_DISEASE_COLUMN_SYS_LOCKED + " INTEGER  , "
                + ATT_DISEASE_COLUMN_SYS_REG_DATE + " TEXT  , "
                + ATT_DISEASE_COLUMN_SYS_REG_USER + " INTEGER  , "
                + ATT_DISEASE_COLUMN_SYS_EDIT_DATE + " TEXT  , "
                + ATT_DISEASE_COLUMN_SYS_EDIT_USER + " INTEGER  , "
                + ATT_DISEASE_COLUMN_DISEASE_NAME + " TEXT  , "
                + ATT_DISEASE_COLUMN_IMG_DISEASE_PHOTO + " TEXT  , "
                + ATT_DISEASE_COLUMN_LKP_STATUS + " INTEGER  "
                + ")";

    public AttDiseaseRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies every field, unqkey included, into ContentValues. Because the key is always present,
     * insert writes the model's key as it stands, replace in the bulk load overwrites a row with
     * that key, and update writes back the key it matched.
     */
    private ContentValues populateDBValues(AttDisease attDisease) {
        ContentValues attDiseaseContentValues = new ContentValues();

        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_UNQKEY, attDisease.getUnqkey());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_TASK_CODE, attDisease.getSysTaskCode());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_LIFELINE, attDisease.getSysLifeline());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_DELETED, attDisease.getSysDeleted());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_ACTIVE, attDisease.getSysActive());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_LOCKED, attDisease.getSysLocked());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_REG_DATE, attDisease.getSysRegDate());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_REG_USER, attDisease.getSysRegUser());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_EDIT_DATE, attDisease.getSysEditDate());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_SYS_EDIT_USER, attDisease.getSysEditUser());

        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_DISEASE_NAME, attDisease.getDiseaseName());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_IMG_DISEASE_PHOTO, attDisease.getImgDiseasePhoto());
        attDiseaseContentValues.put(ATT_DISEASE_COLUMN_LKP_STATUS, attDisease.getLkpStatus());

        return attDiseaseContentValues;
    }

    /**
     * Reads the row the cursor currently points at, looking each column up by name; callers must
     * position the cursor on a row first.
     */
    private AttDisease populateModelValues(Cursor cursor) {
        AttDisease attDisease = new AttDisease();

        attDisease.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_UNQKEY)));
        attDisease.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_TASK_CODE)));
        attDisease.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_LIFELINE)));
        attDisease.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_DELETED)));
        attDisease.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_ACTIVE)));
        attDisease.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_LOCKED)));
        attDisease.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_REG_DATE)));
        attDisease.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_REG_USER)));
        attDisease.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_EDIT_DATE)));
        attDisease.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_SYS_EDIT_USER)));

        attDisease.setDiseaseName(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_DISEASE_NAME)));
        attDisease.setImgDiseasePhoto(cursor.getString(cursor.getColumnIndex(ATT_DISEASE_COLUMN_IMG_DISEASE_PHOTO)));
        attDisease.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_DISEASE_COLUMN_LKP_STATUS)));

        return attDisease;
    }

    /**
     * Replaces rows by unqkey inside one transaction, so reloading the same list leaves no
     * duplicate keys. The result of replace is not checked; true means the loop finished and the
     * transaction was marked successful. An uncaught exception rolls back the whole batch before
     * reaching the caller, an empty list returns true, and a null database returns false.
     */
    public boolean createAttDiseaseList(List<AttDisease> attDiseaseList) {
        boolean createSuccessful = false;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        if(database != null){
            try {
                database.beginTransaction();
                for(int x = 0; x < attDiseaseList.size(); x++){
                    ContentValues newEntry = populateDBValues(attDiseaseList.get(x));
                    database.replace(ATT_DISEASE_TABLE_NAME, null, newEntry);
                }
                database.setTransactionSuccessful();
                createSuccessful = true;
            } finally {
                if(database != null){
                    database.endTransaction();
                }
                database.close();
            }
        }
        return createSuccessful;
    }

    /**
     * Sets the bookkeeping fields to fixed values on the caller's model before writing. Unlike the
     * crop product insert, the key column is not removed, so whatever key the model holds is
     * written with the row. Returns the new row id cast to int, or 0 when the insert throws.
     */
    public int insert(AttDisease attDisease) {
        int data = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        attDisease.setSysTaskCode("0000");
        attDisease.setSysLifeline("");
        attDisease.setSysDeleted(0);
        attDisease.setSysActive(1);
        attDisease.setSysLocked(0);
        attDisease.setSysRegDate("15/12/2016");
        attDisease.setSysRegUser(34);
        attDisease.setSysEditDate("15/12/2016");
        attDisease.setSysEditUser(35);

        try {
            ContentValues newEntry = populateDBValues(attDisease);

            // insertOrThrow raises an exception on a constraint error such as a key already in the
            // table; the catch only prints it, so the method returns 0.
            data = (int) database.insertOrThrow(ATT_DISEASE_TABLE_NAME, null, newEntry);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if(database != null){
                database.close();
            }
        }
        return data;
    }

    /**
     * Rewrites every column of the row whose unqkey matches the model's key and returns the count
     * of rows changed, 0 when no row has that key. Exceptions are not caught and reach the caller.
     */
    public int update(AttDisease attDisease) {
        int data = 0;
        SQLiteDatabase database = databaseHelper.getWritableDatabase();

        try {
            ContentValues newEntry = populateDBValues(attDisease);
            if (database != null) {
                data = database.update(ATT_DISEASE_TABLE_NAME, newEntry, ATT_DISEASE_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attDisease.getUnqkey())});
            }
        } finally {
            if(database != null){
                database.close();
            }
        }
        return data;
    }

    /**
     * When no row has this key, the empty model created above is returned, never null, so callers
     * must inspect its fields to detect a miss.
     */
    public AttDisease getAttDisease(int id) {
        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        AttDisease attDisease = new AttDisease();

        try {
            cursor = database.rawQuery("SELECT * FROM " + ATT_DISEASE_TABLE_NAME + " WHERE " + ATT_DISEASE_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(id)});

            if (cursor != null && cursor.moveToFirst()) {
                attDisease = populateModelValues(cursor);
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }

        return attDisease;
    }

    /**
     * Returns all rows unfiltered; the list is empty, not null, for an empty table, and the
     * do-while runs only after moveToFirst has placed the cursor on the first row.
     */
    public List<AttDisease> getAttDiseasesByAll() {
        Cursor cursor = null;
        List<AttDisease> attDiseasesList = new ArrayList<>();
        SQLiteDatabase database = databaseHelper.getReadableDatabase();

        try {
            cursor = database.rawQuery("SELECT * FROM " + ATT_DISEASE_TABLE_NAME, null);
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttDisease attDisease = populateModelValues(cursor);
                    attDiseasesList.add(attDisease);
                } while (cursor.moveToNext());
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if(database != null){
                database.close();
            }
        }

        return attDiseasesList;
    }
}
