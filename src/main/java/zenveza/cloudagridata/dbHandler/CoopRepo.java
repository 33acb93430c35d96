/*
 * Stores and loads cooperative records in a local SQLite table through the helper returned by
 * DatabaseHelper.getInstance. Each Coop becomes a ContentValues row in populateDBValues on the way
 * in, and is rebuilt from a cursor row in populateModelValues on the way out. Both mappers address
 * columns by the name constants, so a new column must be added to the constants, CREATE_TABLE_COOP
 * and both mappers together. Every public method opens a handle, runs one statement or one
 * transaction, and closes the handle in a finally block, so no connection stays open between
 * calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.Coop;

import java.util.ArrayList;
import java.util.List;

public class CoopRepo
{

    Context context;

    /**
     * The table name is shared by the CREATE statement and every query and write below; renaming
     * it here points this class at a new table and leaves an existing one untouched.
     */
    public static final String COOP_TABLE_NAME = "coop";
    
    /**
     * The mappers look columns up by these exact strings, so each one must match a column in
     * CREATE_TABLE_COOP or getColumnIndex returns -1.
     */
    public static final String COOP_COLUMN_UNQKEY = "unqkey";
    public static final String COOP_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String COOP_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String COOP_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String COOP_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String COOP_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String COOP_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String COOP_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String COOP_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String COOP_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String COOP_COLUMN_FK_STATE = "fkState";
    public static final String COOP_COLUMN_FK_LGA = "fkLga";
    public static final String COOP_COLUMN_FK_WARD = "fkWard";
    public static final String COOP_COLUMN_FK_VILLAGE = "fkVillage";
    public static final String COOP_COLUMN_COOP_NAME = "coopName";
    public static final String COOP_COLUMN_LKP_COOP_TYPE = "lkpCoopType";
    public static final String COOP_COLUMN_COOP_OBJECTIVE = "coopObjective";
    public static final String COOP_COLUMN_COOP_DESC = "coopDesc";
    public static final String COOP_COLUMN_NUMBER_OF_MEMBERS = "numberOfMembers";
    public static final String COOP_COLUMN_CHAIRPERSON_NAME = "chairpersonName";
    public static final String COOP_COLUMN_CHAIRPERSON_PHONE = "chairpersonPhone";
    public static final String COOP_COLUMN_TREASURER_NAME = "treasurerName";
    public static final String COOP_COLUMN_TREASURER_PHONE = "treasurerPhone";
    public static final String COOP_COLUMN_LKP_OBJECTIVE = "lkpObjective";
    public static final String COOP_COLUMN_LKP_LEVEL_OPERATION = "lkpLevelOperation";
    public static final String COOP_COLUMN_LKP_STATUS = "lkpStatus";
    
	/**
	 * IF NOT EXISTS makes this a no-op on a database that already has the table, so a column added
	 * here will not appear in an existing table. AUTOINCREMENT on unqkey keeps SQLite from reusing
	 * the keys of deleted rows.
	 */
	public static final String CREATE_TABLE_COOP =
    "CREATE TABLE IF NOT EXISTS " + COOP_TABLE_NAME 
    + "(" + COOP_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT "
        + ", " + COOP_COLUMN_SYS_TASK_CODE + " TEXT  "
        + ", " + COOP_COLUMN_SYS_LIFELINE + " TEXT  "
        + ", " + COOP_COLUMN_SYS_DELETED + " INTEGER  "
        + ", " + COOP_COLUMN_SYS_ACTIVE + " INTEGER  "
        + ", " + COOP_COLUMN_SYS_LOCKED + " INTEGER  "
        + ", " + COOP_COLUMN_SYS_REG_DATE + " TEXT  "
        + ", " + COOP_COLUMN_SYS_REG_USER + " INTEGER  "
        + ", " + COOP_COLUMN_SYS_EDIT_DATE + " TEXT  "
        + ", " + COOP_COLUMN_SYS_EDIT_USER + " INTEGER  "
        + ", " + COOP_COLUMN_FK_STATE + " INTEGER  "
        + ", " + COOP_COLUMN_FK_LGA + " INTEGER  "
        + ", " + COOP_COLUMN_FK_WARD + " INTEGER  "
        + ", " + COOP_COLUMN_FK_VILLAGE + " INTEGER  "
        + ", " + COOP_COLUMN_COOP_NAME + " TEXT  "
        + ", " + COOP_COLUMN_LKP_COOP_TYPE + " INTEGER  "
        + ", " + COOP_COLUMN_COOP_OBJECTIVE + " TEXT  "
        + ", " + COOP_COLUMN_COOP_DESC + " TEXT  "
        + ", " + COOP_COLUMN_NUMBER_OF_MEMBERS + " INTEGER  "
        + ", " + COOP_COLUMN_CHAIRPERSON_NAME + " TEXT  "
        + ", " + COOP_COLUMN_CHAIRPERSON_PHONE + " TEXT  "
        + ", " + COOP_COLUMN_TREASURER_NAME + " TEXT  "
        + ", " + COOP_COLUMN_TREASURER_PHONE + " TEXT  "
        + ", " + COOP_COLUMN_LKP_OBJECTIVE + " INTEGER  "
        + ", " + COOP_COLUMN_LKP_LEVEL_OPERATION + " INTEGER  "
        + ", " + COOP_COLUMN_LKP_STATUS + " INTEGER  " + ")";
    
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;

    /**
     * Gets the helper once; each method below asks it for a fresh readable or writable handle and
     * closes that handle itself.
     */
    public CoopRepo(Context context) 
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Copies all 26 fields, unqkey included, so replace, insert and update all write the key the
     * model carries. That key decides which existing row replace overwrites.
     */
    private ContentValues populateDBValues(Coop coop) 
    {
	    ContentValues values = new ContentValues();
		values.put(COOP_COLUMN_UNQKEY, coop.getUnqkey());
		values.put(COOP_COLUMN_SYS_TASK_CODE, coop.getSysTaskCode());
		values.put(COOP_COLUMN_SYS_LIFELINE, coop.getSysLifeline());
		values.put(COOP_COLUMN_SYS_DELETED, coop.getSysDeleted());
		values.put(COOP_COLUMN_SYS_ACTIVE, coop.getSysActive());
		values.put(COOP_COLUMN_SYS_LOCKED, coop.getSysLocked());
		values.put(COOP_COLUMN_SYS_REG_DATE, coop.getSysRegDate());
		values.put(COOP_COLUMN_SYS_REG_USER, coop.getSysRegUser());
		values.put(COOP_COLUMN_SYS_EDIT_DATE, coop.getSysEditDate());
		values.put(COOP_COLUMN_SYS_EDIT_USER, coop.getSysEditUser());
		values.put(COOP_COLUMN_FK_STATE, coop.getFkState());
		values.put(COOP_COLUMN_FK_LGA, coop.getFkLga());
		values.put(COOP_COLUMN_FK_WARD, coop.getFkWard());
		values.put(COOP_COLUMN_FK_VILLAGE, coop.getFkVillage());
		values.put(COOP_COLUMN_COOP_NAME, coop.getCoopName());
		values.put(COOP_COLUMN_LKP_COOP_TYPE, coop.getLkpCoopType());
		values.put(COOP_COLUMN_COOP_OBJECTIVE, coop.getCoopObjective());
		values.put(COOP_COLUMN_COOP_DESC, coop.getCoopDesc());
		values.put(COOP_COLUMN_NUMBER_OF_MEMBERS, coop.getNumberOfMembers());
		values.put(COOP_COLUMN_CHAIRPERSON_NAME, coop.getChairpersonName());
		values.put(COOP_COLUMN_CHAIRPERSON_PHONE, coop.getChairpersonPhone());
		values.put(COOP_COLUMN_TREASURER_NAME, coop.getTreasurerName());
		values.put(COOP_COLUMN_TREASURER_PHONE, coop.getTreasurerPhone());
		values.put(COOP_COLUMN_LKP_OBJECTIVE, coop.getLkpObjective());
		values.put(COOP_COLUMN_LKP_LEVEL_OPERATION, coop.getLkpLevelOperation());
		values.put(COOP_COLUMN_LKP_STATUS, coop.getLkpStatus());
	    return values;
    }
    
    /**
     * Reads the row the cursor currently points at, so the caller must first move it onto a row.
     * Columns are found by name, so SELECT * column order does not matter; INTEGER columns are
     * read with getInt and TEXT columns with getString, matching the types in CREATE_TABLE_COOP.
     */
    private Coop populateModelValues(Cursor c) 
    {
    	Coop coop = new Coop();
			coop.setUnqkey(c.getInt(c.getColumnIndex(COOP_COLUMN_UNQKEY)));
			coop.setSysTaskCode((c.getString(c.getColumnIndex(COOP_COLUMN_SYS_TASK_CODE))));
			coop.setSysLifeline((c.getString(c.getColumnIndex(COOP_COLUMN_SYS_LIFELINE))));
			coop.setSysDeleted(c.getInt(c.getColumnIndex(COOP_COLUMN_SYS_DELETED)));
			coop.setSysActive(c.getInt(c.getColumnIndex(COOP_COLUMN_SYS_ACTIVE)));
			coop.setSysLocked(c.getInt(c.getColumnIndex(COOP_COLUMN_SYS_LOCKED)));
			coop.setSysRegDate((c.getString(c.getColumnIndex(COOP_COLUMN_SYS_REG_DATE))));
			coop.setSysRegUser(c.getInt(c.getColumnIndex(COOP_COLUMN_SYS_REG_USER)));
			coop.setSysEditDate((c.getString(c.getColumnIndex(COOP_COLUMN_SYS_EDIT_DATE))));
			coop.setSysEditUser(c.getInt(c.getColumnIndex(COOP_COLUMN_SYS_EDIT_USER)));
			coop.setFkState(c.getInt(c.getColumnIndex(COOP_COLUMN_FK_STATE)));
			coop.setFkLga(c.getInt(c.getColumnIndex(COOP_COLUMN_FK_LGA)));
			coop.setFkWard(c.getInt(c.getColumnIndex(COOP_COLUMN_FK_WARD)));
			coop.setFkVillage(c.getInt(c.getColumnIndex(COOP_COLUMN_FK_VILLAGE)));
			coop.setCoopName((c.getString(c.getColumnIndex(COOP_COLUMN_COOP_NAME))));
			coop.setLkpCoopType(c.getInt(c.getColumnIndex(COOP_COLUMN_LKP_COOP_TYPE)));
			coop.setCoopObjective((c.getString(c.getColumnIndex(COOP_COLUMN_COOP_OBJECTIVE))));
			coop.setCoopDesc((c.getString(c.getColumnIndex(COOP_COLUMN_COOP_DESC))));
			coop.setNumberOfMembers(c.getInt(c.getColumnIndex(COOP_COLUMN_NUMBER_OF_MEMBERS)));
			coop.setChairpersonName((c.getString(c.getColumnIndex(COOP_COLUMN_CHAIRPERSON_NAME))));
			coop.setChairpersonPhone((c.getString(c.getColumnIndex(COOP_COLUMN_CHAIRPERSON_PHONE))));
			coop.setTreasurerName((c.getString(c.getColumnIndex(COOP_COLUMN_TREASURER_NAME))));
			coop.setTreasurerPhone((c.getString(c.getColumnIndex(COOP_COLUMN_TREASURER_PHONE))));
			coop.setLkpObjective(c.getInt(c.getColumnIndex(COOP_COLUMN_LKP_OBJECTIVE)));
			coop.setLkpLevelOperation(c.getInt(c.getColumnIndex(COOP_COLUMN_LKP_LEVEL_OPERATION)));
			coop.setLkpStatus(c.getInt(c.getColumnIndex(COOP_COLUMN_LKP_STATUS)));
		
		return coop;
    }
    
    /**
     * Writes the whole list in one transaction with replace, so a row whose unqkey already exists
     * is deleted and rewritten and any other row is inserted. For example, items with keys 3 and 3
     * leave one row holding the second item. An empty list commits nothing and returns true.
     * replace reports a failed row by returning -1, which this loop does not check.
     */
    public boolean createCoopList(List<Coop> coopList)
    {
	    boolean result = false;
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    
		try {
			if(db==null)
			{
				result=false;
			}
			else
			{
			    // Starting the transaction before the loop means every row is committed together
			    // at endTransaction, not one at a time.
			    db.beginTransaction();
			    for (int i = 0; i < coopList.size(); i++) 
			    {
			      	ContentValues values = populateDBValues(coopList.get(i));
			      	db.replace(COOP_TABLE_NAME, null, values);
			    }
			    // Marks the batch for commit; without this call endTransaction rolls back every
			    // row written in the loop. If anything throws inside the loop, such as a null list
			    // item, this line is skipped and the exception propagates after the rollback.
			    db.setTransactionSuccessful();
			    result=true;
			}
		} 
		finally {
			if(db!=null)
		    db.endTransaction();
		    db.close();
		}
	    
	    return result;
    }
    
    /**
     * Returns the new row id cast to int, or 0 when insertOrThrow throws, for example on a unqkey
     * that already exists. The exception is only printed, so a return of 0 is the caller's only
     * sign of failure.
     */
    public int insert(Coop coop) 
    {
		int coopId = 0;
	    
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    
	    // These fixed values overwrite whatever the caller set on the passed Coop, and the
	    // caller's object keeps them after the call. The row is built only after this block, so
	    // the stored row carries them too.
	    coop.setSysTaskCode("0000");
	    coop.setSysLifeline("");
	    coop.setSysDeleted(0);
	    coop.setSysActive(1);
	    coop.setSysLocked(0);
	    coop.setSysRegDate("15/12/2016");
	    coop.setSysRegUser(34);
	    coop.setSysEditDate("15/12/2016");
	    coop.setSysEditUser(35);
	    
	    try {
	    	ContentValues values = populateDBValues(coop);
	    	// insertOrThrow returns the SQLite row id as a long; for this table that id is the
	    	// unqkey value.
	    	coopId = (int) db.insertOrThrow(COOP_TABLE_NAME, null, values);
	    } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    finally 
	    {
	    	if(db!=null) db.close();
	    }
	    
	    return coopId;
    }

    /**
     * Rewrites every column of the row whose unqkey equals coop.getUnqkey() and returns how many
     * rows changed. For unqkey 12 the clause binds "12" and the result is 1 if that row exists, 0
     * otherwise. The update writes every field as the model holds it, so pass a fully loaded Coop
     * such as one from getCoop. There is no catch, so an SQLite error reaches the caller after the
     * handle is closed.
     */
    public int update(Coop coop) 
    {
		int coopId = 0;
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    
	    try {
	    	ContentValues values = populateDBValues(coop);
		    
		    if(db!=null)
		    	coopId = db.update(COOP_TABLE_NAME, values, "unqkey=?", new String[] { String.valueOf(coop.getUnqkey()) });
	    } 
	    finally 
	    {
	    	if(db!=null) 
	    		db.close();
	    }
	    
	    return coopId;
    }
    
    
    /**
     * Returns the matching row, or a newly constructed empty Coop when no row has that key. It
     * never returns null, so a miss must be detected by inspecting the returned fields.
     */
    public Coop getCoop(int unqkey)
    {
    	SQLiteDatabase db = databaseHelper.getWritableDatabase();
    	Coop coop = new Coop();
    	Cursor c = null;

    	try  {
		    // The key is bound as a ? argument rather than concatenated into the SQL, so SQLite
		    // handles its quoting.
		    c = db.rawQuery("SELECT * FROM " + COOP_TABLE_NAME + " WHERE unqkey=?", new String[]{String.valueOf(unqkey)});
		    if (c != null && c.moveToFirst())
		    {
		    	coop = populateModelValues(c);
		    }
	    } 
	    finally 
	    {
	    	// The finally block runs on success and on exception alike, so the cursor and the
	    	// handle are released even if populateModelValues throws.
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return coop;
    }
    
    /**
     * Returns every row, and an empty list (never null) for an empty table. Row order is whatever
     * SQLite yields, since the query has no ORDER BY.
     */
    public List<Coop> getCoopsByAll()
    {
    	List<Coop> coopsList = new ArrayList<Coop>();
	    SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    Cursor c = null;

	    try 
	    {
		    c = db.rawQuery("SELECT * FROM " + COOP_TABLE_NAME, null);
		    // On an empty result moveToFirst returns false and the loop is skipped. Otherwise the
		    // do-while reads the first row before moveToNext advances, so no row is missed.
		    if (c != null && c.moveToFirst()) 
		    {
				do
				{
					Coop coop = populateModelValues(c);
					coopsList.add(coop);
				}while(c.moveToNext());
		    }
	    } 
	    finally 
	    {
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return coopsList;
    }
    
    public List<Coop> getCoopsByFarmer(int farmerId)
    {
    	List<Coop> coopsList = new ArrayList<Coop>();
	    SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    Cursor c = null;

	    try 
	    {
		    c = db.rawQuery("SELECT * FROM " + COOP_TABLE_NAME + " WHERE unqkey=?", new String[]{String.valueOf(farmerId)});
		    if (c != null && c.moveToFirst()) 
		    {
				do
				{
					Coop coop = populateModelValues(c);
					coopsList.add(coop);
				}while(c.moveToNext());
		    }
	    } 
	    finally 
	    {
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return coopsList;
    }
    
    /**
     * Returns all coops whose fkLga equals lgaId. For lgaId 7, "7" is bound to the fkLga=?
     * placeholder, and an id with no coops yields an empty list.
     */
    public List<Coop> getCoopsByLga(int lgaId)
    {
    	List<Coop> coopsList = new ArrayList<Coop>();
	    SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    Cursor c = null;

	    try 
	    {
		    c = db.rawQuery("SELECT * FROM " + COOP_TABLE_NAME + " WHERE " + COOP_COLUMN_FK_LGA + "=?", new String[]{String.valueOf(lgaId)});
		    if (c != null && c.moveToFirst()) 
		    {
				do
				{
					Coop coop = populateModelValues(c);
					coopsList.add(coop);
				}while(c.moveToNext());
		    }
	    } 
	    finally 
	    {
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return coopsList;
    }
    
}
