/*
 * Builds the first level-select page as a libGDX stage. It shows ten level buttons, the three
 * medals for each level, a bonus level button, a counter of earned medals, and buttons for the
 * next page and the menu. Unlock and medal state is read from boolean entries in game.prefs. Each
 * key is a level id followed by "panda", "ninja" or "star". The stage is built by rebuildStage
 * when the screen is shown and disposed in hide. In debug mode render rebuilds it every five
 * seconds, so preference changes show up without leaving the screen. Each button handler plays a
 * sound and switches the game to another screen, and the level buttons first set the current level
 * id.
 */
package com.valvinex.ninjazombie.screens;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.graphics.GL20;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.scenes.scene2d.Actor;
import com.badlogic.gdx.scenes.scene2d.Stage;
import com.badlogic.gdx.scenes.scene2d.ui.Button;
import com.badlogic.gdx.scenes.scene2d.ui.Image;
import com.badlogic.gdx.scenes.scene2d.ui.Label;
import com.badlogic.gdx.scenes.scene2d.ui.Skin;
import com.badlogic.gdx.scenes.scene2d.ui.Stack;
import com.badlogic.gdx.scenes.scene2d.ui.Table;
import com.badlogic.gdx.scenes.scene2d.ui.TextButton;
import com.badlogic.gdx.scenes.scene2d.utils.ChangeListener;
import com.valvinex.ninjazombie.NinjaZombieMain;
import com.valvinex.ninjazombie.game.Assets;

public class SelectLevelScreen extends AbstractGameScreen {

    private static final String TAG = MenuScreen.class.getName();

    private Stage stage;

    /**
     * These fields are reassigned on every rebuild, so they always point at the actors of the most
     * recently built stage.
     */
    private Button btnLevel1, btnLevel2, btnLevel3, btnLevel4, btnLevel5, btnLevel6, btnLevel7, btnLevel8, btnLevel9, btnLevel10;
    private  Button btnLevelBonus, btnNextPage, btnBackToMenu;
    /**
     * Each medal field first holds the earned medal image. It is replaced by an "emptymedal" image
     * when the matching preference is false. imgAnyMedal is the icon shown under the medal
     * counter.
     */
    private Image imgBackground,
            imgPandaMedal1, imgPandaMedal2, imgPandaMedal3, imgPandaMedal4, imgPandaMedal5,imgPandaMedal6, imgPandaMedal7, imgPandaMedal8, imgPandaMedal9, imgPandaMedal10, imgPandaMedalBonus,
            imgNinjaMedal1, imgNinjaMedal2, imgNinjaMedal3, imgNinjaMedal4, imgNinjaMedal5, imgNinjaMedal6, imgNinjaMedal7, imgNinjaMedal8, imgNinjaMedal9, imgNinjaMedal10, imgNinjaMedalBonus,
            imgStarMedal1, imgStarMedal2, imgStarMedal3, imgStarMedal4, imgStarMedal5, imgStarMedal6, imgStarMedal7, imgStarMedal8, imgStarMedal9, imgStarMedal10, imgStarMedalBonus,
            imgAnyMedal;

    /**
     * Seconds left until the next debug rebuild. It starts at 0, so the first render with
     * debugEnabled set rebuilds at once, on top of the rebuild done in show.
     */
    private float debugRebuildStage;
    private final float DEBUG_REBUILD_INTERVAL = 5.0f;
    /**
     * The skin is loaded in rebuildStage and read by every build method, so it must be assigned
     * before any layer is built. It is disposed in hide.
     */
    private Skin skinNinjaZombie;
    /**
     * While false, render never rebuilds the stage and no layer calls debug(), so Table.drawDebug
     * has nothing to draw.
     */
    private boolean debugEnabled = false;

    public SelectLevelScreen(NinjaZombieMain game) {
        super(game);
        // This runs once per screen object at construction, not on each show.
        game.loadAdd();
    }

    private void rebuildStage() {
        // This must come first because buildBackgroundLayer and the controls builders all look up
        // drawables in this skin.
        skinNinjaZombie = new Skin(Gdx.files.internal("images/ninjazombie-ui.json"),
                new TextureAtlas("images/ninjazombie-ui.pack"));

        // build all layers
        Table layerBackground = buildBackgroundLayer();
        Table layerControls = buildControlsLayer();
        Table layerControls2 = buildControlsLayer2();
        Table layerControls3 = buildControlsLayer3();
        // Clearing first keeps a debug rebuild from stacking a second copy of every layer over the
        // old actors.
        stage.clear();
        Stack stack = new Stack();
        stage.addActor(stack);
        // The size matches the 800x480 viewport set in resize, so every layer is laid out across
        // the whole virtual screen.
        stack.setSize(800.0f, 480.0f);
        // A Stack overlays its children at the same size and draws them in the order added. The
        // background therefore goes in first, and the button layers after it sit on top and
        // receive touches.
        stack.add(layerBackground);
        stack.add(layerControls);
        stack.add(layerControls2);
        stack.add(layerControls3);
    }

    @Override
    public void render(float deltaTime) {
        // The screen is cleared to opaque black before the stage draws, so nothing from the
        // previous frame remains behind the transparent areas.
        Gdx.gl.glClearColor(0.0f, 0.0f, 0.0f, 1.0f);
        Gdx.gl.glClear(GL20.GL_COLOR_BUFFER_BIT);

        if (debugEnabled) {
            debugRebuildStage -= deltaTime;
            // The rebuild happens after the countdown passes zero and the timer resets. At 60
            // frames per second, 5.0 seconds is about 300 frames between rebuilds.
            if (debugRebuildStage <= 0) {
                debugRebuildStage = DEBUG_REBUILD_INTERVAL;
                rebuildStage();
            }
        }

        stage.act(deltaTime);
        stage.draw();
        // This only draws outlines for tables flagged with debug(), which happens only when
        // debugEnabled is true.
        Table.drawDebug(stage);
    }

    @Override
    public void resize(int width, int height) {
        // The window size arguments are ignored. The stage keeps a fixed 800x480 virtual size, and
        // false means the aspect ratio is not kept, so the view is stretched to fill the window.
        stage.setViewport(800.0f, 480.0f, false);
    }

    @Override
    public void show() {
        // A fresh stage is made on every show because hide disposes the previous one.
        stage = new Stage();
        // Routing input to the stage lets its buttons receive touch events while this screen is
        // active.
        Gdx.input.setInputProcessor(stage);
        rebuildStage();
    }

    @Override
    public void hide() {
        // After this the stage and skin are unusable, so show must run again before the next
        // render.
        stage.dispose();
        skinNinjaZombie.dispose();
    }

    @Override
    public void pause() {

    }

    /**
     * Holds the background image in a single cell, which the table centres within the 800x480
     * stack.
     */
    private Table buildBackgroundLayer() {
        Table layer = new Table();
        // + Background +
        imgBackground = new Image(skinNinjaZombie, "background");
        layer.add(imgBackground);
        return layer;
    }

    /**
     * Lays the grid out in rows. A row of five buttons comes first, then their medal tables, then
     * five more buttons and their medal tables. Next comes the bonus button beside the medal
     * counter, and last the bonus medal table. Because medal tables are added in the same column
     * order as the buttons, each one sits under its own button.
     */
    private Table buildControlsLayer() {
        // + Button style +
        TextButton.TextButtonStyle btnStyleEnabled = new TextButton.TextButtonStyle();
        // This one style object is shared by every button in this layer, so changing it changes
        // all of them.
        btnStyleEnabled.up = skinNinjaZombie.getDrawable("level1button-up");
        btnStyleEnabled.down = skinNinjaZombie.getDrawable("level1button-dn");
        btnStyleEnabled.font = Assets.instance.fonts.defaultBig;

        Table layer = new Table();
        layer.center().center();

        // + Button 1-1 +
        btnLevel1 = new TextButton("1-01", btnStyleEnabled);
        layer.add(btnLevel1);
        btnLevel1.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn1Clicked();
            }
        });

        // + Button 1-2 +
        btnLevel2 = new TextButton("1-02", btnStyleEnabled);
        layer.add(btnLevel2);
        // A level unlocks only when the panda medal of the level before it is earned. Level 1 uses
        // id 1005, so level 2 needs "1005panda". A missing key reads as false, so on a fresh
        // install only level 1 is enabled.
        if(!game.prefs.getBoolean("1005panda", false)){
            // A disabled libGDX Button ignores clicks and fires no ChangeEvent, so the listener
            // below is not reached. The 0.5 alpha only dims the button so it looks locked.
            btnLevel2.setDisabled(true);
            btnLevel2.setColor(1,1,1, 0.5f);
        }

        btnLevel2.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn2Clicked();
            }
        });

        // + Button 1-3 +
        btnLevel3 = new TextButton("1-03", btnStyleEnabled);
        layer.add(btnLevel3);

        // Level 3 needs the panda medal of level 2, whose id is 1010.
        if(!game.prefs.getBoolean("1010panda", false)){
            btnLevel3.setDisabled(true);
            btnLevel3.setColor(1,1,1, 0.5f);
        }

        btnLevel3.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn3Clicked();
            }
        });

        // + Button 1-4 +
        btnLevel4 = new TextButton("1-04", btnStyleEnabled);
        layer.add(btnLevel4);

        if(!game.prefs.getBoolean("1015panda", false)){
            btnLevel4.setDisabled(true);
            btnLevel4.setColor(1,1,1, 0.5f);
        }

        btnLevel4.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn4Clicked();
            }
        });

        // + Button 1-5 +
        btnLevel5 = new TextButton("1-05", btnStyleEnabled);
        layer.add(btnLevel5);

        if(!game.prefs.getBoolean("1020panda", false)){
            btnLevel5.setDisabled(true);
            btnLevel5.setColor(1,1,1, 0.5f);
        }

        btnLevel5.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn5Clicked();
            }
        });

        // There are eleven small tables, one per level plus one for the bonus level. Each holds
        // that level's three medal images side by side.
        Table tableLevel1 = new Table();
        Table tableLevel2 = new Table();
        Table tableLevel3 = new Table();
        Table tableLevel4 = new Table();
        Table tableLevel5 = new Table();
        Table tableLevel6 = new Table();
        Table tableLevel7 = new Table();
        Table tableLevel8 = new Table();
        Table tableLevel9 = new Table();
        Table tableLevel10 = new Table();
        Table tableLevelBonus = new Table();

        // + Medals Level1 +
        imgPandaMedal1 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal1 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal1 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level2 +
        imgPandaMedal2 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal2 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal2 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level3 +
        imgPandaMedal3 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal3 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal3 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level4 +
        imgPandaMedal4 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal4 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal4 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level5 +
        imgPandaMedal5 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal5 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal5 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level6 +
        imgPandaMedal6 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal6 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal6 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level7 +
        imgPandaMedal7 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal7 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal7 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level8 +
        imgPandaMedal8 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal8 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal8 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level9 +
        imgPandaMedal9 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal9 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal9 = new Image(skinNinjaZombie, "starmedal");

        // + Medals Level10 +
        imgPandaMedal10 = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedal10 = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedal10 = new Image(skinNinjaZombie, "starmedal");

        // + Medals BonusLevel +
        imgPandaMedalBonus = new Image(skinNinjaZombie, "pandamedal");
        imgNinjaMedalBonus = new Image(skinNinjaZombie, "ninjamedal");
        imgStarMedalBonus = new Image(skinNinjaZombie, "starmedal");

        // The key is the level id plus the medal kind. For example, level 1 (id 1005) with no star
        // earned has "1005star" false, so its third slot shows "emptymedal".
        if(!game.prefs.getBoolean("1005panda", false)){ imgPandaMedal1 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1005ninja", false)){ imgNinjaMedal1 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1005star", false)){ imgStarMedal1 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1010panda", false)){ imgPandaMedal2 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1010ninja", false)){ imgNinjaMedal2 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1010star", false)){ imgStarMedal2 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1015panda", false)){ imgPandaMedal3 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1015ninja", false)){ imgNinjaMedal3 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1015star", false)){ imgStarMedal3 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1020panda", false)){ imgPandaMedal4 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1020ninja", false)){ imgNinjaMedal4 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1020star", false)){ imgStarMedal4 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1025panda", false)){ imgPandaMedal5 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1025ninja", false)){ imgNinjaMedal5 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1025star", false)){ imgStarMedal5 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1030panda", false)){ imgPandaMedal6 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1030ninja", false)){ imgNinjaMedal6 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1030star", false)){ imgStarMedal6 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1035panda", false)){ imgPandaMedal7 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1035ninja", false)){ imgNinjaMedal7 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1035star", false)){ imgStarMedal7 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1040panda", false)){ imgPandaMedal8 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1040ninja", false)){ imgNinjaMedal8 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1040star", false)){ imgStarMedal8 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1045panda", false)){ imgPandaMedal9 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1045ninja", false)){ imgNinjaMedal9 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1045star", false)){ imgStarMedal9 = new Image(skinNinjaZombie, "emptymedal");  }

        if(!game.prefs.getBoolean("1050panda", false)){ imgPandaMedal10 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1050ninja", false)){ imgNinjaMedal10 = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("1050star", false)){ imgStarMedal10 = new Image(skinNinjaZombie, "emptymedal");  }

        // The bonus level uses id 101, which matches the id passed to setCurrentLevel in
        // onBtnBonusClicked.
        if(!game.prefs.getBoolean("101panda", false)){ imgPandaMedalBonus = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("101ninja", false)){ imgNinjaMedalBonus = new Image(skinNinjaZombie, "emptymedal");  }
        if(!game.prefs.getBoolean("101star", false)){ imgStarMedalBonus = new Image(skinNinjaZombie, "emptymedal");  }

        // + Row 1 +
        layer.row();

        // + Medals Row 1 Level1 +
        tableLevel1.add(imgPandaMedal1);
        // The three medals are added in a fixed order: panda, ninja, star.
        tableLevel1.add(imgNinjaMedal1);
        tableLevel1.add(imgStarMedal1);
        // This is the first cell of the medal row, so it lands under btnLevel1.
        layer.add(tableLevel1);

        // + Medals Row 1 Level2 +
        tableLevel2.add(imgPandaMedal2);
        tableLevel2.add(imgNinjaMedal2);
        tableLevel2.add(imgStarMedal2);
        layer.add(tableLevel2);

        // + Medals Row 1 Level3 +
        tableLevel3.add(imgPandaMedal3);
        tableLevel3.add(imgNinjaMedal3);
        tableLevel3.add(imgStarMedal3);
        layer.add(tableLevel3);

        // + Medals Row 1 Level4 +
        tableLevel4.add(imgPandaMedal4);
        tableLevel4.add(imgNinjaMedal4);
        tableLevel4.add(imgStarMedal4);
        layer.add(tableLevel4);

        // + Medals Row 1 Level5 +
        tableLevel5.add(imgPandaMedal5);
        tableLevel5.add(imgNinjaMedal5);
        tableLevel5.add(imgStarMedal5);
        layer.add(tableLevel5);

        // * Row 2 * //
        layer.row();

        // + Button 1-6 +
        btnLevel6 = new TextButton("1-06", btnStyleEnabled);
        layer.add(btnLevel6);

        // Level 6 needs the panda medal of level 5, whose id is 1025. The id steps by 5 per level,
        // from 1005 up to 1050.
        if(!game.prefs.getBoolean("1025panda", false)){
            btnLevel6.setDisabled(true);
            btnLevel6.setColor(1,1,1, 0.5f);
        }

        btnLevel6.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn6Clicked();
            }
        });

        // + Button 1-7 +
        btnLevel7 = new TextButton("1-07", btnStyleEnabled);
        layer.add(btnLevel7);

        // Level 7 needs "1030panda", the panda medal of level 6.
        if(!game.prefs.getBoolean("1030panda", false)){
            btnLevel7.setDisabled(true);
            btnLevel7.setColor(1,1,1, 0.5f);
        }

        btnLevel7.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn7Clicked();
            }
        });

        // + Button 1-8 +
        btnLevel8 = new TextButton("1-08", btnStyleEnabled);
        layer.add(btnLevel8);

        if(!game.prefs.getBoolean("1035panda", false)){
            btnLevel8.setDisabled(true);
            btnLevel8.setColor(1,1,1, 0.5f);
        }

        btnLevel8.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn8Clicked();
            }
        });

        // + Button 1-9 +
        btnLevel9 = new TextButton("1-09", btnStyleEnabled);
        layer.add(btnLevel9);

        if(!game.prefs.getBoolean("1040panda", false)){
            btnLevel9.setDisabled(true);
            btnLevel9.setColor(1,1,1, 0.5f);
        }

        btnLevel9.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn9Clicked();
            }
        });

        // + Button 1-10 +
        btnLevel10 = new TextButton("1-10", btnStyleEnabled);
        layer.add(btnLevel10);

        // Level 10 needs "1045panda", the panda medal of level 9.
        if(!game.prefs.getBoolean("1045panda", false)){
            btnLevel10.setDisabled(true);
            btnLevel10.setColor(1,1,1, 0.5f);
        }

        btnLevel10.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtn10Clicked();
            }
        });

        // + Row 2 +
        layer.row();

        // + Medals Row 2 Level6 +
        tableLevel6.add(imgPandaMedal6);
        tableLevel6.add(imgNinjaMedal6);
        tableLevel6.add(imgStarMedal6);
        // The medal tables for levels 6 to 10 fill the row under the second row of buttons, in the
        // same column order.
        layer.add(tableLevel6);

        // + Medals Row 2 Level7 +
        tableLevel7.add(imgPandaMedal7);
        tableLevel7.add(imgNinjaMedal7);
        tableLevel7.add(imgStarMedal7);
        layer.add(tableLevel7);

        // + Medals Row 2 Level8 +
        tableLevel8.add(imgPandaMedal8);
        tableLevel8.add(imgNinjaMedal8);
        tableLevel8.add(imgStarMedal8);
        layer.add(tableLevel8);

        // + Medals Row 2 Level9 +
        tableLevel9.add(imgPandaMedal9);
        tableLevel9.add(imgNinjaMedal9);
        tableLevel9.add(imgStarMedal9);
        layer.add(tableLevel9);

        // + Medals Row 2 Level10 +
        tableLevel10.add(imgPandaMedal10);
        tableLevel10.add(imgNinjaMedal10);
        tableLevel10.add(imgStarMedal10);
        layer.add(tableLevel10);

        // + Row 3 +
        layer.row();

        // Count earned medals
        Integer j = 0;
        // This adds one for each of the 30 earned-medal flags on levels 1 to 10, so j ranges from
        // 0 to 30. Bonus level medals are not counted.
        if(game.prefs.getBoolean("1005panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1005ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1005star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1010panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1010ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1010star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1015panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1015ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1015star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1020panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1020ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1020star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1025panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1025ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1025star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1030panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1030ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1030star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1035panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1035ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1035star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1040panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1040ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1040star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1045panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1045ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1045star", false)){ j = j + 1; }

        if(game.prefs.getBoolean("1050panda", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1050ninja", false)){ j = j + 1; }
        if(game.prefs.getBoolean("1050star", false)){ j = j + 1; }

        // + Button BonusLevel +
        btnLevelBonus = new TextButton("Bonus\n1-1", btnStyleEnabled);
        layer.add(btnLevelBonus);

        // The bonus level unlocks only when all 30 medals are earned. For example, with j at 29
        // the button stays disabled and dimmed.
        if(j < 30) {
            btnLevelBonus.setDisabled(true);
            btnLevelBonus.setColor(1, 1, 1, 0.5f);
        }

        btnLevelBonus.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBtnBonusClicked();
            }
        });

        // * ANY medal picture *
        Table medalCounter = new Table();
        // The counter shows earned medals against the fixed total of 30, for example "12/30".
        String text = j + "/30";
        Label.LabelStyle labelStyle = new Label.LabelStyle();
        labelStyle.font = Assets.instance.fonts.defaultBig;
        Label textLabel = new Label(text, labelStyle);
        imgAnyMedal = new Image(skinNinjaZombie, "anymedal");

        medalCounter.add(textLabel);
        medalCounter.row();
        medalCounter.add(imgAnyMedal);
        // The counter goes into the cell right of the bonus button, in the same row.
        layer.add(medalCounter);

        // + Row 4 +
        layer.row();

        // + Medals BonusLevel +
        layer.row();
        // The bonus medal table is the first cell of the last row, so it sits under the bonus
        // button.
        tableLevelBonus.add(imgPandaMedalBonus);
        tableLevelBonus.add(imgNinjaMedalBonus);
        tableLevelBonus.add(imgStarMedalBonus);
        layer.add(tableLevelBonus);

        // The flag draws the table's cell outlines, which render then paints through
        // Table.drawDebug.
        if (debugEnabled)
            layer.debug();

        return layer;
    }

    private Table buildControlsLayer2() {
        // + Button style +
        TextButton.TextButtonStyle btnStyleEnabled = new TextButton.TextButtonStyle();
        btnStyleEnabled.up = skinNinjaZombie.getDrawable("level1button-up");
        btnStyleEnabled.down = skinNinjaZombie.getDrawable("level1button-dn");
        btnStyleEnabled.font = Assets.instance.fonts.defaultBig;

        // The arrow button gets its own full-size layer rather than a grid cell, so its position
        // does not depend on the level grid.
        Table layer2 = new Table();
        // Right alignment with vertical centring places the button at the middle of the right edge
        // of the 800x480 stack.
        layer2.center().right();

        // + NextPage +
        btnNextPage = new TextButton("=>", btnStyleEnabled);
        layer2.add(btnNextPage);

        btnNextPage.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onNextPageClicked();
            }
        });

        return layer2;
    }

    private Table buildControlsLayer3() {
        // + Button style +
        TextButton.TextButtonStyle btnStyleEnabled = new TextButton.TextButtonStyle();
        btnStyleEnabled.up = skinNinjaZombie.getDrawable("level1button-up");
        btnStyleEnabled.down = skinNinjaZombie.getDrawable("level1button-dn");
        btnStyleEnabled.font = Assets.instance.fonts.defaultBig;

        Table layer3 = new Table();
        // Top-left alignment pins the close button to the upper left corner, over the other
        // layers.
        layer3.left().top();

        // + Back To Menu +
        btnBackToMenu = new TextButton("X", btnStyleEnabled);
        layer3.add(btnBackToMenu);

        btnBackToMenu.addListener(new ChangeListener() {
            @Override
            public void changed(ChangeEvent event, Actor actor) {
                onBackClicked();
            }
        });

        return layer3;
    }

    /**
     * Each level handler follows the same order: it sets the level id, plays the click sound, then
     * switches to the game screen. This way the id is already set when the game screen takes over.
     */
    private void onBtn1Clicked() {
        game.setCurrentLevel(1005);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn2Clicked() {
        game.setCurrentLevel(1010);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn3Clicked() {
        game.setCurrentLevel(1015);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn4Clicked() {
        game.setCurrentLevel(1020);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn5Clicked() {
        game.setCurrentLevel(1025);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn6Clicked() {
        game.setCurrentLevel(1030);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn7Clicked() {
        game.setCurrentLevel(1035);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn8Clicked() {
        game.setCurrentLevel(1040);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn9Clicked() {
        game.setCurrentLevel(1045);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onBtn10Clicked() {
        game.setCurrentLevel(1050);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    /**
     * The bonus level is started with id 101, the same prefix as its "101panda", "101ninja" and
     * "101star" medal keys.
     */
    private void onBtnBonusClicked() {
        game.setCurrentLevel(101);
        game.audioStorage.playButtonSound();
        game.setScreen(game.gameScreen);
    }

    private void onNextPageClicked() {
        game.audioStorage.playButtonSound();
        // Switching screens hides this one, and hide disposes the stage and skin built here.
        game.setScreen(game.selectLevelScreen2);
    }

    private void onBackClicked() {
        game.audioStorage.playButtonSound();
        // The same disposal through hide happens when going back to the menu screen.
        game.setScreen(game.menuScreen);
    }

}
