/*
 * Lists the destination records of one livestock output and lets the user open or add one.
 * onCreate builds the list and an adapter over the same ArrayList. onResume clears and refills
 * that list from the repository and notifies the adapter, so records added elsewhere appear on
 * return. The fragment's arguments carry a scope string and, for scope "FrmLsOutput", the parent
 * output. A registration flag on the host activity's intent decides which controls are visible and
 * which request code the add button uses, and onActivityResult saves destinations returned for
 * request code 2 under the parent output's key.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmLsOutputDestActivity;
import zenveza.cloudagridata.activities.FrmLsOutputDestViewActivity;
import zenveza.cloudagridata.adapter.FrmLsOutputDestAdapter;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDestRepo;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;

import java.util.ArrayList;

public class FrmLsOutputDestListFragment extends Fragment {

    AutoCompleteTextView autoFrmLsOutputDestName;
    ListView lvFrmLsOutputDest;
    Button btnNewFrmLsOutputDest,btnFrmLsOutputDestRegistration;
    LinearLayout lloFrmLsOutputDestListSearch;
    FrmLsOutputDestRepo frmLsOutputDestRepo;
    FrmLsOutputDestAdapter frmLsOutputDestAdapter;
    ArrayList<FrmLsOutputDest> frmLsOutputDestList;
    Integer lsOutputId;
    FrmLsOutput frmLsOutput;
    boolean frmLsOutputDestRegistration;
    /**
     * Scope read from the fragment arguments; null becomes the empty string so the switch below
     * can take it, since a switch on a null String throws.
     */
    String getsScope;
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frmLsOutputDestRepo = new FrmLsOutputDestRepo(getActivity().getApplicationContext());
        frmLsOutputDestList = new ArrayList<>();

        // Arguments must be set before this fragment is created, as the bundle is read directly.
        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if(getsScope==null){
            getsScope="";
        }

        // Only the "FrmLsOutput" scope loads rows, by the output's unique key; any other scope,
        // including the empty default, leaves the list empty.
        switch (getsScope){
            case "FrmLsOutput":
                frmLsOutput = (FrmLsOutput) bundle.getSerializable("FrmLsOutput");
                frmLsOutputDestList.addAll(frmLsOutputDestRepo.getFrmLsOutputDestsByLsOutput(frmLsOutput.getUnqkey()));
                break;
        }

        // The adapter wraps frmLsOutputDestList itself, so onResume's clear and addAll change what
        // the list view shows once notifyDataSetChanged is called.
        frmLsOutputDestAdapter = new FrmLsOutputDestAdapter(getActivity(), R.layout.list_item_frm_ls_output_dest, frmLsOutputDestList);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_ls_output_dest_list, container, false);

        autoFrmLsOutputDestName = (AutoCompleteTextView)rootView.findViewById(R.id.autoFrmLsOutputDestName);
        lvFrmLsOutputDest = (ListView)rootView.findViewById(R.id.lvFrmLsOutputDest);
        btnNewFrmLsOutputDest = (Button)rootView.findViewById(R.id.btnNewFrmLsOutputDest);
        btnFrmLsOutputDestRegistration = (Button)rootView.findViewById(R.id.btnFrmLsOutputDestRegistration);
        lloFrmLsOutputDestListSearch = (LinearLayout)rootView.findViewById(R.id.lloFrmLsOutputDestListSearch);

        // In registration mode the name search field is hidden and the registration button kept;
        // otherwise the registration button is hidden.
        frmLsOutputDestRegistration = getActivity().getIntent().getBooleanExtra("FrmLsOutputDestRegistration",false);
        if(frmLsOutputDestRegistration){
            autoFrmLsOutputDestName.setVisibility(View.GONE);
        }else{
            btnFrmLsOutputDestRegistration.setVisibility(View.GONE);
        }

        lvFrmLsOutputDest.setAdapter(frmLsOutputDestAdapter);

        lvFrmLsOutputDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a row opens the view screen with that destination passed as a
                // serializable extra.
                FrmLsOutputDest frmLsOutputDest = (FrmLsOutputDest) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDestViewActivity.class);
                intent.putExtra("FrmLsOutputDest", frmLsOutputDest);
                startActivity(intent);
            }
        });

        btnNewFrmLsOutputDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Request code 1, used in registration mode, passes no parent output, and
                // onActivityResult ignores it; code 2 passes the parent output when known so the
                // result can be saved under it.
                if(frmLsOutputDestRegistration){
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDestActivity.class);
                    startActivityForResult(intent, 1);
                }else{
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDestActivity.class);
                    if(frmLsOutput!=null){intent.putExtra("FrmLsOutput", frmLsOutput);}
                    startActivityForResult(intent, 2);
                }
            }
        });

        return rootView;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A destination added from an output's view (request code 2) is saved at once with the
        // output's id; onResume shows it.
        if (requestCode == 2 && resultCode == Activity.RESULT_OK && data.getSerializableExtra("FrmLsOutputDest") != null) {
            FrmLsOutputDest frmLsOutputDest = (FrmLsOutputDest) data.getSerializableExtra("FrmLsOutputDest");
            if(frmLsOutput!=null){frmLsOutputDest.setFkLsOutput(frmLsOutput.getUnqkey());}
            frmLsOutputDestRepo.insert(frmLsOutputDest);
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first keeps the reload from appending a second copy of every row.
        frmLsOutputDestList.clear();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if(getsScope==null){
            getsScope="";
        }

        switch (getsScope){
            case "FrmLsOutput":
                frmLsOutput = (FrmLsOutput) bundle.getSerializable("FrmLsOutput");
                frmLsOutputDestList.addAll(frmLsOutputDestRepo.getFrmLsOutputDestsByLsOutput(frmLsOutput.getUnqkey()));
                break;
        }
        // Without this notify the list view keeps drawing the rows from before the clear.
        frmLsOutputDestAdapter.notifyDataSetChanged();

    }
}
