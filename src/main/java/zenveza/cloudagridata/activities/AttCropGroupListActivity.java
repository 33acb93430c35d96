/*
 * Lists every crop group from AttCropGroupRepo in a ListView through AttCropGroupAdapter. Tapping
 * a row passes that AttCropGroup to AttCropGroupViewActivity under the extra key "AttCropGroup",
 * and the new button opens AttCropGroupActivity empty. onResume reloads the list, so records saved
 * on the other screens appear when the user returns.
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
import zenveza.cloudagridata.adapter.AttCropGroupAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.models.AttCropGroup;

import java.util.ArrayList;

public class AttCropGroupListActivity extends Activity {
    ArrayList<AttCropGroup> attCropGroupList;
    AttCropGroupAdapter attCropGroupAdapter;
    AttCropGroupRepo attCropGroupRepo;
    AutoCompleteTextView autoAttCropGroupName;
    ListView lvAttCropGroup;
    Button btnNewAttCropGroup;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_group_list);
        ((Header)findViewById(R.id.header)).initHeader(this,"Crop Groups", true);

        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());

        autoAttCropGroupName = (AutoCompleteTextView) findViewById(R.id.autoAttCropGroupName);

        lvAttCropGroup = (ListView) findViewById(R.id.lvAttCropGroup);

        // The adapter keeps this same list instance, so later refreshes must change its contents
        // rather than assign a new list to the field.
        attCropGroupList = new ArrayList<AttCropGroup>();
        attCropGroupList.addAll(attCropGroupRepo.getAttCropGroupsByAll());
        attCropGroupAdapter = new AttCropGroupAdapter(this,R.layout.list_item_att_crop_group,attCropGroupList);
        lvAttCropGroup.setAdapter(attCropGroupAdapter);

        lvAttCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                //Open the selected record in the view screen
                AttCropGroup attCropGroup = (AttCropGroup) adapterView.getItemAtPosition(pos);
                Intent intent = new Intent(getApplicationContext(), AttCropGroupViewActivity.class);
                // The key must match the one AttCropGroupViewActivity reads with
                // getSerializableExtra.
                intent.putExtra("AttCropGroup", attCropGroup);
                startActivity(intent);
            }
        });

        btnNewAttCropGroup = (Button)findViewById(R.id.btnNewAttCropGroup);
        btnNewAttCropGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is attached, so the form starts blank and saves a new record.
                Intent intent = new Intent(getApplicationContext(), AttCropGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first prevents duplicate rows; onResume also runs right after onCreate, so on
        // first launch the repository is queried twice.
        attCropGroupList.clear();
        attCropGroupList.addAll(attCropGroupRepo.getAttCropGroupsByAll());
        attCropGroupAdapter.notifyDataSetChanged();
    }
}
