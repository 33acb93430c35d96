/*
 * Lists every stored pest and gives the way into viewing and creating pests. Tapping a row sends
 * that AttPest to AttPestViewActivity as the "AttPest" extra. The new button opens AttPestActivity
 * empty. onResume reloads the list from AttPestRepo, so a record saved on the create screen shows
 * up when the user comes back.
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
import zenveza.cloudagridata.adapter.AttPestAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.models.AttPest;

import java.util.ArrayList;

public class AttPestListActivity extends Activity {

    ListView lvAttPest;

    Button btnNewAttPest;

    ArrayList<AttPest> attPestList;
    AttPestAdapter attPestAdapter;
    AttPestRepo attPestRepo;

    AutoCompleteTextView autoAttPestName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_pest_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pests",true);

        attPestRepo = new AttPestRepo(getApplicationContext());
        autoAttPestName = (AutoCompleteTextView) findViewById(R.id.autoAttPestName);

        lvAttPest = (ListView) findViewById(R.id.lvAttPest);

        // The adapter is bound to this exact list instance, so later reloads must change it in
        // place; assigning a new list would leave the adapter showing the old one.
        attPestList = new ArrayList<>();
        // onResume always runs after onCreate, so this first load is repeated at once there.
        attPestList.addAll(attPestRepo.getAttPestsByAll());
        attPestAdapter = new AttPestAdapter(this, R.layout.list_item_att_pest,attPestList);
        lvAttPest.setAdapter(attPestAdapter);
        lvAttPest.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // The item comes from the adapter at the tapped position. It is passed as an
                // extra, and AttPestViewActivity reads it back with getSerializableExtra.
                AttPest selectedItem = (AttPest) parent.getItemAtPosition(position);

                // Launching new Activity on selecting single List Item
                Intent i = new Intent(getApplicationContext(), AttPestViewActivity.class);
                i.putExtra("AttPest",selectedItem);
                // sending data to new activity
                startActivity(i);

            }
        });


        btnNewAttPest = (Button) findViewById(R.id.btnNewAttPest);

        btnNewAttPest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(getApplicationContext(), AttPestActivity.class);
                startActivity(i);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refilling the same list, then notifying the adapter, redraws the rows with
        // current data each time the screen returns to the foreground.
        attPestList.clear();
        attPestList.addAll(attPestRepo.getAttPestsByAll());
        attPestAdapter.notifyDataSetChanged();
    }
}
