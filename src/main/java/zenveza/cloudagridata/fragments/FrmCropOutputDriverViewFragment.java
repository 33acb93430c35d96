/*
 * Shows one crop output driver record, passed in the activity intent under "FrmCropOutputDriver",
 * as read-only fields. onCreate installs a process-wide uncaught-exception handler and creates the
 * notification helper and three repositories. onCreateView binds the views and, when the record is
 * present, calls displayFrmCropOutputDriver. That method resolves the parent output, the driver
 * and the status lookup from the record's ids. If the extra is missing, a message is shown and the
 * activity is asked to close.
 */
package zenveza.cloudagridata.fragments;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDriver;
import zenveza.cloudagridata.models.Lookups;

public class FrmCropOutputDriverViewFragment extends Fragment {
    Notification notification;

    Button btnFrmCropOutputDriverBack, btnFrmCropOutputDriverDelete, btnFrmCropOutputDriverEdit;

    FrmCropOutputDriver frmCropOutputDriver;

    TextView tvFkFrmCropOutput, tvFkFrmDriver, tvLkpStatus, tvUnqkey;
    CheckBox chkFlgYes;

    FrmCropOutputRepo frmCropOutputRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    LookupsRepo lookupsRepo;

    public FrmCropOutputDriverViewFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This replaces the default handler for all threads in the process each time the fragment
        // is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        notification = new Notification(getActivity());
        frmCropOutputRepo = new FrmCropOutputRepo(getActivity().getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_crop_output_driver_view, container, false);

        tvFkFrmCropOutput = (TextView) rootView.findViewById(R.id.tvFkFrmCropOutput);
        tvFkFrmDriver = (TextView) rootView.findViewById(R.id.tvFkFrmDriver);
        chkFlgYes = (CheckBox) rootView.findViewById(R.id.chkFlgYes);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnFrmCropOutputDriverBack = (Button) rootView.findViewById(R.id.btnFrmCropOutputDriverBack);
        btnFrmCropOutputDriverDelete = (Button) rootView.findViewById(R.id.btnFrmCropOutputDriverDelete);
        btnFrmCropOutputDriverEdit = (Button) rootView.findViewById(R.id.btnFrmCropOutputDriverEdit);

        // get frmCropOutputDriver data from Intent
        frmCropOutputDriver = (FrmCropOutputDriver) getActivity().getIntent().getSerializableExtra("FrmCropOutputDriver");
        // finish() does not stop this method, so the listeners are still attached and the view is
        // still returned when no record was passed.
        if (frmCropOutputDriver != null) {
            displayFrmCropOutputDriver();
        } else {
            notification.showToast("FRM_CROP_OUTPUT_DRIVER not loaded");
            getActivity().finish();
        }

        btnFrmCropOutputDriverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back closes the hosting activity without setting a result.
                getActivity().finish();
            }
        });
        btnFrmCropOutputDriverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });
        btnFrmCropOutputDriverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * All three ids must resolve to existing rows, because the looked-up objects are used without
     * null checks.
     */
    void displayFrmCropOutputDriver() {
        FrmCropOutput selectedFkFrmCropOutput = frmCropOutputRepo.getFrmCropOutput(frmCropOutputDriver.getFkFrmCropOutput());
        AttFrmDriver selectedFkFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmCropOutputDriver.getFkFrmDriver());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmCropOutputDriver.getLkpStatus());

        // The parent output is shown by its unqkey, the driver by its name, and the status by its
        // lookup value.
        tvFkFrmCropOutput.setText(String.valueOf(selectedFkFrmCropOutput.getUnqkey()));
        tvFkFrmDriver.setText(selectedFkFrmDriver.getDriverName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        // Any nonzero flag checks the box and 0 leaves it clear; for example, a flag of 1 shows as
        // checked.
        chkFlgYes.setChecked(frmCropOutputDriver.getFlgYes() != 0);
    }

}
