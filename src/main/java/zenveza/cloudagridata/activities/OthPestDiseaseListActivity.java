/*
 * Lists every pest/disease record from OthPestDiseaseRepo in a ListView. A tap on a row opens
 * OthPestDiseaseViewActivity with that record, and the button opens OthPestDiseaseActivity to
 * create one. onResume refills the same list and notifies the adapter, so records added or edited
 * on those screens show up on return.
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
import zenveza.cloudagridata.adapter.OthPestDiseaseAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseRepo;
import zenveza.cloudagridata.models.OthPestDisease;

import java.util.ArrayList;

public class OthPestDiseaseListActivity extends Activity {

    AutoCompleteTextView autoOthPestDiseaseName;
    ListView lvOthPestDisease;
    Button btnNewOthPestDisease;

    OthPestDiseaseRepo othPestDiseaseRepo;

    /**
     * Built once in onCreate and then only cleared and refilled, so it stays the same list the
     * adapter was built over.
     */
    ArrayList<OthPestDisease> othPestDiseaseList;
    OthPestDiseaseAdapter othPestDiseaseAdapter;

    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pest Disease", true);

        othPestDiseaseRepo = new OthPestDiseaseRepo(this.getApplicationContext());
        autoOthPestDiseaseName = (AutoCompleteTextView) findViewById(R.id.autoOthPestDiseaseName);
        lvOthPestDisease = (ListView) findViewById(R.id.lvOthPestDisease);

        othPestDiseaseList = new ArrayList<>();
        // Optional extra; it falls back to an empty string when absent.
        getsScope = getIntent().getStringExtra("getsScope");
        if(getsScope == null) getsScope = "";
        switch (getsScope){
        }
        // onResume runs right after onCreate as well, so the list is loaded twice on first
        // display; the clear() there keeps rows from being duplicated.
        othPestDiseaseList.addAll(othPestDiseaseRepo.getOthPestDiseasesByAll());

        othPestDiseaseAdapter = new OthPestDiseaseAdapter(this, R.layout.list_item_oth_pest_disease, othPestDiseaseList);
        lvOthPestDisease.setAdapter(othPestDiseaseAdapter);
        lvOthPestDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's record is passed whole as a serializable extra under the key
                // "OthPestDisease".
                OthPestDisease data = (OthPestDisease) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseViewActivity.class);
                intent.putExtra("OthPestDisease", data);
                startActivity(intent);
            }
        });

        btnNewOthPestDisease = (Button) findViewById(R.id.btnNewOthPestDisease);
        btnNewOthPestDisease.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Started with no extras, so the target screen opens for a new record.
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // Clearing first is required; without it every return to this screen would append a full
        // second copy of the records.
        othPestDiseaseList.clear();
        if(getsScope == null) getsScope = "";
        switch (getsScope){
        }
        othPestDiseaseList.addAll(othPestDiseaseRepo.getOthPestDiseasesByAll());
        // Without this notification the ListView would keep drawing the old rows after the list
        // changed.
        othPestDiseaseAdapter.notifyDataSetChanged();
    }
}
