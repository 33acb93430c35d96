/*
 * Form for entering a geo area record and saving it through the repository. Type and status come
 * from two spinners filled from lookup groups, and the parent area is picked from an auto-complete
 * list of existing geo area names, rebuilt on every text change or click. Listeners hold each
 * choice in a field, then populateAttGeoarea copies those choices and the non-empty text boxes
 * into the record just before insert. If the intent carries an existing record, displayAttGeoarea
 * first fills the widgets from it, and that same record object is then updated and inserted.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttGeoareaActivity extends AppCompatActivity {
    Notification notification;
    AttGeoarea attGeoarea;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;

    Button btnAttGeoareaCreate;

    ArrayAdapter<?> adapter;
    /**
     * Names of the current dropdown entries, rebuilt together with dropdownList each time the
     * adapter is created.
     */
    String[] fkParentIdArray;
    /**
     * Cached result of the last repository read; filtering by typed text works on this cache
     * instead of querying again.
     */
    List<AttGeoarea> fkParentIdList;
    List<String> dropdownList;
    /**
     * Parent chosen from the dropdown, matched back from its displayed name; stays null when
     * nothing matched.
     */
    AttGeoarea selectedFkParentId;
    AutoCompleteTextView autoFkParentId;

    EditText etUnqkey,  etGaName,  etGaCode,   etHierarchy ;
    ArrayAdapter lkpGaTypeAdapter, lkpStatusAdapter;
    Spinner spnLkpGaType, spnLkpStatus;

    List<Lookups> lkpGaTypeList;
    Lookups selectedLkpGaType;
    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_geoarea);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this,"Geo Area",true);

        notification = new Notification(this);
        attGeoarea = new AttGeoarea();
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkParentId = (AutoCompleteTextView)findViewById(R.id.autoFkParentId);
        etGaName = (EditText) findViewById(R.id.etGaName);
        etGaCode = (EditText) findViewById(R.id.etGaCode);
        spnLkpGaType = (Spinner) findViewById(R.id.spnLkpGaType);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        etHierarchy = (EditText) findViewById(R.id.etHierarchy);

        btnAttGeoareaCreate = (Button) findViewById(R.id.btnAttGeoareaCreate);

        // The group names select which lookup rows fill each spinner; the spinner items are the
        // Lookups objects themselves, shown through their toString.
        lkpGaTypeList = lookupsRepo.getLookupssByGroupName("Geo Area Type");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Geo Area");

        lkpGaTypeAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpGaTypeList);
        spnLkpGaType.setAdapter(lkpGaTypeAdapter);
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the blank record made above; without the extra this is null, which is why
        // populateAttGeoarea creates a record when needed.
        attGeoarea = (AttGeoarea)getIntent().getSerializableExtra("AttGeoarea");
        // Has to run after the spinner adapters are set, because it looks up item positions in
        // them.
        if (attGeoarea != null) {
            displayAttGeoarea();
        }

        autoFkParentId.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picking an item also changes the text; isPerformingCompletion is true then, so
                // the list is not rebuilt and reopened over the choice.
                if (!autoFkParentId.isPerformingCompletion()) {
                    displayFkParentIdDropdown(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkParentId.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkParentIdDropdown(true);
            }
        });

        autoFkParentId.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String selection = (String)parent.getItemAtPosition(position);
                // Cleared first so a stale parent is not kept when the chosen name matches no
                // cached record.
                selectedFkParentId = null;
                for (int i = 0; i<fkParentIdList.size(); i++) {
                    // Names are compared case-insensitively and the first match wins, so with two
                    // areas named alike the earlier one in the cached list is used.
                    if (fkParentIdList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkParentId = fkParentIdList.get(i);
                        break;
                    }
                }
            }
        });

        spnLkpGaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // Android also reports the initial selection once the spinner is laid out, so the
                // first item is captured even if the user never touches it.
                selectedLkpGaType = (Lookups)((Spinner)findViewById(R.id.spnLkpGaType)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });


        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                selectedLkpStatus = (Lookups)((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        btnAttGeoareaCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttGeoarea();
                // Every save goes through insert, also when the form was opened with an existing
                // record; only a positive returned id counts as success and closes the screen.
                int recordId = attGeoareaRepo.insert(attGeoarea);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    void populateAttGeoarea(){
        if (attGeoarea == null) {
            attGeoarea = new AttGeoarea();
        }

        // Each field is copied only when set, so an unselected spinner, an unmatched parent or an
        // empty text box leaves the record's earlier value in place.
        if (selectedFkParentId !=null){
            attGeoarea.setFkParentId(selectedFkParentId.getUnqkey());
        }
        if (selectedLkpGaType !=null){
            attGeoarea.setLkpGaType(selectedLkpGaType.getUnqkey());
        }
        if (selectedLkpStatus !=null){
            attGeoarea.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if (String.valueOf(etGaName.getText()).length() > 0) {
            attGeoarea.setGaName(etGaName.getText().toString());
        }
        if (String.valueOf(etGaCode.getText()).length() > 0) {
            attGeoarea.setGaCode(etGaCode.getText().toString());
        }
        if (String.valueOf(etHierarchy.getText()).length() > 0) {
            attGeoarea.setHierarchy(etHierarchy.getText().toString());
        }

    }
    void displayAttGeoarea(){
        // The stored parent key is resolved to a full record so the box shows its name, and a
        // later save keeps that parent unless another is picked.
        selectedFkParentId = attGeoareaRepo.getAttGeoarea(attGeoarea.getFkParentId());
        if (selectedFkParentId != null) {
            autoFkParentId.setText(selectedFkParentId.getGaName());
        }
        Lookups selectedLkpGaType = lookupsRepo.getLookups(attGeoarea.getLkpGaType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attGeoarea.getLkpStatus());
        // ArrayAdapter.getPosition finds the item by equals on the freshly fetched Lookups object.
        spnLkpGaType.setSelection(lkpGaTypeAdapter.getPosition(selectedLkpGaType));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etGaName.setText(attGeoarea.getGaName());
        etGaCode.setText(attGeoarea.getGaCode());
        etHierarchy.setText(attGeoarea.getHierarchy());

    }
    private void displayFkParentIdDropdown(boolean showAll) {
        String autoText = autoFkParentId.getText().toString();
        adapter = createFkParentIdAdapter(autoText);
        autoFkParentId.setAdapter(adapter);
        autoFkParentId.setThreshold(0);
        // Every caller passes true, so the dropdown opens even when the text is empty.
        if (autoText.length() > 0 || showAll)
            autoFkParentId.showDropDown();
    }

    public List<AttGeoarea> getFkParentIdList() {

        // the field keeps whatever the repo returned, even when empty
        fkParentIdList = attGeoareaRepo.getAttGeoareasByAll();
        if (fkParentIdList == null || fkParentIdList.size() == 0) {
            notification.showToast("No FkParentId");
            return null;
        }
        return fkParentIdList;
    }

    private ArrayAdapter<?> createFkParentIdAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // The repository is read again whenever the text is empty or nothing is cached yet; with
        // typed text the cached list is filtered instead.
        if (fkParentIdList == null || TextUtils.isEmpty(autoText)) {
            getFkParentIdList();
        }
        if (fkParentIdList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkParentIdList.size(); i++) {
                    // Substring match ignoring case under English locale rules: typing "nor" keeps
                    // "North Zone" and "Upper Norwood" but drops "South Zone".
                    if (fkParentIdList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkParentIdList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkParentIdList.size(); i++) {
                    dropdownList.add(fkParentIdList.get(i).getGaName().toString());
                }
            }
            // Sorted ignoring case, so "apple" comes before "Banana" whatever order the repository
            // returned.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkParentIdArray = new String[dropdownList.size()];
            fkParentIdArray = dropdownList.toArray(fkParentIdArray);
            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkParentIdArray);
        }

        // Null when nothing is cached, in which case setAdapter receives null.
        return adapter;
    }
}
