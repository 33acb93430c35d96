/*
 * Lists crop output driver records and, in registration mode, lets the user tap several and hand
 * them back to the calling activity. One ArrayList, wrapped by the adapter, is filled from two
 * sources. The first is the drivers of a crop output passed in the fragment arguments under scope
 * "FrmCropOutput". The second is the drivers for the plant of a FrmCrop passed in the activity
 * intent. onCreate loads the list once and builds the adapter, and onResume clears and reloads
 * that same list instance and notifies the adapter. New drivers come back from
 * FrmCropOutputDriverActivity under request code 1 and are inserted in onActivityResult, which
 * runs before onResume, so the reload shows them.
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
import zenveza.cloudagridata.activities.FrmCropOutputDriverActivity;
import zenveza.cloudagridata.adapter.FrmCropOutputDriverAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDriverRepo;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDriver;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmCropOutputDriverListFragment extends Fragment {
    /**
     * Only the value "FrmCropOutput" selects a data source; any other value, or none, loads
     * nothing from the arguments.
     */
    String getsScope;

    Button btnNewFrmCropOutputDriver, btnFrmCropOutputDriverRegistration;
    AutoCompleteTextView autoFrmCropOutputDriverName;
    ListView lvFrmCropOutputDriver;

    LinearLayout lloFrmCropOutputDriverListSearch;

    /**
     * The adapter is built over this exact instance, so the field must never be reassigned;
     * onResume refreshes the display by clearing and refilling it in place.
     */
    ArrayList<FrmCropOutputDriver> frmCropOutputDriverList;
    FrmCropOutputDriverAdapter frmCropOutputDriverAdapter;

    FrmCropOutput frmCropOutput;
    FrmCrop frmCrop;

    /**
     * Read from the activity intent's "FrmCropOutputDriverRegistration" extra, defaulting to
     * false. It decides whether taps select rows and whether the search area or the registration
     * button is shown.
     */
    boolean frmCropOutputDriverRegistration;

    Integer cropOutputId;

    /**
     * Created on the first tap in registration mode. If nothing was ever tapped it is still null,
     * and that null is what the registration button returns.
     */
    List<FrmCropOutputDriver> selectedFrmCropOutputDriverList;

    FrmCropOutputDriverRepo frmCropOutputDriverRepo;
    AttFrmDriverRepo attFrmDriverRepo;

    public FrmCropOutputDriverListFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(getActivity()));

        frmCropOutputDriverRepo = new FrmCropOutputDriverRepo(getActivity().getApplicationContext());
        attFrmDriverRepo = new AttFrmDriverRepo(getActivity().getApplicationContext());

        frmCropOutputDriverList = new ArrayList<FrmCropOutputDriver>();

        Intent intent = getActivity().getIntent();
        Bundle bundle = this.getArguments();

        // The fragment must be created with an arguments bundle, since getArguments() is used
        // directly.
        getsScope = bundle.getString("getsScope");
        // A switch on a String throws NullPointerException for null, so a missing scope becomes
        // the empty string, which matches no case.
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "FrmCropOutput":
                frmCropOutput = (FrmCropOutput) bundle.getSerializable("FrmCropOutput");
                // With this scope the bundle must also carry the FrmCropOutput, whose unqkey
                // selects the drivers.
                frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByCropOutput(frmCropOutput.getUnqkey()));
                break;
        }

        // Drivers found by the crop's plant are appended after any loaded by output, without
        // merging the two results.
        frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        if (frmCrop != null) {
            frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByPlant(frmCrop.getFkPlant()));
        }

        // The adapter receives the shared list created above; later changes to it become visible
        // through notifyDataSetChanged.
        frmCropOutputDriverAdapter = new FrmCropOutputDriverAdapter(getActivity(), R.layout.list_item_frm_crop_output_driver2, frmCropOutputDriverList);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.activity_frm_crop_output_driver_list, container, false);

        autoFrmCropOutputDriverName = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmCropOutputDriverName);
        lvFrmCropOutputDriver = (ListView) rootView.findViewById(R.id.lvFrmCropOutputDriver);
        btnNewFrmCropOutputDriver = (Button) rootView.findViewById(R.id.btnNewFrmCropOutputDriver);
        btnFrmCropOutputDriverRegistration = (Button) rootView.findViewById(R.id.btnFrmCropOutputDriverRegistration);

        lloFrmCropOutputDriverListSearch = (LinearLayout) rootView.findViewById(R.id.lloFrmCropOutputDriverListSearch);

        frmCropOutputDriverRegistration  = getActivity().getIntent().getBooleanExtra("FrmCropOutputDriverRegistration",false);

        // The two modes are mutually exclusive on screen: registration hides the search layout,
        // and normal mode hides the button that returns the selection.
        if (frmCropOutputDriverRegistration) {
            lloFrmCropOutputDriverListSearch.setVisibility(View.GONE);
        } else {
            btnFrmCropOutputDriverRegistration.setVisibility(View.GONE);
        }

        lvFrmCropOutputDriver.setAdapter(frmCropOutputDriverAdapter);

        lvFrmCropOutputDriver.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Selection uses the list's contains and remove, so two driver objects count as
                // the same row according to FrmCropOutputDriver's equals. For example, tapping a
                // row once adds it and colours it green, and tapping it again removes it and turns
                // it white.
                FrmCropOutputDriver frmCropOutputDriver = (FrmCropOutputDriver) parent.getItemAtPosition(position);
                if (frmCropOutputDriverRegistration) {
                    if (selectedFrmCropOutputDriverList == null) {
                        selectedFrmCropOutputDriverList = new ArrayList<FrmCropOutputDriver>();
                    }
                    if (!selectedFrmCropOutputDriverList.contains(frmCropOutputDriver)) {
                        selectedFrmCropOutputDriverList.add(frmCropOutputDriver);
                        // setItemChecked keeps a checked state only because onResume puts the list
                        // in CHOICE_MODE_MULTIPLE during registration.
                        lvFrmCropOutputDriver.setItemChecked(position, true);
                        view.setBackgroundColor(getResources().getColor(R.color.nhis_green));
                    } else {
                        selectedFrmCropOutputDriverList.remove(frmCropOutputDriver);
                        lvFrmCropOutputDriver.setItemChecked(position, false);
                        view.setBackgroundColor(getResources().getColor(R.color.white));
                    }
                }
            }
        });

        btnNewFrmCropOutputDriver.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropOutputDriverActivity.class);
                // When the list belongs to an output, that output is forwarded so the new-driver
                // screen has its parent.
                if (frmCropOutput != null) {
                    intent.putExtra("FrmCropOutput", frmCropOutput);
                }
                // Request code 1 is the only code onActivityResult acts on.
                startActivityForResult(intent, 1);
            }
        });
        btnFrmCropOutputDriverRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent data = new Intent();
                // The selection is typed as a List but was created as an ArrayList, which is
                // Serializable, so the cast holds. The caller reads it back under
                // "FrmCropOutputDriverList" with RESULT_OK.
                data.putExtra("FrmCropOutputDriverList", (Serializable) selectedFrmCropOutputDriverList);

                getActivity().setResult(getActivity().RESULT_OK, data);
                getActivity().finish();
            }
        });

        return rootView;
    }

    /**
     * A driver added from an output's view (request code 1) comes back from
     * FrmCropOutputDriverActivity and is saved at once, with the output's id when there is one;
     * onResume lists it under that output.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result is saved only when all three hold: request code 1, RESULT_OK, and a driver
        // present in the returned intent.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK && data.getSerializableExtra("FrmCropOutputDriver") != null) {
            FrmCropOutputDriver frmCropOutputDriver = (FrmCropOutputDriver) data.getSerializableExtra("FrmCropOutputDriver");
            if (frmCropOutput != null) {
                frmCropOutputDriver.setFkFrmCropOutput(frmCropOutput.getUnqkey());
            }
            frmCropOutputDriverRepo.insert(frmCropOutputDriver);
        }
    }

    @Override
    public void onResume() {
        // On the first start this repeats the load done in onCreate. Later it refreshes the list
        // after the activity returns, for example after a new driver was inserted.
        super.onResume();

        // Clearing first keeps the two-source reload from appending duplicates of the entries
        // already in the list.
        frmCropOutputDriverList.clear();
        Intent intent = getActivity().getIntent();

        Bundle bundle = this.getArguments();
        getsScope = bundle.getString("getsScope");
        if (getsScope == null) {
            getsScope = "";
        }
        switch (getsScope) {
            case "FrmCropOutput":
                frmCropOutput = (FrmCropOutput) bundle.getSerializable("FrmCropOutput");
                frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByCropOutput(frmCropOutput.getUnqkey()));
                break;
        }

        frmCropOutputDriverRegistration = intent.getBooleanExtra("FrmCropOutputDriverRegistration", false);
        if (frmCropOutputDriverRegistration) {
            // Multiple choice mode lets several rows stay checked at once. Making rows
            // non-focusable lets a tap on a row reach the item click listener rather than being
            // taken by a focusable child view.
            lvFrmCropOutputDriver.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
            lvFrmCropOutputDriver.setItemsCanFocus(false);
            lloFrmCropOutputDriverListSearch.setVisibility(View.GONE);
        } else {
            btnFrmCropOutputDriverRegistration.setVisibility(View.GONE);
        }

        frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        if (frmCrop != null) {
            frmCropOutputDriverList.addAll(frmCropOutputDriverRepo.getFrmCropOutputDriversByPlant(frmCrop.getFkPlant()));
        }

        // Needed because the list was changed in place; without it the ListView would keep showing
        // the earlier rows.
        frmCropOutputDriverAdapter.notifyDataSetChanged();
    }

}
