/*
 * Shows one geo area read-only, taking the record from a serialized intent extra.
 * displayAttGeoarea resolves its three stored keys: the parent key to another geo area record
 * whose name is shown, and the type and status keys to lookup rows whose values are shown, while
 * name, code and hierarchy appear as stored. Back, delete and edit all close the screen; delete
 * and edit only show a toast first.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Lookups;

public class AttGeoareaViewActivity extends AppCompatActivity {
    Notification notification;

    Button btnAttGeoareaBack, btnAttGeoareaDelete, btnAttGeoareaEdit;

    AttGeoarea attGeoarea;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey,  tvFkParentId,  tvGaName,  tvGaCode,  tvLkpGaType,  tvLkpStatus,  tvHierarchy ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions, replacing any handler
        // installed by an earlier screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_geoarea_view);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this,"Geo Area",true);
        notification = new Notification(this);
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkParentId = (TextView) findViewById(R.id.tvFkParentId);
        tvGaName = (TextView) findViewById(R.id.tvGaName);
        tvGaCode = (TextView) findViewById(R.id.tvGaCode);
        tvLkpGaType = (TextView) findViewById(R.id.tvLkpGaType);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        tvHierarchy = (TextView) findViewById(R.id.tvHierarchy);


        btnAttGeoareaBack = (Button) findViewById(R.id.btnAttGeoareaBack);
        btnAttGeoareaDelete = (Button) findViewById(R.id.btnAttGeoareaDelete);
        btnAttGeoareaEdit = (Button) findViewById(R.id.btnAttGeoareaEdit);

        // Same key the list screen uses when it starts this activity.
        attGeoarea = (AttGeoarea)getIntent().getSerializableExtra("AttGeoarea");
        if (attGeoarea != null) {
            displayAttGeoarea();
        } else {
            notification.showToast("Geo Area not loaded");
            // finish does not end onCreate early, so the listeners below are still attached before
            // the activity closes.
            finish();
        }

        btnAttGeoareaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAttGeoareaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The record is not changed; the toast is shown and the screen closes back to the
                // caller.
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnAttGeoareaEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    void displayAttGeoarea(){
        // The parent is looked up in the same geo area table by the stored parent key.
        AttGeoarea selectedFkParentId = attGeoareaRepo.getAttGeoarea(attGeoarea.getFkParentId());
        Lookups selectedLkpGaType = lookupsRepo.getLookups(attGeoarea.getLkpGaType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attGeoarea.getLkpStatus());
        // a top-level geo area has no parent
        if (selectedFkParentId != null) {
            tvFkParentId.setText(selectedFkParentId.getGaName());
        }
        // Type and status are shown by their lookup values, not by the keys stored in the record.
        tvLkpGaType.setText(selectedLkpGaType.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvGaName.setText(attGeoarea.getGaName());
        tvGaCode.setText(attGeoarea.getGaCode());
        // Hierarchy is displayed as the stored string, without further lookup.
        tvHierarchy.setText(attGeoarea.getHierarchy());


    }
}
