/*
 * Shows one aquaculture pest or disease report, received as a serializable intent extra under the
 * key "OthPestDiseaseAqua", as read-only text and up to three photos. onCreate binds the views and
 * repositories. displayOthPestDiseaseAqua then turns each stored foreign key and lookup code into
 * a readable name through its repository before filling the views. Tapping a photo opens it
 * enlarged through displayImage. Edit starts the entry screen with request code 2, and
 * onActivityResult swaps in the returned record and redraws the same views, so the field
 * othPestDiseaseAqua is the one piece of state that all the handlers share.
 */
package zenveza.cloudagridata.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Base64;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

public class OthPestDiseaseAquaViewActivity extends AppCompatActivity {

    TextView tvUnqkey;
    TextView tvDateReported;
    TextView tvFkFarm;
    TextView tvFkState;
    TextView tvFkLga;
    TextView tvFkWard;
    TextView tvFkVillage;
    TextView tvLongitude;
    TextView tvLatitude;
    TextView tvDateFirstNoticed;
    TextView tvPdDesc;
    TextView tvAreaAffected;
    TextView tvPdImpact;
    TextView tvFkAquaGroup;
    TextView tvFkAquaType;
    TextView tvFkDisease;
    TextView tvFkPest;
    TextView tvLkpStatus;
    ImageView imgImgPd1;
    ImageView imgImgPd2;
    ImageView imgImgPd3;
    Button btnOthPestDiseaseAquaBack;
    Button btnOthPestDiseaseAquaDelete;
    Button btnOthPestDiseaseAquaEdit;
    /**
     * The record currently on screen; set in onCreate, replaced in onActivityResult, and read at
     * click time by the photo and edit listeners.
     */
    OthPestDiseaseAqua othPestDiseaseAqua;
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;
    TextView tvLkpPestOrDisease;
    TextView tvLkpPdSeverity;
    TextView tvLkpPdExtent;
    GeneralUtilities generalUtilities;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is inflated so that failures during the rest of setup also
        // reach CustomExceptionHandler; it replaces the default handler for every thread in the
        // process, not only for this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_aqua_view);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Aqua Pest/Disease ",true);

        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvDateReported =  findViewById(R.id.tvDateReported);
        tvFkFarm =  findViewById(R.id.tvFkFarm);
        tvFkState =  findViewById(R.id.tvFkState);
        tvFkLga =  findViewById(R.id.tvFkLga);
        tvFkWard =  findViewById(R.id.tvFkWard);
        tvFkVillage =  findViewById(R.id.tvFkVillage);
        tvLongitude =  findViewById(R.id.tvLongitude);
        tvLatitude =  findViewById(R.id.tvLatitude);
        tvDateFirstNoticed =  findViewById(R.id.tvDateFirstNoticed);
        tvPdDesc =  findViewById(R.id.tvPdDesc);
        tvAreaAffected =  findViewById(R.id.tvAreaAffected);
        tvPdImpact =  findViewById(R.id.tvPdImpact);
        tvLkpPestOrDisease =  findViewById(R.id.tvLkpPestOrDisease);
        tvLkpPdSeverity =  findViewById(R.id.tvLkpPdSeverity);
        tvLkpPdExtent =  findViewById(R.id.tvLkpPdExtent);
        tvFkAquaGroup =  findViewById(R.id.tvFkAquaGroup);
        tvFkAquaType =  findViewById(R.id.tvFkAquaType);
        tvFkDisease =  findViewById(R.id.tvFkDisease);
        tvFkPest =  findViewById(R.id.tvFkPest);
        tvLkpStatus=  findViewById(R.id.tvLkpStatus);

        imgImgPd1 = findViewById(R.id.imgImgPd1);
        imgImgPd2 = findViewById(R.id.imgImgPd2);
        imgImgPd3 = findViewById(R.id.imgImgPd3);

        btnOthPestDiseaseAquaBack = findViewById(R.id.btnOthPestDiseaseAquaBack);
        btnOthPestDiseaseAquaDelete = findViewById(R.id.btnOthPestDiseaseAquaDelete);
        btnOthPestDiseaseAquaEdit= findViewById(R.id.btnOthPestDiseaseAquaEdit);

        Intent intent = getIntent();
        // getSerializableExtra returns null when the extra is absent, and the check below turns
        // that into a toast and finish(); finish() does not end onCreate, so the listeners that
        // follow are still registered.
        othPestDiseaseAqua = (OthPestDiseaseAqua)intent.getSerializableExtra("OthPestDiseaseAqua");
        if(othPestDiseaseAqua !=null){
            displayOthPestDiseaseAqua();
        }else{
            notification.showToast("Pest and disease Aqua not loaded");
            finish();
        }

        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The listener reads the field when tapped, not when it is registered, so after an
                // edit it shows the updated photo.
                displayImage(othPestDiseaseAqua.getImgPd1());
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othPestDiseaseAqua.getImgPd2());
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othPestDiseaseAqua.getImgPd3());
            }
        });

        btnOthPestDiseaseAquaBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnOthPestDiseaseAquaDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnOthPestDiseaseAquaEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(othPestDiseaseAqua !=null) {
                    // The request code 2 here must match the check in onActivityResult, or the
                    // edited record is never picked up on return.
                    Intent intent = new Intent(getApplicationContext(), OthPestDiseaseAquaActivity.class);
                    intent.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                    startActivityForResult(intent, 2);
                }else{
                    notification.showToast("No Pest and disease Aqua to edit.");
                }
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen (request code 2) answers RESULT_OK with the updated record.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // Replacing the field, rather than only redrawing, also makes the photo listeners and
            // any further edit work on the updated record.
            othPestDiseaseAqua = (OthPestDiseaseAqua) data.getSerializableExtra("OthPestDiseaseAqua");
            if (othPestDiseaseAqua != null) {
                displayOthPestDiseaseAqua();
            }
        }
    }

    /**
     * Does nothing for a null string; otherwise decodes the Base64 text into a bitmap and shows it
     * in an untitled dialog with a transparent background, which closes on a tap outside it.
     */
    private void displayImage(String image){
        if(image != null){
            final Dialog builder = new Dialog(this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {

                }
            });


            byte[] photoArray = Base64.decode(image, Base64.DEFAULT);
            // BitmapFactory returns null for bytes that are not a known image format, in which
            // case the dialog opens with an empty image view.
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);

            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(photo);
            Point size = generalUtilities.getDisplaySize();

            // The image view gets 85% of each display dimension, rounded: on a display of 1080 by
            // 1920, 1080*0.85 = 918 and 1920*0.85 = 1632, so the view is 918 by 1632, centred by
            // the rule below.
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams((int)Math.round(size.x*0.85),(int)Math.round(size.y*0.85));
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            builder.addContentView(imageView, relativeLayout);
            builder.setCanceledOnTouchOutside(true);
            builder.show();
        }
    }

    /**
     * Works in two passes: first each reference on the record is looked up, then the views are
     * filled. A reference that is null on the record, or whose lookup returns null, leaves its
     * view untouched, except ward and village, which are set to empty text. So on a redraw after
     * editing those two clear, while the other reference views keep their earlier text.
     */
    void displayOthPestDiseaseAqua(){
        FrmFarm frmFarm=null;
        AttGeoarea stateGeoarea=null;
        AttGeoarea lgaGeoarea=null;
        AttGeoarea wardGeoarea=null;
        AttGeoarea villageGeoarea=null;
        AttAquaGroup attAquaGroup =null;
        AttAquaType attAquaType =null;
        AttDisease attDisease =null;
        AttPest attPest =null;
        Lookups pestOrDisease;
        Lookups pdSeverity;
        Lookups pdExtent;
        Lookups status;

        if(othPestDiseaseAqua.getFkFarm() != null){
            frmFarm = frmFarmRepo.getFrmFarm(othPestDiseaseAqua.getFkFarm());
        }

        // State, LGA, ward and village keys all resolve through the same geo-area repository, each
        // by its own id.
        if(othPestDiseaseAqua.getFkState() != null){
            stateGeoarea = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkState());
        }

        if(othPestDiseaseAqua.getFkLga() != null){
            lgaGeoarea = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkLga());
        }

        if(othPestDiseaseAqua.getFkWard() != null){
            wardGeoarea = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkWard());
        }

        if(othPestDiseaseAqua.getFkVillage() != null){
            villageGeoarea = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkVillage());
        }

        if(othPestDiseaseAqua.getFkAquaGroup() != null){
            attAquaGroup = attAquaGroupRepo.getAttAquaGroup(othPestDiseaseAqua.getFkAquaGroup());
        }

        if(othPestDiseaseAqua.getFkAquaType() != null){
            attAquaType = attAquaTypeRepo.getAttAquaType(othPestDiseaseAqua.getFkAquaType());
        }

        if(othPestDiseaseAqua.getFkDisease() != null){
            attDisease = attDiseaseRepo.getAttDisease(othPestDiseaseAqua.getFkDisease());
        }

        if(othPestDiseaseAqua.getFkPest() != null){
            attPest = attPestRepo.getAttPest(othPestDiseaseAqua.getFkPest());
        }

        // The four lookup codes are resolved with no null check, and their results are read
        // directly further down, so each code must match an existing lookup record for the screen
        // to render.
        pestOrDisease =lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPestOrDisease());
        pdSeverity =lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdSeverity());
        pdExtent =lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdExtent());
        status = lookupsRepo.getLookups(othPestDiseaseAqua.getLkpStatus());

        if(frmFarm != null){
            tvFkFarm.setText(frmFarm.getFarmName());
        }

        if(stateGeoarea != null){
            tvFkState.setText(stateGeoarea.getGaName());
        }

        if(lgaGeoarea != null){
            tvFkLga.setText(lgaGeoarea.getGaName());
        }

        tvFkWard.setText(wardGeoarea != null ? wardGeoarea.getGaName() : "");

        tvFkVillage.setText(villageGeoarea != null ? villageGeoarea.getGaName() : "");

        if(attAquaGroup != null){
            tvFkAquaGroup.setText(attAquaGroup.getGroupName());
        }

        if(attAquaType != null){
            tvFkAquaType.setText(attAquaType.getAquaType());
        }

        if(attDisease != null){
            tvFkDisease.setText(attDisease.getDiseaseName());
        }

        if(attPest != null){
            tvFkPest.setText(attPest.getPestName());
        }

        tvLkpPestOrDisease.setText(pestOrDisease.getLookupValue());
        tvLkpPdSeverity.setText(pdSeverity.getLookupValue());
        tvLkpPdExtent.setText(pdExtent.getLookupValue());
        tvLkpStatus.setText(status.getLookupValue());

        // Each photo is stored on the record as Base64 text and decoded to a bitmap here; a null
        // photo leaves the layout's own image in place.
        if(othPestDiseaseAqua.getImgPd1()!=null) {
            byte[] photoArray = Base64.decode(othPestDiseaseAqua.getImgPd1(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd1.setImageBitmap(photo);
        }

        if(othPestDiseaseAqua.getImgPd2()!=null) {
            byte[] photoArray = Base64.decode(othPestDiseaseAqua.getImgPd2(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd2.setImageBitmap(photo);
        }

        if(othPestDiseaseAqua.getImgPd3()!=null) {
            byte[] photoArray = Base64.decode(othPestDiseaseAqua.getImgPd3(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd3.setImageBitmap(photo);
        }


        // Plain fields are shown exactly as stored, with no formatting of dates or coordinates.
        tvDateReported.setText(othPestDiseaseAqua.getDateReported());
        tvLongitude.setText(othPestDiseaseAqua.getLongitude());
        tvLatitude.setText(othPestDiseaseAqua.getLatitude());
        tvDateFirstNoticed.setText(othPestDiseaseAqua.getDateFirstNoticed());
        tvPdDesc.setText(othPestDiseaseAqua.getPdDesc());
        tvAreaAffected.setText(othPestDiseaseAqua.getAreaAffected());
        tvPdImpact.setText(othPestDiseaseAqua.getPdImpact());
    }
}
