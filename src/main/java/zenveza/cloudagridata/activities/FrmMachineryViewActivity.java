/*
 * Shows one farm machinery record, read from the "FrmMachinery" intent extra. If the extra is
 * missing, it shows a toast and finishes. displayFrmMachinery turns the record's farm, machinery
 * type and machinery keys and its three lookup codes into readable text by fetching each
 * referenced row from its repository. It then fills the text views with those names and the
 * record's own fields. The back button closes the screen, and the delete and edit buttons only
 * show a toast and then close it.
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
import zenveza.cloudagridata.dbHandler.AttMachineryRepo;
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachinery;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmMachinery;
import zenveza.cloudagridata.models.Lookups;

public class FrmMachineryViewActivity extends AppCompatActivity {
    /**
     * Read-only text views, each filled once by displayFrmMachinery.
     */
    TextView tvFkFarm;
    TextView tvFkMachineryType;
    TextView tvFkMachinery;
    TextView tvLkpAccessType;
    TextView tvMake;
    TextView tvYearModel;
    TextView tvQuantity;
    TextView tvLkpCondition;
    TextView tvPurpose;
    TextView tvLkpStatus;

    Button btnFrmMachineryBack;
    Button btnFrmMachineryEdit;
    Button btnFrmMachineryDelete;

    TextView tvUnqkey;

    Notification notification;

    /**
     * These repositories are used only to resolve the record's foreign keys and lookup codes into
     * display text.
     */
    FrmFarmRepo frmFarmRepo;
    AttMachineryRepo attMachineryRepo;
    AttMachineryTypeRepo attMachineryTypeRepo;
    LookupsRepo lookupsRepo;

    FrmMachinery frmMachinery;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_machinery_view);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Machinery", true);

        // Notification is created before the extra is checked because the missing-record branch
        // uses it for its toast.
        notification = new Notification(this);

        // The repositories must exist before displayFrmMachinery runs, because it queries all four
        // of them.
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());

        attMachineryRepo = new AttMachineryRepo(getApplicationContext());
        attMachineryTypeRepo = new AttMachineryTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkFarm = (TextView)findViewById(R.id.tvFkFarm);
        tvFkMachineryType = (TextView)findViewById(R.id.tvFkMachineryType);
        tvFkMachinery = (TextView)findViewById(R.id.tvFkMachinery);
        tvLkpAccessType = (TextView)findViewById(R.id.tvLkpAccessType);
        tvMake = (TextView)findViewById(R.id.tvMake);
        tvYearModel = (TextView)findViewById(R.id.tvYearModel);
        tvQuantity = (TextView)findViewById(R.id.tvQuantity);
        tvLkpCondition = (TextView)findViewById(R.id.tvLkpCondition);
        tvPurpose = (TextView)findViewById(R.id.tvPurpose);
        tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus);

        btnFrmMachineryBack = (Button)findViewById(R.id.btnFrmMachineryBack);
        btnFrmMachineryDelete = (Button)findViewById(R.id.btnFrmMachineryDelete);
        btnFrmMachineryEdit = (Button)findViewById(R.id.btnFrmMachineryEdit);

        // Get machinery
        frmMachinery =(FrmMachinery) getIntent().getSerializableExtra("FrmMachinery");
        // If the extra is missing, finish() only schedules the close, so onCreate still goes on to
        // attach the button listeners below.
        if (frmMachinery != null) {
            displayFrmMachinery();
        } else {
            notification.showToast("Machinery not loaded");
            finish();
        }

        btnFrmMachineryBack.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                finish();
            }
        });
        // No delete is carried out here; the button shows a toast and closes the screen.
        btnFrmMachineryDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        // No edit is carried out here; the button shows a toast and closes the screen, like
        // delete.
        btnFrmMachineryEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Each referenced row must exist, because the returned objects are used without a null check.
     * The access type, condition and status all come from the same lookups table, each by its own
     * code.
     */
    void displayFrmMachinery() {
        FrmFarm selectedFkFarm = frmFarmRepo.getFrmFarm(frmMachinery.getFkFarm());
        AttMachineryType selectedFkMachineryType = attMachineryTypeRepo.getAttMachineryType((frmMachinery.getFkMachineryType()));
        AttMachinery selectedFkMachinery = attMachineryRepo.getAttMachinery((frmMachinery.getFkMachinery()));
        Lookups selectedLkpAccessType = lookupsRepo.getLookups((frmMachinery.getLkpAccessType()));
        Lookups selectedLkpCondition = lookupsRepo.getLookups((frmMachinery.getLkpCondition()));
        Lookups selectedLkpStatus = lookupsRepo.getLookups((frmMachinery.getLkpStatus()));

        tvFkFarm.setText(selectedFkFarm.getFarmName());
        tvFkMachineryType.setText(selectedFkMachineryType.getTypeName());
        tvFkMachinery.setText(selectedFkMachinery.getMachineDesc());
        tvLkpAccessType.setText(selectedLkpAccessType.getLookupValue());
        tvLkpCondition.setText(selectedLkpCondition.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvMake.setText(frmMachinery.getMake());
        // Year model and quantity go through String.valueOf so setText gets text.
        // TextView.setText(int) would instead look up a string resource with that id.
        tvYearModel.setText(String.valueOf(frmMachinery.getYearModel()));
        tvQuantity.setText(String.valueOf(frmMachinery.getQuantity()));
        tvPurpose.setText(frmMachinery.getPurpose());
    }
}
