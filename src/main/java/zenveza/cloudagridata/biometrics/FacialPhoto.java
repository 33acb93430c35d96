/*
 * Collects one facial photo for biometrics registration and hands it back to the calling activity.
 * Tapping the image opens CameraActivity for a result with request code 1. On RESULT_OK, the
 * picture left as Face.jpg in the app's files directory is scaled, shown, compressed into
 * photoByteArray and then deleted; a cancel that carries TryAgain reopens the camera. The bytes
 * survive activity recreation through the saved instance state. Submit Base64-encodes them into an
 * EntityBiometrics stamped with today's date and returns it with RESULT_OK, or shows a toast when
 * nothing has been captured.
 */
package zenveza.cloudagridata.biometrics;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.util.Base64;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.models.EntityBiometrics;

import java.io.ByteArrayOutputStream;
import java.io.File;

public class FacialPhoto extends Activity implements View.OnClickListener {

    Bitmap mFaceBitmap;
    Bitmap mFaceThumbnail;
    ByteArrayOutputStream stream;
    ImageView ivFacialPhoto;
    Button btnPhotoSubmit;
    Dialog noFingerDialog;
    EntityBiometrics entityBiometrics;
    Boolean isPhotoEdit, isAutoFocusFail;
    /**
     * JPEG bytes of the thumbnail currently shown. Null means no usable photo, which is the case
     * submit checks for.
     */
    byte[] photoByteArray;
    Notification notification;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Replaces the process-wide handler, so an uncaught exception on any thread goes to
        // CustomExceptionHandler for as long as it stays installed.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.facial_photo);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Biometrics Registration", true);

        notification = new Notification(getApplicationContext());

        Intent intent = getIntent();
        // Both flags default to false when the caller omits the extra, so a plain launch neither
        // edits an existing photo nor shows the autofocus toast.
        this.isPhotoEdit = intent.getBooleanExtra("IsEdit", false);
        if(isPhotoEdit) {
            setExistingFacialPhoto();
        }
        this.isAutoFocusFail = intent.getBooleanExtra("AutoFocusFail", false);
        if(isAutoFocusFail) {
            notification.showToast("autoFocus Failed. Please try again.");
        }

        ivFacialPhoto = (ImageView) findViewById(R.id.ivFacialPhoto);
        btnPhotoSubmit = (Button) findViewById(R.id.btnFacialPhotoSubmit);
        ivFacialPhoto.setOnClickListener(this);
        btnPhotoSubmit.setOnClickListener(this);

        GeneralUtilities generalUtilities = new GeneralUtilities(getApplicationContext());

        if(generalUtilities.checkApplicationPermission(this, Manifest.permission.CAMERA, "Camera")) {

        }
    }

    @Override
    public void onSaveInstanceState( Bundle savedInstanceState ) {
        super.onSaveInstanceState( savedInstanceState );

        // Saving the compressed bytes rather than the Bitmap keeps the bundle small. A null array
        // is stored as is, and restore skips it.
        savedInstanceState.putByteArray("Photo", photoByteArray);

    }

    @Override
    public void onRestoreInstanceState( Bundle savedInstanceState ) {
        super.onRestoreInstanceState( savedInstanceState );

        // Runs after onCreate, so ivFacialPhoto is already bound. The thumbnail is rebuilt from
        // the saved bytes so the preview survives recreation, for example on rotation.
        photoByteArray = savedInstanceState.getByteArray("Photo");
        if(photoByteArray != null) {
            mFaceThumbnail = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length);
            this.ivFacialPhoto.setImageBitmap(mFaceThumbnail);
        }
    }

    @Override
    public void onClick(View view) {
        // A fresh EntityBiometrics is built on every click, so nothing from an earlier click
        // carries over into the result.
        entityBiometrics = new EntityBiometrics();

        int id = view.getId();
        if(id == R.id.ivFacialPhoto){
            Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
            intent.putExtra("EntityBiometrics", entityBiometrics);
            // Request code 1 is the only case onActivityResult handles; any other code is ignored.
            startActivityForResult(intent, 1);
        }
        if(id == R.id.btnFacialPhotoSubmit){
            // The date is set before the photo check, but the object is only returned when a photo
            // exists.
            entityBiometrics.setBiometricsDate(GeneralUtilities.getToday());
            if (photoByteArray == null) {
                Toast.makeText(this, "No photo captured", Toast.LENGTH_SHORT).show();
            }else {
                if (photoByteArray != null) {
                    // Base64.DEFAULT inserts line breaks into long output, so the stored string is
                    // multi-line.
                    String photoString = Base64.encodeToString(photoByteArray, Base64.DEFAULT);
                    entityBiometrics.setPhoto(photoString);
                }
                if(mFaceThumbnail != null) {
                    // The view is cleared before recycling so it never draws a recycled bitmap.
                    ivFacialPhoto.setImageDrawable(null);
                    mFaceThumbnail.recycle();
                }
                Intent intent = new Intent();
                intent.putExtra("EntityBiometrics", entityBiometrics);
                setResult(RESULT_OK, intent);
                finish();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                boolean tryAgain = false;
                // data can be null, for example when the result carries no intent, so TryAgain
                // stays false in that case.
                if(data != null)
                    tryAgain = data.getBooleanExtra("TryAgain", false);
                if (resultCode == RESULT_OK){
                    Bitmap file = null;
                    try {
                        // Face.jpg in the files directory is the hand-off point with the capture
                        // screens. The RGB_565 copy halves memory per pixel compared with
                        // ARGB_8888.
                        file = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Face.jpg").copy(Bitmap.Config.RGB_565, true);
                        Bitmap thumbnailPhoto = GeneralUtilities.scaleImage(file, 400.0f, true);
                        ivFacialPhoto.setImageBitmap(thumbnailPhoto);
                        file.recycle();
                        file = null;
                        ByteArrayOutputStream stream = new ByteArrayOutputStream();
                        // JPEG quality 20 keeps the Base64 payload small at the cost of image
                        // detail.
                        thumbnailPhoto.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                        this.photoByteArray = stream.toByteArray();
                    }
                    catch (OutOfMemoryError e){
                        // An OutOfMemoryError thrown during decode or scaling leaves any earlier
                        // photoByteArray in place until the user presses Ok.
                        AlertDialog alertDialog = new AlertDialog.Builder(this).create();
                        alertDialog.setTitle("Error");
                        alertDialog.setMessage("The device does not have enough available memory to process the image. Please CLOSE (not minimize) all open applications and stop any other unnecessary processes. Use the device SETTINGS to identify and stop apps using too much memory.");
                        alertDialog.setCancelable(false);
                        alertDialog.setButton(AlertDialog.BUTTON_POSITIVE, "Ok", new DialogInterface.OnClickListener() {
                            public void onClick(DialogInterface dialog, int which) {
                                // Clearing the bytes makes a later submit report "No photo
                                // captured" instead of returning a stale photo.
                                photoByteArray = null;
                            }
                        }); alertDialog.show();
                    }
                    finally {
                        if(file != null)
                            file.recycle();
                        // Runs on success and on failure alike, so each capture's file is read at
                        // most once and is not left on disk.
                        new File(this.getApplicationContext().getFilesDir(), "Face.jpg").delete();
                    }
                }
                if (resultCode == RESULT_CANCELED) {
                    // Only a cancel flagged with TryAgain relaunches the camera. A plain back
                    // press just returns here with the current photo unchanged.
                    if(tryAgain) {
                        Intent intent = new Intent(getApplicationContext(), CameraActivity.class);
                        startActivityForResult(intent,1);
                    }
                }
                break;
        }
    }

    private void setExistingFacialPhoto() {

    }

}
