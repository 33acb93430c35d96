/*
 * Shows one farm record read-only. onCreate binds the views and reads the FrmFarm passed as the
 * serializable "FrmFarm" intent extra. It then calls displayFrmFarm, which resolves the farmer,
 * geo-area and lookup keys through the three repositories and fills the labels. The map and edit
 * buttons pass the same record on. Edit starts the form with request code 1, and onActivityResult
 * swaps in the returned record and redraws. The frmFarm field is the state shared by the
 * listeners, the result handler and displayFrmFarm, and without the extra the screen shows a toast
 * and finishes.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;

public class FrmFarmViewActivity extends AppCompatActivity {

    /**
     * Labels filled by displayFrmFarm. The ones backed by keys or by manpower counts are reset to
     * empty on every call before being set, so a value cleared during an edit does not leave the
     * old text behind.
     */
    TextView tvFarmName, tvFkFarmer, tvFkState, tvFkLga, tvFkWard, tvFkVillage, tvFarmSize,
            tvLkpProdPrimary, tvLkpProdSecondary, tvLatitude, tvLongitude, tvAddress1, tvContactNumber1,
            tvAddress2, tvContactNumber2, tvAddress3, tvAddress4, tvLkpStatus, tvLkpEaseAccess,
            tvManpowerFulltime, tvManpowerParttime, tvNearestRoad, tvDirections, tvLandmark, tvFarmLocation, tvUnqkey;
    /**
     * Table of location rows; after each display, every row holding an empty touchable TextView
     * has its children removed.
     */
    TableLayout tblLocation;
    /**
     * Checkboxes mirror the farm's integer flags and are made non-clickable in onCreate, so only
     * setChecked in displayFrmFarm changes them.
     */
    CheckBox chkFlgCertOccupancy, chkFlgLeased, chkFlgMapped;

    Button btnFrmFarmBack, btnFrmFarmEdit, btnFrmFarmDelete, btnFrmFarmMap;

    /**
     * Record currently shown; set from the launching intent and replaced by the edit form's
     * result.
     */
    FrmFarm frmFarm;

    FrmFarmerRepo frmFarmerRepo;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;
    Notification notification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The default uncaught-exception handler is process-wide and static, so this replaces any
        // handler installed earlier, not just one for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler((FrmFarmViewActivity.this)));

        // The layout must be inflated before the findViewById calls below, or they would find no
        // views.
        setContentView(R.layout.activity_frm_farm_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm", true);

        notification = new Notification(this);

        // Repositories are built on the application context rather than the activity.
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFarmName = (TextView) findViewById(R.id.tvFarmName);
        tvFkFarmer = (TextView) findViewById(R.id.tvFkFarmer);
        tvFkState = (TextView) findViewById(R.id.tvFkState);
        tvFkLga = (TextView) findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) findViewById(R.id.tvFkVillage);
        tvFarmSize = (TextView) findViewById(R.id.tvFarmSize);

        tvLkpProdPrimary = (TextView) findViewById(R.id.tvLkpProdPrimary);
        tvLkpProdSecondary = (TextView) findViewById(R.id.tvLkpProdSecondary);
        tvLatitude = (TextView) findViewById(R.id.tvLatitude);
        tvLongitude = (TextView) findViewById(R.id.tvLongitude);

        tvAddress1 = (TextView) findViewById(R.id.tvAddress1);
        tvContactNumber1 = (TextView) findViewById(R.id.tvContactNumber1);
        tvAddress2 = (TextView) findViewById(R.id.tvAddress2);
        tvContactNumber2 = (TextView) findViewById(R.id.tvContactNumber2);
        tvAddress3 = (TextView) findViewById(R.id.tvAddress3);
        tvAddress4 = (TextView) findViewById(R.id.tvAddress4);

        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        chkFlgMapped = (CheckBox) findViewById(R.id.chkFlgMapped);
        chkFlgCertOccupancy = (CheckBox) findViewById(R.id.chkFlgCertOccupancy);;
        chkFlgLeased = (CheckBox) findViewById(R.id.chkFlgLeased);;
        tvLkpEaseAccess = (TextView) findViewById(R.id.tvLkpEaseAccess);
        tvManpowerFulltime = (TextView) findViewById(R.id.tvManpowerFulltime);
        tvManpowerParttime = (TextView) findViewById(R.id.tvManpowerParttime);
        tvNearestRoad = (TextView) findViewById(R.id.tvNearestRoad);
        tvDirections = (TextView) findViewById(R.id.tvDirections);
        tvLandmark = (TextView) findViewById(R.id.tvLandmark);
        tvFarmLocation = (TextView) findViewById(R.id.tvFarmLocation);

        tblLocation = (TableLayout) findViewById(R.id.tblLocation);


        //Buttons
        btnFrmFarmMap = (Button) findViewById(R.id.btnFrmFarmMap);
        btnFrmFarmBack = (Button) findViewById(R.id.btnFrmFarmBack);
        btnFrmFarmDelete = (Button) findViewById(R.id.btnFrmFarmDelete);
        btnFrmFarmEdit = (Button) findViewById(R.id.btnFrmFarmEdit);

        // Disabling clicks keeps the flags display-only, so the user cannot toggle a box that
        // nothing would save.
        chkFlgMapped.setClickable(false);
        chkFlgCertOccupancy.setClickable(false);
        chkFlgLeased.setClickable(false);

        // The extra key "FrmFarm" is the same one used for the map screen, the edit form and the
        // edit result, so all four must agree.
        frmFarm = (FrmFarm)getIntent().getSerializableExtra("FrmFarm");

        if(frmFarm != null) {
            displayFrmFarm();
        }else{
            // finish() does not return from onCreate, so the button listeners below are still
            // registered before the activity closes.
            notification.showToast("Farm not loaded");
            finish();
        }

        btnFrmFarmMap.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), MapsActivity.class);
                // The map screen receives the record under the same "FrmFarm" key the caller used.
                intent.putExtra("FrmFarm", frmFarm);
                startActivity(intent);

            }
        });

        btnFrmFarmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFrmFarmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmFarmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // frmFarm can be null here after an edit result whose data carried no "FrmFarm"
                // extra; in that case only the toast is shown.
                if(frmFarm != null){

                    Intent intent = new Intent(getApplicationContext(), FrmFarmActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    // Request code 1 is the value matched by the case in onActivityResult.
                    startActivityForResult(intent, 1);

                }else{
                    notification.showToast("No Farm to edit.");
                }

            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // Any other result code, such as a cancel, keeps the current record and labels
                // unchanged; data is only read on RESULT_OK.
                if (resultCode == RESULT_OK) {

                    // A result with no extra sets frmFarm to null and skips the redraw, leaving
                    // the old labels on screen.
                    frmFarm = (FrmFarm)data.getSerializableExtra("FrmFarm");

                    if(frmFarm != null){
                        displayFrmFarm();
                    }
                }
        }
    }

    /**
     * Expects frmFarm to be non-null. Each key is looked up only when present, and a label is set
     * only when its lookup returns a value; otherwise the label is left empty.
     */
    void displayFrmFarm(){

        // Each related entity starts as null and is fetched only when its key is non-null, so a
        // missing key never reaches a repository call.
        FrmFarmer selectedFkFarmer = null;
        AttGeoarea selectedFkState = null;
        AttGeoarea selectedFkLga = null;
        AttGeoarea selectedFkWard = null;
        AttGeoarea selectedFkVillage = null;

        if(frmFarm.getFkFarmer() != null) {
            selectedFkFarmer = frmFarmerRepo.getFrmFarmer(frmFarm.getFkFarmer());
        }

        if(frmFarm.getFkState() != null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(frmFarm.getFkState());
        }

        if(frmFarm.getFkLga() != null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(frmFarm.getFkLga());
        }

        if(frmFarm.getFkWard() != null) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(frmFarm.getFkWard());
        }

        if(frmFarm.getFkVillage() != null) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(frmFarm.getFkVillage());
        }

        // Lookup values follow the same rule: a null key skips the lookup and leaves the label
        // empty.
        Lookups selectedLkpProdPrimary = null;
        Lookups selectedLkpProdSecondary = null;
        Lookups selectedLkpStatus = null;
        Lookups selectedLkpEaseAccess = null;


        if(frmFarm.getLkpProdPrimary() != null) {
            selectedLkpProdPrimary = lookupsRepo.getLookups(frmFarm.getLkpProdPrimary());
        }

        if(frmFarm.getLkpProdSecondary() != null) {
            selectedLkpProdSecondary = lookupsRepo.getLookups(frmFarm.getLkpProdSecondary());
        }

        if(frmFarm.getLkpStatus() != null) {
            selectedLkpStatus  = lookupsRepo.getLookups(frmFarm.getLkpStatus());
        }

        if(frmFarm.getLkpEaseAccess() != null) {
            selectedLkpEaseAccess = lookupsRepo.getLookups(frmFarm.getLkpEaseAccess());
        }

        // Only these labels are cleared first because each is set conditionally below; the
        // remaining labels are overwritten unconditionally further down.
        tvFkFarmer.setText("");
        tvFkState.setText("");
        tvFkLga.setText("");
        tvFkWard.setText("");
        tvFkVillage.setText("");
        tvLkpProdPrimary.setText("");
        tvLkpProdSecondary.setText("");
        tvLkpStatus.setText("");
        tvLkpEaseAccess.setText("");
        tvManpowerFulltime.setText("");
        tvManpowerParttime.setText("");

        // Only the farmer's surname is shown.
        if(selectedFkFarmer !=  null){
            tvFkFarmer.setText(selectedFkFarmer.getFarmerSurname());
        }


        // Geo-area labels also need a non-null name, because a found area with no name would
        // otherwise overwrite the cleared label.
        if(selectedFkState !=  null && selectedFkState.getGaName() != null){
            tvFkState.setText(selectedFkState.getGaName());
        }


        if(selectedFkLga !=  null&& selectedFkLga.getGaName() != null){
            tvFkLga.setText(selectedFkLga.getGaName());
        }


        if(selectedFkWard !=  null&& selectedFkWard.getGaName() != null){
            tvFkWard.setText(selectedFkWard.getGaName());
        }


        if(selectedFkVillage !=  null&& selectedFkVillage.getGaName() != null){
            tvFkVillage.setText(selectedFkVillage.getGaName());
        }


        if(selectedLkpProdPrimary !=  null){
            tvLkpProdPrimary.setText(selectedLkpProdPrimary.getLookupValue());
        }


        if(selectedLkpProdSecondary !=  null){
            tvLkpProdSecondary.setText(selectedLkpProdSecondary.getLookupValue());
        }


        if(selectedLkpStatus != null){
            tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        }


        if(selectedLkpEaseAccess != null){
            tvLkpEaseAccess.setText(selectedLkpEaseAccess.getLookupValue());
        }


        tvFarmName.setText(frmFarm.getFarmName());

        // "0.###" prints at most three decimals and drops trailing zeros, e.g. 12.5 gives "12.5",
        // 3.14159 gives "3.142" and 7.0 gives "7".
        DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");

        tvFarmSize.setText(REAL_FORMATTER.format(frmFarm.getFarmSize()));

        // Coordinates are set as stored, with no number formatting.
        tvLatitude.setText(frmFarm.getLatitude());

        tvLongitude.setText(frmFarm.getLongitude());

        tvAddress1.setText(frmFarm.getAddress1());

        tvContactNumber1.setText(frmFarm.getContactNumber1());

        tvAddress2.setText(frmFarm.getAddress2());

        tvContactNumber2.setText(frmFarm.getContactNumber2());

        tvAddress3.setText(frmFarm.getAddress3());

        tvAddress4.setText(frmFarm.getAddress4());

        // Any nonzero flag counts as checked, so 1 and 2 both tick the box and only 0 clears it.
        chkFlgMapped.setChecked(frmFarm.getFlgMapped() != 0);

        chkFlgCertOccupancy.setChecked(frmFarm.getFlgCertOccupancy() != 0);

        chkFlgLeased.setChecked(frmFarm.getFlgLeased() != 0);

        // Counts show only when positive; null or 0 leaves the label empty from the reset above,
        // e.g. 0 full-time staff displays as blank rather than "0".
        if(frmFarm.getManpowerFulltime() != null && frmFarm.getManpowerFulltime() > 0){
            tvManpowerFulltime.setText(String.valueOf(frmFarm.getManpowerFulltime()));
        }

        if(frmFarm.getManpowerParttime() != null && frmFarm.getManpowerParttime() > 0){
            tvManpowerParttime.setText(String.valueOf(frmFarm.getManpowerParttime()));
        }

        // Free-text fields are copied straight from the record.
        tvNearestRoad.setText(frmFarm.getNearestRoad());

        tvDirections.setText(frmFarm.getDirections());

        tvLandmark.setText(frmFarm.getLandmark());

        tvFarmLocation.setText(frmFarm.getFarmLocation());


        // getTouchables returns the touchable views inside the table. For each TextView among them
        // with empty text, the cast assumes its parent is a TableRow, and all of that row's
        // children are removed so the blank row no longer shows.
        for (View view : tblLocation.getTouchables()) {
            if (view instanceof TextView) {
                TextView text = (TextView) view;
                if (text!=null) {
                    // Remove the row:
                    if (TextUtils.isEmpty(text.getText())) {
                        ((TableRow) text.getParent()).removeAllViews();
                    }
                }
            }
        }
    }

}
