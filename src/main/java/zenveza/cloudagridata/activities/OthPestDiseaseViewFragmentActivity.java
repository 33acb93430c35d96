/*
 * Hosts a tabbed browser of pest and disease reports. onCreate installs the crash handler, header
 * and notifier, then setupViewPager fills a ViewPagerAdapter with four pages: livestock, crop and
 * aqua lists plus a map. Only then is the TabLayout linked to the pager, so the tabs are built
 * from the adapter. Each list fragment comes from a static factory that passes a "getsScope"
 * string argument; the map fragment gets none.
 */
package zenveza.cloudagridata.activities;

import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.fragments.OthPestDiseaseAquaListFragment;
import zenveza.cloudagridata.fragments.OthPestDiseaseCropListFragment;
import zenveza.cloudagridata.fragments.OthPestDiseaseLsListFragment;
import zenveza.cloudagridata.fragments.OthPestDiseaseMapsFragment;

public class OthPestDiseaseViewFragmentActivity extends AppCompatActivity{

    Notification notification;

    ViewPager viewPager;
    TabLayout tabLayout;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_oth_pest_disease_view_fragment);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pest/Disease", true);

        // Must be created before setupViewPager, whose catch block uses it to show the error
        // toast.
        notification = new Notification(this);

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        // The adapter has to be in place before setupWithViewPager below, because that call
        // creates the tabs from the pager's adapter.
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter viewPagerAdapter = new ViewPagerAdapter(getSupportFragmentManager());
        // If building or adding any page throws, setAdapter is never reached; the pager keeps no
        // adapter, the tab strip stays empty and only a toast reports the error.
        try {
            viewPagerAdapter.addFragment(newOthPestDiseaseLsListFragmentInstance(), "Livestock");
            viewPagerAdapter.addFragment(newOthPestDiseaseCropListFragmentInstance(), "Crop");
            viewPagerAdapter.addFragment(newOthPestDiseaseAquaListFragmentInstance(), "Aqua");
            viewPagerAdapter.addFragment(newOthPestDiseaseMapsFragmentInstance(), "Map");
            viewPager.setAdapter(viewPagerAdapter);
        } catch (Exception ex) {
            notification.showToast("some err");
        }
    }

    /**
     * Passing the scope through setArguments rather than a constructor lets the FragmentManager
     * keep it when it re-creates the fragment.
     */
    public static OthPestDiseaseLsListFragment newOthPestDiseaseLsListFragmentInstance() {
        OthPestDiseaseLsListFragment fragment = new OthPestDiseaseLsListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "OthPestDiseaseLssByAll");
        fragment.setArguments(args);
        return fragment;
    }

    public static OthPestDiseaseCropListFragment newOthPestDiseaseCropListFragmentInstance() {
        OthPestDiseaseCropListFragment fragment = new OthPestDiseaseCropListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "OthPestDiseaseCropsByAll");
        fragment.setArguments(args);
        return fragment;
    }

    public static OthPestDiseaseAquaListFragment newOthPestDiseaseAquaListFragmentInstance() {
        OthPestDiseaseAquaListFragment fragment = new OthPestDiseaseAquaListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "OthPestDiseaseAquasByAll");
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * Unlike the three list factories, this one sets no arguments, so the map fragment has no
     * "getsScope" value.
     */
    public static OthPestDiseaseMapsFragment newOthPestDiseaseMapsFragmentInstance() {
        return new OthPestDiseaseMapsFragment();
    }
    
}
