/*
 * Shows one crop product read-only. The record arrives as a serialized extra under the key
 * "AttCropProduct", and its group, plant and status keys are resolved through three repositories
 * into names shown beside the product's own name and description. If no record arrives, the screen
 * shows a toast and closes. The repositories and text views must be set up before
 * displayAttCropProduct runs, because it reads from the former and writes into the latter.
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
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.Lookups;

public class AttCropProductViewActivity extends AppCompatActivity {

    LookupsRepo lookupsRepo;
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttCropProduct attCropProduct;
    Notification notification;

    TextView tvUnqkey,tvFkCropGroup,tvFkCropPlant,tvProductName,tvProductDesc,tvLkpStatus;
    Button btnAttCropProductBack,btnAttCropProductDelete,btnAttCropProductEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler for uncaught exceptions with one bound to this
        // screen, so every screen that runs this line takes over from the one opened before it.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(AttCropProductViewActivity.this));
        setContentView(R.layout.activity_att_crop_product_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(AttCropProductViewActivity.this,"Crop Products",true);
        notification = new Notification(this);
        // Built with the application context, so the activity itself is not handed to the
        // repositories.
        attCropGroupRepo=new AttCropGroupRepo(getApplicationContext());
        attCropPlantRepo=new AttCropPlantRepo(getApplicationContext());
        lookupsRepo= new LookupsRepo(getApplicationContext());

        tvFkCropGroup=(TextView) findViewById(R.id.tvFkCropGroup);
        tvFkCropPlant=(TextView) findViewById(R.id.tvFkCropPlant);
        tvProductName=(TextView) findViewById(R.id.tvProductName);
        tvProductDesc=(TextView) findViewById(R.id.tvProductDesc);
        tvLkpStatus=(TextView) findViewById(R.id.tvLkpStatus);
        btnAttCropProductBack=(Button) findViewById(R.id.btnAttCropProductBack);
        btnAttCropProductDelete=(Button) findViewById(R.id.btnAttCropProductDelete);
        btnAttCropProductEdit=(Button) findViewById(R.id.btnAttCropProductEdit);

        // Null when the opener attached no record under this exact key.
        attCropProduct = (AttCropProduct) getIntent().getSerializableExtra("AttCropProduct");
        if(attCropProduct!=null){
            displayAttCropProduct();
        }else{
            notification.showToast("Crop Products not loaded");
            // finish() only schedules the close; onCreate keeps running, so the button listeners
            // below are still attached.
            finish();
        }


        btnAttCropProductBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back just closes this screen and returns to whatever opened it.
                finish();
            }
        });

        btnAttCropProductDelete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No delete yet");
                finish();
            }
        });

        btnAttCropProductEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                notification.showToast("No edit yet");
                finish();
            }
        });
    }

    /**
     * Each key stored on the product is looked up in its own repository, and the found record's
     * name or value is shown instead of the key. For example, a product whose crop group key
     * points at a group named Cereals shows Cereals. The product name and description are shown as
     * stored.
     */
    void displayAttCropProduct() {
        AttCropGroup selectedFkCropGroup = attCropGroupRepo.getAttCropGroup(attCropProduct.getFkCropGroup());
        AttCropPlant selectedFkCropPlant = attCropPlantRepo.getAttCropPlant(attCropProduct.getFkCropPlant());
        Lookups selectedLkpStatus = lookupsRepo.getLookups(attCropProduct.getLkpStatus());

        tvFkCropGroup.setText(selectedFkCropGroup.getGroupName());
        tvFkCropPlant.setText(selectedFkCropPlant.getPlantName());
        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());

        tvProductName.setText(attCropProduct.getProductName());
        tvProductDesc.setText(attCropProduct.getProductDesc());
    }

}
