/*
 * Binds ShipTypeActivity's list view for ButterKnife: bind runs the base binding, then looks up
 * the required list by id and stores it on the target, and unbind clears it after the base unbind.
 */
package com.app.huole.ui.address;

import android.view.View;
import android.widget.ListView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class ShipTypeActivity$$ViewBinder<T extends ShipTypeActivity> extends BaseActivity$$ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, final T target, Object source) {
        super.bind(finder, target, source);
        View view;
        // findRequiredView fails with this field description if the layout lacks the id.
        view = (View) finder.findRequiredView(source, R.id.lvShipTypeList, "field 'lvShipTypeList'");
        target.lvShipTypeList = (ListView) finder.castView(view, R.id.lvShipTypeList, "field 'lvShipTypeList'");
    }

    @Override
    public void unbind(T target) {
        super.unbind(target);
        target.lvShipTypeList = null;
    }
}
