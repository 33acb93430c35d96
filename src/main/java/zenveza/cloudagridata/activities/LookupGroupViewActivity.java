/*
 * Shows one lookup group from the launching intent as read-only text, turning its two key fields
 * into display names through the lookup and lookup group repositories. onCreate installs the crash
 * handler, binds the header, labels and buttons, and then reads the "LookupGroup" extra. If the
 * extra is present, displayLookupGroup fills the labels; if not, a toast is shown and the screen
 * closes. Each of the three buttons closes the screen after its action.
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
import zenveza.cloudagridata.dbHandler.LookupGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.LookupGroup;
import zenveza.cloudagridata.models.Lookups;

public class LookupGroupViewActivity extends AppCompatActivity {

    TextView tvUnqkey, tvLkpGroupType, tvGroupName, tvFkParentGroup;
    Notification notification;
    LookupGroupRepo lookupGroupRepo;
    LookupsRepo lookupsRepo;
    LookupGroup lookupGroup;
    Button btnLookupGroupBack, btnLookupGroupDelete, btnLookupGroupEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before any layout or database work, so uncaught failures in the rest of
        // onCreate go to the custom handler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_lookup_group_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Lookup Group", true);

        notification = new Notification(this);

        lookupGroupRepo = new LookupGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvGroupName = (TextView) findViewById(R.id.tvGroupName);
        tvLkpGroupType = (TextView) findViewById(R.id.tvLkpGroupType);
        tvFkParentGroup = (TextView) findViewById(R.id.tvFkParentGroup);

        btnLookupGroupBack = (Button) findViewById(R.id.btnLookupGroupBack);
        btnLookupGroupDelete = (Button) findViewById(R.id.btnLookupGroupDelete);
        btnLookupGroupEdit = (Button) findViewById(R.id.btnLookupGroupEdit);

        // A missing extra gives null here, which takes the toast-and-close branch below.
        lookupGroup = (LookupGroup) getIntent().getSerializableExtra("LookupGroup");
        if (lookupGroup != null) {
            displayLookupGroup();
        } else {
            notification.showToast("Lookup Group not loaded");
            // finish only schedules the close, so onCreate keeps running to the end and still
            // attaches the button listeners below.
            finish();
        }

        btnLookupGroupBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnLookupGroupDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnLookupGroupEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Turns the stored group type key into the matching lookup's display value and the parent key
     * into that group's name, so the screen shows readable names instead of raw keys. Both
     * repository calls must find a record, because their results are read without a null check.
     * The group's own name comes straight from the passed object.
     */
    void displayLookupGroup() {
        Lookups selectedLkpGroupType = lookupsRepo.getLookups(lookupGroup.getLkpGroupType());
        LookupGroup selectedFkParentGroup = lookupGroupRepo.getLookupGroup(lookupGroup.getFkParentGroup());
        tvLkpGroupType.setText(selectedLkpGroupType.getLookupValue());
        tvFkParentGroup.setText(selectedFkParentGroup.getGroupName());
        tvGroupName.setText(lookupGroup.getGroupName());
    }
}
