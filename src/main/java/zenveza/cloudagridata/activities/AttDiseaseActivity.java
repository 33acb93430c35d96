/*
 * Form that creates a disease record: the user types a name and photo text and picks a status from
 * the "Status General" lookups in a spinner. The create button copies those inputs into a record
 * and inserts it. If a record arrives as a serialized extra under "AttDisease", its status and
 * name are shown first, and that same object is the one filled and inserted. The spinner adapter
 * must be set before displayAttDisease runs, because that method finds the status position through
 * the adapter.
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
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttDiseaseActivity extends AppCompatActivity {

    LookupsRepo lookupsRepo;
    AttDiseaseRepo attDiseaseRepo;
    AttDisease attDisease;
    Notification notification;

    Spinner spnLkpStatus;

    EditText
            etUnqkey
            ,etDiseaseName
            ,etImgDiseasePhoto
            ;
    Button btnAttDiseaseCreate;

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
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttDiseaseActivity.this));
        setContentView(R.layout.activity_att_disease);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttDiseaseActivity.this,"Diseases",true);
        notification = new Notification(this);

        attDisease = new AttDisease();
        attDiseaseRepo=new AttDiseaseRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etDiseaseName=(EditText) findViewById(R.id.etDiseaseName);
        etImgDiseasePhoto=(EditText) findViewById(R.id.etImgDiseasePhoto);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnAttDiseaseCreate=(Button) findViewById(R.id.btnAttDiseaseCreate);


        // The spinner lists only the lookups in this named group; ArrayAdapter shows each item
        // using the lookup's toString.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // Overwrites the blank record made above; when no extra is attached this leaves null, and
        // populateAttDisease builds a fresh record at save time.
        attDisease = (AttDisease) getIntent().getSerializableExtra("AttDisease");
        if(attDisease!=null){
            displayAttDisease();
        }

        // Keeps the last status the user picked; populateAttDisease copies its key only after this
        // has been set.
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int
                    position, long id) {
                Spinner sp = (Spinner)findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups)sp.getSelectedItem();
            }
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });



        btnAttDiseaseCreate.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Inputs are copied into the record just before the insert, so every edit
                        // made after opening the form is included.
                        populateAttDisease();
                        int recordId=attDiseaseRepo.insert(attDisease);
                        // A positive id counts as success and closes the form. Zero or a negative
                        // id keeps the form open with its input, so the user can try again.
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
     * Each input is applied only when present. An empty text box or an unchosen status leaves the
     * record's existing value as it is, so a passed-in record keeps its stored name when the box
     * is cleared.
     */
    void populateAttDisease() {
        if(attDisease==null){
            attDisease= new AttDisease();
        }

        if(selectedLkpStatus!=null){
            attDisease.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if(String.valueOf(etDiseaseName.getText()).length()>0){
            attDisease.setDiseaseName(etDiseaseName.getText().toString());
        }

        if(String.valueOf(etImgDiseasePhoto.getText()).length()>0){
            attDisease.setImgDiseasePhoto(etImgDiseasePhoto.getText().toString());
        }
    }

    /**
     * Looks up the stored status key again so the spinner can be placed on a matching item.
     * ArrayAdapter.getPosition returns -1 when the adapter holds no equal item.
     */
    void displayAttDisease() {
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attDisease.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        etDiseaseName.setText(attDisease.getDiseaseName());
    }

}
