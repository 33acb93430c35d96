/*
 * Collects one livestock output through child screens started for result and keeps the output, its
 * destinations and its drivers only in fields until submit. onCreate starts the details screen,
 * unless saved state is being restored; after that, onActivityResult drives the chain. Each
 * accepted result is stored, shown in the summary views and, in the first pass, followed by the
 * next screen. A cancelled result ends the whole registration, except while an edit is running.
 * editDestinations and editDrivers decide whether a result continues the chain or only replaces
 * its part. onSaveInstanceState keeps every piece of this state, so a recreated screen shows the
 * summary instead of starting over.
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
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.FrmLsOutputDriver;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;
import java.util.List;

/**
 * Registers a livestock output as a chain of screens: the details (FrmLsOutputActivity, request
 * 1), then the destinations (FrmLsOutputDestListActivity in registration mode, request 2), then
 * the drivers (FrmLsOutputDriverListActivity in registration mode, request 3). Nothing is written
 * until submit, which inserts the output and then its destinations and drivers with the new
 * output's id. Started by FrmLsOutputListFragment with the "FrmLivestock" extra when the
 * livestock is known. Request 4 returns edited details.
 */
public class FrmLsOutputRegistrationActivity extends Activity {

    /**
     * The codes let onActivityResult tell which child screen answered. Edited details use their
     * own code (4) rather than 1, so cancelling an edit keeps the earlier details instead of
     * finishing the screen.
     */
    static final int REQUEST_DETAILS = 1;
    static final int REQUEST_DESTINATIONS = 2;
    static final int REQUEST_DRIVERS = 3;
    static final int REQUEST_EDIT_DETAILS = 4;

    TextView tvViewProduct, tvViewOutputDate, tvViewOutputQty, tvViewProdFrequency, tvViewDestinations, tvViewDrivers;
    Button btnEdit, btnCancel, btnSubmit;

    /**
     * May be null when the caller passed no livestock. In that case no "FrmLivestock" extra goes
     * to the child screens, and setOutputDetail leaves the output's livestock key as it came back.
     */
    FrmLivestock frmLivestock;
    /**
     * Stays null until the details screen returns an output; displayRegistration and
     * submitRegistration both check for that.
     */
    FrmLsOutput frmLsOutput;
    List<FrmLsOutputDest> frmLsOutputDestList;
    List<FrmLsOutputDriver> frmLsOutputDriverList;

    /**
     * Set while destinations or drivers are captured again from the edit dialog: the result then
     * only replaces that part and does not continue the chain.
     */
    boolean editDestinations, editDrivers;

    Notification notification;
    FrmLsOutputRepo frmLsOutputRepo;
    FrmLsOutputDestRepo frmLsOutputDestRepo;
    FrmLsOutputDriverRepo frmLsOutputDriverRepo;
    AttLsProductRepo attLsProductRepo;
    LookupsRepo lookupsRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_ls_output_registration);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Output Registration", true);

        notification = new Notification(this);
        frmLsOutputRepo = new FrmLsOutputRepo(getApplicationContext());
        frmLsOutputDestRepo = new FrmLsOutputDestRepo(getApplicationContext());
        frmLsOutputDriverRepo = new FrmLsOutputDriverRepo(getApplicationContext());
        attLsProductRepo = new AttLsProductRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        // Created empty here, so the summary and submit can loop over them before any result
        // arrives. Each later result replaces a list whole and never sets it to null.
        frmLsOutputDestList = new ArrayList<>();
        frmLsOutputDriverList = new ArrayList<>();

        tvViewProduct = (TextView) findViewById(R.id.tvViewProduct);
        tvViewOutputDate = (TextView) findViewById(R.id.tvViewOutputDate);
        tvViewOutputQty = (TextView) findViewById(R.id.tvViewOutputQty);
        tvViewProdFrequency = (TextView) findViewById(R.id.tvViewProdFrequency);
        tvViewDestinations = (TextView) findViewById(R.id.tvViewDestinations);
        tvViewDrivers = (TextView) findViewById(R.id.tvViewDrivers);
        btnEdit = (Button) findViewById(R.id.btnEditOutputRegistration);
        btnCancel = (Button) findViewById(R.id.btnCancelOutputRegistration);
        btnSubmit = (Button) findViewById(R.id.btnSubmitOutputRegistration);

        frmLivestock = (FrmLivestock) getIntent().getSerializableExtra("FrmLivestock");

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

        // Restored state means the chain had already started. The details screen is not started
        // again, and the edit flags come back with the rest, so the pending child answer is routed
        // the same way it would have been.
        if (savedInstanceState != null) {
            frmLsOutput = (FrmLsOutput) savedInstanceState.getSerializable("FrmLsOutput");
            // The null checks keep the empty lists from onCreate when no list was saved.
            if (savedInstanceState.getSerializable("FrmLsOutputDestList") != null) {
                frmLsOutputDestList = (List<FrmLsOutputDest>) savedInstanceState.getSerializable("FrmLsOutputDestList");
            }
            if (savedInstanceState.getSerializable("FrmLsOutputDriverList") != null) {
                frmLsOutputDriverList = (List<FrmLsOutputDriver>) savedInstanceState.getSerializable("FrmLsOutputDriverList");
            }
            editDestinations = savedInstanceState.getBoolean("editDestinations");
            editDrivers = savedInstanceState.getBoolean("editDrivers");
            displayRegistration();
            return;
        }

        // start by capturing the output details
        Intent registrationIntent = new Intent(getApplicationContext(), FrmLsOutputActivity.class);
        if (frmLivestock != null) {
            registrationIntent.putExtra("FrmLivestock", frmLivestock);
        }
        startActivityForResult(registrationIntent, REQUEST_DETAILS);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("FrmLsOutput", frmLsOutput);
        // Copied into ArrayList because the fields are typed as List and putSerializable needs a
        // Serializable; the copy also gives the bundle its own list.
        outState.putSerializable("FrmLsOutputDestList", new ArrayList<>(frmLsOutputDestList));
        outState.putSerializable("FrmLsOutputDriverList", new ArrayList<>(frmLsOutputDriverList));
        outState.putBoolean("editDestinations", editDestinations);
        outState.putBoolean("editDrivers", editDrivers);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);

        // A request code that is not listed here is ignored.
        switch (requestCode) {
            case REQUEST_DETAILS:
                // No details means there is nothing to insert, so a cancel, a null intent or a
                // missing extra all end the registration.
                if (resultCode == Activity.RESULT_OK && intent != null
                        && intent.getSerializableExtra("FrmLsOutput") != null) {
                    // setOutputDetail runs before displayRegistration so the livestock key is set
                    // first. The destinations screen is then started as the next step of the
                    // chain.
                    setOutputDetail((FrmLsOutput) intent.getSerializableExtra("FrmLsOutput"));
                    displayRegistration();
                    startDestinations();
                } else {
                    notification.showToast("Livestock output not registered");
                    finish();
                }
                break;

            case REQUEST_DESTINATIONS:
                // In the first pass (editDestinations false), the result is stored and the drivers
                // screen follows. In an edit, the result replaces the list and the flag is
                // cleared, so the chain stops here.
                if (resultCode == Activity.RESULT_OK) {
                    frmLsOutputDestList = readDestinations(intent);
                    displayRegistration();
                    if (editDestinations) {
                        editDestinations = false;
                    } else {
                        startDrivers();
                    }
                } else if (editDestinations) {
                    // Backing out of an edit keeps the destinations captured before.
                    editDestinations = false;
                } else {
                    notification.showToast("Livestock output not registered");
                    finish();
                }
                break;

            case REQUEST_DRIVERS:
                // Drivers are the last step, so an accepted result only stores the list and
                // refreshes the summary; the user then presses submit. Clearing editDrivers is
                // harmless in the first pass, where it is already false.
                if (resultCode == Activity.RESULT_OK) {
                    frmLsOutputDriverList = readDrivers(intent);
                    displayRegistration();
                    editDrivers = false;
                } else if (editDrivers) {
                    // A cancelled driver edit keeps the drivers captured before, like the
                    // destination case above.
                    editDrivers = false;
                } else {
                    notification.showToast("Livestock output not registered");
                    finish();
                }
                break;

            case REQUEST_EDIT_DETAILS:
                // Backing out of the edit keeps the details captured before.
                if (resultCode == Activity.RESULT_OK && intent != null
                        && intent.getSerializableExtra("FrmLsOutput") != null) {
                    setOutputDetail((FrmLsOutput) intent.getSerializableExtra("FrmLsOutput"));
                    displayRegistration();
                }
                break;
        }
    }

    /**
     * The destinations captured so far are not sent along, so an edit captures the whole list
     * again, and its result replaces the old list.
     */
    private void startDestinations() {
        Intent intent = new Intent(getApplicationContext(), FrmLsOutputDestListActivity.class);
        intent.putExtra("FrmLsOutputDestRegistration", true);
        startActivityForResult(intent, REQUEST_DESTINATIONS);
    }

    /**
     * As with destinations, the earlier drivers are not sent, and the whole list comes back again.
     */
    private void startDrivers() {
        Intent intent = new Intent(getApplicationContext(), FrmLsOutputDriverListActivity.class);
        intent.putExtra("FrmLsOutputDriverRegistration", true);
        // The livestock's animal gives the candidate drivers.
        if (frmLivestock != null) {
            intent.putExtra("FrmLivestock", frmLivestock);
        }
        startActivityForResult(intent, REQUEST_DRIVERS);
    }

    /**
     * The "FrmLsOutputDestList" result; the list activity sends null when none was added.
     */
    @SuppressWarnings("unchecked")
    private static List<FrmLsOutputDest> readDestinations(Intent intent) {
        // Always returns a new list that is never null. A null intent or a missing extra gives an
        // empty list, so the summary shows "Destinations: 0" and submit inserts none.
        List<FrmLsOutputDest> list = new ArrayList<>();
        if (intent != null && intent.getSerializableExtra("FrmLsOutputDestList") != null) {
            list.addAll((List<FrmLsOutputDest>) intent.getSerializableExtra("FrmLsOutputDestList"));
        }
        return list;
    }

    /**
     * The "FrmLsOutputDriverList" result: every listed driver, each flagged chosen (flgYes 1)
     * or not (0).
     */
    @SuppressWarnings("unchecked")
    private static List<FrmLsOutputDriver> readDrivers(Intent intent) {
        // Drivers that were not chosen are kept too. They count toward the "of" total, and submit
        // inserts every one of them together with its flag.
        List<FrmLsOutputDriver> list = new ArrayList<>();
        if (intent != null && intent.getSerializableExtra("FrmLsOutputDriverList") != null) {
            list.addAll((List<FrmLsOutputDriver>) intent.getSerializableExtra("FrmLsOutputDriverList"));
        }
        return list;
    }

    /**
     * Keeps the captured details as the output to insert; the livestock it belongs to is the one
     * this screen was started with.
     */
    private void setOutputDetail(FrmLsOutput returnedFrmLsOutput) {
        // The returned object is kept as it is. When the livestock is known, its key replaces
        // whatever livestock key the details screen set.
        frmLsOutput = returnedFrmLsOutput;
        if (frmLivestock != null) {
            frmLsOutput.setFkFrmLivestock(frmLivestock.getUnqkey());
        }
    }

    private void displayRegistration() {
        // The output can still be null here, for example when the state was saved before the
        // details screen answered.
        if (frmLsOutput == null) {
            return;
        }
        // Without a product key, tvViewProduct keeps the text it had before.
        if (frmLsOutput.getFkAttLsProduct() != null) {
            AttLsProduct product = attLsProductRepo.getAttLsProduct(frmLsOutput.getFkAttLsProduct());
            tvViewProduct.setText(product.getProductName());
        }
        tvViewOutputDate.setText(frmLsOutput.getProduceDate());
        // Example: quantity 12 with a unit lookup value "kg" shows "12 kg". With no quantity and
        // no unit, the text is " ", which trim turns into "".
        String quantity = frmLsOutput.getOutputQty() == null ? "" : String.valueOf(frmLsOutput.getOutputQty());
        tvViewOutputQty.setText((quantity + " " + lookupValue(frmLsOutput.getLkpUom())).trim());
        tvViewProdFrequency.setText(lookupValue(frmLsOutput.getLkpProdFrequency()));
        tvViewDestinations.setText("Destinations: " + frmLsOutputDestList.size());
        // A null flag counts as not chosen. Example: flags 1, 0 and null give "Drivers: 1 of 3".
        int chosen = 0;
        for (FrmLsOutputDriver driver : frmLsOutputDriverList) {
            if (driver.getFlgYes() != null && driver.getFlgYes() == 1) {
                chosen++;
            }
        }
        tvViewDrivers.setText("Drivers: " + chosen + " of " + frmLsOutputDriverList.size());
    }

    /**
     * Returns "" for a null id or a null value, so the summary never shows the word "null".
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
        if (frmLsOutput == null) {
            notification.showToast("Livestock output details not captured");
            return;
        }

        // The output goes in first because the id it returns is the foreign key written into every
        // destination and driver row.
        int outputId = frmLsOutputRepo.insert(frmLsOutput);
        // A zero or negative id means nothing was saved. The method returns before any child row
        // is written and leaves the screen open for another try.
        if (outputId <= 0) {
            notification.showToast("Failed to save record");
            return;
        }
        frmLsOutput.setUnqkey(outputId);

        // A failed child insert is counted and the loops carry on, and the output row stays
        // written either way. Example: two destinations with one failure and three drivers all
        // saved gives "Record Saved, 1 destination/driver rows not saved", and then the screen
        // closes.
        int failed = 0;
        for (FrmLsOutputDest frmLsOutputDest : frmLsOutputDestList) {
            frmLsOutputDest.setFkLsOutput(outputId);
            if (frmLsOutputDestRepo.insert(frmLsOutputDest) <= 0) {
                failed++;
            }
        }
        for (FrmLsOutputDriver frmLsOutputDriver : frmLsOutputDriverList) {
            frmLsOutputDriver.setFkFrmLsOutput(outputId);
            if (frmLsOutputDriverRepo.insert(frmLsOutputDriver) <= 0) {
                failed++;
            }
        }

        if (failed == 0) {
            notification.showToast("Record Saved");
        } else {
            notification.showToast("Record Saved, " + failed + " destination/driver rows not saved");
        }
        finish();
    }

    private void writeEditMessage() {
        // Each button starts one child screen again. The flag set before starting it makes
        // onActivityResult treat the answer as an edit, not as the next step of the chain.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Edit Registration")
                .setMessage("Select the section below that needs editing.")
                .setCancelable(true)
                .setNegativeButton("Details", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        Intent intent = new Intent(getApplicationContext(), FrmLsOutputActivity.class);
                        if (frmLivestock != null) {
                            intent.putExtra("FrmLivestock", frmLivestock);
                        }
                        // The held output goes along under "FrmLsOutput". The answer comes back
                        // under request 4, which only replaces the details.
                        intent.putExtra("FrmLsOutput", frmLsOutput);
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
                        // Set before the start, so a cancelled answer only clears the flag and
                        // keeps the drivers captured before.
                        editDrivers = true;
                        startDrivers();
                    }
                })
                .create();
        alert.show();
    }

    private void writeCancelMessage() {
        // "No" has no listener, so it only closes the dialog and the registration stays in memory.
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
