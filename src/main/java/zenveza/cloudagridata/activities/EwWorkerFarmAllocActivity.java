/*
 * Edits one worker-to-farm allocation: a record passed in the intent is loaded into the form,
 * otherwise the form starts blank and saving inserts a new record. The worker and farm boxes are
 * autocomplete fields whose dropdowns are rebuilt from the repositories on each click or text
 * change, and a picked name is mapped back to its record by scanning the cached list. The status
 * comes from a spinner of lookups. The picked records wait in the selected fields until the create
 * button copies their keys and the last-visit and scheduled texts into the allocation and saves
 * it.
 */
package zenveza.cloudagridata.activities;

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
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.EwWorkerFarmAllocRepo;
import zenveza.cloudagridata.dbHandler.EwWorkerRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EwWorker;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EwWorkerFarmAllocActivity extends AppCompatActivity {
    EwWorkerFarmAlloc ewWorkerFarmAlloc;
    EwWorkerFarmAllocRepo ewWorkerFarmAllocRepo;
    FrmFarmRepo frmFarmRepo;
    EwWorkerRepo ewWorkerRepo;
    LookupsRepo lookupsRepo;
    Notification notification;

    EditText etUnqkey;
    AutoCompleteTextView autoFkWorker;
    AutoCompleteTextView autoFkFarm;
    /**
     * Filled by getFkWorkerList and getFkFarmList and reused by the dropdown filters and by the
     * pick handlers, which resolve a chosen name against whatever these lists hold at that moment.
     */
    List<EwWorker> fkWorkerList;
    List<FrmFarm> fkFarmList;
    List<Lookups> lkpStatusList;
    /**
     * Null means nothing chosen. populateEwWorkerFarmAlloc then leaves the matching key on the
     * record as it was.
     */
    EwWorker selectedFkWorker;
    FrmFarm selectedFkFarm;
    Lookups selectedLkpStatus;
    EditText etLastVisit;
    EditText etScheduled;

    /**
     * Back the current dropdown adapters and are rebuilt on every dropdown refresh.
     */
    String[] fkWorkerArray;
    String[] fkFarmArray;

    ArrayAdapter lkpStatusAdapter;
    /**
     * Shared by both autocomplete boxes; each display method overwrites it just before setAdapter,
     * so it holds only the most recently built adapter.
     */
    ArrayAdapter<?> adapter;
    List<String> dropdownList;

    Spinner spnLkpStatus;
    Button btnEwWorkerFarmAllocCreate;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so an uncaught exception on any thread goes
        // to CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_ew_worker_farm_alloc);
        ((Header)findViewById(R.id.header)).initHeader(this,"Farm Allocation",true);
        notification = new Notification(this);

        ewWorkerFarmAlloc = new EwWorkerFarmAlloc();
        ewWorkerFarmAllocRepo = new EwWorkerFarmAllocRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        ewWorkerRepo = new EwWorkerRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkWorker = (AutoCompleteTextView)findViewById(R.id.autoFkWorker);
        autoFkFarm = (AutoCompleteTextView)findViewById(R.id.autoFkFarm);
        etLastVisit = (EditText)findViewById(R.id.etLastVisit);
        etScheduled = (EditText)findViewById(R.id.etScheduled);
        spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
        btnEwWorkerFarmAllocCreate = (Button)findViewById(R.id.btnEwWorkerFarmAllocCreate) ;


        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Worker Farm Alloc");
        // ArrayAdapter shows each Lookups item through its toString, so the spinner text depends
        // on that method.
        lkpStatusAdapter = new ArrayAdapter<>(this,R.layout.spinner_layout,lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);



        // Overwrites the blank instance created above. Without the extra the field becomes null,
        // and populateEwWorkerFarmAlloc creates a fresh record at save time, which then goes down
        // the insert path.
        ewWorkerFarmAlloc = (EwWorkerFarmAlloc) getIntent().getSerializableExtra("EwWorkerFarmAlloc");
        // Runs before the text watchers are attached, so the setText calls in
        // displayEwWorkerFarmAlloc do not rebuild or pop open the dropdowns.
        if(ewWorkerFarmAlloc!=null){
            displayEwWorkerFarmAlloc();
        }

        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Picking an entry writes its text into the box, which fires this callback;
                // skipping it during completion keeps the dropdown from rebuilding and reopening
                // right after a choice.
                if(!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Opens the full list on a tap even when the text has not changed.
        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The item is the plain name string from fkFarmArray, not a farm object, hence the
                // name search that follows.
                String selection = (String)adapterView.getItemAtPosition(position);
                // Cleared first so a pick with no matching farm leaves nothing selected rather
                // than the previous farm. Names compare case-insensitively; among farms with the
                // same name, the one at the same rank as the chosen entry is taken.
                int occurrence = GeneralUtilities.countSameTextAbove(adapterView, position);
                selectedFkFarm = null;
                for(int index=0;index<fkFarmList.size();index++){
                    if(fkFarmList.get(index).getFarmName().toString().toUpperCase().equals(selection.toUpperCase())){
                        if(occurrence == 0){
                            selectedFkFarm = fkFarmList.get(index);
                            break;
                        }
                        occurrence--;
                    }
                }
            }
        });

        autoFkWorker.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if(!autoFkWorker.isPerformingCompletion()) {
                    displayFkWorkerDropdown(true);
                }
            }
            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        autoFkWorker.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkWorkerDropdown(true);
            }
        });
        autoFkWorker.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                String selection = (String)adapterView.getItemAtPosition(position);
                // The counter drops by one at each matching surname, so the worker taken is match
                // number occurrence + 1 in list order. For example, with occurrence 1 and two
                // workers surnamed "Dube", the first is skipped and the second is selected. With
                // no match, selectedFkWorker stays null.
                int occurrence = GeneralUtilities.countSameTextAbove(adapterView, position);
                selectedFkWorker = null;
                for(int index=0;index<fkWorkerList.size();index++){
                    if(fkWorkerList.get(index).getSurname().toString().toUpperCase().equals(selection.toUpperCase())){
                        if(occurrence == 0){
                            selectedFkWorker = fkWorkerList.get(index);
                            break;
                        }
                        occurrence--;
                    }
                }
            }
        });

        spnLkpStatus.setOnItemSelectedListener(
                new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(
                            AdapterView<?> parentView,
                            View selectedItemView,
                            int position,
                            long id) {
                        // Reads the spinner's current item rather than using position. Spinners
                        // usually report their initial item as well, so a status is normally set
                        // even if the user never opens the spinner.
                        selectedLkpStatus = (Lookups)((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
                    }
                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                    }

                });
        btnEwWorkerFarmAllocCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Must run before the save so the record carries the latest picks and texts.
                populateEwWorkerFarmAlloc();
                // A record that came with the intent has its key and is updated; a new one is
                // inserted. Only a positive id or row count counts as saved. Zero or negative
                // keeps the screen open for another try.
                int recordId = ewWorkerFarmAlloc.getUnqkey() != null
                        ? ewWorkerFarmAllocRepo.update(ewWorkerFarmAlloc) : ewWorkerFarmAllocRepo.insert(ewWorkerFarmAlloc);
                if(recordId>0){
                    // Closing returns to the list screen, which reloads its rows when it resumes.
                    notification.showToast("Record Saved");
                    finish();
                }else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }
    /**
     * Copies only values that were actually set: null picks and empty text boxes leave the
     * record's existing keys and texts. For example, editing a record and leaving the scheduled
     * box blank keeps its stored scheduled text. The null check covers a screen opened without an
     * intent record.
     */
    void populateEwWorkerFarmAlloc(){
        if(ewWorkerFarmAlloc==null){
            ewWorkerFarmAlloc = new EwWorkerFarmAlloc();
        }
        if(selectedFkWorker!=null){
            ewWorkerFarmAlloc.setFkWorker(selectedFkWorker.getUnqkey());
        }
        if(selectedFkFarm!=null){
            ewWorkerFarmAlloc.setFkFarm(selectedFkFarm.getUnqkey());
        }
        if(selectedLkpStatus!=null){
            ewWorkerFarmAlloc.setLkpStatus(selectedLkpStatus.getUnqkey());
        }
        if(String.valueOf(etLastVisit.getText()).length()>0){
            ewWorkerFarmAlloc.setLastVisit(etLastVisit.getText().toString());
        }
        if(String.valueOf(etScheduled.getText()).length()>0){
            ewWorkerFarmAlloc.setScheduled(etScheduled.getText().toString());
        }
    }
    void displayEwWorkerFarmAlloc(){
        // Resolving the stored keys into the selected fields means a save without re-picking
        // writes the same worker and farm keys back.
        selectedFkWorker = ewWorkerRepo.getEwWorker(ewWorkerFarmAlloc.getFkWorker());
        selectedFkFarm = frmFarmRepo.getFrmFarm(ewWorkerFarmAlloc.getFkFarm());

        if(selectedFkWorker!=null){
            autoFkWorker.setText(selectedFkWorker.getSurname());
        }
        if(selectedFkFarm!=null){
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }

        // A local, so the status field is left to the spinner callback. The spinner is moved to
        // the position of the matching lookup in its adapter.
        Lookups selectedLkpStatus= lookupsRepo.getLookups(ewWorkerFarmAlloc.getLkpStatus());
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
        // Texts are shown as stored, so the two boxes start with the record's values, and saving
        // keeps those values unless they are changed.
        etLastVisit.setText(ewWorkerFarmAlloc.getLastVisit());
        etScheduled.setText(ewWorkerFarmAlloc.getScheduled());
    }

/**
 * AUTOCOMPLETE TEXT VIEWS
 * */
    private void displayFkFarmDropdown(boolean showAll){
        // Every call builds a new adapter from the current text. A threshold of 0 lets the list
        // open with nothing typed. Each caller passes true, so the dropdown opens even for an
        // empty box.
        String autoText = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(autoText);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if(autoText.length()>0 || showAll){
            autoFkFarm.showDropDown();
        }
    }
    /**
     * The field keeps the repository's result even when it is empty, but the method then shows a
     * toast and returns null. Callers here ignore the return value and read the field.
     */
    public List<FrmFarm> getFkFarmList(){
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        if(fkFarmList==null || fkFarmList.size()==0) {
            notification.showToast("No FkFarm");
            return null;
        }else {
            return fkFarmList;
        }
    }
    /**
     * An empty box always reloads farms from the repository, while typed text reuses the cached
     * list, so farms added elsewhere appear once the box is cleared. Returns null only when the
     * repository gave no list at all. An empty list yields an empty adapter.
     */
    private ArrayAdapter<?> createFkFarmAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        if(fkFarmList==null || TextUtils.isEmpty(autoText)) {
            getFkFarmList();
        }
        if(fkFarmList!=null){
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(autoText)) {
                for(int index=0;index<fkFarmList.size();index++){
                    // Case-insensitive substring test with a fixed English locale, so lowercasing
                    // does not vary with the device language. Typing "AC" keeps both "Green Acres"
                    // and "Black Hill".
                    if(fkFarmList.get(index).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkFarmList.get(index).getFarmName().toString());
                    }
                }
            } else {
                for(int index=0;index<fkFarmList.size();index++){
                    dropdownList.add(fkFarmList.get(index).getFarmName().toString());
                }
            }
            // The sort makes dropdown order differ from fkFarmList order, which is why the pick
            // handler matches by name and rank among equal names rather than by position.
            Collections.sort(dropdownList,String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,fkFarmArray);
        }
        return adapter;
    }
    /**
     * Same flow as the farm dropdown, over worker surnames.
     */
    private void displayFkWorkerDropdown(boolean showAll){
        String autoText = autoFkWorker.getText().toString();
        adapter = createFkWorkerAdapter(autoText);
        autoFkWorker.setAdapter(adapter);
        autoFkWorker.setThreshold(0);
        if(autoText.length()>0 || showAll){
            autoFkWorker.showDropDown();
        }
    }
    /**
     * Same contract as getFkFarmList: the field is always set, and the return value is null when
     * there are no workers.
     */
    public List<EwWorker> getFkWorkerList(){
        fkWorkerList = ewWorkerRepo.getEwWorkersByAll();
        if(fkWorkerList==null || fkWorkerList.size()==0) {
            notification.showToast("No FkWorker");
            return null;
        }else {
            return fkWorkerList;
        }
    }
    private ArrayAdapter<?> createFkWorkerAdapter(String autoText){
        ArrayAdapter<?> adapter = null;
        // Reloads only for an empty box or an unloaded list, so typed filtering works on the
        // cached workers.
        if(fkWorkerList==null || TextUtils.isEmpty(autoText)) {
            getFkWorkerList();
        }
        if(fkWorkerList!=null){
            dropdownList = new ArrayList<String>();
            if(!TextUtils.isEmpty(autoText)) {
                for(int index=0;index<fkWorkerList.size();index++){
                    if(fkWorkerList.get(index).getSurname().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkWorkerList.get(index).getSurname().toString());
                    }
                }
            } else {
                for(int index=0;index<fkWorkerList.size();index++){
                    dropdownList.add(fkWorkerList.get(index).getSurname().toString());
                }
            }
            // Surnames are sorted case-insensitively, so "de Wet" falls between "Banda" and
            // "Moyo".
            Collections.sort(dropdownList,String.CASE_INSENSITIVE_ORDER);
            fkWorkerArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item,fkWorkerArray);
        }
        return adapter;
    }
}
