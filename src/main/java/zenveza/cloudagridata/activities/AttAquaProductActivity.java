/*
 * Screen that builds an aquaculture product record from three spinners and two text fields and
 * inserts it through the product repository. onCreate loads group, type and status rows into
 * spinner adapters, fills the form from a product passed in the intent if there is one, and then
 * wires the listeners. The spinner listeners keep the chosen objects in fields.
 * populateAttAquaProduct later copies those objects' keys and the typed text into the product, and
 * the create button then inserts it.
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
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

import java.util.List;

public class AttAquaProductActivity extends AppCompatActivity {

    /**
     * Last objects picked in each spinner. Each stays null until a selection event fires, and
     * while it is null populateAttAquaProduct leaves the matching key unset.
     */
    AttAquaGroup selectedFkAquaGroup;
    AttAquaType selectedFkAquaType;
    Lookups selectedLkpStatus;

    /**
     * Record that the create button inserts: either the product passed in the intent or a new one
     * made by populateAttAquaProduct when none was passed.
     */
    AttAquaProduct attAquaProduct;

    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaProductRepo attAquaProductRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    LookupsRepo lookupsRepo;

    EditText etUnqkey;
    Spinner spnFkAquaGroup;
    Spinner spnFkAquaType;
    EditText etProductName;
    EditText etProductDesc;
    Spinner spnLkpStatus;

    List<AttAquaGroup> fkAquaGroupList;
    List<AttAquaType> fkAquaTypeList;
    List<Lookups> lkpStatusList;

    ArrayAdapter fkAquaGroupAdapter;
    ArrayAdapter fkAquaTypeAdapter;
    ArrayAdapter lkpStatusAdapter;

    Button btnAttAquaProductCreate;
    Notification notification;

    List<String> dropdownList;
    ArrayAdapter<?> adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //add error handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        // The uncaught-exception handler set just above is process-wide, so each screen that runs
        // this replaces it with one tied to itself.
        setContentView(R.layout.activity_att_aqua_product);
        ((Header) findViewById(R.id.header)).initHeader(this, "Aquaculture Product", true);

        notification = new Notification(this);
        // This instance is overwritten a few lines down by the intent extra, which is null when
        // the screen is opened without a product.
        attAquaProduct = new AttAquaProduct();
        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkAquaGroup = findViewById(R.id.spnFkAquaGroup);
        spnFkAquaType = findViewById(R.id.spnFkAquaType);
        etProductName = findViewById(R.id.etProductName);
        etProductDesc  = findViewById(R.id.etProductDesc);
        spnLkpStatus = findViewById(R.id.spnLkpStatus);
        btnAttAquaProductCreate = findViewById(R.id.btnAttAquaProductCreate);

        //AttAquaGroup
        fkAquaGroupList = attAquaGroupRepo.getAttAquaGroupsByAll();

        //AttAquaType
        fkAquaTypeList = attAquaTypeRepo.getAttAquaTypesByAll();

        //LookupsList
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status Attributes General");

        // Each adapter wraps the repository list directly, so spinner position n is list element
        // n, and the text shown for each row comes from the model's toString.
        fkAquaGroupAdapter =  new ArrayAdapter<>(this, R.layout.spinner_layout, fkAquaGroupList);
        spnFkAquaGroup.setAdapter(fkAquaGroupAdapter);

        fkAquaTypeAdapter =  new ArrayAdapter<>(this, R.layout.spinner_layout, fkAquaTypeList);
        spnFkAquaType.setAdapter(fkAquaTypeAdapter);

        lkpStatusAdapter =  new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Same key the list and view screens use when passing a product; when present, the form is
        // filled before the selection listeners are attached.
        attAquaProduct = (AttAquaProduct) getIntent().getSerializableExtra("AttAquaProduct");
        if (attAquaProduct != null){
            displayAttAquaProduct();
        }

        // Android also reports the initial selection after layout, so the field usually ends up
        // holding the shown item even if the user never opens the spinner.
        spnFkAquaGroup.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnFkAquaGroup = findViewById(R.id.spnFkAquaGroup);
                // The cast relies on this spinner's adapter holding AttAquaGroup objects from
                // fkAquaGroupList.
                selectedFkAquaGroup = (AttAquaGroup) spnFkAquaGroup.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnFkAquaType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnFkAquaType = findViewById(R.id.spnFkAquaType);
                selectedFkAquaType = (AttAquaType) spnFkAquaType.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        spnLkpStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                Spinner spnLkpStatus = findViewById(R.id.spnLkpStatus);
                selectedLkpStatus = (Lookups) spnLkpStatus.getSelectedItem();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
            }
        });

        btnAttAquaProductCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The spinner and text values must be copied into attAquaProduct before it is
                // handed to insert.
                populateAttAquaProduct();
                int recordId = attAquaProductRepo.insert(attAquaProduct);
                // Only a positive id from insert counts as success; the screen then closes,
                // otherwise it stays open with the form intact so the user can try again.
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
     * Copies only what is set: a null spinner selection or an empty text box leaves that field as
     * it was. For a product passed in with name "Pond A", clearing the name box still inserts
     * "Pond A".
     */
    void populateAttAquaProduct() {

        // Needed because attAquaProduct is null when no product came in the intent.
        if (attAquaProduct == null){
            attAquaProduct = new AttAquaProduct();
        }

        if (selectedFkAquaGroup != null){
            // The product stores the key of the chosen row, not the row object itself.
            attAquaProduct.setFkAquaGroup(selectedFkAquaGroup.getUnqkey());
        }

        if (selectedFkAquaType != null){
            attAquaProduct.setFkAquaType(selectedFkAquaType.getUnqkey());
        }

        if (selectedLkpStatus != null){
            attAquaProduct.setLkpStatus(selectedLkpStatus.getUnqkey());
        }

        if(String.valueOf(etProductName.getText()).length() > 0){
            attAquaProduct.setProductName(etProductName.getText().toString());
        }

        if(String.valueOf(etProductDesc.getText()).length() > 0){
            attAquaProduct.setProductDesc(etProductDesc.getText().toString());
        }

    }

    /**
     * Fetches each referenced row by the product's stored key and selects it in its spinner.
     * getPosition looks the fetched object up in the adapter list by equality, so the match
     * depends on how the model compares objects. The locals shadow the selection fields, which
     * this method leaves untouched.
     */
    void displayAttAquaProduct() {
        AttAquaGroup selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaProduct.getFkAquaGroup());
        AttAquaType selectedFkAquaType = attAquaTypeRepo.getAttAquaType(attAquaProduct.getFkAquaType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaProduct.getLkpStatus());

        spnFkAquaGroup.setSelection(fkAquaGroupAdapter.getPosition(selectedFkAquaGroup));
        spnFkAquaType.setSelection(fkAquaTypeAdapter.getPosition(selectedFkAquaType));
        spnLkpStatus.setSelection(lkpStatusAdapter.getPosition(selectedLkpStatus));

        etProductName.setText(attAquaProduct.getProductName());
        etProductDesc.setText(attAquaProduct.getProductDesc());
    }

}
