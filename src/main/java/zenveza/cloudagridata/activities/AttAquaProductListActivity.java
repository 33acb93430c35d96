/*
 * Lists aquaculture products: all of them, or only those of one aquaculture type when the intent
 * carries scope "AquaType" and a typeId. Rows are loaded in onCreate and reloaded in onResume into
 * the same ArrayList the adapter wraps, so returning from another screen shows current data.
 * Tapping a row opens the view screen with that product, and the new button opens the create
 * screen.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.ListView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.adapter.AttAquaProductAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.models.AttAquaProduct;
import zenveza.cloudagridata.models.AttAquaType;

import java.util.ArrayList;

public class AttAquaProductListActivity extends Activity {

    AttAquaProductRepo attAquaProductRepo;
    ArrayList<AttAquaProduct> attAquaProductList;
    AttAquaProductAdapter attAquaProductAdapter;
    AttAquaType attAquaType;
    AutoCompleteTextView autoAttAquaProductName;
    ListView lvAttAquaProduct;
    Button btnNewAttAquaProduct;

    /**
     * Scope from the intent; null becomes the empty string, which selects the unfiltered branch.
     */
    String getsScope;
    Integer typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        //add error handler
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_aqua_product_list);
        ((Header) findViewById(R.id.header)).initHeader(this, "Aquaculture Product", true);

        attAquaProductRepo = new AttAquaProductRepo(getApplicationContext());
        autoAttAquaProductName = findViewById(R.id.autoAttAquaProductName);
        lvAttAquaProduct = findViewById(R.id.lvAttAquaProduct);

        attAquaProductList = new ArrayList<>();

        Intent intent = getIntent();
        getsScope = intent.getStringExtra("getsScope");

        // A switch on a null String throws NullPointerException, so null is replaced before
        // switching.
        if(getsScope == null){
            getsScope = "";
        }

        switch (getsScope)
        {
            case "AquaType":
                // A missing typeId yields 0, which is passed to the repository unchanged.
                typeId = intent.getIntExtra("typeId", 0);
                attAquaProductList.addAll(attAquaProductRepo.getAttAquaProductsByAquaType(typeId));

                break;

            default:
                attAquaProductList.addAll(attAquaProductRepo.getAttAquaProductsByAll());
                break;
        }

        // The adapter keeps a reference to attAquaProductList itself, which is why onResume
        // refills that same list instead of assigning a new one.
        attAquaProductAdapter = new AttAquaProductAdapter(this, R.layout.list_item_att_aqua_product, attAquaProductList);
        lvAttAquaProduct.setAdapter(attAquaProductAdapter);

        lvAttAquaProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                AttAquaProduct attAquaProduct = (AttAquaProduct) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttAquaProductViewActivity.class);
                // The product goes as a Serializable extra under the key the view screen reads.
                intent.putExtra("AttAquaProduct", attAquaProduct);
                startActivity(intent);

            }
        });

        btnNewAttAquaProduct = findViewById(R.id.btnNewAttAquaProduct);
        btnNewAttAquaProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // No product extra is sent, so the create screen starts with an empty form.
                Intent intent = new Intent(getApplicationContext(), AttAquaProductActivity.class);
                if (attAquaType != null) {
                    intent.putExtra("AttAquaType", attAquaType);
                }

                startActivity(intent);

            }
        });

    }

    @Override
    public void onResume(){

        super.onResume();

        // onResume also runs right after onCreate, so the first display queries the repository
        // twice. Clearing first keeps rows from being doubled, and the adapter is notified
        // afterwards so the list view redraws.
        attAquaProductList.clear();

        if(getsScope == null){
            getsScope = "";
        }

        switch (getsScope)
        {
            case "AquaType":
                // typeId was read in onCreate whenever the scope is "AquaType", so it is set by
                // the time this branch runs.
                attAquaProductList.addAll(attAquaProductRepo.getAttAquaProductsByAquaType(typeId));
                break;

            default:
                attAquaProductList.addAll(attAquaProductRepo.getAttAquaProductsByAll());
                break;
        }

        // notify the adapter attached to the list view
        attAquaProductAdapter.notifyDataSetChanged();

    }
}
