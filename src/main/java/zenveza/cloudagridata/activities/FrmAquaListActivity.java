/*
 * Lists aquaculture records either for one farm or for all farms, depending on the "getsScope"
 * intent extra. The value "Farm" limits the query to getFrmAquasByFarm with the "farmId" extra,
 * and any other or missing value uses getFrmAquasByAll. The scope and farm id are kept in fields
 * so onResume can rerun the same query when the user returns. Tapping a row opens
 * FrmAquaViewActivity with that record, and the new button opens FrmAquaActivity, passing on the
 * FrmFarm extra when one came in.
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
import zenveza.cloudagridata.adapter.FrmAquaAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmAquaRepo;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmFarm;

import java.util.ArrayList;

public class FrmAquaListActivity extends Activity {
    AutoCompleteTextView autoFrmAquaName;
    ListView lvFrmAqua;
    ArrayList<FrmAqua> frmAquaList;
    FrmAquaAdapter frmAquaAdapter;
    Button btnNewFrmAqua;
    FrmAquaRepo frmAquaRepo;
    FrmFarm frmFarm;
    /**
     * Set only when the scope is "Farm"; in every other case it stays null, and onResume reads it
     * only in that same "Farm" case.
     */
    Integer farmId;
    /**
     * Holds the list's scope from onCreate through later onResume calls; after the check below it
     * is never null.
     */
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_list);
        ((Header) findViewById(R.id.header)).initHeader(this, "Farm Aquaculture", true);

        frmAquaRepo = new FrmAquaRepo(getApplicationContext());

        autoFrmAquaName = (AutoCompleteTextView) findViewById(R.id.autoFrmAquaName);
        lvFrmAqua =(ListView) findViewById(R.id.lvFrmAqua);

        frmAquaList = new ArrayList<>();
        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        // A switch on a null String throws NullPointerException, so a missing extra becomes the
        // empty string, which then falls to the default case.
        if(getsScope == null){
            getsScope ="";
        }

        switch (getsScope) {
            case "Farm":
                // A missing "farmId" extra gives 0; for example, getsScope "Farm" with no id runs
                // getFrmAquasByFarm(0).
                farmId = intent.getIntExtra("farmId", 0);
                frmAquaList.addAll(frmAquaRepo.getFrmAquasByFarm(farmId));
                break;
            default:
                frmAquaList.addAll(frmAquaRepo.getFrmAquasByAll());
                break;
        }
        frmAquaAdapter = new FrmAquaAdapter(this,
                R.layout.list_item_frm_aqua, frmAquaList);
        lvFrmAqua.setAdapter(frmAquaAdapter);
        lvFrmAqua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmAqua frmAqua = (FrmAqua)parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(),FrmAquaViewActivity.class);
                intent.putExtra("FrmAqua", frmAqua);
                startActivity(intent);
            }
        });

        btnNewFrmAqua =(Button) findViewById(R.id.btnNewFrmAqua);
        btnNewFrmAqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), FrmAquaActivity.class);
                // The farm is passed on only when this list was opened with one, under the same
                // "FrmFarm" key this activity read.
                if (null != frmFarm) {
                    intent.putExtra("FrmFarm", frmFarm);
                }
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // This also runs right after onCreate on first start, so the list is cleared before
        // reloading to avoid each row showing twice.
        frmAquaList.clear();

        if(getsScope == null){
            getsScope ="";
        }

        // Repeats the scope choice made in onCreate so a refresh always uses the same query as the
        // first load.
        switch (getsScope) {
            case "Farm":
                frmAquaList.addAll(frmAquaRepo.getFrmAquasByFarm(farmId));
                break;
            default:
                frmAquaList.addAll(frmAquaRepo.getFrmAquasByAll());
                break;
        }

        frmAquaAdapter = new FrmAquaAdapter(this,
                R.layout.list_item_frm_aqua, frmAquaList);
        lvFrmAqua.setAdapter(frmAquaAdapter);
        frmAquaAdapter.notifyDataSetChanged();
    }



}
