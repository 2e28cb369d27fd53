/*
 * Drives a RecyclerView that shows either goods or nearby businesses, using one layout for the
 * whole list at a time. The mode field viewItem, set through three setter methods, decides which
 * list getItemCount counts, which holder onCreateViewHolder builds and how onBindViewHolder fills
 * it. A separate tiaosao flag adds release time, click count and a phone button to goods rows. Row
 * taps go to the AdapterViewListener with the position stored in the view tag. The text arrays and
 * the current item fields are scratch space rewritten on each bind.
 */
package com.app.huole.adapter.business;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.business.goods.GoodsItem;
import com.app.huole.model.business.near.BusinessItem;
import com.app.huole.ui.home.NearBusinessActivity;
import com.app.huole.utils.CommonUtil;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.ActionSheetDialog;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.app.huole.widget.listener.AdapterViewListener;
import com.valroto.library.utils.AndroidUtil;
import com.valroto.library.utils.GenericUtil;
import com.valroto.library.utils.LogsPrinter;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class BusinessAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

	/**
	 * Source for both goods modes (GoodsType and GoodsOther); businessList is read only in
	 * BusinessType mode.
	 */
	public List<GoodsItem> goodsList = new ArrayList<>();
	public List<BusinessItem> businessList = new ArrayList<>();
	/**
	 * Only ever assigned to tiaosao and never to viewItem, so onCreateViewHolder has no case for
	 * it.
	 */
	final int GoodsType_tiaosao = 3;
	final int GoodsType = 4;
	final int BusinessType = 5;
	final int GoodsOther = 6;
	BusinessItem businessItem;
	GoodsItem goodsItem;
	/**
	 * Two-segment buffers passed to AndroidUtil.setTextSizeColor; segments 0 and 1 take the
	 * matching entries of the size and color arrays below.
	 */
	String[] goodsText = new String[]{"",""};
	String[] goodsTextPrice = new String[]{"",""};
	/**
	 * Titles use 14 and subtitles use 12; prices use 12 for segment 0 and 14 for segment 1.
	 */
	int[] textSize = new int[]{14,12};
	int[] textPriceSize = new int[]{12,14};
	/**
	 * Filled from color resources by the constructor.
	 */
	int[] textColor = new int[]{0,0};
	int[] textPriceColor = new int[]{0,0};
	int[] textGreenColor = new int[]{0,0};
	/**
	 * Per-segment flags, passed only in GoodsOther mode alongside the two prices.
	 */
	boolean[] flag = new boolean[]{false,true};
	/**
	 * Current list mode, returned by getItemViewType for every position, so all rows share one
	 * layout.
	 */
	int viewItem = GoodsType;
	/**
	 * Starts equal to GoodsType, which adds no extra goods details; setGoodsItemViewType_tiaosao
	 * switches it, and only the goods bind reads it.
	 */
	int tiaosao = GoodsType;
	
	AdapterViewListener adapterViewListener;
	Context context;
	NearBusinessActivity activity;
	View.OnClickListener onClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			
			int position = (Integer)v.getTag();
			if (adapterViewListener != null) {
				adapterViewListener.onItemClick(position);
			}
		}
	};
	
	/**
	 * Resolves the colors once and seeds the currency symbol. On its own, this constructor leaves
	 * context, activity and adapterViewListener null, so the buy button handler depends on the
	 * three-argument constructor.
	 */
	public BusinessAdapter(Context context) {
		textColor[0] = context.getResources().getColor(R.color.text_color_666666);
		textColor[1] = context.getResources().getColor(R.color.text_color_999999);
		textPriceColor[0] = context.getResources().getColor(R.color.color_apporange);
		textPriceColor[1] = context.getResources().getColor(R.color.color_apporange);
		textGreenColor[0] = context.getResources().getColor(R.color.color_apporange);
		textGreenColor[1] = context.getResources().getColor(R.color.text_color_999999);
		goodsTextPrice[0] = context.getString(R.string.rmb);
	}
	
    public BusinessAdapter(Context context, AdapterViewListener listener, NearBusinessActivity activity) {
    	this(context);
    	this.context = context;
    	this.activity = activity;
        adapterViewListener = listener;
    }

    /**
     * The mode setters change only the field; the caller has to refresh the adapter afterwards so
     * the count and holders match the new mode.
     */
    public void setGoodsItemViewType(){
    	viewItem = GoodsType;
    }

	public void setGoodsItemViewType_tiaosao(){
		tiaosao = GoodsType_tiaosao;
	}

    public void setGoodsOtherViewType() {
    	viewItem = GoodsOther;
	}

    public void setBusinessType(){
    	viewItem = BusinessType;
    }

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v;
		RecyclerView.ViewHolder holer = null;
		// Any viewType other than the three modes falls through and yields null.
		switch(viewType) {
			case GoodsType:
				v = View.inflate(parent.getContext(), R.layout.item_shop_item, null);
				holer = new GoodsItemViewHolder(v);
				break;
			case BusinessType:
				v = View.inflate(parent.getContext(), R.layout.item_near_business, null);
				holer = new BusinessItemViewHolder(v);
				break;
			case GoodsOther:
				v = View.inflate(parent.getContext(), R.layout.item_shop_item2, null);
				holer = new GoodsOtherViewHolder(v);
				break;
		}
		return holer;
	}
	
	@Override
	public int getItemViewType(int position) {
		return viewItem;
	}


	@Override
	public void onBindViewHolder(final RecyclerView.ViewHolder viewHolder, final int position) {
		if (viewHolder != null && position <= getItemCount()) {
			switch (getItemViewType(position)){
				case GoodsType: {
					final GoodsItemViewHolder goodsHolder = (GoodsItemViewHolder) viewHolder;
					goodsItem = goodsList.get(position);
					
					goodsText[0] = TextUtil.getString(goodsItem.title, "\n");
					goodsText[1] = TextUtils.isEmpty(goodsItem.sub_name) ? "" : goodsItem.sub_name;
					AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsInfo, goodsText, textColor, textSize);
					
					// In tiaosao mode, personal postings (isshop 0) show release time, click count
					// and a "电话" button, while shop postings hide the button.
					if (this.tiaosao == GoodsType_tiaosao){
						if(goodsItem.isshop == 0){
							goodsHolder.tvGoodsReleaseTime.setText("发布时间：" + goodsItem.publictime);
							goodsHolder.tvGoodsClickTimes.setText("点击次数：" + goodsItem.clicknum);
							goodsHolder.btnBuy.setText("电话");
							goodsHolder.btnBuy.setVisibility(View.VISIBLE);
						} else {
							goodsHolder.btnBuy.setVisibility(View.GONE);
						}
					}

					// Overwrites the symbol seeded in the constructor on each bind, using the
					// row's own context.
					goodsTextPrice[0] = goodsHolder.itemView.getContext().getString(R.string.rmb);
					goodsTextPrice[1] = String.valueOf(goodsItem.shop_price);
					AndroidUtil.setTextSizeColor(goodsHolder.tvGoodsPrice, goodsTextPrice, textPriceColor, textPriceSize);
					
					goodsHolder.layoutGoods.setTag(position);
					goodsHolder.layoutGoods.setOnClickListener(onClickListener);
					
					ImageLoaderUtil.displayCache(goodsItem.image, goodsHolder.ivGoodsCollectionImg);

					// A new listener is attached on every bind, replacing the one left from the
					// holder's previous row.
					goodsHolder.btnBuy.setOnClickListener(new View.OnClickListener() {

						@Override
						public void onClick(View v) {
							// the item bound at this position, not the last bound one
							final GoodsItem clickedItem = goodsList.get(position);
							if (tiaosao == GoodsType_tiaosao){
								// Offers the posting's phone number in an action sheet and dials
								// it through CommonUtil.call when chosen; this needs the context
								// and activity from the three-argument constructor.
								if (clickedItem.isshop==0){
									ActionSheetDialog photoUpload = new ActionSheetDialog(context).builder();
									photoUpload.setWhiteTitleColor();
									photoUpload.setTitle("请选择电话");
									photoUpload.addSheetItem(TextUtil.getString(" ", clickedItem.tel),
											ActionSheetDialog.SheetItemColor.GREEN, new ActionSheetDialog.OnSheetItemClickListener() {

												@Override
												public void onClick(int which) {
													CommonUtil.call(activity,clickedItem.tel);
												}
											});
									photoUpload.show();
								} else {
									// Called without a null check, so adapterViewListener must be
									// set whenever goods rows are shown.
									adapterViewListener.onItemClick(position);
								}
							} else {
								adapterViewListener.onItemClick(position);
							}
						}
					});

				}
				break;
				case BusinessType:
					BusinessItemViewHolder businessHolder = (BusinessItemViewHolder)viewHolder;
					businessItem = businessList.get(position);
					businessHolder.tvBusinessName.setText(businessItem.name);
					// Type 1 is shown as "商" and any other value as "个".
					businessHolder.tvType.setText(businessItem.type ==1?"商":"个");
					businessHolder.tvGrade.setText(TextUtil.getString(String.valueOf(businessItem.level), "级"));
					// Divides distance by 1000 and keeps one decimal: 1234 becomes 1.234 and shows
					// as "1.2km", while 2560 shows as "2.6km".
					DecimalFormat df = new DecimalFormat("######0.0");
					businessHolder.tvDiscount.setText(df.format(businessItem.distance/1000.0)+"km");
					businessHolder.tvDetail.setText(businessItem.tags);
					// The same point value feeds both the rating layout and its "人气" label.
					businessHolder.layoutRate.initData(businessItem.point, String.format("人气%s",businessItem.point));
					businessHolder.layoutBusiness.setTag(position);
					businessHolder.layoutBusiness.setOnClickListener(onClickListener);
					LogsPrinter.debugError("____"+businessItem.img);
					ImageLoaderUtil.displayCache(businessItem.img, businessHolder.ivBusinessImg);
					break;
				case GoodsOther:
					GoodsOtherViewHolder otherViewHolder = (GoodsOtherViewHolder) viewHolder;
					goodsItem = goodsList.get(position);

					goodsText[0] = TextUtil.getString(goodsItem.title, "\n");
					goodsText[1] = TextUtils.isEmpty(goodsItem.sub_name) ? "" : goodsItem.sub_name;
					AndroidUtil.setTextSizeColor(otherViewHolder.tvGoodsinfo, goodsText, textColor, textSize);

					otherViewHolder.layoutGoods.setTag(position);
					otherViewHolder.layoutGoods.setOnClickListener(onClickListener);

					// Both segments here are full prices with "￥" prepended, shop price first and
					// market price second; textGreenColor and flag style them per segment.
					goodsTextPrice[0] = TextUtil.getString("￥", String.valueOf(goodsItem.shop_price));
					goodsTextPrice[1] = TextUtil.getString("￥", String.valueOf(goodsItem.market_price));
					AndroidUtil.setTextSizeColor(otherViewHolder.tvPrice,goodsTextPrice,textGreenColor,textPriceSize,flag);

					ImageLoaderUtil.displayCache(goodsItem.image, otherViewHolder.ivGoodsImg);

					break;
			}

		}
	}

	@Override
	public int getItemCount() {
		int count = 0;
		// The count follows the mode rather than whichever list holds data: filling businessList
		// while in a goods mode still yields goodsList's size.
		switch (viewItem){
			case GoodsType:
				count = !GenericUtil.isEmpty(goodsList) ? goodsList.size() : 0;
				break;
			case BusinessType:
				count = !GenericUtil.isEmpty(businessList) ? businessList.size() : 0;
				break;
			case GoodsOther:
				count = !GenericUtil.isEmpty(goodsList) ? goodsList.size() : 0;
				break;
		}
		return count;
	}

	/**
	 * Holds GoodsType rows; the layout's ivGoodsImg is kept as ivGoodsCollectionImg and tvPrice as
	 * tvGoodsPrice.
	 */
	public class GoodsItemViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout layoutGoods;
		ImageView ivGoodsCollectionImg;
		TextView tvGoodsInfo,tvArrowRight,tvGoodsReleaseTime,tvGoodsClickTimes;
		TextView tvGoodsPrice;
		Button btnBuy;
		
		public GoodsItemViewHolder(View itemView) {
			super(itemView);
			layoutGoods = (RelativeLayout)itemView.findViewById(R.id.layoutGoods);
			ivGoodsCollectionImg = (ImageView)itemView.findViewById(R.id.ivGoodsImg);
			tvGoodsInfo = (TextView)itemView.findViewById(R.id.tvGoodsinfo);
			tvGoodsReleaseTime = (TextView) itemView.findViewById(R.id.tvGoodsReleaseTime);
			tvGoodsClickTimes = (TextView) itemView.findViewById(R.id.tvGoodsClickTimes);
			tvGoodsPrice= (TextView) itemView.findViewById(R.id.tvPrice);
			btnBuy = (Button) itemView.findViewById(R.id.btnBuy);
		}
	}

	public class BusinessItemViewHolder extends RecyclerView.ViewHolder {
		RelativeLayout layoutBusiness;
		ImageView ivBusinessImg;
		TextView tvDiscount;
		TextView tvBusinessName;
		TextView tvGrade;
		TextView tvType;
		TextView tvDetail;
		RatingBarRelativeLayout layoutRate;
		
		public BusinessItemViewHolder(View itemView) {
			super(itemView);
			layoutBusiness = (RelativeLayout)itemView.findViewById(R.id.layoutBusiness);
			ivBusinessImg = (ImageView)itemView.findViewById(R.id.ivBusinessImg);
			tvDiscount = (TextView)itemView.findViewById(R.id.tvDiscount);
			tvBusinessName = (TextView)itemView.findViewById(R.id.tvBusinessName);
			tvGrade = (TextView)itemView.findViewById(R.id.tvGrade);
			tvType = (TextView)itemView.findViewById(R.id.tvType);
			tvDetail = (TextView)itemView.findViewById(R.id.tvDetail);
			layoutRate = (RatingBarRelativeLayout)itemView.findViewById(R.id.layoutRate);
		}
	}

	/**
	 * Holds GoodsOther rows inflated from item_shop_item2, whose price view gets both the shop and
	 * market price segments.
	 */
	public class GoodsOtherViewHolder extends RecyclerView.ViewHolder {
		private TextView tvGoodsinfo;
		private TextView tvPrice;
		private ImageView ivGoodsImg;
		private RelativeLayout layoutGoods;
		private TextView tvPriceHint;

		public GoodsOtherViewHolder(View convertView) {
			super(convertView);
			layoutGoods = (RelativeLayout) convertView.findViewById(R.id.layoutGoods);
			ivGoodsImg = (ImageView) convertView.findViewById(R.id.ivGoodsImg);
			tvGoodsinfo = (TextView) convertView.findViewById(R.id.tvGoodsinfo);
			tvPrice = (TextView) convertView.findViewById(R.id.tvPrice);
			tvPriceHint = (TextView) convertView.findViewById(R.id.tvPriceHint);
		}
	}
}
