/*
 * Shows a form that builds a farm machinery record from three autocomplete pickers (farm,
 * machinery type, machinery), three lookup spinners and four text fields, and saves it through the
 * machinery repository. onCreate wires the views, repositories and listeners. When the launching
 * intent carries a machinery record, displayFrmMachinery fills the form from it, and a farm passed
 * in fixes the farm field. Each picker rebuilds a filtered, sorted list of names on every text
 * change or click, and an item click maps the chosen name back to the entity kept in the matching
 * selected field. The save button copies those selections and the text into frmMachinery through
 * populateFrmMachinery, then inserts it.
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
import zenveza.cloudagridata.dbHandler.AttMachineryRepo;
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttMachinery;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmMachinery;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmMachineryActivity extends AppCompatActivity {
	
	LookupsRepo lookupsRepo;
	FrmFarmRepo frmFarmRepo;
	AttMachineryTypeRepo attMachineryTypeRepo;
	FrmMachineryRepo frmMachineryRepo;
	AttMachineryRepo attMachineryRepo;
	Spinner spnLkpAccessType;
	Spinner spnLkpCondition;
	Spinner spnLkpStatus;
	EditText etMake;
	EditText etYearModel;
	EditText etQuantity;
	EditText etPurpose;
	EditText etUnqkey;
	Button btnFrmMachineryCreate;
	
	/**
	 * Entities picked in the three autocomplete fields. populateFrmMachinery copies only their
	 * unqkey values, and a field left null leaves that key on the record unchanged.
	 */
	FrmFarm selectedFkFarm;
	FrmFarm frmFarm;
	AttMachineryType selectedFkMachineryType;
	/**
	 * Last list fetched from the repository for each picker. The item-click handlers search these,
	 * so a name is only matched if it came from the latest fetch.
	 */
	List<AttMachineryType> fkMachineryTypeList;
	AttMachinery selectedFkMachinery;
	List<AttMachinery> fkMachineryList;
	Lookups selectedLkpAccessType;
	List<Lookups> lkpAccessTypeList;
	ArrayAdapter lkpAccessTypeAdapter;
	Lookups selectedLkpCondition;
	List<Lookups> lkpConditionList;
	ArrayAdapter lkpConditionAdapter;
	Lookups selectedLkpStatus;
	List<Lookups> lkpStatusList;
	ArrayAdapter lkpStatusAdapter;
	
	AutoCompleteTextView autoFkFarm;
	AutoCompleteTextView autoFkMachineryType;
	AutoCompleteTextView autoFkMachinery;
	
	/**
	 * Shared by all three pickers: each dropdown rebuild replaces it, so it only reflects the
	 * picker rebuilt most recently.
	 */
	List<String> dropdownList;
	
	String[] fkFarmArray;
	List<FrmFarm> fkFarmList;	
	String[] fkMachineryTypeArray;
	String[] fkMachineryArray;
	
	/**
	 * Shared by all three pickers and overwritten on every rebuild. Each view keeps its own
	 * adapter through setAdapter.
	 */
	ArrayAdapter<?> adapter;
	
	FrmMachinery frmMachinery;
	Notification notification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Installed before the rest of setup, so it also covers failures later in onCreate. It
		// becomes the default handler for every thread in the process, not only this screen.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_frm_machinery);
		Header header = (Header) findViewById(R.id.header);
		header.initHeader(this, "Machinery", true);
		notification = new Notification(this);
		// Replaced on the next step by the intent extra, which is null for a new record.
		// populateFrmMachinery creates a fresh object in that case.
		frmMachinery = new FrmMachinery();
		frmMachineryRepo = new FrmMachineryRepo(this.getApplicationContext());
		frmFarmRepo = new FrmFarmRepo(this.getApplicationContext());
		attMachineryRepo = new AttMachineryRepo(this.getApplicationContext());
		attMachineryTypeRepo = new AttMachineryTypeRepo(this.getApplicationContext());
		lookupsRepo = new LookupsRepo(this.getApplicationContext());
		autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
		autoFkMachineryType = (AutoCompleteTextView) findViewById(R.id.autoFkMachineryType);
		autoFkMachinery = (AutoCompleteTextView) findViewById(R.id.autoFkMachinery);
		spnLkpAccessType = (Spinner) findViewById(R.id.spnLkpAccessType);
		etMake = (EditText) findViewById(R.id.etMake);
		etYearModel = (EditText) findViewById(R.id.etYearModel);
		etQuantity = (EditText) findViewById(R.id.etQuantity);
		spnLkpCondition = (Spinner) findViewById(R.id.spnLkpCondition);
		etPurpose = (EditText) findViewById(R.id.etPurpose);
		spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
		btnFrmMachineryCreate = (Button) findViewById(R.id.btnFrmMachineryCreate);
		// Each spinner is backed by the lookup rows of one named group. The adapters hold these
		// same lists, so displayFrmMachinery can find a stored row's position in them.
		lkpAccessTypeList = lookupsRepo.getLookupssByGroupName("Farm Machinery Access Types");
		lkpConditionList = lookupsRepo.getLookupssByGroupName("Farm Machine Conditions");
		lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");

		lkpAccessTypeAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpAccessTypeList);
		spnLkpAccessType.setAdapter(lkpAccessTypeAdapter);
		lkpConditionAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpConditionList);
		spnLkpCondition.setAdapter(lkpConditionAdapter);
		lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
		spnLkpStatus.setAdapter(lkpStatusAdapter);

		/*
		 * Retrieve the passed serialized frmMachinery object when performing update
		 */
		Intent intent = getIntent(); // gets the previously created intent

		// Must run before the TextWatchers below are attached. The setText calls in
		// displayFrmMachinery then neither open dropdowns nor show the machinery toast.
		frmMachinery  = (FrmMachinery) intent.getSerializableExtra("FrmMachinery");
		if (frmMachinery != null) {
			displayFrmMachinery();
		}
		
		frmFarm  = (FrmFarm) intent.getSerializableExtra("FrmFarm");
		if (frmFarm != null) {
			selectedFkFarm = frmFarm;
			autoFkFarm.setText(frmFarm.getFarmName());
			// A farm passed in by the caller fixes that foreign key. The field is disabled so the
			// user cannot pick another farm.
			autoFkFarm.setEnabled(false);
		}
		/*
		 * Handles autocompletion of fkFarmKey
		 */
		autoFkFarm.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// isPerformingCompletion is true while the view writes a chosen item into itself.
				// Checking it keeps the list from being rebuilt in response to the view's own
				// completion.
				if (!autoFkFarm.isPerformingCompletion()) {
					displayFkFarmDropdown(true);                        
				}
			}
		});
		/*
		 * Handles when the text field is clicked
		 */
		autoFkFarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayFkFarmDropdown(true);                        
			}
		});
		/*
		 * Handles when the item on the dropdown is selected
		 */
		autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemSelected = (String) parent.getItemAtPosition(position);
				// Reset first so that a name with no match leaves no stale farm selected. Names
				// are compared ignoring case and the first match wins, so two farms with the same
				// name always resolve to the earlier one in fkFarmList.
				selectedFkFarm = null;
				for(int i = 0; i < fkFarmList.size(); i++){
					if(fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(itemSelected.toUpperCase()) ){
						selectedFkFarm = fkFarmList.get(i);
						break;
					}               	
				}                 
			}
		});	
		
		/*
		 * Handles autocompletion of fkMachineryKey
		 */
		autoFkMachinery.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Machinery rows are fetched per type, so until a type has been chosen, typing
				// here only shows a toast. The toast repeats on every text change.
				if (selectedFkMachineryType == null) {
					notification.showToast("Select MACHINERY_TYPE first");
				} else if (!autoFkMachinery.isPerformingCompletion()) {                       
					displayFkMachineryDropdown(true);                        
				}
			}
		});
		/*
		 * Handles when the text field is clicked
		 */
		autoFkMachinery.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (selectedFkMachineryType == null) {
					notification.showToast("Select MACHINERY_TYPE first");
				} else {
					displayFkMachineryDropdown(true);  
				}
			}
		});
		/*
		 * Handles when the item on the dropdown is selected
		 */
		autoFkMachinery.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemSelected = (String) parent.getItemAtPosition(position);
				// Same reverse lookup as the farm picker, matching on the machine description
				// against the rows fetched for the current type.
				selectedFkMachinery = null;
				for(int i = 0; i < fkMachineryList.size(); i++){
					if(fkMachineryList.get(i).getMachineDesc().toString().toUpperCase().equals(itemSelected.toUpperCase()) ){
						selectedFkMachinery = fkMachineryList.get(i);
						break;
					}               	
				}                 
			}
		});	
		
		/*
		 * Handles autocompletion of fkMachineryTypeKey
		 */
		autoFkMachineryType.addTextChangedListener(new TextWatcher() {
			public void afterTextChanged(Editable s) {}
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!autoFkMachineryType.isPerformingCompletion()) {
					displayFkMachineryTypeDropdown(true);                        
				}
			}
		});
		/*
		 * Handles when the text field is clicked
		 */
		autoFkMachineryType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				displayFkMachineryTypeDropdown(true);                        
			}
		});
		/*
		 * Handles when the item on the dropdown is selected
		 */
		autoFkMachineryType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				String itemSelected = (String) parent.getItemAtPosition(position);
				// Choosing a new type does not clear selectedFkMachinery. It drops fkMachineryList,
				// so the list is refetched for the new type.
				selectedFkMachineryType = null;
				fkMachineryList = null;
				// If no type name matches, selectedFkMachineryType stays null and the machinery
				// field refuses to open its dropdown.
				for(int i = 0; i < fkMachineryTypeList.size(); i++){
					if(fkMachineryTypeList.get(i).getTypeName().toString().toUpperCase().equals(itemSelected.toUpperCase()) ){
						selectedFkMachineryType = fkMachineryTypeList.get(i);
						break;
					}               	
				}                 
			}
		});	
		/*
		 * Lookup of lkpAccessType
		 */
		spnLkpAccessType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				// Reads the spinner's current item, a Lookups row, rather than using the position.
				// The field stays null until the spinner reports a selection.
				selectedLkpAccessType = (Lookups) ((Spinner) findViewById((R.id.spnLkpAccessType))).getSelectedItem();
			}
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		/*
		 * Lookup of lkpCondition
		 */
		spnLkpCondition.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				selectedLkpCondition = (Lookups) ((Spinner) findViewById((R.id.spnLkpCondition))).getSelectedItem();
			}
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		/*
		 * Lookup of lkpStatus
		 */
		spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				selectedLkpStatus = (Lookups) ((Spinner) findViewById((R.id.spnLkpStatus))).getSelectedItem();
			}
			public void onNothingSelected(AdapterView<?> parentView) {
			}
		});
		/*
		 * Handle Button Click Event to save the machinery record
		 */
		btnFrmMachineryCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// parseInt for year or quantity throws NumberFormatException on text that is not a
				// whole number within int range, such as "2,019" or "99999999999". Nothing is
				// inserted in that case.
				try {
					populateFrmMachinery();
				} catch (NumberFormatException e) {
					notification.showToast("Failed to save record");
					return;
				}
				// insert reports success with a positive id. On success the screen closes;
				// otherwise the user stays on the form with the same frmMachinery.
				int recordId = frmMachineryRepo.insert(frmMachinery);
				if (recordId > 0) {
					notification.showToast("Record Saved");
					finish();
				} else {
					notification.showToast("Failed to save record");				
				}
			}
		});
	}
	/**
	 * Copies only values the user supplied. A null selection or an empty text field leaves the
	 * matching property as it was, so a record passed in for display keeps its old values for
	 * those fields.
	 */
	void populateFrmMachinery() {
		if (frmMachinery == null) {
			frmMachinery = new FrmMachinery();
		}
		if (selectedFkFarm != null) {
			frmMachinery.setFkFarm(selectedFkFarm.getUnqkey());
		}
		if (selectedFkMachineryType != null) {
			frmMachinery.setFkMachineryType(selectedFkMachineryType.getUnqkey());
		}
		if (selectedFkMachinery != null) {
			frmMachinery.setFkMachinery(selectedFkMachinery.getUnqkey());
		}
		if (selectedLkpAccessType != null) {
			frmMachinery.setLkpAccessType(selectedLkpAccessType.getUnqkey());
		}
		if (selectedLkpCondition != null) {
			frmMachinery.setLkpCondition(selectedLkpCondition.getUnqkey());
		}
		if (selectedLkpStatus != null) {
			frmMachinery.setLkpStatus(selectedLkpStatus.getUnqkey());
		}
		if (String.valueOf(etMake.getText()).length() > 0) {
			frmMachinery.setMake(etMake.getText().toString());
		}
		if (String.valueOf(etYearModel.getText()).length() > 0) {
			// Empty text is skipped, so only non-empty input reaches parseInt. The button handler
			// catches the exception it may throw.
			frmMachinery.setYearModel(Integer.parseInt(String.valueOf(etYearModel.getText())));
		}
		if (String.valueOf(etQuantity.getText()).length() > 0) {
			frmMachinery.setQuantity(Integer.parseInt(String.valueOf(etQuantity.getText())));
		}
		if (String.valueOf(etPurpose.getText()).length() > 0) {
			frmMachinery.setPurpose(etPurpose.getText().toString());
		}
	}
	void displayFrmMachinery() {
		
		// Resolves the stored keys back to entities. The pickers can then show names, and
		// populateFrmMachinery reuses the same keys without the user choosing them again.
		selectedFkFarm = frmFarmRepo.getFrmFarm(frmMachinery.getFkFarm());
		selectedFkMachineryType = attMachineryTypeRepo.getAttMachineryType(frmMachinery.getFkMachineryType());
		selectedFkMachinery = attMachineryRepo.getAttMachinery(frmMachinery.getFkMachinery());
		
		if (selectedFkFarm != null) {
			autoFkFarm.setText(selectedFkFarm.getFarmName());
		}
		if (selectedFkMachineryType != null) {
			autoFkMachineryType.setText(selectedFkMachineryType.getTypeName());
		}
		if (selectedFkMachinery != null) {
			autoFkMachinery.setText(selectedFkMachinery.getMachineDesc());
		}

		// These locals only locate positions in the spinners and shadow the fields of the same
		// names; those fields are set by the spinners' listeners. getPosition finds the row by
		// equality against the adapter's list.
		Lookups selectedLkpAccessType = lookupsRepo.getLookups(frmMachinery.getLkpAccessType());
		Lookups selectedLkpCondition = lookupsRepo.getLookups(frmMachinery.getLkpCondition());
		Lookups selectedLkpStatus = lookupsRepo.getLookups(frmMachinery.getLkpStatus());
		
		spnLkpAccessType.setSelection(lkpAccessTypeAdapter.getPosition(selectedLkpAccessType));
		spnLkpCondition.setSelection(lkpConditionAdapter.getPosition(selectedLkpCondition));
		spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

		etMake.setText(frmMachinery.getMake());
		// numbers are shown as text, not taken as resource ids
		etYearModel.setText(String.valueOf(frmMachinery.getYearModel().intValue()));
		etQuantity.setText(String.valueOf(frmMachinery.getQuantity().intValue()));
		etPurpose.setText(frmMachinery.getPurpose());
	} 
	
    /**
     * Every caller passes showAll as true, so the dropdown opens even when the text is empty.
     * Threshold 0 lets the view show it without any typed characters.
     */
    private void displayFkFarmDropdown(boolean showAll) {
    	String autoText = autoFkFarm.getText().toString();
	    adapter = createFkFarmAdapter(autoText);
	    autoFkFarm.setAdapter(adapter);         
		// show autoComplete without any input
		autoFkFarm.setThreshold(0);
		if (autoText.length() > 0 || showAll) {
			autoFkFarm.showDropDown();
		}
    }
	/**
	 * Refreshes fkFarmList from the repository and returns it, or shows a toast and returns null
	 * when there are no farms. createFkFarmAdapter reads the field, not the return value.
	 */
	public List<FrmFarm> getFkFarmList() {
		fkFarmList = frmFarmRepo.getFrmFarmsByAll();
		if( fkFarmList == null || fkFarmList.size()== 0){
			notification.showToast("No FkFarm");
			return null;
		}
		return fkFarmList;
	}
    
    private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // The list is fetched again whenever the text is empty, as on a click into an empty field.
        // While the user types, the cached list is filtered instead.
        if (fkFarmList == null || TextUtils.isEmpty(autoText)) {
			getFkFarmList();
        }
        if (fkFarmList != null) {
			dropdownList = new ArrayList<String>();
			// Substring match ignoring case under English rules: typing "gre" keeps "Green Acres"
			// and "Evergreen" but drops "Hilltop".
			if (!TextUtils.isEmpty(autoText)) {
				for (int i=0; i < fkFarmList.size(); i++) {
					if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkFarmList.get(i).getFarmName().toString());
					}
				}
			} else {
				for (int i=0; i < fkFarmList.size(); i++) {
					dropdownList.add(fkFarmList.get(i).getFarmName().toString());
				}
			}
			// Sorted ignoring case, so "apple" comes before "Banana". When the repository returned
			// nothing, the adapter stays null and the view is given no entries.
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;
    }
    private void displayFkMachineryDropdown(boolean showAll) {
    	String autoText = autoFkMachinery.getText().toString();
	    adapter = createFkMachineryAdapter(autoText);
	    autoFkMachinery.setAdapter(adapter);         
		// show autoComplete without any input
		autoFkMachinery.setThreshold(0);
		if (autoText.length() > 0 || showAll) {
			autoFkMachinery.showDropDown();
		}
    }
	public List<AttMachinery> getFkMachineryList() {
		// With no type selected, the fetch falls back to key 1. The machinery listeners only reach
		// this after a type has been chosen.
		Integer listGetKey;
		if (selectedFkMachineryType == null) {
			listGetKey = 1;
		} else {
			listGetKey = selectedFkMachineryType.getUnqkey();
		}
		fkMachineryList = attMachineryRepo.getAttMachinerysByMachineryType(listGetKey);
		if( fkMachineryList == null || fkMachineryList.size()== 0){
			notification.showToast("No FkMachinery");
			return null;
		}
		return fkMachineryList;
	}
    
    private ArrayAdapter<?> createFkMachineryAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // Refetched when the list was dropped by choosing a new type, or when the text is empty.
        // Otherwise the cached rows for the current type are filtered.
        if (fkMachineryList == null || TextUtils.isEmpty(autoText)) {
			getFkMachineryList();
        }
        if (fkMachineryList != null) {
			dropdownList = new ArrayList<String>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i=0; i < fkMachineryList.size(); i++) {
					if (fkMachineryList.get(i).getMachineDesc().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkMachineryList.get(i).getMachineDesc().toString());
					}
				}
			} else {
				for (int i=0; i < fkMachineryList.size(); i++) {
					dropdownList.add(fkMachineryList.get(i).getMachineDesc().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkMachineryArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_dropdown_item, fkMachineryArray);
        }
        return adapter;
    }
    /**
     * Same flow as the farm picker, over machinery type names.
     */
    private void displayFkMachineryTypeDropdown(boolean showAll) {
    	String autoText = autoFkMachineryType.getText().toString();
	    adapter = createFkMachineryTypeAdapter(autoText);
	    autoFkMachineryType.setAdapter(adapter);         
		// show autoComplete without any input
		autoFkMachineryType.setThreshold(0);
		if (autoText.length() > 0 || showAll) {
			autoFkMachineryType.showDropDown();
		}
    }
	public List<AttMachineryType> getFkMachineryTypeList() {
		// Loads every machinery type. An empty result gives null and a toast, and
		// createFkMachineryTypeAdapter then returns no adapter.
		fkMachineryTypeList = attMachineryTypeRepo.getAttMachineryTypesByAll();
		if( fkMachineryTypeList == null || fkMachineryTypeList.size()== 0){
			notification.showToast("No FkMachineryType");
			return null;
		}
		return fkMachineryTypeList;
	}
    
    private ArrayAdapter<?> createFkMachineryTypeAdapter(String autoText) {
        ArrayAdapter<?> adapter = null;
        // Same refetch rule as the farm list: it reloads on empty text, and typed text filters the
        // cached types.
        if (fkMachineryTypeList == null || TextUtils.isEmpty(autoText)) {
			getFkMachineryTypeList();
        }
        if (fkMachineryTypeList != null) {
			dropdownList = new ArrayList<String>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i=0; i < fkMachineryTypeList.size(); i++) {
					if (fkMachineryTypeList.get(i).getTypeName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkMachineryTypeList.get(i).getTypeName().toString());
					}
				}
			} else {
				for (int i=0; i < fkMachineryTypeList.size(); i++) {
					dropdownList.add(fkMachineryTypeList.get(i).getTypeName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkMachineryTypeArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<Object>(this, android.R.layout.simple_spinner_dropdown_item, fkMachineryTypeArray);
        }
        return adapter;
    }
}
