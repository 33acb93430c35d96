/*
 * Shows a cooperative from the launching Intent in two tabs, one for details and one for members.
 * onCreate stores the "Coop" extra in a static field. It then builds the pager through static
 * factory methods, which copy that field into each fragment's argument bundle, and finally links
 * the tab strip to the pager. The field must be assigned before setupViewPager runs, or the
 * fragments receive the wrong coop.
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
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.fragments.CoopViewFragment;
import zenveza.cloudagridata.fragments.FrmFarmerListFragment;
import zenveza.cloudagridata.models.Coop;

public class CoopViewActivity extends AppCompatActivity {
    TextView tvUnqkey,tvLkpLevelOperation,tvFkState,tvFkLga,tvFkWard,tvFkVillage,tvLkpCoopType,tvCoopName,tvCoopDesc,tvLkpObjective,tvChairpersonName,tvChairpersonPhone,tvTreasurerName,tvTreasurerPhone,tvCoopObjective,tvLkpStatus;
    Button btnCoopBack,btnCoopDelete,btnCoopEdit;
    AttGeoareaRepo attGeoareaRepo;
    LookupsRepo lookupsRepo;
    // shared with the static fragment factories below
    static Coop coop;
    Notification notification;
    TabLayout tabLayout;
    ViewPager viewPager;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_coop_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Cooperative",true);

        notification = new Notification(this);
        coop = (Coop) getIntent().getSerializableExtra("Coop");
        if (coop== null) {
            notification.showToast("COOP not loaded");
            // onCreate carries on after finish(), so the pager below is still built, with a null
            // coop in the fragment bundles.
            finish();
        }

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        // The tabs are built from the pager's adapter, so setupViewPager must run before this
        // line.
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // The order of the addFragment calls sets the tab order: details first, members second.
        adapter.addFragment(newCoopViewFragmentInstance(), "Coop");
        adapter.addFragment(newFrmFarmerByCoopInstance(), "Coop Members");
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads the static coop at call time, so it returns a fragment for the current activity's coop
     * only when called after onCreate has assigned it.
     */
    public static CoopViewFragment newCoopViewFragmentInstance(){
        CoopViewFragment fragment = new CoopViewFragment();

        Bundle bundle = new Bundle();
        bundle.putSerializable("Coop",coop);

        fragment.setArguments(bundle);
        return fragment;
    }

    public static FrmFarmerListFragment newFrmFarmerByCoopInstance() {
        FrmFarmerListFragment fragment = new FrmFarmerListFragment();
        Bundle bundle = new Bundle();
        // The receiving fragment must read the same "getScope" and "Coop" keys for the members tab
        // to work.
        bundle.putString("getScope", "FrmFarmerByCoop");
        bundle.putSerializable("Coop",coop);
        fragment.setArguments(bundle);
        return fragment;
    }

}
