/*
 * Builds or edits a crop output destination record and returns it to the caller as the RESULT_OK
 * extra, without writing to the database. The crop output is chosen in an autocomplete field whose
 * dropdown lists output keys as text, and four spinners pick the unit, frequency, destination and
 * status lookups. Listeners store each choice in the selected fields, and
 * populateFrmCropOutputDest reads those fields when the button is pressed, so a choice counts only
 * once its listener has fired. An incoming record is shown by displayFrmCropOutputDest after the
 * spinners have their adapters.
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
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmCropOutputDestActivity extends AppCompatActivity {

    FrmCropOutputDest frmCropOutputDest;
    FrmCropOutputDestRepo frmCropOutputDestRepo; LookupsRepo lookupsRepo;
    EditText etUnqkey; FrmCropOutputRepo frmCropOutputRepo;
    List<Lookups> lkpUomList, lkpFrequencyList, lkpDestinationList, lkpStatusList;
    Button btnFrmCropOutputDestCreate; Notification notification;
    EditText etOutputQty;
    ArrayAdapter lkpUomAdapter, lkpFrequencyAdapter, lkpDestinationAdapter, lkpStatusAdapter;
    Spinner spnLkpUom, spnLkpFrequency, spnLkpDestination, spnLkpStatus;

    /**
     * These are set by the listeners in onCreate and read only by populateFrmCropOutputDest; a
     * null field leaves the record's matching value unchanged.
     */
    FrmCropOutput selectedFkCropOutput; Lookups selectedLkpUom, selectedLkpFrequency, selectedLkpDestination, selectedLkpStatus;

    /**
     * fkCropOutputList caches all crop outputs from the repository; dropdownList and
     * fkCropOutputArray hold the key strings shown in the current dropdown.
     */
    List<FrmCropOutput> fkCropOutputList; String[] fkCropOutputArray; List<String> dropdownList;
    ArrayAdapter<?> adapter; AutoCompleteTextView autoFkCropOutput;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output_dest);
        Header header = findViewById(R.id.header); header.initHeader(this, "Crop Output Destination", true);

        notification = new Notification(this);
        frmCropOutputDest = new FrmCropOutputDest();

        frmCropOutputDestRepo = new FrmCropOutputDestRepo(getApplicationContext());
        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkCropOutput = findViewById(R.id.autoFkCropOutput);
        etOutputQty = findViewById(R.id.etOutputQty);
        spnLkpUom = findViewById(R.id.spnLkpUom); spnLkpFrequency = findViewById(R.id.spnLkpFrequency);
        spnLkpDestination = findViewById(R.id.spnLkpDestination); spnLkpStatus = findViewById(R.id.spnLkpStatus);

        btnFrmCropOutputDestCreate = findViewById(R.id.btnFrmCropOutputDestCreate);

        lkpDestinationList = lookupsRepo.getLookupssByGroupName("Farm Products Destination"); lkpFrequencyList= lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General"); lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");

        lkpDestinationAdapter = new ArrayAdapter<Lookups>(FrmCropOutputDestActivity.this, R.layout.spinner_layout, lkpDestinationList);
        spnLkpDestination.setAdapter(lkpDestinationAdapter);
        lkpFrequencyAdapter = new ArrayAdapter<Lookups>(FrmCropOutputDestActivity.this, R.layout.spinner_layout, lkpFrequencyList);
        spnLkpFrequency.setAdapter(lkpFrequencyAdapter);
        lkpStatusAdapter = new ArrayAdapter<Lookups>(FrmCropOutputDestActivity.this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        lkpUomAdapter = new ArrayAdapter<Lookups>(FrmCropOutputDestActivity.this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);

        // This replaces the empty record made above: with no extra it becomes null, and
        // populateFrmCropOutputDest creates a new one on save.
        frmCropOutputDest = (FrmCropOutputDest)getIntent().getSerializableExtra("FrmCropOutputDest");
        if(frmCropOutputDest != null){ displayFrmCropOutputDest(); }

        autoFkCropOutput.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {/*unused*/}
            // isPerformingCompletion is true while the field writes in a picked item, so choosing
            // from the list does not rebuild and reopen the dropdown.
            public void onTextChanged(CharSequence s, int start, int before, int count) { if (!autoFkCropOutput.isPerformingCompletion()) { displayFkCropOutputDropdown(true); } }
            public void afterTextChanged(Editable s) {/*unused*/}
        });

        autoFkCropOutput.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) { displayFkCropOutputDropdown(true);}
        });

        autoFkCropOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View arg1, int pos, long id) {
                // The dropdown holds key strings, so the pick is mapped back to a record by
                // comparing each output's key text. The field is cleared first, so a pick with no
                // match leaves no output selected. Typing a key without picking it sets nothing.
                String selection = (String) parent.getItemAtPosition(pos); selectedFkCropOutput = null;
                for(int i = 0; i < fkCropOutputList.size(); i++){
                    if(fkCropOutputList.get(i).getUnqkey().toString().toUpperCase().equals(selection.toUpperCase())){
                        selectedFkCropOutput = fkCropOutputList.get(i); break;
                    }
                }
            }
        });

        // This listener and the three below only cache the chosen Lookups; each looks its spinner
        // up again by id, which gives the same view as parentView, and nothing else reacts to the
        // choice.
        spnLkpDestination.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpDestination = findViewById(R.id.spnLkpDestination);
                selectedLkpDestination = (Lookups)spnLkpDestination.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });

        spnLkpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpFrequency = findViewById(R.id.spnLkpFrequency);
                selectedLkpFrequency = (Lookups)spnLkpFrequency.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpStatus = findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups)spnLkpStatus.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });

        spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener(){
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpUom = findViewById(R.id.spnLkpUom);
                selectedLkpUom = (Lookups)spnLkpUom.getSelectedItem();
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { return; }
        });

        btnFrmCropOutputDestCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v){
                // A quantity that is not a whole number stops the save with a toast; the activity
                // stays open and the button can be pressed again.
                try { populateFrmCropOutputDest(); }
                catch (NumberFormatException e) { notification.showToast("Invalid quantity"); return; }
                Intent intent = new Intent();
                intent.putExtra("FrmCropOutputDest", frmCropOutputDest);
                setResult(RESULT_OK, intent);
                finish();
            }
        });

    }

    /**
     * Each selected field is copied only when set, so a field that is still null keeps the
     * record's stored key.
     */
    void populateFrmCropOutputDest(){
        if(frmCropOutputDest == null){frmCropOutputDest = new FrmCropOutputDest(); }
        if(selectedFkCropOutput != null){ frmCropOutputDest.setFkCropOutput(selectedFkCropOutput.getUnqkey()); }
        if(selectedLkpUom != null){ frmCropOutputDest.setLkpUom(selectedLkpUom.getUnqkey()); }
        if(selectedLkpFrequency != null){ frmCropOutputDest.setLkpFrequency(selectedLkpFrequency.getUnqkey()); }
        if(selectedLkpDestination != null){ frmCropOutputDest.setLkpDestination(selectedLkpDestination.getUnqkey()); }
        if(selectedLkpStatus != null){ frmCropOutputDest.setLkpStatus(selectedLkpStatus.getUnqkey()); }
        // The quantity is parsed last, so when it throws, the lookups above are already in the
        // record. Integer.parseInt neither trims nor accepts decimals: "12" gives 12, while " 7"
        // or "12.5" throw NumberFormatException, which the button catches. An empty field keeps
        // the earlier quantity.
        if(String.valueOf(etOutputQty.getText()).length()>0) {frmCropOutputDest.setOutputQty(Integer.parseInt(String.valueOf(etOutputQty.getText())));}

    }

    void displayFrmCropOutputDest(){
        // Only this lookup writes its field; the four lookups below go into locals that shadow the
        // fields, so those fields stay as the spinner listeners set them.
        selectedFkCropOutput = frmCropOutputRepo.getFrmCropOutput(frmCropOutputDest.getFkCropOutput());
        // The field shows the key as text, the same form the dropdown lists.
        if(selectedFkCropOutput != null){  autoFkCropOutput.setText(selectedFkCropOutput.getUnqkey().toString());  }
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmCropOutputDest.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmCropOutputDest.getLkpFrequency());
        Lookups selectedLkpDestination = lookupsRepo.getLookups(frmCropOutputDest.getLkpDestination());
        Lookups selectedLkpStatus = lookupsRepo.getLookups((frmCropOutputDest.getLkpStatus()));

        spnLkpUom.setSelection(lkpUomAdapter.getPosition(selectedLkpUom));
        spnLkpFrequency.setSelection(lkpFrequencyAdapter.getPosition(selectedLkpFrequency));
        spnLkpDestination.setSelection(lkpDestinationAdapter.getPosition(selectedLkpDestination));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etOutputQty.setText(String.valueOf(frmCropOutputDest.getOutputQty()));
    }

    private void displayFkCropOutputDropdown(boolean showAll) {
        // The adapter is rebuilt from the current text on every call, so the dropdown only ever
        // holds keys that contain what has been typed.
        String autoText = autoFkCropOutput.getText().toString(); adapter = createFkCropOutputAdapter(autoText);
        autoFkCropOutput.setAdapter(adapter);
        autoFkCropOutput.setThreshold(0);
        // Both callers pass true, so the dropdown opens even when the field is empty, listing
        // every output.
        if(autoText.length() > 0 || showAll){ autoFkCropOutput.showDropDown();}
    }

    public List<FrmCropOutput> getFkCropOutputList(){
        // The result is stored in the field before the check; createFkCropOutputAdapter reads the
        // field, so an empty list still yields an empty adapter after the toast, while a null
        // result builds no adapter.
        fkCropOutputList = frmCropOutputRepo.getFrmCropOutputsByAll();
        if(fkCropOutputList != null && fkCropOutputList.size() != 0) {
            return fkCropOutputList;
        }else {
            notification.showToast("No FkCropOutput");
            return null;
        }
    }

    private ArrayAdapter<?> createFkCropOutputAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // The list is reloaded when it was never loaded or the text is empty, so clearing the
        // field picks up outputs added since; while typing, the cached list is filtered.
        if(fkCropOutputList == null || TextUtils.isEmpty(autoText)){getFkCropOutputList();}
        if(fkCropOutputList != null){
            dropdownList = new ArrayList<>();
            if(!TextUtils.isEmpty(autoText)){
                // Keys are matched as substrings after Locale.ENGLISH lowercasing, which keeps the
                // comparison independent of the device language; typing "2" matches keys 2, 12 and
                // 20.
                for(int i = 0; i < fkCropOutputList.size(); i++) { if(fkCropOutputList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))){   dropdownList.add(fkCropOutputList.get(i).getUnqkey().toString()); } }
            }else {
                for(int i = 0; i < fkCropOutputList.size(); i++) { dropdownList.add(fkCropOutputList.get(i).getUnqkey().toString()); }
            }
            // Keys are sorted as text, not as numbers, so "10" comes before "9"; toArray fills the
            // presized array when it is large enough.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER); fkCropOutputArray = new String[dropdownList.size()]; fkCropOutputArray = dropdownList.toArray(fkCropOutputArray);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkCropOutputArray);
        }
        return adapter;
    }

}
