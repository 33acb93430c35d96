/*
 * Maps the othPestDiseaseAqua SQLite table to OthPestDiseaseAqua model objects and back. The
 * column constants feed the CREATE TABLE string, populateDBValues (model to ContentValues) and
 * populateModelValues (cursor row to model), so each column name is written once and shared by all
 * of them. The public methods do bulk replace, single insert, update by key, fetch by key and
 * fetch of all rows. Each public method gets the database from the shared DatabaseHelper and
 * closes it before returning, so no connection is held between calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.OthPestDiseaseAqua;

import java.util.ArrayList;
import java.util.List;

/**
 * Stateless between calls apart from the helper reference. Callers may call the public methods in
 * any order once the table exists.
 */
public class OthPestDiseaseAquaRepo {
	/**
	 * The table name, used by the schema string and by every query, insert, replace and update
	 * below.
	 */
	public static final String OTH_PEST_DISEASE_AQUA_TABLE_NAME = "othPestDiseaseAqua";
	/**
	 * The primary key. Update and both single-row lookups match rows on this column. Bulk replace
	 * uses it to decide which existing row a record overwrites.
	 */
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY = "unqkey";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_TASK_CODE = "sysTaskCode";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LIFELINE = "sysLifeline";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_DELETED = "sysDeleted";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_ACTIVE = "sysActive";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LOCKED = "sysLocked";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_DATE = "sysRegDate";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_USER = "sysRegUser";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_DATE = "sysEditDate";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_USER = "sysEditUser";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_STATE = "fkState";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_LGA = "fkLga";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_WARD = "fkWard";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_VILLAGE = "fkVillage";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LONGITUDE = "longitude";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LATITUDE = "latitude";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_DATE_FIRST_NOTICED = "dateFirstNoticed";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_PD_DESC = "pdDesc";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_AREA_AFFECTED = "areaAffected";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_PD_IMPACT = "pdImpact";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PEST_OR_DISEASE = "lkpPestOrDisease";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_SEVERITY = "lkpPdSeverity";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_EXTENT = "lkpPdExtent";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_GROUP = "fkAquaGroup";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_TYPE = "fkAquaType";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_DISEASE = "fkDisease";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_PEST = "fkPest";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_1 = "imgPd1";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_2 = "imgPd2";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_3 = "imgPd3";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_DATE_REPORTED = "dateReported";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_FK_FARM = "fkFarm";
	public static final String OTH_PEST_DISEASE_AQUA_COLUMN_LKP_STATUS = "lkpStatus";

	//Create table SQL query
	public static final String CREATE_TABLE_OTH_PEST_DISEASE_AQUA =

			"CREATE TABLE IF NOT EXISTS " + OTH_PEST_DISEASE_AQUA_TABLE_NAME +

					"(" +
						OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_TASK_CODE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LIFELINE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_DELETED + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_ACTIVE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LOCKED + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_DATE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_USER + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_DATE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_USER + " INTEGER  , " +

							OTH_PEST_DISEASE_AQUA_COLUMN_FK_STATE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_LGA + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_WARD + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_VILLAGE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LONGITUDE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LATITUDE + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_DATE_FIRST_NOTICED + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_PD_DESC + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_AREA_AFFECTED + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_PD_IMPACT + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PEST_OR_DISEASE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_SEVERITY + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_EXTENT + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_GROUP + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_TYPE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_DISEASE + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_PEST + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_1 + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_2 + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_3 + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_DATE_REPORTED + " TEXT  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_FK_FARM + " INTEGER  , " +
							OTH_PEST_DISEASE_AQUA_COLUMN_LKP_STATUS + " INTEGER  " +
					")";

	/**
	 * Set once in the constructor. It is the only path to a database handle here, because each
	 * method asks it for a fresh one.
	 */
	private DatabaseHelper databaseHelper;
	private SQLiteDatabase mDb;
	Context context;

	//Class constructor
	public OthPestDiseaseAquaRepo(Context context){
		// Takes the helper from its static getInstance, so every repository built from any Context
		// works against the same helper.
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Copies every model field, including unqkey, into ContentValues keyed by the column
	 * constants. Insert, bulk replace and update all share it, so a column added to the table must
	 * also be put here or those writes leave it out.
	 */
	private ContentValues populateDBValues(OthPestDiseaseAqua othPestDiseaseAqua) {
		ContentValues cv = new ContentValues();

		//insert all values into ContentValue for database
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY, othPestDiseaseAqua.getUnqkey());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_TASK_CODE, othPestDiseaseAqua.getSysTaskCode());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LIFELINE, othPestDiseaseAqua.getSysLifeline());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_DELETED, othPestDiseaseAqua.getSysDeleted());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_ACTIVE, othPestDiseaseAqua.getSysActive());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LOCKED, othPestDiseaseAqua.getSysLocked());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_DATE, othPestDiseaseAqua.getSysRegDate());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_USER, othPestDiseaseAqua.getSysRegUser());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_DATE, othPestDiseaseAqua.getSysEditDate());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_USER, othPestDiseaseAqua.getSysEditUser());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_STATE, othPestDiseaseAqua.getFkState());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_LGA, othPestDiseaseAqua.getFkLga());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_WARD, othPestDiseaseAqua.getFkWard());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_VILLAGE, othPestDiseaseAqua.getFkVillage());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LONGITUDE, othPestDiseaseAqua.getLongitude());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LATITUDE, othPestDiseaseAqua.getLatitude());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_DATE_FIRST_NOTICED, othPestDiseaseAqua.getDateFirstNoticed());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_PD_DESC, othPestDiseaseAqua.getPdDesc());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_AREA_AFFECTED, othPestDiseaseAqua.getAreaAffected());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_PD_IMPACT, othPestDiseaseAqua.getPdImpact());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PEST_OR_DISEASE, othPestDiseaseAqua.getLkpPestOrDisease());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_SEVERITY, othPestDiseaseAqua.getLkpPdSeverity());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_EXTENT, othPestDiseaseAqua.getLkpPdExtent());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_GROUP, othPestDiseaseAqua.getFkAquaGroup());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_TYPE, othPestDiseaseAqua.getFkAquaType());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_DISEASE, othPestDiseaseAqua.getFkDisease());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_PEST, othPestDiseaseAqua.getFkPest());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_1, othPestDiseaseAqua.getImgPd1());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_2, othPestDiseaseAqua.getImgPd2());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_3, othPestDiseaseAqua.getImgPd3());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_DATE_REPORTED, othPestDiseaseAqua.getDateReported());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_FK_FARM, othPestDiseaseAqua.getFkFarm());
		cv.put(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_STATUS, othPestDiseaseAqua.getLkpStatus());

		// Holds one entry per table column, 33 in all.
		return cv;
	}

	/**
	 * Builds a model from the cursor's current row, so the caller must already have moved the
	 * cursor onto a row. Each value is looked up by column name rather than position, so it works
	 * with SELECT * whatever order the columns come back in.
	 */
	private OthPestDiseaseAqua populateModelValues(Cursor cursor) {
		OthPestDiseaseAqua anOthPestDiseaseAqua = new OthPestDiseaseAqua();

		//get values from the table the build values, which will later be used by the MODEL
		anOthPestDiseaseAqua.setUnqkey(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY)));
		anOthPestDiseaseAqua.setSysTaskCode(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_TASK_CODE)));
		anOthPestDiseaseAqua.setSysLifeline(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LIFELINE)));
		anOthPestDiseaseAqua.setSysDeleted(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_DELETED)));
		anOthPestDiseaseAqua.setSysActive(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_ACTIVE)));
		anOthPestDiseaseAqua.setSysLocked(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_LOCKED)));
		anOthPestDiseaseAqua.setSysRegDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_DATE)));
		anOthPestDiseaseAqua.setSysRegUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_REG_USER)));
		anOthPestDiseaseAqua.setSysEditDate(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_DATE)));
		anOthPestDiseaseAqua.setSysEditUser(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_SYS_EDIT_USER)));
		anOthPestDiseaseAqua.setFkState(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_STATE)));
		anOthPestDiseaseAqua.setFkLga(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_LGA)));
		anOthPestDiseaseAqua.setFkWard(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_WARD)));
		anOthPestDiseaseAqua.setFkVillage(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_VILLAGE)));
		anOthPestDiseaseAqua.setLongitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LONGITUDE)));
		anOthPestDiseaseAqua.setLatitude(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LATITUDE)));
		anOthPestDiseaseAqua.setDateFirstNoticed(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_DATE_FIRST_NOTICED)));
		anOthPestDiseaseAqua.setPdDesc(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_PD_DESC)));
		anOthPestDiseaseAqua.setAreaAffected(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_AREA_AFFECTED)));
		anOthPestDiseaseAqua.setPdImpact(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_PD_IMPACT)));
		anOthPestDiseaseAqua.setLkpPestOrDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PEST_OR_DISEASE)));
		anOthPestDiseaseAqua.setLkpPdSeverity(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_SEVERITY)));
		anOthPestDiseaseAqua.setLkpPdExtent(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_PD_EXTENT)));
		anOthPestDiseaseAqua.setFkAquaGroup(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_GROUP)));
		anOthPestDiseaseAqua.setFkAquaType(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_AQUA_TYPE)));
		anOthPestDiseaseAqua.setFkDisease(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_DISEASE)));
		anOthPestDiseaseAqua.setFkPest(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_PEST)));
		anOthPestDiseaseAqua.setImgPd1(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_1)));
		anOthPestDiseaseAqua.setImgPd2(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_2)));
		anOthPestDiseaseAqua.setImgPd3(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_IMG_PD_3)));
		anOthPestDiseaseAqua.setDateReported(cursor.getString(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_DATE_REPORTED)));
		anOthPestDiseaseAqua.setFkFarm(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_FK_FARM)));
		anOthPestDiseaseAqua.setLkpStatus(cursor.getInt(cursor.getColumnIndex(OTH_PEST_DISEASE_AQUA_COLUMN_LKP_STATUS)));

		// Only the current row is read. The cursor position is left unchanged for the caller's
		// loop.
		return anOthPestDiseaseAqua;
	}

	/**
	 * Writes the whole list in one transaction with replace. A record whose unqkey matches an
	 * existing row overwrites that row, and one with a new key is added as a new row. Returns true
	 * once the loop finishes and the transaction is marked successful.
	 */
	public boolean createOthPestDiseaseAquaList(List<OthPestDiseaseAqua> anOthPestDiseaseAquaList) {
		boolean createSuccessful = false;
		//execute SQL statement on database
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		if (db == null)
		{
			if (db != null) {
				db.endTransaction();
			}
			db.close();
			return false;
		}

		try{
			//start SQL transaction
			db.beginTransaction();

			// An empty list skips the loop and still marks the transaction successful, so the
			// method returns true without writing anything.
			for(int index = 0; index < anOthPestDiseaseAquaList.size(); index++){
				//loop through array, used to process record one by one
				ContentValues values = populateDBValues(anOthPestDiseaseAquaList.get(index));
				// Android's replace reports a failed row by returning -1 instead of throwing. A
				// single bad row therefore does not stop the loop or change the result.
				db.replace(OTH_PEST_DISEASE_AQUA_TABLE_NAME, null, values);
			}
			//set transaction as successful if it executes without an issue
			db.setTransactionSuccessful();
			// This line is reached only if nothing in the loop threw. An exception skips it, and
			// the exception leaves the method after the finally block runs.
			createSuccessful = true;
		}
		finally{
			//cleanup or close database
			if (db != null) {
				// Ending the transaction commits it only if setTransactionSuccessful ran first.
				// Otherwise every replace made in this call is rolled back together.
				db.endTransaction();
			}
			db.close();
		}
		return createSuccessful;
	}

	//insert new record, returns the rowID of new record
	public int insert(OthPestDiseaseAqua anOthPestDiseaseAqua)
	{
		// Stays 0 unless the insert succeeds. Because the exception below is caught, a caller can
		// only tell that the insert failed from this 0.
		int newOthtPestDiseaseAquaId = 0;
		//execute SQL statement on database
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		/***SQL default values before insert***/
		anOthPestDiseaseAqua.setSysTaskCode("0000");
		// These assignments overwrite whatever system fields the caller set, so fixed defaults are
		// always stored. They also change the caller's model object itself, not just the stored
		// row.
		anOthPestDiseaseAqua.setSysLifeline("");
		anOthPestDiseaseAqua.setSysDeleted(0);
		anOthPestDiseaseAqua.setSysActive(1);
		anOthPestDiseaseAqua.setSysLocked(0);
		anOthPestDiseaseAqua.setSysRegDate("15/12/2016");
		anOthPestDiseaseAqua.setSysRegUser(34);
		anOthPestDiseaseAqua.setSysEditDate("15/12/2016");
		anOthPestDiseaseAqua.setSysEditUser(35);

		try
		{
			ContentValues values = populateDBValues(anOthPestDiseaseAqua);
			// insertOrThrow returns the new row id as a long, which is narrowed to int here. The
			// key column is filled from the model's unqkey, so a model with unqkey 12 produces row
			// id 12.
			newOthtPestDiseaseAquaId = (int) db.insertOrThrow(OTH_PEST_DISEASE_AQUA_TABLE_NAME, null, values);
		}
		catch(Exception ex)
		{
			// The failure is printed rather than rethrown, and the method falls through to return
			// 0.
			ex.printStackTrace();
		}
		finally
		{
			if (db != null) {
				db.close();
			}
		}

		// The caller gets the row id on success and 0 on any caught failure.
		return newOthtPestDiseaseAquaId;
	}

	//update single record, return number of record updated, should only ever return 1
	public int update(OthPestDiseaseAqua anOthPestDiseaseAqua)
	{
		// Stays 0 when no row has the model's key.
		int numRowsAffected = 0;
		//execute SQL statement on database
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		try
		{
			// The values include unqkey itself, so the matched row keeps its key while every other
			// column is overwritten from the model.
			ContentValues values = populateDBValues(anOthPestDiseaseAqua);

			if (db != null)
			{
				// Binds the key as a parameter instead of pasting it into the SQL. For unqkey 7
				// the condition is unqkey=? with argument "7", which matches at most one row
				// because the column is the primary key.
				String selection = OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY + "=?";
				String selectionArgs[] = { String.valueOf(anOthPestDiseaseAqua.getUnqkey()) };
				// Android's update returns the number of rows changed: 1 when key 7 exists and 0
				// when it does not.
				numRowsAffected = db.update(OTH_PEST_DISEASE_AQUA_TABLE_NAME, values, selection, selectionArgs);
			}
		}
		finally
		{
			if (db != null)
			{
				db.close();
			}
		}

		return numRowsAffected;
	}

	/**
	 * Looks up one row by primary key and never returns null.
	 */
	public OthPestDiseaseAqua getOthPestDiseaseAqua(int anOthtPestDiseaseAquaId)
	{
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		// This empty model is what the caller gets when no row has the requested key. Callers must
		// check its fields, not compare it with null, to detect a missing record.
		OthPestDiseaseAqua anOthPestDiseaseAqua = new OthPestDiseaseAqua();
		Cursor cursor = null;

		try
		{
			String rawQuery = "SELECT * FROM " + OTH_PEST_DISEASE_AQUA_TABLE_NAME + " WHERE " + OTH_PEST_DISEASE_AQUA_COLUMN_UNQKEY + "=?";
			String[] selectionArgs = { String.valueOf(anOthtPestDiseaseAquaId) };
			// The id is bound as a string argument. SQLite compares it with the INTEGER key
			// through type affinity, so 5 and "5" match the same row.
			cursor = db.rawQuery(rawQuery, selectionArgs);

			// moveToFirst returns false on an empty result, which keeps the default model. A match
			// replaces it with a model filled from that row.
			if (cursor != null && cursor.moveToFirst())
			{
				anOthPestDiseaseAqua = populateModelValues(cursor);
			}
		}

		finally
		{
			// The cursor is closed before the database, and both are released even if the query or
			// the mapping throws.
			if (cursor != null)
			{
				cursor.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		return anOthPestDiseaseAqua;
	}

	/**
	 * Reads every row in the table in the order SQLite returns them, with no filtering on the
	 * deleted or active flags.
	 */
	public List<OthPestDiseaseAqua> getOthPestDiseaseAquasByAll()
	{
		List<OthPestDiseaseAqua> othPestDiseaseAquasList = new ArrayList<OthPestDiseaseAqua>();
		// Uses the readable handle, while the single-row lookup above uses the writable one. Both
		// handles come from the same helper.
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		Cursor cursor = null;

		try
		{
			String rawQuery = "SELECT * FROM " + OTH_PEST_DISEASE_AQUA_TABLE_NAME;
			cursor = db.rawQuery(rawQuery, null);

			// Guards against an empty table. Without this check the do block would map from a
			// cursor that is not on any row.
			if (cursor != null && cursor.moveToFirst())
			{
				// The do-while maps the row reached by moveToFirst before asking moveToNext for
				// the next one. A table with 3 rows makes 3 mapping calls, and the third
				// moveToNext returns false.
				do
				{
					OthPestDiseaseAqua othPestDiseaseAqua = populateModelValues(cursor);
					othPestDiseaseAquasList.add(othPestDiseaseAqua);
				}
				while (cursor.moveToNext());
			}
		}

		finally
		{
			if (cursor != null)
			{
				cursor.close();
			}

			if (db != null)
			{
				db.close();
			}
		}

		// Returns an empty list, not null, when the table has no rows.
		return othPestDiseaseAquasList;
	}
}
