/*
 * Read-only screen for one farm visit passed under the "EwFarmVisit" extra. Its allocation and
 * status keys are resolved through EwWorkerFarmAllocRepo and LookupsRepo. The screen shows the
 * allocation's own key and the status's lookup value, and the date and comment as stored. With no
 * visit in the intent it shows a toast and finishes.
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
import zenveza.cloudagridata.dbHandler.EwWorkerFarmAllocRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EwFarmVisit;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.Lookups;

public class EwFarmVisitViewActivity extends AppCompatActivity {
	Notification notification;
	TextView tvFkWorkerFarmAlloc;
	TextView tvVisitDate;
	TextView tvVisitComment;
	TextView tvLkpStatus;
	Button btnEwFarmVisitBack;
	Button btnEwFarmVisitDelete;
	Button btnEwFarmVisitEdit;
	EwFarmVisit ewFarmVisit;
	LookupsRepo lookupsRepo;

	TextView tvUnqkey;
	EwWorkerFarmAllocRepo ewWorkerFarmAllocRepo;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Force quit
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

		setContentView(R.layout.activity_ew_farm_visit_view);

		// get header
		Header header  = (Header)findViewById(R.id.header);
		header.initHeader(this, "Farm Visit", true);

		this.notification = new Notification(this);
		this.ewWorkerFarmAllocRepo = new EwWorkerFarmAllocRepo(getApplicationContext());
		this.lookupsRepo = new LookupsRepo(getApplicationContext());
		this.tvFkWorkerFarmAlloc = (TextView) findViewById(R.id.tvFkWorkerFarmAlloc);
		this.tvVisitDate = (TextView) findViewById(R.id.tvVisitDate);
		this.tvVisitComment = (TextView) findViewById(R.id.tvVisitComment);
		this.tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
		this.btnEwFarmVisitBack = (Button)findViewById(R.id.btnEwFarmVisitBack);
		this.btnEwFarmVisitDelete = (Button)findViewById(R.id.btnEwFarmVisitDelete);
		this.btnEwFarmVisitEdit = (Button)findViewById(R.id.btnEwFarmVisitEdit);

		// see if there is an intent passed
		this.ewFarmVisit = (EwFarmVisit)getIntent().getSerializableExtra("EwFarmVisit");

		// check if ewFarmVisit was loaded
		if(this.ewFarmVisit != null) {
			// The status key must resolve in its repository, because the result is
			// dereferenced directly when displayed.
			displayEwFarmVisit();
		}
		else {
			// fail to return and toast error
			this.notification.showToast("Farm Visit not loaded");
			// finish() only asks the activity to close; the rest of onCreate still runs and
			// attaches the listeners below.
			finish();
		}

		// back click
		this.btnEwFarmVisitBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Returns to the calling screen; when that is the list, its onResume reloads the
				// visits.
				finish();
			}
		});

		// edit click
		this.btnEwFarmVisitEdit.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// show notification and return
				notification.showToast("No edit yet");
				finish();
			}
		});

		// delete click
		this.btnEwFarmVisitDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// show notification and return
				notification.showToast("No delete yet");
				finish();
			}
		});
	}

	void displayEwFarmVisit()
	{
		// The allocation record is looked up from the visit's stored key, and that record's own
		// key is what gets shown.
		EwWorkerFarmAlloc ewWorkerFarmAlloc = this.ewWorkerFarmAllocRepo.getEwWorkerFarmAlloc(this.ewFarmVisit.getFkWorkerFarmAlloc());
		Lookups lkpStatus = this.lookupsRepo.getLookups(this.ewFarmVisit.getLkpStatus());

		// When the allocation's key is null, the text view keeps its layout text.
		if (ewWorkerFarmAlloc.getUnqkey() != null) {
			this.tvFkWorkerFarmAlloc.setText(ewWorkerFarmAlloc.getUnqkey().toString());
		}
		// Shows the status's display value rather than its key.
		this.tvLkpStatus.setText(lkpStatus.getLookupValue());
		this.tvVisitDate.setText(this.ewFarmVisit.getVisitDate());
		this.tvVisitComment.setText(this.ewFarmVisit.getVisitComment());
	}
}
