/*
 * Builds a screen for creating a record that links an aqua type, a driver, a driver group and a
 * status. onCreate loads every choice list from its repository and binds each list to a spinner.
 * It then preselects values from an optional existing record and an optional scoping aqua type,
 * both passed in the intent. Spinner listeners keep the chosen items in fields, and the create
 * button has populateAttAquaLnkDriver copy their keys into the record before the repository
 * inserts it. The screen closes only when the insert reports a positive id, so the list screen
 * that opened it reloads on return.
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
import zenveza.cloudagridata.dbHandler.AttAquaLnkDriverRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverGroupRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaLnkDriver;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.AttFrmDriverGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttAquaLnkDriverActivity extends AppCompatActivity {

    Notification notification;

    AttAquaLnkDriverRepo attAquaLnkDriverRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    AttFrmDriverGroupRepo attFrmDriverGroupRepo;
    LookupsRepo lookupsRepo;


    /**
     * Record written on create: a blank instance at first, then whatever the intent carried
     * (possibly null) until populateAttAquaLnkDriver swaps a null for a new instance.
     */
    AttAquaLnkDriver attAquaLnkDriver;
    EditText etUnqkey;
    Button btnAttAquaLnkDriverCreate;


    /**
     * Each spinner has a list, an adapter over that list and a selected field. Each selected field
     * is set only by its own spinner's listener, so it stays null until that listener runs.
     */
    Spinner spnFkFrmDriverGroup, spnFkFrmDriver, spnLkpStatus, spnFkFrmAquaType;
    List<AttFrmDriverGroup> fkFrmDriverGroupList;
    AttFrmDriverGroup selectedFkFrmDriverGroup;
    ArrayAdapter fkFrmDriverGroupAdapter;
    List<AttFrmDriver> fkFrmDriverList;
    AttFrmDriver selectedFkFrmDriver;
    ArrayAdapter fkFrmDriverAdapter;
    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    List<AttAquaType> fkFrmAquaTypeList;
    AttAquaType selectedFkFrmAquaType;
    ArrayAdapter fkFrmAquaTypeAdapter;




    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //========================================================================================
        //This next line captures all uncaught exceptions

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        //========================================================================================


        setContentView(R.layout.activity_att_aqua_lnk_driver);

        /* Initiate the Header layout that should be included */
        Header header = (Header) findViewById(R.id.header);

        header.initHeader(this, "ATT_AQUA_LNK_DRIVER", true);

        notification = new Notification(this);
        // The intent extra replaces this object later, at the getSerializableExtra call.
        attAquaLnkDriver = new AttAquaLnkDriver();
        attAquaLnkDriverRepo = new AttAquaLnkDriverRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        attFrmDriverGroupRepo = new AttFrmDriverGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkFrmDriverGroup = (Spinner) findViewById(R.id.spnFkFrmDriverGroup);
        spnFkFrmDriver = (Spinner) findViewById(R.id.spnFkFrmDriver);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        spnFkFrmAquaType = (Spinner) findViewById(R.id.spnFkFrmAquaType);

        btnAttAquaLnkDriverCreate       = (Button) findViewById(R.id.btnAttAquaLnkDriverCreate);

        // The four option lists are read once here and are not reloaded while this screen stays
        // open, so rows added elsewhere meanwhile will not show up.
        fkFrmAquaTypeList = attAquaTypeRepo.getAttAquaTypesByAll();

        // Every driver is offered; picking a driver group does not filter this list.
        fkFrmDriverList = attFrmDriverRepo.getAttFrmDriversByAll();

        fkFrmDriverGroupList = attFrmDriverGroupRepo.getAttFrmDriverGroupsByAll();

        // Status choices are the lookup rows of the group named "Status General", not a separate
        // table.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");




        // Adapter that fills the aqua type spinner
        fkFrmAquaTypeAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkFrmAquaTypeList);
        spnFkFrmAquaType.setAdapter(fkFrmAquaTypeAdapter);

        // Adapter that fills the driver spinner
        fkFrmDriverAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkFrmDriverList);
        spnFkFrmDriver.setAdapter(fkFrmDriverAdapter);

        // Adapter that fills the driver group spinner
        fkFrmDriverGroupAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkFrmDriverGroupList);
        spnFkFrmDriverGroup.setAdapter(fkFrmDriverGroupAdapter);

        // Adapter that fills the status spinner
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);




        // This must come after every adapter is set, because displayAttAquaLnkDriver finds spinner
        // positions through those adapters.
        attAquaLnkDriver = (AttAquaLnkDriver)getIntent().getSerializableExtra("AttAquaLnkDriver");
        if(attAquaLnkDriver!=null){
            displayAttAquaLnkDriver();
        }
        // A list scoped to one aqua type hands it on, and a new link starts on that type.
        AttAquaType scopeAquaType = (AttAquaType) getIntent().getSerializableExtra("AttAquaType");
        // The null check sits in the loop condition, so the loop does not run without the extra.
        // Matching is by unqkey, not by object: with list keys 3, 7 and 9 and a scope key of 7,
        // position 1 is selected. If nothing matches, the spinner keeps its default position.
        // Because this runs after displayAttAquaLnkDriver, the scope type wins when both extras
        // are present.
        for (int i = 0; scopeAquaType != null && i < fkFrmAquaTypeList.size(); i++) {
            if (fkFrmAquaTypeList.get(i).getUnqkey().equals(scopeAquaType.getUnqkey())) {
                spnFkFrmAquaType.setSelection(i);
            }
        }
        //===========================================================
        spnFkFrmAquaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The selected item is the AttAquaType object itself, since the adapter holds the
                // repository list; the other three listeners follow the same pattern for their own
                // types.
                selectedFkFrmAquaType = (AttAquaType) ((Spinner) findViewById(R.id.spnFkFrmAquaType)).getSelectedItem();
            }
            // Losing the selection leaves the previous choice in the field, so that choice would
            // still be saved on create.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });
        spnFkFrmDriver.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedFkFrmDriver = (AttFrmDriver) ((Spinner) findViewById(R.id.spnFkFrmDriver)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });
        spnFkFrmDriverGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedFkFrmDriverGroup = (AttFrmDriverGroup) ((Spinner) findViewById(R.id.spnFkFrmDriverGroup)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });
        //===========================================================

        btnAttAquaLnkDriverCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This must run before insert. Any spinner whose listener never fired contributes
                // nothing, and the record keeps its earlier value for that field.
                populateAttAquaLnkDriver();
                int recordId = attAquaLnkDriverRepo.insert(attAquaLnkDriver);
                // A result of 0 or less counts as failure and keeps the screen open with its
                // selections intact for a retry. On success, finish() returns to the caller, and
                // the list screen's onResume reads its rows again.
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });



    }


    //===========================================================================================================

    /**
     * Copy the spinner selections into AttAquaLnkDriver
     */
    void populateAttAquaLnkDriver() {

        // attAquaLnkDriver is null when the screen was opened without an AttAquaLnkDriver extra,
        // because the intent read overwrote the blank instance with null.
        if (attAquaLnkDriver == null) {
            attAquaLnkDriver = new AttAquaLnkDriver();
        }
        //Spinner
        if (selectedFkFrmDriverGroup != null) {
            // Only the key of each chosen record is stored. A null choice leaves the record's
            // existing key in place, such as one carried in by an intent record.
            attAquaLnkDriver.setFkFrmDriverGroup(selectedFkFrmDriverGroup.getUnqkey());
        }
        if (selectedFkFrmDriver != null) {
            attAquaLnkDriver.setFkFrmDriver(selectedFkFrmDriver.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            attAquaLnkDriver.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if (selectedFkFrmAquaType != null) {
            attAquaLnkDriver.setFkFrmAquaType(selectedFkFrmAquaType.getUnqkey());
        }

    }


    /**
     * Show the values of AttAquaLnkDriver in the spinners
     */
    void displayAttAquaLnkDriver() {

        // These locals shadow the selected fields of the same names, so showing a record does not
        // set those fields; they are filled only when the spinner listeners fire.
        AttFrmDriverGroup selectedFkFrmDriverGroup = attFrmDriverGroupRepo.getAttFrmDriverGroup(attAquaLnkDriver.getFkFrmDriverGroup());
        AttFrmDriver selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(attAquaLnkDriver.getFkFrmDriver());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaLnkDriver.getLkpStatus());
        AttAquaType selectedFkFrmAquaType = attAquaTypeRepo.getAttAquaType(attAquaLnkDriver.getFkFrmAquaType());

        //Spinner
        spnFkFrmDriverGroup.setSelection(fkFrmDriverGroupAdapter.getPosition(selectedFkFrmDriverGroup));
        // getPosition searches the adapter's list for the freshly looked-up object, so a match
        // depends on how the model type compares for equality, and its result is passed straight
        // to setSelection.
        spnFkFrmDriver.setSelection(fkFrmDriverAdapter.getPosition(selectedFkFrmDriver));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        spnFkFrmAquaType.setSelection(fkFrmAquaTypeAdapter.getPosition(selectedFkFrmAquaType));
    }
}
