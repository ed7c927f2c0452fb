/*
 * Walks the related-product flow for the first queue project listed on the baby project setting
 * screen. Each test signs in through SignedIn.start(4), inserts one enabled category (501) and one
 * product in it (601) straight into the local tables, then opens the project's setting, picks the
 * product in ProductSelectorActivity and hands the result back with SignedIn.returnResult. It
 * enters a time and saves. The checks read what SettingsEndpoints recorded under the project's uid
 * and what QueueSettingCache loads back. Both tests share these set-up steps, and stop ends the
 * signed-in session after each one.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.view.View;
import android.widget.EditText;
import android.widget.ListView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.math.BigDecimal;

import cn.valririo.www.android_phone_queue.QueueHost;
import cn.valririo.www.android_phone_queue.settings.QueueSettingCache;
import cn.valririo.www.android_phone_queue.utils.TvQueueDataBuilder;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.db.CategoryTable;
import cn.valririo.www.db.ProductTable;
import cn.valririo.www.queue.SyncQueueNumberTypeSetting;
import cn.valririo.www.vo.SdkCategory;
import cn.valririo.www.vo.SdkProduct;
import standin.cloud.CloudStandIn;
import standin.cloud.SettingsEndpoints;

import static org.junit.Assert.assertEquals;

/**
 * A project's related products: chosen in ProductSelectorActivity, given a project time,
 * saved to the cloud and the queuenumbertypesettingrelateproduct table.
 */
@RunWith(RobolectricTestRunner.class)
public class RelateProductTest {

    private CloudStandIn cloud;

    @After
    public void stop() {
        // Runs even when a test fails midway, ending the session SignedIn.start began.
        SignedIn.stop(cloud);
    }

    @Test
    public void relateAProductToAProject() throws Exception {
        cloud = SignedIn.start(4);
        // The products the entity sync brought
        SdkCategory category = new SdkCategory(501L);
        category.setName("护理");
        category.setEnable(1);
        // The product's category uid 501 ties it to this category, so clicking the first category
        // row lists it (checked below by item id 601).
        CategoryTable.getInstance().insertCategory(category);
        SdkProduct product = new SdkProduct(601L);
        product.setName("婴儿游泳套餐");
        product.setBarcode("6901234567890");
        product.setCategoryUid(501L);
        product.setSellPrice(new BigDecimal("88"));
        product.setEnable(1);
        ProductTable.getInstance().insert(product, 0);

        MainActivity main = SignedIn.main();
        BabyProjectSettingActivity baby = NumberSettingTest.openBaby(main);
        RecyclerView projects = baby.findViewById(R.id.recyclerview);
        // The setting button of the first project row leads to RelateProductActivity.
        SignedIn.click(SignedIn.row(projects, 0).findViewById(R.id.tv_setting));
        RelateProductActivity relate = QueueHost.next(baby, RelateProductActivity.class);
        // With no product related yet, the empty view shows.
        assertEquals(View.VISIBLE, relate.findViewById(R.id.emptyLl).getVisibility());

        SignedIn.click(relate.findViewById(R.id.relateProductBtn));
        ProductSelectorActivity selector = QueueHost.next(relate, ProductSelectorActivity.class);
        ListView categories = selector.findViewById(R.id.ctg_ls);
        // Category row 0 is the only category inserted, so clicking it fills the product list.
        categories.performItemClick(null, 0, 0);
        ListView products = selector.findViewById(R.id.product_ls);
        assertEquals(601L, products.getAdapter().getItemId(0));
        // The id passed is the product uid 601, the same as the adapter's item id for row 0.
        products.performItemClick(null, 0, 601L);
        SignedIn.click(selector.findViewById(R.id.tv_right));
        // Delivers the selector's choice to relate, which then lists the one chosen product.
        SignedIn.returnResult(relate, selector);

        RecyclerView list = relate.findViewById(R.id.recyclerview);
        // The list replaces the empty view once a product is related.
        assertEquals(View.VISIBLE, list.getVisibility());
        assertEquals(1, list.getAdapter().getItemCount());
        // Types 30 as the project time of the one row; saving sends it.
        SignedIn.type(SignedIn.row(list, 0).findViewById(R.id.timeEt), "30");
        SignedIn.click(relate.findViewById(R.id.tv_right));
        // Saving ends the screen, so waiting for isFinishing waits for the save.
        QueueHost.waitFor(relate::isFinishing);

        // The project opened above is the first one from getQueueTypeSettings, so its uid keys
        // what SettingsEndpoints recorded.
        SyncQueueNumberTypeSetting project = TvQueueDataBuilder.getQueueTypeSettings().get(0);
        JsonArray sent = SettingsEndpoints.relateProducts.get(project.getUid());
        assertEquals(1, sent.size());
        JsonObject relation = sent.get(0).getAsJsonObject();
        assertEquals(601L, relation.get("productUid").getAsLong());
        // The time typed into the row arrives as projectTime.
        assertEquals(30, relation.get("projectTime").getAsInt());

        // Reloads the cache from the local table, so these checks show the relation was also
        // stored on the device, with time 30.
        QueueSettingCache.reloadProducts(project.getUid());
        assertEquals(1, QueueSettingCache.productSettingMap.size());
        assertEquals(Integer.valueOf(30), QueueSettingCache.productSettingMap.get(601L).getProjectTime());
    }

    /**
     * A newly related product has no project time yet, so its time field shows text that is no
     * number; erasing a character of it must not end the screen.
     */
    @Test
    public void erasingInTheTimeFieldOfANewProduct() throws Exception {
        cloud = SignedIn.start(4);
        SdkCategory category = new SdkCategory(501L);
        category.setName("护理");
        category.setEnable(1);
        CategoryTable.getInstance().insertCategory(category);
        SdkProduct product = new SdkProduct(601L);
        product.setName("婴儿游泳套餐");
        product.setBarcode("6901234567890");
        product.setCategoryUid(501L);
        product.setSellPrice(new BigDecimal("88"));
        product.setEnable(1);
        ProductTable.getInstance().insert(product, 0);

        MainActivity main = SignedIn.main();
        BabyProjectSettingActivity baby = NumberSettingTest.openBaby(main);
        RecyclerView projects = baby.findViewById(R.id.recyclerview);
        SignedIn.click(SignedIn.row(projects, 0).findViewById(R.id.tv_setting));
        RelateProductActivity relate = QueueHost.next(baby, RelateProductActivity.class);
        SignedIn.click(relate.findViewById(R.id.relateProductBtn));
        ProductSelectorActivity selector = QueueHost.next(relate, ProductSelectorActivity.class);
        ((ListView) selector.findViewById(R.id.ctg_ls)).performItemClick(null, 0, 0);
        ((ListView) selector.findViewById(R.id.product_ls)).performItemClick(null, 0, 601L);
        SignedIn.click(selector.findViewById(R.id.tv_right));
        SignedIn.returnResult(relate, selector);

        RecyclerView list = relate.findViewById(R.id.recyclerview);
        // The time field of the new row, which starts with text that is no number.
        EditText time = SignedIn.row(list, 0).findViewById(R.id.timeEt);
        time.requestFocus();
        // Deletes its last character while it has focus, the case the screen must survive.
        time.getText().delete(time.length() - 1, time.length());
        // Then types a valid time, so the save can finish as in the first test.
        SignedIn.type(time, "30");
        SignedIn.click(relate.findViewById(R.id.tv_right));
        QueueHost.waitFor(relate::isFinishing);

        SyncQueueNumberTypeSetting project = TvQueueDataBuilder.getQueueTypeSettings().get(0);
        JsonObject relation = SettingsEndpoints.relateProducts.get(project.getUid()).get(0).getAsJsonObject();
        // The time saved is the 30 typed after the erase.
        assertEquals(30, relation.get("projectTime").getAsInt());
    }
}
