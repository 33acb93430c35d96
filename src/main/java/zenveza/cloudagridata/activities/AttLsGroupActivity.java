/*
 * Shows a form for one livestock group with a name, a description and a status chosen from
 * lookups, and saves it through AttLsGroupRepo. onCreate fills the status spinner's adapter first,
 * because displayAttLsGroup finds the saved status by its position in that adapter when a group
 * arrives in the "AttLsGroup" intent extra. The spinner listener keeps selectedLkpStatus current.
 * On a click, populateAttLsGroup copies that selection and the text fields into attLsGroup, and
 * then the group is inserted.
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
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttLsGroupActivity extends AppCompatActivity {

    Notification notification;
    EditText etGroupName, etUnqkey, etGroupDesc;
    Spinner spnLkpStatus;
    Button btnAttLsGroupCreate;

    AttLsGroupRepo attLsGroupRepo;
    LookupsRepo lookupsRepo;

    /**
     * Stays null until the spinner reports a selection; while it is null, populateAttLsGroup
     * leaves the group's status unchanged.
     */
    Lookups selectedLkpStatus;
    List<Lookups> lkpStatusList;
    ArrayAdapter lkpStatusAdapter;
    List<String> dropdownList;
    ArrayAdapter<?> adapter;
    AttLsGroup attLsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sends uncaught exceptions from any thread that has no handler of its own to
        // CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_group);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Livestock Group", true);

        notification = new Notification(this);
        attLsGroup = new AttLsGroup();
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        etGroupName = (EditText)this.findViewById(R.id.etGroupName);
        etGroupDesc = (EditText)this.findViewById(R.id.etGroupDesc);
        spnLkpStatus = (Spinner)this.findViewById(R.id.spnLkpStatus);
        btnAttLsGroupCreate = (Button)this.findViewById(R.id.btnAttLsGroupCreate);

        // The spinner's choices are the lookups in the group "Status Attributes General";
        // ArrayAdapter renders each Lookups through its toString.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // get the item passed in from previous activity
        attLsGroup = (AttLsGroup) getIntent().getSerializableExtra("AttLsGroup");
        // getSerializableExtra returns null when the caller sent no group, which is how the
        // new-record button in the list opens this screen; the form then stays blank, and
        // populateAttLsGroup creates the group later.
        if(attLsGroup != null) {
            displayAttLsGroup();
        }

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Reads the selected object back from the spinner itself, so the stored Lookups is
                // the adapter's own instance.
                selectedLkpStatus = (Lookups)((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnAttLsGroupCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttLsGroup();
                // A record id above zero counts as saved; finishing returns to the list, whose
                // onResume reloads the groups.
                int recordId = attLsGroupRepo.insert(attLsGroup);
                if (recordId > 0) {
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
     * Each field is overwritten only when it has a value: a null selection or an empty text box
     * keeps whatever the group already held, either from the passed-in group or the model's
     * defaults.
     */
    void populateAttLsGroup()
    {
        if(attLsGroup == null)
        {
            attLsGroup = new AttLsGroup();
        }
        if (selectedLkpStatus != null)
        {
            attLsGroup.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if (String.valueOf(etGroupName.getText()).length() > 0)
        {
            attLsGroup.setGroupName(etGroupName.getText().toString());
        }
        if (String.valueOf(etGroupDesc.getText()).length() > 0)
        {
            attLsGroup.setGroupDesc(etGroupDesc.getText().toString());
        }
    }

    void displayAttLsGroup()
    {
        // The group stores only the status key, so the full Lookups is fetched again; getPosition
        // then searches the adapter's list with equals to find the index to select.
        Lookups lkpStatus = lookupsRepo.getLookups(attLsGroup.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(lkpStatus));
        etGroupName.setText(attLsGroup.getGroupName());
        etGroupDesc.setText(attLsGroup.getGroupDesc());
    }
}
