/*
 * Shows one livestock product taken from the intent extra and turns its group, animal and status
 * keys into readable names through their repositories. If no extra arrives, it shows a message and
 * closes. Each of the three buttons closes the screen, returning to the list, which reloads its
 * rows when it resumes. The screen only reads data and never writes to the repositories.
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
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.Lookups;

public class AttLsProductViewActivity extends AppCompatActivity {

    LookupsRepo lookupsRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsGroupRepo attLsGroupRepo;

    /**
     * Deserialized from the intent; it is a copy of the list row.
     */
    AttLsProduct attLsProduct;
    Notification notification;

    TextView tvUnqkey;
    TextView tvFkLsAnimal;
    TextView tvFkLsGroup;
    TextView tvLkpStatus;
    TextView tvProductName;
    TextView tvProductDesc;
    Button btnAttLsProductBack;
    Button btnAttLsProductDelete;
    Button btnAttLsProductEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide handler, as the other product screens do.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_ls_product_view);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Livestock Products", true);

        notification = new Notification(this);

        attLsAnimalRepo = new AttLsAnimalRepo(getApplicationContext());
        attLsGroupRepo = new AttLsGroupRepo(getApplicationContext());
        // Only lookup repositories are needed here; the product itself comes from the intent.
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkLsGroup = findViewById(R.id.tvFkLsGroup);
        tvFkLsAnimal = findViewById(R.id.tvFkLsAnimal);
        tvProductName = findViewById(R.id.tvProductName);
        tvProductDesc = findViewById(R.id.tvProductDesc);
        tvLkpStatus = findViewById(R.id.tvLkpStatus);
        btnAttLsProductBack = findViewById(R.id.btnAttLsProductBack);
        btnAttLsProductDelete = findViewById(R.id.btnAttLsProductDelete);
        btnAttLsProductEdit = findViewById(R.id.btnAttLsProductEdit);

        // Read under the same key the list screen writes.
        attLsProduct = (AttLsProduct)getIntent().getSerializableExtra("AttLsProduct");
        if (attLsProduct != null) {
            displayAttLsProduct();
        } else {
            notification.showToast("Livestock Products not loaded");
            // finish does not stop onCreate, so the button listeners below are still attached
            // before the screen closes.
            finish();
        }

        btnAttLsProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses the outer instance explicitly, because inside the listener this refers to
                // the anonymous class.
                AttLsProductViewActivity.this.finish();
            }
        });

        btnAttLsProductDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttLsProductEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    //Show data from the record
    void displayAttLsProduct() {
        // Each lookup uses a stored key; keys that match no row give null, and the matching text
        // view keeps its layout default.
        AttLsGroup selectedFkLsGroup = attLsGroupRepo.getAttLsGroup(attLsProduct.getFkLsGroup());
        AttLsAnimal selectedFkLsAnimal = attLsAnimalRepo.getAttLsAnimal(attLsProduct.getFkLsAnimal());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attLsProduct.getLkpStatus());
        // Group, animal and status are optional when a product is saved
        if (selectedFkLsGroup != null) {
            tvFkLsGroup.setText(selectedFkLsGroup.getGroupName());
        }
        if (selectedFkLsAnimal != null) {
            tvFkLsAnimal.setText(selectedFkLsAnimal.getAnimalName());
        }
        if (selectedLkpStatus != null) {
            // Status is shown by its lookup value rather than by its key.
            tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        }
        // Name and description are plain fields on the record, so no lookup is needed.
        tvProductName.setText(attLsProduct.getProductName());
        tvProductDesc.setText(attLsProduct.getProductDesc());
    }
}
