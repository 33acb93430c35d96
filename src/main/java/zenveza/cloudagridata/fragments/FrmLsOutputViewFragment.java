/*
 * onCreate sets up the four repositories. onCreateView binds the views, picks the record, and then
 * either fills the views through displayFrmLsOutput or shows a toast and closes the host.
 * displayFrmLsOutput follows keys through the repositories: the livestock row to its animal's
 * name, the product row to its name, and the unit, frequency and status ids through lookupValue.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.Lookups;

/**
 * Read-only view of one livestock output: its livestock (animal name), product, produce date,
 * quantity with unit, frequency and status. The output comes from the "FrmLsOutput" argument, or
 * else from the host activity's "FrmLsOutput" extra (FrmLsOutputViewActivity).
 */
public class FrmLsOutputViewFragment extends Fragment {

    TextView tvFkFrmLivestock, tvFkAttLsProduct, tvProduceDate, tvOutputQty, tvLkpProdFrequency, tvLkpStatus;
    Button btnFrmLsOutputBack;

    FrmLsOutput frmLsOutput;

    Notification notification;
    FrmLivestockRepo frmLivestockRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsProductRepo attLsProductRepo;
    LookupsRepo lookupsRepo;

    /**
     * Public no-argument constructor, which the framework needs to recreate the fragment.
     */
    public FrmLsOutputViewFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions, covering every thread
        // that has no handler of its own.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());

        frmLivestockRepo = new FrmLivestockRepo(getActivity().getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getActivity().getApplicationContext());
        attLsProductRepo = new AttLsProductRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frm_ls_output_view, container, false);

        tvFkFrmLivestock = (TextView) rootView.findViewById(R.id.tvFkFrmLivestock);
        tvFkAttLsProduct = (TextView) rootView.findViewById(R.id.tvFkAttLsProduct);
        tvProduceDate = (TextView) rootView.findViewById(R.id.tvProduceDate);
        tvOutputQty = (TextView) rootView.findViewById(R.id.tvOutputQty);
        tvLkpProdFrequency = (TextView) rootView.findViewById(R.id.tvLkpProdFrequency);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        btnFrmLsOutputBack = (Button) rootView.findViewById(R.id.btnFrmLsOutputBack);

        Bundle bundle = getArguments();
        // The argument is used only when it is present and non-null. A bundle without it falls
        // through to the intent extra.
        if (bundle != null && bundle.getSerializable("FrmLsOutput") != null) {
            frmLsOutput = (FrmLsOutput) bundle.getSerializable("FrmLsOutput");
        } else {
            frmLsOutput = (FrmLsOutput) getActivity().getIntent().getSerializableExtra("FrmLsOutput");
        }

        if (frmLsOutput != null) {
            displayFrmLsOutput();
        } else {
            // With no record there is nothing to show, so the host activity is finished after the
            // toast. The inflated view is still returned.
            notification.showToast("Livestock output not loaded");
            getActivity().finish();
        }

        btnFrmLsOutputBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Keys are resolved to names; a key that is unset or finds no row leaves its view empty.
     */
    void displayFrmLsOutput() {
        // The livestock is shown by its animal's name, reached in two steps: output to livestock
        // row, then livestock row to animal row.
        if (frmLsOutput.getFkFrmLivestock() != null) {
            FrmLivestock frmLivestock = frmLivestockRepo.getFrmLivestock(frmLsOutput.getFkFrmLivestock());
            if (frmLivestock.getFkAnimal() != null) {
                tvFkFrmLivestock.setText(attLsAnimalRepo.getAttLsAnimal(frmLivestock.getFkAnimal()).getAnimalName());
            }
        }
        if (frmLsOutput.getFkAttLsProduct() != null) {
            tvFkAttLsProduct.setText(attLsProductRepo.getAttLsProduct(frmLsOutput.getFkAttLsProduct()).getProductName());
        }
        // The produce date is shown as the stored string, with no formatting.
        tvProduceDate.setText(frmLsOutput.getProduceDate());
        // A null quantity becomes an empty string so that "null" never appears. For example,
        // quantity 12 with a unit value "kg" gives "12 kg". A null quantity gives " kg", which
        // trim turns into "kg". When both are missing the result is "".
        String quantity = frmLsOutput.getOutputQty() == null ? "" : String.valueOf(frmLsOutput.getOutputQty());
        tvOutputQty.setText((quantity + " " + lookupValue(frmLsOutput.getLkpUom())).trim());
        tvLkpProdFrequency.setText(lookupValue(frmLsOutput.getLkpProdFrequency()));
        tvLkpStatus.setText(lookupValue(frmLsOutput.getLkpStatus()));
    }

    /**
     * Maps a lookup id to its display value. Both a null id and a null value come back as "", so
     * callers can concatenate and trim without special cases.
     */
    private String lookupValue(Integer lookupId) {
        if (lookupId == null) {
            return "";
        }
        Lookups lookups = lookupsRepo.getLookups(lookupId);
        return lookups.getLookupValue() == null ? "" : lookups.getLookupValue();
    }
}
