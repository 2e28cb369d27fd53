/*
 * Binds the nine address-detail views to the matching fields of an AddressDetailActivity, after
 * the base activity's views are bound. unbind releases the base views and then nulls those fields.
 * The save, default and delete buttons are not bound here. The activity looks them up itself with
 * findViewById.
 */
package com.app.huole.ui.address;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

/**
 * The bound type is restricted to AddressDetailActivity or a subclass, so the field assignments
 * below compile against its package-visible members.
 */
public class AddressDetailActivity$$ViewBinder<T extends AddressDetailActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass binding runs first, so BaseActivity's views exist before these fields are
        // filled.
        super.bind(finder, target, source);
        View view;

        // Each id must be present in the inflated layout. findRequiredView fails with the quoted
        // field description otherwise, and castView fails if the widget type does not match the
        // field.
        view = finder.findRequiredView(source, R.id.tvAddressName, "field 'tvAddressName'");
        target.tvAddressName = finder.castView(view, R.id.tvAddressName, "field 'tvAddressName'");
        view = finder.findRequiredView(source, R.id.tvAddressPhone, "field 'tvAddressPhone'");
        target.tvAddressPhone = finder.castView(view, R.id.tvAddressPhone, "field 'tvAddressPhone'");
        view = finder.findRequiredView(source, R.id.tvAddressCode, "field 'tvAddressCode'");
        target.tvAddressCode = finder.castView(view, R.id.tvAddressCode, "field 'tvAddressCode'");
        view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
        target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
        view = finder.findRequiredView(source, R.id.etDonateName, "field 'etDonateName'");
        target.etDonateName = finder.castView(view, R.id.etDonateName, "field 'etDonateName'");
        view = finder.findRequiredView(source, R.id.etShouJiHao, "field 'etShouJiHao'");
        target.etShouJiHao = finder.castView(view, R.id.etShouJiHao, "field 'etShouJiHao'");
        view = finder.findRequiredView(source, R.id.etShouCode, "field 'etShouCode'");
        target.etShouCode = finder.castView(view, R.id.etShouCode, "field 'etShouCode'");
        // The region field is bound as a TextView, not an editable field, because the activity
        // fills it only from the region picker.
        view = finder.findRequiredView(source, R.id.etShengShiQu, "field 'etShengShiQu'");
        target.etShengShiQu = finder.castView(view, R.id.etShengShiQu, "field 'etShengShiQu'");
        view = finder.findRequiredView(source, R.id.etShengShiQuaddress, "field 'etShengShiQuaddress'");
        target.etShengShiQuaddress = finder.castView(view, R.id.etShengShiQuaddress, "field 'etShengShiQuaddress'");
    }

    @Override
    public void unbind(T target) {
        // The base views are released before this class nulls its own nine fields.
        super.unbind(target);
        target.tvAddressName = null;
        target.tvAddressPhone = null;
        target.tvAddressCode = null;
        target.tvProvince = null;
        target.etDonateName = null;
        target.etShouJiHao = null;
        target.etShouCode = null;
        target.etShengShiQu = null;
        target.etShengShiQuaddress = null;
    }
}
