/*
 * Creates an aquaculture type record from a form. Two dropdowns are filled from the group and
 * lookup repositories, and the user types into the text fields. The create button copies these
 * values into the model and inserts it. When the screen is started with an "AttAquaType" extra,
 * the form is prefilled from that record. The spinner listeners store the current group and status
 * choices in fields, and populateAttAquaType reads those fields at save time, so the insert uses
 * whatever each spinner last reported.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttAquaTypeActivity extends AppCompatActivity {

    //-- Objects
    Notification notification;
    /**
     * This is the model being saved. onCreate replaces it with the intent extra, which is null
     * when no extra was sent.
     */
    AttAquaType attAquaType;
    AttAquaTypeRepo attAquaTypeRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    LookupsRepo lookupsRepo;
    Button btnAttAquaTypeCreate;

    //-- Dropdown objects
    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    //- fkAquaGroup
    Spinner spnFkAquaGroup;
    ArrayAdapter fkAquaGroupAdapter;
    List<AttAquaGroup> fkAquaGroupList;
    /**
     * This holds the last group reported by the spinner listener. While it is null,
     * populateAttAquaType leaves the model's group key unchanged.
     */
    AttAquaGroup selectedFkAquaGroup;

    //-- Widgets

    //- aquaType
    EditText etAquaType;
    //- imgPhotoType
    ImageView imgImgPhotoType;
    //- typeDesc
    EditText etTypeDesc;
    //- lkpStatus
    Spinner spnLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    /**
     * This holds the last status reported by the spinner listener and follows the same null rule
     * as the group selection.
     */
    Lookups selectedLkpStatus;

    EditText etUnqkey;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler is installed before any view or repository work, so failures during setup
        // also reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_type);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Aquaculture Type", true);

        notification = new Notification(this);
        //-- Model
        attAquaType = new AttAquaType();
        //-- Repos
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        //-- Init widgets

        //- fkAquaGroup
        spnFkAquaGroup = (Spinner) findViewById(R.id.spnFkAquaGroup);
        //- aquaType
        etAquaType = (EditText) findViewById(R.id.etAquaType);
        //- imgPhotoType
        imgImgPhotoType = (ImageView) findViewById(R.id.imgImgPhotoType);
        //- typeDesc
        etTypeDesc = (EditText) findViewById(R.id.etTypeDesc);
        //- lkpStatus
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);

        btnAttAquaTypeCreate = (Button) findViewById(R.id.btnAttAquaTypeCreate);


        //-- Populate dropdown

        //- fkAquaGroup
        fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();

        //- lkpStatus
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");



        //- fkAquaGroup
        fkAquaGroupAdapter = new ArrayAdapter<AttAquaGroup>(this, R.layout.spinner_layout, fkAquaGroupList);
        spnFkAquaGroup.setAdapter(fkAquaGroupAdapter);

        //- lkpStatusAdapter
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);



        // This overwrites the blank model created above. A missing extra yields null, which
        // populateAttAquaType replaces with a fresh object when the button is pressed.
        attAquaType = (AttAquaType) getIntent().getSerializableExtra("AttAquaType");
        // Display has to come after both setAdapter calls, because it looks up item positions in
        // those adapters.
        if (attAquaType != null) {
            displayAttAquaType();
        }


        //Listener
        spnFkAquaGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnFkAquaGroup);
                // The selection is kept so populateAttAquaType can read it when the create button
                // is pressed.
                selectedFkAquaGroup = (AttAquaGroup) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        btnAttAquaTypeCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAttAquaType();
                // A positive id means the row was stored, and the screen closes. Otherwise the
                // screen stays open with the entered values, so the user can try again.
                int recordId = attAquaTypeRepo.insert(attAquaType);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                }else {
                    notification.showToast("Failed to save record");
                }
            }
        });

    }

    /**
     * Copies form values onto the model, leaving a field untouched when its source is unselected
     * or empty. For a record passed in the extra this keeps the earlier value; for example, a
     * cleared description field keeps the description the record already had.
     */
    void populateAttAquaType(){
        if (attAquaType == null) {
            attAquaType = new AttAquaType();
        }
        if (selectedFkAquaGroup != null) {
            attAquaType.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            attAquaType.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        // Empty text is skipped so it does not overwrite an existing value with an empty string.
        if (String.valueOf(etAquaType.getText()).length() > 0) {
            attAquaType.setAquaType(etAquaType.getText().toString());
        }
        if (String.valueOf(etTypeDesc.getText()).length() > 0) {
            attAquaType.setTypeDesc(etTypeDesc.getText().toString());
        }
    }


    /**
     * Loads the group and status records named by the model's stored keys and selects them in the
     * spinners. ArrayAdapter.getPosition finds an item with equals, so which row gets selected
     * depends on how the model classes compare.
     */
    void displayAttAquaType(){

        AttAquaGroup selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaType.getFkAquaGroup());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaType.getLkpStatus());

        spnFkAquaGroup.setSelection(fkAquaGroupAdapter.getPosition(selectedFkAquaGroup));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etAquaType.setText(attAquaType.getAquaType());
        etTypeDesc.setText(attAquaType.getTypeDesc());
    }

}
