/*
 * Lists one farmer's farms in a searchable picker and, for the farm currently picked, tints five
 * record sections (land, buildings, machinery, livestock, crops) green when that farm has entries
 * in them. The farmer comes from the hosting activity's intent under the key "FrmFarmer", and its
 * farms come from the farm repository. The shared field selectedFkFarm is set by lifecycle
 * callbacks and by the picker. It is read by populateValues and by every section tap, which passes
 * it on as the "FrmFarm" extra. onCreate builds the repositories and picks a first farm,
 * onCreateView binds the views and listeners, and onResume reloads the list while keeping the same
 * farm picked.
 */
package zenveza.cloudagridata.fragments;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableLayout;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.activities.FrmBuildingListActivity;
import zenveza.cloudagridata.activities.FrmCropListActivity;
import zenveza.cloudagridata.activities.FrmFarmActivity;
import zenveza.cloudagridata.activities.FrmFarmListActivity;
import zenveza.cloudagridata.activities.FrmFarmViewActivity;
import zenveza.cloudagridata.activities.FrmLandListActivity;
import zenveza.cloudagridata.activities.FrmLivestockListActivity;
import zenveza.cloudagridata.activities.FrmMachineryListActivity;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmMachinery;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Holds no data of its own beyond what the repositories return; every list field below is refilled
 * from them on each refresh, so edits made in child activities show up when this fragment resumes.
 */
public class FrmFarmInformationFragment extends Fragment{

    /**
     * Each repository is built once in onCreate from the application context and reused for every
     * later query.
     */
    LookupsRepo lookupsRepo;
    FrmFarmRepo frmFarmRepo;
    FrmFarmerRepo frmFarmerRepo;
    FrmLandRepo frmLandRepo;
    FrmBuildingRepo frmBuildingRepo;
    FrmMachineryRepo frmMachineryRepo;
    FrmLivestockRepo frmLivestockRepo;
    FrmCropRepo frmCropRepo;

    GeneralUtilities generalUtilities;
    Notification notification;

    /**
     * Read from the activity intent in both onCreate and onResume; getFkFarmList dereferences it
     * without a null check, so it must be loaded before the picker is used.
     */
    FrmFarmer frmFarmer;
    /**
     * The farm whose sections are shown and passed to child screens; null means the farmer has no
     * farms, which the section taps treat as "Register Farm first".
     */
    FrmFarm selectedFkFarm;
    FrmLand frmLand;
    FrmBuilding frmBuilding;
    FrmMachinery frmMachinery;
    FrmLivestock frmLivestock;
    FrmCrop frmCrop;

    /**
     * The farmer's farms in repository order; the "(n of m)" label numbers farms by their position
     * here, not by the sorted order of the dropdown.
     */
    List<FrmFarm> fkFarmList;
    List<FrmLand> frmLandList;
    List<FrmBuilding> frmBuildingList;
    List<FrmMachinery> frmMachineryList;
    List<FrmLivestock> frmLivestockList;
    List<FrmCrop> frmCropList;

    /**
     * Rebuilt on every keystroke or tap of the picker, together with fkFarmArray and dropdownList,
     * so these never outlive one filter pass.
     */
    ArrayAdapter<?> adapter;
    String[] fkFarmArray;
    List<String> dropdownList;

    ImageView imgFarm, imgLand, imgBuilding, imgMachinery, imgLivestock, imgCrops;
    TextView tvSelectedFrmFarmName, tvFrmFarmInformationLand;
    LinearLayout lloFarm, lloLand, lloBuildings, lloMachinery, lloLivestock, lloCrops;
    TableLayout tblFragmentFrmFarmInformation;
    AutoCompleteTextView autoFkFarm;
    Button btnFrmFarmNew;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The repositories are created before the intent is read because the farm lookup below
        // needs frmFarmRepo.
        super.onCreate(savedInstanceState);

        lookupsRepo = new LookupsRepo(getActivity().getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getActivity().getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getActivity().getApplicationContext());
        frmLandRepo = new FrmLandRepo(getActivity().getApplicationContext());
        frmBuildingRepo = new FrmBuildingRepo(getActivity().getApplicationContext());
        frmMachineryRepo = new FrmMachineryRepo(getActivity().getApplicationContext());
        frmLivestockRepo = new FrmLivestockRepo(getActivity().getApplicationContext());
        frmCropRepo = new FrmCropRepo(getActivity().getApplicationContext());

        generalUtilities = new GeneralUtilities(getActivity());
        notification = new Notification(getActivity());

        //FrmFarmer from activity
        frmFarmer = (FrmFarmer) getActivity().getIntent().getSerializableExtra("FrmFarmer");
        // With no farmer in the intent the screen has nothing to show, so the user is told and the
        // host activity is closed.
        if (frmFarmer != null) {
            fkFarmList = frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey());
            if (fkFarmList != null && fkFarmList.size() > 0) {
                // Defaults to the first farm; onResume later replaces this with a freshly loaded
                // object.
                selectedFkFarm = fkFarmList.get(0);
            }
        } else {
            notification.showToast("Farmer not loaded");
            getActivity().finish();
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        // Inflated without attaching, since the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(
                R.layout.fragment_frm_farm_information, container, false);

        //Init header
        imgFarm = (ImageView) rootView.findViewById(R.id.imgFarm);
        imgLand = (ImageView) rootView.findViewById(R.id.imgLand);
        imgBuilding = (ImageView) rootView.findViewById(R.id.imgBuilding);
        imgMachinery = (ImageView) rootView.findViewById(R.id.imgMachinery);
        imgLivestock = (ImageView) rootView.findViewById(R.id.imgLivestock);
        imgCrops = (ImageView) rootView.findViewById(R.id.imgCrops);

        tvSelectedFrmFarmName = (TextView) rootView.findViewById(R.id.tvFrmFarmName);
        tvFrmFarmInformationLand = (TextView) rootView.findViewById(R.id.tvFrmFarmInformationLand);

        lloFarm = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationFarm);
        lloLand = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationLand);
        lloBuildings = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationBuilding);
        lloMachinery = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationMachinery);
        lloLivestock = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationLivestock);
        lloCrops = (LinearLayout) rootView.findViewById(R.id.lloFrmFarmInformationCrops);

        tblFragmentFrmFarmInformation = (TableLayout) rootView.findViewById(R.id.tblFragmentFrmFarmInformation);
        autoFkFarm = (AutoCompleteTextView) rootView.findViewById(R.id.autoFrmFarmName);
        btnFrmFarmNew = (Button) rootView.findViewById(R.id.btnNewFrmFarm);

        //Load details from selectedFkFarm
        if (fkFarmList != null && fkFarmList.size() > 0) {
            // Resets the pick to the first farm, e.g. three farms give the label "North(1 of 3)"
            // with no space before the bracket.
            selectedFkFarm = fkFarmList.get(0);
            tvSelectedFrmFarmName.setText(selectedFkFarm.getFarmName() + "("+1+" of " + String.valueOf(fkFarmList.size() )+")");
            // The farm section is tinted green whenever a farm is picked; populateValues then
            // decides the other five sections.
            setBackground(lloFarm, true);
            populateValues();
            tblFragmentFrmFarmInformation.setVisibility(View.VISIBLE);
        } else {
            tblFragmentFrmFarmInformation.setVisibility(View.GONE);
        }

        //Autocomplete fkFarms
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picking an item also changes the text; skipping that case stops the dropdown
                // from reopening right after a choice.
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });

        // Tapping the field opens the full or filtered list even when the text has not changed.
        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });

        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                // The clicked string is a farm name, so the farm is found again by name rather
                // than by the adapter position, which refers to the sorted, filtered array.
                String item = (String) parent.getItemAtPosition(position);
                for (int i = 0; i < fkFarmList.size(); i++) {
                    // Names are compared case-insensitively and the loop stops at the first hit,
                    // so two farms whose names differ only in case always resolve to the earlier
                    // one in fkFarmList.
                    if (fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(item.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(i);
                        // Uses the farm's index in fkFarmList, e.g. picking the second loaded farm
                        // of three shows "(2 of 3)".
                        tvSelectedFrmFarmName.setText(selectedFkFarm.getFarmName() + "(" + (i + 1) + " of " + String.valueOf(fkFarmList.size()) + ")");
                        setBackground(lloFarm, true);
                        populateValues();
                        tblFragmentFrmFarmInformation.setVisibility(View.VISIBLE);
                        break;
                    }
                }
            }
        });


        // Offers a choice between registering a new farm and choosing an existing one; see
        // writeNewFarmMessage.
        btnFrmFarmNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeNewFarmMessage("Do you want to register a New Farm or select an existing Farm?");
            }
        });

        imgFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With a farm picked the tap opens its read-only view with startActivity, so no
                // result comes back; without one it opens the farm form with request code 1.
                if (selectedFkFarm != null) {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmViewActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivity(intent);
                }
                else {
                    // Unlike the dialog's "New Farm" option, this path puts no farmer extra on the
                    // intent.
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmActivity.class);
                    startActivityForResult(intent, 1);
                }
            }
        });

        imgLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each section button shares this guard and differs only in target activity and
                // request code (2 land, 3 buildings, 4 machinery, 5 livestock, 6 crops).
                if (selectedFkFarm == null) {
                    notification.showToast("Register Farm first");
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmLandListActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivityForResult(intent, 2);
                }
            }
        });

        imgBuilding.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkFarm == null) {
                    notification.showToast("Register Farm first");
                }
                else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmBuildingListActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivityForResult(intent, 3);
                }
            }
        });

        imgMachinery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkFarm == null) {
                    notification.showToast("Register Farm first");
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmMachineryListActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivityForResult(intent, 4);
                }
            }
        });

        imgLivestock.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkFarm == null) {
                    notification.showToast("Register Farm first");
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmLivestockListActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivityForResult(intent, 5);
                }
            }
        });

        imgCrops.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkFarm == null) {
                    notification.showToast("Register Farm first");
                } else {
                    Intent intent = new Intent(getActivity().getApplicationContext(), FrmCropListActivity.class);
                    intent.putExtra("FrmFarm", selectedFkFarm);
                    startActivityForResult(intent, 6);
                }
            }
        });

        return rootView;
    }

    /**
     * Runs after onCreateView and again each time a child activity closes, so it reloads the farms
     * and section states from the repositories rather than relying on onCreate's snapshot.
     */
    @Override
    public void onResume()
    {
        super.onResume();

        //FrmFarmer from activity
        frmFarmer = (FrmFarmer) getActivity().getIntent().getSerializableExtra("FrmFarmer");
        // The farm list is fetched again so farms added or renamed in child screens appear in the
        // label and picker.
        if (frmFarmer != null) {
            fkFarmList = frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey());
            if (fkFarmList != null && fkFarmList.size() > 0) {
                // idx stays 0 when nothing matches, so a removed or never-set selection falls back
                // to the first farm.
                int idx = 0;
                // The loop has no break, so if several farms shared a key the last one would win;
                // the key comparison goes through String.valueOf so it compares text rather than
                // object identity.
                for (int i = 0; selectedFkFarm != null && i < fkFarmList.size(); i++) {
                    if (String.valueOf(fkFarmList.get(i).getUnqkey()).equals(String.valueOf(selectedFkFarm.getUnqkey()))) idx = i;
                }
                // Replaces the old object with the reloaded one at the same key, so child screens
                // receive current field values.
                selectedFkFarm = fkFarmList.get(idx);
                tvSelectedFrmFarmName.setText(selectedFkFarm.getFarmName() + "(" + (idx + 1) + " of " + String.valueOf(fkFarmList.size()) + ")");
                setBackground(lloFarm, true);
                populateValues();
                tblFragmentFrmFarmInformation.setVisibility(View.VISIBLE);
            } else {
                tblFragmentFrmFarmInformation.setVisibility(View.GONE);
            }
        } else {
            notification.showToast("Farmer not loaded");
            getActivity().finish();
        }
    }

    /**
     * Requires a non-null selectedFkFarm. Sections with entries are turned green here; sections
     * without entries have their tint cleared.
     */
    void populateValues() {
        // All five lists are queried by the picked farm's unique key, which is why the method
        // needs selectedFkFarm to be non-null.
        frmLandList = frmLandRepo.getFrmLandsByFarm(selectedFkFarm.getUnqkey());
        frmBuildingList = frmBuildingRepo.getFrmBuildingsByFarm(selectedFkFarm.getUnqkey());
        frmMachineryList = frmMachineryRepo.getFrmMachinerysByFarm(selectedFkFarm.getUnqkey());
        frmLivestockList = frmLivestockRepo.getFrmLivestocksByFarm(selectedFkFarm.getUnqkey());
        frmCropList = frmCropRepo.getFrmCropsByFarm(selectedFkFarm.getUnqkey());
        // Clearing the filter matters when the picked farm changes: without it a section tinted
        // for the previous farm would stay green.
        if (frmLandList != null && frmLandList.size() > 0) setBackground(lloLand, true); else lloLand.getBackground().clearColorFilter();
        if (frmBuildingList != null && frmBuildingList.size() > 0) setBackground(lloBuildings, true); else lloBuildings.getBackground().clearColorFilter();
        if (frmMachineryList != null && frmMachineryList.size() > 0) setBackground(lloMachinery, true); else lloMachinery.getBackground().clearColorFilter();
        if (frmLivestockList != null && frmLivestockList.size() > 0) setBackground(lloLivestock, true); else lloLivestock.getBackground().clearColorFilter();
        if (frmCropList != null && frmCropList.size() > 0) setBackground(lloCrops, true); else lloCrops.getBackground().clearColorFilter();
    }

    /**
     * The true branch tints the existing background drawable in place; the false branch swaps in a
     * new red background resource instead of tinting.
     */
    void setBackground(LinearLayout lloBackground, boolean blnComplete) {
        if (blnComplete) {
            // SRC_ATOP paints the colour only over the drawable's opaque pixels, so its shape and
            // corners are kept.
            lloBackground.getBackground().setColorFilter(getResources().getColor(R.color.pass_green_95), PorterDuff.Mode.SRC_ATOP);
        } else {
            lloBackground.setBackgroundResource(R.color.fail_red_95);
        }
    }

    //region Autocomplete

    //region FkFarm
    private void displayFkFarmDropdown(boolean blnShowAll) {
        // The current text serves as the filter; an empty field lists every farm.
        String dropdownVal = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(dropdownVal);
        autoFkFarm.setAdapter(adapter);
        // A threshold of 0 lets showDropDown open the list before anything is typed.
        autoFkFarm.setThreshold(0);

        // Both callers in this class pass true, so the dropdown is shown on every call whatever
        // the text length.
        if (dropdownVal.length() > 0 || blnShowAll) {
            autoFkFarm.showDropDown();
        }
    }

    /**
     * Returns null, not an empty list, when the farmer has no farms, and shows a toast in that
     * case.
     */
    public List<FrmFarm> getFkFarmList() {
        List<FrmFarm> pickerList = null;
        // This reloads fkFarmList with this farmer's farms.
        fkFarmList = frmFarmRepo.getFrmFarmsByFarmer(frmFarmer.getUnqkey());
        // A non-empty reload is returned as the same list object now held in fkFarmList.
        if (fkFarmList != null && fkFarmList.size() != 0) {
            pickerList = fkFarmList;
        } else {
            notification.showToast("No FkFarm");
        }
        return pickerList;
    }

    /**
     * Returns null when no farm list could be loaded; otherwise an adapter over the farm names
     * that match dropdownVal.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String dropdownVal) {
        ArrayAdapter<?> adapter = null;

        // Only the side effect of getFkFarmList is used: it refills fkFarmList, which is reloaded
        // every time the field is empty and while no list is held yet.
        if (fkFarmList == null || TextUtils.isEmpty(dropdownVal)) {
            getFkFarmList();
        }

        // fkFarmList can still be null here when the repository returned null, and then no adapter
        // is built.
        if (fkFarmList != null) {
            dropdownList = new ArrayList<>();

            // Matching is a case-insensitive substring test with English lowercasing, e.g. typing
            // "gro" keeps "Grove Farm" and "Hilgrove" but drops "Riverside".
            if (!TextUtils.isEmpty(dropdownVal)) {
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH)
                            .contains(dropdownVal.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkFarmList.size(); i++) {
                    dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }

            // Sorting ignores case, so "apple Farm" lists before "Beta Farm" even though uppercase
            // letters come first in plain ordering.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

            // The adapter is given a fixed array copy, so later changes to dropdownList do not
            // alter the shown items.
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);

            // Built on the activity rather than the application context so the dropdown rows use
            // the activity's theme.
            adapter = new ArrayAdapter<>
                    (getActivity(), android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;
    }
    //endregion

    //endregion

    //region New Farm
    private void writeNewFarmMessage(String message) {
        // The dialog offers two routes; both start for result with request code 1, the same code
        // the farm tap uses.
        AlertDialog.Builder alertBox = new AlertDialog.Builder(getActivity())
                .setTitle("Register Farm")
                .setMessage(message)
                .setPositiveButton("New Farm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The farmer is passed along so the new farm can be created for the farmer
                        // shown here.
                        Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmActivity.class);
                        intent.putExtra("FrmFarmer", frmFarmer);
                        startActivityForResult(intent, 1);
                    }
                })
                .setNegativeButton("Existing Farm", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The farm list screen is opened with no extras, so it gets no farmer from
                        // this screen.
                        Intent intent = new Intent(getActivity().getApplicationContext(), FrmFarmListActivity.class);
                        startActivityForResult(intent, 1);
                    }
                });
        // create() builds the dialog from the builder and show() displays it at once; nothing is
        // kept, so each button press builds a fresh dialog.
        alertBox.create().show();
    }

    //endregion
}
