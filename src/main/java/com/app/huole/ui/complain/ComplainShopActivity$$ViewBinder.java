/*
 * Binds the complaint screen's views into its fields after the base binder has done its own
 * binding, and clears them again on unbind. Each of the eight fields is looked up by its layout id
 * with findRequiredView and cast to its declared widget type, so the layout must contain every one
 * of these ids. unbind nulls the same eight fields after the base unbind.
 */
package com.app.huole.ui.complain;

import android.view.View;
import android.widget.ImageView;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.base.BaseActivity$$ViewBinder;
import com.app.huole.widget.CleanableEditText;

public class ComplainShopActivity$$ViewBinder<T extends ComplainShopActivity> extends BaseActivity$$ViewBinder<T> {
	@Override
	public void bind(ButterKnife.Finder finder, final T target, Object source) {
		// Base bindings run first; this class only adds the complaint screen's own fields on top
		// of them.
		super.bind(finder, target, source);

		View view;
		// The description string passed with each lookup names the field in the error ButterKnife
		// raises when the id is missing or the view cannot be cast.
		view = (View) finder.findRequiredView(source, R.id.etComplainShopTitle, "field 'etComplainShopTitle'");
		target.etComplainShopTitle = (CleanableEditText) finder.castView(view, R.id.etComplainShopTitle, "field 'etComplainShopTitle'");
		view = (View) finder.findRequiredView(source, R.id.etComplainShopContent, "field 'etComplainShopContent'");
		target.etComplainShopContent = (CleanableEditText) finder.castView(view, R.id.etComplainShopContent, "field 'etComplainShopContent'");
		view = (View) finder.findRequiredView(source, R.id.etComplainShopOrderId, "field 'etComplainShopOrderId'");
		target.etComplainShopOrderId = (CleanableEditText) finder.castView(view, R.id.etComplainShopOrderId, "field 'etComplainShopOrderId'");
		view = (View) finder.findRequiredView(source, R.id.tvImg1, "field 'tvImg1'");
		target.tvImg1 = (ImageView) finder.castView(view, R.id.tvImg1, "field 'tvImg1'");
		view = (View) finder.findRequiredView(source, R.id.tvImg2, "field 'tvImg2'");
		target.tvImg2 = (ImageView) finder.castView(view, R.id.tvImg2, "field 'tvImg2'");
		view = (View) finder.findRequiredView(source, R.id.tvImg3, "field 'tvImg3'");
		target.tvImg3 = (ImageView) finder.castView(view, R.id.tvImg3, "field 'tvImg3'");
		view = (View) finder.findRequiredView(source, R.id.etComplainShopDate, "field 'etComplainShopDate'");
		target.etComplainShopDate = (CleanableEditText) finder.castView(view, R.id.etComplainShopDate, "field 'etComplainShopDate'");
		view = (View) finder.findRequiredView(source, R.id.etComplainShopMark, "field 'etComplainShopMark'");
		target.etComplainShopMark = (CleanableEditText) finder.castView(view, R.id.etComplainShopMark, "field 'etComplainShopMark'");
	}

	@Override
	public void unbind(T target) {
		super.unbind(target);

		// Mirrors bind field for field, so the activity drops every view reference it was given.
		target.etComplainShopTitle = null;
		target.etComplainShopContent = null;
		target.etComplainShopOrderId = null;
		target.tvImg1 = null;
		target.tvImg2 = null;
		target.tvImg3 = null;
		target.etComplainShopDate = null;
		target.etComplainShopMark = null;
	}
}
