/*
 * Shows a list of farm machinery records: those of the farm passed in the "FrmFarm" intent extra,
 * or every record when no farm is passed. onCreate builds one ArrayList that backs the adapter.
 * onResume clears and refills that same list and notifies the adapter, so the rows are reloaded
 * each time the screen comes back from the detail or entry screens. Tapping a row opens
 * FrmMachineryViewActivity with that record. The new button opens FrmMachineryActivity and passes
 * the farm along when there is one.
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
import zenveza.cloudagridata.adapter.FrmMachineryAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmMachinery;

import java.util.ArrayList;

public class FrmMachineryListActivity extends Activity {
    FrmMachineryRepo frmMachineryRepo;

    AutoCompleteTextView autoFrmMachineryName;
    ListView lvFrmMachinery;
    /**
     * Backing list for the adapter. It is cleared and refilled in place and never reassigned after
     * onCreate.
     */
    ArrayList<FrmMachinery> frmMachineryList;
    FrmMachineryAdapter frmMachineryAdapter;
    Button btnNewFrmMachinery;

    /**
     * Optional farm filter. When it is null, the list shows all machinery instead of one farm's.
     */
    FrmFarm frmFarm;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_machinery_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machinery", true);

        frmMachineryRepo = new FrmMachineryRepo(getApplicationContext());

        autoFrmMachineryName = (AutoCompleteTextView) findViewById(R.id.autoFrmMachineryName);
        lvFrmMachinery = (ListView) findViewById(R.id.lvFrmMachinery);
        frmMachineryList = new ArrayList<>();

        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        if (frmFarm != null) {
            frmMachineryList.addAll(frmMachineryRepo.getFrmMachinerysByFarm(frmFarm.getUnqkey()));
        } else {
            frmMachineryList.addAll(frmMachineryRepo.getFrmMachinerysByAll());
        }
        frmMachineryAdapter = new FrmMachineryAdapter(this, R.layout.list_item_frm_machinery, frmMachineryList);
        lvFrmMachinery.setAdapter(frmMachineryAdapter);
        lvFrmMachinery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's item is cast to FrmMachinery and sent as a Serializable extra under
                // "FrmMachinery", the key FrmMachineryViewActivity reads.
                FrmMachinery frmMachinery = (FrmMachinery) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmMachineryViewActivity.class);
                intent.putExtra("FrmMachinery", frmMachinery);
                startActivity(intent);
            }
        });

        btnNewFrmMachinery = (Button) findViewById(R.id.btnNewFrmMachinery);
        btnNewFrmMachinery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmMachineryActivity.class);
                // The farm is forwarded only when this list was opened for one, so the entry
                // screen gets the same farm context.
                if (frmFarm != null) {
                    intent.putExtra("FrmFarm", frmFarm);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared before reloading, so records already shown are not added a second
        // time.
        frmMachineryList.clear();
        if (frmFarm != null) {
            frmMachineryList.addAll(frmMachineryRepo.getFrmMachinerysByFarm(frmFarm.getUnqkey()));
        } else {
            frmMachineryList.addAll(frmMachineryRepo.getFrmMachinerysByAll());
        }
        // The adapter is told the shared list changed so the ListView redraws with the reloaded
        // rows.
        frmMachineryAdapter.notifyDataSetChanged();
    }
}
