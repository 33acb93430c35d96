/*
 * Lists every livestock group from AttLsGroupRepo in a ListView. Tapping a row opens
 * AttLsGroupViewActivity with that group in the "AttLsGroup" extra, and the new button opens
 * AttLsGroupActivity with no extra. attLsGroupList is passed to the adapter once and afterwards
 * only refilled in place, with notifyDataSetChanged, so groups saved on other screens appear when
 * the user returns.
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
import zenveza.cloudagridata.adapter.AttLsGroupAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.models.AttLsGroup;

import java.util.ArrayList;

public class AttLsGroupListActivity extends Activity {

    ListView lvAttLsGroup;
    AttLsGroupAdapter attLsGroupAdapter;
    AttLsGroupRepo attLsGroupRepo;
    AutoCompleteTextView autoAttLsGroupName;

    /**
     * Created once in onCreate and handed to the adapter; later reloads clear and refill this same
     * object instead of assigning a new list.
     */
    ArrayList<AttLsGroup> attLsGroupList;
    Button btnNewAttLsGroup;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_ls_group_list);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Livestock Group", true);

        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        autoAttLsGroupName = (AutoCompleteTextView) this.findViewById(R.id.autoAttLsGroupName);
        lvAttLsGroup = (ListView) this.findViewById(R.id.lvAttLsGroup);

        attLsGroupList = new ArrayList<AttLsGroup>();
        // onResume runs right after onCreate as well, so on first start the repository is queried
        // here and again there.
        attLsGroupList.addAll(attLsGroupRepo.getAttLsGroupsByAll());
        attLsGroupAdapter = new AttLsGroupAdapter(this, R.layout.list_item_att_ls_group, attLsGroupList);
        lvAttLsGroup.setAdapter(attLsGroupAdapter);

        lvAttLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row item comes from the adapter and is sent as a Serializable extra; the
                // view screen reads it back with getSerializableExtra under the same "AttLsGroup"
                // key, so the key must match in both places.
                AttLsGroup attLsGroup = (AttLsGroup)parent.getItemAtPosition(position);
                Intent intent = new Intent(AttLsGroupListActivity.this.getApplicationContext(), AttLsGroupViewActivity.class);
                intent.putExtra("AttLsGroup", attLsGroup);
                startActivity(intent);
            }
        });

        btnNewAttLsGroup = (Button) this.findViewById(R.id.btnNewAttLsGroup);
        btnNewAttLsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the form gets null for "AttLsGroup" and starts empty.
                Intent intent = new Intent(AttLsGroupListActivity.this.getApplicationContext(), AttLsGroupActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refilling the existing list, then notifying the adapter, picks up records
        // inserted while another activity was in front.
        attLsGroupList.clear();
        attLsGroupList.addAll(attLsGroupRepo.getAttLsGroupsByAll());
        attLsGroupAdapter.notifyDataSetChanged();
    }
}
