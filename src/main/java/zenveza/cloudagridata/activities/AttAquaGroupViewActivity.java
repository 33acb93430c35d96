/*
 * Shows one aquaculture group read-only, taking it from the "AttAquaGroup" intent extra set by the
 * list screen. displayAttAquaGroup turns the stored status key into its lookup value through
 * LookupsRepo and fills the text views. The back, delete and edit buttons each close the screen.
 * Delete and edit only show a message and change nothing.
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
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttAquaGroupViewActivity extends AppCompatActivity {

    AttAquaGroup attAquaGroup;
    Notification notification;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvGroupName;
    TextView tvGroupDesc;
    TextView tvLkpStatus;
    Button btnAttAquaGroupBack;
    Button btnAttAquaGroupDelete;
    Button btnAttAquaGroupEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_aqua_group_view);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(AttAquaGroupViewActivity.this, "Aquaculture Group", true);

        notification = new Notification(this);
        lookupsRepo = new LookupsRepo(this.getApplicationContext());

        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvGroupDesc = (TextView) findViewById(R.id.tvGroupDesc);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnAttAquaGroupBack = (Button) findViewById(R.id.btnAttAquaGroupBack);
        btnAttAquaGroupDelete = (Button) findViewById(R.id.btnAttAquaGroupDelete);
        btnAttAquaGroupEdit = (Button) findViewById(R.id.btnAttAquaGroupEdit);

        attAquaGroup = (AttAquaGroup) getIntent().getSerializableExtra("AttAquaGroup");
        if(attAquaGroup != null){
            displayAttAquaGroup();
        } else {
            // finish does not end onCreate, so the button listeners below are still attached, but
            // the screen closes without showing a group.
            notification.showToast("Aquaculture Group not loaded");
            finish();
        }

        btnAttAquaGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnAttAquaGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Nothing is removed from storage. The screen closes back to the list, whose
                // onResume reloads the same groups.
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttAquaGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No edit is performed here; the entry form can prefill from the same extra, but
                // it always saves through insert.
                notification.showToast("No edit yet");
                finish();
            }
        });


    }

    /**
     * Called only when attAquaGroup is non-null. The status is stored as a key, so it is looked up
     * and its lookup value is shown instead of the raw key.
     */
    void displayAttAquaGroup(){
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaGroup.getLkpStatus());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvGroupName.setText(attAquaGroup.getGroupName());
        tvGroupDesc.setText(attAquaGroup.getGroupDesc());

    }//void displayAttAquaGroup()

}// public class AttAquaGroupViewActivity extends AppCompatActivity {
