/*
 * Runs the form for entering a livestock product. The user picks a group and an animal from
 * filterable name lists and a status from a spinner, and types a name and a description. The save
 * button inserts the record through the product repository. A record passed in the intent is shown
 * first and then serves as the base that the form's values overwrite. Picks are kept in the
 * selected* fields: typing in a name box clears that pick and the record's key, and choosing a
 * dropdown entry sets the pick again by name. populateAttLsProduct copies the picks and texts into
 * the record just before the insert.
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
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttLsProductActivity extends AppCompatActivity {

    AttLsProductRepo attLsProductRepo;
    LookupsRepo lookupsRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;

    AttLsProduct attLsProduct;
    Notification notification;

    EditText etUnqkey;
    Spinner spnLkpStatus;
    EditText etProductName;
    EditText etProductDesc;
    Button btnAttLsProductCreate;
    /**
     * Status choices loaded once in onCreate; the spinner shows each Lookups entry through its
     * toString.
     */
    List<Lookups> lkpStatusList;
    ArrayAdapter lkpStatusAdapter;
    /**
     * Written only by the spinner's selection listener; displayAttLsProduct declares a separate
     * local of the same name.
     */
    Lookups selectedLkpStatus;

    /**
     * Shared by both name boxes and replaced each time either dropdown is rebuilt.
     */
    ArrayAdapter<?> adapter;
    AutoCompleteTextView autoFkLsGroup;
    AutoCompleteTextView autoFkLsAnimal;

    AttLsGroup selectedFkLsGroup;
    /**
     * Cached rows used for filtering and for matching a picked name back to its record; refilled
     * from the repository whenever the box is empty or the cache is null.
     */
    List<AttLsGroup> fkLsGroupList;
    String[] fkLsGroupArray;
    AttLsAnimal selectedFkLsAnimal;
    List<AttLsAnimal> fkLsAnimalList;
    String[] fkLsAnimalArray;

    /**
     * Scratch list rebuilt by each adapter factory; both factories write to it.
     */
    List<String> dropdownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The handler is process-wide and applies to every thread, so each activity created
        // replaces the previous one.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_ls_product);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Livestock Products", true);

        notification = new Notification(this);

        attLsProduct = new AttLsProduct();
        attLsProductRepo = new AttLsProductRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkLsGroup = findViewById(R.id.autoFkLsGroup);
        autoFkLsAnimal = findViewById(R.id.autoFkLsAnimal);
        etProductName = findViewById(R.id.etProductName);
        etProductDesc = findViewById(R.id.etProductDesc);
        spnLkpStatus = findViewById(R.id.spnLkpStatus);
        btnAttLsProductCreate = findViewById(R.id.btnAttLsProductCreate);

        // Statuses come only from the lookup group with this exact name; if the group has no rows
        // the spinner is empty and no status is set on save.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the blank record made above; it stays null when the form is opened from the
        // list's new button, and populateAttLsProduct then creates a record.
        attLsProduct = (AttLsProduct)getIntent().getSerializableExtra("AttLsProduct");
        // Runs before the text watchers are attached, so the setText calls in displayAttLsProduct
        // do not clear the picks it has just loaded.
        if (attLsProduct != null) {
            displayAttLsProduct();
        }

        autoFkLsAnimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while the box is filled from a dropdown pick, so
                // only typed edits clear the pick; onItemClick then sets it.
                if(!autoFkLsAnimal.isPerformingCompletion()) {
                    selectedFkLsAnimal = null;
                    if (attLsProduct != null) {
                        // Resets the key to a fresh record's default, so a typed name that matches
                        // no pick does not keep the old animal key.
                        attLsProduct.setFkLsAnimal(new AttLsProduct().getFkLsAnimal());
                    }
                    // Rebuilds the list filtered by the new text and opens it; for example, typing
                    // "co" against Cow, Goat and Chicken leaves only Cow.
                    displayFkLsAnimalDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });
        autoFkLsAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkLsAnimalDropdown(true);
            }
        });
        autoFkLsAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // Entries are plain names, so the record is found again by a case-insensitive name
                // match; if names repeat, the first row in the list wins.
                String selectedFkLsAnimalName = (String) adapterView.getItemAtPosition(position);
                selectedFkLsAnimal = null;
                for(int i = 0; i < fkLsAnimalList.size(); i++) {
                    if (fkLsAnimalList.get(i).getAnimalName().toString().toUpperCase().equals(selectedFkLsAnimalName.toUpperCase())) {
                        selectedFkLsAnimal = fkLsAnimalList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkLsGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkLsGroup.isPerformingCompletion()) {
                    selectedFkLsGroup = null;
                    if (attLsProduct != null) {
                        attLsProduct.setFkLsGroup(new AttLsProduct().getFkLsGroup());
                    }
                    displayFkLsGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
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
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String selectedFkLsGroupName = (String) adapterView.getItemAtPosition(position);
                selectedFkLsGroup = null;
                for(int i = 0; i < fkLsGroupList.size(); i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(selectedFkLsGroupName.toUpperCase())) {
                        selectedFkLsGroup = fkLsGroupList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner)findViewById(R.id.spnLkpStatus);
                // Keeps the chosen Lookups object; only its key is copied into the record on save.
                selectedLkpStatus = (Lookups)spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        //Click to save the record
        btnAttLsProductCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttLsProduct();
                // insert is called both for a new record and for one passed in the intent; a
                // result above zero counts as saved and closes the form, while any other result
                // leaves the form open for another try.
                int recordId = attLsProductRepo.insert(attLsProduct);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else
                    notification.showToast("Failed to save record");
            }
        });
    }

    //Map viewed data to the record
    void populateAttLsProduct(){
        // Guard for a form opened without an intent record.
        if (attLsProduct == null){
            attLsProduct = new AttLsProduct();
        }
        // Each value is copied only when something was picked or typed, so an empty box keeps the
        // record's earlier value or the default from its constructor.
        if(selectedFkLsGroup != null) {
            attLsProduct.setFkLsGroup(selectedFkLsGroup.getUnqkey());
        }
        if(selectedFkLsAnimal != null) {
            attLsProduct.setFkLsAnimal(selectedFkLsAnimal.getUnqkey());
        }
        if(selectedLkpStatus != null) {
            attLsProduct.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if(String.valueOf(etProductName.getText()).length() > 0) {
            attLsProduct.setProductName(etProductName.getText().toString());
        }
        if(String.valueOf(etProductDesc.getText()).length() > 0) {
            attLsProduct.setProductDesc(etProductDesc.getText().toString());
        }
    }

    //Show data from the record
    void displayAttLsProduct() {
        // Keys that match no row give null, and the name box is then left empty.
        selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsProduct.getFkLsGroup());
        selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(attLsProduct.getFkLsAnimal());
        if(selectedFkLsGroup != null) {
            autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if(selectedFkLsAnimal != null) {
            autoFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsProduct.getLkpStatus());
        // The spinner selects the position of the looked-up status in the adapter; its selection
        // listener is what fills the selectedLkpStatus field.
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etProductName.setText(attLsProduct.getProductName());
        etProductDesc.setText(attLsProduct.getProductDesc());

    }

    /*
     ****************fkLsAnimal********************** auto complete
     */
    private void displayFkLsAnimalDropdown(boolean showDropdown) {
        // Called on every typed edit and on every tap of the box.
        String typedText = autoFkLsAnimal.getText().toString();

        // May be null when the repository returns no list; setAdapter then receives null and the
        // dropdown has nothing to show.
        adapter = createFkLsAnimalAdapter(typedText);
        autoFkLsAnimal.setAdapter(adapter);
        autoFkLsAnimal.setThreshold(0);
        // The dropdown opens when text is present or the caller asks for it; both callers pass
        // true, so it opens even for an empty box.
        if(typedText.length() > 0 || showDropdown) {
            autoFkLsAnimal.showDropDown();
        }
    }

    public List<AttLsAnimal> getFkLsAnimalList() {
        fkLsAnimalList = attLsAnimalRepo.getAttLsAnimalsByAll();
        // Both an empty result and a null result show the toast and return null. On an empty
        // result the field still holds the empty list, so the adapter is built with no entries.
        if(fkLsAnimalList != null && fkLsAnimalList.size() != 0)
            return fkLsAnimalList;
        else {
            notification.showToast("No FkLsAnimal");
            return null;
        }
    }

    private ArrayAdapter<?> createFkLsAnimalAdapter(String typedText) {

        // The cache is reused while the user types and reloaded from the repository when the box
        // is empty, so each fresh start sees current rows.
        if(fkLsAnimalList == null || TextUtils.isEmpty(typedText)) {
            getFkLsAnimalList();
        }
        if (fkLsAnimalList != null) {
            dropdownList = new ArrayList<String>();
            // Matching is a substring test on lower-cased text in the English locale; "OAT"
            // matches "Goat".
            if(!TextUtils.isEmpty(typedText)) {
                for (int i=0;i<fkLsAnimalList.size();i++) {
                    if (fkLsAnimalList.get(i).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains(typedText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                    }
                }
            }
            else {
                for (int i=0;i<fkLsAnimalList.size();i++) {
                    dropdownList.add(fkLsAnimalList.get(i).getAnimalName().toString());
                }
            }

            // Sorting ignores case, so Cow, chicken and goat come out as chicken, Cow, goat.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsAnimalArray = dropdownList.toArray(new String[dropdownList.size()]);
            return new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLsAnimalArray);
        } else {
            return null;
        }
    }

    /*
     ****************fkLsGroup********************** auto complete
     */
    private void displayFkLsGroupDropdown(boolean showDropdown) {
        // Same flow as the animal box, using the group list and group names.
        String typedText = autoFkLsGroup.getText().toString();

        adapter = createFkLsGroupAdapter(typedText);
        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);
        if(typedText.length() > 0 || showDropdown) {
            autoFkLsGroup.showDropDown();
        }
    }

    /**
     * Fills the group cache that createFkLsGroupAdapter and the group item listener both read.
     */
    public List<AttLsGroup> getFkLsGroupList() {
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        if(fkLsGroupList != null && fkLsGroupList.size() != 0)
            return fkLsGroupList;
        else {
            notification.showToast("No FkLsGroup");
            return null;
        }
    }

    private ArrayAdapter<?> createFkLsGroupAdapter(String typedText) {

        // The cache is reused while typing and reloaded when the box is empty.
        if(fkLsGroupList == null || TextUtils.isEmpty(typedText)) {
            getFkLsGroupList();
        }
        if (fkLsGroupList != null) {
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(typedText)) {
                for (int i=0;i<fkLsGroupList.size();i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(typedText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                    }
                }
            }
            else {
                for (int i=0;i<fkLsGroupList.size();i++) {
                    dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                }
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            // The array field keeps the last filtered and sorted names, the same entries the
            // adapter shows.
            return new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);
        } else {
            return null;
        }
    }

}
