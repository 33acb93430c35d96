/*
 * Lists output–driver links chosen by the intent's scope: "FrmLsOutput" loads by output id and
 * "Animal" by animal id, with drivers of a passed livestock's animal added after either. In
 * registration mode the search area is hidden and tapping a row toggles it in a selection, sets
 * its flgYes to 1 or 0 and colours it. The new-driver button opens FrmLsOutputDriverActivity, and
 * drivers it hands back arrive in onActivityResult. The registration button returns the current
 * list to the caller as its result. onResume rebuilds the list in the same order, puts tapped
 * objects back in place of their reloaded copies, appends the handed-back drivers and refreshes
 * the adapter built on that same list.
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
import zenveza.cloudagridata.adapter.FrmLsOutputDriverAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputDriverListActivity extends Activity {
    /**
     * Picks which query fills the list, both here and again in onResume.
     */
    String getsScope;
    LinearLayout lloFrmLsOutputDriverListSearch;
    FrmLsOutputDriverRepo frmLsOutputDriverRepo;
    ArrayList<FrmLsOutputDriver> frmLsOutputDriverList;
    FrmLsOutputDriverAdapter frmLsOutputDriverAdapter;
    AutoCompleteTextView autoFrmLsOutputDriverName;
    ListView lvFrmLsOutputDriver;
    Button btnNewFrmLsOutputDriver, btnFrmLsOutputDriverRegistration;
    FrmLsOutput frmLsOutput;
    /**
     * Each is set only in its matching scope case and reused by onResume's reload.
     */
    Integer lsOutputId, animalId;
    FrmLivestock frmLivestock;
    boolean frmLsOutputDriverRegistration;
    /**
     * Created on the first tap in registration mode and compared with reloaded rows in onResume.
     */
    List<FrmLsOutputDriver> selectedFrmLsOutputDriverList;
    // Drivers made from here in registration mode; onResume lists them with the animal's drivers.
    List<FrmLsOutputDriver> newFrmLsOutputDriverList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // For global crashes
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_ls_output_driver_list);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Livestock Output Driver", true);

        // Set up app resources
        frmLsOutputDriverRepo = new FrmLsOutputDriverRepo(getApplicationContext());
        autoFrmLsOutputDriverName = (AutoCompleteTextView) findViewById(R.id.autoFrmLsOutputDriverName);
        lvFrmLsOutputDriver = (ListView) findViewById(R.id.lvFrmLsOutputDriver);
        btnNewFrmLsOutputDriver = (Button) findViewById(R.id.btnNewFrmLsOutputDriver);
        btnFrmLsOutputDriverRegistration = (Button) findViewById(R.id.btnFrmLsOutputDriverRegistration);
        lloFrmLsOutputDriverListSearch = (LinearLayout) findViewById(R.id.lloFrmLsOutputDriverListSearch);

        // This one list object is refilled in place by onResume and shown through the adapter
        // built on it below.
        frmLsOutputDriverList = new ArrayList<FrmLsOutputDriver>();

        Intent intent = getIntent();

        //get scope
        getsScope = intent.getStringExtra("getsScope");
        // A null string in a switch throws, so a missing extra becomes "" and matches no case.
        if(getsScope == null) {
            getsScope = "";
        }
        switch(getsScope){
            case "FrmLsOutput" :
                // Defaults to 0 when the extra is absent.
                lsOutputId = intent.getIntExtra("FrmLsOutputId", 0);
                frmLsOutput = new FrmLsOutputRepo(getApplicationContext()).getFrmLsOutput(lsOutputId);
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByLsOutput(lsOutputId));
                break;
            case "Animal" :
                animalId = intent.getIntExtra("animalId", 0);
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(animalId));
                break;
        }

        frmLsOutputDriverRegistration = intent.getBooleanExtra("FrmLsOutputDriverRegistration", false);
        if(frmLsOutputDriverRegistration){
            lloFrmLsOutputDriverListSearch.setVisibility(View.GONE);
        }
        else{
            btnFrmLsOutputDriverRegistration.setVisibility(View.GONE);
        }

        // Added after the scope query, so rows from both sources can appear together.
        frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");
        if(frmLivestock != null){
            frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(frmLivestock.getFkAnimal()));
        }

        frmLsOutputDriverAdapter = new FrmLsOutputDriverAdapter(this, R.layout.list_item_frm_ls_output_driver2, frmLsOutputDriverList);
        lvFrmLsOutputDriver.setAdapter(frmLsOutputDriverAdapter);

        lvFrmLsOutputDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                FrmLsOutputDriver frmLsOutputDriver = (FrmLsOutputDriver) parent.getItemAtPosition(position);

                if (frmLsOutputDriverRegistration) {

                    if (selectedFrmLsOutputDriverList == null) {
                        selectedFrmLsOutputDriverList = new ArrayList<>();
                    }

                    // A second tap on the same object removes it again and sets flgYes back to 0.
                    if (!selectedFrmLsOutputDriverList.contains(frmLsOutputDriver)) {

                        selectedFrmLsOutputDriverList.add(frmLsOutputDriver);
                        frmLsOutputDriver.setFlgYes(1);
                        lvFrmLsOutputDriver.setItemChecked(position, true);
                        view.setBackgroundColor(getResources().getColor(zenveza.cloudagridata.R.color.nhis_green));

                    } else {
                        selectedFrmLsOutputDriverList.remove(frmLsOutputDriver);
                        frmLsOutputDriver.setFlgYes(0);
                        lvFrmLsOutputDriver.setItemChecked(position, false);
                        view.setBackgroundColor(getResources().getColor(zenveza.cloudagridata.R.color.white));
                    }
                }

            }
        });

        btnNewFrmLsOutputDriver.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), FrmLsOutputDriverActivity.class);
                if(frmLsOutput !=  null) {
                    intent.putExtra("FrmLsOutput", frmLsOutput);
                }
                // In registration mode the output does not exist yet: the driver is handed back
                // (request code 1) and inserted with the output.
                intent.putExtra("FrmLsOutputDriverRegistration", frmLsOutputDriverRegistration);
                // Request code 1 is the one onActivityResult checks before taking the returned
                // driver.
                startActivityForResult(intent, 1);
            }
        });

        btnFrmLsOutputDriverRegistration.setOnClickListener(new View.OnClickListener() {
            public void onClick(View view) {

                // Every listed row is sent, tapped or not, each with the flgYes it has now, which
                // a tap sets to 1 or 0; contains drops only repeated objects.
                selectedFrmLsOutputDriverList = new ArrayList<>();

                for(FrmLsOutputDriver frmLsOutputDriver : frmLsOutputDriverList) {
                    if (!selectedFrmLsOutputDriverList.contains(frmLsOutputDriver)) {
                        selectedFrmLsOutputDriverList.add(frmLsOutputDriver);
                    }
                }

                Intent intent =  new Intent();
                intent.putExtra("FrmLsOutputDriverList", (Serializable) selectedFrmLsOutputDriverList);
                setResult(Activity.RESULT_OK, intent);
                finish();

            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 1 && resultCode == RESULT_OK && data != null
                && data.getSerializableExtra("FrmLsOutputDriver") != null) {
            // Kept across resumes; onResume appends these after the rows read from the database.
            newFrmLsOutputDriverList.add((FrmLsOutputDriver) data.getSerializableExtra("FrmLsOutputDriver"));
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs after onCreate and again on each return from the child screen, so clearing
        // first keeps the rows from doubling.
        frmLsOutputDriverList.clear();

        //get scope
        if(getsScope == null) {
            getsScope = "";
        }
        switch(getsScope){
            case "FrmLsOutput" :
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByLsOutput(lsOutputId));
                break;
            case "Animal" :
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(animalId));
                break;
        }

        Intent intent =  getIntent();

        // Multiple-choice mode is set only here, so registration lists get it on every resume.
        frmLsOutputDriverRegistration = intent.getBooleanExtra("FrmLsOutputDriverRegistration", false);
        if(frmLsOutputDriverRegistration){
            lvFrmLsOutputDriver.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvFrmLsOutputDriver.setItemsCanFocus(false);
            lloFrmLsOutputDriverListSearch.setVisibility(View.GONE);
        }
        else{
            btnFrmLsOutputDriverRegistration.setVisibility(View.GONE);
        }

        frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");
        if(frmLivestock != null){
            frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(frmLivestock.getFkAnimal()));
        }
        // The rows are read anew, so a driver tapped before the reload gets its tapped object back.
        if (selectedFrmLsOutputDriverList != null) {
            // A row is swapped only when its driver key equals a tapped row's non-null key; with
            // several tapped matches, the last one in the selection wins.
            for (int i = 0; i < frmLsOutputDriverList.size(); i++) {
                for (FrmLsOutputDriver selected : selectedFrmLsOutputDriverList) {
                    if (selected.getFkFrmDriver() != null && selected.getFkFrmDriver().equals(frmLsOutputDriverList.get(i).getFkFrmDriver())) {
                        frmLsOutputDriverList.set(i, selected);
                    }
                }
            }
        }
        // Handed-back drivers are not in the database, so the queries above never return them and
        // they are added here on every resume.
        frmLsOutputDriverList.addAll(newFrmLsOutputDriverList);

        frmLsOutputDriverAdapter.notifyDataSetChanged();
    }
}
