/*
 * Creates a record linking an aquaculture output to a driver, with a status lookup and a yes flag.
 * Two autocomplete fields list candidates loaded from repositories and filter them by substring as
 * the user types; picking a suggestion maps its text back to the object whose key becomes the
 * foreign key. On create, populateFrmAquaOutputDriver copies the current selections into the
 * record before the repository inserts it, and a positive id closes the screen. A record or parent
 * output passed in the intent prefills the fields before the text listeners are attached.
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
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDriver;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmAquaOutputDriverActivity extends AppCompatActivity {

    EditText etUnqkey;
    Button btnFrmAquaOutputDriverCreate;
    /**
     * Shared by both autocomplete fields and replaced every time either dropdown is rebuilt, so it
     * only ever holds the most recently built adapter.
     */
    ArrayAdapter<?> adapter;
    CheckBox chkFlgYes;
    

    AutoCompleteTextView autoFkFrmAquaOutput;
    FrmAquaOutputRepo frmAquaOutputRepo;
    /**
     * Set from the intent extra, from displayFrmAquaOutputDriver, or by picking a suggestion. Null
     * means no output has been chosen, and populateFrmAquaOutputDriver then leaves the record's
     * output key as it is.
     */
    FrmAquaOutput selectedFkFrmAquaOutput;
    /**
     * Cached repository result that the filter works on. It is reloaded whenever the field's text
     * is empty, and on first use.
     */
    List<FrmAquaOutput> fkFrmAquaOutputList;
    String[] fkFrmAquaOutputArray;
    AutoCompleteTextView autoFkFrmDriver;
    AttFrmDriverRepo attFrmDriverRepo;
    AttFrmDriver selectedFkFrmDriver;
    List<AttFrmDriver> fkFrmDriverList;
    String[] fkFrmDriverArray;
    /**
     * Scratch list reused by both adapter builders and overwritten on each rebuild.
     */
    List<String> dropdownList;

    Spinner spnLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;
    LookupsRepo lookupsRepo;
    Notification notification;
    
    /**
     * The empty instance created in onCreate is replaced by the intent extra, which may be null,
     * so populateFrmAquaOutputDriver recreates it when needed.
     */
    FrmAquaOutputDriver frmAquaOutputDriver;
    FrmAquaOutputDriverRepo frmAquaOutputDriverRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_driver);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_AQUA_OUTPUT_DRIVER", true);
        notification = new Notification(this);
        frmAquaOutputDriver = new FrmAquaOutputDriver();
        frmAquaOutputDriverRepo = new FrmAquaOutputDriverRepo(getApplicationContext());
        frmAquaOutputRepo = new FrmAquaOutputRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkFrmAquaOutput = (AutoCompleteTextView) findViewById(R.id.autoFkFrmAquaOutput);
        autoFkFrmDriver = (AutoCompleteTextView) findViewById(R.id.autoFkFrmDriver);
        chkFlgYes = (CheckBox) findViewById(R.id.chkFlgYes);

        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmAquaOutputDriverCreate = (Button) findViewById(R.id.btnFrmAquaOutputDriverCreate);
        // Only lookups in the "Status General" group fill the spinner, and the ArrayAdapter shows
        // each one using its toString().
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(
                this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the empty record built above. When no extra is passed this becomes null, and
        // the form starts blank.
        frmAquaOutputDriver = (FrmAquaOutputDriver) getIntent().getSerializableExtra(
                "FrmAquaOutputDriver");
        // Runs before the text watchers below are registered, so its setText calls fill the fields
        // without opening dropdowns.
        if (frmAquaOutputDriver != null)
            displayFrmAquaOutputDriver();

        // A driver added from an output's view belongs to that output.
        if (getIntent().getSerializableExtra("FrmAquaOutput") != null) {
            selectedFkFrmAquaOutput = (FrmAquaOutput) getIntent().getSerializableExtra("FrmAquaOutput");
            // The selection is set here as well as the text, so the output is saved even if the
            // user never opens its dropdown.
            autoFkFrmAquaOutput.setText(String.valueOf(selectedFkFrmAquaOutput.getUnqkey()));
        }

        autoFkFrmAquaOutput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Skip rebuilding the dropdown while a suggestion is being applied
                if (!autoFkFrmAquaOutput.isPerformingCompletion()) {
                    // Every keystroke rebuilds the adapter from the current text, narrowing the
                    // list as the user types.
                    displayFkFrmAquaOutputDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoFkFrmAquaOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the dropdown even before anything is typed: the full list for an
                // empty field, or the filtered one otherwise.
                displayFkFrmAquaOutputDropdown(true);
            }
        });

        autoFkFrmAquaOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                String selection = (String) adapterView.getItemAtPosition(i);
                    // Cleared first so that a pick matching no key leaves no stale selection. Keys
                    // are compared as text, ignoring case, and the first equal entry wins.
                    selectedFkFrmAquaOutput = null;
                    for (int idx = 0; idx < fkFrmAquaOutputList.size(); ++idx) {
                        if (fkFrmAquaOutputList.get(idx).getUnqkey().toString().toUpperCase().equals(selection.toUpperCase())) {
                            selectedFkFrmAquaOutput = fkFrmAquaOutputList.get(idx);
                            break;
                        }
                    }

            }
        });

        
        autoFkFrmDriver.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // Skip rebuilding the dropdown while a suggestion is being applied
                if (!autoFkFrmDriver.isPerformingCompletion()) {
                    displayFkFrmDriverDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoFkFrmDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFrmDriverDropdown(true);
            }
        });

        autoFkFrmDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Driver names are compared case-insensitively. With duplicate names, the driver
                // at the same rank in repo order as the chosen entry among its equals is taken.
                String selection = (String) adapterView.getItemAtPosition(i);
                    int occurrence = GeneralUtilities.countSameTextAbove(adapterView, i);
                    selectedFkFrmDriver = null;
                    for (int idx = 0; idx < fkFrmDriverList.size(); ++idx) {
                        if (fkFrmDriverList.get(idx).getDriverName().toString().toUpperCase().equals(selection.toUpperCase())) {
                            if (occurrence == 0) {
                                selectedFkFrmDriver = fkFrmDriverList.get(idx);
                                break;
                            }
                            occurrence--;
                        }
                    }
            }
        });


        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the spinner's current item as a Lookups, which is the item at the given
                // position.
                selectedLkpStatus = (Lookups) ((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnFrmAquaOutputDriverCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateFrmAquaOutputDriver();
                // The insert returns the new row id. Zero or a negative value counts as failure,
                // and the screen then stays open so the user can try again.
                int recordId = frmAquaOutputDriverRepo.insert(frmAquaOutputDriver);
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
     * Only non-null selections overwrite the record's fields, so values from a prefilled record
     * survive when the user picks nothing new. The flag is always written: 1 if the box is
     * checked, otherwise 0.
     */
    void populateFrmAquaOutputDriver() {
        // The record is null when the intent carried no "FrmAquaOutputDriver" extra.
        if (frmAquaOutputDriver == null)
            frmAquaOutputDriver = new FrmAquaOutputDriver();
        if (selectedFkFrmAquaOutput != null)
            frmAquaOutputDriver.setFkFrmAquaOutput(selectedFkFrmAquaOutput.getUnqkey());
        if (selectedFkFrmDriver != null)
            frmAquaOutputDriver.setFkFrmDriver(selectedFkFrmDriver.getUnqkey());
        if (selectedLkpStatus != null)
            frmAquaOutputDriver.setLkpStatus(selectedLkpStatus.getUnqkey());
        frmAquaOutputDriver.setFlgYes(chkFlgYes.isChecked() ? 1 : 0);
    }

    /**
     * Resolves the stored ids back to objects so the fields show the output key and the driver
     * name. It also prefills the selections that populateFrmAquaOutputDriver later writes back.
     */
    void displayFrmAquaOutputDriver() {
        selectedFkFrmAquaOutput = frmAquaOutputRepo.getFrmAquaOutput(frmAquaOutputDriver.getFkFrmAquaOutput());
        selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmAquaOutputDriver.getFkFrmDriver());
        if (selectedFkFrmAquaOutput != null)
            autoFkFrmAquaOutput.setText(String.valueOf(selectedFkFrmAquaOutput.getUnqkey().intValue()));
        if (selectedFkFrmDriver != null)
            autoFkFrmDriver.setText(selectedFkFrmDriver.getDriverName());

        // This local shadows the field of the same name. getPosition returns -1 when no spinner
        // item equals this lookup.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmAquaOutputDriver.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        // Any non-zero stored flag checks the box.
        chkFlgYes.setChecked(frmAquaOutputDriver.getFlgYes() == 0 ? false : true);

    }

    /**
     * Both callers pass true, so the list opens even when the field is empty. The adapter is
     * rebuilt from the current text on each call.
     */
    private void displayFkFrmAquaOutputDropdown(boolean defaulToAllWhenNoText) {
        String val = autoFkFrmAquaOutput.getText().toString();
        adapter = getFkFrmAquaOutputAdapter(val);
        autoFkFrmAquaOutput.setAdapter(adapter);
        autoFkFrmAquaOutput.setThreshold(0);
        if(val.length() > 0 || defaulToAllWhenNoText)
            autoFkFrmAquaOutput.showDropDown();
    }

    /**
     * Returns the list only when it is non-empty; otherwise it shows a toast and returns null. The
     * field still keeps the repository result, so an empty result yields an empty adapter, while a
     * null result yields no adapter at all.
     */
    public List<FrmAquaOutput> getFkFrmAquaOutputList(){
        fkFrmAquaOutputList = frmAquaOutputRepo.getFrmAquaOutputsByAll();
        if((fkFrmAquaOutputList != null) && (fkFrmAquaOutputList.size() != 0))
            return fkFrmAquaOutputList;
        else
            notification.showToast("No FkFrmAquaOutput");
        return null;
    }

    private ArrayAdapter<?> getFkFrmAquaOutputAdapter(String filterString) {
        ArrayAdapter<?> adapter = null;
        // An empty filter forces a reload from the repository, so newly added outputs appear. A
        // non-empty filter reuses the cached list.
        if(fkFrmAquaOutputList == null || TextUtils.isEmpty(filterString)) {
            getFkFrmAquaOutputList();
        }
        if(fkFrmAquaOutputList != null) {
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(filterString)) {
                for (int i = 0; i < fkFrmAquaOutputList.size(); ++i) {
                    // Substring match on the key's text, lowercased with a fixed locale. For
                    // example, keys 3, 13 and 21 with filter "1" give "13" and "21".
                    if (fkFrmAquaOutputList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(filterString.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkFrmAquaOutputList.get(i).getUnqkey().toString());
                }
            } else {
                for (int i = 0; i < fkFrmAquaOutputList.size(); ++i) {
                    dropdownList.add(fkFrmAquaOutputList.get(i).getUnqkey().toString());
                }
            }
            // Keys are sorted as strings, not numbers, so keys 9 and 10 are listed as "10", "9".
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmAquaOutputArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(
                            this, android.R.layout.simple_spinner_dropdown_item, fkFrmAquaOutputArray);
        }
        return adapter;
    }

    /**
     * Works the same way as the output dropdown, but the entries are driver names instead of keys.
     */
    private void displayFkFrmDriverDropdown(boolean defaulToAllWhenNoText) {
        String val = autoFkFrmDriver.getText().toString();
        adapter = getFkFrmDriverAdapter(val);
        autoFkFrmDriver.setAdapter(adapter);
        autoFkFrmDriver.setThreshold(0);
        if(val.length() > 0 || defaulToAllWhenNoText)
            autoFkFrmDriver.showDropDown();
    }

    public List<AttFrmDriver> getFkFrmDriverList(){
        fkFrmDriverList = attFrmDriverRepo.getAttFrmDriversByAll();
        if((fkFrmDriverList != null) && (fkFrmDriverList.size() != 0))
            return fkFrmDriverList;
        else
            notification.showToast("No FkFrmDriver");
        return null;
    }

    private ArrayAdapter<?> getFkFrmDriverAdapter(String filterString) {
        ArrayAdapter<?> adapter = null;
        if(fkFrmDriverList == null || TextUtils.isEmpty(filterString)) {
            getFkFrmDriverList();
        }
        if(fkFrmDriverList != null) {
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(filterString)) {
                for (int i = 0; i < fkFrmDriverList.size(); ++i) {
                    // Names are matched as case-insensitive substrings: "an" matches both "Dan"
                    // and "Anna". Drivers with the same name each add an entry, so the list can
                    // hold repeated text.
                    if (fkFrmDriverList.get(i).getDriverName().toString().toLowerCase(Locale.ENGLISH).contains(filterString.toLowerCase(Locale.ENGLISH)))
                        dropdownList.add(fkFrmDriverList.get(i).getDriverName().toString());
                }
            } else {
                for (int i = 0; i < fkFrmDriverList.size(); ++i) {
                    dropdownList.add(fkFrmDriverList.get(i).getDriverName().toString());
                }
            }
            // Collections.sort is stable, so names equal apart from case stay in repository order.
            // The item-click handler relies on this when it matches a repeated name by its rank.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmDriverArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(
                            this, android.R.layout.simple_spinner_dropdown_item, fkFrmDriverArray);
        }
        return adapter;
    }


}
