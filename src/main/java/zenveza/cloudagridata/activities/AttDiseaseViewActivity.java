/*
 * Shows one disease read-only. The record comes in as a serialized extra under "AttDisease", and
 * its status key is resolved through the lookups repository to a display value. Its name and photo
 * text are shown as stored. Without the extra, the screen shows a toast and closes.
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
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.Lookups;

public class AttDiseaseViewActivity extends AppCompatActivity {

    LookupsRepo lookupsRepo;
    AttDisease attDisease;
    Notification notification;

    TextView tvUnqkey,tvDiseaseName,tvImgDiseasePhoto,tvLkpStatus;
    Button btnAttDiseaseBack,btnAttDiseaseDelete,btnAttDiseaseEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Takes over the process-wide default uncaught-exception handler with one bound to this
        // screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttDiseaseViewActivity.this));
        setContentView(R.layout.activity_att_disease_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttDiseaseViewActivity.this,"Diseases",true);
        notification = new Notification(this);
        // Must exist before displayAttDisease runs, since the status is looked up through it.
        lookupsRepo= new LookupsRepo(getApplicationContext());
        tvDiseaseName=(TextView) findViewById(R.id.tvDiseaseName);
        tvImgDiseasePhoto=(TextView) findViewById(R.id.tvImgDiseasePhoto);
        tvLkpStatus=(TextView) findViewById(R.id.tvLkpStatus);
        btnAttDiseaseBack=(Button) findViewById(R.id.btnAttDiseaseBack);
        btnAttDiseaseDelete=(Button) findViewById(R.id.btnAttDiseaseDelete);
        btnAttDiseaseEdit=(Button) findViewById(R.id.btnAttDiseaseEdit);

        // The list screen's row tap attaches the tapped record under this same key.
        attDisease = (AttDisease) getIntent().getSerializableExtra("AttDisease");
        if(attDisease!=null){
            displayAttDisease();
        }else{
            notification.showToast("Diseases not loaded");
            // finish() does not return from onCreate, so the listener setup below still runs
            // before the screen closes.
            finish();
        }


        btnAttDiseaseBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes this screen and returns to the one that opened it.
                finish();
            }
        });

        btnAttDiseaseDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttDiseaseEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * The record stores only the status key; the lookup row found for that key supplies the text
     * shown.
     */
    void displayAttDisease() {
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attDisease.getLkpStatus());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvDiseaseName.setText(attDisease.getDiseaseName());
        tvImgDiseasePhoto.setText(attDisease.getImgDiseasePhoto());
    }

}
