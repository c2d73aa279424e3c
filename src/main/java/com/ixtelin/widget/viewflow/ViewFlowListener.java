/*
 * Declares the callbacks for a ViewFlow: a flow being selected and its scroll position changing.
 */
package com.ixtelin.widget.viewflow;

/**
 * 轮播图 继承 ViewFlow.FlowListener 接口
 */
public interface ViewFlowListener extends ViewFlow.FlowListener {

    /**
     * 被选中
     */
    void onFlowSelected(ViewFlow view);

    void onScrollChanged(int l, int t, int oldl, int oldt);
}
