/*
 * Shows one crop output destination, received in the "FrmCropOutputDest" intent extra, in
 * read-only form. onCreate binds the views and then calls displayFrmCropOutputDest, which turns
 * the foreign key and four lookup ids into display text through FrmCropOutputRepo and LookupsRepo.
 * The back, delete and edit buttons all close the screen; delete and edit show a toast first and
 * make no repository call.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.Lookups;

public class FrmCropOutputDestViewActivity extends AppCompatActivity {

    Notification notification;
    FrmCropOutputRepo frmCropOutputRepo;
    LookupsRepo lookupsRepo;

    FrmCropOutputDest frmCropOutputDest;

    TextView tvFkCropOutput;
    TextView tvOutputQty;
    TextView tvLkpUom;
    TextView tvLkpFrequency;
    TextView tvLkpDestination;
    TextView tvLkpStatus;
    TextView tvUnqkey;

    Button btnFrmCropOutputDestBack;
    Button btnFrmCropOutputDestDelete;
    Button btnFrmCropOutputDestEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_crop_output_dest_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_CROP_OUTPUT_DEST", true);

        notification = new Notification(this);
        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkCropOutput = (TextView) findViewById(R.id.tvFkCropOutput);
        tvOutputQty = (TextView) findViewById(R.id.tvOutputQty);
        tvLkpUom = (TextView) findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) findViewById(R.id.tvLkpFrequency);
        tvLkpDestination = (TextView) findViewById(R.id.tvLkpDestination);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnFrmCropOutputDestBack = (Button) findViewById(R.id.btnFrmCropOutputDestBack);
        btnFrmCropOutputDestDelete = (Button) findViewById(R.id.btnFrmCropOutputDestDelete);
        btnFrmCropOutputDestEdit = (Button) findViewById(R.id.btnFrmCropOutputDestEdit);

        Intent intent = getIntent();
        frmCropOutputDest = (FrmCropOutputDest) intent.getSerializableExtra("FrmCropOutputDest");
        // Without the extra the screen shows a toast and finishes. finish() does not return early,
        // so the button listeners below are still attached.
        if(frmCropOutputDest != null){
            displayFrmCropOutputDest();
        }
        else{
            notification.showToast("FRM_CROP_OUTPUT_DEST not loaded");
            finish();
        }

        btnFrmCropOutputDestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFrmCropOutputDestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmCropOutputDestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    void displayFrmCropOutputDest(){
        // With no parent key the field keeps its layout default instead of triggering a repository
        // query.
        if(frmCropOutputDest.getFkCropOutput() != null){
            // Looks up the parent crop output by the stored key and displays that record's unqkey.
            tvFkCropOutput.setText(String.valueOf(frmCropOutputRepo.getFrmCropOutput(frmCropOutputDest.getFkCropOutput()).getUnqkey()));
        }

        // Each lookup id is resolved to its Lookups row, and the row's lookup value is what gets
        // displayed.
        Lookups lkpUom = lookupsRepo.getLookups(frmCropOutputDest.getLkpUom());
        Lookups lkpFrequency = lookupsRepo.getLookups(frmCropOutputDest.getLkpFrequency());
        Lookups lkpDestination = lookupsRepo.getLookups(frmCropOutputDest.getLkpDestination());
        Lookups lkpStatus = lookupsRepo.getLookups(frmCropOutputDest.getLkpStatus());

        // A lookup that is not found leaves its TextView at the layout default rather than
        // clearing it.
        if(lkpUom != null){
            tvLkpUom.setText(lkpUom.getLookupValue());
        }
        if(lkpFrequency != null){
            tvLkpFrequency.setText(lkpFrequency.getLookupValue());
        }
        if(lkpDestination != null){
            tvLkpDestination.setText(lkpDestination.getLookupValue());
        }
        if(lkpStatus != null){
            tvLkpStatus.setText(lkpStatus.getLookupValue());
        }
        // Unlike the lookup fields, the quantity is always written, turned into text with
        // String.valueOf.
        tvOutputQty.setText(String.valueOf(frmCropOutputDest.getOutputQty()));
    }
}
