/*
 * Persists farm-visit rows in a local SQLite table, each carrying an fkWorkerFarmAlloc value that
 * one of the queries filters on. Rows go in through populateDBValues and come back through
 * populateModelValues, both addressing columns by the name constants, so the constants, the CREATE
 * statement and the two mappers must change together. Writes are a batched replace, a single
 * insert or a keyed update. Reads fetch one visit by key, all visits, or the visits sharing one
 * fkWorkerFarmAlloc value, and each call closes its handle before returning.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.EwFarmVisit;

import java.util.ArrayList;
import java.util.List;

public class EwFarmVisitRepo
{

    Context context;

    /**
     * SQLite matches table names without regard to case, so this mixed-case name also resolves if
     * written in lower case inside raw SQL.
     */
    public static final String EW_FARM_VISIT_TABLE_NAME = "ewFarmVisit";
    
    public static final String EW_FARM_VISIT_COLUMN_UNQKEY = "unqkey";
    public static final String EW_FARM_VISIT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String EW_FARM_VISIT_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String EW_FARM_VISIT_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String EW_FARM_VISIT_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String EW_FARM_VISIT_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String EW_FARM_VISIT_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String EW_FARM_VISIT_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String EW_FARM_VISIT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String EW_FARM_VISIT_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * Besides unqkey, this is the only column used as a query filter in this class; see
     * getEwFarmVisitsByWorkerFarmAlloc.
     */
    public static final String EW_FARM_VISIT_COLUMN_FK_WORKER_FARM_ALLOC = "fkWorkerFarmAlloc";
    /**
     * The date is stored as TEXT and passed through put and getString unchanged, so any SQL
     * comparison or sort on it compares strings, not dates.
     */
    public static final String EW_FARM_VISIT_COLUMN_VISIT_DATE = "visitDate";
    public static final String EW_FARM_VISIT_COLUMN_VISIT_COMMENT = "visitComment";
    public static final String EW_FARM_VISIT_COLUMN_LKP_STATUS = "lkpStatus";
    
	/**
	 * Defines 14 columns. Because of IF NOT EXISTS, a change here reaches only databases that do
	 * not yet have the table.
	 */
	public static final String CREATE_TABLE_EW_FARM_VISIT =
    "CREATE TABLE IF NOT EXISTS " + EW_FARM_VISIT_TABLE_NAME 
    + "(" + EW_FARM_VISIT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_TASK_CODE + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_LIFELINE + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_DELETED + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_ACTIVE + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_LOCKED + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_REG_DATE + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_REG_USER + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_EDIT_DATE + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_SYS_EDIT_USER + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_FK_WORKER_FARM_ALLOC + " INTEGER  "
        + ", " + EW_FARM_VISIT_COLUMN_VISIT_DATE + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_VISIT_COMMENT + " TEXT  "
        + ", " + EW_FARM_VISIT_COLUMN_LKP_STATUS + " INTEGER  " + ")";
    
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;

    public EwFarmVisitRepo(Context context) 
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Puts all 14 fields, including unqkey, so the key the model holds decides which row replace
     * overwrites and which row update rewrites.
     */
    private ContentValues populateDBValues(EwFarmVisit ewFarmVisit) 
    {
	    ContentValues values = new ContentValues();
		values.put(EW_FARM_VISIT_COLUMN_UNQKEY, ewFarmVisit.getUnqkey());
		values.put(EW_FARM_VISIT_COLUMN_SYS_TASK_CODE, ewFarmVisit.getSysTaskCode());
		values.put(EW_FARM_VISIT_COLUMN_SYS_LIFELINE, ewFarmVisit.getSysLifeline());
		values.put(EW_FARM_VISIT_COLUMN_SYS_DELETED, ewFarmVisit.getSysDeleted());
		values.put(EW_FARM_VISIT_COLUMN_SYS_ACTIVE, ewFarmVisit.getSysActive());
		values.put(EW_FARM_VISIT_COLUMN_SYS_LOCKED, ewFarmVisit.getSysLocked());
		values.put(EW_FARM_VISIT_COLUMN_SYS_REG_DATE, ewFarmVisit.getSysRegDate());
		values.put(EW_FARM_VISIT_COLUMN_SYS_REG_USER, ewFarmVisit.getSysRegUser());
		values.put(EW_FARM_VISIT_COLUMN_SYS_EDIT_DATE, ewFarmVisit.getSysEditDate());
		values.put(EW_FARM_VISIT_COLUMN_SYS_EDIT_USER, ewFarmVisit.getSysEditUser());
		values.put(EW_FARM_VISIT_COLUMN_FK_WORKER_FARM_ALLOC, ewFarmVisit.getFkWorkerFarmAlloc());
		values.put(EW_FARM_VISIT_COLUMN_VISIT_DATE, ewFarmVisit.getVisitDate());
		values.put(EW_FARM_VISIT_COLUMN_VISIT_COMMENT, ewFarmVisit.getVisitComment());
		values.put(EW_FARM_VISIT_COLUMN_LKP_STATUS, ewFarmVisit.getLkpStatus());
	    return values;
    }
    
    /**
     * Builds a visit from the cursor's current row; call it only after moveToFirst or moveToNext
     * has returned true.
     */
    private EwFarmVisit populateModelValues(Cursor c) 
    {
    	EwFarmVisit ewFarmVisit = new EwFarmVisit();
			ewFarmVisit.setUnqkey(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_UNQKEY)));
			ewFarmVisit.setSysTaskCode((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_TASK_CODE))));
			ewFarmVisit.setSysLifeline((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_LIFELINE))));
			ewFarmVisit.setSysDeleted(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_DELETED)));
			ewFarmVisit.setSysActive(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_ACTIVE)));
			ewFarmVisit.setSysLocked(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_LOCKED)));
			ewFarmVisit.setSysRegDate((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_REG_DATE))));
			ewFarmVisit.setSysRegUser(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_REG_USER)));
			ewFarmVisit.setSysEditDate((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_EDIT_DATE))));
			ewFarmVisit.setSysEditUser(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_SYS_EDIT_USER)));
			ewFarmVisit.setFkWorkerFarmAlloc(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_FK_WORKER_FARM_ALLOC)));
			ewFarmVisit.setVisitDate((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_VISIT_DATE))));
			ewFarmVisit.setVisitComment((c.getString(c.getColumnIndex(EW_FARM_VISIT_COLUMN_VISIT_COMMENT))));
			ewFarmVisit.setLkpStatus(c.getInt(c.getColumnIndex(EW_FARM_VISIT_COLUMN_LKP_STATUS)));
		
		return ewFarmVisit;
    }
    
    /**
     * Writes the batch in one transaction using replace keyed on unqkey, and returns true once the
     * batch is committed. For example, visits with keys 4 and 9, where 4 already exists, overwrite
     * row 4 and add row 9. An empty list returns true and writes nothing.
     */
    public boolean createEwFarmVisitList(List<EwFarmVisit> ewFarmVisitList)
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
			    db.beginTransaction();
			    for (int i = 0; i < ewFarmVisitList.size(); i++) 
			    {
			      	ContentValues values = populateDBValues(ewFarmVisitList.get(i));
			      	db.replace(EW_FARM_VISIT_TABLE_NAME, null, values);
			    }
			    db.setTransactionSuccessful();
			    result=true;
			}
		} 
		finally {
			// endTransaction commits if setTransactionSuccessful ran and rolls back otherwise; the
			// close that follows releases the handle either way.
			if(db!=null)
		    db.endTransaction();
		    db.close();
		}
	    
	    return result;
    }
    
    /**
     * Sets the fixed system values on the passed visit, so the caller's object changes, then
     * inserts it. Returns the new row id as an int, or 0 if insertOrThrow fails, for example on a
     * duplicate unqkey, because the error is only printed.
     */
    public int insert(EwFarmVisit ewFarmVisit) 
    {
		int ewFarmVisitId = 0;
	    
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
	    
	    ewFarmVisit.setSysTaskCode("0000");
	    ewFarmVisit.setSysLifeline("");
	    ewFarmVisit.setSysDeleted(0);
	    ewFarmVisit.setSysActive(1);
	    ewFarmVisit.setSysLocked(0);
	    ewFarmVisit.setSysRegDate("15/12/2016");
	    ewFarmVisit.setSysRegUser(34);
	    ewFarmVisit.setSysEditDate("15/12/2016");
	    ewFarmVisit.setSysEditUser(35);
	    
	    try {
	    	ContentValues values = populateDBValues(ewFarmVisit);
	    	ewFarmVisitId = (int) db.insertOrThrow(EW_FARM_VISIT_TABLE_NAME, null, values);
	    } 
	    catch (Exception e) 
	    {
	    	e.printStackTrace();
	    }
	    finally 
	    {
	    	if(db!=null) db.close();
	    }
	    
	    return ewFarmVisitId;
    }

    /**
     * Returns the number of rows whose unqkey matched: 1 when the visit exists, 0 when it does
     * not. There is no catch, so an SQLite error propagates to the caller after finally closes the
     * handle.
     */
    public int update(EwFarmVisit ewFarmVisit) 
    {
		int ewFarmVisitId = 0;
	    SQLiteDatabase db = databaseHelper.getWritableDatabase();
    
	    try {
	    	ContentValues values = populateDBValues(ewFarmVisit);
		    
		    if(db!=null)
		    	ewFarmVisitId = db.update(EW_FARM_VISIT_TABLE_NAME, values, "unqkey=?", new String[] { String.valueOf(ewFarmVisit.getUnqkey()) });
	    } 
	    finally 
	    {
	    	if(db!=null) 
	    		db.close();
	    }
	    
	    return ewFarmVisitId;
    }
    
    
    /**
     * Never returns null. A key with no row yields a freshly constructed EwFarmVisit holding
     * whatever defaults its constructor sets.
     */
    public EwFarmVisit getEwFarmVisit(int unqkey)
    {
    	SQLiteDatabase db = databaseHelper.getWritableDatabase();
    	EwFarmVisit ewFarmVisit = new EwFarmVisit();
    	Cursor c = null;

    	try  {
		    c = db.rawQuery("SELECT * FROM " + EW_FARM_VISIT_TABLE_NAME + " WHERE unqkey=?", new String[]{String.valueOf(unqkey)});
		    if (c != null && c.moveToFirst())
		    {
		    	ewFarmVisit = populateModelValues(c);
		    }
	    } 
	    finally 
	    {
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return ewFarmVisit;
    }
    
    /**
     * Returns all visits, or an empty list for an empty table. The order is whatever SQLite
     * yields, since no ORDER BY is given.
     */
    public List<EwFarmVisit> getEwFarmVisitsByAll()
    {
    	List<EwFarmVisit> ewFarmVisitsList = new ArrayList<EwFarmVisit>();
	    SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    Cursor c = null;

	    try 
	    {
		    c = db.rawQuery("SELECT * FROM " + EW_FARM_VISIT_TABLE_NAME, null);
		    if (c != null && c.moveToFirst()) 
		    {
				do
				{
					EwFarmVisit ewFarmVisit = populateModelValues(c);
					ewFarmVisitsList.add(ewFarmVisit);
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
	    return ewFarmVisitsList;
    }
    
    /**
     * Returns every visit whose fkWorkerFarmAlloc equals allocationId. For 15, "15" is bound to
     * the placeholder, and a value no row carries yields an empty list.
     */
    public List<EwFarmVisit> getEwFarmVisitsByWorkerFarmAlloc(int allocationId)
    {
    	List<EwFarmVisit> ewFarmVisitsList = new ArrayList<EwFarmVisit>();
	    SQLiteDatabase db = databaseHelper.getReadableDatabase();
	    Cursor c = null;

	    try 
	    {
		    c = db.rawQuery("SELECT * FROM " + EW_FARM_VISIT_TABLE_NAME + " WHERE " + EW_FARM_VISIT_COLUMN_FK_WORKER_FARM_ALLOC + "=?", new String[]{String.valueOf(allocationId)});
		    // A false moveToFirst means no match and skips the loop; otherwise the current row is
		    // read before each moveToNext, so the first match is kept.
		    if (c != null && c.moveToFirst()) 
		    {
				do
				{
					EwFarmVisit ewFarmVisit = populateModelValues(c);
					ewFarmVisitsList.add(ewFarmVisit);
				}while(c.moveToNext());
		    }
	    } 
	    finally 
	    {
	    	// Closing here also covers an exception thrown while mapping a row, so neither the
	    	// cursor nor the handle is left open.
	    	if (c != null)
	    	c.close();
	    	if(db!=null)
	    	db.close();
	    }
	    return ewFarmVisitsList;
    }
    
}
