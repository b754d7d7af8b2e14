/*
 * Plays one animation at a time from a table of frame rows: play picks a row and resets the clock,
 * update advances frames by elapsed game time, and currentFrame reads the frame index to draw.
 */
package unnamed;

/**
 * Steps through a row of frame indices. A frame lasts speed times 100 ms; loops -1 is forever.
 */
public final class Animator {
    public int[][] animations;
    public SpriteSet sprite;
    public int currentAnimation = -1;
    public boolean playing;
    private int frame;
    private int speed;
    private int loops;
    private long elapsed;

    public final void init(int[][] animations, SpriteSet sprite) {
        this.animations = animations;
        this.sprite = sprite;
    }

    public final void play(int animation, int speed, int loops) {
        this.currentAnimation = animation;
        this.speed = speed;
        this.loops = loops;
        this.frame = 0;
        this.elapsed = 0;
        this.playing = true;
    }

    public final void update(long elapsed, int unused) {
        if (!this.playing) {
            return;
        }
        this.elapsed += elapsed;
        int length = this.animations[this.currentAnimation].length;
        // This is a loop, not a single step, so a long frame time can skip several frames; with
        // speed 2 and 450 ms elapsed it advances two frames and keeps 50 ms.
        while (this.playing && this.elapsed >= this.speed * 100) {
            this.elapsed -= this.speed * 100;
            if (++this.frame == length) {
                // A loops count of 0 or below never stops.
                if (this.loops > 0 && --this.loops == 0) {
                    // stays on its last frame
                    this.playing = false;
                    this.frame = length - 1;
                } else {
                    this.frame = 0;
                }
            }
        }
    }

    public final int currentFrame() {
        return this.animations[this.currentAnimation][this.frame];
    }
}
