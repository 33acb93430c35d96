/*
 * Shows one extension worker read-only. onCreate binds the text views and takes the EwWorker
 * passed in the intent under the key "EwWorker"; if it is present, displayEwWorker fills every
 * view. State, LGA, ward and village keys are turned into area names through AttGeoareaRepo, and
 * gender and status keys into lookup values through LookupsRepo, so the screen shows readable
 * values rather than raw keys. Without a worker the activity shows a toast and finishes.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.EwWorker;
import zenveza.cloudagridata.models.Lookups;

public class EwWorkerViewActivity extends AppCompatActivity {

    TextView tvUnqkey,tvFkState,tvFkLga,tvFkWard,tvFkVillage,tvLongitude,tvLatitude,tvLkpStatus,tvDob,tvImgWorkerPhoto,
            tvFirstName,tvSurname,tvLkpGender,tvAddress1,tvAddress2,tvAddress3,tvAddress4,tvContactNumber1,tvContactNumber2;
    Notification notification;
    EwWorker ewWorker;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;
    Button btnEwWorkerBack,btnEwWorkerDelete;
    Button btnEwWorkerEdit;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker_view);
        ((Header) findViewById(R.id.header)).initHeader(this, "Extension Worker", true);

        notification = new Notification(this);
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFirstName = (TextView) findViewById(R.id.tvFirstName);
        tvImgWorkerPhoto = (TextView) findViewById(R.id.tvImgWorkerPhoto);
        tvSurname = (TextView) findViewById(R.id.tvSurname);
        tvLkpGender = (TextView) findViewById(R.id.tvLkpGender);
        tvDob = (TextView) findViewById(R.id.tvDob);
        tvAddress1 = (TextView) findViewById(R.id.tvAddress1);
        tvAddress2 = (TextView) findViewById(R.id.tvAddress2);
        tvAddress3 = (TextView) findViewById(R.id.tvAddress3);
        tvAddress4 = (TextView) findViewById(R.id.tvAddress4);
        tvContactNumber1 = (TextView) findViewById(R.id.tvContactNumber1);
        tvContactNumber2 = (TextView) findViewById(R.id.tvContactNumber2);
        tvFkState = (TextView) findViewById(R.id.tvFkState);
        tvFkLga = (TextView) findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) findViewById(R.id.tvFkVillage);
        tvLongitude = (TextView) findViewById(R.id.tvLongitude);
        tvLatitude = (TextView) findViewById(R.id.tvLatitude);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        btnEwWorkerBack =(Button) findViewById(R.id.btnEwWorkerBack);
        btnEwWorkerDelete =(Button) findViewById(R.id.btnEwWorkerDelete);
        btnEwWorkerEdit =(Button) findViewById(R.id.btnEwWorkerEdit);

        // Returns null when the caller passed no "EwWorker" extra, and the branch below handles
        // that case.
        ewWorker = (EwWorker) getIntent().getSerializableExtra("EwWorker");
        if(ewWorker != null){
            displayEwWorker();
        }else{
            notification.showToast("Extension Worker not loaded");
            // finish() only asks for the activity to end, so onCreate still goes on to attach the
            // button listeners below, none of which read ewWorker.
            finish();
        }


        btnEwWorkerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
            }
        });

        btnEwWorkerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnEwWorkerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Needs ewWorker, both repositories and all text views set first, which onCreate does before
     * calling it; the six repository lookups run synchronously on the thread that calls it, here
     * the main thread.
     */
    void displayEwWorker(){
        // Each foreign-key value from the model is passed to getAttGeoarea on its own, one call
        // per area field.
        AttGeoarea fkState = attGeoareaRepo.getAttGeoarea(ewWorker.getFkState());
        AttGeoarea fkLga = attGeoareaRepo.getAttGeoarea(ewWorker.getFkLga());
        AttGeoarea fkWard = attGeoareaRepo.getAttGeoarea(ewWorker.getFkWard());
        AttGeoarea fkVillage = attGeoareaRepo.getAttGeoarea(ewWorker.getFkVillage());
        Lookups lkpGender = lookupsRepo.getLookups(ewWorker.getLkpGender());
        Lookups lkpStatus = lookupsRepo.getLookups(ewWorker.getLkpStatus());

        // The looked-up objects are used without a null check, so each key must resolve to a
        // record in its repository before this method runs.
        tvFkState.setText(fkState.getGaName());
        tvFkLga.setText(fkLga.getGaName());
        tvFkWard.setText(fkWard.getGaName());
        tvFkVillage.setText(fkVillage.getGaName());
        tvLkpGender.setText(lkpGender.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());

        tvFirstName.setText(ewWorker.getFirstName());
        // The photo field is written as its stored text value; no image is loaded into this view.
        tvImgWorkerPhoto.setText(ewWorker.getImgWorkerPhoto());
        tvSurname.setText(ewWorker.getSurname());
        tvDob.setText(ewWorker.getDob());
        tvAddress1.setText(ewWorker.getAddress1());
        tvAddress2.setText(ewWorker.getAddress2());
        tvAddress3.setText(ewWorker.getAddress3());
        tvAddress4.setText(ewWorker.getAddress4());
        tvContactNumber1.setText(ewWorker.getContactNumber1());
        tvContactNumber2.setText(ewWorker.getContactNumber2());
        tvLongitude.setText(ewWorker.getLongitude());
        tvLatitude.setText(ewWorker.getLatitude());


    }
}
