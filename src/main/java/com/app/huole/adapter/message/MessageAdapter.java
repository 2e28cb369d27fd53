/*
 * Shows messages as RecyclerView rows from the item_home_message layout and reports taps back by
 * position. Each bind writes content, source and date from the MessageItem at that position. It
 * then stores the position as the tag of the row's layoutMessage and attaches one shared click
 * listener. That listener reads the tag back and passes it to the AdapterViewListener given to the
 * constructor.
 */
package com.app.huole.adapter.message;

import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.app.huole.R;
import com.app.huole.model.message.MessageItem;
import com.app.huole.widget.listener.AdapterViewListener;
import com.valroto.library.utils.GenericUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * MessageAdapter
 * 首页消息提示
 */
public class MessageAdapter extends RecyclerView.Adapter<MessageAdapter.MessageHolder> {
    /**
     * Public data list that callers fill; both binding and the count read it.
     */
    public List<MessageItem> messageItemList = new ArrayList<>();
    /**
     * Scratch reference overwritten by each bind.
     */
    MessageItem object;
    /**
     * May be null; clicks are then dropped.
     */
    AdapterViewListener adapterViewListener;

    public MessageAdapter(AdapterViewListener listener) {
        adapterViewListener = listener;
    }

    public class MessageHolder extends RecyclerView.ViewHolder {
        private RelativeLayout layoutMessage;
        private TextView tvPointTime;
        private TextView tvPointDel;
        private TextView tvPointSource;
        private TextView tvPointContent;

        public MessageHolder(View itemView) {
            super(itemView);
            layoutMessage = (RelativeLayout) itemView.findViewById(R.id.layoutMessage);
            tvPointTime = (TextView) itemView.findViewById(R.id.tvPointTime);
            tvPointSource = (TextView) itemView.findViewById(R.id.tvPointSource);
            tvPointDel = (TextView) itemView.findViewById(R.id.tvPointDel);
            tvPointContent = (TextView) itemView.findViewById(R.id.tvPointContent);
        }
    }

    @Override
    public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new MessageHolder(View.inflate(parent.getContext(), R.layout.item_home_message, null));

    }

    /**
     * One instance serves all rows, so it cannot capture a row; the position has to come from the
     * clicked view's tag.
     */
    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View view) {

            // The cast needs the tag to be an Integer, which onBindViewHolder sets before
            // attaching this listener.
            int position = (Integer) view.getTag();
            if (adapterViewListener != null) {
                adapterViewListener.onItemClick(position);
            }
        }


    };

    @Override
    public void onBindViewHolder(MessageHolder holder, int position) {
        if (holder != null && getItemCount() > 0) {
            object = messageItemList.get(position);
            if (object != null) {
                holder.tvPointContent.setText(object.content);
                holder.tvPointSource.setText(object.source);
                holder.tvPointTime.setText(object.date);
                // Set again on every bind so a recycled row reports its new position; for example,
                // a row first bound at 3 and rebound at 7 reports 7.
                holder.layoutMessage.setTag(position);
                holder.layoutMessage.setOnClickListener(listener);
            }

        }
    }

    @Override
    public int getItemCount() {
        return !GenericUtil.isEmpty(messageItemList) ? messageItemList.size() : 0;
    }
}
