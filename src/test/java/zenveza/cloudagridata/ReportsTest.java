package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.DatePickerDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Looper;
import android.provider.MediaStore;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.biometrics.CameraActivity;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.dbHandler.OthErosionRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseAquaRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseCropRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseLsRepo;
import zenveza.cloudagridata.dbHandler.OthPestDiseaseRepo;
import zenveza.cloudagridata.models.DefaultLocation;
import zenveza.cloudagridata.models.OthErosion;
import zenveza.cloudagridata.models.OthPestDisease;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

/**
 * Erosion and pest/disease reports, coordinates, the default location and photos, each driven from the dashboard.
 */
@RunWith(RobolectricTestRunner.class)
public class ReportsTest extends AppTestCase {

    /** Erosion: reported with pickers, lookups, date, a GPS fix and a photo; listed in both tabs; viewed with its photo. */
    @Test
    public void erosionIsReportedListedAndViewed() throws Exception {
        loadReferenceData();
        setDefaultLocation(10, "Kaduna", 20, "Zaria");
        playGps(11.1, 7.7);

        Activity list = follow(dashboard(), R.id.btnOthErosionList);
        Fragment all = page(list, 0);
        Activity form = follow(list, all.getView().findViewById(R.id.btnNewOthErosion));

        pick(form.findViewById(R.id.autoFkState), "Kaduna");
        pick(form.findViewById(R.id.autoFkLga), "Zaria");
        pick(form.findViewById(R.id.autoFkWard), "Sabon Gari");
        pick(form.findViewById(R.id.autoFkVillage), "Samaru");
        ((EditText) form.findViewById(R.id.etErosionDesc)).setText("Gully beside the road");
        form.findViewById(R.id.etDateReported).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        date.updateDate(2024, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        captureCoordinates(form, R.id.btnErosionLocation);
        takePhoto(form, R.id.imgImgErosion1);
        form.findViewById(R.id.btnOthErosionCreate).performClick();
        idle();
        assertEquals("Record Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());

        List<OthErosion> rows = new OthErosionRepo(context()).getOthErosionsByAll();
        assertEquals(1, rows.size());
        OthErosion row = rows.get(0);
        assertEquals(Integer.valueOf(10), row.getFkState());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(30), row.getFkWard());
        assertEquals(Integer.valueOf(40), row.getFkVillage());
        assertEquals(Integer.valueOf(1096), row.getLkpErosionCause());
        assertEquals(Integer.valueOf(239), row.getLkpErosionSeverity());
        assertEquals("15/01/2024", row.getDateReported());
        assertEquals("11.1", row.getLatitude());
        assertEquals("7.7", row.getLongitude());
        assertNotNull(row.getImgErosion1());

        Activity listAgain = follow(dashboard(), R.id.btnOthErosionList);
        assertEquals(1, ((ListView) page(listAgain, 0).getView().findViewById(R.id.lvOthErosion)).getCount());
        ListView byLga = page(listAgain, 1).getView().findViewById(R.id.lvOthErosion);
        assertEquals(1, byLga.getCount());
        byLga.performItemClick(null, 0, 0);
        Activity view = start(shadowOf(listAgain).getNextStartedActivity());
        assertEquals("Samaru", text(view, R.id.tvFkVillage));
        assertEquals("Rain", text(view, R.id.tvLkpErosionCause));
        assertEquals("Gully beside the road", text(view, R.id.tvErosionDesc));
        assertTrue(((ImageView) view.findViewById(R.id.imgImgErosion1)).getDrawable() instanceof BitmapDrawable);
    }

    /** Crop incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void cropIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        Activity form = follow(pestTabs(), page(pestTabs, 1).getView().findViewById(R.id.btnNewOthPestDiseaseCrop));
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkCropGroup), "Cereals");
        pick(form.findViewById(R.id.autoFkCropPlant), "Maize");
        save(form, R.id.btnOthPestDiseaseCropCreate, "Record Saved");
        OthPestDiseaseCrop row = single(new OthPestDiseaseCropRepo(context()).getOthPestDiseaseCropsByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkCropPlant());
        assertEquals(Integer.valueOf(1109), row.getLkpPestOrDisease());
        assertEquals("Stem borer", row.getPdDesc());

        Activity view = openFirstIncident(1, R.id.lvOthPestDiseaseCrop);
        assertEquals("Maize", text(view, R.id.tvFkCropPlant));
        editDescription(view, R.id.btnOthPestDiseaseCropEdit, R.id.btnOthPestDiseaseCropCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        assertEquals("Spreading", single(new OthPestDiseaseCropRepo(context()).getOthPestDiseaseCropsByAll()).getPdDesc());
    }

    /** Livestock incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void livestockIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        Activity form = follow(pestTabs(), page(pestTabs, 0).getView().findViewById(R.id.btnNewOthPestDiseaseLs));
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkLsGroup), "Poultry");
        pick(form.findViewById(R.id.autoFkLsAnimal), "Chicken");
        save(form, R.id.btnOthPestDiseaseLsCreate, "Record Saved");
        OthPestDiseaseLs row = single(new OthPestDiseaseLsRepo(context()).getOthPestDiseaseLssByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkLsAnimal());
        assertEquals("Stem borer", row.getPdDesc());

        Activity view = openFirstIncident(0, R.id.lvOthPestDiseaseLs);
        assertEquals("Chicken", text(view, R.id.tvFkLsAnimal));
        editDescription(view, R.id.btnOthPestDiseaseLsEdit, R.id.btnOthPestDiseaseLsCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        assertEquals("Spreading", single(new OthPestDiseaseLsRepo(context()).getOthPestDiseaseLssByAll()).getPdDesc());
    }

    /** Aqua incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void aquaIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        Activity form = follow(pestTabs(), page(pestTabs, 2).getView().findViewById(R.id.btnNewOthPestDiseaseAqua));
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkAquaGroup), "Fish");
        save(form, R.id.btnOthPestDiseaseAquaCreate, "Record Saved");
        OthPestDiseaseAqua row = single(new OthPestDiseaseAquaRepo(context()).getOthPestDiseaseAquasByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkAquaGroup());
        assertEquals("Stem borer", row.getPdDesc());

        Activity view = openFirstIncident(2, R.id.lvOthPestDiseaseAqua);
        assertEquals("Fish", text(view, R.id.tvFkAquaGroup));
        editDescription(view, R.id.btnOthPestDiseaseAquaEdit, R.id.btnOthPestDiseaseAquaCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        assertEquals("Spreading", single(new OthPestDiseaseAquaRepo(context()).getOthPestDiseaseAquasByAll()).getPdDesc());
    }

    /** The generic pest/disease list: a report saved from its form is listed and viewed. */
    @Test
    public void genericIncidentIsReportedListedAndViewed() throws Exception {
        loadReferenceData();
        Activity list = follow(dashboard(), R.id.btnOthPestDiseaseList);
        Activity form = follow(list, R.id.btnNewOthPestDisease);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkCropGroup), "Cereals");
        save(form, R.id.btnOthPestDiseaseCreate, "Record Saved");
        OthPestDisease row = single(new OthPestDiseaseRepo(context()).getOthPestDiseasesByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkCropGroup());
        assertEquals("Stem borer", row.getPdDesc());

        Activity listAgain = follow(dashboard(), R.id.btnOthPestDiseaseList);
        ListView rows = listAgain.findViewById(R.id.lvOthPestDisease);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Activity view = start(shadowOf(listAgain).getNextStartedActivity());
        assertEquals("Zaria", text(view, R.id.tvFkLga));
        assertEquals("Cereals", text(view, R.id.tvFkCropGroup));
        assertEquals("Stem borer", text(view, R.id.tvPdDesc));
    }

    // ---------------------------------------------------------------- helpers

    private Activity pestTabs;

    /** Opens the pest/disease tabs (Livestock, Crop, Aqua, Map) from the dashboard. */
    private Activity pestTabs() throws Exception {
        pestTabs = follow(dashboard(), R.id.btnOthPestDiseaseViewFragment);
        return pestTabs;
    }

    /** Reopens the tabs from the dashboard and opens the first incident of the tab's list. */
    private Activity openFirstIncident(int tab, int listId) throws Exception {
        Activity tabs = pestTabs();
        ListView rows = page(tabs, tab).getView().findViewById(listId);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        return start(shadowOf(tabs).getNextStartedActivity());
    }

    private static void fillIncident(Activity form) {
        pick(form.findViewById(R.id.autoFkState), "Kaduna");
        pick(form.findViewById(R.id.autoFkLga), "Zaria");
        ((EditText) form.findViewById(R.id.etPdDesc)).setText("Stem borer");
    }

    private static void save(Activity form, int buttonId, String message) {
        form.findViewById(buttonId).performClick();
        idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    /** Edits the description through the view's edit button and hands the edit screen's answer back to the view. */
    private static void editDescription(Activity view, int editId, int saveId) throws Exception {
        view.findViewById(editId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(view).getNextStartedActivityForResult();
        Activity form = start(request.intent);
        ((EditText) form.findViewById(R.id.etPdDesc)).setText("Spreading");
        save(form, saveId, "Record Updated");
        shadowOf(view).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    private static <T> T single(List<T> rows) {
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static MainActivity dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Activity start(Intent intent) throws Exception {
        assertNotNull(intent);
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button with this id and starts the screen it opens. */
    private static Activity follow(Activity from, int buttonId) throws Exception {
        return follow(from, from.findViewById(buttonId));
    }

    private static Activity follow(Activity from, View button) throws Exception {
        button.performClick();
        idle();
        return start(shadowOf(from).getNextStartedActivity());
    }

    private static Fragment page(Activity host, int index) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Types the name into the picker, opens its list and chooses the entry. */
    private static void pick(AutoCompleteTextView picker, String name) {
        picker.requestFocus();
        picker.setText(name);
        picker.performClick();
        idle();
        ListAdapter entries = picker.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            if (name.equals(entries.getItem(i))) {
                picker.setListSelection(i);
                picker.performCompletion();
                idle();
                return;
            }
        }
        throw new AssertionError(name + " not offered by " + picker.getResources().getResourceEntryName(picker.getId()));
    }

    private static void setDefaultLocation(int state, String stateName, int lga, String lgaName) {
        DefaultLocation location = new DefaultLocation();
        location.setStateUnqkey(state);
        location.setStateName(stateName);
        location.setLgaUnqkey(lga);
        location.setLgaName(lgaName);
        MobilePref.setDefaultLocation(context(), location);
    }

    /** Grants location and gives the GPS provider a last known position. */
    private static void playGps(double latitude, double longitude) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Clicks the form's location button, captures in CoordinateDialog and hands its answer back. */
    private static void captureCoordinates(Activity form, int buttonId) throws Exception {
        form.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity dialog = start(request.intent);
        dialog.findViewById(R.id.btnCoordinatesDialogCapture).performClick();
        awaitFinish(dialog);
        shadowOf(form).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** Clicks the photo slot, plays the camera app for CameraActivity and hands its answer to the form. */
    private static void takePhoto(Activity form, int imageId) throws Exception {
        form.findViewById(imageId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        assertEquals(CameraActivity.class.getName(), request.intent.getComponent().getClassName());
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request.intent).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        assertTrue(camera.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        assertTrue(new File(context().getFilesDir(), "Document.jpg").isFile());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        idle();
    }

}
