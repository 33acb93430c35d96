/*
 * Form that creates a farm building record: the user types a building type and photo text and
 * picks a status from the "Status General" lookups in a spinner. The create button copies those
 * inputs into a record and inserts it through the repository. A record passed as a serialized
 * extra under "AttFrmBuilding" is shown first and becomes the object that is filled and inserted.
 * The spinner adapter must be attached before displayAttFrmBuilding, which locates the stored
 * status through that adapter.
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
import zenveza.cloudagridata.dbHandler.AttFrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmBuilding;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttFrmBuildingActivity extends AppCompatActivity {

    LookupsRepo lookupsRepo;
    AttFrmBuildingRepo attFrmBuildingRepo;
    AttFrmBuilding attFrmBuilding;
    Notification notification;

    Spinner spnLkpStatus;

    EditText
            etUnqkey
            ,etBuildingType
            ,etImgFrmBuildingPhoto
            ;
    Button btnAttFrmBuildingCreate;

    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;

    ArrayAdapter lkpStatusAdapter;

    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Takes over the process-wide default uncaught-exception handler with one bound to this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttFrmBuildingActivity.this));
        setContentView(R.layout.activity_att_frm_building);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttFrmBuildingActivity.this,"Farm Buildings",true);
        notification = new Notification(this);

        attFrmBuilding = new AttFrmBuilding();
        attFrmBuildingRepo=new AttFrmBuildingRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etBuildingType=(EditText) findViewById(R.id.etBuildingType);
        etImgFrmBuildingPhoto=(EditText) findViewById(R.id.etImgFrmBuildingPhoto);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttFrmBuildingCreate=(Button) findViewById(R.id.btnAttFrmBuildingCreate);


        // Only lookups in the group with this exact name become spinner items; each is shown
        // through its toString by ArrayAdapter.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // Replaces the blank record created above; without the extra this is null, and
        // populateAttFrmBuilding creates a new record when saving.
        attFrmBuilding = (AttFrmBuilding) getIntent().getSerializableExtra("AttFrmBuilding");
        if(attFrmBuilding!=null){
            displayAttFrmBuilding();
        }

        // Stores the lookup the user picked; until this fires, selectedLkpStatus stays null and
        // the status is not written.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int
                    position, long id) {
                Spinner sp = (Spinner)findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups)sp.getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



        btnAttFrmBuildingCreate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inputs are copied just before inserting, so the saved record reflects
                        // the form at the moment of the tap.
                        populateAttFrmBuilding();
                        int recordId=attFrmBuildingRepo.insert(attFrmBuilding);
                        // Any id above zero is success and closes the form. Zero or a negative id
                        // leaves the form open with its input kept, so the save can be retried.
                        if(recordId>0){
                            notification.showToast("Record Saved");
                            finish();
                        }else{
                            notification.showToast("Failed to save record");
                        }
                    }
                }
        );
    }

    /**
     * Only non-empty inputs are written. A blank box or an unpicked status leaves the field as it
     * was, so a passed-in record keeps its old building type if the box is emptied.
     */
    void populateAttFrmBuilding() {
        if(attFrmBuilding==null){
            attFrmBuilding= new AttFrmBuilding();
        }

        if(selectedLkpStatus!=null){
            attFrmBuilding.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if(String.valueOf(etBuildingType.getText()).length()>0){
            attFrmBuilding.setBuildingType(etBuildingType.getText().toString());
        }

        if(String.valueOf(etImgFrmBuildingPhoto.getText()).length()>0){
            attFrmBuilding.setImgFrmBuildingPhoto(etImgFrmBuildingPhoto.getText().toString());
        }
    }

    /**
     * Resolves the stored status key to a lookup and selects its position in the spinner.
     * ArrayAdapter.getPosition gives -1 when no equal item is held.
     */
    void displayAttFrmBuilding() {
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attFrmBuilding.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etBuildingType.setText(attFrmBuilding.getBuildingType());
    }

}
