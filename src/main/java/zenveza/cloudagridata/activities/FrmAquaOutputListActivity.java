/*
 * Combines an entry form and a list for aqua outputs. onCreate loads the spinner choices from the
 * repositories, attaches the list adapter to an empty list and wires the save button. onResume
 * then fills the list, and each successful save refills it through the same loadFrmAquaOutputs.
 * Saving parses the quantity, builds the output with populateFrmAquaOutput and inserts it,
 * counting a positive insert result as success. All of this depends on the frmAqua field, so
 * onCreate returns early, with nothing wired, when that extra is absent.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.FrmAquaOutputAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.List;

/**
 * Lists the outputs of one aqua record, passed as the "FrmAqua" extra (FrmAquaViewActivity), and
 * records new ones: aqua outputs have no details form of their own, so the fields above the list
 * are inserted as a new output of the record. Tapping a row opens FrmAquaOutputViewActivity.
 */
public class FrmAquaOutputListActivity extends Activity {

    /**
     * Entry fields for a new output, read only when the save button is pressed.
     */
    Spinner spnFkAttAquaProduct, spnLkpUom, spnLkpProdFrequency, spnLkpStatus;
    EditText etProduceDate, etOutputQty;
    Button btnNewFrmAquaOutput;
    ListView lvFrmAquaOutput;

    /**
     * Spinner adapters. Each spinner's selected item is the model object itself, which
     * populateFrmAquaOutput casts back to read its unqkey.
     */
    ArrayAdapter<AttAquaProduct> fkAttAquaProductAdapter;
    ArrayAdapter<Lookups> lkpUomAdapter, lkpProdFrequencyAdapter, lkpStatusAdapter;
    /**
     * Named products of the record's aqua group, in the order the repository returns them.
     */
    List<AttAquaProduct> fkAttAquaProductList;

    /**
     * Parent record from the intent. Its unqkey is stored on every insert and also filters the
     * list query.
     */
    FrmAqua frmAqua;
    ArrayList<FrmAquaOutput> frmAquaOutputList;
    FrmAquaOutputAdapter frmAquaOutputAdapter;

    Notification notification;
    FrmAquaOutputRepo frmAquaOutputRepo;
    AttAquaProductRepo attAquaProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_aqua_output_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Aqua Output", true);

        notification = new Notification(this);
        frmAquaOutputRepo = new FrmAquaOutputRepo(getApplicationContext());
        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkAttAquaProduct = (Spinner) findViewById(R.id.spnFkAttAquaProduct);
        etProduceDate = (EditText) findViewById(R.id.etProduceDate);
        etOutputQty = (EditText) findViewById(R.id.etOutputQty);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpProdFrequency = (Spinner) findViewById(R.id.spnLkpProdFrequency);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnNewFrmAquaOutput = (Button) findViewById(R.id.btnNewFrmAquaOutput);
        lvFrmAquaOutput = (ListView) findViewById(R.id.lvFrmAquaOutput);

        frmAqua = (FrmAqua) getIntent().getSerializableExtra("FrmAqua");
        if (frmAqua == null) {
            // The outputs are listed and recorded for one aqua record only.
            notification.showToast("Farm Aquaculture not loaded");
            finish();
            // The return is needed because finish only schedules the close, and every step below
            // dereferences frmAqua.
            return;
        }

        // The products of the record's aqua group. Products without a name are left out: their
        // toString would throw in the spinner.
        fkAttAquaProductList = new ArrayList<>();
        for (AttAquaProduct product : attAquaProductRepo.getAttAquaProductsByAquaGroup(frmAqua.getFkAquaGroup())) {
            if (product.getProductName() != null) {
                fkAttAquaProductList.add(product);
            }
        }
        fkAttAquaProductAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkAttAquaProductList);
        spnFkAttAquaProduct.setAdapter(fkAttAquaProductAdapter);
        // Lookup groups are chosen by their group name text. An empty group leaves its spinner
        // with no selection, which populateFrmAquaOutput tolerates.
        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lookupsRepo.getLookupssByGroupName("UOM Products"));
        spnLkpUom.setAdapter(lkpUomAdapter);
        lkpProdFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lookupsRepo.getLookupssByGroupName("Product Frequency"));
        spnLkpProdFrequency.setAdapter(lkpProdFrequencyAdapter);
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lookupsRepo.getLookupssByGroupName("Status General"));
        spnLkpStatus.setAdapter(lkpStatusAdapter);
        // The produce date defaults to today from GeneralUtilities but stays editable text and is
        // saved as typed.
        etProduceDate.setText(GeneralUtilities.getToday());

        // The adapter holds this list instance; onResume refills it in place.
        frmAquaOutputList = new ArrayList<>();
        frmAquaOutputAdapter = new FrmAquaOutputAdapter(this, R.layout.list_item_frm_aqua_output, frmAquaOutputList);
        lvFrmAquaOutput.setAdapter(frmAquaOutputAdapter);
        lvFrmAquaOutput.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FrmAquaOutput frmAquaOutput = (FrmAquaOutput) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), FrmAquaOutputViewActivity.class);
                intent.putExtra("FrmAquaOutput", frmAquaOutput);
                startActivity(intent);
            }
        });

        btnNewFrmAquaOutput.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double outputQty;
                try {
                    // An empty field or text such as "abc" throws NumberFormatException, so
                    // nothing is built or inserted. For example, " 12.5 " parses as 12.5.
                    outputQty = Double.valueOf(etOutputQty.getText().toString().trim());
                } catch (NumberFormatException e) {
                    notification.showToast("Enter the output quantity");
                    return;
                }

                FrmAquaOutput frmAquaOutput = populateFrmAquaOutput(outputQty);
                // The insert result is compared with 0: a positive value counts as saved, and
                // anything else as a failure.
                if (frmAquaOutputRepo.insert(frmAquaOutput) > 0) {
                    notification.showToast("Record Saved");
                    // Only the quantity is cleared. Product, unit, frequency, status and date are
                    // kept for the next entry.
                    etOutputQty.setText("");
                    // Refreshes here so the new row shows at once, since onResume does not run
                    // after a click.
                    loadFrmAquaOutputs();
                } else {
                    notification.showToast("Failed to save record");
                }
            }
        });
    }

    /**
     * A new output of the record from the fields; a spinner with no item leaves its key unset.
     */
    FrmAquaOutput populateFrmAquaOutput(Double outputQty) {
        FrmAquaOutput frmAquaOutput = new FrmAquaOutput();
        // Links the new output to the parent record by its key.
        frmAquaOutput.setFkFrmAqua(frmAqua.getUnqkey());
        if (spnFkAttAquaProduct.getSelectedItem() != null) {
            frmAquaOutput.setFkAttAquaProduct(((AttAquaProduct) spnFkAttAquaProduct.getSelectedItem()).getUnqkey());
        }
        if (spnLkpUom.getSelectedItem() != null) {
            frmAquaOutput.setLkpUom(((Lookups) spnLkpUom.getSelectedItem()).getUnqkey());
        }
        if (spnLkpProdFrequency.getSelectedItem() != null) {
            frmAquaOutput.setLkpProdFrequency(((Lookups) spnLkpProdFrequency.getSelectedItem()).getUnqkey());
        }
        if (spnLkpStatus.getSelectedItem() != null) {
            frmAquaOutput.setLkpStatus(((Lookups) spnLkpStatus.getSelectedItem()).getUnqkey());
        }
        // The date text is stored exactly as entered, with no format check here.
        frmAquaOutput.setProduceDate(etProduceDate.getText().toString());
        frmAquaOutput.setOutputQty(outputQty);
        return frmAquaOutput;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs right after onCreate on first start and again on each return, for example from
        // FrmAquaOutputViewActivity, so the list is filled here rather than in onCreate.
        loadFrmAquaOutputs();
    }

    private void loadFrmAquaOutputs() {
        // Cleared first, so the outputs saved here or on other screens show once each.
        frmAquaOutputList.clear();
        // The query is limited to the parent record's unqkey.
        frmAquaOutputList.addAll(frmAquaOutputRepo.getFrmAquaOutputsByFrmAqua(frmAqua.getUnqkey()));
        // The list was changed in place behind the adapter, so the adapter must be told to redraw.
        frmAquaOutputAdapter.notifyDataSetChanged();
    }
}
