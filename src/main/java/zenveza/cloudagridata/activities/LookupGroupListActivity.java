/*
 * Lists every lookup group from the local repository. Tapping a row opens LookupGroupViewActivity
 * with that group as the "LookupGroup" extra. The new button opens LookupGroupActivity with no
 * extra. onResume reloads the list so records saved on other screens appear on return.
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
import zenveza.cloudagridata.adapter.LookupGroupAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.LookupGroupRepo;
import zenveza.cloudagridata.models.LookupGroup;

import java.util.ArrayList;

public class LookupGroupListActivity extends Activity {

    ListView lvLookupGroup;
    ArrayList<LookupGroup> lookupGroupList;
    LookupGroupAdapter lookupGroupAdapter;
    LookupGroupRepo lookupGroupRepo;
    AutoCompleteTextView autoLookupGroupName;
    Button btnNewLookupGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_lookup_group_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Lookup Group", true);
        lookupGroupRepo = new LookupGroupRepo(getApplicationContext());
        autoLookupGroupName = (AutoCompleteTextView) findViewById(R.id.autoLookupGroupName);
        lvLookupGroup = (ListView) findViewById(R.id.lvLookupGroup);

        // The adapter is built on this same list instance, so onResume can clear and refill it and
        // call notifyDataSetChanged. Assigning a new list would leave the adapter showing the old
        // data.
        lookupGroupList = new ArrayList<LookupGroup>();
        lookupGroupList.addAll(lookupGroupRepo.getLookupGroupsByAll());
        lookupGroupAdapter = new LookupGroupAdapter(LookupGroupListActivity.this, R.layout.list_item_lookup_group, lookupGroupList);

        lvLookupGroup.setAdapter(lookupGroupAdapter);

        lvLookupGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {

                // selected item
                LookupGroup lookupGroup = (LookupGroup) parent.getItemAtPosition(position);
                // The group is passed as a serializable extra, so the next screen receives a copy.
                Intent intent = new Intent(getApplicationContext(), LookupGroupViewActivity.class);
                intent.putExtra("LookupGroup", lookupGroup);
                startActivity(intent);
            }
        });

        btnNewLookupGroup = (Button) findViewById(R.id.btnNewLookupGroup);
        btnNewLookupGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), LookupGroupActivity.class);
                startActivity(intent);
            }
        });

    }

    /**
     * Also runs right after onCreate on first display, so the list is loaded twice when the screen
     * opens.
     */
    @Override
    public void onResume() {
        super.onResume();

        lookupGroupList.clear();
        lookupGroupList.addAll(lookupGroupRepo.getLookupGroupsByAll());
        lookupGroupAdapter.notifyDataSetChanged();
    }
}
