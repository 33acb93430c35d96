/*
 * Builds a form for a pest record, with a status chosen from lookups in the "Status General"
 * group. The spinner is filled before the optional "AttPest" extra is read, so displayAttPest can
 * select the stored status in it. Spinner changes are stored in selectedLkpStatus. The create
 * button copies the form into attPest through populateAttPest and saves it with
 * AttPestRepo.insert; a positive id counts as success and closes the screen.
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
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttPestActivity extends AppCompatActivity {
    EditText etUnqkey,etPestName,etImgPestPhoto;
    Spinner  spnLkpStatus;
    Button btnAttPestCreate;

    AttPest attPest;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;

    List<String> dropdownList;

    ArrayAdapter lkpStatusAdapter;

    List<Lookups> lkpStatusList;

    ArrayAdapter<?> adapter;
    Notification notification;

    Lookups selectedLkpStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_pest);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pests",true);
        notification = new Notification(this);

        attPest = new AttPest();
        attPestRepo = new AttPestRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etPestName = (EditText) findViewById(R.id.etPestName);
        etImgPestPhoto = (EditText) findViewById(R.id.etImgPestPhoto);

        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);

        btnAttPestCreate = (Button) findViewById(R.id.btnAttPestCreate);


        // dropdown populated from db
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        // ArrayAdapter with only a layout id needs spinner_layout to be a TextView, and it shows
        // each Lookups item through its toString.
        lkpStatusAdapter = new ArrayAdapter<>(this,
                R.layout.spinner_layout,  lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Overwrites the blank AttPest made above, and may set it to null when no extra was
        // passed; populateAttPest recreates it in that case.
        attPest = (AttPest) getIntent().getSerializableExtra("AttPest");

        if (attPest!= null)
            displayAttPest();


        // selectedLkpStatus stays null until the spinner reports a selection, and populateAttPest
        // then leaves the status unset.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // Looks up the same spinner again by id, so the cast item is the Lookups object
                // taken from lkpStatusList.
                Spinner spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });


        btnAttPestCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                populateAttPest();
                int recordId = attPestRepo.insert(attPest);
                // A record id above zero counts as saved. Zero or a negative id keeps the form
                // open with its input, so the user can try again.
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                }
                else {
                    notification.showToast("Failed to save record");
                }

            }
        });
    }


    /**
     * Copies only non-empty inputs onto attPest, so a blank field keeps the value the record
     * already had. For example, clearing the name box on a pest loaded from the extra leaves its
     * old name in place instead of blanking it.
     */
    void populateAttPest(){
        if (attPest == null )
            attPest = new AttPest();

        if (selectedLkpStatus!= null)
            attPest.setLkpStatus(selectedLkpStatus.getUnqkey());

        if (String.valueOf(etPestName.getText()).length()>0)
            attPest.setPestName(etPestName.getText().toString());

        if (String.valueOf(etImgPestPhoto.getText()).length()>0)
            attPest.setImgPestPhoto(etImgPestPhoto.getText().toString());

    }


    /**
     * Selects the stored status in the spinner by finding its position with getPosition, which
     * depends on the Lookups returned by the repo counting as equal to an item in lkpStatusList.
     */
    void displayAttPest(){
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attPest.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etPestName.setText(attPest.getPestName());

    }
}
