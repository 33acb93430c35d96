/*
 * Robolectric tests that drive the app from its dashboard through list, form, coordinate-dialog
 * and camera screens, then read the saved rows back through the repositories and check what the
 * view screens show. Each screen is built separately by `start`, which reads the target class from
 * the intent a click produced. `follow` chains a click to the next started screen, and `page`
 * picks a ViewPager tab. Because each screen is built on its own, any result a form or dialog sets
 * is handed back to its caller by hand with `receiveResult`. Most tests first call
 * `loadReferenceData`, whose pickers supply the names and keys the assertions compare.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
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
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import javax.imageio.ImageIO;

import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseAquaActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseCropViewActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseLsActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseLsListActivity;
import zenveza.cloudagridata.activities.OthPestDiseaseLsViewFragmentActivity;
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

    /** Erosion: reported with pickers, lookups, date, a GPS fix and a photo; listed in all and by LGA; viewed with its photo. */
    @Test
    public void erosionIsReportedListedAndViewed() throws Exception {
        // Reference data must be in place before any screen is built, since the pickers load their
        // entries when the screens are set up.
        loadReferenceData();
        // LGA 20 becomes the default, which the second erosion tab filters on; the assertions that
        // follow expect the new report to land in that LGA.
        setDefaultLocation(10, "Kaduna", 20, "Zaria");
        // A second row in LGA 21 makes the two tabs differ: the all-reports list counts 2 and the
        // by-LGA list counts 1.
        OthErosion elsewhere = new OthErosion();
        elsewhere.setFkLga(21);
        new OthErosionRepo(context()).insert(elsewhere);
        // The permission and GPS fix are set before the form opens, so the single capture later
        // finishes at once instead of asking for permission.
        playGps(11.1, 7.7);

        // Page 0 of the erosion screen holds the New button, and `follow` starts whatever form
        // that button opens.
        Activity list = follow(dashboard(), R.id.btnOthErosionList);
        Activity form = follow(list, page(list, 0).getView().findViewById(R.id.btnNewOthErosion));
        // The pickers are filled in order, state, LGA, ward and village, because each choice
        // narrows the entries the next picker offers.
        pick(form.findViewById(R.id.autoFkState), "Kaduna");
        pick(form.findViewById(R.id.autoFkLga), "Zaria");
        pick(form.findViewById(R.id.autoFkWard), "Sabon Gari");
        pick(form.findViewById(R.id.autoFkVillage), "Samaru");
        ((EditText) form.findViewById(R.id.etErosionDesc)).setText("Gully beside the road");
        // The click opens a DatePickerDialog; the latest shown dialog is taken from the shadow
        // rather than from a field of the form.
        form.findViewById(R.id.etDateReported).performClick();
        DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
        // Months here are zero-based, so month 0 is January and the saved string reads "15/01/"
        // followed by the year.
        date.updateDate(2024, 0, 15);
        date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The helper starts the coordinate dialog, waits for it to finish and feeds its result
        // back, which fills the form's latitude and longitude.
        captureCoordinates(form, R.id.btnErosionLocation);
        takePhoto(form, R.id.imgImgErosion1);
        // The photo is taken before the save, so its bytes are part of the saved row.
        save(form, R.id.btnOthErosionCreate, "Record Saved");

        // The query by LGA 20 returns only the new report and leaves out the LGA 21 row inserted
        // above.
        OthErosion row = single(new OthErosionRepo(context()).getOthErosionsByLga(20));
        assertEquals(Integer.valueOf(10), row.getFkState());
        // Ward 30 and village 40 are the keys behind "Sabon Gari" and "Samaru"; the edit test
        // below shows ward 30 as "Sabon Gari" again.
        assertEquals(Integer.valueOf(30), row.getFkWard());
        assertEquals(Integer.valueOf(40), row.getFkVillage());
        // Cause and severity are never picked in this test, so these keys are the values the form
        // sets by itself.
        assertEquals(Integer.valueOf(1096), row.getLkpErosionCause());
        assertEquals(Integer.valueOf(239), row.getLkpErosionSeverity());
        assertEquals("15/01/2024", row.getDateReported());
        assertEquals("11.1", row.getLatitude());
        assertEquals("7.7", row.getLongitude());
        assertNotNull(row.getImgErosion1());

        // A fresh dashboard and erosion screen are built, so the lists are reloaded from the
        // database rather than reused from the first pass.
        Activity listAgain = follow(dashboard(), R.id.btnOthErosionList);
        assertEquals(2, ((ListView) page(listAgain, 0).getView().findViewById(R.id.lvOthErosion)).getCount());
        ListView byLga = page(listAgain, 1).getView().findViewById(R.id.lvOthErosion);
        assertEquals(1, byLga.getCount());
        // A null view and id are enough here; position 0 selects the only row of the by-LGA list.
        byLga.performItemClick(null, 0, 0);
        // A click handled inside a fragment starts its activity through the host, so the started
        // intent is read from `listAgain`'s shadow.
        Activity view = start(shadowOf(listAgain).getNextStartedActivity());
        assertEquals("Samaru", text(view, R.id.tvFkVillage));
        assertEquals("Rain", text(view, R.id.tvLkpErosionCause));
        assertEquals("Gully beside the road", text(view, R.id.tvErosionDesc));
        // A BitmapDrawable shows the stored photo bytes were decoded into the image slot, not left
        // as a placeholder.
        assertTrue(((ImageView) view.findViewById(R.id.imgImgErosion1)).getDrawable() instanceof BitmapDrawable);
    }

    /** Crop incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void cropIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        // Tab 1 is Crop; the tab order is Livestock 0, Crop 1, Aqua 2, Map 3.
        Activity form = newIncident(1, R.id.btnNewOthPestDiseaseCrop);
        fillIncident(form);
        // The crop group must be picked first, because the plant picker is filled from the chosen
        // group.
        pick(form.findViewById(R.id.autoFkCropGroup), "Cereals");
        pick(form.findViewById(R.id.autoFkCropPlant), "Maize");
        save(form, R.id.btnOthPestDiseaseCropCreate, "Record Saved");
        OthPestDiseaseCrop row = single(new OthPestDiseaseCropRepo(context()).getOthPestDiseaseCropsByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkCropPlant());
        // The pest-or-disease lookup is never picked, so 1109 is whatever value the crop form sets
        // by itself.
        assertEquals(Integer.valueOf(1109), row.getLkpPestOrDisease());
        assertEquals("Stem borer", row.getPdDesc());

        // `openIncident` builds a new tab screen, checks that the Crop list has exactly one row
        // and opens it.
        Activity view = openIncident(1, R.id.lvOthPestDiseaseCrop);
        assertEquals("Maize", text(view, R.id.tvFkCropPlant));
        // The view is expected to show the new description only after its edit screen's result has
        // been handed back to it.
        editDescription(view, R.id.btnOthPestDiseaseCropEdit, R.id.btnOthPestDiseaseCropCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        // `single` also proves the edit updated the row in place and did not insert a second one.
        assertEquals("Spreading", single(new OthPestDiseaseCropRepo(context()).getOthPestDiseaseCropsByAll()).getPdDesc());
    }

    /** Livestock incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void livestockIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        // Tab 0 is Livestock; the animal picker depends on the group picked first, as with crops.
        Activity form = newIncident(0, R.id.btnNewOthPestDiseaseLs);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkLsGroup), "Poultry");
        pick(form.findViewById(R.id.autoFkLsAnimal), "Chicken");
        save(form, R.id.btnOthPestDiseaseLsCreate, "Record Saved");
        OthPestDiseaseLs row = single(new OthPestDiseaseLsRepo(context()).getOthPestDiseaseLssByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkLsAnimal());
        assertEquals("Stem borer", row.getPdDesc());

        // The livestock row saved above is the only row in that tab's list, so position 0 opens
        // it.
        Activity view = openIncident(0, R.id.lvOthPestDiseaseLs);
        assertEquals("Chicken", text(view, R.id.tvFkLsAnimal));
        editDescription(view, R.id.btnOthPestDiseaseLsEdit, R.id.btnOthPestDiseaseLsCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        assertEquals("Spreading", single(new OthPestDiseaseLsRepo(context()).getOthPestDiseaseLssByAll()).getPdDesc());
    }

    /** Livestock incident's tabbed view screen: the edit made from it is shown on return. */
    @Test
    public void livestockIncidentTabbedViewShowsTheEdit() throws Exception {
        loadReferenceData();
        Activity form = newIncident(0, R.id.btnNewOthPestDiseaseLs);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkLsGroup), "Poultry");
        pick(form.findViewById(R.id.autoFkLsAnimal), "Chicken");
        save(form, R.id.btnOthPestDiseaseLsCreate, "Record Saved");
        // The tabbed view screen is started directly, with the saved row passed as the
        // "OthPestDiseaseLs" extra it reads.
        Activity view = start(new Intent(context(), OthPestDiseaseLsViewFragmentActivity.class)
                .putExtra("OthPestDiseaseLs", single(new OthPestDiseaseLsRepo(context()).getOthPestDiseaseLssByAll())));
        assertEquals("Stem borer", text(view, R.id.tvPdDesc));
        // The same edit round trip as the plain view, but the description is read from a view
        // inside the tabbed screen.
        editDescription(view, R.id.btnOthPestDiseaseLsEdit, R.id.btnOthPestDiseaseLsCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
    }

    /** Livestock incident list screen: a report added from its New button is listed on return. */
    @Test
    public void livestockIncidentListShowsNewReportOnReturn() throws Exception {
        loadReferenceData();
        // `setup` takes the list screen through create, start and resume; the controller is kept
        // so its lifecycle can be moved again later.
        ActivityController<OthPestDiseaseLsListActivity> list = Robolectric.buildActivity(OthPestDiseaseLsListActivity.class).setup();
        idle();
        Activity form = follow(list.get(), R.id.btnNewOthPestDiseaseLs);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkLsGroup), "Poultry");
        pick(form.findViewById(R.id.autoFkLsAnimal), "Chicken");
        save(form, R.id.btnOthPestDiseaseLsCreate, "Record Saved");
        // Pausing and resuming the same list is what reloads it; no new list screen is built, so
        // the count proves the refresh happens on resume.
        list.pause().resume();
        idle();
        assertEquals(1, ((ListView) list.get().findViewById(R.id.lvOthPestDiseaseLs)).getCount());
    }

    /** Aqua incident: reported from the pest/disease tabs, listed, viewed, edited; the view shows the edit. */
    @Test
    public void aquaIncidentIsReportedViewedAndEdited() throws Exception {
        loadReferenceData();
        // Tab 2 is Aqua, which has only a group picker and no separate animal or plant.
        Activity form = newIncident(2, R.id.btnNewOthPestDiseaseAqua);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkAquaGroup), "Fish");
        save(form, R.id.btnOthPestDiseaseAquaCreate, "Record Saved");
        OthPestDiseaseAqua row = single(new OthPestDiseaseAquaRepo(context()).getOthPestDiseaseAquasByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkAquaGroup());
        assertEquals("Stem borer", row.getPdDesc());

        Activity view = openIncident(2, R.id.lvOthPestDiseaseAqua);
        assertEquals("Fish", text(view, R.id.tvFkAquaGroup));
        editDescription(view, R.id.btnOthPestDiseaseAquaEdit, R.id.btnOthPestDiseaseAquaCreate);
        assertEquals("Spreading", text(view, R.id.tvPdDesc));
        assertEquals("Spreading", single(new OthPestDiseaseAquaRepo(context()).getOthPestDiseaseAquasByAll()).getPdDesc());
    }

    /** The generic pest/disease list: a report saved from its form with a photo is listed and viewed, and saved in place when opened in the form again; a new crop group drops the plant of the old one. */
    @Test
    public void genericIncidentIsReportedListedAndViewed() throws Exception {
        loadReferenceData();
        // The generic list is a plain ListView screen without tabs, so the New button and list are
        // found directly on the activity.
        Activity list = follow(dashboard(), R.id.btnOthPestDiseaseList);
        Activity form = follow(list, R.id.btnNewOthPestDisease);
        fillIncident(form);
        pick(form.findViewById(R.id.autoFkCropGroup), "Cereals");
        // The photo goes into the third slot only, so the row's other photo fields are not
        // checked.
        takePhoto(form, R.id.imgImgPd3);
        save(form, R.id.btnOthPestDiseaseCreate, "Record Saved");
        OthPestDisease row = single(new OthPestDiseaseRepo(context()).getOthPestDiseasesByAll());
        assertEquals(Integer.valueOf(20), row.getFkLga());
        assertEquals(Integer.valueOf(1), row.getFkCropGroup());
        assertEquals("Stem borer", row.getPdDesc());
        assertNotNull(row.getImgPd3());

        Activity listAgain = follow(dashboard(), R.id.btnOthPestDiseaseList);
        ListView rows = listAgain.findViewById(R.id.lvOthPestDisease);
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        Activity view = start(shadowOf(listAgain).getNextStartedActivity());
        assertEquals("Zaria", text(view, R.id.tvFkLga));
        assertEquals("Cereals", text(view, R.id.tvFkCropGroup));
        assertEquals("Stem borer", text(view, R.id.tvPdDesc));
        assertTrue(((ImageView) view.findViewById(R.id.imgImgPd3)).getDrawable() instanceof BitmapDrawable);

        // The same row is opened directly in the form; saving it later must update that row and
        // not add one.
        Activity edit = start(new Intent(context(), OthPestDiseaseActivity.class).putExtra("OthPestDisease", row));
        // Tapping the village picker while no ward is set is part of the flow; the test goes on
        // only if the form survives it.
        edit.findViewById(R.id.autoFkVillage).performClick();
        pick(edit.findViewById(R.id.autoFkCropPlant), "Maize");
        ((AutoCompleteTextView) edit.findViewById(R.id.autoFkCropGroup)).setText("");
        pick(edit.findViewById(R.id.autoFkCropGroup), "Tubers");
        ((EditText) edit.findViewById(R.id.etPdDesc)).setText("Spreading");
        // This form shows "Record Saved" on an update too, unlike the typed forms, which show
        // "Record Updated".
        save(edit, R.id.btnOthPestDiseaseCreate, "Record Saved");
        OthPestDisease edited = single(new OthPestDiseaseRepo(context()).getOthPestDiseasesByAll());
        assertEquals("Spreading", edited.getPdDesc());
        // "Tubers" carries key 2 and "Cereals" key 1 in the reference data, as the two saves show.
        assertEquals(Integer.valueOf(2), edited.getFkCropGroup());
        assertEquals(Integer.valueOf(0), edited.getFkCropPlant());
    }

    /** Reports opened for editing and moved to another LGA or state are saved, and shown, without the old ward and village. */
    @Test
    public void editedReportsInANewAreaDropTheOldWardAndVillage() throws Exception {
        // The same check is repeated for all four report kinds: each starts with ward 30 and
        // village 40, is moved to a new area, and must end with both at 0.
        loadReferenceData();
        OthPestDiseaseCropRepo cropRepo = new OthPestDiseaseCropRepo(context());
        OthPestDiseaseCrop crop = new OthPestDiseaseCrop();
        crop.setFkState(10);
        crop.setFkLga(20);
        crop.setFkWard(30);
        crop.setFkVillage(40);
        // The row is inserted and read back by its new id, so the extra carries the stored row
        // with its key.
        Activity view = start(new Intent(context(), OthPestDiseaseCropViewActivity.class)
                .putExtra("OthPestDiseaseCrop", cropRepo.getOthPestDiseaseCrop(cropRepo.insert(crop))));
        // Before the edit the view resolves ward 30 to "Sabon Gari", so an empty text later shows
        // the ward was really cleared.
        assertEquals("Sabon Gari", text(view, R.id.tvFkWard));
        view.findViewById(R.id.btnOthPestDiseaseCropEdit).performClick();
        ShadowActivity.IntentForResult request = shadowOf(view).getNextStartedActivityForResult();
        Activity form = start(request.intent);
        // Typing in the LGA box clears ward and village even though the same LGA is picked again.
        retypeLga(form);
        save(form, R.id.btnOthPestDiseaseCropCreate, "Record Updated");
        // The view refreshes only when it gets the edit form's result, and `idle` lets that
        // refresh run before the text is read.
        shadowOf(view).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
        assertEquals("", text(view, R.id.tvFkWard));
        assertEquals(Integer.valueOf(0), single(cropRepo.getOthPestDiseaseCropsByAll()).getFkWard());
        assertEquals(Integer.valueOf(0), single(cropRepo.getOthPestDiseaseCropsByAll()).getFkVillage());

        OthPestDiseaseLsRepo lsRepo = new OthPestDiseaseLsRepo(context());
        OthPestDiseaseLs ls = new OthPestDiseaseLs();
        ls.setFkState(10);
        ls.setFkLga(20);
        ls.setFkWard(30);
        ls.setFkVillage(40);
        // The livestock, aqua and generic forms are opened directly with a stored row, without
        // going through a view screen.
        form = start(new Intent(context(), OthPestDiseaseLsActivity.class)
                .putExtra("OthPestDiseaseLs", lsRepo.getOthPestDiseaseLs(lsRepo.insert(ls))));
        retypeLga(form);
        save(form, R.id.btnOthPestDiseaseLsCreate, "Record Updated");
        assertEquals(Integer.valueOf(0), single(lsRepo.getOthPestDiseaseLssByAll()).getFkWard());
        assertEquals(Integer.valueOf(0), single(lsRepo.getOthPestDiseaseLssByAll()).getFkVillage());

        OthPestDiseaseAquaRepo aquaRepo = new OthPestDiseaseAquaRepo(context());
        OthPestDiseaseAqua aqua = new OthPestDiseaseAqua();
        aqua.setFkState(10);
        aqua.setFkLga(20);
        aqua.setFkWard(30);
        aqua.setFkVillage(40);
        form = start(new Intent(context(), OthPestDiseaseAquaActivity.class)
                .putExtra("OthPestDiseaseAqua", aquaRepo.getOthPestDiseaseAqua(aquaRepo.insert(aqua))));
        retypeLga(form);
        save(form, R.id.btnOthPestDiseaseAquaCreate, "Record Updated");
        assertEquals(Integer.valueOf(0), single(aquaRepo.getOthPestDiseaseAquasByAll()).getFkWard());
        assertEquals(Integer.valueOf(0), single(aquaRepo.getOthPestDiseaseAquasByAll()).getFkVillage());

        OthPestDiseaseRepo genericRepo = new OthPestDiseaseRepo(context());
        OthPestDisease generic = new OthPestDisease();
        // The generic row starts in state 11 and LGA 21, so here it is the state that changes.
        generic.setFkState(11);
        generic.setFkLga(21);
        generic.setFkWard(30);
        generic.setFkVillage(40);
        form = start(new Intent(context(), OthPestDiseaseActivity.class)
                .putExtra("OthPestDisease", genericRepo.getOthPestDisease(genericRepo.insert(generic))));
        ((AutoCompleteTextView) form.findViewById(R.id.autoFkState)).setText("Kad");
        fillIncident(form);
        save(form, R.id.btnOthPestDiseaseCreate, "Record Saved");
        assertEquals(Integer.valueOf(0), single(genericRepo.getOthPestDiseasesByAll()).getFkWard());
        assertEquals(Integer.valueOf(0), single(genericRepo.getOthPestDiseasesByAll()).getFkVillage());
    }

    /** Coordinates: the dialog first asks for location permission, then a GPS fix fills the form and is saved. */
    @Test
    public void coordinateDialogAsksPermissionThenFillsTheForm() throws Exception {
        loadReferenceData();
        Activity form = newIncident(1, R.id.btnNewOthPestDiseaseCrop);
        // The location button starts the coordinate dialog for a result, which is taken from the
        // form's shadow.
        form.findViewById(R.id.btnOthPestDiseaseCropLocation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity dialog = start(request.intent);
        // No permission has been granted yet, so the first capture must ask for fine location and
        // leave the dialog open.
        dialog.findViewById(R.id.btnCoordinatesDialogCapture).performClick();
        idle();
        assertEquals(Manifest.permission.ACCESS_FINE_LOCATION,
                shadowOf(dialog).getLastRequestedPermission().requestedPermissions[0]);
        assertFalse(dialog.isFinishing());

        // Granting the permission and setting a fix now lets the second capture in the same dialog
        // finish.
        playGps(9.08, 7.49);
        dialog.findViewById(R.id.btnCoordinatesDialogCapture).performClick();
        // The dialog finishes after the click has returned, so the test polls for it instead of
        // checking at once.
        awaitFinish(dialog);
        assertEquals(Activity.RESULT_OK, shadowOf(dialog).getResultCode());
        // The dialog's result is handed to the form by hand, and this is what puts the coordinates
        // into the two boxes.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(dialog).getResultIntent());
        // The coordinates go through the form as text, and `row` later holds the same strings.
        assertEquals("9.08", ((EditText) form.findViewById(R.id.etLatitude)).getText().toString());
        assertEquals("7.49", ((EditText) form.findViewById(R.id.etLongitude)).getText().toString());
        save(form, R.id.btnOthPestDiseaseCropCreate, "Record Saved");
        OthPestDiseaseCrop row = single(new OthPestDiseaseCropRepo(context()).getOthPestDiseaseCropsByAll());
        assertEquals("9.08", row.getLatitude());
        assertEquals("7.49", row.getLongitude());
    }

    /** Coordinates: with location on but no fix after its five attempts, the dialog says so and stays open. */
    @Test
    public void coordinateDialogSaysWhenThereIsNoFix() throws Exception {
        // Permission is granted and the provider enabled, but no last known position is set, so
        // every attempt finds no fix.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // The erosion form is used here without reference data, since only its location button is
        // needed.
        Activity list = follow(dashboard(), R.id.btnOthErosionList);
        Activity form = follow(list, page(list, 0).getView().findViewById(R.id.btnNewOthErosion));
        form.findViewById(R.id.btnErosionLocation).performClick();
        Activity dialog = start(shadowOf(form).getNextStartedActivityForResult().intent);
        dialog.findViewById(R.id.btnCoordinatesDialogCapture).performClick();
        // The poll runs at most 700 rounds of 50 ms, about 35 seconds, and stops early once the
        // no-fix toast appears.
        for (int i = 0; i < 700 && !"The GPS coordinates could not be found.".equals(ShadowToast.getTextOfLatestToast()); i++) {
            Thread.sleep(50);
            idle();
        }
        assertEquals("The GPS coordinates could not be found.", ShadowToast.getTextOfLatestToast());
        // Without a fix the dialog stays open, so no empty coordinates are sent back to the form.
        assertFalse(dialog.isFinishing());
    }

    /** Default location: chosen on its screen from the dashboard, saved, shown on the dashboard and by the erosion tabs. */
    @Test
    public void defaultLocationIsChosenSavedAndShown() throws Exception {
        loadReferenceData();
        MainActivity main = dashboard();
        // The default-location screen is started for a result, so the dashboard's label changes
        // only after `receiveResult`.
        main.findViewById(R.id.btnDefaultLocation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        Activity location = start(request.intent);
        pick(location.findViewById(R.id.autoFkState), "Oyo");
        // With a state but no LGA chosen, the screen shows a toast and stays open.
        location.findViewById(R.id.btnSetLocation).performClick();
        assertEquals("Please select a LGA", ShadowToast.getTextOfLatestToast());
        assertFalse(location.isFinishing());
        pick(location.findViewById(R.id.autoFkLga), "Ibadan North");
        location.findViewById(R.id.btnSetLocation).performClick();
        assertTrue(location.isFinishing());
        // The dashboard reads the chosen location from this result, and the label assertion
        // depends on it being handed back.
        shadowOf(main).receiveResult(request.intent, shadowOf(location).getResultCode(), shadowOf(location).getResultIntent());

        assertEquals("Default location: Oyo, Ibadan North", text(main, R.id.tvDefaultLocation));
        DefaultLocation saved = MobilePref.getDefaultLocation(context());
        // "Oyo" and "Ibadan North" carry keys 11 and 21; the saved preference holds the keys as
        // well as the names.
        assertEquals(Integer.valueOf(11), saved.getStateUnqkey());
        assertEquals(Integer.valueOf(21), saved.getLgaUnqkey());
        // The erosion screen is built after the save, so the title of its by-LGA tab is taken from
        // the stored default.
        Activity erosion = follow(main, R.id.btnOthErosionList);
        assertEquals("Erosion in Oyo, Ibadan North",
                ((ViewPager) erosion.findViewById(R.id.viewpager)).getAdapter().getPageTitle(1).toString());
    }

    /** Photos: a capture the camera app answered without a picture is refused and stores nothing; a good one is stored and shown. */
    @Test
    public void photoIsStoredOnlyWhenItDecodes() throws Exception {
        loadReferenceData();
        Activity form = newIncident(2, R.id.btnNewOthPestDiseaseAqua);
        // Slot 2 is tried first with a camera reply that carries no picture bytes.
        form.findViewById(R.id.imgImgPd2).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        // A null picture makes `camera` leave the output file empty while still replying
        // RESULT_OK, and CameraActivity must turn that into RESULT_CANCELED.
        Activity camera = camera(request.intent, null);
        assertEquals(Activity.RESULT_CANCELED, shadowOf(camera).getResultCode());
        assertEquals("The photo could not be saved. Please try again.", ShadowToast.getTextOfLatestToast());
        // "Document.jpg" in the app's files directory is where the capture is kept; it must not
        // exist after the failed attempt.
        assertFalse(new File(context().getFilesDir(), "Document.jpg").exists());
        // The canceled result is still handed to the form, so the test checks that the form stores
        // nothing in slot 2 from it.
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_CANCELED, shadowOf(camera).getResultIntent());

        // The good capture goes to slot 1, so slot 2 staying null shows the failed capture was not
        // saved.
        takePhoto(form, R.id.imgImgPd1);
        save(form, R.id.btnOthPestDiseaseAquaCreate, "Record Saved");
        OthPestDiseaseAqua row = single(new OthPestDiseaseAquaRepo(context()).getOthPestDiseaseAquasByAll());
        assertNotNull(row.getImgPd1());
        assertEquals(null, row.getImgPd2());
        // The view screen must decode the stored slot 1 bytes into an image.
        Activity view = openIncident(2, R.id.lvOthPestDiseaseAqua);
        assertTrue(((ImageView) view.findViewById(R.id.imgImgPd1)).getDrawable() instanceof BitmapDrawable);
    }

    // ---------------------------------------------------------------- helpers

    /** Opens the pest/disease tabs (Livestock, Crop, Aqua, Map) from the dashboard and the tab's new-report form. */
    private static Activity newIncident(int tab, int newButtonId) throws Exception {
        // A new dashboard is built on each call; `page` selects the tab so its fragment view
        // exists before the button is looked up.
        Activity tabs = follow(dashboard(), R.id.btnOthPestDiseaseViewFragment);
        return follow(tabs, page(tabs, tab).getView().findViewById(newButtonId));
    }

    /** Reopens the tabs from the dashboard and opens the only incident of the tab's list. */
    private static Activity openIncident(int tab, int listId) throws Exception {
        Activity tabs = follow(dashboard(), R.id.btnOthPestDiseaseViewFragment);
        ListView rows = page(tabs, tab).getView().findViewById(listId);
        // Exactly one row is expected, so position 0 is always the report under test.
        assertEquals(1, rows.getCount());
        rows.performItemClick(null, 0, 0);
        // The row click starts its activity through the tab screen, so the intent is read from
        // `tabs`.
        return start(shadowOf(tabs).getNextStartedActivity());
    }

    /**
     * Fills the location and description every incident form shares; state comes before LGA
     * because the LGA picker is narrowed by the chosen state.
     */
    private static void fillIncident(Activity form) {
        pick(form.findViewById(R.id.autoFkState), "Kaduna");
        pick(form.findViewById(R.id.autoFkLga), "Zaria");
        ((EditText) form.findViewById(R.id.etPdDesc)).setText("Stem borer");
    }

    /** Types in the form's LGA box, which clears ward and village, and picks Zaria again. */
    private static void retypeLga(Activity form) {
        // The box takes focus before the text changes, so the change is handled as typing in the
        // box; `idle` lets the clearing of ward and village run before Zaria is picked.
        AutoCompleteTextView lga = form.findViewById(R.id.autoFkLga);
        lga.requestFocus();
        lga.setText("Zar");
        idle();
        pick(lga, "Zaria");
    }

    /**
     * Clicks save, lets posted work run, and requires both the given toast and the form finishing;
     * a failed validation keeps the form open and fails here.
     */
    private static void save(Activity form, int buttonId, String message) {
        form.findViewById(buttonId).performClick();
        idle();
        assertEquals(message, ShadowToast.getTextOfLatestToast());
        assertTrue(form.isFinishing());
    }

    /** Edits the description through the view's edit button (tapping the village of a report without ward on the way) and hands the edit screen's answer back to the view. */
    private static void editDescription(Activity view, int editId, int saveId) throws Exception {
        // The edit screen is started for a result from the view, so its request is taken from the
        // view's shadow.
        view.findViewById(editId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(view).getNextStartedActivityForResult();
        Activity form = start(request.intent);
        // The village picker is tapped while the report has no ward, before the description is
        // replaced.
        form.findViewById(R.id.autoFkVillage).performClick();
        ((EditText) form.findViewById(R.id.etPdDesc)).setText("Spreading");
        save(form, saveId, "Record Updated");
        // The view refreshes only when it gets the edit screen's result, so the form's result code
        // and data are passed on unchanged.
        shadowOf(view).receiveResult(request.intent, shadowOf(form).getResultCode(), shadowOf(form).getResultIntent());
        idle();
    }

    /**
     * Fails unless the list has exactly one element; the tests use this both to read a row and to
     * prove an edit did not insert a second row.
     */
    private static <T> T single(List<T> rows) {
        assertEquals(1, rows.size());
        return rows.get(0);
    }

    /**
     * Each call builds a new MainActivity through its whole startup, so it reflects the current
     * database and preferences.
     */
    private static MainActivity dashboard() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        idle();
        return main;
    }

    private static Activity start(Intent intent) throws Exception {
        // A click that started nothing gives a null intent, and this assertion reports that
        // instead of a NullPointerException below.
        assertNotNull(intent);
        // The class named in the intent's component is loaded and built with that same intent, so
        // the screen reads the extras the caller put in.
        Activity activity = Robolectric.buildActivity(
                Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        idle();
        return activity;
    }

    /** Clicks the button with this id and starts the screen it opens. */
    private static Activity follow(Activity from, int buttonId) throws Exception {
        return follow(from, from.findViewById(buttonId));
    }

    /**
     * Works with any view, so a button inside a fragment can be followed as well as one on the
     * activity itself.
     */
    private static Activity follow(Activity from, View button) throws Exception {
        button.performClick();
        idle();
        return start(shadowOf(from).getNextStartedActivity());
    }

    /**
     * Selects the page and drains the looper so the pager can attach the fragment before its view
     * is used; the fragment returned is the one `getItem` gives for that index.
     */
    private static Fragment page(Activity host, int index) {
        ViewPager pager = host.findViewById(R.id.viewpager);
        pager.setCurrentItem(index);
        idle();
        return ((ViewPagerAdapter) pager.getAdapter()).getItem(index);
    }

    /**
     * Reads a TextView's current text as a String, for comparing with the expected labels.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Taps the picker, which opens its list, and chooses the entry. */
    private static void pick(AutoCompleteTextView picker, String name) {
        // Focus and a click open the picker's list and can fill its adapter; `idle` lets that
        // finish before the entries are read.
        picker.requestFocus();
        picker.performClick();
        idle();
        ListAdapter entries = picker.getAdapter();
        for (int i = 0; i < entries.getCount(); i++) {
            // Only entries equal to the given name match, so the adapter's items must be the same
            // strings that are shown.
            if (name.equals(entries.getItem(i))) {
                picker.setListSelection(i);
                // `performCompletion` on the selected entry works like a user tap, so the form's
                // item-click handler sets the matching key.
                picker.performCompletion();
                idle();
                return;
            }
        }
        // Names the picker by its resource entry name, so a missing entry in the reference data is
        // easy to find.
        throw new AssertionError(name + " not offered by " + picker.getResources().getResourceEntryName(picker.getId()));
    }

    /**
     * Stores the default location straight into MobilePref, skipping the selection screen, so the
     * dashboard and erosion tabs read it as if the user had chosen it.
     */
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
        // Grants the permission, enables the GPS provider and sets its last known position, so a
        // capture in the coordinate dialog can succeed without asking.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) context().getSystemService(Context.LOCATION_SERVICE);
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(latitude);
        fix.setLongitude(longitude);
        // The fix is stamped with the current clock rather than keeping Location's default time of
        // zero.
        fix.setTime(System.currentTimeMillis());
        shadowOf(manager).setLastKnownLocation(LocationManager.GPS_PROVIDER, fix);
    }

    /** Clicks the form's location button, captures in CoordinateDialog and hands its answer back. */
    private static void captureCoordinates(Activity form, int buttonId) throws Exception {
        form.findViewById(buttonId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        Activity dialog = start(request.intent);
        // Only one capture is tried, so playGps must already have set a fix; otherwise the dialog
        // stays open and `awaitFinish` fails.
        dialog.findViewById(R.id.btnCoordinatesDialogCapture).performClick();
        awaitFinish(dialog);
        shadowOf(form).receiveResult(request.intent, shadowOf(dialog).getResultCode(), shadowOf(dialog).getResultIntent());
        idle();
    }

    private static void awaitFinish(Activity activity) throws InterruptedException {
        // Polls at most 400 rounds of 50 ms, about 20 seconds, draining the main looper each round
        // so work that finishes off the main thread can post its result.
        for (int i = 0; i < 400 && !activity.isFinishing(); i++) {
            Thread.sleep(50);
            idle();
        }
        assertTrue(activity.isFinishing());
    }

    /** Clicks the photo slot, plays the camera app for CameraActivity and hands its answer to the form. */
    private static void takePhoto(Activity form, int imageId) throws Exception {
        // Clicking the photo slot starts CameraActivity for a result; the request must be taken
        // before the next screen starts.
        form.findViewById(imageId).performClick();
        ShadowActivity.IntentForResult request = shadowOf(form).getNextStartedActivityForResult();
        ByteArrayOutputStream jpeg = new ByteArrayOutputStream();
        // A black 640 by 480 image with no alpha channel is encoded to JPEG in memory and handed
        // over as the picture.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", jpeg);
        Activity camera = camera(request.intent, jpeg.toByteArray());
        assertEquals(Activity.RESULT_OK, shadowOf(camera).getResultCode());
        // The stored copy in the files directory must exist before the form gets the result, since
        // the form reads the photo from there.
        assertTrue(new File(context().getFilesDir(), "Document.jpg").isFile());
        shadowOf(form).receiveResult(request.intent, Activity.RESULT_OK, shadowOf(camera).getResultIntent());
        idle();
    }

    /**
     * Starts CameraActivity as the form asked, plays the camera app answering RESULT_OK after writing these bytes
     * (nothing when null), and returns it finished.
     */
    private static Activity camera(Intent request, byte[] picture) throws Exception {
        // The form must aim its request at CameraActivity; any other target fails here before a
        // camera is built.
        assertEquals(CameraActivity.class.getName(), request.getComponent().getClassName());
        // The camera permission is granted before `setup`, so CameraActivity starts the capture
        // intent at once instead of requesting it.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Activity camera = Robolectric.buildActivity(CameraActivity.class, request).setup().get();
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        // The capture is expected to name an output file; the picture bytes are written there as
        // the camera app would.
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        if (picture != null) {
            Files.write(new File(out.getPath()).toPath(), picture);
        }
        // The reply is RESULT_OK with an empty intent even when nothing was written, so
        // CameraActivity must judge success by the file's content.
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // CameraActivity must finish itself after handling the reply, whether it accepted or
        // refused the picture.
        assertTrue(camera.isFinishing());
        return camera;
    }
}
