/*
 * Shows a form for creating a machinery type, or fills it from a type passed in the launching
 * intent, and saves it through AttMachineryTypeRepo. onCreate loads status lookups into a spinner
 * whose listener keeps the chosen status in a field. The create button copies that status and the
 * text fields into attMachineryType and inserts it, closing the screen only when the insert
 * returns an id above zero.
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
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttMachineryTypeActivity extends AppCompatActivity {

    AttMachineryType attMachineryType;
    AttMachineryTypeRepo attMachineryTypeRepo;
    LookupsRepo lookupsRepo;

    EditText etUnqkey;
    EditText etTypeName;
    EditText etTypeDesc;
    EditText etImgMachineryTypePhoto;
    Spinner spnLkpStatus;
    /**
     * Set by the spinner listener. It stays null until the spinner reports a selection, and while
     * it is null the saved status is left as it was.
     */
    Lookups selectedLkpStatus;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Button btnAttMachineryTypeCreate;
    Notification notification;
    ArrayAdapter<?> adapter;
    List<String> dropdownList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery_type);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machinery Types", true);

        notification = new Notification(this);
        attMachineryType = new AttMachineryType();
        attMachineryTypeRepo = new AttMachineryTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etTypeName = (EditText) findViewById(R.id.etTypeName);
        etTypeDesc = (EditText) findViewById(R.id.etTypeDesc);
        etImgMachineryTypePhoto = (EditText) findViewById(R.id.etImgMachineryTypePhoto);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttMachineryTypeCreate = (Button) findViewById(R.id.btnAttMachineryTypeCreate);

// Load lkpStatus to the Spinner
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        // Only the "Status General" lookup group fills the spinner, the same group the machinery
        // form uses.
        lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Replaces the empty object made above. It is null when the list screen's new button
        // starts this activity, and populateAttMachineryType then makes a fresh one at save time.
        attMachineryType = (AttMachineryType) getIntent().getSerializableExtra("AttMachineryType");
        if (attMachineryType != null) {
            displayAttMachineryType();
        }


        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });
        btnAttMachineryTypeCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttMachineryType();
                // A returned id above zero counts as saved and closes the screen. Otherwise a
                // failure toast shows and the entered values stay on screen.
                int recordId = attMachineryTypeRepo.insert(attMachineryType);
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
     * Copies only filled inputs: an empty text field or a null status leaves the object's existing
     * value, so a type opened from the intent keeps its stored values for blank inputs. Example:
     * clearing the name field and saving keeps the stored name.
     */
    void populateAttMachineryType() {
        if (attMachineryType == null) {
            attMachineryType = new AttMachineryType();
        }
        if (selectedLkpStatus != null) {
            attMachineryType.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if ((String.valueOf(etTypeName.getText()).length()) > 0) {
            attMachineryType.setTypeName(etTypeName.getText().toString());
        }
        if ((String.valueOf(etTypeDesc.getText()).length()) > 0) {
            attMachineryType.setTypeDesc(etTypeDesc.getText().toString());
        }
        if ((String.valueOf(etImgMachineryTypePhoto.getText()).length()) > 0) {
            attMachineryType.setImgMachineryTypePhoto(etImgMachineryTypePhoto.getText().toString());
        }

    }

    void displayAttMachineryType() {

        // This local variable shadows the field. The spinner position comes from matching this
        // object against the adapter's list, and the field itself is filled by the spinner
        // listener.
        Lookups selectedLkpStatus = lookupsRepo.getLookups((attMachineryType.getLkpStatus()));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etTypeName.setText(attMachineryType.getTypeName());

        etTypeDesc.setText(attMachineryType.getTypeDesc());

    }

}
