/*
 * Read-only screen that shows one aquaculture product received in the intent. The product's stored
 * group, type and status keys are resolved through their repositories into display text. The back,
 * delete and edit buttons each close the screen; delete and edit show a message and make no
 * repository call.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.Lookups;

public class AttAquaProductViewActivity extends AppCompatActivity {

    /**
     * Set from the intent extra; when it is null, onCreate shows a message and closes the screen.
     */
    AttAquaProduct attAquaProduct;

    AttAquaGroupRepo attAquaGroupRepo;
    AttAquaTypeRepo attAquaTypeRepo;
    LookupsRepo lookupsRepo;

    TextView tvUnqkey;
    TextView tvFkAquaGroup;
    TextView tvFkAquaType;
    TextView tvProductName;
    TextView tvProductDesc;
    TextView tvLkpStatus;

    Button btnAttAquaProductBack;
    Button btnAttAquaProductDelete;
    Button btnAttAquaProductEdit;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //add error handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_product_view);
        ((Header) findViewById(R.id.header)).initHeader(this, "Aquaculture Product", true);

        notification = new Notification(this);

        attAquaGroupRepo = new AttAquaGroupRepo(getApplicationContext());
        attAquaTypeRepo = new AttAquaTypeRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkAquaGroup = findViewById(R.id.tvFkAquaGroup);
        tvFkAquaType = findViewById(R.id.tvFkAquaType);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductDesc  = findViewById(R.id.tvProductDesc);
        tvLkpStatus = findViewById(R.id.tvLkpStatus);

        btnAttAquaProductBack = findViewById(R.id.btnAttAquaProductBack);
        btnAttAquaProductDelete = findViewById(R.id.btnAttAquaProductDelete);
        btnAttAquaProductEdit = findViewById(R.id.btnAttAquaProductEdit);

        // Same key the list screen uses when opening this screen.
        attAquaProduct = (AttAquaProduct) getIntent().getSerializableExtra("AttAquaProduct");
        if (attAquaProduct != null){
            displayAttAquaProduct();
        }
        else{
            notification.showToast("Aquaculture Product not loaded");
            // finish() only schedules closing, so the rest of onCreate still runs and the buttons
            // get listeners even when no product was loaded.
            finish();
        }

        btnAttAquaProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnAttAquaProductDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Shows a message and closes the screen; the stored record is left unchanged.
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttAquaProductEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same as delete: a message, then the screen closes, with no change to the record.
                notification.showToast("No edit yet");
                finish();
            }
        });

    }


    /**
     * Resolves each stored key to its row and shows one text field of that row. The results are
     * used without a null check, so every key on the product is expected to match a stored row.
     * Name and description are shown as stored, with no lookup.
     */
    void displayAttAquaProduct() {

        AttAquaGroup selectedFkAquaGroup = attAquaGroupRepo.getAttAquaGroup(attAquaProduct.getFkAquaGroup());
        AttAquaType selectedFkAquaType = attAquaTypeRepo.getAttAquaType(attAquaProduct.getFkAquaType());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attAquaProduct.getLkpStatus());

        tvFkAquaGroup.setText(selectedFkAquaGroup.getGroupName());
        tvFkAquaType.setText(selectedFkAquaType.getAquaType());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvProductName.setText(attAquaProduct.getProductName());
        tvProductDesc.setText(attAquaProduct.getProductDesc());
    }

}
