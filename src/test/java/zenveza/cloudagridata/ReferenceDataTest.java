/*
 * Before each test, openDashboard loads the reference data and builds a fresh dashboard. create()
 * then drives one family through the UI: follow() builds each screen the previous one started,
 * fill() sets each form field by widget type, and the list is refreshed through its lifecycle
 * before the new row is tapped. Each test reads the saved row back from its repository with
 * stored(), checks the keys the form wrote, and checks the view screen's texts with assertShows.
 * Every view is found by resource name through id(), so the id names in the tests must match the
 * layouts exactly. Families built on others are created in dependency order within one test.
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
import android.view.ViewGroup;
import android.widget.AutoCompleteTextView;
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
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;
import java.util.function.Function;

import zenveza.cloudagridata.activities.AttAquaLnkDriverListActivity;
import zenveza.cloudagridata.activities.MainActivity;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaLnkDriverRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttAquaSpeciesRepo;
import zenveza.cloudagridata.dbHandler.AttAquaTypeRepo;
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.AttDiseaseRepo;
import zenveza.cloudagridata.dbHandler.AttFrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverGroupRepo;
import zenveza.cloudagridata.dbHandler.AttFrmDriverRepo;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.AttMachineryRepo;
import zenveza.cloudagridata.dbHandler.AttMachineryTypeRepo;
import zenveza.cloudagridata.dbHandler.AttPestRepo;
import zenveza.cloudagridata.dbHandler.LookupGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttAquaGroup;
import zenveza.cloudagridata.models.AttAquaLnkDriver;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaSpecies;
import zenveza.cloudagridata.models.AttAquaType;
import zenveza.cloudagridata.models.AttCropCultivar;
import zenveza.cloudagridata.models.AttCropGroup;
import zenveza.cloudagridata.models.AttCropPlant;
import zenveza.cloudagridata.models.AttCropProduct;
import zenveza.cloudagridata.models.AttDisease;
import zenveza.cloudagridata.models.AttFrmBuilding;
import zenveza.cloudagridata.models.AttFrmDriver;
import zenveza.cloudagridata.models.AttFrmDriverGroup;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.AttLsAnimal;
import zenveza.cloudagridata.models.AttLsBreed;
import zenveza.cloudagridata.models.AttLsGroup;
import zenveza.cloudagridata.models.AttLsProduct;
import zenveza.cloudagridata.models.AttMachinery;
import zenveza.cloudagridata.models.AttMachineryType;
import zenveza.cloudagridata.models.AttPest;
import zenveza.cloudagridata.models.LookupGroup;
import zenveza.cloudagridata.models.Lookups;

/**
 * Reference data: for each family, from the dashboard's button through the list's New to the form,
 * Create, then the row is in SQLite, shows in the list and, tapped, in the view screen.
 * Lookup keys are the stand-in's: 1000 "Active" (Status Attributes General: groups, types, plants, animals ...),
 * 77 "Active" (Status General: driver links, diseases, pests, buildings, machinery), 1003 "Active" (Status Geo Area),
 * 2 "LGA" (Geo Area Type), 1006 "User" (Lookup Group Type); geo area 10 is the state Kaduna.
 */
@RunWith(RobolectricTestRunner.class)
public class ReferenceDataTest extends AppTestCase {

    /**
     * Built fresh before every test; create() starts from it each time, and each of its button
     * clicks leaves one intent for follow() to take.
     */
    private MainActivity main;

    @Before
    public void openDashboard() throws Exception {
        // Called before the dashboard is built, so the values the forms offer, such as "Active",
        // "LGA" and "User", and geo area 10 exist when the screens open.
        loadReferenceData();
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    @Test
    public void aquacultureGroupTypeSpeciesProductAndDriverLink() {
        // The group comes first: the type, species and product forms below offer "Shellfish" only
        // because it is stored by then.
        View view = create("AttAquaGroup", "Shellfish", "etGroupName", "Shellfish", "etGroupDesc", "Molluscs",
                "spnLkpStatus", "Active");
        AttAquaGroup group = stored(new AttAquaGroupRepo(main).getAttAquaGroupsByAll(), AttAquaGroup::getGroupName, "Shellfish");
        // The form stores the lookup key, not the text. "Active" becomes 1000 here but 77 for
        // diseases and pests, so the status spinners of the two kinds read different lookup
        // groups.
        assertEquals(Integer.valueOf(1000), group.getLkpStatus());
        assertShows(view, "tvGroupName", "Shellfish", "tvGroupDesc", "Molluscs", "tvLkpStatus", "Active");

        view = create("AttAquaType", "Oysters", "spnFkAquaGroup", "Shellfish", "etAquaType", "Oysters",
                "etTypeDesc", "Bivalves", "spnLkpStatus", "Active");
        AttAquaType type = stored(new AttAquaTypeRepo(main).getAttAquaTypesByAll(), AttAquaType::getAquaType, "Oysters");
        // Foreign keys are checked against the unqkey of the row read back, so the form must store
        // the chosen group's key, not its name.
        assertEquals(group.getUnqkey(), type.getFkAquaGroup());
        assertShows(view, "tvFkAquaGroup", "Shellfish", "tvAquaType", "Oysters", "tvTypeDesc", "Bivalves",
                "tvLkpStatus", "Active");

        // fill() works through the pairs in order, so the group is chosen before the type.
        view = create("AttAquaSpecies", "Rock oyster", "spnFkAquaGroup", "Shellfish", "spnFkAquaType", "Oysters",
                "etSpeciesName", "Rock oyster", "etSpeciesDesc", "Saccostrea", "spnLkpStatus", "Active");
        AttAquaSpecies species = stored(new AttAquaSpeciesRepo(main).getAttAquaSpeciessByAll(),
                AttAquaSpecies::getSpeciesName, "Rock oyster");
        assertEquals(group.getUnqkey(), species.getFkAquaGroup());
        assertEquals(type.getUnqkey(), species.getFkAquaType());
        assertShows(view, "tvFkAquaGroup", "Shellfish", "tvFkAquaType", "Oysters", "tvSpeciesName", "Rock oyster",
                "tvSpeciesDesc", "Saccostrea", "tvLkpStatus", "Active");

        view = create("AttAquaProduct", "Oyster meat", "spnFkAquaGroup", "Shellfish", "spnFkAquaType", "Oysters",
                "etProductName", "Oyster meat", "etProductDesc", "Shucked", "spnLkpStatus", "Active");
        AttAquaProduct product = stored(new AttAquaProductRepo(main).getAttAquaProductsByAll(),
                AttAquaProduct::getProductName, "Oyster meat");
        assertEquals(group.getUnqkey(), product.getFkAquaGroup());
        assertEquals(type.getUnqkey(), product.getFkAquaType());
        assertShows(view, "tvFkAquaGroup", "Shellfish", "tvFkAquaType", "Oysters", "tvProductName", "Oyster meat",
                "tvProductDesc", "Shucked", "tvLkpStatus", "Active");

        // No screen creates driver groups and drivers: they come in as reference rows.
        AttFrmDriverGroup driverGroup = new AttFrmDriverGroup();
        driverGroup.setGroupName("Water");
        driverGroup.setLkpStatus(77);
        // insert returns the new key, which the link's stored foreign keys must equal.
        int driverGroupKey = new AttFrmDriverGroupRepo(main).insert(driverGroup);
        AttFrmDriver driver = new AttFrmDriver();
        driver.setDriverName("Salinity");
        driver.setFkFrmDriverGroup(driverGroupKey);
        driver.setLkpStatus(77);
        int driverKey = new AttFrmDriverRepo(main).insert(driver);

        // The link list row must show the type's name "Oysters", since that is the text create()
        // taps.
        view = create("AttAquaLnkDriver", "Oysters", "spnFkFrmAquaType", "Oysters", "spnFkFrmDriverGroup", "Water",
                "spnFkFrmDriver", "Salinity", "spnLkpStatus", "Active");
        AttAquaLnkDriver link = stored(new AttAquaLnkDriverRepo(main).getAttAquaLnkDriversByAll(),
                l -> String.valueOf(l.getFkFrmAquaType()), String.valueOf(type.getUnqkey()));
        assertEquals(Integer.valueOf(driverGroupKey), link.getFkFrmDriverGroup());
        assertEquals(Integer.valueOf(driverKey), link.getFkFrmDriver());
        assertEquals(Integer.valueOf(77), link.getLkpStatus());
        assertShows(view, "tvFkFrmAquaType", "Oysters", "tvFkFrmDriverGroup", "Water", "tvFkFrmDriver", "Salinity",
                "tvLkpStatus", "Active");
    }

    /** Opened for one aqua type, the driver link list starts a new link on that type. */
    @Test
    public void aquaTypeDriverLinksStartNewLinkOnThatType() {
        AttAquaTypeRepo types = new AttAquaTypeRepo(main);
        // Catfish is inserted first, so a form that merely showed the first type would show
        // Catfish and fail the check below.
        AttAquaType catfish = new AttAquaType();
        catfish.setAquaType("Catfish");
        types.insert(catfish);
        AttAquaType tilapia = new AttAquaType();
        tilapia.setAquaType("Tilapia");
        // insert returns Tilapia's key, passed to the list as the "typeId" extra with "AquaType"
        // as "getsScope".
        int tilapiaKey = types.insert(tilapia);
        Activity list = start(AttAquaLnkDriverListActivity.class, new Intent(main, AttAquaLnkDriverListActivity.class)
                .putExtra("getsScope", "AquaType").putExtra("typeId", tilapiaKey));
        // New on the scoped list starts the link form; follow() builds it from the intent the list
        // started, with whatever extras the list put in.
        list.findViewById(R.id.btnNewAttAquaLnkDriver).performClick();
        Activity form = follow(list).get();
        // The spinner's selected item is compared through its string form, so its items must print
        // as the type's name.
        assertEquals("Tilapia", String.valueOf(((Spinner) form.findViewById(R.id.spnFkFrmAquaType)).getSelectedItem()));
    }

    @Test
    public void cropGroupPlantProductAndCultivar() {
        View view = create("AttCropGroup", "Legumes", "etGroupName", "Legumes", "etGroupDesc", "Pulses",
                "spnLkpStatus", "Active");
        AttCropGroup group = stored(new AttCropGroupRepo(main).getAttCropGroupsByAll(), AttCropGroup::getGroupName, "Legumes");
        assertEquals(Integer.valueOf(1000), group.getLkpStatus());
        assertShows(view, "tvGroupName", "Legumes", "tvGroupDesc", "Pulses", "tvLkpStatus", "Active");

        // autoFkCropGroup is an autocomplete box, so fill() types "Legumes" and completes with the
        // matching suggestion instead of choosing a spinner item.
        view = create("AttCropPlant", "Cowpea", "autoFkCropGroup", "Legumes", "etPlantName", "Cowpea",
                "etPlantDesc", "Vigna unguiculata", "etImgPlantPhoto", "cowpea.jpg", "spnLkpStatus", "Active");
        AttCropPlant plant = stored(new AttCropPlantRepo(main).getAttCropPlantsByAll(), AttCropPlant::getPlantName, "Cowpea");
        assertEquals(group.getUnqkey(), plant.getFkCropGroup());
        assertShows(view, "tvFkCropGroup", "Legumes", "tvPlantName", "Cowpea", "tvPlantDesc", "Vigna unguiculata",
                "tvImgPlantPhoto", "cowpea.jpg", "tvLkpStatus", "Active");

        // Products and cultivars need both group and plant; the plant is chosen after the group,
        // following the pair order.
        view = create("AttCropProduct", "Cowpea grain", "autoFkCropGroup", "Legumes", "autoFkCropPlant", "Cowpea",
                "etProductName", "Cowpea grain", "etProductDesc", "Dry beans", "spnLkpStatus", "Active");
        AttCropProduct product = stored(new AttCropProductRepo(main).getAttCropProductsByAll(),
                AttCropProduct::getProductName, "Cowpea grain");
        assertEquals(group.getUnqkey(), product.getFkCropGroup());
        assertEquals(plant.getUnqkey(), product.getFkCropPlant());
        assertShows(view, "tvFkCropGroup", "Legumes", "tvFkCropPlant", "Cowpea", "tvProductName", "Cowpea grain",
                "tvProductDesc", "Dry beans", "tvLkpStatus", "Active");

        view = create("AttCropCultivar", "Ife Brown", "autoFkCropGroup", "Legumes", "autoFkCropPlant", "Cowpea",
                "etCaltivarName", "Ife Brown", "etCultivarDesc", "Early", "spnLkpStatus", "Active");
        AttCropCultivar cultivar = stored(new AttCropCultivarRepo(main).getAttCropCultivarsByAll(),
                AttCropCultivar::getCaltivarName, "Ife Brown");
        assertEquals(group.getUnqkey(), cultivar.getFkCropGroup());
        assertEquals(plant.getUnqkey(), cultivar.getFkCropPlant());
        assertShows(view, "tvFkCropGroup", "Legumes", "tvFkCropPlant", "Cowpea", "tvCaltivarName", "Ife Brown",
                "tvCultivarDesc", "Early", "tvLkpStatus", "Active");
    }

    @Test
    public void livestockGroupAnimalBreedAndProduct() {
        View view = create("AttLsGroup", "Swine", "etGroupName", "Swine", "etGroupDesc", "Pigs and hogs",
                "spnLkpStatus", "Active");
        // Livestock follows the crop pattern: group first, then animal, then breed and product,
        // each choosing its parents through autocomplete boxes.
        AttLsGroup group = stored(new AttLsGroupRepo(main).getAttLsGroupsByAll(), AttLsGroup::getGroupName, "Swine");
        assertEquals(Integer.valueOf(1000), group.getLkpStatus());
        assertShows(view, "tvGroupName", "Swine", "tvGroupDesc", "Pigs and hogs", "tvLkpStatus", "Active");

        // The photo field reaches fill()'s TextView branch; "pig.jpg" is set as text, and the view
        // screen must show it unchanged.
        view = create("AttLsAnimal", "Pig", "autoFkLsGroup", "Swine", "etAnimalName", "Pig",
                "etAnimalDesc", "Domestic pig", "etImgAnimalPhoto", "pig.jpg", "spnLkpStatus", "Active");
        AttLsAnimal animal = stored(new AttLsAnimalRepo(main).getAttLsAnimalsByAll(), AttLsAnimal::getAnimalName, "Pig");
        assertEquals(group.getUnqkey(), animal.getFkLsGroup());
        assertShows(view, "tvFkLsGroup", "Swine", "tvAnimalName", "Pig", "tvAnimalDesc", "Domestic pig",
                "tvImgAnimalPhoto", "pig.jpg", "tvLkpStatus", "Active");

        view = create("AttLsBreed", "Large White", "autoFkLsGroup", "Swine", "autoFkLsAnimal", "Pig",
                "etBreedName", "Large White", "etBreedDesc", "Yorkshire", "spnLkpStatus", "Active");
        AttLsBreed breed = stored(new AttLsBreedRepo(main).getAttLsBreedsByAll(), AttLsBreed::getBreedName, "Large White");
        assertEquals(group.getUnqkey(), breed.getFkLsGroup());
        assertEquals(animal.getUnqkey(), breed.getFkLsAnimal());
        assertShows(view, "tvFkLsGroup", "Swine", "tvFkLsAnimal", "Pig", "tvBreedName", "Large White",
                "tvBreedDesc", "Yorkshire", "tvLkpStatus", "Active");

        view = create("AttLsProduct", "Pork", "autoFkLsGroup", "Swine", "autoFkLsAnimal", "Pig",
                "etProductName", "Pork", "etProductDesc", "Meat", "spnLkpStatus", "Active");
        AttLsProduct product = stored(new AttLsProductRepo(main).getAttLsProductsByAll(), AttLsProduct::getProductName, "Pork");
        assertEquals(group.getUnqkey(), product.getFkLsGroup());
        assertEquals(animal.getUnqkey(), product.getFkLsAnimal());
        assertShows(view, "tvFkLsGroup", "Swine", "tvFkLsAnimal", "Pig", "tvProductName", "Pork",
                "tvProductDesc", "Meat", "tvLkpStatus", "Active");
    }

    @Test
    public void diseases() {
        // A single-level family: there are no parents to pick, only name, photo text and status.
        View view = create("AttDisease", "Rust", "etDiseaseName", "Rust", "etImgDiseasePhoto", "rust.jpg",
                "spnLkpStatus", "Active");
        AttDisease disease = stored(new AttDiseaseRepo(main).getAttDiseasesByAll(), AttDisease::getDiseaseName, "Rust");
        assertEquals(Integer.valueOf(77), disease.getLkpStatus());
        assertShows(view, "tvDiseaseName", "Rust", "tvImgDiseasePhoto", "rust.jpg", "tvLkpStatus", "Active");
    }

    @Test
    public void pests() {
        View view = create("AttPest", "Armyworm", "etPestName", "Armyworm", "etImgPestPhoto", "armyworm.jpg",
                "spnLkpStatus", "Active");
        AttPest pest = stored(new AttPestRepo(main).getAttPestsByAll(), AttPest::getPestName, "Armyworm");
        assertEquals(Integer.valueOf(77), pest.getLkpStatus());
        assertShows(view, "tvPestName", "Armyworm", "tvImgPestPhoto", "armyworm.jpg", "tvLkpStatus", "Active");
    }

    @Test
    public void farmBuildingTypes() {
        View view = create("AttFrmBuilding", "Barn", "etBuildingType", "Barn", "etImgFrmBuildingPhoto", "barn.jpg",
                "spnLkpStatus", "Active");
        AttFrmBuilding building = stored(new AttFrmBuildingRepo(main).getAttFrmBuildingsByAll(),
                AttFrmBuilding::getBuildingType, "Barn");
        assertEquals(Integer.valueOf(77), building.getLkpStatus());
        assertShows(view, "tvBuildingType", "Barn", "tvImgFrmBuildingPhoto", "barn.jpg", "tvLkpStatus", "Active");
    }

    @Test
    public void machineryTypesAndMachinery() {
        // The machinery type is created first so the machinery form's autocomplete offers
        // "Tractor".
        View view = create("AttMachineryType", "Tractor", "etTypeName", "Tractor", "etTypeDesc", "Four wheel",
                "etImgMachineryTypePhoto", "tractor.jpg", "spnLkpStatus", "Active");
        AttMachineryType type = stored(new AttMachineryTypeRepo(main).getAttMachineryTypesByAll(),
                AttMachineryType::getTypeName, "Tractor");
        assertEquals(Integer.valueOf(77), type.getLkpStatus());
        assertShows(view, "tvTypeName", "Tractor", "tvTypeDesc", "Four wheel", "tvImgMachineryTypePhoto", "tractor.jpg",
                "tvLkpStatus", "Active");

        view = create("AttMachinery", "Ploughing tractor", "autoFkMachineryType", "Tractor",
                "etMachineDesc", "Ploughing tractor", "etPurpose", "Tillage", "etImgMachineryPhoto", "plough.jpg",
                "spnLkpStatus", "Active");
        // Machinery is found by its description, the text typed into etMachineDesc and shown in
        // the list row.
        AttMachinery machinery = stored(new AttMachineryRepo(main).getAttMachinerysByAll(),
                AttMachinery::getMachineDesc, "Ploughing tractor");
        assertEquals(type.getUnqkey(), machinery.getFkMachineryType());
        assertShows(view, "tvFkMachineryType", "Tractor", "tvMachineDesc", "Ploughing tractor", "tvPurpose", "Tillage",
                "tvImgMachineryPhoto", "plough.jpg", "tvLkpStatus", "Active");
    }

    @Test
    public void geoAreas() {
        // Three different references are chosen in one form: the parent area by name, the area
        // type and the status. Each is stored as its own key, checked below.
        View view = create("AttGeoarea", "Giwa", "autoFkParentId", "Kaduna", "etGaName", "Giwa", "etGaCode", "KD-GW",
                "etHierarchy", "Kaduna/Giwa", "spnLkpGaType", "LGA", "spnLkpStatus", "Active");
        AttGeoarea area = stored(new AttGeoareaRepo(main).getAttGeoareasByAll(), AttGeoarea::getGaName, "Giwa");
        assertEquals(Integer.valueOf(10), area.getFkParentId());
        assertEquals(Integer.valueOf(2), area.getLkpGaType());
        assertEquals(Integer.valueOf(1003), area.getLkpStatus());
        assertShows(view, "tvFkParentId", "Kaduna", "tvGaName", "Giwa", "tvGaCode", "KD-GW", "tvHierarchy", "Kaduna/Giwa",
                "tvLkpGaType", "LGA", "tvLkpStatus", "Active");
    }

    @Test
    public void lookupGroupsAndLookups() {
        // Lookup groups have no status field; the group type spinner gives the stored key.
        View view = create("LookupGroup", "Tillage Types", "etGroupName", "Tillage Types", "spnLkpGroupType", "User");
        LookupGroup group = stored(new LookupGroupRepo(main).getLookupGroupsByAll(), LookupGroup::getGroupName,
                "Tillage Types");
        assertEquals(Integer.valueOf(1006), group.getLkpGroupType());
        assertShows(view, "tvGroupName", "Tillage Types", "tvLkpGroupType", "User");

        // etLookupGroup gets the group's name as typed text. spnFkLookupGrp offers it as an item
        // only because the group was just created.
        view = create("Lookups", "Zero tillage", "etLookupGroup", "Tillage Types", "spnFkLookupGrp", "Tillage Types",
                "etLookupValue", "Zero tillage", "etSeq", "1", "etAllowChange", "1", "spnFkParentGroup", "Tillage Types");
        // Rows are read back by group name, so the lookup must be filed under "Tillage Types" for
        // stored() to find it.
        Lookups lookup = stored(new LookupsRepo(main).getLookupssByGroupName("Tillage Types"), Lookups::getLookupValue,
                "Zero tillage");
        assertEquals(group.getUnqkey(), lookup.getFkLookupGrp());
        // spnFkParentGroup is set in the form but not checked on the view screen.
        assertShows(view, "tvLookupGroup", "Tillage Types", "tvFkLookupGrp", "Tillage Types", "tvLookupValue",
                "Zero tillage", "tvSeq", "1", "tvAllowChange", "1");
    }

    /**
     * Opens entity's list from the dashboard, presses New, fills the form (view id, value: texts are typed,
     * spinner items and autocomplete names picked), presses Create, returns to the list, taps the row showing
     * rowText and gives back the view screen's content.
     */
    private View create(String entity, String rowText, String... fields) {
        // Ids are built from the entity name. For example, "AttCropGroup" gives
        // btnAttCropGroupList, btnNewAttCropGroup, btnAttCropGroupCreate and lvAttCropGroup, so
        // every family's layouts must follow this naming.
        main.findViewById(id("btn" + entity + "List")).performClick();
        // The list's controller is kept, not just its activity, because its lifecycle is driven
        // again after the form closes.
        ActivityController<? extends Activity> list = follow(main);
        list.get().findViewById(id("btnNew" + entity)).performClick();
        Activity form = follow(list.get()).get();
        // fields holds id and value pairs; an odd count reads past the end and throws
        // ArrayIndexOutOfBoundsException.
        for (int i = 0; i < fields.length; i += 2) {
            fill(form, fields[i], fields[i + 1]);
        }
        form.findViewById(id("btn" + entity + "Create")).performClick();
        idle();
        // The save must show the "Record Saved" toast and finish the form; the entity name labels
        // either failure.
        assertEquals(entity, "Record Saved", ShadowToast.getTextOfLatestToast());
        assertTrue(entity, form.isFinishing());

        // Takes the list back through pause, stop, restart, start and resume, as when a user
        // returns from the form, so a list that loads its rows in onStart or onResume shows the
        // new one.
        list.pause().stop().restart().start().resume();
        idle();
        ListView rows = list.get().findViewById(id("lv" + entity));
        ListAdapter adapter = rows.getAdapter();
        for (int i = 0; i < adapter.getCount(); i++) {
            // Each row is built from the adapter with no view to reuse; it is never attached to
            // the ListView, and performItemClick is handed it directly.
            View row = adapter.getView(i, null, rows);
            // Matching is on a whole TextView text, so rowText "Cowpea" does not match a row
            // showing only "Cowpea grain"; the first matching row is tapped.
            if (texts(row).contains(rowText)) {
                rows.performItemClick(row, i, adapter.getItemId(i));
                Activity view = follow(list.get()).get();
                assertFalse(entity, view.isFinishing());
                // The view screen's content root is returned, so assertShows can search its whole
                // layout.
                return view.findViewById(android.R.id.content);
            }
        }
        // Reached only when no row showed rowText; fail throws, so the return below never runs.
        fail(entity + " list does not show " + rowText);
        return null;
    }

    private void fill(Activity form, String viewId, String value) {
        // A null view here means the id exists in resources but not in this form's layout.
        View field = form.findViewById(id(viewId));
        assertNotNull(viewId, field);
        // Spinner items are compared through String.valueOf, so an item object must print as the
        // name shown; the first match is selected.
        if (field instanceof Spinner) {
            Spinner spinner = (Spinner) field;
            for (int i = 0; i < spinner.getCount(); i++) {
                if (value.equals(String.valueOf(spinner.getItemAtPosition(i)))) {
                    spinner.setSelection(i);
                    // Idles after the selection so whatever it set off is done before the next
                    // pair is filled.
                    idle();
                    return;
                }
            }
            fail(viewId + " does not offer " + value);
        } else if (field instanceof AutoCompleteTextView) {
            AutoCompleteTextView box = (AutoCompleteTextView) field;
            // Typing starts the adapter's filtering; idling lets its results be published before
            // the offered items are read.
            box.setText(value);
            idle();
            ListAdapter offered = box.getAdapter();
            // A null adapter offers nothing and leads to the failure below; items are matched with
            // String.equals, so only a String item equal to value is picked.
            for (int i = 0; offered != null && i < offered.getCount(); i++) {
                if (value.equals(offered.getItem(i))) {
                    box.setListSelection(i);
                    // Selects the offered item and completes with it, as a tap on the suggestion
                    // would.
                    box.performCompletion();
                    idle();
                    return;
                }
            }
            fail(viewId + " does not offer " + value);
        } else {
            ((TextView) field).setText(value);
        }
    }

    /**
     * Takes id and text pairs and compares each view's text exactly, after String.valueOf; an id
     * absent from this screen gives a null view and a NullPointerException.
     */
    private static void assertShows(View view, String... idsAndTexts) {
        for (int i = 0; i < idsAndTexts.length; i += 2) {
            TextView text = view.findViewById(id(idsAndTexts[i]));
            assertEquals(idsAndTexts[i], idsAndTexts[i + 1], String.valueOf(text.getText()));
        }
    }

    /**
     * Returns the first row whose key equals value; a key returning null never matches, and no
     * match fails the test, so null is never returned.
     */
    private static <T> T stored(List<T> rows, Function<T, String> key, String value) {
        for (T row : rows) {
            if (value.equals(key.apply(row))) {
                return row;
            }
        }
        fail("no stored row " + value);
        return null;
    }

    private static ActivityController<? extends Activity> follow(Activity from) {
        // Takes and removes the next intent the activity started, then builds that activity
        // through setup(), which creates, starts, resumes and shows it.
        Intent started = shadowOf(from).getNextStartedActivity();
        assertNotNull(started);
        try {
            ActivityController<? extends Activity> next = Robolectric.buildActivity(
                    Class.forName(started.getComponent().getClassName()).asSubclass(Activity.class), started).setup();
            idle();
            return next;
        } catch (ClassNotFoundException e) {
            // A class named in the intent that cannot be loaded becomes an AssertionError, so
            // callers need no throws clause.
            throw new AssertionError(e);
        }
    }

    /**
     * Depth first; buttons and edit texts are TextViews too, so their texts are included.
     */
    private static List<String> texts(View view) {
        List<String> out = new ArrayList<>();
        if (view instanceof TextView) {
            out.add(String.valueOf(((TextView) view).getText()));
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                out.addAll(texts(((ViewGroup) view).getChildAt(i)));
            }
        }
        return out;
    }

    private static int id(String name) {
        // getIdentifier returns 0 when no id has that name; the assertion reports that name
        // instead of passing 0 to findViewById.
        int id = context().getResources().getIdentifier(name, "id", context().getPackageName());
        assertTrue(name, id != 0);
        return id;
    }

}
