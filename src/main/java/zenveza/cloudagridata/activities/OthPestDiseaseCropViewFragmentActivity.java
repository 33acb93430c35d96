/*
 * Hosts a single-tab ViewPager whose only page is OthPestDiseaseCropViewFragment for the record
 * passed as the "OthPestDiseaseCrop" extra. onCreate stores that record in a static field before
 * building the pager. The static factory reads that field to put the record into the fragment's
 * arguments, so the factory returns a fragment for whichever record was stored last.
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
import zenveza.cloudagridata.fragments.OthPestDiseaseCropViewFragment;
import zenveza.cloudagridata.models.OthPestDiseaseCrop;

public class OthPestDiseaseCropViewFragmentActivity extends AppCompatActivity {

    /**
     * Static, so it is shared across all instances of this activity; it is set in onCreate and
     * read by newOthPestDiseaseCropViewFragmentInstance.
     */
    static OthPestDiseaseCrop othPestDiseaseCrop;
    Notification notification;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_crop_view_fragment);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pest and disease Crop", true);

        notification = new Notification(this);

        // With no record, the pager and tabs are never set up and the screen closes after the
        // toast.
        othPestDiseaseCrop = (OthPestDiseaseCrop) getIntent().getSerializableExtra("OthPestDiseaseCrop");
        if(othPestDiseaseCrop != null) {
            viewPager = (ViewPager) findViewById(R.id.viewpager);
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            // Creates one tab for each adapter page, titled with the name given to addFragment.
            tabLayout.setupWithViewPager(viewPager);
        }
        else {
            notification.showToast("Pest and disease Crop not loaded");
            finish();
        }
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Any exception while adding the page or setting the adapter is reduced to a toast,
        // leaving the pager empty.
        try {
            adapter.addFragment(newOthPestDiseaseCropViewFragmentInstance(), "Pest and disease Crop");
            viewPager.setAdapter(adapter);
        }
        catch (Exception e){
            notification.showToast("some err");
        }
    }

    /**
     * Must run after onCreate has stored the record; before that, the fragment's bundle would
     * carry null.
     */
    public static OthPestDiseaseCropViewFragment newOthPestDiseaseCropViewFragmentInstance(){
        OthPestDiseaseCropViewFragment fragment = new OthPestDiseaseCropViewFragment();
        Bundle bundle = new Bundle();
        bundle.putSerializable("OthPestDiseaseCrop", othPestDiseaseCrop);
        fragment.setArguments(bundle);
        return fragment;
    }
}
