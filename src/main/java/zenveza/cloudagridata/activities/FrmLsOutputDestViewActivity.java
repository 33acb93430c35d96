/*
 * Shows one livestock output destination, received as an intent extra, as read-only text. Fields
 * stored as lookup keys (unit, frequency, destination, status) are turned into display values
 * through LookupsRepo. The parent output is fetched through FrmLsOutputRepo so that its key can be
 * shown. If no destination arrives, the activity shows a toast and closes, and the back button
 * simply finishes it.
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
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.Lookups;

public class FrmLsOutputDestViewActivity extends AppCompatActivity {

    TextView tvFkLsOutput, tvOutputQty, tvLkpUom, tvLkpFrequency, tvLkpDestination,
            tvLkpStatus, tvUnqkey;
    Button btnFrmLsOutputDestEdit, btnFrmLsOutputDestDelete, btnFrmLsOutputDestBack;

    FrmLsOutputDest frmLsOutputDest;

    FrmLsOutputRepo frmLsOutputRepo;
    LookupsRepo lookupsRepo;
    Notification notification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_ls_output_dest_view);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "FRM_LS_OUTPUT_DEST", true);

        notification = new Notification(this);

        frmLsOutputRepo = new FrmLsOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkLsOutput = (TextView) findViewById(R.id.tvFkLsOutput);
        tvOutputQty = (TextView) findViewById(R.id.tvOutputQty);
        tvLkpUom = (TextView) findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) findViewById(R.id.tvLkpFrequency);
        tvLkpDestination = (TextView) findViewById(R.id.tvLkpDestination);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmLsOutputDestBack = (Button) findViewById(R.id.btnFrmLsOutputDestBack);
        btnFrmLsOutputDestDelete = (Button) findViewById(R.id.btnFrmLsOutputDestDelete);
        btnFrmLsOutputDestEdit = (Button) findViewById(R.id.btnFrmLsOutputDestEdit);

        // This reads the object that the list activity placed under this key; if the extra is
        // missing, the result is null.
        frmLsOutputDest = (FrmLsOutputDest) getIntent().getSerializableExtra("FrmLsOutputDest");
        // finish() does not return from onCreate, so the button listeners below are still attached
        // even when nothing was loaded.
        if (frmLsOutputDest != null) {
            displayFrmLsOutputDest();
        } else {
            notification.showToast("FRM_LS_OUTPUT_DEST not loaded");
            finish();
        }

        btnFrmLsOutputDestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnFrmLsOutputDestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmLsOutputDestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    void displayFrmLsOutputDest() {
        // The parent output row must exist for fkLsOutput, because the query result is
        // dereferenced directly to read its unqkey.
        tvFkLsOutput.setText(String.valueOf(frmLsOutputRepo.getFrmLsOutput(frmLsOutputDest.getFkLsOutput()).getUnqkey()));

        // Each key must match a row in the lookups table, since each result's getLookupValue is
        // called without a null check.
        Lookups lkpUom = lookupsRepo.getLookups(frmLsOutputDest.getLkpUom());
        Lookups lkpFrequency = lookupsRepo.getLookups(frmLsOutputDest.getLkpFrequency());
        Lookups lkpDestination = lookupsRepo.getLookups(frmLsOutputDest.getLkpDestination());
        Lookups lkpStatus = lookupsRepo.getLookups(frmLsOutputDest.getLkpStatus());

        tvLkpUom.setText(lkpUom.getLookupValue());
        tvLkpFrequency.setText(lkpFrequency.getLookupValue());
        tvLkpDestination.setText(lkpDestination.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());

        // String.valueOf turns the quantity into text; an int passed straight to setText would be
        // read as a resource id.
        tvOutputQty.setText(String.valueOf(frmLsOutputDest.getOutputQty()));
    }
}
