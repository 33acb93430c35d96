/*
 * Builds a crop plant form with two references: a crop group chosen from an autocomplete field and
 * a status chosen from a lookup spinner. Group suggestions come from AttCropGroupRepo, filtered by
 * the typed text and sorted, and picking one stores the matching AttCropGroup in
 * selectedFkCropGroup; the spinner keeps selectedLkpStatus current. An AttCropPlant passed in the
 * "AttCropPlant" extra pre-fills the form. On create, populateAttCropPlant copies the keys of both
 * selections and the non-empty text fields into the object, and the id returned by
 * AttCropPlantRepo.insert decides whether the screen closes.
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
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttCropPlantActivity extends AppCompatActivity {
    EditText etUnqkey;
    AttCropPlant attCropPlant;
    AttCropGroup selectedFkCropGroup;
    Lookups selectedLkpStatus;
    AttCropPlantRepo attCropPlantRepo;
    AttCropGroupRepo attCropGroupRepo;
    EditText etPlantName;
    EditText etPlantDesc;
    EditText etImgPlantPhoto;
    Spinner spnLkpStatus;
    LookupsRepo lookupsRepo;
    Button btnAttCropPlantCreate;

    //These are required for foreign keys
    ArrayAdapter<?> adapter;
    AutoCompleteTextView autoFkCropGroup;
    /**
     * Holds the suggestion names last built by createFkCropGroupAdapter, in the order they are
     * shown.
     */
    String[] fkCropGroupArray;
    /**
     * Cache of crop groups from the repository; it is reloaded whenever the typed text is empty,
     * and the item-click handler searches it.
     */
    List<AttCropGroup> fkCropGroupList;
    List<String> dropdownList;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_plant);
        ((Header)findViewById(R.id.header)).initHeader(this,"Crop Plants", true);

        notification = new Notification(this);
        attCropPlant = new AttCropPlant();
        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkCropGroup = (AutoCompleteTextView) findViewById(R.id.autoFkCropGroup);
        etPlantName = (EditText) findViewById(R.id.etPlantName);
        etPlantDesc = (EditText) findViewById(R.id.etPlantDesc);
        etImgPlantPhoto = (EditText) findViewById(R.id.etImgPlantPhoto);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttCropPlantCreate = (Button) findViewById(R.id.btnAttCropPlantCreate);

        //Load the Lookups array for dropdown
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // With no extra this replaces the blank object with null, and populateAttCropPlant creates
        // a new one at save time.
        attCropPlant = (AttCropPlant)getIntent().getSerializableExtra("AttCropPlant");
        if (attCropPlant != null) {
            // Runs before the TextWatcher is registered, so filling in the group name here does
            // not pop up the suggestion list.
            displayAttCropPlant();
        }

        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {
            }
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // isPerformingCompletion is true while the field is being filled from a picked
                // suggestion; skipping then stops the pick from rebuilding and reopening the list.
                if (!autoFkCropGroup.isPerformingCompletion()) {
                    displayFkCropGroupDropdown(true);
                }
            }
        });

        autoFkCropGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field shows the list even with no text, which gives the full sorted
                // list of groups.
                displayFkCropGroupDropdown(true);
            }
        });

        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The adapter holds only names, so the group is found again by a case-insensitive
                // name match. With duplicate names, the first in repository order wins, and no
                // match leaves the selection null.
                String fkCropGroupName = (String) adapterView.getItemAtPosition(position);
                selectedFkCropGroup = null;
                for (int i = 0; i < fkCropGroupList.size(); i ++) {
                    if (fkCropGroupList.get(i).getGroupName().toString().toUpperCase().equals(fkCropGroupName.toUpperCase())) {
                        selectedFkCropGroup = fkCropGroupList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
                return;
            }
        });

        btnAttCropPlantCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateAttCropPlant();
                int recordId = attCropPlantRepo.insert(attCropPlant);

                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    void populateAttCropPlant(){

        if (attCropPlant == null) {
            attCropPlant = new AttCropPlant();
        }

        // Typing text without picking a suggestion does not set selectedFkCropGroup, so only the
        // key of a picked or pre-loaded group is stored.
        if (selectedFkCropGroup != null) {
            attCropPlant.setFkCropGroup(selectedFkCropGroup.getUnqkey()); //store foreign key
        }

        if (selectedLkpStatus != null) {
            attCropPlant.setLkpStatus(selectedLkpStatus.getUnqkey()); //store foreign key
        }

        // Empty fields are skipped, so a passed-in record keeps its stored values.
        if (String.valueOf(etPlantName.getText()).length() > 0) {
            attCropPlant.setPlantName(etPlantName.getText().toString());
        }

        if (String.valueOf(etPlantDesc.getText()).length() > 0) {
            attCropPlant.setPlantDesc(etPlantDesc.getText().toString());
        }

        if (String.valueOf(etImgPlantPhoto.getText()).length() > 0) {
            attCropPlant.setImgPlantPhoto(etImgPlantPhoto.getText().toString());
        }
    }

    void displayAttCropPlant(){
        //Display readable dropdown when appropriate
        selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropPlant.getFkCropGroup());
        if (selectedFkCropGroup != null){
            autoFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        }

        //Display LkpStatus in Spinner
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropPlant.getLkpStatus());
        // This status variable is local and leaves the field unset; the field is set by the
        // spinner listener.
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etPlantName.setText(attCropPlant.getPlantName());
        etPlantDesc.setText(attCropPlant.getPlantDesc());
    }

    /**
     * force shows the list even when the text is empty; both callers pass true.
     */
    private void displayFkCropGroupDropdown(boolean force) {
        adapter = createFkCropGroupAdapter(autoFkCropGroup.getText().toString());
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0);
        if (autoFkCropGroup.getText().toString().length()>0 || force) {
            autoFkCropGroup.showDropDown();
        }
    }

    /**
     * Works mainly by side effect: it refreshes fkCropGroupList, which createFkCropGroupAdapter
     * then reads, ignoring the return value. A null or empty result shows a toast each time.
     */
    public List<AttCropGroup> getFkCropGroupList() {
        fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();

        if (fkCropGroupList == null || fkCropGroupList.size() == 0) {
            notification.showToast("No FkCropGroup");
            return null;
        } else {
            return fkCropGroupList;
        }
    }

    /**
     * Keeps names that contain the text as a case-insensitive substring and sorts them
     * case-insensitively; for example, groups "Vegetables", "Leafy veg" and "Grains" with text
     * "VE" give "Leafy veg", "Vegetables". Returns null when the repository returned null.
     */
    private ArrayAdapter<?> createFkCropGroupAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // Reloads when nothing is cached yet or the text was cleared, so clearing the field picks
        // up groups added elsewhere.
        if (fkCropGroupList == null || TextUtils.isEmpty(newText)) {
            getFkCropGroupList();
        }
        if (fkCropGroupList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkCropGroupList.size(); i++) {
                    if (fkCropGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkCropGroupList.size(); i++) {
                    dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
        }
        return adapter;
    }
}
