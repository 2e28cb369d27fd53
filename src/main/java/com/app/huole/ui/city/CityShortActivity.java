/*
 * Activity that shows the short-city layout; its list view is bound through the view binder, and
 * it adds nothing to the base page setup.
 */
package com.app.huole.ui.city;

import android.widget.ListView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

public class CityShortActivity extends BaseActivity {
    @Bind(R.id.lvCityShort)
    ListView lvCityShort;
    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_city_short;
    }

    @Override
    protected void initPageView() {
        super.initPageView();
    }
}
