/*
 * Shows a hub screen for one farm record, with a farm tile and six section tiles (land, buildings,
 * machinery, livestock, crops, aqua), each tinted green once it holds data. The farm arrives as a
 * serialized "FrmFarm" extra, or is created through the farm editor and handed back in
 * onActivityResult. Until frmFarm is set, every section tap only shows a toast. Each section opens
 * its list activity with the farm attached and its own request code from 1 to 7, and
 * onActivityResult uses that code to pick the tile to tint. populateValues re-queries six
 * repositories by the farm's unique key on create and on every resume, so tints and the land count
 * follow the database.
 */
package zenveza.cloudagridata.activities;

import android.app.Activity;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import zenveza.cloudagridata.R;
import zenveza.cloudagridata.common.CustomExceptionHandler;
import zenveza.cloudagridata.common.GeneralUtilities;
import zenveza.cloudagridata.common.Header;
import zenveza.cloudagridata.common.Notification;
import zenveza.cloudagridata.dbHandler.FrmAquaRepo;
import zenveza.cloudagridata.dbHandler.FrmBuildingRepo;
import zenveza.cloudagridata.dbHandler.FrmCropRepo;
import zenveza.cloudagridata.dbHandler.FrmFarmerRepo;
import zenveza.cloudagridata.dbHandler.FrmLandRepo;
import zenveza.cloudagridata.dbHandler.FrmLivestockRepo;
import zenveza.cloudagridata.dbHandler.FrmMachineryRepo;
import zenveza.cloudagridata.dbHandler.LookupsRepo;
import zenveza.cloudagridata.models.FrmAqua;
import zenveza.cloudagridata.models.FrmBuilding;
import zenveza.cloudagridata.models.FrmCrop;
import zenveza.cloudagridata.models.FrmFarm;
import zenveza.cloudagridata.models.FrmFarmer;
import zenveza.cloudagridata.models.FrmLand;
import zenveza.cloudagridata.models.FrmLivestock;
import zenveza.cloudagridata.models.FrmMachinery;

import java.util.List;

/**
 * Holds state only for the life of the activity instance; frmFarm is the single value every
 * handler consults to decide whether sections may open.
 */
public class FrmFarmInformationActivity extends Activity {

    /**
     * Tap targets: the farm image opens the farm view or editor, and each other image opens one
     * section list.
     */
    ImageView imgFarm;
    ImageView imgLand;
    ImageView imgBuilding;
    ImageView imgMachinery;
    ImageView imgLivestock;
    ImageView imgCrops;
    ImageView imgAqua;
    /**
     * Label of the land tile, rewritten as "Land (n)" from the number of land rows found for the
     * farm.
     */
    TextView tvFrmFarmInformationLand;

    /**
     * Tile containers whose background drawables get tinted by setBackground or cleared by
     * populateValues; each must have a background drawable, since both paths call getBackground()
     * on it.
     */
    LinearLayout lloFarm;
    LinearLayout lloLand;
    LinearLayout lloBuildings;
    LinearLayout lloMachinery;
    LinearLayout lloLivestock;
    LinearLayout lloCrops;
    LinearLayout lloAqua;

    Notification notification;
    GeneralUtilities generalUtilities;

    /**
     * Built from the application context in onCreate; populateValues queries the land, building,
     * machinery, livestock, crop and aqua repositories by farm key.
     */
    LookupsRepo lookupsRepo;
    FrmFarmerRepo frmFarmerRepo;
    FrmLandRepo frmLandRepo;
    FrmBuildingRepo frmBuildingRepo;
    FrmMachineryRepo frmMachineryRepo;
    FrmLivestockRepo frmLivestockRepo;
    FrmCropRepo frmCropRepo;
    FrmAquaRepo frmAquaRepo;

    /**
     * A null frmFarm means no farm is registered yet; it blocks all section taps and stops
     * populateValues from running.
     */
    FrmFarmer frmFarmer;
    FrmFarm frmFarm;
    FrmAqua frmAqua;


    /**
     * Results of the latest queries, overwritten by each populateValues call and, for land,
     * buildings and machinery, by onActivityResult.
     */
    List<FrmLand> frmLandList;
    List<FrmBuilding> frmBuildingList;
    List<FrmMachinery> frmMachineryList;
    List<FrmLivestock> frmLivestockList;
    List<FrmAqua> frmAquaList;
    List<FrmCrop> frmCropList;

    /**
     * Hold the single record returned with request code 6 (crop) or 5 (livestock).
     */
    FrmCrop frmCrop;
    FrmLivestock frmLivestock;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Thread.setDefaultUncaughtExceptionHandler is static, so this handler covers all threads
        // in the process and replaces any previous default, each time the activity is created.
        Thread.setDefaultUncaughtExceptionHandler(new CustomExceptionHandler(FrmFarmInformationActivity.this));
        setContentView(R.layout.activity_frm_farm_information);

        Header header = (Header) findViewById(R.id.header);
        header.initHeader(this, "Farm Information", true);

        imgFarm = findViewById(R.id.imgFarm);
        imgLand = findViewById(R.id.imgLand);
        imgBuilding = findViewById(R.id.imgBuilding);
        imgMachinery = findViewById(R.id.imgMachinery);
        imgLivestock = findViewById(R.id.imgLivestock);
        imgCrops = findViewById(R.id.imgCrops);
        imgAqua = findViewById(R.id.imgAqua);

        tvFrmFarmInformationLand = findViewById(R.id.tvFrmFarmInformationLand);

        lloFarm = findViewById(R.id.lloFrmFarmInformationFarm);
        lloLand = findViewById(R.id.lloFrmFarmInformationLand);
        lloBuildings = findViewById(R.id.lloFrmFarmInformationBuilding);
        lloMachinery = findViewById(R.id.lloFrmFarmInformationMachinery);
        lloLivestock = findViewById(R.id.lloFrmFarmInformationLivestock);
        lloCrops = findViewById(R.id.lloFrmFarmInformationCrops);
        lloAqua = findViewById(R.id.lloFrmFarmInformationAqua);

        // The application context is passed so the repositories hold no reference to this
        // activity.
        lookupsRepo = new LookupsRepo(getApplicationContext());
        frmFarmerRepo = new FrmFarmerRepo(getApplicationContext());
        frmLandRepo = new FrmLandRepo(getApplicationContext());
        frmBuildingRepo = new FrmBuildingRepo(getApplicationContext());
        frmMachineryRepo = new FrmMachineryRepo(getApplicationContext());
        frmLivestockRepo = new FrmLivestockRepo(getApplicationContext());
        frmCropRepo = new FrmCropRepo(getApplicationContext());
        frmAquaRepo = new FrmAquaRepo(getApplicationContext());

        generalUtilities = new GeneralUtilities(this);
        notification = new Notification(this);

        Intent intent = getIntent();

        // The tiles are filled here only when an existing farm was passed in; onResume always
        // follows onCreate, so on first open populateValues runs twice.
        frmFarm = (FrmFarm) intent.getSerializableExtra("FrmFarm");
        if(frmFarm != null) {
            populateValues();
        }

        // Used only to prefill the farm editor when a new farm is created from this screen.
        frmFarmer = (FrmFarmer) intent.getSerializableExtra("FrmFarmer");

        //region #farm
        imgFarm.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // An existing farm opens FrmFarmViewActivity without expecting a result; a new
                // farm goes through FrmFarmActivity with request code 1 so the created farm can be
                // captured in onActivityResult.
                if(frmFarm != null) {
                    intent = new Intent(getApplicationContext(), FrmFarmViewActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivity(intent);
                } else {
                    intent = new Intent(getApplicationContext(), FrmFarmActivity.class);
                    if (frmFarmer != null)
                        intent.putExtra("FrmFarmer", frmFarmer);

                    startActivityForResult(intent, 1);
                }
            }
        });
        //endregion

        //region #land
        imgLand.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                // Every section handler repeats this guard, so a farm must exist before its parts
                // can be listed.
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmLandListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivityForResult(intent, 2);
                }
            }
        });
        //endregion

        //region #building
        imgBuilding.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmBuildingListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivityForResult(intent, 3);
                }
            }
        });
        //endregion

        //region #machinery
        imgMachinery.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmMachineryListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivityForResult(intent, 4);
                }
            }
        });
        //endregion

        //region #livestock
        imgLivestock.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmLivestockListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivityForResult(intent, 5);
                }
            }
        });
        //endregion

        //region #crop
        imgCrops.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmCropListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    startActivityForResult(intent, 6);
                }
            }
        });
        //endregion

        //region #aqua
        imgAqua.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                if(frmFarm == null)
                    notification.showToast("Register Farm first");
                else {
                    intent = new Intent(getApplicationContext(), FrmAquaListActivity.class);
                    intent.putExtra("FrmFarm", frmFarm);
                    // Only the aqua list gets a scope of "Farm" and the farm key as separate
                    // extras, besides the farm object itself.
                    intent.putExtra("getsScope", "Farm");
                    intent.putExtra("farmId", frmFarm.getUnqkey());
                    startActivityForResult(intent, 7);
                }
            }
        });
        //endregion
    }

    @Override
    protected void onResume() {
        // Android calls onActivityResult before onResume when returning from a child, so this
        // re-query runs after every return and overrides any tint set there with the current
        // database state.
        super.onResume();
        if(frmFarm != null) {
            this.populateValues();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // call the superclass method first
        super.onActivityResult(requestCode, resultCode, data);
        // Each case matches the request code used when its section was launched.
        switch(requestCode) {
            //region #farm
            case (1): {
                // If the editor is cancelled or returns no farm, frmFarm stays as before; when it
                // was null, the sections remain locked.
                if (resultCode == Activity.RESULT_OK) {
                    frmFarm = (FrmFarm) data.getSerializableExtra("FrmFarm");
                    if (frmFarm != null) {
                        setBackground(lloFarm, true);
                    } else
                        notification.showToast( "Failed to load farm");
                }
                break;
            }
            //endregion

            //region #land
            case (2): {
                // Land, building and machinery returns ignore resultCode and re-query by farm key;
                // for example, 2 land rows set the label to "Land (2)" and tint the tile.
                frmLandList = frmLandRepo.getFrmLandsByFarm(frmFarm.getUnqkey());
                if(frmLandList != null && frmLandList.size() > 0) {
                    // The land count label is updated here when the land list returns, and by
                    // populateValues when the screen is opened for an existing farm.
                    tvFrmFarmInformationLand.setText("Land (" + String.valueOf(frmLandList.size()) + ")");
                    setBackground(lloLand, true);
                }
                break;
            }
            //endregion

            //region #building
            case (3): {
                frmBuildingList = frmBuildingRepo.getFrmBuildingsByFarm(frmFarm.getUnqkey());
                if(frmBuildingList != null && frmBuildingList.size() > 0)
                    setBackground(lloBuildings, true);

                break;
            }
            //endregion

            //region #machinery
            case (4): {
                frmMachineryList = frmMachineryRepo.getFrmMachinerysByFarm(frmFarm.getUnqkey());
                if(frmMachineryList != null && frmMachineryList.size() > 0)
                    setBackground(lloMachinery, true);

                break;
            }
            //endregion

            //region #livestock
            case (5): {
                // Livestock, crop and aqua returns tint only when the child sends RESULT_OK with a
                // record in the extra; otherwise the following onResume decides the tint from the
                // database.
                if (resultCode == Activity.RESULT_OK) {
                    frmLivestock = (FrmLivestock) data.getSerializableExtra("FrmLivestock");
                    if (frmLivestock != null) {
                        setBackground(lloLivestock, true);
                    } else
                        notification.showToast( "Failed to load Livestock");
                }
                break;
            }
            //endregion

            //region #crop
            case (6): {
                if (resultCode == Activity.RESULT_OK) {
                    frmCrop = (FrmCrop) data.getSerializableExtra("FrmCrop");
                    if (frmCrop != null) {
                        setBackground(lloCrops, true);
                    } else
                        notification.showToast( "Failed to load Crop");
                }
                break;
            }
            //endregion

            //region #aqua
            case (7): {
                if (resultCode == Activity.RESULT_OK) {
                    frmAqua = (FrmAqua) data.getSerializableExtra("FrmAqua");
                    if (frmAqua != null) {
                        setBackground(lloAqua, true);
                    } else
                        notification.showToast("Failed to load Aqua");
                }
                break;
            }
            //endregion
        }
    }

    /**
     * Precondition: frmFarm is not null. The farm section is always marked, and each other section
     * is marked only when its list is non-empty. A null or empty list clears that section's
     * tint.
     */
    void populateValues() {
        // Each query uses the same farm key, so every tile reflects only records linked to this
        // farm.
        frmLandList = frmLandRepo.getFrmLandsByFarm(frmFarm.getUnqkey());
        frmBuildingList = frmBuildingRepo.getFrmBuildingsByFarm(frmFarm.getUnqkey());
        frmMachineryList = frmMachineryRepo.getFrmMachinerysByFarm(frmFarm.getUnqkey());
        frmLivestockList = frmLivestockRepo.getFrmLivestocksByFarm(frmFarm.getUnqkey());
        frmCropList = frmCropRepo.getFrmCropsByFarm(frmFarm.getUnqkey());
        frmAquaList = frmAquaRepo.getFrmAquasByFarm(frmFarm.getUnqkey());

        // A section whose list becomes empty has its green tint cleared.
        setBackground(lloFarm, true);
        // For example, 3 land rows show "Land (3)" with a green tile, while a null or empty result
        // shows "Land (0)" and an untinted tile.
        if(frmLandList != null && frmLandList.size() > 0) {
            tvFrmFarmInformationLand.setText("Land (" + String.valueOf(frmLandList.size()) + ")");
            setBackground(lloLand, true);
        } else {
            tvFrmFarmInformationLand.setText("Land (0)");
            // clearColorFilter removes the SRC_ATOP tint and leaves the drawable's own look, which
            // undoes what setBackground(…, true) applied.
            lloLand.getBackground().clearColorFilter();
        }
        if(frmBuildingList != null && frmBuildingList.size() > 0)
            setBackground(lloBuildings, true);
        else
            lloBuildings.getBackground().clearColorFilter();
        if(frmMachineryList != null && frmMachineryList.size() > 0)
            setBackground(lloMachinery, true);
        else
            lloMachinery.getBackground().clearColorFilter();
        if(frmLivestockList != null && frmLivestockList.size() > 0)
            setBackground(lloLivestock, true);
        else
            lloLivestock.getBackground().clearColorFilter();
        if(frmCropList != null && frmCropList.size() > 0)
            setBackground(lloCrops, true);
        else
            lloCrops.getBackground().clearColorFilter();
        if(frmAquaList != null && frmAquaList.size() > 0)
            setBackground(lloAqua, true);
        else
            lloAqua.getBackground().clearColorFilter();
    }

    /**
     * Every call in this class passes complete as true; with false, the background drawable would
     * be replaced by a solid fail_red_95 colour instead of being tinted.
     */
    void setBackground(LinearLayout linearLayout, boolean complete) {
        if(complete) {
            // SRC_ATOP paints the green only over the drawable's existing pixels, so its shape and
            // transparent areas are kept.
            linearLayout.getBackground().setColorFilter(getResources().getColor(R.color.pass_green_95), PorterDuff.Mode.SRC_ATOP);
        } else
            linearLayout.setBackgroundColor(getResources().getColor(R.color.fail_red_95));
    }
}
