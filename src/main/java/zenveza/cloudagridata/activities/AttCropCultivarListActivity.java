/*
 * Lists every crop cultivar from AttCropCultivarRepo in a ListView through AttCropCultivarAdapter.
 * Tapping a row opens AttCropCultivarViewActivity with that record as a serializable extra. The
 * new button opens an empty AttCropCultivarActivity form. onResume reloads the rows, so a record
 * saved in the form shows up on return.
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
import zenveza.cloudagridata.adapter.AttCropCultivarAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.models.AttCropCultivar;

import java.util.ArrayList;

public class AttCropCultivarListActivity extends Activity {

	AutoCompleteTextView autoAttCropCultivarName;
	
    //Data
    AttCropCultivarRepo attCropCultivarRepo;
	/**
	 * This list object is the one handed to the adapter, so it is cleared and refilled in place
	 * and never replaced.
	 */
	ArrayList<AttCropCultivar> attCropCultivarList;
	ListView lvAttCropCultivar;
	AttCropCultivarAdapter attCropCultivarAdapter;
	
	Button btnNewAttCropCultivar;
	
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_crop_cultivar_list);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Crop Cultivars", true);

        attCropCultivarRepo = new AttCropCultivarRepo(getApplicationContext());
        autoAttCropCultivarName = (AutoCompleteTextView)findViewById(R.id.autoAttCropCultivarName);
        lvAttCropCultivar = (ListView)findViewById(R.id.lvAttCropCultivar);
        attCropCultivarList = new ArrayList<AttCropCultivar>();
        // onResume runs right after onCreate at startup and repeats this query, so the first
        // display loads the rows twice.
        attCropCultivarList.addAll(attCropCultivarRepo.getAttCropCultivarsByAll());
        attCropCultivarAdapter = new AttCropCultivarAdapter(this, R.layout.list_item_att_crop_cultivar, attCropCultivarList);
        lvAttCropCultivar.setAdapter(attCropCultivarAdapter);	
        
        lvAttCropCultivar.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position,
					long id) {
				AttCropCultivar attCropCultivar = (AttCropCultivar)parent.getItemAtPosition(position);
				Intent intent = new Intent(getApplicationContext(), AttCropCultivarViewActivity.class);
				// The key must match the one AttCropCultivarViewActivity reads with
				// getSerializableExtra.
				intent.putExtra("AttCropCultivar", attCropCultivar);
				startActivity(intent);					
			}
		});
        
        btnNewAttCropCultivar = (Button)findViewById(R.id.btnNewAttCropCultivar);
        btnNewAttCropCultivar.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent intent = new Intent(getApplicationContext(), AttCropCultivarActivity.class);
				startActivity(intent);					
			}
		});
    }
	
	@Override
    public void onResume()
    {  // After a pause OR at startup
		super.onResume();
	   // Clearing, refilling and then notifying, in that order, makes the ListView redraw from the
	   // fresh rows.
	   attCropCultivarList.clear();
	   attCropCultivarList.addAll(attCropCultivarRepo.getAttCropCultivarsByAll());
	   attCropCultivarAdapter.notifyDataSetChanged();
    }
}
