/*
 * Shows one aquaculture output destination record read-only, taking it from the
 * "FrmAquaOutputDest" intent extra. displayFrmAquaOutputDest resolves the record's foreign keys
 * through the output and lookup repositories, so the screen shows the parent output's key and
 * readable lookup values rather than raw ids. If no record arrives, a toast is shown and the
 * activity closes.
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
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDest;
import zenveza.cloudagridata.models.Lookups;

public class FrmAquaOutputDestViewActivity extends AppCompatActivity {

    Button btnFrmAquaOutputDestBack;
    Button btnFrmAquaOutputDestDelete;
    Button btnFrmAquaOutputDestEdit;
    TextView tvUnqkey;
    TextView tvFkAquaOutput;
    TextView tvOutputQty;
    TextView tvLkpUom;
    TextView tvLkpFrequency;
    TextView tvLkpDestination;
    TextView tvLkpStatus;

    Notification notification;
    FrmAquaOutputRepo frmAquaOutputRepo;
    LookupsRepo lookupsRepo;
    FrmAquaOutputDest frmAquaOutputDest;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler, so an uncaught exception on any thread without
        // its own handler goes to CustomExceptionHandler for as long as the process lives, not
        // just while this screen is open.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_dest_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_AQUA_OUTPUT_DEST", true);
        notification = new Notification(this);

        frmAquaOutputRepo = new FrmAquaOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvFkAquaOutput = (TextView) findViewById(R.id.tvFkAquaOutput);
        tvOutputQty = (TextView) findViewById(R.id.tvOutputQty);
        tvLkpUom = (TextView) findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) findViewById(R.id.tvLkpFrequency);
        tvLkpDestination = (TextView) findViewById(R.id.tvLkpDestination);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmAquaOutputDestBack = (Button) findViewById(R.id.btnFrmAquaOutputDestBack);
        btnFrmAquaOutputDestDelete = (Button) findViewById(R.id.btnFrmAquaOutputDestDelete);
        btnFrmAquaOutputDestEdit = (Button) findViewById(R.id.btnFrmAquaOutputDestEdit);


        // The record is the serialized copy carried in the intent. What is shown comes from that
        // copy, not from a fresh database read, so edits saved elsewhere after the intent was
        // built are not reflected.
        frmAquaOutputDest = (FrmAquaOutputDest) getIntent().getSerializableExtra("FrmAquaOutputDest");
        if (frmAquaOutputDest != null)
            displayFrmAquaOutputDest();
        else {
            notification.showToast("FRM_AQUA_OUTPUT_DEST not loaded");
            // finish() only schedules the close, so onCreate keeps running and the button
            // listeners below are still attached.
            finish();
        }

        btnFrmAquaOutputDestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFrmAquaOutputDestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmAquaOutputDestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }


    /**
     * Only called when the intent supplied a record. Each of the four lookup ids is resolved
     * through LookupsRepo and shown by its lookup value. The parent output is shown by its unique
     * key, so an output whose key is 7 appears as "7".
     */
    void displayFrmAquaOutputDest() {
        FrmAquaOutput selectedFkAquaOutput = frmAquaOutputRepo.getFrmAquaOutput(frmAquaOutputDest.getFkAquaOutput());
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmAquaOutputDest.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmAquaOutputDest.getLkpFrequency());
        Lookups selectedLkpDestination = lookupsRepo.getLookups(frmAquaOutputDest.getLkpDestination());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmAquaOutputDest.getLkpStatus());

        // intValue makes the key print as a whole number whatever numeric type getUnqkey returns,
        // so a key of 7 shows as "7" rather than "7.0".
        tvFkAquaOutput.setText(String.valueOf(selectedFkAquaOutput.getUnqkey().intValue()));
        tvLkpUom.setText(selectedLkpUom.getLookupValue());
        tvLkpFrequency.setText(selectedLkpFrequency.getLookupValue());
        tvLkpDestination.setText(selectedLkpDestination.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        // The quantity is stored on the destination record itself, so it is printed directly with
        // no repository lookup.
        tvOutputQty.setText(String.valueOf(frmAquaOutputDest.getOutputQty()));
    }



}
