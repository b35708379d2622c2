package photonew.wrap.myeffect;

/**
 * Background loop that re-applies the warp about every 80 ms while the user drags.
 */
class ImageAnimationRedrawRunnable implements Runnable {
    final ImageAnimation.MeshView view;
    final ImageAnimation animation;

    ImageAnimationRedrawRunnable(ImageAnimation.MeshView view, ImageAnimation animation) {
        this.view = view;
        this.animation = animation;
    }

    public void run() {
        // Runs until the thread is interrupted, which the view does when it leaves its window.
        while (true) {
            try {
                if (view.dragging) {
                    view.warpAt(view.touchX, view.touchY);
                    // postInvalidate is used because this runs off the UI thread.
                    view.postInvalidate();
                }
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
