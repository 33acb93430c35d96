/*
 * Shows one lookup value from the launching intent as read-only text. onCreate installs the crash
 * handler, binds the header, labels and buttons, and then reads the "Lookups" extra that
 * LookupsListActivity sets. If the extra is present, displayLookups fills the labels; if not, a
 * toast is shown and the screen closes. The record's two group keys are resolved through
 * LookupGroupRepo so that group names appear instead of keys.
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
import zenveza.cloudagridata.models.LookupGroup;
import zenveza.cloudagridata.models.Lookups;

public class LookupsViewActivity extends AppCompatActivity {

	TextView tvUnqkey,tvLookupGroup,tvFkLookupGrp,tvLookupValue,tvSeq,tvAllowChange,tvFkParentGroup;
	Notification notification;
	LookupGroupRepo lookupGroupRepo;
	Lookups lookups;
	Button btnLookupsBack,btnLookupsDelete,btnLookupsEdit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_lookups_view);

		Header header = (Header)findViewById(R.id.header);
		header.initHeader(this,"Lookup Value",true);

		notification = new Notification(this);
		lookupGroupRepo = new LookupGroupRepo(getApplicationContext());


		tvLookupGroup = (TextView)findViewById(R.id.tvLookupGroup);
		tvFkLookupGrp = (TextView)findViewById(R.id.tvFkLookupGrp);
		tvLookupValue = (TextView)findViewById(R.id.tvLookupValue);
		tvSeq = (TextView)findViewById(R.id.tvSeq);
		tvAllowChange = (TextView)findViewById(R.id.tvAllowChange);
		tvFkParentGroup = (TextView)findViewById(R.id.tvFkParentGroup);

		btnLookupsBack = (Button)findViewById(R.id.btnLookupsBack);
		btnLookupsDelete = (Button)findViewById(R.id.btnLookupsDelete);
		btnLookupsEdit = (Button)findViewById(R.id.btnLookupsEdit);

		// A missing extra gives null here, which takes the toast-and-close branch.
		lookups = (Lookups)getIntent().getSerializableExtra("Lookups");
		if(lookups != null){
			displayLookups();
		}
		else{
			notification.showToast("Lookup Value not loaded");
			// finish does not stop onCreate, so the button listeners below are still attached
			// before the screen closes.
			finish();
		}

		btnLookupsBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnLookupsDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notification.showToast("No delete yet");
				finish();
			}
		});

		btnLookupsEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				notification.showToast("No edit yet");
				finish();
			}
		});
	}

	/**
	 * Each key lookup must return a group, because its name is read without a null check. The
	 * other fields are shown as stored on the passed object and are not reread from the database,
	 * so they reflect the row at the moment the list screen was tapped.
	 */
	void displayLookups() {
		LookupGroup selectedFkLookupGrp = lookupGroupRepo.getLookupGroup(lookups.getFkLookupGrp());
		LookupGroup selectedFkParentGroup = lookupGroupRepo.getLookupGroup(lookups.getFkParentGroup());
		tvFkLookupGrp.setText(selectedFkLookupGrp.getGroupName());
		tvFkParentGroup.setText(selectedFkParentGroup.getGroupName());
		tvLookupGroup.setText(lookups.getLookupGroup());
		tvLookupValue.setText(lookups.getLookupValue());
		tvSeq.setText(lookups.getSeq());
		tvAllowChange.setText(lookups.getAllowChange());
		
	}
}
