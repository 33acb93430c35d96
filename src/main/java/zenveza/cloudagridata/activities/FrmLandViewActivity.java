/*
 * Shows a read-only detail page for one land parcel passed as a serializable "FrmLand" extra, as
 * sent by the land list. onCreate binds the views and, when the parcel is present, calls
 * displayFrmLand. That method resolves the farm id to the farm name and thirteen lookup ids to
 * lookup values through the repositories, formats both sizes and sets the surface-water check box.
 * The back, delete and edit buttons each close the screen.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;

public class FrmLandViewActivity extends AppCompatActivity {

    FrmLand frmLand;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkFarm;
    TextView tvLkpLandType;
    TextView tvLkpAreaUom;
    /**
     * A check box used only to display the surface-water flag; it is made unclickable once set.
     */
    CheckBox chkFlgSurfaceWater;
    TextView tvLkpWaterSource;
    TextView tvLkpFencedType;
    TextView tvLkpSlope;
    TextView tvLkpSoilTexture;
    TextView tvLkpSoilStructure;
    TextView tvLkpSoilColour;
    TextView tvLkpSoilDepth;
    TextView tvLkpSoilWetness;
    TextView tvLkpIrrigation;
    TextView tvLkpRainfall;
    TextView tvLkpStatus;
    TextView tvLandName;
    TextView tvLandSize;
    TextView tvLandSizeHectare;

    Button btnFrmLandBack;
    Button btnFrmLandDelete;
    Button btnFrmLandEdit;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // Replaces the process-wide default handler for all threads, and does so before inflation
        // so layout errors reach it too.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_land_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Land",true);

        notification = new Notification(this);

        // Both repositories must exist before displayFrmLand runs, since it queries them.
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvFkFarm = (TextView) findViewById(R.id.tvFkFarm);
        tvLandName = (TextView) findViewById(R.id.tvLandName);
        tvLkpLandType = (TextView) findViewById(R.id.tvLkpLandType);
        tvLandSize = (TextView) findViewById(R.id.tvLandSize);
        tvLkpAreaUom = (TextView) findViewById(R.id.tvLkpAreaUom);
        tvLandSizeHectare = (TextView) findViewById(R.id.tvLandSizeHectare);
        chkFlgSurfaceWater = (CheckBox) findViewById(R.id.chkFlgSurfaceWater);
        tvLkpWaterSource = (TextView) findViewById(R.id.tvLkpWaterSource);
        tvLkpFencedType = (TextView) findViewById(R.id.tvLkpFencedType);
        tvLkpSlope = (TextView) findViewById(R.id.tvLkpSlope);
        tvLkpSoilTexture = (TextView) findViewById(R.id.tvLkpSoilTexture);
        tvLkpSoilStructure = (TextView) findViewById(R.id.tvLkpSoilStructure);
        tvLkpSoilColour = (TextView) findViewById(R.id.tvLkpSoilColour);
        tvLkpSoilDepth = (TextView) findViewById(R.id.tvLkpSoilDepth);
        tvLkpSoilWetness = (TextView) findViewById(R.id.tvLkpSoilWetness);
        tvLkpIrrigation = (TextView) findViewById(R.id.tvLkpIrrigation);
        tvLkpRainfall = (TextView) findViewById(R.id.tvLkpRainfall);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        btnFrmLandBack = (Button) findViewById(R.id.btnFrmLandBack);
        btnFrmLandDelete = (Button) findViewById(R.id.btnFrmLandDelete);
        btnFrmLandEdit = (Button) findViewById(R.id.btnFrmLandEdit);

        // The key matches the one FrmLandListActivity uses when a row is tapped.
        frmLand = (FrmLand) getIntent().getSerializableExtra("FrmLand");
        // On a missing extra, finish() only schedules the close; the listeners below are still
        // attached before onCreate returns.
        if (frmLand != null) {
            displayFrmLand();
        }
        else {
            notification.showToast("Land not loaded");
            finish();
        }

        btnFrmLandBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnFrmLandDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmLandEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                finish();
            }
        });


    }

    /**
     * None of the fourteen repository results is null-checked, so the farm id and every lookup id
     * on the parcel must match stored rows, or the setText calls below throw a
     * NullPointerException.
     */
    void displayFrmLand() {

        FrmFarm selectedFkFarm = frmFarmRepo.getFrmFarm(frmLand.getFkFarm());
        Lookups selectedLkpLandType = lookupsRepo.getLookups(frmLand.getLkpLandType());
        Lookups selectedLkpAreaUom = lookupsRepo.getLookups(frmLand.getLkpAreaUom());
        Lookups selectedLkpWaterSource = lookupsRepo.getLookups(frmLand.getLkpWaterSource());
        Lookups selectedLkpFencedType = lookupsRepo.getLookups(frmLand.getLkpFencedType());
        Lookups selectedLkpSlope = lookupsRepo.getLookups(frmLand.getLkpSlope());
        Lookups selectedLkpSoilTexture = lookupsRepo.getLookups(frmLand.getLkpSoilTexture());
        Lookups selectedLkpSoilStructure = lookupsRepo.getLookups(frmLand.getLkpSoilStructure());
        Lookups selectedLkpSoilColour = lookupsRepo.getLookups(frmLand.getLkpSoilColour());
        Lookups selectedLkpSoilDepth = lookupsRepo.getLookups(frmLand.getLkpSoilDepth());
        Lookups selectedLkpSoilWetness = lookupsRepo.getLookups(frmLand.getLkpSoilWetness());
        Lookups selectedLkpIrrigation = lookupsRepo.getLookups(frmLand.getLkpIrrigation());
        Lookups selectedLkpRainfall = lookupsRepo.getLookups(frmLand.getLkpRainfall());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmLand.getLkpStatus());

        tvFkFarm.setText(selectedFkFarm.getFarmName());
        tvLkpLandType.setText(selectedLkpLandType.getLookupValue());
        tvLkpAreaUom.setText(selectedLkpAreaUom.getLookupValue());
        tvLkpWaterSource.setText(selectedLkpWaterSource.getLookupValue());
        tvLkpFencedType.setText(selectedLkpFencedType.getLookupValue());
        tvLkpSlope.setText(selectedLkpSlope.getLookupValue());
        tvLkpSoilTexture.setText(selectedLkpSoilTexture.getLookupValue());
        tvLkpSoilStructure.setText(selectedLkpSoilStructure.getLookupValue());
        tvLkpSoilColour.setText(selectedLkpSoilColour.getLookupValue());
        tvLkpSoilDepth.setText(selectedLkpSoilDepth.getLookupValue());
        tvLkpSoilWetness.setText(selectedLkpSoilWetness.getLookupValue());
        tvLkpIrrigation.setText(selectedLkpIrrigation.getLookupValue());
        tvLkpRainfall.setText(selectedLkpRainfall.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvLandName.setText(frmLand.getLandName());

        // The pattern keeps at least one integer digit and at most three decimals, dropping
        // trailing zeros: 2.5 shows "2.5", 3.0 shows "3", 1.23456 shows "1.235", and 0.25 shows
        // "0.25". The decimal separator follows the device's default locale.
        DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
        // Both sizes go through the same formatter, so land size and hectare size are shown with
        // the same precision.
        tvLandSize.setText(REAL_FORMATTER.format(frmLand.getLandSize()));
        tvLandSizeHectare.setText(REAL_FORMATTER.format(frmLand.getLandSizeHectare()));

        // The flag is stored as a number; any nonzero value, not just 1, ticks the box, and 0
        // leaves it clear.
        chkFlgSurfaceWater.setChecked(frmLand.getFlgSurfaceWater() != 0);
        // Without this the user could tick the box on a view-only page, and nothing here would
        // save that change.
        chkFlgSurfaceWater.setClickable(false);

    }
}
