/*
 * Edits one link between a livestock output and a driver, using two autocomplete fields (the
 * output by its key text and the driver by name), a status spinner and a yes checkbox. onCreate
 * loads the repositories and status lookups and fills the form from a record passed in the intent.
 * It then wires listeners that keep selectedFkFrmLsOutput, selectedFkFrmDriver and
 * selectedLkpStatus in step with what the user picks. On the create button,
 * populateFrmLsOutputDriver copies those selections into frmLsOutputDriver, which is then either
 * returned to the caller in registration mode or updated or inserted through the repository. Each
 * dropdown helper rebuilds a sorted, filtered string adapter from a list cached in a field,
 * reloading that list from its repository whenever the typed text is empty.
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
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDriver;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmLsOutputDriverActivity extends AppCompatActivity {

    Notification notification;
    /**
     * Shared by both dropdown helpers and replaced on each rebuild, so it holds whichever
     * dropdown's adapter was built last.
     */
    ArrayAdapter<?> adapter;
    AutoCompleteTextView autoFkFrmLsOutput, autoFkFrmDriver;
    CheckBox chkFlgYes;
    Spinner spnLkpStatus;
    Button btnFrmLsOutputDriverCreate;
    FrmLsOutputDriver frmLsOutputDriver;
    FrmLsOutput selectedFkFrmLsOutput;
    List<FrmLsOutput> fkFrmLsOutputList;
    String[] fkFrmLsOutputArray;
    FrmLsOutputRepo frmLsOutputRepo;
    AttFrmDriver selectedFkFrmDriver;
    /**
     * Filled by getFkFrmDriverList; the driver item-click handler matches the picked text against
     * this list, not against the dropdown's own positions.
     */
    List<AttFrmDriver> fkFrmDriverList;
    String[] fkFrmDriverArray;
    AttFrmDriverRepo attFrmDriverRepo;
    Lookups selectedLkpStatus;
    List<Lookups> lkpStatusList;
    ArrayAdapter lkpStatusAdapter;
    LookupsRepo lookupsRepo;
    FrmLsOutputDriverRepo frmLsOutputDriverRepo;
    /**
     * Shared scratch list for both adapter builders; each build makes a new one before filling it.
     */
    List<String> dropdownList;
    EditText etUnqkey;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For global crashes
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_ls_output_driver);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "FRM_LS_OUTPUT_DRIVER", true);

        // Set up app resources
        notification = new Notification(this);
        frmLsOutputDriver = new FrmLsOutputDriver();
        frmLsOutputDriverRepo = new FrmLsOutputDriverRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        frmLsOutputRepo = new FrmLsOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        autoFkFrmLsOutput = (AutoCompleteTextView) findViewById(R.id.autoFkFrmLsOutput);
        autoFkFrmDriver = (AutoCompleteTextView) findViewById(R.id.autoFkFrmDriver);
        chkFlgYes = (CheckBox) findViewById(R.id.chkFlgYes);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmLsOutputDriverCreate = (Button) findViewById(R.id.btnFrmLsOutputDriverCreate);

        // The status adapter must exist before displayFrmLsOutputDriver runs, because that method
        // positions the spinner through lkpStatusAdapter.getPosition.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Without the extra this sets the field to null, replacing the object made above;
        // populateFrmLsOutputDriver then creates a fresh record at save time.
        frmLsOutputDriver = (FrmLsOutputDriver) getIntent().getSerializableExtra("FrmLsOutputDriver");
        if (frmLsOutputDriver != null) {
            // Runs before any text watcher is attached, so filling the autocomplete fields here
            // does not open their dropdowns.
            displayFrmLsOutputDriver();
        }

        // A driver added from an output's view (FrmLsOutputDriverListFragment) belongs to that
        // output.
        if (getIntent().getSerializableExtra("FrmLsOutput") != null) {
            // This comes after displayFrmLsOutputDriver, so an output passed by the caller takes
            // the place of the one read from an opened record.
            selectedFkFrmLsOutput = (FrmLsOutput) getIntent().getSerializableExtra("FrmLsOutput");
            autoFkFrmLsOutput.setText(String.valueOf(selectedFkFrmLsOutput.getUnqkey()));
        }

        // Typing only rebuilds and shows the dropdown; it never clears selectedFkFrmDriver, so
        // only an item click changes the chosen driver.
        autoFkFrmDriver.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) { }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) { }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                // isPerformingCompletion is true while the field is being filled from a picked
                // entry, so skipping that case keeps the dropdown from reopening right after a
                // choice.
                if(!autoFkFrmDriver.isPerformingCompletion()){

                    displayFkFrmDriverDropdown(true);

                }
            }
        });
        autoFkFrmDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayFkFrmDriverDropdown(true);
            }
        });

        autoFkFrmDriver.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        // Matching is by shown text, not by position, because the dropdown is
                        // filtered and sorted and its positions do not line up with
                        // fkFrmDriverList. Names compare case-insensitively; among drivers with
                        // the same name, the one at the same rank as the chosen entry is taken.
                        String fkFrmDriverSelected = (String) parent.getItemAtPosition(pos);
                        // occurrence is the number of name matches the loop skips: with occurrence
                        // 1, the first matching driver lowers it to 0 and the second matching
                        // driver is taken.
                        int occurrence = GeneralUtilities.countSameTextAbove(parent, pos);
                        // Cleared first, so a pick that matches no driver leaves no earlier choice
                        // behind, and populateFrmLsOutputDriver then keeps the record's existing
                        // driver key.
                        selectedFkFrmDriver = null;
                        for (int fkFrmDriverInt = 0; fkFrmDriverInt < fkFrmDriverList.size(); fkFrmDriverInt++) {

                            if (fkFrmDriverList.get(fkFrmDriverInt).getDriverName().toString().toUpperCase().equals(fkFrmDriverSelected.toUpperCase())) {
                                if (occurrence == 0) {
                                    selectedFkFrmDriver = fkFrmDriverList.get(fkFrmDriverInt);
                                    break;
                                }
                                occurrence--;
                            }
                        }
                    }
                });

        autoFkFrmLsOutput.addTextChangedListener(new TextWatcher() {

            @Override
            public void afterTextChanged(Editable arg0) { }

            @Override
            public void beforeTextChanged(CharSequence arg0, int arg1, int arg2,
                                          int arg3) { }

            @Override
            public void onTextChanged(CharSequence arg0, int arg1, int arg2,
                                      int arg3) {
                if(!autoFkFrmLsOutput.isPerformingCompletion()){

                    displayFkFrmLsOutputDropdown(true);

                }
            }
        });
        autoFkFrmLsOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                displayFkFrmLsOutputDropdown(true);
            }
        });

        autoFkFrmLsOutput.setOnItemClickListener(
                new AdapterView.OnItemClickListener() {
                    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                        String fkFrmLsOutputSelected = (String) parent.getItemAtPosition(pos);
                        // The first output whose key text equals the picked text (ignoring case)
                        // is taken; with no match the selection stays null.
                        selectedFkFrmLsOutput = null;
                        for (int fkFrmLsOutputInt = 0; fkFrmLsOutputInt < fkFrmLsOutputList.size(); fkFrmLsOutputInt++) {

                            if (fkFrmLsOutputList.get(fkFrmLsOutputInt).getUnqkey().toString().toUpperCase().equals(fkFrmLsOutputSelected.toUpperCase())) {
                                selectedFkFrmLsOutput = fkFrmLsOutputList.get(fkFrmLsOutputInt);
                                break;
                            }
                        }
                    }
                });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The status is recorded only through this listener; if it never fires,
                // populateFrmLsOutputDriver leaves the record's status unchanged.
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }

        });

        btnFrmLsOutputDriverCreate.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                int id;

                // Runs before the mode check, so both the hand-back path and the database path
                // carry the current form values.
                populateFrmLsOutputDriver();

                // In registration mode (FrmLsOutputDriverListActivity) the output is not saved
                // yet, so the driver is handed back and inserted with it.
                if (getIntent().getBooleanExtra("FrmLsOutputDriverRegistration", false)) {
                    Intent intent = new Intent();
                    intent.putExtra("FrmLsOutputDriver", frmLsOutputDriver);
                    setResult(RESULT_OK, intent);
                    finish();
                    // The return skips the database write, so a driver made in registration mode
                    // is never inserted from this screen.
                    return;
                }

                // An opened record has its key and is updated; a new one is inserted.
                id = frmLsOutputDriver.getUnqkey() != null
                        ? frmLsOutputDriverRepo.update(frmLsOutputDriver) : frmLsOutputDriverRepo.insert(frmLsOutputDriver);

                // Only a positive id or row count counts as saved, and only then does the screen
                // close.
                if (id > 0) {

                    notification.showToast("Record Saved");

                    finish();
                } else {

                    notification.showToast("Failed to save record");

                }
            }
        });
    }

    /**
     * Each foreign key is copied only when a selection exists, so a field the user left unmatched
     * keeps the record's earlier value, while the flag is always rewritten from the checkbox as 1
     * or 0.
     */
    void populateFrmLsOutputDriver() {

        // Null here when the screen was opened without a record extra.
        if (frmLsOutputDriver == null) {
            frmLsOutputDriver = new FrmLsOutputDriver();
        }

        if (selectedFkFrmLsOutput != null) {
            frmLsOutputDriver.setFkFrmLsOutput(selectedFkFrmLsOutput.getUnqkey());
        }

        if (selectedFkFrmDriver != null) {
            frmLsOutputDriver.setFkFrmDriver(selectedFkFrmDriver.getUnqkey());
        }

        if (selectedLkpStatus != null) {
            frmLsOutputDriver.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        frmLsOutputDriver.setFlgYes(chkFlgYes.isChecked() ? 1 : 0);
    }

    /**
     * Reads the output and driver rows by the record's keys to show the output key and the driver
     * name; a key with no row leaves that field blank.
     */
    void displayFrmLsOutputDriver() {
        selectedFkFrmLsOutput = frmLsOutputRepo.getFrmLsOutput(frmLsOutputDriver.getFkFrmLsOutput());
        selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmLsOutputDriver.getFkFrmDriver());

        if (selectedFkFrmLsOutput != null) {
            autoFkFrmLsOutput.setText(String.valueOf(selectedFkFrmLsOutput.getUnqkey()));
        }

        if (selectedFkFrmDriver != null) {
            autoFkFrmDriver.setText(selectedFkFrmDriver.getDriverName());
        }

        // This local variable shadows the field, so the field is not set here and gets its value
        // only from the spinner listener.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmLsOutputDriver.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        // Any nonzero stored flag shows as checked.
        chkFlgYes.setChecked((frmLsOutputDriver.getFlgYes() != 0));
    }

    /**
     * With showAll true the list opens even on empty text; every caller here passes true.
     */
    private void displayFkFrmDriverDropdown(boolean showAll){
        // Rebuilds the adapter from the current text on every keystroke or click; threshold 0 lets
        // the list show even when the field is empty.
        String autoText = autoFkFrmDriver.getText().toString();
        adapter = createFkFrmDriverAdapter(autoText);
        autoFkFrmDriver.setAdapter(adapter);
        autoFkFrmDriver.setThreshold(0);
        if(autoText.length() > 0 || showAll){
            autoFkFrmDriver.showDropDown();
        }
    }

    // Reloads the driver list into the field; returns null (field kept as loaded) when there are none
    public List<AttFrmDriver> getFkFrmDriverList(){
        // Callers inside this class ignore the return value and read the field instead. An empty
        // result leaves an empty list in the field, not null, so the adapter comes out empty and
        // the toast shows on each reload.
        fkFrmDriverList = attFrmDriverRepo.getAttFrmDriversByAll();
        if(fkFrmDriverList != null && fkFrmDriverList.size() != 0) {
            return fkFrmDriverList;
        }
        else{
            notification.showToast("No FkFrmDriver");
            return null;
        }
    }

    /**
     * The list is reloaded when nothing is cached or the text is empty, so clearing the field
     * picks up drivers added elsewhere. Non-empty text filters the cached list by substring on the
     * driver name, ignoring case: "jo" keeps both "John" and "Majo". Returns null only when no
     * list could be loaded.
     */
    private ArrayAdapter<?> createFkFrmDriverAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        if (fkFrmDriverList == null|| (TextUtils.isEmpty(autoText))) {
            getFkFrmDriverList();
        }
        if(fkFrmDriverList != null){
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(autoText)){
                for (int fkFrmDriverInt = 0; fkFrmDriverInt < fkFrmDriverList.size(); fkFrmDriverInt++) {
                    // Lower-casing with Locale.ENGLISH keeps matching the same whatever the device
                    // language is.
                    if (fkFrmDriverList.get(fkFrmDriverInt).getDriverName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFrmDriverList.get(fkFrmDriverInt).getDriverName().toString());
                    }
                }
            }
            else{
                for (int fkFrmDriverInt = 0; fkFrmDriverInt < fkFrmDriverList.size(); fkFrmDriverInt++) {
                    dropdownList.add(fkFrmDriverList.get(fkFrmDriverInt).getDriverName().toString());
                }
            }
            // Duplicate names are kept and sorting reorders entries, which is why the item-click
            // handler matches by text and rank rather than by position.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmDriverArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkFrmDriverArray);
        }
        return adapter;
    }

    /**
     * Works like the driver dropdown, but for the output field.
     */
    private void displayFkFrmLsOutputDropdown(boolean showAll){
        String autoText = autoFkFrmLsOutput.getText().toString();
        adapter = createFkFrmLsOutputAdapter(autoText);
        autoFkFrmLsOutput.setAdapter(adapter);
        autoFkFrmLsOutput.setThreshold(0);
        if(autoText.length() > 0 || showAll){
            autoFkFrmLsOutput.showDropDown();
        }
    }

    // Reloads the output list into the field; returns null (field kept as loaded) when there are none
    public List<FrmLsOutput> getFkFrmLsOutputList(){
        // Same contract as getFkFrmLsOutputList's driver counterpart: callers read the field, and
        // an empty result leaves an empty list and shows a toast.
        fkFrmLsOutputList = frmLsOutputRepo.getFrmLsOutputsByAll();
        if(fkFrmLsOutputList != null && fkFrmLsOutputList.size() != 0) {
            return fkFrmLsOutputList;
        }
        else{
            notification.showToast("No FkFrmLsOutput");
            return null;
        }
    }

    /**
     * Filters output keys as text, so typing "1" keeps keys 1, 10 and 21; empty text reloads and
     * lists every key.
     */
    private ArrayAdapter<?> createFkFrmLsOutputAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        if (fkFrmLsOutputList == null|| (TextUtils.isEmpty(autoText))) {
            getFkFrmLsOutputList();
        }
        if(fkFrmLsOutputList != null){
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(autoText)){
                for (int fkFrmLsOutputInt = 0; fkFrmLsOutputInt < fkFrmLsOutputList.size(); fkFrmLsOutputInt++) {
                    if (fkFrmLsOutputList.get(fkFrmLsOutputInt).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFrmLsOutputList.get(fkFrmLsOutputInt).getUnqkey().toString());
                    }
                }
            }
            else{
                for (int fkFrmLsOutputInt = 0; fkFrmLsOutputInt < fkFrmLsOutputList.size(); fkFrmLsOutputInt++) {
                    dropdownList.add(fkFrmLsOutputList.get(fkFrmLsOutputInt).getUnqkey().toString());
                }
            }
            // Keys sort as strings, so 1, 2 and 10 come out as "1", "10", "2".
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFrmLsOutputArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkFrmLsOutputArray);
        }
        return adapter;
    }
}
