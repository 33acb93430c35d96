/*
 * Shows a form that either creates a new school record or edits one passed in the launching
 * intent, and saves it through SchoolRepo. A "School" extra switches the screen to edit mode: the
 * fields are filled from it, the LGA and name fields are locked, and saving updates the row and
 * returns the record as the activity result. Without it, saving inserts a new row, and only an LGA
 * picked from the dropdown is accepted. The LGA field is an autocomplete whose adapter is rebuilt
 * on each typed change from a cached list of geoareas, and a chosen name is mapped back to its
 * AttGeoarea. A coordinate dialog fills latitude and longitude, and basicValidation gates every
 * save.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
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

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.common.Validation;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Coordinates;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.School;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

public class SchoolActivity extends AppCompatActivity {
    List<Lookups> lkpStatusList;
    /**
     * Never assigned in this class, so populateSchool leaves the status key on the record as it
     * is.
     */
    Lookups selectedLkpStatus;

    /**
     * Candidate LGAs behind the dropdown: all geoareas at first, then replaced by the default
     * state's LGAs whenever getFkLgaList runs.
     */
    List<AttGeoarea> fkLgaList;
    /**
     * Set only when a dropdown item is clicked and cleared on any typed change, so a non-null
     * value means the text came from the list.
     */
    AttGeoarea selectedFkLga;

    String[] fkLgaArray;
    List<String> dropdownList;
    ArrayAdapter lkpStatusAdapter;
    ArrayAdapter fkLgaAdapter;
    ArrayAdapter<?> adapter;


    /**
     * Null after onCreate means create mode; non-null means the record being edited.
     */
    School school;
    Notification notification;
    SchoolRepo schoolRepo;
    AttGeoareaRepo geoareaRepo;
    LookupsRepo lookupsRepo;

    AutoCompleteTextView autoFkLga;

    EditText etUnqkey;
    EditText etSchoolName;
    EditText etNoOfClassrooms;
    EditText etNoOfTeachers;
    EditText etNoOfPupilsGr1Gr3;
    EditText etLatitude;
    EditText etLongitude;

    Button btnSchoolLocation;
    Button btnSchoolCreate;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the default uncaught-exception handler for every thread in the process, not
        // just this screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_school);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(SchoolActivity.this, "School", true);

        notification = new Notification(SchoolActivity.this);
        school = new School();
        schoolRepo = new SchoolRepo(getApplicationContext());
        geoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        etLatitude = (EditText) findViewById(R.id.etLatitude);
        etLongitude = (EditText) findViewById(R.id.etLongitude);
        etSchoolName = (EditText) findViewById(R.id.etSchoolName);
        etNoOfClassrooms = (EditText) findViewById(R.id.etNoOfClassrooms);
        etNoOfTeachers = (EditText) findViewById(R.id.etNoOfTeachers);
        etNoOfPupilsGr1Gr3 = (EditText) findViewById(R.id.etNoOfPupilsGr1Gr3);
        autoFkLga = (AutoCompleteTextView) findViewById(R.id.autoFkLga);
        btnSchoolLocation = (Button) findViewById(R.id.btnSchoolLocation);
        btnSchoolCreate = (Button) findViewById(R.id.btnSchoolCreate);

        fkLgaList = geoareaRepo.getAttGeoareasByAll();
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status School");

        fkLgaAdapter = new ArrayAdapter<AttGeoarea>(SchoolActivity.this, R.layout.spinner_layout, fkLgaList);
        lkpStatusAdapter = new ArrayAdapter<Lookups>(SchoolActivity.this, R.layout.spinner_layout, lkpStatusList);

        Intent intent = getIntent();
        // Overwrites the School created above; if the intent has no "School" extra this is null
        // and the screen stays in create mode.
        school = (School) intent.getSerializableExtra("School");

        if (school != null) {
            // Runs before the TextWatcher is attached, so filling the LGA text here does not clear
            // selectedFkLga or open the dropdown.
            displaySchool();
            btnSchoolCreate.setText("Edit");
            autoFkLga.setEnabled(false);
            etSchoolName.setEnabled(false);
        }

        autoFkLga.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

            }

            @Override
            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                // A completion from the dropdown also changes the text; skipping it here keeps the
                // selection that onItemClick sets from being cleared.
                if (!autoFkLga.isPerformingCompletion()) {
                    selectedFkLga = null;
                    displayFkLgaDropdown(true);
                }
            }


            @Override
            public void afterTextChanged(Editable editable) {

            }
        });

        autoFkLga.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                displayFkLgaDropdown(true);
            }
        });

        autoFkLga.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter from createFkLgaAdapter holds plain names, so the item is a String
                // that has to be matched back to its AttGeoarea.
                String selection = (String) parent.getItemAtPosition(position);

                selectedFkLga = null;
                for (int i = 0; i < fkLgaList.size(); i++) {
                    // Names are compared case-insensitively, and the first match wins if two LGAs
                    // share a name.
                    if (fkLgaList.get(i).getGaName().toString().toUpperCase().equals(selection.toUpperCase())) {
                        selectedFkLga = fkLgaList.get(i);
                        break;
                    }
                }
            }
        });

        btnSchoolLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), CoordinateDialog.class);
                // Request code 1 is the one onActivityResult checks for the coordinates.
                startActivityForResult(intent, 1);
            }
        });


        btnSchoolCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                if (basicValidation() == true) {
                    if (school != null) {
                        populateSchool();
                        // Edit path: marks the record as changed and not yet uploaded before
                        // writing it.
                        school.setSysEditUser(MobilePref.getUserAccount(getApplicationContext()).getFkUserId());  //Updated by
                        school.setFlgUpdated(1);
                        school.setFlgUploaded(0);

                        int rowUpdated = schoolRepo.update(school);
                        // Exactly one updated row counts as success; zero or several rows show the
                        // failure toast and keep the screen open.
                        if (rowUpdated == 1) {
                            notification.showToast("Record Updated");
                            Intent intent = new Intent();
                            intent.putExtra("School", school);
                            // Hands the updated record back to the caller so it can refresh
                            // without reloading.
                            setResult(Activity.RESULT_OK, intent);
                            finish();
                        } else {
                            notification.showToast("Failed to update record");
                        }
                    } else {
                        // Only new records need a picked LGA; in edit mode the field is disabled
                        // and the stored LGA key is kept.
                        if (selectedFkLga == null) {
                            autoFkLga.setError("Please select an LGA from the list.");
                            autoFkLga.requestFocus();
                            return;
                        }
                        populateSchool();
                        int recordId = schoolRepo.insert(school);

                        // The insert result must be positive to count as saved; this path finishes
                        // without setting a result.
                        if (recordId > 0) {
                            notification.showToast("Record Saved");
                            finish();
                        } else {
                            notification.showToast("Failed to save record");
                        }
                    }
                }
            }
        });


    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 1:
                // A cancelled dialog is ignored, leaving the coordinate fields unchanged.
                if (resultCode == Activity.RESULT_OK) {
                    Coordinates coordinates = (Coordinates) data.getSerializableExtra("Coordinates");
                    if (coordinates != null) {
                        etLatitude.setText(String.valueOf(coordinates.getLatitude()));
                        etLongitude.setText(String.valueOf(coordinates.getLongitude()));
                    } else {
                        notification.showToast("Coordinates failed to load");
                    }
                }
                break;
        }
    }

    /**
     * Copies the form into school, creating it if needed. Empty fields are skipped rather than
     * cleared, so in edit mode blanking a field keeps the stored value. The integers go straight
     * to Integer.parseInt; on the save path basicValidation has already run on the same fields.
     */
    void populateSchool(){
        if (school == null) {
            school = new School();
        }
        if(selectedLkpStatus!=null) school.setLkpStatus(selectedLkpStatus.getUnqkey());
        // In edit mode selectedFkLga stays null because displaySchool only sets the text, so the
        // record's existing LGA key is left untouched.
        if(selectedFkLga!=null) school.setFkLga(selectedFkLga.getUnqkey());
        if (String.valueOf(etLatitude.getText()).length() > 0) school.setLatitude(etLatitude.getText().toString());
        if (String.valueOf(etLongitude.getText()).length() > 0) school.setLongitude(etLongitude.getText().toString());
        if (String.valueOf(etSchoolName.getText()).length() > 0) school.setSchoolName(etSchoolName.getText().toString());
        if (String.valueOf(etNoOfClassrooms.getText()).length() > 0) school.setNoOfClassrooms(Integer.parseInt(String.valueOf(etNoOfClassrooms.getText())));
        if (String.valueOf(etNoOfTeachers.getText()).length() > 0) school.setNoOfTeachers(Integer.parseInt(String.valueOf(etNoOfTeachers.getText())));
        if (String.valueOf(etNoOfPupilsGr1Gr3.getText()).length() > 0) school.setNoOfPupilsGr1Gr3(Integer.parseInt(String.valueOf(etNoOfPupilsGr1Gr3.getText())));
    }

    /**
     * Fills the form from school; counts of zero or less and empty coordinates are left blank
     * instead of showing "0" or nothing.
     */
    void displaySchool(){
        lookupsRepo.getLookups(school.getLkpStatus());
        // This local variable shadows the field, so the field selectedFkLga remains null after
        // display.
        AttGeoarea selectedFkLga = geoareaRepo.getAttGeoarea(school.getFkLga());
        autoFkLga.setText(selectedFkLga.getGaName());
        if (school.getLatitude() != null && school.getLatitude().length() > 0) etLatitude.setText(school.getLatitude());
        if (school.getLongitude() != null && school.getLongitude().length() > 0) etLongitude.setText(school.getLongitude());
        etSchoolName.setText(school.getSchoolName());
        if (school.getNoOfClassrooms()>0) etNoOfClassrooms.setText(String.valueOf(school.getNoOfClassrooms()));
        if (school.getNoOfTeachers()>0) etNoOfTeachers.setText(String.valueOf(school.getNoOfTeachers()));
        if (school.getNoOfPupilsGr1Gr3()>0) etNoOfPupilsGr1Gr3.setText(String.valueOf(school.getNoOfPupilsGr1Gr3()));
    }

    /**
     * Builds a fresh filtered adapter from the current text and attaches it. Both callers pass
     * true, so the dropdown opens even when the text is empty.
     */
    private void displayFkLgaDropdown(boolean display) {
        String value = autoFkLga.getText().toString();
        adapter = createFkLgaAdapter(value);
        autoFkLga.setAdapter(adapter);
        autoFkLga.setThreshold(0);
        if (value.length() > 0 || display == true) {
            autoFkLga.showDropDown();
        }
    }


    /**
     * Reloads the LGAs under the state of the default location and stores them in fkLgaList. An
     * empty result is still stored, but the caller gets null and a toast is shown.
     */
    public List<AttGeoarea> getFkLgaList() {
        AttGeoareaRepo geoareaRepo1 = new AttGeoareaRepo(getApplicationContext());

        fkLgaList = geoareaRepo1.getAttGeoareasByGeoParent(MobilePref.getDefaultLocation(getApplicationContext()).getStateUnqkey());
        if (fkLgaList != null && fkLgaList.size() != 0) {
            return fkLgaList;
        } else {
            notification.showToast("No LGAs in this state");
            return null;
        }
    }

    /**
     * Produces the dropdown names for value. The cache is reloaded when it is null or the text is
     * empty, so clearing the field refreshes it from the repo, while typed text filters whatever
     * is cached. Matching is a case-insensitive substring test: with "Kaban", "Aba" and "Ife"
     * cached and value "AB", it yields "Aba" and "Kaban" in that sorted order. If the cache is
     * still null, null is returned.
     */
    private ArrayAdapter<?> createFkLgaAdapter(String value) {
        if (((fkLgaList == null) || TextUtils.isEmpty(value))) {
            getFkLgaList();
        }

        if (fkLgaList != null) {
            dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(value)) {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    if (fkLgaList.get(i).getGaName().toString().toLowerCase(Locale.ENGLISH)
                            .contains(value.toLowerCase(Locale.ENGLISH))) {
                        dropdownList.add(fkLgaList.get(i).getGaName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLgaList.size(); i++) {
                    dropdownList.add(fkLgaList.get(i).getGaName().toString());
                }

            }

            // Sorting the names keeps the dropdown alphabetical regardless of the order the repo
            // returned them in.
            Collections.sort(dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLgaArray = dropdownList.toArray(new String[dropdownList.size()]);
            return new ArrayAdapter<String>(this, android.R.layout.simple_spinner_dropdown_item, fkLgaArray);
        } else {
            return null;
        }
    }


    /**
     * Checks the fields in a fixed order and stops at the first failure, which gets an error
     * message; fields that passed before it have their errors cleared. It returns true only when
     * all five checks pass. Only the name check moves focus.
     */
    private boolean basicValidation() {
        boolean bln = false;
        String strValid;

        if (etSchoolName.getText().length() == 0) {
            etSchoolName.setError("Please provide a valid school name.");
            etSchoolName.requestFocus();
        } else {
            // The validators return an error text, or an empty or null value when the input is
            // acceptable.
            strValid = Validation.isValidCoordinate(etLatitude.getText(), "Latitude", false);
            if (!TextUtils.isEmpty(strValid)) {
                etLatitude.setError(strValid);
            } else {
                etLatitude.setError(null);

                strValid = Validation.isValidCoordinate(etLongitude.getText(), "Longitude", false);
                if (!TextUtils.isEmpty(strValid)) {
                    etLongitude.setError(strValid);
                } else {
                    etLongitude.setError(null);

                    strValid = Validation.isValidInteger(etNoOfClassrooms.getText(), "Classrooms", false);
                    if (!TextUtils.isEmpty(strValid)) {
                        etNoOfClassrooms.setError(strValid);
                    } else {
                        etNoOfClassrooms.setError(null);

                        strValid = Validation.isValidInteger(etNoOfTeachers.getText(), "Teachers", false);
                        if (!TextUtils.isEmpty(strValid)) {
                            etNoOfTeachers.setError(strValid);
                        } else {
                            etNoOfTeachers.setError(null);

                            strValid = Validation.isValidInteger(etNoOfPupilsGr1Gr3.getText(), "Pupils", false);
                            if (!TextUtils.isEmpty(strValid)) {
                                etNoOfPupilsGr1Gr3.setError(strValid);
                            } else {
                                etNoOfPupilsGr1Gr3.setError(null);
                                bln = true;
                            }
                        }
                    }
                }
            }
        }
        return bln;
    }

}
