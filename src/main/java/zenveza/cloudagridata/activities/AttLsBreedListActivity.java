/*
 * Lists every stored livestock breed. Tapping a breed opens the view screen with that breed
 * serialized under "AttLsBreed", and the New button opens the empty entry form. The list is loaded
 * in onCreate and reloaded in onResume, so records added on the entry screen appear on return.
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
import zenveza.cloudagridata.adapter.AttLsBreedAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.models.AttLsBreed;

import java.util.ArrayList;

public class AttLsBreedListActivity extends Activity {

    ArrayList<AttLsBreed> attLsBreedList;
    AutoCompleteTextView autoAttLsBreedName;
    AttLsBreedAdapter attLsBreedAdapter;
    ListView lvAttLsBreed;
    Button btnNewAttLsBreed;
    AttLsBreedRepo attLsBreedRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_breed_list);
        ((Header)findViewById(R.id.header)).initHeader(this,"Livestock Breed",true);

        attLsBreedRepo = new AttLsBreedRepo(getApplicationContext());

        autoAttLsBreedName = (AutoCompleteTextView)findViewById(R.id.autoAttLsBreedName);
        lvAttLsBreed = (ListView)findViewById(R.id.lvAttLsBreed);
        attLsBreedList = new ArrayList<>();
        // The adapter is given this list object, and onResume refills the same object rather than
        // replacing it.
        attLsBreedList.addAll(attLsBreedRepo.getAttLsBreedsByAll());
        attLsBreedAdapter = new AttLsBreedAdapter(AttLsBreedListActivity.this, R.layout.list_item_att_ls_breed, attLsBreedList);
        lvAttLsBreed.setAdapter(attLsBreedAdapter);
        lvAttLsBreed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AttLsBreed attLsBreed = (AttLsBreed)parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttLsBreedViewActivity.class);
                // The view screen reads this key and closes itself if the key is missing.
                intent.putExtra("AttLsBreed", attLsBreed);
                startActivity(intent);
            }
        });

        btnNewAttLsBreed = (Button)findViewById(R.id.btnNewAttLsBreed);
        btnNewAttLsBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is passed, so the entry form starts empty and its save inserts a new
                // record.
                Intent intent = new Intent(getApplicationContext(), AttLsBreedActivity.class);
                startActivity(intent);
            }
        });


    }


    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so the first launch reads the repository twice;
        // clearing first keeps rows from being duplicated before the adapter is told to redraw.
        attLsBreedList.clear();
        attLsBreedList.addAll(attLsBreedRepo.getAttLsBreedsByAll());
        attLsBreedAdapter.notifyDataSetChanged();
    }
}
