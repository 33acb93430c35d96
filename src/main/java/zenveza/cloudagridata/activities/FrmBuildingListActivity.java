/*
 * Lists farm buildings, limited to one farm when a FrmFarm arrives in the intent and otherwise
 * showing all. The list is loaded in onCreate and reloaded in onResume, so buildings saved in
 * FrmBuildingActivity appear on return. Tapping a row opens FrmBuildingViewActivity with that
 * building. The new button opens the create form, passing the farm along when there is one.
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
import zenveza.cloudagridata.adapter.FrmBuildingAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmFarm;

import java.util.ArrayList;

public class FrmBuildingListActivity extends Activity {

    ListView lvFrmBuilding;
    Button btnNewFrmBuilding;
    AutoCompleteTextView autoFrmBuildingName;

    /**
     * The adapter is built on this same list instance, so onResume refills it in place instead of
     * making a new adapter.
     */
    ArrayList<FrmBuilding> frmBuildingList;
    FrmFarm frmFarm;

    FrmBuildingRepo frmBuildingRepo;
    FrmBuildingAdapter frmBuildingAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_building_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Building", true);

        frmBuildingRepo = new FrmBuildingRepo(getApplicationContext());
        autoFrmBuildingName = (AutoCompleteTextView) findViewById(R.id.autoFrmBuildingName);
        lvFrmBuilding = (ListView) findViewById(R.id.lvFrmBuilding);

        frmBuildingList = new ArrayList<>();
        // Null when the screen was opened without a farm, which selects the all-buildings query
        // here and in onResume.
        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            frmBuildingList.addAll(frmBuildingRepo.getFrmBuildingsByFarm(frmFarm.getUnqkey()));
        } else {
            frmBuildingList.addAll(frmBuildingRepo.getFrmBuildingsByAll());
        }

        frmBuildingAdapter = new FrmBuildingAdapter(this, R.layout.list_item_frm_building, frmBuildingList);

        lvFrmBuilding.setAdapter(frmBuildingAdapter);

        lvFrmBuilding.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter's items are the FrmBuilding objects themselves, so the tapped row is
                // passed on as a serializable extra.
                FrmBuilding frmBuilding = (FrmBuilding) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmBuildingViewActivity.class);
                intent.putExtra("FrmBuilding", frmBuilding);
                startActivity(intent);
            }
        });

        btnNewFrmBuilding = (Button) findViewById(R.id.btnNewFrmBuilding);
        btnNewFrmBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FrmBuildingActivity.class);
                // Passing the farm makes the create form fix and disable its farm field.
                if (frmFarm!=null){
                    intent.putExtra("FrmFarm",frmFarm);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so the list is loaded twice on first start.
        // Clearing first keeps rows from doubling.
        frmBuildingList.clear();
        if (frmFarm != null) {
            frmBuildingList.addAll(frmBuildingRepo.getFrmBuildingsByFarm(frmFarm.getUnqkey()));
        } else {
            frmBuildingList.addAll(frmBuildingRepo.getFrmBuildingsByAll());
        }
        // The adapter must be told the backing list changed, or the ListView keeps showing the old
        // rows.
        frmBuildingAdapter.notifyDataSetChanged();
    }
}
