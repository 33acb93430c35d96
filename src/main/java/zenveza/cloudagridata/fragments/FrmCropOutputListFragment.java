/*
 * Lists the outputs recorded for one crop and lets the user open one or register a new one.
 * onCreate works out the crop, fills a list from FrmCropOutputRepo by the crop's unique key and
 * wraps that list in an adapter. onCreateView binds the adapter to the ListView and wires the item
 * and button clicks. onResume clears and refills the same list object and then notifies the
 * adapter, so outputs added in the registration activity show up on return. The adapter holds that
 * ArrayList instance, so a refresh must change its contents and never replace it.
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
import zenveza.cloudagridata.activities.FrmCropOutputRegistrationActivity;
import zenveza.cloudagridata.activities.FrmCropOutputViewActivity;
import zenveza.cloudagridata.adapter.FrmCropOutputAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;

import java.util.ArrayList;

public class FrmCropOutputListFragment extends Fragment {

    AutoCompleteTextView autoFrmCropOutputName;
    ListView lvFrmCropOutput;
    Button btnNewFrmCropOutput;
    ArrayList<FrmCropOutput> frmCropOutputList;
    FrmCrop frmCrop;
    String getsScope;
    Integer farmCropId;

    FrmCropOutputRepo frmCropOutputRepo;
    FrmCropOutputAdapter frmCropOutputAdapter;

    public FrmCropOutputListFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        frmCropOutputRepo = new FrmCropOutputRepo(getActivity().getApplicationContext());
        frmCropOutputList = new ArrayList<>();

        // The crop comes from the fragment arguments if any, otherwise from the activity intent
        Intent intent = getActivity().getIntent();
        Bundle bundle = this.getArguments();
        // Any non-empty arguments bundle is used even when it has no "FrmCrop" entry, in which
        // case frmCrop becomes null and no outputs are loaded.
        if(!bundle.isEmpty()) {
            frmCrop = (FrmCrop) bundle.getSerializable("FrmCrop");
        } else {
            frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        }

        // With no crop the list stays empty and the screen shows no rows.
        if(frmCrop != null) {
            frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByFarmCrop(frmCrop.getUnqkey()));
        }

        // The adapter keeps a reference to frmCropOutputList, which is why onResume refills it in
        // place.
        frmCropOutputAdapter = new FrmCropOutputAdapter(getActivity(), R.layout.list_item_frm_crop_output, frmCropOutputList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_crop_output_list, container, false);

        autoFrmCropOutputName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmCropOutputName);
        lvFrmCropOutput = (ListView) rootView.findViewById(R.id.lvFrmCropOutput);
        lvFrmCropOutput.setAdapter(frmCropOutputAdapter);
        lvFrmCropOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The clicked row's object is passed under "FrmCropOutput", the key
                // FrmCropOutputViewFragment reads from its host activity's intent.
                FrmCropOutput frmCropOutput = (FrmCropOutput) parent.getItemAtPosition(position);
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputViewActivity.class);
                intent.putExtra("FrmCropOutput", frmCropOutput);
                startActivity(intent);
            }
        });
        btnNewFrmCropOutput = (Button) rootView.findViewById(R.id.btnNewFrmCropOutput);
        btnNewFrmCropOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputRegistrationActivity.class);
                // The crop goes to the registration activity under the same "FrmCrop" key this
                // fragment reads; without a crop the activity starts with no extra.
                if(frmCrop!=null) {
                    intent.putExtra("FrmCrop", frmCrop);
                }
                startActivity(intent);
            }
        });
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume also runs right after the first onCreateView, so the load done in onCreate is
        // cleared and repeated here; the crop is looked up again in the same order of sources.
        frmCropOutputList.clear();

        Intent intent = getActivity().getIntent();
        Bundle bundle = this.getArguments();
        if(!bundle.isEmpty()) {
            frmCrop = (FrmCrop) bundle.getSerializable("FrmCrop");
        } else {
            frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        }

        if(frmCrop != null) {
            frmCropOutputList.addAll(frmCropOutputRepo.getFrmCropOutputsByFarmCrop(frmCrop.getUnqkey()));
        }

        // The ListView only redraws after this notification, since the list was changed behind the
        // adapter.
        frmCropOutputAdapter.notifyDataSetChanged();

    }


}
