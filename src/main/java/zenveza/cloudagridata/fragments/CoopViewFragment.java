package zenveza.cloudagridata.fragments;

import android.app.Activity;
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
import zenveza.cloudagridata.activities.CoopActivity;
import zenveza.cloudagridata.activities.CoopListActivity;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class CoopViewFragment extends Fragment {

    TextView tvFkState, tvFkLga, tvFkWard, tvFkVillage, tvUnqkey, tvCoopName, tvCoopDesc,
    tvLkpCoopType, tvLkpStatus, tvNumberOfMembers, tvNumberOfRegMembers, tvCoopObjective,
    tvLkpObjective, tvLkpLevelOperation, tvChairpersonName, tvChairpersonPhone,
    tvTreasurerName, tvTreasurerPhone;

    Button btnNewCoop, btnCoopBack, btnCoopDelete, btnCoopEdit;

    CoopRepo coopRepo;
    FrmFarmerRepo frmFarmerRepo;

    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;

    List<Coop> coopList;

    /**
     * The coop being shown; it stays null when a scope is given, so nothing is displayed and the
     * New button opens the picker without asking.
     */
    Coop coop;
    /**
     * The farmer whose coop link a pick changes; it is null when the host intent lacks the extra,
     * and then a picked coop cannot be saved.
     */
    FrmFarmer frmFarmer;

    String getsScope;

    Notification notification;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notification = new Notification(getActivity());

        attGeoareaRepo = new AttGeoareaRepo(getActivity().getApplicationContext());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());

        coopRepo = new CoopRepo(getActivity().getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getActivity().getApplicationContext());

        frmFarmer = (FrmFarmer) getActivity().getIntent().getSerializableExtra("FrmFarmer");

        // The key here is "getScope", the same one CoopListFragment reads.
        getsScope = getArguments().getString("getScope");
        // Without a scope the coop is passed in directly
        if (getsScope == null) {
            coop = (Coop) getArguments().getSerializable("Coop");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_coop_view, container, false);

        tvFkState = (TextView) rootView.findViewById(R.id.tvFkState);
        tvFkLga = (TextView) rootView.findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) rootView.findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) rootView.findViewById(R.id.tvFkVillage);
        tvCoopName = (TextView) rootView.findViewById(R.id.tvCoopName);
        tvLkpCoopType = (TextView) rootView.findViewById(R.id.tvLkpCoopType);
        tvCoopObjective = (TextView) rootView.findViewById(R.id.tvCoopObjective);
        tvCoopDesc = (TextView) rootView.findViewById(R.id.tvCoopDesc);
        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        tvNumberOfMembers = (TextView) rootView.findViewById(R.id.tvNumberOfMembers);
        tvNumberOfRegMembers = (TextView) rootView.findViewById(R.id.tvNumberOfRegMembers);
        tvChairpersonName = (TextView) rootView.findViewById(R.id.tvChairpersonName);
        tvChairpersonPhone = (TextView) rootView.findViewById(R.id.tvChairpersonPhone);
        tvTreasurerName = (TextView) rootView.findViewById(R.id.tvTreasurerName);
        tvTreasurerPhone = (TextView) rootView.findViewById(R.id.tvTreasurerPhone);
        tvLkpObjective = (TextView) rootView.findViewById(R.id.tvLkpObjective);
        tvLkpLevelOperation = (TextView) rootView.findViewById(R.id.tvLkpLevelOperation);

        btnNewCoop = (Button) rootView.findViewById(R.id.btnNewCoop) ;
        btnCoopBack = (Button) rootView.findViewById(R.id.btnCoopBack);
        btnCoopDelete = (Button) rootView.findViewById(R.id.btnCoopDelete) ;
        btnCoopEdit = (Button) rootView.findViewById(R.id.btnCoopEdit);

        // Without a coop, the views keep their layout defaults.
        if (coop != null) {
            displayCoop();
        }

        btnNewCoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // When a coop is already shown, the user confirms first through a dialog that
                // starts the same request as the else branch.
                if (coop != null) {
                    writeCoopChangeMessage("Are you sure you want to change COOP?");
                }
                else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), CoopListActivity.class);
                    intent.putExtra("FrmFarmerCoopRegistration", true);
                    // The picker, run in registration mode, returns the chosen coop through
                    // request code 1 in onActivityResult.
                    startActivityForResult(intent, 1);
                }

            }
        });

        btnCoopBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the host without setting a result.
                getActivity().finish();
            }
        });

        btnCoopDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Not active yet
                notification.showToast("No delete yet");
                getActivity().finish();
            }
        });

        btnCoopEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (coop != null) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), CoopActivity.class);
                    intent.putExtra("Coop", coop);
                    // CoopActivity is expected to send the edited coop back under "Coop" with
                    // RESULT_OK, which request code 2 handles.
                    startActivityForResult(intent, 2);
                }
                else {
                    notification.showToast("No COOP to edit.");
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // These codes match those passed to startActivityForResult in the button listeners and in
        // writeCoopChangeMessage.
        switch(requestCode) {
            case (1) : {
                // With RESULT_OK, data is read without a null check; the picker always sets a
                // result intent.
                if (resultCode == Activity.RESULT_OK) {
                    // coop is replaced only once the farmer save succeeds, so Edit and Change keep
                    // acting on the shown coop when the save fails.
                    Coop picked = (Coop) data.getSerializableExtra("Coop");
                    if (picked != null) {
                        if (frmFarmer != null) {
                            // The farmer's foreign key takes the coop's unqkey before the row is
                            // written.
                            frmFarmer.setFkCoop(picked.getUnqkey());
                            // update returns the number of rows changed, so a result of 0 counts
                            // as a failed save.
                            if (frmFarmerRepo.update(frmFarmer) > 0) {
                                notification.showToast("COOP Updated");
                                coop = picked;
                                displayCoop();
                            }
                            else {
                                notification.showToast("COOP could not be saved.");
                            }
                        }
                        else {
                            notification.showToast("Farmer could not be loaded.");
                        }
                    }
                    else {
                        notification.showToast("COOP could not be changed.");
                    }
                }
                break;
            }
            case (2) : {
                if (resultCode == Activity.RESULT_OK) {
                    // This replaces the shown coop even when the extra is missing; in that case
                    // coop becomes null, the old values stay on screen, and Edit then reports
                    // there is nothing to edit.
                    coop = (Coop) data.getSerializableExtra("Coop");
                    if (coop != null) {
                        displayCoop();
                    }
                }
                break;
            }
        }
    }

    /**
     * Each geo area is looked up only when its key is set. A view is cleared when the
     * key or the record is missing. The four lookups are read without such checks.
     */
    void displayCoop() {

        // Each geo key is an object that may be null, so a coop without, for example, a village
        // leaves that view empty.
        AttGeoarea fkState = null, fkLga = null, fkWard = null, fkVillage = null;
        if (coop.getFkState() != null) {
            fkState = attGeoareaRepo.getAttGeoarea(coop.getFkState());
        }
        if (coop.getFkLga() != null) {
            fkLga = attGeoareaRepo.getAttGeoarea(coop.getFkLga());
        }
        if (coop.getFkWard() != null) {
            fkWard = attGeoareaRepo.getAttGeoarea(coop.getFkWard());
        }
        if (coop.getFkVillage() != null) {
            fkVillage = attGeoareaRepo.getAttGeoarea(coop.getFkVillage());
        }
        Lookups lkpCoopType = lookupsRepo.getLookups(coop.getLkpCoopType());
        Lookups lkpStatus = lookupsRepo.getLookups(coop.getLkpStatus());
        Lookups lkpObjective = lookupsRepo.getLookups(coop.getLkpObjective());
        Lookups lkpLevelOperation = lookupsRepo.getLookups(coop.getLkpLevelOperation());

        tvFkState.setText(fkState != null ? fkState.getGaName() : "");
        tvFkLga.setText(fkLga != null ? fkLga.getGaName() : "");
        tvFkWard.setText(fkWard != null ? fkWard.getGaName() : "");
        tvFkVillage.setText(fkVillage != null ? fkVillage.getGaName() : "");

        // A lookup that finds no record would make these getLookupValue calls throw.
        tvLkpCoopType.setText(lkpCoopType.getLookupValue());
        tvLkpStatus.setText(lkpStatus.getLookupValue());
        tvLkpObjective.setText(lkpObjective.getLookupValue());
        tvLkpLevelOperation.setText(lkpLevelOperation.getLookupValue());

        tvCoopName.setText(coop.getCoopName());
        tvCoopObjective.setText(coop.getCoopObjective());
        tvCoopDesc.setText(coop.getCoopDesc());
        // Shows the member count stored on the coop, while the next lines count the farmers whose
        // coop key matches; for example, 40 declared members and 3 matching farmers show "40" and
        // "3".
        tvNumberOfMembers.setText(String.valueOf(coop.getNumberOfMembers()));
        List<FrmFarmer> frmFarmerList = frmFarmerRepo.getFrmFarmersByCoop(coop.getUnqkey());
        // When the list is null, the registered-members view keeps whatever text it had.
        if (frmFarmerList != null) {
            tvNumberOfRegMembers.setText(String.valueOf(frmFarmerList.size()));
        }

        tvChairpersonName.setText(coop.getChairpersonName());
        tvChairpersonPhone.setText(coop.getChairpersonPhone());
        tvTreasurerName.setText(coop.getTreasurerName());
        tvTreasurerPhone.setText(coop.getTreasurerPhone());
    }

    /**
     * The positive button starts the picker with request code 1, and the null negative listener
     * just dismisses the dialog.
     */
    private void writeCoopChangeMessage(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Change Coop")
                .setMessage(message)
                .setPositiveButton("Change", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        Intent intent = new Intent(getActivity().getApplicationContext(), CoopListActivity.class);
                        intent.putExtra("FrmFarmerCoopRegistration", true);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Cancel", null)
                .create()
                .show();
    }
}
