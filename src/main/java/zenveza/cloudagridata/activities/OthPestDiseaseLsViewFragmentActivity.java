/*
 * Hosts a pager with one tab that shows a livestock pest/disease record in an
 * OthPestDiseaseLsViewFragment. onCreate copies the record from the intent into a static field.
 * The static factory then puts that field into the fragment's arguments under the same
 * "OthPestDiseaseLs" key, so the field has to be set before the factory is called. Without a
 * record the screen shows a toast and finishes without building the pager.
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
import zenveza.cloudagridata.fragments.OthPestDiseaseLsViewFragment;
import zenveza.cloudagridata.models.OthPestDiseaseLs;

public class OthPestDiseaseLsViewFragmentActivity extends AppCompatActivity {

    TabLayout tabLayout;
    ViewPager viewPager;
    /**
     * Static, so every instance of this activity shares it; a newer launch overwrites the record
     * that any later factory call will use.
     */
    static OthPestDiseaseLs othPestDiseaseLs;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        /*error handling */
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_oth_pest_disease_ls_view_fragment);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Pest and disease Livestock", true);

        /*init objects */
        notification = new Notification(this);

        // The record is stored before setupViewPager runs, because the fragment factory reads this
        // field rather than taking a parameter.
        othPestDiseaseLs = (OthPestDiseaseLs) getIntent().getSerializableExtra("OthPestDiseaseLs");

        if (othPestDiseaseLs != null) {

            viewPager = (ViewPager) findViewById(R.id.viewpager);
            // The pager gets its adapter first so that setupWithViewPager can take the tab title
            // from it.
            setupViewPager(viewPager);

            tabLayout = (TabLayout) findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }else{
            notification.showToast("Pest and disease Livestock not loaded");
            finish();
        }

    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Any exception while building the fragment or setting the adapter is caught and only
        // shown as a toast, leaving the pager empty.
        try{
            adapter.addFragment(newOthPestDiseaseLsViewFragmentInstance(), "Pest and disease Livestock");
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            notification.showToast("some err");
        }

    }

    /**
     * Builds a new fragment each call with the current static record in its arguments, so argument
     * bundles are the only way the record reaches the fragment.
     */
    public static OthPestDiseaseLsViewFragment newOthPestDiseaseLsViewFragmentInstance() {
        OthPestDiseaseLsViewFragment othPestDiseaseLsViewFragment = new OthPestDiseaseLsViewFragment();
        Bundle args = new Bundle();
        // putSerializable stores the record under the same key the intents use; a null record is
        // stored as null.
        args.putSerializable("OthPestDiseaseLs", othPestDiseaseLs);
        othPestDiseaseLsViewFragment.setArguments(args);
        return othPestDiseaseLsViewFragment;
    }

}
