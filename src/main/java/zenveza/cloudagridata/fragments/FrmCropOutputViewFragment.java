/*
 * Shows one crop output as text and closes its host activity when no output can be found. onCreate
 * builds the repositories, so it must run before onCreateView, which binds the views, finds the
 * output and calls displayFrmCropOutput. That method turns each stored key into readable text: the
 * crop key goes through FrmCropRepo and AttCropPlantRepo to a plant name, the product key through
 * AttCropProductRepo, and lookup ids through lookupValue.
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
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.Lookups;

/**
 * Read-only view of one crop output: its crop (plant name), product, harvest date, quantity with
 * unit, frequency and status. The output comes from the "FrmCropOutput" argument, or else from the
 * host activity's "FrmCropOutput" extra (FrmCropOutputViewActivity).
 */
public class FrmCropOutputViewFragment extends Fragment {

    TextView tvFkFrmCrop, tvFkAttCropProduct, tvHarvestDate, tvOutputQty, tvLkpProdFrequency, tvLkpStatus;
    Button btnFrmCropOutputBack;

    FrmCropOutput frmCropOutput;

    Notification notification;
    FrmCropRepo frmCropRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttCropProductRepo attCropProductRepo;
    LookupsRepo lookupsRepo;

    public FrmCropOutputViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());

        frmCropRepo = new FrmCropRepo(getActivity().getApplicationContext());
        attCropPlantRepo = new AttCropPlantRepo(getActivity().getApplicationContext());
        attCropProductRepo = new AttCropProductRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frm_crop_output_view, container, false);

        tvFkFrmCrop = (TextView) rootView.findViewById(R.id.tvFkFrmCrop);
        tvFkAttCropProduct = (TextView) rootView.findViewById(R.id.tvFkAttCropProduct);
        tvHarvestDate = (TextView) rootView.findViewById(R.id.tvHarvestDate);
        tvOutputQty = (TextView) rootView.findViewById(R.id.tvOutputQty);
        tvLkpProdFrequency = (TextView) rootView.findViewById(R.id.tvLkpProdFrequency);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        btnFrmCropOutputBack = (Button) rootView.findViewById(R.id.btnFrmCropOutputBack);

        Bundle bundle = getArguments();
        // Both a null bundle and a bundle without the key fall back to the activity intent;
        // FrmCropOutputListFragment puts the output there when a row is clicked.
        if (bundle != null && bundle.getSerializable("FrmCropOutput") != null) {
            frmCropOutput = (FrmCropOutput) bundle.getSerializable("FrmCropOutput");
        } else {
            frmCropOutput = (FrmCropOutput) getActivity().getIntent().getSerializableExtra("FrmCropOutput");
        }

        if (frmCropOutput != null) {
            displayFrmCropOutput();
        } else {
            // finish does not end this method, so the empty view is still returned while the
            // activity closes.
            notification.showToast("Crop output not loaded");
            getActivity().finish();
        }

        btnFrmCropOutputBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back simply closes the host activity; nothing is saved from this screen.
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Keys are resolved to names; a key that is unset or finds no row leaves its view empty.
     */
    void displayFrmCropOutput() {
        // The crop's name takes two lookups: the output points to a crop row, and that crop's
        // plant key gives the plant name shown here.
        if (frmCropOutput.getFkFrmCrop() != null) {
            FrmCrop frmCrop = frmCropRepo.getFrmCrop(frmCropOutput.getFkFrmCrop());
            if (frmCrop.getFkPlant() != null) {
                tvFkFrmCrop.setText(attCropPlantRepo.getAttCropPlant(frmCrop.getFkPlant()).getPlantName());
            }
        }
        if (frmCropOutput.getFkAttCropProduct() != null) {
            tvFkAttCropProduct.setText(attCropProductRepo.getAttCropProduct(frmCropOutput.getFkAttCropProduct()).getProductName());
        }
        tvHarvestDate.setText(frmCropOutput.getHarvestDate());
        // A null quantity becomes an empty string so the text never reads "null".
        String quantity = frmCropOutput.getOutputQty() == null ? "" : String.valueOf(frmCropOutput.getOutputQty());
        // trim removes the joining space when one side is empty: quantity "5" with unit "bag"
        // gives "5 bag", no quantity gives "bag", and no unit gives "5".
        tvOutputQty.setText((quantity + " " + lookupValue(frmCropOutput.getLkpUom())).trim());
        tvLkpProdFrequency.setText(lookupValue(frmCropOutput.getLkpProdFrequency()));
        tvLkpStatus.setText(lookupValue(frmCropOutput.getLkpStatus()));
    }

    /**
     * A null id, or a row whose value is null, yields "" so callers can concatenate or set the
     * result without a null check.
     */
    private String lookupValue(Integer lookupId) {
        if (lookupId == null) {
            return "";
        }
        Lookups lookups = lookupsRepo.getLookups(lookupId);
        return lookups.getLookupValue() == null ? "" : lookups.getLookupValue();
    }
}
