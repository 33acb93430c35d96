/*
 * Lets the user pick a state and then an LGA from geo-area records, saves the pair through
 * MobilePref as the default location, and returns it in the result intent. Each
 * AutoCompleteTextView gets a fresh adapter on every typed change. The adapter is built from a
 * cached list, filtered by substring and sorted. A tapped suggestion is matched back to its record
 * by name. selectedFkState is shared state: it keys the LGA query, and typing in the state field
 * clears it along with the chosen LGA and the LGA text. Saving requires both selections.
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

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.DefaultLocation;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class LocationActivity extends AppCompatActivity {
    AutoCompleteTextView autoFkState;
    AutoCompleteTextView autoFkLga;
    Button btnSetLocation;

    Notification notification;

    DefaultLocation defaultLocation;

    AttGeoareaRepo attGeoareaRepo;
    /**
     * Cached query results. The create*Adapter methods filter these lists by the typed text
     * instead of querying again on each keystroke.
     */
    List<AttGeoarea> fkStateList;
    AttGeoarea selectedFkState;
    List<AttGeoarea> fkLgaList;
    AttGeoarea selectedFkLga;

    /**
     * Adapter and suggestion list shared by both fields. Each display call rebuilds them and
     * assigns the adapter to one field.
     */
    ArrayAdapter<?> adapter;
    List<String> dropdownList;
    String[] fkStateArray;
    String[] fkLgaArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_location);
        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this,"Location",true);

        notification = new Notification(this);

        attGeoareaRepo = new AttGeoareaRepo(getApplicationContext());

        autoFkState = (AutoCompleteTextView) findViewById(R.id.autoFkState);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        btnSetLocation = (Button) findViewById(R.id.btnSetLocation);

        // get default location
        defaultLocation= MobilePref.getDefaultLocation(getApplicationContext());
        // A key of 0 or less counts as unset, so the saved names are restored only when both keys
        // are positive.
        if (defaultLocation.getStateUnqkey() > 0  && defaultLocation.getLgaUnqkey() > 0) {
            selectedFkState = attGeoareaRepo.getAttGeoarea(defaultLocation.getStateUnqkey());
            selectedFkLga = attGeoareaRepo.getAttGeoarea(defaultLocation.getLgaUnqkey());
            // The saved names are set before the text watchers are attached below, so restoring
            // them does not clear the selections just loaded.
            autoFkState.setText(selectedFkState.getGaName());
            autoFkLga.setText(selectedFkLga.getGaName());
        }
        // FkLga autoFkLga
        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while a tapped suggestion replaces the text.
                // Skipping that case keeps onItemClick's selection instead of clearing it and
                // reopening the dropdown.
                if (!autoFkLga.isPerformingCompletion()) {
                    selectedFkLga = null;
                    displayFkLgaDropdown(true);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        autoFkLga.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // LGAs are queried by the selected state's key, so the dropdown is refused until a
                // state is chosen.
                if (selectedFkState == null) {
                    notification.showToast("Select STATE first");
                } else {
                    displayFkLgaDropdown(true);
                }
            }
        });
        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long arg) {
                String selectedItem = (String) av.getItemAtPosition(index);
                selectedFkLga = null;
                // The tapped name is compared with each record's name ignoring case, and the first
                // match wins. Duplicate names therefore resolve to the earlier record, and no
                // match leaves selectedFkLga null, which the save button rejects.
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().equals(selectedItem.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });

        // FkState autoFkState
        autoFkState.addTextChangedListener(new TextWatcher() {
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (!autoFkState.isPerformingCompletion()) {
                    selectedFkState = null;
                    selectedFkLga = null;
                    // Blanking the LGA text fires the LGA watcher, which also clears selectedFkLga
                    // and rebuilds the LGA dropdown with selectedFkState now null.
                    autoFkLga.setText("");
                    displayFkStateDropdown(true);
                }
            }
            @Override
            public void beforeTextChanged(CharSequence sequence, int start, int count, int after) {}
            @Override
            public void afterTextChanged(Editable editable) {}
        });
        autoFkState.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                displayFkStateDropdown(true);
            }
        });
        autoFkState.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> av, View v, int index, long arg) {
                String selectedItem = (String) av.getItemAtPosition(index);
                selectedFkState = null;
                // Dropping the cached LGA list makes the next createFkLgaAdapter call query again
                // for the newly chosen state.
                fkLgaList = null;
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toUpperCase().equals(selectedItem.toUpperCase())) {
                        selectedFkState = fkStateList.get(i);
                        break;
                    }
                }
            }
        });

        btnSetLocation.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (selectedFkState == null) {
                    notification.showToast("Please select a STATE");
                } else if (selectedFkLga == null) {
                    notification.showToast("Please select a LGA");
                } else {
                    // A new DefaultLocation holds both keys and names. It is saved to MobilePref
                    // and also returned to the caller under "DefaultLocation" with RESULT_OK.
                    defaultLocation= new DefaultLocation();
                    defaultLocation.setStateUnqkey(selectedFkState.getUnqkey());
                    defaultLocation.setStateName(selectedFkState.getGaName());
                    defaultLocation.setLgaUnqkey(selectedFkLga.getUnqkey());
                    defaultLocation.setLgaName(selectedFkLga.getGaName());
                    MobilePref.setDefaultLocation(getApplicationContext(),defaultLocation);
                    notification.showToast("Default location saved");

                    Intent intent = new Intent();
                    intent.putExtra("DefaultLocation", defaultLocation);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });
    }

// FkLga ----------------------------------------
    private void displayFkLgaDropdown(boolean showAll) {
        String autoCompText = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(autoCompText);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        // Every caller passes showAll as true, so the dropdown opens even when the field is empty.
        if (autoCompText.length() > 0 || showAll) {
            autoFkLga.showDropDown();
        }
    }
    public List<AttGeoarea> getFkLgaList () {
        // With no state selected, the parent key falls back to 1.
        Integer keyParm = (selectedFkState == null ? 1 : selectedFkState.getUnqkey());
        fkLgaList = attGeoareaRepo.getAttGeoareasByGeoParent(keyParm);
        // An empty result still stays in fkLgaList, so the adapter is built with no items. A null
        // result makes createFkLgaAdapter return null, and the field gets no adapter.
        if (fkLgaList == null || fkLgaList.size() == 0) {
            notification.showToast("No FkLga");
            return null;
        }
        return fkLgaList;
    }
    private ArrayAdapter<?> createFkLgaAdapter(String searchTerm) {
        ArrayAdapter<?> fkLgaAdapter = null;
        // The list is queried again when nothing is cached or the field is empty. While the user
        // types, the cached list is only filtered. For example, typing "ka" filters the stored
        // rows, and clearing the field reloads them.
        if (fkLgaList == null || TextUtils.isEmpty(searchTerm)) {
            getFkLgaList();
        }
        if (fkLgaList != null) {
            // List containing suggestions, based on criteria
            dropdownList = new ArrayList<String>();
            // Check if searchTerm matches with any Lga in the List
            if (!TextUtils.isEmpty(searchTerm)) {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    // Both sides are lowercased with Locale.ENGLISH, so the substring test ignores
                    // case regardless of device locale. For example, "ka" keeps "Kaduna" and
                    // "Okaro".
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchTerm.toLowerCase((Locale.ENGLISH)))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                // add all Lgas to the list
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }
            }
            //Sort FkLgaArray
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            fkLgaAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        }
        // Null when no list could be loaded.
        return fkLgaAdapter;
    }

// FkState ----------------------------------------
    private void displayFkStateDropdown(boolean showAll) {
        String autoCompText = autoFkState.getText().toString();
        adapter = createFkStateAdapter(autoCompText);
        autoFkState.setAdapter(adapter);
        autoFkState.setThreshold(0);
        if (autoCompText.length() > 0 || showAll) {
            autoFkState.showDropDown();
        }
    }
    public List<AttGeoarea> getFkStateList () {
        // The key is 1 when no state is selected, and otherwise the selected state's own key is
        // passed to getAttGeoareasByTypeState.
        Integer keyParm = (selectedFkState == null ? 1 : selectedFkState.getUnqkey());
        fkStateList = attGeoareaRepo.getAttGeoareasByTypeState(keyParm);
        // As with LGAs, an empty list is kept and gives an empty dropdown, while a null list
        // leaves the state field without an adapter.
        if (fkStateList == null || fkStateList.size() == 0) {
            notification.showToast("No FkState");
            return null;
        }
        return fkStateList;
    }
    private ArrayAdapter<?> createFkStateAdapter(String searchTerm) {
        ArrayAdapter<?> stateAdapter = null;
        // The same rule as createFkLgaAdapter: it queries again when nothing is cached or the text
        // is empty, and otherwise filters the cached states by the typed text.
        if (fkStateList == null || TextUtils.isEmpty(searchTerm)) {
            getFkStateList();
        }
        if (fkStateList != null) {
            // List containing suggestions, based on criteria
            dropdownList = new ArrayList<String>();
            // Check if searchTerm matches with any State in the List
            if (!TextUtils.isEmpty(searchTerm)) {
                for (int i = 0; i < fkStateList.size(); i++) {
                    if (fkStateList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH).contains(searchTerm.toLowerCase((Locale.ENGLISH)))) {
                        dropdownList.add(fkStateList.get(i).getGaName().toString());
                    }
                }
            } else {
                // add all States to the list
                for (int i = 0; i < fkStateList.size(); i++) {
                    dropdownList.add(fkStateList.get(i).getGaName().toString());
                }
            }
            //Sort StateArray
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkStateArray = dropdownList.toArray(new String[dropdownList.size()]);
            stateAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkStateArray);
        }
        return stateAdapter;
    }
}
