/*
 * Lists all farmers from the local store and opens the other farmer screens. onCreate fills
 * frmFarmerList from FrmFarmerRepo and binds it to the ListView through FrmFarmerAdapter. Tapping
 * a row opens the summary screen with that farmer, and the New button opens registration. onResume
 * refills the same list object and notifies the adapter, so records saved on a screen opened from
 * here appear on return.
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
import zenveza.cloudagridata.adapter.FrmFarmerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.ArrayList;

public class FrmFarmerListActivity extends Activity {

    FrmFarmerRepo frmFarmerRepo;
    FrmFarmerAdapter frmFarmerAdapter;
    ListView lvFrmFarmer;
    ArrayList<FrmFarmer> frmFarmerList;
    AutoCompleteTextView autoFrmFarmerName;
    Button btnNewFrmFarmer;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(
                new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_farmer_list);

        // used custom header
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farmer", true);

        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        autoFrmFarmerName = (AutoCompleteTextView)findViewById(R.id.autoFrmFarmerName);
        lvFrmFarmer = (ListView) findViewById(R.id.lvFrmFarmer);
        frmFarmerList = new ArrayList<>();

        // The adapter keeps this list instance, so later refreshes must change its contents rather
        // than assign a new list to the field.
        frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByAll());

        frmFarmerAdapter = new FrmFarmerAdapter(this, R.layout.list_item_frm_farmer, frmFarmerList);

        lvFrmFarmer.setAdapter(frmFarmerAdapter);

        lvFrmFarmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item, a FrmFarmer from frmFarmerList. It
                // is passed on as a Serializable extra under "FrmFarmer".
                FrmFarmer frmFarmer = (FrmFarmer) parent.getItemAtPosition(position);

                // create an intent to launch activity
                Intent intent = new Intent(getApplicationContext(), FrmFarmerSummaryActivity.class);
                intent.putExtra("FrmFarmer", frmFarmer);
                startActivity(intent);
            }

        });

        btnNewFrmFarmer = (Button) findViewById(R.id.btnNewFrmFarmer);

        btnNewFrmFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // create an intent to launch activity
                Intent registrationIntent = new Intent(getApplicationContext(), FrmFarmerRegistrationActivity.class);
                startActivity(registrationIntent);
            }
        });
    }

    @Override
    public void onResume() {

        super.onResume();

        // onResume also runs right after onCreate, so clearing first stops the rows loaded there
        // from being listed twice.
        frmFarmerList.clear();

        frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByAll());
        frmFarmerAdapter.notifyDataSetChanged();
    }
}
