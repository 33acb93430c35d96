/*
 * Drives the farm-record screens end to end under Robolectric and then reads back through the
 * repositories what those screens stored. Before each test, seedFarm loads reference data and
 * inserts one farm. Each test then walks from the dashboard through the farm list and summary
 * (openSummary, openFromInformation), fills forms with text, select and pick, and presses a create
 * button. No real navigation happens: click and follow take the next started intent from the
 * current activity's shadow and build the target from it, and answer replays a finished child's
 * result into its parent by hand. Seeds hard-code keys such as land 1, crop 1 and plant 1, so they
 * assume each seeded row is the first in its table.
 */
package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.support.v4.view.ViewPager;
import android.widget.AutoCompleteTextView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.List;

import zenveza.cloudagridata.activities.FrmAquaActivity;
import zenveza.cloudagridata.activities.FrmAquaListActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputDestActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputDestListActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputDriverActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputDriverListActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputListActivity;
import zenveza.cloudagridata.activities.FrmAquaOutputViewActivity;
import zenveza.cloudagridata.activities.FrmAquaViewActivity;
import zenveza.cloudagridata.activities.FrmBuildingActivity;
import zenveza.cloudagridata.activities.FrmBuildingListActivity;
import zenveza.cloudagridata.activities.FrmCropActivity;
import zenveza.cloudagridata.activities.FrmCropListActivity;
import zenveza.cloudagridata.activities.FrmCropOutputActivity;
import zenveza.cloudagridata.activities.FrmCropOutputDestActivity;
import zenveza.cloudagridata.activities.FrmCropOutputDestListActivity;
import zenveza.cloudagridata.activities.FrmCropOutputDriverActivity;
import zenveza.cloudagridata.activities.FrmCropOutputDriverListActivity;
import zenveza.cloudagridata.activities.FrmCropOutputRegistrationActivity;
import zenveza.cloudagridata.activities.FrmCropOutputViewActivity;
import zenveza.cloudagridata.activities.FrmCropViewActivity;
import zenveza.cloudagridata.activities.FrmFarmActivityActivity;
import zenveza.cloudagridata.activities.FrmFarmInformationActivity;
import zenveza.cloudagridata.activities.FrmFarmListActivity;
import zenveza.cloudagridata.activities.FrmFarmSummaryActivity;
import zenveza.cloudagridata.activities.FrmLandActivity;
import zenveza.cloudagridata.activities.FrmLandListActivity;
import zenveza.cloudagridata.activities.FrmLivestockActivity;
import zenveza.cloudagridata.activities.FrmLivestockListActivity;
import zenveza.cloudagridata.activities.FrmLivestockViewActivity;
import zenveza.cloudagridata.activities.FrmLsOutputActivity;
import zenveza.cloudagridata.activities.FrmLsOutputDestActivity;
import zenveza.cloudagridata.activities.FrmLsOutputDestListActivity;
import zenveza.cloudagridata.activities.FrmLsOutputDriverActivity;
import zenveza.cloudagridata.activities.FrmLsOutputDriverListActivity;
import zenveza.cloudagridata.activities.FrmLsOutputRegistrationActivity;
import zenveza.cloudagridata.activities.FrmLsOutputViewActivity;
import zenveza.cloudagridata.activities.FrmMachineryActivity;
import zenveza.cloudagridata.activities.FrmMachineryListActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.dbHandler.AttCropLnkDriverRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverGroupRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.AttLsLnkDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaOutputRepo;
import zenveza.cloudagridata.dbHandler.FrmAquaRepo;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmCropOutputRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmActivityRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDriverRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.models.AttCropLnkDriver;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.AttFrmDriverGroup;
import zenveza.cloudagridata.models.AttLsLnkDriver;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmAquaOutput;
import zenveza.cloudagridata.models.FrmAquaOutputDriver;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmCropOutput;
import zenveza.cloudagridata.models.FrmCropOutputDest;
import zenveza.cloudagridata.models.FrmCropOutputDriver;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmActivity;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;
import zenveza.cloudagridata.models.FrmLsOutputDriver;
import zenveza.cloudagridata.models.FrmMachinery;

/**
 * A farm's own records, reached from the dashboard: farm list, farm summary, farm information,
 * and the land, building, machinery, activity, crop, livestock and aqua screens with their outputs.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmRecordsTest extends AppTestCase {

    /**
     * Key returned when seedFarm inserts the farm. Land, crop, livestock and aqua seeds attach to
     * it, and most read-back queries filter by it.
     */
    private int farmId;

    /**
     * Runs before every test so the farm list has a row for clickRow to tap at position 0, and so
     * every form has its lookups.
     */
    @Before
    public void seedFarm() throws Exception {
        // Must come before any screen opens: select and pick find entries by label in data loaded
        // here, and fail with "not offered" when it is missing.
        loadReferenceData();
        FrmFarm farm = new FrmFarm();
        farm.setFarmName("Green Acre");
        farm.setFarmSize(10.0);
        farm.setFkFarmer(0);
        farm.setLkpStatus(77);
        farm.setFlgMapped(0);
        farm.setFlgCertOccupancy(0);
        farm.setFlgLeased(0);
        // insert returns the new row's key; the assert below treats a non-positive key as a failed
        // insert.
        farmId = new FrmFarmRepo(context()).insert(farm);
        assertTrue(farmId > 0);
    }

    /**
     * Creates land from the farm's land list and checks the stored name and the lookup code saved
     * for the picked land type.
     */
    @Test
    public void recordsLandForFarm() {
        Activity list = openFromInformation(R.id.imgLand, FrmLandListActivity.class);
        Activity form = click(list, R.id.btnNewFrmLand, FrmLandActivity.class);
        text(form, R.id.etLandName, "North field");
        text(form, R.id.etLandSize, "3");
        text(form, R.id.etLandSizeHectare, "3");
        select(form, R.id.spnLkpLandType, "Lowland");
        // The create button finishes the form only after a successful save, so isFinishing is the
        // test's signal that validation passed.
        form.findViewById(R.id.btnFrmLandCreate).performClick();
        assertTrue(form.isFinishing());

        // Reading back by farmId proves that the row was stored against the seeded farm and not
        // some other key.
        List<FrmLand> lands = new FrmLandRepo(context()).getFrmLandsByFarm(farmId);
        assertEquals(1, lands.size());
        assertEquals("North field", lands.get(0).getLandName());
        // Pins the lookup code stored for the label picked above, not the spinner position; it
        // changes if the reference data does.
        assertEquals(Integer.valueOf(1043), lands.get(0).getLkpLandType());
    }

    /**
     * Same path as land, for a building: list, new form, fields, create, then a read-back by farm.
     */
    @Test
    public void recordsBuildingForFarm() {
        Activity list = openFromInformation(R.id.imgBuilding, FrmBuildingListActivity.class);
        Activity form = click(list, R.id.btnNewFrmBuilding, FrmBuildingActivity.class);
        text(form, R.id.etBuildingName, "Barn");
        text(form, R.id.etBuilingSize, "40");
        select(form, R.id.spnLkpPurpose, "Storage");
        form.findViewById(R.id.btnFrmBuildingCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmBuilding> buildings = new FrmBuildingRepo(context()).getFrmBuildingsByFarm(farmId);
        assertEquals(1, buildings.size());
        assertEquals("Barn", buildings.get(0).getBuildingName());
        // The stored purpose must be the lookup code behind "Storage" in the reference data.
        assertEquals(Integer.valueOf(1066), buildings.get(0).getLkpPurpose());
    }

    /**
     * Same path for machinery; the condition spinner must store its lookup code.
     */
    @Test
    public void recordsMachineryForFarm() {
        Activity list = openFromInformation(R.id.imgMachinery, FrmMachineryListActivity.class);
        Activity form = click(list, R.id.btnNewFrmMachinery, FrmMachineryActivity.class);
        text(form, R.id.etMake, "Massey");
        text(form, R.id.etQuantity, "2");
        select(form, R.id.spnLkpCondition, "Fair");
        // A finished form here means the quantity "2" parsed and the row was written.
        form.findViewById(R.id.btnFrmMachineryCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmMachinery> machinery = new FrmMachineryRepo(context()).getFrmMachinerysByFarm(farmId);
        assertEquals(1, machinery.size());
        assertEquals("Massey", machinery.get(0).getMake());
        assertEquals(Integer.valueOf(1075), machinery.get(0).getLkpCondition());
    }

    /**
     * Opens the new-activity form straight from the farm summary, not from farm information, and
     * then checks both the stored row and the summary list.
     */
    @Test
    public void recordsFarmActivityAndListsIt() {
        Activity summary = openSummary();
        Activity form = click(summary, R.id.btnNewFrmFarmActivity, FrmFarmActivityActivity.class);
        // The three dropdowns are picked in the order the form shows them; pick fails if the typed
        // entry is not in the field's adapter at that moment.
        pick(form, R.id.autoLkpProduction, "Plants");
        pick(form, R.id.autoFkCropGroup, "Cereals");
        pick(form, R.id.autoFkPlant, "Maize");
        select(form, R.id.spnLkpUom, "ha");
        text(form, R.id.etProductQuantity, "4");
        form.findViewById(R.id.btnFrmFarmActivityCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmFarmActivity> activities = new FrmFarmActivityRepo(context()).getFrmFarmActivityListByFarm(farmId);
        assertEquals(1, activities.size());
        // Key 1 is the plant row the reference data holds for the entry picked above.
        assertEquals(Integer.valueOf(1), activities.get(0).getFkPlant());

        // back on the summary, the activities tab lists the new activity
        Activity again = Robolectric.buildActivity(FrmFarmSummaryActivity.class, summary.getIntent()).setup().get();
        // Every setup is followed by idle so any work the screen posts has run before its views
        // are inspected.
        idle();
        // A fresh summary is built from the first one's intent, so the count comes from a reload
        // of stored data rather than from the list shown before the form opened.
        assertEquals(1, ((ListView) again.findViewById(R.id.lvFrmFarmActivity)).getAdapter().getCount());
    }

    /** An activity whose production code has no lookup row (e.g. synced before its lookup) is still listed. */
    @Test
    public void listsFarmActivityWithUnknownProductionCode() {
        // Inserted straight through the repository, since no form would produce this production
        // code.
        FrmFarmActivity activity = new FrmFarmActivity();
        activity.setFkFarm(farmId);
        activity.setLkpProduction(9999);
        activity.setProductQuantity(4.0);
        // The unit code whose label must show after the quantity in the row checked below.
        activity.setLkpUom(1017);
        assertTrue(new FrmFarmActivityRepo(context()).insert(activity) > 0);

        Activity summary = openSummary();
        ListView lv = summary.findViewById(R.id.lvFrmFarmActivity);
        assertEquals(1, lv.getAdapter().getCount());
        // getView with a null convertView inflates the row as the list would show it.
        View row = lv.getAdapter().getView(0, null, lv);
        // The quantity is a double, so 4 prints as "4.0"; the unit label follows after one space.
        assertEquals("4.0 ha", ((TextView) row.findViewById(R.id.tvLviProductQuantity)).getText().toString());
    }

    /**
     * Creates a crop from the crop list after seeding land, then checks the plant key and the
     * parsed quantity.
     */
    @Test
    public void recordsCropForFarm() {
        // Seeded first so the land dropdown can offer "North field" when it is picked below.
        seedLand();
        Activity list = openFromInformation(R.id.imgCrops, FrmCropListActivity.class);
        Activity form = click(list, R.id.btnNewFrmCrop, FrmCropActivity.class);
        pick(form, R.id.autoFkLand, "North field");
        pick(form, R.id.autoFkCropGroup, "Cereals");
        pick(form, R.id.autoFkPlant, "Sorghum");
        text(form, R.id.etCropQuantity, "12");
        form.findViewById(R.id.btnFrmCropCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmCrop> crops = new FrmCropRepo(context()).getFrmCropsByFarm(farmId);
        assertEquals(1, crops.size());
        // Key 2 is the plant row behind "Sorghum" in the reference data.
        assertEquals(Integer.valueOf(2), crops.get(0).getFkPlant());
        // The quantity typed as text comes back as the Integer 12.
        assertEquals(Integer.valueOf(12), crops.get(0).getCropQuantity());
    }

    /**
     * Same path for livestock: land, group and animal are picked, then the quantity is typed.
     */
    @Test
    public void recordsLivestockForFarm() {
        seedLand();
        Activity list = openFromInformation(R.id.imgLivestock, FrmLivestockListActivity.class);
        Activity form = click(list, R.id.btnNewFrmLivestock, FrmLivestockActivity.class);
        pick(form, R.id.autoFkLand, "North field");
        pick(form, R.id.autoFkLsGroup, "Ruminants");
        pick(form, R.id.autoFkAnimal, "Goat");
        text(form, R.id.etLsQuantity, "7");
        form.findViewById(R.id.btnFrmLivestockCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmLivestock> livestock = new FrmLivestockRepo(context()).getFrmLivestocksByFarm(farmId);
        assertEquals(1, livestock.size());
        // Key 2 is the animal row behind "Goat" in the reference data.
        assertEquals(Integer.valueOf(2), livestock.get(0).getFkAnimal());
    }

    /**
     * An oversized count must leave the form open and store nothing.
     */
    @Test
    public void livestockCountBeyondIntRangeKeepsTheForm() {
        seedLand();
        Activity list = openFromInformation(R.id.imgLivestock, FrmLivestockListActivity.class);
        Activity form = click(list, R.id.btnNewFrmLivestock, FrmLivestockActivity.class);
        pick(form, R.id.autoFkLsGroup, "Ruminants");
        pick(form, R.id.autoFkAnimal, "Goat");
        // 12345678901 is larger than Integer.MAX_VALUE (2147483647), so parsing it as an int
        // cannot succeed.
        text(form, R.id.etLsQuantity, "12345678901");
        form.findViewById(R.id.btnFrmLivestockCreate).performClick();
        // The form is expected to stay on screen instead of finishing or crashing.
        assertFalse(form.isFinishing());
        // No livestock row may have been written for the farm.
        assertTrue(new FrmLivestockRepo(context()).getFrmLivestocksByFarm(farmId).isEmpty());
    }

    /**
     * Aqua form: the group is picked before the land, and then the quantity is typed.
     */
    @Test
    public void recordsAquaForFarm() {
        seedLand();
        Activity list = openFromInformation(R.id.imgAqua, FrmAquaListActivity.class);
        Activity form = click(list, R.id.btnNewFrmAqua, FrmAquaActivity.class);
        pick(form, R.id.autoFkAquaGroup, "Fish");
        pick(form, R.id.autoFkLand, "North field");
        text(form, R.id.etAquaQuantity, "300");
        form.findViewById(R.id.btnFrmAquaCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmAqua> aqua = new FrmAquaRepo(context()).getFrmAquasByFarm(farmId);
        assertEquals(1, aqua.size());
        // Key 1 is the aqua group behind "Fish".
        assertEquals(Integer.valueOf(1), aqua.get(0).getFkAquaGroup());
    }

    /**
     * Walks the full crop output registration (details, destinations, drivers, submit), then
     * checks all three stored tables and the output's view.
     */
    @Test
    public void recordsCropOutputWithDestinationAndDriverThenShowsIt() {
        seedLand();
        seedCrop();
        // The returned key is compared with the driver stored on the output at the end.
        int driver = seedDriver();
        // Links the driver to plant 1, the plant seedCrop gives the crop, so the registration's
        // driver list has a row at position 0 to tap.
        AttCropLnkDriver link = new AttCropLnkDriver();
        link.setFkFrmDriver(driver);
        link.setFkFrmCropPlant(1);
        link.setLkpStatus(77);
        assertTrue(new AttCropLnkDriverRepo(context()).insert(link) > 0);

        Activity crops = openFromInformation(R.id.imgCrops, FrmCropListActivity.class);
        // clickRow always taps the first crop, which is the one seedCrop inserted.
        Activity crop = clickRow(crops, R.id.lvFrmCrop, FrmCropViewActivity.class);
        Activity registration = click(crop, R.id.btnNewFrmCropOutput, FrmCropOutputRegistrationActivity.class);

        // The registration starts the details form as soon as it opens; follow picks up that
        // intent without any click.
        Activity details = follow(registration, FrmCropOutputActivity.class);
        text(details, R.id.etOutputQty, "250");
        select(details, R.id.spnLkpUom, "tonne");
        // The details result is handed back by hand; the registration then starts the destination
        // list, which the next follow expects.
        answer(registration, details, R.id.btnFrmCropOutputCreate);

        Activity destinations = follow(registration, FrmCropOutputDestListActivity.class);
        Activity destination = click(destinations, R.id.btnNewFrmCropOutputDest, FrmCropOutputDestActivity.class);
        text(destination, R.id.etOutputQty, "200");
        select(destination, R.id.spnLkpDestination, "Processor");
        // The new destination goes back to the destination list, which collects it.
        answer(destinations, destination, R.id.btnFrmCropOutputDestCreate);
        // The list's registration button returns the collected destinations to the registration,
        // which then starts the driver list.
        answer(registration, destinations, R.id.btnFrmCropOutputDestRegistration);

        Activity drivers = follow(registration, FrmCropOutputDriverListActivity.class);
        // Tapping the linked driver marks it as chosen; the flgYes of 1 asserted later comes from
        // this tap.
        tapRow(drivers, R.id.lvFrmCropOutputDriver, 0);
        answer(registration, drivers, R.id.btnFrmCropOutputDriverRegistration);
        // Submit finishes the registration; every check on the three tables runs only after it.
        registration.findViewById(R.id.btnSubmitOutputRegistration).performClick();
        assertTrue(registration.isFinishing());

        List<FrmCropOutput> outputs = new FrmCropOutputRepo(context()).getFrmCropOutputsByAll();
        assertEquals(1, outputs.size());
        // The output's key is used to read its destinations and drivers.
        int outputId = outputs.get(0).getUnqkey();
        assertEquals(Double.valueOf(250), outputs.get(0).getOutputQty());
        List<FrmCropOutputDest> dests = new FrmCropOutputDestRepo(context()).getFrmCropOutputDestsByCropOutput(outputId);
        assertEquals(1, dests.size());
        // The destination code behind "Processor" in the reference data.
        assertEquals(Integer.valueOf(1095), dests.get(0).getLkpDestination());
        List<FrmCropOutputDriver> chosen = new FrmCropOutputDriverRepo(context()).getFrmCropOutputDriversByCropOutput(outputId);
        assertEquals(1, chosen.size());
        // The stored driver must be the one seeded and linked above.
        assertEquals(Integer.valueOf(driver), chosen.get(0).getFkFrmDriver());
        assertEquals(Integer.valueOf(1), chosen.get(0).getFlgYes());

        // the crop's outputs tab lists it; its view shows the output, its destination and its driver
        Activity cropAgain = Robolectric.buildActivity(FrmCropViewActivity.class, crop.getIntent()).setup().get();
        // The crop view is rebuilt so its outputs tab lists the output just submitted.
        idle();
        Activity view = clickRow(cropAgain, R.id.lvFrmCropOutput, FrmCropOutputViewActivity.class);
        // The output quantity is shown as a double followed by the chosen unit label.
        assertEquals("250.0 tonne", ((TextView) view.findViewById(R.id.tvOutputQty)).getText().toString());
        // rows moves the view's pager to tab 1 for destinations and to tab 2 for drivers before
        // counting each list.
        assertEquals(1, rows(view, R.id.lvFrmCropOutputDest, 1));
        assertEquals(1, rows(view, R.id.lvFrmCropOutputDriver, 2));
    }

    /**
     * Livestock version of the registration flow, with the driver linked to animal 2, the animal
     * that seedLivestock uses.
     */
    @Test
    public void recordsLivestockOutputWithDestinationAndDriverThenShowsIt() {
        seedLand();
        seedLivestock();
        int driver = seedDriver();
        AttLsLnkDriver link = new AttLsLnkDriver();
        link.setFkFrmDriver(driver);
        link.setFkFrmLsAnimal(2);
        link.setLkpStatus(77);
        assertTrue(new AttLsLnkDriverRepo(context()).insert(link) > 0);

        Activity herd = openFromInformation(R.id.imgLivestock, FrmLivestockListActivity.class);
        // Opens the first livestock row, the one that seedLivestock inserted.
        Activity livestock = clickRow(herd, R.id.lvFrmLivestock, FrmLivestockViewActivity.class);
        Activity registration = click(livestock, R.id.btnNewFrmLsOutput, FrmLsOutputRegistrationActivity.class);

        Activity details = follow(registration, FrmLsOutputActivity.class);
        text(details, R.id.etOutputQty, "40");
        // Unit label picked by name; it must appear after the quantity in the view checked at the
        // end.
        select(details, R.id.spnLkpUom, "litre");
        answer(registration, details, R.id.btnFrmLsOutputCreate);

        Activity destinations = follow(registration, FrmLsOutputDestListActivity.class);
        Activity destination = click(destinations, R.id.btnNewFrmLsOutputDest, FrmLsOutputDestActivity.class);
        text(destination, R.id.etOutputQty, "30");
        select(destination, R.id.spnLkpDestination, "Home use");
        answer(destinations, destination, R.id.btnFrmLsOutputDestCreate);
        answer(registration, destinations, R.id.btnFrmLsOutputDestRegistration);

        Activity drivers = follow(registration, FrmLsOutputDriverListActivity.class);
        // Tapping the only linked driver gives the flgYes of 1 asserted below.
        tapRow(drivers, R.id.lvFrmLsOutputDriver, 0);
        answer(registration, drivers, R.id.btnFrmLsOutputDriverRegistration);
        registration.findViewById(R.id.btnSubmitOutputRegistration).performClick();
        assertTrue(registration.isFinishing());

        List<FrmLsOutput> outputs = new FrmLsOutputRepo(context()).getFrmLsOutputsByAll();
        assertEquals(1, outputs.size());
        int outputId = outputs.get(0).getUnqkey();
        List<FrmLsOutputDest> dests = new FrmLsOutputDestRepo(context()).getFrmLsOutputDestsByLsOutput(outputId);
        assertEquals(1, dests.size());
        // The destination code behind "Home use" in the reference data.
        assertEquals(Integer.valueOf(1094), dests.get(0).getLkpDestination());
        List<FrmLsOutputDriver> chosen = new FrmLsOutputDriverRepo(context()).getFrmLsOutputDriversByLsOutput(outputId);
        assertEquals(1, chosen.size());
        assertEquals(Integer.valueOf(1), chosen.get(0).getFlgYes());

        // Rebuilt from the old intent so the outputs tab reloads and lists the submitted output.
        Activity livestockAgain = Robolectric.buildActivity(FrmLivestockViewActivity.class, livestock.getIntent()).setup().get();
        idle();
        Activity view = clickRow(livestockAgain, R.id.lvFrmLsOutput, FrmLsOutputViewActivity.class);
        assertEquals("40.0 litre", ((TextView) view.findViewById(R.id.tvOutputQty)).getText().toString());
        assertEquals(1, rows(view, R.id.lvFrmLsOutputDest, 1));
        assertEquals(1, rows(view, R.id.lvFrmLsOutputDriver, 2));
    }

    /**
     * The quantity captured in the first step must still be submitted after the registration
     * activity is rebuilt.
     */
    @Test
    public void livestockOutputRegistrationKeepsCapturedOutputWhenRecreated() {
        seedLand();
        seedLivestock();
        Activity herd = openFromInformation(R.id.imgLivestock, FrmLivestockListActivity.class);
        Activity livestock = clickRow(herd, R.id.lvFrmLivestock, FrmLivestockViewActivity.class);
        // The start is clicked by hand rather than through click, because the registration is
        // needed as a controller to recreate it later.
        livestock.findViewById(R.id.btnNewFrmLsOutput).performClick();
        idle();
        // The controller is built from the intent that the livestock view queued when its button
        // was clicked.
        ActivityController<FrmLsOutputRegistrationActivity> registration = Robolectric.buildActivity(
                FrmLsOutputRegistrationActivity.class, shadowOf(livestock).getNextStartedActivity()).setup();
        idle();

        Activity details = follow(registration.get(), FrmLsOutputActivity.class);
        text(details, R.id.etOutputQty, "40");
        // Only a quantity is typed; no unit is chosen in this test.
        answer(registration.get(), details, R.id.btnFrmLsOutputCreate);
        // The destination and driver lists are returned without adding anything, which leaves the
        // registration ready to submit.
        answer(registration.get(), follow(registration.get(), FrmLsOutputDestListActivity.class),
                R.id.btnFrmLsOutputDestRegistration);
        answer(registration.get(), follow(registration.get(), FrmLsOutputDriverListActivity.class),
                R.id.btnFrmLsOutputDriverRegistration);

        // recreate tears the activity down and builds it again, as a configuration change would.
        registration.recreate();
        idle();
        // The rebuilt registration must not start the details form again; any started intent here
        // means the flow restarted.
        assertEquals(null, shadowOf(registration.get()).getNextStartedActivity());
        registration.get().findViewById(R.id.btnSubmitOutputRegistration).performClick();
        // Submit still finishes the registration, and the stored quantity below is the 40 captured
        // before the rebuild.
        assertTrue(registration.get().isFinishing());
        List<FrmLsOutput> outputs = new FrmLsOutputRepo(context()).getFrmLsOutputsByAll();
        assertEquals(1, outputs.size());
        assertEquals(Double.valueOf(40), outputs.get(0).getOutputQty());
    }

    @Test
    public void recordsAquaOutputWithDestinationAndDriverThenShowsIt() {
        // Land is seeded because the aqua row below references land 1.
        seedLand();
        FrmAqua aqua = new FrmAqua();
        aqua.setFkFarm(farmId);
        aqua.setFkAquaGroup(1);
        aqua.setFkLand(1);
        aqua.setAquaQuantity(300);
        assertTrue(new FrmAquaRepo(context()).insert(aqua) > 0);
        // The driver key is not kept; the driver is later picked by its name, "Good price".
        seedDriver();

        Activity ponds = openFromInformation(R.id.imgAqua, FrmAquaListActivity.class);
        Activity pond = clickRow(ponds, R.id.lvFrmAqua, FrmAquaViewActivity.class);
        Activity outputs = click(pond, R.id.btnFrmAquaOutputList, FrmAquaOutputListActivity.class);
        // Aqua outputs are entered on the list screen itself, and its new button saves them, with
        // no registration flow.
        select(outputs, R.id.spnFkAttAquaProduct, "Tilapia");
        text(outputs, R.id.etOutputQty, "80");
        select(outputs, R.id.spnLkpUom, "kg");
        outputs.findViewById(R.id.btnNewFrmAquaOutput).performClick();
        // Runs any posted work so the save has happened before the repository is queried.
        idle();
        List<FrmAquaOutput> saved = new FrmAquaOutputRepo(context()).getFrmAquaOutputsByAll();
        assertEquals(1, saved.size());
        String outputId = String.valueOf(saved.get(0).getUnqkey());
        // Key 2 is the aqua product behind "Tilapia".
        assertEquals(Integer.valueOf(2), saved.get(0).getFkAttAquaProduct());

        // The saved output appears as the first row of the same list, and opening it shows the
        // product and quantity.
        Activity view = clickRow(outputs, R.id.lvFrmAquaOutput, FrmAquaOutputViewActivity.class);
        assertEquals("Tilapia", ((TextView) view.findViewById(R.id.tvFkAttAquaProduct)).getText().toString());
        assertEquals("80.0 kg", ((TextView) view.findViewById(R.id.tvOutputQty)).getText().toString());

        Activity destinations = click(view, R.id.btnFrmAquaOutputDestList, FrmAquaOutputDestListActivity.class);
        Activity destination = click(destinations, R.id.btnNewFrmAquaOutputDest, FrmAquaOutputDestActivity.class);
        text(destination, R.id.etOutputQty, "60");
        select(destination, R.id.spnLkpDestination, "Market");
        // The destination form saves by itself; no answer is needed, and the list counted later
        // proves it belongs to this output.
        destination.findViewById(R.id.btnFrmAquaOutputDestCreate).performClick();
        assertTrue(destination.isFinishing());

        // click can use the view again because each click reads the next intent queued on the
        // view's shadow.
        Activity drivers = click(view, R.id.btnFrmAquaOutputDriverList, FrmAquaOutputDriverListActivity.class);
        Activity driver = click(drivers, R.id.btnNewFrmAquaOutputDriver, FrmAquaOutputDriverActivity.class);
        pick(driver, R.id.autoFkFrmDriver, "Good price");
        ((CheckBox) driver.findViewById(R.id.chkFlgYes)).setChecked(true);
        // The driver form also saves by itself, with the checkbox giving flgYes 1.
        driver.findViewById(R.id.btnFrmAquaOutputDriverCreate).performClick();
        assertTrue(driver.isFinishing());

        // both were added from the output's view, so they belong to it and its view leads to them
        assertEquals(1, rows(click(view, R.id.btnFrmAquaOutputDestList, FrmAquaOutputDestListActivity.class), R.id.lvFrmAquaOutputDest));
        // Opening the lists again reads the stored rows, so each count of 1 shows the entry was
        // saved against this output.
        assertEquals(1, rows(click(view, R.id.btnFrmAquaOutputDriverList, FrmAquaOutputDriverListActivity.class), R.id.lvFrmAquaOutputDriver));
        // Reads back the single driver by output key to check the checkbox value was stored.
        FrmAquaOutputDriver chosen = new FrmAquaOutputDriverRepo(context()).getFrmAquaOutputDriversByAquaOutput(Integer.parseInt(outputId)).get(0);
        assertEquals(Integer.valueOf(1), chosen.getFlgYes());
    }

    /** Destinations and drivers added from an output's view are saved with that output. */
    @Test
    public void outputViewsSaveAddedDestinationsAndDrivers() {
        // Seeds crop 1 and livestock 1, which the two outputs below reference by hard-coded key.
        seedCrop();
        seedLivestock();
        int driver = seedDriver();
        int cropOutputId = seedCropOutput();
        FrmLsOutput lsOutput = new FrmLsOutput();
        lsOutput.setFkFrmLivestock(1);
        lsOutput.setOutputQty(3.0);
        // The livestock output's key is used to open its view and to read back its children.
        int lsOutputId = new FrmLsOutputRepo(context()).insert(lsOutput);

        // The view is loaded with the stored output, so its key is known for anything added there.
        Activity crop = openCropOutputView(cropOutputId);
        // The count is ignored; the call switches the pager to the destinations tab before its add
        // button is clicked.
        rows(crop, R.id.lvFrmCropOutputDest, 1);
        Activity destination = click(crop, R.id.btnNewFrmCropOutputDest, FrmCropOutputDestActivity.class);
        select(destination, R.id.spnLkpDestination, "Market");
        answer(crop, destination, R.id.btnFrmCropOutputDestCreate);
        // The row exists right after the view receives the result, so the view stores the
        // destination itself.
        assertEquals(1, new FrmCropOutputDestRepo(context()).getFrmCropOutputDestsByCropOutput(cropOutputId).size());

        // Switches to the drivers tab, where the add-driver button is clicked.
        rows(crop, R.id.lvFrmCropOutputDriver, 2);
        Activity cropDriver = click(crop, R.id.btnNewFrmCropOutputDriver, FrmCropOutputDriverActivity.class);
        pick(cropDriver, R.id.autoFkFrmDriver, "Good price");
        answer(crop, cropDriver, R.id.btnFrmCropOutputDriverCreate);
        List<FrmCropOutputDriver> cropDrivers = new FrmCropOutputDriverRepo(context()).getFrmCropOutputDriversByCropOutput(cropOutputId);
        assertEquals(1, cropDrivers.size());
        // The stored driver is the one picked by name, which resolves to the seeded key.
        assertEquals(Integer.valueOf(driver), cropDrivers.get(0).getFkFrmDriver());

        // The livestock output view gets the stored output as its "FrmLsOutput" extra.
        Activity ls = Robolectric.buildActivity(FrmLsOutputViewActivity.class, new Intent(context(), FrmLsOutputViewActivity.class)
                .putExtra("FrmLsOutput", new FrmLsOutputRepo(context()).getFrmLsOutput(lsOutputId))).setup().get();
        idle();
        rows(ls, R.id.lvFrmLsOutputDest, 1);
        destination = click(ls, R.id.btnNewFrmLsOutputDest, FrmLsOutputDestActivity.class);
        select(destination, R.id.spnLkpDestination, "Processor");
        answer(ls, destination, R.id.btnFrmLsOutputDestCreate);
        assertEquals(1, new FrmLsOutputDestRepo(context()).getFrmLsOutputDestsByLsOutput(lsOutputId).size());

        rows(ls, R.id.lvFrmLsOutputDriver, 2);
        Activity lsDriver = click(ls, R.id.btnNewFrmLsOutputDriver, FrmLsOutputDriverActivity.class);
        pick(lsDriver, R.id.autoFkFrmDriver, "Good price");
        // The livestock driver form saves without answer; the count below proves it was linked to
        // lsOutputId.
        lsDriver.findViewById(R.id.btnFrmLsOutputDriverCreate).performClick();
        assertTrue(lsDriver.isFinishing());
        assertEquals(1, new FrmLsOutputDriverRepo(context()).getFrmLsOutputDriversByLsOutput(lsOutputId).size());
    }

    /** Browsing an output's destination and driver lists, a new entry belongs to that output; an opened driver is saved in place. */
    @Test
    public void outputListsLinkNewEntriesToTheirOutputAndOpenedDriverIsUpdated() {
        // Lists are opened directly with scope extras instead of from a view, so each must take
        // its output key from the intent.
        seedCrop();
        seedDriver();
        int cropOutputId = seedCropOutput();
        FrmLsOutput lsOutput = new FrmLsOutput();
        lsOutput.setFkFrmLivestock(1);
        int lsOutputId = new FrmLsOutputRepo(context()).insert(lsOutput);

        // Scope "CropOutput" with the key under "cropOutputId"; a new destination must be stored
        // against that output.
        Activity cropDestinations = start(FrmCropOutputDestListActivity.class, new Intent(context(), FrmCropOutputDestListActivity.class)
                .putExtra("getsScope", "CropOutput").putExtra("cropOutputId", cropOutputId));
        Activity destination = click(cropDestinations, R.id.btnNewFrmCropOutputDest, FrmCropOutputDestActivity.class);
        select(destination, R.id.spnLkpDestination, "Market");
        answer(cropDestinations, destination, R.id.btnFrmCropOutputDestCreate);
        assertEquals(1, new FrmCropOutputDestRepo(context()).getFrmCropOutputDestsByCropOutput(cropOutputId).size());

        // The livestock destination list reads its own extra names, "LsOutput" and "lsOutputId".
        Activity lsDestinations = start(FrmLsOutputDestListActivity.class, new Intent(context(), FrmLsOutputDestListActivity.class)
                .putExtra("getsScope", "LsOutput").putExtra("lsOutputId", lsOutputId));
        destination = click(lsDestinations, R.id.btnNewFrmLsOutputDest, FrmLsOutputDestActivity.class);
        select(destination, R.id.spnLkpDestination, "Processor");
        answer(lsDestinations, destination, R.id.btnFrmLsOutputDestCreate);
        assertEquals(1, new FrmLsOutputDestRepo(context()).getFrmLsOutputDestsByLsOutput(lsOutputId).size());

        // The driver list uses other names again, "FrmLsOutput" and "FrmLsOutputId"; each must
        // match what the activity reads.
        Activity lsDrivers = start(FrmLsOutputDriverListActivity.class, new Intent(context(), FrmLsOutputDriverListActivity.class)
                .putExtra("getsScope", "FrmLsOutput").putExtra("FrmLsOutputId", lsOutputId));
        Activity driver = click(lsDrivers, R.id.btnNewFrmLsOutputDriver, FrmLsOutputDriverActivity.class);
        pick(driver, R.id.autoFkFrmDriver, "Good price");
        driver.findViewById(R.id.btnFrmLsOutputDriverCreate).performClick();
        List<FrmLsOutputDriver> drivers = new FrmLsOutputDriverRepo(context()).getFrmLsOutputDriversByLsOutput(lsOutputId);
        assertEquals(1, drivers.size());

        // Opening the form with an existing driver puts it in edit mode; saving must update that
        // row, so the count stays at 1.
        Activity edit = start(FrmLsOutputDriverActivity.class, new Intent(context(), FrmLsOutputDriverActivity.class)
                .putExtra("FrmLsOutputDriver", drivers.get(0)));
        ((CheckBox) edit.findViewById(R.id.chkFlgYes)).setChecked(true);
        edit.findViewById(R.id.btnFrmLsOutputDriverCreate).performClick();
        assertTrue(edit.isFinishing());
        drivers = new FrmLsOutputDriverRepo(context()).getFrmLsOutputDriversByLsOutput(lsOutputId);
        assertEquals(1, drivers.size());
        // The update carried the checkbox value into the stored row.
        assertEquals(Integer.valueOf(1), drivers.get(0).getFlgYes());
    }

    /** A destination quantity with a decimal point keeps the form open rather than handing back a record without it. */
    @Test
    public void cropOutputDestinationKeepsFormOnDecimalQuantity() {
        seedCrop();
        // The output view needs a stored output, so one is seeded for crop 1.
        int cropOutputId = seedCropOutput();

        Activity crop = openCropOutputView(cropOutputId);
        rows(crop, R.id.lvFrmCropOutputDest, 1);
        Activity destination = click(crop, R.id.btnNewFrmCropOutputDest, FrmCropOutputDestActivity.class);
        select(destination, R.id.spnLkpDestination, "Market");
        // "2.5" cannot be read as a whole number.
        text(destination, R.id.etOutputQty, "2.5");
        destination.findViewById(R.id.btnFrmCropOutputDestCreate).performClick();
        // The form must stay open after the create click.
        assertFalse(destination.isFinishing());
    }

    /** In an output's registration, the tapped driver keeps its choice when a driver made from the list joins the list handed back. */
    @Test
    public void registrationDriverListsKeepTappedDriversAndDriversMadeThere() {
        // One driver linked to both crop plant 1 and livestock animal 2, so each registration list
        // shows it at row 0.
        int linked = seedDriver();
        AttCropLnkDriver cropLink = new AttCropLnkDriver();
        cropLink.setFkFrmCropPlant(1);
        cropLink.setFkFrmDriver(linked);
        assertTrue(new AttCropLnkDriverRepo(context()).insert(cropLink) > 0);
        AttLsLnkDriver lsLink = new AttLsLnkDriver();
        lsLink.setFkFrmLsAnimal(2);
        lsLink.setFkFrmDriver(linked);
        assertTrue(new AttLsLnkDriverRepo(context()).insert(lsLink) > 0);
        // The crop is never stored; only the plant key is set, matching the link above.
        FrmCrop crop = new FrmCrop();
        crop.setFkPlant(1);
        // The registration flag and the crop are the extras this list gets when opened from a
        // registration.
        ActivityController<FrmCropOutputDriverListActivity> cropList = Robolectric.buildActivity(FrmCropOutputDriverListActivity.class,
                new Intent(context(), FrmCropOutputDriverListActivity.class)
                        .putExtra("FrmCropOutputDriverRegistration", true).putExtra("FrmCrop", crop)).setup();
        Activity cropDrivers = cropList.get();
        idle();
        // Taps the linked driver to mark it chosen before another driver is made from the list.
        tapRow(cropDrivers, R.id.lvFrmCropOutputDriver, 0);
        Activity cropDriver = click(cropDrivers, R.id.btnNewFrmCropOutputDriver, FrmCropOutputDriverActivity.class);
        pick(cropDriver, R.id.autoFkFrmDriver, "Good price");
        answer(cropDrivers, cropDriver, R.id.btnFrmCropOutputDriverCreate);
        // A pause and resume run before the list is returned; the tapped choice must still hold
        // afterwards.
        cropList.pause().resume();
        cropDrivers.findViewById(R.id.btnFrmCropOutputDriverRegistration).performClick();
        // The chosen drivers come back as a serializable list under "FrmCropOutputDriverList".
        List<?> cropChosen = (List<?>) shadowOf(cropDrivers).getResultIntent().getSerializableExtra("FrmCropOutputDriverList");
        // Two entries: the tapped linked driver and the driver made from the list.
        assertEquals(2, cropChosen.size());
        // The first entry must still carry flgYes 1 from the tap.
        assertEquals(Integer.valueOf(1), ((FrmCropOutputDriver) cropChosen.get(0)).getFlgYes());

        FrmLivestock livestock = new FrmLivestock();
        livestock.setFkAnimal(2);
        // Same checks for livestock, with an unsaved livestock whose animal matches the link.
        ActivityController<FrmLsOutputDriverListActivity> lsList = Robolectric.buildActivity(FrmLsOutputDriverListActivity.class,
                new Intent(context(), FrmLsOutputDriverListActivity.class)
                        .putExtra("FrmLsOutputDriverRegistration", true).putExtra("FrmLivestock", livestock)).setup();
        Activity lsDrivers = lsList.get();
        idle();
        tapRow(lsDrivers, R.id.lvFrmLsOutputDriver, 0);
        Activity lsDriver = click(lsDrivers, R.id.btnNewFrmLsOutputDriver, FrmLsOutputDriverActivity.class);
        pick(lsDriver, R.id.autoFkFrmDriver, "Good price");
        answer(lsDrivers, lsDriver, R.id.btnFrmLsOutputDriverCreate);
        lsList.pause().resume();
        lsDrivers.findViewById(R.id.btnFrmLsOutputDriverRegistration).performClick();
        List<?> lsChosen = (List<?>) shadowOf(lsDrivers).getResultIntent().getSerializableExtra("FrmLsOutputDriverList");
        // The tapped driver and the one made from the list are both handed back.
        assertEquals(2, lsChosen.size());
        assertEquals(Integer.valueOf(1), ((FrmLsOutputDriver) lsChosen.get(0)).getFlgYes());
        // nothing is stored before the output exists
        assertEquals(0, new FrmLsOutputDriverRepo(context()).getFrmLsOutputDriversByAll().size());
    }

    // ---- helpers ----

    private void seedCrop() {
        // Crop on land 1, group 1 and plant 1; plant 1 is the plant the crop driver links use.
        FrmCrop crop = new FrmCrop();
        crop.setFkFarm(farmId);
        crop.setFkLand(1);
        crop.setFkCropGroup(1);
        crop.setFkPlant(1);
        crop.setCropQuantity(5);
        assertTrue(new FrmCropRepo(context()).insert(crop) > 0);
    }

    /**
     * Output for crop 1, the row seedCrop inserts; the key is returned so views and lists can load
     * it.
     */
    private int seedCropOutput() {
        FrmCropOutput cropOutput = new FrmCropOutput();
        cropOutput.setFkFrmCrop(1);
        cropOutput.setOutputQty(9.0);
        return new FrmCropOutputRepo(context()).insert(cropOutput);
    }

    /**
     * Loads the stored output and passes it under "FrmCropOutput", the extra the output view
     * reads.
     */
    private Activity openCropOutputView(int cropOutputId) {
        Activity view = Robolectric.buildActivity(FrmCropOutputViewActivity.class, new Intent(context(), FrmCropOutputViewActivity.class)
                .putExtra("FrmCropOutput", new FrmCropOutputRepo(context()).getFrmCropOutput(cropOutputId))).setup().get();
        idle();
        return view;
    }

    /**
     * Livestock on land 1 with group 2 and animal 2; animal 2 is the animal the livestock driver
     * links use.
     */
    private void seedLivestock() {
        FrmLivestock livestock = new FrmLivestock();
        livestock.setFkFarm(farmId);
        livestock.setFkLand(1);
        livestock.setFkLsGroup(2);
        livestock.setFkAnimal(2);
        assertTrue(new FrmLivestockRepo(context()).insert(livestock) > 0);
    }

    /** A driver group and one driver: reference rows that no screen or sync creates. */
    private int seedDriver() {
        AttFrmDriverGroup group = new AttFrmDriverGroup();
        group.setGroupName("Market");
        group.setLkpStatus(1000);
        // The group key ties the driver to its group.
        int groupId = new AttFrmDriverGroupRepo(context()).insert(group);
        AttFrmDriver driver = new AttFrmDriver();
        driver.setFkFrmDriverGroup(groupId);
        driver.setDriverName("Good price");
        driver.setLkpStatus(1000);
        // The driver's name is what the driver forms pick it by.
        int driverId = new AttFrmDriverRepo(context()).insert(driver);
        assertTrue(driverId > 0);
        return driverId;
    }

    /**
     * The land name is what the crop, livestock and aqua forms pick by.
     */
    private void seedLand() {
        FrmLand land = new FrmLand();
        land.setFkFarm(farmId);
        land.setLandName("North field");
        land.setLandSize(3.0);
        land.setLandSizeHectare(3.0);
        land.setFlgSurfaceWater(0);
        assertTrue(new FrmLandRepo(context()).insert(land) > 0);
    }

    /** Dashboard, farm list, the farm's summary. */
    private Activity openSummary() {
        // setup takes the dashboard through create, start and resume before its button is clicked.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity farms = click(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        // Row 0 of the farm list is the farm that seedFarm inserted.
        return clickRow(farms, R.id.lvFrmFarm, FrmFarmSummaryActivity.class);
    }

    /** Summary, farm information, then the section opened by the given image. */
    private <T extends Activity> T openFromInformation(int image, Class<T> section) {
        // Each section reached here goes through a fresh summary and information screen.
        Activity information = click(openSummary(), R.id.btnFrmFarmInformation, FrmFarmInformationActivity.class);
        return click(information, image, section);
    }

    /**
     * Always taps the first row, then follows the screen it starts.
     */
    private static <T extends Activity> T clickRow(Activity from, int list, Class<T> expected) {
        tapRow(from, list, 0);
        return follow(from, expected);
    }

    /**
     * Clicks a list row the way a user would, so the list's item-click listener runs.
     */
    private static void tapRow(Activity activity, int list, int position) {
        ListView lv = activity.findViewById(list);
        assertNotNull(lv);
        // Fails with the position when the list has fewer rows than that.
        assertTrue("no row " + position, lv.getAdapter().getCount() > position);
        // A fresh row view is built for the click; the row id passed is the position.
        lv.performItemClick(lv.getAdapter().getView(position, null, lv), position, position);
        idle();
    }

    /** The rows of a list on the given tab of a view pager. */
    private static int rows(Activity activity, int list, int tab) {
        ((ViewPager) activity.findViewById(R.id.viewpager)).setCurrentItem(tab);
        // Runs posted work so the page for the new tab is set up before its list is looked up.
        idle();
        return rows(activity, list);
    }

    /**
     * Counts the adapter's items, which can include rows that are not on screen.
     */
    private static int rows(Activity activity, int list) {
        ListView lv = activity.findViewById(list);
        assertNotNull(lv);
        return lv.getAdapter().getCount();
    }

    /** Clicks the child's button and hands its result to the parent that started it. */
    private static void answer(Activity parent, Activity child, int button) {
        // The child's button should save or collect its data and set a result.
        child.findViewById(button).performClick();
        idle();
        // A child that is still open means it rejected its input, and the message names that
        // child.
        assertTrue(child.getClass().getSimpleName() + " still open", child.isFinishing());
        // The two activities were built separately, so nothing links them; the child's intent,
        // result code and data are replayed into the parent as a result.
        shadowOf(parent).receiveResult(child.getIntent(), shadowOf(child).getResultCode(), shadowOf(child).getResultIntent());
        idle();
    }

    /**
     * Fails in follow if the click starts nothing or starts another class.
     */
    private static <T extends Activity> T click(Activity from, int button, Class<T> expected) {
        from.findViewById(button).performClick();
        idle();
        return follow(from, expected);
    }

    /**
     * getNextStartedActivity removes the intent from the shadow's queue, so each started intent is
     * followed once, in order.
     */
    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        // Compares the target class of the started intent with the class the test expects.
        assertEquals(expected.getName(), started.getComponent().getClassName());
        // Builds the target from the exact intent, so its extras reach it as the app sent them.
        T next = Robolectric.buildActivity(expected, started).setup().get();
        idle();
        // A screen that finishes during its own setup fails here.
        assertFalse(expected.getSimpleName() + " closed", next.isFinishing());
        return next;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    /**
     * Spinner entries are matched by their String.valueOf text, so lookup items must print as
     * their label.
     */
    private static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                // Selects by position; what the form stores is its own choice.
                spinner.setSelection(i);
                // Lets any selection callback run before the next step reads the form.
                idle();
                return;
            }
        }
        // Reached only when no entry matched the label.
        fail(item + " not offered");
    }

    /** Types the text, then picks the matching entry from the dropdown the field opened. */
    private static void pick(Activity activity, int id, String item) {
        // The field's adapter holds its dropdown entries.
        AutoCompleteTextView auto = activity.findViewById(id);
        // Typing the text starts the field's filtering.
        auto.setText(item);
        // Runs posted work so filtering has finished before the adapter is read.
        idle();
        ListAdapter adapter = auto.getAdapter();
        // A field that has no adapter means its dropdown was never filled.
        assertNotNull("no dropdown for " + item, adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            // item.equals matches only a String with the same text, so the adapter must hold
            // Strings.
            if (item.equals(adapter.getItem(i))) {
                // Marks the matching entry, and performCompletion then applies it as the chosen
                // entry.
                auto.setListSelection(i);
                auto.performCompletion();
                idle();
                return;
            }
        }
        // Reached only when no entry in the dropdown matched the typed text.
        fail(item + " not offered");
    }

}
