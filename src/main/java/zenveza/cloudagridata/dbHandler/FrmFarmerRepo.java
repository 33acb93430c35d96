/*
 * Stores farmer records in a local SQLite table and converts between FrmFarmer models and table
 * rows. The column constants feed the table script, populateDBValues (model to ContentValues) and
 * populateModelValues (cursor row to model), and every write and read method goes through these
 * two converters, so a new column has to be added in all three places. Each public method takes a
 * database from the DatabaseHelper obtained in the constructor, does its work and closes that
 * database in a finally block, so no connection or cursor is held between calls. Bulk saves, and
 * deletes of a farmer with its farms, run inside one transaction so they apply entirely or not at
 * all.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.ArrayList;
import java.util.List;

public class FrmFarmerRepo
{
    Context context;

    //database table
    public static final String FRM_FARMER_TABLE_NAME = "frmFarmer";

    //database table columns
    public static final String FRM_FARMER_COLUMN_UNQKEY = "unqkey";
    public static final String FRM_FARMER_COLUMN_SYS_TASK_CODE = "sysTaskCode";
    public static final String FRM_FARMER_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String FRM_FARMER_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String FRM_FARMER_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String FRM_FARMER_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String FRM_FARMER_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String FRM_FARMER_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String FRM_FARMER_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String FRM_FARMER_COLUMN_SYS_EDIT_USER = "sysEditUser";
    public static final String FRM_FARMER_COLUMN_FARMER_FIRST_NAME = "farmerFirstName";
    public static final String FRM_FARMER_COLUMN_IMG_FARMER_PHOTO = "imgFarmerPhoto";
    public static final String FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME = "farmerMiddleName";
    public static final String FRM_FARMER_COLUMN_FARMER_SURNAME = "farmerSurname";
    public static final String FRM_FARMER_COLUMN_DOB = "dob";
    public static final String FRM_FARMER_COLUMN_FLG_DOB_ASSUMED = "flgDobAssumed";
    public static final String FRM_FARMER_COLUMN_LKP_GENDER = "lkpGender";
    public static final String FRM_FARMER_COLUMN_ADDRESS1 = "address1";
    public static final String FRM_FARMER_COLUMN_CONTACT_NUMBER1 = "contactNumber1";
    public static final String FRM_FARMER_COLUMN_ADDRESS2 = "address2";
    public static final String FRM_FARMER_COLUMN_CONTACT_NUMBER2 = "contactNumber2";
    public static final String FRM_FARMER_COLUMN_ADDRESS3 = "address3";
    public static final String FRM_FARMER_COLUMN_ADDRESS4 = "address4";
    public static final String FRM_FARMER_COLUMN_FK_COOP = "fkCoop";
    public static final String FRM_FARMER_COLUMN_LKP_STATUS = "lkpStatus";
    public static final String FRM_FARMER_COLUMN_NIN = "nin";
    public static final String FRM_FARMER_COLUMN_BVN = "bvn";
    public static final String FRM_FARMER_COLUMN_EMAIL = "email";

    //database table script
    public static final String CREATE_TABLE_FRM_FARMER = "CREATE TABLE IF NOT EXISTS "
            + FRM_FARMER_TABLE_NAME
            + "("
            + FRM_FARMER_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT"
            + " , " + FRM_FARMER_COLUMN_SYS_TASK_CODE + " TEXT "
            + " , " + FRM_FARMER_COLUMN_SYS_LIFELINE + " TEXT "
            + " , " + FRM_FARMER_COLUMN_SYS_DELETED + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_SYS_ACTIVE + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_SYS_LOCKED + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_SYS_REG_DATE + " TEXT "
            + " , " + FRM_FARMER_COLUMN_SYS_REG_USER + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_SYS_EDIT_DATE + " TEXT "
            + " , " + FRM_FARMER_COLUMN_SYS_EDIT_USER + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_FARMER_FIRST_NAME + " TEXT "
            + " , " + FRM_FARMER_COLUMN_IMG_FARMER_PHOTO + " TEXT "
            + " , " + FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME + " TEXT "
            + " , " + FRM_FARMER_COLUMN_FARMER_SURNAME + " TEXT "
            + " , " + FRM_FARMER_COLUMN_DOB + " TEXT "
            + " , " + FRM_FARMER_COLUMN_FLG_DOB_ASSUMED + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_LKP_GENDER + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_ADDRESS1 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_CONTACT_NUMBER1 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_ADDRESS2 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_CONTACT_NUMBER2 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_ADDRESS3 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_ADDRESS4 + " TEXT "
            + " , " + FRM_FARMER_COLUMN_FK_COOP + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_LKP_STATUS + " INTEGER "
            + " , " + FRM_FARMER_COLUMN_NIN + " TEXT "
            + " , " + FRM_FARMER_COLUMN_BVN + " TEXT "
            + " , " + FRM_FARMER_COLUMN_EMAIL + " TEXT "
            + " )";

    private DatabaseHelper databaseHelper;
    private SQLiteDatabase mDb;

    /**
     * The context is only used to obtain the helper. No database is opened here; each method opens
     * its own when it is called.
     */
    public FrmFarmerRepo(Context context)
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    /**
     * Every column is copied, including unqkey, so an insert or replace stores the model's own key
     * rather than leaving the key column out. An update rewrites unqkey with the same value it
     * matched on.
     */
    private ContentValues populateDBValues(FrmFarmer frmFarmer)
    {
        ContentValues values = new ContentValues();
        values.put(FRM_FARMER_COLUMN_UNQKEY, frmFarmer.getUnqkey());
        values.put(FRM_FARMER_COLUMN_SYS_TASK_CODE, frmFarmer.getSysTaskCode());
        values.put(FRM_FARMER_COLUMN_SYS_LIFELINE, frmFarmer.getSysLifeline());
        values.put(FRM_FARMER_COLUMN_SYS_DELETED, frmFarmer.getSysDeleted());
        values.put(FRM_FARMER_COLUMN_SYS_ACTIVE, frmFarmer.getSysActive());
        values.put(FRM_FARMER_COLUMN_SYS_LOCKED, frmFarmer.getSysLocked());
        values.put(FRM_FARMER_COLUMN_SYS_REG_DATE, frmFarmer.getSysRegDate());
        values.put(FRM_FARMER_COLUMN_SYS_REG_USER, frmFarmer.getSysRegUser());
        values.put(FRM_FARMER_COLUMN_SYS_EDIT_DATE, frmFarmer.getSysEditDate());
        values.put(FRM_FARMER_COLUMN_SYS_EDIT_USER, frmFarmer.getSysEditUser());
        values.put(FRM_FARMER_COLUMN_FARMER_FIRST_NAME, frmFarmer.getFarmerFirstName());
        values.put(FRM_FARMER_COLUMN_IMG_FARMER_PHOTO, frmFarmer.getImgFarmerPhoto());
        values.put(FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME, frmFarmer.getFarmerMiddleName());
        values.put(FRM_FARMER_COLUMN_FARMER_SURNAME, frmFarmer.getFarmerSurname());
        values.put(FRM_FARMER_COLUMN_DOB, frmFarmer.getDob());
        values.put(FRM_FARMER_COLUMN_FLG_DOB_ASSUMED, frmFarmer.getFlgDobAssumed());
        values.put(FRM_FARMER_COLUMN_LKP_GENDER, frmFarmer.getLkpGender());
        values.put(FRM_FARMER_COLUMN_ADDRESS1, frmFarmer.getAddress1());
        values.put(FRM_FARMER_COLUMN_CONTACT_NUMBER1, frmFarmer.getContactNumber1());
        values.put(FRM_FARMER_COLUMN_ADDRESS2, frmFarmer.getAddress2());
        values.put(FRM_FARMER_COLUMN_CONTACT_NUMBER2, frmFarmer.getContactNumber2());
        values.put(FRM_FARMER_COLUMN_ADDRESS3, frmFarmer.getAddress3());
        values.put(FRM_FARMER_COLUMN_ADDRESS4, frmFarmer.getAddress4());
        values.put(FRM_FARMER_COLUMN_FK_COOP, frmFarmer.getFkCoop());
        values.put(FRM_FARMER_COLUMN_LKP_STATUS, frmFarmer.getLkpStatus());
        values.put(FRM_FARMER_COLUMN_NIN, frmFarmer.getNin());
        values.put(FRM_FARMER_COLUMN_BVN, frmFarmer.getBvn());
        values.put(FRM_FARMER_COLUMN_EMAIL, frmFarmer.getEmail());
        return values;
    }

    /**
     * Columns are looked up by name, so the column order returned by SELECT * does not matter.
     * With Android cursors, a NULL INTEGER column reads back as 0 and a NULL TEXT column reads
     * back as null, so unset flags and keys become 0 in the model.
     */
    private FrmFarmer populateModelValues(Cursor cursor)
    {
        FrmFarmer frmFarmer = new FrmFarmer();
        frmFarmer.setUnqkey(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_UNQKEY)));
        frmFarmer.setSysTaskCode(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_TASK_CODE)));
        frmFarmer.setSysLifeline(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_LIFELINE)));
        frmFarmer.setSysDeleted(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_DELETED)));
        frmFarmer.setSysActive(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_ACTIVE)));
        frmFarmer.setSysLocked(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_LOCKED)));
        frmFarmer.setSysRegDate(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_REG_DATE)));
        frmFarmer.setSysRegUser(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_REG_USER)));
        frmFarmer.setSysEditDate(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_EDIT_DATE)));
        frmFarmer.setSysEditUser(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_SYS_EDIT_USER)));
        frmFarmer.setFarmerFirstName(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_FARMER_FIRST_NAME)));
        frmFarmer.setImgFarmerPhoto(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_IMG_FARMER_PHOTO)));
        frmFarmer.setFarmerMiddleName(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_FARMER_MIDDLE_NAME)));
        frmFarmer.setFarmerSurname(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_FARMER_SURNAME)));
        frmFarmer.setDob(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_DOB)));
        frmFarmer.setFlgDobAssumed(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_FLG_DOB_ASSUMED)));
        frmFarmer.setLkpGender(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_LKP_GENDER)));
        frmFarmer.setAddress1(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_ADDRESS1)));
        frmFarmer.setContactNumber1(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_CONTACT_NUMBER1)));
        frmFarmer.setAddress2(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_ADDRESS2)));
        frmFarmer.setContactNumber2(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_CONTACT_NUMBER2)));
        frmFarmer.setAddress3(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_ADDRESS3)));
        frmFarmer.setAddress4(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_ADDRESS4)));
        frmFarmer.setFkCoop(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_FK_COOP)));
        frmFarmer.setLkpStatus(cursor.getInt(cursor.getColumnIndex(FRM_FARMER_COLUMN_LKP_STATUS)));
        frmFarmer.setNin(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_NIN)));
        frmFarmer.setBvn(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_BVN)));
        frmFarmer.setEmail(cursor.getString(cursor.getColumnIndex(FRM_FARMER_COLUMN_EMAIL)));
        return  frmFarmer;
    }


    /**
     * Saves the whole list in one transaction using replace, so a row whose unqkey already exists
     * is removed and written again instead of causing a key conflict. For example, a list of three
     * farmers where one key is already stored leaves three rows, not four. An empty list commits
     * nothing and still returns true.
     */
    public boolean createFrmFarmerList(List<FrmFarmer> frmFarmerList)
    {
        boolean insertSuccessful = false;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();

        if (db != null)
        {
            try
            {
                db.beginTransaction();
                for (int i = 0; i < frmFarmerList.size(); i++)
                {
                    ContentValues tmpValues = populateDBValues(frmFarmerList.get(i));
                    // replace reports a failed row by returning -1 rather than throwing, and that
                    // value is not checked here. The method's true result therefore only means the
                    // loop finished without an exception.
                    db.replace(FRM_FARMER_TABLE_NAME, null, tmpValues);
                }
                // This line is reached only if no exception escaped the loop. Without it,
                // endTransaction in the finally block rolls back every row written so far.
                db.setTransactionSuccessful();
                insertSuccessful = true;
            }
            finally
            {
                if (db != null)
                {
                    db.endTransaction();
                }
                // The transaction must be ended before the database is closed, which is why
                // endTransaction comes first in this block.
                db.close();
            }
        }
        return insertSuccessful;
    }


    /**
     * Sets the registration date on the caller's own model before writing, so the caller sees the
     * new sysRegDate afterwards. Returns the new row id cast to int, or 0 if the insert threw. The
     * exception is printed and not rethrown, so callers have to check for 0.
     */
    public int insert(FrmFarmer frmFarmer)
    {
        int rowId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        frmFarmer.setSysRegDate(GeneralUtilities.getNow());
        try
        {
            ContentValues tmpValues = populateDBValues(frmFarmer);

            // insertOrThrow turns a constraint violation into an exception instead of a -1 return.
            // That is what routes such failures into the catch block and the 0 result.
            rowId = (int) db.insertOrThrow(FRM_FARMER_TABLE_NAME, null, tmpValues);

        }
        catch(Exception e)
        {
            e.printStackTrace();
        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }
        return rowId;
    }

    /**
     * Matches the row by the model's unqkey and overwrites every column with the model's values,
     * including the stored sysRegDate. The result is the number of rows changed, not a row id: 0
     * means no farmer had that key, and 1 is the normal success value. Exceptions are not caught
     * here, but the database is still closed.
     */
    public int update(FrmFarmer frmFarmer)
    {
        int rowId = 0;
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        try
        {
            ContentValues tmpValues = populateDBValues(frmFarmer);

            if(db != null)
            {
                rowId = db.update(FRM_FARMER_TABLE_NAME, tmpValues, FRM_FARMER_COLUMN_UNQKEY + "=?", new String[] {String.valueOf(frmFarmer.getUnqkey())});
            }


        }
        finally
        {
            if (db != null)
            {
                db.close();
            }
        }
        return rowId;
    }


    /**
     * Removes the farmer row and, for every farm in the supplied list, that farm's row and all
     * frmFarmActivity rows whose fkFarm equals the farm's key. The farms are taken from the
     * caller's list, not looked up, so a farm left out of the list survives the delete. With an
     * empty list, only the farmer row is removed.
     */
    public void deleteFrmFarmer(int unqkey, List<FrmFarm> frmFarmList)
    {
       SQLiteDatabase db = databaseHelper.getWritableDatabase();

       if(db != null)
       {
           try
           {
               // All deletes share one transaction, so an exception on any of them rolls back the
               // farmer delete as well. This avoids leaving a farmer without its farms, or farms
               // without their farmer, half removed.
               db.beginTransaction();
               try
               {
                   db.delete(FRM_FARMER_TABLE_NAME, FRM_FARMER_COLUMN_UNQKEY + "=?", new String[] {String.valueOf(unqkey)});

                   // remove each farm of the farmer together with its activities
                   for (FrmFarm frmFarm: frmFarmList)
                   {
                       db.delete("frmFarm", "unqkey=?", new String[] {String.valueOf(frmFarm.getUnqkey())});
                       db.delete("frmFarmActivity", "fkFarm=?", new String[] {String.valueOf(frmFarm.getUnqkey())});
                   }

                   db.setTransactionSuccessful();
               }
               finally
               {
                   // The inner finally ends the transaction before the outer finally closes the
                   // database. That order is needed because a database cannot be closed while a
                   // transaction is still open on it.
                   db.endTransaction();
               }
           }
           finally
           {
               if(db != null)
               {
                   db.close();
               }
           }
       }
    }


    /**
     * Never returns null: if no row has this key, the blank FrmFarmer created below is returned
     * unchanged. Callers must tell the two cases apart from the model's contents. A writable
     * database is opened here even though the method only reads.
     */
    public FrmFarmer getFrmFarmer(int unqkey)
    {
        SQLiteDatabase db = databaseHelper.getWritableDatabase();
        FrmFarmer frmFarmer = new FrmFarmer();
        Cursor cursor = null;

        try
        {
            String selectQ  = "SELECT * FROM " + FRM_FARMER_TABLE_NAME + " WHERE "
                    + FRM_FARMER_COLUMN_UNQKEY + "=?";

            // The key is passed as a bound argument rather than concatenated into the SQL. Since
            // unqkey is the primary key, at most one row can match, so only the first row is read.
            cursor = db.rawQuery(selectQ, new String[] {String.valueOf(unqkey)});

            if(cursor != null && cursor.moveToFirst() )
            {
                frmFarmer = populateModelValues(cursor);
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

            if(db != null)
            {
                db.close();
            }
        }
        return frmFarmer;
    }


    /**
     * Returns every farmer row in the order SQLite yields them, because the query has no ORDER BY.
     * An empty table gives an empty list, not null.
     */
    public List<FrmFarmer> getFrmFarmersByAll()
    {
        List<FrmFarmer> frmFarmersList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try
        {
            String sqlSelect = "SELECT * FROM " + FRM_FARMER_TABLE_NAME;
            cursor = db.rawQuery(sqlSelect, null);
            // moveToFirst returns false when there are no rows, which skips the do-while loop. The
            // loop then reads the current row before each moveToNext, so the first row is not
            // skipped.
            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    FrmFarmer frmFarmer = populateModelValues(cursor);
                    frmFarmersList.add(frmFarmer);
                }while(cursor.moveToNext());
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

            if(db != null)
            {
                db.close();
            }
        }

        return frmFarmersList;
    }


    /**
     * Returns the farmers whose fkCoop equals coopId, or an empty list if none match. Farmers
     * stored with a NULL fkCoop are never matched. The id is bound as a string argument, and
     * SQLite's type affinity lets it compare equal to the INTEGER column, so for example coopId 7
     * matches rows storing 7.
     */
    public List<FrmFarmer> getFrmFarmersByCoop(int coopId)
    {
        List<FrmFarmer> frmFarmersList = new ArrayList<>();
        SQLiteDatabase db = databaseHelper.getReadableDatabase();
        Cursor cursor = null;

        try
        {
            String sqlQuery = "SELECT * FROM " + FRM_FARMER_TABLE_NAME + " WHERE "
                    + FRM_FARMER_COLUMN_FK_COOP + "=?";

            cursor = db.rawQuery(sqlQuery, new String[] {String.valueOf(coopId)});

            if(cursor != null && cursor.moveToFirst())
            {
                do
                {
                    FrmFarmer frmFarmer = populateModelValues(cursor);
                    frmFarmersList.add(frmFarmer);
                }while(cursor.moveToNext());
            }
        }
        finally
        {
            if(cursor != null)
            {
                cursor.close();
            }

            if(db != null)
            {
                db.close();
            }
        }

        return frmFarmersList;
    }
}
