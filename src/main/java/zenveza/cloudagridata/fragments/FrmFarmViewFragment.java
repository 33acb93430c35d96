/*
 * Shows one farm read-only, taking the farm object from the hosting activity's "FrmFarm" intent
 * extra. onCreate sets up the repositories and closes the activity if no farm was passed.
 * onCreateView binds the views and calls displayFrmFarm, which looks up the farmer, geo areas and
 * lookup values by their keys and fills text fields and check boxes. It then empties every
 * location-table row whose value is blank. The delete button asks for confirmation, removes the
 * farm through the repository and closes the activity.
 */
package zenveza.cloudagridata.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.text.DecimalFormat;

public class FrmFarmViewFragment extends Fragment {

    AttGeoareaRepo attGeoareaRepo;
    FrmFarmerRepo frmFarmerRepo;
    FrmFarmRepo frmFarmRepo;
    LookupsRepo lookupsRepo;
    /**
     * Set once in onCreate from the intent; displayFrmFarm and the delete handler both read it.
     */
    FrmFarm frmFarm;
    Notification notification;

    TextView tvFkFarmer;
    TextView tvFkState;
    TextView tvFkLga;
    TextView tvFkWard;
    TextView tvFkVillage;
    TextView tvFarmName;
    TextView tvFarmSize;
    TextView tvLkpProdPrimary;
    TextView tvLkpProdSecondary;
    TextView tvLatitude;
    TextView tvLongitude;
    TextView tvAddress1;
    TextView tvAddress2;
    TextView tvAddress3;
    TextView tvAddress4;
    TextView tvContactNumber1;
    TextView tvContactNumber2;
    CheckBox chkFlgMapped;
    CheckBox chkFlgCertOccupancy;
    CheckBox chkFlgLeased;
    TextView tvLkpEaseAccess;
    TextView tvLkpStatus;
    TextView tvManpowerFulltime;
    TextView tvManpowerParttime;
    TextView tvNearestRoad;
    TextView tvDirections;
    TextView tvLandmark;
    TextView tvFarmLocation;

    TableLayout tblLocation;

    Button btnFrmFarmBack;
    Button btnFrmFarmDelete;
    Button btnFrmFarmEdit;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        notification = new Notification(getActivity());
        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getActivity().getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());

        frmFarm = (FrmFarm) getActivity().
                getIntent().getSerializableExtra("FrmFarm");

        // finish() does not stop this fragment from creating its view, which is why onCreateView
        // checks frmFarm again before displaying.
        if (frmFarm == null) {
            notification.showToast("Farm not loaded");
            getActivity().finish();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_frm_farm_view, container, false);

        tvFarmName = (TextView) rootView.findViewById(R.id.tvFarmName);
        tvFkFarmer = (TextView) rootView.findViewById(R.id.tvFkFarmer);
        tvFkState = (TextView) rootView.findViewById(R.id.tvFkState);
        tvFkLga = (TextView) rootView.findViewById(R.id.tvFkLga);
        tvFkWard = (TextView) rootView.findViewById(R.id.tvFkWard);
        tvFkVillage = (TextView) rootView.findViewById(R.id.tvFkVillage);
        tvFarmSize = (TextView) rootView.findViewById(R.id.tvFarmSize);
        tvLkpProdPrimary = (TextView) rootView.findViewById(R.id.tvLkpProdPrimary);
        tvLkpProdSecondary = (TextView) rootView.findViewById(R.id.tvLkpProdSecondary);

        tvLatitude = (TextView) rootView.findViewById(R.id.tvLatitude);
        tvLongitude = (TextView) rootView.findViewById(R.id.tvLongitude);

        tvAddress1 = (TextView) rootView.findViewById(R.id.tvAddress1);
        tvContactNumber1 = (TextView) rootView.findViewById(R.id.tvContactNumber1);
        tvAddress2 = (TextView) rootView.findViewById(R.id.tvAddress2);
        tvContactNumber2 = (TextView) rootView.findViewById(R.id.tvContactNumber2);
        tvAddress3 = (TextView) rootView.findViewById(R.id.tvAddress3);
        tvAddress4 = (TextView) rootView.findViewById(R.id.tvAddress4);

        tvLkpStatus = (TextView) rootView.findViewById(R.id.tvLkpStatus);
        chkFlgMapped  = (CheckBox) rootView.findViewById(R.id.chkFlgMapped);
        chkFlgCertOccupancy = (CheckBox) rootView.findViewById(R.id.chkFlgCertOccupancy);
        chkFlgLeased = (CheckBox) rootView.findViewById(R.id.chkFlgLeased);
        tvLkpEaseAccess = (TextView) rootView.findViewById(R.id.tvLkpEaseAccess);
        tvManpowerFulltime = (TextView) rootView.findViewById(R.id.tvManpowerFulltime);
        tvManpowerParttime = (TextView) rootView.findViewById(R.id.tvManpowerParttime);

        tvNearestRoad = (TextView) rootView.findViewById(R.id.tvNearestRoad);

        tvDirections = (TextView) rootView.findViewById(R.id.tvDirections);
        tvLandmark = (TextView) rootView.findViewById(R.id.tvLandmark);
        tvFarmLocation = (TextView) rootView.findViewById(R.id.tvFarmLocation);

        tblLocation = (TableLayout) rootView.findViewById(R.id.tblLocation);

        btnFrmFarmBack = (Button) rootView.findViewById(R.id.btnFrmFarmBack);
        btnFrmFarmDelete = (Button) rootView.findViewById(R.id.btnFrmFarmDelete);
        btnFrmFarmEdit = (Button) rootView.findViewById(R.id.btnFrmFarmEdit);

        //populate data
        if (frmFarm != null) {
            // This guard covers the case where onCreate found no farm and has already asked the
            // activity to finish.
            displayFrmFarm();
        }

        btnFrmFarmBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getActivity().finish();
            }
        });
        btnFrmFarmDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The message is shown in the confirmation dialog built by writeDeleteMessage.
                String message = "Are you sure you want to permanently delete this farm and " +
                        "any activities registered against it before uploading?";
                writeDeleteMessage(message);
            }
        });
        btnFrmFarmEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Edit only shows a toast and closes the activity; no edit screen is opened.
                notification.showToast("No edit yet");
                getActivity().finish();
            }
        });

        return rootView;
    }

    //display Farm
    void displayFrmFarm() {

        // Each lookup result starts as null, so a missing key or a failed lookup simply leaves its
        // view unchanged.
        FrmFarmer selectedFkFarmer = null;
        AttGeoarea selectedFkState = null;
        AttGeoarea selectedFkLga = null;
        AttGeoarea selectedFkWard = null;
        AttGeoarea selectedFkVillage = null;

        Lookups selectedLkpProdPrimary = null;
        Lookups selectedLkpProdSecondary = null;
        Lookups selectedLkpStatus = null;
        Lookups selectedLkpEaseAccess= null;

        // The keys are compared with null, so they are object types; the repository is queried
        // only for keys that are set.
        if (frmFarm.getFkFarmer() !=null) {
            selectedFkFarmer = frmFarmerRepo.getFrmFarmer(frmFarm.getFkFarmer());
        }
        if (frmFarm.getFkState() !=null) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(frmFarm.getFkState());
        }
        if (frmFarm.getFkLga() !=null) {
            selectedFkLga = attGeoareaRepo.getAttGeoarea(frmFarm.getFkLga());
        }
        if (frmFarm.getFkWard() !=null) {
            selectedFkWard = attGeoareaRepo.getAttGeoarea(frmFarm.getFkWard());
        }
        if (frmFarm.getFkVillage() !=null) {
            selectedFkVillage = attGeoareaRepo.getAttGeoarea(frmFarm.getFkVillage());
        }
        if (frmFarm.getLkpProdPrimary() !=null) {
            selectedLkpProdPrimary = lookupsRepo.getLookups(frmFarm.getLkpProdPrimary());
        }
        if (frmFarm.getLkpProdSecondary() !=null) {
            selectedLkpProdSecondary = lookupsRepo.getLookups(frmFarm.getLkpProdSecondary());
        }
        if (frmFarm.getLkpStatus() !=null) {
            selectedLkpStatus = lookupsRepo.getLookups(frmFarm.getLkpStatus());
        }
        if (frmFarm.getLkpEaseAccess() !=null) {
            selectedLkpEaseAccess = lookupsRepo.getLookups(frmFarm.getLkpEaseAccess());
        }

        // Only the farmer's surname is shown.
        if (selectedFkFarmer != null) {
            tvFkFarmer.setText(selectedFkFarmer.getFarmerSurname());
        }
        if (selectedFkState != null) {
            // A geo area that exists but has no name also leaves the view's current text in place.
            if (selectedFkState.getGaName()!=null) {
                tvFkState.setText(selectedFkState.getGaName());
            }
        }
        if (selectedFkLga != null) {
            if (selectedFkLga.getGaName()!=null) {
                tvFkLga.setText(selectedFkLga.getGaName());
            }
        }
        if (selectedFkWard != null) {
            if (selectedFkWard.getGaName()!=null) {
                tvFkWard.setText(selectedFkWard.getGaName());
            }
        }
        if (selectedFkVillage != null) {
            if (selectedFkVillage.getGaName()!=null) {
                tvFkVillage.setText(selectedFkVillage.getGaName());
            }
        }
        if (selectedLkpProdPrimary != null) {
            tvLkpProdPrimary.setText(selectedLkpProdPrimary.getLookupValue());
        }
        if (selectedLkpProdSecondary != null) {
            tvLkpProdSecondary.setText(selectedLkpProdSecondary.getLookupValue());
        }
        if (selectedLkpStatus != null) {
            tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        }
        if (selectedLkpEaseAccess != null) {
            tvLkpEaseAccess.setText(selectedLkpEaseAccess.getLookupValue());
        }

        tvFarmName.setText(frmFarm.getFarmName());
        // "0.###" prints at least one integer digit and at most three decimals, dropping trailing
        // zeros: 2.5 gives "2.5", 3.0 gives "3" and 1.23456 gives "1.235".
        DecimalFormat REAL_FORMATTER = new DecimalFormat("0.###");
        tvFarmSize.setText(REAL_FORMATTER.format(frmFarm.getFarmSize()));

        // Latitude, longitude, addresses and contacts are set directly; empty values here become
        // blank rows that the loop at the end clears.
        tvLatitude.setText(frmFarm.getLatitude());
        tvLongitude.setText(frmFarm.getLongitude());

        tvAddress1.setText(frmFarm.getAddress1());
        tvContactNumber1.setText(frmFarm.getContactNumber1());
        tvAddress2.setText(frmFarm.getAddress2());
        tvContactNumber2.setText(frmFarm.getContactNumber2());
        tvAddress3.setText(frmFarm.getAddress3());
        tvAddress4.setText(frmFarm.getAddress4());

        // The flags are numbers, and any non-zero value counts as checked, so 1 and 2 both tick
        // the box.
        chkFlgMapped.setChecked(frmFarm.getFlgMapped()!=0);
        chkFlgCertOccupancy.setChecked(frmFarm.getFlgCertOccupancy()!=0);
        chkFlgLeased.setChecked(frmFarm.getFlgLeased()!=0);

        // Headcounts are shown only when set and above 0, so a 0 stays blank like a missing value.
        if (frmFarm.getManpowerFulltime() != null) {
            if (frmFarm.getManpowerFulltime() > 0) {
                tvManpowerFulltime.setText(String.valueOf(frmFarm.getManpowerFulltime()));
            }
        }
        if (frmFarm.getManpowerParttime() != null) {
            if (frmFarm.getManpowerParttime() > 0) {
                tvManpowerParttime.setText(String.valueOf(frmFarm.getManpowerParttime()));
            }
        }

        // Road, directions, landmark and location also feed the empty-row check below.
        tvNearestRoad.setText(frmFarm.getNearestRoad());

        tvDirections.setText(frmFarm.getDirections());
        tvLandmark.setText(frmFarm.getLandmark());
        tvFarmLocation.setText(frmFarm.getFarmLocation());

        //remove empty rows
        for (View view : tblLocation.getTouchables())
        {
            // The loop walks the touchable views under the location table; for each TextView with
            // empty text, it clears the TableRow that holds it so the label goes with the blank
            // value. The cast assumes each such TextView's direct parent is a TableRow.
            if (view instanceof TextView)
            {
                TextView tv = (TextView) view;

                if (tv != null)
                {
                    if (TextUtils.isEmpty(tv.getText())) {
                        TableRow tableRow = (TableRow) tv.getParent();
                        // removeAllViews empties the row but leaves the row itself in the table.
                        tableRow.removeAllViews();
                    }
                }
            }
        }
    }

    /**
     * Builds a dialog that cannot be dismissed by back or outside taps, so the user must pick
     * Cancel, which just closes the dialog, or Delete Record.
     */
    private void writeDeleteMessage(String message) {
        new AlertDialog.Builder(getActivity())
                .setTitle("Confirm Delete")
                .setMessage(message)
                .setCancelable(false)
                .setNegativeButton("Cancel", null)
                .setPositiveButton("Delete Record", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The farm is deleted by its unique key before the activity closes; the
                        // farm list's onResume queries the repository again when that list is
                        // shown next.
                        frmFarmRepo.deleteFrmFarm(frmFarm.getUnqkey());
                        notification.showToast("Record(s) Deleted.");
                        getActivity().finish();
                    }
                })
                .create().show();
    }
}
