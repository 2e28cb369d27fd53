/*
 * Shows a list of comments in a RecyclerView, one item_comment row per CommentEntity. Callers fill
 * the public commentEntityList directly. getItemCount reads that list's size, and onBindViewHolder
 * copies the entry at the bound position into the views the holder looked up once: rating,
 * content, goods name, time and thumbnail.
 */
package com.app.huole.adapter.comment;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.comment.CommentEntity;
import com.app.huole.utils.ImageLoaderUtil;
import com.app.huole.utils.TextUtil;
import com.app.huole.widget.RatingBarRelativeLayout;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * CommentAdapter
 * 我的评论
 */
public class CommentAdapter extends RecyclerView.Adapter<CommentAdapter.CommentViewHolder> {

    /**
     * Public backing list that callers fill directly; the adapter never adds or removes entries
     * itself.
     */
    public List<CommentEntity> commentEntityList = new ArrayList<>();
    /**
     * Scratch reference reused on every bind; it holds only the entry of the most recently bound
     * row.
     */
    CommentEntity item;

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Inflated with no root, so the row is not attached here; RecyclerView adds it to the list
        // itself.
        return new CommentViewHolder(View.inflate(parent.getContext(), R.layout.item_comment, null));
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        if(holder != null && !GenericUtil.isEmpty(commentEntityList) && getItemCount() > 0){
            item = commentEntityList.get(position);
            // A null entry leaves a recycled row showing its previous contents, because no view is
            // cleared.
            if(item != null){
                holder.layoutRate.initData(item.rank,"");
                holder.tvCommentContent.setText(item.content);
                holder.tvShopName.setText(item.goods_name);
                holder.tvCommentDate.setText(item.time);
                // The thumbnail value goes through TextUtil.getString with an empty first argument
                // before ImageLoaderUtil loads it into the image view.
                ImageLoaderUtil.displayCache(TextUtil.getString("",item.thumb),holder.ivCommentImg);

            }

        }
    }

    @Override
    public int getItemCount() {
        // Zero when GenericUtil reports the list empty, otherwise the list size.
        return !GenericUtil.isEmpty(commentEntityList) ? commentEntityList.size() : 0;
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {

       private ImageView ivCommentImg;
       private TextView tvCommentContent;
       private TextView tvShopName;
       private RatingBarRelativeLayout  layoutRate;
       private TextView tvCommentDate;


        /**
         * Looks up each child view once per holder, so binding only sets values.
         */
        public CommentViewHolder(View convertView) {
            super(convertView);
            ivCommentImg = (ImageView) convertView.findViewById(R.id.ivCommentImg);
            tvShopName = (TextView) convertView.findViewById(R.id.tvShopName);
            layoutRate = (RatingBarRelativeLayout) convertView.findViewById(R.id.layoutRate);
            tvCommentContent = (TextView) convertView.findViewById(R.id.tvCommentContent);
            tvCommentDate = (TextView) convertView.findViewById(R.id.tvCommentDate);

        }


    }


}
