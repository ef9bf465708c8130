/*
 * Holds one home-screen folder: the container and screen ids it was read with, and a mutable list
 * that the launcher fills with an entry per item while binding and on each drop into the folder.
 */
package com.android.launcher3;

import app.adapters.ItemInfo;

import java.util.ArrayList;
import java.util.List;

/** A folder of the home screen: where it is (container -100 is the workspace) and its items. */
public class FolderInfo extends ItemInfo {
    public final long container;
    public final long screenId;
    public boolean flagged;
    public final List<ItemInfo> contents = new ArrayList<>();

    public FolderInfo(long container, long screenId) {
        this.container = container;
        this.screenId = screenId;
    }
}
