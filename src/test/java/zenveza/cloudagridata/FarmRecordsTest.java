package zenveza.cloudagridata;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.List;

import zenveza.cloudagridata.activities.FrmAquaActivity;
import zenveza.cloudagridata.activities.FrmAquaListActivity;
import zenveza.cloudagridata.activities.FrmBuildingActivity;
import zenveza.cloudagridata.activities.FrmCropActivity;
import zenveza.cloudagridata.activities.FrmCropListActivity;
import zenveza.cloudagridata.activities.FrmLivestockActivity;
import zenveza.cloudagridata.activities.FrmLivestockListActivity;
import zenveza.cloudagridata.activities.FrmBuildingListActivity;
import zenveza.cloudagridata.activities.FrmFarmActivityActivity;
import zenveza.cloudagridata.activities.FrmFarmInformationActivity;
import zenveza.cloudagridata.activities.FrmFarmListActivity;
import zenveza.cloudagridata.activities.FrmFarmSummaryActivity;
import zenveza.cloudagridata.activities.FrmLandActivity;
import zenveza.cloudagridata.activities.FrmLandListActivity;
import zenveza.cloudagridata.activities.FrmMachineryActivity;
import zenveza.cloudagridata.activities.FrmMachineryListActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.dbHandler.FrmAquaRepo;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmActivityRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmActivity;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmMachinery;

/**
 * A farm's own records, reached from the dashboard: farm list, farm summary, farm information,
 * and the land, building, machinery, activity, crop, livestock and aqua screens with their outputs.
 */
@RunWith(RobolectricTestRunner.class)
public class FarmRecordsTest extends AppTestCase {

    private int farmId;

    @Before
    public void seedFarm() throws Exception {
        loadReferenceData();
        FrmFarm farm = new FrmFarm();
        farm.setFarmName("Green Acre");
        farm.setFarmSize(10.0);
        farm.setFkFarmer(0);
        farm.setLkpStatus(77);
        farm.setFlgMapped(0);
        farm.setFlgCertOccupancy(0);
        farm.setFlgLeased(0);
        farmId = new FrmFarmRepo(context()).insert(farm);
        assertTrue(farmId > 0);
    }

    @Test
    public void recordsLandForFarm() {
        Activity list = openFromInformation(R.id.imgLand, FrmLandListActivity.class);
        Activity form = click(list, R.id.btnNewFrmLand, FrmLandActivity.class);
        text(form, R.id.etLandName, "North field");
        text(form, R.id.etLandSize, "3");
        text(form, R.id.etLandSizeHectare, "3");
        select(form, R.id.spnLkpLandType, "Lowland");
        form.findViewById(R.id.btnFrmLandCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmLand> lands = new FrmLandRepo(context()).getFrmLandsByFarm(farmId);
        assertEquals(1, lands.size());
        assertEquals("North field", lands.get(0).getLandName());
        assertEquals(Integer.valueOf(1043), lands.get(0).getLkpLandType());
    }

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
        assertEquals(Integer.valueOf(1066), buildings.get(0).getLkpPurpose());
    }

    @Test
    public void recordsMachineryForFarm() {
        Activity list = openFromInformation(R.id.imgMachinery, FrmMachineryListActivity.class);
        Activity form = click(list, R.id.btnNewFrmMachinery, FrmMachineryActivity.class);
        text(form, R.id.etMake, "Massey");
        text(form, R.id.etQuantity, "2");
        select(form, R.id.spnLkpCondition, "Fair");
        form.findViewById(R.id.btnFrmMachineryCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmMachinery> machinery = new FrmMachineryRepo(context()).getFrmMachinerysByFarm(farmId);
        assertEquals(1, machinery.size());
        assertEquals("Massey", machinery.get(0).getMake());
        assertEquals(Integer.valueOf(1075), machinery.get(0).getLkpCondition());
    }

    @Test
    public void recordsFarmActivityAndListsIt() {
        Activity summary = openSummary();
        Activity form = click(summary, R.id.btnNewFrmFarmActivity, FrmFarmActivityActivity.class);
        pick(form, R.id.autoLkpProduction, "Plants");
        pick(form, R.id.autoFkCropGroup, "Cereals");
        pick(form, R.id.autoFkPlant, "Maize");
        select(form, R.id.spnLkpUom, "ha");
        text(form, R.id.etProductQuantity, "4");
        form.findViewById(R.id.btnFrmFarmActivityCreate).performClick();
        assertTrue(form.isFinishing());

        List<FrmFarmActivity> activities = new FrmFarmActivityRepo(context()).getFrmFarmActivityListByFarm(farmId);
        assertEquals(1, activities.size());
        assertEquals(Integer.valueOf(1), activities.get(0).getFkPlant());

        // back on the summary, the activities tab lists the new activity
        Activity again = Robolectric.buildActivity(FrmFarmSummaryActivity.class, summary.getIntent()).setup().get();
        idle();
        assertEquals(1, ((ListView) again.findViewById(R.id.lvFrmFarmActivity)).getAdapter().getCount());
    }

    @Test
    public void recordsCropForFarm() {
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
        assertEquals(Integer.valueOf(2), crops.get(0).getFkPlant());
        assertEquals(Integer.valueOf(12), crops.get(0).getCropQuantity());
    }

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
        assertEquals(Integer.valueOf(2), livestock.get(0).getFkAnimal());
    }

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
        assertEquals(Integer.valueOf(1), aqua.get(0).getFkAquaGroup());
    }

    // ---- helpers ----

    private int seedLand() {
        FrmLand land = new FrmLand();
        land.setFkFarm(farmId);
        land.setLandName("North field");
        land.setLandSize(3.0);
        land.setLandSizeHectare(3.0);
        land.setFlgSurfaceWater(0);
        return new FrmLandRepo(context()).insert(land);
    }

    /** Dashboard, farm list, the farm's summary. */
    private Activity openSummary() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Activity farms = click(main, R.id.btnFrmFarmList, FrmFarmListActivity.class);
        ListView lv = farms.findViewById(R.id.lvFrmFarm);
        lv.performItemClick(lv.getAdapter().getView(0, null, lv), 0, 0);
        return follow(farms, FrmFarmSummaryActivity.class);
    }

    /** Summary, farm information, then the section opened by the given image. */
    private <T extends Activity> T openFromInformation(int image, Class<T> section) {
        Activity information = click(openSummary(), R.id.btnFrmFarmInformation, FrmFarmInformationActivity.class);
        return click(information, image, section);
    }

    private static <T extends Activity> T click(Activity from, int button, Class<T> expected) {
        from.findViewById(button).performClick();
        idle();
        return follow(from, expected);
    }

    private static <T extends Activity> T follow(Activity from, Class<T> expected) {
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull("nothing started from " + from.getClass().getSimpleName(), started);
        assertEquals(expected.getName(), started.getComponent().getClassName());
        T next = Robolectric.buildActivity(expected, started).setup().get();
        idle();
        assertFalse(expected.getSimpleName() + " closed", next.isFinishing());
        return next;
    }

    private static void text(Activity activity, int id, String value) {
        ((EditText) activity.findViewById(id)).setText(value);
    }

    private static void select(Activity activity, int id, String item) {
        Spinner spinner = activity.findViewById(id);
        for (int i = 0; i < spinner.getCount(); i++) {
            if (item.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                spinner.setSelection(i);
                idle();
                return;
            }
        }
        fail(item + " not offered");
    }

    /** Types the text, then picks the matching entry from the dropdown the field opened. */
    private static void pick(Activity activity, int id, String item) {
        AutoCompleteTextView auto = activity.findViewById(id);
        auto.setText(item);
        idle();
        ListAdapter adapter = auto.getAdapter();
        assertNotNull("no dropdown for " + item, adapter);
        for (int i = 0; i < adapter.getCount(); i++) {
            if (item.equals(adapter.getItem(i))) {
                auto.setListSelection(i);
                auto.performCompletion();
                idle();
                return;
            }
        }
        fail(item + " not offered");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
