/*
 * Acts as an invisible hazard area: each update builds world-space boxes for itself and the ninja
 * and, when they overlap, calls ninjaHitTrap unless the ninja is recovering.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.badlogic.gdx.math.Rectangle;

public class SpikeTrapCollision extends AbstractGameObject {

    private TextureRegion spikeRegion;
    public SpikeTrapCollision(){
        init();
    }
    private void init(){
        dimension.set(3, 4);
        spikeRegion = null;
        // Set bounding box for collision detection
        bounds.set(0, 1, 3, 2);
    }
    /**
     * Box offsets are added to the positions so the test runs in world units; the trap's box is
     * the 3-wide strip from 1 to 3 units above its position.
     */
    public void testCollisionNinja(Ninja n){
        Rectangle r1 = new Rectangle();
        Rectangle r2 = new Rectangle();

        r1.set(position.x + bounds.x, position.y + bounds.y, bounds.width, bounds.height);
        r2.set(n.position.x + n.bounds.x, n.position.y + n.bounds.y,
                n.bounds.width, n.bounds.height);

        if(Math.abs(position.x - n.position.x) < 5 && Math.abs(position.y - n.position.y) < 5) {
            if (r1.overlaps(r2)) {
                if(n.recovering == false)
                    n.ninjaHitTrap();
            }
        }
    }
    public void update(Ninja ninja){
        testCollisionNinja(ninja);
    }

    @Override
    public void render(SpriteBatch batch) {
    }
}
