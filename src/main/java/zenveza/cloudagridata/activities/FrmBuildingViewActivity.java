/*
 * Shows one building record, passed in as the serializable "FrmBuilding" extra, as read-only text.
 * onCreate binds the views and repositories. displayFrmBuilding then turns the record's foreign
 * keys into names by loading the farm, the building type and three lookups, and writes them with
 * the record's own fields into the text views. When the extra is missing, a toast is shown and the
 * activity finishes instead of displaying anything. The back button just finishes, and this screen
 * writes no data anywhere.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmBuilding;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;

public class FrmBuildingViewActivity extends AppCompatActivity {

    Button  btnFrmBuildingBack, btnFrmBuildingDelete, btnFrmBuildingEdit;

    TextView tvUnqkey, tvFkFarm, tvFkBuildingType, tvBuildingName, tvBuildingDesc, tvLkpPurpose,
    tvBuilingSize, tvLkpUomBuilding, tvLkpStatus;

    FrmBuilding frmBuilding;
    Notification notification;
    AttFrmBuildingRepo attFrmBuildingRepo; FrmFarmRepo frmFarmRepo; LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is static and process-wide, so it applies to every thread that has
        // no handler of its own, not just this screen; a later call from another screen replaces
        // it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_building_view);
        Header header = findViewById(R.id.header); header.initHeader(this, "Building", true);

        notification = new Notification(this);
        attFrmBuildingRepo = new AttFrmBuildingRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext()); lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFarm = findViewById(R.id.tvFkFarm); tvFkBuildingType = findViewById(R.id.tvFkBuildingType);
        tvBuildingName = findViewById(R.id.tvBuildingName);
        tvBuildingDesc = findViewById(R.id.tvBuildingDesc);
        tvLkpPurpose = findViewById(R.id.tvLkpPurpose);
        tvBuilingSize = findViewById(R.id.tvBuilingSize); tvLkpUomBuilding = findViewById(R.id.tvLkpUomBuilding);
        tvLkpStatus = findViewById(R.id.tvLkpStatus);

        btnFrmBuildingBack = findViewById(R.id.btnFrmBuildingBack); btnFrmBuildingDelete = findViewById(R.id.btnFrmBuildingDelete);
        btnFrmBuildingEdit = findViewById(R.id.btnFrmBuildingEdit);

        // The record arrives as a whole serialized object, so what is shown is the copy taken when
        // the caller started this screen, not a fresh read from the database.
        frmBuilding = (FrmBuilding)getIntent().getSerializableExtra("FrmBuilding");
        if(frmBuilding != null){
            displayFrmBuilding();
        }else {notification.showToast("Building not loaded"); finish(); }

        btnFrmBuildingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                finish();
            }
        });

        btnFrmBuildingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                notification.showToast("No delete yet"); finish();
            }
        });

        btnFrmBuildingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                notification.showToast("No edit yet"); finish();
            }
        });

    }

    void displayFrmBuilding(){
        // Each key on the building is resolved through its own repository; frmBuilding must
        // already be set, which onCreate ensures by calling this only after its null check.
        FrmFarm selectedFkFarm = frmFarmRepo.getFrmFarm(frmBuilding.getFkFarm());
        AttFrmBuilding selectedFkBuildingType = attFrmBuildingRepo.getAttFrmBuilding(frmBuilding.getFkBuildingType());
        Lookups selectedLkpPurpose = lookupsRepo.getLookups(frmBuilding.getLkpPurpose());
        Lookups selectedLkpUomBuilding = lookupsRepo.getLookups(frmBuilding.getLkpUomBuilding());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmBuilding.getLkpStatus());

        tvFkFarm.setText(selectedFkFarm.getFarmName()); tvFkBuildingType.setText(selectedFkBuildingType.getBuildingType());
        tvLkpPurpose.setText(selectedLkpPurpose.getLookupValue());
        tvLkpUomBuilding.setText(selectedLkpUomBuilding.getLookupValue()); tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvBuildingName.setText(frmBuilding.getBuildingName());
        tvBuildingDesc.setText(frmBuilding.getBuildingDesc());
        // The pattern prints up to three decimals and drops trailing zeros: a size of 12.0 shows
        // as 12, 12.5 as 12.5 and 2.34567 as 2.346.
        DecimalFormat REAL_FORMATTER = new DecimalFormat( "0.###" );
        tvBuilingSize.setText( REAL_FORMATTER.format( frmBuilding.getBuilingSize() ) );

    }


}
