/*
 * Shows one livestock-output-driver link taken from the host activity's "FrmLsOutputDriver" extra.
 * onCreate builds the repositories and reads the record. onCreateView binds the views and, only
 * after that, fills them through displayFrmLsOutputDriver, which turns the output, driver and
 * status keys into readable values. The back button closes the host activity.
 */
package zenveza.cloudagridata.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmLsOutputDriverListActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDriver;
import zenveza.cloudagridata.models.Lookups;

public class FrmLsOutputDriverViewFragment extends Fragment {

    /**
     * Record being shown. It is set once in onCreate from the launching intent and may be null,
     * which onCreateView checks before displaying anything.
     */
    FrmLsOutputDriver frmLsOutputDriver;
    FrmLsOutputRepo frmLsOutputRepo;
    AttFrmDriverRepo attFrmDriverRepo;
    LookupsRepo lookupsRepo;

    TextView tvFkFrmLsOutput, tvFkFrmDriver, tvLkpStatus, tvUnqkey;
    CheckBox chkFlgYes;
    Button btnFrmLsOutputDriverBack, btnFrmLsOutputDriverDelete, btnFrmLsOutputDriverEdit;

    Notification notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the process-wide default handler for uncaught exceptions, so it covers every thread
        // that has no handler of its own, not only this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        notification = new Notification(getActivity());

        attFrmDriverRepo = new AttFrmDriverRepo(getActivity().getApplicationContext());
        frmLsOutputRepo = new FrmLsOutputRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        // Read from the activity's launching intent rather than from fragment arguments, so the
        // record is found only when the host was started with this extra.
        frmLsOutputDriver = (FrmLsOutputDriver) getActivity().getIntent().getSerializableExtra("FrmLsOutputDriver");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_ls_output_driver_view, container, false);

        tvFkFrmLsOutput = (TextView) rootView.findViewById((R.id.tvFkFrmLsOutput));
        tvFkFrmDriver = (TextView) rootView.findViewById((R.id.tvFkFrmDriver));
        chkFlgYes = (CheckBox) rootView.findViewById(R.id.chkFlgYes);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);

        btnFrmLsOutputDriverBack = (Button) rootView.findViewById(R.id.btnFrmLsOutputDriverBack);
        btnFrmLsOutputDriverDelete = (Button) rootView.findViewById(R.id.btnFrmLsOutputDriverDelete);
        btnFrmLsOutputDriverEdit = (Button) rootView.findViewById(R.id.btnFrmLsOutputDriverEdit);

        btnFrmLsOutputDriverBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Finishing the host returns to whichever screen started it.
                getActivity().finish();
            }
        });

        btnFrmLsOutputDriverDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });

        btnFrmLsOutputDriverEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        // Views exist only from here on, so the record is shown now
        if (frmLsOutputDriver != null) {
            displayFrmLsOutputDriver();
        }
        else {
            notification.showToast("FRM_LS_OUTPUT_DRIVER not loaded");
        }

        return rootView;
    }


    /**
     * Each foreign key is looked up only when it is set, and a lookup that yields null leaves that
     * TextView with its layout text. The status lookup is made without a null check on the key.
     * The flag is an int where any nonzero value ticks the box: 1 or -1 gives checked, 0 gives
     * unchecked.
     */
    void displayFrmLsOutputDriver() {

        FrmLsOutput frmLsOutput = null;
        AttFrmDriver attFrmDriver = null;

        if (frmLsOutputDriver.getFkFrmLsOutput() != null) {
            frmLsOutput = frmLsOutputRepo.getFrmLsOutput(frmLsOutputDriver.getFkFrmLsOutput());
        }
        if (frmLsOutputDriver.getFkFrmDriver() != null) {
            attFrmDriver = attFrmDriverRepo.getAttFrmDriver(frmLsOutputDriver.getFkFrmDriver());
        }
        Lookups lkpStatus = lookupsRepo.getLookups(frmLsOutputDriver.getLkpStatus());

        // The linked output is shown by its unique key, not by a name.
        if (frmLsOutput != null) tvFkFrmLsOutput.setText(String.valueOf(frmLsOutput.getUnqkey()));
        if (attFrmDriver != null) tvFkFrmDriver.setText(attFrmDriver.getDriverName());
        tvLkpStatus.setText(lkpStatus.getLookupValue());
        chkFlgYes.setChecked(frmLsOutputDriver.getFlgYes() != 0);
    }

    /**
     * Asks for confirmation with the given message. Change opens FrmLsOutputDriverListActivity
     * with a "FrmFarmerCoopRegistration" flag of true and request code 1, so the result comes back
     * to this fragment's onActivityResult. Cancel only dismisses the dialog.
     */
    private void writeFrmLsOutputDriverChangeMessage(String message) {

        AlertDialog alertDialogBox = new AlertDialog.Builder(getActivity())
                .setTitle("Change FrmLsOutputDriver")
                .setMessage(message)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int i) {
                        Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDriverListActivity.class);
                        intent.putExtra("FrmFarmerCoopRegistration", true);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create();
        alertDialogBox.show();
    }
}
