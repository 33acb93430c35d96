/*
 * Shows one livestock record read-only. onCreate only builds the repositories. onCreateView binds
 * the views, takes the record from the host activity's "FrmLivestock" intent extra, and either
 * fills the screen through displayFrmLivestock or shows a toast and finishes the activity.
 * displayFrmLivestock resolves foreign keys into readable names. The farm, land, group, breed,
 * animal and utilisation keys are looked up and shown only when set, while the unit, frequency and
 * status lookups are always fetched and written. The three buttons each end the host activity.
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
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.Lookups;

public class FrmLivestockViewFragment extends Fragment {
    FrmLivestock frmLivestock;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsBreedRepo attLsBreedRepo;
    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttLsProductRepo attLsProductRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkFarm;
    TextView tvFkLand;
    TextView tvFkLsGroup;
    TextView tvFkBreed;
    TextView tvFkAnimal;
    TextView tvFkUtilisation;
    TextView tvBreedingMale;
    TextView tvBreedingFemale;
    TextView tvProductionAnimals;
    TextView tvLsQuantity;
    TextView tvLkpUom;
    TextView tvLkpFrequency;
    TextView tvLsDesc;
    TextView tvLkpStatus;

    Button btnFrmLivestockBack;
    Button btnFrmLivestockDelete;
    Button btnFrmLivestockEdit;
    Notification notification;

    public FrmLivestockViewFragment() {

    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The host activity's uncaught-exception handler covers this fragment.
        notification = new Notification(getActivity());
        attLsAnimalRepo = new AttLsAnimalRepo(getActivity().getApplicationContext());
        attLsBreedRepo = new AttLsBreedRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        frmLandRepo = new FrmLandRepo(getActivity().getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getActivity().getApplicationContext());
        attLsProductRepo = new AttLsProductRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frm_livestock_view, container, false);
        tvFkFarm = (TextView) rootView.findViewById(R.id.tvFkFarm);
        tvFkLand = (TextView) rootView.findViewById(R.id.tvFkLand);
        tvFkLsGroup = (TextView) rootView.findViewById(R.id.tvFkLsGroup);
        tvFkBreed = (TextView) rootView.findViewById(R.id.tvFkBreed);
        tvFkAnimal = (TextView) rootView.findViewById(R.id.tvFkAnimal);
        tvFkUtilisation = (TextView) rootView.findViewById(R.id.tvFkUtilisation);
        tvBreedingMale = (TextView) rootView.findViewById(R.id.tvBreedingMale);
        tvBreedingFemale = (TextView) rootView.findViewById(R.id.tvBreedingFemale);
        tvProductionAnimals = (TextView) rootView.findViewById(R.id.tvProductionAnimals);
        tvLsQuantity = (TextView) rootView.findViewById(R.id.tvLsQuantity);
        tvLkpUom = (TextView) rootView.findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) rootView.findViewById(R.id.tvLkpFrequency);
        tvLsDesc = (TextView) rootView.findViewById(R.id.tvLsDesc);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnFrmLivestockBack = (Button) rootView.findViewById(R.id.btnFrmLivestockBack);
        btnFrmLivestockDelete = (Button) rootView.findViewById(R.id.btnFrmLivestockDelete);
        btnFrmLivestockEdit = (Button) rootView.findViewById(R.id.btnFrmLivestockEdit);

        // The record is read here rather than in onCreate, so it is fetched again from the intent
        // each time the view is recreated.
        frmLivestock = (FrmLivestock) getActivity().getIntent().getSerializableExtra("FrmLivestock");
        if(frmLivestock != null) {
            displayFrmLivestock();
        }else{
            notification.showToast("Farm Livestock not loaded");
            getActivity().finish();
        }

        // All three buttons end the host activity, and the back button does nothing else.
        btnFrmLivestockBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        btnFrmLivestockDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });

        btnFrmLivestockEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        return rootView;
    }

    void displayFrmLivestock(){
        // Each related object starts as null, so a missing key or a lookup that finds nothing
        // leaves its text view untouched instead of throwing.
        FrmFarm selectedFkFarm = null;
        FrmLand selectedFkLand = null;
        AttLsGroup selectedFkLsGroup = null;
        AttLsBreed selectedFkBreed = null;
        AttLsAnimal selectedFkAnimal = null;
        AttLsProduct selectedFkUtilisation = null;
        // Each optional foreign key is looked up only when it is set, so a null key skips its
        // repository call entirely.
        if(frmLivestock.getFkFarm() != null) {
            selectedFkFarm = frmFarmRepo.getFrmFarm(frmLivestock.getFkFarm());
        }
        if(frmLivestock.getFkLand() != null) {
            selectedFkLand = frmLandRepo.getFrmLand(frmLivestock.getFkLand());
        }
        if(frmLivestock.getFkLsGroup() != null) {
            selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(frmLivestock.getFkLsGroup());
        }
        if(frmLivestock.getFkBreed() != null) {
            selectedFkBreed = attLsBreedRepo.getAttLsBreed(frmLivestock.getFkBreed());
        }
        if(frmLivestock.getFkAnimal() != null) {
            selectedFkAnimal = attLsAnimalRepo.getAttLsAnimal(frmLivestock.getFkAnimal());
        }
        if (frmLivestock.getFkUtilisation() != null) {
            selectedFkUtilisation = attLsProductRepo.getAttLsProduct(frmLivestock.getFkUtilisation());
        }
        // The unit, frequency and status keys are passed without a null check, and each result's
        // value is read directly. These lookups must resolve for every record shown here.
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmLivestock.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmLivestock.getLkpFrequency());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmLivestock.getLkpStatus());

        if(selectedFkFarm != null) {
            // The farm size is appended in hectares, so a farm named "North" with size 12.5 shows
            // "North (12.5 ha)".
            tvFkFarm.setText(selectedFkFarm.getFarmName() + " (" + selectedFkFarm.getFarmSize() + " ha)");
        }
        // Land is shown only when its size is also set. String concatenation would otherwise
        // render a null size as "null", giving text such as "Plot A (null ha)".
        if (selectedFkLand != null && selectedFkLand.getLandSizeHectare() != null) {
            tvFkLand.setText(selectedFkLand.getLandName() + " (" + selectedFkLand.getLandSizeHectare() + " ha)");
        }
        if(selectedFkLsGroup != null) {
            tvFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if(selectedFkBreed != null) {
            tvFkBreed.setText(selectedFkBreed.getBreedName());
        }
        if(selectedFkAnimal != null) {
            tvFkAnimal.setText(selectedFkAnimal.getAnimalName());
        }
        if(selectedFkUtilisation != null) {
            tvFkUtilisation.setText(selectedFkUtilisation.getProductName());
        }
        tvLkpUom.setText(selectedLkpUom.getLookupValue());
        tvLkpFrequency.setText(selectedLkpFrequency.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        // Each number is turned into text first, because TextView.setText given an int looks up a
        // string resource with that id instead of showing the number.
        tvBreedingMale.setText(String.valueOf(frmLivestock.getBreedingMale()));
        tvBreedingFemale.setText(String.valueOf(frmLivestock.getBreedingFemale()));
        tvProductionAnimals.setText(String.valueOf(frmLivestock.getProductionAnimals()));
        tvLsQuantity.setText(String.valueOf(frmLivestock.getLsQuantity()));
        // A null description leaves the view with empty text.
        tvLsDesc.setText(frmLivestock.getLsDesc());
    }
}
