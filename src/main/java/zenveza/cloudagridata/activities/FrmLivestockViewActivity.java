/*
 * Shows one farm livestock record in two swipeable tabs, its details and its outputs. onCreate
 * reads the record from the "FrmLivestock" extra into a static field, then builds the ViewPager.
 * The pager's adapter gets its two fragments from the static factory methods, and those read the
 * static field, so the record must be stored before setupViewPager runs. The tab strip is bound to
 * the pager only after the adapter is set. The default uncaught-exception handler is swapped in
 * onCreate and put back in onDestroy.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsBreedRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.fragments.FrmLivestockViewFragment;
import zenveza.cloudagridata.fragments.FrmLsOutputListFragment;
import zenveza.cloudagridata.models.FrmLivestock;

public class FrmLivestockViewActivity extends AppCompatActivity {

    Notification notification;

    /**
     * Static so the static factory methods can read it; it holds whichever record the latest
     * instance of this screen loaded.
     */
    static FrmLivestock frmLivestock;
    TabLayout tabLayout;
    ViewPager viewPager;

    TextView tvUnqkey, tvFkAnimal, tvFkBreed, tvFkLsGroup, tvLsDesc,  tvLsQuantity, tvLkpUom, tvLkpFrequency,
            tvFkFarm, tvFkLand, tvFkUtilisation, tvLkpStatus;
    Button btnFrmLivestockEdit, btnFrmLivestockDelete, btnFrmLivestockBack;

    AttLsProductRepo attLsProductRepo;
    AttLsAnimalRepo attLsAnimalRepo;
    AttLsBreedRepo attLsBreedRepo;
    AttLsGroupRepo attLsGroupRepo;
    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    LookupsRepo lookupsRepo;
    Thread.UncaughtExceptionHandler previousHandler;
    Thread.UncaughtExceptionHandler exceptionHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //Register Custom Exception Handler for Error Capturing
        previousHandler = Thread.getDefaultUncaughtExceptionHandler();
        exceptionHandler = new CustomExceptionHandler(this);
        Thread.setDefaultUncaughtExceptionHandler(exceptionHandler);

        setContentView(R.layout.activity_frm_livestock_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Livestock", true);

        notification = new Notification(this);

        frmLivestock = (FrmLivestock) getIntent().getSerializableExtra("FrmLivestock");
        if (frmLivestock == null) {
            // close activity
            notification.showToast("Farm Livestock not loaded");
            finish();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // Runs after frmLivestock is assigned, because the fragments built inside take their
        // record from that field.
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Called after the pager has its adapter, so the tabs are created from the adapter's pages
        // and titles.
        tabLayout.setupWithViewPager(viewPager);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The earlier handler is put back only if ours is still installed, so a handler set later
        // by another screen is not overwritten.
        if (Thread.getDefaultUncaughtExceptionHandler() == exceptionHandler) {
            Thread.setDefaultUncaughtExceptionHandler(previousHandler);
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        // Fragments are added in tab order: position 0 is the details tab, position 1 the outputs
        // list, and the titles given here label the tabs.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(newFrmLivestockViewFragmentInstance(), "Livestock");
        adapter.addFragment(newFrmLsOutputListFragmentInstance(), "Livestock Outputs");
        viewPager.setAdapter(adapter);
    }

    public static FrmLivestockViewFragment newFrmLivestockViewFragmentInstance() {
        FrmLivestockViewFragment frmLivestockViewFragment = new FrmLivestockViewFragment();
        Bundle args = new Bundle();
        // Both fragments get the same arguments: the scope string "FrmLivestock" and the record
        // under the "FrmLivestock" key.
        args.putString("getsScope", "FrmLivestock");
        args.putSerializable("FrmLivestock", frmLivestock);
        frmLivestockViewFragment.setArguments(args);
        return frmLivestockViewFragment;
    }

    public static FrmLsOutputListFragment newFrmLsOutputListFragmentInstance() {
        FrmLsOutputListFragment frmLsOutputListFragment = new FrmLsOutputListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "FrmLivestock");
        args.putSerializable("FrmLivestock", frmLivestock);
        frmLsOutputListFragment.setArguments(args);
        return frmLsOutputListFragment;
    }
}
