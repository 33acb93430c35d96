/*
 * Lists every crop product from AttCropProductRepo in a ListView through AttCropProductAdapter.
 * Tapping a row opens AttCropProductViewActivity with that product as the "AttCropProduct" extra,
 * and the new button opens AttCropProductActivity with an empty form. onResume refills the same
 * list object and notifies the adapter, so records saved on the other screens show up on return.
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
import zenveza.cloudagridata.adapter.AttCropProductAdapter;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.dbHandler.AttCropProductRepo;
import zenveza.cloudagridata.models.AttCropProduct;

import java.util.ArrayList;

public class AttCropProductListActivity extends Activity
{
    Button btnNewAttCropProduct;
    ListView lvAttCropProduct;
    /**
     * The adapter keeps this exact list instance, so it is cleared and refilled in place rather
     * than replaced.
     */
    ArrayList<AttCropProduct> attCropProductList;
    AutoCompleteTextView autoAttCropProductName;
    AttCropProductAdapter attCropProductAdapter;
    AttCropProductRepo attCropProductRepo;
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(this));
        setContentView(R.layout.activity_att_crop_product_list);
        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this,"Crop Products",true);
        attCropProductRepo= new AttCropProductRepo(getApplicationContext());
        autoAttCropProductName = (AutoCompleteTextView) findViewById(R.id.autoAttCropProductName);
        lvAttCropProduct = (ListView) findViewById(R.id.lvAttCropProduct);

        attCropProductList = new ArrayList<>();
        // onResume also runs right after onCreate, so on first start the rows are read from the
        // repository twice.
        attCropProductList.addAll(attCropProductRepo.getAttCropProductsByAll());
        attCropProductAdapter = new AttCropProductAdapter(this, R.layout.list_item_att_crop_product, attCropProductList);
        lvAttCropProduct.setAdapter(attCropProductAdapter) ;
        lvAttCropProduct.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id)
            {
                // The clicked item is the AttCropProduct object itself, sent whole as the extra
                // the view screen reads back.
                AttCropProduct attCropProduct= (AttCropProduct) parent.getItemAtPosition(position);
                Intent intent = new Intent(getApplicationContext(),AttCropProductViewActivity.class);
                intent.putExtra("AttCropProduct", attCropProduct) ;
                startActivity(intent) ;
            }
        });
        btnNewAttCropProduct = (Button)findViewById(R.id.btnNewAttCropProduct);
        btnNewAttCropProduct.setOnClickListener( new View.OnClickListener() {
            public void onClick(View v) {
                // No extra is sent, so the form opens empty and its create button inserts a new
                // record.
                Intent intent = new Intent(getApplicationContext(),AttCropProductActivity.class);
                startActivity(intent) ;
            }
        });
    }
    @Override
    public void onResume() {
        super.onResume();
        // Clearing and refilling the list the adapter holds, then calling notifyDataSetChanged,
        // makes the ListView redraw with the fresh rows.
        attCropProductList.clear();
        attCropProductList.addAll(attCropProductRepo.getAttCropProductsByAll());
        attCropProductAdapter.notifyDataSetChanged();
    }
}
