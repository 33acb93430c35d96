/*
 * Shows one crop output destination record, passed in the hosting activity's intent, as read-only
 * text. onCreate installs a process-wide uncaught-exception handler and builds the notification
 * helper and the two repositories. onCreateView then binds the views, reads the record from the
 * "FrmCropOutputDest" extra and, when it is present, calls displayFrmCropOutputDest. That method
 * turns the record's stored ids into readable values through the repositories. Because onCreate
 * always runs before onCreateView, the repositories exist by the time display needs them.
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
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.Lookups;

public class FrmCropOutputDestViewFragment extends Fragment {
    Notification notification;

    Button btnFrmCropOutputDestBack, btnFrmCropOutputDestDelete, btnFrmCropOutputDestEdit;

    FrmCropOutputDest frmCropOutputDest;

    TextView tvFkCropOutput, tvOutputQty, tvLkpUom, tvLkpFrequency, tvLkpDestination, tvLkpStatus, tvUnqkey;

    FrmCropOutputRepo frmCropOutputRepo;

    LookupsRepo lookupsRepo;

    public FrmCropOutputDestViewFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the default handler for every thread in the process, not just this screen, and
        // does so again each time a fragment instance is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        notification = new Notification(getActivity());
        // Both repositories get the application context, whose lifetime is not tied to this
        // activity.
        frmCropOutputRepo = new FrmCropOutputRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_crop_output_dest_view, container, false);

        tvFkCropOutput = (TextView) rootView.findViewById(R.id.tvFkCropOutput);
        tvOutputQty = (TextView) rootView.findViewById(R.id.tvOutputQty);
        tvLkpUom = (TextView) rootView.findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView) rootView.findViewById(R.id.tvLkpFrequency);
        tvLkpDestination = (TextView) rootView.findViewById(R.id.tvLkpDestination);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnFrmCropOutputDestBack = (Button) rootView.findViewById(R.id.btnFrmCropOutputDestBack);
        btnFrmCropOutputDestDelete = (Button) rootView.findViewById(R.id.btnFrmCropOutputDestDelete);
        btnFrmCropOutputDestEdit = (Button) rootView.findViewById(R.id.btnFrmCropOutputDestEdit);

        // get frmCropOutputDest data from Intent
        frmCropOutputDest = (FrmCropOutputDest) getActivity().getIntent().getSerializableExtra("FrmCropOutputDest");
        // getSerializableExtra gives null when the caller put no such extra. finish() only asks
        // the activity to close, so the rest of onCreateView still runs and the button listeners
        // below are still attached.
        if (frmCropOutputDest != null) {
            displayFrmCropOutputDest();
        } else {
            notification.showToast("FRM_CROP_OUTPUT_DEST not loaded");
            getActivity().finish();
        }

        btnFrmCropOutputDestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes the hosting activity and returns no result.
                getActivity().finish();
            }
        });
        btnFrmCropOutputDestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });
        btnFrmCropOutputDestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * Each id stored on the record must resolve to a row, because the returned objects are
     * dereferenced without checks. The parent output is shown by its unqkey, and each of the four
     * lookup ids is shown as that lookup's value text.
     */
    void displayFrmCropOutputDest() {
        FrmCropOutput selectedFkCropOutput = frmCropOutputRepo.getFrmCropOutput(frmCropOutputDest.getFkCropOutput());
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmCropOutputDest.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmCropOutputDest.getLkpFrequency());
        Lookups selectedLkpDestination = lookupsRepo.getLookups(frmCropOutputDest.getLkpDestination());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCropOutputDest.getLkpStatus());

        tvFkCropOutput.setText(String.valueOf(selectedFkCropOutput.getUnqkey()));
        tvLkpUom.setText(selectedLkpUom.getLookupValue());
        tvLkpFrequency.setText(selectedLkpFrequency.getLookupValue());
        tvLkpDestination.setText(selectedLkpDestination.getLookupValue());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        // The quantity is the only field shown straight from the record; String.valueOf turns the
        // number into text.
        tvOutputQty.setText(String.valueOf(frmCropOutputDest.getOutputQty()));
    }

}
