/*
 * Shows one aqua output driver record, received as the "FrmAquaOutputDriver" extra, with its
 * foreign keys turned into readable text. onCreate creates the repositories before calling
 * displayFrmAquaOutputDriver, which uses them to look up the parent output, the driver and the
 * status value. When the extra is missing, a toast is shown and the activity finishes instead of
 * displaying anything. The back button simply closes the screen.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDriver;
import zenveza.cloudagridata.models.Lookups;

public class FrmAquaOutputDriverViewActivity extends AppCompatActivity {

    /**
     * Record on display, taken from the intent; displayFrmAquaOutputDriver reads it, so it must be
     * set before that call.
     */
    FrmAquaOutputDriver frmAquaOutputDriver;

    Notification notification;

    TextView tvUnqkey;
    TextView tvFkFrmAquaOutput;
    TextView tvFkFrmDriver;
    CheckBox chkFlgYes;
    TextView tvLkpStatus;
    Button btnFrmAquaOutputDriverEdit, btnFrmAquaOutputDriverBack, btnFrmAquaOutputDriverDelete;

    /**
     * Repositories used only to resolve the record's keys into display values.
     */
    FrmAquaOutputRepo frmAquaOutputRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    LookupsRepo lookupsRepo;

    @Override // onCreate
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_driver_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_AQUA_OUTPUT_DRIVER", true);

        notification = new Notification(this);
        // Created before the intent is read, because displayFrmAquaOutputDriver, called a few
        // steps later, queries all three.
        frmAquaOutputRepo = new FrmAquaOutputRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFrmAquaOutput = (TextView) findViewById(R.id.tvFkFrmAquaOutput);
        tvFkFrmDriver = (TextView) findViewById(R.id.tvFkFrmDriver);
        chkFlgYes = (CheckBox) findViewById(R.id.chkFlgYes);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmAquaOutputDriverBack = (Button) findViewById(R.id.btnFrmAquaOutputDriverBack);
        btnFrmAquaOutputDriverEdit = (Button) findViewById(R.id.btnFrmAquaOutputDriverEdit);
        btnFrmAquaOutputDriverDelete = (Button) findViewById(R.id.btnFrmAquaOutputDriverDelete);

        Intent thisIntent = getIntent();
        // The driver record that FrmAquaOutputDriverListActivity puts under this key when a row is
        // tapped.
        frmAquaOutputDriver = (FrmAquaOutputDriver) thisIntent.getSerializableExtra("FrmAquaOutputDriver");
        if (frmAquaOutputDriver != null){
            displayFrmAquaOutputDriver();
        } else {
            notification.showToast("FRM_AQUA_OUTPUT_DRIVER not loaded");
            // finish only schedules the close, so the rest of onCreate still runs after this
            // branch.
            finish();
        } // if (frmAquaOutputDriver != null) else

        btnFrmAquaOutputDriverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            } //public void onClick(View v)
        });

        btnFrmAquaOutputDriverDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmAquaOutputDriverEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                notification.showToast("No edit yet");
                finish();
            }
        });

    } //onCreate

    void displayFrmAquaOutputDriver(){

        FrmAquaOutput selectedFrmAquaOutput;
        selectedFrmAquaOutput = frmAquaOutputRepo.getFrmAquaOutput(frmAquaOutputDriver.getFkFrmAquaOutput());

        AttFrmDriver selectedAttFrmDriver;
        selectedAttFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmAquaOutputDriver.getFkFrmDriver());

        Lookups selectedStatus;
        // The status key is resolved through the lookups table to its display text.
        selectedStatus = lookupsRepo.getLookups(frmAquaOutputDriver.getLkpStatus());

        // The parent output is shown by its unqkey, converted to text, not by a name.
        tvFkFrmAquaOutput.setText(String.valueOf(selectedFrmAquaOutput.getUnqkey()));
        tvFkFrmDriver.setText(selectedAttFrmDriver.getDriverName());
        tvLkpStatus.setText(selectedStatus.getLookupValue());

        // The flag is stored as a number, and any non-zero value checks the box; for example 1
        // shows checked and 0 unchecked.
        chkFlgYes.setChecked(frmAquaOutputDriver.getFlgYes() != 0);

    } //void displayFrmAquaOutputDriver()

} //public class FrmAquaOutputDriverViewActivity extends AppCompatActivity
