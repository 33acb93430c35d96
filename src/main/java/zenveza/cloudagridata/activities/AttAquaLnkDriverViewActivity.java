/*
 * Shows one link record read-only, turning each of its stored keys into the linked record's
 * readable name. The record must arrive as the "AttAquaLnkDriver" intent extra that the list
 * screen sets when a row is tapped. Without that extra, a toast is shown and the screen closes.
 * The back button simply closes the screen.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverGroupRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaLnkDriver;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.AttFrmDriverGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttAquaLnkDriverViewActivity extends AppCompatActivity {

    Notification notification;

    /**
     * These repositories only resolve the link's keys into records. There is none for the link
     * records themselves, so nothing on this screen writes to them.
     */
    AttAquaTypeRepo attAquaTypeRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    AttFrmDriverGroupRepo attFrmDriverGroupRepo;
    LookupsRepo lookupsRepo;


    AttAquaLnkDriver attAquaLnkDriver;
    TextView tvUnqkey;
    Button btnAttAquaLnkDriverBack;
    Button btnAttAquaLnkDriverDelete;
    Button btnAttAquaLnkDriverEdit;



    /**
     * One text view per linked field, filled only by displayAttAquaLnkDriver.
     */
    TextView tvFkFrmDriverGroup, tvFkFrmDriver, tvLkpStatus, tvFkFrmAquaType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //========================================================================================
        //This next line captures all uncaught exceptions

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        //========================================================================================


        setContentView(R.layout.activity_att_aqua_lnk_driver_view);

        /* Initiate the Header layout that should be included */
        Header header = (Header) findViewById(R.id.header);

        header.initHeader(this, "ATT_AQUA_LNK_DRIVER", true);

        notification = new Notification(this);

        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        attFrmDriverGroupRepo = new AttFrmDriverGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFrmDriverGroup = (TextView) findViewById(R.id.tvFkFrmDriverGroup);
        tvFkFrmDriver = (TextView) findViewById(R.id.tvFkFrmDriver);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        tvFkFrmAquaType = (TextView) findViewById(R.id.tvFkFrmAquaType);

        btnAttAquaLnkDriverBack = (Button) findViewById(R.id.btnAttAquaLnkDriverBack);
        btnAttAquaLnkDriverDelete = (Button) findViewById(R.id.btnAttAquaLnkDriverDelete);
        btnAttAquaLnkDriverEdit = (Button) findViewById(R.id.btnAttAquaLnkDriverEdit);

        // finish() in the else branch does not end onCreate, so the button listeners below are
        // still attached before the screen closes.
        attAquaLnkDriver = (AttAquaLnkDriver)getIntent().getSerializableExtra("AttAquaLnkDriver");
        if(attAquaLnkDriver!=null){
            displayAttAquaLnkDriver();
        } else {
            notification.showToast("ATT_AQUA_LNK_DRIVER not loaded");
            finish(); // Close this activity and return the user to the previous screen
        }

        btnAttAquaLnkDriverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAttAquaLnkDriverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttAquaLnkDriverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                notification.showToast("No edit yet");
                finish();
            }
        });


    }


    //===========================================================================================================

    /**
     * Show the linked values of AttAquaLnkDriver in the text views
     */
    void displayAttAquaLnkDriver() {

        // Each key on the link is resolved through its own repository, one query per field, every
        // time the screen opens; the passed record holds only keys, not names.
        AttFrmDriverGroup selectedFkFrmDriverGroup = attFrmDriverGroupRepo.getAttFrmDriverGroup(attAquaLnkDriver.getFkFrmDriverGroup());
        AttFrmDriver selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(attAquaLnkDriver.getFkFrmDriver());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaLnkDriver.getLkpStatus());
        AttAquaType selectedFkFrmAquaType = attAquaTypeRepo.getAttAquaType(attAquaLnkDriver.getFkFrmAquaType());

        //textview:
        tvFkFrmDriverGroup.setText(selectedFkFrmDriverGroup.getGroupName());
        // Each text view shows one named field of the looked-up record, such as the driver's name
        // or the lookup's value, rather than the stored key.
        tvFkFrmDriver.setText(selectedFkFrmDriver.getDriverName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvFkFrmAquaType.setText(selectedFkFrmAquaType.getAquaType());
    }
}
