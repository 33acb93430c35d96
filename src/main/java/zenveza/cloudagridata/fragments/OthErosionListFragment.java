/*
 * Lists erosion reports chosen by the "getsScope" argument. "OthErosionByAll" loads every report.
 * "OthErosionByLga" loads the reports for the getLgaUnqkey of the default location saved in
 * MobilePref. Any other or missing scope leaves the list empty. onCreate builds the list and its
 * adapter, onCreateView attaches the adapter and wires the row and new-report clicks, and onResume
 * reloads the same list in place and notifies the adapter.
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
import zenveza.cloudagridata.activities.OthErosionActivity;
import zenveza.cloudagridata.activities.OthErosionViewActivity;
import zenveza.cloudagridata.adapter.OthErosionAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.models.OthErosion;

import java.util.ArrayList;

public class OthErosionListFragment extends Fragment {

    AutoCompleteTextView autoOthErosionName;
    ListView lvOthErosion;
    Button btnNewOthErosion;

    /**
     * Read again from MobilePref on every load, so a changed default location takes effect on the
     * next resume.
     */
    int lgaId;
    /**
     * Scope key, read again from the arguments on every load.
     */
    String getsScope;

    /**
     * List shared with the adapter. It is cleared and refilled, never replaced.
     */
    ArrayList<OthErosion> othErosionList;
    OthErosionAdapter othErosionAdapter;

    OthErosionRepo othErosionRepo;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));
        othErosionRepo = new OthErosionRepo(getActivity().getApplicationContext());
        othErosionList = new ArrayList<>();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        // Switching on a null String throws NullPointerException, so a missing scope is turned
        // into "" and falls to the default branch.
        if (getsScope == null) getsScope = "";

        switch (getsScope) {
            case "OthErosionByAll":
                othErosionList.addAll(othErosionRepo.getOthErosionsByAll());
                break;
            case "OthErosionByLga":
                lgaId = MobilePref.getDefaultLocation(getActivity().getApplicationContext()).getLgaUnqkey();
                othErosionList.addAll(othErosionRepo.getOthErosionsByLga(lgaId));
                break;
            default:
                break;
        }

        // Built in onCreate, before any view exists, so both onCreateView and onResume can use it.
        othErosionAdapter = new OthErosionAdapter(getActivity(), R.layout.list_item_oth_erosion, othErosionList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.fragment_oth_erosion_list, container, false);

        autoOthErosionName = (AutoCompleteTextView) rootView.findViewById(R.id.autoOthErosionName);
        lvOthErosion = (ListView) rootView.findViewById(R.id.lvOthErosion);
        btnNewOthErosion = (Button) rootView.findViewById(R.id.btnNewOthErosion);

        lvOthErosion.setAdapter(othErosionAdapter);
        lvOthErosion.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // The chosen row is passed as the "OthErosion" extra, which OthErosionViewActivity
                // is started with.
                OthErosion othErosion = (OthErosion) lvOthErosion.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), OthErosionViewActivity.class);
                intent.putExtra("OthErosion", othErosion);
                startActivity(intent);
            }
        });

        btnNewOthErosion.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // Started with no extra, so the erosion screen opens without an existing report.
                Intent intent = new Intent(getActivity().getApplicationContext(), OthErosionActivity.class);
                startActivity(intent);
            }
        });

        return rootView;
    }


    @Override
    public void onResume() {
        super.onResume();

        // Clearing first stops the resume that follows onCreate, and every later resume, from
        // duplicating rows.
        othErosionList.clear();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if (getsScope == null) getsScope = "";

        switch (getsScope) {
            case "OthErosionByAll":
                othErosionList.addAll(othErosionRepo.getOthErosionsByAll());
                break;
            case "OthErosionByLga":
                lgaId = MobilePref.getDefaultLocation(getActivity().getApplicationContext()).getLgaUnqkey();
                othErosionList.addAll(othErosionRepo.getOthErosionsByLga(lgaId));
                break;
            default:
                break;
        }

        // Redraws the list from the refilled backing list.
        othErosionAdapter.notifyDataSetChanged();
    }
}
