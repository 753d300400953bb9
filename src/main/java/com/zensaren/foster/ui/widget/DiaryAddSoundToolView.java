/*
 * A bottom panel that records a voice clip of up to 30 seconds while the user holds textOk, then
 * lets the user play it back or tap to record again. The touch listener asks for the audio
 * permission through RxPermissions, starts recording through MediaPlayerUtils, and treats a drag
 * above the button's top edge as cancel. The RecordListener callbacks store recordingPath and
 * soundTime. While recordingPath is set, touches fall through to onViewClicked, where a tap clears
 * the clip. setActivity must be called before the first press, since the permission request is
 * built from activity. show and hide slide the content and fade the background, at most one switch
 * per 300 ms.
 */
package com.zensaren.foster.ui.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.zensaren.foster.R;
import com.zensaren.foster.utils.LogUtils;
import com.zensaren.foster.utils.MediaPlayerUtils;
import com.zensaren.foster.utils.ToastUtils;
import com.tbruyelle.rxpermissions.RxPermissions;

import java.io.IOException;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

import rx.functions.Action1;

public class DiaryAddSoundToolView extends RelativeLayout {

    @BindView(R.id.view_bg)
    View viewBg;
    @BindView(R.id.layout_content)
    LinearLayout layoutContent;
    @BindView(R.id.img_gif)
    GifImageView imgGif;
    @BindView(R.id.text_play_time)
    TextView textPlayTime;
    @BindView(R.id.layout_sound_play)
    LinearLayout layoutSoundPlay;
    @BindView(R.id.layout_play)
    LinearLayout layoutPlay;
    @BindView(R.id.text_ok)
    TextView textOk;
    @BindView(R.id.text_time)
    TextView textTime;
    @BindView(R.id.layout_sound_time)
    LinearLayout layoutSoundTime;
    @BindView(R.id.layout_sound_cancel)
    LinearLayout layoutSoundCancel;

    /**
     * startAnimationTime is when the panel last began a show or hide, used for the 300 ms
     * throttle; endTime is when the last press ended, used for the 500 ms touch debounce.
     */
    long startAnimationTime, endTime;
    /**
     * True from ACTION_DOWN until ACTION_UP or ACTION_CANCEL; the permission callback checks it,
     * so a finger lifted before the result arrives starts no recording.
     */
    boolean touchHeld;
    Activity activity;
    /**
     * Whole seconds of the last finished clip, truncated: a 12,800 ms recording gives 12.
     */
    public int soundTime;
    GifDrawable gifDrawable;

    public DiaryAddSoundToolView(Context context) {
        super(context);
        init(context, null);
    }

    public DiaryAddSoundToolView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context, attrs);
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    private void init(Context context, AttributeSet attrs) {
        inflate(getContext(), R.layout.layout_diary_toolbar_sound, this);
        ButterKnife.bind(this);
        textOk.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // Events within 500 ms of the last release, or any event while a clip is held, are
                // passed on unhandled, and each one moves endTime forward. A steady stream of
                // events therefore keeps the quiet window open. Returning false lets the button's
                // own click handling run, which is how a tap reaches onViewClicked to reset a held
                // clip.
                if ((System.currentTimeMillis() - endTime) < 500 || recordingPath != null) {
                    endTime = System.currentTimeMillis();
                    return false;
                }
                switch (motionEvent.getAction()) {
                    case MotionEvent.ACTION_DOWN:
                        if (recordingPath != null) {
                            return false;
                        }
                        touchHeld = true;
                        // Needs activity from setActivity; the permission dialog is shown against
                        // it.
                        RxPermissions permission = new RxPermissions(activity);
                        permission.request(Manifest.permission.RECORD_AUDIO)
                                .subscribe(new Action1<Boolean>() {
                                    @Override
                                    public void call(Boolean aBoolean) {
                                        // aBoolean is true when RECORD_AUDIO was granted;
                                        // otherwise a toast is shown and nothing is recorded.
                                        if (aBoolean) {
                                            // The grant can arrive after the finger is already up;
                                            // recording starts only if the press is still held.
                                            if (!touchHeld) {
                                                return;
                                            }
                                            startRecord();
                                            layoutSoundCancel.setVisibility(INVISIBLE);
                                            layoutSoundTime.setVisibility(VISIBLE);
                                        } else {
                                            ToastUtils.makeText("获取录音权限失败");
                                        }
                                    }
                                });
                        break;
                    case MotionEvent.ACTION_MOVE:
                        if (recordingPath != null) {
                            return false;
                        }
                        // getY is relative to the button's top, so a negative value means the
                        // finger has moved above it into the cancel zone; the hint swaps between
                        // the cancel layout and the timer layout.
                        if (motionEvent.getY() < 0) {
                            layoutSoundCancel.setVisibility(VISIBLE);
                            layoutSoundTime.setVisibility(INVISIBLE);
                        } else {
                            layoutSoundCancel.setVisibility(INVISIBLE);
                            layoutSoundTime.setVisibility(VISIBLE);
                        }
                        break;
                    case MotionEvent.ACTION_UP:
                    case MotionEvent.ACTION_CANCEL:
                        // Cleared before the recordingPath check, so a permission result that is
                        // still pending always sees the release.
                        touchHeld = false;
                        if (recordingPath != null) {
                            return false;
                        }
                        // Marks the release time so the next 500 ms of touches are ignored.
                        endTime = System.currentTimeMillis();
                        layoutSoundCancel.setVisibility(INVISIBLE);
                        layoutSoundTime.setVisibility(INVISIBLE);
                        // Releasing in the cancel zone ends the recording with stopRecorder;
                        // releasing on or below the button uses completeRecorder instead.
                        if (motionEvent.getY() < 0) {
                            MediaPlayerUtils.stopRecorder();
                        } else {
                            MediaPlayerUtils.completeRecorder();
                        }
                        break;
                }
                // Consuming the handled events keeps a press-and-hold from also firing the
                // button's click.
                return true;
            }
        });
        // The GIF is loaded once and stopped at once, so it stays still until playback starts it;
        // a load failure only prints the stack trace.
        try {
            gifDrawable = new GifDrawable(getResources(), R.mipmap.gif_voice_play);
            imgGif.setImageDrawable(gifDrawable);
            gifDrawable.stop();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Non-null only once completionRecorder has stored a finished clip. It switches textOk from
     * hold-to-record to tap-to-reset and is the file that layout_play plays.
     */
    public String recordingPath;

    private void startRecord() {
        // 30 * 1000 is passed as the recording limit in milliseconds, matching the "/0:30" shown
        // in the timer text.
        MediaPlayerUtils.startRecord(new MediaPlayerUtils.RecordListener() {
            @Override
            public void startRecord(String recordingPath) {
                // A new recording drops any earlier path and hides the playback row until it
                // completes.
                DiaryAddSoundToolView.this.recordingPath = null;
                layoutSoundPlay.setVisibility(GONE);
            }

            @Override
            public void completionRecorder(String recordingPath, long duration) {
                DiaryAddSoundToolView.this.recordingPath = recordingPath;
                DiaryAddSoundToolView.this.soundTime = (int) (duration / 1000);
                // Seconds under 10 get a leading zero: 7,400 ms gives "0:07/0:30" and 12,000 ms
                // gives "0:12/0:30". The fixed "0:" prefix fits because clips stop at 30 seconds.
                textTime.setText("0:" + ((duration / 1000) >= 10 ? (duration / 1000) : ("0" + (duration / 1000))) + "/0:30");
                // The playback label starts at zero out of the clip's length, for example
                // "0:00/0:07".
                textPlayTime.setText("0:00/0:" + ((duration / 1000) >= 10 ? (duration / 1000) : ("0" + (duration / 1000))));
                layoutSoundPlay.setVisibility(VISIBLE);
                // From here on a tap on textOk, handled in onViewClicked, discards this clip.
                textOk.setText("点击重新录制");
                layoutSoundCancel.setVisibility(INVISIBLE);
                layoutSoundTime.setVisibility(INVISIBLE);
            }

            @Override
            public void progcressRecorder(long time, String filePath) {
                // Updates the running timer with the same zero-padded seconds format, for example
                // 3,200 ms gives "0:03/0:30".
                textTime.setText("0:" + ((time / 1000) >= 10 ? (time / 1000) : ("0" + (time / 1000))) + "/0:30");
            }

            @Override
            public void errorRecord(String filePath) {
                // On a recording error, the clip and both labels are reset and the playback row
                // and hints are hidden, returning the panel to its empty state.
                ToastUtils.makeText("录音异常，请重启软件");
                recordingPath = null;
                textTime.setText("0:00/0:00");
                textPlayTime.setText("0:00/0:00");
                layoutSoundPlay.setVisibility(GONE);
                layoutSoundCancel.setVisibility(INVISIBLE);
                layoutSoundTime.setVisibility(INVISIBLE);
            }
        }, 30 * 1000);
    }

    @OnClick({R.id.layout_play, R.id.text_ok, R.id.view_bg})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.layout_play:
                // Plays recordingPath. The GIF restarts from its first frame on start, and on
                // completion or error it stops and seeks back to frame 0 so it rests still.
                MediaPlayerUtils.playMedia(recordingPath, new MediaPlayerUtils.MediaListener() {
                    @Override
                    public void startPlayMedia(String filePath) {
                        gifDrawable.reset();
                    }

                    @Override
                    public void progressPlayMedia(long time, long allTime, String filePath) {
                        LogUtils.e("语音时长：" + allTime);
                        // Shows elapsed over total seconds, zero-padded below 10: time 3,500 and
                        // allTime 12,000 give "0:03/0:12".
                        textPlayTime.setText("0:" + ((time / 1000) >= 10 ? (time / 1000) : ("0" + (time / 1000))) + "/0:" + ((allTime / 1000) >= 10 ? (allTime / 1000) : ("0" + (allTime / 1000))));
                    }

                    @Override
                    public void completionPlayMedia(String filePath) {
                        gifDrawable.stop();
                        gifDrawable.seekTo(0);
                    }

                    @Override
                    public void errorPlayMedia(String filePath) {
                        textPlayTime.setText("0:00/0:00");
                        gifDrawable.stop();
                        gifDrawable.seekTo(0);
                    }

                    @Override
                    public void stopPlayMedia(String filePath) {

                    }
                });
                break;
            case R.id.text_ok:
                // Reached only through the fall-through in onTouch while a clip is held. Clearing
                // recordingPath puts the button back into hold-to-record mode.
                if (recordingPath != null) {//录一次，覆盖上一次
                    recordingPath = null;
                    textOk.setText("按住 说话");
                    layoutSoundPlay.setVisibility(GONE);
                    MediaPlayerUtils.stopPlayMedia();
                }
                break;
            case R.id.view_bg:
                // A tap on the dimmed background closes the panel.
                hide();
                break;
        }
    }

    public void show() {
        if (getVisibility() != VISIBLE) {
            switchVisibilityAnimation();
        }
    }

    public void hide() {
        if (getVisibility() == VISIBLE) {
            // Ends any recording in progress before the panel animates out.
            MediaPlayerUtils.stopRecorder();
            switchVisibilityAnimation();
        }
    }

    public void switchVisibilityAnimation() {
        // Calls within 300 ms of the last switch are dropped, so a fast show right after hide can
        // be ignored.
        if ((System.currentTimeMillis() - startAnimationTime) < 300l) {
            return;
        }
        startAnimationTime = System.currentTimeMillis();
        // Hiding fades the background and slides the content down by its own height over 200 ms.
        // The view stays VISIBLE until the animation ends, so show() does nothing during that
        // time.
        if (getVisibility() == VISIBLE) {
            AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0f);
            alphaAnimation.setDuration(200);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);
            TranslateAnimation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 1f);
            translateAnimation.setDuration(200);
            translateAnimation.setFillAfter(true);
            translateAnimation.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    setVisibility(INVISIBLE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            layoutContent.startAnimation(translateAnimation);
        } else {

            // Showing makes the view VISIBLE at once, then fades the background in and slides the
            // content up from one of its own heights below over 300 ms.
            AlphaAnimation alphaAnimation = new AlphaAnimation(0f, 1.0f);
            alphaAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            viewBg.startAnimation(alphaAnimation);
            Animation translateAnimation = new TranslateAnimation(Animation.RELATIVE_TO_SELF, 0f, Animation.RELATIVE_TO_SELF, 0f,
                    Animation.RELATIVE_TO_SELF, 1f, Animation.RELATIVE_TO_SELF, 0f);
            translateAnimation.setDuration(300);
            alphaAnimation.setFillAfter(true);
            layoutContent.startAnimation(translateAnimation);
            setVisibility(VISIBLE);
        }
    }
}
