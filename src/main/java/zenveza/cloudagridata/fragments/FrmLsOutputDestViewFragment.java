/*
 * Shows one livestock output destination, passed in the host activity's intent, with its lookup
 * ids resolved to display text. onCreate reads the record and builds the repositories.
 * onCreateView inflates the layout, wires the buttons and fills the text views only when a record
 * was loaded. Back, delete and edit all finish the host activity, the latter two after a toast and
 * without touching stored data.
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
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmLsOutputDestListActivity;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.Lookups;

public class FrmLsOutputDestViewFragment extends Fragment {

    Notification notification;
    Button btnFrmLsOutputDestBack,btnFrmLsOutputDestDelete,btnFrmLsOutputDestEdit;
    FrmLsOutputDest frmLsOutputDest;
    FrmLsOutputRepo frmLsOutputRepo;
    LookupsRepo lookupsRepo;
    TextView tvFkLsOutput,tvOutputQty,tvLkpUom,tvLkpFrequency;
    TextView tvLkpDestination,tvLkpStatus,tvUnqkey;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default uncaught exception handler for every thread in the process, not
        // just this screen, each time a fragment of this class is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        notification = new Notification(getActivity());
        frmLsOutputRepo = new FrmLsOutputRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());

        // When the extra is missing the fragment shows a toast and stays open with empty fields,
        // since onCreateView then skips display.
        frmLsOutputDest = (FrmLsOutputDest)getActivity().getIntent().getSerializableExtra("FrmLsOutputDest");

        if (frmLsOutputDest == null){
            notification.showToast("FRM_LS_OUTPUT_DEST not loaded");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflates into container without attaching; the fragment manager adds the returned view.
        View rootView = inflater.inflate(R.layout.activity_frm_ls_output_dest_view, container, false);

        tvFkLsOutput = (TextView)rootView.findViewById(R.id.tvFkLsOutput);
        tvOutputQty = (TextView)rootView.findViewById(R.id.tvOutputQty);
        tvLkpUom = (TextView)rootView.findViewById(R.id.tvLkpUom);
        tvLkpFrequency = (TextView)rootView.findViewById(R.id.tvLkpFrequency);
        tvLkpDestination = (TextView)rootView.findViewById(R.id.tvLkpDestination);
        tvLkpStatus = (TextView)rootView.findViewById(R.id.tvLkpStatus);
        btnFrmLsOutputDestBack = (Button) rootView.findViewById(R.id.btnFrmLsOutputDestBack);
        btnFrmLsOutputDestDelete = (Button) rootView.findViewById(R.id.btnFrmLsOutputDestDelete);
        btnFrmLsOutputDestEdit = (Button) rootView.findViewById(R.id.btnFrmLsOutputDestEdit);

        btnFrmLsOutputDestBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btnFrmLsOutputDestDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });
        btnFrmLsOutputDestEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        // The text views exist only once the layout is inflated
        if (frmLsOutputDest != null){
            displayFrmLsOutputDest();
        }

        return rootView;
    }

    /**
     * Fetches the parent output only when the destination has a foreign key, then resolves the
     * unit, frequency, destination and status lookup ids through LookupsRepo. Each of those four
     * lookups is expected to return a row, as getLookupValue is called on it directly. Must run
     * after onCreateView has bound the text views.
     */
    void displayFrmLsOutputDest(){
        FrmLsOutput frmLsOutput = null;
        if(frmLsOutputDest.getFkLsOutput() != null){frmLsOutput = frmLsOutputRepo.getFrmLsOutput(frmLsOutputDest.getFkLsOutput());}
        Lookups lkpUom = lookupsRepo.getLookups(frmLsOutputDest.getLkpUom());
        Lookups lkpFrequency = lookupsRepo.getLookups(frmLsOutputDest.getLkpFrequency());
        Lookups lkpDestination = lookupsRepo.getLookups(frmLsOutputDest.getLkpDestination());
        Lookups lkpStatus = lookupsRepo.getLookups(frmLsOutputDest.getLkpStatus());

        // With no parent output found, the output field keeps whatever text the layout gives it.
        if(frmLsOutput != null){tvFkLsOutput.setText(String.valueOf(frmLsOutput.getUnqkey()));}
        tvLkpUom.setText(lkpUom.getLookupValue());
        tvLkpFrequency.setText(lkpFrequency.getLookupValue());
        tvLkpDestination.setText(lkpDestination.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());
        tvOutputQty.setText(String.valueOf(frmLsOutputDest.getOutputQty()));
    }
    /**
     * Asks the user to confirm a change. On "Change" it opens the destination list screen for
     * request code 1 with the extra "FrmFarmerCoopRegistration" set to true, while "Cancel" just
     * closes the dialog.
     */
    private void writeFrmLsOutputDestChangeMessage(String message){
        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle("Change FrmLsOutputDest")
                .setMessage(message)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {

                        // The list screen gets only this flag; no destination or output is passed
                        // to it.
                        Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDestListActivity.class);
                        intent.putExtra("FrmFarmerCoopRegistration", true);
                        startActivityForResult(intent, 1);

                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }

}
