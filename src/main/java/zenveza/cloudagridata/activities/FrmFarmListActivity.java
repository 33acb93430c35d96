package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.models.DefaultLocation;

/**
 * Farms in two tabs: all farms and the farms of the default LGA. A tapped farm opens
 * FrmFarmSummaryActivity (done by FrmFarmListFragment).
 */
public class FrmFarmListActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    DefaultLocation defaultLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        // Header, pager and tabs: the same views as the farmer summary screen
        setContentView(R.layout.fragment_frm_farmer_summary);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farms", true);

        // Read before setupViewPager, because the LGA tab title uses it.
        defaultLocation = MobilePref.getDefaultLocation(getApplicationContext());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        // After setAdapter, so the tabs take their titles from the adapter.
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Same argument pattern as the farm tab of the farmer summary ("getScope")
        adapter.addFragment(FrmFarmerSummaryActivity.newFrmFarmListFragmentInstance("FrmFarmByAll"), "All Farms");
        String lgaTitle = (defaultLocation.getLgaUnqkey() != null && defaultLocation.getLgaUnqkey() > 0)
                ? "Farms in " + defaultLocation.getLgaName() : "Farms in my LGA";
        adapter.addFragment(FrmFarmerSummaryActivity.newFrmFarmListFragmentInstance("FrmFarmByLga"), lgaTitle);
        viewPager.setAdapter(adapter);
    }
}
