/*
 * Holds a crop output registration in memory across several child screens and writes it to the
 * database only on submit. onActivityResult drives the chain by request code. A details result
 * leads to destinations, and a destinations result leads to drivers. The two edit flags make a
 * returned list replace the earlier one without moving on to the next step. The output, both lists
 * and both flags go into the instance state, so a recreated screen resumes with what was captured.
 * displayRegistration re-renders the summary after every change.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.FrmCropOutputDriver;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a crop output as a chain of screens: the details (FrmCropOutputActivity, request 1),
 * then the destinations (FrmCropOutputDestListActivity in registration mode, request 2), then the
 * drivers (FrmCropOutputDriverListActivity in registration mode, request 3). Nothing is written
 * until submit, which inserts the output and then its destinations and drivers with the new
 * output's id. Started by FrmCropOutputListFragment with the "FrmCrop" extra when the crop is
 * known. Request 4 returns edited details.
 */
public class FrmCropOutputRegistrationActivity extends Activity {

    /**
     * Each child screen gets its own request code so that onActivityResult can tell which one
     * returned; all four values must stay distinct.
     */
    static final int REQUEST_DETAILS = 1;
    static final int REQUEST_DESTINATIONS = 2;
    static final int REQUEST_DRIVERS = 3;
    static final int REQUEST_EDIT_DETAILS = 4;

    /**
     * Summary views; only displayRegistration writes to them.
     */
    TextView tvViewProduct, tvViewOutputDate, tvViewOutputQty, tvViewProdFrequency, tvViewDestinations, tvViewDrivers;
    Button btnEdit, btnCancel, btnSubmit;

    /**
     * The crop this output belongs to, or null when the starter gave none. It is forwarded to the
     * details and driver screens, and its key is stamped onto the output.
     */
    FrmCrop frmCrop;
    FrmCropOutput frmCropOutput;
    /**
     * Both lists start empty in onCreate. Later they are only replaced by the lists that
     * readDestinations, readDrivers or a restore hands back, so the summary can call size() on
     * them without a null check.
     */
    List<FrmCropOutputDest> frmCropOutputDestList;
    List<FrmCropOutputDriver> frmCropOutputDriverList;

    /**
     * Set while destinations or drivers are captured again from the edit dialog: the result then
     * only replaces that part and does not continue the chain.
     */
    boolean editDestinations, editDrivers;

    Notification notification;
    FrmCropOutputRepo frmCropOutputRepo;
    FrmCropOutputDestRepo frmCropOutputDestRepo;
    FrmCropOutputDriverRepo frmCropOutputDriverRepo;
    AttCropProductRepo attCropProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output_registration);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Output Registration", true);

        notification = new Notification(this);
        frmCropOutputRepo = new FrmCropOutputRepo(getApplicationContext());
        frmCropOutputDestRepo = new FrmCropOutputDestRepo(getApplicationContext());
        frmCropOutputDriverRepo = new FrmCropOutputDriverRepo(getApplicationContext());
        attCropProductRepo = new AttCropProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        frmCropOutputDestList = new ArrayList<>();
        frmCropOutputDriverList = new ArrayList<>();

        tvViewProduct = (TextView) findViewById(R.id.tvViewProduct);
        tvViewOutputDate = (TextView) findViewById(R.id.tvViewOutputDate);
        tvViewOutputQty = (TextView) findViewById(R.id.tvViewOutputQty);
        tvViewProdFrequency = (TextView) findViewById(R.id.tvViewProdFrequency);
        tvViewDestinations = (TextView) findViewById(R.id.tvViewDestinations);
        tvViewDrivers = (TextView) findViewById(R.id.tvViewDrivers);
        btnEdit = (Button) findViewById(R.id.btnEditOutputRegistration);
        btnCancel = (Button) findViewById(R.id.btnCancelOutputRegistration);
        btnSubmit = (Button) findViewById(R.id.btnSubmitOutputRegistration);

        // Read from the intent before the restore branch, so a recreated screen still has the crop
        // for the driver screen and for key stamping.
        frmCrop = (FrmCrop) getIntent().getSerializableExtra("FrmCrop");

        btnEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeEditMessage();
            }
        });

        btnCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                writeCancelMessage();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                submitRegistration();
            }
        });

        // On recreation the chain is already under way and a child result may still arrive, so the
        // details screen is not started a second time.
        if (savedInstanceState != null) {
            // A null output here means the details had not come back yet; displayRegistration then
            // leaves the summary empty.
            frmCropOutput = (FrmCropOutput) savedInstanceState.getSerializable("FrmCropOutput");
            // Without a saved list, the empty list created above stays in place.
            if (savedInstanceState.getSerializable("FrmCropOutputDestList") != null) {
                frmCropOutputDestList = (List<FrmCropOutputDest>) savedInstanceState.getSerializable("FrmCropOutputDestList");
            }
            if (savedInstanceState.getSerializable("FrmCropOutputDriverList") != null) {
                frmCropOutputDriverList = (List<FrmCropOutputDriver>) savedInstanceState.getSerializable("FrmCropOutputDriverList");
            }
            editDestinations = savedInstanceState.getBoolean("editDestinations");
            editDrivers = savedInstanceState.getBoolean("editDrivers");
            displayRegistration();
            return;
        }

        // start by capturing the output details
        Intent registrationIntent = new Intent(getApplicationContext(), FrmCropOutputActivity.class);
        // The crop is passed only when known, so the details screen gets no "FrmCrop" extra
        // otherwise.
        if (frmCrop != null) {
            registrationIntent.putExtra("FrmCrop", frmCrop);
        }
        startActivityForResult(registrationIntent, REQUEST_DETAILS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FrmCropOutput", frmCropOutput);
        // The lists are copied into ArrayList because putSerializable needs a Serializable value,
        // and the List field type does not promise one.
        outState.putSerializable("FrmCropOutputDestList", new ArrayList<>(frmCropOutputDestList));
        outState.putSerializable("FrmCropOutputDriverList", new ArrayList<>(frmCropOutputDriverList));
        outState.putBoolean("editDestinations", editDestinations);
        outState.putBoolean("editDrivers", editDrivers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        switch (requestCode) {
            case REQUEST_DETAILS:
                // A cancelled details screen, or one that returns no output, ends the whole
                // registration, since the other sections hang off the output.
                if (resultCode == Activity.RESULT_OK && intent != null
                        && intent.getSerializableExtra("FrmCropOutput") != null) {
                    setOutputDetail((FrmCropOutput) intent.getSerializableExtra("FrmCropOutput"));
                    displayRegistration();
                    // Only the first pass reaches this case, so a details result always continues
                    // the chain with destinations.
                    startDestinations();
                } else {
                    notification.showToast("Crop output not registered");
                    finish();
                }
                break;

            case REQUEST_DESTINATIONS:
                if (resultCode == Activity.RESULT_OK) {
                    // On an OK result the returned list replaces the earlier one outright. A
                    // result without the list extra becomes an empty list.
                    frmCropOutputDestList = readDestinations(intent);
                    displayRegistration();
                    // In edit mode the flag is cleared and the chain stops here; in the first pass
                    // the drivers screen follows.
                    if (editDestinations) {
                        editDestinations = false;
                    } else {
                        startDrivers();
                    }
                } else if (editDestinations) {
                    // Backing out of an edit keeps the destinations captured before.
                    editDestinations = false;
                } else {
                    notification.showToast("Crop output not registered");
                    finish();
                }
                break;

            case REQUEST_DRIVERS:
                if (resultCode == Activity.RESULT_OK) {
                    // Drivers are the last step, so the flag is cleared in either mode and nothing
                    // else is started; the user goes on from the summary with submit or edit.
                    frmCropOutputDriverList = readDrivers(intent);
                    displayRegistration();
                    editDrivers = false;
                } else if (editDrivers) {
                    editDrivers = false;
                } else {
                    // Cancelling the drivers screen during the first pass ends the registration,
                    // even though the details and destinations were already captured.
                    notification.showToast("Crop output not registered");
                    finish();
                }
                break;

            case REQUEST_EDIT_DETAILS:
                // Backing out of the edit keeps the details captured before.
                if (resultCode == Activity.RESULT_OK && intent != null
                        && intent.getSerializableExtra("FrmCropOutput") != null) {
                    // The edited details replace the held output and get the crop key again, while
                    // the captured destinations and drivers are kept.
                    setOutputDetail((FrmCropOutput) intent.getSerializableExtra("FrmCropOutput"));
                    displayRegistration();
                }
                break;
        }
    }

    private void startDestinations() {
        Intent intent = new Intent(getApplicationContext(), FrmCropOutputDestListActivity.class);
        // The boolean extra tells the destination list screen that this is a registration request.
        intent.putExtra("FrmCropOutputDestRegistration", true);
        startActivityForResult(intent, REQUEST_DESTINATIONS);
    }

    private void startDrivers() {
        Intent intent = new Intent(getApplicationContext(), FrmCropOutputDriverListActivity.class);
        intent.putExtra("FrmCropOutputDriverRegistration", true);
        // The crop's plant gives the candidate drivers.
        if (frmCrop != null) {
            intent.putExtra("FrmCrop", frmCrop);
        }
        startActivityForResult(intent, REQUEST_DRIVERS);
    }

    /**
     * The "FrmCropOutputDestList" result; the list activity sends null when none was added.
     */
    @SuppressWarnings("unchecked")
    private static List<FrmCropOutputDest> readDestinations(Intent intent) {
        // Always returns a new list, which is empty when the intent or the extra is missing; an OK
        // result with no extra shows "Destinations: 0".
        List<FrmCropOutputDest> list = new ArrayList<>();
        if (intent != null && intent.getSerializableExtra("FrmCropOutputDestList") != null) {
            list.addAll((List<FrmCropOutputDest>) intent.getSerializableExtra("FrmCropOutputDestList"));
        }
        return list;
    }

    /**
     * The "FrmCropOutputDriverList" result: every listed driver, each flagged chosen (flgYes 1)
     * or not (0).
     */
    @SuppressWarnings("unchecked")
    private static List<FrmCropOutputDriver> readDrivers(Intent intent) {
        // Same shape as readDestinations, so an absent extra gives an empty list and the summary
        // reads "Drivers: 0 of 0".
        List<FrmCropOutputDriver> list = new ArrayList<>();
        if (intent != null && intent.getSerializableExtra("FrmCropOutputDriverList") != null) {
            list.addAll((List<FrmCropOutputDriver>) intent.getSerializableExtra("FrmCropOutputDriverList"));
        }
        return list;
    }

    /**
     * Keeps the captured details as the output to insert; the crop it belongs to is the one this
     * screen was started with.
     */
    private void setOutputDetail(FrmCropOutput returnedFrmCropOutput) {
        frmCropOutput = returnedFrmCropOutput;
        if (frmCrop != null) {
            // The crop key overrides whatever crop key the details screen returned. With no crop,
            // the returned value is kept.
            frmCropOutput.setFkFrmCrop(frmCrop.getUnqkey());
        }
    }

    private void displayRegistration() {
        // The restore path can call this before any details exist, and the summary then stays
        // blank.
        if (frmCropOutput == null) {
            return;
        }
        // A null product id leaves the product view as it was.
        if (frmCropOutput.getFkAttCropProduct() != null) {
            AttCropProduct product = attCropProductRepo.getAttCropProduct(frmCropOutput.getFkAttCropProduct());
            tvViewProduct.setText(product.getProductName());
        }
        tvViewOutputDate.setText(frmCropOutput.getHarvestDate());
        // A quantity of 12 with the UOM lookup text "kg" shows "12 kg". With neither value, the
        // joined single space trims away and the view is blank.
        String quantity = frmCropOutput.getOutputQty() == null ? "" : String.valueOf(frmCropOutput.getOutputQty());
        tvViewOutputQty.setText((quantity + " " + lookupValue(frmCropOutput.getLkpUom())).trim());
        tvViewProdFrequency.setText(lookupValue(frmCropOutput.getLkpProdFrequency()));
        tvViewDestinations.setText("Destinations: " + frmCropOutputDestList.size());
        // Only a flag of exactly 1 counts as chosen, and a null flag is skipped before unboxing.
        // Three drivers flagged 1, 0 and 1 show "Drivers: 2 of 3".
        int chosen = 0;
        for (FrmCropOutputDriver driver : frmCropOutputDriverList) {
            if (driver.getFlgYes() != null && driver.getFlgYes() == 1) {
                chosen++;
            }
        }
        tvViewDrivers.setText("Drivers: " + chosen + " of " + frmCropOutputDriverList.size());
    }

    /**
     * Turns a lookup id into its display text, with an empty string for a null id or a null value.
     */
    private String lookupValue(Integer lookupId) {
        if (lookupId == null) {
            return "";
        }
        Lookups lookups = lookupsRepo.getLookups(lookupId);
        return lookups.getLookupValue() == null ? "" : lookups.getLookupValue();
    }

    /**
     * Inserts the output, then each destination and driver with the new output's id. Only a
     * positive id counts as saved; on failure the screen stays open for another try.
     */
    private void submitRegistration() {
        if (frmCropOutput == null) {
            notification.showToast("Crop output details not captured");
            return;
        }

        // The repository returns the new row key. Zero or less means the output was not written,
        // and returning here keeps the children from being written without a parent.
        int outputId = frmCropOutputRepo.insert(frmCropOutput);
        if (outputId <= 0) {
            notification.showToast("Failed to save record");
            return;
        }
        // The held output keeps its new key.
        frmCropOutput.setUnqkey(outputId);

        // Child rows are inserted one at a time with no rollback: a failed row is only counted,
        // and the rows already written stay.
        int failed = 0;
        for (FrmCropOutputDest frmCropOutputDest : frmCropOutputDestList) {
            // The new output key is stamped on before each insert so that the row points at the
            // output just written.
            frmCropOutputDest.setFkCropOutput(outputId);
            if (frmCropOutputDestRepo.insert(frmCropOutputDest) <= 0) {
                failed++;
            }
        }
        for (FrmCropOutputDriver frmCropOutputDriver : frmCropOutputDriverList) {
            frmCropOutputDriver.setFkFrmCropOutput(outputId);
            if (frmCropOutputDriverRepo.insert(frmCropOutputDriver) <= 0) {
                failed++;
            }
        }

        // For example, two destinations and three drivers with one failed driver insert give
        // "Record Saved, 1 destination/driver rows not saved".
        if (failed == 0) {
            notification.showToast("Record Saved");
        } else {
            notification.showToast("Record Saved, " + failed + " destination/driver rows not saved");
        }
        // Once the output row exists the screen closes, whether or not any child rows failed.
        finish();
    }

    private void writeEditMessage() {
        // Each dialog button starts the matching child screen again. The destination and driver
        // buttons set their edit flag first so that the result only replaces that section.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Edit Registration")
                .setMessage("Select the section below that needs editing.")
                .setCancelable(true)
                .setNegativeButton("Details", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), FrmCropOutputActivity.class);
                        if (frmCrop != null) {
                            intent.putExtra("FrmCrop", frmCrop);
                        }
                        // The held details go back to the details screen, and its answer returns
                        // under REQUEST_EDIT_DETAILS, which never restarts the chain.
                        intent.putExtra("FrmCropOutput", frmCropOutput);
                        startActivityForResult(intent, REQUEST_EDIT_DETAILS);
                    }
                })
                .setNeutralButton("Destinations", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The destinations are captured again and replace the earlier ones.
                        editDestinations = true;
                        startDestinations();
                    }
                })
                .setPositiveButton("Drivers", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // The flag makes the REQUEST_DRIVERS case treat a cancel as keeping the
                        // earlier drivers instead of ending the registration.
                        editDrivers = true;
                        startDrivers();
                    }
                })
                .create();
        alert.show();
    }

    private void writeCancelMessage() {
        // The "No" button has a null listener, so it only dismisses the dialog and the
        // registration stays open.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Cancel Registration")
                .setMessage("Are you sure you want to cancel the current registration before saving?")
                .setCancelable(true)
                .setNegativeButton("Yes, Cancel registration", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        // Nothing is written until submit, so finishing drops the output held in
                        // memory.
                        finish();
                    }
                }).setPositiveButton("No", null)
                .create();
        alert.show();
    }
}
