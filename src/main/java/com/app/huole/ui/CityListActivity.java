/*
 * Lets the user pick a city from a list loaded from the server into a CityAdapter. A letter index
 * bar shows the touched letter and scrolls to the first city with that letter, and the located
 * city appears as a tappable shortcut. The launching intent's isFirst flag chooses the mode: a
 * pick either saves the city and opens MainActivity, or saves it, returns it as the "cityItem"
 * result and finishes. The current-city view stays disabled until a usable location is known,
 * either stored or freshly requested.
 */
package com.app.huole.ui;

import android.content.Intent;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.adapter.citylist.CityAdapter;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.LocationPreference;
import com.app.huole.model.citylist.CityEntity;
import com.app.huole.model.citylist.CityListResponse;
import com.app.huole.model.location.LocationInfo;
import com.app.huole.utils.LocationMapUtil;
import com.app.huole.widget.AssortView;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;

/**
 * 选择城市列表
 */
public class CityListActivity extends BaseActivity
{
	@Bind(R.id.freshCityList)
	ListView freshCityList;
	@Bind(R.id.assort)
	AssortView assortView;
	@Bind(R.id.tvCurrentCity)
	TextView tvCurrentCity;

	@Override
	protected int initPageLayoutID()
	{
		return R.layout.activity_city_list;
	}

	@Override
	protected void initPageView()
	{
		super.initPageView();
		// isFirst defaults to false when the extra is absent, so a caller that passes nothing gets
		// the return-a-result mode.
		final boolean isFirst = getIntent().getBooleanExtra("isFirst", false);
		title_bar.setTitle(getString(R.string.title_city_list));
		title_bar.showLeftNavBack(getString(R.string.title_bar_back));
		cityAdapter = new CityAdapter(this);
		freshCityList.setAdapter(cityAdapter);
		if (isFirst != false)
		{
			title_bar.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					CityListActivity.this.startActivity(new Intent(CityListActivity.this, MainActivity.class));
				}
			});
			freshCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					// Saves the tapped city's name and its id, converted to text, as the selected
					// city before opening the main screen.
					LocationPreference.saveSelectCity(CityListActivity.this, cityAdapter.getItem(position).area_name,
							String.valueOf(cityAdapter.getItem(position).area_id));
					CityListActivity.this.startActivity(new Intent(CityListActivity.this, MainActivity.class));
				}
			});
			tvCurrentCity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
				}
			});

			title_bar.setLeftClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
				}
			});
		}
		else
		{
			freshCityList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
				@Override
				public void onItemClick(AdapterView<?> adapterView, View view, int position, long l)
				{
					// Ignores taps that arrive before the list has loaded, while the adapter is
					// still empty.
					if (cityAdapter == null || cityAdapter.getCount() == 0 || position > cityAdapter.getCount())
					{
						return;
					}
					LocationPreference.saveSelectCity(CityListActivity.this, cityAdapter.getItem(position).area_name,
							String.valueOf(cityAdapter.getItem(position).area_id));
					// The chosen CityEntity goes back to the caller as the "cityItem" extra with
					// RESULT_OK.
					setResult(RESULT_OK, new Intent().putExtra("cityItem", cityAdapter.getItem(position)));
					finish();
				}
			});
			tvCurrentCity.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View view)
				{
					// Acts only when the stored location is usable. The located city name is
					// looked up in the last loaded response, so before the list arrives cityItem
					// is null and the caller receives a null "cityItem".
					LocationInfo info = LocationPreference.getLocationInfo(CityListActivity.this);
					if (!LocationMapUtil.locationNotAvailable(info))
					{
						LocationPreference.saveCheckTruckLocatingValues(CityListActivity.this, info);
						CityEntity cityItem = responseNew == null ? null : responseNew.getSelectItem(info.city);
						if (null != cityItem)
							LocationPreference.saveSelectCity(CityListActivity.this, cityItem.area_name, String.valueOf(cityItem.area_id));
						setResult(RESULT_OK, new Intent().putExtra("cityItem", cityItem));
						finish();
					}

				}
			});
		}

		// Stays disabled unless a usable location supplies the city name below, so a tap cannot
		// run the handler without one.
		tvCurrentCity.setEnabled(false);
		// Page 1 replaces the adapter's list instead of appending to it.
		getCityList(1);
		initAssort();

		LocationInfo info = LocationPreference.getLocationInfo(this);
		if (!LocationMapUtil.locationNotAvailable(info))
		{
			tvCurrentCity.setText(info.city);
			tvCurrentCity.setEnabled(true);
		}
		else
		{
			// With no usable stored location, this asks LocationMapUtil for one. The view is
			// enabled only if the location in the callback is usable.
			LocationMapUtil.getInstance(CityListActivity.this).getLocation(
					new LocationMapUtil.OnLocationListener() {
						@Override
						public void onLocationChangerListener(LocationInfo locating)
						{
							if (!LocationMapUtil.locationNotAvailable(locating))
							{
								tvCurrentCity.setText(locating.city);
								tvCurrentCity.setEnabled(true);
							}
						}
					});
		}
	}

	/**
	 * Posted 10 ms after each successful load, so the adapter refresh runs from the list's message
	 * queue after setCityList or addAllCityList.
	 */
	Runnable runnable = new Runnable() {
		@Override
		public void run()
		{
			cityAdapter.notifyDataSetChanged();
		}
	};

	/** 初始化字母导航控件 */
	private void initAssort()
	{
		assortView.setOnTouchAssortListener(new AssortView.OnTouchAssortListener() {
			View layoutView;
			TextView text;
			PopupWindow popupWindow;

			{
				layoutView = LayoutInflater.from(CityListActivity.this).inflate(
						R.layout.alert_dialog_menu_layout, null);
				text = (TextView) layoutView.findViewById(R.id.content);
			}

			@Override
			public void onTouchAssortListener(String str)
			{
				text.setText(str);
				// The popup is created and shown only on the first touch of a gesture; later
				// letters only change its text.
				if (popupWindow == null)
				{
					popupWindow = new PopupWindow(layoutView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, false);
					popupWindow.showAtLocation(freshCityList, Gravity.CENTER, 0, 0);
				}
				// Linear scan for the first city whose first_letter matches the touched letter,
				// ignoring case. For example, touching "b" on a list starting A, A, B selects
				// position 2. When nothing matches, the list stays where it is.
				for (int i = 0; i < cityAdapter.getCount(); i++)
				{
					if (str.equalsIgnoreCase(cityAdapter.getItem(i).first_letter))
					{
						freshCityList.setSelection(i);
						break;
					}
				}
			}

			@Override
			public void onTouchAssortUP()
			{
				if (popupWindow != null)
					popupWindow.dismiss();
				popupWindow = null;
			}
		});
	}

	CityAdapter cityAdapter;

	private void getCityList(final int page)
	{
		VolleyUtil.getIntance().httpGet(this, ServerUrl.Common.cityList, null, new HttpListener<CityListResponse>() {
			@Override
			public void onError()
			{
				showErrorResponse();
			}

			@Override
			public void onResponse(CityListResponse response)
			{
				if ( response != null )
				{
					if ( !response.isSuccess() )
						showShortToast(response.retmsg);
					else
					{
						// Kept so the current-city shortcut can look up the located city among the
						// loaded entries.
						responseNew = response;
						switch ( page )
						{
							case 1:
								cityAdapter.setCityList(response.lists);
								break;
							default:
								cityAdapter.addAllCityList(response.lists);
								break;
						}

						freshCityList.postDelayed(runnable, 10);
					}
				}
			}
		}, true);
	}

	CityListResponse responseNew;
}
