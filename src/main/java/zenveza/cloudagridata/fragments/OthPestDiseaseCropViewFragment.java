/*
 * Shows the full details of one OthPestDiseaseCrop record taken from the host activity's intent,
 * and lets the user pick another record or edit this one. onCreate sets up one repository for each
 * kind of referenced data. onCreateView binds the views and button handlers and renders the record
 * if one is present. displayOthPestDiseaseCrop turns stored keys, lookup codes and Base64 images
 * into display text and bitmaps. Picking (request code 1) and editing (request code 2) both return
 * through onActivityResult, which swaps in the returned record and renders it again, so the
 * othPestDiseaseCrop field is the state every handler shares.
 */
package zenveza.cloudagridata.fragments;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Base64;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.OthPestDiseaseCropActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseCropListActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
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

public class OthPestDiseaseCropViewFragment extends Fragment {

    /**
     * Views whose names contain Fk or Lkp show a resolved name or lookup value, never the raw
     * stored key.
     */
    TextView tvFkState, tvFkLga, tvFkWard, tvFkVillage, tvLongitude, tvLatitude, tvDateFirstNoticed, tvPdDesc, tvAreaAffected, tvPdImpact, tvLkpPestOrDisease, tvLkpPdSeverity, tvLkpPdExtent, tvFkCropGroup, tvFkCropPlant, tvFkDisease, tvFkPest;
    ImageView imgImgPd1, imgImgPd2, imgImgPd3;
    TextView tvDateReported, tvFkFarm;
    TextView tvLkpStatus;
    AttGeoareaRepo attGeoareaRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttDiseaseRepo attDiseaseRepo;
    AttPestRepo attPestRepo;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;
    TextView tvUnqkey;
    Button btnOthPestDiseaseCropChange, btnOthPestDiseaseCropBack, btnOthPestDiseaseCropDelete, btnOthPestDiseaseCropEdit;
    Notification notification;
    /**
     * Record currently on screen; it is null when the host intent carried none and is replaced by
     * onActivityResult, and every button handler checks or uses it.
     */
    OthPestDiseaseCrop othPestDiseaseCrop;

    public OthPestDiseaseCropViewFragment() { }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Thread.setDefaultUncaughtExceptionHandler is static, so this replaces the process-wide
        // handler for uncaught exceptions, not just this screen's, each time the fragment is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());
        // Each repository resolves one kind of reference in displayOthPestDiseaseCrop: geoareas
        // for state, Lga, ward and village, then crop group, crop plant, disease, farm, pest and
        // lookup codes.
        attGeoareaRepo = new AttGeoareaRepo(getActivity().getApplicationContext());
        attCropGroupRepo = new AttCropGroupRepo(getActivity().getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getActivity().getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        attPestRepo = new AttPestRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //initializing view objects
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_crop_view, container, false);

        tvFkState = (TextView) rootView.findViewById(R.id.tvFkState);
        tvFkLga = (TextView) rootView.findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) rootView.findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) rootView.findViewById(R.id.tvFkVillage);
        tvLongitude = (TextView) rootView.findViewById(R.id.tvLongitude);
        tvLatitude = (TextView) rootView.findViewById(R.id.tvLatitude);
        tvDateFirstNoticed = (TextView) rootView.findViewById(R.id.tvDateFirstNoticed);
        tvPdDesc = (TextView) rootView.findViewById(R.id.tvPdDesc);
        tvAreaAffected = (TextView) rootView.findViewById(R.id.tvAreaAffected);
        tvPdImpact = (TextView) rootView.findViewById(R.id.tvPdImpact);
        tvLkpPestOrDisease = (TextView) rootView.findViewById(R.id.tvLkpPestOrDisease);
        tvLkpPdSeverity = (TextView) rootView.findViewById(R.id.tvLkpPdSeverity);
        tvLkpPdExtent = (TextView) rootView.findViewById(R.id.tvLkpPdExtent);
        tvFkCropGroup = (TextView) rootView.findViewById(R.id.tvFkCropGroup);
        tvFkCropPlant = (TextView) rootView.findViewById(R.id.tvFkCropPlant);
        tvFkDisease = (TextView) rootView.findViewById(R.id.tvFkDisease);
        tvFkPest = (TextView) rootView.findViewById(R.id.tvFkPest);
        imgImgPd1 = (ImageView) rootView.findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) rootView.findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) rootView.findViewById(R.id.imgImgPd3);
        tvDateReported = (TextView) rootView.findViewById(R.id.tvDateReported);
        tvFkFarm = (TextView) rootView.findViewById(R.id.tvFkFarm);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        btnOthPestDiseaseCropChange = (Button) rootView.findViewById(R.id.btnOthPestDiseaseCropChange);
        btnOthPestDiseaseCropBack = (Button) rootView.findViewById(R.id.btnOthPestDiseaseCropBack);
        btnOthPestDiseaseCropDelete = (Button) rootView.findViewById(R.id.btnOthPestDiseaseCropDelete);
        btnOthPestDiseaseCropEdit = (Button) rootView.findViewById(R.id.btnOthPestDiseaseCropEdit);

        //get the intent called for view then display the details of the selected OthPestDiseaseCrop
        Intent intent = getActivity().getIntent();
        // The record arrives as a Serializable extra under "OthPestDiseaseCrop", the same key the
        // list fragment uses; when the extra is missing the field stays null and the detail views
        // stay as laid out.
        othPestDiseaseCrop = (OthPestDiseaseCrop) intent.getSerializableExtra("OthPestDiseaseCrop");
        //displaying the details of the othPestDiseaseCrop
        if(othPestDiseaseCrop != null){
            displayOthPestDiseaseCrop();
        }
        else{
            // Without a record the buttons still respond: Change opens the picker directly and
            // Edit only shows a toast.
            notification.showToast("Pest and disease Crop not loaded");
        }

        //change the OthPestDiseaseCrop of the view fragment
        btnOthPestDiseaseCropChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a record loaded the user must confirm first; with none, nothing is lost, so
                // the picker opens straight away. Both paths use request code 1.
                if (othPestDiseaseCrop != null) {
                    writeOthPestDiseaseCropChangeMessage("Are you sure you want to change the othPestDiseaseCrop?");
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseCropListActivity.class);
                    // flgSelection tells the list screen to return the tapped record as a result
                    // instead of opening another view screen.
                    intent.putExtra("flgSelection", true);
                    startActivityForResult(intent, 1);
                }
            }
        });

        //Press the back button
        btnOthPestDiseaseCropBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Finishing the host activity returns to whichever screen started it.
                getActivity().finish();
            }
        });

        //Delete is not available yet; shows a notice and closes the view
        btnOthPestDiseaseCropDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });

        //open the OthPestDiseaseCrop for editing
        btnOthPestDiseaseCropEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(othPestDiseaseCrop != null) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseCropActivity.class);
                    intent.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                    // The current record goes to the edit activity under the same extra key, and
                    // request code 2 lets onActivityResult accept an edited copy back.
                    startActivityForResult(intent, 2);
                } else{
                    notification.showToast("No OthPestDiseaseCrop to edit.");
                }
            }
        });

        return rootView;
    }

    /**
     * After getting the OthPestDiseaseCrop details intent, displayOthPestDiseaseCrop() function displays the field details.
     */
    void displayOthPestDiseaseCrop() {

        //initializing variables.
        AttGeoarea fkState = null;
        AttGeoarea fkLga = null;
        AttGeoarea fkWard = null;
        AttGeoarea fkVillage = null;
        AttCropGroup fkCropGroup = null;
        AttCropPlant fkCropPlant = null;
        AttDisease fkDisease = null;
        AttPest fkPest = null;
        FrmFarm fkFarm = null;

        // Each foreign key is resolved only when it is set, so a null key never reaches a
        // repository and its local variable stays null.
        if (othPestDiseaseCrop.getFkState() != null) {
            fkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkState());
        }
        if (othPestDiseaseCrop.getFkLga() != null) {
            fkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkLga());
        }
        if (othPestDiseaseCrop.getFkWard() != null) {
            fkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkWard());
        }
        if (othPestDiseaseCrop.getFkVillage() != null) {
            fkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseCrop.getFkVillage());
        }
        if (othPestDiseaseCrop.getFkCropGroup() != null) {
            fkCropGroup = attCropGroupRepo.getAttCropGroup(othPestDiseaseCrop.getFkCropGroup());
        }
        if (othPestDiseaseCrop.getFkCropPlant() != null) {
            fkCropPlant = attCropPlantRepo.getAttCropPlant(othPestDiseaseCrop.getFkCropPlant());
        }
        if (othPestDiseaseCrop.getFkDisease() != null) {
            fkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseCrop.getFkDisease());
        }
        if (othPestDiseaseCrop.getFkPest() != null) {
            fkPest = attPestRepo.getAttPest(othPestDiseaseCrop.getFkPest());
        }
        if (othPestDiseaseCrop.getFkFarm() != null) {
            fkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseCrop.getFkFarm());
        }

        // Like the foreign keys, each lookup code is looked up only when it is set; an unset code
        // leaves its text view as laid out.
        Lookups lkpPestOrDisease = othPestDiseaseCrop.getLkpPestOrDisease() == null ? null : lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPestOrDisease());
        Lookups lkpPdSeverity = othPestDiseaseCrop.getLkpPdSeverity() == null ? null : lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdSeverity());
        Lookups lkpPdExtent = othPestDiseaseCrop.getLkpPdExtent() == null ? null : lookupsRepo.getLookups(othPestDiseaseCrop.getLkpPdExtent());
        Lookups lkpStatus = othPestDiseaseCrop.getLkpStatus() == null ? null : lookupsRepo.getLookups(othPestDiseaseCrop.getLkpStatus());
        //Setting the views for othPestDiseaseCrop
        if (fkState != null) {
            tvFkState.setText(fkState.getGaName());
        } if (fkLga != null) {
            tvFkLga.setText(fkLga.getGaName());
        }
        // Ward and village are always written, and blank when unresolved, while the other names
        // and lookup values are set only when found; after a redisplay from onActivityResult those
        // other views keep their earlier text if the new record lacks that reference.
        tvFkWard.setText(fkWard != null ? fkWard.getGaName() : "");
        tvFkVillage.setText(fkVillage != null ? fkVillage.getGaName() : "");
        if (fkCropGroup != null) {
            tvFkCropGroup.setText(fkCropGroup.getGroupName());
        }
        if (fkCropPlant != null) {
            tvFkCropPlant.setText(fkCropPlant.getPlantName());
        } if (fkDisease != null) {
            tvFkDisease.setText(fkDisease.getDiseaseName());
        }
        if (fkPest != null) {
            tvFkPest.setText(fkPest.getPestName());
        }
        if (fkFarm != null) {
            tvFkFarm.setText(fkFarm.getFarmName());
        }
        if (lkpPestOrDisease != null) {
            tvLkpPestOrDisease.setText(lkpPestOrDisease.getLookupValue());
        }
        if (lkpPdSeverity != null) {
            tvLkpPdSeverity.setText(lkpPdSeverity.getLookupValue());
        }
        if (lkpPdExtent != null) {
            tvLkpPdExtent.setText(lkpPdExtent.getLookupValue());
        }
        if (lkpStatus != null) {
            tvLkpStatus.setText(lkpStatus.getLookupValue());
        }
        // Images are stored as Base64 strings. Base64.decode throws IllegalArgumentException on
        // malformed input, and BitmapFactory.decodeByteArray returns null for bytes that are not
        // an image, which leaves the ImageView empty; a null image string leaves the view
        // untouched.
        if(othPestDiseaseCrop.getImgPd1() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd1(), Base64.DEFAULT);
            Bitmap photo =  BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd1.setImageBitmap(photo);
        }
        if(othPestDiseaseCrop.getImgPd2() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd2(), Base64.DEFAULT);
            Bitmap photo =  BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd2.setImageBitmap(photo);
        }
        if(othPestDiseaseCrop.getImgPd3() != null){
            byte[] photoArray = Base64.decode(othPestDiseaseCrop.getImgPd3(), Base64.DEFAULT);
            Bitmap photo =  BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            imgImgPd3.setImageBitmap(photo);
        }
        // Plain values are copied straight from the record, with no repository lookup.
        tvLongitude.setText(othPestDiseaseCrop.getLongitude());
        tvLatitude.setText(othPestDiseaseCrop.getLatitude());
        tvDateFirstNoticed.setText(othPestDiseaseCrop.getDateFirstNoticed());
        tvPdDesc.setText(othPestDiseaseCrop.getPdDesc());
        tvAreaAffected.setText(othPestDiseaseCrop.getAreaAffected());
        tvPdImpact.setText(othPestDiseaseCrop.getPdImpact());

        tvDateReported.setText(othPestDiseaseCrop.getDateReported());
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is accepted only with RESULT_OK, a data intent and request code 1 (a pick from
        // the list) or 2 (a return from editing); a cancelled or empty result leaves the current
        // record on screen.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == 1 || requestCode == 2)) {
            OthPestDiseaseCrop result = (OthPestDiseaseCrop) data.getSerializableExtra("OthPestDiseaseCrop");
            if (result != null) {
                // Replacing the shared field means later Change and Edit presses act on the
                // returned record.
                othPestDiseaseCrop = result;
                displayOthPestDiseaseCrop();
            }
        }
    }

    /**
     * Writes an alert message asking to confirm changing the OthPestDiseaseCrop.
     * @param message get the message be written.
     */
    private void writeOthPestDiseaseCropChangeMessage(String message){
        // Asks for confirmation before leaving the current record; Cancel passes a null listener,
        // so it only dismisses the dialog.
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(getActivity());
        alertDialog.setTitle("Change OthPestDiseaseCrop")
                .setMessage(message)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Same launch as the no-record path of the Change button: the list in
                        // selection mode with request code 1, handled in onActivityResult.
                        Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseCropListActivity.class);
                        intent.putExtra("flgSelection", true);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
