/*
 * Builds a level from GameData: its row picks the character and mode, and each map row becomes an
 * enemy, a turret weapon or an obstacle. Each update moves the player and entities, resolves
 * collisions and shots, drops removed entities and expired sparks, and moves on once the player
 * reaches the top of the map. paint draws the road, entities, player, sparks and the health and
 * energy bars relative to the camera.
 */
package unnamed;

import java.util.Vector;

/**
 * The player's world: the map's entities on a road, seen through a camera that keeps the player
 * near the bottom of the screen. It is the current screen while the level is played.
 */
public final class Level extends Screen {
    public Engine engine;
    /** The screen, in pixels. */
    public int width;
    public int height;
    public int selectedCharacter;
    public int mode;
    public Vector entities = new Vector();
    public int[][] playerStats;
    public Player player;
    /**
     * Set by changeGameState; state 8 opens the game-over screen.
     */
    public int gameState;
    /**
     * Each spark is {x, y, expiry time}, with x and y fixed point, kept 300 ms after it is
     * spawned.
     */
    private Vector sparks = new Vector();
    private long time;

    public Level(App app, int index) {
        super(app);
        this.engine = app.engine;
        this.width = app.screenWidth;
        this.height = app.screenHeight;
        this.selectedCharacter = GameData.levels[index][1];
        this.mode = GameData.levels[index][2];
        this.playerStats = GameData.playerStats;
        this.player = new Player(this);
        this.player.initSprites();
        this.player.maxHealth = this.playerStats[this.player.variant][1];
        for (int i = 0; i < GameData.map.length; i++) {
            int[] row = GameData.map[i];
            if (row[0] == 1) {
                this.entities.addElement(new Enemy(this, row));
            } else if (row[0] == 3) {
                // A map weapon gets no owner, which makes it a turret whose shots hurt the player.
                Weapon turret = new Weapon(this, null, row[1], 0);
                turret.place(row);
                this.entities.addElement(turret);
            } else {
                // Any other type, not only 4, becomes an obstacle.
                this.entities.addElement(new Obstacle(row));
            }
        }
    }

    /** Begins play. */
    public final void init() {
        super.init();
        this.player.setPaused(false);
        this.player.setMoving();
        // The track is only queued here; SoundManager starts it on the next canvas tick.
        SoundManager.getInstance().play(0);
    }

    /** Fixed point: x 0, y keeps the player 60 pixels above the bottom. */
    public final Vec2 getCamera() {
        // On a 320-pixel screen the camera top is the player's y minus 260 pixels, so the player
        // sits 60 pixels above the bottom edge.
        return new Vec2(0, this.player.location.y - ((this.height - 60) << 8));
    }

    public final void changeGameState(int state) {
        this.gameState = state;
        if (state == 8) {
            this.app.show(new GameOverScreen(this.app));
        }
    }

    public final void spawnSpark(int x, int y) {
        this.sparks.addElement(new long[] {x, y, this.time + 300});
    }

    public final void update(long time) {
        super.update(time);
        this.time = time;
        this.player.update(time);
        // Updates run over a snapshot, so entities added during this frame wait for the next one
        // and removals do not disturb the loop.
        Entity[] list = new Entity[this.entities.size()];
        this.entities.copyInto(list);
        for (int i = 0; i < list.length; i++) {
            list[i].update(time);
        }
        Player p = this.player;
        p.location.x += p.velocity.x;
        p.location.y += p.velocity.y;
        // Keeps the bounds inside the screen: with boundsX of -12 pixels and a 24-pixel width on a
        // 240-pixel screen, x stays between 12 and 228 pixels.
        p.location.x = Math.max(-p.boundsX, Math.min((this.width << 8) - p.boundsX - p.boundsWidth,
                p.location.x));
        for (int i = 0; i < list.length; i++) {
            list[i].location.x += list[i].velocity.x;
            list[i].location.y += list[i].velocity.y;
        }
        Vec2 camera = getCamera();
        for (int i = 0; i < list.length; i++) {
            Entity e = list[i];
            if (e.removed) {
                continue;
            }
            // Only enemies and obstacles go to the player's collision handling; projectiles
            // resolve their own hits.
            if ((e.type == 1 || e.type == 4) && p.overlaps(e)) {
                p.onCollision(e);
            } else if (e.type == 2) {
                hitWith((Projectile) e, list);
                // A shot wholly above the camera or wholly below the screen's bottom is dropped.
                if (e.location.y + e.boundsY + e.boundsHeight < camera.y
                        || e.location.y + e.boundsY > camera.y + (this.height << 8)) {
                    e.remove();
                }
            }
        }
        // Walks backwards so removing an element does not shift the ones still to check.
        for (int i = this.entities.size() - 1; i >= 0; i--) {
            if (((Entity) this.entities.elementAt(i)).removed) {
                this.entities.removeElementAt(i);
            }
        }
        for (int i = this.sparks.size() - 1; i >= 0; i--) {
            if (((long[]) this.sparks.elementAt(i))[2] < time) {
                this.sparks.removeElementAt(i);
            }
        }
        // Requires this level to be the shown screen, so once a switch has happened it does not
        // fire again.
        if (p.location.y <= 0 && this.app.canvas.screen == this) {
            // the top of the map: the next level, or the hub after the last
            LevelManager levels = this.engine.getLevelManager();
            if (levels.currentLevel + 1 < GameData.levels.length) {
                levels.startLevel(levels.currentLevel + 1);
            } else {
                levels.currentLevel = 0;
                returnToHub();
            }
        }
    }

    /** A turret's shot hurts the player; the player's hurts the first enemy it meets. */
    private void hitWith(Projectile shot, Entity[] list) {
        if (shot.fromTurret) {
            if (shot.overlaps(this.player)) {
                this.player.onHitBy(shot);
                shot.remove();
            }
            return;
        }
        // Goes in list order, so when a shot overlaps two enemies only the first listed takes
        // damage.
        for (int i = 0; i < list.length; i++) {
            Entity e = list[i];
            if (e.type == 1 && !e.removed && shot.overlaps(e)) {
                e.health -= shot.damage;
                if (e.health <= 0) {
                    e.remove();
                    spawnSpark(e.location.x, e.location.y);
                }
                shot.remove();
                return;
            }
        }
    }

    public final boolean handleKey(InputEvent e) {
        // NUM0 transforms the player when the energy is full
        if (e.action == 1 && e.key == 128 && this.player.energy == 40000) {
            this.player.transformed = true;
            this.player.setMoving();
            // Returning true marks the key handled; every other key falls through to Screen's
            // select, skip and back handling.
            return true;
        }
        return super.handleKey(e);
    }

    public final void pause() {
        this.player.setPaused(true);
    }

    public final void resume() {
        this.player.setPaused(false);
    }

    public final void paint(Painter g) {
        Vec2 camera = getCamera();
        g.setColor(0x404040);
        g.fillRect(0, 0, this.width, this.height);
        g.setColor(0xFFFFFF);
        // the centre line's dashes scroll with the camera
        for (int y = -(Util.fixedToInt(camera.y) % 40) - 40; y < this.height; y += 40) {
            g.fillRect((this.width >> 1) - 1, y, 2, 20);
        }
        for (int i = 0; i < this.entities.size(); i++) {
            ((Entity) this.entities.elementAt(i)).render(g, camera);
        }
        this.player.render(g, camera);
        g.setColor(0xFFA000);
        for (int i = 0; i < this.sparks.size(); i++) {
            long[] spark = (long[]) this.sparks.elementAt(i);
            g.fillRect(Util.fixedToInt((int) spark[0]) - 4,
                    Util.fixedToInt((int) (spark[1] - camera.y)) - 4, 8, 8);
        }
        g.setColor(0xFF0000);
        // Both bars are 60 pixels at full; energy 20000 of 40000 draws 30.
        g.fillRect(2, 2, 60 * this.player.health / this.player.maxHealth, 4);
        g.setColor(0x00A0FF);
        g.fillRect(2, 8, 60 * this.player.energy / 40000, 4);
    }
}
