/*
 * Feeds an ExpandableListView with cart data: each group row is a ShopCarItem.DataBean, and its
 * children are found in the childs map under the group's coid as a string. Row views are recycled
 * through holder objects stored in each view's tag. The adapter takes no cart action itself: check
 * boxes set the bean's chosen flag and call CheckInterface, and the count and delete buttons call
 * ModifyCountInterface with the row's positions. Both listeners must therefore be set before rows
 * are tapped. The caller's list and map are held by reference, so changes to them show on the next
 * bind pass.
 */
package com.soldetro.mahua.user.ui.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.soldetro.mahua.user.R;
import com.soldetro.mahua.user.entity.bean.ShopCarItem;

import java.util.List;
import java.util.Map;

/**
 * The cart list: a group row per provider (coid) and a child row per cart item; the children of a
 * group are childs.get(String.valueOf(coid)).
 */
public class ShopCartAdapter extends BaseExpandableListAdapter {

    private List<ShopCarItem.DataBean> groups;
    /**
     * Keyed by String.valueOf(coid); a group whose key is absent reports zero children.
     */
    private Map<String, List<ShopCarItem.DataBean.GoodsBean>> childs;
    private Context mcontext;
    private CheckInterface checkInterface;
    private ModifyCountInterface modifyCountInterface;
    private GroupEditorListener groupEditorListener;

    public ShopCartAdapter(List<ShopCarItem.DataBean> groups, Map<String, List<ShopCarItem.DataBean.GoodsBean>> childs, Context mcontext) {
        this.groups = groups;
        this.childs = childs;
        this.mcontext = mcontext;
    }

    public void setCheckInterface(CheckInterface checkInterface) {
        this.checkInterface = checkInterface;
    }

    public void setModifyCountInterface(ModifyCountInterface modifyCountInterface) {
        this.modifyCountInterface = modifyCountInterface;
    }

    public void setGroupEditorListener(GroupEditorListener groupEditorListener) {
        this.groupEditorListener = groupEditorListener;
    }

    /**
     * The coid is converted to a string because the map keys are strings; for example, coid 12
     * looks up "12".
     */
    private List<ShopCarItem.DataBean.GoodsBean> getChilds(int groupPosition) {
        return childs.get(String.valueOf(groups.get(groupPosition).getCoid()));
    }

    @Override
    public int getGroupCount() {
        return groups.size();
    }

    @Override
    public int getChildrenCount(int groupPosition) {
        List<ShopCarItem.DataBean.GoodsBean> list = getChilds(groupPosition);
        // A missing map entry yields 0 rather than an exception, so that group simply shows no
        // children.
        return list == null ? 0 : list.size();
    }

    @Override
    public Object getGroup(int groupPosition) {
        return groups.get(groupPosition);
    }

    @Override
    public Object getChild(int groupPosition, int childPosition) {
        // There is no null check here; the list asks only for child positions below
        // getChildrenCount, so a group without an entry is never asked.
        return getChilds(groupPosition).get(childPosition);
    }

    @Override
    public long getGroupId(int groupPosition) {
        // Ids are plain positions and hasStableIds returns false, so ids change whenever rows
        // shift.
        return groupPosition;
    }

    @Override
    public long getChildId(int groupPosition, int childPosition) {
        return childPosition;
    }

    @Override
    public boolean hasStableIds() {
        return false;
    }

    @Override
    public boolean isChildSelectable(int groupPosition, int childPosition) {
        return true;
    }

    @Override
    public View getGroupView(final int groupPosition, boolean isExpanded, View convertView, ViewGroup parent) {
        final GroupViewHolder holder;
        // Inflates only when no recycled view is offered; the holder kept in the tag spares
        // repeated findViewById calls.
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_shopcart_group, parent, false);
            holder = new GroupViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (GroupViewHolder) convertView.getTag();
        }
        final ShopCarItem.DataBean group = groups.get(groupPosition);
        holder.tvGroupTitle.setText(group.getTitle());
        holder.cbGroup.setChecked(group.isChoosed());
        // The listener is reassigned on every bind because a recycled view may have shown another
        // group; the captured group and groupPosition therefore match the current row.
        holder.cbGroup.setOnClickListener(v -> {
            // The bean is updated before the callback, so the listener already sees the new state.
            // Using a click listener instead of a checked-change listener means the setChecked
            // call during binding fires no callback.
            group.setChoosed(((CheckBox) v).isChecked());
            checkInterface.checkGroup(groupPosition, ((CheckBox) v).isChecked());
        });
        return convertView;
    }

    @Override
    public View getChildView(final int groupPosition, final int childPosition, boolean isLastChild, View convertView, ViewGroup parent) {
        final ChildViewHolder holder;
        if (convertView == null) {
            convertView = LayoutInflater.from(mcontext).inflate(R.layout.item_shopcart_product, parent, false);
            holder = new ChildViewHolder(convertView);
            convertView.setTag(holder);
        } else {
            holder = (ChildViewHolder) convertView.getTag();
        }
        final ShopCarItem.DataBean.GoodsBean child = (ShopCarItem.DataBean.GoodsBean) getChild(groupPosition, childPosition);
        holder.tvGoodsTitle.setText(child.getTitle());
        // The price text is the yuan sign followed by getVal() as it is; a val of 25 shows "￥25".
        holder.tvGoodsPrice.setText("￥" + child.getVal());
        holder.tvNum.setText(String.valueOf(child.getNum()));
        Glide.with(mcontext).load(child.getImg()).into(holder.ivGoodsImg);
        holder.cbChild.setChecked(child.isChoosed());
        // As with the group box, the bean changes first and the click listener ignores
        // programmatic setChecked calls.
        holder.cbChild.setOnClickListener(v -> {
            child.setChoosed(((CheckBox) v).isChecked());
            checkInterface.checkChild(groupPosition, childPosition, ((CheckBox) v).isChecked());
        });
        // The count TextView and the child's current checked state go to the listener along with
        // both positions.
        holder.tvIncrease.setOnClickListener(v ->
                modifyCountInterface.doIncrease(groupPosition, childPosition, holder.tvNum, holder.cbChild.isChecked()));
        holder.tvReduce.setOnClickListener(v ->
                modifyCountInterface.doDecrease(groupPosition, childPosition, holder.tvNum, holder.cbChild.isChecked()));
        // Only the positions are passed on; the adapter itself removes nothing from groups or
        // childs.
        holder.tvDelete.setOnClickListener(v -> modifyCountInterface.childDelete(groupPosition, childPosition));
        return convertView;
    }

    static class GroupViewHolder {
        CheckBox cbGroup;
        TextView tvGroupTitle;

        GroupViewHolder(View view) {
            cbGroup = view.findViewById(R.id.cb_group);
            tvGroupTitle = view.findViewById(R.id.tv_group_title);
        }
    }

    static class ChildViewHolder {
        CheckBox cbChild;
        ImageView ivGoodsImg;
        TextView tvGoodsTitle;
        TextView tvGoodsPrice;
        TextView tvReduce;
        TextView tvNum;
        TextView tvIncrease;
        TextView tvDelete;

        ChildViewHolder(View view) {
            cbChild = view.findViewById(R.id.cb_child);
            ivGoodsImg = view.findViewById(R.id.iv_goods_img);
            tvGoodsTitle = view.findViewById(R.id.tv_goods_title);
            tvGoodsPrice = view.findViewById(R.id.tv_goods_price);
            tvReduce = view.findViewById(R.id.tv_reduce);
            tvNum = view.findViewById(R.id.tv_num);
            tvIncrease = view.findViewById(R.id.tv_increase);
            tvDelete = view.findViewById(R.id.tv_delete);
        }
    }

    /**
     * Check boxes of the group and child rows.
     */
    public interface CheckInterface {
        /**
         * Called after the group bean's chosen flag already equals isChecked.
         */
        void checkGroup(int groupPosition, boolean isChecked);

        /**
         * Called after the child bean's chosen flag already equals isChecked.
         */
        void checkChild(int groupPosition, int childPosition, boolean isChecked);
    }

    /**
     * The -/+ buttons and the delete button of a child row; showCountView is the count TextView.
     */
    public interface ModifyCountInterface {
        void doIncrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doDecrease(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void doUpdate(int groupPosition, int childPosition, View showCountView, boolean isChecked);

        void childDelete(int groupPosition, int childPosition);
    }

    /**
     * Editing of a group.
     */
    public interface GroupEditorListener {
        void groupEditor(int groupPosition);
    }
}
