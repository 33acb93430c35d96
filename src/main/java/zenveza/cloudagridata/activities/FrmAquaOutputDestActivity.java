/*
 * A form screen that creates a destination record for an aquaculture output and saves it through
 * FrmAquaOutputDestRepo. onCreate fills four Lookups spinners from fixed lookup groups and
 * pre-fills the form from an intent record or parent output. It then attaches listeners that copy
 * each user choice into the selected* fields. The output key is picked in an AutoCompleteTextView
 * whose dropdown is rebuilt from the repository as text changes. On the create button,
 * populateFrmAquaOutputDest copies the selections into frmAquaOutputDest before it is inserted.
 */
package zenveza.cloudagridata.activities;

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
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmAquaOutputDestActivity extends AppCompatActivity {
    EditText etUnqkey;
    AutoCompleteTextView autoFkAquaOutput;
    EditText etOutputQty;
    Spinner spnLkpUom;
    Spinner spnLkpFrequency;
    Spinner spnLkpDestination;
    Spinner spnLkpStatus;
    Button btnFrmAquaOutputDestCreate;

    /**
     * Holds the record being built; replaced in onCreate by the intent extra, which may be null,
     * and created lazily in populateFrmAquaOutputDest.
     */
    FrmAquaOutputDestRepo frmAquaOutputDestRepo;
    FrmAquaOutputDest frmAquaOutputDest;
    /**
     * Last output picked from the dropdown or passed in; only used on save if its key still equals
     * the text field.
     */
    FrmAquaOutput selectedFkAquaOutput;
    Lookups selectedLkpUom;
    Lookups selectedLkpFrequency;
    Lookups selectedLkpDestination;
    Lookups selectedLkpStatus;
    ArrayAdapter<?> adapter;
    List<String> dropdownList;
    String[] fkAquaOutputArray;
    /**
     * Cache of all outputs, refreshed by getFkAquaOutputList whenever the search text is empty.
     */
    List<FrmAquaOutput> fkAquaOutputList;
    List<Lookups> lkpUomList;
    List<Lookups> lkpFrequencyList;
    List<Lookups> lkpDestinationList;
    List<Lookups> lkpStatusList;
    FrmAquaOutputRepo frmAquaOutputRepo;
    LookupsRepo lookupsRepo;
    ArrayAdapter lkpUomAdapter;
    ArrayAdapter lkpFrequencyAdapter;
    ArrayAdapter lkpDestinationAdapter;
    ArrayAdapter lkpStatusAdapter;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup Custom Crash Handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_aqua_output_dest);
        ((Header)findViewById(R.id.header)).initHeader(this,"FRM_AQUA_OUTPUT_DEST", true);

        notification = new Notification(this);
        frmAquaOutputDest = new FrmAquaOutputDest();

        frmAquaOutputDestRepo = new FrmAquaOutputDestRepo(getApplicationContext());
        frmAquaOutputRepo = new FrmAquaOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkAquaOutput = (AutoCompleteTextView) findViewById(R.id.autoFkAquaOutput);
        etOutputQty = (EditText) findViewById(R.id.etOutputQty);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpFrequency = (Spinner) findViewById(R.id.spnLkpFrequency);
        spnLkpDestination = (Spinner) findViewById(R.id.spnLkpDestination);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmAquaOutputDestCreate = (Button) findViewById(R.id.btnFrmAquaOutputDestCreate);

        //Populate Dropdown Values
        lkpDestinationList = lookupsRepo.getLookupssByGroupName("Farm Products Destination");
        lkpFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");

        lkpDestinationAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpDestinationList);
        spnLkpDestination.setAdapter(lkpDestinationAdapter);

        lkpFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpFrequencyList);
        spnLkpFrequency.setAdapter(lkpFrequencyAdapter);

        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);

        // This overwrites the empty record made above, so frmAquaOutputDest is null when no record
        // was passed in.
        frmAquaOutputDest = (FrmAquaOutputDest) getIntent().getSerializableExtra("FrmAquaOutputDest");

        // Set up remaining views
        if (frmAquaOutputDest != null) {

            // Runs before the text watcher is attached, so setting the output key text here does
            // not open the dropdown.
            displayFrmAquaOutputDest();
        }

        // A destination added from an output's view belongs to that output.
        if (getIntent().getSerializableExtra("FrmAquaOutput") != null) {
            selectedFkAquaOutput = (FrmAquaOutput) getIntent().getSerializableExtra("FrmAquaOutput");
            // Pre-filling happens before the watcher is added, so it opens no dropdown, and
            // selectedFkAquaOutput already matches the text, so the key is kept on save unless the
            // user edits it.
            autoFkAquaOutput.setText(String.valueOf(selectedFkAquaOutput.getUnqkey()));
        }

        //Set Listeners for FkAquaOutput
        autoFkAquaOutput.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skip rebuilding the dropdown while a completion is being applied
                if (!autoFkAquaOutput.isPerformingCompletion()) {
                    // Runs on every keystroke, re-filtering the cached outputs by the current
                    // text; an empty text reloads the full list from the repository.
                    displayFkAquaOutputDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            @Override
            public void afterTextChanged(Editable s) {}
        });
        // AutoCompleteTextView always click and show all list
        autoFkAquaOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkAquaOutputDropdown(true);
            }
        });
        //Selected FkAquaOutput from dropdown
        autoFkAquaOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The dropdown holds only key strings, so the chosen string is matched back to its
                // FrmAquaOutput by a case-insensitive comparison; with no match the selection
                // stays null.
                String selected = (String) parent.getItemAtPosition(position);
                selectedFkAquaOutput = null;
                for (int i = 0; i < fkAquaOutputList.size(); i++) {
                    if (fkAquaOutputList.get(i).getUnqkey().toString().toUpperCase().equals(selected.toUpperCase())) {
                        selectedFkAquaOutput = fkAquaOutputList.get(i);
                        break;
                    }
                }
            }
        });
        
        //Set Listeners for Lookups spinner
        spnLkpDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long lkpDestinationId) {
                // The spinner's current item is read back as a Lookups object because the adapter
                // is built directly on the Lookups list.
                Spinner spnLkpDestination = (Spinner) findViewById(R.id.spnLkpDestination);
                selectedLkpDestination = (Lookups) spnLkpDestination.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spnLkpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long lkpFrequencyId) {
                Spinner spnLkpFrequency = (Spinner) findViewById(R.id.spnLkpFrequency);
                selectedLkpFrequency = (Lookups) spnLkpFrequency.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long lkpStatusId) {
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });
        spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long lkpUomId) {
                Spinner spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
                selectedLkpUom = (Lookups) spnLkpUom.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {}
        });

        btnFrmAquaOutputDestCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // A quantity that is not a whole number, such as "12.5" or "abc", or one past
                    // the int range, makes parseInt throw; the save is then abandoned with a
                    // toast.
                    populateFrmAquaOutputDest();
                } catch (NumberFormatException e) {
                    notification.showToast("Invalid quantity");
                    return;
                }

                //Insert FrmAquaOutputDest to Database
                int recordId = frmAquaOutputDestRepo.insert(frmAquaOutputDest);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    //Set FrmAquaOutputDest fields from components selection
    void populateFrmAquaOutputDest() {
        if (frmAquaOutputDest == null) {
            frmAquaOutputDest = new FrmAquaOutputDest();
        }

        // The stored key is set only if the text still equals the selected key exactly; if a user
        // picks 12 and then types it to 123, the foreign key is left as it was.
        if (selectedFkAquaOutput != null
                && selectedFkAquaOutput.getUnqkey().toString().equals(autoFkAquaOutput.getText().toString())) {
            frmAquaOutputDest.setFkAquaOutput(selectedFkAquaOutput.getUnqkey());
        }

        if (selectedLkpUom != null) {
            frmAquaOutputDest.setLkpUom(selectedLkpUom.getUnqkey());
        }

        if (selectedLkpFrequency != null) {
            frmAquaOutputDest.setLkpFrequency(selectedLkpFrequency.getUnqkey());
        }

        if (selectedLkpDestination != null) {
            frmAquaOutputDest.setLkpDestination(selectedLkpDestination.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            frmAquaOutputDest.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        // An empty quantity field leaves the record's quantity untouched rather than setting zero.
        if (String.valueOf(etOutputQty.getText()).length() > 0) {
            frmAquaOutputDest.setOutputQty(Integer.parseInt(String.valueOf(etOutputQty.getText())));
        }
    }

    //Set Component from FrmAquaOutputDest
    void displayFrmAquaOutputDest() {

        // Resolves the stored output key to a full record so the field shows its key and later
        // saves keep it.
        selectedFkAquaOutput = frmAquaOutputRepo.getFrmAquaOutput(frmAquaOutputDest.getFkAquaOutput());
        if(selectedFkAquaOutput != null) {
            autoFkAquaOutput.setText(selectedFkAquaOutput.getUnqkey().toString());
        }

        // These are locals shadowing the fields; the fields are filled by the spinner listeners
        // once the selections below are applied.
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmAquaOutputDest.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmAquaOutputDest.getLkpFrequency());
        Lookups selectedLkpDestination = lookupsRepo.getLookups(frmAquaOutputDest.getLkpDestination());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmAquaOutputDest.getLkpStatus());

        // ArrayAdapter.getPosition finds the item by equals in the adapter's list, so a match
        // depends on Lookups equality; a value absent from its group gives -1.
        spnLkpUom.setSelection(lkpUomAdapter.getPosition(selectedLkpUom));
        spnLkpFrequency.setSelection(lkpFrequencyAdapter.getPosition(selectedLkpFrequency));
        spnLkpDestination.setSelection(lkpDestinationAdapter.getPosition(selectedLkpDestination));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etOutputQty.setText(String.valueOf(frmAquaOutputDest.getOutputQty()));
    }

    //Display FkAquaOutput Dropdown
    private void displayFkAquaOutputDropdown(boolean withAll) {
        String autoCompleteText = autoFkAquaOutput.getText().toString();
        adapter = createFkAquaOutputAdapter(autoCompleteText);
        autoFkAquaOutput.setAdapter(adapter);
        // A threshold of 0 lets the dropdown open for empty text; both callers pass withAll true,
        // so showDropDown always runs.
        autoFkAquaOutput.setThreshold(0);
        // With withAll false, the dropdown is only shown once some text has been typed
        if (autoCompleteText.length() > 0 || withAll)
            autoFkAquaOutput.showDropDown();
    }

    //Get FkAquaOutput list
    public List<FrmAquaOutput> getFkAquaOutputList() {
        // Reloads every output into the shared cache; an empty result leaves the cache empty, not
        // null, and returns null with a toast.
        fkAquaOutputList = frmAquaOutputRepo.getFrmAquaOutputsByAll();

        if (fkAquaOutputList == null || fkAquaOutputList.size() == 0) {
            notification.showToast("No FkAquaOutput");
            return null;
        }
        return fkAquaOutputList;
    }

    //Create FkAquaOutput Adapter
    private ArrayAdapter<?> createFkAquaOutputAdapter(String searchTerm) {
        ArrayAdapter<?> adapter = null;
        // The cache is reused while filtering and only refreshed when it is missing or the text is
        // cleared, so newly added outputs appear after clearing the field.
        if (fkAquaOutputList == null || TextUtils.isEmpty(searchTerm)) {
            getFkAquaOutputList();
        }
        if (fkAquaOutputList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(searchTerm)) {
                for (int i = 0; i < fkAquaOutputList.size(); i++) {
                    // Matching is a case-insensitive substring test on the key text: for keys 15,
                    // 150 and 27 and the term "15", the entries kept are "15" and "150".
                    if (fkAquaOutputList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(searchTerm.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkAquaOutputList.get(i).getUnqkey().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkAquaOutputList.size(); i++) {
                    dropdownList.add(fkAquaOutputList.get(i).getUnqkey().toString());
                }
            }
            // Sort dropdown entries case insensitively
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAquaOutputArray = new String[dropdownList.size()];
            dropdownList.toArray(fkAquaOutputArray);
            // When the cache is null no adapter is made and null is returned to the caller.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkAquaOutputArray);
        }
        return adapter;
    }

}
