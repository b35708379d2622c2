package photonew.wrap.myeffect;

import android.widget.SeekBar;

/**
 * Radius bar: progress p sets the brush radius to (p + 1) * 33 dp, so progress 1 gives the
 * starting 66 dp.
 */
class ImageAnimationRadiusListener implements SeekBar.OnSeekBarChangeListener {
    final ImageAnimation animation;

    ImageAnimationRadiusListener(ImageAnimation animation) {
        this.animation = animation;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        // Density turns dp into pixels, and the cast truncates: progress 3 at density 2 gives (3 +
        // 1) * 33 * 2 = 264 px.
        ImageAnimation.radius = (int) (animation.density * (progress + 1) * 33.0f);
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
    }
}
