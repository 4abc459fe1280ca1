/*
 * Draws a torch sprite with a looping fire particle effect, which is kept near the sprite's top
 * centre on each update; the effect's resources are freed through dispose.
 */
package com.valvinex.ninjazombie.game.objects;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.g2d.ParticleEffect;
import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.graphics.g2d.TextureRegion;
import com.valvinex.ninjazombie.game.Assets;

public class Torch extends AbstractGameObject{
    private TextureRegion torchRegion;
    private ParticleEffect fireParticles = new ParticleEffect();
    public Torch(){
        init();
    }
    private void init(){
        dimension.set(3, 7);
        torchRegion = Assets.instance.levelDecoration.torch;
        bounds.height = 7;
        bounds.width = 3;
        origin.set(dimension.x / 2, dimension.y / 2);
        // The effect file is read from internal assets, and its particle images are looked up in
        // the particles directory.
        fireParticles.load(Gdx.files.internal("particles/fire2"), Gdx.files.internal("particles"));
        fireParticles.setPosition(position.x + dimension.x/2, position.y + dimension.y - 0.5f);
        fireParticles.start();
    }
    @Override
    public void update(float deltaTime){
        fireParticles.update(deltaTime);
        // Repositioning every frame keeps the flame on the torch even if its position changes
        // after init placed it.
        fireParticles.setPosition(position.x + dimension.x/2, position.y + dimension.y - 0.6f);
    }

    @Override
    public void render(SpriteBatch batch) {
        TextureRegion reg = torchRegion;
        batch.draw(reg.getTexture(), position.x, position.y,
                origin.x, origin.y, dimension.x, dimension.y,
                scale.x, scale.y, rotation, reg.getRegionX(), reg.getRegionY(),
                reg.getRegionWidth(), reg.getRegionHeight(), false, false);
        // The effect is drawn after the sprite so that the flames appear over it.
        fireParticles.draw(batch);
    }

    /** Releases the textures this torch's effect loaded. */
    public void dispose(){
        fireParticles.dispose();
    }
}
