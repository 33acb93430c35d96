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
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class AttCropCultivarActivity extends AppCompatActivity {

    	//user Interface
    	AutoCompleteTextView autoFkCropGroup;
    	AutoCompleteTextView autoFkCropPlant;
    	EditText etCaltivarName;
    	EditText etCultivarDesc;
    	EditText etUnqkey;
    	Spinner spnLkpStatus;
    	Button btnAttCropCultivarCreate;

    	//Data 
    	AttCropCultivarRepo attCropCultivarRepo;
    	AttCropGroupRepo attCropGroupRepo;
    	AttCropPlantRepo attCropPlantRepo;
    	LookupsRepo lookupsRepo;

    	AttCropCultivar attCropCultivar;
    	
    	//Utility
    	Notification notification;
    	
    	//Dropdown/AutoComplete
    	String[] fkCropGroupArray;
    	String[] fkCropPlantArray;
    	/**
    	 * Shared by both dropdowns; each display method overwrites it with a freshly built adapter
    	 * just before attaching it to its own view, so it only ever holds the last one built.
    	 */
    	ArrayAdapter<?> adapter;
    	/**
    	 * Rebuilt from scratch on every call to either create*Adapter method, so it never carries
    	 * names from the other dropdown.
    	 */
    	List<String> dropdownList;

    	List<Lookups> lkpStatusList;
    	ArrayAdapter lkpStatusAdapter;

    	/**
    	 * Filled by the get*List methods. It stays null until the first dropdown build, and the
    	 * item-click listeners search it to turn a picked name back into a row.
    	 */
    	List<AttCropGroup> fkCropGroupList;
    	List<AttCropPlant> fkCropPlantList;

    	/**
    	 * A null selection means populateAttCropCultivar leaves the matching key on the record
    	 * unchanged.
    	 */
    	AttCropGroup selectedFkCropGroup;
    	AttCropPlant selectedFkCropPlant;
    	Lookups selectedLkpStatus;

    	protected void onCreate(Bundle savedInstanceState) {
    		super.onCreate(savedInstanceState);
            // Thread.setDefaultUncaughtExceptionHandler is process-wide, so this handler receives
            // uncaught exceptions from every thread, and each onCreate replaces the previous one.
            Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

            setContentView(R.layout.activity_att_crop_cultivar);

            Header header = (Header)findViewById(R.id.header);
            header.initHeader(this, "Crop Cultivars", true);

    		notification = new Notification(this);	
        	// This object is replaced below by the intent extra, which is null when no record was
        	// passed; populateAttCropCultivar creates a new one again in that case.
        	attCropCultivar = new AttCropCultivar();
        	attCropCultivarRepo = new AttCropCultivarRepo(getApplicationContext());
        	attCropGroupRepo = new AttCropGroupRepo(getApplicationContext());
        	attCropPlantRepo = new AttCropPlantRepo(getApplicationContext());
        	lookupsRepo = new LookupsRepo(getApplicationContext());
        	
        	autoFkCropGroup = (AutoCompleteTextView)findViewById(R.id.autoFkCropGroup);
        	autoFkCropPlant = (AutoCompleteTextView)findViewById(R.id.autoFkCropPlant);
        	etCaltivarName = (EditText)findViewById(R.id.etCaltivarName);
        	etCultivarDesc = (EditText)findViewById(R.id.etCultivarDesc);
        	spnLkpStatus = (Spinner)findViewById(R.id.spnLkpStatus);
        	btnAttCropCultivarCreate = (Button)findViewById(R.id.btnAttCropCultivarCreate);

        	//Setup status spinner
        	lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");
        	lkpStatusAdapter = new ArrayAdapter(this, R.layout.spinner_layout, lkpStatusList);
        	spnLkpStatus.setAdapter(lkpStatusAdapter);

        	// getSerializableExtra returns null when the extra is absent, as when the list
        	// screen's new button starts this screen with a bare intent.
        	attCropCultivar = (AttCropCultivar)getIntent().getSerializableExtra("AttCropCultivar");
            if (attCropCultivar != null){
            	displayAttCropCultivar();
            } 
        	autoFkCropGroup.addTextChangedListener(new TextWatcher() {			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    				// isPerformingCompletion is true while the view writes the picked item into
    				// the box; skipping that case keeps a pick from rebuilding and reopening the
    				// dropdown at once.
    				if(!autoFkCropGroup.isPerformingCompletion()){
    		        	displayFkCropGroupDropdown(true);
    				}
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    			}
    		});
        	
    		autoFkCropGroup.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				displayFkCropGroupDropdown(true);		
    			}
    		});
    		
    		// Maps the picked display string back to a row by case-insensitive name comparison.
    		// The first match wins, so of two rows named "Maize" and "MAIZE" the earlier one in
    		// the list is chosen.
    		autoFkCropGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	        @Override
    	        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	            String selection = (String) adapterView.getItemAtPosition(position);
    	            // Cleared first so that a pick with no matching row leaves no earlier match
    	            // behind.
    	            selectedFkCropGroup = null;
    	            for (int i = 0; i < fkCropGroupList.size(); i++) {
    	                if (fkCropGroupList.get(i).getGroupName().toString().toUpperCase().equals(selection.toUpperCase())) {
    	                	selectedFkCropGroup = fkCropGroupList.get(i);
    	                	break;
    	                }
    	            }
    	        }
    	    });    	
            autoFkCropPlant.addTextChangedListener(new TextWatcher() {			
    			@Override
    			public void onTextChanged(CharSequence s, int start, int before,
    					int count) {
    				if(!autoFkCropPlant.isPerformingCompletion()){
    		        	displayFkCropPlantDropdown(true);
    				}
    			}
    			
    			@Override
    			public void beforeTextChanged(CharSequence s, int start, int count,
    					int after) {
    			}
    			
    			@Override
    			public void afterTextChanged(Editable s) {
    			}
    		});
        	
    		autoFkCropPlant.setOnClickListener(new View.OnClickListener() {
    			
    			@Override
    			public void onClick(View v) {
    				displayFkCropPlantDropdown(true);		
    			}
    		});
    		
    		// Same name-to-row matching as for crop groups, using plant names and fkCropPlantList.
    		autoFkCropPlant.setOnItemClickListener(new AdapterView.OnItemClickListener() {
    	        @Override
    	        public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
    	            String selection = (String) adapterView.getItemAtPosition(position);
    	            selectedFkCropPlant = null;
    	            for (int i = 0; i < fkCropPlantList.size(); i++) {
    	                if (fkCropPlantList.get(i).getPlantName().toString().toUpperCase().equals(selection.toUpperCase())) {
    	                	selectedFkCropPlant = fkCropPlantList.get(i);
    	                	break;
    	                }
    	            }
    	        }
    	    });    	
        	spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

  			  @Override
  			  public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
  				// The spinner also reports initial and programmatic selections through this
  				// callback, so the field can be set without the user touching the spinner.
  				selectedLkpStatus = (Lookups)((Spinner)findViewById(R.id.spnLkpStatus)).getSelectedItem();
  			  }

  			  @Override
  			  public void onNothingSelected(AdapterView<?> parentView) {
  			  }

  			});  

        	btnAttCropCultivarCreate.setOnClickListener(new View.OnClickListener() {	
				@Override
				public void onClick(View v) {
		        	// Must run before insert so the record carries the current selections and
		        	// text.
		        	populateAttCropCultivar();
		        	int recordId = attCropCultivarRepo.insert(attCropCultivar);
		        	// A positive row id counts as success; closing the screen lets the list screen
		        	// reload in its onResume.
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
    	 * Only non-null selections and non-empty text are written, so a cleared box keeps the
    	 * value the record already had. For example, emptying the description of a passed-in
    	 * record saves its old description.
    	 */
    	void populateAttCropCultivar(){
			if(attCropCultivar == null){
				attCropCultivar = new AttCropCultivar();
			}
			if(selectedFkCropGroup!=null){
				attCropCultivar.setFkCropGroup(selectedFkCropGroup.getUnqkey());
			}
			if(selectedFkCropPlant!=null){
				attCropCultivar.setFkCropPlant(selectedFkCropPlant.getUnqkey());
			}
			if(selectedLkpStatus!=null){
				attCropCultivar.setLkpStatus(selectedLkpStatus.getUnqkey());
			}
			// String.valueOf of the Editable gives the box's text; a length of 0 means the box is
			// blank.
			if (String.valueOf(etCaltivarName.getText()).length() > 0) {
				attCropCultivar.setCaltivarName(etCaltivarName.getText().toString());
			}
			if (String.valueOf(etCultivarDesc.getText()).length() > 0) {
				attCropCultivar.setCultivarDesc(etCultivarDesc.getText().toString());
			}
    	}

    	/**
    	 * The group and plant rows are stored as the current selections, so saving without
    	 * touching those dropdowns keeps the same keys.
    	 */
    	void displayAttCropCultivar(){
        	selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropCultivar.getFkCropGroup());
        	selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(attCropCultivar.getFkCropPlant());
    		if(selectedFkCropGroup!=null){
    			autoFkCropGroup.setText(selectedFkCropGroup.getGroupName());
    		}
    		if(selectedFkCropPlant!=null){
    			autoFkCropPlant.setText(selectedFkCropPlant.getPlantName());
    		}
    		// This local variable hides the field of the same name, so the field is set only
    		// through the spinner listener.
    		Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropCultivar.getLkpStatus());
    		spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
    		etCaltivarName.setText(attCropCultivar.getCaltivarName());
    		etCultivarDesc.setText(attCropCultivar.getCultivarDesc());

    	}
    	
		/**
		 * Rebuilds the adapter from the current text on every call; both callers pass true, so the
		 * dropdown is shown even for empty text.
		 */
		private void displayFkCropGroupDropdown(boolean showAll){
			String autoText=autoFkCropGroup.getText().toString();
			adapter=createFkCropGroupAdapter(autoText);
			autoFkCropGroup.setAdapter(adapter);
			autoFkCropGroup.setThreshold(0);
			if(autoText.length()>0 || showAll){
				autoFkCropGroup.showDropDown();
			}
		}
		
		/**
		 * Reloads the cache from the repository on each call. When the repository returns an empty
		 * list, it shows a toast and returns null, but the field keeps that empty list, so the
		 * adapter builder goes on to produce an empty adapter.
		 */
		public List<AttCropGroup>  getFkCropGroupList() {
			fkCropGroupList = attCropGroupRepo.getAttCropGroupsByAll();
			if(fkCropGroupList == null || fkCropGroupList.size() == 0){
				notification.showToast("No FkCropGroup");
				return null;
			} else {
				return fkCropGroupList;
			}
		}
		
		/**
		 * Reloads rows when there is no cache yet or the box is empty, so clearing the text
		 * refreshes the data; otherwise it filters the cached rows. Rows "Tomato", "maize" and
		 * "Wheat" with text "MA" keep "Tomato" and "maize", sorted to "maize", "Tomato". Returns
		 * null when no rows are cached.
		 */
		private ArrayAdapter<?> createFkCropGroupAdapter(String autoText){
			ArrayAdapter<?> adapter = null;
			if(fkCropGroupList == null || TextUtils.isEmpty(autoText)){
				getFkCropGroupList();
			}
			if(fkCropGroupList != null){
		    dropdownList = new ArrayList<String>();
				if(!TextUtils.isEmpty(autoText)){
			        for (int i = 0; i < fkCropGroupList.size(); i++) {
			            // Lowercasing both sides with Locale.ENGLISH makes the substring test
			            // case-insensitive without locale-specific case rules.
			            if(fkCropGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))){
				            dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
			            }
			        }				
				} else {
			        for (int i = 0; i < fkCropGroupList.size(); i++) {
			            dropdownList.add(fkCropGroupList.get(i).getGroupName().toString());
			        }
				}
				// CASE_INSENSITIVE_ORDER places "apple" before "Banana" instead of sorting
				// capitals first.
				Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);					
		    fkCropGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
		    
		    adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkCropGroupArray);
			}
	        return adapter;
		} 
		/**
		 * Plant counterpart of displayFkCropGroupDropdown, using the same rebuild-and-show steps.
		 */
		private void displayFkCropPlantDropdown(boolean showAll){
			String autoText=autoFkCropPlant.getText().toString();
			adapter=createFkCropPlantAdapter(autoText);
			autoFkCropPlant.setAdapter(adapter);
			autoFkCropPlant.setThreshold(0);
			if(autoText.length()>0 || showAll){
				autoFkCropPlant.showDropDown();
			}
		}
		
		/**
		 * Same caching and empty-result behaviour as getFkCropGroupList, applied to plants.
		 */
		public List<AttCropPlant>  getFkCropPlantList() {
			fkCropPlantList = attCropPlantRepo.getAttCropPlantsByAll();
			if(fkCropPlantList == null || fkCropPlantList.size() == 0){
				notification.showToast("No FkCropPlant");
				return null;
			} else {
				return fkCropPlantList;
			}
		}
		
		/**
		 * Same reload, substring filter and case-insensitive sort as createFkCropGroupAdapter,
		 * applied to plant names.
		 */
		private ArrayAdapter<?> createFkCropPlantAdapter(String autoText){
			ArrayAdapter<?> adapter = null;
			if(fkCropPlantList == null || TextUtils.isEmpty(autoText)){
				getFkCropPlantList();
			}
			if(fkCropPlantList != null){
		    dropdownList = new ArrayList<String>();
				if(!TextUtils.isEmpty(autoText)){
			        for (int i = 0; i < fkCropPlantList.size(); i++) {
			            if(fkCropPlantList.get(i).getPlantName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))){
				            dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
			            }
			        }				
				} else {
			        for (int i = 0; i < fkCropPlantList.size(); i++) {
			            dropdownList.add(fkCropPlantList.get(i).getPlantName().toString());
			        }
				}
				Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);					
		    fkCropPlantArray = dropdownList.toArray(new String[dropdownList.size()]);
		    
		    adapter = new ArrayAdapter<String> (this, android.R.layout.simple_spinner_dropdown_item, fkCropPlantArray);
			}
	        return adapter;
		} }
