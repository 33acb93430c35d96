/*
 * Shows one crop output driver record read-only, taking it from the serializable
 * "FrmCropOutputDriver" extra. onCreate binds the header, the repositories and the views, then
 * either fills the views through displayFrmCropOutputDriver or shows a toast and closes when the
 * extra is missing. The stored foreign keys are resolved through three repositories: the crop
 * output to its key, the driver to its name and the status to its lookup text. Each of the three
 * buttons closes the screen; delete and edit only show a toast first.
 */
package zenveza.cloudagridata.activities;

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
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmCropOutputDriver;
import zenveza.cloudagridata.models.Lookups;

public class FrmCropOutputDriverViewActivity extends AppCompatActivity {

    Notification notification;

    FrmCropOutputRepo frmCropOutputRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkFrmCropOutput;
    TextView tvFkFrmDriver;
    CheckBox chkFlgYes;
    TextView tvLkpStatus;

    Button btnFrmCropOutputDriverBack;
    Button btnFrmCropOutputDriverDelete;
    Button btnFrmCropOutputDriverEdit;

    FrmCropOutputDriver frmCropOutputDriver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Set before any view work so that an exception thrown later in onCreate also reaches the
        // custom handler. It replaces the JVM-wide default handler, so it covers every thread of
        // the process.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output_driver_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_CROP_OUTPUT_DRIVER", true);

        notification = new Notification(this);

        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFrmCropOutput = (TextView) findViewById(R.id.tvFkFrmCropOutput);
        tvFkFrmDriver = (TextView) findViewById(R.id.tvFkFrmDriver);
        chkFlgYes = (CheckBox) findViewById(R.id.chkFlgYes);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmCropOutputDriverBack = (Button) findViewById(R.id.btnFrmCropOutputDriverBack);
        btnFrmCropOutputDriverDelete = (Button) findViewById(R.id.btnFrmCropOutputDriverDelete);
        btnFrmCropOutputDriverEdit = (Button) findViewById(R.id.btnFrmCropOutputDriverEdit);

        // Null when the starter put no record under this key; the else branch then closes the
        // screen instead of filling the views.
        frmCropOutputDriver = (FrmCropOutputDriver) getIntent().getSerializableExtra("FrmCropOutputDriver");
        if (frmCropOutputDriver != null) {
            displayFrmCropOutputDriver();
        } else {
            notification.showToast("FRM_CROP_OUTPUT_DRIVER not loaded");
            // finish() only schedules the close, so onCreate keeps running and the button
            // listeners below are still attached.
            finish();
        }

        btnFrmCropOutputDriverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFrmCropOutputDriverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO: Delete work to be added later
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmCropOutputDriverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //TODO: Edit work to be added later
                notification.showToast("No edit yet");
                finish();
            }
        });

    }

    void displayFrmCropOutputDriver(){
        // The output row is fetched by the stored foreign key only to show its key; none of its
        // other fields reach the screen.
        tvFkFrmCropOutput.setText(String.valueOf(frmCropOutputRepo.getFrmCropOutput(frmCropOutputDriver.getFkFrmCropOutput()).getUnqkey()));
        AttFrmDriver selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmCropOutputDriver.getFkFrmDriver());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCropOutputDriver.getLkpStatus());

        // A driver key that finds no row leaves this field with its layout text instead of a name.
        if (selectedFkFrmDriver != null){
            tvFkFrmDriver.setText(selectedFkFrmDriver.getDriverName());
        }
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        // Any non-zero flag ticks the box, so both 1 and 2 show as checked, and only 0 clears it.
        chkFlgYes.setChecked(frmCropOutputDriver.getFlgYes() != 0);
    }
}
