/*
 * Lists the folder's files ending in .jpg once, at construction, and sorts them. It then gives the
 * ViewPager one ImageView per page, decoding that file only when the pager asks for the page and
 * removing the view when the pager lets it go. The page view itself is the object the pager
 * matches views against.
 */
package photonew.wrap.myeffect;

import android.graphics.BitmapFactory;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Album pages: one ImageView for each JPEG in the folder, by name.
 */
class AlbumPagerAdapter extends PagerAdapter {
	private final List<File> images = new ArrayList<File>();

	AlbumPagerAdapter(File dir) {
		// listFiles gives null when the folder is missing or unreadable, which leaves the album
		// with a count of zero.
		File[] files = dir.listFiles();
		if (files != null) {
			for (File f : files) {
				// The match is case-sensitive and on the suffix only, so .JPG or .jpeg files are
				// not paged.
				if (f.getName().endsWith(".jpg")) {
					images.add(f);
				}
			}
		}
		// Files compare by path and all share one folder, so a.jpg is page 0 and b.jpg page 1.
		Collections.sort(images);
	}

	@Override
	public int getCount() {
		return images.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		ImageView page = new ImageView(container.getContext());
		page.setImageBitmap(BitmapFactory.decodeFile(images.get(position).getPath()));
		container.addView(page);
		return page;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
