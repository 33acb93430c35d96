/*
 * Shows one crop pest/disease record read-only, taken from the "OthPestDiseaseCrop" intent extra.
 * Its farm, geoarea, crop, pest and disease keys and its four lookup codes are turned into names
 * through the repositories. Up to three Base64 photos become thumbnails, and a tap on any of them
 * opens it enlarged in a dialog. Edit hands the record to OthPestDiseaseCropActivity under request
 * code 2 and re-renders whatever comes back. The othPestDiseaseCrop field is the state shared by
 * all of this: onCreate sets it, every click listener reads it at click time, and onActivityResult
 * replaces it.
 */
package zenveza.cloudagridata.activities;

import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;

public class OthPestDiseaseCropViewActivity extends AppCompatActivity {

//controls
    TextView tvDateReported,
            tvFkFarm,
            tvFkState,
            tvFkLga,
            tvFkWard,
            tvFkVillage,
            tvLongitude,
            tvLatitude,
            tvDateFirstNoticed,
            tvPdDesc,
            tvAreaAffected,
            tvPdImpact,
            tvUnqkey,
            tvLkpPestOrDisease,
            tvFkCropGroup,
            tvFkCropPlant,
            tvFkPest,
            tvFkDisease,
            tvLkpPdSeverity,
            tvLkpPdExtent,
            tvLkpStatus;

    /**
     * Thumbnails of the record's photos; a tap enlarges the Base64 string held in the record, not
     * the bitmap already shown here.
     */
    ImageView imgImgPd1,
            imgImgPd2,
            imgImgPd3;

    Button btnOthPestDiseaseCropBack,
            btnOthPestDiseaseCropDelete,
            btnOthPestDiseaseCropEdit;

//objects
    GeneralUtilities generalUtilities;
    Notification notification;
    /**
     * Each repository gets the application context rather than this activity;
     * displayOthPestDiseaseCrop uses them to turn stored keys and codes into display names.
     */
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;
    /**
     * The record on screen. Listeners read this field when clicked, so after an edit they act on
     * the updated record.
     */
    OthPestDiseaseCrop othPestDiseaseCrop;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is inflated, so a failure anywhere in setup also goes to
        // CustomExceptionHandler; it is the default for every thread in the process that has no
        // handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_crop_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Pest/Disease", true);

        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);
        attCropGroupRepo = new AttCropGroupRepo(this.getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(this.getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(this.getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(this.getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(this.getApplicationContext());
        attPestRepo = new AttPestRepo(this.getApplicationContext());
        lookupsRepo = new LookupsRepo(this.getApplicationContext());

        // Views must be bound before displayOthPestDiseaseCrop runs below, because it writes into
        // every one of them.
        tvDateReported = (TextView) findViewById(R.id.tvDateReported);
        tvFkFarm = (TextView) findViewById(R.id.tvFkFarm);
        tvFkState = (TextView) findViewById(R.id.tvFkState);
        tvFkLga = (TextView) findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) findViewById(R.id.tvFkVillage);
        tvLongitude = (TextView) findViewById(R.id.tvLongitude);
        tvLatitude = (TextView) findViewById(R.id.tvLatitude);
        tvDateFirstNoticed = (TextView) findViewById(R.id.tvDateFirstNoticed);
        tvPdDesc = (TextView) findViewById(R.id.tvPdDesc);
        tvAreaAffected = (TextView) findViewById(R.id.tvAreaAffected);
        tvPdImpact = (TextView) findViewById(R.id.tvPdImpact);
        tvLkpPestOrDisease = (TextView) findViewById(R.id.tvLkpPestOrDisease);
        tvLkpPdSeverity = (TextView) findViewById(R.id.tvLkpPdSeverity);
        tvLkpPdExtent = (TextView) findViewById(R.id.tvLkpPdExtent);
        tvFkCropGroup = (TextView) findViewById(R.id.tvFkCropGroup);
        tvFkCropPlant = (TextView) findViewById(R.id.tvFkCropPlant);
        tvFkDisease = (TextView) findViewById(R.id.tvFkDisease);
        tvFkPest = (TextView) findViewById(R.id.tvFkPest);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

        imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);

        btnOthPestDiseaseCropBack = (Button) findViewById(R.id.btnOthPestDiseaseCropBack);
        btnOthPestDiseaseCropDelete = (Button) findViewById(R.id.btnOthPestDiseaseCropDelete);
        btnOthPestDiseaseCropEdit = (Button) findViewById(R.id.btnOthPestDiseaseCropEdit);

        // The key must match what the caller used with putExtra; a missing or mismatched key
        // yields null.
        othPestDiseaseCrop = (OthPestDiseaseCrop) getIntent().getSerializableExtra("OthPestDiseaseCrop");
        if(othPestDiseaseCrop != null)
            displayOthPestDiseaseCrop();
        else {
            notification.showToast("Pest and disease Crop not loaded");
            // finish() does not leave onCreate, so the listeners below are still attached while
            // the screen closes.
            finish();
        }

        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the photo string at click time; a null string makes displayImage do
                // nothing.
                displayImage(othPestDiseaseCrop.getImgPd1());
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othPestDiseaseCrop.getImgPd2());
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othPestDiseaseCrop.getImgPd3());
            }
        });

        btnOthPestDiseaseCropBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes without setting a result, so a caller waiting on one gets
                // RESULT_CANCELED.
                finish();
            }
        });

        btnOthPestDiseaseCropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnOthPestDiseaseCropEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The field can be null here if an edit came back without a record (see
                // onActivityResult).
                if(othPestDiseaseCrop != null) {
                    Intent intent = new Intent(getApplicationContext(), OthPestDiseaseCropActivity.class);
                    intent.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                    // Request code 2 is the value onActivityResult checks to pick up the edited
                    // record.
                    startActivityForResult(intent, 2);
                }
                else
                    notification.showToast("No Pest and disease Crop to edit.");
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen (request code 2) answers RESULT_OK with the updated record.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The field is replaced whatever the extra holds; if the extra is missing it becomes
            // null, the old text stays on screen, and a later Edit tap shows the "No ... to edit"
            // toast.
            othPestDiseaseCrop = (OthPestDiseaseCrop) data.getSerializableExtra("OthPestDiseaseCrop");
            if (othPestDiseaseCrop != null) {
                displayOthPestDiseaseCrop();
            }
        }
    }

    /**
     * Opens a borderless dialog showing the decoded photo at 85% of the display size; a null
     * string opens nothing.
     */
    private void displayImage(String b64Str){
        if(b64Str != null) {
            final Dialog builder = new Dialog(this);
            // The title bar must be removed before content is added, and the transparent window
            // leaves only the image visible.
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            builder.getWindow().setBackgroundDrawable(new ColorDrawable(android.graphics.Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                }
            });
            // Base64.decode throws IllegalArgumentException on malformed input. decodeByteArray
            // returns null for bytes that are not an image, which leaves the ImageView blank.
            byte[] photoArray = Base64.decode(b64Str, Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(decodedByte);
            Point size = generalUtilities.getDisplaySize();
            // Math.round of a double gives a long, hence the int cast. On a 1080x1920 display this
            // gives 1080*0.85 = 918 by 1920*0.85 = 1632 pixels.
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams(
                    (int)Math.round(size.x * 0.85), (int)Math.round(size.y * 0.85));
            // Centres the image in the dialog's content area.
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            builder.addContentView(imageView, relativeLayout);
            // A tap outside the image closes the dialog.
            builder.setCanceledOnTouchOutside(true);
            builder.show();
        }
    }

    /**
     * Fills every field from othPestDiseaseCrop. A foreign key is looked up only when set, and its
     * label keeps the layout default when the key is null or no row is found; ward and village are
     * emptied instead. The four lookup codes are used without a null check, so each must resolve
     * to a Lookups row.
     */
    void displayOthPestDiseaseCrop(){
        // Starting at null keeps a label's text unchanged when its key is unset or the lookup
        // finds nothing.
        FrmFarm fkFarm = null;
        AttGeoarea fkState = null;
        AttGeoarea fkLga = null;
        AttGeoarea fkWard = null;
        AttGeoarea fkVillage = null;
        AttCropGroup fkCropGroup = null;
        AttCropPlant fkCropPlant = null;
        AttDisease fkDisease = null;
        AttPest fkPest = null;

        if(othPestDiseaseCrop.getFkFarm() != null) fkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseCrop.getFkFarm());
        // State, LGA, ward and village ids are all resolved through the same AttGeoareaRepo, one
        // query each.
        if(othPestDiseaseCrop.getFkState() != null) fkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkState());
        if(othPestDiseaseCrop.getFkLga() != null) fkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkLga());
        if(othPestDiseaseCrop.getFkWard() != null) fkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkWard());
        if(othPestDiseaseCrop.getFkVillage() != null) fkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkVillage());
        if(othPestDiseaseCrop.getFkCropGroup() != null) fkCropGroup = attCropGroupRepo.getAttCropGroup(othPestDiseaseCrop.getFkCropGroup());
        if(othPestDiseaseCrop.getFkCropPlant() != null) fkCropPlant = attCropPlantRepo.getAttCropPlant(othPestDiseaseCrop.getFkCropPlant());
        if(othPestDiseaseCrop.getFkDisease() != null) fkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseCrop.getFkDisease());
        if(othPestDiseaseCrop.getFkPest() != null) fkPest = attPestRepo.getAttPest(othPestDiseaseCrop.getFkPest());

        // These four codes are passed straight to getLookups; each must resolve to a Lookups row.
        Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPestOrDisease());
        Lookups lkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdSeverity());
        Lookups lkpPdExtent = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdExtent());
        Lookups lkpStatus = lookupsRepo.getLookups(othPestDiseaseCrop.getLkpStatus());

        // When this method re-runs after an edit, a key that is now null leaves the previous
        // record's name in place. Only ward and village are always overwritten.
        if(fkFarm != null) tvFkFarm.setText(fkFarm.getFarmName());
        if(fkState != null) tvFkState.setText(fkState.getGaName());
        if(fkLga != null) tvFkLga.setText(fkLga.getGaName());
        tvFkWard.setText(fkWard != null ? fkWard.getGaName() : "");
        tvFkVillage.setText(fkVillage != null ? fkVillage.getGaName() : "");
        if(fkCropGroup != null) tvFkCropGroup.setText(fkCropGroup.getGroupName());
        if(fkCropPlant != null) tvFkCropPlant.setText(fkCropPlant.getPlantName());
        if(fkDisease != null) tvFkDisease.setText(fkDisease.getDiseaseName());
        if(fkPest != null) tvFkPest.setText(fkPest.getPestName());
        tvLkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
        tvLkpPdSeverity.setText(lkpPdSeverity.getLookupValue());
        tvLkpPdExtent.setText(lkpPdExtent.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());

        // A null photo skips decoding and leaves whatever bitmap the view already holds, so on
        // re-render an old thumbnail stays.
        if(othPestDiseaseCrop.getImgPd1() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd1(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd1.setImageBitmap(decodedByte);
        }

        if(othPestDiseaseCrop.getImgPd2() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd2(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd2.setImageBitmap(decodedByte);
        }

        if(othPestDiseaseCrop.getImgPd3() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd3(), Base64.DEFAULT);
            Bitmap decodedByte = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd3.setImageBitmap(decodedByte);
        }

        // The plain text fields go straight to setText; TextView shows null as empty text.
        tvDateReported.setText(othPestDiseaseCrop.getDateReported());
        tvLongitude.setText(othPestDiseaseCrop.getLongitude());
        tvLatitude.setText(othPestDiseaseCrop.getLatitude());
        tvDateFirstNoticed.setText(othPestDiseaseCrop.getDateFirstNoticed());
        tvPdDesc.setText(othPestDiseaseCrop.getPdDesc());
        tvAreaAffected.setText(othPestDiseaseCrop.getAreaAffected());
        tvPdImpact.setText(othPestDiseaseCrop.getPdImpact());
    }
}
