/*
 * Builds a form for one livestock breed record: the user picks its animal and group from
 * searchable dropdowns and its status from a spinner, and the record is then inserted through the
 * breed repository. If the starting intent carries a serialized breed under "AttLsBreed", its
 * stored keys are resolved through the animal, group and lookup repositories to fill the form
 * first. Typing in or tapping either picker rebuilds that picker's adapter from a cached
 * repository list. Choosing an entry sets the matching selected object, and populateAttLsBreed
 * copies those selections and the typed text into the record just before the insert.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttLsBreedActivity extends AppCompatActivity {

    /**
     * Record being filled; onCreate replaces it with the intent extra, which may be null, so
     * populateAttLsBreed recreates it when needed.
     */
    AttLsBreed attLsBreed;
    Notification notification;

    /**
     * Scratch list of names reused by both adapter builders and rebuilt on every call.
     */
    List<String> dropdownList;
    /**
     * Shared by both pickers, so it holds whichever adapter was built last.
     */
    ArrayAdapter<?> adapter;

    AttLsAnimalRepo attLsAnimalRepo;
    AttLsBreedRepo attLsBreedRepo;
    AttLsGroupRepo attLsGroupRepo;
    LookupsRepo lookupsRepo;

    EditText etUnqkey;
    EditText etBreedName;
    EditText etBreedDesc;

    AutoCompleteTextView autoFkLsAnimal;
    String[] fkLsAnimalArray;
    /**
     * Cached animals from the repository; reloaded when null or when the search text is empty, and
     * searched by name when an entry is picked.
     */
    List<AttLsAnimal> fkLsAnimalList;
    /**
     * Animal chosen from the dropdown, or the one resolved from a loaded record; while null, the
     * record's animal key is left as it is.
     */
    AttLsAnimal selectedFkLsAnimal;
    AutoCompleteTextView autoFkLsGroup;
    String[] fkLsGroupArray;
    List<AttLsGroup> fkLsGroupList;
    /**
     * Plays the same role as selectedFkLsAnimal, for the group picker.
     */
    AttLsGroup selectedFkLsGroup;
    List<Lookups> lkpStatusList;
    /**
     * Set only by the spinner listener; the lookup in displayAttLsBreed goes to a local variable
     * of the same name instead.
     */
    Lookups selectedLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    Spinner spnLkpStatus;
    Button btnAttLsBreedCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default handler applies to every thread that has no handler of its own, so it is
        // installed before any view work that could fail.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_breed);
        ((Header)findViewById(R.id.header)).initHeader(this,"Livestock Breed",true);

        notification = new Notification(this);
        attLsBreed = new AttLsBreed();
        attLsBreedRepo = new AttLsBreedRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkLsGroup = (AutoCompleteTextView)findViewById(R.id.autoFkLsGroup);
        autoFkLsAnimal = (AutoCompleteTextView)findViewById(R.id.autoFkLsAnimal);
        etBreedName = (EditText)findViewById(R.id.etBreedName);
        etBreedDesc = (EditText)findViewById(R.id.etBreedDesc);
        spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
        btnAttLsBreedCreate = (Button)findViewById(R.id.btnAttLsBreedCreate);

        // The spinner is filled before a record is displayed, because displayAttLsBreed finds the
        // status position in this adapter.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(AttLsBreedActivity.this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // Overwrites the blank record made above; without the extra this is null, the form starts
        // empty, and a fresh record is created at save time.
        attLsBreed = (AttLsBreed)getIntent().getSerializableExtra("AttLsBreed");
        if (attLsBreed != null) {
            displayAttLsBreed();
        }

        autoFkLsAnimal.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Skips the rebuild while the view writes a chosen entry into the field, so
                // picking an item does not reopen the dropdown.
                if (!autoFkLsAnimal.isPerformingCompletion()) {
                    displayFkLsAnimalDropdown(true);
                }
            }
        });
        autoFkLsAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkLsAnimalDropdown(true);
            }
        });

        autoFkLsAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Maps the chosen display string back to an animal by case-insensitive name; with
                // duplicate names the first one in the cached list wins, and no match leaves the
                // selection null.
                String selectedFkLsAnimalName = (String) adapterView.getItemAtPosition(position);
                selectedFkLsAnimal = null;
                for (int i=0;i<fkLsAnimalList.size();i++) {
                    if (fkLsAnimalList.get(i).getAnimalName().toString().toUpperCase().equals(selectedFkLsAnimalName.toUpperCase())) {
                        selectedFkLsAnimal = fkLsAnimalList.get(i);
                        break;
                    }
                }
            }
        });
        autoFkLsGroup.addTextChangedListener(new TextWatcher() {

            public void afterTextChanged(Editable s) {}

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Uses the same guard as the animal picker, so a completed selection does not
                // trigger a rebuild.
                if (!autoFkLsGroup.isPerformingCompletion()) {
                    displayFkLsGroupDropdown(true);
                }
            }
        });
        autoFkLsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkLsGroupDropdown(true);
            }
        });

        autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Uses the same case-insensitive name match as the animal picker, against the
                // cached group list.
                String selectedFkLsGroupName = (String) adapterView.getItemAtPosition(position);
                selectedFkLsGroup = null;
                for (int i=0;i<fkLsGroupList.size();i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(selectedFkLsGroupName.toUpperCase())) {
                        selectedFkLsGroup = fkLsGroupList.get(i);
                        break;
                    }
                }
            }
        });
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener()
        {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id)
            {
                // Stores the Lookups object itself; its key is read only at save time.
                selectedLkpStatus =(Lookups) ((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0)
            {
            }
        });
        btnAttLsBreedCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Copies the selections and text into attLsBreed first, so the insert sees the
                // latest state of the form.
                populateAttLsBreed();
                int recordId = attLsBreedRepo.insert(attLsBreed);
                // A positive id counts as success and closes the form; otherwise the form stays
                // open with the entered values so the user can try again.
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
     * Writes only filled fields: a blank text box or an unresolved picker leaves the record's
     * existing value, so a loaded record keeps its old value for anything the user cleared.
     */
    void populateAttLsBreed() {

        if (attLsBreed == null) {
            attLsBreed = new AttLsBreed();
        }
        if (selectedFkLsGroup != null) {
            attLsBreed.setFkLsGroup(selectedFkLsGroup.getUnqkey());
        }
        if (selectedFkLsAnimal != null) {
            attLsBreed.setFkLsAnimal(selectedFkLsAnimal.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            attLsBreed.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if (String.valueOf(etBreedName.getText()).length() > 0) {
            attLsBreed.setBreedName(etBreedName.getText().toString());
        }
        if (String.valueOf(etBreedDesc.getText()).length() > 0) {
            attLsBreed.setBreedDesc(etBreedDesc.getText().toString());
        }
    }

    /**
     * Resolves the record's group and animal keys to objects and fills the pickers; a key with no
     * match leaves that picker empty and its selection null.
     */
    void displayAttLsBreed() {

        selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsBreed.getFkLsGroup());
        selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(attLsBreed.getFkLsAnimal());
        if (selectedFkLsGroup != null) {
            autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if (selectedFkLsAnimal != null) {
            autoFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        // The spinner position comes from the adapter's getPosition, which matches this object
        // against the loaded status items by equals.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsBreed.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etBreedName.setText(attLsBreed.getBreedName());
        etBreedDesc.setText(attLsBreed.getBreedDesc());
    }
    /**
     * Rebuilds the animal adapter from the current text and opens the list; a threshold of 0 lets
     * it open with no text typed. Every caller here passes true, so the list is always shown.
     */
    private void displayFkLsAnimalDropdown(boolean clicked) {
        String text = autoFkLsAnimal.getText().toString();
        adapter = createFkLsAnimalAdapter(text);
        autoFkLsAnimal.setAdapter(adapter);
        autoFkLsAnimal.setThreshold(0);

        if (text.length() > 0 || clicked)
            autoFkLsAnimal.showDropDown();
    }


    /**
     * Re-reads every animal into fkLsAnimalList and shows a toast when there are none.
     */
    public List<AttLsAnimal> getFkLsAnimalList() {
        fkLsAnimalList = attLsAnimalRepo.getAttLsAnimalsByAll();
        if (fkLsAnimalList != null && fkLsAnimalList.size() != 0) {
            return fkLsAnimalList;
        }
        // the field keeps the repository result; only the return value is null
        notification.showToast("No FkLsAnimal");
        return null;
    }

    /**
     * Builds an adapter of animal names that contain the query as a case-insensitive substring,
     * sorted case-insensitively. For example, with cached names Goat, brahman and Angus and the
     * query "AN", the lowercased "an" matches brahman and Angus, giving [Angus, brahman]. An empty
     * query lists every name, and a list still null after loading yields a null adapter.
     */
    private ArrayAdapter<?> createFkLsAnimalAdapter(String query) {
        ArrayAdapter<?> adapter = null;

        // Clearing the text forces a fresh read so newly stored animals appear; any other query
        // filters the cached list.
        if (fkLsAnimalList == null || TextUtils.isEmpty(query)) {
            getFkLsAnimalList();
        }

        if (fkLsAnimalList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(query)) {
                for (int i=0;i<fkLsAnimalList.size();i++) {
                    // Locale.ENGLISH keeps the lowercasing the same whatever the device language
                    // is.
                    if (fkLsAnimalList.get(i).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                    }
                }
            } else {
                for (int i=0;i<fkLsAnimalList.size();i++) {
                    dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsAnimalArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkLsAnimalArray);
        }
        return adapter;
    }
    /**
     * Group counterpart of displayFkLsAnimalDropdown, with the same threshold and the same rule
     * for showing the list.
     */
    private void displayFkLsGroupDropdown(boolean clicked) {
        String text = autoFkLsGroup.getText().toString();
        adapter = createFkLsGroupAdapter(text);
        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);

        if (text.length() > 0 || clicked)
            autoFkLsGroup.showDropDown();
    }


    /**
     * Re-reads every group into fkLsGroupList and shows a toast when there are none.
     */
    public List<AttLsGroup> getFkLsGroupList() {
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        if (fkLsGroupList != null && fkLsGroupList.size() != 0) {
            return fkLsGroupList;
        }
        // the field keeps the repository result; only the return value is null
        notification.showToast("No FkLsGroup");
        return null;
    }

    /**
     * Follows the same reload, substring filter and sort rules as createFkLsAnimalAdapter, applied
     * to group names.
     */
    private ArrayAdapter<?> createFkLsGroupAdapter(String query) {
        ArrayAdapter<?> adapter = null;

        if (fkLsGroupList == null || TextUtils.isEmpty(query)) {
            getFkLsGroupList();
        }

        if (fkLsGroupList != null) {
            dropdownList = new ArrayList<String>();

            if (!TextUtils.isEmpty(query)) {
                for (int i=0;i<fkLsGroupList.size();i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(query.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                    }
                }
            } else {
                for (int i=0;i<fkLsGroupList.size();i++) {
                    dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);
        }
        return adapter;
    }

}
