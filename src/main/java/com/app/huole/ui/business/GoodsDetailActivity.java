/*
 * 商品详情 page: loads one goods record named by the "goodsItem" intent extra and shows its price,
 * text, comment count, collect state and image gallery. initPageView wires the click handlers and
 * starts the detail request, and initGoodsDetail fills the views once a successful response is
 * stored in goodsDetailResponse. The shop link, picture-and-text page, comments, collect and both
 * cart actions read that stored response, so they do nothing until it arrives. Two intent flags
 * can hide the bottom bar and the shop link, and the gallery's auto-scroll follows the activity
 * through onStop and onResume.
 */
package com.app.huole.ui.business;

import android.content.Intent;
import android.support.v4.view.PagerAdapter;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.base.BaseBean;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.model.goods.GoodsDetailResponse;
import com.app.huole.ui.account.ShoppingCartActivity;
import com.app.huole.ui.comment.CommentListActivity;
import com.app.huole.ui.login.LoginActivity;
import com.app.huole.ui.newsflash.NewsFlashDetailActivity;
import com.app.huole.utils.TextUtil;
import com.app.huole.utils.UniversalImageLoaderUtil;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.app.huole.widget.ad.AutoScrollViewPager;
import com.app.huole.widget.ad.CirclePageIndicator;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.nostra13.universalimageloader.core.ImageLoader;

/**
 * 商品详情
 */
public class GoodsDetailActivity extends BaseActivity implements View.OnClickListener {

	@Bind(R.id.ivGoodsImg)
	ImageView ivGoodsImg;
	@Bind(R.id.tvGoodsPrice)
	TextView tvGoodsPrice;
	@Bind(R.id.tvGoodsInfo)
	TextView tvGoodsInfo;
	@Bind(R.id.tvToPictureAndContent)
	TextView tvToPictureAndContent;
	@Bind(R.id.layoutRate)
	RatingBarRelativeLayout layoutRate;
	@Bind(R.id.tvRateCount)
	TextView tvRateCount;
	@Bind(R.id.tvToShop)
	TextView tvToShop;
	@Bind(R.id.tvAddCollection)
	TextView tvAddCollection;
	@Bind(R.id.layoutComment)
	LinearLayout layoutComment;
	@Bind(R.id.vpList)
	AutoScrollViewPager autoScrollViewPager;
	@Bind(R.id.viewPagerIndicator)
	CirclePageIndicator viewPagerIndicator;

	/**
	 * Taken from the intent in getGoodsDetail; only its goods_id is used, to build the detail
	 * request.
	 */
	GoodsItem goodsItem = null;
	/**
	 * Stays null until a successful detail response arrives, and every click action that needs
	 * goods data checks it first.
	 */
	GoodsDetailResponse goodsDetailResponse;

	/**
	 * Passed with the two price segments when the price text is styled.
	 */
	boolean[] flag = {false, true};

	/**
	 * Set from intent extras in initPageView; getBooleanExtra returns a primitive with a false
	 * default, so these are never null once that method has run.
	 */
	Boolean isHiddenShopIcon;
	Boolean isHiddenBottom;

	LinearLayout bottomView;

	@Override
	protected int initPageLayoutID() {
		return R.layout.activity_goods_detail;
	}

	/**
	 * Reads the flags before the views that depend on them, registers this activity as click
	 * listener, and fires the detail request before the title bar is set up. The request is
	 * asynchronous, so its result always lands after this method returns.
	 */
	@Override
	protected void initPageView() {
		super.initPageView();
		title_bar.setTitle(getString(R.string.goods_detail_title));

		isHiddenShopIcon = getIntent().getBooleanExtra("isHidden", false);
		isHiddenBottom = getIntent().getBooleanExtra("isHiddenBottom", false);

		findViewById( R.id.btnAddCart ).setOnClickListener( this );
		findViewById( R.id.btnBuy ).setOnClickListener( this );

		bottomView = (LinearLayout) findViewById(R.id.bottomView);

		if (isHiddenBottom)
			bottomView.setVisibility(View.GONE);
		tvToPictureAndContent.setOnClickListener(this);
		tvToShop.setOnClickListener(this);
		tvAddCollection.setOnClickListener(this);
		layoutComment.setOnClickListener(this);

		getGoodsDetail();
		title_bar.setRightButton("",R.drawable.gouwuchebaise2);
		title_bar.getRightView().setOnClickListener( new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				if( isLogined(1) ) {
					startActivity(new Intent(GoodsDetailActivity.this, ShoppingCartActivity.class));
				}
			}
		} );
		// Hiding the shop icon clears the link's text and drawables; onClick also checks the flag,
		// so the blank view cannot open a shop.
		if (isHiddenShopIcon) {
			tvToShop.setText("");
			tvToShop.setCompoundDrawables(null, null, null, null);
		}
	}

	/**
	 * With no goodsItem extra, or an empty goods_id, no request is made and the page stays
	 * unfilled. A successful response is stored and rendered, and a failed one shows the error
	 * view plus the server's retmsg. A null response is ignored.
	 */
	private void getGoodsDetail() {
		goodsItem = (GoodsItem) getIntent().getSerializableExtra("goodsItem");
		if (goodsItem != null && !TextUtils.isEmpty(goodsItem.goods_id)) {
			VolleyUtil.getIntance().httpGet(GoodsDetailActivity.this, RequestParameter.getUrl(ServerUrl.Goods.goodsDetail, RequestParameter.getGoodsDetail(goodsItem.goods_id)), null, new HttpListener<GoodsDetailResponse>() {
				@Override
				public void onResponse(GoodsDetailResponse response) {
					if (response != null) {
						if (response.isSuccess()) {
							goodsDetailResponse = response;
							initGoodsDetail();
						} else {
							showErrorResponse();
							showShortToast( response.retmsg );
						}
					}
				}

				@Override
				public void onError() {
					showErrorResponse();
				}
			}, false);
		}
	}

	/**
	 * Builds the price line as shop price then market price, each prefixed with the currency
	 * string, at sizes 16 and 12 with different colours. The info text is the title followed by
	 * the description and getAllAttrs.
	 */
	private void initGoodsDetail() {
		if (goodsDetailResponse != null) {
			AndroidUtil.setTextSizeColor(tvGoodsPrice, new String[]{TextUtil.getString(getString(R.string.rmb), goodsDetailResponse.shop_price), TextUtil.getString(getString(R.string.rmb), goodsDetailResponse.market_price)}, new int[]{getResources().getColor(R.color.bg_color), getResources().getColor(R.color.text_color_999999)}, new int[]{16, 12}, flag);
			AndroidUtil.setTextSizeColor(tvGoodsInfo, new String[]{String.format("%s\n", goodsDetailResponse.title), String.format("\n%s\n%s", goodsDetailResponse.goods_desc, goodsDetailResponse.getAllAttrs())}, new int[]{getResources().getColor(R.color.text_color_666666), getResources().getColor(R.color.text_color_999999)}, new int[]{14, 12});
			// The rating widget gets the fixed arguments 5 and "" rather than a value from the
			// response.
			layoutRate.initData(5, "");
			tvRateCount.setText(String.format("%s人评分", goodsDetailResponse.comment_num + ""));
			// The collect icon is swapped only when is_collect equals 1; any other value leaves
			// the layout's default drawable.
			if (goodsDetailResponse.is_collect == 1) {
				tvAddCollection.setCompoundDrawablesWithIntrinsicBounds(getResources().getDrawable(R.drawable.ic_product_collect), null, null, null);
			}
			// The carousel is built only for a non-empty big_gallery; otherwise the single
			// ivGoodsImg view keeps its layout state.
			if (!GenericUtil.isEmpty(goodsDetailResponse.big_gallery)) {
				initViewPager(goodsDetailResponse.big_gallery);
			}
		}
	}

	/**
	 * The two cart buttons check UserHelper.isLogined and open LoginActivity when the user is
	 * logged out. The collect action uses the base class's isLogined(1) instead. The return and
	 * the break both just end the handler.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.tvToPictureAndContent:
				if (goodsDetailResponse == null) break;
				// The web detail page URL is the server base URL, then "goods/wapdetail/", then
				// the goods id, for example BaseUrl + "goods/wapdetail/" + "42" for goods id 42.
				String urlstr = ServerUrl.BaseUrl + "goods/wapdetail/" + goodsDetailResponse.goods_id;
				Intent intent = new Intent(GoodsDetailActivity.this, NewsFlashDetailActivity.class);
				intent.putExtra("urlstring", urlstr);
				intent.putExtra("titleString", "图文详情");
				startActivity(intent);
				break;
			case R.id.layoutComment:
				if (goodsDetailResponse == null) break;
				startActivity(new Intent(GoodsDetailActivity.this, CommentListActivity.class).putExtra("common_string_extra", goodsDetailResponse.goods_id));
				break;
			case R.id.tvToShop:
				if (!isHiddenShopIcon && goodsDetailResponse != null) {
					BusinessItem itemshop = new BusinessItem();
					itemshop.id = goodsDetailResponse.shop_id;
					startActivity(new Intent(GoodsDetailActivity.this, ShopDetailActivity.class).putExtra("shopItem", itemshop));
				}
				break;
			case R.id.tvAddCollection:
				if( isLogined(1) ) {
					addCollect();
				}
				break;
			case R.id.btnAddCart:
				if (!UserHelper.isLogined(GoodsDetailActivity.this)) {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
					return;
				}
				addToCartNotGo();
				break;
			case R.id.btnBuy:
				if (!UserHelper.isLogined(GoodsDetailActivity.this)) {
					startActivity(new Intent(GoodsDetailActivity.this, LoginActivity.class));
					return;
				}
				addToCart();
				break;
		}
	}

	/**
	 * Posts the user's uid and sid with the goods id. A null response shows the error view, a
	 * failure shows the server's retmsg, and success only shows a toast without changing the
	 * collect icon.
	 */
	private void addCollect() {
		if (goodsDetailResponse != null && !TextUtils.isEmpty(goodsDetailResponse.goods_id)) {
			VolleyUtil.getIntance().httpPost(this, ServerUrl.User.addGoods, RequestParameter.addCollectGoods(UserHelper.uid( GoodsDetailActivity.this ), UserHelper.sid(GoodsDetailActivity.this), goodsDetailResponse.goods_id ), new HttpListener<BaseBean>() {
				@Override
				public void onResponse(BaseBean response) {
					if (response == null) {
						showErrorResponse();
					} else if (!response.isSuccess()) {
						showShortToast(response.retmsg);
					} else {
						showShortToast("收藏成功");

					}
				}

				@Override
				public void onError() {
					showErrorResponse();
				}
			}, true);
		}
	}

	/**
	 * Adds one unit ("1") for the current user. On success it opens the cart with the
	 * "isAddedAfter" flag and the returned cart response, so the cart screen gets the updated
	 * cart. A null response is ignored.
	 */
	private void addToCart() {
		if (goodsDetailResponse != null && !TextUtils.isEmpty(goodsDetailResponse.goods_id)) {
			// The parameters are encoded into the URL with getUrl, and null goes in the position
			// where addCollect passes its parameters.
			VolleyUtil.getIntance().httpPost(this, RequestParameter.getUrl(ServerUrl.Goods.cart, RequestParameter.addCart(goodsDetailResponse.goods_id, UserHelper.uid(GoodsDetailActivity.this), "1")), null, new HttpListener<CartListResponse>() {
				@Override
				public void onResponse(CartListResponse response) {
					if (response != null) {
						if (response.isSuccess()) {
							Intent intent = new Intent(GoodsDetailActivity.this, ShoppingCartActivity.class);
							intent.putExtra("isAddedAfter", true);
							intent.putExtra("cartResponse", response);
							startActivity(intent);
						} else {
							showErrorResponse();
						}
					}
				}

				@Override
				public void onError() {
					showErrorResponse();
				}
			}, false);
		}
	}

	/**
	 * The same one-unit add-to-cart request as addToCart, but on success it only shows a toast and
	 * keeps the user on this page.
	 */
	private void addToCartNotGo() {
		if (goodsDetailResponse != null && !TextUtils.isEmpty(goodsDetailResponse.goods_id)) {
			VolleyUtil.getIntance().httpPost(this, RequestParameter.getUrl(ServerUrl.Goods.cart, RequestParameter.addCart(goodsDetailResponse.goods_id, UserHelper.uid(GoodsDetailActivity.this), "1")), null, new HttpListener<CartListResponse>() {
				@Override
				public void onResponse(CartListResponse response) {
					if (response != null) {
						if (response.isSuccess()) {
							showShortToast("加入购物车成功");
						} else {
							showErrorResponse();
						}
					}
				}

				@Override
				public void onError() {
					showErrorResponse();
				}
			}, false);
		}
	}

	/**
	 * Replaces the single image with a paging carousel over imgList. The adapter creates one
	 * ImageView per position and returns that view as the page key. That is why isViewFromObject
	 * can compare by identity and destroyItem can cast the key back to a View to remove it.
	 */
	private void initViewPager(final String[] imgList) {
		ivGoodsImg.setVisibility(View.GONE);
		autoScrollViewPager.setVisibility(View.VISIBLE);
		autoScrollViewPager.setAdapter(new PagerAdapter() {
			@Override
			public int getCount() {
				return  imgList.length;
			}

			@Override
			public boolean isViewFromObject(View view, Object object) {
				return view == object;
			}

			@Override
			public Object instantiateItem(ViewGroup container, final int position) {
				ImageView view = new ImageView(container.getContext());
				view.setScaleType(ImageView.ScaleType.FIT_XY);
				ImageLoader.getInstance().displayImage( imgList[position], view, UniversalImageLoaderUtil.createHasCacheBuilder());
				container.addView(view);
				return view;
			}

			@Override
			public void destroyItem(ViewGroup container, int position, Object object) {
				container.removeView((View) object);
			}
		});
		// The indicator is attached after setAdapter so it can read the adapter's page count.
		viewPagerIndicator.setViewPager(autoScrollViewPager);
		viewPagerIndicator.setSnap(true);
		autoScrollViewPager.setScrollFactgor(5.0);
		// Keeps up to four pages on each side of the current one alive, so their ImageViews are
		// not recreated and reloaded while scrolling.
		autoScrollViewPager.setOffscreenPageLimit(4);
		autoScrollViewPager.startAutoScroll(2000);
		autoScrollViewPager.setOnPageClickListener(new AutoScrollViewPager.OnPageClickListener() {
			@Override
			public void onPageClick(AutoScrollViewPager autoScrollPager, int clickedPosition) {
			}
		});
	}

	/**
	 * Stops the carousel while the page is not visible. The null check covers a view that was
	 * never bound.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		if (autoScrollViewPager != null) {
			autoScrollViewPager.stopAutoScroll();
		}
	}

	/**
	 * Restarts auto-scroll that onStop paused. This also runs on first display, before any gallery
	 * adapter has been set.
	 */
	@Override
	protected void onResume() {
		super.onResume();
		if (autoScrollViewPager != null) {
			autoScrollViewPager.startAutoScroll();
		}
	}
}
