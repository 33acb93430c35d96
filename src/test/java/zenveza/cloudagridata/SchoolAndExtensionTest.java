/*
 * Robolectric tests drive the school, extension-worker, farm-allocation and farm-visit screens
 * with clicks, typed text and dropdown picks, then check what the repository classes store and
 * what the view screens show. Every test first loads reference data. Most tests then open a list
 * screen from MainActivity and a form from that list, while two start a form directly with a built
 * Intent. Helpers at the end pick autocomplete entries by their shown text, click list rows, read
 * TextViews, and seed workers and farms through the repos. Expected keys, such as LGA 20 for the
 * picked LGA, depend on that reference data.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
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
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import zenveza.cloudagridata.activities.EwFarmVisitActivity;
import zenveza.cloudagridata.activities.EwFarmVisitListActivity;
import zenveza.cloudagridata.activities.EwFarmVisitViewActivity;
import zenveza.cloudagridata.activities.EwWorkerActivity;
import zenveza.cloudagridata.activities.EwWorkerFarmAllocActivity;
import zenveza.cloudagridata.activities.EwWorkerFarmAllocListActivity;
import zenveza.cloudagridata.activities.EwWorkerFarmAllocViewActivity;
import zenveza.cloudagridata.activities.EwWorkerListActivity;
import zenveza.cloudagridata.activities.EwWorkerViewActivity;
import zenveza.cloudagridata.activities.LocationActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.activities.SchoolActivity;
import zenveza.cloudagridata.activities.SchoolListActivity;
import zenveza.cloudagridata.activities.SchoolViewActivity;
import zenveza.cloudagridata.dbHandler.EwFarmVisitRepo;
import zenveza.cloudagridata.dbHandler.EwWorkerFarmAllocRepo;
import zenveza.cloudagridata.dbHandler.EwWorkerRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.EwFarmVisit;
import zenveza.cloudagridata.models.EwWorker;
import zenveza.cloudagridata.models.EwWorkerFarmAlloc;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.School;

/**
 * Helpers such as follow, start, answer, type, idle, context and loadReferenceData are inherited,
 * not defined in this class.
 */
@RunWith(RobolectricTestRunner.class)
public class SchoolAndExtensionTest extends AppTestCase {

    /** Main's school list: search by name, view, edit (marked for the upload), and a new school in the default state. */
    @Test
    public void schoolsListSearchViewEditCreate() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        SchoolListActivity list = follow(main, R.id.btnSchoolList, SchoolListActivity.class);
        ListView rows = list.findViewById(R.id.lvSchool);
        // The loaded reference data gives the unfiltered list two schools. A name filter must cut
        // this to one.
        assertEquals(2, rows.getAdapter().getCount());
        ((EditText) list.findViewById(R.id.autoSchoolName)).setText("Samaru");
        idle();
        assertEquals(1, rows.getAdapter().getCount());

        // Once filtered, row 0 is the only school left. The click queues an Intent, and start()
        // uses it to build the view.
        clickRow(rows, 0);
        SchoolViewActivity view = start(SchoolViewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Samaru Primary School", text(view, R.id.tvSchoolName));
        assertEquals("Zaria", text(view, R.id.tvFkLga));
        assertEquals("Open", text(view, R.id.tvLkpStatus));
        view.findViewById(R.id.btnSchoolEdit).performClick();
        // Edit is started for a result, so the request is taken from the result queue. It is later
        // handed to answer() with the finished form so the view can take the result back.
        ShadowActivity.IntentForResult editRequest = shadowOf(view).getNextStartedActivityForResult();
        SchoolActivity edit = start(SchoolActivity.class, editRequest.intent);
        type(edit, R.id.etNoOfTeachers, "10");
        edit.findViewById(R.id.btnSchoolCreate).performClick();
        answer(view, editRequest, edit);
        // The view shows the new teacher count after answer(), without being rebuilt.
        assertEquals("10", text(view, R.id.tvNoOfTeachers));
        // Only the edited school counts as updated: key 1, the new count of 10, and LGA 20 kept
        // from the stored record.
        List<School> updated = new SchoolRepo(context()).getUpdatedSchools();
        assertEquals(1, updated.size());
        assertEquals(Integer.valueOf(1), updated.get(0).getUnqkey());
        assertEquals(Integer.valueOf(10), updated.get(0).getNoOfTeachers());
        assertEquals(Integer.valueOf(20), updated.get(0).getFkLga());

        // The default location is set before the new-school form opens. The LGA is still picked in
        // the form.
        setDefaultLocation(main, "Kaduna", "Zaria");
        list.findViewById(R.id.btnNewSchool).performClick();
        SchoolActivity create = start(SchoolActivity.class, shadowOf(list).getNextStartedActivity());
        type(create, R.id.etSchoolName, "Kubanni Model School");
        pick(create.findViewById(R.id.autoFkLga), "Zaria");
        type(create, R.id.etNoOfClassrooms, "3");
        create.findViewById(R.id.btnSchoolCreate).performClick();
        // isFinishing() after the save click shows the form accepted the input and closed itself.
        assertTrue(create.isFinishing());
        // A leading part of the name is enough to find the saved school through
        // getSchoolsBySchoolName.
        List<School> found = new SchoolRepo(context()).getSchoolsBySchoolName("Kubanni");
        assertEquals(1, found.size());
        assertEquals(Integer.valueOf(20), found.get(0).getFkLga());
        assertEquals(Integer.valueOf(3), found.get(0).getNoOfClassrooms());
    }

    /** A new school whose LGA was typed but not picked from the list is not saved without an LGA. */
    @Test
    public void newSchoolNeedsAPickedLga() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        setDefaultLocation(main, "Kaduna", "Zaria");
        SchoolListActivity list = follow(main, R.id.btnSchoolList, SchoolListActivity.class);
        SchoolActivity create = follow(list, R.id.btnNewSchool, SchoolActivity.class);
        type(create, R.id.etSchoolName, "Kubanni Model School");
        // type() only sets the text and makes no dropdown selection, unlike pick(). Even with a
        // default location set, the form then stays open and saves nothing.
        type(create, R.id.autoFkLga, "Zaria");
        create.findViewById(R.id.btnSchoolCreate).performClick();
        assertFalse(create.isFinishing());
        assertTrue(new SchoolRepo(context()).getSchoolsBySchoolName("Kubanni").isEmpty());
    }

    /** Main's extension workers: the LGA, ward and village lists hold the chosen parent's children; the worker is saved, listed and viewed. */
    @Test
    public void extensionWorkerCreateListView() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EwWorkerListActivity list = follow(main, R.id.btnEwWorkerList, EwWorkerListActivity.class);
        EwWorkerActivity form = follow(list, R.id.btnNewEwWorker, EwWorkerActivity.class);
        type(form, R.id.etFirstName, "Amina");
        type(form, R.id.etSurname, "Yusuf");
        type(form, R.id.etContactNumber1, "08039876543");
        // The state is picked first because the LGA list is filled from the chosen state.
        pick(form.findViewById(R.id.autoFkState), "Kaduna");
        // Each pick returns the entries offered. Each list is expected to hold exactly the one
        // child of the previous pick, not every LGA, ward or village.
        assertEquals(Arrays.asList("Zaria"), pick(form.findViewById(R.id.autoFkLga), "Zaria"));
        assertEquals(Arrays.asList("Sabon Gari"), pick(form.findViewById(R.id.autoFkWard), "Sabon Gari"));
        assertEquals(Arrays.asList("Samaru"), pick(form.findViewById(R.id.autoFkVillage), "Samaru"));
        ((Spinner) form.findViewById(R.id.spnLkpGender)).setSelection(1);
        idle();
        form.findViewById(R.id.btnEwWorkerCreate).performClick();
        assertTrue(form.isFinishing());
        List<EwWorker> workers = new EwWorkerRepo(context()).getEwWorkersByAll();
        assertEquals(1, workers.size());
        EwWorker worker = workers.get(0);
        assertEquals(Integer.valueOf(10), worker.getFkState());
        assertEquals(Integer.valueOf(20), worker.getFkLga());
        assertEquals(Integer.valueOf(30), worker.getFkWard());
        assertEquals(Integer.valueOf(40), worker.getFkVillage());
        assertEquals(Integer.valueOf(1008), worker.getLkpGender());
        // The status was never set on the form, so 1087 is the value a new worker receives without
        // user input.
        assertEquals(Integer.valueOf(1087), worker.getLkpStatus());

        // The list is reopened from MainActivity so that it is built fresh and includes the saved
        // worker.
        list = follow(main, R.id.btnEwWorkerList, EwWorkerListActivity.class);
        clickRow(list.findViewById(R.id.lvEwWorker), 0);
        EwWorkerViewActivity view = start(EwWorkerViewActivity.class, shadowOf(list).getNextStartedActivity());
        assertEquals("Yusuf", text(view, R.id.tvSurname));
        assertEquals("Samaru", text(view, R.id.tvFkVillage));
        assertEquals("Female", text(view, R.id.tvLkpGender));
    }

    /** Main's allocations and visits: a worker is allocated to a farm, the allocation gets a visit, both are listed and viewed. */
    @Test
    public void farmAllocationAndVisit() throws Exception {
        loadReferenceData();
        // The worker and farm are seeded straight through the repos. Their returned keys are used
        // to find the allocation and check its farm.
        int workerId = seedWorker("Yusuf");
        int farmId = seedFarm("River Farm");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EwWorkerFarmAllocListActivity allocations = follow(main, R.id.btnEwWorkerFarmAllocList, EwWorkerFarmAllocListActivity.class);
        EwWorkerFarmAllocActivity allocForm = follow(allocations, R.id.btnNewEwWorkerFarmAlloc, EwWorkerFarmAllocActivity.class);
        pick(allocForm.findViewById(R.id.autoFkWorker), "Yusuf");
        pick(allocForm.findViewById(R.id.autoFkFarm), "River Farm");
        type(allocForm, R.id.etScheduled, "01/03/2025");
        allocForm.findViewById(R.id.btnEwWorkerFarmAllocCreate).performClick();
        assertTrue(allocForm.isFinishing());
        // The allocation is looked up by the worker key. 1089 is the status it gets without any
        // status being chosen on the form.
        List<EwWorkerFarmAlloc> allocs = new EwWorkerFarmAllocRepo(context()).getEwWorkerFarmAllocsByExtWorker(workerId);
        assertEquals(1, allocs.size());
        EwWorkerFarmAlloc alloc = allocs.get(0);
        assertEquals(Integer.valueOf(farmId), alloc.getFkFarm());
        assertEquals(Integer.valueOf(1089), alloc.getLkpStatus());

        allocations = follow(main, R.id.btnEwWorkerFarmAllocList, EwWorkerFarmAllocListActivity.class);
        clickRow(allocations.findViewById(R.id.lvEwWorkerFarmAlloc), 0);
        EwWorkerFarmAllocViewActivity allocView = start(EwWorkerFarmAllocViewActivity.class, shadowOf(allocations).getNextStartedActivity());
        assertEquals("Yusuf", text(allocView, R.id.tvFkWorker));
        assertEquals("River Farm", text(allocView, R.id.tvFkFarm));

        // Visits are reached through their own list on MainActivity, separate from the allocation
        // screens.
        EwFarmVisitListActivity visits = follow(main, R.id.btnEwFarmVisitList, EwFarmVisitListActivity.class);
        EwFarmVisitActivity visitForm = follow(visits, R.id.btnNewEwFarmVisit, EwFarmVisitActivity.class);
        // The allocation dropdown offers entries whose text is the allocation key, so the saved
        // key turned into a string is picked.
        pick(visitForm.findViewById(R.id.autoFkWorkerFarmAlloc), String.valueOf(alloc.getUnqkey()));
        type(visitForm, R.id.etVisitDate, "02/03/2025");
        type(visitForm, R.id.etVisitComment, "Maize looks healthy");
        ((Spinner) visitForm.findViewById(R.id.spnLkpStatus)).setSelection(1);
        idle();
        visitForm.findViewById(R.id.btnEwFarmVisitCreate).performClick();
        assertTrue(visitForm.isFinishing());
        List<EwFarmVisit> stored = new EwFarmVisitRepo(context()).getEwFarmVisitsByWorkerFarmAlloc(alloc.getUnqkey());
        assertEquals(1, stored.size());
        assertEquals(Integer.valueOf(1092), stored.get(0).getLkpStatus());

        visits = follow(main, R.id.btnEwFarmVisitList, EwFarmVisitListActivity.class);
        clickRow(visits.findViewById(R.id.lvEwFarmVisit), 0);
        EwFarmVisitViewActivity visitView = start(EwFarmVisitViewActivity.class, shadowOf(visits).getNextStartedActivity());
        assertEquals("Maize looks healthy", text(visitView, R.id.tvVisitComment));
        assertEquals("Done", text(visitView, R.id.tvLkpStatus));
    }

    /** An allocation opened in the form is saved in place, not added again. */
    @Test
    public void openedAllocationIsSavedInPlace() throws Exception {
        loadReferenceData();
        int workerId = seedWorker("Yusuf");
        // The allocation is inserted and reloaded by its returned key. The object placed in the
        // Intent therefore carries a key, as an opened record does.
        EwWorkerFarmAlloc alloc = new EwWorkerFarmAlloc();
        alloc.setFkWorker(workerId);
        alloc.setFkFarm(seedFarm("River Farm"));
        alloc.setScheduled("01/03/2025");
        EwWorkerFarmAllocRepo allocRepo = new EwWorkerFarmAllocRepo(context());
        alloc = allocRepo.getEwWorkerFarmAlloc(allocRepo.insert(alloc));
        // The form receives the record under the "EwWorkerFarmAlloc" extra key, and that decides
        // whether a save updates or inserts.
        EwWorkerFarmAllocActivity form = start(EwWorkerFarmAllocActivity.class,
                new Intent(context(), EwWorkerFarmAllocActivity.class).putExtra("EwWorkerFarmAlloc", alloc));
        type(form, R.id.etScheduled, "15/03/2025");
        form.findViewById(R.id.btnEwWorkerFarmAllocCreate).performClick();
        assertTrue(form.isFinishing());
        List<EwWorkerFarmAlloc> allocs = allocRepo.getEwWorkerFarmAllocsByExtWorker(workerId);
        // One row with the changed schedule shows that the save updated the opened record instead
        // of adding a second one.
        assertEquals(1, allocs.size());
        assertEquals("15/03/2025", allocs.get(0).getScheduled());
    }

    /** Two workers share a surname and two farms a name: the allocation takes the second of each when the second entry is picked. */
    @Test
    public void allocationTakesPickedWorkerAndFarmOfSharedName() throws Exception {
        loadReferenceData();
        // Equal surnames and farm names make pick()'s text lookup unusable, because indexOf would
        // always take the first match. The loop below selects by position instead.
        seedWorker("Yusuf");
        int secondWorker = seedWorker("Yusuf");
        seedFarm("River Farm");
        int secondFarm = seedFarm("River Farm");
        EwWorkerFarmAllocActivity form = start(EwWorkerFarmAllocActivity.class, new Intent(context(), EwWorkerFarmAllocActivity.class));
        for (int id : new int[]{R.id.autoFkWorker, R.id.autoFkFarm}) {
            AutoCompleteTextView field = form.findViewById(id);
            field.performClick();
            idle();
            // Both entries are offered even though their text is the same.
            assertEquals(2, field.getAdapter().getCount());
            field.setListSelection(1);
            field.performCompletion();
            idle();
        }
        form.findViewById(R.id.btnEwWorkerFarmAllocCreate).performClick();
        assertTrue(form.isFinishing());
        // The query uses the second worker's key and the result is checked against the second
        // farm's key. This shows the keys followed the picked positions, not the shared text.
        List<EwWorkerFarmAlloc> allocs = new EwWorkerFarmAllocRepo(context()).getEwWorkerFarmAllocsByExtWorker(secondWorker);
        assertEquals(1, allocs.size());
        assertEquals(Integer.valueOf(secondFarm), allocs.get(0).getFkFarm());
    }

    /** A visit saved without an allocation, which the form allows, opens in the view. */
    @Test
    public void visitWithoutAllocationIsViewed() throws Exception {
        loadReferenceData();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        EwFarmVisitListActivity visits = follow(main, R.id.btnEwFarmVisitList, EwFarmVisitListActivity.class);
        EwFarmVisitActivity visitForm = follow(visits, R.id.btnNewEwFarmVisit, EwFarmVisitActivity.class);
        // The allocation field is left empty, and the form still finishes.
        type(visitForm, R.id.etVisitDate, "04/03/2025");
        type(visitForm, R.id.etVisitComment, "Farmer away");
        visitForm.findViewById(R.id.btnEwFarmVisitCreate).performClick();
        assertTrue(visitForm.isFinishing());

        visits = follow(main, R.id.btnEwFarmVisitList, EwFarmVisitListActivity.class);
        clickRow(visits.findViewById(R.id.lvEwFarmVisit), 0);
        EwFarmVisitViewActivity visitView = start(EwFarmVisitViewActivity.class, shadowOf(visits).getNextStartedActivity());
        assertEquals("Farmer away", text(visitView, R.id.tvVisitComment));
        // The view opens for a visit without an allocation, and its allocation field shows no
        // text.
        assertEquals("", text(visitView, R.id.tvFkWorkerFarmAlloc));
    }

    // ---- helpers ----

    /** Main's default-location button: state and LGA picked in LocationActivity. */
    private static void setDefaultLocation(MainActivity main, String state, String lga) {
        // LocationActivity is started for a result. answer() passes that result back to
        // MainActivity so the chosen state and LGA become the default.
        main.findViewById(R.id.btnDefaultLocation).performClick();
        ShadowActivity.IntentForResult request = shadowOf(main).getNextStartedActivityForResult();
        LocationActivity location = start(LocationActivity.class, request.intent);
        pick(location.findViewById(R.id.autoFkState), state);
        pick(location.findViewById(R.id.autoFkLga), lga);
        location.findViewById(R.id.btnSetLocation).performClick();
        answer(main, request, location);
    }

    /**
     * Inserts a worker with only names and the status 1087, the same value the form gives by
     * default. Returns the key from insert().
     */
    private static int seedWorker(String surname) {
        EwWorker worker = new EwWorker();
        worker.setFirstName("Amina");
        worker.setSurname(surname);
        worker.setLkpStatus(1087);
        return new EwWorkerRepo(context()).insert(worker);
    }

    /**
     * The farm is placed under state key 10 and LGA key 20, the keys the worker test expects for
     * the picked state and LGA. Returns the new key.
     */
    private static int seedFarm(String name) {
        FrmFarm farm = new FrmFarm();
        farm.setFarmName(name);
        farm.setFkState(10);
        farm.setFkLga(20);
        farm.setFarmSize(1.0);
        return new FrmFarmRepo(context()).insert(farm);
    }

    private static void clickRow(ListView list, int position) {
        // Asserting the row exists makes a short list fail here, not inside performItemClick.
        assertTrue(list.getAdapter().getCount() > position);
        // No row view is passed. The adapter's item id is given as the id argument, as a real
        // click would supply.
        list.performItemClick(null, position, list.getAdapter().getItemId(position));
        idle();
    }

    /**
     * Throws a ClassCastException if the view with that id is not a TextView.
     */
    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /** Opens the field's dropdown with a click, picks the entry with the given text and returns all entries offered. */
    private static List<String> pick(AutoCompleteTextView field, String text) {
        // The click opens the dropdown. idle() then lets the adapter fill before its entries are
        // read.
        field.performClick();
        idle();
        ListAdapter adapter = field.getAdapter();
        List<String> offered = new ArrayList<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Entries are compared by String.valueOf of each adapter item, so an item's toString()
            // must equal the wanted text exactly.
            offered.add(String.valueOf(adapter.getItem(i)));
        }
        // With duplicate text, the first match wins. Tests with shared names select by position
        // instead.
        int index = offered.indexOf(text);
        if (index < 0) {
            // The failure message lists every offered entry, to show what the filtered dropdown
            // actually held.
            fail("no entry " + text + " in " + offered);
        }
        // setListSelection followed by performCompletion imitates a user tapping the entry, which
        // fires the field's item-click handling that plain typed text does not.
        field.setListSelection(index);
        field.performCompletion();
        idle();
        return offered;
    }
}
