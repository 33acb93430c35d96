/*
 * Runs a data-entry form for one aquaculture pest or disease incident, creating a new
 * OthPestDiseaseAqua record or editing one handed in through the launching Intent under the key
 * "OthPestDiseaseAqua". onCreate binds the views, loads the lookup spinners, fills the form in
 * edit mode, and only then attaches listeners. Each autocomplete field keeps its chosen entity in
 * a selectedFk field, and the pickers cascade from state to LGA to ward to village and from aqua
 * group to aqua type. Camera and coordinate screens report back through onActivityResult by
 * request code. On save, populateOthPestDiseaseAqua copies form state into the record, which the
 * repo then inserts or updates.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseAquaRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * All form state lives in instance fields that the anonymous listeners in onCreate and the helper
 * methods below read and write directly, so a listener that clears one field can change what a
 * later helper call fetches or displays.
 */
public class OthPestDiseaseAquaActivity extends AppCompatActivity
{
	//region Declaration
    OthPestDiseaseAquaRepo othPestDiseaseAquaRepo;
    /**
     * Each repo is built once in onCreate from the application context. Each one is both the
     * source of a picker's candidate list and the way edit mode turns a stored key back into an
     * entity.
     */
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;

    EditText etUnqkey, etLongitude, etLatitude, etDateFirstNoticed, etPdDesc, etAreaAffected, etPdImpact, etDateReported;

    /**
     * The spinners are bound to Lookups adapters, so getSelectedItem on any of them returns a
     * Lookups object rather than a String.
     */
    Spinner spnLkpPestOrDisease, spnLkpPdSeverity, spnLkpPdExtent, spnLkpStatus;
    ArrayAdapter lkpPestOrDiseaseAdapter, lkpPdSeverityAdapter, lkpPdExtentAdapter, lkpStatusAdapter;
    /**
     * Filled once in onCreate from fixed lookup group names and never reloaded while the activity
     * lives.
     */
    List<Lookups> lkpPestOrDiseaseList, lkpPdSeverityList, lkpPdExtentList, lkpStatusList;
    /**
     * Written only by the spinners' selection listeners. populateOthPestDiseaseAqua reads their
     * unqkey when saving.
     */
    Lookups selectedLkpPestOrDisease, selectedLkpPdSeverity, selectedLkpPdExtent, selectedLkpStatus;

    ImageView imgImgPd1, imgImgPd2, imgImgPd3;
    Button btnOthPestDiseaseAquaLocation, btnOthPestDiseaseAquaCreate;
    Notification notification;

    /**
     * Scratch list shared by every create*Adapter method. Each call replaces it with a new list,
     * so it only ever holds the names of the most recently built dropdown.
     */
    List<String> dropdownList;

    /**
     * A null value means create mode and a non-null value means edit mode. The save handler
     * branches on this test, and populateOthPestDiseaseAqua creates the object when it is still
     * null.
     */
    OthPestDiseaseAqua othPestDiseaseAqua;
    /**
     * Each calendar keeps the last date picked in its dialog, so reopening the picker starts from
     * that date instead of today.
     */
    Calendar dateFirstNoticedCalendar, dateReportedCalendar;

    /**
     * Base64 JPEG text for the three photo slots. Each stays null until a capture for its slot
     * returns RESULT_OK, and populateOthPestDiseaseAqua writes only the non-null ones.
     */
    String pdImage1, pdImage2, pdImage3;

    AutoCompleteTextView autoFkState, autoFkLga, autoFkWard, autoFkVillage, autoFkAquaGroup, autoFkAquaType, autoFkDisease, autoFkPest, autoFkFarm;
    /**
     * Holds whichever dropdown adapter was built last. Every display*Dropdown method overwrites it
     * before handing it to its own field, so it is not tied to any single field.
     */
    ArrayAdapter<?> adapter;

    /**
     * The entity picked for each geographic level, or null when the text was edited after a pick.
     * Editing a level resets every level below it, so a child never stays paired with a parent it
     * was not fetched under.
     */
    AttGeoarea selectedFkState, selectedFkLga, selectedFkWard, selectedFkVillage;
    /**
     * Candidate lists. The LGA, ward and village lists are fetched under the selected parent's key
     * and are set to null when a new parent is picked, which forces the next dropdown to refetch.
     */
    List<AttGeoarea> fkStateList, fkLgaList, fkWardList, fkVillageList;
    /**
     * Names of the last filtered and sorted dropdown for each geographic level. They are rebuilt
     * on every keystroke and are not used for matching picks, which go back to the matching list
     * instead.
     */
    String[] fkStateArray, fkLgaArray, fkWardArray, fkVillageArray;

    AttAquaGroup selectedFkAquaGroup;
    /**
     * Fetched in full from the repo. An item pick is resolved by matching its name against this
     * list.
     */
    List<AttAquaGroup> fkAquaGroupList;
    String[] fkAquaGroupArray;

    AttAquaType selectedFkAquaType;
    /**
     * Fetched under the selected aqua group's key. It is set to null when a new group is picked,
     * so the next type dropdown reloads for that group.
     */
    List<AttAquaType> fkAquaTypeList;
    String[] fkAquaTypeArray;

    AttDisease selectedFkDisease;
    /**
     * Fetched in full and independent of every other picker.
     */
    List<AttDisease> fkDiseaseList;
    String[] fkDiseaseArray;

    AttPest selectedFkPest;
    /**
     * Fetched in full and independent of every other picker.
     */
    List<AttPest> fkPestList;
    String[] fkPestArray;

    FrmFarm selectedFkFarm;
    /**
     * Fetched in full and independent of every other picker. Matching uses getFarmName.
     */
    List<FrmFarm> fkFarmList;
    String[] fkFarmArray;
	//endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs CustomExceptionHandler as the default handler for uncaught exceptions on every
        // thread that has no handler of its own. It is installed again each time this activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_aqua);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Aqua Pest/Disease", true);
        notification = new Notification(this);
        //region Initialize Repo
        othPestDiseaseAqua = new OthPestDiseaseAqua();
        othPestDiseaseAquaRepo = new OthPestDiseaseAquaRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        //endregion

        //region Initialize UI
        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard = (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage = (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etDateFirstNoticed = (EditText) findViewById(R.id.etDateFirstNoticed);
        etPdDesc = (EditText) findViewById(R.id.etPdDesc);
        etAreaAffected = (EditText) findViewById(R.id.etAreaAffected);
        etPdImpact = (EditText) findViewById(R.id.etPdImpact);
        spnLkpPestOrDisease = (Spinner) findViewById(R.id.spnLkpPestOrDisease);
        // Making a spinner focusable in touch mode lets it take focus away from a text field. The
        // cost is that a first tap would only move focus, which is why the touch listeners below
        // call performClick themselves.
        spnLkpPestOrDisease.setFocusable(true);
        spnLkpPestOrDisease.setFocusableInTouchMode(true);
        spnLkpPdSeverity = (Spinner) findViewById(R.id.spnLkpPdSeverity);
        spnLkpPdSeverity.setFocusable(true);
        spnLkpPdSeverity.setFocusableInTouchMode(true);
        spnLkpPdExtent = (Spinner) findViewById(R.id.spnLkpPdExtent);
        spnLkpPdExtent.setFocusable(true);
        spnLkpPdExtent.setFocusableInTouchMode(true);
        autoFkAquaGroup = (AutoCompleteTextView) findViewById(R.id.autoFkAquaGroup);
        autoFkAquaType = (AutoCompleteTextView) findViewById(R.id.autoFkAquaType);
        autoFkDisease = (AutoCompleteTextView) findViewById(R.id.autoFkDisease);
        autoFkPest = (AutoCompleteTextView) findViewById(R.id.autoFkPest);
        imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);
        etDateReported = (EditText) findViewById(R.id.etDateReported);
        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        spnLkpStatus.setFocusable(true);
        spnLkpStatus.setFocusableInTouchMode(true);
        btnOthPestDiseaseAquaLocation = (Button) findViewById(R.id.btnOthPestDiseaseAquaLocation);
        btnOthPestDiseaseAquaCreate = (Button) findViewById(R.id.btnOthPestDiseaseAquaCreate);

        // Loads the four lookup groups by their exact group names. A name that matches no stored
        // group gives an empty list and an empty spinner.
        lkpPdExtentList = lookupsRepo.getLookupssByGroupName("PD Extent");
        lkpPdSeverityList = lookupsRepo.getLookupssByGroupName("PD Severity");
        lkpPestOrDiseaseList = lookupsRepo.getLookupssByGroupName("Pest or Disease");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status PD Incident");

        // ArrayAdapter shows each Lookups entry through its toString. Keeping the objects
        // themselves, rather than strings, is what lets the selection listeners and
        // displayOthPestDiseaseAqua work with whole Lookups rows.
        lkpPdExtentAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPdExtentList);
        spnLkpPdExtent.setAdapter(lkpPdExtentAdapter);
        lkpPdSeverityAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPdSeverityList);
        spnLkpPdSeverity.setAdapter(lkpPdSeverityAdapter);
        lkpPestOrDiseaseAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpPestOrDiseaseList);
        spnLkpPestOrDisease.setAdapter(lkpPestOrDiseaseAdapter);
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        //endregion

        othPestDiseaseAqua = (OthPestDiseaseAqua) getIntent().getSerializableExtra("OthPestDiseaseAqua");
        // Edit mode fills the form here, before any TextWatcher is attached further down. So the
        // setText calls inside displayOthPestDiseaseAqua cannot trigger the clearing logic, and
        // the resolved selections survive.
        if (othPestDiseaseAqua != null)
        {
            displayOthPestDiseaseAqua();
            // Only the label changes here. The save handler picks update or insert by the same
            // null test on othPestDiseaseAqua.
            btnOthPestDiseaseAquaCreate.setText("Edit");
        }

        //region FkAquaGroup AutoComplete
        autoFkAquaGroup.addTextChangedListener(new TextWatcher() {
            // No work is needed before or after the change. All handling happens in onTextChanged.
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while the view writes a picked suggestion into
                // itself, so choosing an item does not wipe out the choice. The hasFocus check
                // ignores text set by code while the field is not focused.
                if (!autoFkAquaGroup.isPerformingCompletion() && autoFkAquaGroup.hasFocus())
                {
                    // Editing the group invalidates both the group and its type, and the type text
                    // is blanked so that no visible type is left without a group behind it.
                    selectedFkAquaGroup = null;
                    selectedFkAquaType = null;
                    autoFkAquaType.setText("");
                    // Rebuilds the suggestions from the text typed so far, filtering group names
                    // by substring.
                    displayFkAquaGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoFkAquaGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap reopens the dropdown even when nothing has been typed. With empty text,
                // the list is refetched and shown in full.
                displayFkAquaGroupDropdown(true);
            }
        });
        autoFkAquaGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the picked name back to its entity by comparing names
                // case-insensitively. The first match wins, so two groups named "Pond" and "POND"
                // both resolve to whichever comes first in fkAquaGroupList.
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkAquaGroup = null;
                // Dropping the cached type list forces the next aqua type dropdown to fetch types
                // under the newly picked group.
                fkAquaTypeList = null;
                for (int i = 0; i < fkAquaGroupList.size(); i++) {
                    if (fkAquaGroupList.get(i).getGroupName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkAquaGroup = fkAquaGroupList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkAquaType AutoComplete
        autoFkAquaType.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same completion and focus guards as the group field, so only user
                // typing resets the chosen type.
                if (!autoFkAquaType.isPerformingCompletion() && autoFkAquaType.hasFocus())
                {
                    // With no group chosen there is nothing to fetch types under. The user gets a
                    // toast, the typed text stays, and no dropdown is shown.
                    if (selectedFkAquaGroup == null) {
                        notification.showToast("Select AQUA_GROUP first");
                    }
                    else {
                        selectedFkAquaType = null;
                        displayFkAquaTypeDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoFkAquaType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the same guard on tap, so the type list is never opened before a group has
                // been picked.
                if (selectedFkAquaGroup == null) {
                    notification.showToast("Select AQUA_GROUP first");
                }
                else {
                    displayFkAquaTypeDropdown(true);
                }
            }
        });
        autoFkAquaType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches by aqua type name against fkAquaTypeList, which createFkAquaTypeAdapter
                // has just filled for the current group. Without a match, selectedFkAquaType stays
                // null.
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkAquaType = null;
                for (int i = 0; i < fkAquaTypeList.size(); i++) {
                    if (fkAquaTypeList.get(i).getAquaType().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkAquaType = fkAquaTypeList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkDisease AutoComplete
        autoFkDisease.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Disease has no parent picker. Typing only drops the current disease pick and
                // refreshes the suggestions.
                if (!autoFkDisease.isPerformingCompletion() && autoFkDisease.hasFocus())
                {
                    selectedFkDisease = null;
                    displayFkDiseaseDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Case-insensitive match on disease name, with the first match winning. If no
                // entry matches, selectedFkDisease stays null and nothing is saved for it.
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkDisease = null;
                for (int i = 0; i < fkDiseaseList.size(); i++) {
                    if (fkDiseaseList.get(i).getDiseaseName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkDisease = fkDiseaseList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkFarm AutoComplete
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Farm has no parent picker. Typing only drops the current farm pick and refreshes
                // the suggestions.
                if (!autoFkFarm.isPerformingCompletion() && autoFkFarm.hasFocus())
                {
                    selectedFkFarm = null;
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the picked farm name with the same first-match, case-insensitive rule
                // used by the other pickers.
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkFarm = null;
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkLga AutoComplete
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkLga.isPerformingCompletion() && autoFkLga.hasFocus())
                {
                    // An LGA is only meaningful under a chosen state. Without one, the user gets a
                    // toast and no list is fetched.
                    if (selectedFkState == null) {
                        notification.showToast("Select STATE first");
                    }
                    else {
                        // A new LGA invalidates the ward and the village below it, so both
                        // selections are nulled and both fields blanked. Those setText calls hit
                        // unfocused fields, so their own watchers do nothing.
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
            public void afterTextChanged(Editable s) {

            }
        });

        autoFkLga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the same state guard on tap as on typing.
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                }
                else {
                    displayFkLgaDropdown(true);
                }
            }
        });
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkLga = null;
                // Clearing the ward cache makes the ward dropdown refetch under the LGA just
                // picked, instead of offering wards of the previous LGA.
                fkWardList = null;
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkPest AutoComplete
        autoFkPest.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pest has no parent picker. Typing only drops the current pest pick and refreshes
                // the suggestions.
                if (!autoFkPest.isPerformingCompletion() && autoFkPest.hasFocus())
                {
                    selectedFkPest = null;
                    displayFkPestDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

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
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Resolves the picked pest name to its entity. The pick stays null when no name
                // matches.
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkPest = null;
                for (int i = 0; i < fkPestList.size(); i++) {
                    if (fkPestList.get(i).getPestName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkPest = fkPestList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkState AutoComplete
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The state sits at the top of the geographic cascade, so editing it resets the
                // LGA, ward and village selections and blanks all three fields.
                if (!autoFkState.isPerformingCompletion() && autoFkState.hasFocus())
                {
                    selectedFkState = null;
                    selectedFkLga = null;
                    autoFkLga.setText("");
                    selectedFkWard = null;
                    autoFkWard.setText("");
                    selectedFkVillage = null;
                    autoFkVillage.setText("");
                    displayFkStateDropdown(true);
                }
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
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkState = null;
                // Clearing the LGA cache makes the LGA dropdown refetch children of the newly
                // picked state.
                fkLgaList = null;
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkVillage AutoComplete
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkVillage.isPerformingCompletion() && autoFkVillage.hasFocus())
                {
                    // A village list needs a chosen ward as its parent. Otherwise the user gets a
                    // toast and nothing is fetched.
                    if (selectedFkWard == null) {
                        notification.showToast("Select WARD first");
                    }
                    else {
                        selectedFkVillage = null;
                        displayFkVillageDropdown(true);
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        autoFkVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Gives the same ward guard on tap.
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                }
                else {
                    displayFkVillageDropdown(true);
                }
            }
        });
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkVillage = null;
                for (int i = 0; i < fkVillageList.size(); i++) {
                    // Village names are matched against fkVillageList, which was fetched under the
                    // current ward.
                    if (fkVillageList.get(i).getGaName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region FkWard AutoComplete
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkWard.isPerformingCompletion() && autoFkWard.hasFocus())
                {
                    // A ward needs a chosen LGA. Once one exists, changing the ward also resets
                    // the village selection and text.
                    if (selectedFkLga == null) {
                        notification.showToast("Select LGA first");
                    }
                    else {
                        selectedFkWard = null;
                        selectedFkVillage = null;
                        autoFkVillage.setText("");
                        displayFkWardDropdown(true);
                    }
                }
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
                }
                else {
                    displayFkWardDropdown(true);
                }
            }
        });
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String itemname = (String) parent.getItemAtPosition(position);
                selectedFkWard = null;
                // Clearing the village cache makes the village dropdown refetch children of the
                // ward just picked.
                fkVillageList = null;
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toUpperCase().equals(itemname.toUpperCase())) {
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
            }
        });
        //endregion

        //region LkpPdExtent
        spnLkpPdExtent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Reading the spinner again by id gives the same item as parentView at position.
                // This also runs when the spinner reports its first selection after layout, so the
                // field holds a value even if the user never touches the spinner.
                Spinner sp = (Spinner)findViewById(R.id.spnLkpPdExtent);
                selectedLkpPdExtent = (Lookups)sp.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
                // do nothing
            }
        });

        spnLkpPdExtent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hide Keyboard on first click
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Hides any open soft keyboard as soon as the spinner is touched, since the
                // spinner itself takes no typed input.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // On release, a spinner that is not yet focused is clicked explicitly, so one tap
                // opens it despite being focusable in touch mode. Returning false lets the
                // spinner's own touch handling still run.
                if(event.getAction()== MotionEvent.ACTION_UP && !v.hasFocus())
                    v.performClick();
                return false;
            }
        });
        //endregion

        //region LkpPdSeverity
        spnLkpPdSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Keeps selectedLkpPdSeverity in step with the spinner, including the first
                // selection reported after layout.
                Spinner sp = (Spinner)findViewById(R.id.spnLkpPdSeverity);
                selectedLkpPdSeverity = (Lookups)sp.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
                // do nothing
            }
        });

        spnLkpPdSeverity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hide Keyboard on first click
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Dismisses the keyboard before the severity list opens.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Uses the same one-tap opening as the extent spinner. The touch event is not
                // consumed.
                if(event.getAction()== MotionEvent.ACTION_UP && !v.hasFocus())
                    v.performClick();
                return false;
            }
        });
        //endregion

        //region LkpPestOrDisease
        spnLkpPestOrDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Stores the chosen pest-or-disease lookup row. populateOthPestDiseaseAqua saves
                // its unqkey.
                Spinner sp = (Spinner)findViewById(R.id.spnLkpPestOrDisease);
                selectedLkpPestOrDisease = (Lookups)sp.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
                // do nothing
            }
        });

        spnLkpPestOrDisease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hide Keyboard on first click
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Dismisses the keyboard before the pest-or-disease list opens.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if(event.getAction()== MotionEvent.ACTION_UP && !v.hasFocus())
                    v.performClick();
                return false;
            }
        });
        //endregion

        //region LkpStatus
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Stores the chosen status lookup row, which is saved as its unqkey.
                Spinner sp = (Spinner)findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups)sp.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView)
            {
                // do nothing
            }
        });

        spnLkpStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event)
            {
                // Hide Keyboard on first click
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(INPUT_METHOD_SERVICE);
                // Dismisses the keyboard before the status list opens.
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Clicks the spinner on release when it is not focused, so the first tap opens the
                // list. Returning false keeps the default handling.
                if(event.getAction()== MotionEvent.ACTION_UP && !v.hasFocus())
                    v.performClick();
                return false;
            }
        });
        //endregion

        //region DateFirstNoticed DatePicker
        dateFirstNoticedCalendar = Calendar.getInstance();
        // The calendar starts at the current moment. Later picks overwrite only year, month and
        // day, and only the formatted date string reaches the form.
        DatePickerDialog.OnDateSetListener dateFirstNoticedDate = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // DatePicker and Calendar both count months from zero, so the value passes
                // straight through. Picking 5 March gives monthOfYear 2, which sets Calendar.MONTH
                // to 2.
                dateFirstNoticedCalendar.set(Calendar.YEAR, year);
                dateFirstNoticedCalendar.set(Calendar.MONTH, monthOfYear);
                dateFirstNoticedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The text GeneralUtilities.getDateString produces is exactly what
                // populateOthPestDiseaseAqua later stores as the date first noticed.
                etDateFirstNoticed.setText(GeneralUtilities.getDateString(dateFirstNoticedCalendar.getTime()));
            }
        };
        etDateFirstNoticed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etDateFirstNoticed.getText()) && dateFirstNoticedCalendar == null) {
                    dateReportedCalendar = Calendar.getInstance();
                }

                // The dialog opens at the date the calendar currently holds, which is today until
                // the user picks a date.
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseAquaActivity.this, dateFirstNoticedDate,
                        dateFirstNoticedCalendar.get(Calendar.YEAR),
                        dateFirstNoticedCalendar.get(Calendar.MONTH),
                        dateFirstNoticedCalendar.get(Calendar.DAY_OF_MONTH));

                // The selectable range is bounded by the two dates GeneralUtilities.setDate
                // returns for these arguments. The picker disables dates outside it.
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year", -100).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day", 1).getTime());
                dialog.show();
            }
        });
        //endregion

        //region DateReported DatePicker
        dateReportedCalendar = Calendar.getInstance();
        // Mirrors the first-noticed picker, with its own calendar so each date field remembers its
        // own last pick.
        DatePickerDialog.OnDateSetListener dateReportedDate = new DatePickerDialog.OnDateSetListener()
        {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                // The month is zero-based on both sides, as in the first-noticed listener.
                dateReportedCalendar.set(Calendar.YEAR, year);
                dateReportedCalendar.set(Calendar.MONTH, monthOfYear);
                dateReportedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The formatted string is what populateOthPestDiseaseAqua stores as the reported
                // date.
                etDateReported.setText(GeneralUtilities.getDateString(dateReportedCalendar.getTime()));
            }
        };
        etDateReported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etDateReported.getText()) && dateReportedCalendar == null) {
                    dateReportedCalendar = Calendar.getInstance();
                }

                // Opens at the last reported date picked, or today before any pick.
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseAquaActivity.this, dateReportedDate,
                        dateReportedCalendar.get(Calendar.YEAR),
                        dateReportedCalendar.get(Calendar.MONTH),
                        dateReportedCalendar.get(Calendar.DAY_OF_MONTH));

                // Uses the same bounds as the first-noticed picker, computed again each time the
                // dialog opens.
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year", -100).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day", 1).getTime());
                dialog.show();
            }
        });
        //endregion

        //region Image Click
        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the camera screen with the "Document" extra set to true. Request code 2
                // marks the first photo slot, and onActivityResult sends that result to imgImgPd1
                // and pdImage1.
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 2);
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 3 routes the returned capture to the second photo slot.
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 3);
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Request code 4 routes the returned capture to the third photo slot.
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 4);
            }
        });
        //endregion

        //region Location Click
        btnOthPestDiseaseAquaLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Request code 1 tells onActivityResult to expect a Coordinates extra and write it
                // into the latitude and longitude fields.
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
            }
        });
        //endregion

        //region Save Click
        btnOthPestDiseaseAquaCreate.setOnClickListener
            (new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // The save path runs only when basicValidation returns true. The record is
                    // filled from the form immediately before it is written in either branch.
                    if (basicValidation() == true) {
                        if (othPestDiseaseAqua != null) {
                            populateOthPestDiseaseAqua();
                            // Only exactly one updated row counts as success. Zero rows, or more
                            // than one, shows the failure toast and keeps the screen open.
                            int count = othPestDiseaseAquaRepo.update(othPestDiseaseAqua);
                            if (count == 1) {
                                notification.showToast("Record Updated");
                                Intent intent = new Intent();
                                // Sends the updated record back to the caller under the same key
                                // it came in with, so the caller can refresh without reloading.
                                intent.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                                setResult(Activity.RESULT_OK, intent);
                                finish();
                            } else {
                                notification.showToast("Failed to update record");
                            }
                        }
                        else {
                            populateOthPestDiseaseAqua();
                            // Any positive count from insert counts as success. The activity then
                            // finishes without setting a result.
                            int count = othPestDiseaseAquaRepo.insert(othPestDiseaseAqua);
                            if (count > 0) {
                                notification.showToast("Record Saved");
                                finish();
                            } else {
                                notification.showToast("Failed to save record");
                            }
                        }
                    }
                }
            });
        //endregion
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each request code maps to one launcher in onCreate. Results that are not RESULT_OK leave
        // every field unchanged, and unknown codes fall to the default branch.
        switch (requestCode) {
            //region Coordinates
            case (1):
                if (resultCode == Activity.RESULT_OK)
                {
                    // Reads the Coordinates extra from the dialog's result. When it is absent the
                    // fields keep their old values and the user sees a toast.
                    Coordinates coordinates = (Coordinates)data.getSerializableExtra("Coordinates");
                    if(coordinates != null)
                    {
                        // The numbers are written as text through String.valueOf, and
                        // populateOthPestDiseaseAqua later saves that text as it stands.
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));
                    }
                    else
                    {
                        notification.showToast("Coordinates failed to load");
                    }
                }
                break;
            //endregion
            //region PdImage1
            case (2):
                if (resultCode == Activity.RESULT_OK) {
                    // Decodes the captured file, shows a scaled copy in the first image view, and
                    // keeps the Base64 text for saving.
                    pdImage1 = processPohoto(imgImgPd1);
                }
                break;
            //endregion
            //region PdImage2
            case (3):
                if (resultCode == Activity.RESULT_OK) {
                    // Does the same for the second slot. A retake replaces the earlier string.
                    pdImage2 = processPohoto(imgImgPd2);
                }
                break;
            //endregion
            //region PdImage3
            case (4):
                if (resultCode == Activity.RESULT_OK) {
                    // Does the same for the third slot.
                    pdImage3 = processPohoto(imgImgPd3);
                }
                break;
            //endregion
            default:
                break;
        }
    }

    /**
     * This copies the form into othPestDiseaseAqua. A field other than ward and village is
     * written only when a selection exists or its text is non-empty. So blanking such a field
     * while editing keeps the old stored value instead of clearing it.
     */
    void populateOthPestDiseaseAqua()
    {
        // This is reached in create mode. The new object then stays assigned, so later code sees a
        // non-null record.
        if (othPestDiseaseAqua == null) {
            othPestDiseaseAqua = new OthPestDiseaseAqua();
        }

        // State and LGA keys are copied only when a pick exists, so in edit mode a blanked state
        // field keeps the stored key.
        if (selectedFkState != null) {
            othPestDiseaseAqua.setFkState(selectedFkState.getUnqkey());
        }

        if (selectedFkLga != null) {
            othPestDiseaseAqua.setFkLga(selectedFkLga.getUnqkey());
        }

        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        othPestDiseaseAqua.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        othPestDiseaseAqua.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);

        // Group and type follow the same keep-if-unpicked rule. Editing the group text nulls
        // selectedFkAquaType, so the stored type is then left as it was.
        if (selectedFkAquaGroup != null) {
            othPestDiseaseAqua.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());
        }

        if (selectedFkAquaType != null) {
            othPestDiseaseAqua.setFkAquaType(selectedFkAquaType.getUnqkey());
        }

        if (selectedFkDisease != null) {
            othPestDiseaseAqua.setFkDisease(selectedFkDisease.getUnqkey());
        }

        if (selectedFkPest != null) {
            othPestDiseaseAqua.setFkPest(selectedFkPest.getUnqkey());
        }

        if (selectedFkFarm != null) {
            othPestDiseaseAqua.setFkFarm(selectedFkFarm.getUnqkey());
        }

        // The lookup fields come from the spinner listeners. Since a spinner reports its first
        // selection after layout, these are normally non-null whenever their lists are non-empty.
        if (selectedLkpPestOrDisease != null) {
            othPestDiseaseAqua.setLkpPestOrDisease(selectedLkpPestOrDisease.getUnqkey());
        }

        if (selectedLkpPdSeverity != null) {
            othPestDiseaseAqua.setLkpPdSeverity(selectedLkpPdSeverity.getUnqkey());
        }

        if (selectedLkpPdExtent != null) {
            othPestDiseaseAqua.setLkpPdExtent(selectedLkpPdExtent.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            othPestDiseaseAqua.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        // An image string is set only after a successful capture, so editing a record without
        // retaking a photo keeps its stored image.
        if (pdImage1 != null) {
            othPestDiseaseAqua.setImgPd1(pdImage1);
        }

        if (pdImage2 != null) {
            othPestDiseaseAqua.setImgPd2(pdImage2);
        }

        if (pdImage3 != null) {
            othPestDiseaseAqua.setImgPd3(pdImage3);
        }

        // The test is on raw length, so whitespace-only text counts as a value. Two spaces have
        // length 2 and are saved as they are.
        if (String.valueOf(etLongitude.getText()).length() > 0)
        {
            othPestDiseaseAqua.setLongitude(etLongitude.getText().toString());
        }

        if (String.valueOf(etLatitude.getText()).length() > 0)
        {
            othPestDiseaseAqua.setLatitude(etLatitude.getText().toString());
        }

        // The date fields hold whatever string the picker formatted, or what was loaded in edit
        // mode. They are not parsed here.
        if (String.valueOf(etDateFirstNoticed.getText()).length() > 0)
        {
            othPestDiseaseAqua.setDateFirstNoticed(etDateFirstNoticed.getText().toString());
        }

        if (String.valueOf(etPdDesc.getText()).length() > 0)
        {
            othPestDiseaseAqua.setPdDesc(etPdDesc.getText().toString());
        }

        if (String.valueOf(etAreaAffected.getText()).length() > 0)
        {
            othPestDiseaseAqua.setAreaAffected(etAreaAffected.getText().toString());
        }

        if (String.valueOf(etPdImpact.getText()).length() > 0)
        {
            othPestDiseaseAqua.setPdImpact(etPdImpact.getText().toString());
        }

        if (String.valueOf(etDateReported.getText()).length() > 0)
        {
            othPestDiseaseAqua.setDateReported(etDateReported.getText().toString());
        }
    }

    /**
     * Turns each stored key into its entity through the matching repo, then writes the entity
     * names into the autocomplete fields. It runs from onCreate before any watcher is attached.
     */
    void displayOthPestDiseaseAqua() {
        if (othPestDiseaseAqua.getFkState() != null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkState());
        }

        if (othPestDiseaseAqua.getFkLga() != null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkLga());
        }

        // For ward and village, a key of 0 is treated like null and skipped, matching the optional
        // nature of those levels in populateOthPestDiseaseAqua.
        if (othPestDiseaseAqua.getFkWard() != null && othPestDiseaseAqua.getFkWard() != 0) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkWard());
        }

        if (othPestDiseaseAqua.getFkVillage() != null && othPestDiseaseAqua.getFkVillage() != 0) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkVillage());
        }

        // The aqua group is loaded first so that the type dropdown has a parent key if the user
        // edits the type.
        if (othPestDiseaseAqua.getFkAquaGroup() != null) {
            selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(othPestDiseaseAqua.getFkAquaGroup());
        }

        if (othPestDiseaseAqua.getFkAquaType() != null) {
            selectedFkAquaType = attAquaTypeRepo.getAttAquaType(othPestDiseaseAqua.getFkAquaType());
        }

        if (othPestDiseaseAqua.getFkDisease() != null) {
            selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseAqua.getFkDisease());
        }

        if (othPestDiseaseAqua.getFkPest() != null) {
            selectedFkPest = attPestRepo.getAttPest(othPestDiseaseAqua.getFkPest());
        }

        if (othPestDiseaseAqua.getFkFarm() != null) {
            selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseAqua.getFkFarm());
        }

        // Text is set only for entities that resolved. A key the repo cannot find leaves the field
        // empty and its selection null.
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
        if (selectedFkFarm != null) {
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }

        // These locals shadow the fields of the same names and only feed setSelection. The fields
        // themselves are filled when each spinner reports its selection to the listeners
        // registered in onCreate.
        Lookups selectedLkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPestOrDisease());
        Lookups selectedLkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdSeverity());
        Lookups selectedLkpPdExtent = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdExtent());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpStatus());
        // ArrayAdapter.getPosition searches with equals, so the selection lands only if a list
        // entry equals the fetched Lookups. Otherwise the position is -1.
        spnLkpPestOrDisease.setSelection(lkpPestOrDiseaseAdapter.getPosition(selectedLkpPestOrDisease));
        spnLkpPdSeverity.setSelection(lkpPdSeverityAdapter.getPosition(selectedLkpPdSeverity));
        spnLkpPdExtent.setSelection(lkpPdExtentAdapter.getPosition(selectedLkpPdExtent));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        // Plain text fields are filled from the record as stored, with no check for null.
        etLongitude.setText(othPestDiseaseAqua.getLongitude());
        etLatitude.setText(othPestDiseaseAqua.getLatitude());
        etDateFirstNoticed.setText(othPestDiseaseAqua.getDateFirstNoticed());
        etPdDesc.setText(othPestDiseaseAqua.getPdDesc());
        etAreaAffected.setText(othPestDiseaseAqua.getAreaAffected());
        etPdImpact.setText(othPestDiseaseAqua.getPdImpact());
        etDateReported.setText(othPestDiseaseAqua.getDateReported());
    }

    //region FkAquaGroup Dropdown
    private void displayFkAquaGroupDropdown(boolean showAll) {
        // Builds a new adapter from the current text and attaches it, replacing the previous
        // suggestions entirely.
        String autoText = autoFkAquaGroup.getText().toString();
        adapter = createFkAquaGroupAdapter(autoText);
        autoFkAquaGroup.setAdapter(adapter);
        autoFkAquaGroup.setThreshold(0);

        // Every caller passes true, so the dropdown is always shown once the adapter is in place.
        if (autoText.length() > 0 || showAll) {
            autoFkAquaGroup.showDropDown();
        }
    }

    /**
     * Fetches every aqua group and stores the result in fkAquaGroupList even when it is empty. The
     * return value is null for both a null and an empty result, and a toast is shown.
     */
    public List<AttAquaGroup> getFkAquaGroupList() {
        fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();

        if (fkAquaGroupList == null || fkAquaGroupList.size() == 0) {
            notification.showToast("No FkAquaGroup");
            return null;
        }
        return fkAquaGroupList;
    }

    /**
     * Returns an adapter of group names containing the typed text, or null when the repo returned
     * null. An empty list from the repo gives an adapter with no entries.
     */
    private ArrayAdapter<?> createFkAquaGroupAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // An empty query always refetches, so tapping a cleared field picks up rows added since
        // the last fetch. A non-empty query filters the cached list.
        if (fkAquaGroupList == null || TextUtils.isEmpty(autoText)) {
            getFkAquaGroupList();
        }

        if (fkAquaGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkAquaGroupList.size(); i++)
                {
                    // Both sides are lowercased with Locale.ENGLISH, so the match ignores case and
                    // does not depend on the device locale. With "Pond B", "pond a" and "Cage",
                    // the text "PO" keeps "Pond B" and "pond a".
                    if (fkAquaGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkAquaGroupList.get(i).getGroupName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkAquaGroupList.size(); i++)
                {
                    dropdownList.add(fkAquaGroupList.get(i).getGroupName().toString());
                }
            }

            // Sorting ignores case, so the example gives "pond a" then "Pond B". Only the names
            // are sorted, and the order of fkAquaGroupList is unchanged.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAquaGroupArray = dropdownList.toArray(new String[dropdownList.size()]);

            // The adapter holds names only. The item listener has to look each name up again in
            // fkAquaGroupList to recover the entity.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkAquaGroupArray);
        }

        return adapter;
    }
    //endregion

    //region FkAquaType Dropdown
    private void displayFkAquaTypeDropdown(boolean showAll) {
        // Works the same way as the group dropdown, but its list depends on selectedFkAquaGroup.
        String autoText = autoFkAquaType.getText().toString();
        adapter = createFkAquaTypeAdapter(autoText);
        autoFkAquaType.setAdapter(adapter);
        autoFkAquaType.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkAquaType.showDropDown();
        }
    }

    /**
     * Without a chosen group, this shows a toast, returns null and leaves fkAquaTypeList as it
     * was. Otherwise it fetches the types under the group's unqkey, stores the result in the field
     * and returns null when it is empty.
     */
    public List<AttAquaType> getFkAquaTypeList() {
        List<AttAquaType> list = null;
        Integer intAquaGroupKey;
        if (selectedFkAquaGroup == null)
        {
            intAquaGroupKey = 1;
            notification.showToast("Select Aqua Group First");
        }
        else
        {
            intAquaGroupKey = selectedFkAquaGroup.getUnqkey();
            fkAquaTypeList = attAquaTypeRepo.getAttAquaTypesByAquaGroup(intAquaGroupKey);

            if (fkAquaTypeList == null || fkAquaTypeList.size() == 0) {
                notification.showToast("No FkAquaType");
            }
            else {
                list = fkAquaTypeList;
            }
        }
        return list;
    }

    private ArrayAdapter<?> createFkAquaTypeAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // After a new group is picked the cache is null, so the types are refetched for that group
        // before any filtering.
        if (fkAquaTypeList == null || TextUtils.isEmpty(autoText)) {
            getFkAquaTypeList();
        }

        if (fkAquaTypeList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkAquaTypeList.size(); i++)
                {
                    // Uses the same English-locale, case-insensitive substring filter as the other
                    // pickers, applied to aqua type names.
                    if (fkAquaTypeList.get(i).getAquaType().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkAquaTypeList.get(i).getAquaType().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkAquaTypeList.size(); i++)
                {
                    dropdownList.add(fkAquaTypeList.get(i).getAquaType().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAquaTypeArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkAquaTypeArray);
        }

        return adapter;
    }
    //endregion

    //region FkDisease Dropdown
    private void displayFkDiseaseDropdown(boolean showAll) {
        // Builds and shows disease suggestions from the current text.
        String autoText = autoFkDisease.getText().toString();
        adapter = createFkDiseaseAdapter(autoText);
        autoFkDisease.setAdapter(adapter);
        autoFkDisease.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkDisease.showDropDown();
        }
    }

    /**
     * Fetches every disease. A null or empty result gives a toast and a null return, though an
     * empty list is still stored.
     */
    public List<AttDisease> getFkDiseaseList() {
        fkDiseaseList = attDiseaseRepo.getAttDiseasesByAll();

        if (fkDiseaseList == null || fkDiseaseList.size() == 0) {
            notification.showToast("No FkDisease");
            return null;
        }
        return fkDiseaseList;
    }

    private ArrayAdapter<?> createFkDiseaseAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // An empty query refetches all diseases, and typed text filters the cached list.
        if (fkDiseaseList == null || TextUtils.isEmpty(autoText)) {
            getFkDiseaseList();
        }

        if (fkDiseaseList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkDiseaseList.size(); i++)
                {
                    // Keeps disease names that contain the typed text, ignoring case.
                    if (fkDiseaseList.get(i).getDiseaseName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkDiseaseList.size(); i++)
                {
                    dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                }
            }

            // Sorts the names case-insensitively before they are shown.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkDiseaseArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkDiseaseArray);
        }

        return adapter;
    }
    //endregion

    //region FkFarm Dropdown
    private void displayFkFarmDropdown(boolean showAll) {
        // Builds and shows farm suggestions from the current text.
        String autoText = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(autoText);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Fetches every farm. A null or empty result gives a toast and a null return.
     */
    public List<FrmFarm> getFkFarmList() {
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();

        if (fkFarmList == null || fkFarmList.size() == 0) {
            notification.showToast("No FkFarm");
            return null;
        }
        return fkFarmList;
    }

    private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // An empty query reloads the farms, and typed text filters the cached list.
        if (fkFarmList == null || TextUtils.isEmpty(autoText)) {
            getFkFarmList();
        }

        if (fkFarmList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkFarmList.size(); i++)
                {
                    // Keeps farm names that contain the typed text, ignoring case.
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkFarmList.size(); i++)
                {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }

        return adapter;
    }
    //endregion

    //region FkLga Dropdown
    private void displayFkLgaDropdown(boolean showAll) {
        // Builds the LGA suggestions. Callers have already checked that a state is selected.
        String autoText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * Fetches the geoareas whose parent is the selected state. Without a state it shows a toast
     * and returns null without touching fkLgaList.
     */
    public List<AttGeoarea> getFkLgaList() {
        List<AttGeoarea> list = null;
        Integer intStateKey;
        if (selectedFkState == null)
        {
            intStateKey = 1;
            notification.showToast("Select State First");
        }
        else
        {
            intStateKey = selectedFkState.getUnqkey();
            fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(intStateKey);

            if (fkLgaList == null || fkLgaList.size() == 0) {
                notification.showToast("No FkLga");
            }
            else {
                list = fkLgaList;
            }
        }
        return list;
    }

    private ArrayAdapter<?> createFkLgaAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // A null cache after a state pick, or an empty query, triggers a fetch under the current
        // state.
        if (fkLgaList == null || TextUtils.isEmpty(autoText)) {
            getFkLgaList();
        }

        if (fkLgaList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkLgaList.size(); i++)
                {
                    // Keeps LGA names that contain the typed text, ignoring case.
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkLgaList.size(); i++)
                {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }

        return adapter;
    }
    //endregion

    //region FkPest Dropdown
    private void displayFkPestDropdown(boolean showAll) {
        // Builds and shows pest suggestions from the current text.
        String autoText = autoFkPest.getText().toString();
        adapter = createFkPestAdapter(autoText);
        autoFkPest.setAdapter(adapter);
        autoFkPest.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkPest.showDropDown();
        }
    }

    /**
     * Fetches every pest. A null or empty result gives a toast and a null return.
     */
    public List<AttPest> getFkPestList() {
        fkPestList = attPestRepo.getAttPestsByAll();

        if (fkPestList == null || fkPestList.size() == 0) {
            notification.showToast("No FkPest");
            return null;
        }
        return fkPestList;
    }

    private ArrayAdapter<?> createFkPestAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // An empty query reloads the pests, and typed text filters the cached list.
        if (fkPestList == null || TextUtils.isEmpty(autoText)) {
            getFkPestList();
        }

        if (fkPestList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkPestList.size(); i++)
                {
                    // Keeps pest names that contain the typed text, ignoring case.
                    if (fkPestList.get(i).getPestName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkPestList.get(i).getPestName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkPestList.size(); i++)
                {
                    dropdownList.add(fkPestList.get(i).getPestName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPestArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkPestArray);
        }

        return adapter;
    }
    //endregion

    //region FkState Dropdown
    private void displayFkStateDropdown(boolean showAll) {
        // Builds and shows state suggestions. State is the only geographic level with no parent
        // guard.
        String autoText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }

    public List<AttGeoarea> getFkStateList() {
        // Fetches the states through getAttGeoareasByTypeState with the argument 1. An empty or
        // null result gives a toast and a null return.
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(1);

        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
            return null;
        }
        return fkStateList;
    }

    private ArrayAdapter<?> createFkStateAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        if (fkStateList == null || TextUtils.isEmpty(autoText)) {
            // An empty query refetches the states, and typed text filters the cached list.
            getFkStateList();
        }

        if (fkStateList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkStateList.size(); i++)
                {
                    // Keeps state names that contain the typed text, ignoring case.
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkStateList.size(); i++)
                {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }

        return adapter;
    }
    //endregion

    //region FkVillage Dropdown
    private void displayFkVillageDropdown(boolean showAll) {
        // Builds the village suggestions. Callers have already checked that a ward is selected.
        String autoText = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(autoText);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Fetches the children of the selected ward. Without a ward it shows a toast and returns null,
     * leaving fkVillageList unchanged.
     */
    public List<AttGeoarea> getFkVillageList() {
        List<AttGeoarea> list = null;
        Integer intWardKey;
        if (selectedFkWard == null)
        {
            intWardKey = 1;
            notification.showToast("Select Ward First");
        }
        else
        {
            intWardKey = selectedFkWard.getUnqkey();
            fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(intWardKey);

            if (fkVillageList == null || fkVillageList.size() == 0) {
                notification.showToast("No FkVillage");
            }
            else {
                list = fkVillageList;
            }
        }
        return list;
    }

    private ArrayAdapter<?> createFkVillageAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // A null cache after a ward pick, or an empty query, triggers a fetch under the current
        // ward.
        if (fkVillageList == null || TextUtils.isEmpty(autoText)) {
            getFkVillageList();
        }

        if (fkVillageList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkVillageList.size(); i++)
                {
                    // Keeps village names that contain the typed text, ignoring case.
                    if (fkVillageList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkVillageList.size(); i++)
                {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }

        return adapter;
    }
    //endregion

    //region FkWard Dropdown
    private void displayFkWardDropdown(boolean showAll) {
        // Builds the ward suggestions. Callers have already checked that an LGA is selected.
        String autoText = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(autoText);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Fetches the children of the selected LGA. Without one it shows a toast and returns null,
     * leaving fkWardList unchanged.
     */
    public List<AttGeoarea> getFkWardList() {
        List<AttGeoarea> list = null;
        Integer intLgaKey;
        if (selectedFkLga == null)
        {
            intLgaKey = 1;
            notification.showToast("Select Lga First");
        }
        else
        {
            intLgaKey = selectedFkLga.getUnqkey();
            fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(intLgaKey);

            if (fkWardList == null || fkWardList.size() == 0) {
                notification.showToast("No FkWard");
            }
            else {
                list = fkWardList;
            }
        }
        return list;
    }

    private ArrayAdapter<?> createFkWardAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;

        // A null cache after an LGA pick, or an empty query, triggers a fetch under the current
        // LGA.
        if (fkWardList == null || TextUtils.isEmpty(autoText)) {
            getFkWardList();
        }

        if (fkWardList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(autoText))
            {
                for (int i=0; i < fkWardList.size(); i++)
                {
                    // Keeps ward names that contain the typed text, ignoring case.
                    if (fkWardList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)))
                    {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else
            {
                for (int i=0; i < fkWardList.size(); i++)
                {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }

            // Sorts the ward names case-insensitively and keeps them in fkWardArray for the
            // adapter.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }

        return adapter;
    }
    //endregion

    private String processPohoto(ImageView imageView)
    {

        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // Reads the capture from Document.jpg in the app's files directory. That fixed name is
        // shared by all three photo slots.
        Bitmap mDocBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Document.jpg");
        // Copies the image into a mutable RGB_565 bitmap and recycles the decoded original
        // straight away, so only one full-size bitmap stays in memory.
        Bitmap mDocMutableBitmap = mDocBitmap.copy(Bitmap.Config.RGB_565, true);
        mDocBitmap.recycle();

        // Creating small image
        Bitmap mThumbnailImage = GeneralUtilities.scaleImage(mDocMutableBitmap, 400.0F, true);
        // GeneralUtilities.scaleImage makes the smaller copy with its arguments 400.0F and true.
        // That copy is what the ImageView displays.
        mThumbnailImage.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        imageView.setImageBitmap(mThumbnailImage);

        // Creating normal image
        baos = new ByteArrayOutputStream();
        Bitmap mLargeImage = mDocMutableBitmap;
        // The full-size bitmap is compressed to JPEG at quality 20 into a fresh stream, and these
        // bytes are what the method returns.
        mLargeImage.compress(Bitmap.CompressFormat.JPEG, 20, baos);
        byte[] photo = baos.toByteArray();
        // The mutable bitmap is recycled only after its bytes have been taken from the stream.
        mDocMutableBitmap.recycle();

        File file = new File(getApplicationContext().getFilesDir(), "Document.jpg");
        // Deletes the capture file once its bytes are in memory, so the next capture writes a new
        // Document.jpg.
        file.delete();

        // Base64.DEFAULT breaks the output into lines, so the stored string contains newline
        // characters.
        return Base64.encodeToString(photo, Base64.DEFAULT);
    }

    /**
     * Returns true, so the save handler always goes on to populate and write the record.
     */
    private boolean basicValidation() {
        return true;
    }
}
