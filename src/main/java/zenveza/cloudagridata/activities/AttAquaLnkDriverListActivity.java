/*
 * Lists link records between aqua types and drivers. It shows either all of them or, when the
 * intent asks for the "AquaType" scope with a typeId, only those for that type. The rows are read
 * in onCreate and again in each onResume, so a record saved on the create screen appears when the
 * user comes back. Tapping a row opens the view screen for that record. The new button opens the
 * create screen and passes the scoped aqua type along when there is one.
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
import zenveza.cloudagridata.adapter.AttAquaLnkDriverAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttAquaLnkDriverRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.models.AttAquaLnkDriver;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaLnkDriverListActivity extends Activity {

    AttAquaLnkDriverRepo attAquaLnkDriverRepo;
    AttAquaLnkDriverAdapter attAquaLnkDriverAdapter;
    ArrayList<AttAquaLnkDriver> attAquaLnkDriverList;

    Button btnNewAttAquaLnkDriver;
    ListView lvAttAquaLnkDriver;
    AutoCompleteTextView autoAttAquaLnkDriverName;

    //------------------------------------------------------
    String getsScope;
    /**
     * Set only in the "AquaType" scope and null otherwise. Whether it is null decides if the new
     * button forwards an aqua type.
     */
    AttAquaType attAquaType;
    /**
     * Kept so onResume can repeat the scoped query. It is 0 when the intent lacks typeId, and it
     * stays unset outside the "AquaType" scope, where it is not read.
     */
    Integer typeId;
    //------------------------------------------------------

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //========================================================================================
        //This next line captures all uncaught exceptions

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        //========================================================================================


        setContentView(R.layout.activity_att_aqua_lnk_driver_list);

        /* Initiate the Header layout that should be included */
        Header header = (Header) findViewById(R.id.header);

        header.initHeader(this, "ATT_AQUA_LNK_DRIVER", true);

        attAquaLnkDriverRepo = new AttAquaLnkDriverRepo(getApplicationContext());

        autoAttAquaLnkDriverName = (AutoCompleteTextView) findViewById(R.id.autoAttAquaLnkDriverName);
        lvAttAquaLnkDriver = (ListView) findViewById(R.id.lvAttAquaLnkDriver);
        attAquaLnkDriverList = new ArrayList<>();

        // Get intent
        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        // A switch on a null String throws NullPointerException, so a missing extra becomes the
        // empty string and falls to the default branch, which lists every record.
        if (getsScope == null) {
            getsScope = "";
        }
        switch(getsScope){
            case "AquaType":
                // Get parameters from intent
                typeId = intent.getIntExtra("typeId", 0);
                // Looked up only to forward it to the create screen. The list itself is filtered
                // by the raw typeId.
                attAquaType = new AttAquaTypeRepo(getApplicationContext()).getAttAquaType(typeId);
                attAquaLnkDriverList.addAll(attAquaLnkDriverRepo.getAttAquaLnkDriversByAquaType(typeId));
                break;
            default:
                attAquaLnkDriverList.addAll(attAquaLnkDriverRepo.getAttAquaLnkDriversByAll());
        }

        attAquaLnkDriverAdapter = new AttAquaLnkDriverAdapter(this, R.layout.list_item_att_aqua_lnk_driver, attAquaLnkDriverList);

        lvAttAquaLnkDriver.setAdapter(attAquaLnkDriverAdapter);

        lvAttAquaLnkDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The record object itself goes out as a serializable extra under the
                // "AttAquaLnkDriver" key that the view screen reads.
                AttAquaLnkDriver attAquaLnkDriver = (AttAquaLnkDriver) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttAquaLnkDriverViewActivity.class);
                intent.putExtra("AttAquaLnkDriver", attAquaLnkDriver);
                startActivity(intent);
            }
        });

        btnNewAttAquaLnkDriver = (Button) findViewById(R.id.btnNewAttAquaLnkDriver);
        btnNewAttAquaLnkDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), AttAquaLnkDriverActivity.class);
                if(attAquaType!=null) {
                    intent.putExtra("AttAquaType", attAquaType);
                }
                startActivity(intent);
            }
        });


    }

    @Override
    public void onResume(){
        super.onResume();
        // Cleared first because onCreate has already filled this same list and onResume always
        // follows onCreate; without this, the first start would show every row twice.
        attAquaLnkDriverList.clear();
        if (getsScope == null) {
            getsScope = "";
        }
        switch(getsScope){
            case "AquaType":
                attAquaLnkDriverList.addAll(attAquaLnkDriverRepo.getAttAquaLnkDriversByAquaType(typeId));
                break;
            default:
                attAquaLnkDriverList.addAll(attAquaLnkDriverRepo.getAttAquaLnkDriversByAll());
        }
        // A fresh adapter over the same list object is attached on every resume, replacing the one
        // built in onCreate.
        attAquaLnkDriverAdapter = new AttAquaLnkDriverAdapter(this, R.layout.list_item_att_aqua_lnk_driver, attAquaLnkDriverList);
        lvAttAquaLnkDriver.setAdapter(attAquaLnkDriverAdapter);
        attAquaLnkDriverAdapter.notifyDataSetChanged();
    }

}
