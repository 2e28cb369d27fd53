/*
 * Binds the add-address screen's thirteen views to the matching fields of an AddAddressActivity,
 * after the base activity's views are bound. unbind releases the base views and then nulls each of
 * those fields. Every bind call follows the same two steps. It looks the view up by id in source,
 * then casts it to the field's declared type, such as TextView, CleanableEditText or Button.
 */
package com.app.huole.ui.address;

import android.view.View;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;

public class AddAddressActivity$$ViewBinder<T extends AddAddressActivity> extends BaseActivity$$ViewBinder<T> {

    @Override
    public void bind(final ButterKnife.Finder finder, final T target, Object source) {
        // The superclass runs first, so whatever BaseActivity declares is bound before the fields
        // below are assigned.
        super.bind(finder, target, source);
        // One local is reused for every lookup, and each lookup is overwritten by the next.
        View view;

        // findRequiredView fails with the quoted field description if the id is missing from
        // source, so every view listed here must exist in the inflated layout.
        view = finder.findRequiredView(source, R.id.tvAddressLocation, "field 'tvAddressLocation'");
        // castView turns the found View into the field's type. If the layout declares a different
        // widget class under this id, binding fails here and the field is not set.
        target.tvAddressLocation = finder.castView(view, R.id.tvAddressLocation, "field 'tvAddressLocation'");
        view = finder.findRequiredView(source, R.id.etAddressLocation, "field 'etAddressLocation'");
        target.etAddressLocation = finder.castView(view, R.id.etAddressLocation, "field 'etAddressLocation'");
        view = finder.findRequiredView(source, R.id.tvAddressName, "field 'tvAddressName'");
        target.tvAddressName = finder.castView(view, R.id.tvAddressName, "field 'tvAddressName'");
        view = finder.findRequiredView(source, R.id.etAddressName, "field 'etAddressName'");
        target.etAddressName = finder.castView(view, R.id.etAddressName, "field 'etAddressName'");
        view = finder.findRequiredView(source, R.id.tvAddressPhone, "field 'tvAddressPhone'");
        target.tvAddressPhone = finder.castView(view, R.id.tvAddressPhone, "field 'tvAddressPhone'");
        view = finder.findRequiredView(source, R.id.etAddressPhone, "field 'etAddressPhone'");
        target.etAddressPhone = finder.castView(view, R.id.etAddressPhone, "field 'etAddressPhone'");
        view = finder.findRequiredView(source, R.id.tvProvince, "field 'tvProvince'");
        target.tvProvince = finder.castView(view, R.id.tvProvince, "field 'tvProvince'");
        view = finder.findRequiredView(source, R.id.etProvince, "field 'etProvince'");
        target.etProvince = finder.castView(view, R.id.etProvince, "field 'etProvince'");
        view = finder.findRequiredView(source, R.id.tvAddressDetail, "field 'tvAddressDetail'");
        target.tvAddressDetail = finder.castView(view, R.id.tvAddressDetail, "field 'tvAddressDetail'");
        view = finder.findRequiredView(source, R.id.etAddressDetail, "field 'etAddressDetail'");
        target.etAddressDetail = finder.castView(view, R.id.etAddressDetail, "field 'etAddressDetail'");
        view = finder.findRequiredView(source, R.id.tvPostCode, "field 'tvPostCode'");
        target.tvPostCode = finder.castView(view, R.id.tvPostCode, "field 'tvPostCode'");
        view = finder.findRequiredView(source, R.id.etPostCode, "field 'etPostCode'");
        target.etPostCode = finder.castView(view, R.id.etPostCode, "field 'etPostCode'");
        // The submit button is bound last. Its click listener is attached later in initPageView,
        // which depends on this field being non-null.
        view = finder.findRequiredView(source, R.id.btnAddressAddSubmit, "field 'btnAddressAddSubmit'");
        target.btnAddressAddSubmit = finder.castView(view, R.id.btnAddressAddSubmit, "field 'btnAddressAddSubmit'");
    }

    @Override
    public void unbind(T target) {
        // The superclass releases its views first. The nulls below then drop this screen's
        // references, so views are not held past unbind.
        super.unbind(target);
        target.tvAddressLocation = null;
        target.etAddressLocation = null;
        target.tvAddressName = null;
        target.etAddressName = null;
        target.tvAddressPhone = null;
        target.etAddressPhone = null;
        target.tvProvince = null;
        target.etProvince = null;
        target.tvAddressDetail = null;
        target.etAddressDetail = null;
        target.tvPostCode = null;
        target.etPostCode = null;
        target.btnAddressAddSubmit = null;
    }
}
