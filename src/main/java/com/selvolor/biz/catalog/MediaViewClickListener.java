package com.selvolor.biz.catalog;

import android.view.View;

/** A tap on a photo shows or hides the viewer's controls. */
class MediaViewClickListener implements View.OnClickListener {

    MediaViewClickListener(BusinessProductCatalogMediaView.PhotoAdapter adapter) {
    }

    @Override
    public void onClick(View v) {
        BusinessProductCatalogMediaView activity = (BusinessProductCatalogMediaView) v.getContext();
        activity.setControlsVisible(!activity.controlsVisible, true);
    }
}
