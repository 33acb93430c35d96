/*
 * Lets the user create or edit a cooperative record through a form with two parts. The location
 * part is a four-level cascade of state, LGA, ward and village autocomplete fields backed by the
 * geoarea repository. The category part is four spinners filled from lookup groups. onCreate wires
 * every view and listener; a Coop passed in the intent under "Coop" switches the screen to edit
 * mode and is shown by displayCoop, otherwise a saved default state and LGA may be preset. Each
 * level's chosen AttGeoarea is kept in a selectedFk field, and picking or retyping a level clears
 * everything below it. On the button, basicValidation gates populateCoop, which copies the form
 * into the coop before CoopRepo updates or inserts it.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class CoopActivity extends AppCompatActivity{

    /**
     * Record being edited. After onCreate it is null in create mode and the intent's Coop in edit
     * mode, and the button handler branches on exactly that.
     */
    Coop coop;
    CoopRepo coopRepo;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;

    /**
     * Scratch list reused by all four createFk...Adapter methods; each call replaces it, so it
     * only reflects the most recently built dropdown.
     */
    List<String> dropdownList;
    /**
     * Holds whichever location adapter was built last; each field keeps its own reference through
     * setAdapter, so this field is only a hand-off.
     */
    ArrayAdapter<?> adapter;
    ArrayAdapter<Lookups> lkpCoopTypeAdapter, lkpLevelOperationAdapter, lkpObjectiveAdapter, lkpStatusAdapter;

    /**
     * Sorted, filtered names shown in each location dropdown, rebuilt on every dropdown refresh.
     */
    String[] fkStateArray, fkLgaArray, fkWardArray, fkVillageArray;
    /**
     * Geoarea rows for the current parent at each level. A null value means the list must be
     * fetched again; the item-click handler of the level above nulls the child list so the next
     * dropdown queries with the new parent key.
     */
    List<AttGeoarea> fkStateList, fkLgaList, fkWardList, fkVillageList;
    /**
     * Rows of the four lookup groups, loaded once in onCreate and used as the backing lists of the
     * spinner adapters.
     */
    List<Lookups> lkpCoopTypeList, lkpLevelOperationList, lkpObjectiveList, lkpStatusList;

    AutoCompleteTextView autoFkState, autoFkLga, autoFkWard, autoFkVillage;

    EditText etCoopName, etCoopObjective, etCoopDesc, etNumberOfMembers, etChairpersonName, etChairpersonPhone, etTreasurerName, etTreasurerPhone, etUnqkey;

    Spinner spnLkpCoopType, spnLkpObjective, spnLkpLevelOperation, spnLkpStatus;

    /**
     * Current spinner choices, set only by the spinner listeners; while one is null, populateCoop
     * leaves that column of the record as it was.
     */
    Lookups selectedLkpCoopType, selectedLkpStatus, selectedLkpObjective, selectedLkpLevelOperation;
    /**
     * Currently chosen area at each level, resolved from the picked name. Null means nothing is
     * chosen, and the field one level down then refuses to open its dropdown.
     */
    AttGeoarea selectedFkState, selectedFkLga, selectedFkWard, selectedFkVillage;

    Notification notification;
    Button btnCoopCreate;



	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        // Installed before the rest of setup so a crash during setup still reaches
        // CustomExceptionHandler; it replaces the process-wide default each time the activity is
        // created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_coop);

		Header header

		= (Header) findViewById(R.id.header);
		header.initHeader(this, "COOP", true);

        notification = new Notification(this);
        coop = new Coop();

        coopRepo = new CoopRepo(getApplicationContext());
        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        autoFkWard = (AutoCompleteTextView) findViewById(R.id.autoFkWard);
        autoFkVillage = (AutoCompleteTextView) findViewById(R.id.autoFkVillage);
        etCoopName = (EditText) findViewById(R.id.etCoopName);
        spnLkpCoopType = (Spinner) findViewById(R.id.spnLkpCoopType);
        etCoopObjective = (EditText) findViewById(R.id.etCoopObjective);
        etCoopDesc = (EditText) findViewById(R.id.etCoopDesc);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        etNumberOfMembers = (EditText) findViewById(R.id.etNumberOfMembers);
        etChairpersonName = (EditText) findViewById(R.id.etChairpersonName);
        etChairpersonPhone = (EditText) findViewById(R.id.etChairpersonPhone);
        etTreasurerName = (EditText) findViewById(R.id.etTreasurerName);
        etTreasurerPhone = (EditText) findViewById(R.id.etTreasurerPhone);

        spnLkpObjective = (Spinner) findViewById(R.id.spnLkpObjective);
        spnLkpLevelOperation = (Spinner) findViewById(R.id.spnLkpLevelOperation);


        btnCoopCreate = (Button) findViewById(R.id.btnCoopCreate);

        // Lookup groups are fetched by their exact group names. displayCoop locates a stored value
        // by its position in these adapters, so the adapters must exist before displayCoop runs
        // below.
        lkpCoopTypeList =lookupsRepo.getLookupssByGroupName("COOP Types");
        lkpLevelOperationList =lookupsRepo.getLookupssByGroupName("COOP LEVEL OPERATION");
        lkpObjectiveList =lookupsRepo.getLookupssByGroupName("COOP OBJECTIVES");
        lkpStatusList =lookupsRepo.getLookupssByGroupName("Status Attributes General");

        lkpCoopTypeAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpCoopTypeList);
        spnLkpCoopType.setAdapter(lkpCoopTypeAdapter);

        lkpLevelOperationAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpLevelOperationList);
        spnLkpLevelOperation.setAdapter(lkpLevelOperationAdapter);

        lkpObjectiveAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpObjectiveList);
        spnLkpObjective.setAdapter(lkpObjectiveAdapter);

        lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);


        // Replaces the empty Coop made above with the one passed by the caller; without that extra
        // it becomes null, which marks create mode for the rest of the activity.
        coop = (Coop) getIntent().getSerializableExtra("Coop");

        if (coop != null) {
            displayCoop();
            btnCoopCreate.setText("Edit");
        }else{
            // Create mode: a saved default location presets state and LGA only when both keys are
            // positive. The state field is locked while the LGA stays editable. These setText
            // calls run before the text watchers are attached, so they do not clear the presets.
            DefaultLocation defaultLocation = MobilePref.getDefaultLocation(getApplicationContext());
            if(defaultLocation.getStateUnqkey() > 0 && defaultLocation.getLgaUnqkey() > 0) {
                selectedFkState = attGeoareaRepo.getAttGeoarea(defaultLocation.getStateUnqkey());
                selectedFkLga = attGeoareaRepo.getAttGeoarea(defaultLocation.getLgaUnqkey());
                autoFkState.setText(selectedFkState.getGaName());
                autoFkLga.setText(selectedFkLga.getGaName());

                autoFkState.setEnabled(false);
                autoFkLga.setEnabled(true);
            }
        }

        // Typing in the focused LGA field drops the current LGA and every selection below it, then
        // refilters the LGA dropdown. The isPerformingCompletion check keeps a dropdown pick from
        // clearing the selection it just made. The hasFocus check ignores programmatic setText,
        // such as the clearing done by the state watcher.
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!autoFkLga.isPerformingCompletion() && autoFkLga.hasFocus()) {
                    if(selectedFkState == null){
                        notification.showToast("Select STATE first");
                    }else{
                        selectedFkLga = null;
                        selectedFkWard = null;
                        autoFkWard.setText("");
                        selectedFkVillage = null;
                        autoFkVillage.setText("");
                        displayFkLgaDropdown(true);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap reopens the LGA dropdown without clearing the current choice, as long as a state
        // is chosen.
        autoFkLga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedFkState == null){
                    notification.showToast("Select STATE first");
                }else{
                    displayFkLgaDropdown(true);
                }

            }
        });
        // Maps the picked name back to its AttGeoarea by case-insensitive match; with duplicate
        // names the first row wins. Nulling fkWardList forces the ward dropdown to query again
        // under this LGA instead of showing the wards of the previous one.
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                // The dropdown adapter holds plain names, so the clicked item is a String rather
                // than an AttGeoarea.
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkLga = null;
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if(fkLgaList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
                fkWardList = null;

            }

        });


        // Retyping the state clears the whole cascade below it, both selections and visible text.
        // The child fields' own watchers stay quiet because those fields do not have focus.
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!autoFkState.isPerformingCompletion() && autoFkState.hasFocus()) {
                    selectedFkState = null;
                    selectedFkLga = null;
                    autoFkLga.setText("");
                    selectedFkWard = null;
                    autoFkWard.setText("");
                    selectedFkVillage = null;
                    autoFkVillage.setText("");
                    displayFkStateDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // State has no parent, so unlike the lower levels a tap always opens its dropdown.
        autoFkState.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkStateDropdown(true);
            }
        });
        // Same name-to-row lookup as the other levels; clearing fkLgaList makes the next LGA
        // dropdown load the children of the newly picked state.
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkState = null;
                for (int i = 0; i < fkStateList.size(); i++) {
                    if(fkStateList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
                fkLgaList = null;

            }

        });


        // Village is the leaf level, so typing only drops the village choice; a ward must be
        // chosen first.
        autoFkVillage.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!autoFkVillage.isPerformingCompletion() && autoFkVillage.hasFocus()) {
                    if(selectedFkWard == null){
                        notification.showToast("Select WARD first");
                    }else{
                        selectedFkVillage = null;
                        displayFkVillageDropdown(true);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkVillage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedFkWard == null){
                    notification.showToast("Select WARD first");
                }else{
                    displayFkVillageDropdown(true);
                }

            }
        });
        // Resolves the picked village name against fkVillageList; there is no level below to
        // reset.
        autoFkVillage.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkVillage = null;
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if(fkVillageList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkVillage = fkVillageList.get(i);
                        break;
                    }
                }

            }

        });


        // Ward typing resets ward and village and needs a chosen LGA. The cached village list is
        // not nulled here, only by a ward pick.
        autoFkWard.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (!autoFkWard.isPerformingCompletion() && autoFkWard.hasFocus()) {
                    if(selectedFkLga == null){
                        notification.showToast("Select LGA first");
                    }else{
                        selectedFkWard = null;
                        selectedFkVillage = null;
                        autoFkVillage.setText("");
                        displayFkWardDropdown(true);
                    }

                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkWard.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(selectedFkLga == null){
                    notification.showToast("Select LGA first");
                }else{
                    displayFkWardDropdown(true);
                }

            }
        });
        // Picking a ward invalidates the cached village list so villages are queried again under
        // the new ward.
        autoFkWard.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int position, long id) {
                String selection = (String) parent.getItemAtPosition(position);
                selectedFkWard = null;
                for (int i = 0; i < fkWardList.size(); i++) {
                    if(fkWardList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkWard = fkWardList.get(i);
                        break;
                    }
                }
                fkVillageList = null;

            }

        });



        // Each spinner listener reads the chosen Lookups back from its spinner into the matching
        // selectedLkp field, and those fields are what populateCoop saves. The cast holds because
        // each spinner adapter holds Lookups rows, shown through their toString text.
        spnLkpCoopType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpCoopType = (Lookups) ((Spinner) CoopActivity.this
                        .findViewById(R.id.spnLkpCoopType)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spnLkpLevelOperation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpLevelOperation = (Lookups) ((Spinner) CoopActivity.this
                        .findViewById(R.id.spnLkpLevelOperation)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spnLkpObjective.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpObjective = (Lookups) ((Spinner) CoopActivity.this
                        .findViewById(R.id.spnLkpObjective)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner) CoopActivity.this
                        .findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parentView) {

            }
        });


        // Validation runs first, so nothing is written unless state, LGA, name and objective pass.
        // Edit mode counts the update as done only when CoopRepo.update returns 1, then hands the
        // changed Coop back to the caller with RESULT_OK. Create mode treats a positive insert
        // result as success and simply finishes. On failure the activity stays open with the form
        // intact.
        btnCoopCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(basicValidation()) {

                    if (coop != null) {
                        populateCoop();
                        if (coopRepo.update(coop) == 1) {
                            notification.showToast("Record Updated");
                            Intent intent = new Intent();
                            intent.putExtra("Coop", coop);
                            setResult(RESULT_OK, intent);
                            finish();
                        } else {
                            notification.showToast("Failed to update record");
                        }
                    } else {
                        populateCoop();
                        // insert returns the new record id; zero or a negative value is treated as
                        // a failed save.
                        int recordId = coopRepo.insert(coop);
                        if (recordId > 0) {
                            notification.showToast("Record Saved");
                            finish();
                        } else {
                            notification.showToast("Failed to save record");
                        }
                    }
                }
            }
        });

	}

    /**
     * This copies the form into coop. Apart from ward and village, a null selection or empty text
     * leaves the existing value untouched. When editing, a cleared field therefore keeps its
     * stored value instead of being blanked.
     */
    void populateCoop() {

        // Only reached in create mode; the default status is set before the form is applied, so a
        // status chosen in the spinner below still overrides it.
        if (coop == null) {
            coop = new Coop();
            // default status for a new record
            coop.setLkpStatus(77);
        }

        // State and LGA are never null here, because basicValidation rejects a missing selection
        // for both before this method is called.
        if(selectedFkState != null) coop.setFkState(selectedFkState.getUnqkey());
        if(selectedFkLga != null) coop.setFkLga(selectedFkLga.getUnqkey());
        // Ward and village may be left empty, so they always follow the form: a ward or village
        // cleared by a new pick above it is cleared on the record too.
        coop.setFkWard(selectedFkWard != null ? selectedFkWard.getUnqkey() : null);
        coop.setFkVillage(selectedFkVillage != null ? selectedFkVillage.getUnqkey() : null);
        if(selectedLkpCoopType != null) coop.setLkpCoopType(selectedLkpCoopType.getUnqkey());
        if(selectedLkpStatus != null) coop.setLkpStatus(selectedLkpStatus.getUnqkey());
        if(selectedLkpObjective != null) coop.setLkpObjective(selectedLkpObjective.getUnqkey());
        if(selectedLkpLevelOperation != null) coop.setLkpLevelOperation(selectedLkpLevelOperation.getUnqkey());

        if (String.valueOf(etCoopName.getText()).length() > 0) {
            coop.setCoopName(etCoopName.getText().toString());
        }
        if (String.valueOf(etCoopObjective.getText()).length() > 0) {
            coop.setCoopObjective(etCoopObjective.getText().toString());
        }
        if (String.valueOf(etCoopDesc.getText()).length() > 0) {
            coop.setCoopDesc(etCoopDesc.getText().toString());
        }
        if (String.valueOf(etNumberOfMembers.getText()).length() > 0) {
            coop.setNumberOfMembers(Integer.parseInt(String.valueOf(etNumberOfMembers.getText())));
        }
        if (String.valueOf(etChairpersonName.getText()).length() > 0) {
            coop.setChairpersonName(etChairpersonName.getText().toString());
        }
        if (String.valueOf(etChairpersonPhone.getText()).length() > 0) {
            coop.setChairpersonPhone(etChairpersonPhone.getText().toString());
        }
        if (String.valueOf(etTreasurerName.getText()).length() > 0) {
            coop.setTreasurerName(etTreasurerName.getText().toString());
        }
        if (String.valueOf(etTreasurerPhone.getText()).length() > 0) {
            coop.setTreasurerPhone(etTreasurerPhone.getText().toString());
        }

    }

    void displayCoop() {
        // Loads each stored key back into the selected fields, so the cascade listeners see a
        // parent chain when the user later edits a lower level.
        selectedFkState = attGeoareaRepo.getAttGeoarea(coop.getFkState());
        selectedFkLga = attGeoareaRepo.getAttGeoarea(coop.getFkLga());
        // No ward or village on the record (null, or 0 as read back) means none is selected.
        selectedFkWard = coop.getFkWard() == null || coop.getFkWard() == 0
                ? null : attGeoareaRepo.getAttGeoarea(coop.getFkWard());
        selectedFkVillage = coop.getFkVillage() == null || coop.getFkVillage() == 0
                ? null : attGeoareaRepo.getAttGeoarea(coop.getFkVillage());

        // Names are written only for levels that resolved to a row. The watchers are attached
        // after this call returns, so this text does not trigger any clearing.
        if(selectedFkState != null) autoFkState.setText(selectedFkState.getGaName());
        if(selectedFkLga != null) autoFkLga.setText(selectedFkLga.getGaName());
        if(selectedFkWard != null) autoFkWard.setText(selectedFkWard.getGaName());
        if(selectedFkVillage != null) autoFkVillage.setText(selectedFkVillage.getGaName());

        // These locals shadow the fields of the same name, so this step only positions the
        // spinners; the selectedLkp fields are filled by the spinner listeners once the selection
        // is reported. getPosition searches the adapter's list by Lookups equality.
        Lookups selectedLkpCoopType = lookupsRepo.getLookups(coop.getLkpCoopType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(coop.getLkpStatus());
        Lookups selectedLkpObjective = lookupsRepo.getLookups(coop.getLkpObjective());
        Lookups selectedLkpLevelOperation = lookupsRepo.getLookups(coop.getLkpLevelOperation());

        spnLkpCoopType.setSelection(lkpCoopTypeAdapter.getPosition(selectedLkpCoopType));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        spnLkpObjective.setSelection(lkpObjectiveAdapter.getPosition(selectedLkpObjective));
        spnLkpLevelOperation.setSelection(lkpLevelOperationAdapter.getPosition(selectedLkpLevelOperation));

        // Text fields are filled last; populateCoop later writes each one back only when it is not
        // empty.
        etCoopName.setText(coop.getCoopName());
        etCoopObjective.setText(coop.getCoopObjective());
        etCoopDesc.setText(coop.getCoopDesc());
        etNumberOfMembers.setText(String.valueOf(coop.getNumberOfMembers()));
        etChairpersonName.setText(coop.getChairpersonName());
        etChairpersonPhone.setText(coop.getChairpersonPhone());
        etTreasurerName.setText(coop.getTreasurerName());
        etTreasurerPhone.setText(coop.getTreasurerPhone());

    }

    /**
     * Rebuilds the LGA adapter from the current text and opens it. Threshold 0 lets the list
     * appear with nothing typed, and showAll forces it open on empty text. Every call site passes
     * true, so the dropdown opens on each keystroke and tap.
     */
    private void displayFkLgaDropdown(boolean showAll) {
        String autoText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        if (autoText.length() > 0 || showAll) autoFkLga.showDropDown();
    }

    /**
     * Queries the LGAs under the chosen state and caches them in fkLgaList. With no state it only
     * warns and leaves the cache untouched. With an empty result the cache holds the empty list
     * but the method returns null, which is harmless because createFkLgaAdapter reads fkLgaList
     * rather than the return value.
     */
    public List<AttGeoarea> getFkLgaList() {
        Integer listGetKey;
        List<AttGeoarea> listGetValue = null;


        if(selectedFkState == null){
            notification.showToast("Select State First");
        }else{
            listGetKey = selectedFkState.getUnqkey();
            fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
            if (fkLgaList == null || fkLgaList.size() == 0) {
                notification.showToast("No FkLga");
            }else{
                listGetValue = fkLgaList;
            }
        }

        return listGetValue;
    }

    /**
     * Queries again when there is no cache or the text is empty, so clearing the field reloads
     * from the database. Names are filtered by case-insensitive substring in the English locale
     * and sorted case-insensitively. For rows North, south and Northeast, typing "nor" gives North
     * and Northeast, while empty text lists North, Northeast, south. A null cache makes the method
     * return null.
     */
    private ArrayAdapter<?> createFkLgaAdapter(String autoText) {
        ArrayAdapter<?> adapter1 = null;
        if (fkLgaList == null || TextUtils.isEmpty(autoText)) getFkLgaList();
        if (fkLgaList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }
        return adapter1;
    }

    /**
     * Same build-then-show steps as the LGA dropdown, with the state list as source.
     */
    private void displayFkStateDropdown(boolean showAll) {
        String autoText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);
        if (autoText.length() > 0 || showAll) autoFkState.showDropDown();
    }

    /**
     * Unlike the LGA query, this one runs with no state chosen too. It passes 1 as the key in that
     * case and the chosen state's own key otherwise. The result is cached in fkStateList; an empty
     * result warns and returns null while the cache keeps the empty list.
     */
    public List<AttGeoarea> getFkStateList() {
        Integer listGetKey;
        if(selectedFkState == null){
            listGetKey = 1;
        }else{
            listGetKey = selectedFkState.getUnqkey();
        }

        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(listGetKey);

        List<AttGeoarea> listGetValue = null;
        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
        }else{
            listGetValue = fkStateList;
        }
        return listGetValue;
    }

    /**
     * Same filter-and-sort steps as createFkLgaAdapter over fkStateList; an empty field triggers a
     * fresh query.
     */
    private ArrayAdapter<?> createFkStateAdapter(String autoText) {
        ArrayAdapter<?> adapter1 = null;
        if (fkStateList == null || TextUtils.isEmpty(autoText)) getFkStateList();
        if (fkStateList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }
        return adapter1;
    }

    /**
     * Village dropdown: build the adapter from the current text, then open it.
     */
    private void displayFkVillageDropdown(boolean showAll) {
        String autoText = autoFkVillage.getText().toString();
        adapter = createFkVillageAdapter(autoText);
        autoFkVillage.setAdapter(adapter);
        autoFkVillage.setThreshold(0);
        if (autoText.length() > 0 || showAll) autoFkVillage.showDropDown();
    }

    /**
     * Queries the children of the chosen ward, or uses key 1 when no ward is chosen. The village
     * listeners check selectedFkWard first, so from the form this method only runs with a ward
     * set.
     */
    public List<AttGeoarea> getFkVillageList() {
        Integer listGetKey;


        if(selectedFkWard == null){
            listGetKey = 1;
        }else{
            listGetKey = selectedFkWard.getUnqkey();
        }

        fkVillageList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
        List<AttGeoarea> listGetValue = null;
        if (fkVillageList == null || fkVillageList.size() == 0) {
            notification.showToast("No FkVillage");
        }else{
            listGetValue = fkVillageList;
        }
        return listGetValue;
    }

    /**
     * Reuses the cached villages while the user types. It reloads them when the text is empty or
     * when a ward pick has cleared the cache.
     */
    private ArrayAdapter<?> createFkVillageAdapter(String autoText) {
        ArrayAdapter<?> adapter1 = null;
        if (fkVillageList == null || TextUtils.isEmpty(autoText)) getFkVillageList();
        if (fkVillageList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    if (fkVillageList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkVillageList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkVillageList.size(); i++) {
                    dropdownList.add(fkVillageList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkVillageArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkVillageArray);
        }
        return adapter1;
    }

    /**
     * Ward dropdown follows the same build-then-show steps over fkWardList.
     */
    private void displayFkWardDropdown(boolean showAll) {
        String autoText = autoFkWard.getText().toString();
        adapter = createFkWardAdapter(autoText);
        autoFkWard.setAdapter(adapter);
        autoFkWard.setThreshold(0);
        if (autoText.length() > 0 || showAll) autoFkWard.showDropDown();
    }

    /**
     * Same fallback shape as getFkVillageList, keyed by the chosen LGA; the ward listeners only
     * call in with an LGA set.
     */
    public List<AttGeoarea> getFkWardList() {
        Integer listGetKey;


        if(selectedFkLga == null){
            listGetKey = 1;
        }else{
            listGetKey = selectedFkLga.getUnqkey();
        }

        fkWardList = attGeoareaRepo.getAttGeoareasByGeoParent(listGetKey);
        List<AttGeoarea> listGetValue = null;
        if (fkWardList == null || fkWardList.size() == 0) {
            notification.showToast("No FkWard");
        }else{
            listGetValue = fkWardList;
        }
        return listGetValue;
    }

    /**
     * Filter-and-sort over fkWardList, reloading when the cache is gone or the text is empty.
     */
    private ArrayAdapter<?> createFkWardAdapter(String autoText) {
        ArrayAdapter<?> adapter1 = null;
        if (fkWardList == null || TextUtils.isEmpty(autoText)) getFkWardList();
        if (fkWardList != null) {
            dropdownList = new ArrayList<String>();
            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkWardList.size(); i++) {
                    if (fkWardList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWardList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkWardList.size(); i++) {
                    dropdownList.add(fkWardList.get(i).getGaName().toString());
                }
            }
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkWardArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter1 = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkWardArray);
        }
        return adapter1;
    }


    /**
     * Checks in a fixed order (state, LGA, name, objective) and stops at the first failure, which
     * gets the error text and focus. Ward, village, spinners and the remaining text fields are not
     * required.
     */
    private boolean basicValidation() {
        boolean result = false;
        String errorMessage;


        if(selectedFkState== null) {
            autoFkState.setError("Please select a State.");
            autoFkState.requestFocus();
        }else if(selectedFkLga== null) {
            autoFkLga.setError("Please select a LGA.");
            autoFkLga.requestFocus();
        }else{
                    // The name field is overwritten with whatever Validation.containsWhiteSpace
                    // returns before it is checked, so populateCoop saves that returned text
                    // rather than what was typed. isValidString yields an error message, and an
                    // empty or null result counts as a pass.
                    etCoopName.setText(Validation.containsWhiteSpace(etCoopName.getText().toString()));
                    errorMessage = Validation.isValidString(etCoopName.getText(),"COOP Name",true);
                    if(!TextUtils.isEmpty(errorMessage)) {
                        etCoopName.setError(errorMessage);
                        etCoopName.requestFocus();
                    }else {
                        // Clearing the earlier error drops the warning from a corrected name
                        // before the objective goes through the same rewrite-and-check steps.
                        etCoopName.setError(null);
                        etCoopObjective.setText(Validation.containsWhiteSpace(etCoopObjective.getText().toString()));
                        errorMessage = Validation.isValidString(etCoopObjective.getText(),"COOP Objective",true);
                        if(!TextUtils.isEmpty(errorMessage)) {
                            etCoopObjective.setError(errorMessage);
                            etCoopObjective.requestFocus();
                        }else {
                            etCoopObjective.setError(null);
                            result = true;
                        }
                    }
        }
        // True only when every check above passed.
        return result;
    }
}
