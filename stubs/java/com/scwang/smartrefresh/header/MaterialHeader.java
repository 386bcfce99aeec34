/*
 * Stand-in for SmartRefreshHeader's MaterialHeader (com.scwang.smartrefresh.header, 1.0.x): a spinning
 * progress circle shown while the layout refreshes.
 */
package com.scwang.smartrefresh.header;

import android.content.Context;
import android.widget.ProgressBar;

import com.scwang.smartrefresh.layout.api.RefreshHeader;

public class MaterialHeader extends ProgressBar implements RefreshHeader {
    public MaterialHeader(Context context) {
        super(context);
    }
}
