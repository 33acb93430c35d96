/*
 * Form screen that builds a farm visit record from user input and inserts it through
 * EwFarmVisitRepo. onCreate wires the views and loads the status lookups into a spinner. When a
 * visit arrives under the "EwFarmVisit" extra, it fills the form from that visit. The allocation
 * field is an autocomplete whose suggestion list is rebuilt from the repository on each edit or
 * tap. Clicks store the chosen allocation and status in fields, and on Create populateEwFarmVisit
 * copies those and any non-empty text into the visit before it is inserted.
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
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.EwFarmVisitRepo;
import zenveza.cloudagridata.dbHandler.EwWorkerFarmAllocRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EwFarmVisit;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class EwFarmVisitActivity extends AppCompatActivity {
	Notification notification;
	EwFarmVisitRepo ewFarmVisitRepo;
	Spinner spnLkpStatus;
	AutoCompleteTextView autoFkWorkerFarmAlloc;
	EditText etVisitDate;
	EditText etVisitComment;
	Button btnEwFarmVisitCreate;
	EwFarmVisit ewFarmVisit;
	EwWorkerFarmAllocRepo ewWorkerFarmAllocRepo;
	LookupsRepo lookupsRepo;
	ArrayAdapter lkpStatusAdapter;
	List<Lookups> lkpStatusList;
	EditText etUnqkey;
	/**
	 * Allocation last picked from the suggestions or resolved from typed text; populateEwFarmVisit
	 * rechecks it against the field's text before saving.
	 */
	EwWorkerFarmAlloc selectedFkWorkerFarmAlloc;
	/**
	 * Set by the spinner callback; null until the spinner reports a selection.
	 */
	Lookups selectedLkpStatus;
	ArrayAdapter<?> adapter;
	/**
	 * Cache of all allocations from the repository, filled by getFkWorkerFarmAllocList and
	 * searched by both the item click handler and populateEwFarmVisit.
	 */
	List<EwWorkerFarmAlloc> fkWorkerFarmAllocList;
	List<String> dropdownList;
	String[] fkWorkerFarmAllocArray;

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Force quit
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

		setContentView(R.layout.activity_ew_farm_visit);

		// get header
		Header header  = (Header)findViewById(R.id.header);
		header.initHeader(this, "Farm Visit", true);
		this.notification = new Notification(this);
		// Replaced by the intent extra below, which is null when no visit was passed;
		// populateEwFarmVisit creates a new visit in that case.
		this.ewFarmVisit = new EwFarmVisit();
		this.ewFarmVisitRepo = new EwFarmVisitRepo(getApplicationContext());
		this.ewWorkerFarmAllocRepo = new EwWorkerFarmAllocRepo(getApplicationContext());
		this.lookupsRepo = new LookupsRepo(getApplicationContext());
		this.autoFkWorkerFarmAlloc = (AutoCompleteTextView) findViewById(R.id.autoFkWorkerFarmAlloc);
		this.etVisitDate = (EditText) findViewById(R.id.etVisitDate);
		this.etVisitComment = (EditText) findViewById(R.id.etVisitComment);
		this.spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
		this.btnEwFarmVisitCreate = (Button) findViewById(R.id.btnEwFarmVisitCreate);
		// The spinner options are the lookups in this group. displayEwFarmVisit finds an existing
		// status by its position in this same list.
		this.lkpStatusList = this.lookupsRepo.getLookupssByGroupName("Status Farm Visit");
		this.lkpStatusAdapter = new ArrayAdapter<Lookups>(this, R.layout.spinner_layout, this.lkpStatusList);
		this.spnLkpStatus.setAdapter(this.lkpStatusAdapter);

		// see if there is an intent passed
		this.ewFarmVisit = (EwFarmVisit)getIntent().getSerializableExtra("EwFarmVisit");

		// check if ewFarmVisit was loaded
		if(this.ewFarmVisit != null) {
			// Runs before the text watcher is attached, so setting the allocation text here does
			// not open the dropdown.
			displayEwFarmVisit();
		}

		this.autoFkWorkerFarmAlloc.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
				// Skipped while a suggestion is being inserted, so picking an entry does not
				// rebuild the list and reopen it over the chosen value.
				if (autoFkWorkerFarmAlloc.isPerformingCompletion() == false) {
					displayFkWorkerFarmAllocDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});

		this.autoFkWorkerFarmAlloc.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Tapping reopens the list for the current text, or the full list when the field
				// is blank.
				displayFkWorkerFarmAllocDropdown(true);
			}
		});

		// setup on item selected
		this.autoFkWorkerFarmAlloc.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
				// get selected data and store the matching allocation
				String selectedData = (String) adapterView.getItemAtPosition(position);
				// Reset first, so a label that matches no cached allocation leaves no stale
				// selection. Matching is case-insensitive against the key's toString, the same
				// text the dropdown shows.
				selectedFkWorkerFarmAlloc = null;

				for(int i=0; i<fkWorkerFarmAllocList.size(); i++) {
					if(fkWorkerFarmAllocList.get(i).getUnqkey().toString().toUpperCase().equals(selectedData.toUpperCase())) {
						selectedFkWorkerFarmAlloc = fkWorkerFarmAllocList.get(i);
						break;
					}
				}
			}
		});

		this.spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Spinner reports its initial selection through this callback after layout, so a
				// non-empty list gives a status even if the user never touches it.
				selectedLkpStatus = (Lookups)((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> adapterView) {

			}
		});

		this.btnEwFarmVisitCreate.setOnClickListener(new View.OnClickListener() {
			public void onClick(View v) {
				// Must run before insert, because it copies the current form state into
				// ewFarmVisit.
				populateEwFarmVisit();

				// create ewFarmVisit and get the new record id
				int recordId = ewFarmVisitRepo.insert(ewFarmVisit);

				// Only a positive id counts as saved; otherwise the screen stays open with the
				// input intact.
				if(recordId > 0){
					notification.showToast("Record Saved");
					finish();
				}
				else {
					notification.showToast("Failed to save record");
				}
			}
		});
	}

	/**
	 * Fields are written only when there is a value, so blank inputs leave whatever the visit
	 * already held, such as values from a visit passed in the intent.
	 */
	void populateEwFarmVisit() {
		if(this.ewFarmVisit == null) {
			this.ewFarmVisit = new EwFarmVisit();
		}

		String allocText = this.autoFkWorkerFarmAlloc.getText().toString().toUpperCase();
		// Re-resolves the allocation from the typed text when nothing was picked or the text
		// changed after picking. Example: picked key "AB12" with text "ab12" still matches after
		// upper-casing and is kept. Text "AB1" is looked up again; if no key equals it, no
		// allocation is set on the visit.
		if(this.selectedFkWorkerFarmAlloc == null || !this.selectedFkWorkerFarmAlloc.getUnqkey().toString().toUpperCase().equals(allocText)) {
			this.selectedFkWorkerFarmAlloc = null;
			// The cache stays null until the dropdown has been built once, and until then typed
			// text cannot be resolved.
			if(this.fkWorkerFarmAllocList != null) {
				for(int i=0; i<this.fkWorkerFarmAllocList.size(); i++) {
					if(this.fkWorkerFarmAllocList.get(i).getUnqkey().toString().toUpperCase().equals(allocText)) {
						this.selectedFkWorkerFarmAlloc = this.fkWorkerFarmAllocList.get(i);
						break;
					}
				}
			}
		}

		if(this.selectedFkWorkerFarmAlloc != null) {
			this.ewFarmVisit.setFkWorkerFarmAlloc(this.selectedFkWorkerFarmAlloc.getUnqkey());
		}

		if(this.selectedLkpStatus != null) {
			this.ewFarmVisit.setLkpStatus(this.selectedLkpStatus.getUnqkey());
		}

		if(String.valueOf(this.etVisitDate.getText()).length() > 0) {
			this.ewFarmVisit.setVisitDate(this.etVisitDate.getText().toString());
		}
		if(String.valueOf(this.etVisitComment.getText()).length() > 0) {
			this.ewFarmVisit.setVisitComment(this.etVisitComment.getText().toString());
		}
	}

	void displayEwFarmVisit()
	{
		// Resolves the stored allocation key back to its record, so the field shows its key and
		// the selection is ready for populateEwFarmVisit.
		this.selectedFkWorkerFarmAlloc = this.ewWorkerFarmAllocRepo.getEwWorkerFarmAlloc(this.ewFarmVisit.getFkWorkerFarmAlloc());
		if(this.selectedFkWorkerFarmAlloc != null) {
			this.autoFkWorkerFarmAlloc.setText(this.selectedFkWorkerFarmAlloc.getUnqkey().toString());
		}

		Lookups lkpStatus = this.lookupsRepo.getLookups(this.ewFarmVisit.getLkpStatus());
		// getPosition searches lkpStatusList by equals, so the lookup returned here must compare
		// equal to an item in the spinner's list to be preselected.
		this.spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(lkpStatus));

		this.etVisitDate.setText(this.ewFarmVisit.getVisitDate());
		this.etVisitComment.setText(this.ewFarmVisit.getVisitComment());
	}

	/**
	 * Both callers pass true, so the list opens even when the field is blank. The adapter is
	 * replaced on every call, so each keystroke rebuilds the suggestions.
	 */
	private void displayFkWorkerFarmAllocDropdown(boolean showAll)
	{
		// set auto complete
		String autoInput = autoFkWorkerFarmAlloc.getText().toString();
		adapter = createFkWorkerFarmAllocAdapter(autoInput);

		this.autoFkWorkerFarmAlloc.setAdapter(adapter);
		this.autoFkWorkerFarmAlloc.setThreshold(0);

		if(autoInput.length() > 0 || showAll) {
			this.autoFkWorkerFarmAlloc.showDropDown();
		}
	}

	/**
	 * Refreshes the shared cache on every call. An empty result still replaces the cache, but the
	 * method returns null with a toast; the caller here ignores the return value and reads the
	 * field.
	 */
	public List<EwWorkerFarmAlloc> getFkWorkerFarmAllocList()
	{
		fkWorkerFarmAllocList = this.ewWorkerFarmAllocRepo.getEwWorkerFarmAllocsByAll();

		// check if there are allocations first
		if(fkWorkerFarmAllocList != null && fkWorkerFarmAllocList.size() != 0){
			return fkWorkerFarmAllocList;
		}
		else {
			notification.showToast("No FkWorkerFarmAlloc");
			return null;
		}
	}

	private ArrayAdapter<?> createFkWorkerFarmAllocAdapter(String autoInput)
	{
		ArrayAdapter<?> adapter = null;

		// Reloads from the repository the first time and whenever the input is blank, so clearing
		// the field picks up allocations added since the last load.
		if(fkWorkerFarmAllocList == null || TextUtils.isEmpty(autoInput)){
			getFkWorkerFarmAllocList();
		}

		// When the cache is null, no adapter is built and null is returned.
		if (fkWorkerFarmAllocList != null) {
			dropdownList = new ArrayList<String>();

			// check if filter
			if (!TextUtils.isEmpty(autoInput)) {
				for(int i=0; i < fkWorkerFarmAllocList.size(); i++) {
					if(fkWorkerFarmAllocList.get(i).getUnqkey().toString().toLowerCase(Locale.ENGLISH).contains(autoInput.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkWorkerFarmAllocList.get(i).getUnqkey().toString());
					}
				}
			}
			else {
				for (int i=0; i < fkWorkerFarmAllocList.size(); i++) {
					dropdownList.add(fkWorkerFarmAllocList.get(i).getUnqkey().toString());
				}
			}

			// sort
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);

			// now create drop down values
			fkWorkerFarmAllocArray = dropdownList.toArray(new String[dropdownList.size()]);
			// The list is sorted case-insensitively, so "apple" comes before "Banana". The array
			// is kept in a field as well as given to the adapter.
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, this.fkWorkerFarmAllocArray);
		}

		return adapter;
	}

}
