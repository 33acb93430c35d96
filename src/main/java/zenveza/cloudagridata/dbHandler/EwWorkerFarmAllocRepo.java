/*
 * Stores worker-to-farm allocation records in a local SQLite table and reads them back as
 * EwWorkerFarmAlloc models. Every write builds its values through populateDBValues and every read
 * goes through populateModelValues. Both of these use the column-name constants, so they must stay
 * in step with the create statement. Each public method gets its database from the DatabaseHelper
 * and closes it in a finally block before returning, so no connection is held between calls.
 */
package zenveza.cloudagridata.dbHandler;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import zenveza.cloudagridata.models.EwWorkerFarmAlloc;

import java.util.ArrayList;
import java.util.List;

public class EwWorkerFarmAllocRepo {
    private SQLiteDatabase mDb;
    private DatabaseHelper databaseHelper;
    Context context;

    /**
     * The helper is looked up through DatabaseHelper.getInstance rather than built here, and the
     * context argument is used only for that lookup.
     */
    public EwWorkerFarmAllocRepo(Context context)
    {
        databaseHelper = DatabaseHelper.getInstance(context);
    }

    // Table Name
    public static final String EW_WORKER_FARM_ALLOC_TABLE_NAME = "ewWorkerFarmAlloc";

    // Table Column names
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY = "unqkey";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_TASK_CODE  = "sysTaskCode";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_LIFELINE = "sysLifeline";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_DELETED = "sysDeleted";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_ACTIVE = "sysActive";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_LOCKED = "sysLocked";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_DATE = "sysRegDate";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_USER = "sysRegUser";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_DATE = "sysEditDate";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_USER = "sysEditUser";
    /**
     * getEwWorkerFarmAllocsByExtWorker filters on this column.
     */
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_FK_WORKER  = "fkWorker";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_FK_FARM  = "fkFarm";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_LAST_VISIT = "lastVisit";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_SCHEDULED  = "scheduled";
    public static final String EW_WORKER_FARM_ALLOC_COLUMN_LKP_STATUS = "lkpStatus";

    // Table create statement
    public static final String CREATE_TABLE_EW_WORKER_FARM_ALLOC = "CREATE TABLE IF NOT EXISTS " + EW_WORKER_FARM_ALLOC_TABLE_NAME + "("

            //primary key
            + EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY + " INTEGER PRIMARY KEY AUTOINCREMENT , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_TASK_CODE + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_LIFELINE + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_DELETED + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_ACTIVE + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_LOCKED + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_DATE + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_USER + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_DATE + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_USER + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_FK_WORKER + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_FK_FARM + " INTEGER  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_LAST_VISIT + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_SCHEDULED + " TEXT  , "
            + EW_WORKER_FARM_ALLOC_COLUMN_LKP_STATUS + " INTEGER  "

            + ")";


    /**
     * Builds the column map for replace, insert and update, and the unqkey is always included.
     * Because of this, replace in the bulk load overwrites an existing row that has the same key
     * instead of adding a second one, and update writes the key back with its own value.
     */
    private ContentValues populateDBValues(EwWorkerFarmAlloc ewWorkerFarmAlloc)
    {

        ContentValues values = new ContentValues();
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY,ewWorkerFarmAlloc.getUnqkey()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_TASK_CODE,ewWorkerFarmAlloc.getSysTaskCode()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_LIFELINE,ewWorkerFarmAlloc.getSysLifeline()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_DELETED,ewWorkerFarmAlloc.getSysDeleted()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_ACTIVE,ewWorkerFarmAlloc.getSysActive()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_LOCKED,ewWorkerFarmAlloc.getSysLocked()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_DATE,ewWorkerFarmAlloc.getSysRegDate()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_USER,ewWorkerFarmAlloc.getSysRegUser()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_DATE,ewWorkerFarmAlloc.getSysEditDate()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_USER,ewWorkerFarmAlloc.getSysEditUser()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_FK_WORKER,ewWorkerFarmAlloc.getFkWorker()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_FK_FARM,ewWorkerFarmAlloc.getFkFarm()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_LAST_VISIT,ewWorkerFarmAlloc.getLastVisit()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_SCHEDULED,ewWorkerFarmAlloc.getScheduled()) ;
        values.put(EW_WORKER_FARM_ALLOC_COLUMN_LKP_STATUS,ewWorkerFarmAlloc.getLkpStatus()) ;

        return values;

    }

    /**
     * Reads the row at the cursor's current position. Columns are found by name, so column order
     * does not matter, but the cursor must contain every column read here.
     */
    private EwWorkerFarmAlloc populateModelValues(Cursor cursor)
    {
        EwWorkerFarmAlloc ewWorkerFarmAlloc = new EwWorkerFarmAlloc();
        ewWorkerFarmAlloc.setUnqkey((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY))));
        ewWorkerFarmAlloc.setSysTaskCode(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_TASK_CODE)));
        ewWorkerFarmAlloc.setSysLifeline(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_LIFELINE)));
        ewWorkerFarmAlloc.setSysDeleted((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_DELETED))));
        ewWorkerFarmAlloc.setSysActive((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_ACTIVE))));
        ewWorkerFarmAlloc.setSysLocked((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_LOCKED))));
        ewWorkerFarmAlloc.setSysRegDate(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_DATE)));
        ewWorkerFarmAlloc.setSysRegUser((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_REG_USER))));
        ewWorkerFarmAlloc.setSysEditDate(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_DATE)));
        ewWorkerFarmAlloc.setSysEditUser((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SYS_EDIT_USER))));
        ewWorkerFarmAlloc.setFkWorker((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_FK_WORKER))));
        ewWorkerFarmAlloc.setFkFarm((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_FK_FARM))));
        ewWorkerFarmAlloc.setLastVisit(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_LAST_VISIT)));
        ewWorkerFarmAlloc.setScheduled(cursor.getString(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_SCHEDULED)));
        ewWorkerFarmAlloc.setLkpStatus((cursor.getInt(cursor.getColumnIndex(EW_WORKER_FARM_ALLOC_COLUMN_LKP_STATUS))));

        return ewWorkerFarmAlloc;
    }


    /**
     * Writes the whole list in one transaction using replace, so an incoming row whose unqkey
     * already exists takes the place of the stored row. An empty list commits nothing and still
     * returns true. True reports only that the loop finished, because the values returned by
     * replace are not examined. If replace throws, setTransactionSuccessful is skipped, so
     * endTransaction rolls back the whole batch and the exception reaches the caller.
     */
    public boolean createEwWorkerFarmAllocList(List<EwWorkerFarmAlloc> ewWorkerFarmAllocList){
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        // False is returned only when no database could be obtained, and nothing is written in
        // that case.
        if(db==null) return false;
        try {
            db.beginTransaction();
            for (int i = 0; i < ewWorkerFarmAllocList.size(); i++) {
                ContentValues values = populateDBValues( ewWorkerFarmAllocList.get(i));
                db.replace(EW_WORKER_FARM_ALLOC_TABLE_NAME, null, values);
            }
            // endTransaction in the finally block commits only if this line was reached; otherwise
            // every row of the batch is discarded.
            db.setTransactionSuccessful();

        }
        finally {
            if (db!= null)
                db.endTransaction();
            db.close();
        }

        return true;
    }

    /**
     * Fills the system fields with fixed values before writing, which overwrites whatever the
     * caller set on the model and changes that model in place. It returns the new row id, which
     * equals unqkey because an INTEGER PRIMARY KEY column holds the rowid. For example, with a key
     * of 0 on an empty table, the key is removed and the result is 1. On any failure the exception
     * is printed and 0 is returned.
     */
    public int insert(EwWorkerFarmAlloc ewWorkerFarmAlloc) {
        int ewWorkerFarmAllocId=0;
        ContentValues values;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        ewWorkerFarmAlloc.setSysTaskCode("0000") ;
        ewWorkerFarmAlloc.setSysLifeline("") ;
        ewWorkerFarmAlloc.setSysDeleted(0) ;
        ewWorkerFarmAlloc.setSysActive(1) ;
        ewWorkerFarmAlloc.setSysLocked(0) ;

        ewWorkerFarmAlloc.setSysRegDate("15/12/2016") ;
        ewWorkerFarmAlloc.setSysRegUser(34) ;
        ewWorkerFarmAlloc.setSysEditDate("15/12/2016") ;
        ewWorkerFarmAlloc.setSysEditUser(35) ;


        try {
            values = populateDBValues(ewWorkerFarmAlloc);
            // A key of 0 is left out, so the database generates one, as it does for a null key.
            if (Integer.valueOf(0).equals(ewWorkerFarmAlloc.getUnqkey()))
                values.remove(EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY);
            // An explicit unqkey that already exists makes insertOrThrow throw on the primary-key
            // constraint, and the catch below turns that into a result of 0.
            ewWorkerFarmAllocId = (int)db.insertOrThrow(EW_WORKER_FARM_ALLOC_TABLE_NAME, null, values);

        } catch (Exception e)
        {
            e.printStackTrace();

        }
        finally {
            if(db!=null)
                db.close();

        }

        return ewWorkerFarmAllocId;
    }

    /**
     * Rewrites every column of the row whose unqkey matches the model. It returns the number of
     * rows changed, not an id: 1 when the row exists and 0 when no row has that key. Unlike
     * insert, it writes the system fields exactly as the model holds them, and exceptions are not
     * caught, so they reach the caller after the database is closed.
     */
    public int update(EwWorkerFarmAlloc ewWorkerFarmAlloc) {
        int ewWorkerFarmAllocId=0;
        ContentValues values;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();

        try{
            values= populateDBValues(ewWorkerFarmAlloc);
            if(db !=null)
            {
                // The key is bound as a string, and the column's INTEGER affinity converts it, so
                // "7" still matches a stored 7.
                ewWorkerFarmAllocId=db.update(EW_WORKER_FARM_ALLOC_TABLE_NAME, values, EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY + "=?", new String[] { String.valueOf(ewWorkerFarmAlloc.getUnqkey()) });


            }
        }
        finally
        {
            if(db!=null)
                db.close();

        }

        return ewWorkerFarmAllocId;
    }

    /**
     * Looks up one row by key. When nothing matches, it returns the freshly constructed model
     * rather than null, so callers must inspect its fields to notice a miss.
     */
    public EwWorkerFarmAlloc getEwWorkerFarmAlloc(int unqkey)
    {
        Cursor cursor=null;
        SQLiteDatabase db = this.databaseHelper.getWritableDatabase();
        EwWorkerFarmAlloc ewWorkerFarmAlloc = new EwWorkerFarmAlloc();

        try {
            String mySQLQuery = "SELECT * FROM " + EW_WORKER_FARM_ALLOC_TABLE_NAME + " WHERE "
                    + EW_WORKER_FARM_ALLOC_COLUMN_UNQKEY + "=?";

            cursor = db.rawQuery(mySQLQuery, new String[]{String.valueOf(unqkey)});

            // moveToFirst is false on an empty result, which leaves the default model in place.
            if (cursor != null && cursor.moveToFirst()) {

                ewWorkerFarmAlloc = populateModelValues(cursor);
            }
        }
        finally
        {
            if(cursor != null) {
                cursor.close();
            }
            if(db!=null)
                db.close();
        }

        return ewWorkerFarmAlloc;
    }
    /**
     * Returns every row in whatever order SQLite yields them. An empty table gives an empty list.
     * Each model is copied out of the cursor before the cursor is closed, so the list stays usable
     * afterwards.
     */
    public List<EwWorkerFarmAlloc> getEwWorkerFarmAllocsByAll()
    {
        EwWorkerFarmAlloc ewWorkerFarmAlloc;
        List<EwWorkerFarmAlloc> ewWorkerFarmAllocsList = new ArrayList<EwWorkerFarmAlloc>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor= null;
        try{
            // The table name is written out literally here, so it must change together with
            // EW_WORKER_FARM_ALLOC_TABLE_NAME.
            String query = "SELECT * FROM ewWorkerFarmAlloc";
            cursor = db.rawQuery(query, null);

            if(cursor != null && cursor.moveToFirst())
            {
                do{

                    ewWorkerFarmAlloc = populateModelValues(cursor);
                    ewWorkerFarmAllocsList.add(ewWorkerFarmAlloc);

                }while(cursor.moveToNext());

            }
        }

        finally {

                if (cursor != null)
                    cursor.close();
                if (db != null)
                    db.close();
            }

        return ewWorkerFarmAllocsList;
    }
    /**
     * Returns every allocation whose fkWorker equals extWorkerId, so a worker allocated to three
     * farms yields three models; a worker with none yields an empty list.
     */
    public List<EwWorkerFarmAlloc> getEwWorkerFarmAllocsByExtWorker(int extWorkerId)
    {
        EwWorkerFarmAlloc ewWorkerFarmAlloc;
        List<EwWorkerFarmAlloc> ewWorkerFarmAllocsList = new ArrayList<EwWorkerFarmAlloc>();
        SQLiteDatabase db = this.databaseHelper.getReadableDatabase();
        Cursor cursor= null;
        try{
            String query = "SELECT * FROM " + EW_WORKER_FARM_ALLOC_TABLE_NAME + " WHERE "
                    + EW_WORKER_FARM_ALLOC_COLUMN_FK_WORKER + "=?";
            cursor = db.rawQuery(query,  new String[]{String.valueOf(extWorkerId)});
            if(cursor != null && cursor.moveToFirst())
            {
                do{

                    ewWorkerFarmAlloc = populateModelValues(cursor);
                    ewWorkerFarmAllocsList.add(ewWorkerFarmAlloc);

                }while(cursor.moveToNext());

            }
        }

        finally {

            if (cursor != null)
                cursor.close();
            if (db != null)
                db.close();
        }

        return ewWorkerFarmAllocsList;
    }



}
