/*
 * Shows one School record, passed in the launching Intent under the key "School", as read-only
 * text, and turns its status and area keys into display names through the two repositories.
 * onCreate binds the views, loads the record, and then either draws it or shows a toast and closes
 * the screen. The edit button sends the current record to SchoolActivity with request code 1. When
 * that activity returns RESULT_OK, onActivityResult swaps in the returned record and draws it
 * again. The school field is the state that both paths read.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.AttGeoareaRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.AttGeoarea;
import zenveza.cloudagridata.models.Lookups;
import zenveza.cloudagridata.models.School;

public class SchoolViewActivity extends AppCompatActivity {
    TextView tvUnqkey, tvLatitude, tvLongitude, tvLkpStatus, tvFkLga, tvSchoolName, tvNoOfClassrooms, tvNoOfTeachers, tvNoOfPupilsGr1Gr3;
    Button btnSchoolBack, btnSchoolEdit;

    School school;
    AttGeoareaRepo geoareaRepo;
    LookupsRepo lookupsRepo;

    Notification notification;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets CustomExceptionHandler as the default handler for uncaught exceptions on every
        // thread that has no handler of its own. It is installed before the layout is inflated.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_school_view);

        Header header = (Header)findViewById(R.id.header);
        header.initHeader(this, "School", true);

        notification = new Notification(this);

        geoareaRepo = new AttGeoareaRepo(getApplicationContext());
        lookupsRepo = new LookupsRepo(getApplicationContext());

        tvLatitude = (TextView)findViewById(R.id.tvLatitude);
        tvLongitude = (TextView)findViewById(R.id.tvLongitude);
        tvLkpStatus = (TextView)findViewById(R.id.tvLkpStatus);
        tvFkLga = (TextView)findViewById(R.id.tvFkLga);
        tvSchoolName = (TextView)findViewById(R.id.tvSchoolName);
        tvNoOfClassrooms = (TextView)findViewById(R.id.tvNoOfClassrooms);
        tvNoOfTeachers = (TextView)findViewById(R.id.tvNoOfTeachers);
        tvNoOfPupilsGr1Gr3 = (TextView)findViewById(R.id.tvNoOfPupilsGr1Gr3);
        btnSchoolBack = (Button) findViewById(R.id.btnSchoolBack);
        btnSchoolEdit = (Button) findViewById(R.id.btnSchoolEdit);

        // The record comes in as a serializable extra. If the extra is missing, this yields null,
        // which the else branch handles.
        school = (School) getIntent().getSerializableExtra("School");
        if(school != null){
            displaySchool();
        }else{
            notification.showToast("School not loaded");
            // finish() only schedules the close, so onCreate keeps running and the listeners below
            // are still attached.
            finish();
        }

        btnSchoolBack.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        btnSchoolEdit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Guards against an edit with no record loaded.
                if(school != null){
                    Intent intent = new Intent(getApplicationContext(), SchoolActivity.class);
                    intent.putExtra("School", school);
                    // Request code 1 must match the case in onActivityResult, or the edited record
                    // is never picked up.
                    startActivityForResult(intent, 1);
                }else{
                    notification.showToast("No School to edit.");
                }
            }
        });
    }

    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                // Only RESULT_OK replaces the record, so a cancelled edit leaves the current
                // values on screen.
                if (resultCode == Activity.RESULT_OK) {
                    // The returned record replaces the held one, so a later edit starts from the
                    // updated values.
                    school = (School) data.getSerializableExtra("School");
                    displaySchool();
                }
                break;
        }
    }

    void displaySchool(){
        // The stored status key and area key are resolved to their display objects, whose text is
        // then used directly.
        Lookups selectedLkpStatus = lookupsRepo.getLookups(school.getLkpStatus());
        AttGeoarea selectedFkLga = geoareaRepo.getAttGeoarea(school.getFkLga());

        tvLkpStatus.setText(selectedLkpStatus.getLookupValue());
        tvFkLga.setText(selectedFkLga.getGaName());

        // Latitude and longitude are written only when they are non-null and non-empty. Otherwise
        // the view keeps the text it already had.
        if(school.getLatitude() != null && school.getLatitude().length()>0){
            tvLatitude.setText(school.getLatitude());
        }
        if(school.getLongitude() != null && school.getLongitude().length()>0){
            tvLongitude.setText(school.getLongitude());
        }
        tvSchoolName.setText(school.getSchoolName());
        // Counts of zero or below leave the field unchanged, so 0 classrooms looks the same as an
        // unset value. A value of 12 shows as "12".
        if(school.getNoOfClassrooms()>0){
            tvNoOfClassrooms.setText(String.valueOf(school.getNoOfClassrooms()));
        }
        if(school.getNoOfTeachers()>0){
            tvNoOfTeachers.setText(String.valueOf(school.getNoOfTeachers()));
        }
        if(school.getNoOfPupilsGr1Gr3()>0){
            tvNoOfPupilsGr1Gr3.setText(String.valueOf(school.getNoOfPupilsGr1Gr3()));
        }
    }

}
