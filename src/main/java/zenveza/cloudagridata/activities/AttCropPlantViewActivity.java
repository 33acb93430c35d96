/*
 * Shows one crop plant read-only. onCreate reads the plant passed as the "AttCropPlant" intent
 * extra, and displayAttCropPlant fills the text views, turning the plant's crop group key and
 * status key into readable names through AttCropGroupRepo and LookupsRepo. If no plant arrives,
 * the screen shows a toast and finishes. Each of the three buttons closes the screen; delete and
 * edit show a message first and make no repository call here.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.Lookups;

public class AttCropPlantViewActivity extends AppCompatActivity {

    /**
     * Plant received through the intent; null only when the extra is absent, in which case the
     * screen finishes.
     */
    AttCropPlant attCropPlant;
    Notification notification;
    Button btnAttCropPlantBack,btnAttCropPlantDelete,btnAttCropPlantEdit;
    TextView tvPlantName,tvPlantDesc,tvImgPlantPhoto,tvFkCropGroup,tvLkpStatus;
    AttCropGroupRepo attCropGroupRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default handler for uncaught exceptions process-wide, so it covers every thread
        // without its own handler, not only this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_plant_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Crop Plants",true);
        notification = new Notification(this);
        attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        // Both repositories must exist before displayAttCropPlant runs below, since it looks up
        // the group and status through them.
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkCropGroup=(TextView)findViewById(R.id.tvFkCropGroup);
        tvPlantName =(TextView)findViewById(R.id.tvPlantName);
        tvPlantDesc =(TextView)findViewById(R.id.tvPlantDesc);
        tvImgPlantPhoto =(TextView)findViewById(R.id.tvImgPlantPhoto);
        tvLkpStatus =(TextView)findViewById(R.id.tvLkpStatus);

        btnAttCropPlantBack =(Button) findViewById(R.id.btnAttCropPlantBack);
        btnAttCropPlantDelete=(Button)findViewById(R.id.btnAttCropPlantDelete);
        btnAttCropPlantEdit=(Button)findViewById(R.id.btnAttCropPlantEdit);

        Intent receiveIntent = getIntent();
        attCropPlant = (AttCropPlant) receiveIntent.getSerializableExtra("AttCropPlant");
        if(attCropPlant !=null ){
            displayAttCropPlant ();
        }else{
            notification.showToast("Crop Plants not loaded");
            // finish() does not return, so the button listeners below are still wired even while
            // the screen is closing.
            finish();
        }

        btnAttCropPlantBack.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                finish();
        }
        });


        btnAttCropPlantDelete.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                notification.showToast("No delete yet");
                finish();
        }
        });


        btnAttCropPlantEdit.setOnClickListener(new View.OnClickListener() {
            public void onClick( View v) {
                notification.showToast("No edit yet");
                finish();
        }
        });


    }




    /**
     * The group and status shown are fetched by the keys stored on the plant, so the screen shows
     * the names held in the database rather than values carried in the intent.
     */
    void displayAttCropPlant (){
        AttCropGroup selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropPlant.getFkCropGroup());
        Lookups selectedLkpStatus= lookupsRepo.getLookups(attCropPlant.getLkpStatus());
        tvFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvPlantName.setText(attCropPlant.getPlantName());
        tvPlantDesc.setText(attCropPlant.getPlantDesc());
        tvImgPlantPhoto.setText(attCropPlant.getImgPlantPhoto());

    }

}
