/*
 * Checks the menu tool classes against the bundled data files: the cfg asset reader, the .lt
 * layout reader built on it, the stored Settings rules for levels, gold and ranks, and the paged
 * camera pane's placement, paging and hit tests. Assets and layouts are built fresh per test,
 * while settings come from Settings.inst().
 */
package com.game.comm;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.badlogic.gdx.graphics.g2d.SpriteBatch;
import com.badlogic.gdx.math.Rectangle;
import com.supers.marble.adventurer.ui.core.tool.CameraCenter;
import com.supers.marble.adventurer.ui.core.tool.FastUiLayout;
import com.supers.marble.adventurer.ui.core.tool.PageCameraItem;
import com.supers.marble.adventurer.ui.core.tool.PageCameraPne;
import com.supers.marble.adventurer.ui.core.tool.PageListen;
import com.supers.marble.adventurer.ui.core.tool.RankData;
import com.supers.marble.adventurer.ui.core.tool.Settings;
import com.supers.marble.adventurer.ui.core.tool.SimpleAssetManager;
import com.supers.marble.adventurer.ui.core.tool.UiSprite;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;

/** The rules the menus rest on: the cfg and .lt readers, the stored settings, the page pane. */
public class ToolRulesTest extends GdxTest {
    /**
     * Finishes loading before parsing, the order both the asset test and the layout test rely on
     * before looking up fonts or regions.
     */
    private static SimpleAssetManager menuAssets() {
        SimpleAssetManager assets = new SimpleAssetManager("data/menu.cfg");
        assets.finishLoading();
        assets.parse();
        return assets;
    }

    @Test
    public void cfgReaderBuildsWhatItLists() {
        SimpleAssetManager assets = menuAssets();
        assertEquals(1.5f, assets.getFont("FinishFont").getData().scaleX, 0);
        // Each getRegion call returns a new region object, so two calls for the same name are
        // never the same instance.
        assertNotSame(assets.getRegion("Shop", "close"), assets.getRegion("Shop", "close"));
        assertEquals(370, assets.getRegion("Shop", "shopitembox").getWidth(), 0);
        // An unknown region name and a file that is not a cfg both raise IllegalArgumentException.
        try {
            assets.getRegion("Shop", "nothing");
            fail();
        } catch (IllegalArgumentException expected) {
        }
        try {
            new SimpleAssetManager("data/screen/lt/main_screen.lt");
            fail();
        } catch (IllegalArgumentException expected) {
        }
    }

    @Test
    public void layoutReadsAddedLinesSkipsStoppedNamesAndTogglesChecked() {
        FastUiLayout layout = new FastUiLayout("data/screen/lt/main_screen.lt", CameraCenter.getInstance().getCamera800(),
                menuAssets());
        // A line in the .lt key:value form added by hand; parse reads it together with the file's
        // own lines, since music_on below comes from the file.
        layout.addParseString("group:2,x:0.0,y:426.0,un:top1,name:top1,bd:0,source:StoryScreen,sx:-1.0,sy:118.0");
        layout.stopSprites.add("shop1");
        layout.parse();
        // Parsing twice must not duplicate sprites: the count below checks that top1 appears once.
        layout.parse();
        UiSprite top = layout.getSprites("top1");
        assertEquals(426, top.getY(), 0);
        // sy:118 comes back as animation y 118, while sx:-1 comes back as animation x 0.
        assertEquals(118, top.getAnimationY(), 0);
        assertEquals(0, top.getAnimationX(), 0);
        assertTrue(layout.getSpritesFromId(2).contains(top));
        // shop1 was put in stopSprites before parse, so it is skipped and not found.
        assertNull(layout.getSprites("shop1"));
        assertEquals(1, layout.getSprites().stream().filter(s -> s.getName().equals("top1")).count());
        List<Boolean> heard = new ArrayList<Boolean>();
        layout.setListen(s -> heard.add(s.isShow()));
        UiSprite music = layout.getSprites("music_on");
        music.setChecked(true);
        // Two units inside the sprite's bottom-left corner; touch y counts down from the top of
        // the 480-high screen, so sprite y is flipped.
        int x = (int) music.getX() + 2, y = (int) (480 - music.getY() - 2);
        layout.touchDown(x, y, 0, 0);
        // Released at screen y 470, off the sprite, so the press neither toggles it nor reaches
        // the listener.
        layout.touchUp(x, 470, 0, 0);
        assertTrue(heard.isEmpty() && music.isShow());
        // A press and release on the sprite flips the checked sprite, and the listener hears
        // isShow false exactly once.
        layout.touchDown(x, y, 0, 0);
        layout.touchUp(x, y, 0, 0);
        assertEquals(List.of(false), heard);
    }

    @Test
    public void settingsOpenScoreGoldAndRankRules() {
        Settings s = Settings.inst();
        assertTrue(s.musicOpen() && s.soundOpen() && !s.isComment());
        int[] story = s.getStoryScore();
        // 99 levels: level 0 starts open with score 0 and the rest are locked at -1; the 12 prop
        // levels start at 0.
        assertEquals(99, story.length);
        assertEquals(0, story[0]);
        assertEquals(-1, story[1]);
        assertArrayEquals(new int[12], s.getPropLevel());
        s.setStoryScore(1, 700);
        // openLevel only unlocks a locked level: level 1 keeps its 700, level 2 goes from -1 to 0,
        // and 99, past the last index, changes nothing and does not throw.
        s.openLevel(1);
        s.openLevel(2);
        s.openLevel(99);
        assertEquals(700, s.getStoryScore()[1]);
        assertEquals(0, s.getStoryScore()[2]);
        assertEquals(-1, s.getStoryScore()[3]);
        s.addGold(100);
        // A failed subGold leaves the total as it was, so 100 - 60 = 40.
        assertFalse(s.subGold(101));
        assertTrue(s.subGold(60));
        assertEquals(40, s.getSumGold());
        // Twelve entries scored 10 to 120; only the best ten are kept, highest first, so 10 and 20
        // drop out and 30 is last.
        for (int i = 1; i <= 12; i++) {
            s.updateRankData(new RankData(i, i * 10, "00:0" + (i % 10)));
        }
        List<RankData> ranks = s.getRankData();
        assertEquals(10, ranks.size());
        assertEquals(120, ranks.get(0).score);
        assertEquals(30, ranks.get(9).score);
    }

    /**
     * Item of 100 by 50 whose rectangle follows setXY and serves as both its bounds and its hit
     * area.
     */
    private static class Box extends PageCameraItem {
        final Rectangle rect = new Rectangle(0, 0, 100, 50);

        @Override
        public void setXY(float x, float y) {
            super.setXY(x, y);
            rect.setPosition(x, y);
        }

        @Override
        public void render(SpriteBatch batch) {
        }

        @Override
        public Rectangle getRectangle() {
            return rect;
        }

        @Override
        public Rectangle getHitItemRectangle() {
            return rect;
        }
    }

    @Test
    public void paneCentresItsGridPagesByDragAndHitsValidItemsOnly() {
        List<Object> heard = new ArrayList<Object>();
        PageCameraPne pane = new PageCameraPne(3, 1, 2, new PageListen() {
            public void clickItem(PageCameraItem item) {
                heard.add(item);
            }

            public void clickDown() {
            }

            public void clickBack() {
                heard.add("back");
            }
        });
        Box[] boxes = new Box[6];
        for (int i = 0; i < 6; i++) {
            boxes[i] = new Box();
            boxes[i].valid = i != 1;
            // Boxes 0 to 5 fill pages 0, 1 and 2, two per page in columns 0 and 1; box 1 is not
            // valid.
            pane.add(boxes[i], i / 2, 0, i % 2, 10, 20);
        }
        // A 100 + 20 + 100 = 220 wide pair is centred by (800 - 220) / 2 = 290; box 1 sits at 290
        // + 100 + 20 = 410, box 2 at page 1's 800 + 290, and y is (480 - 50) / 2 = 215.
        assertEquals(290, boxes[0].x, 0);
        assertEquals(410, boxes[1].x, 0);
        assertEquals(1090, boxes[2].x, 0);
        assertEquals(215, boxes[0].y, 0);
        pane.touchDown(300, 240, 0, 0);
        pane.touchUp(300, 240, 0, 0);
        // Screen x 420 falls on box 1, which is not valid, so only box 0's tap is heard.
        pane.touchDown(420, 240, 0, 0);
        pane.touchUp(420, 240, 0, 0);
        assertEquals(List.of(boxes[0]), heard);
        // Under a tenth of a page snaps back; past it goes on a page, but not beyond the last.
        for (int[] drag : new int[][] {{-60, 0}, {-100, 1}, {-100, 2}, {-300, 2}}) {
            pane.touchDown(400, 240, 0, 0);
            pane.touchDragged(400 + drag[0], 240, 0);
            pane.touchUp(400 + drag[0], 240, 0, 0);
            // update lets the camera settle on the page centre, 400 + 800 × page; a 60 drag is
            // under the 80 that a tenth of the page needs.
            pane.update(10);
            assertEquals(drag[1], pane.getPage());
            assertEquals(400 + 800 * drag[1], pane.camera.position.x, 1);
        }
        // On page 2 the camera is centred at 2000, so screen x 300 is world 1900, inside box 4 at
        // 1890 to 1990.
        pane.touchDown(300, 240, 0, 0);
        pane.touchUp(300, 240, 0, 0);
        assertEquals(boxes[4], heard.get(1));
    }
}
