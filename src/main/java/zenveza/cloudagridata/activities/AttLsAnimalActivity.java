/*
 * Builds an AttLsAnimal from user input and inserts it through AttLsAnimalRepo. onCreate wires the
 * views and fills the status spinner from lookups. If an AttLsAnimal arrives as the intent extra
 * "AttLsAnimal", displayAttLsAnimal prefills the form with it. The group field is an autocomplete
 * whose adapter displayFkLsGroupDropdown rebuilds on each edit or click, filtering the cached
 * fkLsGroupList, and picking a name sets selectedFkLsGroup. The create button copies the
 * selections and any non-empty text into attLsAnimal, calls insert, and closes the screen when the
 * returned id is positive.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttLsAnimalActivity extends AppCompatActivity {

	/**
	 * The record being built. onCreate replaces it with the intent extra, which may be null, so
	 * populateAttLsAnimal re-creates it when needed.
	 */
	AttLsAnimal attLsAnimal;
	AttLsAnimalRepo attLsAnimalRepo;
	AttLsGroupRepo attLsGroupRepo;
	LookupsRepo lookupsRepo;
	Notification notification;
	EditText
            etUnqkey,
            etAnimalName,
            etAnimalDesc,
            etImgAnimalPhoto;
	AutoCompleteTextView autoFkLsGroup;
	Spinner spnLkpStatus;
	Button btnAttLsAnimalCreate;
	/**
	 * Cache of all groups, filled by getFkLsGroupList. Both the dropdown filter and the item-click
	 * name match read it, and it stays null until the first load.
	 */
	List<AttLsGroup> fkLsGroupList;
	List<Lookups> lkpStatusList;
	/**
	 * Set by displayAttLsAnimal or by picking a dropdown entry. It stays null when the picked name
	 * matches no group, and populateAttLsAnimal then leaves the record's group unchanged.
	 */
	AttLsGroup selectedFkLsGroup;
	Lookups selectedLkpStatus;
	ArrayAdapter lkpStatusAdapter;
	ArrayAdapter<?> adapter;
	List<String> dropdownList;
	String[] fkLsGroupArray;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		/** Setup exception handler */
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_att_ls_animal);
		Header header = (Header) findViewById(R.id.header);
		header.initHeader(this, "Livestock Animal", true);

		notification = new Notification(this);

		attLsAnimal = new AttLsAnimal();
		attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
		attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
		lookupsRepo = new LookupsRepo(getApplicationContext());

		autoFkLsGroup = (AutoCompleteTextView) findViewById(R.id.autoFkLsGroup);
		etAnimalName = (EditText) findViewById(R.id.etAnimalName);
		etAnimalDesc = (EditText) findViewById(R.id.etAnimalDesc);
		spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
		etImgAnimalPhoto = (EditText) findViewById(R.id.etImgAnimalPhoto);
		btnAttLsAnimalCreate = (Button) findViewById(R.id.btnAttLsAnimalCreate);

		lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
		lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
		spnLkpStatus.setAdapter(lkpStatusAdapter);

		// getSerializableExtra returns null when the list screen opened this form without an
		// extra, which discards the instance created above.
		attLsAnimal = (AttLsAnimal) getIntent().getSerializableExtra("AttLsAnimal");

		//if attLsAnimal object have data display it on the screen for editing ... otherwise, just have the default empty fields
		if(attLsAnimal != null) {
			// Runs after the spinner adapter exists, because displayAttLsAnimal needs
			// lkpStatusAdapter.getPosition. It also runs before the text watcher below is
			// attached, so setting the group text here does not open the dropdown.
			displayAttLsAnimal();
		}

		autoFkLsGroup.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence text, int start, int lengthBefore, int lengthAfter) {
				// isPerformingCompletion is true while the view writes a chosen entry into the
				// field, so skipping that case keeps a selection from rebuilding and reopening the
				// list.
				if(!autoFkLsGroup.isPerformingCompletion()) {
					displayFkLsGroupDropdown(true);
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkLsGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayFkLsGroupDropdown(true);
			}
		});
		autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, final View view, int position, long id) {
				String selection = (String)parent.getItemAtPosition(position);
				// Cleared first so an earlier choice does not survive when the picked text matches
				// no cached group.
				selectedFkLsGroup = null;
				for (int i=0; i< fkLsGroupList.size(); i++)
				{
					// Names are compared case-insensitively and the first match wins, so groups
					// with duplicate names always resolve to the earliest one in fkLsGroupList.
					if (fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(selection.toUpperCase()))
					{
						selectedFkLsGroup = fkLsGroupList.get(i);
						break;
					}
				}
			}
		});

		spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
				//remember the selected status lookup
				selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
			}
			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		btnAttLsAnimalCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				//populate the attLsAnimal object with values entered at the activity
				populateAttLsAnimal();
				//then save the entry in the database
				int recordId = attLsAnimalRepo.insert(attLsAnimal);
				//a positive record id means the record was saved
				if (recordId > 0) {
					notification.showToast("Record Saved");
					// Returning to the list lets its onResume reload and show the new record.
					finish();
				} else {
					notification.showToast("Failed to save record");
				}
			}
		});

	}

	//populate the attLsAnimal object with values entered at the activity
	void populateAttLsAnimal() {
		//if attLsAnimal object not yet instantiated, do it now
		if(attLsAnimal == null) {
			attLsAnimal = new AttLsAnimal();
		}
		//make sure values were selected for parent records before assigning
		if (selectedFkLsGroup != null) {
			//use getUnqkey() to reference to parent record
			attLsAnimal.setFkLsGroup(selectedFkLsGroup.getUnqkey());
		}
		// The status is set only once the spinner listener has stored a selection; otherwise the
		// record keeps its current value.
		if (selectedLkpStatus != null) {
			//use getUnqkey() to reference to lookups record
			attLsAnimal.setLkpStatus(selectedLkpStatus.getUnqkey());
		}

		//only copy text fields that have a value entered
		if (String.valueOf(etAnimalName.getText()).length() > 0) {
			// Empty fields are skipped, so clearing a field on a prefilled record leaves the old
			// value in place rather than storing an empty string.
			attLsAnimal.setAnimalName(etAnimalName.getText().toString());
		}
		if (String.valueOf(etAnimalDesc.getText()).length() > 0) {
			attLsAnimal.setAnimalDesc(etAnimalDesc.getText().toString());
		}
		if (String.valueOf(etImgAnimalPhoto.getText()).length() > 0) {
			attLsAnimal.setImgAnimalPhoto(etImgAnimalPhoto.getText().toString());
		}
	}

	//display an existing attLsAnimal for editing
	void displayAttLsAnimal() {
		//get the selectedFkLsGroup entity to get the text for display
		selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsAnimal.getFkLsGroup());
		//make sure selectedFkLsGroup is not null before using it to display title
		if (selectedFkLsGroup != null) {
			autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
		}

		//get the lookupStatus entity to get the spnLkpStatus position
		Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsAnimal.getLkpStatus());
		// getPosition finds the entry by equals-based indexOf and returns -1 when no list item
		// equals the loaded lookup.
		spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

		etAnimalName.setText(attLsAnimal.getAnimalName());
		etAnimalDesc.setText(attLsAnimal.getAnimalDesc());
	}

	//methods for fkLsGroup

	private void displayFkLsGroupDropdown(boolean showAll){
	    String autoText = autoFkLsGroup.getText().toString();
	    // The adapter is null when no groups exist.
	    adapter = createFkLsGroupAdapter(autoText);
	    autoFkLsGroup.setAdapter(adapter);
	    // A threshold of 0 lets the dropdown appear with no text typed.
	    autoFkLsGroup.setThreshold(0);
	    // Both callers pass true, so the dropdown opens even for empty text; the length test only
	    // matters for a false argument.
	    if (autoText.length()>0 || showAll) {
	        autoFkLsGroup.showDropDown();
	    }
	}
	/**
	 * Reloads every group into the cache. On an empty result the field still holds the empty list
	 * while the method toasts and returns null, so createFkLsGroupAdapter then builds an empty
	 * adapter.
	 */
	public List<AttLsGroup> getFkLsGroupList(){
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        if(fkLsGroupList == null || fkLsGroupList.size() == 0) {
            notification.showToast("No FkLsGroup");
            return null;
        }
        return fkLsGroupList;
	}
	private ArrayAdapter<?> createFkLsGroupAdapter(String searchString){
	    ArrayAdapter<?> adapter = null;
	    // The database is queried only on first use or when the search text is empty. Typing "he"
	    // after "h" therefore filters the cached list without a new query.
	    if (fkLsGroupList == null || TextUtils.isEmpty(searchString)){
			getFkLsGroupList();
		}
		if (fkLsGroupList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(searchString)) {
				for (int i=0; i< fkLsGroupList.size(); i++){
					// Matches by substring in English-locale lower case, so "cow" matches "Dairy
					// Cows" whatever the device locale.
					if (fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(searchString.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
					}
				}
			} else {
				for (int i=0; i< fkLsGroupList.size(); i++){
					dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
				}
			}
			// Sorts case-insensitively, so ["beta", "Alpha"] becomes ["Alpha", "beta"].
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkLsGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<> (this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);
		}
		return adapter;
	}

}
