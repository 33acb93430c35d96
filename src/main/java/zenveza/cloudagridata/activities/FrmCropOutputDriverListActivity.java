/*
 * Shows FrmCropOutputDriver rows for a crop output and/or for the plant of a given FrmCrop, and in
 * registration mode lets the user mark drivers and return them to the caller. onCreate reads the
 * scope and mode from the intent and wires the list. onResume clears and reloads the rows from the
 * repositories each time the screen comes back, putting tapped objects back in place and appending
 * drivers just created through FrmCropOutputDriverActivity. Outside registration mode a tap opens
 * FrmCropOutputDriverViewActivity. In registration mode a tap toggles the row's flgYes, and the
 * registration button returns every listed row with those flags.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.FrmCropOutputDriverAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDriverRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutputDriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDriverListActivity extends Activity {
    AutoCompleteTextView autoFrmCropOutputDriverName;
    FrmCropOutputDriverRepo frmCropOutputDriverRepo;
    FrmCropOutputDriverAdapter frmCropOutputDriverAdapter;
    /**
     * The adapter is built on this same list object, so onResume can clear and refill it and then
     * notify.
     */
    ArrayList<FrmCropOutputDriver> frmCropOutputDriverList;
    /**
     * Only "FrmCropOutput" selects rows by crop output; any other value or none skips that query.
     */
    String getsScope;
    Integer cropOutputId;
    ListView lvFrmCropOutputDriver;
    /**
     * Rows tapped in registration mode; created on the first tap and kept across reloads so
     * onResume can restore them.
     */
    List<FrmCropOutputDriver> selectedFrmCropOutputDriverList;
    // Drivers made from here in registration mode; onResume lists them with the plant's drivers.
    List<FrmCropOutputDriver> newFrmCropOutputDriverList = new ArrayList<>();
    boolean frmCropOutputDriverRegistration;
    FrmCrop frmCrop;
    Button btnNewFrmCropOutputDriver;
    Button btnFrmCropOutputDriverRegistration;
    LinearLayout lloFrmCropOutputDriverListSearch;
    AttFrmDriverRepo attFrmDriverRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_crop_output_driver_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Output Driver", true);

        frmCropOutputDriverRepo = new FrmCropOutputDriverRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());

        autoFrmCropOutputDriverName = (AutoCompleteTextView)findViewById(R.id.autoFrmCropOutputDriverName);
        lvFrmCropOutputDriver = (ListView)findViewById(R.id.lvFrmCropOutputDriver);
        btnNewFrmCropOutputDriver = (Button)findViewById(R.id.btnNewFrmCropOutputDriver);
        btnFrmCropOutputDriverRegistration = (Button)findViewById(R.id.btnFrmCropOutputDriverRegistration);
        lloFrmCropOutputDriverListSearch = (LinearLayout)findViewById(R.id.lloFrmCropOutputDriverListSearch);

        // create empty arrayList for lvFrmCropOutputDriver
        frmCropOutputDriverList = new ArrayList<>();

        Intent intent = getIntent();
        // get scope of the list of FrmCropOutputDrivers to display
        getsScope = intent.getStringExtra("getsScope");
        // A null scope becomes an empty string, which matches no case.
        switch (getsScope == null ? "":getsScope){
            // populate frmCropOutputDriverList for all FrmCropOutputDrivers of the given crop output
            case "FrmCropOutput":
                // Defaults to 0 when the extra is missing.
                cropOutputId = intent.getIntExtra("cropOutputId", 0);
                frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByCropOutput(cropOutputId));
                break;
        }

        // check whether user is looking to register FrmCropOutputDriver
        frmCropOutputDriverRegistration = intent.getBooleanExtra("FrmCropOutputDriverRegistration", false);
        if (frmCropOutputDriverRegistration) { lloFrmCropOutputDriverListSearch.setVisibility(LinearLayout.GONE); }
        else { btnFrmCropOutputDriverRegistration.setVisibility(Button.GONE); }

        // get FrmCrop if specified and populate FrmCropOutputDriverList
        frmCrop = (FrmCrop)intent.getSerializableExtra("FrmCrop");
        // Plant rows are appended after the crop-output rows, so both sources may appear together.
        if (frmCrop != null) { frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByPlant(frmCrop.getFkPlant())); }

        // Create the adapter to convert the array to views
        frmCropOutputDriverAdapter = new FrmCropOutputDriverAdapter(this, R.layout.list_item_frm_crop_output_driver2, frmCropOutputDriverList);

        lvFrmCropOutputDriver.setAdapter(frmCropOutputDriverAdapter);

        lvFrmCropOutputDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmCropOutputDriver frmCropOutputDriver = (FrmCropOutputDriver)parent.getItemAtPosition(position);
                // in registration mode, toggle the selection; create the selection list if one is not available
                if (frmCropOutputDriverRegistration) {
                    if (selectedFrmCropOutputDriverList==null) { selectedFrmCropOutputDriverList = new ArrayList<>(); }
                    // Membership is decided by the model's equals.
                    if (!selectedFrmCropOutputDriverList.contains(frmCropOutputDriver)) {
                        selectedFrmCropOutputDriverList.add(frmCropOutputDriver);
                        // flgYes carries the choice back to the caller, because the registration
                        // button returns every row, not only the tapped ones.
                        frmCropOutputDriver.setFlgYes(1);
                        // confirm to the user that the item is checked
                        lvFrmCropOutputDriver.setItemChecked(position, true);
                        // The background colour is the visible mark of the toggle.
                        view.setBackgroundColor(getResources().getColor(R.color.nhis_green));
                    } else {
                        selectedFrmCropOutputDriverList.remove(frmCropOutputDriver);
                        frmCropOutputDriver.setFlgYes(0);
                        lvFrmCropOutputDriver.setItemChecked(position, false);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }  else {
                    // create intent
                    Intent intent = new Intent(getApplicationContext(), FrmCropOutputDriverViewActivity.class);
                    // pass frmCropOutputDriver for viewing
                    intent.putExtra("FrmCropOutputDriver", frmCropOutputDriver);
                    // Normal mode only views the row; onResume reloads the list on return.
                    startActivity(intent);
                }
            }
        });

        // create FrmCropOutputDriver button
        btnNewFrmCropOutputDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmCropOutputDriverActivity.class);
                // FrmCropOutputDriverActivity hands the new driver back (request code 1)
                startActivityForResult(intent, 1);
            }
        });

        // FrmCropOutputDriverRegistration button
        btnFrmCropOutputDriverRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Every listed row is returned, including drivers created on this screen;
                // duplicates by equals are dropped.
                selectedFrmCropOutputDriverList = new ArrayList<>();

                // add all candidates to the list
                for (FrmCropOutputDriver frmCropOutputDriver : frmCropOutputDriverList) {
                    if (!selectedFrmCropOutputDriverList.contains(frmCropOutputDriver)) {
                        selectedFrmCropOutputDriverList.add(frmCropOutputDriver); }
                }

                // pass the selected FrmCropOutputDrivers and finish
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FrmCropOutputDriverList", (Serializable) selectedFrmCropOutputDriverList);
                setResult(Activity.RESULT_OK, returnIntent);

                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // In registration mode the new driver joins the list handed back to the caller.
        if (requestCode == 1 && resultCode == RESULT_OK && frmCropOutputDriverRegistration
                && data.getSerializableExtra("FrmCropOutputDriver") != null) {
            // Kept in a separate list because onResume clears the main list; the platform calls
            // onActivityResult before onResume, so the new driver shows up in the next reload.
            newFrmCropOutputDriverList.add((FrmCropOutputDriver) data.getSerializableExtra("FrmCropOutputDriver"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // clear and re-populate frmCropOutputDriverList
        frmCropOutputDriverList.clear();

        Intent intent = getIntent();
        switch (getsScope == null ? "":getsScope) {
            // populate frmCropOutputDriverList for all FrmCropOutputDrivers of the given crop output
            case "FrmCropOutput":
                // Uses the cropOutputId stored in onCreate.
                frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByCropOutput(cropOutputId));
                break;
        }

        // check whether user is looking to register FrmCropOutputDriver
        frmCropOutputDriverRegistration = intent.getBooleanExtra("FrmCropOutputDriverRegistration", false);
        if (frmCropOutputDriverRegistration) {
            // Multiple choice is switched on only here, which still covers the first display
            // because onResume follows onCreate.
            lvFrmCropOutputDriver.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvFrmCropOutputDriver.setItemsCanFocus(false);
            lloFrmCropOutputDriverListSearch.setVisibility(LinearLayout.GONE); }
        else { btnFrmCropOutputDriverRegistration.setVisibility(Button.GONE); }

        // get FrmCrop if specified and populate FrmCropOutputDriverList
        frmCrop = (FrmCrop)intent.getSerializableExtra("FrmCrop");
        if (frmCrop != null) { frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByPlant(frmCrop.getFkPlant())); }
        // The rows are read anew, so a driver tapped before the reload gets its tapped object back.
        if (selectedFrmCropOutputDriverList != null) {
            for (int i = 0; i < frmCropOutputDriverList.size(); i++) {
                for (FrmCropOutputDriver selected : selectedFrmCropOutputDriverList) {
                    // Example: a tapped row for driver key 7 replaces the freshly loaded row with
                    // key 7, so its flgYes of 1 and its place in the selection list survive the
                    // reload.
                    if (selected.getFkFrmDriver() != null && selected.getFkFrmDriver().equals(frmCropOutputDriverList.get(i).getFkFrmDriver())) {
                        frmCropOutputDriverList.set(i, selected);
                    }
                }
            }
        }
        // New drivers go after the repository rows and are not matched against the selection,
        // since they are the same objects that were tapped.
        frmCropOutputDriverList.addAll(newFrmCropOutputDriverList);

        frmCropOutputDriverAdapter.notifyDataSetChanged();
    }
}
