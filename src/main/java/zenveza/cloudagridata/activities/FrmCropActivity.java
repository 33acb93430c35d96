/*
 * Shows a form for one farm crop record: farm, land, crop group, plant, cultivar and utilisation
 * are picked from filtered autocomplete lists, and unit, frequency and status from spinners, and
 * the record is inserted through FrmCropRepo. onCreate wires views and repositories and fills the
 * spinners from lookup groups. It then preloads an optional crop and farm passed in the Intent and
 * only after that attaches the listeners. Each autocomplete follows one path: a text change or
 * click calls its display method, which builds an adapter from a list cached by its get method,
 * and an item click maps the chosen name back to a row in a selected field. Land depends on farm,
 * plant on crop group, and cultivar and utilisation on plant. On save, basicValidation gates
 * populateFrmCrop, which copies the selected keys and text into the record before insert.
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
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds both the widgets and the selection state. Each selectedFk field is set by an item click,
 * by displayFrmCrop, or, for the farm only, by the FrmFarm extra; typed text alone never sets one.
 */
public class FrmCropActivity extends AppCompatActivity {
    /**
     * The record being saved. It is replaced by the FrmCrop extra in onCreate, which may be null,
     * and created again in populateFrmCrop when still null.
     */
    FrmCrop frmCrop;
    /**
     * Farm passed in by the caller; when present it fixes selectedFkFarm and disables the farm
     * field.
     */
    FrmFarm frmFarm;

    AutoCompleteTextView autoFkFarm;
    AutoCompleteTextView autoFkLand;
    AutoCompleteTextView autoFkCropGroup;
    AutoCompleteTextView autoFkPlant;
    AutoCompleteTextView autoFkCultivar;
    AutoCompleteTextView autoFkUtilisation;

    EditText etCropQuantity;

    Spinner spnLkpUom;
    Spinner spnLkpFrequency;

    EditText etCropDesc;

    Spinner spnLkpStatus;

    Button btnFrmCropCreate;


    FrmCropRepo frmCropRepo;
    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttCropCultivarRepo attCropCultivarRepo;
    AttCropProductRepo attCropProductRepo;
    LookupsRepo lookupsRepo;


    /**
     * Cached rows behind each autocomplete. The get methods refill them, and the item click
     * handlers search them to turn a picked name back into a row.
     */
    List<FrmFarm> fkFarmList;
    FrmFarm selectedFkFarm;

    List<FrmLand> fkLandList;
    FrmLand selectedFkLand;

    List<AttCropGroup> fkCropGroupList;
    AttCropGroup selectedFkCropGroup;

    List<AttCropPlant> fkPlantList;
    AttCropPlant selectedFkPlant;

    List<AttCropCultivar> fkCultivarList;
    AttCropCultivar selectedFkCultivar;

    List<AttCropProduct> fkUtilisationList;
    AttCropProduct selectedFkUtilisation;


    /**
     * Spinner choices, set by the item-selected listeners; populateFrmCrop copies their keys into
     * the record.
     */
    Lookups selectedLkpUom;
    List<Lookups> lkpUomList;
    ArrayAdapter lkpUomAdapter;
    Lookups selectedLkpFrequency;
    List<Lookups> lkpFrequencyList;
    ArrayAdapter lkpFrequencyAdapter;

    Lookups selectedLkpStatus;
    List<Lookups> lkpStatusList;
    ArrayAdapter lkpStatusAdapter;



    /**
     * Scratch state shared by all six create adapter methods; each call overwrites it, so only the
     * most recent build is held here.
     */
    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    /**
     * Sorted names last shown in each dropdown, rebuilt every time its adapter is created.
     */
    String[] fkFarmArray;
    String[] fkLandArray;
    String[] fkCropGroupArray;
    String[] fkPlantArray;
    String[] fkCultivarArray;
    String[] fkUtilisationArray;


    Notification notification;

    /**
     * Order matters here: views and spinner adapters must exist before displayFrmCrop sets field
     * text and spinner positions. displayFrmCrop also runs before any TextWatcher is attached, so
     * its setText calls neither open dropdowns nor show the "first" toasts.
     */
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this)); // Custom top level exception handler

        setContentView(R.layout.activity_frm_crop);


        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop", true);

        notification = new Notification(this);


        // This instance is always replaced by the FrmCrop extra below, which is null when none was
        // passed; populateFrmCrop then creates a fresh record.
        frmCrop = new FrmCrop();

        frmCropRepo  = new FrmCropRepo(getApplicationContext());
        attCropGroupRepo  = new AttCropGroupRepo(getApplicationContext());
        attCropCultivarRepo  = new AttCropCultivarRepo(getApplicationContext());
        frmFarmRepo  = new FrmFarmRepo(getApplicationContext());
        frmLandRepo  = new FrmLandRepo(getApplicationContext());
        attCropPlantRepo  = new AttCropPlantRepo(getApplicationContext());
        attCropProductRepo  = new AttCropProductRepo(getApplicationContext());
        lookupsRepo  = new LookupsRepo(getApplicationContext());



        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        autoFkLand = (AutoCompleteTextView) findViewById(R.id.autoFkLand);
        autoFkCropGroup = (AutoCompleteTextView) findViewById(R.id.autoFkCropGroup);
        autoFkPlant = (AutoCompleteTextView) findViewById(R.id.autoFkPlant);
        autoFkCultivar = (AutoCompleteTextView) findViewById(R.id.autoFkCultivar);
        autoFkUtilisation = (AutoCompleteTextView) findViewById(R.id.autoFkUtilisation);

        etCropQuantity = (EditText) findViewById(R.id.etCropQuantity);

        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpFrequency = (Spinner) findViewById(R.id.spnLkpFrequency);

        etCropDesc = (EditText) findViewById(R.id.etCropDesc);

        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);

        btnFrmCropCreate = (Button) findViewById(R.id.btnFrmCropCreate);




        // Each spinner lists the lookup rows of one named group, so these strings must match the
        // group names stored through LookupsRepo. ArrayAdapter shows each Lookups through its
        // toString.
        lkpFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farm Crop");
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");


        lkpFrequencyAdapter = new ArrayAdapter(this,R.layout.spinner_layout,lkpFrequencyList);
        spnLkpFrequency.setAdapter(lkpFrequencyAdapter);

        lkpStatusAdapter = new ArrayAdapter(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        lkpUomAdapter = new ArrayAdapter(this,R.layout.spinner_layout,lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);



        // A passed crop fills the form; the save button still stores it through insert.
        Intent intent = getIntent();
        frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        if(frmCrop!=null){
            displayFrmCrop();
        }

        // Handled after the crop, so a passed farm wins over the farm stored in the crop, both for
        // selectedFkFarm and for the field text.
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        if(frmFarm!=null){
            selectedFkFarm = frmFarm;
            autoFkFarm.setText(frmFarm.getFarmName());
            autoFkFarm.setEnabled(false);
        }




        // Typing refreshes the filtered dropdown. Crop group has no parent field, so nothing
        // blocks it.
        autoFkCropGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkCropGroup.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkCropGroupDropdown(true);
            }
        });
        autoFkCropGroup.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                displayFkCropGroupDropdown(true);
            }
        });
        // Maps the picked name back to a row by a case-insensitive name match. With duplicate
        // names the first match in fkCropGroupList wins, and no match leaves the selection null.
        autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                selectedFkCropGroup = null;
                for(int xx = 0;xx<fkCropGroupList.size();xx++)
                {
                    if(fkCropGroupList.get(xx).getGroupName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkCropGroup = fkCropGroupList.get(xx);
                        break;
                    }
                }

            }
        });


        // Cultivar options depend on the chosen plant; until one is picked, each keystroke shows a
        // toast and no dropdown is built.
        autoFkCultivar.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(selectedFkPlant==null)
                    notification.showToast("Select " + "PLANT" + " first");
                else if(!autoFkCultivar.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkCultivarDropdown(true);
            }
        });
        autoFkCultivar.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if(selectedFkPlant  ==null)
                    notification.showToast("Select " + "PLANT" + " first");
                else
                    displayFkCultivarDropdown(true);
            }
        });
        // Same name-to-row mapping as the crop group click, searched in the cultivar cache.
        autoFkCultivar.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                selectedFkCultivar = null;
                for(int xx = 0;xx<fkCultivarList.size();xx++)
                {
                    if(fkCultivarList.get(xx).getCaltivarName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkCultivar = fkCultivarList.get(xx);
                        break;
                    }
                }

            }
        });


        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkFarm.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkFarmDropdown(true);
            }
        });
        autoFkFarm.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                // Choosing a farm clears selectedFkLand and the cached land list, so only lands of
                // the chosen farm are offered and saved.
                selectedFkFarm = null;
                for(int xx = 0;xx<fkFarmList.size();xx++)
                {
                    if(fkFarmList.get(xx).getFarmName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkFarm = fkFarmList.get(xx);
                        break;
                    }
                }
                // The land text stays as typed; only a new pick from the list reloaded for this
                // farm sets selectedFkLand again.
                fkLandList = null;
                selectedFkLand = null;

            }
        });


        // Land options come from getFkLandList, filtered by selectedFkFarm. This field has no
        // guard, so with no farm picked it still loads lands using the fallback key.
        autoFkLand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkLand.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkLandDropdown(true);
            }
        });
        autoFkLand.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                displayFkLandDropdown(true);
            }
        });
        autoFkLand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                selectedFkLand = null;
                for(int xx = 0;xx<fkLandList.size();xx++)
                {
                    if(fkLandList.get(xx).getLandName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkLand = fkLandList.get(xx);
                        break;
                    }
                }

            }
        });


        // Plant needs a crop group first; the toast repeats on each text change until one is
        // picked.
        autoFkPlant.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(selectedFkCropGroup ==null)
                    notification.showToast("Select " + "CROP_GROUP" + " first");
                else if(!autoFkPlant.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkPlantDropdown(true);
            }
        });
        autoFkPlant.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if(selectedFkCropGroup  ==null)
                    notification.showToast("Select " + "CROP_GROUP" + " first");
                else
                    displayFkPlantDropdown(true);
            }
        });
        // Same name-to-row mapping as the crop group click, searched in the plant cache.
        autoFkPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                selectedFkPlant = null;
                for(int xx = 0;xx<fkPlantList.size();xx++)
                {
                    if(fkPlantList.get(xx).getPlantName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkPlant = fkPlantList.get(xx);
                        break;
                    }
                }

            }
        });


        // Utilisation, like cultivar, waits for a plant to be picked.
        autoFkUtilisation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(selectedFkPlant ==null)
                    notification.showToast("Select " + "PLANT" + " first");
                else if(!autoFkUtilisation.isPerformingCompletion() )  // Skip refreshing while a dropdown selection is being applied
                    displayFkUtilisationDropdown(true);
            }
        });
        autoFkUtilisation.setOnClickListener(new View.OnClickListener(){
            public void onClick(View v) {
                if(selectedFkPlant  ==null)
                    notification.showToast("Select " + "PLANT" + " first");
                else
                    displayFkUtilisationDropdown(true);
            }
        });
        autoFkUtilisation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View arg1, int pos,
                                    long id) {
                String value = (String) parent.getItemAtPosition(pos);
                selectedFkUtilisation = null;
                for(int xx = 0;xx<fkUtilisationList.size();xx++)
                {
                    if(fkUtilisationList.get(xx).getProductName().toString().toUpperCase().equals(value.toUpperCase())){
                        selectedFkUtilisation = fkUtilisationList.get(xx);
                        break;
                    }
                }

            }
        });

        // Copies the spinner's current item into selectedLkpFrequency; the findViewById lookup
        // returns the same view as spnLkpFrequency.
        spnLkpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpFrequency = (Lookups)((Spinner)findViewById(R.id.spnLkpFrequency)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups)((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpUom = (Lookups)((Spinner)findViewById(R.id.spnLkpUom)).getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });



        // Validation runs first so the parseInt in populateFrmCrop never sees bad text. The
        // activity closes only when insert returns a positive id; otherwise the form stays open
        // with its values.
        btnFrmCropCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(basicValidation()) {
                    populateFrmCrop();

                    int recordId = frmCropRepo.insert(frmCrop);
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
     * Copies the current selections into frmCrop as their unqkey values. A field is written only
     * when its selection is non-null or its text non-empty. For a preloaded crop, a field the user
     * cleared therefore keeps the value it was loaded with.
     */
    void populateFrmCrop(){

        if(frmCrop==null)
            frmCrop = new FrmCrop();



        // Setting the selected object values
        if (selectedFkFarm != null) {
            frmCrop.setFkFarm(selectedFkFarm.getUnqkey());
        }

        if (selectedFkLand != null) {
            frmCrop.setFkLand(selectedFkLand.getUnqkey());
        }

        if (selectedFkCropGroup != null) {
            frmCrop.setFkCropGroup(selectedFkCropGroup.getUnqkey());
        }

        if (selectedFkPlant != null) {
            frmCrop.setFkPlant(selectedFkPlant.getUnqkey());
        }

        if (selectedFkCultivar != null) {
            frmCrop.setFkCultivar(selectedFkCultivar.getUnqkey());
        }

        if (selectedFkUtilisation != null) {
            frmCrop.setFkUtilisation(selectedFkUtilisation.getUnqkey());
        }

        if (selectedLkpUom != null) {
            frmCrop.setLkpUom(selectedLkpUom.getUnqkey());
        }

        if (selectedLkpFrequency != null) {
            frmCrop.setLkpFrequency(selectedLkpFrequency.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            frmCrop.setLkpStatus(selectedLkpStatus.getUnqkey());
        }



        // parseInt cannot throw here because basicValidation already parsed the same text. For
        // example, "12" stores 12, and an empty field leaves the quantity untouched.
        if(String.valueOf(etCropQuantity.getText()).length()>0)
        {
            frmCrop.setCropQuantity(Integer.parseInt(String.valueOf(etCropQuantity.getText())));
        }



        if(String.valueOf(etCropDesc.getText()).length()>0)
        {
            frmCrop.setCropDesc(etCropDesc.getText().toString());
        }

    }


    /**
     * Resolves each stored foreign key through its repository and shows the names. Text is set
     * only for rows that resolve, so an unknown key leaves that field empty and its selection
     * null.
     */
    void displayFrmCrop(){
        selectedFkFarm = frmFarmRepo.getFrmFarm(frmCrop.getFkFarm());
        selectedFkLand = frmLandRepo.getFrmLand(frmCrop.getFkLand());
        selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(frmCrop.getFkCropGroup());
        selectedFkPlant = attCropPlantRepo.getAttCropPlant(frmCrop.getFkPlant());
        selectedFkCultivar = attCropCultivarRepo.getAttCropCultivar(frmCrop.getFkCultivar());
        selectedFkUtilisation = attCropProductRepo.getAttCropProduct(frmCrop.getFkUtilisation());

        if(selectedFkFarm !=null)
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        if(selectedFkLand !=null)
            autoFkLand.setText(selectedFkLand.getLandName());
        if(selectedFkCropGroup !=null)
            autoFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        if(selectedFkPlant !=null)
            autoFkPlant.setText(selectedFkPlant.getPlantName());
        if(selectedFkCultivar !=null)
            autoFkCultivar.setText(selectedFkCultivar.getCaltivarName());
        if(selectedFkUtilisation !=null)
            autoFkUtilisation.setText(selectedFkUtilisation.getProductName());

        // These locals hide the fields of the same name, so the fields are not set here; they
        // change only through the spinner listeners.
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmCrop.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmCrop.getLkpFrequency());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCrop.getLkpStatus());


        // getPosition looks the lookup up in the adapter's list by equals.
        spnLkpUom.setSelection(lkpUomAdapter
                .getPosition(selectedLkpUom));
        spnLkpFrequency.setSelection(lkpFrequencyAdapter
                .getPosition(selectedLkpFrequency));
        spnLkpStatus.setSelection(lkpStatusAdapter
                .getPosition(selectedLkpStatus));


        etCropQuantity.setText(String.valueOf(frmCrop.getCropQuantity()));
        etCropDesc.setText(frmCrop.getCropDesc());
    }



    /**
     * Every caller passes true, so the dropdown opens even on empty text and then lists every row.
     */
    private void displayFkCropGroupDropdown(boolean showAll) {
        String text = autoFkCropGroup.getText().toString();
        adapter = createFkCropGroupAdapter(text);
        autoFkCropGroup.setAdapter(adapter);
        autoFkCropGroup.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkCropGroup.showDropDown();
    }


    /**
     * Reloads every crop group into fkCropGroupList. The field is assigned even when the result is
     * empty, so after an empty load the cache is an empty list, not null, and the adapter comes
     * out with no entries. The null return only signals that nothing was found; the shown callers
     * ignore it.
     */
    public List<AttCropGroup> getFkCropGroupList() {
        fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();


        if ((fkCropGroupList == null) || (fkCropGroupList.size() == 0)) {
            notification.showToast("No FkCropGroup");
            return null;
        }

        return fkCropGroupList;
    }


    /**
     * Rebuilds from the database when no list is cached or the text is empty; otherwise it filters
     * the cache. Filtering is a lowercase substring match in the English locale followed by a
     * case-insensitive sort. For example, text "ma" against Tomato, Maize and Wheat gives [Maize,
     * Tomato]. Returns null when nothing could be loaded.
     */
    private ArrayAdapter<?> createFkCropGroupAdapter(String text) {

        if ((fkCropGroupList == null) || TextUtils.isEmpty(text))
            getFkCropGroupList();

        ArrayAdapter<?> adapter = null;
        if (fkCropGroupList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkCropGroupList.size(); xx++) {
                    if (fkCropGroupList.get(xx).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkCropGroupList.get(xx).getGroupName().toString());
                }
            } else {
                for (int xx = 0; xx < fkCropGroupList.size(); xx++)
                    dropdownList.add(fkCropGroupList.get(xx).getGroupName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCropGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
        }

        return adapter;
    }



    private void displayFkCultivarDropdown(boolean showAll) {
        String text = autoFkCultivar.getText().toString();
        adapter = createFkCultivarAdapter(text);
        autoFkCultivar.setAdapter(adapter);
        autoFkCultivar.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkCultivar.showDropDown();
    }


    /**
     * Loads cultivars for the selected plant, falling back to key 1 when none is picked. The
     * result stays cached. While the field holds text, createFkCultivarAdapter filters this cache,
     * so a list loaded for an earlier plant is reused until the text is emptied.
     */
    public List<AttCropCultivar> getFkCultivarList() {
        Integer id;
        if(selectedFkPlant  ==null)
            id = 1;
        else
            id = selectedFkPlant.getUnqkey();
        fkCultivarList = attCropCultivarRepo.getAttCropCultivarsByCropPlant(id);


        if ((fkCultivarList == null) || (fkCultivarList.size() == 0)) {
            notification.showToast("No FkCultivar");
            return null;
        }

        return fkCultivarList;
    }


    /**
     * Same rebuild-or-filter rule as createFkCropGroupAdapter, applied to cultivar names.
     */
    private ArrayAdapter<?> createFkCultivarAdapter(String text) {

        if ((fkCultivarList == null) || TextUtils.isEmpty(text))
            getFkCultivarList();

        ArrayAdapter<?> adapter = null;
        if (fkCultivarList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkCultivarList.size(); xx++) {
                    if (fkCultivarList.get(xx).getCaltivarName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkCultivarList.get(xx).getCaltivarName().toString());
                }
            } else {
                for (int xx = 0; xx < fkCultivarList.size(); xx++)
                    dropdownList.add(fkCultivarList.get(xx).getCaltivarName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkCultivarArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkCultivarArray);
        }

        return adapter;
    }



    /**
     * The farm field is disabled when a farm came in the Intent, so this path serves only free
     * farm choice.
     */
    private void displayFkFarmDropdown(boolean showAll) {
        String text = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(text);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkFarm.showDropDown();
    }


    /**
     * Loads all farms; an empty result leaves an empty list cached and shows a toast.
     */
    public List<FrmFarm> getFkFarmList() {
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();


        if ((fkFarmList == null) || (fkFarmList.size() == 0)) {
            notification.showToast("No FkFarm");
            return null;
        }

        return fkFarmList;
    }


    /**
     * Same rebuild-or-filter rule as createFkCropGroupAdapter, applied to farm names.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String text) {

        if ((fkFarmList == null) || TextUtils.isEmpty(text))
            getFkFarmList();

        ArrayAdapter<?> adapter = null;
        if (fkFarmList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkFarmList.size(); xx++) {
                    if (fkFarmList.get(xx).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkFarmList.get(xx).getFarmName().toString());
                }
            } else {
                for (int xx = 0; xx < fkFarmList.size(); xx++)
                    dropdownList.add(fkFarmList.get(xx).getFarmName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }

        return adapter;
    }



    private void displayFkLandDropdown(boolean showAll) {
        String text = autoFkLand.getText().toString();
        adapter = createFkLandAdapter(text);
        autoFkLand.setAdapter(adapter);
        autoFkLand.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkLand.showDropDown();
    }


    /**
     * Loads lands of the selected farm, falling back to key 1 when no farm is set. A farm pick
     * sets fkLandList to null, so the next land refresh lands here even when the land text is
     * non-empty.
     */
    public List<FrmLand> getFkLandList() {
        Integer id;
        if(selectedFkFarm  ==null)
            id = 1;
        else
            id = selectedFkFarm.getUnqkey();
        fkLandList = frmLandRepo.getFrmLandsByFarm(id);


        if ((fkLandList == null) || (fkLandList.size() == 0)) {
            notification.showToast("No FkLand");
            return null;
        }

        return fkLandList;
    }


    /**
     * The null check is what makes a new farm pick take effect; with a cached list and non-empty
     * text, only the old cache would be filtered.
     */
    private ArrayAdapter<?> createFkLandAdapter(String text) {

        if ((fkLandList == null) || TextUtils.isEmpty(text))
            getFkLandList();

        ArrayAdapter<?> adapter = null;
        if (fkLandList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkLandList.size(); xx++) {
                    if (fkLandList.get(xx).getLandName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkLandList.get(xx).getLandName().toString());
                }
            } else {
                for (int xx = 0; xx < fkLandList.size(); xx++)
                    dropdownList.add(fkLandList.get(xx).getLandName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLandArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLandArray);
        }

        return adapter;
    }



    private void displayFkPlantDropdown(boolean showAll) {
        String text = autoFkPlant.getText().toString();
        adapter = createFkPlantAdapter(text);
        autoFkPlant.setAdapter(adapter);
        autoFkPlant.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkPlant.showDropDown();
    }


    /**
     * Loads plants of the selected crop group, falling back to key 1 when none is picked; the
     * cache is kept like the cultivar list.
     */
    public List<AttCropPlant> getFkPlantList() {
        Integer id;
        if(selectedFkCropGroup  ==null)
            id = 1;
        else
            id = selectedFkCropGroup.getUnqkey();
        fkPlantList = attCropPlantRepo.getAttCropPlantsByCropGroup(id);


        if ((fkPlantList == null) || (fkPlantList.size() == 0)) {
            notification.showToast("No FkPlant");
            return null;
        }

        return fkPlantList;
    }


    /**
     * Same rebuild-or-filter rule as createFkCropGroupAdapter, applied to plant names.
     */
    private ArrayAdapter<?> createFkPlantAdapter(String text) {

        if ((fkPlantList == null) || TextUtils.isEmpty(text))
            getFkPlantList();

        ArrayAdapter<?> adapter = null;
        if (fkPlantList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkPlantList.size(); xx++) {
                    if (fkPlantList.get(xx).getPlantName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkPlantList.get(xx).getPlantName().toString());
                }
            } else {
                for (int xx = 0; xx < fkPlantList.size(); xx++)
                    dropdownList.add(fkPlantList.get(xx).getPlantName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkPlantArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkPlantArray);
        }

        return adapter;
    }



    private void displayFkUtilisationDropdown(boolean showAll) {
        String text = autoFkUtilisation.getText().toString();
        adapter = createFkUtilisationAdapter(text);
        autoFkUtilisation.setAdapter(adapter);
        autoFkUtilisation.setThreshold(0); // 0 min text length required to display dropdown options
        if(text.length()>0 || showAll)
            autoFkUtilisation.showDropDown();
    }


    /**
     * Loads products of the selected plant, falling back to key 1 when none is picked; the cache
     * is kept like the cultivar list.
     */
    public List<AttCropProduct> getFkUtilisationList() {
        Integer id;
        if(selectedFkPlant  ==null)
            id = 1;
        else
            id = selectedFkPlant.getUnqkey();
        fkUtilisationList = attCropProductRepo.getAttCropProductsByCropPlant(id);


        if ((fkUtilisationList == null) || (fkUtilisationList.size() == 0)) {
            notification.showToast("No FkUtilisation");
            return null;
        }

        return fkUtilisationList;
    }


    /**
     * Same rebuild-or-filter rule as createFkCropGroupAdapter, applied to product names.
     */
    private ArrayAdapter<?> createFkUtilisationAdapter(String text) {

        if ((fkUtilisationList == null) || TextUtils.isEmpty(text))
            getFkUtilisationList();

        ArrayAdapter<?> adapter = null;
        if (fkUtilisationList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(text)) {
                for (int xx = 0; xx < fkUtilisationList.size(); xx++) {
                    if (fkUtilisationList.get(xx).getProductName().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkUtilisationList.get(xx).getProductName().toString());
                }
            } else {
                for (int xx = 0; xx < fkUtilisationList.size(); xx++)
                    dropdownList.add(fkUtilisationList.get(xx).getProductName().toString());
            }

            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkUtilisationArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkUtilisationArray);
        }

        return adapter;
    }


    /**
     * Land is the only required choice; every other field may be left empty. It checks the
     * selected object, not the text, so typing a land name without picking it from the list fails
     * here. A quantity that is not a whole number in int range also fails. Returns false after
     * showing the error on the failing field and focusing it.
     */
    private boolean basicValidation() {
        // A missing land only leaves validated false, and the quantity check still runs. With no
        // land and quantity "abc", both fields show errors and focus ends on the quantity field.
        boolean validated = false;
        if (selectedFkLand == null) {
            autoFkLand.setError("Please select a Land.");
            autoFkLand.requestFocus();
        } else {
            validated = true;
        }
        // An empty quantity is allowed; only non-empty text must parse as an int.
        if (String.valueOf(etCropQuantity.getText()).length()>0) {
            try {
                Integer.parseInt(String.valueOf(etCropQuantity.getText()));
            } catch (NumberFormatException e) {
                etCropQuantity.setError("Please enter a valid quantity.");
                etCropQuantity.requestFocus();
                return false;
            }
        }
        return validated;
    }
}
