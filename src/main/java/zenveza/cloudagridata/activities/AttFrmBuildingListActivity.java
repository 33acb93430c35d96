/*
 * Lists every farm building record and leads to the create and view screens. The repository fills
 * one list that the adapter renders. A row tap sends that row's record to the view screen as a
 * serialized extra, and the new button opens an empty create form. Reloading on every resume lets
 * records saved in the form show up on return.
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
import zenveza.cloudagridata.adapter.AttFrmBuildingAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttFrmBuildingRepo;
import zenveza.cloudagridata.models.AttFrmBuilding;

import java.util.ArrayList;

public class AttFrmBuildingListActivity extends Activity {

    AutoCompleteTextView autoAttFrmBuildingName;
    ListView lvAttFrmBuilding;
    ArrayList<AttFrmBuilding> attFrmBuildingList;

    AttFrmBuildingRepo attFrmBuildingRepo;

    AttFrmBuildingAdapter attFrmBuildingAdapter;

    Button btnNewAttFrmBuilding;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Installs a default uncaught-exception handler bound to this screen, replacing any set by
        // an earlier screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttFrmBuildingListActivity.this));
        setContentView(R.layout.activity_att_frm_building_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttFrmBuildingListActivity.this,"Farm Buildings",true);

        attFrmBuildingRepo = new AttFrmBuildingRepo(getApplicationContext());
        autoAttFrmBuildingName=(AutoCompleteTextView) findViewById(R.id.autoAttFrmBuildingName);
        lvAttFrmBuilding=(ListView) findViewById(R.id.lvAttFrmBuilding);
        attFrmBuildingList = new ArrayList<AttFrmBuilding>();
        // First fill; onResume follows onCreate immediately and reloads the list.
        attFrmBuildingList.addAll(attFrmBuildingRepo.getAttFrmBuildingsByAll());
        attFrmBuildingAdapter = new AttFrmBuildingAdapter(this, R.layout.list_item_att_frm_building, attFrmBuildingList );
        lvAttFrmBuilding.setAdapter(attFrmBuildingAdapter);

        lvAttFrmBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's item at the tapped position is the record passed on.
                AttFrmBuilding attFrmBuilding = (AttFrmBuilding) parent.getItemAtPosition(position);
                Intent viewAttFrmBuilding = new Intent(getApplicationContext(), AttFrmBuildingViewActivity.class);
                // The view screen must read the record under this same key.
                viewAttFrmBuilding.putExtra("AttFrmBuilding", attFrmBuilding);
                startActivity(viewAttFrmBuilding);
            }
        });

        btnNewAttFrmBuilding=(Button) findViewById(R.id.btnNewAttFrmBuilding);

        btnNewAttFrmBuilding.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Opened without an extra, so the form starts empty and inserts a new
                        // record.
                        Intent newAttFrmBuilding = new Intent(getApplicationContext(), AttFrmBuildingActivity.class);
                        startActivity(newAttFrmBuilding);
                    }
                }
        );
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing and refilling the same list object, then calling notifyDataSetChanged,
        // refreshes the rows with records added while this screen was hidden.
        attFrmBuildingList.clear();
        attFrmBuildingList.addAll(attFrmBuildingRepo.getAttFrmBuildingsByAll());
        attFrmBuildingAdapter.notifyDataSetChanged();
    }
}
