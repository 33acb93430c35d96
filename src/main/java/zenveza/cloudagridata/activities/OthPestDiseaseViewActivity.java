/*
 * Shows one pest or disease report read-only. onCreate binds the layout, creates one repository
 * per referenced table and reads the report from the launching Intent. If there is no report, the
 * screen shows a toast and closes; otherwise displayOthPestDisease turns each stored key into a
 * readable name and each lookup code into its value, decodes up to three Base64 photos and fills
 * the text and image views. The Back, Delete and Edit buttons only close the screen, and the last
 * two show a toast first.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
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
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthPestDisease;

public class OthPestDiseaseViewActivity extends AppCompatActivity{


    /**
     * The report being displayed; assigned once in onCreate from the Intent and read by
     * displayOthPestDisease, which is only called when it is non-null.
     */
    OthPestDisease othPestDisease;

    /**
     * Created in onCreate with the application context; displayOthPestDisease uses them to turn
     * the report's stored keys into names.
     */
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;

    Notification notification;

    /**
     * Views with an Fk prefix show the name resolved from a key, Lkp views show a lookup value,
     * and the rest show the report's own fields as stored.
     */
    TextView tvUnqkey, tvFkFarm, tvFkState, tvFkLga, tvFkWard, tvFkVillage, tvDateReported,
                    tvLatitude, tvLongitude, tvDateFirstNoticed, tvLkpAgriCategory, tvFkCropGroup, tvFkCropPlant,
                    tvFkLsGroup, tvFkLsAnimal, tvFkAquaGroup, tvFkAquaType,  tvFkDisease, tvFkPest,
                    tvPdDesc, tvPdImpact, tvAreaAffected, tvLkpPestOrDisease, tvLkpPdSeverity, tvLkpPdExtent, tvLkpStatus;

    /**
     * One view per optional photo on the report; a view is left as laid out when its image string
     * is null.
     */
    ImageView imgImgPd1, imgImgPd2, imgImgPd3;
     Button btnOthPestDiseaseBack, btnOthPestDiseaseDelete, btnOthPestDiseaseEdit;

     protected void onCreate(Bundle savedInstanceState) {
         super.onCreate(savedInstanceState);

         // Replaces the process-wide default uncaught-exception handler, so any thread without its
         // own handler reports through a CustomExceptionHandler built with this activity.
         Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

         setContentView(R.layout.activity_oth_pest_disease_view);
         Header header = (Header) findViewById(R.id.header);
         header.initHeader(this, "Pest Disease", true);

         notification = new Notification(this);

         // The repositories must exist before displayOthPestDisease runs further down; creating
         // them after that call would make every key lookup fail on a null repository.
         attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
         attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
         attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
         attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
         attDiseaseRepo = new AttDiseaseRepo(getApplicationContext());
         frmFarmRepo = new FrmFarmRepo(getApplicationContext());
         attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
         attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
         attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
         attPestRepo = new AttPestRepo(getApplicationContext());
         lookupsRepo = new LookupsRepo(getApplicationContext());

         // Every view must be bound before displayOthPestDisease is called, because it writes to
         // the lookup, photo and plain-text views without checking them.
         tvDateReported = (TextView) findViewById(R.id.tvDateReported);
         tvFkFarm = (TextView) findViewById(R.id.tvFkFarm);
         tvFkState = (TextView) findViewById(R.id.tvFkState);
         tvFkLga = (TextView) findViewById(R.id.tvFkLga);
         tvFkWard = (TextView) findViewById(R.id.tvFkWard);
         tvFkVillage = (TextView) findViewById(R.id.tvFkVillage);
         tvLongitude = (TextView) findViewById(R.id.tvLongitude);
         tvLatitude = (TextView) findViewById(R.id.tvLatitude);
         tvDateFirstNoticed = (TextView) findViewById(R.id.tvDateFirstNoticed);
         tvLkpAgriCategory = (TextView) findViewById(R.id.tvLkpAgriCategory);
         tvPdDesc = (TextView) findViewById(R.id.tvPdDesc);
         tvAreaAffected = (TextView) findViewById(R.id.tvAreaAffected);
         tvPdImpact = (TextView) findViewById(R.id.tvPdImpact);

         tvLkpPestOrDisease = (TextView) findViewById(R.id.tvLkpPestOrDisease);
         tvLkpPdSeverity = (TextView) findViewById(R.id.tvLkpPdSeverity);
         tvLkpPdExtent = (TextView) findViewById(R.id.tvLkpPdExtent);

         tvFkCropGroup = (TextView) findViewById(R.id.tvFkCropGroup);
         tvFkCropPlant = (TextView) findViewById(R.id.tvFkCropPlant);
         tvFkLsGroup = (TextView) findViewById(R.id.tvFkLsGroup);
         tvFkLsAnimal = (TextView) findViewById(R.id.tvFkLsAnimal);
         tvFkAquaGroup = (TextView) findViewById(R.id.tvFkAquaGroup);
         tvFkAquaType = (TextView) findViewById(R.id.tvFkAquaType);
         tvFkDisease = (TextView) findViewById(R.id.tvFkDisease);
         tvFkPest = (TextView) findViewById(R.id.tvFkPest);

         tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);

         imgImgPd1 = (ImageView) findViewById(R.id.imgImgPd1);
         imgImgPd2 = (ImageView) findViewById(R.id.imgImgPd2);
         imgImgPd3 = (ImageView) findViewById(R.id.imgImgPd3);

         btnOthPestDiseaseBack = (Button) findViewById(R.id.btnOthPestDiseaseBack);
         btnOthPestDiseaseDelete = (Button) findViewById(R.id.btnOthPestDiseaseDelete);
         btnOthPestDiseaseEdit = (Button) findViewById(R.id.btnOthPestDiseaseEdit);

        Intent intent = getIntent();
        // The caller must store the report under the key "OthPestDisease"; a missing or
        // differently named extra gives null here.
        othPestDisease = (OthPestDisease) intent.getSerializableExtra("OthPestDisease");

        if (othPestDisease != null){
            displayOthPestDisease();
        }
        else{
            // finish() does not return from onCreate, so the button listeners below are still
            // attached while the activity closes.
            notification.showToast("OTH_PEST_DISEASE not loaded");
            finish();
        }

         btnOthPestDiseaseBack.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 finish();
             }
         });

         btnOthPestDiseaseDelete.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Only shows a toast and closes the screen; the stored report is not changed.
                 notification.showToast("No delete yet");
                 finish();
             }
         });

         btnOthPestDiseaseEdit.setOnClickListener(new View.OnClickListener() {
             @Override
             public void onClick(View v) {
                 // Like Delete, this only shows a toast and closes; no edit screen is opened.
                 notification.showToast("No edit yet");
                 finish();
             }
         });

    }

    /**
     * Works in three stages: resolve keys and lookup codes, write the names and values, then
     * decode photos and set the plain fields. An optional key is looked up only when it is
     * non-null, and its name is shown only when the repository returns a record, so a null or
     * unmatched key leaves that view unchanged. The five lookup results are used without a null
     * check, so this relies on getLookups returning a record for each code.
     */
    void displayOthPestDisease(){

        // These stay null unless the key is set and the repository returns a record; the checks
        // before each setText below rely on that.
        FrmFarm fkFarm = null;
        AttGeoarea fkState = null;
        AttGeoarea fkLga = null;
        AttGeoarea fkWard = null;
        AttGeoarea fkVillage = null;
        AttCropGroup fkCropGroup = null;
        AttCropPlant fkCropPlant = null;
        AttLsGroup fkLsGroup = null;
        AttLsAnimal fkLsAnimal = null;
        AttAquaGroup fkAquaGroup = null;
        AttAquaType fkAquaType = null;
        AttDisease fkDisease = null;
        AttPest fkPest = null;

        if (othPestDisease.getFkFarm() != null){
            fkFarm = frmFarmRepo.getFrmFarm(othPestDisease.getFkFarm());
        }

        // State, LGA, ward and village all resolve through the same geoarea repository, each from
        // its own key.
        if (othPestDisease.getFkState() != null){
            fkState = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkState());
        }

        if (othPestDisease.getFkLga() != null){
            fkLga = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkLga());
        }

        if (othPestDisease.getFkWard() != null){
            fkWard = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkWard());
        }

        if (othPestDisease.getFkVillage() != null){
            fkVillage = attGeoareaRepo.getAttGeoarea(othPestDisease.getFkVillage());
        }

        if (othPestDisease.getFkCropGroup() != null){
            fkCropGroup = attCropGroupRepo.getAttCropGroup(othPestDisease.getFkCropGroup());
        }

        if (othPestDisease.getFkCropPlant() != null){
            fkCropPlant = attCropPlantRepo.getAttCropPlant(othPestDisease.getFkCropPlant());
        }

        if (othPestDisease.getFkLsGroup() != null){
            fkLsGroup = attLsGroupRepo.getAttLsGroup(othPestDisease.getFkLsGroup());
        }

        if (othPestDisease.getFkLsAnimal() != null){
            fkLsAnimal = attLsAnimalRepo.getAttLsAnimal(othPestDisease.getFkLsAnimal());
        }

        if (othPestDisease.getFkAquaGroup() != null){
            fkAquaGroup = attAquaGroupRepo.getAttAquaGroup(othPestDisease.getFkAquaGroup());
        }

        if (othPestDisease.getFkAquaType() != null){
            fkAquaType = attAquaTypeRepo.getAttAquaType(othPestDisease.getFkAquaType());
        }

        if (othPestDisease.getFkDisease() != null){
            fkDisease = attDiseaseRepo.getAttDisease(othPestDisease.getFkDisease());
        }

        if (othPestDisease.getFkPest() != null){
            fkPest = attPestRepo.getAttPest(othPestDisease.getFkPest());
        }

        // Unlike the keys above, these codes go to the repository even when they are null, and the
        // results are used unchecked below.
        Lookups lkpAgriCategory = lookupsRepo.getLookups(othPestDisease.getLkpAgriCategory());
        Lookups lkpPestOrDisease = lookupsRepo.getLookups(othPestDisease.getLkpPestOrDisease());
        Lookups lkpPdSeverity = lookupsRepo.getLookups(othPestDisease.getLkpPdSeverity());
        Lookups lkpPdExtent = lookupsRepo.getLookups(othPestDisease.getLkpPdExtent());
        Lookups lkpStatus = lookupsRepo.getLookups(othPestDisease.getLkpStatus());

        if (fkFarm != null){
            tvFkFarm.setText( fkFarm.getFarmName());
        }
        if (fkState != null){
            tvFkState.setText( fkState.getGaName());
        }
        if (fkLga != null){
            tvFkLga.setText( fkLga.getGaName());
        }
        if (fkWard != null){
            tvFkWard.setText( fkWard.getGaName());
        }
        if (fkVillage != null){
            tvFkVillage.setText( fkVillage.getGaName());
        }
        if (fkCropGroup != null){
            tvFkCropGroup.setText( fkCropGroup.getGroupName());
        }
        if (fkCropPlant != null){
            tvFkCropPlant.setText( fkCropPlant.getPlantName());
        }
        if (fkLsGroup != null){
            tvFkLsGroup.setText( fkLsGroup.getGroupName());
        }
        if (fkLsAnimal != null){
            tvFkLsAnimal.setText( fkLsAnimal.getAnimalName());
        }
        if (fkAquaGroup != null){
            tvFkAquaGroup.setText( fkAquaGroup.getGroupName());
        }
        if (fkAquaType != null){
            tvFkAquaType.setText( fkAquaType.getAquaType());
        }
        if (fkDisease != null){
            tvFkDisease.setText( fkDisease.getDiseaseName());
        }
        if (fkPest != null){
            tvFkPest.setText( fkPest.getPestName());
        }

        // If any of these Lookups is null, this line throws a NullPointerException.
        tvLkpAgriCategory.setText(lkpAgriCategory.getLookupValue());
        tvLkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
        tvLkpPdSeverity.setText(lkpPdSeverity.getLookupValue());
        tvLkpPdExtent.setText(lkpPdExtent.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());

        // The stored string is Base64 text: Base64.decode turns it into raw bytes, and
        // BitmapFactory decodes the whole array, from offset 0 for photoArray.length bytes. Bytes
        // that are not a valid image make decodeByteArray return null, which clears the view. Text
        // that is not valid Base64 makes Base64.decode throw IllegalArgumentException.
        if (othPestDisease.getImgPd1() != null){
            byte[] photoArray = Base64.decode(othPestDisease.getImgPd1(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd1.setImageBitmap(photo);
        }

        if (othPestDisease.getImgPd2() != null){
            byte[] photoArray = Base64.decode(othPestDisease.getImgPd2(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd2.setImageBitmap(photo);
        }

        if (othPestDisease.getImgPd3() != null){
            byte[] photoArray = Base64.decode(othPestDisease.getImgPd3(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd3.setImageBitmap(photo);
        }

        // These fields are set last and without conditions, so they appear even when none of the
        // keys resolved.
        tvDateReported.setText( othPestDisease.getDateReported());
        tvLongitude.setText( othPestDisease.getLongitude());
        tvLatitude.setText( othPestDisease.getLatitude());
        tvDateFirstNoticed.setText( othPestDisease.getDateFirstNoticed());
        tvPdDesc.setText( othPestDisease.getPdDesc());
        tvAreaAffected.setText( othPestDisease.getAreaAffected());
        tvPdImpact.setText( othPestDisease.getPdImpact());
    }

}
