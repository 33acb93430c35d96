/*
 * Renders one aqua output's product, date, quantity with unit, frequency and status as text, and
 * offers buttons that pass the output on to its destination and driver lists. displayFrmAquaOutput
 * resolves each stored key through the repositories. lookupValue handles the lookup-table keys and
 * turns a missing key or value into an empty string. Both buttons send the same three extras, so
 * the list screens filter by this output's id and keep the output for new entries. onCreate
 * finishes and returns early when the output is absent.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.Lookups;

/**
 * Shows one aqua output, passed as the "FrmAquaOutput" extra (FrmAquaOutputListActivity). Its
 * destinations and drivers are listed by FrmAquaOutputDestListActivity and
 * FrmAquaOutputDriverListActivity, started with "getsScope" = "AquaOutput", "aquaOutputId" and the
 * output itself as "FrmAquaOutput".
 */
public class FrmAquaOutputViewActivity extends AppCompatActivity {

    /**
     * Set once from the intent; the display method and both click handlers read it.
     */
    FrmAquaOutput frmAquaOutput;

    TextView tvFkAttAquaProduct, tvProduceDate, tvOutputQty, tvLkpProdFrequency, tvLkpStatus;
    Button btnFrmAquaOutputDestList, btnFrmAquaOutputDriverList;

    Notification notification;
    AttAquaProductRepo attAquaProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Aqua Output", true);

        notification = new Notification(this);
        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvFkAttAquaProduct = (TextView) findViewById(R.id.tvFkAttAquaProduct);
        tvProduceDate = (TextView) findViewById(R.id.tvProduceDate);
        tvOutputQty = (TextView) findViewById(R.id.tvOutputQty);
        tvLkpProdFrequency = (TextView) findViewById(R.id.tvLkpProdFrequency);
        tvLkpStatus = (TextView) findViewById(R.id.tvLkpStatus);
        btnFrmAquaOutputDestList = (Button) findViewById(R.id.btnFrmAquaOutputDestList);
        btnFrmAquaOutputDriverList = (Button) findViewById(R.id.btnFrmAquaOutputDriverList);

        frmAquaOutput = (FrmAquaOutput) getIntent().getSerializableExtra("FrmAquaOutput");
        if (frmAquaOutput == null) {
            notification.showToast("Aqua output not loaded");
            finish();
            // The return skips display and button setup, which would otherwise dereference the
            // null output.
            return;
        }
        displayFrmAquaOutput();

        btnFrmAquaOutputDestList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputDestListActivity.class);
                intent.putExtra("getsScope", "AquaOutput");
                // intValue turns the boxed key into a plain int extra.
                intent.putExtra("aquaOutputId", frmAquaOutput.getUnqkey().intValue());
                intent.putExtra("FrmAquaOutput", frmAquaOutput);
                startActivity(intent);
            }
        });

        btnFrmAquaOutputDriverList.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputDriverListActivity.class);
                intent.putExtra("getsScope", "AquaOutput");
                // FrmAquaOutputDriverListActivity reads this with getIntExtra and a default of 0,
                // so it must be sent as an int; an extra of another type would be read as that
                // default.
                intent.putExtra("aquaOutputId", frmAquaOutput.getUnqkey().intValue());
                intent.putExtra("FrmAquaOutput", frmAquaOutput);
                startActivity(intent);
            }
        });
    }

    /**
     * Keys are resolved to names; a key that is unset or finds no row leaves its view empty.
     */
    void displayFrmAquaOutput() {
        // Only a set product key is looked up; otherwise this view's text is not set here.
        if (frmAquaOutput.getFkAttAquaProduct() != null) {
            tvFkAttAquaProduct.setText(attAquaProductRepo.getAttAquaProduct(frmAquaOutput.getFkAttAquaProduct()).getProductName());
        }
        tvProduceDate.setText(frmAquaOutput.getProduceDate());
        // A null quantity becomes an empty string instead of the text "null".
        String quantity = frmAquaOutput.getOutputQty() == null ? "" : String.valueOf(frmAquaOutput.getOutputQty());
        // trim drops the joining space when either part is empty. Quantity 12.5 with unit "kg"
        // shows "12.5 kg", with no unit it shows "12.5", and with no quantity it shows "kg".
        tvOutputQty.setText((quantity + " " + lookupValue(frmAquaOutput.getLkpUom())).trim());
        tvLkpProdFrequency.setText(lookupValue(frmAquaOutput.getLkpProdFrequency()));
        tvLkpStatus.setText(lookupValue(frmAquaOutput.getLkpStatus()));
    }

    /**
     * Maps a lookup key to its display value, returning "" for a null key or a null value, so
     * callers can concatenate or set text without null checks.
     */
    private String lookupValue(Integer lookupId) {
        if (lookupId == null) {
            return "";
        }
        Lookups lookups = lookupsRepo.getLookups(lookupId);
        return lookups.getLookupValue() == null ? "" : lookups.getLookupValue();
    }
}
