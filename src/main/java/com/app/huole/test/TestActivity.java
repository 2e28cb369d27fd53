/*
 * Test screen with the test_request layout and the title "测试". Only btnCommit leads anywhere, into
 * requestData, whose body is empty. The click handler for btnOtherCommit is empty as well, so
 * neither button has any effect.
 */
package com.app.huole.test;

import android.os.Bundle;
import android.view.View;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;

/**
 * 通用测试页面
 */
public class TestActivity extends BaseActivity
{

	@Override
	protected int initPageLayoutID()
	{
		return R.layout.test_request;
	}

	@Override
	protected void initPageView()
	{
		super.initPageView();
		title_bar.setTitle("测试");
		findViewById(R.id.btnCommit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
				requestData();
			}
		});
		findViewById(R.id.btnOtherCommit).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v)
			{
			}
		});
	}

	@Override
	protected void process(Bundle savedInstanceState)
	{

	}

	/**
	 * Target of the btnCommit click; the body is empty, so a tap does nothing.
	 */
	private void requestData()
	{

	}


}
