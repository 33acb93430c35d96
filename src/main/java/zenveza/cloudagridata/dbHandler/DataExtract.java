/*
 * An Activity that creates a farmer repository and a farm repository in onCreate, each built with
 * the application context, and keeps their results in list fields.
 */
package zenveza.cloudagridata.dbHandler;

import android.app.Activity;
import android.os.Bundle;

import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.List;

public class DataExtract extends Activity {

    List<FrmFarmer> frmFarmerList;
    FrmFarmerRepo frmFarmerRepo;

    List<FrmFarm> frmFarmList;
    FrmFarmRepo frmFarmRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
    }

    /**
     * Loads every farmer and every farm into the two list fields. Call it only after onCreate,
     * because the repository fields are null until then.
     */
    public void GetData()
    {
        frmFarmerList = frmFarmerRepo.getFrmFarmersByAll();

        frmFarmList = frmFarmRepo.getFrmFarmsByAll();
    }
}
