/*
 * Binds the phone top-up screen's number field, amount grid and contact-picker text view to the
 * activity's fields, and nulls them again on unbind. This is layered on top of the base activity's
 * binder.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.GridView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class PhoneFillInActivity$$ViewBinder<T extends com.app.huole.ui.home.PhoneFillInActivity> extends BaseActivity$$ViewBinder<T> {
		@Override
		public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			// The base activity's fields are bound first, then the three fields of this screen.
			super.bind(finder, target, source);

			View view;
			view = finder.findRequiredView(source, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
			target.tvPhoneNumber = (CleanableEditText) finder.castView(view, R.id.tvPhoneNumber, "field 'tvPhoneNumber'");
			view = finder.findRequiredView(source, R.id.gvFillCost, "field 'gvFillCost'");
			target.gvFillCost = (GridView) finder.castView(view, R.id.gvFillCost, "field 'gvFillCost'");
			view = finder.findRequiredView(source, R.id.tvHideKey, "field 'tvHideKey'");
			target.tvHideKey = (TextView) finder.castView(view, R.id.tvHideKey, "field 'tvHideKey'");
		}

		@Override
		public void unbind(T target) {
			// The base fields are released first, then these three.
			super.unbind(target);
			target.tvPhoneNumber = null;
			target.gvFillCost = null;
			target.tvHideKey = null;
		}

	}
