/*
 * Lists aqua output driver records and lets the user open one or start a new one. The intent extra
 * "getsScope" picks the query. "AquaOutput" lists only the drivers of the output whose id arrives
 * as "aquaOutputId", and any other value, or none, lists every driver. onCreate reads the scope
 * into fields once, and onResume reruns the same query so records saved on the screens it starts
 * appear on return. A row tap hands the driver to FrmAquaOutputDriverViewActivity, and the new
 * button opens FrmAquaOutputDriverActivity, forwarding the parent output when one was received.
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
import zenveza.cloudagridata.adapter.FrmAquaOutputDriverAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputDriverRepo;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDriver;

import java.util.ArrayList;

public class FrmAquaOutputDriverListActivity extends Activity {

    AutoCompleteTextView autoFrmAquaOutputDriverName;
    /**
     * Parent output received only with the "AquaOutput" scope; it stays null otherwise, and then
     * the new button starts the form without it.
     */
    FrmAquaOutput frmAquaOutput;

    Button btnNewFrmAquaOutputDriver;

    ListView lvFrmAquaOutputDriver;
    /**
     * Backing list of the adapter; both onCreate and onResume fill it from the repository.
     */
    ArrayList<FrmAquaOutputDriver> frmAquaOutputDriverList;
    FrmAquaOutputDriverAdapter frmAquaOutputDriverAdapter;
    FrmAquaOutputDriverRepo frmAquaOutputDriverRepo;

    /**
     * Output id for the "AquaOutput" scope, read once in onCreate and reused by onResume; it stays
     * null in the default scope.
     */
    Integer aquaOutputId;

    /**
     * Scope read from the intent, defaulted to an empty string so the switch statements never
     * receive null.
     */
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread from
        // here on go to a CustomExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_driver_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "FRM_AQUA_OUTPUT_DRIVER", true);

        frmAquaOutputDriverRepo = new FrmAquaOutputDriverRepo(getApplicationContext());

        autoFrmAquaOutputDriverName = (AutoCompleteTextView) findViewById(R.id.autoFrmAquaOutputDriverName);
        lvFrmAquaOutputDriver = (ListView) findViewById(R.id.lvFrmAquaOutputDriver);

        frmAquaOutputDriverList = new ArrayList<FrmAquaOutputDriver>();

        // The caller tells which subset to list through "getsScope" (plus its id)
        Intent thisIntent = getIntent();
        getsScope = thisIntent.getStringExtra("getsScope");

        // A switch on a null String throws NullPointerException, hence the empty-string default,
        // which falls through to the default branch.
        if (getsScope == null){
            getsScope = "";
        }

        switch(getsScope){
            case "AquaOutput":
                // A missing id is read as 0, and that 0 is passed to the repository query as is.
                aquaOutputId = thisIntent.getIntExtra("aquaOutputId",0);
                frmAquaOutput = (FrmAquaOutput) thisIntent.getSerializableExtra("FrmAquaOutput");
                frmAquaOutputDriverList.addAll(frmAquaOutputDriverRepo.getFrmAquaOutputDriversByAquaOutput(aquaOutputId));
                break;
            // Any scope other than "AquaOutput", including an empty one, lists every driver.
            default:
                frmAquaOutputDriverList.addAll(frmAquaOutputDriverRepo.getFrmAquaOutputDriversByAll());
                break;
        }

        frmAquaOutputDriverAdapter = new FrmAquaOutputDriverAdapter(FrmAquaOutputDriverListActivity.this,
                R.layout.list_item_frm_aqua_output_driver, frmAquaOutputDriverList);
        lvFrmAquaOutputDriver.setAdapter(frmAquaOutputDriverAdapter);

        lvFrmAquaOutputDriver.setOnItemClickListener(new AdapterView.OnItemClickListener(){
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id){

                // The adapter's item at the tapped position is the FrmAquaOutputDriver itself, so
                // it can be cast and passed on as a serializable extra.
                FrmAquaOutputDriver selFrmAquaOutputDriver = (FrmAquaOutputDriver) parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputDriverViewActivity.class);
                intent.putExtra("FrmAquaOutputDriver", selFrmAquaOutputDriver);
                startActivity(intent);

            } // public void onItemClick
        });

        btnNewFrmAquaOutputDriver = (Button) findViewById(R.id.btnNewFrmAquaOutputDriver);
        btnNewFrmAquaOutputDriver.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){

                Intent intentNew = new Intent(getApplicationContext(), FrmAquaOutputDriverActivity.class);
                // A parent output exists only in the "AquaOutput" scope, so only then is it
                // forwarded to the form.
                if (frmAquaOutput != null){
                    intentNew.putExtra("FrmAquaOutput", frmAquaOutput);
                } // if (frmAquaOutput != null)

                startActivity(intentNew);
            } // public void onClick
        });

    } // onCreate

    @Override
    public void onResume(){
        super.onResume();

        // onResume also runs right after onCreate and on every return from a started screen.
        // Clearing first keeps each pass from appending another copy of the rows.
        frmAquaOutputDriverList.clear();

        if (getsScope == null){
            getsScope = "";
        }

        switch(getsScope){
            case "AquaOutput":
                // Reuses the aquaOutputId stored in onCreate, because the intent is not read again
                // here.
                frmAquaOutputDriverList.addAll(frmAquaOutputDriverRepo.getFrmAquaOutputDriversByAquaOutput(aquaOutputId));
                break;
            default:
                frmAquaOutputDriverList.addAll(frmAquaOutputDriverRepo.getFrmAquaOutputDriversByAll());
                break;
        }

        // A new adapter is built over the same list instance and attached on each resume.
        frmAquaOutputDriverAdapter = new FrmAquaOutputDriverAdapter(FrmAquaOutputDriverListActivity.this,
                R.layout.list_item_frm_aqua_output_driver, frmAquaOutputDriverList);
        lvFrmAquaOutputDriver.setAdapter(frmAquaOutputDriverAdapter);
        frmAquaOutputDriverAdapter.notifyDataSetChanged();
    }

}
