/*
 * Shows every OthPestDiseaseLs record in a ListView and sends a tapped record either back to the
 * screen that asked for a pick or on to a detail screen. onCreate reads the "getsScope" argument,
 * loads the records from OthPestDiseaseLsRepo into othPestDiseaseLsList and builds the adapter
 * over that list. onCreateView binds the adapter and the click handlers. onResume clears and
 * refills the same list object and notifies the adapter, so records added or edited in other
 * screens appear when the user comes back.
 */
package zenveza.cloudagridata.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.OthPestDiseaseLsActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseLsViewActivity;
import zenveza.cloudagridata.adapter.OthPestDiseaseLsAdapter;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseLsRepo;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

import java.util.ArrayList;

public class OthPestDiseaseLsListFragment extends Fragment {

    OthPestDiseaseLsAdapter othPestDiseaseLsAdapter;
    OthPestDiseaseLsRepo othPestDiseaseLsRepo;
    Button btnNewOthPestDiseaseLs;
    /**
     * Shared by the adapter and both loading methods; it is only cleared and refilled, never
     * reassigned, because reassigning it would leave the adapter bound to the previous list
     * object.
     */
    ArrayList<OthPestDiseaseLs> othPestDiseaseLsList;
    ListView lvOthPestDiseaseLs;
    AutoCompleteTextView autoOthPestDiseaseLsName;
    /**
     * Scope key from the "getsScope" argument; both onCreate and onResume switch on it, and only
     * "OthPestDiseaseLssByAll" is accepted.
     */
    String getScope;

    public OthPestDiseaseLsListFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        othPestDiseaseLsRepo = new OthPestDiseaseLsRepo(getActivity().getApplicationContext());

        othPestDiseaseLsList = new ArrayList<>();

        // The fragment must be created with an arguments Bundle; if getArguments() returns null
        // this line fails before the scope check below runs.
        getScope = getArguments().getString("getsScope");

        if(getScope == null){
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseLsListFragment class.\n");
        }
        // Any other scope value throws, so a misconfigured host fails at creation instead of
        // showing a list.
        switch (getScope) {
            case "OthPestDiseaseLssByAll":
                othPestDiseaseLsList.addAll(othPestDiseaseLsRepo.getOthPestDiseaseLssByAll());
                // The adapter is given othPestDiseaseLsList itself, which is why onResume only has
                // to refill that list and call notifyDataSetChanged.
                othPestDiseaseLsAdapter = new OthPestDiseaseLsAdapter(getActivity(), R.layout.list_item_oth_pest_disease_ls, othPestDiseaseLsList);
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value ("+getScope+") passed to OthPestDiseaseLsListFragment class.\n");

        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_ls_list, container,false);


        autoOthPestDiseaseLsName = (AutoCompleteTextView) rootView.findViewById(R.id.autoOthPestDiseaseLsName);
        lvOthPestDiseaseLs = (ListView) rootView.findViewById(R.id.lvOthPestDiseaseLs);
        // onCreate always runs before onCreateView, so the adapter is already built here.
        lvOthPestDiseaseLs.setAdapter(othPestDiseaseLsAdapter);

        lvOthPestDiseaseLs.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                OthPestDiseaseLs othPestDiseaseLs = (OthPestDiseaseLs) parent.getItemAtPosition(position);
                Intent intentFragment = new Intent();

                // The flag comes from the host activity's launch Intent;
                // OthPestDiseaseLsViewFragment sets it to true when it opens
                // OthPestDiseaseLsListActivity to pick a record.
                boolean flgSelection = OthPestDiseaseLsListFragment.this.getActivity().getIntent().getBooleanExtra("flgSelection", false);

                // Selection mode returns the tapped record under "OthPestDiseaseLs" with RESULT_OK
                // and closes the host, where OthPestDiseaseLsViewFragment.onActivityResult reads
                // it for request code 1; otherwise the record opens in
                // OthPestDiseaseLsViewActivity.
                if (flgSelection) {
                    intentFragment.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                    OthPestDiseaseLsListFragment.this.getActivity().setResult(FragmentActivity.RESULT_OK, intentFragment);
                    OthPestDiseaseLsListFragment.this.getActivity().finish();
                } else {
                    Intent intentFragment1 = new Intent(OthPestDiseaseLsListFragment.this.getActivity().getApplicationContext(), OthPestDiseaseLsViewActivity.class);
                    intentFragment1.putExtra("OthPestDiseaseLs", othPestDiseaseLs);
                    startActivity(intentFragment1);
                }
            }
        });

        btnNewOthPestDiseaseLs = (Button) rootView.findViewById(R.id.btnNewOthPestDiseaseLs);
        btnNewOthPestDiseaseLs.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The editor is opened with no record extra; anything it saves is picked up by the
                // reload in onResume when the user returns.
                Intent intent = new Intent(OthPestDiseaseLsListFragment.this.getActivity().getApplicationContext(), OthPestDiseaseLsActivity.class);
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared first so the reload does not append duplicates; onResume also runs right after
        // the first onCreateView, so the load done in onCreate is repeated once.
        othPestDiseaseLsList.clear();

        if(getScope == null){
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseLsListFragment class.\n");
        }
        switch (getScope) {
            case "OthPestDiseaseLssByAll":
                othPestDiseaseLsList.addAll(othPestDiseaseLsRepo.getOthPestDiseaseLssByAll());
                othPestDiseaseLsAdapter.notifyDataSetChanged();
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value ("+getScope+") passed to OthPestDiseaseLsListFragment class.\n");

        }

    }
}
