/*
 * Lists the crop output destinations stored for one crop output and, when started for
 * registration, also collects newly created destinations to hand back to the caller. The intent
 * extras "getsScope" and "cropOutputId" decide which stored rows fill frmCropOutputDestList, which
 * the adapter shows and onResume rebuilds each time the screen comes forward. The new button opens
 * FrmCropOutputDestActivity with request code 1 in registration mode or 2 otherwise.
 * onActivityResult then either keeps the returned destination in memory (1) or inserts it into the
 * repository (2). Tapping a row opens the read-only view screen, and the registration button
 * returns the picks gathered in memory as this activity's result.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.FrmCropOutputDestAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDestListActivity extends Activity {
    FrmCropOutputDestRepo frmCropOutputDestRepo;

    FrmCropOutput frmCropOutput;

    AutoCompleteTextView autoFrmCropOutputDestName;
    ListView lvFrmCropOutputDest;
    Button btnNewFrmCropOutputDest;
    Button btnFrmCropOutputDestRegistration;

    LinearLayout lloFrmCropOutputDestListSearch;

    FrmCropOutputDestAdapter frmCropOutputDestAdapter;

    ArrayList<FrmCropOutputDest> frmCropOutputDestList;

    /**
     * Only the value "CropOutput" loads stored rows; any other scope, including a missing one,
     * starts with an empty list.
     */
    String getsScope;
    /**
     * Set only in the "CropOutput" scope, and read again in onResume only under that same scope,
     * so it is never used while unset.
     */
    Integer cropOutputId;
    /**
     * Taken from the caller's intent; it picks the request code for the new button and which of
     * the search box and return button is hidden.
     */
    boolean frmCropOutputDestRegistration;

    /**
     * Destinations created during this registration session. It stays null until the first one
     * comes back and lives only in memory, because request code 1 never writes to the repository.
     */
    List<FrmCropOutputDest> selectedFrmCropOutputDestList;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the handler as the default for every thread, so a crash anywhere in the process
        // goes to CustomExceptionHandler built with this activity.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_crop_output_dest_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Output Destination", true);


        frmCropOutputDestRepo = new FrmCropOutputDestRepo(getApplicationContext());

        autoFrmCropOutputDestName = (AutoCompleteTextView) findViewById(R.id.autoFrmCropOutputDestName);
        lvFrmCropOutputDest = (ListView) findViewById(R.id.lvFrmCropOutputDest);
        btnNewFrmCropOutputDest = (Button) findViewById(R.id.btnNewFrmCropOutputDest);
        btnFrmCropOutputDestRegistration = (Button) findViewById(R.id.btnFrmCropOutputDestRegistration);

        lloFrmCropOutputDestListSearch = (LinearLayout) findViewById(R.id.lloFrmCropOutputDestListSearch);

        frmCropOutputDestList = new ArrayList<>();

        Intent dataIntent = getIntent();
        getsScope = dataIntent.getStringExtra("getsScope");
        // A missing extra becomes "" because switching on a null String throws
        // NullPointerException.
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "CropOutput":
                // An absent extra yields 0, which is then used both for the crop output lookup and
                // for the destination query.
                cropOutputId = dataIntent.getIntExtra("cropOutputId", 0);
                frmCropOutput = new FrmCropOutputRepo(getApplicationContext()).getFrmCropOutput(cropOutputId);
                frmCropOutputDestList.addAll(frmCropOutputDestRepo.getFrmCropOutputDestsByCropOutput(cropOutputId));
                break;
        }

        frmCropOutputDestRegistration = dataIntent.getBooleanExtra("FrmCropOutputDestRegistration", false);
        // Exactly one of the two controls stays visible: registration hides the name search, and
        // normal browsing hides the return button.
        if(frmCropOutputDestRegistration){
            autoFrmCropOutputDestName.setVisibility(View.GONE);
        }
        else{
            btnFrmCropOutputDestRegistration.setVisibility(View.GONE);
        }

        // The adapter holds this same list object, so later clear and addAll calls followed by
        // notifyDataSetChanged refresh the rows without needing a new adapter.
        frmCropOutputDestAdapter = new FrmCropOutputDestAdapter(this, R.layout.list_item_frm_crop_output_dest, frmCropOutputDestList);
        lvFrmCropOutputDest.setAdapter(frmCropOutputDestAdapter);
        lvFrmCropOutputDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                FrmCropOutputDest selectedFrmCropOutputDest = (FrmCropOutputDest) adapterView.getItemAtPosition(i);

                Intent FrmCropOutputDestViewPage = new Intent(getApplicationContext(), FrmCropOutputDestViewActivity.class);
                // The destination is passed as a Serializable extra under the key that the view
                // activity reads.
                FrmCropOutputDestViewPage.putExtra("FrmCropOutputDest", selectedFrmCropOutputDest);
                startActivity(FrmCropOutputDestViewPage);
            }
        });

        btnNewFrmCropOutputDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(frmCropOutputDestRegistration){
                    Intent frmCropOutputDestPage = new Intent(getApplicationContext(), FrmCropOutputDestActivity.class);
                    // Request code 1 routes the result to the in-memory branch of
                    // onActivityResult.
                    startActivityForResult(frmCropOutputDestPage,1);
                }
                else{
                    Intent frmCropOutputDestPage = new Intent(getApplicationContext(), FrmCropOutputDestActivity.class);
                    // frmCropOutput is only loaded in the "CropOutput" scope, so outside it the
                    // form opens without a parent output.
                    if(frmCropOutput != null){
                        frmCropOutputDestPage.putExtra("FrmCropOutput", frmCropOutput);
                    }
                    startActivityForResult(frmCropOutputDestPage, 2);
                }
            }
        });

        btnFrmCropOutputDestRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent returnIntent = new Intent();
                // The extra is null when nothing has been picked yet, since the list is only
                // created on the first returned destination.
                returnIntent.putExtra("FrmCropOutputDestList", (Serializable) selectedFrmCropOutputDestList);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode){
            case 1:
                if(resultCode == RESULT_OK){
                    // Registration results are only appended to the in-memory picks and are not
                    // saved here.
                    FrmCropOutputDest frmCropOutputDest = (FrmCropOutputDest) data.getSerializableExtra("FrmCropOutputDest");

                    if(frmCropOutputDest != null){
                        if(selectedFrmCropOutputDestList == null){
                            selectedFrmCropOutputDestList = new ArrayList<>();
                        }
                        selectedFrmCropOutputDestList.add(frmCropOutputDest);
                        // The list is replaced by the picks alone, dropping any stored rows until
                        // onResume adds them back.
                        frmCropOutputDestList.clear();
                        frmCropOutputDestList.addAll(selectedFrmCropOutputDestList);
                        // A fresh adapter is built over the same list object, so the field that
                        // onResume notifies stays in step with the view.
                        frmCropOutputDestAdapter = new FrmCropOutputDestAdapter(this, R.layout.list_item_frm_crop_output_dest, frmCropOutputDestList);
                        lvFrmCropOutputDest.setAdapter(frmCropOutputDestAdapter);
                        frmCropOutputDestAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                // A destination added while browsing a crop output is saved at once with the
                // output's id; onResume shows it.
                if (resultCode == RESULT_OK && data.getSerializableExtra("FrmCropOutputDest") != null) {
                    FrmCropOutputDest frmCropOutputDest = (FrmCropOutputDest) data.getSerializableExtra("FrmCropOutputDest");
                    // The new row is linked to its parent through the parent's unqkey before being
                    // inserted.
                    if (frmCropOutput != null) { frmCropOutputDest.setFkCropOutput(frmCropOutput.getUnqkey()); }
                    frmCropOutputDestRepo.insert(frmCropOutputDest);
                }
                break;
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first stops repeated returns from duplicating rows. For example, two stored
        // rows plus one pick gives three rows on every resume, not five on the second.
        frmCropOutputDestList.clear();
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "CropOutput":
                frmCropOutputDestList.addAll(frmCropOutputDestRepo.getFrmCropOutputDestsByCropOutput(cropOutputId));
                break;
        }

        // In registration mode the destinations picked so far are shown as well
        if(frmCropOutputDestRegistration & (selectedFrmCropOutputDestList != null)){
            frmCropOutputDestList.addAll(selectedFrmCropOutputDestList);
        }

        // Notifies whichever adapter is current, including one that onActivityResult replaced just
        // before this resume.
        frmCropOutputDestAdapter.notifyDataSetChanged();
    }
}
