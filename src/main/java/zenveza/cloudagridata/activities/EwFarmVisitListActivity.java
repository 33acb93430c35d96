/*
 * Lists all stored farm visits and opens the view and create screens. Visits are read from
 * EwFarmVisitRepo into one ArrayList that the adapter keeps. onResume clears and refills that same
 * list and notifies the adapter, so visits saved in EwFarmVisitActivity appear when the user
 * returns. Tapping a row sends that visit to EwFarmVisitViewActivity under the "EwFarmVisit"
 * extra.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.EwFarmVisitAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.EwFarmVisitRepo;
import zenveza.cloudagridata.models.EwFarmVisit;

import java.util.ArrayList;

public class EwFarmVisitListActivity extends Activity {
	EwFarmVisitRepo ewFarmVisitRepo;
	ArrayList<EwFarmVisit> ewFarmVisitList;
	EwFarmVisitAdapter ewFarmVisitAdapter;
	AutoCompleteTextView autoEwFarmVisitName;
	ListView lvEwFarmVisit;
	Button btnNewEwFarmVisit;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Force quit
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

		setContentView(R.layout.activity_ew_farm_visit_list);

		// get header
		Header header = (Header) findViewById(R.id.header);
		header.initHeader(this, "Farm Visit", true);

		this.ewFarmVisitRepo = new EwFarmVisitRepo(getApplicationContext());
		this.autoEwFarmVisitName = (AutoCompleteTextView)findViewById(R.id.autoEwFarmVisitName);
		this.lvEwFarmVisit = (ListView)findViewById(R.id.lvEwFarmVisit);
		// The adapter holds this exact list, so the list is never replaced, only cleared and
		// refilled.
		this.ewFarmVisitList = new ArrayList<EwFarmVisit>();

		// set current ewFarmVisit list and set adapter
		this.ewFarmVisitList.addAll(this.ewFarmVisitRepo.getEwFarmVisitsByAll());
		// onResume runs right after onCreate, so this first load is repeated there before the
		// screen shows.
		this.ewFarmVisitAdapter = new EwFarmVisitAdapter(this, R.layout.list_item_ew_farm_visit, this.ewFarmVisitList);
		this.lvEwFarmVisit.setAdapter(this.ewFarmVisitAdapter);

		this.lvEwFarmVisit.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// selected farm visit
				EwFarmVisit ewFarmVisit = (EwFarmVisit) parent.getItemAtPosition(position);

				// send to farm visit view activity
				Intent ewFarmVisitViewActivity = new Intent(getApplicationContext(), EwFarmVisitViewActivity.class);

				// The key must match the one EwFarmVisitViewActivity reads with
				// getSerializableExtra.
				ewFarmVisitViewActivity.putExtra("EwFarmVisit", ewFarmVisit);
				startActivity(ewFarmVisitViewActivity);
			}
		});

		this.btnNewEwFarmVisit = (Button) findViewById(R.id.btnNewEwFarmVisit);
		this.btnNewEwFarmVisit.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// open new farm visit activity
				Intent ewFarmVisitActivity = new Intent(getApplicationContext(), EwFarmVisitActivity.class);
				// No extra is passed, so EwFarmVisitActivity starts with an empty form.
				startActivity(ewFarmVisitActivity);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();

		// reload data from database
		this.ewFarmVisitList.clear();
		// The list must be refilled before notifyDataSetChanged, because the adapter redraws from
		// the list it was given.
		this.ewFarmVisitList.addAll(this.ewFarmVisitRepo.getEwFarmVisitsByAll());
		this.ewFarmVisitAdapter.notifyDataSetChanged();
	}
}
