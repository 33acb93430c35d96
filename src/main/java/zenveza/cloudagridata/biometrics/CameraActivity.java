package zenveza.cloudagridata.biometrics;

import android.Manifest;
import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Parcelable;
import android.provider.MediaStore;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.widget.Toast;

import zenveza.cloudagridata.common.CustomExceptionHandler;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes a photo through the system camera app and leaves it in the app files directory:
 * Document.jpg when started with "Document"=true (incident photos), otherwise Face.jpg, which is
 * then handed to FacialRecognition whose answer (RESULT_OK, or RESULT_CANCELED with "TryAgain")
 * is passed back to the caller. RESULT_OK is only given once the file exists and decodes.
 */
public class CameraActivity extends Activity {

    private static final int REQUEST_CAPTURE = 1;
    private static final int REQUEST_RECOGNITION = 2;
    private static final int REQUEST_CAMERA_PERMISSION = 3;

    /**
     * The longer side of the stored photo is capped here, which keeps the readers (they decode it
     * at full size) clear of memory trouble.
     */
    private static final int MAX_SIDE = 2048;
    private static final int JPEG_QUALITY = 90;
    private static final String DOCUMENT_FILE = "Document.jpg";
    private static final String FACE_FILE = "Face.jpg";
    /**
     * The camera app writes here (app-specific external storage), since it cannot write to
     * getFilesDir().
     */
    private static final String CAPTURE_FILE = "Capture.jpg";
    private static final String STATE_CAPTURE_PATH = "CapturePath";

    private boolean isDocument;
    private String fileName;
    private File captureFile;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        isDocument = getIntent().getBooleanExtra("Document", false);
        fileName = isDocument ? DOCUMENT_FILE : FACE_FILE;

        if (savedInstanceState != null) {
            // Recreated while the camera or FacialRecognition was open: their result still
            // arrives in onActivityResult, so nothing is started again.
            String capturePath = savedInstanceState.getString(STATE_CAPTURE_PATH);
            if (capturePath != null) {
                captureFile = new File(capturePath);
            }
            return;
        }

        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA)
                == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            // The manifest declares CAMERA, so the capture intent is refused until it is granted.
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA},
                    REQUEST_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        if (captureFile != null) {
            outState.putString(STATE_CAPTURE_PATH, captureFile.getPath());
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA_PERMISSION) {
            return;
        }
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            startCapture();
        } else {
            Toast.makeText(this, "Camera access denied. Please grant the Camera permission in the application settings.", Toast.LENGTH_LONG).show();
            answer(RESULT_CANCELED);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case REQUEST_CAPTURE:
                if (resultCode != RESULT_OK) {
                    deleteCaptureFile();
                    answer(RESULT_CANCELED);
                    return;
                }
                boolean saved = savePhoto(data);
                deleteCaptureFile();
                if (!saved) {
                    Toast.makeText(this, "The photo could not be saved. Please try again.", Toast.LENGTH_LONG).show();
                    answer(RESULT_CANCELED);
                } else if (isDocument) {
                    answer(RESULT_OK);
                } else {
                    // FacialRecognition reads Face.jpg and replaces it with the face crop.
                    startActivityForResult(new Intent(this, FacialRecognition.class), REQUEST_RECOGNITION);
                }
                break;

            case REQUEST_RECOGNITION:
                if (resultCode == RESULT_OK && !photoDecodes()) {
                    answer(RESULT_CANCELED);
                } else {
                    // Passes on FacialRecognition's answer as it is, "TryAgain" included.
                    setResult(resultCode, data);
                    finish();
                }
                break;
        }
    }

    /**
     * Starts the camera app with a full-size output file; when there is no external storage,
     * the thumbnail in the result's "data" extra is used instead.
     */
    private void startCapture() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);

        File directory = getExternalFilesDir(Environment.DIRECTORY_PICTURES);
        if (directory != null && (directory.isDirectory() || directory.mkdirs())) {
            captureFile = new File(directory, CAPTURE_FILE);
            deleteCaptureFile();
            // A file:// Uri is allowed as long as targetSdkVersion stays below 24.
            Uri outputUri = Uri.fromFile(captureFile);
            intent.putExtra(MediaStore.EXTRA_OUTPUT, outputUri);
            // Setting the ClipData here (what the platform itself does for this action) keeps
            // newer platforms from swapping the file Uri for a MediaStore one on the way out,
            // which fails for a file in the app's own directory.
            intent.setClipData(ClipData.newRawUri("", outputUri));
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            captureFile = null;
        }

        try {
            startActivityForResult(intent, REQUEST_CAPTURE);
        } catch (ActivityNotFoundException e) {
            Toast.makeText(this, "No camera application is available on this device.", Toast.LENGTH_LONG).show();
            answer(RESULT_CANCELED);
        } catch (SecurityException e) {
            Toast.makeText(this, "Camera access denied. Please grant the Camera permission in the application settings.", Toast.LENGTH_LONG).show();
            answer(RESULT_CANCELED);
        }
    }

    /**
     * Writes the captured photo (the full-size file, else the thumbnail extra) as a JPEG to
     * getFilesDir()/fileName. True only when the written file decodes.
     */
    private boolean savePhoto(Intent data) {
        Bitmap photo = null;
        boolean ownPhoto = false;
        FileOutputStream outStream = null;
        try {
            if (captureFile != null && captureFile.isFile() && captureFile.length() > 0) {
                photo = decodeCapture(captureFile.getPath());
                ownPhoto = photo != null;
            }
            if (photo == null && data != null) {
                Parcelable thumbnail = data.getParcelableExtra("data");
                if (thumbnail instanceof Bitmap) {
                    photo = (Bitmap) thumbnail;
                }
            }
            if (photo == null) {
                return false;
            }

            outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
            boolean written = photo.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, outStream);
            outStream.close();
            outStream = null;
            return written && photoDecodes();
        } catch (IOException e) {
            return false;
        } catch (OutOfMemoryError e) {
            return false;
        } finally {
            if (outStream != null) {
                try {
                    outStream.close();
                } catch (IOException e) {
                    // The write already failed; the caller answers RESULT_CANCELED.
                }
            }
            if (ownPhoto) {
                photo.recycle();
            }
        }
    }

    /**
     * Decodes the camera's file at most MAX_SIDE on the longer side. Null when the file is not an
     * image.
     */
    private Bitmap decodeCapture(String path) {
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, bounds);
        if (bounds.outWidth <= 0 || bounds.outHeight <= 0) {
            return null;
        }

        // Power-of-two subsampling first (cheap, saves memory), the exact scale afterwards.
        int longerSide = Math.max(bounds.outWidth, bounds.outHeight);
        int sampleSize = 1;
        while (longerSide / (sampleSize * 2) >= MAX_SIDE) {
            sampleSize *= 2;
        }
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = sampleSize;
        Bitmap bitmap = BitmapFactory.decodeFile(path, options);
        if (bitmap == null) {
            return null;
        }

        float scale = Math.min(1.0f, (float) MAX_SIDE / Math.max(bitmap.getWidth(), bitmap.getHeight()));
        if (scale < 1.0f) {
            Bitmap scaled = Bitmap.createScaledBitmap(bitmap, Math.round(bitmap.getWidth() * scale),
                    Math.round(bitmap.getHeight() * scale), true);
            if (scaled != bitmap) {
                bitmap.recycle();
            }
            bitmap = scaled;
        }
        return bitmap;
    }

    /**
     * True when getFilesDir()/fileName exists and decodes as an image.
     */
    private boolean photoDecodes() {
        File photoFile = new File(getFilesDir(), fileName);
        if (!photoFile.isFile()) {
            return false;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(photoFile.getPath(), bounds);
        return bounds.outWidth > 0 && bounds.outHeight > 0;
    }

    private void deleteCaptureFile() {
        if (captureFile != null && captureFile.exists()) {
            captureFile.delete();
        }
    }

    private void answer(int resultCode) {
        setResult(resultCode);
        finish();
    }
}
