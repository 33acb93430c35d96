/*
 * Presents a form for one land record belonging to a farm, fills thirteen spinners from named
 * lookup groups, and saves the form through FrmLandRepo.insert when the create button is pressed.
 * onCreate finds the views, loads the lookup lists and builds their adapters before it reads the
 * optional "FrmLand" and "FrmFarm" intent extras, because displayFrmLand looks up spinner
 * positions in those adapters. Each spinner listener copies its chosen Lookups into a matching
 * selectedLkp field, and the farm autocomplete sets selectedFkFarm. populateFrmLand later turns
 * those fields and the text inputs into the unqkey and number values stored on frmLand. The farm
 * dropdown is rebuilt on each text change from fkFarmList, which is loaded from the repository
 * when needed.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmLandActivity extends AppCompatActivity {
    Notification notification;
    /**
     * Set only from the "FrmFarm" intent extra and otherwise null; calculateAvailableLand
     * dereferences it, so it may run only when this is non-null.
     */
    FrmFarm frmFarm;
    FrmFarmRepo frmFarmRepo;

    /**
     * The record the form reads from and writes into. It comes from the "FrmLand" extra when one
     * is passed, and populateFrmLand creates a new one when it is still null at save time.
     */
    FrmLand frmLand;
    FrmLandRepo frmLandRepo;
    /**
     * The farm the land belongs to. It is set from the "FrmFarm" extra, from the stored record in
     * displayFrmLand, or from a name chosen in the autocomplete dropdown.
     */
    FrmFarm selectedFkFarm;
    /**
     * Each selectedLkp field stays null until its spinner's onItemSelected callback runs;
     * populateFrmLand skips null ones and leaves the matching value on frmLand unchanged.
     */
    Lookups selectedLkpLandType;
    Lookups selectedLkpAreaUom;
    Lookups selectedLkpWaterSource;
    Lookups selectedLkpFencedType;
    Lookups selectedLkpSlope;
    Lookups selectedLkpSoilTexture;
    Lookups selectedLkpSoilStructure;
    Lookups selectedLkpSoilColour;
    Lookups selectedLkpSoilDepth;
    Lookups selectedLkpSoilWetness;
    Lookups selectedLkpIrrigation;
    Lookups selectedLkpRainfall;
    Lookups selectedLkpStatus;

    LookupsRepo lookupsRepo;
    Spinner spnLkpLandType;
    Spinner spnLkpAreaUom;
    Spinner spnLkpWaterSource;
    Spinner spnLkpFencedType;
    Spinner spnLkpSlope;
    Spinner spnLkpSoilTexture;
    Spinner spnLkpSoilStructure;
    Spinner spnLkpSoilColour;
    Spinner spnLkpSoilDepth;
    Spinner spnLkpSoilWetness;
    Spinner spnLkpIrrigation;
    Spinner spnLkpRainfall;
    Spinner spnLkpStatus;

    ArrayAdapter lkpLandTypeAdapter;
    ArrayAdapter lkpAreaUomAdapter;
    ArrayAdapter lkpWaterSourceAdapter;
    ArrayAdapter lkpFencedTypeAdapter;
    ArrayAdapter lkpSlopeAdapter;
    ArrayAdapter lkpSoilTextureAdapter;
    ArrayAdapter lkpSoilStructureAdapter;
    ArrayAdapter lkpSoilColourAdapter;
    ArrayAdapter lkpSoilDepthAdapter;
    ArrayAdapter lkpSoilWetnessAdapter;
    ArrayAdapter lkpIrrigationAdapter;
    ArrayAdapter lkpRainfallAdapter;
    ArrayAdapter lkpStatusAdapter;

    /**
     * Loaded once in onCreate and handed to the adapter of the same name, so the spinner rows are
     * these Lookups in the order the repository returns them.
     */
    List<Lookups> lkpLandTypeList;
    List<Lookups> lkpAreaUomList;
    List<Lookups> lkpWaterSourceList;
    List<Lookups> lkpFencedTypeList;
    List<Lookups> lkpSlopeList;
    List<Lookups> lkpSoilTextureList;
    List<Lookups> lkpSoilStructureList;
    List<Lookups> lkpSoilColourList;
    List<Lookups> lkpSoilDepthList;
    List<Lookups> lkpSoilWetnessList;
    List<Lookups> lkpIrrigationList;
    List<Lookups> lkpRainfallList;
    List<Lookups> lkpStatusList;

    Button btnFrmLandCreate;

    EditText etLandName;
    EditText etLandSize;
    EditText etLandSizeHectare;
    CheckBox chkFlgSurfaceWater;

    EditText etUnqkey;

    /**
     * Dropdown state for choosing a farm: fkFarmList caches the farms from the repository, while
     * dropdownList and fkFarmArray are rebuilt from it each time createFkFarmAdapter runs.
     */
    AutoCompleteTextView autoFkFarm;
    List<String> dropdownList;
    ArrayAdapter<?> adapter;
    List<FrmFarm> fkFarmList;
    String[] fkFarmArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The default uncaught exception handler is process wide, so from here on it receives
        // uncaught exceptions from every thread, not just this activity's.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(FrmLandActivity.this));
        setContentView(R.layout.activity_frm_land);

        final Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Land", true);

        notification = new Notification(this);
        // This instance is replaced at the getSerializableExtra call below, even by null when no
        // "FrmLand" extra was passed.
        frmLand = new FrmLand();
        frmLandRepo = new FrmLandRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        etLandName = (EditText) findViewById(R.id.etLandName);
        spnLkpLandType = (Spinner) findViewById(R.id.spnLkpLandType);
        etLandSize = (EditText) findViewById(R.id.etLandSize);
        spnLkpAreaUom = (Spinner) findViewById(R.id.spnLkpAreaUom);
        etLandSizeHectare = (EditText) findViewById(R.id.etLandSizeHectare);
        chkFlgSurfaceWater = (CheckBox) findViewById(R.id.chkFlgSurfaceWater);
        spnLkpWaterSource = (Spinner) findViewById(R.id.spnLkpWaterSource);
        spnLkpFencedType = (Spinner) findViewById(R.id.spnLkpFencedType);
        spnLkpSlope = (Spinner) findViewById(R.id.spnLkpSlope);
        spnLkpSoilTexture = (Spinner) findViewById(R.id.spnLkpSoilTexture);
        spnLkpSoilStructure = (Spinner) findViewById(R.id.spnLkpSoilStructure);
        spnLkpSoilColour = (Spinner) findViewById(R.id.spnLkpSoilColour);
        spnLkpSoilDepth = (Spinner) findViewById(R.id.spnLkpSoilDepth);
        spnLkpSoilWetness = (Spinner) findViewById(R.id.spnLkpSoilWetness);
        spnLkpIrrigation = (Spinner) findViewById(R.id.spnLkpIrrigation);
        spnLkpRainfall = (Spinner) findViewById(R.id.spnLkpRainfall);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);

        btnFrmLandCreate = (Button) findViewById(R.id.btnFrmLandCreate);

        // The group names are passed as given and must match the stored group names for a spinner
        // to have any rows; these lists must exist before the adapters below are built.
        lkpAreaUomList = lookupsRepo.getLookupssByGroupName("UOM Area");
        lkpFencedTypeList = lookupsRepo.getLookupssByGroupName("Farm Fence Types");
        lkpIrrigationList = lookupsRepo.getLookupssByGroupName("Irrigation types");
        lkpLandTypeList = lookupsRepo.getLookupssByGroupName("Land Types");
        lkpRainfallList = lookupsRepo.getLookupssByGroupName("Rainfall levels");
        lkpSlopeList = lookupsRepo.getLookupssByGroupName("Soil Slopes");
        lkpSoilColourList = lookupsRepo.getLookupssByGroupName("Soil Colours");
        lkpSoilDepthList = lookupsRepo.getLookupssByGroupName("Soil Depth");
        lkpSoilStructureList = lookupsRepo.getLookupssByGroupName("Soil Structures");
        lkpSoilTextureList = lookupsRepo.getLookupssByGroupName("Soil Textures");
        lkpSoilWetnessList = lookupsRepo.getLookupssByGroupName("Soil Wetness");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farm Land");
        lkpWaterSourceList = lookupsRepo.getLookupssByGroupName("Water Sources");

        // No drop-down view resource is set, so spinner_layout is used for both the closed spinner
        // and its rows; ArrayAdapter shows each Lookups through its toString().
        lkpAreaUomAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpAreaUomList);
        spnLkpAreaUom.setAdapter(lkpAreaUomAdapter);

        lkpFencedTypeAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpFencedTypeList);
        spnLkpFencedType.setAdapter(lkpFencedTypeAdapter);

        lkpIrrigationAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpIrrigationList);
        spnLkpIrrigation.setAdapter(lkpIrrigationAdapter);

        lkpLandTypeAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpLandTypeList);
        spnLkpLandType.setAdapter(lkpLandTypeAdapter);

        lkpRainfallAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpRainfallList);
        spnLkpRainfall.setAdapter(lkpRainfallAdapter);

        lkpSlopeAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSlopeList);
        spnLkpSlope.setAdapter(lkpSlopeAdapter);

        lkpSoilColourAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSoilColourList);
        spnLkpSoilColour.setAdapter(lkpSoilColourAdapter);

        lkpSoilDepthAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSoilDepthList);
        spnLkpSoilDepth.setAdapter(lkpSoilDepthAdapter);

        lkpSoilStructureAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSoilStructureList);
        spnLkpSoilStructure.setAdapter(lkpSoilStructureAdapter);

        lkpSoilTextureAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSoilTextureList);
        spnLkpSoilTexture.setAdapter(lkpSoilTextureAdapter);

        lkpSoilWetnessAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpSoilWetnessList);
        spnLkpSoilWetness.setAdapter(lkpSoilWetnessAdapter);

        lkpStatusAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        lkpWaterSourceAdapter = new ArrayAdapter(this,R.layout.spinner_layout, lkpWaterSourceList);
        spnLkpWaterSource.setAdapter(lkpWaterSourceAdapter);

        Intent intent = getIntent();

        // displayFrmLand runs only after every adapter is attached, since it calls getPosition on
        // each of them.
        frmLand = (FrmLand)intent.getSerializableExtra("FrmLand");
        if (frmLand != null) {
            displayFrmLand();
        }

        // A farm passed in the intent takes precedence over the one displayFrmLand looked up. The
        // field is disabled so it cannot be changed, and its text carries the rounded size: a farm
        // of 12.6 shows as "Name (13 ha)".
        frmFarm = (FrmFarm)intent.getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            selectedFkFarm = frmFarm;
            autoFkFarm.setText(frmFarm.getFarmName() + " (" + String.valueOf(Math.round(frmFarm.getFarmSize()))+" ha)");
            autoFkFarm.setEnabled(false);
        }

        // calculateAvailableLand reads frmFarm, so the hint is set only when the FrmFarm extra is
        // present.
        if (frmFarm != null) {
            // Worked example: a farm of 20 with lands of 8 and 5 hectares gives the hint "(7.0 ha
            // available)", because String.valueOf prints the double with its decimal part.
            etLandSizeHectare.setHint("("+String.valueOf(calculateAvailableLand())+" ha available)");
        }


        // The listeners are added only after the setText calls above, so filling the field from an
        // extra or from the stored record does not open the dropdown.
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start,
                                          int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start,
                                      int before, int count) {
                // isPerformingCompletion is true while a chosen dropdown entry is being written
                // into the field, so picking a farm does not reopen the list.
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }
        });
        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick (View view){
                // A tap opens the dropdown even when the field is empty, so the full farm list can
                // be browsed.
                displayFkFarmDropdown(true);
            }
        });
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick (AdapterView<?> adapterView, View view,int position, long arg3){
                // The chosen row is only a farm name, so the farm is matched by name ignoring
                // case. The field is cleared first so an unmatched name does not keep an earlier
                // farm, and with duplicate names the first in fkFarmList wins.
                String selection = (String) adapterView.getItemAtPosition(position);
                selectedFkFarm = null;
                for(int i = 0; i<fkFarmList.size(); i++){
                    if(fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkFarm = fkFarmList.get(i);
                        break;
                    }
                }
            }
        });

        // Each listener fetches its spinner again by id, which is the same view as parentView, and
        // stores the selected Lookups for populateFrmLand to read.
        spnLkpAreaUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpAreaUom);
                selectedLkpAreaUom = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpFencedType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpFencedType);
                selectedLkpFencedType = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpIrrigation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpIrrigation);
                selectedLkpIrrigation = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpLandType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpLandType);
                selectedLkpLandType = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpRainfall.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpRainfall);
                selectedLkpRainfall = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSlope.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSlope);
                selectedLkpSlope = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSoilColour.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSoilColour);
                selectedLkpSoilColour = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSoilDepth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSoilDepth);
                selectedLkpSoilDepth = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSoilStructure.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSoilStructure);
                selectedLkpSoilStructure = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSoilTexture.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSoilTexture);
                selectedLkpSoilTexture = (Lookups) spinner.getSelectedItem();
                // Choosing a soil texture also moves focus to the soil wetness spinner.
                spnLkpSoilWetness.requestFocus();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpSoilWetness.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpSoilWetness);
                selectedLkpSoilWetness = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });
        spnLkpWaterSource.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpWaterSource);
                selectedLkpWaterSource = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        // Saving always goes through insert; a positive id counts as success and closes the
        // screen, while any other value keeps the form open with what was entered.
        btnFrmLandCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                populateFrmLand();
                int recordId = frmLandRepo.insert(frmLand);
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
     * Copies only values that are present: a null selection or an empty text field leaves what
     * frmLand already holds, so fields of a record passed in keep their stored values unless
     * changed.
     */
    void populateFrmLand(){
        if (frmLand == null) {
            frmLand = new FrmLand();
        }

        if (selectedFkFarm != null) {
            // The record stores the farm's unqkey, not the farm object, and each lookup below is
            // stored the same way.
            frmLand.setFkFarm(selectedFkFarm.getUnqkey());
        }
        if (selectedLkpLandType != null) {
            frmLand.setLkpLandType(selectedLkpLandType.getUnqkey());
        }
        if (selectedLkpAreaUom != null) {
            frmLand.setLkpAreaUom(selectedLkpAreaUom.getUnqkey());
        }
        if (selectedLkpWaterSource != null) {
            frmLand.setLkpWaterSource(selectedLkpWaterSource.getUnqkey());
        }
        if (selectedLkpFencedType != null) {
            frmLand.setLkpFencedType(selectedLkpFencedType.getUnqkey());
        }
        if (selectedLkpSlope != null) {
            frmLand.setLkpSlope(selectedLkpSlope.getUnqkey());
        }
        if (selectedLkpSoilTexture != null) {
            frmLand.setLkpSoilTexture(selectedLkpSoilTexture.getUnqkey());
        }
        if (selectedLkpSoilStructure != null) {
            frmLand.setLkpSoilStructure(selectedLkpSoilStructure.getUnqkey());
        }
        if (selectedLkpSoilColour != null) {
            frmLand.setLkpSoilColour(selectedLkpSoilColour.getUnqkey());
        }
        if (selectedLkpSoilDepth != null) {
            frmLand.setLkpSoilDepth(selectedLkpSoilDepth.getUnqkey());
        }
        if (selectedLkpSoilWetness != null) {
            frmLand.setLkpSoilWetness(selectedLkpSoilWetness.getUnqkey());
        }
        if (selectedLkpIrrigation != null) {
            frmLand.setLkpIrrigation(selectedLkpIrrigation.getUnqkey());
        }
        if (selectedLkpRainfall != null) {
            frmLand.setLkpRainfall(selectedLkpRainfall.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            frmLand.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        // The length check counts any character, so a name of only spaces is still stored.
        if (String.valueOf(etLandName.getText()).length() > 0) {
            frmLand.setLandName(etLandName.getText().toString());
        }
        if (String.valueOf(etLandSize.getText()).length() > 0) {
            // Only non-empty text is parsed. parseDouble throws NumberFormatException for text it
            // cannot read, such as "." alone; such text leaves the value frmLand already holds.
            try {
                frmLand.setLandSize(Double.parseDouble(etLandSize.getText().toString()));
            } catch (NumberFormatException e) {
            }
        }
        // Follows the same rule as the land size: empty text is skipped and unreadable text leaves
        // the earlier value.
        if (String.valueOf(etLandSizeHectare.getText()).length() > 0) {
            try {
                frmLand.setLandSizeHectare(Double.parseDouble(etLandSizeHectare.getText().toString()));
            } catch (NumberFormatException e) {
            }
        }
        // Unlike the other fields, the checkbox is always written, as 1 when checked and 0
        // otherwise.
        frmLand.setFlgSurfaceWater(chkFlgSurfaceWater.isChecked() ? 1 : 0);
    }

    /**
     * Requires frmLand to be non-null and every spinner adapter to be set. The lookups fetched
     * here are locals used only to position the spinners; the selectedLkp fields are filled by the
     * spinner callbacks.
     */
    void displayFrmLand(){
        // The stored farm key is resolved back to a farm so that populateFrmLand can write it
        // again, and its name is shown without the size suffix used for an extra farm.
        selectedFkFarm = frmFarmRepo.getFrmFarm(frmLand.getFkFarm());
        if (selectedFkFarm != null) {
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }

        Lookups selectedLkpLandType = lookupsRepo.getLookups(frmLand.getLkpLandType());
        Lookups selectedLkpAreaUom = lookupsRepo.getLookups(frmLand.getLkpAreaUom());
        Lookups selectedLkpWaterSource = lookupsRepo.getLookups(frmLand.getLkpWaterSource());
        Lookups selectedLkpFencedType = lookupsRepo.getLookups(frmLand.getLkpFencedType());
        Lookups selectedLkpSlope = lookupsRepo.getLookups(frmLand.getLkpSlope());
        Lookups selectedLkpSoilTexture = lookupsRepo.getLookups(frmLand.getLkpSoilTexture());
        Lookups selectedLkpSoilStructure = lookupsRepo.getLookups(frmLand.getLkpSoilStructure());
        Lookups selectedLkpSoilColour = lookupsRepo.getLookups(frmLand.getLkpSoilColour());
        Lookups selectedLkpSoilDepth = lookupsRepo.getLookups(frmLand.getLkpSoilDepth());
        Lookups selectedLkpSoilWetness = lookupsRepo.getLookups(frmLand.getLkpSoilWetness());
        Lookups selectedLkpIrrigation = lookupsRepo.getLookups(frmLand.getLkpIrrigation());
        Lookups selectedLkpRainfall = lookupsRepo.getLookups(frmLand.getLkpRainfall());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmLand.getLkpStatus());

        // getPosition finds the item with List.indexOf, so a spinner is positioned only when
        // Lookups.equals matches the instance loaded in onCreate; otherwise it returns -1.
        spnLkpLandType.setSelection(lkpLandTypeAdapter.getPosition(selectedLkpLandType));
        spnLkpAreaUom.setSelection(lkpAreaUomAdapter.getPosition(selectedLkpAreaUom));
        spnLkpWaterSource.setSelection(lkpWaterSourceAdapter.getPosition(selectedLkpWaterSource));
        spnLkpFencedType.setSelection(lkpFencedTypeAdapter.getPosition(selectedLkpFencedType));
        spnLkpSlope.setSelection(lkpSlopeAdapter.getPosition(selectedLkpSlope));
        spnLkpSoilTexture.setSelection(lkpSoilTextureAdapter.getPosition(selectedLkpSoilTexture));
        spnLkpSoilStructure.setSelection(lkpSoilStructureAdapter.getPosition(selectedLkpSoilStructure));
        spnLkpSoilColour.setSelection(lkpSoilColourAdapter.getPosition(selectedLkpSoilColour));
        spnLkpSoilDepth.setSelection(lkpSoilDepthAdapter.getPosition(selectedLkpSoilDepth));
        spnLkpSoilWetness.setSelection(lkpSoilWetnessAdapter.getPosition(selectedLkpSoilWetness));
        spnLkpIrrigation.setSelection(lkpIrrigationAdapter.getPosition(selectedLkpIrrigation));
        spnLkpRainfall.setSelection(lkpRainfallAdapter.getPosition(selectedLkpRainfall));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etLandName.setText(frmLand.getLandName());
        // The pattern keeps up to three decimals and drops trailing zeros: 2.5 shows as "2.5", 3.0
        // as "3" and 1.23456 as "1.235". English symbols keep "." as the separator so
        // Double.parseDouble can read the text back in populateFrmLand.
        DecimalFormat REAL_FORMATTER = new DecimalFormat( "0.###", DecimalFormatSymbols.getInstance(Locale.ENGLISH) );
        etLandSize.setText(REAL_FORMATTER.format(frmLand.getLandSize()));
        etLandSizeHectare.setText(REAL_FORMATTER.format(frmLand.getLandSizeHectare()));
        chkFlgSurfaceWater.setChecked(frmLand.getFlgSurfaceWater() != 0);
    }

    /**
     * Builds a new adapter from the current text on every call. Both callers pass showAll as true,
     * so the list is shown even when the field is empty; when there are no farms, the adapter
     * attached is null.
     */
    private void displayFkFarmDropdown(boolean showAll) {
        String autoText = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(autoText);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if (autoText.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }
    /**
     * Replaces the cached fkFarmList with the repository result, even when that result is empty.
     * It returns null and shows a toast when there are no farms.
     */
    public List<FrmFarm> getFkFarmList() {
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if (fkFarmList != null && fkFarmList.size() != 0) {
            return fkFarmList;
        } else {
            notification.showToast("No FkFarm");
            return null;
        }
    }
    /**
     * Returns null when no farms are cached, otherwise an adapter over the matching farm names
     * sorted without regard to case.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // The cache is reloaded when it is empty or when the text is empty, so clearing the field
        // picks up farms added since the last load.
        if(fkFarmList == null || TextUtils.isEmpty(autoText)) {
            getFkFarmList();
        }
        if(fkFarmList != null) {
            dropdownList = new ArrayList<>();
            // Matching is a substring test on English lower case: the text "ri" keeps both
            // "Riverside" and "Greenridge", which then sort as "Greenridge", "Riverside".
            if (!TextUtils.isEmpty(autoText)) {//filter using text in fkFarm autocomplete
                for(int i=0; i<fkFarmList.size(); i++) {
                    if(fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {//load all fkFarms from fkFarmList
                for (int i=0; i<fkFarmList.size(); i++) {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            // The sorted names are also kept in fkFarmArray, and the row chosen from this array is
            // the string the item click listener matches against fkFarmList.
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(FrmLandActivity.this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;
    }

    /**
     * Subtracts the hectare size of every land the repository lists for frmFarm from the farm's
     * size. The result goes negative when the lands add up to more than the farm, for example 10 -
     * (6 + 7) = -3.
     */
    private double calculateAvailableLand() {
        double result = 0;

        double total = frmFarm.getFarmSize();
        List<FrmLand> frmLandList = frmLandRepo.getFrmLandsByFarm(frmFarm.getUnqkey());
        for (FrmLand frmLand : frmLandList) {
            result += frmLand.getLandSizeHectare();
        }
        return total - result;
    }
}
