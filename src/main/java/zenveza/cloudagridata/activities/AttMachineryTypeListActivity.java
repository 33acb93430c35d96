/*
 * Lists every stored machinery type, opens a type's detail screen on tap and starts the empty type
 * form from the new button. The adapter is built once over attMachineryTypeList, and onResume
 * refills that same list in place, so types saved in the form appear when this screen returns to
 * the front.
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
import zenveza.cloudagridata.adapter.AttMachineryTypeAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.models.AttMachineryType;

import java.util.ArrayList;

public class AttMachineryTypeListActivity extends Activity {

    AttMachineryTypeRepo attMachineryTypeRepo;
    AutoCompleteTextView autoAttMachineryTypeName;
    Button btnNewAttMachineryType;
    ListView lvAttMachineryType;
    ArrayList<AttMachineryType> attMachineryTypeList;
    AttMachineryTypeAdapter attMachineryTypeAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery_type_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machinery Types", true);

        attMachineryTypeRepo = new AttMachineryTypeRepo(getApplicationContext());

        autoAttMachineryTypeName = (AutoCompleteTextView) findViewById(R.id.autoAttMachineryTypeName);
        lvAttMachineryType = (ListView) findViewById(R.id.lvAttMachineryType);

        attMachineryTypeList = new ArrayList<AttMachineryType>();
        // Loaded here so the adapter can be built. onResume follows onCreate and loads again, so
        // the first display reads the repository twice.
        attMachineryTypeList.addAll(attMachineryTypeRepo.getAttMachineryTypesByAll());
        attMachineryTypeAdapter = new AttMachineryTypeAdapter(this,
                R.layout.list_item_att_machinery_type, attMachineryTypeList);
        lvAttMachineryType.setAdapter(attMachineryTypeAdapter);

        lvAttMachineryType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // Get the selected item from ListView
                AttMachineryType selectedItem = (AttMachineryType) parent
                        .getItemAtPosition(position);


                Intent intent = new Intent(
                        getApplicationContext(),
                        AttMachineryTypeViewActivity.class);
                // Sent under the key "AttMachineryType", the key AttMachineryTypeActivity reads to
                // fill its form.
                intent.putExtra("AttMachineryType", selectedItem);

                startActivity(intent);
            }
        });

        btnNewAttMachineryType = (Button) findViewById(R.id.btnNewAttMachineryType);
        btnNewAttMachineryType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the form opens empty and saves a new type.
                Intent intent = new Intent(
                        getApplicationContext(),
                        AttMachineryTypeActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Refills the list instance the adapter holds rather than replacing it, since a replaced
        // list would leave the adapter showing the old rows. notifyDataSetChanged then redraws
        // them.
        attMachineryTypeList.clear();
        attMachineryTypeList.addAll(attMachineryTypeRepo.getAttMachineryTypesByAll());
        attMachineryTypeAdapter.notifyDataSetChanged();
    }

}
