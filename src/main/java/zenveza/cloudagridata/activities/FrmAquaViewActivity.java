/*
 * Shows one farm aquaculture record, received as the "FrmAqua" extra, with each stored key
 * replaced by readable text from its repository. onCreate creates every repository before reading
 * the intent, because displayFrmAqua queries the farm, group, type, species, product and land,
 * plus three lookup values. Without the extra a toast is shown and the activity finishes. Besides
 * going back, the screen opens FrmAquaOutputListActivity with the same record, so outputs are
 * listed and saved against it.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttAquaSpeciesRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

public class FrmAquaViewActivity extends AppCompatActivity {

    /**
     * Record on display. It is set from the intent before displayFrmAqua runs and is forwarded
     * unchanged to the output list.
     */
    FrmAqua frmAqua;

    Notification notification;

    TextView tvUnqkey;
    TextView tvFkFarm;
    TextView tvFkAquaGroup;
    TextView tvFkType;
    TextView tvFkSpecies;
    TextView tvFkProduct;
    TextView tvAquaDesc;
    TextView tvAquaQuantity;
    TextView tvLkpUom;
    TextView tvLkpFrequency;
    TextView tvFkLand;
    TextView tvLkpStatus;
    Button btnFrmAquaEdit, btnFrmAquaBack, btnFrmAquaDelete, btnFrmAquaOutputList;

    /**
     * Repositories used only to turn frmAqua's keys into display text.
     */
    FrmFarmRepo frmFarmRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttAquaSpeciesRepo attAquaSpeciesRepo;
    AttAquaProductRepo attAquaProductRepo;
    FrmLandRepo frmLandRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Aquaculture", true);

        notification = new Notification(this);
        // All seven repositories are created here because displayFrmAqua, called after the intent
        // is read, uses each of them.
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        frmLandRepo = new FrmLandRepo(getApplicationContext());
        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        attAquaSpeciesRepo = new AttAquaSpeciesRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFarm = (TextView) findViewById(R.id.tvFkFarm);
        tvFkAquaGroup = (TextView) findViewById(R.id.tvFkAquaGroup);;
        tvFkType = (TextView) findViewById(R.id.tvFkType);
        tvFkSpecies = (TextView) findViewById(R.id.tvFkSpecies);
        tvFkProduct = (TextView) findViewById(R.id.tvFkProduct);
        tvAquaDesc = (TextView) findViewById(R.id.tvAquaDesc);
        tvAquaQuantity = (TextView) findViewById(R.id.tvAquaQuantity);
        tvLkpUom = (TextView) findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) findViewById(R.id.tvLkpFrequency);
        tvFkLand = (TextView) findViewById(R.id.tvFkLand);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmAquaBack = (Button) findViewById(R.id.btnFrmAquaBack);
        btnFrmAquaDelete = (Button) findViewById(R.id.btnFrmAquaDelete);
        btnFrmAquaEdit = (Button) findViewById(R.id.btnFrmAquaEdit);
        btnFrmAquaOutputList = (Button) findViewById(R.id.btnFrmAquaOutputList);

        Intent thisIntent = getIntent();
        // The output list later reads the record under this same "FrmAqua" key.
        frmAqua = (FrmAqua) thisIntent.getSerializableExtra("FrmAqua");
        if (frmAqua != null){
            displayFrmAqua();
        } else {
            notification.showToast("Farm Aquaculture not loaded");
            // finish only schedules the close, so the listener setup below still runs.
            finish();
        } // if (frmAqua != null) else

        btnFrmAquaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            } //public void onClick(View v)
        });

        btnFrmAquaDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmAquaEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                notification.showToast("No edit yet");
                finish();
            }
        });

        // The record's outputs are listed and recorded there.
        btnFrmAquaOutputList.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputListActivity.class);
                // Passes the whole record, because the output list needs its unqkey for queries
                // and inserts and its aqua group to offer products.
                intent.putExtra("FrmAqua", frmAqua);
                startActivity(intent);
            }
        });

    } //onCreate

    void displayFrmAqua(){

        FrmFarm selectedFrmFarm;
        // Each key is resolved with its own repository call before any view is filled.
        selectedFrmFarm = frmFarmRepo.getFrmFarm(frmAqua.getFkFarm());

        AttAquaGroup selectedAttAquaGroup;
        selectedAttAquaGroup = attAquaGroupRepo.getAttAquaGroup(frmAqua.getFkAquaGroup());

        AttAquaType selectedAttAquaType;
        selectedAttAquaType = attAquaTypeRepo.getAttAquaType(frmAqua.getFkType());

        AttAquaSpecies selectedAttAquaSpecies;
        selectedAttAquaSpecies = attAquaSpeciesRepo.getAttAquaSpecies(frmAqua.getFkSpecies());

        AttAquaProduct selectedAttAquaProduct;
        selectedAttAquaProduct = attAquaProductRepo.getAttAquaProduct(frmAqua.getFkProduct());

        FrmLand selectedFrmLand;
        selectedFrmLand = frmLandRepo.getFrmLand(frmAqua.getFkLand());

        // Unit, frequency and status all come from the same lookups table and are told apart only
        // by their keys.
        Lookups uom;
        uom = lookupsRepo.getLookups(frmAqua.getLkpUom());

        Lookups freq;
        freq = lookupsRepo.getLookups(frmAqua.getLkpFrequency());

        Lookups selectedStatus;
        selectedStatus = lookupsRepo.getLookups(frmAqua.getLkpStatus());

        tvFkFarm.setText(selectedFrmFarm.getFarmName());
        tvFkAquaGroup.setText(selectedAttAquaGroup.getGroupName());
        tvFkType.setText(selectedAttAquaType.getAquaType());
        tvFkSpecies.setText(selectedAttAquaSpecies.getSpeciesName());
        tvFkProduct.setText(selectedAttAquaProduct.getProductName());
        tvFkLand.setText(selectedFrmLand.getLandName());
        tvLkpUom.setText(uom.getLookupValue());
        tvLkpFrequency.setText(freq.getLookupValue());
        tvLkpStatus.setText(selectedStatus.getLookupValue());

        // The description is shown as stored, with no lookup.
        tvAquaDesc.setText(frmAqua.getAquaDesc());
        // setText needs text, so the quantity is converted with String.valueOf first.
        tvAquaQuantity.setText(String.valueOf(frmAqua.getAquaQuantity()));

    } //void displayFrmAqua()

} //public class FrmAquaViewActivity extends AppCompatActivity
