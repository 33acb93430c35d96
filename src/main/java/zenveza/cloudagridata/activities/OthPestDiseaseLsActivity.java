/*
 * Collects a livestock pest or disease report on one screen and saves it as an OthPestDiseaseLs
 * record, either as a new row or as an update of a record passed in through the launching intent.
 * onCreate binds the views, fills four lookup spinners and wires nine autocomplete fields, whose
 * picks are held in the selected* fields. State, LGA, ward and village form one chain, and
 * livestock group and animal form another; each level is listed by the key of the level above it.
 * Location and photos come back through onActivityResult. The create button copies the selections
 * and text into the record through populateOthPestDiseaseLs and passes it to OthPestDiseaseLsRepo
 * for insert or update.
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
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseLsRepo;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Each autocomplete field has three parts: a cached source list (fk*List), the sorted name array
 * shown in its dropdown (fk*Array) and the chosen row (selectedFk*). Text on its own never becomes
 * a value. Only a row matched when a dropdown item is clicked is written to the record, so text
 * that was typed but never picked leaves the selection null.
 */
public class OthPestDiseaseLsActivity extends AppCompatActivity {

    AutoCompleteTextView autoFkFarm;
    AttGeoareaRepo attGeoareaRepo;
    AttLsGroupRepo attLsGroupRepo;
    LookupsRepo lookupsRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttPestRepo attPestRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    EditText etPdDesc;
    EditText etDateFirstNoticed;
    OthPestDiseaseLsRepo othPestDiseaseLsRepo;
    String[] fkWardArray;
    AutoCompleteTextView autoFkState;
    /**
     * Scratch list shared by every create*Adapter method. Each call replaces it with a fresh list,
     * so its contents only ever describe the dropdown built last.
     */
    List<String> dropdownList;
    /**
     * Holds whichever dropdown adapter was built most recently, for any of the autocomplete
     * fields. Each field keeps its own adapter once setAdapter has run, so overwriting this
     * reference does not change what an earlier field shows.
     */
    ArrayAdapter<?> adapter;
    String[] fkVillageArray;
    Spinner spnLkpStatus;
    /**
     * LGAs under the selected state. Picking a state sets it to null, so the next LGA dropdown
     * queries the new state instead of filtering the previous state's list.
     */
    List<AttGeoarea> fkLgaList;
    /**
     * Base64 JPEG for the third photo slot, set only after a capture on this screen returns
     * RESULT_OK. While it is null, populateOthPestDiseaseLs leaves the record's stored image
     * unchanged.
     */
    String pdImage3;
    ArrayAdapter lkpPdExtentAdapter;
    AutoCompleteTextView autoFkWard;
    /**
     * Options for the status spinner, loaded from the lookup group passed in onCreate. The adapter
     * shows each Lookups item through its toString and returns the object itself when selected.
     */
    List<Lookups> lkpStatusList;
    List<AttPest> fkPestList;
    EditText etDateReported;
    List<AttLsAnimal> fkLsAnimalList;
    List<AttGeoarea> fkWardList;
    List<AttGeoarea> fkVillageList;
    List<FrmFarm> fkFarmList;
    /**
     * Gate for the animal field. While it is null, typing or tapping in the animal field shows a
     * toast and no list, and getFkLsAnimalList does not query the repository.
     */
    AttLsGroup selectedFkLsGroup;
    String pdImage2;
    EditText etLongitude;
    AutoCompleteTextView autoFkLsGroup;
    Button btnOthPestDiseaseLsCreate;
    AutoCompleteTextView autoFkDisease;
    FrmFarm selectedFkFarm;
    Spinner spnLkpPestOrDisease;
    String pdImage1;
    ImageView imgImgPd3;
    AutoCompleteTextView autoFkVillage;
    AttPest selectedFkPest;
    EditText etLatitude;
    /**
     * Parent key source for the village list. It is cleared whenever the state, LGA or ward text
     * is edited, together with the village below it.
     */
    AttGeoarea selectedFkWard;
    String[] fkStateArray;
    ArrayAdapter lkpStatusAdapter;
    AutoCompleteTextView autoFkLsAnimal;
    ArrayAdapter lkpPdSeverityAdapter;
    Lookups selectedLkpPdSeverity;
    AttDisease selectedFkDisease;
    ArrayAdapter lkpPestOrDiseaseAdapter;
    /**
     * Seeds the first-noticed date picker and keeps the last date picked there. It starts at the
     * moment onCreate runs, so the picker opens on today until a date is chosen on this screen.
     */
    Calendar dateFirstNoticedCalendar;
    Notification notification;
    AutoCompleteTextView autoFkLga;
    ImageView imgImgPd2;
    String[] fkFarmArray;
    AttLsAnimal selectedFkLsAnimal;
    AutoCompleteTextView autoFkPest;
    List<AttDisease> fkDiseaseList;
    AttGeoarea selectedFkState;
    EditText etPdImpact;
    Lookups selectedLkpPestOrDisease;
    List<AttGeoarea> fkStateList;
    AttGeoarea selectedFkLga;
    ImageView imgImgPd1;
    /**
     * Same role as dateFirstNoticedCalendar, for the reported date. It is assigned the current
     * time in onCreate and updated by its own picker listener.
     */
    Calendar dateReportedCalendar;
    EditText etAreaAffected;
    List<Lookups> lkpPestOrDiseaseList;
    Lookups selectedLkpStatus;
    Spinner spnLkpPdExtent;
    String[] fkDiseaseArray;
    String[] fkPestArray;
    Lookups selectedLkpPdExtent;
    /**
     * Record being edited. After onCreate it is null in create mode and holds the intent's record
     * in edit mode, and the save handler branches on exactly that.
     */
    OthPestDiseaseLs othPestDiseaseLs;
    List<Lookups> lkpPdExtentList;
    Button btnOthPestDiseaseLsLocation;
    List<Lookups> lkpPdSeverityList;
    EditText etUnqkey;
    Spinner spnLkpPdSeverity;
    String[] fkLgaArray;
    String[] fkLsAnimalArray;
    AttGeoarea selectedFkVillage;
    String[] fkLsGroupArray;
    List<AttLsGroup> fkLsGroupList;


    /**
     * Builds the screen in a fixed order: view lookups, then spinner adapters, then the edit-mode
     * fill, then listeners. The fill must come after the adapters because it positions the
     * spinners through them. It must also come before the text watchers are added, so its setText
     * calls cannot trigger the clearing logic those watchers run. The raw ArrayAdapter
     * construction for the spinners is why unchecked warnings are suppressed.
     */
    @SuppressWarnings("unchecked")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installed before any view work, so a crash anywhere on this screen, including during
        // inflation, reaches CustomExceptionHandler. The default handler is process-wide, so this
        // replaces it for every thread, not only for this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_ls);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Pest/Disease", true);

        notification = new Notification(this);
        // This instance is replaced a few lines below by the intent extra, and whatever that extra
        // holds decides between create and edit mode.
        othPestDiseaseLs = new OthPestDiseaseLs();
        othPestDiseaseLsRepo = new OthPestDiseaseLsRepo(getApplicationContext());

        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());

        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkState =  (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga =  (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard =  (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage =  (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etDateFirstNoticed = (EditText) findViewById(R.id.etDateFirstNoticed);
        etPdDesc = (EditText) findViewById(R.id.etPdDesc);
        etAreaAffected = (EditText) findViewById(R.id.etAreaAffected);
        etPdImpact = (EditText) findViewById(R.id.etPdImpact);
        spnLkpPestOrDisease = (Spinner) findViewById(R.id.spnLkpPestOrDisease);
        // Spinners are made focusable in touch mode so they can take focus like the text fields.
        // The touch listeners below then open them on the first tap instead of that tap only
        // moving focus.
        spnLkpPestOrDisease.setFocusable(true);
        spnLkpPestOrDisease.setFocusableInTouchMode(true);
        spnLkpPdSeverity = (Spinner) findViewById(R.id.spnLkpPdSeverity);
        spnLkpPdSeverity.setFocusable(true);
        spnLkpPdSeverity.setFocusableInTouchMode(true);
        spnLkpPdExtent = (Spinner) findViewById(R.id.spnLkpPdExtent);
        spnLkpPdExtent.setFocusable(true);
        spnLkpPdExtent.setFocusableInTouchMode(true);
        autoFkLsGroup =  (AutoCompleteTextView) findViewById(R.id.autoFkLsGroup);
        autoFkLsAnimal =  (AutoCompleteTextView) findViewById(R.id.autoFkLsAnimal);
        autoFkDisease =  (AutoCompleteTextView) findViewById(R.id.autoFkDisease);
        autoFkPest =  (AutoCompleteTextView) findViewById(R.id.autoFkPest);
        imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);
        etDateReported = (EditText) findViewById(R.id.etDateReported);
        autoFkFarm =  (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        spnLkpStatus.setFocusable(true);
        spnLkpStatus.setFocusableInTouchMode(true);
        btnOthPestDiseaseLsLocation = (Button) findViewById(R.id.btnOthPestDiseaseLsLocation);
        btnOthPestDiseaseLsCreate = (Button) findViewById(R.id.btnOthPestDiseaseLsCreate);

        // Each spinner is filled from a lookup group named by a fixed string, passed to
        // LookupsRepo exactly as written. The four lists are fetched once here and are not
        // reloaded while the screen is open.
        lkpPdExtentList = lookupsRepo.getLookupssByGroupName("PD Extent");
        lkpPdSeverityList = lookupsRepo.getLookupssByGroupName("PD Severity");
        lkpPestOrDiseaseList = lookupsRepo.getLookupssByGroupName("Pest or Disease");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status PD Incident");

        // Raw adapters over the Lookups objects themselves. getSelectedItem therefore returns a
        // Lookups, and getPosition in displayOthPestDiseaseLs can search by object.
        lkpPdExtentAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpPdExtentList);
        spnLkpPdExtent.setAdapter(lkpPdExtentAdapter);
        lkpPdSeverityAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpPdSeverityList);
        spnLkpPdSeverity.setAdapter(lkpPdSeverityAdapter);
        lkpPestOrDiseaseAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpPestOrDiseaseList);
        spnLkpPestOrDisease.setAdapter(lkpPestOrDiseaseAdapter);
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // getSerializableExtra returns null when the intent carries no such extra, which means
        // create mode. A record passed in switches to edit mode: it fills the form and relabels
        // the button to Edit.
        othPestDiseaseLs = (OthPestDiseaseLs) getIntent().getSerializableExtra("OthPestDiseaseLs");
        if(othPestDiseaseLs != null){
            displayOthPestDiseaseLs();
            btnOthPestDiseaseLsCreate.setText("Edit");
        }


        autoFkDisease.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The guard skips two kinds of change: text set by the dropdown's own completion,
                // and text set while the field is unfocused, such as the edit-mode fill or a
                // parent field clearing it. Only the user's typing drops the chosen disease and
                // reopens the filtered list.
                if(!autoFkDisease.isPerformingCompletion() && autoFkDisease.hasFocus()) {
                    selectedFkDisease = null;
                    displayFkDiseaseDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        // Tapping always asks for the list, even when the field already holds text, because
        // showAll is passed as true.
        autoFkDisease.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkDiseaseDropdown(true);
            }
        });

        autoFkDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                // The dropdown holds only names, so the chosen row is found again by a
                // case-insensitive name match against fkDiseaseList. If two diseases share a name,
                // the first one in repository order is taken, whatever the sorted dropdown showed.
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkDisease = null;
                for(int i = 0; i < fkDiseaseList.size(); i++){
                    if(fkDiseaseList.get(i).getDiseaseName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkDisease = fkDiseaseList.get(i);
                        break;
                    }
                }
            }
        });

        // Same pattern as the disease field: user typing drops the chosen farm until a row is
        // picked again from the dropdown.
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkFarm.isPerformingCompletion() && autoFkFarm.hasFocus()) {
                    selectedFkFarm = null;
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });

        // Farm rows are matched back by farm name in the same case-insensitive way. No match
        // leaves selectedFkFarm null, so the farm is then not written to the record.
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkFarm = null;
                for(int i = 0; i < fkFarmList.size(); i++){
                    if(fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkFarm = fkFarmList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // LGA edits require a state. Without one, the toast appears and nothing is
                // cleared. Otherwise the LGA and everything under it is reset, because a ward or
                // village chosen for the old LGA may not belong to the new one.
                if(!autoFkLga.isPerformingCompletion() && autoFkLga.hasFocus()) {
                    if(selectedFkState == null){
                        notification.showToast("Select STATE first");
                        return;
                    }
                    selectedFkLga = null;
                    selectedFkWard = null;
                    // Clearing the ward and village text also runs their watchers. Those fields
                    // are unfocused at this point, so their own clearing logic and toasts do not
                    // fire.
                    autoFkWard.setText("");
                    selectedFkVillage = null;
                    autoFkVillage.setText("");
                    displayFkLgaDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkLga.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // Taps are checked the same way as typing, so an LGA list is never built without a
                // state key.
                if(selectedFkState == null){
                    notification.showToast("Select STATE first");
                    return;
                }
                displayFkLgaDropdown(true);
            }
        });

        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkLga = null;
                // Dropping the cached ward list forces createFkWardAdapter to reload wards for
                // this LGA. Without it, a typed filter would keep searching the wards of the
                // previous LGA, because the cache is only refreshed on empty text or null.
                fkWardList = null;
                for(int i = 0; i < fkLgaList.size(); i++){
                    if(fkLgaList.get(i).getGaName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkLsAnimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkLsAnimal.isPerformingCompletion() && autoFkLsAnimal.hasFocus()) {
                    // Animal lists are scoped to a livestock group, so without a group the field
                    // only warns and leaves the current animal selection as it is.
                    if(selectedFkLsGroup == null){
                        notification.showToast("Select LS_GROUP first");
                        return;
                    }
                    selectedFkLsAnimal = null;
                    displayFkLsAnimalDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkLsAnimal.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedFkLsGroup == null){
                    notification.showToast("Select LS_GROUP first");
                    return;
                }
                displayFkLsAnimalDropdown(true);
            }
        });

        autoFkLsAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkLsAnimal = null;
                for(int i = 0; i < fkLsAnimalList.size(); i++){
                    if(fkLsAnimalList.get(i).getAnimalName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkLsAnimal = fkLsAnimalList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkLsGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkLsGroup.isPerformingCompletion() && autoFkLsGroup.hasFocus()) {
                    // Editing the group text resets the animal, both the selection and its text,
                    // because an animal picked under the previous group may not belong to the new
                    // one.
                    selectedFkLsGroup = null;
                    selectedFkLsAnimal = null;
                    autoFkLsAnimal.setText("");
                    displayFkLsGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkLsGroup.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkLsGroupDropdown(true);
            }
        });

        autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkLsGroup = null;
                // The cached animal list is dropped, as with wards, so the next animal dropdown
                // queries attLsAnimalRepo for the newly picked group.
                fkLsAnimalList = null;
                for(int i = 0; i < fkLsGroupList.size(); i++){
                    if(fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkLsGroup = fkLsGroupList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkPest.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Pest typing follows the disease pattern. Pest and disease are independent
                // fields, and picking one does not clear the other.
                if(!autoFkPest.isPerformingCompletion() && autoFkPest.hasFocus()) {
                    selectedFkPest = null;
                    displayFkPestDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkPest.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkPestDropdown(true);
            }
        });

        autoFkPest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkPest = null;
                for(int i = 0; i < fkPestList.size(); i++){
                    if(fkPestList.get(i).getPestName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkPest = fkPestList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // State edits reset the whole geographic chain below it: LGA, ward and village,
                // both the selections and their text. The child watchers do not fire their own
                // logic, since those fields are unfocused.
                if(!autoFkState.isPerformingCompletion() && autoFkState.hasFocus()) {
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
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkState.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkStateDropdown(true);
            }
        });

        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkState = null;
                // The cached LGA list is dropped so the LGA dropdown is rebuilt from the newly
                // picked state rather than filtered from the old one.
                fkLgaList = null;
                for(int i = 0; i < fkStateList.size(); i++){
                    if(fkStateList.get(i).getGaName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkVillage.isPerformingCompletion() && autoFkVillage.hasFocus()) {
                    // Villages hang off wards. Without a ward the field only warns, and the
                    // village selection is left untouched.
                    if(selectedFkWard == null){
                        notification.showToast("Select WARD first");
                        return;
                    }
                    selectedFkVillage = null;
                    displayFkVillageDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkVillage.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedFkWard == null){
                    notification.showToast("Select WARD first");
                    return;
                }
                displayFkVillageDropdown(true);
            }
        });

        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkVillage = null;
                for(int i = 0; i < fkVillageList.size(); i++){
                    if(fkVillageList.get(i).getGaName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkWard.isPerformingCompletion() && autoFkWard.hasFocus()) {
                    // Wards hang off LGAs. With an LGA present, a ward edit also clears the
                    // village below it.
                    if(selectedFkLga == null){
                        notification.showToast("Select LGA first");
                        return;
                    }
                    selectedFkWard = null;
                    selectedFkVillage = null;
                    autoFkVillage.setText("");
                    displayFkWardDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count,
                    int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {

            }

        });

        autoFkWard.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if(selectedFkLga == null){
                    notification.showToast("Select LGA first");
                    return;
                }
                displayFkWardDropdown(true);
            }
        });

        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> listView, View view, int position, long id) {
                String stringItem = (String) listView.getItemAtPosition(position);
                selectedFkWard = null;
                // The village cache is dropped so villages are queried again under the newly
                // picked ward.
                fkVillageList = null;
                for(int i = 0; i < fkWardList.size(); i++){
                    if(fkWardList.get(i).getGaName().toString().toUpperCase().equals(stringItem.toUpperCase())){
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpPdExtent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the spinner's current item as a Lookups; the cast holds because the
                // adapter was built over Lookups objects. Android also calls this when the spinner
                // first lays out its initial selection, so the field is set without any user
                // touch.
                selectedLkpPdExtent = (Lookups) ((Spinner) findViewById(R.id.spnLkpPdExtent)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        spnLkpPdExtent.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides any open soft keyboard first, since a spinner can be touched while an
                // autocomplete or text field still has the keyboard up.
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                // Because the spinner is focusable in touch mode, the first tap would otherwise
                // only give it focus. Calling performClick on release when it lacked focus opens
                // the list on that same tap. Returning false keeps the spinner's normal touch
                // handling.
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });

        spnLkpPdSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same selection handling as the extent spinner; the severity field follows
                // whatever item the spinner reports.
                selectedLkpPdSeverity = (Lookups) ((Spinner) findViewById(R.id.spnLkpPdSeverity)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        // Same keyboard-hiding and first-tap behaviour as the extent spinner.
        spnLkpPdSeverity.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });

        spnLkpPestOrDisease.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Holds the pest-or-disease lookup. It is stored independently of the pest and
                // disease autocomplete fields, and no code here checks that they agree.
                selectedLkpPestOrDisease = (Lookups) ((Spinner) findViewById(R.id.spnLkpPestOrDisease)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        spnLkpPestOrDisease.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Status lookup, read from the spinner like the others and written to the record
                // only while non-null.
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });


        spnLkpStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);

                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (!v.hasFocus()) {
                        v.performClick();
                    }
                }
                return false;
            }
        });

        dateFirstNoticedCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener dateFirstNoticedDate = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // monthOfYear from the picker is zero-based, like Calendar.MONTH, so it goes in
                // unchanged. For example, picking 5 March gives monthOfYear 2, and Calendar.MONTH
                // becomes 2. The field text is then built by GeneralUtilities.getDateString from
                // the updated time.
                dateFirstNoticedCalendar.set(Calendar.YEAR, year);
                dateFirstNoticedCalendar.set(Calendar.MONTH, monthOfYear);
                dateFirstNoticedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etDateFirstNoticed.setText(GeneralUtilities.getDateString(dateFirstNoticedCalendar.getTime()));
            }
        };

        etDateFirstNoticed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(etDateFirstNoticed.getText()) && dateFirstNoticedCalendar == null){
                    dateReportedCalendar = Calendar.getInstance();
                }
                // The picker opens on the calendar's current date, which is the last date picked
                // on this screen or the time onCreate ran.
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseLsActivity.this, dateFirstNoticedDate,
                        dateFirstNoticedCalendar.get(Calendar.YEAR),
                        dateFirstNoticedCalendar.get(Calendar.MONTH),
                        dateFirstNoticedCalendar.get(Calendar.DAY_OF_MONTH));
                // Selectable dates are bounded by GeneralUtilities.setDate("Year", -100) below and
                // setDate("Day", 1) above, each converted to epoch milliseconds through getTime.
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year",-100).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day",1).getTime());
                dialog.show();
            }
        });

        dateReportedCalendar = Calendar.getInstance();
        DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                dateReportedCalendar.set(Calendar.YEAR, year);
                dateReportedCalendar.set(Calendar.MONTH, monthOfYear);
                dateReportedCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                // The text field receives the formatted date, and that string is what
                // populateOthPestDiseaseLs stores. The Calendar object itself is never saved.
                etDateReported.setText(GeneralUtilities.getDateString(dateReportedCalendar.getTime()));
            }
        };

        etDateReported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if(TextUtils.isEmpty(etDateReported.getText()) && dateReportedCalendar == null){
                    dateReportedCalendar = Calendar.getInstance();
                }
                DatePickerDialog dialog = new DatePickerDialog(OthPestDiseaseLsActivity.this, date,
                        dateReportedCalendar.get(Calendar.YEAR),
                        dateReportedCalendar.get(Calendar.MONTH),
                        dateReportedCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year",-100).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day",1).getTime());
                dialog.show();
            }
        });

        // Each photo slot launches CameraActivity with its own request code: 2, 3 or 4.
        // onActivityResult uses that code to choose which ImageView and which image field receive
        // the result.
        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent,2);
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent,3);
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent,4);
            }
        });

        // Request code 1 routes the CoordinateDialog result to the latitude and longitude fields.
        btnOthPestDiseaseLsLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
            }
        });


        btnOthPestDiseaseLsCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // basicValidation runs before any record change. A false result returns here,
                // leaving both the record and the database untouched.
                if (!basicValidation()) {
                    return;
                }

                // A non-null record here means edit mode. In create mode it stays null until
                // populateOthPestDiseaseLs builds it in the else branch.
                if(othPestDiseaseLs != null){
                    populateOthPestDiseaseLs();
                    // An update counts as success only when the repository reports exactly 1. The
                    // edited record is then returned to the caller with RESULT_OK, so the caller
                    // can replace its copy.
                    if (othPestDiseaseLsRepo.update(othPestDiseaseLs) == 1) {
                        notification.showToast("Record Updated");
                        Intent intent = new Intent();
                        intent.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                        setResult(RESULT_OK, intent);
                        finish();
                    }
                    else {
                        notification.showToast("Failed to update record");
                    }
                }
                else {
                    populateOthPestDiseaseLs();
                    // insert returns the new row id. Any value of zero or below is treated as
                    // failure, and the screen stays open with its input in place.
                    int recordId = othPestDiseaseLsRepo.insert(othPestDiseaseLs);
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


    /**
     * Results are routed by request code. A cancelled coordinate or camera screen returns
     * something other than RESULT_OK and changes nothing, so a photo already taken for that slot
     * is kept.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {

                    // data is read only after RESULT_OK. A missing Coordinates extra shows a toast
                    // and leaves the current latitude and longitude text as it was.
                    Coordinates coordinates = (Coordinates) data.getSerializableExtra("Coordinates");
                    if(coordinates != null){
                        // Coordinates are kept as text in the form fields and later copied into
                        // the record as strings.
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));
                    }
                    else {
                        notification.showToast("Coordinates failed to load");
                    }

                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // processPohoto reads the file the camera wrote, shows a thumbnail in this
                    // slot's ImageView, and returns the Base64 image that is kept until saving.
                    pdImage1 = processPohoto(imgImgPd1);
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    pdImage2 = processPohoto(imgImgPd2);
                }
                break;

            case 4:
                if (resultCode == RESULT_OK) {
                    pdImage3 = processPohoto(imgImgPd3);
                }
                break;

        }
    }


    /**
     * Apart from ward and village, only a field that has a value overwrites the record. In edit
     * mode, an emptied text field or an untouched selection keeps the stored value instead of
     * clearing it. Images are written only when a new photo was taken on this screen.
     */
    void populateOthPestDiseaseLs(){
        // In create mode the record first exists at this point. In edit mode the passed-in record
        // is changed in place, so anything not written below keeps its loaded value.
        if(othPestDiseaseLs == null){
            othPestDiseaseLs = new OthPestDiseaseLs();
        }

        // State and LGA are written only when chosen, so clearing the state text in edit mode
        // keeps the stored state and LGA on the record.
        if(selectedFkState != null){
            othPestDiseaseLs.setFkState(selectedFkState.getUnqkey());
        }
        if(selectedFkLga != null){
            othPestDiseaseLs.setFkLga(selectedFkLga.getUnqkey());
        }
        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        othPestDiseaseLs.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        othPestDiseaseLs.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);

        // Group and animal are written independently. An animal whose text was reset by a group
        // change is null here and keeps the stored animal in edit mode.
        if(selectedFkLsGroup != null){
            othPestDiseaseLs.setFkLsGroup(selectedFkLsGroup.getUnqkey());
        }
        if(selectedFkLsAnimal != null){
            othPestDiseaseLs.setFkLsAnimal(selectedFkLsAnimal.getUnqkey());
        }
        if(selectedFkDisease != null){
            othPestDiseaseLs.setFkDisease(selectedFkDisease.getUnqkey());
        }
        if(selectedFkPest != null){
            othPestDiseaseLs.setFkPest(selectedFkPest.getUnqkey());
        }
        if(selectedFkFarm != null){
            othPestDiseaseLs.setFkFarm(selectedFkFarm.getUnqkey());
        }

        // Lookup keys come from the spinner selections. Once a spinner has reported a position,
        // these fields are non-null, so the selected option is written.
        if(selectedLkpPestOrDisease != null){
            othPestDiseaseLs.setLkpPestOrDisease(selectedLkpPestOrDisease.getUnqkey());
        }
        if(selectedLkpPdSeverity != null){
            othPestDiseaseLs.setLkpPdSeverity(selectedLkpPdSeverity.getUnqkey());
        }
        if(selectedLkpPdExtent != null){
            othPestDiseaseLs.setLkpPdExtent(selectedLkpPdExtent.getUnqkey());
        }
        if(selectedLkpStatus != null){
            othPestDiseaseLs.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        // The pdImage fields start null and are set only by onActivityResult, so a record saved
        // without new photos keeps the images it already had.
        if(pdImage1 != null){
            othPestDiseaseLs.setImgPd1(pdImage1);
        }
        if(pdImage2 != null){
            othPestDiseaseLs.setImgPd2(pdImage2);
        }
        if(pdImage3 != null){
            othPestDiseaseLs.setImgPd3(pdImage3);
        }

        // String.valueOf turns the Editable into text, and a length above zero is the only test. A
        // field holding only spaces is therefore saved as spaces.
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            othPestDiseaseLs.setLongitude(etLongitude.getText().toString());
        }
        if (String.valueOf(etLatitude.getText()).length() > 0) {
            othPestDiseaseLs.setLatitude(etLatitude.getText().toString());
        }
        // Dates are stored as the display string that getDateString produced, or whatever text the
        // record already held, not as a timestamp.
        if (String.valueOf(etDateFirstNoticed.getText()).length() > 0) {
            othPestDiseaseLs.setDateFirstNoticed(etDateFirstNoticed.getText().toString());
        }
        if (String.valueOf(etPdDesc.getText()).length() > 0) {
            othPestDiseaseLs.setPdDesc(etPdDesc.getText().toString());
        }
        if (String.valueOf(etAreaAffected.getText()).length() > 0) {
            othPestDiseaseLs.setAreaAffected(etAreaAffected.getText().toString());
        }
        if (String.valueOf(etPdImpact.getText()).length() > 0) {
            othPestDiseaseLs.setPdImpact(etPdImpact.getText().toString());
        }
        if (String.valueOf(etDateReported.getText()).length() > 0) {
            othPestDiseaseLs.setDateReported(etDateReported.getText().toString());
        }
    }


    /**
     * Turns the record's stored keys back into rows through each repository, then shows their
     * names. The rows are kept in the selected* fields, so saving without changing a pick writes
     * the same keys back.
     */
    void displayOthPestDiseaseLs(){
        if(othPestDiseaseLs.getFkState() != null){
            selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkState());
        }
        if(othPestDiseaseLs.getFkLga() != null){
            selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkLga());
        }
        // Ward and village also treat a key of 0 as absent, unlike the other keys. A record
        // holding 0 there shows those fields empty and saves them as null.
        if(othPestDiseaseLs.getFkWard() != null && othPestDiseaseLs.getFkWard() != 0){
            selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkWard());
        }
        if(othPestDiseaseLs.getFkVillage() != null && othPestDiseaseLs.getFkVillage() != 0){
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkVillage());
        }

        if(othPestDiseaseLs.getFkLsGroup() != null){
            selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(othPestDiseaseLs.getFkLsGroup());
        }
        if(othPestDiseaseLs.getFkLsAnimal() != null){
            selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(othPestDiseaseLs.getFkLsAnimal());
        }
        if(othPestDiseaseLs.getFkDisease() != null){
            selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseLs.getFkDisease());
        }
        if(othPestDiseaseLs.getFkPest() != null){
            selectedFkPest = attPestRepo.getAttPest(othPestDiseaseLs.getFkPest());
        }
        if(othPestDiseaseLs.getFkFarm() != null){
            selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseLs.getFkFarm());
        }

        // Setting text here clears nothing, because the text watchers are attached only after this
        // method returns.
        if(selectedFkState != null){
            autoFkState.setText(selectedFkState.getGaName());
        }
        if(selectedFkLga != null){
            autoFkLga.setText(selectedFkLga.getGaName());
        }
        if(selectedFkWard != null){
            autoFkWard.setText(selectedFkWard.getGaName());
        }
        if(selectedFkVillage != null){
            autoFkVillage.setText(selectedFkVillage.getGaName());
        }
        if(selectedFkLsGroup != null){
            autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if(selectedFkLsAnimal != null){
            autoFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        if(selectedFkDisease != null){
            autoFkDisease.setText(selectedFkDisease.getDiseaseName());
        }
        if(selectedFkPest != null){
            autoFkPest.setText(selectedFkPest.getPestName());
        }
        if(selectedFkFarm != null){
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }

        // These locals shadow the fields of the same names and only drive setSelection. The fields
        // themselves are filled by the item-selected listeners once the spinners report their new
        // position.
        Lookups selectedLkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPestOrDisease());
        Lookups selectedLkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdSeverity());
        Lookups selectedLkpPdExtent = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdExtent());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othPestDiseaseLs.getLkpStatus());

        // getPosition searches with the list's equals, so a match depends on how Lookups defines
        // equality. A lookup that is not found gives -1.
        spnLkpPestOrDisease.setSelection(lkpPestOrDiseaseAdapter.getPosition(selectedLkpPestOrDisease));
        spnLkpPdSeverity.setSelection(lkpPdSeverityAdapter.getPosition(selectedLkpPdSeverity));
        spnLkpPdExtent.setSelection(lkpPdExtentAdapter.getPosition(selectedLkpPdExtent));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        // Text fields are set straight from the record. A null value shows as an empty field,
        // because TextView treats null text as empty.
        etLongitude.setText(othPestDiseaseLs.getLongitude());
        etLatitude.setText(othPestDiseaseLs.getLatitude());
        etDateFirstNoticed.setText(othPestDiseaseLs.getDateFirstNoticed());
        etPdDesc.setText(othPestDiseaseLs.getPdDesc());
        etAreaAffected.setText(othPestDiseaseLs.getAreaAffected());
        etPdImpact.setText(othPestDiseaseLs.getPdImpact());
        etDateReported.setText(othPestDiseaseLs.getDateReported());
    }

    /**
     * Rebuilds the disease adapter from the current text and attaches it. A threshold of 0 lets
     * the list open on an empty field. With showAll false, the list would open only when text is
     * present; every caller here passes true.
     */
    private void displayFkDiseaseDropdown(boolean showAll) {

        String autoText = autoFkDisease.getText().toString();

        adapter = createFkDiseaseAdapter(autoText);

        autoFkDisease.setAdapter(adapter);
        autoFkDisease.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkDisease.showDropDown();
        }
    }

    /**
     * Reloads every disease from the repository into fkDiseaseList. The field keeps whatever the
     * repository returned, so an empty result shows a toast and later gives an empty dropdown
     * rather than no adapter.
     */
    public List<AttDisease> getFkDiseaseList(){
        fkDiseaseList = attDiseaseRepo.getAttDiseasesByAll();
        if(fkDiseaseList == null || fkDiseaseList.size() == 0){
            notification.showToast("No FkDisease");
            return null;
        }
        return fkDiseaseList;
    }

    /**
     * The cache is refreshed whenever the text is empty and reused while text is being typed, so
     * filtering does not query the repository on each keystroke. Matching is a case-insensitive
     * substring test under Locale.ENGLISH, and results are sorted case-insensitively. For example,
     * with Anthrax and Foot and mouth in the list, typing an keeps both, in that order. Returns
     * null when no list could be loaded.
     */
    private ArrayAdapter<?> createFkDiseaseAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        int i;
        if(fkDiseaseList == null || TextUtils.isEmpty(autoText)){
            getFkDiseaseList();
        }
        if (fkDiseaseList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkDiseaseList.size(); i++) {
                    if (fkDiseaseList.get(i).getDiseaseName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkDiseaseList.size(); i++) {
                    dropdownList.add(fkDiseaseList.get(i).getDiseaseName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkDiseaseArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkDiseaseArray);

        }
        return adapter;
    }

    /**
     * Same flow as the disease dropdown, over farms from frmFarmRepo, with the same showAll and
     * threshold handling.
     */
    private void displayFkFarmDropdown(boolean showAll) {

        String autoText = autoFkFarm.getText().toString();

        adapter = createFkFarmAdapter(autoText);

        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    public List<FrmFarm> getFkFarmList(){
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if(fkFarmList == null || fkFarmList.size() == 0){
            notification.showToast("No FkFarm");
            return null;
        }
        return fkFarmList;
    }

    /**
     * Farm names are filtered and sorted exactly as disease names are. Returns null only when
     * fkFarmList is still null after a reload attempt.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkFarmList == null || TextUtils.isEmpty(autoText)){
            getFkFarmList();
        }
        if (fkFarmList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkFarmList.size(); i++) {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);

        }
        return adapter2;
    }

    private void displayFkLgaDropdown(boolean showAll) {

        String autoText = autoFkLga.getText().toString();

        adapter = createFkLgaAdapter(autoText);

        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * LGAs are the geoareas whose parent is the selected state's unqkey. Without a state, nothing
     * is queried and null is returned after a toast.
     */
    public List<AttGeoarea> getFkLgaList(){
        Integer listGetKey;
        if(selectedFkState == null){
            notification.showToast("Select State First");
            return null;
        }

        listGetKey = selectedFkState.getUnqkey();
        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
        if(fkLgaList == null || fkLgaList.size() == 0){
            notification.showToast("No FkLga");
            return null;
        }
        return fkLgaList;
    }

    /**
     * Besides empty text, a null fkLgaList triggers a reload. Item clicks on the state field set
     * it to null, which is how a new state's LGAs are fetched.
     */
    private ArrayAdapter<?> createFkLgaAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkLgaList == null || TextUtils.isEmpty(autoText)){
            getFkLgaList();
        }
        if (fkLgaList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);

        }
        return adapter2;
    }

    private void displayFkLsAnimalDropdown(boolean showAll) {

        String autoText = autoFkLsAnimal.getText().toString();

        adapter = createFkLsAnimalAdapter(autoText);

        autoFkLsAnimal.setAdapter(adapter);
        autoFkLsAnimal.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkLsAnimal.showDropDown();
        }
    }

    /**
     * Animals are listed by the selected group's unqkey. Without a group, nothing is queried, and
     * a group with no animals leaves an empty list after a toast.
     */
    public List<AttLsAnimal> getFkLsAnimalList(){
        Integer listGetKey;
        if(selectedFkLsGroup == null){
            notification.showToast("Select Ls Group First");
            return null;
        }

        listGetKey = selectedFkLsGroup.getUnqkey();
        fkLsAnimalList = attLsAnimalRepo.getAttLsAnimalsByLsGroup(listGetKey);
        if(fkLsAnimalList == null || fkLsAnimalList.size() == 0){
            notification.showToast("No FkLsAnimal");
            return null;
        }
        return fkLsAnimalList;
    }

    /**
     * The reload condition mirrors the LGA adapter: a group pick nulls fkLsAnimalList so the next
     * build queries the new group.
     */
    private ArrayAdapter<?> createFkLsAnimalAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkLsAnimalList == null || TextUtils.isEmpty(autoText)){
            getFkLsAnimalList();
        }
        if (fkLsAnimalList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkLsAnimalList.size(); i++) {
                    if (fkLsAnimalList.get(i).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkLsAnimalList.size(); i++) {
                    dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsAnimalArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkLsAnimalArray);

        }
        return adapter2;
    }

    private void displayFkLsGroupDropdown(boolean showAll) {

        String autoText = autoFkLsGroup.getText().toString();

        adapter = createFkLsGroupAdapter(autoText);

        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkLsGroup.showDropDown();
        }
    }

    /**
     * Groups are not scoped by any parent, so the whole table is listed each time the group
     * field's text is empty.
     */
    public List<AttLsGroup> getFkLsGroupList(){
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        if(fkLsGroupList == null || fkLsGroupList.size() == 0){
            notification.showToast("No FkLsGroup");
            return null;
        }
        return fkLsGroupList;
    }

    private ArrayAdapter<?> createFkLsGroupAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkLsGroupList == null || TextUtils.isEmpty(autoText)){
            getFkLsGroupList();
        }
        if (fkLsGroupList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkLsGroupList.size(); i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkLsGroupList.size(); i++) {
                    dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);

        }
        return adapter2;
    }

    private void displayFkPestDropdown(boolean showAll) {

        String autoText = autoFkPest.getText().toString();

        adapter = createFkPestAdapter(autoText);

        autoFkPest.setAdapter(adapter);
        autoFkPest.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkPest.showDropDown();
        }
    }

    /**
     * Pests, like diseases and groups, are loaded in full with no parent key.
     */
    public List<AttPest> getFkPestList(){
        fkPestList = attPestRepo.getAttPestsByAll();
        if(fkPestList == null || fkPestList.size() == 0){
            notification.showToast("No FkPest");
            return null;
        }
        return fkPestList;
    }

    private ArrayAdapter<?> createFkPestAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        int i;
        if(fkPestList == null || TextUtils.isEmpty(autoText)){
            getFkPestList();
        }
        if (fkPestList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkPestList.size(); i++) {
                    if (fkPestList.get(i).getPestName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkPestList.get(i).getPestName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkPestList.size(); i++) {
                    dropdownList.add(fkPestList.get(i).getPestName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPestArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkPestArray);

        }
        return adapter;
    }

    private void displayFkStateDropdown(boolean showAll) {

        String autoText = autoFkState.getText().toString();

        adapter = createFkStateAdapter(autoText);

        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }

    /**
     * States come from getAttGeoareasByTypeState called with the argument 1 as written. The rows
     * it returns are the only states offered, and the rest of the geographic chain starts from
     * them.
     */
    public List<AttGeoarea> getFkStateList(){
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(1);
        if(fkStateList == null || fkStateList.size() == 0){
            notification.showToast("No FkState");
            return null;
        }
        return fkStateList;
    }

    /**
     * Same filtering and sorting as the other adapters. A picked state's name is matched back
     * against this list in the state field's item-click handler.
     */
    private ArrayAdapter<?> createFkStateAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkStateList == null || TextUtils.isEmpty(autoText)){
            getFkStateList();
        }
        if (fkStateList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);

        }
        return adapter2;
    }

    private void displayFkVillageDropdown(boolean showAll) {

        String autoText = autoFkVillage.getText().toString();

        adapter = createFkVillageAdapter(autoText);

        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Villages are the geoareas whose parent is the selected ward's unqkey, using the same parent
     * query as wards and LGAs.
     */
    public List<AttGeoarea> getFkVillageList(){
        Integer listGetKey;
        if(selectedFkWard == null){
            notification.showToast("Select Ward First");
            return null;
        }

        listGetKey = selectedFkWard.getUnqkey();
        fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
        if(fkVillageList == null || fkVillageList.size() == 0){
            notification.showToast("No FkVillage");
            return null;
        }
        return fkVillageList;
    }

    private ArrayAdapter<?> createFkVillageAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkVillageList == null || TextUtils.isEmpty(autoText)){
            getFkVillageList();
        }
        if (fkVillageList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkVillageList.size(); i++) {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);

        }
        return adapter2;
    }

    private void displayFkWardDropdown(boolean showAll) {

        String autoText = autoFkWard.getText().toString();

        adapter = createFkWardAdapter(autoText);

        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);
        if(autoText.length() > 0 || showAll) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Wards are the geoareas whose parent is the selected LGA's unqkey. Without an LGA, null is
     * returned after a toast.
     */
    public List<AttGeoarea> getFkWardList(){
        Integer listGetKey;
        if(selectedFkLga == null){
            notification.showToast("Select Lga First");
            return null;
        }

        listGetKey = selectedFkLga.getUnqkey();
        fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
        if(fkWardList == null || fkWardList.size() == 0){
            notification.showToast("No FkWard");
            return null;
        }
        return fkWardList;
    }

    private ArrayAdapter<?> createFkWardAdapter(String autoText){
        ArrayAdapter<?> adapter2 = null;
        int i;
        if(fkWardList == null || TextUtils.isEmpty(autoText)){
            getFkWardList();
        }
        if (fkWardList != null) {
            dropdownList = new ArrayList<> ();
            if (!TextUtils.isEmpty(autoText)) {
                for (i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (i = 0; i < fkWardList.size(); i++) {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter2 = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);

        }
        return adapter2;
    }


    /**
     * Turns the captured photo into its stored form. It decodes Document.jpg from the app's files
     * directory, copies it to a mutable RGB_565 bitmap and shows a scaled copy in the given
     * ImageView. It then JPEG-compresses the full-size copy at quality 20 and returns it as
     * Base64. The file is deleted afterwards, so each result must come from a fresh capture.
     */
    private String processPohoto(ImageView imageView){
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        Bitmap mBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Document.jpg");
        // RGB_565 uses two bytes per pixel instead of four, halving the memory of the working
        // copy. The decoded original is recycled straight away to release its pixels.
        Bitmap mDocBitmap = mBitmap.copy(Bitmap.Config.RGB_565, true);
        mBitmap.recycle();
        // scaleImage is called with 400.0F and true as written. The scaled bitmap is what appears
        // in the ImageView; the returned string is built from the full-size copy.
        Bitmap mThumbnailImage = GeneralUtilities.scaleImage(mDocBitmap, 400.0F, true);
        mThumbnailImage.compress(Bitmap.CompressFormat.JPEG, 20, outStr);
        imageView.setImageBitmap(mThumbnailImage);
        ByteArrayOutputStream outStr2 = new ByteArrayOutputStream();
        // mLargeImage is the same bitmap as mDocBitmap, so the full-size image must be compressed
        // before mDocBitmap is recycled. Recycling first would leave no pixels to compress.
        Bitmap mLargeImage = mDocBitmap;
        mLargeImage.compress(Bitmap.CompressFormat.JPEG, 20, outStr2);
        byte[] docByteArray = outStr2.toByteArray();
        mDocBitmap.recycle();
        // Removing the file means a later result for any slot can only read a photo taken after
        // this one.
        new File(getApplicationContext().getFilesDir(), "Document.jpg").delete();
        // Base64.DEFAULT pads the output and breaks it into lines of 76
        // characters. Anything reading this string back must accept that form.
        return Base64.encodeToString(docByteArray, Base64.DEFAULT);
    }

    /**
     * Checked by the save button before the record is populated, and a false result cancels the
     * save. It returns true, so every press goes on to insert or update.
     */
    private boolean basicValidation(){

        return true;
    }

}
