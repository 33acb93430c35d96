/*
 * Runs a form screen that records one extension worker and saves it through EwWorkerRepo. onCreate
 * wires the views, fills the gender and status spinners from lookup groups, and prefills the form
 * when the launching intent carries an EwWorker. The state, LGA, ward and village fields form a
 * chain: each field's candidates are loaded from AttGeoareaRepo using the area picked in the field
 * above it as parent, filtered by the typed text, and matched back to an AttGeoarea when a name is
 * tapped. On save, populateEwWorker copies the picked keys and non-empty texts into the model,
 * which is inserted, and a positive id closes the screen.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.EwWorkerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.EwWorker;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EwWorkerActivity extends AppCompatActivity {

    EwWorkerRepo ewWorkerRepo;
    AttGeoareaRepo attGeoareaRepo;

    LookupsRepo lookupsRepo;
    Notification notification;
    AutoCompleteTextView autoFkLga, autoFkState, autoFkVillage, autoFkWard;
    /**
     * Sorted, filtered names last shown in each dropdown; each display call rebuilds the matching
     * array from the cached list below.
     */
    String[] fkLgaArray, fkStateArray, fkVillageArray, fkWardArray;
    /**
     * Shared scratch list and adapter reused by all four dropdown builders and display methods;
     * only the most recent build is kept here.
     */
    List<String> dropdownList;
    ArrayAdapter<?> adapter;
    /**
     * Cached candidates per level. Null means the next dropdown display reloads from the
     * repository, which is why a pick in one level nulls the list of the level below it.
     */
    List<AttGeoarea> fkLgaList, fkStateList, fkVillageList, fkWardList;

    Spinner spnLkpGender, spnLkpStatus;


    /**
     * Current picks. Their unqkey is written into the model on save and also serves as the parent
     * key when the level below loads its candidates.
     */
    AttGeoarea selectedFkState, selectedFkLga, selectedFkWard, selectedFkVillage;
    Lookups selectedLkpGender, selectedLkpStatus;
    List<Lookups> lkpGenderList, lkpStatusList;
    ArrayAdapter lkpGenderAdapter, lkpStatusAdapter;


    EditText etUnqkey, etFirstName, etImgWorkerPhoto, etSurname, etDob, etAddress1, etAddress2, etAddress3, etAddress4, etContactNumber1, etContactNumber2, etLongitude, etLatitude;
    Button btnEwWorkerCreate;
    /**
     * Null, the record passed in the intent, or a fresh model. populateEwWorker recreates it when
     * null.
     */
    EwWorker ewWorker;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide default handler, so uncaught exceptions on any thread reach
        // CustomExceptionHandler, not only those raised from this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Extension Worker",true);

        notification = new Notification(this);
        // Replaced at 105, where getSerializableExtra returns null when the intent has no such
        // extra. The null case is handled later by populateEwWorker.
        ewWorker = new EwWorker();
        ewWorkerRepo = new EwWorkerRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etFirstName = findViewById(R.id.etFirstName);
        etImgWorkerPhoto = findViewById(R.id.etImgWorkerPhoto);
        etSurname = findViewById(R.id.etSurname);
        spnLkpGender = findViewById(R.id.spnLkpGender);
        etDob = findViewById(R.id.etDob);
        etAddress1 = findViewById(R.id.etAddress1);
        etAddress2 = findViewById(R.id.etAddress2);
        etAddress3 = findViewById(R.id.etAddress3);
        etAddress4 = findViewById(R.id.etAddress4);
        etContactNumber1 = findViewById(R.id.etContactNumber1);
        etContactNumber2 = findViewById(R.id.etContactNumber2);
        autoFkState = findViewById(R.id.autoFkState);
        autoFkLga = findViewById(R.id.autoFkLga);
        autoFkWard = findViewById(R.id.autoFkWard);
        autoFkVillage = findViewById(R.id.autoFkVillage);
        etLongitude = findViewById(R.id.etLongitude);
        etLatitude = findViewById(R.id.etLatitude);
        spnLkpStatus = findViewById(R.id.spnLkpStatus);
        btnEwWorkerCreate = findViewById(R.id.btnEwWorkerCreate);


        // The lists must be loaded before the adapters are built, because ArrayAdapter shows each
        // Lookups through its toString and getPosition later searches these same lists.
        lkpGenderList = lookupsRepo.getLookupssByGroupName("Gender");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Extension Worker");

        //show spinner items
        lkpGenderAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpGenderList);
        spnLkpGender.setAdapter(lkpGenderAdapter);
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // This must run after the spinner adapters are set, since displayEwWorker looks up
        // positions in lkpGenderAdapter and lkpStatusAdapter.
        ewWorker = (EwWorker) getIntent().getSerializableExtra("EwWorker");
        if (ewWorker != null) {
            // This runs before any text watcher is attached, so the setText calls that prefill the
            // area fields open no dropdown.
            displayEwWorker();
        }

        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while the field's text is being replaced by a
                // tapped suggestion, so a pick does not reopen the list. The focus check keeps
                // text set from code on an unfocused field from opening it.
                if (!autoFkLga.isPerformingCompletion() && autoFkLga.hasFocus()) {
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
                displayFkLgaDropdown(true);
            }
        });
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Suggestions are plain Strings, so the tapped name is matched back to its
                // AttGeoarea case-insensitively. The first match wins when names repeat, and
                // selectedFkLga stays null when nothing matches.
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkLga = null;
                // Nulling the ward cache makes the next ward display reload with this LGA as the
                // parent key.
                fkWardList = null;
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // This watcher checks only for completion, so any other text change on the state
                // field, typed or set from code, rebuilds and shows the state dropdown.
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
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkState = null;
                // Nulling the LGA cache makes the next LGA display query with the newly picked
                // state as parent.
                fkLgaList = null;
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
                // Areas below the state belong to the previous pick, so they are cleared. The
                // fields are unfocused, so their watchers open no dropdown.
                selectedFkLga = null;
                selectedFkWard = null;
                selectedFkVillage = null;
                autoFkVillage.setText("");
                autoFkWard.setText("");
                autoFkLga.setText("");
            }
        });
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkVillage.isPerformingCompletion() && autoFkVillage.hasFocus()) {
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
                displayFkVillageDropdown(true);
            }
        });
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                // Village is the last level, so no child cache needs clearing here.
                selectedFkVillage = null;
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }
            }
        });
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkWard.isPerformingCompletion() && autoFkWard.hasFocus()) {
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
                displayFkWardDropdown(true);
            }
        });
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                // The village cache is cleared below so that villages are next loaded under this
                // ward.
                selectedFkWard = null;
                fkVillageList = null;
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
            }
        });

        //implement spinner listeners
        spnLkpGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The spinner is found again by id, which gives the same view as parentView. A
                // Spinner normally reports its initial selection once laid out, so this field gets
                // the first gender even without a tap.
                selectedLkpGender = (Lookups) ((Spinner) findViewById(R.id.spnLkpGender)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        //implement spinner listeners
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Same as the gender listener, so selectedLkpStatus holds the first status until
                // the user picks another.
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });


        btnEwWorkerCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Form values must be copied into ewWorker before insert. The same insert path
                // runs whether the model came from the intent or was created fresh.
                populateEwWorker();
                int recordId = ewWorkerRepo.insert(ewWorker);

                // Only a positive id counts as saved. Zero or a negative id keeps the screen open
                // with its entries, so the user can try again.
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
     * Overwrites only the model fields whose source has a value. An empty text field or a null
     * pick leaves the prior value, so a prefilled contact number "0801" that the user erases is
     * still saved as "0801".
     */
    void populateEwWorker() {

        //initialize model object if it is null
        if (ewWorker == null) {
            ewWorker = new EwWorker();
        }
        //assign values to model properties

        if (selectedFkState != null) {
            // The model stores only the area's unqkey, not the AttGeoarea itself. displayEwWorker
            // turns the key back into an area through the repository.
            ewWorker.setFkState(selectedFkState.getUnqkey());
        }
        if (selectedFkLga != null) {
            ewWorker.setFkLga(selectedFkLga.getUnqkey());
        }
        if (selectedFkWard != null) {
            ewWorker.setFkWard(selectedFkWard.getUnqkey());
        }
        if (selectedFkVillage != null) {
            ewWorker.setFkVillage(selectedFkVillage.getUnqkey());
        }
        if (selectedLkpGender != null) {
            ewWorker.setLkpGender(selectedLkpGender.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            ewWorker.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        // String.valueOf on the Editable gives its text. Only length zero is skipped, so a field
        // holding "  " is stored as two spaces.
        if (String.valueOf(etFirstName.getText()).length() > 0) {
            ewWorker.setFirstName(etFirstName.getText().toString());
        }

        if (String.valueOf(etSurname.getText()).length() > 0) {
            ewWorker.setSurname(etSurname.getText().toString());
        }

        if (String.valueOf(etDob.getText()).length() > 0) {
            ewWorker.setDob(etDob.getText().toString());
        }

        if (String.valueOf(etAddress1.getText()).length() > 0) {
            ewWorker.setAddress1(etAddress1.getText().toString());
        }

        if (String.valueOf(etAddress2.getText()).length() > 0) {
            ewWorker.setAddress2(etAddress2.getText().toString());
        }

        if (String.valueOf(etAddress3.getText()).length() > 0) {
            ewWorker.setAddress3(etAddress3.getText().toString());
        }

        if (String.valueOf(etAddress4.getText()).length() > 0) {
            ewWorker.setAddress4(etAddress4.getText().toString());
        }

        if (String.valueOf(etContactNumber1.getText()).length() > 0) {
            ewWorker.setContactNumber1(etContactNumber1.getText().toString());
        }
        if (String.valueOf(etContactNumber2.getText()).length() > 0) {
            ewWorker.setContactNumber2(etContactNumber2.getText().toString());
        }
        if (String.valueOf(etLongitude.getText()).length() > 0) {
            ewWorker.setLongitude(etLongitude.getText().toString());
        }
        if (String.valueOf(etLatitude.getText()).length() > 0) {
            ewWorker.setLatitude(etLatitude.getText().toString());
        }
    }

    /**
     * Looks up each stored area key and keeps the results as the current picks, so saving without
     * touching these fields writes the same keys back. A level whose lookup yields null leaves its
     * field blank and its pick null.
     */
    void displayEwWorker() {
        selectedFkState = attGeoareaRepo.getAttGeoarea(ewWorker.getFkState());
        selectedFkLga = attGeoareaRepo.getAttGeoarea(ewWorker.getFkLga());
        selectedFkWard = attGeoareaRepo.getAttGeoarea(ewWorker.getFkWard());
        selectedFkVillage = attGeoareaRepo.getAttGeoarea(ewWorker.getFkVillage());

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
        // The lookups are loaded from their keys, then located in the spinner lists. getPosition
        // uses equals against those lists and gives -1 when the lookup is not among them.
        Lookups lkpGender = lookupsRepo.getLookups(ewWorker.getLkpGender());
        Lookups lkpStatus = lookupsRepo.getLookups(ewWorker.getLkpStatus());
        spnLkpGender.setSelection(lkpGenderAdapter.getPosition(lkpGender));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(lkpStatus));
        // EditText.setText(null) shows an empty field, so unset model strings simply appear blank.
        etFirstName.setText(ewWorker.getFirstName());

        etSurname.setText(ewWorker.getSurname());

        etDob.setText(ewWorker.getDob());

        etAddress1.setText(ewWorker.getAddress1());

        etAddress2.setText(ewWorker.getAddress2());

        etAddress3.setText(ewWorker.getAddress3());

        etAddress4.setText(ewWorker.getAddress4());

        etContactNumber1.setText(ewWorker.getContactNumber1());
        etContactNumber2.setText(ewWorker.getContactNumber2());
        etLongitude.setText(ewWorker.getLongitude());
        etLatitude.setText(ewWorker.getLatitude());
    }

    /**
     * Rebuilds the LGA adapter from the current text on every call, so the list always reflects
     * both the picked state and what has been typed. Every caller passes true, so the dropdown
     * opens each time.
     */
    private void displayFkLgaDropdown(boolean show) {
        String value = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(value);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        if (value.length() > 0 || show) {
            autoFkLga.showDropDown();
        }
    }

    //get all associated records in dropdown list view
    public List<AttGeoarea> getFkLgaList() {
        // The parent key is the picked state's unqkey, or 1 when no state is picked. On an empty
        // result the field keeps the empty list while null is returned, so the adapter builder
        // then makes an adapter with no rows.
        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(selectedFkState == null ? 1 : selectedFkState.getUnqkey());
        if (fkLgaList != null && fkLgaList.size() != 0) {
            return fkLgaList;
        } else {
            notification.showToast("No FkLga");
        }
        return null;
    }

    private ArrayAdapter<?> createFkLgaAdapter(String enteredText) {
        ArrayAdapter<?> adapter = null;
        // The list is reloaded only when it is not cached or the text is empty. While the user
        // types, each keystroke filters the cached list without querying the repository again.
        if (fkLgaList == null || TextUtils.isEmpty(enteredText)) {
            getFkLgaList();
        }
        if (fkLgaList != null) {
            //use a list of string as the dataSource for the autoCompleteTextView
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(enteredText)) {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    // This is a case-insensitive substring match: typed "ab" keeps "Xaby" and
                    // "ABC" and drops "Xyz". Both sides are lowercased with Locale.ENGLISH, so the
                    // result does not depend on the device locale.
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(enteredText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }
            //sort the list of string
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            // The adapter holds Strings, which is why the item click handlers cast
            // getItemAtPosition to String and search for the name.
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }
        return adapter;
    }

    /**
     * Works like displayFkLgaDropdown, but for the state field, with its own cache and adapter
     * builder.
     */
    private void displayFkStateDropdown(boolean show) {
        String value = autoFkState.getText().toString();
        adapter = createFkStateAdapter(value);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);
        if (value.length() > 0 || show) {
            autoFkState.showDropDown();
        }
    }

    //get all associated records in dropdown list view
    public List<AttGeoarea> getFkStateList() {

        // This method queries by type rather than by parent. The key passed is 1 until a state is
        // picked, then the picked state's own unqkey.
        Integer hid;
        if (selectedFkState == null) {
            hid = 1;
        } else {
            hid = selectedFkState.getUnqkey();
        }
        // An empty result leaves fkStateList as an empty list, so the builder shows an empty
        // dropdown after the toast.
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(hid);
        if (fkStateList != null && fkStateList.size() != 0) {
            return fkStateList;
        } else {
            notification.showToast("No FkState");
        }
        return null;
    }

    private ArrayAdapter<?> createFkStateAdapter(String enteredText) {
        ArrayAdapter<?> adapter = null;
        // As with LGA, empty text forces a fresh query, while typed text filters the cached
        // states.
        if (fkStateList == null || TextUtils.isEmpty(enteredText)) {
            getFkStateList();
        }
        if (fkStateList != null) {
            //use a list of string as the dataSource for the autoCompleteTextView
            dropdownList = new ArrayList<>();
            // Typed text keeps only names containing it, ignoring case. Empty text lists every
            // state.
            if (!TextUtils.isEmpty(enteredText)) {
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(enteredText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }
            //sort the list of string
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }
        return adapter;
    }

    /**
     * Works like the other display methods, but for the village field, which is filtered under the
     * picked ward.
     */
    private void displayFkVillageDropdown(boolean show) {
        String value = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(value);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);
        if (value.length() > 0 || show) {
            autoFkVillage.showDropDown();
        }
    }

    //get all associated records in dropdown list view
    public List<AttGeoarea> getFkVillageList() {
        // Villages are queried under the picked ward, or under key 1 when no ward is picked.
        fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(selectedFkWard == null ? 1 : selectedFkWard.getUnqkey());
        if (fkVillageList != null && fkVillageList.size() != 0) {
            return fkVillageList;
        } else {
            notification.showToast("No FkVillage");
        }
        return null;
    }

    private ArrayAdapter<?> createFkVillageAdapter(String enteredText) {
        ArrayAdapter<?> adapter = null;
        // The cache is nulled whenever a ward is picked, so the first village display after that
        // pick reloads from the repository.
        if (fkVillageList == null || TextUtils.isEmpty(enteredText)) {
            getFkVillageList();
        }
        if (fkVillageList != null) {
            //use a list of string as the dataSource for the autoCompleteTextView
            dropdownList = new ArrayList<>();
            // This uses the same case-insensitive substring filter as the other levels, so typed
            // "ab" keeps "Xaby".
            if (!TextUtils.isEmpty(enteredText)) {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(enteredText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }
            //sort the list of string
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            // The sorted names become the array behind the village suggestions.
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }
        return adapter;
    }

    /**
     * Works like the other display methods, but for the ward field, which is filtered under the
     * picked LGA.
     */
    private void displayFkWardDropdown(boolean show) {
        String value = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(value);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);
        if (value.length() > 0 || show) {
            autoFkWard.showDropDown();
        }
    }

    //get all associated records in dropdown list view
    public List<AttGeoarea> getFkWardList() {
        // Wards are queried under the picked LGA, or under key 1 when no LGA is picked.
        fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(selectedFkLga == null ? 1 : selectedFkLga.getUnqkey());
        if (fkWardList != null && fkWardList.size() != 0) {
            return fkWardList;
        } else {
            notification.showToast("No FkWard");
        }
        return null;
    }

    private ArrayAdapter<?> createFkWardAdapter(String enteredText) {
        ArrayAdapter<?> adapter = null;
        // The cache is nulled whenever an LGA is picked, so wards are reloaded for the new LGA.
        if (fkWardList == null || TextUtils.isEmpty(enteredText)) {
            getFkWardList();
        }
        if (fkWardList != null) {
            //use a list of string as the dataSource for the autoCompleteTextView
            dropdownList = new ArrayList<>();
            // Typed text keeps only ward names containing it, ignoring case. Empty text lists
            // every ward under the parent.
            if (!TextUtils.isEmpty(enteredText)) {
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(enteredText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkWardList.size(); i++) {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }
            //sort the list of string
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            // The sorted names become the array behind the ward suggestions, and the handler at
            // 251 matches a tapped name back to its AttGeoarea.
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }
        return adapter;
    }

}
