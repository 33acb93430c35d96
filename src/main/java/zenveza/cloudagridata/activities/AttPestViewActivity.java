/*
 * Shows one pest, passed in the launching Intent, as a read-only detail screen. onCreate reads the
 * "AttPest" extra. If the extra is present, displayAttPest fills the text views; if not, a toast
 * is shown and the screen closes. The status key stored on the pest is turned into its lookup
 * value through LookupsRepo.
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
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.Lookups;

public class AttPestViewActivity extends AppCompatActivity {
    TextView tvUnqkey,tvPestName,tvImgPestPhoto,tvLkpStatus;
    Button btnAttPestBack,btnAttPestDelete,btnAttPestEdit;
    LookupsRepo lookupsRepo;
    AttPest attPest;
    Notification notification;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the default uncaught-exception handler for the whole process, replacing any handler
        // that was set before.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_pest_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pests",true);
        notification = new Notification(this);

        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvPestName= (TextView) findViewById(R.id.tvPestName);
        tvImgPestPhoto= (TextView) findViewById(R.id.tvImgPestPhoto);
        tvLkpStatus= (TextView) findViewById(R.id.tvLkpStatus);


        btnAttPestBack= (Button) findViewById(R.id.btnAttPestBack);
        btnAttPestDelete= (Button) findViewById(R.id.btnAttPestDelete);
        btnAttPestEdit= (Button) findViewById(R.id.btnAttPestEdit);
        // Null when the Intent has no "AttPest" extra, for example if this screen is opened other
        // than from the list.
        attPest = (AttPest) getIntent().getSerializableExtra("AttPest");
        if (attPest!= null){
            displayAttPest();
        } else {
            notification.showToast("Pests not loaded");
            // finish() does not return from onCreate, so the listeners below are still attached.
            finish();
        }
        btnAttPestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        btnAttPestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnAttPestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Depends on attPest being non-null and on its status key matching a Lookups row, because the
     * lookup result is used without a check.
     */
    void displayAttPest(){
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attPest.getLkpStatus());

        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvPestName.setText(attPest.getPestName());

        // The photo value is shown as text, not as an image.
        tvImgPestPhoto.setText(attPest.getImgPestPhoto());

    }
}
