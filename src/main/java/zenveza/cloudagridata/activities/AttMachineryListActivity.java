/*
 * Lists every stored machinery record, opens a record's detail screen on tap and starts the empty
 * machinery form from the new button. The adapter is built once over attMachineryList, and
 * onResume refills that same list in place, so records saved in the form appear when this screen
 * returns to the front.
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
import zenveza.cloudagridata.adapter.AttMachineryAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttMachineryRepo;
import zenveza.cloudagridata.models.AttMachinery;

import java.util.ArrayList;

public class AttMachineryListActivity extends Activity {

    AttMachineryRepo attMachineryRepo;
    AutoCompleteTextView autoAttMachineryName;
    Button btnNewAttMachinery;
    ListView lvAttMachinery;
    ArrayList<AttMachinery> attMachineryList;
    AttMachineryAdapter attMachineryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machineries", true);

        attMachineryRepo = new AttMachineryRepo(getApplicationContext());

        autoAttMachineryName = (AutoCompleteTextView) findViewById(R.id.autoAttMachineryName);
        lvAttMachinery = (ListView) findViewById(R.id.lvAttMachinery);

        attMachineryList = new ArrayList<AttMachinery>();
        // Loads the records once so the adapter can be built. onResume runs after onCreate and
        // loads them again, so the first display reads the repository twice.
        attMachineryList.addAll(attMachineryRepo.getAttMachinerysByAll());
        attMachineryAdapter = new AttMachineryAdapter(this,
                R.layout.list_item_att_machinery, attMachineryList);
        lvAttMachinery.setAdapter(attMachineryAdapter);

        lvAttMachinery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Get the selected item from ListView
                AttMachinery selectedItem = (AttMachinery) parent
                        .getItemAtPosition(position);


                Intent intent = new Intent(
                        getApplicationContext(),
                        AttMachineryViewActivity.class);
                // Passed under the key "AttMachinery", the same key AttMachineryActivity reads to
                // fill its form.
                intent.putExtra("AttMachinery", selectedItem);

                startActivity(intent);
            }
        });

        btnNewAttMachinery = (Button) findViewById(R.id.btnNewAttMachinery);
        btnNewAttMachinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the form opens with empty fields and saves a new
                // object.
                Intent intent = new Intent(
                        getApplicationContext(),
                        AttMachineryActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Clears and refills the list the adapter already holds instead of assigning a new one,
        // because a new list would leave the adapter showing the old rows. notifyDataSetChanged
        // then redraws from the refilled list.
        attMachineryList.clear();
        attMachineryList.addAll(attMachineryRepo.getAttMachinerysByAll());
        attMachineryAdapter.notifyDataSetChanged();
    }

}
