/*
 * Collects a facial photo for a biometrics record and hands it back to the calling activity as an
 * EntityBiometrics extra. Tapping the photo view starts CameraActivity. Its capture is read back
 * from Face.jpg in the app files directory, shrunk, JPEG-compressed and held in photoByteArray.
 * Tapping submit Base64-encodes the photo and both thumb byte arrays into a new EntityBiometrics,
 * using the photo bytes for any thumb still null, then returns it with RESULT_OK and finishes. The
 * byte arrays are the state shared by the camera callback, the submit handler and the save and
 * restore callbacks, so a photo must be captured before submit can succeed.
 */
package zenveza.cloudagridata.biometrics;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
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
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

public class Biometrics extends Activity implements View.OnClickListener {

    /**
     * Raw image bytes. The photo is filled by onActivityResult; the thumbs are only set from saved
     * state or by copying the photo bytes during submit.
     */
    byte[] photoByteArray, rightThumbByteArray, leftThumbByteArray;
    /**
     * Base64 text of the byte arrays, set during submit and nulled again by clearResources before
     * the activity finishes.
     */
    String photoString, rightThumbString, leftThumbString;
    Button btnBioSubmit;
    Boolean isBiometricsEdit, isAutoFocusFail;
    ImageView ivFacialPhoto, ivRightThumb, ivLeftThumb;
    ByteArrayOutputStream stream;
    Dialog noFingerDialog;
    /**
     * Replaced with a fresh instance on every click, so the object returned on submit carries only
     * values set during that same click.
     */
    EntityBiometrics entityBiometrics;
    Integer age;
    Notification notification;
    byte[] leftThumbWsq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Installed before the layout is inflated so that failures in the rest of setup also reach
        // CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.biometrics);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Biometrics Registration", true);
        notification = new Notification(this);

        Intent iin = getIntent();
        // Both extras default to false when the launching intent does not supply them.
        isBiometricsEdit = iin.getBooleanExtra("IsEdit", false);

        isAutoFocusFail = iin.getBooleanExtra("AutoFocusFail", false);

        if (isAutoFocusFail){
            notification.showToast("autoFocus Failed. Please try again.");
        }

        ivFacialPhoto = (ImageView)findViewById(R.id.imgPhotoView);
        ivRightThumb = (ImageView)findViewById(R.id.imgRightThumb);
        ivLeftThumb = (ImageView)findViewById(R.id.imgLeftThumb);
        btnBioSubmit = (Button)findViewById(R.id.btnFinalSubmit);

        ivFacialPhoto.setOnClickListener(this);
        ivRightThumb.setOnClickListener(this);
        ivLeftThumb.setOnClickListener(this);
        btnBioSubmit.setOnClickListener(this);

        // A long press never submits; it only reports whether a photo exists. Returning true
        // consumes the press, so the ordinary click handler does not also fire.
        btnBioSubmit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (photoByteArray == null){
                    Toast.makeText(Biometrics.this, "No photo captured", Toast.LENGTH_SHORT).show();
                }else {
                    notification.showToast("Not currently enabled");
                }

                return true;
            }
        });

    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        // Saves both the raw bytes and the bitmap shown in each view, so a recreated activity can
        // rebuild the images and keep what submit will encode. The casts require each ImageView to
        // hold a BitmapDrawable at this point.
        savedInstanceState.putByteArray("Photo", photoByteArray);
        savedInstanceState.putParcelable("PhotoView", ((BitmapDrawable)ivFacialPhoto.getDrawable()).getBitmap());
        savedInstanceState.putByteArray("RightThumb", rightThumbByteArray);
        savedInstanceState.putParcelable("RightThumbView", ((BitmapDrawable)ivRightThumb.getDrawable()).getBitmap());
        savedInstanceState.putByteArray("LeftThumb", leftThumbByteArray);
        savedInstanceState.putParcelable("LeftThumbView", ((BitmapDrawable)ivLeftThumb.getDrawable()).getBitmap());
    }

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        photoByteArray = savedInstanceState.getByteArray("Photo");
        Bitmap mFaceThumbnail = savedInstanceState.getParcelable("PhotoView");

        // When photo bytes were saved, the view is decoded from them rather than from the
        // parcelled bitmap, so it shows exactly what submit will encode. With no bytes, the view
        // is left unchanged.
        if(photoByteArray != null) {
            mFaceThumbnail = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length);
            ivFacialPhoto.setImageBitmap(mFaceThumbnail);
        }

        rightThumbByteArray = savedInstanceState.getByteArray("RightThumb");
        Bitmap mRightThumbnail  = savedInstanceState.getParcelable("RightThumbView");
        // Thumb views are restored from the parcelled bitmaps whether or not their byte arrays
        // were null.
        ivRightThumb.setImageBitmap(mRightThumbnail);
        leftThumbByteArray = savedInstanceState.getByteArray("LeftThumb");
        Bitmap mLeftThumbnail  = savedInstanceState.getParcelable("LeftThumbView");
        ivLeftThumb.setImageBitmap(mLeftThumbnail);
    }

    @Override
    public void onClick(View view) {
        entityBiometrics = new EntityBiometrics();
            int vID = view.getId();
            // Request code 1 ties this launch to the branch in onActivityResult that loads the
            // captured face image.
            if (vID == R.id.imgPhotoView) {
                Intent i = new Intent(getApplicationContext(), CameraActivity.class);
                i.putExtra("ChildEntity", entityBiometrics);
                startActivityForResult(i, 1);
            }
            if (vID == R.id.btnFinalSubmit){
                // The date is stamped as day/month/four-digit year in the English locale before
                // the photo check. A failed submit therefore leaves it on an entity that the next
                // click replaces.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                String formattedDate = dateFormat.format(new Date());
                entityBiometrics.setBiometricsDate(formattedDate);
                // Without a photo nothing is encoded and the activity stays open, so submit can be
                // retried after a capture.
                if (photoByteArray == null){
                    Toast.makeText(Biometrics.this, "No photo captured", Toast.LENGTH_SHORT).show();
                }else {
                    if (photoByteArray != null) {
                        photoString = Base64.encodeToString(photoByteArray, Base64.DEFAULT);
                        entityBiometrics.setPhoto(photoString); //64Base encoded photo
                    }
                //if finger print not captured successfully ..default to photo
                    if (rightThumbByteArray == null){
                        rightThumbByteArray = photoByteArray;
                    }
                    if (leftThumbByteArray == null){
                        leftThumbByteArray = photoByteArray;
                    }
                    if (rightThumbByteArray == null && entityBiometrics.getRightThumb() == null){
                        Toast.makeText(Biometrics.this, "No Right Thumb captured", Toast.LENGTH_SHORT).show();
                    }else {
                        // Base64.DEFAULT wraps the encoded text with line breaks, and the receiver
                        // of the entity gets it in that form.
                        rightThumbString = Base64.encodeToString(rightThumbByteArray, Base64.DEFAULT);
                        entityBiometrics.setRightThumb(rightThumbString);
                        if (leftThumbByteArray == null && entityBiometrics.getLeftThumb() == null){
                            Toast.makeText(Biometrics.this, "No Left Thumb captured", Toast.LENGTH_SHORT).show();
                        }else {
                            leftThumbString = Base64.encodeToString(leftThumbByteArray, Base64.DEFAULT);
                            entityBiometrics.setLeftThumb(leftThumbString);
                            // The arrays and strings are nulled only after all three encoded
                            // values are stored in entityBiometrics, which is what leaves with the
                            // result.
                            clearResources();
                                Intent output = new Intent();
                                // The caller reads the result under the key "EntityBiometrics".
                                // Carrying it in an Intent extra requires EntityBiometrics to be
                                // Serializable or Parcelable.
                                output.putExtra("EntityBiometrics", entityBiometrics);
                                setResult(RESULT_OK, output);
                                finish();
                        }
                    }
                }
            }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case (1) :{

                // TryAgain is read only when a result intent came back; a cancel without data
                // never retries.
                Boolean tryAgain = false;
                Bitmap mFaceThumbnail, faceBitmap, faceBitmapCopy;
                if (data != null ) {
                tryAgain = data.getBooleanExtra("TryAgain", false);
                    }
                if (resultCode == RESULT_OK) {
                    // The capture is decoded from Face.jpg into a mutable RGB_565 copy, and the
                    // full-size original is recycled at once so both are not held while scaling.
                    faceBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Face.jpg");
                    faceBitmapCopy = faceBitmap.copy(Bitmap.Config.RGB_565, true);
                    faceBitmap.recycle();
                    // The copy is recycled only after the scaled thumbnail exists. The thumbnail
                    // is then stored as quality-20 JPEG bytes, and Face.jpg is deleted once those
                    // bytes are in memory.
                    mFaceThumbnail = GeneralUtilities.scaleImage(faceBitmapCopy, 400, true);
                    ivFacialPhoto.setImageBitmap(mFaceThumbnail);
                    faceBitmapCopy.recycle();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream ();
                    mFaceThumbnail.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    photoByteArray = stream.toByteArray();
                    new java.io.File(getApplicationContext().getFilesDir(), "Face.jpg").delete();
                }
                 // A cancelled capture flagged TryAgain relaunches the camera with the same
                 // request code. This repeats until a capture succeeds or the camera cancels
                 // without the flag. Unlike the first launch, no ChildEntity extra is passed.
                 if (resultCode == RESULT_CANCELED && tryAgain) {
                    Intent i = new Intent(getApplicationContext(), CameraActivity.class);
                    startActivityForResult(i, 1);
                 }
                break;
            }
        }

    }

    /**
     * Returns true unless WRITE_EXTERNAL_STORAGE is denied. In that case it posts a notification
     * telling the user to grant the permission in settings and returns false.
     */
    private boolean checkStoragePermission(){
        boolean storageIsAllowed = false;
        int res = ContextCompat.checkSelfPermission
                (this, Manifest.permission.WRITE_EXTERNAL_STORAGE);

        if ( res == PackageManager.PERMISSION_DENIED){
            notification.writeNotificationMessage("Storage Access Denied", "Android 6.0 denies access to the Storage by default. " +
                    "Please go to the application settings and use the Permissions section to grant permission to use the device storage.");
        }else{
            storageIsAllowed = true;
        }
        return storageIsAllowed;
    }

    /**
     * Resets the byte arrays and encoded strings to null once their values have been copied into
     * entityBiometrics.
     */
    private void clearResources(){
        photoByteArray = null;
        rightThumbByteArray = null;
        leftThumbByteArray = null;
        photoString = null;
        rightThumbString = null;
        leftThumbString = null;
    }

}
