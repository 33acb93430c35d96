/*
 * Runs the screen that creates or edits one farm record. onCreate binds the form and fills the
 * spinners from lookup groups. It then either loads a farm passed in the intent for editing, or
 * prefills the default state and LGA for a new farm. Four AutoCompleteTextViews form a state, LGA,
 * ward and village chain: each list is fetched by its parent's key and filtered by the typed text,
 * and a tapped name is matched back to its record in the selected fields. On save, basicValidation
 * must pass before populateFrmFarm copies the form into frmFarm, which is updated or inserted and
 * returned with RESULT_OK.
 */
package zenveza.cloudagridata.activities;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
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
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Form state lives in two places: the widgets hold text, and the selected fields hold the records
 * behind dropdown and spinner picks. Saving reads the selected fields for every link and the
 * widgets for every typed value.
 */
public class FrmFarmActivity extends AppCompatActivity {
    EditText etFarmName;
    /**
     * Filled by getFkFarmerList. The farmer click handler matches dropdown surnames back against
     * this list, so it has to be the list the current dropdown was built from.
     */
    List<FrmFarmer> fkFarmerList;
    String[] fkFarmerArray;
    AutoCompleteTextView autoFkFarmer;
    AutoCompleteTextView autoFkState;
    List<AttGeoarea> fkStateList;
    /**
     * Scratch list rebuilt by every create adapter method and shared by all five dropdowns. Only
     * the array copied from it is handed to an adapter, so rebuilding it never changes a dropdown
     * already shown.
     */
    List<String> dropdownList;
    String[] fkStateArray;
    AutoCompleteTextView autoFkLga;
    List<AttGeoarea> fkLgaList;
    String[] fkLgaArray;
    AutoCompleteTextView autoFkWard;
    List<AttGeoarea> fkWardList;
    String[] fkWardArray;
    AutoCompleteTextView autoFkVillage;
    List<AttGeoarea> fkVillageList;
    String[] fkVillageArray;
    EditText etFarmSize;
    Spinner spnLkpProdPrimary;
    Spinner spnLkpProdSecondary;
    EditText etLatitude;
    EditText etLongitude;
    EditText etAddress1;
    EditText etAddress2;
    EditText etAddress3;
    EditText etAddress4;
    EditText etContactNumber1;
    EditText etContactNumber2;
    EditText etDirections;
    EditText etFarmLocation;
    EditText etLandmark;
    EditText etNearestRoad;
    Spinner spnLkpStatus;
    CheckBox chkFlgMapped;
    CheckBox chkFlgCertOccupancy;
    CheckBox chkFlgLeased;
    List<Lookups> lkpEaseAccessList;
    Spinner spnLkpEaseAccess;
    EditText etManpowerFulltime;
    EditText etManpowerParttime;
    EditText etUnqkey;
    Button btnFrmFarmCreate;
    /**
     * Each selected geo area comes only from a dropdown click, the default location or
     * displayFrmFarm. Typing in a field never sets or clears it, and basicValidation checks only
     * state and LGA among them.
     */
    AttGeoarea selectedFkState;
    AttGeoarea selectedFkLga;
    AttGeoarea selectedFkWard;
    AttGeoarea selectedFkVillage;
    /**
     * Null when the screen creates a new farm. It holds the record being edited when the intent
     * carried one, and that makes save call update instead of insert.
     */
    FrmFarm frmFarm;
    FrmFarmRepo frmFarmRepo;
    Button btnFrmFarmLocation;
    Notification notification;
    FrmFarmer frmFarmer;
    FrmFarmer selectedFkFarmer;
    FrmFarmerRepo frmFarmerRepo;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;
    /**
     * Spinner adapters over Lookups lists. displayFrmFarm uses them to turn a stored lookup into a
     * spinner position.
     */
    ArrayAdapter lkpEaseAccessAdapter;
    ArrayAdapter lkpProdPrimaryAdapter;
    ArrayAdapter lkpProdSecondaryAdapter;
    ArrayAdapter lkpStatusAdapter;
    /**
     * Holds whichever autocomplete adapter was built last. Each display method assigns it and sets
     * it on its own field at once, so no field depends on it afterwards.
     */
    ArrayAdapter<?> adapter;
    List<Lookups> lkpProdPrimaryList;
    List<Lookups> lkpProdSecondaryList;
    List<Lookups> lkpStatusList;
    /**
     * Set by the spinner listeners to the Lookups object at the current position, and null until a
     * spinner reports a selection.
     */
    Lookups selectedLkpEaseAccess;
    Lookups selectedLkpProdPrimary;
    Lookups selectedLkpProdSecondary;
    Lookups selectedLkpStatus;
    /**
     * Set true when CoordinateDialog returns coordinates and false when it returns none. It is
     * written only in onCreate and onActivityResult.
     */
    boolean isGpsCoordinates;
    // True only while a state pick resets the fields below it, so their watchers stay silent.
    boolean clearingText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler sets the default for every thread in the
        // process that has no handler of its own. It replaces any earlier default each time this
        // screen is created.
        Thread.setDefaultUncaughtExceptionHandler( new CustomExceptionHandler(this) );

        setContentView(R.layout.activity_frm_farm);
        Header header = findViewById(R.id.header);
        header.initHeader(this,"Farm", true);

        notification = new Notification(this);

        // This instance is replaced by the getSerializableExtra call below, so after onCreate
        // frmFarm is non-null only when the intent carried a farm.
        frmFarm = new FrmFarm();
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        etFarmName = (EditText) findViewById(R.id.etFarmName);
        autoFkFarmer = (AutoCompleteTextView) findViewById(R.id.autoFkFarmer);
        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard = (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage = (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        etFarmSize = (EditText) findViewById(R.id.etFarmSize);
        spnLkpProdPrimary = (Spinner) findViewById(R.id.spnLkpProdPrimary);
        spnLkpProdSecondary = (Spinner) findViewById(R.id.spnLkpProdSecondary);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etContactNumber1 = (EditText) findViewById(R.id.etContactNumber1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etContactNumber2 = (EditText) findViewById(R.id.etContactNumber2);
        etAddress3 = (EditText) findViewById(R.id.etAddress3);
        etAddress4 = (EditText) findViewById(R.id.etAddress4);
        etDirections = (EditText) findViewById(R.id.etDirections);
        etFarmLocation = (EditText) findViewById(R.id.etFarmLocation);
        etLandmark = (EditText) findViewById(R.id.etLandmark);
        etNearestRoad = (EditText) findViewById(R.id.etNearestRoad);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        chkFlgMapped = (CheckBox) findViewById(R.id.chkFlgMapped);
        chkFlgCertOccupancy = (CheckBox) findViewById(R.id.chkFlgCertOccupancy);
        chkFlgLeased = (CheckBox) findViewById(R.id.chkFlgLeased);
        spnLkpEaseAccess = (Spinner) findViewById(R.id.spnLkpEaseAccess);
        etManpowerFulltime = (EditText) findViewById(R.id.etManpowerFulltime);
        etManpowerParttime = (EditText) findViewById(R.id.etManpowerParttime);
        btnFrmFarmLocation = (Button) findViewById(R.id.btnFrmFarmLocation);
        btnFrmFarmCreate = (Button) findViewById(R.id.btnFrmFarmCreate);

        // Spinner contents come from the Lookups table
        lkpEaseAccessList = lookupsRepo.getLookupssByGroupName("Farm Ease Access");
        lkpProdPrimaryList = lookupsRepo.getLookupssByGroupName("Farm Production Types");
        // Primary and secondary production types are read from the same lookup group. Only the
        // secondary list gets the None entry below.
        lkpProdSecondaryList = lookupsRepo.getLookupssByGroupName("Farm Production Types");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farmer");

        isGpsCoordinates = false;

        // The placeholder has only a lookup value and is put at index 0, so the secondary spinner
        // can show no choice. populateFrmFarm never writes index 0 to the record.
        Lookups secProdSelect = new Lookups();
        secProdSelect.setLookupValue("None");
        lkpProdSecondaryList.add(0, secProdSelect);

        lkpEaseAccessAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpEaseAccessList);
        spnLkpEaseAccess.setAdapter(lkpEaseAccessAdapter);

        lkpProdPrimaryAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpProdPrimaryList);
        spnLkpProdPrimary.setAdapter(lkpProdPrimaryAdapter);
        // Making the spinner focusable in touch mode lets it take focus from the text fields. The
        // touch listener set further down handles the first tap, which in touch mode would
        // otherwise only move focus.
        spnLkpProdPrimary.setFocusable(true);
        spnLkpProdPrimary.setFocusableInTouchMode(true);

        lkpProdSecondaryAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpProdSecondaryList);
        spnLkpProdSecondary.setAdapter(lkpProdSecondaryAdapter);

        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        Intent intent = getIntent();
        frmFarmer = (FrmFarmer) intent.getSerializableExtra("FrmFarmer");
        // A farmer passed in fixes the owner of the farm. It becomes the selection, and the field
        // is disabled so the dropdown cannot change it.
        if (frmFarmer != null) {
            selectedFkFarmer = frmFarmer;
            autoFkFarmer.setText(frmFarmer.getFarmerSurname() + ", " + frmFarmer.getFarmerFirstName());
            autoFkFarmer.setEnabled(false);
        }
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        // A farm passed in switches the screen to edit mode: displayFrmFarm fills the form from it
        // and the save button is relabelled.
        if (frmFarm != null) {
            displayFrmFarm();
            btnFrmFarmCreate.setText("Edit");
        } else {
            DefaultLocation defaultLocation = MobilePref.getDefaultLocation(getApplicationContext());

            // For a new farm, the stored default state and LGA are used only when both keys are
            // above zero. The state field is then disabled, so the LGA can still be chosen but
            // only within that state.
            if (defaultLocation.getStateUnqkey() > 0 &&
                    defaultLocation.getLgaUnqkey() > 0) {
                // The farm name is prefilled with the farmer's full name only on this path: a new
                // farm, a usable default location and a farmer passed in.
                if (frmFarmer != null) {
                    etFarmName.setText(frmFarmer.getFarmerSurname() + ", " + frmFarmer.getFarmerFirstName());
                }

                selectedFkState = attGeoareaRepo.getAttGeoarea(defaultLocation.getStateUnqkey());
                selectedFkLga = attGeoareaRepo.getAttGeoarea(defaultLocation.getLgaUnqkey());
                autoFkState.setText(selectedFkState.getGaName());
                autoFkLga.setText(selectedFkLga.getGaName());
                autoFkState.setEnabled(false);
                autoFkLga.setEnabled(true);
            }
        }




        // Listeners are attached only after the prefilled texts above are set, so those values
        // trigger no watcher, dropdown or toast. A long press on latitude opens the same
        // coordinate dialog as the location button, with request code 1. Returning false leaves
        // the long press unconsumed.
        etLatitude.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
                return false;
            }
        });

        autoFkFarmer.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text has changed due to an item selection in the dropdown, skip operations
                if (!autoFkFarmer.isPerformingCompletion()) {
                    // Each text change not caused by picking an item rebuilds the farmer adapter
                    // from the current text and opens the dropdown.
                    displayFkFarmerDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmerDropdown(true);
            }
        });
        autoFkFarmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The farmer adapter holds plain surname strings, so the item at the position is a
                // String.
                String selection = (String) (parent.getItemAtPosition(position));
                selectedFkFarmer = null;

                // Example: if occurrence is 1 and fkFarmerList holds surnames X, Y, X, the loop
                // passes the first X, where occurrence drops to 0, and then selects the second X
                // at index 2.
                int occurrence = GeneralUtilities.countSameTextAbove(parent, position);

                // Dropdown entries are surnames, so the match is by surname, ignoring case. When
                // farmers share a surname, the one at the chosen entry's rank among them in
                // fkFarmerList is taken. When none matches, selectedFkFarmer stays null and
                // basicValidation rejects the save.
                for (int i = 0; i < fkFarmerList.size(); i++) {
                    if (fkFarmerList.get(i).getFarmerSurname().toString().toUpperCase().
                            equals(selection.toUpperCase())) {
                        if (occurrence == 0) {
                            selectedFkFarmer = fkFarmerList.get(i);
                            break;
                        }
                        occurrence--;
                    }
                }
            }
        });

        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Returns at once while the state handler clears this field, so the reset neither
                // toasts nor opens a dropdown.
                if (clearingText) { return; }
                // If the text has changed due to an item selection in the dropdown, skip operations
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else if (!autoFkLga.isPerformingCompletion()) {
                    displayFkLgaDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkLga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else {
                    displayFkLgaDropdown(true);
                }
            }
        });
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) (parent.getItemAtPosition(position));
                // Only the LGA is replaced here. Ward and village picks made under an earlier LGA
                // are kept, because only a state pick clears the lower levels.
                selectedFkLga = null;

                // The first case-insensitive name match wins. When no name matches, selectedFkLga
                // stays null and basicValidation stops the save at the LGA check.
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().
                            equals(selection.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // If the text has changed due to an item selection in the dropdown, skip operations
                if (!autoFkState.isPerformingCompletion()) {
                    // The state field has no parent level, so any typed change lists states
                    // without a parent check or clearing guard.
                    displayFkStateDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }

        });
        autoFkState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkStateDropdown(true);
            }
        });
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) (parent.getItemAtPosition(position));
                // When no entry matches the tapped name, selectedFkState stays null and
                // basicValidation stops the save at the state check.
                selectedFkState = null;

                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toUpperCase().
                            equals(selection.toUpperCase())) {
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
                // Areas below the state belong to the previous pick, so they are cleared.
                selectedFkLga = null;
                selectedFkWard = null;
                selectedFkVillage = null;
                // Setting the cached lists to null makes the next LGA, ward and village dropdowns
                // reload under the new parent, rather than filter the old state's areas.
                fkLgaList = null;
                fkWardList = null;
                fkVillageList = null;
                // The flag is set before and reset after the three setText calls. This makes the
                // village, ward and LGA watchers return early instead of asking for a parent that
                // was just cleared.
                clearingText = true;
                autoFkVillage.setText("");
                autoFkWard.setText("");
                autoFkLga.setText("");
                clearingText = false;
            }
        });

        // Villages need a ward. Until one is picked, typing only shows a toast and the village
        // list is never fetched.
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearingText) { return; }
                // If the text has changed due to an item selection in the dropdown, skip operations
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                } else if (!autoFkVillage.isPerformingCompletion()) {
                    displayFkVillageDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                } else {
                    displayFkVillageDropdown(true);
                }
            }
        });
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) (parent.getItemAtPosition(position));
                selectedFkVillage = null;

                // The village is matched by name against the list loaded under the current ward. A
                // duplicate name takes its first occurrence.
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toUpperCase().
                            equals(selection.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }
            }
        });

        // Wards need an LGA. Until one is picked, typing only shows a toast.
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearingText) { return; }
                // If the text has changed due to an item selection in the dropdown, skip operations
                if (selectedFkLga == null) {
                    notification.showToast("Select LGA first");
                } else if (!autoFkWard.isPerformingCompletion()) {
                    displayFkWardDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkWard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkLga == null) {
                    notification.showToast("Select LGA first");
                } else {
                    displayFkWardDropdown(true);
                }
            }
        });
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) (parent.getItemAtPosition(position));
                selectedFkWard = null;

                // The ward is matched by name against the list loaded under the current LGA. A
                // duplicate name takes its first occurrence.
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toUpperCase().
                            equals(selection.toUpperCase())) {
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpEaseAccess.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the spinner's current item. The adapter holds Lookups objects, so the cast
                // matches.
                selectedLkpEaseAccess = (Lookups) ((Spinner) findViewById(R.id.spnLkpEaseAccess)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpProdPrimary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpProdPrimary = (Lookups) ((Spinner) findViewById(R.id.spnLkpProdPrimary)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpProdPrimary.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides the soft keyboard using etFarmName's window token, which belongs to the
                // window all views here share, so the keyboard does not cover the opened list.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(etFarmName.getWindowToken(), 0);
                // In touch mode the first tap on a focusable spinner only takes focus. Clicking on
                // ACTION_UP when the spinner lacks focus opens it on that same tap. Returning
                // false still lets the spinner handle the touch itself.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });
        spnLkpProdSecondary.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Position 0 yields the None placeholder, which has no key. populateFrmFarm checks
                // the position before using this value.
                selectedLkpProdSecondary = (Lookups) ((Spinner) findViewById(R.id.spnLkpProdSecondary)).getSelectedItem();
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

        btnFrmFarmLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 sends the result to the single case handled in onActivityResult.
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
            }
        });
        btnFrmFarmCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing is copied into frmFarm and no database call is made unless every check
                // in basicValidation passed.
                if (basicValidation()) {
                    if (frmFarm != null) {
                        populateFrmFarm();
                        // On the edit path, success means exactly one row updated. Any other count
                        // keeps the screen open with an error toast.
                        int rowsAffected = frmFarmRepo.update(frmFarm);
                        if (rowsAffected == 1) {
                            notification.showToast("Record Updated");
                            Intent intent = new Intent();
                            // The updated record goes back to the caller under the same FrmFarm
                            // key that was used to pass it in.
                            intent.putExtra("FrmFarm", frmFarm);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            notification.showToast("Failed to update record");
                        }
                    } else {
                        // frmFarm is null on this path, so populateFrmFarm creates the object and
                        // fills its system values before copying the form.
                        populateFrmFarm();
                        int recordId = frmFarmRepo.insert(frmFarm);
                        // A returned key above zero counts as saved. It is stored on the object so
                        // the caller receives the farm with its new key.
                        if (recordId > 0) {
                            notification.showToast("Record Saved");
                            frmFarm.setUnqkey(recordId);
                            Intent intent = new Intent();
                            intent.putExtra("FrmFarm", frmFarm);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            notification.showToast("Failed to save record");
                        }
                    }
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 1, the coordinate dialog, is handled. A result other than RESULT_OK
        // leaves both fields as they were.
        switch (requestCode) {
            case (1):
                if (resultCode == RESULT_OK) {
                    // The Coordinates extra is read only on RESULT_OK. When it is missing, both
                    // fields are cleared and isGpsCoordinates is set false.
                    Coordinates coordinates = (Coordinates) data.getSerializableExtra("Coordinates");
                    if (coordinates != null) {
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));
                        isGpsCoordinates = true;
                    } else {
                        etLatitude.setText("");
                        etLongitude.setText("");
                        notification.showToast("Coordinates failed to load");
                        isGpsCoordinates = false;
                    }
                }
                break;
        }
    }

    void populateFrmFarm() {
        // frmFarm is null only on the create path. The new object gets its system values first, so
        // the form values below, such as a chosen status, override them.
        if (frmFarm == null) {
            frmFarm = new FrmFarm();
            PopulateFarmSysValues(frmFarm, MobilePref.getUserAccount(getApplicationContext()).getFkUserId());
        }

        // Each value apart from ward and village is written only when present. On edit, an
        // unselected field or an empty text box keeps the value already on frmFarm.
        if (selectedFkFarmer != null) {
            frmFarm.setFkFarmer(selectedFkFarmer.getUnqkey());
        }
        if (selectedFkState != null) {
            frmFarm.setFkState(selectedFkState.getUnqkey());
        }
        if (selectedFkLga != null) {
            frmFarm.setFkLga(selectedFkLga.getUnqkey());
        }
        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        frmFarm.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        frmFarm.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);
        if (selectedLkpProdPrimary != null) {
            frmFarm.setLkpProdPrimary(selectedLkpProdPrimary.getUnqkey());
        }
        // Position 0 is the None entry, so a secondary type is written only when a real type is
        // picked.
        if (selectedLkpProdSecondary != null && spnLkpProdSecondary.getSelectedItemPosition() > 0) {
            frmFarm.setLkpProdSecondary(selectedLkpProdSecondary.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            frmFarm.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if (selectedLkpEaseAccess != null) {
            frmFarm.setLkpEaseAccess(selectedLkpEaseAccess.getUnqkey());
        }

        // These checks test the raw text. basicValidation has already rewritten and trimmed the
        // farm name and farm size before this runs.
        if (String.valueOf(etFarmName.getText()).length() > 0) {
            frmFarm.setFarmName(etFarmName.getText().toString());
        }
        if (String.valueOf(etFarmSize.getText()).length() > 0) {
            // The farm size text was checked by Validation.isValidDouble in basicValidation before
            // it is parsed here.
            frmFarm.setFarmSize(Double.parseDouble(etFarmSize.getText().toString()));
        }
        if (String.valueOf(etLatitude.getText()).length() > 0) {
            frmFarm.setLatitude(etLatitude.getText().toString());
        }
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            frmFarm.setLongitude(etLongitude.getText().toString());
        }
        if (String.valueOf(etAddress1.getText()).length() > 0) {
            frmFarm.setAddress1(etAddress1.getText().toString());
        }
        if (String.valueOf(etContactNumber1.getText()).length() > 0) {
            frmFarm.setContactNumber1(etContactNumber1.getText().toString());
        }
        if (String.valueOf(etAddress2.getText()).length() > 0) {
            frmFarm.setAddress2(etAddress2.getText().toString());
        }
        if (String.valueOf(etContactNumber2.getText()).length() > 0) {
            frmFarm.setContactNumber2(etContactNumber2.getText().toString());
        }
        if (String.valueOf(etAddress3.getText()).length() > 0) {
            frmFarm.setAddress3(etAddress3.getText().toString());
        }
        if (String.valueOf(etAddress4.getText()).length() > 0) {
            frmFarm.setAddress4(etAddress4.getText().toString());
        }
        if (String.valueOf(etDirections.getText()).length() > 0) {
            frmFarm.setDirections(etDirections.getText().toString());
        }
        if (String.valueOf(etFarmLocation.getText()).length() > 0) {
            frmFarm.setFarmLocation(etFarmLocation.getText().toString());
        }
        if (String.valueOf(etLandmark.getText()).length() > 0) {
            frmFarm.setLandmark(etLandmark.getText().toString());
        }
        if (String.valueOf(etNearestRoad.getText()).length() > 0) {
            frmFarm.setNearestRoad(etNearestRoad.getText().toString());
        }

        // Flags are always written, as 1 when checked and 0 otherwise, so unticking a box on edit
        // clears the flag.
        frmFarm.setFlgMapped(chkFlgMapped.isChecked() ? 1 : 0);
        frmFarm.setFlgCertOccupancy(chkFlgCertOccupancy.isChecked() ? 1 : 0);
        frmFarm.setFlgLeased(chkFlgLeased.isChecked() ? 1 : 0);

        if (String.valueOf(etManpowerFulltime.getText()).length() > 0) {
            frmFarm.setManpowerFulltime(Integer.parseInt(String.valueOf(etManpowerFulltime.getText())));
        }
        if (String.valueOf(etManpowerParttime.getText()).length() > 0) {
            frmFarm.setManpowerParttime(Integer.parseInt(String.valueOf(etManpowerParttime.getText())));
        }
    }

    /**
     * Sets the defaults for a new farm and records operatorId as the registering user.
     * populateFrmFarm calls it only when creating, and the status set here is overwritten whenever
     * the status spinner has a selection.
     */
    public static void PopulateFarmSysValues(FrmFarm frmFarm, int operatorId) {
        frmFarm.setLkpStatus(77);
        frmFarm.setSysDeleted(0);
        frmFarm.setSysActive(1);
        frmFarm.setSysLocked(0);
        frmFarm.setSysRegUser(operatorId);
        frmFarm.setSysTaskCode("00000");
    }

    /**
     * Fills the form from frmFarm. The farmer and geo areas are fetched by their stored keys into
     * the selected fields, so saving without touching a dropdown keeps the same links.
     */
    void displayFrmFarm() {
        selectedFkFarmer = frmFarmerRepo.getFrmFarmer(frmFarm.getFkFarmer());
        selectedFkState = attGeoareaRepo.getAttGeoarea(frmFarm.getFkState());
        selectedFkLga = attGeoareaRepo.getAttGeoarea(frmFarm.getFkLga());
        // No ward or village on the record (null, or 0 as read back) means none is selected.
        selectedFkWard = frmFarm.getFkWard() == null || frmFarm.getFkWard() == 0
                ? null : attGeoareaRepo.getAttGeoarea(frmFarm.getFkWard());
        selectedFkVillage = frmFarm.getFkVillage() == null || frmFarm.getFkVillage() == 0
                ? null : attGeoareaRepo.getAttGeoarea(frmFarm.getFkVillage());
        if (selectedFkFarmer != null) {
            // Only the surname is shown, which matches the text of the farmer dropdown entries.
            autoFkFarmer.setText(selectedFkFarmer.getFarmerSurname());
        }
        if (selectedFkState != null) {
            autoFkState.setText(selectedFkState.getGaName());
        }
        if (selectedFkLga != null) {
            autoFkLga.setText(selectedFkLga.getGaName());
        }
        if (selectedFkWard != null) {
            autoFkWard.setText(selectedFkWard.getGaName());
        }
        if (selectedFkVillage != null) {
            autoFkVillage.setText(selectedFkVillage.getGaName());
        }

        // These locals shadow the fields of the same name and only position the spinners. The
        // fields themselves are filled by the item-selected listeners when each spinner reports
        // its selection.
        Lookups selectedLkpProdPrimary = lookupsRepo.getLookups(frmFarm.getLkpProdPrimary());
        Lookups selectedLkpProdSecondary = lookupsRepo.getLookups(frmFarm.getLkpProdSecondary());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmFarm.getLkpStatus());
        Lookups selectedLkpEaseAccess = lookupsRepo.getLookups(frmFarm.getLkpEaseAccess());

        // ArrayAdapter.getPosition finds the item using equals and returns -1 when nothing
        // matches.
        spnLkpProdPrimary.setSelection(lkpProdPrimaryAdapter.getPosition(selectedLkpProdPrimary));
        spnLkpProdSecondary.setSelection(lkpProdSecondaryAdapter.getPosition(selectedLkpProdSecondary));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        spnLkpEaseAccess.setSelection(lkpEaseAccessAdapter.getPosition(selectedLkpEaseAccess));

        etFarmName.setText(frmFarm.getFarmName());
        // The pattern 0.### drops trailing zeros and keeps at most three decimals: 3.0 shows as 3,
        // 12.5 as 12.5 and 2.34567 as 2.346.
        DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
        etFarmSize.setText(REAL_FORMATTER.format(frmFarm.getFarmSize()));
        etLatitude.setText(frmFarm.getLatitude());
        etLongitude.setText(frmFarm.getLongitude());
        etAddress1.setText(frmFarm.getAddress1());
        etContactNumber1.setText(frmFarm.getContactNumber1());
        etAddress2.setText(frmFarm.getAddress2());
        etContactNumber2.setText(frmFarm.getContactNumber2());
        etAddress3.setText(frmFarm.getAddress3());
        etAddress4.setText(frmFarm.getAddress4());
        etDirections.setText(frmFarm.getDirections());
        etFarmLocation.setText(frmFarm.getFarmLocation());
        etLandmark.setText(frmFarm.getLandmark());
        etNearestRoad.setText(frmFarm.getNearestRoad());
        // A stored flag ticks its box when it is non-zero, which is the reverse of the 1 or 0
        // written by populateFrmFarm.
        chkFlgMapped.setChecked(frmFarm.getFlgMapped() != 0);
        chkFlgCertOccupancy.setChecked(frmFarm.getFlgCertOccupancy() != 0);
        chkFlgLeased.setChecked(frmFarm.getFlgLeased() != 0);
        etManpowerFulltime.setText(String.valueOf(frmFarm.getManpowerFulltime()));
        etManpowerParttime.setText(String.valueOf(frmFarm.getManpowerParttime()));
    }

    /**
     * Rebuilds the adapter from the current text on every call. Threshold 0 lets the list show
     * with no typed characters, and since every caller passes true, the dropdown always opens.
     */
    private void displayFkFarmerDropdown(boolean showDefaultIfEmpty) {
        // Load the adapter with the items based on the current input
        String autoCompleteText = autoFkFarmer.getText().toString();
        adapter = createFkFarmerAdapter(autoCompleteText);
        autoFkFarmer.setAdapter(adapter);
        autoFkFarmer.setThreshold(0);

        // Show the dropdown if the text field is not empty or showing all is requested
        if (autoCompleteText.length() > 0 || showDefaultIfEmpty) {
            autoFkFarmer.showDropDown();
        }
    }

    /**
     * Reloads every farmer on each call and stores the result in fkFarmerList before testing it.
     * An empty result is kept as an empty list while the method returns null, so the adapter built
     * from it has no items.
     */
    public List<FrmFarmer> getFkFarmerList() {
        fkFarmerList = frmFarmerRepo.getFrmFarmersByAll();
        if (fkFarmerList == null || fkFarmerList.size() == 0) {
            notification.showToast("No FkFarmer");
            return null;
        } else {
            return fkFarmerList;
        }
    }

    private ArrayAdapter<?> createFkFarmerAdapter(String filter) {
        ArrayAdapter<?> adapter = null;
        // The full list is fetched again when nothing is cached or the field is empty. With text
        // present, the cached list is only filtered.
        if (fkFarmerList == null || TextUtils.isEmpty(filter)) {
            // If the filter text is empty, load all items
            getFkFarmerList();
        }
        if (fkFarmerList != null) {
            dropdownList = new ArrayList<String>();
            // Example: with surnames Gamma, beta and Alpha, the filter ma keeps only Gamma. An
            // empty filter keeps all three, sorted ignoring case as Alpha, beta, Gamma.
            if (!TextUtils.isEmpty(filter)) {
                for (int i = 0; i < fkFarmerList.size(); i++) {
                    if (fkFarmerList.get(i).getFarmerSurname().toString()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmerList.get(i).getFarmerSurname().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkFarmerList.size(); i++) {
                    dropdownList.add(fkFarmerList.get(i).getFarmerSurname().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmerArray = dropdownList.toArray(new String[dropdownList.size()]);
            // The dropdown holds strings only. The item-click handler maps the chosen string back
            // to a record by surname.
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkFarmerArray);
        }
        return adapter;
    }

    /**
     * Same flow as the farmer dropdown, except that the list comes from the selected state's
     * children.
     */
    private void displayFkLgaDropdown(boolean showDefaultIfEmpty) {
        // Load the adapter with the items based on the current input
        String autoCompleteText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoCompleteText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);

        // Show the dropdown if the text field is not empty or showing all is requested
        if (autoCompleteText.length() > 0 || showDefaultIfEmpty) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * Lists the areas whose parent is the selected state, using parent key 1 when no state is
     * selected. A null or empty result shows a toast and returns null.
     */
    public List<AttGeoarea> getFkLgaList() {
        Integer unqkey;
        unqkey = (selectedFkState == null) ? 1 : selectedFkState.getUnqkey();
        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(unqkey);
        if (fkLgaList == null || fkLgaList.size() == 0) {
            notification.showToast("No FkLga");
            return null;
        } else {
            return fkLgaList;
        }
    }

    private ArrayAdapter<?> createFkLgaAdapter(String filter) {
        ArrayAdapter<?> adapter = null;
        // Because a state pick sets fkLgaList to null, the first LGA dropdown after a new state
        // always fetches again.
        if (fkLgaList == null || TextUtils.isEmpty(filter)) {
            // If the filter text is empty, load all items
            getFkLgaList();
        }
        if (fkLgaList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }
            // Sorting happens after filtering, so the dropdown order is alphabetical rather than
            // the order the areas came back from the query.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }
        return adapter;
    }

    /**
     * Opens the state list on every call, since every caller passes true.
     */
    private void displayFkStateDropdown(boolean showDefaultIfEmpty) {
        // Load the adapter with the items based on the current input
        String autoCompleteText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoCompleteText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);

        // Show the dropdown if the text field is not empty or showing all is requested
        if (autoCompleteText.length() > 0 || showDefaultIfEmpty) {
            autoFkState.showDropDown();
        }
    }

    /**
     * Passes the selected state's key, or 1 when none is selected, to the state query. The result
     * feeds both the state dropdown and its click handler.
     */
    public List<AttGeoarea> getFkStateList() {
        Integer unqkey;
        unqkey = (selectedFkState == null) ? 1 : selectedFkState.getUnqkey();
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(unqkey);
        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
            return null;
        } else {
            return fkStateList;
        }
    }

    private ArrayAdapter<?> createFkStateAdapter(String filter) {
        ArrayAdapter<?> adapter = null;
        // With text present the cached states are only filtered. Clearing the field reloads them.
        if (fkStateList == null || TextUtils.isEmpty(filter)) {
            // If the filter text is empty, load all items
            getFkStateList();
        }
        if (fkStateList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }
        return adapter;
    }

    /**
     * Reached only when a ward is selected, because both village listeners check selectedFkWard
     * first.
     */
    private void displayFkVillageDropdown(boolean showDefaultIfEmpty) {
        // Load the adapter with the items based on the current input
        String autoCompleteText = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(autoCompleteText);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);

        // Show the dropdown if the text field is not empty or showing all is requested
        if (autoCompleteText.length() > 0 || showDefaultIfEmpty) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Villages are listed under the selected ward's key, or key 1 when there is none. A null or
     * empty result shows a toast and returns null.
     */
    public List<AttGeoarea> getFkVillageList() {
        Integer unqkey;
        unqkey = (selectedFkWard == null) ? 1 : selectedFkWard.getUnqkey();
        fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(unqkey);
        if (fkVillageList == null || fkVillageList.size() == 0) {
            notification.showToast("No FkVillage");
            return null;
        } else {
            return fkVillageList;
        }
    }

    private ArrayAdapter<?> createFkVillageAdapter(String filter) {
        ArrayAdapter<?> adapter = null;
        // fkVillageList is null after a state pick, so the next village dropdown reloads under the
        // current ward.
        if (fkVillageList == null || TextUtils.isEmpty(filter)) {
            // If the filter text is empty, load all items
            getFkVillageList();
        }
        if (fkVillageList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }
        return adapter;
    }

    /**
     * Reached only when an LGA is selected, because both ward listeners check selectedFkLga first.
     */
    private void displayFkWardDropdown(boolean showDefaultIfEmpty) {
        // Load the adapter with the items based on the current input
        String autoCompleteText = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(autoCompleteText);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);

        // Show the dropdown if the text field is not empty or showing all is requested
        if (autoCompleteText.length() > 0 || showDefaultIfEmpty) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Wards are listed under the selected LGA's key, or key 1 when there is none. A null or empty
     * result shows a toast and returns null.
     */
    public List<AttGeoarea> getFkWardList() {
        Integer unqkey;
        unqkey = (selectedFkLga == null) ? 1 : selectedFkLga.getUnqkey();
        fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(unqkey);
        if (fkWardList == null || fkWardList.size() == 0) {
            notification.showToast("No FkWard");
            return null;
        } else {
            return fkWardList;
        }
    }

    private ArrayAdapter<?> createFkWardAdapter(String filter) {
        ArrayAdapter<?> adapter = null;
        // fkWardList is null after a state pick, so the next ward dropdown reloads under the
        // current LGA.
        if (fkWardList == null || TextUtils.isEmpty(filter)) {
            // If the filter text is empty, load all items
            getFkWardList();
        }
        if (fkWardList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString()
                            .toLowerCase(Locale.ENGLISH)
                            .contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkWardList.size(); i++) {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }
        return adapter;
    }

    /**
     * Checks run in a fixed order: state, LGA, farm name, farmer, farm size, latitude, longitude.
     * The first failure marks its field with an error and stops, and the method returns true only
     * when every check passed.
     */
    private boolean basicValidation() {
        boolean validated = false;
        String errorMessage;
        if (selectedFkState == null) {
            autoFkState.setError("Please select a State.");
            autoFkState.requestFocus();
        } else if (selectedFkLga == null) {
            autoFkLga.setError("Please select a LGA.");
            autoFkLga.requestFocus();
        } else {
            // The name text is replaced with the result of Validation.containsWhiteSpace before it
            // is validated, and trimmed once it passes, so populateFrmFarm saves the cleaned text.
            etFarmName.setText(Validation.containsWhiteSpace(etFarmName.getText().toString()));
            errorMessage = Validation.isValidString(etFarmName.getText(), "Farm Name", true);
            if (!TextUtils.isEmpty(errorMessage)) {
                etFarmName.setError(errorMessage);
                etFarmName.requestFocus();
            } else {
                etFarmName.setError(null);
                etFarmName.setText(etFarmName.getText().toString().trim());
                // The farmer is checked by selection, not by text, so a surname that is typed but
                // never picked from the list fails here.
                if (selectedFkFarmer == null) {
                    autoFkFarmer.setError("Please select a Farmer.");
                    autoFkFarmer.requestFocus();
                } else {
                    // Farm size gets the same rewrite, validate and trim steps as the farm name,
                    // here with the double check.
                    etFarmSize.setText(Validation.containsWhiteSpace(etFarmSize.getText().toString()));
                    errorMessage = Validation.isValidDouble(etFarmSize.getText(), "Farm Size", true);
                    if (!TextUtils.isEmpty(errorMessage)) {
                        etFarmSize.setError(errorMessage);
                        etFarmSize.requestFocus();
                    } else {
                        etFarmSize.setError(null);
                        etFarmSize.setText(etFarmSize.getText().toString().trim());
                        // Latitude and longitude errors set the error text without requesting
                        // focus, unlike the earlier checks.
                        errorMessage = Validation.isValidCoordinate(etLatitude.getText(), "Latitude", false);
                        if (!TextUtils.isEmpty(errorMessage)) {
                            etLatitude.setError(errorMessage);
                        } else {
                            etLatitude.setError(null);
                            errorMessage = Validation.isValidCoordinate(etLongitude.getText(), "Longitude", false);
                            if (!TextUtils.isEmpty(errorMessage)) {
                                etLongitude.setError(errorMessage);
                            } else {
                                etLongitude.setError(null);
                                // This is the only place validated becomes true, after all seven
                                // checks have passed.
                                validated = true;
                            }
                        }
                    }
                }
            }
        }
        return validated;
    }
}
