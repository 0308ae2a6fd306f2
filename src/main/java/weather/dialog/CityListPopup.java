/*
 * Full-screen city search dialog. Text typed into the SearchView triggers a lookup through
 * WeatherDataManager, and the results are converted to CityInfo and listed. The constructor builds
 * the views and sizes the window to the whole screen, and only then stores the context, which
 * searchCity reads later when the user types. Callers receive selections through
 * setOnCityClickListener, and each row carries its CityInfo as the view tag.
 */
package weather.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.SearchView;
import android.widget.TextView;

import com.velviria.almanac.modelnterface.module.weather.bean.CityInfo;
import com.velviria.almanac.modelnterface.module.weather.bean.WeatherSearchCity;
import com.velviria.almanac.weather.R;

import callback.SearchCityCallback;
import listadapter.ItemViewBinder;
import listadapter.MultiTypeAdapter2;
import http.HttpError;
import weatherdata.WeatherDataManager;
import weatherhelper.LocationCheckHelper;

import java.util.ArrayList;
import java.util.List;

/**
 *  城市列表
 */
public class CityListPopup extends Dialog {
    ImageView backImage;
    SearchView searchView;
    ListView cityList;

    private MultiTypeAdapter2<CityInfo> adapter;

    View rootView;

    public CityListPopup(final Context context) {
        super(context, R.style.WeatherSearchDialog);
        setContentView(createView(context));
        final DisplayMetrics dm = context.getResources().getDisplayMetrics();
        final Window window = getWindow();
        final WindowManager.LayoutParams lp = window.getAttributes();
        lp.width = dm.widthPixels;
        lp.height = dm.heightPixels;
        window.setAttributes(lp);

        // Assigned after createView has run. This is early enough because only the search callback
        // reads this field, and it runs later.
        this.context = context;
    }

    Context context;

    private View createView(Context context) {
        rootView = View.inflate(context, R.layout.alc_dialog_weather_search, null);
        backImage = (ImageView) rootView.findViewById(R.id.backImage);
        backImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
        searchView = (SearchView) rootView.findViewById(R.id.searchView);
        searchView.setQueryHint(context.getString(R.string.alc_city_hint_search));
        // Expands the search field at once instead of waiting for a tap on its icon.
        searchView.onActionViewExpanded();
        searchView.setOnQueryTextListener(new SearchView.OnQueryTextListener() {
            @Override
            public boolean onQueryTextSubmit(String query) {
                return false;
            }

            @Override
            public boolean onQueryTextChange(String newText) {
                // Every non-empty change starts a new search. Clearing the text starts none and
                // leaves the previous results in the list.
                if (!TextUtils.isEmpty(newText)) {
                    searchCity(newText);
                }
                return false;
            }
        });


        cityList = (ListView) rootView.findViewById(R.id.alc_city_choice_list);
        adapter = new MultiTypeAdapter2<CityInfo>(getLayoutInflater(), new CityItemAdapter());
        cityList.setAdapter(adapter);
        return rootView;
    }

    private void searchCity(final String query) {
        WeatherDataManager.getInstance(context).searchCity(query, new SearchCityCallback() {
            @Override
            public void onError(HttpError error) {

            }

            @Override
            public void onSuccess(List<WeatherSearchCity> city) {
                // Errors, null or empty results, and results for text no longer in the search
                // field leave the list as it was. Otherwise the whole item set is replaced.
                if (city != null && city.size() > 0
                        && query.equals(searchView.getQuery().toString())) {
                    List<CityInfo> infos = new ArrayList<CityInfo>();
                    for (WeatherSearchCity searchCity: city) {
                        CityInfo cityInfo = LocationCheckHelper.toCityInfo(searchCity);
                        infos.add(cityInfo);
                    }
                    adapter.setItems(infos);
                    adapter.notifyDataSetChanged();
                }
            }
        });
    }

    private class CityItemAdapter extends ItemViewBinder<CityInfo> {

        @Override
        public View onCreateView(LayoutInflater inflater, int position, CityInfo item) {
            return inflater.inflate(R.layout.alc_setting_list_item, null);
        }

        @Override
        public void onUpdateView(View view, int position, CityInfo item) {
            super.onUpdateView(view, position, item);
            // The tag lets an OnItemClickListener get the CityInfo back from the clicked view.
            view.setTag(item);
            TextView textView = (TextView) view.findViewById(R.id.list_item_select_textview);

            // Prefers the full path over the bare city name. If both are empty, the label is set
            // to empty text.
            StringBuilder builder = new StringBuilder();
            if (!TextUtils.isEmpty(item.path)) {
                builder.append(item.path);
            } else if (!TextUtils.isEmpty(item.city)) {
                builder.append(item.city);
            }
            textView.setText(builder);
        }
    }


    /**
     * cityList is assigned during construction, so this may be called at any time after the
     * constructor returns.
     */
    public void setOnCityClickListener(AdapterView.OnItemClickListener listener) {
        cityList.setOnItemClickListener(listener);
    }
}
