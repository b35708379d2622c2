/*
 * On click, reads the album pager's current page and passes that number to the fragment's
 * onNextPage.
 */
package photonew.wrap.myeffect;

import android.view.View;

class NextPageListener implements View.OnClickListener {
    final StartActivity.AlbumDialogFragment fragment;

    NextPageListener(StartActivity.AlbumDialogFragment albumDialogFragment) {
        this.fragment = albumDialogFragment;
    }
    @Override
    public void onClick(View view)
    {
        int currentPage = this.fragment.pager.getCurrentItem();
        this.fragment.onNextPage(currentPage);
    }
}
