/*
 * Checks a captured photo for exactly one face, crops it to a head-and-shoulders box, and lets the
 * user accept it or ask for a retake. onCreate loads Face.jpg from the app's files directory as an
 * RGB_565 copy, shrinks it if either side exceeds 4000 pixels, and runs SetFace in the background.
 * SetFace rejects zero, several or off-edge faces with a toast, and otherwise overwrites Face.jpg
 * with the crop. Its boolean result reaches ISetFaceResponse on the UI thread, which sets the
 * accept button and the preview. Accept returns RESULT_OK; try again deletes the file and returns
 * RESULT_CANCELED with TryAgain.
 */
package zenveza.cloudagridata.biometrics;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.graphics.PointF;
import android.media.FaceDetector;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.Display;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Toast;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.dbHandler.MobileConfigRepo;
import zenveza.cloudagridata.models.MobileConfig;

import java.io.ByteArrayOutputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;

public class FacialRecognition extends Activity {

    /**
     * Allowing two faces lets the detector report a second face, so the count > 1 case can reject
     * group or cluttered shots.
     */
    private static final int MAX_FACES = 2;
    /**
     * These starting sizes are replaced by the loaded bitmap's real dimensions in onCreate, before
     * the detector and the crop bounds use them.
     */
    private int mFaceWidth = 354;
    private int mFaceHeight = 413;
    private String fileName = "Face.jpg";
    private FileOutputStream outStream = null;
    private ByteArrayOutputStream byteStream = null;
    private Bitmap mFaceBitmap;

    private Button acceptButton;

    private Button tryAgainButton;
    ImageView entityImage;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.facial_recognition);
        Bitmap file = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/" + fileName);

        entityImage = (ImageView) findViewById(R.id.imgPhotoView);
        acceptButton = (Button) findViewById(R.id.btnAcceptPhoto);
        acceptButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The result carries no intent, so the caller sees data as null and reads the
                // cropped Face.jpg itself.
                setResult(RESULT_OK);
                entityImage.setImageBitmap(null);
                mFaceBitmap.recycle();
                mFaceBitmap = null;
                FacialRecognition.this.finish();
            }
        });

        tryAgainButton = (Button) findViewById(R.id.btnDeclinePhoto);
        tryAgainButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.putExtra("TryAgain", true);
                setResult(RESULT_CANCELED, intent);
                // Deleting the file here means the caller receives no photo from this attempt.
                // TryAgain tells it to reopen the camera.
                getApplicationContext().deleteFile(fileName);
                entityImage.setImageBitmap(null);
                mFaceBitmap.recycle();
                mFaceBitmap = null;
                FacialRecognition.this.finish();
            }
        });

        Display display = getWindowManager().getDefaultDisplay();
        Point size = new Point();
        display.getSize(size);

        // android.media.FaceDetector only accepts RGB_565 bitmaps, hence the copy. The decoded
        // original is recycled right away to free memory.
        mFaceBitmap = file.copy(Bitmap.Config.RGB_565, true);
        file.recycle();
        this.mFaceWidth = mFaceBitmap.getWidth();
        this.mFaceHeight = mFaceBitmap.getHeight();

        // Example: a 6000x3000 capture becomes 4000x2000, and the stored width and height follow
        // the new bitmap.
        if (this.mFaceWidth > 4000 || this.mFaceHeight > 4000) {
            mFaceBitmap = scaleDown(mFaceBitmap, 4000.0f, true);
            this.mFaceWidth = mFaceBitmap.getWidth();
            this.mFaceHeight = mFaceBitmap.getHeight();
        }

        SetFace task = new SetFace(new ISetFaceResponse() {
            public void postResult(boolean asyncresult) {
                MobileConfig facialRecConfig = new MobileConfigRepo(getApplicationContext()).getMobileConfigByParameterName("FlgFacialRec");
                Boolean isFacialRec = true;
                // The check defaults to on. The stored setting is used only when the config row
                // has a non-null, non-zero key, and Boolean.valueOf makes any text other than
                // "true" (in any case) turn it off.
                if (facialRecConfig.getUnqkey() != null && facialRecConfig.getUnqkey() != 0)
                    isFacialRec = Boolean.valueOf(facialRecConfig.getParameterSetting());

                // A failed detection with the check on disables accept and greys its text, leaving
                // try again as the only way forward.
                if (!asyncresult && isFacialRec) {
                    acceptButton.setEnabled(false);
                    acceptButton.setTextColor(Color.GRAY);

                    entityImage.setImageBitmap(mFaceBitmap);
                } else {
                    acceptButton.setEnabled(true);

                    // Re-reading the file shows the saved crop after a successful detection, or
                    // the uncropped capture when the check is off.
                    mFaceBitmap = BitmapFactory.decodeFile(getApplicationContext().getFilesDir() + "/" + fileName);
                    entityImage.setImageBitmap(mFaceBitmap);
                }
            }
        });
        task.execute();
    }

    // Scales the image down so that its larger side fits maxImageSize, and recycles the original.
    public static Bitmap scaleDown(Bitmap realImage, float maxImageSize, boolean filter) {
        // The smaller ratio wins so both sides fit. For a 5000x2500 image and a max of 4000, the
        // ratios are 0.8 and 1.6, so 0.8 gives 4000x2000.
        float ratio = Math.min(maxImageSize / realImage.getWidth(), maxImageSize / realImage.getHeight());
        int width = Math.round(ratio * realImage.getWidth());
        int height = Math.round(ratio * realImage.getHeight());
        Bitmap newBitmap = Bitmap.createScaledBitmap(realImage, width, height, filter);
        realImage.recycle();
        return newBitmap;
    }

    private class SetFace extends AsyncTask<Void, Void, Boolean> {

        FaceDetector fd;
        FaceDetector.Face[] faces = new FaceDetector.Face[MAX_FACES];
        PointF midpoint = new PointF();
        float eyesdist = 0.0f;
        int[] fpx = null;
        int[] fpy = null;
        int count = 0;
        ProgressDialog dialog;

        /**
         * Callback run in onPostExecute, so the UI thread acts on the outcome.
         */
        private ISetFaceResponse faceDetected = null;

        public SetFace(ISetFaceResponse faceDetected) {
            this.faceDetected = faceDetected;
        }

        @Override
        protected void onPreExecute() {
            // Indeterminate dialog shown on the UI thread before detection starts; onPostExecute
            // dismisses it.
            dialog = ProgressDialog.show(FacialRecognition.this, null, "Starting facial recognition (v1)...", true);
        }

        @Override
        protected void onPostExecute(Boolean result) {

            if (dialog.isShowing()) {
                dialog.dismiss();
            }

            if (faceDetected != null) {
                faceDetected.postResult(result);
            }
        }

        @Override
        protected Boolean doInBackground(Void... params) {
            Boolean success = true;

            try {
                fd = new FaceDetector(mFaceWidth, mFaceHeight, MAX_FACES);
                // Any exception from the detector is swallowed and leaves count at 0, so it is
                // reported as "No face found."
                count = fd.findFaces(mFaceBitmap, faces);
            } catch (Exception e) {
            }

            if (count == 0) {
                // doInBackground runs off the UI thread, so each message goes through showToast,
                // which posts it to runOnUiThread.
                showToast("No face found.");
                success = false;
                return success;
            } else if (count > 1) {
                showToast("Multiple faces found. Please use a plain white background.");
                success = false;
                return success;
            } else if (count == 1) {
                fpx = new int[count];
                fpy = new int[count];

                for (int i = 0; i < count; i++) {
                    try {
                        faces[i].getMidPoint(midpoint);
                        eyesdist = faces[i].eyesDistance();

                        fpx[i] = (int) midpoint.x;
                        fpy[i] = (int) midpoint.y;
                    } catch (Exception e) {
                    }
                }

                // The box is centred horizontally on the eye midpoint (1.925 × 2 = 3.85) and sits
                // 2.1 eye distances above it and 2.4 below. Example: with midpoint (500, 600) and
                // eye distance 100, the box starts at (307, 390) and is 385x450.
                int startX = (int) (fpx[0] - eyesdist * 1.925);
                int startY = (int) (fpy[0] - eyesdist * 2.1);
                int width = (int) (eyesdist * 3.85);
                int height = (int) (eyesdist * 4.5);

                // Bounds are checked in the order left, right, top, bottom, and only the first
                // failure is reported. A start of exactly 0 is also rejected.
                if (startX <= 0) {
                    showToast("Face is too far to the left. Please try again.");
                    success = false;
                    return success;
                } else if (startX + width > mFaceWidth) {
                    showToast("Face is too far to the right. Please try again.");
                    success = false;
                    return success;
                } else if (startY <= 0) {
                    showToast("Face is too far to the top. Please try again.");
                    success = false;
                    return success;
                } else if (startY + height > mFaceHeight) {
                    showToast("Face is too far to the bottom. Please try again.");
                    success = false;
                    return success;
                }

                // The crop replaces mFaceBitmap, which postResult shows if the write below fails.
                mFaceBitmap = Bitmap.createBitmap(mFaceBitmap, startX, startY, width, height);

                try {
                    // MODE_PRIVATE replaces the captured file with the crop under the same name;
                    // write errors are logged and reported as failure.
                    outStream = openFileOutput(fileName, Context.MODE_PRIVATE);
                    // PNG is lossless, so the quality value 90 has no effect. The file keeps its
                    // .jpg name, and BitmapFactory decodes it by its content.
                    mFaceBitmap.compress(Bitmap.CompressFormat.PNG, 90, outStream);
                    outStream.flush();
                    outStream.close();
                } catch (FileNotFoundException e) {
                    e.printStackTrace();
                    success = false;
                } catch (IOException e) {
                    e.printStackTrace();
                    success = false;
                }
            }
            // True here means exactly one face fitting inside the frame, with the crop written to
            // disk.
            return success;
        }

        public void showToast(final String toast) {
            runOnUiThread(new Runnable() {
                public void run() {
                    Toast.makeText(FacialRecognition.this, toast, Toast.LENGTH_SHORT).show();
                }
            });
        }
    }

    /**
     * Lets the activity receive the detection outcome without SetFace knowing which widgets it
     * updates.
     */
    public interface ISetFaceResponse {
        void postResult(boolean asyncresult);
    }

}
