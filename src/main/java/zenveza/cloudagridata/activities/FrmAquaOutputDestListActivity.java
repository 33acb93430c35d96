/*
 * A list screen that shows destination records, either all of them or only those of one
 * aquaculture output when launched with getsScope "AquaOutput". onCreate reads the scope, loads
 * the matching records and wires item and button clicks. onResume reloads from the repository, so
 * records added on other screens appear on return. Tapping a row opens the view screen with that
 * record, and the new button opens the create form, passing the parent output when known.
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
import zenveza.cloudagridata.adapter.FrmAquaOutputDestAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputDestRepo;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDest;

import java.util.ArrayList;

public class FrmAquaOutputDestListActivity extends Activity {

    ListView lvFrmAquaOutputDest;
    Button btnNewFrmAquaOutputDest;
    AutoCompleteTextView autoFrmAquaOutputDestName;

    /**
     * Chooses the query; a missing extra is treated as empty and falls to the unscoped list.
     */
    String getsScope;
    /**
     * Parent output id for the scoped query; an absent extra gives 0.
     */
    Integer aquaOutputId;

    FrmAquaOutput frmAquaOutput;
    FrmAquaOutputDestRepo frmAquaOutputDestRepo;
    ArrayList<FrmAquaOutputDest> frmAquaOutputDestList;
    FrmAquaOutputDestAdapter frmAquaOutputDestAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Setup Custom Crash Handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_aqua_output_dest_list);
        ((Header)findViewById(R.id.header)).initHeader(this,"FRM_AQUA_OUTPUT_DEST", true);

        frmAquaOutputDestRepo = new FrmAquaOutputDestRepo(getApplicationContext());

        autoFrmAquaOutputDestName = (AutoCompleteTextView) findViewById(R.id.autoFrmAquaOutputDestName);
        lvFrmAquaOutputDest = (ListView) findViewById(R.id.lvFrmAquaOutputDest);
        frmAquaOutputDestList = new ArrayList<>();

        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        if(getsScope == null) getsScope = "";

        switch (getsScope) {
            case "AquaOutput":
                // The parent output is kept so the create screen can be pre-filled with it.
                aquaOutputId = intent.getIntExtra("aquaOutputId", 0);
                frmAquaOutput = (FrmAquaOutput) intent.getSerializableExtra("FrmAquaOutput");
                frmAquaOutputDestList.addAll(frmAquaOutputDestRepo.getFrmAquaOutputDestsByAquaOutput(aquaOutputId));
                break;
            default:
                frmAquaOutputDestList.addAll(frmAquaOutputDestRepo.getFrmAquaOutputDestsByAll());
                break;
        }

        // The adapter wraps the same list object that onResume clears and refills.
        frmAquaOutputDestAdapter = new FrmAquaOutputDestAdapter(this, R.layout.list_item_frm_aqua_output_dest,frmAquaOutputDestList);
        lvFrmAquaOutputDest.setAdapter(frmAquaOutputDestAdapter);
        lvFrmAquaOutputDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FrmAquaOutputDest frmAquaOutputDest = (FrmAquaOutputDest)parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputDestViewActivity.class);
                // The whole record is passed as a Serializable extra under the key the view screen
                // reads.
                intent.putExtra("FrmAquaOutputDest", frmAquaOutputDest);
                startActivity(intent);

            }
        });

        btnNewFrmAquaOutputDest = (Button) findViewById(R.id.btnNewFrmAquaOutputDest);
        btnNewFrmAquaOutputDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputDestActivity.class);
                // Without a parent output the create form opens with an empty output field.
                if(frmAquaOutput != null) {
                    intent.putExtra("FrmAquaOutput", frmAquaOutput);
                }
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after onCreate, so the list loaded there is cleared and loaded
        // again here each time the screen is shown.
        frmAquaOutputDestList.clear();

        if(getsScope == null) getsScope = "";
        switch (getsScope) {
            case "AquaOutput":
                frmAquaOutputDestList.addAll(frmAquaOutputDestRepo.getFrmAquaOutputDestsByAquaOutput(aquaOutputId));
                break;
            default:
                frmAquaOutputDestList.addAll(frmAquaOutputDestRepo.getFrmAquaOutputDestsByAll());
                break;
        }

        // A fresh adapter is set on every resume, rebinding the list view to the reloaded records.
        frmAquaOutputDestAdapter = new FrmAquaOutputDestAdapter(this, R.layout.list_item_frm_aqua_output_dest,frmAquaOutputDestList);
        lvFrmAquaOutputDest.setAdapter(frmAquaOutputDestAdapter);
        frmAquaOutputDestAdapter.notifyDataSetChanged();
    }
}
