/*
 * Lets the user enter an aquaculture group's name, description and status, and saves it as a new
 * record. onCreate sets up the layout and fills the status spinner from lookups. When an
 * AttAquaGroup arrives in the intent under the key "AttAquaGroup", onCreate also copies its values
 * into the form through displayAttAquaGroup. The spinner listener keeps selectedLkpStatus current.
 * The create button runs populateAttAquaGroup to copy the form into attAquaGroup, then hands it to
 * the repo's insert, and the screen closes only when insert reports a positive id.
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttAquaGroupActivity extends AppCompatActivity {

    AttAquaGroup attAquaGroup;
    AttAquaGroupRepo attAquaGroupRepo;
    Notification notification;
    LookupsRepo lookupsRepo;

    EditText etUnqkey;
    EditText etGroupName;
    EditText etGroupDesc;
    Spinner spnLkpStatus;
    Button btnAttAquaGroupCreate;

    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;
    ArrayAdapter lkpStatusAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler is process-wide, so this replaces the handler any earlier screen
        // installed, for every thread.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_aqua_group);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(AttAquaGroupActivity.this, "Aquaculture Group", true);

        notification = new Notification(this);
        attAquaGroup = new AttAquaGroup();
        attAquaGroupRepo = new AttAquaGroupRepo(this.getApplicationContext());
        lookupsRepo = new LookupsRepo(this.getApplicationContext());

        etGroupName = (EditText) findViewById(R.id.etGroupName);
        etGroupDesc = (EditText) findViewById(R.id.etGroupDesc);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttAquaGroupCreate = (Button) findViewById(R.id.btnAttAquaGroupCreate);

        /* Fill Spinners */
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        // The spinner shows each Lookups through its toString, and the adapter is backed by
        // lkpStatusList itself, so adapter positions match list positions.
        lkpStatusAdapter = new ArrayAdapter<Lookups>(AttAquaGroupActivity.this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the empty model created above, and is null when no extra was passed;
        // populateAttAquaGroup covers that case by creating a fresh model before saving.
        attAquaGroup = (AttAquaGroup) getIntent().getSerializableExtra("AttAquaGroup");
        if(attAquaGroup != null){
            // This runs before the listener below is attached, but a Spinner reports its selection
            // after layout, so the listener still receives the initial or restored choice and
            // fills selectedLkpStatus.
            displayAttAquaGroup();
        }

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpStatus);
                // Reads the spinner's current item rather than using the position argument; both
                // give the same Lookups because the adapter holds lkpStatusList.
                selectedLkpStatus = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        btnAttAquaGroupCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAttAquaGroup();

                // Every save goes through insert, including when the form was opened with an
                // existing record. A result of zero or below counts as failure and leaves the form
                // open so the user can try again.
                int recordId = attAquaGroupRepo.insert(attAquaGroup);
                if(recordId>0){
                    notification.showToast("Record Saved");
                    finish();
                }
                else{
                    notification.showToast("Failed to save record");
                }
            }
        });

    }

    /**
     * Copies the form onto attAquaGroup. Blank text fields and an unset status are skipped, so
     * they keep whatever the model already held: the passed-in record's values, or a new model's
     * defaults.
     */
    void populateAttAquaGroup() {
        if(attAquaGroup == null){
            attAquaGroup = new AttAquaGroup();
        }

        if(selectedLkpStatus != null){
            attAquaGroup.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if(String.valueOf(etGroupName.getText()).length() > 0){
            attAquaGroup.setGroupName(etGroupName.getText().toString());
        }

        if(String.valueOf(etGroupDesc.getText()).length() > 0){
            attAquaGroup.setGroupDesc(etGroupDesc.getText().toString());
        }

    }// void populateAttAquaGroup()

    /**
     * Requires a non-null attAquaGroup. The stored status key is resolved to its Lookups row, and
     * ArrayAdapter.getPosition then finds that row in the adapter by equals, so the spinner can
     * select it.
     */
    void displayAttAquaGroup(){
        ///#populate lkp_status dropdown
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaGroup.getLkpStatus());
        int lkpStatusPosition = (lkpStatusAdapter.getPosition(selectedLkpStatus));
        spnLkpStatus.setSelection(lkpStatusPosition);

        etGroupName.setText(attAquaGroup.getGroupName());
        etGroupDesc.setText(attAquaGroup.getGroupDesc());

    }//void displayAttAquaGroup()

}// public class AttAquaGroupActivity extends AppCompatActivity {
