/*
 * Lists cooperatives read from CoopRepo, either all of them or only those in the default
 * location's LGA, as chosen by the "getScope" argument. onCreate fills one shared list and wraps
 * it in the adapter, and onResume refills that same list and notifies the adapter, so coops added
 * through CoopActivity appear on return. A tapped row either goes back to the calling activity as
 * its result, when the host was started with FrmFarmerCoopRegistration, or opens CoopViewActivity.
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
import zenveza.cloudagridata.activities.CoopActivity;
import zenveza.cloudagridata.activities.CoopViewActivity;
import zenveza.cloudagridata.adapter.CoopAdapter;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.models.Coop;

import java.util.ArrayList;

public class CoopListFragment extends Fragment {

    /**
     * Wraps coopList itself, so clearing and refilling that list plus notifyDataSetChanged is
     * enough to refresh the ListView.
     */
    CoopAdapter coopAdapter;
    ArrayList<Coop> coopList;
    AutoCompleteTextView autoCoopName;
    ListView lvCoop;
    Button btnNewCoop;

    CoopRepo coopRepo;
    /**
     * Holds the "getScope" argument; a null or unrecognised value matches no case and leaves the
     * list empty.
     */
    String getsScope;
    int lgaId, farmerId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        coopRepo = new CoopRepo(getActivity().getApplicationContext());

        coopList = new ArrayList<>();

        // Needs an arguments bundle; calling getString on a missing bundle throws a
        // NullPointerException.
        getsScope = getArguments().getString("getScope");
        if (getsScope != null) {
            switch (getsScope) {
                // Load all data
                case "CoopByAll":
                    coopList.addAll(coopRepo.getCoopsByAll());
                    break;
                // Load by Lga
                case "CoopByLga":
                    // The LGA key comes from the saved default location at load time, so a changed
                    // default takes effect on the next onResume.
                    lgaId = MobilePref.getDefaultLocation(getActivity().getApplicationContext()).getLgaUnqkey();
                    coopList.addAll(coopRepo.getCoopsByLga(lgaId));
                    break;
            }
        }
        // The list is already filled here, so the first bind in onCreateView shows data before
        // onResume runs.
        coopAdapter = new CoopAdapter(getActivity(), R.layout.list_item_coop, coopList);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_coop_list, container, false);

        autoCoopName = (AutoCompleteTextView) rootView.findViewById(R.id.autoCoopName);
        lvCoop = (ListView) rootView.findViewById(R.id.lvCoop);

        lvCoop.setAdapter(coopAdapter);
        lvCoop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                Coop coop = (Coop) parent.getItemAtPosition(position);
                // When picking a coop for farmer registration, hand it back to the caller
                boolean frmFarmerCoopRegistration = getActivity().getIntent().getBooleanExtra("FrmFarmerCoopRegistration", false);
                if (frmFarmerCoopRegistration) {
                    Intent intent = new Intent();
                    intent.putExtra("Coop", coop);
                    // The caller reads the coop from the "Coop" extra, as CoopViewFragment does
                    // for its request code 1.
                    getActivity().setResult(Activity.RESULT_OK, intent);
                    getActivity().finish();
                }
                else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), CoopViewActivity.class);
                    intent.putExtra("Coop", coop);
                    startActivity(intent);
                }

            }
        });

        btnNewCoop = (Button) rootView.findViewById(R.id.btnNewCoop);
        btnNewCoop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No extras are passed; a coop saved there shows up through the reload in
                // onResume.
                Intent intent = new Intent(getActivity().getApplicationContext(), CoopActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first keeps each resume from appending a second copy of the rows.
        coopList.clear();
        getsScope = getArguments().getString("getScope");
        if (getsScope != null) {
            switch (getsScope) {
                case "CoopByAll":
                    coopList.addAll(coopRepo.getCoopsByAll());
                    break;
                case "CoopByLga":
                    lgaId = MobilePref.getDefaultLocation(getActivity().getApplicationContext()).getLgaUnqkey();
                    coopList.addAll(coopRepo.getCoopsByLga(lgaId));
                    break;
            }
        }

        coopAdapter.notifyDataSetChanged();
    }
}
