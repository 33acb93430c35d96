/*
 * Lists every disease record and leads to the create and view screens. The repository fills one
 * list that the adapter renders. Tapping a row passes that row's record to the view screen as a
 * serialized extra, and the new button opens an empty create form. The list is reloaded on every
 * resume, so a record saved in the form appears when the user comes back.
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
import zenveza.cloudagridata.adapter.AttDiseaseAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.models.AttDisease;

import java.util.ArrayList;

public class AttDiseaseListActivity extends Activity {

    AutoCompleteTextView autoAttDiseaseName;
    ListView lvAttDisease;
    ArrayList<AttDisease> attDiseaseList;

    AttDiseaseRepo attDiseaseRepo;

    AttDiseaseAdapter attDiseaseAdapter;

    Button btnNewAttDisease;

    @Override
    protected void onCreate(Bundle savedInstanceState){
        super.onCreate(savedInstanceState);
        // Installs a default uncaught-exception handler bound to this screen, replacing any set by
        // an earlier screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttDiseaseListActivity.this));
        setContentView(R.layout.activity_att_disease_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttDiseaseListActivity.this,"Diseases",true);

        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        autoAttDiseaseName=(AutoCompleteTextView) findViewById(R.id.autoAttDiseaseName);
        lvAttDisease=(ListView) findViewById(R.id.lvAttDisease);
        attDiseaseList = new ArrayList<AttDisease>();
        // First fill; onResume runs right after onCreate and loads the list again.
        attDiseaseList.addAll(attDiseaseRepo.getAttDiseasesByAll());
        attDiseaseAdapter = new AttDiseaseAdapter(this, R.layout.list_item_att_disease, attDiseaseList );
        lvAttDisease.setAdapter(attDiseaseAdapter);

        lvAttDisease.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // getItemAtPosition returns the adapter's item for the tapped row, which is the
                // record to show.
                AttDisease attDisease = (AttDisease) parent.getItemAtPosition(position);
                Intent viewAttDisease = new Intent(getApplicationContext(), AttDiseaseViewActivity.class);
                // The key must match the one AttDiseaseViewActivity reads with
                // getSerializableExtra.
                viewAttDisease.putExtra("AttDisease", attDisease);
                startActivity(viewAttDisease);
            }
        });

        btnNewAttDisease=(Button) findViewById(R.id.btnNewAttDisease);

        btnNewAttDisease.setOnClickListener(
                new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // No extra is attached, so the form starts with no record and creates a
                        // new one on save.
                        Intent newAttDisease = new Intent(getApplicationContext(), AttDiseaseActivity.class);
                        startActivity(newAttDisease);
                    }
                }
        );
    }

    @Override
    public void onResume(){
        super.onResume();
        // The list is emptied and refilled in place rather than replaced, and notifyDataSetChanged
        // makes the ListView redraw from it.
        attDiseaseList.clear();
        attDiseaseList.addAll(attDiseaseRepo.getAttDiseasesByAll());
        attDiseaseAdapter.notifyDataSetChanged();
    }
}
