/*
 * Shows every AttLsAnimal from the repo in a ListView. Tapping a row passes that record as the
 * Serializable extra "AttLsAnimal" to the detail screen. The new button opens the form with no
 * extra, so it starts empty. onResume refills the same list in place and notifies the adapter, so
 * records saved on other screens appear on return.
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
import zenveza.cloudagridata.adapter.AttLsAnimalAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.models.AttLsAnimal;

import java.util.ArrayList;

public class AttLsAnimalListActivity extends Activity {

    AttLsAnimalRepo attLsAnimalRepo;

    AttLsAnimalAdapter attLsAnimalAdapter;
    /**
     * The adapter is built over this list, and onResume refills it in place rather than replacing
     * the reference.
     */
    ArrayList<AttLsAnimal> attLsAnimalList;

    AutoCompleteTextView autoAttLsAnimalName;
    ListView lvAttLsAnimal;
    Button btnNewAttLsAnimal;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        /** Setup exception handler */
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_animal_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Animal", true);

        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());

        autoAttLsAnimalName = (AutoCompleteTextView) findViewById (R.id.autoAttLsAnimalName);
        lvAttLsAnimal = (ListView) findViewById(R.id.lvAttLsAnimal);

        attLsAnimalList = new ArrayList<>();
        // Android calls onResume right after onCreate, so on first display this load is repeated
        // there.
        attLsAnimalList.addAll(attLsAnimalRepo.getAttLsAnimalsByAll());

        attLsAnimalAdapter = new AttLsAnimalAdapter(this, R.layout.list_item_att_ls_animal, attLsAnimalList);
        lvAttLsAnimal.setAdapter(attLsAnimalAdapter);

        lvAttLsAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //get the attLsAnimal object of the selected position
                AttLsAnimal attLsAnimal = (AttLsAnimal) parent.getItemAtPosition(position);
                //start the attLsAnimalViewActivity activity to display the attLsAnimal details
                Intent intent = new Intent(getApplicationContext(), AttLsAnimalViewActivity.class);
                //pass on attLsAnimal object (which implements Serializable) to the attLsAnimalViewActivity
                intent.putExtra("AttLsAnimal", attLsAnimal);
                startActivity(intent);
            }
        });

        btnNewAttLsAnimal = (Button) findViewById(R.id.btnNewAttLsAnimal);
        btnNewAttLsAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //start the attLsAnimalActivity to create a new attLsAnimal
                Intent intent = new Intent(getApplicationContext(), AttLsAnimalActivity.class);
                // Without an extra, AttLsAnimalActivity receives null and starts with blank
                // fields.
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        //reload the list so changes made in other activities show up
        attLsAnimalList.clear();
        attLsAnimalList.addAll(attLsAnimalRepo.getAttLsAnimalsByAll());
        // Tells the ListView to redraw after the in-place refill.
        attLsAnimalAdapter.notifyDataSetChanged();
    }

}
