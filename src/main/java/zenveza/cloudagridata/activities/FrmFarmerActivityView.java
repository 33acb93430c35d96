/*
 * Shows one farmer read-only. onCreate takes the FrmFarmer passed in the intent extra "FrmFarmer",
 * and displayFrmFarmer copies its text fields into the labels. The cooperative key is resolved
 * through CoopRepo, and the gender and status keys through LookupsRepo, into display text. The
 * Back button closes the screen, and a missing farmer makes the screen show a toast and close.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

public class FrmFarmerActivityView extends AppCompatActivity {
    CoopRepo coopRepo;
    LookupsRepo lookupsRepo;
    FrmFarmer frmFarmer;
    TextView tvUnqkey, tvFarmerSurname, tvFarmerFirstName, tvFarmerMiddleName, tvGender, tvDob;
    TextView tvAddress1, tvAddress2, tvAddress3, tvAddress4, tvContactNumber1, tvContactNumber2, tvCoop, tvStatus;
    TextView tvNin, tvBvn, tvEmail, tvImgFarmerPhoto;

    Button btnFrmFarmerBack, btnFrmFarmerDelete, btnFrmFarmerEdit;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler as the process-wide default, so uncaught exceptions on any thread
        // without its own handler go to a handler built around this activity. Each screen here
        // installs its own, replacing the previous one.
        Thread.setDefaultUncaughtExceptionHandler(
                new CustomExceptionHandler(this));
        setContentView(R.layout.activity_view_frm_farmer);

        notification = new Notification(this);
        coopRepo = new CoopRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvFarmerFirstName = (TextView)findViewById(R.id.tvFrmFarmerFirstName);
        tvFarmerMiddleName = (TextView)findViewById(R.id.tvFrmFarmerMiddleName);
        tvFarmerSurname = (TextView)findViewById(R.id.tvFrmFarmerSurname);
        tvDob = (TextView)findViewById(R.id.tvFrmFarmerDob);
        tvGender = (TextView)findViewById(R.id.tvFrmFarmerGender);
        tvAddress1 = (TextView)findViewById(R.id.tvFrmFarmerAddress1);
        tvContactNumber1 = (TextView)findViewById(R.id.tvFrmFarmerContactNumber1);
        tvAddress2 = (TextView)findViewById(R.id.tvFrmFarmerAddress2);
        tvContactNumber2 = (TextView)findViewById(R.id.tvFrmFarmerContactNumber2);
        tvAddress3 = (TextView)findViewById(R.id.tvFrmFarmerAddress3);
        tvAddress4 = (TextView)findViewById(R.id.tvFrmFarmerAddress4);
        tvCoop = (TextView)findViewById(R.id.tvFrmFarmerCoop);
        tvStatus = (TextView)findViewById(R.id.tvFrmFarmerStatus);
        tvNin = (TextView)findViewById(R.id.tvFrmFarmerNin);
        tvBvn = (TextView)findViewById(R.id.tvFrmFarmerBvn);
        tvEmail = (TextView)findViewById(R.id.tvFrmFarmerEmail);

        btnFrmFarmerBack = (Button)findViewById(R.id.btnFrmFarmerBack);
        btnFrmFarmerDelete = (Button)findViewById(R.id.btnFrmFarmerDelete);
        btnFrmFarmerEdit = (Button)findViewById(R.id.btnFrmFarmerEdit);

        // The extra must be a serialized FrmFarmer stored under the key "FrmFarmer". A missing
        // extra gives null and takes the else branch.
        frmFarmer = (FrmFarmer)getIntent().getSerializableExtra("FrmFarmer");
        if (frmFarmer != null) {
            displayFrmFarmer();
        } else {
            notification.showToast("Farmer not loaded");
            // finish() only schedules the close; the rest of onCreate still runs and wires the
            // buttons.
            finish();
        }

        btnFrmFarmerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnFrmFarmerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmFarmerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });
    }

    /**
     * Fills every label from frmFarmer, which onCreate has already checked is non-null. The coop,
     * gender and status are stored as keys, so each is looked up first and its name or lookup
     * value is shown. This method expects each key to resolve to a row, because it reads from the
     * result directly.
     */
    void displayFrmFarmer() {
        Coop selectedFkCoop = coopRepo.getCoop(frmFarmer.getFkCoop());
        Lookups selectedLkpGender = lookupsRepo.getLookups(frmFarmer.getLkpGender());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmFarmer.getLkpStatus());
        tvFarmerFirstName.setText(frmFarmer.getFarmerFirstName());
        tvFarmerMiddleName.setText(frmFarmer.getFarmerMiddleName());
        tvFarmerSurname.setText(frmFarmer.getFarmerSurname());
        tvDob.setText(frmFarmer.getDob());
        tvGender.setText(selectedLkpGender.getLookupValue());
        tvAddress1.setText(frmFarmer.getAddress1());
        tvContactNumber1.setText(frmFarmer.getContactNumber1());
        tvAddress2.setText(frmFarmer.getAddress2());
        tvContactNumber2.setText(frmFarmer.getContactNumber2());
        tvAddress3.setText(frmFarmer.getAddress3());
        tvAddress4.setText(frmFarmer.getAddress4());
        tvCoop.setText(selectedFkCoop.getCoopName());
        tvStatus.setText(selectedLkpStatus.getLookupValue());
        tvNin.setText(frmFarmer.getNin());
        tvBvn.setText(frmFarmer.getBvn());
        tvEmail.setText(frmFarmer.getEmail());
    }
}
