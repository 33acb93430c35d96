/*
 * Lists every crop plant from AttCropPlantRepo in a ListView through AttCropPlantAdapter. Tapping
 * a row sends that AttCropPlant to AttCropPlantViewActivity in the "AttCropPlant" extra, and the
 * new button opens AttCropPlantActivity with no extra. onResume reloads the rows from the
 * repository, so plants saved on the form show up when the user returns.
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
import zenveza.cloudagridata.adapter.AttCropPlantAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.models.AttCropPlant;

import java.util.ArrayList;

public class AttCropPlantListActivity extends Activity {
    ArrayList<AttCropPlant> attCropPlantList;
    AttCropPlantAdapter attCropPlantAdapter;
    AttCropPlantRepo attCropPlantRepo;
    AutoCompleteTextView autoAttCropPlantName;
    ListView lvAttCropPlant;
    Button btnNewAttCropPlant;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_plant_list);
        ((Header)findViewById(R.id.header)).initHeader(this,"Crop Plants", true);

        attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());

        autoAttCropPlantName = (AutoCompleteTextView) findViewById(R.id.autoAttCropPlantName);

        lvAttCropPlant = (ListView) findViewById(R.id.lvAttCropPlant);

        // The adapter is given this instance, so refreshes must refill it rather than assign a new
        // list.
        attCropPlantList = new ArrayList<AttCropPlant>();
        attCropPlantList.addAll(attCropPlantRepo.getAttCropPlantsByAll());
        attCropPlantAdapter = new AttCropPlantAdapter(this,R.layout.list_item_att_crop_plant,attCropPlantList);
        lvAttCropPlant.setAdapter(attCropPlantAdapter);

        lvAttCropPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int pos, long id) {
                //Open the selected record in the view screen
                AttCropPlant attCropPlant = (AttCropPlant) adapterView.getItemAtPosition(pos);
                Intent intent = new Intent(getApplicationContext(), AttCropPlantViewActivity.class);
                // Uses the key "AttCropPlant", the same name AttCropPlantActivity reads when
                // pre-filling its form.
                intent.putExtra("AttCropPlant", attCropPlant);
                startActivity(intent);
            }
        });

        btnNewAttCropPlant = (Button)findViewById(R.id.btnNewAttCropPlant);
        btnNewAttCropPlant.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // No extra is attached, so the form starts blank and inserts a new plant.
                Intent intent = new Intent(getApplicationContext(), AttCropPlantActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Clearing first prevents duplicate rows; since onResume follows onCreate, the first load
        // queries the repository twice.
        attCropPlantList.clear();
        attCropPlantList.addAll(attCropPlantRepo.getAttCropPlantsByAll());
        attCropPlantAdapter.notifyDataSetChanged();
    }
}
