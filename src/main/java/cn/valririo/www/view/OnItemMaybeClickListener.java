package cn.valririo.www.view;

/**
 * 按下与抬起落在同一格、移动很少时回调（GridView 自己可能不算作点击）
 */
public interface OnItemMaybeClickListener {
    /**
     * position is the grid cell that got both the press and the release.
     */
    void onItemMaybeClick(int position);
}
