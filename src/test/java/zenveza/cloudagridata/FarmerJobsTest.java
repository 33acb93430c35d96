package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import zenveza.cloudagridata.activities.FrmFarmerActivity;
import zenveza.cloudagridata.activities.FrmFarmerListActivity;
import zenveza.cloudagridata.activities.FrmFarmerRegistrationActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.biometrics.CameraActivity;
import zenveza.cloudagridata.biometrics.FacialPhoto;
import zenveza.cloudagridata.biometrics.FacialRecognition;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.models.FrmFarmer;

@RunWith(RobolectricTestRunner.class)
public class FarmerJobsTest extends AppTestCase {

    /** Main -> farmer list -> New: personal details, face photo through the camera, signature, Submit. */
    @Test
    public void registerFarmer() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmerListActivity list = follow(main, R.id.btnFrmFarmerList, FrmFarmerListActivity.class);
        FrmFarmerRegistrationActivity registration = follow(list, R.id.btnNewFrmFarmer, FrmFarmerRegistrationActivity.class);

        ShadowActivity.IntentForResult personalRequest = shadowOf(registration).getNextStartedActivityForResult();
        FrmFarmerActivity personal = start(FrmFarmerActivity.class, personalRequest.intent);
        type(personal, R.id.etFarmerSurname, "Okafor");
        type(personal, R.id.etFarmerFirstName, "Ngozi");
        type(personal, R.id.etDob, "15/01/1980");
        type(personal, R.id.etContactNumber1, "08031234567");
        type(personal, R.id.etAddress1, "12 Market Road");
        type(personal, R.id.etAddress2, "Sabon Gari");
        type(personal, R.id.etAddress3, "Zaria");
        type(personal, R.id.etAddress4, "Kaduna State");
        personal.findViewById(R.id.btnFrmFarmerCreate).performClick();
        answer(registration, personalRequest, personal);

        ShadowActivity.IntentForResult photoRequest = shadowOf(registration).getNextStartedActivityForResult();
        FacialPhoto photo = takeFacePhoto(start(FacialPhoto.class, photoRequest.intent));
        photo.findViewById(R.id.btnFacialPhotoSubmit).performClick();
        answer(registration, photoRequest, photo);
        assertEquals(1, ((ViewGroup) registration.findViewById(R.id.lloSignature)).getChildCount());

        registration.findViewById(R.id.btnSubmitSignature).performClick();
        assertTrue(registration.isFinishing());
        List<FrmFarmer> farmers = new FrmFarmerRepo(context()).getFrmFarmersByAll();
        assertEquals(1, farmers.size());
        FrmFarmer farmer = farmers.get(0);
        assertEquals("Okafor", farmer.getFarmerSurname());
        assertEquals("12 Market Road", farmer.getAddress1());
        assertEquals("Sabon Gari", farmer.getAddress2());
        assertEquals("Zaria", farmer.getAddress3());
        assertEquals("Kaduna State", farmer.getAddress4());
        assertEquals(Integer.valueOf(5), farmer.getLkpStatus());
        assertEquals(Integer.valueOf(OPERATOR_ID), farmer.getSysRegUser());
        assertTrue(farmer.getImgFarmerPhoto().length() > 0);
    }

    // ---- helpers ----

    /** Plays the camera and FacialRecognition for a tap on the photo of FacialPhoto. */
    private FacialPhoto takeFacePhoto(FacialPhoto photo) throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photo.findViewById(R.id.ivFacialPhoto).performClick();
        ShadowActivity.IntentForResult cameraRequest = shadowOf(photo).getNextStartedActivityForResult();
        CameraActivity camera = start(CameraActivity.class, cameraRequest.intent);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        ShadowActivity.IntentForResult recognition = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(FacialRecognition.class.getName(), recognition.intent.getComponent().getClassName());
        shadowOf(camera).receiveResult(recognition.intent, Activity.RESULT_OK, new Intent());
        answer(photo, cameraRequest, camera);
        return photo;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static <T extends Activity> T start(Class<T> type, Intent intent) {
        T activity = Robolectric.buildActivity(type, intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button and starts the screen it opened. */
    private static <T extends Activity> T follow(Activity from, int buttonId, Class<T> type) {
        from.findViewById(buttonId).performClick();
        idle();
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        assertEquals(type.getName(), started.getComponent().getClassName());
        return start(type, started);
    }

    /** Hands the finished callee's result to the caller. */
    private static void answer(Activity caller, ShadowActivity.IntentForResult request, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(request.intent, shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
        idle();
    }

    private static void type(Activity activity, int id, String text) {
        ((EditText) activity.findViewById(id)).setText(text);
    }

    /** Opens the field's dropdown with a click and picks the entry with the given text. */
    private static void pick(AutoCompleteTextView field, String text) {
        field.performClick();
        idle();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                field.setListSelection(i);
                field.performCompletion();
                idle();
                return;
            }
        }
        fail("no entry " + text);
    }
}
