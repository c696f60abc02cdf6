/*
 * Lets the list ask which view types are headers without knowing anything else about the adapter's
 * rows.
 */
package com.mirito.tocc.view;

/**
 * An adapter for PinnedSectionListView: rows of a pinned view type are section headers.
 */
public interface SectionAdapter {

	boolean isItemViewTypePinned(int viewType);

}
