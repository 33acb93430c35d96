/*
 * Lists output drivers and, when the host activity asks for registration, lets the user pick
 * several and return them. Rows come from two sources that are concatenated: drivers of the output
 * given in the fragment arguments under scope "FrmLsOutput", and drivers of the animal of a
 * FrmLivestock passed in the activity intent. onCreate loads them and builds the adapter over the
 * shared list; onResume clears and reloads it, re-reads the registration flag and sets
 * multi-choice mode. In registration mode, taps toggle selection and the flgYes flag on each
 * driver, and the registration button sends the deduplicated list back as the activity result.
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
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmLsOutputDriverActivity;
import zenveza.cloudagridata.adapter.FrmLsOutputDriverAdapter;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDriverRepo;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputDriverListFragment extends Fragment {

    AutoCompleteTextView autoFrmLsOutputDriverName;
    ListView lvFrmLsOutputDriver;
    Button btnNewFrmLsOutputDriver;
    Button btnFrmLsOutputDriverRegistration;
    LinearLayout lloFrmLsOutputDriverListSearch;
    FrmLsOutputDriverRepo frmLsOutputDriverRepo;
    FrmLsOutputDriverAdapter frmLsOutputDriverAdapter;
    /**
     * Backing list shared with the adapter; it may hold the same driver twice when both load
     * sources return it.
     */
    ArrayList<FrmLsOutputDriver> frmLsOutputDriverList;
    Integer lsOutputId;
    FrmLsOutput frmLsOutput;
    boolean frmLsOutputDriverRegistration;
    /**
     * Drivers tapped on in registration mode, created lazily on the first tap and rebuilt when the
     * registration button is pressed.
     */
    List<FrmLsOutputDriver> selectedFrmLsOutputDriverList;
    FrmLivestock frmLivestock;
    String getsScope;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        frmLsOutputDriverRepo = new FrmLsOutputDriverRepo(getActivity().getApplicationContext());
        frmLsOutputDriverList = new ArrayList<>();

        Intent intent = getActivity().getIntent();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if(getsScope==null){
            getsScope="";
        }

        // Only the "FrmLsOutput" scope loads by output key; the livestock source below is read
        // from the activity intent whatever the scope.
        switch (getsScope){
            case "FrmLsOutput":
                frmLsOutput = (FrmLsOutput) bundle.getSerializable("FrmLsOutput");
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByLsOutput(frmLsOutput.getUnqkey()));
                break;
        }

        // Drivers of the livestock's animal are appended after any output drivers, so with both
        // present the list shows output drivers first.
        frmLivestock = (FrmLivestock)intent.getSerializableExtra(("FrmLivestock"));
        if(frmLivestock!=null){
            frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(frmLivestock.getFkAnimal()));
        }

        frmLsOutputDriverAdapter = new FrmLsOutputDriverAdapter(getActivity(), R.layout.list_item_frm_ls_output_driver2, frmLsOutputDriverList);

    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_ls_output_driver_list, container, false);

        autoFrmLsOutputDriverName = (AutoCompleteTextView)rootView.findViewById(R.id.autoFrmLsOutputDriverName);
        lvFrmLsOutputDriver = (ListView)rootView.findViewById(R.id.lvFrmLsOutputDriver);
        btnNewFrmLsOutputDriver = (Button)rootView.findViewById(R.id.btnNewFrmLsOutputDriver);
        btnFrmLsOutputDriverRegistration = (Button)rootView.findViewById(R.id.btnFrmLsOutputDriverRegistration);
        lloFrmLsOutputDriverListSearch = (LinearLayout)rootView.findViewById(R.id.lloFrmLsOutputDriverListSearch);

        // Registration mode hides the search row and keeps the registration button; in normal mode
        // only that button is hidden.
        frmLsOutputDriverRegistration = getActivity().getIntent().getBooleanExtra("FrmLsOutputDriverRegistration",false);
        if(frmLsOutputDriverRegistration){
            lloFrmLsOutputDriverListSearch.setVisibility(View.GONE);
        }else{
            btnFrmLsOutputDriverRegistration.setVisibility(View.GONE);
        }

        lvFrmLsOutputDriver.setAdapter(frmLsOutputDriverAdapter);

        lvFrmLsOutputDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmLsOutputDriver frmLsOutputDriver = (FrmLsOutputDriver) parent.getItemAtPosition(position);
                // Outside registration mode a tap does nothing. Inside it, a tap on an unselected
                // driver adds it, sets flgYes to 1, checks the row and colours it green. Tapping
                // it again removes it, sets flgYes to 0, unchecks it and turns it white. contains
                // and remove use the driver's equals.
                if(frmLsOutputDriverRegistration){
                    if(selectedFrmLsOutputDriverList == null){
                        selectedFrmLsOutputDriverList = new ArrayList<>();
                    }
                    if(!selectedFrmLsOutputDriverList.contains(frmLsOutputDriver)){
                        selectedFrmLsOutputDriverList.add(frmLsOutputDriver);
                        frmLsOutputDriver.setFlgYes(1);
                        lvFrmLsOutputDriver.setItemChecked(position, true);
                        view.setBackgroundColor(getResources().getColor(R.color.nhis_green));
                    }else{
                        selectedFrmLsOutputDriverList.remove(frmLsOutputDriver);
                        frmLsOutputDriver.setFlgYes(0);
                        lvFrmLsOutputDriver.setItemChecked(position, false);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });

        // Opens the driver editor with no result expected; the new driver shows up because
        // onResume reloads the list on return.
        btnNewFrmLsOutputDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmLsOutputDriverActivity.class);
                    if(frmLsOutput!=null){intent.putExtra("FrmLsOutput", frmLsOutput);}
                    startActivity(intent);
            }
        });

        btnFrmLsOutputDriverRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Every loaded driver is returned, the picked ones flagged by flgYes. Drivers that
                // appear twice from the two load sources are added only once.
                selectedFrmLsOutputDriverList = new ArrayList<>();
                // For example, with drivers A, B, A loaded, the result holds A and B, each
                // carrying whatever flgYes its taps set.
                for(FrmLsOutputDriver frmLsOutputDriver : frmLsOutputDriverList){
                    if(!selectedFrmLsOutputDriverList.contains(frmLsOutputDriver)){
                        selectedFrmLsOutputDriverList.add(frmLsOutputDriver);
                    }
                }

                Intent intent = new Intent();
                // The ArrayList is cast to Serializable so putExtra stores it as one serializable
                // value under "FrmLsOutputDriverList".
                intent.putExtra("FrmLsOutputDriverList", (Serializable) selectedFrmLsOutputDriverList);
                // Setting RESULT_OK before finish hands the list to the activity that started this
                // one for a result.
                getActivity().setResult(getActivity().RESULT_OK, intent);
                getActivity().finish();
            }
        });

        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();

        // Clearing first keeps each resume from appending the rows again.
        frmLsOutputDriverList.clear();
        Intent intent = getActivity().getIntent();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if(getsScope==null){
            getsScope="";
        }

        switch (getsScope){
            case "FrmLsOutput":
                frmLsOutput = (FrmLsOutput) bundle.getSerializable("FrmLsOutput");
                frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByLsOutput(frmLsOutput.getUnqkey()));
                break;
        }

        // Choice mode is set here rather than in onCreateView, so multi-selection takes effect
        // from the first resume. setItemsCanFocus(false) stops row children from taking focus.
        frmLsOutputDriverRegistration = intent.getBooleanExtra("FrmLsOutputDriverRegistration",false);
        if(frmLsOutputDriverRegistration){
            lvFrmLsOutputDriver.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvFrmLsOutputDriver.setItemsCanFocus(false);
            lloFrmLsOutputDriverListSearch.setVisibility(View.GONE);
        }else{
            btnFrmLsOutputDriverRegistration.setVisibility(View.GONE);
        }

        frmLivestock = (FrmLivestock)intent.getSerializableExtra(("FrmLivestock"));
        if(frmLivestock!=null){
            frmLsOutputDriverList.addAll(frmLsOutputDriverRepo.getFrmLsOutputDriversByAnimal(frmLivestock.getFkAnimal()));
        }

        frmLsOutputDriverAdapter.notifyDataSetChanged();

    }
}
