/*
 * Provides a form that creates a farm building record and fills itself from a building passed in
 * the intent. In onCreate the lookup spinners are loaded from LookupsRepo by group name. The two
 * AutoCompleteTextViews rebuild a filtered, sorted name list from the database on each text change
 * or click. Picking an entry maps the chosen name back to its model object, and spinner changes
 * update the selected* fields. On the create button, populateFrmBuilding copies those fields and
 * the text inputs into a FrmBuilding, and FrmBuildingRepo inserts it. A farm passed in the intent
 * is fixed as the building's farm.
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
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmBuilding;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmBuildingActivity extends AppCompatActivity {

    AutoCompleteTextView autoFkFarm, autoFkBuildingType;
    EditText etBuildingName, etBuildingDesc, etBuilingSize, etUnqkey;
    Spinner spnLkpPurpose, spnLkpUomBuilding, spnLkpStatus;
    Button btnFrmBuildingCreate;

    /**
     * Shared by both dropdowns: each display call replaces adapter and dropdownList with the ones
     * for the field being edited.
     */
    ArrayAdapter<?> adapter;
    List<String> dropdownList;
    String[] fkFarmArray;
    String[] fkBuildingTypeArray;

    /**
     * Null after onCreate when no building came in the intent. The create button acts only in that
     * state.
     */
    FrmBuilding frmBuilding;
    FrmFarm frmFarm, selectedFkFarm;
    AttFrmBuilding selectedFkBuildingType;
    /**
     * Current choices, written by the item and selection listeners and read by
     * populateFrmBuilding. A null value means nothing was chosen, and the matching FrmBuilding
     * field is then left unset.
     */
    Lookups selectedLkpPurpose, selectedLkpUomBuilding, selectedLkpStatus;

    FrmFarmRepo frmFarmRepo;
    FrmBuildingRepo frmBuildingRepo;
    AttFrmBuildingRepo attFrmBuildingRepo;
    LookupsRepo lookupsRepo;

    /**
     * Cached rows behind the two dropdowns. They are refilled from the database by getFkFarmList /
     * getFkBuildingTypeList, and the item click listeners search them by name.
     */
    List<FrmFarm> fkFarmList;
    List<AttFrmBuilding> fkBuildingTypeList;
    List<Lookups> lkpPurposeList;
    List<Lookups> lkpUomBuildingList;
    List<Lookups> lkpStatusList;

    ArrayAdapter lkpPurposeAdapter;
    ArrayAdapter lkpUomBuildingAdapter;
    ArrayAdapter lkpStatusAdapter;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs CustomExceptionHandler as the default handler for every thread that has no
        // handler of its own, before any view work can fail.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_building);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Building", true);

        notification = new Notification(this);

        //init frmBuilding
        frmBuilding = new FrmBuilding();

        frmBuildingRepo = new FrmBuildingRepo(getApplicationContext());
        attFrmBuildingRepo = new AttFrmBuildingRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        autoFkBuildingType = (AutoCompleteTextView) findViewById(R.id.autoFkBuildingType);
        etBuildingName = (EditText) findViewById(R.id.etBuildingName);
        etBuildingDesc = (EditText) findViewById(R.id.etBuildingDesc);
        etBuilingSize = (EditText) findViewById(R.id.etBuilingSize);
        spnLkpPurpose = (Spinner) findViewById(R.id.spnLkpPurpose);
        spnLkpUomBuilding = (Spinner) findViewById(R.id.spnLkpUomBuilding);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmBuildingCreate = (Button) findViewById(R.id.btnFrmBuildingCreate);

        //deploy spinners
        lkpPurposeList = lookupsRepo.getLookupssByGroupName("Farm Building Purposes");
        // The group name strings must match the stored group names exactly as written, or the
        // spinner gets the repository's result for an unknown group.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpUomBuildingList = lookupsRepo.getLookupssByGroupName("UOM Buidling");

        lkpPurposeAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpPurposeList);
        spnLkpPurpose.setAdapter(lkpPurposeAdapter);

        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        lkpUomBuildingAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomBuildingList);
        spnLkpUomBuilding.setAdapter(lkpUomBuildingAdapter);

        //get and display
        Intent intent = getIntent();
        // getSerializableExtra gives null when the extra is absent, so the blank object made above
        // is replaced. From here on, frmBuilding != null means an existing building is being
        // shown.
        frmBuilding = (FrmBuilding) intent.getSerializableExtra("FrmBuilding");
        if (frmBuilding != null) {
            displayFrmBuilding();
        }

        //get FkFarm from intent and make noneditable
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        // A farm handed in by the caller becomes the selected farm directly, and the field is
        // disabled so the dropdown cannot change it.
        if (frmFarm != null) {
            selectedFkFarm = frmFarm;
            autoFkFarm.setText(frmFarm.getFarmName());
            autoFkFarm.setEnabled(false);
        }

        autoFkBuildingType.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                // isPerformingCompletion is true while the view writes a chosen suggestion into
                // the text. Skipping then stops the dropdown from reopening right after a pick.
                if (!autoFkBuildingType.isPerformingCompletion()) {
                    displayFkBuildingTypeDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoFkBuildingType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkBuildingTypeDropdown(true);
            }
        });

        autoFkBuildingType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                // Only the name string comes back from the adapter, so it is matched
                // case-insensitively against the cached list. With duplicate names the first row
                // wins. With no match the selection stays null.
                String item = (String) adapterView.getItemAtPosition(i);
                selectedFkBuildingType = null;
                for (int count = 0; count < fkBuildingTypeList.size(); count++) {
                    //get fkType class object based on parse value on the item
                    if (fkBuildingTypeList.get(count).getBuildingType().toString().toUpperCase().equals(item.toUpperCase())) {
                        selectedFkBuildingType = fkBuildingTypeList.get(count);
                        break;
                    }
                }
            }
        });

        autoFkFarm.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before,
                                      int count) {
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                                          int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });

        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {

                String item = (String) adapterView.getItemAtPosition(i);
                // Same name-to-object lookup as for building types, but against fkFarmList; the
                // first case-insensitive name match becomes the selected farm.
                selectedFkFarm = null;
                for (int count = 0; count < fkFarmList.size(); count++) {
                    //get fkType class object based on parse value on the item
                    if (fkFarmList.get(count).getFarmName().toString().toUpperCase().equals(item.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(count);
                        break;
                    }
                }
            }
        });

        spnLkpPurpose.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner adapters were built from Lookups lists, so the selected item can be
                // cast straight back to Lookups.
                selectedLkpPurpose = (Lookups) ((Spinner) findViewById(R.id.spnLkpPurpose)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spnLkpUomBuilding.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpUomBuilding = (Lookups) ((Spinner) findViewById(R.id.spnLkpUomBuilding)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        btnFrmBuildingCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // When a building came in through the intent, frmBuilding is non-null and this
                // click does nothing.
                if (frmBuilding == null) {
                    try {
                        populateFrmBuilding();
                    } catch (NumberFormatException e) {
                        // populateFrmBuilding may already have filled a new object before the size
                        // failed to parse. Resetting it keeps the next click in create mode and
                        // starts from a fresh object.
                        frmBuilding = null;
                        notification.showToast("Invalid building size");
                        return;
                    }
                    // A record id above zero is taken as success, and the activity closes.
                    // Otherwise the form stays open with the entered values.
                    int recordId = frmBuildingRepo.insert(frmBuilding);

                    if (recordId > 0) {
                        notification.showToast("Record Saved");
                        finish();
                    } else {
                        notification.showToast("Failed to save record");
                    }
                }
            }
        });

    }

    //populate frmBuilding with fetched values from the form
    void populateFrmBuilding() {
        // Reuses an existing object if there is one, so fields not set below keep whatever the
        // object already held.
        if (frmBuilding == null) {
            frmBuilding = new FrmBuilding();
        }

        //populate the fk
        if (selectedFkFarm != null) {
            // Foreign keys and lookups are stored as the chosen row's unqkey, not as the object.
            frmBuilding.setFkFarm(selectedFkFarm.getUnqkey());
        }
        if (selectedFkBuildingType != null) {
            frmBuilding.setFkBuildingType(selectedFkBuildingType.getUnqkey());
        }

        //populate the lookups
        if (selectedLkpPurpose != null) {
            frmBuilding.setLkpPurpose(selectedLkpPurpose.getUnqkey());
        }
        if (selectedLkpUomBuilding != null) {
            frmBuilding.setLkpUomBuilding(selectedLkpUomBuilding.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            frmBuilding.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        //populate the rest of attributes
        if (String.valueOf(etBuildingName.getText()).length() > 0) {
            // Empty text fields are skipped rather than stored as empty strings.
            frmBuilding.setBuildingName(etBuildingName.getText().toString());
        }
        if (String.valueOf(etBuildingDesc.getText()).length() > 0) {
            frmBuilding.setBuildingDesc(etBuildingDesc.getText().toString());
        }

        // parseDouble throws NumberFormatException on text like "12,5" or "."; the caller catches
        // it. Because the size is the last step, every other field has already been copied when it
        // fails.
        if (String.valueOf(etBuilingSize.getText()).length() > 0) {
            frmBuilding.setBuilingSize(Double.parseDouble(etBuilingSize.getText().toString()));
        }
    }

    //display frmBuilding fetch activity intent
    void displayFrmBuilding() {

        //fetch the unqkey values from the db
        selectedFkBuildingType = attFrmBuildingRepo.getAttFrmBuilding(frmBuilding.getFkBuildingType());

        //display autotext view
        if (selectedFkBuildingType != null) {
            // The stored building type key is resolved back to its row. The field then shows the
            // name, and that row counts as selected even if the user never touches the field.
            autoFkBuildingType.setText(selectedFkBuildingType.getBuildingType());
        }

        //fetch the unqkey values for lookups from the db
        Lookups selectedLkpPurpose = lookupsRepo.getLookups(frmBuilding.getLkpPurpose());
        // These locals shadow the selected* fields of the same name, so this method leaves those
        // fields as they were.
        Lookups selectedLkpUomBuilding = lookupsRepo.getLookups(frmBuilding.getLkpUomBuilding());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmBuilding.getLkpStatus());

        //dispay lookup spinners
        spnLkpPurpose.setSelection(lkpPurposeAdapter.getPosition(selectedLkpPurpose));
        // getPosition finds the index in the spinner's list by equality with the row fetched from
        // the repository.
        spnLkpUomBuilding.setSelection(lkpUomBuildingAdapter.getPosition(selectedLkpUomBuilding));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        //populate the rest of attributes
        etBuildingName.setText(frmBuilding.getBuildingName());
        etBuildingDesc.setText(frmBuilding.getBuildingDesc());

        // "0.###" prints at most three decimals and drops trailing zeros. For example, 12.5 shows
        // as "12.5", 3.0 as "3" and 2.34567 as "2.346".
        DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
        etBuilingSize.setText(REAL_FORMATTER.format(frmBuilding.getBuilingSize()));
    }

    //region FkBuildingType dropdown methods
    /*********************FkBuildingType dropdown methods************************************************/
    private void displayFkBuildingTypeDropdown(boolean showAll) {
        // Rebuilds the suggestion adapter from the current text every time, so the dropdown always
        // reflects the latest filter.
        String autoText = autoFkBuildingType.getText().toString();

        adapter = createFkBuildingTypeAdapter(autoText);

        autoFkBuildingType.setAdapter(adapter);
        autoFkBuildingType.setThreshold(0);
        // Every caller passes true, so the dropdown is shown even for empty text, listing all
        // building types.
        if (autoText.length() > 0 || showAll == true) {
            autoFkBuildingType.showDropDown();
        }
    }

    public List<AttFrmBuilding> getFkBuildingTypeList() {
        //fetch fkType from db
        fkBuildingTypeList = attFrmBuildingRepo.getAttFrmBuildingsByAll();

        // Refreshes the cache from the database. An empty result shows a toast and returns null,
        // but the field keeps the empty list, so the adapter built from it has no rows.
        List<AttFrmBuilding> results;
        // return null if the fkBuildingTypeList is empty
        if (fkBuildingTypeList == null || fkBuildingTypeList.size() == 0) {
            results = null;
            notification.showToast("No FkBuildingType");
        } else {
            results = fkBuildingTypeList;
        }
        return results;
    }

    private ArrayAdapter<?> createFkBuildingTypeAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // The database is read again when nothing is cached yet or the text is empty. While typing
        // a filter, the cached list is reused.
        if (fkBuildingTypeList == null || TextUtils.isEmpty(autoText)) {
            getFkBuildingTypeList();
        }
        if (fkBuildingTypeList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkBuildingTypeList.size(); ++i) {
                    // Case-insensitive substring match using English casing rules. For example,
                    // typing "BARN" keeps "Cattle barn" and "Barn" and drops "Shed".
                    if (fkBuildingTypeList.get(i).getBuildingType().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkBuildingTypeList.get(i).getBuildingType().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkBuildingTypeList.size(); ++i) {
                    dropdownList.add(fkBuildingTypeList.get(i).getBuildingType().toString());
                }
            }

            // Sorted case-insensitively, so "barn" and "Barn" sort together and the order does not
            // depend on the database order.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

            fkBuildingTypeArray = new String[dropdownList.size()];
            fkBuildingTypeArray = dropdownList.toArray(fkBuildingTypeArray);
            // Returns null when no list could be loaded, and the caller sets that null as the
            // adapter.
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkBuildingTypeArray);
        }
        return adapter;

    }

//endregion

    //region FkFarmdropdown methods
    /*************************fkFarm dropdown methods************************************************/
    private void displayFkFarmDropdown(boolean showAll) {
        // Same flow as the building type dropdown, applied to farm names through
        // createFkFarmAdapter.
        String autoText = autoFkFarm.getText().toString();

        adapter = createFkFarmAdapter(autoText);

        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if (autoText.length() > 0 || showAll == true) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Loads all farms into the cache. An empty result gives a toast and a null return, while
     * fkFarmList keeps the empty list.
     */
    public List<FrmFarm> getFkFarmList() {
        //fetch fkFarm from db
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();

        List<FrmFarm> results;
        // return null if the fkFarmList is empty
        if (fkFarmList == null || fkFarmList.size() == 0) {
            results = null;
            notification.showToast("No FkFarm");
        } else {
            results = fkFarmList;
        }
        return results;
    }

    private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // Reloads farms when nothing is cached or the field is empty. Filtering by typed text uses
        // the cached rows.
        if (fkFarmList == null || TextUtils.isEmpty(autoText)) {
            getFkFarmList();
        }
        if (fkFarmList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkFarmList.size(); ++i) {
                    // Keeps farms whose name contains the typed text, ignoring case under English
                    // rules. For example, "hill" matches "Greenhill Farm".
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkFarmList.size(); ++i) {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

            fkFarmArray = new String[dropdownList.size()];
            fkFarmArray = dropdownList.toArray(fkFarmArray);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;

    }

//endregion

}
