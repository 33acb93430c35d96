/*
 * Collects or edits one farmer record on an Android form and hands it back to the calling screen.
 * onCreate binds the views and fills the gender and status spinners from lookup groups. It then
 * either shows a FrmFarmer passed in the launching intent or, in developer mode, pre-fills sample
 * values. Listeners keep selectedFkCoop, selectedLkpGender and selectedLkpStatus current as the
 * user picks values. The create button runs basicValidation, then populateFrmFarmer copies the
 * form and those selections into frmFarmer, which is returned with RESULT_OK.
 */
package zenveza.cloudagridata.activities;

import android.app.DatePickerDialog;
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
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class FrmFarmerActivity extends AppCompatActivity {
    CoopRepo										coopRepo;
    EditText										etFarmerFirstName;
    EditText										etFarmerMiddleName;
    EditText										etFarmerSurname;
    EditText										etDob;
    EditText										etAddress1;
    EditText										etContactNumber1;
    EditText										etAddress2;
    EditText										etContactNumber2;
    EditText										etAddress3;
    EditText										etAddress4;
    EditText										etNin;
    EditText										etBvn;
    EditText										etEmail;
    EditText										etUnqkey;
    CheckBox										chkFlgDobAssumed;
    ImageView										imgImgFarmerPhoto;

    /**
     * Holds the last date chosen in the picker. It seeds the picker when reopened and is passed to
     * Validation.isValidDOB. Only onDateSet changes it, so a date shown from an existing record is
     * not read back into it.
     */
    Calendar										dateOfBirthCalendar;

    Spinner											spnLkpGender;

    AutoCompleteTextView							autoFkCoop;

    Spinner											spnLkpStatus;

    Button											btnFrmFarmerCreate;

    FrmFarmer										frmFarmer;
    LookupsRepo										lookupsRepo;
    /**
     * The lookup lists back the spinner adapters, and the selected fields hold the current spinner
     * items. Gender and status are written to the farmer only when the selection is non-null.
     */
    List<Lookups>									lkpGenderList;
    ArrayAdapter									lkpGenderAdapter;
    Lookups											selectedLkpGender;

    List<Lookups>									lkpStatusList;
    ArrayAdapter									lkpStatusAdapter;
    Lookups											selectedLkpStatus;

    Notification									notification;
    FrmFarmerRepo									frmFarmerRepo;

    /**
     * State for the coop autocomplete. fkCoopList caches every coop from the repository.
     * dropdownList and fkCoopArray are rebuilt as filtered, sorted names on each keystroke.
     * selectedFkCoop is the coop matched by name when a dropdown item is clicked.
     */
    Coop											selectedFkCoop;
    ArrayAdapter<?>									adapter;
    List<Coop>										fkCoopList;
    List<String>									dropdownList;
    String[]										fkCoopArray;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /** Set uncaught exception handler */
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(FrmFarmerActivity.this));

        /** Set header */
        setContentView(R.layout.activity_frm_farmer);
        ((Header) findViewById(R.id.header)).initHeader(this, "Farmer", true);

        /** Init Notification Class */
        notification = new Notification(this);

        /** Init db repos */
        frmFarmer = new FrmFarmer();
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        coopRepo = new CoopRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        /** Init controls */
        etFarmerFirstName = (EditText) findViewById(R.id.etFarmerFirstName);
        imgImgFarmerPhoto = (ImageView) findViewById(R.id.imgImgFarmerPhoto);
        etFarmerMiddleName = (EditText) findViewById(R.id.etFarmerMiddleName);
        etFarmerSurname = (EditText) findViewById(R.id.etFarmerSurname);
        etDob = (EditText) findViewById(R.id.etDob);
        spnLkpGender = (Spinner) findViewById(R.id.spnLkpGender);
        etAddress1 = (EditText) findViewById(R.id.etAddress1);
        etContactNumber1 = (EditText) findViewById(R.id.etContactNumber1);
        etAddress2 = (EditText) findViewById(R.id.etAddress2);
        etContactNumber2 = (EditText) findViewById(R.id.etContactNumber2);
        etAddress3 = (EditText) findViewById(R.id.etAddress3);
        etAddress4 = (EditText) findViewById(R.id.etAddress4);
        autoFkCoop = (AutoCompleteTextView) findViewById(R.id.autoFkCoop);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        etNin = (EditText) findViewById(R.id.etNin);
        etBvn = (EditText) findViewById(R.id.etBvn);
        etEmail = (EditText) findViewById(R.id.etEmail);
        chkFlgDobAssumed = (CheckBox) findViewById(R.id.chkFlgDobAssumed);
        btnFrmFarmerCreate = (Button) findViewById(R.id.btnFrmFarmerCreate);

        /** Init lookups spinner */
        lkpGenderList = lookupsRepo.getLookupssByGroupName("Gender");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farmer");

        lkpGenderAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpGenderList);
        spnLkpGender.setAdapter(lkpGenderAdapter);

        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // This replaces the empty FrmFarmer created above. It is null when the caller passed no
        // record, and populateFrmFarmer creates a new one in that case.
        frmFarmer = (FrmFarmer) getIntent().getSerializableExtra("FrmFarmer");
        if (frmFarmer != null) {
            /** Display previous entry */
            displayFrmFarmer();
        } else if (MobilePref.getIsDeveloper(this.getApplicationContext())) {
            // Sample values are filled in only for a new record when the developer preference is
            // set; an existing record always takes precedence.
            etFarmerFirstName.setText("Test");
            etFarmerMiddleName.setText("Test");
            etFarmerSurname.setText("Test");
            etDob.setText("15/01/1980");
            etContactNumber1.setText("08030000000");
            etNin.setText("A123");
            etBvn.setText("00000000001");
        }

        /** Set Date control handler */
        dateOfBirthCalendar = Calendar.getInstance();
        final DatePickerDialog.OnDateSetListener date = new DatePickerDialog.OnDateSetListener() {

            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker reports a zero-based month, the same convention Calendar.MONTH uses,
                // so the value is stored unchanged.
                dateOfBirthCalendar.set(Calendar.YEAR, year);
                dateOfBirthCalendar.set(Calendar.MONTH, monthOfYear);
                dateOfBirthCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etDob.setText(GeneralUtilities.getDateString(dateOfBirthCalendar.getTime()));
            }
        };

        /** Date control handler */
        etDob.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                DatePickerDialog dialog;
                if (TextUtils.isEmpty(etDob.getText()) || dateOfBirthCalendar == null) {
                    // Month 00 is January under the zero-based convention, so an empty field opens
                    // the picker on 1 January 1980.
                    dialog = new DatePickerDialog(FrmFarmerActivity.this, date, 1980, 00, 01);
                } else
                    dialog = new DatePickerDialog(FrmFarmerActivity.this, date, dateOfBirthCalendar.get(Calendar.YEAR), dateOfBirthCalendar.get(Calendar.MONTH), dateOfBirthCalendar.get(Calendar.DAY_OF_MONTH));
                // Dates outside the range that GeneralUtilities.setDate returns for "Year" -100
                // and "Day" -1 cannot be picked.
                dialog.getDatePicker().setMinDate(GeneralUtilities.setDate("Year", -100).getTime());
                dialog.getDatePicker().setMaxDate(GeneralUtilities.setDate("Day", -1).getTime());
                dialog.show();
            }
        });

        /** autoFkCoop text changed handler */
        autoFkCoop.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // isPerformingCompletion is true while the widget writes a clicked suggestion into
                // the field. Skipping that change stops the selection itself from rebuilding and
                // reopening the dropdown.
                if (!autoFkCoop.isPerformingCompletion()) {
                    displayFkCoopDropdown(true);
                }
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void afterTextChanged(Editable editable) {
            }
        });

        /** autoFkCoop click/selected handler */
        autoFkCoop.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Tapping the field reopens the dropdown for the current text, even before the
                // user has typed anything.
                displayFkCoopDropdown(true);
            }
        });

        autoFkCoop.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
                // The adapter holds only coop names, so the Coop is recovered by a
                // case-insensitive name match over fkCoopList. The first match wins when names
                // repeat, and no match leaves it null. Editing the text later does not clear this
                // selection.
                String selection = (String) adapterView.getItemAtPosition(position);
                selectedFkCoop = null;
                for (int i = 0; i < fkCoopList.size(); i++) {
                    if (fkCoopList.get(i).getCoopName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkCoop = fkCoopList.get(i);
                        break;
                    }
                }
            }
        });

        /** Gender spinner event listener */
        spnLkpGender.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                // The item is read back from the spinner by id rather than from parentView; both
                // refer to the same gender spinner.
                selectedLkpGender = (Lookups) ((Spinner) findViewById(R.id.spnLkpGender)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        /** Status spinner event listener */
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                selectedLkpStatus = (Lookups) ((Spinner) findViewById(R.id.spnLkpStatus)).getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }

        });

        /** Create button click event */
        btnFrmFarmerCreate.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                /** Do basic validation */
                if (basicValidation()) {

                    populateFrmFarmer();

                    Intent intent = new Intent();
                    // The record goes back under the key "Farmer", while the incoming record is
                    // read from "FrmFarmer". Callers must use the matching key for each direction.
                    intent.putExtra("Farmer", frmFarmer);
                    setResult(RESULT_OK, intent);
                    finish();
                }
            }
        });

    }

    /**
     * Copies the form into frmFarmer for the create button. Each text field is written only when
     * non-empty, so clearing a field on an existing record leaves its previous value in the
     * object. The coop, gender and status keys are written only when a selection exists. The
     * DOB-assumed flag is always written.
     */
    void populateFrmFarmer() {
        if (frmFarmer == null) {
            frmFarmer = new FrmFarmer();
        }
        if (this.selectedFkCoop != null) {
            frmFarmer.setFkCoop(this.selectedFkCoop.getUnqkey());
        }
        if (this.selectedLkpGender != null) {
            frmFarmer.setLkpGender(this.selectedLkpGender.getUnqkey());
        }
        if (this.selectedLkpStatus != null) {
            frmFarmer.setLkpStatus(this.selectedLkpStatus.getUnqkey());
        }
        if (String.valueOf(etFarmerFirstName.getText()).length() > 0) {
            frmFarmer.setFarmerFirstName(etFarmerFirstName.getText().toString());
        }
        if (String.valueOf(etFarmerMiddleName.getText()).length() > 0) {
            frmFarmer.setFarmerMiddleName(etFarmerMiddleName.getText().toString());
        }
        if (String.valueOf(etFarmerSurname.getText()).length() > 0) {
            frmFarmer.setFarmerSurname(etFarmerSurname.getText().toString());
        }
        if (String.valueOf(etDob.getText()).length() > 0) {
            frmFarmer.setDob(etDob.getText().toString());
        }
        if (String.valueOf(etAddress1.getText()).length() > 0) {
            frmFarmer.setAddress1(etAddress1.getText().toString());
        }
        if (String.valueOf(etContactNumber1.getText()).length() > 0) {
            frmFarmer.setContactNumber1(etContactNumber1.getText().toString());
        }
        if (String.valueOf(etAddress2.getText()).length() > 0) {
            frmFarmer.setAddress2(etAddress2.getText().toString());
        }
        if (String.valueOf(etContactNumber2.getText()).length() > 0) {
            frmFarmer.setContactNumber2(etContactNumber2.getText().toString());
        }
        if (String.valueOf(etAddress3.getText()).length() > 0) {
            frmFarmer.setAddress3(etAddress3.getText().toString());
        }
        if (String.valueOf(etAddress4.getText()).length() > 0) {
            frmFarmer.setAddress4(etAddress4.getText().toString());
        }
        if (String.valueOf(etNin.getText()).length() > 0) {
            frmFarmer.setNin(etNin.getText().toString());
        }
        if (String.valueOf(etBvn.getText()).length() > 0) {
            frmFarmer.setBvn(etBvn.getText().toString());
        }
        if (String.valueOf(etEmail.getText()).length() > 0) {
            frmFarmer.setEmail(etEmail.getText().toString());
        }
        // The checkbox is stored as an int flag: 1 when checked, 0 otherwise.
        frmFarmer.setFlgDobAssumed((chkFlgDobAssumed.isChecked()) ? 1 : 0);
    }

    /**
     * Fills the form from a non-null frmFarmer. Stored coop and lookup keys are turned back into
     * objects through the repositories. The spinners are then positioned by comparing lookup
     * values, because the adapters hold Lookups objects rather than keys.
     */
    void displayFrmFarmer() {
        Lookups lookups;

        if (frmFarmer.getFkCoop() != null) {
            // Setting selectedFkCoop here means an unchanged coop survives populateFrmFarmer
            // without the user reselecting it.
            selectedFkCoop = coopRepo.getCoop(frmFarmer.getFkCoop());
        }
        if (selectedFkCoop != null) {
            autoFkCoop.setText(selectedFkCoop.getCoopName());
        }

        lookups = lookupsRepo.getLookups(frmFarmer.getLkpGender());
        Lookups statusLookups = lookupsRepo.getLookups(frmFarmer.getLkpStatus());
        // Status is resolved before gender is positioned, but both spinners end up on the index
        // whose lookup value matches the stored key.
        spnLkpStatus.setSelection(getLookupsSpinnerIndex(spnLkpStatus, statusLookups.getLookupValue()));

        int spnLkpGenderIndex = getLookupsSpinnerIndex(spnLkpGender, lookups.getLookupValue());
        spnLkpGender.setSelection(spnLkpGenderIndex);

        etFarmerFirstName.setText(frmFarmer.getFarmerFirstName());
        etFarmerMiddleName.setText(frmFarmer.getFarmerMiddleName());
        etFarmerSurname.setText(frmFarmer.getFarmerSurname());
        etDob.setText(frmFarmer.getDob());
        etAddress1.setText(frmFarmer.getAddress1());
        etContactNumber1.setText(frmFarmer.getContactNumber1());
        etAddress2.setText(frmFarmer.getAddress2());
        etContactNumber2.setText(frmFarmer.getContactNumber2());
        etAddress3.setText(frmFarmer.getAddress3());
        etAddress4.setText(frmFarmer.getAddress4());
        etNin.setText(frmFarmer.getNin());
        etBvn.setText(frmFarmer.getBvn());
        etEmail.setText(frmFarmer.getEmail());
        // Any non-zero stored flag shows as checked, mirroring the 1/0 written by
        // populateFrmFarmer.
        chkFlgDobAssumed.setChecked((frmFarmer.getFlgDobAssumed()!=0));

    }

    /**
     * Scans every spinner item and returns the last position whose lookup value equals myString.
     * When nothing matches it returns 0, so the spinner falls back to its first item. For example,
     * with values Male and Female, "Female" gives 1 and "Other" gives 0.
     */
    private int getLookupsSpinnerIndex(Spinner spinner, String myString) {
        int index = 0;

        for (int i = 0; i < spinner.getCount(); i++) {
            Lookups lookups = (Lookups) spinner.getItemAtPosition(i);
            if (lookups.getLookupValue().equals(myString)) {
                index = i;
            }
        }
        return index;
    }

    /**
     * Rebuilds the suggestion adapter from the current text and replaces the one on the widget.
     * Both callers pass showAll as true, so the dropdown is shown even when the text is empty.
     */
    private void displayFkCoopDropdown(boolean showAll) {
        String autoText = autoFkCoop.getText().toString();
        adapter = createFkCoopAdapter(autoText);
        autoFkCoop.setAdapter(adapter);
        // Auto search;
        autoFkCoop.setThreshold(0);

        if (autoText.length() > 0 || showAll) {
            autoFkCoop.showDropDown();
        }
    }

    /**
     * Reloads every coop into the fkCoopList field. createFkCoopAdapter relies on that field
     * rather than on the return value. An empty or null result shows a toast and returns null.
     */
    public List<Coop> getFkCoopList() {
        // fetch all coops
        fkCoopList = coopRepo.getCoopsByAll();

        if (fkCoopList == null || fkCoopList.size() == 0) {
            notification.showToast("No FkCoop");
            return null;
        }

        return fkCoopList;
    }

    private ArrayAdapter<?> createFkCoopAdapter(String autoText) {
        // The repository is queried when nothing is cached yet or when the text is empty. Clearing
        // the field therefore refreshes the list, while typing filters the cached copy.
        if (fkCoopList == null || TextUtils.isEmpty(autoText)) {
            getFkCoopList();
        }

        if (fkCoopList != null) {
            dropdownList = new ArrayList<>();

            if (!TextUtils.isEmpty(autoText)) {
                for (int i = 0; i < fkCoopList.size(); i++) {
                    // A substring match, compared in English-locale lower case so locale-specific
                    // case rules do not change the result. For example, "agr" matches "Agro Union"
                    // and "Coop Agri".
                    if (fkCoopList.get(i).getCoopName().toString().toLowerCase(Locale.ENGLISH).contains(autoText.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkCoopList.get(i).getCoopName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkCoopList.size(); i++) {
                    dropdownList.add(fkCoopList.get(i).getCoopName().toString());
                }
            }
            // Sort the dropdownList
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            // convert dropdown list to array
            fkCoopArray = dropdownList.toArray(new String[dropdownList.size()]);

            @SuppressWarnings("unchecked")
			ArrayAdapter<?> adapterx = new ArrayAdapter(this, android.R.layout.simple_spinner_dropdown_item, fkCoopArray);
            return adapterx;
        }
        // Reached only when no coops exist, in which case the widget is given a null adapter.
        return null;
    }

    /**
     * Checks the fields in a fixed order and returns false at the first failure, leaving an error
     * on that field. Surname, first name, middle name, date of birth and the first contact number
     * also take focus. Names are trimmed and written back once they pass. NIN and the addresses
     * are not checked here.
     */
    private boolean basicValidation() {
        boolean result = false;
        String errorStr;

        /** surname */
        etFarmerSurname.setText(Validation.containsWhiteSpace(etFarmerSurname.getText().toString()));
        // The surname is first passed through Validation.containsWhiteSpace and written back, so
        // the check runs on that returned text.
        errorStr = Validation.isValidEntityName(etFarmerSurname.getText(), "Surname");
        if(!TextUtils.isEmpty(errorStr)){
            etFarmerSurname.setError(errorStr);
            etFarmerSurname.requestFocus();
            return result;
        }
        else{
            etFarmerSurname.setError(null);
            etFarmerSurname.setText(etFarmerSurname.getText().toString().trim());
        }

        /** first name */
        etFarmerFirstName.setText(Validation.containsWhiteSpace(etFarmerFirstName.getText().toString()));
        errorStr = Validation.isValidEntityName(etFarmerFirstName.getText(), "First name");
        if(!TextUtils.isEmpty(errorStr)){
            etFarmerFirstName.setError(errorStr);
            etFarmerFirstName.requestFocus();
            return result;
        }
        else { etFarmerFirstName.setError(null);
            etFarmerFirstName.setText(etFarmerFirstName.getText().toString().trim());
        }

        /** middle name */
        errorStr = Validation.isValidEntityName(etFarmerMiddleName.getText(), "Middle name");
        if(!TextUtils.isEmpty(errorStr)){
            etFarmerMiddleName.setError(errorStr);
            etFarmerMiddleName.requestFocus();
            return result;
        }
        else{
            etFarmerMiddleName.setError(null);
            etFarmerMiddleName.setText(etFarmerMiddleName.getText().toString().trim());
        }

        /** dob */
        errorStr = Validation.isValidDOB(etDob.getText(), "Date of Birth", dateOfBirthCalendar);
        if(!TextUtils.isEmpty(errorStr)){
            etDob.setError(errorStr);
            etDob.requestFocus();
            return result;
        }
        else etDob.setError(null);


        /** gsm1 */
        if(TextUtils.isEmpty(etContactNumber1.getText())) {
            etContactNumber1.setError("Please provide a Contact Number.");
            etContactNumber1.requestFocus();
            return result;
        }
        else {
            // The format check is called with true here. The second number below uses the same
            // check with false.
            errorStr = Validation.isValidGSM(etContactNumber1.getText(), "Mobile phone number", true);
            if(!TextUtils.isEmpty(errorStr)){
                etContactNumber1.setError(errorStr);
                return result;
            }
            else etContactNumber1.setError(null);
        }

        /** gsm2 */
        errorStr = Validation.isValidGSM(etContactNumber2.getText(), "Mobile phone number", false);
        if(!TextUtils.isEmpty(errorStr)){
            etContactNumber2.setError(errorStr);
            return result;
        }
        else etContactNumber2.setError(null);

        /** email validation */
        errorStr = Validation.isValidEmail(etEmail.getText());
        if(!TextUtils.isEmpty(errorStr)){
            etEmail.setError(errorStr);
            return result;
        }
        else etEmail.setError(null);

        /** bvn */
        errorStr = Validation.isValidBvn(etBvn.getText());
        if(!TextUtils.isEmpty(errorStr)){
            etBvn.setError(errorStr);
            return result;
        }
        else etBvn.setError(null);

        // Reached only after every check above has passed.
        result = true;
        return result;
    }

}
