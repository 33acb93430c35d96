/*
 * Stores geographic-area records in a local SQLite table and reads them back as AttGeoarea
 * objects. The column-name constants feed both the table-creation statement and the two private
 * mappers. populateDBValues turns a model into ContentValues for writes, and populateModelValues
 * turns the current cursor row into a model for reads. Each public method gets a database handle
 * from the shared DatabaseHelper, runs one statement or one batch, and closes its cursor and
 * database in a finally block before returning. Lookups that find nothing return an empty model or
 * an empty list rather than null.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttGeoarea;

import java.util.ArrayList;
import java.util.List;

public class AttGeoareaRepo {
    private SQLiteDatabase mDb;
    /**
     * Obtained once in the constructor. Every method asks it for a fresh database handle instead
     * of keeping one open in a field.
     */
    private DatabaseHelper databaseHelper;

    Context context;

    public AttGeoareaRepo(Context context) {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * database table name
     */
    public static final String ATT_GEOAREA_TABLE_NAME = "attGeoarea";

    /**
     * attGeoarea table columns
     */
    public static final String ATT_GEOAREA_COLUMN_UNQKEY = "unqkey";
    /**
     * These strings serve as the SQL column names in the create statement, as ContentValues keys
     * and as cursor lookups. Renaming one changes the column name, but an existing table is not
     * altered because the statement uses IF NOT EXISTS.
     */
    public static final String ATT_GEOAREA_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_GEOAREA_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_GEOAREA_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_GEOAREA_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_GEOAREA_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_GEOAREA_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_GEOAREA_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_GEOAREA_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_GEOAREA_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * getAttGeoareasByGeoParent filters on this column to list the areas recorded under a given
     * parent id.
     */
    public static final String ATT_GEOAREA_COLUMN_FK_PARENT_ID = "fkParentId";
    public static final String ATT_GEOAREA_COLUMN_GA_NAME = "gaName";
    public static final String ATT_GEOAREA_COLUMN_GA_CODE = "gaCode";
    /**
     * getAttGeoareasByTypeLGA, getAttGeoareasByTypeWard and getAttGeoareasByTypeVillage all match
     * on this column, using the type value the caller passes.
     */
    public static final String ATT_GEOAREA_COLUMN_LKP_GA_TYPE = "lkpGaType";
    public static final String ATT_GEOAREA_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String ATT_GEOAREA_COLUMN_HIERARCHY = "hierarchy";

    /**
     * attGeoarea table create statement
     */
    public static final String CREATE_TABLE_ATT_GEOAREA = "CREATE TABLE IF NOT EXISTS " + ATT_GEOAREA_TABLE_NAME + "("
            + ATT_GEOAREA_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_GEOAREA_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_FK_PARENT_ID + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_GA_NAME + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_GA_CODE + " TEXT "
            + " , " + ATT_GEOAREA_COLUMN_LKP_GA_TYPE + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_LKP_STATUS + " INTEGER "
            + " , " + ATT_GEOAREA_COLUMN_HIERARCHY + " TEXT "
            + " )";

    /*
    ContentValues for the database
     */

    private ContentValues populateDBValues(AttGeoarea attGeoarea) {
        // Puts one entry per column, unqkey included, so every write carries the model's own key
        // value. replace and update rely on that key to find the existing row.
        ContentValues cv = new ContentValues();
        cv.put(ATT_GEOAREA_COLUMN_UNQKEY, attGeoarea.getUnqkey());
        cv.put(ATT_GEOAREA_COLUMN_SYS_TASK_CODE, attGeoarea.getSysTaskCode());
        cv.put(ATT_GEOAREA_COLUMN_SYS_LIFELINE, attGeoarea.getSysLifeline());
        cv.put(ATT_GEOAREA_COLUMN_SYS_DELETED, attGeoarea.getSysDeleted());
        cv.put(ATT_GEOAREA_COLUMN_SYS_ACTIVE, attGeoarea.getSysActive());
        cv.put(ATT_GEOAREA_COLUMN_SYS_LOCKED, attGeoarea.getSysLocked());
        cv.put(ATT_GEOAREA_COLUMN_SYS_REG_DATE, attGeoarea.getSysRegDate());
        cv.put(ATT_GEOAREA_COLUMN_SYS_REG_USER, attGeoarea.getSysRegUser());
        cv.put(ATT_GEOAREA_COLUMN_SYS_EDIT_DATE, attGeoarea.getSysEditDate());
        cv.put(ATT_GEOAREA_COLUMN_SYS_EDIT_USER, attGeoarea.getSysEditUser());
        cv.put(ATT_GEOAREA_COLUMN_FK_PARENT_ID, attGeoarea.getFkParentId());
        cv.put(ATT_GEOAREA_COLUMN_GA_NAME, attGeoarea.getGaName());
        cv.put(ATT_GEOAREA_COLUMN_GA_CODE, attGeoarea.getGaCode());
        cv.put(ATT_GEOAREA_COLUMN_LKP_GA_TYPE, attGeoarea.getLkpGaType());
        cv.put(ATT_GEOAREA_COLUMN_LKP_STATUS, attGeoarea.getLkpStatus());
        cv.put(ATT_GEOAREA_COLUMN_HIERARCHY, attGeoarea.getHierarchy());
        return cv;
    }

    private AttGeoarea populateModelValues(Cursor cursor) {
        AttGeoarea attGeoarea = new AttGeoarea();
        // Each value is read by column name through getColumnIndex, so the mapping works with
        // SELECT * whatever the column order. INTEGER columns are read with getInt and TEXT
        // columns with getString, matching the types in the create statement.
        attGeoarea.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_UNQKEY)));
        attGeoarea.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_TASK_CODE)));
        attGeoarea.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_LIFELINE)));
        attGeoarea.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_DELETED)));
        attGeoarea.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_ACTIVE)));
        attGeoarea.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_LOCKED)));
        attGeoarea.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_REG_DATE)));
        attGeoarea.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_REG_USER)));
        attGeoarea.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_EDIT_DATE)));
        attGeoarea.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_SYS_EDIT_USER)));
        attGeoarea.setFkParentId(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_FK_PARENT_ID)));
        attGeoarea.setGaName(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_GA_NAME)));
        attGeoarea.setGaCode(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_GA_CODE)));
        attGeoarea.setLkpGaType(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_LKP_GA_TYPE)));
        attGeoarea.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_LKP_STATUS)));
        attGeoarea.setHierarchy(cursor.getString(cursor.getColumnIndex(ATT_GEOAREA_COLUMN_HIERARCHY)));
        return attGeoarea;
    }

    /**
     * Writes a whole batch inside one transaction, storing each model with replace. replace
     * inserts a new row or overwrites the row that has the same unqkey. An empty list commits an
     * empty transaction and still returns true.
     */
    public boolean createAttGeoareaList(List<AttGeoarea> attGeoareaList) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            if (db == null) {
                return false;
            }
            // If any replace throws, setTransactionSuccessful is never reached, so endTransaction
            // rolls back every row of the batch and the exception reaches the caller.
            db.beginTransaction();
            for (int ctr = 0; ctr < attGeoareaList.size(); ctr++) {
                ContentValues contentValues = populateDBValues(attGeoareaList.get(ctr));
                db.replace(ATT_GEOAREA_TABLE_NAME, null, contentValues);
            }
            db.setTransactionSuccessful();
        } finally {
            if (db != null) {
                // endTransaction must run before close. It commits only when
                // setTransactionSuccessful was called first.
                db.endTransaction();
            }
            db.close();
        }
        return true;

    }

    /**
     * Stamps the system and audit fields of the passed model with fixed values before writing. Any
     * values the caller had set there are lost, and the caller's own object is changed as well.
     * Returns the new row id from insertOrThrow cast to int.
     */
    public int insert(AttGeoarea attGeoarea) {
        int ret = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        attGeoarea.setSysTaskCode("0000");
        attGeoarea.setSysLifeline("");
        attGeoarea.setSysDeleted(0);
        attGeoarea.setSysActive(1);
        attGeoarea.setSysLocked(0);
        attGeoarea.setSysRegDate("15/12/2016");
        attGeoarea.setSysRegUser(34);
        attGeoarea.setSysEditDate("15/12/2016");
        attGeoarea.setSysEditUser(35);
        try {

            ContentValues contentValues = populateDBValues(attGeoarea);

            // insertOrThrow raises on a constraint failure, such as a duplicate unqkey, instead of
            // returning -1. The catch below prints the error and leaves ret at 0, so a failed
            // insert returns 0.
            ret = (int) db.insertOrThrow(ATT_GEOAREA_TABLE_NAME, null, contentValues);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {

            if (db != null) {
                db.close();
            }
        }

        return ret;
    }

    /**
     * Overwrites every column of the row whose unqkey equals the model's key and returns the
     * number of rows changed. Because unqkey is the primary key, the result is 0 when no row has
     * that key, otherwise 1. Unlike insert, it keeps the system fields exactly as the caller set
     * them.
     */
    public int update(AttGeoarea attGeoarea) {
        int ret = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try {
            ContentValues contentValues = populateDBValues(attGeoarea);


            if (db != null) {
                // The key is bound as a ? argument rather than concatenated into the SQL text.
                ret = db.update(ATT_GEOAREA_TABLE_NAME, contentValues,
                        ATT_GEOAREA_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attGeoarea.getUnqkey())});
            }
        } finally {

            if (db != null) {
                db.close();
            }
        }
        return ret;
    }

    /**
     * Fetches one row by primary key. If no row matches, the freshly built empty AttGeoarea is
     * returned, so callers must check its fields rather than test for null.
     */
    public AttGeoarea getAttGeoarea(int unqkey) {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        AttGeoarea attGeoarea = new AttGeoarea();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_GEOAREA_TABLE_NAME + " WHERE " + ATT_GEOAREA_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            if (cursor != null && cursor.moveToFirst()) {
                attGeoarea = populateModelValues(cursor);
            }
        } finally {
            // The cursor is closed before the database it was read from.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attGeoarea;
    }

    /**
     * Reads every row of the table with no filter and no ORDER BY, so the list order is whatever
     * SQLite returns. An empty table gives an empty list.
     */
    public List<AttGeoarea> getAttGeoareasByAll() {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_GEOAREA_TABLE_NAME, null);
            // moveToFirst returns false on an empty result, which skips the loop entirely. The
            // do-while reads the current row before each moveToNext, so the first row is not
            // skipped.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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

        return attGeoareasList;
    }

    public List<AttGeoarea> getAttGeoareasByTypeState(int stateType) {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_GEOAREA_TABLE_NAME + " WHERE " + ATT_GEOAREA_COLUMN_LKP_GA_TYPE + "=?", new String[]{String.valueOf(115)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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


        return attGeoareasList;
    }

    /**
     * Returns all rows whose lkpGaType equals lgaType. For example, passing 3 runs the query with
     * the bound argument "3", and no match gives an empty list.
     */
    public List<AttGeoarea> getAttGeoareasByTypeLGA(int lgaType) {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "+ ATT_GEOAREA_TABLE_NAME +" WHERE "+ATT_GEOAREA_COLUMN_LKP_GA_TYPE+"=?", new String[]{String.valueOf(lgaType)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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


        return attGeoareasList;
    }

    /**
     * Matches names case-insensitively by upper-casing both sides, so "north" and "NORTH" find the
     * same row. If several rows share the name, only the first returned is used, and no match
     * gives an empty model. gaName must not be null, since toUpperCase is called on it.
     */
    public AttGeoarea getAttGeoareasByName(String gaName) {
        AttGeoarea attGeoarea = new AttGeoarea();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            // String.toUpperCase follows the device's default locale, while SQLite's UPPER changes
            // only ASCII letters. Names are compared after each side's own conversion.
            cursor = db.rawQuery("SELECT * FROM "+ ATT_GEOAREA_TABLE_NAME +" WHERE UPPER("+ATT_GEOAREA_COLUMN_GA_NAME+")=?", new String[]{gaName.toUpperCase()});
            if (cursor != null && cursor.moveToFirst()) {
                attGeoarea = populateModelValues(cursor);
                }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return attGeoarea;
    }

    /**
     * Runs the same lkpGaType filter as getAttGeoareasByTypeLGA, binding wardType as the value.
     */
    public List<AttGeoarea> getAttGeoareasByTypeWard(int wardType) {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "+ ATT_GEOAREA_TABLE_NAME +" WHERE "+ATT_GEOAREA_COLUMN_LKP_GA_TYPE+"=?", new String[]{String.valueOf(wardType)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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


        return attGeoareasList;
    }

    /**
     * Runs the same lkpGaType filter as getAttGeoareasByTypeLGA, binding villageType as the value.
     */
    public List<AttGeoarea> getAttGeoareasByTypeVillage(int villageType) {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "+ ATT_GEOAREA_TABLE_NAME +" WHERE "+ATT_GEOAREA_COLUMN_LKP_GA_TYPE+"=?", new String[]{String.valueOf(villageType)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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


        return attGeoareasList;
    }

    /**
     * Lists the direct children of an area, meaning rows whose fkParentId equals parentId. Only
     * one level is returned, so deeper descendants take further calls with each child's own id. A
     * parent with no children gives an empty list.
     */
    public List<AttGeoarea> getAttGeoareasByGeoParent(int parentId) {
        List<AttGeoarea> attGeoareasList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM "+ ATT_GEOAREA_TABLE_NAME +" WHERE "+ATT_GEOAREA_COLUMN_FK_PARENT_ID+"=?", new String[]{String.valueOf(parentId)});
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttGeoarea attGeoarea = populateModelValues(cursor);
                    attGeoareasList.add(attGeoarea);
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


        return attGeoareasList;
    }
}
