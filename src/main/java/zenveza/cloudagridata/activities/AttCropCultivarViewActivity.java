/*
 * Shows one crop cultivar read-only, taken from the intent extra "AttCropCultivar". It turns the
 * stored group, plant and status keys into display text through AttCropGroupRepo, AttCropPlantRepo
 * and LookupsRepo. Without the extra it shows a toast and closes. Each of the back, edit and
 * delete buttons closes the screen; edit and delete first show a message.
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
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.Lookups;

public class AttCropCultivarViewActivity extends AppCompatActivity {

    	//user Interface
    	TextView tvFkCropGroup;
    	TextView tvFkCropPlant;
    	TextView tvCaltivarName;
    	TextView tvCultivarDesc;
    	TextView tvLkpStatus;
    	TextView tvUnqkey;

    	Button btnAttCropCultivarBack;
    	Button btnAttCropCultivarEdit;
    	Button btnAttCropCultivarDelete;

    	//Data 
    	AttCropCultivar attCropCultivar;
    	AttCropGroupRepo attCropGroupRepo;
    	AttCropPlantRepo attCropPlantRepo;
    	LookupsRepo lookupsRepo;
    	    	
    	//Utility
    	Notification notification;
		
    	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

            setContentView(R.layout.activity_att_crop_cultivar_view);

            Header header = (Header)findViewById(R.id.header);
            header.initHeader(this, "Crop Cultivars", true);
                		
    		notification = new Notification(this);
    		attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
    		attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
    		lookupsRepo = new LookupsRepo(getApplicationContext());
    		
        	tvFkCropGroup = (TextView)findViewById(R.id.tvFkCropGroup);
        	tvFkCropPlant = (TextView)findViewById(R.id.tvFkCropPlant);
        	tvCaltivarName = (TextView)findViewById(R.id.tvCaltivarName);
        	tvCultivarDesc = (TextView)findViewById(R.id.tvCultivarDesc);
        	tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus);
        	
            btnAttCropCultivarBack = (Button)findViewById(R.id.btnAttCropCultivarBack);
            btnAttCropCultivarDelete = (Button)findViewById(R.id.btnAttCropCultivarDelete);
            btnAttCropCultivarEdit = (Button)findViewById(R.id.btnAttCropCultivarEdit);
            
    		// Uses the same extra key that the list screen writes.
    		attCropCultivar = (AttCropCultivar)getIntent().getSerializableExtra("AttCropCultivar");
            if (attCropCultivar != null){
            	displayAttCropCultivar();
            } else {
            	notification.showToast("Crop Cultivars not loaded");
            	// finish only asks for the screen to close, so the rest of onCreate still runs and
            	// attaches the button listeners.
            	finish();
            }
            
            btnAttCropCultivarBack.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					finish();
				}
			});
            
            btnAttCropCultivarDelete.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					notification.showToast("No delete yet");
					finish();
				}
			});

            btnAttCropCultivarEdit.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
					notification.showToast("No edit yet");
					finish();
				}
			});
    		
    	}

    	/**
    	 * Looks up the group, plant and status rows by the record's stored keys. It shows the
    	 * group name, the plant name and the lookup's value rather than the keys, while name and
    	 * description appear as stored.
    	 */
    	void displayAttCropCultivar(){
    		AttCropGroup selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropCultivar.getFkCropGroup());
    		AttCropPlant selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(attCropCultivar.getFkCropPlant());
    		Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropCultivar.getLkpStatus());
			tvFkCropGroup.setText(selectedFkCropGroup.getGroupName());
			tvFkCropPlant.setText(selectedFkCropPlant.getPlantName());
			tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
			tvCaltivarName.setText(attCropCultivar.getCaltivarName());
			tvCultivarDesc.setText(attCropCultivar.getCultivarDesc());
    	}
}
