/*
 * Stores and reads School records in a local SQLite table, converting between the School model and
 * table rows. Writes go through populateDBValues, which maps each model field to its column, and
 * reads go through populateModelValues, which rebuilds a model from the cursor's current row. Each
 * public method gets a database from the shared DatabaseHelper instance and closes it in a finally
 * block before returning, so no connection is held between calls. Updates stamp the edit date
 * before writing, and one query selects rows flagged as updated but not yet uploaded so they can
 * be picked out for sending.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.models.School;

import java.util.ArrayList;
import java.util.List;

public class SchoolRepo {
    public static final String SCHOOL_TABLE_NAME = "school";

    public static final String SCHOOL_COLUMN_UNQKEY = "unqkey";
    public static final String SCHOOL_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String SCHOOL_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String SCHOOL_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String SCHOOL_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String SCHOOL_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String SCHOOL_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String SCHOOL_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String SCHOOL_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String SCHOOL_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String SCHOOL_COLUMN_SYS_CHECK_SUM = "sysCheckSum";
    public static final String SCHOOL_COLUMN_LATITUDE = "latitude";
    public static final String SCHOOL_COLUMN_LONGITUDE = "longitude";
    public static final String SCHOOL_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String SCHOOL_COLUMN_FK_LGA = "fkLga";
    public static final String SCHOOL_COLUMN_SCHOOL_NAME = "schoolName";
    public static final String SCHOOL_COLUMN_NO_OF_CLASSROOMS = "noOfClassrooms";
    public static final String SCHOOL_COLUMN_NO_OF_TEACHERS = "noOfTeachers";
    public static final String SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3 = "noOfPupilsGr1Gr3";
    public static final String SCHOOL_COLUMN_FLG_UPLOAD = "flgUpload";
    public static final String SCHOOL_COLUMN_FLG_UPDATE = "flgUpdate";

    /**
     * Column names here are written as literals, not built from the constants above, so renaming a
     * column means changing both this string and its constant. IF NOT EXISTS lets the statement
     * run again on an existing database without error, and unqkey is the autoincrementing primary
     * key that update and getSchool match on.
     */
    public static final String CREATE_TABLE_SCHOOL = "CREATE TABLE IF NOT EXISTS " + SCHOOL_TABLE_NAME + "" +
            "(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , " +
            "sysTaskCode TEXT " +
            " , sysLifeline TEXT " +
            " , sysDeleted INTEGER " +
            " , sysActive INTEGER " +
            " , sysLocked INTEGER " +
            " , sysRegDate TEXT " +
            " , sysRegUser INTEGER " +
            " , sysEditDate TEXT " +
            " , sysEditUser INTEGER " +
            " , sysCheckSum TEXT " +
            " , latitude TEXT " +
            " , longitude TEXT " +
            " , lkpStatus INTEGER " +
            " , fkLga INTEGER " +
            " , schoolName TEXT " +
            " , noOfClassrooms INTEGER " +
            " , noOfTeachers INTEGER " +
            " , noOfPupilsGr1Gr3 INTEGER " +
            " , flgUpload INTEGER " +
            " , flgUpdate INTEGER  )";

    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;

    /**
     * The repository keeps only the helper returned by getInstance and opens databases from it per
     * call.
     */
    public SchoolRepo(Context context) {
        this.databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * The primary key is written along with every other field, which is what lets replace in
     * createSchoolList match an existing row by unqkey.
     */
    private ContentValues populateDBValues(School model) {

        ContentValues values = new ContentValues();
        values.put(SCHOOL_COLUMN_UNQKEY, model.getUnqkey());
        values.put(SCHOOL_COLUMN_SYS_TASK_CODE, model.getSysTaskCode());
        values.put(SCHOOL_COLUMN_SYS_LIFELINE, model.getSysLifeline());
        values.put(SCHOOL_COLUMN_SYS_DELETED, model.getSysDeleted());
        values.put(SCHOOL_COLUMN_SYS_ACTIVE, model.getSysActive());
        values.put(SCHOOL_COLUMN_SYS_LOCKED, model.getSysLocked());
        values.put(SCHOOL_COLUMN_SYS_REG_DATE, model.getSysRegDate());
        values.put(SCHOOL_COLUMN_SYS_REG_USER, model.getSysRegUser());
        values.put(SCHOOL_COLUMN_SYS_EDIT_DATE, model.getSysEditDate());
        values.put(SCHOOL_COLUMN_SYS_EDIT_USER, model.getSysEditUser());
        values.put(SCHOOL_COLUMN_SYS_CHECK_SUM, model.getSysCheckSum());
        values.put(SCHOOL_COLUMN_LATITUDE, model.getLatitude());
        values.put(SCHOOL_COLUMN_LONGITUDE, model.getLongitude());
        values.put(SCHOOL_COLUMN_LKP_STATUS, model.getLkpStatus());
        values.put(SCHOOL_COLUMN_FK_LGA, model.getFkLga());
        values.put(SCHOOL_COLUMN_SCHOOL_NAME, model.getSchoolName());
        values.put(SCHOOL_COLUMN_NO_OF_CLASSROOMS, model.getNoOfClassrooms());
        values.put(SCHOOL_COLUMN_NO_OF_TEACHERS, model.getNoOfTeachers());
        values.put(SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3, model.getNoOfPupilsGr1Gr3());
        values.put(SCHOOL_COLUMN_FLG_UPLOAD, model.getFlgUpload());
        values.put(SCHOOL_COLUMN_FLG_UPDATE, model.getFlgUpdate());

        return values;
    }

    /**
     * Columns are looked up by name with getColumnIndex, so the column order returned by SELECT *
     * does not matter. The cursor must already be positioned on a row, which every caller ensures
     * with moveToFirst or moveToNext.
     */
    private School populateModelValues(Cursor c) {

        School model = new School();
        model.setUnqkey(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_UNQKEY)));
        model.setSysTaskCode(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SYS_TASK_CODE)));
        model.setSysLifeline(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SYS_LIFELINE)));
        model.setSysDeleted(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_SYS_DELETED)));
        model.setSysActive(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_SYS_ACTIVE)));
        model.setSysLocked(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_SYS_LOCKED)));
        model.setSysRegDate(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SYS_REG_DATE)));
        model.setSysRegUser(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_SYS_REG_USER)));
        model.setSysEditDate(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SYS_EDIT_DATE)));
        model.setSysEditUser(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_SYS_EDIT_USER)));
        model.setSysCheckSum(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SYS_CHECK_SUM)));
        model.setLatitude(c.getString(c.getColumnIndex(SCHOOL_COLUMN_LATITUDE)));
        model.setLongitude(c.getString(c.getColumnIndex(SCHOOL_COLUMN_LONGITUDE)));
        model.setLkpStatus(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_LKP_STATUS)));
        model.setFkLga(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_FK_LGA)));
        model.setSchoolName(c.getString(c.getColumnIndex(SCHOOL_COLUMN_SCHOOL_NAME)));
        model.setNoOfClassrooms(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_NO_OF_CLASSROOMS)));
        model.setNoOfTeachers(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_NO_OF_TEACHERS)));
        model.setNoOfPupilsGr1Gr3(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_NO_OF_PUPILS_GR1_GR3)));
        model.setFlgUploaded(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_FLG_UPLOAD)));
        model.setFlgUpdated(c.getInt(c.getColumnIndex(SCHOOL_COLUMN_FLG_UPDATE)));

        return model;
    }


    // To Insert New School List
    public boolean createSchoolList(List<School> list) {

        // All rows are written in one transaction, so either the whole list is stored or none of
        // it is. The method returns false only when no database is obtained. An empty list commits
        // nothing and still returns true.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        boolean success = false;

        if (db == null) {
            success = false;
        } else {
            try {
                db.beginTransaction();
                // replace deletes any row with the same unqkey and inserts the new one. For
                // example, with three schools where one has unqkey 5 and a row 5 already exists,
                // that row is overwritten and the other two are added. If any write throws,
                // setTransactionSuccessful is skipped and endTransaction rolls back every row.
                for(int i = 0; i<list.size(); i++) {
                    ContentValues values = populateDBValues(list.get(i));
                    db.replace(SCHOOL_TABLE_NAME, null, values);
                }
                db.setTransactionSuccessful();
            } finally {
                if (db != null) {
                    db.endTransaction();
                }
                db.close();
            }
            success = true;
        }

        return success;
    }

    // To Insert New School
    public int insert(School model) {
        // insertOrThrow raises an exception on a failed insert instead of returning -1. The catch
        // below prints it and the method returns 0, so callers see 0 for failure and the new row
        // id otherwise, for example 12 for the twelfth row.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        int id = 0;
        try {
            ContentValues values = populateDBValues(model);
            id = (int) db.insertOrThrow(SCHOOL_TABLE_NAME, null, values);

            return id;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return id;
    }


    // To Update School
    public int update(School model) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        int flag = 0;
        // The edit date is set on the caller's own model before it is converted, so the caller's
        // object also carries the new timestamp after the call.
        model.setSysEditDate(GeneralUtilities.getNow());
        try {
            ContentValues values = populateDBValues(model);
            if (db != null) {
                // The result is the number of rows changed: 1 when a row with this unqkey exists,
                // 0 when none matches or no database was obtained.
                flag = db.update(SCHOOL_TABLE_NAME, values, SCHOOL_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(model.getUnqkey())});
            }
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return flag;
    }

    //1. To Get School By Id
    public School getSchool(int id) {
        // When no row matches, the method returns the empty School created below rather than null,
        // so callers must check its fields to tell a miss from a hit. Only the first matching row
        // is read.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        School model = new School();
        Cursor c = null;

        try {
            c = db.rawQuery("SELECT * FROM school WHERE unqkey=?", new String[]{String.valueOf(id)});

            if (c != null && c.moveToFirst()) {
                model = populateModelValues(c);
            }
        } finally {
            if (c != null) {
                c.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return model;
    }

    // 2. To Get List of Schools
    public List<School> getSchoolsByAll() {

        List<School> schoolsList = new ArrayList<School>();
        // An empty table makes moveToFirst return false, so the loop is skipped and an empty list
        // is returned.
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor c = null;
        try {
            c = db.rawQuery("SELECT * FROM school", null);

            if (c != null && c.moveToFirst()) {
                do {
                    School model = populateModelValues(c);
                    schoolsList.add(model);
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

        return schoolsList;
    }

    // 3. To Get List of Schools by LGA
    public List<School> getSchoolsByLGA(int lgaId) {

        List<School> schoolsList = new ArrayList<School>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor c = null;
        try {
            // lgaId is passed as a bound argument and compared to fkLga. No matching rows give an
            // empty list, not null.
            c = db.rawQuery("SELECT * FROM " + SCHOOL_TABLE_NAME + " WHERE " + SCHOOL_COLUMN_FK_LGA + "=?",
                    new String[]{String.valueOf(lgaId)});

            if (c != null && c.moveToFirst()) {
                do {
                    School model = populateModelValues(c);
                    schoolsList.add(model);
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

        return schoolsList;
    }


    // To Get List Updated Schools
    public List<School> getUpdatedSchools() {

        List<School> schoolsList = new ArrayList<School>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor c = null;
        try {
            // Selects rows marked updated (flgUpdate 1) but not yet uploaded (flgUpload 0). A row
            // with both flags set to 1 is left out, as is any row with flgUpdate 0.
            c = db.rawQuery("SELECT * FROM school WHERE flgUpdate=? AND flgUpload=?",
                    new String[]{String.valueOf(1), String.valueOf(0)});

            if (c != null && c.moveToFirst()) {
                do {
                    School model = populateModelValues(c);
                    schoolsList.add(model);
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

        return schoolsList;
    }


    // 4. To Get List of Schools by SchoolName
    public List<School> getSchoolsBySchoolName(String schoolName) {

        List<School> schoolsList = new ArrayList<School>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();

        Cursor c = null;
        try {
            // The name is wrapped in % on both sides, so this is a substring match: "Oak" finds
            // "Green Oak School". SQLite's LIKE ignores case for ASCII letters by default, and any
            // % or _ inside schoolName also acts as a wildcard. A null schoolName becomes the
            // pattern "%null%" through string concatenation.
            c = db.rawQuery("SELECT * FROM " + SCHOOL_TABLE_NAME + " WHERE " + SCHOOL_COLUMN_SCHOOL_NAME + " LIKE ?",
                    new String[]{String.valueOf("%" + schoolName + "%")});

            if (c != null && c.moveToFirst()) {
                do {
                    School model = populateModelValues(c);
                    schoolsList.add(model);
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

        return schoolsList;
    }
}
