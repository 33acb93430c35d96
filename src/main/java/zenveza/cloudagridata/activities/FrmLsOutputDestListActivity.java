/*
 * Lists livestock output destinations and adds new ones, in one of two modes chosen by intent
 * extras. With scope "LsOutput", it loads the destinations stored for the given output id and
 * reloads them on every resume. In that mode, destinations returned by FrmLsOutputDestActivity are
 * inserted into the database under that output. In registration mode, returned destinations are
 * only kept in memory, shown in the list and handed back to the caller as this activity's result.
 * Tapping a row opens FrmLsOutputDestViewActivity with that destination.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.FrmLsOutputDestAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.FrmLsOutputDestRepo;
import zenveza.cloudagridata.dbHandler.FrmLsOutputRepo;
import zenveza.cloudagridata.models.FrmLsOutput;
import zenveza.cloudagridata.models.FrmLsOutputDest;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class FrmLsOutputDestListActivity extends Activity {

    FrmLsOutputDestRepo frmLsOutputDestRepo;

    AutoCompleteTextView autoFrmLsOutputDestName;
    ListView lvFrmLsOutputDest;
    /**
     * True when the caller passed FrmLsOutputDestRegistration; it decides whether new destinations
     * are collected and returned (request code 1) or saved against the current output (request
     * code 2).
     */
    boolean frmLsOutputDestRegistration;
    Button btnNewFrmLsOutputDest, btnFrmLsOutputDestRegistration;

    /**
     * The adapter holds this same list object, so refreshes clear and refill it in place and then
     * notify the adapter instead of replacing it.
     */
    ArrayList<FrmLsOutputDest> frmLsOutputDestList;
    FrmLsOutputDestAdapter frmLsOutputDestAdapter;
    LinearLayout lloFrmLsOutputDestListSearch;

    String getsScope;
    FrmLsOutput frmLsOutput;
    /**
     * Stays null until the first destination comes back in registration mode, so the returned
     * extra is null if none were added.
     */
    List<FrmLsOutputDest> selectedFrmLsOutputDestList;
    /**
     * Set only in "LsOutput" scope; onResume reads it only in that same scope.
     */
    Integer lsOutputId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Replaces the process-wide default handler, so uncaught exceptions on any thread reach
        // CustomExceptionHandler.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_frm_ls_output_dest_list);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Livestock Output Destination", true);

        frmLsOutputDestRepo = new FrmLsOutputDestRepo(getApplicationContext());

        autoFrmLsOutputDestName = (AutoCompleteTextView) findViewById(R.id.autoFrmLsOutputDestName);
        lvFrmLsOutputDest = (ListView) findViewById(R.id.lvFrmLsOutputDest);
        btnNewFrmLsOutputDest = (Button) findViewById(R.id.btnNewFrmLsOutputDest);
        btnFrmLsOutputDestRegistration = (Button) findViewById(R.id.btnFrmLsOutputDestRegistration);
        lloFrmLsOutputDestListSearch = (LinearLayout) findViewById(R.id.lloFrmLsOutputDestListSearch);

        frmLsOutputDestList = new ArrayList<>();
        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");
        // A missing extra becomes "" because a switch on a null String throws
        // NullPointerException.
        getsScope = (getsScope == null) ? "" : getsScope;

        switch (getsScope) {
            case "LsOutput":
                // Falls back to 0 when the extra is absent, and that value is then used as the
                // output id for both repository queries.
                lsOutputId = intent.getIntExtra("lsOutputId", 0);
                frmLsOutput = new FrmLsOutputRepo(getApplicationContext()).getFrmLsOutput(lsOutputId);
                frmLsOutputDestList.addAll(frmLsOutputDestRepo.getFrmLsOutputDestsByLsOutput(lsOutputId));
                break;
            default:
        }

        frmLsOutputDestRegistration = intent.getBooleanExtra("FrmLsOutputDestRegistration", false);
        // Exactly one of the two controls is hidden: registration mode hides the name search,
        // browse mode hides the button that returns the selection.
        if (frmLsOutputDestRegistration) {
            autoFrmLsOutputDestName.setVisibility(View.GONE);
        } else {
            btnFrmLsOutputDestRegistration.setVisibility(View.GONE);
        }

        frmLsOutputDestAdapter = new FrmLsOutputDestAdapter(this, R.layout.list_item_frm_ls_output_dest, frmLsOutputDestList);
        lvFrmLsOutputDest.setAdapter(frmLsOutputDestAdapter);

        lvFrmLsOutputDest.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The adapter supplies the FrmLsOutputDest at this row, which is passed on as a
                // serializable extra.
                FrmLsOutputDest frmLsOutputDest = (FrmLsOutputDest) parent.getItemAtPosition(position);
                Intent dIntent = new Intent(getApplicationContext(), FrmLsOutputDestViewActivity.class);
                dIntent.putExtra("FrmLsOutputDest", frmLsOutputDest);
                startActivity(dIntent);
            }
        });

        btnNewFrmLsOutputDest.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Only the browse path passes the parent output along, and the request code tells
                // onActivityResult whether to keep the result in memory (1) or save it (2).
                if (frmLsOutputDestRegistration) {
                    Intent intent = new Intent(getApplicationContext(), FrmLsOutputDestActivity.class);
                    startActivityForResult(intent, 1);
                } else {
                    Intent intent = new Intent(getApplicationContext(), FrmLsOutputDestActivity.class);
                    if (frmLsOutput != null) {
                        intent.putExtra("FrmLsOutput", frmLsOutput);
                    }
                    startActivityForResult(intent, 2);
                }
            }
        });

        btnFrmLsOutputDestRegistration.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent();
                // The field is either null or an ArrayList, so the Serializable cast succeeds in
                // both cases.
                intent.putExtra("FrmLsOutputDestList", (Serializable) selectedFrmLsOutputDestList);
                setResult(RESULT_OK, intent);
                finish();
            }
        });
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    // data is read only after RESULT_OK, since a cancelled child activity may
                    // return no intent.
                    FrmLsOutputDest frmLsOutputDest = (FrmLsOutputDest) data.getSerializableExtra("FrmLsOutputDest");
                    if (frmLsOutputDest != null) {
                        if (selectedFrmLsOutputDestList == null) {
                            selectedFrmLsOutputDestList = new ArrayList<>();
                        }
                        selectedFrmLsOutputDestList.add(frmLsOutputDest);

                        // The shown list becomes exactly the selection so far; for example, after
                        // two additions it holds those two, and onResume, which runs after this
                        // callback, rebuilds it again.
                        frmLsOutputDestList.clear();
                        frmLsOutputDestList.addAll(selectedFrmLsOutputDestList);
                        frmLsOutputDestAdapter = new FrmLsOutputDestAdapter(this, R.layout.list_item_frm_ls_output_dest, frmLsOutputDestList);
                        lvFrmLsOutputDest.setAdapter(frmLsOutputDestAdapter);
                        frmLsOutputDestAdapter.notifyDataSetChanged();
                    }
                }
                break;
            case 2:
                // A destination added while browsing an output is saved at once with the output's
                // id; onResume shows it.
                if (resultCode == RESULT_OK && data.getSerializableExtra("FrmLsOutputDest") != null) {
                    FrmLsOutputDest frmLsOutputDest = (FrmLsOutputDest) data.getSerializableExtra("FrmLsOutputDest");
                    // The destination is linked through the output's unqkey; with no parent
                    // output, it is inserted as it came back.
                    if (frmLsOutput != null) { frmLsOutputDest.setFkLsOutput(frmLsOutput.getUnqkey()); }
                    frmLsOutputDestRepo.insert(frmLsOutputDest);
                }
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs after onCreate and after every return from another activity, so the list is rebuilt
        // each time from the database and from the in-memory selection.
        frmLsOutputDestList.clear();
        getsScope = (getsScope == null) ? "" : getsScope;
        switch (getsScope) {
            case "LsOutput":
                frmLsOutputDestList.addAll(frmLsOutputDestRepo.getFrmLsOutputDestsByLsOutput(lsOutputId));
                break;
            default:
        }
        // The unsaved selection exists only in memory, so it is appended after any stored rows;
        // both operands of & are always evaluated.
        if (frmLsOutputDestRegistration & (selectedFrmLsOutputDestList != null)) {
            frmLsOutputDestList.addAll(selectedFrmLsOutputDestList);
        }
        frmLsOutputDestAdapter.notifyDataSetChanged();
    }
}
