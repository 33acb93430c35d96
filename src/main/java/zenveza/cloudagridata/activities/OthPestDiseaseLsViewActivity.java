/*
 * Read-only detail screen for one livestock pest/disease record, which arrives as a serialized
 * intent extra. displayOthPestDiseaseLs turns each foreign-key and lookup id into a display name
 * through its repository. It also decodes up to three Base64 photos into thumbnails, and tapping a
 * thumbnail opens that photo large in a dialog. Edit hands the record to OthPestDiseaseLsActivity
 * with request code 2, and onActivityResult redraws the screen from the record that comes back.
 * With no record at start the screen shows a toast and finishes.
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
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

public class OthPestDiseaseLsViewActivity extends AppCompatActivity {
    /*views*/
    Button btnOthPestDiseaseLsEdit, btnOthPestDiseaseLsDelete, btnOthPestDiseaseLsBack;
    /**
     * Each TextView shows one field of the record, either copied as is or resolved to a name by a
     * repository.
     */
    TextView tvDateReported,tvFkFarm,tvFkState,tvFkLga,tvFkWard,tvFkVillage,tvLongitude,tvLatitude,tvDateFirstNoticed,tvPdDesc,tvAreaAffected,tvPdImpact,tvFkLsGroup,tvFkLsAnimal,tvFkDisease,tvFkPest,tvLkpPestOrDisease,tvLkpPdSeverity,tvLkpPdExtent,tvLkpStatus,tvUnqkey;
    /**
     * Thumbnails for the record's three optional Base64 photos.
     */
    ImageView imgImgPd1,imgImgPd2,imgImgPd3;

    /*helpers*/
    GeneralUtilities generalUtilities;
    /**
     * Gives the short toast messages shown when there is no record.
     */
    Notification notification;

    /*daos*/
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttDiseaseRepo attDiseaseRepo;
    AttPestRepo attPestRepo;
    /**
     * Resolves the four lkp codes (pest or disease, severity, extent, status) to their display
     * values.
     */
    LookupsRepo lookupsRepo;

    /*data models*/
    OthPestDiseaseLs othPestDiseaseLs;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*error handling */
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_oth_pest_disease_ls_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Pest/Disease", true);

        /*init objects */
        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);
        attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        attPestRepo = new AttPestRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        /*init views */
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
        tvFkLsGroup = (TextView) findViewById(R.id.tvFkLsGroup);
        tvFkLsAnimal = (TextView) findViewById(R.id.tvFkLsAnimal);
        tvFkDisease = (TextView) findViewById(R.id.tvFkDisease);
        tvFkPest = (TextView) findViewById(R.id.tvFkPest);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);

        btnOthPestDiseaseLsBack = (Button) findViewById(R.id.btnOthPestDiseaseLsBack);
        btnOthPestDiseaseLsDelete = (Button) findViewById(R.id.btnOthPestDiseaseLsDelete);
        btnOthPestDiseaseLsEdit = (Button) findViewById(R.id.btnOthPestDiseaseLsEdit);

        // getSerializableExtra returns null when the caller passed no record. finish() below does
        // not end onCreate, so the listeners are still attached while the activity closes.
        othPestDiseaseLs = (OthPestDiseaseLs) getIntent().getSerializableExtra("OthPestDiseaseLs");
        if (othPestDiseaseLs != null) {
            displayOthPestDiseaseLs();
        } else {
            notification.showToast("Pest and disease Livestock not loaded");
            finish();
        }

        // Each photo handler reads the field at click time, not when it is attached, so after an
        // edit result it shows the updated record's photo.
        imgImgPd1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayImage(othPestDiseaseLs.getImgPd1());
            }
        });

        imgImgPd2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayImage(othPestDiseaseLs.getImgPd2());
            }
        });

        imgImgPd3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayImage(othPestDiseaseLs.getImgPd3());
            }
        });


        // Back only closes this screen, returning to whatever started it.
        btnOthPestDiseaseLsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnOthPestDiseaseLsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnOthPestDiseaseLsEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othPestDiseaseLs != null) {
                    Intent intent = new Intent(getApplicationContext(), OthPestDiseaseLsActivity.class);
                    intent.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                    // Request code 2 is the value onActivityResult checks, so changing one means
                    // changing the other.
                    startActivityForResult(intent, 2);
                } else {
                    notification.showToast("No Pest and disease Livestock to edit.");
                }
            }
        });

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // The edit screen (request code 2) answers RESULT_OK with the updated record.
        if (requestCode == 2 && resultCode == RESULT_OK) {
            // The field is overwritten before the null check, and the redraw runs only when the
            // edit screen sent a record back under the same key.
            othPestDiseaseLs = (OthPestDiseaseLs) data.getSerializableExtra("OthPestDiseaseLs");
            if (othPestDiseaseLs != null) {
                displayOthPestDiseaseLs();
            }
        }
    }

    /**
     * Shows one Base64 photo in a borderless dialog; a null string does nothing, so a tap on an
     * empty thumbnail is ignored.
     */
    private void displayImage(String image) {
        if (image != null) {
            final Dialog builder = new Dialog(this);
            // Window features have to be requested before content is added to the dialog, so this
            // comes ahead of addContentView.
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // A transparent window background leaves only the image visible, with no dialog frame
            // around it.
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    // nothing to do
                }
            });

            // Base64.decode throws IllegalArgumentException on malformed text. decodeByteArray
            // returns null for bytes that are not a supported image, which leaves the ImageView
            // blank.
            byte[] photoArray = Base64.decode(image, Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(photo);

            Point size = generalUtilities.getDisplaySize();
            // The image area is 85% of each display dimension, rounded. For example, a 1080 by
            // 1920 display gives 918 by 1632.
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams((int) Math.round(size.x * 0.85), (int) Math.round(size.y * 0.85));
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            builder.addContentView(imageView, relativeLayout);

            // The dialog has no buttons, so a touch outside the image is the way to dismiss it.
            builder.setCanceledOnTouchOutside(true);
            builder.show();
        }
    }

    /**
     * Fills the views from othPestDiseaseLs, which must be non-null. A foreign key that is null,
     * or a repository lookup that returns null, leaves that TextView with its layout text; ward
     * and village are emptied instead.
     */
    void displayOthPestDiseaseLs() {
        // Every related record starts as null, so a foreign key that is absent skips both its
        // repository call and its setText below.
        FrmFarm frmFarm = null;
        AttGeoarea attGeoareaFkState = null;
        AttGeoarea attGeoareaFkLga = null;
        AttGeoarea attGeoareaFkWard = null;
        AttGeoarea attGeoareaFkVillage = null;
        AttLsGroup attLsGroup = null;
        AttLsAnimal attLsAnimal = null;
        AttDisease attDisease = null;
        AttPest attPest = null;
        if (othPestDiseaseLs.getFkFarm() != null) {
            frmFarm = frmFarmRepo.getFrmFarm(othPestDiseaseLs.getFkFarm());
        }
        if (othPestDiseaseLs.getFkState() != null) {
            attGeoareaFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkState());
        }
        if (othPestDiseaseLs.getFkLga() != null) {
            attGeoareaFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkLga());
        }
        if (othPestDiseaseLs.getFkWard() != null) {
            attGeoareaFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkWard());
        }
        if (othPestDiseaseLs.getFkVillage() != null) {
            attGeoareaFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkVillage());
        }
        if (othPestDiseaseLs.getFkLsGroup() != null) {
            attLsGroup = attLsGroupRepo.getAttLsGroup(othPestDiseaseLs.getFkLsGroup());
        }
        if (othPestDiseaseLs.getFkLsAnimal() != null) {
            attLsAnimal = attLsAnimalRepo.getAttLsAnimal(othPestDiseaseLs.getFkLsAnimal());
        }
        if (othPestDiseaseLs.getFkDisease() != null) {
            attDisease = attDiseaseRepo.getAttDisease(othPestDiseaseLs.getFkDisease());
        }
        if (othPestDiseaseLs.getFkPest() != null) {
            attPest = attPestRepo.getAttPest(othPestDiseaseLs.getFkPest());
        }
        // Unlike the foreign keys, the four lookup codes are resolved without a null check and
        // their results are used directly, so each code must match a Lookups row for the screen to
        // draw.
        Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPestOrDisease());
        Lookups lkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdSeverity());
        Lookups lkpPdExtent = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdExtent());
        Lookups lkpStatus = lookupsRepo.getLookups(othPestDiseaseLs.getLkpStatus());


        // When the screen is redrawn after an edit, a foreign key that is now null leaves the
        // previous name in these views, because only non-null results are written.
        if (frmFarm != null) tvFkFarm.setText(frmFarm.getFarmName());
        if (attGeoareaFkState != null) tvFkState.setText(attGeoareaFkState.getGaName());
        if (attGeoareaFkLga != null) tvFkLga.setText(attGeoareaFkLga.getGaName());
        // Ward and village always get written, so a ward or village removed in an edit clears on
        // redraw instead of keeping the old name.
        tvFkWard.setText(attGeoareaFkWard != null ? attGeoareaFkWard.getGaName() : "");
        tvFkVillage.setText(attGeoareaFkVillage != null ? attGeoareaFkVillage.getGaName() : "");
        if (attLsGroup != null) tvFkLsGroup.setText(attLsGroup.getGroupName());
        if (attLsAnimal != null) tvFkLsAnimal.setText(attLsAnimal.getAnimalName());
        if (attDisease != null) tvFkDisease.setText(attDisease.getDiseaseName());
        if (attPest != null) tvFkPest.setText(attPest.getPestName());
        tvLkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
        tvLkpPdSeverity.setText(lkpPdSeverity.getLookupValue());
        tvLkpPdExtent.setText(lkpPdExtent.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());
        // Thumbnails are set only when a photo string exists, so on a redraw a removed photo keeps
        // its earlier bitmap.
        if (othPestDiseaseLs.getImgPd1() != null) {
            byte[] photoArray = Base64.decode(othPestDiseaseLs.getImgPd1(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd1.setImageBitmap(photo);
        }
        if (othPestDiseaseLs.getImgPd2() != null) {
            byte[] photoArray = Base64.decode(othPestDiseaseLs.getImgPd2(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd2.setImageBitmap(photo);
        }
        if (othPestDiseaseLs.getImgPd3() != null) {
            byte[] photoArray = Base64.decode(othPestDiseaseLs.getImgPd3(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd3.setImageBitmap(photo);
        }
        // Plain text fields are copied straight from the model; TextView shows a null value as
        // empty text.
        tvDateReported.setText(othPestDiseaseLs.getDateReported());
        tvLongitude.setText(othPestDiseaseLs.getLongitude());
        tvLatitude.setText(othPestDiseaseLs.getLatitude());
        tvDateFirstNoticed.setText(othPestDiseaseLs.getDateFirstNoticed());
        tvPdDesc.setText(othPestDiseaseLs.getPdDesc());
        tvAreaAffected.setText(othPestDiseaseLs.getAreaAffected());
        tvPdImpact.setText(othPestDiseaseLs.getPdImpact());
    }

}
