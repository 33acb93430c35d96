/*
 * onCreate binds the form's widgets and fills the four spinners from the repositories. When a
 * record was passed in, it selects that record's saved values; otherwise it presets today's date.
 * The produce date is held in a Calendar that the date picker both opens on and writes back to,
 * and the text field shows its formatted value. Pressing the button first validates the quantity,
 * then copies every field into frmLsOutput and returns it with RESULT_OK; an invalid quantity
 * leaves the record untouched and the screen open.
 */
package zenveza.cloudagridata.activities;

import android.support.v7.app.AppCompatActivity;
import android.app.DatePickerDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Details form of a livestock output: product, produce date, quantity, unit, frequency and
 * status. It saves nothing: the button hands the FrmLsOutput back to the caller under
 * "FrmLsOutput" (FrmLsOutputRegistrationActivity). Extras: "FrmLivestock", the farm livestock the
 * output belongs to (its animal narrows the products), and "FrmLsOutput", a record to edit.
 */
public class FrmLsOutputActivity extends AppCompatActivity {

    Spinner spnFkAttLsProduct, spnLkpUom, spnLkpProdFrequency, spnLkpStatus;
    EditText etProduceDate, etOutputQty;
    Button btnFrmLsOutputCreate;

    ArrayAdapter<AttLsProduct> fkAttLsProductAdapter;
    ArrayAdapter<Lookups> lkpUomAdapter, lkpProdFrequencyAdapter, lkpStatusAdapter;
    List<AttLsProduct> fkAttLsProductList;
    List<Lookups> lkpUomList, lkpProdFrequencyList, lkpStatusList;

    Calendar produceDateCalendar;

    FrmLivestock frmLivestock;
    FrmLsOutput frmLsOutput;

    Notification notification;
    AttLsProductRepo attLsProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installs the crash-capturing handler as the default for all threads.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_ls_output);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Output", true);

        notification = new Notification(this);
        attLsProductRepo = new AttLsProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkAttLsProduct = (Spinner) findViewById(R.id.spnFkAttLsProduct);
        etProduceDate = (EditText) findViewById(R.id.etProduceDate);
        etOutputQty = (EditText) findViewById(R.id.etOutputQty);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpProdFrequency = (Spinner) findViewById(R.id.spnLkpProdFrequency);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmLsOutputCreate = (Button) findViewById(R.id.btnFrmLsOutputCreate);

        Intent intent = getIntent();
        frmLivestock = (FrmLivestock) intent.getSerializableExtra("FrmLivestock");
        frmLsOutput = (FrmLsOutput) intent.getSerializableExtra("FrmLsOutput");

        // The products of the livestock's animal when the livestock is known, otherwise all products.
        // Products without a name are left out: their toString would throw in the spinner.
        List<AttLsProduct> products;
        if (frmLivestock != null && frmLivestock.getFkAnimal() != null) {
            products = attLsProductRepo.getAttLsProductsByLsAnimal(frmLivestock.getFkAnimal());
        } else {
            products = attLsProductRepo.getAttLsProductsByAll();
        }
        fkAttLsProductList = new ArrayList<>();
        for (AttLsProduct product : products) {
            if (product.getProductName() != null) {
                fkAttLsProductList.add(product);
            }
        }
        // The spinner's positions follow fkAttLsProductList, which selectProduct searches by
        // index.
        fkAttLsProductAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkAttLsProductList);
        spnFkAttLsProduct.setAdapter(fkAttLsProductAdapter);

        // Each list is shown in the order the repository returns it, and selectLookup maps a saved
        // key back to a position in these same lists.
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");
        lkpProdFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);
        lkpProdFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpProdFrequencyList);
        spnLkpProdFrequency.setAdapter(lkpProdFrequencyAdapter);
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // Starts at the current date and time; an edit only sets the date text, so the picker
        // still opens on today rather than on the saved date.
        produceDateCalendar = Calendar.getInstance();
        // Must come after the adapters are set, since selecting a saved value searches the lists
        // and sets spinner positions.
        if (frmLsOutput != null) {
            displayFrmLsOutput();
        } else {
            // A new record starts with today's date as text, and produceDateCalendar also points
            // at today, so the text and the picker agree.
            etProduceDate.setText(GeneralUtilities.getToday());
        }

        // DatePicker months count from 0, as Calendar.MONTH does, so the values go in unchanged:
        // picking 5 March gives monthOfYear 2, stored as MONTH 2.
        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                produceDateCalendar.set(Calendar.YEAR, year);
                produceDateCalendar.set(Calendar.MONTH, monthOfYear);
                produceDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etProduceDate.setText(GeneralUtilities.getDateString(produceDateCalendar.getTime()));
            }
        };

        etProduceDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog opens on the calendar's current date, which is the last date picked
                // on this screen.
                DatePickerDialog dialog = new DatePickerDialog(FrmLsOutputActivity.this, dateSetListener,
                        produceDateCalendar.get(Calendar.YEAR), produceDateCalendar.get(Calendar.MONTH),
                        produceDateCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        btnFrmLsOutputCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checked before anything is copied, so a rejected quantity leaves frmLsOutput as
                // it was.
                Double outputQty = readOutputQty();
                if (outputQty == null) {
                    notification.showToast("Enter the output quantity");
                    return;
                }

                populateFrmLsOutput(outputQty);

                Intent returnIntent = new Intent();
                returnIntent.putExtra("FrmLsOutput", frmLsOutput);
                // setResult precedes finish so the result is delivered when the screen closes.
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * The typed quantity, or null when it is blank or not a number.
     */
    private Double readOutputQty() {
        // Trimming lets " 12.5 " parse as 12.5; Double.valueOf also accepts forms such as "1e3",
        // giving 1000.0, while "abc" throws and yields null.
        String text = etOutputQty.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            return null;
        }
        try {
            return Double.valueOf(text);
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /**
     * Copies the form into frmLsOutput (a new one when none was passed in). A spinner with no
     * item keeps the record's earlier value.
     */
    void populateFrmLsOutput(Double outputQty) {
        // Editing updates the passed-in object; a new output gets a fresh FrmLsOutput.
        if (frmLsOutput == null) {
            frmLsOutput = new FrmLsOutput();
        }
        if (frmLivestock != null) {
            // Links the output to the livestock's key; with no livestock, the key the record
            // already had is kept.
            frmLsOutput.setFkFrmLivestock(frmLivestock.getUnqkey());
        }
        // getSelectedItem is null when the spinner is empty, for example when no product of this
        // animal has a name.
        AttLsProduct product = (AttLsProduct) spnFkAttLsProduct.getSelectedItem();
        if (product != null) {
            frmLsOutput.setFkAttLsProduct(product.getUnqkey());
        }
        Lookups uom = (Lookups) spnLkpUom.getSelectedItem();
        if (uom != null) {
            frmLsOutput.setLkpUom(uom.getUnqkey());
        }
        Lookups frequency = (Lookups) spnLkpProdFrequency.getSelectedItem();
        if (frequency != null) {
            frmLsOutput.setLkpProdFrequency(frequency.getUnqkey());
        }
        Lookups status = (Lookups) spnLkpStatus.getSelectedItem();
        if (status != null) {
            frmLsOutput.setLkpStatus(status.getUnqkey());
        }
        String produceDate = etProduceDate.getText().toString();
        // An empty text keeps the record's earlier date.
        if (produceDate.length() > 0) {
            frmLsOutput.setProduceDate(produceDate);
        }
        // Always overwritten, as the click handler has already rejected a missing quantity.
        frmLsOutput.setOutputQty(outputQty);
    }

    /**
     * Shows the record passed in for editing.
     */
    void displayFrmLsOutput() {
        selectProduct(frmLsOutput.getFkAttLsProduct());
        selectLookup(spnLkpUom, lkpUomList, frmLsOutput.getLkpUom());
        selectLookup(spnLkpProdFrequency, lkpProdFrequencyList, frmLsOutput.getLkpProdFrequency());
        selectLookup(spnLkpStatus, lkpStatusList, frmLsOutput.getLkpStatus());
        // A null date leaves the field empty, since today's date is only preset for new records.
        if (frmLsOutput.getProduceDate() != null) {
            etProduceDate.setText(frmLsOutput.getProduceDate());
        }
        if (frmLsOutput.getOutputQty() != null) {
            // String.valueOf on a Double always shows a decimal part, so a quantity of 12 appears
            // as "12.0", which readOutputQty parses back to the same value.
            etOutputQty.setText(String.valueOf(frmLsOutput.getOutputQty()));
        }
    }

    /**
     * Searches the filtered list, so a saved product that was left out, because it has no name or
     * belongs to another animal, is not found and the spinner keeps its current position.
     */
    private void selectProduct(Integer productId) {
        if (productId == null) {
            return;
        }
        for (int i = 0; i < fkAttLsProductList.size(); i++) {
            if (productId.equals(fkAttLsProductList.get(i).getUnqkey())) {
                spnFkAttLsProduct.setSelection(i);
                return;
            }
        }
    }

    /**
     * Lookups does not override equals, so the position is found by key.
     */
    private static void selectLookup(Spinner spinner, List<Lookups> lookupsList, Integer lookupId) {
        if (lookupId == null) {
            return;
        }
        // The first matching key wins; no match leaves the spinner where it was.
        for (int i = 0; i < lookupsList.size(); i++) {
            if (lookupId.equals(lookupsList.get(i).getUnqkey())) {
                spinner.setSelection(i);
                return;
            }
        }
    }
}
