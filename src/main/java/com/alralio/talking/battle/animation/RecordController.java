/*
 * Drives the character's clip playback, voice recording and short video capture from one shared
 * instance. Each update advances frameIndex by the current PlayMode and plays the clip's sound on
 * its trigger frame. While capturing, it also appends the shown frame path to recordedFrames.
 * RecordAndPlay callbacks switch clips: recording starts listen clip 13, playback starts looping
 * speak clip 14, and stopping plays speakend 18, while idle clips restart recording. startPlayback
 * and exportVideo rely on the recordedCount and elapsedTime left by stopCapture.
 */
package com.alralio.talking.battle.animation;

import android.graphics.Bitmap;
import android.util.Log;

import com.alralio.talking.battle.common.FileUtil;
import com.alralio.talking.battle.common.GameConfig;
import com.alralio.talking.battle.core.PreferenceStore;
import com.alralio.talking.battle.core.SoundManager;
import com.alralio.talking.battle.menu.PhotoLayer;
import com.alralio.talking.battle.scenes.GameLayer;
import com.ffmpeg.FFMPEGInterface;
import com.soundtouch.RecordAndPlay;
import com.soundtouch.RecordAndPlay.RPListener;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Random;

public class RecordController implements RPListener {
	private static RecordController instance;
	private AnimationInfo current;
	private String framePrefix;
	private int frameIndex;
	private int frameCount;
	private int animationId;
	private int[] triggerFrames;
	private int triggerIndex;
	private int actionId;
	private PlayMode playMode;
	private boolean paused;
	private int lastIdle = 0;
	private Random random;
	// 是否在播放制作的动画
	private boolean playingBack;
	/**
	 * Frame paths appended on each captured update; playback and exportVideo read the first
	 * recordedCount entries.
	 */
	private ArrayList<String> recordedFrames;
	private int playbackIndex;
	private int recordedCount;

	// 音乐控制
	public RecordAndPlay recorder;
	// 是否制作短片
	private boolean capturing;

	private int speakFrame;
	private float elapsedTime;

	/**
	 * resetFrames reads triggerFrames, so initTriggers must run first. The voice starts with the
	 * selected style's settings.
	 */
	private RecordController() {
		recorder = new RecordAndPlay(this);
		applyVoiceEffect();
		random = new Random();
		initPlayback();
		initTriggers();
		resetFrames();
	}

	public static RecordController getInstance() {
		if (instance == null) {
			instance = new RecordController();
		}

		return instance;
	}

	@Override
	public void RP_OnStartRecord() {
		// 录音动画
		AnimationInfo anim = AnimationTable.getAnimation(13);
		playAnimation(anim);
	}

	@Override
	public void RP_OnStopRecord() {
	}

	@Override
	public void RP_OnStartPlay() {
		recorder.stopRecordAnVedio();
		AnimationInfo anim = AnimationTable.getAnimation(14);
		playAnimation(anim);
		if (recorder != null) {
			recorder.startSpeak();
		}

	}

	@Override
	public void RP_OnStopPlay() {
		recorder.stopRecordAnVedio();
		if (recorder != null
				&& recorder.isSpeaking())
			playAnimation(AnimationTable.getAnimation(18));

		if (recorder != null) {
			recorder.endSpeak();
		}
	}

	@Override
	public void RP_OnError() {
	}

	public void update(float dt) {
		if (!paused) {
			if (playMode == PlayMode.normal) {
				frameIndex++;
				// frameIndex equal to frameCount is still shown, so 79 frames means frames 0 to
				// 79, and only frame 80 switches to an idle clip.
				if (frameIndex > frameCount) {
					pickIdle();
				}
			} else if (playMode == PlayMode.loop) {
				frameIndex++;
				if (animationId == 14) {
					// Speak wraps as 11 → 12 → 2, so frames 0 and 1 play only at the start.
					if (frameIndex > frameCount)
						frameIndex = 2;
				} else {
					if (frameIndex > frameCount)
						frameIndex = 0;
				}
			} else if (playMode == PlayMode.stay) {
				if (frameIndex < frameCount) {
					frameIndex++;
				}
				if (this.animationId == 13
						&& recorder.islistening()) {
					recorder.endListen();
				}
			}
			// Runs after the step, so a trigger of 1 plays its sound on the update that reaches
			// frame 2.
			triggerAction();

			collectFrame(dt);
		}

	}

	/**
	 * The displayed path is stored, except that listen clip 13 is stored as cycling speak frames
	 * and speak clip 14 adds nothing. Once the summed dt passes 15, each update calls toggleVideo.
	 */
	private void collectFrame(float dt) {
		if (capturing) {
			String imgFrame = getCurrentFramePath();

			if (animationId == 13) {
				imgFrame = nextSpeakFramePath();
			} else if (animationId == 14) {
				return;
			}
			recordedFrames.add(imgFrame);
			elapsedTime += dt;
			if (elapsedTime > 15) {
				// 停止帧数的刷新,表示时间到
				((GameLayer) org.cocos2d.f.c.e().d()).toggleVideo();
			}

		}

	}

	/**
	 * isBlocked stops the current sound even when it then refuses the clip. A refused clip changes
	 * neither the recorder state nor the playing clip.
	 */
	public void playAnimation(AnimationInfo anim) {
		if (isBlocked(anim)) {
			return;
		}
		applyRecordState(anim.getId());
		loadAnimation(anim);
	}

	/**
	 * resetFrames must run before triggerFrames is replaced. It clears the outgoing clip's flags
	 * to -1 and resets frameIndex, triggerIndex and paused, which leaves the new clip's flags
	 * intact.
	 */
	private void loadAnimation(AnimationInfo anim) {
		resetFrames();
		current = anim;
		animationId = anim.getId();
		playMode = anim.getMode();
		framePrefix = anim.getPrefix();

		frameCount = anim.getFrameCount();
		triggerFrames = anim.getFlags();
	}

	/**
	 * Returns true when the playing clip's blockMask shares a bit with the new clip's mask. Before
	 * the first clip, current is null, so nothing is stopped or refused.
	 */
	private boolean isBlocked(AnimationInfo anim) {
		boolean result = false;
		if (current != null) {
			// 不阻塞运行，停止已有音乐
			if (actionId == GameConfig.PLAY_ACTION2 || actionId == GameConfig.PLAY_ACTION1
					|| actionId == GameConfig.PLAY_ACTION3) {
				SoundManager.getInstance().stopAll();
			} else {
				SoundManager.getInstance().stopSound(actionId);
			}
			if ((current.getBlockMask() & anim.getMask()) > 0) {
				result = true;
			}
		}
		return result;
	}

	/**
	 * Touch actions 2 to 5 end speaking and stop recording, and idles 6 to 8 start recording.
	 * Listen clip 13 leaves the recorder as it is, and every other id stops recording.
	 */
	private void applyRecordState(int id) {

		switch (id) {
		case 2:
		case 3:
		case 4:
		case 5:
			if (recorder.isSpeaking()) {
				recorder.endSpeak();

			}
			stopRecording();
			break;
		case 6:
		case 7:
		case 8:
			startRecording();
			break;
		case 13:
			break;
		default:
			stopRecording();
			break;

		}
	}

	private void initPlayback() {
		recordedFrames = new ArrayList<>();
		capturing = false;
		playingBack = false;
		speakFrame = 0;
		elapsedTime = 0;
		playbackIndex = 0;
		recordedCount = 0;
	}

	private void initTriggers() {
		// Holds three slots until the first clip supplies its own eight-slot flags.
		triggerFrames = new int[3];
		actionId = GameConfig.PLAY_PROLOGUE;
	}

	private void resetFrames() {
		int count = triggerFrames.length;
		for (int i = 0; i < count; i++) {
			triggerFrames[i] = -1;
		}
		triggerIndex = 0;
		frameIndex = 0;
		paused = false;

	}

	/**
	 * Cycles 1 to 11, then 0: the speak clip's frames. For example, 7 gives "speak/speak_00007.jpg".
	 */
	private String nextSpeakFramePath() {
		speakFrame = speakFrame + 1;
		if (speakFrame > 11) {
			speakFrame = 0;
		}
		return "speak/speak_" + String.format("%05d.jpg", speakFrame);
	}

	/**
	 * triggerIndex advances one slot per match and then stays on the last slot.
	 */
	private void triggerAction() {
		if (frameIndex - 1 == triggerFrames[triggerIndex]) {
			actionId = AnimationTransition.getNextAction(animationId,
					triggerIndex);
			if (triggerIndex < triggerFrames.length - 1) {
				triggerIndex++;
			}
			if (actionId >= 0) {
				if (actionId == GameConfig.PLAY_ACTION2 || actionId == GameConfig.PLAY_ACTION1
						|| actionId == GameConfig.PLAY_ACTION3 || actionId == GameConfig.PLAY_PROLOGUE) {
					SoundManager.getInstance().playLoop(actionId, false);
				} else {
					SoundManager.getInstance().playSound(actionId);
				}

			}
		}
	}

	/**
	 * Draws from 0 to 2 until the result differs from lastIdle, so the same idle never plays twice
	 * in a row. Because lastIdle starts at 0, the first idle is clip 7 or 8.
	 */
	private void pickIdle() {
		int next = this.lastIdle;
		while (lastIdle == next) {
			next = random.nextInt(3);
		}
		lastIdle = next;
		AnimationInfo anim = AnimationTable.getIdleAnimation(next);
		playAnimation(anim);
	}

	public String getFramePrefix() {
		return framePrefix;
	}

	public int getFrameIndex() {
		return frameIndex;
	}

	public int getAnimationId() {
		return animationId;
	}

	public void startRecording() {
		if (recorder != null) {
			recorder.startRecord();
		}

	}

	public void stopRecording() {
		if (recorder != null) {
			recorder.StopRecord();
		}
	}

	public void reset() {
		// a capture ends with the screen that ran it
		capturing = false;
		// 停止播放声音
		SoundManager.getInstance().stopSound(actionId);
		// 清空录音数据
		recorder.stopRecordAnVedio();
		recorder.clearRecordData();
		recorder.clearVedioData();
	}

	public void startCapture() {
		if (recorder != null) {
			recorder.starVedio();
			this.capturing = true;
			recordedFrames.clear();
			playbackIndex = 0;
			recordedCount = 0;
			elapsedTime = 0;
			speakFrame = 0;
		}
	}

	public void stopCapture() {
		if (recorder != null) {
			this.capturing = false;
			// Fixes how many frames playback and exportVideo use.
			recordedCount = recordedFrames.size();
			recorder.stopVedio();
		}
	}

	/**
	 * During playback the index is advanced before reading. With recordedCount 3, calls return
	 * entries 1 and 2, and then the end branch shows the video panel and returns prologue frame 0.
	 */
	public String getCurrentFramePath() {
		String result = null;
		// 从录制中索引
		if (playingBack) {
			playbackIndex++;
			if (playbackIndex == recordedCount) {
				// 播放结束，重置状态
				playingBack = false;
				playbackIndex = 0;
				GameLayer layer = (GameLayer) org.cocos2d.f.c.e().d();
				layer.showVideoPanel();
				layer.hideActionPanel();
				result = "pro/pro_1_" + String.format("%05d.jpg", 0);
			} else {
				result = recordedFrames.get(playbackIndex);
			}
		} else {
			result = getFramePrefix() + String.format("%05d.jpg", getFrameIndex());
		}
		return result;
	}

	/**
	 * Prologue clip 1 has mask 16, which no table blockMask contains, so this switch is never
	 * refused.
	 */
	public void resetToIntro() {
		recorder.clearVedioData();
		resetFrames();
		AnimationInfo anim = AnimationTable.getAnimation(1);
		instance.playAnimation(anim);
		GameLayer layer = (GameLayer) org.cocos2d.f.c.e().d();
		layer.showCharacter();
		layer.showActionPanel();
		
	}

	/**
	 * Sets playingBack, so getCurrentFramePath serves recordedFrames instead of clip frames.
	 */
	public void startPlayback() {
		recorder.stopRecordAnVedio();
		playingBack = true;
		recorder.playVedioSound();
	}

	public void pause() {
		paused = true;
	}

	/**
	 * Styles -1, 0 and 1 each set rate, tempo and pitch; any other style keeps the previous
	 * settings.
	 */
	public void applyVoiceEffect() {
		if (GameConfig.selectedStyle == -1) {
			recorder.soundtouch.setRateChange(1.35f);
			recorder.soundtouch.setTempoChange(0f);
			recorder.soundtouch.setPitchSemiTones(9.37f);
		} else if (GameConfig.selectedStyle == 0) {
			recorder.soundtouch.setRateChange(0);
			recorder.soundtouch.setTempoChange(0f);
			recorder.soundtouch.setPitchSemiTones(-10f);
		} else if (GameConfig.selectedStyle == 1) {

			recorder.soundtouch.setRateChange(10);
			recorder.soundtouch.setTempoChange(0f);
			recorder.soundtouch.setPitchSemiTones(0);

		}
	}

	/**
	 * Pauses updates and saves the recorded audio as a WAV. Each recorded frame is merged onto
	 * BG.jpg and written as a numbered JPEG, then FFMPEGInterface joins them into an MPEG-4 file
	 * named with the persisted vediocount plus one.
	 */
	public void exportVideo() {
		recorder.stopRecordAnVedio();
		this.pause();
		File path = new File(GameConfig.videoDirectory);
		if (!path.exists()) {
			FileUtil.ensureDirectory(path);
		}
		String audiofilepath = GameConfig.videoDirectory + "vediovoice.wav";
		try {
			recorder.SaveAudioFile(audiofilepath, 0);

		} catch (Exception e1) {
			e1.printStackTrace();
		} // 保存录音数据到vediovoice文件

		FileOutputStream out = null;
		try {
			for (int i = 0; i < recordedCount; i++) {
				String imgpath = recordedFrames.get(i);
				if (imgpath == null)
					break;

				File file = new File(GameConfig.videoDirectory
						+ String.format("vedioaction%05d.jpg", i));
				try {
					file.createNewFile();
				} catch (IOException e1) {
				}
				try {
					out = new FileOutputStream(file);
				} catch (FileNotFoundException e) {
					e.printStackTrace();
					break;
				}
				PhotoLayer.mergeBitmaps(PhotoLayer.loadBitmap("BG.jpg"),
						PhotoLayer.loadBitmap(imgpath)).compress(
						Bitmap.CompressFormat.JPEG, 100, out);

				out.flush();
				out.close();
			}
		} catch (IOException e1) {
			e1.printStackTrace();
		}

		// 视频导出
		int vediocount = ((Integer) PreferenceStore.getInstance().getValue(
				"vediocount", 0) + 1);
		// Integer frame rate from the capture length: 300 frames over 15.2 seconds gives 19 (19.7
		// truncated).
		int vediofps = (int) (recordedCount / elapsedTime);
		FFMPEGInterface
				.jpgToVideo(
						audiofilepath,
						GameConfig.videoDirectory + "vedioaction%05d.jpg",
						String.valueOf(vediofps),
						"320x480",
						"mpeg4",
						GameConfig.videoDirectory + "TalkingPrimitiveVedio"
								+ String.format("%d.mp4", vediocount));

		PreferenceStore.getInstance().putValue("vediocount",
				vediocount);

		// Deletes every .jpg and .wav in the directory, not only the files written above.
		File file = new File(GameConfig.videoDirectory);
		File[] files = file.listFiles();

		int filescount = files.length;
		for (int i = 0; i < filescount; i++) {
			if (files[i].toString().endsWith(".jpg")
					|| files[i].toString().endsWith(".wav")) {
				if (!files[i].delete()) {
					Log.d("vediostatus", "delete fail");
				}
			}

		}
	}

}
