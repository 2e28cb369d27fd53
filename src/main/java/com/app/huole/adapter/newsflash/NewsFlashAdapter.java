/*
 * Shows one of four news lists in a single RecyclerView, chosen by the viewType mode field: 0
 * community news, 1 government news, 2 government info, 3 property news. The mode setters only
 * change that field. getItemViewType returns the field for every position and getItemCount returns
 * the size of the matching list, so all rows share one layout and only the selected list is shown.
 * onCreateViewHolder inflates the layout for the type, and onBindViewHolder casts the holder back
 * to that class and fills title and text. One shared click listener forwards the row position
 * stored in each row's tag to the AdapterViewListener.
 */
package com.app.huole.adapter.newsflash;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.common.model.newsflash.CommunityNews;
import com.app.huole.common.model.newsflash.GovernmentInfo;
import com.app.huole.common.model.newsflash.GovernmentNews;
import com.app.huole.common.model.newsflash.PropertyNews;
import com.app.huole.widget.listener.AdapterViewListener;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * NewsFlashAdapter
 * 资讯adapter
 */
public class NewsFlashAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Only this list is public; the other three are package-private and are read by the same type
     * switches.
     */
    public List<CommunityNews> communityNewses = new ArrayList<>();
    List<GovernmentInfo> governmentInfos = new ArrayList<>();
    List<GovernmentNews> governmentNewses = new ArrayList<>();
    List<PropertyNews> propertyNewses = new ArrayList<>();
    /**
     * These holder and item fields are scratch references overwritten on each bind; each keeps
     * only the last row bound for its type.
     */
    CommunityItemViewHolder communityItemViewHolder;
    CommunityNews communityNews;
    PropertyItemViewHolder propertyItemViewHolder;
    PropertyNews propertyNews;
    GovernmentInfoItemViewHolder governmentInfoItemViewHolder;
    GovernmentNews governmentNews;
    GovernmentInfo governmentInfo;
    GovernmentNewViewHolder governmentNewViewHolder;
    AdapterViewListener adapterViewListener;
    /**
     * Mode read by getItemViewType, getItemCount and onBindViewHolder; it starts at 0, so the
     * adapter shows community news until a setter changes it.
     */
    int viewType = 0;

    public void setCommunityNewsType(){
        viewType = 0;
    }

    /**
     * Government info is 2 while government news, below, is 1; every switch in this class follows
     * the same mapping.
     */
    public void setGovernmentInfoType() {
        viewType = 2;
    }

    public void setGovernmentNews(){
        viewType = 1;
    }

    public void setPropertyNews(){
        viewType = 3;
    }

    /**
     * The listener may be null, in which case row clicks are ignored.
     */
    public NewsFlashAdapter(AdapterViewListener listener) {
        adapterViewListener = listener;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder itemHolder = null;
        switch (viewType) {
            case 0:
                View communityView = View.inflate(parent.getContext(), R.layout.item_community_news, null);
                itemHolder = new CommunityItemViewHolder(communityView);

                break;
            case 1:
                View govermentView = View.inflate(parent.getContext(), R.layout.item_government_news, null);
                itemHolder = new GovernmentNewViewHolder(govermentView);

                break;
            case 2:

                View govermentInfoView = View.inflate(parent.getContext(), R.layout.item_government_info, null);
                itemHolder = new GovernmentInfoItemViewHolder(govermentInfoView);

                break;
            case 3:

                View propertyNewsView = View.inflate(parent.getContext(), R.layout.item_property_news, null);
                itemHolder = new PropertyItemViewHolder(propertyNewsView);

                break;

            // The setters here only assign 0 to 3, so this fallback builds a community row only if
            // the field holds some other value.
            default:
                View defaultView = View.inflate(parent.getContext(), R.layout.item_community_news, null);
                itemHolder = new CommunityItemViewHolder(defaultView);
                break;
        }
        return itemHolder;
    }

    /**
     * Shared by every row of every type; the position comes from the tag set during bind, and the
     * Integer cast depends on that tag.
     */
    View.OnClickListener onClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {
            int pos = (Integer) view.getTag();
            if (adapterViewListener != null) {
                adapterViewListener.onItemClick(pos);
            }

        }
    };

    @Override
    public int getItemViewType(int position) {
        // Returns the same type for every position, so RecyclerView never mixes row layouts within
        // one mode.
        return viewType;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
        // Reading the type through getItemViewType keeps the casts below consistent with the
        // holder class onCreateViewHolder built for that type; for example, type 2 was built as
        // GovernmentInfoItemViewHolder and is cast back to it.
        int type = getItemViewType(position);
        switch (type) {
            case 0:
                //### 社区新闻
                if (!GenericUtil.isEmpty(communityNewses) && position <= communityNewses.size()) {
                    communityNews = communityNewses.get(position);
                    if (communityNews != null) {
                        communityItemViewHolder = (CommunityItemViewHolder) viewHolder;
                        communityItemViewHolder.tvCNTitle.setText(communityNews.title);
                        // Community rows show desc as their text, while the other three types show
                        // content.
                        communityItemViewHolder.tvCNContent.setText(communityNews.desc);
                        // The tag is rewritten on every bind so a recycled row reports its current
                        // position to onClickListener.
                        communityItemViewHolder.layoutCommunity.setTag(position);
                        communityItemViewHolder.layoutCommunity.setOnClickListener(onClickListener);
                    }
                }
                break;
            case 1:
                //### 政务资讯信息显示
                if (!GenericUtil.isEmpty(governmentNewses) && position <= governmentNewses.size()) {
                    governmentNews = governmentNewses.get(position);
                    if (governmentNews != null) {
                        governmentNewViewHolder = (GovernmentNewViewHolder) viewHolder;
                        governmentNewViewHolder.tvCNContent.setText(governmentNews.content);
                        governmentNewViewHolder.tvCNTitle.setText(governmentNews.title);
                        governmentNewViewHolder.layoutGovernmentNews.setTag(position);
                        governmentNewViewHolder.layoutGovernmentNews.setOnClickListener(onClickListener);
                    }
                }
                break;
            case 2:
                //### 政务信息显示
                if (!GenericUtil.isEmpty(governmentInfos) && position <= governmentInfos.size()) {
                    governmentInfo = governmentInfos.get(position);
                    if (governmentInfo != null) {
                        governmentInfoItemViewHolder = (GovernmentInfoItemViewHolder) viewHolder;
                        governmentInfoItemViewHolder.tvCNContent.setText(governmentInfo.content);
                        governmentInfoItemViewHolder.tvCNTitle.setText(governmentInfo.title);
                        governmentInfoItemViewHolder.layoutGovernmentInfo.setTag(position);
                        governmentInfoItemViewHolder.layoutGovernmentInfo.setOnClickListener(onClickListener);
                    }
                }
                break;
            case 3:
                //### 物业信息显示
                if (!GenericUtil.isEmpty(propertyNewses) && position <= propertyNewses.size()) {
                    propertyNews = propertyNewses.get(position);
                    if (propertyNews != null) {
                        propertyItemViewHolder = (PropertyItemViewHolder) viewHolder;
                        propertyItemViewHolder.tvPNContent.setText(propertyNews.content);
                        propertyItemViewHolder.tvPNTitle.setText(propertyNews.title);
                        propertyItemViewHolder.layoutProperty.setTag(position);
                        propertyItemViewHolder.layoutProperty.setOnClickListener(onClickListener);
                    }
                }
                break;
            // Mirrors case 0, so an unexpected type still binds community news into the community
            // holder made by the default create branch.
            default:
                if (!GenericUtil.isEmpty(communityNewses) && position <= communityNewses.size()) {
                    communityNews = communityNewses.get(position);
                    if (communityNews != null) {
                        communityItemViewHolder = (CommunityItemViewHolder) viewHolder;
                        communityItemViewHolder.tvCNTitle.setText(communityNews.title);
                        communityItemViewHolder.tvCNContent.setText(communityNews.desc);
                        communityItemViewHolder.layoutCommunity.setTag(position);
                        communityItemViewHolder.layoutCommunity.setOnClickListener(onClickListener);
                    }
                }

                break;
        }


    }

    @Override
    public int getItemCount() {
        // Starts at 0 and stays 0 when the selected list is empty; for example, mode 3 with no
        // property news gives no rows even if communityNewses has five entries.
        int count = 0;
        switch (viewType) {
            case 0:
                if (!GenericUtil.isEmpty(communityNewses)) {
                    count = communityNewses.size();
                }

                break;
            case 1:
                if (!GenericUtil.isEmpty(governmentNewses)) {
                    count = governmentNewses.size();
                }

                break;
            case 2:
                if (!GenericUtil.isEmpty(governmentInfos)) {
                    count = governmentInfos.size();
                }

                break;
            case 3:
                if (!GenericUtil.isEmpty(propertyNewses)) {
                    count = propertyNewses.size();
                }

                break;

            default:
                if (!GenericUtil.isEmpty(communityNewses)) {
                    count = communityNewses.size();
                }
                break;

        }

        return count;
    }

    //### CommunityItemViewHolder
    public class CommunityItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutCommunity;
        private ImageView tvCNImg;
        private TextView tvCNTitle;
        private TextView tvCNContent;

        /**
         * Each holder finds its views once; the tvCNTitle and tvCNContent ids are also used by the
         * two government layouts.
         */
        public CommunityItemViewHolder(View itemView) {
            super(itemView);
            layoutCommunity = (RelativeLayout) itemView.findViewById(R.id.layoutCommunity);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }
    }

    //### GovernmentNewViewHolder
    public class GovernmentNewViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutGovernmentNews;
        private ImageView tvCNImg;
        private TextView tvCNTitle;
        private TextView tvCNContent;

        /**
         * layoutGovernmentNews is the view that receives the position tag and click listener for
         * government news rows.
         */
        public GovernmentNewViewHolder(View itemView) {
            super(itemView);
            layoutGovernmentNews = (RelativeLayout) itemView.findViewById(R.id.layoutGovernmentNews);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }
    }

    //### GovernmentInfoItemViewHolder
    protected class GovernmentInfoItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutGovernmentInfo;
        private ImageView tvCNImg;
        private TextView tvCNTitle;
        private TextView tvCNContent;


        /**
         * Government info rows keep their click target in layoutGovernmentInfo, the view that
         * carries the position tag.
         */
        public GovernmentInfoItemViewHolder(View itemView) {
            super(itemView);
            layoutGovernmentInfo = (RelativeLayout) itemView.findViewById(R.id.layoutGovernmentInfo);
            tvCNImg = (ImageView) itemView.findViewById(R.id.tvCNImg);
            tvCNTitle = (TextView) itemView.findViewById(R.id.tvCNTitle);
            tvCNContent = (TextView) itemView.findViewById(R.id.tvCNContent);
        }
    }

    //### PropertyItemViewHolder
    public class PropertyItemViewHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutProperty;
        private TextView tvPNTitle;
        private TextView tvPNDate;
        private TextView tvPNContent;

        /**
         * Looked up from item_property_news; onBindViewHolder writes title and content and
         * attaches the click listener to layoutProperty.
         */
        public PropertyItemViewHolder(View itemView) {
            super(itemView);
            layoutProperty = (RelativeLayout) itemView.findViewById(R.id.layoutProperty);
            tvPNDate = (TextView) itemView.findViewById(R.id.tvPNDate);
            tvPNTitle = (TextView) itemView.findViewById(R.id.tvPNTitle);
            tvPNContent = (TextView) itemView.findViewById(R.id.tvPNContent);
        }
    }

}
