/*
 * Shows one of four news lists in a single ListView, chosen by the shared viewType mode. The four
 * set methods switch that mode, and getCount, getItem and getItemViewType all read it, so every
 * row comes from the list for the current mode. getView inflates the row layout for the mode and
 * keeps a holder in the row's tag. On later calls it reuses that holder and rebinds the views.
 * Callers fill the lists directly, then pick the list to show with one of the set methods.
 */
package com.app.huole.adapter.newsflash;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.newsflash.CommunityNews;
import com.app.huole.common.model.newsflash.GovernmentInfo;
import com.app.huole.common.model.newsflash.GovernmentNews;
import com.app.huole.common.model.newsflash.PropertyNews;
import com.app.huole.utils.ImageLoaderUtil;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

public class NewsFlashNewAdapter extends BaseAdapter {

    Context context;
    LayoutInflater layoutInflater;

    public List<CommunityNews> communityNewses = new ArrayList<>();
    List<GovernmentInfo> governmentInfos = new ArrayList<>();
    List<GovernmentNews> governmentNewses = new ArrayList<>();
    List<PropertyNews> propertyNewses = new ArrayList<>();
    /**
     * Current mode: 0 community, 1 government news, 2 government info, 3 property. The set methods
     * only store the value and do not refresh the list.
     */
    int viewType = 0;

    public void setCommunityNewsType() {
        viewType = 0;
    }

    public void setGovernmentNews() {
        viewType = 1;
    }

    public void setGovernmentInfoType() {
        viewType = 2;
    }

    public void setPropertyNews() {
        viewType = 3;
    }

    public NewsFlashNewAdapter(Context context) {
        this.context = context;
        layoutInflater = LayoutInflater.from(context);
    }

    /**
     * Must match the four layouts that getView can inflate, so ListView only hands a recycled row
     * back to a position of the same type.
     */
    @Override
    public int getViewTypeCount() {
        return 4;
    }

    /**
     * Gives the same type to every position, because the mode applies to the whole list. Modes 0
     * to 3 pass through unchanged, and any other value falls back to 0, which matches the
     * community fallback in getCount and getItem.
     */
    @Override
    public int getItemViewType(int position) {
        int type = 0;
        switch (viewType) {
            case 0:
                type = 0;
                break;
            case 1:
                type = 1;
                break;
            case 2:
                type = 2;
                break;
            case 3:
                type = 3;
                break;
        }

        return type;
    }

    /**
     * Counts only the list for the current mode. If GenericUtil.isEmpty reports that list empty,
     * size stays 0. An unknown mode counts the community list.
     */
    @Override
    public int getCount() {
        int size = 0;
        switch (viewType) {
            case 0:
                if (!GenericUtil.isEmpty(communityNewses)) {
                    size = communityNewses.size();
                }
                break;
            case 1:
                if (!GenericUtil.isEmpty(governmentNewses)) {
                    size = governmentNewses.size();
                }
                break;
            case 2:
                if (!GenericUtil.isEmpty(governmentInfos)) {
                    size = governmentInfos.size();
                }
                break;
            case 3:
                if (!GenericUtil.isEmpty(propertyNewses)) {
                    size = propertyNewses.size();
                }
                break;
            default:
                if (!GenericUtil.isEmpty(communityNewses)) {
                    size = communityNewses.size();
                }
                break;
        }
        return size;
    }

    /**
     * Does no bounds check, so an index beyond the current list lets the List's
     * IndexOutOfBoundsException propagate. For example, index 2 in mode 1 reads
     * governmentNewses.get(2).
     */
    @Override
    public Object getItem(int i) {
        Object object;
        switch (viewType) {
            case 0:
                object = communityNewses.get(i);
                break;
            case 1:
                object = governmentNewses.get(i);
                break;
            case 2:
                object = governmentInfos.get(i);
                break;
            case 3:
                object = propertyNewses.get(i);
                break;
            default:
                object = communityNewses.get(i);
                break;
        }

        return object;
    }

    /**
     * The position doubles as the id, so ids are only stable while the list order is unchanged.
     */
    @Override
    public long getItemId(int i) {
        return i;
    }

    /**
     * Switches on getItemViewType, not viewType directly, so an out-of-range mode still inflates
     * the community layout and reads the community list. A non-null convertView already carries
     * the holder for this type, so only the fields are rebound. The cast of getItem to the model
     * class relies on the mode and the list agreeing.
     */
    @Override
    public View getView(int i, View convertView, ViewGroup viewGroup) {
        switch (getItemViewType(i)) {
            case 0:
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_community_news, null);
                    CommunityItemViewHolder communityItemViewHolder = new CommunityItemViewHolder(convertView);
                    convertView.setTag(communityItemViewHolder);
                }
                initCommunityItem((CommunityNews) getItem(i), (CommunityItemViewHolder) convertView.getTag());
                break;
            case 1:
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_government_news, null);
                    GovernmentNewViewHolder governmentNewsViewHolder = new GovernmentNewViewHolder(convertView);
                    convertView.setTag(governmentNewsViewHolder);
                }
                initGovernmentNew((GovernmentNews) getItem(i), (GovernmentNewViewHolder) convertView.getTag());
                break;
            case 2:
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_government_info, null);
                    GovernmentInfoItemViewHolder governmentInfoItemViewHolder = new GovernmentInfoItemViewHolder(convertView);
                    convertView.setTag(governmentInfoItemViewHolder);
                }
                initGovernmentInfo((GovernmentInfo) getItem(i), (GovernmentInfoItemViewHolder) convertView.getTag());
                break;
            case 3:
                if (convertView == null) {
                    convertView = layoutInflater.inflate(R.layout.item_property_news, null);
                    PropertyItemViewHolder propertyItemViewHolder = new PropertyItemViewHolder(convertView);
                    convertView.setTag(propertyItemViewHolder);
                }
                initProperty((PropertyNews) getItem(i), (PropertyItemViewHolder) convertView.getTag());
                break;
        }

        return convertView;
    }

    /**
     * Binds only title and content. The holder's date view is left as the layout sets it.
     */
    private void initProperty(PropertyNews item, PropertyItemViewHolder propertyItemViewHolder) {
        propertyItemViewHolder.tvPNContent.setText(item.content);
        propertyItemViewHolder.tvPNTitle.setText(item.title);
    }

    private void initGovernmentNew(GovernmentNews item, GovernmentNewViewHolder governmentNewViewHolder) {
        governmentNewViewHolder.tvCNContent.setText(item.content);
        governmentNewViewHolder.tvCNTitle.setText(item.title);
    }

    private void initGovernmentInfo(GovernmentInfo item, GovernmentInfoItemViewHolder governmentInfoItemViewHolder) {
        governmentInfoItemViewHolder.tvCNContent.setText(item.content);
        governmentInfoItemViewHolder.tvCNTitle.setText(item.title);
    }

    /**
     * A null item leaves the views unchanged, so the row shows whatever those views last held. The
     * image is loaded from item.img through ImageLoaderUtil.displayCache into the ImageView field
     * named tvCNImg.
     */
    private void initCommunityItem(CommunityNews item, CommunityItemViewHolder viewHolder) {
        if (item != null) {
            viewHolder.tvCNTitle.setText(item.title);
            viewHolder.tvCNContent.setText(item.desc);
            ImageLoaderUtil.displayCache(item.img, viewHolder.tvCNImg);
        }
    }

    /**
     * Used only as a tag object in this BaseAdapter. Extending RecyclerView.ViewHolder means
     * itemView must be non-null, because that constructor rejects null.
     */
    public class CommunityItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCNTitle;
        private TextView tvCNContent;
        private ImageView tvCNImg;
        private RelativeLayout layoutCommunity;


        /**
         * Looks up each child once, when the row is inflated, so later binds skip findViewById.
         */
        public CommunityItemViewHolder(View itemView) {
            super(itemView);
            layoutCommunity = (RelativeLayout) itemView.findViewById(R.id.layoutCommunity);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }


    }

    /**
     * Holds the views for mode 1. Only title and content are written by initGovernmentNew.
     */
    public class GovernmentNewViewHolder extends RecyclerView.ViewHolder {

        private TextView tvCNTitle;
        private TextView tvCNContent;
        private ImageView tvCNImg;
        private RelativeLayout layoutGovernmentNews;

        public GovernmentNewViewHolder(View itemView) {
            super(itemView);
            layoutGovernmentNews = (RelativeLayout) itemView.findViewById(R.id.layoutGovernmentNews);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }
    }

    /**
     * Holds the views for mode 2. It uses the same child ids for title, content and image as the
     * other two news holders.
     */
    protected class GovernmentInfoItemViewHolder extends RecyclerView.ViewHolder {
        private TextView tvCNTitle;
        private TextView tvCNContent;
        private ImageView tvCNImg;
        private RelativeLayout layoutGovernmentInfo;

        public GovernmentInfoItemViewHolder(View itemView) {
            super(itemView);
            layoutGovernmentInfo = (RelativeLayout) itemView.findViewById(R.id.layoutGovernmentInfo);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }
    }

    /**
     * Holds the views for mode 3. This layout has a date TextView in place of an image.
     */
    public class PropertyItemViewHolder extends RecyclerView.ViewHolder {

        private TextView tvPNTitle;
        private TextView tvPNContent;
        private TextView tvPNDate;
        private RelativeLayout layoutProperty;

        public PropertyItemViewHolder(View itemView) {
            super(itemView);
            layoutProperty = (RelativeLayout) itemView.findViewById(R.id.layoutProperty);
            tvPNDate = (TextView) itemView.findViewById(R.id.tvPNDate);
            tvPNTitle = (TextView) itemView.findViewById(R.id.tvPNTitle);
            tvPNContent = (TextView) itemView.findViewById(R.id.tvPNContent);
        }
    }
}
