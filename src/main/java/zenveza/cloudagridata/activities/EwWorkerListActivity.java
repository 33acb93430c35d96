/*
 * Lists every extension worker from EwWorkerRepo.getEwWorkersByAll and routes the user onward:
 * tapping a row opens EwWorkerViewActivity with that worker as an intent extra, and the new button
 * opens EwWorkerActivity. The adapter holds the same ewWorkerList instance, so onResume refills
 * that list in place and notifies the adapter, and workers added elsewhere show up when the user
 * returns.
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
import zenveza.cloudagridata.adapter.EwWorkerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.EwWorkerRepo;
import zenveza.cloudagridata.models.EwWorker;

import java.util.ArrayList;

public class EwWorkerListActivity extends Activity {

    AutoCompleteTextView autoEwWorkerName;
    ListView lvEwWorker;
    ArrayList<EwWorker> ewWorkerList;
    EwWorkerAdapter ewWorkerAdapter;
    Button btnNewEwWorker;
    EwWorkerRepo ewWorkerRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for every thread in the process and replaces whichever handler
        // was set before, so any later uncaught exception goes to CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker_list);
        ((Header) findViewById(R.id.header)).initHeader(this, "Extension Worker", true);

        ewWorkerRepo = new EwWorkerRepo(getApplicationContext());

        autoEwWorkerName = (AutoCompleteTextView) findViewById(R.id.autoEwWorkerName);
        lvEwWorker =(ListView) findViewById(R.id.lvEwWorker);

        // The adapter keeps a reference to this list, so later refreshes change its contents
        // rather than replace it.
        ewWorkerList = new ArrayList<>();
        ewWorkerList.addAll(ewWorkerRepo.getEwWorkersByAll());
        ewWorkerAdapter = new EwWorkerAdapter(this,
                R.layout.list_item_ew_worker, ewWorkerList);
        lvEwWorker.setAdapter(ewWorkerAdapter);
        lvEwWorker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                EwWorker ewWorker = (EwWorker)parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(),EwWorkerViewActivity.class);
                // The key "EwWorker" must match the one EwWorkerViewActivity reads with
                // getSerializableExtra.
                intent.putExtra("EwWorker", ewWorker);
                startActivity(intent);
            }
        });

        btnNewEwWorker =(Button) findViewById(R.id.btnNewEwWorker);
        btnNewEwWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), EwWorkerActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate, so clearing first keeps the first load from
        // showing every row twice and drops rows no longer returned.
        ewWorkerList.clear();

        ewWorkerList.addAll(ewWorkerRepo.getEwWorkersByAll());
        ewWorkerAdapter.notifyDataSetChanged();
    }



}
