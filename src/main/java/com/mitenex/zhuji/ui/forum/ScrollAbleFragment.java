/*
 * Base type for forum tab pages that expose a scrollable view to ScrollableLayout.
 */
package com.mitenex.zhuji.ui.forum;

import com.mitenex.zhuji.basemvp.BaseFragment;
import com.mitenex.zhuji.utils.scrollablelayoutlib.ScrollableHelper;

public abstract class ScrollAbleFragment extends BaseFragment implements ScrollableHelper.ScrollableContainer {

}
