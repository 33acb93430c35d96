/*
 * Shows every OthPestDiseaseCrop record in a list and sends each tap either back to a caller or on
 * to a detail screen. onCreate reads the required scope argument, loads the matching records from
 * the repository into a list and wraps that list in an adapter. onCreateView binds the adapter and
 * the click handlers, and onResume reloads the same list in place. Whether a tap returns a result
 * or opens a view depends on a boolean flag in the host activity's intent, not on this fragment's
 * arguments.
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
import zenveza.cloudagridata.activities.OthPestDiseaseCropActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseCropViewActivity;
import zenveza.cloudagridata.adapter.OthPestDiseaseCropAdapter;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseCropRepo;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;

import java.util.ArrayList;

/**
 * OthPestDiseaseCropListFragment is a fragment with a list of OthPestDiseaseCrop descriptions and a button that
 * opens the new OthPestDiseaseCrop activity.
 */
public class OthPestDiseaseCropListFragment extends Fragment {

    AutoCompleteTextView autoOthPestDiseaseCropName;

    Button btnNewOthPestDiseaseCrop;

    /**
     * Scope key read from the "getsScope" argument; it picks the repository query that fills the
     * list, and onResume checks it again.
     */
    String getScope;
    OthPestDiseaseCropRepo othPestDiseaseCropRepo;
    /**
     * Backing list given to the adapter; it is created once in onCreate and afterwards only
     * cleared and refilled, never replaced.
     */
    ArrayList<OthPestDiseaseCrop> othPestDiseaseCropList;
    OthPestDiseaseCropAdapter othPestDiseaseCropAdapter;

    ListView lvOthPestDiseaseCrop;

    public OthPestDiseaseCropListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //instanting class object
        othPestDiseaseCropRepo = new OthPestDiseaseCropRepo(getActivity().getApplicationContext());

        //initializing array/list object
        othPestDiseaseCropList = new ArrayList<>();

        //getting an argument passed to this fragment.
        getScope = getArguments().getString("getsScope");
        // The fragment must be created with an arguments bundle holding "getsScope"; a switch on a
        // null string would throw a NullPointerException, so this check gives a named error
        // instead.
        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseCropListFragment class.\n");
        }

        // Only the "OthPestDiseaseCropsByAll" scope is handled and any other value throws, so a
        // new scope needs a case here and a matching one in onResume.
        switch (getScope) {
            case "OthPestDiseaseCropsByAll":
                othPestDiseaseCropList.addAll(othPestDiseaseCropRepo.getOthPestDiseaseCropsByAll());
                othPestDiseaseCropAdapter = new OthPestDiseaseCropAdapter(getActivity(), R.layout.list_item_oth_pest_disease_crop, othPestDiseaseCropList);
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") " +
                        "passed to OthPestDiseaseCropListFragment class.\n");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        //initializing view objects
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_crop_list, container, false);


        //autocomplete text view to search the list
        autoOthPestDiseaseCropName = (AutoCompleteTextView) rootView.findViewById(R.id.autoOthPestDiseaseCropName);
        //listview with list item
        lvOthPestDiseaseCrop = (ListView) rootView.findViewById(R.id.lvOthPestDiseaseCrop);
        // onCreate runs before onCreateView, so the adapter built there already exists when it is
        // bound here.
        lvOthPestDiseaseCrop.setAdapter(othPestDiseaseCropAdapter);
        lvOthPestDiseaseCrop.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Both branches below pass this record under the "OthPestDiseaseCrop" extra key,
                // which is the key the view fragment reads back.
                OthPestDiseaseCrop othPestDiseaseCrop = (OthPestDiseaseCrop) parent.getItemAtPosition(position);

                // In selection mode this blank intent carries the result; in browse mode it is
                // replaced by an explicit intent to the view activity.
                Intent intentFragment = new Intent();

                //getting the called intent for OthPestDiseaseCrop list activity
                boolean flgSelection = getActivity().getIntent().getBooleanExtra("flgSelection", false);

                //depending on the selectionFlag, it does the following
                if (flgSelection) {
                    //flgSelection is true, therefore return the selected othPestDiseaseCrop to the calling activity
                    intentFragment.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                    // Selection mode returns the tapped record with RESULT_OK to whoever started
                    // the host activity for a result, then closes the host.
                    getActivity().setResult(Activity.RESULT_OK, intentFragment);
                    getActivity().finish();
                } else {
                    //flgSelection is false, therefore go to the OthPestDiseaseCrop view activity
                    intentFragment = new Intent(getActivity().getApplicationContext(), OthPestDiseaseCropViewActivity.class);
                    intentFragment.putExtra("OthPestDiseaseCrop", othPestDiseaseCrop);
                    startActivity(intentFragment);
                }
            }
        });

        btnNewOthPestDiseaseCrop = (Button) rootView.findViewById(R.id.btnNewOthPestDiseaseCrop);
        btnNewOthPestDiseaseCrop.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //go to New OthPestDiseaseCrop activity
                Intent intent = new Intent(getActivity().getApplicationContext(), OthPestDiseaseCropActivity.class);
                // Opens the edit activity with no extra and no request code; anything saved there
                // appears once onResume reloads the list.
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs after onCreate and each time the fragment comes back to the foreground, so changes
        // made on other screens are picked up; clearing first keeps a reload from duplicating
        // rows.
        othPestDiseaseCropList.clear();

        //getting an argument passed to this fragment.
        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseCropListFragment class.\n");
        }

        // Mirrors the scope switch in onCreate, but refills the existing list and notifies the
        // existing adapter instead of building a new one.
        switch (getScope) {
            case "OthPestDiseaseCropsByAll":
                othPestDiseaseCropList.addAll(othPestDiseaseCropRepo.getOthPestDiseaseCropsByAll());
                othPestDiseaseCropAdapter.notifyDataSetChanged();
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") " +
                        "passed to OthPestDiseaseCropListFragment class.\n");
        }

    }
}
