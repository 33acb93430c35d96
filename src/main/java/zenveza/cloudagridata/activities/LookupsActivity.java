/*
 * Form for creating a lookup value: the user picks a lookup group and a parent group from two
 * spinners that list every stored lookup group, types the remaining fields, and Create saves the
 * result as a new row. Spinner listeners keep the current picks in selectedFkLookupGrp and
 * selectedFkParentGroup. On Create, populateLookups copies those picks and the non-empty text
 * fields into the lookups object, which LookupsRepo then inserts. When the intent carries a
 * "Lookups" extra, displayLookups first loads it into the form, and that same object is the one
 * filled and inserted.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.LookupGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.LookupGroup;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class LookupsActivity extends AppCompatActivity {

	Spinner spnFkLookupGrp,spnFkParentGroup;
	EditText etLookupGroup,etLookupValue,etSeq,etAllowChange,etUnqkey;
	Notification notification;
	LookupsRepo lookupsRepo;
	LookupGroupRepo lookupGroupRepo;
	Button btnLookupsCreate;
	Lookups lookups;
	ArrayAdapter fkLookupGrpAdapter;
	List<LookupGroup> fkLookupGrpList;
	ArrayAdapter fkParentGroupAdapter;
	List<LookupGroup> fkParentGroupList;
	ArrayAdapter<?> adapter;
	List<String> dropdownList;
	/**
	 * Hold the spinner picks from the selection callbacks until the Create click; each stays null
	 * until its spinner reports a selection.
	 */
	LookupGroup selectedFkLookupGrp;
	LookupGroup selectedFkParentGroup;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
		setContentView(R.layout.activity_lookups);

		Header header = (Header)findViewById(R.id.header);
		header.initHeader(this,"Lookup Value",true);

		notification = new Notification(this);
		lookups = new Lookups();
		lookupsRepo = new LookupsRepo(getApplicationContext());
		lookupGroupRepo = new LookupGroupRepo(getApplicationContext());


		etLookupGroup = (EditText)findViewById(R.id.etLookupGroup);
		spnFkLookupGrp = (Spinner)findViewById(R.id.spnFkLookupGrp);
		etLookupValue = (EditText)findViewById(R.id.etLookupValue);
		etSeq = (EditText)findViewById(R.id.etSeq);
		etAllowChange = (EditText)findViewById(R.id.etAllowChange);
		spnFkParentGroup = (Spinner)findViewById(R.id.spnFkParentGroup);
		btnLookupsCreate = (Button)findViewById(R.id.btnLookupsCreate);

		// Both spinners offer every lookup group, and ArrayAdapter shows each item using the
		// LookupGroup's toString text.
		fkLookupGrpList = lookupGroupRepo.getLookupGroupsByAll();
		fkParentGroupList = lookupGroupRepo.getLookupGroupsByAll();
		fkLookupGrpAdapter = new ArrayAdapter<LookupGroup>(this,R.layout.spinner_layout,fkLookupGrpList);
		spnFkLookupGrp.setAdapter(fkLookupGrpAdapter);
		fkParentGroupAdapter = new ArrayAdapter<LookupGroup>(this,R.layout.spinner_layout,fkParentGroupList);
		spnFkParentGroup.setAdapter(fkParentGroupAdapter);

		// Replaces the object created above. Without a "Lookups" extra this is null, and
		// populateLookups then creates a new object at save time.
		lookups = (Lookups)getIntent().getSerializableExtra("Lookups");
		// Preloading happens before the listeners are attached. With no extra, the form starts
		// with empty text fields and each spinner on its first group.
		if(lookups != null){
			displayLookups();
		}


		spnFkLookupGrp.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
				// A Spinner also reports its initial selection after layout, so this field usually
				// holds the first group (or the preloaded one) even if the user never touches the
				// spinner.
				Spinner sp = (Spinner) findViewById(R.id.spnFkLookupGrp);
				selectedFkLookupGrp = (LookupGroup) sp.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView adapterView) {

			}
		});

		spnFkParentGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
			@Override
			public void onItemSelected(AdapterView parentView, View selectedItemView, int position, long id) {
				Spinner sp = (Spinner) findViewById(R.id.spnFkParentGroup);
				selectedFkParentGroup = (LookupGroup) sp.getSelectedItem();
			}

			@Override
			public void onNothingSelected(AdapterView adapterView) {

			}
		});

		btnLookupsCreate.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// The form is copied into lookups just before the insert, so the saved object
				// matches what the fields show at click time.
				populateLookups();
				int recordId = lookupsRepo.insert(lookups);
				// A result of 0 or less counts as failure. The screen then stays open with the
				// entered values so the user can try again.
				if(recordId > 0) {
					notification.showToast("Record Saved");
					finish();
				}else notification.showToast("Failed to save record");
			}
		});
	}



	/**
	 * Copies the form into lookups, but only fields that have a value: a null spinner pick or an
	 * empty text box leaves the object's existing value in place. For example, if a preloaded
	 * record has seq "3" and the Seq box has been cleared, the saved object still carries "3".
	 */
	void populateLookups(){
		if(lookups == null){
			lookups = new Lookups();
		}
		if(selectedFkLookupGrp!=null ) {
			lookups.setFkLookupGrp(selectedFkLookupGrp.getUnqkey());
		}
		if(selectedFkParentGroup!=null ){
			lookups.setFkParentGroup(selectedFkParentGroup.getUnqkey());
		}
		if(String.valueOf(etLookupGroup.getText()).length()>0){
			lookups.setLookupGroup(etLookupGroup.getText().toString());
		}
		if(String.valueOf(etLookupValue.getText()).length()>0){
			lookups.setLookupValue(etLookupValue.getText().toString());
		}
		if(String.valueOf(etSeq.getText()).length()>0){
			lookups.setSeq(etSeq.getText().toString());
		}
		if(String.valueOf(etAllowChange.getText()).length()>0){
			lookups.setAllowChange(etAllowChange.getText().toString());
		}
	}

	/**
	 * Fills the form from a loaded record. Each foreign key is resolved to a LookupGroup through
	 * the repository, and the spinner moves to that group's position. ArrayAdapter.getPosition
	 * matches items by equals, so a spinner lands on the group only if the fetched object equals
	 * an item in that adapter's list.
	 */
	void displayLookups() {
		LookupGroup selectedFkLookupGrp = lookupGroupRepo.getLookupGroup(lookups.getFkLookupGrp());
		LookupGroup selectedFkParentGroup = lookupGroupRepo.getLookupGroup(lookups.getFkParentGroup());
		spnFkLookupGrp.setSelection(fkLookupGrpAdapter.getPosition(selectedFkLookupGrp));
		spnFkParentGroup.setSelection(fkParentGroupAdapter.getPosition(selectedFkParentGroup));
		etLookupGroup.setText(lookups.getLookupGroup());
		etLookupValue.setText(lookups.getLookupValue());
		etSeq.setText(lookups.getSeq());
		etAllowChange.setText(lookups.getAllowChange());
		
	}
}
