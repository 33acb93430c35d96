/*
 * Lists every aquaculture group and leads to the detail and creation screens. The list field is
 * created once and shared with an AttAquaGroupAdapter. onResume empties it, refills it from the
 * repo and sets a new adapter, so groups saved in AttAquaGroupActivity appear when the user comes
 * back. Tapping a row sends that group to AttAquaGroupViewActivity under the key "AttAquaGroup",
 * and the new button opens the empty entry form.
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
import zenveza.cloudagridata.adapter.AttAquaGroupAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.models.AttAquaGroup;

import java.util.ArrayList;

public class AttAquaGroupListActivity extends Activity  {

    AttAquaGroupRepo attAquaGroupRepo;
    ArrayList<AttAquaGroup> attAquaGroupList;
    ListView lvAttAquaGroup;
    AutoCompleteTextView autoAttAquaGroupName;
    Button btnNewAttAquaGroup;
    AttAquaGroupAdapter attAquaGroupAdapter;

    /**
     * Optional intent extra meant to pick which groups load; every value, including none, falls to
     * the default case, which loads all groups.
     */
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttAquaGroupListActivity.this));

        setContentView(R.layout.activity_att_aqua_group_list);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(AttAquaGroupListActivity.this, "Aquaculture Group", true);

        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        autoAttAquaGroupName = (AutoCompleteTextView) findViewById(R.id.autoAttAquaGroupName);
        lvAttAquaGroup = (ListView) findViewById(R.id.lvAttAquaGroup);
        attAquaGroupList = new ArrayList<>();

        getsScope = getIntent().getStringExtra("getsScope");
        // Switching on a null String throws NullPointerException, so a missing extra becomes an
        // empty string first.
        if(getsScope == null){getsScope = ""; }
        switch (getsScope){
            default:
                // onResume always follows onCreate and clears and reloads the list, so this first
                // load is replaced right away.
                attAquaGroupList.addAll(attAquaGroupRepo.getAttAquaGroupsByAll());
                break;
        }

        attAquaGroupAdapter = new AttAquaGroupAdapter(AttAquaGroupListActivity.this, R.layout.list_item_att_aqua_group, attAquaGroupList);
        lvAttAquaGroup.setAdapter(attAquaGroupAdapter);

        lvAttAquaGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter is backed by attAquaGroupList, so the clicked item is the model
                // loaded from the repo.
                AttAquaGroup attAquaGroup = (AttAquaGroup) parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), AttAquaGroupViewActivity.class);
                // This key must match the one AttAquaGroupViewActivity reads, or the detail screen
                // finds nothing and closes.
                intent.putExtra("AttAquaGroup", attAquaGroup);
                startActivity(intent);
            }
        });

        btnNewAttAquaGroup = (Button) findViewById(R.id.btnNewAttAquaGroup);
        btnNewAttAquaGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), AttAquaGroupActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so the reload does not append a second copy of every row already listed.
        attAquaGroupList.clear();

        if(getsScope == null){getsScope = ""; }
        switch (getsScope){
            default:
                attAquaGroupList.addAll(attAquaGroupRepo.getAttAquaGroupsByAll());
                break;
        }
        // A fresh adapter is built over the same list on each resume, and notifyDataSetChanged
        // then asks the ListView to redraw its rows.
        attAquaGroupAdapter = new AttAquaGroupAdapter(AttAquaGroupListActivity.this, R.layout.list_item_att_aqua_group, attAquaGroupList);
        lvAttAquaGroup.setAdapter(attAquaGroupAdapter);
        attAquaGroupAdapter.notifyDataSetChanged();
    }

}// public class AttAquaGroupListActivity extends Activity {
