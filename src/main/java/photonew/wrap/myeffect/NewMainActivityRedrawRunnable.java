package photonew.wrap.myeffect;

/**
 * Background loop that re-warps about every 80 ms while dragging and redraws from off the UI
 * thread.
 */
class NewMainActivityRedrawRunnable implements Runnable {
    final NewMainActivity.MeshWarpView view;
    final NewMainActivity activity;

    NewMainActivityRedrawRunnable(NewMainActivity.MeshWarpView view, NewMainActivity activity) {
        this.view = view;
        this.activity = activity;
    }

    public void run() {
        // Runs until the thread is interrupted, which the view does when it leaves its window.
        while (true) {
            try {
                if (view.dragging) {
                    view.warpAt(view.touchX, view.touchY);
                    view.postInvalidate();
                }
                Thread.sleep(80);
            } catch (InterruptedException e) {
                return;
            }
        }
    }
}
