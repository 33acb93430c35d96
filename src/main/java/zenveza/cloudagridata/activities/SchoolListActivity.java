/*
 * Lists schools sorted by name, either all of them or those of one LGA, as chosen by the
 * "getScope" and "lgaId" intent extras. schoolList is the list handed to SchoolAdapter and is
 * always changed in place, then the adapter is notified. Typing three or more characters replaces
 * the shown rows with a name search from the repo. Tapping a row opens SchoolViewActivity with
 * that School, and the new-school button opens SchoolActivity. onResume reloads the scoped list,
 * so records added or edited on those screens appear on return.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.SchoolAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.SchoolRepo;
import zenveza.cloudagridata.models.School;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class SchoolListActivity extends Activity {
    /**
     * Rows currently shown; SchoolAdapter is built with this list and it is refilled rather than
     * replaced.
     */
    ArrayList<School> schoolList;
    ArrayList<School> searchList;
    /**
     * Scoped set of records loaded from the repo, sorted by name and copied into schoolList.
     */
    ArrayList<School> fullList;
    SchoolAdapter schoolAdapter;

    SchoolRepo schoolRepo;

    String getScope;
    Integer lgaId;

    AutoCompleteTextView autoSchoolName;

    Button btnNewSchool;
    ListView lvSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_school_list);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(SchoolListActivity.this, "School", true);

        schoolRepo = new SchoolRepo(getApplicationContext());

        autoSchoolName = (AutoCompleteTextView) findViewById(R.id.autoSchoolName);
        lvSchool = (ListView) findViewById(R.id.lvSchool);

        schoolList = new ArrayList<School>();
        searchList = new ArrayList<School>();
        fullList = new ArrayList<School>();

        Intent intent = getIntent();
        getScope = intent.getStringExtra("getScope");
        // Defaults to 0 when the extra is missing.
        lgaId = intent.getIntExtra("lgaId", 0);

        // A switch on a null String throws NullPointerException, so a missing scope becomes "" and
        // falls to the default branch.
        if (getScope == null) {
            getScope = "";
        }

        // Only "LGA" narrows the list to lgaId; any other scope loads every school.
        switch (getScope) {
            case "LGA":
                fullList.clear();
                fullList.addAll(schoolRepo.getSchoolsByLGA(lgaId));
                break;

            default:
                fullList.clear();
                fullList.addAll(schoolRepo.getSchoolsByAll());
                break;
        }
        Collections.sort(fullList, new Comparator<School>() {
            @Override
            public int compare(School r1, School r2) {
                // Case-insensitive, so names such as "alpha" and "Beta" sort as alpha, Beta rather
                // than by upper and lower case first.
                return r1.getSchoolName().compareToIgnoreCase(r2.getSchoolName());
            }
        });
        schoolList.clear();
        schoolList.addAll(fullList);

        schoolAdapter = new SchoolAdapter(SchoolListActivity.this, R.layout.list_item_school, schoolList);

        autoSchoolName.addTextChangedListener(new TextWatcher() {
            public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {
            }

            public void onTextChanged(CharSequence charSequence, int i, int i1, int i2) {
                if (!autoSchoolName.isPerformingCompletion()) {
                    // Below three characters the rows are not replaced, so the current rows stay
                    // until a longer search or onResume reloads the list.
                    if (autoSchoolName.getText().length() >= 3) {
                        searchList.clear();
                        // Searches the repo by name rather than filtering fullList, so results are
                        // not limited to the LGA scope.
                        searchList.addAll(schoolRepo.getSchoolsBySchoolName(String.valueOf(autoSchoolName.getText())));
                        Collections.sort(searchList, new Comparator<School>() {

                            @Override

                            public int compare(School r1, School r2) {
                                return r1.getSchoolName().compareToIgnoreCase(r2.getSchoolName());
                            }
                        });
                        schoolList.clear();
                        schoolList.addAll(searchList);
                    }

                    // Also runs for short text, where the rows are unchanged.
                    schoolAdapter.notifyDataSetChanged();
                    lvSchool.requestLayout();
                }
            }

            public void afterTextChanged(Editable editable) {
            }
        });

        lvSchool.setAdapter(schoolAdapter);
        lvSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter returns the School object itself, which is passed on whole as a
                // serializable extra.
                School school = (School) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), SchoolViewActivity.class);
                intent.putExtra("School", school);
                startActivity(intent);
            }
        });

        btnNewSchool = (Button) findViewById(R.id.btnNewSchool);
        btnNewSchool.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(getApplicationContext(), SchoolActivity.class);
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();

        schoolList.clear();
        if (getScope == null) {
            getScope = "";
        }

        switch (getScope) {
            case "LGA":
                fullList.clear();
                fullList.addAll(schoolRepo.getSchoolsByLGA(lgaId));
                break;

            default:
                fullList.clear();
                fullList.addAll(schoolRepo.getSchoolsByAll());
                break;
        }
        Collections.sort(fullList, new Comparator<School>() {
            @Override
            public int compare(School r1, School r2) {
                return r1.getSchoolName().compareToIgnoreCase(r2.getSchoolName());
            }
        });
        schoolList.clear();
        schoolList.addAll(fullList);

        schoolAdapter.notifyDataSetChanged();
    }
}
