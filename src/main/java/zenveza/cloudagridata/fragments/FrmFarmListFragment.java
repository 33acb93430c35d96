/*
 * Shows a list of farms from the local repository and lets the user open a farm's summary or start
 * a new farm. onCreate reads the "getScope" argument, fills one shared list by the matching query
 * and wraps that list in the adapter. onCreateView attaches the adapter and click handlers.
 * onResume clears and refills the same list and notifies the adapter, so farms added or deleted on
 * other screens appear when the user returns.
 */
package zenveza.cloudagridata.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmFarmActivity;
import zenveza.cloudagridata.activities.FrmFarmSummaryActivity;
import zenveza.cloudagridata.adapter.FrmFarmAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.ArrayList;

public class FrmFarmListFragment extends Fragment {

    GeneralUtilities generalUtilities;
    Notification notification;
    DefaultLocation defaultLocation;
    Coordinates coordinates;
    FrmFarmRepo frmFarmRepo;
    FrmFarmAdapter frmFarmAdapter;
    /**
     * Single list instance shared with the adapter; it is only cleared and refilled in place,
     * never replaced, so the adapter keeps seeing current data.
     */
    ArrayList<FrmFarm> frmFarmList;
    AutoCompleteTextView autoFrmFarmName;
    ListView lvFrmFarm;
    Button btnNewFrmFarm;
    FrmFarmer frmFarmer;
    /**
     * Copy of the "getScope" argument; its value selects which repository query fills the list.
     */
    String getsScope;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Sets the default uncaught-exception handler for the whole process, so it covers crashes
        // on every thread, not just this fragment.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        notification = new Notification(getActivity());
        generalUtilities = new GeneralUtilities(getActivity().getApplicationContext());

        frmFarmList = new ArrayList<>();
        // Null when the activity's intent has no "FrmFarmer" extra; the "FrmFarmByFarmer" scope
        // needs it to be present.
        frmFarmer = (FrmFarmer) getActivity().
                getIntent().getSerializableExtra("FrmFarmer");
        // getArguments() is used without a null check, so the fragment must be created with an
        // arguments bundle.
        getsScope = this.getArguments().getString("getScope");

        // A null scope falls back to all farms, while a string that matches no case leaves the
        // list empty.
        if(getsScope != null) {
            switch (getsScope) {
                case "FrmFarmByAll":
                    frmFarmList.addAll(frmFarmRepo.getFrmFarmsByAll());
                    break;
                case "FrmFarmByFarmer":
                    frmFarmList.addAll(frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey()));
                    break;
                case "FrmFarmByLga":

                    DefaultLocation defaultLocation = MobilePref.getDefaultLocation(
                            getActivity().getApplicationContext());

                    // A key of 0 or below counts as no default LGA; the user gets a toast and the
                    // list stays empty.
                    if (defaultLocation.getLgaUnqkey() > 0) {
                        frmFarmList.addAll(frmFarmRepo.getFrmFarmsByLga(defaultLocation.getLgaUnqkey()));
                    } else {
                        notification.showToast("No default Lga");
                    }

                    break;
                case "FrmFarmByDistance":

                    // This branch only stores the coordinates in the field; it adds no farms to
                    // the list.
                    coordinates = generalUtilities.getCoordinates();
                    if (coordinates != null){

                    }

                    break;
            }
        }
        else {
            frmFarmList.addAll(frmFarmRepo.getFrmFarmsByAll());
        }

        // The adapter is built in onCreate because onCreateView needs it ready to attach.
        frmFarmAdapter = new FrmFarmAdapter(getActivity(),R.layout.list_item_frm_farm, frmFarmList);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        final View rootView = inflater.inflate(R.layout.fragment_frm_farm_list, container, false);

        autoFrmFarmName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmFarmName);
        lvFrmFarm = (ListView) rootView.findViewById(R.id.lvFrmFarm);

        lvFrmFarm.setAdapter(frmFarmAdapter);
        lvFrmFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                // The tapped farm object is passed to the summary screen as the serializable
                // "FrmFarm" extra.
                FrmFarm frmFarm = (FrmFarm) parent.getItemAtPosition(position);

                Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmSummaryActivity.class);
                intent.putExtra("FrmFarm", frmFarm);

                startActivity(intent);
            }
        });

        btnNewFrmFarm = (Button) rootView.findViewById(R.id.btnNewFrmFarm);
        btnNewFrmFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // The default location is read again on every click, so a location chosen after
                // this screen opened is respected.
                defaultLocation = MobilePref.getDefaultLocation(getActivity().getApplicationContext());

                // Only a key of exactly 0 blocks creation; any other value opens the farm form.
                if (defaultLocation.getLgaUnqkey() == 0) {
                    notification.showToast("Please select your location first.");
                }
                else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmActivity.class);

                    // The farmer is forwarded only when this screen received one, so a new farm
                    // can be tied to that farmer.
                    if (frmFarmer != null) {
                        intent.putExtra("FrmFarmer", frmFarmer);
                    }

                    startActivity(intent);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // On first display this runs right after onCreate, so the same query runs twice; clearing
        // first keeps the second run from adding duplicate rows.
        frmFarmList.clear();
        getsScope = this.getArguments().getString("getScope");

        if(getsScope != null) {
            switch (getsScope) {
                case "FrmFarmByAll":
                    frmFarmList.addAll(frmFarmRepo.getFrmFarmsByAll());
                    break;
                case "FrmFarmByFarmer":
                    frmFarmList.addAll(frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey()));
                    break;
                case "FrmFarmByLga":

                    DefaultLocation defaultLocation = MobilePref.getDefaultLocation(
                            getActivity().getApplicationContext());

                    if (defaultLocation.getLgaUnqkey() > 0) {
                        frmFarmList.addAll(frmFarmRepo.getFrmFarmsByLga(defaultLocation.getLgaUnqkey()));
                    } else {
                        notification.showToast("No default Lga");
                    }

                    break;
                case "FrmFarmByDistance":

                    coordinates = generalUtilities.getCoordinates();
                    if (coordinates != null){

                    }

                    break;
            }
        }
        else {
            frmFarmList.addAll(frmFarmRepo.getFrmFarmsByAll());
        }

        // Tells the list view to redraw from the refilled list it already holds.
        frmFarmAdapter.notifyDataSetChanged();
    }
}
