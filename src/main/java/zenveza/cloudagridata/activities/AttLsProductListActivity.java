/*
 * Lists every saved livestock product and leads to the other product screens. Tapping a row opens
 * the detail screen with that product as an intent extra, and the new button opens the entry form
 * with no extra. The list object given to the adapter is kept for the life of the screen and
 * refilled in place on each resume. Records saved on the form therefore show up on return.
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
import zenveza.cloudagridata.adapter.AttLsProductAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttLsProductRepo;
import zenveza.cloudagridata.models.AttLsProduct;

import java.util.ArrayList;

public class AttLsProductListActivity extends Activity {

    AttLsProductRepo attLsProductRepo;
    AttLsProductAdapter attLsProductAdapter;
    /**
     * The same instance is held by the adapter, so it must be cleared and refilled rather than
     * replaced.
     */
    ArrayList<AttLsProduct> attLsProductList;
    ListView lvAttLsProduct;
    AutoCompleteTextView autoAttLsProductName;
    Button btnNewAttLsProduct;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Installs the process-wide handler again, replacing the one set by the previous screen.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));

        setContentView(R.layout.activity_att_ls_product_list);

        Header header = findViewById(R.id.header);
        header.initHeader(this, "Livestock Products", true);

        attLsProductRepo = new AttLsProductRepo(getApplicationContext());

        autoAttLsProductName = findViewById(R.id.autoAttLsProductName);
        lvAttLsProduct = findViewById(R.id.lvAttLsProduct);

        attLsProductList = new ArrayList<AttLsProduct>();
        // Initial fill; onResume always runs after onCreate and loads the same rows a second time.
        attLsProductList.addAll(attLsProductRepo.getAttLsProductsByAll());
        attLsProductAdapter = new AttLsProductAdapter(this, R.layout.list_item_att_ls_product, attLsProductList);
        lvAttLsProduct.setAdapter(attLsProductAdapter);

        lvAttLsProduct.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                AttLsProduct attLsProduct = (AttLsProduct) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(), AttLsProductViewActivity.class);
                // The key must match the one AttLsProductViewActivity reads, and the model must be
                // Serializable for putExtra to accept it.
                intent.putExtra("AttLsProduct", attLsProduct);
                startActivity(intent);
            }
        });

        //Initialize button and add click event
        btnNewAttLsProduct = findViewById(R.id.btnNewAttLsProduct);
        btnNewAttLsProduct.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //Create intent assigning current context and calling Activity
                Intent intent = new Intent(getApplicationContext(), AttLsProductActivity.class);

                //Start the new Activity
                startActivity(intent);
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling in place and then notifying the adapter makes the view show records added
        // while this screen was hidden.
        attLsProductList.clear();
        attLsProductList.addAll(attLsProductRepo.getAttLsProductsByAll());
        attLsProductAdapter.notifyDataSetChanged();
    }
}
