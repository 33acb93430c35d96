package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.fragments.FrmFarmActivityListFragment;
import zenveza.cloudagridata.fragments.FrmFarmViewFragment;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;

/**
 * Shows one farm as two tabs, the farm view and the farm's activities. The farm must be passed as
 * a serializable extra under "FrmFarm"; both fragments read it from this activity's intent. The
 * button above the tabs opens FrmFarmInformationActivity (land, buildings, machinery, livestock,
 * crops and aqua of the farm).
 */
public class FrmFarmSummaryActivity extends AppCompatActivity {

    FrmFarm frmFarm;
    FrmFarmerRepo frmFarmerRepo;

    TabLayout tabLayout;
    ViewPager viewPager;
    Button btnFrmFarmInformation;

    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_farm_summary);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Summary", true);

        notification = new Notification(this);
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());

        frmFarm = (FrmFarm) getIntent().getSerializableExtra("FrmFarm");
        if (frmFarm == null) {
            notification.showToast("Farm not loaded");
            finish();
            // The activity list fragment needs the farm, so no tabs are built without it.
            return;
        }

        btnFrmFarmInformation = (Button) findViewById(R.id.btnFrmFarmInformation);
        btnFrmFarmInformation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(getApplicationContext(), FrmFarmInformationActivity.class);
                intent.putExtra("FrmFarm", frmFarm);
                FrmFarmer frmFarmer = getFarmer();
                if (frmFarmer != null) {
                    intent.putExtra("FrmFarmer", frmFarmer);
                }
                startActivity(intent);
            }
        });

        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);

        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    /**
     * Tab order follows the order pages are added: Farm first, then Activities.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        adapter.addFragment(new FrmFarmViewFragment(), "Farm");
        adapter.addFragment(newFrmFarmActivityListFragmentInstance("FrmFarmActivityListByFarm"), "Activities");
        viewPager.setAdapter(adapter);
    }

    /**
     * The farm's farmer: the "FrmFarmer" extra when the caller passed one, otherwise looked up by
     * the farm's fkFarmer. Null when neither gives a stored farmer.
     */
    private FrmFarmer getFarmer() {
        FrmFarmer frmFarmer = (FrmFarmer) getIntent().getSerializableExtra("FrmFarmer");
        if (frmFarmer != null) {
            return frmFarmer;
        }

        if (frmFarm.getFkFarmer() != null && frmFarm.getFkFarmer() > 0) {
            // getFrmFarmer returns an empty farmer (no key) when no row matches.
            frmFarmer = frmFarmerRepo.getFrmFarmer(frmFarm.getFkFarmer());
            if (frmFarmer.getUnqkey() != null && frmFarmer.getUnqkey() > 0) {
                return frmFarmer;
            }
        }
        return null;
    }

    /**
     * The fragment requires the scope under the "getScope" argument; it reads the farm from this
     * activity's intent.
     */
    private static FrmFarmActivityListFragment newFrmFarmActivityListFragmentInstance(String scope) {
        FrmFarmActivityListFragment fragment = new FrmFarmActivityListFragment();
        Bundle args = new Bundle();
        args.putString("getScope", scope);
        fragment.setArguments(args);
        return fragment;
    }
}
