/*
 * Builds a crop group form: the status spinner is filled from lookups in the "Status Attributes
 * General" group, and an AttCropGroup passed in the "AttCropGroup" intent extra pre-fills the
 * fields. The create button copies the inputs into that object and inserts it through
 * AttCropGroupRepo. The spinner listener keeps selectedLkpStatus current, and populateAttCropGroup
 * reads that field along with the two text fields, so a status key is stored only once the spinner
 * has reported a selection. A positive id from insert closes the screen; anything else leaves it
 * open with a failure toast.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttCropGroupActivity extends AppCompatActivity {
    EditText etUnqkey;
    AttCropGroup attCropGroup;
    Lookups selectedLkpStatus;
    AttCropGroupRepo attCropGroupRepo;
    EditText etGroupName;
    EditText etGroupDesc;
    Spinner spnLkpStatus;
    LookupsRepo lookupsRepo;
    Button btnAttCropGroupCreate;

    ArrayAdapter<?> adapter;
    List<String> dropdownList;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the default for every thread in the process, replacing any
        // handler an earlier screen set.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_group);
        ((Header)findViewById(R.id.header)).initHeader(this,"Crop Groups", true);

        notification = new Notification(this);
        attCropGroup = new AttCropGroup();
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etGroupName = (EditText) findViewById(R.id.etGroupName);
        etGroupDesc = (EditText) findViewById(R.id.etGroupDesc);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttCropGroupCreate = (Button) findViewById(R.id.btnAttCropGroupCreate);

        //Load the Lookups array for dropdown
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the blank object created above with the extra; with no extra this becomes null,
        // and populateAttCropGroup creates a fresh object at save time.
        attCropGroup = (AttCropGroup)getIntent().getSerializableExtra("AttCropGroup");
        if (attCropGroup != null) {
            displayAttCropGroup();
        }

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the spinner's current item instead of using position, so selectedLkpStatus
                // is the Lookups object the adapter holds.
                selectedLkpStatus = (Lookups) ((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        btnAttCropGroupCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAttCropGroup();
                int recordId = attCropGroupRepo.insert(attCropGroup);

                // Zero or a negative id counts as a failed insert, and the form stays open so the
                // user can try again.
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    /**
     * Empty fields are skipped, so a passed-in record keeps its stored name or description and a
     * new record leaves them unset; for example, name "Cereals" with a blank description sets only
     * the name.
     */
    void populateAttCropGroup(){

        if (attCropGroup == null) {
            attCropGroup = new AttCropGroup();
        }

        if (selectedLkpStatus != null) {
            attCropGroup.setLkpStatus(selectedLkpStatus.getUnqkey()); //store foreign key
        }

        if (String.valueOf(etGroupName.getText()).length() > 0) {
            attCropGroup.setGroupName(etGroupName.getText().toString());
        }

        if (String.valueOf(etGroupDesc.getText()).length() > 0) {
            attCropGroup.setGroupDesc(etGroupDesc.getText().toString());
        }
    }

    void displayAttCropGroup(){

        //Display LkpStatus in Spinner
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropGroup.getLkpStatus());
        // The local variable shadows the field, so the field is set only by the spinner listener;
        // getPosition finds the item through Lookups equality, and that index positions the
        // spinner.
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etGroupName.setText(attCropGroup.getGroupName());
        etGroupDesc.setText(attCropGroup.getGroupDesc());
    }
}
