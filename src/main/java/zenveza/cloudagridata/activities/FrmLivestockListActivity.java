/*
 * Lists the livestock of one farm, or of every farm when no "FrmFarm" extra arrives, and opens the
 * detail and creation screens from that list. onCreate reads the farm, fills frmLivestockList from
 * FrmLivestockRepo and binds the list to the adapter. onResume refills that same list object and
 * notifies the adapter, so records added or changed on the screens started here show on return.
 * The farm chosen in onCreate is shared by the reload and by the new-record button, which passes
 * it on.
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
import zenveza.cloudagridata.adapter.FrmLivestockAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLivestock;

import java.util.ArrayList;

public class FrmLivestockListActivity extends Activity {
    Button btnNewFrmLivestock;
    ListView lvFrmLivestock;
    AutoCompleteTextView autoFrmLivestockName;
    FrmLivestockAdapter frmLivestockAdapter;
    ArrayList<FrmLivestock> frmLivestockList;

    String getsScope;
    Integer farmId;
    FrmFarm frmFarm;
    FrmLivestockRepo frmLivestockRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Register Custom Exception Handler for Error Capturing
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_livestock_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Livestock", true);

        frmLivestockRepo = new FrmLivestockRepo(getApplicationContext());

        autoFrmLivestockName = (AutoCompleteTextView) findViewById(R.id.autoFrmLivestockName);
        lvFrmLivestock = (ListView) findViewById(R.id.lvFrmLivestock);

        frmLivestockList = new ArrayList<>();

        // A null farm, when the extra is absent, selects the query over all livestock here, in
        // onResume and in the new-record button.
        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            // getUnqkey is narrowed with intValue because the repository query takes an int key.
            frmLivestockList.addAll(frmLivestockRepo.getFrmLivestocksByFarm(frmFarm.getUnqkey().intValue()));
        } else {
            frmLivestockList.addAll(frmLivestockRepo.getFrmLivestocksByAll());
        }

        // The adapter holds this same list instance, so later clear and addAll calls on
        // frmLivestockList are what it displays once notified.
        frmLivestockAdapter = new FrmLivestockAdapter(FrmLivestockListActivity.this, R.layout.list_item_frm_livestock, frmLivestockList);
        lvFrmLivestock.setAdapter(frmLivestockAdapter);
        lvFrmLivestock.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so it is the FrmLivestock at that row; it goes
                // to the view screen as a serialized extra under "FrmLivestock", the key
                // FrmLivestockViewActivity reads.
                FrmLivestock frmLivestock = (FrmLivestock)parent.getItemAtPosition(position);
                Intent intent = new Intent(FrmLivestockListActivity.this.getApplicationContext(), FrmLivestockViewActivity.class);
                intent.putExtra("FrmLivestock", frmLivestock);
                FrmLivestockListActivity.this.startActivity(intent);
            }
        });

        btnNewFrmLivestock = (Button) findViewById(R.id.btnNewFrmLivestock);
        btnNewFrmLivestock
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // call New FrmLivestock Activity
                        Intent intent = new Intent(FrmLivestockListActivity.this.getApplicationContext(), FrmLivestockActivity.class);
                        // Without a farm the creation screen gets no "FrmFarm" extra.
                        if (frmFarm != null) {
                            intent.putExtra("FrmFarm", frmFarm);
                        }
                        FrmLivestockListActivity.this.startActivity(intent);
                    }
                });
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, which has already filled the list; clearing
        // first keeps each record from appearing twice.
        frmLivestockList.clear();

        if (frmFarm != null) {
            frmLivestockList.addAll(frmLivestockRepo.getFrmLivestocksByFarm(frmFarm.getUnqkey().intValue()));
        } else {
            frmLivestockList.addAll(frmLivestockRepo.getFrmLivestocksByAll());
        }

        // Needed because the list was changed in place; without it the ListView keeps drawing the
        // old rows.
        frmLivestockAdapter.notifyDataSetChanged();
    }
}
