/*
 * Shows one machinery type, passed in the launching Intent, as a read-only detail screen. onCreate
 * binds the views and reads the "AttMachineryType" extra. If the extra is present,
 * displayAttMachineryType fills the text views; if not, a toast is shown and the screen closes.
 * The stored status key is turned into display text through LookupsRepo before it is shown.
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
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.Lookups;

public class AttMachineryTypeViewActivity extends AppCompatActivity {
    TextView tvUnqkey,tvTypeName,tvTypeDesc,tvLkpStatus,tvImgMachineryTypePhoto;
    Button btnAttMachineryTypeBack,btnAttMachineryTypeDelete,btnAttMachineryTypeEdit;
    LookupsRepo lookupsRepo;
    AttMachineryType attMachineryType;
    Notification notification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs a process-wide default handler, so any thread without its own handler reports
        // uncaught exceptions to CustomExceptionHandler; each activity that runs this line
        // replaces the handler set before it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_machinery_type_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Machinery Types",true);
        notification = new Notification(this);

        lookupsRepo = new LookupsRepo(getApplicationContext());
        tvTypeName= (TextView) findViewById(R.id.tvTypeName);
        tvTypeDesc= (TextView) findViewById(R.id.tvTypeDesc);
        tvImgMachineryTypePhoto= (TextView) findViewById(R.id.tvImgMachineryTypePhoto);
        tvLkpStatus= (TextView) findViewById(R.id.tvLkpStatus);


        btnAttMachineryTypeBack= (Button) findViewById(R.id.btnAttMachineryTypeBack);
        btnAttMachineryTypeDelete= (Button) findViewById(R.id.btnAttMachineryTypeDelete);
        btnAttMachineryTypeEdit= (Button) findViewById(R.id.btnAttMachineryTypeEdit);
        // getSerializableExtra yields null when the key is absent, which the check below handles;
        // an object of another type stored under this key would make the cast throw instead.
        attMachineryType = (AttMachineryType) getIntent().getSerializableExtra("AttMachineryType");
        if (attMachineryType!= null){
            displayAttMachineryType();
        } else {
            notification.showToast("Machinery Types not loaded");
            // finish() does not end onCreate, so the listeners below are still attached while the
            // activity closes.
            finish();
        }
        btnAttMachineryTypeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                    finish();
            }
        });
        btnAttMachineryTypeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });
        btnAttMachineryTypeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Requires attMachineryType to be set, so it is only called after the null check in onCreate.
     * The status key must resolve to a Lookups row because the result is used without a check.
     */
    void displayAttMachineryType(){
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attMachineryType.getLkpStatus());

        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvTypeName.setText(attMachineryType.getTypeName());

        tvTypeDesc.setText(attMachineryType.getTypeDesc());

        // The photo field is shown as plain text in a TextView, not loaded as an image.
        tvImgMachineryTypePhoto.setText(attMachineryType.getImgMachineryTypePhoto());

    }
}
