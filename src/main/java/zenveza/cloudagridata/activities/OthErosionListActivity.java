/*
 * Shows erosion records in three swipeable tabs: all records, records in the saved default LGA,
 * and a map. onCreate reads the default location from preferences into a static field before
 * building the tabs, because both the tab title and the list fragments' arguments come from it.
 * The static factory methods pack each fragment's scope string, and for lists the LGA key, into
 * its arguments bundle.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.MobilePref;
import zenveza.cloudagridata.fragments.OthErosionListFragment;
import zenveza.cloudagridata.fragments.OthErosionMapsFragment;
import zenveza.cloudagridata.models.DefaultLocation;

public class OthErosionListActivity extends AppCompatActivity {

    ViewPager viewPager;
    TabLayout tabLayout;

    ListView lvOthErosion;
    Button btnNewOthErosion;
    AutoCompleteTextView autoOthErosionName;

    String getsScope;

    /**
     * Static so the static factory methods can read it; it must be set by onCreate before either
     * is called.
     */
    static DefaultLocation defaultLocation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Install the Global Exception Handler (using custom)
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        // The handler is installed before inflation, so crashes while building the layout reach it
        // too.
        setContentView(R.layout.activity_oth_erosion_list);
        ((Header) findViewById(R.id.header)).initHeader(this, "Erosion", true);

        // Has to come before setupViewPager, which reads the State and LGA names and the LGA key
        // from it.
        defaultLocation = MobilePref.getDefaultLocation(getApplicationContext());

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // Linking after the adapter is set lets the tabs take the titles given with addFragment.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(newOthErosionListFragmentInstance("OthErosionByAll"), "All Erosion");
        // The scope string picks which records the fragment loads, and the title names the default
        // State and LGA.
        adapter.addFragment(newOthErosionListFragmentInstance("OthErosionByLga"), "Erosion in " + defaultLocation.getStateName() + ", " + defaultLocation.getLgaName());

        adapter.addFragment(newOthErosionMapsFragmentInstance("OthErosionMapByAll"), "Map");
        viewPager.setAdapter(adapter);
    }

    public static OthErosionListFragment newOthErosionListFragmentInstance(String getsScope){
        OthErosionListFragment fragment = new OthErosionListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", getsScope);
        // The LGA key lets the by-LGA scope filter its records.
        args.putInt("lgaId", defaultLocation.getLgaUnqkey());
        fragment.setArguments(args);
        return fragment;
    }

    public static OthErosionMapsFragment newOthErosionMapsFragmentInstance(String getsScope){
        OthErosionMapsFragment fragment = new OthErosionMapsFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", getsScope);
        // The map fragment gets only a scope and no LGA key.
        fragment.setArguments(args);
        return fragment;
    }

}
