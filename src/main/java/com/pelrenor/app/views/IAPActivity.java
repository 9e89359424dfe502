package com.pelrenor.app.views;

public class IAPActivity<T extends LayoutBinding> extends TrackableActivity<T> {
}
