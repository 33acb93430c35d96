/*
 * Shows a form for creating a machinery record, or for filling the form from a record passed in
 * the launching intent, and saves it through AttMachineryRepo. onCreate binds the views, loads
 * status lookups into a spinner and sets up the listeners. The type field builds a filtered,
 * sorted list of type names and shows it as a dropdown, and a chosen name is mapped back to its
 * AttMachineryType object. The chosen type and status are kept in fields until the create button
 * copies them and the text fields into attMachinery and inserts it.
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
import zenveza.cloudagridata.dbHandler.AttMachineryRepo;
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachinery;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttMachineryActivity extends AppCompatActivity {

    AttMachinery attMachinery;
    AttMachineryRepo attMachineryRepo;
    AttMachineryTypeRepo attMachineryTypeRepo;
    LookupsRepo lookupsRepo;

    AutoCompleteTextView autoFkMachineryType;
    EditText etUnqkey;
    /**
     * Type matched from the name chosen in the dropdown. It is reset to null on each pick, so a
     * name with no match leaves no type, and populateAttMachinery then keeps the record's earlier
     * type key.
     */
    AttMachineryType selectedFkMachineryType;
    /**
     * Cache of all machinery types, reloaded from the repository by getFkMachineryTypeList. It is
     * null when the repository returns none, which also makes createFkMachineryTypeAdapter return
     * null.
     */
    List<AttMachineryType> fkMachineryTypeList;
    String[] fkMachineryTypeArray;
    ArrayAdapter<?> adapter;
    List<String> dropdownList;
    EditText etMachineDesc;
    EditText etPurpose;
    EditText etImgMachineryPhoto;
    Spinner spnLkpStatus;
    /**
     * Status last reported by the spinner listener; it stays null until the spinner reports a
     * selection.
     */
    Lookups selectedLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Button btnAttMachineryCreate;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machineries", true);

        notification = new Notification(this);
        attMachinery = new AttMachinery();
        attMachineryRepo = new AttMachineryRepo(getApplicationContext());
        attMachineryTypeRepo = new AttMachineryTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkMachineryType = (AutoCompleteTextView) findViewById(R.id.autoFkMachineryType);
        etMachineDesc = (EditText) findViewById(R.id.etMachineDesc);
        etPurpose = (EditText) findViewById(R.id.etPurpose);
        etImgMachineryPhoto = (EditText) findViewById(R.id.etImgMachineryPhoto);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttMachineryCreate = (Button) findViewById(R.id.btnAttMachineryCreate);

// Load lkpStatus to the Spinner
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        // Only lookups in the "Status General" group fill the spinner, and ArrayAdapter shows each
        // Lookups object through its toString() in spinner_layout.
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the empty object made above. The extra is null when the list screen's new
        // button starts this activity, and populateAttMachinery then creates a fresh object at
        // save time.
        attMachinery = (AttMachinery) getIntent().getSerializableExtra("AttMachinery");
        if (attMachinery != null) {
            // Runs before the text watcher below is attached, so putting the stored type name into
            // the field here does not open the dropdown.
            displayAttMachinery();
        }

        autoFkMachineryType.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Choosing a dropdown entry also sets the text and fires this callback; skipping
                // that case keeps the popup from reopening over the completed name.
                if (!autoFkMachineryType.isPerformingCompletion()) {
                    // Display autocomplete options popup in list
                    displayFkMachineryTypeDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoFkMachineryType.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // A tap opens the suggestions even when the field is empty; if the field already
                // has text, the list is filtered to match it.
                displayFkMachineryTypeDropdown(true);
            }
        });

// Listen for selected item for autocompleteTextView
        autoFkMachineryType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Find the FkMachineryType object matching the selected name
                String selection = (String) adapterView.getItemAtPosition(position);
                // Cleared first so an earlier type does not survive a pick that matches nothing.
                selectedFkMachineryType = null;

                // Compares each cached type name without regard to case. The first match wins, so
                // duplicate names map to the earliest type in the list.
                for (int i = 0; i < fkMachineryTypeList.size(); i++) {
                    if (fkMachineryTypeList.get(i).getTypeName().toString()
                            .toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkMachineryType = fkMachineryTypeList.get(i);
                        break;
                    }
                }

            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnAttMachineryCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttMachinery();
                // The id returned by the repository decides the outcome: a value above zero counts
                // as saved and closes the form. Zero or below keeps the form open with the entered
                // values.
                int recordId = attMachineryRepo.insert(attMachinery);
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
     * Copies only filled inputs into attMachinery: a null selection or empty text leaves that
     * field as it was, so a record opened from the intent keeps its stored values for any input
     * left blank. Example: with the description empty and purpose "Spraying", only purpose is
     * overwritten.
     */
    void populateAttMachinery() {
        if (attMachinery == null) {
            attMachinery = new AttMachinery();
        }
        if (selectedFkMachineryType != null) {
            attMachinery.setFkMachineryType(selectedFkMachineryType.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            attMachinery.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if ((String.valueOf(etMachineDesc.getText()).length()) > 0) {
            attMachinery.setMachineDesc(etMachineDesc.getText().toString());
        }
        if ((String.valueOf(etPurpose.getText()).length()) > 0) {
            attMachinery.setPurpose(etPurpose.getText().toString());
        }
        if ((String.valueOf(etImgMachineryPhoto.getText()).length()) > 0) {
            attMachinery.setImgMachineryPhoto(etImgMachineryPhoto.getText().toString());
        }

    }

    void displayAttMachinery() {
        // Resolves the stored type key to its object. When it resolves, this field is also the
        // selection used at save time, so a type field the user does not touch keeps the same key.
        selectedFkMachineryType = attMachineryTypeRepo.getAttMachineryType((attMachinery.getFkMachineryType()));
        if (selectedFkMachineryType != null) {
            autoFkMachineryType.setText(selectedFkMachineryType.getTypeName());
        }

        // This local variable shadows the field. The spinner position is found by matching this
        // object against the adapter's list, and the field itself is set later by the spinner
        // listener.
        Lookups selectedLkpStatus = lookupsRepo.getLookups((attMachinery.getLkpStatus()));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etMachineDesc.setText(attMachinery.getMachineDesc());

        etPurpose.setText(attMachinery.getPurpose());

    }

    /**
     * Rebuilds the adapter from the current text on every call. Threshold 0 lets the popup open
     * with no typed characters, and with displayAll true the popup is shown even for empty text.
     */
    private void displayFkMachineryTypeDropdown(boolean displayAll) {
        String autoFkMachineryTypeText = autoFkMachineryType.getText()
                .toString();
        adapter = createFkMachineryTypeAdapter(autoFkMachineryTypeText);
        autoFkMachineryType.setAdapter(adapter);
        autoFkMachineryType.setThreshold(0);
        if (autoFkMachineryTypeText.length() > 0 || displayAll) {
            autoFkMachineryType.showDropDown();
        }
    }

    /**
     * Reads every type from the repository each time it is called. On a null or empty result it
     * shows a toast and leaves the cache null, so callers see no types.
     */
    public List<AttMachineryType> getFkMachineryTypeList() {
        fkMachineryTypeList = attMachineryTypeRepo.getAttMachineryTypesByAll();

        if (fkMachineryTypeList != null && fkMachineryTypeList.size() != 0) {

            return fkMachineryTypeList;
        } else {
            notification.showToast("No FkMachineryType");
            fkMachineryTypeList = null;
            return null;
        }
    }

    private ArrayAdapter<?> createFkMachineryTypeAdapter(String text) {
        ArrayAdapter<?> adapter = null;
        // The cache is refreshed when it has not been loaded or when the field is empty, so
        // clearing the field picks up types added since the last load. Typed text only filters the
        // cached list.
        if (fkMachineryTypeList == null || TextUtils.isEmpty(text)) {
            getFkMachineryTypeList();
        }
        if (fkMachineryTypeList != null) {
            dropdownList = new ArrayList<>();

            // Example: typing "rac" against "Tractor", "Harvester" and "Brush Cutter" keeps only
            // "Tractor". Both sides are lowercased with the English locale before the contains
            // test.
            if (!(TextUtils.isEmpty(text))) {
                for (int i = 0; i < fkMachineryTypeList.size(); i++) {

                    // Matching entries that contain the typed text
                    // (case-insensitive)
                    if (fkMachineryTypeList.get(i).getTypeName().toString().toLowerCase(Locale.ENGLISH)
                            .contains(text.toLowerCase(Locale.ENGLISH))) {

                        dropdownList.add(fkMachineryTypeList.get(i).getTypeName().toString());
                    }

                }
            } else { // No text entered: show the entire list
                for (int i = 0; i < fkMachineryTypeList.size(); i++) {
                    dropdownList.add(fkMachineryTypeList.get(i).getTypeName().toString());
                }
            }

            // Sorting the string array list alphabetically (case-insensitive)
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

            // The array is sized to the list before toArray, so toArray fills and returns that
            // same array.
            fkMachineryTypeArray = new String[dropdownList.size()];
            fkMachineryTypeArray = dropdownList
                    .toArray(fkMachineryTypeArray);

            adapter = new ArrayAdapter<>(
                    this, android.R.layout.simple_spinner_dropdown_item,
                    fkMachineryTypeArray);
        }
        // Null when no types were found; displayFkMachineryTypeDropdown passes the result straight
        // to setAdapter.
        return adapter;
    }

}
