/*
 * Records one pest or disease incident and saves it as an OthPestDisease through
 * OthPestDiseaseRepo: a new row is inserted, or the record passed in as the serialized
 * "OthPestDisease" extra is updated. Each AutoCompleteTextView builds its dropdown from a
 * repository query. Its item-click handler then maps the picked name back to an entity, kept in a
 * selectedFk field. Child pickers (LGA, ward, village, crop plant, animal, aqua type) query by the
 * parent's key and will not open until the parent is picked. Coordinates and up to three photos
 * arrive through onActivityResult, and populateOthPestDisease gathers everything when Save is
 * tapped.
 */
package zenveza.cloudagridata.activities;

import android.app.DatePickerDialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Base64;
import android.view.View;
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDisease;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All form state lives in fields: the picked entities, the cached query lists behind each
 * dropdown, the lookup choices and the Base64 photo strings. None of it reaches the record until
 * Save calls populateOthPestDisease.
 */
public class OthPestDiseaseActivity extends AppCompatActivity {

    /**
     * Only etDateReported gets a date picker. The others, etDateFirstNoticed included, are typed
     * by hand and stored as the text shown, with no parsing here.
     */
    EditText etDateReported, etLongitude, etLatitude, etDateFirstNoticed, etPdDesc, etAreaAffected, etPdImpact, etUnqkey;
    /**
     * The text in these boxes is never saved itself. What is saved is the entity last picked from
     * each dropdown and held in the matching selectedFk field, so typed text that was never picked
     * has no effect on the record.
     */
    AutoCompleteTextView autoFkFarm, autoFkState, autoFkLga, autoFkWard, autoFkVillage, autoFkCropGroup, autoFkCropPlant, autoFkLsGroup, autoFkLsAnimal, autoFkAquaGroup, autoFkAquaType, autoFkDisease, autoFkPest;
    /**
     * Each spinner shows one lookup group, loaded once in onCreate by group name. Its listener
     * copies the current item into the matching selectedLkp field.
     */
    Spinner spnLkpAgriCategory, spnLkpPdExtent, spnLkpPdSeverity, spnLkpPestOrDisease, spnLkpStatus;
    ArrayAdapter lkpAgriCategoryAdapter, lkpPdExtentAdapter, lkpPdSeverityAdapter, lkpPestOrDiseaseAdapter, lkpStatusAdapter;
    List<Lookups> lkpAgriCategoryList, lkpPdExtentList, lkpPdSeverityList, lkpPestOrDiseaseList, lkpStatusList;
    /**
     * Set only by a dropdown item click or by displayOthPestDisease. Editing the farm box
     * afterwards without picking again leaves this value, and so the saved farm, unchanged.
     */
    FrmFarm selectedFkFarm;
    /**
     * The four geo levels form a chain: each level's dropdown is queried by the key of the level
     * above it. The state item-click handler clears the three lower levels when the state actually
     * changes.
     */
    AttGeoarea selectedFkState, selectedFkLga, selectedFkWard, selectedFkVillage;
    /**
     * True only while a handler blanks a child box with setText(""). The child's text watcher
     * checks it first and returns, so a programmatic clear neither shows the "Select ... first"
     * toast nor opens a dropdown.
     */
    boolean clearingText;
    AttCropGroup selectedFkCropGroup;
    AttCropPlant selectedFkCropPlant;
    AttLsGroup selectedFkLsGroup;
    AttLsAnimal selectedFkLsAnimal;
    AttAquaGroup selectedFkAquaGroup;
    AttAquaType selectedFkAquaType;
    AttDisease selectedFkDisease;
    AttPest selectedFkPest;
    /**
     * These hold Lookups objects taken straight from the spinners. populateOthPestDisease saves
     * only their keys and skips any that are still null.
     */
    Lookups selectedLkpAgriCategory, selectedLkpPestOrDisease, selectedLkpPdSeverity, selectedLkpPdExtent, selectedLkpStatus;
    Button btnOthPestDiseaseCreate, btnOthPestDiseaseLocation;
    ImageView imgImgPd1, imgImgPd2, imgImgPd3;
    Notification notification;
    OthPestDisease othPestDisease;
    OthPestDiseaseRepo othPestDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttDiseaseRepo attDiseaseRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;
    /**
     * Scratch list shared by every create...Adapter method. It is rebuilt from scratch on each
     * call, so no dropdown's names leak into another's.
     */
    List<String> dropdownList;
    /**
     * Holds the adapter most recently built for any autocomplete box. Each display...Dropdown
     * method overwrites it before attaching it.
     */
    ArrayAdapter<?> adapter;
    /**
     * The cached result of the farm query. The farm dropdown is built from it, and the farm
     * item-click handler searches the same list, so a picked name can always be matched back while
     * the cache is unchanged.
     */
    List<FrmFarm> fkFarmList;
    /**
     * Sorted display names for the farm dropdown. They are rebuilt with every adapter and handed
     * to the ArrayAdapter as its backing array.
     */
    String[] fkFarmArray;
    List<AttGeoarea> fkStateList;
    String[] fkStateArray;
    /**
     * Parents null the LGA, ward and village caches when their own pick changes, which forces the
     * next dropdown to query children of the new parent.
     */
    List<AttGeoarea> fkLgaList;
    String[] fkLgaArray;
    List<AttGeoarea> fkWardList;
    String[] fkWardArray;
    List<AttGeoarea> fkVillageList;
    String[] fkVillageArray;
    List<AttCropGroup> fkCropGroupList;
    String[] fkCropGroupArray;
    List<AttCropPlant> fkCropPlantList;
    String[] fkCropPlantArray;
    List<AttLsGroup> fkLsGroupList;
    String[] fkLsGroupArray;
    List<AttLsAnimal> fkLsAnimalList;
    String[] fkLsAnimalArray;
    List<AttAquaGroup> fkAquaGroupList;
    String[] fkAquaGroupArray;
    List<AttAquaType> fkAquaTypeList;
    String[] fkAquaTypeArray;
    List<AttDisease> fkDiseaseList;
    String[] fkDiseaseArray;
    List<AttPest> fkPestList;
    String[] fkPestArray;
    /**
     * Holds the date last picked for etDateReported, so that reopening the picker starts from that
     * date rather than from today.
     */
    Calendar calendar;
    /**
     * Base64 JPEG text for the three photo slots. Each stays null until its photo is taken, and
     * populateOthPestDisease then writes only the non-null ones.
     */
    String pestDiseaseImage1, pestDiseaseImage2, pestDiseaseImage3;

    /**
     * Order matters here. Views and spinner adapters must exist before displayOthPestDisease runs,
     * and that call comes before any listener is attached, so filling the boxes from a loaded
     * record opens no dropdowns and shows no toasts.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Instantiate uncaught exception handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        // Every findViewById call below depends on this layout having been set first.
        setContentView(zenveza.cloudagridata.R.layout.activity_oth_pest_disease);

        Header header = (Header) findViewById(zenveza.cloudagridata.R.id.header);
        // The title string and the boolean are passed to the custom Header view, which configures
        // itself from them.
        header.initHeader(this, "Pest Disease", true);

        // Notification wraps the toast messages used throughout this screen for prompts and save
        // results.
        notification = new Notification(this);
        othPestDisease = new OthPestDisease();
        // Each repository is built on the application context, so it does not keep a reference to
        // this activity.
        othPestDiseaseRepo = new OthPestDiseaseRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo  = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        // These view ids must exist in activity_oth_pest_disease; otherwise the casts and the
        // later listener calls fail at startup.
        etDateReported = (EditText) findViewById(R.id.etDateReported);
        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard = (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage = (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etDateFirstNoticed = (EditText) findViewById(R.id.etDateFirstNoticed);
        spnLkpAgriCategory = (Spinner) findViewById(R.id.spnLkpAgriCategory);
        etPdDesc = (EditText) findViewById(R.id.etPdDesc);
        etAreaAffected = (EditText) findViewById(R.id.etAreaAffected);
        etPdImpact = (EditText) findViewById(R.id.etPdImpact);
        spnLkpPestOrDisease = (Spinner) findViewById(R.id.spnLkpPestOrDisease);
        spnLkpPdSeverity = (Spinner) findViewById(R.id.spnLkpPdSeverity);
        spnLkpPdExtent = (Spinner) findViewById(R.id.spnLkpPdExtent);
        autoFkCropGroup = (AutoCompleteTextView) findViewById(R.id.autoFkCropGroup);
        autoFkCropPlant = (AutoCompleteTextView) findViewById(R.id.autoFkCropPlant);
        autoFkLsGroup = (AutoCompleteTextView) findViewById(R.id.autoFkLsGroup);
        autoFkLsAnimal = (AutoCompleteTextView) findViewById(R.id.autoFkLsAnimal);
        autoFkAquaGroup = (AutoCompleteTextView) findViewById(R.id.autoFkAquaGroup);
        autoFkAquaType = (AutoCompleteTextView) findViewById(R.id.autoFkAquaType);
        autoFkDisease = (AutoCompleteTextView) findViewById(R.id.autoFkDisease);
        autoFkPest = (AutoCompleteTextView) findViewById(R.id.autoFkPest);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);
        btnOthPestDiseaseCreate = (Button) findViewById(R.id.btnOthPestDiseaseCreate);
        btnOthPestDiseaseLocation = (Button) findViewById(R.id.btnOthPestDiseaseLocation);

        // The group-name strings must match the names stored in the lookups table. A name with no
        // rows gives an empty list and therefore an empty spinner.
        lkpAgriCategoryList = lookupsRepo.getLookupssByGroupName("Agri Categories");
        lkpPdExtentList = lookupsRepo.getLookupssByGroupName("PD Extent");
        lkpPdSeverityList = lookupsRepo.getLookupssByGroupName("PD Severity");
        lkpPestOrDiseaseList = lookupsRepo.getLookupssByGroupName("Pest or Disease");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status PD Incident");
        // Every spinner adapter wraps its lookup list directly, so the spinners hold Lookups
        // objects. This is what lets the listeners cast getSelectedItem back to Lookups and lets
        // displayOthPestDisease find a stored value with getPosition.
        lkpAgriCategoryAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpAgriCategoryList);
        spnLkpAgriCategory.setAdapter(lkpAgriCategoryAdapter);
        lkpPdExtentAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPdExtentList);
        spnLkpPdExtent.setAdapter(lkpPdExtentAdapter);
        lkpPdSeverityAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPdSeverityList);
        spnLkpPdSeverity.setAdapter(lkpPdSeverityAdapter);
        lkpPestOrDiseaseAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPestOrDiseaseList);
        spnLkpPestOrDisease.setAdapter(lkpPestOrDiseaseAdapter);
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // This replaces the empty OthPestDisease created above. When the screen is opened without
        // the extra, the field becomes null, and populateOthPestDisease creates a fresh object at
        // save time.
        othPestDisease = (OthPestDisease) getIntent().getSerializableExtra("OthPestDisease");
        // Only a record passed in is shown. A new entry starts with empty boxes and spinners at
        // their first item.
        if (othPestDisease != null) {
            displayOthPestDisease();
        }

        // With no date picked yet, the picker opens at the current date.
        calendar = Calendar.getInstance();

        // The picker callback writes the chosen year, month and day into the shared calendar
        // before formatting. The next picker then opens at the same date.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The displayed text is the value saved as the reported date, in whatever format
                // GeneralUtilities.getDateString produces.
                etDateReported.setText(GeneralUtilities.getDateString(calendar.getTime()));
            }
        };

        // Tapping the field opens a picker instead of accepting typed input.
        etDateReported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etDateReported.getText()) && calendar == null) {
                    calendar =  Calendar.getInstance();
                }

                // DatePickerDialog takes a zero-based month, which matches Calendar.MONTH as read
                // here and as written back in onDateSet.
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseActivity.this,
                        date,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DAY_OF_MONTH));

                // The bounds come from GeneralUtilities.setDate, called with a unit name and a
                // signed offset and turned into epoch milliseconds by getTime(). The picker keeps
                // the user between the two resulting dates.
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year", -10).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day", 1).getTime());
                dialog.show();
            }
        });

        // Typing in the group box rebuilds and shows its dropdown on each change, filtered by the
        // text typed so far.
        autoFkAquaGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // isPerformingCompletion is true while the box is being filled from a picked
                // dropdown item. Skipping that case stops a pick from reopening the list it just
                // closed.
                if (!autoFkAquaGroup.isPerformingCompletion()) {
                    // showAll is true, so the list also appears when the text becomes empty. An
                    // empty search reloads the full list from the repository.
                    displayFkAquaGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap shows the full list without typing, which is how a user browses the choices.
        autoFkAquaGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkAquaGroupDropdown(true);
            }
        });
        // The picked string is resolved back to an entity by name. The handler also resets the
        // dependent aqua type, because types are queried per group.
        autoFkAquaGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // The item is a String because the dropdown adapters hold display names, not
                // entities.
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkAquaGroup = null;
                // Dropping the cached type list makes the next type dropdown query the types of
                // the newly picked group instead of showing the old group's types.
                fkAquaTypeList = null;
                for (int index = 0; index < fkAquaGroupList.size(); index++) {
                    // The comparison ignores case, and the first match wins. If two groups share a
                    // name that differs only in case, the earlier one in the list is chosen.
                    if (fkAquaGroupList.get(index).getGroupName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkAquaGroup = fkAquaGroupList.get(index);
                        break;
                    }
                }
                // The aqua type belongs to the previous group, so it is cleared as well.
                selectedFkAquaType = null;
                // The flag is set around the clear so the aqua type watcher returns immediately
                // instead of reacting to the emptied text.
                clearingText = true;
                autoFkAquaType.setText("");
                clearingText = false;
            }
        });

        // The aqua type box depends on a picked group. Its watcher toasts instead of opening a
        // dropdown while no group is selected.
        autoFkAquaType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A blank set by the group handler is not user input, so it must not trigger a
                // toast or a dropdown.
                if (clearingText) { return; }
                // The check is on the picked entity, not on the group box's text. Text typed into
                // the group box without picking counts as no group, unless an earlier pick is
                // still held.
                if (selectedFkAquaGroup == null) {
                    notification.showToast("Select AQUA_GROUP first");
                } else if (!autoFkAquaType.isPerformingCompletion()) {
                    displayFkAquaTypeDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        // A tap follows the same gate as typing: without a picked group, only the toast is shown.
        autoFkAquaType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkAquaGroup == null) {
                    notification.showToast("Select AQUA_GROUP first");
                } else {
                    displayFkAquaTypeDropdown(true);
                }
            }
        });
        // fkAquaTypeList is the list the current type dropdown was built from, so the picked name
        // is found in it. The item click can only come from a dropdown that was shown, which means
        // the list was loaded first.
        autoFkAquaType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkAquaType = null;
                for (int index = 0; index < fkAquaTypeList.size(); index++) {
                    if (fkAquaTypeList.get(index).getAquaType().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkAquaType = fkAquaTypeList.get(index);
                        break;
                    }
                }
            }
        });

        // Crop group follows the same pattern as aqua group: filter while typing, show everything
        // on tap, and resolve the pick by name.
        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkCropGroup.isPerformingCompletion()) {
                    displayFkCropGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkCropGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkCropGroupDropdown(true);
            }
        });
        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkCropGroup = null;
                // Clearing the cached plant list forces the plant dropdown to query the plants of
                // the new group on its next use.
                fkCropPlantList = null;
                for (int index = 0; index < fkCropGroupList.size(); index++) {
                    if (fkCropGroupList.get(index).getGroupName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkCropGroup = fkCropGroupList.get(index);
                        break;
                    }
                }
                // The crop plant belongs to the previous group, so it is cleared as well.
                selectedFkCropPlant = null;
                // The plant box is blanked with the flag set, so the plant watcher neither toasts
                // nor opens a list.
                clearingText = true;
                autoFkCropPlant.setText("");
                clearingText = false;
            }
        });

        autoFkCropPlant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (clearingText) { return; }
                // Plants are queried per crop group. While no group is picked, the plant box shows
                // a toast instead of choices.
                if (selectedFkCropGroup == null) {
                    notification.showToast("Select CROP_GROUP first");
                } else if (!autoFkCropPlant.isPerformingCompletion()) {
                    displayFkCropPlantDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkCropPlant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkCropGroup == null) {
                    notification.showToast("Select CROP_GROUP first");
                } else {
                    displayFkCropPlantDropdown(true);
                }
            }
        });
        autoFkCropPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkCropPlant = null;
                // The match ignores case, and the first plant whose name equals the picked string
                // becomes the selection. No match leaves the selection null.
                for (int index = 0; index < fkCropPlantList.size(); index++) {
                    if (fkCropPlantList.get(index).getPlantName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkCropPlant = fkCropPlantList.get(index);
                        break;
                    }
                }
            }
        });

        // Disease has no parent picker, so its dropdown opens on any typing or tap.
        autoFkDisease.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkDisease.isPerformingCompletion()) {
                    displayFkDiseaseDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkDisease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkDiseaseDropdown(true);
            }
        });
        autoFkDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkDisease = null;
                // The picked name is matched against the cached disease list, ignoring case. The
                // first equal name wins.
                for (int index = 0; index < fkDiseaseList.size(); index++) {
                    if (fkDiseaseList.get(index).getDiseaseName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkDisease = fkDiseaseList.get(index);
                        break;
                    }
                }
            }
        });

        // Farm has no parent, so its list is always the full farm query, filtered by the typed
        // text.
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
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
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkFarm = null;
                for (int index = 0; index < fkFarmList.size(); index++) {
                    // The first farm whose name equals the picked string, ignoring case, is
                    // selected. Farms that share a name cannot be told apart here.
                    if (fkFarmList.get(index).getFarmName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(index);
                        break;
                    }
                }
            }
        });

        // The LGA box is gated on a picked state, because its choices are the children of that
        // state.
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (clearingText) { return; }
                // While no state is picked, a toast replaces the dropdown. A state pick that
                // clears this box sets clearingText, so that clear produces no toast.
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else if (!autoFkLga.isPerformingCompletion()) {
                    displayFkLgaDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
        // An LGA pick replaces the LGA selection and drops the cached ward list, so the ward
        // dropdown reloads for the new LGA. Unlike a state pick, it leaves the ward and village
        // selections and their text as they were.
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkLga = null;
                // Only the cache is dropped here. The ward query reruns the next time the ward
                // dropdown is built.
                fkWardList = null;
                for (int index = 0; index < fkLgaList.size(); index++) {
                    if (fkLgaList.get(index).getGaName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(index);
                        break;
                    }
                }
            }
        });

        // Animals are queried per livestock group, so this box is gated on a picked group.
        autoFkLsAnimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (clearingText) { return; }
                // The flag check must come first; otherwise the group handler's clear of this box
                // would show the toast.
                if (selectedFkLsGroup == null) {
                    notification.showToast("Select LS_GROUP first");
                } else if (!autoFkLsAnimal.isPerformingCompletion()) {
                    displayFkLsAnimalDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkLsAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkLsGroup == null) {
                    notification.showToast("Select LS_GROUP first");
                } else {
                    displayFkLsAnimalDropdown(true);
                }
            }
        });
        autoFkLsAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkLsAnimal = null;
                // Only the list built for the current group is searched, so a name can only
                // resolve to an animal of that group.
                for (int index = 0; index < fkLsAnimalList.size(); index++) {
                    if (fkLsAnimalList.get(index).getAnimalName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkLsAnimal = fkLsAnimalList.get(index);
                        break;
                    }
                }
            }
        });

        // Livestock group follows the same pattern as the other top-level pickers.
        autoFkLsGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkLsGroup.isPerformingCompletion()) {
                    displayFkLsGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkLsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkLsGroupDropdown(true);
            }
        });
        autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkLsGroup = null;
                // The cached animal list belongs to the old group and is dropped, so the animal
                // query reruns for the new group.
                fkLsAnimalList = null;
                for (int index = 0; index < fkLsGroupList.size(); index++) {
                    if (fkLsGroupList.get(index).getGroupName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkLsGroup = fkLsGroupList.get(index);
                        break;
                    }
                }
                // The animal belongs to the previous group, so it is cleared as well.
                selectedFkLsAnimal = null;
                // The animal box is emptied with the flag set, which keeps the animal watcher
                // silent during the clear.
                clearingText = true;
                autoFkLsAnimal.setText("");
                clearingText = false;
            }
        });

        // Pest has no parent and is filtered from the full pest list.
        autoFkPest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkPest.isPerformingCompletion()) {
                    displayFkPestDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkPest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkPestDropdown(true);
            }
        });
        autoFkPest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkPest = null;
                // Matching ignores case, and the first equal name in the cached list is taken.
                for (int index = 0; index < fkPestList.size(); index++) {
                    if (fkPestList.get(index).getPestName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkPest = fkPestList.get(index);
                        break;
                    }
                }
            }
        });

        // State is the top of the geo chain. Its list is one fixed query, so it needs no gate.
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoFkState.isPerformingCompletion()) {
                    displayFkStateDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });
        autoFkState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkStateDropdown(true);
            }
        });
        // Picking a different state clears the LGA, ward and village chosen earlier.
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                // The previous state is kept so the handler can tell a real change from re-picking
                // the same state.
                AttGeoarea previousFkState = selectedFkState;
                selectedFkState = null;
                for (int index = 0; index < fkStateList.size(); index++) {
                    // The first state whose name equals the pick, ignoring case, becomes the
                    // selection. No match leaves it null.
                    if (fkStateList.get(index).getGaName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkState = fkStateList.get(index);
                        break;
                    }
                }
                // Example: state with key 12 was picked, then a state with key 40. The strings
                // "12" and "40" differ, so the lower levels are cleared. Re-picking key 12
                // compares "12" with "12" and keeps them, and a first pick has no previous state
                // and clears nothing. String.valueOf keeps a null key from throwing.
                if (previousFkState != null && (selectedFkState == null
                        || !String.valueOf(previousFkState.getUnqkey()).equals(String.valueOf(selectedFkState.getUnqkey())))) {
                    selectedFkLga = null;
                    selectedFkWard = null;
                    selectedFkVillage = null;
                    // Nulling the caches forces the LGA, ward and village queries to run again
                    // against the new state and its descendants.
                    fkLgaList = null;
                    fkWardList = null;
                    fkVillageList = null;
                    // All three boxes are blanked inside one flag window, so none of the three
                    // gated watchers fires during the clear.
                    clearingText = true;
                    autoFkVillage.setText("");
                    autoFkWard.setText("");
                    autoFkLga.setText("");
                    clearingText = false;
                }
            }
        });

        // Villages are children of the picked ward, so the village box is gated on that ward.
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (clearingText) { return; }
                // Without a ward, the village box only shows a toast. A ward kept from an earlier
                // pick still opens it.
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                } else if (!autoFkVillage.isPerformingCompletion()) {
                    displayFkVillageDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkVillage = null;
                // The pick is matched, ignoring case, against the villages of the ward used to
                // build the dropdown.
                for (int index = 0; index < fkVillageList.size(); index++) {
                    if (fkVillageList.get(index).getGaName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(index);
                        break;
                    }
                }
            }
        });

        // Wards are children of the picked LGA, so the ward box is gated on an LGA selection.
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (clearingText) { return; }
                // The flag check lets the state handler blank this box without showing the "Select
                // LGA first" toast.
                if (selectedFkLga == null) {
                    notification.showToast("Select LGA first");
                } else if (!autoFkWard.isPerformingCompletion()) {
                    displayFkWardDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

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
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String choiceSelected = (String) adapterView.getItemAtPosition(i);
                selectedFkWard = null;
                // The cached village list is dropped, so the next village dropdown queries the
                // children of the new ward.
                fkVillageList = null;
                for (int index = 0; index < fkWardList.size(); index++) {
                    if (fkWardList.get(index).getGaName().toString().toUpperCase().equals(choiceSelected.toUpperCase())) {
                        selectedFkWard = fkWardList.get(index);
                        break;
                    }
                }
            }
        });

        // The spinner calls this whenever its selection changes. It is the only place the
        // selectedLkp field is set, since displayOthPestDisease uses local variables of the same
        // name.
        spnLkpAgriCategory.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The lookup by id returns the same spinner as the field, so getSelectedItem is
                // the item at position.
                Spinner spnLkpAgriCategory = (Spinner) findViewById(R.id.spnLkpAgriCategory);
                // The cast holds because the adapter wraps the Lookups list. A change to a String
                // adapter would break it.
                selectedLkpAgriCategory = (Lookups) spnLkpAgriCategory.getSelectedItem();
            }

            // With nothing selected, the earlier value is kept rather than cleared.
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern: the chosen Lookups object is held in selectedLkpPdExtent until save.
        spnLkpPdExtent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpPdExtent = (Spinner) findViewById(R.id.spnLkpPdExtent);
                selectedLkpPdExtent = (Lookups) spnLkpPdExtent.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern for severity. Only the key of the held Lookups is written to the record.
        spnLkpPdSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpPdSeverity = (Spinner) findViewById(R.id.spnLkpPdSeverity);
                selectedLkpPdSeverity = (Lookups) spnLkpPdSeverity.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern for the pest-or-disease flag lookup.
        spnLkpPestOrDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpPestOrDisease = (Spinner) findViewById(R.id.spnLkpPestOrDisease);
                selectedLkpPestOrDisease = (Lookups) spnLkpPestOrDisease.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Same pattern for the incident status lookup.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        // Request codes 2, 3 and 4 tell onActivityResult which photo slot and ImageView the result
        // belongs to. Changing a code here means changing its case there too.
        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open Camera
                Intent cameraIntent = new Intent(getApplicationContext(), CameraActivity.class);
                // The "Document" extra is passed as true to CameraActivity. processPohoto later
                // reads the image back from the fixed path Document.jpg.
                cameraIntent.putExtra("Document",true);
                startActivityForResult(cameraIntent, 2);
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open Camera
                Intent cameraIntent = new Intent(getApplicationContext(), CameraActivity.class);
                cameraIntent.putExtra("Document",true);
                // Code 3 routes the result to the second photo slot.
                startActivityForResult(cameraIntent, 3);
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Open Camera
                Intent cameraIntent = new Intent(getApplicationContext(), CameraActivity.class);
                cameraIntent.putExtra("Document",true);
                // Code 4 routes the result to the third photo slot.
                startActivityForResult(cameraIntent, 4);
            }
        });

        // The coordinate screen is started with request code 1, and its result fills the latitude
        // and longitude boxes.
        btnOthPestDiseaseLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent geoSensorIntent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(geoSensorIntent, 1);
            }
        });

        // Save updates a record the screen was opened with (it has its key) and inserts a new one.
        // The screen closes only on a positive row id or count. Otherwise it stays open with the
        // entered values, so saving can be retried.
        btnOthPestDiseaseCreate.setOnClickListener(new View.OnClickListener() {
            // Each tap reads the current form afresh. A retry after a failure therefore sends the
            // latest edits.
            @Override
            public void onClick(View v) {
                // populate must run before the key check, because for a new entry it may create
                // the object being tested.
                populateOthPestDisease();
                // getUnqkey comes from the record passed in. A record built here for a new entry
                // has no key unless the repository sets one.
                int recordId = othPestDisease.getUnqkey() != null
                        ? othPestDiseaseRepo.update(othPestDisease) : othPestDiseaseRepo.insert(othPestDisease);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    // The object keeps what populate wrote, so the next tap submits the same
                    // values plus any edits.
                    notification.showToast("Failed to save record");
                }
            }
        });

    }

    /**
     * Each request code maps to one slot: 1 for coordinates, and 2 to 4 for the three photos. Any
     * other result is ignored.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // A cancelled or failed result leaves the fields and any earlier photo untouched.
                if (resultCode == RESULT_OK) {
                    // The coordinate screen returns a serialized Coordinates object under the
                    // "Coordinates" key.
                    Coordinates coordinates = (Coordinates) data.getSerializableExtra("Coordinates");
                    if (coordinates != null) {
                        // The numbers are written as text and saved later as strings, exactly as
                        // they appear in the boxes.
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));
                    } else {
                        // An OK result without coordinates shows a toast and leaves the boxes as
                        // they were.
                        notification.showToast("Coordinates failed to load");
                    }
                }
                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    // The encoded photo replaces any earlier one for slot 1 and is kept in memory
                    // until save.
                    pestDiseaseImage1 = processPohoto(imgImgPd1);
                }
                break;
            case 3:
                if (resultCode == RESULT_OK) {
                    // Slot 2 gets the same treatment, with its thumbnail shown in imgImgPd2.
                    pestDiseaseImage2 = processPohoto(imgImgPd2);
                }
                break;
            case 4:
                if (resultCode == RESULT_OK) {
                    // Slot 3 gets the same treatment, with its thumbnail shown in imgImgPd3.
                    pestDiseaseImage3 = processPohoto(imgImgPd3);
                }
                break;

        }
    }

    /**
     * Copies the form state into othPestDisease. A field other than ward and village is written
     * only when something is selected or typed. Clearing such an input on a loaded record
     * therefore keeps its stored value rather than blanking it.
     */
    void populateOthPestDisease() {
        // The field is null when the screen opened without a record extra, since onCreate replaced
        // the initial object.
        if (othPestDisease == null) {
            othPestDisease = new OthPestDisease();
        }

        // Only a picked farm is written. An untouched farm box keeps the loaded record's farm, or
        // null for a new entry.
        if (selectedFkFarm != null) {
            othPestDisease.setFkFarm(selectedFkFarm.getUnqkey());
        }
        if (selectedFkState != null) {
            othPestDisease.setFkState(selectedFkState.getUnqkey());
        }
        if (selectedFkLga != null) {
            othPestDisease.setFkLga(selectedFkLga.getUnqkey());
        }
        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        othPestDisease.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        othPestDisease.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);
        if (selectedFkCropGroup != null) {
            othPestDisease.setFkCropGroup(selectedFkCropGroup.getUnqkey());
        }
        if (selectedFkCropPlant != null) {
            othPestDisease.setFkCropPlant(selectedFkCropPlant.getUnqkey());
        }
        if (selectedFkLsGroup != null) {
            othPestDisease.setFkLsGroup(selectedFkLsGroup.getUnqkey());
        }
        if (selectedFkLsAnimal != null) {
            othPestDisease.setFkLsAnimal(selectedFkLsAnimal.getUnqkey());
        }
        if (selectedFkAquaGroup != null) {
            othPestDisease.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());
        }
        if (selectedFkAquaType != null) {
            othPestDisease.setFkAquaType(selectedFkAquaType.getUnqkey());
        }
        if (selectedFkDisease != null) {
            othPestDisease.setFkDisease(selectedFkDisease.getUnqkey());
        }
        if (selectedFkPest != null) {
            othPestDisease.setFkPest(selectedFkPest.getUnqkey());
        }
        // A spinner with items always reports a selection once shown, so these are normally set.
        // An empty lookup group leaves its field null and skips the write.
        if (selectedLkpAgriCategory != null) {
            othPestDisease.setLkpAgriCategory(selectedLkpAgriCategory.getUnqkey());
        }
        if (selectedLkpPestOrDisease != null) {
            othPestDisease.setLkpPestOrDisease(selectedLkpPestOrDisease.getUnqkey());
        }
        if (selectedLkpPdSeverity != null) {
            othPestDisease.setLkpPdSeverity(selectedLkpPdSeverity.getUnqkey());
        }
        if (selectedLkpPdExtent != null) {
            othPestDisease.setLkpPdExtent(selectedLkpPdExtent.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            othPestDisease.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        // A slot with no new photo keeps the image already stored on a loaded record.
        if (pestDiseaseImage1 != null) {
            othPestDisease.setImgPd1(pestDiseaseImage1);
        }
        if (pestDiseaseImage2 != null) {
            othPestDisease.setImgPd2(pestDiseaseImage2);
        }
        if (pestDiseaseImage3 != null) {
            othPestDisease.setImgPd3(pestDiseaseImage3);
        }
        // The length check skips blank boxes. A loaded date that is cleared in the form therefore
        // survives the save.
        if (String.valueOf(etDateReported.getText()).length() > 0) {
            othPestDisease.setDateReported(etDateReported.getText().toString());
        }
        // Longitude and latitude are copied as text, whether they came from the coordinate screen
        // or were typed.
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            othPestDisease.setLongitude(etLongitude.getText().toString());
        }
        if (String.valueOf(etLatitude.getText()).length() > 0) {
            othPestDisease.setLatitude(etLatitude.getText().toString());
        }
        if (String.valueOf(etDateFirstNoticed.getText()).length() > 0) {
            othPestDisease.setDateFirstNoticed(etDateFirstNoticed.getText().toString());
        }
        if (String.valueOf(etPdDesc.getText()).length() > 0) {
            othPestDisease.setPdDesc(etPdDesc.getText().toString());
        }
        if (String.valueOf(etAreaAffected.getText()).length() > 0) {
            othPestDisease.setAreaAffected(etAreaAffected.getText().toString());
        }
        if (String.valueOf(etPdImpact.getText()).length() > 0) {
            othPestDisease.setPdImpact(etPdImpact.getText().toString());
        }
    }

    /**
     * Fills the form from othPestDisease in two passes. It first resolves each stored key to an
     * entity, so the selectedFk fields match what a later save writes back, and then shows each
     * entity's name.
     */
    void displayOthPestDisease() {
        // Each repository call fetches one entity by its key. The result becomes the selection,
        // exactly as if the user had picked it.
        if (othPestDisease.getFkFarm() != null) {
            selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDisease.getFkFarm());
        }
        if (othPestDisease.getFkState() != null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkState());
        }
        if (othPestDisease.getFkLga() != null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkLga());
        }
        // Ward and village treat a key of 0 the same as null: neither fetches an entity, so the
        // selection stays null.
        if (othPestDisease.getFkWard() != null && othPestDisease.getFkWard() != 0) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkWard());
        }
        if (othPestDisease.getFkVillage() != null && othPestDisease.getFkVillage() != 0) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkVillage());
        }
        if (othPestDisease.getFkCropGroup() != null) {
            selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(othPestDisease.getFkCropGroup());
        }
        if (othPestDisease.getFkCropPlant() != null) {
            selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(othPestDisease.getFkCropPlant());
        }
        if (othPestDisease.getFkLsGroup() != null) {
            selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(othPestDisease.getFkLsGroup());
        }
        if (othPestDisease.getFkLsAnimal() != null) {
            selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(othPestDisease.getFkLsAnimal());
        }
        if (othPestDisease.getFkAquaGroup() != null) {
            selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(othPestDisease.getFkAquaGroup());
        }
        if (othPestDisease.getFkAquaType() != null) {
            selectedFkAquaType = attAquaTypeRepo.getAttAquaType(othPestDisease.getFkAquaType());
        }
        if (othPestDisease.getFkDisease() != null) {
            selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDisease.getFkDisease());
        }
        if (othPestDisease.getFkPest() != null) {
            selectedFkPest = attPestRepo.getAttPest(othPestDisease.getFkPest());
        }

        // These setText calls run before any text watcher is attached in onCreate, so they open no
        // dropdowns and show no gate toasts.
        if (selectedFkFarm != null) {
            autoFkFarm.setText(selectedFkFarm.getFarmName());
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
        if (selectedFkCropGroup != null) {
            autoFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        }
        if (selectedFkCropPlant != null) {
            autoFkCropPlant.setText(selectedFkCropPlant.getPlantName());
        }
        if (selectedFkLsGroup != null) {
            autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if (selectedFkLsAnimal != null) {
            autoFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        if (selectedFkAquaGroup != null) {
            autoFkAquaGroup.setText(selectedFkAquaGroup.getGroupName());
        }
        if (selectedFkAquaType != null) {
            autoFkAquaType.setText(selectedFkAquaType.getAquaType());
        }
        if (selectedFkDisease != null) {
            autoFkDisease.setText(selectedFkDisease.getDiseaseName());
        }
        if (selectedFkPest != null) {
            autoFkPest.setText(selectedFkPest.getPestName());
        }

        // These are locals that shadow the fields. The selectedLkp fields are set only when the
        // spinner listeners report a selection.
        Lookups selectedLkpAgriCategory = lookupsRepo.getLookups(othPestDisease.getLkpAgriCategory());
        Lookups selectedLkpPestOrDisease = lookupsRepo.getLookups(othPestDisease.getLkpPestOrDisease());
        Lookups selectedLkpPdSeverity = lookupsRepo.getLookups(othPestDisease.getLkpPdSeverity());
        Lookups selectedLkpPdExtent = lookupsRepo.getLookups(othPestDisease.getLkpPdExtent());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othPestDisease.getLkpStatus());


        // ArrayAdapter.getPosition finds the item through equals. Whether a Lookups fetched by key
        // matches an element of the spinner list depends on how Lookups defines equality.
        spnLkpAgriCategory.setSelection(lkpAgriCategoryAdapter.getPosition(selectedLkpAgriCategory));
        spnLkpPestOrDisease.setSelection(lkpPestOrDiseaseAdapter.getPosition(selectedLkpPestOrDisease));
        spnLkpPdSeverity.setSelection(lkpPdSeverityAdapter.getPosition(selectedLkpPdSeverity));
        spnLkpPdExtent.setSelection(lkpPdExtentAdapter.getPosition(selectedLkpPdExtent));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        // Text fields are shown exactly as stored. EditText treats null as empty text.
        etDateReported.setText(othPestDisease.getDateReported());
        etLongitude.setText(othPestDisease.getLongitude());
        etLatitude.setText(othPestDisease.getLatitude());
        etDateFirstNoticed.setText(othPestDisease.getDateFirstNoticed());
        etPdDesc.setText(othPestDisease.getPdDesc());
        etAreaAffected.setText(othPestDisease.getAreaAffected());
        etPdImpact.setText(othPestDisease.getPdImpact());
    }

    //FkAquaGroup
    private void displayFkAquaGroupDropdown (boolean showAll) {
        // Builds a fresh adapter from the current text and attaches it, replacing the one from the
        // last keystroke.
        String searchString = autoFkAquaGroup.getText().toString();
        adapter = createFkAquaGroupAdapter(searchString);
        autoFkAquaGroup.setAdapter(adapter);
        // AutoCompleteTextView applies a threshold of 1 when given 0 or less, so typed text
        // filters from the first character.
        autoFkAquaGroup.setThreshold(0);
        // Every caller passes true, so the list is shown even for empty text, which then holds
        // every group.
        if (searchString.length() > 0 || showAll) {
            autoFkAquaGroup.showDropDown();
        }
    }

    /**
     * Stores the query result in fkAquaGroupList, which the adapter builder and the item-click
     * handler both read. The return value is not used by those callers.
     */
    public List<AttAquaGroup> getFkAquaGroupList () {
        fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();
        // A null or empty result shows a toast. An empty list stays in the field, which later
        // gives an empty dropdown.
        if (fkAquaGroupList != null && fkAquaGroupList.size() != 0) {
            return fkAquaGroupList;
        }
        notification.showToast("No FkAquaGroup");
        return null;
    }

    /**
     * Returns an adapter of group names, filtered by a substring match that ignores case, or null
     * when no list could be loaded.
     */
    private ArrayAdapter<?> createFkAquaGroupAdapter (String searchString) {
        // An empty search always reloads from the repository. A non-empty search reuses the cache,
        // so typing filters without a new query on each keystroke.
        if (fkAquaGroupList == null || TextUtils.isEmpty(searchString)) {
            getFkAquaGroupList();
        }

        // When the query gave null, the method returns null. setAdapter(null) then leaves the box
        // with no suggestions.
        if (fkAquaGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkAquaGroupList.size(); index++) {
                    // Both sides are lowercased with the English locale, so the match ignores case
                    // and does not shift with the device locale. Example: names "North Pond",
                    // "east pond" and "West Tank" with search "pond" keep the first two.
                    if (fkAquaGroupList.get(index).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkAquaGroupList.get(index).getGroupName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkAquaGroupList.size(); index++) {
                    dropdownList.add(fkAquaGroupList.get(index).getGroupName().toString());
                }
            }

            // The sort ignores case, so the example above shows "east pond" before "North Pond".
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            // The presized array is filled by toArray and becomes the backing array of the
            // returned adapter.
            fkAquaGroupArray = new String[dropdownList.size()];
            fkAquaGroupArray = dropdownList.toArray(fkAquaGroupArray);

            // The dropdown shows the platform's simple spinner dropdown row for each name.
            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkAquaGroupArray);
        } else {
            return null;
        }
    }

    //FkAquaType
    private void displayFkAquaTypeDropdown (boolean showAll) {
        // Same flow as the group dropdown, but the list comes from the types of the picked aqua
        // group.
        String searchString = autoFkAquaType.getText().toString();
        adapter = createFkAquaTypeAdapter(searchString);
        autoFkAquaType.setAdapter(adapter);
        autoFkAquaType.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkAquaType.showDropDown();
        }
    }

    /**
     * The types are queried by the picked group's key. The listeners call this only after a group
     * is picked, so the fallback key 1 is not reached from them.
     */
    public List<AttAquaType> getFkAquaTypeList () {
        Integer fkAquaGroup;
        if (selectedFkAquaGroup == null) {
            fkAquaGroup = 1;
        } else {
            fkAquaGroup = selectedFkAquaGroup.getUnqkey();
        }
        // The result replaces the cache that the type item-click handler searches.
        fkAquaTypeList = attAquaTypeRepo.getAttAquaTypesByAquaGroup(fkAquaGroup);
        if (fkAquaTypeList != null && fkAquaTypeList.size() != 0) {
            return fkAquaTypeList;
        }
        notification.showToast("No FkAquaType");
        return null;
    }

    /**
     * Reloads types whenever the search is empty or the cache was dropped by a new group pick, and
     * otherwise filters the cached types.
     */
    private ArrayAdapter<?> createFkAquaTypeAdapter (String searchString) {
        if (fkAquaTypeList == null || TextUtils.isEmpty(searchString)) {
            getFkAquaTypeList();
        }

        if (fkAquaTypeList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkAquaTypeList.size(); index++) {
                    if (fkAquaTypeList.get(index).getAquaType().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkAquaTypeList.get(index).getAquaType().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkAquaTypeList.size(); index++) {
                    dropdownList.add(fkAquaTypeList.get(index).getAquaType().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAquaTypeArray = new String[dropdownList.size()];
            fkAquaTypeArray = dropdownList.toArray(fkAquaTypeArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkAquaTypeArray);
        } else {
            return null;
        }
    }

    //FkCropGroup
    private void displayFkCropGroupDropdown (boolean showAll) {
        // Crop group dropdown: current text, fresh adapter, then show.
        String searchString = autoFkCropGroup.getText().toString();
        adapter = createFkCropGroupAdapter(searchString);
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkCropGroup.showDropDown();
        }
    }

    /**
     * Loads every crop group into the cache that the item-click handler matches against.
     */
    public List<AttCropGroup> getFkCropGroupList () {
        fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();
        if (fkCropGroupList != null && fkCropGroupList.size() != 0) {
            return fkCropGroupList;
        }
        notification.showToast("No FkCropGroup");
        return null;
    }

    /**
     * Same substring filter and case-insensitive sort as the other builders, over crop group
     * names.
     */
    private ArrayAdapter<?> createFkCropGroupAdapter (String searchString) {
        if (fkCropGroupList == null || TextUtils.isEmpty(searchString)) {
            getFkCropGroupList();
        }

        if (fkCropGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkCropGroupList.size(); index++) {
                    if (fkCropGroupList.get(index).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCropGroupList.get(index).getGroupName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkCropGroupList.size(); index++) {
                    dropdownList.add(fkCropGroupList.get(index).getGroupName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropGroupArray = new String[dropdownList.size()];
            fkCropGroupArray = dropdownList.toArray(fkCropGroupArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
        } else {
            return null;
        }
    }

    //FkCropPlant
    private void displayFkCropPlantDropdown (boolean showAll) {
        // Crop plant dropdown: the plants of the picked crop group, filtered by the typed text.
        String searchString = autoFkCropPlant.getText().toString();
        adapter = createFkCropPlantAdapter(searchString);
        autoFkCropPlant.setAdapter(adapter);
        autoFkCropPlant.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkCropPlant.showDropDown();
        }
    }

    /**
     * Plants are queried by the picked crop group's key. The gated listeners ensure a group is
     * picked before this runs.
     */
    public List<AttCropPlant> getFkCropPlantList () {
        Integer fkCropGroup;
        if (selectedFkCropGroup == null) {
            fkCropGroup = 1;
        } else {
            fkCropGroup = selectedFkCropGroup.getUnqkey();
        }
        // An empty result for the group shows "No FkCropPlant" and leaves the plant dropdown
        // empty.
        fkCropPlantList = attCropPlantRepo.getAttCropPlantsByCropGroup(fkCropGroup);
        if (fkCropPlantList != null && fkCropPlantList.size() != 0) {
            return fkCropPlantList;
        }
        notification.showToast("No FkCropPlant");
        return null;
    }

    /**
     * A new group pick nulls the cache, so the first build after it always reloads plants for that
     * group.
     */
    private ArrayAdapter<?> createFkCropPlantAdapter (String searchString) {
        if (fkCropPlantList == null || TextUtils.isEmpty(searchString)) {
            getFkCropPlantList();
        }

        if (fkCropPlantList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkCropPlantList.size(); index++) {
                    if (fkCropPlantList.get(index).getPlantName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCropPlantList.get(index).getPlantName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkCropPlantList.size(); index++) {
                    dropdownList.add(fkCropPlantList.get(index).getPlantName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropPlantArray = new String[dropdownList.size()];
            fkCropPlantArray = dropdownList.toArray(fkCropPlantArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkCropPlantArray);
        } else {
            return null;
        }
    }

    //FkDisease
    private void displayFkDiseaseDropdown (boolean showAll) {
        // Disease dropdown: the full disease list, filtered by the typed text.
        String searchString = autoFkDisease.getText().toString();
        adapter = createFkDiseaseAdapter(searchString);
        autoFkDisease.setAdapter(adapter);
        autoFkDisease.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkDisease.showDropDown();
        }
    }

    /**
     * Loads every disease. The cache feeds both the dropdown and the item-click match.
     */
    public List<AttDisease> getFkDiseaseList () {
        fkDiseaseList = attDiseaseRepo.getAttDiseasesByAll();
        if (fkDiseaseList != null && fkDiseaseList.size() != 0) {
            return fkDiseaseList;
        }
        notification.showToast("No FkDisease");
        return null;
    }

    /**
     * An empty search reloads from the repository; any other search filters the cached diseases.
     */
    private ArrayAdapter<?> createFkDiseaseAdapter (String searchString) {
        if (fkDiseaseList == null || TextUtils.isEmpty(searchString)) {
            getFkDiseaseList();
        }

        if (fkDiseaseList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkDiseaseList.size(); index++) {
                    if (fkDiseaseList.get(index).getDiseaseName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkDiseaseList.get(index).getDiseaseName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkDiseaseList.size(); index++) {
                    dropdownList.add(fkDiseaseList.get(index).getDiseaseName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkDiseaseArray = new String[dropdownList.size()];
            fkDiseaseArray = dropdownList.toArray(fkDiseaseArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkDiseaseArray);
        } else {
            return null;
        }
    }

    //FkFarm
    private void displayFkFarmDropdown (boolean showAll) {
        // Farm dropdown, built the same way from the full farm list.
        String searchString = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(searchString);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Loads every farm into fkFarmList, and shows a toast when there are none.
     */
    public List<FrmFarm> getFkFarmList () {
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if (fkFarmList != null && fkFarmList.size() != 0) {
            return fkFarmList;
        }
        notification.showToast("No FkFarm");
        return null;
    }

    /**
     * Farm names are filtered with a case-insensitive substring test and sorted without regard to
     * case.
     */
    private ArrayAdapter<?> createFkFarmAdapter (String searchString) {
        if (fkFarmList == null || TextUtils.isEmpty(searchString)) {
            getFkFarmList();
        }

        if (fkFarmList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkFarmList.size(); index++) {
                    if (fkFarmList.get(index).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(index).getFarmName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkFarmList.size(); index++) {
                    dropdownList.add(fkFarmList.get(index).getFarmName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = new String[dropdownList.size()];
            fkFarmArray = dropdownList.toArray(fkFarmArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        } else {
            return null;
        }
    }

    //FkLga
    private void displayFkLgaDropdown (boolean showAll) {
        // LGA dropdown: the children of the picked state, filtered by the typed text.
        String searchString = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(searchString);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * LGAs are the geo areas whose parent is the picked state. The gated listeners make sure a
     * state is picked before this runs.
     */
    public List<AttGeoarea> getFkLgaList () {
        Integer fkState;
        if (selectedFkState == null) {
            fkState = 1;
        } else {
            fkState = selectedFkState.getUnqkey();
        }
        // The same parent query serves LGA, ward and village; only the parent key changes from
        // level to level.
        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(fkState);
        if (fkLgaList != null && fkLgaList.size() != 0) {
            return fkLgaList;
        }
        notification.showToast("No FkLga");
        return null;
    }

    /**
     * The cache is dropped on a state or LGA change, so the first build after a new state reloads
     * its LGAs.
     */
    private ArrayAdapter<?> createFkLgaAdapter (String searchString) {
        if (fkLgaList == null || TextUtils.isEmpty(searchString)) {
            getFkLgaList();
        }

        if (fkLgaList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkLgaList.size(); index++) {
                    if (fkLgaList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(index).getGaName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkLgaList.size(); index++) {
                    dropdownList.add(fkLgaList.get(index).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = new String[dropdownList.size()];
            fkLgaArray = dropdownList.toArray(fkLgaArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        } else {
            return null;
        }
    }

    //FkLsAnimal
    private void displayFkLsAnimalDropdown (boolean showAll) {
        // Animal dropdown: the animals of the picked livestock group.
        String searchString = autoFkLsAnimal.getText().toString();
        adapter = createFkLsAnimalAdapter(searchString);
        autoFkLsAnimal.setAdapter(adapter);
        autoFkLsAnimal.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkLsAnimal.showDropDown();
        }
    }

    /**
     * Animals are queried by the picked group's key, which the gated listeners require before this
     * runs.
     */
    public List<AttLsAnimal> getFkLsAnimalList () {
        Integer fkLsGroup;
        if (selectedFkLsGroup == null) {
            fkLsGroup = 1;
        } else {
            fkLsGroup = selectedFkLsGroup.getUnqkey();
        }
        fkLsAnimalList = attLsAnimalRepo.getAttLsAnimalsByLsGroup(fkLsGroup);
        if (fkLsAnimalList != null && fkLsAnimalList.size() != 0) {
            return fkLsAnimalList;
        }
        notification.showToast("No FkLsAnimal");
        return null;
    }

    /**
     * Reloads on an empty search or after a group change, and otherwise filters the cached animals
     * by name.
     */
    private ArrayAdapter<?> createFkLsAnimalAdapter (String searchString) {
        if (fkLsAnimalList == null || TextUtils.isEmpty(searchString)) {
            getFkLsAnimalList();
        }

        if (fkLsAnimalList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkLsAnimalList.size(); index++) {
                    if (fkLsAnimalList.get(index).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsAnimalList.get(index).getAnimalName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkLsAnimalList.size(); index++) {
                    dropdownList.add(fkLsAnimalList.get(index).getAnimalName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsAnimalArray = new String[dropdownList.size()];
            fkLsAnimalArray = dropdownList.toArray(fkLsAnimalArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkLsAnimalArray);
        } else {
            return null;
        }
    }

    //FkLsGroup
    private void displayFkLsGroupDropdown (boolean showAll) {
        // Livestock group dropdown, drawn from the full group list.
        String searchString = autoFkLsGroup.getText().toString();
        adapter = createFkLsGroupAdapter(searchString);
        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkLsGroup.showDropDown();
        }
    }

    /**
     * Loads every livestock group and shows a toast when none exist.
     */
    public List<AttLsGroup> getFkLsGroupList () {
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        if (fkLsGroupList != null && fkLsGroupList.size() != 0) {
            return fkLsGroupList;
        }
        notification.showToast("No FkLsGroup");
        return null;
    }

    /**
     * Group names pass the same case-insensitive substring filter, then a case-insensitive sort.
     */
    private ArrayAdapter<?> createFkLsGroupAdapter (String searchString) {
        if (fkLsGroupList == null || TextUtils.isEmpty(searchString)) {
            getFkLsGroupList();
        }

        if (fkLsGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkLsGroupList.size(); index++) {
                    if (fkLsGroupList.get(index).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsGroupList.get(index).getGroupName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkLsGroupList.size(); index++) {
                    dropdownList.add(fkLsGroupList.get(index).getGroupName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsGroupArray = new String[dropdownList.size()];
            fkLsGroupArray = dropdownList.toArray(fkLsGroupArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);
        } else {
            return null;
        }
    }

    //FkPest
    private void displayFkPestDropdown (boolean showAll) {
        // Pest dropdown, drawn from the full pest list.
        String searchString = autoFkPest.getText().toString();
        adapter = createFkPestAdapter(searchString);
        autoFkPest.setAdapter(adapter);
        autoFkPest.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkPest.showDropDown();
        }
    }

    /**
     * Loads every pest into the cache searched by the pest item-click handler.
     */
    public List<AttPest> getFkPestList () {
        fkPestList = attPestRepo.getAttPestsByAll();
        if (fkPestList != null && fkPestList.size() != 0) {
            return fkPestList;
        }
        notification.showToast("No FkPest");
        return null;
    }

    /**
     * An empty search reloads pests from the repository; typed text filters the cached list.
     */
    private ArrayAdapter<?> createFkPestAdapter (String searchString) {
        if (fkPestList == null || TextUtils.isEmpty(searchString)) {
            getFkPestList();
        }

        if (fkPestList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkPestList.size(); index++) {
                    if (fkPestList.get(index).getPestName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkPestList.get(index).getPestName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkPestList.size(); index++) {
                    dropdownList.add(fkPestList.get(index).getPestName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPestArray = new String[dropdownList.size()];
            fkPestArray = dropdownList.toArray(fkPestArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkPestArray);
        } else {
            return null;
        }
    }

    //FkState
    private void displayFkStateDropdown (boolean showAll) {
        // State dropdown: the top geo level, filtered by the typed text.
        String searchString = autoFkState.getText().toString();
        adapter = createFkStateAdapter(searchString);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }

    /**
     * States come from a typed geo query rather than a parent query, so this list does not depend
     * on any other selection.
     */
    public List<AttGeoarea> getFkStateList () {
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(1);
        if (fkStateList != null && fkStateList.size() != 0) {
            return fkStateList;
        }
        notification.showToast("No FkState");
        return null;
    }

    /**
     * An empty search reloads states, and the state item-click handler matches against that fresh
     * list.
     */
    private ArrayAdapter<?> createFkStateAdapter (String searchString) {
        if (fkStateList == null || TextUtils.isEmpty(searchString)) {
            getFkStateList();
        }

        if (fkStateList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkStateList.size(); index++) {
                    if (fkStateList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(index).getGaName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkStateList.size(); index++) {
                    dropdownList.add(fkStateList.get(index).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = new String[dropdownList.size()];
            fkStateArray = dropdownList.toArray(fkStateArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        } else {
            return null;
        }
    }

    //FkVillage
    private void displayFkVillageDropdown (boolean showAll) {
        // Village dropdown: the children of the picked ward.
        String searchString = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(searchString);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Villages are geo areas whose parent is the picked ward. The gated listeners require a ward
     * before this runs.
     */
    public List<AttGeoarea> getFkVillageList () {
        Integer fkWard;
        if (selectedFkWard == null) {
            fkWard = 1;
        } else {
            fkWard = selectedFkWard.getUnqkey();
        }
        fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(fkWard);
        if (fkVillageList != null && fkVillageList.size() != 0) {
            return fkVillageList;
        }
        notification.showToast("No FkVillage");
        return null;
    }

    /**
     * The ward item-click handler nulls this cache, so a new ward reloads its villages on the next
     * build.
     */
    private ArrayAdapter<?> createFkVillageAdapter (String searchString) {
        if (fkVillageList == null || TextUtils.isEmpty(searchString)) {
            getFkVillageList();
        }

        if (fkVillageList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkVillageList.size(); index++) {
                    if (fkVillageList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(index).getGaName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkVillageList.size(); index++) {
                    dropdownList.add(fkVillageList.get(index).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = new String[dropdownList.size()];
            fkVillageArray = dropdownList.toArray(fkVillageArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        } else {
            return null;
        }
    }

    //FkWard
    private void displayFkWardDropdown (boolean showAll) {
        // Ward dropdown: the children of the picked LGA.
        String searchString = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(searchString);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);
        if (searchString.length() > 0 || showAll) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Wards are the geo areas whose parent is the picked LGA. The gated listeners require an LGA
     * before this runs.
     */
    public List<AttGeoarea> getFkWardList () {
        Integer fkLga;
        if (selectedFkLga == null) {
            fkLga = 1;
        } else {
            fkLga = selectedFkLga.getUnqkey();
        }
        fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(fkLga);
        if (fkWardList != null && fkWardList.size() != 0) {
            return fkWardList;
        }
        notification.showToast("No FkWard");
        return null;
    }

    /**
     * The cache is dropped on an LGA pick or a state change, so the ward query reruns for the
     * current parent.
     */
    private ArrayAdapter<?> createFkWardAdapter (String searchString) {
        if (fkWardList == null || TextUtils.isEmpty(searchString)) {
            getFkWardList();
        }

        if (fkWardList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(searchString)) {
                for (int index = 0; index < fkWardList.size(); index++) {
                    if (fkWardList.get(index).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(index).getGaName().toString());
                    }
                }
            } else {
                for (int index = 0; index < fkWardList.size(); index++) {
                    dropdownList.add(fkWardList.get(index).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = new String[dropdownList.size()];
            fkWardArray = dropdownList.toArray(fkWardArray);

            return new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        } else {
            return null;
        }
    }



    /**
     * Turns the photo just taken into two outputs: a scaled thumbnail shown in the given
     * ImageView, and the full-size image as JPEG bytes encoded in Base64, which the caller stores
     * in a photo slot.
     */
    private String processPohoto(ImageView imageView){
        ByteArrayOutputStream stream = new ByteArrayOutputStream();
        // All three photo slots read the same fixed file, so each result must be processed before
        // the next capture writes a new one.
        Bitmap originalBitmap = BitmapFactory.decodeFile( getApplicationContext().getFilesDir() + "/Document.jpg");
        // RGB_565 stores two bytes per pixel and no alpha, half the memory of ARGB_8888. The copy
        // is mutable, and the decoded original is recycled right after.
        Bitmap mDocBitmap = originalBitmap.copy(Bitmap.Config.RGB_565,true);
        originalBitmap.recycle();

        // The thumbnail is scaled by GeneralUtilities.scaleImage with a 400 size argument and is
        // used only for display.
        Bitmap mThumbnailImage = GeneralUtilities.scaleImage(mDocBitmap,400.0F,true);
        mThumbnailImage.compress(Bitmap.CompressFormat.JPEG, 20, stream);
        imageView.setImageBitmap(mThumbnailImage);

        ByteArrayOutputStream largStream = new ByteArrayOutputStream();
        // This is the same bitmap object as mDocBitmap, not a copy, so recycling it below also
        // frees mDocBitmap.
        Bitmap mLargeImage =mDocBitmap;

        // JPEG quality runs from 0 to 100. Quality 20 trades detail for a much smaller string to
        // store.
        mLargeImage.compress(Bitmap.CompressFormat.JPEG, 20, largStream);
        byte[] docByteArray = largStream.toByteArray();
        mLargeImage.recycle();

        // The file is removed after encoding, so a later capture cannot be mistaken for this one.
        new File(getApplicationContext().getFilesDir(), "Document.jpg").delete();

        // Base64.DEFAULT inserts a line break after every 76 output characters.
        // Every 3 bytes become 4 characters, so a 60,000-byte JPEG gives 80,000 characters plus
        // about 1,050 line breaks.
        return  Base64.encodeToString(docByteArray, Base64.DEFAULT);
    }
}
