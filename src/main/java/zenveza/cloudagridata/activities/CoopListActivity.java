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
import zenveza.cloudagridata.fragments.CoopListFragment;
import zenveza.cloudagridata.models.DefaultLocation;

/**
 * Cooperatives in two tabs: all coops and the coops of the default LGA. Started with
 * "FrmFarmerCoopRegistration"=true it is a picker: CoopListFragment reads that extra from this
 * activity's intent and itself returns the tapped coop under "Coop" with RESULT_OK.
 */
public class CoopListActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    DefaultLocation defaultLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        // Header, pager and tabs: the same views as the farmer summary screen
        setContentView(R.layout.fragment_frm_farmer_summary);

        boolean frmFarmerCoopRegistration = getIntent().getBooleanExtra("FrmFarmerCoopRegistration", false);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, frmFarmerCoopRegistration ? "Select Cooperative" : "Cooperatives", true);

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
        adapter.addFragment(newCoopListFragmentInstance("CoopByAll"), "All Coops");
        String lgaTitle = (defaultLocation.getLgaUnqkey() != null && defaultLocation.getLgaUnqkey() > 0)
                ? "Coops in " + defaultLocation.getLgaName() : "Coops in my LGA";
        adapter.addFragment(newCoopListFragmentInstance("CoopByLga"), lgaTitle);
        viewPager.setAdapter(adapter);
    }

    /**
     * The fragment reads its scope from the "getScope" argument.
     */
    private static CoopListFragment newCoopListFragmentInstance(String scope) {
        CoopListFragment fragment = new CoopListFragment();
        Bundle args = new Bundle();
        args.putString("getScope", scope);
        fragment.setArguments(args);
        return fragment;
    }
}
