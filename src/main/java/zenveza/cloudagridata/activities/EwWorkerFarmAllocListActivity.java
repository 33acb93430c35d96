/*
 * Lists every allocation and routes to the other two screens. Tapping a row opens the read-only
 * view with that record as a serializable extra. The new button opens the edit screen with no
 * extra, so a save there inserts. The rows are reloaded each time the screen resumes, which picks
 * up records saved on the edit screen.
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
import zenveza.cloudagridata.adapter.EwWorkerFarmAllocAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.EwWorkerFarmAllocRepo;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;

import java.util.ArrayList;

public class EwWorkerFarmAllocListActivity extends Activity {
    /**
     * The single list instance given to the adapter. It is refilled in place and never replaced,
     * so the adapter keeps showing this same list.
     */
    ArrayList<EwWorkerFarmAlloc> ewWorkerFarmAllocList;
    ListView lvEwWorkerFarmAlloc;
    EwWorkerFarmAllocAdapter ewWorkerFarmAllocAdapter;
    EwWorkerFarmAllocRepo ewWorkerFarmAllocRepo;
    AutoCompleteTextView autoEwWorkerFarmAllocName;
    Button btnNewEwWorkerFarmAlloc;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker_farm_alloc_list);
        ((Header)findViewById(R.id.header)).initHeader(this,"Farm Allocation",true);
        ewWorkerFarmAllocRepo = new EwWorkerFarmAllocRepo(getApplicationContext());

        autoEwWorkerFarmAllocName =(AutoCompleteTextView)findViewById(R.id.autoEwWorkerFarmAllocName);
        lvEwWorkerFarmAlloc = (ListView)findViewById(R.id.lvEwWorkerFarmAlloc);
        ewWorkerFarmAllocList = new ArrayList<EwWorkerFarmAlloc>();
        ewWorkerFarmAllocList.addAll(ewWorkerFarmAllocRepo.getEwWorkerFarmAllocsByAll());
        ewWorkerFarmAllocAdapter = new EwWorkerFarmAllocAdapter(this,R.layout.list_item_ew_worker_farm_alloc, ewWorkerFarmAllocList);
        lvEwWorkerFarmAlloc.setAdapter(ewWorkerFarmAllocAdapter);
        lvEwWorkerFarmAlloc.setOnItemClickListener(
            new AdapterView.OnItemClickListener(){
                @Override
                public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                    // The adapter item is the model object itself, sent under the key that the
                    // view and edit screens both read.
                    EwWorkerFarmAlloc ewWorkerFarmAlloc = (EwWorkerFarmAlloc)parent.getItemAtPosition(position);
                    Intent intent = new Intent(getApplicationContext(),EwWorkerFarmAllocViewActivity.class);
                    intent.putExtra("EwWorkerFarmAlloc",ewWorkerFarmAlloc);
                    startActivity(intent);
                }
            });
        btnNewEwWorkerFarmAlloc = (Button)findViewById(R.id.btnNewEwWorkerFarmAlloc) ;
        btnNewEwWorkerFarmAlloc.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the edit screen starts blank and its save inserts a new
                // record.
                Intent intent = new Intent(getApplicationContext(),EwWorkerFarmAllocActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing and refilling the same list and then notifying the adapter redraws the rows
        // with the repository's current contents.
        ewWorkerFarmAllocList.clear();
        ewWorkerFarmAllocList.addAll(ewWorkerFarmAllocRepo.getEwWorkerFarmAllocsByAll());
        ewWorkerFarmAllocAdapter.notifyDataSetChanged();
    }
}
