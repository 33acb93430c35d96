/*
 * Keeps one shared SQLiteOpenHelper for the EXAGRI_DATA database. It builds the reference,
 * farm-record and sync tables on first open, applies later schema steps through a fall-through
 * switch, and offers file-level helpers that check, open, close or delete the database file. It
 * also exports farmer, farm and coop rows to CSV files in an AgriCSV folder on external storage,
 * and triggers CSV exports in the repository classes. Callers get the instance through
 * getInstance, since the constructor is private. Every table path runs through the single
 * application context captured at construction. onCreate replays the upgrade steps so a fresh
 * install ends with the same schema as an upgraded one.
 */
package zenveza.cloudagridata.dbHandler;

import android.app.Activity;
import android.content.Context;
import android.database.Cursor;
import android.database.SQLException;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteException;
import android.database.sqlite.SQLiteOpenHelper;
import android.media.MediaScannerConnection;
import android.os.Environment;
import android.util.Log;
import android.widget.Toast;

import com.opencsv.CSVWriter;

import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.MobilePref;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * Lazily created singleton, so every caller shares one helper and one underlying connection pool
 * for the database file.
 */
public class DatabaseHelper extends SQLiteOpenHelper {

    /**
     * Application context from getInstance, so the helper does not keep an Activity alive; it is
     * reused for toasts, preferences, the repository exports and the media scanner.
     */
    private final Context context;

    /**
     * Written only inside the synchronized getInstance, so two threads calling it at once still
     * end up with the same helper.
     */
    private static DatabaseHelper dbInstance;

    /**
     * Separate read-only handle, filled only by openDataBase and released in close; it is
     * independent of the handles SQLiteOpenHelper hands out.
     */
    private SQLiteDatabase exagriDataDB;

    /**
     * Used both as the helper's database name and to resolve the file path, so both refer to the
     * same file.
     */
    private static final String DATABASE_NAME = "EXAGRI_DATA";

    /**
     * Absolute path of the database file, computed once in the constructor and used by the check,
     * open and delete helpers.
     */
    private String pathToSaveDBFile;

    /**
     * SQLiteOpenHelper compares this with the version stored in the file and calls onUpgrade with
     * the stored value when it is lower; a change to 6 needs a new case 5 placed before default in
     * the switch.
     */
    private static final int DATABASE_VERSION = 5;

    private static final String TAG = "DatabaseHelper";

    /**
     * The context argument matters only on the first call; later calls return the existing
     * instance and ignore whatever context they pass.
     */
    public static synchronized DatabaseHelper getInstance(Context context) {

        if (dbInstance == null) {
            // getApplicationContext is taken here so the stored context lives as long as the
            // process rather than as long as the caller.
            dbInstance = new DatabaseHelper(context.getApplicationContext());
        }
        return dbInstance;
    }

    /**
     * Private so instances come only from getInstance; the super call only records name and
     * version, and the file is opened later by getReadableDatabase or getWritableDatabase.
     */
    private DatabaseHelper(Context context) {
        super(context, DATABASE_NAME, null, DATABASE_VERSION);

        this.context = context ;

        // getDatabasePath resolves to the app's private databases directory, the same location
        // SQLiteOpenHelper uses for DATABASE_NAME, so the raw open and delete helpers act on the
        // helper's own file.
        pathToSaveDBFile = context.getDatabasePath(DATABASE_NAME).getAbsolutePath();
    }

    /**
     * Runs once, when the file has no stored version, inside the helper's transaction; the
     * statements that follow all use IF NOT EXISTS, so running them against a file that already
     * has some tables leaves those tables untouched.
     */
    @Override
    public void onCreate(SQLiteDatabase db) {

        Log.i(TAG, "OnCreate Started");

        // Most tables share one pattern: an AUTOINCREMENT unqkey primary key and the sysTaskCode
        // through sysEditUser audit columns, followed by the table's own fields. The fk columns
        // are plain INTEGERs with no FOREIGN KEY clause, so SQLite does not enforce the links and
        // callers must keep them consistent.
        db.execSQL("CREATE TABLE IF NOT EXISTS attAquaGroup(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , groupName TEXT  , groupDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attAquaType(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkAquaGroup INTEGER  , aquaType TEXT  , imgPhotoType TEXT  , typeDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attAquaProduct(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkAquaGroup INTEGER  , fkAquaType INTEGER  , productName TEXT  , productDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attAquaSpecies(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkAquaGroup INTEGER  , fkAquaType INTEGER  , speciesName TEXT  , speciesDesc TEXT  , lkpStatus INTEGER  )");

        // The livestock reference tables follow the same layout, with fkLsGroup and fkLsAnimal
        // integers pointing at rows of attLsGroup and attLsAnimal by unqkey.
        db.execSQL("CREATE TABLE IF NOT EXISTS attLsAnimal(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkLsGroup INTEGER  , animalName TEXT  , animalDesc TEXT  , lkpStatus INTEGER  , imgAnimalPhoto TEXT  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attLsBreed(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkLsGroup INTEGER  , fkLsAnimal INTEGER  , breedName TEXT  , breedDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attLsGroup(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , groupName TEXT  , groupDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attLsProduct(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkLsGroup INTEGER  , fkLsAnimal INTEGER  , productName TEXT  , productDesc TEXT  , lkpStatus INTEGER  )");

        // fkParentId lets geo areas nest inside one another within this single table; hierarchy is
        // a free TEXT column that nothing here fills or reads.
        db.execSQL("CREATE TABLE IF NOT EXISTS attGeoarea(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkParentId INTEGER  , gaName TEXT  , gaCode TEXT  , lkpGaType INTEGER  , lkpStatus INTEGER  , hierarchy TEXT  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attCropGroup(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , groupName TEXT  , groupDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attCropPlant(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkCropGroup INTEGER  , plantName TEXT  , plantDesc TEXT  , imgPlantPhoto TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attCropProduct(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkCropGroup INTEGER  , fkCropPlant INTEGER  , productName TEXT  , productDesc TEXT  , lkpStatus INTEGER  )");
        // The column is spelled caltivarName here; queries must use that exact name, while SQLite
        // treats column names case-insensitively but not spelling variants.
        db.execSQL("CREATE TABLE IF NOT EXISTS attCropCultivar(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkCropGroup INTEGER  , fkCropPlant INTEGER  , caltivarName TEXT  , cultivarDesc TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attDisease(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , diseaseName TEXT  , imgDiseasePhoto TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attFrmBuilding(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , buildingType TEXT  , imgFrmBuildingPhoto TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attMachinery(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkMachineryType INTEGER  , machineDesc TEXT  , purpose TEXT  , imgMachineryPhoto TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attMachineryType(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , typeName TEXT  , typeDesc TEXT  , imgMachineryTypePhoto TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attPest(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , pestName TEXT  , imgPestPhoto TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS attFrmDriverGroup(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , groupName TEXT  , groupDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attFrmDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmDriverGroup INTEGER  , driverName TEXT  , driverDesc TEXT  , lkpStatus INTEGER  )");

        // The three link tables pair a driver (fkFrmDriverGroup, fkFrmDriver) with a crop plant, a
        // livestock animal or an aqua type respectively.
        db.execSQL("CREATE TABLE IF NOT EXISTS attCropLnkDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmDriverGroup INTEGER  , fkFrmDriver INTEGER  , fkFrmCropPlant INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attLsLnkDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmDriverGroup INTEGER  , fkFrmDriver INTEGER  , fkFrmLsAnimal INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS attAquaLnkDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmDriverGroup INTEGER  , fkFrmDriver INTEGER  , fkFrmAquaType INTEGER  , lkpStatus INTEGER  )");

        // Coop rows are exported column by column in exportDB, so adding a column here also needs
        // a matching entry in that export.
        db.execSQL("CREATE TABLE IF NOT EXISTS coop(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , coopName TEXT  , lkpCoopType INTEGER  , coopObjective TEXT  , coopDesc TEXT  , numberOfMembers INTEGER  , chairpersonName TEXT  , chairpersonPhone TEXT  , treasurerName TEXT  , treasurerPhone TEXT  , lkpObjective INTEGER  , lkpLevelOperation INTEGER  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS ewFarmVisit(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkWorkerFarmAlloc INTEGER  , visitDate TEXT  , visitComment TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS ewWorker(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , firstName TEXT  , imgWorkerPhoto TEXT  , surname TEXT  , lkpGender INTEGER  , dob TEXT  , address1 TEXT  , address2 TEXT  , address3 TEXT  , address4 TEXT  , contactNumber1 TEXT  , contactNumber2 TEXT  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , longitude TEXT  , latitude TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS ewWorkerFarmAlloc(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkWorker INTEGER  , fkFarm INTEGER  , lastVisit TEXT  , scheduled TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS frmAqua(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , fkAquaGroup INTEGER  , fkType INTEGER  , fkSpecies INTEGER  , fkProduct INTEGER  , aquaDesc TEXT  , aquaQuantity INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , fkLand INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmAquaOutput(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , produceDate TEXT  , fkFrmAqua INTEGER  , fkAttAquaProduct INTEGER  , fkProProduct INTEGER  , lkpUom INTEGER  , outputQty Double  , lkpProdFrequency INTEGER  , lkpStatus INTEGER  )");
        // farmSize is declared Double, which SQLite maps to REAL affinity; exportDB reads it back
        // with getString, which turns a stored 2.5 into the text "2.5".
        db.execSQL("CREATE TABLE IF NOT EXISTS frmFarm(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , farmLocation TEXT  , directions TEXT  , landmark TEXT  , nearestRoad TEXT  , farmName TEXT  , fkFarmer INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , farmSize Double  , lkpProdPrimary INTEGER  , lkpProdSecondary INTEGER  , latitude TEXT  , longitude TEXT  , address1 TEXT  , contactNumber1 TEXT  , address2 TEXT  , contactNumber2 TEXT  , address3 TEXT  , address4 TEXT  , lkpStatus INTEGER  , flgMapped INTEGER  , flgCertOccupancy INTEGER  , flgLeased INTEGER  , lkpEaseAccess INTEGER  , manpowerFulltime INTEGER  , manpowerParttime INTEGER  )");

        // Unlike the other tables, the audit columns come after the business columns here, so any
        // code that reads this table by column position rather than by name sees a different
        // order.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmFarmActivity(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , fkFarm INTEGER  , lkpProduction INTEGER  , fkCropGroup INTEGER  , fkLsGroup INTEGER  , fkAquaGroup INTEGER  , fkPlant INTEGER  , fkAnimal INTEGER  , fkProduct INTEGER  , productQuantity INTEGER  , lkpUom INTEGER  , lkpStatus INTEGER  , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  )");

        // The farmer table feeds frmfarmer.csv in exportDB, whose row array lists these columns in
        // this exact order to keep the header aligned.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmFarmer(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , farmerFirstName TEXT  , imgFarmerPhoto TEXT  , farmerMiddleName TEXT  , farmerSurname TEXT  , dob TEXT  , flgDobAssumed INTEGER  , lkpGender INTEGER  , address1 TEXT  , contactNumber1 TEXT  , address2 TEXT  , contactNumber2 TEXT  , address3 TEXT  , address4 TEXT  , fkCoop INTEGER  , lkpStatus INTEGER  , nin TEXT  , bvn TEXT  , email TEXT  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS frmLivestock(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , fkLand INTEGER  , fkLsGroup INTEGER  , fkAnimal INTEGER  , fkUtilisation INTEGER  , fkBreed INTEGER  , breedingMale INTEGER  , breedingFemale INTEGER  , productionAnimals INTEGER  , lsQuantity INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , lsDesc TEXT  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmCrop(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , fkLand INTEGER  , fkCropGroup INTEGER  , fkPlant INTEGER  , fkCultivar INTEGER  , fkUtilisation INTEGER  , cropQuantity INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , cropDesc TEXT  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS frmLsOutput(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , producePeriod INTEGER  , lkpProducePeriodUom INTEGER  , produceDate TEXT  , fkFrmLivestock INTEGER  , fkProProduct INTEGER  , fkAttLsProduct INTEGER  , lkpUom INTEGER  , lkpProdFrequency INTEGER  , outputQty Double  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS frmCropOutput(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , harvestDate TEXT  , fkFrmCrop INTEGER  , harvestPeriod INTEGER  , lkpHarvestPeriodUom INTEGER  , fkProProduct INTEGER  , fkAttCropProduct INTEGER  , lkpUom INTEGER  , lkpProdFrequency INTEGER  , outputQty Double  , lkpStatus INTEGER  )");

        // landSize and landSizeHectare are separate REAL columns; nothing here derives one from
        // the other, so whoever writes a row must fill both.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmLand(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , landName TEXT  , lkpLandType INTEGER  , landSize Double  , lkpAreaUom INTEGER  , landSizeHectare Double  , flgSurfaceWater INTEGER  , lkpWaterSource INTEGER  , lkpFencedType INTEGER  , lkpSlope INTEGER  , lkpSoilTexture INTEGER  , lkpSoilStructure INTEGER  , lkpSoilColour INTEGER  , lkpSoilDepth INTEGER  , lkpSoilWetness INTEGER  , lkpIrrigation INTEGER  , lkpRainfall INTEGER  , lkpStatus INTEGER  )");

        // The size column is spelled builingSize; code that reads or writes it must use that
        // spelling.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmBuilding(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , fkFarm INTEGER  , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkBuildingType INTEGER  , buildingName TEXT  , buildingDesc TEXT  , lkpPurpose INTEGER  , builingSize Double  , lkpUomBuilding INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmMachinery(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , fkMachineryType INTEGER  , fkMachinery INTEGER  , lkpAccessType INTEGER  , make TEXT  , yearModel INTEGER  , quantity INTEGER  , lkpCondition INTEGER  , purpose TEXT  , lkpStatus INTEGER  )");

        // Each output-driver table links one output row to one driver with an flgYes integer flag,
        // one table per production type.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmCropOutputDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmCropOutput INTEGER  , fkFrmDriver INTEGER  , flgYes INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmLsOutputDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmLsOutput INTEGER  , fkFrmDriver INTEGER  , flgYes INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmAquaOutputDriver(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFrmAquaOutput INTEGER  , fkFrmDriver INTEGER  , flgYes INTEGER  , lkpStatus INTEGER  )");

        // The destination tables hold outputQty as INTEGER, while the output tables above hold
        // outputQty as Double, so fractional destination quantities keep only what INTEGER
        // affinity stores.
        db.execSQL("CREATE TABLE IF NOT EXISTS frmAquaOutputDest(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkAquaOutput INTEGER  , outputQty INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , lkpDestination INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmLsOutputDest(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkLsOutput INTEGER  , outputQty INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , lkpDestination INTEGER  , lkpStatus INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS frmCropOutputDest(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkCropOutput INTEGER  , outputQty INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , lkpDestination INTEGER  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS frmAqua(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkFarm INTEGER  , fkAquaGroup INTEGER  , fkType INTEGER  , fkSpecies INTEGER  , fkProduct INTEGER  , aquaDesc TEXT  , aquaQuantity INTEGER  , lkpUom INTEGER  , lkpFrequency INTEGER  , fkLand INTEGER  , lkpStatus INTEGER  )");

        // lookups rows point at their group through fkLookupGrp and also carry the group's text in
        // lookupGroup; seq is TEXT, so ordering by it is alphabetical, for example "10" before
        // "9".
        db.execSQL("CREATE TABLE IF NOT EXISTS lookups(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysRegDate TEXT  , sysEditDate TEXT  , sysRegUser INTEGER  , sysEditUser INTEGER  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysTaskCode TEXT  , sysLifeline TEXT  , lookupGroup TEXT  , fkLookupGrp INTEGER  , lookupValue TEXT  , seq TEXT  , allowChange TEXT  , fkParentGroup INTEGER  )");
        db.execSQL("CREATE TABLE IF NOT EXISTS lookupGroup(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , sysTaskCode TEXT  , sysLifeline TEXT  , groupName TEXT  , lkpGroupType INTEGER  , fkParentGroup INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS mobileConfig(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , parameterName TEXT  , parameterSetting TEXT  , lkpStatus INTEGER  )");

        // Erosion reports carry their own state, LGA, ward, village and coordinates, so a report
        // can be placed without a farm.
        db.execSQL("CREATE TABLE IF NOT EXISTS othErosion(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkVillage INTEGER  , fkWard INTEGER  , fkFarm INTEGER  , longitude TEXT  , latitude TEXT  , erosionDesc TEXT  , lkpSlope INTEGER  , lkpSoilWetness INTEGER  , lkpSoilTexture INTEGER  , lkpSoilStructure INTEGER  , lkpSoilDepth INTEGER  , lkpSoilColour INTEGER  , imgErosion1 TEXT  , imgErosion2 TEXT  , imgErosion3 TEXT  , lkpStatus INTEGER  , dateReported TEXT  , fkState INTEGER  , fkLga INTEGER  , lkpErosionType INTEGER  , lkpErosionSeverity INTEGER  , lkpErosionCause INTEGER  )");

        // The combined pest and disease table holds crop, livestock and aqua references side by
        // side; the three tables after it keep only the references for one category each.
        db.execSQL("CREATE TABLE IF NOT EXISTS othPestDisease(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , longitude TEXT  , latitude TEXT  , dateFirstNoticed TEXT  , pdDesc TEXT  , areaAffected TEXT  , pdImpact TEXT  , lkpPestOrDisease INTEGER  , lkpPdSeverity INTEGER  , lkpPdExtent INTEGER  , fkCropGroup INTEGER  , fkCropPlant INTEGER  , fkLsGroup INTEGER  , fkLsAnimal INTEGER  , fkAquaGroup INTEGER  , fkAquaType INTEGER  , fkDisease INTEGER  , fkPest INTEGER  , imgPd1 TEXT  , imgPd2 TEXT  , imgPd3 TEXT  , dateReported TEXT  , fkFarm INTEGER  , lkpAgriCategory INTEGER  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS othPestDiseaseLs(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , longitude TEXT  , latitude TEXT  , dateFirstNoticed TEXT  , pdDesc TEXT  , areaAffected TEXT  , pdImpact TEXT  , lkpPestOrDisease INTEGER  , lkpPdSeverity INTEGER  , lkpPdExtent INTEGER  , fkLsGroup INTEGER  , fkLsAnimal INTEGER  , fkDisease INTEGER  , fkPest INTEGER  , imgPd1 TEXT  , imgPd2 TEXT  , imgPd3 TEXT  , dateReported TEXT  , fkFarm INTEGER  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS othPestDiseaseCrop(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , longitude TEXT  , latitude TEXT  , dateFirstNoticed TEXT  , pdDesc TEXT  , areaAffected TEXT  , pdImpact TEXT  , lkpPestOrDisease INTEGER  , lkpPdSeverity INTEGER  , lkpPdExtent INTEGER  , fkCropGroup INTEGER  , fkCropPlant INTEGER  , fkDisease INTEGER  , fkPest INTEGER  , imgPd1 TEXT  , imgPd2 TEXT  , imgPd3 TEXT  , dateReported TEXT  , fkFarm INTEGER  , lkpStatus INTEGER  )");

        db.execSQL("CREATE TABLE IF NOT EXISTS othPestDiseaseAqua(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkState INTEGER  , fkLga INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , longitude TEXT  , latitude TEXT  , dateFirstNoticed TEXT  , pdDesc TEXT  , areaAffected TEXT  , pdImpact TEXT  , lkpPestOrDisease INTEGER  , lkpPdSeverity INTEGER  , lkpPdExtent INTEGER  , fkAquaGroup INTEGER  , fkAquaType INTEGER  , fkDisease INTEGER  , fkPest INTEGER  , imgPd1 TEXT  , imgPd2 TEXT  , imgPd3 TEXT  , dateReported TEXT  , fkFarm INTEGER  , lkpStatus INTEGER  )");

        // Unlike the farm tables, school carries sysCheckSum plus flgUpload and flgUpdate flags.
        db.execSQL("CREATE TABLE IF NOT EXISTS school(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , sysCheckSum TEXT  , latitude TEXT  , longitude TEXT  , lkpStatus INTEGER  , fkLga INTEGER  , schoolName TEXT  , noOfClassrooms INTEGER  , noOfTeachers INTEGER  , noOfPupilsGr1Gr3 INTEGER  , flgUpload INTEGER  , flgUpdate INTEGER  )");


        // Make sure db update starts at first version
        onUpgrade(db, 1, DATABASE_VERSION);
        // The first call already fell through every case from 1 onwards; these later calls replay
        // the tail of that chain, which changes nothing because each step uses IF NOT EXISTS or
        // checks for the column first.
        onUpgrade(db, 2, DATABASE_VERSION);
        onUpgrade(db, 3, DATABASE_VERSION);
        onUpgrade(db, 4, DATABASE_VERSION);

        Log.i(TAG, "OnCreate Done");
    }

    /**
     * No case ends in break, so execution starts at the stored version and falls through every
     * later step. For example, a file at version 3 runs case 3, which creates the three sm tables,
     * then case 4, which adds the column, then default. newVersion is not consulted.
     */
    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {

        Log.i(TAG , "onUpgrade Started");

        // android.database.sqlite.SQLiteException is a subclass of android.database.SQLException,
        // so SQLite errors from any step land in this catch and skip the remaining steps. The
        // method then returns normally, and SQLiteOpenHelper commits its transaction and stores
        // DATABASE_VERSION.
        try {

            switch (oldVersion) {
                case 1:
                    //upgrade database to version 2
                    Log.i(TAG , "onUpgrade: 1 Start");

                    // The exception table keys on exceptionId instead of unqkey and has no audit
                    // columns, so the shared column pattern of the other tables does not apply
                    // here.
                    db.execSQL("CREATE TABLE IF NOT EXISTS exception(exceptionId INTEGER PRIMARY KEY AUTOINCREMENT, exceptionDate TEXT, appName TEXT, appVersion TEXT, message TEXT, stacktrace TEXT, deviceMac TEXT, innerMessage TEXT, innerStacktrace TEXT, deviceBrand TEXT, deviceModel TEXT, deviceSdk INTEGER, deviceRelease TEXT)");

                    Log.i(TAG , "onUpgrade: 1 Finished");

                case 2:
                    //upgrade database to version 3
                    Log.i(TAG , "onUpgrade: 2 Start");

                    // SQLite gives the declared type "string" NUMERIC affinity, because it
                    // contains none of INT, CHAR, CLOB, TEXT, BLOB, REAL, FLOA or DOUB, so
                    // hdrDevice or hdrBatch values that look numeric, such as "0042", are stored
                    // as the number 42.
                    db.execSQL("CREATE TABLE IF NOT EXISTS smSchool(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , sysCheckSum TEXT  , latitude TEXT  , longitude TEXT  , lkpStatus INTEGER  , hdrDevice string  , fkDevice INTEGER  , fkDeviceOperator INTEGER  , deviceRecno INTEGER  , dataUploadDate TEXT  , hdrBatch string  , syncSeq INTEGER  , smUnqkey INTEGER  , fkLga INTEGER  , schoolName TEXT  , noOfClassrooms INTEGER  , noOfTeachers INTEGER  , noOfPupilsGr1Gr3 INTEGER  )");

                    Log.i(TAG , "onUpgrade: 2 Finished");

                case 3:
                    //upgrade database to version 4
                    Log.i(TAG , "onUpgrade: 3 Start");

                    // Each sm table mirrors a farm table with its columns in a different order and
                    // adds the sync columns hdrDevice, fkDevice, fkDeviceOperator, deviceRecno,
                    // dataUploadDate, hdrBatch, syncSeq and smUnqkey; smFrmFarmer also adds
                    // uploadedFileName.
                    db.execSQL("CREATE TABLE IF NOT EXISTS smFrmFarmer(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , imgFarmerPhoto TEXT  , farmerMiddleName TEXT  , dob TEXT  , flgDobAssumed INTEGER  , lkpGender INTEGER  , address1 TEXT  , address2 TEXT  , contactNumber2 TEXT  , address3 TEXT  , address4 TEXT  , lkpStatus INTEGER  , nin TEXT  , bvn TEXT  , email TEXT  , hdrDevice string  , fkDevice INTEGER  , fkDeviceOperator INTEGER  , deviceRecno INTEGER  , dataUploadDate TEXT  , hdrBatch string  , syncSeq INTEGER  , smUnqkey INTEGER  , uploadedFileName TEXT  , farmerSurname TEXT  , farmerFirstName TEXT  , contactNumber1 TEXT  , fkCoop INTEGER  )");
                    db.execSQL("CREATE TABLE IF NOT EXISTS smFrmFarm(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , farmLocation TEXT  , directions TEXT  , landmark TEXT  , nearestRoad TEXT  , fkState INTEGER  , fkWard INTEGER  , fkVillage INTEGER  , farmSize Double  , latitude TEXT  , longitude TEXT  , address1 TEXT  , contactNumber1 TEXT  , address2 TEXT  , contactNumber2 TEXT  , address3 TEXT  , address4 TEXT  , lkpStatus INTEGER  , flgMapped INTEGER  , flgCertOccupancy INTEGER  , flgLeased INTEGER  , lkpEaseAccess INTEGER  , manpowerFulltime INTEGER  , manpowerParttime INTEGER  , hdrDevice string  , fkDevice INTEGER  , fkDeviceOperator INTEGER  , deviceRecno INTEGER  , dataUploadDate TEXT  , hdrBatch string  , syncSeq INTEGER  , smUnqkey INTEGER  , farmName TEXT  , fkFarmer INTEGER  , lkpProdPrimary INTEGER  , lkpProdSecondary INTEGER  , fkLga INTEGER  )");
                    // productQuantity is Double here, whereas frmFarmActivity declares it INTEGER
                    // and gets a separate productQuantity2 DOUBLE column in case 4.
                    db.execSQL("CREATE TABLE IF NOT EXISTS smFrmFarmActivity(unqkey INTEGER PRIMARY KEY AUTOINCREMENT , sysTaskCode TEXT  , sysLifeline TEXT  , sysDeleted INTEGER  , sysActive INTEGER  , sysLocked INTEGER  , sysRegDate TEXT  , sysRegUser INTEGER  , sysEditDate TEXT  , sysEditUser INTEGER  , fkCropGroup INTEGER  , fkLsGroup INTEGER  , fkAquaGroup INTEGER  , lkpStatus INTEGER  , hdrDevice string  , fkDevice INTEGER  , fkDeviceOperator INTEGER  , deviceRecno INTEGER  , dataUploadDate TEXT  , hdrBatch string  , syncSeq INTEGER  , smUnqkey INTEGER  , fkFarm INTEGER  , lkpProduction INTEGER  , fkPlant INTEGER  , fkAnimal INTEGER  , fkProduct INTEGER  , productQuantity Double  , lkpUom INTEGER  )");

                    Log.i(TAG , "onUpgrade: 3 Finished");

                case 4:
                    Log.i(TAG , "onUpgrade: 4 Start");

                    // SQLite's ALTER TABLE ADD COLUMN has no IF NOT EXISTS form and throws on a
                    // duplicate column, so this check keeps the step from failing when onCreate
                    // replays it or when an earlier run already added the column.
                    if (!checkTableForColumn(db, "frmFarmActivity", "productQuantity2")) {
                        db.execSQL("ALTER TABLE frmFarmActivity ADD COLUMN productQuantity2 DOUBLE ");
                    }

                    Log.i(TAG , "onUpgrade: 4 Finished");

                // Reached after every case because of the fall-through, and it is the only branch
                // taken when oldVersion is outside 1 to 4, so the log line appears even when steps
                // did run.
                default:
                    Log.i(TAG, "onUpgrade: No Update");
            }
        }
        catch(SQLException e) {

            // The exception is passed to CustomExceptionHandler only when the stored context is an
            // Activity; the log line and the toast below run in every case.
            if (context instanceof Activity) {
                CustomExceptionHandler exceptionHandler = new CustomExceptionHandler((Activity)context);
                exceptionHandler.logException(e);
            }

            Log.e(TAG, "onUpgrade " + String.valueOf(oldVersion) + ": execSQL failed - " + e.getMessage());
            // Toast.makeText needs a Looper on the calling thread, so an upgrade triggered by a
            // getReadableDatabase call on a plain worker thread throws from this line instead of
            // showing the message.
            Toast.makeText(context, "Database Update FAILED. Contact an Administrator.", Toast.LENGTH_LONG).show();
        }
    }

    private boolean checkTableForColumn(SQLiteDatabase db, String tableName, String columnName){
        Cursor columns = db.rawQuery("PRAGMA table_info("+ tableName +")", null);
        try {
        // moveToFirst returns false on an empty result, which skips the loop and falls through to
        // return false.
        if (columns.moveToFirst()) {
            do {
                // column 1 of PRAGMA table_info holds the column name
                String currentColumn = columns.getString(1);
                // equals is case-sensitive while SQLite column names are not, so asking for
                // ProductQuantity2 would return false even when productQuantity2 exists.
                if(currentColumn.equals(columnName)){
                    return true;
                }
            } while (columns.moveToNext());
        }
        return false;
        } finally {
            // The finally block closes the cursor on the early return true as well as on the false
            // path and on any exception.
            columns.close();
        }
    }

    //========================= START DATABASE METHODS ================================================

    public void prepareDatabase() throws IOException {
        // The file counts as present only when it opens read-only; a missing or unreadable file
        // both lead to the create branch.
        boolean dbExist = checkDataBase();

        if (!dbExist) {
            // The handle is discarded; the call is made so SQLiteOpenHelper creates the file and
            // runs onCreate, leaving the full schema in place.
            this.getReadableDatabase();
            try {
                // copyDataBase is reached only when MobilePref.getTestDataLoad returns false for
                // this context.
                if (!MobilePref.getTestDataLoad(context)){
                    copyDataBase();
                }
            } catch (IOException e) {
                // IOException is turned into an Error, which is unchecked and not an Exception, so
                // callers catching Exception will not catch it.
                throw new Error("Error copying database");
            }
        }
    }

    /**
     * Removes only the main database file at pathToSaveDBFile; open handles held by this helper or
     * by exagriDataDB are not closed first.
     */
    public void deleteDb() {
        File file = new File(pathToSaveDBFile);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Used only as an existence test: the handle is opened read-only and closed at once, so no
     * schema work or version check happens here.
     */
    private boolean checkDataBase() {
        SQLiteDatabase checkDB = null;

        try {
            // A missing file makes openDatabase throw SQLiteException, which is caught and
            // printed, leaving checkDB null.
            checkDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                    SQLiteDatabase.OPEN_READONLY);
        } catch (SQLiteException e) {
            e.printStackTrace();
        }

        if (checkDB != null) {
            checkDB.close();
        }

        // Equivalent to checkDB != null: true only when the read-only open succeeded.
        return checkDB == null ? false : true;
    }

    private void copyDataBase() throws IOException {
    }

    /**
     * The handle is opened read-only, so writes through exagriDataDB throw; write access goes
     * through getWritableDatabase on the helper instead.
     */
    public void openDataBase() throws SQLException {
        exagriDataDB = SQLiteDatabase.openDatabase(pathToSaveDBFile, null,
                SQLiteDatabase.OPEN_READONLY);
    }

    /**
     * Synchronized like the helper's own close; the separate handle from openDataBase is closed
     * first, then the helper's own database.
     */
    @Override
    public synchronized void close() {

        if (exagriDataDB != null)
            exagriDataDB.close();

        super.close();
    }

    //========================= END DATABASE METHODS ================================================

    //========================= DATA EXPORT METHODS ================================================

    public boolean exportDB() {
        // The export writes frmfarmer.csv, then runs ten repository exports, then writes
        // frmfarm.csv and coop.csv. The three files written here return false at the first
        // failure, which stops the steps after it, while the outcome of the repository calls does
        // not change the result. Writing under external storage needs storage permission, and
        // without it createNewFile throws and the method returns false.
        File dir = new File(Environment.getExternalStorageDirectory(),"AgriCSV");


        if(!dir.exists()){
            // If mkdirs fails, the createNewFile call below throws IOException, which the catch
            // turns into a false result.
            dir.mkdirs();
        }
        File frmfarmerfile = new File(dir, "frmfarmer.csv");
        CSVWriter csvWrite = null;
        Cursor curCSV = null;

        try {
            // frmfarmer
            frmfarmerfile.createNewFile();
            // createNewFile just returns false when the file already exists, and FileWriter then
            // truncates it, so each run replaces the previous CSV rather than appending.
            csvWrite = new CSVWriter(new FileWriter(frmfarmerfile));
            // This may be the first open of the database, in which case onCreate or onUpgrade runs
            // before the query.
            SQLiteDatabase db = getReadableDatabase();
            curCSV = db.rawQuery("SELECT * FROM frmFarmer", null);

            // The header comes from the cursor's column names in table order, while each row is
            // built by name below; the row array follows the same order as frmFarmer, so a column
            // added to the table must be added at the matching position to keep headers and values
            // aligned.
            csvWrite.writeNext(curCSV.getColumnNames());

            while (curCSV.moveToNext()) {

                // getColumnIndex returns -1 for a name missing from the result, and getString(-1)
                // then throws, which the catch turns into a false result; INTEGER and REAL values
                // come back as their text form.
                String[] arrStr = {curCSV.getString(curCSV.getColumnIndex("unqkey")),
                        curCSV.getString(curCSV.getColumnIndex("sysTaskCode")),
                        curCSV.getString(curCSV.getColumnIndex("sysLifeline")),
                        curCSV.getString(curCSV.getColumnIndex("sysDeleted")),
                        curCSV.getString(curCSV.getColumnIndex("sysActive")),
                        curCSV.getString(curCSV.getColumnIndex("sysLocked")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegUser")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditUser")),
                        curCSV.getString(curCSV.getColumnIndex("farmerFirstName")),
                        curCSV.getString(curCSV.getColumnIndex("imgFarmerPhoto")),
                        curCSV.getString(curCSV.getColumnIndex("farmerMiddleName")),
                        curCSV.getString(curCSV.getColumnIndex("farmerSurname")),
                        curCSV.getString(curCSV.getColumnIndex("dob")),
                        curCSV.getString(curCSV.getColumnIndex("flgDobAssumed")),
                        curCSV.getString(curCSV.getColumnIndex("lkpGender")),
                        curCSV.getString(curCSV.getColumnIndex("address1")),
                        curCSV.getString(curCSV.getColumnIndex("contactNumber1")),
                        curCSV.getString(curCSV.getColumnIndex("address2")),
                        curCSV.getString(curCSV.getColumnIndex("contactNumber2")),
                        curCSV.getString(curCSV.getColumnIndex("address3")),
                        curCSV.getString(curCSV.getColumnIndex("address4")),
                        curCSV.getString(curCSV.getColumnIndex("fkCoop")),
                        curCSV.getString(curCSV.getColumnIndex("lkpStatus")),
                        curCSV.getString(curCSV.getColumnIndex("nin")),
                        curCSV.getString(curCSV.getColumnIndex("bvn")),
                        curCSV.getString(curCSV.getColumnIndex("email")),
                };

                csvWrite.writeNext(arrStr);
            }

            // Closing the writer flushes the buffered rows to the file; until then the CSV may be
            // incomplete on disk.
            csvWrite.close();
            curCSV.close();
        } catch (Exception sqlEx) {
            // Logged under the tag MainActivity rather than this class's TAG.
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            // closeExport releases whichever of the writer and cursor were opened before the
            // failure, since either may still be null here.
            closeExport(csvWrite, curCSV);
            return false;
        }

        // Each repository is built with the same application context and writes its own export;
        // these run only after frmfarmer.csv succeeded, and an exception thrown by one of them
        // escapes exportDB.
        FrmBuildingRepo frmBuildingRepo = new FrmBuildingRepo(context);
        frmBuildingRepo.ExportCSV();

        FrmCropOutputDestRepo frmCropOutputDestRepo = new FrmCropOutputDestRepo(context);
        frmCropOutputDestRepo.ExportCSV();

        FrmCropOutputDriverRepo frmCropOutputDriverRepo = new FrmCropOutputDriverRepo(context);
        frmCropOutputDriverRepo.ExportCSV();

        FrmCropOutputRepo frmCropOutputRepo = new FrmCropOutputRepo(context);
        frmCropOutputRepo.ExportCSV();

        FrmCropRepo frmCropRepo = new FrmCropRepo(context);
        frmCropRepo.ExportCSV();

        FrmLandRepo frmLandRepo = new FrmLandRepo(context);
        frmLandRepo.ExportCSV();

        FrmLivestockRepo frmLivestockRepo = new FrmLivestockRepo(context);
        frmLivestockRepo.ExportCSV();

        FrmMachineryRepo frmMachineryRepo = new FrmMachineryRepo(context);
        frmMachineryRepo.ExportCSV();

        OthErosionRepo othErosionRepo = new OthErosionRepo(context);
        othErosionRepo.ExportCSV();

        OthPestDiseaseCropRepo othPestDiseaseCropRepo = new OthPestDiseaseCropRepo(context);
        othPestDiseaseCropRepo.ExportCSV();

        FrmFarmRepo frmFarmRepo = new FrmFarmRepo(context);
        // This repository's method is spelled exportCSV, with a lower-case e, unlike the ExportCSV
        // calls above.
        frmFarmRepo.exportCSV();

        File frmFarmFile = new File(dir, "frmfarm.csv");
        // Resetting both references means a failure in the next block hands closeExport only
        // objects opened by that block, never the ones already closed above.
        csvWrite = null;
        curCSV = null;

        try {
            // frmfarm
            frmFarmFile.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(frmFarmFile));
            SQLiteDatabase db = getReadableDatabase();
            // Same flow as the farmer export; the row array below follows frmFarm's column order
            // from farmLocation to manpowerParttime, matching the header row.
            curCSV = db.rawQuery("SELECT * FROM frmFarm", null);

            csvWrite.writeNext(curCSV.getColumnNames());

            while (curCSV.moveToNext()) {

                String[] arrStr = {curCSV.getString(curCSV.getColumnIndex("unqkey")),
                        curCSV.getString(curCSV.getColumnIndex("sysTaskCode")),
                        curCSV.getString(curCSV.getColumnIndex("sysLifeline")),
                        curCSV.getString(curCSV.getColumnIndex("sysDeleted")),
                        curCSV.getString(curCSV.getColumnIndex("sysActive")),
                        curCSV.getString(curCSV.getColumnIndex("sysLocked")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegUser")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditUser")),
                        curCSV.getString(curCSV.getColumnIndex("farmLocation")),
                        curCSV.getString(curCSV.getColumnIndex("directions")),
                        curCSV.getString(curCSV.getColumnIndex("landmark")),
                        curCSV.getString(curCSV.getColumnIndex("nearestRoad")),
                        curCSV.getString(curCSV.getColumnIndex("farmName")),
                        curCSV.getString(curCSV.getColumnIndex("fkFarmer")),
                        curCSV.getString(curCSV.getColumnIndex("fkState")),
                        curCSV.getString(curCSV.getColumnIndex("fkLga")),
                        curCSV.getString(curCSV.getColumnIndex("fkWard")),
                        curCSV.getString(curCSV.getColumnIndex("fkVillage")),
                        curCSV.getString(curCSV.getColumnIndex("farmSize")),
                        curCSV.getString(curCSV.getColumnIndex("lkpProdPrimary")),
                        curCSV.getString(curCSV.getColumnIndex("lkpProdSecondary")),
                        curCSV.getString(curCSV.getColumnIndex("latitude")),
                        curCSV.getString(curCSV.getColumnIndex("longitude")),
                        curCSV.getString(curCSV.getColumnIndex("address1")),
                        curCSV.getString(curCSV.getColumnIndex("contactNumber1")),
                        curCSV.getString(curCSV.getColumnIndex("address2")),
                        curCSV.getString(curCSV.getColumnIndex("contactNumber2")),
                        curCSV.getString(curCSV.getColumnIndex("address3")),
                        curCSV.getString(curCSV.getColumnIndex("address4")),
                        curCSV.getString(curCSV.getColumnIndex("lkpStatus")),
                        curCSV.getString(curCSV.getColumnIndex("flgMapped")),
                        curCSV.getString(curCSV.getColumnIndex("flgCertOccupancy")),
                        curCSV.getString(curCSV.getColumnIndex("flgLeased")),
                        curCSV.getString(curCSV.getColumnIndex("lkpEaseAccess")),
                        curCSV.getString(curCSV.getColumnIndex("manpowerFulltime")),
                        curCSV.getString(curCSV.getColumnIndex("manpowerParttime")),
                };

                csvWrite.writeNext(arrStr);
            }

            csvWrite.close();
            curCSV.close();
        } catch (Exception sqlEx) {
            closeExport(csvWrite, curCSV);
            return false;
        }

        File coopfile = new File(dir, "coop.csv");
        csvWrite = null;
        curCSV = null;

        try {
            // coop
            coopfile.createNewFile();
            csvWrite = new CSVWriter(new FileWriter(coopfile));
            SQLiteDatabase db = getReadableDatabase();
            // Same flow again for coop; the row array below lists every coop column in table
            // order, from fkState to lkpStatus.
            curCSV = db.rawQuery("SELECT * FROM coop", null);

            csvWrite.writeNext(curCSV.getColumnNames());

            while (curCSV.moveToNext()) {

                String[] arrStr = {curCSV.getString(curCSV.getColumnIndex("unqkey")),
                        curCSV.getString(curCSV.getColumnIndex("sysTaskCode")),
                        curCSV.getString(curCSV.getColumnIndex("sysLifeline")),
                        curCSV.getString(curCSV.getColumnIndex("sysDeleted")),
                        curCSV.getString(curCSV.getColumnIndex("sysActive")),
                        curCSV.getString(curCSV.getColumnIndex("sysLocked")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysRegUser")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditDate")),
                        curCSV.getString(curCSV.getColumnIndex("sysEditUser")),
                        curCSV.getString(curCSV.getColumnIndex("fkState")),
                        curCSV.getString(curCSV.getColumnIndex("fkLga")),
                        curCSV.getString(curCSV.getColumnIndex("fkWard")),
                        curCSV.getString(curCSV.getColumnIndex("fkVillage")),
                        curCSV.getString(curCSV.getColumnIndex("coopName")),
                        curCSV.getString(curCSV.getColumnIndex("lkpCoopType")),
                        curCSV.getString(curCSV.getColumnIndex("coopObjective")),
                        curCSV.getString(curCSV.getColumnIndex("coopDesc")),
                        curCSV.getString(curCSV.getColumnIndex("numberOfMembers")),
                        curCSV.getString(curCSV.getColumnIndex("chairpersonName")),
                        curCSV.getString(curCSV.getColumnIndex("chairpersonPhone")),
                        curCSV.getString(curCSV.getColumnIndex("treasurerName")),
                        curCSV.getString(curCSV.getColumnIndex("treasurerPhone")),
                        curCSV.getString(curCSV.getColumnIndex("lkpObjective")),
                        curCSV.getString(curCSV.getColumnIndex("lkpLevelOperation")),
                        curCSV.getString(curCSV.getColumnIndex("lkpStatus")),
                };

                csvWrite.writeNext(arrStr);
            }

            csvWrite.close();
            curCSV.close();
        } catch (Exception sqlEx) {
            Log.e("MainActivity", sqlEx.getMessage(), sqlEx);
            closeExport(csvWrite, curCSV);
            return false;
        }

        // Runs only when all three files written here succeeded; the scan is given the folder
        // path, with no MIME types and no completion callback.
        MediaScannerConnection.scanFile(context,
                new String[]{dir.toString()}, null, null);

        return true;
    }

    /**
     * Null-safe cleanup used by the failure paths; the cursor is closed first, then the writer,
     * and an IOException from the writer is logged and not rethrown so the caller can still return
     * false.
     */
    private void closeExport(CSVWriter csvWrite, Cursor curCSV) {
        if (curCSV != null) {
            curCSV.close();
        }
        if (csvWrite != null) {
            try {
                csvWrite.close();
            } catch (IOException e) {
                Log.e(TAG, "closeExport: " + e.getMessage());
            }
        }
    }

    //========================= END DATA EXPORT METHODS ================================================

}
