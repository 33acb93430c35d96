/*
 * Shows one OthPestDiseaseLs record read-only: its foreign keys and lookup codes are turned into
 * display names through the repositories, and its Base64 photos are decoded into three image
 * views. The record comes from the host activity's "OthPestDiseaseLs" Intent extra, and onCreate
 * must build the repositories before onCreateView calls displayOthPestDiseaseLs. Change opens
 * OthPestDiseaseLsListActivity in selection mode with request code 1, and Edit opens
 * OthPestDiseaseLsActivity with the current record under request code 2. onActivityResult takes
 * the record returned by either, replaces othPestDiseaseLs and redraws the views.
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
import zenveza.cloudagridata.activities.OthPestDiseaseLsActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseLsListActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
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

public class OthPestDiseaseLsViewFragment extends Fragment {


    AttDiseaseRepo attDiseaseRepo;
    FrmFarmRepo frmFarmRepo;
    AttGeoareaRepo attGeoareaRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttPestRepo attPestRepo;

    LookupsRepo lookupsRepo;

    /**
     * Created in onCreate from the host activity, so it exists before onCreateView may show its
     * "not loaded" toast.
     */
    Notification notification;

    TextView tvFkState;
    TextView tvFkLga;
    TextView tvFkWard;
    TextView tvFkVillage;
    TextView tvLongitude;
    TextView tvUnqkey;
    TextView tvLatitude;
    TextView tvDateFirstNoticed;
    TextView tvPdDesc;
    TextView tvAreaAffected;
    TextView tvPdImpact;
    TextView tvLkpPestOrDisease;
    TextView tvLkpPdSeverity;
    TextView tvLkpPdExtent;
    TextView tvFkLsGroup;
    TextView tvFkLsAnimal;
    TextView tvFkDisease;
    TextView tvFkPest;
    ImageView imgImgPd1;
    ImageView imgImgPd2;
    ImageView imgImgPd3;
    TextView tvDateReported;
    TextView tvFkFarm;
    TextView tvLkpStatus;
    

    Button btnOthPestDiseaseLsChange;
    Button btnOthPestDiseaseLsBack;
    Button btnOthPestDiseaseLsDelete;
    Button btnOthPestDiseaseLsEdit;
    /**
     * The record on screen; set from the launch Intent in onCreateView and replaced in
     * onActivityResult. The Change and Edit handlers read this field at click time, so they act on
     * the latest record.
     */
    OthPestDiseaseLs othPestDiseaseLs;

    public OthPestDiseaseLsViewFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions, not one tied to this
        // fragment, and it does so again each time this fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());

        // All repositories are built from the application context here, and they must exist before
        // onCreateView, which may call displayOthPestDiseaseLs straight away.
        attDiseaseRepo = new AttDiseaseRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getActivity().getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getActivity().getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getActivity().getApplicationContext());
        attPestRepo = new AttPestRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_ls_view, container,false);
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
        tvFkLsGroup = (TextView) rootView.findViewById(R.id.tvFkLsGroup);
        tvFkLsAnimal = (TextView) rootView.findViewById(R.id.tvFkLsAnimal);
        tvFkDisease = (TextView) rootView.findViewById(R.id.tvFkDisease);
        tvFkPest = (TextView) rootView.findViewById(R.id.tvFkPest);
        imgImgPd1 = (ImageView) rootView.findViewById(R.id.imgImgPd1);
        imgImgPd2 = (ImageView) rootView.findViewById(R.id.imgImgPd2);
        imgImgPd3 = (ImageView) rootView.findViewById(R.id.imgImgPd3);
        tvDateReported = (TextView) rootView.findViewById(R.id.tvDateReported);
        tvFkFarm = (TextView) rootView.findViewById(R.id.tvFkFarm);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        

        btnOthPestDiseaseLsChange = (Button) rootView.findViewById(R.id.btnOthPestDiseaseLsChange);
        btnOthPestDiseaseLsBack = (Button) rootView.findViewById(R.id.btnOthPestDiseaseLsBack);
        btnOthPestDiseaseLsDelete = (Button) rootView.findViewById(R.id.btnOthPestDiseaseLsDelete);
        btnOthPestDiseaseLsEdit = (Button) rootView.findViewById(R.id.btnOthPestDiseaseLsEdit);

        // getSerializableExtra returns null when the host was started without this extra; the else
        // branch below covers that case, and so do the Change and Edit handlers.
        othPestDiseaseLs = (OthPestDiseaseLs) OthPestDiseaseLsViewFragment.this.getActivity().getIntent().getSerializableExtra("OthPestDiseaseLs");

        if (othPestDiseaseLs != null) {
            displayOthPestDiseaseLs();
        } else {
            notification.showToast("Pest and disease Livestock not loaded");
        }

        // With a record shown, Change first asks for confirmation through
        // writeOthPestDiseaseLsChangeMessage; with none, it goes straight to the list. Both paths
        // use request code 1.
        btnOthPestDiseaseLsChange.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othPestDiseaseLs != null) {
                    writeOthPestDiseaseLsChangeMessage("Are you sure you want to change the othPestDiseaseLs?");
                } else {
                    Intent intent = new Intent(OthPestDiseaseLsViewFragment.this.getActivity().getApplicationContext(),OthPestDiseaseLsListActivity.class);
                    intent.putExtra("flgSelection", true);
                    // Request code 1 marks a pick from the list; onActivityResult accepts it
                    // alongside code 2.
                    startActivityForResult(intent, 1);
                }

            }
        });

        // Finishing without calling setResult gives whatever started the host activity
        // RESULT_CANCELED.
        btnOthPestDiseaseLsBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                OthPestDiseaseLsViewFragment.this.getActivity().finish();

            }
        });

        btnOthPestDiseaseLsDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                OthPestDiseaseLsViewFragment.this.getActivity().finish();
            }
        });

        btnOthPestDiseaseLsEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (othPestDiseaseLs != null) {
                    Intent intent = new Intent(OthPestDiseaseLsViewFragment.this.getActivity().getApplicationContext(), OthPestDiseaseLsActivity.class);
                    intent.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                    // Request code 2 marks an edit; onActivityResult reads the returned record
                    // from the same "OthPestDiseaseLs" key and keeps the current one if the key is
                    // absent.
                    startActivityForResult(intent, 2);
                } else {
                    notification.showToast("No OthPestDiseaseLs to edit.");
                }
            }
        });

        return rootView;
    }
    /**
     * Callers must ensure othPestDiseaseLs is non-null: onCreateView and onActivityResult call
     * this only after that check. Apart from ward and village, which are emptied, a null foreign
     * key is skipped, so its view keeps the text it already shows.
     */
    void displayOthPestDiseaseLs(){

        // State, LGA, ward and village keys all resolve through attGeoareaRepo and are shown with
        // getGaName; the other five keys each have their own repository and name getter.
        AttGeoarea selectedFkState = null;
        AttGeoarea selectedFkLga = null;
        AttGeoarea selectedFkWard = null;
        AttGeoarea selectedFkVillage = null;
        AttLsGroup selectedFkLsGroup = null;
        AttLsAnimal selectedFkLsAnimal = null;
        AttDisease selectedFkDisease = null;
        AttPest selectedFkPest = null;
        FrmFarm selectedFkFarm = null;
        

        if (othPestDiseaseLs.getFkState() != null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkState());}
        if (othPestDiseaseLs.getFkLga() != null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkLga());}
        if (othPestDiseaseLs.getFkWard() != null) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkWard());}
        if (othPestDiseaseLs.getFkVillage() != null) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(othPestDiseaseLs.getFkVillage());}
        if (othPestDiseaseLs.getFkLsGroup() != null) {
            selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(othPestDiseaseLs.getFkLsGroup());}
        if (othPestDiseaseLs.getFkLsAnimal() != null) {
            selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(othPestDiseaseLs.getFkLsAnimal());}
        if (othPestDiseaseLs.getFkDisease() != null) {
            selectedFkDisease = attDiseaseRepo.getAttDisease(othPestDiseaseLs.getFkDisease());}
        if (othPestDiseaseLs.getFkPest() != null) {
            selectedFkPest = attPestRepo.getAttPest(othPestDiseaseLs.getFkPest());}
        if (othPestDiseaseLs.getFkFarm() != null) {
            selectedFkFarm = frmFarmRepo.getFrmFarm(othPestDiseaseLs.getFkFarm());}
        
        // Unlike the foreign keys, the four lookup codes are resolved with no null check, and
        // their getLookupValue text is written below without a branch, so every redraw overwrites
        // these four views.
        Lookups selectedLkpPestOrDisease = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPestOrDisease());
        Lookups selectedLkpPdSeverity = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdSeverity());
        Lookups selectedLkpPdExtent = lookupsRepo.getLookups(othPestDiseaseLs.getLkpPdExtent());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(othPestDiseaseLs.getLkpStatus());
        

        if (selectedFkState != null) {
            tvFkState.setText(selectedFkState.getGaName());}
        if (selectedFkLga != null) {
            tvFkLga.setText(selectedFkLga.getGaName());}
        // Example: if onActivityResult brings a record with no ward or village, these two views
        // become empty, while a missing state or LGA leaves the previous record's name showing.
        tvFkWard.setText(selectedFkWard != null ? selectedFkWard.getGaName() : "");
        tvFkVillage.setText(selectedFkVillage != null ? selectedFkVillage.getGaName() : "");
        if(selectedFkLsGroup != null){
            tvFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if(selectedFkLsAnimal != null){
            tvFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        if(selectedFkDisease != null){
            tvFkDisease.setText(selectedFkDisease.getDiseaseName());
        }
        if(selectedFkPest != null){
            tvFkPest.setText(selectedFkPest.getPestName());
        }
        if(selectedFkFarm != null){
            tvFkFarm.setText(selectedFkFarm.getFarmName());
        }
        
        
        tvLkpPestOrDisease.setText(selectedLkpPestOrDisease.getLookupValue());
        tvLkpPdSeverity.setText(selectedLkpPdSeverity.getLookupValue());
        tvLkpPdExtent.setText(selectedLkpPdExtent.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        Bitmap photo;
        byte[] photoArray;
        // Each photo is held as a Base64 string, decoded to bytes and then to a Bitmap. A string
        // that is not valid Base64 makes Base64.decode throw IllegalArgumentException. Bytes that
        // are not an image make decodeByteArray return null, which clears the view. A null photo
        // field leaves the earlier image in place.
        if (othPestDiseaseLs.getImgPd1() != null) {
            photoArray = Base64.decode(othPestDiseaseLs.getImgPd1(), Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);

            imgImgPd1.setImageBitmap(photo);
        }
        if (othPestDiseaseLs.getImgPd2() != null) {
            photoArray = Base64.decode(othPestDiseaseLs.getImgPd2(), Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);

            imgImgPd2.setImageBitmap(photo);
        }
        if (othPestDiseaseLs.getImgPd3() != null) {
            photoArray = Base64.decode(othPestDiseaseLs.getImgPd3(), Base64.DEFAULT);
            photo = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);

            imgImgPd3.setImageBitmap(photo);
        }

        
        // These values are shown as stored on the record, with no repository lookup, and are
        // rewritten on every redraw.
        tvLongitude.setText(othPestDiseaseLs.getLongitude());
        tvLatitude.setText(othPestDiseaseLs.getLatitude());
        tvDateFirstNoticed.setText(othPestDiseaseLs.getDateFirstNoticed());
        tvPdDesc.setText(othPestDiseaseLs.getPdDesc());
        tvAreaAffected.setText(othPestDiseaseLs.getAreaAffected());
        tvPdImpact.setText(othPestDiseaseLs.getPdImpact());
        tvDateReported.setText(othPestDiseaseLs.getDateReported());
        

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result with data from request 1 or 2 is handled. For example, backing out of
        // the list gives RESULT_CANCELED, so the current record and its views stay as they are.
        if (resultCode == Activity.RESULT_OK && data != null && (requestCode == 1 || requestCode == 2)) {
            OthPestDiseaseLs result = (OthPestDiseaseLs) data.getSerializableExtra("OthPestDiseaseLs");
            // A result without the extra is ignored, so othPestDiseaseLs never becomes null here
            // and displayOthPestDiseaseLs still gets the non-null record it needs.
            if (result != null) {
                othPestDiseaseLs = result;
                displayOthPestDiseaseLs();
            }
        }
    }

    /**
     * Confirmation before replacing the shown record. Change starts the same request-code-1 pick
     * as the no-record path, and Cancel, which has a null listener, only dismisses the dialog.
     */
    private void writeOthPestDiseaseLsChangeMessage(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Change OthPestDiseaseLs")
                .setMessage(message)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(OthPestDiseaseLsViewFragment.this.getActivity().getApplicationContext(), OthPestDiseaseLsListActivity.class);
                        intent.putExtra("flgSelection", true);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
