/*
 * Stores and loads AttAquaSpecies records in the local SQLite table attAquaSpecies. Each public
 * method gets a database from the shared DatabaseHelper, does one read or write, and closes that
 * database in a finally block, so no connection stays open between calls. Writes go through
 * populateDBValues, which turns a model into ContentValues keyed by the column constants. Reads
 * pass each cursor row through populateModelValues. Rows can be fetched by unqkey, all at once, or
 * filtered by fkAquaType; bulk saves replace rows inside one transaction, and single inserts stamp
 * default system fields first.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.AttAquaSpecies;

import java.util.ArrayList;
import java.util.List;

public class AttAquaSpeciesRepo {
    private SQLiteDatabase mDb;

    Context context;

    /**
     * Set once in the constructor from DatabaseHelper.getInstance; every method uses it to open a
     * readable or writable database for the length of that one call.
     */
    private DatabaseHelper databaseHelper;


    /**
     * Every query and write below uses this table name, and reads and writes look columns up by
     * the string constants that follow, so each constant must match its column name in
     * CREATE_TABLE_ATT_AQUA_SPECIES.
     */
    public static final String ATT_AQUA_SPECIES_TABLE_NAME = "attAquaSpecies";
    /**
     * Primary key column; getAttAquaSpecies and update both match a single row on it.
     */
    public static final String ATT_AQUA_SPECIES_COLUMN_UNQKEY = "unqkey";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_LOCKED = "sysLocked";
    /**
     * Dates are declared TEXT and move between model and table as plain strings, with no parsing
     * in this class.
     */
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Plain INTEGER columns with no FOREIGN KEY clause in the table definition;
     * getAttAquaSpeciessByAquaType filters on fkAquaType.
     */
    public static final String ATT_AQUA_SPECIES_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
    public static final String ATT_AQUA_SPECIES_COLUMN_FK_AQUA_TYPE = "fkAquaType";
    public static final String ATT_AQUA_SPECIES_COLUMN_SPECIES_NAME = "speciesName";
    public static final String ATT_AQUA_SPECIES_COLUMN_SPECIES_DESC = "speciesDesc";
    public static final String ATT_AQUA_SPECIES_COLUMN_LKP_STATUS = "lkpStatus";

    /**
     * IF NOT EXISTS makes this statement a no-op when the table is already there, so a column
     * added here will not appear in an existing table. A new column also needs entries in both
     * populate methods. AUTOINCREMENT lets SQLite choose a fresh unqkey when a row is inserted
     * with no key or a NULL key.
     */
    public static final String CREATE_TABLE_ATT_AQUA_SPECIES = "CREATE TABLE IF NOT EXISTS "
            + ATT_AQUA_SPECIES_TABLE_NAME + "(" +
            ATT_AQUA_SPECIES_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_TASK_CODE + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_LIFELINE + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_DELETED + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_ACTIVE + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_LOCKED + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_REG_DATE + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_REG_USER + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_DATE + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_USER + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_FK_AQUA_GROUP + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_FK_AQUA_TYPE + " INTEGER " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SPECIES_NAME + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_SPECIES_DESC + " TEXT " + " , " +
            ATT_AQUA_SPECIES_COLUMN_LKP_STATUS + " INTEGER " + " " + ")";

    /**
     * The context is passed straight to DatabaseHelper.getInstance and is not stored by this
     * constructor.
     */
    public AttAquaSpeciesRepo(Context context) {

        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Function to populate and get ContentValues for create or update
     */
    private ContentValues populateDBValues(AttAquaSpecies attAquaSpecies) {

        // Every column is put, including unqkey, so the same values serve insert, replace and
        // update. Because the key is included, replace overwrites the row with that key instead of
        // adding a new one.
        ContentValues contentValues = new ContentValues();

        contentValues.put(ATT_AQUA_SPECIES_COLUMN_UNQKEY, attAquaSpecies.getUnqkey());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_TASK_CODE, attAquaSpecies.getSysTaskCode());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_LIFELINE, attAquaSpecies.getSysLifeline());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_DELETED, attAquaSpecies.getSysDeleted());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_ACTIVE, attAquaSpecies.getSysActive());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_LOCKED, attAquaSpecies.getSysLocked());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_REG_DATE, attAquaSpecies.getSysRegDate());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_REG_USER, attAquaSpecies.getSysRegUser());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_DATE, attAquaSpecies.getSysEditDate());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_USER, attAquaSpecies.getSysEditUser());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_FK_AQUA_GROUP, attAquaSpecies.getFkAquaGroup());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_FK_AQUA_TYPE, attAquaSpecies.getFkAquaType());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SPECIES_NAME, attAquaSpecies.getSpeciesName());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_SPECIES_DESC, attAquaSpecies.getSpeciesDesc());
        contentValues.put(ATT_AQUA_SPECIES_COLUMN_LKP_STATUS, attAquaSpecies.getLkpStatus());

        return contentValues;
    }

    /**
     * Get Cursor data and Map that data to the Model object
     */
    private AttAquaSpecies populateModelValues(Cursor cursor) {

        // Reads whichever row the cursor points at, so the caller must position it first with
        // moveToFirst or moveToNext. Column indexes are looked up by name on each call, so this
        // does not depend on the column order that SELECT * returns.
        AttAquaSpecies attAquaSpecies = new AttAquaSpecies();
        // getInt is used for INTEGER columns and getString for TEXT columns, matching the types
        // declared in the table definition.
        attAquaSpecies.setUnqkey(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_UNQKEY)));
        attAquaSpecies.setSysTaskCode(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_TASK_CODE)));
        attAquaSpecies.setSysLifeline(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_LIFELINE)));
        attAquaSpecies.setSysDeleted(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_DELETED)));
        attAquaSpecies.setSysActive(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_ACTIVE)));
        attAquaSpecies.setSysLocked(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_LOCKED)));
        attAquaSpecies.setSysRegDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_REG_DATE)));
        attAquaSpecies.setSysRegUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_REG_USER)));
        attAquaSpecies.setSysEditDate(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_DATE)));
        attAquaSpecies.setSysEditUser(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SYS_EDIT_USER)));
        attAquaSpecies.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_FK_AQUA_GROUP)));
        attAquaSpecies.setFkAquaType(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_FK_AQUA_TYPE)));
        attAquaSpecies.setSpeciesName(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SPECIES_NAME)));
        attAquaSpecies.setSpeciesDesc(cursor.getString(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_SPECIES_DESC)));
        attAquaSpecies.setLkpStatus(cursor.getInt(cursor.getColumnIndex(ATT_AQUA_SPECIES_COLUMN_LKP_STATUS)));

        return attAquaSpecies;
    }

    /**
     * Save a list of AttAquaSpecies in one transaction, replacing rows with the same key
     */
    public boolean createAttAquaSpeciesList(List<AttAquaSpecies> attAquaSpeciesList) {
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        Boolean transactionComplete = true;

        try {
            if (db == null)
                return false;

            // All rows are written in one transaction. If anything in the loop throws, such as a
            // null element reaching populateDBValues, setTransactionSuccessful is skipped, and
            // endTransaction in the finally block rolls back every row written so far.
            db.beginTransaction();
            for (int i = 0; i < attAquaSpeciesList.size(); i++) {
                ContentValues contentValues = populateDBValues(attAquaSpeciesList.get(i));
                // replace works as INSERT OR REPLACE on unqkey. If the table holds key 5 and the
                // list has an item with unqkey 5, the old row is deleted and the new values are
                // stored. If the list holds the same key twice, the later item wins.
                db.replace(ATT_AQUA_SPECIES_TABLE_NAME, null, contentValues);
            }

            // This must run before endTransaction, or endTransaction rolls back the whole batch
            // instead of committing it.
            db.setTransactionSuccessful();
        } finally {
            if (db != null)
                db.endTransaction();
            db.close();
        }
        // Nothing reassigns this flag, so the method returns true whenever it gets past the null
        // check without an exception.
        return transactionComplete;
    }

    /**
     * Adds one row and returns its row id, for example 12 for the twelfth row, or 0 if the insert
     * throws. The system fields of the passed object are overwritten first, so the caller's object
     * carries the same defaults that were stored.
     */
    public int insert(AttAquaSpecies attAquaSpecies) {
        int id = 0;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        // Default system values
        attAquaSpecies.setSysTaskCode("0000");
        attAquaSpecies.setSysLifeline("");
        attAquaSpecies.setSysDeleted(0);
        attAquaSpecies.setSysActive(1);
        attAquaSpecies.setSysLocked(0);
        // The registration and edit stamps are fixed literals, not the current time or user.
        attAquaSpecies.setSysRegDate("15/12/2016");
        attAquaSpecies.setSysRegUser(34);
        attAquaSpecies.setSysEditDate("15/12/2016");
        attAquaSpecies.setSysEditUser(35);

        try {
            ContentValues contentValues = populateDBValues(attAquaSpecies);
            // insertOrThrow raises an exception instead of returning -1. A duplicate unqkey, for
            // example, breaks the primary key, lands in the catch below, and leaves id at 0. The
            // cast to int keeps only the low 32 bits of the long row id.
            id = (int) db.insertOrThrow(ATT_AQUA_SPECIES_TABLE_NAME, null, contentValues);
        } catch (Exception ex) {
            ex.printStackTrace();
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return id;
    }

    /**
     * Update an AttAquaSpecies by its unqkey
     *
     * @return number of rows updated
     */
    public int update(AttAquaSpecies attAquaSpecies) {
        // Rewrites every column of the row whose unqkey equals the model's key, including unqkey
        // itself with the same value, so the key does not change. If no row has that key, for
        // example key 9 on a table without it, nothing changes and 0 is returned.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        int recordUpdated = 0;

        try {
            ContentValues contentValues = populateDBValues(attAquaSpecies);
            // The key is bound as a string, for example "9". The INTEGER affinity of unqkey
            // converts it, so it still matches the integer key 9.
            if (db != null)
                recordUpdated = db.update(ATT_AQUA_SPECIES_TABLE_NAME, contentValues, AttAquaSpeciesRepo.ATT_AQUA_SPECIES_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(attAquaSpecies.getUnqkey())});
        } finally {
            if (db != null) {
                db.close();
            }
        }

        return recordUpdated;
    }

    /**
     * Get AttAquaSpecies by id
     */
    public AttAquaSpecies getAttAquaSpecies(int attAquaSpeciesId) {
        // Returns a new empty AttAquaSpecies rather than null when no row matches, so callers must
        // check its fields to detect a missing record. Since unqkey is the primary key, at most
        // one row can match.
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        String query = "SELECT * FROM " + AttAquaSpeciesRepo.ATT_AQUA_SPECIES_TABLE_NAME + " WHERE " + AttAquaSpeciesRepo.ATT_AQUA_SPECIES_COLUMN_UNQKEY + "=?";
        AttAquaSpecies attAquaSpecies = new AttAquaSpecies();
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, new String[]{String.valueOf(attAquaSpeciesId)});

            // moveToFirst returns false on an empty cursor, so the default object from above is
            // kept.
            if (cursor != null && cursor.moveToFirst()) {
                attAquaSpecies = populateModelValues(cursor);
            }
        } finally {
            // The cursor is closed before the database, and both closes run even when the query
            // throws.
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return attAquaSpecies;
    }

    /**
     * Get List of all AttAquaSpeciess saved in SQLite
     */
    public List<AttAquaSpecies> getAttAquaSpeciessByAll() {
        // Returns an empty list, never null, when the table has no rows. The query has no ORDER
        // BY, so rows come back in whatever order SQLite yields.
        List<AttAquaSpecies> attAquaSpeciessList = new ArrayList<AttAquaSpecies>();

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        String query = "SELECT * FROM " + AttAquaSpeciesRepo.ATT_AQUA_SPECIES_TABLE_NAME;
        Cursor cursor = null;
        try {
            cursor = db.rawQuery(query, null);

            // The moveToFirst guard skips the loop on an empty cursor. The do-while reads the
            // first row before it advances, so no row is skipped.
            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttAquaSpecies attAquaSpecies = populateModelValues(cursor);

                    attAquaSpeciessList.add(attAquaSpecies);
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

        return attAquaSpeciessList;
    }

    /**
     * Collects every row whose fkAquaType equals the argument. For example, aquaTypeId 3 returns
     * all species with fkAquaType 3, or an empty list if there are none. Cursor and database are
     * closed in the same order as in the other reads.
     */
    public List<AttAquaSpecies> getAttAquaSpeciessByAquaType(int aquaTypeId) {
        List<AttAquaSpecies> attAquaSpeciessList = new ArrayList<AttAquaSpecies>();

        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        String query = "SELECT * FROM " + AttAquaSpeciesRepo.ATT_AQUA_SPECIES_TABLE_NAME + " WHERE " + AttAquaSpeciesRepo.ATT_AQUA_SPECIES_COLUMN_FK_AQUA_TYPE + "=?";
        Cursor cursor = null;
        try {
            // The id is bound as a parameter rather than joined into the SQL text, and it matches
            // through the column's INTEGER affinity in the same way as in update.
            cursor = db.rawQuery(query, new String[]{String.valueOf(aquaTypeId)});

            if (cursor != null && cursor.moveToFirst()) {
                do {
                    AttAquaSpecies attAquaSpecies = populateModelValues(cursor);

                    attAquaSpeciessList.add(attAquaSpecies);
                } while (cursor.moveToNext());
            }
        }finally {
            if (cursor != null) {
                cursor.close();
            }
            if (db != null) {
                db.close();
            }
        }

        return attAquaSpeciessList;
    }
}
