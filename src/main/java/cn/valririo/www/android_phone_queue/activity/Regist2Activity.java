/*
 * Second registration step: the user types a store name, an email and an address, and picks an
 * industry and an area from a selector panel, then the data is submitted. One panel serves both
 * pickers, and selectorMode (0 industry, 1 area) decides what the finish button reads back. The
 * area picker chains three lists, so choosing a province refills the cities and choosing a city
 * refills the counties. Pressing OK validates the form and queries area domain configuration for
 * the account. When that response arrives through the event bus, the encrypted profile update is
 * sent, and success ends the activity with RESULT_OK.
 */
package cn.valririo.www.android_phone_queue.activity;

import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import butterknife.ButterKnife;

import cn.valririo.www.android_phone_queue.base.BaseActivity;
import cn.valririo.www.android_phone_queue.valririo.R;
import cn.valririo.www.android_phone_queue.utils.AndroidResourceUtils;
import cn.valririo.www.app.AppSettings;
import cn.valririo.www.app.ManagerApp;
import cn.valririo.www.http.ApiUrls;
import cn.valririo.www.http.ApiRequest2;
import cn.valririo.www.http.vo.ApiRespondData;
import cn.valririo.www.log.AppLog;
import cn.valririo.www.mo.Area;
import cn.valririo.www.mo.AreaDomainConfig;
import cn.valririo.www.mo.City;
import cn.valririo.www.mo.County;
import cn.valririo.www.mo.Province;
import cn.valririo.www.util.CityUtil;
import cn.valririo.www.util.CryptoUtil;
import cn.valririo.www.util.DeviceUtil;
import cn.valririo.www.util.GsonHelper;
import cn.valririo.www.vo.SdkVersion;

import com.andreabaccega.widget.FormEditText;
import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class Regist2Activity extends BaseActivity {
    FormEditText storeNameEt;
    FormEditText emailEt;
    TextView industryTv;
    LinearLayout industryLl;
    TextView cityTv;
    LinearLayout cityLl;
    FormEditText addressEt;
    TextView okTv;
    LinearLayout detailLl;
    TextView selectorTitleTv;
    Button finishBtn;
    ListView level1Ls;
    View dv1;
    ListView level2Ls;
    View dv2;
    ListView level3Ls;
    LinearLayout selectorLl;

    /**
     * Values passed in the starting intent: account keys the domain query, and password is the key
     * used to encrypt the profile update.
     */
    private String account;
    private String password;
    private String tel;

    /**
     * selectorMode tells finish_btn which picker is open. The four indices hold the last confirmed
     * choices, starting at 0, and are replayed when a selector is reopened, so it opens on the
     * previous selection.
     */
    private int selectorMode = 0;
    private int provinceIndex = 00;
    private int cityIndex = 0;
    private int countyIndex = 0;
    private int industryIndex = 0;

    /**
     * Data behind the three area columns. cities and counties are replaced each time a
     * higher-level item is clicked, and their adapters are rebuilt with them.
     */
    private ArrayList<Province> provinces;
    private AreaAdapter level1Adapter;
    private ArrayList<City> cities;
    private AreaAdapter level2Adapter;
    private ArrayList<County> counties;
    private AreaAdapter level3Adapter;

    /**
     * industryNames is filled by the first IndustryAdapter and then reused by later ones.
     */
    private String[] industryNames;
    private IndustryAdapter industryAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.pop_regist_2);
        ButterKnife.bind(this);
        registerBus();

        account = getIntent().getStringExtra("account");
        password = getIntent().getStringExtra("password");
        tel = getIntent().getStringExtra("tel");

        // Giving focus to any of the three text fields hides an open selector panel; losing focus
        // does nothing.
        View.OnFocusChangeListener focusLs = new View.OnFocusChangeListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                AppLog.printLong("onFocusChange v = " + v + ", hasFocus = " + hasFocus);
                if (hasFocus) {
                    if (selectorLl.getVisibility() == View.VISIBLE) {
                        selectorLl.setVisibility(View.GONE);
                    }
                }
            }
        };

        storeNameEt.setOnFocusChangeListener(focusLs);
        emailEt.setOnFocusChangeListener(focusLs);
        addressEt.setOnFocusChangeListener(focusLs);
    }

    @Override
    public void onResume() {
        super.onResume();
        AppLog.printLong("accountEt open");
        DeviceUtil.showSoftInput(storeNameEt);
    }

    @Override
    public void onDestroy() {
        DeviceUtil.hideSoftInput(storeNameEt);
        super.onDestroy();
    }

    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.industry_ll:
                AppLog.printLong("Regist2Fragment industry_ll");
                // The industry list is rebuilt only when the panel is hidden or showing areas.
                // Tapping the row while the industry list is already open keeps the row currently
                // highlighted.
                if (selectorLl.getVisibility() != View.VISIBLE || selectorMode != 0) {
                    showIndustrySelector();
                }
                // The keyboard is closed whether or not the selector was rebuilt.
                DeviceUtil.hideSoftInput(storeNameEt);
                break;
            case R.id.city_ll:
                AppLog.printLong("Regist2Fragment city_ll");
                if (selectorLl.getVisibility() != View.VISIBLE || selectorMode != 1) {
                    showAreaSelector();
                }
                DeviceUtil.hideSoftInput(storeNameEt);
                break;
            case R.id.ok_tv:
                boolean pass = true;
                // Each testValidity() is called before pass is read, so every field runs its check
                // and shows its own error even after an earlier field failed.
                pass = storeNameEt.testValidity() & pass;
                pass = emailEt.testValidity() && pass;
                // The industry and area are checked only when the first two fields are valid. A
                // missing selection shows a toast, and the break leaves the switch, skipping the
                // address check and the request.
                if (pass) {
                    if (industryTv.length() == 0) {
                        showToastRes(R.string.select_industry_first);
                        break;
                    } else if (cityTv.length() == 0) {
                        showToastRes(R.string.select_area_first);
                        break;
                    }
                }
                // This is also reached when the store name or email failed, so the address error
                // appears alongside theirs.
                pass = addressEt.testValidity() && pass;

                if (pass) {
                    // Submission has two stages: this domain query goes first, and its response in
                    // onHttpRespond triggers updateUser.
                    queryAreaDomain(account);
                }
                break;
            case R.id.finish_btn:
                if (selectorMode == 0) {
                    // Once showIndustrySelector has run, the selection is at least 0, because it
                    // clicks industryIndex right after creating the adapter.
                    industryIndex = industryAdapter.getSelectedPosition();
                    industryTv.setText(industryNames[industryIndex]);
                    selectorLl.setVisibility(View.GONE);
                } else if (selectorMode == 1) {
                    provinceIndex = level1Adapter.getSelectedPosition();
                    cityIndex = level2Adapter.getSelectedPosition();
                    countyIndex = level3Adapter.getSelectedPosition();

                    // Builds the label for cityTv from the three picked names. The province is
                    // left out when its name contains 市 or equals 其他. Example: province P, city C,
                    // county D gives "PCD", while a province named "X市" gives just "CD". The 12 is
                    // only the builder's starting capacity.
                    StringBuilder builder = new StringBuilder(12);

                    String proviceName = provinces.get(provinceIndex).getAreaName();

                    if (!proviceName.contains("市") && !proviceName.equals("其他")) {
                        builder.append(proviceName);
                    }

                    builder.append(cities.get(cityIndex).getAreaName()).append(counties.get(countyIndex).getAreaName());
                    cityTv.setText(builder.toString());

                    selectorLl.setVisibility(View.GONE);
                }
                break;
        }
    }

    // The back key is swallowed on this screen
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Reuses the first list for industries, hiding the other two columns and their dividers.
     * Called from onClick on the main thread, runOnUiThread runs the block at once. The item
     * listener is installed each time because showAreaSelector puts its own on the same list. The
     * final performItemClick goes through that listener to highlight the saved industryIndex.
     */
    private void showIndustrySelector() {
        selectorTitleTv.setText(R.string.select_industry);

        level2Ls.setVisibility(View.GONE);
        level3Ls.setVisibility(View.GONE);
        dv1.setVisibility(View.GONE);
        dv2.setVisibility(View.GONE);
        selectorMode = 0;
        selectorLl.setVisibility(View.VISIBLE);

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                industryAdapter = new IndustryAdapter();
                level1Ls.setAdapter(industryAdapter);

                level1Ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        industryAdapter.setSelectedPosition(position);
                    }
                });
                level1Ls.performItemClick(null, industryIndex, 0L);
            }
        });
    }

    /**
     * Shows the three-column area picker. Provinces are loaded once and kept. Each call installs
     * the cascade listeners first and only then replays the saved indices, since the replay
     * depends on those listeners.
     */
    private void showAreaSelector() {
        selectorTitleTv.setText(R.string.select_area);
        level2Ls.setVisibility(View.VISIBLE);
        level3Ls.setVisibility(View.VISIBLE);
        dv1.setVisibility(View.VISIBLE);
        dv2.setVisibility(View.VISIBLE);
        selectorMode = 1;
        selectorLl.setVisibility(View.VISIBLE);

        if (provinces == null) {
            provinces = CityUtil.loadCities(this);
            AppLog.printLong("load provinces = " + provinces);
            level1Adapter = new AreaAdapter(provinces);
        }
        AppLog.printLong("provinces.size = " + provinces.size());

        // Clicking a province highlights it and scrolls to it. It then swaps in that province's
        // cities and clicks city 0, which in turn fills the county column, so any province click
        // resets both the city and the county to index 0.
        level1Ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        level1Ls.setSelection(position);
                    }
                });
                level1Adapter.setSelectedPosition(position);
                //读取子列表
                cities = provinces.get(position).getCities();
                AppLog.printLong("province = " + provinces.get(position).getAreaName());
                AppLog.printLong("cities = " + cities);
                for (City c : cities) {
                    AppLog.printLong("city = " + c.getAreaName());
                }

                level2Adapter = new AreaAdapter(cities);
                level2Ls.setAdapter(level2Adapter);
                level2Ls.performItemClick(null, 0, 0);
            }
        });

        // Clicking a city does the same one level down: it replaces the counties and clicks county
        // 0.
        level2Ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        level2Ls.setSelection(position);
                    }
                });
                level2Adapter.setSelectedPosition(position);
                //读取子列表
                counties = cities.get(position).getCounties();

                AppLog.printLong("city = " + cities.get(position).getAreaName());
                AppLog.printLong("counties = " + counties);
                for (County c : counties) {
                    AppLog.printLong("county = " + c.getAreaName());
                }

                level3Adapter = new AreaAdapter(counties);
                level3Ls.setAdapter(level3Adapter);
                level3Ls.performItemClick(null, 0, 0);
            }
        });

        // Counties are the last level, so a click only marks and scrolls to the row.
        level3Ls.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        level3Ls.setSelection(position);
                    }
                });
                level3Adapter.setSelectedPosition(position);
            }
        });

        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The adapter is set again because level1Ls may have been showing the industry
                // adapter. The three clicks must run in this order. Example with saved indices 3,
                // 5, 2: province 3 loads its cities and selects city 0, then city 5 loads its
                // counties and selects county 0, then county 2 is selected. Any other order would
                // leave the later columns reset to 0.
                level1Adapter = new AreaAdapter(provinces);
                level1Ls.setAdapter(level1Adapter);

                level1Ls.performItemClick(null, provinceIndex, 0L);
                level2Ls.performItemClick(null, cityIndex, 0L);
                level3Ls.performItemClick(null, countyIndex, 0L);
            }
        });
    }


    /**
     * Adapter for one column of the area picker over any Area list. It tracks a single highlighted
     * position and renders it as the activated state of a centered TextView.
     */
    class AreaAdapter extends BaseAdapter {

        /**
         * -1 means nothing is selected. Setting a position calls notifyDataSetChanged, so the rows
         * redraw and only that row is activated.
         */
        private int selectedPosition = -1;
        private int itemHeight;

        private List<? extends Area> areas;

        public AreaAdapter(List<? extends Area> areas) {
            this.areas = areas;
            // Row height is a third of the first list's measured height, so three rows fill it;
            // for example, 300 px gives 100 px rows. If the list has not been measured yet, the
            // rows get height 0.
            itemHeight = level1Ls.getMeasuredHeight() / 3;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return areas.size();
        }

        @Override
        public Object getItem(int position) {
            return areas.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            // Rows are plain TextViews, so a recycled convertView is cast directly. Style and
            // height are applied only to new rows, while text and activated state are refreshed on
            // every call.
            TextView tv = (TextView) convertView;
            if (tv == null) {

                tv = new TextView(Regist2Activity.this);
                tv.setTextSize(16);
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(AndroidResourceUtils.getColorStateList(R.color.clickable_item_text_blue));
                tv.setBackgroundResource(R.drawable.clickable_item_bg);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight);
                tv.setLayoutParams(params);
            }

            Area area = areas.get(position);

            tv.setText(area.getAreaName());

            if (position == selectedPosition) {
                tv.setActivated(true);
            } else {
                tv.setActivated(false);
            }
            return tv;
        }
    }

    /**
     * Same row style and single-selection handling as AreaAdapter, but over the industry names
     * from the string array resource.
     */
    class IndustryAdapter extends BaseAdapter {

        private int selectedPosition = -1;
        private int itemHeight;

        public IndustryAdapter() {
            if (industryNames == null) {
                industryNames = AndroidResourceUtils.getStringArray(R.array.industry_versions);
            }

            // Uses the same three-rows-per-list height rule as AreaAdapter.
            itemHeight = level1Ls.getMeasuredHeight() / 3;
        }

        public int getSelectedPosition() {
            return selectedPosition;
        }

        public void setSelectedPosition(int selectedPosition) {
            this.selectedPosition = selectedPosition;
            notifyDataSetChanged();
        }

        @Override
        public int getCount() {
            return industryNames.length;
        }

        @Override
        public Object getItem(int position) {
            return industryNames[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            TextView tv = (TextView) convertView;
            if (tv == null) {

                tv = new TextView(Regist2Activity.this);
                tv.setTextSize(16);
                tv.setSingleLine(true);
                tv.setGravity(Gravity.CENTER);
                tv.setTextColor(AndroidResourceUtils.getColorStateList(R.color.clickable_item_text_blue));
                tv.setBackgroundResource(R.drawable.clickable_item_bg);

                AbsListView.LayoutParams params = new AbsListView.LayoutParams(AbsListView.LayoutParams.FILL_PARENT, itemHeight);
                tv.setLayoutParams(params);
            }

            tv.setText(industryNames[position]);

            if (position == selectedPosition) {
                tv.setActivated(true);
            } else {
                tv.setActivated(false);
            }

            return tv;
        }
    }

    /**
     * domainTag marks domain-query requests so that onHttpRespond can tell them apart from
     * updateUser. retryCount limits automatic re-queries and is not reset anywhere in this class,
     * so the limit covers every OK press in the activity's lifetime.
     */
    private final String domainTag = "domain";
    private int retryCount = 5;

    private void queryAreaDomain(String account) {

        // The account is trimmed before being placed in the query string; the response is parsed
        // as an AreaDomainConfig array.
        String url = ApiUrls.companyUrl + "store-dispatch/dispatch/queryAreaDomainConfig.do?account=" + account.trim();
        String tag = this.tag + domainTag;
        ApiRequest2 request = new ApiRequest2(url, new HashMap(0), AreaDomainConfig[].class, tag);
        ManagerApp.getRequestQueue().add(request);
        // Registering the tag matters, because onHttpRespond drops any response whose tag was not
        // added here.
        addHandlerTag(tag);
        // The loading indicator stays up through the following updateUser call and is dismissed
        // only when that call answers or the domain query fails.
        showLoading();
    }

    private void updateUser(String name, String email, String industry, String addre) {
        String url = ApiUrls.apiUrlFor("auth/user/update/info/");
        // The same fields go out both as plain params and, serialized to JSON, encrypted with the
        // user's password into the extra ApiRequest2 argument. The request has its own tag so the
        // response can be routed.
        Map<String, String> params = new HashMap<>(4);
        params.put("account", account);
        params.put("tel", tel);
        params.put("company", name);
        params.put("email", email);
        params.put("industry", industry);
        params.put("address", addre);
        params.put("source", "android_pos_" + AppSettings.company);
        String encParams = GsonHelper.getGson().toJson(params);
        String enc = CryptoUtil.encrypt(encParams, password);
        ApiRequest2 request = new ApiRequest2(url, params, SdkVersion.class, tag + "updateUser", enc);
        ManagerApp.getRequestQueue().add(request);
        addHandlerTag(tag + "updateUser");
    }

    /**
     * Receives request results posted on the event bus. Only tags this activity registered are
     * handled, and the two request kinds are told apart by substring.
     */
    @Subscribe
    public void onHttpRespond(ApiRespondData apiRespondData) {
        String respondTag = apiRespondData.getTag();

        AppLog.printLong("onHttpRespond respondTag = " + respondTag);

        if (handlerTags.contains(respondTag)) {
            if (respondTag.contains(domainTag)) {
                if (apiRespondData.isSuccess()) {
                    // The domain list updates the API domains and is saved before updateUser
                    // builds its URL. The address sent is the area label followed directly by the
                    // typed street address.
                    AreaDomainConfig[] configs = (AreaDomainConfig[]) apiRespondData.getResult();
                    List<AreaDomainConfig> list = Arrays.asList(configs);
                    ApiUrls.updateDomains(list);
                    cn.valririo.www.hangorder.AppSettings.saveDispatchConfigs(list);
                    String cityAddress = cityTv.getText() + addressEt.getText().toString();
                    updateUser(storeNameEt.getText().toString(), emailEt.getText().toString(), industryTv.getText().toString(), cityAddress);

                } else {
                    dismissLoading();
                    // Example: the first query plus up to four retries makes five requests. The
                    // fifth failure brings the counter to 0 and shows the toast, and any later
                    // failure goes straight to the toast as well.
                    retryCount--;
                    if (retryCount > 0) {
                        queryAreaDomain(account);
                    } else {
                        showToastRes(R.string.get_dispatch_error);
                    }
                }
            } else if (respondTag.contains("updateUser")) {
                dismissLoading();
                if (apiRespondData.isSuccess()) {
                    // Success hands RESULT_OK back to the caller and closes the screen; failure
                    // keeps it open with the server's error text.
                    setResult(RESULT_OK);
                    finish();
                } else {
                    showToastMessage(apiRespondData.getAllErrorMessage());
                }
            }
        }
    }
}
