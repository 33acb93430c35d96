/*
 * Collects a crop product's group, plant, status, name and description and inserts it through
 * AttCropProductRepo. Group and plant are chosen from AutoCompleteTextViews whose suggestion lists
 * are rebuilt on each edit or tap from repository rows, filtered by a case-insensitive substring
 * and sorted. A picked name is mapped back to its row, and populateAttCropProduct copies those
 * rows' keys and the typed text into attCropProduct. A product passed in the intent pre-fills the
 * form through displayAttCropProduct, which runs before the text listeners are attached.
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
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttCropProductActivity extends AppCompatActivity {

    /**
     * Record built for insert; onCreate replaces it with the intent extra, so it is null when
     * nothing was passed until populateAttCropProduct creates one.
     */
    AttCropProduct attCropProduct;
    AttCropProductRepo attCropProductRepo;
    Notification notification;
    Button btnAttCropProductCreate;
    AutoCompleteTextView autoFkCropGroup,autoFkCropPlant;
    EditText etProductName,etProductDesc;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    LookupsRepo lookupsRepo;
    /**
     * Cached repository rows behind the group suggestions; null when the repository returned none,
     * which also makes the next adapter build reload.
     */
    List<AttCropGroup> fkCropGroupList;
    List<AttCropPlant> fkCropPlantList;
    String[] fkCropGroupArray,fkCropPlantArray;
    /**
     * Row matching the last picked suggestion or the pre-filled product; typing by hand does not
     * change it, only a suggestion click or displayAttCropProduct does.
     */
    AttCropGroup selectedFkCropGroup;
    AttCropPlant selectedFkCropPlant;
    /**
     * Scratch list and adapter shared by both dropdowns; each adapter build replaces them, so they
     * only reflect the dropdown refreshed last.
     */
    List<String> dropdownList;
    ArrayAdapter<?> adapter;
    Spinner spnLkpStatus;
    Lookups selectedLkpStatus;
    List<Lookups> lkpStatusList;
    ArrayAdapter lkpStatusAdapter=null;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_product);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Crop Products",true);
        notification = new Notification(this);
        attCropProduct = new AttCropProduct() ;
        attCropProductRepo = new AttCropProductRepo(getApplicationContext());
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        autoFkCropGroup = (AutoCompleteTextView) findViewById(R.id.autoFkCropGroup);
        autoFkCropPlant = (AutoCompleteTextView) findViewById(R.id.autoFkCropPlant);
        etProductName= (EditText)findViewById(R.id.etProductName);
        etProductDesc= (EditText)findViewById(R.id.etProductDesc);
        spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
        btnAttCropProductCreate = (Button)findViewById(R.id.btnAttCropProductCreate);



        // Status choices come from the lookup group with this name, and each Lookups item is shown
        // through the spinner_layout row.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        //product passed in through the intent, if any
        Intent intent = getIntent();
        // Overwrites the empty product created above; getSerializableExtra returns null when the
        // extra is missing.
        attCropProduct  = (AttCropProduct) intent.getSerializableExtra("AttCropProduct");
        if(attCropProduct !=null ){
            // Runs before the TextWatchers below are added, so its setText calls on the two fields
            // do not open the dropdowns.
            displayAttCropProduct ();
        }

        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picking a suggestion sets the text and fires this callback; skipping it during
                // completion keeps the list from being rebuilt and reopened right after a pick.
                if (!autoFkCropGroup.isPerformingCompletion()) {
                    displayFkCropGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkCropGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the field shows every group when it is empty, or the filtered list
                // otherwise.
                displayFkCropGroupDropdown(true);
            }
        });
        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkCropGroupName = (String) parent.getItemAtPosition(position);
                // Cleared first so a picked name with no matching row leaves no earlier selection
                // behind; the first row whose name equals the pick ignoring case wins, e.g.
                // "Cereals" matches a row named "CEREALS".
                selectedFkCropGroup = null;
                for (int i = 0; i < fkCropGroupList.size(); i++) {
                    String tmpFkCropGroupName = fkCropGroupList.get(i).getGroupName().toString();
                    if (tmpFkCropGroupName.toUpperCase().equals(selectedFkCropGroupName.toUpperCase())) {
                        selectedFkCropGroup = fkCropGroupList.get(i);
                        break;
                    }
                }
            }
        });

        // Same refresh, tap and pick handling as the group field, working on fkCropPlantList.
        autoFkCropPlant.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkCropPlant.isPerformingCompletion()) {
                    displayFkCropPlantDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkCropPlant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkCropPlantDropdown(true);
            }
        });
        autoFkCropPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selectedFkCropPlantName = (String) parent.getItemAtPosition(position);
                selectedFkCropPlant = null;
                for (int i = 0; i < fkCropPlantList.size(); i++) {
                    String tmpFkCropPlantName = fkCropPlantList.get(i).getPlantName().toString();
                    if (tmpFkCropPlantName.toUpperCase().equals(selectedFkCropPlantName.toUpperCase())) {
                        selectedFkCropPlant = fkCropPlantList.get(i);
                        break;
                    }
                }
            }
        });



        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Looks the spinner up again by id, the same view as parentView here, and keeps
                // the chosen Lookups row for populateAttCropProduct.
                Spinner spnLookup = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLookup.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });



        //Creating record to DB
        btnAttCropProductCreate.setOnClickListener( new View.OnClickListener()
        {
            public  void onClick(View v)
            {


                // Copies the current selections and fields into attCropProduct first; insert is
                // called whether or not the product came in through the intent.
                populateAttCropProduct();
                int id = attCropProductRepo.insert(attCropProduct);
                // A positive id from the repository counts as saved; zero or negative keeps the
                // screen open so the user can try again.
                if( id > 0)
                {

                    notification.showToast("Record Saved");
                    finish();
                }
                else
                {
                    notification.showToast("Failed to save record");
                }




            }
        });

    }

    /**
     * Copies only what is set: a null selection or an empty text field leaves the product's
     * existing value in place, so a pre-filled product keeps its old name when that field is
     * cleared.
     */
    void populateAttCropProduct () {

        if (attCropProduct == null) {
            attCropProduct = new AttCropProduct();
        }
        if(selectedFkCropGroup != null) {
            attCropProduct.setFkCropGroup(selectedFkCropGroup.getUnqkey());
        }
        if(selectedFkCropPlant != null) {
            attCropProduct.setFkCropPlant(selectedFkCropPlant.getUnqkey());
        }
        if(selectedLkpStatus != null) {
            attCropProduct.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if(String.valueOf(etProductName.getText()).length()>0) {
            attCropProduct.setProductName(etProductName.getText().toString());
        }
        if(String.valueOf(etProductDesc.getText()).length()>0) {
            attCropProduct.setProductDesc(etProductDesc.getText().toString());
        }
    }


    void displayAttCropProduct (){
        // The keys stored on the product are turned back into rows, so the fields show names and
        // populateAttCropProduct can later write the same keys back.
        selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropProduct.getFkCropGroup());
        selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(attCropProduct.getFkCropPlant());
        // A key with no matching row leaves that field blank and its selection null.
        if(selectedFkCropGroup != null) {
        autoFkCropGroup.setText( selectedFkCropGroup.getGroupName()) ;
        }
        if(selectedFkCropPlant != null) {
        autoFkCropPlant.setText( selectedFkCropPlant.getPlantName()) ;
        }

        Lookups selectedLkpStatus= lookupsRepo.getLookups(attCropProduct.getLkpStatus());
        // The position is found through the adapter's equality check on Lookups objects.
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etProductName.setText(attCropProduct.getProductName());
        etProductDesc.setText(attCropProduct.getProductDesc());
    }


    /**
     * Every call site passes true, so the dropdown opens even for empty text, listing all groups.
     */
    private void displayFkCropGroupDropdown (boolean showAll){
        String autoText = autoFkCropGroup.getText().toString() ;
        adapter = createFkCropGroupAdapter(autoText);
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0);
        if (autoText.length()>0 || showAll)
        {
            autoFkCropGroup.showDropDown();
        }
    }




    /**
     * Reloads groups into the shared field; an empty result is reported with a toast and stored as
     * null, so callers only need to test for null.
     */
    public List<AttCropGroup> getFkCropGroupList(){


        fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();
        if (fkCropGroupList != null && fkCropGroupList.size() != 0 ){

        }else{
            notification.showToast("No FkCropGroup");
            fkCropGroupList = null;
        }
        return fkCropGroupList;
    }

    private ArrayAdapter<?> createFkCropGroupAdapter (String autoText){
        ArrayAdapter<?> fkCropGroupAdapter = null;
        // The rows are read again when there is no cache or the text is empty, so clearing the
        // field picks up rows added since the last load; while typing, the cached rows are
        // filtered.
        if (fkCropGroupList == null || TextUtils.isEmpty(autoText)){
            getFkCropGroupList();
        }
        if (fkCropGroupList != null ){
            dropdownList = new ArrayList<>();
            if (! TextUtils.isEmpty(autoText))
            {
                for (int i=0; i<fkCropGroupList.size(); i++)
                {
                    String tmpFkCropGroupName = fkCropGroupList.get(i).getGroupName().toString();
                    // Substring match ignoring case under English rules, e.g. typing "c" over
                    // "Cereals", "Pulses" and "cash crops" keeps "Cereals" and "cash crops".
                    if (tmpFkCropGroupName.toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)) ) {
                        dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                    }
                }
            }else{
                for (int i=0; i<fkCropGroupList.size(); i++)
                {
                    dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
                }
            }
            // Sorting ignoring case orders that example as "cash crops", "Cereals"; these strings
            // are what onItemClick receives back.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            fkCropGroupAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
        }
        // Null when there are no groups, which leaves the field with no suggestions.
        return fkCropGroupAdapter;
    }


    /**
     * Plant counterpart of displayFkCropGroupDropdown, always opening the list as well.
     */
    private void displayFkCropPlantDropdown (boolean showAll){
        String autoText = autoFkCropPlant.getText().toString() ;
        adapter = createFkCropPlantAdapter(autoText);
        autoFkCropPlant.setAdapter(adapter);
        autoFkCropPlant.setThreshold(0);
        if (autoText.length()>0 || showAll)
        {
            autoFkCropPlant.showDropDown();
        }
    }




    /**
     * Plant counterpart of getFkCropGroupList, with the same toast and null-for-empty rule.
     */
    public List<AttCropPlant> getFkCropPlantList(){


        fkCropPlantList = attCropPlantRepo.getAttCropPlantsByAll();
        if (fkCropPlantList != null && fkCropPlantList.size() != 0 ){

        }else{
            notification.showToast("No FkCropPlant");
            fkCropPlantList = null;
        }
        return fkCropPlantList;
    }

    private ArrayAdapter<?> createFkCropPlantAdapter (String autoText){
        ArrayAdapter<?> fkCropPlantAdapter = null;
        // Same reload-on-empty-text, filter and sort steps as createFkCropGroupAdapter, applied to
        // plant names.
        if (fkCropPlantList == null || TextUtils.isEmpty(autoText)){
            getFkCropPlantList();
        }
        if (fkCropPlantList != null ){
            dropdownList = new ArrayList<>();
            if (! TextUtils.isEmpty(autoText))
            {
                for (int i=0; i<fkCropPlantList.size(); i++)
                {
                    String tmpFkCropPlantName = fkCropPlantList.get(i).getPlantName().toString();
                    if (tmpFkCropPlantName.toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH)) ) {
                        dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
                    }
                }
            }else{
                for (int i=0; i<fkCropPlantList.size(); i++)
                {
                    dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropPlantArray = dropdownList.toArray(new String[dropdownList.size()]);
            fkCropPlantAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkCropPlantArray);
        }
        return fkCropPlantAdapter;
    }


}
