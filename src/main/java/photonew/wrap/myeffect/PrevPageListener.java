/*
 * On click, reads the album pager's current page and passes that number to the fragment's
 * onPrevPage.
 */
package photonew.wrap.myeffect;

import android.view.View;

class PrevPageListener implements View.OnClickListener {
    final StartActivity.AlbumDialogFragment fragment;

    PrevPageListener(StartActivity.AlbumDialogFragment albumDialogFragment) {
        this.fragment = albumDialogFragment;
    }
    @Override
    public void onClick(View view)
    {
        int currentPage = this.fragment.pager.getCurrentItem();
        this.fragment.onPrevPage(currentPage);
    }
}
