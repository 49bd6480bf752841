/*
 * Plays the intro cartoon for the mini-game named by type: a background, that game's animated
 * sprite and a frame overlay. update cycles timer from 0 to 500, and paint advances the sprite on
 * calls made while timer is a multiple of 20. Once the sprite reaches its last frame on such a
 * tick, update sets GameUtils.mode to 3 and opens the options screen. Keys matter only while
 * paused, where any key resumes.
 */
package unnamed;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

import lau.main.Midlet;
import lau.main.GameCanvas;
import lau.main.Screen;

public final class MiniGameScene implements Screen {
	private Midlet midlet;
	private Image background;
	private Sprite frameSprite;
	private Sprite itemSprite;
	private int state;
	private int savedState;
	private int timer = 0;

	public MiniGameScene(Midlet midlet, String type) {
		this.midlet = midlet;
		background = GameUtils.loadImage("cartoon/bg");
		frameSprite = new Sprite("/cartoon/kuang.sprite", "/cartoon/kuang.png");
		frameSprite.setPosition(0, 0);
		// type must equal one of these names, or itemSprite stays null and setPosition below
		// throws; the two 躲避球 names load the same files.
		if (type.equals("接水果")) {
			itemSprite = new Sprite("/cartoon/jieshuiguo.sprite", "/cartoon/jieshuiguo.png");
		} else if (type.equals("躲避球")) {
			itemSprite = new Sprite("/cartoon/duobiqiu.sprite", "/cartoon/duobiqiu.png");
		} else if (type.equals("躲避球2")) {
			itemSprite = new Sprite("/cartoon/duobiqiu.sprite", "/cartoon/duobiqiu.png");
		} else if (type.equals("劲舞团")) {
			itemSprite = new Sprite("/cartoon/jinwutuan.sprite", "/cartoon/jinwutuan.png");
		} else if (type.equals("记忆")) {
			itemSprite = new Sprite("/cartoon/jiyi.sprite", "/cartoon/jiyi.png");
		} else if (type.equals("收菜")) {
			itemSprite = new Sprite("/cartoon/shoucai.sprite", "/cartoon/shoucai.png");
		} else if (type.equals("跳刺猬")) {
			itemSprite = new Sprite("/cartoon/ciwei.sprite", "/cartoon/ciwei.png");
		} else if (type.equals("跳河")) {
			itemSprite = new Sprite("/cartoon/tiaohe.sprite", "/cartoon/tiaohe.png");
		} else if (type.equals("动物分类")) {
			itemSprite = new Sprite("/cartoon/fenlei.sprite", "/cartoon/fenlei.png");
		} else if (type.equals("上跳")) {
			itemSprite = new Sprite("/cartoon/shangtiao.sprite", "/cartoon/shangtiao.png");
		} else if (type.equals("羊毛")) {
			itemSprite = new Sprite("/cartoon/yangmao.sprite", "/cartoon/yangmao.png");
		} else if (type.equals("切西瓜")) {
			itemSprite = new Sprite("/cartoon/qiexigua.sprite", "/cartoon/qiexigua.png");
		} else if (type.equals("记号码")) {
			itemSprite = new Sprite("/cartoon/jihaoma.sprite", "/cartoon/jihaoma.png");
		} else if (type.equals("钉钉子")) {
			itemSprite = new Sprite("/cartoon/dingdingzi.sprite", "/cartoon/dingdingzi.png");
		} else if (type.equals("抓羊")) {
			itemSprite = new Sprite("/cartoon/zhuayang.sprite", "/cartoon/zhuayang.png");
		} else if (type.equals("牛吃草")) {
			itemSprite = new Sprite("/cartoon/niuchicao.sprite", "/cartoon/niuchicao.png");
		}
		itemSprite.setPosition(34, 23);
		state = 0;
	}

	@Override
	public void keyPressed(int keyCode) {
		switch (state) {
		case 0:
			break;
		case 1: // 暂停状态
			midlet.canvas.togglePause();
			state = savedState;
			break;
		}
	}

	@Override
	public void keyReleased(int keyCode) {
	}

	@Override
	public void paint(Graphics g) {
		switch (state) {
		case 0:
			g.setColor(0);
			g.fillRect(0, 0, GameUtils.screenWidth, GameUtils.screenHeight);
			g.drawImage(background, GameUtils.screenWidth >> 1, GameUtils.screenHeight >> 1, 3);
			// Frames advance in paint rather than in update, so the speed depends on how many
			// paint calls fall on a tick where timer % 20 == 0.
			if (timer % 20 == 0) {
				itemSprite.nextFrame();
			}
			itemSprite.paint(g);
			frameSprite.paint(g);
			break;
		case 1: // 暂停状态：绘制暂停菜单
			GameCanvas.drawPause(g);
			break;
		}
	}

	@Override
	public void update() {
		switch (state) {
		case 0:
			// timer takes the values 0..500 and then wraps, e.g. 499, 500, 0, 1; both 500 and 0
			// are multiples of 20, so the wrap never skips a check.
			if (timer < 500) {
				timer++;
			} else {
				timer = 0;
			}
			if (itemSprite.getFrame() == itemSprite.getFrameCount() - 1 && timer % 20 == 0) {
				GameUtils.mode = 3;
				midlet.showOptions();
			}
			break;
		}
	}

	@Override
	public void pause() {
		// Only the first pause call saves the running state, so resuming never restores state 1.
		if (state != 1) {
			savedState = state;
			state = 1;
			midlet.canvas.togglePause();
		}
	}
}
