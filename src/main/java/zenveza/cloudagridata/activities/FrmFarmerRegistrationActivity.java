/*
 * Runs a multi-step farmer registration by chaining child screens through startActivityForResult.
 * onCreate opens the personal-details screen (request 1), whose result builds frmFarmer and then
 * opens the photo screen (request 2). The photo result stores the photo, attaches the signature
 * pad the first time, and shows the summary card. The Edit dialog reopens either step: request 3
 * for details, or request 2 with editPhoto set for the photo. Submit inserts frmFarmer through
 * FrmFarmerRepo and closes on success. frmFarmer is the state shared by all these callbacks and is
 * kept in the instance state so a recreated screen can resume.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Base64;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.biometrics.FacialPhoto;
import zenveza.cloudagridata.biometrics.SignatureView;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.EntityBiometrics;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.Lookups;

import java.io.ByteArrayOutputStream;

public class FrmFarmerRegistrationActivity extends Activity {
    LinearLayout lloSignatureParent, lloSignature;
    Button btnEdit, btnCancel, btnClear, btnSubmit;
    TextView tvSurname, tvFirstName, tvDateOfBirth, tvGender;
    SignatureView signature;
    View signatureView;
    FrmFarmer frmFarmer;
    ImageView ivEntityPhoto, ivEntitySignature;
    GeneralUtilities generalUtilities;
    Notification notification;
    /**
     * Public and static, so one value is shared by every instance and reachable from other
     * classes. Submit reads it right after signature.save.
     */
    public static Bitmap signatureBitmap;
    /**
     * Set by the Photo option of the Edit dialog so the request-2 result only refreshes the view
     * instead of attaching the signature pad again. It is cleared once that refresh happens.
     */
    boolean editPhoto;
    boolean editPersonal;
    LookupsRepo lookupsRepo;
    FrmFarmerRepo frmFarmerRepo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(
                new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_farmer_registration);

        // used custom header
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farmer Registration", true);

        // Created in code rather than taken from the layout, and attached to lloSignature only
        // after the first photo result, so it has no parent until then.
        signature = new SignatureView(this, null);
        lookupsRepo = new LookupsRepo(getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);

        tvFirstName = (TextView) findViewById(R.id.tvViewFirstName);
        tvSurname = (TextView) findViewById(R.id.tvViewSurname);
        tvDateOfBirth = (TextView) findViewById(R.id.tvViewDOB);
        tvGender = (TextView) findViewById(R.id.tvViewGender);
        ivEntityPhoto = (ImageView) findViewById(R.id.imgViewEntityPhoto);
        lloSignatureParent = (LinearLayout) findViewById(R.id.lloSignaturParent);
        lloSignature = (LinearLayout) findViewById(R.id.lloSignature);
        signature.setBackgroundColor(Color.WHITE);
        // Submit passes this container, not the SignatureView itself, to save.
        signatureView = lloSignature;
        btnEdit = (Button) findViewById(R.id.btnEditEntityDetails);
        btnCancel = (Button) findViewById(R.id.btnCancelRegistration);
        btnClear = (Button) findViewById(R.id.btnClearSignature);
        btnSubmit = (Button) findViewById(R.id.btnSubmitSignature);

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

        btnClear.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signature.clear();
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                signatureView.setDrawingCacheEnabled(true);
                signature.save(signatureView);

                if(signatureBitmap != null)
                {
                    //resize image
                    Bitmap resizedImage = GeneralUtilities.scaleImage(signatureBitmap, 300.0F, true);

                    ByteArrayOutputStream stream = new ByteArrayOutputStream();
                    // PNG is lossless, so the quality argument 0 does not lower the image quality.
                    resizedImage.compress(Bitmap.CompressFormat.PNG, 0, stream);
                    byte[] byte_signature = stream.toByteArray();
                }

                // insert returns the new record id. A value of 0 or less counts as a failure and
                // leaves the screen open so the user can submit again.
                int recordId = frmFarmerRepo.insert(frmFarmer);

                if(recordId > 0) {
                    notification.showToast("Record Saved");

                    if(signatureBitmap != null)
                    {
                        // recycle frees the bitmap's pixels. Nulling the static field stops a
                        // later registration from finding this signature still set.
                        signatureBitmap.recycle();
                        signatureBitmap = null;
                    }

                    finish();
                }
                else{
                    notification.showToast("Failed to save record");
                }
            }
        });

        // A recreated screen keeps the farmer captured so far instead of starting again; a step
        // still open hands its result to this new instance.
        if (savedInstanceState != null) {
            // Returning skips the launch below, so the personal-details screen is not opened
            // again. If frmFarmer was still null when saved, nothing is displayed.
            frmFarmer = (FrmFarmer) savedInstanceState.getSerializable("FrmFarmer");
            if (frmFarmer != null) {
                displayEntityView();
            }
            return;
        }

        // start by capturing the personal details
        Intent registrationIntent = new Intent(getApplicationContext(), FrmFarmerActivity.class);
        startActivityForResult(registrationIntent, 1);
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // frmFarmer may still be null if the first step has not returned yet; onCreate checks for
        // that when restoring.
        outState.putSerializable("FrmFarmer", frmFarmer);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent)
    {

        super.onActivityResult(requestCode, resultCode, intent);

        // Request codes: 1 is the first personal-details capture, 2 the photo (first capture or
        // edit), and 3 a personal-details edit. Any other code falls through the switch untouched.
        switch(requestCode) {

            case (1) : //returning result from capture personal detail.
                if (resultCode == Activity.RESULT_OK)
                {
                    //get the farmer captured.
                    FrmFarmer returnedFrmFarmer = (FrmFarmer) intent.getSerializableExtra("Farmer");

                    setPersonalDetail(returnedFrmFarmer);

                    displayPersonalDetail();

                    Intent registrationIntent = new Intent(getApplicationContext(), FacialPhoto.class);
                    // The photo step starts only after a successful details step, so frmFarmer is
                    // normally set by the time request 2 first returns.
                    startActivityForResult(registrationIntent, 2);
                }
                else{
                    notification.showToast("Farmer not registered");
                    finish();
                }
                break;

            case (2): //returning result from capture photo.
                if (resultCode == Activity.RESULT_OK)
                {
                    EntityBiometrics entityBiometrics = (EntityBiometrics) intent.getSerializableExtra("EntityBiometrics");

                    if(entityBiometrics != null) {


                        if(frmFarmer != null) {
                            setBiometrics(entityBiometrics);
                            // Editing the photo after the pad is attached only needs a refresh,
                            // and calling addView on the SignatureView while it still has a parent
                            // would throw. A recreated instance has a new, unattached
                            // SignatureView, so it takes the else branch and attaches it.
                            if (editPhoto && signature.getParent() != null) {
                                //bind entity.
                                displayEntityView();

                                editPhoto = false;
                            } else {
                                //program signature capture
                                ViewGroup.LayoutParams params = lloSignature.getLayoutParams();

                                Point size = generalUtilities.getDisplaySize();

                                // The pad height follows the display width. For example, a
                                // 1080-pixel-wide screen gives 1080 / 3.96 = 272.7, which rounds
                                // to 273 pixels.
                                params.height = (int) Math.round(size.x / 3.96);

                                lloSignature.addView(signature, LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);

                                //bind entity.
                                displayEntityView();
                            }
                        }
                        else
                        {
                            notification.showToast("Biometrics not populated. Please try again");
                        }
                    }
                    else
                    {
                        notification.showToast("Biometrics not captured. Please try again");
                    }
                }
                else {
                    // Any result other than RESULT_OK closes the whole registration unsaved, also
                    // when the photo screen was opened from the Edit dialog.
                    finish();
                }
                break;

            case (3) : //returning result from edit.
                if (resultCode == Activity.RESULT_OK)
                {
                    //get the entity edited.
                    FrmFarmer returnedFrmFarmer = (FrmFarmer) intent.getSerializableExtra("Farmer");

                    // bind the edited entity.
                    setPersonalDetail(returnedFrmFarmer);

                    // display entity.
                    displayPersonalDetail();
                }
                else{
                    notification.showToast("Farmer not edited");
                    // Cancelling a personal-details edit also closes the registration without
                    // saving.
                    finish();
                }
                break;
        }
    }

    /**
     * Copies the captured personal fields onto frmFarmer. The first call creates the farmer with
     * its system defaults. Later calls, from an edit, overwrite only these fields, so the photo
     * and system values already on frmFarmer are kept.
     */
    private void setPersonalDetail(FrmFarmer returnedFrmFarmer)
    {
        if(frmFarmer == null) {
            frmFarmer = new FrmFarmer();

            // The operator id comes from the stored user account and is recorded as the
            // registering user.
            int operatorId = MobilePref.getUserAccount(getApplicationContext()).getFkUserId();

            PopulateFarmerSysValues(frmFarmer, operatorId);
        }

        frmFarmer.setFarmerSurname(returnedFrmFarmer.getFarmerSurname());
        frmFarmer.setFarmerFirstName(returnedFrmFarmer.getFarmerFirstName());
        frmFarmer.setFarmerMiddleName(returnedFrmFarmer.getFarmerMiddleName());
        frmFarmer.setDob(returnedFrmFarmer.getDob());
        frmFarmer.setFlgDobAssumed(returnedFrmFarmer.getFlgDobAssumed());
        frmFarmer.setLkpGender(returnedFrmFarmer.getLkpGender());
        frmFarmer.setContactNumber1(returnedFrmFarmer.getContactNumber1());
        frmFarmer.setContactNumber2(returnedFrmFarmer.getContactNumber2());
        frmFarmer.setAddress1(returnedFrmFarmer.getAddress1());
        frmFarmer.setAddress2(returnedFrmFarmer.getAddress2());
        frmFarmer.setAddress3(returnedFrmFarmer.getAddress3());
        frmFarmer.setAddress4(returnedFrmFarmer.getAddress4());
        frmFarmer.setEmail(returnedFrmFarmer.getEmail());
        frmFarmer.setNin(returnedFrmFarmer.getNin());
        frmFarmer.setBvn(returnedFrmFarmer.getBvn());
        frmFarmer.setFkCoop(returnedFrmFarmer.getFkCoop());
        // A status picked on the details screen replaces the default of a new farmer.
        if (returnedFrmFarmer.getLkpStatus() != null) {
            frmFarmer.setLkpStatus(returnedFrmFarmer.getLkpStatus());
        }
    }

    /**
     * Sets the fixed defaults a new farmer record gets: the status, the deleted, active and locked
     * flags, the registering operator and a task code. Because it is public and static, it needs
     * no activity instance. In this class, setPersonalDetail calls it only when it creates
     * frmFarmer.
     */
    public static void PopulateFarmerSysValues(FrmFarmer frmFarmer, int operatorId){
        frmFarmer.setLkpStatus(5);
        frmFarmer.setSysDeleted(0);
        frmFarmer.setSysActive(1);
        frmFarmer.setSysLocked(0);
        frmFarmer.setSysRegUser(operatorId);
        frmFarmer.setSysTaskCode("00000");
    }

    private void displayPersonalDetail(){

        // Fills only the summary card fields. The gender label is left unchanged when the key has
        // no lookup row.
        Lookups gender = lookupsRepo.getLookups(frmFarmer.getLkpGender());

        tvSurname.setText(frmFarmer.getFarmerSurname());
        tvFirstName.setText(frmFarmer.getFarmerFirstName());
        tvDateOfBirth.setText(frmFarmer.getDob());
        if (gender != null) {
            tvGender.setText(gender.getLookupValue());
        }
    }

    private void setBiometrics(EntityBiometrics entityBiometrics)
    {
        // Only the photo is taken from the biometrics. It is stored as the string getPhoto
        // returns, which displayEntityView later Base64-decodes.
        frmFarmer.setImgFarmerPhoto(entityBiometrics.getPhoto());
    }

    /**
     * Refreshes the summary card the same way displayPersonalDetail does. When a photo is stored,
     * it is Base64-decoded into a bitmap for the image view; a null or empty photo leaves the
     * image unchanged.
     */
    private void displayEntityView(){

        Lookups gender = lookupsRepo.getLookups(frmFarmer.getLkpGender());

        tvSurname.setText(frmFarmer.getFarmerSurname());
        tvFirstName.setText(frmFarmer.getFarmerFirstName());
        tvDateOfBirth.setText(frmFarmer.getDob());
        if (gender != null) {
            tvGender.setText(gender.getLookupValue());
        }

        if(!TextUtils.isEmpty(frmFarmer.getImgFarmerPhoto())) {
            byte[] photoArray = Base64.decode(frmFarmer.getImgFarmerPhoto(), Base64.DEFAULT);
            Bitmap faceBitmap = BitmapFactory.decodeByteArray(photoArray, 0, photoArray.length);
            ivEntityPhoto.setImageBitmap(faceBitmap);
        }
    }

    private void writeEditMessage(){

        // The negative button reopens the personal-details screen with the current farmer under
        // "FrmFarmer" (request 3). The positive button reopens the photo screen with editPhoto set
        // (request 2).
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Edit Registration")
                .setMessage("Select the section below that needs editing.")
                .setCancelable(true)
                .setNegativeButton("Personal Details", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //set the flag for edit personal detail.
                        editPersonal = true;

                        //create intent and execute.
                        Intent intent = new Intent(getApplicationContext(), FrmFarmerActivity.class);
                        intent.putExtra("FrmFarmer", frmFarmer);

                        startActivityForResult(intent, 3);
                    }
                }).setPositiveButton("Photo", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //set a flag to state you're editing photo
                        editPhoto = true;

                        //create intent and execute.
                        Intent registrationIntent = new Intent(getApplicationContext(), FacialPhoto.class);
                        startActivityForResult(registrationIntent, 2);
                    }
                })
                .create();
        alert.show();
    }

    private void writeCancelMessage(){

        // Only the negative button closes the screen, discarding the unsaved farmer. "No" has no
        // listener and just dismisses the dialog, as a cancel does, since the dialog is
        // cancelable.
        AlertDialog alert = new AlertDialog.Builder(this)
                .setTitle("Cancel Registration")
                .setMessage("Are you sure you want to cancel the current registration before saving?")
                .setCancelable(true)
                .setNegativeButton("Yes, Cancel registration", new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        finish();
                    }
                }).setPositiveButton("No", null)
                .create();
        alert.show();
    }
}
