/*
 * Builds a three-tab pager for one crop output, and shows a toast and closes when the
 * "FrmCropOutput" extra is absent. setupViewPager adds the output view, the destination list and
 * the driver list in that order. withOutputArguments gives each of them its own argument Bundle.
 * The tab strip is bound to the pager only after the pager has its adapter.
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
import zenveza.cloudagridata.fragments.FrmCropOutputDestListFragment;
import zenveza.cloudagridata.fragments.FrmCropOutputDriverListFragment;
import zenveza.cloudagridata.fragments.FrmCropOutputViewFragment;
import zenveza.cloudagridata.models.FrmCropOutput;

/**
 * Shows one crop output, passed as the "FrmCropOutput" extra (FrmCropOutputListFragment,
 * FrmCropOutputListActivity), in three tabs: the output itself, its destinations and its drivers.
 * Each fragment gets the arguments "getsScope" = "FrmCropOutput" and the output under
 * "FrmCropOutput".
 */
public class FrmCropOutputViewActivity extends AppCompatActivity {

    FrmCropOutput frmCropOutput;
    Notification notification;

    ViewPager viewPager;
    TabLayout tabLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_output_view);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop Output", true);

        notification = new Notification(this);

        frmCropOutput = (FrmCropOutput) getIntent().getSerializableExtra("FrmCropOutput");
        if (frmCropOutput == null) {
            // The list fragments need the output's key, so no tab is built without it.
            notification.showToast("Crop output not loaded");
            finish();
            // finish() alone does not stop onCreate; this return is what keeps the pager from
            // being set up.
            return;
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Bound after setAdapter, so the tabs come from the three pages already added.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        // The support fragment manager matches the support-library Fragment type that the three
        // fragments are handled as.
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(withOutputArguments(new FrmCropOutputViewFragment()), "Crop Output");
        adapter.addFragment(withOutputArguments(new FrmCropOutputDestListFragment()), "Destinations");
        adapter.addFragment(withOutputArguments(new FrmCropOutputDriverListFragment()), "Drivers");
        viewPager.setAdapter(adapter);
    }

    private Fragment withOutputArguments(Fragment fragment) {
        // A new Bundle per fragment, so no two fragments share one arguments object.
        Bundle args = new Bundle();
        args.putString("getsScope", "FrmCropOutput");
        args.putSerializable("FrmCropOutput", frmCropOutput);
        fragment.setArguments(args);
        return fragment;
    }
}
