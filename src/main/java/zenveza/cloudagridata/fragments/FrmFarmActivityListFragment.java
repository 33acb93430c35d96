/*
 * Lists farm activities and lets the user either create a new one or, in selection mode, pick one
 * and hand it back to the calling activity. The "getScope" fragment argument decides which rows
 * load: "FrmFarmActivitysByAll" loads every activity, and "FrmFarmActivityListByFarm" loads those
 * of the farm passed in the host intent. onCreate checks the scope, loads the list and builds the
 * adapter; onResume repeats the same switch on the same list object and notifies the adapter. A
 * missing or unknown scope throws IllegalArgumentException.
 */
package zenveza.cloudagridata.fragments;

import android.app.Activity;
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
import zenveza.cloudagridata.activities.FrmFarmActivityActivity;
import zenveza.cloudagridata.adapter.FrmFarmActivityAdapter;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmActivityRepo;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmActivity;

import java.util.ArrayList;

public class FrmFarmActivityListFragment extends Fragment {

    AutoCompleteTextView autoFrmFarmActivityName;
    ListView lvFrmFarmActivity;
    Button btnNewFrmFarmActivity;
    ArrayList<FrmFarmActivity> frmFarmActivityList;
    FrmFarm frmFarm;
    /**
     * Holds the scope read once in onCreate; onResume relies on it instead of reading the
     * arguments again.
     */
    String getScope;

    Notification notification;

    FrmFarmActivityRepo frmFarmActivityRepo;
    FrmFarmActivityAdapter frmFarmActivityAdapter;

    public FrmFarmActivityListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frmFarmActivityRepo = new FrmFarmActivityRepo(getActivity().getApplicationContext());
        frmFarmActivityList = new ArrayList<>();
        notification = new Notification(getActivity());

        // The farm is only needed by the by-farm scope; for the all scope it may be null.
        frmFarm = (FrmFarm) getActivity().getIntent().getSerializableExtra("FrmFarm");
        // getString is called on the arguments directly, so the fragment must be created with an
        // arguments bundle.
        getScope = getArguments().getString("getScope");
        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to FrmFarmActivityListFragment class.\n");
        }
        else {
            switch(getScope) {
                case "FrmFarmActivitysByAll":
                    frmFarmActivityList.addAll(frmFarmActivityRepo.getFrmFarmActivitysByAll());
                    break;
                case "FrmFarmActivityListByFarm":
                    // For the by-farm scope without a farm the user is told, the activity is
                    // closed, and the break leaves the list empty; the adapter below is still
                    // built so onCreateView can run while the activity closes.
                    if(frmFarm==null) {
                        notification.showToast("Farm not loaded");
                        getActivity().finish();
                        break;
                    }
                    frmFarmActivityList.addAll(frmFarmActivityRepo.getFrmFarmActivityListByFarm(frmFarm.getUnqkey()));
                    break;
                default:
                    // Any other scope string is rejected, so a misspelled value fails as soon as
                    // the fragment is created.
                    throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") passed to FrmFarmActivityListFragment class.\n");
            }
        }

        // The adapter shares frmFarmActivityList, which onResume refills in place.
        frmFarmActivityAdapter = new FrmFarmActivityAdapter(getActivity(), R.layout.list_item_frm_farm_activity, frmFarmActivityList);
        return;

    }

    @Override
    @Nullable
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_frm_farm_activity_list, container, false);
        autoFrmFarmActivityName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmFarmActivityName);
        lvFrmFarmActivity = (ListView) rootView.findViewById(R.id.lvFrmFarmActivity);
        lvFrmFarmActivity.setAdapter(frmFarmActivityAdapter);
        lvFrmFarmActivity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmFarmActivity frmFarmActivity = (FrmFarmActivity) parent.getItemAtPosition(position);
                Intent intentFragment = new Intent();
                // In selection mode the picked activity is handed back to the caller
                boolean flgSelection = getActivity().getIntent().getBooleanExtra("flgSelection", false);
                // Outside selection mode a row click does nothing.
                if(flgSelection) {
                    intentFragment.putExtra("FrmFarmActivity", frmFarmActivity);
                    // The picked activity goes back under "FrmFarmActivity" with RESULT_OK; the
                    // caller receives it only if it started this activity for a result.
                    getActivity().setResult(Activity.RESULT_OK, intentFragment);
                    getActivity().finish();
                }
            }
        });
        btnNewFrmFarmActivity = (Button) rootView.findViewById(R.id.btnNewFrmFarmActivity);
        btnNewFrmFarmActivity.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new-activity screen receives the farm under "FrmFarm" when one is known,
                // otherwise it starts with no extra.
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmActivityActivity.class);
                if(frmFarm!=null) {
                    intent.putExtra("FrmFarm", frmFarm);
                }
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Update listview...
        frmFarmActivityList.clear();

        // onCreate has already rejected bad scopes, so these throws repeat that check for the
        // stored value.
        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to FrmFarmActivityListFragment class.\n");
        }
        else {
            switch(getScope) {
                case "FrmFarmActivitysByAll":
                    frmFarmActivityList.addAll(frmFarmActivityRepo.getFrmFarmActivitysByAll());
                    break;
                case "FrmFarmActivityListByFarm":
                    // A missing farm here just leaves the list empty; the toast and finish
                    // happened in onCreate.
                    if(frmFarm!=null) {
                        frmFarmActivityList.addAll(frmFarmActivityRepo.getFrmFarmActivityListByFarm(frmFarm.getUnqkey()));
                    }
                    break;
                default:
                    throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") passed to FrmFarmActivityListFragment class.\n");
            }
        }

        // The ListView picks up the refilled list only after this call.
        frmFarmActivityAdapter.notifyDataSetChanged();

    }

}
