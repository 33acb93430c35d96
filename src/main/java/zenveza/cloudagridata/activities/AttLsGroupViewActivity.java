/*
 * Shows a read-only view of the livestock group passed in the "AttLsGroup" intent extra. The
 * group's stored status key is turned into its lookup's display value through LookupsRepo. With no
 * group in the intent, it shows a toast and closes. Each of the three buttons finishes the
 * activity and returns to the caller.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttLsGroupViewActivity extends AppCompatActivity {

    Notification notification;
    TextView tvUnqkey, tvGroupDesc, tvLkpStatus, tvGroupName;
    Button btnAttLsGroupBack, btnAttLsGroupDelete, btnAttLsGroupEdit;

    LookupsRepo lookupsRepo;

    AttLsGroup attLsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_group_view);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Livestock Group", true);

        notification = new Notification(this);
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvGroupName = (TextView)this.findViewById(R.id.tvGroupName);
        tvGroupDesc = (TextView)this.findViewById(R.id.tvGroupDesc);
        tvLkpStatus = (TextView)this.findViewById(R.id.tvLkpStatus);

        btnAttLsGroupBack = (Button)this.findViewById(R.id.btnAttLsGroupBack);
        btnAttLsGroupDelete = (Button)this.findViewById(R.id.btnAttLsGroupDelete);
        btnAttLsGroupEdit = (Button)this.findViewById(R.id.btnAttLsGroupEdit);

        Intent intent = this.getIntent();
        // The key must match the one the list screen uses with putExtra; a missing extra yields
        // null.
        attLsGroup = (AttLsGroup) intent.getSerializableExtra("AttLsGroup");

        if(attLsGroup != null)
        {
            displayAttLsGroup();
        }
        else
        {
            notification.showToast("Livestock Group not loaded");
            // finish() does not return from onCreate, so the listener setup below still runs
            // before the activity closes.
            finish();
        }


        btnAttLsGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Returning to the list triggers its onResume, which reloads the groups.
                finish();
            }
        });

        btnAttLsGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttLsGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });

    }

    void displayAttLsGroup()
    {
        // The group holds the lookup's unqkey, as written by the form's setLkpStatus; it is
        // resolved back to a Lookups so that its value can be shown in place of the key.
        Lookups lkpStatus = lookupsRepo.getLookups(attLsGroup.getLkpStatus());
        tvLkpStatus.setText(lkpStatus.getLookupValue());
        tvGroupName.setText(attLsGroup.getGroupName());
        tvGroupDesc.setText(attLsGroup.getGroupDesc());
    }
}
