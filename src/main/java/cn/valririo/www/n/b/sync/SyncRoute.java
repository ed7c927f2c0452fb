/*
 * Route choice with local and selected flags, both read-only; HostClient2.applyRoutes maps them
 * onto endpoint reconnects.
 */
package cn.valririo.www.n.b.sync;

/**
 * 路由策略
 */
public class SyncRoute {

    //是否本地
    private boolean local;

    //是否选中
    private boolean selected;

    public boolean isLocal() {
        return local;
    }

    public boolean isSelected() {
        return selected;
    }
}
