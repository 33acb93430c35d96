/*
 * Shows a list of farmers read from the local repository, choosing the query from the fragment's
 * "getScope" argument: either the farmers of one cooperative, passed as a serialized "Coop"
 * argument, or all farmers. onCreate builds the backing list and its adapter once. onCreateView
 * binds them to the ListView, opens a summary screen when an item is tapped, and opens a
 * registration screen from the new-farmer button. onResume empties and refills that same list and
 * notifies the adapter, so changes made while another screen was in front appear when the user
 * returns.
 */
package zenveza.cloudagridata.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmFarmerRegistrationActivity;
import zenveza.cloudagridata.activities.FrmFarmerSummaryActivity;
import zenveza.cloudagridata.adapter.FrmFarmerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.ArrayList;

public class FrmFarmerListFragment extends Fragment {
    AutoCompleteTextView autoFrmFarmerName;
    ListView lvFrmFarmer;
    FrmFarmerRepo frmFarmerRepo;
    /**
     * A single list instance is shared with the adapter, so it is changed in place rather than
     * replaced; a new list would leave the adapter showing the old one.
     */
    ArrayList<FrmFarmer> frmFarmerList;
    FrmFarmerAdapter frmFarmerAdapter;
    Button btnNewFrmFarmer;
    /**
     * Holds the "getScope" argument. A null scope, or one matching neither case, leaves the list
     * empty and the screen shows no rows.
     */
    String getsScope;
    Coop coop;

    public FrmFarmerListFragment() {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This sets the default handler for the whole process, covering every thread rather than
        // only this fragment, and it stays in place after the fragment is gone.
        Thread.setDefaultUncaughtExceptionHandler
                (new CustomExceptionHandler(getActivity()));

        frmFarmerRepo = new FrmFarmerRepo(getActivity().getApplicationContext());
        frmFarmerList = new ArrayList<>();
        getsScope = getArguments().getString("getScope");

        if (getsScope != null) {
            switch (getsScope) {
                case "FrmFarmerByCoop":
                    // For this scope the "Coop" argument must be present, because its unique key
                    // is read straight away to run the query.
                    coop = (Coop) getArguments().getSerializable("Coop");
                    frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByCoop(coop.getUnqkey()));
                    break;
                case "FrmFarmerByAll":
                    frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByAll());
                    break;
            }
        }

        frmFarmerAdapter = new FrmFarmerAdapter(getActivity(),
                R.layout.list_item_frm_farmer, frmFarmerList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_frm_farmer_list, container,
                false);
        autoFrmFarmerName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmFarmerName);

        lvFrmFarmer = (ListView)rootView.findViewById(R.id.lvFrmFarmer);
        lvFrmFarmer.setAdapter(frmFarmerAdapter);
        lvFrmFarmer.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The item comes from the adapter, so the position indexes frmFarmerList. The
                // whole farmer is passed as a serializable extra under "FrmFarmer", the same key
                // FrmFarmerViewFragment reads from its activity's intent.
                FrmFarmer frmFarmer = (FrmFarmer) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmerSummaryActivity.class);
                intent.putExtra("FrmFarmer", frmFarmer);
                startActivity(intent);
            }
        });

        btnNewFrmFarmer = (Button) rootView.findViewById(R.id.btnNewFrmFarmer);
        btnNewFrmFarmer.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(),
                        FrmFarmerRegistrationActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs right after onCreate on the first show, when the list is already
        // filled, so clearing before the refill keeps every farmer from appearing twice.
        frmFarmerList.clear();
        getsScope = getArguments().getString("getScope");
        if (getsScope != null) {
            switch (getsScope) {
                case "FrmFarmerByCoop":
                    coop = (Coop) getArguments().getSerializable("Coop");
                    frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByCoop(coop.getUnqkey()));
                    break;
                case "FrmFarmerByAll":
                    frmFarmerList.addAll(frmFarmerRepo.getFrmFarmersByAll());
                    break;
            }
        }
        // The list was changed without the adapter's knowledge; without this call the ListView
        // keeps drawing the old rows.
        frmFarmerAdapter.notifyDataSetChanged();
    }
}
