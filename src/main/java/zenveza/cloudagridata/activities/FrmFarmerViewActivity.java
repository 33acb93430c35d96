/*
 * Shows a read-only detail page for one farmer passed in as a serializable "FrmFarmer" extra.
 * onCreate binds every view, then displayFrmFarmer fills them. Plain fields are copied straight
 * from the farmer, while the coop id and the gender and status lookup ids are first resolved
 * through the coop and lookup repositories to readable text. The three buttons each close the
 * screen, the delete and edit ones after showing a message.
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
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

public class FrmFarmerViewActivity extends AppCompatActivity {

    FrmFarmer frmFarmer;
    CoopRepo coopRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkCoop;
    TextView tvLkpGender;
    TextView tvLkpStatus;
    TextView tvFarmerFirstName;
    TextView tvImgFarmerPhoto;
    TextView tvFarmerMiddleName;
    TextView tvFarmerSurname;
    TextView tvDob;
    TextView tvAddress1;
    TextView tvContactNumber1;
    TextView tvAddress2;
    TextView tvContactNumber2;
    TextView tvAddress3;
    TextView tvAddress4;
    TextView tvNin;
    TextView tvBvn;
    TextView tvEmail;

    Button btnFrmFarmerBack;
    Button btnFrmFarmerDelete;
    Button btnFrmFarmerEdit;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        // This sets the default handler for every thread in the process, not just this screen; it
        // is installed before the layout is inflated, so failures from that point on reach it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_farmer_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Farmer",true);

        notification = new Notification(this);

        coopRepo = new CoopRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        // These view lookups must come before displayFrmFarmer, which writes into the fields they
        // set.
        tvFarmerFirstName = (TextView) findViewById(R.id.tvFarmerFirstName);
        tvImgFarmerPhoto = (TextView) findViewById(R.id.tvImgFarmerPhoto);
        tvFarmerMiddleName = (TextView) findViewById(R.id.tvFarmerMiddleName);
        tvFarmerSurname = (TextView) findViewById(R.id.tvFarmerSurname);
        tvDob = (TextView) findViewById(R.id.tvDob);
        tvLkpGender = (TextView) findViewById(R.id.tvLkpGender);
        tvAddress1 = (TextView) findViewById(R.id.tvAddress1);
        tvContactNumber1 = (TextView) findViewById(R.id.tvContactNumber1);
        tvAddress2 = (TextView) findViewById(R.id.tvAddress2);
        tvContactNumber2 = (TextView) findViewById(R.id.tvContactNumber2);
        tvAddress3 = (TextView) findViewById(R.id.tvAddress3);
        tvAddress4 = (TextView) findViewById(R.id.tvAddress4);
        tvFkCoop = (TextView) findViewById(R.id.tvFkCoop);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        tvNin = (TextView) findViewById(R.id.tvNin);
        tvBvn = (TextView) findViewById(R.id.tvBvn);
        tvEmail = (TextView) findViewById(R.id.tvEmail);
        btnFrmFarmerBack = (Button) findViewById(R.id.btnFrmFarmerBack);
        btnFrmFarmerDelete = (Button) findViewById(R.id.btnFrmFarmerDelete);
        btnFrmFarmerEdit = (Button) findViewById(R.id.btnFrmFarmerEdit);

        frmFarmer = (FrmFarmer) getIntent().getSerializableExtra("FrmFarmer");
        // When the extra is missing, finish() only asks for the screen to close; onCreate still
        // runs on and attaches the button listeners below.
        if (frmFarmer != null) {
            displayFrmFarmer();
        }
        else {
            notification.showToast("Farmer not loaded");
            finish();
        }

        btnFrmFarmerBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnFrmFarmerDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnFrmFarmerEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                finish();
            }
        });

    }

    /**
     * Each repository result is used without a null check, so the farmer's coop, gender and status
     * ids must all match stored rows, or the setText calls below throw a NullPointerException.
     */
    void displayFrmFarmer() {

        // Foreign keys are turned into display text here: the coop id into the coop name, and each
        // lookup id into its lookup value.
        Coop selectedFkCoop = coopRepo.getCoop(frmFarmer.getFkCoop());
        Lookups selectedLkpGender = lookupsRepo.getLookups(frmFarmer.getLkpGender());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmFarmer.getLkpStatus());


        tvFkCoop.setText(selectedFkCoop.getCoopName());
        tvLkpGender.setText(selectedLkpGender.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        // The remaining fields are shown as stored; a null string passed to TextView.setText shows
        // as an empty view.
        tvFarmerFirstName.setText(frmFarmer.getFarmerFirstName());
        // The photo field is displayed as its stored text, not as an image.
        tvImgFarmerPhoto.setText(frmFarmer.getImgFarmerPhoto());
        tvFarmerMiddleName.setText(frmFarmer.getFarmerMiddleName());
        tvFarmerSurname.setText(frmFarmer.getFarmerSurname());
        tvDob.setText(frmFarmer.getDob());
        tvAddress1.setText(frmFarmer.getAddress1());
        tvContactNumber1.setText(frmFarmer.getContactNumber1());
        tvAddress2.setText(frmFarmer.getAddress2());
        tvContactNumber2.setText(frmFarmer.getContactNumber2());
        tvAddress3.setText(frmFarmer.getAddress3());
        tvAddress4.setText(frmFarmer.getAddress4());
        tvNin.setText(frmFarmer.getNin());
        tvBvn.setText(frmFarmer.getBvn());
        tvEmail.setText(frmFarmer.getEmail());

    }

}
