/*
 * Builds a tabbed screen for one farmer passed in by the calling screen. onCreate reads the farmer
 * into a static field, then setupViewPager creates the three pages through the static factory
 * methods. Those methods read that field and the static coop repository, so both must be set
 * before any factory is called. Once linked to the pager, TabLayout takes its tab titles from the
 * adapter.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.CoopRepo;
import zenveza.cloudagridata.fragments.CoopViewFragment;
import zenveza.cloudagridata.fragments.FrmFarmListFragment;
import zenveza.cloudagridata.fragments.FrmFarmerViewFragment;
import zenveza.cloudagridata.models.Coop;
import zenveza.cloudagridata.models.FrmFarmer;

import java.util.List;

/**
 * Shows one farmer as three tabs: a farmer view page, a farm list page and the farmer's coop. The
 * farmer must be passed as a serializable extra under the "FrmFarmer" key.
 */
public class FrmFarmerSummaryActivity extends AppCompatActivity {

    /**
     * Static so the static factory methods can reach them; each onCreate overwrites them, so the
     * most recently opened summary's farmer and repository are the ones in use.
     */
    static FrmFarmer frmFarmer;
    static CoopRepo coopRepo;

    TabLayout tabLayout;
    ViewPager viewPager;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.fragment_frm_farmer_summary);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Farmer Summary",true);

        notification = new Notification(this);
        coopRepo = new CoopRepo(getApplicationContext());

        frmFarmer = (FrmFarmer) getIntent().getSerializableExtra("FrmFarmer");
        if (frmFarmer == null) {
            notification.showToast("Farmer not loaded");
            finish();
            // Returning here keeps setupViewPager from running, since newCoopViewFragmentInstance
            // would dereference the null farmer.
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    /**
     * Tab order follows the order pages are added: Farmer first, then Farm, then Coop.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FrmFarmerViewFragment(), "Farmer");
        adapter.addFragment(newFrmFarmListFragmentInstance("FrmFarmByFarmer"), "Farm");
        adapter.addFragment(newCoopViewFragmentInstance(), "Coop");
        viewPager.setAdapter(adapter);
    }

    public static CoopViewFragment newCoopViewFragmentInstance() {

        CoopViewFragment fragment = new CoopViewFragment();

        Bundle args = new Bundle();
        // Only the first coop found is passed on; when the query returns null or an empty list,
        // the fragment gets an empty Bundle with no "Coop" key at all.
        List<Coop> coopList = coopRepo.getCoopsByFarmer(frmFarmer.getFkCoop());
        if (coopList != null && coopList.size() > 0) {
            args.putSerializable("Coop", coopList.get(0));
        }
        fragment.setArguments(args);

        return fragment;
    }

    public static FrmFarmListFragment newFrmFarmListFragmentInstance(String type) {

        FrmFarmListFragment fragment = new FrmFarmListFragment();

        Bundle args = new Bundle();
        args.putString("getScope", type);
        fragment.setArguments(args);

        return fragment;
    }
}
