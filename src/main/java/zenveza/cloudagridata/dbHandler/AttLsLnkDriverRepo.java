/*
 * Stores and reads AttLsLnkDriver records in a SQLite table built from the column-name constants.
 * Each record holds three integer columns, fkFrmDriverGroup, fkFrmDriver and fkFrmLsAnimal,
 * alongside the audit fields and lkpStatus. A private pair of mappers converts between the model
 * and either ContentValues or a cursor row, using those same names, and every public method passes
 * through them. Each method takes a handle from the shared helper and closes it, along with any
 * cursor, in a finally block, so nothing stays open between calls. Reads return one model looked
 * up by unqkey, every row, or the rows whose fkFrmLsAnimal equals a given id.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttLsLnkDriver;

import java.util.ArrayList;
import java.util.List;

public class AttLsLnkDriverRepo {

    /**
     * Set once in the constructor; every method asks it for a fresh database handle per call
     * instead of keeping one open.
     */
    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;
    Context context;

    public AttLsLnkDriverRepo(Context cntxt) {
        // getInstance supplies the shared helper, so every repository built from any Context works
        // on the same database.
        databaseHelper = DatabaseHelper.getInstance(cntxt);

    }

    public static final String ATT_LS_LNK_DRIVER_TABLE_NAME = "attLsLnkDriver";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP = "fkFrmDriverGroup";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER = "fkFrmDriver";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_LS_ANIMAL = "fkFrmLsAnimal";
    public static final String ATT_LS_LNK_DRIVER_COLUMN_LKP_STATUS = "lkpStatus";
    /**
     * The three fkFrm columns are plain INTEGER with no REFERENCES clause, so SQLite does not
     * check that the ids they hold exist anywhere. IF NOT EXISTS means changes to this column list
     * are not applied to a table that already exists.
     */
    public static final String CREATE_TABLE_ATT_LS_LNK_DRIVER = "CREATE TABLE IF NOT EXISTS "
            + ATT_LS_LNK_DRIVER_TABLE_NAME + "("
            + ATT_LS_LNK_DRIVER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_LIFELINE + " TEXT  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_DELETED + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_LOCKED + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_DATE + " TEXT  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_USER + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_LS_ANIMAL + " INTEGER  , "
            + ATT_LS_LNK_DRIVER_COLUMN_LKP_STATUS + " INTEGER  "
            + ")";


    /* populate DB Values from Model Values*/
    private ContentValues populateDBValues(AttLsLnkDriver attLsLnkDriver) {
        // The unqkey is written along with the other columns, so insert and replace store the
        // model's own key, and update sets the key column to the value it is matched on.
        ContentValues values = new ContentValues();
        values.put(ATT_LS_LNK_DRIVER_COLUMN_UNQKEY, attLsLnkDriver.getUnqkey());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_TASK_CODE, attLsLnkDriver.getSysTaskCode());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_LIFELINE, attLsLnkDriver.getSysLifeline());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_DELETED, attLsLnkDriver.getSysDeleted());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_ACTIVE, attLsLnkDriver.getSysActive());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_LOCKED, attLsLnkDriver.getSysLocked());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_DATE, attLsLnkDriver.getSysRegDate());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_USER, attLsLnkDriver.getSysRegUser());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_DATE, attLsLnkDriver.getSysEditDate());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_USER, attLsLnkDriver.getSysEditUser());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP, attLsLnkDriver.getFkFrmDriverGroup());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER, attLsLnkDriver.getFkFrmDriver());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_LS_ANIMAL, attLsLnkDriver.getFkFrmLsAnimal());
        values.put(ATT_LS_LNK_DRIVER_COLUMN_LKP_STATUS, attLsLnkDriver.getLkpStatus());
        return values;
    }

    /* populate Model Values from DB Values*/
    private AttLsLnkDriver populateModelValues (Cursor cursor){
        AttLsLnkDriver attLsLnkDriver = new AttLsLnkDriver ();
        // Each column is found by its constant name, so the query must return every one of these
        // names, as SELECT * on this table does; a missing name gives index -1 and reading it
        // fails.
        attLsLnkDriver.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_UNQKEY)));
        attLsLnkDriver.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_TASK_CODE)));
        attLsLnkDriver.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_LIFELINE)));
        attLsLnkDriver.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_DELETED)));
        attLsLnkDriver.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_ACTIVE)));
        attLsLnkDriver.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_LOCKED)));
        attLsLnkDriver.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_DATE)));
        attLsLnkDriver.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_REG_USER)));
        attLsLnkDriver.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_DATE)));
        attLsLnkDriver.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_SYS_EDIT_USER)));
        attLsLnkDriver.setFkFrmDriverGroup(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER_GROUP)));
        attLsLnkDriver.setFkFrmDriver(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_DRIVER)));
        attLsLnkDriver.setFkFrmLsAnimal(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_LS_ANIMAL)));
        attLsLnkDriver.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_LS_LNK_DRIVER_COLUMN_LKP_STATUS)));

        return attLsLnkDriver;
    }

    /**
     * Writes the list in one transaction using INSERT OR REPLACE semantics. A model whose unqkey
     * already exists deletes and rewrites that row, and a new unqkey adds one; for example, a list
     * holding keys 3 and 9 where only 3 exists leaves row 3 rewritten and row 9 added. An empty
     * list commits nothing and returns true.
     */
    public boolean createAttLsLnkDriverList(List<AttLsLnkDriver> attLsLnkDriverList) {
        SQLiteDatabase sqLiteDatabase = databaseHelper.getWritableDatabase();
        if (sqLiteDatabase == null) {
            if (sqLiteDatabase != null) {
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
            return false;
        }
        try {
            // An exception thrown inside the loop skips setTransactionSuccessful, so
            // endTransaction rolls back all rows of this call. replace returns -1 for a row it
            // cannot write without throwing, and that value is not checked, so true means the
            // transaction committed rather than that every row was stored.
            sqLiteDatabase.beginTransaction();
            for (int i = 0; i < attLsLnkDriverList.size(); i++) {
                ContentValues values = populateDBValues(attLsLnkDriverList.get(i));
                sqLiteDatabase.replace(ATT_LS_LNK_DRIVER_TABLE_NAME, null, values);
            }
            sqLiteDatabase.setTransactionSuccessful();
            return true;
        } finally {
            if (sqLiteDatabase != null) {
                // endTransaction must come before close so that the commit or rollback happens
                // while the connection is still open.
                sqLiteDatabase.endTransaction();
            }
            sqLiteDatabase.close();
        }

    }

    /**
     * Replaces all nine audit fields on the caller's model with fixed values before writing, so
     * the caller's own values for them are lost and the object stays changed after the call.
     * Returns the new row ID cast to int, or 0 if insertOrThrow throws, for example on a duplicate
     * unqkey; the exception is printed and swallowed.
     */
    public int insert(AttLsLnkDriver attLsLnkDriver) {
        int insertedRow = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        attLsLnkDriver.setSysTaskCode("0000");
        attLsLnkDriver.setSysLifeline("");
        attLsLnkDriver.setSysDeleted(0);
        attLsLnkDriver.setSysActive(1);
        attLsLnkDriver.setSysLocked(0);
        attLsLnkDriver.setSysRegDate("15/12/2016");
        attLsLnkDriver.setSysRegUser(34);
        attLsLnkDriver.setSysEditDate("15/12/2016");
        attLsLnkDriver.setSysEditUser(35);
        try {
            ContentValues values = populateDBValues(attLsLnkDriver);
            insertedRow = (int) db.insertOrThrow(ATT_LS_LNK_DRIVER_TABLE_NAME, null, values);

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }
        return insertedRow;
    }
    /* update the table with update details */
    public int update(AttLsLnkDriver attLsLnkDriver) {

        // Writes the audit fields exactly as the model holds them, unlike insert. The row is
        // chosen by unqkey, so the result is 1 when that key exists and 0 when it does not; for
        // example, a model with unqkey 4 and no such row changes nothing and returns 0.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        int updatedRow = 0;
        try {
            ContentValues values = populateDBValues(attLsLnkDriver);
            if (db != null) {
                updatedRow = db.update(ATT_LS_LNK_DRIVER_TABLE_NAME, values, ATT_LS_LNK_DRIVER_COLUMN_UNQKEY + "=?",
                        new String[]{String.valueOf(attLsLnkDriver.getUnqkey())});
            }
        } finally {
            if (db != null)
                db.close();
        }
        return updatedRow;
    }
    /*get driver link details for given key*/
    public AttLsLnkDriver getAttLsLnkDriver(int unqkey) {
        // A write handle is opened even though only a SELECT runs, and it is closed in the finally
        // block before returning.
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        // The key is matched against unqkey, not against fkFrmDriverGroup. When no row matches,
        // this empty model is returned instead of null.
        AttLsLnkDriver attLsLnkDriver=new AttLsLnkDriver();
        Cursor cursor = null;
        try {
            // The key is bound as a ? argument instead of being joined into the SQL text; the text
            // "5" compares equal to an integer key of 5 because SQLite applies the column's
            // INTEGER affinity.
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_LNK_DRIVER_TABLE_NAME + " WHERE " + ATT_LS_LNK_DRIVER_COLUMN_UNQKEY + "=?",
                    new String[]{String.valueOf(unqkey)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    attLsLnkDriver = populateModelValues(cursor);
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attLsLnkDriver;
    }

    /*get all driver link details*/
    public List<AttLsLnkDriver> getAttLsLnkDriversByAll() {
        List<AttLsLnkDriver> attLsLnkDriversList=new ArrayList<AttLsLnkDriver>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_LNK_DRIVER_TABLE_NAME,null);
            if (cursor != null) {
                // On an empty table moveToFirst is false, so an empty list is returned, never
                // null. The do-while reads the first row before moveToNext advances.
                if (cursor.moveToFirst()) {
                    do  {
                        AttLsLnkDriver attLsLnkDriver = populateModelValues(cursor);
                        attLsLnkDriversList.add(attLsLnkDriver);
                    }   while (cursor.moveToNext());
                }
            }
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attLsLnkDriversList;
    }
    /*get driver links for given animal key*/
    public List<AttLsLnkDriver> getAttLsLnkDriversByAnimal(int animalId) {
        // Collects every row whose fkFrmLsAnimal equals animalId, in no guaranteed order since the
        // query has no ORDER BY. The id is bound as text, e.g. "12", and SQLite applies the
        // column's INTEGER affinity to the comparison, so it still matches a stored 12. No
        // matching row gives an empty list.
        List<AttLsLnkDriver> attLsLnkDriversList=new ArrayList<AttLsLnkDriver>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery("SELECT * FROM " + ATT_LS_LNK_DRIVER_TABLE_NAME
                            + " WHERE " + ATT_LS_LNK_DRIVER_COLUMN_FK_FRM_LS_ANIMAL + "=?",
                    new String[]{String.valueOf(animalId)});
            if (cursor != null) {
                if (cursor.moveToFirst()) {
                    do  {
                        AttLsLnkDriver attLsLnkDriver = populateModelValues(cursor);
                        attLsLnkDriversList.add(attLsLnkDriver);
                    }   while (cursor.moveToNext());
                }
            }
        } finally {
            // The cursor is closed first, then the database that produced it, so no cursor
            // outlives its connection.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }
        return attLsLnkDriversList;
    }

}
