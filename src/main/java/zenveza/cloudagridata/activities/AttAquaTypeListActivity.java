/*
 * Lists aquaculture types: all of them, or only one group's types when started with getsScope
 * "AquaGroup" and a groupId. Tapping a row opens the detail screen with that record, and the
 * button opens the create form. onCreate loads the list, and onResume reloads it into the same
 * ArrayList. Because the adapter is built once over that list, it shows fresh rows after the user
 * returns from another screen.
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
import zenveza.cloudagridata.adapter.AttAquaTypeAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaTypeListActivity extends Activity{

    AttAquaTypeAdapter attAquaTypeAdapter;
    AttAquaTypeRepo attAquaTypeRepo;
    ListView lvAttAquaType;
    ArrayList<AttAquaType> attAquaTypeList;
    AutoCompleteTextView autoAttAquaTypeName;
    Button btnNewAttAquaType;

    /**
     * This picks the query: "AquaGroup" filters by groupId, and any other value loads every type.
     */
    String getsScope;
    AttAquaGroup attAquaGroup;
    /**
     * The group id is kept in a field so onResume can repeat the same group query.
     */
    Integer groupId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_type_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Aquaculture Type",true);

        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        autoAttAquaTypeName = (AutoCompleteTextView) findViewById(R.id.autoAttAquaTypeName);
        lvAttAquaType = (ListView) findViewById(R.id.lvAttAquaType);

        attAquaTypeList = new ArrayList<>();
        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        // A switch on a null String throws NullPointerException. So a missing extra becomes the
        // empty string, which falls through to the default branch.
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "AquaGroup":
                // groupId is 0 when the intent carries no groupId extra.
                groupId = intent.getIntExtra("groupId",0);
                attAquaTypeList.addAll(attAquaTypeRepo.getAttAquaTypesByAquaGroup(groupId));
                break;
            default:
                attAquaTypeList.addAll(attAquaTypeRepo.getAttAquaTypesByAll());
                break;
        }
        // The adapter keeps this same list object, which is why onResume refills it in place
        // instead of creating a new one.
        attAquaTypeAdapter = new AttAquaTypeAdapter(this,R.layout.list_item_att_aqua_type, attAquaTypeList);

        lvAttAquaType.setAdapter(attAquaTypeAdapter);
        lvAttAquaType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttAquaType attAquaType = (AttAquaType) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttAquaTypeViewActivity.class);
                // The whole record is passed as a serializable extra, and the detail screen reads
                // it under this same key.
                intent.putExtra("AttAquaType", attAquaType);
                startActivity(intent);
            }
        });

        btnNewAttAquaType = (Button) findViewById(R.id.btnNewAttAquaType);
        btnNewAttAquaType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AttAquaTypeActivity.class);
                if (attAquaGroup != null) {
                    intent.putExtra("AttAquaGroup", AttAquaTypeListActivity.this.attAquaGroup);
                }
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume() {
        super.onResume();
        // The list is cleared first so the reload does not append a second copy of each row.
        attAquaTypeList.clear();
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "AquaGroup":
                attAquaTypeList.addAll(attAquaTypeRepo.getAttAquaTypesByAquaGroup(groupId));
                break;
            default:
                attAquaTypeList.addAll(attAquaTypeRepo.getAttAquaTypesByAll());
                break;
        }
        // Notify the adapter attached to the list view of the reloaded data
        attAquaTypeAdapter.notifyDataSetChanged();
    }
}
