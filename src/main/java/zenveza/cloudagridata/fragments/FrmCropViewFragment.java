/*
 * Shows the stored details of one crop, with every key replaced by the name or value it refers to.
 * onCreate builds one repository per referenced table; onCreateView binds the views, reads the
 * crop from the host activity's intent and, when it is present, calls displayFrmCrop and wires the
 * buttons. displayFrmCrop fetches all referenced rows first and only then writes the text fields.
 * With no crop the activity is closed and no view is returned.
 */
package zenveza.cloudagridata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

public class FrmCropViewFragment extends Fragment {

    TextView tvFkFarm, tvFkLand, tvFkCropGroup, tvFkPlant, tvFkCultivar, tvFkUtilisation,
            tvCropQuantity, tvLkpUom, tvLkpFrequency, tvCropDesc, tvLkpStatus, tvUnqkey;

    Button btnFrmCropBack, btnFrmCropDelete, btnFrmCropEdit;

    FrmCrop frmCrop;
    FrmFarm frmFarm;
    FrmLand frmLand;

    Notification notification;

    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropCultivarRepo attCropCultivarRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttCropProductRepo attCropProductRepo;
    LookupsRepo lookupsRepo;

    public FrmCropViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());

        attCropGroupRepo = new AttCropGroupRepo(getActivity().getApplicationContext());
        attCropCultivarRepo = new AttCropCultivarRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        frmLandRepo = new FrmLandRepo(getActivity().getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getActivity().getApplicationContext());
        attCropProductRepo = new AttCropProductRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frm_crop_view, container, false);

        tvFkFarm = (TextView) rootView.findViewById(R.id.tvFkFarm);
        tvFkLand = (TextView) rootView.findViewById(R.id.tvFkLand);
        tvFkCropGroup = (TextView) rootView.findViewById(R.id.tvFkCropGroup);
        tvFkPlant = (TextView) rootView.findViewById(R.id.tvFkPlant);
        tvFkCultivar = (TextView) rootView.findViewById(R.id.tvFkCultivar);
        tvFkUtilisation = (TextView) rootView.findViewById(R.id.tvFkUtilisation);
        tvCropQuantity = (TextView) rootView.findViewById(R.id.tvCropQuantity);
        tvLkpUom = (TextView) rootView.findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) rootView.findViewById(R.id.tvLkpFrequency);
        tvCropDesc = (TextView) rootView.findViewById(R.id.tvCropDesc);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnFrmCropBack = (Button) rootView.findViewById(R.id.btnFrmCropBack);
        btnFrmCropDelete = (Button) rootView.findViewById(R.id.btnFrmCropDelete);
        btnFrmCropEdit = (Button) rootView.findViewById(R.id.btnFrmCropEdit);

        // Unlike the output fragments, the crop is taken only from the activity intent and never
        // from fragment arguments.
        frmCrop = (FrmCrop) getActivity().getIntent().getSerializableExtra("FrmCrop");

        // Button listeners are attached only when a crop was found, since the null branch returns
        // no view to attach them to.
        if(frmCrop !=null) {

            displayFrmCrop();

            btnFrmCropBack.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Back closes the host activity without any other action.
                    getActivity().finish();
                }
            });

            btnFrmCropDelete.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notification.showToast("No delete yet");
                    getActivity().finish();
                }
            });

            btnFrmCropEdit.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    notification.showToast("No edit yet");
                    getActivity().finish();
                }
            });

        } else {
            // Returning null from onCreateView leaves the fragment with no UI while the activity
            // finishes.
            notification.showToast("Crop not loaded");
            getActivity().finish();
            rootView = null;
        }
        return rootView;
    }

    void displayFrmCrop() {

        // Every referenced row is fetched before any text is set; each getter's key is passed to
        // its repository exactly as stored on the crop.
        FrmFarm selectedFkFarm = frmFarmRepo.getFrmFarm(frmCrop.getFkFarm());
        FrmLand selectedFkLand = frmLandRepo.getFrmLand(frmCrop.getFkLand());
        AttCropGroup selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(frmCrop.getFkCropGroup());
        AttCropPlant selectedFkPlant = attCropPlantRepo.getAttCropPlant(frmCrop.getFkPlant());
        AttCropCultivar selectedFkCultivar = attCropCultivarRepo.getAttCropCultivar(frmCrop.getFkCultivar());
        AttCropProduct selectedFkUtilisation = attCropProductRepo.getAttCropProduct(frmCrop.getFkUtilisation());
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmCrop.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmCrop.getLkpFrequency());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCrop.getLkpStatus());

        // Farm and land are the only lookups checked for null; a farm named "North" of size 2.5
        // shows as "North (2.5 ha)", and a missing farm leaves its view blank.
        if(selectedFkFarm != null) {
            tvFkFarm.setText(selectedFkFarm.getFarmName() + " (" + String.valueOf(selectedFkFarm.getFarmSize()) + " ha)");
        }
        if(selectedFkLand != null) {
            tvFkLand.setText(selectedFkLand.getLandName() + " (" + String.valueOf(selectedFkLand.getLandSizeHectare()) + " ha)");
        }
        // These lines and the three lookup values below call methods on the fetched rows directly,
        // so each of those keys must resolve to an existing row.
        tvFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        tvFkPlant.setText(selectedFkPlant.getPlantName());
        tvFkCultivar.setText(selectedFkCultivar.getCaltivarName());
        tvFkUtilisation.setText(selectedFkUtilisation.getProductName());

        tvLkpUom.setText(selectedLkpUom.getLookupValue());
        tvLkpFrequency.setText(selectedLkpFrequency.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        // The quantity is converted with String.valueOf because setText needs text, while the
        // description is set as stored.
        tvCropQuantity.setText(String.valueOf(frmCrop.getCropQuantity()));
        tvCropDesc.setText(frmCrop.getCropDesc());

    }

}
