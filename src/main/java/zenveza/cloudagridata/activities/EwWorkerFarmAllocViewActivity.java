/*
 * Shows one allocation read-only. The record comes from the intent, and its worker, farm and
 * status keys are resolved through the repositories into a surname, a farm name and a lookup
 * value. Each of the three buttons closes the screen, returning to whatever screen opened it.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.EwWorkerRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EwWorker;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;

public class EwWorkerFarmAllocViewActivity extends AppCompatActivity {
    EwWorkerFarmAlloc ewWorkerFarmAlloc;
    Notification notification;
    EwWorkerRepo ewWorkerRepo;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkWorker;
    TextView tvFkFarm;
    TextView tvLastVisit;
    TextView tvScheduled;
    TextView tvLkpStatus;
    Button btnEwWorkerFarmAllocEdit;
    Button btnEwWorkerFarmAllocDelete;
    Button btnEwWorkerFarmAllocBack;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker_farm_alloc_view);
        ((Header)findViewById(R.id.header)).initHeader(this,"Farm Allocation",true);
        notification = new Notification(this);
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        ewWorkerRepo = new EwWorkerRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkWorker = (TextView)findViewById(R.id.tvFkWorker) ;
        tvFkFarm = (TextView)findViewById(R.id.tvFkFarm) ;
        tvLastVisit = (TextView)findViewById(R.id.tvLastVisit) ;
        tvScheduled = (TextView)findViewById(R.id.tvScheduled) ;
        tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus) ;

        btnEwWorkerFarmAllocBack = (Button)findViewById(R.id.btnEwWorkerFarmAllocBack);
        btnEwWorkerFarmAllocDelete = (Button)findViewById(R.id.btnEwWorkerFarmAllocDelete);
        btnEwWorkerFarmAllocEdit = (Button)findViewById(R.id.btnEwWorkerFarmAllocEdit) ;


        // The record must arrive under the same key the list screen uses.
        ewWorkerFarmAlloc = (EwWorkerFarmAlloc) getIntent().getSerializableExtra("EwWorkerFarmAlloc");
        if(ewWorkerFarmAlloc!=null){
            displayEwWorkerFarmAlloc();
        }else {
            notification.showToast("Farm Allocation not loaded");
            finish();
        }
        btnEwWorkerFarmAllocBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        btnEwWorkerFarmAllocDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnEwWorkerFarmAllocEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }
    /**
     * All three references are resolved into locals here, unlike the edit screen, which keeps its
     * picks in fields for saving. A key that finds no record leaves that view with its layout
     * text.
     */
    void displayEwWorkerFarmAlloc(){
        EwWorker selectedFkWorker;
        FrmFarm selectedFkFarm;
        Lookups selectedLkpStatus;

        selectedFkWorker = ewWorkerRepo.getEwWorker(ewWorkerFarmAlloc.getFkWorker());
        selectedFkFarm = frmFarmRepo.getFrmFarm(ewWorkerFarmAlloc.getFkFarm());
        selectedLkpStatus = lookupsRepo.getLookups(ewWorkerFarmAlloc.getLkpStatus());

        // Referenced records may be missing when the allocation was saved without them
        if(selectedFkWorker!=null){
            tvFkWorker.setText(selectedFkWorker.getSurname());
        }
        if(selectedFkFarm!=null){
            tvFkFarm.setText(selectedFkFarm.getFarmName());
        }
        if(selectedLkpStatus!=null){
            tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        }
        // TextView treats null as empty text, so a missing last-visit or scheduled text shows as
        // blank.
        tvLastVisit.setText(ewWorkerFarmAlloc.getLastVisit());
        tvScheduled.setText(ewWorkerFarmAlloc.getScheduled());
    }
}
