/*
 * Builds or edits one FrmCropOutputDriver record on a form and hands it back to the calling
 * activity instead of saving it. The crop output is chosen by key and the driver by name, each
 * from an autocomplete field. Their dropdowns are rebuilt from repository lists on every keystroke
 * or tap, and the item-click handlers map the chosen text back to a cached model object. A status
 * spinner and a yes checkbox complete the form. When the create button is pressed,
 * populateFrmCropOutputDriver copies the keys of the cached selections into the record, which is
 * returned under "FrmCropOutputDriver" with RESULT_OK before the activity finishes.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDriver;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmCropOutputDriverActivity extends AppCompatActivity {
    /**
     * Record being edited; it ends up null when the intent carries none, and
     * populateFrmCropOutputDriver creates a fresh one then.
     */
    FrmCropOutputDriver frmCropOutputDriver;
    FrmCropOutputRepo frmCropOutputRepo;
    /**
     * Crop output last picked in the dropdown or loaded by displayFrmCropOutputDriver; null means
     * the record's crop output key is left as it was.
     */
    FrmCropOutput selectedFkFrmCropOutput;
    /**
     * Loaded lazily by getFkFrmCropOutputList; the item-click handler searches it for the picked
     * key.
     */
    List<FrmCropOutput> fkFrmCropOutputList;
    String[] fkFrmCropOutputArray;
    FrmCropOutputDriverRepo frmCropOutputDriverRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    /**
     * Driver last picked or loaded for display; null leaves the record's driver key unchanged.
     */
    AttFrmDriver selectedFkFrmDriver;
    List<AttFrmDriver> fkFrmDriverList;
    String[] fkFrmDriverArray;
    LookupsRepo lookupsRepo;
    List<Lookups> lkpStatusList;
    Spinner spnLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    /**
     * Set only by the spinner listener; populateFrmCropOutputDriver writes a status only when this
     * is non-null.
     */
    Lookups selectedLkpStatus;
    CheckBox chkFlgYes;
    Button btnFrmCropOutputDriverCreate;
    AutoCompleteTextView autoFkFrmCropOutput;
    AutoCompleteTextView autoFkFrmDriver;
    Notification notification;  // show Toast
    EditText etUnqkey;

    /**
     * Shared by both autocomplete fields; each dropdown refresh replaces it, so it only holds the
     * adapter built last.
     */
    ArrayAdapter<?> adapter;
    /**
     * Also shared by both adapter builders and replaced on each build.
     */
    List<String> dropdownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the handler as the process-wide default for uncaught exceptions on any thread,
        // not just for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_crop_output_driver);

        // Add Header to the activity
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Crop Output Friver", true);

        // show Toast
        notification = new Notification(this);

        // Define Objects
        frmCropOutputDriver = new FrmCropOutputDriver();
        frmCropOutputDriverRepo = new FrmCropOutputDriverRepo(getApplicationContext());
        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        // register UI
        autoFkFrmCropOutput = (AutoCompleteTextView)findViewById(R.id.autoFkFrmCropOutput);
        autoFkFrmDriver = (AutoCompleteTextView)findViewById(R.id.autoFkFrmDriver);
        chkFlgYes = (CheckBox)findViewById(R.id.chkFlgYes);
        spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
        btnFrmCropOutputDriverCreate = (Button)findViewById(R.id.btnFrmCropOutputDriverCreate);

        // populate Spinners and AutoCompleteTextViews
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        // The adapter holds Lookups objects directly, so each row shows the object's toString text
        // and getSelectedItem returns the Lookups itself.
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // get existing instance, if applicable
        frmCropOutputDriver = (FrmCropOutputDriver)getIntent().getSerializableExtra("FrmCropOutputDriver");
        // Runs before the text watchers below are attached, so the setText calls in
        // displayFrmCropOutputDriver do not open the dropdowns.
        if (frmCropOutputDriver!=null) { displayFrmCropOutputDriver(); }

        // autocompletetextview
        // listen for text change
        autoFkFrmCropOutput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This is true while the widget writes a picked suggestion into the text; skipping
                // then stops a selection from rebuilding and reopening the list.
                if (!autoFkFrmCropOutput.isPerformingCompletion()) {
                    displayFkFrmCropOutputDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // click trigger for autocompletetextview
        autoFkFrmCropOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFrmCropOutputDropdown(true);
            }
        });

        // item select listener
        autoFkFrmCropOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected text by index
                String textSelected = (String)parent.getItemAtPosition(position);

                // Find the FrmCropOutput object and cache
                selectedFkFrmCropOutput = null; // unselect previous selection
                // The picked text is a key string, compared case-insensitively; the first matching
                // crop output wins, and no match leaves the selection null.
                for (int i=0; i<fkFrmCropOutputList.size(); i++) {
                    if (fkFrmCropOutputList.get(i).getUnqkey().toString().toUpperCase().equals(textSelected.toUpperCase())) {
                        selectedFkFrmCropOutput = fkFrmCropOutputList.get(i);
                        break;
                    }
                }
            }
        });

        // autocompletetextview
        // listen for text change
        autoFkFrmDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkFrmDriver.isPerformingCompletion()) {
                    displayFkFrmDriverDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {}
        });

        // click trigger for autocompletetextview
        autoFkFrmDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFrmDriverDropdown(true);
            }
        });

        // item select listener
        autoFkFrmDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Get the selected driver name by index
                String textSelected = (String)parent.getItemAtPosition(position);

                // occurrence, taken from GeneralUtilities.countSameTextAbove for the picked
                // position, is used below as the rank among same-named drivers.
                int occurrence = GeneralUtilities.countSameTextAbove(parent, position);

                // Find the FrmDriver object and cache
                selectedFkFrmDriver = null; // unselect previous selection
                for (int i=0; i<fkFrmDriverList.size(); i++) {
                    // Drivers are matched by name, not by key. Among drivers with the same name,
                    // the one at the same rank in list order as the chosen entry is taken.
                    if (fkFrmDriverList.get(i).getDriverName().toString().toUpperCase().equals(textSelected.toUpperCase())) {
                        // Example: with occurrence 1 and two drivers both named "Ann", the first
                        // match only decrements the count to 0 and the second one is taken.
                        if (occurrence == 0) {
                            selectedFkFrmDriver = fkFrmDriverList.get(i);
                            break;
                        }
                        occurrence--;
                    }
                }
            }
        });
        // This listener is the only writer of selectedLkpStatus, so a status reaches the record
        // only after the spinner reports a selected item.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
                // The item is a Lookups because the adapter was built from lkpStatusList.
                selectedLkpStatus = (Lookups)spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        // create button
        btnFrmCropOutputDriverCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing here writes to a repository; the caller receives the record through the
                // result intent and decides what to do with it.
                populateFrmCropOutputDriver();

                // pass the new FrmCropOutputDriver and finish
                Intent returnIntent = new Intent();
                returnIntent.putExtra("FrmCropOutputDriver", frmCropOutputDriver);
                setResult(RESULT_OK, returnIntent);

                finish();
            }
        });
    }

    // populate FrmCropOutputDriver
    void populateFrmCropOutputDriver() {
        // Null when the screen was opened without an existing record.
        if (frmCropOutputDriver==null) { frmCropOutputDriver = new FrmCropOutputDriver(); }

        // get the properties from the forms
        if (selectedFkFrmCropOutput !=null) { frmCropOutputDriver.setFkFrmCropOutput(selectedFkFrmCropOutput.getUnqkey()); }
        if (selectedFkFrmDriver !=null) { frmCropOutputDriver.setFkFrmDriver(selectedFkFrmDriver.getUnqkey()); }
        if (selectedLkpStatus !=null) { frmCropOutputDriver.setLkpStatus(selectedLkpStatus.getUnqkey()); }
        // The checkbox is stored as 1 for checked and 0 otherwise.
        frmCropOutputDriver.setFlgYes(chkFlgYes.isChecked()? 1 : 0);
    }

    // display FrmCropOutputDriver
    void displayFrmCropOutputDriver() {
        // The stored keys are resolved back to objects so the fields can show the key and driver
        // name, and so an unchanged form writes the same keys again.
        selectedFkFrmCropOutput = frmCropOutputRepo.getFrmCropOutput(frmCropOutputDriver.getFkFrmCropOutput());
        selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmCropOutputDriver.getFkFrmDriver());
        if (selectedFkFrmCropOutput!=null) { autoFkFrmCropOutput.setText(selectedFkFrmCropOutput.getUnqkey().toString()); }
        if (selectedFkFrmDriver!=null) { autoFkFrmDriver.setText(selectedFkFrmDriver.getDriverName()); }
        // This local is used only to position the spinner; the field of the same name is filled
        // when the spinner listener fires.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCropOutputDriver.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        // Any nonzero value checks the box.
        chkFlgYes.setChecked(frmCropOutputDriver.getFlgYes()!=0);
    }

    /**************************************************************************
     * FkFrmCropOutput autocompletetextview
     *************************************************************************/

    // display FrmCropOutput dropdown values on request
    private void displayFkFrmCropOutputDropdown(boolean refreshList)
    {
        // Each call rebuilds the adapter from the current text, so filtering is done here rather
        // than by the widget.
        String search_text = autoFkFrmCropOutput.getText().toString();

        // create adapter
        adapter = createFkFrmCropOutputAdapter(search_text);
        autoFkFrmCropOutput.setAdapter(adapter);
        // Threshold 0 lets the list open even with an empty field.
        autoFkFrmCropOutput.setThreshold(0); // set the filtering threshold

        // directly show drop down
        if (search_text.length()>0 || refreshList) { autoFkFrmCropOutput.showDropDown(); }
    }

    // populate FkFrmCropOutput values
    public List<FrmCropOutput> getFkFrmCropOutputList() {
        // Queries every crop output on each call.
        fkFrmCropOutputList = frmCropOutputRepo.getFrmCropOutputsByAll();
        // On an empty result the field still holds the empty list, so the adapter builder below
        // returns an adapter with no entries; only a null result leaves the field null.
        if (fkFrmCropOutputList == null || fkFrmCropOutputList.size() == 0) {
            notification.showToast("No FkFrmCropOutput");
            return null;
        } else { return fkFrmCropOutputList; }
    }

    // FkFrmCropOutput adapter
    private ArrayAdapter<?> createFkFrmCropOutputAdapter(String part_name){
        // if the list is null or the search text is empty, reload FkFrmCropOutput list
        if (fkFrmCropOutputList == null || TextUtils.isEmpty(part_name)) { getFkFrmCropOutputList(); }

        // When the repository returned null there is no adapter, and null is set on the field.
        if (fkFrmCropOutputList != null) {
            dropdownList = new ArrayList<>(); // So that it's not null and the previous selection doesn't appear
            if (!TextUtils.isEmpty(part_name)) {
                for (int i=0; i<fkFrmCropOutputList.size(); i++) {
                    // Case-insensitive substring match with English locale rules; for text "12",
                    // keys "112" and "1203" both stay.
                    if (fkFrmCropOutputList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(part_name.toLowerCase(Locale.ENGLISH))) { dropdownList.add(fkFrmCropOutputList.get(i).getUnqkey().toString()); }
                }
            } else { for (int i=0; i<fkFrmCropOutputList.size(); i++) { dropdownList.add(fkFrmCropOutputList.get(i).getUnqkey().toString()); } }
            // Sorted only for display; the click handler finds the object by its text, so list
            // order does not matter there.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmCropOutputArray = dropdownList.toArray(new String[dropdownList.size()]);
            return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFrmCropOutputArray);
        } else { return null; }    }


    /**************************************************************************
     * FkFrmDriver autocompletetextview
     *************************************************************************/

    // display FrmDriver dropdown values on request
    private void displayFkFrmDriverDropdown(boolean refreshList)
    {
        // Same flow as the crop output field, but entries are driver names rather than keys.
        String search_text = autoFkFrmDriver.getText().toString();

        // create adapter
        adapter = createFkFrmDriverAdapter(search_text);
        autoFkFrmDriver.setAdapter(adapter);
        autoFkFrmDriver.setThreshold(0); // set the filtering threshold

        // directly show drop down
        if (search_text.length()>0 || refreshList) { autoFkFrmDriver.showDropDown(); }
    }

    // populate FkFrmDriver values
    public List<AttFrmDriver> getFkFrmDriverList() {
        // Queries every driver on each call; an empty result shows a toast and leaves the empty
        // list in the field.
        fkFrmDriverList = attFrmDriverRepo.getAttFrmDriversByAll();
        if (fkFrmDriverList == null || fkFrmDriverList.size() == 0) {
            notification.showToast("No FkFrmDriver");
            return null;
        } else { return fkFrmDriverList; }
    }

    // FrmDriver adapter
    private ArrayAdapter<?> createFkFrmDriverAdapter(String part_name){
        // if the list is null or the search text is empty, reload FkFrmDriver list
        if (fkFrmDriverList == null || TextUtils.isEmpty(part_name)) { getFkFrmDriverList(); }

        if (fkFrmDriverList != null) {
            dropdownList = new ArrayList<>(); // So that it's not null and the previous selection doesn't appear
            if (!TextUtils.isEmpty(part_name)) {
                for (int i=0; i<fkFrmDriverList.size(); i++) {
                    // Names pass the same case-insensitive substring test, so several drivers may
                    // share one entry text.
                    if (fkFrmDriverList.get(i).getDriverName().toString().toLowerCase(Locale.ENGLISH).contains(part_name.toLowerCase(Locale.ENGLISH))) { dropdownList.add(fkFrmDriverList.get(i).getDriverName().toString()); }
                }
            } else { for (int i=0; i<fkFrmDriverList.size(); i++) { dropdownList.add(fkFrmDriverList.get(i).getDriverName().toString()); } }
            // Sorted case-insensitively; duplicate names stay as separate entries.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmDriverArray = dropdownList.toArray(new String[dropdownList.size()]);
            return new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFrmDriverArray);
        } else { return null; }    }
}
