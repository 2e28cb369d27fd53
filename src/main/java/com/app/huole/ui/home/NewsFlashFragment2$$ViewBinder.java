/*
 * Finds the news tab group, its four tab buttons and the news list in a view source and stores
 * them in the six matching fields of NewsFlashFragment2. unbind nulls those same six fields. bind
 * must run before the fragment uses any of them, and they must not be used after unbind.
 */
package com.app.huole.ui.home;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import butterknife.ButterKnife;

import com.app.huole.R;
import com.app.huole.widget.xlistview.XListView;

public class NewsFlashFragment2$$ViewBinder<T extends com.app.huole.ui.home.NewsFlashFragment2> implements ButterKnife.ViewBinder<T> {
		@Override
		public void bind(final ButterKnife.Finder finder, final T target, Object source) {
			View view;
			// Each view is found by id and then cast to the field's type. If a view is missing or
			// has another type, binding fails here and the message names the field.
			view = finder.findRequiredView(source, R.id.layoutNewsFlashTab, "field 'layoutNewsFlashTab'");
			target.layoutNewsFlashTab = (RadioGroup) finder.castView(view, R.id.layoutNewsFlashTab, "field 'layoutNewsFlashTab'");
			view = finder.findRequiredView(source, R.id.tvCommunityNews, "field 'tvCommunityNews'");
			target.tvCommunityNews = (RadioButton) finder.castView(view, R.id.tvCommunityNews, "field 'tvCommunityNews'");
			view = finder.findRequiredView(source, R.id.tvGovernmentNews, "field 'tvGovernmentNews'");
			target.tvGovernmentNews = (RadioButton) finder.castView(view, R.id.tvGovernmentNews, "field 'tvGovernmentNews'");
			view = finder.findRequiredView(source, R.id.tvGovernmentInfo, "field 'tvGovernmentInfo'");
			target.tvGovernmentInfo = (RadioButton) finder.castView(view, R.id.tvGovernmentInfo, "field 'tvGovernmentInfo'");
			view = finder.findRequiredView(source, R.id.tvPropertyNews, "field 'tvPropertyNews'");
			target.tvPropertyNews = (RadioButton) finder.castView(view, R.id.tvPropertyNews, "field 'tvPropertyNews'");
			view = finder.findRequiredView(source, R.id.freshNews, "field 'freshNews'");
			target.freshNews = (XListView) finder.castView(view, R.id.freshNews, "field 'freshNews'");
		}

		@Override
		public void unbind(T target) {
			// Nulls every field set in bind, so the fragment keeps no references to views after
			// unbind.
			target.layoutNewsFlashTab = null;
			target.tvCommunityNews = null;
			target.tvGovernmentNews = null;
			target.tvGovernmentInfo = null;
			target.tvPropertyNews = null;
			target.freshNews = null;
		}

	}
