/*
 * Screen for creating or editing one farm activity record. The user picks a production type, then
 * a group and an item under it (crop group and plant, livestock group and animal, or aqua group
 * and product), a unit of measure, a status and a quantity. onCreate loads the lookup lists, reads
 * an optional activity (edit mode) and an optional farm from the launching Intent, and wires every
 * listener. Choosing a production type resets all sub-group state and reveals only that type's
 * pair of rows. Each sub-group field builds a filtered suggestion list from its repository, and
 * the matching model object is kept in a selected* field. On save, basicValidation checks those
 * selections and the quantity, including a farm-size limit on ha totals; populateFrmFarmActivity
 * then copies them into the record, which FrmFarmActivityRepo inserts or updates.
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
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TableRow;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmActivityRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Locale;

/**
 * All form state lives in fields. Each sub-group has a cached list from its repository, a String
 * array behind its adapter, and a selected model object. Validation and saving read only the
 * selected objects, never the text typed in the fields, so text that matches no suggestion is not
 * saved.
 */
public class FrmFarmActivityActivity extends AppCompatActivity {

    Button btnFrmFarmActivityCreate;

    EditText etUnqkey, etProductQuantity;
    /**
     * Names shown in each suggestion list. Each array is rebuilt on every adapter build, in the
     * same filtered and sorted order that the dropdown shows.
     */
    String[] lkpProductionArray, fkFarmArray, fkCropGroupArray, fkPlantArray, fkLsGroupArray, fkAnimalArray,
        fkAquaGroupArray, fkProductArray;
    /**
     * Scratch list shared by every adapter builder. Each build replaces it with a new ArrayList,
     * so its contents hold only until the next build for any field.
     */
    List<String> dropdownList;
    List<Lookups> lkpProductionList, lkpUomList, lkpStatusList;
    List<FrmFarm> fkFarmList;
    List<AttCropGroup> fkCropGroupList;
    List<AttCropPlant> fkPlantList;
    List<AttLsGroup> fkLsGroupList;
    List<AttLsAnimal> fkAnimalList;
    List<AttAquaGroup> fkAquaGroupList;
    List<AttAquaProduct> fkProductList;
    AutoCompleteTextView autoFkFarm, autoLkpProduction, autoFkCropGroup, autoFkPlant, autoFkLsGroup, autoFkAnimal,
        autoFkAquaGroup, autoFkProduct;
    /**
     * selectedFkFarm is the farm whose key goes into the record. frmFarm is the farm passed in the
     * Intent, and only when it is set do the farm-size checks in basicValidation run.
     */
    FrmFarm selectedFkFarm, frmFarm;
    /**
     * Set by the two spinners and by a production suggestion pick. populateFrmFarmActivity stores
     * their unqkey values in the record.
     */
    Lookups selectedLkpProduction, selectedLkpUom, selectedLkpStatus;
    AttCropGroup selectedFkCropGroup;
    AttCropPlant selectedFkPlant;
    AttLsGroup selectedFkLsGroup;
    AttLsAnimal selectedFkAnimal;
    AttAquaGroup selectedFkAquaGroup;
    AttAquaProduct selectedFkProduct;
    TableRow tblRowFkCropGroup, tblRowFkPlant, tblRowFkLsGroup, tblRowFkAnimal, tblRowFkAquaGroup, tblRowFkProduct;

    /**
     * Holds whichever suggestion adapter was built last, for any field. Each display method
     * overwrites it and passes it straight to its own field, so it is not tied to one field.
     */
    ArrayAdapter <?> adapter;
    ArrayAdapter lkpUomAdapter, lkpStatusAdapter;
    Spinner spnLkpUom, spnLkpStatus;
    /**
     * Existing activities of the passed farm, loaded once in onCreate. Only the ha total check
     * reads it, so activities saved from elsewhere while this screen is open are not counted.
     */
    List<zenveza.cloudagridata.models.FrmFarmActivity> frmFarmActivityList;

    /**
     * After onCreate, null means create mode and non-null means edit mode. The save button and
     * populateFrmFarmActivity both branch on it.
     */
    zenveza.cloudagridata.models.FrmFarmActivity frmFarmActivity;

    /**
     * Shared by all six sub-group watchers. It must be set right before a programmatic setText and
     * cleared right after, or typed text would be ignored.
     */
    boolean clearingText;

    AttLsGroupRepo attLsGroupRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttAquaGroupRepo attAquaGroupRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttAquaProductRepo attAquaProductRepo;
    FrmFarmRepo frmFarmRepo;
    FrmFarmActivityRepo frmFarmActivityRepo;
    LookupsRepo lookupsRepo;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs CustomExceptionHandler as the default handler for uncaught exceptions in every
        // thread that has no handler of its own, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_farm_activity);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Activity", true);
        notification = new Notification(this);

        frmFarmActivity = new zenveza.cloudagridata.models.FrmFarmActivity();

        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        frmFarmActivityRepo = new FrmFarmActivityRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        autoLkpProduction = (AutoCompleteTextView) findViewById(R.id.autoLkpProduction);
        autoFkCropGroup = (AutoCompleteTextView) findViewById(R.id.autoFkCropGroup);
        autoFkPlant = (AutoCompleteTextView) findViewById(R.id.autoFkPlant);
        autoFkLsGroup = (AutoCompleteTextView) findViewById(R.id.autoFkLsGroup);
        autoFkAnimal = (AutoCompleteTextView) findViewById(R.id.autoFkAnimal);
        autoFkAquaGroup = (AutoCompleteTextView) findViewById(R.id.autoFkAquaGroup);
        autoFkProduct = (AutoCompleteTextView) findViewById(R.id.autoFkProduct);

        etProductQuantity = (EditText) findViewById(R.id.etProductQuantity);

        spnLkpUom = (Spinner)findViewById(R.id.spnLkpUom);
        spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);

        tblRowFkCropGroup = (TableRow) findViewById(R.id.tblRowFkCropGroup);
        tblRowFkPlant = (TableRow) findViewById(R.id.tblRowFkPlant);
        tblRowFkLsGroup = (TableRow) findViewById(R.id.tblRowFkLsGroup);
        tblRowFkAnimal = (TableRow) findViewById(R.id.tblRowFkAnimal);
        tblRowFkAquaGroup = (TableRow) findViewById(R.id.tblRowFkAquaGroup);
        tblRowFkProduct = (TableRow) findViewById(R.id.tblRowFkProduct);

        btnFrmFarmActivityCreate = (Button) findViewById(R.id.btnFrmFarmActivityCreate);

        // Lookup lists are fetched by exact group name. The production list is also the cache that
        // createLkpProductionAdapter reloads under the same name whenever the field text is empty.
        lkpProductionList = lookupsRepo.getLookupssByGroupName("Farm Production Types");
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Production");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");

        // The spinners hold Lookups objects directly. ArrayAdapter shows each item's toString()
        // text, and the listeners below read the object back.
        lkpStatusAdapter =  new ArrayAdapter<Lookups>(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        lkpUomAdapter =  new ArrayAdapter<Lookups>(this,R.layout.spinner_layout,lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);

        Intent prevIntent = getIntent();
        // getSerializableExtra returns null when the Intent has no "FrmFarmActivity" extra. That
        // null replaces the object made in this method, and the save button then takes the insert
        // path. A non-null record takes the update path, and the button reads "Edit".
        frmFarmActivity = (zenveza.cloudagridata.models.FrmFarmActivity) prevIntent.getSerializableExtra("FrmFarmActivity");
        if (frmFarmActivity != null) {
            displayFrmFarmActivity();
            btnFrmFarmActivityCreate.setText("Edit");
        }

        // When a farm is passed, the farm field is filled and locked to it, and the farm's
        // activities are loaded for the ha total check. Without one, selectedFkFarm stays null and
        // no farm key is written.
        frmFarm = (FrmFarm) prevIntent.getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            selectedFkFarm = frmFarm;
            autoFkFarm.setText(frmFarm.getFarmName());
            autoFkFarm.setEnabled(false);
            frmFarmActivityList = frmFarmActivityRepo.getFrmFarmActivityListByFarm(frmFarm.getUnqkey());
        }

        // Every sub-group row starts hidden, with no selection and empty text, until a production
        // type is picked.
        clearAndHideDropdowns();

        autoLkpProduction.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                // isPerformingCompletion is true while the view writes a chosen suggestion into
                // itself. Skipping that case keeps a pick from reopening the list it just closed.
                if (!autoLkpProduction.isPerformingCompletion()) {
                    displayLkpProductionDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoLkpProduction.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A tap opens the list even when the field is empty, because force is true. Empty
                // text lists every production type.
                displayLkpProductionDropdown(true);
            }
        });

        autoLkpProduction.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                // Items are Strings because the production adapter is built from
                // lkpProductionArray.
                String text = (String) parent.getItemAtPosition(position);
                // State is reset before the new rows are shown. Switching, for example, from
                // Plants to Animals drops the crop group and plant picks and hides their rows.
                clearAndHideDropdowns();

                // Compared exactly and case-sensitively with the lookup text. A production value
                // spelled any other way shows no rows and raises the error below.
                if (text.equals("Plants")) {
                    tblRowFkCropGroup.setVisibility(View.VISIBLE);
                    tblRowFkPlant.setVisibility(View.VISIBLE);
                } else if (text.equals("Animals")) {
                    tblRowFkLsGroup.setVisibility(View.VISIBLE);
                    tblRowFkAnimal.setVisibility(View.VISIBLE);
                } else if (text.equals("Aquaculture")) {
                    tblRowFkAquaGroup.setVisibility(View.VISIBLE);
                    tblRowFkProduct.setVisibility(View.VISIBLE);
                } else {
                    notification.showError("Could not load sub-groups.", true);
                }

                // Both sides are uppercased, so the match ignores case, and the first match wins.
                // If nothing matches, selectedLkpProduction keeps its previous value because it is
                // not cleared first.
                for(int i = 0; i < lkpProductionList.size(); i ++) {
                    if(lkpProductionList.get(i).getLookupValue().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedLkpProduction = lkpProductionList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                // clearingText is true only while a field is reset in code, so those resets neither
                // clear child fields nor open dropdowns.
                if (!autoFkCropGroup.isPerformingCompletion() && !clearingText) {
                    // A plant belongs to a crop group, so editing the group text drops the plant.
                    // The flag keeps the plant watcher from answering this reset with a toast or a
                    // dropdown.
                    selectedFkPlant = null; clearingText = true; autoFkPlant.setText(""); clearingText = false;

                    displayFkCropGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkCropGroup.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                // A tap shows the groups for the current text; empty text reloads and lists all
                // groups.
                displayFkCropGroupDropdown(true);
            }
        });

        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                // Cleared first, so a name that is not found leaves no group from an earlier pick.
                selectedFkCropGroup = null;
                // Picking a suggestion runs while isPerformingCompletion is true, so the text
                // watcher skipped its own plant reset. The reset has to happen here as well.
                selectedFkPlant = null; clearingText = true; autoFkPlant.setText(""); clearingText = false;
                // Case-insensitive name match. If two groups share a name, the first one in the
                // list sorted by unqkey wins.
                for(int i = 0; i < fkCropGroupList.size(); i ++) {
                    if(fkCropGroupList.get(i).getGroupName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkCropGroup = fkCropGroupList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkPlant.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (!autoFkPlant.isPerformingCompletion() && !clearingText) {
                    // The plant list is queried by the selected group. With no group selected,
                    // only a toast shows and no query runs.
                    if (selectedFkCropGroup == null) { notification.showToast("Select Crop Group first"); }
                    else { displayFkPlantDropdown(true); }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkPlant.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (selectedFkCropGroup == null) { notification.showToast("Select Crop Group first"); }
                else { displayFkPlantDropdown(true); }
            }
        });

        autoFkPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                // Cleared so a name missing from fkPlantList leaves the plant unset rather than
                // stale. If two plants share a name, the first in repository order wins.
                selectedFkPlant = null;
                for(int i = 0; i < fkPlantList.size(); i ++) {
                    if(fkPlantList.get(i).getPlantName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkPlant = fkPlantList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkLsGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (!autoFkLsGroup.isPerformingCompletion() && !clearingText) {
                    // An animal belongs to a livestock group, so editing the group text drops the
                    // animal. The flag keeps the animal watcher silent during this reset.
                    selectedFkAnimal = null; clearingText = true; autoFkAnimal.setText(""); clearingText = false;

                    displayFkLsGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkLsGroup.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                displayFkLsGroupDropdown(true);
            }
        });

        autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                selectedFkLsGroup = null;
                // Needed here too: a suggestion pick bypasses the watcher's own reset of the
                // animal field.
                selectedFkAnimal = null; clearingText = true; autoFkAnimal.setText(""); clearingText = false;
                for(int i = 0; i < fkLsGroupList.size(); i ++) {
                    if(fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkLsGroup = fkLsGroupList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkAnimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (!autoFkAnimal.isPerformingCompletion() && !clearingText) {
                    // With no livestock group selected, the animal field only toasts and never
                    // queries.
                    if (selectedFkLsGroup == null) { notification.showToast("Select Livestock Group first"); }
                    else { displayFkAnimalDropdown(true); }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkAnimal.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (selectedFkLsGroup == null) { notification.showToast("Select Livestock Group first"); }
                else { displayFkAnimalDropdown(true); }
            }
        });

        autoFkAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                // Cleared first so an unmatched name leaves no stale animal. The match ignores
                // case.
                selectedFkAnimal = null;
                for(int i = 0; i < fkAnimalList.size(); i ++) {
                    if(fkAnimalList.get(i).getAnimalName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkAnimal = fkAnimalList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkAquaGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (!autoFkAquaGroup.isPerformingCompletion() && !clearingText) {
                    // A product belongs to an aqua group, so editing the group text drops the
                    // product without triggering the product watcher.
                    selectedFkProduct = null; clearingText = true; autoFkProduct.setText(""); clearingText = false;

                    displayFkAquaGroupDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkAquaGroup.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                displayFkAquaGroupDropdown(true);
            }
        });

        autoFkAquaGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                selectedFkAquaGroup = null;
                // A suggestion pick bypasses the watcher's own reset, so the product is cleared
                // here as well.
                selectedFkProduct = null; clearingText = true; autoFkProduct.setText(""); clearingText = false;
                for(int i = 0; i < fkAquaGroupList.size(); i ++) {
                    if(fkAquaGroupList.get(i).getGroupName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkAquaGroup = fkAquaGroupList.get(i);
                        break;
                    }
                }
            }
        });

        autoFkProduct.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start,int before, int count) {
                if (!autoFkProduct.isPerformingCompletion() && !clearingText) {
                    // This guard matters more here: getFkProductList reads selectedFkAquaGroup
                    // with no null fallback.
                    if (selectedFkAquaGroup == null) { notification.showToast("Select Aqua Group first"); }
                    else { displayFkProductDropdown(true); }
                }
            }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1,int arg2, int arg3) {}

            @Override
            public void afterTextChanged(Editable arg0) {}
        });

        autoFkProduct.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View view) {
                if (selectedFkAquaGroup == null) { notification.showToast("Select Aqua Group first"); }
                else { displayFkProductDropdown(true); }
            }
        });

        autoFkProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){
                String text = (String) parent.getItemAtPosition(position);
                // Cleared first, then matched by name ignoring case; the first product with that
                // name wins.
                selectedFkProduct = null;
                for(int i = 0; i < fkProductList.size(); i ++) {
                    if(fkProductList.get(i).getProductName().toString().toUpperCase().equals(text.toUpperCase())) {
                        selectedFkProduct = fkProductList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The selected item is read back from the spinner, and position is not used.
                // Android's Spinner normally reports its initial position too, so with a non-empty
                // list this holds the first status before the user touches it.
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus )).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {        }
        });
        spnLkpStatus.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Hides any soft keyboard an autocomplete field left open, so it does not cover
                // the spinner popup.
                final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                // Clicks on release only when the spinner has no focus. Returning false still lets
                // Spinner handle the touch itself and open its popup.
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    v.performClick();
                }
                return false;
            }
        });

        spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Like status, this normally receives the spinner's initial item. So only an empty
                // UOM list leaves selectedLkpUom null, which basicValidation rejects.
                selectedLkpUom = (Lookups) ((Spinner) findViewById(R.id.spnLkpUom )).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parent) {        }
        });
        spnLkpUom.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                final InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(v.getWindowToken(), 0);
                if (event.getAction() == MotionEvent.ACTION_UP && !v.hasFocus()) {
                    v.performClick();
                }
                return false;
            }
        });

        btnFrmFarmActivityCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // basicValidation shows its own message and focus change, and nothing is written
                // on failure.
                if (!basicValidation()) { return; }

                // Update path: the repository must report exactly 1. The updated record then goes
                // back to the caller under the same extra key with RESULT_OK. On failure the
                // in-memory record has already been changed by populateFrmFarmActivity.
                if (frmFarmActivity != null) {
                    populateFrmFarmActivity();
                    int rslt = frmFarmActivityRepo.update(frmFarmActivity);
                    if (rslt == 1) {
                        notification.showToast("Record Updated");
                        Intent i = new Intent();
                        i.putExtra("FrmFarmActivity",frmFarmActivity);
                        setResult(RESULT_OK, i);
                        finish();
                    } else {notification.showToast("Failed to update record");}
                } else {
                    // Insert path: any positive result counts as saved. The screen closes without
                    // setting a result.
                    populateFrmFarmActivity();
                    int rslt = frmFarmActivityRepo.insert(frmFarmActivity);
                    if (rslt > 0) {
                        notification.showToast("Record Saved");
                        finish();
                    } else {notification.showToast("Failed to save record");}
                }
            }
        });
    }

    /**
     * Creates the record only in create mode and stamps system defaults with the current user's id
     * from MobilePref. Each field is then copied only when its selection is non-null, so in edit
     * mode an unselected field keeps its stored value. The default status set in
     * PopulateFarmActivitySysValues is replaced on the selectedLkpStatus line whenever the status
     * spinner has a selection.
     */
    void populateFrmFarmActivity() {
        if(frmFarmActivity==null) {
            frmFarmActivity = new zenveza.cloudagridata.models.FrmFarmActivity();

            PopulateFarmActivitySysValues(frmFarmActivity, MobilePref.getUserAccount(getApplicationContext()).getFkUserId());
        }

        if (selectedFkFarm != null) { frmFarmActivity.setFkFarm(selectedFkFarm.getUnqkey()); }
        if (selectedLkpProduction != null) { frmFarmActivity.setLkpProduction(selectedLkpProduction.getUnqkey()); }
        if (selectedFkCropGroup != null) { frmFarmActivity.setFkCropGroup(selectedFkCropGroup.getUnqkey()); }
        if (selectedFkPlant != null) { frmFarmActivity.setFkPlant(selectedFkPlant.getUnqkey()); }
        if (selectedFkLsGroup != null) { frmFarmActivity.setFkLsGroup(selectedFkLsGroup.getUnqkey()); }
        if (selectedFkAnimal != null) { frmFarmActivity.setFkAnimal(selectedFkAnimal.getUnqkey()); }
        if (selectedFkAquaGroup != null) { frmFarmActivity.setFkAquaGroup(selectedFkAquaGroup.getUnqkey()); }
        if (selectedFkProduct != null) { frmFarmActivity.setFkProduct(selectedFkProduct.getUnqkey()); }
        if (selectedLkpStatus != null) { frmFarmActivity.setLkpStatus(selectedLkpStatus.getUnqkey()); }
        if (selectedLkpUom != null) { frmFarmActivity.setLkpUom(selectedLkpUom.getUnqkey()); }
        // Runs only after basicValidation has already parsed the same text as a number above zero,
        // so parseDouble sees text that is known to be valid.
        if (String.valueOf(etProductQuantity.getText()).length() > 0 ) { frmFarmActivity.setProductQuantity(Double.parseDouble(String.valueOf(etProductQuantity.getText())));}
    }

    void displayFrmFarmActivity() {

    }

    /**
     * Static, so it needs no activity instance. operatorId becomes the registering user, and the
     * flags mark the record as not deleted, active and not locked. Callers that want their own
     * status must set it afterwards.
     */
    public static void PopulateFarmActivitySysValues(zenveza.cloudagridata.models.FrmFarmActivity frmFarmActivity, int operatorId) {
        frmFarmActivity.setLkpStatus(77);
        frmFarmActivity.setSysDeleted(0);
        frmFarmActivity.setSysActive(1);
        frmFarmActivity.setSysLocked(0);
        frmFarmActivity.setSysRegUser(operatorId);
        frmFarmActivity.setSysTaskCode("00000");
    }

    /**
     * Rebuilds the adapter from the current text on every call. It sets threshold 0 so suggestions
     * can show with nothing typed, and opens the list when force is set or text exists. Every
     * caller passes true, so the list always opens.
     */
    private void displayLkpProductionDropdown(boolean force){
        String pattern = autoLkpProduction.getText().toString();
        adapter = createLkpProductionAdapter(pattern);
        autoLkpProduction.setAdapter(adapter);
        autoLkpProduction.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoLkpProduction.showDropDown(); }
    }

    /**
     * Same steps for animals. Callers reach it only when a livestock group is selected.
     */
    private void displayFkAnimalDropdown(boolean force){
        String pattern = autoFkAnimal.getText().toString();
        adapter = createFkAnimalAdapter(pattern);
        autoFkAnimal.setAdapter(adapter);
        autoFkAnimal.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkAnimal.showDropDown(); }
    }

    //Gets attLsAnimal Details from the repository
    public List<AttLsAnimal> getFkAnimalList() {
        // Queries the animals of the selected group, or key 1 when no group is selected. An empty
        // result is still cached in fkAnimalList, so the adapter shows an empty list, while a null
        // result leaves no adapter. Callers here ignore the return value and read the field.
        Integer filterKey;

        if(selectedFkLsGroup == null) { filterKey = 1; } else { filterKey = selectedFkLsGroup.getUnqkey();}
        this.fkAnimalList = this.attLsAnimalRepo.getAttLsAnimalsByLsGroup(filterKey);
        if(this.fkAnimalList == null || this.fkAnimalList.size() == 0) {
            this.notification.showToast("No FkAnimal");
            return null;
        }
        return this.fkAnimalList;
    }

    /**
     * Same steps for crop groups; callers always pass force true.
     */
    private void displayFkCropGroupDropdown(boolean force){
        String pattern = autoFkCropGroup.getText().toString();
        adapter = createFkCropGroupAdapter(pattern);
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkCropGroup.showDropDown(); }
    }

    //Gets attCropGroup Details from the repository
    public List<AttCropGroup> getFkCropGroupList() {
        // Loads every crop group and sorts it in place by ascending unqkey, for example keys 3, 1,
        // 2 become 1, 2, 3. The adapter does not re-sort, so the dropdown shows this order.
        this.fkCropGroupList = this.attCropGroupRepo.getAttCropGroupsByAll();
        if(this.fkCropGroupList == null || this.fkCropGroupList.size() == 0) {
            this.notification.showToast("No FkCropGroup");
            return null;
        }
        Collections.sort(this.fkCropGroupList, new Comparator<AttCropGroup>() {
            @Override
            public int compare(AttCropGroup o1, AttCropGroup o2) {
                return o1.getUnqkey().compareTo(o2.getUnqkey());
            }
        });
        return this.fkCropGroupList;
    }

    private ArrayAdapter <?> createFkCropGroupAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Reloads from the database when nothing is cached or the field is empty, otherwise
        // filters the cached list. Clearing the text therefore refreshes the list, while typing
        // only narrows it.
        if ( this.fkCropGroupList == null || TextUtils.isEmpty(pattern)) { getFkCropGroupList(); }

        if(this.fkCropGroupList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkCropGroupList.size(); i++) {
                    // Substring match with both sides lowercased under Locale.ENGLISH, so case and
                    // position do not matter. For example, "ve" matches "Vegetables". The fixed
                    // locale avoids device-specific lowercase rules such as the Turkish dotless i.
                    if ( this.fkCropGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkCropGroupList.get(i).getGroupName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkCropGroupList.size(); i++) {
                    dropdownList.add( this.fkCropGroupList.get(i).getGroupName().toString() );
                }
            }
            // The array is kept in the field and backs the adapter. The click handler reads the
            // picked text back through the adapter and matches it against fkCropGroupList.
            fkCropGroupArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray );
        }
        return myAdapter;
    }

    /**
     * Same steps for plants. Callers reach it only when a crop group is selected.
     */
    private void displayFkPlantDropdown(boolean force){
        String pattern = autoFkPlant.getText().toString();
        adapter = createFkPlantAdapter(pattern);
        autoFkPlant.setAdapter(adapter);
        autoFkPlant.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkPlant.showDropDown(); }
    }

    //Gets attCropPlant Details from the repository
    public List<AttCropPlant> getFkPlantList() {
        Integer filterKey;

        // Queries the plants of the selected group, or key 1 when none is selected. The result,
        // even an empty one, replaces the cache.
        if(selectedFkCropGroup == null) { filterKey = 1; } else { filterKey = selectedFkCropGroup.getUnqkey();}
        this.fkPlantList = this.attCropPlantRepo.getAttCropPlantsByCropGroup(filterKey);
        if(this.fkPlantList == null || this.fkPlantList.size() == 0) {
            this.notification.showToast("No FkPlant");
            return null;
        }
        return this.fkPlantList;
    }

    private ArrayAdapter <?> createFkPlantAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // The cached plants belong to the group selected at the last reload. A group change
        // empties the plant text, so the next open with empty text reloads for the new group.
        if ( this.fkPlantList == null || TextUtils.isEmpty(pattern)) { getFkPlantList(); }

        if(this.fkPlantList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkPlantList.size(); i++) {
                    if ( this.fkPlantList.get(i).getPlantName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkPlantList.get(i).getPlantName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkPlantList.size(); i++) {
                    dropdownList.add( this.fkPlantList.get(i).getPlantName().toString() );
                }
            }
            // Sorted alphabetically ignoring case, so "bean", "Apple" and "carrot" are shown as
            // "Apple", "bean", "carrot".
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPlantArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkPlantArray );
        }
        return myAdapter;
    }

    /**
     * Same steps for livestock groups.
     */
    private void displayFkLsGroupDropdown(boolean force){
        String pattern = autoFkLsGroup.getText().toString();
        adapter = createFkLsGroupAdapter(pattern);
        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkLsGroup.showDropDown(); }
    }

    //Gets attLsGroup Details from the repository
    public List<AttLsGroup> getFkLsGroupList() {
        // Loads all livestock groups, sorted in place by ascending unqkey; the dropdown keeps this
        // order.
        this.fkLsGroupList = this.attLsGroupRepo.getAttLsGroupsByAll();
        if(this.fkLsGroupList == null || this.fkLsGroupList.size() == 0) {
            this.notification.showToast("No FkLsGroup");
            return null;
        }
        Collections.sort(this.fkLsGroupList, new Comparator<AttLsGroup>() {
            @Override
            public int compare(AttLsGroup o1, AttLsGroup o2) {
                return o1.getUnqkey().compareTo(o2.getUnqkey());
            }
        });
        return this.fkLsGroupList;
    }

    private ArrayAdapter <?> createFkLsGroupAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Empty text or no cache triggers a reload; otherwise the cached groups are filtered by
        // substring, ignoring case.
        if ( this.fkLsGroupList == null || TextUtils.isEmpty(pattern)) { getFkLsGroupList(); }

        if(this.fkLsGroupList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkLsGroupList.size(); i++) {
                    if ( this.fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkLsGroupList.get(i).getGroupName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkLsGroupList.size(); i++) {
                    dropdownList.add( this.fkLsGroupList.get(i).getGroupName().toString() );
                }
            }
            fkLsGroupArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray );
        }
        return myAdapter;
    }

    private ArrayAdapter <?> createFkAnimalAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Empty text reloads the animals for the currently selected livestock group; other text
        // filters the cached list.
        if ( this.fkAnimalList == null || TextUtils.isEmpty(pattern)) { getFkAnimalList(); }

        if(this.fkAnimalList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkAnimalList.size(); i++) {
                    if ( this.fkAnimalList.get(i).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkAnimalList.get(i).getAnimalName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkAnimalList.size(); i++) {
                    dropdownList.add( this.fkAnimalList.get(i).getAnimalName().toString() );
                }
            }
            // Animal names are sorted ignoring case before display, unlike the group lists, which
            // keep unqkey order.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAnimalArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkAnimalArray );
        }
        return myAdapter;
    }

    private ArrayAdapter <?> createLkpProductionAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Reloads under the same group name used in onCreate when the text is empty, so the list
        // reflects the database at the time of the tap.
        if ( this.lkpProductionList == null || TextUtils.isEmpty(pattern)) {
            this.lkpProductionList = this.lookupsRepo.getLookupssByGroupName("Farm Production Types");
        }

        if(this.lkpProductionList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.lkpProductionList.size(); i++) {
                    if ( this.lkpProductionList.get(i).getLookupValue().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.lkpProductionList.get(i).getLookupValue().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.lkpProductionList.size(); i++) {
                    dropdownList.add( this.lkpProductionList.get(i).getLookupValue().toString() );
                }
            }
            // Production types are sorted alphabetically ignoring case, and the click handler
            // matches the picked text back to its Lookups entry.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            lkpProductionArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, lkpProductionArray );
        }
        return myAdapter;
    }

    /**
     * Same steps for aqua groups.
     */
    private void displayFkAquaGroupDropdown(boolean force){
        String pattern = autoFkAquaGroup.getText().toString();
        adapter = createFkAquaGroupAdapter(pattern);
        autoFkAquaGroup.setAdapter(adapter);
        autoFkAquaGroup.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkAquaGroup.showDropDown(); }
    }

    //Gets attAquaGroup Details from the repository
    public List<AttAquaGroup> getFkAquaGroupList() {
        // Loads all aqua groups and sorts them in place by ascending unqkey.
        this.fkAquaGroupList = this.attAquaGroupRepo.getAttAquaGroupsByAll();
        if(this.fkAquaGroupList == null || this.fkAquaGroupList.size() == 0) {
            this.notification.showToast("No FkAquaGroup");
            return null;
        }
        Collections.sort(this.fkAquaGroupList, new Comparator<AttAquaGroup>() {
            @Override
            public int compare(AttAquaGroup o1, AttAquaGroup o2) {
                return o1.getUnqkey().compareTo(o2.getUnqkey());
            }
        });
        return this.fkAquaGroupList;
    }

    private ArrayAdapter <?> createFkAquaGroupAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Empty text reloads every aqua group; typed text filters the cached list by substring,
        // ignoring case.
        if ( this.fkAquaGroupList == null || TextUtils.isEmpty(pattern)) { getFkAquaGroupList(); }

        if(this.fkAquaGroupList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkAquaGroupList.size(); i++) {
                    if ( this.fkAquaGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkAquaGroupList.get(i).getGroupName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkAquaGroupList.size(); i++) {
                    dropdownList.add( this.fkAquaGroupList.get(i).getGroupName().toString() );
                }
            }
            fkAquaGroupArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkAquaGroupArray );
        }
        return myAdapter;
    }

    /**
     * Same steps for aqua products. Callers reach it only when an aqua group is selected.
     */
    private void displayFkProductDropdown(boolean force){
        String pattern = autoFkProduct.getText().toString();
        adapter = createFkProductAdapter(pattern);
        autoFkProduct.setAdapter(adapter);
        autoFkProduct.setThreshold(0);
        if( pattern.length() > 0 || force ) { autoFkProduct.showDropDown(); }
    }

    //Gets attAquaProduct Details from the repository
    public List<AttAquaProduct> getFkProductList() {
        // Reads selectedFkAquaGroup with no fallback key, unlike the plant and animal lists. The
        // only callers pass through a non-null group check, and any new caller must keep that
        // check. Products are then sorted by ascending unqkey.
        this.fkProductList = this.attAquaProductRepo.getAttAquaProductsByAquaGroup(selectedFkAquaGroup.getUnqkey());
        if(this.fkProductList == null || this.fkProductList.size() == 0) {
            this.notification.showToast("No FkProduct");
            return null;
        }
        Collections.sort(this.fkProductList, new Comparator<AttAquaProduct>() {
            @Override
            public int compare(AttAquaProduct o1, AttAquaProduct o2) {
                return o1.getUnqkey().compareTo(o2.getUnqkey());
            }
        });
        return this.fkProductList;
    }

    private ArrayAdapter <?> createFkProductAdapter(String pattern){
        ArrayAdapter <?> myAdapter = null;
        // Empty text reloads the products of the selected aqua group; typed text filters the
        // cached list.
        if ( this.fkProductList == null ||  TextUtils.isEmpty(pattern)) { getFkProductList(); }

        if(this.fkProductList != null) {
            dropdownList = new ArrayList<String>();
            if( !TextUtils.isEmpty(pattern) ) {
                for( int i = 0; i < this.fkProductList.size(); i++) {
                    if ( this.fkProductList.get(i).getProductName().toString().toLowerCase(Locale.ENGLISH).contains( pattern.toLowerCase(Locale.ENGLISH) ) ) {
                        dropdownList.add( this.fkProductList.get(i).getProductName().toString() );
                    }
                }
            } else {
                for( int i = 0; i < this.fkProductList.size(); i++) {
                    dropdownList.add( this.fkProductList.get(i).getProductName().toString() );
                }
            }
            fkProductArray = dropdownList.toArray( new String[dropdownList.size()] );
            myAdapter = new ArrayAdapter<>( this, android.R.layout.simple_spinner_dropdown_item, fkProductArray );
        }
        return myAdapter;
    }

    /**
     * Runs at startup and on every production pick. It hides all six rows, nulls the six sub-group
     * selections and empties their text, leaving production, UOM, status and quantity untouched.
     */
    private void clearAndHideDropdowns() {
        tblRowFkCropGroup.setVisibility(View.GONE); tblRowFkPlant.setVisibility(View.GONE);
        tblRowFkLsGroup.setVisibility(View.GONE); tblRowFkAnimal.setVisibility(View.GONE);
        tblRowFkAquaGroup.setVisibility(View.GONE);  tblRowFkProduct.setVisibility(View.GONE);

        selectedFkCropGroup = null; selectedFkPlant = null; selectedFkLsGroup = null;
        selectedFkAnimal = null; selectedFkAquaGroup = null; selectedFkProduct = null;

        // Suppress the text watchers while the sub-group fields are reset
        clearingText = true;
        autoFkCropGroup.setText(""); autoFkPlant.setText(""); autoFkLsGroup.setText("");
        autoFkAnimal.setText(""); autoFkAquaGroup.setText(""); autoFkProduct.setText("");
        clearingText = false;
    }

    /**
     * Checks run in a fixed order and stop at the first failure, so one message shows at a time.
     * Autocomplete and quantity errors use setError plus focus; spinner errors use a toast. The
     * status spinner has no check.
     */
    private boolean basicValidation() {
        if( selectedLkpProduction == null ) {
            autoLkpProduction.setError("Please select production type.");
            autoLkpProduction.requestFocus();
            return false;
        }

        if( selectedLkpUom == null ) {
            notification.showToast("Please select a valid unit of measurement(UOM) for the product.");
            return false;
        }

        // The UOM rule depends on production type: Plants require "ha", while Animals and
        // Aquaculture reject it. All comparisons are exact and case-sensitive on the lookup value.
        if( selectedLkpProduction.getLookupValue().equals("Plants")) {
            if( selectedFkCropGroup == null ) {
                autoFkCropGroup.setError("Please select a crop group.");
                autoFkCropGroup.requestFocus();
                return false;
            }

            if( selectedFkPlant == null ) {
                autoFkPlant.setError("Please select a plant type.");
                autoFkPlant.requestFocus();
                return false;
            }

            if( !selectedLkpUom.getLookupValue().equals("ha")) {
                notification.showToast("Only ha UOM can be selected for Crop/Plants");
                return false;
            }
        }

        if( selectedLkpProduction.getLookupValue().equals("Animals")) {
            if( selectedFkLsGroup == null ) {
                autoFkLsGroup.setError("Please select a livestock group.");
                autoFkLsGroup.requestFocus();
                return false;
            }
            if( selectedFkAnimal == null ) {
                autoFkAnimal.setError("Please select an animal type.");
                autoFkAnimal.requestFocus();
                return false;
            }

            if( selectedLkpUom.getLookupValue().equals("ha")) {
                notification.showToast("ha UOM cannot be selected for Livestock/Animal");
                return false;
            }
        }

        if( selectedLkpProduction.getLookupValue().equals("Aquaculture")) {
            if( selectedFkAquaGroup == null ) {
                autoFkAquaGroup.setError("Please select a aqua group.");
                autoFkAquaGroup.requestFocus();
                return false;
            }
            if( selectedFkProduct == null ) {
                autoFkProduct.setError("Please select an aqua product.");
                autoFkProduct.requestFocus();
                return false;
            }

            if( selectedLkpUom.getLookupValue().equals("ha")) {
                notification.showToast("ha UOM cannot be selected for Aqua/Product");
                return false;
            }
        }

        // An empty quantity is rejected before any parsing. Text that is not a number, such as a
        // lone ".", makes Double.valueOf throw NumberFormatException.
        if( etProductQuantity.getText().length() == 0 ) {
            etProductQuantity.setError("Please provide a quantity for the selected product.");
            etProductQuantity.requestFocus();
            return false;
        } else {
            // Zero and negative values fail: "0" and "-2" are rejected, "0.5" passes.
            if (Double.valueOf(etProductQuantity.getText().toString()) <= 0) {
                etProductQuantity.setError("Quantity must be larger than zero.");
                etProductQuantity.requestFocus();
                return false;
            }

            // Farm-size limits apply only when a farm came in the Intent, a plant is selected and
            // the UOM is "ha". Since Plants require ha, this covers every plant activity on a
            // passed farm.
            if (frmFarm != null && selectedFkPlant != null && selectedLkpUom.getLookupValue().equals("ha")) {
                // First limit: the quantity alone may not exceed the farm size. For example, 12 on
                // a 10 ha farm fails here before any total is summed.
                if (Double.valueOf(etProductQuantity.getText().toString()) > frmFarm.getFarmSize()) {
                    etProductQuantity.setError("Product ha cannot be larger than the farm size (" + frmFarm.getFarmSize().toString() + ")");
                    etProductQuantity.requestFocus();
                    return false;
                }

                // Sum this quantity with all other existing ha-measured activities of the farm
                if( frmFarmActivityList != null && frmFarmActivityList.size() > 0) {
                    Lookups tmpLkpUom;
                    // The running total starts with the quantity being entered. It then adds every
                    // other existing activity of the farm whose UOM lookup value is "ha"; activities in
                    // other units add nothing.
                    double tmpTotalActHa = Double.valueOf(etProductQuantity.getText().toString());

                    for (zenveza.cloudagridata.models.FrmFarmActivity frmFarmActivity : frmFarmActivityList) {
                        // The loop variable shadows the field, which is why the field is reached
                        // through FrmFarmActivityActivity.this. In edit mode the record being
                        // edited is skipped by unqkey, so its old quantity is not added on top of
                        // the new one.
                        if (FrmFarmActivityActivity.this.frmFarmActivity != null && frmFarmActivity.getUnqkey().equals(FrmFarmActivityActivity.this.frmFarmActivity.getUnqkey())) { continue; }
                        // Each existing activity costs one lookup query to get the text of its
                        // UOM.
                        tmpLkpUom = lookupsRepo.getLookups(frmFarmActivity.getLkpUom());

                        if (tmpLkpUom.getLookupValue().equals("ha")) { tmpTotalActHa += frmFarmActivity.getProductQuantity(); }
                    }

                    // For example, a 10 ha farm with other ha activities of 3 and 4: entering 3
                    // totals exactly 10 and passes, while entering 3.5 totals 10.5 and fails.
                    if (tmpTotalActHa > frmFarm.getFarmSize()) {
                        etProductQuantity.setError("All farm activities measured in ha is now larger than the farm size. Please check activity size or review existing activities.");
                        etProductQuantity.requestFocus();
                        return false;
                    }
                }
            }
        }

        // Reaching here means every rule that applies to the chosen production type passed.
        return true;
    }
}
