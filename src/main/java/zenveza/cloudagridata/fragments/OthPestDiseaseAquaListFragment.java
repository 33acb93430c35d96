/*
 * Lists OthPestDiseaseAqua records from the repository in a ListView. A tapped record is either
 * returned to the calling activity or opened in the view activity, and a button opens the entry
 * activity for a new record. onCreate reads the "getsScope" argument, fills the shared list and
 * builds the adapter around it; onCreateView binds that adapter, so it relies on onCreate having
 * run first. onResume refills the same list object and notifies the adapter, so records added
 * elsewhere show up on return. Only the scope "OthPestDiseaseAquasByAll" is accepted; a missing or
 * other value throws IllegalArgumentException.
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
import zenveza.cloudagridata.activities.OthPestDiseaseAquaActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseAquaViewActivity;
import zenveza.cloudagridata.adapter.OthPestDiseaseAquaAdapter;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseAquaRepo;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

import java.util.ArrayList;

/**
 * This class is a java Fragment class for handling OthPestDiseaseAqua class
 */
public class OthPestDiseaseAquaListFragment extends Fragment {
    /**
     * Created once in onCreate and queried again on every onResume.
     */
    OthPestDiseaseAquaRepo othPestDiseaseAquaRepo;
    String getScope;
    OthPestDiseaseAquaAdapter othPestDiseaseAquaAdapter;
    /**
     * The adapter wraps this exact list instance, so reloads clear and refill it in place rather
     * than replacing it.
     */
    ArrayList<OthPestDiseaseAqua> othPestDiseaseAquaList;
    ListView lvOthPestDiseaseAqua;
    Button btnNewOthPestDiseaseAqua;
    AutoCompleteTextView autoOthPestDiseaseAquaName;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        othPestDiseaseAquaRepo = new OthPestDiseaseAquaRepo(getActivity().getApplicationContext());
        othPestDiseaseAquaList = new ArrayList<OthPestDiseaseAqua>();
        // The key is "getsScope"; when the key is absent this yields null, which the check below
        // rejects.
        getScope = getArguments().getString("getsScope");

        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseAquaListFragment class.\n");
        }
        // select only GetScope argument passed to this class
        switch (getScope) {
            case "OthPestDiseaseAquasByAll":
                othPestDiseaseAquaList.addAll(othPestDiseaseAquaRepo.getOthPestDiseaseAquasByAll());
                // The adapter is bound to the list object that onResume later mutates, which is
                // why a notify there is enough to refresh the rows.
                othPestDiseaseAquaAdapter = new OthPestDiseaseAquaAdapter(getActivity(), R.layout.list_item_oth_pest_disease_aqua, othPestDiseaseAquaList);
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") passed to OthPestDiseaseAquaListFragment class.\n");
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_oth_pest_disease_aqua_list, container, false);

        autoOthPestDiseaseAquaName = (AutoCompleteTextView) rootView.findViewById(R.id.autoOthPestDiseaseAquaName);
        lvOthPestDiseaseAqua = (ListView) rootView.findViewById(R.id.lvOthPestDiseaseAqua);
        lvOthPestDiseaseAqua.setAdapter(othPestDiseaseAquaAdapter);
        lvOthPestDiseaseAqua.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // get selected OthPestDiseaseAqua
                OthPestDiseaseAqua othPestDiseaseAqua = (OthPestDiseaseAqua) parent.getItemAtPosition(position);

                Intent intentFragment = new Intent();
                // The flag is read from the hosting activity's intent, not the fragment arguments,
                // and defaults to false, so a plain launch opens the view screen; the view
                // fragment launches this list with the flag set to true.
                boolean flgSelection = getActivity().getIntent().getBooleanExtra("flgSelection", false);
                if (flgSelection) {
                    // return selected OthPestDiseaseAqua to calling activity
                    intentFragment.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                    // The record goes back under the "OthPestDiseaseAqua" key, the same key the
                    // view fragment's onActivityResult reads.
                    getActivity().setResult(getActivity().RESULT_OK, intentFragment);
                    getActivity().finish();
                } else {
                    // call OthPestDiseaseAqua view activity
                    Intent intentFragment1 = new Intent(getActivity().getApplicationContext(), OthPestDiseaseAquaViewActivity.class);
                    intentFragment1.putExtra("OthPestDiseaseAqua", othPestDiseaseAqua);
                    startActivity(intentFragment1);
                }
            }
        });

        btnNewOthPestDiseaseAqua = (Button) rootView.findViewById(R.id.btnNewOthPestDiseaseAqua);
        btnNewOthPestDiseaseAqua.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // call OthPestDiseaseAqua entry activity for a new record
                Intent intent =new Intent(getActivity().getApplicationContext(), OthPestDiseaseAquaActivity.class);
                // Started without a result; the new record appears because onResume reloads the
                // list when this screen returns.
                startActivity(intent);
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Clearing first keeps the rows loaded in onCreate from being duplicated; on first display
        // both onCreate and onResume query the repository.
        othPestDiseaseAquaList.clear();
        if (getScope == null) {
            throw new IllegalArgumentException("(-IE0124-) GetScope argument must be passed to OthPestDiseaseAquaListFragment class.\n");
        }
        // select only GetScope argument passed to this class
        switch (getScope) {
            case "OthPestDiseaseAquasByAll":
                othPestDiseaseAquaList.addAll(othPestDiseaseAquaRepo.getOthPestDiseaseAquasByAll());
                // The adapter's backing list was changed in place, so it must be told to redraw.
                othPestDiseaseAquaAdapter.notifyDataSetChanged();
                break;
            default:
                throw new IllegalArgumentException("(-IE0125-) Incorrect GetScope argument value (" + getScope + ") passed to OthPestDiseaseAquaListFragment class.\n");
        }
    }
}
