/*
 * City picker screen that returns the chosen CityInfo to its caller. onCreate sets the title, logs
 * an event and builds a grid of hot cities and a list for search results. A city can be picked
 * from the grid, from a popup, from a search result or by device location. Grid picks and located
 * cities are resolved by name through WeatherDataManager.searchCity, and the first match is used.
 * setResult saves the city in CityStore, publishes the updated list to CityManager's live data,
 * returns the city under KEY_DATA with RESULT_OK, and finishes.
 */
package com.velviria.almanac.weather.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import callback.LocationCallback;
import callback.SearchCityCallback;

import city.CityStore;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocation;
import com.velviria.almanac.modelnterface.module.weather.bean.ILocationClient;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;
import com.velviria.almanac.utils.Utils;
import com.velviria.almanac.weather.R;

import config.AppConfig;
import config.AppStatus;

import http.HttpError;

import java.util.ArrayList;
import java.util.List;

import launch.ActivityHelper;

import listadapter.ItemViewBinder;
import listadapter.MultiTypeAdapter2;

import app.location.LocationClientManager;

import oms.mmc.util.ChineseConverter;

import weather.dialog.CityListPopup;

import weatherdata.WeatherDataManager;

import weatherhelper.LocationCheckHelper;

@Route(path = "/weather/act/citychoice")
public class CityChoiceActivity extends AlcLBSActivity {

    private ListView choiceList;

    /**
     * Filled once from the string array by loadHots; position 0 is treated as the locate-me entry.
     */
    private MultiTypeAdapter2<CityInfo> hotAdapter; // 热点城市适配器

    private MultiTypeAdapter2<CityInfo> searchAdapter;  // 搜索城市适配器

    /**
     * Intent extra key under which setResult returns the chosen CityInfo.
     */
    public static final String KEY_DATA = "cityinfo";

    /**
     * A single ProgressDialog is created lazily by showDialog and reused for both name lookups and
     * location requests.
     */
    private ProgressDialog dialog;
    /**
     * Assigned in location() before any permission request, so onRequestPermissionsResult can use
     * it after that path.
     */
    private LocationClientManager locationManager;

    private SearchView searchView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setupTitle(R.string.alc_title_citychoice);
        onEvent("weathear", "选择城市");
        findViewById();
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        if (dialog != null) {
            dialog = null;
        }
    }

    private void collapsed() {
        searchView.onActionViewCollapsed();
    }

    private void expand2() {
        searchView.onActionViewExpanded();
    }

    private void expand() {
        // The popup's item views carry their CityInfo as the view tag, which the click handler
        // reads back.
        final CityListPopup popup = new CityListPopup(getActivity());
        popup.setOnCityClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                popup.dismiss();
                CityInfo city = (CityInfo) view.getTag();
                setResult(city);
            }
        });

        popup.show();
    }

    private void search(String query) {
        // Only a non-empty result replaces the adapter's items; an empty or null list leaves
        // earlier results on screen.
        WeatherDataManager.getInstance(getActivity()).searchCity(query, new SearchCityCallback() {
            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onSuccess(List<WeatherSearchCity> cityList) {
                if (cityList != null && cityList.size() > 0) {
                    List<CityInfo> cityInfoList = new ArrayList<CityInfo>();

                    for (WeatherSearchCity city : cityList) {
                        // LocationCheckHelper.toCityInfo converts each search hit, so the adapter
                        // holds CityInfo like the other lists.
                        CityInfo info = LocationCheckHelper.toCityInfo(city);
                        cityInfoList.add(info);
                    }

                    searchAdapter.setItems(cityInfoList);
                    searchAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    private void searchOne(String query) {

        // The progress dialog covers the network lookup and is dismissed in both callbacks.
        showDialog();

        WeatherDataManager.getInstance(getActivity()).searchCity(query, new SearchCityCallback() {
            @Override
            public void onError(HttpError error) {
                dismissDialog();
            }

            @Override
            public void onSuccess(List<WeatherSearchCity> cityList) {
                if (cityList != null && cityList.size() > 0) {
                    // Only the first match is taken. For example, a search for a hot-city name
                    // that returns three hits saves the first. With no hits, the dialog closes and
                    // the screen stays open.
                    CityInfo city = LocationCheckHelper.toCityInfo(cityList.get(0));
                    setResult(city);
                }
                dismissDialog();
            }
        });
    }

    private void setResult(CityInfo city) {
        // 保存当前城市
        CityStore.saveCity(Utils.getContext(), city);
        // setValue is used here, so this runs on the main thread, as the callbacks that reach it
        // do.
        com.velviria.almanac.manager.CityManager.Companion.getCityLiveData().setValue(CityStore.getCityList(Utils.getContext()));

        Intent intent = new Intent();
        intent.putExtra(CityChoiceActivity.KEY_DATA, city);
        setResult(RESULT_OK, intent);
        finish();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {
            // When the main activity is gone, it is launched first so that leaving this screen has
            // somewhere to return.
            if (!AppStatus.isMainActivityAlive()) {
                ActivityHelper.launchMain(getActivity());
            }
            finish();
        }
        return super.onOptionsItemSelected(item);
    }

    private void findViewById() {
        setContentView(R.layout.alc_activity_city_choice);

        // 绑定热点城市布局
        GridView hotGridView = (GridView) findViewById(R.id.alc_city_hot_grid);

        // The adapter is assigned inline so hotAdapter is set before setItems is called below.
        hotGridView.setAdapter(hotAdapter = new MultiTypeAdapter2<CityInfo>(getLayoutInflater(), new HotCityItemBinder()));
        hotGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                // The first grid cell starts device location instead of a name lookup, whatever
                // text the array holds there.
                if (pos == 0) { // 定位城市
                    location();
                } else {
                    CityInfo city = (CityInfo) view.getTag();
                    // Hot entries from loadHots carry only a name and empty codes, so they are
                    // resolved by name.
                    searchOne(city.city);
                }
            }
        });

        findViewById(R.id.alc_city_search_layout).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                expand();
            }
        });

        hotAdapter.setItems(loadHots());
        hotAdapter.notifyDataSetChanged();

        // 绑定手动搜索城市布局
        choiceList = (ListView) findViewById(R.id.alc_city_choice_list);
        // Search-result rows carry their CityInfo as the view tag, set by CityChoiceItemBinder.
        choiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {
                CityInfo city = (CityInfo) view.getTag();
                setResult(city);
            }
        });

        searchAdapter = new MultiTypeAdapter2<CityInfo>(getLayoutInflater(), new CityChoiceItemBinder());
        choiceList.setAdapter(searchAdapter);
    }

    private void location() {
        if (locationManager == null) {
            locationManager = LocationClientManager.getInstance(getApplicationContext());
        }
        // Only ACCESS_COARSE_LOCATION is checked, although both location permissions are requested
        // when it is missing.
        int checkCallPhonePermission = ContextCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_COARSE_LOCATION);
        if (checkCallPhonePermission == PackageManager.PERMISSION_GRANTED) {
            showDialog();
            locationManager.requestLocationWithListener(getApplicationContext(), locationListener);
        } else {
            // 申请定位权限
            ActivityCompat.requestPermissions(getActivity(), PERMISSIONS, 100);
        }
    }

    private static final String[] PERMISSIONS = { Manifest.permission.ACCESS_COARSE_LOCATION, Manifest.permission.ACCESS_FINE_LOCATION };


    @Override
    public void onRequestPermissionsResult(final int requestCode, final String[] permissions, final int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        //申请权限的回调
        if(permissions.length > 0 && PERMISSIONS[0].equals(permissions[0])){
            if(grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showDialog();
                locationManager.requestLocationWithListener(getApplicationContext(), locationListener);
            }
        }
    }

    private void showDialog() {
        if (dialog == null) {
            dialog = new ProgressDialog(getActivity());
        }
        dialog.show();
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }

    private LocationCallback locationListener = new LocationCallback(){
        @Override
        public void onLocationResult(ILocation location, ILocationClient.RESULT result) {
            new StringBuilder().append("定位回调 result=").append(result);
            // The dialog opened by location() closes here whether or not a location came back.
            dismissDialog();

            if (location != null) {
                // A found city is offered in a confirmation dialog; confirming runs searchOne with
                // the city name.
                showLocationDialog(location.getCity(), getString(R.string.alc_city_location) + location.getCity());
                new StringBuilder().append("定位回调 location=").append(location.toJson());
            } else {
                //定位失败后提醒用户
                showLocationDialog(null, getString(R.string.alc_city_local_fail));
            }
        }
    };

    /**
     * 位置对话框
     *
     * @param city  address
     * @param title title
     */
    private void showLocationDialog(final String city, String title) {
        // The location callback can arrive after the screen has begun finishing, so no dialog is
        // shown then.
        if (isFinishing()) {
            return;
        }
        new AlertDialog.Builder(this)
                .setNegativeButton(getString(R.string.alc_city_dialog_cancel), null)
                .setPositiveButton(getString(R.string.alc_city_dialog_ok), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        // On failure city is null, so OK only closes the dialog.
                        if (city != null) {
                            searchOne(city);
                        }
                    }
                })
                .setTitle(getString(R.string.alc_city_dialog_title))
                .setMessage(title)
                .create().show();
    }

    private List<CityInfo> loadHots() {
        List<CityInfo> hots = new ArrayList<CityInfo>();

        String[] hotNames = getStringArray(this, R.array.alc_weather_hots);
        for (int i = 0; i < hotNames.length; i++) {
            CityInfo info = new CityInfo();
            // The id is the array index, and every other field is an empty string; for example,
            // the third name gets id 2.
            info.id = i;
            info.city = hotNames[i];
            info.code = "";
            info.country = "";
            info.district = "";
            info.lat = "";
            info.lon = "";
            info.province = "";

            hots.add(info);
        }

        return hots;
    }

    private class HotCityItemBinder extends ItemViewBinder<CityInfo> {

        @Override
        public View onCreateView(LayoutInflater inflater, int pos, CityInfo city) {
            return inflater.inflate(R.layout.alc_item_city_choice_hot, null);
        }

        @Override
        public void onUpdateView(View view, int pos, CityInfo city) {
            super.onUpdateView(view, pos, city);
            view.setTag(city);
            TextView nameView = (TextView) view.findViewById(R.id.alc_hot_item_name);
            // Text is shown as stored when languageIndex is 1, or when it is 0 and the default
            // language is 1. Any other setting, such as 2, passes it through
            // ChineseConverter.convert.
            int channel = AppConfig.languageIndex;
            if (1 == channel || (0 == channel && AppConfig.getDefaultLanguage(CityChoiceActivity.this.getActivity()) == 1)) {
                nameView.setText(city.getCity());
            } else {
                nameView.setText(ChineseConverter.convert(city.getCity()));
            }

            if (pos == 0) { // 定位城市
                Drawable drawable = getResources().getDrawable(R.drawable.alc_weather_location_icon);
                if (drawable != null) {
                    // 添加这行代码，否则显示不出来
                    drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
                }
                nameView.setCompoundDrawables(drawable, null, null, null);
            } else {
                // 清空Drawable
                nameView.setCompoundDrawables(null, null, null, null);
            }
        }
    }

    private class CityChoiceItemBinder extends ItemViewBinder<CityInfo> {
        @Override
        public View onCreateView(LayoutInflater inflater, int pos, CityInfo city) {
            return inflater.inflate(R.layout.alc_setting_list_item, null);
        }

        @Override
        public void onUpdateView(View view, int pos, CityInfo city) {
            super.onUpdateView(view, pos, city);
            view.setTag(city);
            TextView nameView = (TextView) view.findViewById(R.id.list_item_select_textview);
            StringBuilder builder = new StringBuilder();
            // Prefers the full path and falls back to the city name. When both are empty, the row
            // shows empty text.
            if (!TextUtils.isEmpty(city.path)) {
                builder.append(city.path);
            } else if (!TextUtils.isEmpty(city.city)) {
                builder.append(city.city);
            }
            nameView.setText(builder);
        }
    }

}
