/*
 * Player-controlled actor. Each frame, update updates the weapons, reads keys unless paused,
 * drains or refills energy, advances the animation, maintains a list of trail points, and runs a
 * small state machine: 0 is idle with a bobbing offset, 2 is firing with a cooldown. onCollision
 * reacts to enemies and to obstacles, chosen by kind, by repositioning the player, spawning or
 * removing entities, and calling onHitBy. onHitBy lowers health by amounts derived from an armor
 * value in playerStats, then either switches the level to game state 8 or plays the hit animation.
 * Positions and velocities are fixed-point values converted with toFixed and toPixels.
 */
package unnamed;

import java.util.Vector;

public final class Player extends Actor {
    private int cooldown;
    private int bobIndex;
    private long nextBobTime;
    private int hitTimer;

    public Player(Level game) {
        this.type = 0;

        this.state = 0;

        this.world = game;

        // Starts at a quarter of the level's width and height.
        this.location = new Vec2(game.width >> 2, game.height >> 2);

        // Vertical velocity is floored at MIN_VELOCITY, and maxSpeed is its magnitude; handleInput
        // uses a quarter of it to limit horizontal speed.
        this.maxSpeed = Math.abs(Constants.MIN_VELOCITY);

        this.tilt = 0;
        this.velocity = new Vec2(0, this.toPixels(Constants.START_VELOCITY));

        this.width = toFixed(28);
        this.height = toFixed(60);
        // Bounds are centred on location. A 28-pixel width gives bounds from 14 pixels left of
        // location to 14 pixels right.
        this.boundsX = -(this.width >> 1);
        this.boundsY = -(this.height >> 1);
        this.boundsWidth = this.width;
        this.boundsHeight = this.height;

        this.angle = 192;

        this.transformed = false;

        // All three weapons share the saved weapon level. Index 1 is the only one update fires
        // while the player is not transformed.
        int weaponLevel = this.world.engine.saveData.upgrades.getWeaponLevel();
        this.weapons = new Vector();

        this.weapons.addElement(new Weapon(this.world, this, 0, weaponLevel));
        this.weapons.addElement(new Weapon(this.world, this, 1, weaponLevel));
        this.weapons.addElement(new Weapon(this.world, this, 2, weaponLevel));

        this.acceleration = 256;

        this.upgradeLevel = this.world.engine.saveData.upgrades.getArmorLevel();

        this.direction = 0;

        this.cooldown = 0;

        this.trail = new Vector();
    }

    public final void initSprites() {
        // Picks one of two sprite sets. variant records the choice, and onHitBy uses it to index
        // playerStats.
        if (Actor.characterOf(this.world.selectedCharacter) == 0) {
            this.sprite = new SpriteSet(106);
            SpriteImages images = new SpriteImages(107, 108);
            this.sprite.addImages("OptimusTD", images);
            this.variant = 0;
        } else {
            this.sprite = new SpriteSet(109);
            SpriteImages images = new SpriteImages(110, 111);
            this.sprite.addImages("bumblebeeTD", images);
            this.variant = 1;
        }

        this.animator = new Animator();
        this.animator.init(GameData.playerAnimations, this.sprite);
        this.animator.play(0, 1, 1);
    }

    public final void render(Painter graphics, Vec2 camera) {
        int dx = toPixels(this.location.x - camera.x);
        int dy = toPixels(this.location.y - camera.y);

        // The bob offset applies only in animations 0 and 6, the ones setState(0) plays.
        if (this.animator.currentAnimation == 0 || this.animator.currentAnimation == 6) {
            dx += GameData.bobOffsets[this.bobIndex][0];
            dy += GameData.bobOffsets[this.bobIndex][1];
        }

        // Weapons are drawn first and the sprite last, so the sprite sits on top.
        for (int i = 0; i < this.weapons.size(); i++) {
            ((Weapon) this.weapons.elementAt(i)).render(graphics, camera);
        }

        if (this.animator.currentAnimation == 1 || this.animator.currentAnimation == 5) {
            graphics.setColor(0x999999);

            // each trail point is drawn as a short vertical streak
            for (int i = 0; i < this.trail.size(); i++) {
                Vec2 point = (Vec2) this.trail.elementAt(i);
                // Each streak is 30 pixels long and starts at the point's y minus the camera's y;
                // x is converted without a camera offset.
                graphics.drawLine(Util.fixedToInt(point.x),
                        Util.fixedToInt(point.y) - Util.fixedToInt(this.world.getCamera().y),
                        Util.fixedToInt(point.x),
                        Util.fixedToInt(point.y) - Util.fixedToInt(this.world.getCamera().y) + 30);
            }
        }

        this.sprite.draw(graphics, 0, this.animator.currentFrame(), dx, dy, 3, 0);
    }

    public final void update(long time) {
        // Weapons update even while paused; only key input is skipped.
        for (int i = 0; i < this.weapons.size(); i++) {
            ((Weapon) this.weapons.elementAt(i)).update(time);
        }

        if (!this.paused) {
            this.handleInput();
        }

        if (this.world.mode == 2) {
            // In world mode 2 the downward speed is capped at MAX_VELOCITY even on frames when
            // input was skipped.
            this.velocity.y = Math.min(this.velocity.y, Constants.MAX_VELOCITY);
        }

        // energy drains four times as fast while transformed and refills otherwise
        if (this.transformed) {
            // Example: with frameTime 83, a transformed player loses 332 energy per frame and an
            // untransformed one gains 83, up to a cap of 40000. Reaching 0 ends the transform and
            // plays animation 8.
            this.energy = (int) Math.max(0L, this.energy - (this.world.engine.frameTime << 2));
            if (this.energy == 0) {
                this.transformed = false;
                this.animator.play(8, 1, -1);
            }
        } else {
            this.energy = (int) Math.min(40000L, this.energy + this.world.engine.frameTime);
        }

        this.animator.update(this.world.engine.frameTime, 0);

        if (this.animator.currentAnimation == 4) {
            // During animation 4, velocity.y drops by one pixel's worth each frame, floored at
            // MIN_VELOCITY.
            this.velocity.y = Math.max(Constants.MIN_VELOCITY, this.velocity.y - this.toFixed(1));
        }

        if (this.animator.currentAnimation == 1 || this.animator.currentAnimation == 5) {
            boolean addTrailPoints = false;

            // Two new points are added when the trail is empty, or when its newest point is more
            // than 30 pixels below the player. Example: newest y 400 and player y 360 gives 400 >
            // 390, so points are added.
            if (this.trail.size() == 0) {
                addTrailPoints = true;
            } else {
                Vec2 prev = (Vec2) this.trail.elementAt(this.trail.size() - 1);

                if (Util.fixedToInt(prev.y) > Util.fixedToInt(this.location.y) + 30) {
                    addTrailPoints = true;
                }
            }

            if (addTrailPoints) {
                int baseX = this.toPixels(this.location.x + this.boundsX);

                for (int i = 0; i < 2; i++) {
                    // For a 28-pixel width the modulus is 27, giving offsets of 0 to 26 pixels
                    // across the player.
                    int offsetX = Math.abs(this.world.engine.random.nextInt())
                            % (this.toPixels(this.boundsWidth) - 1);
                    // Each point sits on the bottom edge of the player's bounds.
                    Vec2 point = new Vec2(this.toFixed(baseX + offsetX),
                            this.location.y + this.boundsY + this.boundsHeight);

                    this.trail.addElement(point);
                }
            }

            for (int i = 0; i < this.trail.size(); i++) {
                Vec2 point = (Vec2) this.trail.elementAt(i);
                // Points below camera.y plus the level height are dropped. i-- keeps the element
                // that shifts into index i from being skipped.
                if (Util.fixedToInt(point.y) > Util.fixedToInt(this.world.getCamera().y)
                        + this.world.height) {
                    this.trail.removeElementAt(i);
                    i--;
                }
            }
        }

        // Only states 0 and 2 have per-frame logic; state 3, set by onHitBy when health runs out,
        // does nothing here.
        switch (this.state) {
            case 0: {
                // Once a one-shot animation such as the hit animation ends, the idle loop
                // restarts.
                if (!this.animator.playing) {
                    this.animator.play(this.transformed ? 6 : 0, 2, -1);
                }

                // The bob advances sooner at higher vertical speed: 300 ms plus a term scaled by
                // speed over MIN_VELOCITY.
                if (this.nextBobTime < time) {
                    this.bobIndex = (this.bobIndex + 1) % GameData.bobOffsets.length;
                    // When velocity.y equals MAX_VELOCITY the speed term is zero, giving exactly
                    // 300 ms. bobIndex wraps at the length of the offset table.
                    this.nextBobTime = time
                            + 300L
                            - 200 * (this.velocity.y - Constants.MAX_VELOCITY) / Constants.MIN_VELOCITY;
                }
                break;
            }

            case 2: {
                for (int i = 0; i < this.weapons.size(); i++) {
                    Weapon weapon = (Weapon) this.weapons.elementAt(i);
                    // A transformed player fires every weapon; otherwise only the weapon at index
                    // 1 fires.
                    if (this.transformed || i == 1) {
                        weapon.fire();
                    }
                }

                if (!this.animator.playing) {
                    this.animator.play(this.transformed ? 7 : 2, 2, -1);
                }

                // setState(2) resets the cooldown to 1700 on every frame the fire key is held,
                // because handleInput runs earlier in update. Idle therefore resumes about 1.7 s
                // after release.
                this.cooldown = (int) Math.max(0L, this.cooldown
                        - this.world.engine.frameTime);

                // A transformed player stays in state 2 even after the cooldown reaches 0.
                if (this.cooldown == 0 && !this.transformed) {
                    this.setState(0);
                }
                break;
            }
        }

        if (this.hitTimer > 0) {
            // May go below zero; onHitBy only checks for a value of 0 or less.
            this.hitTimer = (int) (this.hitTimer - this.world.engine.frameTime);
        }
    }

    public final void handleInput() {
        // Each frame adds or subtracts acceleration (256) from velocity.y, kept within
        // MIN_VELOCITY and MAX_VELOCITY. When both key tests are true, only the first applies.
        if (Util.isKeyDown(1793)) {
            this.velocity.y = this.velocity.y - this.acceleration;
            this.velocity.y = Math.max(Constants.MIN_VELOCITY, this.velocity.y);
        } else if (Util.isKeyDown(114690)) {
            this.velocity.y = this.velocity.y + this.acceleration;
            this.velocity.y = Math.min(Constants.MAX_VELOCITY, this.velocity.y);
        }

        if (Util.isKeyDown(18692)) {
            // Coming from any of these direction values, horizontal speed restarts from zero
            // instead of carrying the old velocity into the turn.
            if (this.direction == 8 || this.direction == 8192 || this.direction == 1024
                    || this.direction == 65536) {
                this.velocity.x = 0;
            }

            this.angle = 128;
            this.velocity.x = this.velocity.x - this.acceleration;
            // The limit depends on vertical speed. With maxSpeed 1024, velocity.y 0 gives a floor
            // of -256, and velocity.y -768 gives -512. The rightward cap on the other branch
            // mirrors this.
            this.velocity.x = Math.max(this.velocity.y / 3 - this.maxSpeed / 4, this.velocity.x);
            this.direction = 4;
            // The turning animation is not started while animation 3, the hit animation, is
            // current.
            if (this.animator.currentAnimation != 3)
                if (this.transformed) {
                    this.animator.play(11, 1, -1);
                } else {
                    this.animator.play(9, 1, -1);
                }
        } else if (Util.isKeyDown(74760)) {
            if (this.direction == 4 || this.direction == 2048 || this.direction == 256
                    || this.direction == 16384) {
                this.velocity.x = 0;
            }

            this.angle = 0;
            this.velocity.x = this.velocity.x + this.acceleration;
            this.velocity.x = Math.min((-(this.velocity.y / 3)) + this.maxSpeed / 4,
                    this.velocity.x);
            this.direction = 8;
            if (this.animator.currentAnimation != 3)
                if (this.transformed) {
                    this.animator.play(12, 1, -1);
                } else {
                    this.animator.play(10, 1, -1);
                }
        } else {
            // With no horizontal key held, sideways motion stops at once; direction keeps its last
            // value.
            this.velocity.x = 0;
        }

        // Either key test enters state 2. Repeating this every frame the key is held refreshes the
        // cooldown.
        if (Util.isKeyDown(16) || Util.isKeyDown(4096)) {
            this.setState(2);
        }
    }

    /**
     * States other than 0 and 2 are stored without changing the animation.
     */
    public final void setState(int state) {
        switch (state) {
            case 0: {
                this.animator.play(this.transformed ? 6 : 0, 2, -1);
                break;
            }
            case 2: {
                this.cooldown = 1700;
                if (this.transformed) {
                    // Starting the firing animation only when it is not already current avoids
                    // restarting it on every frame the key is held.
                    if (this.animator.currentAnimation != 7) {
                        this.animator.play(7, 2, -1);
                    }
                } else if (this.animator.currentAnimation != 2) {
                    this.animator.play(2, 2, -1);
                }
                break;
            }
        }
        this.state = state;
    }

    /**
     * Kinds 20, 31, 32, 33 and 34 hurt the player and return without removing the obstacle. Kinds
     * 39 and 40 fall through to object.remove(). Any other kind is ignored.
     */
    public final void onCollision(Entity object) {
        if (isDead())
            return;

        switch (object.type) {
            case 1: {
                if (object.isDead())
                    return;

                Enemy enemy = (Enemy) object;
                // Enemies hurt the player only when their direction is 4, and are then removed.
                if (enemy.direction == 4) {
                    this.onHitBy(object);
                    enemy.remove();
                }
                break;
            }

            case 4: {
                Obstacle obstacle = (Obstacle) object;

                switch (obstacle.kind) {
                    case 20: {
                        int collisionPointX = 0;

                        // The player is pushed toward the level's centre: to the obstacle's right
                        // edge if on the left half, to its left edge if on the right half. Exactly
                        // at the centre no push happens.
                        if (Util.fixedToInt(this.location.x) < this.world.width >> 1) {
                            collisionPointX = obstacle.location.x
                                    + obstacle.boundsX + obstacle.boundsWidth;
                            // Subtracting boundsX places the player's left bound on the obstacle's
                            // right edge. With boundsX at -14 pixels, location ends 14 pixels
                            // right of that edge.
                            this.location.x = collisionPointX - this.boundsX;
                        } else if (Util.fixedToInt(this.location.x) > this.world.width >> 1) {
                            collisionPointX = obstacle.location.x
                                    + obstacle.boundsX;
                            this.location.x = collisionPointX
                                    - this.boundsWidth - this.boundsX;
                        }

                        this.velocity.x = 0;
                        this.onHitBy(object);
                        return;
                    }

                    case 31:
                    case 33: {
                        // Kinds 31 and 33 also push the player upward by one pixel's worth of
                        // velocity.
                        this.velocity.y -= this.toFixed(1);
                        this.onHitBy(object);
                        return;
                    }

                    case 32: {
                        this.onHitBy(object);
                        return;
                    }

                    case 34: {
                        // push out to the side of the obstacle whose centre is nearer
                        if (this.location.x + this.boundsX + (this.boundsWidth >> 1)
                                < object.location.x + object.boundsX + (object.boundsWidth >> 1)) {
                            // Places the player's right bound on the obstacle's left edge.
                            this.location.x = object.location.x + object.boundsX
                                    - this.boundsX - this.boundsWidth;
                        } else {
                            this.location.x = object.location.x + object.boundsX
                                    + object.boundsWidth - this.boundsX;
                        }
                        this.onHitBy(object);
                        return;
                    }

                    case 39: {
                        // The pickup carries the obstacle's itemVariant and is added to the
                        // level's entity list.
                        Pickup collectible = new Pickup(this.world);
                        collectible.variant = obstacle.itemVariant;

                        this.world.entities.addElement(collectible);
                        break;
                    }

                    case 40: {
                        // Removes every type-3 entity whose subtype is 13; i-- keeps the shifted
                        // element from being skipped.
                        for (int i = 0; i < this.world.entities.size(); i++) {
                            Entity item = (Entity) this.world.entities
                                    .elementAt(i);
                            if (item.type == 3
                                    && ((Weapon) item).subtype == 13) {
                                this.world.entities.removeElementAt(i);
                                i--;
                            }
                        }
                        break;
                    }

                    default: {
                        return;
                    }
                }
                // Only kinds 39 and 40 reach this removal.
                object.remove();
            }
        }
    }

    public final void onHitBy(Entity source) {
        if (this.isDead())
            return;

        // A transformed player takes no damage and plays no hit animation.
        if (this.transformed) {
            return;
        }

        // Damage below is derived from this armor value, chosen by the player's variant.
        int armor = this.world.playerStats[this.variant][0];
        switch (source.type) {
            case 2: {
                int damage = ((Projectile) source).damage;
                this.health = Math.max(0, this.health - damage);
                break;
            }

            case 1: {
                if (((Enemy) source).direction == 4) {
                    // Damage scales with the enemy's remaining health. Example: armor 100 and an
                    // enemy at 50 of 100 health gives 100/5*50/100 = 10, computed left to right in
                    // integers.
                    int healthPercent = source.health * 100
                            / source.maxHealth;
                    this.health = Math.max(0, this.health - armor / 5
                            * healthPercent / 100);
                    this.velocity.y = Math.min(Constants.MAX_VELOCITY, this.velocity.y
                            + this.toFixed(1));
                } else {
                    // Any other enemy takes a twentieth of its own maxHealth from the player.
                    this.health = Math.max(0, this.health - source.maxHealth / 20);
                }
                break;
            }

            case 4: {
                switch (((Obstacle) source).kind) {
                    case 20:
                    case 34: {
                        // Kinds 20 and 34 deal damage only when hitTimer has run out, then start
                        // 1000 ms during which contact with them is free.
                        if (this.hitTimer <= 0) {
                            this.health = Math.max(0, this.health - armor / 20);

                            // The spark appears at the top of the player's side that faces the
                            // obstacle.
                            if (this.location.x > source.location.x) {
                                this.world.spawnSpark(this.location.x + this.boundsX,
                                        this.location.y + this.boundsY);
                            } else {
                                this.world.spawnSpark(
                                        this.location.x + this.boundsX + this.boundsWidth,
                                        this.location.y + this.boundsY);
                            }

                            this.hitTimer = 1000;
                        }
                        break;
                    }

                    case 31:
                    case 33:
                        // With armor 100, kinds 31 and 33 take 5 health and kind 32 takes 25.
                        this.health = Math.max(0, this.health - armor / 20);
                        break;
                    case 32:
                        this.health = Math.max(0, this.health - armor / 4);
                        break;
                    case 9:
                    case 10: {
                        int healthPercent = source.health * 100
                                / source.maxHealth;
                        this.health = Math.max(0, this.health - armor / 5
                                * healthPercent / 100);
                        this.velocity.y = Math.min(Constants.MAX_VELOCITY, this.velocity.y
                                + this.toFixed(1));
                    }
                }
                break;
            }
        }

        // Any source that reaches here plays the hit animation, even if no case above lowered
        // health.
        if (this.health <= 0) {
            this.world.changeGameState(8);
            // Reaching zero health leaves the player in a state that update's switch does not
            // handle.
            this.state = 3; // dying
        } else {
            this.animator.play(3, 1, 1);
            this.world.engine.onPlayerHit();
        }
    }

    public final void setPaused(boolean paused) {
        this.paused = paused;
    }

    /**
     * Animations 1 and 5 are the ones that make update grow and draw the trail.
     */
    public final void setMoving() {
        if (this.transformed)
            this.animator.play(5, 1, -1);
        else
            this.animator.play(1, 1, -1);
    }

    public final void respawnAt(Vec2 playerPosition, int xOffset, int yOffset) {
        super.respawnAt(playerPosition, xOffset, yOffset);
        this.health = this.maxHealth;
        this.transformed = false;
        // setState(0) also clears the dying state 3 that onHitBy may have set.
        this.setState(0);
    }
}
