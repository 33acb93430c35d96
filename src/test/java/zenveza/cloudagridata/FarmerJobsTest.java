/*
 * Robolectric tests that drive the farmer, farm and coop screens end to end and then check what
 * was stored. Each test seeds rows directly through the repositories or through the forms. It then
 * walks from screen to screen by clicking buttons. Where one activity starts another, the test
 * starts the target itself from the recorded intent and hands its result back to the caller.
 * Stored state is checked through new repository instances. The assertions expect forms and the
 * farm list's New button to depend on the default location, so tests that create farms or coops
 * set it through LocationActivity first.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import java.awt.image.BufferedImage;
import java.io.File;
import java.util.List;

import javax.imageio.ImageIO;

import zenveza.cloudagridata.activities.CoopActivity;
import zenveza.cloudagridata.activities.CoopListActivity;
import zenveza.cloudagridata.activities.CoopViewActivity;
import zenveza.cloudagridata.activities.FrmFarmActivity;
import zenveza.cloudagridata.activities.FrmFarmInformationActivity;
import zenveza.cloudagridata.activities.FrmFarmListActivity;
import zenveza.cloudagridata.activities.FrmFarmSummaryActivity;
import zenveza.cloudagridata.activities.FrmFarmViewActivity;
import zenveza.cloudagridata.activities.FrmFarmerActivity;
import zenveza.cloudagridata.activities.FrmFarmerListActivity;
import zenveza.cloudagridata.activities.FrmFarmerRegistrationActivity;
import zenveza.cloudagridata.activities.FrmFarmerSummaryActivity;
import zenveza.cloudagridata.activities.LocationActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.biometrics.CameraActivity;
import zenveza.cloudagridata.biometrics.FacialPhoto;
import zenveza.cloudagridata.biometrics.FacialRecognition;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.dbHandler.DataExtract;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

/**
 * Under Robolectric, starting an activity only records the intent on the caller's shadow. That is
 * why every step reads the next started intent, builds the target with start(...), and for
 * started-for-result requests passes the result back with answer(...).
 */
@RunWith(RobolectricTestRunner.class)
public class FarmerJobsTest extends AppTestCase {

    /** Main -> farmer list -> New: personal details, face photo through the camera, signature, Submit. */
    @Test
    public void registerFarmer() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmerListActivity list = follow(main, R.id.btnFrmFarmerList, FrmFarmerListActivity.class);
        FrmFarmerRegistrationActivity registration = follow(list, R.id.btnNewFrmFarmer, FrmFarmerRegistrationActivity.class);

        // Right after creation, the registration screen starts the personal-details form for a
        // result. The same request object goes to answer below so the result comes back under the
        // request code the registration used.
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
        ((Spinner) personal.findViewById(R.id.spnLkpStatus)).setSelection(1);
        // Lets the spinner's selection callback run before Create is clicked. The test expects
        // position 1 of the status spinner to be stored as 1009, checked at the end.
        idle();
        personal.findViewById(R.id.btnFrmFarmerCreate).performClick();
        // Handing the personal details back makes the registration move on to its next step, the
        // face photo, whose request is read next.
        answer(registration, personalRequest, personal);

        ShadowActivity.IntentForResult photoRequest = shadowOf(registration).getNextStartedActivityForResult();
        // takeFacePhoto plays the camera and recognition steps, so the photo screen holds an image
        // before Submit is clicked.
        FacialPhoto photo = takeFacePhoto(start(FacialPhoto.class, photoRequest.intent));
        photo.findViewById(R.id.btnFacialPhotoSubmit).performClick();
        answer(registration, photoRequest, photo);
        // Once the photo is answered, the signature area holds exactly one child view, the
        // signature pad the Submit button below acts on.
        assertEquals(1, ((ViewGroup) registration.findViewById(R.id.lloSignature)).getChildCount());

        registration.findViewById(R.id.btnSubmitSignature).performClick();
        // Submitting the signature both saves and finishes the registration; the save is checked
        // through a new repository.
        assertTrue(registration.isFinishing());
        List<FrmFarmer> farmers = new FrmFarmerRepo(context()).getFrmFarmersByAll();
        // Exactly one row is expected, so none of the earlier steps may have saved a farmer of its
        // own.
        assertEquals(1, farmers.size());
        FrmFarmer farmer = farmers.get(0);
        assertEquals("Okafor", farmer.getFarmerSurname());
        assertEquals("12 Market Road", farmer.getAddress1());
        assertEquals("Sabon Gari", farmer.getAddress2());
        assertEquals("Zaria", farmer.getAddress3());
        assertEquals("Kaduna State", farmer.getAddress4());
        assertEquals(Integer.valueOf(1009), farmer.getLkpStatus());
        // The registering user comes from OPERATOR_ID, the same value the seeding helpers pass to
        // PopulateFarmerSysValues.
        assertEquals(Integer.valueOf(OPERATOR_ID), farmer.getSysRegUser());
        // The face photo is stored on the farmer as a non-empty string.
        assertTrue(farmer.getImgFarmerPhoto().length() > 0);
    }

    /** Recreated after the personal details, the registration keeps the farmer, starts nothing again and saves it. */
    @Test
    public void farmerRegistrationKeepsCapturedDetailsWhenRecreated() throws Exception {
        loadReferenceData();
        ActivityController<FrmFarmerRegistrationActivity> registration =
                Robolectric.buildActivity(FrmFarmerRegistrationActivity.class).setup();
        ShadowActivity.IntentForResult personalRequest = shadowOf(registration.get()).getNextStartedActivityForResult();
        FrmFarmerActivity personal = start(FrmFarmerActivity.class, personalRequest.intent);
        type(personal, R.id.etFarmerSurname, "Okafor");
        type(personal, R.id.etFarmerFirstName, "Ngozi");
        type(personal, R.id.etDob, "15/01/1980");
        type(personal, R.id.etContactNumber1, "08031234567");
        personal.findViewById(R.id.btnFrmFarmerCreate).performClick();
        answer(registration.get(), personalRequest, personal);
        // After the personal details come back, the registration has already started its next
        // request. That request is consumed here so the check after recreation sees only new
        // starts.
        assertNotNull(shadowOf(registration.get()).getNextStartedActivityForResult());

        // recreate destroys the activity and builds a new instance, as on a configuration change,
        // so the farmer must survive through saved state.
        registration.recreate();
        idle();
        // The rebuilt instance must not start the personal-details or photo step again.
        assertNull(shadowOf(registration.get()).getNextStartedActivityForResult());
        // The restored farmer is shown on the rebuilt screen, and saving from it stores that
        // farmer without a photo step.
        assertEquals("Okafor", ((TextView) registration.get().findViewById(R.id.tvViewSurname)).getText().toString());
        registration.get().findViewById(R.id.btnSubmitSignature).performClick();
        assertEquals("Okafor", new FrmFarmerRepo(context()).getFrmFarmersByAll().get(0).getFarmerSurname());
    }

    /** Farmer summary: the coop tab picks a coop through CoopListActivity and saves it; delete removes the farmer and farms. */
    @Test
    public void farmerSummaryChangesCoopAndDeletes() throws Exception {
        loadReferenceData();
        // The only coop, so it is row 0 in the picker below. It is seeded in LGA 20.
        int coopId = seedCoop("Zaria Growers", 20);
        int farmerId = seedFarmer("Bello", "Musa");
        seedFarm(farmerId, "Bello plot");
        // Only one farmer is seeded, so the summary opened for row 0 is Bello's, and the farm
        // seeded next to it is his.
        FrmFarmerSummaryActivity summary = openFarmerSummary();

        // Tab 2 of the farmer summary is the coop page; tab 1 is farms and tab 0 the farmer
        // details with Delete.
        View coopTab = tab(summary, 2);
        coopTab.findViewById(R.id.btnNewCoop).performClick();
        ShadowActivity.IntentForResult pickRequest = shadowOf(summary).getNextStartedActivityForResult();
        // This extra tells the coop list it was opened to pick a coop for a farmer, not for
        // browsing.
        assertTrue(pickRequest.intent.getBooleanExtra("FrmFarmerCoopRegistration", false));
        CoopListActivity picker = start(CoopListActivity.class, pickRequest.intent);
        clickRow(tab(picker, 0), R.id.lvCoop, 0);
        // The picked coop is saved on the farmer as soon as the result arrives, with no separate
        // save click.
        answer(summary, pickRequest, picker);
        assertEquals(Integer.valueOf(coopId), new FrmFarmerRepo(context()).getFrmFarmer(farmerId).getFkCoop());
        // coopTab is the same page view fetched before the pick, so its text must be updated in
        // place.
        assertEquals("Zaria Growers", ((TextView) coopTab.findViewById(R.id.tvCoopName)).getText().toString());

        tab(summary, 0).findViewById(R.id.btnFrmFarmerDelete).performClick();
        // Delete only asks for confirmation; the positive button of the latest dialog performs it.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(summary.isFinishing());
        assertTrue(new FrmFarmerRepo(context()).getFrmFarmersByAll().isEmpty());
        // Deleting the farmer also removes the farm seeded for him.
        assertTrue(new FrmFarmRepo(context()).getFrmFarmsByAll().isEmpty());
    }

    /** A farm registered from the farmer's Farm tab takes the default location chosen in LocationActivity. */
    @Test
    public void registerFarmFromFarmerTab() throws Exception {
        loadReferenceData();
        int farmerId = seedFarmer("Bello", "Musa");
        // The test expects Kaduna and Zaria to resolve to state 10 and LGA 20, the keys asserted
        // on the saved farm.
        setDefaultLocation("Kaduna", "Zaria");
        FrmFarmerSummaryActivity summary = openFarmerSummary();
        tab(summary, 1).findViewById(R.id.btnNewFrmFarm).performClick();
        // The Farm tab starts the form with a plain start, not for a result, so
        // getNextStartedActivity is read here.
        FrmFarmActivity form = start(FrmFarmActivity.class, shadowOf(summary).getNextStartedActivity());
        // Opened from a farmer, the farm name is prefilled as "surname, first name", here "Bello,
        // Musa".
        assertEquals("Bello, Musa", ((EditText) form.findViewById(R.id.etFarmName)).getText().toString());
        type(form, R.id.etFarmSize, "2.5");
        type(form, R.id.etAddress1, "Plot 4");
        type(form, R.id.etAddress2, "Samaru Road");
        type(form, R.id.etAddress3, "Sabon Gari");
        type(form, R.id.etAddress4, "Zaria");
        form.findViewById(R.id.btnFrmFarmCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmFarm> farms = new FrmFarmRepo(context()).getFrmFarmsByFarmer(farmerId);
        assertEquals(1, farms.size());
        FrmFarm farm = farms.get(0);
        assertEquals(Integer.valueOf(10), farm.getFkState());
        assertEquals(Integer.valueOf(20), farm.getFkLga());
        // A delta of 0.0 requires "2.5" to be stored exactly as 2.5.
        assertEquals(2.5, farm.getFarmSize(), 0.0);
        assertEquals("Plot 4", farm.getAddress1());
        assertEquals("Samaru Road", farm.getAddress2());
        assertEquals("Sabon Gari", farm.getAddress3());
        assertEquals("Zaria", farm.getAddress4());
    }

    /**
     * Main's farm list: New (farmer picked in the form), then the summary, farm information, view and
     * edit (addresses and lookup spinners come back as stored), then delete from the summary.
     */
    @Test
    public void farmFromFarmListViewEditDelete() throws Exception {
        loadReferenceData();
        int farmerId = seedFarmer("Bello", "Musa");
        setDefaultLocation("Kaduna", "Zaria");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmListActivity farmList = follow(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        tab(farmList, 0).findViewById(R.id.btnNewFrmFarm).performClick();
        FrmFarmActivity form = start(FrmFarmActivity.class, shadowOf(farmList).getNextStartedActivity());
        // The farm list's form has no farmer yet, so one is picked by its text in the dropdown.
        pick((AutoCompleteTextView) form.findViewById(R.id.autoFkFarmer), "Bello");
        type(form, R.id.etFarmName, "River Farm");
        type(form, R.id.etFarmSize, "4");
        type(form, R.id.etAddress2, "Kubanni");
        ((Spinner) form.findViewById(R.id.spnLkpEaseAccess)).setSelection(1);
        // Runs the spinner callback so position 1 of ease of access is stored; the test expects it
        // as 1015.
        idle();
        form.findViewById(R.id.btnFrmFarmCreate).performClick();
        assertTrue(form.isFinishing());
        FrmFarm stored = new FrmFarmRepo(context()).getFrmFarmsByAll().get(0);
        assertEquals(Integer.valueOf(farmerId), stored.getFkFarmer());
        assertEquals(Integer.valueOf(1015), stored.getLkpEaseAccess());

        // The farm list is opened again from main rather than reused, so it is built after the
        // farm was saved and row 0 is that farm.
        farmList = follow(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        clickRow(tab(farmList, 0), R.id.lvFrmFarm, 0);
        FrmFarmSummaryActivity summary = start(FrmFarmSummaryActivity.class, shadowOf(farmList).getNextStartedActivity());
        // Tab 0 of the farm summary shows the stored second address line.
        assertEquals("Kubanni", ((TextView) tab(summary, 0).findViewById(R.id.tvAddress2)).getText().toString());
        FrmFarmInformationActivity information = follow(summary, R.id.btnFrmFarmInformation, FrmFarmInformationActivity.class);
        FrmFarmViewActivity view = follow(information, R.id.imgFarm, FrmFarmViewActivity.class);
        view.findViewById(R.id.btnFrmFarmEdit).performClick();
        ShadowActivity.IntentForResult editRequest = shadowOf(view).getNextStartedActivityForResult();
        FrmFarmActivity edit = start(FrmFarmActivity.class, editRequest.intent);
        assertEquals("Kubanni", ((EditText) edit.findViewById(R.id.etAddress2)).getText().toString());
        // Opening the edit form restores the stored ease-of-access value as the selected entry,
        // whose label is "Moderate".
        assertEquals("Moderate", ((Spinner) edit.findViewById(R.id.spnLkpEaseAccess)).getSelectedItem().toString());
        type(edit, R.id.etFarmName, "River Farm North");
        edit.findViewById(R.id.btnFrmFarmCreate).performClick();
        // The edited farm goes back to the view screen, which shows the new name without being
        // reopened.
        answer(view, editRequest, edit);
        assertEquals("River Farm North", ((TextView) view.findViewById(R.id.tvFarmName)).getText().toString());
        FrmFarm edited = new FrmFarmRepo(context()).getFrmFarm(stored.getUnqkey());
        assertEquals("River Farm North", edited.getFarmName());
        assertEquals("Kubanni", edited.getAddress2());
        assertEquals(Integer.valueOf(1015), edited.getLkpEaseAccess());
        // A lookup the test never touched is still 1011 after the edit, so saving the edit keeps
        // spinner values that were not changed.
        assertEquals(Integer.valueOf(1011), edited.getLkpProdPrimary());

        // The summary instance opened earlier is still live; its Delete still removes the farm
        // after the edit.
        tab(summary, 0).findViewById(R.id.btnFrmFarmDelete).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(new FrmFarmRepo(context()).getFrmFarmsByAll().isEmpty());
    }

    /** Two farmers share a surname: the new farm is saved with the second one when the second entry is picked. */
    @Test
    public void farmTakesPickedFarmerOfSharedSurname() throws Exception {
        loadReferenceData();
        seedFarmer("Bello", "Musa");
        // Both farmers have the surname "Bello", so the dropdown shows two entries with the same
        // text and pick() would stop at the first.
        int secondId = seedFarmer("Bello", "Aisha");
        setDefaultLocation("Kaduna", "Zaria");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmListActivity farmList = follow(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        tab(farmList, 0).findViewById(R.id.btnNewFrmFarm).performClick();
        FrmFarmActivity form = start(FrmFarmActivity.class, shadowOf(farmList).getNextStartedActivity());
        AutoCompleteTextView farmer = form.findViewById(R.id.autoFkFarmer);
        farmer.performClick();
        idle();
        // Entry 1 also reads "Bello", so only its position tells the two apart; it is chosen by
        // index below.
        assertEquals("Bello", String.valueOf(farmer.getAdapter().getItem(1)));
        farmer.setListSelection(1);
        farmer.performCompletion();
        idle();
        type(form, R.id.etFarmName, "Hill Farm");
        type(form, R.id.etFarmSize, "2");
        form.findViewById(R.id.btnFrmFarmCreate).performClick();
        assertTrue(form.isFinishing());
        // The farm is saved with the second farmer, so the form keeps the farmer of the picked
        // position rather than matching by name.
        assertEquals(Integer.valueOf(secondId), new FrmFarmRepo(context()).getFrmFarmsByAll().get(0).getFkFarmer());
    }

    /**
     * Main's coop list: all coops and those of the default LGA; a new coop takes the default location;
     * the view shows it with its members; the edit keeps the chosen lookups.
     */
    @Test
    public void coopsListCreateViewEdit() throws Exception {
        loadReferenceData();
        // The default LGA is Zaria (20), so the new coop is expected in LGA 20, and the coop
        // seeded in LGA 21 is only in the all-coops tab.
        setDefaultLocation("Kaduna", "Zaria");
        seedCoop("Ibadan Traders", 21);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CoopListActivity coops = follow(main, R.id.btnCoopList, CoopListActivity.class);
        tab(coops, 0).findViewById(R.id.btnNewCoop).performClick();
        CoopActivity form = start(CoopActivity.class, shadowOf(coops).getNextStartedActivity());
        type(form, R.id.etCoopName, "Samaru Women Farmers");
        type(form, R.id.etCoopObjective, "Shared inputs");
        ((Spinner) form.findViewById(R.id.spnLkpCoopType)).setSelection(1);
        ((Spinner) form.findViewById(R.id.spnLkpObjective)).setSelection(2);
        idle();
        form.findViewById(R.id.btnCoopCreate).performClick();
        assertTrue(form.isFinishing());
        // The new coop is found by name because the list also holds the seeded coop; if names
        // repeated, the last match would win.
        Coop created = null;
        for (Coop coop : new CoopRepo(context()).getCoopsByAll()) {
            if ("Samaru Women Farmers".equals(coop.getCoopName())) {
                created = coop;
            }
        }
        assertNotNull(created);
        assertEquals(Integer.valueOf(20), created.getFkLga());
        // Positions 1 and 2 of the two spinners are expected to be stored as 1078 and 1084.
        assertEquals(Integer.valueOf(1078), created.getLkpCoopType());
        assertEquals(Integer.valueOf(1084), created.getLkpObjective());
        // seedFarmer returns the new id, which is read back so the farmer can be made a member of
        // the new coop before the view opens.
        FrmFarmer member = new FrmFarmerRepo(context()).getFrmFarmer(seedFarmer("Bello", "Musa"));
        member.setFkCoop(created.getUnqkey());
        new FrmFarmerRepo(context()).update(member);

        coops = follow(main, R.id.btnCoopList, CoopListActivity.class);
        // Tab 0 lists both coops. Tab 1 lists only the coop in the default LGA, 20, so the one in
        // LGA 21 is left out.
        assertEquals(2, ((ListView) tab(coops, 0).findViewById(R.id.lvCoop)).getAdapter().getCount());
        View byLga = tab(coops, 1);
        assertEquals(1, ((ListView) byLga.findViewById(R.id.lvCoop)).getAdapter().getCount());
        // The only row of the LGA tab is the coop created above.
        clickRow(byLga, R.id.lvCoop, 0);
        CoopViewActivity view = start(CoopViewActivity.class, shadowOf(coops).getNextStartedActivity());
        View details = tab(view, 0);
        assertEquals("Samaru Women Farmers", ((TextView) details.findViewById(R.id.tvCoopName)).getText().toString());
        // The member count shows "1" for the one farmer whose coop key was set, and tab 1 of the
        // view lists that farmer.
        assertEquals("1", ((TextView) details.findViewById(R.id.tvNumberOfRegMembers)).getText().toString());
        assertEquals(1, ((ListView) tab(view, 1).findViewById(R.id.lvFrmFarmer)).getAdapter().getCount());

        details.findViewById(R.id.btnCoopEdit).performClick();
        ShadowActivity.IntentForResult editRequest = shadowOf(view).getNextStartedActivityForResult();
        CoopActivity edit = start(CoopActivity.class, editRequest.intent);
        type(edit, R.id.etChairpersonName, "Hauwa Sani");
        edit.findViewById(R.id.btnCoopCreate).performClick();
        answer(view, editRequest, edit);
        // details is the page fetched before the edit, so the returned coop has to update it in
        // place.
        assertEquals("Hauwa Sani", ((TextView) details.findViewById(R.id.tvChairpersonName)).getText().toString());
        Coop edited = new CoopRepo(context()).getCoop(created.getUnqkey());
        assertEquals("Hauwa Sani", edited.getChairpersonName());
        // The edit kept both lookups chosen when the coop was created, although their spinners
        // were not touched.
        assertEquals(Integer.valueOf(1078), edited.getLkpCoopType());
        assertEquals(Integer.valueOf(1084), edited.getLkpObjective());
    }

    /** Editing a coop, typing in its LGA clears ward and village; saved with the LGA picked again, the coop drops them too and opens again without them. */
    @Test
    public void coopEditWithLgaPickedAgainDropsWardAndVillage() throws Exception {
        loadReferenceData();
        CoopRepo coopRepo = new CoopRepo(context());
        // The coop is seeded in LGA 20, and a stored ward and village are given to it so there is
        // something below the LGA to clear.
        Coop coop = coopRepo.getCoop(seedCoop("Zaria Growers", 20));
        coop.setFkWard(30);
        coop.setFkVillage(40);
        coopRepo.update(coop);
        // The coop goes to the form as a serializable extra under "Coop", which puts the form in
        // edit mode.
        CoopActivity edit = start(CoopActivity.class, new Intent(context(), CoopActivity.class).putExtra("Coop", coop));
        AutoCompleteTextView lga = edit.findViewById(R.id.autoFkLga);
        // Focus is given first; the test expects typing into the focused LGA field to clear the
        // fields below it.
        lga.requestFocus();
        lga.setText("Zar");
        idle();
        // Typing a partial LGA empties the ward field straight away, before any LGA is picked.
        assertEquals("", ((AutoCompleteTextView) edit.findViewById(R.id.autoFkWard)).getText().toString());
        // Picking the same LGA again does not bring back the ward and village; both are saved as 0
        // below.
        pick(lga, "Zaria");
        edit.findViewById(R.id.btnCoopCreate).performClick();
        assertTrue(edit.isFinishing());
        Coop edited = coopRepo.getCoop(coop.getUnqkey());
        assertEquals(Integer.valueOf(0), edited.getFkWard());
        assertEquals(Integer.valueOf(0), edited.getFkVillage());

        // The form is reopened with the coop the edit returned, not a fresh read of the database,
        // so the returned object must carry the cleared fields too.
        CoopActivity again = start(CoopActivity.class, new Intent(context(), CoopActivity.class)
                .putExtra("Coop", shadowOf(edit).getResultIntent().getSerializableExtra("Coop")));
        again.findViewById(R.id.autoFkVillage).performClick();
        // With no ward on the reopened coop, a tap on the village field only shows this toast.
        assertEquals("Select WARD first", ShadowToast.getTextOfLatestToast());
    }

    /** Editing a farm, picking the state again clears the areas below it; saved with the LGA picked again, the farm drops the old ward and village and opens again without them. */
    @Test
    public void farmEditWithStatePickedAgainDropsWardAndVillage() throws Exception {
        loadReferenceData();
        FrmFarmRepo farmRepo = new FrmFarmRepo(context());
        // The farm is seeded in state 10 and LGA 20, then given a ward and village so the state
        // pick has areas to clear.
        FrmFarm farm = farmRepo.getFrmFarm(seedFarm(seedFarmer("Bello", "Musa"), "Bello plot"));
        farm.setFkWard(30);
        farm.setFkVillage(40);
        farmRepo.update(farm);
        FrmFarmActivity edit = start(FrmFarmActivity.class, new Intent(context(), FrmFarmActivity.class).putExtra("FrmFarm", farm));
        // Picking the state again, even the same one, clears the LGA and the areas below, so the
        // LGA has to be picked again before saving.
        pick(edit.findViewById(R.id.autoFkState), "Kaduna");
        pick(edit.findViewById(R.id.autoFkLga), "Zaria");
        edit.findViewById(R.id.btnFrmFarmCreate).performClick();
        assertTrue(edit.isFinishing());
        FrmFarm edited = farmRepo.getFrmFarm(farm.getUnqkey());
        assertEquals(Integer.valueOf(0), edited.getFkWard());
        assertEquals(Integer.valueOf(0), edited.getFkVillage());

        // Reopened from the returned farm, as in the coop test, to check that the result intent
        // carries the cleared ward and village.
        FrmFarmActivity again = start(FrmFarmActivity.class, new Intent(context(), FrmFarmActivity.class)
                .putExtra("FrmFarm", shadowOf(edit).getResultIntent().getSerializableExtra("FrmFarm")));
        again.findViewById(R.id.autoFkVillage).performClick();
        assertEquals("Select WARD first", ShadowToast.getTextOfLatestToast());
    }

    /** DataExtract loads the farmer and farm tables without failing. */
    @Test
    public void dataExtractLoadsFarmersAndFarms() {
        // No reference data is loaded here; only the farmer and farm tables need rows.
        seedFarm(seedFarmer("Bello", "Musa"), "Bello plot");
        // GetData is called on the built activity; the test passes if no exception escapes.
        Robolectric.buildActivity(DataExtract.class).setup().get().GetData();
    }

    /** The personal-details form stays open with an error on the first bad field and only answers once all pass. */
    @Test
    public void farmerFormRejectsBadDetails() throws Exception {
        loadReferenceData();
        FrmFarmerRegistrationActivity registration = start(FrmFarmerRegistrationActivity.class,
                new Intent(context(), FrmFarmerRegistrationActivity.class));
        FrmFarmerActivity personal = start(FrmFarmerActivity.class, shadowOf(registration).getNextStartedActivityForResult().intent);
        type(personal, R.id.etFarmerFirstName, "Ngozi");
        type(personal, R.id.etDob, "15/01/1980");
        // A seven-digit contact number, too short to pass; it is left in place while the surname
        // is checked.
        type(personal, R.id.etContactNumber1, "0803123");
        // With the surname empty, Create fails on the surname even though the contact number is
        // also bad, so fields are checked in order and the first failure stops the save.
        assertRejected(personal, R.id.etFarmerSurname);
        // A digit in the surname is rejected too.
        type(personal, R.id.etFarmerSurname, "Ok4for");
        assertRejected(personal, R.id.etFarmerSurname);
        type(personal, R.id.etFarmerSurname, "Okafor");
        // Once the surname passes, the short contact number is the field flagged.
        assertRejected(personal, R.id.etContactNumber1);
        type(personal, R.id.etContactNumber1, "08031234567");
        // An email with nothing after "@" is rejected. An empty email is allowed, so it is cleared
        // below rather than completed.
        type(personal, R.id.etEmail, "ngozi@");
        assertRejected(personal, R.id.etEmail);
        type(personal, R.id.etEmail, "");
        // Three digits fail the BVN check; the eleven digits below pass and are stored unchanged.
        type(personal, R.id.etBvn, "123");
        assertRejected(personal, R.id.etBvn);
        type(personal, R.id.etBvn, "12345678901");
        personal.findViewById(R.id.btnFrmFarmerCreate).performClick();
        assertTrue(personal.isFinishing());
        // Only when every check passes does the form answer RESULT_OK with the farmer under the
        // "Farmer" extra.
        assertEquals(Activity.RESULT_OK, shadowOf(personal).getResultCode());
        FrmFarmer farmer = (FrmFarmer) shadowOf(personal).getResultIntent().getSerializableExtra("Farmer");
        assertEquals("Okafor", farmer.getFarmerSurname());
        assertEquals("12345678901", farmer.getBvn());
    }

    /** Without a default location the farm list's New button only asks for one; the farm form refuses a farm without a farmer. */
    @Test
    public void newFarmNeedsLocationAndFarmer() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmListActivity farmList = follow(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        tab(farmList, 0).findViewById(R.id.btnNewFrmFarm).performClick();
        idle();
        // With no default location, New starts nothing and only shows a toast.
        assertNull(shadowOf(farmList).getNextStartedActivity());
        assertEquals("Please select your location first.", ShadowToast.getTextOfLatestToast());

        setDefaultLocation("Kaduna", "Zaria");
        // The list is opened again after the location is set, because the earlier instance was
        // built without it.
        farmList = follow(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        tab(farmList, 0).findViewById(R.id.btnNewFrmFarm).performClick();
        FrmFarmActivity form = start(FrmFarmActivity.class, shadowOf(farmList).getNextStartedActivity());
        type(form, R.id.etFarmName, "River Farm");
        type(form, R.id.etFarmSize, "4");
        // No farmer is picked, so Create keeps the form open, flags the farmer field and saves no
        // farm.
        form.findViewById(R.id.btnFrmFarmCreate).performClick();
        assertFalse(form.isFinishing());
        assertNotNull(((AutoCompleteTextView) form.findViewById(R.id.autoFkFarmer)).getError());
        assertTrue(new FrmFarmRepo(context()).getFrmFarmsByAll().isEmpty());
    }

    // ---- helpers ----

    private static void assertRejected(FrmFarmerActivity personal, int fieldId) {
        // Clicks Create and expects the form to stay open with an error on the given field. The
        // error is then cleared so the next call sees a new error, not this one.
        personal.findViewById(R.id.btnFrmFarmerCreate).performClick();
        assertFalse(personal.isFinishing());
        assertNotNull(((EditText) personal.findViewById(fieldId)).getError());
        ((EditText) personal.findViewById(fieldId)).setError(null);
    }

    /** Main -> farmer list -> the first farmer's summary. */
    private FrmFarmerSummaryActivity openFarmerSummary() {
        // A fresh main screen each call; the farmer list opened from it lists the farmers seeded
        // so far, and row 0 is the first.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        FrmFarmerListActivity list = follow(main, R.id.btnFrmFarmerList, FrmFarmerListActivity.class);
        // The farmer list has no view pager, so the row is looked up from the content root instead
        // of through tab().
        clickRow(list.findViewById(android.R.id.content), R.id.lvFrmFarmer, 0);
        return start(FrmFarmerSummaryActivity.class, shadowOf(list).getNextStartedActivity());
    }

    /** Main's default-location button: state and LGA picked in LocationActivity. */
    private void setDefaultLocation(String state, String lga) {
        // Location is set from its own main instance; the tests build another main afterwards,
        // which then sees the stored location.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.findViewById(R.id.btnDefaultLocation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LocationActivity location = start(LocationActivity.class, request.intent);
        pick((AutoCompleteTextView) location.findViewById(R.id.autoFkState), state);
        pick((AutoCompleteTextView) location.findViewById(R.id.autoFkLga), lga);
        location.findViewById(R.id.btnSetLocation).performClick();
        answer(main, request, location);
        // The chosen location is stored in MobilePref, and its LGA name must match the LGA picked.
        assertEquals(lga, MobilePref.getDefaultLocation(context()).getLgaName());
    }

    /**
     * Inserts a farmer through the repository without the screens and returns the id that insert
     * gives back. PopulateFarmerSysValues fills the system fields with OPERATOR_ID before the
     * personal fields are set.
     */
    private static int seedFarmer(String surname, String firstName) {
        FrmFarmer farmer = new FrmFarmer();
        FrmFarmerRegistrationActivity.PopulateFarmerSysValues(farmer, OPERATOR_ID);
        farmer.setFarmerSurname(surname);
        farmer.setFarmerFirstName(firstName);
        farmer.setDob("15/01/1980");
        farmer.setLkpGender(1007);
        farmer.setContactNumber1("08031234567");
        return new FrmFarmerRepo(context()).insert(farmer);
    }

    /**
     * Inserts a coop in state 10 with the given LGA and returns its id; the LGA decides whether
     * the coop list's LGA tab shows it.
     */
    private static int seedCoop(String name, int lga) {
        Coop coop = new Coop();
        coop.setCoopName(name);
        coop.setCoopObjective("Inputs");
        coop.setFkState(10);
        coop.setFkLga(lga);
        coop.setLkpCoopType(1077);
        coop.setLkpStatus(1000);
        coop.setLkpObjective(1082);
        coop.setLkpLevelOperation(1079);
        return new CoopRepo(context()).insert(coop);
    }

    /**
     * Inserts a farm for the given farmer in state 10 and LGA 20 with size 1.0, and returns its
     * id.
     */
    private static int seedFarm(int farmerId, String name) {
        FrmFarm farm = new FrmFarm();
        FrmFarmActivity.PopulateFarmSysValues(farm, OPERATOR_ID);
        farm.setFkFarmer(farmerId);
        farm.setFarmName(name);
        farm.setFkState(10);
        farm.setFkLga(20);
        farm.setFarmSize(1.0);
        return new FrmFarmRepo(context()).insert(farm);
    }

    /** Shows the tab's page and returns its view. */
    private static View tab(AppCompatActivity activity, int position) {
        ViewPager pager = activity.findViewById(R.id.viewpager);
        pager.setCurrentItem(position);
        // Idling after setCurrentItem lets the pager attach the page, so the fragment's view is
        // built before it is returned.
        idle();
        return ((FragmentPagerAdapter) pager.getAdapter()).getItem(position).getView();
    }

    private static void clickRow(View page, int listId, int position) {
        ListView list = page.findViewById(listId);
        // Fails with a clear assertion when the list has too few rows, instead of an index error
        // inside the click.
        assertTrue(list.getAdapter().getCount() > position);
        // No row view is passed; the list's click listener gets the position and the adapter's id
        // for it.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /** Plays the camera and FacialRecognition for a tap on the photo of FacialPhoto. */
    private FacialPhoto takeFacePhoto(FacialPhoto photo) throws Exception {
        // Camera permission is granted up front; the test expects the tap to start CameraActivity
        // directly.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        photo.findViewById(R.id.ivFacialPhoto).performClick();
        ShadowActivity.IntentForResult cameraRequest = shadowOf(photo).getNextStartedActivityForResult();
        CameraActivity camera = start(CameraActivity.class, cameraRequest.intent);
        ShadowActivity.IntentForResult capture = shadowOf(camera).getNextStartedActivityForResult();
        // CameraActivity asks for an image capture and names the output file through EXTRA_OUTPUT.
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, capture.intent.getAction());
        Uri out = capture.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A real 640x480 JPEG is written to that path so the camera activity finds an image file
        // when the capture result arrives.
        ImageIO.write(new BufferedImage(640, 480, BufferedImage.TYPE_INT_RGB), "jpg", new File(out.getPath()));
        shadowOf(camera).receiveResult(capture.intent, Activity.RESULT_OK, new Intent());
        // After the capture result, the camera activity starts FacialRecognition, and answering it
        // with RESULT_OK completes the photo.
        ShadowActivity.IntentForResult recognition = shadowOf(camera).getNextStartedActivityForResult();
        assertEquals(FacialRecognition.class.getName(), recognition.intent.getComponent().getClassName());
        shadowOf(camera).receiveResult(recognition.intent, Activity.RESULT_OK, new Intent());
        // The camera activity's own result is passed back to the photo screen under the request it
        // started.
        answer(photo, cameraRequest, camera);
        return photo;
    }

    /** Opens the field's dropdown with a click and picks the entry with the given text. */
    private static void pick(AutoCompleteTextView field, String text) {
        // A click opens the dropdown; idling lets the adapter be filled before it is read.
        field.performClick();
        idle();
        ListAdapter adapter = field.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries are matched by their string form and the first match wins, so with repeated
            // texts the earliest entry is picked.
            if (text.equals(String.valueOf(adapter.getItem(i)))) {
                field.setListSelection(i);
                field.performCompletion();
                idle();
                return;
            }
        }
        // The test fails if no entry matches, rather than carrying on with the field unset.
        fail("no entry " + text);
    }
}
