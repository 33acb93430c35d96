/*
 * Maps OthPestDiseaseLs models to rows of one SQLite table and back, and gives batch,
 * single-insert, update and read access to that table. populateDBValues turns a model into
 * ContentValues for the batch replace, insert and update methods. populateModelValues turns the
 * current cursor row into a model for the single-row and all-row reads. Every public method gets a
 * database from the helper fetched in the constructor and closes it before returning, so no
 * connection is kept between calls. The queries assume the table described by
 * CREATE_TABLE_OTH_PEST_DISEASE_LS already exists.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.util.ArrayList;
import java.util.List;

public class OthPestDiseaseLsRepo {
	/**
	 * Source of every database handle used below; set once in the constructor.
	 */
	private DatabaseHelper databaseHelper;
	private SQLiteDatabase mDb;
	Context context;
	public OthPestDiseaseLsRepo(Context context){
		// The context is used only to look up the helper instance here.
		databaseHelper = DatabaseHelper.getInstance(context);
	}

	
	/**
	 * Table name shared by the schema string and every query, insert, replace and update below.
	 */
	public static final String OTH_PEST_DISEASE_LS_TABLE_NAME = "othPestDiseaseLs";
	/**
	 * Declared INTEGER PRIMARY KEY AUTOINCREMENT in the schema, so this is the SQLite rowid.
	 * Update and the single-row read match on it, and the batch replace uses it to decide between
	 * overwriting an existing row and adding a new one.
	 */
	public static final String OTH_PEST_DISEASE_LS_COLUMN_UNQKEY = "unqkey";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_TASK_CODE = "sysTaskCode";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_LIFELINE = "sysLifeline";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_DELETED = "sysDeleted";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_ACTIVE = "sysActive";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_LOCKED = "sysLocked";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_DATE = "sysRegDate";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_USER = "sysRegUser";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_DATE = "sysEditDate";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_USER = "sysEditUser";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_STATE = "fkState";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_LGA = "fkLga";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_WARD = "fkWard";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_VILLAGE = "fkVillage";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LONGITUDE = "longitude";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LATITUDE = "latitude";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_DATE_FIRST_NOTICED = "dateFirstNoticed";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_PD_DESC = "pdDesc";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_AREA_AFFECTED = "areaAffected";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_PD_IMPACT = "pdImpact";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LKP_PEST_OR_DISEASE = "lkpPestOrDisease";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_SEVERITY = "lkpPdSeverity";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_EXTENT = "lkpPdExtent";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_LS_GROUP = "fkLsGroup";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_LS_ANIMAL = "fkLsAnimal";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_DISEASE = "fkDisease";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_PEST = "fkPest";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_1 = "imgPd1";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_2 = "imgPd2";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_3 = "imgPd3";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_DATE_REPORTED = "dateReported";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_FK_FARM = "fkFarm";
	public static final String OTH_PEST_DISEASE_LS_COLUMN_LKP_STATUS = "lkpStatus";

	// Table Create Statements
	public static final String CREATE_TABLE_OTH_PEST_DISEASE_LS = "CREATE TABLE IF NOT EXISTS" + " " + OTH_PEST_DISEASE_LS_TABLE_NAME + "(" +
			OTH_PEST_DISEASE_LS_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT" + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_TASK_CODE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_LIFELINE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_DELETED + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_ACTIVE + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_LOCKED + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_DATE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_USER + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_DATE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_USER + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_STATE + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_LGA + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_WARD + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_VILLAGE + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LONGITUDE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LATITUDE + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_DATE_FIRST_NOTICED + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_PD_DESC + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_AREA_AFFECTED + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_PD_IMPACT + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LKP_PEST_OR_DISEASE + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_SEVERITY + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_EXTENT + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_LS_GROUP + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_LS_ANIMAL + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_DISEASE + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_PEST + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_1 + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_2 + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_3 + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_DATE_REPORTED + " TEXT "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_FK_FARM + " INTEGER "  + " , " +
			OTH_PEST_DISEASE_LS_COLUMN_LKP_STATUS + " INTEGER "  + " " +
			")";


		/**
		 * Copies every model field into a value set keyed by column name, so put order does not
		 * matter. INTEGER columns take int getters and TEXT columns take String getters, matching
		 * the schema types.
		 */
		private ContentValues populateDBValues(OthPestDiseaseLs model) {
		ContentValues values = new ContentValues();
		// The key is written explicitly rather than left to AUTOINCREMENT. For update this
		// rewrites the row's key with the same value, and for replace it selects which row gets
		// overwritten.
		values.put(OTH_PEST_DISEASE_LS_COLUMN_UNQKEY,model.getUnqkey());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_TASK_CODE,model.getSysTaskCode());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_LIFELINE,model.getSysLifeline());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_DELETED,model.getSysDeleted());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_ACTIVE,model.getSysActive());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_LOCKED,model.getSysLocked());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_DATE,model.getSysRegDate());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_USER,model.getSysRegUser());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_DATE,model.getSysEditDate());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_USER,model.getSysEditUser());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_STATE,model.getFkState());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_LGA,model.getFkLga());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_WARD,model.getFkWard());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_VILLAGE,model.getFkVillage());
		// Coordinates are stored as TEXT, so they go in and come back as strings with no numeric
		// conversion.
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LONGITUDE,model.getLongitude());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LATITUDE,model.getLatitude());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_DATE_FIRST_NOTICED,model.getDateFirstNoticed());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_PD_DESC,model.getPdDesc());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_AREA_AFFECTED,model.getAreaAffected());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_PD_IMPACT,model.getPdImpact());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LKP_PEST_OR_DISEASE,model.getLkpPestOrDisease());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_SEVERITY,model.getLkpPdSeverity());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_EXTENT,model.getLkpPdExtent());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_LS_GROUP,model.getFkLsGroup());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_LS_ANIMAL,model.getFkLsAnimal());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_DISEASE,model.getFkDisease());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_PEST,model.getFkPest());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_1,model.getImgPd1());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_2,model.getImgPd2());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_3,model.getImgPd3());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_DATE_REPORTED,model.getDateReported());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_FK_FARM,model.getFkFarm());
		values.put(OTH_PEST_DISEASE_LS_COLUMN_LKP_STATUS,model.getLkpStatus());


		// Returns a new value set on each call; no state is kept between calls.
		return values;
	}
	
	/**
	 * Reads only the row the cursor is currently on, so the caller must position it first with
	 * moveToFirst or moveToNext. Columns are found by name, which lets it work with the SELECT *
	 * queries below. A NULL INTEGER column read through getInt comes back as 0, so unset foreign
	 * keys and lookups read as 0.
	 */
	private OthPestDiseaseLs populateModelValues(Cursor cur){
		OthPestDiseaseLs model = new OthPestDiseaseLs();
		// Read as int even though rowids are 64-bit; it matches the int key type used by the model
		// and by getOthPestDiseaseLs.
		model.setUnqkey(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_UNQKEY)));
		model.setSysTaskCode(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_TASK_CODE)));
		model.setSysLifeline(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_LIFELINE)));
		model.setSysDeleted(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_DELETED)));
		model.setSysActive(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_ACTIVE)));
		model.setSysLocked(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_LOCKED)));
		model.setSysRegDate(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_DATE)));
		model.setSysRegUser(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_REG_USER)));
		model.setSysEditDate(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_DATE)));
		model.setSysEditUser(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_SYS_EDIT_USER)));
		model.setFkState(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_STATE)));
		model.setFkLga(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_LGA)));
		model.setFkWard(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_WARD)));
		model.setFkVillage(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_VILLAGE)));
		model.setLongitude(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LONGITUDE)));
		model.setLatitude(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LATITUDE)));
		model.setDateFirstNoticed(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_DATE_FIRST_NOTICED)));
		model.setPdDesc(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_PD_DESC)));
		model.setAreaAffected(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_AREA_AFFECTED)));
		model.setPdImpact(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_PD_IMPACT)));
		model.setLkpPestOrDisease(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LKP_PEST_OR_DISEASE)));
		model.setLkpPdSeverity(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_SEVERITY)));
		model.setLkpPdExtent(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LKP_PD_EXTENT)));
		model.setFkLsGroup(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_LS_GROUP)));
		model.setFkLsAnimal(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_LS_ANIMAL)));
		model.setFkDisease(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_DISEASE)));
		model.setFkPest(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_PEST)));
		model.setImgPd1(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_1)));
		model.setImgPd2(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_2)));
		model.setImgPd3(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_IMG_PD_3)));
		model.setDateReported(cur.getString(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_DATE_REPORTED)));
		model.setFkFarm(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_FK_FARM)));
		model.setLkpStatus(cur.getInt(cur.getColumnIndex(OTH_PEST_DISEASE_LS_COLUMN_LKP_STATUS)));


		// Returns a new model for each row, so list entries never share state.
		return model;
	}
	
		/**
		 * Writes the whole list in one transaction using replace, which is INSERT OR REPLACE. A
		 * model whose unqkey matches an existing row overwrites that row, and any other model adds
		 * a new one. Returns true once the batch is marked successful. An empty list commits
		 * nothing and still returns true. A replace that fails returns -1 without throwing, so the
		 * loop goes on with the next model.
		 */
		public boolean createOthPestDiseaseLsList(List<OthPestDiseaseLs> modelList) {
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		try{
			if(db == null)
				return false;
			// Grouping every write in one transaction means the batch is committed or rolled back
			// as a whole, and it avoids a separate commit per row.
			db.beginTransaction();
			for(int i=0;i<modelList.size();i++){
		        ContentValues values = populateDBValues(modelList.get(i));
		        db.replace(OTH_PEST_DISEASE_LS_TABLE_NAME, null, values);
			}
			// This must follow the loop. Without it, endTransaction in the finally block rolls
			// back every write in the batch.
			db.setTransactionSuccessful();
			return true;
		}finally {
			// endTransaction commits only if the transaction was marked successful. If an
			// exception left the loop early, for example from a null list element reaching
			// populateDBValues, it rolls back instead.
			if(db != null){
				db.endTransaction();
			}	
			db.close();
		}
	}

	/**
	 * Overwrites the model's system bookkeeping fields with fixed values, then inserts it. Returns
	 * the new rowid cast to int. Returns 0 when the insert throws, for example on a primary-key
	 * conflict with an existing unqkey, because the exception is caught and only printed.
	 */
	public int insert(OthPestDiseaseLs model){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		int ID = 0;
		// These setters change the caller's object, so after the call the passed model carries the
		// fixed system values as well.
		model.setSysTaskCode("0000");
		model.setSysLifeline("");
		model.setSysDeleted(0);
		model.setSysActive(1);
		model.setSysLocked(0);
		model.setSysRegDate("15/12/2016");
		model.setSysRegUser(34);
		model.setSysEditDate("15/12/2016");
		model.setSysEditUser(35);
		try{
		ContentValues values = populateDBValues(model);
		// insertOrThrow throws on a constraint or SQL error instead of returning -1. The catch
		// below turns that into the initial ID of 0. The long rowid is narrowed to int.
		ID = (int)db.insertOrThrow(OTH_PEST_DISEASE_LS_TABLE_NAME, null, values);
		}catch(Exception ex){
			ex.printStackTrace();
		}finally {
			if(db != null){
				db.close();
			}
		}
		return ID;
	}

	/**
	 * Writes every column from the model to the row whose unqkey matches, and returns the number
	 * of rows changed. Unlike insert, it leaves the system fields as the model holds them. For
	 * example, a model with unqkey 5 returns 1 if row 5 exists and 0 if it does not.
	 */
	public int update(OthPestDiseaseLs model){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		int ID = 0;
		try{
			ContentValues values = populateDBValues(model);
			if(db!=null){
				// The key is passed as a bound string argument. The column's INTEGER affinity
				// makes SQLite compare it as a number, so "5" matches rowid 5.
				ID = db.update(OTH_PEST_DISEASE_LS_TABLE_NAME, values, OTH_PEST_DISEASE_LS_COLUMN_UNQKEY + "=?", new String[]{String.valueOf(model.getUnqkey())});
			}
		}finally {
			if(db != null){
				db.close();
			}
		}
		return ID;
	}

	/**
	 * Looks up one row by unqkey. When no row matches, it returns the empty model created below
	 * rather than null, so a null check cannot tell a missing row apart from a found one.
	 */
	public OthPestDiseaseLs getOthPestDiseaseLs(int key){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		Cursor cur = null;
		// Preset so that an absent key yields a blank model instead of null.
		OthPestDiseaseLs model = new OthPestDiseaseLs();

		try {

			String selectQuery = "SELECT * FROM " + OTH_PEST_DISEASE_LS_TABLE_NAME + " WHERE "+ OTH_PEST_DISEASE_LS_COLUMN_UNQKEY +"=?";
			cur = db.rawQuery(selectQuery,new String[]{String.valueOf(key)});

			// moveToFirst is false for an empty result. Because unqkey is the primary key, at most
			// one row can match.
			if (cur!=null && cur.moveToFirst()) {
				model = populateModelValues(cur);
			}

		}finally {
			if(cur != null){
				cur.close();
			}	
			if(db != null){
				db.close();
			}
		}

		return model;
	}

		/**
		 * Returns every row in the table, with no filter on the deleted or active flags and no
		 * ORDER BY, so row order is whatever SQLite yields. Returns an empty list when the table
		 * has no rows.
		 */
		public List<OthPestDiseaseLs> getOthPestDiseaseLssByAll(){
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
			List<OthPestDiseaseLs> recList = new ArrayList<OthPestDiseaseLs>();
		Cursor cur = null;
		
		try {
		
				String selectQuery = "SELECT * FROM " + OTH_PEST_DISEASE_LS_TABLE_NAME;
	        	cur = db.rawQuery(selectQuery, null);
	           
	        	if (cur!=null && cur.moveToFirst()) {	           
		            // The do-while runs after moveToFirst has succeeded, so the first row is read
		            // before the cursor advances, and the loop stops when moveToNext passes the
		            // last row.
		            do {
						OthPestDiseaseLs model = populateModelValues(cur);
		                recList.add(model);
		            } while (cur.moveToNext());
	       		}
		}finally {
			// The cursor is closed before the database it reads from.
			if(cur != null){
				cur.close();
			}	
			if(db != null){
				db.close();
			}
		}
		
		return recList;
	}


}
