/*
 * Collects a facial photo on a screen laid out for ten finger views plus the photo, and returns it
 * to the caller as an EntityBiometrics extra. Every click is first gated by a storage permission
 * check. A tap on the photo view starts CameraActivity with request code 11, and onActivityResult
 * loads Face.jpg, shrinks it and compresses it into photoByteArray. Submit Base64-encodes the
 * photo and the two thumb arrays into a fresh EntityBiometrics, using the photo bytes for any
 * thumb still null, then returns it with RESULT_OK and finishes. Only the photo and the two thumbs
 * are saved and restored across recreation.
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

public class Biometrics10 extends Activity implements View.OnClickListener {

    /**
     * Raw image bytes shared by the camera callback, submit and the save and restore callbacks.
     * The thumbs are only set from saved state or by copying the photo bytes during submit.
     */
    byte[] photoByteArray, rightThumbByteArray, leftThumbByteArray;
    Button btnBioSubmit;
    Boolean isBiometricsEdit, isAutoFocusFail;
    /**
     * Each of these views gets this activity as its click listener. onClick acts only on the photo
     * view and the submit button, so a tap on any finger view passes the permission check and then
     * ends.
     */
    ImageView ivFacialPhoto, ivRightThumb, ivLeftThumb, ivRightIndex, ivRightMiddle, ivRightRing, ivRightLittle,
            ivLeftIndex, ivLeftMiddle, ivLeftRing, ivLeftLittle;
    ByteArrayOutputStream stream;
    Dialog noFingerDialog;
    /**
     * Recreated on each click, so values reach the result only when they are set within the
     * submitting click.
     */
    EntityBiometrics entityBiometrics;
    Integer age;
    Notification notification;
    byte[] leftThumbWsq;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registered first so that errors in the rest of onCreate go to CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.biometrics10);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "Biometrics Registration", true);
        notification = new Notification(this);

        Intent iin = getIntent();
        // Both extras default to false when the launching intent lacks them.
        isBiometricsEdit = iin.getBooleanExtra("IsEdit", false);

        isAutoFocusFail = iin.getBooleanExtra("AutoFocusFail", false);

        if (isAutoFocusFail){
            notification.showToast("autoFocus Failed. Please try again.");
        }

        ivFacialPhoto = (ImageView)findViewById(R.id.imgPhotoView);
        ivRightThumb = (ImageView)findViewById(R.id.imgRightThumb);
        ivRightIndex = (ImageView)findViewById(R.id.imgRightIndex);
        ivRightMiddle = (ImageView)findViewById(R.id.imgRightMiddle);
        ivRightRing = (ImageView)findViewById(R.id.imgRightRing);
        ivRightLittle = (ImageView)findViewById(R.id.imgRightLittle);
        ivLeftThumb = (ImageView)findViewById(R.id.imgLeftThumb);
        ivLeftIndex = (ImageView)findViewById(R.id.imgLeftIndex);
        ivLeftMiddle = (ImageView)findViewById(R.id.imgLeftMiddle);
        ivLeftRing = (ImageView)findViewById(R.id.imgLeftRing);
        ivLeftLittle = (ImageView)findViewById(R.id.imgLeftLittle);
        btnBioSubmit = (Button)findViewById(R.id.btnFinalSubmit);

        ivFacialPhoto.setOnClickListener(this);
        ivRightThumb.setOnClickListener(this);
        ivRightIndex.setOnClickListener(this);
        ivRightMiddle.setOnClickListener(this);
        ivRightRing.setOnClickListener(this);
        ivRightLittle.setOnClickListener(this);
        ivLeftThumb.setOnClickListener(this);
        ivLeftIndex.setOnClickListener(this);
        ivLeftMiddle.setOnClickListener(this);
        ivLeftRing.setOnClickListener(this);
        ivLeftLittle.setOnClickListener(this);
        btnBioSubmit.setOnClickListener(this);

        // The long press only reports whether a photo exists. Returning true consumes it, so
        // onClick does not also run and submit cannot start this way.
        btnBioSubmit.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View view) {
                if (photoByteArray == null){
                    Toast.makeText(Biometrics10.this, "No photo captured", Toast.LENGTH_SHORT).show();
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
        // Only the photo and the two thumbs are kept; the eight other finger views are not saved.
        // The casts require each saved view to hold a BitmapDrawable at this point.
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

        // With saved bytes, the view is decoded from them so it matches what submit will encode.
        // Otherwise it is left unchanged.
        if(photoByteArray != null) {
            mFaceThumbnail = BitmapFactory.decodeByteArray(photoByteArray, 0, photoByteArray.length);
            ivFacialPhoto.setImageBitmap(mFaceThumbnail);
        }

        rightThumbByteArray = savedInstanceState.getByteArray("RightThumb");
        Bitmap mRightThumbnail  = savedInstanceState.getParcelable("RightThumbView");
        // Thumb views come from the parcelled bitmaps even when their byte arrays were null.
        ivRightThumb.setImageBitmap(mRightThumbnail);
        leftThumbByteArray = savedInstanceState.getByteArray("LeftThumb");
        Bitmap mLeftThumbnail  = savedInstanceState.getParcelable("LeftThumbView");
        ivLeftThumb.setImageBitmap(mLeftThumbnail);
    }

    @Override
    public void onClick(View view) {
        entityBiometrics = new EntityBiometrics();
        // When WRITE_EXTERNAL_STORAGE is denied, the check posts its notification and the click is
        // ignored entirely, including submit. A new empty entity has already replaced the old one
        // above.
        if (checkStoragePermission()) {
            int vID = view.getId();
            if (vID == R.id.imgPhotoView) {
                Intent i = new Intent(getApplicationContext(), CameraActivity.class);
                i.putExtra("ChildEntity", entityBiometrics);
                // Request code 11 must match the case in onActivityResult; results under any other
                // code fall through the switch untouched.
                startActivityForResult(i, 11);
            }
            if (vID == R.id.btnFinalSubmit){
                // The date is stamped as day/month/four-digit year in the English locale, even
                // when the missing-photo check below then stops the submit.
                SimpleDateFormat dateFormat = new SimpleDateFormat("dd/MM/yyyy", Locale.ENGLISH);
                String formattedDate = dateFormat.format(new Date());
                entityBiometrics.setBiometricsDate(formattedDate);
                // Without a photo nothing is encoded and the activity stays open for another
                // attempt.
                if (photoByteArray == null) {
                    Toast.makeText(Biometrics10.this, "No photo captured", Toast.LENGTH_SHORT).show();
                } else {
                    if (photoByteArray != null) {
                        entityBiometrics.setPhoto(Base64.encodeToString(photoByteArray, Base64.DEFAULT)); //64Base encoded photo
                    }
                    //if finger print not captured successfully ..default to photo
                    if (rightThumbByteArray == null) {
                        rightThumbByteArray = photoByteArray;
                    }
                    if (leftThumbByteArray == null) {
                        leftThumbByteArray = photoByteArray;
                    }
                    if (rightThumbByteArray == null && entityBiometrics.getRightThumb() == null) {
                        Toast.makeText(Biometrics10.this, "No Right Thumb captured", Toast.LENGTH_SHORT).show();
                    } else {
                        // Values are encoded straight into the entity, with no intermediate string
                        // fields. Base64.DEFAULT wraps the encoded text with line breaks.
                        entityBiometrics.setRightThumb(Base64.encodeToString(rightThumbByteArray, Base64.DEFAULT));
                        if (leftThumbByteArray == null && entityBiometrics.getLeftThumb() == null) {
                            Toast.makeText(Biometrics10.this, "No Left Thumb captured", Toast.LENGTH_SHORT).show();
                        } else {
                            entityBiometrics.setLeftThumb(Base64.encodeToString(leftThumbByteArray, Base64.DEFAULT));
                            // The arrays are nulled only after all three encoded values are stored
                            // in the entity that leaves with the result.
                            clearResources();
                            Intent output = new Intent();
                            // The caller reads the result under the key "EntityBiometrics", which
                            // requires EntityBiometrics to be Serializable or Parcelable to travel
                            // as an extra.
                            output.putExtra("EntityBiometrics", entityBiometrics);
                            setResult(RESULT_OK, output);
                            finish();
                        }
                    }
                }
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch(requestCode) {
            case (11) :{

                Boolean tryAgain = false;
                Bitmap mFaceThumbnail, faceBitmap, faceBitmapCopy;
                // TryAgain is read only when a result intent came back; a cancel without data does
                // not retry.
                if (data != null ) {
                    tryAgain = data.getBooleanExtra("TryAgain", false);
                }
                if (resultCode == RESULT_OK) {
                    // Face.jpg is decoded into a mutable RGB_565 copy, and the full-size original
                    // is recycled immediately so both are not held while scaling.
                    faceBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/Face.jpg");
                    faceBitmapCopy = faceBitmap.copy(Bitmap.Config.RGB_565, true);
                    faceBitmap.recycle();
                    // The copy is recycled only after the scaled thumbnail exists. The thumbnail
                    // is kept as quality-20 JPEG bytes, then Face.jpg is deleted from the files
                    // directory.
                    mFaceThumbnail = GeneralUtilities.scaleImage(faceBitmapCopy, 400, true);
                    ivFacialPhoto.setImageBitmap(mFaceThumbnail);
                    faceBitmapCopy.recycle();
                    ByteArrayOutputStream stream = new ByteArrayOutputStream ();
                    mFaceThumbnail.compress(Bitmap.CompressFormat.JPEG, 20, stream);
                    photoByteArray = stream.toByteArray();
                    new java.io.File(getApplicationContext().getFilesDir(), "Face.jpg").delete();
                }
                // A cancel flagged TryAgain relaunches the camera under the same code, repeating
                // until a capture succeeds or a cancel arrives without the flag. No ChildEntity
                // extra is passed on these retries.
                if (resultCode == RESULT_CANCELED && tryAgain) {
                    Intent i = new Intent(getApplicationContext(), CameraActivity.class);
                    startActivityForResult(i, 11);
                }
                break;
            }
        }

    }

    /**
     * Returns true unless WRITE_EXTERNAL_STORAGE is denied. In that case it posts a notification
     * pointing the user to the app's permission settings and returns false, which blocks every
     * click in onClick.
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
     * Nulls the three byte arrays after submit has copied their encoded values into
     * entityBiometrics.
     */
    private void clearResources(){
        photoByteArray = null;
        rightThumbByteArray = null;
        leftThumbByteArray = null;
    }

}
