/*
 * Lists the livestock outputs of one farm livestock record and lets the user open one or register
 * a new one. The livestock comes from the fragment's "FrmLivestock" argument when the arguments
 * bundle is not empty, and otherwise from the host activity's intent. Its unqkey selects the rows
 * from FrmLsOutputRepo. onCreateView builds the adapter over frmLsOutputList. onResume refills
 * that same list and notifies the adapter, so returning from the view or registration screen shows
 * current rows.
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
import zenveza.cloudagridata.activities.FrmLsOutputRegistrationActivity;
import zenveza.cloudagridata.activities.FrmLsOutputViewActivity;
import zenveza.cloudagridata.adapter.FrmLsOutputAdapter;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;

import java.util.ArrayList;

public class FrmLsOutputListFragment extends Fragment {

    AutoCompleteTextView autoFrmLsOutputName;
    ListView lvFrmLsOutput;
    Button btnNewFrmLsOutput;

    /**
     * Backing list shared with the adapter. It is cleared and refilled in place and never
     * replaced, so the adapter keeps pointing at the live data.
     */
    ArrayList<FrmLsOutput> frmLsOutputList;
    FrmLsOutputAdapter frmLsOutputAdapter;

    /**
     * Null when neither source carries the extra. In that case the list stays empty and the
     * registration screen opens without a livestock.
     */
    FrmLivestock frmLivestock;
    FrmLsOutputRepo frmLsOutputRepo;

    Integer frmLivestockId;
    String getsScope;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frmLsOutputRepo = new FrmLsOutputRepo(getActivity().getApplicationContext());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View rootView = inflater.inflate(R.layout.activity_frm_ls_output_list, container, false);

        autoFrmLsOutputName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmLsOutputName);
        lvFrmLsOutput = (ListView) rootView.findViewById(R.id.lvFrmLsOutput);
        btnNewFrmLsOutput = (Button) rootView.findViewById(R.id.btnNewFrmLsOutput);

        frmLsOutputList = new ArrayList<>();

        Intent intent = getActivity().getIntent();
        Bundle bundle = this.getArguments();
        // A non-empty arguments bundle wins even when it lacks the "FrmLivestock" entry. Then
        // frmLivestock becomes null and the intent is not consulted.
        if (!bundle.isEmpty())
            frmLivestock  = (FrmLivestock) bundle.getSerializable("FrmLivestock");
        else
            frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");

        if (frmLivestock != null)
            frmLsOutputList.addAll(frmLsOutputRepo.getFrmLsOutputsByFarmLivestock(frmLivestock.getUnqkey()));

        frmLsOutputAdapter = new FrmLsOutputAdapter(getActivity(), R.layout.list_item_frm_ls_output, frmLsOutputList);
        lvFrmLsOutput.setAdapter(frmLsOutputAdapter);
        lvFrmLsOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
                // getItemAtPosition reads through the adapter, so a position maps to the order of
                // frmLsOutputList.
                FrmLsOutput frmLsOutput = (FrmLsOutput) lvFrmLsOutput.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputViewActivity.class);
                intent.putExtra("FrmLsOutput", frmLsOutput);
                startActivity(intent);
            }
        });

        btnNewFrmLsOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputRegistrationActivity.class);
                // Hands the livestock on so the registration screen can link the new output to it.
                // Without a livestock, the extra is simply left off.
                if (frmLivestock != null)
                    intent.putExtra("FrmLivestock", frmLivestock);
                startActivity(intent);
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first stops the resume that follows onCreateView, and every later resume, from
        // adding the same rows again.
        frmLsOutputList.clear();

        Intent intent = getActivity().getIntent();
        Bundle bundle = this.getArguments();
        if (!bundle.isEmpty())
            frmLivestock  = (FrmLivestock) bundle.getSerializable("FrmLivestock");
        else
            frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");

        if (frmLivestock != null)
            frmLsOutputList.addAll(frmLsOutputRepo.getFrmLsOutputsByFarmLivestock(frmLivestock.getUnqkey()));

        // The adapter was built on this same list object, so a change notification is enough to
        // redraw it.
        frmLsOutputAdapter.notifyDataSetChanged();
    }
}
