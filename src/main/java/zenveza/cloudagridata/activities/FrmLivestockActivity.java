/*
 * Backs a form screen for entering one livestock record and saving it with
 * FrmLivestockRepo.insert. onCreate loads three lookup groups into spinners. It fills the form
 * from a FrmLivestock passed in the intent, pins the farm when a FrmFarm is passed, and then
 * attaches every listener. Six autocomplete boxes share one pattern: a display method builds a
 * filtered, sorted adapter of names from a cached list that a getter loads from a repo, and an
 * item click maps the picked name back to its row by a case-insensitive name match. The boxes form
 * two chains, group then animal then breed and utilisation, and farm then land. A child box opens
 * only once its parent row is picked, and picking a parent drops the child's cached list. On save,
 * populateFrmLivestock copies the picked rows' keys and the typed numbers into the record before
 * the insert.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Locale;

/**
 * Activity whose fields hold the form's views, each box's cached list and current pick, and the
 * record being filled. All of its work runs on the UI thread, from onCreate and from the listeners
 * set there.
 */
public class FrmLivestockActivity extends AppCompatActivity {

    /**
     * Shows the short toasts used for parent guards, empty lists and save results.
     */
    Notification notification;

    //Repos =======================================================================================
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsBreedRepo attLsBreedRepo;
    AttLsGroupRepo attLsGroupRepo;
    AttLsProductRepo attLsProductRepo;
    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    FrmLivestockRepo frmLivestockRepo;
    LookupsRepo lookupsRepo;

    //Fields controls =============================================================================
    EditText etBreedingFemale, etBreedingMale, etLsDesc, etLsQuantity, etProductionAnimals, etUnqkey;
    Spinner spnLkpFrequency, spnLkpStatus, spnLkpUom;

    //Buttons =====================================================================================
    Button btnFrmLivestockCreate;

    //Dropdowns ===================================================================================
    List<String> dropdownList;
    /**
     * Kept after onCreate so displayFrmLivestock can find the stored frequency's position in it;
     * the status and UOM adapters below are kept for the same reason.
     */
    ArrayAdapter lkpFrequencyAdapter;
    List<Lookups> lkpFrequencyList;
    /**
     * Set only by the frequency spinner's selection listener. While it is null,
     * populateFrmLivestock leaves the record's frequency as it was, and the status and UOM picks
     * follow the same rule.
     */
    Lookups selectedLkpFrequency;
    ArrayAdapter lkpStatusAdapter;
    List<Lookups> lkpStatusList;
    Lookups selectedLkpStatus;
    ArrayAdapter lkpUomAdapter;
    List<Lookups> lkpUomList;
    Lookups selectedLkpUom;

    //FkAnimal ====================================================================================
    AutoCompleteTextView autoFkAnimal;
    /**
     * Current animal pick, set by an item click in the animal box or by displayFrmLivestock. The
     * breed and utilisation boxes refuse to open while it is null, and its key filters both of
     * their lists.
     */
    AttLsAnimal selectedFkAnimal;
    /**
     * Rows last loaded for the picked group. Null means the next dropdown build reloads from the
     * repo, and each other fk*List field works the same way for its own box.
     */
    List<AttLsAnimal> fkAnimalList;
    /**
     * Names shown in the latest animal dropdown, in case-insensitive order.
     */
    String[] fkAnimalArray;
    /**
     * Shared by all six display methods; each call overwrites it with the adapter it has just
     * attached to its own box.
     */
    ArrayAdapter<?> adapter;

    //FkBreed =====================================================================================
    AutoCompleteTextView autoFkBreed;
    /**
     * Breed pick, set by an item click or by displayFrmLivestock; populateFrmLivestock copies its
     * key when it is not null.
     */
    AttLsBreed selectedFkBreed;
    List<AttLsBreed> fkBreedList;
    String[] fkBreedArray;

    //FkFarm ======================================================================================
    AutoCompleteTextView autoFkFarm;
    /**
     * Farm pick, from an item click, the record being shown, or a FrmFarm extra. The land box
     * stays closed while it is null, and its key selects which lands are loaded.
     */
    FrmFarm selectedFkFarm;
    List<FrmFarm> fkFarmList;
    String[] fkFarmArray;

    //FkLand ======================================================================================
    AutoCompleteTextView autoFkLand;
    /**
     * Land pick, taken from the list loaded for the current farm's key.
     */
    FrmLand selectedFkLand;
    List<FrmLand> fkLandList;
    String[] fkLandArray;

    //FkLsGroup ===================================================================================
    AutoCompleteTextView autoFkLsGroup;
    /**
     * Group pick. The animal box stays closed while it is null, and its key selects which animals
     * are loaded.
     */
    AttLsGroup selectedFkLsGroup;
    List<AttLsGroup> fkLsGroupList;
    String[] fkLsGroupArray;

    //FkUtilisation ===============================================================================
    AutoCompleteTextView autoFkUtilisation;
    /**
     * Utilisation pick, a product row from the list loaded for the picked animal.
     */
    AttLsProduct selectedFkUtilisation;
    List<AttLsProduct> fkUtilisationList;
    String[] fkUtilisationArray;

    //Tables ======================================================================================
    FrmFarm frmFarm;
    /**
     * Record being filled. After onCreate it is either the intent's FrmLivestock or null, and
     * populateFrmLivestock creates a new one when it is null.
     */
    FrmLivestock frmLivestock;

    //================= onCreate ====================
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the handler used for uncaught exceptions on any thread that has none of its own; it
        // is set again each time this activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        // The layout must be in place before the findViewById calls below, which would otherwise
        // find no views.
        setContentView(R.layout.activity_frm_livestock);

        Header header = (Header) findViewById(R.id.header);
        // Puts the screen title into the shared header view.
        header.initHeader(this, "Farm Livestock", true);
        notification = new Notification(this);

        //Initiate table-------------------------------
        frmLivestock = new FrmLivestock();

        //Repos----------------------------------------
        frmLivestockRepo = new FrmLivestockRepo(getApplicationContext());
        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsBreedRepo = new AttLsBreedRepo(getApplicationContext());
        frmFarmRepo = new FrmFarmRepo(getApplicationContext());
        frmLandRepo = new FrmLandRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        attLsProductRepo = new AttLsProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        //map dropdowns and fields to controls----------------------------
        autoFkFarm = (AutoCompleteTextView) findViewById(R.id.autoFkFarm);
        autoFkLand = (AutoCompleteTextView) findViewById(R.id.autoFkLand);
        autoFkLsGroup = (AutoCompleteTextView) findViewById(R.id.autoFkLsGroup);
        autoFkBreed = (AutoCompleteTextView) findViewById(R.id.autoFkBreed);
        autoFkAnimal = (AutoCompleteTextView) findViewById(R.id.autoFkAnimal);
        autoFkUtilisation = (AutoCompleteTextView) findViewById(R.id.autoFkUtilisation);
        etBreedingMale = (EditText) findViewById(R.id.etBreedingMale);
        etBreedingFemale = (EditText) findViewById(R.id.etBreedingFemale);
        etProductionAnimals = (EditText) findViewById(R.id.etProductionAnimals);
        etLsQuantity = (EditText) findViewById(R.id.etLsQuantity);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpFrequency = (Spinner) findViewById(R.id.spnLkpFrequency);
        etLsDesc = (EditText) findViewById(R.id.etLsDesc);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmLivestockCreate = (Button) findViewById(R.id.btnFrmLivestockCreate);

        //Dropdowns per lookup Group -------------------
        lkpFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        // Each lookup group is read once here and not refreshed while the screen is open; each
        // spinner row shows its Lookups item through toString, as ArrayAdapter does by default.
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Farm Livestock ");
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");

        //Attach adapters to dropdowns----------------
        lkpFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpFrequencyList);
        // The spinners get their adapters before displayFrmLivestock runs, because that method
        // picks positions inside these adapters.
        spnLkpFrequency.setAdapter(lkpFrequencyAdapter);
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);

        //Set Field data if not new-------------------
        Intent intent = getIntent();
        // getSerializableExtra gives null when the caller sent no record, so the field then holds
        // null and the form stays blank.
        frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");
        if (frmLivestock != null) {
            // Runs before any listener is attached, so its setText calls raise no toasts and open
            // no dropdowns, and every fk*List cache stays null until its box is first used.
            displayFrmLivestock();
        }

        //Parent tables if list from parent-----------
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        // A FrmFarm extra pins the farm. It runs after displayFrmLivestock, so it replaces the
        // farm of a passed record, and disabling the box keeps the user from changing it.
        if (frmFarm != null) {
            selectedFkFarm = frmFarm;
            autoFkFarm.setText(frmFarm.getFarmName());
            autoFkFarm.setEnabled(false);
        }

        //FkAnimal dropdown listeners-----------------
        autoFkAnimal.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // While no group is picked, each keystroke only shows a toast.
                // isPerformingCompletion is true while the box writes in a chosen name, so picking
                // an item does not rebuild and reopen the list.
                if (selectedFkLsGroup == null) {
                    notification.showToast("Select LS_GROUP first");
                } else if (!autoFkAnimal.isPerformingCompletion()) {
                    displayFkAnimalDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // A tap opens the full list, behind the same group guard that typing has.
        autoFkAnimal.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkLsGroup == null) {
                    notification.showToast("Select LS_GROUP first");
                } else {
                    displayFkAnimalDropdown(true);
                }
            }
        });
        autoFkAnimal.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter holds plain name strings, so the pick is mapped back by comparing
                // upper-cased names, and the first matching row wins. For example, the text "goat"
                // matches a row named "Goat"; with no match the pick stays null.
                String strFkAnimal = (String) parent.getItemAtPosition(position);
                // Reset first, so a failed match does not leave the earlier animal in place.
                // Typing alone never changes this field; only this click and displayFrmLivestock
                // do.
                selectedFkAnimal = null;
                // Dropping the breed and utilisation caches makes those boxes reload for the new
                // animal the next time they open.
                fkBreedList = null;
                fkUtilisationList = null;
                for (int i = 0; i < fkAnimalList.size(); i++) {
                    if (fkAnimalList.get(i).getAnimalName().toString().toUpperCase().equals(strFkAnimal.toUpperCase())) {
                        selectedFkAnimal = fkAnimalList.get(i);
                        break;
                    }
                }
            }
        });

        //FkBreed dropdown listeners------------------
        autoFkBreed.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Breeds are listed per animal, so this box waits for an animal pick and not for
                // the group.
                if (selectedFkAnimal == null) {
                    notification.showToast("Select ANIMAL first");
                } else if (!autoFkBreed.isPerformingCompletion()) {
                    displayFkBreedDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkBreed.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkAnimal == null) {
                    notification.showToast("Select ANIMAL first");
                } else {
                    displayFkBreedDropdown(true);
                }
            }
        });
        autoFkBreed.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Uses the same upper-case name match as the animal box; no cache is cleared here,
                // as nothing in this screen is keyed by the breed.
                String strFkBreed = (String) parent.getItemAtPosition(position);
                selectedFkBreed = null;
                for (int i = 0; i < fkBreedList.size(); i++) {
                    if (fkBreedList.get(i).getBreedName().toString().toUpperCase().equals(strFkBreed.toUpperCase())) {
                        selectedFkBreed = fkBreedList.get(i);
                        break;
                    }
                }
            }
        });

        //FkFarm dropdown listeners-------------------
        autoFkFarm.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The farm has no parent box, so only the completion check applies.
                if (!autoFkFarm.isPerformingCompletion()) {
                    displayFkFarmDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkFarm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkFarmDropdown(true);
            }
        });
        autoFkFarm.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strFkFarm = (String) parent.getItemAtPosition(position);
                selectedFkFarm = null;
                // A new farm drops the land list and the land pick, because lands are loaded by
                // the farm's key.
                fkLandList = null;
                selectedFkLand = null;
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toUpperCase().equals(strFkFarm.toUpperCase())) {
                        selectedFkFarm = fkFarmList.get(i);
                        break;
                    }
                }
            }
        });

        //FkLand dropdown listeners-------------------
        autoFkLand.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Land uses the farm as its parent guard, as animal uses the group.
                if (selectedFkFarm == null) {
                    notification.showToast("Select FARM first");
                } else if (!autoFkLand.isPerformingCompletion()) {
                    displayFkLandDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkLand.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkFarm == null) {
                    notification.showToast("Select FARM first");
                } else {
                    displayFkLandDropdown(true);
                }
            }
        });
        autoFkLand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Matches against fkLandList, the list the open dropdown was built from, using the
                // same upper-case comparison as the other boxes.
                String strFkLand = (String) parent.getItemAtPosition(position);
                selectedFkLand = null;
                for (int i = 0; i < fkLandList.size(); i++) {
                    if (fkLandList.get(i).getLandName().toString().toUpperCase().equals(strFkLand.toUpperCase())) {
                        selectedFkLand = fkLandList.get(i);
                        break;
                    }
                }
            }
        });

        //FkLsGroup dropdown listeners----------------
        autoFkLsGroup.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The group is the top of its chain, so there is no parent guard here.
                if (!autoFkLsGroup.isPerformingCompletion()) {
                    displayFkLsGroupDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkLsGroup.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                displayFkLsGroupDropdown(true);
            }
        });
        autoFkLsGroup.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strFkLsGroup = (String) parent.getItemAtPosition(position);
                selectedFkLsGroup = null;
                // Dropping the animal cache makes the animal box reload with the new group's key.
                fkAnimalList = null;
                for (int i = 0; i < fkLsGroupList.size(); i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toUpperCase().equals(strFkLsGroup.toUpperCase())) {
                        selectedFkLsGroup = fkLsGroupList.get(i);
                        break;
                    }
                }
            }
        });

        //FkUtilisation dropdown listeners------------
        autoFkUtilisation.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Utilisation products are also keyed by the animal, so they use the same ANIMAL
                // guard as breeds.
                if (selectedFkAnimal == null) {
                    notification.showToast("Select ANIMAL first");
                } else if (!autoFkUtilisation.isPerformingCompletion()) {
                    displayFkUtilisationDropdown(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        autoFkUtilisation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectedFkAnimal == null) {
                    notification.showToast("Select ANIMAL first");
                } else {
                    displayFkUtilisationDropdown(true);
                }
            }
        });
        autoFkUtilisation.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String strFkUtilisation = (String) parent.getItemAtPosition(position);
                // Reset first, then take the first product whose upper-cased name equals the
                // picked text.
                selectedFkUtilisation = null;
                for (int i = 0; i < fkUtilisationList.size(); i++) {
                    if (fkUtilisationList.get(i).getProductName().toString().toUpperCase().equals(strFkUtilisation.toUpperCase())) {
                        selectedFkUtilisation = fkUtilisationList.get(i);
                        break;
                    }
                }
            }
        });

        //Lookups dropdown listeners------------------
        spnLkpFrequency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                // The parent argument is this same spinner; the pick is read as its selected
                // Lookups item. Android also reports a spinner's first selection after layout, so
                // this field is usually set even if the user never touches the spinner.
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpFrequency);
                selectedLkpFrequency = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });
        spnLkpUom.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                Spinner spinner = (Spinner) findViewById(R.id.spnLkpUom);
                selectedLkpUom = (Lookups) spinner.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {
            }
        });

        //Button Listeners----------------------------
        btnFrmLivestockCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Parsing happens before the insert, so a bad number stops the save. Fields copied
                // before the failing one stay set on frmLivestock, and the next click sets them
                // all again.
                try {
                    populateFrmLivestock();
                } catch (NumberFormatException e) {
                    notification.showToast("Failed to save record");
                    return;
                }
                // The returned id decides the outcome: above zero shows a toast and closes the
                // screen, while zero or below keeps the form open for another try.
                int recordId = frmLivestockRepo.insert(frmLivestock);
                if (recordId > 0) {
                    notification.showToast("Record Saved");
                    finish();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    //================= populateFrmLivestock ========
    void populateFrmLivestock() {

        // Copies the form into frmLivestock and creates the record when the screen opened without
        // one. Only picks that are not null and boxes that are not empty overwrite fields. For a
        // passed record, an emptied box keeps the stored value; on a new record, blank boxes leave
        // the model's defaults.
        if (frmLivestock == null) {
            frmLivestock = new FrmLivestock();
        }

        //Foreign keys-------------------
        if (selectedFkFarm != null) {
            // Each foreign key and lookup is stored as the picked row's unqkey, not its display
            // name.
            frmLivestock.setFkFarm(selectedFkFarm.getUnqkey());
        }
        if (selectedFkLand != null) {
            frmLivestock.setFkLand(selectedFkLand.getUnqkey());
        }
        if (selectedFkLsGroup != null) {
            frmLivestock.setFkLsGroup(selectedFkLsGroup.getUnqkey());
        }
        if (selectedFkBreed != null) {
            frmLivestock.setFkBreed(selectedFkBreed.getUnqkey());
        }
        if (selectedFkAnimal != null) {
            frmLivestock.setFkAnimal(selectedFkAnimal.getUnqkey());
        }
        if (selectedFkUtilisation != null) {
            frmLivestock.setFkUtilisation(selectedFkUtilisation.getUnqkey());
        }
        if (selectedLkpUom != null) {
            frmLivestock.setLkpUom(selectedLkpUom.getUnqkey());
        }
        if (selectedLkpFrequency != null) {
            frmLivestock.setLkpFrequency(selectedLkpFrequency.getUnqkey());
        }
        if (selectedLkpStatus != null) {
            frmLivestock.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        //Normal Field data----------------------
        if (String.valueOf(etBreedingMale.getText()).length() > 0) {
            // Integer.parseInt throws NumberFormatException for non-digits or anything outside int
            // range, e.g. "2147483648"; the save button catches it. The same holds for the three
            // counts that follow.
            frmLivestock.setBreedingMale(Integer.parseInt(String.valueOf(etBreedingMale.getText())));
        }
        if (String.valueOf(etBreedingFemale.getText()).length() > 0) {
            frmLivestock.setBreedingFemale(Integer.parseInt(String.valueOf(etBreedingFemale.getText())));
        }
        if (String.valueOf(etProductionAnimals.getText()).length() > 0) {
            frmLivestock.setProductionAnimals(Integer.parseInt(String.valueOf(etProductionAnimals.getText())));
        }
        if (String.valueOf(etLsQuantity.getText()).length() > 0) {
            frmLivestock.setLsQuantity(Integer.parseInt(String.valueOf(etLsQuantity.getText())));
        }
        // The description is copied as typed, spaces included; only an empty box is skipped.
        if (String.valueOf(etLsDesc.getText()).length() > 0) {
            frmLivestock.setLsDesc(etLsDesc.getText().toString());
        }
    }

    //================= displayFrmLivestock ========
    void displayFrmLivestock() {

        //FKs & optional data----------------------
        selectedFkFarm = frmFarmRepo.getFrmFarm(frmLivestock.getFkFarm());
        // Turns each stored key back into its row, so the boxes show names and the pick fields are
        // set. The child guards then pass without the user picking again. Where a repo returns
        // null, that box keeps its text.
        selectedFkLand = frmLandRepo.getFrmLand(frmLivestock.getFkLand());
        selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(frmLivestock.getFkLsGroup());
        selectedFkBreed = attLsBreedRepo.getAttLsBreed(frmLivestock.getFkBreed());
        selectedFkAnimal = attLsAnimalRepo.getAttLsAnimal(frmLivestock.getFkAnimal());
        selectedFkUtilisation = attLsProductRepo.getAttLsProduct(frmLivestock.getFkUtilisation());

        if (selectedFkFarm != null) {
            autoFkFarm.setText(selectedFkFarm.getFarmName());
        }
        if (selectedFkLand != null) {
            autoFkLand.setText(selectedFkLand.getLandName());
        }
        if (selectedFkLsGroup != null) {
            autoFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if (selectedFkBreed != null) {
            autoFkBreed.setText(selectedFkBreed.getBreedName());
        }
        if (selectedFkAnimal != null) {
            autoFkAnimal.setText(selectedFkAnimal.getAnimalName());
        }
        if (selectedFkUtilisation != null) {
            autoFkUtilisation.setText(selectedFkUtilisation.getProductName());
        }

        //Lookups----------------------------------
        Lookups uom = lookupsRepo.getLookups(frmLivestock.getLkpUom());
        // Lookups are fetched by key, then matched to rows in the spinner adapters.
        Lookups frequency = lookupsRepo.getLookups(frmLivestock.getLkpFrequency());
        Lookups status = lookupsRepo.getLookups(frmLivestock.getLkpStatus());

        // ArrayAdapter.getPosition finds the row through equals on the list items and returns -1
        // when no item matches.
        spnLkpUom.setSelection(lkpUomAdapter.getPosition(uom));
        spnLkpFrequency.setSelection(lkpFrequencyAdapter.getPosition(frequency));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(status));

        //Normal Field data----------------------
        etBreedingMale.setText(String.valueOf(frmLivestock.getBreedingMale()));
        // Counts are written back as text through String.valueOf, the reverse of the parse in
        // populateFrmLivestock.
        etBreedingFemale.setText(String.valueOf(frmLivestock.getBreedingFemale()));
        etProductionAnimals.setText(String.valueOf(frmLivestock.getProductionAnimals()));
        etLsQuantity.setText(String.valueOf(frmLivestock.getLsQuantity()));
        etLsDesc.setText(frmLivestock.getLsDesc());
    }

    //================= displayFkAnimalDropdown -----
    private void displayFkAnimalDropdown(boolean showAll) {
        // Builds and attaches a new adapter on every call; a threshold of 0 lets the list show
        // with no text typed. Every caller passes true, so the list opens even when the box is
        // empty.
        String newText = autoFkAnimal.getText().toString();
        adapter = createFkAnimalAdapter(newText);
        autoFkAnimal.setAdapter(adapter);
        autoFkAnimal.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkAnimal.showDropDown();
        }
    }

    //================= getFkAnimal -----
    public List<AttLsAnimal> getFkAnimalList() {
        // Loads the animals for the picked group into fkAnimalList and returns them. When the repo
        // gives null or an empty list, it shows a toast and returns null; createFkAnimalAdapter
        // reads the field, not this result.
        Integer fk;
        // Key 1 is used only when no group is picked, and the animal listeners never call in
        // without one.
        fk = (selectedFkLsGroup == null) ? 1 : selectedFkLsGroup.getUnqkey();
        fkAnimalList = attLsAnimalRepo.getAttLsAnimalsByLsGroup(fk);
        List<AttLsAnimal> tableResult = null;
        if (fkAnimalList == null || fkAnimalList.size() == 0) {
            notification.showToast("No FkAnimal");
        } else {
            tableResult = fkAnimalList;
        }
        return tableResult;
    }

    //================= createFkAnimalAdapter ----
    private ArrayAdapter<?> createFkAnimalAdapter(String newText) {
        // Builds an adapter of names from fkAnimalList and returns null only when no list could be
        // loaded. Text that is not empty keeps only names containing it anywhere, compared in
        // lower case. For example, rows Goat, cattle and Sheep with the text "at" give cattle and
        // Goat.
        ArrayAdapter<?> adapter = null;
        // Reloads from the repo only when nothing is cached or the box is empty. Otherwise the
        // typed text filters the list from the last load; picking a group drops that list.
        if (fkAnimalList == null || TextUtils.isEmpty(newText)) {
            getFkAnimalList();
        }
        if (fkAnimalList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkAnimalList.size(); i++) {
                    if (fkAnimalList.get(i).getAnimalName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkAnimalList.get(i).getAnimalName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkAnimalList.size(); i++) {
                    this.dropdownList.add(fkAnimalList.get(i).getAnimalName().toString());
                }
            }
            // The case-insensitive sort puts "cattle" before "Goat", which plain String order
            // would reverse, since upper-case letters sort first.
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkAnimalArray = dropdownList.toArray(new String[dropdownList.size()]);
            // Each name is one row, and the array backs the adapter, so item clicks get these same
            // strings back.
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkAnimalArray);
        }
        return adapter;
    }

    //================= displayFkBreedDropdown -----
    private void displayFkBreedDropdown(boolean showAll) {
        // Same flow as the animal dropdown, built from the breeds of the picked animal.
        String newText = autoFkBreed.getText().toString();
        adapter = createFkBreedAdapter(newText);
        autoFkBreed.setAdapter(adapter);
        autoFkBreed.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkBreed.showDropDown();
        }
    }

    //================= getFkBreed -----
    public List<AttLsBreed> getFkBreedList() {
        Integer fk;
        // Breeds are loaded per animal key; key 1 applies only without an animal pick, which the
        // breed listeners rule out.
        fk = (selectedFkAnimal == null) ? 1 : selectedFkAnimal.getUnqkey();
        fkBreedList = attLsBreedRepo.getAttLsBreedsByLsAnimal(fk);
        List<AttLsBreed> tableResult = null;
        // Null and empty results both show the toast and return null, while the field keeps what
        // the repo returned.
        if (fkBreedList == null || fkBreedList.size() == 0) {
            notification.showToast("No FkBreed");
        } else {
            tableResult = fkBreedList;
        }
        return tableResult;
    }

    //================= createFkBreedAdapter ----
    private ArrayAdapter<?> createFkBreedAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // Same caching rule as for animals: picking an animal drops the loaded breeds.
        if (fkBreedList == null || TextUtils.isEmpty(newText)) {
            getFkBreedList();
        }
        if (fkBreedList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkBreedList.size(); i++) {
                    if (fkBreedList.get(i).getBreedName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkBreedList.get(i).getBreedName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkBreedList.size(); i++) {
                    this.dropdownList.add(fkBreedList.get(i).getBreedName().toString());
                }
            }
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkBreedArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkBreedArray);
        }
        return adapter;
    }

    //================= displayFkFarmDropdown -----
    private void displayFkFarmDropdown(boolean showAll) {
        // Same flow as the animal dropdown, over the farm list.
        String newText = autoFkFarm.getText().toString();
        adapter = createFkFarmAdapter(newText);
        autoFkFarm.setAdapter(adapter);
        autoFkFarm.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkFarm.showDropDown();
        }
    }

    //================= getFkFarm -----
    public List<FrmFarm> getFkFarmList() {
        // No parent key is passed, so the list is whatever getFrmFarmsByAll returns.
        fkFarmList = frmFarmRepo.getFrmFarmsByAll();
        List<FrmFarm> tableResult = null;
        if (fkFarmList == null || fkFarmList.size() == 0) {
            notification.showToast("No FkFarm");
        } else {
            tableResult = fkFarmList;
        }
        return tableResult;
    }

    //================= createFkFarmAdapter ----
    private ArrayAdapter<?> createFkFarmAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // Nothing in this screen sets fkFarmList back to null, so the loaded farms stay cached
        // until the box is emptied, which reloads them.
        if (fkFarmList == null || TextUtils.isEmpty(newText)) {
            getFkFarmList();
        }
        if (fkFarmList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkFarmList.size(); i++) {
                    if (fkFarmList.get(i).getFarmName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkFarmList.size(); i++) {
                    this.dropdownList.add(fkFarmList.get(i).getFarmName().toString());
                }
            }
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkFarmArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkFarmArray);
        }
        return adapter;
    }

    //================= displayFkLandDropdown -----
    private void displayFkLandDropdown(boolean showAll) {
        // Same flow as the animal dropdown, over the lands of the picked farm.
        String newText = autoFkLand.getText().toString();
        adapter = createFkLandAdapter(newText);
        autoFkLand.setAdapter(adapter);
        autoFkLand.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkLand.showDropDown();
        }
    }

    //================= getFkLand -----
    public List<FrmLand> getFkLandList() {
        Integer fk;
        // The land listeners only get here with a farm chosen; the fallback key 1 is used only
        // otherwise.
        fk = (selectedFkFarm == null) ? 1 : selectedFkFarm.getUnqkey();
        // Lands come back per farm key, so a farm change needs the reload that the farm item click
        // sets up.
        fkLandList = frmLandRepo.getFrmLandsByFarm(fk);
        List<FrmLand> tableResult = null;
        if (fkLandList == null || fkLandList.size() == 0) {
            notification.showToast("No FkLand");
        } else {
            tableResult = fkLandList;
        }
        return tableResult;
    }

    //================= createFkLandAdapter ----
    private ArrayAdapter<?> createFkLandAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // After a farm pick sets fkLandList to null, the first opening loads the new farm's lands,
        // and later typing filters them.
        if (fkLandList == null || TextUtils.isEmpty(newText)) {
            getFkLandList();
        }
        if (fkLandList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkLandList.size(); i++) {
                    if (fkLandList.get(i).getLandName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkLandList.get(i).getLandName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLandList.size(); i++) {
                    this.dropdownList.add(fkLandList.get(i).getLandName().toString());
                }
            }
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLandArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLandArray);
        }
        return adapter;
    }

    //================= displayFkLsGroupDropdown -----
    private void displayFkLsGroupDropdown(boolean showAll) {
        // Same flow as the animal dropdown, over the group list.
        String newText = autoFkLsGroup.getText().toString();
        adapter = createFkLsGroupAdapter(newText);
        autoFkLsGroup.setAdapter(adapter);
        autoFkLsGroup.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkLsGroup.showDropDown();
        }
    }

    //================= getFkLsGroup -----
    public List<AttLsGroup> getFkLsGroupList() {
        // Groups, like farms, are loaded with no parent key.
        fkLsGroupList = attLsGroupRepo.getAttLsGroupsByAll();
        List<AttLsGroup> tableResult = null;
        if (fkLsGroupList == null || fkLsGroupList.size() == 0) {
            notification.showToast("No FkLsGroup");
        } else {
            tableResult = fkLsGroupList;
        }
        return tableResult;
    }

    //================= createFkLsGroupAdapter ----
    private ArrayAdapter<?> createFkLsGroupAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // Nothing here sets fkLsGroupList back to null, so only an empty box makes it reload.
        if (fkLsGroupList == null || TextUtils.isEmpty(newText)) {
            getFkLsGroupList();
        }
        if (fkLsGroupList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkLsGroupList.size(); i++) {
                    if (fkLsGroupList.get(i).getGroupName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkLsGroupList.size(); i++) {
                    this.dropdownList.add(fkLsGroupList.get(i).getGroupName().toString());
                }
            }
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkLsGroupArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkLsGroupArray);
        }
        return adapter;
    }

    //================= displayFkUtilisationDropdown -----
    private void displayFkUtilisationDropdown(boolean showAll) {
        // Same flow as the animal dropdown, over the products of the picked animal.
        String newText = autoFkUtilisation.getText().toString();
        adapter = createFkUtilisationAdapter(newText);
        autoFkUtilisation.setAdapter(adapter);
        autoFkUtilisation.setThreshold(0);
        if (newText.length() > 0 || showAll) {
            autoFkUtilisation.showDropDown();
        }
    }

    //================= getFkUtilisation -----
    public List<AttLsProduct> getFkUtilisationList() {
        Integer fk;
        // Products are loaded per animal key; key 1 is used only without an animal pick, which the
        // utilisation listeners rule out.
        fk = (selectedFkAnimal == null) ? 1 : selectedFkAnimal.getUnqkey();
        fkUtilisationList = attLsProductRepo.getAttLsProductsByLsAnimal(fk);
        List<AttLsProduct> tableResult = null;
        // An empty product list shows the toast, and the field stays empty, so the dropdown opens
        // with no rows.
        if (fkUtilisationList == null || fkUtilisationList.size() == 0) {
            notification.showToast("No FkUtilisation");
        } else {
            tableResult = fkUtilisationList;
        }
        return tableResult;
    }

    //================= createFkUtilisationAdapter ----
    private ArrayAdapter<?> createFkUtilisationAdapter(String newText) {
        ArrayAdapter<?> adapter = null;
        // Same caching rule as for animals: picking an animal drops the loaded utilisations.
        if (fkUtilisationList == null || TextUtils.isEmpty(newText)) {
            getFkUtilisationList();
        }
        if (fkUtilisationList != null) {
            this.dropdownList = new ArrayList<>();
            if (!TextUtils.isEmpty(newText)) {
                for (int i = 0; i < fkUtilisationList.size(); i++) {
                    // Keeps product names that contain the typed text, compared in lower case like
                    // the other boxes.
                    if (fkUtilisationList.get(i).getProductName().toString().toLowerCase(Locale.ENGLISH).contains(newText.toLowerCase(Locale.ENGLISH))) {
                        this.dropdownList.add(fkUtilisationList.get(i).getProductName().toString());
                    }
                }
            } else {
                for (int i = 0; i < fkUtilisationList.size(); i++) {
                    this.dropdownList.add(fkUtilisationList.get(i).getProductName().toString());
                }
            }
            // Case-insensitive order, as in the animal list, so mixed-case names sort together.
            Collections.sort(this.dropdownList, String.CASE_INSENSITIVE_ORDER);
            fkUtilisationArray = dropdownList.toArray(new String[dropdownList.size()]);
            adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_dropdown_item, fkUtilisationArray);
        }
        return adapter;
    }
}
