/*
 * Shows one crop, passed as the "FrmCrop" extra, in two tabs: the crop itself and its crop
 * outputs. onCreate stores the crop in a static field. setupViewPager then calls the two static
 * factory methods, which read that field, so each fragment gets the crop and the scope "FrmCrop"
 * in its arguments. The field must be set before the factories run, and a later instance of this
 * screen overwrites it for every caller.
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
import zenveza.cloudagridata.dbHandler.AttCropCultivarRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.fragments.FrmCropOutputListFragment;
import zenveza.cloudagridata.fragments.FrmCropViewFragment;
import zenveza.cloudagridata.models.FrmCrop;

public class FrmCropViewActivity extends AppCompatActivity{
    // Shared with the static fragment factory methods below
    static FrmCrop frmCrop;
    Notification notification;

    LookupsRepo lookupsRepo;
    FrmFarmRepo frmFarmRepo;
    FrmLandRepo frmLandRepo;
    AttCropCultivarRepo attCropCultivarRepo;
    AttCropPlantRepo attCropPlantRepo;
    AttCropProductRepo attCropProductRepo;
    AttCropGroupRepo attCropGroupRepo;

    ViewPager viewPager;
    TabLayout tabLayout;

    TextView tvUnqkey;
    TextView tvFkFarm;
    TextView tvFkLand;
    TextView tvFkCultivar;
    TextView tvFkPlant;
    TextView tvFkCropGroup;
    TextView tvFkUtilisation;
    TextView tvCropDesc;
    TextView tvLkpStatus;
    TextView tvCropQuantity;
    TextView tvLkpUom;
    TextView tvLkpFrequency;
    Button btnFrmCropBack;
    Button btnFrmCropDelete;
    Button btnFrmCropEdit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_frm_crop_view);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Crop", true);

        notification = new Notification(this);
        // Assigning the static field makes this intent's crop the one that every later factory
        // call uses, until another instance replaces it.
        frmCrop = (FrmCrop) getIntent().getSerializableExtra("FrmCrop");
        if (frmCrop == null){
            // finish() only schedules the close, so the pager setup below still runs.
            notification.showToast("Crop not loaded");
            finish();
        }
        viewPager = (ViewPager) findViewById(R.id.viewpager);
        setupViewPager(viewPager);
        tabLayout = (TabLayout) findViewById(R.id.tabs);
        tabLayout.setupWithViewPager(viewPager);
    }

    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        // Tab order follows the order of the addFragment calls: the crop first, then its outputs.
        adapter.addFragment(newFrmCropViewFragmentInstance(), "Crop");
        adapter.addFragment(newFrmCropOutputListFragmentInstance(), "Crop Outputs");
        viewPager.setAdapter(adapter);
    }

    /**
     * Reads the static crop at call time, so the fragment gets whichever crop was stored last, not
     * one bound to a particular screen.
     */
    public static FrmCropViewFragment newFrmCropViewFragmentInstance() {
        FrmCropViewFragment frmCropViewFragment = new FrmCropViewFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "FrmCrop");
        args.putSerializable("FrmCrop", frmCrop);
        frmCropViewFragment.setArguments(args);
        return frmCropViewFragment;
    }
    /**
     * Built the same way as the crop view fragment, with the scope "FrmCrop" and the shared crop
     * in a fresh Bundle.
     */
    public static FrmCropOutputListFragment newFrmCropOutputListFragmentInstance() {
        FrmCropOutputListFragment frmCropOutputListFragment = new FrmCropOutputListFragment();
        Bundle args = new Bundle();
        args.putString("getsScope", "FrmCrop");
        args.putSerializable("FrmCrop", frmCrop);
        frmCropOutputListFragment.setArguments(args);
        return frmCropOutputListFragment;
    }
}
