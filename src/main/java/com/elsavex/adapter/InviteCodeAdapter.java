/*
 * Feeds a ListView with invite-code rows: setCodes swaps in a list and asks the list to redraw,
 * and getView inflates or recycles a row and styles it by the code's status. Each inflated row
 * carries an InviteCodeViewHolder in its tag, so later binds skip findViewById. Clickable rows get
 * an InviteShareListener that reads the code back out of this adapter's codes field when tapped,
 * so both fields stay package-visible.
 */
package com.elsavex.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elsavex.R;
import com.elsavex.model.entity.user.HMInviteCode;

import java.util.ArrayList;
import java.util.List;

/**
 * 邀请码适配器
 *
 */
public class InviteCodeAdapter extends BaseAdapter {

    Context context;
    /**
     * Never null, because the constructor and setCodes both fall back to an empty list, so
     * getCount and getView need no null check.
     */
    List<HMInviteCode> codes;

    public InviteCodeAdapter(Context context) {
        this.context = context;
        codes = new ArrayList<HMInviteCode>();
    }

    public void setCodes(List<HMInviteCode> codes) {
        if (codes == null) {
            this.codes = new ArrayList<HMInviteCode>();
        } else {
            // The caller's list is kept by reference, not copied, so later edits to it show up
            // only after the next notifyDataSetChanged.
            this.codes = codes;
        }
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return codes.size();
    }

    @Override
    public Object getItem(int position) {
        return codes.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        InviteCodeViewHolder inviteCodeViewHolder;
        if (null == convertView) {
            convertView = LayoutInflater.from(context).inflate(R.layout.my_invitecode_item, null);
            inviteCodeViewHolder = new InviteCodeViewHolder(this);
            inviteCodeViewHolder.codeNumberView = (TextView) convertView.findViewById(R.id.item_invite_num);
            inviteCodeViewHolder.codeView = (TextView) convertView.findViewById(R.id.item_invite_code);
            inviteCodeViewHolder.shareButton = (TextView) convertView.findViewById(R.id.item_invite_btn);
            convertView.setTag(inviteCodeViewHolder);
        } else {
            inviteCodeViewHolder = (InviteCodeViewHolder) convertView.getTag();
        }
        // Numbering is one-based: position 0 shows the invite_code_num text followed by 1.
        inviteCodeViewHolder.codeNumberView.setText(context.getString(R.string.invite_code_num) + (position + 1));
        inviteCodeViewHolder.codeView.setText(codes.get(position).getInviteCode());
        // Status 1 shows the used label in gray, strikes the code through and drops the click
        // listener. Status 2 shows the share label in red, clears the strike-through and attaches
        // a share listener. Both branches set every styled property because a row may be recycled
        // from the other state. Any other status leaves whatever the recycled row last showed.
        if (1 == codes.get(position).getStatus()) {
            inviteCodeViewHolder.shareButton.setText(R.string.invitecode_used);
            inviteCodeViewHolder.shareButton.setTextColor(context.getResources()
                    .getColor(R.color.gray_cc));
            inviteCodeViewHolder.shareButton.setBackground(context.getResources().
                    getDrawable(R.drawable.shape_rectangle_solid_corners_gray_30));
            inviteCodeViewHolder.codeView.setPaintFlags(inviteCodeViewHolder.codeView.getPaintFlags()
                    | Paint.STRIKE_THRU_TEXT_FLAG); //中划线
            inviteCodeViewHolder.shareButton.setOnClickListener(null);
        } else if (2 == codes.get(position).getStatus()) {
            inviteCodeViewHolder.shareButton.setText(R.string.share);
            inviteCodeViewHolder.shareButton.setTextColor(context.getResources()
                    .getColor(R.color.white_ff));
            inviteCodeViewHolder.shareButton.setBackground(context.getResources().
                    getDrawable(R.drawable.shape_rectangle_solid_corners_red_30));
            inviteCodeViewHolder.codeView.setPaintFlags(inviteCodeViewHolder.codeView.getPaintFlags()
                    & ~Paint.STRIKE_THRU_TEXT_FLAG);
            inviteCodeViewHolder.shareButton.setOnClickListener(new InviteShareListener(this, position));
        }
        return convertView;
    }

}
