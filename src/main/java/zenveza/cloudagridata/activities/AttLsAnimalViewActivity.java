/*
 * Read-only detail screen for one AttLsAnimal received as the intent extra "AttLsAnimal". The
 * stored group and status keys are resolved through their repos into a group name and a lookup
 * value for display. When the extra is missing, the screen shows a toast and finishes. The back,
 * delete and edit buttons all close the screen, and delete and edit show a toast first.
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
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

public class AttLsAnimalViewActivity extends AppCompatActivity {

	AttLsAnimal attLsAnimal;
	AttLsGroupRepo attLsGroupRepo;
	LookupsRepo lookupsRepo;
	Notification notification;
	TextView 
            tvUnqkey,
            tvAnimalName,
            tvAnimalDesc,
            tvImgAnimalPhoto;
	TextView tvFkLsGroup;
	TextView tvLkpStatus;
	Button btnAttLsAnimalBack;
	Button btnAttLsAnimalEdit;
	Button btnAttLsAnimalDelete;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Setup exception handler */
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_att_ls_animal_view);
		Header header = (Header) findViewById(R.id.header);
		header.initHeader(this, "Livestock Animal", true);

		notification = new Notification(this);

		attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
		lookupsRepo = new LookupsRepo(getApplicationContext());

		tvFkLsGroup = (TextView) findViewById(R.id.tvFkLsGroup);
		tvAnimalName = (TextView) findViewById(R.id.tvAnimalName);
		tvAnimalDesc = (TextView) findViewById(R.id.tvAnimalDesc);
		tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
		tvImgAnimalPhoto = (TextView) findViewById(R.id.tvImgAnimalPhoto);

		btnAttLsAnimalBack = (Button) findViewById(R.id.btnAttLsAnimalBack);
		btnAttLsAnimalDelete = (Button) findViewById(R.id.btnAttLsAnimalDelete);
		btnAttLsAnimalEdit = (Button) findViewById(R.id.btnAttLsAnimalEdit);

		// The key matches the one AttLsAnimalListActivity writes when a row is tapped.
		attLsAnimal = (AttLsAnimal) getIntent().getSerializableExtra("AttLsAnimal");
		if(attLsAnimal != null) {
			displayAttLsAnimal();
		} else {
			notification.showToast("Livestock Animal not loaded");
			// finish() does not return from onCreate, so the listener setup below still runs
			// before the activity closes.
			finish();
		}
	
		btnAttLsAnimalBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnAttLsAnimalDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//no delete for now ... just back out
				notification.showToast("No delete yet");
				finish();
			}
		});

		btnAttLsAnimalEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//no edit for now ... just back out
				notification.showToast("No edit yet");
				finish();
			}
		});

	}

    void displayAttLsAnimal() {
		//get the selectedFkLsGroup entity to get the text for display
		AttLsGroup selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsAnimal.getFkLsGroup());
		//get the lookupStatus entity to get the lookupStatus text for display
		Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsAnimal.getLkpStatus());
		tvFkLsGroup.setText(selectedFkLsGroup.getGroupName());
		tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

		tvAnimalName.setText(attLsAnimal.getAnimalName());
		tvAnimalDesc.setText(attLsAnimal.getAnimalDesc());
		// The photo value is shown as the plain text stored on the record.
		tvImgAnimalPhoto.setText(attLsAnimal.getImgAnimalPhoto());
    }

}
