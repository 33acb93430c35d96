/*
 * Shows one farm building record read-only: the record arrives as a serialized intent extra, its
 * status key is resolved to a display value through the lookups repository, and the type and photo
 * fields are shown as text. The back, delete and edit buttons each close the screen; delete and
 * edit only show a toast first and leave the record as it was.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmBuilding;
import zenveza.cloudagridata.models.Lookups;

public class AttFrmBuildingViewActivity extends AppCompatActivity {
    Notification notification;

    Button btnAttFrmBuildingBack, btnAttFrmBuildingDelete, btnAttFrmBuildingEdit;

    AttFrmBuilding attFrmBuilding;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey,  tvLkpStatus,  tvBuildingType,  tvImgFrmBuildingPhoto ;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide default handler built with this activity, so an uncaught
        // exception on any thread without its own handler goes there, replacing whatever default
        // was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_frm_building_view);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this,"Farm Buildings",true);
        notification = new Notification(this);
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvBuildingType = (TextView) findViewById(R.id.tvBuildingType);
        tvImgFrmBuildingPhoto = (TextView) findViewById(R.id.tvImgFrmBuildingPhoto);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);


        btnAttFrmBuildingBack = (Button) findViewById(R.id.btnAttFrmBuildingBack);
        btnAttFrmBuildingDelete = (Button) findViewById(R.id.btnAttFrmBuildingDelete);
        btnAttFrmBuildingEdit = (Button) findViewById(R.id.btnAttFrmBuildingEdit);

        // The key must match the one the caller used with putExtra; a missing or differently keyed
        // extra yields null.
        attFrmBuilding = (AttFrmBuilding)getIntent().getSerializableExtra("AttFrmBuilding");
        if (attFrmBuilding != null) {
            displayAttFrmBuilding();
        } else {
            notification.showToast("Farm Buildings not loaded");
            // finish only schedules the close, so onCreate carries on and still attaches the
            // button listeners below.
            finish();
        }

        btnAttFrmBuildingBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAttFrmBuildingDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnAttFrmBuildingEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    void displayAttFrmBuilding(){
        // The record stores the status as a lookup key; the fetched lookup row supplies the text
        // shown to the user.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attFrmBuilding.getLkpStatus());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvBuildingType.setText(attFrmBuilding.getBuildingType());
        tvImgFrmBuildingPhoto.setText(attFrmBuilding.getImgFrmBuildingPhoto());


    }
}
