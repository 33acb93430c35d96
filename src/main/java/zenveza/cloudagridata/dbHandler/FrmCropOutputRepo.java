/*
 * Maps crop output records between the FrmCropOutput model and a SQLite table, and writes that
 * table out as a CSV file. Each public method other than the constructor opens its own database
 * handle from the helper and closes it before returning, so no connection is kept between calls.
 * Writes go through populateDBValues, which turns a model into column values. Reads go through
 * populateModelValues, which rebuilds a model from the current cursor row. The table from
 * CREATE_TABLE_FRM_CROP_OUTPUT has to exist before any other method runs, since each one works on
 * it by name.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Environment;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.models.FrmCropOutput;

import java.io.File;
import java.io.FileWriter;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputRepo {

	// Table Name
	public static final String FRM_CROP_OUTPUT_TABLE_NAME = "frmCropOutput";

	// Table Columns
	public static final String FRM_CROP_OUTPUT_COLUMN_UNQKEY = "unqkey";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_TASK_CODE = "sysTaskCode";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_LIFELINE = "sysLifeline";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_DELETED = "sysDeleted";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_ACTIVE = "sysActive";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_LOCKED = "sysLocked";
	/**
	 * Dates are stored as TEXT, so any sorting or comparing done in SQL is by string, not by
	 * calendar.
	 */
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_REG_DATE = "sysRegDate";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_REG_USER = "sysRegUser";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_DATE = "sysEditDate";
	public static final String FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_USER = "sysEditUser";
	public static final String FRM_CROP_OUTPUT_COLUMN_HARVEST_DATE = "harvestDate";
	public static final String FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP = "fkFrmCrop";
	public static final String FRM_CROP_OUTPUT_COLUMN_HARVEST_PERIOD = "harvestPeriod";
	public static final String FRM_CROP_OUTPUT_COLUMN_LKP_HARVEST_PERIOD_UOM = "lkpHarvestPeriodUom";
	public static final String FRM_CROP_OUTPUT_COLUMN_FK_PRO_PRODUCT = "fkProProduct";
	public static final String FRM_CROP_OUTPUT_COLUMN_FK_ATT_CROP_PRODUCT = "fkAttCropProduct";
	public static final String FRM_CROP_OUTPUT_COLUMN_LKP_UOM = "lkpUom";
	public static final String FRM_CROP_OUTPUT_COLUMN_LKP_PROD_FREQUENCY = "lkpProdFrequency";
	/**
	 * The create statement declares this column as Double, which SQLite gives REAL affinity, so
	 * quantities are stored as floating point and read back with getDouble.
	 */
	public static final String FRM_CROP_OUTPUT_COLUMN_OUTPUT_QTY = "outputQty";
	public static final String FRM_CROP_OUTPUT_COLUMN_LKP_STATUS = "lkpStatus";


	// Table Create Statements
	public static final String CREATE_TABLE_FRM_CROP_OUTPUT = "CREATE TABLE IF NOT EXISTS " + FRM_CROP_OUTPUT_TABLE_NAME
			+ "(" 			+ FRM_CROP_OUTPUT_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_TASK_CODE + " TEXT "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_LIFELINE + " TEXT "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_DELETED + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_ACTIVE + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_LOCKED + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_REG_DATE + " TEXT "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_REG_USER + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_DATE + " TEXT "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_USER + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_HARVEST_DATE + " TEXT "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_HARVEST_PERIOD + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_LKP_HARVEST_PERIOD_UOM + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_FK_PRO_PRODUCT + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_FK_ATT_CROP_PRODUCT + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_LKP_UOM + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_LKP_PROD_FREQUENCY + " INTEGER "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_OUTPUT_QTY + " Double "
			+ " , " 	+ FRM_CROP_OUTPUT_COLUMN_LKP_STATUS + " INTEGER "
			+ " )";

	Context context;
	/**
	 * Obtained once in the constructor through DatabaseHelper.getInstance; every method opens a
	 * readable or writable database from it and closes that database in a finally block.
	 */
	private DatabaseHelper databaseHelper;
	private SQLiteDatabase mDb;

	public FrmCropOutputRepo(Context context) {
		this.databaseHelper = DatabaseHelper.getInstance(context);
	}

	/**
	 * Copies all twenty model fields, unqkey included, into column values. Because the key is
	 * included, replace in createFrmCropOutputList overwrites a stored row with the same key, and
	 * update writes the key back with its own value.
	 */
	private ContentValues populateDBValues(FrmCropOutput frmCropOutputItem) {
		ContentValues values = new ContentValues();
		values.put(FRM_CROP_OUTPUT_COLUMN_UNQKEY, frmCropOutputItem.getUnqkey());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_TASK_CODE, frmCropOutputItem.getSysTaskCode());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_LIFELINE, frmCropOutputItem.getSysLifeline());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_DELETED, frmCropOutputItem.getSysDeleted());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_ACTIVE, frmCropOutputItem.getSysActive());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_LOCKED, frmCropOutputItem.getSysLocked());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_REG_DATE, frmCropOutputItem.getSysRegDate());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_REG_USER, frmCropOutputItem.getSysRegUser());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_DATE, frmCropOutputItem.getSysEditDate());
		values.put(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_USER, frmCropOutputItem.getSysEditUser());
		values.put(FRM_CROP_OUTPUT_COLUMN_HARVEST_DATE, frmCropOutputItem.getHarvestDate());
		values.put(FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP, frmCropOutputItem.getFkFrmCrop());
		values.put(FRM_CROP_OUTPUT_COLUMN_HARVEST_PERIOD, frmCropOutputItem.getHarvestPeriod());
		values.put(FRM_CROP_OUTPUT_COLUMN_LKP_HARVEST_PERIOD_UOM, frmCropOutputItem.getLkpHarvestPeriodUom());
		values.put(FRM_CROP_OUTPUT_COLUMN_FK_PRO_PRODUCT, frmCropOutputItem.getFkProProduct());
		values.put(FRM_CROP_OUTPUT_COLUMN_FK_ATT_CROP_PRODUCT, frmCropOutputItem.getFkAttCropProduct());
		values.put(FRM_CROP_OUTPUT_COLUMN_LKP_UOM, frmCropOutputItem.getLkpUom());
		values.put(FRM_CROP_OUTPUT_COLUMN_LKP_PROD_FREQUENCY, frmCropOutputItem.getLkpProdFrequency());
		values.put(FRM_CROP_OUTPUT_COLUMN_OUTPUT_QTY, frmCropOutputItem.getOutputQty());
		values.put(FRM_CROP_OUTPUT_COLUMN_LKP_STATUS, frmCropOutputItem.getLkpStatus());
		return values;
	}
	/**
	 * Builds a model from the row the cursor is on, so the caller must have moved the cursor onto
	 * a row first. Columns are found by name, so their order in the query does not matter as long
	 * as all of them are selected, as SELECT * does.
	 */
	private FrmCropOutput populateModelValues(Cursor cursor) {
		FrmCropOutput frmCropOutputItem = new FrmCropOutput();
		frmCropOutputItem.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_UNQKEY)));
		frmCropOutputItem.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_TASK_CODE)));
		frmCropOutputItem.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_LIFELINE)));
		frmCropOutputItem.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_DELETED)));
		frmCropOutputItem.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_ACTIVE)));
		frmCropOutputItem.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_LOCKED)));
		frmCropOutputItem.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_REG_DATE)));
		frmCropOutputItem.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_REG_USER)));
		frmCropOutputItem.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_DATE)));
		frmCropOutputItem.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_USER)));
		frmCropOutputItem.setHarvestDate(cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_HARVEST_DATE)));
		frmCropOutputItem.setFkFrmCrop(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP)));
		frmCropOutputItem.setHarvestPeriod(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_HARVEST_PERIOD)));
		frmCropOutputItem.setLkpHarvestPeriodUom(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_HARVEST_PERIOD_UOM)));
		frmCropOutputItem.setFkProProduct(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_PRO_PRODUCT)));
		frmCropOutputItem.setFkAttCropProduct(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_ATT_CROP_PRODUCT)));
		frmCropOutputItem.setLkpUom(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_UOM)));
		frmCropOutputItem.setLkpProdFrequency(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_PROD_FREQUENCY)));
		frmCropOutputItem.setOutputQty(cursor.getDouble(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_OUTPUT_QTY)));
		frmCropOutputItem.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_STATUS)));
		return frmCropOutputItem;
	}

	/**
	 * Writes every row of the table to frmcropoutput.csv in an ExagriCSV folder on external
	 * storage, replacing any earlier file's contents. Returns true only if the whole export
	 * finished without an exception.
	 */
	public boolean ExportCSV() {
		boolean isExported = false;
		File exportDir = new File(Environment.getExternalStorageDirectory(), "ExagriCSV");
		if (!exportDir.exists()) { exportDir.mkdirs(); }

		File file = new File(exportDir, "frmcropoutput.csv");
		CSVWriter csvWrite = null;
		SQLiteDatabase db = null;
		Cursor cursor = null;
		try
		{
			file.createNewFile();
			csvWrite = new CSVWriter(new FileWriter(file));
			db = databaseHelper.getReadableDatabase();
			cursor = db.rawQuery("SELECT * FROM frmCropOutput", null);
			// The header comes from the cursor's column names in table order, and each data row
			// below is filled in the order of the column constants. Both follow the create
			// statement, so header and values line up.
			csvWrite.writeNext(cursor.getColumnNames());

			while(cursor.moveToNext())
			{
				// getString turns numeric columns into text, so a key of 7 is written as 7 and a
				// quantity of 12.5 as 12.5.
				String arrStr[] = new String[20];
				arrStr[0] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_UNQKEY));
				arrStr[1] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_TASK_CODE));
				arrStr[2] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_LIFELINE));
				arrStr[3] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_DELETED));
				arrStr[4] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_ACTIVE));
				arrStr[5] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_LOCKED));
				arrStr[6] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_REG_DATE));
				arrStr[7] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_REG_USER));
				arrStr[8] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_DATE));
				arrStr[9] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_SYS_EDIT_USER));
				arrStr[10] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_HARVEST_DATE));
				arrStr[11] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP));
				arrStr[12] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_HARVEST_PERIOD));
				arrStr[13] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_HARVEST_PERIOD_UOM));
				arrStr[14] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_PRO_PRODUCT));
				arrStr[15] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_FK_ATT_CROP_PRODUCT));
				arrStr[16] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_UOM));
				arrStr[17] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_PROD_FREQUENCY));
				arrStr[18] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_OUTPUT_QTY));
				arrStr[19] = cursor.getString(cursor.getColumnIndex(FRM_CROP_OUTPUT_COLUMN_LKP_STATUS));
				csvWrite.writeNext(arrStr);
			}
			// Closing here flushes the file before success is reported. Clearing the reference
			// keeps the finally block from closing the writer a second time.
			csvWrite.close();
			csvWrite = null;
			cursor.close();
			isExported = true;
		}
		catch(Exception sqlEx)
		{
			// Any failure, from creating the file through reading the rows, leaves isExported
			// false. The stack trace is the only record of it.
			sqlEx.printStackTrace();
		}
		finally
		{
			if (cursor != null) {
				cursor.close();
			}
			if (csvWrite != null) {
				try {
					csvWrite.close();
				} catch (Exception closeEx) {
					closeEx.printStackTrace();
				}
			}
			if (db != null) {
				db.close();
			}
		}

		return isExported;
	}

	/**
	 * Saves a batch inside one transaction, so the rows are committed together when the loop
	 * completes. Each item goes through replace, which inserts a new row or, when a row with the
	 * same unqkey exists, replaces it. The row ids that replace returns are not checked, so the
	 * result only says the transaction was committed. An empty list still commits and returns
	 * true.
	 */
	public boolean createFrmCropOutputList(List<FrmCropOutput> frmCropOutputItems){
		boolean isInserted = false;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		try
		{
			if(db == null){
				return isInserted;
			}

			db.beginTransaction();
			for (int i = 0; i < frmCropOutputItems.size(); i++){
				ContentValues values = populateDBValues(frmCropOutputItems.get(i));
				db.replace(FRM_CROP_OUTPUT_TABLE_NAME, null, values);

			}

			// Marking success before endTransaction runs in the finally block is what makes the
			// work commit. If the loop throws, this line is skipped and endTransaction rolls every
			// row back.
			db.setTransactionSuccessful();
			isInserted = true;

		} finally {
			if(db != null){
				db.endTransaction();
			}

			db.close();
		}
		return isInserted;
	}

	/**
	 * Before saving, overwrites the bookkeeping fields on the caller's model with fixed values:
	 * task code, empty lifeline, not deleted, active, unlocked, and set registration and edit
	 * dates and user ids. Anything the caller put in those fields is lost, and the caller's object
	 * is changed.
	 */
	public int insert(FrmCropOutput frmCropOutput) {
		int frmCropOutputId = 0;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		frmCropOutput.setSysTaskCode("0000");
		frmCropOutput.setSysLifeline("");
		frmCropOutput.setSysDeleted(0);
		frmCropOutput.setSysActive(1);
		frmCropOutput.setSysLocked(0);
		frmCropOutput.setSysRegDate("15/12/2016");
		frmCropOutput.setSysRegUser(34);
		frmCropOutput.setSysEditDate("15/12/2016");
		frmCropOutput.setSysEditUser(35);

		try {
			ContentValues values = populateDBValues(frmCropOutput);
			// insertOrThrow throws on failure instead of returning -1. A failed insert therefore
			// reaches the catch, and the method returns its starting value of 0. On success it
			// returns the new row id cast to int.
			frmCropOutputId = (int) db.insertOrThrow(FRM_CROP_OUTPUT_TABLE_NAME, null, values);
		}catch(Exception ex){
			ex.printStackTrace();
		} finally {
			if(db != null){
				db.close();
			}
		}
		return frmCropOutputId;
	}

	/**
	 * Rewrites every column of the row whose unqkey matches the model's key and returns how many
	 * rows changed. With key 7 the where clause unqkey=? is bound to "7", giving 1 if that row
	 * exists and 0 if not. Exceptions are not caught here, but the finally block still closes the
	 * database.
	 */
	public int update(FrmCropOutput frmCropOutputItem) {

		int isUpdated = 0;
		SQLiteDatabase db = databaseHelper.getWritableDatabase();

		try {
			ContentValues values = populateDBValues(frmCropOutputItem);
			if(db != null){
				isUpdated = db.update(FRM_CROP_OUTPUT_TABLE_NAME, values, FRM_CROP_OUTPUT_COLUMN_UNQKEY + "=?",
						new String[] { String.valueOf(frmCropOutputItem.getUnqkey()) });
			}
		}finally{
			if(db != null){
				db.close();
			}
		}
		return isUpdated;
	}

	/**
	 * Looks up one row by unqkey. If no row matches, the freshly built model from the line below
	 * is returned instead of null, so a miss shows up as an unfilled model.
	 */
	public FrmCropOutput getFrmCropOutput(int id){
		SQLiteDatabase db = databaseHelper.getWritableDatabase();
		FrmCropOutput frmCropOutputItem = new FrmCropOutput();

		String query = "SELECT * FROM " + FRM_CROP_OUTPUT_TABLE_NAME + " WHERE " + FRM_CROP_OUTPUT_COLUMN_UNQKEY
						+ "=?";

		Cursor cursor = null;

		try {
			cursor = db.rawQuery(query, new String[]{String.valueOf(id)});
			if (cursor != null && cursor.moveToFirst()) {
				frmCropOutputItem = populateModelValues(cursor);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}

		return frmCropOutputItem;
	}

	public List<FrmCropOutput> getFrmCropOutputsByAll(){
		List<FrmCropOutput> frmCropOutputsList = new ArrayList<>();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String query = "SELECT * FROM " + FRM_CROP_OUTPUT_TABLE_NAME;

		Cursor cursor = null;

		try {
			cursor = db.rawQuery(query, null);
			// moveToFirst returns false on an empty result, which skips the loop, so an empty
			// table gives an empty list. The loop is do-while because the cursor is already on the
			// first row.
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FrmCropOutput frmCropOutputItem = populateModelValues(cursor);
					frmCropOutputsList.add(frmCropOutputItem);
				}while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}

		return frmCropOutputsList;
	}

	/**
	 * Works like getFrmCropOutputsByAll but keeps only rows whose fkFrmCrop equals farmCropId,
	 * which is bound as a string parameter. An id with no outputs gives an empty list.
	 */
	public List<FrmCropOutput> getFrmCropOutputsByFarmCrop(int farmCropId) {
		List<FrmCropOutput> frmCropOutputsList = new ArrayList<>();
		SQLiteDatabase db = databaseHelper.getReadableDatabase();
		String query = "SELECT * FROM " + FRM_CROP_OUTPUT_TABLE_NAME
				+ " WHERE " + FRM_CROP_OUTPUT_COLUMN_FK_FRM_CROP + "=?"
				;

		Cursor cursor = null;

		try {
			cursor = db.rawQuery(query, new String[]{String.valueOf(farmCropId)});
			if (cursor != null && cursor.moveToFirst()) {
				do {
					FrmCropOutput frmCropOutputItem = populateModelValues(cursor);
					frmCropOutputsList.add(frmCropOutputItem);
				}while (cursor.moveToNext());
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
			if(db != null){
				db.close();
			}
		}

		return frmCropOutputsList;
	}

}
