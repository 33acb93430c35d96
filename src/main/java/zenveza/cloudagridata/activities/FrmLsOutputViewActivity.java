/*
 * Gives one stored livestock output to three tab fragments. Each fragment gets its own argument
 * bundle carrying the same output object and the same scope value. The tabs take their titles from
 * the adapter.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.fragments.FrmLsOutputDestListFragment;
import zenveza.cloudagridata.fragments.FrmLsOutputDriverListFragment;
import zenveza.cloudagridata.fragments.FrmLsOutputViewFragment;
import zenveza.cloudagridata.models.FrmLsOutput;

/**
 * Shows one livestock output, passed as the "FrmLsOutput" extra (FrmLsOutputListFragment), in
 * three tabs: the output itself, its destinations and its drivers. Each fragment gets the
 * arguments "getsScope" = "FrmLsOutput" and the output under "FrmLsOutput".
 */
public class FrmLsOutputViewActivity extends AppCompatActivity {

    FrmLsOutput frmLsOutput;
    Notification notification;

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_ls_output_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Livestock Output", true);

        notification = new Notification(this);

        frmLsOutput = (FrmLsOutput) getIntent().getSerializableExtra("FrmLsOutput");
        if (frmLsOutput == null) {
            // The list fragments need the output's key, so no tab is built without it.
            notification.showToast("Livestock output not loaded");
            finish();
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * The tabs appear in the order they are added: output, destinations, then drivers.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(withOutputArguments(new FrmLsOutputViewFragment()), "Livestock Output");
        adapter.addFragment(withOutputArguments(new FrmLsOutputDestListFragment()), "Destinations");
        adapter.addFragment(withOutputArguments(new FrmLsOutputDriverListFragment()), "Drivers");
        viewPager.setAdapter(adapter);
    }

    /**
     * Makes a new Bundle for every fragment, so no two fragments share one arguments object. The
     * arguments are set before the adapter hands the fragment to the pager.
     */
    private Fragment withOutputArguments(Fragment fragment) {
        Bundle args = new Bundle();
        args.putString("getsScope", "FrmLsOutput");
        // Uses the output read in onCreate, which is never null here because onCreate returns
        // before setupViewPager when it is missing.
        args.putSerializable("FrmLsOutput", frmLsOutput);
        fragment.setArguments(args);
        return fragment;
    }
}
