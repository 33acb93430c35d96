/*
 * Lists crop pest and disease records from OthPestDiseaseCropRepo and leads to viewing one or
 * creating a new one. The intent may carry a "getsScope" string, but the switch on it has only a
 * default branch, so every scope loads getOthPestDiseaseCropsByAll. onCreate builds the list and
 * its handlers, and onResume clears and reloads the same list, so records added or edited on the
 * screens started from here show up on return.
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
import zenveza.cloudagridata.adapter.OthPestDiseaseCropAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseCropRepo;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;

import java.util.ArrayList;

public class OthPestDiseaseCropListActivity extends Activity {

    AutoCompleteTextView autoOthPestDiseaseCropName;
    ListView lvOthPestDiseaseCrop;
    ArrayList<OthPestDiseaseCrop> othPestDiseaseCropList;
    OthPestDiseaseCropAdapter othPestDiseaseCropAdapter;
    OthPestDiseaseCropRepo othPestDiseaseCropRepo;
    Button btnNewOthPestDiseaseCrop;
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_crop_list);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Pest and disease Crop",true);

        othPestDiseaseCropRepo = new OthPestDiseaseCropRepo(getApplicationContext());

        autoOthPestDiseaseCropName = findViewById(R.id.autoOthPestDiseaseCropName);
        lvOthPestDiseaseCrop = findViewById(R.id.lvOthPestDiseaseCrop);
        othPestDiseaseCropList = new ArrayList<>();

        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");

        // Switching on a null String throws NullPointerException, so a missing extra is turned
        // into the empty string first.
        if(getsScope==null){
            getsScope = "";
        }

        switch(getsScope){
            default:
                othPestDiseaseCropList.addAll(othPestDiseaseCropRepo.getOthPestDiseaseCropsByAll());
                break;
        }
        othPestDiseaseCropAdapter = new OthPestDiseaseCropAdapter(this,R.layout.list_item_oth_pest_disease_crop,othPestDiseaseCropList);
        lvOthPestDiseaseCrop.setAdapter(othPestDiseaseCropAdapter);

        lvOthPestDiseaseCrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> av, View v, int position, long id) {
                // The adapter's item at the tapped position is the record object itself, passed
                // whole as the "OthPestDiseaseCrop" extra.
                OthPestDiseaseCrop othPestDiseaseCrop = (OthPestDiseaseCrop)av.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseCropViewActivity.class);
                intent.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                startActivity(intent);
            }
        });

        btnNewOthPestDiseaseCrop = findViewById(R.id.btnNewOthPestDiseaseCrop);
        btnNewOthPestDiseaseCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseCropActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so the first display queries the repository
        // twice; clearing first keeps the list from holding each record twice.
        othPestDiseaseCropList.clear();

        if(getsScope==null){
            getsScope = "";
        }

        switch(getsScope){
            default:
                othPestDiseaseCropList.addAll(othPestDiseaseCropRepo.getOthPestDiseaseCropsByAll());
                break;
        }

        // A fresh adapter is attached over the reloaded list on every resume.
        othPestDiseaseCropAdapter = new OthPestDiseaseCropAdapter(this,R.layout.list_item_oth_pest_disease_crop,othPestDiseaseCropList);
        lvOthPestDiseaseCrop.setAdapter(othPestDiseaseCropAdapter);
        othPestDiseaseCropAdapter.notifyDataSetChanged();

    }
}
