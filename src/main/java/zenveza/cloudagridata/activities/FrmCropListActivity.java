/*
 * Lists farm crops in a ListView and opens the screens that view or add one. When the caller
 * passes a "FrmFarm" extra, only that farm's crops are loaded and the same farm is handed on to
 * the create screen; without it every crop is shown. The list object built in onCreate is the one
 * given to the adapter. onResume refills it in place, so records added or changed on the other
 * screens show up on return.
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
import zenveza.cloudagridata.adapter.FrmCropAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmFarm;

import java.util.ArrayList;

public class FrmCropListActivity extends Activity {

    ListView lvFrmCrop;
    Button  btnNewFrmCrop;
    AutoCompleteTextView autoFrmCropName;
    ArrayList<FrmCrop> frmCropList;
    FrmCropAdapter frmCropAdapter;
    FrmCropRepo frmCropRepo;
    FrmFarm frmFarm;

    String getsScope;
    Integer farmId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_crop_list);
        Header header = findViewById(R.id.header); header.initHeader(this, "Crop", true);

        frmCropRepo = new FrmCropRepo(getApplicationContext());

        autoFrmCropName = findViewById(R.id.autoFrmCropName);
        lvFrmCrop = findViewById(R.id.lvFrmCrop);

        frmCropList = new ArrayList<>();

        frmFarm = (FrmFarm)getIntent().getSerializableExtra("FrmFarm");
        if(frmFarm != null){
            frmCropList.addAll(frmCropRepo.getFrmCropsByFarm(frmFarm.getUnqkey()));
        }else {frmCropList.addAll(frmCropRepo.getFrmCropsByAll());}

        frmCropAdapter = new FrmCropAdapter(this, R.layout.list_item_frm_crop, frmCropList);
        lvFrmCrop.setAdapter(frmCropAdapter);

        // Each row's item is the FrmCrop itself, so the tapped record is passed whole to the view
        // screen under "FrmCrop".
        lvFrmCrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, final View view, int position, long id){
                final FrmCrop frmCrop  = (FrmCrop) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmCropViewActivity.class);
                intent.putExtra("FrmCrop", frmCrop);
                startActivity(intent);
            }
        });

        btnNewFrmCrop = findViewById(R.id.btnNewFrmCrop);
        btnNewFrmCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                Intent intent = new Intent(getApplicationContext(), FrmCropActivity.class);
                // Without a farm the create screen is started with no farm extra.
                if(frmFarm != null){ intent.putExtra("FrmFarm", frmFarm);}
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so on first start the list is loaded once there
        // and again here; clearing first keeps the rows from doubling.
        frmCropList.clear();
        if(frmFarm != null){
            frmCropList.addAll(frmCropRepo.getFrmCropsByFarm(frmFarm.getUnqkey()));
        }else {frmCropList.addAll( frmCropRepo.getFrmCropsByAll());}
        // The adapter is not rebuilt; this tells the ListView that the shared list changed.
        frmCropAdapter.notifyDataSetChanged();
    }

}
