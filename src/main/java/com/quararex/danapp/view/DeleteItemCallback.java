/*
 * Binds a fixed row position to the fragment's delete flow: on a delete click it takes the
 * adapter's item at that position and passes it to deleteSelect.
 */
package com.quararex.danapp.view;

/**
 * Deletes the item at the given position
 */
class DeleteItemCallback implements FlingDelListviewItem.OnDeleteListener {

    final MyPublishFragment.PublishAdapter owner;
    final int position;

    DeleteItemCallback(MyPublishFragment.PublishAdapter owner, int position) {
        this.owner = owner;
        this.position = position;
    }

    @Override
    public void onDeleteClick() {
        owner.fragment.deleteSelect(owner.items.get(position));
    }
}
