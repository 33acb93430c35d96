/*
 * Form for creating a lookup group record. It fills two spinners from the local repositories,
 * offering every lookup group as a possible parent and the lookups of group "Lookup Group Type" as
 * types. When a LookupGroup arrives as an intent extra, the form is prefilled from it. Spinner
 * listeners keep the current selections in fields. On the button press, populateLookupGroup copies
 * those selections and the name into the record, which is then inserted; a toast reports the
 * outcome, and success closes the screen.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.LookupGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.LookupGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class LookupGroupActivity extends AppCompatActivity {
    LookupGroup lookupGroup;
    EditText etGroupName, etUnqkey;
    Button btnLookupGroupCreate;
    Spinner spnLkpGroupType, spnFkParentGroup;
    Lookups selectedLkpGroupType;
    List<Lookups> lkpGroupTypeList;
    ArrayAdapter lkpGroupTypeAdapter;
    List<String> dropdownList;
    List<LookupGroup> fkParentGroupList;
    LookupGroup selectedFkParentGroup;
    ArrayAdapter fkParentGroupAdapter;
    LookupsRepo lookupsRepo;
    ArrayAdapter<?> adapter;
    LookupGroupRepo lookupGroupRepo;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_lookup_group);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Lookup Group", true);
        notification = new Notification(this);
        // Replaced below by the intent extra, which may be null; populateLookupGroup creates a
        // fresh record in that case.
        lookupGroup = new LookupGroup();
        lookupGroupRepo = new LookupGroupRepo(getApplicationContext());
        lookupGroupRepo = new LookupGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        etGroupName = (EditText) findViewById(R.id.etGroupName);
        spnLkpGroupType = (Spinner) findViewById(R.id.spnLkpGroupType);
        spnFkParentGroup = (Spinner) findViewById(R.id.spnFkParentGroup);
        btnLookupGroupCreate = (Button) findViewById(R.id.btnLookupGroupCreate);

        fkParentGroupList = lookupGroupRepo.getLookupGroupsByAll();
        lkpGroupTypeList = lookupsRepo.getLookupssByGroupName("Lookup Group Type");

        // The raw ArrayAdapter displays each item through its toString.
        fkParentGroupAdapter = new ArrayAdapter(this, R.layout.spinner_layout, fkParentGroupList);
        spnFkParentGroup.setAdapter(fkParentGroupAdapter);

        lkpGroupTypeAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpGroupTypeList);
        spnLkpGroupType.setAdapter(lkpGroupTypeAdapter);

        // Null when the screen is opened from the list's new-group button, so nothing is
        // prefilled.
        lookupGroup = (LookupGroup) getIntent().getSerializableExtra("LookupGroup");
        if (lookupGroup != null) {
            displayLookupGroup();
        }

        spnFkParentGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Keeps the chosen parent in a field, because populateLookupGroup reads the field
                // rather than the spinner.
                selectedFkParentGroup = (LookupGroup) ((Spinner) findViewById(R.id.spnFkParentGroup)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        spnLkpGroupType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpGroupType = (Lookups) ((Spinner) findViewById(R.id.spnLkpGroupType)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {
            }
        });

        btnLookupGroupCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateLookupGroup();
                // insert is called even for a record passed in through the intent; a returned key
                // above 0 counts as saved and closes the screen.
                int fkLookupGroup = lookupGroupRepo.insert(lookupGroup);
                if (fkLookupGroup > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    /**
     * Only non-null spinner selections and a non-empty name overwrite the record, so a blank name
     * keeps any name already there.
     */
    void populateLookupGroup() {
        if (lookupGroup == null) {
            lookupGroup = new LookupGroup();
        }

        if (selectedLkpGroupType != null) {
            lookupGroup.setLkpGroupType(selectedLkpGroupType.getUnqkey());
        }
        if (selectedFkParentGroup != null) {
            lookupGroup.setFkParentGroup(selectedFkParentGroup.getUnqkey());
        }
        if (String.valueOf(etGroupName.getText()).length() > 0) {
            lookupGroup.setGroupName(etGroupName.getText().toString());
        }
    }

    /**
     * Spinner positions are found with the adapter's getPosition, which matches items using equals
     * against the records fetched from the repositories.
     */
    void displayLookupGroup() {

        Lookups selectedLkpGroupType = lookupsRepo.getLookups(lookupGroup.getLkpGroupType());
        spnLkpGroupType.setSelection(lkpGroupTypeAdapter.getPosition(selectedLkpGroupType));

        LookupGroup selectedFkParentGroup = lookupGroupRepo.getLookupGroup(lookupGroup.getFkParentGroup());
        spnFkParentGroup.setSelection(fkParentGroupAdapter.getPosition(selectedFkParentGroup));

        etGroupName.setText(lookupGroup.getGroupName());
    }
}
