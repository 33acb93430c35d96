/*
 * Collects one erosion observation on an Android screen and saves it as a new OthErosion row
 * through OthErosionRepo. onCreate does all the wiring: ten lookup spinners filled once from
 * LookupsRepo groups, five type-ahead pickers for the farm and for the state, LGA, ward and
 * village chain, three photo slots filled by CameraActivity, a coordinate button filled by
 * CoordinateDialog, and a date box backed by a DatePickerDialog. Listeners store each choice in a
 * selected* field or a photo string. On save, populateOthErosion copies those fields and the text
 * boxes into the record before insert. The geographic pickers must be used from the top down,
 * because each lower list is fetched by the key of the one above and its cache is dropped when the
 * parent changes.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthErosion;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Every listener and result callback here runs on the main thread, so the fields below are shared
 * between onCreate's anonymous classes and the helper methods without any locking.
 */
public class OthErosionActivity extends AppCompatActivity {

    /**
     * One spinner per lookup group. Each spinner shows Lookups objects directly, so the visible
     * text is whatever Lookups.toString returns, and the selected item is the whole row with its
     * key.
     */
    Spinner spnLkpErosionCause, spnLkpErosionSeverity, spnLkpErosionType, spnLkpSlope, spnLkpSoilColour, spnLkpSoilDepth, spnLkpSoilStructure, spnLkpSoilTexture, spnLkpSoilWetness, spnLkpStatus;

    EditText etLongitude, etLatitude, etErosionDesc, etDateReported, etUnqkey;
    /**
     * Type-ahead pickers whose dropdowns list names only. A pick is turned back into an object by
     * matching the name against the cached list for that picker.
     */
    AutoCompleteTextView autoFkFarm, autoFkLga, autoFkState, autoFkVillage, autoFkWard;

    /**
     * Shared by all five dropdowns. It holds whichever adapter was built last and only passes it
     * to setAdapter, so no picker relies on its value afterwards.
     */
    ArrayAdapter<?> adapter;
    /**
     * Scratch list of names, rebuilt on every adapter build and then copied into the fk*Array that
     * feeds the new adapter.
     */
    List<String> dropdownList;

    ImageView imgImgErosion1, imgImgErosion2, imgImgErosion3;
    /**
     * Base64 JPEG text of each captured photo. Each stays null until a capture for its slot
     * succeeds, and populateOthErosion copies only the non-null ones.
     */
    String erosionImage1, erosionImage2, erosionImage3;

    /**
     * Each fk*List caches the rows behind one dropdown. A null list forces the next adapter build
     * to refetch, and that is how picking a new parent invalidates its children's lists.
     */
    List<FrmFarm> fkFarmList;
    String[] fkFarmArray;
    List<AttGeoarea> fkLgaList;
    String[] fkLgaArray;
    List<AttGeoarea> fkStateList;
    String[] fkStateArray;
    List<AttGeoarea> fkVillageList;
    String[] fkVillageArray;
    List<AttGeoarea> fkWardList;
    String[] fkWardArray;

    ArrayAdapter lkpErosionCauseAdapter;
    List<Lookups> lkpErosionCauseList;

    ArrayAdapter lkpErosionSeverityAdapter;
    List<Lookups> lkpErosionSeverityList;

    ArrayAdapter lkpErosionTypeAdapter;
    List<Lookups> lkpErosionTypeList;

    ArrayAdapter lkpSlopeAdapter;
    List<Lookups> lkpSlopeList;

    ArrayAdapter lkpSoilColourAdapter;
    List<Lookups> lkpSoilColourList;

    ArrayAdapter lkpSoilDepthAdapter;
    List<Lookups> lkpSoilDepthList;

    ArrayAdapter lkpSoilStructureAdapter;
    List<Lookups> lkpSoilStructureList;

    ArrayAdapter lkpSoilTextureAdapter;
    List<Lookups> lkpSoilTextureList;

    ArrayAdapter lkpSoilWetnessAdapter;
    List<Lookups> lkpSoilWetnessList;

    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;


    /**
     * Objects matched from the last dropdown pick. Each is set to null before matching, so a name
     * that matches nothing in the cached list leaves it null, and no key is written for that field
     * on save.
     */
    FrmFarm selectedFkFarm;
    AttGeoarea selectedFkLga;
    AttGeoarea selectedFkState;
    AttGeoarea selectedFkVillage;
    AttGeoarea selectedFkWard;
    /**
     * True only while the state picker blanks its three lower fields. The LGA, ward and village
     * text watchers check it and return at once, so the reset neither toasts "Select ... first"
     * nor refetches for a parent that is being cleared.
     */
    boolean clearingText;
    /**
     * Lookups chosen in each spinner. Each is written by that spinner's selection listener and
     * read by populateOthErosion; the local variables with the same names in displayOthErosion do
     * not touch these.
     */
    Lookups selectedLkpErosionCause;
    Lookups selectedLkpErosionSeverity;
    Lookups selectedLkpErosionType;
    Lookups selectedLkpSlope;
    Lookups selectedLkpSoilColour;
    Lookups selectedLkpSoilDepth;
    Lookups selectedLkpSoilStructure;
    Lookups selectedLkpSoilTexture;
    Lookups selectedLkpSoilWetness;
    Lookups selectedLkpStatus;

    /**
     * Holds the last picked date. The date dialog opens on its year, month and day, so reopening
     * it shows the earlier choice.
     */
    Calendar calendar;

    Notification notification;
    /**
     * The record being filled. onCreate replaces it with the "OthErosion" intent extra, which is
     * null when the caller passed none, and populateOthErosion then creates a fresh one.
     */
    OthErosion othErosion;
    Button btnErosionLocation, btnOthErosionCreate;

    AttGeoareaRepo attGeoareaRepo;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;

    OthErosionRepo othErosionRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs a process-wide default handler for uncaught exceptions on any thread, bound to
        // this activity instance. Each creation of this screen replaces the previous default.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_oth_erosion);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(OthErosionActivity.this, "Erosion", true);

        notification = new Notification(OthErosionActivity.this);
        othErosion = new OthErosion();

        othErosionRepo = new OthErosionRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard = (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage = (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);


        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etErosionDesc = (EditText) findViewById(R.id.etErosionDesc);

        spnLkpSlope = (Spinner) findViewById(R.id.spnLkpSlope);
        spnLkpSoilWetness = (Spinner) findViewById(R.id.spnLkpSoilWetness);
        spnLkpSoilTexture = (Spinner) findViewById(R.id.spnLkpSoilTexture);
        spnLkpSoilStructure = (Spinner) findViewById(R.id.spnLkpSoilStructure);
        spnLkpSoilDepth = (Spinner) findViewById(R.id.spnLkpSoilDepth);
        spnLkpSoilColour = (Spinner) findViewById(R.id.spnLkpSoilColour);
        imgImgErosion1 = (ImageView) findViewById(R.id.imgImgErosion1);
        imgImgErosion2 = (ImageView) findViewById(R.id.imgImgErosion2);
        imgImgErosion3 = (ImageView) findViewById(R.id.imgImgErosion3);

        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        etDateReported = (EditText) findViewById(R.id.etDateReported);

        spnLkpErosionType = (Spinner) findViewById(R.id.spnLkpErosionType);
        spnLkpErosionSeverity = (Spinner) findViewById(R.id.spnLkpErosionSeverity);
        spnLkpErosionCause = (Spinner) findViewById(R.id.spnLkpErosionCause);

        btnOthErosionCreate = (Button) findViewById(R.id.btnOthErosionCreate);
        btnErosionLocation = (Button) findViewById(R.id.btnErosionLocation);

        // Farm rows are loaded up front. The state, LGA, ward and village lists start null and are
        // fetched the first time their dropdown is built.
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        // Each spinner list is one lookup group, read once per creation of the screen. The group
        // name must match the stored group name exactly for its spinner to have any entries.
        lkpErosionCauseList = lookupsRepo.getLookupssByGroupName("Erosion Causes");
        lkpErosionSeverityList = lookupsRepo.getLookupssByGroupName("Erosion Severity");
        lkpErosionTypeList = lookupsRepo.getLookupssByGroupName("Erosion Types");
        lkpSlopeList = lookupsRepo.getLookupssByGroupName("Soil Slopes");
        lkpSoilColourList = lookupsRepo.getLookupssByGroupName("Soil Colours");
        lkpSoilDepthList = lookupsRepo.getLookupssByGroupName("Soil Depth");
        lkpSoilStructureList = lookupsRepo.getLookupssByGroupName("Soil Structures");
        lkpSoilTextureList = lookupsRepo.getLookupssByGroupName("Soil Textures");
        lkpSoilWetnessList = lookupsRepo.getLookupssByGroupName("Soil Wetness");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Erosion");

        // Passing the Lookups list itself means getSelectedItem later returns a full row, and
        // getPosition in displayOthErosion can look rows up by equality.
        lkpErosionCauseAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpErosionCauseList);
        spnLkpErosionCause.setAdapter(lkpErosionCauseAdapter);

        lkpErosionSeverityAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpErosionSeverityList);
        spnLkpErosionSeverity.setAdapter(lkpErosionSeverityAdapter);

        lkpErosionTypeAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpErosionTypeList);
        spnLkpErosionType.setAdapter(lkpErosionTypeAdapter);

        lkpSlopeAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSlopeList);
        spnLkpSlope.setAdapter(lkpSlopeAdapter);

        lkpSoilColourAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSoilColourList);
        spnLkpSoilColour.setAdapter(lkpSoilColourAdapter);

        lkpSoilDepthAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSoilDepthList);
        spnLkpSoilDepth.setAdapter(lkpSoilDepthAdapter);

        lkpSoilStructureAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSoilStructureList);
        spnLkpSoilStructure.setAdapter(lkpSoilStructureAdapter);

        lkpSoilTextureAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSoilTextureList);
        spnLkpSoilTexture.setAdapter(lkpSoilTextureAdapter);

        lkpSoilWetnessAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpSoilWetnessList);
        spnLkpSoilWetness.setAdapter(lkpSoilWetnessAdapter);

        lkpStatusAdapter = new ArrayAdapter<Lookups>(OthErosionActivity.this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Edit path: when the caller passed a record, its values are pushed into the widgets. This
        // must run after the spinner adapters are set, because displayOthErosion looks up
        // positions in those adapters.
        othErosion = (OthErosion) getIntent().getSerializableExtra("OthErosion");
        if (othErosion != null) {
            displayOthErosion();
        }

        calendar = Calendar.getInstance();
        // Writes the picked day into the shared calendar and shows it formatted by
        // GeneralUtilities.getDateString. Only the year, month and day are set, so the calendar
        // keeps the time of day from when it was created.
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear,
                                  int dayOfMonth) {
                calendar.set(Calendar.YEAR, year);
                calendar.set(Calendar.MONTH, monthOfYear);
                calendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etDateReported.setText(GeneralUtilities.getDateString(calendar.getTime()));
            }
        };

        // Opens a date dialog on the calendar's current date. A dialog is built on every tap, so
        // it always reflects the last date the listener stored.
        etDateReported.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (TextUtils.isEmpty(etDateReported.getText())) {
                    if (calendar == null) {
                        calendar = Calendar.getInstance();
                    }
                }
                DatePickerDialog dialog = new DatePickerDialog(OthErosionActivity.this, date,
                        calendar.get(Calendar.YEAR),
                        calendar.get(Calendar.MONTH),
                        calendar.get(Calendar.DATE));
                // The allowed range comes from GeneralUtilities.setDate called with ("Year", -10)
                // for the lower bound and ("Day", 1) for the upper bound; getTime turns each into
                // the milliseconds the picker expects.
                dialog.getDatePicker().setMinDate((GeneralUtilities.setDate("Year", -10)).getTime());
                dialog.getDatePicker().setMaxDate((GeneralUtilities.setDate("Day", 1)).getTime());

                dialog.show();
            }
        });

        // Every keystroke rebuilds the farm list filtered by the new text. isPerformingCompletion
        // is true while the box text is being replaced by a chosen suggestion, so that replacement
        // does not reopen the dropdown.
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap shows the list even before anything is typed; with empty text it lists every farm.
        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });

        // Turns the picked name back into a farm with a case-insensitive compare against
        // fkFarmList, and the first match in list order wins. For example, with farms "Oak" and
        // "OAK" a pick of "OAK" matches "Oak" first and keeps it.
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkFarmName = (String) (parent.getItemAtPosition(position));
                selectedFkFarm = null;
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(selectedFkFarmName.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(i);
                        break;
                    }
                }
            }
        });

        // The LGA list depends on a chosen state, so typing without one only shows a toast. The
        // clearingText check comes first, so the blanking done after a state change stays silent.
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearingText) { return; }
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else {
                    if (!autoFkLga.isPerformingCompletion()) {
                        displayFkLgaDropdown(true);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // Tapping without a state gives the same toast as typing does; with a state chosen it
        // shows that state's LGAs.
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

        // Matching works as for farms. Dropping fkWardList makes the next ward dropdown refetch
        // the children of this LGA instead of filtering the previous LGA's wards.
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkLgaName = (String) (parent.getItemAtPosition(position));
                selectedFkLga = null;
                fkWardList = null;
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().equals(selectedFkLgaName.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });

        // The state watcher needs no clearingText check because the reset only blanks the three
        // lower fields, never this one.
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkState.isPerformingCompletion()) {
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

        // The chosen name is matched back to a state row case-insensitively against fkStateList,
        // and the first match wins.
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a different state clears the LGA, ward and village chosen earlier.
                String selectedFkStateName = (String) (parent.getItemAtPosition(position));
                // Keeping the previous state lets the code tell a first pick, which clears
                // nothing, from a real change.
                AttGeoarea previousFkState = selectedFkState;
                selectedFkState = null;
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toUpperCase().equals(selectedFkStateName.toUpperCase())) {
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
                // Keys are compared as strings, so two null keys are equal ("null" against "null")
                // and a null key next to a set key counts as a change. Picking the same state
                // again keeps all lower choices. A name that matches no row leaves selectedFkState
                // null, and that also counts as a change.
                if (previousFkState != null && (selectedFkState == null
                        || !String.valueOf(previousFkState.getUnqkey()).equals(String.valueOf(selectedFkState.getUnqkey())))) {
                    selectedFkLga = null;
                    selectedFkWard = null;
                    selectedFkVillage = null;
                    fkLgaList = null;
                    fkWardList = null;
                    fkVillageList = null;
                    // setText("") fires each child's text watcher synchronously, and the flag
                    // makes those watchers return at once. The flag is reset immediately
                    // afterwards, so later typing behaves normally.
                    clearingText = true;
                    autoFkVillage.setText("");
                    autoFkWard.setText("");
                    autoFkLga.setText("");
                    clearingText = false;
                }
            }
        });

        // The village list depends on a chosen ward, following the same pattern as the LGA and
        // ward pickers.
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearingText) { return; }
                if (selectedFkWard == null) {
                    notification.showToast("Select WARD first");
                } else {
                    if (!autoFkVillage.isPerformingCompletion()) {
                        displayFkVillageDropdown(true);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap either toasts that a ward is needed or shows the villages under the chosen ward.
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

        // Case-insensitive match against fkVillageList, first match wins. Village is the lowest
        // level, so there is no child list to drop.
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkVillageName = (String) (parent.getItemAtPosition(position));
                selectedFkVillage = null;
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toUpperCase().equals(selectedFkVillageName.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }
            }
        });

        // The ward list depends on a chosen LGA. Otherwise this watcher behaves like the village
        // watcher, including the early return during clearingText.
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (clearingText) { return; }
                if (selectedFkLga == null) {
                    notification.showToast("Select LGA first");
                } else {
                    if (!autoFkWard.isPerformingCompletion()) {
                        displayFkWardDropdown(true);
                    }
                }

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap either toasts that an LGA is needed or shows the wards under the chosen LGA.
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

        // Dropping fkVillageList makes the village dropdown refetch the children of the newly
        // picked ward.
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkWardName = (String) (parent.getItemAtPosition(position));
                selectedFkWard = null;
                fkVillageList = null;
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toUpperCase().equals(selectedFkWardName.toUpperCase())) {
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
            }
        });

        // Each spinner listener stores the current item. It reads the spinner by id rather than
        // using the position argument, which gives the same row because it is the spinner this
        // listener is attached to.
        spnLkpErosionCause.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpErosionCause = (Lookups) ((Spinner) findViewById(R.id.spnLkpErosionCause)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpErosionSeverity.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpErosionSeverity = (Lookups) ((Spinner) findViewById(R.id.spnLkpErosionSeverity)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpErosionType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpErosionType = (Lookups) ((Spinner) findViewById(R.id.spnLkpErosionType)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSlope.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSlope = (Lookups) ((Spinner) findViewById(R.id.spnLkpSlope)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSoilColour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSoilColour = (Lookups) ((Spinner) findViewById(R.id.spnLkpSoilColour)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSoilDepth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSoilDepth = (Lookups) ((Spinner) findViewById(R.id.spnLkpSoilDepth)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSoilStructure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSoilStructure = (Lookups) ((Spinner) findViewById(R.id.spnLkpSoilStructure)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSoilTexture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSoilTexture = (Lookups) ((Spinner) findViewById(R.id.spnLkpSoilTexture)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });
        spnLkpSoilWetness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpSoilWetness = (Lookups) ((Spinner) findViewById(R.id.spnLkpSoilWetness)).getSelectedItem();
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

        // All three photo slots start the same camera screen with "Document" set to true. Only the
        // request code differs (2, 3 and 4), and onActivityResult maps those codes to slots 1, 2
        // and 3.
        imgImgErosion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 2);
            }
        });
        imgImgErosion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 3);
            }
        });
        imgImgErosion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                intent.putExtra("Document", true);
                startActivityForResult(intent, 4);
            }
        });
        // Request code 1 sends the returned coordinates into the latitude and longitude boxes.
        btnErosionLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                startActivityForResult(intent, 1);
            }
        });
        // Fills the record from the screen and passes it to othErosionRepo.insert. A positive
        // returned id counts as saved and closes the screen; zero or a negative id keeps the form
        // open with everything entered.
        btnOthErosionCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateOthErosion();

                int recordId = othErosionRepo.insert(othErosion);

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
     * Dispatches on the request codes used by the launches in onCreate. A result other than
     * RESULT_OK leaves the fields and photo strings as they were, so cancelling the camera keeps
     * any earlier photo in that slot.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // Coordinates come back as a Serializable extra. Both values are shown through
                    // String.valueOf, and the save path later stores that text unchanged.
                    Coordinates coordinates = (Coordinates) data.getSerializableExtra("Coordinates");
                    if (coordinates != null) {
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));

                    } else {
                        notification.showToast("Coordinates failed to load");
                    }
                }
                break;

            case 2:
                if (resultCode == RESULT_OK) {
                    // Decodes the capture, shows its thumbnail in slot 1 and keeps the Base64 text
                    // for saving. A later capture for the same slot overwrites both.
                    String base64 = processPohoto(imgImgErosion1);
                    erosionImage1 = base64;
                }
                break;

            case 3:
                if (resultCode == RESULT_OK) {
                    String base64 = processPohoto(imgImgErosion2);
                    erosionImage2 = base64;
                }
                break;

            case 4:
                if (resultCode == RESULT_OK) {
                    String base64 = processPohoto(imgImgErosion3);
                    erosionImage3 = base64;
                }
                break;
        }
    }

    /**
     * Copies the screen state into othErosion field by field. A value is written only when
     * present: a null selection or an empty text box skips its setter. On a record passed in, a
     * field left empty keeps its earlier value; on a new record it keeps whatever OthErosion
     * starts with.
     */
    void populateOthErosion() {


        // Needed because onCreate leaves othErosion null when no record came with the intent.
        if (othErosion == null) {
            othErosion = new OthErosion();
        }

        // Geographic and farm keys come from the objects matched at pick time, not from the text
        // in the boxes, so typed text that was never picked from a list saves no key.
        if (selectedFkVillage != null) {
            othErosion.setFkVillage(selectedFkVillage.getUnqkey());
        }

        if (selectedFkWard != null) {
            othErosion.setFkWard(selectedFkWard.getUnqkey());
        }

        if (selectedFkFarm != null) {
            othErosion.setFkFarm(selectedFkFarm.getUnqkey());
        }

        if (selectedLkpSlope != null) {
            othErosion.setLkpSlope(selectedLkpSlope.getUnqkey());
        }

        if (selectedLkpSoilWetness != null) {
            othErosion.setLkpSoilWetness(selectedLkpSoilWetness.getUnqkey());
        }

        if (selectedLkpSoilTexture != null) {
            othErosion.setLkpSoilTexture(selectedLkpSoilTexture.getUnqkey());
        }

        if (selectedLkpSoilStructure != null) {
            othErosion.setLkpSoilStructure(selectedLkpSoilStructure.getUnqkey());
        }

        if (selectedLkpSoilDepth != null) {
            othErosion.setLkpSoilDepth(selectedLkpSoilDepth.getUnqkey());
        }

        if (selectedLkpSoilColour != null) {
            othErosion.setLkpSoilColour(selectedLkpSoilColour.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            othErosion.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if (selectedFkState != null) {
            othErosion.setFkState(selectedFkState.getUnqkey());
        }

        if (selectedFkLga != null) {
            othErosion.setFkLga(selectedFkLga.getUnqkey());
        }

        if (selectedLkpErosionType != null) {
            othErosion.setLkpErosionType(selectedLkpErosionType.getUnqkey());
        }

        if (selectedLkpErosionSeverity != null) {
            othErosion.setLkpErosionSeverity(selectedLkpErosionSeverity.getUnqkey());
        }

        if (selectedLkpErosionCause != null) {
            othErosion.setLkpErosionCause(selectedLkpErosionCause.getUnqkey());
        }

        // Photos are stored as Base64 text inside the record, not as file paths.
        if (erosionImage1 != null) {
            othErosion.setImgErosion1(erosionImage1);
        }

        if (erosionImage2 != null) {
            othErosion.setImgErosion2(erosionImage2);
        }

        if (erosionImage3 != null) {
            othErosion.setImgErosion3(erosionImage3);
        }

        // Text fields are saved as typed, without trimming or parsing. For example, a single space
        // in a box counts as content and is saved.
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            othErosion.setLongitude(etLongitude.getText().toString());
        }

        if (String.valueOf(etLatitude.getText()).length() > 0) {
            othErosion.setLatitude(etLatitude.getText().toString());
        }

        if (String.valueOf(etErosionDesc.getText()).length() > 0) {
            othErosion.setErosionDesc(etErosionDesc.getText().toString());
        }

        // The stored date is the formatted text from the date dialog, or whatever text the record
        // loaded into the box.
        if (String.valueOf(etDateReported.getText()).length() > 0) {
            othErosion.setDateReported(etDateReported.getText().toString());
        }

    }

    /**
     * Pushes a passed-in record into the widgets. Each lookup key is first turned back into a
     * Lookups row by lookupsRepo.getLookups, because ArrayAdapter.getPosition finds items by
     * equality in the adapter's list, not by key.
     */
    void displayOthErosion() {

        // Get linked record
        attGeoareaRepo.getAttGeoarea(othErosion.getFkVillage());
        attGeoareaRepo.getAttGeoarea(othErosion.getFkWard());
        frmFarmRepo.getFrmFarm(othErosion.getFkFarm());
        Lookups selectedLkpSlope = lookupsRepo.getLookups(othErosion.getLkpSlope());
        Lookups selectedLkpSoilWetness = lookupsRepo.getLookups(othErosion.getLkpSoilWetness());
        Lookups selectedLkpSoilTexture = lookupsRepo.getLookups(othErosion.getLkpSoilTexture());
        Lookups selectedLkpSoilStructure = lookupsRepo.getLookups(othErosion.getLkpSoilStructure());
        Lookups selectedLkpSoilDepth = lookupsRepo.getLookups(othErosion.getLkpSoilDepth());
        Lookups selectedLkpSoilColour = lookupsRepo.getLookups(othErosion.getLkpSoilColour());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othErosion.getLkpStatus());
        attGeoareaRepo.getAttGeoarea(othErosion.getFkState());
        attGeoareaRepo.getAttGeoarea(othErosion.getFkLga());
        Lookups selectedLkpErosionType = lookupsRepo.getLookups(othErosion.getLkpErosionType());
        Lookups selectedLkpErosionSeverity = lookupsRepo.getLookups(othErosion.getLkpErosionSeverity());
        Lookups selectedLkpErosionCause = lookupsRepo.getLookups(othErosion.getLkpErosionCause());

        // Set field values

        spnLkpSlope.setSelection(lkpSlopeAdapter.getPosition(selectedLkpSlope));

        spnLkpSoilWetness.setSelection(lkpSoilWetnessAdapter.getPosition(selectedLkpSoilWetness));

        spnLkpSoilTexture.setSelection(lkpSoilTextureAdapter.getPosition(selectedLkpSoilTexture));

        spnLkpSoilStructure.setSelection(lkpSoilStructureAdapter.getPosition(selectedLkpSoilStructure));

        spnLkpSoilDepth.setSelection(lkpSoilDepthAdapter.getPosition(selectedLkpSoilDepth));

        spnLkpSoilColour.setSelection(lkpSoilColourAdapter.getPosition(selectedLkpSoilColour));

        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        spnLkpErosionType.setSelection(lkpErosionTypeAdapter.getPosition(selectedLkpErosionType));

        spnLkpErosionSeverity.setSelection(lkpErosionSeverityAdapter.getPosition(selectedLkpErosionSeverity));

        spnLkpErosionCause.setSelection(lkpErosionCauseAdapter.getPosition(selectedLkpErosionCause));


        // The text boxes take the record's stored strings directly.
        etLongitude.setText(othErosion.getLongitude());
        etLatitude.setText(othErosion.getLatitude());
        etErosionDesc.setText(othErosion.getErosionDesc());
        etDateReported.setText(othErosion.getDateReported());
    }


    /**
     * Builds the farm adapter from the current text and shows it. A threshold of 0 lets the list
     * appear with empty text, and every caller here passes showAll as true, so the list is shown
     * even when the filter is empty.
     */
    private void displayFkFarmDropdown(boolean showAll) {
        String filter = autoFkFarm.getText().toString();

        adapter = createFkFarmAdapter(filter);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);

        if (filter.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Refetches every farm into the fkFarmList cache. An empty result shows a toast and returns
     * null, but the cache keeps the empty list, so createFkFarmAdapter still builds an empty
     * adapter from it. Only a null from the repository leaves the adapter null.
     */
    public List<FrmFarm> getFkFarmList() {
        List<FrmFarm> fkFarmList;
        this.fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if (this.fkFarmList == null || this.fkFarmList.size() == 0) {
            notification.showToast("No FkFarm");
            fkFarmList = null;
        } else {
            fkFarmList = this.fkFarmList;
        }
        return fkFarmList;
    }

    /**
     * A null cache or an empty filter reloads from the repository, so clearing the box picks up
     * new rows; typed text filters the cached rows. The filter is a case-insensitive substring
     * test using English lowercasing, followed by a case-insensitive sort. For example, rows "Oak
     * Farm", "north field" and "Barn" with the filter "AR" test against "ar", which matches "oak
     * farm" and "barn", and the list shows "Barn", then "Oak Farm".
     */
    private ArrayAdapter<?> createFkFarmAdapter(String filter) {
        ArrayAdapter<?> adapter = null;

        if (this.fkFarmList == null || TextUtils.isEmpty(filter)) {
            getFkFarmList();
        }

        if (this.fkFarmList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int x = 0; x < (this.fkFarmList.size()); x++) {

                    if (this.fkFarmList.get(x).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(this.fkFarmList.get(x).getFarmName().toString());
                    }
                }
            } else {
                for (int x = 0; x < (this.fkFarmList.size()); x++) {
                    dropdownList.add(this.fkFarmList.get(x).getFarmName().toString());
                }
            }
            // Sorting changes only the display order. Picks are matched back to rows by name, not
            // by position.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }

        return adapter;
    }

    /**
     * Shown the same way as the farm list, with the text in the LGA box as the filter.
     */
    private void displayFkLgaDropdown(boolean showAll) {
        String filter = autoFkLga.getText().toString();

        adapter = createFkLgaAdapter(filter);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);

        if (filter.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }

    /**
     * LGAs are the children of the picked state by geo parent key, falling back to key 1 when no
     * state is picked. An empty result shows a toast and returns null, and the cache keeps the
     * empty list.
     */
    public List<AttGeoarea> getFkLgaList() {
        Integer tempId;
        List<AttGeoarea> fkLgaList;

        tempId = (selectedFkState == null) ? Integer.valueOf(1) : selectedFkState.getUnqkey();

        this.fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(tempId);

        if (this.fkLgaList == null || this.fkLgaList.size() == 0) {
            notification.showToast("No FkLga");
            fkLgaList = null;
        } else {
            fkLgaList = this.fkLgaList;
        }
        return fkLgaList;
    }

    /**
     * Builds the LGA names with the same filter and sort as the farm adapter, using getGaName for
     * the display text.
     */
    private ArrayAdapter<?> createFkLgaAdapter(String filter) {
        ArrayAdapter<?> adapter = null;

        // Empty text refetches for the current state. Typed text filters the cached list, which
        // picking a different state drops.
        if (this.fkLgaList == null || TextUtils.isEmpty(filter)) {
            getFkLgaList();
        }

        if (this.fkLgaList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int x = 0; x < (this.fkLgaList.size()); x++) {

                    if (this.fkLgaList.get(x).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(this.fkLgaList.get(x).getGaName().toString());
                    }
                }
            } else {
                for (int x = 0; x < (this.fkLgaList.size()); x++) {
                    dropdownList.add(this.fkLgaList.get(x).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }

        return adapter;
    }

    /**
     * Shown the same way as the farm list, with the text in the state box as the filter.
     */
    private void displayFkStateDropdown(boolean showAll) {
        String filter = autoFkState.getText().toString();

        adapter = createFkStateAdapter(filter);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);

        if (filter.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }

    /**
     * States are read with getAttGeoareasByTypeState, passing the selected state's key, or 1 when
     * none is picked. After a state is picked, a refetch with empty text passes that state's key
     * instead of 1.
     */
    public List<AttGeoarea> getFkStateList() {
        Integer tempId;
        List<AttGeoarea> fkStateList;

        tempId = (selectedFkState == null) ? Integer.valueOf(1) : selectedFkState.getUnqkey();

        this.fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(tempId);

        if (this.fkStateList == null || this.fkStateList.size() == 0) {
            notification.showToast("No FkState");
            fkStateList = null;
        } else {
            fkStateList = this.fkStateList;
        }
        return fkStateList;
    }

    /**
     * Same build as the other pickers. Because an empty filter refetches, clearing the state box
     * reloads the state list with the key rule above.
     */
    private ArrayAdapter<?> createFkStateAdapter(String filter) {
        ArrayAdapter<?> adapter = null;

        if (this.fkStateList == null || TextUtils.isEmpty(filter)) {
            getFkStateList();
        }

        if (this.fkStateList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int x = 0; x < (this.fkStateList.size()); x++) {

                    if (this.fkStateList.get(x).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(this.fkStateList.get(x).getGaName().toString());
                    }
                }
            } else {
                for (int x = 0; x < (this.fkStateList.size()); x++) {
                    dropdownList.add(this.fkStateList.get(x).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }

        return adapter;
    }

    /**
     * Shown the same way as the other pickers; the ward check happens in the callers, so this runs
     * only once a ward is picked.
     */
    private void displayFkVillageDropdown(boolean showAll) {
        String filter = autoFkVillage.getText().toString();

        adapter = createFkVillageAdapter(filter);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);

        if (filter.length() > 0 || showAll) {
            autoFkVillage.showDropDown();
        }
    }

    /**
     * Villages are the children of the picked ward by geo parent key, falling back to key 1 when
     * no ward is picked. The empty-result handling matches the other list loaders.
     */
    public List<AttGeoarea> getFkVillageList() {
        Integer tempId;
        List<AttGeoarea> fkVillageList;

        tempId = (selectedFkWard == null) ? Integer.valueOf(1) : selectedFkWard.getUnqkey();

        this.fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(tempId);

        if (this.fkVillageList == null || this.fkVillageList.size() == 0) {
            notification.showToast("No FkVillage");
            fkVillageList = null;
        } else {
            fkVillageList = this.fkVillageList;
        }
        return fkVillageList;
    }

    /**
     * Same filter and sort as the other adapters, over village names. The cache is refetched when
     * the box is empty or after a ward pick has dropped it.
     */
    private ArrayAdapter<?> createFkVillageAdapter(String filter) {
        ArrayAdapter<?> adapter = null;

        if (this.fkVillageList == null || TextUtils.isEmpty(filter)) {
            getFkVillageList();
        }

        if (this.fkVillageList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int x = 0; x < (this.fkVillageList.size()); x++) {

                    if (this.fkVillageList.get(x).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(this.fkVillageList.get(x).getGaName().toString());
                    }
                }
            } else {
                for (int x = 0; x < (this.fkVillageList.size()); x++) {
                    dropdownList.add(this.fkVillageList.get(x).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }

        return adapter;
    }

    /**
     * Shown the same way as the other pickers; callers show it only once an LGA is picked.
     */
    private void displayFkWardDropdown(boolean showAll) {
        String filter = autoFkWard.getText().toString();

        adapter = createFkWardAdapter(filter);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);

        if (filter.length() > 0 || showAll) {
            autoFkWard.showDropDown();
        }
    }

    /**
     * Wards are the children of the picked LGA by geo parent key, falling back to key 1 when no
     * LGA is picked. The empty-result handling matches the other list loaders.
     */
    public List<AttGeoarea> getFkWardList() {
        Integer tempId;
        List<AttGeoarea> fkWardList;

        tempId = (selectedFkLga == null) ? Integer.valueOf(1) : selectedFkLga.getUnqkey();

        this.fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(tempId);

        if (this.fkWardList == null || this.fkWardList.size() == 0) {
            notification.showToast("No FkWard");
            fkWardList = null;
        } else {
            fkWardList = this.fkWardList;
        }
        return fkWardList;
    }

    /**
     * Same filter and sort as the other adapters, over ward names. The cache is refetched when the
     * box is empty or after an LGA pick has dropped it.
     */
    private ArrayAdapter<?> createFkWardAdapter(String filter) {
        ArrayAdapter<?> adapter = null;

        if (this.fkWardList == null || TextUtils.isEmpty(filter)) {
            getFkWardList();
        }

        if (this.fkWardList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(filter)) {
                for (int x = 0; x < (this.fkWardList.size()); x++) {

                    if (this.fkWardList.get(x).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(filter.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(this.fkWardList.get(x).getGaName().toString());
                    }
                }
            } else {
                for (int x = 0; x < (this.fkWardList.size()); x++) {
                    dropdownList.add(this.fkWardList.get(x).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);

            adapter = new ArrayAdapter<String>(this,
                    android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }

        return adapter;
    }

    /**
     * Reads the capture stored as Document.jpg in the app's files directory, shows a thumbnail in
     * the given slot and returns the full image as Base64 JPEG text. If the file is missing or
     * cannot be decoded, BitmapFactory.decodeFile returns null and the copy call below throws.
     */
    private String processPohoto(ImageView imageView) {

        // Convert to byte array
        ByteArrayOutputStream stream = new ByteArrayOutputStream();

        Bitmap docBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Document.jpg");
        // Makes a mutable working copy in RGB_565, which uses 2 bytes per pixel with no alpha, and
        // recycles the decoded original right away to free its pixels. For example, a 2000×1500
        // capture holds 6,000,000 bytes as RGB_565 instead of 12,000,000 in the default ARGB_8888.
        Bitmap docBitmapCopy = docBitmap.copy(Bitmap.Config.RGB_565, true);
        docBitmap.recycle();

        // Resize bitmap for thumbnail
        Bitmap thumbnailImage = GeneralUtilities.scaleImage(docBitmapCopy, 400.0F, true);

        // Compress bitmap to thumbnail
        thumbnailImage.compress(Bitmap.CompressFormat.JPEG, 20, stream);

        // The slot shows the thumbnail made by GeneralUtilities.scaleImage with 400 and true,
        // while the returned text comes from the full-size copy.
        imageView.setImageBitmap(thumbnailImage);

        // A fresh stream ensures that the returned bytes hold only the full-size JPEG.
        stream = new ByteArrayOutputStream();

        // Full-size image
        Bitmap largeImage = docBitmapCopy;

        // Compress full-size bitmap
        largeImage.compress(Bitmap.CompressFormat.JPEG, 20, stream);

        // The bytes are taken from the stream before the copy is recycled; quality 20 on the 0 to
        // 100 JPEG scale favours small output over detail.
        byte[] byteArray = stream.toByteArray();
        docBitmapCopy.recycle();

        // Deleting the capture means a later call only decodes a file written by a new camera run.
        new File(getApplicationContext().getFilesDir(), "Document.jpg").delete();

        // Base64.DEFAULT inserts line breaks every 76 characters. A 30,000-byte
        // JPEG becomes 40,000 characters plus those newlines.
        return Base64.encodeToString(byteArray, Base64.DEFAULT);

    }

}
