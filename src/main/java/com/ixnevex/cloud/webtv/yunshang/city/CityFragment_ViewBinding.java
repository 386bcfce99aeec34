/*
 * Binds the fragment's annotated view fields in the ButterKnife way. The constructor looks up each
 * view by id in the given root and assigns it to the matching field of the target, failing at once
 * if any view is missing or has the wrong type. unbind sets every one of those fields to null and
 * drops the target, so it can succeed only once. These fields are the same ones the fragment uses,
 * so each must be listed in both places.
 */
package com.ixnevex.cloud.webtv.yunshang.city;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.ixnevex.cloud.webtv.yunshang.R;
import com.ixnevex.cloud.webtv.yunshang.view.MyGridView;
import com.ixnevex.cloud.webtv.yunshang.view.MyListView;
import com.weavey.loading.lib.LoadingLayout;

public class CityFragment_ViewBinding<T extends CityFragment> implements Unbinder {
  protected T target;

  @UiThread
  public CityFragment_ViewBinding(T target, View source) {
    this.target = target;

    // findRequiredViewAsType throws if the id is absent or the view cannot be cast, and the quoted
    // text names the field in that error.
    target.currentTemperature = Utils.findRequiredViewAsType(source, R.id.current_temperature, "field 'currentTemperature'", TextView.class);
    target.location = Utils.findRequiredViewAsType(source, R.id.location, "field 'location'", TextView.class);
    target.weatherState = Utils.findRequiredViewAsType(source, R.id.weather_state, "field 'weatherState'", TextView.class);
    target.weatherWindPower = Utils.findRequiredViewAsType(source, R.id.weather_wind_power, "field 'weatherWindPower'", TextView.class);
    target.weatherWind = Utils.findRequiredViewAsType(source, R.id.weather_wind, "field 'weatherWind'", TextView.class);
    target.weatherWaterPower = Utils.findRequiredViewAsType(source, R.id.weather_water_power, "field 'weatherWaterPower'", TextView.class);
    target.weatherWater = Utils.findRequiredViewAsType(source, R.id.weather_water, "field 'weatherWater'", TextView.class);
    target.weatherUpdateTime = Utils.findRequiredViewAsType(source, R.id.weather_update_time, "field 'weatherUpdateTime'", TextView.class);
    target.weatherUpdate = Utils.findRequiredViewAsType(source, R.id.weather_update, "field 'weatherUpdate'", TextView.class);
    target.weatherLayout = Utils.findRequiredViewAsType(source, R.id.weather_layout, "field 'weatherLayout'", RelativeLayout.class);
    target.cityHeaderGv = Utils.findRequiredViewAsType(source, R.id.city_header_gv, "field 'cityHeaderGv'", MyGridView.class);
    target.listView = Utils.findRequiredViewAsType(source, R.id.city_fragment_lv, "field 'listView'", MyListView.class);
    target.cityRefresh = Utils.findRequiredViewAsType(source, R.id.city_refresh, "field 'cityRefresh'", SmartRefreshLayout.class);
    target.cityLoadmask = Utils.findRequiredViewAsType(source, R.id.city_loadmask, "field 'cityLoadmask'", LoadingLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    T target = this.target;
    // A second unbind throws, because the last step below has already cleared target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");

    target.currentTemperature = null;
    target.location = null;
    target.weatherState = null;
    target.weatherWindPower = null;
    target.weatherWind = null;
    target.weatherWaterPower = null;
    target.weatherWater = null;
    target.weatherUpdateTime = null;
    target.weatherUpdate = null;
    target.weatherLayout = null;
    target.cityHeaderGv = null;
    target.listView = null;
    target.cityRefresh = null;
    target.cityLoadmask = null;

    // Clearing the reference marks the binding as used, which the check above relies on.
    this.target = null;
  }
}
