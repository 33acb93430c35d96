/*
 * Lists all geo area records and routes to the entry and detail screens. The adapter is bound to
 * one ArrayList that is never replaced, so onResume refreshes the view by clearing and refilling
 * that same list and notifying the adapter. Tapping a row passes the record, serialized under the
 * key the detail screen reads, and the new button opens an empty entry form.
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
import zenveza.cloudagridata.adapter.AttGeoareaAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.models.AttGeoarea;

import java.util.ArrayList;

public class AttGeoareaListActivity extends Activity {
    AttGeoareaRepo attGeoareaRepo;
    ListView lvAttGeoarea;
    ArrayList<AttGeoarea> attGeoareaList;
    AutoCompleteTextView autoAttGeoareaName;
    AttGeoareaAdapter attGeoareaAdapter;
    Button btnNewAttGeoarea;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_geoarea_list);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this,"Geo Area",true);

        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        autoAttGeoareaName = (AutoCompleteTextView) findViewById(R.id.autoAttGeoareaName);
        lvAttGeoarea = (ListView)findViewById(R.id.lvAttGeoarea);
        attGeoareaList = new ArrayList<AttGeoarea>();
        // Loaded here so the adapter starts with data; onResume runs right after onCreate, so at
        // launch the repository is read twice.
        attGeoareaList.addAll(attGeoareaRepo.getAttGeoareasByAll());
        attGeoareaAdapter = new AttGeoareaAdapter(this, R.layout.list_item_att_geoarea, attGeoareaList);
        lvAttGeoarea.setAdapter(attGeoareaAdapter);
        lvAttGeoarea.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttGeoarea attGeoarea = (AttGeoarea) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttGeoareaViewActivity.class);
                // The key "AttGeoarea" matches what AttGeoareaViewActivity reads with
                // getSerializableExtra.
                intent.putExtra("AttGeoarea", attGeoarea);
                startActivity(intent);
            }
        });


        btnNewAttGeoarea = (Button) findViewById(R.id.btnNewAttGeoarea);
        btnNewAttGeoarea.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the entry form starts without a record.
                Intent intent = new Intent(getApplicationContext(),AttGeoareaActivity.class);
                startActivity(intent);
            }
        });

    }
    @Override
    public void onResume(){
        super.onResume();
        // Refilling in place keeps the adapter's list reference valid; a record saved in the entry
        // screen appears once this screen resumes.
        attGeoareaList.clear();
        attGeoareaList.addAll(attGeoareaRepo.getAttGeoareasByAll());
        attGeoareaAdapter.notifyDataSetChanged();
    }

}
