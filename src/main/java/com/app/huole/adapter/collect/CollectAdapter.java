/*
 * Lists a user's saved goods or saved shops in one RecyclerView, one mode at a time, held in
 * viewItem. The setters pick goods, shop or business mode. getItemViewType, getItemCount,
 * onCreateViewHolder and onBindViewHolder all read that mode, so every row uses the same layout
 * and backing list. Goods rows bind from goodsCollectionList, shop rows from shopCollectionList
 * and business rows from objects. A row tap goes to the AdapterViewListener with its position. The
 * arrow on a row opens a confirm dialog and posts a delete request for that row's item.
 */
package com.app.huole.adapter.collect;

import android.content.Context;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.RequestParameter;
import com.app.huole.common.model.collection.ShopCollection;
import com.app.huole.common.model.login.UserHelper;
import com.app.huole.model.cart.CartListResponse;
import com.app.huole.model.collect.GoodsCollectListResponse;
import com.app.huole.model.collect.ShopCollectListResponse;
import com.app.huole.ui.collection.MyCollectionActivity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.app.huole.widget.TipsDialog;
import com.app.huole.widget.ViewListener;
import com.app.huole.widget.listener.AdapterViewListener;
import com.app.huole.common.ServerUrl;
import com.valroto.library.http.HttpListener;
import com.valroto.library.http.VolleyUtil;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class CollectAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Mode codes that also serve as RecyclerView view types; they only need to differ from each
	 * other.
	 */
	final int GoodsType = 0x04;
	final int BusinessType = 0x05;
	final int ShopType = 0x06;
	/**
	 * Current mode, goods by default; it decides which list is counted and bound and which layout
	 * is inflated.
	 */
	public int viewItem = GoodsType;

	Context context;
	LayoutInflater layoutInflater;

	/**
	 * Reused buffers for two-part styled texts: index 0 and 1 are the two spans passed to
	 * AndroidUtil.setTextSizeColor with the matching sizes and colours below, and each bind
	 * overwrites the parts it sets.
	 */
	String[] goodsText = new String[] { "", "" };
	String[] goodsTextPrice = new String[] { "", "" };
	/**
	 * Goods info uses size 14 for the title part and 12 for the description; the price uses 12 for
	 * the currency sign and 14 for the amount.
	 */
	int[] textSize = new int[] { 14, 12 };
	int[] textPriceSize = new int[] { 12, 14 };
	/**
	 * Filled from resources in the constructor, since looking up colours needs a Context.
	 */
	int[] textColor = new int[] { 0, 0 };
	int[] textPriceColor = new int[] { 0, 0 };

	AdapterViewListener adapterViewListener;
	MyCollectionActivity activity;
	public List<GoodsCollectListResponse.ItemGoodsCollectEntity> goodsCollectionList = new ArrayList<GoodsCollectListResponse.ItemGoodsCollectEntity>();
	public List<ShopCollectListResponse.ItemShopCollectEntity> shopCollectionList = new ArrayList<ShopCollectListResponse.ItemShopCollectEntity>();

	/**
	 * Backing list for business mode, read by getItemCount and onBindViewHolder.
	 */
	public List<ShopCollection> objects = new ArrayList<ShopCollection>();

	public CollectAdapter(Context context) {
		this.context = context;
		this.layoutInflater = LayoutInflater.from(context);
		textColor[0] = context.getResources().getColor(R.color.text_color_666666);
		textColor[1] = context.getResources().getColor(R.color.text_color_999999);
		textPriceColor[0] = context.getResources().getColor(R.color.color_apporange);
		textPriceColor[1] = context.getResources().getColor(R.color.color_apporange);

		// Slot 0 of the price text is the currency sign, set once here; slot 1 gets each row's
		// price during binding.
		goodsTextPrice[0] = context.getString(R.string.rmb);
	}

	/**
	 * Hold the item of the row bound most recently and are overwritten on every bind.
	 */
	ShopCollectListResponse.ItemShopCollectEntity shopItemData;
	GoodsCollectListResponse.ItemGoodsCollectEntity goodsItem;
	ShopCollection shopItem;

	/**
	 * The listener and activity set here are used by the click, dialog and delete handlers; the
	 * one-argument constructor leaves both null.
	 */
	public CollectAdapter(Context context, AdapterViewListener listener, MyCollectionActivity activity) {
		this(context);
		this.activity = activity;
		adapterViewListener = listener;
	}

	public void setGoodtype() {
		viewItem = GoodsType;
	}

	public void setShoptype() {
		viewItem = ShopType;
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = null;
		RecyclerView.ViewHolder holer = null;
		// Business and shop modes share the item_near_business layout and the
		// ShopCollectViewHolder class.
		switch (viewType) {
		case GoodsType:
			v = View.inflate(parent.getContext(), R.layout.item_collection_goods, null);
			holer = new GoodsCollectViewHolder(v);
			break;
		case BusinessType:
			v = View.inflate(parent.getContext(), R.layout.item_near_business, null);
			holer = new ShopCollectViewHolder(v);
			break;
		case ShopType:
			v = View.inflate(parent.getContext(), R.layout.item_near_business, null);
			holer = new ShopCollectViewHolder(v);
			break;
		default:
			break;
		}
		return holer;
	}

	@Override
	public int getItemViewType(int position) {
		// Every position reports the current mode, so the list never mixes row kinds; in goods
		// mode the type is 0x04 and item_collection_goods is inflated.
		return viewItem;
	}

	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, int position) {
		// Each case reaches break only inside its if block, so when the check fails, control
		// continues into the next case.
		switch (getItemViewType(position)) {
		case GoodsType:
			if (viewHolder != null && position <= getItemCount()) {
				final GoodsCollectViewHolder goodsHolder = (GoodsCollectViewHolder) viewHolder;
				goodsItem = goodsCollectionList.get(position);
				// the delete action must refer to this row's item, not the last bound one
				final GoodsCollectListResponse.ItemGoodsCollectEntity boundGoodsItem = goodsItem;
				goodsHolder.layoutGoods.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// Passes the position, not the item, so the listener looks the item up in
						// the list for the current mode.
						adapterViewListener.onItemClick(position);
					}
				});
				ImageLoaderUtil.displayCache(TextUtil.getString("", goodsItem.thumb), goodsHolder.ivGoodsCollectionImg);
				goodsText[0] = TextUtil.getString(goodsItem.title, "\n");
				// A null or empty description becomes an empty span, so the second part is never
				// null.
				goodsText[1] = TextUtils.isEmpty(goodsItem.goods_desc) ? "" : goodsItem.goods_desc;
				AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsInfo, goodsText, textColor, textSize);
				goodsTextPrice[1] = goodsItem.shop_price;

				AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsPrice, goodsTextPrice, textPriceColor, textPriceSize);
				goodsHolder.tvArrowRight.setOnClickListener(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						// The left button does nothing; only the right button sends the delete
						// request.
						TipsDialog.showTwoButtonDialog(activity, "是否删除？", new ViewListener.OnConfirmListener() {

							@Override
							public void onLeftClick() {

							}

							@Override
							public void onRightClick() {
								// Deleting does not remove the row here. A successful response
								// broadcasts "deletecart" so the screen can reload. A failed
								// response shows the server's retmsg, a network error shows a
								// short notice, and a null response changes nothing.
								VolleyUtil.getIntance().httpPost(context,
										RequestParameter.getUrl(ServerUrl.Goods.delCollection,
												RequestParameter.collectionDele("" + boundGoodsItem.id, "goods", UserHelper.uid(activity))),
										null, new HttpListener<CartListResponse>() {

											@Override
											public void onResponse(CartListResponse response) {
												if (response != null) {
													if (response.isSuccess()) {
														Intent intent = new Intent();
														intent.setAction("deletecart");
														context.sendBroadcast(intent);
													} else {
														activity.showShortToast(response.retmsg);
													}
												}

											}

											@Override
											public void onError() {
												activity.showShortToast("删除失败");
											}
										}, false);
							}
						});
					}
				});

				break;
			}

		case BusinessType:
			if (viewHolder != null && position <= getItemCount()) {
				ShopCollectViewHolder holder = (ShopCollectViewHolder) viewHolder;
				shopItem = objects.get(position);
				// The star count drives the rating bar, and collectionCount is shown after the 人气
				// label.
				holder.layoutRate.initData(shopItem.startsCount, TextUtil.getString("人气", String.valueOf(shopItem.collectionCount)));
				break;
			}

		case ShopType:
			if (viewHolder != null && position <= getItemCount()) {
				final ShopCollectViewHolder shopholder = (ShopCollectViewHolder) viewHolder;
				// A null entry skips all binding below, so a recycled row keeps the previous
				// item's content.
				shopItemData = shopCollectionList.get(position);
				if (shopItemData != null) {
					// the delete action must refer to this row's item, not the last bound one
					final ShopCollectListResponse.ItemShopCollectEntity boundShopItem = shopItemData;
					// The image loads only when the inflated layout contains ivBusinessImg.
					if (shopholder.ivBusinessImg != null) {
						ImageLoaderUtil.displayCache(TextUtil.getString("", shopItemData.img), shopholder.ivBusinessImg);
					}
					shopholder.layoutBusiness.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							adapterViewListener.onItemClick(position);
						}
					});

					// point feeds both the rating bar and the label text beside it.
					shopholder.layoutRate.initData(shopItemData.point, TextUtil.getString("人气", String.valueOf(shopItemData.point)));

					shopholder.tvDetail.setText(shopItemData.tags);
					shopholder.tvBusinessName.setText(shopItemData.name);
					// A type of 1 shows 商; any other value shows 个.
					shopholder.tvType.setText(shopItemData.type == 1 ? "商" : "个");
					shopholder.tvDiscount.setText("");
					shopholder.tvRenQi.setText("人气2356");
					// The delete arrow is shown on every row bound in shop mode.
					shopholder.tvArrowRight.setVisibility(View.VISIBLE);
					shopholder.tvArrowRight.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							TipsDialog.showTwoButtonDialog(activity, "是否删除？", new ViewListener.OnConfirmListener() {

								@Override
								public void onLeftClick() {

								}

								@Override
								public void onRightClick() {
									// Same request and response handling as the goods delete,
									// except the item kind sent is biz and the id comes from the
									// captured boundShopItem.
									VolleyUtil.getIntance().httpPost(context,
											RequestParameter.getUrl(ServerUrl.Goods.delCollection,
													RequestParameter.collectionDele("" + boundShopItem.id, "biz", UserHelper.uid(activity))),
											null, new HttpListener<CartListResponse>() {

												@Override
												public void onResponse(CartListResponse response) {
													if (response != null) {
														if (response.isSuccess()) {
															Intent intent = new Intent();
															intent.setAction("deletecart");
															context.sendBroadcast(intent);
														} else {
															activity.showShortToast(response.retmsg);
														}
													}

												}

												@Override
												public void onError() {
													activity.showShortToast("删除失败");
												}
											}, false);
								}
							});
						}
					});
					// level is shown followed by the 级 suffix.
					shopholder.tvGrade.setText(TextUtil.getString(String.valueOf(shopItemData.level), "级"));
				}
				break;
			}
		}
	}

	@Override
	public int getItemCount() {
		// Counts only the list of the current mode; an empty list or an unrecognised mode gives 0.
		int res = 0;
		switch (viewItem) {
		case GoodsType:
			if (!GenericUtil.isEmpty(goodsCollectionList)) {
				res = goodsCollectionList.size();
			}
			break;
		case BusinessType:
			if (!GenericUtil.isEmpty(objects)) {
				res = objects.size();
			}
			break;
		case ShopType:
			if (!GenericUtil.isEmpty(shopCollectionList)) {
				res = shopCollectionList.size();
			}
			break;
		default:
			break;
		}

		return res;
	}

	/**
	 * Holds the goods row views; in the layout the image view's id is ivGoodsCollectionImg2.
	 */
	class GoodsCollectViewHolder extends RecyclerView.ViewHolder {

		private RelativeLayout layoutGoods;
		ImageView ivGoodsCollectionImg;
		TextView tvArrowRight;
		TextView tvGoodsInfo;
		TextView tvGoodsPrice;

		public GoodsCollectViewHolder(View convertView) {
			super(convertView);
			layoutGoods = (RelativeLayout) convertView.findViewById(R.id.layoutGoods);
			ivGoodsCollectionImg = (ImageView) convertView.findViewById(R.id.ivGoodsCollectionImg2);
			tvArrowRight = (TextView) convertView.findViewById(R.id.tvArrowRight);
			tvGoodsInfo = (TextView) convertView.findViewById(R.id.tvGoodsInfo);
			tvGoodsPrice = (TextView) convertView.findViewById(R.id.tvGoodsPrice);
		}
	}

	/**
	 * Same effect as setGoodtype.
	 */
	public void setGoodsItemViewType() {

		viewItem = GoodsType;
	}

	public void setBusinessType() {
		viewItem = BusinessType;
	}

	/**
	 * Used by both shop and business modes; business binding sets only layoutRate.
	 */
	class ShopCollectViewHolder extends RecyclerView.ViewHolder {
		private RelativeLayout layoutBusiness;
		private ImageView ivBusinessImg;
		private TextView tvDiscount;
		private TextView tvBusinessName;
		private TextView tvType;
		private TextView tvGrade;
		private TextView tvDetail;
		private TextView tvArrowRight;
		private TextView tvRenQi;
		RatingBarRelativeLayout layoutRate;

		public ShopCollectViewHolder(View convertView) {
			super(convertView);
			layoutBusiness = (RelativeLayout) convertView.findViewById(R.id.layoutBusiness);
			ivBusinessImg = (ImageView) convertView.findViewById(R.id.ivBusinessImg);
			tvDiscount = (TextView) convertView.findViewById(R.id.tvDiscount);
			tvBusinessName = (TextView) convertView.findViewById(R.id.tvBusinessName);
			tvType = (TextView) convertView.findViewById(R.id.tvType);
			tvGrade = (TextView) convertView.findViewById(R.id.tvGrade);
			tvDetail = (TextView) convertView.findViewById(R.id.tvDetail);
			tvArrowRight = (TextView) convertView.findViewById(R.id.tvArrowRight);
			tvRenQi = (TextView) convertView.findViewById(R.id.tvRenQi);
			layoutRate = (RatingBarRelativeLayout) convertView.findViewById(R.id.layoutRate);
		}
	}
}
