/*
 * Shows one crop group read-only. The AttCropGroup from the "AttCropGroup" intent extra fills the
 * name and description, and its stored status key is resolved through LookupsRepo to a readable
 * value. Without the extra, the screen shows a toast and closes. The back, delete and edit buttons
 * each end the activity, and the last two show a toast first.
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
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttCropGroupViewActivity extends AppCompatActivity {
    TextView tvUnqkey;
    AttCropGroup attCropGroup;
    LookupsRepo lookupsRepo;
    TextView tvGroupName;
    TextView tvGroupDesc;
    TextView tvLkpStatus;
    Button btnAttCropGroupBack;
    Button btnAttCropGroupDelete;
    Button btnAttCropGroupEdit;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_group_view);
        ((Header)findViewById(R.id.header)).initHeader(this,"Crop Groups", true);

        notification = new Notification(this);
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvGroupDesc = (TextView) findViewById(R.id.tvGroupDesc);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        btnAttCropGroupBack = (Button) findViewById(R.id.btnAttCropGroupBack);
        btnAttCropGroupDelete = (Button) findViewById(R.id.btnAttCropGroupDelete);
        btnAttCropGroupEdit = (Button) findViewById(R.id.btnAttCropGroupEdit);

        attCropGroup = (AttCropGroup)getIntent().getSerializableExtra("AttCropGroup");
        if (attCropGroup != null) {
            displayAttCropGroup();
        } else {
            notification.showToast("Crop Groups not loaded");
            // finish() does not return from onCreate, so the button listeners below are still
            // attached when the extra is missing.
            finish();
        }

        btnAttCropGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnAttCropGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Toast
                notification.showToast("No delete yet");
                // Only shows the message and closes; no record is removed here.
                finish();
            }
        });

        btnAttCropGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                //Toast
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * The record holds only the status key; getLookups turns it into a Lookups object whose
     * getLookupValue text is shown.
     */
    void displayAttCropGroup(){
        //Display readable dropdown when appropriate
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropGroup.getLkpStatus());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvGroupName.setText(attCropGroup.getGroupName());
        tvGroupDesc.setText(attCropGroup.getGroupDesc());
    }
}
