/*
 * Shows one OthPestDiseaseAqua record taken from the hosting activity's intent. It turns the
 * record's foreign keys and lookup codes into display names through the repositories and decodes
 * its three Base64 images into bitmaps. onCreate builds the repositories and the Notification
 * helper, which onCreateView and displayOthPestDiseaseAqua then use. Change opens the list
 * activity in selection mode with request code 1, asking for confirmation first when a record is
 * loaded. Edit opens the entry activity with request code 2, and onActivityResult takes a returned
 * record from either request, stores it and redisplays it. Delete only shows a toast and closes
 * the activity.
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
import zenveza.cloudagridata.activities.OthPestDiseaseAquaActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseAquaListActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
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

public class OthPestDiseaseAquaViewFragment extends Fragment {
    /**
     * Null when the intent carried no record; replaced whenever onActivityResult receives a
     * returned one.
     */
    OthPestDiseaseAqua othPestDiseaseAqua;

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

    TextView tvLkpPestOrDisease;

    TextView tvLkpPdSeverity;

    TextView tvLkpPdExtent;

    TextView tvFkAquaGroup;

    TextView tvFkAquaType;

    TextView tvFkDisease;

    TextView tvFkPest;

    ImageView imgImgPd1;

    ImageView imgImgPd2;

    ImageView imgImgPd3;

    TextView tvDateReported;

    TextView tvFkFarm;

    TextView tvLkpStatus;

    Button btnOthPestDiseaseAquaChange;
    Button btnOthPestDiseaseAquaBack;
    Button btnOthPestDiseaseAquaDelete;
    Button btnOthPestDiseaseAquaEdit;

    /**
     * Used for the toasts shown when no record is loaded, on edit without a record, and on delete.
     */
    Notification notification;


    /**
     * Repositories built in onCreate from the application context; only displayOthPestDiseaseAqua
     * reads from them.
     */
    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttPestRepo attPestRepo;
    LookupsRepo lookupsRepo;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // custom error handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        notification = new Notification(getActivity());

        attAquaGroupRepo = new AttAquaGroupRepo(getActivity().getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getActivity().getApplicationContext());
        attDiseaseRepo = new AttDiseaseRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getActivity().getApplicationContext());
        attPestRepo = new AttPestRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_aqua_view, container, false);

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
        tvFkAquaGroup = (TextView) rootView.findViewById(R.id.tvFkAquaGroup);
        tvFkAquaType = (TextView) rootView.findViewById(R.id.tvFkAquaType);
        tvFkDisease = (TextView) rootView.findViewById(R.id.tvFkDisease);
        tvFkPest = (TextView) rootView.findViewById(R.id.tvFkPest);
        imgImgPd1 = (ImageView) rootView.findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) rootView.findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) rootView.findViewById(R.id.imgImgPd3);
        tvDateReported = (TextView) rootView.findViewById(R.id.tvDateReported);
        tvFkFarm = (TextView) rootView.findViewById(R.id.tvFkFarm);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnOthPestDiseaseAquaChange = (Button) rootView.findViewById(R.id.btnOthPestDiseaseAquaChange);
        btnOthPestDiseaseAquaBack = (Button) rootView.findViewById(R.id.btnOthPestDiseaseAquaBack);
        btnOthPestDiseaseAquaDelete = (Button) rootView.findViewById(R.id.btnOthPestDiseaseAquaDelete);
        btnOthPestDiseaseAquaEdit = (Button) rootView.findViewById(R.id.btnOthPestDiseaseAquaEdit);

        // Read from the activity's intent rather than the fragment arguments, under the same key
        // the list fragment uses when opening this screen.
        othPestDiseaseAqua = (OthPestDiseaseAqua) getActivity().getIntent().getSerializableExtra("OthPestDiseaseAqua");
        if(othPestDiseaseAqua != null){
            displayOthPestDiseaseAqua();
        }else {
            // Without a record the views keep their inflated contents, and the change button goes
            // straight to selection.
            notification.showToast("Pest and disease Aqua not loaded");
        }


        // change OthPestDiseaseAqua
        btnOthPestDiseaseAquaChange.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // With a record loaded, a confirmation dialog comes first since the shown record
                // will be replaced; with none there is nothing to lose, so the selection list
                // opens immediately.
                if(othPestDiseaseAqua != null) {
                    writeOthPestDiseaseAquaChangeMessage("Are you sure you want to change the othPestDiseaseAqua?");
                }else{
                    // open the OthPestDiseaseAqua list activity for selection
                    Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseAquaListActivity.class);
                    intent.putExtra("flgSelection", true);
                    // Request code 1 is one of the two codes onActivityResult accepts.
                    startActivityForResult(intent, 1);
                }
            }
        });

        // cancel the view
        btnOthPestDiseaseAquaBack.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // close this activity
                getActivity().finish();
            }
        });

        // delete othPestDiseaseAqua
        btnOthPestDiseaseAquaDelete.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // delete is not implemented yet; just close the view
                notification.showToast("No delete yet");
                // Nothing is removed; the record is left as stored and the screen closes.
                getActivity().finish();
            }
        });

        // edit OthPestDiseaseAqua
        btnOthPestDiseaseAquaEdit.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                // edit specified othPestDiseaseAqua
                if(othPestDiseaseAqua != null) {
                    // pass this OthPestDiseaseAqua to the OthPestDiseaseAqua edit activity
                    Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseAquaActivity.class);
                    intent.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                    // Request code 2: onActivityResult redisplays only if the entry activity
                    // finishes with RESULT_OK and a record under the "OthPestDiseaseAqua" key.
                    startActivityForResult(intent, 2);
                }else{
                    notification.showToast("No OthPestDiseaseAqua to edit.");
                }
            }
        });
        return rootView;
    }


    /**
     * Must only be called when othPestDiseaseAqua is non-null. A null foreign key, or one whose
     * lookup returns null, leaves that text view unchanged; ward and village are emptied instead.
     */
    void displayOthPestDiseaseAqua(){
        // get OthPestDiseaseAqua for display
        AttGeoarea selectedFkState = null;
        // All references are resolved first and the views are set afterwards; each reference stays
        // null when its key is unset or the repository finds nothing.
        AttGeoarea selectedFkLga = null;
        AttGeoarea selectedFkWard = null;
        AttGeoarea selectedFkVillage = null;
        AttAquaGroup selectedFkAquaGroup = null;
        AttAquaType selectedFkAquaType = null;
AttDisease selectedFkDisease = null;
AttPest selectedFkPest = null;
FrmFarm selectedFkFarm = null;

if(othPestDiseaseAqua.getFkState() != null) {
// State, LGA, ward and village are all resolved through the same geoarea repository, each by its
// own key.
selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkState());
}
if(othPestDiseaseAqua.getFkLga() != null) {
selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkLga());
}
if(othPestDiseaseAqua.getFkWard() != null) {
selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkWard());
}
if(othPestDiseaseAqua.getFkVillage() != null) {
selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseAqua.getFkVillage());
}
if(othPestDiseaseAqua.getFkAquaGroup() != null) {
selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(othPestDiseaseAqua.getFkAquaGroup());
}
if(othPestDiseaseAqua.getFkAquaType() != null) {
selectedFkAquaType = attAquaTypeRepo.getAttAquaType(othPestDiseaseAqua.getFkAquaType());
}
if(othPestDiseaseAqua.getFkDisease() != null) {
selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseAqua.getFkDisease());
}
if(othPestDiseaseAqua.getFkPest() != null) {
selectedFkPest = attPestRepo.getAttPest(othPestDiseaseAqua.getFkPest());
}
if(othPestDiseaseAqua.getFkFarm() != null) {
selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseAqua.getFkFarm());
}
// Like the foreign keys, each lookup code is looked up only when it is set; an unset code leaves
// its text view as laid out.
Lookups selectedLkpPestOrDisease = othPestDiseaseAqua.getLkpPestOrDisease() == null ? null : lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPestOrDisease());
Lookups selectedLkpPdSeverity = othPestDiseaseAqua.getLkpPdSeverity() == null ? null : lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdSeverity());
Lookups selectedLkpPdExtent = othPestDiseaseAqua.getLkpPdExtent() == null ? null : lookupsRepo.getLookups(othPestDiseaseAqua.getLkpPdExtent());
Lookups selectedLkpStatus = othPestDiseaseAqua.getLkpStatus() == null ? null : lookupsRepo.getLookups(othPestDiseaseAqua.getLkpStatus());
// photoArray and photo are reused for each of the three images in turn.
byte[] photoArray = null;
Bitmap photo;

if(selectedFkState != null) {
tvFkState.setText(selectedFkState.getGaName());
}
if(selectedFkLga != null) {
tvFkLga.setText(selectedFkLga.getGaName());
}
// State and LGA keep their old text when unresolved, but ward and village are always written. On a
// redisplay after onActivityResult, a new record without a ward therefore shows an empty ward
// rather than the previous record's name.
tvFkWard.setText(selectedFkWard != null ? selectedFkWard.getGaName() : "");
tvFkVillage.setText(selectedFkVillage != null ? selectedFkVillage.getGaName() : "");
if(selectedFkAquaGroup != null) {
tvFkAquaGroup.setText(selectedFkAquaGroup.getGroupName());
}
if(selectedFkAquaType != null) {
tvFkAquaType.setText(selectedFkAquaType.getAquaType());
}
if(selectedFkDisease != null) {
tvFkDisease.setText(selectedFkDisease.getDiseaseName());
}
if(selectedFkPest != null) {
tvFkPest.setText(selectedFkPest.getPestName());
}
if(selectedFkFarm != null) {
tvFkFarm.setText(selectedFkFarm.getFarmName());
}
if(selectedLkpPestOrDisease != null) {
tvLkpPestOrDisease.setText(selectedLkpPestOrDisease.getLookupValue());
}
if(selectedLkpPdSeverity != null) {
tvLkpPdSeverity.setText(selectedLkpPdSeverity.getLookupValue());
}
if(selectedLkpPdExtent != null) {
tvLkpPdExtent.setText(selectedLkpPdExtent.getLookupValue());
}
if(selectedLkpStatus != null) {
tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
}
// A null image leaves whatever bitmap the view already had, so on redisplay a previous record's
// picture can remain. BitmapFactory.decodeByteArray returns null for bytes it cannot decode, which
// clears the image.
if (othPestDiseaseAqua.getImgPd1() != null){
// get byte array from string
photoArray = Base64.decode(othPestDiseaseAqua.getImgPd1(), Base64.DEFAULT);
// Decode Byte array to Bitmap
photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
// set bitmap to imageview
imgImgPd1.setImageBitmap(photo);
}
if (othPestDiseaseAqua.getImgPd2() != null){
// get byte array from string
photoArray = Base64.decode(othPestDiseaseAqua.getImgPd2(), Base64.DEFAULT);
// Decode Byte array to Bitmap
photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
// set bitmap to imageview
imgImgPd2.setImageBitmap(photo);
}
if (othPestDiseaseAqua.getImgPd3() != null){
// get byte array from string
photoArray = Base64.decode(othPestDiseaseAqua.getImgPd3(), Base64.DEFAULT);
// Decode Byte array to Bitmap
photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
// set bitmap to imageview
imgImgPd3.setImageBitmap(photo);
}
// These plain fields are set without null checks, so each redisplay overwrites them with the
// current record's values.
tvLongitude.setText(othPestDiseaseAqua.getLongitude());
tvLatitude.setText(othPestDiseaseAqua.getLatitude());
tvDateFirstNoticed.setText(othPestDiseaseAqua.getDateFirstNoticed());
tvPdDesc.setText(othPestDiseaseAqua.getPdDesc());
tvAreaAffected.setText(othPestDiseaseAqua.getAreaAffected());
tvPdImpact.setText(othPestDiseaseAqua.getPdImpact());
tvDateReported.setText(othPestDiseaseAqua.getDateReported());
    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Codes 1 (selection from the list) and 2 (edit) are handled alike; a cancelled result or
        // missing data leaves the shown record untouched.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == 1 || requestCode == 2)) {
            // Same key the list fragment uses in setResult when it runs in selection mode.
            OthPestDiseaseAqua result = (OthPestDiseaseAqua) data.getSerializableExtra("OthPestDiseaseAqua");
            if (result != null) {
                othPestDiseaseAqua = result;
                displayOthPestDiseaseAqua();
            }
        }
    }

    // set up confirmation for change OthPestDiseaseAqua
    private void writeOthPestDiseaseAquaChangeMessage(String message){
        // Confirmation before replacing the shown record; Cancel has a null listener, so it only
        // dismisses the dialog.
        AlertDialog alertDialog = new AlertDialog.Builder(getActivity())
                .setTitle("Change OthPestDiseaseAqua")
                .setMessage(message)
                .setPositiveButton("Change",
                        new DialogInterface.OnClickListener(){
                            @Override
                            public void onClick(DialogInterface dialog, int which){
                                // move to OthPestDiseaseAqua list for change
                                Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseAquaListActivity.class);
                                intent.putExtra("flgSelection", true);
                                // Uses request code 1, the same as the change button's direct
                                // path, so both selection routes end in the same branch of
                                // onActivityResult.
                                startActivityForResult(intent, 1);
                            }
                        })
                .setNegativeButton("Cancel", null).create();
        alertDialog.show();
    };

}
