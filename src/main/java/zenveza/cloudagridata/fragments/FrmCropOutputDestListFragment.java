/*
 * Lists the destinations of a crop output and collects new ones. With the "getsScope" argument set
 * to "FrmCropOutput", onCreate and each onResume load the destinations for that output's key from
 * FrmCropOutputDestRepo. The host intent's FrmCropOutputDestRegistration extra picks the mode. In
 * registration mode, destinations returned by FrmCropOutputDestActivity under request code 1 are
 * collected in selectedFrmCropOutputDestList, shown in the list, and handed back to the caller as
 * "FrmCropOutputDestList". Otherwise, request code 2 inserts each returned destination linked to
 * the output, and onResume shows it.
 */
package zenveza.cloudagridata.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmCropOutputDestActivity;
import zenveza.cloudagridata.activities.FrmCropOutputDestViewActivity;
import zenveza.cloudagridata.adapter.FrmCropOutputDestAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDestRepo;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDestListFragment extends Fragment {

    FrmCropOutputDestAdapter frmCropOutputDestAdapter;
    ArrayList<FrmCropOutputDest> frmCropOutputDestList;
    /**
     * Destinations gathered in registration mode; it stays null until the first one comes back.
     */
    List<FrmCropOutputDest> selectedFrmCropOutputDestList;
    AutoCompleteTextView autoFrmCropOutputDestName;
    LinearLayout lloFrmCropOutputDestListSearch;

    ListView lvFrmCropOutputDest;
    Button btnNewFrmCropOutputDest, btnFrmCropOutputDestRegistration;

    FrmCropOutput frmCropOutput;
    FrmCropOutputDestRepo frmCropOutputDestRepo;

    /**
     * Set in onCreateView from the host intent, so onResume reads the value set when the view was
     * built.
     */
    boolean frmCropOutputDestRegistration;

    String getsScope;
    Integer cropOutputId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the JVM-wide default handler for uncaught exceptions on any thread, replacing any
        // earlier one each time a fragment is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        frmCropOutputDestRepo = new FrmCropOutputDestRepo(getActivity().getApplicationContext());
        frmCropOutputDestList = new ArrayList<>();

        getActivity().getIntent();
        Bundle bundle = getArguments();

        // The argument key here is "getsScope", unlike the "getScope" read by the coop fragments.
        getsScope = bundle.getString("getsScope");
        // A switch on a null String throws a NullPointerException, so null is mapped to an empty
        // string, which falls to default.
        if (getsScope == null) {getsScope = "";}

        switch (getsScope) {
            // Load by FRM Crop Output
            case "FrmCropOutput":
                // In this scope the output must be in the arguments, since its unqkey is read at
                // once.
                frmCropOutput = (FrmCropOutput) bundle.getSerializable("FrmCropOutput");
                frmCropOutputDestList.addAll(frmCropOutputDestRepo
                        .getFrmCropOutputDestsByCropOutput(frmCropOutput.getUnqkey()));
                break;
            default:
                break;
        }
        frmCropOutputDestAdapter = new FrmCropOutputDestAdapter(getActivity(), R.layout.list_item_frm_crop_output_dest, frmCropOutputDestList);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case (1):
                if (resultCode == Activity.RESULT_OK) {
                    FrmCropOutputDest frmCropOutputDest = (FrmCropOutputDest) data.getSerializableExtra("FrmCropOutputDest");
                    if (frmCropOutputDest != null) {
                        if (selectedFrmCropOutputDestList == null) {
                            selectedFrmCropOutputDestList = new ArrayList<>();
                        }
                        // Each result is appended, so adding two destinations yields a two-item
                        // list.
                        selectedFrmCropOutputDestList.add(frmCropOutputDest);

                        // The shown list becomes exactly the collected destinations. A fresh
                        // adapter is bound only if the ListView already exists; otherwise
                        // onCreateView binds this one.
                        frmCropOutputDestList.clear();
                        frmCropOutputDestList.addAll(selectedFrmCropOutputDestList);
                        frmCropOutputDestAdapter = new FrmCropOutputDestAdapter(getActivity(), R.layout.list_item_frm_crop_output_dest, frmCropOutputDestList);
                        if (lvFrmCropOutputDest != null) {
                            lvFrmCropOutputDest.setAdapter(frmCropOutputDestAdapter);
                        }
                        frmCropOutputDestAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case (2):
                // A destination added from an output's view is saved at once; onResume shows it.
                if (resultCode == Activity.RESULT_OK && data.getSerializableExtra("FrmCropOutputDest") != null) {
                    FrmCropOutputDest frmCropOutputDest = (FrmCropOutputDest) data.getSerializableExtra("FrmCropOutputDest");
                    // Links the destination to the current output's key when there is one;
                    // otherwise it is inserted as returned.
                    if (frmCropOutput != null) {frmCropOutputDest.setFkCropOutput(frmCropOutput.getUnqkey());}
                    frmCropOutputDestRepo.insert(frmCropOutputDest);
                }
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.activity_frm_crop_output_dest_list, container, false);

        autoFrmCropOutputDestName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmCropOutputDestName);
        lvFrmCropOutputDest = (ListView) rootView.findViewById(R.id.lvFrmCropOutputDest);
        btnNewFrmCropOutputDest = (Button) rootView.findViewById(R.id.btnNewFrmCropOutputDest);
        btnFrmCropOutputDestRegistration = (Button) rootView.findViewById(R.id.btnFrmCropOutputDestRegistration);

        lloFrmCropOutputDestListSearch = (LinearLayout) rootView.findViewById(R.id.lloFrmCropOutputDestListSearch);

        // Registration stuff in here
        frmCropOutputDestRegistration = getActivity().getIntent().getBooleanExtra("FrmCropOutputDestRegistration", false);
        // Registration mode hides the search field and keeps the return button, while normal mode
        // hides the return button.
        if (frmCropOutputDestRegistration) {autoFrmCropOutputDestName.setVisibility(View.GONE);}
        else {btnFrmCropOutputDestRegistration.setVisibility(View.GONE);}

        lvFrmCropOutputDest.setAdapter(frmCropOutputDestAdapter);
        lvFrmCropOutputDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmCropOutputDest frmCropOutputDest = (FrmCropOutputDest) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputDestViewActivity.class);
                intent.putExtra("FrmCropOutputDest", frmCropOutputDest);
                startActivity(intent);
            }

        });

        // Add a new destination
        btnNewFrmCropOutputDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // In registration mode, request code 1 brings the new destination back through
                // onActivityResult. Otherwise request code 2 brings it back to be saved with the
                // crop output's id.
                if (frmCropOutputDestRegistration) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputDestActivity.class);
                    startActivityForResult(intent, 1);
                }
                else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputDestActivity.class);
                    if (frmCropOutput != null) {intent.putExtra("FrmCropOutput", frmCropOutput);}
                    startActivityForResult(intent, 2);
                }
            }
        });

        btnFrmCropOutputDestRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                // This extra is null when nothing was added, because the list is created lazily.
                intent.putExtra("FrmCropOutputDestList", (Serializable) selectedFrmCropOutputDestList);
                getActivity().setResult(Activity.RESULT_OK, intent);
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Rebuilds the list from scratch: repo rows for the scope first, then the collected
        // destinations.
        frmCropOutputDestList.clear();
        Bundle bundle = getArguments();
        getsScope = bundle.getString("getsScope");
        if (getsScope == null) {getsScope = "";}

        switch (getsScope) {
            case "FrmCropOutput":
                frmCropOutput = (FrmCropOutput) bundle.getSerializable("FrmCropOutput");
                frmCropOutputDestList.addAll(frmCropOutputDestRepo
                        .getFrmCropOutputDestsByCropOutput(frmCropOutput.getUnqkey()));
                break;
            default:
                break;
        }

        // Both operands are booleans, so the non-short-circuit & gives the same result as &&. For
        // example, 2 stored rows and 1 collected destination in registration mode show 3 entries.
        if ((selectedFrmCropOutputDestList != null) & frmCropOutputDestRegistration) {
            frmCropOutputDestList.addAll(selectedFrmCropOutputDestList);
        }

        // The list is refilled in place, so notifying the current adapter redraws it.
        frmCropOutputDestAdapter.notifyDataSetChanged();
    }
}
