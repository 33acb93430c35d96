/*
 * Screen for entering one aquaculture record: six searchable text fields pick the linked farm,
 * land, group, type, species and product rows, three spinners pick lookup values, and the create
 * button stores the result through FrmAquaRepo. The picks form chains in which a parent pick
 * scopes the child list: farm to land, group to type, and type to both species and product. Each
 * child field refuses to build its dropdown until its parent is picked. Each searchable field
 * keeps its rows cached in a list field and its current pick in a selected field, and
 * populateFrmAqua copies those picks into frmAqua just before insert. A record passed in the
 * intent is shown first, and a passed farm then locks the farm field.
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttAquaSpeciesRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmAquaActivity extends AppCompatActivity {

	/**
	 * Record being built; onCreate replaces it with the intent extra, and populateFrmAqua creates
	 * one when that extra was absent.
	 */
	FrmAqua frmAqua;

	AttAquaGroupRepo attAquaGroupRepo;
	FrmFarmRepo frmFarmRepo;
	FrmLandRepo frmLandRepo;
	AttAquaProductRepo attAquaProductRepo;
	AttAquaSpeciesRepo attAquaSpeciesRepo;
	AttAquaTypeRepo attAquaTypeRepo;
	FrmAquaRepo frmAquaRepo;
	LookupsRepo lookupsRepo;

	/**
	 * Row caches, one per searchable field, filled by the getFk*List methods; the farm and group
	 * item listeners set a child cache to null so the next dropdown queries again.
	 */
	List<AttAquaGroup> fkAquaGroupList;
	List<FrmFarm> fkFarmList;
	List<FrmLand> fkLandList;
	List<AttAquaProduct> fkProductList;
	List<AttAquaSpecies> fkSpeciesList;
	List<AttAquaType> fkTypeList;


    EditText etUnqkey;
    EditText etAquaDesc;
    EditText etAquaQuantity;

	AutoCompleteTextView autoFkFarm;
	AutoCompleteTextView autoFkAquaGroup;
	AutoCompleteTextView autoFkType;
	AutoCompleteTextView autoFkSpecies;
	AutoCompleteTextView autoFkProduct;
	AutoCompleteTextView autoFkLand;

	/**
	 * Each spinner pairs its lookup list and adapter with the value its selection listener last
	 * reported.
	 */
	Spinner spnLkpFrequency;
	List<Lookups> lkpFrequencyList;
	ArrayAdapter lkpFrequencyAdapter;
	Lookups selectedLkpFrequency;
	Spinner spnLkpStatus;
	List<Lookups> lkpStatusList;
	ArrayAdapter lkpStatusAdapter;
	Lookups selectedLkpStatus;
	Spinner spnLkpUom;
	List<Lookups> lkpUomList;
	ArrayAdapter lkpUomAdapter;
	Lookups selectedLkpUom;

	Button btnFrmAquaCreate;

	/**
	 * Current picks, resolved from the dropdown's display text by name; populateFrmAqua writes
	 * only the non-null ones into frmAqua.
	 */
	AttAquaGroup selectedFkAquaGroup;
	FrmFarm selectedFkFarm;
	FrmLand selectedFkLand;
	AttAquaProduct selectedFkProduct;
	AttAquaSpecies selectedFkSpecies;
	AttAquaType selectedFkType;

	/**
	 * Scratch list and adapter shared by all six dropdown builders; each build replaces them, so
	 * they reflect only the last field opened.
	 */
	List<String> dropdownList;
	ArrayAdapter<?> adapter;
	/**
	 * Sorted display names last offered for each field, written by the matching create*Adapter
	 * method.
	 */
	String[] fkFarmArray;
	String[] fkAquaGroupArray;
	String[] fkTypeArray;
	String[] fkSpeciesArray;
	String[] fkProductArray;
	String[] fkLandArray;


	Notification notification;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Replaces the process-wide default handler, so uncaught exceptions on any thread without
		// its own handler go to CustomExceptionHandler.
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_frm_aqua);
        Header header = findViewById(R.id.header);
        header.initHeader(this, "Farm Aquaculture", true);
		notification = new Notification(this);

		frmAqua = new FrmAqua();
		frmAquaRepo = new FrmAquaRepo(getApplicationContext());
		attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
		frmFarmRepo = new FrmFarmRepo(getApplicationContext());
		frmLandRepo = new FrmLandRepo(getApplicationContext());
		attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
		attAquaSpeciesRepo = new AttAquaSpeciesRepo(getApplicationContext());
		attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
		lookupsRepo = new LookupsRepo(getApplicationContext());
		autoFkFarm = findViewById(R.id.autoFkFarm);
		autoFkAquaGroup = findViewById(R.id.autoFkAquaGroup);
		autoFkType = findViewById(R.id.autoFkType);
		autoFkSpecies = findViewById(R.id.autoFkSpecies);
		autoFkProduct = findViewById(R.id.autoFkProduct);
		etAquaDesc = findViewById(R.id.etAquaDesc);
		etAquaQuantity = findViewById(R.id.etAquaQuantity);
		spnLkpUom = findViewById(R.id.spnLkpUom);
		spnLkpFrequency = findViewById(R.id.spnLkpFrequency);
		autoFkLand = findViewById(R.id.autoFkLand);
		spnLkpStatus = findViewById(R.id.spnLkpStatus);
		btnFrmAquaCreate = findViewById(R.id.btnFrmAquaCreate);

		// Lookup rows are fetched once by group name; the spinner adapters show them through
		// Lookups.toString and give back the same objects from getSelectedItem.
		lkpFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
		lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farm Aqua");
		lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");

		lkpFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpFrequencyList);
		spnLkpFrequency.setAdapter(lkpFrequencyAdapter);
		lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
		spnLkpStatus.setAdapter(lkpStatusAdapter);
		lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
		spnLkpUom.setAdapter(lkpUomAdapter);

		// The extra replaces the blank FrmAqua made above; when it is absent frmAqua becomes null.
		// displayFrmAqua runs before any listener is attached, so its setText calls neither open
		// dropdowns nor raise the "select first" toasts.
		frmAqua = (FrmAqua) getIntent().getSerializableExtra("FrmAqua");
		if(frmAqua != null) {
			displayFrmAqua();
		}

		// A farm passed from the farm's aqua list is fixed, as in FrmCropActivity.
		FrmFarm frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
		// Handled after displayFrmAqua, so a passed farm overrides the farm loaded from a passed
		// record; like that call, it runs before the text watchers exist.
		if(frmFarm != null) {
			selectedFkFarm = frmFarm;
			autoFkFarm.setText(frmFarm.getFarmName());
			autoFkFarm.setEnabled(false);
		}

		// Typing rebuilds and opens the dropdown. isPerformingCompletion is true while the view
		// writes a picked item into itself, so skipping that case keeps a pick from reopening the
		// list.
		autoFkAquaGroup.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!autoFkAquaGroup.isPerformingCompletion()) {
					displayFkAquaGroupDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkAquaGroup.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				displayFkAquaGroupDropdown(true);
			}
		});
		// Maps the picked display name back to a row by case-insensitive equality. With duplicate
		// names, the first row in list order wins, and no match leaves the pick null. Clearing the
		// type cache and type pick makes the type list requery for the new group.
		autoFkAquaGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkAquaGroup = null;
				for(int j=0; j<fkAquaGroupList.size(); j++){
					if(fkAquaGroupList.get(j).getGroupName().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkAquaGroup = fkAquaGroupList.get(j);
						break;
					}
				}
				fkTypeList = null;
				selectedFkType = null;
			}
		});

		autoFkFarm.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!autoFkFarm.isPerformingCompletion()) {
					displayFkFarmDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkFarm.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				displayFkFarmDropdown(true);
			}
		});
		// Same name-to-row lookup as the group field; a new farm drops the cached land list and
		// the land pick, so lands are reloaded for that farm.
		autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkFarm = null;
				for(int j=0; j<fkFarmList.size(); j++){
					if(fkFarmList.get(j).getFarmName().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkFarm = fkFarmList.get(j);
						break;
					}
				}
				fkLandList = null;
				selectedFkLand = null;
			}
		});

		autoFkLand.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Land lists depend on the farm, so typing before a farm is picked only shows a
				// toast and builds nothing.
				if(selectedFkFarm == null){
					notification.showToast("Select FARM first");
				}else if (!autoFkLand.isPerformingCompletion()) {
					displayFkLandDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkLand.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectedFkFarm == null){
					notification.showToast("Select FARM first");
				}else {
					displayFkLandDropdown(true);
				}
			}
		});
		// Same case-insensitive lookup; no other cache depends on the land, so nothing is cleared.
		autoFkLand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkLand = null;
				for(int j=0; j<fkLandList.size(); j++){
					if(fkLandList.get(j).getLandName().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkLand = fkLandList.get(j);
						break;
					}
				}
			}
		});

		autoFkProduct.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Products are scoped by type, so without a type pick this only shows a toast.
				if(selectedFkType == null){
					notification.showToast("Select TYPE first");
				}else if (!autoFkProduct.isPerformingCompletion()) {
					displayFkProductDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkProduct.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectedFkType == null){
					notification.showToast("Select TYPE first");
				}else {
					displayFkProductDropdown(true);
				}
			}
		});
		// Same case-insensitive name lookup as the other fields; nothing else is cleared.
		autoFkProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkProduct = null;
				for(int j=0; j<fkProductList.size(); j++){
					if(fkProductList.get(j).getProductName().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkProduct = fkProductList.get(j);
						break;
					}
				}
			}
		});

		autoFkSpecies.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Species, like products, are scoped by type and gated on the type pick.
				if(selectedFkType == null){
					notification.showToast("Select TYPE first");
				}else if (!autoFkSpecies.isPerformingCompletion()) {
					displayFkSpeciesDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkSpecies.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectedFkType == null){
					notification.showToast("Select TYPE first");
				}else {
					displayFkSpeciesDropdown(true);
				}
			}
		});
		autoFkSpecies.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkSpecies = null;
				for(int j=0; j<fkSpeciesList.size(); j++){
					if(fkSpeciesList.get(j).getSpeciesName().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkSpecies = fkSpeciesList.get(j);
						break;
					}
				}
			}
		});

		autoFkType.addTextChangedListener(new TextWatcher() {

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// Types are scoped by group, so typing before a group is picked only shows a
				// toast.
				if(selectedFkAquaGroup == null){
					notification.showToast("Select AQUA_GROUP first");
				}else if (!autoFkType.isPerformingCompletion()) {
					displayFkTypeDropdown(true);
				}
			}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		autoFkType.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if(selectedFkAquaGroup == null){
					notification.showToast("Select AQUA_GROUP first");
				}else {
					displayFkTypeDropdown(true);
				}
			}
		});
		// The new type pick is what getFkSpeciesList and getFkProductList read the next time they
		// query.
		autoFkType.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				String selection = (String) adapterView.getItemAtPosition(i);
				selectedFkType = null;
				for(int j=0; j<fkTypeList.size(); j++){
					if(fkTypeList.get(j).getAquaType().toString().toUpperCase().equals(selection.toUpperCase())){
						selectedFkType = fkTypeList.get(j);
						break;
					}
				}
			}
		});

		// The listener finds the spinner again by id and reads its selected item as a Lookups.
		// Android also reports a spinner's initial selection after layout, so a non-empty list
		// normally gives this field the shown value without any user action.
		spnLkpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spnLkpFrequency = findViewById(R.id.spnLkpFrequency);
				selectedLkpFrequency = (Lookups) spnLkpFrequency.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spnLkpStatus = findViewById(R.id.spnLkpStatus);
				selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});
		spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
				Spinner spnLkpUom = findViewById(R.id.spnLkpUom);
				selectedLkpUom = (Lookups) spnLkpUom.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView<?> parentView) {}
		});

		// Every save goes through insert. A positive returned id counts as success and closes the
		// screen; any other value keeps the form open for another try.
		btnFrmAquaCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Parsing the quantity is the only step here expected to throw. On
				// NumberFormatException nothing is inserted and the screen stays open. For
				// example, "12.5" or "3000000000" fails, while "12" saves 12.
				try {
					populateFrmAqua();
				} catch (NumberFormatException e) {
					notification.showToast("Invalid quantity");
					return;
				}
				int recordId = frmAquaRepo.insert(frmAqua);
				if(recordId > 0){
					notification.showToast("Record Saved");
					finish();
				}else{
					notification.showToast("Failed to save record");
				}
			}
		});
	}

	/**
	 * Copies picks and text into frmAqua one field at a time, skipping null picks and empty text,
	 * so those fields keep whatever the record already held; for a passed record that means its
	 * loaded values. Quantity is parsed last, so when it throws, every other field has already
	 * been written.
	 */
	void populateFrmAqua() {
		if(frmAqua == null) {
			frmAqua = new FrmAqua();
		}
		if(selectedFkFarm != null) {
			frmAqua.setFkFarm(selectedFkFarm.getUnqkey());
		}
		if(selectedFkAquaGroup != null) {
			frmAqua.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());
		}
		if(selectedFkType != null) {
			frmAqua.setFkType(selectedFkType.getUnqkey());
		}
		if(selectedFkSpecies != null) {
			frmAqua.setFkSpecies(selectedFkSpecies.getUnqkey());
		}
		if(selectedFkProduct != null) {
			frmAqua.setFkProduct(selectedFkProduct.getUnqkey());
		}
		if(selectedFkLand != null) {
			frmAqua.setFkLand(selectedFkLand.getUnqkey());
		}
		if(selectedLkpUom != null) {
			frmAqua.setLkpUom(selectedLkpUom.getUnqkey());
		}
		if(selectedLkpFrequency != null) {
			frmAqua.setLkpFrequency(selectedLkpFrequency.getUnqkey());
		}
		if(selectedLkpStatus != null) {
			frmAqua.setLkpStatus(selectedLkpStatus.getUnqkey());
		}
		// String.valueOf turns the Editable into its text, so the length check treats an empty
		// field as nothing to copy.
		if(String.valueOf(etAquaDesc.getText()).length() > 0) {
			frmAqua.setAquaDesc(etAquaDesc.getText().toString());
		}if(String.valueOf(etAquaQuantity.getText()).length() > 0) {
			// Integer.parseInt accepts only an optional sign and decimal digits: "-5" gives -5,
			// while "5 " or "1,000" throws NumberFormatException to the button handler.
			frmAqua.setAquaQuantity(Integer.parseInt(String.valueOf(etAquaQuantity.getText())));
		}
	}

	/**
	 * All six picks are loaded before any field text is set, and the display names come from the
	 * fetched rows. When a repo returns null for a key, that pick stays null and the field keeps
	 * its current text.
	 */
	void displayFrmAqua() {
		selectedFkFarm = frmFarmRepo.getFrmFarm(frmAqua.getFkFarm());
		selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(frmAqua.getFkAquaGroup());
		selectedFkType = attAquaTypeRepo.getAttAquaType(frmAqua.getFkType());
		selectedFkSpecies = attAquaSpeciesRepo.getAttAquaSpecies(frmAqua.getFkSpecies());
		selectedFkProduct = attAquaProductRepo.getAttAquaProduct(frmAqua.getFkProduct());
		selectedFkLand = frmLandRepo.getFrmLand(frmAqua.getFkLand());
		if(selectedFkFarm != null) {
			autoFkFarm.setText(selectedFkFarm.getFarmName());
		}if(selectedFkAquaGroup != null) {
			autoFkAquaGroup.setText(selectedFkAquaGroup.getGroupName());
		}if(selectedFkType != null) {
			autoFkType.setText(selectedFkType.getAquaType());
		}if(selectedFkSpecies != null) {
			autoFkSpecies.setText(selectedFkSpecies.getSpeciesName());
		}if(selectedFkProduct != null) {
			autoFkProduct.setText(selectedFkProduct.getProductName());
		}if(selectedFkLand != null) {
			autoFkLand.setText(selectedFkLand.getLandName());
		}
		// These locals shadow the selectedLkp fields and only position the spinners; the fields
		// are filled by the selection listeners. ArrayAdapter.getPosition finds the item by equals
		// in the adapter's list and returns -1 when no equal Lookups is there.
		Lookups selectedLkpUom = lookupsRepo.getLookups(frmAqua.getLkpUom());
		Lookups selectedLkpFrequency = lookupsRepo.getLookups(frmAqua.getLkpFrequency());
		Lookups selectedLkpStatus = lookupsRepo.getLookups(frmAqua.getLkpStatus());
		spnLkpUom.setSelection(lkpUomAdapter.getPosition(selectedLkpUom));
		spnLkpFrequency.setSelection(lkpFrequencyAdapter.getPosition(selectedLkpFrequency));
		spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));
		etAquaDesc.setText(frmAqua.getAquaDesc());
		// The quantity goes back as text, so populateFrmAqua parses it again on save.
		etAquaQuantity.setText(String.valueOf(frmAqua.getAquaQuantity()));
	}

	/**
	 * Rebuilds the adapter from the current text and opens it; threshold 0 lets an empty field
	 * show the full list. Every caller passes showAll as true, so the dropdown opens whatever the
	 * text is.
	 */
	private void displayFkAquaGroupDropdown(boolean showAll) {
		String autoText = autoFkAquaGroup.getText().toString();
		adapter = createFkAquaGroupAdapter(autoText);
		autoFkAquaGroup.setAdapter(adapter);
		autoFkAquaGroup.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkAquaGroup.showDropDown();
		}
	}

	/**
	 * Reloads every group into the cache field. On a null or empty result it shows a toast and
	 * returns null, but the field keeps what the repo returned. The adapter builders read the
	 * field, not this return value.
	 */
	public List<AttAquaGroup> getFkAquaGroupList() {
		fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();
		if(fkAquaGroupList == null || fkAquaGroupList.size() == 0){
			notification.showToast("No FkAquaGroup");
			return null;
		}else {
			return fkAquaGroupList;
		}
	}

	/**
	 * Requeries when nothing is cached or the text is empty; otherwise it filters the cache by
	 * case-insensitive substring under Locale.ENGLISH. For example, rows "Pond B", "cage" and
	 * "pond a" with text "ON" give "pond a", then "Pond B" after the case-insensitive sort. It
	 * returns null only when the cache is still null after the query.
	 */
	private ArrayAdapter<?> createFkAquaGroupAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		if (fkAquaGroupList == null || TextUtils.isEmpty(autoText)) {
			getFkAquaGroupList();
		}
		if (fkAquaGroupList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkAquaGroupList.size(); i++) {
					if (fkAquaGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkAquaGroupList.get(i).getGroupName().toString());
					}
				}
			} else {
				for (int i =0; i<fkAquaGroupList.size(); i++) {
					dropdownList.add(fkAquaGroupList.get(i).getGroupName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkAquaGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkAquaGroupArray);
		}
		return adapter;
	}

	/**
	 * Same flow as displayFkAquaGroupDropdown, over farm names.
	 */
	private void displayFkFarmDropdown(boolean showAll) {
		String autoText = autoFkFarm.getText().toString();
		adapter = createFkFarmAdapter(autoText);
		autoFkFarm.setAdapter(adapter);
		autoFkFarm.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkFarm.showDropDown();
		}
	}

	/**
	 * Loads all farms with no parent scope, with the same null-on-empty return as the group list.
	 */
	public List<FrmFarm> getFkFarmList() {
		fkFarmList = frmFarmRepo.getFrmFarmsByAll();
		if(fkFarmList == null || fkFarmList.size() == 0){
			notification.showToast("No FkFarm");
			return null;
		}else {
			return fkFarmList;
		}
	}

	/**
	 * Same cache, filter and sort rules as the group builder, keyed on farm names.
	 */
	private ArrayAdapter<?> createFkFarmAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		if (fkFarmList == null || TextUtils.isEmpty(autoText)) {
			getFkFarmList();
		}
		if (fkFarmList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkFarmList.size(); i++) {
					if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkFarmList.get(i).getFarmName().toString());
					}
				}
			} else {
				for (int i =0; i<fkFarmList.size(); i++) {
					dropdownList.add(fkFarmList.get(i).getFarmName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
		}
		return adapter;
	}

	/**
	 * Same flow as the other dropdowns; the land field's listeners have already checked for a farm
	 * before calling here.
	 */
	private void displayFkLandDropdown(boolean showAll) {
		String autoText = autoFkLand.getText().toString();
		adapter = createFkLandAdapter(autoText);
		autoFkLand.setAdapter(adapter);
		autoFkLand.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkLand.showDropDown();
		}
	}

	/**
	 * Scopes lands to the picked farm's key and falls back to key 1 when no farm is picked.
	 */
	public List<FrmLand> getFkLandList() {
		Integer listGetKey;
		if(selectedFkFarm == null){
			listGetKey = 1;
		}else {
			listGetKey = selectedFkFarm.getUnqkey();
		}
		fkLandList = frmLandRepo.getFrmLandsByFarm(listGetKey);
		if(fkLandList == null || fkLandList.size() == 0){
			notification.showToast("No FkLand");
			return null;
		}else {
			return fkLandList;
		}
	}

	/**
	 * Same filter and sort as the group builder, applied to land names.
	 */
	private ArrayAdapter<?> createFkLandAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		// Picking a farm clears the cached land list. Otherwise it stays cached until the field is
		// emptied or the list is null. Only then is it queried again for the farm selected at that moment.
		if (fkLandList == null || TextUtils.isEmpty(autoText)) {
			getFkLandList();
		}
		if (fkLandList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkLandList.size(); i++) {
					if (fkLandList.get(i).getLandName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkLandList.get(i).getLandName().toString());
					}
				}
			} else {
				for (int i =0; i<fkLandList.size(); i++) {
					dropdownList.add(fkLandList.get(i).getLandName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkLandArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLandArray);
		}
		return adapter;
	}

	/**
	 * Same flow as the other dropdowns; the product listeners call it only after a type is picked.
	 */
	private void displayFkProductDropdown(boolean showAll) {
		String autoText = autoFkProduct.getText().toString();
		adapter = createFkProductAdapter(autoText);
		autoFkProduct.setAdapter(adapter);
		autoFkProduct.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkProduct.showDropDown();
		}
	}

	/**
	 * Scopes products to the picked type's key, with the same key 1 fallback used for lands.
	 */
	public List<AttAquaProduct> getFkProductList() {
		Integer listGetKey;
		if(selectedFkType == null){
			listGetKey = 1;
		}else {
			listGetKey = selectedFkType.getUnqkey();
		}
		fkProductList = attAquaProductRepo.getAttAquaProductsByAquaType(listGetKey);
		if(fkProductList == null || fkProductList.size() == 0){
			notification.showToast("No FkProduct");
			return null;
		}else {
			return fkProductList;
		}
	}

	/**
	 * Refreshes the product cache for the current type only when nothing is cached or the field is
	 * empty; with text present, the cached rows are filtered as they are.
	 */
	private ArrayAdapter<?> createFkProductAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		if (fkProductList == null || TextUtils.isEmpty(autoText)) {
			getFkProductList();
		}
		if (fkProductList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkProductList.size(); i++) {
					if (fkProductList.get(i).getProductName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkProductList.get(i).getProductName().toString());
					}
				}
			} else {
				for (int i =0; i<fkProductList.size(); i++) {
					dropdownList.add(fkProductList.get(i).getProductName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkProductArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkProductArray);
		}
		return adapter;
	}

	/**
	 * Same flow as the other dropdowns; the species listeners call it only after a type is picked.
	 */
	private void displayFkSpeciesDropdown(boolean showAll) {
		String autoText = autoFkSpecies.getText().toString();
		adapter = createFkSpeciesAdapter(autoText);
		autoFkSpecies.setAdapter(adapter);
		autoFkSpecies.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkSpecies.showDropDown();
		}
	}

	/**
	 * Scopes species to the picked type's key, with the key 1 fallback when no type is picked.
	 */
	public List<AttAquaSpecies> getFkSpeciesList() {
		Integer listGetKey;
		if(selectedFkType == null){
			listGetKey = 1;
		}else {
			listGetKey = selectedFkType.getUnqkey();
		}
		fkSpeciesList = attAquaSpeciesRepo.getAttAquaSpeciessByAquaType(listGetKey);
		if(fkSpeciesList == null || fkSpeciesList.size() == 0){
			notification.showToast("No FkSpecies");
			return null;
		}else {
			return fkSpeciesList;
		}
	}

	/**
	 * Same cache and filter rules as the product builder, over species names.
	 */
	private ArrayAdapter<?> createFkSpeciesAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		if (fkSpeciesList == null || TextUtils.isEmpty(autoText)) {
			getFkSpeciesList();
		}
		if (fkSpeciesList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkSpeciesList.size(); i++) {
					if (fkSpeciesList.get(i).getSpeciesName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkSpeciesList.get(i).getSpeciesName().toString());
					}
				}
			} else {
				for (int i =0; i<fkSpeciesList.size(); i++) {
					dropdownList.add(fkSpeciesList.get(i).getSpeciesName().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkSpeciesArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkSpeciesArray);
		}
		return adapter;
	}

	/**
	 * Same flow as the other dropdowns; the type listeners call it only after a group is picked.
	 */
	private void displayFkTypeDropdown(boolean showAll) {
		String autoText = autoFkType.getText().toString();
		adapter = createFkTypeAdapter(autoText);
		autoFkType.setAdapter(adapter);
		autoFkType.setThreshold(0);
		if ((autoText.length() > 0) || showAll) {
			autoFkType.showDropDown();
		}
	}

	/**
	 * Scopes types to the picked group's key, with the key 1 fallback when no group is picked.
	 */
	public List<AttAquaType> getFkTypeList() {
		Integer listGetKey;
		if(selectedFkAquaGroup == null){
			listGetKey = 1;
		}else {
			listGetKey = selectedFkAquaGroup.getUnqkey();
		}
		fkTypeList = attAquaTypeRepo.getAttAquaTypesByAquaGroup(listGetKey);
		if(fkTypeList == null || fkTypeList.size() == 0){
			notification.showToast("No FkType");
			return null;
		}else {
			return fkTypeList;
		}
	}

	/**
	 * The group item listener sets fkTypeList to null, so the first build after a group change
	 * always requeries before filtering.
	 */
	private ArrayAdapter<?> createFkTypeAdapter(String autoText) {
		ArrayAdapter<?> adapter = null;
		if (fkTypeList == null || TextUtils.isEmpty(autoText)) {
			getFkTypeList();
		}
		if (fkTypeList != null) {
			dropdownList = new ArrayList<>();
			if (!TextUtils.isEmpty(autoText)) {
				for (int i =0; i<fkTypeList.size(); i++) {
					if (fkTypeList.get(i).getAquaType().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
						dropdownList.add(fkTypeList.get(i).getAquaType().toString());
					}
				}
			} else {
				for (int i =0; i<fkTypeList.size(); i++) {
					dropdownList.add(fkTypeList.get(i).getAquaType().toString());
				}
			}
			Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
			fkTypeArray = dropdownList.toArray(new String[dropdownList.size()]);
			adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkTypeArray);
		}
		return adapter;
	}

}
