/*
 * Holds the views for a comment detail page: five progress bar and count label pairs for the one-
 * to five-star breakdown, and a list of individual comments below them. The base activity takes
 * the layout id from initPageLayoutID, and initPageView sets up the title bar and attaches an
 * ItemCommentDetailAdapter to lvCommentList, relying on that field already being bound. The
 * adapter reads only its own objects list, which the activity replaces directly before calling
 * setAdapter. For each row, getView inflates a new view or reuses a recycled one, then hands it to
 * initializeViews to fill.
 */
package com.app.huole.ui.comment;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.Bind;

import com.app.huole.R;
import com.app.huole.base.BaseActivity;
import com.app.huole.common.model.comment.CommentDetail;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.RatingBarRelativeLayout;

import java.util.ArrayList;
import java.util.List;

public class CommentDetailActivity extends BaseActivity {
    /**
     * These fields are package-visible so the binder in the same package can assign them directly;
     * this class never writes to the star views itself.
     */
    @Bind(R.id.pbFiveStart)
    ProgressBar pbFiveStart;
    @Bind(R.id.tvFiveStartCount)
    TextView tvFiveStartCount;
    @Bind(R.id.pbFourStart)
    ProgressBar pbFourStart;
    @Bind(R.id.tvFourStartCount)
    TextView tvFourStartCount;
    @Bind(R.id.pbThreeStart)
    ProgressBar pbThreeStart;
    @Bind(R.id.tvThreeStartCount)
    TextView tvThreeStartCount;
    @Bind(R.id.pbTwoStart)
    ProgressBar pbTwoStart;
    @Bind(R.id.tvTwoStartCount)
    TextView tvTwoStartCount;
    @Bind(R.id.pbOneStart)
    ProgressBar pbOneStart;
    @Bind(R.id.tvOneSStartCount)
    TextView tvOneSStartCount;
    @Bind(R.id.lvCommentList)
    ListView lvCommentList;


    @Override
    protected int initPageLayoutID() {
        return R.layout.activity_comment_detail;
    }

    @Override
    protected void initPageView() {
        // title_bar, inherited from BaseActivity, is used right after the base setup runs.
        super.initPageView();
        title_bar.showLeftNavBack();
        title_bar.setTitle(getString(R.string.comment_detail));
        // Passing the activity as context makes the adapter's LayoutInflater use the activity's
        // theme.
        ItemCommentDetailAdapter itemCommentDetailAdapter = new ItemCommentDetailAdapter(this);
        List<CommentDetail> commentDetailList = new ArrayList<>();
        CommentDetail commentDetailTmp = new CommentDetail();
        commentDetailTmp.commentContent = "圣诞节的气氛不错，朋友喜欢！下次推荐朋友一起来";
        commentDetailTmp.commentDate = "2015-09-09 19:29";
        commentDetailTmp.commentShop = "浦东门店";
        commentDetailTmp.commentUser = "王＊林";
        commentDetailList.add(commentDetailTmp);
        commentDetailTmp = new CommentDetail();
        commentDetailTmp.commentContent = "圣诞节的气氛不错，朋友喜欢！下次推荐朋友一起来";
        commentDetailTmp.commentDate = "2015-09-09 19:29";
        commentDetailTmp.commentShop = "浦东门店";
        commentDetailTmp.commentUser = "王＊林";
        commentDetailList.add(commentDetailTmp);
        commentDetailTmp = new CommentDetail();
        commentDetailTmp.commentContent = "圣诞节的气氛不错，朋友喜欢！下次推荐朋友一起来";
        commentDetailTmp.commentDate = "2015-09-09 19:29";
        commentDetailTmp.commentShop = "浦东门店";
        commentDetailTmp.commentUser = "王＊林";
        commentDetailList.add(commentDetailTmp);
        commentDetailTmp = new CommentDetail();
        commentDetailTmp.commentContent = "圣诞节的气氛不错，朋友喜欢！下次推荐朋友一起来";
        commentDetailTmp.commentDate = "2015-09-09 19:29";
        commentDetailTmp.commentShop = "浦东门店";
        commentDetailTmp.commentUser = "王＊林";
        commentDetailList.add(commentDetailTmp);
        commentDetailTmp = new CommentDetail();
        commentDetailTmp.commentContent = "圣诞节的气氛不错，朋友喜欢！下次推荐朋友一起来";
        commentDetailTmp.commentDate = "2015-09-09 19:29";
        commentDetailTmp.commentShop = "浦东门店";
        commentDetailTmp.commentUser = "王＊林";
        commentDetailList.add(commentDetailTmp);
        // The adapter is an inner class of this activity, so its private objects field can be
        // replaced here; setAdapter comes after, so the first layout pass already sees five rows.
        itemCommentDetailAdapter.objects = commentDetailList;
        lvCommentList.setAdapter(itemCommentDetailAdapter);
    }

    /**
     * The body is empty, so this page loads nothing after its setup.
     */
    @Override
    protected void process(Bundle bundle) {

    }

    /**
     * Each row shows one comment; getItemId returns the position, so ids are not stable if objects
     * changes.
     */
    public class ItemCommentDetailAdapter extends BaseAdapter {
        private Context context;
        private LayoutInflater layoutInflater;
        /**
         * Starting with an empty list means getCount returns 0 if the adapter is attached before
         * objects is replaced; assigning null here would make getCount throw.
         */
        private List<CommentDetail> objects = new ArrayList<CommentDetail>();

        public ItemCommentDetailAdapter(Context context) {
            this.context = context;
            layoutInflater = LayoutInflater.from(context);
        }

        public int getCount() {
            return objects.size();
        }

        /**
         * Throws IndexOutOfBoundsException outside 0 to size-1; ListView only asks for positions
         * below getCount.
         */
        public CommentDetail getItem(int position) {
            return objects.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(final int position, final View convertView,
                            final ViewGroup parent) {
            View contentView = convertView;
            ViewHolder viewHolder;
            // A null convertView means there is no recycled row: inflate one, look up its children
            // once and keep them in a ViewHolder stored as the tag, so reused rows skip
            // findViewById. Inflating with a null parent means the root's XML layout params are
            // not applied.
            if (contentView == null) {
                contentView = layoutInflater.inflate(R.layout.item_comment_detail, null);
                viewHolder = new ViewHolder();
                viewHolder.tvCommentUser = (TextView) contentView.findViewById(R.id.tvCommentUser);
                viewHolder.tvCommentShopName = (TextView) contentView.findViewById(R.id.tvCommentShopName);
                viewHolder.layoutRate = (RatingBarRelativeLayout) contentView.findViewById(R.id.layoutRate);
                viewHolder.tvCommentDate = (TextView) contentView.findViewById(R.id.tvCommentDate);
                viewHolder.tvCommentContent = (TextView) contentView.findViewById(R.id.tvCommentContent);
                contentView.setTag(viewHolder);
            }
            // Every call refills all fields, recycled rows included, so no text from an earlier
            // position remains.
            initializeViews(getItem(position), (ViewHolder) contentView.getTag());
            return contentView;
        }

        private void initializeViews(CommentDetail object, ViewHolder holder) {
            holder.layoutRate.initData(object.startsCount, "");
            holder.tvCommentContent.setText(object.commentContent);
            holder.tvCommentDate.setText(object.commentDate);
            // TextUtil.getString puts a fixed label before the shop name.
            holder.tvCommentShopName.setText(TextUtil.getString("评价门店:", object.commentShop));
            holder.tvCommentUser.setText(object.commentUser);
        }

        /**
         * One holder exists per inflated row and travels with it as the view's tag.
         */
        protected class ViewHolder {
            private TextView tvCommentUser;
            private TextView tvCommentShopName;
            private RatingBarRelativeLayout layoutRate;
            private TextView tvCommentDate;
            private TextView tvCommentContent;

        }
    }
}
