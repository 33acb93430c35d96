/*
 * Lists every stored lookup value and links to the detail and creation screens. onCreate loads all
 * rows into lookupsList and hands it to LookupsAdapter for the ListView. Tapping a row opens
 * LookupsViewActivity with that row, and the New button opens LookupsActivity. onResume reloads
 * the rows each time the screen comes back to the front, so a record added on the creation screen
 * appears on return.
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
import zenveza.cloudagridata.adapter.LookupsAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class LookupsListActivity extends Activity {

	ArrayList<Lookups> lookupsList;
	LookupsAdapter lookupsAdapter;
	ListView lvLookups;
	AutoCompleteTextView autoLookupsName;
	LookupsRepo lookupsRepo;
	Button btnNewLookups;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_lookups_list);

		Header header = (Header)findViewById(R.id.header);
		header.initHeader(this,"Lookup Value",true);

		lookupsRepo = new LookupsRepo(getApplicationContext());

		autoLookupsName = (AutoCompleteTextView)findViewById(R.id.autoLookupsName);
		lvLookups = (ListView)findViewById(R.id.lvLookups);
		lookupsList = new ArrayList<>();
        lookupsList.addAll(lookupsRepo.getLookupssByAll());
		lookupsAdapter = new LookupsAdapter(this,R.layout.list_item_lookups,lookupsList);
		lvLookups.setAdapter(lookupsAdapter);
		lvLookups.setOnItemClickListener(
			new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> parent, final View view,
				                        int position, long id) {
					// The tapped row's Lookups object is sent as a serializable extra under
					// "Lookups", the key that LookupsViewActivity reads.
					Lookups lookups = (Lookups) parent.getItemAtPosition(position);
					final Intent intent = new Intent(getApplicationContext(), LookupsViewActivity.class);
					intent.putExtra("Lookups", lookups);
					startActivity(intent);
				}
			});

		btnNewLookups = (Button)findViewById(R.id.btnNewLookups);
		btnNewLookups.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), LookupsActivity.class);
				startActivity(intent);
			}
		});
	}

	@Override
	public void onResume() {
		super.onResume();
		// The list passed to the adapter is cleared and refilled in place instead of being
		// replaced, and notifyDataSetChanged redraws from it. Because onResume always follows
		// onCreate, the first launch queries all rows twice.
		lookupsList.clear();
		lookupsList.addAll(lookupsRepo.getLookupssByAll());
		lookupsAdapter.notifyDataSetChanged();
	}

}
