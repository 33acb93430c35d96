/*
 * Shows one livestock breed read-only, taken from the serialized breed in the intent's
 * "AttLsBreed" extra. Its group, animal and status keys are resolved through their repositories
 * into names and shown alongside the breed's own name and description. Without the extra the
 * screen shows a toast and closes. Back closes the screen, and Delete and Edit only show a notice
 * and close, so nothing in storage changes.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttLsBreedViewActivity extends AppCompatActivity {
    AttLsBreed attLsBreed;
    Notification notification;

    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;
    LookupsRepo lookupsRepo;

    TextView tvFkLsGroup;
    TextView tvFkLsAnimal;
    TextView tvBreedName;
    TextView tvBreedDesc;
    TextView tvLkpStatus;
    TextView tvUnqkey;

    Button btnAttLsBreedBack;
    Button btnAttLsBreedDelete;
    Button btnAttLsBreedEdit;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_breed_view);
        ((Header)findViewById(R.id.header)).initHeader(this,"Livestock Breed",true);

        notification = new Notification(AttLsBreedViewActivity.this);
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkLsGroup = (TextView)findViewById(R.id.tvFkLsGroup);
        tvFkLsAnimal = (TextView)findViewById(R.id.tvFkLsAnimal);
        tvBreedName = (TextView)findViewById(R.id.tvBreedName);
        tvBreedDesc = (TextView)findViewById(R.id.tvBreedDesc);
        tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus);

        btnAttLsBreedBack = (Button)findViewById(R.id.btnAttLsBreedBack);
        btnAttLsBreedDelete = (Button)findViewById(R.id.btnAttLsBreedDelete);
        btnAttLsBreedEdit = (Button)findViewById(R.id.btnAttLsBreedEdit);

        // finish() does not end onCreate, so the listeners below are still attached when the extra
        // is missing; the activity simply closes afterward.
        attLsBreed = (AttLsBreed)getIntent().getSerializableExtra("AttLsBreed");
        if (attLsBreed != null) {
            displayAttLsBreed();
        } else {
            notification.showToast("Livestock Breed not loaded");
            finish();
        }

        btnAttLsBreedBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAttLsBreedDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a notice only; the record is not deleted.
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttLsBreedEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a notice only; no edit screen is opened.
                notification.showToast("No edit yet");
                finish();
            }
        });

    }
    /**
     * Each key is looked up separately and its display text is written into the matching view;
     * status shows the lookup's value text rather than its key.
     */
    void displayAttLsBreed() {
        AttLsGroup selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsBreed.getFkLsGroup());
        AttLsAnimal selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(attLsBreed.getFkLsAnimal());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsBreed.getLkpStatus());
        tvFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        tvFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvBreedName.setText(attLsBreed.getBreedName());
        tvBreedDesc.setText(attLsBreed.getBreedDesc());
    }

}
