/*
 * Renders FrmFarmActivity records as rows showing registration date, production group, product,
 * and quantity with unit. getView first resolves the record's production type through LookupsRepo.
 * It then picks the group and product repositories by comparing that type's value with "Plants",
 * "Animals" and "Aquaculture". Finally it appends the unit lookup to the quantity. The crop and
 * livestock repositories are created in the constructor, while the aquaculture ones are created
 * inside getView when that case is hit.
 */
package zenveza.cloudagridata.adapter;

import android.app.Activity;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.dbHandler.AttAquaGroupRepo;
import zenveza.cloudagridata.dbHandler.AttAquaProductRepo;
import zenveza.cloudagridata.dbHandler.AttCropGroupRepo;
import zenveza.cloudagridata.dbHandler.AttCropPlantRepo;
import zenveza.cloudagridata.dbHandler.AttLsAnimalRepo;
import zenveza.cloudagridata.dbHandler.AttLsGroupRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmFarmActivity;
import zenveza.cloudagridata.models.Lookups;

import java.util.ArrayList;

public class FrmFarmActivityAdapter extends ArrayAdapter<FrmFarmActivity> {

    Context context;
    int layoutResourceId;

    ArrayList<FrmFarmActivity> frmFarmActivityList;

    //repositories
    LookupsRepo lookupsRepo;

    //crop
    AttCropGroupRepo attCropGroupRepo;
    AttCropPlantRepo attCropPlantRepo;

    //aqua
    AttAquaGroupRepo attAquaGroupRepo;
    /**
     * These two stay null until getView meets an Aquaculture row, which assigns fresh instances to
     * them each time.
     */
    AttAquaProductRepo attAquaProductRepo;

    //ls
    AttLsGroupRepo attLsGroupRepo;
    AttLsAnimalRepo attLsAnimalRepo;

    /**
     * super gets a fixed layout, but rows are inflated from layoutResourceId. The aquaculture
     * repositories are not set up here.
     */
    public FrmFarmActivityAdapter(Context context, int layoutResourceId, ArrayList<FrmFarmActivity> frmFarmActivityList) {
        super(context, R.layout.list_item_frm_farm_activity, frmFarmActivityList);
        this.context = context;
        this.layoutResourceId = layoutResourceId;
        this.frmFarmActivityList = frmFarmActivityList;

        //repositories
        lookupsRepo = new LookupsRepo(context);

        //cropRepo
        attCropGroupRepo = new AttCropGroupRepo(context);
        attCropPlantRepo = new AttCropPlantRepo(context);

        //lsRepo
        attLsGroupRepo = new AttLsGroupRepo(context);
        attLsAnimalRepo = new AttLsAnimalRepo(context);


    }

    @Override
    public int getCount() {
        return frmFarmActivityList.size();
    }

    @Override
    public FrmFarmActivity getItem(int position) {
        return frmFarmActivityList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position serves as the id, so ids shift when items are inserted or removed.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View row = convertView;
        Holder holder = new Holder();

        final FrmFarmActivity frmFarmActivity = frmFarmActivityList.get(position);
        if (row == null) {
            // The cast succeeds only with an Activity context.
            LayoutInflater inflater = ((Activity) context).getLayoutInflater();
            row = inflater.inflate(layoutResourceId, parent, false);

            holder.tvLviSysRegDate = (TextView) row.findViewById(R.id.tvLviSysRegDate);
            holder.tvLviProductionGroup = (TextView) row.findViewById(R.id.tvLviProductionGroup);
            holder.tvLviProduct = (TextView) row.findViewById(R.id.tvLviProduct);
            holder.tvLviProductQuantity = (TextView) row.findViewById(R.id.tvLviProductQuantity);

            row.setTag(holder);
        } else {
            holder = (Holder) row.getTag();
        }
        if (frmFarmActivity != null) {

            // The date is shown exactly as the record returns it, with no formatting.
            holder.tvLviSysRegDate.setText(frmFarmActivity.getSysRegDate());


            Lookups frmFarmActivityType = lookupsRepo.getLookups(frmFarmActivity.getLkpProduction());


            // The comparisons are exact and case-sensitive, and calling equals on the literal
            // tolerates a null lookup value. A type that matches none of the three strings leaves
            // the group and product views unchanged, so recycled rows keep earlier text.
            if ("Plants".equals(frmFarmActivityType.getLookupValue()) ){
                // Each case reads a group key and a product key from the record and resolves them
                // through the matching pair of repositories.
                holder.tvLviProductionGroup.setText(
                        attCropGroupRepo.getAttCropGroup(frmFarmActivity.getFkCropGroup()).getGroupName()
                );
                holder.tvLviProduct.setText(
                        attCropPlantRepo.getAttCropPlant(frmFarmActivity.getFkPlant()).getPlantName()
                );

            }

            if ("Animals".equals(frmFarmActivityType.getLookupValue())){
                holder.tvLviProductionGroup.setText(
                        attLsGroupRepo.getAttLsGroup(frmFarmActivity.getFkLsGroup()).getGroupName()
                );

                holder.tvLviProduct.setText(
                        attLsAnimalRepo.getAttLsAnimal(frmFarmActivity.getFkAnimal()).getAnimalName()
                );
            }

            // Here the repositories are built on every Aquaculture row rather than once, replacing
            // the fields' previous instances.
            if ("Aquaculture".equals(frmFarmActivityType.getLookupValue())) {
                attAquaGroupRepo = new AttAquaGroupRepo(context);
                holder.tvLviProductionGroup.setText(
                        attAquaGroupRepo.getAttAquaGroup(frmFarmActivity.getFkAquaGroup()).getGroupName()
                );

                attAquaProductRepo = new AttAquaProductRepo(context);
                holder.tvLviProduct.setText(
                        attAquaProductRepo.getAttAquaProduct(frmFarmActivity.getFkProduct()).getProductName()
                );
            }

            //UOM
            Lookups frmFarmActivityUOM = lookupsRepo.getLookups(frmFarmActivity.getLkpUom());

            // A space separates quantity and unit, so 12 with unit kg gives "12 kg". A null lookup
            // value yields just the quantity.
            holder.tvLviProductQuantity.setText(frmFarmActivity.getProductQuantity()
                    + (frmFarmActivityUOM.getLookupValue() != null ? " " + frmFarmActivityUOM.getLookupValue() : ""));
        }

        return row;
    }

    public static class Holder {

        public TextView tvLviSysRegDate;
        public TextView tvLviProductionGroup;
        public TextView tvLviProduct;
        public TextView tvLviProductQuantity;

    }
}
