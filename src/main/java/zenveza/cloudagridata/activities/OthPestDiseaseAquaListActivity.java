/*
 * Lists pest and disease aqua records from the repository in a ListView. Tapping a row opens the
 * view screen for that record, and the new button opens the entry screen. The list is refilled on
 * every resume, so records saved on the entry screen appear when the user comes back.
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
import zenveza.cloudagridata.adapter.OthPestDiseaseAquaAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseAquaRepo;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

import java.util.ArrayList;

public class OthPestDiseaseAquaListActivity extends Activity{
    OthPestDiseaseAquaRepo othPestDiseaseAquaRepo;
    AutoCompleteTextView autoOthPestDiseaseAquaName;
    ListView lvOthPestDiseaseAqua;
    Button btnNewOthPestDiseaseAqua;
    OthPestDiseaseAquaAdapter othPestDiseaseAquaAdapter;
    /**
     * Backing list shared with the adapter; it is cleared and refilled rather than replaced.
     */
    ArrayList<OthPestDiseaseAqua> othPestDiseaseAquaList;
    /**
     * Optional scope from the Intent; every value, including none, reaches the same load-all
     * branch.
     */
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_aqua_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Pest and disease Aqua",true);
        othPestDiseaseAquaRepo = new OthPestDiseaseAquaRepo(getApplicationContext());
        autoOthPestDiseaseAquaName = (AutoCompleteTextView)findViewById(R.id.autoOthPestDiseaseAquaName);
        lvOthPestDiseaseAqua = (ListView)findViewById(R.id.lvOthPestDiseaseAqua);

        othPestDiseaseAquaList = new ArrayList<>();

        getsScope = getIntent().getStringExtra("getsScope");
        // A switch on a null String throws NullPointerException, so a missing extra is turned into
        // an empty string first.
        if(getsScope==null){getsScope="";}

        switch(getsScope){
            default:
                othPestDiseaseAquaList.addAll(othPestDiseaseAquaRepo.getOthPestDiseaseAquasByAll());
                break;
        }//end of switch

        othPestDiseaseAquaAdapter = new OthPestDiseaseAquaAdapter(this, R.layout.list_item_oth_pest_disease_aqua, othPestDiseaseAquaList);

        lvOthPestDiseaseAqua.setAdapter(othPestDiseaseAquaAdapter);

        lvOthPestDiseaseAqua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped record object itself goes to the view screen under the key
                // "OthPestDiseaseAqua", and the receiving screen has to use that key to read it.
                OthPestDiseaseAqua othPestDiseaseAqua = (OthPestDiseaseAqua)parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(),OthPestDiseaseAquaViewActivity.class);
                intent.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                startActivity(intent);
            }
        });

        btnNewOthPestDiseaseAqua = (Button)findViewById(R.id.btnNewOthPestDiseaseAqua);

        btnNewOthPestDiseaseAqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getApplicationContext(),OthPestDiseaseAquaActivity.class);
                startActivity(intent);
            }
        });

    }//end of onCreate

    @Override
    public void onResume(){
        super.onResume();
        // Clearing first keeps the first onResume, which runs right after onCreate has already
        // filled the list, from showing every row twice.
        othPestDiseaseAquaList.clear();
        if(getsScope==null){getsScope="";}
        switch(getsScope){
            default:
                othPestDiseaseAquaList.addAll(othPestDiseaseAquaRepo.getOthPestDiseaseAquasByAll());
                break;
        }//end of switch
        // A new adapter is built on the refilled list and attached, so the ListView redraws from
        // the fresh rows.
        othPestDiseaseAquaAdapter = new OthPestDiseaseAquaAdapter(this, R.layout.list_item_oth_pest_disease_aqua, othPestDiseaseAquaList);
        lvOthPestDiseaseAqua.setAdapter(othPestDiseaseAquaAdapter);
        othPestDiseaseAquaAdapter.notifyDataSetChanged();
    }//end of onResume
}//end of activity
