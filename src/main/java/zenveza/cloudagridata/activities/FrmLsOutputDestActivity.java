/*
 * Form for one livestock output destination: the output it comes from, quantity, unit, frequency,
 * destination and status. The output is picked in an autocomplete field whose suggestions are the
 * outputs' keys as text, rebuilt from FrmLsOutputRepo on each edit or tap; picking a suggestion
 * maps the text back to an FrmLsOutput. Each spinner's listener records its current choice in a
 * selected field. The button copies those fields and the quantity into frmLsOutputDest and returns
 * it under "FrmLsOutputDest" with RESULT_OK; the click itself writes nothing to the database. When
 * a record arrives in the extra, its saved values are shown before the listeners are attached.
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
import zenveza.cloudagridata.dbHandler.FrmLsOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmLsOutputDestActivity extends AppCompatActivity {
    AutoCompleteTextView autoFkLsOutput;

    Button btnFrmLsOutputDestCreate;

    EditText etUnqkey, etOutputQty;

    Spinner spnLkpUom, spnLkpFrequency, spnLkpDestination, spnLkpStatus;
    List<Lookups> lkpUomList, lkpFrequencyList, lkpDestinationList, lkpStatusList;
    ArrayAdapter lkpUomAdapter, lkpFrequencyAdapter, lkpDestinationAdapter, lkpStatusAdapter;

    Notification notification;
    /**
     * The output picked from the autocomplete, or the one loaded when displaying a saved record;
     * null when a picked text matched no output.
     */
    FrmLsOutput selectedFkLsOutput;
    FrmLsOutputDest frmLsOutputDest;
    /**
     * The last item each spinner reported through its listener; null until that listener has
     * fired, in which case populateFrmLsOutputDest keeps the record's value.
     */
    Lookups selectedLkpUom, selectedLkpFrequency, selectedLkpDestination, selectedLkpStatus;

    /**
     * Cached outputs the dropdown was built from, shared by the adapter builder and the item-click
     * lookup.
     */
    List<FrmLsOutput> fkLsOutputList;
    List<String> dropdownList;
    String[] fkLsOutputArray;
    ArrayAdapter<?> adapter;

    FrmLsOutputDestRepo frmLsOutputDestRepo;
    FrmLsOutputRepo frmLsOutputRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Register Custom Exception Handler for Error Capturing
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_ls_output_dest);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Output Destination", true);

        notification = new Notification(this);

        // Replaced right after by the intent extra, which is null for a new record;
        // populateFrmLsOutputDest then creates the object.
        frmLsOutputDest = new FrmLsOutputDest();
        frmLsOutputDestRepo = new FrmLsOutputDestRepo(getApplicationContext());
        frmLsOutputRepo = new FrmLsOutputRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        autoFkLsOutput = (AutoCompleteTextView) findViewById(R.id.autoFkLsOutput);
        etOutputQty = (EditText) findViewById(R.id.etOutputQty);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpFrequency = (Spinner) findViewById(R.id.spnLkpFrequency);
        spnLkpDestination = (Spinner) findViewById(R.id.spnLkpDestination);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmLsOutputDestCreate = (Button) findViewById(R.id.btnFrmLsOutputDestCreate);

        // Loaded once; each spinner shows its list in repository order.
        lkpDestinationList = lookupsRepo.getLookupssByGroupName("Farm Products Destination");
        lkpFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");

        lkpDestinationAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpDestinationList);
        spnLkpDestination.setAdapter(lkpDestinationAdapter);

        lkpFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpFrequencyList);
        spnLkpFrequency.setAdapter(lkpFrequencyAdapter);

        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);

        // Runs before the text watcher is added, so setting the autocomplete text in
        // displayFrmLsOutputDest opens no dropdown.
        frmLsOutputDest = (FrmLsOutputDest) getIntent().getSerializableExtra("FrmLsOutputDest");
        if (frmLsOutputDest != null) {
            displayFrmLsOutputDest();
        }

        autoFkLsOutput
                .addTextChangedListener(new TextWatcher() {
                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        // isPerformingCompletion is true while a picked suggestion replaces the
                        // text, so the list is not rebuilt and reopened after a choice.
                        if (!autoFkLsOutput.isPerformingCompletion()) {
                            displayFkLsOutputDropdown(true);
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                    }

                    @Override
                    public void afterTextChanged(Editable s) {
                    }
                });

        autoFkLsOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A tap opens the list even when the field is empty, because forceShow is true.
                displayFkLsOutputDropdown(true);
            }
        });

        autoFkLsOutput
                .setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent,
                                            View view,
                                            int position,
                                            long id) {
                        // Suggestions are key strings, so the chosen text is matched back to its
                        // output by comparing keys as upper-case text; with no match
                        // selectedFkLsOutput stays null and the record's earlier link is kept.
                        String itemName = (String) parent.getItemAtPosition(position);
                        selectedFkLsOutput = null;
                        // fkLsOutputList is the list the dropdown was built from, so a picked key
                        // is searched among the same outputs.
                        for (int i = 0; i < fkLsOutputList.size(); i++) {
                            if (fkLsOutputList.get(i).getUnqkey().toString().toUpperCase().equals(itemName.toUpperCase())){
                                selectedFkLsOutput = fkLsOutputList.get(i);
                                break;
                            }
                        }
                    }
                });

        spnLkpDestination
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The item is read from the spinner found by id, which is the spinner this
                        // listener is attached to; the field keeps the last choice for
                        // populateFrmLsOutputDest, as do the three listeners below.
                        Spinner spinner = (Spinner) findViewById(R.id.spnLkpDestination);
                        selectedLkpDestination = (Lookups) spinner.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

        spnLkpFrequency
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        Spinner spinner = (Spinner) findViewById(R.id.spnLkpFrequency);
                        selectedLkpFrequency = (Lookups) spinner.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

        spnLkpStatus
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        Spinner spinner = (Spinner) findViewById(R.id.spnLkpStatus);
                        selectedLkpStatus = (Lookups) spinner.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

        spnLkpUom
                .setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        Spinner spinner = (Spinner) findViewById(R.id.spnLkpUom);
                        selectedLkpUom = (Lookups) spinner.getSelectedItem();
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }
                });

        btnFrmLsOutputDestCreate
                .setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // parseInt throws NumberFormatException on text such as "2.5" or "abc";
                        // the toast is shown and the screen stays open. The quantity is copied
                        // last, so the other fields are already set on frmLsOutputDest by then.
                        try {
                            populateFrmLsOutputDest();
                        } catch (NumberFormatException e) {
                            notification.showToast("Invalid output quantity");
                            return;
                        }
                        Intent intent = new Intent();
                        // setResult comes before finish so the caller receives the record when
                        // this screen closes.
                        intent.putExtra("FrmLsOutputDest", frmLsOutputDest);
                        FrmLsOutputDestActivity.this.setResult(RESULT_OK, intent);
                        FrmLsOutputDestActivity.this.finish();
                    }
                });
    }

    /**
     * Only fields with a choice are copied; a null selection or an empty quantity keeps the
     * record's earlier value, or the new object's default.
     */
    void populateFrmLsOutputDest() {
        if (frmLsOutputDest == null) {
            frmLsOutputDest = new FrmLsOutputDest();
        }

        if (selectedFkLsOutput != null)
            frmLsOutputDest.setFkLsOutput(selectedFkLsOutput.getUnqkey());
        if (selectedLkpUom != null)
            frmLsOutputDest.setLkpUom(selectedLkpUom.getUnqkey());
        if (selectedLkpFrequency!= null)
            frmLsOutputDest.setLkpFrequency(selectedLkpFrequency.getUnqkey());
        if (selectedLkpDestination != null)
            frmLsOutputDest.setLkpDestination(selectedLkpDestination.getUnqkey());
        if (selectedLkpStatus != null)
            frmLsOutputDest.setLkpStatus(selectedLkpStatus.getUnqkey());
        // The quantity is an Integer here, so "12" is accepted, while "12.5" throws and is handled
        // by the button's catch.
        if (String.valueOf(etOutputQty.getText()).length() > 0)
            frmLsOutputDest.setOutputQty(Integer.parseInt(String.valueOf(etOutputQty.getText())));
    }

    void displayFrmLsOutputDest() {
        // The saved output key is looked up so the autocomplete can show it as the same key text
        // the dropdown lists.
        selectedFkLsOutput = frmLsOutputRepo.getFrmLsOutput(frmLsOutputDest.getFkLsOutput());
        if (selectedFkLsOutput != null) {
            autoFkLsOutput.setText(String.valueOf(selectedFkLsOutput.getUnqkey()));
        }

        // These locals shadow the fields of the same names and only position the spinners; the
        // fields themselves are set only in the spinner listeners.
        Lookups selectedLkpUom = lookupsRepo.getLookups(frmLsOutputDest.getLkpUom());
        Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmLsOutputDest.getLkpFrequency());
        Lookups selectedLkpDestination = lookupsRepo.getLookups(frmLsOutputDest.getLkpDestination());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(frmLsOutputDest.getLkpStatus());

        spnLkpUom.setSelection(lkpUomAdapter.getPosition(selectedLkpUom));
        spnLkpFrequency.setSelection(lkpFrequencyAdapter.getPosition(selectedLkpFrequency));
        spnLkpDestination.setSelection(lkpDestinationAdapter.getPosition(selectedLkpDestination));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etOutputQty.setText(String.valueOf(frmLsOutputDest.getOutputQty()));
    }

    /**
     * Rebuilds the adapter on every call so the suggestions follow the current text, and threshold
     * 0 lets the list show with no characters typed. Both callers pass forceShow true, so
     * showDropDown is called each time.
     */
    private void displayFkLsOutputDropdown(boolean forceShow) {
        String text = autoFkLsOutput.getText().toString();
        adapter = createFkLsOutputAdapter(text);
        autoFkLsOutput.setAdapter(adapter);
        autoFkLsOutput.setThreshold(0);
        if (text.length() > 0 || forceShow) {
            autoFkLsOutput.showDropDown();
        }
    }

    /**
     * Reloads all outputs into the shared fkLsOutputList and returns it; a null or empty result
     * shows "No FkLsOutput" and returns null, leaving fkLsOutputList as the repository gave it.
     */
    public List<FrmLsOutput> getFkLsOutputList() {
        fkLsOutputList = frmLsOutputRepo.getFrmLsOutputsByAll();
        if (fkLsOutputList == null || fkLsOutputList.size() == 0) {
            notification.showToast("No FkLsOutput");
            return null;
        }

        return fkLsOutputList;
    }

    private ArrayAdapter<?> createFkLsOutputAdapter(String text) {
        ArrayAdapter<?> adapter = null;

        // The list is re-read when it is not yet loaded or the field is empty, so clearing the
        // text refreshes it; while typing, the loaded list is filtered without a new query.
        if (fkLsOutputList == null || TextUtils.isEmpty(text)) {
            getFkLsOutputList();
        }

        if (fkLsOutputList != null) {
            dropdownList = new ArrayList<String>();
            // quick search filtering utilising string.contains
            if (!TextUtils.isEmpty(text)) {
                // Example: keys 1, 10, 21 and 5 with the text "1" give "1", "10" and "21".
                for (int i = 0; i < fkLsOutputList.size(); i++) {
                    // A case-insensitive substring test on the key text, using Locale.ENGLISH so
                    // the lower-casing does not change with the device language.
                    if (fkLsOutputList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(text.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLsOutputList.get(i).getUnqkey().toString());
                    }
                }
            } else {  // show all
                for (int i = 0; i < fkLsOutputList.size(); i++) {
                    dropdownList.add(fkLsOutputList.get(i).getUnqkey().toString());
                }
            }

            // String order, not numeric: "100" sorts before "21".
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

            // Convert to simple array
            fkLsOutputArray = new String[dropdownList.size()];
            // toArray fills the presized array, giving the plain String array the ArrayAdapter
            // takes.
            fkLsOutputArray = dropdownList.toArray(fkLsOutputArray);

            adapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLsOutputArray);
        }

        // Null when the repository gave no list, and setAdapter then receives null.
        return adapter;
    }
}
