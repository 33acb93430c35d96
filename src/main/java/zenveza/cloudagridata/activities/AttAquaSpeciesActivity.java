/*
 * Provides a form for creating an aqua species record, where three spinners choose a group, a type
 * and a status and two text fields hold the name and description. onCreate loads every group and
 * type, plus the lookups in one status group, and binds them to the spinners. When a species
 * arrives as an intent extra, onCreate preselects its values. The spinner listeners keep the
 * current choices in shared fields. populateAttAquaSpecies copies those choices onto the record as
 * unique keys, and then the save button inserts the record and closes the screen on success.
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
import zenveza.cloudagridata.dbHandler.AttAquaSpeciesRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttAquaSpeciesActivity extends AppCompatActivity {

    /**
     * The record the form fills: it is taken from the intent extra when one is passed, otherwise
     * it is null after onCreate until populateAttAquaSpecies creates it.
     */
    AttAquaSpecies attAquaSpecies;
    Notification notification;

    Spinner spnFkAquaType;
    Spinner spnFkAquaGroup;
    Spinner spnLkpStatus;
    Button btnAttAquaSpeciesCreate;

    EditText etSpeciesName;
    EditText etSpeciesDesc;
    EditText etUnqkey;

    List<AttAquaGroup> fkAquaGroupList;
    List<AttAquaType> fkAquaTypeList;
    List<Lookups> lkpStatusList;

    ArrayAdapter fkAquaGroupAdapter;
    ArrayAdapter fkAquaTypeAdapter;
    ArrayAdapter lkpStatusAdapter;

    AttAquaSpeciesRepo attAquaSpeciesRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    LookupsRepo lookupsRepo;

    ArrayAdapter<?> adapter;
    List<String> dropdownList;

    /**
     * These are the last choices reported by the spinner listeners. Each stays null until its
     * listener runs, and while it is null populateAttAquaSpecies leaves the matching key on the
     * record unchanged.
     */
    AttAquaGroup selectedFkAquaGroup;
    AttAquaType selectedFkAquaType;
    Lookups selectedLkpStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The handler becomes the default for every thread in the process that has no handler of
        // its own, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_species);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Aqua Species", true);

        notification = new Notification(this);
        // Replaced by the intent extra further down, which may be null.
        attAquaSpecies = new AttAquaSpecies();
        attAquaSpeciesRepo  = new AttAquaSpeciesRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkAquaGroup = (Spinner) findViewById(R.id.spnFkAquaGroup);
        spnFkAquaType = (Spinner) findViewById(R.id.spnFkAquaType);
        etSpeciesName = (EditText) findViewById(R.id.etSpeciesName);
        etSpeciesDesc = (EditText) findViewById(R.id.etSpeciesDesc);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttAquaSpeciesCreate = (Button) findViewById(R.id.btnAttAquaSpeciesCreate);


        fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();
        // The type list is loaded once with every type. Picking a group later only records the
        // choice and does not reload this list.
        fkAquaTypeList = attAquaTypeRepo.getAttAquaTypesByAll();
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");

        // ArrayAdapter shows each item by its toString, so the text in the spinner depends on how
        // the model class renders itself.
        fkAquaGroupAdapter = new ArrayAdapter<AttAquaGroup>(this,R.layout.spinner_layout, fkAquaGroupList);
        spnFkAquaGroup.setAdapter(fkAquaGroupAdapter);

        fkAquaTypeAdapter = new ArrayAdapter<AttAquaType>(this,R.layout.spinner_layout, fkAquaTypeList);
        spnFkAquaType.setAdapter(fkAquaTypeAdapter);

        lkpStatusAdapter = new ArrayAdapter<Lookups>(this,R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // This must run after the adapters are set, because displayAttAquaSpecies finds each
        // spinner position through them.
        attAquaSpecies = (AttAquaSpecies) getIntent().getSerializableExtra("AttAquaSpecies");
        if(attAquaSpecies != null){
            //GetAttAquaSpecies
            displayAttAquaSpecies();
        }

        // Each listener only stores the chosen object. Its unique key reaches the record later,
        // when the save button runs populateAttAquaSpecies.
        spnFkAquaGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                //get fk_aqua_group
                Spinner spnFkAquaGroup = (Spinner) findViewById(R.id.spnFkAquaGroup);
                selectedFkAquaGroup = (AttAquaGroup) spnFkAquaGroup.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnFkAquaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                //get fk_aqua_type
                Spinner spnFkAquaType = (Spinner) findViewById(R.id.spnFkAquaType);
                selectedFkAquaType = (AttAquaType) spnFkAquaType.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                //get lkp_status
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();

            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });


        btnAttAquaSpeciesCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                populateAttAquaSpecies();

                // Any returned id above zero counts as saved and closes the screen. Zero or less
                // keeps the form open with the entered values so the user can try again.
                int recordId = attAquaSpeciesRepo.insert(attAquaSpecies);
                if(recordId>0){
                    notification.showToast("Record Saved");
                    finish();
                }else{
                    notification.showToast("Failed to save record");
                }

            }
        });


    }


    /**
     * Copies the form state onto the record, creating a record when none was passed in. Each field
     * is written only when it has a value, so a blank input keeps what the record already held: a
     * species named Tilapia whose name field is cleared is still saved as Tilapia.
     */
    void populateAttAquaSpecies(){

        if(attAquaSpecies==null) {
            attAquaSpecies = new AttAquaSpecies();
        }

        if(selectedFkAquaGroup!=null)
            attAquaSpecies.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());

        if(selectedFkAquaType!=null)
            attAquaSpecies.setFkAquaType(selectedFkAquaType.getUnqkey());

        if(selectedLkpStatus!=null)
            attAquaSpecies.setLkpStatus(selectedLkpStatus.getUnqkey());

        if (String.valueOf(etSpeciesName.getText()).length() > 0)
            attAquaSpecies.setSpeciesName(String.valueOf(etSpeciesName.getText()));


        if (String.valueOf(etSpeciesDesc.getText()).length() > 0)
            attAquaSpecies.setSpeciesDesc(String.valueOf(etSpeciesDesc.getText()));



    }



    /**
     * Looks up the group, type and status objects by the keys stored on the record, then selects
     * those objects in the spinners and fills the two text fields.
     */
    void displayAttAquaSpecies(){

        AttAquaGroup selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup((attAquaSpecies.getFkAquaGroup()));
        AttAquaType selectedFkAquaType = attAquaTypeRepo.getAttAquaType((attAquaSpecies.getFkAquaType()));
        Lookups selectedLkpStatus = lookupsRepo.getLookups((attAquaSpecies.getLkpStatus()));

        // getPosition searches the adapter's list for the looked-up object, so a match depends on
        // how the model compares instances. When nothing matches it returns -1.
        spnFkAquaGroup.setSelection(fkAquaGroupAdapter.getPosition(selectedFkAquaGroup));
        spnFkAquaType.setSelection(fkAquaTypeAdapter.getPosition(selectedFkAquaType));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etSpeciesName.setText(attAquaSpecies.getSpeciesName());
        etSpeciesDesc.setText(attAquaSpecies.getSpeciesDesc());

    }

}
