/*
 * Lists land parcels: either those of one farm passed as a "FrmFarm" extra or, without it, all
 * land. One ArrayList is created once, handed to FrmLandAdapter, and refilled in place by
 * onResume, so the adapter always sees the same list object. Tapping a row opens
 * FrmLandViewActivity for that parcel, and the new button opens FrmLandActivity, passing the farm
 * along when there is one.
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
import zenveza.cloudagridata.adapter.FrmLandAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;

import java.util.ArrayList;

public class FrmLandListActivity extends Activity {

    FrmLandRepo frmLandRepo;
    FrmFarm frmFarm;
    Button btnNewFrmLand;
    AutoCompleteTextView autoFrmLandName;
    ListView lvFrmLand;

    /**
     * Owned by this activity but shared with the adapter; replace its contents, never the
     * reference, or the adapter keeps showing the old list.
     */
    ArrayList<FrmLand> frmLandList;
    FrmLandAdapter frmLandAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_land_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Land",true);

        frmLandRepo = new FrmLandRepo(getApplicationContext());
        autoFrmLandName = (AutoCompleteTextView) findViewById(R.id.autoFrmLandName);
        lvFrmLand = (ListView) findViewById(R.id.lvFrmLand);

        frmLandList = new ArrayList<>();

        // get the farm object if arriving from there otherwise get all land
        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            // This first fill is repeated by onResume, which Android calls right after onCreate,
            // so at launch the data is queried twice.
            frmLandList.addAll(frmLandRepo.getFrmLandsByFarm(frmFarm.getUnqkey()));
        }
        else {
            frmLandList.addAll(frmLandRepo.getFrmLandsByAll());
        }

        // instantiate the custom list adapter
        frmLandAdapter = new FrmLandAdapter(this, R.layout.list_item_frm_land, frmLandList,
                frmFarm != null ? frmFarm.getFarmSize() : 0.0d);

        // display the list
        lvFrmLand.setAdapter(frmLandAdapter);

        lvFrmLand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The row object comes from the adapter and is sent under the "FrmLand" key that
                // FrmLandViewActivity reads.
                FrmLand frmLand = (FrmLand) parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), FrmLandViewActivity.class);
                intent.putExtra("FrmLand", frmLand);
                startActivity(intent);

            }
        });

        btnNewFrmLand = (Button) findViewById(R.id.btnNewFrmLand);
        btnNewFrmLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FrmLandActivity.class);
                if (frmFarm != null) {
                    intent.putExtra("FrmFarm", frmFarm);
                }
                startActivity(intent);
            }
        });
    }

    /**
     * Reloads the list each time the screen comes back into view, so rows saved from the screens
     * opened here show on return.
     */
    @Override
    public void onResume()
    {  // After a pause OR at startup
        super.onResume();

        // Clearing first stops each resume from appending a duplicate copy of the rows;
        // notifyDataSetChanged then redraws the ListView from the refilled list.
        frmLandList.clear();
        if (frmFarm != null) {
            frmLandList.addAll(frmLandRepo.getFrmLandsByFarm(frmFarm.getUnqkey()));
        }
        else {
            frmLandList.addAll(frmLandRepo.getFrmLandsByAll());
        }
        frmLandAdapter.notifyDataSetChanged();
    }

}
