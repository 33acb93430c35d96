/*
 * Hosts a single-tab pager that shows an aquaculture pest or disease record in
 * OthPestDiseaseAquaViewFragment. onCreate stores the record from the intent in a static field.
 * setupViewPager then calls the static factory, which reads that field and puts it in the
 * fragment's argument Bundle under the same key. The field must be set before the factory runs,
 * and because it is static, any later factory call passes on whatever record the latest onCreate
 * stored.
 */
package zenveza.cloudagridata.activities;

import android.content.Intent;
import android.os.Bundle;
import android.support.design.widget.TabLayout;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.ViewPagerAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.fragments.OthPestDiseaseAquaViewFragment;
import zenveza.cloudagridata.models.OthPestDiseaseAqua;

public class OthPestDiseaseAquaViewFragmentActivity extends AppCompatActivity {

    static OthPestDiseaseAqua othPestDiseaseAqua;
    TabLayout tabLayout;
    ViewPager viewPager;
    Notification notification;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_oth_pest_disease_aqua_view_fragment);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Pest and disease Aqua",true);

        notification = new Notification(this);
        Intent intent = getIntent();
        othPestDiseaseAqua = (OthPestDiseaseAqua)intent.getSerializableExtra("OthPestDiseaseAqua");

        if(othPestDiseaseAqua !=null){
            viewPager = findViewById(R.id.viewpager);
            setupViewPager(viewPager);
            tabLayout = findViewById(R.id.tabs);
            tabLayout.setupWithViewPager(viewPager);
        }else{
            notification.showToast("Pest and disease Aqua not loaded");
            finish();
        }
    }

    /**
     * Any exception while adding the fragment or attaching the adapter is caught and only shown as
     * a toast; if it happens before setAdapter, the pager stays empty.
     */
    private void setupViewPager(ViewPager viewPager) {
        ViewPagerAdapter adapter = new ViewPagerAdapter(getSupportFragmentManager());
        try{
            adapter.addFragment(newOthPestDiseaseAquaViewFragmentInstance(), "Pest and disease Aqua");
            viewPager.setAdapter(adapter);
        }catch (Exception e){
            notification.showToast("some err");
        }
    }

    /**
     * Returns a new fragment each call, with the current static record in its arguments, where it
     * is kept when the system recreates the fragment.
     */
    public static OthPestDiseaseAquaViewFragment newOthPestDiseaseAquaViewFragmentInstance(){
        OthPestDiseaseAquaViewFragment fragment = new OthPestDiseaseAquaViewFragment();
        Bundle args = new Bundle();
        args.putSerializable("OthPestDiseaseAqua", othPestDiseaseAqua);
        fragment.setArguments(args);
        return fragment;
    }

}
