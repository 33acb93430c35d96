/*
 * Shows one aquaculture type read from the "AttAquaType" intent extra. Its group and status keys
 * are turned into readable text through the repositories, and its photo is decoded for display. If
 * the extra is missing, the screen shows a message and closes. The back, delete and edit buttons
 * all close the screen; delete and edit first show a message.
 */
package zenveza.cloudagridata.activities;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

public class AttAquaTypeViewActivity extends AppCompatActivity {

    //-- Objects
    Notification notification;
    AttAquaType  attAquaType;
    AttAquaGroupRepo attAquaGroupRepo;
    LookupsRepo lookupsRepo;
    Button btnAttAquaTypeBack;
    Button btnAttAquaTypeDelete;
    Button btnAttAquaTypeEdit;

    //-- Widgets
    TextView tvFkAquaGroup;
    TextView tvUnqkey;
    TextView tvAquaType;
    ImageView imgImgPhotoType;
    TextView tvTypeDesc;
    TextView tvLkpStatus;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_type_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Aquaculture Type",true);

        notification = new Notification(this);

        //-- Repos
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        //-- Init Widgets
        tvFkAquaGroup = (TextView) findViewById(R.id.tvFkAquaGroup);
        tvAquaType = (TextView) findViewById(R.id.tvAquaType);
        imgImgPhotoType = (ImageView) findViewById(R.id.imgImgPhotoType);
        tvTypeDesc = (TextView) findViewById(R.id.tvTypeDesc);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        btnAttAquaTypeBack = (Button) findViewById(R.id.btnAttAquaTypeBack);
        btnAttAquaTypeDelete = (Button) findViewById(R.id.btnAttAquaTypeDelete);
        btnAttAquaTypeEdit = (Button) findViewById(R.id.btnAttAquaTypeEdit);

        // The list screen puts the selected record under this key.
        attAquaType = (AttAquaType) getIntent().getSerializableExtra("AttAquaType");
        if(attAquaType != null){
            //Display AttAquaType //
            displayAttAquaType();
        }else{
            notification.showToast("Aquaculture Type not loaded");
            // finish only schedules the close, so onCreate carries on and still attaches the
            // listeners below.
            finish();
        }


        btnAttAquaTypeBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        btnAttAquaTypeDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttAquaTypeEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Fetches the group and status rows named by the record's keys so their names can be shown
     * instead of raw keys. Both results are used without a null check, so this relies on each key
     * matching a stored row.
     */
    void displayAttAquaType(){

        AttAquaGroup selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaType.getFkAquaGroup());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaType.getLkpStatus());

        tvFkAquaGroup.setText(selectedFkAquaGroup.getGroupName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        // The photo is stored as Base64 text. It is decoded to bytes and then to a Bitmap, and
        // this step is skipped when the record has no photo.
        if(attAquaType.getImgPhotoType() != null){
            byte[] photoArray = Base64.decode(attAquaType.getImgPhotoType(), Base64.DEFAULT);
            // decodeByteArray returns null when the bytes are not a recognisable image, and the
            // view is then left without a picture.
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPhotoType.setImageBitmap(photo);
        }
        tvAquaType.setText(attAquaType.getAquaType());
        tvTypeDesc.setText(attAquaType.getTypeDesc());

    }
}
