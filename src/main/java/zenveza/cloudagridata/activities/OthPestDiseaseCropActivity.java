/*
 * Records one crop pest or disease incident in a form whose mode comes from the launching intent:
 * a passed record is shown and later updated, and no record means a new one is inserted. onCreate
 * loads four lookup spinners and wires nine autocomplete pickers, each listing sorted,
 * substring-filtered names from a repository and mapping the chosen name back to an entity. State,
 * LGA, ward and village form a chain, as do crop group and crop plant: a child needs its parent
 * picked, and retyping a parent clears its children. Date pickers, a coordinate dialog and camera
 * captures fill the other fields, and the save button copies the form into the record before the
 * repository call.
 */
package zenveza.cloudagridata.activities;

import android.app.DatePickerDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.biometrics.CameraActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseCropRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Each picker keeps the same group of fields: a repository, the loaded entity list, the sorted
 * name array behind its dropdown, the entity matched from the user's choice, and the view. The
 * four geographic pickers share attGeoareaRepo.
 */
public class OthPestDiseaseCropActivity extends AppCompatActivity {

    /**
     * Shows the toasts for unpicked parents, empty lists, coordinate failures and save outcomes.
     */
    Notification notification;
    /**
     * Holds the adapter last built by any display...Dropdown method; each call replaces it, so it
     * refers only to the most recently opened dropdown.
     */
    ArrayAdapter<?> adapter;
    /**
     * Scratch list of names rebuilt by every create...Adapter call and then copied into that
     * picker's array.
     */
    List<String> dropdownList;
    /**
     * The four lookup adapters are kept as fields so displayOthPestDiseaseCrop can find a stored
     * lookup's row with getPosition.
     */
    ArrayAdapter lkpPdExtentAdapter;
    ArrayAdapter lkpPdSeverityAdapter;
    ArrayAdapter lkpPestOrDiseaseAdapter;
    ArrayAdapter lkpStatusAdapter;

    /**
     * Null after onCreate means create mode and a record passed in the intent means edit mode. The
     * save handler branches on this, and populateOthPestDiseaseCrop creates the object when it is
     * null.
     */
    OthPestDiseaseCrop othPestDiseaseCrop;
    OthPestDiseaseCropRepo othPestDiseaseCropRepo;

    Button btnOthPestDiseaseCropLocation;
    Button btnOthPestDiseaseCropCreate;

    EditText etUnqkey;
    /**
     * Sorted names shown in the crop group dropdown, rebuilt each time its adapter is created.
     */
    String[] fkCropGroupArray;
    AttCropGroupRepo attCropGroupRepo;
    /**
     * Cache of all crop groups; a null value makes the next adapter build reload it from
     * attCropGroupRepo.
     */
    List<AttCropGroup> fkCropGroupList;
    /**
     * Entity matched from the chosen name. It is reset to null while the user types, and its
     * unqkey is the parent key for the crop plant query.
     */
    AttCropGroup selectedFkCropGroup;
    AutoCompleteTextView autoFkCropGroup;

    String fkCropPlantArray[];
    AttCropPlantRepo attCropPlantRepo;
    /**
     * Crop plants of the selected group only; set to null on a new group pick so the plant
     * dropdown reloads for that group.
     */
    List<AttCropPlant> fkCropPlantList;
    /**
     * Must be non-null for populateOthPestDiseaseCrop to write a crop plant key.
     */
    AttCropPlant selectedFkCropPlant;
    AutoCompleteTextView autoFkCropPlant;

    String fkDiseaseArray[];
    AttDiseaseRepo attDiseaseRepo;
    List<AttDisease> fkDiseaseList;
    AttDisease selectedFkDisease;
    AutoCompleteTextView autoFkDisease;

    String fkFarmArray[];
    FrmFarmRepo frmFarmRepo;
    List<FrmFarm> fkFarmList;
    FrmFarm selectedFkFarm;
    AutoCompleteTextView autoFkFarm;

    String fkLgaArray[];
    AttGeoareaRepo attGeoareaRepo;
    /**
     * LGAs under selectedFkState, set to null when a new state is picked so they are queried
     * again.
     */
    List<AttGeoarea> fkLgaList;
    AttGeoarea selectedFkLga;
    AutoCompleteTextView autoFkLga;

    String fkPestArray[];
    AttPestRepo attPestRepo;
    List<AttPest> fkPestList;
    AttPest selectedFkPest;
    AutoCompleteTextView autoFkPest;

    String fkStateArray[];
    /**
     * States come from the same repository as LGA, ward and village, but are loaded by type
     * instead of by parent.
     */
    List<AttGeoarea> fkStateList;
    AttGeoarea selectedFkState;
    AutoCompleteTextView autoFkState;

    String fkVillageArray[];
    /**
     * Villages under selectedFkWard, set to null when a new ward is picked.
     */
    List<AttGeoarea> fkVillageList;
    AttGeoarea selectedFkVillage;
    AutoCompleteTextView autoFkVillage;

    String fkWardArray[];
    /**
     * Wards under selectedFkLga, set to null when a new LGA is picked.
     */
    List<AttGeoarea> fkWardList;
    AttGeoarea selectedFkWard;
    AutoCompleteTextView autoFkWard;

    EditText etLongitude;
    EditText etLatitude;
    EditText etDateFirstNoticed;
    /**
     * Holds the last date picked for first noticed. The picker dialog opens on it, so it starts at
     * today.
     */
    Calendar dateFirstNoticedCalendar;
    EditText etPdDesc;
    EditText etAreaAffected;
    EditText etPdImpact;
    EditText etDateReported;
    /**
     * Plays the same role for the date reported picker.
     */
    Calendar dateReportedCalendar;
    Spinner spnLkpPdExtent;
    /**
     * Lookup rows of one group as shown in the spinner; the unqkey of the selected row is what
     * gets saved.
     */
    List<Lookups> lkpPdExtentList;
    /**
     * Updated by the spinner's selection listener and read by populateOthPestDiseaseCrop.
     */
    Lookups selectedLkpPdExtent;
    Spinner spnLkpPdSeverity;
    List<Lookups> lkpPdSeverityList;
    Lookups selectedLkpPdSeverity;
    Spinner spnLkpPestOrDisease;
    List<Lookups> lkpPestOrDiseaseList;
    Lookups selectedLkpPestOrDisease;
    Spinner spnLkpStatus;
    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;
    /**
     * Base64 JPEG text from processPohoto for request code 2; stays null until that capture
     * returns RESULT_OK.
     */
    String pdImage1;
    ImageView imgImgPd1;
    /**
     * Same for the second image, filled on request code 3.
     */
    String pdImage2;
    ImageView imgImgPd2;
    /**
     * Same for the third image, filled on request code 4.
     */
    String pdImage3;
    ImageView imgImgPd3;

    /**
     * Supplies both the spinner rows by group name and the single lookups by key when an existing
     * record is displayed.
     */
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the process-wide default for every thread that has no handler of
        // its own, and does so again each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        // The layout must be set before any findViewById call below, or those calls find no views.
        setContentView(R.layout.activity_oth_pest_disease_crop);

        // Set Header
        Header header = findViewById(R.id.header);
        header.initHeader(this, "Crop Pest/Disease",true);

        // Must exist before any listener or list loader runs, since they all report through it.
        notification = new Notification(this);

        // This empty record is replaced by the intent extra further down, which decides the form
        // mode.
        othPestDiseaseCrop = new OthPestDiseaseCrop();
        // Performs the insert or the update when the save button is pressed.
        othPestDiseaseCropRepo = new OthPestDiseaseCropRepo(getApplicationContext());

        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());

        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkState = findViewById(R.id.autoFkState);
        autoFkLga = findViewById(R.id.autoFkLga);
        autoFkWard = findViewById(R.id.autoFkWard);
        autoFkVillage = findViewById(R.id.autoFkVillage);
        etLongitude = findViewById(R.id.etLongitude);
        etLatitude = findViewById(R.id.etLatitude);
        etDateFirstNoticed = findViewById(R.id.etDateFirstNoticed);
        etPdDesc = findViewById(R.id.etPdDesc);
        etAreaAffected = findViewById(R.id.etAreaAffected);
        etPdImpact = findViewById(R.id.etPdImpact);
        spnLkpPestOrDisease = findViewById(R.id.spnLkpPestOrDisease);
        // A spinner that is focusable in touch mode takes focus on the first tap instead of
        // opening. The touch listeners below call performClick when the view has no focus yet, so
        // a single tap still opens the list.
        spnLkpPestOrDisease.setFocusable(true);
        spnLkpPestOrDisease.setFocusableInTouchMode(true);
        spnLkpPdSeverity = findViewById(R.id.spnLkpPdSeverity);
        spnLkpPdSeverity.setFocusable(true);
        spnLkpPdSeverity.setFocusableInTouchMode(true);
        spnLkpPdExtent = findViewById(R.id.spnLkpPdExtent);
        spnLkpPdExtent.setFocusable(true);
        spnLkpPdExtent.setFocusableInTouchMode(true);
        autoFkCropGroup = findViewById(R.id.autoFkCropGroup);
        autoFkCropPlant = findViewById(R.id.autoFkCropPlant);
        autoFkDisease = findViewById(R.id.autoFkDisease);
        autoFkPest = findViewById(R.id.autoFkPest);
        imgImgPd1 = findViewById(R.id.imgImgPd1);
        imgImgPd2 = findViewById(R.id.imgImgPd2);
        imgImgPd3 = findViewById(R.id.imgImgPd3);
        etDateReported = findViewById(R.id.etDateReported);
        autoFkFarm = findViewById(R.id.autoFkFarm);
        spnLkpStatus = findViewById(R.id.spnLkpStatus);
        spnLkpStatus.setFocusable(true);
        spnLkpStatus.setFocusableInTouchMode(true);

        btnOthPestDiseaseCropLocation = findViewById(R.id.btnOthPestDiseaseCropLocation);
        btnOthPestDiseaseCropCreate = findViewById(R.id.btnOthPestDiseaseCropCreate);

        // Each spinner's rows come from one lookup group, selected by these exact group names.
        lkpPdExtentList = lookupsRepo.getLookupssByGroupName("PD Extent");

        lkpPdSeverityList = lookupsRepo.getLookupssByGroupName("PD Severity");

        lkpPestOrDiseaseList = lookupsRepo.getLookupssByGroupName("Pest or Disease");

        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status PD Incident");


        // The adapters hold the Lookups objects themselves, so getSelectedItem returns a Lookups
        // that can be cast and its unqkey stored.
        lkpPdExtentAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpPdExtentList);
        spnLkpPdExtent.setAdapter(lkpPdExtentAdapter);

        lkpPdSeverityAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpPdSeverityList);
        spnLkpPdSeverity.setAdapter(lkpPdSeverityAdapter);

        lkpPestOrDiseaseAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpPestOrDiseaseList);
        spnLkpPestOrDisease.setAdapter(lkpPestOrDiseaseAdapter);

        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // A null extra, as when the activity is started without one, leaves othPestDiseaseCrop
        // null and the form in create mode.
        othPestDiseaseCrop = (OthPestDiseaseCrop) getIntent().getSerializableExtra("OthPestDiseaseCrop");
        if (othPestDiseaseCrop != null) {
            // Runs before any text watcher or selection listener is attached, so filling the
            // autocomplete fields here cannot trigger the clearing logic in those watchers.
            displayOthPestDiseaseCrop();
            // In edit mode the save button reads Edit, and its click handler takes the update
            // branch.
            btnOthPestDiseaseCropCreate.setText("Edit");
        }

        // Typing in the crop group field drops the current group and plant and opens a filtered
        // list; after typing, a group is kept only if it is then chosen from the dropdown.
        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkCropGroup.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                // Only typing by the user counts. Text set by code on an unfocused field, such as
                // the clearing of child fields below, does nothing here.
                if (autoFkCropGroup.hasFocus()) {
                    selectedFkCropGroup = null;
                    selectedFkCropPlant = null;
                    // Clearing the plant text fires the plant watcher, but that field has no
                    // focus, so it neither toasts nor reopens a list.
                    autoFkCropPlant.setText("");
                    displayFkCropGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkCropGroup: shows the dropdown
        autoFkCropGroup.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayFkCropGroupDropdown(true);
            }
        });

        // Listener for choosing the selected item from FkCropGroup dropdown. Populate the corresponding FkCropGroup ID from complete list.
        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The dropdown holds plain name strings, so the entity is found again by comparing
                // names ignoring case. With duplicate names the first entity in list order wins,
                // and no match leaves the selection null.
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkCropGroup = null;
                // Forces createFkCropPlantAdapter to reload plants for the newly chosen group.
                fkCropPlantList = null;
                for (int t = 0; t < fkCropGroupList.size(); t++) {
                    if (fkCropGroupList.get(t).getGroupName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkCropGroup = fkCropGroupList.get(t);
                        break;
                    }
                }
            }
        });

        // Typing a crop plant needs a group; it clears only the plant selection and reopens the
        // filtered plant list.
        autoFkCropPlant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkCropPlant.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkCropPlant.hasFocus()) {
                    // Without a group the plant list cannot be queried, so the user is told to
                    // pick one first and nothing is cleared.
                    if (selectedFkCropGroup == null) {
                        notification.showToast("Select CROP_GROUP first");
                    } else {
                        selectedFkCropPlant = null;
                        displayFkCropPlantDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkCropPlant: shows the dropdown
        autoFkCropPlant.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                // Same parent check as for typing, applied when the field is tapped.
                if (selectedFkCropGroup == null) {
                    notification.showToast("Select CROP_GROUP first");
                } else {
                    displayFkCropPlantDropdown(true);
                }
            }
        });

        // Listener for choosing the selected item from FkCropPlant dropdown. Populate the corresponding FkCropPlant ID from complete list.
        autoFkCropPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Matches against fkCropPlantList, which holds only the plants of the selected
                // group.
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkCropPlant = null;
                for (int t = 0; t < fkCropPlantList.size(); t++) {
                    if (fkCropPlantList.get(t).getPlantName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkCropPlant = fkCropPlantList.get(t);
                        break;
                    }
                }
            }
        });

        // Disease, pest and farm pickers stand alone: they have no parent check and clear nothing
        // but their own selection.
        autoFkDisease.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkDisease.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                // Typed text clears the disease, so only a name chosen from the list is saved.
                if (autoFkDisease.hasFocus()) {
                    selectedFkDisease = null;
                    displayFkDiseaseDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkDisease: shows the dropdown
        autoFkDisease.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayFkDiseaseDropdown(true);
            }
        });

        // Listener for choosing the selected item from FkDisease dropdown. Populate the corresponding FkDisease ID from complete list.
        autoFkDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Name match ignoring case, first match wins, as for the other pickers.
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkDisease = null;
                for (int t = 0; t < fkDiseaseList.size(); t++) {
                    if (fkDiseaseList.get(t).getDiseaseName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkDisease = fkDiseaseList.get(t);
                        break;
                    }
                }
            }
        });

        // Farm picker, built the same way as the disease picker.
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkFarm.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkFarm.hasFocus()) {
                    selectedFkFarm = null;
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkFarm: shows the dropdown
        autoFkFarm.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayFkFarmDropdown(true);
            }
        });

        // Listener for choosing the selected item from FkFarm dropdown. Populate the corresponding FkFarm ID from complete list.
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // A farm whose name matches no list entry leaves selectedFkFarm null, so no farm
                // key is written on save.
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkFarm = null;
                for (int t = 0; t < fkFarmList.size(); t++) {
                    if (fkFarmList.get(t).getFarmName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(t);
                        break;
                    }
                }
            }
        });

        // LGA typing needs a state. It clears ward and village both as selections and in their
        // text fields.
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkLga.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkLga.hasFocus()) {
                    // With no state picked nothing is cleared, so earlier LGA, ward and village
                    // selections stay as they were.
                    if (selectedFkState == null) {
                        notification.showToast("Select STATE first");
                    } else {
                        selectedFkLga = null;
                        selectedFkWard = null;
                        autoFkWard.setText("");
                        selectedFkVillage = null;
                        autoFkVillage.setText("");
                        displayFkLgaDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkLga: shows the dropdown
        autoFkLga.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else {
                    displayFkLgaDropdown(true);
                }
            }
        });

        // Listener for choosing the selected item from FkLga dropdown. Populate the corresponding FkLga ID from complete list.
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                // The LGA entity is resolved from fkLgaList, which createFkLgaAdapter filled with
                // the children of the selected state.
                selectedFkLga = null;
                // Setting the ward list to null makes the next ward dropdown query the children of
                // this LGA.
                fkWardList = null;
                for (int t = 0; t < fkLgaList.size(); t++) {
                    if (fkLgaList.get(t).getGaName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(t);
                        break;
                    }
                }
            }
        });

        // Pest picker, built the same way as the disease picker.
        autoFkPest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkPest.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkPest.hasFocus()) {
                    selectedFkPest = null;
                    displayFkPestDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkPest: shows the dropdown
        autoFkPest.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayFkPestDropdown(true);
            }
        });

        // Listener for choosing the selected item from FkPest dropdown. Populate the corresponding FkPest ID from complete list.
        autoFkPest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkPest = null;
                for (int t = 0; t < fkPestList.size(); t++) {
                    if (fkPestList.get(t).getPestName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkPest = fkPestList.get(t);
                        break;
                    }
                }
            }
        });

        // State is the top of the chain, so typing here resets every lower level: LGA, ward and
        // village selections and texts.
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkState.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkState.hasFocus()) {
                    selectedFkState = null;
                    selectedFkLga = null;
                    // These setText calls fire the child watchers, which do nothing because only
                    // the state field has focus.
                    autoFkLga.setText("");
                    selectedFkWard = null;
                    autoFkWard.setText("");
                    selectedFkVillage = null;
                    autoFkVillage.setText("");
                    displayFkStateDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkState: shows the dropdown
        autoFkState.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                displayFkStateDropdown(true);
            }
        });

        // Listener for choosing the selected item from FkState dropdown. Populate the corresponding FkState ID from complete list.
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // States are matched in fkStateList; setting fkLgaList to null makes the LGA
                // dropdown reload for the chosen state.
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkState = null;
                fkLgaList = null;
                for (int t = 0; t < fkStateList.size(); t++) {
                    if (fkStateList.get(t).getGaName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkState = fkStateList.get(t);
                        break;
                    }
                }
            }
        });

        // Village typing needs a ward first.
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkVillage.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkVillage.hasFocus()) {
                    // Village is the bottom of the chain and has no lower level to clear.
                    if (selectedFkWard == null) {
                        notification.showToast("Select WARD first");
                    } else {
                        selectedFkVillage = null;
                        displayFkVillageDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkVillage: shows the dropdown
        autoFkVillage.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                } else {
                    displayFkVillageDropdown(true);
                }
            }
        });

        // Listener for choosing the selected item from FkVillage dropdown. Populate the corresponding FkVillage ID from complete list.
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkVillage = null;
                for (int t = 0; t < fkVillageList.size(); t++) {
                    if (fkVillageList.get(t).getGaName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(t);
                        break;
                    }
                }
            }
        });

        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {

                if (autoFkWard.isPerformingCompletion()) {
                    return; // Ignore text set by choosing a dropdown item
                }

                if (autoFkWard.hasFocus()) {
                    // Ward typing needs an LGA; it clears the ward and the village below it.
                    if (selectedFkLga == null) {
                        notification.showToast("Select LGA first");
                    } else {
                        selectedFkWard = null;
                        selectedFkVillage = null;
                        autoFkVillage.setText("");
                        displayFkWardDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        // Listener for clicks on FkWard: shows the dropdown
        autoFkWard.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {
                if (selectedFkLga == null) {
                    notification.showToast("Select LGA first");
                } else {
                    displayFkWardDropdown(true);
                }
            }
        });

        // Listener for choosing the selected item from FkWard dropdown. Populate the corresponding FkWard ID from complete list.
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String uiSelectedItem = (String) adapterView.getItemAtPosition(i);
                selectedFkWard = null;
                // Forces the village list to be reloaded for this ward.
                fkVillageList = null;
                for (int t = 0; t < fkWardList.size(); t++) {
                    if (fkWardList.get(t).getGaName().toString().toUpperCase().equals(uiSelectedItem.toUpperCase())) {
                        selectedFkWard = fkWardList.get(t);
                        break;
                    }
                }
            }
        });

        // The spinner also reports its initial selection once it is laid out, so the field holds
        // whichever row is shown even if the user never opens the spinner; with an empty group it
        // stays null.
        spnLkpPdExtent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the row straight from the spinner, which is the row at the reported
                // position.
                selectedLkpPdExtent = (Lookups) ((Spinner) findViewById(R.id.spnLkpPdExtent)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Touch handling shared by all four spinners: hide any keyboard left open by a text field,
        // then open the spinner.
        spnLkpPdExtent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                // The touched view's window token identifies the window whose soft keyboard is
                // hidden; flag 0 adds no extra conditions.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Open the spinner on touch-up when it has no focus yet
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    // Without this, the first tap on a spinner that is focusable in touch mode
                    // would only move focus to it.
                    v.performClick();
                }
                // Returning false lets the spinner keep handling the touch itself, so focus and
                // later taps behave as usual.
                return false;
            }
        });

        // Severity spinner, handled the same way as the extent spinner.
        spnLkpPdSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpPdSeverity = (Lookups) ((Spinner) findViewById(R.id.spnLkpPdSeverity)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same keyboard hiding and first-tap opening as the extent spinner.
        spnLkpPdSeverity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Open the spinner on touch-up when it has no focus yet
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    v.performClick();
                }
                return false;
            }
        });

        // Pest-or-disease spinner, same selection handling.
        spnLkpPestOrDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpPestOrDisease = (Lookups) ((Spinner) findViewById(R.id.spnLkpPestOrDisease)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same touch handling as the other spinners.
        spnLkpPestOrDisease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Open the spinner on touch-up when it has no focus yet
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    v.performClick();
                }
                return false;
            }
        });

        // Status spinner, same selection handling.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Same touch handling as the other spinners.
        spnLkpStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hide the keyboard
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Open the spinner on touch-up when it has no focus yet
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    v.performClick();
                }
                return false;
            }
        });

        // Starts at today, so the first dialog opens on the current date.
        dateFirstNoticedCalendar = Calendar.getInstance();
        // Only year, month and day are set, so the time of day stays as when the calendar was
        // created. The field gets the text from GeneralUtilities.getDateString, and that text is
        // what gets saved.
        final DatePickerDialog.OnDateSetListener dateFirstNoticedDate = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateFirstNoticedCalendar.set(Calendar.YEAR, year);
                // monthOfYear is zero-based like Calendar.MONTH, so it is stored unchanged:
                // picking March arrives as 2 and is set as 2.
                dateFirstNoticedCalendar.set(Calendar.MONTH, monthOfYear);
                dateFirstNoticedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etDateFirstNoticed.setText(GeneralUtilities.getDateString(dateFirstNoticedCalendar.getTime()));

            }

        };

        // The dialog opens on dateFirstNoticedCalendar. In edit mode that calendar is not filled
        // from the stored text, so it opens on today or on the last date picked in this session.
        etDateFirstNoticed.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etDateFirstNoticed.getText()) && dateFirstNoticedCalendar == null) {
                    dateReportedCalendar = Calendar.getInstance();
                }
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseCropActivity.this, dateFirstNoticedDate, dateFirstNoticedCalendar
                        .get(Calendar.YEAR), dateFirstNoticedCalendar.get(Calendar.MONTH),
                        dateFirstNoticedCalendar.get(Calendar.DAY_OF_MONTH));

                // The dialog's DatePicker is bounded before the dialog is shown.
                DatePicker datePicker = dialog.getDatePicker();

                Date minDate = GeneralUtilities.setDate("Year", -100);
                datePicker.setMinDate(minDate.getTime()); //100 years ago

                // The upper bound comes from the same helper with a one-day offset, so dates after
                // it cannot be picked.
                Date maxDate = GeneralUtilities.setDate("Day", 1);
                datePicker.setMaxDate(maxDate.getTime());
                dialog.show();
            }
        });

        // Starts at today; later picks move the dialog's starting date.
        dateReportedCalendar = Calendar.getInstance();
        // Writes the picked date into dateReportedCalendar and the field, the same way as the
        // first-noticed listener.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateReportedCalendar.set(Calendar.YEAR, year);
                dateReportedCalendar.set(Calendar.MONTH, monthOfYear);
                dateReportedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etDateReported.setText(GeneralUtilities.getDateString(dateReportedCalendar.getTime()));

            }

        };

        etDateReported.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                if (TextUtils.isEmpty(etDateReported.getText()) && dateReportedCalendar == null) {
                    dateReportedCalendar = Calendar.getInstance();
                }

                // Opens on today on first use, then on the last date picked.
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseCropActivity.this, date, dateReportedCalendar
                        .get(Calendar.YEAR), dateReportedCalendar.get(Calendar.MONTH),
                        dateReportedCalendar.get(Calendar.DAY_OF_MONTH));

                DatePicker datePicker = dialog.getDatePicker();

                Date minDate = GeneralUtilities.setDate("Year", -100);
                // Same hundred-year lower bound as the first-noticed picker.
                datePicker.setMinDate(minDate.getTime()); //100 years ago

                Date maxDate = GeneralUtilities.setDate("Day", 1);
                datePicker.setMaxDate(maxDate.getTime());
                dialog.show();
            }
        });

        // Each image view starts the camera with its own request code, 2, 3 or 4, so
        // onActivityResult knows which view and which pdImage field to fill.
        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 2);
            }
        });
        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 3);
            }
        });
        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 4);
            }
        });

        // Request code 1 routes the CoordinateDialog result to the latitude and longitude fields.
        btnOthPestDiseaseCropLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Launch Dialog for coordinate display
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
            }
        });

        // Procedure after pressing Save button
        btnOthPestDiseaseCropCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View view) {

                // Saving proceeds only when basicValidation returns true.
                if (basicValidation()) {
                    if (othPestDiseaseCrop != null) {
                        // The form must be copied into the record before the repository call,
                        // since the repository receives the record object itself.
                        populateOthPestDiseaseCrop();
                        int isUpdated = othPestDiseaseCropRepo.update(othPestDiseaseCrop);
                        // Only a return value of 1 counts as success; any other value keeps the
                        // activity open with an error toast.
                        if (isUpdated == 1) {
                            notification.showToast("Record Updated");
                            Intent intent = new Intent();
                            // The updated record goes back to the caller as the OthPestDiseaseCrop
                            // extra with RESULT_OK.
                            intent.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            notification.showToast("Failed to update record");
                        }

                    } else {
                        // In create mode this call creates the record object before it is
                        // inserted.
                        populateOthPestDiseaseCrop();
                        // Any positive return value counts as a saved record; zero or a negative
                        // value shows the failure toast and keeps the form open.
                        int recordId = othPestDiseaseCropRepo.insert(othPestDiseaseCrop);
                        if (recordId > 0) {
                            notification.showToast("Record Saved");
                            // Create mode finishes without setResult, so the caller receives
                            // RESULT_CANCELED.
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
        // Request code 1 is the coordinate dialog and codes 2 to 4 are the three camera captures;
        // any other code is ignored.
        switch (requestCode) {
            case 1:
                // A cancelled dialog leaves the coordinate fields unchanged.
                if (resultCode == RESULT_OK) {
                    // The dialog returns a Coordinates object; its values are shown as text, and
                    // that text is what gets saved.
                    Coordinates returnCoordinate = (Coordinates) data.getSerializableExtra("Coordinates");
                    if (returnCoordinate != null) {
                        etLatitude.setText(String.valueOf(returnCoordinate.getLatitude()));
                        etLongitude.setText(String.valueOf(returnCoordinate.getLongitude()));
                    } else {
                        notification.showToast("Coordinates failed to load");
                    }
                }
                break;
            case 2:
                // Only a successful capture replaces the image; a cancelled one keeps the previous
                // thumbnail and pdImage1.
                if (resultCode == RESULT_OK) {
                    pdImage1 = processPohoto(imgImgPd1);
                }
                break;
            case 3:
                // Same handling for the second image view.
                if (resultCode == RESULT_OK) {
                    pdImage2 = processPohoto(imgImgPd2);
                }
                break;
            case 4:
                // Same handling for the third image view.
                if (resultCode == RESULT_OK) {
                    pdImage3 = processPohoto(imgImgPd3);
                }
                break;

        }
    }

    /**
     * Copies the form into othPestDiseaseCrop, creating it in create mode. Each field is written
     * only when the form has a value. A null selection, an empty text, or an image not captured in
     * this session leaves the record's existing value in place, so apart from ward and village
     * this form never blanks a stored field. Foreign keys and lookups are stored as the unqkey of
     * the chosen entity.
     */
    void populateOthPestDiseaseCrop() {
        // Create mode reaches here with a null record, so the object is made on the first save.
        if (othPestDiseaseCrop == null) {
            othPestDiseaseCrop = new OthPestDiseaseCrop();
        }

        // Only the unqkey of each chosen entity is stored on the record.
        if (selectedFkState != null) {
            othPestDiseaseCrop.setFkState(selectedFkState.getUnqkey());
        }

        if (selectedFkLga != null) {
            othPestDiseaseCrop.setFkLga(selectedFkLga.getUnqkey());
        }

        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        othPestDiseaseCrop.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        othPestDiseaseCrop.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);

        if (selectedFkCropGroup != null) {
            othPestDiseaseCrop.setFkCropGroup(selectedFkCropGroup.getUnqkey());
        }

        if (selectedFkCropPlant != null) {
            othPestDiseaseCrop.setFkCropPlant(selectedFkCropPlant.getUnqkey());
        }

        if (selectedFkDisease != null) {
            othPestDiseaseCrop.setFkDisease(selectedFkDisease.getUnqkey());
        }

        if (selectedFkPest != null) {
            othPestDiseaseCrop.setFkPest(selectedFkPest.getUnqkey());
        }

        if (selectedFkFarm != null) {
            othPestDiseaseCrop.setFkFarm(selectedFkFarm.getUnqkey());
        }

        // Lookups are stored by unqkey just like the foreign keys.
        if (selectedLkpPestOrDisease != null) {
            othPestDiseaseCrop.setLkpPestOrDisease(selectedLkpPestOrDisease.getUnqkey());
        }

        if (selectedLkpPdSeverity != null) {
            othPestDiseaseCrop.setLkpPdSeverity(selectedLkpPdSeverity.getUnqkey());
        }

        if (selectedLkpPdExtent != null) {
            othPestDiseaseCrop.setLkpPdExtent(selectedLkpPdExtent.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            othPestDiseaseCrop.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        // The pdImage fields hold the Base64 text from processPohoto, which is the form the record
        // stores.
        if (pdImage1 != null) {
            othPestDiseaseCrop.setImgPd1(pdImage1);
        }

        if (pdImage2 != null) {
            othPestDiseaseCrop.setImgPd2(pdImage2);
        }

        if (pdImage3 != null) {
            othPestDiseaseCrop.setImgPd3(pdImage3);
        }

        // Coordinates are stored as the field text, whether typed or written by the coordinate
        // result.
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            othPestDiseaseCrop.setLongitude(etLongitude.getText().toString());
        }

        if (String.valueOf(etLatitude.getText()).length() > 0) {
            othPestDiseaseCrop.setLatitude(etLatitude.getText().toString());
        }

        // Dates are saved from the field text, not from the calendars.
        if (String.valueOf(etDateFirstNoticed.getText()).length() > 0) {
            othPestDiseaseCrop.setDateFirstNoticed(etDateFirstNoticed.getText().toString());
        }

        if (String.valueOf(etPdDesc.getText()).length() > 0) {
            othPestDiseaseCrop.setPdDesc(etPdDesc.getText().toString());
        }

        // Area and impact are free text stored as entered; no numbers are parsed here.
        if (String.valueOf(etAreaAffected.getText()).length() > 0) {
            othPestDiseaseCrop.setAreaAffected(etAreaAffected.getText().toString());
        }

        if (String.valueOf(etPdImpact.getText()).length() > 0) {
            othPestDiseaseCrop.setPdImpact(etPdImpact.getText().toString());
        }

        if (String.valueOf(etDateReported.getText()).length() > 0) {
            othPestDiseaseCrop.setDateReported(etDateReported.getText().toString());
        }

    }

    /**
     * Fills the form from othPestDiseaseCrop for edit mode: each stored key is resolved through
     * its repository into a selected entity, and that entity's name is written to its autocomplete
     * field. onCreate calls it only when the record is non-null. The picker lists themselves stay
     * unloaded until a dropdown is opened.
     */
    void displayOthPestDiseaseCrop() {

        if (othPestDiseaseCrop.getFkState() != null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkState());
        }

        if (othPestDiseaseCrop.getFkLga() != null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkLga());
        }

        // Ward and village keys of 0 are treated like null and not looked up.
        if (othPestDiseaseCrop.getFkWard() != null && othPestDiseaseCrop.getFkWard() != 0) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkWard());
        }

        if (othPestDiseaseCrop.getFkVillage() != null && othPestDiseaseCrop.getFkVillage() != 0) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkVillage());
        }

        if (othPestDiseaseCrop.getFkCropGroup() != null) {
            selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(othPestDiseaseCrop.getFkCropGroup());
        }

        if (othPestDiseaseCrop.getFkCropPlant() != null) {
            selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(othPestDiseaseCrop.getFkCropPlant());
        }

        if (othPestDiseaseCrop.getFkDisease() != null) {
            selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseCrop.getFkDisease());
        }

        if (othPestDiseaseCrop.getFkPest() != null) {
            selectedFkPest = attPestRepo.getAttPest(othPestDiseaseCrop.getFkPest());
        }

        if (othPestDiseaseCrop.getFkFarm() != null) {
            selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseCrop.getFkFarm());
        }

        // Names are written only after all lookups, and the text watchers are not attached yet, so
        // nothing here clears a selection.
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

        if (selectedFkCropGroup != null) {
            autoFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        }

        if (selectedFkCropPlant != null) {
            autoFkCropPlant.setText(selectedFkCropPlant.getPlantName());
        }

        if (selectedFkDisease != null) {
            autoFkDisease.setText(selectedFkDisease.getDiseaseName());
        }

        if (selectedFkPest != null) {
            autoFkPest.setText(selectedFkPest.getPestName());
        }

        if (selectedFkFarm != null) {
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }


        // These locals shadow the fields of the same name; the fields are set by the spinner
        // listeners once a selection is reported.
        Lookups selectedLkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPestOrDisease());
        Lookups selectedLkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdSeverity());
        Lookups selectedLkpPdExtent = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdExtent());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpStatus());

        // getPosition finds the row by list equality, so the lookup returned by the repository
        // must equal one in the group list; a row not in the list gives position -1.
        spnLkpPestOrDisease.setSelection(lkpPestOrDiseaseAdapter.getPosition(selectedLkpPestOrDisease));
        spnLkpPdSeverity.setSelection(lkpPdSeverityAdapter.getPosition(selectedLkpPdSeverity));
        spnLkpPdExtent.setSelection(lkpPdExtentAdapter.getPosition(selectedLkpPdExtent));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        // Texts are copied as stored, and a null value shows an empty field.
        etLongitude.setText(othPestDiseaseCrop.getLongitude());

        etLatitude.setText(othPestDiseaseCrop.getLatitude());

        etDateFirstNoticed.setText(othPestDiseaseCrop.getDateFirstNoticed());

        etPdDesc.setText(othPestDiseaseCrop.getPdDesc());

        etAreaAffected.setText(othPestDiseaseCrop.getAreaAffected());

        etPdImpact.setText(othPestDiseaseCrop.getPdImpact());

        etDateReported.setText(othPestDiseaseCrop.getDateReported());
    }

    /**
     * Create Array Adapter for FkCropGroup dropdown from fkCropGroupList.
     * The list is reloaded from attCropGroupRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkCropGroupAdapter(String autoText) {
        // This local shadows the shared adapter field, which only the display method assigns.
        ArrayAdapter<?> adapter = null;
        // Reloading on empty text refreshes the full list each time the dropdown opens with
        // nothing typed; typed text filters the cached list without a repository call.
        if (fkCropGroupList == null || TextUtils.isEmpty(autoText)) {
            getFkCropGroupList();
        }

        // getFkCropGroupList leaves the list null or empty when nothing is found. Null yields no
        // adapter, and an empty list yields an empty dropdown.
        if (fkCropGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkCropGroupList.size(); i++) {
                    // Both the name and the typed text are lowercased with the English locale.
                    // With groups Maize, Rice and Millet, typing "I" keeps all three, while "mi"
                    // keeps only Millet.
                    if (fkCropGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkCropGroupList.size(); i++) {
                    dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                }
            }

            // Sorting ignores case, so beans, Cassava and maize come out in that order rather than
            // with capitalised names first.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropGroupArray = dropdownList.toArray(new String[dropdownList.size()]);

            // The dropdown entries are names only; the matching entity is found again in
            // onItemClick by name.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
        }
        return adapter;
    }

    /**
     * Called on tap and while typing; every caller passes true for showAll, so the list opens even
     * when the field is empty.
     */
    private void displayFkCropGroupDropdown(boolean showAll) {
        String autoText = autoFkCropGroup.getText().toString();
        // The shared adapter field is overwritten here, with null when no list could be loaded.
        adapter = createFkCropGroupAdapter(autoText);
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0);   // show after any character typed (even 1)
        // With text present or showAll set, the list opens at once instead of waiting for further
        // typing.
        if (autoText.length() > 0 || showAll) {
            autoFkCropGroup.showDropDown();
        }
    }

    /**
     * Reloads all crop groups into fkCropGroupList and toasts when there are none. It returns the
     * same list, or null when empty; callers in this class use the field and ignore the return
     * value.
     */
    public List<AttCropGroup> getFkCropGroupList() {
        List<AttCropGroup> attCropGroups = null;
        fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();
        if (fkCropGroupList == null || fkCropGroupList.size() == 0) {
            notification.showToast("No FkCropGroup");
        } else {
            attCropGroups = fkCropGroupList;
        }
        return attCropGroups;
    }

    private void displayFkCropPlantDropdown(boolean showAll) {
        String autoText = autoFkCropPlant.getText().toString();
        adapter = createFkCropPlantAdapter(autoText);
        autoFkCropPlant.setAdapter(adapter);
        autoFkCropPlant.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkCropPlant.showDropDown();
        }
    }

    /**
     * Loads the plants of the selected crop group into fkCropPlantList; without a group it only
     * toasts and leaves the list as it was. It returns the list, or null when none is loaded.
     */
    public List<AttCropPlant> getFkCropPlantList() {
        List<AttCropPlant> attCropPlants = null;
        Integer _cropGroupKey;
        if (selectedFkCropGroup == null) {
           _cropGroupKey = 1;
           notification.showToast("Select Crop Group First");
       } else {
            _cropGroupKey = selectedFkCropGroup.getUnqkey();
           // The key is the group's unqkey, the same value that is saved as the record's crop
           // group.
           fkCropPlantList = attCropPlantRepo.getAttCropPlantsByCropGroup(_cropGroupKey);
            if (fkCropPlantList == null || fkCropPlantList.size() == 0) {
                notification.showToast("No FkCropPlant");
            } else {
                attCropPlants = fkCropPlantList;
            }
       }
        return attCropPlants;
    }

    /**
     * Create Array Adapter for FkCropPlant dropdown from fkCropPlantList.
     * The list is reloaded from attCropPlantRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkCropPlantAdapter(String autoText) {
        // Works like the crop group adapter, but over the plants of the selected group only.
        ArrayAdapter<?> adapter = null;
        // After a group pick the list is null, so the first plant dropdown always queries the new
        // group.
        if (fkCropPlantList == null || TextUtils.isEmpty(autoText)) {
            getFkCropPlantList();
        }

        if (fkCropPlantList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkCropPlantList.size(); i++) {
                    if (fkCropPlantList.get(i).getPlantName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkCropPlantList.size(); i++) {
                    dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropPlantArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkCropPlantArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the disease adapter from the current text and opens the list.
     */
    private void displayFkDiseaseDropdown(boolean showAll) {
        String autoText = autoFkDisease.getText().toString();
        adapter = createFkDiseaseAdapter(autoText);
        autoFkDisease.setAdapter(adapter);
        autoFkDisease.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkDisease.showDropDown();
        }
    }

    /**
     * Loads all diseases, not narrowed by crop or pest choice.
     */
    public List<AttDisease> getFkDiseaseList() {
        List<AttDisease> attDiseases = null;
        fkDiseaseList = attDiseaseRepo.getAttDiseasesByAll();
        if (fkDiseaseList == null || fkDiseaseList.size() == 0) {
            notification.showToast("No FkDisease");
        } else {
            attDiseases = fkDiseaseList;
        }
        return attDiseases;
    }

    /**
     * Create Array Adapter for FkDisease dropdown from fkDiseaseList.
     * The list is reloaded from attDiseaseRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkDiseaseAdapter(String autoText) {
        // Same build steps as the crop group adapter, over disease names.
        ArrayAdapter<?> adapter = null;
        if (fkDiseaseList == null || TextUtils.isEmpty(autoText)) {
            getFkDiseaseList();
        }

        if (fkDiseaseList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkDiseaseList.size(); i++) {
                    if (fkDiseaseList.get(i).getDiseaseName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkDiseaseList.size(); i++) {
                    dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkDiseaseArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkDiseaseArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the farm adapter from the current text and opens the list.
     */
    private void displayFkFarmDropdown(boolean showAll) {
        String autoText = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(autoText);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Loads all farms, not narrowed by the chosen location.
     */
    public List<FrmFarm> getFkFarmList() {
        List<FrmFarm> frmFarms = null;
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if (fkFarmList == null || fkFarmList.size() == 0) {
            notification.showToast("No FkFarm");
        } else {
            frmFarms = fkFarmList;
        }
        return frmFarms;
    }

    /**
     * Create Array Adapter for FkFarm dropdown from fkFarmList.
     * The list is reloaded from frmFarmRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
        // Same build steps as the crop group adapter, over farm names.
        ArrayAdapter<?> adapter = null;
        if (fkFarmList == null || TextUtils.isEmpty(autoText)) {
            getFkFarmList();
        }

        if (fkFarmList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkFarmList.size(); i++) {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the LGA adapter; reached only after the callers confirmed a state is selected.
     */
    private void displayFkLgaDropdown(boolean showAll) {
        String autoText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * Loads the children of the selected state through getAttGeoareasByGeoParent; with no state it
     * toasts and makes no query.
     */
    public List<AttGeoarea> getFkLgaList() {
        List<AttGeoarea> attGeoareas = null;
        Integer _stateKey;
        if (selectedFkState == null) {
           _stateKey = 1;
           notification.showToast("Select State First");
       } else {
            _stateKey = selectedFkState.getUnqkey();
           // LGAs, wards and villages all come from this parent query, each keyed by the unqkey of
           // the level above.
           fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(_stateKey);
            if (fkLgaList == null || fkLgaList.size() == 0) {
                notification.showToast("No FkLga");
            } else {
                attGeoareas = fkLgaList;
            }
       }
        return attGeoareas;
    }

    /**
     * Create Array Adapter for FkLga dropdown from fkLgaList.
     * The list is reloaded from attGeoareaRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkLgaAdapter(String autoText) {
        // Same build steps as the crop group adapter, over LGA names.
        ArrayAdapter<?> adapter = null;
        if (fkLgaList == null || TextUtils.isEmpty(autoText)) {
            getFkLgaList();
        }

        if (fkLgaList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the pest adapter from the current text and opens the list.
     */
    private void displayFkPestDropdown(boolean showAll) {
        String autoText = autoFkPest.getText().toString();
        adapter = createFkPestAdapter(autoText);
        autoFkPest.setAdapter(adapter);
        autoFkPest.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkPest.showDropDown();
        }
    }

    /**
     * Loads all pests, not narrowed by crop.
     */
    public List<AttPest> getFkPestList() {
        List<AttPest> attPests = null;
        fkPestList = attPestRepo.getAttPestsByAll();
        if (fkPestList == null || fkPestList.size() == 0) {
            notification.showToast("No FkPest");
        } else {
            attPests = fkPestList;
        }
        return attPests;
    }

    /**
     * Create Array Adapter for FkPest dropdown from fkPestList.
     * The list is reloaded from attPestRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkPestAdapter(String autoText) {
        // Same build steps as the crop group adapter, over pest names.
        ArrayAdapter<?> adapter = null;
        if (fkPestList == null || TextUtils.isEmpty(autoText)) {
            getFkPestList();
        }

        if (fkPestList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkPestList.size(); i++) {
                    if (fkPestList.get(i).getPestName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkPestList.get(i).getPestName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkPestList.size(); i++) {
                    dropdownList.add(fkPestList.get(i).getPestName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPestArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkPestArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the state adapter; states need no parent, so every tap or keystroke can open it.
     */
    private void displayFkStateDropdown(boolean showAll) {
        String autoText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }

    /**
     * States are loaded by type instead of by parent because they have no parent picker in this
     * form.
     */
    public List<AttGeoarea> getFkStateList() {
        List<AttGeoarea> attGeoareas = null;
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(1);
        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
        } else {
            attGeoareas = fkStateList;
        }
        return attGeoareas;
    }

    /**
     * Create Array Adapter for FkState dropdown from fkStateList.
     * The list is reloaded from attGeoareaRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkStateAdapter(String autoText) {
        // Same build steps as the crop group adapter, over state names.
        ArrayAdapter<?> adapter = null;
        if (fkStateList == null || TextUtils.isEmpty(autoText)) {
            getFkStateList();
        }

        if (fkStateList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the village adapter; reached only after the callers confirmed a ward is selected.
     */
    private void displayFkVillageDropdown(boolean showAll) {
        String autoText = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(autoText);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Loads the children of the selected ward; with no ward it toasts and leaves fkVillageList
     * unchanged.
     */
    public List<AttGeoarea> getFkVillageList() {
        List<AttGeoarea> attGeoareas = null;
        Integer _wardKey;
        if (selectedFkWard == null) {
           _wardKey = 1;
           notification.showToast("Select Ward First");
       } else {
            _wardKey = selectedFkWard.getUnqkey();
           fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(_wardKey);
            if (fkVillageList == null || fkVillageList.size() == 0) {
                notification.showToast("No FkVillage");
            } else {
                attGeoareas = fkVillageList;
            }
       }
        return attGeoareas;
    }

    /**
     * Create Array Adapter for FkVillage dropdown from fkVillageList.
     * The list is reloaded from attGeoareaRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkVillageAdapter(String autoText) {
        // Same build steps as the crop group adapter, over village names.
        ArrayAdapter<?> adapter = null;
        if (fkVillageList == null || TextUtils.isEmpty(autoText)) {
            getFkVillageList();
        }

        if (fkVillageList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkVillageList.size(); i++) {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }
        return adapter;
    }

    /**
     * Rebuilds the ward adapter; reached only after the callers confirmed an LGA is selected.
     */
    private void displayFkWardDropdown(boolean showAll) {
        String autoText = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(autoText);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);   // show after any character typed (even 1)
        if (autoText.length() > 0 || showAll) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Loads the children of the selected LGA; with no LGA it toasts and leaves fkWardList
     * unchanged.
     */
    public List<AttGeoarea> getFkWardList() {
        List<AttGeoarea> attGeoareas = null;
        Integer _lgaKey;
        if (selectedFkLga == null) {
           _lgaKey = 1;
           notification.showToast("Select Lga First");
       } else {
            _lgaKey = selectedFkLga.getUnqkey();
           fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(_lgaKey);
            if (fkWardList == null || fkWardList.size() == 0) {
                notification.showToast("No FkWard");
            } else {
                attGeoareas = fkWardList;
            }
       }
        return attGeoareas;
    }

    /**
     * Create Array Adapter for FkWard dropdown from fkWardList.
     * The list is reloaded from attGeoareaRepo when it is missing or no text is typed.
     *
     * @param autoText Gets the text typed at auto complete textfield in order to filter the full list. The filter is "contains".
     * @return Returns the new adapter or null if no list is available.
     */
    private ArrayAdapter<?> createFkWardAdapter(String autoText) {
        // Same build steps as the crop group adapter, over ward names.
        ArrayAdapter<?> adapter = null;
        if (fkWardList == null || TextUtils.isEmpty(autoText)) {
            getFkWardList();
        }

        if (fkWardList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText)) {  // AutoText is NOT empty. Filter values upon autoText
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else {  // AutoText IS empty. Include all values
                for (int i = 0; i < fkWardList.size(); i++) {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }
        return adapter;
    }



    // Shows a thumbnail of the captured document and returns the full image as Base64 JPEG
    private String processPohoto(ImageView imageView) {
        ByteArrayOutputStream attachmentOutputStream = new ByteArrayOutputStream();
        // The captured picture is read from Document.jpg in the app's files directory.
        Bitmap documentBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Document.jpg");
        // The mutable RGB_565 copy uses two bytes per pixel instead of the four of ARGB_8888, so a
        // 1000 by 1000 picture takes 2,000,000 bytes instead of 4,000,000; the decoded original is
        // recycled right after to free its pixels.
        Bitmap myBitmap = documentBitmap.copy(Bitmap.Config.RGB_565, true);
        documentBitmap.recycle();

        // The scaled thumbnail is the bitmap shown in the image view.
        Bitmap thumbImage = GeneralUtilities.scaleImage(myBitmap, 400, true );
        thumbImage.compress(Bitmap.CompressFormat.JPEG, 20, attachmentOutputStream);
        // The view shows the thumbnail, not the full image.
        imageView.setImageBitmap(thumbImage);

        ByteArrayOutputStream largeOutputStream = new ByteArrayOutputStream();
        Bitmap largeImage = myBitmap;
        // The full-size bitmap, not the thumbnail, is what gets stored, compressed as JPEG at
        // quality 20 out of 100.
        largeImage.compress(Bitmap.CompressFormat.JPEG, 20, largeOutputStream);

        // The bitmap is recycled only after its bytes are in the stream and must not be used
        // afterwards.
        byte[] byteAttachment = largeOutputStream.toByteArray();
        myBitmap.recycle();

        // The temporary file is removed once its contents are encoded.
        new File(getApplicationContext().getFilesDir(), "Document.jpg").delete();
        // Base64.DEFAULT breaks the output into lines of at most 76 characters, and that text is
        // what the record stores.
        return Base64.encodeToString(byteAttachment, Base64.DEFAULT);
    }

    /**
     * Checked by the save handler before anything is written to the record or the repository.
     */
    private boolean basicValidation(){
        return true;
    }
}
