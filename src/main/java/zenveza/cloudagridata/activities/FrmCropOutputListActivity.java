/*
 * Lists crop outputs and opens FrmCropOutputViewActivity for a tapped row. The "getsScope" extra
 * picks the query: "FarmCrop" reads "farmCropId" and loads only that crop's outputs, and any other
 * value loads every output. onCreate builds the list and the adapter. onResume then refills the
 * same list from the repository, so returning from the view screen shows the current rows.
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
import zenveza.cloudagridata.adapter.FrmCropOutputAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;

import java.util.ArrayList;

public class FrmCropOutputListActivity extends Activity {
    AutoCompleteTextView autoFrmCropOutputName;
    ListView lvFrmCropOutput;
    Button btnNewFrmCropOutput;

    FrmCropOutputRepo frmCropOutputRepo;
    ArrayList<FrmCropOutput> frmCropOutputList;
    FrmCropOutputAdapter frmCropOutputAdapter;

    FrmCrop frmCrop;
    Integer farmCropId;
    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Crop Output", true);

        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());

        autoFrmCropOutputName = (AutoCompleteTextView) findViewById(R.id.autoFrmCropOutputName);
        lvFrmCropOutput = (ListView) findViewById(R.id.lvFrmCropOutput);
        frmCropOutputList = new ArrayList<>();

        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        // A switch on a null String throws NullPointerException, so a missing extra becomes the
        // empty string, which falls to the default case.
        if (getsScope == null) {getsScope = "";}
        switch (getsScope) {
            case "FarmCrop":
                // When the extra is absent the id defaults to 0, and the filtered query runs with
                // that value.
                farmCropId = intent.getIntExtra("farmCropId", 0);
                frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByFarmCrop(farmCropId));
                break;

            default:
                frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByAll());
                break;
        }

        // The adapter is given this list instance, so the later clear and addAll calls change the
        // rows it draws.
        frmCropOutputAdapter = new FrmCropOutputAdapter(this, R.layout.list_item_frm_crop_output, frmCropOutputList);
        lvFrmCropOutput.setAdapter(frmCropOutputAdapter);
        lvFrmCropOutput.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The item at the tapped position is the FrmCropOutput itself, and it is passed on
                // whole as a serializable extra.
                FrmCropOutput frmCropOutput = (FrmCropOutput) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmCropOutputViewActivity.class);
                intent.putExtra("FrmCropOutput",frmCropOutput);
                startActivity(intent);
            }
        });

        btnNewFrmCropOutput = (Button)findViewById(R.id.btnNewFrmCropOutput);
        btnNewFrmCropOutput.setOnClickListener(new Button.OnClickListener(){
            @Override
            public void onClick(View arg0) {
            }
        });

    }

    @Override
    public void onResume(){
        super.onResume();
        // onResume also runs right after onCreate, so the list must be cleared before it is
        // refilled. Without the clear, the first display would list every row twice.
        frmCropOutputList.clear();
        if (getsScope == null) {getsScope = "";}
        switch (getsScope) {
            case "FarmCrop":
                // farmCropId is kept from onCreate. In the default case it stays null and is never
                // read.
                frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByFarmCrop(farmCropId));
                break;

            default:
                frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByAll());
                break;
        }
        // A new adapter is built over the refilled list and reattached each time the screen
        // resumes.
        frmCropOutputAdapter = new FrmCropOutputAdapter(this, R.layout.list_item_frm_crop_output, frmCropOutputList);
        lvFrmCropOutput.setAdapter(frmCropOutputAdapter);
        frmCropOutputAdapter.notifyDataSetChanged();
    }
}
