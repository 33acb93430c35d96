/*
 * Lists aqua species and opens the view and create screens from that list. The intent's getsScope
 * extra picks the query: "AquaType" limits the list to species of the typeId extra, and any other
 * value, including none, loads every species. onResume repeats the same query into the shared list
 * and binds a fresh adapter, so records added in the create screen appear when the user comes
 * back. Tapping a row passes that record to the view screen, and the new button opens the create
 * screen.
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
import zenveza.cloudagridata.adapter.AttAquaSpeciesAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttAquaSpeciesRepo;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaSpeciesListActivity extends Activity{

    ListView lvAttAquaSpecies;
    Button btnNewAttAquaSpecies;


    ArrayList<AttAquaSpecies> attAquaSpeciesList;
    AttAquaSpeciesAdapter attAquaSpeciesAdapter;
    AutoCompleteTextView autoAttAquaSpeciesName;

    AttAquaType attAquaType;
    /**
     * This is read only in the AquaType scope, and getIntExtra gives 0 when the extra is absent.
     */
    Integer typeId;


    AttAquaSpeciesRepo attAquaSpeciesRepo;


    String getsScope;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_species_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Aqua Species", true);


        attAquaSpeciesRepo  = new AttAquaSpeciesRepo(getApplicationContext());

        autoAttAquaSpeciesName = (AutoCompleteTextView) findViewById(R.id.autoAttAquaSpeciesName);

        lvAttAquaSpecies = (ListView) findViewById(R.id.lvAttAquaSpecies);
        attAquaSpeciesList = new ArrayList<AttAquaSpecies>();


        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");

        // A switch on a null String throws NullPointerException, so a missing extra is turned into
        // the empty string, which falls to the default branch.
        if(getsScope==null) getsScope = "";

        switch (getsScope){

            case "AquaType":

                typeId = intent.getIntExtra("typeId", 0);

                attAquaSpeciesList.addAll(attAquaSpeciesRepo.getAttAquaSpeciessByAquaType(typeId));

            break;


            default:

                attAquaSpeciesList.addAll(attAquaSpeciesRepo.getAttAquaSpeciessByAll());

        }





        attAquaSpeciesAdapter = new AttAquaSpeciesAdapter(this, R.layout.list_item_att_aqua_species, attAquaSpeciesList);

        lvAttAquaSpecies.setAdapter(attAquaSpeciesAdapter);

        lvAttAquaSpecies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The row's record is sent as a serializable extra under the key AttAquaSpecies,
                // which the view screen reads back under the same key.
                AttAquaSpecies attAquaSpecies = (AttAquaSpecies) parent.getItemAtPosition(position);

                Intent intent = new Intent(getApplicationContext(), AttAquaSpeciesViewActivity.class);
                intent.putExtra("AttAquaSpecies", attAquaSpecies);
                startActivity(intent);

            }
        });

        btnNewAttAquaSpecies = (Button) findViewById(R.id.btnNewAttAquaSpecies);
        btnNewAttAquaSpecies.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Intent intent = new Intent(getApplicationContext(), AttAquaSpeciesActivity.class);
                if(attAquaType!=null)
                    intent.putExtra("AttAquaType", attAquaType);
                startActivity(intent);

            }
        });

    }


    @Override
    public void onResume(){
        super.onResume();

        // Clearing first keeps each resume from appending a second copy of the rows to the list
        // the adapter shows.
        attAquaSpeciesList.clear();

        if(getsScope==null) getsScope = "";

        switch (getsScope){

            case "AquaType":
    
                // typeId still holds the value read in onCreate, since onResume always follows
                // onCreate.
                attAquaSpeciesList.addAll(attAquaSpeciesRepo.getAttAquaSpeciessByAquaType(typeId));
    
                break;


            default:

                attAquaSpeciesList.addAll(attAquaSpeciesRepo.getAttAquaSpeciessByAll());

        }


        attAquaSpeciesAdapter = new AttAquaSpeciesAdapter(AttAquaSpeciesListActivity.this, R.layout.list_item_att_aqua_species, attAquaSpeciesList);
        lvAttAquaSpecies.setAdapter(attAquaSpeciesAdapter);

        attAquaSpeciesAdapter.notifyDataSetChanged();

    }

}
