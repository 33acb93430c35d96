/*
 * Shows one aqua species as read-only text. onCreate takes the record from the AttAquaSpecies
 * intent extra, resolves its group, type and status keys into display text through their
 * repositories, and fills the text views. Without an extra it shows a toast and closes. The back,
 * delete and edit buttons each close the screen, and the last two show a toast message first.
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

public class AttAquaSpeciesViewActivity extends AppCompatActivity {

    /**
     * This record is set once in onCreate from the intent and read by displayAttAquaSpecies.
     */
    AttAquaSpecies attAquaSpecies;

    TextView tvFkAquaType;
    TextView tvFkAquaGroup;
    TextView tvLkpStatus;
    TextView tvUnqkey;
    TextView tvSpeciesName;
    TextView tvSpeciesDesc;

    Button btnAttAquaSpeciesDelete;
    Button btnAttAquaSpeciesEdit;
    Button btnAttAquaSpeciesBack;

    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    LookupsRepo lookupsRepo;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the default handler for every thread in the process that has none of its own,
        // as the other two screens do.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_species_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Aqua Species", true);

        notification = new Notification(this);

        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());


        tvFkAquaGroup = (TextView) findViewById(R.id.tvFkAquaGroup);
        tvFkAquaType = (TextView) findViewById(R.id.tvFkAquaType);
        tvSpeciesName = (TextView) findViewById(R.id.tvSpeciesName);
        tvSpeciesDesc = (TextView) findViewById(R.id.tvSpeciesDesc);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnAttAquaSpeciesBack = (Button) findViewById(R.id.btnAttAquaSpeciesBack);
        btnAttAquaSpeciesDelete = (Button) findViewById(R.id.btnAttAquaSpeciesDelete);
        btnAttAquaSpeciesEdit = (Button) findViewById(R.id.btnAttAquaSpeciesEdit);

        attAquaSpecies = (AttAquaSpecies) getIntent().getSerializableExtra("AttAquaSpecies");
        if(attAquaSpecies!=null){
            displayAttAquaSpecies();

        }else{
            // finish only schedules the close, so onCreate keeps running and still wires the
            // buttons below even when no record came in.
            notification.showToast("Aqua Species not loaded");
            finish();
        }

        btnAttAquaSpeciesBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                finish();

            }
        });

        btnAttAquaSpeciesDelete.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Nothing in the store is changed here; the toast shows and the screen closes back
                // to the previous one.
                notification.showToast("No delete yet");
                finish();

            }
        });

        btnAttAquaSpeciesEdit.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                notification.showToast("No edit yet");
                finish();

            }
        });

        }

    /**
     * Each key must resolve to a stored group, type and status, because the returned objects are
     * dereferenced without a null check.
     */
    void displayAttAquaSpecies(){

        AttAquaGroup filteredAquaGroup = attAquaGroupRepo.getAttAquaGroup((attAquaSpecies.getFkAquaGroup()));
        AttAquaType filteredAquaType = attAquaTypeRepo.getAttAquaType((attAquaSpecies.getFkAquaType()));
        Lookups filteredLookup = lookupsRepo.getLookups((attAquaSpecies.getLkpStatus()));

        // The screen shows the group name, the type's aqua type text and the lookup value, not the
        // keys stored on the record.
        tvFkAquaGroup.setText(filteredAquaGroup.getGroupName());
        tvFkAquaType.setText(filteredAquaType.getAquaType());
        tvLkpStatus.setText(filteredLookup.getLookupValue());
        tvSpeciesName.setText(attAquaSpecies.getSpeciesName());
        tvSpeciesDesc.setText(attAquaSpecies.getSpeciesDesc());

    }

}
