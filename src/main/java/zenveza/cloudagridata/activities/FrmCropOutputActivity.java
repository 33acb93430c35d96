/*
 * Builds or edits a crop output record entirely in memory and returns it through the activity
 * result. onCreate fills the product spinner and three lookup spinners. It then either shows the
 * passed record or defaults the harvest date to today, and the date field opens a picker that
 * writes back through a shared calendar. On the button, readOutputQty gates the save,
 * populateFrmCropOutput copies the form into the record, and the record is set as the RESULT_OK
 * extra before finishing. Leaving by back returns RESULT_CANCELED with no data.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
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
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

/**
 * Details form of a crop output: product, harvest date, quantity, unit, frequency and status. It
 * saves nothing: the button hands the FrmCropOutput back to the caller under "FrmCropOutput"
 * (FrmCropOutputRegistrationActivity). Extras: "FrmCrop", the farm crop the output belongs to (its
 * plant narrows the products), and "FrmCropOutput", a record to edit.
 */
public class FrmCropOutputActivity extends Activity {

    Spinner spnFkAttCropProduct, spnLkpUom, spnLkpProdFrequency, spnLkpStatus;
    EditText etHarvestDate, etOutputQty;
    Button btnFrmCropOutputCreate;

    ArrayAdapter<AttCropProduct> fkAttCropProductAdapter;
    ArrayAdapter<Lookups> lkpUomAdapter, lkpProdFrequencyAdapter, lkpStatusAdapter;
    /**
     * These lists are the adapters' backing data, and the select helpers search them by key to
     * find a spinner position, so list order equals spinner order.
     */
    List<AttCropProduct> fkAttCropProductList;
    List<Lookups> lkpUomList, lkpProdFrequencyList, lkpStatusList;

    /**
     * Holds the date the picker opens on and receives each picked date; it starts at the current
     * date and changes only when a date is picked here.
     */
    Calendar harvestDateCalendar;

    FrmCrop frmCrop;
    FrmCropOutput frmCropOutput;

    Notification notification;
    AttCropProductRepo attCropProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Output", true);

        notification = new Notification(this);
        attCropProductRepo = new AttCropProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        spnFkAttCropProduct = (Spinner) findViewById(R.id.spnFkAttCropProduct);
        etHarvestDate = (EditText) findViewById(R.id.etHarvestDate);
        etOutputQty = (EditText) findViewById(R.id.etOutputQty);
        spnLkpUom = (Spinner) findViewById(R.id.spnLkpUom);
        spnLkpProdFrequency = (Spinner) findViewById(R.id.spnLkpProdFrequency);
        spnLkpStatus = (Spinner) findViewById(R.id.spnLkpStatus);
        btnFrmCropOutputCreate = (Button) findViewById(R.id.btnFrmCropOutputCreate);

        Intent intent = getIntent();
        frmCrop = (FrmCrop) intent.getSerializableExtra("FrmCrop");
        frmCropOutput = (FrmCropOutput) intent.getSerializableExtra("FrmCropOutput");

        // The products of the crop's plant when the crop is known, otherwise all products.
        // Products without a name are left out: their toString would throw in the spinner.
        List<AttCropProduct> products;
        if (frmCrop != null && frmCrop.getFkPlant() != null) {
            products = attCropProductRepo.getAttCropProductsByCropPlant(frmCrop.getFkPlant());
        } else {
            products = attCropProductRepo.getAttCropProductsByAll();
        }
        fkAttCropProductList = new ArrayList<>();
        for (AttCropProduct product : products) {
            if (product.getProductName() != null) {
                fkAttCropProductList.add(product);
            }
        }
        fkAttCropProductAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, fkAttCropProductList);
        spnFkAttCropProduct.setAdapter(fkAttCropProductAdapter);

        // Lookup groups are fetched by group name, so these strings must match the group names in
        // the stored lookup data.
        lkpUomList = lookupsRepo.getLookupssByGroupName("UOM Products");
        lkpProdFrequencyList = lookupsRepo.getLookupssByGroupName("Product Frequency");
        lkpStatusList = lookupsRepo.getLookupssByGroupName("Status General");
        lkpUomAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpUomList);
        spnLkpUom.setAdapter(lkpUomAdapter);
        lkpProdFrequencyAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpProdFrequencyList);
        spnLkpProdFrequency.setAdapter(lkpProdFrequencyAdapter);
        lkpStatusAdapter = new ArrayAdapter<>(this, R.layout.spinner_layout, lkpStatusList);
        spnLkpStatus.setAdapter(lkpStatusAdapter);

        // The spinners must have their adapters and lists before displayFrmCropOutput runs, since
        // it selects positions by searching those lists.
        harvestDateCalendar = Calendar.getInstance();
        if (frmCropOutput != null) {
            displayFrmCropOutput();
        } else {
            // Only a new record gets today's date as a default; an edited record shows its stored
            // date when it has one.
            etHarvestDate.setText(GeneralUtilities.getToday());
        }

        final DatePickerDialog.OnDateSetListener dateSetListener = new DatePickerDialog.OnDateSetListener() {
            @Override
            public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                // The picker's monthOfYear is zero-based like Calendar.MONTH, so it is stored
                // without adjustment; January is 0.
                harvestDateCalendar.set(Calendar.YEAR, year);
                harvestDateCalendar.set(Calendar.MONTH, monthOfYear);
                harvestDateCalendar.set(Calendar.DAY_OF_MONTH, dayOfMonth);
                etHarvestDate.setText(GeneralUtilities.getDateString(harvestDateCalendar.getTime()));
            }
        };

        etHarvestDate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens on the calendar's date, which is the last date picked in this
                // screen or otherwise today.
                DatePickerDialog dialog = new DatePickerDialog(FrmCropOutputActivity.this, dateSetListener,
                        harvestDateCalendar.get(Calendar.YEAR), harvestDateCalendar.get(Calendar.MONTH),
                        harvestDateCalendar.get(Calendar.DAY_OF_MONTH));
                dialog.show();
            }
        });

        btnFrmCropOutputCreate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Double outputQty = readOutputQty();
                // A missing or unreadable quantity stops the save before the record is touched, so
                // nothing is returned and the screen stays open.
                if (outputQty == null) {
                    notification.showToast("Enter the output quantity");
                    return;
                }

                populateFrmCropOutput(outputQty);

                Intent returnIntent = new Intent();
                // The result carries a serialized copy; the caller must read this extra to keep
                // the record.
                returnIntent.putExtra("FrmCropOutput", frmCropOutput);
                setResult(RESULT_OK, returnIntent);
                finish();
            }
        });
    }

    /**
     * The typed quantity, or null when it is blank or not a number.
     */
    private Double readOutputQty() {
        // Trimming first lets " 3 " parse as 3.0, while "abc" or "" give null; Double.valueOf also
        // accepts forms such as "1e3", which becomes 1000.0.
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
     * Copies the form into frmCropOutput (a new one when none was passed in). A spinner with no
     * item keeps the record's earlier value.
     */
    void populateFrmCropOutput(Double outputQty) {
        // When editing, the passed record is changed in place, so fields that are not on this form
        // are kept.
        if (frmCropOutput == null) {
            frmCropOutput = new FrmCropOutput();
        }
        // The crop key is copied only when a crop was passed in; otherwise the record keeps
        // whatever crop key it had, possibly none.
        if (frmCrop != null) {
            frmCropOutput.setFkFrmCrop(frmCrop.getUnqkey());
        }
        AttCropProduct product = (AttCropProduct) spnFkAttCropProduct.getSelectedItem();
        if (product != null) {
            frmCropOutput.setFkAttCropProduct(product.getUnqkey());
        }
        Lookups uom = (Lookups) spnLkpUom.getSelectedItem();
        if (uom != null) {
            frmCropOutput.setLkpUom(uom.getUnqkey());
        }
        Lookups frequency = (Lookups) spnLkpProdFrequency.getSelectedItem();
        if (frequency != null) {
            frmCropOutput.setLkpProdFrequency(frequency.getUnqkey());
        }
        Lookups status = (Lookups) spnLkpStatus.getSelectedItem();
        if (status != null) {
            frmCropOutput.setLkpStatus(status.getUnqkey());
        }
        // An empty date field leaves the earlier date; the text is stored as shown, in the format
        // GeneralUtilities produced.
        String harvestDate = etHarvestDate.getText().toString();
        if (harvestDate.length() > 0) {
            frmCropOutput.setHarvestDate(harvestDate);
        }
        // The quantity is always overwritten, since readOutputQty has already refused blank or
        // unreadable input.
        frmCropOutput.setOutputQty(outputQty);
    }

    /**
     * Shows the record passed in for editing.
     */
    void displayFrmCropOutput() {
        // Selection needs the adapters filled, which onCreate does before calling this; a key with
        // no matching item leaves that spinner on its first entry.
        selectProduct(frmCropOutput.getFkAttCropProduct());
        selectLookup(spnLkpUom, lkpUomList, frmCropOutput.getLkpUom());
        selectLookup(spnLkpProdFrequency, lkpProdFrequencyList, frmCropOutput.getLkpProdFrequency());
        selectLookup(spnLkpStatus, lkpStatusList, frmCropOutput.getLkpStatus());
        if (frmCropOutput.getHarvestDate() != null) {
            etHarvestDate.setText(frmCropOutput.getHarvestDate());
        }
        if (frmCropOutput.getOutputQty() != null) {
            // A Double prints with its decimal part, so a stored 12 shows as "12.0" and parses
            // back to the same value on save.
            etOutputQty.setText(String.valueOf(frmCropOutput.getOutputQty()));
        }
    }

    private void selectProduct(Integer productId) {
        if (productId == null) {
            return;
        }
        for (int i = 0; i < fkAttCropProductList.size(); i++) {
            // Integer keys are compared with equals, because == on boxed values compares identity
            // and fails for values outside the small cached range.
            if (productId.equals(fkAttCropProductList.get(i).getUnqkey())) {
                spnFkAttCropProduct.setSelection(i);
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
        for (int i = 0; i < lookupsList.size(); i++) {
            if (lookupId.equals(lookupsList.get(i).getUnqkey())) {
                // The first match wins, so a duplicate key in a group selects the earlier entry.
                spinner.setSelection(i);
                return;
            }
        }
    }
}
