/*
 * Lists every livestock pest/disease record from the local repository and sends the user on from
 * there. Tapping a row opens OthPestDiseaseLsViewActivity with that record as an intent extra. The
 * new button opens OthPestDiseaseLsActivity with no record. onResume clears and refills the same
 * list, so records added or changed in those screens appear when the user returns. Both loads read
 * the "getsScope" extra, but the switch has only a default branch, so any scope, including a
 * missing one, lists all records.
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
import zenveza.cloudagridata.adapter.OthPestDiseaseLsAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseLsRepo;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.util.ArrayList;

public class OthPestDiseaseLsListActivity extends Activity {

    /**
     * Scope name taken from the launching intent; it is turned into an empty string when absent,
     * because a switch on a null String throws NullPointerException.
     */
    String getsScope;
    OthPestDiseaseLsRepo othPestDiseaseLsRepo;
    /**
     * Backing list handed to the adapter; onResume empties and refills this same instance instead
     * of replacing it.
     */
    ArrayList<OthPestDiseaseLs> othPestDiseaseLsList;
    OthPestDiseaseLsAdapter othPestDiseaseLsAdapter;
    ListView lvOthPestDiseaseLs;
    Button btnNewOthPestDiseaseLs;
    AutoCompleteTextView autoOthPestDiseaseLsName;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*error handling */
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_oth_pest_disease_ls_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pest and disease Livestock", true);
        /*init objects */
        othPestDiseaseLsRepo = new OthPestDiseaseLsRepo(getApplicationContext());


        autoOthPestDiseaseLsName = (AutoCompleteTextView) findViewById(R.id.autoOthPestDiseaseLsName);
        lvOthPestDiseaseLs = (ListView) findViewById(R.id.lvOthPestDiseaseLs);


        othPestDiseaseLsList = new ArrayList<>();

        // getStringExtra returns null when the caller sets no scope, which is the case for the
        // normal entry into this screen.
        getsScope = getIntent().getStringExtra("getsScope");
        if (getsScope == null) getsScope = "";
        switch (getsScope){
            default:
                /* list all data */
                othPestDiseaseLsList.addAll(othPestDiseaseLsRepo.getOthPestDiseaseLssByAll());
                break;


        }
        // The adapter draws each OthPestDiseaseLs with the list_item_oth_pest_disease_ls row
        // layout over the list filled above.
        othPestDiseaseLsAdapter = new OthPestDiseaseLsAdapter(this, R.layout.list_item_oth_pest_disease_ls, othPestDiseaseLsList);
        lvOthPestDiseaseLs.setAdapter(othPestDiseaseLsAdapter);


        lvOthPestDiseaseLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The cast holds because the adapter is built only over OthPestDiseaseLs items.
                OthPestDiseaseLs othPestDiseaseLs = (OthPestDiseaseLs) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseLsViewActivity.class);
                // The view screen reads this back with getSerializableExtra under the same
                // "OthPestDiseaseLs" key, so the model has to stay Serializable.
                intent.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                startActivity(intent);
            }
        });

        btnNewOthPestDiseaseLs = (Button) findViewById(R.id.btnNewOthPestDiseaseLs);
        btnNewOthPestDiseaseLs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extra is attached, so the entry screen starts without an existing record.
                Intent intent = new Intent(getApplicationContext(), OthPestDiseaseLsActivity.class);
                startActivity(intent);
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        /*update interface with data changes*/
        othPestDiseaseLsList.clear();
        // onResume also runs right after onCreate, so on first display the repository is queried a
        // second time.
        if (getsScope == null) getsScope = "";
        switch (getsScope){

            default:
                /* list all data */
                othPestDiseaseLsList.addAll(othPestDiseaseLsRepo.getOthPestDiseaseLssByAll());
                break;
        }
        // A fresh adapter is built and set on each resume over the refilled list.
        othPestDiseaseLsAdapter = new OthPestDiseaseLsAdapter(this, R.layout.list_item_oth_pest_disease_ls, othPestDiseaseLsList);
        lvOthPestDiseaseLs.setAdapter(othPestDiseaseLsAdapter);
        othPestDiseaseLsAdapter.notifyDataSetChanged();
    }

}
