/*
 * Shows one machinery record, passed in the launching Intent, as a read-only detail screen.
 * onCreate builds two repositories and reads the "AttMachinery" extra. If the extra is present,
 * displayAttMachinery fills the views; if not, a toast is shown and the screen closes. Two stored
 * keys are resolved before display: the machinery type through AttMachineryTypeRepo, which
 * supplies the type name, and the status through LookupsRepo, which supplies the lookup value.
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
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachinery;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.Lookups;

public class AttMachineryViewActivity extends AppCompatActivity {
    TextView tvUnqkey,tvFkMachineryType,tvMachineDesc,tvPurpose,tvLkpStatus,tvImgMachineryPhoto;
    Button btnAttMachineryBack,btnAttMachineryDelete,btnAttMachineryEdit;
    LookupsRepo lookupsRepo;
    AttMachineryTypeRepo attMachineryTypeRepo;
    AttMachinery attMachinery;
    Notification notification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for every thread in the process, not just this screen, and
        // replaces whatever handler was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machineries",true);
        notification = new Notification(this);
        // Both repositories take the application context and must exist before displayAttMachinery
        // runs, because that method queries them straight away.
        attMachineryTypeRepo=new AttMachineryTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvFkMachineryType= (TextView) findViewById(R.id.tvFkMachineryType);
        tvMachineDesc= (TextView) findViewById(R.id.tvMachineDesc);
        tvPurpose= (TextView) findViewById(R.id.tvPurpose);
        tvImgMachineryPhoto= (TextView) findViewById(R.id.tvImgMachineryPhoto);
        tvLkpStatus= (TextView) findViewById(R.id.tvLkpStatus);


        btnAttMachineryBack= (Button) findViewById(R.id.btnAttMachineryBack);
        btnAttMachineryDelete= (Button) findViewById(R.id.btnAttMachineryDelete);
        btnAttMachineryEdit= (Button) findViewById(R.id.btnAttMachineryEdit);
        // Null when the launching Intent carries no "AttMachinery" extra; the else branch covers
        // that case.
        attMachinery = (AttMachinery) getIntent().getSerializableExtra("AttMachinery");
        if (attMachinery!= null){
            displayAttMachinery();
        } else {
            notification.showToast("Machineries not loaded");
            // onCreate goes on after finish(), so the button listeners are still attached while
            // the screen closes.
            finish();
        }
        btnAttMachineryBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        btnAttMachineryDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnAttMachineryEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Only called once attMachinery is known to be non-null. Both keys are resolved before any
     * view is set, and each must match a stored row, because the returned objects are used
     * directly.
     */
    void displayAttMachinery(){
        AttMachineryType selectedFkMachineryType = attMachineryTypeRepo.getAttMachineryType(attMachinery.getFkMachineryType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attMachinery.getLkpStatus());

        // Shows the type's name rather than the raw key held in the record, for example a name in
        // place of its key.
        tvFkMachineryType.setText(selectedFkMachineryType.getTypeName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvMachineDesc.setText(attMachinery.getMachineDesc());

        tvPurpose.setText(attMachinery.getPurpose());

        // The photo value is shown as text, not as an image.
        tvImgMachineryPhoto.setText(attMachinery.getImgMachineryPhoto());

    }
}
