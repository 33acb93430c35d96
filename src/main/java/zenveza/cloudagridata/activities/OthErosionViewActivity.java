/*
 * Shows one erosion record read-only. onCreate takes the OthErosion passed in the launching
 * Intent. displayOthErosion then turns its stored keys into names through the geo-area, farm and
 * lookup repositories and fills the text and image views. Tapping a thumbnail opens displayImage
 * with that photo at near full-screen size. The record is kept in a field that all click listeners
 * read, and the views must be bound before displayOthErosion runs because it writes straight into
 * them.
 */
package zenveza.cloudagridata.activities;

import android.app.Dialog;
import android.content.DialogInterface;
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.OthErosion;

public class OthErosionViewActivity extends AppCompatActivity {

    /**
     * Supplies the display size used to scale the enlarged photo dialog.
     */
    GeneralUtilities generalUtilities;
    Notification notification;
    /**
     * Repositories that turn the record's stored ids into readable text: farm names, geo-area
     * names for village, ward, state and LGA, and lookup values for the coded soil and erosion
     * fields.
     */
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;
    /**
     * Each view shows one field of the record, either as stored or resolved through a repository.
     */
    TextView tvFkVillage, tvFkWard, tvFkFarm, tvLongitude,
            tvLatitude, tvErosionDesc, tvLkpSlope,
            tvLkpSoilWetness, tvLkpSoilTexture, tvLkpSoilStructure,
            tvLkpSoilDepth, tvLkpSoilColour, tvLkpStatus,
            tvDateReported, tvFkState, tvFkLga,
            tvLkpErosionType, tvLkpErosionSeverity, tvLkpErosionCause,
            tvUnqkey;
    /**
     * Thumbnails for up to three Base64-encoded erosion photos; each opens an enlarged copy when
     * tapped.
     */
    ImageView imgImgErosion1, imgImgErosion2, imgImgErosion3;
    Button btnOthErosionBack, btnOthErosionDelete, btnOthErosionEdit;
    /**
     * Record passed in by the caller; read by displayOthErosion and by every image click listener.
     */
    OthErosion othErosion;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the handler for uncaught exceptions on every thread that has none of its own,
        // replacing any earlier default, so crashes on this screen go through
        // CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_erosion_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Erosion", true);
        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        //initialize views
        tvFkVillage = (TextView)findViewById(R.id.tvFkVillage);
        tvFkWard = (TextView)findViewById(R.id.tvFkWard);
        tvFkFarm = (TextView)findViewById(R.id.tvFkFarm);
        tvLongitude = (TextView)findViewById(R.id.tvLongitude);
        tvLatitude = (TextView)findViewById(R.id.tvLatitude);
        tvErosionDesc = (TextView)findViewById(R.id.tvErosionDesc);
        tvLkpSlope = (TextView)findViewById(R.id.tvLkpSlope);
        tvLkpSoilWetness = (TextView)findViewById(R.id.tvLkpSoilWetness);
        tvLkpSoilTexture = (TextView)findViewById(R.id.tvLkpSoilTexture);
        tvLkpSoilStructure = (TextView)findViewById(R.id.tvLkpSoilStructure);
        tvLkpSoilDepth = (TextView)findViewById(R.id.tvLkpSoilDepth);
        tvLkpSoilColour = (TextView)findViewById(R.id.tvLkpSoilColour);
        imgImgErosion1 = (ImageView)findViewById(R.id.imgImgErosion1);
        imgImgErosion2 = (ImageView)findViewById(R.id.imgImgErosion2);
        imgImgErosion3 = (ImageView)findViewById(R.id.imgImgErosion3);
        tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus);
        tvDateReported = (TextView)findViewById(R.id.tvDateReported);
        tvFkState = (TextView)findViewById(R.id.tvFkState);
        tvFkLga = (TextView)findViewById(R.id.tvFkLga);
        tvLkpErosionType = (TextView)findViewById(R.id.tvLkpErosionType);
        tvLkpErosionSeverity = (TextView)findViewById(R.id.tvLkpErosionSeverity);
        tvLkpErosionCause = (TextView)findViewById(R.id.tvLkpErosionCause);

        btnOthErosionBack = (Button)findViewById(R.id.btnOthErosionBack);
        btnOthErosionDelete = (Button)findViewById(R.id.btnOthErosionDelete);
        btnOthErosionEdit = (Button)findViewById(R.id.btnOthErosionEdit);

        // The extra key must match the one the launching screen used; a missing or differently
        // keyed extra yields null, and the screen then closes with a toast.
        othErosion = (OthErosion)getIntent().getSerializableExtra("OthErosion");

        // Keys are resolved only when a record arrived; finish() does not end onCreate, so the
        // listeners below are still attached either way.
        if(othErosion!=null){
            displayOthErosion();
        }else{
            notification.showToast("Erosion not loaded");
            finish();
        }

        // Each thumbnail passes its own photo string, so tapping a thumbnail whose photo is null
        // does nothing because displayImage ignores null.
        imgImgErosion1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othErosion.getImgErosion1());
            }
        });

        imgImgErosion2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othErosion.getImgErosion2());
            }
        });

        imgImgErosion3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayImage(othErosion.getImgErosion3());
            }
        });

        btnOthErosionBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });

        // Delete and edit change no data here: each shows a toast and closes the screen, leaving
        // the record as it was.
        btnOthErosionDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnOthErosionEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }//end of onCreate

    /**
     * Decodes a Base64 photo into a Bitmap and shows it on its own in a title-less dialog; a null
     * string shows nothing.
     */
    private void displayImage(String image){
        if (image!=null) {
            final Dialog builder = new Dialog(this);
            builder.requestWindowFeature(Window.FEATURE_NO_TITLE);
            // The transparent background leaves only the image visible over the activity.
            builder.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            builder.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialogInterface) {
                    //nothing

                }
            });
            // Uses the same Base64.DEFAULT decoding as the thumbnails in displayOthErosion, so
            // both read the stored photo string the same way.
            byte[] photoArray = Base64.decode(image, Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);

            ImageView imageView = new ImageView(this);
            imageView.setImageBitmap(photo);

            Point size = generalUtilities.getDisplaySize();
            // The image takes 85% of each screen dimension, rounded; on a 1080 x 1920 display that
            // gives 918 x 1632 pixels. Math.round on a double returns a long, hence the int casts.
            RelativeLayout.LayoutParams relativeLayout = new RelativeLayout.LayoutParams((int) Math.round(size.x * 0.85), (int) Math.round(size.y * 0.85));
            relativeLayout.addRule(RelativeLayout.CENTER_IN_PARENT);
            builder.addContentView(imageView, relativeLayout);
            // Touching outside the image closes the dialog; no other close control is added.
            builder.setCanceledOnTouchOutside(true);
            builder.show();
        }
    }

    /**
     * Looks up each foreign key or lookup id once and writes the found name or value into the
     * matching view; each setText reads the found object directly, so every id needs a matching
     * row.
     */
    void displayOthErosion(){
        // Village, ward, state and LGA all come from the geo-area repository, so the same
        // getAttGeoarea call serves each level.
        AttGeoarea selectedFkVillage = attGeoareaRepo.getAttGeoarea(othErosion.getFkVillage());
        AttGeoarea selectedFkWard = attGeoareaRepo.getAttGeoarea(othErosion.getFkWard());
        FrmFarm selectedFkFarm = frmFarmRepo.getFrmFarm(othErosion.getFkFarm());
        Lookups selectedLkpSlope = lookupsRepo.getLookups(othErosion.getLkpSlope());
        Lookups selectedLkpSoilWetness = lookupsRepo.getLookups(othErosion.getLkpSoilWetness());
        Lookups selectedLkpSoilTexture = lookupsRepo.getLookups(othErosion.getLkpSoilTexture());
        Lookups selectedLkpSoilStructure = lookupsRepo.getLookups(othErosion.getLkpSoilStructure());
        Lookups selectedLkpSoilDepth = lookupsRepo.getLookups(othErosion.getLkpSoilDepth());
        Lookups selectedLkpSoilColour = lookupsRepo.getLookups(othErosion.getLkpSoilColour());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othErosion.getLkpStatus());
        AttGeoarea selectedFkState = attGeoareaRepo.getAttGeoarea(othErosion.getFkState());
        AttGeoarea selectedFkLga = attGeoareaRepo.getAttGeoarea(othErosion.getFkLga());
        Lookups selectedLkpErosionType = lookupsRepo.getLookups(othErosion.getLkpErosionType());
        Lookups selectedLkpErosionSeverity = lookupsRepo.getLookups(othErosion.getLkpErosionSeverity());
        Lookups selectedLkpErosionCause = lookupsRepo.getLookups(othErosion.getLkpErosionCause());

        tvFkVillage.setText(selectedFkVillage.getGaName());
        tvFkWard.setText(selectedFkWard.getGaName());
        tvFkFarm.setText(selectedFkFarm.getFarmName());
        tvLkpSlope.setText(selectedLkpSlope.getLookupValue());
        tvLkpSoilWetness.setText(selectedLkpSoilWetness.getLookupValue());
        tvLkpSoilTexture.setText(selectedLkpSoilTexture.getLookupValue());
        tvLkpSoilStructure.setText(selectedLkpSoilStructure.getLookupValue());
        tvLkpSoilDepth.setText(selectedLkpSoilDepth.getLookupValue());
        tvLkpSoilColour.setText(selectedLkpSoilColour.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvFkState.setText(selectedFkState.getGaName());
        tvFkLga.setText(selectedFkLga.getGaName());
        tvLkpErosionType.setText(selectedLkpErosionType.getLookupValue());
        tvLkpErosionSeverity.setText(selectedLkpErosionSeverity.getLookupValue());
        tvLkpErosionCause.setText(selectedLkpErosionCause.getLookupValue());

        // Photos are optional; a null field leaves that thumbnail showing whatever the layout
        // defines.
        if (othErosion.getImgErosion1() != null) {
            byte[] photoArray = Base64.decode(othErosion.getImgErosion1(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgErosion1.setImageBitmap(photo);
        }

        if (othErosion.getImgErosion2() != null) {
            byte[] photoArray = Base64.decode(othErosion.getImgErosion2(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgErosion2.setImageBitmap(photo);
        }

        if (othErosion.getImgErosion3() != null) {
            byte[] photoArray = Base64.decode(othErosion.getImgErosion3(), Base64.DEFAULT);
            Bitmap photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgErosion3.setImageBitmap(photo);
        }

        // Coordinates, description and report date are shown as stored, with no lookup.
        tvLongitude.setText(othErosion.getLongitude());
        tvLatitude.setText(othErosion.getLatitude());
        tvErosionDesc.setText(othErosion.getErosionDesc());
        tvDateReported.setText(othErosion.getDateReported());

    }//end of displayOthErosion

}//end of activity
